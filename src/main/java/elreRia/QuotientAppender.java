/*
 * Appends a / b as a float; a zero b appends infinity or NaN.
 */
package elreRia;

import java.util.List;

public final class QuotientAppender {
    public static void appendQuotient(Number a, Number b, List<? super Float> list) {
        list.add(a.floatValue() / b.floatValue());
    }
}
