/*
 * Returns the char at length - index - offset: "abc", 0, 1 give 'c'.
 */
package elreRia;

public final class ReverseCharAt {
    public static char charFromEnd(String text, int index, int offset) {
        return text.charAt(text.length() - index - offset);
    }
}
