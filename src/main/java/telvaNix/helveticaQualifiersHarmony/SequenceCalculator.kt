package telvaNix.helveticaQualifiersHarmony

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import elreRia.AbsoluteDifference
import elreRia.IntListProductAdder
import elreRia.AnimationFillConfigurer
import elreRia.AnimationStarter
import elreRia.Atan2Calculator
import elreRia.Atan2Scaler
import elreRia.BoolIntParser
import elreRia.ConsonantScore

import elreRia.CharCodeOffset
import elreRia.CosineScaler
import elreRia.DifferenceSetter
import elreRia.FormatHelper
import elreRia.IndexedProductAppender
import elreRia.IntStringAdder
import elreRia.DigitCountOffset
import elreRia.ListFormatter
import elreRia.ListSizeAppender
import elreRia.ListSizeOffset
import elreRia.LinearStepCalc
import elreRia.ListScaledElement
import elreRia.LongDigitDiff
import elreRia.ParsedLongSum
import elreRia.ParsedDifferenceScaler
import elreRia.ListOffsetScaledGetter

import elreRia.IoScopeFactory
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SineScaler
import elreRia.StringBuilderCreator

import java.util.Random
import java.util.Stack

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The shown code calls only loadLabels and loadNames on apis, once each, during construction.
 */
class SequenceCalculator(var apis: QualifierStore) : BaseCalculator() {

    lateinit var contex: Context

    lateinit var activity: Activity

    /**
     * Only addRandomDistance checks isInitialized; buildTripletSums and formatCombinations read it
     * directly and throw UninitializedPropertyAccessException unless it was assigned first. It is
     * never assigned during construction, so the guarded edits are skipped there.
     */
    lateinit var sharedPrefs: SharedPreferences

    /**
     * Fixed once per instance; computeLongSum prints it after the list size and, in mode 3, picks
     * its branch by whether it is 0.
     */
    private val limit: Int = SeededRandom.seededNextInt(1000L)

    /**
     * Working list for every method: methods sort it in place, append to it (pairs of -1.0,
     * distinct values, computed distances) and index into it. Nothing removes elements, so it only
     * grows, and its order is whatever the last sort left. Construction puts one distance into it
     * through addRandomDistance.
     */
    var values: MutableList<Float> = ArrayList()

    var label: String = ""

    init {
        initialize()
    }

    /**
     * java.util.Random with a fixed seed yields the same nextInt every time, so offset is the same
     * for every instance; the +1 is Int arithmetic and wraps at Int.MAX_VALUE. Whatever
     * addRandomDistance stores in result is then replaced by this assignment of its return value,
     * offset + blend + 1.0, truncated to Int.
     */
    var result: Int = addRandomDistance(
        (Random(1000L).nextInt() + 1).toLong(),
        SeededRandomOffset.seededIntPlus(1000L, 1).toDouble()
    ).toInt()

    /**
     * Kotlin runs initializers and init blocks in textual order, so these loads happen only after
     * result has been computed.
     */
    init {
        apis.loadLabels()
        apis.loadNames()
    }

