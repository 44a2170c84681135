package elreRia;

import java.util.HashSet;

public final class CharSetRemover2 {
    public static void removeCharAt(String text, int index, HashSet<Character> set) {
        // Removing an absent character does nothing; an out-of-range index throws.
        set.remove(Character.valueOf(text.charAt(index)));
    }
}
