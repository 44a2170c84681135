/*
 * Returns (minuend - parsed str) * b2: "3", 10, 2 gives 14.
 */
package elreRia;

public final class ParsedDifferenceScaler {
    public static int scaleDifferenceOfParsed(String str, int minuend, int b2) {
        int value = Integer.parseInt(str);
        return (minuend - value) * b2;
    }
}
