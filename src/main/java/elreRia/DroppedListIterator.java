package elreRia;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class DroppedListIterator {
    public static Iterator<List<Object>> iterateAfterDrop(List<Object> list, int index) {
        List<Object> dropped = CollectionsKt.drop(list, index);
        // Yields one element, the whole remainder; a negative index makes drop throw.
        List<List<Object>> singleList = CollectionsKt.listOf(dropped);
        return singleList.iterator();
    }
}
