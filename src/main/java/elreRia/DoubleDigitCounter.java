/*
 * Returns the length of the double's text plus offset: 2.5, 1 gives 4.
 */
package elreRia;

public final class DoubleDigitCounter {
    public static int digitCountPlus(double ch2, int offset) {
        return String.valueOf(ch2).length() + offset;
    }
}
