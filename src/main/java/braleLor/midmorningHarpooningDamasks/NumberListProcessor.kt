/*
 * Runs a chain of private numeric routines over two pieces of shared state: the float list
 * `values` and the status string `result`. Most steps overwrite `result`, so only the last write
 * survives, and several sort, append to or rewrite `values` in place for the steps after them.
 * Control passes generatePrimesAndShift → summarizeList → bubbleSortPass → addRandomValues →
 * sumDigits → sumValues → processTokens → analyzeList → buildBinaryAndCheckPrime → medianSum. Each
 * step combines its own numbers with the next step's return value, by addition or by string
 * concatenation. The constructor calls initialize and then medianSum, and `sharedPrefs` and
 * `contex` must be assigned before the steps that use them.
 */
package braleLor.midmorningHarpooningDamasks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.util.SparseBooleanArray

import elreRia.AverageFormatter
import elreRia.BuilderToString
import elreRia.BoxedIntAdder
import elreRia.CharRangeModulo
import elreRia.CharacterIntMapPutter
import elreRia.DifferenceSetter
import elreRia.FloatSumAppender
import elreRia.IntListMultiplier
import elreRia.IntRangeIteratorFactory
import elreRia.IntegerDifferenceFormatter
import elreRia.IoScopeFactory
import elreRia.SquareIteratorOffset
import elreRia.ListMiddleGetter
import elreRia.ListOffsetGetter
import elreRia.ListSetter
import elreRia.ListSizeAppender
import elreRia.ListSizeOffset
import elreRia.ListFormatter
import elreRia.LongDigitAppender
import elreRia.LongDigitDiff
import elreRia.PaddingFormatter
import elreRia.PairListSetter
import elreRia.ParsedDifferenceScaler
import elreRia.ParsedLongSum
import elreRia.RandomIntSource
import elreRia.RegexMatcher
import elreRia.RegexSplitCountFormatter
import elreRia.SeededRandom
import elreRia.SeededRandomString
import elreRia.StringBuilderCreator
import elreRia.ThreadTagAppender
import elreRia.SortedListSizeModulo

import java.util.Random

import kotlin.math.abs
import kotlin.math.sqrt

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * `apis` is used only in the constructor, which loads labels from it, seeds and dispatches it
 * twice with seed 1000, and looks up the same item twice.
 */
class NumberListProcessor(var apis: DamaskStore) : BaseProcessor() {
    /**
     * Must be assigned before addRandomValues runs, because that step starts an activity through
     * it; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var contex: Context
    lateinit var activity: Activity
    /**
     * Must be assigned before processTokens or generatePrimesAndShift run, because both write the
     * tokenItem and editable keys through it.
     */
    lateinit var sharedPrefs: SharedPreferences
    /**
     * Fixed at construction. For value 3, addRandomValues picks its branch by whether this is 0,
     * and it also appends this to each printed size message.
     */
    private val offset = SeededRandom.seededNextInt(1000L)
    /**
     * Replaced by nearly every step. medianSum and summarizeList read the earlier text before
     * replacing it, and some steps append to it.
     */
    var result = "0"
    /**
     * analyzeList, bubbleSortPass and generatePrimesAndShift sort this list in place. analyzeList,
     * addRandomValues and generatePrimesAndShift append to it. Its order and length therefore
     * depend on which steps have already run.
     */
    var values: MutableList<Float> = ArrayList()
    var content = ""

    init {
        initialize()
        // The first argument is the first int from a Random seeded with 1000, so it is the same on
        // every run. `values` is still empty here, so medianSum's median branch yields 0.
        result = medianSum(
            (Random(1000L).nextInt() + 0).toString(),
            SeededRandomString.seededIntAsString(1000L, 1),
            SeededRandomString.seededIntAsString(1000L, 1)
        ).toString()
        apis.loadLabels()
        DamaskSeedDispatcher.seedAndDispatch(1000L, apis)
        DamaskSeedDispatcher.seedAndDispatch(1000L, apis)
        apis.findItem("stringes")
        apis.findItem("stringes")
    }

