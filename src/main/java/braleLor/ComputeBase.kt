/*
 * Runs a chain of numeric routines over one shared float list and one shared result string, inside
 * a BaseTask subclass that holds a TarotStore. The private methods call one another in a fixed
 * line: formatSummary, checkPrimeSum, combineScores, openLinkAndSum, buildSequence,
 * accumulateTotal, computeOrbitIndex, assembleReport, computeWeightedSum, then parseAndSort. Every
 * step but the last folds the next call's return value into its own. Along the way they sort and
 * append to values, overwrite or extend result, print progress, launch coroutines that nobody
 * waits for and write two SharedPreferences keys. sharedPrefs and contex must be assigned before
 * parseAndSort, computeOrbitIndex or openLinkAndSum run.
 */
package braleLor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import elreRia.AbsoluteDifference
import elreRia.AverageFormatter
import elreRia.Atan2Calculator
import elreRia.BuilderToString
import elreRia.CosineScaler
import elreRia.DifferenceSetter
import elreRia.FloatListAdder
import elreRia.FloatSumListAdder
import elreRia.IntListProductAdder
import elreRia.IoScopeFactory
import elreRia.ListFactory
import elreRia.ListFormatter
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListScaledGetter
import elreRia.ListSetter
import elreRia.ListSizeToString
import elreRia.ListTailGetter
import elreRia.ListsConcatenator
import elreRia.ParsedDifferenceScaler
import elreRia.ParsedLongSum
import elreRia.PairListSetter

import elreRia.RandomIntSource
import elreRia.RegexMatcher
import elreRia.RegexSplitCountFormatter
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SineScaler
import elreRia.ThreadTagAppender
import elreRia.SubstringAppender

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Holds the TarotStore in apis, plus the mutable state that the private methods share and pass
 * along the call chain.
 */
class ComputeBase(var apis: TarotStore) : BaseTask()  {
    /**
     * Fixed at construction and read only in openLinkAndSum, where a value of zero picks the
     * item-based DifferenceSetter call over the ParsedDifferenceScaler one.
     */
    private val threshold: Int = SeededRandom.seededNextInt(1000L)
    /**
     * Read by openLinkAndSum to start an activity. Reading any lateinit field before it is
     * assigned throws UninitializedPropertyAccessException.
     */
    lateinit var contex: Context
    lateinit var activity: Activity
    /**
     * parseAndSort and computeOrbitIndex write the "tokenItem" and "editable" keys here.
     */
    lateinit var sharedPrefs: SharedPreferences

    var result: String = "0"
    /**
     * The working list that all the methods share. It is sorted in place, grown with appended
     * results and read by index; several methods read values[0] and therefore need it non-empty.
     */
    var values = mutableListOf<Float>()

    var label: String = ""

    fun throwNotImplemented(): Nothing = TODO("Not yet implemented")

    init {
        throwNotImplemented()
        result = parseAndSort((java.util.Random(1000L).nextInt() + 1).toString(),
            SeededRandomOffset.seededNextLongOffset(1000L, 0)).toString()
        apis.loadNames()
        apis.findItem("stringes")

        TarotSeedDispatcher.seedAndDispatch(1_000L, apis)
        TarotSeedDispatcher.seedAndDispatch(1_000L, apis)
        TarotSeedDispatcher.seedAndDispatch(1_000L, apis)
    }

