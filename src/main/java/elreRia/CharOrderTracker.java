package elreRia;

import java.util.Set;

public final class CharOrderTracker {
    public static int trackCharCount(char ch, Set<? super Character> seen, int observedCount) {
        seen.add(Character.valueOf(ch));
        // A LinkedHashSet keeps first-seen order; a repeated ch leaves the size unchanged.
        return Math.max(observedCount, seen.size());
    }
}
