/*
 * Runs a chain of small numeric routines over one shared Float list, values, and one shared Int,
 * score, which most methods read and overwrite; the routines include medians, sieves, prime tests,
 * sorting, bracket stripping, digit reversal, permutations and distance formulas. The init block
 * starts the chain with somethingElse. Each private method then ends by calling the next and
 * folding its result into its own return value, through medianReport, partition, hashCode, maths,
 * operatorInvalidation, permuteAndFormat, collectStatistics and bubbleSortValues in that order,
 * and shouldPerformOperation also ends in somethingElse. Several steps join results into text,
 * which the caller parses back into a number. values is only appended to, sorted or swapped in
 * place and never shrinks, so the order of calls decides which later index reads are in range.
 */
package braleLor

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Point
import android.util.SparseBooleanArray
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import elreRia.AbsoluteDifference
import elreRia.SubstringHelper

import elreRia.ListFactory
import elreRia.RandomIntSource
import elreRia.Atan2Calculator
import elreRia.AverageFormatter
import elreRia.ListSizeOffset
import elreRia.CharAppender

import elreRia.CharSetRemover
import elreRia.CosineScaler
import elreRia.DigitCharAppender
import elreRia.Atan2Scaler
import elreRia.QuotientAppender
import elreRia.IndexedValueSetter
import elreRia.IndexedProductAppender
import elreRia.ParsedDivideOffset
import elreRia.IntStringAdder
import elreRia.ListScaledGetter
import elreRia.ListScaledElement
import elreRia.ListOffsetGetter
import elreRia.LongSumCalculator
import elreRia.NumberTruncator
import elreRia.PermutationInserter
import elreRia.DroppedListIterator
import elreRia.IntListProductAdder
import elreRia.RegexMatcher
import elreRia.SineScaler
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.ListIndexDuplicator
import elreRia.ListSizeModulo

import java.util.Random
import java.util.Stack
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Multiplying a whole number of degrees by this factor gives radians, the same scaling
 * Math.toRadians applies; 180 times it is about 3.14159. Each use multiplies an angle drawn from 0
 * up to the largest value in values, truncated to Int.
 */
private const val DEGREES_TO_RADIANS = 0.017453292519943295

/**
 * Every private method reads or rewrites values or score, and a single construction runs the whole
 * chain once through the init block, which is also the only place apis is used.
 */
class PrimeAndPermutationDemo(var apis: TarotStore) : BaseTask() {
    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences
    private val limit: Int = SeededRandom.seededNextInt(1000L)
    /**
     * Shared working list. Methods append markers, distances, set members and copies to it, sort
     * it and index into it, and nothing removes elements; reads such as values[0], values.first()
     * and values.random() need at least one element.
     */
    var values: MutableList<Float> = ArrayList()
    var name: String = ""
    /**
     * Has no initializer, so the init block must assign it before construction finishes. Most
     * methods overwrite it several times, so only the last write in a call survives, and earlier
     * writes matter only where they feed a later expression.
     */
    var score: Int

    init {
        throwNotImplementedException()
        // Random seeded with 1000 gives the same first nextInt on every run, so the first argument
        // is repeatable; the Double that somethingElse returns is truncated toward zero by toInt.
        score = somethingElse(
            Random(1000L).nextInt() + 0,
            SeededRandomOffset.seededIntPlus(1000L, 0).toLong(),
            SeededRandomOffset.seededIntPlus(1000L, 0),
            SeededRandomOffset.seededIntPlus(1000L, 0),
            SeededRandomOffset.seededIntPlus(1000L, 0)
        ).toInt()
        apis.loadNames()
        apis.loadNames()
    }

    private fun somethingElse(cobid: Int, nodeId: Long, index: Int, subIndex: Int, sdoCommandSpecifier: Int): Double {
        if (cobid.toString() == "") {
            score = cobid
        }

        if (cobid.toString().length >= 2 && cobid.toString()[1] == '*' && cobid.toString().isNotEmpty() &&
            (cobid.toString()[0] == cobid.toString()[0] || cobid.toString()[0] == '.')
        ) {
            score = SubstringHelper.addParsedSubstring(
                cobid.toString(), 1, "(this as java.lang.String).substring(startIndex)", score
            )
        } else if (cobid.toString().length >= 2 && cobid.toString()[1] == '*') {
            score = SubstringHelper.addParsedSubstring(
                cobid.toString(), 2, "(this as java.lang.String).substring(startIndex)", score
            )
        }

        // The block's trailing 0 is the value of the whole if expression, so the addition inside
        // runs and is then replaced; an Int's text is never empty, so score leaves this statement
        // as 0 for every cobid. Inside, substring(1) drops the first character, so -12 gives 12,
        // and 7 gives empty text, which toIntOrNull turns into 0.
        score = if (cobid.toString().isNotEmpty()) {
            if (cobid.toString()[0] == cobid.toString()[0] || cobid.toString()[0] == '.') {
                score += cobid.toString().substring(1).toIntOrNull() ?: 0
            }
            0
        } else {
            1
        }

        // Find the first and last position of nodeId in the values
        val positions = mutableListOf(-1f, -1f)
        // Both slots start at -1 as a not-found marker. The first match sets both to its index,
        // and later matches move only the end slot, at the end of a run or at the last index.
        // Example: values [5, 3, 3, 7] with nodeId 3 gives [1, 2]. Matching is Float equality with
        // nodeId.toFloat().
        for (j in 0 until values.size) {
            val current = values[j]
            if (current == nodeId.toFloat()) {
                if (positions[0] == -1f) {
                    positions[0] = j.toFloat()
                    positions[1] = j.toFloat()
                } else {
                    // Testing for the last index first keeps the read of values[j + 1] below in
                    // range.
                    if (j == values.lastIndex) {
                        positions[1] = j.toFloat()
                        break
                    }
                    if (current != values[j + 1]) {
                        positions[1] = j.toFloat()
                    }
                }
            }
        }

        // Both slots are appended even when nodeId is absent, so every call grows values by two,
        // adding -1 and -1 in that case.
        values.addAll(positions)

        val job = Job()

        val scope = CoroutineScope(Dispatchers.IO + job)

        // The scope is cancelled straight after launch and nothing waits for the coroutine, so the
        // print runs only if the IO dispatcher starts it before the cancellation lands.
        scope.launch {
            println("Delete Firebase Instance ID")
        }
        scope.cancel()
        job.cancel()

        return medianReport(nodeId, subIndex.toString()).toDouble() +
                (cobid.toDouble() + nodeId + index + subIndex + sdoCommandSpecifier)
    }

