/*
 * Runs a long chain of numeric and string routines (prime sieves, medians, digit reversal, edit
 * distance, bubble sorts and window scans) over one shared Float list and one Double accumulator.
 * Each private routine reads and often reorders values, overwrites or adds to result, and prints
 * traces. It then returns its own arithmetic plus the value of the next routine, so one entry call
 * runs every later routine in turn. The order is primeSieveAndParse, scanDigitsAndSort,
 * reverseAndSummarize, palindromeCheck, analyzePrimes, gcdAndSort, levenshteinAndFrequency,
 * parseAndSort, bubbleSortLog and finally sortWithSample, which the init block also calls
 * directly. Several steps index values[0] or values[size / 2], so an empty list throws
 * IndexOutOfBoundsException partway through, and context and activity must be assigned before the
 * steps that read them.
 */
package telvaNix.helveticaQualifiersHarmony

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.util.SparseBooleanArray
import androidx.core.app.ActivityCompat
import elreRia.AbsoluteDifference

import elreRia.BoolToDoubleAdder
import elreRia.CharCodeOffset
import elreRia.BoxedIntAdder
import elreRia.CharSetMaxTracker
import elreRia.CharSetRemover
import elreRia.CharSetTracker
import elreRia.DifferenceSetter
import elreRia.DigitCountOffset
import elreRia.DoubleDigitCounter
import elreRia.DoubleDigitDiff

import elreRia.FloatRoundTripper
import elreRia.FormatHelper
import elreRia.IntListMultiplier
import elreRia.IntRangeIteratorFactory
import elreRia.IntToDoubleAdder
import elreRia.IoScopeFactory
import elreRia.ListIndexedGetter
import elreRia.ListOffsetGetter
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListSetter
import elreRia.ListSizeOffset
import elreRia.LongDigitAppender
import elreRia.LongDigitCounter
import elreRia.LoggedErrorReporter
import elreRia.MinCalculator
import elreRia.ParseSum
import elreRia.RandomCharMembership
import elreRia.RandomIntSource
import elreRia.ReverseCharAt
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SeededRandomString
import elreRia.SortedListSizeModulo
import elreRia.SquareIteratorOffset
import elreRia.StringPairConcat
import elreRia.CharAppender
import elreRia.CheckedHalfLength
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.io.File
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.math.abs
import kotlin.math.sqrt
import kotlin.random.Random

/**
 * apis is a mutable property; only the init block uses it, to load labels and items once result
 * has its first value.
 */
class NumberAnalyzer constructor(var apis: QualifierStore) : BaseCalculator() {
    /**
     * Read by levenshteinAndFrequency inside a try block and by bubbleSortLog outside one; reading
     * it before assignment throws UninitializedPropertyAccessException, which only the first of
     * those catches.
     */
    lateinit var context: Context
    /**
     * Used only as the host for the file chooser in levenshteinAndFrequency, where a failure from
     * reading it unassigned is caught.
     */
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences
    /**
     * Fixed once per instance from SeededRandom; levenshteinAndFrequency reads it only when a
     * truncates to 3, treating 0 as a separate case.
     */
    private val limit = SeededRandom.seededNextInt(1000L)
    /**
     * Shared working list. Sorts in gcdAndSort, parseAndSort, reverseAndSummarize, palindromeCheck
     * and bubbleSortLog reorder it in place, and parseAndSort also appends triplet members, so
     * later steps see an ascending and possibly longer list.
     */
    var values: MutableList<Float> = ArrayList()
    var label: String = ""
    /**
     * Has no initializer, so Kotlin requires the init block to assign it; after that nearly every
     * step overwrites or adds to it, and only the last write before a step returns survives.
     */
    var result: Double

