package telvaNix

/**
 * What ValueStore's loads return, typed by payload.
 */
class ValueResult<out T>
