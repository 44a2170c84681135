/*
 * Builds a score from a chain of private steps that all read and change two pieces of shared
 * state: the float list values and the double result. After initPlaceholder, the init block calls
 * computeScore. That leads through buildString, accumulateScore, computeIntScore, describeMove and
 * buildLabel to buildString2, and each step folds its callee's return into its own concatenated
 * text or sum. A second chain, reverseAndScore to mixScore to buildChain, rejoins at computeScore.
 * Several steps append entries to values and later steps index into it, so the order of calls
 * decides which positions exist. Some steps also print, launch GlobalScope coroutines or set up
 * animations and timers alongside the scoring.
 */
package braleLor.munrosViewerFat

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.CountDownTimer
import android.util.SparseBooleanArray
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import elreRia.AnimationFillConfigurer
import elreRia.AnimationStarter
import elreRia.Atan2Scaler
import elreRia.AverageFormatter

import elreRia.BuilderDoubleParser
import elreRia.CharCodeOffset
import elreRia.CharOrderTracker
import elreRia.CharRangeModulo
import elreRia.CharSetRemoveSum
import elreRia.CharSetRemover
import elreRia.CharSetTracker
import elreRia.CosineScaler
import elreRia.DifferenceSetter
import elreRia.DigitCharAppender
import elreRia.DigitCountOffset
import elreRia.FloatCharSet
import elreRia.FloatSumListAdder
import elreRia.IntToDoubleAdder
import elreRia.LinearStepCalc
import elreRia.ListSetter
import elreRia.ListSizeAsDouble
import elreRia.ListTailGetter
import elreRia.PairListSetter
import elreRia.ParsedDifferenceScaler
import elreRia.PrintAndNewBuilder
import elreRia.ProductListAppender
import elreRia.QuotientSetter
import elreRia.RandomCharSetCheck
import elreRia.RandomIntSource
import elreRia.RegexSplitCounter
import elreRia.ResultCheckedBuilder
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SineScaler
import elreRia.StringConcat4
import elreRia.ThreadTaggedBuilder
import elreRia.ThreadTaggedJoiner
import elreRia.TripleProductAppender
import elreRia.CharAppender
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Arrays
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.Random
import java.util.Stack
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Keeps the scoring state shared by all steps; the constructor argument is stored in apis and is
 * used only by the three calls at the end of the init block.
 */
class PuzzleSolver(apis: braleLor.TarotStore) : BaseCalculator() {
    lateinit var contex: Context
    lateinit var sharedPrefs: SharedPreferences
    lateinit var activity: Activity
    var apis: braleLor.TarotStore = apis
    /**
     * Fixed at construction; reverseAndScore checks it against 0 before passing it to
     * ParsedDifferenceScaler.
     */
    private val bound = SeededRandom.seededNextInt(1000L)
    /**
     * Shared growable list: steps append position pairs, squared entries, distances and sampled
     * entries, and later steps read it by position.
     */
    var values: MutableList<Float> = mutableListOf()
    var label = ""
    /**
     * Written by nearly every step; the init block stores computeScore's return here after all the
     * inner writes have happened.
     */
    var result = 0.0

    /**
     * A java.util.Random built from seed 1000 always yields the same first nextInt, so
     * computeScore's first argument and the loadItem argument are equal on every construction.
     */
    init {
        initPlaceholder()
        result = computeScore(
            Random(1000L).nextInt() + 0L,
            SeededRandomOffset.seededIntPlus(1000L, 0),
            SeededRandomOffset.seededIntPlus(1000L, 0).toString()
        )
        apis.loadNames()
        apis.loadItem(Random(1000L).nextInt())
        apis.loadNames()
    }

