/*
 * Sums the four numbers as longs after truncating fractions; on overflow the wrapped total is the
 * same in any order.
 */
package elreRia;

public final class LongSumCalculator {
    public static long sumLongs(Number a, Number b, Number c, Number d) {
        return b.longValue() + c.longValue() + a.longValue() + d.longValue();
    }
}
