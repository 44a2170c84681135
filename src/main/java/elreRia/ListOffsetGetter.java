package elreRia;

import java.util.ArrayList;

public final class ListOffsetGetter {
    public static Object getOffsetScaledElement(ArrayList<Object> list, int divisor, int offset) {
        // Size 10, divisor 2, offset 1 reads index 4; a negative index throws.
        return list.get((list.size() / divisor) - offset);
    }
}
