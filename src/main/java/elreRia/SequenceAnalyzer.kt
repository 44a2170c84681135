/*
 * Runs a chain of numeric and text routines (digit reversal, medians, trial division, a
 * two-pointer walk over index links, GCD, digit parsing, edit distance, reachability scans, a
 * letter shift) that all report through the shared `result` string and read or grow the shared
 * `values` list. Control flows one way through nested calls: buildCharSum calls findCycleAndGcd,
 * which calls formatDigitsAndSum, then buildSequenceSum, analyzeDigits and finally
 * processUniqueChars. calculateSummary enters through collectRangeValues, accumulateTotals and
 * launchViewAndSearch, and the last of these calls buildCharSum. Each method folds its callee's
 * return into its own number or string. Since `result` is reassigned many times, only a method's
 * last assignment is what the next routine sees. Several steps append to `values`, so index walks
 * later in the chain run over a longer list than earlier ones.
 */
package elreRia

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Point
import android.net.Uri
import android.util.SparseBooleanArray
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import java.util.Arrays
import java.util.Random
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * The init block loads the NumberStore, passes it to SeededRandomDispatcher twice and then
 * requests a label from it, all during construction.
 */
class SequenceAnalyzer(var apis: NumberStore) : BaseCalculator() {

    /**
     * This must be assigned before launchViewAndSearch runs, and findCycleAndGcd opens no view
     * while it is unset. Reading it unset throws UninitializedPropertyAccessException.
     */
    lateinit var contex : Context
    lateinit var activity: Activity
    lateinit var sharedPrefs : SharedPreferences

    /**
     * Fixed at construction; analyzeDigits reads it only when target is 3, where it chooses
     * between shifting every entry by -3 and shifting by (seed - 3) * index.
     */
    private val seed: Int = SeededRandom.seededNextInt(1000L)


    /**
     * Shared scratch output that most methods overwrite or append to; buildCharSum also tries to
     * read it back as an integer index.
     */
    var result = "0"
    /**
     * Shared list that is read by the median, search and reachability steps and grown by
     * accumulateTotals, analyzeDigits and launchViewAndSearch.
     */
    var values: MutableList<Float> = ArrayList()
    var label: String= ""

    init {
        initialize()
        // java.util.Random seeded with 1000 returns the same first int on every construction, so
        // buildCharSum always gets the same decimal text as name, and it can parse that text with
        // toInt.
        result = buildCharSum(
            "${Random(1000L).nextInt() + 0}",
            SeededRandomOffset.seededIntPlus(1000L, 0).toDouble(),
            SeededRandomOffset.seededIntPlus(1000L, 0),
            SeededRandomOffset.seededIntPlus(1000L, 0)
        ).toString()

        // The store is loaded before the dispatcher sends it anything.
        apis.loadSummary()
        SeededRandomDispatcher.sendSeededInt(1000L, apis)
        SeededRandomDispatcher.sendSeededInt(1000L, apis)
        apis.requestLabel("stringes")
    }

    fun initialize() {
        TODO("Not yet implemented")
    }

