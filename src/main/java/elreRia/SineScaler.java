/*
 * Both methods scale a sine of radians: sin(f / t) * offset, or sin(value) * amplitude + offset,
 * so value 0 gives offset.
 */
package elreRia;

public final class SineScaler {
    public static double scaledSineOfRatio(double f, double t, double offset) {
        double ratio = f / t;
        double sine = Math.sin(ratio);
        return sine * offset;
    }

    public static double sineScaleShift(double value, double amplitude, double offset) {
        return (Math.sin(value) * amplitude) + offset;
    }
}