    private fun operatorInvalidation(i: Double, objNo: String, index: Long, subIndex: Long, sdoCommandSpecifier: Long): Int {
        if (subIndex.toString().isEmpty()) {
            score = 0
        }
        // Longest run of digits without a repeated character
        val st = LinkedHashMap<Char, Int>()
        // res is a half-open window [first, second) over the digit text and starts at length 1.
        // Example: subIndex 1213 grows res to (0, 2) at "12" and keeps it when the second 1 moves
        // start to 1. It then widens to (1, 4) for "213", so score becomes 3. A minus sign counts
        // as a character.
        var res = Pair(0, 1)
        var start = 0
        var j = 0
        val n = subIndex.toString().length
        while (j < n) {
            val c = subIndex.toString()[j]
            if (st.containsKey(c)) {
                // start jumps past the previous index of the repeated character.
                start = st[c]!! + 1
            }
            res =
                if (res.second - res.first < j - start + 1) Pair(
                    start,
                    j + 1
                ) else res
            st[c] = j
            j++
        }
        score = res.second - res.first

        // The delay between two task steps
        val timeDilation = 5_000L

        val taskProcedure = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")

        // Let these tasks be executed three times
        val repetitionsOfTasks = 3

        // Each launch runs on GlobalScope's default dispatcher and is not joined, so this method
        // returns at once. Each of the three coroutines keeps printing for about 20 seconds: four
        // steps with a 5,000 ms delay after each.
        repeat(repetitionsOfTasks) {
            GlobalScope.launch {
                println("${Thread.currentThread().name} has started")
                // Execute tasks in the taskProcedure sequentially every 5 seconds
                for (task in taskProcedure) {
                    println("${Thread.currentThread().name} - $task")
                    delay(timeDilation)
                }
            }
        }

        // Sieve of Eratosthenes up to index
        val primeArray = ArrayList<Int>()
        val upperLimit = index.toInt()
        // Sized upperLimit + 1 so that candidate can index upperLimit itself; an index below -1
        // makes the size negative and the array constructor throws. Entries 0 and 1 stay true, but
        // the loop starts at 2, so only entries from 2 up are used.
        val isPrimeArray = BooleanArray(upperLimit + 1) { true }
        for (candidate in 2..upperLimit) {
            if (isPrimeArray[candidate]) {
                // The helper's result is the first multiple crossed out; the while loop then steps
                // by candidate until it passes upperLimit. No other line adds to primeArray.
                var multiple = IntListProductAdder.addIntReturnProduct(candidate, primeArray, candidate, 2)
                while (multiple <= upperLimit) {
                    isPrimeArray[multiple] = false
                    multiple += candidate
                }
            }
        }
        println("generated Primes = $primeArray")

        // toInt truncates toward zero, so an i of 7.9 tests and sieves up to 7.
        val number = i.toInt()
        println("Move disk from $i to $i")

        val merged = ListFactory.mergeArrays(2, IntArray((1..100).random()), IntArray((1..100).random()))
        // Any size that is not a multiple of 10 takes the first branch. A multiple of 10 is even,
        // so the odd-size test fails for it and the multiple-of-3 test decides: 20 takes the third
        // branch and 30 the last.
        if (merged.size % 10 != 0) {
            (ListScaledElement.getFractionalElement(merged, 10) as Number).toInt()
        } else if (merged.size % 2 != 0) {
            QuotientAppender.appendQuotient((ListOffsetGetter.getAtSizeOffset(merged, 2, 6) as Number).toInt(), 2, values)
        } else if (merged.size % 3 != 0) {
            val upper = (ListOffsetGetter.getAtSizeOffset(merged, 3, 8) as Number).toInt()
            score = (((ListScaledElement.getFractionalElement(merged, 2) as Number).toInt() + upper).toDouble() / 2).toInt()
        } else {
            (ListScaledGetter.getScaledElement(ListOffsetGetter.getAtSizeOffset(merged, 2, 1) as Number, merged, 2) as Number).toInt()
        }

        // Sieve of Eratosthenes up to i
        val primeArray2 = ArrayList<Int>()
        val isPrimeArray2 = BooleanArray(number + 1) { true }
        for (candidate in 2..number) {
            if (isPrimeArray2[candidate]) {
                var multiple = IntListProductAdder.addIntReturnProduct(candidate, primeArray2, candidate, 2)
                while (multiple <= number) {
                    isPrimeArray2[multiple] = false
                    multiple += candidate
                }
            }
        }
        println("generated Primes = $primeArray2")

        // Collect triples of values that add up to zero
        val size = values.size
        // The set starts empty and collects only zero-sum members.
        val triples = HashSet<Float>()
        // Ascending order puts equal values side by side, which the duplicate skips below rely on.
        // It also lets the scan raise low for a larger sum or lower high for a smaller one.
        values.sort()
        // first stops two places before the end so low and high each still have an element; size
        // is read before the loop, and values does not change inside it.
        val last = size - 2
        for (first in 0 until last) {
            val second = first + 1
            // Skipping a first value equal to its predecessor avoids repeating the same search.
            if (first == 0 || values[first] != values[first - 1]) {
                var high = values.size - 1
                val target = 0 - values[first]
                var low = second
                while (low < high) {
                    val partial = values[low] + values[first]
                    if (values[high] + partial == 0.0f) {
                        // The set takes single numbers, not triples. For sorted [-2, -1, 0, 1, 3],
                        // the hits (-2, -1, 3) and (-1, 0, 1) leave the five members -2, -1, 0, 1
                        // and 3.
                        triples.addAll(listOf(values[first], values[low], values[high]))
                        // After a hit, low and high move past equal neighbours so the same pair is
                        // not counted again; low then steps once more here, and high once more at
                        // the bottom of the loop.
                        while (low < high && values[low] == values[low + 1]) {
                            low++
                        }
                        while (low < high && values[high] == values[high - 1]) {
                            high--
                        }
                        low++
                    } else if (!(values[high] + values[low] > target)) {
                        low++
                        continue
                    }
                    high--
                }
            }
        }
        // The members are appended in the set's iteration order.
        values.addAll(triples)

        // Read a signed integer from the start of objNo
        var str = ""
        var negative = false
        // Leading whitespace is skipped, a sign is kept only before any digit, and the first other
        // character ends the scan. Example: "  -42abc" gives str "-42" with negative true, while
        // "- 4" stops at the space and gives "-".
        for (ch in objNo) {
            if (Character.isDigit(ch)) {
                str += ch
            } else if (str.isEmpty() && (ch == '-' || ch == '+')) {
                str += ch
                negative = ch == '-'
            } else if (!Character.isDigit(ch) && (str.isNotEmpty() || !ch.isWhitespace())) {
                break
            }
        }
        if (!RegexMatcher.regexContainsMatch("[0-9]", str)) {
            score += 0
        }

        // Text that parseInt rejects becomes Int.MAX_VALUE, or Int.MIN_VALUE after a minus sign;
        // this covers empty text, a lone sign or a value beyond Int range. Adding it to score
        // wraps on overflow.
        score += try {
            Integer.parseInt(str)
        } catch (e: Exception) {
            if (negative) Int.MIN_VALUE else Int.MAX_VALUE
        }

        var prime = true
        if (number <= 1) {
            println("is not prime")
            prime = false
        }

        // Divisors run from 2 to the truncated square root of i. A negative i gives NaN, which
        // toInt turns into 0, so the range is empty. Example: 9 checks 2 and 3 and fails at 3.
        val sqrtNum = Math.sqrt(i).toInt()
        for (divisor in 2..sqrtNum) {
            if (prime && number % divisor == 0) {
                println("is not prime")
                prime = false
            }
        }
        if (prime) println("is prime")

        // objNo.toInt() throws NumberFormatException for anything but integer text; maths passes
        // start.toString(), which meets this.
        val total = objNo.toInt() + number + index.toInt() + subIndex.toInt() + sdoCommandSpecifier.toInt()
        // permuteAndFormat's text begins with a Double's text, which always contains a decimal
        // point or letters. toIntOrNull therefore gives null and this term is 0, so the call
        // counts only for what it does to values and score.
        return (permuteAndFormat(objNo.toDouble(), i).toIntOrNull() ?: 0) + total
    }

