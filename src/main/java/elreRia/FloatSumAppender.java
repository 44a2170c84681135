package elreRia;

import java.util.ArrayList;

public final class FloatSumAppender {
    public static void appendFloatSum(float a, float b, ArrayList<Float> list) {
        // The sum is rounded to float precision before it is boxed and appended.
        list.add(a + b);
    }
}