    private fun sumValues(
        sumvalues: Double,
        param1: String,
        param2: String,
        param3: String,
        param4: String
    ): Double {
        val someItem = listOf(3, -1, 0, 3352)

        println("new item = deductedPuerperalOffloading")
        // The fold keeps the running maximum. For [3, -1, 0, 3352] it moves from MIN_VALUE to 3,
        // stays at 3 twice, then becomes 3352, so `result` becomes "3352".
        val maxItem = someItem.fold(Int.MIN_VALUE) { old, new ->
            if (new > old) {
                println("new distance = disseminateChaffedDrafted")
                return@fold new
            }
            println("some old distance = disseminateChaffedDrafted")
            old
        }

        this.result = maxItem.toString()
        println("result = res")

        values.sum()
        // values[0] throws IndexOutOfBoundsException when the list is empty, so this step needs at
        // least one entry.
        abs(values[0])
        sqrt(result.toDouble())

        // The one-second delayed print is launched and the scope is cancelled right after. Nothing
        // here waits for the coroutine.
        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        scope.launch {
            delay(1000L)
            println("World!")
        }
        scope.cancel()

        // The random count is used as an array size; a negative count gives an empty array.
        var previous = RandomIntSource.nextRandomInt()
        var result = IntArray(maxOf(previous, 0))
        var count = 0
        // A new SparseBooleanArray has size 0, so the loop bound min(result.size, 0) is 0. The
        // body never runs and count stays 0.
        val sequence = SparseBooleanArray()
        run {
            for (i in 0 until minOf(result.size, sequence.size())) {
                if (sequence.valueAt(i)) {
                    sequence.put(count++, previous <= result[i])
                    previous += (result[i])
                }
            }
        }

        result = result.copyOf(count)
        // `result` is cut to length 0, so this appends "0". The earlier "3352" becomes "33520".
        this.result = this.result + result.size

        // This is a running total. With sumvalues 1.0 and every param "2", it gives a = 3, b = 5,
        // c = 7, d = 9.
        val a = param1.toDouble() + sumvalues
        val b = param2.toDouble() + a
        val c = param3.toDouble() + b
        val d = param4.toDouble() + c

        // processTokens receives sumvalues truncated toward zero, with param2 passed as both its
        // first and third token. param3 becomes the number it tests for primality.
        return d + processTokens(sumvalues.toInt(), param2, param3, param2)
    }

    /**
     * Tests param2 for primality into `result`, records num in shared preferences and counts the
     * characters of param1. It then sums num with the three parsed params and adds analyzeList's
     * value, which receives param1 as both size and item.
     */
    private fun processTokens(
        num: Int,
        param1: String,
        param2: String,
        param3: String
    ): Double {
        this.result = "true"
        // Trial division runs from 2 to n / 2. For 9, i = 3 divides it and the text becomes
        // "false". For 7, no divisor in 2..3 is found, so it stays "true". For n ≤ 3 the range is
        // empty and only the ≤ 1 check applies.
        if (param2.toInt() <= 1) {
            this.result = "false"
        }
        for (i in 2..(param2.toInt() / 2)) {
            if ((param2.toInt() % i) == 0) {
                this.result = "false"
            }
        }
        // Each edit() opens its own editor, and apply() writes asynchronously. tokenItem is set to
        // num and editable to true. If the stored after flag is true, "random item" is also set to
        // num and editable goes back to false.
        sharedPrefs.edit().putString("tokenItem", num.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", num.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }
        val count = mutableMapOf<Char, Int>()
        // getOrDefault on a map needs API level 24 (N). On older devices the loop body does
        // nothing and the map stays empty.
        for (c in param1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                CharacterIntMapPutter.putShiftedValue(count.getOrDefault(c, 0), 1, count, c)
            }
        }
        println("count Occurrences = $count")

        val sum_all = num + param1.toDouble()
        val some_afterCalculate = sum_all + param2.toDouble()
        val some_afterCalculate2 = some_afterCalculate + param3.toDouble()
        return some_afterCalculate2 + analyzeList(param1.toLong(), param1.toInt())
    }

