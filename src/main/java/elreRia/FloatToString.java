/*
 * Returns the float's decimal text: 3 gives "3.0", 1.5 gives "1.5".
 */
package elreRia;

public final class FloatToString {
    public static String floatAsString(Number a) {
        return String.valueOf(a.floatValue()).toString();
    }
}
