package telvaNix.ideologuesNaturelHemorrhoid

import java.io.IOException

abstract class SafeApiCaller {

    suspend fun <T> safeApiCall(function: suspend () -> T? , err: String = ""): LoadResult<T> {
        return safeApiCallSuspend(function, err)
    }

    private suspend fun <T> safeApiCallSuspend(function: suspend () -> T? , err: String): LoadResult<T> {

        try {
            function()
            // The call's result is discarded; completing without an IOException is still reported as a failure.
            return LoadResult.Failure(IOException("Unknown error"), "")

        } catch (e: IOException) {
            // Only IOException is caught, and any other exception reaches the caller. The result
            // holds a new exception whose message embeds the original one, with it as the cause, and
            // the caller's error message.
            return LoadResult.Failure(
                IOException("Error IOException - " + e.message, e), err
            )
        }
    }

}
