/*
 * Runs a fixed chain of private numeric and string routines over a shared float list, values, and
 * a scratch string, result, which most steps overwrite or append to while also printing to stdout.
 * The calls form one path: processInput, computeTotal, aggregateValues, threeSum, checkPrime,
 * describeAll, moveDisk, processList, analyzeString, countWithH. Each of these except countWithH
 * passes converted copies of its arguments to the next and folds that call's return into its own,
 * by addition or by string concatenation. The constructor separately runs countWithH and then
 * loads data through the injected ItemStore. sharedPrefs must be assigned before computeTotal
 * runs, and values must be nonempty wherever an element is read by index.
 */
package telvaNix.banishDemonsTow

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Point
import android.util.SparseBooleanArray
import android.view.animation.ScaleAnimation

import elreRia.ListFactory
import elreRia.QuotientAppender
import elreRia.CharSetTracker
import elreRia.RandomIntSource
import elreRia.Atan2Calculator
import elreRia.ListSetter
import elreRia.AnimationFillConfigurer
import elreRia.SeededRandom
import elreRia.FloatSumAppender
import elreRia.SeededRandomOffset
import elreRia.DifferenceSetter
import elreRia.CosineScaler
import elreRia.SineScaler
import elreRia.ProductListAppender
import elreRia.AnimationStarter
import elreRia.ParsedLongSum
import elreRia.RandomCharSetCheck
import elreRia.ListScaledElement
import elreRia.ParsedDivideOffset
import elreRia.ListIndexDuplicator
import elreRia.CharSetRemover
import elreRia.ListScaledGetter
import elreRia.ListFormatter
import elreRia.SubstringAppender

import java.io.IOException
import java.util.Locale

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.random.Random

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The init block first stores countWithH's return in result and then calls the ItemStore loaders
 * in order: loadLabels twice, then loadItem, then loadNames.
 */
class DemoRunner(apis: ItemStore) : BaseComponent() {
    lateinit var contex: Context
    lateinit var activity: Activity
    /**
     * Must be assigned before computeTotal runs; reading an unassigned lateinit property throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sharedPrefs: SharedPreferences
    var apis: ItemStore = apis
    /**
     * Drawn once per instance with a fixed seed; processList in mode 3 uses it, and a zero value
     * switches that mode to a plain offset of -3.
     */
    private val step = SeededRandom.seededNextInt(1000L)
    /**
     * Shared scratch text that nearly every method replaces; the += uses append the decimal text
     * of an Int, so "0" += 5 gives "05".
     */
    var result = "0"
    /**
     * Shared by all methods; checkPrime and processInput bubble-sort it in place, threeSum sorts
     * it and appends to it, and analyzeString appends one element.
     */
    var values: MutableList<Float> = ArrayList()
    var note = ""

    init {
        notYetImplemented()
        // java.util.Random with a fixed seed yields the same first nextInt on every construction,
        // so this first argument does not vary between instances.
        result = countWithH(
            (java.util.Random(1000L).nextInt() + 0).toLong(),
            SeededRandomOffset.seededIntPlus(1000L, 0).toLong(),
            SeededRandomOffset.seededIntPlus(1000L, 1).toLong(),
            SeededRandomOffset.seededIntPlus(1000L, 1),
            SeededRandomOffset.seededIntPlus(1000L, 0)
        ).toString()
        this.apis.loadLabels()
        this.apis.loadLabels()
        this.apis.loadItem(java.util.Random(1000L).nextInt())
        this.apis.loadNames()
    }

