package elreRia;

import java.util.List;

public final class SquareListAdder {
    public static void add(float square, int bound, List<Float> list) {
        // Appends square + bound: 2.25 with bound 3 appends 5.25.
        list.add(square + bound);
    }
}
