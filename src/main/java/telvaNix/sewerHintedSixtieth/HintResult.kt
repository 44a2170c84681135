package telvaNix.sewerHintedSixtieth

/**
 * What HintStore's loads return, typed by payload.
 */
class HintResult<out T>