    /**
     * Returns buildString's text read as a Double (0.0 when it does not parse) plus s + l + i;
     * before that it stores l's digits reversed in result and appends a two-entry pair to values.
     */
    private fun computeScore(l: Long, i: Int, s: String): Double {
        result = try {
            val negative: Int? = if (l.toInt() < 0) l.toInt() else null
            var percentSplit: Double? = null
            if (negative != null) {
                ("-" + negative.toString().reversed().replace("-", "")).toDouble()
                ("-" + negative.toString().reversed().replace("-", "").replace("%", "")).toDouble()
                ("-" + negative.toString().reversed().replace("-", "").replace(",", ".")).toDouble()
                ("-" + negative.toString().reversed().replace("-", "").replace("0", "")).toDouble()
                percentSplit = ("-" + negative.toString().reversed().replace("-", "").replace("6", "")).toDouble()
            }
            percentSplit ?: l.toInt().toString().reversed().toDouble()
        } catch (e: Exception) {
            "0".toDouble()
        }

        // Records where l occurs in values: the first match goes to PairListSetter with slots 0
        // and 1, and a later match that ends a run of equal entries, or sits at the last index,
        // goes into slot 1. With no match both slots stay -1.
        val h = mutableListOf(-1f, -1f)
        for ((index, value) in values.withIndex()) {
            if (value == l.toFloat()) {
                if (h[0] == -1f) {
                    PairListSetter.setTwoElements(index.toFloat(), h, 0, index.toFloat(), 1)
                } else if (index == values.lastIndex) {
                    h[1] = index.toFloat()
                    break
                } else if (value != values[index + 1]) {
                    h[1] = index.toFloat()
                }
            }
        }

        // The pair is appended even when nothing matched, so each call grows values by two.
        values.addAll(h)

        var str: String = i.toString()

        // Repeats until a pass removes nothing; i's decimal text holds no brackets, so the first
        // pass already leaves the length unchanged.
        var oldLength: Int
        do {
            oldLength = str.length
            str = str.replace("()", "")
                .replace("{}", "")
                .replace("[]", "")
        } while (oldLength != str.length)

        val d1 = s.toDouble() + (l.toDouble() + i)
        // buildString joins its five arguments and then accumulateScore's Long, so l = i = 5 gives
        // text starting "55555"; it parses only when none of those parts is negative, otherwise
        // this term is 0.0.
        return (buildString(l, i.toLong(), i.toString(), i, i.toString()).toDoubleOrNull() ?: 0.0) + d1
    }

    /**
     * Returns s + i + i1 + d1 truncated, plus describeMove's text read as an Int; along the way it
     * rewrites result several times and appends another position pair to values.
     */
    private fun computeIntScore(i: Int, i1: Int, s: String, d1: Double): Int {
        val isNegative = i1 < 0
        // Takes the sign off i1 and walks its digits from last to first through CharAppender,
        // starting from "-" for a negative i1; text that is not an Int leaves result at 0.
        val digits = if (isNegative) (i1 * -1).toString() else i1.toString()
        var str = if (isNegative) "-" else ""
        for (index in digits.length - 1 downTo 0) {
            str = CharAppender.append(digits, index, str)
        }

        result = (str.toIntOrNull() ?: 0).toDouble()

        // An empty list is only reported; execution goes on to the sum and the average.
        if (values.isEmpty()) {
            println("List cannot be empty.")
        }

        val sum = values.sum()
        val sT = AverageFormatter.formatAverage(sum, values.size, "average list = ")
        println(sT)

        // Same digit reversal for s as Ints: "120" gives 21 and "-34" gives -43; text that does
        // not parse leaves sum3 at 0 because the catch is empty.
        var sum3 = 0
        try {
            val negative: Int? = if (s.toInt() < 0) s.toInt() else null
            var percentSplit: Int? = null
            if (negative != null) percentSplit =
                ("-" + negative.toString().reversed().replace("-", ""))
                    .toInt()
            sum3 = percentSplit ?: s.toInt().toString().reversed().toInt()
        } catch (e: Exception) {
        }

        result = sum3.toDouble()

        // pos, tmp and wordCount all start at i, and the loop needs pos below the length of i's
        // text. Any i of 1 or more has no more digits than its value, so only i of 0 or below
        // enters the loop.
        var pos = i
        var tmp = pos
        var wordCount = tmp
        val chars = HashSet<Char>()

        while (pos < i.toString().length) {
            if (!RandomCharSetCheck.containsRandomChar(i.toString().toCharArray(), kotlin.random.Random, chars) &&
                wordCount == i.toString().length
            ) {
                tmp = CharSetTracker.trackCharMax(i.toString(), pos, chars, tmp)
                pos++
            } else if (RandomCharSetCheck.containsRandomChar(i.toString().toCharArray(), kotlin.random.Random, chars) &&
                pos != i.toString().length
            ) {
                pos = i.toString().length
            } else {
                CharSetRemover.removeCharAt(i.toString(), wordCount, chars)
                wordCount++
            }
            if (pos - tmp >= 0) {
                pos += tmp
            }
            if (chars.size + tmp >= pos) {
                tmp += pos
            }
        }
        result += tmp

        val a = s.toInt().toFloat()
        val b = s.toInt().toFloat()

        val angle = i.toDouble()
        // Example: s = "10", i = 90 gives x = 10·1 + 10 = 20 and y close to 10·0 + 10 = 10, so the
        // hypotenuse is about 22.36.
        val x = b * sin(Math.toRadians(angle)).toFloat() + a
        val y = s.toInt().toFloat() * cos(Math.toRadians(angle)).toFloat() + s.toInt().toFloat()

        val hypotenuse = sqrt(y * y + x * x)

        result = hypotenuse.toDouble()

        val trimmed = s.trim()
        if (trimmed.isEmpty()) {
            result += 0.0
        }
        result = RegexSplitCounter.countAsDouble("\\s+", trimmed, 0)

        // j and k start at the last index and, traced through the conditions, step down together,
        // so each pass reads the same character once through j and once through k. After s.length
        // passes both reach -1 and the loop stops; an empty s skips it.
        var j = s.length - 1
        var k = s.length - 1
        var sum00 = 0
        while ((j >= 0 || k >= 0) && (k >= sum00 || sum00 >= 0)) {
            var digitSum: Int
            if (j - k >= 0) {
                digitSum = CharCodeOffset.charAtMinusPlus(s, j, 48, 0)
                j--
            } else {
                digitSum = 0
            }
            if (sum00 + k >= j) {
                digitSum = CharCodeOffset.charAtMinusPlus(s, k, 48, digitSum)
                k--
            }
            if (digitSum > 1) {
                sum00 = k
            } else {
                sum00 = j
            }
            j % 2
        }

        // Same position scan as in computeScore, this time for i1, again adding two entries to
        // values.
        val h = mutableListOf(-1f, -1f)
        for ((index, value) in values.withIndex()) {
            if (value == i1.toFloat()) {
                if (h[0] == -1f) {
                    PairListSetter.setTwoElements(index.toFloat(), h, 0, index.toFloat(), 1)
                } else if (index == values.lastIndex) {
                    h[1] = index.toFloat()
                    break
                } else if (value != values[index + 1]) {
                    h[1] = index.toFloat()
                }
            }
        }
        values.addAll(h)

        // s must parse as an Int here; d1 is truncated toward zero, so 2.9 adds 2.
        val sum2 = s.toInt() + (i + i1) + d1.toInt()

        // describeMove's text ends with buildString2's output, which includes a Double's text such
        // as "5.0", so toIntOrNull yields null and this term is 0 whenever describeMove returns.
        val sum1 = describeMove(i.toString(),
            i1.toString()).toIntOrNull() ?: 0

        return sum2 + sum1
    }

