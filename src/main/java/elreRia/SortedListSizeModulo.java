/*
 * Sorts the raw list in place by natural order, so elements must be mutually comparable, then
 * returns size modulo divisor: 5 and 3 give 2.
 */
package elreRia;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SortedListSizeModulo {
    public static int sortAndModuloSize(List list, int divisor) {
        CollectionsKt.sort(list);
        return list.size() % divisor;
    }
}
