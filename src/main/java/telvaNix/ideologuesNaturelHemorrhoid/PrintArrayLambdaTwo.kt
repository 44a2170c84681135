/*
 * Suspending function that prints a start line, which the elreRia builders make from the report.
 * It then prints each array element through a joiner with a " - " separator.
 */
package telvaNix.ideologuesNaturelHemorrhoid

import elreRia.ResultCheckedBuilder
import elreRia.ThreadTaggedBuilder
import elreRia.ThreadTaggedJoiner
import kotlinx.coroutines.delay

val printArrayLambdaTwo : suspend (Array<String>, Any?) -> Unit = {
    array : Array<String>, report: Any? -> println(ThreadTaggedBuilder.appendThreadAndText(ResultCheckedBuilder.newBuilderChecked(report), " has started"))

    array.forEach {
        println(ThreadTaggedJoiner.joinWithThread(StringBuilder(), " - ", it))
        // The pause comes after every element, the last one included, so a run takes at least five
        // seconds per element. An empty array prints only the start line.
        delay(5000)
    };
}
