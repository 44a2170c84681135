package elreRia;

import java.util.List;

public final class ListOffsetGetter2 {
    public static <T> T getAtSizeOffset(List<? extends T> list, int divisor, int offset) {
        // Index is size / divisor minus offset: 10, 2, 1 reads index 4.
        return list.get((list.size() / divisor) - offset);
    }
}
