package elreRia;

import java.util.Objects;

public final class CheckedHalfLength {
    public static int checkedHalfLength(String text, String message, int divisor) {
        // A null text throws with message; otherwise "racecar" with divisor 2 gives 3.
        Objects.requireNonNull(text, message);
        return text.length() / divisor;
    }
}
