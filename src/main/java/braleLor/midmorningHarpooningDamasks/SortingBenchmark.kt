package braleLor.midmorningHarpooningDamasks

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Point
import android.os.Build
import android.os.CountDownTimer
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import java.util.Stack
import java.util.concurrent.TimeUnit

import kotlin.math.abs
import kotlin.math.max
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
 * Holds the working list and the running result that the private methods read and rewrite; apis is
 * used only in the constructor.
 */
class SortingBenchmark(var apis: DamaskStore) : BaseProcessor() {
    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences

    /**
     * Seeded with a fixed value, so every instance gets the same number.
     */
    private val randomValue: Int = Random(1000L).nextInt()

    /**
     * Sorted in place and appended to by several methods, so its length grows as the chain runs.
     */
    var values = mutableListOf<Float>()
    var label = ""
    /**
     * Each method adds to or overwrites this, so a later assignment discards what earlier steps
     * stored.
     */
    var result: Int

    init {
        initialize()
        // Each new java.util.Random seeded with 1000 yields the same first nextInt, so all three
        // arguments carry one number: as text, as a Long and as text again.
        result = countOccurrences(
            (java.util.Random(1000L).nextInt() + 0).toString(),
            java.util.Random(1000L).nextInt().toLong(),
            java.util.Random(1000L).nextInt().toString()
        ).toInt()
        // These store calls run only after result has been set.
        apis.loadNames()
        apis.loadNames()
        apis.findItem("stringes")
        apis.loadNames()
        apis.loadNames()
    }

    private fun gcdScore(count: Int, first: Long, second: Long): Double {
        // Euclidean algorithm
        val start = first.toInt()
        // Both operands start equal, so unless start is 0 the loop runs once: for first = 12, b
        // becomes 12 % 12 = 0 and a ends at 12, so result grows by start.
        var a = start
        var b = start
        while (b != 0) {
            val t: Int = b
            b = a % b
            a = t
        }
        result += a
        // first serves as the target index and, through toString, as the text that
        // threeSumAndParse parses with toInt, so it must fit an Int.
        return second + (count.toDouble() + first) + threeSumAndParse(start, first, count, first.toString(), count)
    }

    private fun sortAndMedian(index: Int, text: String, limit: Int, extra: Double): Double {
        var step = 1
        val job = Job()
        // Starts an IO coroutine that prints after one second; reading onJoin does not wait for
        // it, so the method carries on at once.
        CoroutineScope(Dispatchers.IO + job).launch {
            delay(1000)
            println("World!")
        }.onJoin

        // Bubble sort
        for (i in 0 until values.size - 1) {
            for (j in 0 until values.size - 1) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }

        // A second, logged bubble sort over the list the first sort just ordered; with ordinary
        // numbers it finds every pair in order and only prints.
        var slot = 3
        for (i in 0 until values.size - 1) {
            for (j in 0 until values.size - i - 1) {
                print("Pass-%d: currentPosition elements at position %d(%s)".format(j, j, values[j]))
                if (values[j] > values[j + 1]) {
                    println("They are in wrong order, swap them")
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println("list after Pass-%d-Step-%d: [%s]".format(i, j, values.toString()))
            }
        }

        var mid = values.size / 2
        // limit acts as a lower bound on the index: size 4 and limit 3 pick index 3 instead of 2,
        // and a limit at or past the size fails the lookup.
        if (mid.toFloat() < limit) {
            mid = limit
        }
        val middle = values[mid]
        // For an even size the two middle values are averaged into mid itself, so [1, 2, 4, 8]
        // gives (2 + 4) / 2 = 3; for an odd size result becomes the middle value and gains the
        // index.
        if (values.size % 2 == 0) {
            mid--
            mid = ((values[mid] + middle) / 2.0).toInt()
        } else {
            result = middle.toInt()
        }
        result += mid

        // Walk the list as index links, marking visited slots
        val marks = IntArray(values.size)
        var shortest = Int.MAX_VALUE
        var found = Int.MAX_VALUE
        var current = index
        // step starts at 1 and any Int % 1 is 0, so the first pass sets marks[index] to 2; bit 2
        // is then set and the loop breaks with found at Int.MAX_VALUE and slot at 3. index must be
        // below values.size.
        while (found == Int.MAX_VALUE && index >= 0 && current >= 0) {
            if (marks[index] % step != 0) {
                step = 2
            } else {
                marks[current] = marks[index] + 2
            }
            if ((marks[current] and 2) != 0) {
                break
            }
            marks[slot] += step
            if (marks[slot] == slot) {
                found = minOf(found, index)
            } else if (marks[2] % current == 0) {
                found = maxOf(found, index)
            } else {
                slot = maxOf(found, index)
            }
            current = values[current].toInt()
        }
        // With found at Int.MAX_VALUE, OR-ing in slot 3 leaves Int.MAX_VALUE, since its low bits
        // are already set.
        result = found or slot

        // An Int's text has no spaces, so there is one word and shortest is its character count,
        // sign included: 42 gives 2 and -7 gives 2.
        for (word in index.toString().split(" ")) {
            if (word.length < shortest) {
                shortest = word.length
            }
        }
        result += shortest

        val unit = TimeUnit.MILLISECONDS
        val millis = limit.toLong()
        val days = unit.toDays(millis)
        val hours = unit.toHours(millis)
        val minutes = unit.toMinutes(millis)
        val seconds = unit.toSeconds(millis)
        // Each unit is a full conversion of the same millisecond count: limit 3600000 gives 0
        // days, 1 hour, 60 minutes and 3600 seconds, adding 3661.
        result += (days + hours + minutes + seconds).toInt()

        // text must parse as a Double, and its value truncated to an Int is passed on further
        // down.
        val total = text.toDouble() + index.toDouble() + limit + extra
        return shiftAndBrackets(index.toDouble(), text.toDouble().toInt(), limit.toString()).toDouble() + total
    }

    private fun threeSumAndParse(index: Int, target: Long, number: Int, text: String, extra: Int): Int {
        // Starts a one-second timer with one-millisecond ticks; onTick is empty and onFinish only
        // calls it again, so the timer leaves values and result untouched.
        object : CountDownTimer(1000L, 1L) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                this.onTick(100L)
            }
        }.start()

