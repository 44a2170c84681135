/*
 * Parses degrees as a double and returns its cosine: "60" gives about 0.5.
 */
package elreRia;

public final class DegreeCosine {
    public static double cosineOfDegrees(String degrees) {
        double d = Double.parseDouble(degrees);
        return Math.cos(Math.toRadians(d));
    }
}
