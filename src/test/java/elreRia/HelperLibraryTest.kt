/*
 * Each test groups the elreRia helpers by purpose and compares their results for fixed inputs with
 * hand-worked values, so a change to a helper's arithmetic fails an assertion. Robolectric
 * supplies the Android classes, toast shadow and application context. No state is shared between
 * tests; within a test, some calls share one list, builder or set and depend on earlier calls.
 */
package elreRia

import android.view.animation.AlphaAnimation
import android.view.animation.ScaleAnimation
import android.widget.Toast
import java.util.Random
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.Job
import kotlinx.coroutines.job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** The helper library by purpose, with the examples that the helpers' comments give. */
@RunWith(RobolectricTestRunner::class)
class HelperLibraryTest {
    @Test
    fun seededRandomValues() {
        // Random with seed 1000 repeats the same sequence, so a fresh instance gives the first int
        // the seeded helpers must match.
        val first = Random(1000L).nextInt()
        assertEquals(first, SeededRandom.seededNextInt(1000L))
        assertEquals(first + 3, SeededRandomOffset.seededIntPlus(1000L, 3))
        assertEquals((first + 1).toString(), SeededRandomString.seededIntAsString(1000L, 1))
        // A second fresh instance is used, so the expected long is the first draw, not the one
        // after nextInt.
        assertEquals(Random(1000L).nextLong() + 2, SeededRandomOffset.seededNextLongOffset(1000L, 2))
    }

    @Test
    fun listElementAccess() {
        // Each element of 0 to 9 equals its index, so an expected value names the index picked;
        // take(n) changes only the size, as in take(8) with 2 and 1 giving 8 / 2 - 1 = 3.
        val ten = (0..9).toList()
        assertEquals(2, ListScaledElement.getFractionalElement(ten.take(6), 3))
        assertEquals(4, ListOffsetGetter.getAtSizeOffset(ten, 2, 1))
        assertEquals(3, ListOffsetScaledGetter.getWithScaledOffset(ten.take(8), 2, 1))
        assertEquals(9, ListTailGetter.getFromEnd(ten, 1))
        assertEquals(2, ListScaledGetter.getScaledElement(99, ten.take(9), 4))
        // Divisor 0 is expected to throw as integer division by zero does; offset 0 in getFromEnd
        // points one past index 9.
        assertThrows(ArithmeticException::class.java) { ListScaledElement.getFractionalElement(ten, 0) }
        assertThrows(IndexOutOfBoundsException::class.java) { ListTailGetter.getFromEnd(ten, 0) }
    }

    @Test
    fun listUpdates() {
        // Two slots exist first because the setters replace elements in place; the list stays at
        // size 2 until FloatSumCollector appends.
        val floats = mutableListOf(0f, 0f)
        ListSetter.setDifferenceOffset(5f, 2, 10f, floats, 0)
        assertEquals(listOf(7f, 0f), floats)
        PairListSetter.setTwoElements(1f, floats, 1, 2f, 1)
        assertEquals(listOf(7f, 2f), floats)
        // 1.5 + 2.25 = 3.75 is expected as the new last element.
        FloatSumCollector.collectFloatSum(1.5f, 2.25f, floats)
        assertEquals(3.75f, floats.last())
        val items = mutableListOf("a", "b")
        // The index arrives as text "0"; the element there, "a", is expected at the end, leaving
        // "a" and "b" before it.
        ListIndexDuplicator.duplicateElementAt("0", items)
        assertEquals(listOf("a", "b", "a"), items)
        val ints = ArrayList<Int>()
        // 2 * 3 * 4 = 24 is expected as the only element.
        ProductListAppender.appendTripleProduct(2, 3, 4, ints)
        assertEquals(listOf(24), ints)
    }

    @Test
    fun digitCountsAndOffsets() {
        // The expected counts fit the length of the number's text, sign and point included: "-42"
        // has 3 characters, so minus 1 gives 2 and plus 1 gives 4.
        assertEquals(2, DigitCountOffset.digitCountMinus(-42, 1))
        assertEquals(4, IntDigitCounter.digitCountPlus(-42, 1))
        assertEquals(3, DoubleDigitCounter.digitCountPlus(1.5, 0))
        assertEquals(3, DoubleDigitDiff.digitCountMinus(12.5, 1))
        assertEquals(4, LongDigitCounter.digitCountPlus(-100L, 0))
        assertEquals(3, LongDigitDiff.digitCountMinusLong(-123L, 1))
        val sb = StringBuilder()
        // One builder collects a character from each number's text: index 0 of "-7", index 1 of
        // "3.5" and index 1 of "-42" give "-.4".
        DigitCharAppender.appendDigitAt(-7, 0, sb)
        DoubleDigitAppender.appendDigitAt(3.5, 1, sb)
        LongDigitAppender.appendDigitAt(-42L, 1, sb)
        assertEquals("-.4", sb.toString())
    }

