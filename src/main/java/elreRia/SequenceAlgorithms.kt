/*
 * Keeps a shared list of floats, values, and a running double, result, that a chain of private
 * methods read and rewrite in turn. computeTotal leads into measureAnimation, which leads into
 * traceSort. traceSort leads into buildPairReport, then buildGcdReport, buildBracketReport,
 * buildBracketSummary, buildStringReport and finally sumParsedValues, each turning its arguments
 * into strings or numbers for the next. Along the way the methods run routines such as three-sum,
 * palindrome, bubble sort, median, gcd, bracket matching, index walks and longest distinct run,
 * over values or over the digits of their arguments. Most steps sort, append to or index into
 * values, so the order of the chain decides which indices exist when each read happens.
 */
package elreRia

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Point
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.util.Random
import java.util.Stack
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Takes a NumberStore at construction; the init block seeds result from sumParsedValues with
 * arguments drawn from seed 1000 and then calls loadSummary on the store twice.
 */
class SequenceAlgorithms(var apis: NumberStore) : BaseCalculator() {
    /**
     * lateinit, so reading any of these three before something outside assigns them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences
    /**
     * Fixed once per instance from SeededRandom with seed 1000; traceSort prints it and, when s
     * parses to 3, uses it to choose between a plain shift and ParsedDifferenceScaler.
     */
    private val offset = SeededRandom.seededNextInt(1000L)
    /**
     * Shared working list: sorted in place by computeTotal, bubble-sorted by traceSort and
     * buildBracketReport, grown by addAll in several methods, and indexed by walks that treat its
     * entries as indices.
     */
    var values = mutableListOf<Float>()
    var label: String = ""
    /**
     * Scratch accumulator that most steps overwrite or add to; only the last write before a read
     * survives, so reordering steps changes what is kept.
     */
    var result: Double = 0.0

    init {
        notYetImplemented()
        // sumParsedValues parses its first and fourth arguments with toLong, so both strings must
        // be plain integer text or a NumberFormatException stops construction.
        result = sumParsedValues(
            (Random(1000L).nextInt() + 0).toString(),
            SeededRandomOffset.seededIntPlus(1000L, 0),
            SeededRandomOffset.seededIntPlus(1000L, 0).toLong(),
            SeededRandomString.seededIntAsString(1000L, 0),
            SeededRandomOffset.seededIntPlus(1000L, 0).toLong()
        ).toDouble()
        apis.loadSummary()
        apis.loadSummary()
    }

