package elreRia;

import java.util.List;

public final class SizeModulo {
    public static int of(List<?> list, int divisor) {
        // Size 7 with divisor 2 gives 1; the list is not sorted or changed; divisor 0 throws.
        return list.size() % divisor;
    }
}
