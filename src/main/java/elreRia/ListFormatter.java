package elreRia;

import java.util.List;

public final class ListFormatter {
    public static String formatWithPrefix(List<?> list, String prefix) {
        // Prefix, then the list's text: [1, 2] with "new list = " gives "new list = [1, 2]".
        return prefix + list;
    }
}
