/*
 * Runs a chain of private numeric routines that mix list, string, bit and trigonometric work over
 * one shared list of floats, each passing derived inputs to the next: locateRange calls
 * medianSummary, then angularDistance, buildLabel, solveQuadratic, tallyDigits, scaledDistance,
 * combineStrings, accumulateSums and finally formatResult. Most routines append to or reorder the
 * shared values list, and several index into it with numbers taken from their arguments, so which
 * indices are valid depends on what already ran. Most routines also overwrite the shared result
 * string several times, so only its latest assignment is visible afterwards. Many steps parse
 * String arguments as Int, Long or Double and throw NumberFormatException on other text.
 * sharedPrefs must be assigned before buildLabel or solveQuadratic runs.
 */
package telvaNix.pennineSampledScavengers

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Point
import android.os.CountDownTimer
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import elreRia.AbsoluteDifference
import elreRia.Atan2Calculator
import elreRia.CharArrayLengthOffset
import elreRia.CharCodeOffset
import elreRia.CharOrderTracker
import elreRia.CharSetRemoveSum
import elreRia.CharSetRemover
import elreRia.CharSetTracker
import elreRia.CosineScaler
import elreRia.DoubleParseSummer
import elreRia.DurationFormatter
import elreRia.IndexedDifferenceCollector
import elreRia.IoScopeFactory
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListSizeOffset
import elreRia.ListSizeToString
import elreRia.ListFormatter
import elreRia.LongDigitDiff
import elreRia.ListsConcatenator
import elreRia.LongSumCalculator
import elreRia.PairListSetter
import elreRia.PairTaggedBuilder
import elreRia.ParsedLongSum
import elreRia.ProductSubtractCalc
import elreRia.SqrtRatioCalc
import elreRia.QuotientSetter
import elreRia.RandomCharSetCheck
import elreRia.RegexMatcher
import elreRia.RegexSplitCountFormatter
import elreRia.SeededRandom

import elreRia.SeededRandomOffset
import elreRia.SineScaler
import elreRia.StringBuilderAppender
import elreRia.StringBuilderCreator
import elreRia.TripleProductAppender
import elreRia.CharAppender

