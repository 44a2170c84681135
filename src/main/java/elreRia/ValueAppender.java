package elreRia;

import java.util.List;

public final class ValueAppender {
    public static void appendValue(int value, int offset, List<Float> list) {
        // Appends value + offset as a float: 5 and 2 append 7.0.
        list.add((float) (value + offset));
    }
}
