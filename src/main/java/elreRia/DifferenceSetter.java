package elreRia;

import java.util.List;

public final class DifferenceSetter {
    public static void setDifferenceAt(float a, Number b, List<Float> list, int index) {
        // Replaces an existing element; index must be in 0 to size - 1.
        list.set(index, a - b.floatValue());
    }

    public static void setDifferenceOffset(float a, Number b, float c, List<Float> list, int index) {
        // Stores c - (a - b): a 5, b 2, c 10 stores 7.0 at index.
        list.set(index, c - (a - b.floatValue()));
    }
}
