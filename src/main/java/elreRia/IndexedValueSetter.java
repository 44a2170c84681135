package elreRia;

import java.util.List;

public final class IndexedValueSetter {
    public static void set(Number value, int index, List<Float> list, int slot) {
        // Stores the index, not the value, at slot, as the branch before it does: index 3 at slot 0 stores 3.0.
        list.set(slot, (float) index);
    }
}
