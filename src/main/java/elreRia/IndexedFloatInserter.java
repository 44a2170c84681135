package elreRia;

import java.util.List;

public final class IndexedFloatInserter {
    @SuppressWarnings("unchecked")
    public static void insertFloatAndNest(float x1, List<? super Float> list, int index, List offset, List<?> nested) {
        // Shifts later elements right; index may equal size, which appends at the end.
        list.add(index, x1);
        // The raw offset list takes nested without a type check, hence the suppressed warning.
        offset.add(nested);
    }
}
