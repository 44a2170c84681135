package elreRia;

import java.util.Objects;

public final class SubstringLengths {
    public static int addSubstringLength(String text, int startIndex, String message, int total) {
        // Adds the length of the tail from startIndex: "12345", 1 and 3 give 7; startIndex past the end throws.
        String tail = Objects.requireNonNull(text.substring(startIndex), message);
        return total + tail.length();
    }
}
