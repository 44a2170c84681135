package telvaNix.pennineSampledScavengers

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Point
import android.view.animation.ScaleAnimation

import elreRia.AnimationFillConfigurer
import elreRia.Atan2Calculator
import elreRia.AverageFormatter
import elreRia.BuilderToString
import elreRia.CharCodeOffset
import elreRia.CharOrderTracker
import elreRia.CharRangeModulo

import elreRia.CharSetRemover
import elreRia.CharSetTracker
import elreRia.CosineScaler
import elreRia.DegreeCosine
import elreRia.DegreeSine
import elreRia.DifferenceSetter
import elreRia.DigitCharAppender
import elreRia.DigitCountOffset
import elreRia.DoubleParseSummer
import elreRia.IntDigitCounter
import elreRia.IoScopeFactory
import elreRia.ListSetter
import elreRia.ListSizeToString
import elreRia.ListsConcatenator
import elreRia.MinCalculator
import elreRia.PaddingFormatter
import elreRia.PairListSetter
import elreRia.PairTaggedBuilder
import elreRia.ParsedDifferenceScaler
import elreRia.ThreadTagAppender
import elreRia.ParsedQuotientOffset
import elreRia.ProductSubtractCalc
import elreRia.QuotientSetter
import elreRia.RegexMatcher
import elreRia.SqrtRatioCalc
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SineScaler
import elreRia.SquareIteratorOffset
import elreRia.StringBuilderCreator