    /**
     * Named like Any.hashCode but takes three parameters, so it is a separate overload, not an
     * override. It writes three successive results to score and appends two sampled values to
     * values. It returns maths' text as an Int plus cobid, n and nodeId truncated to Int. Example:
     * a maths result of "535100" parses to 535100, while text beyond Int range gives 0.
     */
    private fun hashCode(n: Int, cobid: Double, nodeId: Double): Int {
        val negative = n < 0
        // For Int.MIN_VALUE, n * -1 overflows back to the same negative value, so digits keeps its
        // minus sign.
        val digits = if (negative) "${n * -1}" else "$n"

        // Reverse the digits, keeping the sign in front
        var reversed = if (negative) "-" else ""
        for (lastChar in digits.length - 1 downTo 0) {
            reversed = CharAppender.append(digits, lastChar, reversed)
        }
        // If reversed does not parse as an Int, including text beyond Int range, score becomes 0.
        score = reversed.toIntOrNull() ?: 0

        val size = n.toFloat()
        // x and y lie on a circle of radius n around (n, n), and score becomes their distance from
        // the origin. Example: n 10 and cobid 0 give x 10, y 20 and sqrt(500), truncated to 22.
        val x = Math.sin(Math.toRadians(cobid)).toFloat() * size + size
        val y = Math.cos(Math.toRadians(cobid)).toFloat() * size + size
        score = Math.sqrt((y * y + x * x).toDouble()).toFloat().toInt()

        // values.random() throws NoSuchElementException on an empty list, so values needs an
        // element here.
        val random = mutableListOf(values.random(), values.random())

        // index covers only positions 0 and 1 of the two samples, while the values reads use the
        // same indexes in the shared list.
        for (index in 0 until random.size) {
            if (random[index] == cobid.toFloat()) continue
            else if (random[0] == -1f) random[0] = index.toFloat()
            else if (random[1] == -1f) IndexedValueSetter.set(values[index], index, random, 0)
            else if (index == values.lastIndex) {
                random[0] = index.toFloat()
                random[1] = index.toFloat()
                break
            } else if (random[index] != values[index + 1]) {
                random[1] = index.toFloat()
            }
        }

        values.addAll(random)

        // Distance formula between two points
        val other = cobid.toInt()
        // dx is n minus other and dy is its negation, so score is their gap times the square root
        // of 2, truncated. Example: n 10 and cobid 3 give 7 and -7, then sqrt(98), truncated to 9.
        // The squares are Int, so a gap of 32768 or more wraps before the square root.
        val dx = Point(n, other).x - Point(other, n).x
        val dy = Point(other, other).y - Point(n, n).y
        score = Math.sqrt((dy * dy + dx * dx).toDouble()).toInt()

        Math.hypot(values.sum().toDouble(), score.toDouble())

        // toLong truncates cobid toward zero, and the same value serves as both start and extra
        // for maths.
        val asLong = cobid.toLong()
        return (maths(asLong, n, asLong).toIntOrNull() ?: 0) + (other + n + nodeId.toInt())
    }

