/*
 * Returns (c - sqrt(value)) / divisor: 9, 5, 2 give 1.0.
 */
package elreRia;

public final class SqrtRatioCalc {
    public static double differenceOfSqrtOverDivisor(double value, double c, double divisor) {
        return (c - Math.sqrt(value)) / divisor;
    }
}