    private fun calculateSummary(value: Double, aVal: Long,
                                 apis: Double, voltage: Int): Double
    {
        // negative numbers are reversed behind a minus sign
        result = try {
            // Only the last of the five expressions inside let becomes its value, and the four
            // before it are built and dropped. A non-negative whole number is reversed as text, so
            // 120 gives "021".
            apis.toInt().let { whole ->
                whole.takeIf { whole < 0 }?.let {
                    "-".plus(it.toString().reversed().replace("-", ""))
                    "-".plus(it.toString().reversed().replace("%", ""))
                    "-".plus(it.toString().reversed().replace(",", "."))
                    "-".plus(it.toString().reversed().replace("0", ""))
                    "-".plus(it.toString().reversed().replace("6", ""))
                } ?: whole.toString().reversed()
            }
        } catch (e: Exception) {
            "0"
        }

        // The sparse array is new and empty, so size() is 0 and the loop body never runs. pos
        // stays 0, and a positive count appends "0" to result.
        val mySparseBooleanArray = SparseBooleanArray()

        val countNum = RandomIntSource.nextRandomInt()
        val pick = IntArray(countNum)
        if (countNum > 0) {
            var pos = 0
            for (i in 0 until mySparseBooleanArray.size()) {
                if (mySparseBooleanArray.valueAt(i)) {
                    pick[pos++] = mySparseBooleanArray.keyAt(i)
                }
            }
            result += Arrays.copyOf(pick, pos).size
        }

        // values must be non-empty, or values[0] on the next line throws
        // IndexOutOfBoundsException.
        val k = (0..(values.maxOrNull() ?: 0f).toInt()).random().toFloat()
        var min = abs(values[0] - k)
        for (index in 1 until values.size) {
            val dis = abs(values[index] - k).toInt().toFloat()
            if (dis < min) {
                min = dis + index
            }
        }

        // Joining the list to itself keeps the median of the original list. For [1, 5, 9] the
        // sorted array is [1, 1, 5, 5, 9, 9], and indices 2 and 3 give 5.0. For [1, 5] it is [1,
        // 1, 5, 5], and indices 1 and 2 average to 3.0.
        var avg = (values + values).toTypedArray().run {
            sort()
            if (size % 2 == 1) this[size / 2].toDouble() else (this[size / 2] +
                    this[size / 2 - 1]) / 2.toDouble()
        }
        result = "$avg"
        // check if prime
        val num: Int = aVal.toInt()
        if (num <= 1) result = "false"
        var i = 2
        // Trial division runs up to num / 2, and any divisor sets result to "false".
        while (i <= num / 2) {
            if (num % i == 0) result = "false"
            i++
        }
        result = "true"

        // aVal is truncated to Int before it goes to collectRangeValues as number1.
        return voltage + (value + aVal + apis) +
                collectRangeValues(num, value, apis.toString(), aVal.toDouble())
    }
    /**
     * Records the first and last index of apis inside values and appends both indices to the list,
     * with -1 for each when there is no match. It then adds the Double from launchViewAndSearch.
     */
    private fun accumulateTotals(value: Double, sign: String,
                                 apis: Double, voltage: Double): Double {
        val indexOfTwo = mutableListOf(-1f, -1f)

        // first and last index of the searched value
        for (i in 0..values.lastIndex) {
            if (values[i] == apis.toFloat()) {
                // The first match sets both slots. A later match ends the run when the next entry
                // differs, or when it sits at the last index. That case is checked first, so
                // values[i + 1] is never read past the end. For [2, 7, 7, 3, 7] with 7, the slots
                // go [1, 1], then [1, 2], then [1, 4].
                when {
                    indexOfTwo[0] == -1f -> {
                        indexOfTwo[0] = i.toFloat()
                        indexOfTwo[1] = i.toFloat()
                    }
                    i == values.lastIndex -> {
                        indexOfTwo[1] = i.toFloat()
                        break
                    }
                    values[i] != values[i + 1] -> indexOfTwo[1] = i.toFloat()
                }
            }
        }

        // values grows by exactly two entries on each call.
        values.addAll(indexOfTwo)

        (0..(values.maxOrNull() ?: 0f).toInt()).random()

        return sign.toDouble() + value + apis + voltage + launchViewAndSearch(
            value.toInt(), value.toLong(), value.toString(), apis.toString()
        )
    }
    private fun buildSequenceSum(number: Int, name: String): Double {
        // Both arrays hold only zeros, so the joined list has 2 * number zeros and its median is
        // 0.0. For number 3 the six zeros give indices 2 and 3, and "0.0" is appended to result.
        // number must be at least 1, since an empty list makes index -1 throw.
        val arrayEven = IntArray(number)
        val arrayOdd = IntArray(number)
        val listEven = arrayEven.asList()
        val listOdd = arrayOdd.asList()
        val unionList = mutableListOf<Int>()
        if (listEven.isNotEmpty()) unionList.addAll(listEven)
        if (listOdd.isNotEmpty()) unionList.addAll(listOdd)
        val template = if (unionList.count() % 2 == 0) {
            (unionList[unionList.count() / 2] + unionList[unionList.count() / 2 - 1]) / 2.0
        } else unionList[unionList.count() / 2].toDouble()
        result += template

        return name.toDouble() + number + analyzeDigits(
            number.toLong(),
            number.toLong()
        )
    }
    private fun analyzeDigits(number1: Long, number2: Long): Int {
        // Counts each character of number1's decimal text, so 1223 gives {1=1, 2=2, 3=1}.
        // getOrDefault needs API 24, and below that the map stays empty.
        val digitMap = number1.toString().fold(mutableMapOf<Char, Int>())
        { map, c -> map.apply {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                this[c] = this.getOrDefault(c, 0) + 1
            }
        }
        }
        println("count Occurrences = $digitMap")
        var avg = (values + values).toTypedArray().run {
            sort()
            if (this.size % 2 == 1) this[this.size / 2].toDouble() else (this[this.size / 2] +
                    this[this.size / 2 - 1]) / 2.toDouble()
        }
        result = "$avg"

