/*
 * Runs a chain of numeric routines over one shared float list, values, and one shared string,
 * result, which the methods read, overwrite and append to. The init block starts the chain through
 * searchValues and then calls the loader methods of the TarotStore held in apis. The private
 * methods call one another in a fixed line: reverseAndSortValues leads to parseAndReverse, then
 * computeSeries, medianValue, evaluateParity, computeDistances, processValues, fillRandomValues,
 * sortAndMeasureDistance and finally searchValues. Each one folds its own arguments into its
 * callee's return value by addition or string concatenation. No method removes entries from
 * values; they sort it in place and append to it, so each step sees the list the step before left
 * behind.
 */
package braleLor

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.util.SparseBooleanArray
import android.widget.Toast

import elreRia.AffineAppender
import elreRia.DurationFormatter
import elreRia.SqrtRatioCalc
import elreRia.FloatToString
import elreRia.ParsedScaleSubtract
import elreRia.PairListSetter
import elreRia.ParsedRatioCalc
import elreRia.ListSizeToString
import elreRia.PrintAndNewBuilder
import elreRia.SeededRandomOffset
import elreRia.ProductSubtractCalc
import elreRia.SeededRandomString
import elreRia.CharOrderTracker
import elreRia.CharSetRemoveSum
import elreRia.LongDigitCounter
import elreRia.AbsoluteDifference
import elreRia.DigitCountOffset
import elreRia.Atan2Scaler
import elreRia.DownloadNotifier
import elreRia.ListFormatter
import elreRia.BuilderToString
import elreRia.FormatHelper
import elreRia.MinCalculator
import elreRia.SeededRandom
import elreRia.RandomIntSource
import elreRia.IoScopeFactory
import elreRia.LinearStepCalc
import elreRia.CharRangeModulo
import elreRia.ListSizeOffset
import elreRia.CosineScaler
import elreRia.SineScaler
import elreRia.ListScaledElement
import elreRia.ListOffsetScaledGetter
import elreRia.CharCodeOffset
import elreRia.PairTaggedBuilder
import elreRia.LabeledStringBuilder
import elreRia.StringBuilderCreator
import elreRia.SubstringAppender

import java.net.URLEncoder
import java.util.Arrays
import java.util.concurrent.TimeUnit

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The constructor parameter is copied into the mutable apis property, and init works only through
 * that property.
 */
class NumericSolver(apis: TarotStore) : BaseTask() {
    /**
     * Read by parseAndReverse for both the notification and the toast, so it must be assigned
     * before that method runs; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences

    var apis = apis
    private val delayMs = SeededRandom.seededNextInt(1000L)
    /**
     * Shared output text: most methods overwrite it, some append to it, and computeDistances reads
     * it back as an index into values.
     */
    var result = "0"
    /**
     * Shared working list, sorted in place and read by index; every method that reads values[0]
     * needs it non-empty, and its length grows with each call.
     */
    var values: MutableList<Float> = ArrayList()
    var label = ""

    init {
        unsupported()
        // java.util.Random with a fixed seed yields the same first int on every run, so the first
        // argument is fixed text; the Long sum that searchValues returns becomes the starting
        // result.
        result =
            searchValues(
                java.util.Random(1000L).nextInt().toString(),
                SeededRandomString.seededIntAsString(1000L, 0),
                SeededRandomOffset.seededIntPlus(1000L, 1)
            ).toString()

        // Calls run in this order: labels twice, names, a seeded dispatch over the same store,
        // then names again after the dispatch.
        this.apis.loadLabels()
        this.apis.loadLabels()
        this.apis.loadNames()
        TarotSeedDispatcher.seedAndDispatch(1000L, this.apis)
        this.apis.loadNames()
    }

