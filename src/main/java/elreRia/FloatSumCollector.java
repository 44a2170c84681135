/*
 * Adds a and b as floats and appends the sum: 1.5 and 2 append 3.5.
 */
package elreRia;

import java.util.List;

public final class FloatSumCollector {
    public static void collectFloatSum(Number a, Number b, List<? super Float> values) {
        float sum = a.floatValue() + b.floatValue();
        values.add(sum);
    }
}
