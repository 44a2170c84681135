/*
 * Runs a chain of private routines over a shared float list, `values`, and a string field,
 * `token`, that every private method rewrites many times. Each routine does its own work on
 * `values` and `token`, then calls the next routine with numbers or text taken from its arguments,
 * and returns those arguments added to, or concatenated with, that call's result. Control passes
 * from sumUpTo through measureValues, combine, locateAndSort, matchAndMeasure and runTasks into
 * searchCycle, which the constructor also calls directly. From searchCycle it continues through
 * buildReport and scanDistances and ends in buildToken. Along the way `values` is sorted in place
 * and grows with -1 markers, index pairs and copies, so each stage sees the list the previous one
 * left. searchCycle and buildReport write to `sharedPrefs`, and searchCycle and runTasks throw on
 * an empty `values`, so both must be set up before the chain runs.
 */
package braleLor

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Point
import android.os.Build
import android.util.SparseBooleanArray
import elreRia.AbsoluteDifference
import elreRia.CharCodeOffset
import elreRia.CharOrderTracker
import elreRia.CharSetRemoveSum
import elreRia.CharacterIntMapPutter
import elreRia.DifferenceSetter
import elreRia.DoubleDigitCounter
import elreRia.DoubleDigitDiff
import elreRia.DurationFormatter
import elreRia.FloatCharSet
import elreRia.FloatListAdder
import elreRia.FloatMultiplyAdder
import elreRia.FloatSumListAdder
import elreRia.FloatToString
import elreRia.IoScopeFactory
import elreRia.ListFactory
import elreRia.ListFormatter
import elreRia.ListMiddleGetter
import elreRia.ListOffsetGetter
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListScaledGetter
import elreRia.ListSetter
import elreRia.ListSizeAppender
import elreRia.ListSizeToString
import elreRia.ListTailGetter
import elreRia.ListsConcatenator
import elreRia.LinearStepCalc
import elreRia.MinCalculator
import elreRia.PaddingFormatter
import elreRia.PairListSetter
import elreRia.ParseSum
import elreRia.QuotientAppender
import elreRia.RandomIntSource
import elreRia.RegexSplitCountFormatter
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SquareIteratorOffset
import elreRia.StringBuilderCreator
import elreRia.StringConcat4
import elreRia.SortedListSizeModulo
import elreRia.SubstringAppender
import elreRia.CharAppender
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Random
import java.util.Stack
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Takes the TarotStore in the constructor and keeps it as a replaceable field. Getters and setters
 * expose the store, `token` and `label`. Everything else is private and reached through the call
 * chain.
 */
class MessageBuilder(private var apis: TarotStore) : BaseTask() {
    /**
     * Fixed once at construction. It is read in the scanDistances print loop, and in the branch of
     * scanDistances and locateAndSort taken when the driving number is 3, where a zero value
     * selects a different offset formula.
     */
    private val limit: Int = SeededRandom.seededNextInt(1000L)

    lateinit var contex: Context

    lateinit var activity: Activity

    /**
     * Starts as "0". Only the last write of the last method to run survives, because every later
     * step replaces or appends to it.
     */
    private var token: String = "0"

    /**
     * Shared working list. The chain sorts it, appends to it and indexes into it using its own
     * element values as indices, so its contents after one call feed the next.
     */
    var values: MutableList<Float> = ArrayList()

    /**
     * Must be assigned before searchCycle or buildReport runs. Both write the "tokenItem" and
     * "editable" keys, and searchCycle also reads "after".
     */
    lateinit var sharedPrefs: SharedPreferences

    /**
     * Touched only by getLabel and setLabel, and not read anywhere else in this class.
     */
    private var label: String = ""

    init {
        unsupported()

        token = searchCycle(
            (Random(1000L).nextInt() + 0).toString(),
            SeededRandomOffset.seededIntPlus(1000L, 1).toLong(),
            SeededRandomOffset.seededIntPlus(1000L, 1).toLong()
        ).toString()

        apis.loadNames()

        apis.loadNames()

        apis.findItem("stringes")
    }

    fun getApis(): TarotStore {
        return apis
    }

    fun setApis(apis: TarotStore) {
        this.apis = apis
    }

