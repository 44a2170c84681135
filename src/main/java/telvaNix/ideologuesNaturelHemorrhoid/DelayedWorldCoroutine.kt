package telvaNix.ideologuesNaturelHemorrhoid

import kotlinx.coroutines.delay

// Waits one second, then prints a greeting.
internal suspend fun delayedWorld() {
    // Cancellation during this wait ends the coroutine before it prints.
    delay(1000L)
    println("World!")
}
