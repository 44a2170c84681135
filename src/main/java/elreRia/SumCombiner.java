package elreRia;

public final class SumCombiner {
    public static int combine(int value, int total) {
        // 2 and 5 give 7; overflow wraps.
        return total + value;
    }

    public static double combine(int value, double total) {
        // 2 and 1.5 give 3.5.
        return total + value;
    }

    public static long combine(long first, int second, long third, long fourth) {
        // 1, 2, 3 and 1 give 7; the int is widened to long, overflow wraps.
        return first + second + third + fourth;
    }
}