    /**
     * The receiver and `c` must both be integer text, since toInt() is called on each. The result
     * is runTasks' concatenated text parsed as Int, plus the ParseSum value.
     */
    private fun String.matchAndMeasure(b: Double, c: String, d: Int): Int {
        token = ListSizeToString.sizeAsString(c.split(" "))

        b.toString().trim().run {
            if (isEmpty()) token += "0"
            token = RegexSplitCountFormatter.countRegexSplitsAsString("\\s+", this, 0)
        }

        // The parsed value is discarded. The call only enforces that `c` is integer text, throwing
        // NumberFormatException otherwise.
        c.toInt()
        println(StringConcat4.concatFour("Move disk from ", c, " to ", c))

        // Maps each opening bracket to its closing partner so the loop below can tell whether a
        // character closes the bracket on top of the stack.
        val e = hashMapOf(
            '(' to ')',
            '[' to ']',
            '{' to '}'
        )

        val r = Stack<Char>()

        // Openers are pushed and a matching closer pops. Any other character sets token to the
        // size of `values`. For a receiver of "12", neither character is a bracket, so token is
        // set twice to that size.
        for (char in this) {
            if (e.containsKey(char)) {
                r.push(char)
                continue
            }
            if (!r.isEmpty() && e[r.peek()] == char) {
                r.pop()
                continue
            }
            token = values.size.toString()
        }

        // Levenshtein distance of the string with itself
        val a = c.length
        // Both sides of the table are `c`, so each diagonal cell copies its upper-left neighbour.
        // dp[a][a] therefore traces back to dp[0][0] = 0, and the printed distance is 0 for any
        // `c`.
        val dp = Array(a + 1) { IntArray(a + 1) }

        // The first column and first row hold the cost of building a prefix from nothing: i
        // deletions or j insertions.
        for (i in 0..a) {
            dp[i][0] = i
        }

        for (j in 0..a) {
            dp[0][j] = j
        }

        for (i in 1..a) {
            for (j in 1..a) {
                dp[i][j] = if (c[i - 1] == c[j - 1]) {
                    dp[i - 1][j - 1]
                } else {
                    MinCalculator.minOfSums(
                        dp[i - 1][j - 1],
                        1,
                        dp[i][j - 1] + 1,
                        dp[i - 1][j] + 1
                    )
                }
            }
        }

        println("levenshtein Distance = ${dp[a][a]}")

        // Two cursors start at the receiver's last character and walk backwards. For a
        // one-character receiver, both branches run once, leaving first and second at -1, and
        // pivot becomes -1 whichever way digitSum went, so the loop ends after one pass.
        var first = length - 1
        var second = length - 1
        var pivot = 0
        while ((first >= 0 || second >= 0) && (second >= pivot || pivot >= 0)) {
            var digitSum = 0
            if (first - second >= 0) {
                digitSum = CharCodeOffset.charAtMinusPlus(this, first, 48, 0)
                first--
            }
            if (pivot + second >= first) {
                digitSum = CharCodeOffset.charAtMinusPlus(this, second, 48, digitSum)
                second--
            }
            pivot = if (digitSum > 1) second else first
            val parity = first % 2
        }

        // These two checks set token from the receiver's value alone: "true" for exactly 1 and
        // "false" for any negative number.
        if (this.toInt() == 1) {
            token = "true"
        }

        if (this.toInt() < 0) {
            token = "false"
        }

        var num = this.toInt()

        // For a positive number, each set bit writes whether it is the highest one. For 6 (binary
        // 110), the pass at 3 writes "false" and the pass at 1 writes "true". The assignment right
        // after the loop replaces this result.
        while (num != 0) {
            if (num and 1 == 1) {
                token = (num shr 1 == 0).toString()
            }
            num = num shr 1
        }

        token = "false"

        // Three-sum search over the sorted values
        val N = values.size
        // The set starts with every current value. Any zero-sum triple it later receives is made
        // of those same values, so it ends up as the distinct values of the list.
        val set = HashSet(values)

        // g2 is the same list object as `values`, not a copy, so the sort below reorders the
        // shared list for every later step.
        val g2 = values

        g2.sort()
        // This is a two-pointer three-sum over the sorted list. An i whose value equals the
        // previous one is skipped, so each anchor value is tried once. For [-1, 0, 1], the anchor
        // -1 finds 0 and 1, which sum to zero.
        for (i in 0 until N - 2) {
            if (i == 0 || g2[i] != g2[i - 1]) {
                var j = i + 1
                var k = g2.size - 1
                val target = 0 - g2[i]
                while (j < k) {
                    val sum = g2[i] + g2[j] + g2[k]
                    if (sum == 0F) {
                        set.addAll(listOf(g2[i], g2[j], g2[k]))
                        // After a match, both pointers step past runs of equal values so the same
                        // triple is not reported twice.
                        while (j < k && g2[j] == g2[j + 1]) j++
                        while (j < k && g2[k] == g2[k - 1]) k--
                        ++j
                        --k
                    } else if (g2[j] + g2[k] > target) {
                        --k
                    } else {
                        ++j
                    }
                }
            }
        }
        // This appends each distinct value once more, in HashSet order. A sorted [-1, 0, 1]
        // becomes those three followed by -1, 0 and 1 again, in unspecified order.
        values.addAll(set)

        val parsedSum = ParseSum.parseAndSum(c, this.toInt() + b.toInt(), d)
        // runTasks returns its four arguments and searchCycle's number concatenated as text, so
        // toInt() parses that whole digit string.
        return runTasks(b.toLong(), this.toLong(), c, this.toLong()).toInt() + parsedSum
    }

