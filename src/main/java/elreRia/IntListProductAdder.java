/*
 * Appends value to list, then returns factor1 * factor2: 3 and 4 give 12 whatever value is.
 */
package elreRia;

import java.util.List;

public final class IntListProductAdder {
    public static int addIntReturnProduct(int value, List<? super Integer> list, int factor1, int factor2) {
        list.add(value);
        return factor1 * factor2;
    }
}
