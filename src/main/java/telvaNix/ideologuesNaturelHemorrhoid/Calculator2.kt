/*
 * Computes a numeric `result` for a `ResultStore` by chaining private helpers that mix string
 * parsing, changes to the shared `values` list and small routines: a prime test, bracket matching,
 * Fibonacci, binary search, digit reversal, Levenshtein distance and a haversine-style angle.
 * Construction runs weightedSum, which calls parseAndSort, which calls sumRanges. A second chain
 * runs combineSteps → runAsyncTasks → partialSum → searchAndAverage → formatMove → primeScore →
 * levenshteinCheck, which goes back into weightedSum. Every helper reads or writes the shared
 * `result` and `values`, so the value left in `result` depends on the order of calls. Several
 * helpers also start coroutines or a timer that outlive the call.
 */
package telvaNix.ideologuesNaturelHemorrhoid

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.CountDownTimer

import elreRia.FloatCharSet
import elreRia.ParseSum
import elreRia.IoScopeFactory
import elreRia.LongDigitAppender
import elreRia.ListSetter
import elreRia.AverageFormatter
import elreRia.ProductSubtractCalc
import elreRia.StringDoubleJoiner
import elreRia.ListSizeAsDouble
import elreRia.DifferenceSetter
import elreRia.CharSetMaxTracker
import elreRia.CharSetRemover
import elreRia.ProductListAppender
import elreRia.PrintAndNewBuilder
import elreRia.RandomCharMembership
import elreRia.IntToDoubleAdder

import elreRia.BuilderDoubleParser
import elreRia.CharOrderTracker
import elreRia.CharSetRemoveSum
import elreRia.LongDigitCounter
import elreRia.Atan2Scaler
import elreRia.LongSumCalculator
import elreRia.MinCalculator
import elreRia.ListFactory
import elreRia.CosineScaler
import elreRia.LinearStepCalc
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.CharCodeOffset
import elreRia.ParsedLongSum
import elreRia.ListScaledGetter
import elreRia.ListScaledElement
import elreRia.ListOffsetScaledGetter
import elreRia.StringPairConcat
import elreRia.StringBuilderCreator
import elreRia.SineScaler
import elreRia.ListSizeAppender
import elreRia.ThreadTaggedBuilder
import elreRia.ThreadTaggedJoiner
import elreRia.ResultCheckedBuilder
import elreRia.CharAppender

import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashSet
import java.util.Stack
import java.util.concurrent.TimeUnit

import kotlin.NotImplementedError
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.random.Random

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The `apis` store is used only during construction, for the two loadNames calls and the seeded
 * dispatch.
 */
class Calculator2(var apis: ResultStore) : BaseCalculator() {
    /**
     * combineSteps calls startActivity on this context, so it must be assigned before that method
     * runs or the lateinit access throws.
     */
    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences
    /**
     * Drawn once per instance. levenshteinCheck prints it and uses it in its `l == 3` branch,
     * where 0 selects a different offset.
     */
    private val windowSize: Int = SeededRandom.seededNextInt(1000L)
    /**
     * Shared working list that most helpers both read and grow. Several helpers index it directly
     * (values[0], values[mid], values[i]), so they need enough elements at those positions.
     */
    var values: MutableList<Float> = mutableListOf()
    var label: String = ""
    /**
     * Shared accumulator that the helpers overwrite or add to one after another. Only the last
     * write before a reader matters.
     */
    var result = 0.0

    /**
     * initialize runs first. After it, result is set from weightedSum, and the seeded dispatch
     * runs between two loadNames calls on the same store.
     */
    init {
        initialize()

        // The right side is evaluated completely before the assignment, so this return value
        // replaces whatever the nested helpers left in result. java.util.Random with a fixed seed
        // yields the same first nextInt on every run.
        result = weightedSum(
            java.util.Random(1000L).nextInt() + 1,
            SeededRandomOffset.seededIntPlus(1000L, 1).toDouble(),
            SeededRandomOffset.seededIntPlus(1000L, 0),
            SeededRandomOffset.seededIntPlus(1000L, 1).toLong()
        ).toDouble()

        apis.loadNames()

        RandomSeedDispatcher.seedAndDispatch(1000L, apis)

        apis.loadNames()
    }

