package telvaNix.coronaAwakingGouaches

/**
 * What ListingStore's loads return, typed by payload.
 */
class ListingResult<out T>
