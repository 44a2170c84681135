/*
 * Returns the length of the long's text plus charIndex: 1000, 2 give 6.
 */
package elreRia;

public final class LongDigitCounter {
    public static int digitCountPlus(long charCode, int charIndex) {
        return String.valueOf(charCode).length() + charIndex;
    }
}
