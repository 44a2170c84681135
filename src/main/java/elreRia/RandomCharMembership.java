/*
 * Picks a random char from charArray with the given Kotlin Random and reports whether set contains
 * it; an empty array throws.
 */
package elreRia;

import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.random.Random;

public final class RandomCharMembership {
    public static boolean containsRandomChar(char[] charArray, Random.Default rand, Set<?> set) {
        Character ch = ArraysKt.random(charArray, (kotlin.random.Random) rand);
        return set.contains(ch);
    }
}
