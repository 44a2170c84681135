package elreRia;

import java.util.List;

public final class ListValueAt {
    public static <T> T valueAt(List<? extends T> list, int index) {
        // The element at index: [4.0, -1.0, -1.0] with 1 gives -1.0; an index outside the list throws.
        return list.get(index);
    }
}
