package elreRia;

import java.util.ArrayList;

public final class ListMiddleGetter {
    public static Object getElementAtScaledIndex(ArrayList<Object> list, int divisor) {
        // Size 5 with divisor 2 reads index 2; an empty list throws.
        return list.get(list.size() / divisor);
    }
}
