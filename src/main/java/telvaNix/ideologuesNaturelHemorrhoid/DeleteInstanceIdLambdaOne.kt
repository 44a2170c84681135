/*
 * Suspending lambda with a coroutine-scope receiver that only prints a fixed message, with no
 * delay.
 */
package telvaNix.ideologuesNaturelHemorrhoid

import kotlinx.coroutines.CoroutineScope

val deleteInstanceIdLambdaOne : suspend CoroutineScope.() -> Unit = { println("Delete Firebase Instance ID") }
