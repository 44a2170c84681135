/*
 * Suspends the calling coroutine for one second without blocking its thread, then prints World!.
 */
package braleLor

import kotlinx.coroutines.delay

suspend fun DelayedWorldPrinter() {
        delay(1000L)
        println("World!")
    }
