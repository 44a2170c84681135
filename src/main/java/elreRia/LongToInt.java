package elreRia;

public final class LongToInt {
    public static int convert(long value) {
        // 1000L gives 1000; values past the Int range keep only their low 32 bits.
        return (int) value;
    }
}
