/*
 * Runs a chain of numeric and string routines over one shared float list, values, and one shared
 * result string, output. Each routine folds its arguments into a result and hands reworked
 * arguments to the next, along transformAndSum → sortedPairSum → permutationReport → medianSum →
 * combineValues → calculateTotal → buildLabel → primeAndSum → randomDistanceSum → digitsSum, and
 * init enters that chain at primeAndSum. The routines sort values in place, append to it and index
 * into it, so each step depends on what earlier steps left there, and many steps need values to be
 * non-empty or long enough for fixed indices. Almost every step rewrites output, so after a call
 * it holds whatever the last write put there. Several steps also start coroutines or a timer that
 * keep running after the method returns.
 */
package braleLor

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Point
import android.os.Build
import android.os.CountDownTimer
import android.util.SparseBooleanArray
import elreRia.AbsoluteDifference
import elreRia.Atan2Scaler
import elreRia.AverageFormatter
import elreRia.CharCodeOffset
import elreRia.CharRangeModulo
import elreRia.CharacterIntMapPutter
import elreRia.CosineScaler
import elreRia.DigitCharAppender
import elreRia.DigitCountOffset
import elreRia.DoubleDigitAppender
import elreRia.DoubleDigitCounter
import elreRia.DoubleDigitDiff
import elreRia.DoubleParseSummer
import elreRia.DroppedListIterator
import elreRia.FloatListInserter
import elreRia.SineScaler
import elreRia.IntDigitCounter
import elreRia.IntRangeIteratorFactory
import elreRia.IoScopeFactory
import elreRia.SquareIteratorOffset
import elreRia.ListFactory
import elreRia.ListScaledGetter
import elreRia.ListMiddleGetter
import elreRia.ListOffsetGetter
import elreRia.ListSizeModulo
import elreRia.ListSizeOffset
import elreRia.DifferenceSetter
import elreRia.LongDigitDiff
import elreRia.PaddingFormatter
import elreRia.PairListSetter
import elreRia.ParsedDivideOffset
import elreRia.ParsedLongSum
import elreRia.PermutationInserter
import elreRia.PrintAndNewBuilder
import elreRia.QuotientAppender
import elreRia.RandomIntSource
import elreRia.RegexSplitCountFormatter
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SeededRandomString
import elreRia.ThreadTaggedJoiner
import elreRia.ThreadTagAppender
import elreRia.CharAppender
import java.util.Random
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Keeps the TarotStore passed to the constructor in apis. Construction runs the init block below,
 * which sets output from primeAndSum before it makes any call on apis.
 */
class ListCalculator(var apis: TarotStore) : BaseCalculator() {

    /**
     * These are lateinit, so reading any of them before a caller assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences

    private val timeoutMs = SeededRandom.seededNextInt(1000L)
    /**
     * Shared result text, starting at "0". Methods either replace it or append to it with +=, so
     * its value depends on the order of the whole call chain.
     */
    var output = "0"
    /**
     * Shared working list. Methods sort it in place and append to it between reads. Calls such as
     * random(), first() and values[0] throw on an empty list, so most methods expect at least one
     * element.
     */
    var values: MutableList<Float> = ArrayList()
    var note = ""

    init {
        notImplemented()
        // java.util.Random with the fixed seed 1000L returns the same first nextInt() on every
        // run, and the other arguments use the same seed. primeAndSum writes output many times,
        // but this assignment runs after it returns, so output ends as the decimal text of its
        // Long result.
        output = primeAndSum(

            Random(1000L).nextInt() + 1,

            SeededRandomOffset.seededIntPlus(1000L, 1),

            SeededRandomString.seededIntAsString(1000L, 1).toLong(),

            SeededRandomOffset.seededIntPlus(1000L, 1)

        ).toString()

        apis.loadLabels()
        apis.loadLabels()
        // The calls on apis run in this order: loadLabels twice, then the dispatch with the same
        // 1000L seed, then loadLabels once more.
        TarotSeedDispatcher.seedAndDispatch(1000L, apis)
        apis.loadLabels()
    }