    /**
     * The return adds l1, l2 and i1, each truncated to Int, to processList(l2, l2), which
     * continues the chain.
     */
    private fun moveDisk(l1: Long, l2: Long, i1: Int): Int {
        val from = l2.toInt()
        println("Move disk from $l2 to $i1")
        // The random draw covers 0 to the truncated maximum of values; an empty list falls back to
        // 0, and the range 0..0 always yields 0.
        result = (0..(values.maxOrNull() ?: 0).toInt()).random().toString()
        var minDifference = Int.MAX_VALUE
        // Scans every index pair i < j below l1 for two entries that both truncate to l1, keeping
        // the smallest distance; for example, l1 = 3 with values [3, 1, 3.7] gives 2. When l1
        // exceeds values.size, the scan throws IndexOutOfBoundsException.
        for (i in 0 until l1.toInt()) {
            for (j in i + 1 until l1.toInt()) {
                if (l1.toInt() == values[i].toInt() && l1.toInt() == values[j].toInt()
                    || l1.toInt() == values[j].toInt() && l1.toInt() == values[i].toInt()) {
                    if (minDifference > abs(i - j)) {
                        minDifference = abs(i - j)
                    }
                }
            }
        }
        // If no pair matched, Int.MAX_VALUE's text, 2147483647, is what gets appended.
        result += minDifference

        // shift every letter by one within its alphabet
        val shifted = StringBuilder()
        for (char in l2.toString()) {
            var ch = char
            val range: CharRange? = if (char.isLowerCase()) {
                'a'..'z'
            } else if (char.isUpperCase()) {
                'A'..'Z'
            } else {
                null
            }
            if (range != null) {
                ch++
                val offset = ch - range.first
                // The modulo wraps past the end of the alphabet: 'z' becomes '{', giving offset
                // 26, and 26 % 26 = 0 maps it back to 'a'. Characters outside a-z and A-Z, such as
                // the digits and '-' of a Long's text, pass through unchanged.
                ch = range.first + offset % (range.last - range.first + 1)
            }
            shifted.append(ch)
        }
        result = shifted.toString()
        return l1.toInt() + from + i1 + processList(l2, l2).toInt()
    }

    /**
     * Returns the sum of all five arguments plus 1, with the Longs truncated to Int; the only
     * other effect is appending to result.
     */
    private fun countWithH(l1: Long, l2: Long, l3: Long, i1: Int, i2: Int): Int {
        // l3 is rendered as decimal text, which holds only digits and '-', so hCount is 0 and the
        // next line appends "0".
        val hCount = l3.toString().count { it == 'h' }
        result += hCount
        val start = l2.toInt()
        val t = HashSet<Char>()
        // i, count and removeIndex all start at l2 as an Int. The loop only runs when that start
        // is below the length of l2's own text. For l2 = 1000 the text "1000" has length 4, so the
        // loop is skipped and count stays 1000; l2 = 0 or a negative l2 enters it.
        var i = start
        var count = i
        var removeIndex = count
        while (i < l2.toString().length) {
            // The branch is picked by the outcome of the random-based check together with the
            // index values. The first branch advances i. The second branch jumps i to the text
            // length, which ends the loop. Otherwise removeCharAt is called and removeIndex moves
            // forward.
            if (!RandomCharSetCheck.containsRandomChar(l2.toString().toCharArray(), Random, t) && removeIndex == l2.toString().length) {
                count = CharSetTracker.trackCharMax(l2.toString(), i, t, count)
                i++
            } else if (RandomCharSetCheck.containsRandomChar(l2.toString().toCharArray(), Random, t) && i != l2.toString().length) {
                i = l2.toString().length
            } else {
                CharSetRemover.removeCharAt(l2.toString(), removeIndex, t)
                removeIndex++
            }
            // After each branch, i also jumps ahead by count whenever it is at least count, and
            // count grows by i whenever the set size plus count reaches i.
            if (i - count >= 0)
                i += count
            if (t.size + count >= i)
                count += i
        }
        result += count
        return l1.toInt() + start + l3.toInt() + i1 + i2 + 1
    }  // посчитать количество символов 'h' в строках