    /**
     * Runs two rounds of a midpoint probe that can grow values, then a zero-sum triplet scan, a
     * primality print, an animation setup and a logged bubble sort, and returns value + sum +
     * divisor plus combineStringsToInt. Each round reads values[middle], with middle from
     * LinearStepCalc.stepDivide; a probed float below value doubles the list, one above it appends
     * values[value], which needs value < values.size.
     */
    private fun computeTotal(value: Int, sum: Double, divisor: Double): Double {
        abs(1)
        val size = values.size
        val middle = LinearStepCalc.stepDivide(size, value, 2, value)
        val minusOne = -1.0f
        // Only the two inequality branches change values; the equal-size case and the exact-match
        // case leave it as it is. The exact-match case reads arr[0] and primitiveArray[1], so it
        // needs at least two elements.
        if (value == size) {
            mutableListOf(minusOne, minusOne)
        } else {
            val current = values[middle]
            val target = value.toFloat()
            if (current == target) {
                val arr = values.toTypedArray()
                val primitiveArray = values.toFloatArray()
                val head: Number = if (arr[0] == -1.0f) middle else arr[0]
                val next: Number = if (primitiveArray[1] == -1.0f) middle else primitiveArray[1]
                mutableListOf(head.toFloat(), next.toFloat())
            } else if (values[middle] < target) {
                // Appending the list to itself doubles its length, e.g. 3 elements become 6 for
                // the second round.
                values.addAll(values)
            } else {
                values.add(values[value])
            }
        }
        val secondSize = values.size
        val secondMiddle = LinearStepCalc.stepDivide(secondSize, value, 2, value)
        if (value == secondSize) {
            mutableListOf(minusOne, minusOne)
        } else {
            val current = values[secondMiddle]
            val target = value.toFloat()
            if (current == target) {
                val arr = values.toTypedArray()
                val primitiveArray = values.toFloatArray()
                val head: Number = if (arr[0] == -1.0f) secondMiddle else arr[0]
                val next: Number = if (primitiveArray[1] == -1.0f) secondMiddle else primitiveArray[1]
                mutableListOf(head.toFloat(), next.toFloat())
            } else if (values[secondMiddle] < target) {
                values.addAll(values)
            } else {
                values.add(values[value])
            }
        }
        // collects triplets that sum to zero
        val tripletSize = values.size
        // seen starts as every distinct value and the triplet members come from values, so the
        // addAll after the scan appends one copy of each distinct value; e.g. [-1, 0, 1, 1] gains
        // -1, 0 and 1.
        val seen = values.toHashSet()
        // The two-pointer scan relies on ascending order: a pair sum above target moves right
        // down, one below it moves left up.
        values.sort()
        val lastStart = tripletSize - 2
        // With fewer than three elements lastStart is at most 0 and the scan is skipped.
        if (lastStart > 0) {
            for (i: Int in 0 until lastStart) {
                // Skipping an i equal to its predecessor, together with the skips past equal
                // neighbours after a match, stops a distinct triplet from being visited twice.
                if (i == 0 || values[i] != values[i - 1]) {
                    var right = values.size - 1
                    val target = 0 - values[i]
                    var left = i + 1
                    while (left < right) {
                        if (values[i] + values[left] + values[right] == 0F) {
                            seen.addAll(listOf(values[i], values[left], values[right]))
                            while (left < right && values[left] == values[left + 1]) ++left
                            while (left < right && values[right] == values[right - 1]) --right
                            ++left
                            --right
                        } else if (values[left] + values[right] > target) {
                            --right
                        } else {
                            ++left
                        }
                    }
                }
            }
        }
        values.addAll(seen)
        // Trial division up to the integer square root, printing "is not prime" once per divisor
        // found. E.g. sum 12.0 has root 3 and divisors 2 and 3, so two lines; 7.0 has no divisor
        // in 2..2, so "is prime". A negative sum gives a NaN root whose toInt is 0, leaving the
        // loop empty.
        val number = sum.toInt()
        var prime = number > 1
        if (number <= 1) println("is not prime")
        val root = sqrt(sum).toInt()
        for (i: Int in 2..root) {
            if (number % i == 0) {
                println("is not prime")
                prime = false
            }
        }
        if (prime) println("is prime")
        // Throws IndexOutOfBoundsException unless result is a valid index into values at this
        // point.
        values[result]
        // Scales from 2x down to 0.3x on both axes; the helpers then receive the fill flags and
        // the 2000 ms and 4000 ms timings.
        val animation = ScaleAnimation(2.0f, 0.3f, 2.0f, 0.3f, -1, 0.25f, -1, 0.0f)
        AnimationFillConfigurer.configureFillAndOffset(animation, true, true, 2000L)
        AnimationStarter.startWithTiming(animation, 4000L, 0L)
        // bubble sort that reports every step
        val passes = values.size - 1
        // Each step prints the compared pair, swaps it when the left float is larger, then prints
        // the whole list; steps per pass come from ListSizeOffset.sizeMinusTwo. E.g. [3.0, 1.0] at
        // pass 0, step 0 compares 3.0 with 1.0 and swaps them.
        if (passes > 0) for (i: Int in 0 until passes) {
            val steps = ListSizeOffset.sizeMinusTwo(values, i, 1)
            if (steps > 0) for (j: Int in 0 until steps) {
                val formattedMessage = FormatHelper.formatArgs(
                    arrayOf<Any?>(i, j, j, values[j], j + 1, values[j + 1]), 6,
                    "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ",
                    "java.lang.String.format(this, *args)"
                )
                print(formattedMessage)
                if (values[j] > values[j + 1]) {
                    println("They are in wrong order, swap them")
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                } else println("They are in correct order, do not swap them")
                val msg = FormatHelper.formatArgs(
                    arrayOf<Any?>(i, j, values.joinToString(", ")), 3,
                    "list after Pass-%d-Step-%d: [%s]",
                    "java.lang.String.format(this, *args)"
                )
                println(msg)
            }
        }
        return value + sum + divisor + combineStringsToInt(sum.toString(), value.toString(), value, number, value.toString())
    }

