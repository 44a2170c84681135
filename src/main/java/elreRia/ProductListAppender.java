package elreRia;

import java.util.ArrayList;

public final class ProductListAppender {
    public static void appendTripleProduct(int x2, int x1, int y, ArrayList<Integer> list) {
        // Multiplies left to right: 2, 3, 4 appends 24; overflow wraps.
        int product = x2 * x1 * y;
        list.add(product);
    }
}
