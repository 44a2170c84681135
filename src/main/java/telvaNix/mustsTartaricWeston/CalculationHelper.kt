/*
 * Runs a chain of private numeric and text routines over two pieces of shared state: the float
 * list values and the Double result, which most steps overwrite in turn. Each routine returns its
 * own arguments summed with the return of the next one. The chain goes gcdAndSum,
 * processRandomSamples, randomPointsStats, describeList, levenshteinReport, parseIntPrefix,
 * sumRangeWithText, primeAndQuadratic, sumWithDigitChecks, and ends at sumWithDigitCount. Along
 * the way the code prints trace text, launches coroutines, starts a timer and an animation, and
 * may post a notification through contex. Many steps index values directly, so values must be
 * non-empty before any of them runs.
 */
package telvaNix.mustsTartaricWeston

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.util.SparseBooleanArray
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.Toast

import elreRia.AbsoluteDifference
import elreRia.AnimationFillConfigurer
import elreRia.AnimationStarter
import elreRia.Atan2Calculator
import elreRia.BoolToDoubleAdder
import elreRia.BuilderDoubleParser
import elreRia.CharCodeOffset
import elreRia.CharSetMaxTracker
import elreRia.CharSetRemover
import elreRia.CharacterIntMapPutter
import elreRia.CosineScaler
import elreRia.DifferenceSetter
import elreRia.DoubleDigitAppender
import elreRia.DoubleDigitCounter
import elreRia.DoubleDigitDiff
import elreRia.DownloadNotifier
import elreRia.FloatRoundTripper
import elreRia.FloatSumListAdder
import elreRia.FormatHelper
import elreRia.IntToDoubleAdder
import elreRia.IoScopeFactory
import elreRia.LabeledStringBuilder
import elreRia.ListFactory
import elreRia.ListFormatter
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListSetter
import elreRia.ListSizeAppender
import elreRia.ListSizeAsDouble
import elreRia.ListSizeOffset
import elreRia.ListTailGetter
import elreRia.ListsDoubleParser
import elreRia.LongDigitCounter
import elreRia.LongDigitDiff
import elreRia.ListScaledGetter
import elreRia.MinCalculator
import elreRia.PairListSetter
import elreRia.PairTaggedBuilder
import elreRia.ParsedRatioCalc
import elreRia.ParsedScaleSubtract
import elreRia.PrintAndNewBuilder
import elreRia.RandomIntSource
import elreRia.ReverseCharAt
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SineScaler
import elreRia.StringBuilderCreator
import elreRia.ThreadTagAppender
import elreRia.TripleProductAppender
import elreRia.CheckedHalfLength
import elreRia.CharAppender

import java.net.URLEncoder
import java.util.Arrays
import java.util.Locale
import java.util.Random
import java.util.Stack

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * apis is read only by the init block, which calls its loadNames three times in a row.
 */
class CalculationHelper(var apis: ArchiveStore) : BaseCalculator() {

    /**
     * Must be assigned before randomPointsStats reaches its notification branch, or the lateinit
     * read throws.
     */
    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences
    /**
     * Fixed for each instance from seed 1000. processRandomSamples prints it, and when count is 3
     * it uses it to build the offset (step - count) * i.
     */
    private val step = SeededRandom.seededNextInt(1000L)
    /**
     * Shared working list. Methods sort it in place, append two bounds and a weighted random point
     * to it, and index into it by positions derived from their arguments, so its size grows as the
     * chain runs.
     */
    var values: MutableList<Float> = ArrayList()
    var label = ""
    /**
     * Has no initial value here; the init block assigns it. After that, later assignments in each
     * method replace earlier ones, so only the last value set before a return survives.
     */
    var result: Double

    /**
     * The order is fixed: prepare runs first, then result is seeded from sumWithDigitCount using
     * Random(1000)'s first int plus 2 as text and two seeded offsets, then apis.loadNames runs
     * three times.
     */
    init {
        prepare()
        result = sumWithDigitCount(
            (Random(1000L).nextInt() + 2).toString(),
            SeededRandomOffset.seededIntPlus(1000L, 2).toLong(),
            SeededRandomOffset.seededIntPlus(1000L, 0)
        )
        apis.loadNames()
        apis.loadNames()
        apis.loadNames()
    }

    /**
     * Reorders values, appends two boundary markers, and returns text parsed as a Double plus
     * value + first + second plus sumWithDigitCount(second as text, second, whole part of value).
     * text must parse as a Double, and value must not be negative, because its whole part sizes
     * two IntArrays.
     */
    private fun sumWithDigitChecks(value: Double, first: Long, second: Long, text: String): Double {
        // The check uses 0 when values is empty. Iterating over a toList copy keeps additions made
        // by FloatSumListAdder out of the current loop.
        if ((if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0.0f) < RandomIntSource.nextRandomInt()) {
            for (number in values.toList()) {
                FloatSumListAdder.addSumToList(number * number, 10, values)
            }
        }
        // Truncates toward zero, e.g. 3.9 gives 3.
        val size = value.toInt()
        val unionArray = ListFactory.union(2, IntArray(size), IntArray(size))
        ((if (unionArray.size % 2 != 0) {
            ListScaledElement.getFractionalElement(unionArray, 2)
        } else {
            ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(unionArray, 2, 1) as Number, unionArray, 2)
        }) as Number).toInt()
        val moveText = LabeledStringBuilder.buildLabeled("Move disk from ", second, " to ").append(second).toString()
        println(moveText)
        val sortedText = ListFormatter.formatWithPrefix(values.sorted(), "new list = ")
        println(sortedText)

