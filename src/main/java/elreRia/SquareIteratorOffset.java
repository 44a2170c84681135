/*
 * Takes the iterator's next int and returns its square plus offset: 3, 1 give 10.
 */
package elreRia;

import kotlin.collections.IntIterator;

public final class SquareIteratorOffset {
    public static int squareNextPlus(IntIterator iterator, int offset) {
        int v = iterator.nextInt();
        return (v * v) + offset;
    }
}
