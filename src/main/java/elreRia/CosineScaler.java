/*
 * Returns cos(x * p) * r, with x read as a double and the angle in radians.
 */
package elreRia;

public final class CosineScaler {
    public static double scaledCosine(Number x, double p, double r) {
        return Math.cos(x.doubleValue() * p) * r;
    }
}
