/*
 * Returns atan2(b2, sqrt(y - x)); a y below x makes the root NaN.
 */
package elreRia;

public final class Atan2Calculator {
    public static double computeAtan2(Number y, double x, double b2) {
        double term = Math.sqrt(y.doubleValue() - x);
        return Math.atan2(b2, term);
    }
}
