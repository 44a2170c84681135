package elreRia;

import java.util.HashSet;

public final class CharSetMaxTracker {
    public static int trackCharMax(String s, int i, HashSet<Character> set, int max) {
        set.add(s.charAt(i));
        // Returns the larger of max and the distinct count; repeats add nothing.
        return Math.max(max, set.size());
    }
}
