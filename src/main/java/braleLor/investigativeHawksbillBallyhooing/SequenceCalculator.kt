/*
 * Runs a chain of numeric routines over two shared fields: the float list values and the running
 * double total, which most methods read, append to, reorder or overwrite. The methods call one
 * another in a fixed order. reverseSum calls sortAndScale, which calls reachSum, then
 * bubblePasses, then rangeSum. rangeSum goes on through angularSum, searchAndSum, randomWalk and
 * combineDigits, and the chain ends in pivotIndex, which calls no other method of the class. Each
 * stage sees values as earlier stages left it, so sorting, doubling or appending in one stage
 * changes what later index lookups and sums return. Several stages launch coroutines that only
 * print and add nothing to any returned value.
 */
package braleLor.investigativeHawksbillBallyhooing

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Point
import android.util.SparseBooleanArray
import elreRia.AffineAppender
import elreRia.AverageFormatter
import elreRia.Atan2Calculator
import elreRia.BoxedIntAdder
import elreRia.CosineScaler
import elreRia.DegreeCosine
import elreRia.DegreeSine
import elreRia.DifferenceSetter
import elreRia.FloatSumCollector
import elreRia.FloatSumListAdder
import elreRia.IoScopeFactory
import elreRia.LinearStepCalc
import elreRia.ListSetter
import elreRia.ListSizeAsDouble
import elreRia.ListSizeOffset
import elreRia.ListTailGetter
import elreRia.ParseSum
import elreRia.ParsedDifferenceScaler
import elreRia.RandomIntSource
import elreRia.RegexMatcher
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SeededRandomString
import elreRia.SineScaler
import elreRia.ThreadTagAppender
import elreRia.SubstringHelper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Random
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Holds the shared state for the numeric chain; the apis store is used only during construction,
 * to load names and look up an item.
 */
class SequenceCalculator(var apis: HawksbillStore) : DemoBase() {

    /**
     * Read by sortAndScale as the field; inside rangeSum the parameter of the same name hides it.
     */
    private val limit = SeededRandom.seededNextInt(1000L)

    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences

    /**
     * Shared by nearly every method: sorted in place, doubled, extended with -1 markers and
     * random-walk steps, and rewritten by index.
     */
    var values: MutableList<Float> = ArrayList()
    var label = ""
    /**
     * Many steps assign total outright instead of adding to it, so only the last assignment before
     * a read matters.
     */
    var total = 0.0

    init {
        placeholder()
        // The three arguments all derive from seed 1000, and pivotIndex's Int result is widened to
        // Double.
        total = pivotIndex(
            (Random(1000L).nextInt() + 0).toDouble(),
            SeededRandomOffset.seededIntPlus(1000L, 0),
            SeededRandomString.seededIntAsString(1000L, 0)
        ).toDouble()
        apis.loadNames()
        apis.loadNames()
        apis.findItem("stringes")
    }