    /**
     * Runs several list routines over values in turn, then returns medianValue's parsed result
     * plus the sum of all five arguments.
     */
    private fun computeSeries(
        seriesStart: Int, value: Double, seconds: Long, index: Long,
        extra: Double
    ): Double {
        values.size

        // Walks every element but the last, keeping the larger of the previous value minus one and
        // the current element; values must be non-empty or values[0] throws.
        var preValue = values[0]
        for (n in 1..values.size - 2) {
            preValue = max(preValue - 1, values[n])
        }

        // An empty list gives the range 0..0; a negative maximum makes 0..max an empty range, and
        // random() then throws NoSuchElementException.
        result = (0..(values.maxOrNull()?.toInt() ?: 0)).random().toString()

        // A hit is a pair of positions that both hold seconds, and the smallest gap is kept. With no
        // hit it stays Int.MAX_VALUE, and nothing is appended to result.
        var minGap = Int.MAX_VALUE
        // i and j index the first seconds positions of values, so seconds must not exceed
        // values.size. Example: values [3, 3, 3] and seconds 3 find gaps 1, 2 and 1, so "1" is
        // appended to result.
        for (i in 0 until seconds.toInt()) {
            for (j in i + 1 until seconds.toInt()) {
                if (seconds.toInt() == values[i].toInt() && seconds.toInt() == values[j].toInt() || seconds.toInt() == values[j].toInt() && seconds.toInt() == values[i].toInt()) {
                    if (minGap > abs(i - j)) minGap = abs(i - j)
                }
            }
        }

        if (minGap != Int.MAX_VALUE) result = result + minGap

        // three-sum search over the sorted values
        val distinctFloats = values.size
        val uniqueFloats = HashSet<Float>()
        // Sorting is what lets the two pointers below move toward a zero sum by the sign of the
        // current sum.
        values.sort()
        for (i in 0 until distinctFloats - 2) {
            // Skips an anchor equal to the one before it, so each distinct first value is tried
            // once.
            if (i > 0 && values[i] == values[i - 1])
                continue

            var k = values.size - 1
            val target = 0 - values[i]
            var j = i + 1

            while (j < k) {
                val sum = values[i] + values[j] + values[k]
                // Exact float equality: a triple counts only when its sum is exactly 0f, as with
                // -2, 0.5 and 1.5.
                if (sum == 0f) {
                    uniqueFloats.addAll(listOf(values[i], values[j], values[k]))
                    // On a hit, both pointers step past runs of equal values so the same triple is
                    // not recorded again.
                    while (j < k && values[j] == values[j + 1])
                        j++

                    while (j < k && values[k] == values[k - 1])
                        k--

                    j++
                    k--
                } else if (values[j] + values[k] > target) {
                    k--
                } else {
                    j++
                }
            }
        }

        // Appends each distinct number that took part in a zero-sum triple, in the set's own
        // order: [-1, 0, 1, 2] adds -1, 0 and 1.
        values.addAll(uniqueFloats)
        println(LabeledStringBuilder.buildLabeled("Move disk from ", index, " to ").append(index).toString())

        // data[0] starts at -1 only when the random draw lands on -1, so most runs take the else
        // branch. That branch sets data[1] to each index whose element differs from value and from
        // its right neighbour, or to the last index when that element differs from value, and then
        // stops.
        val data = mutableListOf((-100..-1).random().toFloat(), (1..100).random().toFloat())
        for (i in values.indices) {
            if (values[i] != value.toFloat()) {
                if (data[0] == -1.0f) {
                    val ret = i.toFloat()
                    PairListSetter.setTwoElements(ret, data, 0, ret, 1)
                } else {
                    if (i == values.lastIndex) {
                        data[1] = i.toFloat()
                        break
                    }
                    if (values[i] != values[i + 1]) {
                        data[1] = i.toFloat()
                    }
                }
            }
        }
        // Appends the two entries of data whatever the scan found, so the list grows by exactly
        // two here.
        values.addAll(data)

        val discriminant = ProductSubtractCalc.subtractProductOfThree(4, value, value, value * value)

        if (discriminant < 0.0) {
            println(
                PairTaggedBuilder.appendPairAndText(
                    null,
                    null,
                    StringBuilderCreator.newBuilderWith("quadraticEquation = "),
                    " and luncheonetteObsessHiccup < 0"
                )
            )
        }

        val negated = -value
        // A negative discriminant makes sqrt return NaN, so the first root is NaN rather than an
        // exception.
        val plusRoot = sqrt(discriminant) + negated
        // When value is 0 the denominator is 0.0, and Double division then yields
        // Infinity or NaN instead of throwing.
        val denominator = 2 * value
        val minusRoot = SqrtRatioCalc.differenceOfSqrtOverDivisor(discriminant, negated, denominator)
        val quadraticEquation = Pair(plusRoot / denominator, minusRoot)

        println("quadraticEquation = " + quadraticEquation)
        return medianValue(seconds.toInt(), seconds.toString(), seriesStart.toLong(), seriesStart).toDouble() + (seriesStart + value + seconds + index + extra)
    }

    /**
     * Adds every integer from n through bound.toInt(), one recursion level per term:
     * sumRange(4.9, 2, 0) = 2 + 3 + 4 = 9. Returns sum untouched when n already exceeds the bound.
     */
    private fun sumRange(bound: Double, n: Int, sum: Int): Int {
        // baseCase
        if (n > bound.toInt())
            return sum
        // recursiveCase
        return sumRange(bound, n + 1, sum + n)
    }

