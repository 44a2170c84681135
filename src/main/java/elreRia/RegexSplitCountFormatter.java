package elreRia;

import kotlin.text.Regex;

public final class RegexSplitCountFormatter {
    public static String countRegexSplitsAsString(String pattern, String input, int limit) {
        // Uses the same split rules as RegexSplitCounter: limit 0 unlimited, negative rejected.
        return String.valueOf(new Regex(pattern).split(input, limit).size());
    }

    public static String format(String pattern, String input, int limit, String prefix) {
        // prefix followed by the split count: "\\s+", "a b", 0, "count words = " gives "count words = 2".
        return prefix + new Regex(pattern).split(input, limit).size();
    }
}
