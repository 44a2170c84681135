package telvaNix.banishDemonsTow

/**
 * What ItemStore's loads return, typed by payload.
 */
class ItemResult<out T>