    private fun calculateTotal(start: Int, speed: Double, distancePerUpdate: Int): Double {

        // values.random() throws NoSuchElementException when values is empty.
        val shape = mutableListOf(
            values.random(),
            values.random()
        )
        // shape has exactly two slots, so this loop makes two passes. Only entries that differ
        // from start are considered: a -1 in slot 0 is replaced by the index, and otherwise slot 1
        // may take the index. The check values[i + 1] needs values to have more than i + 1
        // entries.
        for (i in shape.indices) {
            if (shape[i] != start.toFloat()) {
                if (shape[0] == (-1).toFloat()) {
                    shape[0] = i.toFloat()
                } else if (shape[0] == (-1).toFloat()) {
                    DifferenceSetter.setDifferenceAt(values[i], i, shape, 0)
                } else if (i == values.lastIndex) {
                    PairListSetter.setTwoElements(i.toFloat(), shape, 0, i.toFloat(), 1)
                    break
                } else if (shape[i] != values[i + 1]) {
                    shape[1] = i.toFloat()
                }
            }
        }

        // values grows by two entries on every call.
        values.addAll(shape)

        val list = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")
        // launch returns at once, so the three coroutines run on GlobalScope independently of this
        // method. Each one prints the four labels with 5 s between them and is not cancelled by
        // anything here.
        for (i in 0 until 3) {
            GlobalScope.launch {
                println("${StringBuilder().append(Thread.currentThread()).append(" has started")}")
                list.forEach {
                    println(ThreadTaggedJoiner.joinWithThread(StringBuilder(), " - ", it))
                    delay(5000L)
                }
            }
        }


        val s = speed.toString()

        // Strips empty bracket pairs and then recurses until a pass removes nothing, so nested
        // pairs disappear. For example, "({})" loses "{}" to become "()", which the next pass
        // removes, giving "".
        fun removeEmpties(item: String): String {
            val stripped = item.replace("()", "")
                    .replace("{}", "")
                    .replace("[]", "")

            if (stripped.length == item.length) {
                return stripped
            } else {
                return removeEmpties(stripped)
            }
        }

        val cleaned = removeEmpties(s)

        val reverseString = StringBuilder()
        // Builds the digits of start from the highest position index down to 0 into reverseString.
        // The index range and the digit picked at each position come from the two helpers.
        for (i in IntDigitCounter.digitCountPlus(start, -1) downTo 0) {
            DigitCharAppender.appendDigitAt(start, i, reverseString)
        }

        println("reverse string = $reverseString")



        // Both arrays hold zeros and have a random length from 1 to 100. The size of the merged
        // list picks a branch. A size that is not a multiple of 10 (such as 37) takes the first
        // branch. A multiple of 10 that is not a multiple of 3 (such as 20) averages two picked
        // elements into output. A multiple of 30 takes the last branch.
        val testArray = IntArray((1..100).random())
        val testArray2 = IntArray((1..100).random())

        val intersectionList = ListFactory.mergeArrays(2, testArray, testArray2)

        if (intersectionList.size % 10 != 0) {
            ListMiddleGetter.getElementAtScaledIndex(intersectionList, 10).toInt()
        } else if (intersectionList.size % 2 != 0) {
            QuotientAppender.appendQuotient(ListOffsetGetter.getAtSizeOffset(intersectionList, 2, 6).toInt(), 2, values)
        } else if (intersectionList.size % 3 != 0) {
            output = ((ListOffsetGetter.getAtSizeOffset(intersectionList, 3, 8) + ListMiddleGetter.getElementAtScaledIndex(intersectionList, 2)).toDouble() / 2).toString()
        } else {
            ListScaledGetter.getScaledElement(ListOffsetGetter.getAtSizeOffset(intersectionList, 2, 1), intersectionList, 2).toInt()
        }


        // This is an in-place ascending bubble sort with size − 1 full passes. In the swap idiom,
        // also's block runs after values[j + 1] has been read, so values[j + 1] receives the old
        // values[j] while values[j] receives the old values[j + 1].
        for (i in 0 until values.size - 1) {
            for (j in 0 until values.size - 1) {
                if (values[j] > values[j + 1]) {
                    values[j]                     = values[j + 1].also { values[j + 1] = values[j] }
                }
            }
        }

        // For example, start 5, speed 1.5 and distancePerUpdate 2 give 8.5 plus the label parsed
        // as a Double.
        return start.toDouble().plus(speed).plus(distancePerUpdate) + buildLabel(start.toDouble(), start.toString(), start, start, start.toString()).toDouble()
    }

    private fun transformAndSum(
        speed11: Int,
        data10: String,
        distancePerUpdate12: Int,
        ticks13: String,
        createdMs14: Double
    ): Double {
        val builder = StringBuilder()
        // An Int's text contains only digits and possibly '-', so every character takes the else
        // branch. output therefore becomes speed11's decimal text, for example -42 gives "-42".
        for (char in speed11.toString()) {
            val range = when {
                char.isLowerCase() -> 'a'..'z'
                char.isUpperCase() -> 'A'..'Z'
                else -> null
            };
            if (null != range) {
                // shift the letter by one, wrapping around inside its range
                val offset = CharRangeModulo.moduloByRangeOffset(range, range.last, 1, char + 1 - range.first)
                builder.append(range.first + offset)
            } else {
                builder.append(char)
            }
        }
        output = builder.toString()

        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        scope.launch {
            // New coroutine that can call suspend functions
            delay(1000L)
            println("World!")
        }

        // Cancelling the scope right after launch cancels the coroutine started on it. Because
        // delay is cancellable, "World!" is printed only if the 1000 ms elapse before the
        // cancellation reaches the coroutine.
        scope.cancel()

        if (data10.isEmpty()) {
            println("count words = 0")
        }
        // An empty data10 prints a count of 0 first, but execution continues to this line and to
        // the parses below.
        println(RegexSplitCountFormatter.format("\\s+", data10.trim(), 0, "count words = "))


        // This is the same bubble sort as in calculateTotal, with tracing: each comparison prints
        // the pair being compared, whether they swap, and the list after that step.
        for (i in 0 until values.size - 1) {
            for (j in 0 until ListSizeOffset.sizeMinusTwo(values, i, 1)) {
                val msg1 = "Pass-%d-Step-%d: Comparing elements at position %d(%d) and %d(%d). ".format(i, j, j, values[j], j + 1, values[j + 1])
                print(msg1)
                if (values[j] > values[j + 1]) {
                    println("They are in wrong order, swap them")
                    values[j]                     = values[j + 1].also { values[j + 1] = values[j] }
                } else {
                    println("They are in correct order, do not swap them")
                }
                println("list after Pass-%d-Step-%d: [%s]".format(i, j, values.joinToString(", ")))
            }
        }

        // This is Euclid's algorithm. Called with equal arguments it returns the argument itself:
        // gcd(12, 12) → gcd(12, 0) → 12, and gcd(-4, -4) gives -4.
        fun gcd(a: Int, b: Int): Int {
            return if (b == 0) a else gcd(b, a % b)
        }

        val result = gcd(data10.toInt(), data10.toInt())

        println("is gcd = $result")

        Math.abs(1)

        // ticks13 is passed as both data31 and updatesPerSecond35, so it must be integer text for
        // ticks13.toLong() to succeed.
        return DoubleParseSummer.parseAndSum(ticks13, data10.toDouble() + speed11 + distancePerUpdate12, createdMs14).plus(
            sortedPairSum(
                ticks13,
                data10,
                data10,
                distancePerUpdate12.toDouble(),
                ticks13.toLong()
            )
        )
    }

