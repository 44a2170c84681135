package elreRia;

import kotlin.text.Regex;

public final class RegexSplitCounter {
    public static int countRegexSplits(String pattern, String input, int limit) {
        // Kotlin split treats limit 0 as unlimited and rejects negative limits.
        return new Regex(pattern).split(input, limit).size();
    }

    public static double countAsDouble(String pattern, String input, int limit) {
        // The same count as countRegexSplits, as a double: "\\s+" on "a b c" gives 3.0.
        return new Regex(pattern).split(input, limit).size();
    }
}