    /**
     * Inside this method, limit is the Int parameter, not the field.
     */
    private fun rangeSum(start: Double, limit: Int, v: Int, y: Double): Double {
        val squares = ArrayList<Float>(values.size)
        for (f in values) {
            AffineAppender.appendAffine(2, f, 3 * f.pow(2), squares)
        }
        total += squares.sum()

        // Scans right to left with a running flag, starting from the fact that the last index
        // counts as good; step grows by one per index. For [2, 0, 0]: at i = 1, 0 >= 1 fails and
        // good[1] is false; at i = 0, step is 2 and 2 >= 2 holds, so total ends as 1.0.
        var greaterThanNext = false
        var step = 1
        val good = BooleanArray(values.size) { it == values.size - 1 }
        for (i in (values.size - 2) downTo 0) {
            greaterThanNext =
                if (greaterThanNext && values[i] >= 1) true else !greaterThanNext && values[i] >= step
            if (!greaterThanNext) {
                // A negative entry truncates to a negative bound, so the range is empty and no
                // position is checked.
                for (j in 0..values[i].toInt()) {
                    if (i + j >= values.size) break
                    if (good[i + j]) {
                        greaterThanNext = true
                    }
                }
            }
            good[i] = greaterThanNext
            step++
        }
        // Replaces the square sum added above. With fewer than two entries the loop never runs, so
        // the flag stays false and total becomes 0.0.
        total = if (greaterThanNext) 1.0 else 0.0

        // leading sign and digits of the number, like a lenient parseInt
        val digitString = limit.toString()
        var firstChar = ""
        var negative = false
        for (c in digitString) {
            if (c.isDigit()) {
                firstChar += c
            } else if (firstChar.isEmpty() && (c == '-' || c == '+')) {
                firstChar += c
                negative = c == '-'
            } else if (!c.isDigit() && (firstChar.isNotEmpty() || !c.isWhitespace())) {
                break
            }
        }
        if (!RegexMatcher.regexContainsMatch("[0-9]", firstChar)) {
            total += 0.0
        }
        val newInt = try {
            firstChar.toInt()
        } catch (e: Exception) {
            if (negative) Int.MIN_VALUE else Int.MAX_VALUE
        }
        total += newInt

        // With stop equal to start.toInt(), sumUpTo adds that single value and stops, so start =
        // 5.0 prints 5.
        println("sum range = " + sumUpTo(start, start.toInt(), 0))
        abs(1)

        val weighted = ArrayList<Float>(values.size)
        values.forEachIndexed { index, float -> FloatSumCollector.collectFloatSum(float, index, weighted) }
        total += weighted.sum()

        // An Int's text has no spaces, so the split always yields a single-element list.
        total = ListSizeAsDouble.listSizeToDouble(limit.toString().split(" "))

        val second = v.toDouble()
        return start + limit + second + y + angularSum(limit, second, limit)
    }

    private fun angularSum(x: Int, v: Double, y: Int): Double {
        val zero: Number = 0
        // values[0] needs a non-empty list; an empty one throws IndexOutOfBoundsException.
        abs(values[0] - x)
        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        scope.launch {
            println("Delete Firebase Instance ID")
        }
        // The scope and job are cancelled right after launch, and nothing waits for the coroutine.
        scope.cancel()
        job.cancel()

        // Keeps the sign and the digits before the first '.', so -3.7 becomes -3 and 1.0E10
        // becomes 1. "NaN" keeps nothing, so toInt fails and the value falls back to
        // Int.MAX_VALUE; "-Infinity" keeps only "-" and falls back to Int.MIN_VALUE.
        val valueString = v.toString()
        var valueDigits = ""
        var valueNegative = false
        for (c in valueString) {
            if (c.isDigit()) {
                valueDigits += c
            } else if (valueDigits.isEmpty() && (c == '-' || c == '+')) {
                valueDigits += c
                valueNegative = c == '-'
            } else if (!c.isDigit() && (valueDigits.isNotEmpty() || !c.isWhitespace())) {
                break
            }
        }
        if (!RegexMatcher.regexContainsMatch("[0-9]", valueDigits)) {
            total += 0.0
        }
        val valueInt = try {
            valueDigits.toInt()
        } catch (e: Exception) {
            if (valueNegative) Int.MIN_VALUE else Int.MAX_VALUE
        }
        total += valueInt

        if (x <= 0) {
            println("arg0 must be greater than 0")
        } else {
            // fibonacciAlt(x - 1, 0, 1) returns the (x-1)th Fibonacci number: x = 1 gives 0, and x
            // = 7 gives 8.
            println("than result = " + fibonacciAlt(x - 1, 0L, 1L))
        }

        // A negative v gives the range 0..0, so random() never sees an empty range.
        val random = (0..v.toInt().coerceAtLeast(0)).random()
        // 0.017453292519943295 is π/180, so the random whole-degree pick in 0..max(values) becomes
        // radians. An empty list falls back to 0 through the elvis, and a negative maximum to 0.
        val lat = (0..(values.maxOrNull() ?: zero).toInt().coerceAtLeast(0)).random() * 0.017453292519943295
        // lat is in radians, so its truncation is small: a maximum of 100 gives lat up to about
        // 1.745, and lon is then 0 or 1.
        val lon = (0..lat.toInt()).random().toDouble()
        val two = 2.0
        val halfLat = lat / two
        val sinHalf = sin(halfLat)
        val sinSquared = sin(halfLat) * sinHalf
        val cosA = cos((0..(values.maxOrNull() ?: zero).toInt().coerceAtLeast(0)).random() * 0.017453292519943295)
        val scaledA = CosineScaler.scaledCosine(
            (0..(values.maxOrNull() ?: zero).toInt().coerceAtLeast(0)).random(), 0.017453292519943295, cosA
        )
        val halfLon = lon / two
        val hav = SineScaler.sineScaleShift(halfLon, sin(halfLon) * scaledA, sinSquared)
        val havScaled = SineScaler.scaledSineOfRatio(hav, two, sin(halfLon))
        val cosB = cos((0..(values.maxOrNull() ?: zero).toInt().coerceAtLeast(0)).random() * 0.017453292519943295)
        val scaledB = CosineScaler.scaledCosine(
            (0..(values.maxOrNull() ?: zero).toInt().coerceAtLeast(0)).random(), 0.017453292519943295, cosB
        )
        val sinScaled = sin(halfLat) * scaledB
        val stepLength = SineScaler.sineScaleShift((random / 2).toDouble(), sinScaled, havScaled)
        Atan2Calculator.computeAtan2(1, hav, sqrt(hav))
        // Each call appends one step to values, so the list grows by one every time the chain
        // passes through here.
        values.add((random * stepLength).toFloat())

        val digitString = x.toString()
        var firstChar = ""
        var negative = false
        for (c in digitString) {
            if (c.isDigit()) {
                firstChar += c
            } else if (firstChar.isEmpty() && (c == '-' || c == '+')) {
                firstChar += c
                negative = c == '-'
            } else if (!c.isDigit() && (firstChar.isNotEmpty() || !c.isWhitespace())) {
                break
            }
        }
        if (!RegexMatcher.regexContainsMatch("[0-9]", firstChar)) {
            total += 0.0
        }
        val newInt = try {
            firstChar.toInt()
        } catch (e: Exception) {
            if (negative) Int.MIN_VALUE else Int.MAX_VALUE
        }
        total += newInt

        // searchAndSum returns the text of x, then v, then the walk's Long, joined together. For x
        // = 5 and a walk of 12, that is "5512", which parses as 5512.0 before x + v + y is added.
        return searchAndSum(x.toString(), x.toLong()).toDouble() + (x + v + y)
    }

