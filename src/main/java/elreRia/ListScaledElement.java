/*
 * Returns the element at size / divisor: size 9, divisor 3 gives index 3.
 */
package elreRia;

import java.util.List;

public final class ListScaledElement {
    public static <T> T getFractionalElement(List<? extends T> list, int divisor) {
        return list.get(list.size() / divisor);
    }
}
