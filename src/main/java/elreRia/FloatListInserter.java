package elreRia;

import java.util.ArrayList;
import java.util.List;

public final class FloatListInserter {
    @SuppressWarnings("unchecked")
    public static void insertFloatAndNest(float value, List<Float> list, int index, ArrayList outer, List<?> inner) {
        // Index may equal the list size to append; larger indices throw.
        list.add(index, value);
        // The raw outer list accepts inner without a type check, hence the suppressed warning.
        outer.add(inner);
    }
}
