package elreRia;

import kotlin.text.Regex;

public final class RegexSplitCountFormatter {
    public static String countRegexSplitsAsString(String pattern, String input, int limit) {
        // Uses the same split rules as RegexSplitCounter: limit 0 unlimited, negative rejected.
        return String.valueOf(new Regex(pattern).split(input, limit).size());
    }
}
