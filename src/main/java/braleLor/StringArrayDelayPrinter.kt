/*
 * Prints a started line built from what, then prints each array element through
 * ThreadTaggedJoiner, pausing five seconds after every element, so n elements take about 5n
 * seconds.
 */
package braleLor

import elreRia.ResultCheckedBuilder
import elreRia.ThreadTaggedBuilder
import elreRia.ThreadTaggedJoiner
import kotlinx.coroutines.delay

suspend fun StringArrayDelayPrinter(array:Array<String>,what: Any?) {

    println(ThreadTaggedBuilder.appendThreadAndText(ResultCheckedBuilder.newBuilderChecked(what), " has started"))

    for (i in array.indices){
        println(ThreadTaggedJoiner.joinWithThread(java.lang.StringBuilder(), " - ", array[i]))
        // delay suspends instead of blocking, so the thread can serve other coroutines meanwhile;
        // the last element is also followed by this pause.
        delay(5000)

    }

}
