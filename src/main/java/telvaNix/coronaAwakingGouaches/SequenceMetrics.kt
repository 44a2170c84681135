/*
 * Keeps a shared Float list, values, and a shared Double, result, which the private methods read,
 * overwrite or add to while they run digit walks, self-compared edit-distance tables, a bubble
 * sort, hand-written integer parsing, gcd loops and circle geometry on random angles. Control
 * passes through each method's return expression: weightedMedian calls buildDistanceGrid, then
 * getNdW, alignDigits, summarizeVowelless, matchStarPattern and gcdAndParse, while getNdH calls
 * storeTokenAndScan, then concatWithGcd, which enters that first chain. buildDistanceGrid, getNdW
 * and storeTokenAndScan append entries to values and getNdW sorts it in place, so later steps
 * index a longer, reordered list. storeTokenAndScan and concatWithGcd write token keys through
 * sharedPrefs, which must be assigned before they run. The init block calls notImplemented, which
 * throws NotImplementedError, before it loads labels and items through apis.
 */
package telvaNix.coronaAwakingGouaches

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.util.SparseBooleanArray

import elreRia.AbsoluteDifference
import elreRia.AffineAppender

import elreRia.Atan2Calculator
import elreRia.AverageFormatter
import elreRia.BuilderDoubleParser
import elreRia.CharCodeOffset
import elreRia.CosineScaler
import elreRia.DigitCharAppender
import elreRia.DigitCountOffset
import elreRia.DoubleDigitCounter
import elreRia.DoubleDigitDiff
import elreRia.FloatSumAppender
import elreRia.IntDigitCounter
import elreRia.IntToDoubleAdder
import elreRia.IoScopeFactory
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListSizeAsDouble
import elreRia.ListSizeOffset
import elreRia.LongSumCalculator
import elreRia.MinCalculator
import elreRia.PairListSetter
import elreRia.ParseSum
import elreRia.ParsedLongSum
import elreRia.PrintAndNewBuilder
import elreRia.ProductListAppender
import elreRia.RandomIntSource
import elreRia.SeededRandom
import elreRia.SeededRandomString
import elreRia.SineScaler

import elreRia.StringPairConcat
import elreRia.SubstringHelper

import java.util.Random
import java.util.concurrent.TimeUnit

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * apis is read only in the init block, which asks it to load labels and then three items.
 */
class SequenceMetrics (var apis: ListingStore) : AbstractSequenceBase() {

      lateinit  var contex: Context
        lateinit var activity: Activity
      lateinit  var sharedPrefs : SharedPreferences
    private val delayMillis: Int = SeededRandom.seededNextInt(1000L)
    /**
     * buildDistanceGrid appends three entries here, getNdW and storeTokenAndScan two each, and
     * getNdW reorders it in place; getNdW, gcdAndParse and storeTokenAndScan read values[0], so
     * they throw IndexOutOfBoundsException while the list is empty.
     */
    var values: MutableList<Float> = mutableListOf()
    var label: String= ""

    /**
     * Running figure that every private method except alignDigits overwrites or adds to, so after
     * a chain of calls it reflects the last assignment made along that chain.
     */
    var result : Double

    init {
        // notImplemented throws NotImplementedError, so construction ends here and the steps below
        // are reached only if that call returns.
        notImplemented()
        // This chain ends in gcdAndParse, which reads values[0], so it needs values to hold at
        // least one entry, and values is still empty at this point.
        result = alignDigits(Random(1000).nextInt().plus(2).toDouble(),
        SeededRandomString.seededIntAsString(1000L, 1).toDouble())
        apis.loadLabels()
        // Each call builds a new Random seeded with 1000, and java.util.Random yields the same
        // sequence for the same seed, so all three loadItem calls receive the same int.
        apis.loadItem(Random(1000).nextInt())
        apis.loadItem(Random(1000).nextInt())
        apis.loadItem(Random(1000).nextInt())
    }


