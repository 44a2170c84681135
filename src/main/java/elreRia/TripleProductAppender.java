/*
 * Appends a * b * c as a boxed Integer; the int product wraps on overflow.
 */
package elreRia;

import java.util.List;

public final class TripleProductAppender {
    public static void appendTripleProduct(int a, int b, int c, List<? super Integer> list) {
        list.add(Integer.valueOf(a * b * c));
    }
}
