package elreRia;

public final class LongSteps {
    public static int incrementAndInt(long value, int step) {
        // 1000 with step 2 gives 1002; the sum keeps only its low 32 bits.
        return (int) (value + step);
    }
}
