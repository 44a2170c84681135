package elreRia;

import java.util.List;

/**
 * Inserts value into list at index, then appends inner as one element of outer; outer is a raw
 * List, hence the suppressed unchecked warning.
 */
public final class FloatListInserter {
    @SuppressWarnings("unchecked")
    public static void insertFloatAndNest(float value, List<? super Float> list, int index, List outer, List<?> inner) {
        list.add(index, value);
        outer.add(inner);
    }
}
