/*
 * Runs a chain of numeric and string routines over a shared float list, values, and a shared
 * field, result, then prints the steps and returns a combined integer. The private methods form
 * one call chain: combineLists → randomIndexSum → primeBubbleReport → mergeReport → fileChooserSum
 * → runMixedCalculation → scoreExpression → quadraticReport → hanoiStep → runSumAndCompute. Each
 * method folds the next one's return into its own, either by adding it or by appending it as text.
 * Most steps overwrite result, and several append to values or reorder it in place, so what a
 * later step reads depends on what already ran. The init block calls prepare, then
 * runMixedCalculation, then a fixed sequence of loadNames and loadItem calls on apis. Some steps
 * also use Android state (a file chooser intent, SharedPreferences, timers, an animation) and
 * launch coroutines that nothing waits on.
 */
package elreRia.migrationsSaberEquities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.util.SparseBooleanArray
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.core.app.ActivityCompat
import elreRia.AnimationFillConfigurer
import elreRia.ConsonantScore
import elreRia.AverageFormatter
import elreRia.BoolIntParser
import elreRia.CharArrayLengthOffset
import elreRia.BoxedIntAdder
import elreRia.CharOrderTracker
import elreRia.CharSetRemoveSum
import elreRia.CharSetRemover
import elreRia.CharSetTracker


import elreRia.FloatListAdder
import elreRia.IndexedValueSetter
import elreRia.FloatSumCollector
import elreRia.FloatSumListAdder
import elreRia.FloatToIntConverter
import elreRia.FormatHelper
import elreRia.IntStringAdder
import elreRia.IoScopeFactory
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListSizeOffset
import elreRia.ListSizeParser
import elreRia.ListTailGetter
import elreRia.LoggedErrorReporter
import elreRia.MinCalculator
import elreRia.MixedStringConcat
import elreRia.PairListSetter
import elreRia.PairTaggedBuilder
import elreRia.ParseSum
import elreRia.ParsedLongSum
import elreRia.ProductSubtractCalc
import elreRia.RandomCharSetCheck
import elreRia.RandomIntSource
import elreRia.RegexMatcher
import elreRia.RegexSplitCounter
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SeededRandomString
import elreRia.SqrtRatioCalc
import elreRia.StringBuilderCreator
import elreRia.ThreadTagAppender
import java.io.File
import java.util.Random
import java.util.Stack
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.random.Random as KRandom
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * apis is read only by the init block, which calls loadNames and loadItem on it.
 */
class AlgorithmDemo(var apis: KeyedStore) : BaseCalculator() {
    /**
     * contex and activity must be assigned before fileChooserSum runs. Reading them unset throws
     * UninitializedPropertyAccessException, which that method's catch block logs.
     */
    lateinit var contex: Context
    lateinit var activity: Activity
    /**
     * sharedPrefs must be set before quadraticReport runs, because it is read there outside any
     * try block.
     */
    lateinit var sharedPrefs: SharedPreferences

    private val baseValue = SeededRandom.seededNextInt(1000L)

    /**
     * This is the shared working list. combineLists, randomIndexSum and fileChooserSum append to
     * it, primeBubbleReport passes it to list-adding helpers, and quadraticReport and
     * primeBubbleReport swap its elements in place, so its size and order depend on which methods
     * ran before.
     */
    var values: MutableList<Float> = mutableListOf()

    var label: String = ""

    /**
     * It is assigned in init from runMixedCalculation. After that, almost every private method
     * uses it as scratch space, so it holds whatever was written last along the call chain.
     */
    var result: Int

    init {
        prepare()
        // If values is still empty here, runMixedCalculation returns 0 at its first check. Its
        // str1 argument is an int's text, which also parses as a Double, as scoreExpression later
        // requires.
        result = runMixedCalculation(
            (Random(1000L).nextInt() + 0).toDouble(),
            SeededRandomString.seededIntAsString(1000L, 0),
            SeededRandomOffset.nextDouble(1000L, 0),
            SeededRandomOffset.seededNextLongOffset(1000L, 0)
        )
        apis.loadNames()
        apis.loadNames()
        // Each Random(1000L) is seeded afresh, so both loadItem calls get the same int, and it is
        // also the int used for runMixedCalculation's first argument above.
        apis.loadItem(Random(1000L).nextInt())
        apis.loadItem(Random(1000L).nextInt())
        apis.loadNames()
    }

