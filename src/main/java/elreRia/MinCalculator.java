package elreRia;

public final class MinCalculator {
    public static int minOfSums(int a, int b, int c, int d) {
        // a + b can overflow to a negative value and then win the minimum.
        return Math.min(d, Math.min(c, a + b));
    }

    public static int min(int a, int b) {
        // The smaller of the two: 3 and 7 give 3.
        return Math.min(a, b);
    }
}
