package elreRia;

import java.util.List;

public final class FloatSumAppender {
    public static void appendFloatSum(Number a, Number b, List<Float> list) {
        // The sum is rounded to float precision before it is boxed and appended.
        list.add(a.floatValue() + b.floatValue());
    }
}
