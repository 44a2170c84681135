/*
 * Runs a chain of numeric and string routines over a shared float list, values, and a shared
 * double, result, printing as it goes and writing to SharedPreferences. Each private method runs
 * several separate computations, stores their outcome in result, and returns a sum of its own
 * arguments plus what the next method in the chain returns. The chain goes measureDistance,
 * accumulateTerms, combineMetrics, transferDisks, describeRoots, processNumber, storeToken,
 * solveHanoi, calculateScore and ends at reportAverage, which the constructor also calls. contex
 * and sharedPrefs are lateinit and must be set before any method that reads them runs. Several
 * steps read values[0] or throw on an empty list, so values must be non-empty on those paths.
 */
package telvaNix.mustsTartaricWeston

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Point
import android.util.SparseBooleanArray
import android.widget.Toast

import elreRia.CharArrayLengthOffset
import elreRia.BoxedIntAdder
import elreRia.CharOrderTracker
import elreRia.CharSetRemoveSum
import elreRia.AverageFormatter
import elreRia.FloatSumAppender
import elreRia.SqrtRatioCalc
import elreRia.IntRangeIteratorFactory
import elreRia.ProductSubtractCalc
import elreRia.IntToDoubleAdder
import elreRia.BoolToDoubleAdder
import elreRia.ReverseCharAt
import elreRia.StringPairConcat
import elreRia.RegexSplitCounter
import elreRia.StringBuilderCreator
import elreRia.SineScaler
import elreRia.Atan2Scaler
import elreRia.ListFormatter
import elreRia.DownloadNotifier
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SquareIteratorOffset
import elreRia.RandomIntSource
import elreRia.IoScopeFactory
import elreRia.StringConcat4
import elreRia.ThreadTaggedJoiner
import elreRia.ResultCheckedBuilder
import elreRia.ThreadTaggedBuilder
import elreRia.PairTaggedBuilder
import elreRia.CosineScaler
import elreRia.CheckedHalfLength
import elreRia.SubstringHelper

import java.io.IOException
import java.net.URLEncoder
import java.util.Locale
import java.util.Random

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * apis is an ArchiveStore; the only use of it shown here is two loadLabels calls at the end of
 * init.
 */
class NumberProcessor(var apis: ArchiveStore) : BaseCalculator() {

    lateinit var contex: Context
    lateinit var activity: Activity
    /**
     * calculateScore and storeToken both write "tokenItem" and "editable" here, so whichever apply
     * runs last sets the stored token.
     */
    lateinit var sharedPrefs: SharedPreferences

    private val delay: Int = SeededRandom.seededNextInt(1000L)

    /**
     * Shared working list. Methods sort it in place and append to it (-1.0f markers, a distance,
     * zero-sum triples, search hits). Some walks also read its entries as indices into itself, so
     * each method's output depends on what earlier calls left here.
     */
    var values: MutableList<Float> = mutableListOf()
    var text: String = ""
    /**
     * Most steps overwrite this value or add to it. Only the last assignment in a method carries
     * into the next method, and reportAverage reads it back, truncated to Int.
     */
    var result: Double

    init {
        // notImplemented throws NotImplementedError, so the statements after it in this block do
        // not run and construction ends with that error.
        notImplemented()
        // reportAverage returns limit + first + second + 1, narrowed to Int. Here limit is the
        // text of an int drawn from Random seeded with 1000L, so it is the same on every run.
        result = reportAverage(
                (Random(1000L).nextInt() + 0).toString(),
                SeededRandomOffset.seededNextLongOffset(1000L, 0),
                SeededRandomOffset.seededNextLongOffset(1000L, 0)
        ).toDouble()

        apis.loadLabels()
        apis.loadLabels()
    }


