/*
 * Returns the absolute difference of a and x2 as floats: a 3, x2 5 gives 2.0.
 */
package elreRia;

public final class AbsoluteDifference {
    public static float absoluteDifferenceOf(Number a, float x2) {
        float value = a.floatValue();
        float diff = value - x2;
        return Math.abs(diff);
    }
}
