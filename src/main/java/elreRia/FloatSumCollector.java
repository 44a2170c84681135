package elreRia;

import java.util.ArrayList;

public final class FloatSumCollector {
    public static void collectFloatSum(float a, float b, ArrayList<Float> values) {
        // 1.5 and 2.25 add 3.75 to values.
        float sum = a + b;
        values.add(sum);
    }
}