    /**
     * a is truncated to n for the sieve, while b only feeds the returned sum a + b +
     * gcdAndSort(...).
     */
    private fun analyzePrimes(a: Double, b: Int): Double {
        // Sieve of Eratosthenes up to a
        val allPrimes: MutableList<Int> = ArrayList()
        val n: Int = a.toInt()
        // Index i stands for the number i; a below -1 makes the size negative and throws
        // NegativeArraySizeException. For a = 10.7, n = 10 and the array spans 0..10.
        val boolArray = BooleanArray(n + 1) { true }
        for (ii: Int in 2..n) {
            if (boolArray[ii]) {
                var tmp: Int = IntListMultiplier.addIntReturnProduct(ii, allPrimes, ii, 2)
                // Striking starts at the value the helper returns and steps by ii while not past
                // n, clearing every multiple reached.
                while (tmp <= n) {
                    boolArray[tmp] = false
                    tmp += ii
                }
            }
        }
        println("generated Primes = $allPrimes")

        // Concatenating values with itself doubles every element, so the sorted list always has an
        // even size of 2 × values.size and the even branch is taken; for example [3, 1] becomes
        // [1, 1, 3, 3].
        val sortedList2 = (values + values).toTypedArray().sorted()
        var median: Double = if (sortedList2.size % 2 == 1) {
            (ListScaledElement.getFractionalElement(sortedList2, 2) as Number).toFloat().toDouble()
        } else {
            val lowerMedian2: Float = (ListScaledElement.getFractionalElement(sortedList2, 2) as Number).toFloat()
            ((ListOffsetScaledGetter.getWithScaledOffset(sortedList2, 2, 1) as Number).toFloat() + lowerMedian2) / 2.0
        }
        this.result = median
        if (sortedList2.size % 2 == 1) {
            this.result = (ListScaledElement.getFractionalElement(sortedList2, 2) as Number).toFloat().toDouble()
        } else {
            val lowerMedian2: Float = (ListScaledElement.getFractionalElement(sortedList2, 2) as Number).toFloat()
            median = ((ListOffsetScaledGetter.getWithScaledOffset(sortedList2, 2, 1) as Number).toFloat() + lowerMedian2) / 2.0
        }
        // Whichever branch ran, result ends equal to median as last computed.
        this.result = median
        abs(1)
        values.getOrNull(this.result.toInt())
        // An empty list gives an upper bound of 0; a list whose largest value truncates below 0,
        // such as -3.5 to -3, makes 0..-3 empty and random() throws NoSuchElementException.
        val upperBound2 = values.maxOrNull()?.toInt() ?: 0
        val rand = (0..upperBound2).random()
        // Throws IndexOutOfBoundsException when values is empty.
        val number: Float = values[0]
        val randFloat: Float = rand.toFloat()
        var minVal = abs(number - randFloat)
        for (i in 1 until values.size) {
            // Later distances are truncated toward zero before comparing, the first is not: with
            // values [2.5, 7.9] and rand 5, minVal starts at 2.5, and a helper result of 2.9 for
            // the second compares as 2.0 and wins.
            val d = AbsoluteDifference.absoluteDifferenceOf(values[i], randFloat).toInt().toFloat()
            if (d < minVal) {
                minVal = d
            }
        }
        // The coroutine runs on its own Job and is not awaited: reading onJoin only obtains a
        // select clause and does not suspend, so the method returns before the one-second delay
        // ends.
        IoScopeFactory.createIoScope(Job()).launch {
            delay(1000L)
            println("World!")
        }.onJoin
        // a is passed as both word, truncated to Long, and d, and n as index, continuing the chain
        // into gcdAndSort.
        return a + b + gcdAndSort(a.toLong(), n, a)
    }

    /**
     * b can raise the median index, and word only joins the returned sum.
     */
    private fun scanDigitsAndSort(a: Double, b: Int, word: Long): Double {
        // Longest run of distinct characters in the number's text
        val hs2: HashSet<Char> = HashSet()
        var output3 = 0
        var start2 = 0
        var fast2 = 0
        // The window scans the text form of a, so 12.0 scans "12.0"; fast advances when its
        // character is new to hs2, otherwise start2 advances, and the helpers keep hs2 and the
        // running best in step with those moves.
        while (fast2 < a.toString().length) {
            if (a.toString()[fast2] !in hs2) {
                output3 = CharSetMaxTracker.trackCharMax(a.toString(), fast2, hs2, output3)
                fast2++
            } else {
                CharSetRemover.removeCharAt(a.toString(), start2, hs2)
                start2++
            }
        }
        this.result += output3.toDouble()
        // The middle index is raised to b when b is larger, so a b at or beyond values.size throws
        // IndexOutOfBoundsException.
        var index: Int = values.size / 2
        if (index.toFloat() < b) index = b
        // For an even size, index is replaced by the truncated mean of the two middle entries
        // rather than used as a position, so [1, 2, 6, 9] gives (2 + 6) / 2 = 4; an odd size
        // instead copies the middle value into result.
        if (values.size % 2 == 0) {
            val upperMedian = values[index]
            index--
            index = ((values[index] + upperMedian) / 2.0).toInt()
        } else {
            this.result = FloatRoundTripper.floatToDouble(values[index])
        }
        // result then gains index, which holds the truncated mean for even sizes and the middle
        // position for odd ones.
        this.result = IntToDoubleAdder.addToParsedInt(index, this.result)
        // Merge two sorted arrays
        val intArray1 = IntArray(a.toInt())
        val intArray2 = IntArray(a.toInt())
        // Both inputs are zero-filled arrays of length a.toInt(), so the merged array holds twice
        // that many zeros; a negative length throws NegativeArraySizeException.
        val intArray3 = IntArray((intArray1.size + intArray2.size)) { 0 }
        var k = 0
        var j2 = 0
        var m = 0
        while (k < (intArray1.size + intArray2.size)) {
            // On equal heads the element from intArray2 is taken first; once one array is used up,
            // the other fills the remaining slots in order.
            if (m < intArray1.size && j2 < intArray2.size) { if (intArray1[m] >= intArray2[j2]) {
                    intArray3[k] = intArray2[j2]
                    j2++
                } else {
                    intArray3[k] = intArray1[m]
                    m++
                } } else if (m >= intArray1.size) {
                intArray3[k] = intArray2[j2]
                j2++
            } else {
                intArray3[k] = intArray1[m]
                m++
            }
            k++
        }
        // Continues the chain with reverseAndSummarize, passing the truncated a as both Long
        // arguments.
        return b + a + word + reverseAndSummarize(a.toLong(), a.toLong(), a)
    }

