package elreRia;

public final class ParsedLongSum {
    public static long parseAndSumLongs(String text, long str3, long s) {
        long value = Long.parseLong(text);
        // text "5", str3 2, s 3 gives 10; overflow wraps silently.
        return value + str3 + s;
    }

    public static long sumParsed(String text, int first, long second) {
        // text "5", first 2, second 3 gives 10; first is widened to long before the sum.
        return Long.parseLong(text) + first + second;
    }
}
