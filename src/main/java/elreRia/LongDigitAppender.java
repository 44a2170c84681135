/*
 * Appends the character at index of the long's text: 405, 1 appends '0'.
 */
package elreRia;

public final class LongDigitAppender {
    public static void appendDigitAt(long digit, int index, StringBuilder sb) {
        sb.append(String.valueOf(digit).charAt(index));
    }
}