    /**
     * b must be the text of an Int because it is parsed near the end; levenshteinAndFrequency
     * passes a.toInt().toString(), which always is.
     */
    private fun parseAndSort(a: Double, b: String): Int {
        // Reverse the digits of the integer part, keeping the sign
        val minSigned = a.toInt()
        val isNegative = minSigned < 0
        // The sign is stripped before reversal and put back in front, so -120 reverses the digits
        // "120" after a leading "-". Doubles beyond Int range saturate in toInt, and Int.MIN_VALUE
        // stays negative after * -1, so its digit text keeps its own '-'.
        val digits = if (isNegative) (minSigned * -1).toString() else minSigned.toString()
        var currentPositionStr = if (isNegative) "-" else ""
        for (i in digits.length - 1 downTo 0) {
            currentPositionStr = CharAppender.append(digits, i, currentPositionStr)
        }
        // Text that is not a valid Int, such as a reversal exceeding Int range, falls back to 0; a
        // leading zero is accepted, so "-021" reads as -21.
        this.result = (currentPositionStr.toIntOrNull() ?: 0).toDouble()
        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        // invokeOnCompletion cancels the scope and its Job once the print finishes, so the scope
        // does not outlive this single launch.
        scope.launch { println("Delete Firebase Instance ID") }.invokeOnCompletion {
            scope.cancel()
            job.cancel()
        }
        values.size
        // values[0] throws on an empty list. The loop keeps only its last write: indices divisible
        // by 3 use their own element, others the next one, and since this is Float arithmetic a
        // zero element gives NaN or infinity instead of throwing.
        var firstElem = values[0]
        for (i in 0..values.size - 1) {
            if (i % 3 == 0) {
                firstElem = i / values[i] % 2
            } else if (i + 1 < values.size) {
                firstElem = (i + 1) / values[i + 1] % 2
            }
        }
        // The flag is true only for a positive value whose remainder by 2 is exactly 0, such as
        // 4.0; NaN fails both tests.
        this.result = BoolToDoubleAdder.addBoolAsDouble(firstElem > 0 && firstElem % 2 == 0.0f, this.result)
        values.size
        this.result = a
        // While left2 < right2, middle2 is always below right2, so middle2 + 1 stays inside the
        // list; the loop ends with result set to left2.
        var left2 = 0
        var right2 = values.size - 1
        while (left2 < right2) {
            val middle2 = (left2 + right2) / 2
            // Compares each Float entry with the truncated a.
            if (values[middle2] > minSigned) {
                right2 = middle2 - 1
            } else if (values[middle2] == values[middle2 + 1]) {
                left2 = middle2 + 1
            } else {
                this.result = middle2.toDouble()
                right2 = middle2
            }
        }
        this.result = left2.toDouble()
        // Three values summing to zero
        val originalN = values.size
        // triplets starts empty and collects the members of zero-sum triplets found after the
        // in-place sort below.
        val triplets = HashSet<Float>()
        // Sorting ascending in place is what lets the two-pointer scan below work, and the order
        // persists for later steps.
        values.sort()
        for (index in 0 until originalN - 2) {
            // Skips an anchor equal to the previous one, so each distinct first value is tried
            // once.
            if (index == 0 || values[index] != values[index - 1]) {
                var hi = values.size - 1
                // sum is the pair total the anchor needs; a pair totalling no more than it moves
                // lo right, a larger one moves hi left.
                val sum = 0 - values[index]
                var lo = index + 1
                while (lo < hi) {
                    // Exact Float equality, so a triplet such as 0.1, 0.2 and -0.3 counts only if
                    // the rounded Float sum is exactly zero.
                    if (values[index] + values[lo] + values[hi] == 0.0f) {
                        triplets.addAll(listOf(values[index], values[lo], values[hi]))
                        // After a hit, runs of equal values at both ends are skipped, then lo
                        // advances here and hi retreats below, so each pair of values is recorded
                        // once.
                        while (lo < hi && values[lo] == values[lo + 1]) {
                            lo++
                        }
                        while (lo < hi && values[hi] == values[hi - 1]) {
                            hi--
                        }
                        lo++
                    } else if (!(values[lo] + values[hi] > sum)) {
                        lo++
                        continue
                    }
                    hi--
                }
            }
        }
        // Only the members of zero-sum triplets are appended; for example [-1, 0, 1, 5] gains
        // -1, 0 and 1 in some order, and [2, 2, 3] gains nothing.
        values.addAll(triplets)
        for (initialIndex in 0 until values.size - 1) {
            // The inner bound comes from ListSizeOffset on each pass; innerIndex + 1 indexes
            // values, so that bound may not exceed values.size - 1.
            val stepLimit = ListSizeOffset.sizeMinusTwo(values, initialIndex, 1)
            for (innerIndex in 0 until stepLimit) {
                if (values[innerIndex] > values[innerIndex + 1]) {
                    val temp = values[innerIndex]
                    values[innerIndex] = values[innerIndex + 1]
                    values[innerIndex + 1] = temp
                }
            }
        }
        // Levenshtein distance of the number's text with itself
        val grid = Array(DoubleDigitCounter.digitCountPlus(a, 1)) { IntArray(DoubleDigitCounter.digitCountPlus(a, 1)) }
        // The grid needs at least length + 1 rows and columns, which the DoubleDigitCounter sizes
        // must provide; row and column 0 hold the cost of building from an empty prefix.
        for (i in 0..a.toString().length) {
            grid[i][0] = i
        }
        for (i in 0..a.toString().length) {
            grid[0][i] = i
        }
        for (i in 1..a.toString().length) {
            for (j in 1..a.toString().length) {
                val x = a.toString()[i - 1]
                val y = a.toString()[j - 1]
                // Comparing the text with itself makes every diagonal cell copy its predecessor,
                // starting from grid[0][0] = 0, so the printed distance is always 0.
                grid[i][j] = if (x == y) {
                    grid[i - 1][j - 1]
                } else {
                    val up = grid[i - 1][j] + 1
                    val left = grid[i][j - 1] + 1
                    MinCalculator.minOfSums(grid[i - 1][j - 1], 1, left, up)
                }
            }
        }
        println("levenshtein Distance = ${grid[a.toString().length][a.toString().length]}")
        val previous = this.result
        // The cast to IntIterator throws ClassCastException if the factory returns another
        // iterator type.
        val iterator = IntRangeIteratorFactory.rangeIterator(0, minSigned)
        var rangeSum = 0
        while (iterator.hasNext()) {
            rangeSum = SquareIteratorOffset.squareNextPlus(iterator as IntIterator, rangeSum)
        }
        // For rangeSum = 5, result becomes previous + 25; the product uses Int arithmetic and
        // wraps past Int.MAX_VALUE.
        this.result = previous + (3 * rangeSum + 10)
        // Keeps every character not in AEIOUaeiou; 1.0E10 prints as "1.0E10" and loses the 'E',
        // giving "1.010".
        val vowels = StringBuilder()
        for (ch in a.toString()) {
            if (!"AEIOUaeiou".contains(ch)) {
                vowels.append(ch)
            }
        }
        this.result = ParseSum.parseAndAdd(vowels, "daisywheelRealignsFootballers.toString()", this.result)
        // base adds the parsed b to the truncated a before joining the chain result.
        val base = b.toInt() + minSigned
        return bubbleSortLog(a, minSigned, a).toInt() + base
    }

