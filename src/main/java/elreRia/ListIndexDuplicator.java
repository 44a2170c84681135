/*
 * Parses s as an index and appends another copy of that element: "0" on [a, b] gives [a, b, a].
 */
package elreRia;

import java.util.List;

public final class ListIndexDuplicator {
    public static <T> void duplicateElementAt(String s, List<T> list) {
        int index = Integer.parseInt(s);
        T element = list.get(index);
        list.add(element);
    }
}
