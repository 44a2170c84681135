package elreRia;

import java.util.List;

public final class DifferenceSetter {
    public static void setDifferenceAt(float a, float b, List<Float> list, int index) {
        // Replaces an existing element; index must be in 0 to size - 1.
        list.set(index, a - b);
    }
}