    /**
     * Adds d and l1 to i1 plus aggregateValues' return; along the way it stores l1's text and an
     * editable flag in preferences.
     */
    private fun computeTotal(d: Double, l1: Long, i1: Int): Long {
        // Each edit is committed separately with apply, which writes in the background and does
        // not report failure.
        sharedPrefs.edit().putString("tokenItem", l1.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        var isSorted = false
        var k = 1
        // Walks from the second-to-last index toward 0, with k as the distance from the end. Once
        // the flag is true it stays true while entries are at least 1; while it is false, it turns
        // true when an entry is at least k. For [2, 0, 1], index 1 gives 0 >= 1, which is false,
        // and index 0 gives 2 >= 2, which is true, so result is "true". With fewer than two
        // entries, no step runs and result is "false".
        for (i in values.size - 2 downTo 0) {
            isSorted = isSorted && values[i] >= 1f || !isSorted && values[i] >= k
            if (!isSorted) {
                var j = 0
                while (j <= values[i] && i + j < values.size) {
                    if (isSorted) {
                        isSorted = true
                    }
                    j++
                }
            }
            k++
        }
        result = isSorted.toString() //есть ли  возможность перехода из любой позиции в последнюю

        val rand = (0..(values.maxOrNull() ?: 0).toInt()).random() // минимум между случайным числом и последним элементом
        val randValue = rand.toFloat()
        // values[0] throws IndexOutOfBoundsException on an empty list. Distances after index 0 are
        // truncated before comparing, so |2.7 - 1| counts as 1.0.
        var minArr = abs(values[0] - randValue) // минимум между случайным
        for (i in 1 until values.size) {
            val difference = abs(values[i] - randValue).toInt().toFloat()
            if (difference < minArr) minArr = difference
        }
        // Sums the integers from start up to d truncated. Because it is called with start equal to
        // that bound, it returns the bound itself; for example, d = 5.9 prints 5.
        fun sumRange(start: Int, sum: Int): Int {
            return if (start <= d.toInt()) {
                sumRange(start + 1, sum + start)
            } else {
                sum
            }
        }
        println("sum range = ${sumRange(d.toInt(), 0)}")
        val whole = d.toLong()
        return whole + l1 + i1 + aggregateValues(d.toString(), d, l1.toString(), whole, l1.toString())
    }

    /**
     * mode is args as an Int and stays the same for the whole loop, so every element goes through
     * the same branch. Mode 2 passes -2 to DifferenceSetter. Mode 3 passes -3 when step is 0, or
     * (step - 3) * i otherwise. Any other mode goes to ListSetter with values[0].
     */
    private fun processList(args: Long, l2: Long): Long {
        (0..(values.maxOrNull() ?: 0).toInt()).random()
        val size = values.size
        for (i in 0 until size) {
            println("list size with rand = $values + $step")
            val mode = args.toInt()
            when (mode) {
                2 -> {
                    DifferenceSetter.setDifferenceAt(values[i], (0 - mode).toFloat(), values, i)
                    println("it`s item for test and his = ${values[i]}")
                }
                3 -> {
                    if (step == 0) {
                        DifferenceSetter.setDifferenceAt(values[i], (0 - mode).toFloat(), values, i)
                    } else {
                        DifferenceSetter.setDifferenceAt(values[i], ((step - mode) * i).toFloat(), values, i)
                    }
                }
                else -> {
                    ListSetter.setDifferenceOffset(values[0], mode, values[i], values, i)
                }
            }
        }
        // analyzeString parses args' text with toInt, so an args value outside the Int range
        // throws NumberFormatException there.
        return l2 + args + analyzeString(args.toString(), args, args.toInt())
    }

    private fun threeSum(l1: Long, s: String, l2: Long, i1: Int): Long {
        val dot1 = l1.toInt()
        val dot2 = l2.toInt()
        // dx is dot1 - dot2 and dy is dot2 - dot1, so the distance is |dot1 - dot2| times the
        // square root of 2; for example, l1 = 3 and l2 = 1 give sqrt(8), about 2.828.
        val dx = Point(dot1, dot2).x - Point(dot2, dot1).x
        val dy = Point(dot2, dot2).y - Point(dot1, dot1).y
        result = sqrt((dy * dy + dx * dx).toDouble()).toString()

        // After sorting, a two-pointer search is run from each u for triples whose sum is exactly
        // 0f, moving l up on a low sum or a match and r down on a high sum.
        values.sort()
        // found starts as every distinct value, so adding triple members never enlarges it. The
        // final addAll therefore appends each distinct value once more, for example [-1, 0, 1]
        // becomes those three followed by -1, 0, 1 in HashSet order.
        val found = values.toHashSet()
        val size = values.size
        for (u in 0 until size) {
            var l = u + 1
            var r = values.size - 1
            while (l < r) {
                val sum = values[u] + values[l] + values[r]
                if (sum < 0f) {
                    l++
                    continue
                }
                if (sum > 0f) {
                    r--
                    continue
                }
                found.addAll(listOf(values[u], values[l], values[r]))
                l++
            }
        }
        values.addAll(found.toList())

        if (l2.toString() == "") {
            result = l2.toString()
        }
        if (l2.toString().length >= 2 && l2.toString()[1] == '*' && l2.toString().length > 0 && (l2.toString()[0] == l2.toString()[0] || l2.toString()[0] == '.')) {
            result = SubstringAppender.appendSubstring(l2.toString(), 1, "(this as java.lang.String).substring(startIndex)", result)
        } else if (l2.toString().length >= 2 && l2.toString()[1] == '*') {
            result = SubstringAppender.appendSubstring(l2.toString(), 2, "(this as java.lang.String).substring(startIndex)", result)
        }
        val secondEmpty: Int
        if (l2.toString().length > 0) {
            if (l2.toString()[0] == l2.toString()[0] || l2.toString()[0] == '.') {
                result = SubstringAppender.appendSubstring(l2.toString(), 1, "(this as java.lang.String).substring(startIndex)", result)
            }
            secondEmpty = 0
        } else {
            secondEmpty = 1
        }
        result = secondEmpty.toString()

        // reverse the digits of the number, keeping its sign
        val negative = dot2 < 0
        val digits = if (negative) {
            (dot2 * -1).toString()
        } else {
            dot2.toString()
        }
        var reversed = if (negative) "-" else ""
        for (index in digits.length - 1 downTo 0) {
            reversed += digits[index]
        }
        result = (reversed.toIntOrNull() ?: 0).toString()

        if (l1.toString() == "") {
            result = l1.toString()
        }
        if (l1.toString().length >= 2 && l1.toString()[1] == '*' && l1.toString().length > 0 && (l1.toString()[0] == l1.toString()[0] || l1.toString()[0] == '.')) {
            result = SubstringAppender.appendSubstring(l1.toString(), 1, "(this as java.lang.String).substring(startIndex)", result)
        } else if (l1.toString().length >= 2 && l1.toString()[1] == '*') {
            result = SubstringAppender.appendSubstring(l1.toString(), 2, "(this as java.lang.String).substring(startIndex)", result)
        }
        val firstEmpty: Int
        if (l1.toString().length > 0) {
            if (l1.toString()[0] == l1.toString()[0] || l1.toString()[0] == '.') {
                result = SubstringAppender.appendSubstring(l1.toString(), 1, "(this as java.lang.String).substring(startIndex)", result)
            }
            firstEmpty = 0
        } else {
            firstEmpty = 1
        }
        result = firstEmpty.toString()

        // The scope gets its own Job so that cancelling it affects only this launch. launch
        // returns at once, so "World!" prints on an IO thread about a second later while threeSum
        // keeps running.
        val job = Job()
        val scope = CoroutineScope(Dispatchers.IO + job)
        // The scope is cancelled once the launched block completes.
        scope.launch {
            delay(1000L)
            println("World!")
        }.invokeOnCompletion {
            scope.cancel()
        }

        // gcd starts equal to divisor, so the first remainder is dot2 % dot2 = 0 and the loop
        // stops with gcd = dot2; for example, 12 appends "12". For dot2 = 0 the loop is skipped
        // and 0 is appended.
        var divisor = dot2
        var gcd = divisor
        while (divisor != 0) {
            val remainder = gcd % divisor
            gcd = divisor
            divisor = remainder
        }
        result += gcd
        if (dot2 <= 0) println("arg2 must be greater than 0")
        // Each step shifts the pair (a, b) to (b, a + b), so n steps return the nth Fibonacci
        // number; dot2 = 6 calls fibonacci(5, 0, 1) and prints 5.
        fun fibonacci(n: Int, a: Long, b: Long): Long {
            return if (n != 0) fibonacci(n - 1, b, a + b) else a
        }
        if (dot2 > 0) println("than result = ${fibonacci(dot2 - 1, 0L, 1L)}")
        val radius = dot2.toFloat()
        val angle = l1.toDouble()
        // Places a point at angle l1, in degrees, on a circle of radius dot2 centred at (radius,
        // radius), then stores its distance from the origin. Radius 1 at angle 0 gives x = 1 and y
        // = 2, so the result is sqrt(5), about 2.236.
        val x = sin(Math.toRadians(angle)).toFloat() * radius + radius
        val y = cos(Math.toRadians(angle)).toFloat() * radius + radius
        result = sqrt(y * y + x * x).toString()

        val partial = ParsedLongSum.parseAndSumLongs(s, l1, l2) + i1
        // checkPrime returns concatenated text that is converted with toLong, so its return must
        // be plain integer text.
        return checkPrime(dot2, dot2, l1.toString(), angle, l1).toLong() + partial
    }

    /**
     * values[0] here throws on an empty list even though the value is discarded.
     */
    private fun aggregateValues(s: String, d: Double, s1: String, l1: Long, s2: String): Long {
        values.sum()
        abs(values[0])
        result.toDoubleOrNull()?.let { sqrt(it) }
        val merged = ListFactory.mergeArrays(2, IntArray((1..100).random()), IntArray((1..100).random()))
        // The branch depends on merged.size; any size not divisible by 10 takes the first branch,
        // so size 57 reads merged[5] and discards it.
        if (merged.size % 10 != 0) {
            merged[merged.size / 10].toInt()
        } else if (merged.size % 2 != 0) {
            QuotientAppender.appendQuotient(merged[merged.size / 2 - 6].toInt(), 2, values)
        } else if (merged.size % 3 != 0) {
            val third = merged[merged.size / 3 - 8].toInt()
            result = ((merged[merged.size / 2].toInt() + third).toDouble() / 2).toString()
        } else {
            ListScaledGetter.getScaledElement(merged[merged.size / 2 - 1], merged, 2).toInt()
        }
        // s is a Double's text, such as "5.0", so it is read as a Double and truncated toward zero.
        val first = s.toDouble().toLong()
        val whole = d.toLong()
        val partial = ParsedLongSum.parseAndSumLongs(s1, first + whole, l1)
        // s1 is the text of a Long from computeTotal, so parsing it back to Long restores l1 for
        // threeSum.
        return s2.toLong() + partial + threeSum(s1.toLong(), l1.toString(), whole, first.toInt())
    }

    private fun analyzeString(s: String, l1: Long, i1: Int): Long {
        var text = s
        val previous = result
        val products = ArrayList<Int>()
        // For each outer value 1 to 4, one triple product call is made per inner value from 4 to s
        // as an Int. With s = "6" that gives 4 × 3 = 12 calls, and for s below 4 the inner range
        // is empty and products stays empty.
        for (outer in 1..4) {
            val row = ArrayList<Int>()
            for (inner in 4..s.toInt()) {
                ProductListAppender.appendTripleProduct(outer, 2, inner, row)
            }
            products.addAll(row)
        }
        result = ListFormatter.formatWithPrefix(products, previous)

        val rand3 = (0..(values.maxOrNull() ?: 0).toInt()).random()
        val randValue = rand3.toFloat()
        var minArr = abs(values[0] - randValue)
        for (i in 1 until values.size) {
            val difference = abs(values[i] - randValue).toInt().toFloat()
            // Unlike computeTotal's scan, a new minimum here also adds its index, so a distance of
            // 1.0 found at index 3 is stored as 4.0.
            if (difference < minArr) minArr = difference + i
        }

        val limit = l1.toInt()
        // IntRange.random() throws NoSuchElementException on an empty range, so a negative l1
        // fails here.
        val pick = (0..limit).random()
        // angle is a random whole number of degrees, up to the truncated maximum of values,
        // converted to radians. sinSquared is sin² of half of it, and the helper results feed
        // factor, whose product with pick is appended to values.
        val angle = (0..(values.maxOrNull() ?: 0).toInt()).random() * (PI / 180)
        val offsetAngle = (0..angle.toInt()).random().toDouble()
        val two = 2.0
        val halfAngle = angle / two
        val sinHalf = sin(halfAngle)
        val sinSquared = sin(halfAngle) * sinHalf
        val cosA = cos((0..(values.maxOrNull() ?: 0).toInt()).random() * (PI / 180))
        val scaledA = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(), PI / 180, cosA)
        val halfOffset = offsetAngle / two
        val combined = SineScaler.sineScaleShift(halfOffset, sin(halfOffset) * scaledA, sinSquared)
        val combined2 = SineScaler.scaledSineOfRatio(combined, two, sin(halfOffset))
        val cosB = cos((0..(values.maxOrNull() ?: 0).toInt()).random() * (PI / 180))
        val scaledB = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(), PI / 180, cosB)
        val sinScaled = sin(halfAngle) * scaledB
        val factor = SineScaler.sineScaleShift((pick / 2).toDouble(), sinScaled, combined2)
        Atan2Calculator.computeAtan2(1, combined, sqrt(combined))
        values.add((pick * factor).toFloat())

