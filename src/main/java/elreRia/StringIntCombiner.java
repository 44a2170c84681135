package elreRia;

public final class StringIntCombiner {
    public static int combine(String text, int value, int offset) {
        // Parses text and adds both ints: "12", 3 and 4 give 19; non-integer text throws; overflow wraps.
        return Integer.parseInt(text) + value + offset;
    }
}
