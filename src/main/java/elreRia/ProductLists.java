package elreRia;

import java.util.List;

public final class ProductLists {
    public static String joinWith(List<?> list, String prefix) {
        // prefix "7" with [8, 16] gives "7[8, 16]".
        return prefix + list;
    }
}
