package elreRia;

import java.util.LinkedHashSet;

public final class CharOrderTracker {
    public static int trackCharCount(char ch, LinkedHashSet<Character> seen, int observedCount) {
        seen.add(Character.valueOf(ch));
        // LinkedHashSet keeps first-seen order; a repeated ch leaves the size unchanged.
        return Math.max(observedCount, seen.size());
    }
}
