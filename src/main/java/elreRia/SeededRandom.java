/*
 * Returns the first nextInt of a Random seeded with seed, so equal seeds agree.
 */
package elreRia;

import java.util.Random;

public final class SeededRandom {
    public static int seededNextInt(long seed) {
        Random random = new Random(seed);
        return random.nextInt();
    }
}
