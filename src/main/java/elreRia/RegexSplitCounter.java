package elreRia;

import kotlin.text.Regex;

public final class RegexSplitCounter {
    public static int countRegexSplits(String pattern, String input, int limit) {
        // Kotlin split treats limit 0 as unlimited and rejects negative limits.
        return new Regex(pattern).split(input, limit).size();
    }
}
