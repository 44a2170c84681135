package elreRia;

import java.util.HashSet;

public final class CharSetTracker {
    public static int trackCharMax(String text, int i, HashSet<Character> set, int maxSize) {
        // Throws unless 0 <= i < text.length(); repeated characters leave the size unchanged.
        char ch = text.charAt(i);
        set.add(ch);
        return Math.max(maxSize, set.size());
    }
}