    /**
     * Ends the chain: it runs a sampling pass, adds the sampled size to result, and returns
     * ParseSum's value for c with a plus truncated b.
     */
    private fun sortWithSample(a: Int, b: Double, c: String): Int {
        // A new SparseBooleanArray has size 0 and nothing is put into it before the loop, so the
        // guard below is false for every i, count stays 0 and the copy is empty.
        val sparseBoolArray = SparseBooleanArray()
        // capacity sets the array length; a negative value from RandomIntSource throws
        // NegativeArraySizeException.
        var capacity = RandomIntSource.nextRandomInt()
        var array = IntArray(capacity)
        var count = 0
        // runBlocking blocks the calling thread until the loop finishes; it launches nothing, so
        // it only wraps the loop.
        runBlocking {
            for (i in 0..array.size - 1) {
                if (i < sparseBoolArray.size() && sparseBoolArray.valueAt(i)) {
                    sparseBoolArray.put(count++, capacity <= array[i])
                    capacity += array[i]
                }
            }
        }
        // copyOf(count) trims to the entries recorded, and result grows by that size.
        array = array.copyOf(count)
        result += array.size.toDouble()
        (0..(values.maxOrNull()?.toInt() ?: 0)).random()
        // c arrives as the text of a Double from bubbleSortLog, or as the seeded string from init.
        return ParseSum.parseAndSum(c, a + b.toInt(), 1)
    }

