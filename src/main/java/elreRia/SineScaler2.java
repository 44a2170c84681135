package elreRia;

public final class SineScaler2 {
    public static double sineScaleShift(double value, double amplitude, double offset) {
        // value is in radians; the result stays within offset plus or minus amplitude.
        return (Math.sin(value) * amplitude) + offset;
    }
}