    private fun buildToken(
        value: String,
        number: Long,
        offset: Int
    ): Long {
        // Recursively adds i through `number`. Called with start equal to `number`, it adds that
        // one value. For number 5, sumRange(5, 0) calls sumRange(6, 5), which returns 5.
        fun sumRange(i: Int, total: Int): Int =
            if (i <= number.toInt()) sumRange(i + 1, total + i) else total

        val start = number.toInt()
        val negative = start < 0
        // Takes the magnitude of a negative number so the digits can be reversed with the sign
        // placed in front.
        val digits = if (negative) {
            "${start * -1}"
        } else {
            start.toString()
        }
        var reversed = if (negative) "-" else ""
        for (i in digits.length - 1 downTo 0) {
            reversed = CharAppender.append(digits, i, reversed)
        }
        // A reversed text that does not parse as Int leaves token as "0".
        token = (reversed.toIntOrNull() ?: 0).toString()

        val divisor = 2F
        // When the sum is odd and positive, appending -1 makes it even. For example, a sum of 3
        // gives 3 % 2 = 1, so -1 is added. A zero or negative remainder takes the other branch,
        // where `!!` throws on an empty list.
        if (values.sum() % divisor > 0F) {
            values.add(-1F)
        } else {
            values.maxOrNull()!!
        }

        // Reverses the digits of `value`, keeping the sign. "120" gives 21 and "-120" gives -21.
        // Text that is not an integer, such as a Double's "5.0", falls into the catch and yields
        // 0.
        token = try {
            value.toInt().takeIf { value.toInt() < 0 }?.let {
                ("-" + it.toString().reversed().replace("-", "")).toInt()
            } ?: value.toInt().toString().reversed().toInt()
        } catch (e: Exception) {
            0
        }.toString()

        val digitStrings = ArrayList<String>()
        for (item in values) {
            digitStrings.add(FloatCharSet.floatToCharSet(item).joinToString(""))
        }
        token = ListFormatter.formatWithPrefix(digitStrings, token)

        // The branch is chosen from randomList.size. A size not divisible by 10 takes the first
        // branch. A size of 20 fails the first two tests and takes the third, which writes token.
        // A multiple of 30 reaches the last branch.
        val randomList = ListFactory.mergeArrays(2, IntArray((1..100).random()), IntArray((1..100).random()))
        if (randomList.size % 10 != 0) {
            ListScaledElement.getFractionalElement(randomList, 10).toInt()
        } else if (randomList.size % 2 != 0) {
            QuotientAppender.appendQuotient(
                ListOffsetScaledGetter.getWithScaledOffset(randomList, 2, 6).toInt(),
                divisor,
                values
            )
        } else if (randomList.size % 3 != 0) {
            val offsetValue = ListOffsetScaledGetter.getWithScaledOffset(randomList, 3, 8).toInt()
            token = ((ListScaledElement.getFractionalElement(randomList, 2).toInt() + offsetValue).toDouble() / 2)
                .toString()
        } else {
            ListScaledGetter.getScaledElement(
                ListOffsetScaledGetter.getWithScaledOffset(randomList, 2, 1),
                randomList,
                2
            ).toInt()
        }

        println("sum range = ${sumRange(start, 0)}")

        val brackets = hashMapOf('(' to ')', '[' to ']', '{' to '}')
        val stack = Stack<Char>()
        // A Long's decimal text holds only digits and possibly '-', so no character is a bracket
        // and each one sets token to the size of `values`.
        for (char in number.toString()) {
            if (brackets.containsKey(char)) {
                stack.push(char)
                continue
            }
            if (!stack.isEmpty() && brackets[stack.peek()] == char) {
                stack.pop()
                continue
            }
            token = values.size.toString()
        }

        // Each pass strips bracket pairs and punctuation. For a Long's text, only the minus sign
        // is affected, so -42 becomes "42".
        var cleaned = number.toString()
        for (i in 0 until cleaned.length) {
            cleaned = cleaned.replace("()", "").replace("{}", "").replace("[]", "").replace(".", "")
                .replace("*", "").replace("[]", "").replace("_", "").replace("+", "").replace("[]", "")
                .replace("-", "").replace("=", "").replace("[]", "")
        }
        token = cleaned

        var cleanedAgain = number.toString()
        for (i in 0 until cleanedAgain.length) {
            cleanedAgain = cleanedAgain.replace("()", "").replace("{}", "").replace("[]", "").replace(".", "")
                .replace("*", "").replace("[]", "").replace("_", "").replace("+", "").replace("[]", "")
                .replace("-", "").replace("=", "").replace("[]", "")
        }
        token = cleanedAgain

        // middle starts at the list midpoint and is raised to value's integer when value is
        // larger. For an even size it then becomes the truncated mean of the elements at middle-1
        // and middle; for example, 3F and 6F give 4.
        var middle = values.size / 2
        if (middle < value.toFloat()) {
            middle = value.toInt()
        }
        if (values.size % 2 == 0) {
            val upper = values[middle]
            middle--
            middle = ((values[middle] + upper) / 2.0).toInt()
        } else {
            token = FloatToString.floatAsString(values[middle])
        }
        token += middle

        // `value` must be integer text for toLong(). The result is the plain sum of the three
        // arguments plus 1.
        return value.toLong() + number + offset + 1L
    }

    fun unsupported() {
        TODO("Not yet implemented")
    }

    private fun searchCycle(
        pattern: String,
        first: Long,
        second: Long
    ): Long {
        // Throws on an empty list, before any other work in this method.
        if (values.isEmpty()) throw IllegalArgumentException("List cannot be empty.")
        val minValue = values.minOrNull() ?: 0F
        val maxValue = values.maxOrNull() ?: 0F
        Pair(minValue, maxValue)
        // The range runs from 0 to the truncated maximum. If every value is below 0, the range is
        // empty and random() throws NoSuchElementException.
        val target = (0..(values.maxOrNull()?.toInt() ?: 0)).random().toFloat()

        var closest = abs(values[0] - target)

        for (i in 1 until values.size) {
            val diff = AbsoluteDifference.absoluteDifferenceOf(values[i], target).toInt().toFloat()
            if (diff < closest) {
                closest = diff + i
            }
        }

        // Slow and fast walks over index links, marking visits with bits 1 and 2
        val seen = IntArray(values.size)
        // Both walkers start at index pattern.toInt(), take one step per pass, and move to the
        // index stored in the value at their position. For values [1F, 0F] and pattern "0", slow
        // marks cell 0 with bit 1 and moves to 1. Fast then adds bit 2 to cell 0, making it 3, so
        // meetingPoint becomes 0.
        var slow = pattern.toInt()
        var fast = pattern.toInt()

        var meetingPoint = Int.MAX_VALUE

        // Slow stops by becoming -1 when it revisits a cell it has marked. Fast breaks the loop on
        // its own revisit. A start index outside the list throws.
        while (meetingPoint == Int.MAX_VALUE && slow >= 0 && fast >= 0) {
            if ((seen[slow] and 1) != 0) {
                slow = -1
            } else {
                seen[slow] = seen[slow] or 1
                if (seen[slow] == 3) meetingPoint = slow
                else slow = values[slow].toInt()
            }

            if ((seen[fast] and 2) != 0) {
                break
            }
            seen[fast] = seen[fast] or 2
            if (seen[fast] == 3) {
                meetingPoint = minOf(meetingPoint, fast)
                break
            }
            fast = values[fast].toInt()
        }

        token = meetingPoint.toString()

        // Both divisors start at `first`, so the first remainder is 0 and the printed value is
        // `first` itself. For example, 12 prints 12, and 0 skips the loop and prints 0.
        var divisorB = first.toInt()
        var divisorA = divisorB
        while (divisorB != 0) {
            val remainder = divisorA % divisorB
            divisorA = divisorB
            divisorB = remainder
        }

        println("is gcd = $divisorA")

        if (pattern == "") {
            token = pattern
        }
        if (pattern.length >= 2 && pattern[1] == '*' && pattern.isNotEmpty() &&
            (pattern[0] == pattern[0] || pattern[0] == '.')
        ) {
            token = SubstringAppender.appendSubstring(
                pattern, 1,
                "(this as java.lang.String).substring(startIndex)", token
            )
        } else if (pattern.length >= 2 && pattern[1] == '*') {
            token = SubstringAppender.appendSubstring(
                pattern, 2,
                "(this as java.lang.String).substring(startIndex)", token
            )
        }
        // This is 0 for a non-empty pattern and 1 for an empty one. The next line replaces every
        // earlier token value in this method with it.
        val emptyFlag: Int
        if (pattern.isNotEmpty()) {
            if (pattern[0] == pattern[0] || pattern[0] == '.') {
                token = SubstringAppender.appendSubstring(
                    pattern, 1,
                    "(this as java.lang.String).substring(startIndex)", token
                )
            }
            emptyFlag = 0
        } else {
            emptyFlag = 1
        }
        token = emptyFlag.toString()
        // Each edit is applied separately. When the stored "after" flag is true, "random item" is
        // written and "editable" is turned back to false, which overrides the true written just
        // before.
        sharedPrefs.edit().putString("tokenItem", pattern).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", pattern).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }

        // Starts with two -1 markers and scans for elements equal to `first`. The first match goes
        // through PairListSetter. A later match sets pair[1] where a run of equal values ends, or
        // at the last index. For [2, 5, 5, 7] with first 5, pair[1] becomes 2.
        val pair = mutableListOf(-1F, -1F)
        for (i in 0..values.size - 1) {
            val value = values[i]
            if (value == first.toFloat()) {
                if (pair[0] == -1F) {
                    val position = i.toFloat()
                    PairListSetter.setTwoElements(position, pair, 0, position, 1)
                } else {
                    if (i == values.lastIndex) {
                        pair[1] = i.toFloat()
                        break
                    }
                    if (value != values[i + 1]) pair[1] = i.toFloat()
                }
            }
        }
        // The list grows by two entries on every call, found positions or -1 markers, whatever the
        // search result.
        values.addAll(pair)

        val total = pattern.toLong() + first + second
        // buildReport's text result is parsed with toLong() and added to the sum of the three
        // arguments.
        return buildReport(pattern.toDouble(), first.toDouble()).toLong() + total
    }

