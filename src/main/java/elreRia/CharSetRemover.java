package elreRia;

import java.util.HashSet;

public final class CharSetRemover {
    public static void removeCharAt(String text, int index, HashSet<Character> set) {
        char v = text.charAt(index);
        // Removing a character not in set leaves set unchanged.
        set.remove(Character.valueOf(v));
    }
}
