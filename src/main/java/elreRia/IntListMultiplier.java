/*
 * Appends value to list and returns factor * b2, which value does not affect.
 */
package elreRia;

import java.util.List;

public final class IntListMultiplier {
    public static int addIntReturnProduct(int value, List<? super Integer> list, int factor, int b2) {
        list.add(value);
        return factor * b2;
    }
}
