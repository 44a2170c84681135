/*
 * Converts to double through the float's text, so 0.1 gives 0.1, not the float's exact binary
 * value.
 */
package elreRia;

public final class FloatRoundTripper {
    public static double floatToDouble(Number f) {
        return Double.parseDouble(String.valueOf(f.floatValue()));
    }
}
