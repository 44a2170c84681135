package elreRia;

public final class DigitSumFormatter {
    public static String format(int factor, int total, int offset, String previous) {
        // Appends factor * total + offset to previous: (3, 14, 10, "0") gives "052".
        return previous + (factor * total + offset);
    }
}
