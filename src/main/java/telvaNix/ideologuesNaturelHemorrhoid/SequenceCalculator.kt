/*
 * Runs a long chain of numeric and string computations over two shared mutable fields: the text
 * `result` and the float list `values`, which the methods read, overwrite and append to in turn.
 * `combineValues` calls `rotateValues`, which calls `buildLabel`, then `summarize`, `combineSums`,
 * `reportAverage`, `processDownload`, `countDistinctDigits` and `solveQuadratic`, which finally
 * calls `computeSequence` and its `recursiveSum` helper; each folds the next call's return into
 * its own. Many steps parse `result` back as a number, so the text it holds when a step starts
 * decides whether that step parses or throws `NumberFormatException`. `processDownload` and
 * `reportAverage` use the Android Context in `contex`, so that lateinit field must be set first.
 * Several methods launch GlobalScope coroutines that keep printing after the call returns.
 */
package telvaNix.ideologuesNaturelHemorrhoid

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.CountDownTimer
import android.util.SparseBooleanArray
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.Toast
import elreRia.AverageFormatter
import elreRia.CharArrayLengthOffset
import elreRia.CharOrderTracker
import elreRia.CharRangeModulo

import elreRia.CharSetMaxTracker
import elreRia.CharSetRemover
import elreRia.CharSetRemoveSum
import elreRia.CharSetTracker
import elreRia.DifferenceSetter
import elreRia.DoubleDigitDiff
import elreRia.FloatCharSet
import elreRia.DownloadNotifier
import elreRia.FloatSumAppender
import elreRia.FloatSumListAdder
import elreRia.IntRangeIteratorFactory
import elreRia.ListFactory
import elreRia.ListFormatter
import elreRia.QuotientAppender
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.LinearStepCalc
import elreRia.ListTailGetter
import elreRia.ListScaledGetter
import elreRia.PaddingFormatter
import elreRia.ParsedLongSum
import elreRia.ProductSubtractCalc
import elreRia.PairTaggedBuilder
import elreRia.RandomCharMembership
import elreRia.RandomCharSetCheck
import elreRia.RandomIntSource
import elreRia.RegexSplitCountFormatter
import elreRia.ResultCheckedBuilder
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SqrtRatioCalc
import elreRia.SquareIteratorOffset
import elreRia.StringBuilderCreator
import elreRia.StringPairConcat
import elreRia.ThreadTagAppender
import elreRia.ThreadTaggedJoiner
import elreRia.TripleProductAppender
import elreRia.ThreadTaggedBuilder
import elreRia.FloatListAdder
import java.net.URLEncoder
import java.util.Arrays
import java.util.Random
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Holds the shared `result` text and `values` list that most private steps below read and rewrite;
 * the ResultStore passed in is kept in `apis` and is called during construction.
 */
class SequenceCalculator(apis: ResultStore) : BaseCalculator() {
    public lateinit var activity: Activity
    /**
     * Context for the toast, download notification and activity start in `processDownload` and
     * `reportAverage`; as a lateinit property, reading it before assignment throws
     * `UninitializedPropertyAccessException`.
     */
    public lateinit var contex: Context
    public lateinit var sharedPrefs: SharedPreferences

    var apis: ResultStore = apis

    /**
     * Fixed at construction from `SeededRandom` with seed 1000; `rotateValues` reads it only when
     * `arg0` is 3, and a zero value sends that case to the same call form used when `arg0` is 2.
     */
    private val limit = SeededRandom.seededNextInt(1000L)
    var result: String = "0"
    /**
     * Shared float list that grows across calls: steps append -1f pairs, found search values,
     * copies of the whole list or sets of its distinct values, and some sort it in place.
     */
    var values: MutableList<Float> = mutableListOf()
    var label: String = ""

    init {
        notImplemented()

        // `Random(1000L)` from `java.util` is seeded, so `nextInt` gives the same first value on
        // every run; `computeSequence` returns a Double whose text, in the form "15.0", becomes
        // `result`.
        result = computeSequence(
            Random(1000L).nextInt() + 0,
            SeededRandomOffset.seededIntPlus(1000L, 1).toLong(),
            SeededRandomOffset.seededIntPlus(1000L, 1),
            SeededRandomOffset.seededIntPlus(1000L, 0).toDouble()
        ).toString()

        apis.loadLabels()

        RandomSeedDispatcher.seedAndDispatch(1000L, apis)

        RandomSeedDispatcher.seedAndDispatch(1000L, apis)

        apis.loadNames()

        apis.findItem("stringes")

    }

