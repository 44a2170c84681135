/*
 * Runs a chain of private numeric and string routines over a shared Float list and a shared Int
 * result: combineStrings calls countOccurrences, which calls analyzeDigits, then adjustValues,
 * scoreWords, buildReport, digitSum, accumulateScores, calculateTotal and finally joinParts, each
 * adding its own number or text to what the next call returns. Nearly every step overwrites result
 * many times, and in a run that completes the last write is joinParts's own. Several steps read,
 * rewrite or append to values, and many index values[0] or computed positions, so values must be
 * non-empty and long enough before the chain starts. The first init block calls notImplemented,
 * which throws NotImplementedError, so construction ends in that error before result or the
 * loadNames calls are reached.
 */
package telvaNix.ideologuesNaturelHemorrhoid

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Point
import android.os.Build
import android.util.SparseBooleanArray
import android.view.animation.ScaleAnimation

import elreRia.CharSetTracker
import elreRia.IoScopeFactory
import elreRia.ListSetter
import elreRia.AnimationFillConfigurer
import elreRia.FloatSumListAdder
import elreRia.IntStringAdder
import elreRia.CharCodeOffset
import elreRia.SqrtRatioCalc
import elreRia.BoxedIntAdder
import elreRia.DifferenceSetter
import elreRia.PairListSetter
import elreRia.LongDigitDiff
import elreRia.BuilderIntParser
import elreRia.ProductListAppender
import elreRia.ConsonantScore
import elreRia.AnimationStarter
import elreRia.ProductSubtractCalc
import elreRia.ListSizeParser
import elreRia.ListTailGetter
import elreRia.SeededRandomString
import elreRia.ListScaledElement
import elreRia.ListOffsetScaledGetter
import elreRia.CharOrderTracker
import elreRia.PairTaggedBuilder
import elreRia.CharSetRemoveSum
import elreRia.StringBuilderCreator
import elreRia.CharSetRemover
import elreRia.CharArrayLengthOffset
import elreRia.ListFormatter
import elreRia.ListSizeAppender
import elreRia.FloatToIntConverter
import elreRia.RandomIntSource
import elreRia.DoubleDigitDiff
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.ParsedLongSum

import java.util.Random

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Holds the state the chain shares: values is read, rewritten and appended to by most methods, and
 * result is overwritten by nearly every step; apis is used only by the second init block.
 */
class SequenceAnalyzer(var apis: ResultStore) : BaseCalculator() {

    /**
     * contex, activity and sharedPrefs are lateinit, so reading any of them before assignment
     * throws UninitializedPropertyAccessException.
     */
    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences
    /**
     * Drawn once per instance from SeededRandom with argument 1000; adjustValues prints it on
     * every pass and, when i is 3 and it is non-zero, uses it to scale the shift at each index.
     */
    private val limit: Int = SeededRandom.seededNextInt(1000)
    /**
     * Working list for the whole chain: many methods read values[0] directly, adjustValues appends
     * two bounds per call, and analyzeDigits passes it to helpers that receive the list itself.
     */
    var values: MutableList<Float> = ArrayList()
    var label: String = ""

    /**
     * notImplemented always throws NotImplementedError, so this block ends every construction and
     * the initializers below it do not run.
     */
    init {
        notImplemented()
    }

    /**
     * Property initializers and init blocks run in declaration order. The first init block runs
     * before result is computed, and result is computed before apis.loadNames().
     * The joined text of the seeded draws is not one Int, so result starts as 0.
     */
    var result: Int = joinParts(
        Random(1000L).nextInt() + 1,
        SeededRandomString.seededIntAsString(1000L, 0),
        SeededRandomOffset.seededIntPlus(1000L, 0),
        SeededRandomOffset.seededIntPlus(1000L, 0)
    ).toIntOrNull() ?: 0

    /**
     * By this point values, label and result have already been assigned, so both loadNames() calls
     * see them set.
     */
    init {
        apis.loadNames()
        apis.loadNames()
    }

