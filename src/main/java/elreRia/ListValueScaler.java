package elreRia;

import java.util.List;

public final class ListValueScaler {
    public static void scale(float first, int factor, float current, List<Float> list, int index) {
        // Stores current * first * factor at index: first 2, factor 3, current 4 stores 24.0.
        list.set(index, current * first * factor);
    }
}