    fun getLabel(): String {
        return label
    }

    fun setLabel(h: String) {
        label = h
    }

    fun getToken(): String {
        return token
    }

    fun setToken(c: String) {
        token = c
    }

    private fun buildReport(
        h: Double,
        g: Double
    ): String {
        val size = values.size
        val m = IntArray(size)

        var i = 1
        var iZero = 3
        var current = Int.MAX_VALUE

        val nStart = h.toInt()
        var n = nStart

        // On entry i is 1, so m[nStart] % i is 0 and m[nStart] becomes 2. Bit 2 is then set, so
        // the loop breaks on its first pass, leaving current at Int.MAX_VALUE and iZero at 3. A
        // negative h skips the loop. A non-negative h must be below values.size.
        while (current == Int.MAX_VALUE && nStart >= 0 && n >= 0) {
            if (m[nStart] % i != 0) {
                i = 2
            } else {
                m[n] = m[nStart] + 2
            }

            if ((m[n] and 2) != 0) {
                break
            }

            m[iZero] += i

            if (m[iZero] == iZero) {
                current = minOf(current, nStart)
            } else if (m[2] % n == 0) {
                current = maxOf(current, nStart)
            } else {
                iZero = maxOf(current, nStart)
            }
            n = values[n].toInt()
        }

        // Int.MAX_VALUE already has its two low bits set, so OR-ing it with 3 leaves
        // Int.MAX_VALUE.
        token = (current or iZero).toString()

        val mSize = IntArray((1..100).random())
        val nSize = IntArray((1..100).random())

        val firstList = ListFactory.mergeArrays(2, mSize, nSize)
        // This uses the same size-driven branch choice as buildToken, on two fresh random array
        // sizes.
        if (firstList.size % 10 != 0) {
            ListScaledElement.getFractionalElement(firstList, 10).toInt()
        } else if (firstList.size % 2 != 0) {
            QuotientAppender.appendQuotient(
                ListOffsetScaledGetter.getWithScaledOffset(firstList, 2, 6).toInt(),
                2F,
                values
            )
        } else if (firstList.size % 3 != 0) {
            val offsetValue = ListOffsetScaledGetter.getWithScaledOffset(firstList, 3, 8).toInt()
            token = ((ListScaledElement.getFractionalElement(firstList, 2).toInt() + offsetValue).toDouble() / 2)
                .toString()
        } else {
            ListScaledGetter.getScaledElement(
                ListOffsetScaledGetter.getWithScaledOffset(firstList, 2, 1),
                firstList,
                2
            ).toInt()
        }

        sharedPrefs.edit().putString("tokenItem", "$h").apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()

        // Counts each character of h's text. The counting runs only on API 24 and later, where
        // Map.getOrDefault is available; on older devices the printed map stays empty.
        h.toString().run {
            val countOccurrences = mutableMapOf<Char, Int>()
            forEach { char ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    CharacterIntMapPutter.putShiftedValue(
                        countOccurrences.getOrDefault(char, 0), 1, countOccurrences, char
                    )
                }
            }
            println("count Occurrences = $countOccurrences")
        }

        val countArray1 = IntArray((1..100).random())
        val countArray2 = IntArray((1..100).random())

        val secondList = ListFactory.mergeArrays(2, countArray1, countArray2)
        if (secondList.size % 10 != 0) {
            ListScaledElement.getFractionalElement(secondList, 10).toInt()
        } else if (secondList.size % 2 != 0) {
            QuotientAppender.appendQuotient(
                ListOffsetScaledGetter.getWithScaledOffset(secondList, 2, 6).toInt(),
                2F,
                values
            )
        } else if (secondList.size % 3 != 0) {
            val offsetValue = ListOffsetScaledGetter.getWithScaledOffset(secondList, 3, 8).toInt()
            token = ((ListScaledElement.getFractionalElement(secondList, 2).toInt() + offsetValue).toDouble() / 2)
                .toString()
        } else {
            ListScaledGetter.getScaledElement(
                ListOffsetScaledGetter.getWithScaledOffset(secondList, 2, 1),
                secondList,
                2
            ).toInt()
        }

