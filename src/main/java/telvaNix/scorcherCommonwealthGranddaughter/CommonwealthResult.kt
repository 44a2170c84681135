package telvaNix.scorcherCommonwealthGranddaughter

/**
 * What CommonwealthStore's loads return, typed by payload.
 */
class CommonwealthResult<out T>
