package elreRia;

import java.util.Objects;

public final class SubstringAppender {
    public static String appendSubstring(String text, int startIndex, String message, String prefix) {
        // Appends the tail of text from startIndex: "a*bc", 2 and "x" give "xbc"; message names a null tail.
        String tail = Objects.requireNonNull(text.substring(startIndex), message);
        return prefix + tail;
    }
}