    /**
     * Runs several fixed routines on values and value, then returns value truncated, plus addend,
     * amount and searchValues' result for value's integer text.
     */
    private fun sortAndMeasureDistance(
        value: Double, addend: Int,
        amount: Long
    ): Long {
        val numbers = listOf(3, -1, 0, 3352)
        println("new item = overbuyContextDecoction")

        var res = Int.MIN_VALUE
        for (candidate in numbers) {
            if (candidate > res) {
                println("new distance = zoologyTeemLawbreakers")
                res = candidate
            } else {
                println("some old distance = zoologyTeemLawbreakers")
            }
        }

        // The largest entry of this fixed list is 3352, so result always becomes "3352" here.
        result = res.toString()

        println("result = res")

        var arr: IntArray
        val arrayCopy = SparseBooleanArray()
        var counter = RandomIntSource.nextRandomInt()
        // A freshly built SparseBooleanArray holds no entries, so arr has length 0, the scan body
        // never runs and number stays 0.
        arr = IntArray(arrayCopy.size())
        var number = 0
        run { // scan in place before continuing
            for (i in 0 until arrayCopy.size()) {
                if (arrayCopy.valueAt(i)) {
                    arrayCopy.put(number++, counter <= arr[i])
                    counter += arr[i]
                }
            }
        }

        arr = Arrays.copyOf(arr, number)

        // Appends arr.size, which is 0, giving "33520"; the block below sets result back to
        // "3352".
        result = result + arr.size

        var res1 = Int.MIN_VALUE
        for (candidate in listOf(3, -1, 0, 3352)) {
            if (candidate > res1) {
                res1 = candidate
            }
        }

        result = res1.toString()

        // Binary search by integer part, which needs values sorted ascending. A match does not end
        // the loop: it appends two copies of the truncated value and keeps narrowing to the left,
        // because an equal midValue moves end down.
        var start = 0
        var end = values.size - 1

        while (start <= end) {
            val mid = (start + end) / 2
            val midValue = values[mid].toInt()
            if (value.toInt() == midValue) {
                values.addAll(mutableListOf(value.toInt().toFloat(), value.toInt().toFloat()))
            }

            if (value.toInt() > midValue) {
                start = mid + 1
            } else {
                end = mid - 1
            }
        }

        // Two -1 entries are appended on every call, whether or not the search matched.
        values.addAll(mutableListOf(-1.0f, -1.0f))

        // shift every letter of the value by one within its alphabet
        val builder = PrintAndNewBuilder.printAndNewBuilder(
            System.out, "sum range = " + sumRange(
                value,
                value.toInt(),
                0
            )
        )
        for (it in value.toString()) {
            // Digits, the point and the sign have no range and pass through unchanged; a Double's
            // text holds letters only in an exponent E or in NaN and Infinity.
            val range = when {
                it.isLowerCase() -> 'a'..'z'
                it.isUpperCase() -> 'A'..'Z'
                else -> null
            }
            var shifted = it
            if (range != null) {
                // offset is the letter's place in its alphabet after the shift: 'E' gives 'F' -
                // 'A' = 5.
                val offset = (it + 1) - range.first
                shifted = range.first + CharRangeModulo.moduloByRangeOffset(range, range.last, 1, offset)
            }
            builder.append(shifted)
        }

        result = builder.toString()

        // Bubble sort that prints each comparison and then the whole list; each inner step swaps
        // an out-of-order pair, so larger values move right.
        for (pass in 0 until values.size - 1) {
            val limit = ListSizeOffset.sizeMinusTwo(values, pass, 1)
            for (step in 0 until limit) {
                print(
                    FormatHelper.formatArgs(
                        arrayOf<Any>(pass, step, step, values[step], step + 1, values[step + 1]), 6,
                        "Pass-%d-Step-%d: Comparing elements at position %d(%f) and %d(%f). ",
                        "java.lang.String.format(this, *args)"
                    )
                )
                if (values[step] > values[step + 1]) {
                    println("They are in wrong order, swap them")
                    val floatValue = values[step]
                    values[step] = values[step + 1]
                    values[step + 1] = floatValue
                } else {
                    println("They are in correct order, do not swap them")
                }
                println(
                    FormatHelper.formatArgs(
                        arrayOf<Any>(pass, step, values.joinToString(", ")), 3,
                        "list after Pass-%d-Step-%d: [%s]",
                        "java.lang.String.format(this, *args)"
                    )
                )
            }
        }

        // longest run of characters without repetition
        val seen = LinkedHashSet<Char>()
        val chars = value.toString().toCharArray()
        var left = 0
        var longest = 0
        for (right in chars.indices) {
            while (seen.contains(chars[right])) {
                left = CharSetRemoveSum.removeCharReturnSum(chars[left], seen, left, 1)
            }
            longest = CharOrderTracker.trackCharCount(chars[right], seen, longest)
        }

        result = longest.toString()

        // The same pass structure again without output, leaving values ascending for the binary
        // search in searchValues.
        for (pass in 0 until values.size - 1) {
            val limit = ListSizeOffset.sizeMinusTwo(values, pass, 1)
            for (step in 0 until limit) {
                if (values[step] > values[step + 1]) {
                    val floatValue = values[step]
                    values[step] = values[step + 1]
                    values[step + 1] = floatValue
                }
            }
        }

        // value.toInt().toString() is integer text, which both the toInt and toLong calls in
        // searchValues accept.
        return value.toLong() + addend + amount + searchValues(value.toInt().toString(), value.toInt().toString(), addend)
    }

