/*
 * Hands the first int of a Random seeded with seed to store.loadItem and ignores the result; a
 * fixed seed repeats the position.
 */
package braleLor.midmorningHarpooningDamasks;

import java.util.Random;

public final class DamaskSeedDispatcher {
    public static void seedAndDispatch(long seed, DamaskStore store) {
        store.loadItem(new Random(seed).nextInt());
    }
}