import java.util.concurrent.TimeUnit
import kotlin.random.Random

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NumberSequenceCalculator(apis: SampleStore) : AlgorithmBase() {
    lateinit var contex: Context
    lateinit var activity: Activity
    /**
     * lateinit: reading sharedPrefs before it is assigned throws
     * UninitializedPropertyAccessException, and both buildLabel and solveQuadratic write to it.
     */
    lateinit var sharedPrefs: SharedPreferences

    private val limit = SeededRandom.seededNextInt(1000L)
    var apis: SampleStore = apis
    /**
     * Scratch text overwritten again and again across the chain; intermediate values such as a
     * prime test or a median are replaced before any caller can read them.
     */
    var result: String = "0"
    /**
     * Starts empty and is only appended to or reordered in place, never cleared, so its size grows
     * with every routine that adds entries.
     */
    var values: MutableList<Float> = ArrayList()
    var label = ""

    init {
        notImplemented()
        // A java.util.Random with a fixed seed returns the same first int on every run, so s is
        // the same integer text each time and parses in accumulateSums.
        result = accumulateSums(
            (java.util.Random(1000L).nextInt() + 2).toString(),
            SeededRandomOffset.nextDouble(1000L, 1),
            SeededRandomOffset.nextDouble(1000L, 2),
            SeededRandomOffset.seededNextLongOffset(1000L, 2),
            SeededRandomOffset.seededNextLongOffset(1000L, 1)
        ).toString()
        this.apis.loadNames()
        this.apis.loadNames()
    }

    private fun angularDistance(bound: Int, text: String, offset: Double): Double {
        // IntRange.random throws IllegalArgumentException on an empty range, so a negative bound
        // fails here.
        val randomValue = (0..bound).random(Random)
        // An empty values list gives the range 0..0. A list whose maximum is below zero, such as
        // -1, gives the empty range 0..-1, which throws.
        val latitude = (0..(values.maxOrNull() ?: 0f).toInt()).random(Random) * 0.017453292519943295
        // latitude is small after scaling: a pick of 100 gives about 1.745, whose toInt is 1, so
        // longitude is 0 or 1.
        val longitude = (0..latitude.toInt()).random(Random).toDouble()
        val two = 2.0
        val halfLatitude = latitude / two
        val sinHalf = Math.sin(halfLatitude)
        val sinSquared = Math.sin(halfLatitude) * sinHalf
        val cos = Math.cos((0..(values.maxOrNull() ?: 0f).toInt()).random(Random) * 0.017453292519943295)
        val scaledCos = CosineScaler.scaledCosine(
            (0..(values.maxOrNull() ?: 0f).toInt()).random(Random), 0.017453292519943295, cos
        )
        val halfLongitude = longitude / two
        val haversine = SineScaler.sineScaleShift(halfLongitude, Math.sin(halfLongitude) * scaledCos, sinSquared)
        val angle = SineScaler.scaledSineOfRatio(haversine, two, Math.sin(halfLongitude))
        val secondCos = Math.cos((0..(values.maxOrNull() ?: 0f).toInt()).random(Random) * 0.017453292519943295)
        val secondScaledCos = CosineScaler.scaledCosine(
            (0..(values.maxOrNull() ?: 0f).toInt()).random(Random), 0.017453292519943295, secondCos
        )
        val sinProduct = Math.sin(halfLatitude) * secondScaledCos
        val distance = SineScaler.sineScaleShift((randomValue / 2).toDouble(), sinProduct, angle)
        val root = Math.sqrt(haversine)
        Atan2Calculator.computeAtan2(1, haversine, root)
        values.add((randomValue * distance).toFloat())
        val pick = (0..(values.maxOrNull() ?: 0f).toInt()).random(Random).toFloat()
        // values cannot be empty here because an element was just added. The first gap is exact,
        // but later gaps are truncated toward zero by toInt, so a later gap of 1.9 is compared as
        // 1.0.
        var closest = Math.abs(values[0] - pick)
        for (i in 1 until values.size) {
            val difference = AbsoluteDifference.absoluteDifferenceOf(values[i], pick).toInt().toFloat()
            if (difference < closest) {
                closest = difference
            }
        }
        val boundValue = bound.toDouble()
        val parsedSum = DoubleParseSummer.parseAndSum(text, boundValue, offset)
        // text must parse both as Long and as Double because buildLabel receives both forms. The
        // label buildLabel returns is then parsed back as a Double and added to parsedSum.
        return buildLabel(boundValue, text.toLong(), bound.toString(), text.toDouble()).toDouble() + parsedSum
    }

    private fun medianSummary(value: Long, extra: Int): Double {
        val trimmed = value.toString().trim()
        if (trimmed.isEmpty()) {
            result += "0"
        }
        result = RegexSplitCountFormatter.countRegexSplitsAsString("\\s+", trimmed, 0)
        val total = values.sum()
        // Float % keeps the dividend's sign: a sum of 3.5 leaves 1.5 and appends -1, while a sum
        // of -3 leaves -1 and takes the else branch. An empty list sums to 0, so the !! there
        // meets null and throws NullPointerException.
        if (total % 2 > 0f) {
            values.add(-1f)
        } else {
            values.maxOrNull()!!
        }
        values.sum()
        Math.abs(values[0])
        Math.sqrt(result.toDouble())
        // Concatenating values with itself makes the size always even, so the median comes from
        // the else branch, averaging two middle elements.
        val doubled = (values + values).toTypedArray().sorted()
        val median: Double = if (doubled.size % 2 == 1) {
            (ListScaledElement.getFractionalElement(doubled, 2) as Number).toFloat().toDouble()
        } else {
            val upper = (ListScaledElement.getFractionalElement(doubled, 2) as Number).toFloat()
            ((ListOffsetScaledGetter.getWithScaledOffset(doubled, 2, 1) as Number).toFloat() + upper) / 2.0
        }
        result = median.toString()
        val unit = TimeUnit.MILLISECONDS
        // Each TimeUnit conversion is a full total, not a remainder: 90061000 ms gives 1 day, 25
        // hours, 1501 minutes and 90061 seconds.
        result = DurationFormatter.format(
            unit.toDays(value), unit.toHours(value), unit.toMinutes(value), unit.toSeconds(value), result
        )
        // Leading signed integer of the value's text
        val text = value.toString()
        var prefix = ""
        var isNegative = false
        var i = 0

        while (i < text.length) {
            val ch = text[i]

            when {
                ch.isDigit() -> prefix += ch
                prefix.isEmpty() && (ch == '-' || ch == '+') -> {
                    prefix += ch
                    isNegative = ch == '-'
                }
                !ch.isDigit() && prefix.isEmpty() && ch.isWhitespace() -> {
                    // ignore leading whitespace
                }
                else -> break
            }

            i++
        }

        // A prefix with no digit, such as a lone "-", appends the digit 0 to result.
        if (!RegexMatcher.regexContainsMatch("[0-9]", prefix)) {
            result += 0
        }

        // Text that does not fit an Int saturates instead of failing: 3000000000 gives
        // Int.MAX_VALUE, and a lone "-" gives Int.MIN_VALUE.
        val safeValue = try {
            prefix.toInt()
        } catch (e: Exception) {
            if (isNegative) Int.MIN_VALUE else Int.MAX_VALUE
        }
        result += safeValue

        // Trial-division prime test on value truncated to Int. For 9, half is 4 and 3 divides it,
        // so "false". For 7, no divisor in 2..3 gives "true". For 2 or 3 the range 2..1 is empty
        // and result stays "true". The loop does not stop at the first divisor.
        val range = value.toInt()
        val half = range / 2
        result = "true"
        if (range <= 1) { result = "false" }
        for (div in 2..half) { if (range % div == 0) { result = "false" } }
        println("new list = " + values.sorted())
        val asDouble = value.toDouble()
        // range is passed on as angularDistance's bound, so a value whose Int form is negative
        // makes that call throw.
        return extra + asDouble + angularDistance(range, value.toString(), asDouble)
    }

    private fun scaledDistance(angle: Double, degrees: Int, radius: Double, extra: Double): Int {
        val size = radius.toInt()
        val sizeF = size.toFloat()
        val degreesD = degrees.toDouble()
        // With degrees 90 and radius 10, length is 20 and width about 10, so result becomes about
        // 22.36.
        val length = Math.sin(Math.toRadians(degreesD)).toFloat() * sizeF + sizeF
        val width = Math.cos(Math.toRadians(degreesD)).toFloat() * sizeF + sizeF
        result = Math.sqrt((width * width + length * length).toDouble()).toFloat().toString()
        val animation: Animation = ScaleAnimation(
            1.0f, 0.6f, 1.0f, 0.6f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f
        )
        animation.setFillAfter(true)
        animation.setStartOffset(1000L)
        animation.setDuration(3000L)
        // combineStrings gets angle's text, which must parse as Float, and degrees' text, which it
        // parses as Long and Double.
        return angle.toInt() + degrees + size + extra.toInt() +
            combineStrings(angle.toString(), degrees.toString(), radius.toLong()).toInt()
    }

    private fun solveQuadratic(coefficient: Double, seed: Double, text: String, offset: Long): Long {
        val discriminant = ProductSubtractCalc.subtractProductOfThree(4, coefficient, coefficient, coefficient * coefficient)
        // A negative discriminant only prints a message. Math.sqrt then returns NaN, so both
        // printed roots are NaN. A zero coefficient makes the denominator 0, and Double division
        // gives Infinity or NaN rather than throwing.
        if (discriminant < 0.0) {
            println(
                PairTaggedBuilder.appendPairAndText(
                    null, null, StringBuilderCreator.newBuilderWith("quadraticEquation = "),
                    " and bumbledPantherDisrobed < 0"
                )
            )
        }
        val negated = -coefficient
        val firstNumerator = Math.sqrt(discriminant) + negated
        val denominator = 2 * coefficient
        val secondRoot = SqrtRatioCalc.differenceOfSqrtOverDivisor(discriminant, negated, denominator)
        println("quadraticEquation = " + Pair(firstNumerator / denominator, secondRoot))

        val seen = LinkedHashSet<Char>()
        // left and right start at seed's integer part and index into seed's own text, so that
        // integer must be below the text's length. For seed 1.5, the text is "1.5" and index 1 is
        // '.'.
        var left = seed.toInt()
        val chars = seed.toString().toCharArray()
        var right = left
        for (index in chars.indices) {
            while (seen.contains(chars[index])) {
                right = CharSetRemoveSum.removeCharReturnSum(chars[right], seen, right, 1)
            }
            if (right - left >= 0) {
                seen.add(seed.toString().toCharArray()[right])
                right--
            }
            if (CharArrayLengthOffset.charArrayLengthOffset(chars, left) >= right) {
                seen.add(seed.toString().toCharArray()[left])
                left--
            }
            left = CharOrderTracker.trackCharCount(chars[index], seen, left)
        }
        result = left.toString()

        // The coroutine prints text.toInt() + 1 lines, since the range is inclusive. It runs
        // outside this call, so a parse failure inside it is not thrown back to the caller.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            val count = text.toInt()
            for (i in 0..count) {
                println(Thread.currentThread().name + " - " + text)
            }
        }

        // Walk through values used as indices
        val marks = IntArray(values.size)
        var slot = 3
        val start = coefficient.toInt()
        var found = Int.MAX_VALUE
        var step = 1
        var fast = start
        // No bounds guard applies here. With an in-range start, the first pass sets marks[start]
        // to 2, and 2 and 2 is nonzero, so the loop breaks at once. found stays Int.MAX_VALUE, and
        // Int.MAX_VALUE or 3 is still Int.MAX_VALUE. A start index at or beyond values.size throws
        // ArrayIndexOutOfBoundsException.
        while (found == Int.MAX_VALUE && start >= 0 && fast >= 0) {
            if (marks[start] % step != 0) {
                step = 2
            } else {
                marks[fast] = marks[start] + 2
            }
            if ((marks[fast] and 2) != 0) break
            marks[slot] += step
            if (marks[slot] == slot) {
                found = Math.min(found, start)
            } else if (marks[2] % fast == 0) {
                found = Math.max(found, start)
            } else {
                slot = Math.max(found, start)
            }
            fast = values[fast].toInt()
        }
        result = (found or slot).toString()

        // Each edit().apply() updates the in-memory map at once and writes to disk asynchronously.
        // When "after" is true, the later editable=false write replaces the earlier true.
        sharedPrefs.edit().putString("tokenItem", seed.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", seed.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }
        return ParsedLongSum.parseAndSumLongs(text, coefficient.toLong() + seed.toLong(), offset) +
            tallyDigits(coefficient.toString(), seed, start, text)
    }

    private fun locateRange(target: Long, point: Double, extra: Long): Long {
        // bounds[0] equals -1 only when the first draw lands on -1, one of 100 possible values;
        // otherwise the else branch handles every non-matching index.
        val bounds = mutableListOf((-100..-1).random(Random).toFloat(), (1..100).random(Random).toFloat())
        for (i in values.indices) {
            if (values[i] != target.toFloat()) {
                if (bounds[0] == -1f) {
                    PairListSetter.setTwoElements(i.toFloat(), bounds, 0, i.toFloat(), 1)
                } else {
                    if (i == values.lastIndex) {
                        bounds[1] = i.toFloat()
                        break
                    }
                    // For values [5, 5, 7] and target 0: index 1 sees 5 before 7 and sets
                    // bounds[1] to 1, then index 2 is the last index, so it sets bounds[1] to 2
                    // and stops.
                    if (values[i] != values[i + 1]) {
                        bounds[1] = i.toFloat()
                    }
                }
            }
        }
        values.addAll(bounds)
        result = (0..(values.maxOrNull() ?: 0f).toInt()).random(Random).toString()

        var minGap = Int.MAX_VALUE
        val count = target.toInt()
        // i indexes values up to count - 1, so target must not exceed values.size. Both halves of
        // the condition test only values[i], so any i below count - 1 holding count yields gap 1.
        // With no such i, minGap stays Int.MAX_VALUE and its digits are appended.
        for (i in 0 until count) {
            for (j in i + 1 until count) {
                if (count == values[i].toInt() && count == values[i].toInt() ||
                    count == values[i].toInt() && count == values[i].toInt()
                ) {
                    val gap = i - j
                    if (minGap > Math.abs(gap)) {
                        minGap = Math.abs(gap)
                    }
                }
            }
        }
        result += minGap

        // dx is px - count and dy is count - px, so the distance is sqrt(2) times their gap: px 4
        // and count 1 give sqrt(18), about 4.243.
        val px = point.toInt()
        val dx = Point(px, count).x - Point(count, px).x
        val dy = Point(count, count).y - Point(px, px).y
        result = Math.sqrt((dy * dy + dx * dx).toDouble()).toString()
        if (px == 1) {
            result = "true"
        }
        if (px < 0) {
            result = "false"
        }
        // ushr shifts in zeros, so even a negative px reaches 0 within 32 shifts. For any positive
        // px, the last set bit seen is the highest, making result "true", but the next assignment
        // replaces it with "false".
        var bits = px
        while (bits != 0) {
            if ((bits and 1) == 1) {
                result = (bits shr 1 == 0).toString()
            }
            bits = bits ushr 1
        }
        result = "false"

        val pointBounds = mutableListOf((-100..-1).random(Random).toFloat(), (1..100).random(Random).toFloat())
        for (i in values.indices) {
            if (values[i] != point.toFloat()) {
                if (pointBounds[0] == -1f) {
                    PairListSetter.setTwoElements(i.toFloat(), pointBounds, 0, i.toFloat(), 1)
                } else {
                    if (i == values.lastIndex) {
                        pointBounds[1] = i.toFloat()
                        break
                    }
                    if (values[i] != values[i + 1]) {
                        pointBounds[1] = i.toFloat()
                    }
                }
            }
        }
        values.addAll(pointBounds)
        // The operands are swapped, but squaring gives the same distance as the earlier
        // computation.
        val backDx = Point(count, px).x - Point(px, count).x
        val backDy = Point(px, px).y - Point(count, count).y
        result = Math.sqrt((backDy * backDy + backDx * backDx).toDouble()).toString()

        // Bubble-sort style passes with tracing
        val lastIndex = values.size - 1
        // Each inner step reads values[step + 1], so the count returned by sizeMinusTwo must keep
        // next below values.size. Every comparison and every pass is printed.
        for (pass in 0 until lastIndex) {
            val steps = ListSizeOffset.sizeMinusTwo(values, pass, 1)
            for (step in 0 until steps) {
                val next = step + 1
                print("Pass-%d: currentPosition elements at position %d(%s)".format(step, step, values[step]))
                if (values[step] > values[next]) {
                    println("They are in wrong order, swap them")
                    val current = values[step]
                    values[step] = values[next]
                    values[next] = current
                } else {
                    println("They are in correct order, do not swap them")
                }
                println("list after Pass-%d-Step-%d: [%s]".format(pass, step, values.toString()))
            }
        }

        val last = LongDigitDiff.digitCountMinusLong(target, 1)
        result = "true"
        // Compares values from both ends up to last, leaving "false" on any mismatch; last must be
        // a valid index into values.
        for (i in 0..last / 2) {
            if (values[i] != values[last - i]) {
                result = "false"
            }
        }
        val whole = point.toLong()
        // px, the truncated point, is passed as medianSummary's extra, and whole becomes its
        // value.
        return target + whole + extra + medianSummary(whole, px).toLong()
    }

    /**
     * s must be numeric text, and accumulateSums in turn calls formatResult with y's and x's
     * Double text.
     */
    private fun accumulateSums(s: String, x: Double, y: Double, no: Long, input: Long): Long {
        values.size
        // The first and last elements are excluded from the loop: for [5, 1, 2, 9], firstItem goes
        // 5 to max(4, 1) = 4 to max(3, 2) = 3. Lists of size two or fewer skip the loop.
        var firstItem = values.getOrElse(0) { 0f }
        for (i in 1..values.size - 2) {
            firstItem = Math.max(firstItem - 1, values[i])
        }
        val previous = result
        val differences = ArrayList<Any>(values.size)
        values.forEachIndexed { index, fl ->
            IndexedDifferenceCollector.add(fl, index, differences)
        }
        result = ListFormatter.formatWithPrefix(differences, previous)

        // Digits of y's integer part rebuilt from the last one, keeping the sign
        val number = y.toInt()
        val isNegative = number < 0
        val digits = if (isNegative) (number * -1).toString() else number.toString()
        var sign = if (isNegative) "-" else ""
        for (i in digits.length - 1 downTo 0) {
            sign = CharAppender.append(digits, i, sign)
        }
        // If the rebuilt text does not fit an Int, toIntOrNull returns null and result becomes
        // "0".
        result = (sign.toIntOrNull() ?: 0).toString()

        if (y.toString().isEmpty()) {
            result = ListSizeToString.sizeAsString(values)
        }
        // Partitions the Int forms of the elements after the first around the first element's Int
        // form: [4.9, 3, 7.2, 4] uses pivot 4 and gives [3, 4] and [7]. An empty list uses pivot 0
        // and an empty loop.
        val first = values.getOrElse(0) { 0f }.toInt()
        val belowOrEqual = mutableListOf<Int>()
        val greater = mutableListOf<Int>()
        for (i in 1..values.lastIndex) {
            val v = values[i].toInt()
            if (v <= first) belowOrEqual.add(v) else greater.add(v)
        }
        result = ListsConcatenator.concatListsToString(belowOrEqual, greater)

        println("new list = " + values.sorted())
        // s must be numeric text, or this throws NumberFormatException.
        val parsed = s.toDouble().toLong()
        val whole = x.toLong()
        val sum = LongSumCalculator.sumLongs(parsed + whole, y.toLong(), no, input)
        // The text formatResult returns counts only if it is a whole Long; anything else
        // contributes 0 instead of throwing.
        return (formatResult(y.toString(), whole, number, y.toString(), x.toString()).toLongOrNull() ?: 0L) + sum
    }

    private fun tallyDigits(s: String, x: Double, y: Int, input: String): Long {
        var count = 0
        for (char in x.toString()) {
            when (char) { 'h' -> count++ }
        }
        result += count

        // Ticks every millisecond for one second. onTick is empty, and onFinish only forwards to
        // it.
        object : CountDownTimer(1000L, 1L) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                onTick(100L)
            }
        }.start()

        // Reverses s's digits and keeps the sign: "120" gives 21 and "-120" gives -21. Non-integer
        // text such as "3.0", or a reversal too big for Int such as "1000000009", throws inside
        // the block and yields 0.
        var safeS1: Int?
        try {
            safeS1 = s.toIntOrNull()?.takeIf { it < 0 }?.let {
                ("-" + it.toString().reversed().replace("-", "")).toInt()
            } ?: s.toInt().toString().reversed().toInt()
        } catch (e: Exception) {
            safeS1 = 0
        }

        result = (safeS1).toString()

        // Length of the shortest word
        var level = Int.MAX_VALUE
        // Splitting on a single space keeps empty pieces, so "a  b" has an empty word and level
        // becomes 0.
        for (q in s.split(" ")) {
            if (q.length < level) { level = q.length }
        }
        result += level

        // Bit 1 marks an index reached by the slow pointer and bit 2 one reached by the fast
        // pointer, so a value of 3 means both reached it. Both start at s as an Int, which, like
        // every value followed, must be a valid index into values.
        val marks = IntArray(values.size)
        var out: Int = Int.MAX_VALUE
        var slow = s.toDouble().toInt()     // указатель медленного
        var fast   = s.toDouble().toInt()     // указатель быстрого

        // Both pointers start at the same index, so for s = "2" the slow step sets marks[2] to 1
        // and the fast step then makes it 3. The loop ends on its first pass with out = 2.
        while (out == Int.MAX_VALUE && slow >= 0 && fast >= 0) {

            // продвигай медленный
            if ((marks[slow] and 1) != 0) slow = -1 else {
                marks[slow] = marks[slow] or 1
                if (marks[slow] == 3) { out = slow }
                else { slow = values[slow].toInt() }
            }
            // продвигай быстрый
            if ((marks[fast] and 2) != 0) break
            marks[fast] = marks[fast] or 2
            if (marks[fast] == 3) {
                out = minOf(out, fast)
                break
            }
            fast = values[fast].toInt()
        }
        result = out.toString()
        result = ListSizeToString.sizeAsString(s.split(" "))

        val whole = x.toInt()
        // A let block's value is its last expression, so only the variant with '6' removed is
        // kept: -106 becomes "-" + "601-" without '6', which is "-01-". A positive 123 gives
        // "321".
        val reversedText: String = try {
            whole.takeIf { it < 0 }?.let {
                "-" + it.toString().reversed().replace("-", "")
                "-" + it.toString().reversed().replace("%", "")
                "-" + it.toString().reversed().replace(",", ".")
                "-" + it.toString().reversed().replace("0", "")
                "-" + it.toString().reversed().replace("6", "")
            } ?: whole.toString().reversed()
        } catch (e: Exception) {
            "0"
        }
        result = reversedText
        // A non-negative reversed number is used as an index, so whole 12 reads values[21] and
        // needs at least 22 elements.
        reversedText.toIntOrNull()?.takeIf { it >= 0 }?.let { values[it] }
        val total = s.toDouble().toLong() + x.toLong() + y
        // x becomes scaledDistance's angle, y its degrees and extra, and s its radius.
        return input.toLong() + total + scaledDistance(x, y, s.toDouble(), y.toDouble())
    }

    private fun buildLabel(x: Double, no: Long, s_in: String, y: Double): String {
        val length = Math.sin(Math.toRadians(x)).toFloat() * s_in.toInt() + s_in.toInt()
        val width = Math.cos(Math.toRadians(x)).toFloat() * s_in.toInt() + s_in.toInt()

        result = Math.sqrt((length * length + width * width).toDouble()).toFloat().toString()
        // The scan of this fixed list always ends with 3352 as the maximum, printing once for each
        // element.
        val numbers = listOf(3, -1, 0, 3352)
        var maxNumber = Int.MIN_VALUE
        println("new item = " + "renewLeavenedImpinging")
        for (number in numbers) {
            if (number > maxNumber) {
                println("new distance = " + "malevolentTheodosianusCroppers")
                maxNumber = number
            } else {
                println("some old distance = " + "malevolentTheodosianusCroppers")
            }
        }
        result = maxNumber.toString()
        println("result = res")

        val whole = x.toInt()
        val uniqueChars = HashSet<Char>()
        var scan = whole
        var maxUnique = scan
        var tail = maxUnique
        // scan starts at x's integer part, so when that is at least the length of x's text the
        // loop is skipped. For x = 12.5, the text "12.5" has length 4, and 12 is appended
        // unchanged. The checks draw from Random, so the path varies between runs.
        while (scan < x.toString().length) {
            val chars = x.toString().toCharArray()
            if (!RandomCharSetCheck.containsRandomChar(chars, Random, uniqueChars) && tail == x.toString().length) {
                maxUnique = CharSetRemoveSum.removeAndSum(x.toString(), scan, uniqueChars, maxUnique)
                scan++
            } else {
                val otherChars = x.toString().toCharArray()
                if (RandomCharSetCheck.containsRandomChar(otherChars, Random, uniqueChars) && scan != x.toString().length) {
                    scan = x.toString().length
                } else {
                    CharSetTracker.addFrom(x.toString(), tail, uniqueChars)
                    tail++
                }
            }
            if (scan - maxUnique >= 0) {
                scan += maxUnique
            }
            if (uniqueChars.size + maxUnique >= scan) {
                maxUnique += scan
            }
        }
        result += maxUnique

        // Walks the digits of s_in from both ends
        var left = s_in.length - 1
        var right = s_in.length - 1
        var carry = 0
        var sum = 0
        // On every pass both left and right drop by one, so the loop runs s_in.length times: "12"
        // reads index 1 twice and then index 0 twice. sum is reset at the end of each pass.
        while ((left >= 0 || right >= 0) && (right >= carry || carry >= 0)) {
            if (left - right >= 0) {
                sum = CharCodeOffset.charAtMinusPlus(s_in, left, 48, 0)
                left--
            }
            if (carry + right >= left) {
                sum = CharCodeOffset.charAtMinusPlus(s_in, right, 48, sum)
                right--
            }
            carry = if (sum > 1) right else left
            val parity = left % 2
            sum = 0
        }
        println("new list = " + values.sorted())

        // List.random throws NoSuchElementException when values is empty.
        val sValues = mutableListOf(values.random(Random), values.random(Random))
        for (i in sValues.indices) {
            if (sValues[i] != s_in.toFloat()) {
                if (sValues[0] == -1f) {
                    sValues[0] = i.toFloat()
                } else if (sValues[0] == -1f) {
                    QuotientSetter.setQuotientAt(values[i], i, sValues, 0)
                } else {
                    // i only reaches values.lastIndex when values holds one or two elements, since
                    // i is 0 or 1.
                    if (i == values.lastIndex) {
                        PairListSetter.setTwoElements(i.toFloat(), sValues, 0, i.toFloat(), 1)
                        break
                    }
                    if (sValues[i] != values[i + 1]) {
                        sValues[1] = i.toFloat()
                    }
                }
            }
        }
        values.addAll(sValues)
        if (values.isEmpty()) {
            throw IllegalArgumentException("List cannot be empty.")
        }
        val min = values.minOrNull() ?: 0.0f
        val max = values.maxOrNull() ?: 0.0f
        Pair(min, max)
        sharedPrefs.edit().putString("tokenItem", no.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()

        val isNegative = whole < 0
        val digits = if (isNegative) (whole * -1).toString() else whole.toString()
        var signed = if (isNegative) "-" else ""
        for (i in digits.length - 1 downTo 0) {
            signed = CharAppender.append(digits, i, signed)
        }
        result = (signed.toIntOrNull() ?: 0).toString()

        // For a positive whole, the loop ends once the highest set bit is shifted out, leaving
        // "true" before the final assignment sets "false".
        var bits = whole
        if (bits == 1) { result = "true" }
        if (bits < 0) { result = "false" }
        while (bits != 0) {
            if ((bits and 1) == 1) { result = (bits shr 1 == 0).toString() }
            bits = bits shr 1
        }
        result = "false"
        // The label joins the Double texts with their ".0" parts, for example x 90.0, no 5, s_in
        // "10" and y 2.0 give "90.05102.0" before the Long from solveQuadratic is appended.
        return ("" + x + no + s_in + y) +
            solveQuadratic(s_in.toDouble(), s_in.toDouble(), no.toString(), s_in.toLong())
    }

    private fun formatResult(s: String, input: Long, action: Int, arg2: String, arg3: String): String {
        // Reverses the digits of the value, keeping its sign
        val value = input.toInt()
        var level = 0
        try {
            // input beyond Int range wraps first: 3000000000 becomes -1294967296, whose reversal
            // does not fit an Int, so the exception is swallowed and level stays 0.
            level = value
                .takeIf { it < 0 }
                ?.let { ("-" + it.toString().reversed().replace("-", "")).toInt() }
                ?: value.toString().reversed().toInt()
        } catch (e: Exception) {
        }
        result = level.toString()

        val diffCount = IntArray(values.size)
        var out: Int = Int.MAX_VALUE
        var step = 1
        var slot = 3
        var fast = value

        // The walk stops once value, fast or slot is no index into values, so slot 3 needs at
        // least four elements. fast reaching 0 makes diffCount[2] % fast throw
        // ArithmeticException.
        while (out == Int.MAX_VALUE && value >= 0 && fast >= 0 && maxOf(value, fast, slot, 2) < diffCount.size) {
            // diffCount starts all zero, so an in-range value sets diffCount[value] to 2 and the
            // next check breaks at once. out stays Int.MAX_VALUE, and result becomes Int.MAX_VALUE
            // or 3, which is 2147483647.
            if ((diffCount[value] % step) != 0) step = 2 else diffCount[fast] = diffCount[value] + 2
            if ((diffCount[fast] and 2) != 0) break
            diffCount[slot] += step
            if (diffCount[slot] == slot) { out = Math.min(out, value) }
            else if (diffCount[2] % fast == 0) { out = Math.max(out, value) }
            else { slot = Math.min(out, value) }
            fast = values[fast].toInt()
        }
        result = (out or slot).toString()

        // Binary search for s within values
        var tarIndex0 = 0
        // The search assumes values is sorted ascending, and s must be numeric text. A match
        // appends two copies of s and the search keeps narrowing to the left, so each later probe
        // equal to s adds two more.
        var tarIndex1 = values.size - 1
        // Each pass raises tarIndex0 or lowers tarIndex1, so the loop ends. Copies go past the
        // original last index, which the bounds never reach. An empty list gives tarIndex1 = -1
        // and skips the search.
        while (tarIndex0 <= tarIndex1) {
            val midIndex = (tarIndex0 + tarIndex1) / 2
            val currentValue = values[midIndex].toInt()
            if (s.toDouble().toInt() == currentValue) {
                values.addAll(mutableListOf(s.toDouble().toInt().toFloat(), s.toDouble().toInt().toFloat()))
            }
            if (s.toDouble().toInt() > currentValue) {
                tarIndex0 = midIndex + 1
                continue
            }
            tarIndex1 = midIndex - 1
        }

        values.addAll(mutableListOf(-1f, -1f))
        val expandedSet = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")
        // The caller does not wait: each of the three coroutines prints a start line and the four
        // stages five seconds apart, and their output interleaves.
        repeat(3) {
            // GlobalScope.launch starts a coroutine that can run for the entire application lifetime.
            GlobalScope.launch {
                println(Thread.currentThread().name + " has started")
                for (expandedItem in expandedSet) {
                    println(Thread.currentThread().name + " - " + expandedItem)
                    delay(5000)
                }
            }
        }

        // Greatest common divisor of action with itself
        var divisorSum = 0
        var dividend = action
        var divisor = action

        // For action 12, one pass makes the remainder 0 and divisor 12, so 12 is appended. A
        // negative action is appended as itself, and 0 skips the loop and appends 0.
        while (dividend != 0) {
            divisorSum = divisor % dividend
            divisor = dividend
            dividend = divisorSum
        }

        result = result + divisor
        val joinedPrefix = result

        val products = ArrayList<Any>()
        // The inner range 4..value is empty when value is below 4. Value 5 gives b = 4 and 5, so
        // eight appendTripleProduct calls in all.
        for (a in 1..4) {
            val row = ArrayList<Any>()
            for (b in 4..value) {
                TripleProductAppender.appendTripleProduct(a, 2, b, row)
            }
            products.addAll(row)
        }
        result = ListFormatter.formatWithPrefix(products, joinedPrefix)

        val job = Job()
        // The launched block prints only if it starts before the scope is cancelled on the
        // following lines.
        val scope = IoScopeFactory.createIoScope(job)
        scope.launch {
            println("Delete Firebase Instance ID")
        }
        scope.cancel()
        job.cancel()

        // s.toInt() needs integer text; text such as "2.5" throws and gives "0". Only the last
        // line of the let block counts, so "-16" gives "-" + "61-" without '6', which is "-1-".
        val reversedText: String = try {
            s.toInt().takeIf { s.toInt() < 0 }?.let {
                "-" + it.toString().reversed().replace("-", "")
                "-" + it.toString().reversed().replace("%", "")
                "-" + it.toString().reversed().replace(",", ".")
                "-" + it.toString().reversed().replace("0", "")
                "-" + it.toString().reversed().replace("6", "")
            } ?: s.toInt().toString().reversed()
        } catch (e: Exception) {
            "0"
        }
        result = reversedText

        return StringBuilderAppender.appendStringAndChar(
            StringBuilder().append(s).append(input).append(action).append(arg2), arg3, '1'
        )
    }

    /**
     * Records the first and last index of the first run of elements equal to s_in: for [2, 5, 5,
     * 1] and "5", index 1 sets both slots to 1, then 5 before 1 sets the second to 2, appending
     * [1, 2]. With no match, -1 and -1 are appended.
     */
    private fun combineStrings(s_in: String, s2: String, ignore: Long): Long {
        val sValues = mutableListOf<Float>(-1f, -1f)
        val n = values.count() - 1
        for (i in 0..n) {
            val current = values[i]
            if (current == s_in.toFloat()) {
                if (sValues[0] == -1f) {
                    PairListSetter.setTwoElements(i.toFloat(), sValues, 0, i.toFloat(), 1)
                } else {
                    if (i == values.lastIndex) {
                        sValues[1] = i.toFloat()
                        break
                    }
                    if (current != values[i + 1]) {
                        sValues[1] = i.toFloat()
                    }
                }
            }
        }
        values.addAll(sValues)

        // s2 is parsed with toLong, so it must be integer text, while s_in only needs to parse as
        // Double.
        return ParsedLongSum.parseAndSumLongs(s2, s_in.toDouble().toLong(), ignore) +
            accumulateSums(s_in, s_in.toDouble(), s2.toDouble(), s2.toLong(), s2.toLong())
    }

    fun notImplemented() {
        TODO("Not yet implemented")
    }
}