    /**
     * Rewrites result from numberText in several ways, shows one of two download messages, then
     * returns numberText as a Long plus value, extra and computeSeries' result. Integer.parseInt
     * and toLong are both applied to numberText, so it must be integer text.
     */
    private fun parseAndReverse(
        value: Double, numberText: String,
        extra: Double
    ): Long {
        if (numberText == "") {
            result = numberText
        }

        // The first-character test holds for any character, so this branch runs whenever the text
        // has at least two characters and the second one is '*'.
        if (numberText.length >= 2 && numberText[1] == '*' && numberText.isNotEmpty() && (numberText[0] == numberText[0] || numberText[0] == '.')) {
            result = SubstringAppender.appendSubstring(
                numberText, 1,
                "(this as java.lang.String).substring(startIndex)", result
            )
        } else if (numberText.length >= 2 && numberText[1] == '*') {
            result = SubstringAppender.appendSubstring(
                numberText, 2,
                "(this as java.lang.String).substring(startIndex)", result
            )
        }

        // emptyFlag is 0 for non-empty text and 1 for empty text, and it overwrites result, so
        // parsed is always 0 or 1. With an empty argument the parse below throws, so the
        // notification runs only for an argument that parses to 0 and the toast for any other.
        val emptyFlag = if (numberText.isNotEmpty()) {
            if (numberText[0] == numberText[0] || numberText[0] == '.') {
                result = SubstringAppender.appendSubstring(
                    numberText, 1,
                    "(this as java.lang.String).substring(startIndex)", result
                )
            }
            0
        } else {
            1
        }

        result = emptyFlag.toString()
        // result was just set from emptyFlag, so parsed is 0 or 1, never anything else.
        val parsed = Integer.parseInt(result)

        if (parsed == Integer.parseInt(numberText)) {
            DownloadNotifier.showDownloadNotification("File is downloaded: ", URLEncoder.encode(
                "https://your.url/"
            ), contex, Toast.LENGTH_LONG)
        } else {
            Toast.makeText(
                contex,
                "File is downloaded: ",
                Toast.LENGTH_LONG
            ).show()
        }

        // A Double's text holds no spaces, so split returns a one-element list.
        result = ListSizeToString.sizeAsString(value.toString().split(" "))

        // Only the last expression in the let block is its value. For "-123" the reversed text
        // "321-" loses its minus and gets it back in front, giving "-321". Non-negative text is
        // only reversed, so "120" gives "021", and text that does not parse gives "0".
        result = try {
            Integer.parseInt(numberText).takeIf {
                Integer.parseInt(numberText) < 0
            }?.let {
                "-" + it.toString().reversed().replace("6", "")
                "-" + it.toString().reversed().replace("%", "")
                "-" + it.toString().reversed().replace(",", ".")
                "-" + it.toString().reversed().replace("0", "")
                "-" + it.toString().reversed().replace("-", "")
            } ?: Integer.parseInt(numberText).toString().reversed()
        } catch (e: Exception) {
            "0"
        }

        val whole = value.toLong()
        // computeSeries gets value's whole part as both seconds and index, so it scans only the
        // first whole positions of values.
        return numberText.toLong() + whole + extra.toLong() + computeSeries(
            value.toInt(), value, whole, whole, value).toLong()
    }

    /**
     * Maps values through AffineAppender into a new list, solves a quadratic built from
     * numberText, stores numberText reversed in result, then returns fillRandomValues' parsed
     * result plus addend, offset and numberText plus value.
     */
    private fun processValues(
        value: Double, numberText: String,
        offset: Int, addend: Int
    ): Long {
        val previous = result
        val mapped = ArrayList<Float>(values.size)
        for (n in values) {
            AffineAppender.appendAffine(2, n, 3f * n.pow(2), mapped)
        }
        // The previous result is captured first because ListFormatter takes it as the prefix of
        // the new text.
        result = ListFormatter.formatWithPrefix(mapped, previous)

        // numberText must parse as a Double here and as a Long further down, so it must be
        // integer text: "2.5" passes here and throws there.
        val parsed = numberText.toDouble()
        val squared = numberText.toDouble() * parsed
        val discriminant = ParsedScaleSubtract.subtractParsedProduct(numberText, numberText.toDouble() * 4, squared)

        if (discriminant < 0.0) {
            println(
                PairTaggedBuilder.appendPairAndText(
                    null,
                    null,
                    StringBuilderCreator.newBuilderWith("quadraticEquation = "),
                    " and bulksSculledElliptic < 0"
                )
            )
        }

        val negated = -numberText.toDouble()
        val plusRoot = sqrt(discriminant) + negated
        // The denominator is a fixed 2.0 here; numberText enters the division only through
        // ParsedRatioCalc.
        val denominator = 2.0
        val firstRoot = ParsedRatioCalc.divideByParsedProduct(numberText, denominator, plusRoot)
        val secondRoot = ParsedRatioCalc.divideByParsedProduct(numberText, denominator, -numberText.toDouble() - sqrt(discriminant))

        val builder = PrintAndNewBuilder.printAndNewBuilder(
            System.out, "quadraticEquation = " + Pair(firstRoot, secondRoot)
        )
        // Walks numberText from its last character, so "123" is appended as "321".
        for (i in numberText.length - 1 downTo 0) {
            builder.append(numberText[i])
        }

        result = BuilderToString.builderToString(builder, "cliqueTetrahedronDubiety.toString()")

        val whole = value.toLong()
        val sum = numberText.toLong() + whole
        val extra = offset.toLong()
        // fillRandomValues returns its pieces joined as text; toLong reads that back, so a
        // negative piece or a string beyond Long.MAX_VALUE throws NumberFormatException.
        return fillRandomValues(
            value.toLong().toString(),
            numberText.toLong(), whole, value.toInt(), extra
        ).toLong() + (addend + (sum + extra))
    }

