/*
 * Parses degrees as a double and returns its sine: "30" gives about 0.5.
 */
package elreRia;

public final class DegreeSine {
    public static double sineOfDegrees(String degrees) {
        double d = Double.parseDouble(degrees);
        return Math.sin(Math.toRadians(d));
    }
}