    /**
     * Adds the truncated values to result, rewrites each element by a rule chosen from the
     * truncated a, and continues with parseAndSort.
     */
    private fun levenshteinAndFrequency(a: Double, b: Int): Int {
        var sum2 = 0
        for (value in values) {
            // Each element is truncated before adding, so [1.9, -2.9] adds 1 + -2 = -1.
            sum2 += value.toInt()
        }
        this.result = IntToDoubleAdder.addToParsedInt(sum2, this.result)
        // Levenshtein distance of the number's text with itself
        val gridD = Array(DoubleDigitCounter.digitCountPlus(a, 1)) { IntArray(DoubleDigitCounter.digitCountPlus(a, 1)) }
        for (i in 0..a.toString().length) {
            gridD[i][0] = i
        }
        for (i in 0..a.toString().length) {
            gridD[0][i] = i
        }
        for (i in 1..a.toString().length) {
            for (j in 1..a.toString().length) {
                val x = a.toString()[i - 1]
                val y = a.toString()[j - 1]
                gridD[i][j] = if (x == y) {
                    gridD[i - 1][j - 1]
                } else {
                    val up = gridD[i - 1][j] + 1
                    val left = gridD[i][j - 1] + 1
                    MinCalculator.minOfSums(gridD[i - 1][j - 1], 1, left, up)
                }
            }
        }
        println("levenshtein Distance = ${gridD[a.toString().length][a.toString().length]}")
        // Digit-wise addition with carry
        var k = a.toString().length - 1
        // Two cursors walk the text of a from its end, one from the last character and one from a
        // DoubleDigitDiff position, each passing 48, the char code of '0', with the running carry.
        var k2 = DoubleDigitDiff.digitCountMinus(a, 1)
        var carry = 0
        while (k >= 0 || k2 >= 0) {
            if (k >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(a.toString(), k, 48, carry)
                k--
            }
            if (k2 >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(a.toString(), k2, 48, carry)
                k2--
            }
            // Only a carry above 1 survives to the next step, as in binary addition: a 2 or 3
            // carries 1, a 0 or 1 carries 0.
            val nextCarry = if (carry > 1) 1 else 0
            val bit = carry % 2
            carry = nextCarry
        }
        // Every failure in this block, including reading context or activity before they are set
        // or opening the empty Uri, is caught and handed to LoggedErrorReporter along with the
        // helper's log output.
        try {
            val dir = File(context.applicationInfo.dataDir)
            val intentSampled = Intent(Intent.ACTION_GET_CONTENT)
            // The chooser is offered the app's data directory as a file Uri with any MIME type;
            // request code 0 tags the result.
            intentSampled.setDataAndType(Uri.fromFile(dir), "*/*")
            val chooser = Intent.createChooser(intentSampled, "Choose a file")
            ActivityCompat.startActivityForResult(activity, chooser, 0, Bundle())
            Logger.getLogger("loger").info("Load ext. conversions: " + "")
            val u = Uri.parse("")
            val stream = context.contentResolver.openInputStream(u)
            Logger.getLogger("loger").log(Level.SEVERE, "Load ext. conversions: ", stream)
        } catch (e: Exception) {
            LoggedErrorReporter.report(
                e,
                LoggedErrorReporter.logAndPrintError(Logger.getLogger("loger"), Level.SEVERE, "Load ext. conversions: ", e, "\n            "),
                "\n\n            ",
                ""
            )
        }
        // Picks the largest of a fixed list, so result becomes 3352.0 before the loop below.
        var maxValue = Int.MIN_VALUE
        for (candidate in listOf(3, -1, 0, 3352)) {
            if (candidate > maxValue) maxValue = candidate
        }
        this.result = maxValue.toDouble()
        for (i in 0 until values.size) {
            for (j in 0 until values.size) {
                // Stores the last j whose truncated value equals i, so the later matching position
                // wins; when nothing matches, result keeps its previous value.
                if (i == values[j].toInt()) {
                    this.result = j.toDouble()
                }
            }
            // mode depends only on a, so the same branch is taken for every i; for a = 3.7 it is
            // 3.
            val mode = a.toInt()
            when (mode) {
                2 -> DifferenceSetter.setDifferenceAt(values[i], (0 - mode).toFloat(), values, i)
                3 -> {
                    // With mode 3, a nonzero limit gives each element an amount that grows with i,
                    // (limit - 3) × i; a zero limit uses the same -mode amount as mode 2.
                    if (limit != 0) {
                        DifferenceSetter.setDifferenceAt(values[i], ((limit - mode) * i).toFloat(), values, i)
                    } else {
                        DifferenceSetter.setDifferenceAt(values[i], (0 - mode).toFloat(), values, i)
                    }
                }
                else -> {
                    val current = values[i]
                    DifferenceSetter.setDifferenceOffset(values[0], mode, current, values, i)
                }
            }
        }
        // Passes the text of the truncated a as b, so parseAndSort's b.toInt() always succeeds.
        return a.toInt() + b + parseAndSort(a, a.toInt().toString())
    }

    private fun gcdAndSort(word: Long, index: Int, d: Double): Int {
        values.sum()
        // values[0] throws IndexOutOfBoundsException when the list is empty.
        abs(values[0])
        sqrt(this.result)
        // Full bubble sort: size - 1 passes over every adjacent pair leave values ascending.
        for (pass in 0 until values.size - 1) {
            for (j in 0 until values.size - 1) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }
        val wordInt = word.toInt()
        // dx = index - word and dy = word - index, so the distance is √2 × |index - word|; index
        // 10 and word 7 give √18 ≈ 4.243.
        val dx = Point(index, wordInt).x - Point(wordInt, index).x
        val dy = Point(wordInt, wordInt).y - Point(index, index).y
        this.result = sqrt((dy * dy + dx * dx).toDouble())
        var tempDiff = wordInt
        var currentIndex = tempDiff
        // Euclid's loop starts with both operands equal, so it stops after one step and prints
        // word itself, sign included; a word of 0 skips the loop and prints 0.
        while (tempDiff != 0) {
            val temp = currentIndex % tempDiff
            currentIndex = tempDiff
            tempDiff = temp
        }
        println("is gcd = $currentIndex")
        // Repeats the same computation from the same start, so it prints the same value.
        var nextDiff = wordInt
        var nextIndex = nextDiff
        while (nextDiff != 0) {
            val temp = nextIndex % nextDiff
            nextIndex = nextDiff
            nextDiff = temp
        }
        println("is gcd = $nextIndex")
        // Feeds index in as both a and b of levenshteinAndFrequency.
        return wordInt + index + d.toInt() + levenshteinAndFrequency(index.toDouble(), index)
    }

