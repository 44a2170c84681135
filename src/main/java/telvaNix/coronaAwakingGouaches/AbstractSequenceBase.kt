package telvaNix.coronaAwakingGouaches

/**
 * Base of the package's steps; none of them overrides or calls anything on it.
 */
abstract class AbstractSequenceBase