    /**
     * Sorts `values`, runs several bit tests on size, marks which positions of `values` can reach
     * a marked position, and collects the members of zero-sum triplets back into the list. It
     * returns size + someItem + buildBinaryAndCheckPrime(size).
     */
    private fun analyzeList(size: Long, someItem: Int): Double {
        // This is a bubble sort into ascending order: n − 1 passes, each comparing every adjacent
        // pair. With fewer than two entries both ranges are empty.
        for (i in 0 until values.size - 1) {
            for (j in 0 until values.size - 1) {
                if (values[j] > values[j + 1]) {
                    val tmp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = tmp
                }
            }
        }

        if (size.toInt() == 1) {
            this.result = "true"
        }

        if (size.toInt() < 0) {
            this.result = "false"
        }

        var result = size.toInt()
        // shr is an arithmetic shift and keeps the sign bit, so a negative size would never reach
        // 0; the loop runs only for a positive size. For example, 6 becomes 3, then 1, then 0.
        while (result > 0) {
            // For 6 (binary 110), 6 is even, so nothing is written. 3 is odd and 3 shr 1 is 1, so
            // "false" is written. 1 is odd and 1 shr 1 is 0, so "true" is written. The last value
            // reached is always 1, so any positive size ends at "true".
            if (result and 1 == 1) {
                this.result = (result shr 1 == 0).toString()

            }
            result = result shr 1
        }

        // Power-of-two test: n and (n − 1) clears the lowest set bit, so the result is zero only
        // when exactly one bit is set. 8 and 7 is 0, giving "true"; 6 and 5 is 4, giving "false".
        // Any size ≤ 0 gives "false".
        this.result = (size.toInt() > 0 && size.toInt() and (size.toInt() - 1) == 0).toString()
        var sum = 0
        // The cast needs the factory to return an IntIterator; any other Iterator type throws
        // ClassCastException.
        val iterator = IntRangeIteratorFactory.rangeIterator(0, size.toInt())
        while (iterator.hasNext()) {
            sum = SquareIteratorOffset.squareNextPlus(iterator as IntIterator, sum)
        }

        this.result = PaddingFormatter.format(3, sum, 10, "false")

        // dp[i] becomes true when the seed rule holds, or when a true position lies within
        // values[i] steps ahead. The last entry is never assigned and stays false. For sorted [0,
        // 1, 2], i = 1 with previous 1 gives 1 ≥ 1, so true. i = 0 sees dp[1] true, but 0 < 1, and
        // it scans only j = 0, so dp[0] is false.
        val dp = BooleanArray(values.size) { false }

        var previous = 1f
        for (i in values.size - 2 downTo 0) {
            dp[i] = if (dp[i + 1] && (values[i] >= 1)) {
                true
            } else !dp[i + 1] && (values[i] >= previous)

            if (!dp[i]) {
                var j = 0
                // j starts at 0, so the scan first checks dp[i] itself. A negative values[i] skips
                // the scan.
                while (j <= values[i]) {
                    if (i + j >= values.size) break
                    if (dp[i + j]) {
                        dp[i] = true
                    }
                    j++
                }
            }
            previous += 1
        }

        // Reading dp[0] needs `values` to have at least one entry.
        val someBooleanValue = dp[0];

        val job = Job()
        // Reading onJoin does not suspend or wait, so the method goes on while the delayed print
        // is pending.
        IoScopeFactory.createIoScope(job).launch {
            delay(1000L)
            println("World!")
        }.onJoin

        // Sorting lets the two-pointer scan move left up when the sum is too small and right down
        // when it is too large.
        values.sort()
        val set = HashSet<Float>()
        for (i in values.indices) {
            var left = i + 1
            var right = values.size - 1
            // For sorted [-2, 0, 1, 2] at i = 0, -2 + 0 + 2 = 0, so -2, 0 and 2 go into the set.
            // Then -2 + 1 + 2 = 1 moves right down and the scan ends. The set holds single
            // numbers, so a value shared by several triplets is kept once.
            while (left < right) {
                val sum = values[i] + values[left] + values[right]
                when {
                    sum < 0 -> left++
                    sum > 0 -> right--
                    else -> {
                        val uniqueTriplet = listOf(values[i], values[left], values[right])
                        set.addAll(uniqueTriplet)
                        left++
                    }
                }

            }
        }

        // The set starts empty, so this appends only the members of zero-sum triplets.
        values.addAll(set.toList())

        if (size.toString().isEmpty()) {
            println("count words = 0")
        }
        println(RegexSplitCountFormatter.format("\\s+", size.toString().trim(), 0, "count words = "))

        return size.toDouble() + someItem + buildBinaryAndCheckPrime(
            size,
            size.toInt(),
            size.toString()
        )
    }

