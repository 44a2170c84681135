package elreRia;

public final class StringIndexer {
    public static int countLength(Object value, int offset) {
        // Length of the value's text minus offset, the last index for offset 1: 12.5 ("12.5") with 1 gives 3.
        return String.valueOf(value).length() - offset;
    }
}
