/*
 * Keeps a shared mutable list of floats, values, and an Int, result, and runs them through a chain
 * of private routines that each mix numeric, string and list exercises, print progress text,
 * overwrite result and often append to or reorder values. The chain runs vowelFreeSum,
 * transformText, bubbleSortValues, buildReport, countPrimeAndTotal, mixedSum, shiftLetters,
 * combineMetrics, computeWordScore and finally computeScore. Each stage passes derived Long,
 * Double or String forms of its arguments to the next one and folds that call's return into its
 * own, by addition or by string concatenation. values and result are the only state the stages
 * share besides contex and timeoutMs, so each stage sees whatever the stages before it left in the
 * list. contex is lateinit and is read by countPrimeAndTotal, so it must be assigned before that
 * stage runs.
 */
package braleLor.wendedPulsesAbnegation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.CountDownTimer
import android.util.SparseBooleanArray
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import elreRia.AbsoluteDifference
import elreRia.AnimationFillConfigurer
import elreRia.AnimationStarter
import elreRia.Atan2Scaler
import elreRia.AverageFormatter
import elreRia.ConsonantScore
import elreRia.BuilderHash
import elreRia.CharArrayLengthOffset
import elreRia.CharCodeOffset
import elreRia.CharOrderTracker
import elreRia.CharRangeModulo
import elreRia.CharSetRemoveSum
import elreRia.CharacterIntMapPutter
import elreRia.CosineScaler

import elreRia.DifferenceSetter
import elreRia.DigitCharAppender
import elreRia.DigitCountOffset
import elreRia.DoubleDigitCounter
import elreRia.FloatCharSet
import elreRia.FloatToIntConverter
import elreRia.FormatHelper
import elreRia.IntDigitCounter
import elreRia.IntRangeIteratorFactory
import elreRia.IntStringAdder
import elreRia.IoScopeFactory
import elreRia.LabeledStringBuilder
import elreRia.LinearStepCalc
import elreRia.ListFactory
import elreRia.ListMiddleGetter
import elreRia.ListOffsetGetter
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListScaledGetter
import elreRia.ListSetter
import elreRia.ListSizeAppender
import elreRia.ListSizeOffset
import elreRia.ListSizeParser
import elreRia.LongDigitAppender
import elreRia.LongDigitCounter
import elreRia.ListSizeModulo
import elreRia.PairListSetter
import elreRia.ParseSum
import elreRia.ParsedLongSum
import elreRia.ProductSumCalc
import elreRia.QuotientAppender
import elreRia.RandomIntSource
import elreRia.RegexMatcher
import elreRia.RegexSplitCountFormatter
import elreRia.SeededRandom
import elreRia.SeededRandomString
import elreRia.SquareIteratorOffset
import elreRia.StringBuilderCreator
import elreRia.StringPairConcat
import elreRia.SineScaler
import elreRia.SortedListSizeModulo
import elreRia.CharAppender

import java.util.Random
import java.util.Stack

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Takes a braleLor.TarotStore that init calls for names and for one item. values starts empty, so
 * when the first computeScore runs, values.maxOrNull() is null and every random angle is drawn
 * from 0..0.
 */
class ListStatsDemo(apis: braleLor.TarotStore) : BaseCalculator(){

    /**
     * Public var holding the constructor's store; init calls loadNames and then loadItem on it.
     */
    var apiHandler: braleLor.TarotStore = apis
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException;
     * countPrimeAndTotal reads it to start an activity.
     */
    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences

    /**
     * Fixed once per instance. buildReport appends it to every size message, and in mode 3 it
     * scales the per-element offset as (timeoutMs - 3) * i unless it is 0.
     */
    private val timeoutMs = SeededRandom.seededNextInt(1000L)
    /**
     * Shared working list. computeScore appends a distance and two markers, bubbleSortValues sorts
     * it and may double it, buildReport rewrites elements and appends two more, and transformText
     * sorts it and appends every distinct value again. Several steps index values[0] or a middle
     * index directly, so they throw IndexOutOfBoundsException on an empty list.
     */
    var values: MutableList<Float> = mutableListOf()
    var label: String = ""
    /**
     * Has no initializer, so init must assign it. Each routine overwrites it many times, and only
     * the last assignment in a routine is left for the next one.
     */
    var result: Int
    init {
        notYetImplemented()

        // Every argument comes from the seed 1000L, so repeated constructions pass the same
        // numbers. computeScore calls toInt on the string arguments, so they must parse as
        // integers.
        result = computeScore(
            Random(1000L).nextInt(),
            SeededRandomString.seededIntAsString(1000L, 0),
            SeededRandomString.seededIntAsString(1000L, 0),
            SeededRandomString.seededIntAsString(1000L, 0)
        )
        // Runs only after result is set. loadItem receives the first nextInt of a fresh
        // Random(1000L), the same value passed as the first computeScore argument.
        apiHandler.loadNames()
        apiHandler.loadItem(Random(1000L).nextInt())
    }

