/*
 * Returns dx's element at its size divided by divisor: size 8, divisor 4 gives index 2.
 */
package elreRia;

import java.util.List;

public final class ListScaledGetter {
    public static <T> T getScaledElement(Number b, List<? extends T> dx, int divisor) {
        b.intValue();
        int index = dx.size() / divisor;
        return dx.get(index);
    }
}
