package elreRia;

public final class HalfLengthCalculator {
    public static int halfLength(String text, String label, int divisor) {
        // Length divided by divisor, truncated: "abcde" with 2 gives 2; label only names the lowercasing call.
        return text.length() / divisor;
    }
}