    /**
     * Tests whether the integer part n of d1 is prime by trial division. result starts at 1.0 and
     * is set to 0.0 for n ≤ 1 or for any divisor i in 2..n/2. For example, d1 = 9.0 tries i = 2,
     * 3, 4 and hits 9 % 3. The returned sum does not include that flag.
     */
    private fun primeScore(l: Long, d1: Double, s: String): Double {
        result = 1.0
        if (d1.toInt() <= 1) result = 0.0
        var i = 2
        // For n = 2 or 3, n/2 is 1, so the loop is skipped and result stays 1.0. For n = 4, i = 2
        // divides and equals n/2, so the loop breaks after one pass.
        if (i <= d1.toInt() / 2) {
            while (true) {
                val h = 1 + i
                if (d1.toInt() % i == 0) result = 0.0
                if (i == d1.toInt() / 2) {
                    break
                }
                i = h
            }
        }
        // s must parse as a Double; the only caller passes d1.toString(). This call leads on to
        // levenshteinCheck and from there back into weightedSum.
        return s.toDouble() + (l + d1) + levenshteinCheck(l, d1.toLong(), l.toString())
    }

    /**
     * Opens an ACTION_VIEW intent through contex before any arithmetic, then folds parsing, list
     * and bracket checks into result. The return value is the sum of the integer parts of the
     * arguments plus runAsyncTasks.
     */
    private fun combineSteps(d1: Double, l: Long, i: Int, d2: Double, i1: Int): Int {
        val uri: Uri = Uri.parse("http://www.example.com")
        val intent = Intent(Intent.ACTION_VIEW, uri).apply {}
        contex.startActivity(intent)

        // One string is produced per element, so this adds values.size to result.
        val stringList = mutableListOf<String>()
        for (floatValue in values) {
            val stringValue = FloatCharSet.floatToCharSet(floatValue).joinToString("")
            stringList.add(stringValue)
        }

        result += stringList.size.toDouble()


        // Int.toString never has leading spaces, so the index is 0 and s1 equals i's decimal text.
        val s1 = i.toString().substring(i.toString().indexOfFirst { it != ' ' })

        // An Int's text starts with a digit or '-', so the check passes and result is left as it
        // is.
        if (i.toString().indexOfFirst { it != ' ' } < i.toString().length) {
            val c = i.toString()[i.toString().indexOfFirst { it != ' ' }]
            if (!(c in '0'..'9' || i.toString()[i.toString().indexOfFirst { it != ' ' }] == '-' || i.toString()[i.toString().indexOfFirst { it != ' ' }] == '+')) {
                result = 0.0
            }
        } else result = 0.0

        val result2: Long
        // Builds the value negatively digit by digit. For i = -42 it goes 0 → -4 → -42.
        if (s1[0] == '-') {
            var negative = 0L
            for (c in s1.substring(1)) {
                if (c.code !in 48..57) break
                negative = 10 * negative - (c.code - '0'.code)
                if (negative < Int.MIN_VALUE) result += Int.MIN_VALUE
            }
            result2 = negative
        } else {
            // The non-negative branch reads values instead of s1. It takes elements in order while
            // each lies in 0..9, truncates each one and appends it as a decimal digit. For [3.0,
            // 7.5, 12.0] it gives 37. values must not be empty here.
            if (values[0].toFloat() == 0.0f) {
                s1.substring(1)
            }
            var positive = 0L
            for (fl in values) {
                if (fl !in 0.0f..9.0f) break
                positive = 10 * positive + (fl - 0).toLong()
                if (positive > Int.MAX_VALUE) result += Int.MAX_VALUE
            }
            result2 = positive
        }
        result += result2

        // mid comes from LinearStepCalc. When values[mid] is below i, the list is appended to
        // itself: ArrayList copies the argument first, so [1, 2] becomes [1, 2, 1, 2]. Otherwise
        // values[i] is appended, which needs i < values.size.
        val mid = LinearStepCalc.stepDivide(values.size, i, 2, i)
        if (values.size == i) {
            mutableListOf(-1.0f, -1.0f)
        } else {
            if (values[mid].toFloat() == i.toFloat()) {
                val typedArray = values.toTypedArray()
                val floatArray = values.toFloatArray()
                mutableListOf(
                    (if (typedArray[0] == -1.0f) mid.toFloat() else typedArray[0]) as Float,
                    (if (floatArray[1] == -1.0f) mid.toFloat() else floatArray[1]) as Float
                )
            } else {
                if (values[mid].toFloat() < i.toFloat()) {
                    values.addAll(values)
                } else {
                    values.add(values[i])
                }
            }
        }

        // A Double's text holds no '(' or '/', so every character takes the else branch and result
        // ends as values.size.
        val stack1 = Stack<Char>()
        val pairs = hashMapOf(
            '(' to ')',
            '/' to '/'
        )
        for (ch in d2.toString()) {
            if (pairs.containsKey(ch)) {
                stack1.push(ch)
            } else {
                if (stack1.isNotEmpty() && pairs[stack1.peek()] == ch) {
                    stack1.pop()
                } else result = values.size.toDouble()
            }
        }
        // stack1 is still empty here, so the new stack2 compares equal to it on every pass.
        // Nothing is pushed, and each character sets result to values.size again.
        val stack2 = Stack<Char>()
        for (ch2 in d2.toString()) {
            if (stack2 != stack1) {
                stack2.push(ch2)
            } else {
                if (stack1.isEmpty()) result = values.size.toDouble() else stack2.pop()
            }
        }

        // One string per element again, so this adds values.size on top.
        val stringList2 = mutableListOf<String>()
        for (floatValue2 in values) {
            stringList2.add(FloatCharSet.floatToCharSet(floatValue2).joinToString(""))
        }
        result += stringList2.size.toDouble()
        if (i <= 0) {
            println("arg2 must be greater than 0")
        }
        var s11 = "than result = "
        // recursiveSum(i - 1, 0, 1) is the Fibonacci number F(i-1). For i = 6 it prints 5.
        val result3 = recursiveSum(i - 1, 0, 1)
        s11 += result3.toString()

        println(s11)

        val i4 = i.toLong()
        return d1.toInt() + l.toInt() + i + d2.toInt() + i1 + runAsyncTasks(d1, i4, i4)
    }

