package elreRia;

import java.util.ArrayList;

public final class ListIndexedGetter {
    public static Object getAtSizeDivided(ArrayList<?> list, int divisor) {
        // Integer division truncates: size 5 with divisor 2 reads index 2.
        return list.get(list.size() / divisor);
    }
}