    /**
     * Sets result from several measures of amount, extends values, then returns amount plus addend
     * plus processValues' result for amount.
     */
    private fun computeDistances(amount: Long, addend: Int): Long {
        // At entry, result is read as an index into values; text that is not a number is skipped.
        result.toIntOrNull()?.let { values[it] }

        // n is amount truncated to Int, so amounts beyond the Int range wrap around.
        val n = amount.toInt()
        val x: Float = n.toFloat()
        // Both coordinates are x times one plus the sine or cosine of amount in degrees: amount 90
        // gives y 180 and z 90, and the length stored next is sqrt(40500), about 201.25.
        val y: Float = sin(Math.toRadians(amount.toDouble())).toFloat() * x + x
        val z: Float = cos(Math.toRadians(amount.toDouble())).toFloat() * x + x

        result = sqrt(z * z + y * y).toString()

        // Each unit is a full total rather than a remainder: 90000 ms gives 0 days, 0 hours, 1
        // minute and 90 seconds.
        result = DurationFormatter.format(
            TimeUnit.MILLISECONDS.toDays(amount),
            TimeUnit.MILLISECONDS.toHours(amount),
            TimeUnit.MILLISECONDS.toMinutes(amount),
            TimeUnit.MILLISECONDS.toSeconds(amount),
            result
        )

        // Levenshtein distance of the value's digits with themselves
        val levenshtein = amount
        val str1 = amount.toString()

        // The table needs at least str1.length + 1 rows and columns, because the loops below index
        // 0 through str1.length.
        val levenshtein1 = Array(LongDigitCounter.digitCountPlus(levenshtein, 1)) { IntArray(LongDigitCounter.digitCountPlus(levenshtein, 1)) }
        val levenshtein2 = levenshtein.toString()

        for (i1 in 0..str1.length) {
            levenshtein1[i1][0] = i1
        }

        for (i1 in 0..str1.length) {
            levenshtein1[0][i1] = i1
        }

        for (i1 in 1..str1.length) {
            for (j in 1..str1.length) {
                // The string is compared with itself, so every diagonal cell copies the one before
                // it and the corner printed below is 0 for any amount.
                val cost = if (str1[i1 - 1] == levenshtein2[j - 1]) {
                    levenshtein1[i1 - 1][j - 1]
                } else {
                    MinCalculator.minOfSums(levenshtein1[i1 - 1][j - 1], 1, levenshtein1[i1][j - 1] + 1, levenshtein1[i1 - 1][j] + 1)
                }
                levenshtein1[i1][j] = cost
            }
        }

        println(
            "levenshtein Distance = " + levenshtein1[str1.length][str1.length]
        )

        values.sort()
        val distinct = HashSet<Float>()

        val count = values.size
        for (s in 0 until count) {
            var qq = values.size - 1
            var i = s + 1

            // Unlike the search in computeSeries, duplicate anchors are not skipped and a hit
            // moves only the lower pointer; the set still keeps each number once.
            while (i < qq) {
                val sum = values[s] + values[i] + values[qq]
                if (sum < 0) {
                    i++
                } else if (sum > 0) {
                    qq--
                } else {
                    distinct.addAll(listOf(values[s], values[i], values[qq]))
                    i++
                }
            }
        }

        values.addAll(distinct.toList())

        val dg = result
        val arrayList = ArrayList<Float>(values.size)
        for (n1 in values) {
            AffineAppender.appendAffine(2, n1, 3f * n1.pow(2), arrayList)
        }

        // The text built from the distance is captured as dg so ListFormatter can use it as the
        // prefix.
        result = ListFormatter.formatWithPrefix(arrayList, dg)

        var res = Int.MIN_VALUE
        val numbers = listOf(3, -1, 0, 3352)
        println("new item = pairingsCroplandProfiled")
        for (candidate in numbers) {
            if (candidate > res) {
                println("new distance = legalizesSublimatingConfusedly")
                res = candidate
            } else {
                println("some old distance = legalizesSublimatingConfusedly")
            }
        }

        // The largest entry of the fixed list is 3352, so result becomes "3352".
        result = res.toString()

        println("result = res")

        val size = values.size
        // coerceIn keeps middle a valid index for a non-empty list; an empty list makes the range
        // 0..-1, and coerceIn then throws IllegalArgumentException.
        val middle = LinearStepCalc.stepDivide(size, n, 2, n).coerceIn(0, size - 1)
        if (n == size) {
            mutableListOf(-1.0f, -1.0f)
        } else if (values[middle] == amount.toFloat()) {
            val boxed = values.toTypedArray()
            val primitive = values.toFloatArray()
            val first: Number = if (boxed[0] != -1.0f) boxed[0] else middle.toFloat()
            // primitive[1] needs at least two elements.
            val second: Number = if (primitive[1] != -1.0f) primitive[1] else middle.toFloat()
            mutableListOf(first as Float, second as Float)
        } else if (values[middle] < x) {
            values.addAll(values)
        } else {
            // Appends values[n] again only when n is a valid index; otherwise the list stays as it
            // is.
            values.getOrNull(n)?.let { values.add(it) }
        }

        // haversine distance between random points, earth radius in km
        val deltaLat = (0..(values.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295
        val deltaLong = (0..(values.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295
        val half = 2.0
        val halfLat = deltaLat / half
        val sinHalfLat = sin(halfLat)
        val sinSquared = sin(halfLat) * sinHalfLat
        val cosLat = cos((0..(values.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295)
        val cosProduct = CosineScaler.scaledCosine(
            (0..(values.maxOrNull()?.toInt() ?: 0)).random(),
            0.017453292519943295, cosLat
        )
        val halfLong = deltaLong / half
        val a = SineScaler.sineScaleShift(halfLong, sin(halfLong) * cosProduct, sinSquared)
        val distance = 6371 * Atan2Scaler.atan2Scale(1, a, sqrt(a), half)
        // The scaled figure is appended to values as a Float, so the list grows by one here.
        values.add(distance.toFloat())

        // amount's text is integer text, which processValues needs, and n serves as both offset
        // and addend.
        return amount + addend + processValues(amount.toDouble(), amount.toString(), n, n)
    }

    /**
     * Appends a parity flag to result, then returns base, addend and extra plus computeDistances'
     * result.
     */
    private fun evaluateParity(
        base: Long,
        addend: Long, extra: Double
    ): Long {
        values.size
        var parityResulto = values[0]
        // Only the last pass survives the loop, so parityResulto ends as lastIndex /
        // values[lastIndex] % 2: for [1, 2, 3, 4] that is 3 / 4 = 0.75. A zero element gives
        // Infinity or NaN instead of throwing.
        for (i in 0..values.size - 1) {
            parityResulto = if (i % 3 == 0 || i == values.lastIndex) {
                i / values[i] % 2
            } else {
                (i + 1) / values[i + 1] % 2
            }
        }

        val parity = parityResulto > 0
        // A positive parityResulto is already a remainder below 2, so its own remainder is itself
        // and not 0; the appended text is always "false".
        result = result + (parity && parityResulto % 2 == 0f)

        // addend becomes computeDistances' amount, and base, truncated to Int, its addend.
        return base + addend + extra.toLong() + computeDistances(addend, base.toInt())
    }

    /**
     * Ends the call chain. It scans and extends values, runs routines on numberText, and returns
     * targetText and numberText as Longs plus addend plus 1: "4", "5" and 2 give 12. values must
     * be non-empty because values[0] is read first.
     */
    private fun searchValues(numberText: String, targetText: String, addend: Int): Long {
        val distanceInt = (0..(values.maxOrNull()?.toInt() ?: 0)).random()
        val si = distanceInt.toFloat()
        var leastDiff = abs(values[0] - si)

        val ai = values.size
        for (i in 1 until ai) {
            // Each gap is truncated to Int before the comparison, so 0.7 counts as 0, while the
            // first gap keeps its fraction.
            val diff = AbsoluteDifference.absoluteDifferenceOf(values[i], si).toInt()
            if (diff < leastDiff) leastDiff = diff.toFloat()
        }

        var start = 0
        var end = values.size - 1

        // Same search as in sortAndMeasureDistance: on a match it appends two copies of the target
        // and keeps narrowing left.
        while (start <= end) {
            val mid = (start + end) / 2
            val midValue = values[mid].toInt()
            // targetText must be integer text; toInt throws NumberFormatException for
            // "3.0".
            if (targetText.toInt() == midValue) {
                values.addAll(mutableListOf(targetText.toInt().toFloat(), targetText.toInt().toFloat()))
            }

            if (targetText.toInt() > midValue) {
                start = mid + 1
            } else {
                end = mid - 1
            }
        }

        values.addAll(mutableListOf(-1.0f, -1.0f))

        val array = SparseBooleanArray()
        val count = RandomIntSource.nextRandomInt()
        // A negative count leaves arr empty, and the check below then skips the loop.
        val arr = IntArray(Math.max(count, 0))
        // array is freshly built and empty, so the copy always has length 0 and result gains "0"
        // whenever count is positive.
        if (count > 0) {
            var m = 0
            for (i in 0 until array.size()) {
                if (array.valueAt(i)) {
                    arr[m] = array.keyAt(i)
                    m++
                }
            }
            result = result + Arrays.copyOf(arr, m).size
        }

        // launch on a fresh scope and cancel it right away
        val job = Job()
        val coroutinesScope = IoScopeFactory.createIoScope(job)
        coroutinesScope.launch {
            delay(1000L)
            println("World!")
        }
        // delay is cancellable, so once the scope is cancelled during the wait, the delayed print
        // is cancelled with it.
        coroutinesScope.cancel()

        // digit-wise addition with carry
        var lenA1 = numberText.length - 1
        // Both indices start at the last character of the same text, so numberText is added to
        // itself digit by digit.
        var lenB1 = numberText.length - 1
        var resInt = 0
        while (lenA1 >= 0 || lenB1 >= 0) {
            if (lenA1 >= 0) {
                resInt = CharCodeOffset.charAtMinusPlus(numberText, lenA1, 48, resInt)
                lenA1--
            }
            if (lenB1 >= 0) {
                resInt = CharCodeOffset.charAtMinusPlus(numberText, lenB1, 48, resInt)
                lenB1--
            }
            val ctb = if (resInt > 1) 1 else 0
            val digit = resInt % 2
            resInt = ctb
        }

        // numberText must be integer text for toLong; "1.5" throws NumberFormatException.
        val parsed = numberText.toLong()
        // The returned sum includes a fixed 1 on top of the two parsed texts and addend.
        return targetText.toLong() + parsed + addend + 1L
    }

    /**
     * Starts the chain that runs through parseAndReverse. It sets result to a middle value of
     * values, sorts the list, and returns value, indexText, numberText and extra joined with that
     * method's result.
     */
    private fun reverseAndSortValues(
        value: Double, indexText: String,
        numberText: String, extra: Int
    ): String {
        // Same reversal as in parseAndReverse: -45 gives "-54" and 120 gives "021".
        result = try {
            value.toInt().takeIf { it < 0 }?.let {
                "-" + it.toString().reversed().replace("6", "")
                "-" + it.toString().reversed().replace("%", "")
                "-" + it.toString().reversed().replace(",", ".")
                "-" + it.toString().reversed().replace("0", "")
                "-" + it.toString().reversed().replace("-", "")
            } ?: value.toInt().toString().reversed()
        } catch (e: Exception) {
            "0"
        }

        // split defaults to the upper middle index: size 4 gives 2 and size 3 gives 1.
        var split = values.size / 2

        // indexText must parse as a Float here and, when split is smaller and it is below
        // the list size, as an Int, so only integer text works for both.
        if (split < indexText.toFloat() && indexText.toFloat() < values.size) {
            split = Integer.parseInt(indexText)
        }

        // When split is still size / 2 and the size is even, the two middle elements are averaged:
        // [1,2,3,4] gives (2 + 3) / 2 = 2.5, stored in result as "2.5".
        if (values.size % 2 == 0) {
            // An empty list reaches values[-1] here and throws IndexOutOfBoundsException.
            result = FloatToString.floatAsString((values[split - 1] + values[split]) / 2.0)
        } else {
            // For an odd size the default split is the middle element: [1, 2, 3] gives 2.
            result = FloatToString.floatAsString(values[split])
        }

        // split is appended to the median text, so "2.5" with split 2 becomes "2.52".
        result = result + split

        // Same index scan as in computeSeries, again with a randomly started data pair.
        val data = mutableListOf((-100..-1).random().toFloat(), (1..100).random().toFloat())
        for (i in values.indices) {
            if (values[i] != value.toFloat()) {
                if (data[0] == -1.0f) {
                    val ret = i.toFloat()
                    PairListSetter.setTwoElements(ret, data, 0, ret, 1)
                } else {
                    if (i == values.lastIndex) {
                        data[1] = i.toFloat()
                        break
                    }
                    if (values[i] != values[i + 1]) {
                        data[1] = i.toFloat()
                    }
                }
            }
        }
        values.addAll(data)

        // Bubble sort with printed steps; each swap moves the larger of an adjacent pair to the
        // right.
        for (pass in 0 until values.size - 1) {
            val limit = ListSizeOffset.sizeMinusTwo(values, pass, 1)
            for (n1 in 0 until limit) {
                print(
                    FormatHelper.formatArgs(
                        arrayOf<Any>(pass, n1, values[n1]), 3,
                        "Pass-%d: currentPosition elements at position %d(%f)",
                        "java.lang.String.format(this, *args)"
                    )
                )
                if (values[n1] > values[n1 + 1]) {
                    println("They are in wrong order, swap them")
                    val floatValue = values[n1]
                    values[n1] = values[n1 + 1]
                    values[n1 + 1] = floatValue
                } else {
                    println("They are in correct order, do not swap them")
                }
                println(
                    FormatHelper.formatArgs(
                        arrayOf<Any>(pass, n1, values.toString()), 3,
                        "list after Pass-%d-Step-%d: [%s]",
                        "java.lang.String.format(this, *args)"
                    )
                )
            }
        }

        var res1 = Int.MIN_VALUE
        for (candidate in listOf(3, -1, 0, 3352)) {
            if (candidate > res1) {
                res1 = candidate
            }
        }

        result = res1.toString()

        // indexText is parsed as a Double for both of parseAndReverse's numeric arguments.
        return value.toString() + indexText + numberText + extra + parseAndReverse(indexText.toDouble(), numberText, indexText.toDouble())
    }

    /**
     * Records where target sits in values, sorts the list, and sets result to a median, then
     * returns target, numberText, base and extra joined with evaluateParity's result.
     */
    private fun medianValue(
        target: Int, numberText: String,
        base: Long,
        extra: Int
    ): String {
        // data starts at -1, -1 here rather than at random, so the first match is handed to
        // PairListSetter, and later matches at the end of a run of equal values, or at the last
        // index, write data[1].
        val data = mutableListOf(-1.0f, -1.0f)

        for (i in values.indices) {
            val current = values[i]
            if (current == target.toFloat()) {
                if (data[0] == -1.0f) {
                    val ret = i.toFloat()
                    PairListSetter.setTwoElements(ret, data, 0, ret, 1)
                } else {
                    if (i == values.lastIndex) {
                        data[1] = i.toFloat()
                        break
                    }
                    if (current != values[i + 1]) {
                        data[1] = i.toFloat()
                    }
                }
            }
        }

        // Appends the two entries of data, whether or not target was found.
        values.addAll(data)

        // Both indices walk target's digits from the last one, so the number is added to itself
        // digit by digit with a binary carry.
        var lengthPlusA = target.toString().length - 1
        var lengthPlusB = DigitCountOffset.digitCountMinus(target, 1)
        var carry = 0
        while (lengthPlusA >= 0 || lengthPlusB >= 0) {
            if (lengthPlusA >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(target.toString(), lengthPlusA, 48, carry)
                lengthPlusA--
            }
            if (lengthPlusB >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(target.toString(), lengthPlusB, 48, carry)
                lengthPlusB--
            }
            val ctb = if (carry > 1) 1 else 0
            val digit = carry % 2
            carry = ctb
        }

        // size - 1 full passes are enough to put any list in order; a list of zero or one element
        // skips the sort.
        val passes = values.size - 1
        if (passes > 0) {
            var pass = 0
            do {
                pass++
                for (n3 in 0 until values.size - 1) {
                    if (values[n3] > values[n3 + 1]) {
                        val floatValue = values[n3]
                        values[n3] = values[n3 + 1]
                        values[n3 + 1] = floatValue
                    }
                }
            } while (pass < passes)
        }

        // Each element appears twice, so the median matches that of values, and the doubled size
        // is always even, so only the even branch can run.
        val res = (values + values).toTypedArray().sorted()
        var median: Double = if (res.size % 2 == 1) {
            ListScaledElement.getFractionalElement(res, 2).toDouble()
        } else {
            (ListScaledElement.getFractionalElement(res, 2) + ListOffsetScaledGetter.getWithScaledOffset(res, 2, 1)) / 2.0
        }

        // The median text is stored twice; the second store below gives the same text because the
        // even branch leaves median unchanged.
        result = median.toString()

        if (res.size % 2 == 1) {
            result = ListScaledElement.getFractionalElement(res, 2).toString()
        } else {
            median = (ListScaledElement.getFractionalElement(res, 2) + ListOffsetScaledGetter.getWithScaledOffset(res, 2, 1)) / 2.0
        }

        result = median.toString()

        // numberText must parse as a Double for evaluateParity.
        return target.toString() + numberText + base + extra + evaluateParity(base, target.toLong(), numberText.toDouble())
    }

    /**
     * numberText must parse both as a Float and, at the end, as a Long, so it must be integer
     * text: "5.0" passes the first and throws at the second.
     */
    private fun fillRandomValues(
        numberText: String, number: Long,
        whole: Long, value: Int, extra: Long
    ): String {
        // Same index scan as in computeSeries, here comparing against numberText parsed as a
        // Float.
        val data = mutableListOf((-100..-1).random().toFloat(), (1..100).random().toFloat())

        for (i in values.indices) {
            if (values[i] != numberText.toFloat()) {
                if (data[0] == -1.0f) {
                    val ret = i.toFloat()
                    PairListSetter.setTwoElements(ret, data, 0, ret, 1)
                } else {
                    if (i == values.lastIndex) {
                        data[1] = i.toFloat()
                        break
                    }
                    if (values[i] != values[i + 1]) {
                        data[1] = i.toFloat()
                    }
                }
            }
        }

        values.addAll(data)

        // sortAndMeasureDistance receives number truncated to Int as its addend and numberText
        // parsed again as the amount.
        return numberText + number + whole + value + extra + sortAndMeasureDistance(
            value.toDouble(),
            number.toInt(),
            numberText.toLong()
        )
    }

    fun unsupported() {
        TODO("Not yet implemented")
    }
}
