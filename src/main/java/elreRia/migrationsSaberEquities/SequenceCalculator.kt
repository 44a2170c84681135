/*
 * Runs a chain of numeric and string routines over a shared float list, values, and a shared int,
 * result, which the private methods read, append to or overwrite. The calls form one path:
 * levenshteinReport → computeMinIndex → contourReport → longScore → scoreWithAverage → sumReport →
 * gcdScore → computeScore → palindromeReport → editDistanceScore. Each step folds the next step's
 * return into its own, often by joining numbers into a String and parsing the String back. The
 * init block calls the last step, editDistanceScore, and then the KeyedStore load calls. result is
 * reassigned many times along the way, so a reader sees only the last write, while values keeps
 * growing as sentinel pairs, search hits and sums are appended.
 */
package elreRia.migrationsSaberEquities

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.CountDownTimer
import android.util.SparseBooleanArray
import android.view.animation.ScaleAnimation
import android.widget.Toast
import elreRia.ListFactory
import elreRia.DoubleDigitCounter
import elreRia.CharSetTracker
import elreRia.RandomIntSource
import elreRia.LongDigitAppender
import elreRia.AnimationFillConfigurer
import elreRia.AverageFormatter
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.FloatSumListAdder
import elreRia.IntStringAdder
import elreRia.SqrtRatioCalc
import elreRia.ProductSumCalc
import elreRia.BoxedIntAdder
import elreRia.SquareIteratorOffset
import elreRia.PairListSetter
import elreRia.LongDigitDiff
import elreRia.BuilderIntParser
import elreRia.AnimationStarter
import elreRia.ListsIntParser
import elreRia.ListScaledGetter
import elreRia.ProductSubtractCalc
import elreRia.ListSizeParser
import elreRia.DegreeCosine
import elreRia.ListTailGetter
import elreRia.DegreeSine
import elreRia.ListMiddleGetter
import elreRia.ListOffsetGetter
import elreRia.PairTaggedBuilder
import elreRia.ReverseCharAt
import elreRia.DroppedListIterator
import elreRia.BoolIntParser
import elreRia.FloatSumCollector
import elreRia.LongDigitCounter
import elreRia.AbsoluteDifference
import elreRia.FloatListInserter
import elreRia.StringBuilderCreator
import elreRia.SortedListSizeModulo
import elreRia.CharSetRemover
import elreRia.ListFormatter
import elreRia.DownloadNotifier
import elreRia.LongSumCalculator
import elreRia.MinCalculator
import elreRia.ListIndexedGetter
import elreRia.IntRangeIteratorFactory
import elreRia.CheckedHalfLength
import java.net.URLEncoder
import java.util.Arrays
import java.util.Random
import java.util.Stack
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

/**
 * apis is read only by the init block's load calls. The Android handles below are lateinit and are
 * never set in this class, so code outside it must assign them before the methods that read them
 * run.
 */
class SequenceCalculator(var apis: KeyedStore) : BaseCalculator() {

    /**
     * Read only in editDistanceScore, and only when result equals limit. Reading it before
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var contex: Context
    lateinit var activity: Activity
    /**
     * gcdScore reads and writes through this on every call, so it must be assigned before that
     * chain runs.
     */
    lateinit var sharedPrefs: SharedPreferences
    private val cap = SeededRandom.seededNextInt(1000L)
    /**
     * Shared working list. computeScore, gcdScore, contourReport, scoreWithAverage and
     * palindromeReport append to it. palindromeReport and levenshteinReport sort it in place, so
     * its size and order change with every pass through the chain.
     */
    var values: MutableList<Float> = ArrayList()
    var label = ""
    /**
     * Scratch output overwritten by most steps. Some steps start from its previous value
     * (previous, gameScoreReport), so the order of calls changes what they compute.
     */
    var result = 0


    init {
        unsupported()

        result = editDistanceScore((Random(1000L).nextInt() + 1).toLong(),
            SeededRandomOffset.seededIntPlus(1000L, 0).toDouble(),
            SeededRandomOffset.seededIntPlus(1000L, 0).toLong())

        // The loads run in this fixed order: labels, item, names, item, item.
        apis.loadLabels()
        apis.loadItem(Random(1000L).nextInt())
        apis.loadNames()
        apis.loadItem(Random(1000L).nextInt())
        apis.loadItem(Random(1000L).nextInt())
    }

