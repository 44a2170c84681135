/*
 * Appends the float sum of a and b: 1 and 0.5 append 1.5.
 */
package elreRia;

import java.util.List;

public final class FloatSumListAdder {
    public static void addSumToList(Number a, Number b, List<Float> list) {
        list.add(a.floatValue() + b.floatValue());
    }
}
