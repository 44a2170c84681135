package elreRia;

public final class NumberTruncator {
    public static int toInt(Number value) {
        // Truncates toward zero: 2.9 gives 2 and -2.9 gives -2.
        return value.intValue();
    }
}