import java.util.HashSet
import java.util.LinkedHashSet
import java.util.Random

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class NumberAnalyzer(var apis: SampleStore): AlgorithmBase() {
    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences
    /**
     * Computed once per instance with argument 1000L; caesarShift only uses it to choose between a
     * scaled offset and plain negation when it is zero.
     */
    private val seed = SeededRandom.seededNextInt(1000L)
    /**
     * Almost every routine overwrites this several times, so only its last assignment is visible
     * to the next routine; atan2 indexes the list with value.toInt(), so it must hold integer text
     * in range at that point.
     */
    var value = "0"
    /**
     * Sorted in place by mathOperations and levenshtein and grown by atan2, recognize and
     * schedule; recognize's binary search relies on mathOperations having sorted it just before.
     */
    var list: MutableList<Float> = mutableListOf()
    var label = ""

    init {
        init()
        // Random(1000L) is freshly seeded, so nextInt() returns the same number on every
        // construction; buildDigits also writes value internally, but this assignment replaces
        // that with its return string.
        value = buildDigits(Random(1000L).nextInt().toLong(), SeededRandomOffset.seededIntPlus(1000L, 2),
            SeededRandomOffset.seededIntPlus(1000L, 1)).toString()
        apis.loadNames()
        // A new Random(1000L) again, so loadItem receives the same integer that was passed to
        // buildDigits as l1 above.
        apis.loadItem(Random(1000L).nextInt())
    }

    private fun mathOperations(x: Double, y: Double, name: String, op: Int, but: Long): Double {
        // Throws NumberFormatException unless name is integer text; value becomes "0" for k of 1
        // or less and "1" otherwise.
        val k = name.toInt()
        value = "1"
        if (k <= 1) {
            value = "0"
        }

        val limit = ParsedQuotientOffset.divideParsedPlus(name, 2, 1)
        // Prints once for every divisor of name found from 2 up to, but not including, limit; when
        // limit is 2 or less the loop is skipped.
        if (2 < limit) {

            for (i in 2 until limit) {
                if (name.toInt() % i == 0) {
                    println("sum range = false")
                }
            }
        }

        abs(1)
        value.toFloat()
        list.size

        // Throws IndexOutOfBoundsException on an empty list; the loop below stops before the last
        // element, so with one or two elements it does not run.
        var largest = list[0]
        for (i in 1..list.size - 2) {
            largest = max(largest - 1, list[i])
        }

        // bubble sort of the list
        for (pass in 0 until list.size - 1) {
            // Every pass swaps adjacent out-of-order pairs and there is no early exit, so the list
            // always ends ascending after (n-1)² comparisons; for example, [3,1,2] becomes [1,3,2]
            // and then [1,2,3].
            for (j in 0 until list.size - 1) {
                if (list[j] > list[j + 1]) {
                    val tmp = list[j]
                    list[j] = list[j + 1]
                    list[j + 1] = tmp
                }
            }
        }

        abs(list[0] - x.toFloat())

        val xInt = x.toInt()
        // distance1 is name−x and distance2 is x−name, so value becomes sqrt(2·(x−name)²); with
        // name 5 and x 2 that is sqrt(18) ≈ 4.2426.
        val distance1 = Point(name.toInt(), xInt).x - Point(xInt, name.toInt()).x
        val distance2 = Point(xInt, xInt).y - Point(name.toInt(), name.toInt()).y
        value = sqrt((distance2 * distance2 + distance1 * distance1).toDouble()).toString()

        if (y.toString().isEmpty()) {
            value = ListSizeToString.sizeAsString(list)
        }

        // Partitions elements from index 1 onward around the truncated first element; for example,
        // [2,1,5,2] gives list1 [1,2] (≤2) and list2 [5].
        val min = list[0].toInt()
        val list1 = mutableListOf<Int>()
        val list2 = mutableListOf<Int>()

        var i = 1
        val count = list.size

        while (i < count) {
            val item = list[i].toInt()

            if (item <= min) {
                list1.add(item)
            } else {
                list2.add(item)
            }
            i++
        }

        value = ListsConcatenator.concatListsToString(list1, list2)
        // Passes op as recognize's l1, name as its d1, and x's Double text (such as "2.0") as both
        // of its strings.
        return name.toDouble() + (x + y) + op + but + recognize(op.toLong(), name.toDouble(), x.toString(), x.toString())
    }

    private fun atan2(i: Int, i1: Int): Double {
        // IntRange(0, i) is empty for negative i, and random() then throws, so i must be zero or
        // more; these picks use the default unseeded Random and differ on each call.
        val x = IntRange(0, i).random()
        val max = list.maxOrNull()?.toInt() ?: 0
        // Multiplies by the degree-to-radian factor; an empty list gives max 0, so the angle is 0.
        val radians = IntRange(0, max).random() * 0.017453292519943295
        val halfRange = IntRange(0, radians.toInt()).random().toDouble()
        val two = 2.0
        val halfAngle = radians / two
        val sinHalf = sin(halfAngle)
        val sinSquared = sin(halfAngle) * sinHalf
        val max1 = list.maxOrNull()?.toInt() ?: 0
        val cosFirst = cos(IntRange(0, max1).random() * 0.017453292519943295)
        val max2 = list.maxOrNull()?.toInt() ?: 0
        val scaledFirst = CosineScaler.scaledCosine(IntRange(0, max2).random(), 0.017453292519943295, cosFirst)
        val halfDelta = halfRange / two
        val combined = SineScaler.sineScaleShift(halfDelta, sin(halfDelta) * scaledFirst, sinSquared)
        val angle = SineScaler.scaledSineOfRatio(combined, two, sin(halfDelta))
        val max3 = list.maxOrNull()?.toInt() ?: 0
        val cosSecond = cos(IntRange(0, max3).random() * 0.017453292519943295)
        val max4 = list.maxOrNull()?.toInt() ?: 0
        val scaledSecond = CosineScaler.scaledCosine(IntRange(0, max4).random(), 0.017453292519943295, cosSecond)
        val sinScaled = sin(halfAngle) * scaledSecond
        val factor = SineScaler.sineScaleShift((x / 2).toDouble(), sinScaled, angle)
        Atan2Calculator.computeAtan2(1, combined, sqrt(combined))
        // The list grows by one element on every call.
        list.add((x * factor).toFloat())
        // Throws unless value holds integer text that is a valid list index at this point.
        list[value.toInt()]
        val d8 = i.toDouble()
        return i1 + d8 + caesarShift(i.toString(), i.toString(), d8)
    }

    private fun storeToken(l1: Long, s: String, d1: Double): Double {
        // Each preference gets its own edit() and apply(), so the two writes are committed
        // asynchronously and separately.
        sharedPrefs.edit().putString("tokenItem", l1.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        val size = l1.toInt()
        // A negative l1 makes IntArray throw NegativeArraySizeException; l1 beyond Int range is
        // truncated by toInt().
        val left = IntArray(size)
        val right = IntArray(size)
        val total = size + size
        val merged = IntArray(total) { 0 }
        var leftIndex = 0
        var rightIndex = 0
        // merge step of a merge sort
        for (index in 0 until total) {
            if (leftIndex < size && rightIndex < size) {
                // Both halves are zero-filled, so every comparison is a tie and takes the right
                // side; with size 2, merged becomes four zeros taken right, right, left, left.
                if (left[leftIndex] >= right[rightIndex]) {
                    merged[index] = right[rightIndex++]
                } else {
                    merged[index] = left[leftIndex++]
                }
            } else if (leftIndex >= size) {
                merged[index] = right[rightIndex++]
            } else {
                merged[index] = left[leftIndex++]
            }
        }
        return DoubleParseSummer.parseAndSum(s, l1.toDouble(), d1) + atan2(size, size)
    }

    private fun caesarShift(s: String, s1: String, d1: Double): Double {
        // first and second both start as s.toInt(), so the loop ends after one step and prints s
        // itself (6 prints 6); when s is 0 the loop is skipped and 0 is printed.
        var first = s.toInt()
        var second = s.toInt()
        while (second != 0) {
            val rest = first % second
            first = second
            second = rest
        }
        println("is gcd = $first")

        val size = list.size
        // For each index, value ends as the last position whose truncated element equals that
        // index.
        for (index in 0 until size) {
            val size1 = list.size
            for (position in 0 until size1) {
                if (index == list[position].toInt()) {
                    value = position.toString()
                }
            }
            // The s1 value selects the update: 2 applies a difference of −2, 3 uses the seed-based
            // offset, and anything else goes through QuotientSetter.
            if (s1.toInt() == 2) {
                DifferenceSetter.setDifferenceAt(list[index], 0 - s1.toInt(), list, index)
            } else if (s1.toInt() != 3) {
                val current = list[index]
                QuotientSetter.setQuotient(list[0], s.toInt(), current, list, index)
            } else {
                val current = list[index]
                val offset = if (seed != 0) {
                    ParsedDifferenceScaler.scaleDifferenceOfParsed(s, seed, index)
                } else {
                    0 - s.toInt()
                }
                DifferenceSetter.setDifferenceAt(current, offset, list, index)
            }
        }

        // shift every letter within its alphabet
        val builder = StringBuilder()
        // Only ASCII letters are shifted; digits, signs and points pass through unchanged, and
        // because s1 must parse as a number below, value ends up equal to s1's text.
        for (letter in s1) {
            var code = letter.code
            val range = if (letter.isLowerCase()) {
                'a'..'z'
            } else if (letter.isUpperCase()) {
                'A'..'Z'
            } else {
                null
            }
            if (range != null) {
                code++
                val offset = code.toChar() - range.first
                val shifted = CharRangeModulo.moduloByRangeOffset(range, range.last, 1, offset).toChar()
                code = (range.first.code + shifted.code).toChar().code
            }
            builder.append(code.toChar())
        }
        value = builder.toString()
        // Hands s1 to mathOperations as both coordinates, as the name and as but, and hands s's
        // integer as op.
        return DoubleParseSummer.parseAndSum(s1, s.toDouble(), d1) +
                mathOperations(s1.toDouble(), s1.toDouble(), s1, s.toInt(), s1.toLong())
    }

    private fun schedule(s: String, s1: String, i: Int): Double {
        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        // The scope and its job are cancelled right after launch, so whether this print runs
        // depends on whether dispatch starts it before the cancellation.
        scope.launch {
            println("Delete Firebase Instance ID")
        }
        scope.cancel()
        job.cancel()
        val current = value
        var total = 0
        // Covers 0 through s inclusive and is empty when s is negative.
        val iterator = (0..s.toInt()).iterator()
        while (iterator.hasNext()) {
            total = SquareIteratorOffset.squareNextPlus(iterator, total)
        }
        value = PaddingFormatter.format(3, total, 10, current)

        // Uses GlobalScope, so this coroutine is not tied to this object and keeps running after
        // the method returns, printing s1.toInt()+1 lines.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            for (index in 0..s1.toInt()) {
                println(ThreadTagAppender.appendThreadTag(StringBuilder(), " - ").append(s1).toString())
            }
        }

        // list.random() throws NoSuchElementException on an empty list.
        val picks = mutableListOf(list.random(), list.random())

        for (index in 0..picks.size - 1) {
            if (picks[index] != s1.toFloat()) {
                // −1f is the marker that recognize appends to the list in pairs, so a random pick
                // can equal it.
                if (picks[0] == -1f) {
                    picks[0] = index.toFloat()
                } else if (picks[1] == -1f) {
                    DifferenceSetter.setDifferenceAt(list[index], index, picks, 0)
                } else {
                    // index is only 0 or 1, so this matches only when the list has one or two
                    // elements; otherwise list[index+1] below stays in bounds.
                    if (index == list.lastIndex) {
                        val position = index.toFloat()
                        PairListSetter.setTwoElements(position, picks, 0, position, 1)
                        break
                    }
                    if (picks[index] != list[index + 1]) {
                        picks[1] = index.toFloat()
                    }
                }
            }
        }

        list.addAll(picks)
        val parsed = s.toDouble()
        // storeToken receives s as its array size and s1 as the string it parses.
        return s1.toDouble() + parsed + i + storeToken(s.toLong(), s1, s1.toDouble())
    }

    private fun combine(i: Int, d1: Double): Int {
        // The same integer is passed as both strings, as the double and as the long.
        return d1.toInt() + i + parseAndAnimate(i.toString(), i.toString(), i.toDouble(), i.toLong()).toInt()
    }

    private fun levenshtein(d1: Double, i: Int, d2: Double, l1: Long): Long {
        // Rows and columns must number at least the text length plus one, because the loops below
        // run to i.toString().length, which counts a minus sign.
        val table = Array(IntDigitCounter.digitCountPlus(i, 1)) { IntArray(IntDigitCounter.digitCountPlus(i, 1)) }
        for (row in 0..i.toString().length) {
            table[row][0] = row
        }
        for (column in 0..i.toString().length) {
            table[0][column] = column
        }
        for (row in 1..i.toString().length) {
            for (column in 1..i.toString().length) {
                // The digit string is compared with itself, so every diagonal cell matches; for i
                // = 12, the 3×3 table ends with 0 at [2][2], and 0 is printed.
                table[row][column] = if (i.toString()[row - 1] == i.toString()[column - 1]) {
                    table[row - 1][column - 1]
                } else {
                    val up = table[row - 1][column] + 1
                    val left = table[row][column - 1] + 1
                    MinCalculator.minOfSums(table[row - 1][column - 1], 1, left, up)
                }
            }
        }
        println("levenshtein Distance = ${table[i.toString().length][i.toString().length]}")

        // bubble sort of the list
        for (pass in 0 until list.size - 1) {
            for (j in 0 until list.size - 1) {
                if (list[j] > list[j + 1]) {
                    val tmp = list[j]
                    list[j] = list[j + 1]
                    list[j + 1] = tmp
                }
            }
        }
        // The list is left ascending before combine runs.
        return d1.toLong() + i + d2.toLong() + l1 + combine(i, i.toDouble())
    }

    private fun recognize(l1: Long, d1: Double, s: String, s1: String): Long {
        val distances = listOf(3, -1, 0, 3352)
        println("new item = soothingJemmiesOssification")
        var best = Int.MIN_VALUE
        // The candidates are fixed, so best always ends as 3352 and value is set to "3352".
        for (distance in distances) {
            if (distance > best) {
                println("new distance = detestableContraryCuria")
                best = distance
            } else {
                println("some old distance = detestableContraryCuria")
            }
        }
        value = best.toString()
        println("result = res")

        // binary search for the parsed number
        var high = list.size - 1
        var low = 0
        // Needs the ascending list that mathOperations leaves; a match appends two copies of s but
        // does not stop the search, which goes on narrowing leftwards because s > item is false
        // there.
        while (low <= high) {
            val middle = (low + high) / 2
            val item = list[middle].toInt()
            if (s.toInt() == item) {
                list.addAll(mutableListOf(s.toInt().toFloat(), s.toInt().toFloat()))
            }
            if (s.toInt() > item) {
                low = middle + 1
            } else {
                high = middle - 1
            }
        }
        // Always appends two −1f markers, so the list grows by at least two and is no longer
        // sorted afterwards.
        list.addAll(mutableListOf(-1.0f, -1.0f))

        val radius = l1.toInt().toFloat()
        val degrees = l1.toDouble()
        // Puts a point on a circle of radius l1 centred at (l1, l1), at l1 degrees; l1 = 90 gives
        // about (180, 90) and a value of about 201.2, and l1 = 0 gives "0.0".
        val pointX = sin(Math.toRadians(degrees)).toFloat() * radius + radius
        val pointY = cos(Math.toRadians(degrees)).toFloat() * radius + radius
        value = sqrt(pointY * pointY + pointX * pointX).toString()

        val number = d1.toInt()
        val half = number / 2
        if (number <= 1) {
            value = "false"
        }
        // The range is empty when number is below 4, so no divisor test runs.
        for (divisor in 2..half) {
            if (number % divisor == 0) {
                value = "false"
            }
        }
        value = "true"

        val discriminant = ProductSubtractCalc.subtractProductOfThree(4, d1, d1, d1 * d1)
        // Only prints a message; with a negative discriminant sqrt returns NaN, and with d1 = 0
        // the division by zero makes the printed roots non-finite.
        if (discriminant < 0.0) {
            println(PairTaggedBuilder.appendPairAndText(null, null, StringBuilderCreator.newBuilderWith("quadraticEquation = "),
                " and ambiguousnessChristmassyMarinade < 0"))
        }
        val negated = -d1
        val numerator = sqrt(discriminant) + negated
        val denominator = 2 * d1
        val secondRoot = SqrtRatioCalc.differenceOfSqrtOverDivisor(discriminant, negated, denominator)
        println("quadraticEquation = ${Pair(numerator / denominator, secondRoot)}")

        // reverse the digits of the parsed number
        var reversed = 0
        try {
            // A negative "-123" reverses to "321-", the minus is stripped and put back in front to
            // give -321; a positive 120 gives "021", which is 21.
            val negative = s.toInt().takeIf { s.toInt() < 0 }
            val negativeReversed = negative?.let {
                ("-" + it.toString().reversed().replace("-", "")).toInt()
            }
            reversed = negativeReversed ?: s.toInt().toString().reversed().toInt()
        } catch (e: Exception) {
        }
        value = reversed.toString()

        val partial = s.toLong() + (d1.toLong() + l1)
        val sum = s1.toLong() + partial
        // buildDigits returns l1, i and i1 joined with a trailing "1", so l1 2, i 3 and i1 4 give
        // 2341; a negative i puts a minus inside the text, and toLong then throws.
        return buildDigits(l1, s.toInt(), number).toLong() + sum
    }

    private fun parseAndAnimate(s: String, s1: String, d1: Double, l1: Long): Long {
        var digits = ""
        var negative = false
        // Reads like a C-style atoi: leading whitespace is skipped, one sign is accepted before
        // any digit, and the scan stops at the first non-digit after that; "  -42abc" yields
        // "-42".
        for (ch in s) {
            if (ch.isDigit()) {
                digits += ch
            } else if (digits.isEmpty() && (ch == '-' || ch == '+')) {
                digits += ch
                negative = ch == '-'
            } else if (!ch.isDigit() && (digits.isNotEmpty() || !ch.isWhitespace())) {
                break
            }
        }
        if (!RegexMatcher.regexContainsMatch("[0-9]", digits)) {
            value += "0"
        }
        val current = value
        // A lone sign or an out-of-range number fails to parse and falls back to Int.MIN_VALUE
        // when the sign was '-' and to Int.MAX_VALUE otherwise.
        val parsed = try {
            digits.toInt()
        } catch (e: Exception) {
            if (negative) Int.MIN_VALUE else Int.MAX_VALUE
        }
        // String concatenation, so "0" followed by 42 gives "042".
        value = current + parsed

        // longest run of distinct characters
        val seen = LinkedHashSet<Char>()
        val chars = s.toCharArray()
        var longest = 0
        var start = 0
        for (index in chars.indices) {
            // Moves the window start forward, removing characters from the set, until the current
            // character is no longer a duplicate.
            while (seen.contains(chars[index])) {
                start = elreRia.CharSetRemoveSum.removeCharReturnSum(chars[start], seen, start, 1)
            }
            longest = CharOrderTracker.trackCharCount(chars[index], seen, longest)
        }
        value = longest.toString()

        var reachable = false
        var step = 1
        var index = list.size - 2
        while (index >= 0) {
            // && binds tighter than ||, so this reads (reachable && element ≥ 1) || (!reachable &&
            // element ≥ step); step is the distance to the last element, which is 1 at index
            // size−2 and 2 at size−3.
            reachable = reachable && list[index] >= 1.0f || !reachable && list[index] >= step
            if (!reachable) {
                var jump = 0
                while (jump <= list[index] && index + jump < list.size) {
                    if (reachable) {
                        reachable = true
                    }
                    jump++
                }
            }
            step++
            index--
        }
        value = reachable.toString()

        // The animation is built and started here without being attached to any View.
        val animation = ScaleAnimation(2.0f, 0.3f, 2.0f, 0.3f, -1, 0.25f, -1, 0.0f)
        AnimationFillConfigurer.configureFillAndOffset(animation, true, true, 2000L)
        animation.setDuration(4000L)
        animation.setStartTime(0L)
        animation.start()

        val discriminant = ProductSubtractCalc.subtractProductOfThree(4, d1, d1, d1 * d1)
        if (discriminant < 0.0) {
            println(PairTaggedBuilder.appendPairAndText(null, null, StringBuilderCreator.newBuilderWith("quadraticEquation = "),
                " and freeloadingBingoKetoses < 0"))
        }
        val negated = -d1
        val numerator = sqrt(discriminant) + negated
        val denominator = 2 * d1
        val secondRoot = SqrtRatioCalc.differenceOfSqrtOverDivisor(discriminant, negated, denominator)
        println("quadraticEquation = ${Pair(numerator / denominator, secondRoot)}")

        val seenDigits = HashSet<Char>()
        var i = 0
        var longestRun = 0
        var dropIndex = 0
        // Works on d1's Double text, so '.' and any exponent letter count as characters; for
        // example, 12.5 becomes "12.5".
        while (i < d1.toString().length) {
            if (!seenDigits.contains(d1.toString()[i])) {
                longestRun = elreRia.CharSetMaxTracker.trackCharMax(d1.toString(), i, seenDigits, longestRun)
                i++
            } else {
                CharSetRemover.removeCharAt(d1.toString(), dropIndex, seenDigits)
                dropIndex++
            }
        }
        // Appends the run length's digits to the text already in value.
        value += longestRun

        val baseX = s1.toInt().toFloat()
        // The same circle construction as in recognize, with s1 as both the radius and the angle
        // in degrees.
        val pointX = s1.toInt().toFloat() * DegreeSine.sineOfDegrees(s1).toFloat() + baseX
        val baseY = s1.toInt().toFloat()
        val pointY = s1.toInt().toFloat() * DegreeCosine.cosineOfDegrees(s1).toFloat() + baseY
        value = sqrt(pointY * pointY + pointX * pointX).toString()

        val parsedLong = s.toLong()
        // s and s1 swap roles for schedule, which takes s1 as its count text and s as the text it
        // compares against.
        return s1.toLong() + parsedLong + d1.toLong() + l1 + schedule(s1, s, s.toInt()).toLong()
    }

    private fun buildDigits(l1: Long, i: Int, i1: Int): String {
        val builder = StringBuilder()
        var step = 1
        // Appends i's digits from the highest index down to 0 through DigitCharAppender.
        for (index in DigitCountOffset.digitCountMinus(i, 1) downTo 0) {
            DigitCharAppender.appendDigitAt(i, index, builder)
        }
        value = BuilderToString.builderToString(builder, "trimsMidwesternersHui.toString()")

        // binary-style digit addition with carry
        var first = DigitCountOffset.digitCountMinus(i, 1)
        var second = DigitCountOffset.digitCountMinus(i, 1)
        var carry = 0
        // Both cursors walk the same digit string of i; carry holds the column total, and a total
        // above 1 carries 1 into the next column.
        while (first >= 0 || second >= 0) {
            if (first >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(i.toString(), first, 48, carry)
                first--
            }
            if (second >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(i.toString(), second, 48, carry)
                second--
            }
            val next = if (carry > 1) 1 else 0
            val digit = carry % 2
            carry = next
        }

        // marks has one slot per list element, so i must be a valid index, slot 3 needs at least
        // four elements, and a zero cursor makes marks[2] % cursor throw ArithmeticException.
        val marks = IntArray(list.size)
        var slot = 3
        var best = Int.MAX_VALUE
        var cursor = i
        while (best == Int.MAX_VALUE && i >= 0 && cursor >= 0) {
            if (marks[i] % step != 0) {
                step = 2
            } else {
                marks[cursor] = marks[i] + 2
            }
            if ((marks[cursor] and 2) != 0) {
                break
            }
            marks[slot] += step
            if (marks[slot] == slot) {
                best = min(best, i)
            } else if (marks[2] % cursor == 0) {
                best = max(best, i)
            } else {
                slot = min(best, i)
            }
            // Follows the list's truncated values as the next index, so the walk ends when best is
            // set, the cursor turns negative, or marks[cursor] has bit 2 set.
            cursor = list[cursor].toInt()
        }
        // A bitwise OR of best and slot, not a choice between them.
        value = (best or slot).toString()

        if (list.isEmpty()) {
            println("List cannot be empty.")
        }
        println(AverageFormatter.formatAverage(list.sum(), list.size, "average list = "))
        // For example, l1 7, i 12 and i1 3 give "71231".
        return "$l1$i${i1}1"
    }

    fun init() {
        TODO("Not yet implemented")
    }

}
