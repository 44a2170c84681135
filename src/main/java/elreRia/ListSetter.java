package elreRia;

import java.util.List;

public final class ListSetter {
    public static void setDifferenceOffset(float a, Number b, float c, List<Float> list, int index) {
        float diff = a - b.floatValue();
        // Stores c - (a - b): a 5, b 2, c 10 stores 7.0.
        list.set(index, c - diff);
    }

    public static void setSum(float a, Number b, List<Float> list, int index) {
        // Stores a + b: a 5, b -2 stores 3.0; index must already exist in list.
        list.set(index, a + b.floatValue());
    }
}
