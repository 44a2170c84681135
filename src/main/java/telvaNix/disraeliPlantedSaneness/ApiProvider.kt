package telvaNix.disraeliPlantedSaneness

/**
 * Base of SumCalculator, the package's step; it neither overrides nor calls anything on it.
 */
abstract class ApiProvider