    @Test
    fun textBuildingAndJoining() {
        // Thread.toString() is the expected prefix, not just the thread's name.
        assertEquals("${Thread.currentThread()} - x", ThreadTaggedJoiner.joinWithThread(StringBuilder(), " - ", "x"))
        // String concatenation renders the null argument as "null".
        assertEquals("anullcd", StringConcat4.concatFour("a", null, "c", "d"))
        assertEquals("a1b2", MixedStringConcat.concatWithNumbers("a", 1, "b", 2))
        assertEquals("x2.0y", StringDoubleJoiner.joinWithDouble("x", 2.0, "y").toString())
        assertEquals("(1, 2)!", PairTaggedBuilder.appendPairAndText(1, 2, StringBuilder(), "!"))
        assertEquals("[1, 2][3]", ListsConcatenator.concatListsToString(listOf(1, 2), listOf(3)))
        assertEquals("null5s", LabeledStringBuilder.buildLabeled(null, 5L, "s").toString())
        // Int.MIN_VALUE - 1 wraps around to Int.MAX_VALUE.
        assertEquals(Int.MAX_VALUE.toString(), IntegerDifferenceFormatter.formatDifference(Int.MIN_VALUE, 1))
        assertEquals("xbc", SubstringAppender.appendSubstring("a*bc", 2, "tail", "x"))
    }

    @Test
    fun characterWindowTracking() {
        // One set is shared by the calls below. Removing 'a' (index 1 of "xa") must leave only
        // 'b', so the tracking calls must have left exactly 'a' and 'b'.
        val set = HashSet<Char>()
        assertEquals(1, CharSetMaxTracker.trackCharMax("aab", 0, set, 0))
        assertEquals(1, CharSetMaxTracker.trackCharMax("aab", 1, set, 0))
        // The running maximum passed in is 5, so 5 is expected back.
        assertEquals(5, CharSetMaxTracker.trackCharMax("aab", 2, set, 5))
        assertEquals(2, CharOrderTracker.trackCharCount('a', linkedSetOf('a', 'b'), 0))
        // 'z' is not in the set, and 3 + 4 = 7 is still expected.
        assertEquals(7, CharSetRemoveSum.removeCharReturnSum('z', set, 3, 4))
        CharSetRemover.removeCharAt("xa", 1, set)
        assertEquals(setOf('b'), set)
        assertEquals(1, CharRangeModulo.moduloByRangeOffset('a'..'z', 'z', 1, 27))
        // "2.25" has two '2's, and the set keeps one.
        assertEquals(setOf('2', '.', '5'), FloatCharSet.floatToCharSet(2.25f))
        // Three characters plus 2 give 5.
        assertEquals(5, CharArrayLengthOffset.charArrayLengthOffset("abc".toCharArray(), 2))
    }

    @Test
    fun trigonometry() {
        // The angle arrives as text in degrees: cos 60° and sin 30° are both 0.5.
        assertEquals(0.5, DegreeCosine.cosineOfDegrees("60"), 1e-9)
        assertEquals(0.5, DegreeSine.sineOfDegrees("30"), 1e-9)
        assertEquals(4.0, CosineScaler.scaledCosine(0, 3.0, 4.0), 0.0)
        assertEquals(Math.sin(0.5) * 3, SineScaler.scaledSineOfRatio(1.0, 2.0, 3.0), 1e-12)
        assertTrue(SineScaler.sineScaleShift(1.0, 2.0, 3.0) in 1.0..5.0)
        // These inputs are expected to yield NaN.
        assertTrue(Atan2Scaler.atan2Scale(1.0, 2.0, 1.0, 1.0).isNaN())
    }

