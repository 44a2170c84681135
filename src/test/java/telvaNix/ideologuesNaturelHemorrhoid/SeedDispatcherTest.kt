/*
 * Checks that three seed dispatchers from different packages behave alike. Seeded with 1000, each
 * must make exactly one call on its store: loadItem with the first nextInt of a java.util.Random
 * seeded the same way.
 */
package telvaNix.ideologuesNaturelHemorrhoid

import braleLor.TarotSeedDispatcher
import braleLor.TarotStore
import braleLor.midmorningHarpooningDamasks.DamaskSeedDispatcher
import braleLor.midmorningHarpooningDamasks.DamaskStore
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.util.Random
import org.junit.Assert.assertEquals
import org.junit.Test

class SeedDispatcherTest {
    /** A store of any package that records the calls it is given. */
    private inline fun <reified T> recordingStore(calls: MutableList<String>): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java), InvocationHandler { _, method, args ->
            calls += method.name + (args?.toList() ?: emptyList<Any>())
            null
        }) as T

    @Test
    fun eachDispatcherLoadsTheSeededPosition() {
        val expected = listOf("loadItem[${Random(1000L).nextInt()}]")
        val calls = mutableListOf<String>()
        RandomSeedDispatcher.seedAndDispatch(1000L, recordingStore<ResultStore>(calls))
        assertEquals(expected, calls)
        // The list is cleared so each dispatcher is compared on its own calls only.
        calls.clear()
        TarotSeedDispatcher.seedAndDispatch(1000L, recordingStore<TarotStore>(calls))
        assertEquals(expected, calls)
        calls.clear()
        DamaskSeedDispatcher.seedAndDispatch(1000L, recordingStore<DamaskStore>(calls))
        assertEquals(expected, calls)
    }
}