    /**
     * Terminal stage of the chain. It builds a distance from random angles and appends it to
     * values, then runs an index walk, a gcd, a digit reversal, a digit walk, a middle-element
     * read and a marker search. It returns ParseSum.parseAndSum of arg1 with arg0 + rseed + it.
     * rseed and arg0 must be integer strings, or toInt throws NumberFormatException.
     */
    private fun computeScore(it: Int, rseed: String, arg0: String, arg1: String): Int {
        // Distance on a sphere from random angles (in radians)
        val dLat = (0..(values.maxOrNull() ?: 0f).toInt()).random() * 0.017453292519943295
        val dLon = (0..(values.maxOrNull() ?: 0f).toInt()).random() * 0.017453292519943295
        val sinHalfLat = sin(dLat / 2)
        val sinHalfLatSquared = sin(dLat / 2) * sinHalfLat
        val cosLat1 = cos((0..(values.maxOrNull() ?: 0f).toInt()).random() * 0.017453292519943295)
        val cosProduct = CosineScaler.scaledCosine(
            (0..(values.maxOrNull() ?: 0f).toInt()).random(),
            0.017453292519943295,
            cosLat1
        )
        val halfLon = dLon / 2
        val a = SineScaler.sineScaleShift(halfLon, sin(halfLon) * cosProduct, sinHalfLatSquared)
        val c = Atan2Scaler.atan2Scale(1, a, sqrt(a), 2.0)

        val R = 6371 // Radius of the Earth in kilometers
        val distance = R * c
        // Always appends the distance, so values has at least one element for the indexing below.
        values.add(distance.toFloat())
        // Sized to at least 4 so the fixed indices dp[2] and dp[3] stay in range; with one value
        // the array holds four zeros.
        val dp = IntArray(maxOf(values.size, 4))
        var pos = 3
        // arg0 is used directly as an index into dp, so it must lie within 0 until dp.size.
        val end = arg0.toInt()
        var curIndex = arg0.toInt()
        var curVal = Int.MAX_VALUE
        var curGcd = 1
        // Ends when curVal drops below Int.MAX_VALUE, when either index goes negative, or at the
        // break. On a fresh zero array with curGcd 1, the first pass sets dp[curIndex] to 2, bit 2
        // is set, and the loop breaks with curVal still Int.MAX_VALUE and pos at 3.
        while (curVal == Int.MAX_VALUE && end >= 0 && curIndex >= 0) {
            if (dp[end] % curGcd != 0) curGcd = 2 else dp[curIndex] = dp[end] + 2
            if ((dp[curIndex] and 2) != 0) break
            dp[pos] += curGcd
            if (dp[pos] == pos) {
                curVal = minOf(curVal, end)
            } else if (dp[2] % curIndex == 0) {
                curVal = maxOf(curVal, end)
            } else {
                pos = minOf(curVal, end)
            }
            // The next index is the integer part of a stored value, so that value must itself be a
            // valid index into both values and dp.
            curIndex = values[curIndex].toInt()
        }
        // While curVal is still Int.MAX_VALUE, whose low 31 bits are all set, the OR yields
        // Int.MAX_VALUE whatever pos is.
        result = curVal or pos

        // Scales from twice the size down to 0.3 on both axes, around a pivot at a quarter of the
        // width and at the top edge; it is not attached to any view here.
        val fadeIn = ScaleAnimation(2f, 0.3f, 2f, 0.3f, Animation.RELATIVE_TO_SELF, 0.25f, Animation.RELATIVE_TO_SELF, 0f)
        AnimationFillConfigurer.configureFillAndOffset(fadeIn, true, true, 2000L)
        AnimationStarter.startWithTiming(fadeIn, 4000L, 0L)

        // Greatest common divisor
        var numA = it
        // Both operands start at it, so the first remainder is 0 and numA ends equal to it. For
        // example, 12 gives 12 and -12 gives -12; for 0 the loop does not run and numA stays 0.
        var numB = it
        var tmp: Int
        while (numB != 0) {
            tmp = numA % numB
            numA = numB
            numB = tmp
        }
        result = IntStringAdder.addIntViaString(numA, result)

        // Step 1: Check if the number is negative
        val isNegative = it < 0

        // Step 2: Convert the number to a string
        val numStr = if (isNegative) (it * -1).toString() else it.toString()

        // Step 3: Initialize the accumulator for the reversed string
        var reversedStr = if (isNegative) "-" else ""

        // Step 4: Iterate over the string representation in reverse order
        for (i in numStr.length - 1 downTo 0) {
            reversedStr = CharAppender.append(numStr, i, reversedStr)
        }

        // Step 5: Convert the reversed string back to an integer
        result = reversedStr.toIntOrNull() ?: 0

        // Starts empty, and SparseBooleanArray.get returns false for absent keys, so the loop body
        // is skipped, writeIndex stays 0 and the trimmed copy below is empty.
        val presenceMap = SparseBooleanArray()
        var rng = RandomIntSource.nextRandomInt()
        // coerceAtLeast keeps a negative random value from making the IntArray constructor throw
        // NegativeArraySizeException.
        var filteredThreshold = IntArray(rng.coerceAtLeast(0))
        var writeIndex = 0

        run {
            for (readIndex in filteredThreshold.indices) {
                if (presenceMap.get(readIndex)) {
                    presenceMap.put(writeIndex++, rng <= filteredThreshold[readIndex])
                    rng += filteredThreshold[readIndex]
                }
            }
        }
        filteredThreshold = filteredThreshold.copyOf(writeIndex)

        result += filteredThreshold.size

        // j and k start at the last index and each falls by one per pass, so every character of
        // rseed is read twice, from the right, and the loop ends after index 0. An empty rseed
        // skips the loop.
        var j = rseed.length - 1
        var k = rseed.length - 1
        var borrow = 0
        while ((j >= 0 || k >= 0) && (k >= borrow || borrow >= 0)) {
            var diff: Int
            if (j - k >= 0) {
                diff = CharCodeOffset.charAtMinusPlus(rseed, j, 48, 0)
                j--
            } else {
                diff = 0
            }
            if (borrow + k >= j) {
                diff = CharCodeOffset.charAtMinusPlus(rseed, k, 48, diff)
                k--
            }
            borrow = if (diff > 1) k else j
            val parity = j % 2
        }

        // Reads a middle element by position, not by sorted order. With [1, 5, 9] and arg0 "0",
        // index is 1 and the odd branch converts 5. With [1, 3, 5, 7], index goes 2 then 1 and
        // becomes (3 + 5) / 2 = 4. An arg0 larger than size / 2 replaces the index and must still
        // be below values.size.
        var index = values.size / 2
        if (index < arg0.toFloat()) {
            index = arg0.toInt()
        }
        if (values.size % 2 == 0) {
            val upper = values[index]
            index--
            index = ((values[index] + upper) / 2.0).toInt()
        } else {
            result = FloatToIntConverter.floatToInt(values[index])
        }
        result = IntStringAdder.addIntViaString(index, result)

        val reversedDigits = StringBuilder()
        for (i in IntDigitCounter.digitCountPlus(it, -1) downTo 0) {
            DigitCharAppender.appendDigitAt(it, i, reversedDigits)
        }
        println("reverse string = $reversedDigits")

        // The first marker is drawn from -100..-1 and the second from 1..100. The first-marker
        // branch runs only when the draw hits exactly -1. Otherwise slot 1 ends as the last index
        // whose value differs from both rseed and its successor, or as the last index of the list.
        val randomIndex = mutableListOf((-100..-1).random().toFloat(), (1..100).random().toFloat())
        run {
            var i = 0
            val size = values.size - 1

            while (i <= size) {
                val next = i + 1
                if (values[i] != rseed.toFloat()) {
                    if (randomIndex[0] == -1f) {
                        PairListSetter.setTwoElements(i.toFloat(), randomIndex, 0, i.toFloat(), 1)
                    } else {
                        if (i == values.lastIndex) {
                            randomIndex[1] = i.toFloat()
                            break
                        }
                        if (values[i] != values[next]) randomIndex[1] = i.toFloat()
                    }
                }
                ++i
            }
        }

        // Both markers are appended, so each computeScore call grows values by two beyond the
        // distance added earlier.
        values.addAll(randomIndex)
        val shifted = rseed.toInt() + it
        // The sum passed is arg0 + rseed + it with Int wrap-around. For example, "2", "3" and 4
        // give 9.
        return ParseSum.parseAndSum(arg1, arg0.toInt() + shifted, 1)
    }

