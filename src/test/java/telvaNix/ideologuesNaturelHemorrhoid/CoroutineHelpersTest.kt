/*
 * Runs coroutine helpers from several packages under kotlinx test's runTest and compares what they
 * print to standard output. The printed helper redirects System.out for the duration of a block,
 * so the assertions compare whole captured lines. The test scheduler's virtual clock lets waits of
 * seconds finish instantly, while currentTime still records them. The fill test instead checks the
 * keys and values that each variant writes into a SparseBooleanArray.
 */
package telvaNix.ideologuesNaturelHemorrhoid

import android.util.SparseBooleanArray
import braleLor.DelayedWorldPrinter
import braleLor.DoubleScopeCalculation
import braleLor.GlobalScopeCalculation
import braleLor.PrefixSumBooleanCoroutine
import braleLor.StringArrayDelayPrinter
import elreRia.CalculationCoroutine
import elreRia.FillCoroutineC
import elreRia.FillCoroutineD
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.currentTime
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import telvaNix.coronaAwakingGouaches.DelayedGreeter
import telvaNix.coronaAwakingGouaches.InstanceIdCleaner
import telvaNix.coronaAwakingGouaches.ScopeCalculator
import telvaNix.coronaAwakingGouaches.TaskPrinter

@RunWith(RobolectricTestRunner::class)
class CoroutineHelpersTest {
    /** Runs the block under a test dispatcher (delays take no real time) and returns the printed lines. */
    private fun printed(block: suspend TestScope.() -> Unit): List<String> {
        val out = ByteArrayOutputStream()
        val saved = System.out
        System.setOut(PrintStream(out, true))
        try { runTest { block() } } finally { System.setOut(saved) }
        // Output that ends with a newline splits into a trailing empty string, which dropLast
        // removes. System.out is restored in finally even when the block fails.
        return out.toString().lines().dropLast(1)
    }

    @Test
    fun delayedHelpersPrintWorldAfterOneSecond() {
        val lines = printed {
            // A virtual time of exactly 1000 ms shows that the constructor's one-second wait ran
            // on the test scheduler. Four helpers are called, so four World! lines are expected.
            DelayedWorldPrinter(); assertEquals(1000L, currentTime)
            delayedWorld(); delayedWorldLambdaOne(this); DelayedGreeter().run()
        }
        assertEquals(List(4) { "World!" }, lines)
    }

    @Test
    fun arrayPrintersTagTheThreadAndWaitFiveSecondsAnElement() {
        val lines = printed {
            // Two elements taking 10000 ms gives the five seconds per element named in the test.
            StringArrayDelayPrinter(arrayOf("a", "b"), Unit); assertEquals(10_000L, currentTime)
            printArrayLambdaOne(arrayOf("c"), Unit); TaskPrinter(arrayOf("d")).run()
        }
        // runTest runs the block on the calling thread, so this is the thread text the helpers
        // embed in their lines.
        val thread = Thread.currentThread().toString()
        assertEquals(listOf("$thread has started", "$thread - a", "$thread - b", "$thread has started", "$thread - c",
            "$thread has started", "$thread - d"), lines)
    }

    @Test
    fun instanceIdAndScopeCalculationsPrintTheirLines() {
        val lines = printed {
            deleteInstanceId(); InstanceIdCleaner().run()
            GlobalScopeCalculation(7); CalculationCoroutine(8).run(); ScopeCalculator(9.5).run(); globalScopeCalc("10")
            DoubleScopeCalculation(1.5)
        }
        assertEquals(List(2) { "Delete Firebase Instance ID" }, lines.take(2))
        // Entries 2 to 9 of the output hold one header and one result per calculation, for 7, 8,
        // 9.5 and the string 10. The 9.5 call is expected to print 9.
        assertEquals((7..10).flatMap { listOf("new GLobal Scope for calculate", "GLobal Scope calculated - $it") }, lines.subList(2, 10))
        assertEquals(listOf("new GLobal Scope for calculate") + List(2) { "${Thread.currentThread()} - 1.5" }, lines.drop(10))
    }

    @Test
    fun fillHelpersFlagEachSelectedElementAgainstTheRunningTotal() {
        fun flags() = SparseBooleanArray().apply { put(0, true); put(1, false); put(2, true) }
        fun keys(array: SparseBooleanArray) = (0 until array.size()).map { array.keyAt(it) to array.valueAt(it) }
        // Elements 5 and 2 are selected: 0 <= 5 is true, then 5 <= 2 is false; written from key 10 on.
        val expected = listOf(0 to true, 1 to false, 2 to true, 10 to true, 11 to false)
        val counts = Ref.ObjectRef<IntArray>().apply { element = intArrayOf(5, 9, 2) }
        val filled = Ref.IntRef().apply { element = 10 }
        // The first two variants each get a fresh write index starting at 10. The third shares
        // filled, reset to 10 before the call, so its final value can be checked afterwards. The
        // last takes the start index and running total as plain values.
        val runs = listOf<suspend (SparseBooleanArray) -> Unit>(
            { FillCoroutineC(counts, it, Ref.IntRef().apply { element = 10 }, Ref.IntRef()).run() },
            { FillCoroutineD(counts, it, Ref.IntRef().apply { element = 10 }, Ref.IntRef()).run() },
            { sparseFillLambda(counts, it, filled.also { f -> f.element = 10 }, Ref.IntRef()) },
            { PrefixSumBooleanCoroutine(counts.element, it, 10, 0) })
        for (run in runs) {
            // Each variant gets fresh flags, so no run sees another run's writes.
            val array = flags()
            runTest { run(array) }
            assertEquals(expected, keys(array))
        }
        // Writing the two selected elements advanced the shared index from 10 to 12.
        assertTrue(filled.element == 12)
        // An empty flag array (as RouteCalculator passes) is not read past its end.
        for (run in runs.take(2)) {
            val empty = SparseBooleanArray()
            runTest { run(empty) }
            assertEquals(0, empty.size())
        }
    }
}
