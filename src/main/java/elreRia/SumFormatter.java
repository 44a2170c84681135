package elreRia;

public final class SumFormatter {
    public static String format(int weight, int value, int offset, String prefix) {
        // prefix, then weight * value + offset: 3, 14, 10 after "0" gives "052"; overflow wraps.
        return prefix + (weight * value + offset);
    }
}