    /**
     * Unlike rangeSum's table, the last slot here starts false, so position size-2 is reachable
     * only when its own value is at least 1. For [1, 0], reachable[0] becomes true.
     */
    private fun reachSum(x: Int, v: Long, y: String): Double {
        // reachable[i]: whether the end can be reached from position i
        val reachable = BooleanArray(values.size)
        var step = 1
        for (i in (values.size - 2) downTo 0) {
            reachable[i] = reachable[i + 1] && values[i] >= 1f || !reachable[i + 1] && values[i] >= step
            if (!reachable[i]) {
                var j = 0
                while (j <= values[i]) {
                    if (i + j >= values.size) break
                    if (reachable[i + j]) {
                        reachable[i] = true
                    }
                    j++
                }
            }
            step++
        }
        reachable[0]

        val p = v.toInt()
        // Both points are built from p, so dx and dy are 0 and total becomes 0.0.
        val dx = Point(p, p).x - Point(p, p).x
        val dy = Point(p, p).y - Point(p, p).y
        total = sqrt((dy * dy + dx * dx).toDouble())
        abs(1)

        val job = Job()
        // Accessing onJoin does not join, so the delayed print runs detached from this call.
        IoScopeFactory.createIoScope(job).launch {
            delay(1000L)
            println("World!")
        }.onJoin

        // An empty list only prints a message; the average is still formatted with a size of 0.
        if (values.isEmpty()) {
            println("List cannot be empty.")
        }
        println(AverageFormatter.formatAverage(values.sum(), values.size, "average list = "))
        return y.toDouble() + (x.toDouble() + v) + bubblePasses(p, x, x.toString(), x)
    }

