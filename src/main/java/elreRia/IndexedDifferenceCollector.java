package elreRia;

import java.util.List;

public final class IndexedDifferenceCollector {
    public static void add(Number value, int index, List<? super Float> list) {
        // Appends value - index, so [2, 3, 4] in turn appends 2.0, 2.0, 2.0.
        list.add(value.floatValue() - index);
    }
}
