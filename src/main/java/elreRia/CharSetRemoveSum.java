package elreRia;

import java.util.LinkedHashSet;

public final class CharSetRemoveSum {
    public static int removeCharReturnSum(char ch, LinkedHashSet<Character> set, int first, int second) {
        set.remove(Character.valueOf(ch));
        // Returns first + second whether or not ch was in set.
        return first + second;
    }
}