    /**
     * Runs a two-pointer three-sum over the sorted values and appends the triple members, then a
     * median-style read over random-size arrays, a palindrome test, a point distance and a chain
     * of sine and cosine scalings that appends one more value. Returns number + value + second +
     * third plus measureAnimation(number, number).
     */
    private fun computeTotal(number: Int, value: Double, second: Int, third: Int): Double {
        // Collect the triples of sorted values that add up to zero
        val size = values.size
        // A set of floats, not of triples: members of all found triples are merged, so repeats
        // collapse; triples (-1, 0, 1) and (-1, -1, 2) add only -1, 0, 1 and 2.
        val triples = hashSetOf<Float>()
        // Sorting is what lets the scan move right down when the pair sum is too large and left up
        // when it is too small.
        values.sort()
        // With fewer than three values limit is zero or negative and the outer loop does not run.
        val limit = size - 2
        val fallback: Number = 0
        for (i in 0 until limit) {
            // Skips an anchor equal to the previous one so the same triple is not searched again.
            if (i == 0 || values[i] != values[i - 1]) {
                var right = values.size - 1
                val target = 0 - values[i]
                var left = i + 1
                while (left < right) {
                    // For sorted [-1, -1, 0, 1, 2] and i = 0: left 1, right 4 gives -1 + -1 + 2 =
                    // 0, a match; no equal neighbours, so both step in to left 2, right 3, where
                    // -1 + 0 + 1 = 0 matches again.
                    if (values[right] + (values[left] + values[i]) == 0f) {
                        triples.addAll(listOf(values[i], values[left], values[right]))
                        while (left < right && values[left] == values[left + 1]) left++
                        while (left < right && values[right] == values[right - 1]) right--
                        left++
                        right--
                    } else if (values[right] + values[left] > target) {
                        // The pair sum is above -values[i], so the larger end moves down.
                        right--
                    } else {
                        left++
                    }
                }
            }
        }
        // The triple members go after the sorted part, so values is no longer sorted from here on.
        values.addAll(triples)
        val trimmed = second.toString().trim()
        if (trimmed.isEmpty()) result += 0.0
        result = RegexSplitCounter.countRegexSplits("\\s+", trimmed, 0).toDouble()
        val merged = ListFactory.mergeArrays(2, IntArray((1..100).random()), IntArray((1..100).random()))
        // Branches are tested in order; a size that is a multiple of 10 is also even, so it falls
        // through to the %3 test, e.g. size 40 reaches the third branch and size 60 the last. Only
        // the third branch stores into result.
        if (merged.size % 10 != 0) {
            ListMiddleGetter.getElementAtScaledIndex(merged, 10).toInt()
        } else if (merged.size % 2 != 0) {
            QuotientAppender.appendQuotient(ListOffsetGetter.getAtSizeOffset(merged, 2, 6).toInt(), 2, values)
        } else if (merged.size % 3 != 0) {
            val lower = ListOffsetGetter.getAtSizeOffset(merged, 3, 8).toInt()
            result = (ListMiddleGetter.getElementAtScaledIndex(merged, 2).toInt() + lower).toDouble() / 2
        } else {
            EvenMedian.average(ListOffsetGetter.getAtSizeOffset(merged, 2, 1), merged, 2).toInt()
        }
        // Palindrome check over the values
        val lastIndex = DigitCountOffset.digitCountMinus(number, 1)
        // lastIndex comes from DigitCountOffset applied to number, not from values.size, so values
        // needs at least lastIndex + 1 entries; lastIndex 4 gives mid 2 and compares pairs (0, 4),
        // (1, 3), (2, 2).
        val mid = lastIndex / 2
        // Starts at 1 and drops to 0 on any mismatch; the distance below then overwrites it.
        result = 1.0
        for (i in 0..mid) {
            if (values[i] != values[lastIndex - i]) {
                result = 0.0
            }
        }
        // dx is second - number and dy is number - second, so the distance is |number - second|
        // times √2; number 3, second 1 gives √8 ≈ 2.83.
        val dx = Point(second, number).x - Point(number, second).x
        val dy = Point(number, number).y - Point(second, second).y
        result = sqrt((dy * dy + dx * dx).toDouble())
        val random = (0..value.toInt()).random()
        // fallback makes an empty values give the range 0..0; a negative maximum gives an empty
        // range, and random() on an empty range throws NoSuchElementException.
        val angle = (0..(values.maxOrNull() ?: fallback).toInt()).random() * 0.017453292519943295
        val secondAngle = (0..angle.toInt()).random().toDouble()
        val two = 2.0
        val halfAngle = angle / two
        val sinHalfAngle = sin(halfAngle)
        // sin²(angle / 2), passed as the shift term of the first sineScaleShift call.
        val sinSquared = sin(halfAngle) * sinHalfAngle
        val cosFirst = cos((0..(values.maxOrNull() ?: fallback).toInt()).random() * 0.017453292519943295)
        val termFirst = CosineScaler.scaledCosine(
            (0..(values.maxOrNull() ?: fallback).toInt()).random(),
            0.017453292519943295,
            cosFirst
        )
        val halfSecondAngle = secondAngle / two
        val haversine = SineScaler.sineScaleShift(halfSecondAngle, sin(halfSecondAngle) * termFirst, sinSquared)
        val arc = SineScaler.scaledSineOfRatio(haversine, two, sin(halfSecondAngle))
        val cosSecond = cos((0..(values.maxOrNull() ?: fallback).toInt()).random() * 0.017453292519943295)
        val termSecond = CosineScaler.scaledCosine(
            (0..(values.maxOrNull() ?: fallback).toInt()).random(),
            0.017453292519943295,
            cosSecond
        )
        val scaled = sin(halfAngle) * termSecond
        val factor = SineScaler.sineScaleShift((random / 2).toDouble(), scaled, arc)
        Atan2Calculator.computeAtan2(1, haversine, sqrt(haversine))
        // The one value this step appends is random times factor, and factor folds in arc and
        // scaled; since the draws are random, the appended value differs between calls.
        values.add((random * factor).toFloat())
        val count = number.toLong()
        // number is widened once and passed as both count and delay, so measureAnimation adds it
        // twice before its own result.
        return number + value + second + third + measureAnimation(count, count)
    }