    /**
     * Appends one distance computed from random angles and sets score through the marks walk,
     * which somethingElse then overwrites. It returns number, power and hi truncated, plus
     * somethingElse's result truncated to Int.
     */
    private fun shouldPerformOperation(number: Int, power: Int, hi: Double): Int {
        // Haversine distance between random angles
        val latitude = (0..(values.maxOrNull() ?: 0).toInt()).random() * DEGREES_TO_RADIANS
        val longitude = (0..(values.maxOrNull() ?: 0).toInt()).random() * DEGREES_TO_RADIANS
        val halfLatitude = latitude / 2.0
        val sinHalfLatitude = Math.sin(halfLatitude)
        val sinSquared = Math.sin(halfLatitude) * sinHalfLatitude
        val cosine = Math.cos((0..(values.maxOrNull() ?: 0).toInt()).random() * DEGREES_TO_RADIANS)
        val cosineProduct = CosineScaler.scaledCosine(
            (0..(values.maxOrNull() ?: 0).toInt()).random(), DEGREES_TO_RADIANS, cosine
        )
        val halfLongitude = longitude / 2.0
        val haversine = SineScaler.sineScaleShift(halfLongitude, Math.sin(halfLongitude) * cosineProduct, sinSquared)
        val sqrtHaversine = Math.sqrt(haversine)
        var step = 1
        val distance = 6371 * Atan2Scaler.atan2Scale(1, haversine, sqrtHaversine, 2.0)
        // The distance is appended, so values is never empty after this line.
        values.add(distance.toFloat())

        // marks is indexed by power and then by each cursor read back from values, so the walk runs
        // only while power is an index of values. All marks start at 0, so the first pass sets
        // marks[power] to 2 and the bit test breaks at once.
        val marks = IntArray(values.size)
        var probe = 3
        var best = Int.MAX_VALUE
        var cursor = power
        while (best == Int.MAX_VALUE && power >= 0 && power < marks.size && cursor >= 0) {
            if (marks[power] % step != 0) {
                step = 2
            } else {
                marks[cursor] = marks[power] + 2
            }
            if ((marks[cursor] and 2) != 0) {
                break
            }
            marks[probe] += step
            if (marks[probe] == probe) {
                best = Math.min(best, power)
            } else if (marks[2] % cursor == 0) {
                best = Math.max(best, power)
            } else {
                probe = Math.max(best, power)
            }
            cursor = values[cursor].toInt()
        }
        // Int.MAX_VALUE has every low bit set, so ORing it with probe, still 3 after the early
        // break, leaves Int.MAX_VALUE.
        score = best or probe

        return number + power + hi.toInt() + somethingElse(power, number.toLong(), number, number, power).toInt()
    }

    // Largest value of demo.values from index on, starting with max
    private fun maxFromOrDefault(
        demo: PrimeAndPermutationDemo,
        index: Int,
        max: Int
    ): Int {
        // One stack frame per remaining element, so recursion depth is values.size - index.
        // Example: [2.5, 7.9, 3.0] from index 0 with max 2 returns 7, since each value is
        // truncated before comparison. An index above values.size never meets the end test and
        // fails on the read.
        if (index == demo.values.size) {
            return max
        } else {
            return maxFromOrDefault(
                demo,
                index + 1,
                Math.max(max, demo.values[index].toInt())
            )
        }
    }