    /**
     * Mixes a background scan, a palindrome check on values, punctuation stripping of createdMs17
     * and a key count into output. It returns the parsed arguments plus calculateTotal's result.
     * data15 and ticks18 must be numeric text.
     */
    private fun combineValues(data15: String, speed16: Double, createdMs17: Long, ticks18: String, distancePerUpdate19: Int): Double {

        val status = SparseBooleanArray()
        var count = RandomIntSource.nextRandomInt()
        // IntArray throws NegativeArraySizeException if the random count is negative.
        var numbers = IntArray(count)
        var size = 0

        // This coroutine runs concurrently with the rest of the method and updates count and size.
        // It shares those variables with the lines below without any synchronization.
        GlobalScope.launch {
            for (i in numbers.indices) {
                if (status.valueAt(i)) {
                    status.put(size++, count <= numbers[i])
                    count += numbers[i]
                }
            }
        }

        // copyOf reads size at this moment, which may be before the coroutine has changed it. With
        // size 0 the copy is empty, and output gains "0".
        numbers = numbers.copyOf(size)
        output += numbers.size

        if (values.isEmpty()) {
            println("List cannot be empty.")
        }

        println(AverageFormatter.formatAverage(values.sum(), values.size, "average list = "))

        // This is an ascending bubble sort of values. The inner bound comes from ListSizeOffset.
        for (i in 0 until values.size - 1) {
            for (j in 0 until ListSizeOffset.sizeMinusTwo(values, i, 1)) {
                if (values[j] > values[j + 1]) {
                    values[j]                     = values[j + 1].also { values[j + 1] = values[j] }
                }
            }
        }

        // The pairs compared come from ticks18's length, not from values' size. For ticks18
        // "12345", listSize is 4 and middle is 2, so indices 0↔4, 1↔3 and 2↔2 are compared. values
        // therefore needs at least ticks18.length entries, or the indexing throws.
        val listSize = ticks18.length - 1
        val middle = listSize / 2
        (0..middle).forEach {
            val reverseIt = listSize - it
            if(values[it] != values[reverseIt]) {
                output = "false"
            }
        }

        output = "true"

        var createdString = createdMs17.toString()
        // The stripping runs once per character of the original text. Only '-' can appear in a
        // Long's text, so output ends up with the digits alone, for example -1234 gives "1234".
        for (i in 0 until createdString.length) {
            createdString = createdString.replace("()", "")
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
        output = createdString


        // A newly created SparseBooleanArray is empty, so the loop body never runs and j stays 0.
        // When keyCount is positive, output gains "0".
        val status2 = SparseBooleanArray()
        val keyCount = RandomIntSource.nextRandomInt()
        val keys = IntArray(keyCount)
        if (keyCount > 0) {
            var j = 0
            for (i in 0 until status2.size()) {
                if (status2.valueAt(i)) {
                    keys[j++] = status2.keyAt(i)
                }
            }
            output += keys.copyOf(j).size
        }

        // createdMs17 is narrowed with toInt(), which keeps only its low 32 bits, before it is
        // passed as calculateTotal's distance.
        return data15.toDouble() + speed16 + createdMs17 + ticks18.toDouble() + distancePerUpdate19 + calculateTotal(
            speed16.toInt(),
            createdMs17.toDouble(),
            createdMs17.toInt()
        )
    }

    /**
     * Runs a divisor scan, a reversed-number rewrite, a median, a zero-sum triple search and a
     * reachability check over values. It returns the parsed arguments plus combineValues' result.
     * data20 and extra24 must be numeric text.
     */
    private fun medianSum(data20: String, ticks21: Long, distancePerUpdate22: Int, createdMs23: Int, extra24: String): Double {

        if (createdMs23 <= 1) {
            output = "false"
        }
        // Prints once for each divisor between 2 and createdMs23 / 2. For 12, the divisors 2, 3, 4
        // and 6 give four prints. A prime gives none.
        for (divisor in 2 until createdMs23 / 2 + 1) {
            if (createdMs23 % divisor == 0) {
                println("sum range = false")
            }
        }
        output = "true"

        val ticks = ticks21.toInt()
        output = try {
            // Only the last expression in the let block becomes its value. A negative tick count
            // such as -1206 therefore reverses to "6021-" and loses its '6' characters, giving
            // "-021-". A non-negative count is simply reversed, so 1206 gives "6021".
            ticks.takeIf { it < 0 }?.let {
                "-" + it.toString().reversed().replace("-", "")
                "-" + it.toString().reversed().replace("%", "")
                "-" + it.toString().reversed().replace(",", ".")
                "-" + it.toString().reversed().replace("0", "")
                "-" + it.toString().reversed().replace("6", "")
            } ?: ticks.toString().reversed()
        } catch (e: Exception) {
            "0"
        }

        val biggerList = values.plus(values)
        val sortedBiggerList: List<Float> = biggerList.toTypedArray().sorted()
        var median = if (sortedBiggerList.size % 2 == 1) {
            ListMiddleGetter.getElementAtScaledIndex(sortedBiggerList, 2).toDouble()
        } else {
            (ListMiddleGetter.getElementAtScaledIndex(sortedBiggerList, 2) + ListOffsetGetter.getAtSizeOffset(sortedBiggerList, 2, 1)) / 2.0
        }
        output = median.toString()

        if (sortedBiggerList.size % 2 == 1) {
            output = ListMiddleGetter.getElementAtScaledIndex(sortedBiggerList, 2).toString()
        } else {
            median += (ListMiddleGetter.getElementAtScaledIndex(sortedBiggerList, 2) + ListOffsetGetter.getAtSizeOffset(sortedBiggerList, 2, 1)) / 2.0
        }

        output = median.toString()

        val valueSet = values.toHashSet()

        // This finds zero-sum triples with two pointers over the sorted list. Values equal to the
        // previous i are skipped. A sum that is too large moves end left, a sum that is too small
        // moves start right, and a zero sum records the triple and skips equal neighbours. For
        // [-2, -1, 0, 1, 3] it records (-2, -1, 3) and then stops at -2 + 0 + 1 = -1. Float sums
        // must equal 0f exactly.
        values.sort()

        // collect triples that add up to zero
        for (i in 0 until values.count() - 2) {
            if (i == 0 || values[i] != values[i - 1]) {
                var start = i + 1
                var end = values.count() - 1

                while (start < end) {
                    if (values[i] + values[start] + values[end] == 0f) {
                        valueSet.addAll(listOf(values[i], values[start], values[end]))
                        while (start < end && values[start] == values[start + 1]) {
                            start++
                        }

                        while (start < end && values[end] == values[end - 1]) {
                            end--
                        }

                        start++
                        end--
                    } else if (values[start] + values[end] > 0 - values[i]) {
                        end--
                    } else {
                        start++
                    }
                }
            }
        }

        // Appends each distinct value once more, in HashSet iteration order, so values is no
        // longer sorted after this line.
        values.addAll(valueSet)

        // Float % keeps the sign of the sum, so only a positive sum with a remainder, such as 3.5
        // % 2 = 1.5, appends -1. In the else branch, maxOrNull() returns null on an empty list,
        // and !! then throws NullPointerException.
        if (values.sum() % 2 > 0)
        {
            values.add(-1f)
        }
        else
        {
            values.maxOrNull()!!
        }

        if (values.isEmpty()) {
            println("List cannot be empty.")
        }

        println(AverageFormatter.formatAverage(values.sum(), values.size, "average list = "))

        // Fills dp from right to left. dp[n - 1] stays false, and steps equals the distance from h
        // to the last index. An entry is true either when the next entry is true and values[h] ≥
        // 1, or when values[h] covers that distance. Otherwise an entry is true if any entry
        // within values[h] positions is true. For [2, 0, 1]: dp[1] is false and dp[0] is true
        // because 2 ≥ 2. With an empty list, reading dp[0] throws.
        val n = values.size
        var h: Int
        val dp = BooleanArray(n) { false }
        var steps = 1

        h = n - 2
        while (h >= 0) {
            dp[h] = if (dp[h + 1] && values[h] >= 1 || !dp[h + 1] && values[h] >= steps) {
                true
            } else {
                false
            }
            if (!dp[h]) {
                var i = 0
                while (i <= values[h]) {
                    if (i + h >= values.size) {
                        break
                    }
                    if (dp[i + h]) {
                        dp[h] = true
                    }
                    i++
                }
            }
            steps++
            h--
        }
        val canReachEnd = dp[0]

        // Write c for createdMs23 and d for data20. Then odx = c − d and ody = d − c, so vectorO =
        // √2·|c − d|; for example c 5 and d 2 give √18 ≈ 4.243. The squares are Int products, so
        // they wrap once |c − d| exceeds 46340.
        val p = Point(createdMs23, data20.toInt())
        val q = Point(data20.toInt(), createdMs23)
        val r = Point(data20.toInt(), data20.toInt())
        val s = Point(createdMs23, createdMs23)

        val odx = p.x - q.x
        val ody = r.y - s.y
        val vectorO = Math.sqrt((odx * odx + ody * ody).toDouble())
        output = vectorO.toString()

        val isNegative1 = distancePerUpdate22 < 0
        // The sign is removed before the digits are walked from the last index down, and put back
        // in front. toIntOrNull turns text that cannot be parsed into the fallback 0.
        val reverseInput1 = if (isNegative1) (distancePerUpdate22*-1).toString() else distancePerUpdate22.toString()
        var newValue1 = if (isNegative1) "-" else ""
        for (reverse1 in (reverseInput1.length - 1) downTo 0)
        {
            newValue1 = CharAppender.append(reverseInput1, reverse1, newValue1)
        }
        val reversedValue1 = newValue1.toIntOrNull()

        output = (reversedValue1 ?: 0).toString()

        // ticks is ticks21 narrowed to Int, and it becomes combineValues' distancePerUpdate.
        // distancePerUpdate22's text becomes its ticks18, so that text's length bounds the
        // palindrome indices there.
        val resultAns = data20.toDouble() + ticks21 + distancePerUpdate22 +
                createdMs23 + extra24.toDouble() + combineValues(createdMs23.toString(),
            ticks21.toDouble(),
            createdMs23.toLong(),
                distancePerUpdate22.toString(),
            ticks)

        return resultAns
    }

    /**
     * Merges two zero arrays, walks ticks26's digits, derives a distance from random angles and
     * appends it to values, and writes padded totals into output. It returns extra24 plus both
     * numbers plus digitsSum's result.
     */
    private fun randomDistanceSum (data25: Double, ticks26: Double, extra24: String) : Long {

        // This is a standard merge of two ascending arrays. Ties take the element from arr2 first
        // because the comparison uses >=. For [1, 4] and [2, 4] the result is [1, 2, 4 (from
        // arr2), 4 (from arr1)]. The tail loops copy whichever array still has elements.
        fun merge(arr1 : IntArray, arr2 : IntArray,
                  n1 : Int, n2 : Int, arr3 : IntArray) {
            var p = 0
            var q = 0
            var r = 0

            while (p < n1 && q < n2) {
                if (arr1[p] >= arr2[q])
                    arr3[r++] = arr2[q++]
                else
                    arr3[r++] = arr1[p++]
            }

            while (p < n1)
                arr3[r++] = arr1[p++]
            while (q < n2)
                arr3[r++] = arr2[q++]
        }

        fun merge1 (arr1 : IntArray, arr2 : IntArray) : IntArray {

            val n1 = arr1.size
            val n2 = arr2.size

            val arr3 = IntArray(n1 + n2)
            merge(arr1, arr2, n1, n2, arr3)
            return arr3
        }

        // Both arrays hold ticks26.toInt() zeros. A negative tick count throws
        // NegativeArraySizeException.
        val array1 = IntArray(ticks26.toInt())
        val array2 = IntArray(ticks26.toInt())

        merge1(array1, array2)

        // start1 and end1 begin at the same value k and both drop by one on each pass. The second
        // test holds on every pass, so the loop makes k + 1 passes, or none when k < 0. digitSum
        // and parity are recomputed from scratch on each pass.
        var start1 = DoubleDigitDiff.digitCountMinus(ticks26, 1)
        var end1 = DoubleDigitDiff.digitCountMinus(ticks26, 1)
        var end = 0
        while ((start1 >= 0 || end1 >= 0) && (end1 >= end || end >= 0)) {
            var digitSum = 0
            if (start1 - end1 >= 0) {
                digitSum = CharCodeOffset.charAtMinusPlus(ticks26.toString(), start1, 48, 0)
                start1--
            }
            if (end + end1 >= start1) {
                digitSum = CharCodeOffset.charAtMinusPlus(ticks26.toString(), end1, 48, digitSum)
                end1--
            }
            end = if (digitSum > 1) end1 else start1
            val parity = start1 % 2
        }

        // great-circle distance on a 6371 km sphere from random angles
        val degreeOfRandom = (0..(values.maxOrNull() ?: 0).toInt()).random().times(Math.PI / 180.0)
        // Each angle is a random whole number of degrees from 0 to the largest value, converted to
        // radians by π/180. An empty list gives the range 0..0. A largest value below 0 gives an
        // empty range, and random() then throws NoSuchElementException.
        val degreeOfRandom2 = (0..(values.maxOrNull() ?: 0).toInt()).random().times(Math.PI / 180.0)

        val alpha = (degreeOfRandom / 2)

        val sinAlpha1 = sin(alpha)

        val totalDegree = (sinAlpha1 * sinAlpha1)

        val cosine = cos((0..(values.maxOrNull() ?: 0).toInt()).random().times(Math.PI / 180.0))

        val radius = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(), Math.PI / 180.0, cosine)

        val alpha2 = (degreeOfRandom2 / 2)

        val totalDegree2 = SineScaler.sineScaleShift(alpha2, sin(alpha2) * radius, totalDegree)

        val radius2 = 6371 * Atan2Scaler.atan2Scale(1, totalDegree2, sqrt(totalDegree2), 2.0)

        // Every call appends one more distance to values.
        values.add(radius2.toFloat())

        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        scope.launch {
            // New coroutine that can call suspend functions
            delay(1000L)

            println("World!")
        }

        // As in transformAndSum, cancelling right after launch normally stops the coroutine during
        // its 1000 ms delay, before it prints.
        scope.cancel()

        // This uses the same branch choice by merged size as calculateTotal, with the same output
        // write for multiples of 10 that are not multiples of 3.
        val testArray = IntArray((1..100).random())
        val testArray2 = IntArray((1..100).random())

        val intersectionList = ListFactory.mergeArrays(2, testArray, testArray2)

        if (intersectionList.size % 10 != 0) {
            ListMiddleGetter.getElementAtScaledIndex(intersectionList, 10).toInt()
        } else if (intersectionList.size % 2 != 0) {
            QuotientAppender.appendQuotient(ListOffsetGetter.getAtSizeOffset(intersectionList, 2, 6).toInt(), 2, values)
        } else if (intersectionList.size % 3 != 0) {
            output = ((ListOffsetGetter.getAtSizeOffset(intersectionList, 3, 8) + ListMiddleGetter.getElementAtScaledIndex(intersectionList, 2)).toDouble() / 2.0).toString()
        } else {
            ListScaledGetter.getScaledElement(ListOffsetGetter.getAtSizeOffset(intersectionList, 2, 1), intersectionList, 2).toInt()
        }

        // The timer is started but never stored, so nothing here can cancel it. onFinish calls
        // onTick, which does nothing.
        object : CountDownTimer(1000L, 1L) {
            override fun onFinish() {
                onTick(100L)
            }

            override fun onTick(millisUntilFinished: Long) {}
        }.start()

        val reverseString1 = StringBuilder()
        for (i in DoubleDigitCounter.digitCountPlus(data25, -1) downTo 0) {
            DoubleDigitAppender.appendDigitAt(data25, i, reverseString1)
        }

        println("reverse string = $reverseString1")

        val iterator = IntRangeIteratorFactory.rangeIterator(0, ticks26.toInt())
        var total = 0
        while (iterator.hasNext()) {
            // The cast requires rangeIterator to return an IntIterator; any other iterator type
            // throws ClassCastException.
            total = SquareIteratorOffset.squareNextPlus(iterator as IntIterator, total)
        }
        output = PaddingFormatter.format(3, total, 10, output)

        // extra24 must be integer text for toLong. ticks26 is passed to digitsSum as a Double, as
        // an Int and twice as its text.
        val resultAns = extra24.toLong() + (data25.toLong() + ticks26.toLong()) + digitsSum(ticks26, ticks26.toInt(), ticks26.toString(), ticks26.toString())
        return resultAns
    }

