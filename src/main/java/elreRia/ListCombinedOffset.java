package elreRia;

import java.util.List;

public final class ListCombinedOffset {
    public static int getCombinedOffset(Number offset, List<?> list, int divisor) {
        // offset + size / divisor: offset 3, a list of 4 and divisor 2 give 5; divisor 0 throws.
        return offset.intValue() + list.size() / divisor;
    }
}
