package elreRia;

public final class CharAppender {
    public static String append(String text, int index, String prefix) {
        // Adds the character at index to prefix: "123", 2 and "-" give "-3".
        return prefix + text.charAt(index);
    }
}
