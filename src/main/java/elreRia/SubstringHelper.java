package elreRia;

import java.util.Objects;

public final class SubstringHelper {
    public static int addParsedSubstring(String text, int startIndex, String message, int total) {
        // Parses the tail from startIndex and adds it: "123", 1 and 5 give 28; an empty or non-integer tail throws.
        String tail = Objects.requireNonNull(text.substring(startIndex), message);
        return total + Integer.parseInt(tail);
    }

    public static double addParsedSubstring(String text, int startIndex, String message, double total) {
        // Parses the tail from startIndex as a double: "3.25", 1 and 1.0 give 1.25; an empty tail throws.
        String tail = Objects.requireNonNull(text.substring(startIndex), message);
        return total + Double.parseDouble(tail);
    }
}
