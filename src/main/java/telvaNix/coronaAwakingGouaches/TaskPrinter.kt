/*
 * Prints a start line, then each task in order, suspending five seconds after every task, so four
 * tasks take about twenty seconds. Each line is built in a fresh StringBuilder.
 */
package telvaNix.coronaAwakingGouaches

import elreRia.ThreadTaggedBuilder
import elreRia.ThreadTaggedJoiner
import kotlinx.coroutines.delay

class TaskPrinter(private val tasks: Array<String>) {
    suspend fun run()   {

        println(
                ThreadTaggedBuilder.appendThreadAndText(java.lang.StringBuilder(),
      " has started").toString())

        for (task in tasks) {

           println(
                ThreadTaggedJoiner.joinWithThread(java.lang.StringBuilder(),
                    " - ", task).toString())

            delay(5000)
        }

    }
}