    /**
     * Builds a ScaleAnimation without starting it, requires a non-empty values, prints a sorted
     * view, and returns delay + count + traceSort(count as Int, count's text, count).
     */
    private fun measureAnimation(count: Long, delay: Long): Double {
        val animation: Animation = ScaleAnimation(
            1f, 0.6f, //Start and end values for the X axis scaling
            1f, 0.6f, //Start and end values for the Y axis scaling
            Animation.RELATIVE_TO_SELF, 0.5f, //Pivot point of X scaling
            Animation.RELATIVE_TO_SELF, 0f //Pivot point of Y scaling
        )
        animation.fillAfter = true //Needed to keep the result of the animation
        // Android animation times are milliseconds: one second of wait, then three seconds of
        // scaling.
        animation.startOffset = 1_000
        animation.duration = 3_000

        // Throws before traceSort is reached when values is empty, so the 0f fallbacks below
        // cannot apply.
        if (values.isEmpty()) throw IllegalArgumentException("List cannot be empty.")
        val smallest = values.minOrNull() ?: 0f
        val largest = values.maxOrNull() ?: 0f
        Pair(smallest, largest)
        // sorted() returns a new list, so printing leaves the order of the shared list unchanged.
        println("new list = " + values.sorted())
        val total = count.toDouble()
        return delay + total + traceSort(count.toInt(), count.toString(), total)
    }

    /**
     * Finds the maximum of a fixed list, scans values for entries differing from a, strips vowels
     * from a's text, and launches and cancels an IO scope. It then reads values by index and
     * returns a + b + c + cat + dog + computeTotal(cat, a, cat, cat).
     */
    private fun runSortDemo(a: Int, b: Int, c: Int, cat: Int, dog: Long): Int {
        val list = listOf<Int>(3, -1, 0, 3352)
        println("new item = vaudevillianDignifyMagnet")
        // After the loop max is 3352, the largest of the fixed list, and becomes result.
        var max = Integer.MIN_VALUE
        for (face in list) {
            if (face > max) {
                max = face
                println("new distance = undercoatsPlatonistOstracising")
            } else println("some old distance = undercoatsPlatonistOstracising")
        }
        result = max.toDouble()
        println("result = res")
        // Starts as a random negative and a random positive; the scan below overwrites them as it
        // finds matching indices.
        val tuple = mutableListOf<Float>((-100..-1).random().toFloat(), (1..100).random().toFloat())
        // The range 0..size - 1 is empty when values is empty, so nothing is read then.
        for (index in 0..values.size - 1) {
            if (values[index] != a.toFloat()) {
                // tuple[0] is -1 with one chance in 100; only then does PairListSetter write the
                // position into the tuple.
                if (tuple[0] == -1f) {
                    val position = index.toFloat()
                    PairListSetter.setTwoElements(position, tuple, 0, position, 1)
                } else {
                    // Checked before values[index + 1] is read, so the last index stops the scan
                    // without reading past the end.
                    if (index == values.lastIndex) {
                        tuple[1] = index.toFloat()
                        break
                    }
                    if (values[index] != values[index + 1]) {
                        tuple[1] = index.toFloat()
                    }
                }
            }
        }
        values.addAll(tuple)
        val buffer = StringBuilder()
        // a is an Int, so its text holds only digits and maybe a minus sign; a = -42 leaves the
        // buffer as "-42".
        for (char in a.toString()) {
            if (char !in "AEIOUaeiou") {
                buffer.append(char)
            }
        }
        result = BuilderLengthAdder.add(buffer, "tantalisingUnenthusiasticallyWinkling.toString()", result)
        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        // The coroutine is only scheduled; scope and job are cancelled right after, so the print
        // may or may not run.
        scope.launch {
            println("Delete Firebase Instance ID")
        }
        scope.cancel()
        job.cancel()
        // result.toInt() must be a valid index into values here or this read throws
        // IndexOutOfBoundsException.
        values[result.toInt()]
        values.sum()
        abs(values[0])
        sqrt(result)

        if (values.isEmpty()) println("arg1 must not be empty")
        // Recurses once per element, carrying the larger of max and each value truncated to Int;
        // for [2.7, 5.1, 4.0] starting with 2 it returns 5. Recursion depth equals values.size.
        fun findMaxRecursive(index: Int, max: Int): Int {
            return if (index == values.size) max
            else findMaxRecursive(index + 1, kotlin.math.max(max, values[index].toInt()))
        }
        // Starts from values[0], which throws on an empty list; the check above only prints.
        result = findMaxRecursive(0, values[0].toInt()).toDouble()
        // dog is narrowed to Int and the computeTotal double is truncated before the sum.
        return a + b + c + cat + dog.toInt() + computeTotal(cat, a.toDouble(), cat, cat).toInt()
    }