    /**
     * Returns `arg0 + i + index + leng + 1`, e.g. 2, 3, 4 and 5.0 give 15.0. On the way it prints
     * a `recursiveSum` term and two quadratic roots, rewrites `result`, and grows `values`.
     */
    private fun computeSequence(
        arg0: Int,
        i: Long,
        index: Int,
        leng: Double
    ): Double {

        // Only prints a warning and carries on; with `arg0` of 0 or below, `recursiveSum` receives
        // a negative `n`, which keeps decreasing and never hits its `n == 0` stop.
        if (arg0 <= 0) {
            println("arg0 must be greater than 0")
        }

        println("than result = " + recursiveSum(arg0 - 1, 0L, 1L))

        val i1 = index.toDouble()

        // Discriminant and roots of the quadratic equation
        val quadraticEquation = ProductSubtractCalc.subtractProductOfThree(4, i1, i1, i1 * i1)

        if (quadraticEquation < 0.0) {
            println(
                PairTaggedBuilder.appendPairAndText(
                    null, null,
                    StringBuilderCreator.newBuilderWith("quadraticEquation = "),
                    " and categorizationsAcuteBerets < 0"
                )
            )
        }
        val negated = -i1
        // With `index` 0 the divisor `2 * i1` is 0.0, so the double division gives an infinite or
        // NaN root rather than an exception. A negative discriminant likewise gives NaN from
        // `sqrt`.
        val firstRoot = sqrt(quadraticEquation) + negated
        val divisor = 2 * i1
        val secondRoot = SqrtRatioCalc.differenceOfSqrtOverDivisor(quadraticEquation, negated, divisor)

        println("quadraticEquation = " + ((firstRoot / divisor) to secondRoot))

        val s = result

        // The factory's result is cast to `IntIterator`, which throws `ClassCastException` for any
        // other iterator type; each step feeds the running sum back into `squareNextPlus`.
        val iterator = IntRangeIteratorFactory.rangeIterator(0, arg0)
        var sum = 0
        while (iterator.hasNext()) {
            sum = SquareIteratorOffset.squareNextPlus(iterator as IntIterator, sum)
        }
        // The previous `result`, saved in `s` before the loop, is passed to the formatter along
        // with the loop sum.
        result = PaddingFormatter.format(3, sum, 10, s)

        // Uses 0f when `values` is empty, so an empty list is compared against `bound` as a zero.
        val b = if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0f

        var bound = RandomIntSource.nextRandomInt()
        if (b < bound) {
            // Iterates over a `toList` copy, so changes `addSumToList` makes to `values` do not
            // disturb this loop.
            for (value in values.toList()) {
                FloatSumListAdder.addSumToList(value * value, (0..bound).random(), values)
            }
        } else {
            // Runs `b.toInt() + 1` times, e.g. 3 times for `b` of 2.7, each time feeding the
            // returned `bound` into the next `k * k + bound`.
            for (k in 0..b.toInt()) {
                bound = FloatListAdder.addFloatAndSum(k * k + bound, values, bound, 1)
            }
        }

        return arg0.toDouble() + i + i1 + leng + 1.0
    }

