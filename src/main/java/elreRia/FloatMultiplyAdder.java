package elreRia;

import java.util.ArrayList;

public final class FloatMultiplyAdder {
    public static void multiplyAddToList(float a, float b, float c, ArrayList<Float> list) {
        // The product and the sum each round to float; no fused multiply-add is used.
        list.add(Float.valueOf((a * b) + c));
    }
}