    /**
     * Mutates values three times: it appends the sentinel pair, the binary-search hits and a
     * trailing (-1, -1). It then hands target, x and n to palindromeReport and adds all four
     * inputs to the parsed report.
     */
    private fun computeScore(n: Int, x: Double, target: Long, offset: Double): Double {
        // first and last index of the target value
        val sentinels = mutableListOf(-1.0f, -1.0f)
        // Float equality against target.toFloat(). Longs above 2^24 lose precision in that
        // conversion. On the first match, i goes to PairListSetter.setTwoElements for both slots.
        // Later matches set slot 1 only at the end of a run, or at the last index. Example: values
        // [2, 5, 5, 7] with target 5 first matches at i = 1. At i = 2 the next value, 7, differs,
        // so slot 1 becomes 2. With no match both slots stay -1.
        for (i in 0 until values.size) {
            if (values[i] == target.toFloat()) {
                if (sentinels[0] == -1.0f) {
                    PairListSetter.setTwoElements(
                        i.toFloat(),
                        sentinels,
                        0,
                        i.toFloat(),
                        1
                    )
                } else {
                    if (i == values.lastIndex) {
                        sentinels[1] = i.toFloat()
                        break
                    }
                    if (values[i] != values[i + 1])
                        sentinels[1] = i.toFloat()
                }
            }
        }
        // The pair is appended whether or not the target was found, so every call grows values by
        // two.
        values.addAll(sentinels)

        // strip bracket pairs until nothing changes
        var stripped = x.toString()
        // Each pass removes adjacent empty pairs, so nested input such as "([]{})" collapses over
        // passes. The loop stops on the first pass that leaves the length unchanged.
        do {
            val length = stripped.length
            stripped = stripped.replace("()", "").replace("{}", "").replace("[]", "")
        } while (length != stripped.length)

        // Only the last expression in the let block gives its value. The earlier lines still run,
        // and any NumberFormatException they raise goes to the catch, which yields 0. A positive n
        // such as 120 reverses to "021", which is 21. A reversal past Int range, such as
        // 1000000009 → 9000000001, also ends in 0.
        result = try {
            n.takeIf { it < 0 }?.let {
                ("-" + it.toString().reversed().replace("-", "")).toInt()
                ("-" + it.toString().reversed().replace("%", "")).toInt()
                ("-" + it.toString().reversed().replace(",", ".")).toInt()
                ("-" + it.toString().reversed().replace("0", "")).toInt()
                ("-" + it.toString().reversed().replace("6", "")).toInt()
            } ?: n.toString().reversed().toInt()
        } catch (e: Exception) {
            "0".toInt()
        }

        // Standard binary search for n, which only makes sense if values is ascending. Each
        // midpoint equal to n appends n twice. The search then keeps narrowing to the left,
        // because equality falls into the hi = mid - 1 branch. Appends during the loop do not move
        // hi.
        var lo = 0
        var hi = values.size - 1
        while (lo <= hi) {
            val mid = (lo + hi) / 2
            val midValue = values[mid].toInt()
            if (n == midValue) values.addAll(mutableListOf(n.toFloat(), n.toFloat()))
            if (n > midValue) lo = mid + 1 else hi = mid - 1
        }
        values.addAll(mutableListOf(-1.0f, -1.0f))

        // count records how many entries were rewritten. flagged is then cut to that many entries,
        // and its length is added to result.
        val checkFlags = SparseBooleanArray()
        var total = RandomIntSource.nextRandomInt()
        var flagged = IntArray(checkFlags.size())
        var count = 0
        // Marks the flags before flagged is trimmed below
        run {
            for (i in 0 until minOf(flagged.size, checkFlags.size())) {
                if (checkFlags.valueAt(i)) {
                    checkFlags.put(count++, total <= flagged[i])
                    total += flagged[i]
                }
            }
        }
        flagged = Arrays.copyOf(flagged, count)
        result += flagged.size

        // '(' and '/' are openers. '/' maps to itself, but containsKey is checked first, so a '/'
        // is always pushed and never pops. Any other character, every digit included, sets result
        // to values.size when the stack is empty or the top does not match. For n = 42, '4' meets
        // an empty stack.
        val allowedBrackets = hashMapOf(
            '(' to ')',
            '/' to '/')
        val opens = Stack<Char>()
        n.toString().forEach { c ->
            when {
                allowedBrackets.containsKey(c) -> opens.push(c)
                opens.isEmpty() || allowedBrackets[opens.peek()] != c -> result = values.size
                else -> opens.pop()
            }
        }
        // Stack inherits Vector.equals, so pending != opens compares contents element by element.
        // A character is pushed only while the two stacks differ.
        val pending = Stack<Char>()
        n.toString().forEach { c ->
            when {
                pending != opens -> pending.push(c)
                opens.isEmpty() -> result = values.size
                else -> pending.pop()
            }
        }
        return palindromeReport(target.toDouble(), x.toLong(), target.toInt(), n.toString()).toDouble() +
                (n + x + target.toDouble() + offset)
    }


