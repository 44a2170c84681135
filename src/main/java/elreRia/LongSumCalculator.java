package elreRia;

public final class LongSumCalculator {
    public static long sumLongs(long a, long b, long c, long d) {
        // Long addition wraps silently; the operand order does not change the result.
        return b + c + a + d;
    }
}
