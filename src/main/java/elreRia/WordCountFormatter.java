package elreRia;

import kotlin.text.Regex;

public final class WordCountFormatter {
    public static String format(String pattern, String input, int limit, String prefix) {
        // prefix, then the number of parts input splits into: "\\s+", "a b  c", 0, "count words = " gives "count words = 3".
        return prefix + new Regex(pattern).split(input, limit).size();
    }
}
