/*
 * Returns a Kotlin iterator over start through end inclusive; when start exceeds end the iterator
 * yields nothing.
 */
package elreRia;

import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;

public final class IntRangeIteratorFactory {
    public static IntIterator rangeIterator(int start, int end) {
        return new IntRange(start, end).iterator();
    }
}
