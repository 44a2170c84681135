/*
 * Appends a times b plus c as a Float to the list: 2, 3, 1 appends 7.0.
 */
package elreRia;

import java.util.List;

public final class FloatMultiplyAdder {
    public static void multiplyAddToList(Number a, float b, float c, List<? super Float> list) {
        list.add(Float.valueOf((a.floatValue() * b) + c));
    }
}
