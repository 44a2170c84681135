package elreRia;

import java.util.List;

public final class ListIndexDuplicator {
    public static void duplicateElementAt(String s, List<Object> list) {
        int index = Integer.parseInt(s);
        Object element = list.get(index);
        // s "0" on [a, b] gives [a, b, a]; a bad index throws.
        list.add(element);
    }
}