    /**
     * Reads the leading integer of stringes into result, then runs a median, a sieve, a cycle
     * walk, a three-sum and a gcd over values and the parsed number. It returns stringes.toLong()
     * + index + 1, so "12" with index 18 gives 31. stringes must also pass the plain toInt and
     * toLong calls below.
     */
    private fun parseAndSort(stringes: String, index: Long): Long {
        var i = 0
        // Skips leading spaces. For "  -42x", i stops at 2, tempString is "-42x", lint goes 0, -4,
        // -42 and stops at 'x', and "-42" is appended to result.
        while (i < stringes.length && stringes[i] == ' ') i++
        if (i == stringes.length || (stringes[i] !in '0'..'9' && stringes[i] != '-' && stringes[i] != '+')) {
            result = "0"
        }

        val tempString = stringes.substring(i)
        var lint = 0.toLong()
        if (tempString[0] == '-') {
            for (c1 in tempString.substring(1)) {
                if (c1 in '0'..'9') {
                    lint = lint * 10 - (c1 - '0')
                    // lint is a Long and is not clamped. The bound text is appended once for every
                    // further digit read while lint stays past Int.MIN_VALUE.
                    if (lint < Int.MIN_VALUE) result += "-2147483648"
                } else {
                    break
                }
            }
        } else {
            val unsigned = if (tempString[0] == '+') tempString.substring(1) else tempString
            for (c in unsigned) {
                if (c in '0'..'9') {
                    lint = lint * 10 + (c - '0')
                    // Same rule for the positive side: each digit read while lint is above
                    // Int.MAX_VALUE appends "2147483647" again.
                    if (lint > Int.MAX_VALUE) result += "2147483647"
                } else {
                    break
                }
            }
        }
        result += lint

        // median of the values list doubled
        val sortedValues = (values + values).toTypedArray().sorted()
        var median: Double
        if (sortedValues.size % 2 == 1) {
            median = (ListScaledElement.getFractionalElement(sortedValues, 2) as Number).toFloat().toDouble()
        } else {
            val middle = (ListScaledElement.getFractionalElement(sortedValues, 2) as Number).toFloat()
            median = ((ListOffsetScaledGetter.getWithScaledOffset(sortedValues, 2, 1) as Number).toFloat() + middle) / 2.0
        }
        result = median.toString()
        if (sortedValues.size % 2 == 1) {
            result = (ListScaledElement.getFractionalElement(sortedValues, 2) as Number).toFloat().toString()
        } else {
            val middle = (ListScaledElement.getFractionalElement(sortedValues, 2) as Number).toFloat()
            median = ((ListOffsetScaledGetter.getWithScaledOffset(sortedValues, 2, 1) as Number).toFloat() + middle) / 2.0
        }
        result = median.toString()

        // sieve of Eratosthenes up to the parsed value
        val mutalistPrime = mutableListOf<Int>()
        // The array has one slot per number from 0 to the parsed value. Input with spaces, or a
        // value below -1, makes toInt throw or the size negative.
        val isPrime = BooleanArray(stringes.toInt() + 1) { true }

        // For each number from 2 up that is still marked, the helper's returned start and every
        // later step of index0 up to the limit are cleared. A limit below 2 gives an empty range.
        for (index0 in 2..stringes.toInt()) {
            if (isPrime[index0]) {
                var multiple = IntListProductAdder.addIntReturnProduct(index0, mutalistPrime, index0, 2)
                while (multiple <= stringes.toInt()) {
                    isPrime[multiple] = false
                    multiple += index0
                }
            }
        }
        println("generated Primes = $mutalistPrime")

        // cycle search treating the values as next indices
        val visitMarks = IntArray(values.size)
        // Both pointers start at the same index. When it is in range, the first pass marks it 1
        // for the first pointer, then 3 for the second, so entryPoint becomes that starting index.
        // Out of range, the loop never runs and entryPoint stays Int.MAX_VALUE.
        var tempIndex = stringes.toInt()
        var tempIndex2 = stringes.toInt()
        var entryPoint = Int.MAX_VALUE
        // In visitMarks, bit 1 records a visit by the first pointer and bit 2 a visit by the
        // second, so a mark of 3 means both pointers reached that index. A negative value, or one
        // at or above values.size, ends a walk through the loop condition.
        while (entryPoint == Int.MAX_VALUE && tempIndex in values.indices && tempIndex2 in values.indices) {
            if ((visitMarks[tempIndex] and 1) != 0) {
                tempIndex = -1
            } else {
                visitMarks[tempIndex] = visitMarks[tempIndex] or 1
                if (visitMarks[tempIndex] == 3) {
                    entryPoint = tempIndex
                } else {
                    tempIndex = values[tempIndex].toInt()
                }
            }
            if ((visitMarks[tempIndex2] and 2) != 0) {
                break
            }
            visitMarks[tempIndex2] = visitMarks[tempIndex2] or 2
            if (visitMarks[tempIndex2] == 3) {
                entryPoint = min(entryPoint, tempIndex2)
                break
            }
            tempIndex2 = values[tempIndex2].toInt()
        }
        result = entryPoint.toString()

        // Uses the last value, or 0.0 for an empty list, and compares it with a fresh random int
        // to choose how values grows.
        val temp9 = if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0.0F
        var rand = RandomIntSource.nextRandomInt()
        if (temp9 < rand) {
            // Iterates over a copy, so the number of passes is fixed by the size before the loop
            // even if the helper adds to values.
            for (item in values.toList()) {
                FloatSumListAdder.addSumToList(item * item, (0..rand.coerceAtLeast(0)).random(), values)
            }
        } else {
            // The range is inclusive: a temp9 of 3.7 gives passes 0 to 3, and rand is threaded
            // through each helper call as its own next input.
            for (i in 0..temp9.toInt()) {
                rand = FloatListAdder.addFloatAndSum(i * i + rand, values, rand, 1)
            }
        }

        var maxValue = Int.MIN_VALUE
        // The scan keeps the largest candidate, so result becomes "3352".
        for (candidate in listOf(3, -1, 0, 3352)) {
            if (candidate > maxValue) maxValue = candidate
        }
        result = maxValue.toString()

        // three-sum search over the sorted values
        values.sort()
        // addAll adds triplet members one by one. Equal floats collapse, so the set holds values,
        // not triplets.
        val uniqueTriplets = HashSet<Float>()
        val size = values.size
        // Two-pointer scan per i over the sorted list. With [-2, 0, 1, 2], i = 0 finds -2 + 0 + 2
        // = 0, then 1 and 2 sum too high. The set ends as {-2, 0, 2}, and those three floats are
        // appended.
        for (i in 0 until size) {
            var temp = values.size - 1
            var j = i + 1
            while (j < temp) {
                val sum = values[i] + values[j] + values[temp]
                if (sum < 0.0F) {
                    j++
                } else if (sum > 0.0F) {
                    temp--
                } else {
                    uniqueTriplets.addAll(listOf(values[i], values[j], values[temp]))
                    j++
                }
            }
        }
        // HashSet iteration order is not defined, so the order of the appended values is not
        // fixed.
        values.addAll(uniqueTriplets.toList())
        values.getOrNull(result.toInt())

        var beautifiedParsedValue = stringes.toInt()
        var parsedValue2 = index.toInt()
        var gcdValue = 0
        // Euclid's loop on the parsed number and index: 12 and 18 leave gcdValue 6. An index of 0
        // skips the loop and leaves 0.
        while (parsedValue2 != 0) {
            val temp2 = beautifiedParsedValue % parsedValue2
            beautifiedParsedValue = parsedValue2
            parsedValue2 = temp2
            gcdValue = beautifiedParsedValue
        }
        println("is gcd = $gcdValue")
        // Each edit() is its own editor. apply() updates the in-memory preferences at once and
        // writes to disk in the background.
        sharedPrefs.edit().putString("tokenItem", stringes).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()

        return stringes.toLong() + index + 1
    }

