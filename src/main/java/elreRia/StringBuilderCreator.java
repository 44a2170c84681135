/*
 * Returns a fresh StringBuilder already holding text, ready for further appends by the caller.
 */
package elreRia;

public final class StringBuilderCreator {
    public static StringBuilder newBuilderWith(String text) {
        StringBuilder sb = new StringBuilder();
        sb.append(text);
        return sb;
    }
}
