package elreRia;

import java.util.List;

public final class ListSizeModulo {
    public static int sizeModulo(List<?> list, int divisor) {
        // Size 7 with divisor 2 gives 1; the list is left as it is, and divisor 0 throws.
        return list.size() % divisor;
    }
}