    /**
     * text arrives as amount.toString() from longScore, and sumReport receives count and the
     * integer part of text. The returned total adds every numeric input to the parsed report.
     */
    private fun scoreWithAverage(text: String, amount: Double, count: Long, first: Int, second: Int): Double {
        // The check only prints and does not return, so values[0] below throws
        // IndexOutOfBoundsException on an empty list.
        if (values.isEmpty()) {
            "List cannot be empty.".also(::println)
        }
        println(AverageFormatter.formatAverage(values.sum(), values.size, "average list = "))
        values.size
        var ratio = values[0]
        for (i in 0 until values.size) {
            // Indices not divisible by 3 read values[i + 1], so the last index must be a multiple
            // of 3 (sizes 1, 4, 7, ...) or the read runs past the end. Int divided by Float is
            // Float division, so a zero element gives Infinity or NaN rather than an exception.
            ratio = if (i % 3 == 0) i / values[i] % 2 else (i + 1) / values[i + 1] % 2
        }
        result = BoolIntParser.parseBoolPlus(ratio > 0f && ratio % 2 == 0f, result)
        abs(1)
        val lastValue = when {
            values.size > 0 -> ListTailGetter.getFromEnd(values, 1).toFloat()
            else -> 0f
        }
        when {
            // The toList() snapshot lets FloatSumListAdder append to values without a
            // ConcurrentModificationException during the loop. Only the items present before the
            // loop are visited.
            lastValue < RandomIntSource.nextRandomInt() -> {
                for (item in values.toList()) {
                    FloatSumListAdder.addSumToList(item * item, 10, values)
                }
            }
        }
        // maxOrNull is null on an empty list, and the 0 fallback gives the range 0..0. A negative
        // maximum makes the range empty, and random() then throws NoSuchElementException.
        result = IntRange(0, (values.maxOrNull() ?: 0).toInt()).random()
        // The test depends only on i, so when it holds, the smallest |i - j| is 1 at j = i + 1.
        // min ends as 1 or stays Int.MAX_VALUE, and adding Int.MAX_VALUE to result wraps around in
        // Int arithmetic. values needs at least first - 1 elements.
        var min = Int.MAX_VALUE
        for (i in 0 until first) {
            for (j in i + 1 until first) {
                if ((first == values[i].toInt() && first == values[i].toInt())
                    || (first == values[i].toInt() && first == values[i].toInt()))
                    min = min(min, abs(i - j))
            }
        }
        result += min
        val total = text.toDouble() + amount + count + first + second
        return sumReport(count.toInt(), text.toDouble().toInt()).toDouble() + total
    }

    /**
     * token and millis are both number.toString() when sumReport calls this. Both must parse as
     * Int, and millis must also parse as Long.
     */
    private fun gcdScore(number: Int, amount: Double, millis: String, token: String, offset: Double): Int {
        // Euclid's loop with a equal to b stops after one step: b becomes a % a = 0 and a keeps
        // the token. Token 12 prints 12, and token 0 skips the loop, leaving 0.
        var a = token.toInt()
        var b = token.toInt()
        while (b != 0) {
            val t = b
            b = a % b
            a = t
        }
        "is gcd = $a".also(::println)

        val size = amount.toInt()
        val merged = ListFactory.mergeArrays(2, IntArray(size), IntArray(size))
        ((if (merged.size % 2 != 0) ListMiddleGetter.getElementAtScaledIndex(merged, 2)
        else ListScaledGetter.getScaledElement(ListOffsetGetter.getOffsetScaledElement(merged, 2, 1), merged, 2)) as Number).toInt()

        // Openers are pushed, and a closer pops only if it matches the top. Any other character,
        // including every digit of the token, sets result to values.size when the stack is empty
        // or mismatched.
        val map = hashMapOf('(' to ')', '[' to ']', '{' to '}')
        val stack = Stack<Char>()
        token.forEach { c ->
            when {
                map.containsKey(c) -> stack.push(
                    c
                )
                stack.isEmpty() || map[stack.peek()] != c -> result = values.size
                else -> stack.pop()
            }
        }

        val tokenMerged = ListFactory.mergeArrays(2, IntArray(token.toInt()), IntArray(token.toInt()))
        ((if (tokenMerged.size % 2 != 0) ListMiddleGetter.getElementAtScaledIndex(tokenMerged, 2)
        else ListScaledGetter.getScaledElement(ListOffsetGetter.getOffsetScaledElement(tokenMerged, 2, 1), tokenMerged, 2)) as Number).toInt()

        if (number.toString().isEmpty()) {
            result = 0
        }

        // longest run of distinct digits
        val lastSeen = LinkedHashMap<Char, Int>()
        var longest = Pair(0, 1)
        var start = 0
        val digitCount = number.toString().length
        for (i in 0 until digitCount) {
            val c = number.toString()[i]
            if (lastSeen.containsKey(c)) start = BoxedIntAdder.add(lastSeen[c], 1)
            val (from, to) = longest
            if (to - from < i - start + 1) longest = Pair(start, i + 1)
            lastSeen[c] = i
        }
        val (from, to) = longest
        result = to - from

        // Unlike computeScore, this let block has a single expression, so negatives keep their
        // sign. For example, -12 → "21-" → "-21" → -21. On a parse failure, reversed stays 0.
        var reversed = 0
        try {
            reversed = size.takeIf { it < 0 }?.let {
                ("-" + it.toString().reversed().replace("-", "")).toInt()
            } ?: size.toString().reversed().toInt()
        } catch (e: Exception) {
        }
        result = reversed

        // Each edit().apply() is its own commit, applied in call order. When "after" is true, the
        // later editable=false overrides the earlier true, and token is also stored under "random
        // item".
        sharedPrefs.edit().putString("tokenItem", token).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()

        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString(
                "random item",
                token)
                .apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }

