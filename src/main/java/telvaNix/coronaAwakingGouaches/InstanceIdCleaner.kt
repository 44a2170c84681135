/*
 * Suspending run that only prints a fixed line and never suspends.
 */
package telvaNix.coronaAwakingGouaches

class InstanceIdCleaner {
 @Suppress("RedundantSuspendModifier")
     suspend fun run()  {
     println("Delete Firebase Instance ID")

    }
}
