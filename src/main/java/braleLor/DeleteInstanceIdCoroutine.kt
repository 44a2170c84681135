/*
 * Only prints a fixed message; it neither suspends nor removes anything.
 */
package braleLor

fun DeleteInstanceIdCoroutine() {
    println(("Delete Firebase Instance ID"))
}