    private fun reverseSum(first: Long, second: Long): Double {
        // toInt keeps only the low 32 bits of first, but first.toString() goes to sortAndScale
        // unchanged, where toInt throws if first lies outside the Int range.
        val n = first.toInt()
        // Reverses the decimal digits while keeping the sign: -123 gives -321.0, and 120 gives
        // "021", which is 21.0.
        total = try {
            n.takeIf { it < 0 }?.let { negative ->
                ("-" + negative.toString().reversed().replace("-", "")).toDouble()
            } ?: n.toString().reversed().toDouble()
        } catch (e: Exception) {
            "0".toDouble()
        }
        return first.toDouble() + second + sortAndScale(first.toString(), n)
    }

    private fun sortAndScale(s: String, x: Int): Double {
        // s must parse as an Int, or toInt throws NumberFormatException. The <= 0 check only
        // prints, and the fibonacci call below runs only for a positive value.
        if (s.toInt() <= 0) {
            println("arg0 must be greater than 0")
        }
        val n = s.toInt()
        var flag = 1
        if (n > 0) println("than result = " + fibonacci(n - 1, 0L, 1L))

        // A bubble sort that leaves values ascending; repeat(size - 1) does nothing for zero or
        // one entries.
        repeat(values.size - 1) {
            for (j in 0 until values.size - 1) {
                if (values[j] > values[j + 1]) {
                    val tmp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = tmp
                }
            }
        }

        val baseX = s.toInt().toFloat()
        val px = s.toInt() * DegreeCosine.cosineOfDegrees(s).toFloat() + baseX
        val baseY = s.toInt().toFloat()
        val py = s.toInt() * DegreeSine.sineOfDegrees(s).toFloat() + baseY
        total = sqrt((py * py + px * px).toDouble()).toFloat().toDouble()

        val size = values.size
        var start = 2
        // The inner scan leaves total at the last index j whose truncated value equals i.
        for (i in 0 until size) {
            val size1 = values.size
            for (j in 0 until size1) {
                if (i == values[j].toInt()) {
                    total = j.toDouble()
                }
            }
            // Branches on s's value: 2 and 3 have their own adjustments, with 3 also depending on
            // whether the limit field is non-zero, and every other value offsets each entry from
            // values[0].
            when (s.toInt()) {
                2 -> DifferenceSetter.setDifferenceAt(values[i], 0 - s.toInt(), values, i)
                3 -> if (limit != 0) {
                    DifferenceSetter.setDifferenceAt(values[i], ParsedDifferenceScaler.scaleDifferenceOfParsed(s, limit, i), values, i)
                } else {
                    DifferenceSetter.setDifferenceAt(values[i], 0 - s.toInt(), values, i)
                }
                else -> {
                    val current = values[i]
                    DifferenceSetter.setDifferenceOffset(values[0], s.toInt(), current, values, i)
                }
            }
        }

        if ((if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0f) <
            RandomIntSource.nextRandomInt()
        ) {
            // Iterates over a snapshot, so the appends to values inside the loop cannot disturb
            // the iteration.
            for (f in values.toList()) {
                FloatSumListAdder.addSumToList(f * f, 10, values)
            }
        }

        if (s == "") {
            total = s.toDouble()
        }
        if (s.length >= 2 && s[1] == '*' && s.isNotEmpty() && (s[0] == s[0] || s[0] == '.')) {
            start = 1
            total = SubstringHelper.addParsedSubstring(s, start, "(this as java.lang.String).substring(startIndex)", total)
        } else if (s.length >= 2 && s[1] == '*') {
            total = SubstringHelper.addParsedSubstring(s, start, "(this as java.lang.String).substring(startIndex)", total)
        }
        if (s.isNotEmpty()) {
            if (s[0] == s[0] || s[0] == '.') {
                total = SubstringHelper.addParsedSubstring(s, 1, "(this as java.lang.String).substring(startIndex)", total)
            }
            flag = 0
        }
        // s already parsed as an Int, so it is non-empty, flag is 0 here and total ends at 0.0.
        total = flag.toDouble()
        return s.toDouble() + x + reachSum(s.toInt(), s.toLong(), s)
    }

    /**
     * Adds every integer from stop up to i.toInt() inclusive: (4.0, 2, 0) gives 2 + 3 + 4 = 9. The
     * recursion is one level deeper per term.
     */
    private fun sumUpTo(i: Double, stop: Int, accumulator: Int): Int {
        return if (stop <= i.toInt()) {
            sumUpTo(i, stop + 1, accumulator + stop)
        } else {
            accumulator
        }
    }

