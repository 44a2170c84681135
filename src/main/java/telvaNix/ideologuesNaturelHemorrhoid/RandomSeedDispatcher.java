/*
 * Seeds a Random with seed and passes its first int to store.loadItem, discarding the result; the
 * same seed repeats the position.
 */
package telvaNix.ideologuesNaturelHemorrhoid;

import java.util.Random;

public final class RandomSeedDispatcher {
    public static void seedAndDispatch(long seed, ResultStore store) {
        store.loadItem(new Random(seed).nextInt());
    }
}