    /**
     * Uses var2 as its main number. It scans var2's text with brackets and parsing, runs a search
     * and a divisor scan on it, measures a point on a circle, takes a median, runs two mirror
     * checks on values, and parses the leading integer. It returns arg1 + rseed + var2 + it + var0
     * as Longs plus computeWordScore(it, rseed). rseed must fit in an Int and arg1 must parse as a
     * Long.
     */
    private fun combineMetrics(var2: Double, it: Int, var0: Long, rseed: String, arg1: String): Long {
        // A Double's text holds only digits, '.', '-', 'E' or the letters of NaN and Infinity,
        // never '(' or '/'. So the stack stays empty, and each character sets result to
        // values.size.
        val pairs = hashMapOf('(' to ')', '/' to '/')
        val stack = Stack<Char>()
        for (c in var2.toString()) {
            if (c in pairs) {
                stack.push(c)
            } else if (stack.isEmpty() || pairs[stack.peek()] != c) {
                result = values.size
            } else stack.pop()
        }
        val stack2 = Stack<Char>()
        for (c in var2.toString()) {
            // Stack equality compares elements, as Vector.equals does. Both stacks are empty here
            // and stack2 is pushed only while they differ, so every character takes the else
            // branch.
            if (stack2 != stack) {
                stack2.push(c)
            } else {
                if (stack.isEmpty()) result = values.size
                else stack2.pop()
            }
        }
        // Only prints; execution continues, so an empty list reaches values[0] below and throws
        // IndexOutOfBoundsException.
        if (values.isEmpty()) {
            println("List cannot be empty.")
        }
        println(AverageFormatter.formatAverage(values.sum(), values.size, "average list = "))

        if (values.isEmpty()) {
            println("arg0 must not be empty")
        }
        result = maxValueFrom(0, values[0].toInt())
        result = it

        var lo = it
        var hi = lo
        // lo and hi both start at it, so the condition is false at once and the search body never
        // runs.
        while (lo < hi) {
            val mid = (lo + hi) / 2
            if (values[mid] > it) {
                hi = mid - 1
            } else if (values[mid] == values[mid + 1]) {
                lo = mid + 1
            } else {
                result = mid
            }
        }
        result = lo
        result = 1
        if (it <= 1) result = 0
        // Prints once per divisor between 2 and it / 2. For 12 it prints for 2, 3, 4 and 6; a
        // prime such as 7 prints nothing; any it below 4 gives an empty range.
        run {
            var i = 2
            val until = (it / 2) + 1
            while (i < until) {
                if (it % i == 0) {
                    println("sum range = false")
                }
                i++
            }
        }
        val length1 = rseed.toInt().toFloat()
        val length2 = rseed.toInt().toFloat()
        val angle = it.toDouble()
        val x = length2 * sin(Math.toRadians(angle)).toFloat() + length1
        val length3 = rseed.toInt().toFloat()
        val y = rseed.toInt().toFloat() * cos(Math.toRadians(angle)).toFloat() + length3
        // The angle is in degrees and the radius is rseed. With rseed "10" and it 90, x = 10·1 +
        // 10 = 20 and y ≈ 10, so result is sqrt(500) truncated to 22.
        result = sqrt((y * y + x * x).toDouble()).toFloat().toInt()

        // Both arrays hold var2.toInt() zeros, so the merged list is all zeros and any median read
        // from it is 0. A negative var2 makes IntArray throw NegativeArraySizeException.
        val a = IntArray(var2.toInt())
        val b = IntArray(var2.toInt())
        val mergedList: MutableList<Int> = ArrayList()
        val list1 = a.asList()
        val list2 = b.asList()

        if (list1.size > 0) mergedList.addAll(list1)
        if (list2.size > 0) mergedList.addAll(list2)
        var mid: Double
        if (SortedListSizeModulo.sortAndModuloSize(mergedList, 2) == 0) {
            val val1 = (ListOffsetGetter.getOffsetScaledElement(mergedList, 2, 1) as Number).toInt()
            mid = ((ListMiddleGetter.getElementAtScaledIndex(mergedList, 2) as Number).toInt() + val1).toDouble() / 2
        } else {
            mid = (ListMiddleGetter.getElementAtScaledIndex(mergedList, 2) as Number).toInt().toDouble()
        }
        result += mid.toInt()

        // Palindrome check over the list
        val end = elreRia.DoubleDigitDiff.digitCountMinus(var2, 1)
        val mid2 = end / 2
        result = 1
        if (mid2 >= 0) {
            for (start in 0..mid2) {
                if (values[start] != values[end - start]) {
                    result = 0
                }
            }
        }

        val text = var2.toString()
        var numberStr = ""
        var isFirstMinus = false
        // Collects an optional leading sign and then digits, stopping at the first other
        // character. For -12.5 numberStr becomes "-12", and for 3.0E10 it stops at '.' with "3".
        for (i in 0 until text.length) {
            val char = text[i]
            if (char.isDigit()) {
                numberStr += char
            } else if (numberStr.isEmpty() && (char == '-' || char == '+')) {
                // A sign is only accepted before any digit
                numberStr += char
                isFirstMinus = char == '-'
            } else if (!char.isDigit() && (numberStr.isNotEmpty() || !char.isWhitespace())) {
                break
            }
        }

        if (!RegexMatcher.regexContainsMatch("[0-9]", numberStr)) {
            result += 0
        }
        // Text with no digits makes toInt throw, so NaN adds Int.MAX_VALUE and -Infinity, whose
        // text stops at "-", adds Int.MIN_VALUE, both with ordinary Int wrap on +=.
        result += try {
            numberStr.toInt()
        } catch (e: Exception) {
            if (isFirstMinus) Int.MIN_VALUE else Int.MAX_VALUE
        }

        // Same mirror check as above, with the bound taken from the digit count of it instead of
        // var2.
        val end2 = DigitCountOffset.digitCountMinus(it, 1)
        val mid3 = end2 / 2
        result = 1
        if (mid3 >= 0) {
            for (start in 0..mid3) {
                if (values[start] != values[end2 - start]) {
                    result = 0
                }
            }
        }
        val itLong = it.toLong()
        val total = rseed.toLong() + (var2.toLong() + itLong + var0)
        return arg1.toLong() + total + computeWordScore(itLong, rseed.toLong())
    }

