/*
 * Picks one char of chars with random, boxes it and reports whether set holds it; an empty array
 * throws.
 */
package elreRia;

import java.util.Set;

import kotlin.collections.ArraysKt;
import kotlin.random.Random;

public final class RandomCharSetCheck {
    public static boolean containsRandomChar(char[] chars, Random.Default random, Set<?> set) {
        char c = ArraysKt.random(chars, random);
        return set.contains(Character.valueOf(c));
    }
}