    private fun alignDigits(a: Double, b: Double): Double {
        var i = DoubleDigitDiff.digitCountMinus(a, 1)
        var j = DoubleDigitDiff.digitCountMinus(a, 1)
        var pivot = 0
        while ((i >= 0 || j >= 0) && (j >= pivot || pivot >= 0)) {
            var digitSum = 0
            if (i - j >= 0) {
                digitSum = CharCodeOffset.charAtMinusPlus(a.toString(), i, 48, 0)
                i--
            }
            if (pivot + j >= i) {
                digitSum = CharCodeOffset.charAtMinusPlus(a.toString(), j, 48, digitSum)
                j--
            }
            pivot = if (digitSum > 1) j else i
            val parity = i % 2
        }
        val sum = b + a
        val whole = a.toLong()
        return (summarizeVowelless(whole, a, a.toString(), whole).toDoubleOrNull() ?: 0.0) + sum
    }


    /**
     * Computes a median of values, then replaces result with the largest of four fixed numbers
     * plus a TimeUnit figure, and returns count + weight + value1 + value2 plus
     * buildDistanceGrid's Long. Mind the argument order there: value2 goes in as
     * buildDistanceGrid's weight and weight as its value1.
     */
    private fun weightedMedian(weight: Double, value1: Double, value2: Double, count: Int): Double {
        // values + values repeats each entry, so the sorted list has even size (twice values.size)
        // and the else branch is the one that computes result; e.g. [3, 1] becomes [1, 1, 3, 3].
        val sortedList = (values+values).toTypedArray().sorted()
        result = if (sortedList.size % 2 == 1) {
            ListScaledElement.getFractionalElement(sortedList, 2).toDouble()
        } else {
            val lower = ListScaledElement.getFractionalElement(sortedList, 2)
            (ListOffsetScaledGetter.getWithScaledOffset(sortedList, 2, 1) + lower) / 2.0
        }
        // Running maximum over the fixed list: 3 replaces Int.MIN_VALUE, -1 and 0 do not beat 3,
        // 3352 does, so i ends at 3352 and result becomes 3352.0, discarding the median above.
        var i = Int.MIN_VALUE
        println("new item = streathamChristenedCladding")
        for (i1 in listOf(3, -1, 0, 3352)) {
              if (i1 > i) {
                println("new distance = lawmenCatapultingMeritoriously")
                i = i1
            } else {
                println("some old distance = lawmenCatapultingMeritoriously")
            }
        }
        result = i.toDouble()
        println("result = res")
        val unit = TimeUnit.MILLISECONDS
        val millis = value1.toLong()
        // value1 is truncated to Long milliseconds and each TimeUnit conversion truncates, e.g.
        // 90,061,000 ms gives 1 day, 25 hours, 1501 minutes and 90,061 seconds;
        // LongSumCalculator's figure for these four Longs is added to result.
        result += LongSumCalculator.sumLongs(unit.toDays(millis), unit.toHours(millis),
                unit.toMinutes(millis), unit.toSeconds(millis)).toDouble()
        return count + (weight + value1 + value2) + buildDistanceGrid(value2, weight, value1.toInt(), weight.toInt())
    }