    @Test
    fun parsingAndArithmetic() {
        assertEquals(14, ParsedDifferenceScaler.scaleDifferenceOfParsed("3", 10, 2))
        assertEquals(3, ParsedDivideOffset.subtractParsedThenDivide("4", 10, 3, 1))
        // 5 + 2 + 3 = 10.
        assertEquals(10L, ParsedLongSum.parseAndSumLongs("5", 2L, 3L))
        assertEquals(4, ParsedQuotientOffset.divideParsedPlus("7", 2, 1))
        assertEquals(2.0, ParsedRatioCalc.divideByParsedProduct("2", 3.0, 12.0), 0.0)
        assertEquals(2.0, ParsedScaleSubtract.subtractParsedProduct("2", 0.5, 3.0), 0.0)
        assertEquals(6.0, ProductSubtractCalc.subtractProductOfThree(2, 3.0, 4.0, 30.0), 0.0)
        // 3 * 4 + 1 + 2 = 15.
        assertEquals(15, ProductSumCalc.multiplyAddTwo(3, 4, 1, 2))
        assertEquals(1.0, SqrtRatioCalc.differenceOfSqrtOverDivisor(9.0, 5.0, 2.0), 0.0)
        assertEquals(4, LinearStepCalc.stepDivide(10, 3, 2, 1))
        // 25 - 2 * 12 = 1.
        assertEquals(1.0, DiscriminantCalc.discriminant("2", 12.0, 25.0), 0.0)
        val primes = ArrayList<Int>()
        // 3 is expected in the list and 3 * 2 = 6 returned.
        assertEquals(6, IntListProductAdder.addIntReturnProduct(3, primes, 3, 2))
        assertEquals(listOf(3), primes)
        assertEquals(6, GcdCalculator.calculateGcd(12, 18))
        // The list is expected sorted in place; its size 7 mod 3 is 1.
        val sorted = arrayListOf(3, 1, 2, 5, 4, 7, 6)
        assertEquals(1, SortedSizeModulo.sortAndModSize(sorted, 3))
        assertEquals((1..7).toList(), sorted)
        // The iterator's first value 3 squared, plus 1, is 10.
        assertEquals(10, SquareIteratorOffset.squareNextPlus((3..4).iterator(), 1))
        // A boolean or a float is turned into its number, not parsed from its text; lists join
        // their elements.
        assertEquals(3, BoolIntParser.parseBoolPlus(true, 2))
        assertEquals(2.5, BoolToDoubleAdder.addBoolAsDouble(false, 2.5), 0.0)
        assertEquals(3, FloatToIntConverter.floatToInt(3.0f))
        assertEquals(123, ListsIntParser.parseConcatenatedInt(arrayListOf(1, 2), arrayListOf(3)))
        // "x" is not a number.
        assertThrows(NumberFormatException::class.java) { ParseSum.parseAndSum("x", 1, 2) }
    }

    @Test
    fun regexMatchingAndWordCounts() {
        assertTrue(RegexMatcher.regexContainsMatch("b+", "abbc"))
        // The anchored pattern fails because "abbc" starts with 'a'; the pattern above needs only
        // a match somewhere.
        assertFalse(RegexMatcher.regexContainsMatch("^b", "abbc"))
        assertEquals(3, RegexSplitCounter.countRegexSplits(",", "a,b,c", 0))
        assertEquals("3", RegexSplitCountFormatter.countRegexSplitsAsString(",", "a,b,c", 0))
        // "\\s+" takes the double space as one separator, so "a b  c" gives 3 words.
        assertEquals("count words = 3", RegexSplitCountFormatter.format("\\s+", "a b  c", 0, "count words = "))
        // A negative limit is expected to be rejected.
        assertThrows(IllegalArgumentException::class.java) { RegexSplitCounter.countRegexSplits(",", "a", -1) }
    }

    @Test
    fun androidPieces() {
        val animation = ScaleAnimation(0f, 1f, 0f, 1f)
        // fillAfter true and a 50 ms start offset are expected on the animation afterwards.
        AnimationFillConfigurer.configureFillAndOffset(animation, true, false, 50L)
        AnimationStarter.startWithTiming(animation, 100L, 5L)
        assertTrue(animation.fillAfter)
        assertEquals(50L, animation.startOffset)
        assertEquals(100L, animation.duration)
        // Message and url are joined with nothing between them, so the toast reads "saved a.txt".
        DownloadNotifier.showDownloadNotification("saved ", "a.txt", RuntimeEnvironment.getApplication(), Toast.LENGTH_LONG)
        assertEquals("saved a.txt", ShadowToast.getTextOfLatestToast())
        // Level.OFF keeps the logger quiet; the returned object's text is expected to be "init".
        val logged = LoggedErrorReporter.logAndPrintError(Logger.getAnonymousLogger(), Level.OFF, "m", Exception("boom"), "init")
        assertEquals("init", logged.toString())
        val job = Job()
        // The scope's context is expected to carry the very Job passed in.
        assertSame(job, IoScopeFactory.createIoScope(job).coroutineContext.job)
    }

    @Test
    fun startWithTimingKeepsTheGivenStartTime() {
        val fade = AlphaAnimation(0f, 1f)
        AnimationStarter.startWithTiming(fade, 100L, 5L)
        // Start time 5 is expected to stay as given.
        assertEquals(5L, fade.startTime)
    }

    @Test
    fun computeAtan2ReturnsTheAngle() {
        // sqrt(5 - 1) is 2, and atan2(2, 2) is a quarter of pi.
        assertEquals(Math.PI / 4, Atan2Calculator.computeAtan2(5, 1.0, 2.0), 1e-12)
    }
}
