/*
 * Seeds java.util.Random with seed and hands its first int to store.loadItem, ignoring the result;
 * equal seeds give equal positions, which may be negative.
 */
package braleLor;

import java.util.Random;

public final class TarotSeedDispatcher {
    public static void seedAndDispatch(long seed, TarotStore store) {
        store.loadItem(new Random(seed).nextInt());
    }
}
