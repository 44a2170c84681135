package elreRia;

import java.util.List;

public final class IndexedProductAppender {
    public static void append(Number value, int index, List<? super Float> list) {
        // Appends value * index, so [2, 3, 4] in turn appends 0.0, 3.0, 8.0 (sum 11).
        list.add(value.floatValue() * index);
    }
}