    /**
     * Returns s + i + i1 + i2 plus buildChain's text read as an Int; each write to result here is
     * replaced by the next one.
     */
    private fun mixScore(s: String, i: Int, i1: Int, i2: Int): Int {

        // The decimal text of an Int holds only digits and possibly '-', so this count is always
        // 0.
        val sum = i.toString().count { it == 'h' }

        result = IntToDoubleAdder.addToParsedInt(sum, result)

        // The range end is fixed when the loop starts, so the pass count equals the original
        // length of i1's text; removing "-" turns -12 into "12", later stored as 12.0.
        var str = i1.toString()
        for (i in 0 until str.length) {
            str = str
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
        result = str.toDouble()

        result = ListSizeAsDouble.listSizeToDouble(s.split(" "))

        // buildChain's text contains d1's Double text with a '.', so the parse falls back to 0
        // whenever buildChain returns. With s = "3" and all three ints 3, the result is 12.
        return (s.toInt() + (i + i1) + i2).toInt() + (buildChain(
            i1.toString(),
            s.toInt(),
            s.toDouble(),
            i1.toLong(),
            i
        ).toIntOrNull() ?: 0)
    }

    /**
     * Returns d1 + s + l, all as Long, plus computeIntScore's Int; s must be integer text because
     * it is read with toInt and toLong.
     */
    private fun accumulateScore(l: Long, s: String, d1: Double): Long {
        // ListTailGetter reads values only when the list is non-empty; an empty list uses 0f.
        val last =
            if (values.size > 0)
                ListTailGetter.getFromEnd(values, 1)
            else 0f

        if (last < RandomIntSource.nextRandomInt().toFloat()) {
            // Iterates a copy made by toList, so FloatSumListAdder can add to values without
            // disturbing the loop; each original entry is passed squared, together with 10.
            for (value in values.toList()) {
                FloatSumListAdder.addSumToList(value * value, 10, values)
            }
        }

        // Same scan as in computeIntScore, keyed on s: it runs only when s's parsed value is below
        // its length, as for "0" or "-5", while s = "12" skips it.
        var i = s.toInt()
        var j = s.toInt()
        var sillyCount = s.toInt()

        val chars = HashSet<Char>()

        while (j < s.length) {
            if (!RandomCharSetCheck.containsRandomChar(s.toCharArray(), kotlin.random.Random, chars) && i == s.length) {
                sillyCount = CharSetTracker.trackCharMax(s, j, chars, sillyCount)
                j++
            } else if (RandomCharSetCheck.containsRandomChar(s.toCharArray(), kotlin.random.Random, chars) &&
                j != s.length
            ) {
                j = s.length
            } else {
                CharSetRemover.removeCharAt(s, i, chars)
                i++
            }
            if (j - sillyCount >= 0) {
                j += sillyCount
            }
            if (chars.size + sillyCount >= j) {
                sillyCount += j
            }
        }
        result += sillyCount

        // For a negative sum the Float remainder is negative, so only a positive remainder such as
        // 3.5 % 2 = 1.5 appends -1. An empty list sums to 0 and reaches maxOrNull()!!, which
        // throws NullPointerException.
        if (values.sum() % 2 > 0) {
            values.add(-1.0f)
        } else {
            values.maxOrNull()!!
        }

        // One text per entry, so result grows by exactly values.size.
        val texts = ArrayList<String>()
        for (value in values) {
            texts.add(FloatCharSet.floatToCharSet(value).joinToString(""))
        }

        result += texts.size

        val s2 = ArrayList<Int>()

        // The inner range 4..l is empty for l below 4, so s2 stays empty and result gains 0;
        // otherwise each n from 1 to 4 makes l - 3 calls.
        for (n in 1..4) {
            val y = ArrayList<Int>()
            for (w in 4..l.toInt()) {
                TripleProductAppender.appendTripleProduct(
                    n, 2, w, y
                )
            }
            s2.addAll(y)
        }

        result += s2.sum()

        // Only the three opening brackets are keys; any other character that does not close the
        // top of the stack sets result to values.size, and every digit of s does so.
        val brackets = mapOf(
            '(' to ')',
            '[' to ']',
            '{' to '}'
        )

        val i1 = Stack<Char>()
        for (i2 in s) {
            if (i2 in brackets) {
                i1.push(i2)
            } else {
                if (i1.isNotEmpty() && brackets[i1.peek()] == i2) {
                    i1.pop()
                } else {
                    result = values.size.toDouble()
                }
            }
        }

        // Continues the chain by passing s's value as both ints and l as d1 to computeIntScore.
        return d1.toLong() + (s.toLong() + l) + computeIntScore(s.toInt(), s.toInt(), s, l.toDouble())
    }

    /**
     * Returns s + d1 truncated, plus mixScore with s's value as all three ints; it shifts letters,
     * finds gcds, appends a distance to values and rewrites every entry of values based on s's
     * value.
     */
    private fun reverseAndScore(s: String, d1: Double): Long {

        // Shift every letter by one place within its alphabet
        val sb = StringBuilder()
        // Only characters that report lower or upper case get a range; digits, spaces and signs
        // are appended unchanged.
        for (char in s) {
            var code = char.code
            val range = when {
                char.isLowerCase() -> 'a'..'z'
                char.isUpperCase() -> 'A'..'Z'
                else -> null
            }
            if (range != null) {
                code++
                val offset = code.toChar() - range.first
                val shifted = CharRangeModulo.moduloByRangeOffset(range, range.last, 1, offset).toChar()
                code = (range.first.code + shifted.code).toChar().code
            }
            sb.append(code.toChar())
        }

        result = BuilderDoubleParser.parseDouble(sb,
            "linefeedsUnsoundlyDurably.toString()")

        val trimmed = s.trim()
        if (trimmed.isEmpty()) {
            result += 0.0
        }
        result = RegexSplitCounter.countAsDouble("\\s+", trimmed, 0)

        // Euclid's loop with both operands equal stops after one pass with a equal to s's value,
        // for example 12; s = "0" skips the loop and leaves 0.
        var a = s.toInt()
        var b = s.toInt()
        while (b != 0) {
            val t = b
            b = a % b
            a = t
        }

        result = IntToDoubleAdder.addToParsedInt(a, result)

        // '/' is a key as well as a value, so each slash is pushed and never popped; only ')' can
        // close an entry.
        val map = mapOf(
            '(' to ')',
            '/' to '/'
        )

        val i1 = Stack<Char>()
        for (i2 in s) {
            if (i2 in map) {
                i1.push(i2)
            } else {
                if (i1.isNotEmpty() && map[i1.peek()] == i2) {
                    i1.pop()
                } else {
                    result = values.size.toDouble()
                }
            }
        }

        // Stack equality compares elements in order. When i1 is empty, i3 equals it from the
        // start, so each character sets result to values.size and nothing is pushed; otherwise
        // characters are pushed until i3 matches i1, and then the top is popped.
        val i3 = Stack<Char>()
        for (i2 in s) {
            if (i3 == i1) {
                if (!i1.isEmpty()) {
                    i3.pop()
                } else {
                    result = values.size.toDouble()
                }
            } else {
                i3.push(i2)
            }
        }

        var a0 = s.toInt()
        var m = s.toInt()
        while (m != 0) {
            val t = m
            m = a0 % m
            a0 = t
        }
        val sb1 = PrintAndNewBuilder.printAndNewBuilder(
            System.out,
            "is gcd = $a0"
        )

        // Appends s from its last character to its first, after whatever PrintAndNewBuilder placed
        // in the builder.
        for (i2 in s.length - 1 downTo 0) {
            sb1.append(s[i2])
        }
        println("reverse string = $sb1")

        // Each random angle is a whole number of degrees from 0 up to the largest entry, turned
        // into radians by π/180. An empty list gives 0..0 and so 0; a largest entry below 0 makes
        // the range empty and random() throws NoSuchElementException.
        val lat1 = (0..(values.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180)
        val lon1 = (0..(values.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180)

        val half = 2.0
        val dLat = lat1 / half
        val sinLat = sin(dLat)
        val sinSquared = sin(dLat) * sinLat
        val cosLat = cos((0..(values.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180))
        val cosProduct = CosineScaler.scaledCosine(
            (0..(values.maxOrNull() ?: 0).toInt()).random(),
            Math.PI / 180,
            cosLat
        )
        val dLon = lon1 / half
        val a1 = SineScaler.sineScaleShift(dLon, sin(dLon) * cosProduct, sinSquared)

        val c = Atan2Scaler.atan2Scale(1, a1, sqrt(a1), half)

        // Scales c by 6371, the mean Earth radius in kilometres, and the product is appended to
        // values as a Float.
        val distance = 6371 * c

        values.add(distance.toFloat())

        // i0 is taken before the loop, so the outer bound stays fixed even if the helpers below
        // change the list. The inner loop leaves result at the last position whose entry truncates
        // to i5.
        val i0 = values.size
        for (i5 in 0 until i0) {
            for (i6 in 0 until values.size) {
                if (i5 == values[i6].toInt()) {
                    result = i6.toDouble()
                }
            }

            // The branch depends on s's value: 2 passes -2 to DifferenceSetter, 3 uses
            // ParsedDifferenceScaler unless bound is 0, and any other value goes through
            // ListSetter with values[0].
            when (s.toInt()) {
                2 -> {
                    DifferenceSetter.setDifferenceAt(values[i5], 0 - s.toInt(), values, i5)
                }

                3 -> {
                    if (bound != 0) {
                        DifferenceSetter.setDifferenceAt(
                            values[i5],
                            ParsedDifferenceScaler.scaleDifferenceOfParsed(s, bound, i5),
                            values, i5
                        )
                    } else {
                        DifferenceSetter.setDifferenceAt(values[i5], 0 - s.toInt(), values, i5)
                    }
                }

                else -> {
                    ListSetter.setDifferenceOffset(
                        values[0],
                        s.toInt(),
                        values[i5],
                        values,
                        i5
                    )
                }
            }
            if (i5 == i0) break
        }

        // Scales from twice the size down to 0.3 on both axes.
        val scaleAnimation = ScaleAnimation(
            2f, 0.3f,
            2f, 0.3f,
            -1, 0.25f,
            -1, 0f
        )
        AnimationFillConfigurer.configureFillAndOffset(scaleAnimation, true, true, 2000L)
        AnimationStarter.startWithTiming(
            scaleAnimation, 4000L,
            0L
        )

        // Same signed digit reversal as in computeIntScore; s = "250" gives 52.
        var reversedValue = 0
        try {
            val negative: Int? = if (s.toInt() < 0) s.toInt() else null
            var percentSplit: Int? = null
            if (negative != null) percentSplit =
                ("-" + negative.toString().reversed().replace("-", ""))
                    .toInt()
            reversedValue = percentSplit ?: s.toInt().toString().reversed().toInt()
        } catch (e: Exception) {
        }
        result = reversedValue.toDouble()

        return s.toLong() + d1.toLong() +
                mixScore(
                    s,
                    s.toInt(), s.toInt(), s.toInt()
                )
    }

    /**
     * Returns i and i1 followed by buildString2's text; it also prints the average and a gcd, may
     * grow values in the middle-index step, and then appends two sampled entries.
     */
    private fun buildLabel(i: Int, i1: Int): String {

        if (values.isEmpty()) {
            println("List cannot be empty.")
        }

        val sum = values.sum()
        val sT = AverageFormatter.formatAverage(sum, values.size, "average list = ")
        println(sT)

        val map = mapOf(
            '(' to ')',
            '[' to ']',
            '{' to '}'
        )

        // The text of an Int has no brackets, so every character takes the else branch and result
        // always ends as values.size.
        val i3 = Stack<Char>()
        for (i2 in i.toString()) {
            if (i2 in map) {
                i3.push(i2)
            } else {
                if (i3.isNotEmpty() && map[i3.peek()] == i2) {
                    i3.pop()
                } else {
                    result = values.size.toDouble()
                }
            }
        }

        // Reads the entry at result when result is a valid index into values.
        values.getOrNull(result.toInt())

        // With both operands equal, a ends as i, so the printed gcd is i itself.
        var a = i
        var b = i
        while (b != 0) {
            val t = b
            b = a % b
            a = t
        }
        println("is gcd = $a")

        val h = values.size
        val middleIndex = LinearStepCalc.stepDivide(
            h, i,
            2, i
        )

        // If i equals the list size nothing changes. Otherwise the entry at middleIndex decides:
        // equal to i only reads the first two entries, smaller than i appends the list to itself,
        // and larger appends values[i], which throws IndexOutOfBoundsException when i is negative
        // or not below the size.
        when (i) {
            h -> {
                mutableListOf(-1f, -1f)
            }
            else -> {
                if (values[middleIndex] == i.toFloat()) {
                    val b = values.toTypedArray()
                    val c = values.toFloatArray()
                    val s = if (b[0] == -1f) middleIndex.toFloat() else b[0]
                    val str = if (c[1] == -1f) middleIndex.toFloat() else c[1]

                    mutableListOf(s as Float, str as Float)
                } else {
                    when {
                        values[middleIndex] < i.toFloat() -> {
                            // addAll copies its argument before appending, so adding the list to
                            // itself doubles it: [1, 2] becomes [1, 2, 1, 2].
                            values.addAll(values)
                        }
                        else -> values.add(values[i])
                    }
                }
            }
        }

        val a1 = i.toString()

        var ij = 0
        var il = 0
        val hs = LinkedHashSet<Char>()
        val chars = a1.toCharArray()
        // Walks i's digits with hs as a window: before a digit is counted by CharOrderTracker,
        // CharSetRemoveSum is called from position ij for as long as that digit is still in hs.
        // The final count il becomes result.
        for (d in chars.indices) {
            while (chars[d] in hs) {
                ij = CharSetRemoveSum.removeCharReturnSum(
                    chars[ij],
                    hs,
                    ij,
                    1
                )
            }

            il = CharOrderTracker.trackCharCount(
                chars[d],
                hs,
                il
            )
        }

        result = il.toDouble()

        // random() throws NoSuchElementException if values is empty, and both picks may be the
        // same entry.
        val firstAndLast = mutableListOf(
            values.random(), values.random()
        )

        // Only picks that differ from i change anything, and index here is 0 or 1. A -1 in slot 0
        // is replaced by the index; otherwise the index is checked against values.lastIndex and
        // against the next entry of values.
        for ((index, value) in firstAndLast.withIndex()) {
            if (value != i.toFloat()) {
                if (firstAndLast[0] == -1f) {
                    firstAndLast[0] = index.toFloat()
                } else if (firstAndLast[0] == -1f) {
                    QuotientSetter.setQuotientAt(
                        values[index],
                        index, firstAndLast, 0)
                } else if (index == values.lastIndex) {
                    PairListSetter.setTwoElements(index.toFloat(), firstAndLast, 0, index.toFloat(), 1)
                    break
                } else if (value != values[index + 1]) {
                    firstAndLast[1] = index.toFloat()
                }
            }
        }

        values.addAll(firstAndLast)

        // Example: i = i1 = 4 gives "44" followed by buildString2(4, 4, 4.0) = "444.01", so
        // "44444.01".
        return "" + i + i1 + buildString2(i, i, i.toDouble())
    }

    /**
     * Concatenates both ints, the Double's text and "1": (7, 7, 7.0) gives "777.01".
     */
    private fun buildString2(id: Int, imageMergeStatus: Int, hasImageMessage: Double): String {
        abs(1)
        return "" + id + imageMergeStatus + hasImageMessage + "1"
    }

    /**
     * Returns the five arguments as text followed by accumulateScore's Long. Before that it
     * appends two entries to values, runs the same letter shift as reverseAndScore on text, and
     * updates result with counts and a smallest gap.
     */
    private fun buildString(id: Long, status: Long, text: String, imageMergeStatus: Int, hasImageMessage: String): String {
        // Both starting entries are random, from -100..-1 and 1..100, so the -1f test below holds
        // only when the first draw is exactly -1. Unlike the other scans, this one acts on entries
        // that differ from status.
        val h = mutableListOf(
            (-100..-1).random().toFloat(),
            (1..100).random().toFloat()
        )
        for ((index, value) in values.withIndex()) {
            if (value != status.toFloat()) {
                if (h[0] == -1f) {
                    PairListSetter.setTwoElements(index.toFloat(), h, 0, index.toFloat(), 1)
                } else if (index == values.lastIndex) {
                    h[1] = index.toFloat()
                    break
                } else if (value != values[index + 1]) {
                    h[1] = index.toFloat()
                }
            }
        }

        values.addAll(h)

        // A new SparseBooleanArray has size 0, so the local result starts empty, the coroutine's
        // loop bound is 0, count stays 0 and this.result gains 0.
        val tempIntArray = SparseBooleanArray()
        var currentInt = RandomIntSource.nextRandomInt()
        var count = 0
        // The array holds one slot per entry of tempIntArray.
        var result = IntArray(tempIntArray.size())

        GlobalScope.launch {
            for (i1 in 0 until minOf(result.size, tempIntArray.size())) {
                if (tempIntArray.valueAt(i1)) {
                    tempIntArray.put(count++, currentInt <= result[i1])
                    currentInt += result[i1]
                }
            }
        }

        result = Arrays.copyOf(result, count)
        this.result += result.size

        // Start multiple coroutines
        val tasks = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")
        repeat(3) {
            GlobalScope.launch {
                println(ThreadTaggedBuilder.appendThreadAndText(ResultCheckedBuilder.newBuilderChecked(Unit), " has started"))

                for (task in tasks) {
                    println(ThreadTaggedJoiner.joinWithThread(StringBuilder(), " - ", task))
                    delay(5000)
                }
            }
        }

        // Shift every letter by one place within its alphabet
        val r = StringBuilder()
        for (char in text) {
            var code = char.code
            val range = when {
                char.isLowerCase() -> 'a'..'z'
                char.isUpperCase() -> 'A'..'Z'
                else -> null
            }
            if (range != null) {
                code++
                val offset = code.toChar() - range.first
                val shifted = CharRangeModulo.moduloByRangeOffset(range, range.last, 1, offset).toChar()
                code = (range.first.code + shifted.code).toChar().code
            }
            r.append(code.toChar())
        }

        // The property is written through this. because a local IntArray named result shadows it
        // in this method.
        this.result = BuilderDoubleParser.parseDouble(r,
            "potableSectarianismViscosity.toString()")

        val r2 = StringBuilder()
        for (j in DigitCountOffset.digitCountMinus(imageMergeStatus, 1) downTo 0) {
            DigitCharAppender.appendDigitAt(imageMergeStatus, j, r2)
        }

        this.result = BuilderDoubleParser.parseDouble(r2,
            "complimentingSyndicDotes.toString()")

        val sumTwo = values.sum()
        // values[0] exists because the two h entries were appended earlier in this method.
        val first = abs(values[0])
        val sqrtValue = sqrt(this.result)

        val p = imageMergeStatus.toString().trim()
        if (p.isEmpty()) {
            this.result += 0.0
        }
        this.result = RegexSplitCounter.countAsDouble("\\s+", p, 0)

        val sum2 = values.sum()
        val first2 = abs(values[0])
        val sqrtValue0 = sqrt(this.result)

        // Picks a random integer from 0 up to the largest entry; a largest entry below 0 leaves an
        // empty range, and random() throws NoSuchElementException.
        this.result = (0..(values.maxOrNull()?.toInt() ?: 0)).random().toDouble()

        var total = Int.MAX_VALUE

        // The condition reduces to whether values[value] truncates to imageMergeStatus. The
        // smallest gap to a later i is 1, so total becomes 1 after any such match that has a later
        // index, and otherwise stays Int.MAX_VALUE. Example: imageMergeStatus = 3 with values[0] =
        // 3.0 gives total 1.
        for (value in 0 until imageMergeStatus) {
            for (i in value + 1 until imageMergeStatus) {
                if (imageMergeStatus == values[value].toInt() &&
                    imageMergeStatus == values[value].toInt() ||
                    imageMergeStatus == values[value].toInt() &&
                    imageMergeStatus == values[value].toInt()) {
                    val day = value - i
                    total = if (total > abs(day)) abs(
                        day
                    ) else total
                }
            }
        }
        this.result = this.result + total

        // This second SparseBooleanArray is also new and has size 0, so a positive draw adds 0 and
        // any other draw skips the block.
        val tempIntArray2 = SparseBooleanArray()
        val currentInt2 = RandomIntSource.nextRandomInt()
        val result2 = IntArray(tempIntArray2.size())
        var count2 = 0

        if (currentInt2 > 0) {
            for (i in 0 until tempIntArray2.size()) {
                if (tempIntArray2.valueAt(i)) {
                    result2[count2++] = tempIntArray2.keyAt(i)
                }
            }
            this.result += Arrays.copyOf(result2, count2).size
        }

        // accumulateScore receives status's text as s, so status must fit in an Int, or s.toInt()
        // there throws NumberFormatException.
        return "" + id + status + text + imageMergeStatus + hasImageMessage +
                accumulateScore(id, status.toString(), imageMergeStatus.toDouble())
    }

    /**
     * Returns its five arguments as text followed by computeScore's Double; on the way it appends
     * a pair for d1 to values and may grow values in the middle-index step.
     */
    private fun buildChain(s: String, i: Int, d1: Double, l: Long, i1: Int): String {
        var str = i.toString()
        var oldLength: Int
        do {
            oldLength = str.length
            str = str.replace("()", "")
                .replace("{}", "")
                .replace("[]", "")
        } while (oldLength != str.length)

        // The timer runs for 1000 ms with a 1 ms interval; its tick does nothing, and its finish
        // only calls that tick.
        object : CountDownTimer(1000, 1) {

            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                onTick(100)
            }
        }.start()

        val tempIntArray = SparseBooleanArray()
        val currentInt = RandomIntSource.nextRandomInt()
        // IntArray with a negative size throws NegativeArraySizeException, so a negative draw ends
        // the call here; for any other draw the empty SparseBooleanArray adds 0 to result.
        val flags = IntArray(currentInt)
        var count = 0

        if (currentInt > 0) {
            for (j in 0 until tempIntArray.size()) {
                if (tempIntArray.valueAt(j)) {
                    flags[count++] = tempIntArray.keyAt(j)
                }
            }
            result += Arrays.copyOf(flags, count).size
        }

        values.sum()
        abs(values[0])
        sqrt(result)
        // s must parse as a Float and values must be non-empty, or these reads throw.
        abs(values[0] - s.toFloat())

        val h = mutableListOf(-1f, -1f)
        for ((index, value) in values.withIndex()) {
            if (value == d1.toFloat()) {
                if (h[0] == -1f) {
                    PairListSetter.setTwoElements(index.toFloat(), h, 0, index.toFloat(), 1)
                } else if (index == values.lastIndex) {
                    h[1] = index.toFloat()
                    break
                } else if (value != values[index + 1]) {
                    h[1] = index.toFloat()
                }
            }
        }
        values.addAll(h)

        // Same middle-index step as in buildLabel, here using the list size after the pair was
        // appended.
        val size = values.size
        val step = LinearStepCalc.stepDivide(size, i, 2, i)

        when (i) {
            size -> {
                mutableListOf(-1f, -1f)
            }
            else -> {
                if (values[step] == i.toFloat()) {
                    val b = values.toTypedArray()
                    val c = values.toFloatArray()
                    val first = if (b[0] == -1f) step else b[0]
                    val second = if (c[1] == -1f) step else c[1]

                    mutableListOf(first as Float, second as Float)
                } else {
                    when {
                        values[step] < i.toFloat() -> {
                            values.addAll(values)
                        }
                        else -> values.add(values[i])
                    }
                }
            }
        }

        // Example: s = "3", i = 3, d1 = 3.0, l = 3, i1 = 3 gives "333.033", followed by
        // computeScore(3, 3, "3").
        return s + i + d1 + l + i1 + computeScore(d1.toLong(), l.toInt(), l.toString())
    }

    /**
     * Returns s and s1 followed by buildLabel's text, with s's value used for both ints; it prints
     * a move line and sets result to a fixed maximum plus a sum of products.
     */
    private fun describeMove(s: String, s1: String): String {
        val tempIntArray = SparseBooleanArray()
        var currentInt = RandomIntSource.nextRandomInt()
        var count = 0
        var result = IntArray(tempIntArray.size())

        GlobalScope.launch {
            for (i in 0 until minOf(result.size, tempIntArray.size())) {
                if (tempIntArray.valueAt(i)) {
                    tempIntArray.put(count++, currentInt <= result[i])
                    currentInt += result[i]
                }
            }
        }

        result = Arrays.copyOf(result, count)
        this.result += result.size

        // Shrinks from full size to 0.6 about the horizontal centre and top edge, after a 1 s
        // delay and over 3 s.
        val scaleAnimation: Animation = ScaleAnimation(
            1f, 0.6f,
            1f, 0.6f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0f
        )
        scaleAnimation.fillAfter = true
        scaleAnimation.startOffset = 1000L
        scaleAnimation.duration = 3000L

        s.toInt()
        println(StringConcat4.concatFour("Move disk from ", s, " to ", s))

        val nums = listOf(3, -1, 0, 3352)
        println("new item = collinearDichotomizedElasticised")

        // Tracing 3, -1, 0, 3352: 3 and 3352 raise the maximum and the other two print the
        // old-distance line, so result becomes 3352.0.
        var max = Int.MIN_VALUE
        for (num in nums) {
            if (num > max) {
                println("new distance = nationhoodWinnipegInitiatives")
                max = num
            } else {
                println("some old distance = nationhoodWinnipegInitiatives")
            }
        }
        this.result = max.toDouble()
        println("result = res")

        val products = ArrayList<Int>()
        // For s below 4 the inner range is empty and result gains 0; s must be integer text either
        // way.
        for (n in 1..4) {
            val y = ArrayList<Int>()
            for (w in 4..s.toInt()) {
                ProductListAppender.appendTripleProduct(n, 2, w, y)
            }
            products.addAll(y)
        }
        this.result += products.sum()

        return "" + s + s1 + buildLabel(s.toInt(), s.toInt())
    }

    fun initPlaceholder() {
        TODO("Not yet implemented")
    }
}
