/*
 * Suspends the caller for one second, then prints World! to standard output.
 */
package braleLor

import kotlinx.coroutines.delay

suspend fun DelayedWorldPrinterTwo() {
    delay(1000L)
    println("World!")
}
