/*
 * Pins down how safeApiCall turns a block's outcome into a LoadResult. A block that returns and a
 * block that throws IOException both become a Failure holding an IOException. Any other exception
 * is rethrown to the caller.
 */
package telvaNix.ideologuesNaturelHemorrhoid

import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test

class SafeApiCallerTest {
    /**
     * An empty anonymous subclass is enough, since the tests need only the inherited safeApiCall.
     */
    private val caller = object : SafeApiCaller() {}

    /**
     * A result that is not a Failure wrapping an IOException fails the test with
     * ClassCastException.
     */
    private fun messageOf(result: LoadResult<*>) = ((result as LoadResult.Failure).exception as IOException).message

    @Test
    fun aCallThatReturnsIsReportedAsUnknownError() = runBlocking {
        assertEquals("Unknown error", messageOf(caller.safeApiCall({ 42 })))
    }

    @Test
    fun anIOExceptionIsWrappedWithItsMessage() = runBlocking {
        val offline = IOException("offline")
        val result = caller.safeApiCall<Int>({ throw offline }, "no network")
        assertEquals("Error IOException - offline", messageOf(result))
        assertSame(offline, (result as LoadResult.Failure).exception.cause)
        assertEquals("no network", result.message)
    }

    @Test
    fun anyOtherExceptionReachesTheCaller() {
        assertThrows(IllegalStateException::class.java) {
            runBlocking { caller.safeApiCall<Int>({ throw IllegalStateException("bug") }) }
        }
    }
}