    /**
     * Prints a Fibonacci term chosen by indexOne, then returns value plus the truncated arguments
     * plus computeOrbitIndex's result. An indexOne of 6 gives count 5, and sumRecursive(5, 0, 1)
     * prints 5.
     */
    private fun accumulateTotal(indexOne: Double, index: Double, length: Int, value1: Double, value: Int) : Long {
        var count = indexOne.toInt()
        if (count <= 0) {
            // Only a message: the method does not stop, and with count at or below 0 the decrement
            // makes the next check false.
            println("arg0 must be greater than 0")
        }
        count--
        if (count >= 0) println("than result = ${sumRecursive(count, 0L, 1L)}")
        return value + (indexOne.toLong() + index.toLong() + length + value1.toLong()) +
                computeOrbitIndex(indexOne.toString(), length.toDouble(), length, length)
    }

    private fun buildSequence(value1: Double, length: Long, s: String, deleteCount: Long) : Long {
        val sizes = ListFactory.mergeArrays(2, IntArray((1..100).random()), IntArray((1..100).random()))
        if (sizes.size % 10 != 0) {
            (ListScaledElement.getFractionalElement(sizes, 10) as Number).toInt()
        } else if (sizes.size % 2 != 0) {
            elreRia.QuotientAppender.appendQuotient((ListOffsetScaledGetter.getWithScaledOffset(sizes, 2, 6) as Number).toInt(), 2, values)
        } else if (sizes.size % 3 != 0) {
            val offsetValue = (ListOffsetScaledGetter.getWithScaledOffset(sizes, 3, minOf(8, sizes.size / 3)) as Number).toInt()
            result = (((ListScaledElement.getFractionalElement(sizes, 2) as Number).toInt() + offsetValue).toDouble() / 2).toString()
        } else {
            (ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(sizes, 2, 1) as Number, sizes, 2) as Number).toInt()
        }

        // strip empty bracket pairs until nothing changes
        var stripped = value1.toString()
        do {
            val previousLength = stripped.length
            stripped = stripped.replace("()", "").replace("{}", "").replace("[]", "")
        } while (previousLength != stripped.length)
        println(ListFormatter.formatWithPrefix(values.sorted(), "new list = "))

        // Same leading-integer parse as in parseAndSort: leading spaces skipped, an optional sign,
        // then digits up to the first non-digit. Blank s reaches tempString[0] the same way.
        var start = 0
        while (start < s.length && s[start] == ' ') start++
        if (start == s.length || (s[start] !in '0'..'9' && s[start] != '-' && s[start] != '+')) {
            result = "0"
        }

        val tempString = s.substring(start)
        var lint: Long
        if (tempString[0] == '-') {
            lint = 0L
            for (c1 in tempString.substring(1)) {
                if (c1 in '0'..'9') {
                    lint = lint * 10 - (c1 - '0')
                    if (lint < Int.MIN_VALUE) result += "-2147483648"
                } else {
                    break
                }
            }
        } else {
            val unsigned = if (tempString[0] == '+') tempString.substring(1) else tempString
            lint = 0L
            for (c in unsigned) {
                if (c in '0'..'9') {
                    lint = lint * 10 + (c - '0')
                    if (lint > Int.MAX_VALUE) result += "2147483647"
                } else {
                    break
                }
            }
        }
        result += lint

