/*
 * Appends the character at index of digit's decimal text: 2.5 at index 1 appends '.'.
 */
package elreRia;

public final class DoubleDigitAppender {
    public static void appendDigitAt(double digit, int index, StringBuilder sb) {
        sb.append(String.valueOf(digit).charAt(index));
    }
}
