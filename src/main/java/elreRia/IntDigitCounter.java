/*
 * Returns the length of the int's text plus offset: -12, 1 gives 4.
 */
package elreRia;

public final class IntDigitCounter {
    public static int digitCountPlus(int ch2, int offset) {
        return String.valueOf(ch2).length() + offset;
    }
}