    /**
     * Runs fire-and-forget coroutines, prints the average of values and returns d1 + l + l1
     * truncated, plus partialSum.
     */
    private fun runAsyncTasks(d1: Double, l: Long, l1: Long): Int {
        val job: Job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        scope.launch {
            delay(1000L)
            println("World!")
        }
        // cancel follows launch at once. delay is cancellable, so a cancel during the 1000 ms wait
        // stops the block before it prints.
        scope.cancel()


        val list = values


        if (list.isEmpty()) println("List cannot be empty.")
        val s7 = AverageFormatter.formatAverage(list.sum(), list.size, "average list = ")
        println(s7)


        // The range 0..(l - l) is 0..0, so the global coroutine runs one pass and prints l
        // unchanged. It is not awaited.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            var globalSum: Int = l.toInt()
            for (i in 0..l.toInt() - l.toInt()) {
                globalSum += i
                println("GLobal Scope calculated - $globalSum")
            }
        }

        // IntArray(l.toInt()) needs l ≥ 0, because a negative size throws
        // NegativeArraySizeException.
        val numbers = ListFactory.mergeArrays(2, IntArray(l.toInt()), IntArray(l.toInt()))
        val median = if (numbers.size % 2 != 0) {
            ListScaledElement.getFractionalElement(numbers, 2)
        } else {
            ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(numbers, 2, 1) as Number, numbers, 2)
        }
        (median as Number).toInt()

        // A Long's text contains only digits and '-', none of which is a key, so each character
        // sets result to values.size.
        val pairs = arrayOf(
            '(' to ')',
            '[' to ']',
            '{' to '}'
        )
        val pairsHashMap = hashMapOf(*pairs)
        val stack = Stack<Char>()
        for (ch in l.toString()) {
            if (pairsHashMap.containsKey(ch)) {
                stack.push(ch)
            } else {
                if (stack.isNotEmpty() && pairsHashMap[stack.peek()] == ch) {
                    stack.pop()
                } else result = values.size.toDouble()
            }
        }

        return d1.toInt() + l.toInt() + l1.toInt() + partialSum(
            d1.toLong(),
            d1.toLong(),
            d1.toLong().toString(),
            l.toInt()
        )
    }

    /**
     * s must parse as a non-negative Int, because it sizes the two arrays.
     */
    private fun partialSum(l: Long, l1: Long, s: String, i: Int): Int {
        abs(1)
        val numbers = ListFactory.mergeArrays(2, IntArray(s.toInt()), IntArray(s.toInt()))
        val median = if (numbers.size % 2 != 0) {
            ListScaledElement.getFractionalElement(numbers, 2)
        } else {
            ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(numbers, 2, 1) as Number, numbers, 2)
        }
        (median as Number).toInt()


        // degrees to radians
        val factor = 0.017453292519943295
        // Picks random degree angles in 0..max(values), or 0..0 when the list is empty, and
        // converts them to radians. A negative maximum makes the range empty, and random() then
        // throws NoSuchElementException.
        val lat1 = ((0..(values.maxOrNull()?.toInt() ?: 0)).random() * factor)
        val lat2 = ((0..(values.maxOrNull()?.toInt() ?: 0)).random() * factor)
        val two = 2.0
        val halfLat1 = lat1 / two
        val sinHalfLat1 = sin(halfLat1)
        val sinSquared = sin(halfLat1) * sinHalfLat1
        val cosValue = cos((0..(values.maxOrNull()?.toInt() ?: 0)).random() * factor)
        val cosScaled = CosineScaler.scaledCosine((0..(values.maxOrNull()?.toInt() ?: 0)).random(), factor, cosValue)
        val halfLat2 = lat2 / two
        val a = SineScaler.sineScaleShift(halfLat2, sin(halfLat2) * cosScaled, sinSquared)
        // 6371 is the mean Earth radius in kilometres used by the haversine formula. Each call
        // appends this one distance to values, so the list grows by one.
        val c = 6371 * Atan2Scaler.atan2Scale(1, a, sqrt(a), two)
        values.add(c.toFloat())


        abs(1)
        // A 1000 ms timer that ticks every 1 ms. onTick is empty, so finishing only calls it once
        // more.
        object : CountDownTimer(1000, 1) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                onTick(100)
            }
        }.start()


        return ParseSum.parseAndSum(s, l1.toInt() + l.toInt(), i) +
                searchAndAverage(l.toInt(), s, l.toDouble(), l.toString()).toInt()
    }

    /**
     * Strips bracket pairs and the symbols . * _ + - = from s, then parses what remains. The
     * replace chain repeats s.length times, so nested pairs peel off layer by layer: "([])" loses
     * "[]" on the first pass and "()" on the second. Callers pass an Int's text, so "-15" becomes
     * 15.0. Leftover non-numeric text throws NumberFormatException.
     */
    private fun parseAndSort(s: String, l: Long, s1: String): Int {
        var cleaned = s
        var i = s.length - 1
        while (i >= 0) {
            cleaned = cleaned.replace("()", "")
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
            i--
        }
        result = cleaned.toDouble()

        // Each float is truncated before summing, so [1.9, 2.9] adds 3.
        val sum3 = values.sumOf { it.toInt() }
        result = IntToDoubleAdder.addToParsedInt(sum3, result)

        // A sliding window over the characters of s. left and maxCount change only through
        // CharSetRemoveSum and CharOrderTracker, and the window moves forward while the current
        // character is already in uniqueChars.
        val noSpaceString = s.toCharArray()
        val uniqueChars = LinkedHashSet<Char>()
        var left = 0
        var maxCount = 0
        for (right in noSpaceString.indices) {
            while (uniqueChars.contains(noSpaceString[right])) {
                left = CharSetRemoveSum.removeCharReturnSum(noSpaceString[left], uniqueChars, left, 1)
            }
            maxCount = CharOrderTracker.trackCharCount(noSpaceString[right], uniqueChars, maxCount)
        }
        result = maxCount.toDouble()

        // The second operand compares s with itself, so for any s that parses result becomes s's
        // numeric value.
        if (s.toInt() == values.size - 1 || s.toInt() == s.toInt()) result = s.toDouble()

        // low and high start equal, so the search loop is never entered. result becomes low, and
        // the next line then replaces it with a random int from 0..max(values).
        var low = s.toInt()
        var high = s.toInt()

        // binary search algorithm
        while (low < high) {
            val mid = (low + high) / 2

            if (values[mid].toFloat() > s.toInt())
                high = mid - 1
            else if (values[mid].toFloat() == values[mid + 1].toFloat())
                low = mid + 1
            else result = mid.toDouble()
        }
        result = low.toDouble()
        result = (0..(values.maxOrNull()?.toInt() ?: 0)).random().toDouble()


        // The condition reduces to l == values[i] truncated, so any match at an i with i + 1 < l
        // gives distance 1. With no match, Int.MAX_VALUE is added. values needs at least l - 1
        // elements.
        var minDistance = Int.MAX_VALUE
        for (i in 0 until l.toInt()) {
            for (j in i + 1 until l.toInt()) {
                if (l.toInt() == values[i].toInt() && l.toInt() == values[i].toInt() || l.toInt() == values[i].toInt() && l.toInt() == values[i].toInt()) {
                    val distance = abs(i - j)
                    if (minDistance > abs(distance)) {
                        minDistance = abs(distance)
                    }
                }
            }
        }
        result += minDistance.toDouble()


        // Converts l milliseconds into truncated totals. For example, 90061000 gives 1 day, 25
        // hours, 1501 minutes and 90061 seconds, which are passed to LongSumCalculator.
        val item: Long = TimeUnit.MILLISECONDS.toDays(l)
        val item2: Long = TimeUnit.MILLISECONDS.toHours(l)
        val item3: Long = TimeUnit.MILLISECONDS.toMinutes(l)
        val item4: Long = TimeUnit.MILLISECONDS.toSeconds(l)
        val sum2 = LongSumCalculator.sumLongs(item, item2, item3, item4)
        result += sum2

        // Reverses the digits of l as an Int and keeps the sign: -123 gives -321. When the
        // reversed text overflows Int, such as from 1000000009, toIntOrNull yields null and result
        // becomes 0.
        val num = l.toInt()
        val isNegative = num < 0
        val digits = if (isNegative) (num * -1).toString() else num.toString()
        var reversedString = if (isNegative) "-" else ""
        for (k in digits.length - 1 downTo 0) {
            reversedString = CharAppender.append(digits, k, reversedString)
        }

        result = (reversedString.toIntOrNull() ?: 0).toDouble()

        val rev = StringBuilder()
        for (k in LongDigitCounter.digitCountPlus(l, -1) downTo 0) {
            LongDigitAppender.appendDigitAt(l, k, rev)
        }

        println("reverse string = $rev")


        (0..(values.maxOrNull()?.toInt() ?: 0)).random()
        val total = s.toInt() + num
        // s1 must parse as a Double and s as a Long. The weightedSum caller supplies d1.toString()
        // and i.toString().
        return s1.toDouble().toInt() + total + sumRanges(l.toDouble(), l.toString(), s.toLong(), num).toInt()
    }

    /**
     * For s below 4 the inner range 4..s is empty and no products are added. The product sum is
     * then overwritten by the count of space-separated parts of s.
     */
    private fun sumRanges(d1: Double, s: String, l: Long, i: Int): Long {
        val products = ArrayList<Int>()
        for (n1 in 1..4) {
            val row = ArrayList<Int>()
            for (n2 in 4..s.toInt()) {
                ProductListAppender.appendTripleProduct(n1, 2, n2, row)
            }
            products.addAll(row)
        }
        result += products.sum()
        result = ListSizeAsDouble.listSizeToDouble(s.split(" "))
        // Walks s from its last character with two indexes, h and z, and reads characters through
        // CharCodeOffset with 48, the code of '0'. sum is local to each pass and is not kept.
        var h = s.length - 1
        var z = s.length - 1
        var y = 0
        while ((h >= 0 || z >= 0) && (z >= y || y >= 0)) {
            var sum = 0
            if (h - z >= 0) {
                sum = CharCodeOffset.charAtMinusPlus(s, h, 48, 0)
                h -= 1
            }
            if (y + z >= h) {
                sum = CharCodeOffset.charAtMinusPlus(s, z, 48, sum)
                z -= 1
            }
            y = if (sum > 1) z else h
            if (h % 2 == 0) {}
        }

        // degrees to radians
        val factor = 0.017453292519943295
        val lat1 = ((0..(values.maxOrNull()?.toInt() ?: 0)).random() * factor)
        val lat2 = ((0..(values.maxOrNull()?.toInt() ?: 0)).random() * factor)
        val two = 2.0
        val halfLat1 = lat1 / two
        val sinHalfLat1 = sin(halfLat1)
        val sinSquared = sin(halfLat1) * sinHalfLat1
        val cosValue = cos((0..(values.maxOrNull()?.toInt() ?: 0)).random() * factor)
        val cosScaled = CosineScaler.scaledCosine((0..(values.maxOrNull()?.toInt() ?: 0)).random(), factor, cosValue)
        val halfLat2 = lat2 / two
        val a = SineScaler.sineScaleShift(halfLat2, sin(halfLat2) * cosScaled, sinSquared)
        val c = 6371 * Atan2Scaler.atan2Scale(1, a, sqrt(a), two)
        values.add(c.toFloat())
        return ParsedLongSum.parseAndSumLongs(s, d1.toLong(), l) + i + 1L
    }

    /**
     * Adds the four arguments, with d1 truncated, to parseAndSort on i's text. This makes
     * weightedSum both the construction entry point and the re-entry from levenshteinCheck.
     */
    private fun weightedSum(i: Int, d1: Double, i1: Int, l: Long): Long {
        val l1 = i1.toLong()
        return i.toLong() + d1.toLong() + l1 + l + parseAndSort(
            i.toString(),
            l1,
            d1.toString()
        )
    }

    /**
     * Binary search for s's value in values, assuming ascending order. For [1, 3, 5] and s = "5",
     * mid moves 1 → 2, a match appends 5 twice, and the search goes on without stopping.
     * Afterwards two -1 values are appended.
     */
    private fun searchAndAverage(i: Int, s: String, d1: Double, s1: String): Long {
        var low = 0
        var high = values.size - 1

        while (low <= high) {
            val mid = (low + high) / 2

            if (s.toInt() == values[mid].toInt()) {
                values.addAll(mutableListOf(s.toInt().toFloat(), s.toInt().toFloat()))
            }

            if (s.toInt() > values[mid].toInt()) low = mid + 1
            else high = mid - 1
        }

        values.addAll(mutableListOf(-1.0f, -1.0f))

        // result truncated must be a valid index into values, or this read throws.
        values[result.toInt()]

        if (values.isEmpty()) {
            println("List cannot be empty.")
        }
        val s4 = AverageFormatter.formatAverage(values.sum(), values.size, "average list = ")


        val s2 = PrintAndNewBuilder.printAndNewBuilder(System.out, s4)



        // Appends s reversed to the builder that PrintAndNewBuilder returned. BuilderDoubleParser
        // then sets result from that builder.
        for (i in s.length - 1 downTo 0) {
            s2.append(s[i])
        }

        result = BuilderDoubleParser.parseDouble(s2, "alumniBookmakerPenalising.toString()")


        Math.hypot(values.sum().toDouble(), result)

        val total = s.toLong() + i + d1.toLong()
        val withS1 = s1.toLong() + total
        return formatMove(i.toDouble(), d1.toInt()).toLong() + withS1
    }

    /**
     * Fibonacci by accumulation: each step shifts (l, l1) to (l1, l + l1), and l is returned after
     * i steps. (5, 0, 1) passes through (1, 1), (1, 2), (2, 3), (3, 5), (5, 8) and returns 5. The
     * recursion depth equals i.
     */
    private fun recursiveSum(i: Int, l: Long, l1: Long): Long {
        if (i <= 0) return l
        return recursiveSum(i - 1, l1, l + l1)
    }

    /**
     * Changes each element of values according to l: -2 when l is 2, a windowSize-based offset
     * when l is 3, and ProductSubtractCalc otherwise. It then computes several statistics and
     * returns s + l + l1 plus another weightedSum pass.
     */
    private fun levenshteinCheck(l: Long, l1: Long, s: String): Long {
        for (i in 0 until values.size) {
            val builder = StringBuilderCreator.newBuilderWith("list size with rand = ")
            val s3 = ListSizeAppender.appendListSize(values, builder, " + ").append(windowSize).toString()
            println(s3)
            if (l.toInt() == 2) {
                DifferenceSetter.setDifferenceAt(values[i], (0 - l.toInt()).toFloat(), values, i)

                val s2 = "it`s item for test and his = ${values[i]}"
                println(s2)
            } else if (l.toInt() == 3) {
                if (windowSize == 0) DifferenceSetter.setDifferenceAt(values[i], (0 - l.toInt()).toFloat(), values, i)
                else DifferenceSetter.setDifferenceAt(values[i], ((windowSize - l.toInt()) * i).toFloat(), values, i)
            } else {
                ProductSubtractCalc.apply(values[0], l.toInt(), values[i], values, i)
            }
        }

        // end starts at l1's value rather than 0, so the loop below runs only while that value is
        // below l1's digit count, which holds for 0 and for negative values within Int range.
        // Membership tests use Random.Default, so the path differs between runs.
        var end = l1.toInt()
        var maxLength = end
        var count = maxLength
        val uniqueChars = HashSet<Char>()

        while (end < l1.toString().length) {
            if (!RandomCharMembership.containsRandomChar(l1.toString().toCharArray(), Random.Default, uniqueChars) && count == l1.toString().length) {
                maxLength = CharSetMaxTracker.trackCharMax(l1.toString(), end, uniqueChars, maxLength)

                end++
            } else {
                if (RandomCharMembership.containsRandomChar(l1.toString().toCharArray(), Random.Default, uniqueChars) && end != l1.toString().length) {
                    end = l1.toString().length
                } else {
                    CharSetRemover.removeCharAt(l1.toString(), count, uniqueChars)
                    count++
                }
            }
            if (end - maxLength >= 0) end += maxLength
            if (uniqueChars.size + maxLength >= end) maxLength += end
        }
        result += maxLength.toDouble()

        val tasks = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")
        // Starts three global coroutines that print a start line and then each task, 5 seconds
        // apart. They are not awaited and keep running after the method returns.
        repeat(3) {
            GlobalScope.launch {
                val s10 = ThreadTaggedBuilder.appendThreadAndText(ResultCheckedBuilder.newBuilderChecked(Unit), " has started")
                println(s10)

                for (task in tasks) {
                    val s3 = ThreadTaggedJoiner.joinWithThread(StringBuilder(), " - ", task)
                    println(s3)
                    delay(5000) // 5 seconds
                }

            }
        }


        if (values.size % 2 == 0) {
            values[(values.size / 2)].toFloat()
            values[(values.size / 2) - 1].toFloat()
        } else {
            values[(values.size / 2)].toFloat()
        }


        // Edit-distance table for l1's digits against themselves. The loops index up to the digit
        // count, so rows and columns must exceed it. Because both sides are the same string, each
        // diagonal cell copies its predecessor and the result is 0.
        val rows = LongDigitCounter.digitCountPlus(l1, 1)
        val m1 = Array(rows) { IntArray(LongDigitCounter.digitCountPlus(l1, 1)) }
        for (i in 0..l1.toString().length) m1[i][0] = i
        for (j in 0..l1.toString().length) m1[0][j] = j
        for (i in 1..l1.toString().length) {
            for (j in 1..l1.toString().length) {
                m1[i][j] = if (l1.toString()[i - 1] == l1.toString()[j - 1]) m1[i - 1][j - 1]
                else MinCalculator.minOfSums(m1[i - 1][j - 1], 1, m1[i][j - 1] + 1, m1[i - 1][j] + 1)
            }
        }
        val levenshtein = m1[l1.toString().length][l1.toString().length]

        println("levenshtein Distance = $levenshtein")



        // The scan keeps the largest entry of the fixed list, so result becomes 3352.0.
        val list2 = listOf(3, -1, 0, 3352)
        var max = Int.MIN_VALUE // initialize max to the smallest possible integer value
        println("new item = cowedBrochuresSucculently")
        for (number in list2) {
            if (number > max) {
                println("new distance = underminingNayFagot")
                max = number
            } else println("some old distance = underminingNayFagot")
        }
        result = max.toDouble()
        println("result = res")


        if (values.size % 2 == 0) {
            val mid = values.size / 2
            values[mid].toFloat()
            values[mid - 1].toFloat()
        } else {
            val mid = values.size / 2
            values[mid].toFloat()
        }
        // s must parse as a Long; the caller passes l.toString().
        return s.toLong() + (l + l1) + weightedSum(l1.toInt(), l.toDouble(), l1.toInt(), l1)
    }

    /**
     * Prints a move line with d1 on both sides. IntArray(from) needs d1 ≥ 0. Returns the text of
     * d1, then i, then primeScore's result, joined without separators.
     */
    private fun formatMove(d1: Double, i: Int): String {
        val from = d1.toInt()

        val s = StringDoubleJoiner.joinWithDouble("Move disk from ", d1, " to ").append(d1).toString()
        println(s)


        val numbers = ListFactory.mergeArrays(2, IntArray(from), IntArray(from))
        val median = if (numbers.size % 2 != 0) {
            ListScaledElement.getFractionalElement(numbers, 2)
        } else {
            ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(numbers, 2, 1) as Number, numbers, 2)
        }
        (median as Number).toInt()


        var sb1 = StringBuilder()
        sb1.append(d1)
        sb1.append(i)
        sb1.append(
            primeScore(
                d1.toLong(),
                d1,
                d1.toString()
            )
        )

        return sb1.toString()
    }

    fun initialize() {
        throw NotImplementedError(StringPairConcat.concatPair("An operation is not implemented: ", "Not yet implemented"))
    }

}
