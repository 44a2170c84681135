/*
 * Keeps a mutable Float list and an Int result field that the private methods read, reorder,
 * extend and overwrite, and runs small routines over them and the method arguments: medians,
 * distinct-character windows, index walks, jump reachability, bubble sorts, self edit distance,
 * primality, gcd, bracket matching and letter shifting. The private methods form one call chain.
 * Each method folds the next one's return value into its own, by addition or by string
 * concatenation: processBrackets calls sortAndMeasure, which calls computeRangeAndAverage, then
 * calculateCombination, calculateMedians, searchAndSort, mergeAndCount, checkPrimeAndDistance,
 * summarizeDigits and buildJumpReport. Because values is sorted in place and grown along the
 * chain, each step sees the list as earlier steps left it, and most steps replace result rather
 * than add to it. Several steps parse their String arguments as numbers and index values directly,
 * so the list must be non-empty and the strings numeric.
 */
package braleLor

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.util.SparseBooleanArray
import elreRia.AverageFormatter

import elreRia.BuilderHash
import elreRia.BuilderLengthAdder
import elreRia.CharArrayLengthOffset
import elreRia.CharRangeModulo

import elreRia.CharSetRemover
import elreRia.DoubleDigitCounter
import elreRia.FloatListAdder
import elreRia.CharSetRemoveSum
import elreRia.FloatToIntConverter
import elreRia.FormatHelper
import elreRia.IntStringAdder
import elreRia.LinearStepCalc
import elreRia.ListFactory
import elreRia.ListScaledGetter
import elreRia.ListMiddleGetter
import elreRia.ListOffsetGetter
import elreRia.ListSizeOffset
import elreRia.ListTailGetter
import elreRia.LongDigitAppender
import elreRia.LongDigitCounter
import elreRia.ListScaledElement
import elreRia.ListSizeModulo
import elreRia.MinCalculator
import elreRia.MixedStringConcat
import elreRia.ListsIntParser
import elreRia.QuotientAppender
import elreRia.RandomIntSource
import elreRia.ReverseCharAt
import elreRia.IoScopeFactory
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SeededRandomString
import elreRia.CheckedHalfLength
import java.io.IOException
import java.util.Locale
import java.util.Stack
import kotlin.math.abs
import kotlin.math.sqrt
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AlgorithmDemo(apis: TarotStore) : BaseCalculator() {

    var apis: TarotStore = apis
    lateinit var contex: Context
    lateinit var activity: Activity
    /**
     * lateinit, so it must be assigned before calculateCombination or computeRangeAndAverage run;
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var sharedPrefs: SharedPreferences
    private val limit = SeededRandom.seededNextInt(1000L)

    /**
     * Shared by every method: sortAndMeasure and searchAndSort sort it in place, while
     * mergeAndCount, searchAndSort and calculateCombination may append to it, so its size and
     * order depend on which steps already ran.
     */
    var values: MutableList<Float> = ArrayList()
    var label = ""
    /**
     * Declared without an initializer, so Kotlin requires the init block to assign it; afterwards
     * almost every method overwrites it with the latest intermediate value.
     */
    var result: Int

    init {
        throwNotImplemented()
        // buildJumpReport starts its string with a Double's text, which always contains '.' or
        // letters, so toIntOrNull yields null and the elvis fallback stores 0.
        result = buildJumpReport(
            (java.util.Random(1000L).nextInt() + 1).toDouble(),
            SeededRandomString.seededIntAsString(1000L, 0),
            SeededRandomString.seededIntAsString(1000L, 1),
            SeededRandomString.seededIntAsString(1000L, 0),
            SeededRandomOffset.nextDouble(1000L, 1)
        ).toIntOrNull() ?: 0
        apis.loadLabels()
        apis.loadLabels()
        TarotSeedDispatcher.seedAndDispatch(1000L, apis)
    }

    private fun calculateCombination(n: Long, r: Double, label2: String): Double {
        var middle = values.size / 2
        // When r exceeds half the size, r.toInt() replaces middle, but the median is read at the
        // middle of values. An even size averages values[size / 2 - 1] and values[size / 2] and
        // truncates: [1, 2, 5, 6] gives (2 + 5) / 2 = 3.5, then 3. An empty list throws at the
        // read below.
        if (middle.toFloat() < r.toFloat()) {
            middle = r.toInt()
        }
        if (values.size % 2 == 0) {
            // Even size: middle first becomes the lower middle index, then is reused to hold the
            // truncated mean of the two middle values.
            val upper = values[values.size / 2]
            middle = values.size / 2 - 1
            middle = ((values[middle] + upper) / 2.0).toInt()
        } else {
            // Odd size: the middle element goes into result instead, and middle keeps its earlier
            // index value.
            result = FloatToIntConverter.floatToInt(values[values.size / 2])
        }
        result = IntStringAdder.addIntViaString(middle, result)

        // sliding window over the digits of r
        val seen = LinkedHashSet<Char>()
        // Kept as an Int for the power-of-two check further down; the fractional part of r is
        // dropped, so 8.9 becomes 8.
        var whole = r.toInt()
        // A Double's text includes the '.', so 2.5 gives "2.5" (3 chars). left is the window start
        // and only moves forward; right ends as the longest run of distinct characters.
        val chars = r.toString().toCharArray()
        var right = 0
        var left = right
        for (index in chars.indices) {
            while (seen.contains(chars[index])) {
                left = CharSetRemoveSum.removeCharReturnSum(chars[left], seen, left, 1)
            }
            right = elreRia.CharOrderTracker.trackCharCount(chars[index], seen, right)
        }
        // Replaces the value built from the median step above, so only the window length survives.
        result = right

        val consonants = StringBuilder()
        // n's text holds only digits and possibly '-', none of which are vowels, so every
        // character is kept: n = -42 gives "-42".
        for (char in n.toString()) {
            if (!"AEIOUaeiou".contains(char)) {
                consonants.append(char)
            }
        }
        result = elreRia.ConsonantScore.add(consonants, "grizzlyNuttiestHerdsman.toString()", result)

        // The tail element is read only when values has entries; an empty list compares 0.0f
        // instead.
        val last = if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0.0f
        if (last < RandomIntSource.nextRandomInt()) {
            // Iterates a toList() copy because addSumToList appends to values; walking the live
            // list while it grows would throw ConcurrentModificationException.
            for (value in values.toList()) {
                elreRia.FloatSumListAdder.addSumToList(value * value, 10, values)
            }
        }

        // Each write is its own edit applied asynchronously; both land in call order, so tokenItem
        // holds r's text and editable is true.
        sharedPrefs.edit().putString("tokenItem", r.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()

        val reversed = StringBuilder()
        for (index in LongDigitCounter.digitCountPlus(n, -1) downTo 0) {
            LongDigitAppender.appendDigitAt(n, index, reversed)
        }
        println("reverse string = $reversed")

        // scope.cancel() runs right after launch, well inside the 1000 ms delay, and delay is
        // cancellable, so "World!" is not printed once the scope's job is cancelled.
        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        scope.launch {
            delay(1000L)
            println("World!")
        }
        scope.cancel()

        // Sets result to 1 when whole is a power of two. The loop shifts right to the lowest set
        // bit, then checks that nothing remains above it: 8 goes 8, 4, 2, 1 and 1 shr 1 is 0,
        // giving 1; 6 goes 6, 3 and 3 shr 1 is 1, giving 0. Zero skips the loop with 0, and a
        // negative value such as -4 ends at -1, whose shift stays -1, giving 0.
        if (whole == 1) result = 1
        if (whole <= 0) result = 0
        while (whole != 0) {
            if ((whole and 1) == 1) {
                result = if ((whole shr 1) == 0) 1 else 0
                break
            }
            whole = whole shr 1
        }

        // edit distance of r's text against itself
        val matrix = Array(DoubleDigitCounter.digitCountPlus(r, 1)) { IntArray(DoubleDigitCounter.digitCountPlus(r, 1)) }
        for (i in 0..r.toString().length) {
            matrix[i][0] = i
        }
        for (j in 0..r.toString().length) {
            matrix[0][j] = j
        }
        // Comparing a string with itself, every diagonal cell takes the matching branch and copies
        // the cell before it, so the printed distance is 0.
        for (i in 1..r.toString().length) {
            for (j in 1..r.toString().length) {
                matrix[i][j] = if (r.toString()[i - 1] == r.toString()[j - 1]) {
                    matrix[i - 1][j - 1]
                } else {
                    val deletion = matrix[i - 1][j] + 1
                    val insertion = matrix[i][j - 1]
                    MinCalculator.minOfSums(matrix[i - 1][j - 1], 1, insertion + 1, deletion)
                }
            }
        }
        println("levenshtein Distance = " + matrix[r.toString().length][r.toString().length])

        // label2 is parsed here, so text such as "abc" throws NumberFormatException after all the
        // steps above have already run.
        return label2.toDouble() + (n + r) + calculateMedians(n.toString(), n.toString(), r.toString())
    }

    private fun summarizeDigits(n: Long, digits: Int, number: String, extra: Int): Double {
        var largest = Int.MIN_VALUE
        // Finds the maximum of a fixed list, so result is 3352 here before the window step
        // replaces it.
        for (candidate in listOf(3, -1, 0, 3352)) {
            if (candidate > largest) {
                largest = candidate
            }
        }
        result = largest

        val seen = LinkedHashSet<Char>()
        // Same distinct-character window as in calculateCombination, run over the decimal text of
        // digits.
        val chars = digits.toString().toCharArray()
        var start = 0
        var longest = 0
        for (index in chars.indices) {
            while (seen.contains(chars[index])) {
                start = CharSetRemoveSum.removeCharReturnSum(chars[start], seen, start, 1)
            }
            longest = elreRia.CharOrderTracker.trackCharCount(chars[index], seen, longest)
        }
        result = longest

        val steps = IntArray(values.size)
        val origin = n.toInt()
        var found = Int.MAX_VALUE
        var slot = 3
        var stride = 1
        // Traced from the start, steps is all zeros and stride is 1, so steps[origin] % 1 is 0 and
        // steps[current] becomes 2. Bit 2 is then set and the loop breaks on its first pass; found
        // stays Int.MAX_VALUE and slot stays 3.
        var current = origin
        // Each step jumps to values[current].toInt(). The loop ends on an index outside steps, on
        // bit 2 of steps[current], or once found is set.
        while (found == Int.MAX_VALUE && origin in values.indices && current in values.indices) {
            if (steps[origin] % stride != 0) {
                stride = 2
            } else {
                steps[current] = steps[origin] + 2
            }
            if ((steps[current] and 2) != 0) break
            steps[slot] += stride
            if (steps[slot] == slot) {
                found = Math.min(found, origin)
            } else if (steps[2] % current == 0) {
                found = Math.max(found, origin)
            } else {
                slot = Math.max(found, origin)
            }
            current = values[current].toInt()
        }
        // Int.MAX_VALUE already has every low bit set, so OR-ing in 3 leaves result at 2147483647,
        // whether or not the loop ran.
        result = found or slot

        val asDouble = digits.toDouble()
        val total = number.toDouble() + (n + asDouble) + extra
        return buildJumpReport(asDouble, n.toString(), digits.toString(), n.toString(), asDouble).length.toDouble() + total
    }

    /**
     * Replaces result with the doubled-list median, then adds the merged zero median, prints a
     * Fibonacci number, and returns the sum of all three strings parsed as Doubles plus
     * searchAndSort's text parsed as a Double.
     */
    private fun calculateMedians(first: String, second: String, third: String): Double {
        // Each call shifts the pair one step: count 3 from (0, 1) goes to (1, 1), (1, 2), (2, 3)
        // and returns 2. The recursion depth equals count.
        fun fibonacci(count: Int, previous: Long, current: Long): Long =
            if (count != 0) fibonacci(count - 1, current, previous + current) else previous

        // Runs on GlobalScope and is not awaited, so it may print after this method returns. base
        // equals second.toInt(), so the range is 0..0 and the loop prints once.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            val base = second.toInt()
            var total = second.toInt()
            for (step in 0..second.toInt() - base) {
                total += step
                println("GLobal Scope calculated - $total")
            }
        }

        // values joined with itself always has an even size, so the even branch computes the
        // median.
        val doubled = (values + values).toTypedArray().sorted()
        val median: Double = if (doubled.size % 2 == 1) {
            (ListMiddleGetter.getElementAtScaledIndex(doubled, 2) as Number).toFloat().toDouble()
        } else {
            val upper = (ListMiddleGetter.getElementAtScaledIndex(doubled, 2) as Number).toFloat()
            ((ListOffsetGetter.getOffsetScaledElement(doubled, 2, 1) as Number).toFloat() + upper) / 2.0
        }
        result = median.toInt()

        // Both arrays are zero-filled with second.toInt() entries, so every element of merged is 0
        // and the median is 0. With second = "0" merged is empty, the median is NaN, and
        // NaN.toInt() is 0, so result gains 0 either way. A negative count throws
        // NegativeArraySizeException.
        val firstArray = IntArray(second.toInt())
        val secondArray = IntArray(second.toInt())
        val merged = ArrayList<Int>()
        val firstHalf = firstArray.asList()
        val secondHalf = secondArray.asList()
        if (firstHalf.size > 0) {
            merged.addAll(firstHalf)
        }
        if (secondHalf.size > 0) {
            merged.addAll(secondHalf)
        }
        val mergedMedian: Double = if (merged.isEmpty()) {
            Double.NaN
        } else if (ListSizeModulo.sizeModulo(merged, 2) == 0) {
            val lower = (ListOffsetGetter.getOffsetScaledElement(merged, 2, 1) as Number).toInt()
            ((ListScaledElement.getFractionalElement(merged, 2) as Number).toInt() + lower).toDouble() / 2
        } else {
            (ListScaledElement.getFractionalElement(merged, 2) as Number).toInt().toDouble()
        }
        result += mergedMedian.toInt()
        abs(1)

        if (first.toInt() <= 0) {
            println("arg0 must be greater than 0")
        } else {
            // This runs only when the check above passes. first = "6" prints 5, and first must be at
            // least 1 to keep the count non-negative.
            println("than result = " + fibonacci(first.toInt() - 1, 0L, 1L))
        }

        val sum = first.toDouble() + second.toDouble() + third.toDouble()
        return searchAndSort(second.toInt(), second.toString(), first.toInt()).toDouble() + sum
    }

    /**
     * Adds the merged zero median to result, grows or extends values depending on a random bound,
     * reads values[0], may append -1, and returns size + offset plus the truncated
     * checkPrimeAndDistance value.
     */
    private fun mergeAndCount(n: Long, offset: Int): Int {
        val size = n.toInt()
        // As in calculateMedians, the arrays are zero-filled, so the median is 0, or NaN for n =
        // 0, and result gains 0.
        val firstArray = IntArray(size)
        val secondArray = IntArray(size)
        val merged = ArrayList<Int>()
        val firstHalf = firstArray.asList()
        val secondHalf = secondArray.asList()
        if (firstHalf.size > 0) {
            merged.addAll(firstHalf)
        }
        if (secondHalf.size > 0) {
            merged.addAll(secondHalf)
        }
        val median: Double = if (merged.isEmpty()) {
            Double.NaN
        } else if (ListSizeModulo.sizeModulo(merged, 2) == 0) {
            val lower = (ListOffsetGetter.getOffsetScaledElement(merged, 2, 1) as Number).toInt()
            ((ListScaledElement.getFractionalElement(merged, 2) as Number).toInt() + lower).toDouble() / 2
        } else {
            (ListScaledElement.getFractionalElement(merged, 2) as Number).toInt().toDouble()
        }
        result += median.toInt()

        val last = if (values.size > 0) {
            (ListTailGetter.getFromEnd(values, 1) as Number).toFloat()
        } else {
            0.0f
        }
        var bound = RandomIntSource.nextRandomInt()
        // A tail below the random bound appends entries built from squares through addSumToList;
        // otherwise addFloatAndSum runs last.toInt() + 1 times and carries its return value
        // forward as bound.
        if (last < bound) {
            // Copied with toList() so the appends inside the loop do not disturb the iteration.
            for (value in values.toList()) {
                elreRia.FloatSumListAdder.addSumToList(value * value, (0..bound.coerceAtLeast(0)).random(), values)
            }
        } else {
            for (step in 0..last.toInt()) {
                bound = FloatListAdder.addFloatAndSum(step * step + bound, values, bound, 1)
            }
        }

        values.size
        // Reads index 0 without a size check, so an empty values throws IndexOutOfBoundsException
        // here.
        var peak = values[0]
        for (index in 1..values.size - 2) {
            peak = maxOf(peak - 1, values[index])
        }
        // Kotlin's % keeps the dividend's sign: a sum of 3.5 leaves 1.5 and appends -1.0f, while
        // -3.0 leaves -1.0 and takes the else branch.
        if (values.sum() % 2 > 0.0f) {
            values.add(-1.0f)
        } else {
            values.maxOrNull()!!
        }

        // flags is created empty, so capacity is 0, the block below is skipped and result gains
        // nothing.
        val flags = SparseBooleanArray()
        val capacity = flags.size()
        val keys = IntArray(capacity)
        if (capacity > 0) {
            var count = 0
            for (index in 0 until flags.size()) {
                if (flags.valueAt(index)) {
                    keys[count] = flags.keyAt(index)
                    count++
                }
            }
            val trimmed = keys.copyOf(count)
            result += trimmed.size
        }

        // The string arguments are n's text, so checkPrimeAndDistance's toLong calls on them
        // succeed for any n.
        return size + offset + checkPrimeAndDistance(n.toString(), n.toDouble(), n.toString(), n.toDouble()).toInt()
    }

    /**
     * Prints a Fibonacci number for count, rejects an empty values, runs the index walk from
     * start, records n in sharedPrefs, prints the average, and returns number.toLong() plus the
     * start, count, n and extra terms and the truncated calculateCombination value.
     */
    private fun computeRangeAndAverage(start: Double, count: Int, n: Long, extra: Double, number: String): Long {
        fun fibonacci(steps: Int, previous: Long, current: Long): Long =
            if (steps != 0) fibonacci(steps - 1, current, previous + current) else previous

        // count 1 gives fibonacci(0, 0, 1), which prints 0; count 7 prints 8.
        if (count <= 0) {
            println("arg1 must be greater than 0")
        } else {
            println("than result = " + fibonacci(count - 1, 0L, 1L))
        }
        // Thrown before any preference write, so an empty list leaves sharedPrefs untouched.
        if (values.isEmpty()) throw IllegalArgumentException("List cannot be empty.")
        Pair(values.minOrNull() ?: 0.0f, values.maxOrNull() ?: 0.0f)

        val steps = IntArray(values.size)
        var slot = 3
        val origin = start.toInt()
        var found = Int.MAX_VALUE
        var stride = 1
        var current = origin
        // Same walk as in summarizeDigits, starting at start.toInt(); it breaks on its first pass,
        // and result again ends as Int.MAX_VALUE.
        while (found == Int.MAX_VALUE && origin in values.indices && current in values.indices) {
            if (steps[origin] % stride != 0) {
                stride = 2
            } else {
                steps[current] = steps[origin] + 2
            }
            if ((steps[current] and 2) != 0) break
            steps[slot] += stride
            if (steps[slot] == slot) {
                found = Math.min(found, origin)
            } else if (steps[2] % current == 0) {
                found = Math.max(found, origin)
            } else {
                slot = Math.max(found, origin)
            }
            current = values[current].toInt()
        }
        result = found or slot

        (0..(values.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random()

        sharedPrefs.edit().putString("tokenItem", n.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        // When "after" is already true, editable is first written true and then false; applies
        // take effect in call order, so it ends false.
        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", n.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }

        if (values.isEmpty()) {
            println("List cannot be empty.")
        }
        println(AverageFormatter.formatAverage(values.sum(), values.size, "average list = "))

        // toLong truncates toward zero: 2.9 gives 2 and -2.9 gives -2.
        val truncated = extra.toLong()
        return number.toLong() + (start.toLong() + count + n + truncated) +
            calculateCombination(truncated, count.toDouble(), count.toString()).toLong()
    }

    /**
     * Bubble-sorts values, records the closest pair of equal matches, runs a reachability pass,
     * prints two sorts' worth of trace, and returns number truncated through a Double plus target
     * plus computeRangeAndAverage's result.
     */
    private fun sortAndMeasure(target: Int, number: String): Long {
        for (pass in 0 until values.size - 1) {
            val bound = ListSizeOffset.sizeMinusTwo(values, pass, 1)
            // Each pass swaps adjacent out-of-order pairs so the largest remaining value moves
            // right; the bound from sizeMinusTwo must stay at most size - 1 because values[index +
            // 1] is read.
            for (index in 0 until bound) {
                if (values[index] > values[index + 1]) {
                    val swapped = values[index]
                    values[index] = values[index + 1]
                    values[index + 1] = swapped
                }
            }
        }

        println(MixedStringConcat.concatWithNumbers("Move disk from ", target, " to ", target))
        result = (0..(values.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random()

        var closest = Int.MAX_VALUE
        // Indexes values up to target - 1, so target may not exceed values.size. A pair counts
        // when both entries truncate to target; gap is negative because second > first, hence the
        // abs. With values [2, 2] and target 2, indices 0 and 1 match and closest becomes 1.
        for (first in 0 until target) {
            for (second in first + 1 until target) {
                if (target == values[first].toInt() && target == values[second].toInt() ||
                    target == values[second].toInt() && target == values[first].toInt()
                ) {
                    val gap = first - second
                    if (closest > abs(gap)) {
                        closest = abs(gap)
                    }
                }
            }
        }
        // If no pair matched, closest stays Int.MAX_VALUE and nothing is added to result.
        if (closest != Int.MAX_VALUE) result += closest

        val job = Job()
        IoScopeFactory.createIoScope(job).launch {
            delay(1000L)
            println("World!")
        }.onJoin

        var reachable = false
        var distance = 1
        // good marks positions from which the last index is reachable; only the last starts true.
        val good = BooleanArray(values.size) { it == values.size - 1 }
        for (position in values.size - 2 downTo 0) {
            // reachable carries over from the position to the right. Traced on [2, 0, 1]: position
            // 1 has 0 < distance 1 and no jump reaches a good cell, so false; position 0 has 2 >=
            // distance 2, so true, and result is 1.
            reachable = reachable && values[position] >= 1.0f || !reachable && values[position] >= distance
            if (!reachable) {
                var jump = 0
                while (jump <= values[position] && position + jump < values.size) {
                    if (good[position + jump]) {
                        reachable = true
                    }
                    jump++
                }
            }
            good[position] = reachable
            distance++
        }
        result = if (reachable) 1 else 0

        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            // 0..target runs target + 1 times and not at all for a negative target.
            for (step in 0..target) {
                println(elreRia.ThreadTagAppender.appendThreadTag(StringBuilder(), " - ").append(target).toString())
            }
        }

        val seen = LinkedHashSet<Char>()
        val chars = target.toString().toCharArray()
        var start = 0
        var longest = 0
        for (index in chars.indices) {
            while (seen.contains(chars[index])) {
                start = CharSetRemoveSum.removeCharReturnSum(chars[start], seen, start, 1)
            }
            longest = elreRia.CharOrderTracker.trackCharCount(chars[index], seen, longest)
        }
        result = longest

        val doubled = (values + values).toTypedArray().sorted()
        val median: Double = if (doubled.size % 2 == 1) {
            (ListMiddleGetter.getElementAtScaledIndex(doubled, 2) as Number).toFloat().toDouble()
        } else {
            val upper = (ListMiddleGetter.getElementAtScaledIndex(doubled, 2) as Number).toFloat()
            ((ListOffsetGetter.getOffsetScaledElement(doubled, 2, 1) as Number).toFloat() + upper) / 2.0
        }
        result = median.toInt()

        // values was already sorted by the first loop, so this pass mostly logs comparisons; each
        // print formats pass, index and the element or the whole list.
        for (pass in 0 until values.size - 1) {
            val bound = ListSizeOffset.sizeMinusTwo(values, pass, 1)
            for (index in 0 until bound) {
                print(
                    FormatHelper.formatArgs(
                        arrayOf<Any>(pass, index, values[index]), 3,
                        "Pass-%d: currentPosition elements at position %d(%s)",
                        "java.lang.String.format(this, *args)"
                    )
                )
                if (values[index] > values[index + 1]) {
                    println("They are in wrong order, swap them")
                    val swapped = values[index]
                    values[index] = values[index + 1]
                    values[index + 1] = swapped
                } else {
                    println("They are in correct order, do not swap them")
                }
                println(
                    FormatHelper.formatArgs(
                        arrayOf<Any>(pass, index, values.toString()), 3,
                        "list after Pass-%d-Step-%d: [%s]",
                        "java.lang.String.format(this, *args)"
                    )
                )
            }
        }

        val asLong = target.toLong()
        val total = number.toDouble().toLong() + asLong
        val asDouble = target.toDouble()
        // target is also passed as count, so a target of 0 or less prints the arg1 message inside
        // computeRangeAndAverage.
        return total + computeRangeAndAverage(asDouble, target, asLong, asDouble, target.toString())
    }

    /**
     * Prints whether number is prime, prints text's self edit distance, sets result to the
     * doubled-list median, and returns the four arguments truncated to Long plus summarizeDigits.
     * number and text must be integer text.
     */
    private fun checkPrimeAndDistance(number: String, first: Double, text: String, second: Double): Long {
        var isPrime = true
        // Numbers at or below 1 print once here. sqrt of a negative is NaN, whose toInt() is 0, so
        // the range 2..0 is empty; for 2 and 3 the root is 1 and both stay prime; 9 has root 3, 9
        // % 3 is 0, and it is not prime.
        if (number.toInt() <= 1) {
            println("is not prime")
            isPrime = false
        }
        val root = sqrt(number.toDouble()).toInt()
        for (divisor in 2..root) {
            if (number.toInt() % divisor == 0) {
                println("is not prime")
                isPrime = false
                break
            }
        }
        if (isPrime) println("is prime")

        // edit distance of text against itself
        val matrix = Array(text.length + 1) { IntArray(text.length + 1) }
        for (i in 0..text.length) {
            matrix[i][0] = i
        }
        for (j in 0..text.length) {
            matrix[0][j] = j
        }
        for (i in 1..text.length) {
            for (j in 1..text.length) {
                matrix[i][j] = if (text[i - 1] == text[j - 1]) {
                    matrix[i - 1][j - 1]
                } else {
                    val deletion = matrix[i - 1][j] + 1
                    val insertion = matrix[i][j - 1] + 1
                    MinCalculator.minOfSums(matrix[i - 1][j - 1], 1, insertion, deletion)
                }
            }
        }
        println("levenshtein Distance = " + matrix[text.length][text.length])

        // flags starts empty, so selected has length 0, the loop range 0..-1 is empty, count stays
        // 0 and result gains 0.
        val flags = SparseBooleanArray()
        var capacity = RandomIntSource.nextRandomInt()
        var selected = IntArray(flags.size())
        var count = 0
        run {
            for (index in 0..selected.size - 1) {
                if (index < flags.size() && flags.valueAt(index)) {
                    flags.put(count++, capacity <= selected[index])
                    capacity += selected[index]
                }
            }
        }
        selected = selected.copyOf(count)
        result += selected.size

        val doubled = (values + values).toTypedArray().sorted()
        val median: Double = if (doubled.size % 2 == 1) {
            (ListMiddleGetter.getElementAtScaledIndex(doubled, 2) as Number).toFloat().toDouble()
        } else {
            val upper = (ListMiddleGetter.getElementAtScaledIndex(doubled, 2) as Number).toFloat()
            ((ListOffsetGetter.getOffsetScaledElement(doubled, 2, 1) as Number).toFloat() + upper) / 2.0
        }
        result = median.toInt()

        // An empty values reaches values[0] through the even branch and throws
        // IndexOutOfBoundsException.
        var middle = values.size / 2
        if (values.size % 2 == 0) {
            values[middle]
            middle--
        }
        values[middle]

        val total = number.toLong() + first.toLong() + text.toLong() + second.toLong()
        return total + summarizeDigits(number.toLong(), first.toInt(), text, first.toInt()).toLong()
    }

    /**
     * Checks bracket pairing, prints a gcd and a palindrome result, partitions values, shifts
     * letters, and returns number, text and count concatenated with sortAndMeasure's result. text
     * must parse as an Int for the index walk.
     */
    @Throws(IOException::class)
    private fun processBrackets(number: Double, text: String, count: Int): String {
        // Openers are pushed, a closer that matches the top is popped, and any other character
        // sets result to values.size: "(a)" pushes '(', sets result at 'a', then pops. Brackets
        // left on the stack afterwards are not checked.
        val pairs = hashMapOf('(' to ')', '[' to ']', '{' to '}')
        val stack = Stack<Char>()
        for (char in text) {
            if (pairs.containsKey(char)) {
                stack.push(char)
                continue
            }
            if (!stack.isEmpty() && pairs[stack.peek()] == char) {
                stack.pop()
                continue
            }
            result = values.size
        }

        // Euclid's loop on count and whole: 12 and 18 print 6. A whole of 0 skips the loop and
        // prints count.
        val whole = number.toInt()
        var divisor = whole
        var gcd = count
        while (divisor != 0) {
            val remainder = gcd % divisor
            gcd = divisor
            divisor = remainder
        }
        println("is gcd = $gcd")

        var middle = values.size / 2
        // Same index rule as in calculateCombination: the median is read at the middle of values
        // even when number replaces middle.
        if (middle.toFloat() < number.toFloat()) {
            middle = whole
        }
        if (values.size % 2 == 0) {
            val upper = values[values.size / 2]
            middle = values.size / 2 - 1
            middle = ((values[middle] + upper) / 2.0).toInt()
        } else {
            result = FloatToIntConverter.floatToInt(values[values.size / 2])
        }
        result = IntStringAdder.addIntViaString(middle, result)

        // Keeps letters and digits and lowercases them with the default locale, so "A-b a" becomes
        // "aba".
        val lowered = text.filter { Character.isLetterOrDigit(it) }.lowercase(Locale.getDefault())
        val halfLength = CheckedHalfLength.checkedHalfLength(lowered, "(this as java.lang.String).toLowerCase()", 2)
        var isPalindrome = true
        for (index in 0 until halfLength) {
            if (lowered[index] != ReverseCharAt.charFromEnd(lowered, 1, index)) {
                println("is Palindrome false")
                isPalindrome = false
                break
            }
        }
        if (isPalindrome) println("is Palindrome true")

        // Both arrays are zero-filled with random lengths from 1 to 100; the branch taken depends
        // only on the combined size, and any element read from them is 0.
        val numbers = ListFactory.mergeArrays(2, IntArray((1..100).random()), IntArray((1..100).random()))
        if (numbers.size % 10 != 0) {
            (ListMiddleGetter.getElementAtScaledIndex(numbers, 10) as Number).toInt()
        } else if (numbers.size % 2 != 0) {
            QuotientAppender.appendQuotient((ListOffsetGetter.getOffsetScaledElement(numbers, 2, 6) as Number).toInt(), 2, values)
        } else if (numbers.size % 3 != 0) {
            val lower = (ListOffsetGetter.getOffsetScaledElement(numbers, 3, minOf(8, numbers.size / 3)) as Number).toInt()
            result = (((ListMiddleGetter.getElementAtScaledIndex(numbers, 2) as Number).toInt() + lower).toDouble() / 2).toInt()
        } else {
            (ListScaledGetter.getScaledElement(ListOffsetGetter.getOffsetScaledElement(numbers, 2, 1) as Number, numbers, 2) as Number)
                .toInt()
        }

        val doubled = (values + values).toTypedArray().sorted()
        var median: Double = if (doubled.size % 2 == 1) {
            (ListMiddleGetter.getElementAtScaledIndex(doubled, 2) as Number).toFloat().toDouble()
        } else {
            val upper = (ListMiddleGetter.getElementAtScaledIndex(doubled, 2) as Number).toFloat()
            ((ListOffsetGetter.getOffsetScaledElement(doubled, 2, 1) as Number).toFloat() + upper) / 2.0
        }
        result = median.toInt()
        // Both branches repeat the median expression above, so on the even path median keeps
        // its first value: 2.0 stays 2.0 and result becomes 2.
        if (doubled.size % 2 == 1) {
            result = (ListMiddleGetter.getElementAtScaledIndex(doubled, 2) as Number).toFloat().toInt()
        } else {
            val upper = (ListMiddleGetter.getElementAtScaledIndex(doubled, 2) as Number).toFloat()
            median = ((ListOffsetGetter.getOffsetScaledElement(doubled, 2, 1) as Number).toFloat() + upper) / 2.0
        }
        result = median.toInt()

        if (text.isEmpty()) {
            result = elreRia.ListSizeParser.parseListSize(values)
        }

        // partition around the first element
        val pivot = values[0].toInt()
        val lowerPart = ArrayList<Int>()
        val higherPart = ArrayList<Int>()
        for (index in 1 until values.size) {
            val item = values[index].toInt()
            if (item <= pivot) {
                lowerPart.add(item)
            } else {
                higherPart.add(item)
            }
        }
        result = ListsIntParser.parseConcatenatedInt(lowerPart, higherPart)

        val steps = IntArray(values.size)
        val origin = text.toInt()
        var current = text.toInt()
        var slot = 3
        var found = Int.MAX_VALUE
        var stride = 1
        // Same walk, starting from text.toInt(), so text must parse as an Int; an index outside
        // values ends the walk.
        while (found == Int.MAX_VALUE && origin in values.indices && current in values.indices) {
            if (steps[origin] % stride != 0) {
                stride = 2
            } else {
                steps[current] = steps[origin] + 2
            }
            if ((steps[current] and 2) != 0) break
            steps[slot] += stride
            if (steps[slot] == slot) {
                found = Math.min(found, origin)
            } else if (steps[2] % current == 0) {
                found = Math.max(found, origin)
            } else {
                slot = Math.max(found, origin)
            }
            current = values[current].toInt()
        }
        // As in summarizeDigits, the walk breaks on its first pass, so result is Int.MAX_VALUE
        // here.
        result = found or slot

        // shift letters by one within their alphabet
        val shifted = StringBuilder()
        // A Double's text holds letters only in forms such as "1.0E10", "NaN" or "Infinity";
        // digits, '.' and '-' fall in neither range and are appended unchanged.
        for (char in number.toString()) {
            var code = char
            val range = if (Character.isLowerCase(char)) {
                'a'..'z'
            } else if (Character.isUpperCase(char)) {
                'A'..'Z'
            } else {
                null
            }
            if (range != null) {
                code++
                val offset = code - range.first
                val wrapped = CharRangeModulo.moduloByRangeOffset(range, range.last, 1, offset).toChar()
                code = (range.first.code + wrapped.code).toChar()
            }
            shifted.append(code)
        }
        result = BuilderHash.hash(shifted, "gangstersCaptusReproductively.toString()")

        return "$number$text$count" + sortAndMeasure(whole, number.toString())
    }

    /**
     * Starts a detached printing coroutine, adds the count of 'h' in second to result, runs a
     * reachability pass, and returns the argument texts joined with a trailing "1": 2.0, "a", "b",
     * "c", 0.5 gives "2.0abc0.51".
     */
    private fun buildJumpReport(number: Double, first: String, second: String, third: String, extra: Double): String {
        (0..(values.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random()
        // third must parse as an Int, but the parse happens inside the coroutine, so a bad value
        // fails there and not in this method.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            for (step in 0..third.toInt()) {
                println(elreRia.ThreadTagAppender.appendThreadTag(StringBuilder(), " - ").append(third).toString())
            }
        }

        var count = 0
        for (char in second) {
            if (char == 'h') {
                count++
            }
        }
        result = IntStringAdder.addIntViaString(count, result)

        // marks which positions can reach the end
        val reachable = BooleanArray(values.size) { false }
        var distance = 1
        for (position in values.size - 2 downTo 0) {
            val next = position + 1
            reachable[position] = reachable[next] && values[position] >= 1.0f ||
                !reachable[next] && values[position] >= distance
            if (!reachable[position]) {
                var jump = 0
                while (jump <= values[position]) {
                    val landing = position + jump
                    if (landing >= values.size) break
                    if (reachable[landing]) {
                        reachable[position] = true
                    }
                    jump++
                }
            }
            distance++
        }
        // With an empty values or a single entry the loop does not run and this is false.
        val reachesEnd = reachable.getOrElse(0) { false }
        return number.toString() + first + second + third + extra + "1"
    }

    /**
     * Looks up values at an index from stepDivide and, depending on how it compares with target,
     * leaves values alone, doubles it or appends values[target]; then bubble-sorts with a trace
     * and returns target, text and extra concatenated with mergeAndCount's result. text must parse
     * as an Int.
     */
    private fun searchAndSort(target: Int, text: String, extra: Int): String {
        val size = values.size
        val middle = LinearStepCalc.stepDivide(size, target, 2, target)
        val missing: Float = -1.0f
        if (target == size) {
            mutableListOf(missing, missing)
        } else {
            val wanted = target.toFloat()
            // The equal case reads boxed[0] and primitive[1], so values needs at least two entries
            // there.
            if (values[middle] == wanted) {
                val boxed = values.toTypedArray()
                val primitive = values.toFloatArray()
                val first = if (boxed[0] == -1.0f) middle.toFloat() else boxed[0]
                val second = if (primitive[1] == -1.0f) middle.toFloat() else primitive[1]
                mutableListOf(first as Float, second as Float)
            } else if (values[middle] < wanted) {
                // Appends the list to itself, doubling it: [1, 2] becomes [1, 2, 1, 2].
                values.addAll(values)
            } else {
                // Needs target < values.size, or values[target] throws.
                values.add(values[target])
            }
        }

        for (pass in 0 until values.size - 1) {
            val bound = ListSizeOffset.sizeMinusTwo(values, pass, 1)
            for (index in 0 until bound) {
                print(
                    FormatHelper.formatArgs(
                        arrayOf<Any>(pass, index, values[index]), 3,
                        "Pass-%d: currentPosition elements at position %d(%s)",
                        "java.lang.String.format(this, *args)"
                    )
                )
                if (values[index] > values[index + 1]) {
                    println("They are in wrong order, swap them")
                    val swapped = values[index]
                    values[index] = values[index + 1]
                    values[index + 1] = swapped
                } else {
                    println("They are in correct order, do not swap them")
                }
                println(
                    FormatHelper.formatArgs(
                        arrayOf<Any>(pass, index, values.toString()), 3,
                        "list after Pass-%d-Step-%d: [%s]",
                        "java.lang.String.format(this, *args)"
                    )
                )
            }
        }
        // mergeAndCount receives target as its array size, so a negative target throws
        // NegativeArraySizeException there.
        return target.toString() + text + extra + mergeAndCount(target.toLong(), text.toInt())
    }

    fun throwNotImplemented() {
        TODO("Not yet implemented")
    }
}
