/*
 * Truncates num to int, subtracts, and returns the decimal text: 7.9 minus 2 gives "5".
 */
package elreRia;

public final class IntegerDifferenceFormatter {
    public static String formatDifference(Number num, int subtract) {
        return String.valueOf(num.intValue() - subtract);
    }
}
