package elreRia;

import java.util.List;

public final class SquareListAppender {
    public static int append(int value, List<Float> list, int offset, int step) {
        // Appends value as a float and returns offset + step: 9, list, 4 and 1 append 9.0 and give 5.
        list.add((float) value);
        return offset + step;
    }
}
