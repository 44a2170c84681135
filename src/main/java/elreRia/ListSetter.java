package elreRia;

import java.util.List;

public final class ListSetter {
    public static void setDifferenceOffset(float a, float b, float c, List<Float> list, int index) {
        float diff = a - b;
        // Stores c - (a - b): a 5, b 2, c 10 stores 7.0.
        list.set(index, c - diff);
    }
}
