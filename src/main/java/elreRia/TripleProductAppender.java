package elreRia;

import java.util.ArrayList;

public final class TripleProductAppender {
    public static void appendTripleProduct(int a, int b, int c, ArrayList<Integer> list) {
        // 2, 3 and 4 append 24; the int product wraps on overflow.
        list.add(Integer.valueOf(a * b * c));
    }
}
