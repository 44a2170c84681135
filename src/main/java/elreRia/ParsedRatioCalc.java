/*
 * Returns y / (parsed str * c): "2", 3, 12 gives 2.0; a zero product gives infinity or NaN.
 */
package elreRia;

public final class ParsedRatioCalc {
    public static double divideByParsedProduct(String str, double c, double y) {
        double value = Double.parseDouble(str);
        double product = value * c;
        return y / product;
    }
}