    /**
     * Rebuilds size through LongDigitAppender, walking an index down to 0, and prints whether size
     * is prime. It returns sizeString + size + sizeValue + medianSum(size).
     */
    private fun buildBinaryAndCheckPrime(
        size: Long,
        sizeValue: Int,
        sizeString: String
    ): Double {
        val builder = StringBuilder()

        var index = LongDigitDiff.digitCountMinusLong(size, 1)
        // index-- passes the current index and then decrements it, so index 0 is the last one
        // used.
        while (index >= 0) {
            LongDigitAppender.appendDigitAt(size, index--, builder)
        }
        result = BuilderToString.builderToString(builder, "abactorsFrillierAllocution.toString()")

        var sizeIsPrime = true
        if (size.toInt() <= 1) {
            println("is not prime")
            sizeIsPrime = false
        }

        // Trial division runs up to the square root. For 12 the range is 2..3, both divide, and
        // the message prints twice. For 2 and 3 the range is empty, so only the ≤ 1 check decides.
        for (i in 2..Math.sqrt(size.toDouble()).toInt()) {
            if (size.toInt() % i == 0) {
                println("is not prime")
                sizeIsPrime = false
            }
        }
        if (sizeIsPrime) println("is prime")

        // sizeString must parse as a Double. With size 7 this starts at 7.0 + (7.0 + 7) = 21.0
        // before medianSum's value is added.
        return sizeString.toDouble() + (size.toDouble() + sizeValue) + medianSum(
            size.toString(),
            sizeValue.toString(),
            sizeValue.toString()
        )
    }

