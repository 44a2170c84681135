/*
 * Returns one int from a new unseeded Random, anywhere in the int range.
 */
package elreRia;

import java.util.Random;

public final class RandomIntSource {
    public static int nextRandomInt() {
        Random random = new Random();
        return random.nextInt();
    }
}