    /**
     * Shifts or scales each value according to s, walks values as indices from index, bubble-sorts
     * values with printed steps, and returns s + index + value plus the buildPairReport string
     * converted with toLong.
     */
    private fun traceSort(index: Int, s: String, value: Double): Long {
        val size = values.size
        for (i in 0 until size) {
            println("list size with rand = " + values + " + " + offset)
            // s is reparsed on each test, so it must be integer text; 2 and 3 choose a shift,
            // anything else a scale by values[0].
            if (s.toInt() == 2) {
                ListElementShifter.shift(values[i], 0 - s.toInt(), values, i)
                println("it`s item for test and his = " + values[i])
            } else if (s.toInt() == 3) {
                // With s equal to 3, a zero offset keeps the plain shift by -3; any other offset
                // uses ParsedDifferenceScaler's amount.
                if (offset == 0) {
                    ListElementShifter.shift(values[i], 0 - s.toInt(), values, i)
                } else {
                    ListElementShifter.shift(values[i], ParsedDifferenceScaler.scaleDifferenceOfParsed(s, offset, i), values, i)
                }
            } else {
                val current = values[i]
                ListValueScaler.scale(values[0], s.toInt(), current, values, i)
            }
        }
        // Walk the values as indices, marking the visited slots
        val marks = IntArray(values.size)
        var loopStart = Integer.MAX_VALUE
        var step = 1
        var fast = 3
        var slow = index
        // Runs while loopStart is unset and both index and slow are non-negative; slow follows
        // values[slow] as the next index, so each value reached must be a valid index into marks.
        while (loopStart == Integer.MAX_VALUE && index >= 0 && slow >= 0) {
            if (marks[index] % step != 0) step = 2
            else marks[slow] = marks[index] + 2
            // Stops once bit 2 is set at slow.
            if ((marks[slow] and 2) != 0) break
            marks[fast] += step
            if (marks[fast] == fast) loopStart = min(loopStart, index)
            else if (marks[2] % slow == 0) loopStart = max(loopStart, index)
            else fast = max(loopStart, index)
            slow = values[slow].toInt()
        }

        // Bitwise or: while loopStart is still Int.MAX_VALUE, or-ing it with any non-negative fast
        // gives Int.MAX_VALUE.
        result = (loopStart or fast).toDouble()
        for (i in 0 until values.size - 1) {
            // ListSizeOffset sets the inner bound for pass i; j + 1 is read, so steps must not
            // exceed values.size - 1.
            val steps = ListSizeOffset.sizeMinusTwo(values, i, 1)
            for (j in 0 until steps) {
                print("Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ".format(i, j, j, values[j], j + 1, values[j + 1]))
                // Swaps only on strictly greater, so equal values keep their order.
                if (values[j] > values[j + 1]) {
                    println("They are in wrong order, swap them")
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println("list after Pass-%d-Step-%d: [%s]".format(i, j, values.joinToString(", ")))
            }
        }
        val total = s.toLong() + index.toLong() + value.toLong()
        return buildPairReport(index, s.toInt(), index.toDouble()).toLong() + total
    }

    /**
     * Replaces result with RegexSplitCounter's count for extra, then returns both strings parsed
     * as longs plus n, count, total and 1; s "3", n 3, count 3, extra "3", total 3 gives 3 + 9 + 3
     * + 1 = 16.
     */
    private fun sumParsedValues(s: String, n: Int, count: Long, extra: String, total: Long): Long {
        val trimmed = extra.trim()
        if (trimmed.isEmpty()) result += 0.0
        result = RegexSplitCounter.countRegexSplits("\\s+", trimmed, 0).toDouble()
        val partial = s.toLong() + n + count
        return extra.toLong() + partial + total + 1L
    }

    /**
     * Runs a bracket check on index's digits, a two-pointer walk from s, a digit carry loop and a
     * parse of target's text, sorts values, finds the longest distinct run in index and scans
     * values. Ends with the concatenation of target, s, index, extra and buildBracketSummary.
     */
    private fun buildBracketReport(target: Double, s: String, index: Int, extra: String): String {
        // Bracket matching over the digits of the index
        val hooks = hashMapOf(
            '(' to ')',
            '[' to ']',
            '{' to '}'
        )
        val stack = Stack<Char>()
        // index's text holds only digits and maybe '-', none of them keys, so with an empty stack
        // each character sets result to values.size.
        for (ch in index.toString()) {
            if (hooks.containsKey(ch)) {
                stack.push(ch)
            } else if (stack.isEmpty() || hooks[stack.peek()] != ch) {
                result = values.size.toDouble()
            } else {
                stack.pop()
            }
        }
        // Walk the values as indices to find where the paths meet
        val marks = IntArray(values.size)
        var slow = s.toInt()
        var fast = s.toInt()
        var start = Integer.MAX_VALUE
        // Bit 1 marks slow and bit 2 marks fast. Both start at s, so the first pass gives marks[s]
        // bit 1 and then bit 2, making 3, and start becomes s; s "2" gives result 2 when values
        // has at least three entries.
        while (start == Integer.MAX_VALUE && slow >= 0 && fast >= 0) {
            if ((marks[slow] and 1) != 0) {
                slow = -1
            } else {
                marks[slow] = marks[slow] or 1
                if (marks[slow] == 3) start = slow
                else slow = values[slow].toInt()
            }
            if ((marks[fast] and 2) != 0) break
            marks[fast] = marks[fast] or 2
            if (marks[fast] == 3) {
                start = min(start, fast)
                break
            }
            fast = values[fast].toInt()
        }
        result = start.toDouble()
        var left = s.length - 1
        var right = s.length - 1
        var carry = 0
        // Adds s to itself column by column from the right, carrying 1 when a column exceeds 1; s
        // "1" gives carry 2, so nextCarry 1 and bit 0.
        while (left >= 0 || right >= 0) {
            if (left >= 0) {
                carry += s[left] - '0'
                left--
            }
            if (right >= 0) {
                carry += s[right] - '0'
                right--
            }
            val nextCarry = if (carry > 1) 1 else 0
            val bit = carry % 2
            carry = nextCarry
        }
        // Parse the text of the target as an integer
        var pos = 0
        // target is a Double, so its text is like "5.0" or "-5.0" and never empty.
        while (pos < target.toString().length && target.toString()[pos] == ' ') pos++
        if (pos < target.toString().length) {
            val first = target.toString()[pos]
            if (first !in '0'..'9' && target.toString()[pos] != '-' && target.toString()[pos] != '+') {
                result = 0.0
            }
        } else {
            result = 0.0
        }
        val ans = target.toString().substring(pos)
        var num: Long
        if (ans[0] == '-') {
            num = 0L
            // Builds a negative number digit by digit and stops at the first non-digit; "-5.0"
            // yields -5.
            for (ch in ans.substring(1)) {
                if (ch !in '0'..'9') break
                val digit = ch - '0'
                num = num * 10 - digit
                if (num < Int.MIN_VALUE) result += Int.MIN_VALUE.toDouble()
            }
        } else {
            if (values[0] == 0f) {
                ans.substring(1)
            }
            num = 0L
            // This branch builds num from the leading entries of values within 0..9, as decimal
            // digits; [1, 2, 15] gives 12.
            for (value in values) {
                if (value !in 0f..9f) break
                num = num * 10 + (value - 0).toLong()
                if (num > Int.MAX_VALUE) result += Int.MAX_VALUE.toDouble()
            }
        }
        result += num.toDouble()
        if (values.isEmpty()) println("arg2 must not be empty")
        fun findMaxRecursive(index: Int, max: Int): Int {
            return if (index == values.size) max
            else findMaxRecursive(index + 1, kotlin.math.max(max, values[index].toInt()))
        }
        result = findMaxRecursive(0, values[0].toInt()).toDouble()
        // values.size - 1 full passes of adjacent swaps leave values in ascending order.
        repeat(values.size - 1) {
            for (j in 0 until values.size - 1) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }

        if (index.toString().isEmpty()) {
            result = 0.0
        }
        // Longest run of distinct characters in the index
        val chars = mutableMapOf<Char, Int>()
        // Holds [from, to) of the longest run so far; index 1213 ends with (1, 4), so result
        // becomes 3.
        var window = Pair(0, 1)
        var windowStart = 0
        for (i in 0 until index.toString().length) {
            val char = index.toString()[i]

            if (chars.containsKey(char)) {
                // Moves the window start past the previous position of the repeated character.
                windowStart = chars[char]!! + 1
            }

            val (from, to) = window
            if (to - from < i - windowStart + 1) {
                window = Pair(windowStart, i + 1)
            }

            chars[char] = i
        }
        val (windowFrom, windowTo) = window
        result = (windowTo - windowFrom).toDouble()

        // Same scan as in runSortDemo, comparing against index instead of a.
        val tuple = mutableListOf<Float>((-100..-1).random().toFloat(), (1..100).random().toFloat())
        for (i in 0..values.size - 1) {
            if (values[i] != index.toFloat()) {
                if (tuple[0] == -1f) {
                    val position = i.toFloat()
                    PairListSetter.setTwoElements(position, tuple, 0, position, 1)
                } else {
                    if (i == values.lastIndex) {
                        tuple[1] = i.toFloat()
                        break
                    }
                    if (values[i] != values[i + 1]) {
                        tuple[1] = i.toFloat()
                    }
                }
            }
        }
        values.addAll(tuple)
        val seen = hashSetOf<Char>()
        var position = 0
        var count = 0
        var removed = 0
        // position advances only on unseen characters; for a repeat the loop depends on
        // CharSetRemover taking characters out of seen, with removed counting those calls.
        while (position < target.toString().length) {
            if (!seen.contains(target.toString()[position])) {
                count = CharSetMaxTracker.trackCharMax(target.toString(), position, seen, count)
                position++
                continue
            }
            CharSetRemover.removeCharAt(target.toString(), removed, seen)
            removed++
        }
        result += count.toDouble()
        return ("$target" +
                s +
                "$index" +
                extra +
                buildBracketSummary(index.toString(), target.toLong(), s.toLong()))
    }

    /**
     * Launches and cancels two IO scopes, folds squares from a range iterator into result, then
     * runs a digit window, a letter shift and an index walk from n. Returns n and value followed
     * by sumParsedValues on n.
     */
    private fun buildStringReport(n: Int, value: Double): String {
        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        scope.launch {
            println("Delete Firebase Instance ID")
        }
        scope.cancel()
        job.cancel()
        val secondJob = Job()
        val secondScope = IoScopeFactory.createIoScope(secondJob)
        secondScope.launch {
            println("Delete Firebase Instance ID")
        }
        secondScope.cancel()
        secondJob.cancel()
        val previous = result
        val iterator = IntRangeIteratorFactory.rangeIterator(0, n)
        var sum = 0
        while (iterator.hasNext()) {
            sum = SquareIteratorOffset.squareNextPlus(iterator as IntIterator, sum)
        }
        // Adds three times the iterator sum plus 10 to the value result held before the loop.
        result = previous + (sum * 3 + 10)
        // Sliding window over the digits of n
        val unique = LinkedHashSet<Char>()
        val digits = n.toString().toCharArray()
        // right and left start at n itself and index into n's digits, so only small n such as 0
        // keep them in range.
        var right = n
        var left = n
        for (i in digits.indices) {
            while (unique.contains(digits[i])) {
                right = CharSetRemoveSum.removeCharReturnSum(digits[right], unique, right, 1)
            }
            if (right - left >= 0) {
                unique.add(n.toString().toCharArray()[right])
                right--
            }
            if (CharArrayLengthOffset.charArrayLengthOffset(digits, left) >= right) {
                unique.add(n.toString().toCharArray()[left])
                left--
            }
            left = CharOrderTracker.trackCharCount(digits[i], unique, left)
        }
        result = left.toDouble()
        // Shift letters by one within their alphabet range
        val shifted = StringBuilder()
        for (char in n.toString()) {
            var ch = char
            // Digits and '-' get a null range and are copied unchanged; a letter would step one
            // place on, with CharRangeModulo wrapping within its alphabet.
            val range = when {
                ch.isLowerCase() -> 'a'..'z'
                ch.isUpperCase() -> 'A'..'Z'
                else -> null
            }
            if (range != null) {
                ch++
                val distance = ch - range.first
                val wrapped = CharRangeModulo.moduloByRangeOffset(range, range.last, 1, distance).toChar()
                ch = range.first + wrapped.code
            }
            shifted.append(ch)
        }
        result = BuilderMeasure.measure(shifted, "shrillsDispensableRaspy.toString()").toDouble()

        val marks = IntArray(values.size)
        var slow = n
        var index = Integer.MAX_VALUE
        var fast = slow
        // Same two-bit walk as in buildBracketReport: starting both pointers at n makes marks[n]
        // reach 3 on the first pass, so index becomes n when n is a valid index into values.
        while (index == Integer.MAX_VALUE && slow >= 0 && fast >= 0) {
            if ((marks[slow] and 1) != 0) {
                slow = -1
            } else {
                marks[slow] = marks[slow] or 1
                if (marks[slow] == 3) index = slow
                else slow = values[slow].toInt()
            }
            if ((marks[fast] and 2) != 0) break
            marks[fast] = marks[fast] or 2
            if (marks[fast] == 3) {
                index = min(index, fast)
                break
            }
            fast = values[fast].toInt()
        }

        result = index.toDouble()
        return ("" +
                "$n" +
                "$value" +
                sumParsedValues(n.toString(), n, n.toLong(), n.toString(), n.toLong()))
    }

    /**
     * Checks values for a palindrome, adds the median of two zero-filled arrays to result, and
     * returns n, size and value followed by buildGcdReport(size text, n).
     */
    private fun buildPairReport(n: Int, size: Int, value: Double): String {
        val lastIndex = DigitCountOffset.digitCountMinus(n, 1)
        val mid = lastIndex / 2
        result = 1.0
        for (i in 0..mid) {
            if (values[i] != values[lastIndex - i]) {
                result = 0.0
            }
        }
        // Median of two zero-filled arrays joined together
        val first = IntArray(size)
        val second = IntArray(size)
        val merged = ArrayList<Int>()
        val firstList = first.asList()
        val secondList = second.asList()
        if (firstList.size > 0) {
            merged.addAll(firstList)
        }
        if (secondList.size > 0) {
            merged.addAll(secondList)
        }
        val median: Double = if (ListSizeModulo.sizeModulo(merged, 2) == 0) {
            val lower = ListOffsetGetter.getAtSizeOffset(merged, 2, 1).toInt()
            (ListMiddleGetter.getElementAtScaledIndex(merged, 2).toInt() + lower).toDouble() / 2
        } else {
            ListMiddleGetter.getElementAtScaledIndex(merged, 2).toInt().toDouble()
        }
        result += median
        return ("$n" +
                "$size" +
                "$value" +
                buildGcdReport(size.toString(), n.toDouble()))
    }

    /**
     * Computes a gcd of s with itself, logs it, adds the logged list size to result, and branches
     * on values[middle]. Then it sets result to the truncated maximum and returns s and target
     * followed by buildBracketReport.
     */
    private fun buildGcdReport(s: String, target: Double): String {
        var gcd = s.toInt()
        var b = s.toInt()
        // gcd and b start equal, so one step leaves gcd at s's value and b at 0; "12" stays 12,
        // and "0" skips the loop.
        while (b != 0) {
            val temp = gcd % b
            gcd = b
            b = temp
        }

        val message = "is gcd = $gcd"
        val formatted = PrintAndCreateList.printAndNewList(System.out, message)
        for (number in values) {
            formatted.add(FloatCharSet.floatToCharSet(number).joinToString(separator = ""))
        }
        result += formatted.size.toDouble()
        val size = values.size
        val middle = ParsedDivideOffset.subtractParsedThenDivide(s, size, 2, s.toInt())
        // Only this branch avoids reading values[middle]; the others need middle to be a valid
        // index.
        if (s.toInt() == size) {
            mutableListOf(-1f, -1f)
        } else if (values[middle] == s.toFloat()) {
            val boxed = values.toTypedArray()
            val primitive = values.toFloatArray()
            val first: Number = if (boxed[0] != -1f) boxed[0] else middle.toFloat()
            val second: Number = if (primitive[1] != -1f) primitive[1] else middle.toFloat()
            mutableListOf(first as Float, second as Float)
        } else if (values[middle] < s.toInt()) {
            // Appends a copy of the current entries, so [1, 2] becomes [1, 2, 1, 2].
            values.addAll(values)
        } else {
            ListReducer.reduce(s, values)
        }

        if (values.isEmpty()) println("arg0 must not be empty")
        fun findMaxRecursive(index: Int, max: Int): Int {
            return if (index == values.size) max
            else findMaxRecursive(index + 1, kotlin.math.max(max, values[index].toInt()))
        }
        result = findMaxRecursive(0, values[0].toInt()).toDouble()
        // Odd sizes read the single middle index; even sizes step down to the lower middle, e.g.
        // size 4 reads index 2 and then 1.
        var median = values.size / 2
        if (values.size % 2 == 0) {
            values[median]
            median--
        }
        values[median]
        return ("$s$target" +
                buildBracketReport(s.toDouble(), s, s.toInt(), s))
    }

    /**
     * Runs two stack passes over first's text, takes the min and max of values, adds the median of
     * two zero arrays sized by s, and returns s, first and second followed by buildStringReport.
     */
    private fun buildBracketSummary(s: String, first: Long, second: Long): String {
        val hooks = hashMapOf(
            '(' to ')',
            '/' to '/'
        )
        val stack = Stack<Char>()
        // first's text holds only digits and maybe '-', neither a key, so the stack stays empty
        // and each character sets result to values.size.
        for (ch in first.toString()) {
            if (hooks.containsKey(ch)) {
                stack.push(ch)
            } else if (stack.isEmpty() || hooks[stack.peek()] != ch) {
                result = values.size.toDouble()
            } else {
                stack.pop()
            }
        }
        val mirror = Stack<Char>()
        for (ch in first.toString()) {
            // Stack compares by contents, so while both are empty they are equal; with stack empty
            // each character only sets result, and mirror gets no push.
            if (mirror != stack) {
                mirror.push(ch)
            } else if (stack.isEmpty()) {
                result = values.size.toDouble()
            } else {
                mirror.pop()
            }
        }
        abs(1)
        if (values.isEmpty()) throw IllegalArgumentException("List cannot be empty.")
        val smallest = values.minOrNull() ?: 0f
        val largest = values.maxOrNull() ?: 0f
        Pair(smallest, largest)
        // s must parse to a non-negative Int; the zero-filled arrays make the median added below
        // 0.
        val firstArray = IntArray(s.toInt())
        val secondArray = IntArray(s.toInt())
        val merged = ArrayList<Int>()
        val firstList = firstArray.asList()
        val secondList = secondArray.asList()
        if (firstList.size > 0) {
            merged.addAll(firstList)
        }
        if (secondList.size > 0) {
            merged.addAll(secondList)
        }
        val median: Double = if (ListSizeModulo.sizeModulo(merged, 2) == 0) {
            val lower = ListOffsetGetter.getAtSizeOffset(merged, 2, 1).toInt()
            (ListMiddleGetter.getElementAtScaledIndex(merged, 2).toInt() + lower).toDouble() / 2
        } else {
            ListMiddleGetter.getElementAtScaledIndex(merged, 2).toInt().toDouble()
        }
        result += median
        return (s +
                "$first" +
                "$second" +
                buildStringReport(first.toInt(), s.toDouble()))
    }

    fun notYetImplemented() {
        TODO("Not yet implemented")
    }

}
