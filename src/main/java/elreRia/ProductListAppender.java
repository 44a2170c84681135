/*
 * Appends a product to a list: x2 * x1 * y as an int, which wraps on overflow, or value * index as
 * a float.
 */
package elreRia;

import java.util.List;

public final class ProductListAppender {
    public static void appendTripleProduct(int x2, int x1, int y, List<? super Integer> list) {
        int product = x2 * x1 * y;
        list.add(product);
    }

    public static void appendProduct(float value, int index, List<? super Float> list) {
        // Appends value * index: 1.5 at index 2 appends 3.0.
        list.add(value * index);
    }
}
