/*
 * Returns p - parsed str * normalized: "2", 0.5, 3 gives 2.0.
 */
package elreRia;

public final class ParsedScaleSubtract {
    public static double subtractParsedProduct(String str, double normalized, double p) {
        double value = Double.parseDouble(str);
        return p - (value * normalized);
    }
}