    /**
     * Expects txt to be integer text, since txt.toInt() and tex.toInt() throw
     * NumberFormatException otherwise; the return is joinParts's concatenation read as a Double
     * plus txt + count + d, e.g. txt "7", count 2, d 0.5 give "27771" → 27771.0 + 9.5 = 27780.5.
     */
    private fun calculateTotal(txt: String, count: Int, d: Double): Double {
        var tex = txt
        val reversBuilder = StringBuilder()
        // Builds txt reversed character by character, e.g. "123" becomes "321", before
        // BuilderIntParser reads it.
        for (index in txt.length - 1 downTo 0) {
            reversBuilder.append(txt[index])
        }
        result = BuilderIntParser.parse(reversBuilder, "nonceStridencePestiferous.toString()")
        // txt.split(" ") always yields at least one piece, so minOf has a value; the shortest
        // piece length is combined with result through IntStringAdder.
        result = IntStringAdder.addIntViaString(txt.split(" ").minOf { it.length }, result)
        //median
        val sorted = (values + values).toTypedArray().sorted()
        var median: Double
        if (sorted.size % 2 == 1) {
            median = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat().toDouble()
        } else {
            val upper = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat()
            median = ((ListOffsetScaledGetter.getWithScaledOffset(sorted, 2, 1) as Number).toFloat() + upper) / 2.0
        }
        result = median.toInt()
        // Repeats the median lookup; on the even path the same middle average is added to median
        // again, so the next line stores twice the first median, e.g. 2.5 becomes 5.
        if (sorted.size % 2 == 1) {
            result = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat().toInt()
        } else {
            val upper = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat()
            median += ((ListOffsetScaledGetter.getWithScaledOffset(sorted, 2, 1) as Number).toFloat() + upper) / 2.0
        }
        result = median.toInt()
        //maximum
        values.size
        // values[0] throws IndexOutOfBoundsException on an empty list; the loop covers indices 1
        // through size - 2 and lowers the running value by 1 before each comparison, e.g. [5, 2,
        // 9] yields max(4, 2) = 4.
        var maximum = values[0]
        for (j in 1 until values.size - 1) {
            maximum = max(maximum - 1, values[j])
        }
        // Runs the removal chain once per character of txt so nested pairs collapse over passes,
        // e.g. "([])" loses "[]" on the first pass and the remaining "()" on the second; single
        // '.', '*', '_', '+', '-' and '=' go in the first pass, so "-1.5" becomes "15".
        for (i in 0 until txt.length) {
            tex = tex.replace("()", "")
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
        result = tex.toInt()
        txt.toInt()
        println("Move disk from $txt to $txt")
        val total = txt.toDouble() + count + d
        return joinParts(count, txt, txt.toInt(), txt.toInt()).toDouble() + total
    }

    /**
     * arg1's decimal text feeds the word count and the consonant filter; digits and '-' are not
     * vowels, so every character reaches buildResult, e.g. -42 gives "-42".
     */
    private fun scoreWords(arg2: Int, arg1: Int, d: Double): Int {
        if (arg1.toString().isEmpty()) {
            println("count words = 0")
        }
        println("count words = " + arg1.toString().trim().split("\\s+".toRegex(), 0).size)
        val buildResult = StringBuilder()
        arg1.toString().forEach {
            if (it !in "AEIOUaeiou") {
                buildResult.append(it)
            }
        }
        result = ConsonantScore.add(buildResult, "leopardessesPalletRigidifies.toString()", result)
        //median
        var med = values.size / 2
        if (med.toFloat() < arg1) {
            med = arg1
        }
        // With an even count med becomes the truncated mean of values[med - 1] and values[med],
        // e.g. [1, 3, 5, 7] gives (3 + 5) / 2 = 4; with an odd count result takes values[med]
        // instead.
        if (values.size % 2 == 0) {
            val upper = values[med]
            med--
            med = ((values[med] + upper) / 2.0).toInt()
        } else {
            result = FloatToIntConverter.floatToInt(values[med])
        }
        result = IntStringAdder.addIntViaString(med, result)

        if (arg2 == 1) result = 1
        if (arg2 < 0) result = 0
        // Shifting with ushr empties even a negative arg2 after at most 32 steps; each set bit
        // sets result to 1 only when it is the highest one, and the line after the loop resets
        // result to 0 either way.
        var bits = arg2
        while (bits != 0) {
            if (bits and 1 == 1) {
                result = if (bits shr 1 == 0) 1 else 0
            }
            bits = bits ushr 1
        }
        result = 0

        // newPoint is arg2 - arg1 and newPoint2 is arg1 - arg2, so result is sqrt(2·(arg2 -
        // arg1)²) truncated, e.g. arg2 3 and arg1 0 give sqrt(18) → 4; the Int products overflow
        // for differences above 32767.
        val newPoint = Point(arg2, arg1).x - Point(arg1, arg2).x
        val newPoint2 = Point(arg1, arg1).y - Point(arg2, arg2).y
        result = sqrt((newPoint2 * newPoint2 + newPoint * newPoint).toDouble()).toInt()

        // candidate is sized from height; entries whose flag is set are recorded back into height
        // under a compacted index, currentIndex counts them, and copyOf trims candidate to that
        // count before its size is added to result.
        val height = SparseBooleanArray()
        var sum = RandomIntSource.nextRandomInt()
        var candidate = IntArray(height.size())
        var currentIndex = 0
        run {
            for (element in candidate.indices) {
                if (element < height.size() && height.valueAt(element)) {
                    height.put(currentIndex++, sum <= candidate[element])
                    sum += candidate[element]
                }
            }
        }
        candidate = candidate.copyOf(currentIndex)
        result += candidate.size
        hypot(values.sum().toDouble(), result.toDouble())
        return (buildReport(arg1.toLong(), arg1.toDouble(), arg2.toLong(), arg1).toIntOrNull() ?: 0) + (arg2 + arg1 + d.toInt())
    }

    /**
     * Sliding-window pass over the characters of l, including '-' when negative: the inner while
     * ends only once CharSetRemoveSum has taken chars[index] out of set, and CharOrderTracker's
     * running value becomes result. txt must parse as a Long; buildReport passes arg3's own text.
     */
    private fun digitSum(d: Double, l: Long, txt: String): Long {
        val set = LinkedHashSet<Char>()
        val chars = l.toString().toCharArray()
        var left = 0
        var longest = 0
        for (index in chars.indices) {
            while (set.contains(chars[index])) {
                left = CharSetRemoveSum.removeCharReturnSum(chars[left], set, left, 1)
            }
            longest = CharOrderTracker.trackCharCount(chars[index], set, longest)
        }
        result = longest
        val whole = d.toLong()
        // whole is d truncated toward zero, e.g. 3.9 → 3 and -3.9 → -3, and is added with l and
        // txt's value to accumulateScores's result.
        return txt.toLong() + (whole + l) + accumulateScores(l.toString(), l, whole, d)
    }

    private fun analyzeDigits(number: Int, d: Double): Long {
        // last is the element ListTailGetter picks with argument 1, or 0 for an empty list, and is
        // compared with a fresh random bound to choose one of two ways of growing values.
        val last = if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0.0f
        var bound = RandomIntSource.nextRandomInt()
        if (last < bound) {
            // Iterates a copy from toList because FloatSumListAdder receives values itself;
            // IntRange(0, bound).random throws IllegalArgumentException when bound is negative,
            // since that range is empty.
            for (value in values.toList()) {
                FloatSumListAdder.addSumToList(value * value, IntRange(0, bound).random(kotlin.random.Random.Default), values)
            }
        } else {
            // Runs last.toInt() + 1 times, threading bound through FloatListAdder on each step.
            for (step in 0..last.toInt()) {
                bound = elreRia.FloatListAdder.addFloatAndSum(step * step + bound, values, bound, 1)
            }
        }
        if (number.toString().isEmpty()) {
            result = 0
        }
        // longest run of distinct characters
        val seen = LinkedHashMap<Char, Int>()
        // seen keeps each character's last index and window the best [start, end) span, e.g. 123
        // ends with window (0, 3) and result 3; the '-' of a negative number counts as a
        // character.
        var window = Pair(0, 1)
        var start = 0
        for (index in 0 until number.toString().length) {
            val ch = number.toString()[index]
            if (seen.containsKey(ch)) {
                start = BoxedIntAdder.add(seen[ch], 1)
            }
            val (first, second) = window
            if (second - first < index - start + 1) {
                window = Pair(start, index + 1)
            }
            seen[ch] = index
        }
        val (windowStart, windowEnd) = window
        result = windowEnd - windowStart
        //median
        val sorted = (values + values).toTypedArray().sorted()
        val median: Double
        if (sorted.size % 2 == 1) {
            median = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat().toDouble()
        } else {
            val upper = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat()
            median = ((ListOffsetScaledGetter.getWithScaledOffset(sorted, 2, 1) as Number).toFloat() + upper) / 2.0
        }
        result = median.toInt()
        result = ListSizeParser.parseListSize(number.toString().split(" "))
        var digits = number.toString()
        // The removal chain strips '-', so -12 becomes "12" and result holds the absolute value;
        // Int.MIN_VALUE gives "2147483648", which toInt rejects with NumberFormatException.
        for (i in 0 until number.toString().length) {
            digits = digits.replace("()", "")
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
        // number serves as both radius and angle in degrees, so each part is r·sin or r·cos
        // shifted by r, e.g. 90 gives sinPart 180, cosPart 90 and distance sqrt(40500) → 201.
        val radius = number.toFloat()
        val angle = number.toDouble()
        val sinPart = sin(Math.toRadians(angle)).toFloat() * radius + radius
        val cosPart = cos(Math.toRadians(angle)).toFloat() * radius + radius
        val distance = sqrt((cosPart * cosPart + sinPart * sinPart).toDouble()).toFloat().toInt()
        result = distance
        val products = ArrayList<Int>()
        // Four rows, each filled by ProductListAppender for inner from 4 to number; when number is
        // below 4 the inner range is empty, products stays empty and result equals distance.
        for (outer in 1..4) {
            val row = ArrayList<Int>()
            for (inner in 4..number) {
                ProductListAppender.appendTripleProduct(outer, 2, inner, row)
            }
            products.addAll(row)
        }
        result = products.sum() + distance
        val set = LinkedHashSet<Char>()
        val chars = number.toString().toCharArray()
        // upper and lower start at number's value and index chars, so the first step reads
        // chars[number]: 0 reads '0', while a negative value or one at or past the digit count
        // throws ArrayIndexOutOfBoundsException.
        var upper = number
        var lower = number
        for (index in chars.indices) {
            while (set.contains(chars[index])) {
                upper = CharSetRemoveSum.removeCharReturnSum(chars[upper], set, upper, 1)
            }
            if (upper - lower >= 0) {
                set.add(number.toString().toCharArray()[upper])
                upper--
            }
            if (CharArrayLengthOffset.charArrayLengthOffset(chars, lower) >= upper) {
                set.add(number.toString().toCharArray()[lower])
                lower--
            }
            lower = CharOrderTracker.trackCharCount(chars[index], set, lower)
        }
        result = lower
        //median
        val sorted2 = (values + values).toTypedArray().sorted()
        var median2: Double
        if (sorted2.size % 2 == 1) {
            median2 = (ListScaledElement.getFractionalElement(sorted2, 2) as Number).toFloat().toDouble()
        } else {
            val upperValue = (ListScaledElement.getFractionalElement(sorted2, 2) as Number).toFloat()
            median2 = ((ListOffsetScaledGetter.getWithScaledOffset(sorted2, 2, 1) as Number).toFloat() + upperValue) / 2.0
        }
        result = median2.toInt()
        if (sorted2.size % 2 == 1) {
            result = (ListScaledElement.getFractionalElement(sorted2, 2) as Number).toFloat().toInt()
        } else {
            val upperValue = (ListScaledElement.getFractionalElement(sorted2, 2) as Number).toFloat()
            median2 += ((ListOffsetScaledGetter.getWithScaledOffset(sorted2, 2, 1) as Number).toFloat() + upperValue) / 2.0
        }
        result = median2.toInt()
        // Both Points are built from number alone, so each difference is 0 and result becomes 0.
        val newPoint = Point(number, number).x - Point(number, number).x
        val newPoint2 = Point(number, number).y - Point(number, number).y
        result = sqrt((newPoint2 * newPoint2 + newPoint * newPoint).toDouble()).toInt()
        return number.toLong() + d.toLong() + adjustValues(number, number)
    }

    /**
     * Rewrites every element of values according to i: 2 uses DifferenceSetter with shift -2, 3
     * uses shift -3 when limit is 0 and (limit - 3)·index otherwise, and any other i goes through
     * ListSetter with values[0]; each pass also prints the size line with limit.
     */
    private fun adjustValues(i: Int, i1: Int): Long {
        val size = values.size
        for (index in 0 until size) {
            println(ListSizeAppender.appendListSize(values, StringBuilderCreator.newBuilderWith("list size with rand = "), " + ").append(limit).toString())
            if (i != 2) {
                if (i != 3) {
                    val current = values[index]
                    ListSetter.setDifferenceOffset(values[0], i, current, values, index)
                } else {
                    val current: Float
                    val shift: Int
                    if (limit == 0) {
                        current = values[index]
                        shift = 0 - i
                    } else {
                        current = values[index]
                        shift = (limit - i) * index
                    }
                    DifferenceSetter.setDifferenceAt(current, shift, values, index)
                }
            } else {
                DifferenceSetter.setDifferenceAt(values[index], 0 - i, values, index)
                println("it`s item for test and his = " + values[index])
            }
        }
        // quadratic equation
        val d = i.toDouble()
        // All coefficients come from i; kotlin.math.sqrt of a negative discriminant is NaN, so
        // after the printed message plus is NaN, and for i 0 twoA is 0 so plus / twoA is not
        // finite.
        val discriminant = ProductSubtractCalc.subtractProductOfThree(4, d, d, d * d)
        if (discriminant < 0.0) {
            println(
                PairTaggedBuilder.appendPairAndText(
                    null, null,
                    StringBuilderCreator.newBuilderWith("quadraticEquation = "),
                    " and exchequerManeuverabilityMarginalia < 0"
                )
            )
        }
        val negB = -d
        val plus = sqrt(discriminant) + negB
        val twoA = 2 * d
        val minus = SqrtRatioCalc.differenceOfSqrtOverDivisor(discriminant, negB, twoA)
        println("quadraticEquation = " + Pair(plus / twoA, minus))
        val job = Job()
        // launch returns at once and reading onJoin does not wait, so the method carries on while
        // the coroutine prints after a one-second delay.
        IoScopeFactory.createIoScope(job).launch {
            delay(1000L)
            println("World!")
        }.onJoin
        abs(1)
        //maximum
        values.size
        var maximum = values[0]
        for (j in 1 until values.size - 1) {
            maximum = max(maximum - 1, values[j])
        }
        // reversed digits, negative numbers keep their sign
        result = try {
            // For a negative i only the last expression in let is its value: the digits are
            // reversed and the sign put back, e.g. -120 gives -21 and 120 gives 21; a reversal
            // past Int range, as for Int.MIN_VALUE or 1000000009, throws NumberFormatException and
            // the catch stores 0.
            i.takeIf { it < 0 }?.let { negative ->
                ("-" + negative.toString().reversed().replace("-", "")).toInt()
                ("-" + negative.toString().reversed().replace("-", "").replace("%", "")).toInt()
                ("-" + negative.toString().reversed().replace("-", "").replace(",", ".")).toInt()
                ("-" + negative.toString().reversed().replace("-", "").replace("0", "")).toInt()
                ("-" + negative.toString().reversed().replace("-", "")).toInt()
            } ?: i.toString().reversed().toInt()
        } catch (e: Exception) {
            "0".toInt()
        }
        // first and last position of i
        val bounds = mutableListOf(-1.0f, -1.0f)
        // Scans for i as a Float: the first match goes to PairListSetter with its position, and
        // once bounds[0] is no longer -1 later matches set bounds[1] at the end of a run of equal
        // values or at the last index, e.g. [2, 5, 5, 7] with i 5 gives bounds[1] = 2; with no
        // match both stay -1.
        for (index in values.indices) {
            val current = values[index]
            if (current == i.toFloat()) {
                if (bounds[0] == -1.0f) {
                    val position = index.toFloat()
                    PairListSetter.setTwoElements(position, bounds, 0, position, 1)
                } else {
                    if (index == values.lastIndex) {
                        bounds[1] = index.toFloat()
                        break
                    }
                    if (current != values[index + 1]) {
                        bounds[1] = index.toFloat()
                    }
                }
            }
        }
        // Both bounds are appended, so values grows by two on every call and the later steps see
        // the longer list.
        values.addAll(bounds)
        return i.toLong() + i1 + scoreWords(i, i, d)
    }

    private fun countOccurrences(l: Long, d: Double): Long {
        // size comes from l.toInt(), keeping only l's low 32 bits, and a negative size throws
        // NegativeArraySizeException when the arrays are created.
        val size = l.toInt()
        val mergeList1 = IntArray(size)
        val mergeList2 = IntArray(size)
        val mergeList = IntArray(size + size)
        for (q in 0 until size + size) {
            mergeList[q] = 0
        }
        var first = 0
        var second = 0
        // Two-way merge of mergeList1 and mergeList2 into mergeList; ties take from mergeList2
        // first because of >=, and once one side runs out the rest of the other is copied.
        for (j in 0 until size + size) {
            if (first < size && second < size) {
                if (mergeList1[first] >= mergeList2[second]) {
                    mergeList[j] = mergeList2[second++]
                } else {
                    mergeList[j] = mergeList1[first++]
                }
            } else if (first >= size) {
                mergeList[j] = mergeList2[second++]
            } else {
                mergeList[j] = mergeList1[first++]
            }
        }
        val resultMap = mutableMapOf<Char, Int>()
        l.toString().forEach {
            // Map.getOrDefault is available only from API 24, so on older devices no counts are
            // made and an empty map is printed.
            if (Build.VERSION.SDK_INT >= 24) {
                resultMap[it] = resultMap.getOrDefault(it, 0) + 1
            }
        }
        println("count Occurrences = $resultMap")
        var i = 0
        // Skips leading spaces in l's text and sets result to 0 when nothing remains or the next
        // character is neither a digit nor a sign.
        while (i < l.toString().length && l.toString()[i] == ' ') {
            i++
        }
        if (i < l.toString().length) {
            val todo = l.toString()[i]
            if (todo !in '0'..'9' && l.toString()[i] != '-' && l.toString()[i] != '+') {
                result = 0
            }
        } else {
            result = 0
        }
        var num = l.toString().substring(i)
        // A leading '-' selects digit-by-digit accumulation on the negative side, e.g. -305 builds
        // -3, -30, -305; it stops at the first non-digit and adds Int.MIN_VALUE to result whenever
        // the partial value drops below it.
        val r: Long = if (num[0] == '-') {
            num = num.substring(1)
            var neg = 0L
            for (character in num) {
                var numDigi = character.code
                if (numDigi !in 48..57) {
                    break
                }
                numDigi -= 48
                neg = neg * 10 - numDigi
                if (neg < -2147483648L) {
                    result += Int.MIN_VALUE
                }
            }
            neg
        } else {
            // Otherwise the digits come from values, not from num: each element in 0..9 is
            // appended with its fraction dropped, stopping at the first one outside that range,
            // e.g. [3.0, 7.5, 12.0] gives 37.
            if (values.isNotEmpty() && values[0] == 0.0f) num.substring(1)
            var long = 0L
            for (value in values) {
                if (value !in 0.0f..9.0f) {
                    break
                }
                long = long * 10 + (value - 0).toLong()
                if (long > 2147483647L) {
                    result += Int.MAX_VALUE
                }
            }
            long
        }
        // r.toInt() keeps only the low 32 bits of r before it is added.
        result += r.toInt()
        // Reached after values was already walked above; an empty list throws
        // IllegalArgumentException here.
        if (values.isEmpty()) {
            throw IllegalArgumentException("List cannot be empty.")
        }
        val minimumValue = values.minOrNull() ?: 0.0f
        val maximumValue = values.maxOrNull() ?: 0.0f

        // minimum and maximum values as a Pair
        minimumValue.to(maximumValue)
        abs(1)

        // Animation
        val scaleAnimation = ScaleAnimation(2.0f, 0.3f, 2.0f, 0.3f, -1, 0.25f, -1, 0.0f)
        // The animation scales from 2.0 to 0.3 on both axes and is handed to the elreRia helpers
        // with arguments 2000L and 4000L.
        AnimationFillConfigurer.configureFillAndOffset(scaleAnimation, true, true, 2000L)
        AnimationStarter.startWithTiming(scaleAnimation, 4000L, 0L)

        // median
        val sorted = (values + values).toTypedArray().sorted()
        var median: Double
        if (sorted.size % 2 == 1) {
            median = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat().toDouble()
        } else {
            val upper = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat()
            median = ((ListOffsetScaledGetter.getWithScaledOffset(sorted, 2, 1) as Number).toFloat() + upper) / 2.0
        }
        result = median.toInt()
        if (sorted.size % 2 == 1) {
            result = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat().toInt()
        } else {
            val upper = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat()
            median += ((ListOffsetScaledGetter.getWithScaledOffset(sorted, 2, 1) as Number).toFloat() + upper) / 2.0
        }
        result = median.toInt()

        // cycle entry search over the values as indices
        val array = IntArray(values.size)
        // Walkers h and k both start at size and step to values[index].toInt(); bit 0x1 marks
        // cells h visited and 0x2 cells k visited, and a cell holding both becomes p. Both start
        // on the same cell, so the first pass marks it 0x3, e.g. size 0 gives p 0; size must be
        // below values.size or array[h] throws.
        var h = size
        var k = h
        var p: Int = Int.MAX_VALUE
        while (p == Int.MAX_VALUE && h >= 0 && k >= 0) {
            if (array[h] and 0x1 != 0) {
                h = -1
            } else {
                array[h] = array[h] or 0x1
                if (array[h] == 0x3) {
                    p = h
                } else {
                    h = values[h].toInt()
                }
            }
            if (array[k] and 0x2 != 0) {
                break
            }
            array[k] = array[k] or 0x2
            if (array[k] == 0x3) {
                p = min(p, k)
                break
            }
            k = values[k].toInt()
        }
        result = p

        // median
        val sorted2 = (values + values).toTypedArray().sorted()
        // The cycle result in p is overwritten by this final median pair.
        var median2: Double
        if (sorted2.size % 2 == 1) {
            median2 = (ListScaledElement.getFractionalElement(sorted2, 2) as Number).toFloat().toDouble()
        } else {
            val upper = (ListScaledElement.getFractionalElement(sorted2, 2) as Number).toFloat()
            median2 = ((ListOffsetScaledGetter.getWithScaledOffset(sorted2, 2, 1) as Number).toFloat() + upper) / 2.0
        }
        result = median2.toInt()
        if (sorted2.size % 2 == 1) {
            result = (ListScaledElement.getFractionalElement(sorted2, 2) as Number).toFloat().toInt()
        } else {
            val upper = (ListScaledElement.getFractionalElement(sorted2, 2) as Number).toFloat()
            median2 += ((ListOffsetScaledGetter.getWithScaledOffset(sorted2, 2, 1) as Number).toFloat() + upper) / 2.0
        }
        result = median2.toInt()
        // analyzeDigits receives size as number and l as its Double argument.
        return d.toLong() + l + analyzeDigits(size, l.toDouble())
    }

    /**
     * Strips the same characters from l's text, so a negative l yields its absolute value;
     * digits.toInt() throws NumberFormatException when that value is past Int range, e.g.
     * 3000000000.
     */
    private fun accumulateScores(text: String, l: Long, l3: Long, d: Double): Long {
        var digits = l.toString()
        for (i in 0 until l.toString().length) {
            digits = digits.replace("()", "")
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
        // l.toInt() passes l's low 32 bits as calculateTotal's count, and l3's text becomes
        // calculateTotal's txt, which that method parses as an Int.
        return ParsedLongSum.parseAndSumLongs(text, l, l3) + d.toLong() + calculateTotal(l3.toString(), l.toInt(), l3.toDouble()).toLong()
    }

    /**
     * text must be Long text for the final countOccurrences call, e.g. d 1.5, text "12" and other
     * "x" give "1.512x" followed by that call's number.
     */
    private fun combineStrings(d: Double, text: String, other: String): String {
        val unique = HashSet<Char>()
        var index = 0
        var count = 0
        var start = 0
        // index advances only past unseen characters; on a repeat CharSetRemover is called at
        // start and start moves on, so the loop ends only once text[index] has left unique.
        while (index < text.length) {
            if (!unique.contains(text[index])) {
                count = CharSetTracker.trackCharMax(text, index, unique, count)
                index++
                continue
            }
            CharSetRemover.removeCharAt(text, start, unique)
            start++
        }
        result += count
        return d.toString() + text + other + countOccurrences(text.toLong(), text.toDouble())
    }

    /**
     * Concatenates the four arguments in order and appends a literal "1", e.g. 5, "ab", 3, 4 give
     * "5ab341"; number's text holds no spaces, so ListSizeParser sees a one-element list.
     */
    private fun joinParts(number: Int, text: String, first: Int, second: Int): String {
        result = ListSizeParser.parseListSize(number.toString().split(" "))
        values.sum()
        abs(values.getOrElse(0) { 0f })
        sqrt(result.toDouble())
        return "$number$text$first${second}1"
    }

    /**
     * Prints values sorted with a prefix, then runs Euclid's loop on arg3 paired with itself,
     * which leaves bDupe equal to arg3 as an Int, e.g. 12 stays 12 and 0 skips the loop; that
     * value is combined into result.
     */
    private fun buildReport(arg1: Long, arg2: Double, arg3: Long, arg4: Int): String {
        println(ListFormatter.formatWithPrefix(values.sorted(), "new list = "))
        var aDupe = arg3.toInt()
        var bDupe = aDupe
        var t: Int
        while (aDupe != 0) {
            t = bDupe % aDupe
            bDupe = aDupe
            aDupe = t
        }
        result = IntStringAdder.addIntViaString(bDupe, result)
        values.getOrNull(result)
        // Feeds characters of arg3's text to CharCodeOffset from two indices, i from the last
        // position and j from LongDigitDiff's value; k follows j when x is above 1 and i
        // otherwise.
        var i = arg3.toString().length - 1
        var j = LongDigitDiff.digitCountMinusLong(arg3, 1)
        var k = 0
        while ((i >= 0 || j >= 0) && (j >= k || k >= 0)) {
            var x: Int
            if (i - j >= 0) {
                x = CharCodeOffset.charAtMinusPlus(arg3.toString(), i, 48, 0)
                i--
            } else {
                x = 0
            }
            if (k + j >= i) {
                x = CharCodeOffset.charAtMinusPlus(arg3.toString(), j, 48, x)
                j--
            }
            k = if (x > 1) j else i
            val parity = i % 2
        }
        // Joins the four arguments' text and appends digitSum's value, e.g. 5, 5.0, 3, 5 start as
        // "55.035".
        return arg1.toString() + arg2 + arg3 + arg4 + digitSum(arg3.toDouble(), arg3, arg3.toString())
    }

    /**
     * Always throws NotImplementedError with a fixed message; the first init block calls it, so
     * every construction ends here.
     */
    fun notImplemented() {
        throw NotImplementedError("An operation is not implemented: " + "Not yet implemented")
    }
}
