package elreRia;

public final class ProductSubtractCalc {
    public static double subtractProductOfThree(double a, double b, double c, double p) {
        double product = a * b * c;
        // a 2, b 3, c 4, p 30 gives 6.0.
        return p - product;
    }
}