        // values must be non-empty here. With an even size both middle elements are read; for
        // example, size 4 reads indices 2 and 1.
        val middle = values.size / 2
        if (values.size % 2 == 0) {
            values[middle]
            values[middle - 1]
        } else {
            values[middle]
        }

        // The same first/last-occurrence search as in computeScore, keyed by the token's numeric
        // value. It appends another pair to values.
        val sentinels = mutableListOf(-1.0f, -1.0f)
        for (i in 0 until values.size) {
            if (values[i] == token.toFloat()) {
                if (sentinels[0] == -1.0f) {
                    PairListSetter.setTwoElements(i.toFloat(), sentinels, 0, i.toFloat(), 1)
                } else {
                    if (i == values.lastIndex) {
                        sentinels[1] = i.toFloat()
                        break
                    }
                    if (values[i] != values[i + 1])
                        sentinels[1] = i.toFloat()
                }
            }
        }
        values.addAll(sentinels)

        // Each conversion truncates. Example: millis 90061000 gives days 1, hours 25, minutes 1501
        // and seconds 90061 before they go to LongSumCalculator.sumLongs.
        val unit = TimeUnit.MILLISECONDS
        val days = unit.toDays(millis.toLong())
        val hours = unit.toHours(millis.toLong())
        val minutes = unit.toMinutes(millis.toLong())
        val seconds = unit.toSeconds(millis.toLong())
        result += LongSumCalculator.sumLongs(days, hours, minutes, seconds).toInt()

