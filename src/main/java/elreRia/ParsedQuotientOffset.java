/*
 * Returns parsed s / divisor + offset in ints: "7", 2, 1 gives 4.
 */
package elreRia;

public final class ParsedQuotientOffset {
    public static int divideParsedPlus(String s, int divisor, int offset) {
        int value = Integer.parseInt(s);
        return (value / divisor) + offset;
    }
}