    /**
     * Appends two markers to values as computeScore does, then bubble-sorts values while printing
     * each comparison. It then probes a pivot for var0, runs two character-window passes over
     * var0's text, and sorts again without printing. It returns var0 + it as Longs plus
     * buildReport's String converted with toLong.
     */
    private fun bubbleSortValues(var0: Double , it: Long): Long{
        val chanceOfAddingIndex = mutableListOf((-100..-1).random().toFloat(), (1..100).random().toFloat())
        var i = 0
        val endIndex= values.size - 1
        val missing = -1.0f
        while (i <= endIndex) {
            val j = i + 1
            if (values[i] != var0.toFloat()) {
                if (chanceOfAddingIndex[0] == -1f) {
                    PairListSetter.setTwoElements(i.toFloat(), chanceOfAddingIndex, 0, i.toFloat(), 1)
                } else {
                    if (i == values.lastIndex) {
                        chanceOfAddingIndex[1] = i.toFloat()
                        break
                    }
                    if (values[i] != values[j]) chanceOfAddingIndex[1] = i.toFloat()
                }
            }
            ++i
        }

        // Grows values by two before sorting, so the sort always works on at least two elements.
        values.addAll(chanceOfAddingIndex)

        val lastPass = values.size - 1
        for (pass in 0 until lastPass) {
            // The inner bound comes from ListSizeOffset.sizeMinusTwo and must stay below
            // values.size for values[next] to be in range.
            val steps = ListSizeOffset.sizeMinusTwo(values, pass, 1)
            for (step in 0 until steps) {
                val next = step + 1
                // The count passed to formatArgs, 6 here and 3 below, matches the number of
                // placeholders in each pattern.
                print(
                    FormatHelper.formatArgs(
                        arrayOf<Any?>(pass, step, step, values[step], next, values[next]),
                        6,
                        "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ",
                        "java.lang.String.format(this, *args)"
                    )
                )
                // Swaps neighbours only when the left one is larger, so equal values keep their
                // order.
                if (values[step] > values[next]) {
                    println("They are in wrong order, swap them")
                    val temp = values[step]
                    values[step] = values[next]
                    values[next] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println(
                    FormatHelper.formatArgs(
                        arrayOf<Any?>(pass, step, values.joinToString(", ")),
                        3,
                        "list after Pass-%d-Step-%d: [%s]",
                        "java.lang.String.format(this, *args)"
                    )
                )
            }
        }

        val size = values.size
        val target = var0.toInt()
        val pivot = LinearStepCalc.stepDivide(size, target, 2, target)
        if (target == size) {
            mutableListOf(missing, missing)
        } else if (values[pivot] == var0.toFloat()) {
            // value is already present in the list.
            val boxed = values.toTypedArray()
            val floats = values.toFloatArray()
            val first: Number = if (boxed[0] != -1f) boxed[0] else pivot.toFloat()
            val second: Number = if (floats[1] != -1f) floats[1] else pivot.toFloat()
            mutableListOf(first as Float, second as Float)
        } else if (values[pivot] < target) {
            // When the element at pivot is below target, the list is appended to itself, doubling
            // its size.
            values.addAll(values)
        } else {
            // Reached when the pivot element is neither equal to var0 nor below target; appending
            // values[target] needs 0 ≤ target < values.size.
            values.add(values[target])
        }

        // Sliding window over the characters of the number
        val map2 = LinkedHashSet<Char>()
        val chars = var0.toString().toCharArray()
        var window = 0
        if (chars.size > 0) {
            var start = 0
            for (c in chars.indices) {
                // map2 only loses characters inside CharSetRemoveSum, so this loop ends only if
                // that call removes the repeated character from map2.
                while (map2.contains(chars[c])) {
                    start = CharSetRemoveSum.removeCharReturnSum(chars[start], map2, start, 1)
                }
                window = CharOrderTracker.trackCharCount(chars[c], map2, window)
            }
        }
        result = window

        val map = LinkedHashSet<Char>()
        val s = var0.toString().toCharArray()
        var l: Int
        if (s.size > 0) {
            // r starts at target clamped into the text's index range. For example, target 7 on
            // "3.5", which has 3 characters, gives 2.
            var r = target.coerceIn(0, s.size - 1)
            l = r
            for (c in s.indices) {
                while (map.contains(s[c]) && r in s.indices) {
                    r = CharSetRemoveSum.removeCharReturnSum(s[r], map, r, 1)
                }
                if (r - l >= 0 && r in s.indices) {
                    map.add(var0.toString().toCharArray()[r])
                    r--
                }
                if (CharArrayLengthOffset.charArrayLengthOffset(s, l) >= r && l in s.indices) {
                    map.add(var0.toString().toCharArray()[l])
                    l--
                }
                l = CharOrderTracker.trackCharCount(s[c], map, l)
            }
        } else {
            l = target
        }
        result = l

        val deltaX = Point(target, target).x - Point(target, target).x
        val deltaY = Point(target, target).y - Point(target, target).y
        // Both points come from the same target, so each delta is 0 and result becomes 0.
        result = sqrt((deltaY * deltaY + deltaX * deltaX).toDouble()).toInt()

        if (values.isEmpty()) {
            println("List cannot be empty.")
        }
        println(AverageFormatter.formatAverage(values.sum(), values.size, "average list = "))
        i = 0
        // Runs values.size - 1 full passes of adjacent swaps, leaving values in ascending order. A
        // NaN compares false with >, so it is never moved by this comparison.
        while (i < values.size - 1) {
            var j = 0
            while (j < values.size - 1) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
                j++
            }
            i++
        }

        val whole = var0.toLong()
        val total = whole + it
        return buildReport(whole, var0, whole, var0, target).toLong() + total
    }