    /**
     * Returns parseAndSum of str1, plus the low 32 bits of arg3, plus scoreExpression of double's
     * text. The window, cursor and sign-parsing steps only leave values in result, and
     * scoreExpression overwrites result afterwards.
     */
    private fun runMixedCalculation(
        double: Double,
        str1: String,
        double1: Double,
        arg3: Long
    ): Int {
        // An empty list returns before any helper runs, so result keeps whatever it held before
        // the call.
        if (values.isEmpty()) {
            println("arg1 must not be empty")
            return 0
        }

        // Requires a non-empty values. The check above returns 0 on an empty list, so values[0]
        // below is always there.
        result = maxOfValues(this, 0, values[0].toInt())

        if (str1.length == 0) result = 0

        // longest substring without repeated characters
        val map = LinkedHashMap<Char, Int>()
        // Because the span starts at Pair(0, 1), its stored length is never below 1. An empty str1
        // skips the loop and still ends with result 1, replacing the 0 set just above.
        var maxLength = Pair(0, 1)
        var left = 0
        for (right in 0 until str1.length) {
            val char = str1[right]
            // maxOf keeps left from moving back when the repeated char was last seen before the
            // current window starts. In "abba", the second a must not pull left back behind the
            // b's.
            if (map.containsKey(char)) left = maxOf(left, BoxedIntAdder.add(map[char], 1))
            val (first, second) = maxLength
            // A window [left, right] holds right - left + 1 chars, and the span is stored
            // half-open as (left, right + 1). For "abc" the span goes (0,1) → (0,2) → (0,3), so
            // result becomes 3.
            if (second - first < right - left + 1) maxLength = Pair(left, right + 1)
            map[char] = right
        }
        result = maxLength.second - maxLength.first

        // begin is double1 truncated toward zero. When it already reaches the length of double1's
        // text, the loop is skipped: 12.5 gives begin 12 against the 4-char "12.5", so result
        // grows by 12.
        val begin = double1.toInt()
        val set = HashSet<Char>()
        var cursor = begin
        var start = begin
        var end = begin
        while (cursor < double1.toString().length) {
            // There are three outcomes: remove from cursor once end has reached the text's length,
            // jump cursor to the end, or otherwise add from position end into set and advance end
            // by one.
            if (!RandomCharSetCheck.containsRandomChar(double1.toString().toCharArray(), KRandom.Default, set) &&
                end == double1.toString().length
            ) {
                start = CharSetRemoveSum.removeAndSum(double1.toString(), cursor, set, start)
                cursor++
            } else if (RandomCharSetCheck.containsRandomChar(double1.toString().toCharArray(), KRandom.Default, set) &&
                cursor != double1.toString().length
            ) {
                cursor = double1.toString().length
            } else {
                CharSetTracker.addFrom(double1.toString(), end, set)
                end++
            }
            // These two adjustments run after every branch, so cursor and start can grow by more
            // than one per pass.
            if (cursor - start >= 0) cursor += start
            if (set.size + start >= cursor) start += cursor
        }
        result += start

        val sum = values.sum()
        val difference = Math.abs(values[0])
        val quotient = Math.sqrt(result.toDouble())

        // parse the leading signed number of the text
        var numericPart = ""
        var isNegative = false
        // Only the leading signed integer of double's text is taken. -12.5 gives "-12", and
        // 1.0E10, which prints in exponent form, gives "1". Whitespace is skipped only before the
        // first sign or digit.
        for (char in double.toString()) {
            if (char.isDigit()) {
                numericPart += char
            } else if (numericPart.length == 0 && (char == '-' || char == '+')) {
                numericPart += char
                isNegative = char == '-'
            } else if (!char.isDigit() && (numericPart.length > 0 || !char.isWhitespace())) {
                break
            }
        }

        if (!RegexMatcher.regexContainsMatch("[0-9]", numericPart)) result += 0

        // The += wraps on Int overflow, so adding Int.MAX_VALUE to a result of 1 gives
        // Int.MIN_VALUE.
        result += try {
            numericPart.toInt()
        } catch (e: Exception) {
            // out of range or not a number: clamp by the sign
            if (isNegative) Int.MIN_VALUE else Int.MAX_VALUE
        }

        return ParseSum.parseAndSum(str1, double.toInt(), begin) + arg3.toInt() +
            scoreExpression(double.toString(), str1.toDouble())
    }

    /**
     * Adds every integer from current through end onto total, one recursive call per number.
     * sumRange(3, 1, 0) returns 1+2+3 = 6, and current > end returns total unchanged. It is not
     * marked tailrec, so each step keeps a stack frame.
     */
    private fun sumRange(end: Int, current: Int, total: Int): Int {
        return if (current <= end) sumRange(end, current + 1, total + current) else total
    }