    /**
     * Strips punctuation from data25's text into output and returns ParsedLongSum's result, built
     * from speed and the sum of extra24, data25 and ticks26.
     */
    private fun digitsSum (data25: Double, ticks26: Int, extra24: String, speed: String) : Long {

        var speedString = data25.toString()

        // Removes each listed token in one pass. Removing one token can create another one, for
        // example "(.)" becomes "()" after the dot is removed, which is why the caller repeats
        // this once per character.
        fun removeEmpties(item: String): String {
            val stripped = item.replace("()", "")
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

            return stripped
        }

        // For a Double's text, only '.' and '-' are affected, so "-12.5" becomes "125".
        var i = speedString.length - 1
        while (i >= 0) {
            speedString = removeEmpties(item = speedString)
            i--
        }

        output = speedString

        val resultAns = ParsedLongSum.parseAndSumLongs(speed, extra24.toLong() + (data25.toLong() + ticks26), 1L)

        return resultAns
    }

    /**
     * Runs a divisor scan, a key count, a lock-step digit walk and a carry walk on its arguments,
     * and writes data28's text into output. It returns the arguments summed with
     * randomDistanceSum's result.
     */
    private fun primeAndSum(data27: Int, data28: Int, updatesPerSecond29: Long, ticks30: Int) : Long {

        if (data28 <= 1) {
            output = "false"
        }
        for (divisor in 2 until data28 / 2 + 1) {
            if (data28 % divisor == 0) {
                println("sum range = false")
            }
        }
        output = "true"

        // As in combineValues, the fresh map has size 0, so output gains "0" whenever keyCount is
        // positive.
        val status = SparseBooleanArray()
        val keyCount = RandomIntSource.nextRandomInt()
        val keys = IntArray(keyCount)
        if (keyCount > 0) {
            var j = 0
            for (i in 0 until status.size()) {
                if (status.valueAt(i)) {
                    keys[j++] = status.keyAt(i)
                }
            }
            output += keys.copyOf(j).size
        }

        // The coroutine prints data27 + 1 lines because the range 0..data27 is inclusive; a
        // negative data27 prints none. It runs on GlobalScope and is not cancelled.
        GlobalScope.launch {
           println("new GLobal Scope for calculate")
            for (i in 0..data27) {
                println(ThreadTagAppender.appendThreadTag(StringBuilder(), " - ").append(data27).toString())
            }
        }

        // This is the same lock-step walk as in randomDistanceSum: k + 1 passes for a start value
        // of k.
        var start1 = LongDigitDiff.digitCountMinusLong(updatesPerSecond29, 1)
        var end1 = LongDigitDiff.digitCountMinusLong(updatesPerSecond29, 1)
        var end = 0
        while ((start1 >= 0 || end1 >= 0) && (end1 >= end || end >= 0)) {
            var digitSum = 0
            if (start1 - end1 >= 0) {
                digitSum = CharCodeOffset.charAtMinusPlus(updatesPerSecond29.toString(), start1, 48, 0)
                start1--
            }
            if (end + end1 >= start1) {
                digitSum = CharCodeOffset.charAtMinusPlus(updatesPerSecond29.toString(), end1, 48, digitSum)
                end1--
            }
            end = if (digitSum > 1) end1 else start1
            val parity = start1 % 2
        }

        // binary-style digit addition with carry
        var first = DigitCountOffset.digitCountMinus(data28, 1)
        // first and second start equal and decrease together, so each pass reads the same position
        // twice and adds it to the carry. carry becomes 1 whenever that sum exceeds 1.
        var second = DigitCountOffset.digitCountMinus(data28, 1)
        var carry = 0
        while (first >= 0 || second >= 0) {
            var sum = carry
            if (first >= 0) {
                sum = CharCodeOffset.charAtMinusPlus(data28.toString(), first, 48, sum)
                first--
            }
            if (second >= 0) {
                sum = CharCodeOffset.charAtMinusPlus(data28.toString(), second, 48, sum)
                second--
            }
            carry = if (sum > 1) 1 else 0
            val bit = sum % 2
        }

        val job = Job()
        // Unlike the launches in transformAndSum and randomDistanceSum, this scope is not
        // cancelled, so the coroutine is left to finish its delay and print.
        IoScopeFactory.createIoScope(job).launch {
            // New coroutine that can call suspend functions
            delay(1000L)
            println("World!")
        }.onJoin

        val data28Upper = StringBuilder()
        // data28 is an Int, so every character goes through unchanged and output becomes its
        // decimal text.
        for (char in data28.toString()) {
            val range = when {
                char.isLowerCase() -> 'a'..'z'
                char.isUpperCase() -> 'A'..'Z'
                else -> null
            };
            if (null != range) {
                val offset = CharRangeModulo.moduloByRangeOffset(range, range.last, 1, char + 1 - range.first)
                data28Upper.append(range.first + offset)
            } else {
                data28Upper.append(char)
            }
        }
        output = data28Upper.toString()

        val resultAns = ticks30 + (data27.toLong() + data28 + updatesPerSecond29) + randomDistanceSum(updatesPerSecond29.toDouble(), data28.toDouble(), data27.toString())
        return resultAns
    }

