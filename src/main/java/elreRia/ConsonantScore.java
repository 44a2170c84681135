package elreRia;

import java.util.Objects;

public final class ConsonantScore {
    public static int add(CharSequence consonants, String message, int score) {
        // Adds the builder's length: "bcd" with score 4 gives 7; a null builder throws with message.
        Objects.requireNonNull(consonants, message);
        return score + consonants.length();
    }
}
