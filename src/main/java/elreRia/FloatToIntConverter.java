/*
 * Converts through float and truncates toward zero: -2.7 gives -2, NaN gives 0.
 */
package elreRia;

public final class FloatToIntConverter {
    public static int floatToInt(Number num) {
        return (int) num.floatValue();
    }
}