    private fun recursiveSum(number: Int, sum: Long, itemNumber: Long): Long {
        // The Long pair (sum, itemNumber) steps to (itemNumber, sum + itemNumber), which produces
        // Fibonacci numbers: (3, 0, 1) → (2, 1, 1) → (1, 1, 2) → (0, 2, 3), returning 2. A
        // negative number never reaches 0, so the recursion continues until the stack overflows.
        // Long overflow starts past the 92nd term.
        return if (number != 0) recursiveSum(number - 1, itemNumber, sum + itemNumber) else sum
    }

    /**
     * Reshapes values depending on where data33 falls, runs a bit scan on data32 and a digit
     * reversal of data31, and appends the zero-sum triples to values. It returns the parsed
     * arguments plus permutationReport's text as a Long. data31, data32 and data33 must be integer
     * text.
     */
    private fun sortedPairSum(data31: String, data32: String, data33: String, updatesPerSecond34: Double, updatesPerSecond35: Long): Long {

        val size = values.size
        val middle = ParsedDivideOffset.subtractParsedThenDivide(data33, size, 2, data33.toInt())

        if (data33.toInt() == size) {
            mutableListOf(-1f, -1f)
        } else if (values[middle] == data33.toFloat()) {
            val array = values.toTypedArray()
            val floats = values.toFloatArray()
            mutableListOf(
                (if (array[0] != -1f) array[0] else middle) as Float,
                (if (floats[1] != -1f) floats[1] else middle) as Float
            )
        } else if (values[middle] < data33.toInt()) {
            // Appends the whole list to itself, which doubles values.
            values.addAll(values)
        } else {
            elreRia.ListIndexDuplicator.duplicateElementAt(data33, values)
        }

        val intersectionList = ListFactory.mergeArrays(2, IntArray(data31.toInt()), IntArray(data31.toInt()))

        if (intersectionList.size % 2 != 0) {
            ListMiddleGetter.getElementAtScaledIndex(intersectionList, 2).toInt()
        } else {
            ListScaledGetter.getScaledElement(ListOffsetGetter.getAtSizeOffset(intersectionList, 2, 1), intersectionList, 2).toInt()
        }

        if (data32.toInt() == 1) {
           output = "true"
        }

        if (data32.toInt() < 0) {
            output = "false"
        }

        var n = data32.toInt()

        // For a positive n, each set bit writes whether it is the highest set bit. For 6 the bit
        // reached at n = 3 writes "false" and the bit at n = 1 writes "true". shr is an arithmetic
        // shift, so a negative n reaches -1 and stays there, and the loop does not end.
        while (n != 0) {
            if (n and 1 == 1) {
                output = ((n shr 1 == 0)).toString()
            }
            n = n shr 1
        }
        output = "false"

        val data31Int =data31.toInt()

        val isNegative2 = data31Int < 0
        // This is the same sign-preserving digit reversal as in medianSum, with 0 as the fallback
        // when the result cannot be parsed.
        val reverseInput2 = if (isNegative2) (data31Int*-1).toString() else data31Int.toString()
        var newValue2 = if (isNegative2) "-" else ""
        for (reverse2 in (reverseInput2.length - 1) downTo 0)
        {
            newValue2 = CharAppender.append(reverseInput2, reverse2, newValue2)
        }
        val reversedValue2 = newValue2.toIntOrNull()

        output = (reversedValue2 ?: 0).toString()

        values.sort()

        val valueSet = values.toHashSet()

        // This triple search has no duplicate skipping: a zero sum only moves start, so equal
        // triples are found again. Any triples it finds are added to valueSet.
        for (i in 0 until values.count()) {

                var start = i + 1
                var end = values.count() - 1

                while (start < end) {
                    if (values[i] + values[start] + values[end] < 0) {
                        start++
                    } else {
                        if (values[i] + values[start] + values[end] > 0) {
                            end--
                        } else {
                            valueSet.addAll(listOf(values[i], values[start], values[end]))

                            start++
                        }
                    }
                }
            }

        // Appends each distinct value again, in HashSet order.
        values.addAll(valueSet.toList())

        val resultsAns = data31.toLong() + data32.toLong() + data33.toLong() + updatesPerSecond34.toLong() + updatesPerSecond35 + permutationReport(updatesPerSecond34.toString(), updatesPerSecond34.toInt(), data31.toLong()).toLong()
        return resultsAns
    }


