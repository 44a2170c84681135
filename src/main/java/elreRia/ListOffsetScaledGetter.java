/*
 * Returns the element at list.size() / size - offset: 10 elements, size 2, offset 1 gives index 4.
 */
package elreRia;

import java.util.List;

public final class ListOffsetScaledGetter {
    public static <T> T getWithScaledOffset(List<? extends T> list, int size, int offset) {
        int index = (list.size() / size) - offset;
        return list.get(index);
    }
}
