/*
 * Returns atan2(y, sqrt(value - offset)) times scale; a value below offset makes the root, and so
 * the result, NaN.
 */
package elreRia;

public final class Atan2Scaler {
    public static double atan2Scale(Number value, double offset, double y, double scale) {
        return Math.atan2(y, Math.sqrt(value.doubleValue() - offset)) * scale;
    }
}
