package elreRia;

import java.util.List;

public final class FloatSumAppender {
    @SuppressWarnings("unchecked")
    public static void appendFloatSum(Number a, Number b, List list) {
        // The sum is rounded to float precision before it is boxed and appended; the raw list takes it unchecked.
        list.add(a.floatValue() + b.floatValue());
    }
}
