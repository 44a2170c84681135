/*
 * Walks the indices of counts.element. Where an index is below flags.size() and the flag stored at
 * that position is true, it writes capacity <= counts[i] under key filled, advances filled and
 * adds counts[i] to capacity. The shared Refs let the caller read filled and capacity after run
 * returns.
 */
package elreRia

import android.util.SparseBooleanArray
import kotlin.jvm.internal.Ref

class FillCoroutineC(counts: Ref.ObjectRef<IntArray>, flags: SparseBooleanArray, filled: Ref.IntRef, capacity: Ref.IntRef) {
    private var counts: Ref.ObjectRef<IntArray> = counts
    private var flags: SparseBooleanArray = flags
    private var filled: Ref.IntRef = filled
    private var capacity: Ref.IntRef = capacity

    suspend fun run() {
        for (i in 0..counts.element.size-1) {
            if (i < flags.size() && flags.valueAt(i)) {
                flags.put(
                    filled.element++,
                    capacity.element <= counts.element[i]
                )
                capacity.element = capacity.element + counts.element[i]
            }
        }
    }

}