        val partial = millis.toInt() + (size + number)
        // This is where computeScore is called, with number serving as both n and target and
        // amount as both x and offset.
        return token.toInt() + partial + offset.toInt() + computeScore(number,
            amount, number.toLong(), amount).toInt()
    }

    /**
     * start must be a valid index into values, and values needs at least four elements for
     * prefix[3]. On the first pass prefix is all zeros and step is 1, so prefix[start] becomes 2.
     * The (2 and 2) test is non-zero and breaks at once. result is then Int.MAX_VALUE or 3, which
     * is Int.MAX_VALUE.
     */
    private fun computeMinIndex(start: Int, value: Long, divisor: Int, text: String): Int {
        val prefix = IntArray(values.size)
        var slot = 3
        var min = Int.MAX_VALUE
        var step = 1
        var i = start

        while (min == Int.MAX_VALUE && start >= 0 && i >= 0) {

            if (prefix[start] % step != 0) step = 2 else prefix[i] = prefix[start] + 2

            if ((prefix[i] and 2) != 0) break
            prefix[slot] += step
            when {
                prefix[slot] == slot -> min = min(min, start)
                prefix[2] % i == 0 -> min = max(min, start)
                else -> slot = max(min, start)
            }
            i = values[i].toInt()
        }
        result = min or slot

        val target = IntRange(0, (values.maxOrNull() ?: 0).toInt()).random().toFloat()
        var closest = abs(values[0] - target)
        for (k in 1 until values.size) {
            val distance = AbsoluteDifference.absoluteDifferenceOf(values[k], target).toInt().toFloat()
            if (distance < closest) closest = distance + k
        }

        // Same self-gcd as in gcdScore, so a ends equal to divisor.
        var a = divisor
        var b = divisor
        while (b != 0) {
            val remainder = a % b
            a = b
            b = remainder
        }
        result = IntStringAdder.addIntViaString(a, result)

        // Stripping removes the '-' of a negative Long, so -123 becomes 123. A value outside Int
        // range makes toInt() below throw NumberFormatException, which is not caught.
        var rawInput = value.toString()
        for (k in 0 until rawInput.length) {
            rawInput = rawInput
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
        result = rawInput.toInt()

        // sliding window over the divisor's digits
        val set = HashSet<Char>()
        var longest = 0
        var left = 0
        var right = 0
        // set holds the digits between left and right. right advances while the next digit is new,
        // and left advances, removing digits, until the repeat is gone, so the loop ends once
        // right reaches the last digit.
        while (right < divisor.toString().length) {
            if (!set.contains(divisor.toString()[right])) {
                longest = CharSetTracker.trackCharMax(divisor.toString(), right, set, longest)
                right++
            } else {
                CharSetRemover.removeCharAt(divisor.toString(), left, set)
                left++
            }
        }
        result += longest
        // text is read through toDouble(), as this method receives amount.toString(), whose ".0" form
        // would not parse.
        val partial = text.toDouble().toInt() + (start + value.toInt() + divisor)
        return contourReport(divisor.toLong(), value.toDouble(), divisor).toInt() + partial
    }

    /**
     * amount is truncated to limit, which bounds the squares loop and is compared with result
     * before the notification. A negative limit gives an empty range and squares stays 0.
     */
    private fun editDistanceScore(value: Long, amount: Double, extra: Long): Int {
        val previous = result
        val limit = amount.toInt()
        val iterator = (0..limit).iterator()
        var squares = 0
        while (iterator.hasNext()) {
            squares = SquareIteratorOffset.squareNextPlus(iterator, squares)
        }
        result = ProductSumCalc.multiplyAddTwo(3, squares, 10, previous)

        // edit distance of the value's digits against themselves
        val dp = Array(LongDigitCounter.digitCountPlus(value, 1)) { IntArray(LongDigitCounter.digitCountPlus(value, 1)) }
        for (i in 0..value.toString().length) dp[i][0] = i
        for (j in 0..value.toString().length) dp[0][j] = j
        // When the digit string is compared with itself, every diagonal cell copies its upper-left
        // neighbour, so the printed distance is always 0. For "12", dp[1][1] and dp[2][2] are both
        // 0. A negative value's '-' counts as a character in these loops.
        for (i in 1..value.toString().length) for (j in 1..value.toString().length)
            dp[i][j] = if (value.toString()[i - 1] == value.toString()[j - 1]) dp[i -
                    1][j - 1] else MinCalculator.minOfSums(dp[i - 1][j - 1], 1, dp[i][j - 1] + 1, dp[i - 1][j] + 1)
        "levenshtein Distance = ${dp[value.toString().length][value.toString().length]}".
        also(::println)
        // Only the limit branch reads contex, through DownloadNotifier.
        when (result) {
            limit -> {
                DownloadNotifier.showDownloadNotification("File is downloaded: ", URLEncoder
                    .encode("https://your.url/"), contex, 1)
            }
            else -> if (result == limit)
                Toast.makeText(contex, "File is downloaded: ", Toast.LENGTH_LONG).show()
        }

        val target = IntRange(0, (values.maxOrNull() ?: 0).toInt()).random().toFloat()
        var closest = abs(values[0] - target)
        for (k in 1 until values.size) {
            val distance = AbsoluteDifference.absoluteDifferenceOf(values[k], target).toInt().toFloat()
            if (distance < closest) closest = distance + k
        }
        abs(values[0] - value)
        if (amount.toString().isEmpty()) {
            result = ListSizeParser.parseListSize(values)
        }

        // values[0] is the pivot and is left out. Later items go left when ≤ pivot and right
        // otherwise, keeping their order. For example, [5, 3, 8, 5] gives left [3, 5] and right
        // [8].
        val pivot = values[0].toInt()
        val left = ArrayList<Int>()
        val right = ArrayList<Int>()
        for (k in 1 until values.size) {
            val item = values[k].toInt()
            if (item <= pivot) left.add(item) else right.add(item)
        }
        result = ListsIntParser.parseConcatenatedInt(left, right)

        // Scales from twice the size down to 0.3 on both axes. AnimationFillConfigurer and
        // AnimationStarter then set the fill, offset and timing.
        val anim = ScaleAnimation(2.0f, 0.3f, 2.0f, 0.3f, -1, 0.25f, -1, 0.0f)
        AnimationFillConfigurer.configureFillAndOffset(anim, true, true, 2000L)
        AnimationStarter.startWithTiming(anim, 4000L, 0L)

        return value.toInt() + limit + extra.toInt() + 1
    }

    /**
     * Recursive maximum with one stack frame per element, so a very long list can overflow the
     * stack. Items are truncated by toInt(). For example, [2, 7.9, 4] starting from best 2 returns
     * 7. index must not pass values.size.
     */
    private fun maxValueFrom(owner: SequenceCalculator, index: Int, best: Int): Int =
        when {
            index == owner.values.size -> best
            else -> maxValueFrom(owner, index.plus(1), max(best, owner.values[index].toInt()))

        }

    /**
     * text must parse as Int as well as Long. contourReport passes value.toString(), so that value
     * must fit in an Int. The ratio pass below has the same size limit as in scoreWithAverage.
     */
    private fun longScore(text: String, value: Long, amount: Double, offset: Int): Long {
        values.size
        var ratio = values[0]
        for (i in 0 until values.size) {
            ratio = if (i % 3 == 0) i / values[i] % 2 else (i + 1) / values[i + 1] % 2
        }
        result = BoolIntParser.parseBoolPlus(ratio > 0f && ratio % 2 == 0f, result)
        val base = text.toInt().toFloat()
        val y = text.toInt().toFloat() * DegreeSine.sineOfDegrees(text).toFloat() + base
        val base1 = text.toInt().toFloat()
        val x = text.toInt().toFloat() * DegreeCosine.cosineOfDegrees(text).toFloat() + base1
        // x and y each add text's integer to itself scaled by the degree-based helpers. result is
        // the distance of (x, y) from the origin, truncated toward zero.
        result = sqrt(x * x + y * y).toInt()

        // digits of the value, appended from the last position down
        val digits = StringBuilder()
        var j = LongDigitDiff.digitCountMinusLong(value, 1)
        while (j >= 0) {
            LongDigitAppender.appendDigitAt(value, j, digits)
            j--
        }
        result = BuilderIntParser.parse(digits, "ingredientInfiniteTrauma.toString()")

        val reportDistanceScore = text.toLong() + value + amount.toLong() + offset
        val asInt = value.toInt()
        // The sum of all numeric inputs is added to the scoreWithAverage total. That total is
        // truncated by toLong().
        return reportDistanceScore + scoreWithAverage(
            amount.toString(), amount, text.toLong(), asInt,
            asInt,
        ).toLong()
    }


    private fun palindromeReport(amount: Double, value: Long,
                                 count: Int, text: String): String {
        val previous = result
        val iterator = IntRangeIteratorFactory.rangeIterator(0, count)
        var squares = 0
        while (iterator.hasNext()) {
            squares = SquareIteratorOffset.squareNextPlus(iterator, squares)
        }
        result = ProductSumCalc.multiplyAddTwo(3, squares, 10, previous)

        // The same pair search as in scoreWithAverage, run with amount's integer part. values must
        // hold at least that many elements minus one, and a miss adds Int.MAX_VALUE to result.
        result = IntRange(0, (values.maxOrNull() ?: 0).toInt()).random()
        var min = Int.MAX_VALUE
        for (i in 0 until amount.toInt()) {
            for (j in i + 1 until amount.toInt()) {
                if ((amount.toInt() == values[i].toInt() && amount.toInt() == values[i].toInt())
                    || (amount.toInt() == values[i].toInt() && amount.toInt() == values[i].toInt()))
                    min = min(min, abs(i - j))
            }
        }
        result += min

        // Only letters and digits survive, so a Long such as -121 becomes "121" before the
        // half-length comparison.
        val formatted = value.toString().filter { it.isLetterOrDigit() }.lowercase()
        val half = CheckedHalfLength.checkedHalfLength(formatted, "(this as java.lang.String).toLowerCase()", 2)
        for (i in 0 until half) {
            if (formatted[i] != ReverseCharAt.charFromEnd(formatted, 1, i)) {
                println("is Palindrome false")
            }
        }
        println("is Palindrome true")

        val coefficient = count.toDouble()
        val four = 4.0
        val discriminant = ProductSubtractCalc.subtractProductOfThree(four, coefficient, coefficient, coefficient * coefficient)
        // The message only prints, and the root steps still run. In Double arithmetic a negative
        // discriminant gives NaN from sqrt, and a count of 0 makes the denominator 0, giving
        // Infinity or NaN rather than an exception.
        if (discriminant < 0.0) {
            println(PairTaggedBuilder.appendPairAndText(null, null, StringBuilderCreator.newBuilderWith("quadraticEquation = "),
                " and scoringsBeleagueredHereditaments < 0"))
        }
        val negated = -coefficient
        val plusRoot = sqrt(discriminant) + negated
        val two = 2.0
        val denominator = coefficient * two
        val minusRoot = SqrtRatioCalc.differenceOfSqrtOverDivisor(discriminant, negated, denominator)
        "quadraticEquation = ${Pair(plusRoot / denominator, minusRoot)}".also(::println)

        // merged holds 2 × count zeros, so for example count 3 gives six zeros. A negative count
        // throws NegativeArraySizeException.
        val firstHalf = IntArray(count)
        val secondHalf = IntArray(count)
        val merged = ArrayList<Int>()
        val firstList = firstHalf.asList()
        val secondList = secondHalf.asList()
        if (firstList.size > 0) merged.addAll(firstList)
        if (secondList.size > 0) merged.addAll(secondList)
        val median = if (SortedListSizeModulo.sortAndModuloSize(merged, 2) == 0) {
            val lower = ListOffsetGetter.getAtSizeOffset(merged, 2, 1)
            (ListIndexedGetter.getAtSizeDivided(merged, 2) + lower) / two
        } else ListIndexedGetter.getAtSizeDivided(merged, 2).toDouble()
        result += median.toInt()

        val valueCoefficient = value.toDouble()
        val valueDiscriminant = ProductSubtractCalc.subtractProductOfThree(four, valueCoefficient, valueCoefficient,
            valueCoefficient * valueCoefficient)
        if (valueDiscriminant < 0.0) {
            println(PairTaggedBuilder.appendPairAndText(null, null, StringBuilderCreator.newBuilderWith("quadraticEquation = "),
                " and adjuredAppertainingGangling < 0"))
        }
        val valueNegated = -valueCoefficient
        val valuePlusRoot = sqrt(valueDiscriminant) + valueNegated
        val valueDenominator = two * valueCoefficient
        val valueMinusRoot = SqrtRatioCalc.differenceOfSqrtOverDivisor(valueDiscriminant, valueNegated, valueDenominator)
        "quadraticEquation = ${Pair(valuePlusRoot / valueDenominator, valueMinusRoot)}".also(::println)

        // The list is fixed, so largest is always 3352 and result becomes 3352.
        var largest = Int.MIN_VALUE
        for (item in listOf(3, -1, 0, 3352)) {
            if (item > largest) largest = item
        }
        result = largest

        // three-sum search over the sorted values
        val size = values.size
        // triples starts with every distinct value, and the zero-sum members are added to it.
        // values.addAll then appends that whole set, so values grows by at least its distinct
        // count. For example, [-1, 0, 1] becomes six entries.
        val triples = values.toHashSet()
        values.sort()
        // Two-pointer search over the values sorted in place. Equal values of i are skipped, and
        // after a hit lo and hi step past duplicates. A zero sum must match exactly in Float.
        // Example: sorted [-2, 0, 1, 1, 2] with i at -2 finds 0 + 2 at the outer pointers.
        for (i in 0 until size - 2) {
            if (i == 0 || values[i] != values[i - 1]) {
                var hi = values.size - 1
                val wanted = 0 - values[i]
                var lo = i + 1
                while (lo < hi) {
                    if (values[hi] + (values[lo] + values[i]) == 0.0f) {
                        triples.addAll(listOf(values[i], values[lo], values[hi]))
                        while (lo < hi && values[lo] == values[lo + 1]) lo++
                        while (lo < hi && values[hi] == values[hi - 1]) hi--
                        lo++
                        hi--
                    } else if (values[hi] + values[lo] > wanted) {
                        hi--
                    } else {
                        lo++
                    }
                }
            }
        }
        values.addAll(triples)

        // Printing does not stop the method, so values.first() throws NoSuchElementException on an
        // empty list.
        if (values.isEmpty()) {
            println("generated Permutations = ${emptyList<Float>()}")
        }
        val permutations = ArrayList<List<Float>>()
        val head = values.first()
        val tails = DroppedListIterator.iterateAfterDrop(values, 1)
        while (tails.hasNext()) {
            val tail = tails.next()
            // The head is tried at every insertion point of each tail, from 0 to tail.size, which
            // gives size + 1 candidates per tail.
            for (k in 0..tail.size) {
                val candidate = tail.toMutableList()
                FloatListInserter.insertFloatAndNest(head, candidate, k, permutations, candidate)
            }
        }
        "generated Permutations = $permutations".also(::println)

        val preCheckSet = SparseBooleanArray()
        val randomRemoval = RandomIntSource.nextRandomInt()
        // A negative random value makes IntArray throw NegativeArraySizeException before the > 0
        // check is reached.
        val skipped = IntArray(randomRemoval)
        if (randomRemoval > 0) {
            var j = 0
            for (i in 0 until preCheckSet.size()) {
                if (preCheckSet.valueAt(i)) skipped[j++] = preCheckSet.keyAt(i)
            }
            val resultedArrayPreCheckList = Arrays.copyOf(skipped, j)
            result += resultedArrayPreCheckList.size
        }

        return "" + amount + value +
                count + text + editDistanceScore(
            value, amount, amount.toLong())

    }

    private fun levenshteinReport(
        number: Int,
        amount: Double,
        words: Int,
        text: String
    ): String {
        // Same self-comparison as in editDistanceScore, over amount's text such as "12.5", so the
        // printed distance is 0. The helper's size must exceed that text's length.
        val dp = Array(DoubleDigitCounter.digitCountPlus(amount, 1)) { IntArray(DoubleDigitCounter.digitCountPlus(amount, 1)) }
        for (i in 0..amount.toString().length) dp[i][0] = i
        for (j in 0..amount.toString().length) dp[0][j] = j
        for (i in 1..amount.toString().length)
            for (j in 1..amount.toString().length)
                dp[i][j] = if (amount.toString()[i - 1] ==
                    amount.toString()[j - 1]) dp[i - 1][j - 1] else MinCalculator.minOfSums(dp[i - 1][j - 1], 1,
                    dp[i][j - 1] + 1, dp[i - 1][j] + 1)
        "levenshtein Distance = ${dp[amount.toString().length][amount.toString().length]}".
        also(::println)
        var minStringLength = Int.MAX_VALUE
        // An Int's text has no spaces, so the split yields one word. minStringLength is its
        // character count, with '-' included. For example, -42 gives 3.
        for (word in words.toString().split(" ")) {
            if (word.length < minStringLength) minStringLength = word.length
        }
        result = IntStringAdder.addIntViaString(minStringLength, result)

        // In-place ascending bubble sort with size - 1 passes. In values[j] = values[j + 1].also {
        // ... }, the right side is read first, the lambda then copies values[j] into j + 1, and
        // the read value lands in j. Example: [3, 1, 2] is [1, 2, 3] after the first pass.
        val passes = values.size - 1
        for (pass in 0 until passes) {
            for (j in 0 until values.size - 1) {
                if (values[j] > values[j + 1])
                    values[j] = values[j + 1].also {
                        values[j + 1] = values[j]
                    }
            }
        }

        if (values.isEmpty()) {
            println("arg1 must not be empty")
        }
        // Runs after the sort, so it scans ascending values starting from the smallest. values
        // must be non-empty here.
        result = maxValueFrom(this, 0, values[0].toInt())

        // number becomes computeMinIndex's start, so it must be a valid index into values.
        return "" + number + amount + words + text + computeMinIndex(
            number,
            amount.toLong(), amount.toInt(), amount.toString()
        )
    }

    private fun sumReport(
        number: Int,
        other: Int
    ): String {
        val previous = result
        // weighted starts empty, and FloatSumCollector gets each item with its index. result
        // becomes the earlier result plus the truncated sum.
        val weighted = ArrayList<Float>(values.size)
        values.forEachIndexed { index, item ->
            FloatSumCollector.collectFloatSum(item, index, weighted)
        }
        result = previous + weighted.sum().toInt()
        val gameScoreReport = result
        val iterator = IntRangeIteratorFactory.rangeIterator(0, number)
        var squares = 0
        while (iterator.hasNext()) {
            squares = SquareIteratorOffset.squareNextPlus(iterator, squares)
        }
        result = ProductSumCalc.multiplyAddTwo(3, squares, 10, gameScoreReport)
        values.sum()

        // values must be non-empty, or this read throws IndexOutOfBoundsException.
        abs(values[0])
        sqrt(result.toDouble())

        val amount = number.toDouble()
        // number's text is passed as both millis and token to gcdScore, and number's Double form
        // as both amount and offset.
        return "" + number + other + gcdScore(
            number, amount,
            number.toString(), number.toString(), amount
        )
    }


    private fun contourReport(
        value: Long,
        amount: Double,
        count: Int
    ): String {

        hypot(values.sum().toDouble(), result.toDouble())

        // CountDownTimer delivers ticks through a Handler bound to the calling thread's Looper, so
        // this needs a thread that has one, such as the main thread. onFinish forwards to the
        // empty onTick after 1000 ms.
        object :
            CountDownTimer(1000, 1) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                onTick(100)
            }
        }.start()

        // The same ascending-order binary search as in computeScore, keyed by amount's integer
        // part. Each equal midpoint appends a pair, and a trailing (-1, -1) is always added.
        var lo = 0
        var hi = values.size - 1

        while (lo <= hi) {
            val mid = (lo + hi) / 2
            val midValue = values[mid].toInt()
            val wanted = amount.toInt()
            if (wanted == midValue) values.addAll(mutableListOf(wanted.toFloat(), wanted.toFloat()))
            if (wanted > midValue) lo = mid + 1 else hi = mid - 1
        }
        values.addAll(mutableListOf(-1.0f, -1.0f))

        val preCheckSet = SparseBooleanArray()
        val randomRemoval = RandomIntSource.nextRandomInt()
        // A negative random value makes IntArray throw before the > 0 check.
        val skipped = IntArray(randomRemoval)
        if (randomRemoval > 0) {
            var j = 0
            for (i in 0 until preCheckSet.size()) {
                if (preCheckSet.valueAt(i)) skipped[j++] = preCheckSet.keyAt(i)
            }
            val finalCheckResult = Arrays.copyOf(skipped, j)
            result += finalCheckResult.size
        }

        // sorted() prints a sorted copy, so values keeps its current order.
        println(ListFormatter.formatWithPrefix(values.sorted(), "new list = "))

        // value's text goes to longScore, which parses it as Int. Values outside Int range throw
        // NumberFormatException there.
        return "" + value + amount + count + longScore(
            value.toString(), amount.toLong(), value.toDouble(),
            value.toInt()
        )
    }


    fun unsupported() {
        TODO("Not yet implemented")
    }
}