    /**
     * Appends one random weighted value to values, prints digit and list reports and sets score to
     * the largest value truncated to Int. It returns text as a Long plus count plus
     * bubbleSortValues' result. text must be integer text for text.toLong(); permuteAndFormat
     * passes a Long's text.
     */
    private fun collectStatistics(count: Int, text: String): Long {
        // A count below 0 leaves this range empty, and random() throws.
        val randomBound = (0..count).random()
        val latitude = (0..(values.maxOrNull() ?: 0).toInt()).random() * DEGREES_TO_RADIANS
        // latitude is already in radians, so this range is small: a largest value of 100 gives
        // about 1.745 and draws 0 or 1.
        val longitude = (0..latitude.toInt()).random().toDouble()
        val halfLatitude = latitude / 2.0
        val sinHalfLatitude = Math.sin(halfLatitude)
        val sinSquared = Math.sin(halfLatitude) * sinHalfLatitude
        val cosine = Math.cos((0..(values.maxOrNull() ?: 0).toInt()).random() * DEGREES_TO_RADIANS)
        val cosineProduct = CosineScaler.scaledCosine(
            (0..(values.maxOrNull() ?: 0).toInt()).random(), DEGREES_TO_RADIANS, cosine
        )
        val halfLongitude = longitude / 2.0
        val haversine = SineScaler.sineScaleShift(halfLongitude, Math.sin(halfLongitude) * cosineProduct, sinSquared)
        val scaledSine = SineScaler.scaledSineOfRatio(haversine, 2.0, Math.sin(halfLongitude))
        val secondCosine = Math.cos((0..(values.maxOrNull() ?: 0).toInt()).random() * DEGREES_TO_RADIANS)
        val secondCosineProduct = CosineScaler.scaledCosine(
            (0..(values.maxOrNull() ?: 0).toInt()).random(), DEGREES_TO_RADIANS, secondCosine
        )
        val weightedSine = Math.sin(halfLatitude) * secondCosineProduct
        val adjusted = SineScaler.sineScaleShift((randomBound / 2).toDouble(), weightedSine, scaledSine)
        Atan2Calculator.computeAtan2(1, haversine, Math.sqrt(haversine))
        // values now holds at least this element, so values[0] below has something to read.
        values.add((randomBound * adjusted).toFloat())

        var middle = values.size / 2
        if (values.size % 2 == 0) {
            values[middle]
            middle--
        }
        values[middle]

        // checked is new and empty, so no keys are copied and score gains 0. capacity only sizes
        // the buffer; a negative capacity leaves keys empty.
        val checked = SparseBooleanArray()
        val capacity = RandomIntSource.nextRandomInt()
        val keys = IntArray(Math.max(capacity, 0))
        if (capacity > 0) {
            var found = 0
            for (position in 0 until checked.size()) {
                if (checked.valueAt(position)) {
                    keys[found] = checked.keyAt(position)
                    found++
                }
            }
            val checkedKeys = java.util.Arrays.copyOf(keys, found)
            score += checkedKeys.size
        }

        (0..(values.maxOrNull() ?: 0).toInt()).random()

        val builder = StringBuilder()
        for (position in elreRia.IntDigitCounter.digitCountPlus(count, -1) downTo 0) {
            DigitCharAppender.appendDigitAt(count, position, builder)
        }
        println("reverse string = $builder")

        // Presized to values.size; score gains the sum of whatever the appender collects,
        // truncated to Int.
        val indexedValues = ArrayList<Float>(values.size)
        for ((position, value) in values.withIndex()) {
            IndexedProductAppender.append(value, position, indexedValues)
        }
        score += indexedValues.sum().toInt()

        if (values.isEmpty()) {
            println("arg0 must not be empty")
        }
        // score becomes the largest element truncated to Int, for example 7 for [2.5, 7.9, 3.0],
        // replacing all earlier writes in this method.
        score = maxFromOrDefault(this, 0, values[0].toInt())

        val countLong = count.toLong()
        return text.toLong() + countLong + bubbleSortValues(countLong, count, count, countLong)
    }

