package elreRia;

import java.util.List;

public final class RandomInsertUtil {
    public static void insert(float value, int index, List<Float> list) {
        // Inserts value at index, shifting later elements: 4.0 at 1 in [1, 2] gives [1, 4, 2]; index may equal size.
        list.add(index, value);
    }
}
