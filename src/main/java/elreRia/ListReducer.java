package elreRia;

import java.util.List;

public final class ListReducer {
    public static <T> void reduce(String s, List<T> list) {
        int index = Integer.parseInt(s);
        // Removes the element at the parsed index: "1" on [a, b, c] leaves [a, c]; a bad index throws.
        list.remove(index);
    }
}
