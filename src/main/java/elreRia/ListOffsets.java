package elreRia;

import java.util.List;

public final class ListOffsets {
    public static <T> int getOffset(List<?> list, int divisor) {
        // size / divisor: a list of 10 with divisor 2 gives 5, with divisor 10 gives 1; divisor 0 throws.
        return list.size() / divisor;
    }

    public static <T> int getScaledOffset(List<?> list, int divisor, int offset) {
        // size / divisor - offset: a list of 10 with divisor 2 and offset 1 gives 4.
        return list.size() / divisor - offset;
    }
}
