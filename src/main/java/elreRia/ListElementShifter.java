package elreRia;

import java.util.List;

public final class ListElementShifter {
    public static void shift(float current, int offset, List<Float> list, int index) {
        // Stores current shifted by offset: 5.0 with -2 stores 3.0; index must already exist.
        list.set(index, current + offset);
    }
}
