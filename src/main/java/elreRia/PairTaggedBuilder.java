/*
 * Appends a Kotlin Pair, then str2, and returns the builder's text: 1, 2, "!" append "(1, 2)!".
 */
package elreRia;

import kotlin.Pair;

public final class PairTaggedBuilder {
    public static String appendPairAndText(Object first, Object second, StringBuilder sb, String str2) {
        Pair pair = new Pair(first, second);
        sb.append(pair);
        sb.append(str2);
        return sb.toString();
    }
}
