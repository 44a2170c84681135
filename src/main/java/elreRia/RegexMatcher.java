/*
 * Compiles pattern and reports whether any part of text matches it, not only the whole text.
 */
package elreRia;

import kotlin.text.Regex;

public final class RegexMatcher {
    public static boolean regexContainsMatch(String pattern, String text) {
        Regex regex = new Regex(pattern);
        return regex.containsMatchIn(text);
    }
}
