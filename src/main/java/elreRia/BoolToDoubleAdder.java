/*
 * Adds 1.0 for true or 0.0 for false to c2: true, 2.5 gives 3.5.
 */
package elreRia;

public final class BoolToDoubleAdder {
    public static double addBoolAsDouble(boolean ch2, double c2) {
        return (ch2 ? 1.0 : 0.0) + c2;
    }
}