        val reversed = StringBuilder()
        // Builds s backwards, so "123.0" becomes "0.321".
        for (position in s.length - 1 downTo 0) {
            reversed.append(s[position])
        }
        result = BuilderToString.builderToString(reversed, "reversed.toString()")

        // The bound is the largest value truncated to Int, and an empty list or a largest value
        // below zero gives 0..0.
        result = (0..(values.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random().toString()
        // Both distance scans and the cycle walk key on length truncated to Int.
        val limit = length.toInt()
        var minDistance = Int.MAX_VALUE
        // Finds the smallest gap between two positions below limit whose values truncate to limit.
        // With limit 4 and values starting [4, 1, 4, 4], positions 0, 2 and 3 match and the gap is
        // 1. values needs at least limit entries. With no pair, "2147483647" is appended.
        for (first in 0 until limit) {
            for (second in first + 1 until limit) {
                if (limit == values[first].toInt() && limit == values[second].toInt() ||
                    limit == values[second].toInt() && limit == values[first].toInt()) {
                    val distance = first - second
                    if (minDistance > abs(distance)) {
                        minDistance = abs(distance)
                    }
                }
            }
        }
        result += minDistance

        val job = Job()
        // Fire-and-forget: reading onJoin only fetches the select clause and does not suspend, so
        // this method continues while the coroutine waits one second before printing.
        IoScopeFactory.createIoScope(job).launch {
            delay(1000L)
            println("World!")
        }.onJoin

        // Repeats the random draw and the pair-distance scan exactly as above, appending the
        // second minimum.
        result = (0..(values.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random().toString()
        var minDistance2 = Int.MAX_VALUE
        for (first in 0 until limit) {
            for (second in first + 1 until limit) {
                if (limit == values[first].toInt() && limit == values[second].toInt() ||
                    limit == values[second].toInt() && limit == values[first].toInt()) {
                    val distance = first - second
                    if (minDistance2 > abs(distance)) {
                        minDistance2 = abs(distance)
                    }
                }
            }
        }
        result += minDistance2

        // cycle search treating the values as next indices
        val visitMarks = IntArray(values.size)
        // As in parseAndSort, both pointers start at limit, so an in-range limit makes entryPoint
        // equal limit on the first pass.
        var slowPointer = limit
        var entryPoint = Int.MAX_VALUE
        var fastPointer = slowPointer
        // Same marking scheme as in parseAndSort: bit 1 for slowPointer, bit 2 for fastPointer,
        // and 3 where both have been. A limit outside values' indices ends the walk at once.
        while (entryPoint == Int.MAX_VALUE && slowPointer in values.indices && fastPointer in values.indices) {
            if ((visitMarks[slowPointer] and 1) != 0) {
                slowPointer = -1
            } else {
                visitMarks[slowPointer] = visitMarks[slowPointer] or 1
                if (visitMarks[slowPointer] == 3) {
                    entryPoint = slowPointer
                } else {
                    slowPointer = values[slowPointer].toInt()
                }
            }
            if ((visitMarks[fastPointer] and 2) != 0) {
                break
            }
            visitMarks[fastPointer] = visitMarks[fastPointer] or 2
            if (visitMarks[fastPointer] == 3) {
                entryPoint = min(entryPoint, fastPointer)
                break
            }
            fastPointer = values[fastPointer].toInt()
        }
        result = entryPoint.toString()

        return ParsedLongSum.parseAndSumLongs(s.toDouble().toLong().toString(), value1.toLong() + length, deleteCount) +
                accumulateTotal(s.toDouble(), length.toDouble(), limit, s.toDouble(), s.toDouble().toInt())
    }

    /**
     * Starts a printing coroutine, runs a trial-division prime check on index and returns the
     * truncated arguments plus combineScores' result. The unused sums and roots above still read
     * values[0] and parse result, so values must be non-empty and result numeric.
     */
    private fun checkPrimeSum(value: String, index: Long, value22: Double, index1: Double): Long {
        values.sum()
        abs(values[0])
        sqrt(result.toDouble())
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            // Inclusive range: value22 = 2.0 prints three tagged lines from the coroutine's
            // thread, and a negative value22 prints none.
            for (step in 0..value22.toInt()) {
                println(ThreadTagAppender.appendThreadTag(StringBuilder(), " - ").append(value22).toString())
            }
        }
        values.sum()
        abs(values[0])
        sqrt(result.toDouble())

        val value0 = index.toInt()
        if (value0 <= 1) {
            println("is not prime")
        }
        val indexAsDouble = index.toDouble()
        // Prints "is not prime" once per divisor found from 2 up to the truncated square root. For
        // 12, both 2 and 3 divide, giving two lines. For a negative index, the square root is NaN,
        // toInt gives 0 and the range is empty.
        for (i in 2..sqrt(indexAsDouble).toInt()) {
            if ((value0 % i) == 0) println("is not prime")
        }
        // Separate pass that prints "is prime" only when no divisor was found. 13 checks 2 and 3
        // and prints it, while 0 and 1 fail the first test.
        if (value0 > 1 && (2..sqrt(indexAsDouble).toInt()).none { value0 % it == 0 }) println("is prime")

        return value.toDouble().toLong() + index + value22.toLong() + index1.toLong() +
                combineScores(value.toDouble(), indexAsDouble)
    }

    /**
     * Appends a match range for item to values, prints an average, reduces with Euclid's loop,
     * runs the three-sum and stores the reversed digits of item's whole part in result. It returns
     * item and item2 concatenated as text, followed by checkPrimeSum's number.
     */
    private fun formatSummary(item: Double, item2: Int) : String {
        // first and last index of the item in the values list
        val bounds = mutableListOf(-1.0f, -1.0f)
        val lastPosition = values.size - 1
        // After the first match, a later match records its position in bounds[1] when it is the
        // last entry or its neighbour differs. For [5, 2, 2, 7] and item 2, the match at position
        // 2 is followed by 7, so bounds[1] becomes 2.
        for (position in 0..lastPosition) {
            val current = values[position]
            if (current == item.toFloat()) {
                if (bounds[0] == -1.0f) {
                    PairListSetter.setTwoElements(position.toFloat(), bounds, 0, position.toFloat(), 1)
                } else {
                    if (position == values.lastIndex) {
                        bounds[1] = position.toFloat()
                        break
                    }
                    if (current != values[position + 1]) {
                        bounds[1] = position.toFloat()
                    }
                }
            }
        }
        // The two bound floats, still -1.0f when there was no match, join the shared list.
        values.addAll(bounds)

        if (values.isEmpty()) throw IllegalArgumentException("List cannot be empty.")
        val minValue = values.minOrNull() ?: 0.0f
        val maxValue = values.maxOrNull() ?: 0.0f
        Pair(minValue, maxValue)

        // Scales from full size to 0.6 on both axes, pivoting on the view's own top centre (type 1
        // is relative to self). It starts after 1000 ms, runs for 3000 ms and holds the end state.
        val animation: Animation = ScaleAnimation(1f,0.6f,1f,0.6f,1,0.5f,1,0.0f)
        animation.fillAfter = true
        animation.startOffset = 1000
        animation.duration = 3000

        if (values.isEmpty()) println("List cannot be empty.")
        println(AverageFormatter.formatAverage(values.sum(), values.size, "average list = "))

        // Euclid's loop on item2 and whole: 6 and 9 give 3, and a whole of 0 skips the loop and
        // leaves item2.
        val whole = item.toInt()
        var parsedValue2 = whole
        var gcdValue = item2
        while (parsedValue2 != 0) {
            val remainder = gcdValue % parsedValue2
            gcdValue = parsedValue2
            parsedValue2 = remainder
        }
        result += gcdValue

        // three-sum search over the sorted values
        values.sort()
        val uniqueTriplets = HashSet<Float>()
        val size = values.size
        // Same two-pointer three-sum as in parseAndSort, over the list now holding the bounds too.
        for (i in 0 until size) {
            var temp = values.size - 1
            var j = i + 1
            while (j < temp) {
                val sum = values[i] + values[j] + values[temp]
                if (sum < 0.0F) {
                    j++
                } else if (sum > 0.0F) {
                    temp--
                } else {
                    uniqueTriplets.addAll(listOf(values[i], values[j], values[temp]))
                    j++
                }
            }
        }
        values.addAll(uniqueTriplets.toList())

        result = try {
            // Only the last expression in the let block becomes its value. For -120 that is "-" +
            // "021" with the sign removed, giving "-021". A whole of 0 or more, such as 120,
            // reverses to "021".
            whole.takeIf { it < 0 }?.let { negative ->
                "-" + negative.toString().reversed().replace("-", "")
                "-" + negative.toString().reversed().replace("%", "")
                "-" + negative.toString().reversed().replace(",", ".")
                "-" + negative.toString().reversed().replace("0", "")
                ("-" + negative.toString().reversed().replace("-", "")).toString()
            } ?: whole.toString().reversed()
        } catch (e: Exception) {
            "0"
        }

        // String concatenation: item 2.5 and item2 3 start the text with "2.53", and
        // checkPrimeSum's Long follows.
        return "" + item + item2 + checkPrimeSum(item.toString(), item.toLong(), item, item)
    }

    /**
     * Draws random angles from the range 0 to the largest value, combines their sines and cosines
     * through the scaler helpers and appends random * factor to values. It then records where
     * value occurs, writes the preference keys and returns the parsed inputs plus assembleReport's
     * string parsed as an Int.
     */
    private fun computeOrbitIndex(value: String, item: Double, length: Int, length1: Int): Int {
        val parsed = value.toDouble().toInt()
        val random = (0..parsed.coerceAtLeast(0)).random()
        // 0.017453292519943295 converts degrees to radians
        val radians = (0..(values.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random() * 0.017453292519943295
        // The second angle is a random whole number from 0 up to the truncated first angle in
        // radians, used as is.
        val secondRadians = (0..radians.toInt()).random().toDouble()
        val two = 2.0
        val halfRadians = radians / two
        // Square of the sine of half the first angle.
        val sinSquared = sin(halfRadians) * sin(halfRadians)
        val cosFirst = cos((0..(values.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random() * 0.017453292519943295)
        val scaledFirst = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random(),
            0.017453292519943295, cosFirst)
        val halfSecond = secondRadians / two
        val haversine = SineScaler.sineScaleShift(halfSecond, sin(halfSecond) * scaledFirst, sinSquared)
        val doubled = SineScaler.scaledSineOfRatio(haversine, two, sin(halfSecond))
        val cosSecond = cos((0..(values.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random() * 0.017453292519943295)
        val scaledSecond = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random(),
            0.017453292519943295, cosSecond)
        val offset = sin(halfRadians) * scaledSecond
        val factor = SineScaler.sineScaleShift((random / 2).toDouble(), offset, doubled)
        Atan2Calculator.computeAtan2(1, haversine, sqrt(haversine))
        values.add((random * factor).toFloat())

        // first and last index of the parsed value in the values list
        val range = mutableListOf(-1.0f, -1.0f)
        val lastPosition = values.size - 1
        // Same first and last match search as in formatSummary, here for value parsed as a Float,
        // so value must be numeric text.
        for (position in 0..lastPosition) {
            val current = values[position]
            if (current == value.toFloat()) {
                if (range[0] == -1.0f) {
                    PairListSetter.setTwoElements(position.toFloat(), range, 0, position.toFloat(), 1)
                } else {
                    if (position == values.lastIndex) {
                        range[1] = position.toFloat()
                        break
                    }
                    if (current != values[position + 1]) {
                        range[1] = position.toFloat()
                    }
                }
            }
        }
        values.addAll(range)
        sharedPrefs.edit().putString("tokenItem", item.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()

        val sum = value.toDouble().toInt() + item.toInt() + length + length1
        // The report string is parsed with toInt, so it has to be plain decimal integer text
        // within Int range.
        return assembleReport(item.toLong(), length.toLong(), value.toString(), item.toString(), value).toInt() + sum
    }

    /**
     * Finds the entry nearest a random target, prints a Fibonacci term, may append -1, and splits
     * values around its first entry. It returns the inputs summed with parseAndSort(item1 text,
     * item as a Long), so item must be numeric text.
     */
    private fun computeWeightedSum(item: String, item1: Int, item2: Double, item3: Long): Double {
        val target = (0..(values.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random().toFloat()
        var minValue = abs(values[0] - target)

        // The first distance is exact, but the later ones pass through toInt, so a distance of 2.7
        // counts as 2.
        for (i in 1 until values.size) {
            val diff = AbsoluteDifference.absoluteDifferenceOf(values[i], target).toInt().toFloat()
            if (diff < minValue) {
                minValue = diff
            }
        }

        val firstPart = item2.toInt()

        if (firstPart <= 0){
            println("arg2 must be greater than 0")
        }
        val parsedValue2 = firstPart - 1
        if (parsedValue2 >= 0) {
            // Prints term firstPart - 1 of the same Fibonacci recurrence: item2 = 7.9 gives
            // firstPart 7 and prints 8.
            val reportString2 = "than result = ${accumulateRecursive(parsedValue2, 0,  1)}"
            println(reportString2)
        }

        // Float % keeps the dividend's sign, so only a positive remainder appends -1. A sum of 3.5
        // leaves 1.5 and appends, while sums of -3.5 or 4.0 do not.
        if (values.sum() % 2 > 0) {
            values += -1.0f
        } else {
            values.maxOrNull()!!
        }
        if (item2.toString().isEmpty()) {
            result = ListSizeToString.sizeAsString(values)
        }

        val maxValue = values[0].toInt()
        val decreasingFirstIndex = mutableListOf<Int>()
        val increasingFirstIndex = mutableListOf<Int>()
        // Entries after the first go to one list when their truncated value is at most the
        // first's, otherwise to the other. [3, 1, 5, 3] gives [1, 3] and [5].
        for (i in 1 until values.size) {
            val num = values[i].toInt()
            if (num <= maxValue) decreasingFirstIndex += num else increasingFirstIndex += num
        }

        result = ListsConcatenator.concatListsToString(decreasingFirstIndex, increasingFirstIndex)
        return item.toDouble() + item1 + item2 + item3 +
                parseAndSort(item1.toString(), item.toDouble().toLong())
    }

    /**
     * Sets result from the parity of a ratio, launches two printing coroutines, adjusts values and
     * appends value3's leading integer. It returns value3 and value2 truncated, plus
     * openLinkAndSum's result.
     */
    private fun combineScores(value3: Double, value2: Double) : Int {
        val n = values.size
        var p1 = values[0]
        // Each pass replaces p1, and the last index always takes the first branch. So p1 ends as
        // (n - 1) / values[n - 1] % 2: with four values ending in 2.0 that is 1.5, and "false" is
        // appended.
        for (index in 0..(n-1)) {
            p1 = if (index % 3 == 0 || index == n - 1) {
                index / values[index] % 2
            } else {
                (index + 1) / values[index + 1] % 2
            }
        }
        val positive = p1 > 0
        result = result + (positive && p1 % 2 == 0F)

        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            var total = value3.toInt()
            // The range is 0..0, so this runs once, adds nothing and prints value3's whole part:
            // 4.7 prints "GLobal Scope calculated - 4".
            for (step in 0..(total - total)) {
                total += step
                println("GLobal Scope calculated - $total")
            }
        }
        abs(1)
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            for (step in 0..value3.toInt()) {
                println(ThreadTagAppender.appendThreadTag(StringBuilder(), " - ").append(value3).toString())
            }
        }

        if (value3.toString() == "") {
            result = value3.toString()
        }
        if (value3.toString().length >= 2 && value3.toString()[1] == '*' && value3.toString().length > 0 &&
            (value3.toString()[0] == value3.toString()[0] || value3.toString()[0] == '.')) {
            result = SubstringAppender.appendSubstring(value3.toString(), 1,
                "(this as java.lang.String).substring(startIndex)", result)
        } else if (value3.toString().length >= 2 && value3.toString()[1] == '*') {
            result = SubstringAppender.appendSubstring(value3.toString(), 2,
                "(this as java.lang.String).substring(startIndex)", result)
        }

        val emptyFlag = if (value3.toString().length > 0) {
            if (value3.toString()[0] == value3.toString()[0] || value3.toString()[0] == '.') {
                result = SubstringAppender.appendSubstring(value3.toString(), 1,
                    "(this as java.lang.String).substring(startIndex)", result)
            }
            0
        } else {
            1
        }
        // A Double's text is never empty, so emptyFlag is 0 and result becomes "0", replacing what
        // the substring steps built.
        result = emptyFlag.toString()

        if (values.sum() % 2 > 0) {
            values += -1.0f
        } else {
            values.maxOrNull()!!
        }

        val target = (0..(values.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random().toFloat()
        var nearest = abs(values[0] - target)
        for (i in 1 until values.size) {
            val diff = AbsoluteDifference.absoluteDifferenceOf(values[i], target).toInt().toFloat()
            if (diff < nearest) {
                nearest = diff
            }
        }

        // leading signed integer of the number's text
        var digits = ""
        var negative = false
        // Collects an optional sign and then digits, stopping at the first other character.
        // "-12.5" yields "-12", and "NaN" stops at once with nothing collected.
        for (ch in value3.toString()) {
            if (ch.isDigit()) {
                digits += ch
            } else if (digits.isEmpty() && (ch == '-' || ch == '+')) {
                digits += ch
                negative = ch == '-'
            } else if (!ch.isDigit() && (digits.isNotEmpty() || !ch.isWhitespace())) {
                break
            }
        }
        if (!RegexMatcher.regexContainsMatch("[0-9]", digits)) {
            result += "0"
        }
        // Text that fails to parse, such as "" or a bare "-", appends Int.MIN_VALUE after a minus
        // sign and Int.MAX_VALUE otherwise. "NaN" therefore appends "0" and then 2147483647.
        result += try {
            digits.toInt()
        } catch (e: Exception) {
            if (negative) Int.MIN_VALUE else Int.MAX_VALUE
        }

        val whole = value3.toInt()
        return whole + value2.toInt() + openLinkAndSum(value3, value3.toString(), whole, value3).toInt()
    }

    /**
     * Opens a view intent through contex, starts an unawaited delayed print, rewrites each entry
     * of values by a rule picked from length, repeats the parity step of combineScores and returns
     * the summed inputs plus buildSequence's result. item must be numeric text.
     */
    private fun openLinkAndSum(value: Double, item: String, length: Int, item2: Double): Long {
        Math.hypot(values.sum().toDouble(), result.toDouble())

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))
        contex.startActivity(intent)

        abs(values[0] - value.toFloat())

        val job = Job()
        IoScopeFactory.createIoScope(job).launch {
            delay(1000L)
            println("World!")
        }.onJoin

        val size = values.size
        // For each index, result ends as the last position whose value truncates to that index.
        // The entry at that index is then rewritten by the helper that length selects: 2, 3 (split
        // on threshold) or any other length.
        for (index in 0 until size) {
            val innerSize = values.size
            for (position in 0 until innerSize) {
                if (index == values[position].toInt()) {
                    result = position.toString()
                }
            }
            if (length == 2) {
                val current = values[index]
                DifferenceSetter.setDifferenceAt(current, 0 - length, values, index)
            } else if (length == 3) {
                if (threshold == 0) {
                    val current = values[index]
                    DifferenceSetter.setDifferenceAt(current, 0 - item.toDouble().toInt(), values, index)
                } else {
                    val current = values[index]
                    val p2 = ParsedDifferenceScaler.scaleDifferenceOfParsed(item.toDouble().toInt().toString(), threshold, index)
                    DifferenceSetter.setDifferenceAt(current, p2, values, index)
                }
            } else {
                val current = values[index]
                DifferenceSetter.setDifferenceOffset(values[0], item.toDouble().toInt(), current, values, index)
            }
        }

        val n = values.size
        var p3 = values[0]
        // As in combineScores, only the last index decides p3: (n - 1) / values[n - 1] % 2.
        for (index in 0..(n-1)) {
            p3 = if (index % 3 == 0 || index == n - 1) {
                index / values[index] % 2
            } else {
                (index + 1) / values[index + 1] % 2
            }
        }
        val positive = p3 > 0
        result =  result + (positive && p3 % 2 == 0F)

        val whole = value.toLong()
        return item2.toLong() + (item.toDouble().toLong() + whole + length) +
                buildSequence(value, whole, value.toString(), item.toDouble().toLong())
    }

    /**
     * Returns the Fibonacci term for steps when started with (0, 1): steps 5 gives 5 and steps 0
     * gives 0. There is no tailrec, so each step adds a stack frame, and terms past the 92nd
     * overflow Long.
     */
    private fun sumRecursive(steps: Int, current: Long, next: Long): Long {
        return if (steps != 0) sumRecursive(steps - 1, next, current + next) else current
    }

    /**
     * Appends a range of positions whose values differ from text parsed as a Float, runs a
     * duplicate-skipping three-sum and reverses and splits text into result. It returns its
     * arguments concatenated with computeWeightedSum's Double, so text must be numeric.
     */
    private fun assembleReport(first: Long, second: Long, text: String, extra: String, suffix: String): String {
        // index range of entries differing from the parsed text
        val range = mutableListOf((-100..-1).random().toFloat(), (1..100).random().toFloat())
        val lastPosition = values.size - 1
        for (position in 0..lastPosition) {
            if (values[position] != text.toFloat()) {
                if (range[0] == -1.0f) {
                    PairListSetter.setTwoElements(position.toFloat(), range, 0, position.toFloat(), 1)
                } else {
                    if (position == values.lastIndex) {
                        range[1] = position.toFloat()
                        break
                    }
                    if (values[position] != values[position + 1]) {
                        range[1] = position.toFloat()
                    }
                }
            }
        }
        values.addAll(range)
        abs(1)
        result.toFloat()
        println(ListFormatter.formatWithPrefix(values.sorted(), "new list = "))

        // three-sum search skipping duplicates
        val size = values.size
        val uniqueTriplets = HashSet<Float>()
        values.sort()
        // size is taken after the range was appended. Equal starting values are skipped, and after
        // a hit both pointers pass over repeats. For [-1, -1, 0, 1, 2], the hits are (-1, -1, 2)
        // and (-1, 0, 1), and the set holds {-1, 0, 1, 2}.
        for (i in 0 until size - 2) {
            if (i == 0 || values[i] != values[i - 1]) {
                var right = values.size - 1
                val target = 0 - values[i]
                var left = i + 1
                while (left < right) {
                    if (values[i] + values[left] + values[right] == 0.0F) {
                        uniqueTriplets.addAll(listOf(values[i], values[left], values[right]))
                        while (left < right && values[left] == values[left + 1]) left++
                        while (left < right && values[right] == values[right - 1]) right--
                        left++
                        right--
                    } else if (values[left] + values[right] > target) {
                        right--
                    } else {
                        left++
                    }
                }
            }
        }
        values.addAll(uniqueTriplets)

        val reversed = StringBuilder()
        for (position in text.length - 1 downTo 0) {
            reversed.append(text[position])
        }
        result = BuilderToString.builderToString(reversed, "reversed.toString()")
        val trimmed = text.trim()
        if (trimmed.isEmpty()) {
            result += "0"
        }
        result = RegexSplitCountFormatter.countRegexSplitsAsString("\\s+", trimmed, 0)
        // Concatenation: 6, 6 and "6.0" lead the text as "666.0", followed by extra, suffix and
        // computeWeightedSum's Double.
        return "" + first + second + text + extra + suffix +
                computeWeightedSum(text, text.toDouble().toInt(), text.toDouble(), text.toDouble().toLong())
    }

    /**
     * Same Fibonacci recurrence as sumRecursive: (6, 0, 1) returns 8.
     */
    private fun accumulateRecursive(steps: Int, current: Long, next: Long): Long {
        return if (steps != 0) accumulateRecursive(steps - 1, next, current + next) else current
    }
}