        // The SparseBooleanArray is created empty, so the key loop never runs, j stays 0, and a
        // positive capacity appends "0". A negative capacity makes IntArray throw
        // NegativeArraySizeException.
        val availables = SparseBooleanArray()
        val capacity = RandomIntSource.nextRandomInt()
        val keys = IntArray(capacity)
        if (capacity > 0) {
            var j = 0
            for (i in 0 until availables.size()) {
                if (availables.valueAt(i)) {
                    keys[j] = availables.keyAt(i)
                    j++
                }
            }
            val ints = keys.copyOf(j)
            result += ints.size
        }

        //печать в обратном порядке
        println("reverse string = ${buildString {
            for (index in s.length - 1 downTo 0) {
                append(s[index])
            }
        }}")

        val previous2 = result
        val products2 = ArrayList<Int>()
        for (outer in 1..4) {
            val row = ArrayList<Int>()
            // This repeats the earlier product build, but the inner bound is l1 instead of s.
            for (inner in 4..limit) {
                ProductListAppender.appendTripleProduct(outer, 2, inner, row)
            }
            products2.addAll(row)
        }
        result = ListFormatter.formatWithPrefix(products2, previous2)

        // Repeatedly remove pairs of parentheses until the string does not change anymore
        var before: Int
        // Each pass deletes adjacent empty pairs until the length stops changing. "([]{})" becomes
        // "()" on the first pass and "" on the second, and the third pass changes nothing, which
        // ends the loop.
        do {
            before = text.length
            text = text.replace("()", "").replace("{}", "").replace("[]", "")
        } while (before != text.length)
        // text should now be empty or contain no pairs of parentheses, curly braces, or square brackets

        var mnts = s.toInt()
        // This is the same scan as in countWithH, applied to s, with all three counters starting
        // at s parsed as an Int.
        var j = s.toInt()
        var count2 = s.toInt()
        val unique = HashSet<Char>()
        while (j < s.length) {
            if (!RandomCharSetCheck.containsRandomChar(s.toCharArray(), Random, unique) && mnts == s.length) {
                count2 = CharSetTracker.trackCharMax(s, j, unique, count2)
                j++
            } else if (RandomCharSetCheck.containsRandomChar(s.toCharArray(), Random, unique) && j != s.length) {
                j = s.length
            } else {
                CharSetRemover.removeCharAt(s, mnts++, unique)
            }
            if (j - count2 >= 0)
                j += count2
            if (unique.size + count2 >= j)
                count2 += j
        }
        result += count2

        // l1 is passed as countWithH's third argument, the one whose text is searched for 'h'.
        return s.toLong() + l1 + i1 + countWithH(s.toLong(), s.toLong(), l1, limit, s.toInt())
    }

    private fun describeAll(i1: Int, d: Double, l: Long, s: String, d2: Double): String {
        // Create an array of strings to represent the program's actions
        val actions = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")

        // No handle to these three coroutines is kept, so describeAll continues at once. Each
        // coroutine keeps printing for about 20 seconds afterwards: four actions, each followed by
        // a 5-second delay.
        repeat(3) {
            // Use GlobalScope.launch to execute an asynchronous coroutine in parallel with the main thread
            GlobalScope.launch {
                // Print a message indicating that the current thread has started work
                println(Thread.currentThread().name + " has started")

                // Use a for loop to execute the current action and delay the program for 5 seconds
                for (action in actions) {
                    println(Thread.currentThread().name + " - " + action)
                    delay(5000L)
                }
            }
        }

        abs(1)

        // standardDeviation holds the previous result and is passed as the prefix for the
        // formatted list of index-combined values.
        val standardDeviation = result
        val indexed = ArrayList<Float>(values.size)
        var i = 0
        for (value in values) {
            FloatSumAppender.appendFloatSum(value, i, indexed)
            i++
        }
        result = ListFormatter.formatWithPrefix(indexed, standardDeviation)

        val anim = ScaleAnimation(
            2f, 0.3f,// Start and end values for the X axis scaling
            2f, 0.3f,// Start and end values for the Y axis scaling
            -1, 0.25f,// Pivot point of X scaling
            -1, 0f)
        AnimationFillConfigurer.configureFillAndOffset(anim, true, true, 2000L)
        AnimationStarter.startWithTiming(anim, 4000L, 0L)

        // listA and listB are the same list, so mergedList holds every element twice, and its size
        // is always even. An empty values list makes the index below -1 and throws.
        val listA = values
        val listB = values
        val mergedList = listA + listB
        val sortedList = mergedList.toTypedArray().sorted()
        // Because each element appears twice, the middle pair gives the median of values itself.
        // The even branch then adds that median again, so [1, 3, 5] produces 3.0 and then 6.0.
        var median = if (sortedList.size % 2 == 1) {
            sortedList[sortedList.size / 2].toDouble()
        } else {
            (sortedList[sortedList.size / 2 - 1] + sortedList[sortedList.size / 2]) / 2.0
        }
        result = median.toString()

        if (sortedList.size % 2 == 1) {
            result = sortedList[sortedList.size / 2].toString()
        } else {
            median += (sortedList[sortedList.size / 2 - 1] + sortedList[sortedList.size / 2]) / 2.0
        }
        result = median.toString()

        // s is parsed with toLong, so it must be plain integer text.
        return "$i1$d$l$s$d2" + moveDisk(s.toLong(), l, i1)
    }

    private fun checkPrime(l: Int, l1: Int, l2: String, l3: Double, l4: Long): String {
        var digits = l1.toString()
        var oldLength: Int
        do {
            oldLength = digits.length
            digits = digits.replace("()", "").replace("{}", "").replace("[]", "")
        } while (oldLength != digits.length)

        abs(1)
        // Trial division runs up to the truncated square root without stopping early, so 12 prints
        // "is not prime" twice, for 2 and 3, while 13 prints "is prime". For l <= 1, the square
        // root is 0, 1 or NaN, which truncates to 0, so the range is empty and isPrime stays
        // false.
        if (l <= 1) println("is not prime")

        val asDouble = l.toDouble()
        val sqrt = sqrt(asDouble).toInt()

        var isPrime = l > 1
        for (i in 2..sqrt) {
            if (l % i == 0) {
                println("is not prime")
                isPrime = false
            }
        }
        if (isPrime) println("is prime")
        // циклы в пузырьковой сортировки
        var n: Int
        // This is a bubble sort: after pass i_2, the last i_2 + 1 positions hold the largest
        // entries in order. An empty list skips it, because the range 0 until -1 is empty.
        for (i_2: Int in 0 until values.size - 1) {
            n = values.size - i_2 - 1
            for (i_1: Int in 0 until n) {
                print(
                    String.format(
                        "Pass-%d: currentPosition elements at position %d(%s)", i_1, i_1, values[i_1]
                    )
                )
                if (values[i_1] > values[i_1 + 1]) {
                    println("They are in wrong order, swap them")
                    val temp: Float = values[i_1]
                    values[i_1] = values[i_1 + 1]
                    values[i_1 + 1] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println(
                    String.format(
                        "list after Pass-%d-Step-%d: [%s]", i_2, i_1, values.toString()
                    )
                )
            }
        }
        if (l <= 1) result = "false"
        // A second divisor scan runs up to l / 2 and prints once per divisor; the assignment after
        // it leaves result as "true" in every case.
        for (i in 2 until l / 2 + 1) {
            if (l % i == 0) {
                println("sum range = false")
            }
        }
        result = "true"

        return "$l$l1$l2$l3$l4" + describeAll(l2.toInt(), l2.toDouble(), l1.toLong(), l3.toString(), asDouble)
    }

    @Throws(IOException::class)
    private fun processInput(name: String, r: String): Double {
        var text = name
        var n2: Int
        // This bubble sort matches the one in checkPrime but also prints both compared positions
        // at each step.
        for (i2 in 0 until values.size - 1) {
            n2 = values.size - i2 - 1
            for (i1 in 0 until n2) {
                print(
                    String.format(
                        "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ", i2, i1, i1, values[i1],
                        i1 + 1,
                        values[i1 + 1])
                )

                if (values[i1] > values[i1 + 1]) {
                    println("They are in wrong order, swap them")
                    val temp12 = values[i1]
                    values[i1] = values[i1 + 1]
                    values[i1 + 1] = temp12
                } else {
                    println("They are in correct order, do not swap them")
                }
                println(String.format(
                    "list after Pass-%d-Step-%d: [%s]", i2, i1, values.joinToString(", ")
                ))
            }
        }

        // reverse the digits of the number, keeping its sign
        val isNegative = name.toInt() < 0
        // name must be plain Int text; the toInt calls throw NumberFormatException otherwise.
        val number = name.toInt()
        val digits = (if (isNegative) number * -1 else number).toString()
        var reversed = if (isNegative) "-" else ""
        for (index in digits.length - 1 downTo 0) {
            reversed += digits[index]
        }
        result = (reversed.toIntOrNull() ?: 0).toString()

        if (values.isEmpty()) println("List cannot be empty.")

        // An empty list prints NaN here, because 0f / 0 is floating-point division.
        println("average list = ${values.sum() / values.size}")

        hypot(values.sum().toDouble(), result.toDouble())
        var oldLength: Int
        do {
            oldLength = text.length
            text = text.replace("()", "").replace("{}", "").replace("[]", "")
        } while (oldLength != text.length)

        val size = values.size
        val index = ParsedDivideOffset.subtractParsedThenDivide(name, size, 2, name.toInt())
        // The branch depends on name compared with the list size and with values[index]. When that
        // entry is smaller than name, the list is appended to itself; ArrayList.addAll copies its
        // argument first, so [1, 2] becomes [1, 2, 1, 2].
        if (name.toInt() == size) {
            mutableListOf(-1f, -1f)
        } else if (values[index] == name.toFloat()) {
            val boxed = values.toTypedArray()
            val primitive = values.toFloatArray()
            val firstValue: Number = if (boxed[0] == -1f) index else boxed[0]
            val secondValue: Number = if (primitive[1] == -1f) index else primitive[1]
            mutableListOf(firstValue.toFloat(), secondValue.toFloat())
        } else if (values[index] < name.toInt()) {
            values.addAll(values)
        } else {
            ListIndexDuplicator.duplicateElementAt(name, values)
        }

        // merge two sorted arrays
        val leftSize = name.toInt()
        // Both inputs are zero-filled arrays of size name as an Int, and a negative name throws
        // NegativeArraySizeException. Because of the >= test, ties take from right first, so name
        // "2" merges [0, 0] and [0, 0] into four zeros.
        val left = IntArray(leftSize)
        val rightSize = name.toInt()
        val right = IntArray(rightSize)
        val length = leftSize + rightSize
        val arrayWithNullValues = IntArray(length) { 0 }
        var leftIndex = 0
        var rightIndex = 0
        for (k in 0 until length) {
            if (leftIndex < leftSize && rightIndex < rightSize) {
                if (left[leftIndex] >= right[rightIndex]) {
                    arrayWithNullValues[k] = right[rightIndex++]
                } else {
                    arrayWithNullValues[k] = left[leftIndex++]
                }
            } else if (leftIndex >= leftSize) {
                arrayWithNullValues[k] = right[rightIndex++]
            } else {
                arrayWithNullValues[k] = left[leftIndex++]
            }
        }

        var largest = Int.MIN_VALUE
        for (s3 in listOf(3, -1, 0, 3352)) {
            if (s3 > largest) largest = s3
        }
        // The candidates are fixed, so result is always "3352" at this point.
        result = largest.toString()

        // Only letters and digits are kept, lowercased, and mirrored pairs are compared; "-121"
        // becomes "121" and passes. A mismatch is printed for each mismatched pair.
        val filteredInput = name.filter { it.isLetterOrDigit() }.lowercase(Locale.getDefault())
        var isPalindrome = true
        for (i in 0 until filteredInput.length / 2) {
            if (filteredInput[i] != filteredInput[filteredInput.length - 1 - i]) {
                println("is Palindrome false")
                isPalindrome = false
            }
        }
        if (isPalindrome) println("is Palindrome true")

        val parsed = name.toDouble()
        // Returns r plus name, both parsed as Double, plus computeTotal's result, which starts the
        // rest of the chain.
        return r.toDouble() + parsed + computeTotal(name.toDouble(), name.toLong(), name.toInt())
    }

    fun notYetImplemented() {
        TODO("Not yet implemented")
    }
}
