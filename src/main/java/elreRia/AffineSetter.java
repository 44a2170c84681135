package elreRia;

import java.util.List;

public final class AffineSetter {
    public static void set(float first, int factor, float current, List<Float> list, int index) {
        // Stores current + first * factor at index: first 2, factor 3, current 1 stores 7.0.
        list.set(index, current + first * factor);
    }
}
