/*
 * Parses text as a double and adds both numbers: "1.5", 2, 3 gives 6.5; unparseable text throws
 * NumberFormatException.
 */
package elreRia;

public final class DoubleParseSummer {
    public static double parseAndSum(String text, Number a, Number b) {
        double parsed = Double.parseDouble(text);
        return parsed + a.doubleValue() + b.doubleValue();
    }
}
