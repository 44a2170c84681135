/*
 * Returns the element at size divided by divisor: five items with divisor 2 gives index 2.
 */
package elreRia;

import java.util.List;

public final class ListIndexedGetter {
    public static <T> T getAtSizeDivided(List<? extends T> list, int divisor) {
        return list.get(list.size() / divisor);
    }
}
