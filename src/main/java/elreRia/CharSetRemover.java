/*
 * Removes text's character at index from a set as a boxed Character; the overloads differ only in
 * the set's declared type.
 */
package elreRia;

import java.util.HashSet;
import java.util.Set;

public final class CharSetRemover {
    public static void removeCharAt(String text, int index, Set<?> set) {
        char v = text.charAt(index);
        set.remove(Character.valueOf(v));
    }

    public static void removeCharAt(String text, int index, HashSet<Character> set) {
        set.remove(Character.valueOf(text.charAt(index)));
    }
}
