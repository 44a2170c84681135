/*
 * Appends text then sep to the caller's builder and returns all of that builder's contents as a
 * String.
 */
package elreRia;

public final class StringBuilderAppender {
    public static String appendStringAndChar(StringBuilder sb, String text, char sep) {
        sb.append(text);
        sb.append(sep);
        return sb.toString();
    }
}