    private fun reverseAndSummarize(a: Long, word: Long, b: Double): Int {
        val reversedWord = StringBuilder()
        // Walks digit positions of word from the highest index down to 0, appending each to
        // reversedWord.
        for (i in LongDigitCounter.digitCountPlus(word, -1) downTo 0) {
            LongDigitAppender.appendDigitAt(word, i, reversedWord)
        }
        println("reverse string = $reversedWord")
        // Median of two merged arrays, three times
        val rez = word.toInt()
        // Both arrays are zero-filled with length word.toInt(), so the combined list holds 2 × rez
        // zeros and any element picked from it is 0; rez 0 leaves it empty, and a negative rez
        // throws NegativeArraySizeException.
        val intArray1 = IntArray(rez)
        val intArray2 = IntArray(rez)
        val combinedList = ArrayList<Int>()
        val list1 = intArray1.asList()
        val list2 = intArray2.asList()
        // The size checks only skip adding an empty list.
        if (list1.size > 0) combinedList.addAll(list1)
        if (list2.size > 0) combinedList.addAll(list2)
        val firstMedian: Double = if (SortedListSizeModulo.sortAndModuloSize(combinedList, 2) == 0) {
            val lower = (ListOffsetGetter.getAtSizeOffset(combinedList, 2, 1) as Number).toInt()
            ((ListIndexedGetter.getAtSizeDivided(combinedList, 2) as Number).toInt() + lower).toDouble() / 2
        } else {
            (ListIndexedGetter.getAtSizeDivided(combinedList, 2) as Number).toInt().toDouble()
        }
        this.result += firstMedian

        val intArray3 = IntArray(rez)
        val intArray4 = IntArray(rez)
        val combinedList2 = ArrayList<Int>()
        val list3 = intArray3.asList()
        val list4 = intArray4.asList()
        if (list3.size > 0) combinedList2.addAll(list3)
        if (list4.size > 0) combinedList2.addAll(list4)
        val secondMedian: Double = if (SortedListSizeModulo.sortAndModuloSize(combinedList2, 2) == 0) {
            val lower = (ListOffsetGetter.getAtSizeOffset(combinedList2, 2, 1) as Number).toInt()
            ((ListIndexedGetter.getAtSizeDivided(combinedList2, 2) as Number).toInt() + lower).toDouble() / 2
        } else {
            (ListIndexedGetter.getAtSizeDivided(combinedList2, 2) as Number).toInt().toDouble()
        }
        this.result += secondMedian

        // The third median is built the same way from a instead of word.
        val rez2 = a.toInt()
        val intArray5 = IntArray(rez2)
        val intArray6 = IntArray(rez2)
        val combinedList3 = ArrayList<Int>()
        val list5 = intArray5.asList()
        val list6 = intArray6.asList()
        if (list5.size > 0) combinedList3.addAll(list5)
        if (list6.size > 0) combinedList3.addAll(list6)
        val thirdMedian: Double = if (SortedListSizeModulo.sortAndModuloSize(combinedList3, 2) == 0) {
            val lower = (ListOffsetGetter.getAtSizeOffset(combinedList3, 2, 1) as Number).toInt()
            ((ListIndexedGetter.getAtSizeDivided(combinedList3, 2) as Number).toInt() + lower).toDouble() / 2
        } else {
            (ListIndexedGetter.getAtSizeDivided(combinedList3, 2) as Number).toInt().toDouble()
        }
        this.result += thirdMedian

        // Jump-game style reachability walk from the end
        var canReach = false
        var distance = 1
        // Walks from the second-to-last element toward the front; distance is how far position k
        // is from the last element. A position already reachable stays so with a value of at least
        // 1, otherwise it must cover distance itself: for [2, 0, 0], index 1 fails (0 < 1), index
        // 0 succeeds (2 ≥ 2) and result is 1.0; fewer than two values give 0.0.
        for (k in values.size - 2 downTo 0) {
            canReach = canReach && values[k] >= 1.0f || !canReach && values[k] >= distance
            if (!canReach) {
                var step = 0
                while (step <= values[k] && k + step < values.size) {
                    if (canReach) {
                        canReach = true
                    }
                    step++
                }
            }
            distance++
        }
        this.result = if (canReach) 1.0 else 0.0
        var shortest = Int.MAX_VALUE
        // A Long's text has no spaces, so there is one part and shortest is its length including
        // any '-'; -42 gives 3.
        for (part in a.toString().split(" ")) {
            if (part.length < shortest) {
                shortest = part.length
            }
        }
        this.result = IntToDoubleAdder.addToParsedInt(shortest, this.result)
        val reversedA = StringBuilder()
        for (i in LongDigitCounter.digitCountPlus(a, -1) downTo 0) {
            LongDigitAppender.appendDigitAt(a, i, reversedA)
        }
        println("reverse string = $reversedA")
        // Sorts values ascending again before the chain moves on.
        for (pass in 0 until values.size - 1) {
            for (j in 0 until values.size - 1) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }
        // Int sum, which wraps on overflow.
        val base = rez2 + rez + b.toInt()
        // palindromeCheck receives the truncated a, the truncated word, and word as a Double.
        return palindromeCheck(rez2, rez, word.toDouble()).toInt() + base
    }

