/*
 * Seeds a Random, takes its first nextInt and passes it to store.requestNumber, so equal seeds
 * send equal numbers.
 */
package elreRia;

import java.util.Random;

public final class SeededRandomDispatcher {
    public static void sendSeededInt(long seed, NumberStore store) {
        Random random = new Random(seed);
        int value = random.nextInt();
        store.requestNumber(value);
    }
}
