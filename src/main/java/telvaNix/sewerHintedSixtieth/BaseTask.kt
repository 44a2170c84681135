package telvaNix.sewerHintedSixtieth

/**
 * Base of the package's steps; SequenceCalculator and NumberSequenceTask override initialize.
 */
abstract class BaseTask {
    open fun initialize() {}
}
