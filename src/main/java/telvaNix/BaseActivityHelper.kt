package telvaNix

/**
 * Base of the package's steps; Calculator and SequenceCalculator override initialize.
 */
abstract class BaseActivityHelper {
    open fun initialize() {}
}
