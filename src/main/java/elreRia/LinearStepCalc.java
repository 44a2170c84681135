/*
 * Returns (start - value) / divisor + offset in int arithmetic: 7, 2, 2, 1 gives 3.
 */
package elreRia;

public final class LinearStepCalc {
    public static int stepDivide(int start, int value, int divisor, int offset) {
        int diff = start - value;
        return (diff / divisor) + offset;
    }
}