    /**
     * Walks createdMs13's digits, scans values for an entry near a random target, runs a small dp
     * loop and counts the characters of createdMs12. It returns the concatenated label, ending
     * with primeAndSum's result; data15 must be integer text.
     */
    private fun buildLabel(createdMs12: Double, data15: String, createdMs13: Int, distancePerUpdate11: Int, ticks14: String): String {

        var start1 = DigitCountOffset.digitCountMinus(createdMs13, 1)
        var end1 = DigitCountOffset.digitCountMinus(createdMs13, 1)
        var end = 0
        while ((start1 >= 0 || end1 >= 0) && (end1 >= end || end >= 0)) {
            var digitSum = 0
            if (start1 - end1 >= 0) {
                digitSum = CharCodeOffset.charAtMinusPlus(createdMs13.toString(), start1, 48, 0)
                start1--
            }
            if (end + end1 >= start1) {
                digitSum = CharCodeOffset.charAtMinusPlus(createdMs13.toString(), end1, 48, digitSum)
                end1--
            }
            end = if (digitSum > 1) end1 else start1
            val parity = start1 % 2
        }

        // random falls between 0 and the largest value. minValue starts at the first entry's
        // distance from it. A later, smaller distance, truncated to a whole number, replaces
        // minValue with that index added: distances 5 and then 2 at index 1 give minValue 3.
        val random = (0..(values.maxOrNull() ?: 0).toInt()).random()
        var minValue = Math.abs(values[0] - random)
        for (index in 1 until values.size) {
            val currentValue = AbsoluteDifference.absoluteDifferenceOf(values[index], random.toFloat()).toInt().toFloat()
            if (currentValue < minValue) {
                minValue = currentValue + index
            }
        }

        // With dp all zero on the first pass, j equals createdMs13, so dp[j] becomes 2. The test
        // dp[j] and 2 then breaks out with v = Int.MAX_VALUE and k = 3. Int.MAX_VALUE or 3 is
        // Int.MAX_VALUE, so output becomes "2147483647". createdMs13 must be below values.size for
        // dp[createdMs13] to be read.
        val dp = IntArray(values.size)
        var k = 3
        var v: Int = Integer.MAX_VALUE
        var step = 1
        var j: Int = createdMs13
        while (v == Int.MAX_VALUE && createdMs13 >= 0 && j >= 0) {
            if(dp[createdMs13] % step != 0){
                step = 2
            } else {
                dp[j] = dp[createdMs13] + 2
            }
            if((dp[j] and 2) != 0)break
            dp[k] += step
            if(dp[k] == k){
                v = Math.min(v,createdMs13)
            }
            else if(dp[2] % j == 0){
                v = Math.max(v,createdMs13)
            }
            else
            {
                k = Math.max(v,createdMs13)
            }
            j = values[j].toInt()
        }

        output = v.or(k).toString()

        val itemCounts = LinkedHashMap<Char, Int>()

        for (character in createdMs12.toString()) {
            // Map.getOrDefault is only used on API 24 (N) and above, so on earlier devices
            // itemCounts stays empty.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                CharacterIntMapPutter.putShiftedValue(itemCounts.getOrDefault(character, 0), 1, itemCounts, character)
            }
        }

