package elreRia;

public final class ReverseCharAt {
    public static char charFromEnd(String text, int index, int offset) {
        // index 0 with offset 1 reads the last character of text.
        return text.charAt(text.length() - index - offset);
    }

    public static String appendCharAt(String text, int index, String built) {
        // Appends the character of text at index to built: "123", 0, "-" gives "-1".
        return built + text.charAt(index);
    }
}