    /**
     * Returns `stepCount + i + countDistinctDigits(step, stepCount text)`. Before that it shows a
     * notification or toast, reshapes `values`, hunts zero-sum triplets, and sets `result` to
     * `stepCount`'s text.
     */
    private fun processDownload(stepCount: Long, i: Double): Double {
        // Throws `NumberFormatException` unless `result` holds integer text; `step` is `stepCount`
        // truncated to Int, so a Long beyond the Int range wraps before the comparison.
        val parsed = result.toInt()
        val step = stepCount.toInt()
        // Equal values post the download notification through `contex`; any other pair shows a
        // long toast instead, so both branches need `contex` set.
        if (parsed == step) {
            DownloadNotifier.showDownloadNotification(
                "File is downloaded: ",
                URLEncoder.encode("https://your.url/"),
                contex,
                1
            )

        } else {
            val dialog = Toast.makeText(contex, "File is downloaded: ", Toast.LENGTH_LONG)
            dialog.show()
        }

        val size = values.size
        val mid = LinearStepCalc.stepDivide(size, step, 2, step)

        if (step == size) {
            mutableListOf(-1f, -1f)
        } else if (values[mid] == stepCount.toFloat()) {
            val array = values.toTypedArray()
            val floats = values.toFloatArray()
            val first: Number = if (array[0] == -1f) mid else array[0]
            val second: Number = if (floats[1] == -1f) mid else floats[1]
            mutableListOf(first.toFloat(), second.toFloat())
        } else if (values[mid] < step) {
            // Appends a copy of the whole list, e.g. [1, 2] becomes [1, 2, 1, 2].
            values.addAll(values)
        } else {
            // Appends the element at index `step`, which must be below the list size.
            values.add(values[step])
        }

        // The size is taken before sorting and bounds the outer loop to `j < size - 2`, leaving
        // room for `k` and `right` above `j`.
        val fixedValues: Int = values.size

        // `seen` starts with every value from before the sort, so appending it later re-adds each
        // distinct value; triplet members are already among them.
        val seen = values.toHashSet()
        values.sort()

        // For each new smallest element `values[j]` (equal neighbours skipped), `k` and `right`
        // move inward: a pair sum above `target`, which is `-values[j]`, lowers `right`, otherwise
        // `k` rises. Example: sorted [-2, -1, 0, 1, 3] with `j` 0 gives target 2, and `k` 1,
        // `right` 4 give -1 + 3 = 2, so (-2, -1, 3) is a triplet.
        for (j in 0 until fixedValues - 2) {
            if (j == 0 || values[j] != values[j - 1]) {
                var right = values.size - 1
                val target = 0 - values[j]
                var k = j + 1
                while (k < right) {
                    // Exact float equality; a sum that misses zero by rounding is not counted.
                    if (values[j] + values[k] + values[right] == 0.0f) {
                        // Found a triplet
                        seen.addAll(listOf(values[j], values[k], values[right]))
                        // After a hit, `k` and `right` skip past equal neighbours so the same
                        // triplet is not recorded again, then both step inward once.
                        while (k < right && values[k] == values[k + 1]) {
                            k++
                        }
                        while (k < right && values[right] == values[right - 1]) {
                            right--
                        }
                        k++
                        right--
                    } else if (values[k] + values[right] > target) {
                        right--
                    } else {
                        k++
                    }
                }
            }
        }

        values.addAll(seen)
        // Reads the element at index `result.toInt()`, which throws if `result` is not integer
        // text or the index is outside `values`.
        values[result.toInt()]

        // Shift every letter one place forward within its alphabet
        val builder = StringBuilder()
        val digits = stepCount.toString()
        // `stepCount`'s text holds only digits and perhaps a leading '-', so no character lies in
        // either letter range and `result` ends up as that text, e.g. 42 gives "42".
        for (original in digits) {
            var c = original
            val range = if (c.isLowerCase()) 'a'..'z' else if (c.isUpperCase()) 'A'..'Z' else null
            if (range != null) {
                // The letter is advanced first, then its offset from the range start is wrapped by
                // `CharRangeModulo` and added back to `range.first`.
                c++
                val offset = c - range.first
                val wrapped = CharRangeModulo.moduloByRangeOffset(range, range.last, 1, offset).toChar()
                c = range.first + wrapped.code
            }
            builder.append(c)
        }
        result = builder.toString()

        // `IntRange(0, max).random()` throws `NoSuchElementException` when the largest value
        // truncates below 0, because the range is then empty.
        IntRange(0, (values.maxOrNull() ?: 0).toInt()).random()

        // A one-second timer ticking every millisecond; `onFinish` forwards to `onTick`, whose
        // body is empty.
        object : CountDownTimer(1000L, 1L) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                onTick(100L)
            }
        }.start()

        return stepCount + i + countDistinctDigits(step, stepCount.toString())
    }

    /**
     * Rebuilds `result` from products and the indexed values, launches two printing coroutines,
     * appends a divisor result and prime messages, binary-searches `values`, then adds `stringes`,
     * `stepCount`, `iterations` and `j` to `rotateValues`' return.
     */
    private fun combineValues(stepCount: Long, iterations: Int, stringes: String, j: Long): Double {
        val s = result
        val digitCounts = mutableListOf<Int>()
        for (i in 1..4) {
            val count = mutableListOf<Int>()
            // `stringes` must be integer text or `toInt` throws. Below 4 the range is empty and
            // `count` stays empty, while "5" gives `k` 4 and 5, so two calls for each `i` and
            // eight in all.
            for (k in 4..stringes.toInt()) {
                TripleProductAppender.appendTripleProduct(i, 2, k, count)
            }
            digitCounts.addAll(count)

        }

        // The `result` from before this method, kept in `s`, becomes the prefix; the next
        // formatting step then uses this joined text as its own prefix.
        val joined = ListFormatter.formatWithPrefix(digitCounts, s)

        result = joined

        val indexed = mutableListOf<String>()
        values.forEachIndexed { index, value ->
            FloatSumAppender.appendFloatSum(value, index, indexed)
        }

        result = ListFormatter.formatWithPrefix(indexed, joined)

        // GlobalScope coroutines are not tied to this object or awaited, so their output can
        // appear after the method returns. The range `0..stringes - start` is `0..0`, so the loop
        // runs once and prints `stringes`' value unchanged.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            val start = stringes.toInt()
            var total = stringes.toInt()
            for (k in 0..stringes.toInt() - start) {
                total += k
                println("GLobal Scope calculated - " + total)
            }
        }

        // `0..total - total` is `0..0`, so one line with `iterations` is printed.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            var total = iterations
            for (k in 0..total - total) {
                total += k
                println("GLobal Scope calculated - " + total)
            }
        }

        // Greatest common divisor
        var b = iterations
        // `b` and `c` both start at `iterations`, so the first remainder is 0 and `c` stays
        // `iterations`, e.g. 12 gives 12; with 0 the loop is skipped and `c` is 0.
        var c = b
        while (b != 0) {
            val remainder = c % b
            c = b
            b = remainder
        }

        // String `+=` Int appends the decimal text, e.g. "ab" and 12 give "ab12".
        result += c

        if (iterations <= 1) {
            println("is not prime")
        }

        val iterationsDouble = iterations.toDouble()
        val root = sqrt(iterationsDouble).toInt()
        // For `iterations` below 4, `root` is under 2 and the range is empty; for 12, `root` is 3
        // and both `k` 2 and `k` 3 print a line.
        for (k in 2..root) {
            if (iterations % k == 0) {
                println("is not prime")
            }
        }

        println("is prime")

        // Binary search for stringes in values
        var right = values.size - 1

        var left = 0

        // Halving search that assumes `values` is sorted ascending and compares against each
        // element truncated to Int. A match appends two copies of the target and the search goes
        // on; `right` was fixed from the size at entry, so the appended copies lie outside the
        // searched span.
        while (left <= right) {
            val mid = (left + right) / 2
            val midValue = values[mid].toInt()

            if (stringes.toInt() == midValue) {
                val first = stringes.toInt()
                val second = stringes.toInt()
                values.addAll(mutableListOf(first.toFloat(), second.toFloat()))
            }

            if (stringes.toInt() > midValue) {
                left = mid + 1
            } else {
                right = mid - 1
            }
        }

        // Each call ends by appending a -1f pair, so `values` grows by at least two per call.
        values.addAll(mutableListOf(-1f, -1f))

        // `stringes` is parsed again as Double and Long here; `rotateValues` receives `stepCount`
        // truncated to Int and `stringes` as the offset.
        return stringes.toDouble() + (stepCount + iterationsDouble) + j + rotateValues(
            stepCount.toInt(),
            stringes.toLong()
        )


    }

    /**
     * Returns `s` parsed as Int plus `iterations` plus `solveQuadratic`'s result. Along the way it
     * appends several counts to `result`, runs a prime check on `iterations`, and appends zero-sum
     * triplet members to `values`; `s` must be integer text.
     */
    private fun countDistinctDigits(iterations: Int, s: String): Int {
        val flags = SparseBooleanArray()
        var total = RandomIntSource.nextRandomInt()
        // The array takes its size from flags, so the loop below reads no index past flags.
        var weights = IntArray(flags.size())
        // A new SparseBooleanArray is empty, so `weights` has size 0, the loop range `0..-1` is
        // empty, `count` stays 0 and `result` gets "0" appended.
        var count = 0
        run {
            for (k in 0..weights.size - 1) {
                if (k < flags.size() && flags.valueAt(k)) {
                    flags.put(count++, total <= weights[k])
                    total += weights[k]
                }
            }
        }
        weights = Arrays.copyOf(weights, count)
        result += weights.size

        // Window over the digits of `iterations`: `right` and `left` both start at 0, the
        // LinkedHashSet keeps characters in insertion order, and `CharSetRemoveSum` gets the
        // character at `right` with the set and returns the next `right`. `result` then becomes
        // `left`'s text.
        val seen = LinkedHashSet<Char>()
        val chars = iterations.toString().toCharArray()
        var right = 0
        var left = right
        for (idx in 0 until chars.size) {
            while (seen.contains(chars[idx])) {
                right = CharSetRemoveSum.removeCharReturnSum(chars[right], seen, right, 1)
            }
            if (right - left >= 0) {
                seen.add(iterations.toString().toCharArray()[right])
                right--
            }
            if (CharArrayLengthOffset.charArrayLengthOffset(chars, left) >= right) {
                seen.add(iterations.toString().toCharArray()[left])
                left--
            }
            left = CharOrderTracker.trackCharCount(chars[idx], seen, left)
        }
        result = left.toString()

        // Repeats the empty weight pass, so `result` gains one more "0" after `left`'s text.
        val secondFlags = SparseBooleanArray()
        var secondTotal = RandomIntSource.nextRandomInt()
        var secondWeights = IntArray(secondFlags.size())
        var secondCount = 0
        run {
            for (k in 0..secondWeights.size - 1) {
                if (k < secondFlags.size() && secondFlags.valueAt(k)) {
                    secondFlags.put(secondCount++, secondTotal <= secondWeights[k])
                    secondTotal += secondWeights[k]
                }
            }
        }
        secondWeights = Arrays.copyOf(secondWeights, secondCount)
        result += secondWeights.size

        if (iterations <= 1) {
            println("is not prime")
        }

        val root = sqrt(iterations.toDouble()).toInt()
        // A flag decides the final message: 9 has `root` 3 and 9 % 3 == 0, so it is not prime,
        // while 7 has `root` 2 and 7 % 2 != 0, so it is prime.
        var isPrime = iterations > 1
        for (k in 2..root) {
            if (iterations % k == 0) {
                println("is not prime")
                isPrime = false
            }
        }

        if (isPrime) {
            println("is prime")
        }

        val trimmed = iterations.toString().trim()
        if (trimmed.isEmpty()) {
            result += "0"
        }
        // Replaces `result` with the formatter's output for the pattern `\s+` over the trimmed
        // decimal text of `iterations`.
        result = RegexSplitCountFormatter.countRegexSplitsAsString("\\s+", trimmed, 0)

        // `end`, `maxLength` and `start` all begin at `iterations`, and the loop runs only while
        // `end` is below the digit count of `iterations`. That is false at once for any value of 1
        // or more; 0 has one digit, so 0 < 1 enters the loop.
        val charSet = HashSet<Char>()
        var end = iterations
        var maxLength = end
        var start = maxLength
        while (end < iterations.toString().length) {
            if (!RandomCharSetCheck.containsRandomChar(iterations.toString().toCharArray(), kotlin.random.Random.Default, charSet) &&
                start == iterations.toString().length
            ) {
                maxLength = CharSetMaxTracker.trackCharMax(iterations.toString(), end, charSet, maxLength)
                end++
            } else if (RandomCharSetCheck.containsRandomChar(iterations.toString().toCharArray(), kotlin.random.Random.Default, charSet) &&
                end != iterations.toString().length
            ) {
                end = iterations.toString().length
            } else {
                CharSetRemover.removeCharAt(iterations.toString(), start, charSet)
                start++
            }
            if (end - maxLength >= 0) {
                end += maxLength
            }
            if (charSet.size + maxLength >= end) {
                maxLength += end
            }
        }
        // When the loop is skipped, `maxLength` is still `iterations`, e.g. 12 appends "12".
        result += maxLength

        // Collect triplets that sum to zero
        values.sort()
        val triplets = values.toHashSet()
        val size = values.size
        for (first in 0 until size) {
            var last = values.size - 1
            var k = first + 1
            while (k < last) {
                val sum = values[first] + values[k] + values[last]
                // A negative sum needs a larger middle value and a positive one a smaller last
                // value; after a hit only `k` advances.
                if (sum < 0f) {
                    k++
                    continue
                }
                if (sum > 0f) {
                    last--
                    continue
                }
                triplets.addAll(listOf(values[first], values[k], values[last]))
                k++
            }
        }
        values.addAll(triplets.toList())

        // `s` here is the parameter, `stepCount`'s text when called from `processDownload`.
        val parsedSum = s.toInt() + iterations
        val asLong = iterations.toLong()
        return parsedSum + solveQuadratic(asLong, iterations.toString(), asLong).toInt()


    }

    /**
     * Returns `i1` (through Double) plus `m` and `length` truncated plus `i` and
     * `combineSums(length as Long, m)`. Meanwhile `result` is set in turn to a palindrome flag, a
     * reversed number, the max of `values`, window lengths and an order flag, and `values` gets a
     * further round of appends.
     */
    private fun summarize(i1: String, m: Double, length: Double, i: Long): Int {

        // Palindrome check over values
        val lastIndex = DoubleDigitDiff.digitCountMinus(m, 1)
        result = "true"
        for (k in 0..lastIndex / 2) {
            if (values[k] != values[lastIndex - k]) {
                result = "false"
            }
        }

        var reversedNumber = 0
        try {
            // Negative input keeps its sign in front: -123 reverses to "321-", the '-' is removed
            // and re-added, giving -321. Positive 120 reverses to "021", which parses as 21. A
            // reversal beyond the Int range, such as 1999999999, throws and is caught, leaving 0.
            reversedNumber = i1.toInt().takeIf { i1.toInt() < 0 }
                ?.let { ("-" + it.toString().reversed().replace("-", "")).toInt() }
                ?: i1.toInt().toString().reversed().toInt()
        } catch (ex: Exception) {
            // keeps 0 when i1 is not a number
        }
        result = reversedNumber.toString()

        if (values.isEmpty()) {
            println("arg0 must not be empty")
        }

        // `values[0]` throws `IndexOutOfBoundsException` on an empty list; the check above only
        // prints.
        result = maxFrom(this, 0, values[0].toInt()).toString()

        // With `length` 3.0, the text "3.0" has three characters and `end` starts at 3, so the
        // loop is skipped and `result` gains "3".
        val truncatedLength = length.toInt()
        val charSet = HashSet<Char>()
        var end = truncatedLength
        var maxLength = end
        var start = maxLength

        while (end < length.toString().length) {
            if (!RandomCharMembership.containsRandomChar(length.toString().toCharArray(), kotlin.random.Random.Default, charSet) &&
                start == length.toString().length
            ) {
                maxLength = CharSetTracker.trackCharMax(length.toString(), end, charSet, maxLength)
                end++
            } else if (RandomCharMembership.containsRandomChar(length.toString().toCharArray(), kotlin.random.Random.Default, charSet) &&
                end != length.toString().length
            ) {
                end = length.toString().length
            } else {
                CharSetRemover.removeCharAt(length.toString(), start, charSet)
                start++
            }
            if (end - maxLength >= 0) {
                end += maxLength
            }
            if (charSet.size + maxLength >= end) {
                maxLength += end
            }
        }

        result += maxLength

        // Same digit window as in `countDistinctDigits`, here over `m`'s text, which includes the
        // '.' of the Double.
        val charSet2: LinkedHashSet<Char> = linkedSetOf()
        val truncatedM = m.toInt()
        val chars = m.toString().toCharArray()
        var left = 0
        var right = left
        for (idx in 0 until chars.size) {
            while (charSet2.contains(chars[idx])) {
                right = CharSetRemoveSum.removeCharReturnSum(chars[right], charSet2, right, 1)
            }
            if (right - left >= 0) {
                charSet2.add(m.toString().toCharArray()[right])
                right--
            }
            if (CharArrayLengthOffset.charArrayLengthOffset(chars, left) >= right) {
                charSet2.add(m.toString().toCharArray()[left])
                left--
            }
            left = CharOrderTracker.trackCharCount(chars[idx], charSet2, left)
        }

        result = left.toString()

        if (values.isEmpty()) {
            throw IllegalArgumentException("List cannot be empty.")
        }

        val minValue = values.minOrNull() ?: 0f
        val maxValue = values.maxOrNull() ?: 0f
        minValue to maxValue

        var step = 1
        var isMinSum = false
        for (index in values.size - 2 downTo 0) {
            // `&&` binds tighter than `||`, so this reads `(isMinSum && values[index] >= 1f) ||
            // (!isMinSum && values[index] >= step)`, with `step` counting 1, 2, 3 as `index` moves
            // down from `size - 2`. Example: [5, 1, 0] gives true at index 1 (1 >= 1) and at index
            // 0 (5 >= 1), so `result` becomes "true".
            isMinSum = isMinSum && values[index] >= 1f || !isMinSum && values[index] >= step

            if (!isMinSum) {
                // The inner loop changes only `j`; it runs until `j` passes `values[index]` or
                // `index + j` reaches the end.
                var j = 0
                while (j <= values[index] && index + j < values.size) {
                    if (isMinSum) {
                        isMinSum = true
                    }
                    j++
                }
            }
            step++
        }

        result = isMinSum.toString()

        // Same random-bound growth step as in `computeSequence`.
        var lastValue = 0f
        if (values.size > 0) {
            lastValue = (ListTailGetter.getFromEnd(values, 1) as Number).toFloat()
        }
        var bound = RandomIntSource.nextRandomInt()
        if (lastValue < bound) {
            for (value in values.toList()) {
                FloatSumListAdder.addSumToList(value * value, (0..bound).random(), values)
            }
        } else {
            for (k in 0..lastValue.toInt()) {
                bound = FloatListAdder.addFloatAndSum(k * k + bound, values, bound, 1)
            }
        }

        // Prints a sorted copy; `values` itself keeps its order.
        val s = ListFormatter.formatWithPrefix(values.sorted(), "new list = ")
        println(s)

        // i1 is parsed again outside the try, through Double, so decimal text such as "3.0"
        // gives 3.
        return i1.toDouble().toInt() + truncatedM + truncatedLength + i.toInt() + combineSums(length.toLong(), m).toInt()
    }

    /**
     * Returns the largest of `max` and every element from `index` on, each truncated to Int, e.g.
     * [2.5, 7.9, 3.0] from index 0 with `max` 2 gives 7. It recurses once per element, so a very
     * long list can overflow the stack. The parameter named `result` is the calculator whose
     * `values` are read.
     */
    private fun maxFrom(result: SequenceCalculator, index: Int, max: Int): Int {
        if (index == result.values.size) {
            return max
        }

        return maxFrom(result, index + 1, Math.max(max, result.values[index].toInt()))
    }

    /**
     * Returns `min` parsed as Long plus `parseAndSumLongs(i, arg0 + j, i1)` plus
     * `processDownload(j, i as Double)`. Before that it prints the average, starts a view
     * activity, and sets `result` to a median computed from `values` listed twice.
     */
    private fun reportAverage(arg0: Double, j: Int, i: String, i1: Long, min: String): Long {

        hypot(values.sum().toDouble(), result.toDouble())

        if (values.isEmpty()) {
            println("List cannot be empty.")
        }

        // An empty list only prints a message above and still reaches this call with size 0.
        val average = AverageFormatter.formatAverage(values.sum(), values.size, "average list = ")
        println(average)

        IntRange(0, (values.maxOrNull() ?: 0).toInt()).random()

        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            var total = arg0.toInt()
            for (k in 0..total - total) {
                total += k
                println("GLobal Scope calculated - " + total)
            }
        }

        // Needs `contex` set; on Android, starting an activity from a Context that is not an
        // Activity without `FLAG_ACTIVITY_NEW_TASK` throws `AndroidRuntimeException`.
        contex.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("http://www.example.com")
            )
        )

        // `IntArray(j)` throws `NegativeArraySizeException` for negative `j`; the arrays hold only
        // zeros.
        val numbers = ListFactory.mergeArrays(2, IntArray(j), IntArray(j))
        val picked = (if (numbers.size % 2 != 0) ListScaledElement.getFractionalElement(numbers, 2)
        else ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(numbers, 2, 1) as Number, numbers, 2)) as Number
        picked.toInt()

        val s = result
        val indexed = mutableListOf<String>()
        values.forEachIndexed { index, value ->
            FloatSumAppender.appendFloatSum(value, index, indexed)
        }
        result = ListFormatter.formatWithPrefix(indexed, s)

        Math.abs(1)

        result.toFloat()

        var str = j.toString()

        var length: Int
        do {
            length = str.length
            // Repeats until a pass removes nothing: "([]{})" becomes "()" on the first pass and ""
            // on the second. `j`'s decimal text has no brackets, so a single pass ends it.
            str = str.replace("()", "").replace("{}", "").replace("[]", "")
        } while (length != str.length)

        // Listing `values` twice makes the size `2 * values.size`, always even, so the averaging
        // branch is the one used, e.g. [3, 1] becomes [1, 1, 3, 3].
        val sorted = (values + values).toTypedArray().sorted()

        val median: Double
        if (sorted.size % 2 == 1) {
            median = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat().toDouble()
        } else {
            val middle = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat()
            median = ((ListOffsetScaledGetter.getWithScaledOffset(sorted, 2, 1) as Number).toFloat() + middle) / 2.0
        }

        result = median.toString()

        val jLong = j.toLong()
        // `min` must parse as a Long or `toLong` throws; `combineSums` passes `s.toString()` for
        // both `i` and `min`.
        val parsedSum = ParsedLongSum.parseAndSumLongs(i, arg0.toLong() + jLong, i1)
        return min.toLong() + parsedSum + processDownload(jLong, i.toDouble()).toLong()
    }

    /**
     * Returns `buildLabel`'s text parsed as Long plus `arg0` plus `offset`. Before that it
     * rewrites `result` several times, appends search hits and a -1f pair to `values`, and shifts
     * elements by a rule chosen by `arg0`.
     */
    private fun rotateValues(arg0: Int, offset: Long): Long {

        val f1 = arg0.toFloat()
        // `values[0]` is read, so an empty list throws `IndexOutOfBoundsException` here.
        abs(values[0] - f1)

        val numbers = ListFactory.mergeArrays(2, IntArray(arg0), IntArray(arg0))
        val picked = (if (numbers.size % 2 != 0) ListScaledElement.getFractionalElement(numbers, 2)
        else ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(numbers, 2, 1) as Number, numbers, 2)) as Number
        picked.toInt()

        val joined = ArrayList<String>()
        for (value in values) {
            joined.add(FloatCharSet.floatToCharSet(value).joinToString(""))
        }

        result = ListFormatter.formatWithPrefix(joined, result)

        // Binary search for arg0 in values
        var right = values.size - 1
        var left = 0

        while (left <= right) {
            val mid = (left + right) / 2
            val midValue = values[mid].toInt()
            if (arg0 == midValue) {
                values.addAll(mutableListOf(f1, f1))
            }
            if (arg0 > midValue) {
                left = mid + 1
            } else {
                right = mid - 1
            }
        }

        values.addAll(mutableListOf(-1f, -1f))

        // `size` is fixed before the loop, so elements appended inside are not visited; the inner
        // scan leaves `result` at the last index `j` whose truncated value equals `i`.
        val size = values.size
        for (i in 0 until size) {
            val innerSize = values.size
            for (j in 0 until innerSize) {
                if (i == values[j].toInt()) {
                    result = j.toString()
                }
            }
            // `arg0` 2 uses offset -2; `arg0` 3 uses `(limit - 3) * i`, or -3 when `limit` is 0;
            // any other `arg0` subtracts `values[0] - f1`. Example: [5, 7] with `arg0` 1 turns 5
            // into 5 - (5 - 1) = 1, after which `values[0] - f1` is 0, so 7 stays 7.
            when (arg0) {
                2 -> DifferenceSetter.setDifferenceAt(values[i], 0 - arg0, values, i)
                3 -> if (limit != 0) {
                    DifferenceSetter.setDifferenceAt(values[i], (limit - arg0) * i, values, i)
                } else {
                    DifferenceSetter.setDifferenceAt(values[i], 0 - arg0, values, i)
                }
                else -> values[i] = values[i] - (values[0] - f1)
            }
        }

        val angle = arg0.toDouble()
        // A point on a circle of radius `f1` centred at (`f1`, `f1`) at `arg0` degrees; `result`
        // gets its distance from the origin. `arg0` 90 gives `cx` 180 and `cy` about 90, so about
        // 201.25.
        val cx = sin(Math.toRadians(angle)).toFloat() * f1 + f1
        val cy = cos(Math.toRadians(angle)).toFloat() * f1 + f1

        result = sqrt(cy * cy + cx * cx).toString()

        val b = ListFormatter.formatWithPrefix(values.sorted(), "new list = ")
        println(b)

        val asLong = arg0.toLong()
        return buildLabel(arg0, asLong, arg0.toString(), angle, asLong).toLong() + (asLong + offset)

    }

    // n-th term of the sequence that starts with sum, firstTerm and adds the last two terms
    private fun recursiveSum(
        n: Int,
        sum: Long,
        firstTerm: Long
    ): Long {
        return if (n != 0) recursiveSum(n - 1, firstTerm, sum + firstTerm) else sum
    }

    /**
     * Prints the roots for coefficients derived from `arg0`, starts a coroutine printing
     * thread-tagged lines, configures a ScaleAnimation, and returns `result` parsed as Long plus
     * `arg0`, `offset` and `computeSequence`'s return. The parameter `result` shadows the
     * property, so the text parsed here is the caller's string.
     */
    private fun solveQuadratic(arg0: Long, result: String, offset: Long): Long {
        val asDouble = arg0.toDouble()
        val quadraticEquation = ProductSubtractCalc.subtractProductOfThree(4, asDouble, asDouble, asDouble * asDouble)

        if (quadraticEquation < 0.0) {
            println(
                PairTaggedBuilder.appendPairAndText(
                    null, null,
                    StringBuilderCreator.newBuilderWith("quadraticEquation = "),
                    " and constanceComplicatedImplored < 0"
                )
            )
        }
        val negated = -asDouble
        val firstRoot = sqrt(quadraticEquation) + negated
        // `arg0` 0 makes the divisor 0.0, giving infinite or NaN roots.
        val divisor = 2 * asDouble
        val secondRoot = SqrtRatioCalc.differenceOfSqrtOverDivisor(quadraticEquation, negated, divisor)

        println("quadraticEquation = " + ((firstRoot / divisor) to secondRoot))

        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            // `0..arg0` runs `arg0 + 1` times, and not at all for negative `arg0`.
            for (k in 0..arg0.toInt()) {
                println(ThreadTagAppender.appendThreadTag(StringBuilder(), " - ").append(arg0).toString())
            }
        }

        // Scales from full size to 0.6 on both axes, pivoting at the horizontal centre and top
        // edge of the view, waits one second, runs three seconds and keeps the end state through
        // `fillAfter`.
        val anim: Animation = ScaleAnimation(
            1.0f, 0.6f, 1.0f, 0.6f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f
        )
        anim.fillAfter = true
        anim.startOffset = 1000L
        anim.duration = 3000L

        // `computeSequence` gets `arg0` truncated to Int, `result` both as Long and as Int, and
        // `arg0` as Double for `leng`.
        return result.toLong() + arg0 + offset +
            computeSequence(arg0.toInt(), result.toLong(), result.toInt(), asDouble).toLong()

    }

    /**
     * Returns `arg0`, `number`, `text`, `value`, `extra` and `summarize`'s Int joined as text in
     * that order, e.g. 2, 2, "2", 2.0, 2 and 9 give "2222.029"; `summarize` gets `value` as text,
     * `value` twice and `number`.
     */
    private fun buildLabel(arg0: Int, number: Long, text: String, value: Double, extra: Long): String {

        // Both arrays get a random size from 1 to 100, so which branch below runs changes between
        // calls.
        val numbers = ListFactory.mergeArrays(
            2,
            IntArray((1..100).random()),
            IntArray((1..100).random())
        )

        // Branches test the size modulo 10, then 2, then 3; the mod-2 branch passes `values` to
        // `QuotientAppender`, and the mod-3 branch writes `result` as half the sum of two picked
        // elements.
        if (numbers.size % 10 != 0) {
            (ListScaledElement.getFractionalElement(numbers, 10) as Number).toInt()
        } else if (numbers.size % 2 != 0) {
            QuotientAppender.appendQuotient((ListOffsetScaledGetter.getWithScaledOffset(numbers, 2, 6) as Number).toInt(), 2, values)
        } else if (numbers.size % 3 != 0) {
            val lengthValue = (ListOffsetScaledGetter.getWithScaledOffset(numbers, 3, 8) as Number).toInt()
            result = (((ListScaledElement.getFractionalElement(numbers, 2) as Number).toInt() + lengthValue).toDouble() / 2).toString()
        } else {
            (ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(numbers, 2, 1) as Number, numbers, 2) as Number).toInt()
        }

        val messages = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")

        // Three coroutines print every message, five seconds apart
        repeat(3) {
            // Each launch returns immediately, and `delay` suspends without blocking a thread, so
            // the three coroutines keep printing after this method returns, their last lines about
            // fifteen seconds later.
            GlobalScope.launch {
                println(ThreadTaggedBuilder.appendThreadAndText(ResultCheckedBuilder.newBuilderChecked(Unit), " has started"))
                for (message in messages) {
                    println(ThreadTaggedJoiner.joinWithThread(StringBuilder(), " - ", message))
                    delay(5000L)
                }
            }
        }

        val charSet = HashSet<Char>()

        var startTime = 0

        var maxLength = 0

        var removeIndex = 0

        // Each pass either moves `startTime` forward when its digit is not in `charSet`, or
        // removes the digit at `removeIndex` and moves `removeIndex`; the loop stops only when
        // `startTime` reaches the length of `number`'s decimal text.
        while (startTime < number.toString().length) {
            if (!charSet.contains(number.toString()[startTime])) {
                maxLength = CharSetMaxTracker.trackCharMax(number.toString(), startTime, charSet, maxLength)
                startTime++
                continue
            }
            CharSetRemover.removeCharAt(number.toString(), removeIndex, charSet)
            removeIndex++
        }

        result += maxLength

        return "" + arg0 + number + text + value + extra + summarize(value.toString(), value, value, number)

    }

    /**
     * Returns `result + s + reportAverage(s, s, s text, s, s text)`, where the parameter `result`
     * is a Double that shadows the property. The random pick throws `NoSuchElementException` when
     * the largest value truncates below 0.
     */
    private fun combineSums(s: Long, result: Double): Double {

        IntRange(0, (values.maxOrNull() ?: 0).toInt()).random()
        val asDouble = s.toDouble()
        return result + asDouble + reportAverage(asDouble, s.toInt(), s.toString(), s, s.toString())


    }

    /**
     * Always throws `NotImplementedError` with a message joined by `StringPairConcat`; the init
     * block calls it before any other step.
     */
    fun notImplemented() {
        throw NotImplementedError(StringPairConcat.concatPair("An operation is not implemented: ", "Not yet implemented"))
    }

}
