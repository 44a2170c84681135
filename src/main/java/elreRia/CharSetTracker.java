package elreRia;

import java.util.HashSet;
import java.util.Set;

public final class CharSetTracker {
    public static int trackCharMax(String text, int i, HashSet<Character> set, int maxSize) {
        // Throws unless 0 <= i < text.length(); repeated characters leave the size unchanged.
        char ch = text.charAt(i);
        set.add(ch);
        return Math.max(maxSize, set.size());
    }

    public static int appendCharCountToSum(char ch, Set<Character> set, int sum) {
        // Adds ch, then adds the set size to sum: 'a' into {'b'} with sum 3 gives 5.
        set.add(ch);
        return sum + set.size();
    }

    public static void addFrom(String text, int index, Set<Character> set) {
        // Adds the character at index: ("4.5", 1, set) adds '.'.
        set.add(text.charAt(index));
    }
}
