package elreRia;

public final class GcdCalculator {
    public static int calculateGcd(int a, int b) {
        // Euclid on the absolute values: 12 and 18 give 6; 0 and 5 give 5; 0 and 0 give 0.
        a = Math.abs(a);
        b = Math.abs(b);
        while (b != 0) {
            int r = a % b;
            a = b;
            b = r;
        }
        return a;
    }
}
