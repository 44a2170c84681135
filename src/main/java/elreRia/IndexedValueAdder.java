package elreRia;

import java.util.List;

public final class IndexedValueAdder {
    public static void addIndexedValue(Number value, int index, List<? super Float> list) {
        // Appends value + index, so [2, 3, 4] in turn appends 2.0, 4.0, 6.0 (sum 12).
        list.add(value.floatValue() + index);
    }
}