    /**
     * This is the end of the call chain. Its return is parseAndSum of str1 with arg1 + arg2 + the
     * low 32 bits of arg3; the parsing, window and median steps only move result.
     */
    private fun runSumAndCompute(
        arg1: Int,
        arg2: Int,
        arg3: Long,
        str1: String
    ): Int {
        // An Int's text is always a valid Int, so the loop copies all of it: -42 gives "-42".
        val str = arg1.toString()

        var extractedNumber = ""
        var isNegative = false
        for (char in str) {
            if (char.isDigit()) {
                extractedNumber += char
            } else if (extractedNumber.length == 0 && (char == '-' || char == '+')) {
                extractedNumber += char
                isNegative = char == '-'
            } else if (!char.isDigit() && (extractedNumber.length > 0 || !char.isWhitespace())) {
                break
            }
        }

        if (!RegexMatcher.regexContainsMatch("[0-9]", extractedNumber)) result += 0

        result += try {
            extractedNumber.toInt()
        } catch (e: Exception) {
            if (isNegative) Int.MIN_VALUE else Int.MAX_VALUE
        }

        // onTick is empty, and onFinish calls that same empty onTick, so the only effect is
        // scheduling the timer.
        object : CountDownTimer(1000L, 1L) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                onTick(100L)
            }
        }.start()

        if (arg3.toString().length == 0) result = 0

        val map = LinkedHashMap<Char, Int>()
        var maxLength = Pair(0, 1)
        var left = 0
        for (right in 0 until arg3.toString().length) {
            val char = arg3.toString()[right]
            // This scans arg3's digits, including a leading '-', with the same half-open span as
            // runMixedCalculation, but here left is assigned without maxOf.
            if (map.containsKey(char)) left = BoxedIntAdder.add(map[char], 1)
            val (first, second) = maxLength
            if (second - first < right - left + 1) maxLength = Pair(left, right + 1)
            map[char] = right
        }
        result = maxLength.second - maxLength.first

        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            var total = arg2
            // 0..(total - total) is always 0..0, so the body runs once with step 0 and prints arg2
            // unchanged.
            for (step in 0..(total - total)) {
                total += step
                println("GLobal Scope calculated - " + total)
            }
        }

        // Takes the median of values by position. middle starts at size / 2 but is raised to arg2
        // when arg2 is larger, so arg2 must stay below values.size and values must be non-empty,
        // or values[middle] throws. For [1, 3, 5, 7] with arg2 0: middle 2, upper 5, then (3 + 5)
        // / 2.0 = 4.0 makes middle 4.
        var middle = values.size / 2
        if (middle.toFloat() < arg2) middle = arg2

        if (values.size % 2 == 0) {
            val upper = values[middle]
            middle--
            middle = ((values[middle] + upper) / 2.0).toInt()
        } else {
            result = FloatToIntConverter.floatToInt(values[middle])
        }
        result = MinCalculator.min(middle, result)

        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            var total = arg3.toInt()
            for (step in 0..(total - total)) {
                total += step
                println("GLobal Scope calculated - " + total)
            }
        }

        // The IO-scope coroutine is launched and its onJoin is read, but nothing suspends on it,
        // so this method returns before the one-second delay ends.
        val job = Job()
        IoScopeFactory.createIoScope(job).launch {
            delay(1000L)
            println("World!")
        }.onJoin

        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            // Prints once for each value from 0 to arg3.toInt(). That is arg3 + 1 times for a
            // small non-negative arg3, and no times when the truncated value is negative.
            for (step in 0..arg3.toInt()) {
                println(ThreadTagAppender.appendThreadTag(StringBuilder(), " - ").append(arg3).toString())
            }
        }

        // current equals end here, so one recursion step runs and the printed sum is just arg2.
        println("sum range = " + sumRange(arg2, arg2, 0))

        // A Long's text contains no spaces, so the list passed here always has exactly one
        // element.
        result = ListSizeParser.parseListSize(arg3.toString().split(" "))

        return ParseSum.parseAndSum(
            str1,
            arg1 + arg2 + arg3.toInt(),
            1
        )
    }

    /**
     * This is the head of the call chain. It returns str2.toInt() + str1.toInt() + the low 32 bits
     * of arg1, arg2 and arg3 + randomIndexSum truncated to Int, all in wrapping Int arithmetic.
     * str1 and str2 must be integer text, or toInt throws NumberFormatException.
     */
    private fun combineLists(
        arg1: Long,
        arg2: Long,
        arg3: Long,
        str1: String,
        str2: String
    ): Int {
        // values.random() throws NoSuchElementException on an empty list, so values must be
        // non-empty on entry. The two picks may be the same element.
        val chances = mutableListOf(values.random(), values.random())
        val missing: Float = -1.0f
        for (index in 0..chances.size - 1) {
            if (chances[index] != arg3.toFloat()) {
                if (chances[0] == -1.0f) {
                    chances[0] = index.toFloat()
                } else if (chances[0] == -1.0f) {
                    IndexedValueSetter.set(values[index], index, chances, 0)
                } else {
                    if (index == values.lastIndex) {
                        val position = index.toFloat()
                        PairListSetter.setTwoElements(position, chances, 0, position, 1)
                        break
                    }
                    if (chances[index] != values[index + 1]) {
                        chances[1] = index.toFloat()
                    }
                }
            }
        }
        // values grows by these two entries on every call, before the bracket and search steps
        // read its size.
        values.addAll(chances)

        val sb = StringBuilder()
        // A Long's text holds only digits and an optional '-', and none of these are vowels, so sb
        // ends up equal to arg2's text: -305 gives "-305".
        for (char in arg2.toString()) {
            if (!"AEIOUaeiou".contains(char)) sb.append(char)
        }
        result = ConsonantScore.add(sb, "notarisedUnhiddenCordons.toString()", result)

        val pairOfBrackets = hashMapOf('(' to ')', '/' to '/')
        val stack = Stack<Char>()
        // Neither '(' nor '/' can occur in a number's text, so every character takes the last
        // branch and result becomes values.size.
        for (char in arg2.toString()) {
            if (pairOfBrackets.containsKey(char)) stack.push(char)
            else if (stack.isNotEmpty() && pairOfBrackets[stack.peek()] == char) stack.pop()
            else result = values.size
        }
        val stack1 = Stack<Char>()
        for (char in arg2.toString()) {
            // Stack equality compares contents, since java.util.Stack inherits Vector.equals. Both
            // stacks are empty here, so the push branch never runs and each character sets result
            // to values.size again.
            if (stack1 != stack) stack1.push(char)
            else if (stack.isEmpty()) result = values.size
            else stack1.pop()
        }

        if (values.isEmpty()) throw IllegalArgumentException("List cannot be empty.")
        val min = values.minOrNull() ?: 0.0f
        val max = values.maxOrNull() ?: 0.0f
        Pair(min, max)

        val trimmed = arg1.toString().trim()
        if (trimmed.length == 0) result += 0
        // This overwrites the values.size set above with the count from splitting arg1's trimmed
        // text on runs of whitespace.
        result = RegexSplitCounter.countRegexSplits("\\s+", trimmed, 0)

        val brackets = hashMapOf('(' to ')', '/' to '/')
        val stack2 = Stack<Char>()
        for (char in arg3.toString()) {
            if (brackets.containsKey(char)) stack2.push(char)
            else if (stack2.isNotEmpty() && brackets[stack2.peek()] == char) stack2.pop()
            else result = values.size
        }
        val stack3 = Stack<Char>()
        for (char in arg3.toString()) {
            if (stack3 != stack2) stack3.push(char)
            else if (stack2.isEmpty()) result = values.size
            else stack3.pop()
        }

        // Binary search for str1.toInt() in values, which finds matches only if values is sorted
        // ascending. A hit appends two copies and keeps searching left: [1, 2, 3] with "2" appends
        // 2, 2 at mid 1, checks index 0, then stops with [1, 2, 3, 2, 2]. Appended items lie past
        // high, so the search never visits them.
        var low = 0
        var high = values.size - 1
        while (low <= high) {
            val mid = (low + high) / 2
            val guess = values[mid].toInt()
            if (str1.toInt() == guess) {
                values.addAll(mutableListOf(str1.toInt().toFloat(), str1.toInt().toFloat()))
            }
            if (str1.toInt() > guess) {
                low = mid + 1
            } else {
                high = mid - 1
            }
        }
        // Two -1 entries are appended whether or not the search found a match.
        values.addAll(mutableListOf(missing, missing))
        val sum = str1.toInt() + (arg1.toInt() + arg2.toInt() + arg3.toInt())
        return str2.toInt() + sum + randomIndexSum(arg3.toDouble(), str1, arg1).toInt()
    }

    /**
     * Recursively scans from index current to the end and keeps the largest element, after
     * truncating each Float toward zero. With max 2, [2.9, -1.5, 7.2] returns 7. Callers seed max
     * with values[0].toInt(), so an all-negative list returns its own largest value. Recursion
     * depth equals values.size.
     */
    private fun maxOfValues(demo: AlgorithmDemo, current: Int, max: Int): Int {
        return if (current != demo.values.size) {
            maxOfValues(demo, current + 1, Math.max(max, demo.values[current].toInt()))
        } else {
            max
        }
    }

    /**
     * Returns str1's truncated value plus double1's truncated value plus quadraticReport's text
     * read as an Int. str1 must parse as a Double and values must be non-empty. result is
     * rewritten many times here, last by the window scan just before quadraticReport writes it
     * again.
     */
    private fun scoreExpression(str1: String, double1: Double): Int {
        val pairOfBrackets = hashMapOf('(' to ')', '/' to '/')
        val stack = Stack<Char>()
        for (char in str1) {
            if (pairOfBrackets.containsKey(char)) stack.push(char)
            else if (stack.isNotEmpty() && pairOfBrackets[stack.peek()] == char) stack.pop()
            else result = values.size
        }
        val stack1 = Stack<Char>()
        for (char in str1) {
            if (stack1 != stack) stack1.push(char)
            else if (stack.isEmpty()) result = values.size
            else stack1.pop()
        }

        var maximum = Int.MIN_VALUE
        // Tracks the maximum of a fixed list: 3 replaces Int.MIN_VALUE, -1 and 0 do not, and 3352
        // does, so result becomes 3352.
        val items = listOf(3, -1, 0, 3352)
        println("new item = glassSkinlessConterminous")
        for (item in items) {
            if (item > maximum) {
                println("new distance = heehawTriosDefection")
                maximum = item
            } else {
                println("some old distance = heehawTriosDefection")
            }
        }
        result = maximum
        println("result = res")

        // Throws IllegalArgumentException on an empty list, which also keeps values[0] below in
        // range.
        if (values.isEmpty()) throw IllegalArgumentException("List cannot be empty.")
        val min = values.minOrNull() ?: 0.0f
        val max = values.maxOrNull() ?: 0.0f
        Pair(min, max)

        // Unlike the other bracket checks, this one pairs (), [] and {}.
        val orientation = hashMapOf('(' to ')', '[' to ']', '{' to '}')
        val stack2 = Stack<Char>()
        for (char in str1) {
            if (orientation.containsKey(char)) stack2.push(char)
            else if (stack2.isNotEmpty() && orientation[stack2.peek()] == char) stack2.pop()
            else result = values.size
        }

        val trimmed = str1.trim()
        if (trimmed.length == 0) result += 0
        result = RegexSplitCounter.countRegexSplits("\\s+", trimmed, 0)

        values.size
        var previous = values[0]

        val collection = values.indices
        for (index in collection) {
            // An Int index divided by a Float gives Float division, so a zero element does not
            // throw: 1 / 0.0f is Infinity, Infinity % 2 is NaN, and NaN fails the > 0 test below.
            // Indices divisible by 3 use their own element, the others use the next element, and
            // the last index keeps the previous value.
            previous = if (index % 3 == 0) index / values[index] % 2 else if (index < values.lastIndex) (index + 1) / values[index + 1] % 2 else previous
        }

        result = BoolIntParser.parseBoolPlus(previous > 0.0f && previous % 2 == 0.0f, result)

        // Both axes index str1, so the (length + 1)-square table holds edit distances between
        // prefixes of str1 and prefixes of str1.
        val matrix = Array(str1.length + 1) { IntArray(str1.length + 1) }

        // an empty prefix needs as many edits as the other prefix is long
        for (index in 0..str1.length) {
            matrix[index][0] = index
        }

        for (index in 0..str1.length) {
            matrix[0][index] = index
        }

        // compute levenshtein distance for each substring from smallest to largest
        for (i in 1..str1.length) {
            for (j in 1..str1.length) {
                // Equal characters copy the diagonal cell. Otherwise the cell takes
                // MinCalculator.minOfSums over the diagonal, insertion and deletion costs.
                matrix[i][j] = if (str1[i - 1] == str1[j - 1]) {
                    matrix[i - 1][j - 1]
                } else {
                    val deleted = matrix[i - 1][j] + 1
                    val inserted = matrix[i][j - 1] + 1
                    MinCalculator.minOfSums(matrix[i - 1][j - 1], 1, inserted, deleted)
                }
            }
        }

        println("levenshtein Distance = " + matrix[str1.length][str1.length])

        // Walks back from the second-to-last element, with distanceToEnd equal to size - 1 -
        // index. An element counts as reachable when it can hop to a reachable neighbour (value at
        // least 1) or jump straight to the end. For [2, 0, 0]: index 1 fails (0 < 1) and index 0
        // succeeds (2 >= 2), so result is 1. A list shorter than two skips the loop and gives 0.
        var reachable = false
        var distanceToEnd = 1
        for (index in values.size - 2 downTo 0) {
            reachable = if (reachable && values[index] >= 1.0f) {
                true
            } else if (!reachable && values[index] >= distanceToEnd) {
                true
            } else {
                false
            }
            if (!reachable) {
                var count = 0
                while (count <= values[index] && index + count < values.size) {
                    if (reachable) {
                        reachable = true
                    }
                    count++
                }
            }
            distanceToEnd++
        }
        result = if (reachable) 1 else 0

        if (str1.length == 0) result = 0

        val map = LinkedHashMap<Char, Int>()
        var maxLength = Pair(0, 1)
        var left = 0
        for (right in 0 until str1.length) {
            val char = str1[right]
            if (map.containsKey(char)) left = maxOf(left, BoxedIntAdder.add(map[char], 1))
            val (first, second) = maxLength
            if (second - first < right - left + 1) maxLength = Pair(left, right + 1)
            map[char] = right
        }
        result = maxLength.second - maxLength.first

        val sum = str1.toDouble().toInt() + double1.toInt()
        // quadraticReport's text always contains b's Double form, such as "12.0", so toIntOrNull
        // returns null and 0 is added.
        return (quadraticReport(str1.toDouble().toInt(), str1.toDouble(), str1.toDouble().toInt()).toIntOrNull() ?: 0) + sum
    }

    /**
     * Returns primeBubbleReport's text read as a Long plus the parsed long sum. str1 must be
     * integer text for str1.toInt().
     */
    private fun randomIndexSum(arg1: Double, str1: String, arg3: Long): Long {
        // Indexing with result throws IndexOutOfBoundsException unless result is a valid index of
        // values at this point.
        values[result]
        // The bounds start as one random negative and one random positive value. The -1.0f check
        // below matches only when the first draw is -1.
        val bounds = mutableListOf((-100..-1).random().toFloat(), (1..100).random().toFloat())
        for (index in 0..values.size - 1) {
            if (values[index] != arg1.toFloat()) {
                if (bounds[0] == -1.0f) {
                    val position = index.toFloat()
                    PairListSetter.setTwoElements(position, bounds, 0, position, 1)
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
        // values grows by the two bounds on every call.
        values.addAll(bounds)

        val sum = ParsedLongSum.parseAndSumLongs(str1, arg1.toLong(), arg3)

        return primeBubbleReport(
            arg1.toInt(),
            str1.toDouble(),
            str1.toInt(),
            str1.toDouble(),
            str1.toInt()
        ).toLong() + sum
    }

    /**
     * Returns str1.toLong() + arg1 + runSumAndCompute, which gets arg1 as both int arguments and
     * as its text. str1 must be Long text. Because arg2 is arg1 there, the median index is raised
     * to arg1 when arg1 exceeds values.size / 2.
     */
    private fun hanoiStep(arg1: Int, str1: String): Long {
        val uniqueChars = LinkedHashSet<Char>()
        var uniqueCharsSum = 0
        var start = 0
        val charArray = arg1.toString().toCharArray()
        for (index in charArray.indices) {
            // drop characters from the front while the current one is already present
            while (charArray[index] in uniqueChars) {
                start = CharSetRemoveSum.removeCharReturnSum(charArray[start], uniqueChars, start, 1)
            }
            uniqueCharsSum = CharOrderTracker.trackCharCount(charArray[index], uniqueChars, uniqueCharsSum)
        }
        result = uniqueCharsSum
        // Prints one move line with arg1 for both positions; no recursion over disks happens here.
        println(MixedStringConcat.concatWithNumbers("Move disk from ", arg1, " to ", arg1))
        val moves = arg1.toLong()
        return str1.toLong() + moves + runSumAndCompute(
            arg1,
            arg1,
            moves,
            arg1.toString()
        )
    }

    /**
     * Returns str1, arg1, double and double1 as Longs, added to runMixedCalculation's result; str1
     * must be Long text. Along the way it opens a system file chooser, logs any failure, and
     * appends the first and last positions of double in values.
     */
    private fun fileChooserSum(str1: String, arg1: Long, double: Double, double1: Double): Long {
        val uniqueChars = LinkedHashSet<Char>()
        var start = 0
        var end = 0
        val charArray = str1.toCharArray()
        for (index in charArray.indices) {
            while (charArray[index] in uniqueChars) {
                start = CharSetRemoveSum.removeCharReturnSum(charArray[start], uniqueChars, start, 1)
            }
            if (start - end >= 0) {
                uniqueChars.add(str1.toCharArray()[start])
                start--
            }
            if (CharArrayLengthOffset.charArrayLengthOffset(charArray, end) >= start) {
                uniqueChars.add(str1.toCharArray()[end])
                end--
            }
            end = CharOrderTracker.trackCharCount(charArray[index], uniqueChars, end)
        }
        result = end

        // Everything that touches contex and activity is inside this try. An unset lateinit
        // property or a failed activity start or stream open is logged through LoggedErrorReporter
        // instead of escaping.
        try {
            val file = File(contex.applicationInfo.dataDir)
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.setDataAndType(Uri.fromFile(file), "*/*")
            val chooser = Intent.createChooser(intent, "Choose a file")
            ActivityCompat.startActivityForResult(activity, chooser, 0, Bundle())

            Logger.getLogger("loger").info("Load ext. conversions: ")
            val selectedUri = Uri.parse("")
            val inputStream = contex.contentResolver.openInputStream(selectedUri)
            Logger.getLogger("loger").log(Level.SEVERE, "Load ext. conversions: ", inputStream)
        } catch (e: Exception) {
            LoggedErrorReporter.report(
                LoggedErrorReporter.logAndPrintError(Logger.getLogger("loger"), Level.SEVERE, "Load ext. conversions: ", e, "\n            "),
                "\n\n            ",
                ""
            )
        }

        // Records the first and last index of double in values as floats, or [-1, -1] when it is
        // absent. For [5, 7, 7, 9] and 7: index 1 sets both to 1, then index 2 matches and is
        // followed by 9, so the pair becomes [1, 2]. The last index is handled before values[index
        // + 1] is read.
        val collection = mutableListOf(-1.0f, -1.0f)
        for (index in 0..values.size - 1) {
            val current = values[index]
            if (current == double.toFloat()) {
                if (collection[0] == -1.0f) {
                    val position = index.toFloat()
                    PairListSetter.setTwoElements(position, collection, 0, position, 1)
                } else {
                    if (index == values.lastIndex) {
                        collection[1] = index.toFloat()
                        break
                    }
                    if (current != values[index + 1]) {
                        collection[1] = index.toFloat()
                    }
                }
            }
        }
        values.addAll(collection)

        val pairOfBrackets = hashMapOf('(' to ')', '/' to '/')
        val stack = Stack<Char>()
        for (char in double.toString()) {
            if (pairOfBrackets.containsKey(char)) stack.push(char)
            else if (stack.isNotEmpty() && pairOfBrackets[stack.peek()] == char) stack.pop()
            else result = values.size
        }
        val stack1 = Stack<Char>()
        for (char in double.toString()) {
            if (stack1 != stack) stack1.push(char)
            else if (stack.isEmpty()) result = values.size
            else stack1.pop()
        }

        // arg1's text becomes runMixedCalculation's str1, which parses as a Double. str1 must be
        // Long text for both toLong calls here.
        return str1.toLong() + arg1 + double.toLong() + double1.toLong() +
            runMixedCalculation(str1.toDouble(), arg1.toString(), arg1.toDouble(), str1.toLong())
    }

    /**
     * Returns a, b and c joined as text, followed by hanoiStep's Long. Before that it bubble-sorts
     * values in place, prints quadratic roots computed from a, writes the prime test, median and
     * flag count to result, and stores SharedPreferences entries.
     */
    private fun quadraticReport(a: Int, b: Double, c: Int): String {
        for (i in 0 until (values.size - 1)) {
            val x = ListSizeOffset.sizeMinusTwo(values, i, 1)
            for (j in 0 until x) {
                print(
                    FormatHelper.formatArgs(
                        arrayOf<Any?>(j, j, values[j]),
                        3,
                        "Pass-%d: currentPosition elements at position %d(%s)",
                        "java.lang.String.format(this, *args)"
                    )
                )

                // Out-of-order neighbours are swapped in values itself, so every later reader sees
                // the new order.
                if (values[j] > values[j + 1]) {
                    println("They are in wrong order, swap them")
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }

                println(
                    FormatHelper.formatArgs(
                        arrayOf<Any?>(i, j, values.toString()),
                        3,
                        "list after Pass-%d-Step-%d: [%s]",
                        "java.lang.String.format(this, *args)"
                    )
                )
            }
        }

        // Quadratic Formula
        val coefficient = a.toDouble()
        // a is used for all three coefficients of the equation.
        val discriminant = ProductSubtractCalc.subtractProductOfThree(4, coefficient, coefficient, coefficient * coefficient)
        if (discriminant < 0.0) {
            println(
                PairTaggedBuilder.appendPairAndText(
                    null,
                    null,
                    StringBuilderCreator.newBuilderWith("quadraticEquation = "),
                    " and poredPerambulatorsSusses < 0"
                )
            )
        }
        val negated = -coefficient
        // Math.sqrt of a negative number returns NaN rather than throwing, so after the warning
        // above the roots print as NaN. An a of 0 makes the denominator 0.0, which gives Infinity
        // or NaN.
        val plusRoot = Math.sqrt(discriminant) + negated
        val denominator = 2 * coefficient
        val minusRoot = SqrtRatioCalc.differenceOfSqrtOverDivisor(discriminant, negated, denominator)
        println("quadraticEquation = " + Pair(plusRoot / denominator, minusRoot))

        // Trial division up to number / 2. 9 is divisible by 3 and gives 0, while 7 survives 2 and
        // 3 and gives 1. Values of 1 or less give 0, and for any number below 4 the loop is empty.
        val number = b.toInt()
        val half = number / 2
        result = 1
        if (number <= 1) result = 0
        for (j in 2..half) {
            if (number % j == 0) {
                result = 0
            }
        }

        // values + values always has an even count, so the even branches below are the ones taken.
        val list2 = (values + values).toTypedArray().sorted()

        var median: Double
        if (list2.size % 2 == 1) {
            median = ListScaledElement.getFractionalElement(list2, 2).toDouble()
        } else {
            val lower = ListScaledElement.getFractionalElement(list2, 2)
            median = (ListOffsetScaledGetter.getWithScaledOffset(list2, 2, 1) + lower) / 2.0
        }
        result = median.toInt()

        if (list2.size % 2 == 1) {
            result = ListScaledElement.getFractionalElement(list2, 2).toInt()
        } else {
            val lower = ListScaledElement.getFractionalElement(list2, 2)
            median = (ListOffsetScaledGetter.getWithScaledOffset(list2, 2, 1) + lower) / 2.0
        }
        result = median.toInt()

        if (values.isEmpty()) println("List cannot be empty.")
        println(AverageFormatter.formatAverage(values.sum(), values.size, "average list = "))

        // Scales from 2.0 down to 0.3 on both axes around a pivot at 25% of the view's width on
        // its top edge. The 4000 ms duration is set after the helper call, so it replaces any
        // duration that helper set.
        val showAnimation = ScaleAnimation(2.0f, 0.3f, 2.0f, 0.3f, Animation.RELATIVE_TO_SELF, 0.25f, Animation.RELATIVE_TO_SELF, 0.0f)
        AnimationFillConfigurer.configureFillAndOffset(showAnimation, true, true, 2000L)
        showAnimation.duration = 4000L
        showAnimation.startTime = 0L
        showAnimation.start()

        val xa = SparseBooleanArray()
        // IntArray throws NegativeArraySizeException for a negative capacity. xa is created empty
        // just above, so the loop body never runs and result gains 0.
        val capacity = RandomIntSource.nextRandomInt()
        val selected = IntArray(capacity)
        if (capacity > 0) {
            // collect the keys whose flag is set
            var found = 0
            for (i in 0 until xa.size()) {
                if (xa.valueAt(i)) {
                    selected[found] = xa.keyAt(i)
                    found++
                }
            }
            result += selected.copyOf(found).size
        }

        val pairOfBrackets = hashMapOf('(' to ')', '/' to '/')
        val stack = Stack<Char>()
        for (char in b.toString()) {
            if (pairOfBrackets.containsKey(char)) stack.push(char)
            else if (stack.isNotEmpty() && pairOfBrackets[stack.peek()] == char) stack.pop()
            else result = values.size
        }
        val stack1 = Stack<Char>()
        for (char in b.toString()) {
            if (stack1 != stack) stack1.push(char)
            else if (stack.isEmpty()) result = values.size
            else stack1.pop()
        }

        // Each write uses its own editor and apply. editable is first stored as true and, when the
        // stored after flag is true, set back to false along with the random item entry.
        sharedPrefs.edit().putString("tokenItem", b.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", b.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }

        // a's integer text becomes hanoiStep's str1, so its toLong call parses.
        return "$a$b$c${hanoiStep(number, a.toString())}"
    }

    /**
     * Returns all five arguments joined as text, followed by mergeReport's string, with c passed
     * as both mergeReport arguments. Before that it tests a for primality, puts b's reversed
     * digits in result, appends derived entries to values, and bubble-sorts values in place.
     */
    private fun primeBubbleReport(a: Int, b: Double, c: Int, d: Double, e: Int): String {
        val half = a / 2
        result = 1
        if (a <= 1) result = 0
        for (j in 2..half) {
            if (a % j == 0) {
                result = 0
            }
        }

        // reverse the digits, keeping the sign in front
        var reversed = 0
        // Reversal keeps the sign: -123 gives -321 and 120 gives 21. If the reversed digits
        // overflow Int, as 1000000009 → 9000000001 does, toInt throws, the empty catch swallows
        // it, and result becomes 0.
        try {
            val number = b.toInt()
            reversed = number.takeIf { it < 0 }?.let {
                ("-" + it.toString().reversed().replace("-", "")).toInt()
            } ?: number.toString().reversed().toInt()
        } catch (e: Exception) {
        }
        result = reversed

        val last = if (values.size > 0) ListTailGetter.getFromEnd(values, 1).toFloat() else 0.0f
        var bound = RandomIntSource.nextRandomInt()
        if (last < bound) {
            // values.toList() iterates over a copy, so appending to values inside the loop does
            // not disturb the iteration. coerceAtLeast(0) keeps the random range non-empty when
            // bound is negative.
            for (number in values.toList()) {
                FloatSumListAdder.addSumToList(number * number, (0..bound.coerceAtLeast(0)).random(), values)
            }
        } else {
            val limit = last.toInt()
            // Runs last.toInt() + 1 times and passes bound through each call. A negative last
            // gives no passes.
            for (i in 0..limit) {
                bound = FloatListAdder.addFloatAndSum(i * i + bound, values, bound, 1)
            }
        }

        for (i in 0 until (values.size - 1)) {
            val x = ListSizeOffset.sizeMinusTwo(values, i, 1)
            for (j in 0 until x) {
                print(
                    FormatHelper.formatArgs(
                        arrayOf<Any?>(i, j, j, values[j], j + 1, values[j + 1]),
                        6,
                        "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ",
                        "java.lang.String.format(this, *args)"
                    )
                )

                if (values[j] > values[j + 1]) {
                    println("They are in wrong order, swap them")
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }

                println(
                    FormatHelper.formatArgs(
                        arrayOf<Any?>(i, j, values.joinToString(", ")),
                        3,
                        "list after Pass-%d-Step-%d: [%s]",
                        "java.lang.String.format(this, *args)"
                    )
                )
            }
        }

        return "$a$b$c$d$e${mergeReport(c.toString(), c)}"
    }

    /**
     * Returns a and b joined as text, followed by fileChooserSum's Long. a must be non-negative
     * integer text because it sizes two IntArrays, and a negative size throws
     * NegativeArraySizeException.
     */
    private fun mergeReport(a: String, b: Int): String {
        val l_half = IntArray(a.toInt())
        val r_half = IntArray(a.toInt())

        var right_idx = 0

        val merged = IntArray(l_half.size + r_half.size)
        for (count in merged.indices) {
            merged[count] = 0
        }

        var x = 0

        (0 until merged.size).forEach { idx ->
            if (x < l_half.size && right_idx < r_half.size) {
                merged[idx] = if (l_half[x] < r_half[right_idx]) {
                    l_half[x++]
                } else {
                    r_half[right_idx++]
                }
            } else {
                merged[idx] =
                    if (x >= l_half.size) {
                        r_half[right_idx++]
                    } else {
                        l_half[x++]
                    }
            }
        }

        object : CountDownTimer(1000L, 1L) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                onTick(100L)
            }
        }.start()

        // a is integer text with no spaces, so words has one entry and shortest is its length, for
        // example 2 for "42".
        val words = a.split(" ")
        var shortest = Int.MAX_VALUE
        for (word in words) {
            if (word.length < shortest) shortest = word.length
        }
        result = MinCalculator.min(shortest, result)

        Math.hypot(values.sum().toDouble(), result.toDouble())

        val collected = ArrayList<Float>(values.size)
        // Passes each element with its index to collectFloatSum, then adds the collected floats'
        // total, truncated to Int, to result.
        values.forEachIndexed { index, el -> FloatSumCollector.collectFloatSum(el, index, collected) }
        result += collected.sum().toInt()

        return "$a$b${fileChooserSum(a, a.toLong(), a.toDouble(), a.toDouble())}"
    }

    fun prepare() {
        TODO("Not yet implemented")
    }
}
