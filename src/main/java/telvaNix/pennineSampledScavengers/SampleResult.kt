package telvaNix.pennineSampledScavengers

/**
 * What SampleStore's loads return, typed by payload.
 */
class SampleResult<out T>
