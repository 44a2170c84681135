package elreRia;

import java.util.List;

public final class ProductSubtractCalc {
    public static double subtractProductOfThree(Number a, double b, double c, double p) {
        double product = a.doubleValue() * b * c;
        // a 2, b 3, c 4, p 30 gives 6.0.
        return p - product;
    }

    public static void apply(float first, int factor, float current, List<Float> list, int index) {
        // Stores current - first * factor at index: first 2, factor 3, current 10 stores 4.0.
        list.set(index, current - first * factor);
    }
}
