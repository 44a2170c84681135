package elreRia;

import java.util.Set;

public final class CharSetRemoveSum {
    public static int removeCharReturnSum(char ch, Set<Character> set, int first, int second) {
        set.remove(Character.valueOf(ch));
        // Returns first + second whether or not ch was in set.
        return first + second;
    }

    public static int removeAndSum(String text, int index, Set<?> set, int value) {
        // Drops text[index] from set and returns index + value: ("121", 1, {'1', '2'}, 3) leaves {'1'} and gives 4.
        set.remove(Character.valueOf(text.charAt(index)));
        return index + value;
    }
}
