/*
 * Converts ch2 to a double through its text and adds c2: 3, 0.5 give 3.5.
 */
package elreRia;

public final class IntToDoubleAdder {
    public static double addToParsedInt(int ch2, double c2) {
        String str = String.valueOf(ch2);
        double parsed = Double.parseDouble(str);
        return parsed + c2;
    }
}
