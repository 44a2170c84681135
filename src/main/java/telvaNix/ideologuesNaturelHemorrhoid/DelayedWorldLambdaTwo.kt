/*
 * Suspending lambda with a coroutine-scope receiver that waits one second and then prints a
 * greeting.
 */
package telvaNix.ideologuesNaturelHemorrhoid

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

val delayedWorldLambdaTwo : suspend CoroutineScope.() -> Unit = { delay(1000L);println("World!") };
