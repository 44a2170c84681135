package elreRia;

public final class MinCalculator {
    public static int minOfSums(int a, int b, int c, int d) {
        // a + b can overflow to a negative value and then win the minimum.
        return Math.min(d, Math.min(c, a + b));
    }
}