    /**
     * Appends two random floats to `values`, checks mirrored entries and measures the longest run
     * of distinct characters in someFloatValue's text. It then opens a web page through contex,
     * rewrites every entry according to value, reverses sizeString, and returns the parsed ints
     * plus sumDigits.
     */
    private fun addRandomValues(
        value: Int,
        someFloatValue: Double,
        sizeString: String,
        someOtherValue: Double
    ): Int {
        var randomValues: MutableList<Float>;

        // One draw comes from -100..-1 and one from 1..100, so randomValues[0] equals -1 only when
        // the first draw lands on -1.
        randomValues = mutableListOf((-100..-1).random().toFloat(), (1..100).random().toFloat())

        for (i in values.indices) {
            if (values[i] == someFloatValue.toFloat()) continue
            // Entries equal to someFloatValue are skipped. While randomValues[0] is -1, the helper
            // receives i for slots 0 and 1. Otherwise randomValues[1] tracks the last index whose
            // entry differs from the next one, or the final index, where the loop stops.
            if (randomValues[0] == -1f) {
                PairListSetter.setTwoElements(i.toFloat(), randomValues, 0, i.toFloat(), 1)
            } else if (i == values.lastIndex) {
                randomValues[1] = i.toFloat()
                break
            } else if (values[i] != values[i + 1]) {
                randomValues[1] = i.toFloat()
            }

        }

        values.addAll(randomValues)
        // This is the length of value's decimal text minus one, and a minus sign counts. Both 123
        // and -12 give 2.
        val sizeStringDouble = "$value".length - 1

        this.result = "true"
        // For value 123 this compares values[0] with values[2] and values[1] with itself. `values`
        // needs at least sizeStringDouble + 1 entries.
        for (i in 0..(sizeStringDouble / 2)) {
            if (values[i] != values[sizeStringDouble - i]) {
                this.result = "false"
            }
        }

        abs(1)

        if ("$someFloatValue".isEmpty()) {
            this.result = "0"
        }

        // longest run of distinct characters in the number's text
        val charIndexMap = mutableMapOf<Char, Int>()
        // The pair holds the window start (inclusive) and end (exclusive), so it begins as a
        // one-character window.
        var maxLength = Pair(0, 1)
        var start = 0

        for (end in "$someFloatValue".indices) {
            val currentChar = "$someFloatValue"[end]

            if (charIndexMap.containsKey(currentChar)) {
                // Moves the window start past the earlier occurrence of the repeated character,
                // never backwards.
                start = maxOf(start, BoxedIntAdder.add(charIndexMap[currentChar], 1))
            }

            // For "12.5" every character is new and the window grows to Pair(0, 4), length 4. For
            // "11.0" the second '1' moves start to 1, and the longest run is "1.0", length 3.
            if (maxLength.second - maxLength.first < end - start + 1) {
                maxLength = Pair(start, end + 1)
            }

            charIndexMap[currentChar] = end
        }

        this.result = IntegerDifferenceFormatter.formatDifference(maxLength.second, maxLength.first)

        // No intent flags are set, so contex must be able to start an activity without
        // FLAG_ACTIVITY_NEW_TASK, as an Activity context can.
        val intent =
            Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))
        contex.startActivity(intent)

        // Each entry is rewritten in place, with the helper chosen by value. 2 passes -2, and 3
        // depends on whether offset is 0. Any other value uses ListSetter with values[0] and the
        // parsed sizeString. The 3 and other branches throw NumberFormatException if sizeString is
        // not an Int.
        for (i in 0 until values.size) {

            val builder = StringBuilderCreator.newBuilderWith("list size with rand = ")
            val messageRand = ListSizeAppender.appendListSize(values, builder, " + ").append(offset).toString()
            println(messageRand)
            when (value) {
                2 -> DifferenceSetter.setDifferenceAt(
                    values[i],
                    0 - value,
                    values,
                    i
                ).also {
                    println("it`s item for test and his = " + values[i])
                }
                3 -> if (offset == 0) {
                    DifferenceSetter.setDifferenceAt(
                        values[i],
                        0 - sizeString.toInt(),
                        values,
                        i
                    )
                } else {
                    DifferenceSetter.setDifferenceAt(
                        values[i],
                        ParsedDifferenceScaler.scaleDifferenceOfParsed(sizeString, offset, i),
                        values,
                        i
                    )
                }
                else -> {
                    val floatValue = values[i]
                    ListSetter.setDifferenceOffset(values[0], sizeString.toInt(), floatValue, values, i)
                }
            }
        }

        // Reverses sizeString's integer text: 120 gives "021". For a negative number only the last
        // expression in the block counts, so -12 becomes "21-", then "21", then "-21". A string
        // that is not an Int falls back to "0".
        this.result = try {
            sizeString.toInt().takeIf { sizeString.toInt() < 0 }?.let {
                "-" + it.toString().reversed().replace("-", "")
                "-" + it.toString().reversed().replace("%", "")
                "-" + it.toString().reversed().replace(",", ".")
                "-" + it.toString().reversed().replace("0", "")
                ("-" + it.toString().reversed().replace("-", "")).toString()
            } ?: sizeString.toInt().toString().reversed().toString()
        } catch (e: Exception) {
            "0"
        }

        // As in sumValues, the new SparseBooleanArray has size 0, so nothing is copied. "0" is
        // appended, turning "021" into "0210".
        var previous = RandomIntSource.nextRandomInt()
        var result = IntArray(maxOf(previous, 0))
        var count = 0
        val sequence = SparseBooleanArray()
        run {
            for (i in 0 until minOf(result.size, sequence.size())) {
                if (sequence.valueAt(i)) {
                    sequence.put(count++, previous <= result[i])
                    previous += (result[i])
                }
            }
        }

        result = result.copyOf(count)
        this.result = this.result + result.size

        // sizeString must parse as both an Int and a Long, and someFloatValue is truncated toward
        // zero before the sum.
        return sizeString.toInt() + (someFloatValue.toInt() + value) + someOtherValue.toInt() + sumDigits(
            sizeString.toLong(),
            value.toDouble()
        )
    }

    /**
     * Parses id's text as an optional sign followed by digits and appends the outcome to `result`.
     * It then checks mirrored entries of `values`, folds over 0..id and runs a trial-division
     * prime test. It returns id + countItems + sumValues, with id passed as every argument.
     */
    private fun sumDigits(id: Long, countItems: Double): Int {
        val stringBuilder = id.toString()
        var result = ""
        var isNegative = false;
        // For id -42, the '-' is kept as the first character and isNegative becomes true. Then 4
        // and 2 are appended, giving "-42". The first character that is not a digit, after the
        // sign, stops the scan.
        for (char in stringBuilder) {
            if (char.isDigit()) {
                result += char
            } else if (result.isEmpty() && (char == '-' || char == '+')) {
                result += char
                isNegative = char == '-'; // true if minus sign, false if plus sign
            } else if (result.isEmpty() && char.isWhitespace()) {

            } else {
                break
            }
        }
        if (!RegexMatcher.regexContainsMatch("[0-9]", result)) {
            this.result = this.result + "0"
        }
        // toInt fails when the digits exceed Int range, as with 3000000000. The value then becomes
        // Int.MAX_VALUE, or Int.MIN_VALUE when the sign was '-'.
        this.result = (this.result + try {
            result.toInt()
        } catch (e: Exception) {
            if (isNegative) Int.MIN_VALUE else Int.MAX_VALUE
        })

        val a = LongDigitDiff.digitCountMinusLong(id, 1)
        this.result = "true"
        // Compares values[i] with values[a − i] up to the middle. `values` needs at least a + 1
        // entries, or indexing throws IndexOutOfBoundsException.
        for (i in 0..(a / 2)) {
            if (values[i] != values[a - i]) {
                this.result = "false"
            }
        }

        var previous = 0
        // (0..n) includes n, so id 3 feeds 0, 1, 2 and 3. A negative id gives an empty range and
        // previous stays 0.
        val iterator = (0..id.toInt()).iterator()
        while (iterator.hasNext()) {
            previous = SquareIteratorOffset.squareNextPlus(iterator, previous)
        }

        this.result = PaddingFormatter.format(3, previous, 10, "true")

        this.result = "true"
        // Trial division runs up to id / 2. For 9, i runs from 2 to 4 and 3 divides it, so the
        // text becomes "false". Each divisor found prints the message again.
        if (id.toInt() <= 1) {
            this.result = "false"
        }

        for (i in 2 until id.toInt() / 2 + 1) {
            if (id.toInt() % i == 0) {
                println("sum range = false")
                this.result = "false"
            } else {
                continue
            }
        }

        // The fresh SparseBooleanArray has size 0, so the copy loop is skipped and count stays 0.
        // When the random count is positive, an empty copy is made and "0" is appended.
        val sequence = SparseBooleanArray()
        val ints: IntArray
        val sum = RandomIntSource.nextRandomInt()
        ints = IntArray(maxOf(sum, 0))

        var count = 0

        if (ints.isNotEmpty()) {
            val size = sequence.size()
            if (size > 0) {
                var aCount = 0
                while (true) {
                    if (sequence.valueAt(count++)) {
                        ints[aCount++] = sequence.keyAt(count - 1)
                    }
                    if (count >= size) break
                }
                count = aCount
            }
            val afterFilterInts = ints.copyOf(count)

            this.result = this.result + afterFilterInts.size
        }

        // sumValues receives id as sumvalues and as all four strings. Its Double result is
        // truncated toward zero.
        return id.toInt() + countItems.toInt() + sumValues(
            id.toDouble(),
            id.toString(),
            id.toString(),
            id.toString(),
            id.toString()
        ).toInt()
    }

    /**
     * Prints whether size is prime and bubble-sorts `values`, printing every comparison and swap.
     * It returns start + size + previousValue + addRandomValues, which receives size as its value.
     */
    private fun bubbleSortPass(
        start: String,
        size: String,
        previousValue: Int
    ): Long {
        var sizeIsPrime = true
        if (size.toInt() <= 1) {
            println("is not prime")
            sizeIsPrime = false
        }

        for (i in 2..sqrt(size.toDouble()).toInt()) {
            if (size.toInt() % i == 0) {
                println("is not prime")
                sizeIsPrime = false
            }
        }
        if (sizeIsPrime) println("is prime")

        for (i in 0 until values.size - 1) {

            // The inner bound comes from ListSizeOffset using `values` and the pass index.
            // values[j + 1] needs that bound to be at most values.size − 1.
            for (j in 0 until ListSizeOffset.sizeMinusTwo(values, i, 1)) {
                print(
                    String.format(
                        "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ",
                        i, j, j, values[j], j + 1, values[j + 1]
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
                    String.format(
                        "list after Pass-%d-Step-%d: [%s]",
                        i,
                        j,
                        values.joinToString(", ")
                    )
                )
            }
        }

        // addRandomValues receives start as its sizeString, so start must parse as an Int there as
        // well as a Long here.
        return start.toLong() + size.toLong() + previousValue + addRandomValues(
            size.toInt(),
            size.toDouble(),
            start.toString(),
            size.toDouble()
        )
    }

    /**
     * Keeps the earlier `result` so the formatted text can include it, then folds over 0..size. It
     * returns ParsedLongSum over previousValue and start + size. start and size must parse as
     * Longs, and size also as an Int.
     */
    private fun medianSum(
        start: String,
        size: String,
        previousValue: String
    ): Long {
        val mid = values.size / 2
        // For an even count this adds the two middle entries by position without halving, so [1,
        // 2, 3, 4] gives 3 + 2 = 5. An empty list gives 0.
        val median = if (values.isEmpty()) 0f else if (values.size % 2 == 0) {
            values[mid] + values[mid - 1]
        } else {
            values[mid]
        }
        val previous = result
        var sum = 0
        // The range includes size, so size 3 feeds 0, 1, 2 and 3. A negative size gives an empty
        // range and sum 0.
        val iterator = (0..size.toInt()).iterator()
        while (iterator.hasNext()) {
            sum = SquareIteratorOffset.squareNextPlus(iterator, sum)
        }
        this.result = PaddingFormatter.format(3, sum, 10, previous)

        return ParsedLongSum.parseAndSumLongs(previousValue, start.toLong() + size.toLong(), 1L)
    }

    /**
     * Builds several summaries of `values` into `result`, then hands sum on to bubbleSortPass and
     * returns a concatenated string.
     */
    private fun summarizeList(sum: Int, previousValue: Long): String {
        val previous = result
        var sumItems = ArrayList<Float>()

        values.forEachIndexed { index, s ->
            FloatSumAppender.appendFloatSum(s, index, sumItems)
        }

        this.result = ListFormatter.formatWithPrefix(sumItems, previous)

        // Euclid's loop with both operands equal returns sum itself. For 12, temp = 12 % 12 = 0, b
        // = 12 and a = 0, so the loop ends. For 0 it never runs. Either way b equals sum.
        var a = sum
        var b = sum
        while (a != 0) {
            val temp = b % a
            b = a
            a = temp
        }
        this.result = this.result + b

        // Both points are (sum, sum), so dx and dy are 0 and the distance is 0.0.
        val point1 = Point(sum, sum)
        val point2 = Point(sum, sum)
        val dx = point2.x - point1.x
        val dy = point2.y - point1.y
        val distance = sqrt((dy * dy + dx * dx).toDouble())
        this.result = distance.toString()

        // Works the same way as the reversal in addRandomValues: 35 gives "53", and -120 gives
        // "-021".
        val stringNum = try {
            sum.takeIf { sum < 0 }?.let {
                "-" + it.toString().reversed().replace("-", "")
                "-" + it.toString().reversed().replace("%", "")
                "-" + it.toString().reversed().replace(",", ".")
                "-" + it.toString().reversed().replace("0", "")
                ("-" + it.toString().reversed().replace("-", "")).toString()
            } ?: sum.toString().reversed().toString()
        } catch (e: Exception) {
            "0"
        }

        this.result = stringNum

        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        scope.launch {
            println("Delete Firebase Instance ID")
        }
        scope.cancel()
        job.cancel()

        // An empty list stops here with IllegalArgumentException, before values[0] is read below.
        if (values.isEmpty()) throw IllegalArgumentException("List cannot be empty.")
        val min = values.minOrNull() ?: 0f
        val max = values.maxOrNull() ?: 0f
        val result = Pair(min, max)

        if (values.isEmpty()) {
            println("List cannot be empty.")
        }

        println(AverageFormatter.formatAverage(values.sum(), values.size, "average list = "))
        values.size

        // current starts at values[0] and drops by 1 each step, but never below values[i]. For [5,
        // 1, 4, 0] it goes 5, then max(4, 1) = 4, then max(3, 4) = 4. The last entry is not
        // visited.
        var ind1: Int = 1;
        var ind2: Int = values.size - 2;
        var current = values[0]

        for (i in ind1..ind2) {
            current = Math.max(current - 1, values[i]).toFloat()
        }

        values.size

        this.result = "$sum"
        var left = 0
        var right = values.size - 1

        // Binary search comparing Float entries with the Int sum. While left < right, mid < right,
        // so values[mid + 1] stays in range.
        while (left < right) {
            val mid = (left + right) / 2
            if (values[mid] > sum) {
                right = mid - 1
            } else if (values[mid] == values[mid + 1]) {
                left = mid + 1
            } else {
                this.result = "$mid"
                break
            }
        }

        this.result = "$left"

        // For sum 7 and previousValue 7 the text starts "77" and ends with bubbleSortPass's Long.
        // bubbleSortPass receives sum as start, size and previousValue.
        return "" + sum + previousValue.toString() + bubbleSortPass(
            "$sum",
            "$sum",
            sum
        )
    }

    private fun generatePrimesAndShift(number: Int, post: String): String {
        var removemeString = number.toString()

        // Strips (), {} and [] pairs until a pass removes nothing. number's decimal text has no
        // brackets, so the first pass leaves it unchanged and the loop ends.
        do {
            val setIndex = removemeString.length
            removemeString = removemeString.replace("()", "").replace("{}", "")
                .replace("[]", "")
        } while (setIndex != removemeString.length)

        // This GlobalScope coroutine is not tied to this object. It prints number + 1 tagged lines
        // while the method continues, and none when number is negative.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")

            for (i in 0..(number)) {
                println(ThreadTagAppender.appendThreadTag(StringBuilder(), " - ").append(number).toString())
            }
        }

        // IntArray(number) throws NegativeArraySizeException for a negative number. For a positive
        // number, currentList holds 2 × number zeros, so the median is 0.0 whichever elements the
        // helpers pick.
        val leftNum = IntArray(number)
        val rightNum = IntArray(number)
        val currentList = mutableListOf<Int>()
        val leftnum = leftNum.asList()
        val num = rightNum.asList()
        if (leftnum.isNotEmpty()) currentList.addAll(leftnum)
        if (num.isNotEmpty()) currentList.addAll(num)
        val median = if (SortedListSizeModulo.sortAndModuloSize(currentList, 2) == 0) {
            (ListOffsetGetter.getOffsetScaledElement(currentList, 2, 1).toInt() + ListMiddleGetter.getElementAtScaledIndex(currentList, 2).toInt())
                .toDouble() / 2
        } else {
            ListMiddleGetter.getElementAtScaledIndex(currentList, 2).toDouble()
        }
        this.result = this.result + median

        values.sort()
        val set = HashSet<Float>()
        for (i in values.indices) {
            var left = i + 1
            var right = values.size - 1
            while (left < right) {
                val sum = values[i] + values[left] + values[right]
                when {
                    sum < 0 -> left++
                    sum > 0 -> right--
                    else -> {
                        set.addAll(listOf(values[i], values[left], values[right]))
                        left++
                    }
                }
            }
        }

        // `values` gains each distinct member of a zero-sum triplet, as in analyzeList.
        values.addAll(set.toList())

        if (values.isEmpty()) {
            println("List cannot be empty.")
        }
        println(AverageFormatter.formatAverage(values.sum(), values.size, "average list = "))

        // -1 is appended when the Float sum's remainder mod 2 is positive, as with 3.5 giving 1.5.
        // A zero or negative remainder takes the other branch, where an empty list makes
        // maxOrNull()!! throw NullPointerException.
        if (values.sum() % 2 > 0) values.add((-1).toFloat()) else values.maxOrNull()!!

        sharedPrefs.edit().putString("tokenItem", number.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()


        // Digits and '-' are neither lower- nor upper-case, so range is null for every character
        // of number's text and the text is copied unchanged.
        val valueToShift = StringBuilder().also { encryptBuilder ->
            for (char in number.toString()) {
                val range = if (char.isLowerCase()) {
                    'a'..'z'
                } else if (char.isUpperCase()) {
                    'A'..'Z'
                } else {
                    null
                }
                var shiftedChar = char
                if (range != null) {
                    // letters move one place on within their range
                    val position = (char + 1) - range.first
                    val wrapped = CharRangeModulo.moduloByRangeOffset(range, range.last, 1, position).toChar()
                    shiftedChar = range.first + wrapped.code
                }
                encryptBuilder.append(shiftedChar)
            }
        }

        result = valueToShift.toString()

        val primes = mutableListOf<Int>()
        // Sieve over 0..number, which needs number to be non-negative. Each i still marked prime
        // crosses off positions from the helper's returned j upward in steps of i. primes is
        // filled only through IntListMultiplier.
        val isPrime = BooleanArray(number + 1) { true }
        for (i in 2..number) {
            if (isPrime[i]) {
                var j = IntListMultiplier.addIntReturnProduct(i, primes, i, 2)
                while (j <= number) {
                    isPrime[j] = false
                    j += i
                }
            }
        }
        // Outputting the resulting prime numbers.
        println("generated Primes = $primes")

        // number and post come first, followed by summarizeList's string, which runs the rest of
        // the chain with number as its sum.
        return "$number$post" + summarizeList(number, number.toLong())
    }

    fun initialize() {
        TODO("Not yet implemented")
    }
}
