/*
 * Waits one second inside a coroutine via delay, then prints World! once.
 */
package braleLor

import kotlinx.coroutines.delay

suspend fun DelayedWorldPrinterFour() {
    delay(1000L)
    println("World!")
}
