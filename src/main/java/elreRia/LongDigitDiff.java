/*
 * Returns the length of the long's text minus charIndex: -50, 1 give 2.
 */
package elreRia;

public final class LongDigitDiff {
    public static int digitCountMinusLong(long charCode, int charIndex) {
        return String.valueOf(charCode).length() - charIndex;
    }
}