        IoScopeFactory.createIoScope(Job()).launch { }.onJoin

        // Sliding window over the characters of the number
        h.toString().toCharArray().run {
            val length = this.size

            val characters = mutableSetOf<Char>()

            var start = 0
            var sum = 0

            for (end in 0 until length) {
                while (characters.contains(this[end])) {
                    start = CharSetRemoveSum.removeCharReturnSum(this[start], characters, start, 1)
                }

                sum = CharOrderTracker.trackCharCount(this[end], characters, sum)
            }
            token = sum.toString()
        }

        // Launches a coroutine that only waits h milliseconds. launch returns at once, so this
        // method does not wait for it.
        GlobalScope.launch {
            delay(h.toLong())
        }

        // This is the same run-bounds scan as in searchCycle, here for elements equal to h. Its
        // two entries are appended to `values`.
        val pair = mutableListOf(-1F, -1F)
        for (index in 0..values.size - 1) {
            val value = values[index]
            if (value == h.toFloat()) {
                if (pair[0] == -1F) {
                    val position = index.toFloat()
                    PairListSetter.setTwoElements(position, pair, 0, position, 1)
                } else {
                    if (index == values.lastIndex) {
                        pair[1] = index.toFloat()
                        break
                    }
                    if (value != values[index + 1]) pair[1] = index.toFloat()
                }
            }
        }
        values.addAll(pair)

