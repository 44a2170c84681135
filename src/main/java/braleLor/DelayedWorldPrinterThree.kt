/*
 * Suspends for one second, then prints World!; must be called from a coroutine.
 */
package braleLor

import kotlinx.coroutines.delay

suspend fun DelayedWorldPrinterThree() {
    delay(1000L)
    println("World!")
}
