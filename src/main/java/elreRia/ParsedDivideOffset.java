/*
 * Returns (q - parsed s) / divisor + offset: "2", 9, 3, 1 gives 3.
 */
package elreRia;

public final class ParsedDivideOffset {
    public static int subtractParsedThenDivide(String s, int q, int divisor, int offset) {
        int value = Integer.parseInt(s);
        return ((q - value) / divisor) + offset;
    }
}
