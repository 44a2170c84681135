package elreRia;

import java.util.Random;

public final class SeededRandomOffset {
    public static int seededIntPlus(long seed, int offset) {
        Random random = new Random(seed);
        // The sum wraps on overflow; the same seed and offset always give the same result.
        return random.nextInt() + offset;
    }

    public static long seededNextLongOffset(long seed, int offset) {
        Random random = new Random(seed);
        // The first nextLong of the seeded Random plus offset; the same seed and offset always agree.
        return random.nextLong() + offset;
    }

    public static double nextDouble(long seed, int offset) {
        Random random = new Random(seed);
        // The first nextDouble (in [0, 1)) of the seeded Random plus offset, so offset 2 gives 2.x.
        return random.nextDouble() + offset;
    }
}
