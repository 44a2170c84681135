package elreRia;

import java.util.Random;

public final class SeededRandomOffset {
    public static int seededIntPlus(long seed, int offset) {
        Random random = new Random(seed);
        // The sum wraps on overflow; the same seed and offset always give the same result.
        return random.nextInt() + offset;
    }
}