    private fun pivotIndex(v: Double, x: Int, y: String): Int {
        // The detached coroutine prints x + 1 lines; a negative x prints none after the header.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            for (i in 0..x) {
                println(ThreadTagAppender.appendThreadTag(StringBuilder(), " - ").append(x).toString())
            }
        }

        val size = values.size
        val index = LinearStepCalc.stepDivide(size, x, 2, x)
        val marker = -1f
        if (x == size) {
            mutableListOf(marker, marker)
        } else {
            val target = x.toFloat()
            if (values.getOrElse(index) { 0f } == target) {
                val left = values.toTypedArray().let { left -> left[0].takeIf { it != -1f } ?: index.toFloat() }
                val right = values.toFloatArray().let { right -> right.getOrElse(1) { -1f }.takeIf { it != -1f } ?: index.toFloat() }
                mutableListOf(left as Float, right as Float)
            } else if (values.getOrElse(index) { 0f } < target) {
                // Doubles the list in place: [1, 2] becomes [1, 2, 1, 2].
                values.addAll(values)
            } else {
                // An x outside values' indices adds nothing.
                values.getOrNull(x)?.let { values.add(it) }
            }
        }

        if (x.toString().isEmpty()) {
            total = 0.0
        }

        // longest run of distinct characters in the digits of x
        val charMap = LinkedHashMap<Char, Int>()
        // The window starts as 0 to 1, so one-character text scores 1; for a negative x, the '-'
        // counts as a character.
        var window = 0 to 1
        var left = 0
        x.toString().forEachIndexed { index, c ->
            if (charMap.containsKey(c)) {
                left = maxOf(left, BoxedIntAdder.add(charMap[c], 1))
            }
            if (window.second - window.first < index - left + 1) {
                window = left to index + 1
            }
            charMap[c] = index
        }
        total = (window.second - window.first).toDouble()

        // Float remainder keeps the sign of the sum: 3.5 gives 1.5 and appends the -1 marker,
        // while -3 gives -1 and takes the other branch.
        if (values.sum() % 2 > 0f) {
            values.add(marker)
        } else {
            // For an empty list the sum is 0, so this branch runs; its null max raises no
            // NullPointerException.
            values.maxOrNull()
        }
        return ParseSum.parseAndSum(y, v.toInt() + x, 1)
    }

    private fun bubblePasses(v: Int, x: Int, text: String, y: Int): Int {
        // Bubble passes over values that log each comparison and the list after every step.
        for (pass in 0 until values.size - 1) {
            val steps = ListSizeOffset.sizeMinusTwo(values, pass, 1)
            for (i in 0 until steps) {
                print("Pass-%d: currentPosition elements at position %d(%s)".format(i, i, values[i]))
                if (values[i] > values[i + 1]) {
                    println("They are in wrong order, swap them")
                    // it holds the old values[i] captured before the assignment, so the two writes
                    // swap the pair.
                    values[i].let {
                        values[i] = values[i + 1]
                        values[i + 1] = it
                    }
                } else {
                    println("They are in correct order, do not swap them")
                }
                println("list after Pass-%d-Step-%d: [%s]".format(pass, i, values.toString()))
            }
        }

        // text must be numeric; the call into rangeSum starts the second half of the chain again.
        return ParseSum.parseAndSum(text, v + x, y) + rangeSum(text.toDouble(), x, x, v.toDouble()).toInt()
    }

    private fun randomWalk(v: Double, y: Double, x: Int): Long {
        val zero: Number = 0
        val random = (0..v.toInt().coerceAtLeast(0)).random()
        val lat = (0..(values.maxOrNull() ?: zero).toInt().coerceAtLeast(0)).random() * 0.017453292519943295
        val lon = (0..lat.toInt()).random().toDouble()
        val two = 2.0
        val halfLat = lat / two
        val sinHalf = sin(halfLat)
        val sinSquared = sin(halfLat) * sinHalf
        val cosA = cos((0..(values.maxOrNull() ?: zero).toInt().coerceAtLeast(0)).random() * 0.017453292519943295)
        val scaledA = CosineScaler.scaledCosine(
            (0..(values.maxOrNull() ?: zero).toInt().coerceAtLeast(0)).random(), 0.017453292519943295, cosA
        )
        val halfLon = lon / two
        val hav = SineScaler.sineScaleShift(halfLon, sin(halfLon) * scaledA, sinSquared)
        val havScaled = SineScaler.scaledSineOfRatio(hav, two, sin(halfLon))
        val cosB = cos((0..(values.maxOrNull() ?: zero).toInt().coerceAtLeast(0)).random() * 0.017453292519943295)
        val scaledB = CosineScaler.scaledCosine(
            (0..(values.maxOrNull() ?: zero).toInt().coerceAtLeast(0)).random(), 0.017453292519943295, cosB
        )
        val sinScaled = sin(halfLat) * scaledB
        val stepLength = SineScaler.sineScaleShift((random / 2).toDouble(), sinScaled, havScaled)
        Atan2Calculator.computeAtan2(1, hav, sqrt(hav))
        values.add((random * stepLength).toFloat())

        val flags = SparseBooleanArray()
        val count = RandomIntSource.nextRandomInt()
        // A negative count leaves keys empty.
        val keys = IntArray(Math.max(count, 0))
        if (count > 0) {
            var found = 0
            for (i in 0 until flags.size()) {
                if (flags.valueAt(i)) {
                    keys[found] = flags.keyAt(i)
                    found++
                }
            }
            total += keys.copyOf(found).size
        }

        // The same Int text of y goes to combineDigits as both arguments.
        return v.toLong() + y.toLong() + x + combineDigits(y.toInt().toString(), y.toInt().toString())
    }

    private fun searchAndSum(text: String, v: Long): String {
        // text must parse as an Int, or each toInt throws NumberFormatException.
        if (text.toInt() == values.size - 1 || text.toInt() == text.toInt()) {
            total = text.toDouble()
        }
        var start = 0
        var end = values.size - 1
        // While start < end, mid is at most end - 1, so values[mid + 1] stays within bounds.
        while (start < end) {
            val mid = (start + end) / 2
            when {
                values[mid] > text.toInt() -> end = mid - 1
                values[mid] == values[mid + 1] -> start = mid + 1
                else -> {
                    total = mid.toDouble()
                    break
                }
            }
        }
        // Replaces whatever the search loop stored, leaving the final lower bound.
        total = start.toDouble()

        if (values.sum() % 2 > 0f) {
            values.add(-1f)
        } else {
            // An empty list sums to 0 and reaches this branch, where !! on the null maximum throws
            // NullPointerException.
            values.maxOrNull()!!
        }

        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            val first = text.toInt()
            var count = text.toInt()
            // first equals text.toInt(), so the range is 0..0, the body runs once, and for "7" it
            // prints "GLobal Scope calculated - 7".
            for (i in 0..(text.toInt() - first)) {
                count += i
                println("GLobal Scope calculated - " + count)
            }
        }

        return text + v + randomWalk(text.toDouble(), text.toDouble(), text.toInt())
    }

    private fun combineDigits(x: String, y: String): Int {
        // values[total.toInt()] needs total to truncate to a valid index of values, or the lookup
        // throws.
        values[total.toInt()]
        values.sum()
        abs(values[0])
        sqrt(total)
        val first = x.toInt()
        // pivotIndex ends the chain and returns without calling back into these methods.
        return y.toInt() + first + pivotIndex(x.toDouble(), x.toInt(), x)
    }

    fun placeholder() {
        TODO("Not yet implemented")
    }

    /**
     * Accumulator recursion: (6, 0, 1) passes through (5, 1, 1) and (4, 1, 2) and returns 8 at n =
     * 0. Callers pass n - 1 only for positive values, so the base case is always reached. Long
     * addition wraps past the 92nd term.
     */
    private fun fibonacci(n: Int, a: Long, b: Long): Long {
        return if (n == 0) a else fibonacci(n - 1, b, a + b)
    }

    /**
     * Same recurrence as fibonacci; angularSum calls this one and sortAndScale calls the other.
     */
    private fun fibonacciAlt(n: Int, a: Long, b: Long): Long {
        return if (n == 0) a else fibonacciAlt(n - 1, b, a + b)
    }
}
