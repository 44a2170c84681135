/*
 * Appends the character at pos of value's decimal text: -42 at pos 0 appends '-'; an index past
 * the end throws.
 */
package elreRia;

public final class DigitCharAppender {
    public static void appendDigitAt(int value, int pos, StringBuilder sb) {
        sb.append(String.valueOf(value).charAt(pos));
    }
}
