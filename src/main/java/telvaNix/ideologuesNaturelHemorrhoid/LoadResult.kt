package telvaNix.ideologuesNaturelHemorrhoid

/**
 * What ResultStore's loads return; SafeApiCaller reports a failed call as Failure.
 */
sealed class LoadResult<out T> {
    class Failure(val exception: Exception, val message: String = "") : LoadResult<Nothing>()
}
