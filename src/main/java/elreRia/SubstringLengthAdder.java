package elreRia;

import java.util.Objects;

public final class SubstringLengthAdder {
    public static double add(String text, int startIndex, String message, double total) {
        // Adds the length of the tail from startIndex: "12345", 1 and 0.5 give 4.5.
        String tail = Objects.requireNonNull(text.substring(startIndex), message);
        return total + tail.length();
    }
}