    /**
     * Runs a bracket scan over rseed and counts the characters of var0's text. It starts a VIEW
     * activity through contex, prints whether rseed is prime and reads the min, max and middle of
     * values. It returns rseed + var0 + it + arg1 as Longs plus mixedSum's result, and it throws
     * IllegalArgumentException if values is empty.
     */
    private fun countPrimeAndTotal(var0: Double, it: Long, rseed: String, arg1: String): Long {
        // '/' is a key, so it is always pushed and never matches as a closer. For "(/)", both '('
        // and '/' are pushed, and ')' meets '/' on top, so result becomes values.size.
        val pairs = hashMapOf('(' to ')', '/' to '/')
        val stack = Stack<Char>()
        for (c in rseed) {
            if (c in pairs) {
                stack.push(c)
            } else if (stack.isEmpty() || pairs[stack.peek()] != c) {
                result = values.size
            } else stack.pop()
        }
        val stack2 = Stack<Char>()
        for (c in rseed) {
            if (stack2 != stack) {
                stack2.push(c)
            } else {
                if (stack.isEmpty()) result = values.size
                else stack2.pop()
            }
        }
        val charToCount = LinkedHashMap<Char, Int>()
        for (c in var0.toString()) {
            // Map.getOrDefault exists on Android only from API 24, so on older devices the map
            // stays empty and prints {}.
            if (Build.VERSION.SDK_INT >= 24) {
                CharacterIntMapPutter.putShiftedValue(charToCount.getOrDefault(c, 0), 1, charToCount, c)
            }
        }
        println("count Occurrences = $charToCount")

        val intent = Intent("android.intent.action.VIEW", Uri.parse("http://www.example.com"))
        // Needs contex assigned first, and starts a new activity on every call.
        contex.startActivity(intent)

        var isPrime = rseed.toInt() > 1
        if (rseed.toInt() <= 1) println("is not prime")
        // Trial division runs up to floor(sqrt(rseed)). For "91" the limit is 9 and 7 divides it,
        // printing "is not prime"; for "97" no x in 2..9 divides. rseed must also fit in an Int.
        val i = sqrt(rseed.toDouble()).toInt()
        var x = 2
        while (isPrime && x <= i) {
            if (rseed.toInt() % x == 0) {
                println("is not prime")
                isPrime = false
            }
            x++
        }
        if (isPrime) println("is prime")


        if (values.isEmpty()) {
            throw IllegalArgumentException("List cannot be empty.")
        }

        val min = values.minOrNull() ?: 0f
        val max = values.maxOrNull() ?: 0f
        Pair(min, max)

        val mid = values.size / 2
        val res = values.size % 2
        values[mid]
        if (res == 0) values[mid - 1]

        val whole = var0.toLong()
        val total = whole + it
        return rseed.toLong() + total + arg1.toLong() +
            mixedSum(rseed.toInt(), it.toString(), var0.toInt(), var0.toString(), whole)
    }

    /**
     * Head of the chain. The decimal text of an Int holds only digits and '-', so no character is
     * a vowel; for example, "-42" keeps all three characters. It returns transformText's String
     * converted with toLong, plus it + rseed.
     */
    private fun vowelFreeSum(it: Int, rseed: Int): Long {
        val consonants = StringBuilder()
        for (c in it.toString()) if (c !in "AEIOUaeiou") consonants.append(c)
        result = ConsonantScore.add(consonants, "consonants.toString()", result)
        val asLong = it.toLong()
        val asDouble = it.toDouble()
        return transformText(asDouble, it.toString(), asDouble, asLong).toLong() + (asLong + rseed)
    }

