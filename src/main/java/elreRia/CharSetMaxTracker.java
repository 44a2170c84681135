/*
 * Adds s's character at i to set and returns the larger of max and the set size.
 */
package elreRia;

import java.util.Set;

public final class CharSetMaxTracker {
    public static int trackCharMax(String s, int i, Set<? super Character> set, int max) {
        set.add(s.charAt(i));
        return Math.max(max, set.size());
    }
}
