/*
 * Sorts list ascending in place, then returns its size modulo divisor: five elements, divisor 2
 * give 1.
 */
package elreRia;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class SortedSizeModulo {
    public static int sortAndModSize(ArrayList<Integer> list, int divisor) {
        CollectionsKt.sort(list);
        return list.size() % divisor;
    }
}