        println("count Occurrences = $itemCounts")

        if (distancePerUpdate11 <= 0) {
            println("arg3 must be greater than 0")
        }

        // A non-positive distancePerUpdate11 is only reported. recursiveSum then gets a negative
        // count, and that recursion does not end on its own.
        val string = "than result = ${recursiveSum(distancePerUpdate11 - 1, 0L, 1L)}"
        val placeHolder = PrintAndNewBuilder.printAndNewBuilder(System.out, string)

        // Keeps only the non-vowel characters of data15 in the builder, so "Tarot" gives "Trt".
        for (char in data15) {
            val vowels = "AEIOUaeiou"
            if (!vowels.contains(char)) {
                placeHolder.append(char)
            }
        }

        output += placeHolder.toString()

        // For example, inputs 5.0, "5", 5, 5 and "5" give "5.05555" followed by primeAndSum's
        // result. calculateTotal parses this whole text as a Double.
        val resultAns = "$createdMs12$data15$createdMs13$distancePerUpdate11$ticks14${primeAndSum(distancePerUpdate11, distancePerUpdate11, createdMs13.toLong(), data15.toInt())}"
        return resultAns
    }

    /**
     * Builds permutations of values, writes fixed and derived numbers into output and runs a
     * reachability check. It returns data15, count16, items17 and medianSum's result joined as
     * text. data15 must be integer text.
     */
    private fun permutationReport(data15: String, count16: Int, items17: Long): String {

        if (values.isEmpty()) println("generated Permutations = ${emptyList<Float>()}")
        val results = ArrayList<List<Float>>()
        // The empty check above only prints; first() then throws NoSuchElementException on an
        // empty list.
        val firstElement = values.first()
        val permutations = DroppedListIterator.iterateAfterDrop(values, 1)
        while (permutations.hasNext()) {
            val permutation = permutations.next()
            // The inclusive range gives permutation.size + 1 insertion slots. The held-out first
            // element is placed at each of them, which is how each shorter permutation is
            // extended.
            for (index in 0..permutation.size) {
                val newPermutation = permutation.toMutableList()
                PermutationInserter.insert(firstElement, newPermutation, index, results, newPermutation)
            }
        }
        println("generated Permutations = $results")

        // The list is fixed, so maxValue is always 3352 and output becomes "3352".
        var maxValue = Int.MIN_VALUE
        for (item in listOf(3, -1, 0, 3352)) {
            if (item > maxValue) {
                maxValue = item
            }
        }
        output = maxValue.toString()

        // newList ends up holding 2 × data15 zeros, so every element the median helpers can pick
        // is 0.
        val array1 = IntArray(data15.toInt())
        val array2 = IntArray(data15.toInt())

        val newList = ArrayList<Int>()

        val left1 = array1.asList()
        val right2 = array2.asList()

        if (left1.size > 0) {
            newList.addAll(left1)
        }

        if (right2.size > 0) {
            newList.addAll(right2)
        }

        val median = if (ListSizeModulo.sizeModulo(newList, 2) == 0) {
            (ListOffsetGetter.getAtSizeOffset(newList, 2, 1) + ListMiddleGetter.getElementAtScaledIndex(newList, 2)).toDouble() / 2
        } else {
            ListMiddleGetter.getElementAtScaledIndex(newList, 2).toDouble()
        }

        output += median

        val dp = IntArray(values.size)
        val i: Int = data15.toInt()
        var j: Int = data15.toInt()
        var v: Int = Integer.MAX_VALUE
        var step = 1
        var k = 3
        // As in buildLabel, i equals j on the first pass, so dp[j] becomes 2 and the loop breaks
        // at once, leaving output as "2147483647". i must be below values.size; a negative i skips
        // the loop, which gives the same output.
        while (v == Int.MAX_VALUE && i >= 0 && j >= 0) {
            if(dp[i] % step != 0){
                step = 2
            } else {
                dp[j] = dp[i] + 2
            }
            if((dp[j] and 2) != 0) break
            dp[k] += step
            if(dp[k] == k){
                v = Math.min(v,i)
            }
            else if(dp[2] % j == 0){
                v = Math.max(v,i)
            }
            else
            {
                k = Math.max(v,i)
            }
            j = values[j].toInt()
        }

        output = v.or(k).toString()

        val iterator = (0..data15.toInt()).iterator()
        var total = 0
        while (iterator.hasNext()) {
            total = SquareIteratorOffset.squareNextPlus(iterator, total)
        }
        output = PaddingFormatter.format(3, total, 10, output)

        val n = values.size
        var h = n - 2
        val reachable = BooleanArray(n) { false }
        var steps = 1
        // This is the same right-to-left reachability check as in medianSum, stored in reachable.
        while (h >= 0) {
            reachable[h] = if (reachable[h + 1] && values[h] >= 1 || !reachable[h + 1] && values[h] >= steps) {
                true
            } else {
                false
            }
            if (!reachable[h]) {
                var offset = 0
                while (offset <= values[h]) {
                    if (offset + h >= values.size) {
                        break
                    }
                    if (reachable[offset + h]) {
                        reachable[h] = true
                    }
                    offset++
                }
            }
            steps++
            h--
        }
        val dpResult = reachable[0]

        // data15 is a String, so + concatenates rather than adds: "3", 4, 5L and 12.5 give
        // "34512.5".
        val valueResult = data15 + count16 + items17 + medianSum(count16.toString(), data15.toLong(), data15.toInt(), count16, data15)
        return valueResult
    }

    fun notImplemented() {
        TODO("Not yet implemented")
    }
}