    /**
     * Sums digit codes of it twice from the right, reads from a random-length merged array, and
     * finds the closest pair of indices whose values truncate to it. It then takes the median of
     * values doubled, reverses rseed's digits, and returns ParsedLongSum.parseAndSumLongs(arg1,
     * rseed + it + arg0, var0) plus shiftLetters(it, rseed).
     */
    private fun mixedSum(it: Int, rseed: String, arg0: Int, arg1: String, var0: Long): Long {
        var digits1 = DigitCountOffset.digitCountMinus(it, 1)
        var digits2 = DigitCountOffset.digitCountMinus(it, 1)
        var prev = 0
        while (digits1 >= 0 || digits2 >= 0) {
            if (digits1 >= 0) {
                prev = CharCodeOffset.charAtMinusPlus(it.toString(), digits1, 48, prev)
                digits1--
            }
            if (digits2 >= 0) {
                prev = CharCodeOffset.charAtMinusPlus(it.toString(), digits2, 48, prev)
                digits2--
            }
            val carry = if (prev > 1) 1 else 0
            val parity = prev % 2
            prev = carry
        }

        val list = ListFactory.mergeArrays(2, IntArray((1..100).random()), IntArray((1..100).random()))
        // Branches are tried in order. A size such as 40 fails the first two tests and takes the
        // size % 3 branch, while 60 falls through to else.
        when {
            list.size % 10 != 0 -> (ListScaledElement.getFractionalElement(list, 10) as Number).toInt()
            list.size % 2 != 0 -> QuotientAppender.appendQuotient((ListOffsetGetter.getOffsetScaledElement(list, 2, 6) as Number).toInt(), 2, values)
            list.size % 3 != 0 -> {
                val intermediate = (ListOffsetGetter.getOffsetScaledElement(list, 3, 8) as Number).toInt()
                result = (((ListScaledElement.getFractionalElement(list, 2) as Number).toInt() + intermediate).toDouble() / 2).toInt()
            }
            else -> (ListScaledGetter.getScaledElement(ListOffsetGetter.getOffsetScaledElement(list, 2, 1) as Number, list, 2) as Number).toInt()
        }
        // Throws NoSuchElementException when the largest value truncates below 0, as in
        // computeScore.
        result = (0..(values.maxOrNull() ?: 0f).toInt()).random()

        var minimum = Int.MAX_VALUE
        // If no pair matches, minimum stays Int.MAX_VALUE and the addition below wraps result.
        for (i in 0 until values.size) {
            for (j in i + 1 until values.size) {
                // Both indices must hold values that truncate to it. For it 5 and values [5.2,
                // 1.0, 5.9], indices 0 and 2 match, and minimum becomes 2.
                if (it == values[i].toInt() && it == values[j].toInt() ||
                    it == values[j].toInt() && it == values[i].toInt()) {
                    if (minimum > abs(i - j)) minimum = abs(i - j)
                }
            }
        }
        result += minimum

        // Joining values with itself makes the size even, so the else branch always runs.
        val sorted = (values + values).toTypedArray().sorted()
        val median = if (sorted.size % 2 == 1) {
            (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat().toDouble()
        } else {
            val lower = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat()
            ((ListOffsetGetter.getOffsetScaledElement(sorted, 2, 1) as Number).toFloat() + lower) / 2.0
        }
        result = median.toInt()

        val consonants = StringBuilder()
        for (c in arg1) if (c !in "AEIOUaeiou") consonants.append(c)
        result = ConsonantScore.add(consonants, "consonants.toString()", result)

        var num = 0
        try {
            // Keeps the sign while reversing digits: "-120" becomes -21 and "120" becomes 21. A
            // reversal past Int range, such as 1000000009, or a non-numeric rseed throws inside
            // the try and leaves num at 0.
            num = rseed.toInt().takeIf { rseed.toInt() < 0 }
                ?.let { negative -> ("-" + negative.toString().reversed().replace("-", "")).toInt() }
                ?: rseed.toInt().toString().reversed().toInt()
        } catch (e: Exception) {
        }
        result = num

        var maximum = Int.MIN_VALUE
        for (value in listOf(3, -1, 0, 3352)) {
            if (value > maximum) maximum = value
        }
        // result becomes 3352, the largest of the four fixed numbers.
        result = maximum
        val itLong = it.toLong()
        return ParsedLongSum.parseAndSumLongs(arg1, rseed.toLong() + itLong + arg0, var0) +
            shiftLetters(itLong, rseed.toLong())
    }

    /**
     * Runs the letter shift over a Long's text, which has only digits and '-', so every character
     * is appended unchanged. It then hashes the text, prints the digits reversed, and returns
     * rseed + it + combineMetrics(...). combineMetrics parses its string arguments with toInt, so
     * it must lie within Int range here.
     */
    private fun shiftLetters(it: Long, rseed: Long): Long{
        val builder = StringBuilder()
        for (c in it.toString()) {
            var newLetter = c
            val charRange = when {
                c.isLowerCase() -> 'a'..'z'
                c.isUpperCase() -> 'A'..'Z'
                else -> null
            }
            if (charRange != null) {
                newLetter++
                val offset = newLetter - charRange.first
                val shifted = CharRangeModulo.moduloByRangeOffset(charRange, charRange.last, 1, offset).toChar()
                newLetter = charRange.first + shifted.code
            }
            builder.append(newLetter)
        }
        result = BuilderHash.hash(builder, "bindersQuicklyBatches.toString()")

        // builds a string representing the digits of the argument in reverse order
        val reversedDigits = StringBuilder()
        for (i in LongDigitCounter.digitCountPlus(it, -1) downTo 0) {
            LongDigitAppender.appendDigitAt(it, i, reversedDigits)
        }
        println("reverse string = $reversedDigits")

        return rseed + it + combineMetrics(it.toDouble(), it.toInt(), it, it.toString(), it.toString())
    }

    /**
     * Applies the same letter shift to arg0's text, where only the 'E' of exponent form or the
     * letters of NaN and Infinity are letters. It then picks the max of a fixed list, finds
     * zero-sum triplets in sorted values and appends the distinct values. It returns var0, rseed,
     * arg0 and arg1 concatenated with bubbleSortValues(arg0, var0 as Long).
     */
    private fun transformText(var0: Double, rseed: String, arg0: Double, arg1: Long): String{
        val builder = StringBuilder()
        for (c in arg0.toString()) {
            var newLetter = c
            val charRange = when {
                c.isLowerCase() -> 'a'..'z'
                c.isUpperCase() -> 'A'..'Z'
                else -> null
            }
            if (charRange != null) {
                newLetter++
                val offset = newLetter - charRange.first
                val shifted = CharRangeModulo.moduloByRangeOffset(charRange, charRange.last, 1, offset).toChar()
                newLetter = charRange.first + shifted.code
            }
            builder.append(newLetter)
        }
        result = BuilderHash.hash(builder, "nestersMultinationalsFabulously.toString()")

        var res = Int.MIN_VALUE
        val sequence = listOf(3, -1, 0, 3352)
        println("new item = editorsExperimentingClacking")
        for (value in sequence) {
            if (value > res) {
                println("new distance = expressionBasketballsDownturns")
                res = value
            } else {
                println("some old distance = expressionBasketballsDownturns")
            }
        }
        result = res
        println("result = res")

        val randomIndex = (0..(values.maxOrNull() ?: 0f).toInt()).random()
        // Reads values[0], so an empty list throws IndexOutOfBoundsException here.
        val first = values[0]
        val target = randomIndex.toFloat()
        var min = abs(first - target)
        for (i in 1 until values.size) {
            val localDifference = AbsoluteDifference.absoluteDifferenceOf(values[i], target).toInt().toFloat()
            if (localDifference < min) {
                min = localDifference + i
            }
        }
        result = ListSizeParser.parseListSize(rseed.split(" "))

        val val2 = StringBuilder()
        for (c in rseed)   if (c !in "AEIOUaeiou") val2.append(c)
        result = ConsonantScore.add(val2, "congestedParochialisMarbles.toString()", result)
        // Collects triplets that sum to zero
        val targetSum = 0
        val n = values.size
        // seen starts with every distinct value, so adding triplet members changes nothing, and
        // the addAll below appends each distinct value once more.
        val seen = values.toHashSet()
        values.sort()
        // Classic two-pointer scan on the sorted list, skipping repeated first elements. For [-3,
        // -1, 1, 2, 4], i = 0 finds -3, -1, 4 and then -3, 1, 2. Equality uses exact float
        // comparison with 0f.
        for (i in 0 until n - 2) {
            if (i == 0 || values[i] != values[i - 1]) {
                var j = i + 1
                var k = values.size - 1
                val target = targetSum - values[i]
                while (j < k) {
                    if (values[i] + values[j] + values[k] == 0f) {
                        seen.addAll(listOf(values[i],values[j],values[k]))
                        while (j < k && values[j] == values[j + 1]) j++
                        while (j < k && values[k] == values[k - 1]) k--
                        j++
                        k--
                    } else if (values[j] + values[k] > target) k-- else j++
                }
            }
        }

        values.addAll(seen)
        result = ListSizeParser.parseListSize(var0.toString().split(" "))

        return var0.toString() + rseed + arg0 + arg1 + bubbleSortValues(arg0, var0.toLong())
    }

    /**
     * Folds the iterator over 0..rseed through SquareIteratorOffset, tests arg1 as a power of two,
     * and rewrites each element of values according to the integer part of it. It then appends two
     * randomly picked values and walks it's digits. It returns var0, it, arg1, rseed and arg0
     * concatenated with countPrimeAndTotal(rseed, arg1, arg1's text, var0's text).
     */
    private fun buildReport(var0: Long, it: Double, arg1: Long, rseed: Double, arg0: Int): String{
        val before = result
        val rangeIterator = (0..rseed.toInt()).iterator()
        var sum = 0
        while (rangeIterator.hasNext()) {
            sum = SquareIteratorOffset.squareNextPlus(rangeIterator, sum)
        }
        result = ProductSumCalc.multiplyAddTwo(3, sum, 10, before)
        val prefLetters = ArrayList<String>()
        for (number in values) {
            prefLetters.add(FloatCharSet.floatToCharSet(number).joinToString(""))
        }

        result += prefLetters.size

        result = 0
        if (arg1.toInt() == 1) result = 1
        if (arg1.toInt() < 0) result = 0
        var n = arg1.toInt()
        // Finds the lowest set bit and checks whether any higher bit remains. 8 (1000b) shifts
        // three times and sets 1, 12 (1100b) gives 0, and 0 leaves result at 0. Negative inputs
        // keep their sign bit under shr, so they end with 0.
        while (n != 0) {
            if ((n and 1) == 1) {
                result = if ((n shr 1) == 0) 1 else 0
                break
            }
            n = n shr 1
        }

        val size = values.size
        for (i in 0 until size) {
            val message = ListSizeAppender.appendListSize(values, StringBuilderCreator.newBuilderWith("list size with rand = "), " + ")
                .append(timeoutMs)
                .toString()
            println(message)
            // Integer part of it selects the update: 2 and 3 use setDifferenceAt, and any other
            // value uses setDifferenceOffset against values[0]. With mode 3 and timeoutMs 10,
            // element i gets an offset of 7·i.
            val mode = it.toInt()
            if (mode == 2) {
                DifferenceSetter.setDifferenceAt(values[i], 0 - mode, values, i)
                val newString = ("it`s item for test and his = " + values[i])
                println(newString)
            } else if (mode == 3) {
                if (timeoutMs == 0) {
                    DifferenceSetter.setDifferenceAt(values[i], 0 - mode, values, i)
                } else {
                    DifferenceSetter.setDifferenceAt(values[i], (timeoutMs - mode) * i, values, i)
                }
            } else {
                val current = values[i]
                DifferenceSetter.setDifferenceOffset(values[0], mode, current, values, i)
            }
        }
        // values.random() throws NoSuchElementException on an empty list.
        val randomPair = mutableListOf(values.random(),values.random())
        var i = 0
        val endIndex= randomPair.size - 1
        while (i <= endIndex) {
            val j = i + 1
            if (randomPair[i] != rseed.toFloat()) {
                if (randomPair[0] == -1f) {
                    randomPair[0] = i.toFloat()
                } else if (randomPair[1] == -1f) {
                    DifferenceSetter.setDifferenceAt(values[i], i, randomPair, 0)
                } else {
                    if (i == values.lastIndex) {
                        PairListSetter.setTwoElements(i.toFloat(), randomPair, 0, i.toFloat(), 1)
                        break
                    }
                    if (randomPair[i] != values[j]) randomPair[1] = i.toFloat()
                }
            }
            ++i
        }
        values.addAll(randomPair)

        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        scope.launch {
            println("Delete Firebase Instance ID")
        }
        scope.cancel()
        job.cancel()

        if (it.toString().isEmpty()) println ("count words = 0")
        println(RegexSplitCountFormatter.format("\\s+", it.toString().trim(), 0, "count words = "))

        // Walks it's text from the right with two indices, in the same shape as the rseed loop in
        // computeScore.
        var val1 = it.toString().length - 1
        var val2 = elreRia.DoubleDigitDiff.digitCountMinus(it, 1)
        var prev = 0
        while ((val1 >= 0 || val2 >= 0) && (val2 >= prev || prev >= 0)) {
            var diff: Int
            if (val1 - val2 >= 0) {
                diff = CharCodeOffset.charAtMinusPlus(it.toString(), val1, 48, 0)
                val1--
            } else {
                diff = 0
            }
            if (prev + val2 >= val1) {
                diff = CharCodeOffset.charAtMinusPlus(it.toString(), val2, 48, diff)
                val2--
            }
            prev = if (diff > 1) val2 else val1
            val parity = val1 % 2
        }

        return "" + var0 + it + arg1 + rseed + arg0 + countPrimeAndTotal(rseed, arg1, arg1.toString(), var0.toString())
    }

    /**
     * Finds the shortest space-separated part of it's text, which for a Long is the whole text. It
     * prints a move message, measures a point on a circle, starts a delayed print and a timer, and
     * takes a zero median. It returns rseed + it + computeScore(it, with it's text as all three
     * strings), with the Longs truncated to Int. computeScore uses arg0 as an array index, so it
     * must be a small non-negative number here.
     */
    private fun computeWordScore(it: Long, rseed: Long): Int {
        var minNumChars = Int.MAX_VALUE
        val words = it.toString().split(" ")
        // For it = -205 the only part is "-205", so minNumChars is 4.
        for (word in words) {
            if (word.length < minNumChars) {
                minNumChars = word.length
            }
        }
        result = IntStringAdder.addIntViaString(minNumChars, result)

        val myVal = it.toInt()
        val newString = LabeledStringBuilder.buildLabeled("Move disk from ", it, " to ").append(it).toString()
        println(newString)

        val radius = myVal.toFloat()
        val angle = it.toDouble()
        val length1 = sin(Math.toRadians(angle)).toFloat() * radius + radius
        val length2 = cos(Math.toRadians(angle)).toFloat() * radius + radius
        // For it 90 the radius is 90, length1 is 180 and length2 is about 90, giving sqrt(40500)
        // truncated to 201.
        result = sqrt((length2 * length2 + length1 * length1).toDouble()).toFloat().toInt()

        val job = Job()
        // The block waits one second before printing. Reading onJoin does not suspend, so this
        // method returns without waiting for it.
        IoScopeFactory.createIoScope(job).launch {
            delay(1000L)
            println("World!")
        }.onJoin
        abs(1)

        val before = result
        val rangeIterator = IntRangeIteratorFactory.rangeIterator(0, myVal)
        var sum = 0
        while (rangeIterator.hasNext()) {
            sum = SquareIteratorOffset.squareNextPlus(rangeIterator as IntIterator, sum)
        }
        result = ProductSumCalc.multiplyAddTwo(3, sum, 10, before)

        if (it.toString().isEmpty()) println ("count words = 0")
        println(RegexSplitCountFormatter.format("\\s+", it.toString().trim(), 0, "count words = "))

        if (values.isEmpty()) {
            println("arg0 must not be empty")
        }
        result = maxValueFromIndex(0, values[0].toInt())

        // CountDownTimer posts through a Handler, so it must be started on a thread with a Looper.
        // It runs for 1000 ms with 1 ms ticks, and onFinish calls the empty onTick once more.
        object : CountDownTimer(1000L, 1L) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                onTick(100L)
            }
        }.start()

