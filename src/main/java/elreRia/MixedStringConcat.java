/*
 * Concatenates a, x2, b and y as text: "x", 1, "y", 2 give "x1y2".
 */
package elreRia;

public final class MixedStringConcat {
    public static String concatWithNumbers(String a, int x2, String b, int y) {
        return a + x2 + b + y;
    }
}