    private fun calculateScore(value: Long, addend: String): Double {
        // Walks the decimal digits of value with a LinkedHashSet window. The inner while repeats
        // until seen no longer holds the current digit, and left, taken from CharOrderTracker,
        // becomes result.
        val seen = LinkedHashSet<Char>()
        // toInt keeps only the low 32 bits of the Long, e.g. 4294967297L gives 1. A Long whose low
        // bits read as negative fails the start >= 0 test below.
        val start = value.toInt()
        val digits = value.toString().toCharArray()
        var right = 0
        var left = 0
        for (index in digits.indices) {
            while (seen.contains(digits[index])) {
                right = CharSetRemoveSum.removeCharReturnSum(digits[right], seen, right, 1)
            }
            left = CharOrderTracker.trackCharCount(digits[index], seen, left)
        }
        result = left.toDouble()

        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        // The scope is cancelled right after launch. delay is cancellable, so the coroutine stops
        // during its 1000 ms wait before reaching println.
        scope.launch {
            delay(1000L)
            println("World!")
        }
        scope.cancel()

        val marks = IntArray(values.size)
        var slot = 3
        var found = Int.MAX_VALUE
        var step = 1
        var cursor = start
        // The walk runs only while start is a valid index into marks, which has one slot per
        // element of values. cursor then follows values[cursor] as the next index, so each entry
        // must itself be a valid index.
        while (found == Int.MAX_VALUE && start >= 0 && cursor >= 0 && start < marks.size) {
            // On the first pass step is 1, so marks[start] % 1 is 0 and the else branch runs.
            // Because cursor still equals start, marks[start] becomes 2, and the (and 2) test
            // right after leaves the loop.
            if (marks[start] % step != 0) {
                step = 2
            } else {
                marks[cursor] = marks[start] + 2
            }
            if ((marks[cursor] and 2) != 0) {
                break
            }
            marks[slot] += step
            if (marks[slot] == slot) {
                found = Math.min(found, start)
            } else if (marks[2] % cursor == 0) {
                found = Math.max(found, start)
            } else {
                slot = Math.max(found, start)
            }
            cursor = values[cursor].toInt()
        }
        // found and slot keep their starting values on every path through the loop above, so this
        // stores Int.MAX_VALUE or 3, which is Int.MAX_VALUE (0x7FFFFFFF already has the low two
        // bits set).
        result = (found or slot).toDouble()

        val secondJob = Job()
        val secondScope = IoScopeFactory.createIoScope(secondJob)
        secondScope.launch {
            delay(1000L)
            println("World!")
        }
        secondScope.cancel()
        sharedPrefs.edit().putString("tokenItem", value.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()

        Math.abs(1)
        // reportAverage reads values[0], so this return needs a non-empty values.
        return addend.toDouble() + value + reportAverage(value.toString(), value, value)
    }


    /**
     * Adds 3 * total + 10 to result, where total comes from SquareIteratorOffset over 0..limit.
     * Returns limit + base + combineMetrics with limit passed in all five places. limit must parse
     * both as an Int and as a Double.
     */
    private fun accumulateTerms(limit: String, base: Double): Double {
        val previous = result
        var total = 0
        // IntRange(0, limit) includes limit. For a negative limit the range is empty, total stays
        // 0, and result rises by exactly 10.
        val iterator = IntRange(0, limit.toInt()).iterator()
        while (iterator.hasNext()) {
            total = SquareIteratorOffset.squareNextPlus(iterator, total)
        }
        result = previous + (3 * total + 10)
        return limit.toDouble() + base + combineMetrics(limit, limit.toDouble(), limit.toDouble(), limit.toDouble(), limit)
    }


    /**
     * Can append -1.0f to values and then sorts them ascending. Prints a primality verdict for
     * number and leaves result as the count from a digit-window pass over third. Returns extra +
     * number + first + second + third + transferDisks(...).
     */
    private fun combineMetrics(
            number: String,
            first: Double,
            second: Double,
            third: Double,
            extra: String
    ): Double {
        // Float % keeps the sign of the sum, e.g. 3.5 gives 1.5 and appends -1.0f, while -3.0
        // gives -1.0 and takes the else branch. On an empty list the sum is 0, so the else branch
        // runs and maxOrNull()!! throws NullPointerException.
        if (values.sum() % 2 > 0.0f) {
            values.add(-1.0f)
        } else {
            values.maxOrNull()!!
        }
        // flags is new and empty, so the copy loop never runs, count stays 0 and result grows by
        // 0. keys holds at most one entry per key in flags.
        val flags = SparseBooleanArray()
        val capacity = RandomIntSource.nextRandomInt()
        val keys = IntArray(flags.size())
        if (capacity > 0) {
            var count = 0
            for (index in 0 until flags.size()) {
                if (flags.valueAt(index)) {
                    keys[count] = flags.keyAt(index)
                    count++
                }
            }
            val selected = keys.copyOf(count)
            result += selected.size.toDouble()
        }
        // Any number of 1 or less is reported not prime here. For these the divisor loop below is
        // empty: sqrt gives 0 or 1, and a negative input gives NaN, which toInt turns into 0.
        var prime = number.toInt() > 1
        if (number.toInt() <= 1) {
            println("is not prime")
        }
        val root = Math.sqrt(number.toDouble()).toInt()
        // The loop prints once per divisor up to the root, without stopping early, e.g. 12 has
        // root 3 and prints "is not prime" for both 2 and 3.
        for (divisor in 2..root) {
            if (number.toInt() % divisor == 0) {
                println("is not prime")
                prime = false
            }
        }
        if (prime) {
            println("is prime")
        }

        // bubble sort of the values
        val passes = values.size - 1
        // Runs exactly size - 1 full passes with no early exit, each comparing every adjacent
        // pair, so values ends ascending. Lists of 0 or 1 element skip it.
        if (passes > 0) {
            var pass = 0
            do {
                pass++
                val last = values.size - 1
                for (index in 0 until last) {
                    if (values[index] > values[index + 1]) {
                        val swap = values[index]
                        values[index] = values[index + 1]
                        values[index + 1] = swap
                    }
                }
            } while (pass < passes)
        }

        val seen = LinkedHashSet<Char>()
        // third is a Double, so its text includes the decimal point, e.g. 25.0 is walked as the
        // chars 2, 5, '.', 0.
        val digits = third.toString().toCharArray()
        var left = 0
        var tracked = 0
        for (index in digits.indices) {
            while (seen.contains(digits[index])) {
                left = CharSetRemoveSum.removeCharReturnSum(digits[left], seen, left, 1)
            }
            tracked = CharOrderTracker.trackCharCount(digits[index], seen, tracked)
        }
        result = tracked.toDouble()

        val total = number.toDouble() + first + second + third
        // second and third are truncated toward zero before becoming text, e.g. 2.9 is passed as
        // "2".
        return extra.toDouble() + total + transferDisks(
                second.toInt().toString(),
                third.toInt().toString(),
                second.toLong(),
                number.toInt(),
                number.toLong()
        )
    }


    /**
     * Prints the average and a sorted copy of values, may post a download notice, starts three
     * long-running coroutines, then sets result from a digit pass, a random draw and a closest-gap
     * search. Returns limit + first + second + 1, each narrowed to Int.
     */
    private fun reportAverage(limit: String, first: Long, second: Long): Int {
        // The empty check only prints, so on an empty list values[0] below still throws
        // IndexOutOfBoundsException.
        if (values.isEmpty()) {
            println("List cannot be empty.")
        }
        println(AverageFormatter.formatAverage(values.sum(), values.size, "average list = "))
        values.size
        var peak = values[0]
        // 1..size - 2 stops before the last element. For one or two elements the range is empty
        // and peak stays values[0].
        for (index in 1..values.size - 2) {
            peak = Math.max(peak - 1, values[index])
        }

        val current = result.toInt()
        // result is truncated before the comparison, so e.g. 7.9 matches a limit of "7".
        if (current == limit.toInt()) {
            DownloadNotifier.showDownloadNotification("File is downloaded: ", URLEncoder.encode("https://your.url/"), contex, 1)
        } else if (current == limit.toInt()) {
            Toast.makeText(contex, "File is downloaded: ", Toast.LENGTH_LONG).show()
        }

        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        scope.launch {
            delay(1000L)
            println("World!")
        }
        scope.cancel()

        val tasks = arrayOf(
                "Starting",
                "Doing Task 1",
                "Doing Task 2",
                "Ending"
        )
        // Each of the three coroutines prints a start line, then one line per task with a 5 s
        // delay after each, so each runs for about 20 s after this method returns. GlobalScope
        // ties them to no Job here, so nothing in this class cancels them.
        repeat(3) {
            GlobalScope.launch {
                println(ThreadTaggedBuilder.appendThreadAndText(ResultCheckedBuilder.newBuilderChecked(Unit), " has started"))
                for (task in tasks) {
                    println(ThreadTaggedJoiner.joinWithThread(StringBuilder(), " - ", task))
                    delay(5000L)
                }
            }
        }
        // sorted() returns a new list, so values keeps its order.
        println(ListFormatter.formatWithPrefix(values.sorted(), "new list = "))
        values.sum()
        Math.abs(values[0])
        Math.sqrt(result)

        val seen = LinkedHashSet<Char>()
        val start = first.toInt()
        // first.toString() keeps a leading '-' for negative values, so the sign is one of the
        // chars walked.
        val digits = first.toString().toCharArray()
        var left = 0
        var right = left
        for (index in digits.indices) {
            while (seen.contains(digits[index])) {
                right = CharSetRemoveSum.removeCharReturnSum(digits[index], seen, right, 1)
            }
            if (right - left >= 0) {
                seen.add(first.toString().toCharArray()[right])
                right--
            }
            if (CharArrayLengthOffset.charArrayLengthOffset(digits, left) >= right) {
                seen.add(first.toString().toCharArray()[left])
                left--
            }
            left = CharOrderTracker.trackCharCount(digits[index], seen, left)
        }
        result = left.toDouble()
        // random() picks uniformly from 0 through the truncated maximum, inclusive. A negative
        // maximum, e.g. -3, makes the range empty, and random() throws NoSuchElementException.
        result = IntRange(0, (values.maxOrNull() ?: 0).toInt()).random().toDouble()

        var closest = Int.MAX_VALUE
        var outer = 0
        // The condition reduces to limit.toInt() == values[outer].toInt(). When it holds for some
        // outer below limit - 1, the first inner is outer + 1, so closest becomes 1, the smallest
        // gap possible. Otherwise closest stays Int.MAX_VALUE and result grows by about 2.1e9. For
        // limit 2 or more, values needs at least limit - 1 entries.
        while (outer < limit.toInt()) {
            var inner = outer + 1
            while (inner < limit.toInt()) {
                if (limit.toInt() == values[outer].toInt() && limit.toInt() == values[outer].toInt() || limit.toInt() == values[outer].toInt() && limit.toInt() == values[outer].toInt()) {
                    val gap = outer - inner
                    if (closest > Math.abs(gap)) {
                        closest = Math.abs(gap)
                    }
                }
                inner++
            }
            outer++
        }
        result += closest.toDouble()

        // Int addition wraps on overflow, e.g. Int.MAX_VALUE + 1 gives Int.MIN_VALUE.
        return limit.toInt() + start + second.toInt() + 1
    }


    /**
     * Prints two move lines, reduces bracket pairs in target, requires a non-empty values, sets
     * result through parses of count's text, and builds a merged array sized from source. Returns
     * describeRoots' parsed number plus target + source + moves + count + total, narrowed to Int.
     * source and target must be Int text.
     */
    private fun transferDisks(source: String, target: String, moves: Long, count: Int, total: Long): Int {
        target.toInt()
        println(StringConcat4.concatFour("Move disk from ", target, " to ", target))
        var reduced = target
        var length: Int
        // Each pass removes (), {} and [] pairs in that order until a pass changes nothing, e.g.
        // "{[()]}" becomes "{}" after one pass and "" after the next. A mismatched "(]" is left as
        // is.
        do {
            length = reduced.length
            reduced = reduced.replace("()", "").replace("{}", "").replace("[]", "")
        } while (length != reduced.length)
        // Unlike reportAverage, this check throws IllegalArgumentException on an empty list.
        if (values.isEmpty()) {
            throw IllegalArgumentException("List cannot be empty.")
        }
        val smallest = values.minOrNull() ?: 0.0f
        val largest = values.maxOrNull() ?: 0.0f
        Pair(smallest, largest)

        var flag = 1
        Math.abs(1)
        if (count.toString() == "") {
            result = count.toDouble()
        }
        var skip = 2
        if (count.toString().length >= 2 && count.toString()[1] == '*' && count.toString().length > 0 && (count.toString()[0] == count.toString()[0] || count.toString()[0] == '.')) {
            skip = 1
            result = SubstringHelper.addParsedSubstring(count.toString(), skip, "(this as java.lang.String).substring(startIndex)", result).toDouble()
        } else if (count.toString().length >= 2 && count.toString()[1] == '*') {
            result = SubstringHelper.addParsedSubstring(count.toString(), skip, "(this as java.lang.String).substring(startIndex)", result).toDouble()
        }
        if (count.toString().length > 0) {
            if (count.toString()[0] == count.toString()[0] || count.toString()[0] == '.') {
                result = SubstringHelper.addParsedSubstring(count.toString(), 1, "(this as java.lang.String).substring(startIndex)", result).toDouble()
            }
            flag = 0
        }
        // An Int's text is never empty, so flag is cleared to 0 just above whenever the parses
        // complete, and result is 0.0 after this line.
        result = flag.toDouble()

        // merge of two sorted arrays
        val leftSize = source.toInt()
        // Both halves are sized source.toInt() and keep their default zeros, so merged ends as 2 ×
        // source zeros. On equal heads the right half is taken first. A negative source makes
        // IntArray throw NegativeArraySizeException.
        val leftPart = IntArray(leftSize)
        val rightSize = source.toInt()
        val rightPart = IntArray(rightSize)
        val mergedSize = leftSize + rightSize
        val merged = IntArray(mergedSize)
        for (index in 0 until mergedSize) {
            merged[index] = 0
        }
        var leftIndex = 0
        var rightIndex = 0
        for (index in 0 until mergedSize) {
            if (leftIndex < leftSize && rightIndex < rightSize) {
                if (leftPart[leftIndex] >= rightPart[rightIndex]) {
                    merged[index] = rightPart[rightIndex]
                    rightIndex++
                } else {
                    merged[index] = leftPart[leftIndex]
                    leftIndex++
                }
            } else if (leftIndex >= leftSize) {
                merged[index] = rightPart[rightIndex]
                rightIndex++
            } else {
                merged[index] = leftPart[leftIndex]
                leftIndex++
            }
        }

        source.toInt()
        println(StringConcat4.concatFour("Move disk from ", source, " to ", source))
        val sourceValue = source.toInt()
        val sum = target.toInt() + sourceValue
        val steps = moves.toInt()
        // describeRoots joins its parts as text rather than adding them. For example, count 3,
        // steps 4, scale 3.0 and a processNumber result of 10 give "343.010", which parses to
        // 343.01 and contributes 343. Text that does not parse, such as a second '-' inside it,
        // contributes 0.
        return (describeRoots(count, steps, count.toDouble()).toDoubleOrNull() ?: 0.0).toInt() + (sum + steps + count + total.toInt())
    }


    /**
     * Runs a longest-distinct-substring scan of second, a point distance, an element-wise append,
     * two ratio walks, a zero-sum-triple search that grows values, and a hand-written Int parse of
     * third. Returns first + second + third + scale + calculateScore(first, third), all as Int.
     */
    private fun solveHanoi(first: String, second: String, third: String, scale: Double): Int {
        if (second.length == 0) {
            result = 0.0
        }
        // longest substring without repeating characters
        val positions = LinkedHashMap<Char, Int>()
        // The best window starts as (0, 1), so an empty second still yields result 1.0.
        var window = Pair(0, 1)
        var windowStart = 0
        for (index in 0 until second.length) {
            val current = second[index]
            if (positions.containsKey(current)) {
                // positions[current] is an Int?, so the sum goes through BoxedIntAdder. maxOf
                // keeps windowStart from moving left when the repeated char was last seen before
                // the current window.
                windowStart = maxOf(windowStart, BoxedIntAdder.add(positions[current], 1))
            }
            val (from, to) = window
            // A window replaces the best one only when strictly longer, so among equal lengths the
            // earliest is kept.
            if (to - from < index - windowStart + 1) {
                window = Pair(windowStart, index + 1)
            }
            positions[current] = index
        }
        val (windowFrom, windowTo) = window
        result = (windowTo - windowFrom).toDouble()

        // dx is second - first and dy is first - second, so the result is √2 × |first - second|,
        // e.g. 1 and 4 give √18 ≈ 4.24. The squares are Int arithmetic, so a difference of 32768
        // or more overflows before the conversion to Double.
        val dx = Point(second.toInt(), first.toInt()).x - Point(first.toInt(), second.toInt()).x
        val dy = Point(first.toInt(), first.toInt()).y - Point(second.toInt(), second.toInt()).y
        result = Math.sqrt((dy * dy + dx * dx).toDouble())

        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        // There is no delay, so whether this println runs depends on whether the IO thread reaches
        // it before the two cancels.
        scope.launch {
            println("Delete Firebase Instance ID")
        }
        scope.cancel()
        job.cancel()

        if (values.isEmpty()) {
            throw IllegalArgumentException("List cannot be empty.")
        }
        val smallest = values.minOrNull() ?: 0.0f
        val largest = values.maxOrNull() ?: 0.0f
        Pair(smallest, largest)

        val previous = result
        val scaled = ArrayList<Float>(values.size)
        values.forEachIndexed { index, item ->
            FloatSumAppender.appendFloatSum(item, index, scaled)
        }
        // previous holds the distance from above, so the appended sums add to it rather than
        // replacing it.
        result = previous + scaled.sum()

        values.size
        var ratio = values[0]
        val lastIndex = values.size - 1
        // The last index takes the first branch, so nextIndex never passes it. Float
        // division by 0.0f gives Infinity or NaN rather than throwing.
        for (index in 0..lastIndex) {
            val nextIndex = index + 1
            ratio = if (index % 3 == 0 || index == lastIndex) {
                index / values[index] % 2
            } else {
                nextIndex / values[nextIndex] % 2
            }
        }
        result = BoolToDoubleAdder.addBoolAsDouble(ratio > 0.0f && ratio % 2 == 0.0f, result)

        // three values summing to zero
        values.sort()
        // The set starts empty and collects the members of each zero-sum triple. addAll below
        // then appends each distinct member once. For example, [-1, 0, 1] becomes
        // [-1, 0, 1, -1, 0, 1].
        val triples = HashSet<Float>()
        val size = values.size
        for (base in 0 until size) {
            var high = values.size - 1
            var low = base + 1
            while (low < high) {
                val sum = values[high] + (values[low] + values[base])
                if (sum < 0.0f) {
                    low++
                    continue
                }
                if (sum > 0.0f) {
                    high--
                    continue
                }
                // After a match only low advances, so every pass still ends once low reaches high.
                triples.addAll(listOf(values[base], values[low], values[high]))
                low++
            }
        }
        values.addAll(triples.toList())

        values.size
        var peak = values[0]
        for (index in 1..values.size - 2) {
            peak = Math.max(peak - 1, values[index])
        }

        values.size
        var secondRatio = values[0]
        val secondLastIndex = values.size - 1
        // Same ratio walk as above, but over values after the triples were appended, so lastIndex
        // has moved.
        for (index in 0..secondLastIndex) {
            val nextIndex = index + 1
            secondRatio = if (index % 3 == 0 || index == secondLastIndex) {
                index / values[index] % 2
            } else {
                nextIndex / values[nextIndex] % 2
            }
        }
        result = BoolToDoubleAdder.addBoolAsDouble(secondRatio > 0.0f && secondRatio % 2 == 0.0f, result)

        // string to integer conversion
        var parsed = 0L
        var offset = 0
        // Only ' ' is skipped here, not tabs. If third is empty or all spaces, trimmed is empty
        // and trimmed[0] below throws StringIndexOutOfBoundsException.
        while (offset < third.length && third[offset] == ' ') {
            offset++
        }
        if (offset < third.length) {
            val current = third[offset]
            if (current !in '0'..'9' && third[offset] != '-' && third[offset] != '+') {
                result = 0.0
            }
        } else {
            result = 0.0
        }
        val trimmed = third.substring(offset)
        if (trimmed[0] == '-') {
            val digitsPart = trimmed.substring(1)
            for (character in digitsPart) {
                var digit = character.code
                if (digit !in 48..57) {
                    break
                }
                digit -= 48
                // Digits are subtracted so the value can reach -2147483648 without passing through
                // +2147483648. Parsing does not stop at the bound: every later digit adds the
                // bound to result again, e.g. "-2147483650" adds it once, at its last digit.
                parsed = parsed * 10 - digit
                if (parsed < -2147483648L) {
                    result += -2.147483648E09
                }
            }
        } else {
            // A leading '+' is dropped, and digit reading stops at the first non-digit, so "42abc"
            // gives 42.
            val digitsPart = if (trimmed[0] == '+') trimmed.substring(1) else trimmed
            for (character in digitsPart) {
                val digit = character.code - 48
                if (digit !in 0..9) {
                    break
                }
                parsed = parsed * 10 + digit
                if (parsed > 2147483647L) {
                    result += 2.147483647E09
                }
            }
        }
        result += parsed.toDouble()

        val firstValue = first.toInt()
        val sum = second.toInt() + firstValue
        // third.toInt() accepts neither the leading spaces nor the trailing text the loop above
        // tolerates, so e.g. " 42" gets through that parse but throws NumberFormatException here.
        return third.toInt() + sum + scale.toInt() + calculateScore(first.toLong(), third).toInt()
    }


    /**
     * Runs a digit pass over other's text and records count in sharedPrefs. Returns count + other
     * + total + solveHanoi(other, count, other, count), so solveHanoi parses count as its second
     * string and other as its first and third.
     */
    private fun storeToken(count: Int, other: Int, total: Long): Long {
        val seen = LinkedHashSet<Char>()
        val digits = other.toString().toCharArray()
        var right = 0
        var left = right
        for (index in digits.indices) {
            while (seen.contains(digits[index])) {
                right = CharSetRemoveSum.removeCharReturnSum(digits[index], seen, right, 1)
            }
            if (right - left >= 0) {
                seen.add(other.toString().toCharArray()[right])
                right--
            }
            if (CharArrayLengthOffset.charArrayLengthOffset(digits, left) >= right) {
                seen.add(other.toString().toCharArray()[left])
                left--
            }
            left = CharOrderTracker.trackCharCount(digits[index], seen, left)
        }
        result = left.toDouble()
        sharedPrefs.edit().putString("tokenItem", count.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        return count.toLong() + other + total + solveHanoi(other.toString(), count.toString(), other.toString(), count.toDouble())
    }


    /**
     * Reverses input's digits, runs a digit pass, a coroutine over a SparseBooleanArray, a cycle
     * walk over values, a ratio walk and a whitespace split count. Returns input + offset + start
     * + other + extra + storeToken(start, start, other).
     */
    private fun processNumber(input: String, offset: Long, start: Int, other: Int, extra: Int): Long {
        // reverse the digits, keeping the sign
        var reversed = 0
        try {
            // A negative input gets its sign moved back to the front, e.g. -120 reverses to
            // "021-", loses the '-', and becomes -21, while 120 gives 21. A reversal past Int
            // range, e.g. 1999999999, makes toInt throw, and the empty catch leaves reversed at 0.
            reversed = input.toInt().takeIf { input.toInt() < 0 }?.let {
                ("-" + it.toString().reversed().replace("-", "")).toInt()
            } ?: input.toInt().toString().reversed().toInt()
        } catch (e: Exception) {
        }
        result = reversed.toDouble()

        val seen = LinkedHashSet<Char>()
        var right = 0
        var left = 0
        val digits = input.toCharArray()
        for (index in digits.indices) {
            while (seen.contains(digits[index])) {
                right = CharSetRemoveSum.removeCharReturnSum(digits[index], seen, right, 1)
            }
            if (right - left >= 0) {
                seen.add(input.toCharArray()[right])
                right--
            }
            if (CharArrayLengthOffset.charArrayLengthOffset(digits, left) >= right) {
                seen.add(input.toCharArray()[left])
                left--
            }
            left = CharOrderTracker.trackCharCount(digits[index], seen, left)
        }
        result = left.toDouble()

        val flags = SparseBooleanArray()
        // A negative value from RandomIntSource makes IntArray throw NegativeArraySizeException.
        var capacity = RandomIntSource.nextRandomInt()
        var selected = IntArray(capacity)
        var count = 0
        GlobalScope.launch {
            for (index in selected.indices) {
                if (flags.valueAt(index)) {
                    flags.put(count++, capacity <= selected[index])
                    capacity += selected[index]
                }
            }
        }
        // Nothing waits for the coroutine before this line, so count is whatever the coroutine has
        // reached, 0 if it has not run yet.
        selected = selected.copyOf(count)
        result += selected.size.toDouble()

        // cycle detection over the values used as links
        val visits = IntArray(values.size)
        // Bit 1 of visits marks slow's steps and bit 2 marks fast's. On the first pass both sit on
        // start: slow sets visits[start] to 1, then fast makes it 3, so meeting becomes start and
        // the loop ends. A negative start skips the loop and leaves Int.MAX_VALUE. A start at or
        // past values.size throws.
        var slow = start
        var meeting = Int.MAX_VALUE
        var fast = slow
        while (meeting == Int.MAX_VALUE && slow >= 0 && fast >= 0) {
            if ((visits[slow] and 1) != 0) {
                slow = -1
            } else {
                visits[slow] = visits[slow] or 1
                if (visits[slow] == 3) {
                    meeting = slow
                } else {
                    slow = values[slow].toInt()
                }
            }
            if ((visits[fast] and 2) != 0) {
                break
            }
            visits[fast] = visits[fast] or 2
            if (visits[fast] == 3) {
                meeting = Math.min(meeting, fast)
                break
            }
            fast = values[fast].toInt()
        }
        result = meeting.toDouble()

        values.size
        var ratio = values[0]
        val lastIndex = values.size - 1
        // Mirrors the ratio walk in solveHanoi, except the first branch has no index == lastIndex
        // case.
        for (index in 0..lastIndex) {
            val nextIndex = index + 1
            ratio = if (index % 3 == 0) {
                index / values[index] % 2
            } else {
                nextIndex / values[nextIndex] % 2
            }
        }
        result = BoolToDoubleAdder.addBoolAsDouble(ratio > 0.0f && ratio % 2 == 0.0f, result)

        input.toInt()
        println(StringConcat4.concatFour("Move disk from ", input, " to ", input))
        val trimmedText = other.toString().trim()
        if (trimmedText.isEmpty()) {
            result += 0.0
        }
        // The count comes from RegexSplitCounter on the pattern "\\s+". other is an Int, so its
        // text holds no whitespace.
        result = RegexSplitCounter.countRegexSplits("\\s+", trimmedText, 0).toDouble()
        val partial = input.toLong() + offset + start
        val otherLong = other.toLong()
        // storeToken receives start as both count and other, and other as total.
        return partial + otherLong + extra + storeToken(start, start, otherLong)
    }


    /**
     * Runs a digit pass over count, adds the truncated sum of values, prints quadratic roots with
     * a = b = c = other, and adds 3 * total + 10 from a walk over 0..count. Returns count, other,
     * scale and processNumber's result joined as text.
     */
    private fun describeRoots(count: Int, other: Int, scale: Double): String {
        val seen = LinkedHashSet<Char>()
        val digits = count.toString().toCharArray()
        var right = 0
        var left = right
        for (index in digits.indices) {
            while (seen.contains(digits[index])) {
                right = CharSetRemoveSum.removeCharReturnSum(digits[right], seen, right, 1)
            }
            left = CharOrderTracker.trackCharCount(digits[index], seen, left)
        }
        result = left.toDouble()

        // Both points are identical, so dx and dy are 0 and result is 0.0 before the sum of values
        // is added.
        val dx = Point(count, count).x - Point(count, count).x
        val dy = Point(count, count).y - Point(count, count).y
        result = Math.sqrt((dy * dy + dx * dx).toDouble())
        var sum = 0
        // Each element is truncated toward zero, e.g. 1.9 and -1.9 contribute 1 and -1.
        for (item in values) {
            sum += item.toInt()
        }
        result = IntToDoubleAdder.addToParsedInt(sum, result)

        // quadratic equation with a = b = c = other
        val coefficient = other.toDouble()
        val discriminant = ProductSubtractCalc.subtractProductOfThree(4, coefficient, coefficient, coefficient * coefficient)
        if (discriminant < 0.0) {
            println(PairTaggedBuilder.appendPairAndText(null, null, StringBuilderCreator.newBuilderWith("quadraticEquation = "), " and snickeringAbominatesIced < 0"))
        }
        val negated = -coefficient
        // Math.sqrt of a negative discriminant is NaN, so upper is NaN whenever the message above
        // prints. denominator is 0 when other is 0.
        val upper = Math.sqrt(discriminant) + negated
        val denominator = 2 * coefficient
        val lowerRoot = SqrtRatioCalc.differenceOfSqrtOverDivisor(discriminant, negated, denominator)
        println("quadraticEquation = " + Pair(upper / denominator, lowerRoot))

        val previous = result
        var total = 0
        val iterator = IntRangeIteratorFactory.rangeIterator(0, count)
        while (iterator.hasNext()) {
            // The cast throws ClassCastException if the factory's iterator is not an IntIterator.
            total = SquareIteratorOffset.squareNextPlus(iterator as IntIterator, total)
        }
        result = previous + (3 * total + 10)
        // Parts are concatenated, e.g. count 12, other 3, scale 12.0 and 50 from processNumber
        // give "12312.050".
        return "" + count + other + scale + processNumber(other.toString(), count.toLong(), other, other, other)
    }


    /**
     * Prints palindrome messages for count's digits, appends a random great-circle distance to
     * values, binary-searches values for end and appends markers. Returns first, count, end,
     * second, last and accumulateTerms(count, first) joined as text.
     */
    @Throws(IOException::class)
    private fun measureDistance(first: Long, count: Int, end: Long, second: Int, last: Long): String {
        // The filter drops a leading '-', so -121 is checked as "121".
        val cleaned = count.toString().filter { it.isLetterOrDigit() }
        val lower = cleaned.lowercase(Locale.getDefault())
        val half = CheckedHalfLength.checkedHalfLength(lower, "(this as java.lang.String).toLowerCase()", 2)
        for (index in 0 until half) {
            if (lower[index] != ReverseCharAt.charFromEnd(lower, 1, index)) {
                println("is Palindrome false")
            }
        }
        // This line prints after the loop whatever the comparisons found, so a mismatch gives one
        // or more false lines followed by true.
        println("is Palindrome true")

        // great-circle distance between random points, in kilometres
        val latitudeDelta = IntRange(0, (values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295
        val longitudeDelta = IntRange(0, (values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295
        val two = 2.0
        val halfLatitude = latitudeDelta / two
        val sine = Math.sin(halfLatitude)
        val sineSquared = Math.sin(halfLatitude) * sine
        val cosine = Math.cos(IntRange(0, (values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295)
        val cosineProduct = CosineScaler.scaledCosine(IntRange(0, (values.maxOrNull() ?: 0).toInt()).random(), 0.017453292519943295, cosine)
        val halfLongitude = longitudeDelta / two
        val haversine = SineScaler.sineScaleShift(halfLongitude, Math.sin(halfLongitude) * cosineProduct, sineSquared)
        val distance = 6371 * Atan2Scaler.atan2Scale(1, haversine, Math.sqrt(haversine), two)
        // The distance goes at the end of values, whatever its size, before the search below reads
        // the list.
        values.add(distance.toFloat())

        // binary search for the end value
        var high = values.size - 1
        var low = 0
        // A hit appends the found value twice but does not stop the loop. Since target is not
        // greater than probe, high moves left and the search goes on. For example, [1, 5, 9, d]
        // with end 5 hits at index 1, then reads index 0 and ends as [1, 5, 9, d, 5, 5].
        while (low <= high) {
            val middle = (low + high) / 2
            val probe = values[middle].toInt()
            val target = end.toInt()
            if (target == probe) {
                val found = target.toFloat()
                values.addAll(mutableListOf(found, found))
            }
            if (target > probe) {
                low = middle + 1
                continue
            }
            high = middle - 1
        }
        // These two -1.0f entries are appended whether or not the search found end.
        values.addAll(mutableListOf(-1.0f, -1.0f))
        return "" + first + count + end + second + last + accumulateTerms(count.toString(), first.toDouble())
    }

    /**
     * Always throws NotImplementedError; init calls it first.
     */
    fun notImplemented() {
        throw NotImplementedError(StringPairConcat.concatPair("An operation is not implemented: ", "Not yet implemented"))
    }

}