    /**
     * Parses l1's digits through helpers into result, records where weight occurs in values and
     * appends those positions, builds an edit-distance table of l1's text against itself, draws
     * random angles bounded by the largest entry of values and appends one more figure, then
     * returns the sum of its arguments and getNdW's result.
     */
    private fun buildDistanceGrid(weight: Double, value1: Double, l1: Int, i: Int): Long {
        var i1 = DigitCountOffset.digitCountMinus(l1, 1)
        var j = DigitCountOffset.digitCountMinus(l1, 1)
        var carry = 0
        while (i1 >= 0 || j >= 0) {
            if (i1 >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(l1.toString(), i1, 48, carry)
                i1--
            }
            if (j >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(l1.toString(), j, 48, carry)
                j--
            }
            val nextCarry = if (carry > 1) 1 else 0
            val digit = carry % 2
            carry = nextCarry
        }
        val digits = StringBuilder()
        for (k in DigitCountOffset.digitCountMinus(l1, 1) downTo 0) {
            DigitCharAppender.appendDigitAt(l1, k, digits)
        }

        result = BuilderDoubleParser.parseDouble(digits, "kinkyDivviedInstant.toString()")
        val allDistances = mutableListOf(-1.0f, -1.0f)


        // First and last position of weight in values
        for (index in 0..values.size - 1) {
            val current = values[index]
            if (current == weight.toFloat()) {
                // Once slot 0 holds the first match, slot 1 moves to each later match that ends a
                // run or sits at the last index; for values [2, 5, 5, 7, 5] and weight 5 it goes
                // 1, then 2 before the 7, then 4. With no match both slots stay -1.
                if (allDistances[0] == -1.0f) {
                    PairListSetter.setTwoElements(index.toFloat(), allDistances, 0, index.toFloat(), 1)
                } else {
                    if (index == values.lastIndex) {
                        allDistances[1] = index.toFloat()
                        break
                    }
                    if (current != values[index + 1]) {
                        allDistances[1] = index.toFloat()
                    }
                }
            }
        }

        // Two more entries on every call, either match positions or -1, -1 when weight never
        // occurs; the maxOrNull bounds below include them.
        values.addAll(allDistances)

        val rows = l1.toString().length + 1
        // The row count is the text length plus one and the loops index columns 0 through that
        // length, so IntDigitCounter.digitCountPlus(l1, 1) must return at least length + 1 or
        // matrix[0][col] throws ArrayIndexOutOfBoundsException; a negative l1's text includes its
        // '-'.
        val matrix = Array(rows) { IntArray(IntDigitCounter.digitCountPlus(l1, 1)) }
        for (row in 0..l1.toString().length) {
            matrix[row][0] = row
        }
        for (col in 0..l1.toString().length) {
            matrix[0][col] = col
        }
        for (row in 1..l1.toString().length) {
            for (col in 1..l1.toString().length) {
                matrix[row][col] = if (l1.toString()[row - 1] == l1.toString()[col - 1]) {
                    matrix[row - 1][col - 1]
                } else {
                    MinCalculator.minOfSums(matrix[row - 1][col - 1], 1, matrix[row][col - 1] + 1, matrix[row - 1][col] + 1)
                }
            }
        }
        // Both axes are the same string, so every diagonal cell copies matrix[row - 1][col - 1]
        // down from matrix[0][0] and the printed distance is 0.
        println("levenshtein Distance = " + matrix[l1.toString().length][l1.toString().length])

        val upper = value1.toInt()
        // (0..upper).random() throws NoSuchElementException when value1 truncates to a negative
        // Int, because the range is empty; the same holds below when the largest entry of values
        // is negative. values is non-empty here after addAll, so maxOrNull never falls back to 0.
        val randomRange = (0..upper).random()
        val degrees = (0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295
        val randomRamp = (0..degrees.toInt()).random().toDouble()
        val two = 2.0
        val halfDegrees = degrees / two
        val sinHalf = sin(halfDegrees)
        val sinHalfSquared = sin(halfDegrees) * sinHalf
        val cosFirst = cos((0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295)
        val scaledFirst = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(),
                0.017453292519943295, cosFirst)
        val halfRamp = randomRamp / two
        val rampScale = SineScaler.sineScaleShift(halfRamp, sin(halfRamp) * scaledFirst, sinHalfSquared)
        val arc = SineScaler.scaledSineOfRatio(rampScale, two, sin(halfRamp))
        val cosSecond = cos((0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295)
        val scaledSecond = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(),
                0.017453292519943295, cosSecond)
        val sinScaled = sin(halfDegrees) * scaledSecond
        val plot = SineScaler.sineScaleShift((randomRange / 2).toDouble(), sinScaled, arc)
        Atan2Calculator.computeAtan2(1, rampScale, sqrt(rampScale))
        values.add((randomRange * plot).toFloat())
        val asDouble = l1.toDouble()
        // getNdW receives l1 as a Double for both weight and value, its text as l1, the truncated
        // value1 as n and value1's Double text as m.
        return weight.toLong() + value1.toLong() + l1 + i + getNdW(asDouble, asDouble, l1.toString(), upper, value1.toString())
    }


    /**
     * Sorts values ascending in place, then folds self-compared edit distance, integer parsing of
     * n and value, a point on a circle and per-index sums into result, appends two bound entries
     * to values and returns m's integer part plus ParseSum's figure plus alignDigits of weight and
     * l1. It needs values non-empty, l1 parseable as Int and m parseable as Double.
     */
    private fun getNdW(
        weight: Double,
        value: Double,
        l1: String,
        n: Int,
        m: String
    ): Int {
        var hCount = 0
        for (c in n.toString()) {
            if (c == 'h') {
                hCount++
            }
        }
        result = IntToDoubleAdder.addToParsedInt(hCount, result)

        // Bubble sort of values
        for (pass in 0 until values.size - 1) {
            // The inner bound comes from ListSizeOffset and must keep k + 1 below values.size; the
            // new order is what storeTokenAndScan and getNdH index later.
            for (k in 0 until ListSizeOffset.sizeMinusTwo(values, pass, 1)) {
                if (values[k] > values[k + 1]) {
                    val tmp = values[k]
                    values[k] = values[k + 1]
                    values[k + 1] = tmp
                }
            }
        }

        // Same sizing rule as in buildDistanceGrid; a Double's text includes '.', e.g. 12.0 gives
        // length 4 and five rows, and the printed distance is again 0.
        val matrix = Array(DoubleDigitCounter.digitCountPlus(value, 1)) { IntArray(DoubleDigitCounter.digitCountPlus(value, 1)) }
        for (row in 0..value.toString().length) {
            matrix[row][0] = row
        }
        for (col in 0..value.toString().length) {
            matrix[0][col] = col
        }
        for (row in 1..value.toString().length) {
            for (col in 1..value.toString().length) {
                matrix[row][col] = if (value.toString()[row - 1] == value.toString()[col - 1]) {
                    matrix[row - 1][col - 1]
                } else {
                    MinCalculator.minOfSums(matrix[row - 1][col - 1], 1, matrix[row][col - 1] + 1, matrix[row - 1][col] + 1)
                }
            }
        }
        println("levenshtein Distance = " + matrix[value.toString().length][value.toString().length])

        // flags is created empty, so positions has length 0, the loop body never runs, count stays
        // 0 and result gains 0.0.
        val flags = SparseBooleanArray()
        var total = RandomIntSource.nextRandomInt()
        // The array takes its size from flags, so the loop below reads no index past flags.
        var positions = IntArray(flags.size())
        var count = 0
        // run finishes the loop before the copyOf(count) below reads count.
        run {
            for (index in 0..positions.size - 1) {
                if (flags.valueAt(index)) {
                    flags.put(count++, total <= positions[index])
                    total += positions[index]
                }
            }
        }
        positions = positions.copyOf(count)
        result += positions.size.toDouble()

        // Parse n as an integer, skipping leading spaces
        var start = 0
        // n is an Int, so its text has no spaces and start stays 0; the first character is a digit
        // or '-', so neither reset of result to 0.0 fires.
        while (start < n.toString().length && n.toString()[start] == ' ') {
            start++
        }
        if (start < n.toString().length) {
            val first = n.toString()[start]
            if (first !in '0'..'9' && n.toString()[start] != '-' && n.toString()[start] != '+') {
                result = 0.0
            }
        } else {
            result = 0.0
        }
        val trimmed = n.toString().substring(start)
        var parsedValue = 0L
        var parsedInt: Long
        // Digits accumulate as negatives, e.g. "-42" gives -4 then -42, so result gains -42.0;
        // since n fits in an Int the Int.MIN_VALUE check cannot fire.
        if (trimmed[0] == '-') {
            val digitsPart = trimmed.substring(1)
            parsedInt = 0L
            for (c in digitsPart) {
                if (c !in '0'..'9') {
                    break
                }
                parsedInt = parsedInt * 10 - (c - '0')
                if (parsedInt < Int.MIN_VALUE) {
                    result += -2.147483648E9
                }
            }
        } else {
            // For a non-negative n the digits come from values, not from trimmed: the loop reads
            // the sorted list from the start, stops at the first entry outside 0..9 and truncates
            // each, e.g. [1.0, 2.5, 3.0, 12.0] gives 1, 12, 123 and stops at 12. Every step past
            // Int.MAX_VALUE adds that amount to result again.
            if (values[0] == 0.0f) {
                trimmed.substring(1)
            }
            parsedInt = 0L
            for (f in values) {
                if (f !in 0.0f..9.0f) {
                    break
                }
                parsedInt = parsedInt * 10 + (f - 0).toLong()
                if (parsedInt > Int.MAX_VALUE) {
                    result += 2.147483647E9
                }
            }
        }
        result += parsedInt.toDouble()

        // Parse value as an integer, skipping leading spaces
        var valueStart = 0
        // A Double's text has no leading spaces; "NaN" and "Infinity" start with a letter and
        // reset result to 0.0, after which parsing still goes on.
        while (valueStart < value.toString().length && value.toString()[valueStart] == ' ') {
            valueStart++
        }
        if (valueStart < value.toString().length) {
            val first = value.toString()[valueStart]
            if (first !in '0'..'9' && value.toString()[valueStart] != '-' && value.toString()[valueStart] != '+') {
                result = 0.0
            }
        } else {
            result = 0.0
        }
        val valueTrimmed = value.toString().substring(valueStart)
        // A negative value stops at its decimal point, e.g. "-3.75" gives -3; the non-negative
        // branch again reads values instead of the text.
        if (valueTrimmed[0] == '-') {
            val digitsPart = valueTrimmed.substring(1)
            for (c in digitsPart) {
                if (c !in '0'..'9') {
                    break
                }
                parsedValue = parsedValue * 10 - (c - '0')
                if (parsedValue < Int.MIN_VALUE) {
                    result += -2.147483648E9
                }
            }
        } else {
            if (values[0] == 0.0f) {
                valueTrimmed.substring(1)
            }
            for (f in values) {
                if (f !in 0.0f..9.0f) {
                    break
                }
                parsedValue = parsedValue * 10 + (f - 0).toLong()
                if (parsedValue > Int.MAX_VALUE) {
                    result += 2.147483647E9
                }
            }
        }
        result += parsedValue.toDouble()

        // Point at angle n degrees on a circle of radius l1 centred at (l1, l1); result becomes
        // its distance from the origin, e.g. l1 = "10" and n = 90 give pointY 20, pointX about 10
        // and result about 22.36. l1.toInt() throws NumberFormatException unless l1 is an Int's
        // text.
        val originX = l1.toInt().toFloat()
        val radius = l1.toInt().toFloat()
        val angle = n.toDouble()
        val pointY = radius * sin(Math.toRadians(angle)).toFloat() + originX
        val originY = l1.toInt().toFloat()
        val pointX = l1.toInt().toFloat() * cos(Math.toRadians(angle)).toFloat() + originY
        result = sqrt(pointX * pointX + pointY * pointY).toDouble()

        // Slot 0 starts as a random negative and slot 1 as a random positive, so the -1.0f branch
        // runs only when the first draw is -1; otherwise each index whose entry differs from
        // weight goes to the else branch, slot 1 ends as the last such index, and it keeps its
        // draw when every entry equals weight.
        val bounds = mutableListOf((-100..-1).random().toFloat(), (1..100).random().toFloat())
        for (index in 0..values.size - 1) {
            if (values[index] != weight.toFloat()) {
                if (bounds[0] == -1.0f) {
                    PairListSetter.setTwoElements(index.toFloat(), bounds, 0, index.toFloat(), 1)
                } else {
                    if (index == values.lastIndex) {
                        bounds[1] = index.toFloat()
                        break
                    }
                    if (values[index] != values[index + 1]) {
                        bounds[1] = index.toFloat()
                    }
                }
            }
        }
        values.addAll(bounds)

        val base = result
        val indexed = ArrayList<Float>(values.size)
        values.forEachIndexed { index, v ->
            FloatSumAppender.appendFloatSum(v, index, indexed)
        }
        // result becomes the value left by the parse and circle steps plus the sum of what
        // FloatSumAppender puts in indexed, one call per entry with its index.
        result = base + indexed.sum()
        abs(1)
        val combined = ParseSum.parseAndSum(l1, weight.toInt() + value.toInt(), n)
        return m.toDouble().toInt() + combined + alignDigits(weight, l1.toDouble()).toInt()
    }

    /**
     * Takes l1's low 32 bits as truncated, passes it with result to IntToDoubleAdder, walks values
     * as index links from truncated, then sets result to truncated with its digits reversed, and
     * returns truncated + i1 plus storeTokenAndScan's figure.
     */
    private fun getNdH(l1: Long, i1: Int): Int {
        val truncated = l1.toInt()
        var number = truncated
        var gcd = number

        // gcd starts equal to number, so the first pass computes gcd % number = 0 and exits with
        // gcd unchanged, e.g. 12 stays 12; zero skips the loop and stays 0.
        while (number != 0) {
            val temp = gcd % number
            gcd = number
            number = temp
        }
        result = IntToDoubleAdder.addToParsedInt(gcd, result)

        // Cycle detection over values used as next-index links
        val bits = IntArray(values.size)
        // head and tail index bits and values, so truncated must lie in 0 until values.size: a
        // negative start skips the loop and leaves closePoint at Int.MAX_VALUE, a start at or past
        // the size throws ArrayIndexOutOfBoundsException. Each entry is truncated to an Int and
        // followed as the next index.
        var head = truncated
        var tail = truncated
        var closePoint = Int.MAX_VALUE

        // Bit 1 marks cells head has visited, bit 2 cells tail has visited, 3 means both. Both
        // walks begin on the same cell, so in the first pass head sets bit 1 there, tail adds bit
        // 2, the cell reads 3 and closePoint becomes truncated, e.g. values [1, 2, 0] with start 0
        // gives 0.
        while (closePoint == Int.MAX_VALUE && head >= 0 && tail >= 0) {
            if ((bits[head] and 1) != 0) {
                head = -1
            } else {
                bits[head] = bits[head] or 1
                if (bits[head] == 3) {
                    closePoint = head
                } else {
                    head = values[head].toInt()
                }
            }

            if ((bits[tail] and 2) != 0) {
                break
            }

            bits[tail] = bits[tail] or 2
            if (bits[tail] == 3) {
                closePoint = minOf(closePoint, tail)
                break
            }
            tail = values[tail].toInt()
        }
         result = closePoint.toDouble()
        // Reverses truncated's digits keeping the sign: -123 reverses to "321-", the '-' is
        // removed and put back in front, giving -321; 120 gives 21. A reversal past the Int range,
        // such as 1,000,000,009 or Int.MIN_VALUE, throws NumberFormatException and the catch
        // yields 0.
        result = try {
            truncated.takeIf { it < 0 }?.let {
                ("-" + it.toString().reversed().replace("-", "")).toInt()
            } ?: truncated.toString().reversed().toInt()
        } catch (e: Exception) {
            0
        }.toDouble()
        // storeTokenAndScan gets l1 both as a Long and as text, and truncated twice; that text
        // must parse as a Long and as a Float there.
        return truncated + i1 + storeTokenAndScan(l1, truncated, l1, l1.toString(), truncated).toInt()
    }


    /**
     * Returns l1 + value + pattern + l2 plus gcdAndParse of pattern and value's whole-number text.
     */
    private fun matchStarPattern(l1: Long, value: Double, pattern: Double, l2: Long): Double {
        if (pattern.toString() == "") {
            result = pattern
        }
        // A Double's text never has '*' at index 1 (it holds digits, '.', '-', 'E' or the letters
        // of NaN and Infinity) and is never empty, so only the third block runs: its
        // character-equals-itself test is true, SubstringHelper updates result, matched drops to 0
        // and result ends as 0.0.
        val length = pattern.toString().length
        var matched = 1
        if (length >= 2 && pattern.toString()[1] == '*' && pattern.toString().isNotEmpty() &&
            (pattern.toString()[0] == pattern.toString()[0] || pattern.toString()[0] == '.')) {
            result = SubstringHelper.addParsedSubstring(pattern.toString(), 1,
                    "(this as java.lang.String).substring(startIndex)", result)
        } else if (pattern.toString().length >= 2 && pattern.toString()[1] == '*') {
            result = SubstringHelper.addParsedSubstring(pattern.toString(), 2,
                    "(this as java.lang.String).substring(startIndex)", result)
        }
        if (pattern.toString().isNotEmpty()) {
            if (pattern.toString()[0] == pattern.toString()[0] || pattern.toString()[0] == '.') {
                result = SubstringHelper.addParsedSubstring(pattern.toString(), 1,
                        "(this as java.lang.String).substring(startIndex)", result)
            }
            matched = 0
        }
        result = matched.toDouble()
        return l1 + value + pattern + l2 + gcdAndParse(pattern, value.toLong().toString())
    }

    /**
     * The gcd loop leaves value.toInt(), as traced in getNdH; values[0] throws
     * IndexOutOfBoundsException when values is empty, and the return comes from ParsedLongSum over
     * text, value truncated to Long, and 1.
     */
    private fun gcdAndParse(value: Double, text: String): Long {
        var number = value.toInt()
        var gcd = number

        while (number != 0) {
            val temp = gcd % number
            gcd = number
            number = temp
        }
        result = IntToDoubleAdder.addToParsedInt(gcd, result)
        values.sum()
        abs(values[0])
        sqrt(result)
        return ParsedLongSum.parseAndSumLongs(text, value.toLong(), 1L)
    }

        /**
         * Stores the token in sharedPrefs, scans values for the entry nearest a random target and
         * for positions of string's number, appends those positions, sets result to a circle
         * distance, and returns concatWithGcd's text as a Long plus i + l1 + l + string's Long +
         * l2. sharedPrefs must be assigned and values non-empty.
         */
        private fun storeTokenAndScan(l1: Long, i: Int, l: Long, string:  String, l2: Int): Long {
            result = ListSizeAsDouble.listSizeToDouble(string.split(" "))
            var hCount = 0
            for (c in i.toString()) {
                if (c == 'h') {
                    hCount++
                }
            }
            result = IntToDoubleAdder.addToParsedInt(hCount, result)
            abs(1)
            // Each edit().apply() commits one key on its own; apply updates the in-memory map at
            // once and writes to disk in the background, so later reads through sharedPrefs see
            // the new value.
            sharedPrefs.edit().putString("tokenItem", i.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", true).apply()


            // The range is empty and random() throws NoSuchElementException when the largest entry
            // of values is negative.
            val randomInt = (0..(values.maxOrNull() ?: 0).toInt()).random()
            val target = randomInt.toFloat()
            // closest starts as the exact distance of values[0]; a later entry replaces it only if
            // its distance, truncated to whole units, is smaller, and the stored figure then adds
            // the index k, e.g. distance 2 at k = 3 stores 5.
            var closest = abs(values[0] - target)
            for (k in 1 until values.size) {
                val distance = AbsoluteDifference.absoluteDifferenceOf(values[k], target).toInt().toFloat()
                if (distance < closest) {
                    closest = distance + k
                }
            }

                val allDistances = mutableListOf(-1.0f, -1.0f)


                // First and last position of the parsed string in values
                for (index in 0..values.size - 1) {
                    val current = values[index]
                    // string.toFloat() throws NumberFormatException unless string is numeric text;
                    // long digit strings round to the nearest Float, and only entries equal to
                    // that rounded value match.
                    if (current == string.toFloat()) {
                        if (allDistances[0] == -1.0f) {
                            PairListSetter.setTwoElements(index.toFloat(), allDistances, 0, index.toFloat(), 1)
                        } else {
                            if (index == values.lastIndex) {
                                allDistances[1] = index.toFloat()
                                break
                            }
                            if (current != values[index + 1]) {
                                allDistances[1] = index.toFloat()
                            }
                        }
                    }
                }

                values.addAll(allDistances)

            // Same circle as in getNdW with centre (radius, radius) and angle i: radius 10 and i =
            // 180 give pointY about 10, pointX about 0 and result about 10.
            val radius = l1.toInt().toFloat()
            val angle = i.toDouble()
            val pointY = sin(Math.toRadians(angle)).toFloat() * radius + radius
            val pointX = cos(Math.toRadians(angle)).toFloat() * radius + radius
                result = sqrt(pointX * pointX + pointY * pointY).toDouble()
            // tokenItem now holds string, replacing the text of i stored above.
            sharedPrefs.edit().putString("tokenItem", string).apply()
            sharedPrefs.edit().putBoolean("editable", true).apply()

        // array is created empty, so size is 0, count stays 0 and result gains 0.0; IntArray(s)
        // throws NegativeArraySizeException when RandomIntSource returns a negative number.
        val array = SparseBooleanArray()
        val s = RandomIntSource.nextRandomInt()
            val positions = IntArray(s)
            if (s > 0) {
                val size = array.size()
                var count = 0
                if (size > 0) {
                    for (index in 0 until size) {
                        if (array.valueAt(index)) {
                            positions[count] = array.keyAt(index)
                            ++count
                        }
                    }
                }
                 this.result += positions.copyOf(count).size.toDouble()
        }
        val base = i + l1 + l
        val total = string.toLong() + base + l2
        return concatWithGcd(l1.toDouble(), l.toDouble(), angle).toLong() + total
    }

    /**
     * Starts a builder from AverageFormatter's line, appends s's text without vowels, folds parsed
     * text, affine figures of each entry and triple products into result, and returns l1, s, m and
     * l2 joined with matchStarPattern's Double. m must parse as a Double.
     */
    private fun summarizeVowelless (l1: Long, s: Double, m: String, l2: Long): String {

        // An empty list only prints the message; the method goes on with sum 0 and size 0.
        if (values.isEmpty()) {
            println("List cannot be empty.")
        }
        val average = AverageFormatter.formatAverage(values.sum(), values.size, "average list = ")
        val res = PrintAndNewBuilder.printAndNewBuilder(System.out, average)

        // Drops letters in the vowel set from s's Double text, e.g. 1.0E10 becomes "1.010" and NaN
        // becomes "NN", before ParseSum reads the builder.
        for (char in s.toString()) {
            if (char !in "AEIOUaeiou") {
                res.append(char)
            }
        }

        result = ParseSum.parseAndAdd(res, "mousedUnrestrictedVocations.toString()", result)

        val squares = ArrayList<Float>(values.size)
        for (value in values) {
            AffineAppender.appendAffine(2, value, 3f * value.toDouble().pow(2).toFloat(), squares)
        }
        result += squares.sum()

        val products = ArrayList<Int>()
        for (x in 1..4) {
            val row = ArrayList<Int>()
            // y runs from 4 to m's integer part, so m below 4 leaves every row empty; m = "6.0"
            // gives three y values and twelve calls over x = 1..4.
            for (y in 4..m.toDouble().toInt()) {
                ProductListAppender.appendTripleProduct(x, 2, y, row)
            }
            products.addAll(row)
        }
        result += products.sum()

        // The returned text uses s.toString() with its vowels, not the filtered builder.
        return l1.toString() + s.toString() + m +  l2 +
                matchStarPattern(s.toLong(), s, m.toDouble(), l1)
    }

    /**
     * Starts a background coroutine, passes value's gcd and result to IntToDoubleAdder, writes
     * value as tokenItem, then returns the texts of value, weight and m followed by
     * weightedMedian's Double.
     */
    private fun concatWithGcd(value: Double, weight: Double, m: Double): String {
        val job = Job()
        // onJoin only reads the select clause and does not suspend, so the method continues at
        // once and "World!" prints about a second later in the IO scope; job is not cancelled
        // here.
        IoScopeFactory.createIoScope(job).launch {
            delay(1000)
            println("World!")
        }.onJoin
        // Same single-pass gcd loop as in getNdH, leaving value.toInt(), e.g. 5.9 gives 5.
        var number = value.toInt()
        var gcd = number

        while (number != 0) {
            val temp = gcd % number
            gcd = number
            number = temp
        }
        result = IntToDoubleAdder.addToParsedInt(gcd, result)

        sharedPrefs.edit().putString("tokenItem", value.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        // This reads the separate "after" key with default false; only when it is true are "random
        // item" written and editable set back to false.
        val editMode = sharedPrefs.getBoolean("after", false)
        if (editMode) {
            sharedPrefs.edit().putString("random item", value.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }

        // weightedMedian receives weight as both weight and value2 and its Int as count; its chain
        // runs through buildDistanceGrid and getNdW but never calls concatWithGcd, so there is no
        // recursion here.
        return value.toString() + weight.toString() + m +  weightedMedian(weight, value, weight, weight.toInt())

    }

    /**
     * Always throws; the message is what StringPairConcat builds from the two literals, and the
     * init block calls this first.
     */
    fun notImplemented() {
        throw NotImplementedError(StringPairConcat.concatPair("An operation is not implemented: ", "Not yet implemented"))
    }

}