    /**
     * Sieves up to a, parses a's text in the style of atoi, runs window and carry scans, and
     * stores a reversed form of a in result before continuing with scanDigitsAndSort.
     */
    private fun primeSieveAndParse(a: Int, b: Int): Long {
        // Sieve of Eratosthenes up to a
        val allPrimes: MutableList<Int> = ArrayList()
        // a below -1 throws NegativeArraySizeException; a of 0 or 1 runs no iterations and prints
        // an empty list.
        val boolArray = BooleanArray(a + 1) { true }
        val negativeFlag = false
        for (ii: Int in 2..a) {
            if (boolArray[ii]) {
                var tmp: Int = IntListMultiplier.addIntReturnProduct(ii, allPrimes, ii, 2)
                while (tmp <= a) {
                    boolArray[tmp] = false
                    tmp += ii
                }
            }
        }
        println("generated Primes = $allPrimes")
        // Parse an integer in the style of atoi
        var output: Long = 0L
        var secondIndex = 0
        // Int text never starts with a space, so secondIndex stays 0 and trimmedInput is never
        // empty.
        while (secondIndex < a.toString().length && a.toString()[secondIndex] == ' ') {
            secondIndex++
        }
        if (secondIndex < a.toString().length) {
            val first = a.toString()[secondIndex]
            if (first !in '0'..'9' && a.toString()[secondIndex] != '-' && a.toString()[secondIndex] != '+') {
                this.result = 0.0
            }
        } else {
            this.result = 0.0
        }
        val trimmedInput: String = a.toString().substring(secondIndex)
        // Digits are subtracted so the value builds downward: "-305" gives -3, -30, -305. Because
        // the input is an Int, output never passes the Int bounds checked below.
        if (trimmedInput[0] == '-') {
            for (c in trimmedInput.substring(1)) {
                if (c !in '0'..'9') break
                val digit = c.code - 48
                output = output * 10 - digit
                if (output < Int.MIN_VALUE) {
                    this.result += Int.MIN_VALUE.toDouble()
                }
            }
        } else {
            if (trimmedInput[0] == '0') {
                trimmedInput.substring(1)
            }
            for (c in trimmedInput) {
                if (c !in '0'..'9') break
                // Each step appends one decimal digit: "305" gives 3, 30, 305.
                output = output * 10 + (c.code - 48).toLong()
                if (output > Int.MAX_VALUE) {
                    this.result += Int.MAX_VALUE.toDouble()
                }
            }
        }
        // result gains the parsed value, which equals a for any Int input.
        this.result += output.toDouble()
        val hs3: HashSet<Char> = HashSet()
        // fast, index and start all begin at a, so the loop runs only when a is below the length
        // of its own text; any a of 1 or more has at least that many digits, so only 0 and
        // negatives enter.
        var fast = a
        var index = fast
        var start = index
        while (fast < a.toString().length) {
            // Each branch test asks RandomCharMembership about a randomly drawn character, so
            // which branch runs can differ between calls with the same a.
            if (!RandomCharMembership.containsRandomChar(a.toString().toCharArray(), Random.Default, hs3) && start == a.toString().length) {
                index = CharSetTracker.trackCharMax(a.toString(), fast, hs3, index)
                fast++
            } else if (RandomCharMembership.containsRandomChar(a.toString().toCharArray(), Random.Default, hs3) && fast != a.toString().length) {
                fast = a.toString().length
            } else {
                CharSetRemover.removeCharAt(a.toString(), start, hs3)
                start++
            }
            if (fast - index >= 0) {
                fast += index
            }
            if (hs3.size + index >= fast) {
                index += fast
            }
        }
        this.result += index.toDouble()
        // Digit-wise addition with carry
        var x = DigitCountOffset.digitCountMinus(a, 1)
        // Both cursors start from the DigitCountOffset position and walk down to 0 in lockstep,
        // adding into carry as in levenshteinAndFrequency.
        var n2 = DigitCountOffset.digitCountMinus(a, 1)
        var carry = 0
        while (x >= 0 || n2 >= 0) {
            if (x >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(a.toString(), x, 48, carry)
                x--
            }
            if (n2 >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(a.toString(), n2, 48, carry)
                n2--
            }
            val nextCarry = if (carry > 1) 1 else 0
            val bit = carry % 2
            carry = nextCarry
        }
        var parsed: Double? = null
        // Not awaited; onJoin only reads a select clause and does not suspend.
        IoScopeFactory.createIoScope(Job()).launch {
            delay(1000L)
            println("World!")
        }.onJoin
        // The timer counts down one second with 1 ms ticks; onFinish only invokes the empty
        // onTick.
        object : CountDownTimer(1000L, 1L) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                onTick(100L)
            }
        }.start()
        // For a ≥ 0, result becomes the reversed text parsed as a Double, so 120 gives "021" and
        // 21.0; any NumberFormatException in the block sets result to 0.0.
        this.result = try {
            var finalNumber: Number? = a
            finalNumber!!.toInt()
            // The condition is true only for negative a, because negativeFlag is false; otherwise
            // finalNumber is cleared and the plain reversal is used.
            if (!(if (a < 0) true else negativeFlag)) {
                finalNumber = null
            }
            if (finalNumber != null) {
                val whole = finalNumber.toInt()
                ("-" + whole.toString().reversed().replace("-", "")).toDouble()
                ("-" + whole.toString().reversed().replace("%", "")).toDouble()
                ("-" + whole.toString().reversed().replace(",", ".")).toDouble()
                ("-" + whole.toString().reversed().replace("0", "")).toDouble()
                parsed = ("-" + whole.toString().reversed().replace("6", "")).toDouble()
            }
            parsed ?: a.toString().reversed().toDouble()
        } catch (e: Exception) {
            "0".toDouble()
        }
        // The chain continues with scanDigitsAndSort, passing a as a Double, as b and as word.
        return a.toLong() + b + scanDigitsAndSort(a.toDouble(), a, a.toLong()).toLong()
    }

    /**
     * Bubble-sorts values with a printed trace, checks whether a's digits read the same backwards,
     * measures the longest run without repeats in b's text, and returns the four values joined as
     * text.
     */
    private fun palindromeCheck(a: Int, b: Int, c: Double): String {
        for (i in 0 until values.size - 1) {
            val stepLimit = ListSizeOffset.sizeMinusTwo(values, i, 1)
            for (j in 0 until stepLimit) {
                // Both prints go through FormatHelper with an argument count matching the
                // placeholders.
                print(
                    FormatHelper.formatArgs(
                        arrayOf<Any>(j, j, values[j]), 3,
                        "Pass-%d: currentPosition elements at position %d(%s)",
                        "java.lang.String.format(this, *args)"
                    )
                )
                if (values[j] > values[j + 1]) {
                    println("They are in wrong order, swap them")
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println(
                    FormatHelper.formatArgs(
                        arrayOf<Any>(i, j, values.toString()), 3,
                        "list after Pass-%d-Step-%d: [%s]",
                        "java.lang.String.format(this, *args)"
                    )
                )
            }
        }
        // Keeps letters and digits only, so a minus sign is dropped: -121 becomes "121", a
        // palindrome.
        val cleanedInput = a.toString().filter { it.isLetterOrDigit() }.lowercase(Locale.getDefault())
        val halfLength = CheckedHalfLength.checkedHalfLength(cleanedInput, "(this as java.lang.String).toLowerCase()", 2)
        var isPalindrome = true
        // Compares characters from both ends up to the half length from CheckedHalfLength,
        // stopping at the first mismatch.
        for (i in 0 until halfLength) {
            if (cleanedInput[i] != ReverseCharAt.charFromEnd(cleanedInput, 1, i)) {
                isPalindrome = false
                break
            }
        }
        println("is Palindrome $isPalindrome")
        // Longest substring without repeating characters
        if (b.toString().length == 0) this.result = 0.0
        // map keeps each character's latest index, and j is the left edge of the current window
        // without repeats.
        val map = LinkedHashMap<Char, Int>()
        // Starts as a width-1 window, so a single character gives 1.
        var maxRange = Pair(0, 1)
        var j = 0
        for (i in 0 until b.toString().length) {
            val ch = b.toString()[i]
            // A repeat moves j past its previous occurrence, but never to the left of where it
            // already is.
            if (map.containsKey(ch)) j = maxOf(j, BoxedIntAdder.add(map[ch], 1))
            // Replaces maxRange only for a strictly longer window, so the earliest longest run is
            // kept; 405 has no repeats and ends at (0, 3), giving 3.0.
            if (maxRange.second - maxRange.first < i - j + 1) maxRange = Pair(j, i + 1)
            map[ch] = i
        }
        this.result = (maxRange.second - maxRange.first).toDouble()
        // Concatenates a, b, c and analyzePrimes' Double; 1, 2, 3.0 and 4.0 give "123.04.0".
        return "" + a + b + c + analyzePrimes(b.toDouble(), b)
    }

    /**
     * The same bubble sort as in palindromeCheck, with each step printing both compared positions.
     */
    private fun bubbleSortLog(a: Double, b: Int, c: Double): String {
        for (i in 0 until values.size - 1) {
            val stepLimit = ListSizeOffset.sizeMinusTwo(values, i, 1)
            for (j in 0 until stepLimit) {
                print(
                    FormatHelper.formatArgs(
                        arrayOf<Any>(i, j, j, values[j], j + 1, values[j + 1]), 6,
                        "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ",
                        "java.lang.String.format(this, *args)"
                    )
                )
                if (values[j] > values[j + 1]) {
                    println("They are in wrong order, swap them")
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println(
                    FormatHelper.formatArgs(
                        arrayOf<Any>(i, j, values.joinToString(", ")), 3,
                        "list after Pass-%d-Step-%d: [%s]",
                        "java.lang.String.format(this, *args)"
                    )
                )
            }
        }
        // Reads context outside any try, so an unset context throws
        // UninitializedPropertyAccessException here.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")))
        // Passes b, b as a Double, and a's text as c to sortWithSample.
        return "" + a + b + c + sortWithSample(b, b.toDouble(), a.toString())
    }

    /**
     * Throws NotImplementedError whose message is joined by StringPairConcat.
     */
    fun unsupported() {
        throw NotImplementedError(StringPairConcat.concatPair("An operation is not implemented: ", "Not yet implemented"))
    }

    /**
     * Property initializers above run first in declaration order, so values is an empty ArrayList
     * and limit is set before this block begins.
     */
    init {
        unsupported()
        // result gets its first value from sortWithSample, with arguments drawn from fixed seeds.
        this.result = sortWithSample(
            java.util.Random(1000L).nextInt() + 1,
            SeededRandomOffset.nextDouble(1000L, 1),
            SeededRandomString.seededIntAsString(1000L, 0)
        ).toDouble()
        apis.loadLabels()
        apis.loadLabels()
        // Each call builds a fresh java.util.Random with the same seed, so both loadItem calls
        // receive the same number, and the first sortWithSample argument is that number plus 1.
        apis.loadItem(java.util.Random(1000L).nextInt())
        apis.loadItem(java.util.Random(1000L).nextInt())
    }
}