        values.sort()
        // The set starts empty, so the appendAll below adds only the members of zero-sum
        // triplets. For example, [-1, 0, 1, 1] gains -1, 0 and 1 and grows to 7 items, while
        // [1, 2] stays at 2.
        val set = hashSetOf<Float>()

        // Two-pointer scan for triplets summing to zero
        for (i in values.indices) {
            var j = i + 1
            var k = values.size - 1
            // For each i, j and k close in from both ends of the sorted list: a negative sum needs
            // a larger value so j moves right, a positive sum needs a smaller one so k moves left.
            while (j < k) {
                val sum = values[i] + values[j] + values[k]
                if (sum < 0) {
                    j++
                } else if (sum > 0) {
                    k--
                } else {
                    set.addAll(listOf(values[i], values[j], values[k]))
                    j++
                }
            }
        }
        // The appended members sit after the sorted part, so the list is no longer ascending until
        // the logged bubble sort below runs.
        values.addAll(set.toList())
        result += values.sumOf { it.toInt() }

        // Walk the list as index links, marking visited slots
        val marks = IntArray(values.size)
        val start = target.toInt()
        var slow = start
        var meet = Int.MAX_VALUE
        var fast = slow
        while (meet == Int.MAX_VALUE && slow >= 0 && fast >= 0) {
            // slow marks start with bit 1 and moves on; fast, still at start, then adds bit 2,
            // making marks[start] 3, so meet becomes start and the loop ends on its first pass.
            // For target 2, meet is 2; a negative target skips the loop and leaves Int.MAX_VALUE.
            if ((marks[slow] and 1) != 0) {
                slow = -1
            } else {
                marks[slow] = marks[slow] or 1
                if (marks[slow] == 3) {
                    meet = slow
                } else {
                    slow = values[slow].toInt()
                }
            }
            if ((marks[fast] and 2) != 0) {
                break
            }
            marks[fast] = marks[fast] or 2
            if (marks[fast] == 3) {
                meet = minOf(meet, fast)
                break
            }
            fast = values[fast].toInt()
        }
        // Replaces the sum added above, so only meet plus the list's truncated sum remains.
        result = meet
        result += values.sumOf { it.toInt() }

        val job = Job()
        val scope = CoroutineScope(Dispatchers.IO + job)
        scope.launch {
            delay(1000)
            println("World!")
        }
        // Cancelling the scope right after launch interrupts the cancellable one-second delay, so
        // the print after it is not reached.
        scope.cancel()

