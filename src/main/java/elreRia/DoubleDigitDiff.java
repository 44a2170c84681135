/*
 * Returns the length of the double's text minus offset: 10.0, 1 gives 3.
 */
package elreRia;

public final class DoubleDigitDiff {
    public static int digitCountMinus(double ch1, int offset) {
        return String.valueOf(ch1).length() - offset;
    }
}
