package elreRia;

import java.util.ArrayList;
import java.util.List;

public final class IndexedFloatInserter {
    public static void insertFloatAndNest(float x1, List<Float> list, int index, ArrayList<Object> offset, List<?> nested) {
        // Shifts later elements right; index may equal size, which appends at the end.
        list.add(index, x1);
        offset.add(nested);
    }
}