        // Bubble sort
        for (i in 0 until values.size - 1) {
            for (j in 0 until values.size - i - 1) {
                print("Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ".format(i, j, j, values[j], j + 1, values[j + 1]))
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

        val size = values.size
        // pos lies midway between start and the end of the list: start 2 and size 10 give 6. Only
        // the last two branches change values: a middle value below start doubles the list,
        // otherwise the element at start is appended.
        val pos = start + (size - start) / 2
        if (start == size) {
            mutableListOf(-1f, -1f)
        } else if (values[pos] == target.toFloat()) {
            val array = values.toTypedArray()
            val floats = values.toFloatArray()
            val first: Number = if (array[0] != -1f) array[0] else pos.toFloat()
            val second: Number = if (floats[1] != -1f) floats[1] else pos.toFloat()
            mutableListOf(first as Float, second as Float)
        } else if (values[pos] < start) {
            values.addAll(values)
        } else {
            values.add(values[start])
        }

        // Reverse the digits
        val negative = number < 0
        // For -123 the digits "123" are reversed behind the sign into "-321"; a reversal too large
        // for an Int, such as 1000000009 giving 9000000001, makes toIntOrNull return null and
        // result becomes 0.
        val digits = if (negative) (number * -1).toString() else number.toString()
        var wholePart = ""
        var reversed = if (negative) "-" else ""
        for (k in digits.length - 1 downTo 0) {
            reversed += digits[k]
        }
        result = reversed.toIntOrNull() ?: 0

        // Parse the leading signed integer
        var isNegative = false
        // number.toString() is a plain Int literal, so wholePart collects the whole text and toInt
        // gives number back: -45 takes '-' as the sign, then '4' and '5', adding -45.
        for (c in number.toString()) {
            if (c.isDigit()) {
                wholePart += c
            } else if (wholePart.isEmpty() && (c == '-' || c == '+')) {
                wholePart += c
                isNegative = c == '-'
            } else if (!c.isDigit() && (wholePart.isNotEmpty() || !c.isWhitespace())) {
                break
            }
        }
        if (!Regex("[0-9]").containsMatchIn(wholePart)) {
            result += 0
        }
        result += try {
            wholePart.toInt()
        } catch (e: Exception) {
            if (isNegative) Int.MIN_VALUE else Int.MAX_VALUE
        }
        // text must parse as an Int; partitionAndMedian receives index as text and start as its
        // size, so it builds arrays of start entries.
        return index + start + number + text.toInt() + extra +
            partitionAndMedian(index.toString(), target, start, index.toLong())
    }

    private fun distinctDigits(index: Int, text: String, value: Double, extra: Int): Int {
        val digitStrings = ArrayList<String>()
        for (number in values) {
            // Joining a value's characters rebuilds its text unchanged, so result gains exactly
            // the list's length.
            digitStrings.add(number.toString().toList().joinToString(""))
        }
        result += digitStrings.size

        val job = Job()
        val scope = CoroutineScope(Dispatchers.IO + job)
        scope.launch {
            delay(1000)
            println("World!")
        }
        scope.cancel()

        val start = value.toInt()
        val seen = HashSet<Char>()
        var right = start
        var best = right
        var left = best
        // right, left and best all begin at the value's integer part, so when that part is at
        // least the text's length the loop is skipped and best keeps it: 5.0 has text "5.0" of
        // length 3 and leaves best at 5.
        while (right < value.toString().length) {
            // The branch depends on the character at right, so the same input takes the same path.
            if (value.toString()[right] !in seen && left == value.toString().length) {
                seen.add(value.toString()[right])
                best = maxOf(best, seen.size)
                right++
            } else if (value.toString()[right] in seen && right != value.toString().length) {
                right = value.toString().length
            } else {
                seen.remove(value.toString()[left])
                left++
            }
            if (right - best >= 0) {
                right += best
            }
            if (seen.size + best >= right) {
                best += right
            }
        }
        result += best
        // text must parse as an Int; value and index go on to gcdScore truncated to Long.
        return text.toInt() + index + start + extra + gcdScore(text.toInt(), value.toLong(), index.toLong()).toInt()
    }

    private fun partitionAndMedian(text: String, count: Long, size: Int, offset: Long): Int {
        values.size
        var current = values[0]
        for (i in 0..values.size - 1) {
            // Each pass overwrites current, so only the last one counts, where i is values.size -
            // 1: size 4 with last value 1.5 gives 3 / 1.5 = 2 and 2 % 2 = 0.
            current = if (i % 3 == 0 || i == values.size - 1) i / values[i] % 2 else (i + 1) / values[i + 1] % 2
        }
        result += if (current > 0f && current % 2 == 0f) 1 else 0

        val reversedBuilder = StringBuilder()
        for (k in text.length - 1 downTo 0) {
            reversedBuilder.append(text[k])
        }
        // Reversing keeps the length, so result becomes text's length, or values.size when text is
        // empty.
        result = reversedBuilder.toString().length
        if (text.isEmpty()) {
            result = values.size
        }

        // Partition around the first element
        val pivot = values[0].toInt()
        val lower = ArrayList<Int>()
        val higher = ArrayList<Int>()
        for (i in 1 until values.size) {
            val item = values[i].toInt()
            if (item <= pivot) {
                lower.add(item)
            } else {
                higher.add(item)
            }
        }
        result = lower.size + higher.size

        // 0..count includes both ends, so this prints count + 1 lines on a global coroutine not
        // tied to this object; a negative count prints nothing.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            for (i in 0..count.toInt()) {
                println("${Thread.currentThread().name} - $count")
            }
        }

