package elreRia;

public final class PaddingFormatter {
    public static String format(int width, int value, int radix, String prefix) {
        // prefix, then value in radix padded with '0' to width: 3, 7, 10, "x" gives "x007".
        String digits = Integer.toString(value, radix);
        StringBuilder sb = new StringBuilder(prefix);
        for (int i = digits.length(); i < width; i++) {
            sb.append('0');
        }
        return sb.append(digits).toString();
    }
}
