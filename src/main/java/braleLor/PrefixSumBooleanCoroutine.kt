/*
 * For each array index whose SparseBooleanArray entry is true, records at consecutive keys from
 * insertTo whether the running sum is at most that element, then adds the element to the sum.
 */
package braleLor

import android.util.SparseBooleanArray

fun PrefixSumBooleanCoroutine(array:IntArray,booleans: SparseBooleanArray,insertTo:Int,sum: Int){
    var head = insertTo
    var pref = sum
    for (i in array.indices){
        // valueAt reads by storage position in key order, not by key.
        if (booleans.valueAt(i)){
            var dig = i
            var s = array[i]
            // dig++ changes only the local copy, so this compares against array[i]. Example: array
            // [3,5], both flags true, sum 2, insertTo 10 gives key 10 = true (2<=3) and key 11 =
            // true (5<=5).
            booleans.put(head++,pref<=array[dig++])
            pref+=s

        }
    }
}
