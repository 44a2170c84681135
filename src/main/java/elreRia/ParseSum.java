package elreRia;

public final class ParseSum {
    public static int parseAndSum(String stringSum, int y, int x22) {
        // Non-integer text throws NumberFormatException; the sum wraps on int overflow.
        return Integer.parseInt(stringSum) + y + x22;
    }

    public static double parseAndAdd(StringBuilder sb, String label, double value) {
        // The built text is parsed as a double and added: "1.5" and 2.0 give 3.5; label is not read.
        return Double.parseDouble(sb.toString()) + value;
    }
}
