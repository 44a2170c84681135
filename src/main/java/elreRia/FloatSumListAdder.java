package elreRia;

import java.util.List;

public final class FloatSumListAdder {
    public static void addSumToList(float a, float b, List<Float> list) {
        // Float addition; a list that rejects additions throws UnsupportedOperationException here.
        list.add(a + b);
    }
}
