package telvaNix.ideologuesNaturelHemorrhoid

/**
 * Base of the package's steps; Calculator overrides show, DemoScreen and Calculator3 unsupported.
 */
abstract class BaseCalculator {
    open fun show() {}

    open fun unsupported() {}
}
