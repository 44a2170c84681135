package elreRia;

public final class ParseSum {
    public static int parseAndSum(String stringSum, int y, int x22) {
        // Non-integer text throws NumberFormatException; the sum wraps on int overflow.
        return Integer.parseInt(stringSum) + y + x22;
    }
}
