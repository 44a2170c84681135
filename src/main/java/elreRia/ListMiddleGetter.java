/*
 * Returns the element at size / divisor: size 5, divisor 2 gives index 2.
 */
package elreRia;

import java.util.List;

public final class ListMiddleGetter {
    public static <T> T getElementAtScaledIndex(List<? extends T> list, int divisor) {
        return list.get(list.size() / divisor);
    }
}