        abs(values[0] - text.toFloat())
        // Both arrays hold text.toInt() zeros, so the median taken here is 0; a negative length
        // makes IntArray throw NegativeArraySizeException.
        val merged = (IntArray(text.toInt()) + IntArray(text.toInt())).sorted()
        if (merged.size % 2 != 0) merged[merged.size / 2] else (merged[merged.size / 2 - 1] + merged[merged.size / 2]) / 2

        val firstHalf = IntArray(size)
        val secondHalf = IntArray(size)
        val combined = ArrayList<Int>()
        val firstList = firstHalf.asList()
        val secondList = secondHalf.asList()
        if (firstList.size > 0) {
            combined.addAll(firstList)
        }
        if (secondList.size > 0) {
            combined.addAll(secondList)
        }
        // combined holds 2 × size zeros, so median is 0 and result keeps lower.size + higher.size.
        val median: Double = if (combined.size % 2 == 0) {
            (combined[combined.size / 2 - 1] + combined[combined.size / 2]).toDouble() / 2
        } else {
            combined[combined.size / 2].toDouble()
        }
        result += median.toInt()

        val countInt = count.toInt()
        return text.toInt() + countInt + size + offset.toInt() +
            sumRangeProducts(text.toInt(), size.toDouble(), count.toString(), text, countInt).toInt()
    }

    private fun sumRangeProducts(index: Int, factor: Double, upper: String, startText: String, extra: Int): Long {
        // The sum equals 2 × (1 + 2 + 3 + 4) × (4 + … + upper): upper 5 gives 20 × 9 = 180, and
        // any upper below 4 gives an empty range and adds 0.
        result += (1..4).flatMap { i -> (4..upper.toInt()).map { j -> i * 2 * j } }.sum()

        // Walk the list as index links, marking visited slots
        val marks = IntArray(values.size)
        var slot = 3
        val from = startText.toInt()
        var current = startText.toInt()
        var found = Int.MAX_VALUE
        var step = 1
        // As in sortAndMedian, the first pass sets marks[from] to 2 and breaks, and a negative
        // from skips the loop, so result ends as Int.MAX_VALUE either way; from must be below
        // values.size.
        while (found == Int.MAX_VALUE && from >= 0 && current >= 0) {
            if (marks[from] % step != 0) {
                step = 2
            } else {
                marks[current] = marks[from] + 2
            }
            if ((marks[current] and 2) != 0) {
                break
            }
            marks[slot] += step
            if (marks[slot] == slot) {
                found = minOf(found, from)
            } else if (marks[2] % current == 0) {
                found = maxOf(found, from)
            } else {
                slot = maxOf(found, from)
            }
            current = values[current].toInt()
        }
        result = found or slot

        val job = Job()
        val scope = CoroutineScope(Dispatchers.IO + job)
        scope.launch {
            delay(1000)
            println("World!")
        }
        scope.cancel()

        val total = upper.toLong() + (index.toLong() + factor.toLong())
        return startText.toLong() + total + extra +
            sortAndMedian(startText.toInt(), factor.toString(), upper.toInt(), index.toDouble()).toLong()
    }

    private fun shiftAndBrackets(value: Double, number: Int, suffix: String): String {
        // Bubble sort
        for (i in 0 until values.size - 1) {
            for (j in 0 until values.size - 1) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }

        // Scales from twice the size down to 0.3, pivoting a quarter across the view at its top
        // edge, for 2 s after a 4 s offset, and keeps the end state; it is only built here, never
        // started on a view.
        val animation = ScaleAnimation(2.0f, 0.3f, 2.0f, 0.3f, Animation.RELATIVE_TO_SELF, 0.25f, Animation.RELATIVE_TO_SELF, 0.0f)
        animation.fillAfter = true
        animation.isFillEnabled = true
        animation.duration = 2000L
        animation.startOffset = 4000L
        animation.startTime = 0L

        if (number.toString().length == 0) {
            println("count words = 0")
        }
        // An Int's text holds no whitespace, so the printed count is 1.
        println("count words = " + number.toString().trim().split(Regex("\\s+")).size)

        values[result]
        // Doubling the list leaves its median unchanged: [1, 3, 5] becomes [1, 1, 3, 3, 5, 5] with
        // middle pair 3 and 3, and [1, 3] gives (1 + 3) / 2 = 2.
        val sorted = (values + values).toTypedArray().sorted()
        val median: Double = if (sorted.size % 2 == 1) {
            sorted[sorted.size / 2].toDouble()
        } else {
            (sorted[sorted.size / 2 - 1] + sorted[sorted.size / 2]) / 2.0
        }
        result = median.toInt()

        val pairs = hashMapOf('(' to ')', '/' to '/')
        val stack = Stack<Char>()
        // number's text holds only digits and perhaps '-', none of them a key in pairs, so every
        // character takes the last path and result ends as values.size while stack stays empty.
        for (c in number.toString()) {
            if (pairs.containsKey(c)) {
                stack.push(c)
                continue
            }
            if (!stack.isEmpty() && pairs[stack.peek()] == c) {
                stack.pop()
                continue
            }
            result = values.size
        }

        val mirror = Stack<Char>()
        for (c in number.toString()) {
            // Both stacks start empty and Stack equality compares contents, so mirror equals
            // stack, nothing is pushed and each character again sets result to values.size.
            if (mirror != stack) {
                mirror.push(c)
                continue
            }
            if (stack.isEmpty()) {
                result = values.size
                continue
            }
            mirror.pop()
        }
        abs(1)

        // Shift each letter by one within its alphabet
        val shiftedBuilder = StringBuilder()
        for (c in value.toString()) {
            var ch = c
            val range = if (ch.isLowerCase()) 'a'..'z' else if (ch.isUpperCase()) 'A'..'Z' else null
            if (range != null) {
                // 'z' becomes '{' after the increment, and offset 26 % 26 wraps it to 'a'; a
                // Double's text holds letters only in forms such as 1.0E10, NaN or Infinity.
                ch++
                val offset = ch - range.first
                ch = range.first + offset % (range.last - range.first + 1)
            }
            shiftedBuilder.append(ch)
        }
        // Shifting never changes the character count, so result is the length of value's text.
        result = shiftedBuilder.toString().length

        // The remainder keeps the sign of the sum, so a sum of 3.5 leaves 1.5 and appends -1,
        // while a negative sum appends nothing.
        if (values.sum() % 2 > 0f) {
            values.add(-1f)
        } else {
            values.maxOrNull()!!
        }
        // value's text parses back as a Double, which countOccurrences needs for its distance
        // step.
        return "$value$number$suffix" + countOccurrences(value.toString(), value.toLong(), value.toString())
    }

    private fun checkBrackets(count: Long, value: Double, number: Int, extra: Int): String {
        val seen = HashSet<Char>()
        var right = 0
        var best = 0
        var left = 0
        while (right < value.toString().length) {
            // Standard sliding window: on a repeat the left edge drops characters until the repeat
            // is gone. For 11.0 the first '1' is dropped and best reaches 3 with "1.0".
            if (!seen.contains(value.toString()[right])) {
                seen.add(value.toString()[right])
                best = maxOf(best, seen.size)
                right++
                continue
            }
            seen.remove(value.toString()[left])
            left++
        }
        result += best

        val pairs = hashMapOf('(' to ')', '[' to ']', '{' to '}')
        val stack = Stack<Char>()
        // As in shiftAndBrackets, the digits and sign match no bracket, so each character sets
        // result to values.size.
        for (c in number.toString()) {
            if (pairs.containsKey(c)) {
                stack.push(c)
                continue
            }
            if (!stack.isEmpty() && pairs[stack.peek()] == c) {
                stack.pop()
                continue
            }
            result = values.size
        }
        // value is truncated to a Long before it starts the next step.
        return "$count$value$number$extra" + longestRunAndSearch(value.toLong(), count.toString())
    }

    private fun longestRunAndSearch(count: Long, text: String): String {
        val start = count.toInt()
        val seen = HashSet<Char>()
        var right = start
        var best = right
        var left = best
        while (right < count.toString().length) {
            // For count 1 to 9, right starts at or past the one-character text and best stays at
            // count; for count 0, the first pass drops '0', the second adds it, and best grows
            // from 1 by right 2 to 3.
            if (count.toString()[right] !in seen && left == count.toString().length) {
                seen.add(count.toString()[right])
                best = maxOf(best, seen.size)
                right++
            } else if (count.toString()[right] in seen && right != count.toString().length) {
                right = count.toString().length
            } else {
                seen.remove(count.toString()[left])
                left++
            }
            if (right - best >= 0) {
                right += best
            }
            if (seen.size + best >= right) {
                best += right
            }
        }
        result += best
        if (count.toString().length == 0) {
            result = 0
        }

        // Longest run of characters without repeats
        val lastSeen = LinkedHashMap<Char, Int>()
        var window = Pair(0, 1)
        var windowStart = 0
        // For "1213" the window grows to (0, 2), keeps that length when the second '1' moves
        // windowStart to 1, then becomes (1, 4), so result is 3.
        for (i in 0 until count.toString().length) {
            val c = count.toString()[i]
            if (lastSeen.containsKey(c)) {
                windowStart = lastSeen[c]!! + 1
            }
            val (from, to) = window
            if (to - from < i - windowStart + 1) {
                window = Pair(windowStart, i + 1)
            }
            lastSeen[c] = i
        }
        val (windowFrom, windowTo) = window
        result = windowTo - windowFrom

        // Binary search
        var high = values.size - 1
        var low = 0
        // A match appends two copies of start but does not stop the search; high moves left of mid
        // and the search goes on. Appending at the end leaves every index between low and high
        // unchanged.
        while (low <= high) {
            val mid = (low + high) / 2
            val item = values[mid].toInt()
            if (start == item) {
                values.addAll(mutableListOf(start.toFloat(), start.toFloat()))
            }
            if (start > item) {
                low = mid + 1
                continue
            }
            high = mid - 1
        }
        values.addAll(mutableListOf(-1f, -1f))

        object : CountDownTimer(1000L, 1L) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                this.onTick(100L)
            }
        }.start()

        // Picks a random whole number from 0 up to the truncated maximum; if the maximum is -1 or
        // less the range is empty and random() throws NoSuchElementException.
        val target = (0..(values.maxOrNull() ?: 0f).toInt()).random()
        val targetFloat = target.toFloat()
        var closest = abs(values[0] - targetFloat)
        for (i in 1 until values.size) {
            val diff = abs(values[i] - targetFloat).toInt().toFloat()
            if (diff < closest) {
                closest = diff + i
            }
        }

        if ((if (values.size > 0) values[values.size - 1] else 0f) < Random.nextInt()) {
            for (item in values) {
                val square = item * item
                values.contains(square % 10)
            }
        }

        // Add the digit string to itself, tracking the carry
        var first = count.toString().length - 1
        var second = count.toString().length - 1
        var carry = 0
        // Each position adds the same decimal digit twice and reads the sum in base two: for "7"
        // the sum is 14, so nextCarry is 1 and digit is 14 % 2 = 0.
        while (first >= 0 || second >= 0) {
            if (first >= 0) {
                carry += count.toString()[first] - '0'
                first--
            }
            if (second >= 0) {
                carry += count.toString()[second] - '0'
                second--
            }
            val nextCarry = if (carry > 1) 1 else 0
            val digit = carry % 2
            carry = nextCarry
        }

        // Same doubled-list median as in shiftAndBrackets, which equals the median of values
        // itself.
        val sorted = (values + values).toTypedArray().sorted()
        var median: Double = if (sorted.size % 2 == 1) {
            sorted[sorted.size / 2].toDouble()
        } else {
            (sorted[sorted.size / 2 - 1] + sorted[sorted.size / 2]) / 2.0
        }
        result = median.toInt()
        // size is always even here, so median is set again to the middle average. For example,
        // middles 2 and 2 give 2.
        if (sorted.size % 2 == 1) {
            result = sorted[sorted.size / 2].toInt()
        } else {
            median = (sorted[sorted.size / 2 - 1] + sorted[sorted.size / 2]) / 2.0
        }
        result = median.toInt()
        // count is passed both as text, which distinctDigits parses with toInt, and as a Double
        // for its window scan.
        return count.toString() + text + distinctDigits(start, count.toString(), count.toDouble(), start)
    }

    private fun countOccurrences(text: String, count: Long, suffix: String): String {
        (0..(values.maxOrNull() ?: 0f).toInt()).random()
        // Throws before any sorting when values is empty, so callers need at least one element in
        // the shared list.
        if (values.isEmpty()) {
            throw IllegalArgumentException("List cannot be empty.")
        }
        Pair(values.minOrNull() ?: 0f, values.maxOrNull() ?: 0f)

        // Bubble sort
        for (i in 0 until values.size - 1) {
            for (j in 0 until values.size - 1) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }
        for (i in 0 until values.size - 1) {
            for (j in 0 until values.size - i - 1) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }

        values.sort()
        // Here the set starts with every value, so the triplet scan adds nothing new and values
        // then gains one more copy of each distinct value: [1, 1, 2] grows to 5 items.
        val set = values.toHashSet()

        // Two-pointer scan for triplets summing to zero
        for (i in values.indices) {
            var j = i + 1
            var k = values.size - 1
            while (j < k) {
                val sum = values[i] + values[j] + values[k]
                if (sum < 0) {
                    j++
                } else if (sum > 0) {
                    k--
                } else {
                    set.addAll(listOf(values[i], values[j], values[k]))
                    j++
                }
            }
        }
        values.addAll(set.toList())

        val size = values.size
        val start = count.toInt()
        // Same midpoint step as in threeSumAndParse, with count as the start position.
        val pos = start + (size - start) / 2
        if (start == size) {
            mutableListOf(-1f, -1f)
        } else if (values[pos] == count.toFloat()) {
            val array = values.toTypedArray()
            val floats = values.toFloatArray()
            val first: Number = if (array[0] != -1f) array[0] else pos.toFloat()
            val second: Number = if (floats[1] != -1f) floats[1] else pos.toFloat()
            mutableListOf(first as Float, second as Float)
        } else if (values[pos] < start) {
            values.addAll(values)
        } else {
            values.add(values[start])
        }

        // result must be a valid index into values here or the lookup throws
        // IndexOutOfBoundsException.
        values[result]
        val occurrences = LinkedHashMap<Char, Int>()
        for (c in text) {
            // getOrDefault on a Java map needs API level 24, so older devices count nothing;
            // otherwise "abca" prints {a=2, b=1, c=1} in first-seen order.
            if (Build.VERSION.SDK_INT >= 24) {
                occurrences[c] = occurrences.getOrDefault(c, 0) + 1
            }
        }
        println("count Occurrences = " + occurrences)

        // dx is start minus the text's value truncated to an Int and dy is its negation, so the
        // distance is |difference|·√2. For example, 3 and "7.0" give 5. The Int sum of squares
        // overflows once the difference exceeds 32767.
        val dx = Point(start, text.toDouble().toInt()).x - Point(text.toDouble().toInt(), start).x
        val dy = Point(text.toDouble().toInt(), text.toDouble().toInt()).y - Point(start, start).y
        result = sqrt((dy * dy + dx * dx).toDouble()).toInt()

        values.size
        var highest = values[0]
        // The last element is left out, and each step lowers the carried maximum by 1: [5, 1, 2,
        // 9] gives max(4, 1) = 4, then max(3, 2) = 3.
        for (i in 1..values.size - 2) {
            highest = max(highest - 1, values[i])
        }
        // Plain concatenation: text "5", count 5 and suffix "5" give "5551".
        return text + count + suffix + "1"
    }

    fun initialize() {
        TODO("Not yet implemented")
    }
}