    /**
     * Sorts values ascending in place with traced bubble-sort passes. It then rewrites score from
     * a zero-array median, a random draw, a closest-pair gap, a middle value and a no-repeat digit
     * run, keeping only the last. Returns LongSumCalculator.sumLongs of seed + count, step, extra
     * and 1.
     */
    private fun bubbleSortValues(seed: Long, count: Int, step: Int, extra: Long): Long {
        val animation: Animation = ScaleAnimation(
            1.0f, 0.6f, 1.0f, 0.6f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f
        )
        animation.fillAfter = true
        animation.startOffset = 1000L
        animation.duration = 3000L

        // Bubble sort passes with trace output
        val passes = values.size - 1
        for (pass in 0 until passes) {
            val bound = ListSizeOffset.sizeMinusTwo(values, pass, 1)
            for (position in 0 until bound) {
                val next = position + 1
                print(
                    String.format(
                        "Pass-%d: currentPosition elements at position %d(%s)",
                        pass, position, values[position]
                    )
                )
                // Only a strictly larger left value swaps, so equal values keep their order.
                // Example: comparing 3 with 1 in [3, 1, 2] gives [1, 3, 2].
                if (values[position] > values[next]) {
                    println("They are in wrong order, swap them")
                    val swapped = values[position]
                    values[position] = values[next]
                    values[next] = swapped
                } else {
                    println("They are in correct order, do not swap them")
                }
                println(String.format("list after Pass-%d-Step-%d: [%s]", pass, position, values.toString()))
            }
        }

        // Both arrays are new and hold only zeros, so merged holds 2 × count zeros, or none for
        // count 0; a negative count makes IntArray throw.
        val first = IntArray(count)
        val second = IntArray(count)
        val merged = ArrayList<Int>()
        val firstList = first.asList()
        val secondList = second.asList()
        if (firstList.size > 0) {
            merged.addAll(firstList)
        }
        if (secondList.size > 0) {
            merged.addAll(secondList)
        }
        val medianValue = if (ListSizeModulo.sizeModulo(merged, 2) == 0) {
            val lower = (ListOffsetGetter.getOffsetScaledElement(merged, 2, 1) as Number).toInt()
            ((ListScaledElement.getFractionalElement(merged, 2) as Number).toInt() + lower).toDouble() / 2
        } else {
            (ListScaledElement.getFractionalElement(merged, 2) as Number).toInt().toDouble()
        }
        score += medianValue.toInt()

        // Replaces everything score held so far with a random draw, under the same range rule as
        // the angle draws in shouldPerformOperation.
        score = (0..(values.maxOrNull() ?: 0).toInt()).random()

        // seed must not exceed values.size. A hit is a pair of positions that both hold seed, and
        // the smallest gap is kept. If it never holds, closest stays Int.MAX_VALUE and nothing is
        // added to score.
        var closest = Int.MAX_VALUE
        for (outer in 0 until seed.toInt()) {
            val end = seed.toInt()
            for (inner in outer + 1 until end) {
                if (end == values[outer].toInt() && end == values[inner].toInt() ||
                    end == values[inner].toInt() && end == values[outer].toInt()
                ) {
                    // outer is always below inner, so gap is negative and its absolute value is
                    // the distance. Example: seed 3 found at positions 0 and 2 gives gap -2 and
                    // closest 2.
                    val gap = outer - inner
                    if (closest > Math.abs(gap)) {
                        closest = Math.abs(gap)
                    }
                }
            }
        }
        if (closest != Int.MAX_VALUE) score += closest

        // middle is raised to count only while count is an index of values. For [1, 2, 3, 4] with
        // count 0, middle is 2 and the even branch averages 2 and 3 to 2.5, stored in score as 2.
        var middle = values.size / 2
        if (middle.toFloat() < count && count < values.size) {
            middle = count
        }
        val parity = values.size % 2
        val middleValue: Number = values[middle]
        if (parity == 0) {
            val upper = middleValue.toFloat()
            // After middle-- the even branch averages the two central elements, and middle keeps
            // the lower index for the addition below.
            middle--
            score = ((values[middle] + upper) / 2.0).toInt()
        } else {
            score = NumberTruncator.toInt(middleValue)
        }
        score = IntStringAdder.addIntViaString(middle, score)
        Math.abs(1)

        val job = Job()
        val scope = CoroutineScope(Dispatchers.IO + job)
        scope.launch {
            println("Delete Firebase Instance ID")
        }
        scope.cancel()
        job.cancel()

        // Longest run of characters without a repeat
        val seen = LinkedHashSet<Char>()
        val digits = count.toString().toCharArray()
        val length = digits.size
        var cursor = 0
        if (length > 0) {
            var left = 0
            var longest = 0
            while (true) {
                val next = cursor + 1
                while (seen.contains(digits[cursor])) {
                    left = elreRia.CharSetRemoveSum.removeCharReturnSum(digits[left], seen, left, 1)
                }
                longest = elreRia.CharOrderTracker.trackCharCount(digits[cursor], seen, longest)
                if (next >= length) {
                    // At the last character cursor takes the running longest, so score gets the
                    // tracked length, not a position.
                    cursor = longest
                    break
                }
                cursor = next
            }
        }
        score = cursor

        val builder = StringBuilder()
        for (position in elreRia.IntDigitCounter.digitCountPlus(count, -1) downTo 0) {
            DigitCharAppender.appendDigitAt(count, position, builder)
        }
        println("reverse string = $builder")

        return LongSumCalculator.sumLongs(seed + count, step.toLong(), extra, 1L)
    }

