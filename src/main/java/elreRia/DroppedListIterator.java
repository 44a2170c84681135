/*
 * Drops the first index elements and returns an iterator over a one-item list holding the rest:
 * [1, 2, 3] with index 1 yields [2, 3] once.
 */
package elreRia;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class DroppedListIterator {
    public static <T> Iterator<List<T>> iterateAfterDrop(List<T> list, int index) {
        List<T> dropped = CollectionsKt.drop(list, index);
        List<List<T>> singleList = CollectionsKt.listOf(dropped);
        return singleList.iterator();
    }
}
