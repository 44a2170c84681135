/*
 * Prints one fixed line from a suspend run that never suspends.
 */
package telvaNix.coronaAwakingGouaches

class InstanceIdDeleter {

    @Suppress("RedundantSuspendModifier")
    suspend fun run() {
       println(  "Delete Firebase Instance ID"
        )
    }
}