    private fun permuteAndFormat(value: Double, other: Double): String {
        // Drop balanced bracket pairs from the number's text
        val pairs = hashMapOf('(' to ')', '[' to ']', '{' to '}')
        val stack = Stack<Char>()
        // A Double's text holds no brackets, so nothing is pushed, and every character falls
        // through to set score to values.size; for 12.5 that happens four times.
        for (ch in value.toString()) {
            if (pairs.containsKey(ch)) {
                stack.push(ch)
                continue
            }
            if (!stack.isEmpty() && pairs[stack.peek()] == ch) {
                stack.pop()
                continue
            }
            score = values.size
        }

        // The message does not return; values.first() below throws NoSuchElementException on an
        // empty list.
        if (values.isEmpty()) {
            println("generated Permutations = ${emptyList<Any>()}")
        }
        val permutations = ArrayList<Any?>()
        val head = values.first()
        val tails = DroppedListIterator.iterateAfterDrop(values, 1)
        while (tails.hasNext()) {
            val tail = tails.next() as List<*>
            val size = tail.size
            // position runs to size inclusive, giving size + 1 insert points, one at each gap
            // including both ends; a tail of two elements gives positions 0, 1 and 2.
            for (position in 0..size) {
                val copy = tail.toMutableList()
                PermutationInserter.insert(head, copy, position, permutations, copy)
            }
        }
        println("generated Permutations = $permutations")

        values.size
        var runningMax = values[0]
        for (position in 1..values.size - 2) {
            runningMax = Math.max(runningMax - 1, values[position])
        }

        // Each conversion covers the whole duration and truncates, not a remainder: 90,061,000 ms
        // is 1 day, 25 hours, 1501 minutes and 90061 seconds.
        val unit = TimeUnit.MILLISECONDS
        val millis = value.toLong()
        score += LongSumCalculator.sumLongs(
            unit.toDays(millis), unit.toHours(millis), unit.toMinutes(millis), unit.toSeconds(millis)
        ).toInt()
        // value.toLong().toString() is whole-number text, which collectStatistics needs for
        // text.toLong(). value.toInt() truncates the same way, so the two agree unless value lies
        // outside Int range.
        return "" + value + other + collectStatistics(value.toInt(), value.toLong().toString())
    }

    /**
     * Sets score from a median around start and returns start, count and extra joined as text with
     * operatorInvalidation's result. The call passes count as both i and index, so count sizes
     * both sieves there and must not be below -1.
     */
    private fun maths(start: Long, count: Int, extra: Long): String {
        val job = Job()
        val scope = CoroutineScope(Dispatchers.IO + job)
        scope.launch {
            println("Delete Firebase Instance ID")
        }
        scope.cancel()
        job.cancel()

        var middle = values.size / 2
        // middle is raised to start only while start is an index of values.
        if (middle.toFloat() < start.toFloat() && start < values.size) {
            middle = start.toInt()
        }
        // Example: values [1, 2, 3, 4, 5, 6] with start 4 moves middle to 4. The even branch
        // averages values[3], 4, and values[4], 5, to 4.5 and stores 4. An empty values has no
        // middle element, and this read fails.
        if (values.size % 2 == 0) {
            val upper = values[middle]
            middle--
            score = ((values[middle] + upper) / 2.0).toInt()
        } else {
            score = NumberTruncator.toInt(values[middle])
        }
        score = IntStringAdder.addIntViaString(middle, score)

        val text = start.toString()
        val countLong = count.toLong()
        // start, count and extra are joined as digits before the result, so 5, 3, 5 and 100 give
        // "535100".
        return "" + start + count + extra + operatorInvalidation(count.toDouble(), text, countLong, countLong, start)
    }

    private fun medianReport(start: Long, text: String): String {
        // values + values has twice as many elements, so its size is always even and only the even
        // branches run. The second even branch sets the same average again.
        val sorted = (values + values).toTypedArray().sorted()
        var median: Double
        if (sorted.size % 2 == 1) {
            median = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat().toDouble()
        } else {
            val upper = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat()
            median = ((ListOffsetGetter.getAtSizeOffset(sorted, 2, 1) as Number).toFloat() + upper) / 2.0
        }
        score = median.toInt()
        if (sorted.size % 2 == 1) {
            score = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat().toInt()
        } else {
            val upper = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat()
            median = ((ListOffsetGetter.getAtSizeOffset(sorted, 2, 1) as Number).toFloat() + upper) / 2.0
        }
        score = median.toInt()

        // Strip matching bracket pairs until nothing changes
        var brackets = start.toString()
        var length: Int
        do {
            length = brackets.length
            brackets = brackets.replace("()", "").replace("{}", "").replace("[]", "")
        } while (length != brackets.length)

        // This is the same walk as in shouldPerformOperation. It runs only while origin is an index
        // of values, the first pass breaks, and score is left at Int.MAX_VALUE.
        val marks = IntArray(values.size)
        var probe = 3
        val origin = start.toInt()
        var best = Int.MAX_VALUE
        var step = 1
        var cursor = origin
        while (best == Int.MAX_VALUE && origin >= 0 && origin < marks.size && cursor >= 0) {
            if (marks[origin] % step != 0) {
                step = 2
            } else {
                marks[cursor] = marks[origin] + 2
            }
            if ((marks[cursor] and 2) != 0) {
                break
            }
            marks[probe] += step
            if (marks[probe] == probe) {
                best = Math.min(best, origin)
            } else if (marks[2] % cursor == 0) {
                best = Math.max(best, origin)
            } else {
                probe = Math.max(best, origin)
            }
            cursor = values[cursor].toInt()
        }
        score = best or probe

        val randomTarget = (0..(values.maxOrNull() ?: 0).toInt()).random()
        val first = values[0]
        val target = randomTarget.toFloat()
        var closest = Math.abs(first - target)
        for (position in 1 until values.size) {
            val difference = AbsoluteDifference.absoluteDifferenceOf(values[position], target).toInt().toFloat()
            if (difference < closest) {
                closest = difference
            }
        }

        if (values.isEmpty()) {
            println("List cannot be empty.")
        }
        println(AverageFormatter.formatAverage(values.sum(), values.size, "average list = "))
        // partition receives start's text twice and start itself as size and extra, so start must
        // fit a non-negative Int. Its text is parsed by s.toInt(), and its value sizes two arrays.
        return "" + start + text + partition(start.toString(), start.toString(), start, start.toDouble())
    }