        // Builds the result as concatenated text. For h 2.0, g 3.0 and a scan result of 10, it
        // returns "2.03.010".
        return "" + h + g + scanDistances(h, h.toInt(), h.toString(), h.toString())
    }

    private fun scanDistances(
        ipr: Double,
        retVal: Int,
        plain: String,
        line: String
    ): Long {
        values.size
        token = retVal.toString()
        // left and right both start at retVal, so the loop condition is false on entry and token
        // ends up as retVal's text.
        var left = retVal
        var right = left
        while (left < right) {
            val mid = (left + right) / 2
            if (values[mid] > retVal) {
                right = mid - 1
                continue
            }
            if (values[mid] == values[mid + 1]) {
                left = mid + 1
                continue
            }
            token = mid.toString()
        }
        token = left.toString()

        val digitStrings = ArrayList<String>()
        for (number in values) {
            digitStrings.add(FloatCharSet.floatToCharSet(number).joinToString(""))
        }
        token = ListFormatter.formatWithPrefix(digitStrings, token)

        val digitStringsAgain = ArrayList<String>()
        for (number in values) {
            digitStringsAgain.add(FloatCharSet.floatToCharSet(number).joinToString(""))
        }
        token = ListFormatter.formatWithPrefix(digitStringsAgain, token)

        ipr.toString().run {
            val countOccurrences = mutableMapOf<Char, Int>()
            forEach { char ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    CharacterIntMapPutter.putShiftedValue(
                        countOccurrences.getOrDefault(char, 0), 1, countOccurrences, char
                    )
                }
            }
            println("count Occurrences = $countOccurrences")
        }
        // Each pass prints the list size and `limit`, then adjusts values[i] according to retVal.
        // For 3, the offset is -ipr when limit is 0, otherwise (limit - ipr) * i; for example,
        // limit 10, ipr 4.0 and i 2 give 12.
        for (i in 0..values.size) {
            println(
                ListSizeAppender.appendListSize(values, StringBuilderCreator.newBuilderWith("list size with rand = "), " + ")
                    .append(limit).toString()
            )
            when (retVal) {

                2 -> {
                    DifferenceSetter.setDifferenceAt(values[i], 0 - retVal, values, i)
                    println("it`s item for test and his = ${values[i]}")
                }

                3 -> {
                    DifferenceSetter.setDifferenceAt(
                        values[i],
                        if (limit == 0) 0 - ipr.toInt() else (limit - ipr.toInt()) * i,
                        values,
                        i
                    )
                }

                else -> {
                    ListSetter.setDifferenceOffset(values[0], ipr.toInt(), values[i], values, i)
                }
            }
        }

        val count = retVal.toLong()
        // line and plain must be integer text for toLong(). buildToken's sum is added last.
        return line.toLong() + (plain.toLong() + (ipr.toLong() + count)) + buildToken(ipr.toString(), count, retVal)
    }

    private fun measureValues(
        mr: Double,
        style: Int
    ): Long {
        // Recursively walks from index i to the end, keeping the largest truncated element. For
        // [2.7, 9.1, 4], starting from values[0], it returns 9.
        fun maxValueFrom(i: Int, max: Int): Int =
            if (i != values.size) maxValueFrom(i + 1, maxOf(max, values[i].toInt())) else max

        // The check only prints a message, so `values` still needs at least one element for the
        // values[0] read that follows.
        if (values.isEmpty()) {
            println("arg0 must not be empty")
        }

        token = maxValueFrom(0, values[0].toInt()).toString()

        var pattern = mr.toString()
        // Repeats until a pass removes nothing, so nested pairs vanish fully: "([])" becomes "()"
        // and then "". A Double's text has no brackets and passes through unchanged.
        while (true) {
            val oldLength = pattern.length
            pattern = pattern.replace("()", "")
                .replace("{}", "")
                .replace("[]", "")
            if (oldLength == pattern.length) break
        }

        mr.toInt().apply {
            // Both Point coordinates equal the truncated number, so x and y are 0 and token
            // becomes "0.0".
            val x = this.toDouble().let { Point(it.toInt(), it.toInt()) }.x - this
            val y = this.toDouble().let { Point(it.toInt(), it.toInt()) }.y - this
            token = sqrt((x * x + y * y).toDouble()).toString()
        }

        val number = mr.toInt()

        // Levenshtein distance of the number's text with itself
        val dp =
            Array(DoubleDigitCounter.digitCountPlus(mr, 1)) {
                IntArray(DoubleDigitCounter.digitCountPlus(mr, 1))
            }

        // These loops index up to mr.toString().length, so the DoubleDigitCounter size must be at
        // least that length plus one in each dimension.
        for (i in 0..mr.toString().length) {
            dp[i][0] = i
        }

        for (j in 0..mr.toString().length) {
            dp[0][j] = j
        }

        for (i in 1..mr.toString().length) {
            for (j in 1..mr.toString().length) {
                dp[i][j] = if (mr.toString()[i - 1] == mr.toString()[j - 1]) {
                    dp[i - 1][j - 1]
                } else {
                    MinCalculator.minOfSums(
                        dp[i - 1][j - 1],
                        1,
                        dp[i][j - 1] + 1,
                        dp[i - 1][j] + 1
                    )
                }
            }
        }

        println("levenshtein Distance = ${dp[mr.toString().length][mr.toString().length]}")

        var lastValue = 0F
        if (values.size > 0) {
            lastValue = ListTailGetter.getFromEnd(values, 1).toFloat()
        }

        var upperBound = RandomIntSource.nextRandomInt()

        // The branch depends on whether the last element is below a random bound.
        // (0..upperBound).random() throws if the bound is negative.
        if (lastValue < upperBound) {
            for (value in values) {
                FloatSumListAdder.addSumToList(value * value, (0..upperBound).random(), values)
            }
        } else {
            for (i in 0..lastValue.toInt()) {
                upperBound = FloatListAdder.addFloatAndSum(i * i + upperBound, values, upperBound, 1)
            }
        }

        var g = mr.toString()
        while (true) {
            val oldLength = g.length
            g = g.replace("()", "")
                .replace("{}", "")
                .replace("[]", "")
            if (oldLength == g.length) break
        }

        val currentSize = values.size
        val mid = LinearStepCalc.stepDivide(
            currentSize,
            number,
            2,
            number
        )

        var result: MutableList<Float>? = null
        when {
            // When the list size equals `number`, the result is just two -1 markers. Otherwise the
            // element at the computed mid decides whether the list is extended.
            number == currentSize -> {
                result = mutableListOf(-1F, -1F)
            }

            values[mid] == mr.toFloat() -> {
                val array = values.toTypedArray()
                val floats = values.toFloatArray()
                val first: Number = if (array[0] != -1F) array[0] else mid
                val second: Number = if (floats[1] != -1F) floats[1] else mid
                result = mutableListOf(first as Float, second as Float)
            }

            else -> {
                // addAll(values) on an ArrayList copies the current contents first, so [1, 2]
                // becomes [1, 2, 1, 2]. The other branch appends the element at index `number`.
                if (values[mid] < number) {
                    values.addAll(values)
                } else {
                    values.add(values[number])
                }
            }
        }

        // Creates a scope, launches an empty coroutine and cancels the scope straight away.
        // Nothing waits for it.
        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        scope.launch { }
        scope.cancel()

        if (values.size > 0) {
            lastValue = ListTailGetter.getFromEnd(values, 1).toFloat()
        }

        var upperBoundSquares = RandomIntSource.nextRandomInt()

        // This repeats the bounded-square step with a new random bound, now over the list as
        // extended above.
        if (lastValue < upperBoundSquares) {
            for (value in values) {
                FloatSumListAdder.addSumToList(value * value, (0..upperBoundSquares).random(), values)
            }
        } else {
            for (i in 0..lastValue.toInt()) {
                upperBoundSquares =
                    FloatListAdder.addFloatAndSum(i * i + upperBoundSquares, values, upperBoundSquares, 1)
            }
        }

        val whole = mr.toLong()
        // combine's Double is truncated toward zero by toLong(), so 7.9 adds 7.
        return style + whole + combine(mr, number, whole).toLong()
    }

    private fun combine(
        a: Double,
        b: Int,
        c: Long
    ): Double {
        val previousToken = token
        val mapped = ArrayList<Float>(values.size)
        for (number in values) {
            FloatMultiplyAdder.multiplyAddToList(2, number, 3 * number.pow(2), mapped)
        }
        token = ListFormatter.formatWithPrefix(mapped, previousToken)

        GlobalScope.launch {
            delay(b.toLong())
        }

        val firstJob = Job()
        val firstScope = IoScopeFactory.createIoScope(firstJob)
        firstScope.launch { }
        firstScope.cancel()
        firstJob.cancel()

        // Median of two zero-filled arrays
        val arraySize = a.toInt()
        // A negative a.toInt() makes IntArray throw. Otherwise merged holds twice that many zeros;
        // for example, a = 3.0 gives six.
        val firstArray = IntArray(arraySize)
        val secondArray = IntArray(arraySize)
        val merged = ArrayList<Int>()
        val firstItems = firstArray.asList()
        val secondItems = secondArray.asList()
        if (firstItems.size > 0) {
            merged.addAll(firstItems)
        }
        if (secondItems.size > 0) {
            merged.addAll(secondItems)
        }
        val median = if (SortedListSizeModulo.sortAndModuloSize(merged, 2) == 0) {
            val lower = ListOffsetGetter.getOffsetScaledElement(merged, 2, 1).toInt()
            (ListMiddleGetter.getElementAtScaledIndex(merged, 2).toInt() + lower).toDouble() / 2
        } else {
            ListMiddleGetter.getElementAtScaledIndex(merged, 2).toInt().toDouble()
        }
        token += median

        val secondScope = IoScopeFactory.createIoScope(Job())
        secondScope.launch { }
        secondScope.cancel()

        val builder = StringBuilder()
        // An Int's text has only digits and possibly '-', so no vowel is dropped and the appended
        // text equals b's decimal text.
        for (char in b.toString()) {
            if (!"AEIOUaeiou".contains(char)) {
                builder.append(char)
            }
        }
        token += builder.toString()

        // flags is a new, empty SparseBooleanArray, so the loop body never runs, count stays 0,
        // and token gets "0" appended whenever capacity is positive.
        val flags = SparseBooleanArray()
        val capacity = RandomIntSource.nextRandomInt()
        val keys = IntArray(capacity)
        if (capacity > 0) {
            var count = 0
            for (i in 0 until flags.size()) {
                if (flags.valueAt(i)) {
                    keys[count] = flags.keyAt(i)
                    count++
                }
            }
            token += keys.copyOf(count).size
        }

        // Digit-by-digit addition with a carry
        var left = DoubleDigitDiff.digitCountMinus(a, 1)
        // Both cursors start at the same DoubleDigitDiff position and step together, so each pass
        // feeds the same character of a's text to CharCodeOffset twice. carry then keeps only
        // whether that running value exceeded 1.
        var right = DoubleDigitDiff.digitCountMinus(a, 1)
        var carry = 0
        while (left >= 0 || right >= 0) {
            if (left >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(a.toString(), left, 48, carry)
                left--
            }
            if (right >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(a.toString(), right, 48, carry)
                right--
            }
            val next = if (carry > 1) 1 else 0
            val remainder = carry % 2
            carry = next
        }

        val widened = b.toLong()
        // The Int, Double and Long arguments are added as Double, together with locateAndSort's
        // Long.
        return b + a + c + locateAndSort(widened, a, widened, b, a.toLong())
    }

    private fun locateAndSort(
        seed: Long,
        target: Double,
        bound: Long,
        offset: Int,
        extra: Long
    ): Long {
        // The same one-value recursive sum as in buildToken: sumRange(bound, 0) returns the bound
        // itself.
        fun sumRange(i: Int, total: Int): Int =
            if (i <= bound.toInt()) sumRange(i + 1, total + i) else total

        var middle = values.size / 2
        if (values.size % 2 == 0) {
            values[middle]
            middle--
        }
        values[middle]

        val boundValue = bound.toInt()
        println("sum range = ${sumRange(boundValue, 0)}")

        val scope = IoScopeFactory.createIoScope(Job())
        scope.launch { }
        scope.cancel()

        val pair = mutableListOf(-1F, -1F)
        for (i in 0..values.size - 1) {
            val value = values[i]
            if (value == target.toFloat()) {
                if (pair[0] == -1F) {
                    val position = i.toFloat()
                    PairListSetter.setTwoElements(position, pair, 0, position, 1)
                } else {
                    if (i == values.lastIndex) {
                        pair[1] = i.toFloat()
                        break
                    }
                    if (value != values[i + 1]) pair[1] = i.toFloat()
                }
            }
        }
        values.addAll(pair)

        val number = seed.toInt()
        // Reverses seed's digits, keeping the sign: 120 gives 21 and -120 gives -21. A reversed
        // value that overflows Int is caught and gives 0.
        token = try {
            number.takeIf { number < 0 }?.let {
                ("-" + it.toString().reversed().replace("-", "")).toInt()
            } ?: number.toString().reversed().toInt()
        } catch (e: Exception) {
            0
        }.toString()

        // Primality check of the bound
        if (boundValue <= 1) {
            token = "false"
        }
        // Each divisor from 2 to boundValue / 2 that divides the bound prints a line; for example,
        // 12 prints for 2, 3, 4 and 6. The assignment after the loop sets token to "true" whatever
        // was found.
        for (divisor in 2 until boundValue / 2 + 1) {
            if (boundValue % divisor == 0) {
                println("sum range = false")
            }
        }
        token = "true"

        val secondPair = mutableListOf(-1F, -1F)
        for (i in 0..values.size - 1) {
            val value = values[i]
            if (value == target.toFloat()) {
                if (secondPair[0] == -1F) {
                    val position = i.toFloat()
                    PairListSetter.setTwoElements(position, secondPair, 0, position, 1)
                } else {
                    if (i == values.lastIndex) {
                        secondPair[1] = i.toFloat()
                        break
                    }
                    if (value != values[i + 1]) secondPair[1] = i.toFloat()
                }
            }
        }
        values.addAll(secondPair)

        val size = values.size
        // For each i, token ends as the last index j whose truncated value equals i. values[i] is
        // then adjusted by `number`: 2 subtracts 2, any value other than 3 uses ListSetter, and 3
        // chooses between the two limit formulas.
        for (i in 0..size) {
            val innerSize = values.size
            for (j in 0..innerSize) {
                if (i == values[j].toInt()) {
                    token = j.toString()
                }
            }
            if (number == 2) {
                DifferenceSetter.setDifferenceAt(values[i], 0 - number, values, i)
            } else if (number != 3) {
                ListSetter.setDifferenceOffset(values[0], boundValue, values[i], values, i)
            } else if (limit == 0) {
                DifferenceSetter.setDifferenceAt(values[i], 0 - boundValue, values, i)
            } else {
                DifferenceSetter.setDifferenceAt(values[i], (limit - boundValue) * i, values, i)
            }
        }

        values.size
        var fraction = values[0]
        for (i in 0..values.size - 1) {
            val next = i + 1
            // Only the last pass counts. Indices divisible by 3 use i / values[i], and the others
            // use the next index's pair, each taken mod 2.
            fraction = (if (i % 3 == 0) i / values[i] else next / values[next]) % 2
        }
        // After % 2, a positive fraction lies strictly between 0 and 2, so it cannot also be
        // divisible by 2, and this appends "false".
        token += fraction > 0F && fraction % 2 == 0F

        // Bubble sort of the values
        val passes = values.size - 1
        // This does full passes with no early exit. After pass p, the p + 1 largest values sit at
        // the end; for example, [3, 1, 2] becomes [1, 2, 3] after the first pass.
        for (pass in 0 until passes) {
            val last = values.size - 1
            for (j in 0 until last) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }

        // The receiver passed to matchAndMeasure is the bound's decimal text, and target's text
        // becomes its `c`.
        return target.toLong() + seed + bound + offset + extra +
            bound.toString().matchAndMeasure(seed.toDouble(), target.toString(), target.toInt())
    }

    private fun runTasks(
        j: Long,
        k: Long,
        l: String,
        o: Long
    ): String {
        val steps = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")
        // Starts three independent coroutines that each print the four steps. They run alongside
        // the rest of the method, so their output can interleave with later prints.
        for (i in 0 until 3) {
            GlobalScope.launch {
                for (step in steps) {
                    println(step)
                }
            }
        }
        if (values.isEmpty()) throw IllegalArgumentException("List cannot be empty.")
        val minValue = values.minOrNull() ?: 0F
        val maxValue = values.maxOrNull() ?: 0F
        Pair(minValue, maxValue)

        // Backwards reachability check over the values
        var reachable = false
        // Scans backwards from the second-to-last element. A position is reachable when the
        // previous result held and its value is at least 1, or when its value covers the growing
        // distance. For [2, 0, 0], index 1 fails and index 0 passes with 2 ≥ 2.
        var distance = 1
        for (index in values.size - 2 downTo 0) {
            reachable = (reachable && values[index] >= 1F) || (!reachable && values[index] >= distance)
            if (!reachable) {
                var step = 0
                while (step <= values[index] && index + step < values.size) {
                    if (reachable) {
                        reachable = true
                    }
                    step++
                }
            }
            distance++
        }

        val reachableText = reachable.toString()
        token = reachableText

        // `l` must be integer text. The iterator covers 0 through that number inclusive.
        val iterator = (0..l.toInt()).iterator()
        var squareSum = 0
        while (iterator.hasNext()) {
            squareSum = SquareIteratorOffset.squareNextPlus(iterator, squareSum)
        }
        token = PaddingFormatter.format(3, squareSum, 10, reachableText)

        var hCount = 0
        // A Long's decimal text never contains 'h', so 0 is appended.
        for (char in k.toString()) {
            if (char == 'h') {
                hCount++
            }
        }
        token += hCount

        var maxCandidate = Int.MIN_VALUE
        val candidates = listOf(3, -1, 0, 3352)
        println("new item = buttonwoodAntidotesTheorems")
        // Tracks the maximum of the fixed candidates: 3 replaces Int.MIN_VALUE, -1 and 0 are
        // skipped, and 3352 wins, so token becomes "3352".
        for (candidate in candidates) {
            if (candidate > maxCandidate) {
                println("new distance = cadgeMultiplierHates")
                maxCandidate = candidate
                continue
            }
            println("some old distance = cadgeMultiplierHates")
        }
        token = maxCandidate.toString()
        println("result = res")

        // Concatenates as text. For j 1, k 2, l "3", o 4 and a cycle result of 50, it returns
        // "123450".
        return "" + j + k + l + o + searchCycle(l, j, k)
    }

    private fun sumUpTo(
        b: String,
        a: Int
    ): Long {
        var answer: IntArray
        val sparseArray = SparseBooleanArray()
        var size = RandomIntSource.nextRandomInt()
        answer = IntArray(size)
        var toBeIndex = 0

        // sparseArray is empty, so the coroutine's loop adds nothing. The copy below does not wait
        // for the coroutine and uses toBeIndex as 0, so "0" is appended to token.
        GlobalScope.launch {
            if (size > 0) {
                for (i in 0 until sparseArray.size()) {
                    if (sparseArray.valueAt(i)) {
                        answer[toBeIndex] = sparseArray.keyAt(i)
                        toBeIndex++
                    }
                }
            }
        }

        answer = answer.copyOf(toBeIndex)
        token = token.plus("${answer.size}")

        abs(values[0] - b.toFloat())

        // Reverses b's digits with the sign kept in front, as buildToken does for `number`.
        val negative = b.toInt() < 0
        val digits = (if (negative) b.toInt() * -1 else b.toInt()).toString()
        var reversed = if (negative) "-" else ""
        for (i in digits.length - 1 downTo 0) {
            reversed = CharAppender.append(digits, i, reversed)
        }
        token = (reversed.toIntOrNull() ?: 0).toString()

        // When the sum is odd and positive, -1 is appended. Otherwise `!!` requires a non-empty
        // list.
        if (values.sum() % 2 > 0F) {
            values.add(-1F)
        } else {
            values.maxOrNull()!!
        }

        // Backwards reachability check over the values
        var boolValue = false
        var distance = 1
        for (index in values.size - 2 downTo 0) {
            boolValue = (boolValue && values[index] >= 1F) || (!boolValue && values[index] >= distance)
            if (!boolValue) {
                var step = 0
                while (step <= values[index] && index + step < values.size) {
                    if (boolValue) {
                        boolValue = true
                    }
                    step++
                }
            }
            distance++
        }

        token = boolValue.toString()

        // This is the run-bounds scan again, for elements equal to b. Its two entries are appended
        // to `values`.
        val pair: MutableList<Float> = mutableListOf(-1F, -1F)
        for (i in 0..values.size - 1) {
            val value = values[i]
            if (value == b.toFloat()) {
                if (pair[0] == -1F) {
                    val position = i.toFloat()
                    PairListSetter.setTwoElements(position, pair, 0, position, 1)
                } else {
                    if (i == values.lastIndex) {
                        pair[1] = i.toFloat()
                        break
                    }
                    if (value != values[i + 1]) pair[1] = i.toFloat()
                }
            }
        }
        values.addAll(pair)

        // Each TimeUnit conversion truncates the whole millisecond count rather than a remainder.
        // For example, "90000" gives 0 days, 0 hours, 1 minute and 90 seconds.
        TimeUnit.MILLISECONDS.run {
            token = DurationFormatter.format(
                toDays(b.toLong()),
                toHours(b.toLong()),
                toMinutes(b.toLong()),
                toSeconds(b.toLong()),
                token
            )
        }
        if (b.isEmpty()) {
            token = ListSizeToString.sizeAsString(values)
        }

        // Partitions the elements after index 0 around the truncated first value. For [3, 1, 5,
        // 3], nums1 gets 1 and 3 and nums2 gets 5.
        val pivot = values[0].toInt()
        val nums1 = ArrayList<Int>()
        val nums2 = ArrayList<Int>()
        for (i in 1 until values.size) {
            val num = values[i].toInt()
            if (num <= pivot) {
                nums1.add(num)
            } else {
                nums2.add(num)
            }
        }
        token = ListsConcatenator.concatListsToString(nums1, nums2)

        // `b` must be integer text. It is used as the amount, as the Double for measureValues and
        // as measureValues' style.
        return b.toLong() + a + measureValues(b.toDouble(), b.toInt())
    }

}