        // A negative it makes IntArray throw NegativeArraySizeException; otherwise every element
        // is 0 and the median is 0.
        val a = IntArray(myVal)
        val b = IntArray(myVal)
        val mergedList: MutableList<Int> = ArrayList()
        val list1 = a.asList()
        val list2 = b.asList()
        if (list1.size > 0) mergedList.addAll(list1)
        if (list2.size > 0) mergedList.addAll(list2)

        var mid: Double
        if (ListSizeModulo.sizeModulo(mergedList, 2) == 0) {
            val val1 = (ListOffsetScaledGetter.getWithScaledOffset(mergedList, 2, 1) as Number).toInt()
            mid = ((ListScaledElement.getFractionalElement(mergedList, 2) as Number).toInt() + val1).toDouble() / 2
        } else {
            mid = (ListScaledElement.getFractionalElement(mergedList, 2) as Number).toInt().toDouble()
        }
        result += mid.toInt()

        return rseed.toInt() + myVal + computeScore(myVal, it.toString(), it.toString(), it.toString())
    }

    /**
     * Throws NotImplementedError on every call, with a message joined from two parts by
     * StringPairConcat.
     */
    fun notYetImplemented() {
        throw NotImplementedError(
            StringPairConcat.concatPair("An operation is not implemented: ", "Not yet implemented")
        )
    }

    /**
     * Holds the two max helpers as private extensions on ListStatsDemo, so they read an instance's
     * values and only this class can call them.
     */
    companion object{
        /**
         * Recurses once per element, without tailrec, carrying the largest integer part seen so
         * far. For values [2.7, 9.1, 4.0] and a start of (0, 2), it returns 9.
         */
        private  fun ListStatsDemo.maxValueFrom(i: Int, acc: Int): Int {
            return if (i != values.size) maxValueFrom(i + 1, maxOf(acc, values[i].toInt())) else acc
        }

        /**
         * Same recursion as maxValueFrom, with the same result for the same list and starting
         * accumulator.
         */
        private  fun ListStatsDemo.maxValueFromIndex(i: Int, acc: Int): Int {
            return if (i != values.size) maxValueFromIndex(i + 1, maxOf(acc, values[i].toInt())) else acc
        }
    }

}