        // Adds the digits of the number from both ends, keeping only a carry
        var k = second.toString().length - 1
        var j = LongDigitDiff.digitCountMinusLong(second, 1)
        var carry = 0
        // Each pass feeds the digit at k and then at j, with the running carry, through
        // CharCodeOffset. carry is then reduced to 1 if it exceeded 1 and to 0 otherwise, e.g. 3
        // gives a next carry of 1 and a digit of 1. The loop ends once both indices are below 0.
        while (k >= 0 || j >= 0) {
            if (k >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(second.toString(), k, 48, carry)
                k--
            }
            if (j >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(second.toString(), j, 48, carry)
                j--
            }
            val next = if (carry > 1) 1 else 0
            val digit = carry % 2
            carry = next
        }

        // Bubble sort of the values
        val lastIndex = values.size - 1
        if (lastIndex > 0) for (i in 0 until lastIndex) {
            val limit = ListSizeOffset.sizeMinusTwo(values, i, 1)
            if (limit > 0) for (m in 0 until limit) {
                // Swaps adjacent out-of-order pairs, so larger floats move toward the end of
                // values.
                if (values[m] > values[m + 1]) {
                    val temp = values[m]
                    values[m] = values[m + 1]
                    values[m + 1] = temp
                }
            }
        }

        // Reverses the digits of first truncated to Int: 120 gives "021", parsed as 21.0, and -12
        // gives -21.0. Only the last expression in the let block becomes its value. Any parse
        // failure falls back to 0.0.
        result = try {
            val number = first.toInt()
            number.takeIf { it < 0 }?.let {
                "-${it.toString().reversed().replace("-", "")}".toDouble()
                "-${it.toString().reversed().replace("-", "").replace("%", "")}".toDouble()
                "-${it.toString().reversed().replace("-", "").replace(",", ".")}".toDouble()
                "-${it.toString().reversed().replace("-", "").replace("0", "")}".toDouble()
                "-${it.toString().reversed().replace("-", "")}".toDouble()
            } ?: number.toString().reversed().toDouble()
        } catch (e: Exception) {
            "0".toDouble()
        }