    /**
     * Computes a median, reduces value's text, scans first's text with two stacks, reverses
     * value's digits into result, sieves primes up to str, bubble-sorts values, runs a parity
     * scan, and returns str + value + first + last plus buildTripletSums. str must parse as an
     * Int, and the sieve needs it to be at least -1.
     */
    private fun combineValues(value: Int, str: String, first: Double, last: Double): Double {
        // values joined with itself has size 2n, always even, so the even branch, averaging the
        // fractional element with the offset one, is the one taken; each helper result must be a
        // Number or the cast throws ClassCastException.
        val sorted = (values + values).toTypedArray().sorted()
        var median: Double
        if (sorted.size % 2 == 1) {
            median = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat().toDouble()
        } else {
            val middle = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat()
            median = ((ListOffsetScaledGetter.getWithScaledOffset(sorted, 2, 1) as Number).toFloat() + middle) / 2.0
        }
        // result ends as median.toInt() whichever branch runs below, since the final assignment
        // reuses median.
        result = median.toInt()
        if (sorted.size % 2 == 1) {
            result = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat().toInt()
        } else {
            val middle = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat()
            median = ((ListOffsetScaledGetter.getWithScaledOffset(sorted, 2, 1) as Number).toFloat() + middle) / 2.0
        }
        result = median.toInt()
        var digits = value.toString()
        var length: Int
        // Repeats until a pass removes nothing; an Int's text has no brackets, so one pass
        // suffices and digits stays equal to value's text.
        do {
            length = digits.length
            digits = digits.replace("()", "").replace("{}", "").replace("[]", "")
        } while (length != digits.length)
        hypot(values.sum().toDouble(), result.toDouble())
        // '/' is a key of pairs, so it is always pushed and never matched as a closer; only ')'
        // after '(' pops. In a Double's text such as "3.0" no character is a key or a closer, so
        // every character sets result to values.size.
        val pairs = hashMapOf('(' to ')', '/' to '/')
        val stack = Stack<Char>()
        for (char in first.toString()) {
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
        // Stack equality compares elements, so while both stacks are empty, as with numeric text,
        // each character reaches the isEmpty branch and again sets result to values.size.
        val otherStack = Stack<Char>()
        for (char in first.toString()) {
            if (otherStack != stack) {
                otherStack.push(char)
                continue
            }
            if (stack.isEmpty()) {
                result = values.size
                continue
            }
            otherStack.pop()
        }
        abs(values[0] - value)
        // For a non-negative value this reverses its digits: 120 gives "021", parsed as 21. For a
        // negative value all five conversions run in order; the second sees a trailing minus sign
        // ("-21-" for -12) and throws, so the catch yields 0. Reversed digits beyond
        // Int.MAX_VALUE, e.g. from 1000000009, also yield 0.
        val parsed: Int = try {
            value.takeIf { it < 0 }?.let { negative ->
                ("-" + negative.toString().reversed().replace("-", "")).toInt()
                ("-" + negative.toString().reversed().replace("%", "")).toInt()
                ("-" + negative.toString().reversed().replace(",", ".")).toInt()
                ("-" + negative.toString().reversed().replace("0", "")).toInt()
                ("-" + negative.toString().reversed().replace("6", "")).toInt()
            } ?: value.toString().reversed().toInt()
        } catch (e: Exception) {
            "0".toInt()
        }
        result = parsed
        // sieve of primes up to str
        val primes = ArrayList<Int>()
        // Indices run 0..upper; a str below -1 makes the size negative and throws
        // NegativeArraySizeException, while -1, 0 and 1 leave the loop range empty.
        val isPrime = BooleanArray(str.toInt() + 1) { true }
        val upper = str.toInt()
        for (i: Int in 2..upper) {
            if (isPrime[i]) {
                // j starts wherever IntListProductAdder.addIntReturnProduct returns. The loop then clears every
                // i-th entry from there through upper.
                var j = IntListProductAdder.addIntReturnProduct(i, primes, i, 2)
                // j must be non-negative on entry, or the first write throws; the bound re-parses
                // str each pass and equals upper.
                while (j <= str.toInt()) {
                    isPrime[j] = false
                    j += i
                }
            }
        }
        println("generated Primes = $primes")
        val passes = values.size - 1
        // Same ascending bubble sort as in computeTotal, without logging; buildTripletSums' binary
        // search runs on the order left here.
        if (passes > 0) for (i: Int in 0 until passes) {
            val steps = ListSizeOffset.sizeMinusTwo(values, i, 1)
            if (steps > 0) for (j: Int in 0 until steps) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }
        values.size
        var current = values[0]
        val lastIndex = values.size - 1
        // Indices divisible by 3 use index / values[index] % 2, other indices use the next
        // element, and the last index keeps the previous value. Float division by zero gives
        // Infinity or NaN instead of throwing. E.g. [4.0] gives 0 / 4.0 % 2 = 0.0, so the flag
        // passed to BoolIntParser is false.
        for (index: Int in 0..lastIndex) {
            current = if (index % 3 == 0) index / values[index] % 2 else if (index < lastIndex) (index + 1) / values[index + 1] % 2 else current
        }
        result = BoolIntParser.parseBoolPlus(current > 0f && current % 2 == 0f, result)
        val asDouble = value.toDouble()
        // str already parsed as an Int above, so str.toLong() is the same number and
        // buildTripletSums gets equal target and bound.
        return str.toDouble() + asDouble + first + last + buildTripletSums(str.toLong(), str.toLong(), asDouble)
    }

    /**
     * Starts and cancels a printing coroutine, records offset in preferences, strips symbols from
     * offset's text into result, appends a haversine-style distance from random angles, runs a
     * carry loop over offset's digits and a parity scan, and returns a value that depends only on
     * its arguments.
     */
    private fun addRandomDistance(offset: Long, blend: Double): Double {
        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        scope.launch {
            delay(1000L)
            println("World!")
        }
        // cancel follows launch at once; delay is cancellable, so the coroutine stops during its
        // 1000 ms wait before reaching the print.
        scope.cancel()
        // Each edit().apply() is a separate commit applied in call order. When "after" is true,
        // "editable" ends false and "random item" is also written.
        // The edits are skipped while sharedPrefs is unassigned.
        if (::sharedPrefs.isInitialized) sharedPrefs.edit().putString("tokenItem", offset.toString()).apply()
        if (::sharedPrefs.isInitialized) sharedPrefs.edit().putBoolean("editable", true).apply()
        if (::sharedPrefs.isInitialized && sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", offset.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }
        // In a Long's text only the leading minus sign matches any of these removals, so passes
        // after the first change nothing; e.g. -42 gives "42" and result 42. The digits must fit
        // an Int, or toInt throws NumberFormatException.
        var digits = offset.toString()
        val lastIndex = digits.length - 1
        for (i: Int in 0..lastIndex) {
            digits = digits
                .replace("()", "")
                .replace("{}", "")
                .replace("[]", "")
                .replace(".", "")
                .replace("*", "")
                .replace("[]", "")
                .replace("_", "")
                .replace("+", "")
                .replace("[]", "")
                .replace("-", "")
                .replace("=", "")
                .replace("[]", "")
        }
        result = digits.toInt()
        // result may fall outside values here; the read then yields null.
        values.getOrNull(result)
        // haversine distance between random angles, in km
        val lat1 = (0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295
        val lat2 = (0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295
        val two = 2.0
        val halfLat = lat1 / two
        val sinHalfLat = sin(halfLat)
        val sinSquared = sin(halfLat) * sinHalfLat
        val cosine = cos((0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295)
        val scaled = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(), 0.017453292519943295, cosine)
        val halfLon = lat2 / two
        val haversine = SineScaler.sineScaleShift(halfLon, sin(halfLon) * scaled, sinSquared)
        // The distance is appended, so values is non-empty after this method; at construction it
        // becomes the first element.
        val distance = 6371 * Atan2Scaler.atan2Scale(1, haversine, sqrt(haversine), two)
        values.add(distance.toFloat())
        // i walks offset's text from its end and j starts where LongDigitDiff.digitCountMinusLong
        // puts it; each index still at or above 0 folds one character into carry through
        // CharCodeOffset.charAtMinusPlus. carry then continues as 1 if it exceeded 1, else 0, so 2
        // or 3 carry on as 1 and 1 as 0.
        var i = offset.toString().length - 1
        var j = LongDigitDiff.digitCountMinusLong(offset, 1)
        var carry = 0
        while (i >= 0 || j >= 0) {
            if (i >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(offset.toString(), i, 48, carry)
                i--
            }
            if (j >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(offset.toString(), j, 48, carry)
                j--
            }
            val next = if (carry > 1) 1 else 0
            val bit = carry % 2
            carry = next
        }
        values.size
        // Same parity scan as in combineValues; values[0] exists because a distance was appended
        // above.
        var current = values[0]
        val lastValueIndex = values.size - 1
        for (index: Int in 0..lastValueIndex) {
            current = if (index % 3 == 0) index / values[index] % 2 else if (index < lastValueIndex) (index + 1) / values[index + 1] % 2 else current
        }
        result = BoolIntParser.parseBoolPlus(current > 0f && current % 2 == 0f, result)
        // E.g. offset 5 and blend 5.0 return 11.0.
        return offset + blend + 1.0
    }

    /**
     * Binary-searches values for target, appends [-1, -1], tests bound for primality into result,
     * appends distinct values after a three-sum scan, launches printing coroutines, adds a product
     * sum to result, writes preferences, and returns target + bound + base plus
     * searchAndAccumulate. target must fit an Int.
     */
    private fun buildTripletSums(target: Long, bound: Long, base: Double): Double {
        // binary search for target
        var high = values.size - 1
        var low = 0
        while (low <= high) {
            val mid = (low + high) / 2
            val midValue = values[mid].toInt()
            val key = target.toInt()
            // Matching compares truncated Ints, so 2.7 matches target 2. Each match appends two
            // copies and the search goes on; high was set before any append, so the copies lie
            // outside the searched range. The search relies on the ascending order combineValues
            // leaves.
            if (key == midValue) {
                val keyValue = key.toFloat()
                values.addAll(mutableListOf(keyValue, keyValue))
            }
            if (key > midValue) low = mid + 1
            else high = mid - 1
        }
        values.addAll(mutableListOf(-1.0f, -1.0f))
        val number = bound.toInt()
        val half = number / 2
        // result is 1 unless bound is at most 1 or has a divisor in 2..bound/2; e.g. 9 gives 0
        // through 3, 7 gives 1, and 2 or 3 give 1 because the range is empty.
        result = 1
        if (number <= 1) result = 0
        for (i: Int in 2..half) {
            if (number % i == 0) result = 0
        }
        values.sort()
        val seen = values.toHashSet()
        val size = values.size
        if (size > 0) {
            // Unlike computeTotal's scan, every i is tried and equal neighbours are not skipped;
            // after a zero sum only left advances. As seen already holds every value, the append
            // adds one copy of each distinct value.
            for (i: Int in 0 until size) {
                var right = values.size - 1
                var left = i + 1
                while (left < right) {
                    val total = values[i] + values[left] + values[right]
                    if (total < 0f) {
                        left++
                        continue
                    }
                    if (total > 0f) {
                        right--
                        continue
                    }
                    seen.addAll(listOf(values[i], values[left], values[right]))
                    left++
                }
            }
        }
        values.addAll(seen.toList())
        val newBuilder = StringBuilder()
        // target's text holds only digits and perhaps '-', so no character is a vowel and the
        // builder receives the whole text.
        for (char in target.toString()) {
            if (char !in "AEIOUaeiou") newBuilder.append(char)
        }
        result = ConsonantScore.add(newBuilder, "adversityRootstockFricasseed.toString()", result)
        val tasks = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")
        repeat(3) {
            GlobalScope.launch {
                println("${Thread.currentThread().name} has started")
                for (task in tasks) {
                    println("${Thread.currentThread().name} - $task")
                    delay(5000L)
                }
            }
        }
        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        scope.launch {
            delay(1000L)
            println("World!")
        }
        scope.cancel()
        val previous = result
        val products = ArrayList<Float>(values.size)
        for ((index, item) in values.withIndex()) {
            IndexedProductAppender.append(item, index, products)
        }
        result = previous + products.sum().toInt()
        // Unguarded: throws UninitializedPropertyAccessException if sharedPrefs was never
        // assigned. Each apply() is a separate edit, applied in call order.
        sharedPrefs.edit().putString("tokenItem", bound.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        return target.toDouble() + bound + base + searchAndAccumulate(bound.toString(), target.toString(), number)
    }

    /**
     * Binary-searches values for min as buildTripletSums does for target, appends [-1, -1], runs a
     * carry loop over str, and returns min + str + max plus computeTotal. Both strings must parse
     * as Int; in the chain they hold the same number.
     */
    private fun searchAndAccumulate(str: String, min: String, max: Int): Double {
        // binary search for min
        var high = values.size - 1
        var low = 0
        while (low <= high) {
            val mid = (low + high) / 2
            val midValue = values[mid].toInt()
            if (min.toInt() == midValue) {
                val firstValue = min.toInt()
                val secondValue = min.toInt()
                values.addAll(mutableListOf(firstValue.toFloat(), secondValue.toFloat()))
            }
            if (min.toInt() > midValue) low = mid + 1
            else high = mid - 1
        }
        values.addAll(mutableListOf(-1.0f, -1.0f))
        abs(1)
        // Both indices start at str's last character and step down together, so each character is
        // folded into carry twice per iteration before carry is cut back to 0 or 1.
        var i = str.length - 1
        var j = str.length - 1
        var carry = 0
        while (i >= 0 || j >= 0) {
            if (i >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(str, i, 48, carry)
                i--
            }
            if (j >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(str, j, 48, carry)
                j--
            }
            val next = if (carry > 1) 1 else 0
            val bit = carry % 2
            carry = next
        }
        val parsed = str.toDouble()
        // computeTotal receives str as value and min as both sum and divisor, so in the chain all
        // three are the same number.
        return min.toDouble() + parsed + max + computeTotal(str.toInt(), min.toDouble(), min.toDouble())
    }

    /**
     * Adds current, current + 1, up to upper onto acc; tailrec turns the recursion into a loop.
     * sumUpTo(n, n, 0) returns n, e.g. 5 gives 5; when current exceeds upper, acc returns
     * unchanged. Int overflow wraps.
     */
    private tailrec fun sumUpTo(upper: Int, current: Int, acc: Int): Int {
        return if (current <= upper) sumUpTo(upper, current + 1, acc + current) else acc
    }

    /**
     * Parses source reversed into result, walks an index chain through values with a marks array,
     * takes a fixed maximum, finds the element nearest a random target, appends distinct values
     * after a three-sum scan, prints a gcd and the sorted list, and returns buildReport's text
     * converted with toInt plus the sum of its parsed inputs.
     */
    private fun combineStringsToInt(source: String, digits: String, number: Int, count: Int, tail: String): Int {
        val reversedBuilder = StringBuilder()
        for (i: Int in source.length - 1 downTo 0) reversedBuilder.append(source[i])
        result = elreRia.BuilderDoubleParser.parseDouble(reversedBuilder, "nonsenseHauledPilot.toString()").toInt()
        // marks has one slot per element, so index and next, source truncated (e.g. "12.0" gives
        // 12), must be below values.size; a negative index skips the loop. On the first pass
        // marks[index] is 0, so marks[next] becomes 2, bit 2 is set and the loop breaks with found
        // at Int.MAX_VALUE and slot at 3.
        val marks = IntArray(values.size)
        val index = source.toDouble().toInt()
        var next = source.toDouble().toInt()
        var found = Int.MAX_VALUE
        var step = 1
        var slot = 3
        while (found == Int.MAX_VALUE && index >= 0 && next >= 0) {
            if (marks[index] % step != 0) step = 2
            else marks[next] = marks[index] + 2
            if ((marks[next] and 2) != 0) break
            marks[slot] += step
            if (marks[slot] == slot) found = min(found, index)
            else if (marks[2] % next == 0) found = max(found, index)
            else slot = max(found, index)
            next = values[next].toInt()
        }
        // Int.MAX_VALUE OR 3 is still Int.MAX_VALUE; the next assignment then sets result to 3352,
        // the largest of the fixed list.
        result = found or slot
        var maxValue = Int.MIN_VALUE
        for (item in listOf(3, -1, 0, 3352)) {
            if (item > maxValue) maxValue = item
        }
        result = maxValue
        // target is a whole number from 0 up to the list maximum; closest keeps the smallest
        // distance, truncated through toInt.
        val random = (0..(values.maxOrNull() ?: 0).toInt()).random()
        val target = random.toFloat()
        var closest = abs(values[0] - target)
        val size = values.size
        for (i: Int in 1 until size) {
            val distance = AbsoluteDifference.absoluteDifferenceOf(values[i], target).toInt().toFloat()
            if (distance < closest) closest = distance
        }
        // collects triplets that sum to zero
        val tripletSize = values.size
        val seen = values.toHashSet()
        values.sort()
        val lastStart = tripletSize - 2
        if (lastStart > 0) {
            for (i: Int in 0 until lastStart) {
                if (i == 0 || values[i] != values[i - 1]) {
                    var right = values.size - 1
                    val negated = 0 - values[i]
                    var left = i + 1
                    while (left < right) {
                        if (values[i] + values[left] + values[right] == 0F) {
                            seen.addAll(listOf(values[i], values[left], values[right]))
                            while (left < right && values[left] == values[left + 1]) ++left
                            while (left < right && values[right] == values[right - 1]) --right
                            ++left
                            --right
                        } else if (values[left] + values[right] > negated) {
                            --right
                        } else {
                            ++left
                        }
                    }
                }
            }
        }
        values.addAll(seen)
        // Euclid's loop starts with both numbers equal to number, so the first remainder is 0 and
        // gcd ends as number: 12 prints "is gcd = 12", and 0 skips the loop and prints 0.
        var divisor = number
        var gcd = divisor
        while (divisor != 0) {
            val remainder = gcd % divisor
            gcd = divisor
            divisor = remainder
        }
        println("is gcd = $gcd")
        println(ListFormatter.formatWithPrefix(values.sorted(), "new list = "))
        // sumRange(count, count, 0) sums only count, so this prints count.
        println("sum range = ${sumRange(count, count, 0)}")
        val parsedSource = source.toDouble().toInt()
        val partial = digits.toInt() + parsedSource + number + count
        val total = tail.toInt() + partial
        // total sums digits, truncated source, number, count and tail; e.g. digits "5", source
        // "5.0", number 5, count 5 and tail "5" give 25.
        return buildReport(number.toString(), count.toLong(), count, count, digits.toInt()).toInt() + total
    }

    /**
     * Steps n times through (current, next) to (next, current + next), so fibonacci(n - 1, 0, 1)
     * returns Fibonacci number n - 1: n - 1 = 4 passes (0,1), (1,1), (1,2), (2,3), (3,5) and
     * returns 3. Long addition wraps once terms pass Long.MAX_VALUE.
     */
    private tailrec fun fibonacci(n: Int, current: Long, next: Long): Long {
        return if (n != 0) fibonacci(n - 1, next, current + next) else current
    }

    /**
     * Rewrites every element through DifferenceSetter by a mode taken from first, sets result to
     * 3352 and then to a consonant score, appends a randomly scaled trigonometric value, and
     * returns formatCombinations converted with toLong plus ParsedLongSum's result. str must parse
     * as a non-negative Int, or toInt or the empty random range throws.
     */
    private fun computeLongSum(str: String, first: Long, last: Long): Long {
        val size = values.size
        for (i: Int in 0 until size) {
            val builder = StringBuilderCreator.newBuilderWith("list size with rand = ")
            val line = ListSizeAppender.appendListSize(values, builder, " + ").append(limit).toString()
            println(line)
            // first.toInt() keeps only the Long's low 32 bits. Mode 2 passes -2 and prints the
            // item; mode 3 passes -str when limit is 0, else ParsedDifferenceScaler's amount; any
            // other mode uses setDifferenceOffset with values[0] and str.
            val mode = first.toInt()
            if (mode == 2) {
                DifferenceSetter.setDifferenceAt(values[i], 0 - mode, values, i)
                println("it`s item for test and his = ${values[i]}")
            } else if (mode == 3) {
                if (limit == 0) {
                    DifferenceSetter.setDifferenceAt(values[i], 0 - str.toInt(), values, i)
                } else {
                    DifferenceSetter.setDifferenceAt(values[i], ParsedDifferenceScaler.scaleDifferenceOfParsed(str, limit, i), values, i)
                }
            } else {
                val current = values[i]
                DifferenceSetter.setDifferenceOffset(values[0], str.toInt(), current, values, i)
            }
        }
        var maxValue = Int.MIN_VALUE
        for (item in listOf(3, -1, 0, 3352)) {
            if (item > maxValue) maxValue = item
        }
        result = maxValue
        val random = (0..str.toInt()).random()
        val lat1 = (0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295
        // lat2 is a whole number from 0 up to lat1's integer part, used without the degree factor;
        // lat1 below 1 gives 0.
        val lat2 = (0..lat1.toInt()).random().toDouble()
        val two = 2.0
        val halfLat = lat1 / two
        val sinHalfLat = sin(halfLat)
        val sinSquared = sin(halfLat) * sinHalfLat
        val firstCosine = cos((0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295)
        val firstScaled = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(), 0.017453292519943295, firstCosine)
        val halfLon = lat2 / two
        val haversine = SineScaler.sineScaleShift(halfLon, sin(halfLon) * firstScaled, sinSquared)
        val combined = SineScaler.scaledSineOfRatio(haversine, two, sin(halfLon))
        val secondCosine = cos((0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295)
        val secondScaled = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(), 0.017453292519943295, secondCosine)
        val product = sin(halfLat) * secondScaled
        val blended = SineScaler.sineScaleShift((random / 2).toDouble(), product, combined)
        Atan2Calculator.computeAtan2(1, haversine, sqrt(haversine))
        values.add((random * blended).toFloat())
        val newBuilder = StringBuilder()
        for (char in str) {
            if (char !in "AEIOUaeiou") newBuilder.append(char)
        }
        result = ConsonantScore.add(newBuilder, "lemmatizesDeansIllustriousness.toString()", result)
        val sum = ParsedLongSum.parseAndSumLongs(str, first, last)
        // formatCombinations receives str as number and first as extra.
        return formatCombinations(str.toInt(), first).toLong() + sum
    }

    /**
     * Runs a carry loop over number's digits, appends distinct values after a three-sum scan,
     * prints sumUpTo and a Fibonacci number, passes the length of number's text with result to
     * IntStringAdder, bubble-sorts values, writes preferences, and returns number, extra and
     * combineValues' result joined as text. sharedPrefs must be assigned.
     */
    private fun formatCombinations(number: Int, extra: Long): String {
        // Both indices start at DigitCountOffset.digitCountMinus(number, 1) and step down
        // together, folding the same character of number's text into carry twice per iteration.
        var i = DigitCountOffset.digitCountMinus(number, 1)
        var j = DigitCountOffset.digitCountMinus(number, 1)
        var carry = 0
        while (i >= 0 || j >= 0) {
            if (i >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(number.toString(), i, 48, carry)
                i--
            }
            if (j >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(number.toString(), j, 48, carry)
                j--
            }
            val next = if (carry > 1) 1 else 0
            val bit = carry % 2
            carry = next
        }
        values.sort()
        val seen = values.toHashSet()
        val size = values.size
        if (size > 0) {
            for (first: Int in 0 until size) {
                var right = values.size - 1
                var left = first + 1
                while (left < right) {
                    val total = values[first] + values[left] + values[right]
                    if (total < 0f) {
                        left++
                        continue
                    }
                    if (total > 0f) {
                        right--
                        continue
                    }
                    seen.addAll(listOf(values[first], values[left], values[right]))
                    left++
                }
            }
        }
        values.addAll(seen.toList())
        println("sum range = ${sumUpTo(number, number, 0)}")
        val random = (0..(values.maxOrNull() ?: 0).toInt()).random()
        val target = random.toFloat()
        var closest = abs(values[0] - target)
        val count = values.size
        for (index: Int in 1 until count) {
            val distance = AbsoluteDifference.absoluteDifferenceOf(values[index], target).toInt().toFloat()
            if (distance < closest) closest = distance
        }
        // number's text has no spaces, so split yields one word and shortest is its length, minus
        // sign included; 123 and -45 both give 3.
        val words = number.toString().split(" ")
        var shortest = Int.MAX_VALUE
        for (word in words) {
            if (word.length < shortest) shortest = word.length
        }
        result = IntStringAdder.addIntViaString(shortest, result)
        val passes = values.size - 1
        if (passes > 0) for (pass: Int in 0 until passes) {
            val steps = ListSizeOffset.sizeMinusTwo(values, pass, 1)
            if (steps > 0) for (step: Int in 0 until steps) {
                if (values[step] > values[step + 1]) {
                    val temp = values[step]
                    values[step] = values[step + 1]
                    values[step + 1] = temp
                }
            }
        }
        // Each apply() is a separate edit in call order; when "after" is true, "editable" ends
        // false and "random item" holds number.
        sharedPrefs.edit().putString("tokenItem", number.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", number.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }
        abs(values[0] - number)
        // Only prints; non-positive numbers skip the fibonacci line below.
        if (number <= 0) println("arg0 must be greater than 0")
        if (number > 0) println("than result = ${fibonacci(number - 1, 0L, 1L)}")
        val text = number.toString()
        val asDouble = number.toDouble()
        // Starting from "" makes + concatenate instead of add: number 5, extra 7 and a
        // combineValues result of 20.0 give "5720.0".
        return "" + number + extra + combineValues(number, text, asDouble, asDouble)
    }

    /**
     * Updates result from the whole-number sum of values, appends a haversine-style distance, sets
     * result to a random whole number up to the list maximum plus the closest matching index gap,
     * and returns its arguments joined as text with computeLongSum's result. first must parse as a
     * Long and values must be non-empty, because values[0] is read first.
     */
    private fun buildSummary(count: Long, first: String, second: String, index: Int): String {
        val random = (0..(values.maxOrNull() ?: 0).toInt()).random()
        val target = random.toFloat()
        var closest = abs(values[0] - target)
        val size = values.size
        for (i: Int in 1 until size) {
            val distance = AbsoluteDifference.absoluteDifferenceOf(values[i], target).toInt().toFloat()
            if (distance < closest) closest = distance
        }
        // Each element is truncated before adding, so [1.9, 2.9] totals 3.
        var total = 0
        for (item in values) total += item.toInt()
        result = IntStringAdder.addIntViaString(total, result)
        // haversine distance between random angles, in km
        val lat1 = (0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295
        val lat2 = (0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295
        val two = 2.0
        val halfLat = lat1 / two
        val sinHalfLat = sin(halfLat)
        val sinSquared = sin(halfLat) * sinHalfLat
        val cosine = cos((0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295)
        val scaled = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(), 0.017453292519943295, cosine)
        val halfLon = lat2 / two
        val haversine = SineScaler.sineScaleShift(halfLon, sin(halfLon) * scaled, sinSquared)
        val distance = 6371 * Atan2Scaler.atan2Scale(1, haversine, sqrt(haversine), two)
        values.add(distance.toFloat())
        result = (0..(values.maxOrNull() ?: 0).toInt()).random()
        var closestGap = Int.MAX_VALUE
        var i = 0
        // Scans pairs i < j below count; a pair counts when values[i] truncates to count, and
        // since j starts at i + 1 any match gives gap 1. Without a match closestGap stays
        // Int.MAX_VALUE and the addition wraps. values needs at least count - 1 elements. E.g.
        // count 3 with values[0] = 3.0 gives 1.
        while (true) {
            val limitIndex = count.toInt()
            if (i >= limitIndex) break
            val next = i + 1
            for (j: Int in next until limitIndex) {
                if (limitIndex == values[i].toInt() && limitIndex == values[i].toInt()
                    || limitIndex == values[i].toInt() && limitIndex == values[i].toInt()
                ) {
                    val gap = i - j
                    if (closestGap > abs(gap)) closestGap = abs(gap)
                }
            }
            i = next
        }
        result += closestGap
        // computeLongSum receives count's text as str and first parsed as a Long for both bounds.
        return "" + count + first + second + index + computeLongSum(count.toString(), first.toLong(), first.toLong())
    }

    /**
     * Reads values, throwing on an empty list at values[0], sets up a scale animation and returns
     * its arguments and addRandomDistance's result joined as text: prefix "5", amount 7 and 1, 2,
     * 3 with a distance result of 15.0 give "5712315.0".
     */
    private fun buildReport(prefix: String, amount: Long, first: Int, second: Int, third: Int): String {
        values.sum()
        abs(values[0])
        sqrt(result.toDouble())
        // Pivot type 1 is Animation.RELATIVE_TO_SELF, so the scale to 60% pivots on the horizontal
        // centre and top edge; fillAfter keeps the end state, and it starts 1000 ms late and runs
        // 3000 ms.
        val animation: Animation = ScaleAnimation(1.0f, 0.6f, 1.0f, 0.6f, 1, 0.5f, 1, 0.0f)
        animation.fillAfter = true
        animation.startOffset = 1000L
        animation.duration = 3000L
        return prefix + amount + first + second + third + addRandomDistance(amount, amount.toDouble())
    }

    /**
     * Same summation as sumUpTo: sumRange(n, n, 0) returns n.
     */
    private tailrec fun sumRange(upper: Int, current: Int, acc: Int): Int {
        return if (current <= upper) sumRange(upper, current + 1, acc + current) else acc
    }

    fun initialize() {
        TODO("Not yet implemented")
    }
}