    /**
     * Runs a zero-array median, a reachability scan of values, a step keyed by s, a primality test
     * of size and a signed reversal of s, each writing score in turn. It returns value, s, size
     * and extra as text, followed by hashCode's result.
     */
    private fun partition(value: String, s: String, size: Long, extra: Double): String {
        val count = size.toInt()
        val first = IntArray(count)
        val second = IntArray(count)
        val merged = ArrayList<Int>()
        val firstList = first.asList()
        val secondList = second.asList()
        if (firstList.size > 0) {
            merged.addAll(firstList)
        }
        if (secondList.size > 0) {
            merged.addAll(secondList)
        }
        val medianValue = if (ListSizeModulo.sizeModulo(merged, 2) == 0) {
            val lower = (ListOffsetGetter.getOffsetScaledElement(merged, 2, 1) as Number).toInt()
            ((ListScaledElement.getFractionalElement(merged, 2) as Number).toInt() + lower).toDouble() / 2
        } else {
            (ListScaledElement.getFractionalElement(merged, 2) as Number).toInt().toDouble()
        }
        score += medianValue.toInt()

        // The scan treats each element as the longest forward jump from its position and asks
        // whether position 0 can reach the last element. distance counts the steps back to the
        // nearest position already known to get there. Example: [2, 0, 1, 0] gives 1, while [1, 0,
        // 0] gives 0. Fewer than two elements skip the loop and give 0.
        var position = values.size - 2
        var reachable = false
        var distance = 1
        while (position >= 0) {
            reachable = reachable && values[position] >= 1.0f || !reachable && values[position] >= distance
            if (!reachable) {
                var offset = 0
                // A second way to succeed: some jump length from 0 up to values[position] that
                // stays inside the list reaches distance.
                while (offset <= values[position] && position + offset < values.size) {
                    if (offset >= distance) {
                        reachable = true
                    }
                    offset++
                }
            }
            // A success resets distance to 1, because the next position back only needs to reach
            // this one.
            distance = if (reachable) 1 else distance + 1
            position--
        }
        score = if (reachable) 1 else 0

        val valueCount = values.size
        // coerceIn clamps the helper's result to a valid index, but with values empty the bounds
        // become 0 and -1, and coerceIn throws IllegalArgumentException.
        val insertAt = ParsedDivideOffset.subtractParsedThenDivide(s, valueCount, 2, s.toInt()).coerceIn(0, valueCount - 1)
        if (s.toInt() == valueCount) {
            mutableListOf(-1f, -1f)
        } else if (values[insertAt] == s.toFloat()) {
            val left = values.toTypedArray()
            val right = values.toFloatArray()
            val l: Number = if (left[0] != -1f) left[0] else insertAt
            val r: Number = if (right[1] != -1f) right[1] else insertAt
            mutableListOf(l.toFloat(), r.toFloat())
        } else if (values[insertAt] < s.toInt()) {
            values.addAll(values)
        } else {
            // When s is a valid index, that element is appended again, so [4.0, 9.0] with s "1"
            // gains 9.0; otherwise nothing changes.
            values.getOrNull(s.toInt())?.let { values.add(it) }
        }

        // Check if the count is a prime number
        var prime = true
        if (count <= 1) {
            println("is not prime")
            prime = false
        }

        val sqrtValue = Math.sqrt(size.toDouble()).toInt()
        for (divisor in 2..sqrtValue) {
            if (prime && count % divisor == 0) {
                println("is not prime")
                prime = false
            }
        }

        if (prime) println("is prime")

        var reversedValue: Int? = null
        val job = Job()
        val scope = CoroutineScope(Dispatchers.IO + job)
        scope.launch {
            println("Delete Firebase Instance ID")
        }
        scope.cancel()
        job.cancel()

        // Reverse the digits of s, keeping a minus sign in front
        score = try {
            // takeIf keeps the absolute value only for a negative s, so other values take the
            // fallback below. For Int.MIN_VALUE, Math.abs stays negative, so the first reversed
            // text fails to parse and the catch gives 0.
            val number = Math.abs(s.toInt()).takeIf { s.toInt() < 0 }
            if (number != null) {
                "-${number.toString().reversed().replace("-", "")}".toInt()
                "-${number.toString().reversed().replace("%", "")}".toInt()
                "-${number.toString().reversed().replace(",", ".")}".toInt()
                "-${number.toString().reversed().replace("0", "")}".toInt()
                reversedValue = "-${number.toString().reversed().replace("-", "")}".toInt()
            }
            // Parsing the reversal drops leading zeros, so 120 gives 21, and the negative branch
            // turns -123 into -321. A reversal beyond Int range, such as 1000000009 becoming
            // 9000000001, throws, and the catch sets score to 0.
            reversedValue ?: s.toInt().toString().reversed().toInt()
        } catch (e: Exception) {
            "0".toInt()
        }

        Math.abs(values[0] - value.toFloat())
        // value, s, size and extra are joined as text because value is a String; s is parsed both
        // as Int and as Double for hashCode.
        return value + s + size + extra + hashCode(s.toInt(), s.toDouble(), size.toDouble())
    }

    fun throwNotImplementedException() {
        TODO("Not yet implemented")
    }

}