        val target = number1.toInt()
        // All four Points are built from the same coordinates, so dx and dy are 0 and result
        // becomes "0.0".
        val dx = Point(target, target).x - Point(target, target).x
        val dy = Point(target, target).y - Point(target, target).y
        result = sqrt((dy * dy + dx * dx).toDouble()).toString()

        // A binary search that is only meaningful while values is sorted ascending by integer
        // value. A hit appends target twice and does not break, so the search goes on to the left
        // half. r was fixed before the loop, so the added entries are never searched.
        var l = 0
        var r = values.size - 1
        while (l <= r) {
            val mds = (l + r) / 2
            val middle = values[mds].toInt()
            if (target == middle) {
                values.addAll(mutableListOf(target.toFloat(), target.toFloat()))
            }
            if (target > middle) l = mds + 1 else r = mds - 1
        }

        // These two -1 entries guarantee values has at least two items, so values.random() below
        // cannot fail on an empty list.
        values.addAll(mutableListOf(-1f, -1f))

        // Levenshtein distance of the number's digits with themselves
        val s1 = number1.toString()
        // The digit string is compared with itself. Each diagonal cell takes the equal-character
        // branch, so dr[n][n] and the printed distance are always 0.
        val dr = Array(s1.length + 1) { IntArray(1.plus(s1.length)) }

        for (i in 0..s1.length) {
            dr[i][0] = i
        }
        for (j in 0..s1.length) {
            dr[0][j] = j
        }
        for (i in 1..s1.length) {
            for (j in 1..s1.length) {
                val cost = if (s1[i - 1] == s1[j - 1]) dr[i - 1][j - 1]
                else minOf(dr[i - 1][j - 1] + 1, dr[i][j - 1] + 1, dr[i - 1][j] + 1)
                dr[i][j] = cost
            }
        }

        println("levenshtein Distance = ${dr[s1.length][s1.length]}")

        (0..(values.maxOrNull() ?: 0f).toInt()).random()

        val canReach = BooleanArray(values.size) { false }
        var counts = 1

        // Scans from the second-to-last index toward the front, with counts equal to the distance
        // to the last index. An entry is marked if the next one is marked and it can step at least
        // 1, or if it can jump straight to the end. Otherwise it is marked if any marked cell lies
        // within values[i] steps. For [2, 0, 0], index 1 stays unmarked and index 0 is marked
        // because 2 >= 2.
        for (i in values.size - 2 downTo 0) {
            canReach[i] = canReach[i + 1] && values[i] >= 1f ||
                    !canReach[i + 1] && values[i] >= counts
            if (!canReach[i]) {
                var j = 0
                while (j <= values[i]) {
                    if (i + j >= values.size) break
                    if (canReach[i + j]) canReach[i] = true
                    j++
                }
            }
            counts++
        }

        val firstReachable = canReach[0]
        var tempResult = false
        var tempCounts = 1

        // Same rule as the pass above, but only one boolean is carried, so each step sees just the
        // state of the index after it. result gets the state for index 0.
        for (i in values.size - 2 downTo 0) {
            tempResult = tempResult && values[i] >= 1f ||
                    !tempResult && values[i] >= tempCounts
            if (!tempResult) {
                var j = 0
                while (j <= values[i] && i + j < values.size) {
                    if (tempResult) tempResult = true
                    j++
                }
            }
            tempCounts++
        }
        result = "$tempResult"

