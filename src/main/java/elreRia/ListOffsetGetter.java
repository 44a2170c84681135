/*
 * Both methods return the element at size / divisor - offset: size 6, divisor 2, offset 1 gives
 * index 2; an index outside the list throws.
 */
package elreRia;

import java.util.List;

public final class ListOffsetGetter {
    public static <T> T getOffsetScaledElement(List<? extends T> list, int divisor, int offset) {
        return list.get((list.size() / divisor) - offset);
    }

    public static <T> T getAtSizeOffset(List<? extends T> list, int divisor, int offset) {
        return list.get((list.size() / divisor) - offset);
    }
}