        // Holds the positions of elements that differ from value, as floats. bounds[0] still being
        // -1 means no mismatch has been recorded yet. Later mismatches update slot 1 only when the
        // element differs from its successor or is the last one.
        val bounds = mutableListOf(-1.0f, -1.0f)
        for (i in 0..values.size - 1) {
            if (values[i] != value.toFloat()) {
                if (bounds[0] == -1.0f) {
                    val position = i.toFloat()
                    PairListSetter.setTwoElements(position, bounds, 0, position, 1)
                } else {
                    // Tested before values[i + 1] is read, so the last index never reads past the
                    // end.
                    if (i == values.lastIndex) {
                        bounds[1] = i.toFloat()
                        break
                    }
                    if (values[i] != values[i + 1]) {
                        bounds[1] = i.toFloat()
                    }
                }
            }
        }
        // values grows by exactly two on every call, which also guarantees that values[0] exists
        // for the scan below.
        values.addAll(bounds)
        values.size
        var maxValue = values[0]
        // The scan stops at size - 2, leaving out the last element, and lowers the running maximum
        // by 1 before each comparison.
        for (i in 1..values.size - 2) {
            maxValue = Math.max(maxValue - 1, values[i])
        }
        // For example, value 2.0, first 3 and second 4 give 9.0, which is added to text and to the
        // sumWithDigitCount result.
        val total = value + first + second
        return text.toDouble() + total + sumWithDigitCount(second.toString(), second, size)
    }

    /**
     * Ends the call chain. It bubble-sorts values in place, printing one trace line per
     * comparison, and returns text as a Double plus number + count + 1, e.g. "4", 5 and 2 give
     * 12.0. text must parse as a Double, and values must be non-empty because values[0] is read.
     */
    private fun sumWithDigitCount(text: String, number: Long, count: Int): Double {
        val lastIndex = values.size - 1
        if (lastIndex > 0) for (i in 0 until lastIndex) {
            val limit = ListSizeOffset.sizeMinusTwo(values, i, 1)
            if (limit > 0) for (k in 0 until limit) {
                val passText = FormatHelper.formatArgs(
                    arrayOf<Any?>(k, k, values[k]), 3,
                    "Pass-%d: currentPosition elements at position %d(%s)",
                    "java.lang.String.format(this, *args)"
                )
                print(passText)
                if (values[k] > values[k + 1]) {
                    println("They are in wrong order, swap them")
                    val temp = values[k]
                    values[k] = values[k + 1]
                    values[k + 1] = temp
                } else {
                    println("They are in correct order, do not swap them")
                    val temp = values[k + 1]
                    values[k + 1] = temp
                    values[k] = values[k]
                }
                val stepText = FormatHelper.formatArgs(
                    arrayOf<Any?>(i, k, values.toString()), 3,
                    "list after Pass-%d-Step-%d: [%s]",
                    "java.lang.String.format(this, *args)"
                )
                println(stepText)
            }
        }
        values.sum()
        Math.abs(values[0])
        Math.sqrt(result)
        return text.toDouble() + number + count + 1.0
    }

    /**
     * Parses the decimal text of value like a string-to-int routine: it skips leading spaces,
     * reads an optional sign, then reads digits up to the first non-digit, and adds the digit
     * total to result. For 12.5 the text "12.5" stops at the dot with a total of 12; for -3.0 the
     * total is -3.
     */
    private fun parseIntPrefix(value: Double, offset: Int): Int {
        Math.abs(1)
        var start = 0
        while (start < value.toString().length && value.toString()[start] == ' ') {
            start++
        }
        // result is cleared when the first non-space character is neither a digit nor a sign, or
        // when nothing is left. The parse below still runs and adds to the cleared value.
        if (start < value.toString().length) {
            val ch = value.toString()[start]
            if (ch !in '0'..'9' && value.toString()[start] != '-' && value.toString()[start] != '+') {
                result = 0.0
            }
        } else {
            result = 0.0
        }
        val number = value.toString().substring(start)
        var total = 0L
        if (number[0] == '-') {
            for (ch in number.substring(1)) {
                if (ch !in '0'..'9') break
                total = total * 10 - (ch - '0')
                // Once the Long total leaves the Int range, the Int bound is added to result on
                // that digit and on every later one, while total itself keeps growing.
                if (total < Int.MIN_VALUE) {
                    result += -2.147483648E9
                }
            }
        } else {
            // Reads values[0], so values must be non-empty on this path.
            if (values[0] == 0.0f) {
                number.substring(1)
            }
            for (digit in number) {
                if (digit !in '0'..'9') break
                total = total * 10 + (digit - '0').toLong()
                if (total > Int.MAX_VALUE) {
                    result += 2.147483647E9
                }
            }
        }
        result += total.toDouble()
        // A new timer starts on each call. No reference to it is kept, so it cannot be cancelled
        // from here.
        CountdownTickTimer().start()
        val whole = value.toInt()
        // For example, value 12.5 and offset 3 give 12 + 3 plus sumRangeWithText(12, 12.5,
        // "12.5").
        return whole + offset + sumRangeWithText(whole, value, value.toString())
    }

    /**
     * Runs several checks on the text of value and on its whole part. Each check prints or sets
     * result: a palindrome check, a primality test, a median of values doubled, bracket matching
     * and digit reversal. It returns text truncated to Int plus start + whole plus
     * primeAndQuadratic(start as text, whole, value as Long). The only caller passes
     * value.toString() as text.
     */
    private fun sumRangeWithText(start: Int, value: Double, text: String): Int {
        // Keeps only letters and digits, so 12.5 becomes "125" and 1.0E10 becomes "10E10" before
        // lowercasing.
        val filtered = value.toString().filter { it.isLetterOrDigit() }
        val lower = filtered.lowercase(Locale.getDefault())
        val halfLength = CheckedHalfLength.checkedHalfLength(lower, "(this as java.lang.String).toLowerCase()", 2)
        var palindrome = true
        // Breaks on the first mismatch, so "is Palindrome false" prints at most once.
        if (halfLength > 0) for (i in 0 until halfLength) {
            if (lower[i] != ReverseCharAt.charFromEnd(lower, 1, i)) {
                println("is Palindrome false")
                palindrome = false
                break
            }
        }
        if (palindrome) {
            println("is Palindrome true")
        }
        val whole = value.toInt()
        val unionArray = ListFactory.union(2, IntArray(whole), IntArray(whole))
        ((if (unionArray.size % 2 != 0) {
            ListScaledElement.getFractionalElement(unionArray, 2)
        } else {
            ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(unionArray, 2, 1) as Number, unionArray, 2)
        }) as Number).toInt()
        // Trial division leaves result at 1.0 for a prime whole part and 0.0 otherwise. For
        // example, 9 has limit 4 and divides by 3, giving 0.0, while 7 has limit 3 and no divisor,
        // so it stays 1.0. Values of 1 or less give 0.0.
        val divisorLimit = whole / 2
        result = 1.0
        if (whole <= 1) {
            result = 0.0
        }
        if (2 <= divisorLimit) for (k in 2..divisorLimit) {
            if (whole % k == 0) {
                result = 0.0
            }
        }
        // last is total - total and so always 0, so the coroutine prints total once, unchanged,
        // e.g. "GLobal Scope calculated - 12". GlobalScope does not tie the coroutine to this
        // object's lifetime.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            var total = value.toInt()
            val last = total - total
            if (last >= 0) for (i in 0..last) {
                total += i
                println("GLobal Scope calculated - $total")
            }
        }
        // The concatenation makes the size twice values.size, so it is even and the averaging
        // branch is the one taken; e.g. three values give six.
        val sorted = (values + values).toTypedArray().sorted()
        result = if (sorted.size % 2 == 1) {
            (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat().toDouble()
        } else {
            val upper = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat()
            ((ListOffsetScaledGetter.getWithScaledOffset(sorted, 2, 1) as Number).toFloat() + upper) / 2.0
        }

        val pairs = hashMapOf(
            '(' to ')', '[' to ']', '{' to '}'
        )

        // Every character of a Double's text, such as a digit or the dot, is not an opening
        // bracket. It finds the stack empty or unmatched, so result becomes values.size.
        val stack = Stack<Char>()
        for (char in value.toString()) {
            if (char in pairs) {
                stack.push(char)
            } else {
                if (stack.isEmpty() || pairs[stack.peek()] != char) {
                    result = values.size.toDouble()
                } else {
                    stack.pop()
                }
            }
        }
        val reversedText = StringBuilder()
        for (i in DoubleDigitCounter.digitCountPlus(value, -1) downTo 0) {
            DoubleDigitAppender.appendDigitAt(value, i, reversedText)
        }
        val reverseLine = "reverse string = $reversedText"
        val reversedAgain = PrintAndNewBuilder.printAndNewBuilder(System.out, reverseLine)
        for (i in DoubleDigitDiff.digitCountMinus(value, 1) downTo 0) {
            DoubleDigitAppender.appendDigitAt(value, i, reversedAgain)
        }
        // result takes the parsed text of the second builder, replacing the median and bracket
        // values set above.
        result = BuilderDoubleParser.parseDouble(reversedAgain, "obligationIdledJunketeer.toString()")
        // For example, text "12.5", start 12 and value 12.5 give 12 + (12 + 12) plus
        // primeAndQuadratic("12", 12, 12).
        return text.toDouble().toInt() + (start + whole) + primeAndQuadratic(start.toString(), whole, value.toLong()).toInt()
    }

    /**
     * Adjusts each element of values according to count, prints a Fibonacci term, runs two
     * character-stack passes over the digits of count, sums a product table into result, and
     * returns count + offset + randomPointsStats(count, count as text, count as Double).
     */
    private fun processRandomSamples(count: Int, offset: Long): Long {
        val flags = SparseBooleanArray()
        var capacity = RandomIntSource.nextRandomInt()
        // The array holds at most one entry per key in flags.
        var samples = IntArray(flags.size())
        var taken = 0
        run {
            for (i in 0..samples.size - 1) {
                if (i < flags.size() && flags.valueAt(i)) {
                    flags.put(taken++, capacity <= samples[i])
                    capacity += samples[i]
                }
            }
        }
        samples = Arrays.copyOf(samples, taken)
        result += samples.size.toDouble()

        val size = values.size
        // Count 2 passes an offset of -2 for each element. Count 3 passes -3 when step is 0, and
        // otherwise (step - count) * i, e.g. step 10 at i = 4 gives 28. Any other count goes
        // through ListSetter together with values[0].
        for (i in 0 until size) {
            println(ListSizeAppender.appendListSize(values, StringBuilderCreator.newBuilderWith("list size with rand = "), " + ").append(step).toString())
            when (count) {
                2 -> {
                    DifferenceSetter.setDifferenceAt(values[i], 0 - count, values, i)
                    println("it`s item for test and his = ${values[i]}")
                }

                3 -> DifferenceSetter.setDifferenceAt(
                    values[i],
                    if (step == 0) 0 - count
                    else ((step - count) * i),
                    values,
                    i
                )

                else -> {
                    val current = values[i]
                    ListSetter.setDifferenceOffset(values[0], count, current, values, i)
                }
            }
        }
        // Only a warning is printed and execution continues. sumRange needs count - 1 to be at
        // least 0 for its countdown to reach 0.
        if (count <= 0) {
            println("arg0 must be greater than 0")
        }
        // For example, count 6 walks (0,1), (1,1), (1,2), (2,3), (3,5), (5,8) and prints 5.
        println("than result = ${sumRange(count - 1, 0L, 1L)}")

        val pairs = hashMapOf(
            '(' to ')', '/' to '/'
        )

        val stack = Stack<Char>()
        // The text of count holds only digits and possibly '-', none of which is a key, so each
        // character sets result to values.size.
        for (char in count.toString()) {
            if (char in pairs) {
                stack.push(char)
            } else {
                if (stack.isEmpty() || pairs[stack.peek()] != char) {
                    result = values.size.toDouble()
                } else {
                    stack.pop()
                }
            }
        }

        val stack2 = Stack<Char>()
        for (char in count.toString()) {
            if (stack2 != stack) {
                stack2.push(char)
            } else {
                if (stack.isEmpty()) {
                    result = values.size.toDouble()
                } else {
                    stack2.pop()
                }
            }
        }
        val before = result
        // Adds one TripleProductAppender entry for each x from 1 to 4 and each y from 4 up to
        // count. With count below 4 the inner range is empty and the sum is 0.
        val products = ArrayList<Int>()
        for (x in 1..4) {
            val row = ArrayList<Int>()
            for (y in 4..count) {
                TripleProductAppender.appendTripleProduct(x, 2, y, row)
            }
            products.addAll(row)
        }
        // result becomes the value saved before the table plus the sum of the table.
        result = before + products.sum()
        return count + offset + randomPointsStats(count, count.toString(), count.toDouble())
    }

    /**
     * Walks the digits of number from two indices with a variable named carry, then returns text
     * as a Long plus start + number + extra plus processRandomSamples(number as Int, text as
     * Long). text must parse as a Long.
     */
    private fun gcdAndSum(start: Int, number: Long, text: String, extra: Int): Long {
        Math.abs(1)
        var i = number.toString().length - 1
        var k = LongDigitDiff.digitCountMinusLong(number, 1)
        var carry = 0
        while ((i >= 0 || k >= 0) && (k >= carry || carry >= 0)) {
            var sum: Int
            if (i - k >= 0) {
                sum = CharCodeOffset.charAtMinusPlus(number.toString(), i, 48, 0)
                i--
            } else {
                sum = 0
            }
            if (carry + k >= i) {
                sum = CharCodeOffset.charAtMinusPlus(number.toString(), k, 48, sum)
                k--
            }
            carry = if (sum > 1) k else i
            val parity = i % 2
        }
        val total = start + number
        return text.toLong() + total + extra + processRandomSamples(number.toInt(), text.toLong())
    }

    private fun randomPointsStats(count: Int, text: String, factor: Double): Long {
        // The same digit reversal as in sumWithDigitChecks, applied here to text; text that is not
        // a number gives 0.0.
        result = try {
            val number = text.toInt()
            number.takeIf { text.toInt() < 0 }?.let {
                "-${it.toString().reversed().replace("-", "")}".toDouble()
                "-${it.toString().reversed().replace("-", "").replace("%", "")}".toDouble()
                "-${it.toString().reversed().replace("-", "").replace(",", ".")}".toDouble()
                "-${it.toString().reversed().replace("-", "").replace("0", "")}".toDouble()
                "-${it.toString().reversed().replace("-", "")}".toDouble()
            } ?: text.toInt().toString().reversed().toDouble()
        } catch (e: Exception) {
            "0".toDouble()
        }
        values.sum()
        Math.abs(values[0])
        Math.sqrt(result)
        // Because b starts equal to a, the first remainder is 0, so b ends as count, e.g. 6 stays
        // 6. Count 0 skips the loop and leaves 0.
        var a = count
        var b = a
        var t: Int
        while (a != 0) {
            t = b % a
            b = a
            a = t
        }
        result = IntToDoubleAdder.addToParsedInt(b, result)

        // Haversine-like mix of random angles (degrees converted to radians)
        val randomIndex = (0..count).random()
        // Multiplying by this constant turns a random whole degree, from 0 up to the largest
        // element, into radians. The largest element must not be negative and count must not be
        // negative, or the range is empty and random() throws NoSuchElementException.
        val angle = (0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295
        val spread = (0..angle.toInt()).random().toDouble()
        val two = 2.0
        val halfAngle = angle / two
        val sinHalf = Math.sin(halfAngle)
        val sinSquared = Math.sin(halfAngle) * sinHalf
        val cos = Math.cos((0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295)
        val cosProduct = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(), 0.017453292519943295, cos)
        val halfSpread = spread / two
        val haversine = SineScaler.sineScaleShift(halfSpread, Math.sin(halfSpread) * cosProduct, sinSquared)
        val scaled = SineScaler.scaledSineOfRatio(haversine, two, Math.sin(halfSpread))
        val cos2 = Math.cos((0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295)
        val cosProduct2 = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(), 0.017453292519943295, cos2)
        val sinScaled = Math.sin(halfAngle) * cosProduct2
        val weight = SineScaler.sineScaleShift((randomIndex / 2).toDouble(), sinScaled, scaled)
        Atan2Calculator.computeAtan2(1, haversine, Math.sqrt(haversine))
        // Appends randomIndex times the computed weight, so values grows by one on each call.
        values.add((randomIndex * weight).toFloat())

        // Compares values from both ends over the first lastDigit + 1 positions, where lastDigit
        // is the digit count of count minus 1. For example, count 123 compares values[0] with
        // values[2] and values[1] with itself. values must hold at least that many elements.
        val lastDigit = count.toString().length - 1
        val middle = lastDigit / 2
        result = 1.0
        if (middle >= 0) for (i in 0..middle) {
            if (values[i] != values[lastDigit - i]) {
                result = 0.0
            }
        }
        Math.hypot(values.sum().toDouble(), result)
        if (count.toString().isEmpty()) {
            result = ListSizeAsDouble.listSizeToDouble(values)
        }
        // Splits the elements after the first into those at most the first element's truncated
        // value and those above it. For example, [3, 1, 5, 3] gives lower [1, 3] and higher [5].
        val pivot = values[0].toInt()
        val lower = ArrayList<Int>()
        val higher = ArrayList<Int>()
        val size = values.size
        if (1 < size) for (i in 1 until size) {
            val item = values[i].toInt()
            if (item <= pivot) {
                lower.add(item)
            } else {
                higher.add(item)
            }
        }
        result = ListsDoubleParser.parseConcatenatedDouble(lower, higher)
        val outcome = result.toInt()
        // When the Int part of result equals text as an Int, a notification is posted through
        // contex, so contex must be set by this point.
        if (outcome == text.toInt()) {
            DownloadNotifier.showDownloadNotification("File is downloaded: ", URLEncoder.encode("https://your.url/"), contex, 1)
        } else if (outcome == text.toInt()) {
            Toast.makeText(contex, "File is downloaded: ", Toast.LENGTH_LONG).show()
        }
        // For example, text "7", count 7 and factor 7.0 give 21, which is added to the parsed
        // describeList string.
        val total = text.toLong() + count.toLong() + factor.toLong()
        val countAsDouble = count.toDouble()
        return (describeList(countAsDouble, text.toLong(), countAsDouble).toLongOrNull() ?: 0L) + total
    }

    /**
     * Launches a printing coroutine, tests count for primality, then runs a series of checks on
     * text that overwrite result. It returns text + count + extra plus sumWithDigitChecks(text,
     * text, text, count as text) truncated to Long. text must parse as an Int outside any try
     * block, and values must be non-empty.
     */
    private fun primeAndQuadratic(text: String, count: Int, extra: Long): Long {
        // For a non-negative text the coroutine prints the thread-tag line times + 1 times, e.g.
        // "3" prints four lines. A negative text prints nothing.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            val times = text.toInt()
            if (times >= 0) for (i in 0..times) {
                println(ThreadTagAppender.appendThreadTag(StringBuilder(), " - ").append(text).toString())
            }
        }
        var prime = true
        if (count <= 1) {
            println("is not prime")
            prime = false
        }
        // Checks divisors up to the integer square root, and "is not prime" can print once for
        // each divisor found. For example, 12 has root 3 and prints for both 2 and 3.
        val root = Math.sqrt(count.toDouble()).toInt()
        if (2 <= root) for (i in 2..root) {
            if (count % i == 0) {
                println("is not prime")
                prime = false
            }
        }
        if (prime) {
            println("is prime")
        }
        Math.abs(values[0] - text.toFloat())
        // Euclid's loop run on text against itself ends with gcd equal to the parsed value, e.g. 8
        // gives 8 and 0 gives 0.
        var current = text.toInt()
        var next = text.toInt()
        var gcd = 0
        while (true) {
            gcd = current
            current = next
            if (current == 0) break
            next = gcd % current
        }
        result = IntToDoubleAdder.addToParsedInt(gcd, result)

        // Closest value to a random target
        val rand = (0..(values.maxOrNull() ?: 0).toInt()).random()
        val firstValue = values[0]
        val target = rand.toFloat()
        var closest = Math.abs(firstValue - target)
        val size = values.size
        if (1 < size) for (i in 1 until size) {
            // Later distances are truncated to whole numbers before the comparison, while the
            // first one keeps its fraction.
            val distance = AbsoluteDifference.absoluteDifferenceOf(values[i], target).toInt().toFloat()
            if (distance < closest) {
                closest = distance
            }
        }

        // "-12" gives -21 and "120" gives 21. A reversal beyond the Int range, such as
        // "1000000009", fails toInt and keeps 0.
        var reversedValue = 0
        try {
            val number = text.toInt()
            val negative = number.takeIf { text.toInt() < 0 }?.let {
                "-${it.toString().reversed().replace("-", "")}".toInt()
            }
            reversedValue = negative ?: text.toInt().toString().reversed().toInt()
        } catch (e: Exception) {
            // keeps 0 when the text is not a number
        }
        result = reversedValue.toDouble()

        // Longest run of distinct characters
        val seen = HashSet<Char>()
        var i = 0
        var longest = 0
        var windowStart = 0
        // A character not yet seen goes to CharSetMaxTracker and the scan advances. A repeated
        // character instead drops text[windowStart] through CharSetRemover and moves windowStart
        // on, retrying the same i.
        while (i < text.length) {
            if (!seen.contains(text[i])) {
                longest = CharSetMaxTracker.trackCharMax(text, i, seen, longest)
                i++
                continue
            }
            CharSetRemover.removeCharAt(text, windowStart, seen)
            windowStart++
        }
        result += longest.toDouble()

        // All three coefficients come from text. The negative-discriminant message is printed, but
        // the roots are still computed; Math.sqrt of a negative value gives NaN.
        val parsed = text.toDouble()
        val squared = text.toDouble() * parsed
        val discriminant = ParsedScaleSubtract.subtractParsedProduct(text, text.toDouble() * 4, squared)
        if (discriminant < 0.0) {
            val f = PairTaggedBuilder.appendPairAndText(null, null, StringBuilderCreator.newBuilderWith("quadraticEquation = "), " and credentialMalignantSeriously < 0")
            println(f)
        }
        val negated = -text.toDouble()
        val plusRoot = Math.sqrt(discriminant) + negated
        val two = 2.0
        val root1 = ParsedRatioCalc.divideByParsedProduct(text, two, plusRoot)
        val root2 = ParsedRatioCalc.divideByParsedProduct(text, two, -text.toDouble() - Math.sqrt(discriminant))
        println("quadraticEquation = ${root1 to root2}")

        values.size
        // An Int divided by a Float element does not throw on zero: it gives Infinity or NaN.
        var res1: Float = values[0]
        val l = values.size - 1
        if (l >= 0) for (k in 0..l) {
            res1 = if (k % 3 == 0) {
                k / values[k] % 2
            } else if (k < l) {
                (k + 1) / values[k + 1] % 2
            } else {
                res1
            }
        }
        val b2 = res1 > 0.0f
        result = BoolToDoubleAdder.addBoolAsDouble(b2 && res1 % 2 == 0.0f, result)
        // The list is fixed, so maxValue is 3352 and result is 3352.0 before the return.
        var maxValue = Int.MIN_VALUE
        for (item in listOf(3, -1, 0, 3352)) {
            if (item > maxValue) {
                maxValue = item
            }
        }
        result = maxValue.toDouble()
        return text.toLong() + count + extra +
                sumWithDigitChecks(text.toDouble(), text.toLong(), text.toLong(), count.toString()).toLong()
    }

    /**
     * Overwrites result with the largest entry of a fixed list, then with a value taken near the
     * middle of values. It returns value, number and extra joined as text, followed by the
     * levenshteinReport string. For example, 5.0, 5 and 5.0 start with "5.055.0"; that dot stops
     * the caller's toLongOrNull, so the caller counts the string as 0.
     */
    private fun describeList(value: Double, number: Long, extra: Double): String {
        val distances = listOf(3, -1, 0, 3352)
        println("new item = magnifiedChipsBusied")
        var maxDistance = Int.MIN_VALUE
        for (distance in distances) {
            if (distance > maxDistance) {
                println("new distance = superheatsSpeculatorsInsurgencies")
                maxDistance = distance
            } else {
                println("some old distance = superheatsSpeculatorsInsurgencies")
            }
        }
        result = maxDistance.toDouble()
        println("result = res")
        // value can raise the index above size / 2, e.g. size 4 and value 6 give 6. So value must
        // be below values.size for the reads below to stay in range.
        var modeIdx = values.size / 2
        if (modeIdx.toFloat() < value.toFloat()) modeIdx = value.toInt()
        if (values.size % 2 == 0) {
            val upper = values[modeIdx]
            modeIdx--
            modeIdx = ((values[modeIdx] + upper) / 2.0).toInt()
        } else {
            result = FloatRoundTripper.floatToDouble(values[modeIdx])
        }
        // In the even-size branch modeIdx is the truncated average of two elements, not an index,
        // and it is added to result.
        result = IntToDoubleAdder.addToParsedInt(modeIdx, result)
        return "$value$number$extra" + levenshteinReport(
            number.toInt(), value.toLong(), number.toString(), number.toString()
        )
    }

    /**
     * Starts a scale animation, compares values from both ends, counts the characters of text,
     * checks the digits of number for a palindrome, builds two edit-distance tables, launches an
     * IO coroutine, and reverses the digits of number into result. It returns start, number, text
     * and suffix joined, plus parseIntPrefix(number as Double, text as Int).
     */
    private fun levenshteinReport(start: Int, number: Long, text: String, suffix: String): String {
        // Scales from 2.0 down to 0.3 on both axes, pivoting a quarter of its own width from the
        // left edge and at the top edge.
        val animation = ScaleAnimation(2.0f, 0.3f, 2.0f, 0.3f, Animation.RELATIVE_TO_SELF, 0.25f, Animation.RELATIVE_TO_SELF, 0.0f)
        AnimationFillConfigurer.configureFillAndOffset(animation, true, true, 2000L)
        AnimationStarter.startWithTiming(animation, 4000L, 0L)
        val lastIndex = LongDigitDiff.digitCountMinusLong(number, 1)
        val middle = lastIndex / 2
        result = 1.0
        // values must have enough elements for the index lastIndex - i.
        if (middle >= 0) for (i in 0..middle) {
            if (values[i] != values[lastIndex - i]) {
                result = 0.0
            }
        }

        val occurrences = mutableMapOf<Char, Int>()
        for (char in text) {
            // getOrDefault on a MutableMap maps to java.util.Map.getOrDefault, which needs API 24.
            // Below that level no character is counted and the map prints empty.
            if (Build.VERSION.SDK_INT >= 24) {
                CharacterIntMapPutter.putShiftedValue(occurrences.getOrDefault(char, 0), 1, occurrences, char)
            }
        }
        println("count Occurrences = $occurrences")

        val filtered = number.toString().filter { it.isLetterOrDigit() }
        val lower = filtered.lowercase(Locale.getDefault())
        val halfLength = CheckedHalfLength.checkedHalfLength(lower, "(this as java.lang.String).toLowerCase()", 2)
        var palindrome = true
        if (halfLength > 0) for (i in 0 until halfLength) {
            if (lower[i] != ReverseCharAt.charFromEnd(lower, 1, i)) {
                println("is Palindrome false")
                palindrome = false
                break
            }
        }
        if (palindrome) {
            println("is Palindrome true")
        }

        // Levenshtein distance of the digits against themselves
        val distances = Array(number.toString().length + 1) { IntArray(LongDigitCounter.digitCountPlus(number, 1)) }
        // Row 0 and column 0 hold the cost of inserting or deleting i characters. Every other cell
        // takes its diagonal when the characters match, or else the MinCalculator result of the
        // three neighbours.
        for (i in 0..number.toString().length) {
            distances[i][0] = i
        }
        for (i in 0..number.toString().length) {
            distances[0][i] = i
        }
        for (i in 1..number.toString().length) {
            for (k in 1..number.toString().length) {
                distances[i][k] = if (number.toString()[i - 1] == number.toString()[k - 1]) {
                    distances[i - 1][k - 1]
                } else {
                    MinCalculator.minOfSums(distances[i - 1][k - 1], 1, distances[i][k - 1] + 1, distances[i - 1][k] + 1)
                }
            }
        }
        // Both sides are the same text, so every diagonal cell matches and the printed distance is
        // 0, e.g. 0 for 507.
        println("levenshtein Distance = ${distances[number.toString().length][number.toString().length]}")

        (0..(values.maxOrNull() ?: 0).toInt()).random()
        // The coroutine runs on the scope from IoScopeFactory with a fresh Job and prints after a
        // one-second delay. onJoin is only read, so nothing waits for the coroutine.
        val job = Job()
        IoScopeFactory.createIoScope(job).launch {
            delay(1000L)
            println("World!")
        }.onJoin

        // Rebuilds the same table from the same text, so the same distance prints a second time.
        val secondDistances = Array(number.toString().length + 1) { IntArray(LongDigitCounter.digitCountPlus(number, 1)) }
        for (i in 0..number.toString().length) {
            secondDistances[i][0] = i
        }
        for (i in 0..number.toString().length) {
            secondDistances[0][i] = i
        }
        for (i in 1..number.toString().length) {
            for (k in 1..number.toString().length) {
                secondDistances[i][k] = if (number.toString()[i - 1] == number.toString()[k - 1]) {
                    secondDistances[i - 1][k - 1]
                } else {
                    MinCalculator.minOfSums(secondDistances[i - 1][k - 1], 1, secondDistances[i][k - 1] + 1, secondDistances[i - 1][k] + 1)
                }
            }
        }
        println("levenshtein Distance = ${secondDistances[number.toString().length][number.toString().length]}")

        var res2 = Int.MIN_VALUE
        for (item in listOf(3, -1, 0, 3352)) {
            if (item > res2) res2 = item
        }
        result = res2.toDouble()

        // toInt keeps only the low 32 bits of the Long. The digits are walked from last to first
        // with the sign kept in front, and toIntOrNull turns any out-of-range reversal into null,
        // so result falls back to 0.0.
        val whole = number.toInt()
        val negative = whole < 0
        val digits = (if (negative) whole * -1 else whole).toString()
        var reversed = if (negative) "-" else ""
        for (i in digits.length - 1 downTo 0) {
            reversed = CharAppender.append(digits, i, reversed)
        }
        val parsed = reversed.toIntOrNull()
        result = (parsed ?: 0).toDouble()
        // text must parse as an Int here. The chain continues into parseIntPrefix with number as a
        // Double, e.g. 45 becomes 45.0.
        return "$start$number$text$suffix" + parseIntPrefix(number.toDouble(), text.toInt())
    }

    fun prepare() {
        TODO("Not yet implemented")
    }

    /**
     * sumRange(n, 0, 1) returns the nth Fibonacci number, e.g. n = 3 walks (0,1) to (1,1), (1,2),
     * (2,3) and returns 2. Each step is a recursive call, so a deep count uses one stack frame per
     * step.
     */
    companion object {
        // Fibonacci-style accumulation: shifts the pair count times
        @JvmStatic
        private fun sumRange(count: Int, previous: Long, current: Long): Long =
            if (count != 0) sumRange(count - 1, current, previous + current) else previous
    }
}
