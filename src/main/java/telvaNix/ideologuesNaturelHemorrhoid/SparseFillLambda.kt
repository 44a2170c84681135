/*
 * For each num position whose flag is set, the lambda writes whether the running total so far is
 * at most that number, then adds the number to the total.
 */
package telvaNix.ideologuesNaturelHemorrhoid

import android.util.SparseBooleanArray
import kotlin.jvm.internal.Ref

val sparseFillLambda : suspend (num: Ref.ObjectRef<IntArray>, partnerN:  SparseBooleanArray, index: Ref.IntRef, runningTotal: Ref.IntRef) -> Unit  = {
    num: Ref.ObjectRef<IntArray>, partnerN:  SparseBooleanArray, index: Ref.IntRef, runningTotal: Ref.IntRef ->
    num.element.indices.forEach {
        // valueAt reads by storage position, not by key.
        if (partnerN.valueAt(it)) {
            // For example, with num [3,1], both flags true and starting values 0, key 0 gets true
            // (0<=3) and the total becomes 3. Key 1 then gets false (3<=1), and the total becomes
            // 4.
            partnerN.put(index.element++, runningTotal.element <= num.element[it])
            runningTotal.element += num.element[it]
        }
    }
}
