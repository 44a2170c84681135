/*
 * Prints one fixed line to standard output and returns.
 */
package telvaNix.ideologuesNaturelHemorrhoid

internal fun deleteInstanceId() {
    println("Delete Firebase Instance ID")
}