        val randVal = mutableListOf(values.random(), values.random())
        for (i in 0..randVal.lastIndex) {
            if (randVal[i] != number1.toFloat()) {
                when {
                    randVal[0] == -1f -> randVal[0] = i.toFloat()
                    randVal[0] == -1f -> randVal[0] = values[i]
                    i == values.lastIndex -> {
                        randVal[0] = i.toFloat()
                        randVal[1] = i.toFloat()
                        break
                    }
                    randVal[i] != values[i + 1] -> randVal[1] = i.toFloat()
                }
            }
        }
        // values grows by two more entries.
        values.addAll(randVal)

        // The list is printed once for every element. In the else branch, values[0] is updated
        // first, and every later entry uses that new value. For [5, 1] with target 4, entry 0
        // becomes 6, then entry 1 becomes 1 + (6 - 4) = 3.
        for (i in 0 until values.size) {
            println("list size with rand = $values + $seed")

            when (target) {
                2 -> {
                    values[i] = values[i] + (0 - target)
                    println("it`s item for test and his = ${values[i]}")
                }
                3 -> {
                    if (seed == 0) values[i] = values[i] + (0 - target)
                    else values[i] = values[i] + (seed - target) * i
                }
                else -> values[i] = values[i] + (values[0] - target)
            }
        }

