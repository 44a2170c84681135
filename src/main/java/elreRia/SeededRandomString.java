/*
 * Returns the decimal text of the seeded Random's first nextInt plus offset; the int sum wraps on
 * overflow.
 */
package elreRia;

import java.util.Random;

public final class SeededRandomString {
    public static String seededIntAsString(long seed, int offset) {
        Random random = new Random(seed);
        int value = random.nextInt();
        int result = value + offset;
        return String.valueOf(result);
    }
}