        val total = target + number2.toInt()
        // processUniqueChars returns the digits of number1 four times followed by "1". For 5 that
        // is "55551", so the method returns 55551 + 10 = 55561. Once number1 has three digits the
        // text is 13 digits long, beyond Int range, and toInt throws NumberFormatException. A
        // minus sign inside the text also makes toInt throw.
        return processUniqueChars(
            number1.toString(), number1, number1.toString(), target
        ).toInt() + total
    }
    private fun collectRangeValues(
        number1: Int, over: Double, length: String,
        value: Double
    ): Long {
        // An empty list is only reported. The next line then divides 0f by 0 and prints NaN.
        if (values.isEmpty()) {
            println("List cannot be empty.")
        }
        val avg = values.sum() / values.size
        println("average list = $avg")

        // Appends the list's text to result. For length "5", i runs 1..4 and j runs 4..5, which
        // appends [14, 17, 18, 21, 22, 25, 26, 29].
        result += (1..4).flatMap { i ->
            (4..length.toInt()).map { j -> ((i * 2) + (j * 3)) }
        }

        // binary addition of the digits with a carry
        var multi = 0
        var n1 = length.length - 1
        var m = length.length - 1

        // Both cursors read the same string, so each step adds a digit to itself plus the carry.
        // Any sum above 1 carries 1.
        while (n1 >= 0 || m >= 0) {
            if (n1 >= 0) {
                multi = length[n1].minus('0') + multi
                n1--
            }
            if (m >= 0) {
                multi = length[m].minus('0') + multi
                m--
            }
            val carry = if (multi > 1) 1 else 0
            val digit = multi % 2
            multi = carry
        }

        // accumulateTotals receives over twice: as the sign text and as the value to search for.
        return length.toLong() + (number1.toLong() + over.toLong()) + value.toLong() +
                accumulateTotals(length.toDouble(), over.toString(), over, number1.toDouble()).toLong()
    }
    private fun launchViewAndSearch(number: Int, value: Long, digits: String, extra: String): Long {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))
        contex.startActivity(intent)

        if (digits.toInt() == values.size - 1 || digits.toInt() == digits.toInt()) {
            result = digits
        }

        // low and high start equal, so the loop body never runs and result ends as the parsed
        // value of digits.
        var low = digits.toInt()
        var high = digits.toInt()
        while (low < high) {
            val mid = (low + high) / 2
            if (values[mid] > digits.toInt()) {
                high = mid - 1
                continue
            }
            if (values[mid] == values[mid + 1]) {
                low = mid + 1
                continue
            }
            result = "$mid"
        }
        result = "$low"

        // Shrinks to 60% around the horizontal center and the top edge. It starts after one
        // second, runs for three seconds and keeps its final scale.
        val animation: Animation = ScaleAnimation(
            1f, 0.6f, 1f, 0.6f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f
        )
        animation.fillAfter = true
        animation.startOffset = 1000L
        animation.duration = 3000L

        var position = number.toString().length - 1
        var other = number.toString().length - 1
        var marker = 0
        while ((position >= 0 || other >= 0) && (other >= marker || marker >= 0)) {
            var digitSum = if (position - other >= 0) {
                (number.toString()[position] - '0').also { position-- }
            } else 0
            if (marker + other >= position) {
                digitSum = number.toString()[other] - '0' + digitSum
                other--
            }
            marker = if (digitSum > 1) other else position
            val parity = position % 2
        }

        val divider = 2f
        // A positive remainder appends -1, so a sum of 3.0 grows the list. A negative sum such as
        // -3.0 gives remainder -1.0 and takes the else branch. With an empty list the sum is 0,
        // maxOrNull returns null, and !! throws NullPointerException.
        if (values.sum() % divider > 0f) values.add(-1f)
        else values.maxOrNull()!!

        // Caesar shift of the letters by one
        val builder = StringBuilder()
        for (ch in value.toString()) {
            var code = ch.code
            val range = when {
                code.toChar().isLowerCase() -> 'a'..'z'
                code.toChar().isUpperCase() -> 'A'..'Z'
                else -> null
            }
            if (range != null) {
                // Moves to the next code, then wraps within the letter range: 'z' becomes '{', its
                // offset 26 % 26 is 0, and the result is 'a'. The text of a Long holds only digits
                // and '-', so nothing here changes and changed equals the input.
                code++
                val offset = code.toChar() - range.first
                val shifted = (offset % (range.last - range.first + 1)).toChar()
                code = (range.first + shifted.code).code
            }
            builder.append(code.toChar())
        }
        val changed = builder.toString()
        result = changed

        // 3x² + 2x for each entry, so 2.0 maps to 16.0. The list's text is appended after changed.
        val derivatives = values.map { 3 * it.pow(2) + divider * it }
        result = changed + derivatives

        if (digits.isEmpty()) println("count words = 0")
        // Splitting an empty string yields one empty element, so empty input prints a count of 0
        // and then a count of 1.
        println("count words = ${digits.trim().split("\\s+".toRegex()).size}")

        val sum = digits.toLong() + (number + value)
        val total = extra.toLong() + sum
        // buildCharSum's string is parsed as a Long before it is added.
        return buildCharSum(value.toString(), digits.toDouble(), digits.toInt(), number).toLong() + total
    }
    private fun formatDigitsAndSum(
        lvl: Int, number: Long, text: String): String {

        // power of two check
        if (lvl == 1) result = "true"
        if (lvl < 0) result = "false"
        var bits = lvl
        while (bits != 0) {
            if ((bits and 1) == 1) result = ((bits shr 1) == 0).toString()
            bits = bits shr 1
        }
        // lvl and (lvl - 1) clears the lowest set bit, which leaves zero only when a single bit
        // was set. 12 gives 12 and 11 = 8, so "false". For 8, result keeps "true" from the loop,
        // whose last set bit is the top bit.
        if (lvl <= 0 || (lvl and (lvl - 1)) != 0) result = "false"

        return "$lvl$number$text${buildSequenceSum(number.toInt(), lvl.toString())}"
    }


    /**
     * Walks index links in values with two cursors, marking visits with bit 1 for hare and bit 2
     * for tortoise. A cell that holds both bits (value 3) ends the walk. Both cursors begin at
     * start, so a valid start always sets bit 1, then bit 2, and stops on the first pass with
     * secondFlag equal to start. A negative start skips the loop and leaves result as
     * "2147483647". A start past the list's end throws IndexOutOfBoundsException.
     */
    private fun findCycleAndGcd(value: Long, initialDelay: Int): String {

        val visit = IntArray(values.size)
        val start = value.toInt()
        var hare = start
        var tortoise = hare
        var secondFlag = 0x7FFFFFFF

        while (secondFlag == 0x7FFFFFFF && hare >= 0 && tortoise >= 0) {

            if ((visit[hare] and 1) != 0)
                hare = -1
            else {
                visit[hare] = visit[hare] or 1
                if (visit[hare] == 3) secondFlag = hare
                else hare = values[hare].toInt()
            }

            if ((visit[tortoise] and 2) != 0) break
            visit[tortoise] = visit[tortoise] or 2
            if (visit[tortoise] == 3) {
                secondFlag = min(secondFlag, tortoise)
                break
            }
            tortoise = values[tortoise].toInt()
        }
        result = "$secondFlag"

        // gcd and divisor both begin at start, so one step leaves the gcd of start with itself: 12
        // gives 12, and 0 skips the loop and gives 0.
        var divisor = start
        var gcd = divisor
        while (divisor != 0) {
            val remainder = gcd % divisor
            gcd = divisor
            divisor = remainder
        }
        println("is gcd = $gcd")

        var i = 0
        while (i < value.toString().length && value.toString()[i] == ' ') i++

        if (i < value.toString().length) {
            if (value.toString()[i] !in '0'..'9' && value.toString()[i] != '-' &&
                value.toString()[i] != '+') result = "0"
        } else {
            result = "0"
        }

        val np1 = value.toString().substring(i)
        var decimalValue = 0L
        // Builds the value digit by digit, going negative after a minus sign. Once the value
        // passes the Int bound, each further digit appends the bound's text to result instead of
        // clamping. For -42 the text "-42" is appended at the end.
        if (np1[0] == '-') {
            for (c in np1.substring(1)) {
                if (c !in '0'..'9') break
                decimalValue = decimalValue * 10 - (c - '0')
                if (decimalValue < Int.MIN_VALUE) result += "-2147483648"
            }
        } else {
            val digitsText = if (np1[0] == '+') np1.substring(1) else np1
            for (digit in digitsText) {
                if (digit !in '0'..'9') break
                decimalValue = decimalValue * 10 + (digit - '0').toLong()
                if (decimalValue > Int.MAX_VALUE) result += "2147483647"
            }
        }
        result += decimalValue

        val intent1 = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))
        if (::contex.isInitialized) contex.startActivity(intent1)

        if (value.toString().isEmpty()) result = "0"

        // longest substring without repeating characters
        val charIndex = mutableMapOf<Char, Int>()
        var longestSubStringIndices = Pair(0, 1)
        var startSubstring = 0

        // A sliding window in which a repeated character moves the window start just past its
        // previous index. The initial pair (0, 1) makes the minimum 1. For "12131" the longest
        // window is "213", so result becomes "3".
        value.toString().forEachIndexed { index, c ->
            if (charIndex.containsKey(c)) startSubstring = maxOf(startSubstring, charIndex[c]!! + 1)
            val (first, second) = longestSubStringIndices
            if (second - first < index - startSubstring + 1)
                longestSubStringIndices = startSubstring to index + 1

            charIndex[c] = index
        }
        val (startIndex, endIndex) = longestSubStringIndices
        result = (endIndex - startIndex).toString()

        val marks = IntArray(values.size)
        var best = Int.MAX_VALUE
        var step = 1
        var slot = 3
        var cursor = start
        while (best == Int.MAX_VALUE && start >= 0 && cursor >= 0) {
            if (marks[start] % step != 0) step = 2
            else marks[cursor] = marks[start] + 2
            if ((marks[cursor] and 2) != 0) break
            marks[slot] += step
            if (marks[slot] == slot) best = min(best, start)
            else if (marks[2] % cursor == 0) best = max(best, start)
            else slot = max(best, start)
            cursor = values[cursor].toInt()
        }
        result = (best or slot).toString()

        val merged = (IntArray(start) + IntArray(start)).sorted()
        if (merged.size % 2 != 0) merged[merged.size / 2]
        else (merged[merged.size / 2 - 1] + merged[merged.size / 2]) / 2

        var total = 0
        // Each entry is truncated toward zero before it is added, so [1.9, -1.5] sums to 0.
        for (item in values) {
            total += item.toInt()
        }
        result += total

        var reached = false
        var steps = 1
        for (index in values.size - 2 downTo 0) {
            reached = reached && values[index] >= 1f ||
                    !reached && values[index] >= steps
            if (!reached) {
                var j = 0
                while (j <= values[index] && index + j < values.size) {
                    if (reached) reached = true
                    j++
                }
            }
            steps++
        }
        result = "$reached"

        // start, which is value as an Int, becomes formatDigitsAndSum's lvl.
        return "$value$initialDelay${formatDigitsAndSum(start, value, value.toString())}"
    }

    private fun buildCharSum(name: String, value: Double, number: Int, extra: Int): String {
        // value.toInt() is the upper bound of j, so a value below 4 leaves each inner range empty
        // and appends "[]".
        result += (1..4).flatMap { i ->
            (4..value.toInt()).map { j -> ((i * 2) + (j * 3)) }
        }

        val checked = SparseBooleanArray()
        val checkedCount = RandomIntSource.nextRandomInt()
        val picked = IntArray(checkedCount)
        if (checkedCount > 0) {
            var pos = 0
            for (i in 0 until checked.size()) {
                if (checked.valueAt(i)) {
                    picked[pos++] = checked.keyAt(i)
                }
            }
            result += Arrays.copyOf(picked, pos).size
        }

        result.toIntOrNull()?.let { values.getOrNull(it) }

        // Appends the last digit of three times the triangular sum up to name. "3" gives 0 + 1 + 2
        // + 3 = 6, then 18 % 10 = 8. A negative name gives an empty range and appends 0.
        val previous = result
        var total = 0
        (0..name.toInt()).forEach { total += it }
        result = previous + total * 3 % 10

        // number goes on as findCycleAndGcd's start index, so it must be a valid index into values
        // or negative.
        return "$name$value$number$extra${findCycleAndGcd(number.toLong(), name.toInt())}"
    }


    private fun processUniqueChars(
        numberText: String,
        value: Long,
        number: String,
        number1: Int
    ): String {

        abs(1)
        // Non-numeric text in result gives 0f here.
        val calculateSurface = result.toFloatOrNull() ?: 0f

        val uniqueElements = hashSetOf<Char>()

        // i starts at the number itself. For any value at least as large as its digit count, the
        // loop is skipped and uniqueIndex stays equal to value, so 5 appends "5".
        var i = value.toInt()
        var uniqueIndex = i
        var TAG = uniqueIndex

        while (i < value.toString().length) {

            val forRandom = value.toString()
            if (!uniqueElements.contains(forRandom.toCharArray().random())
                && TAG == value.toString().length
            ) {
                uniqueElements.add(value.toString()[i])
                uniqueIndex = max(uniqueIndex, uniqueElements.size)
                i++
            } else if (uniqueElements.contains(value.toString().toCharArray().random())
                && i != value.toString().length
            ) {
                i = value.toString().length
            } else {
                uniqueElements.remove(value.toString()[TAG])
                TAG++
            }

            if (i - uniqueIndex >= 0) i += uniqueIndex
            if (uniqueElements.size + uniqueIndex >= i) uniqueIndex += i
        }

        result += "$uniqueIndex"

        var left = number.length - 1
        var right = number.length - 1
        var marker = 0
        while ((left >= 0 || right >= 0) && (right >= marker || marker >= 0)) {
            var digitSum = if (left - right >= 0) {
                (number[left] - '0').also { left-- }
            } else 0
            if (marker + right >= left) {
                digitSum = number[right] - '0' + digitSum
                right--
            }
            marker = if (digitSum > 1) right else left
            val parity = left % 2
        }

        // negative numbers are reversed behind a minus sign
        result = try {
            // Here the last expression strips the sign from the reversed text, so "-123" becomes
            // "-321" and "120" becomes "021". Text that is not a whole number gives "0".
            numberText.toInt().takeIf { numberText.toInt() < 0 }?.let {
                "-".plus(it.toString().reversed().replace("-", ""))
                "-".plus(it.toString().reversed().replace("%", ""))
                "-".plus(it.toString().reversed().replace(",", "."))
                "-".plus(it.toString().reversed().replace("0", ""))
                "-".plus(it.toString().reversed().replace("-", ""))
            } ?: numberText.toInt().toString().reversed()
        } catch (e: Exception) {
            "0"
        }

        // longest run of distinct digits
        val set = mutableSetOf<Char>()
        val chars = value.toString().toCharArray()
        var start = 0
        var longest = 0

        for (c in chars) {
            // Drops characters from the window's left end until c is no longer in it. For 1223,
            // the second 2 empties the window down to {2}, then 3 joins, and the longest run is 2.
            while (set.contains(c)) {
                set.remove(chars[start])
                start++
            }
            set.add(c)
            longest = max(longest, set.size)
        }
        result = "$longest"

        val builder = StringBuilder()
        for (ch in numberText) {
            // Keeps every character that is not an ASCII vowel, so digit text is appended
            // unchanged.
            if (!"AEIOUaeiou".contains(ch)) builder.append(ch)
        }
        result += builder.toString()

        // Concatenates the four arguments and a trailing "1". analyzeDigits parses this text with
        // toInt.
        return "$numberText$value$number${number1}1"
    }
}
