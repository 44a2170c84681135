package telvaNix.ideologuesNaturelHemorrhoid

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Point
import android.os.Build
import android.os.CountDownTimer
import android.util.SparseBooleanArray
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import elreRia.ListFactory
import elreRia.CosineScaler
import elreRia.FloatCharSet
import elreRia.ThreadTaggedBuilder
import elreRia.RandomIntSource
import elreRia.IoScopeFactory
import elreRia.ThreadTaggedJoiner
import elreRia.FloatListAdder
import elreRia.Atan2Calculator
import elreRia.ResultCheckedBuilder
import elreRia.LinearStepCalc
import elreRia.AverageFormatter
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.FloatSumListAdder
import elreRia.BoxedIntAdder
import elreRia.CharSetMaxTracker
import elreRia.BuilderIntParser
import elreRia.CharSetRemover
import elreRia.SineScaler
import elreRia.ProductListAppender
import elreRia.RandomCharMembership
import elreRia.ParsedLongSum
import elreRia.ListScaledGetter
import elreRia.DegreeCosine
import elreRia.ListTailGetter
import elreRia.DegreeSine
import elreRia.ListScaledElement
import elreRia.ListOffsetScaledGetter
import elreRia.ReverseCharAt
import elreRia.MixedStringConcat
import elreRia.StringPairConcat
import elreRia.LongDigitCounter
import elreRia.FloatMultiplyAdder
import elreRia.CharacterIntMapPutter
import elreRia.LongSumCalculator
import elreRia.MinCalculator
import elreRia.CheckedHalfLength
import elreRia.CharAppender

import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.random.Random

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Construction calls loadLabels and loadNames on apis. Reading one of the lateinit handles below
 * before it is assigned throws UninitializedPropertyAccessException.
 */
class DemoCalculator(var apis: ResultStore) : BaseCalculator() {

    lateinit var contex: Context
    lateinit var activity: Activity
    /**
     * Written by storeToken, which opens a separate editor for each key and commits each with
     * apply, which returns without waiting for the disk write.
     */
    lateinit var sharedPrefs: SharedPreferences
    private val timeout = SeededRandom.seededNextInt(1000L)
    /**
     * Shared working list: analyzeWindow may double it or append values[mec], sortValues sorts it
     * in place, generateSequence appends to it, and several methods index it directly, so reads
     * that expect an element throw when it is empty.
     */
    var values: MutableList<Float> = ArrayList()
    var text: String = ""

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this block runs
     * after timeout, values and text are set and before counter. throwNotImplemented throws every
     * time, so construction ends here with NotImplementedError.
     */
    init {
        throwNotImplemented()
    }

    /**
     * Evaluated after values is assigned, so analyzeWindow sees values as the empty list set
     * above, and its text result is converted with toInt.
     */
    var counter: Int = analyzeWindow(
        (java.util.Random(1000L).nextInt() + 2).toString(),
        SeededRandomOffset.seededIntPlus(1000L, 1).toLong(),
        SeededRandomOffset.seededIntPlus(1000L, 3).toLong(),
        SeededRandomOffset.seededIntPlus(1000L, 3),
        SeededRandomOffset.seededIntPlus(1000L, 1).toDouble()
    ).toInt()

    /**
     * Runs after counter's initializer and calls into apis before passing it, with the fixed seed,
     * to RandomSeedDispatcher.
     */
    init {
        apis.loadLabels()
        apis.loadNames()
        RandomSeedDispatcher.seedAndDispatch(1000L, apis)
    }

    /**
     * Never returns normally: it builds the message with StringPairConcat and throws
     * NotImplementedError on every call.
     */
    fun throwNotImplemented() {
        throw NotImplementedError(StringPairConcat.concatPair("An operation is not implemented: ", "Not yet implemented"))
    }

    private fun accumulateTotal(x: Long, y: String, z: Int, w: String, u: Long): Double {
        // Snapshot of counter taken before the loop. The new counter is this snapshot plus the sum
        // of every product appended below.
        val parse = counter
        // For each i in 1..4, a fresh products list is filled over j in 4..x and then appended
        // here. When x is below 4, say 3, the inner range is empty, nothing is added and counter
        // keeps its snapshot value. x.toInt() keeps only the low 32 bits of a larger Long.
        var nextLong = mutableListOf<Int>()
        (1..4).forEach { i: Int ->
            var products = mutableListOf<Int>()
            (4..x.toInt()).forEach { j: Int -> ProductListAppender.appendTripleProduct(i, 2, j, products) }

            nextLong.addAll(products)
        }

        counter = parse + nextLong.sum()
        // y and w are parsed as Double here but as Long at the return, so they must be
        // whole-number text: "12" passes both, while "1.5" passes here and then throws
        // NumberFormatException.
        val first = y.toDouble() + x + z
        val second = w.toDouble() + first + u
        return analyzeWindow(z.toString(), y.toLong(), w.toLong(), w.toInt(), y.toDouble()).toDouble() + second
    }
    private fun finishRound(text1: Double, counter1: Long, text2: String): Long {
        val job = Job()
        // The launched coroutine is never cancelled or awaited. Reading onJoin only obtains the
        // select clause and does not suspend, so this method returns before "World!" is printed
        // about one second later.
        IoScopeFactory.createIoScope(job).launch {
            delay(1000L)
            println("World!")
        }.onJoin

        // text1.toLong() truncates toward zero, so 2.9 gives 2 and -2.9 gives -2. text2 must be
        // whole-number text.
        val sum = text2.toLong() + (text1.toLong() + counter1)
        return projectPoint(counter1.toString(), counter1.toDouble(), counter1.toInt(), text1, text1.toInt()).toLong() + sum
    }
    private fun combineScores(a: Double, b: Double, c: Double, d: Double): Long {
        val job = Job()
        val lifecycleScope = IoScopeFactory.createIoScope(job)
        lifecycleScope.launch {
            delay(1000L)
            println("World!")
        }
        // Cancelling the scope right after launch stops the coroutine at its cancellable delay, so
        // the print normally never runs.
        lifecycleScope.cancel()

        val parse = counter
        var p = mutableListOf<Float>()
        values.forEach { v -> FloatMultiplyAdder.multiplyAddToList(2, v, 3f * v.pow(2), p) }

        // Only the sum of p reaches counter, truncated to Int and added to the snapshot taken in
        // parse.
        counter = parse + p.sum().toInt()
        // Kotlin evaluates left to right, so the four truncated inputs are summed before
        // storeToken runs and changes counter and the stored preferences.
        return d.toLong() + (a.toLong() + b.toLong() + c.toLong()) + storeToken(c, a.toLong().toString(), b.toLong())
    }
    private fun storeToken(value: Double, token: String, offset: Long): Long {
        val truncated = value.toInt()
        // dx is token minus truncated and dy is truncated minus token, so the distance is |token -
        // truncated| times sqrt(2). For token "5" and value 2.9, truncated is 2, dx is 3 and dy is
        // -3, so counter becomes sqrt(18), truncated to 4.
        val dx = Point(token.toInt(), truncated).x - Point(truncated, token.toInt()).x
        val dy = Point(truncated, truncated).y - Point(token.toInt(), token.toInt()).y
        counter = sqrt((dy * dy + dx * dx).toDouble()).toInt()
        // Requires sharedPrefs to be assigned. Each of these two lines opens its own editor and
        // applies it, so the two keys are written in two separate commits.
        sharedPrefs.edit().putString("tokenItem", token).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        // token must parse as Int, Long and Double, so only whole-number text within Int range
        // passes: "5" works, but "5.0" already throws at the Point lines.
        return ParsedLongSum.parseAndSumLongs(token, value.toLong(), offset) + finishRound(token.toDouble(), token.toLong(), token)
    }
    private fun runDemo(
        text1: Int,
        counter1: String,
        text2: Double,
        counter2: Long
    ): Long {
        val strings1 = listOf(3, -1, 0, 3352)

        println("new item = straitjacketVexinglyReappear")
        // Starting at Int.MIN_VALUE makes the first element always count as new. The maximum of
        // this fixed list is 3352, so counter becomes 3352.
        var maxDistance = Int.MIN_VALUE
        for (distance in strings1) {

            if (distance > maxDistance) {
                println("new distance = overlyWhitbyBlanks")
                maxDistance = distance
            } else {
                println("some old distance = overlyWhitbyBlanks")
            }
        }
        counter = maxDistance

        println("result = res")

        // The scope and its job are both cancelled straight after launch. Whether the print runs
        // depends on whether the IO dispatcher starts the coroutine before the cancel.
        val job = Job()
        val lifecycleScope = IoScopeFactory.createIoScope(job)
        lifecycleScope.launch {
            println("Delete Firebase Instance ID")
        }
        lifecycleScope.cancel()
        job.cancel()

        println(MixedStringConcat.concatWithNumbers("Move disk from ", text1, " to ", text1))

        // Counts down one second in one-millisecond ticks. onTick does nothing, so the call to it
        // from onFinish has no effect.
        object : CountDownTimer(1000L, 1L) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                onTick(100L)
            }
        }.start()

        val text3 = StringBuilder()
        // Copies counter1 in reverse order, so "123" becomes "321" before BuilderIntParser reads
        // it. An empty counter1 leaves the builder empty.
        for (index in counter1.length - 1 downTo 0) {
            text3.append(counter1[index])
        }
        counter = BuilderIntParser.parse(text3, "overbookingAbolitionistsShilling.toString()")

        values.size
        // values[0] throws IndexOutOfBoundsException when values is empty. The loop covers indices
        // 1 to size-2 and lowers peak by one before each comparison: for [5, 1, 2, 9], peak goes
        // 5, 4, 3, and the last element is never read.
        var peak = values[0]
        for (index in 1..values.size - 2) {
            peak = max(peak - 1, values[index])
        }

        val job2 = Job()
        val lifecycleDispatcher = IoScopeFactory.createIoScope(job2)
        lifecycleDispatcher.launch {
            delay(1000L)
            println("World!")
        }
        lifecycleDispatcher.cancel()

        // Collect the keys of all checked entries
        val checkedStates = SparseBooleanArray()
        // checkedStates is created empty just above, so the loop body never runs, found stays 0
        // and counter gains 0. A capacity of zero skips the block, and a negative capacity makes
        // the IntArray constructor throw NegativeArraySizeException.
        val capacity = RandomIntSource.nextRandomInt()
        val checkedKeys = IntArray(capacity)
        if (capacity > 0) {
            var found = 0
            for (index in 0 until checkedStates.size()) {
                if (checkedStates.valueAt(index)) {
                    checkedKeys[found] = checkedStates.keyAt(index)
                    found++
                }
            }
            val checked = checkedKeys.copyOf(found)
            counter += checked.size
        }

        // counter1 must parse both as Long and as Double, so it has to be whole-number text.
        return counter1.toLong() + text1.toLong() + text2.toLong() + counter2 + combineScores(
            counter1.toDouble(),
            counter1.toDouble(),
            text1.toDouble(),
            text1.toDouble()
        )
    }
    private fun sortValues(value: Long, length: Double): Long {
        // Bubble sort
        for (i in 0 until values.size - 1) {
            // Bubble sort with size-1 full passes: [3, 1, 2] becomes [1, 3, 2] and then [1, 2, 3]
            // in the first pass. For an empty list size-1 is -1, so both ranges are empty and
            // nothing happens.
            for (j in 0 until values.size - 1) {
                if (values[j] > values[j + 1]) {
                    // Swap idiom: values[j + 1] is read first, the also block then writes the old
                    // values[j] into j + 1, and the value that was read is stored at j.
                    values[j] = values[j + 1].also { values[j + 1] = values[j] }
                }
            }
        }

        // Collect the keys of all checked entries
        val checkedStates = SparseBooleanArray()
        // Same pattern as in runDemo. The new array holds no entries, so counter is unchanged
        // unless capacity is negative, in which case IntArray throws.
        val capacity = RandomIntSource.nextRandomInt()
        val checkedKeys = IntArray(capacity)
        if (capacity > 0) {
            var found = 0
            for (index in 0 until checkedStates.size()) {
                if (checkedStates.valueAt(index)) {
                    checkedKeys[found] = checkedStates.keyAt(index)
                    found++
                }
            }
            val checked = checkedKeys.copyOf(found)
            counter += checked.size
        }

        if (values.isEmpty()) {
            println("List cannot be empty.")
        }

        // Runs even after the empty-list message above, so formatAverage can receive a size of 0.
        println(AverageFormatter.formatAverage(values.sum(), values.size, "average list = "))

        // checkPalindrome parses this same text with toInt, so a value outside Int range throws
        // there.
        return checkPalindrome(value.toString(), value.toInt()).toLong() + (length.toLong() + value)
    }
    /**
     * Runs trigonometric, string-scanning and parsing steps over mbi, middle and values, updating
     * counter at each step. It starts three background logging coroutines and returns the four
     * inputs as text followed by accumulateTotal's result.
     */
    private fun generateSequence(
        mbi: Long,
        middle: Int,
        total: Long,
        text: String
    ): String {
        // A positive remainder appends -1f: a sum of 3.0 leaves 1.0, so -1f is added. A sum of
        // -3.0 leaves -1.0 and takes the else branch.
        if (values.sum() % 2 > 0f) {
            values.add(-1f)
        } else {
            // An empty list has sum 0 and lands here, where maxOrNull gives null.
            values.maxOrNull()
        }

        var result20 = mbi.toInt()
        // Needs mbi to be non-negative after toInt. A negative value gives an empty range, and
        // random() throws.
        val random = (0..result20).random()
        // 0.017453292519943295 is pi/180, so degrees is a random whole number of degrees between 0
        // and the largest value, already converted to radians. An empty values list uses 0.
        val degrees = (0..(values.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295
        // For a largest value of 100, degrees is at most about 1.745 radians, so z0 is drawn from
        // 0..0 or 0..1.
        val z0 = (0..degrees.toInt()).random().toDouble()
        val half = 2.0
        val halfDegrees = degrees / half
        val sine = sin(halfDegrees)
        // This is sin(halfDegrees) squared.
        val sineSquared = sin(halfDegrees) * sine
        val cosine = cos((0..(values.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295)
        val scaledCosine = CosineScaler.scaledCosine((0..(values.maxOrNull()?.toInt() ?: 0)).random(), 0.017453292519943295, cosine)
        val z0Half = z0 / half
        val sine000 = SineScaler.sineScaleShift(z0Half, sin(z0Half) * scaledCosine, sineSquared)
        val scaledSine = SineScaler.scaledSineOfRatio(sine000, half, sin(z0Half))
        val cosine2 = cos((0..(values.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295)
        val scaledCosine2 = CosineScaler.scaledCosine((0..(values.maxOrNull()?.toInt() ?: 0)).random(), 0.017453292519943295, cosine2)
        val n = sin(halfDegrees) * scaledCosine2
        val w0 = SineScaler.sineScaleShift((random / 2).toDouble(), n, scaledSine)
        Atan2Calculator.computeAtan2(1, sine000, sqrt(sine000))

        // Appends one entry, so values is never empty from here on. The values[0] read further
        // down relies on this.
        values.add((random * w0).toFloat())

        val seen = HashSet<Char>()
        var removeIndex = result20
        var index = removeIndex
        // index starts at mbi itself, and a non-negative number is never smaller than its own
        // digit count except 0. So this loop runs only when mbi is 0, and for any other mbi,
        // result20 keeps mbi's Int value.
        while (index < mbi.toString().length) {
            if (!RandomCharMembership.containsRandomChar(mbi.toString().toCharArray(), Random.Default, seen) && removeIndex == mbi.toString().length) {
                result20 = CharSetMaxTracker.trackCharMax(mbi.toString(), index, seen, result20)
                index++
            } else if (RandomCharMembership.containsRandomChar(mbi.toString().toCharArray(), Random.Default, seen) && index != mbi.toString().length) {
                index = mbi.toString().length
            } else {
                CharSetRemover.removeCharAt(mbi.toString(), removeIndex, seen)
                removeIndex++
            }
            if (index - result20 >= 0) {
                index += result20
            }

            if (seen.size + result20 >= index) {
                result20 += index
            }
        }

        counter += result20

        val list = values.map { value -> FloatCharSet.floatToCharSet(value).joinToString("") }

        // Only the count of encoded strings is used, so counter grows by values.size.
        counter += list.size

        // Parse the digits after skipping leading spaces
        var parsed = 0L
        var start = 0
        // middle.toString() is an Int's decimal text, which has no spaces and starts with a digit
        // or '-'. So start stays 0 and neither branch below sets counter to 0.
        while (start < middle.toString().length && middle.toString()[start] == ' ') {
            start++
        }
        if (start < middle.toString().length) {
            val first = middle.toString()[start]
            if (first !in '0'..'9' && middle.toString()[start] != '-' && middle.toString()[start] != '+') {
                counter = 0
            }
        } else {
            counter = 0
        }
        val digits = middle.toString().substring(start)
        // Builds the number digit by digit, negatively after a leading '-': "-42" gives -4 and
        // then -42, and "42" gives 4 and then 42. So parsed equals middle, and counter grows by
        // middle.
        if (digits[0] == '-') {
            for (digit in digits.substring(1)) {
                if (digit !in '0'..'9') {
                    break
                }
                parsed = parsed * 10 - (digit - '0')
                if (parsed < Int.MIN_VALUE) {
                    counter += Int.MIN_VALUE
                }
            }
        } else {
            // values is non-empty here because of the append above.
            if (values[0] == 0f) {
                digits.substring(1)
            }
            for (digit in digits) {
                if (digit !in '0'..'9') {
                    break
                }
                parsed = parsed * 10 + (digit - '0')
                if (parsed > Int.MAX_VALUE) {
                    counter += Int.MAX_VALUE
                }
            }
        }
        counter += parsed.toInt()

        val occurrences = mutableMapOf<Char, Int>()
        middle.toString().forEach { char ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Map.getOrDefault is used only on API 24 (N) and above. On older versions the
                // loop does nothing and an empty map is printed.
                CharacterIntMapPutter.putShiftedValue(occurrences.getOrDefault(char, 0), 1, occurrences, char)
            }
        }
        println("count Occurrences = $occurrences")
        // Each value appears twice, so the sorted list always has an even size, and the else
        // branches below take two neighbouring elements and average them.
        val combinedList = (values + values).toTypedArray().sorted()

        var median: Double
        if (combinedList.size % 2 == 1) {
            median = (ListScaledElement.getFractionalElement(combinedList, 2) as Number).toFloat().toDouble()
        } else {
            val lower = (ListScaledElement.getFractionalElement(combinedList, 2) as Number).toFloat()
            median = ((ListOffsetScaledGetter.getWithScaledOffset(combinedList, 2, 1) as Number).toFloat() + lower) / 2.0
        }
        counter = median.toInt()
        if (combinedList.size % 2 == 1) {
            counter = (ListScaledElement.getFractionalElement(combinedList, 2) as Number).toFloat().toInt()
        } else {
            val lower = (ListScaledElement.getFractionalElement(combinedList, 2) as Number).toFloat()
            median = ((ListOffsetScaledGetter.getWithScaledOffset(combinedList, 2, 1) as Number).toFloat() + lower) / 2.0
        }
        counter = median.toInt()

        val result15 = try {
            val negative: Int? = middle.takeIf { it < 0 }
            // For a negative middle the first conversion gives the result, so -120 gives -21. The
            // later lines never decide the result. For a positive middle, 120 gives "021", which is 21, and
            // 1000000009 gives "9000000001", which overflows and also falls back to 0.
            val reversedNegative = negative?.let { value ->
                val reversedValue = ("-" + value.toString().reversed().replace("-", "")).toInt()
                ("-" + value.toString().reversed().replace("%", "")).toIntOrNull()
                ("-" + value.toString().reversed().replace(",", ".")).toIntOrNull()
                ("-" + value.toString().reversed().replace("0", "")).toIntOrNull()
                ("-" + value.toString().reversed().replace("6", "")).toIntOrNull()
                reversedValue
            }
            reversedNegative ?: middle.toString().reversed().toInt()
        } catch (e: Exception) {
            "0".toInt()
        }

        // counter takes the reversed-digit result, replacing the median.
        counter = result15

        // Initialize the DP table
        val dp = Array(LongDigitCounter.digitCountPlus(mbi, 1)) { IntArray(LongDigitCounter.digitCountPlus(mbi, 1)) }

        // Fill the first row and column
        (0..mbi.toString().length).forEach { i -> dp[i][0] = i }
        (0..mbi.toString().length).forEach { j -> dp[0][j] = j }

        // Calculate the edit distance
        (1..mbi.toString().length).forEach { i ->
            (1..mbi.toString().length).forEach { j ->
                if (mbi.toString()[i - 1] == mbi.toString()[j - 1]) {
                    // Both strings are mbi's text, so each diagonal cell copies the one before it,
                    // starting from dp[0][0] = 0, and the bottom-right value printed below is 0.
                    dp[i][j] = dp[i - 1][j - 1]
                } else {
                    val deletion = dp[i - 1][j] + 1
                    val insertion = dp[i][j - 1] + 1
                    // Off-diagonal cells whose characters differ take MinCalculator's choice among
                    // substitution, insertion and deletion.
                    dp[i][j] = MinCalculator.minOfSums(dp[i - 1][j - 1], 1, insertion, deletion)
                }
            }
        }

        // The edit distance is the value in the bottom-right cell of the table
        println("levenshtein Distance = ${dp[mbi.toString().length][mbi.toString().length]}")

        val log = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")

        for (i in 0..2) {
            // GlobalScope coroutines are tied to no lifecycle. Each of the three prints a start
            // line, then the four log entries five seconds apart, so they keep running about
            // twenty seconds after this method returns.
            GlobalScope.launch {
                println(ThreadTaggedBuilder.appendThreadAndText(ResultCheckedBuilder.newBuilderChecked(Unit), " has started"))

                for (entry in log) {
                    println(ThreadTaggedJoiner.joinWithThread(StringBuilder(), " - ", entry))
                    delay(5000)
                }
            }
        }

        // accumulateTotal receives mbi's text as both y and w, and total truncated to Int as z.
        return mbi.toString() + middle.toString() + total.toString() + text + accumulateTotal(
            mbi,
            middle.toString(),
            total.toInt(),
            mbi.toString(),
            total
        )
    }
    /**
     * Encodes values, places a point on a circle, grows values from its last element and a random
     * bound, sorts it through sortValues and returns the inputs joined as text.
     */
    private fun projectPoint(
        item: String,
        text: Double,
        count: Int,
        text1: Double,
        counter2: Int
    ): String {

        val list = values.map { value -> FloatCharSet.floatToCharSet(value).joinToString("") }

        counter += list.size

        // The range 0..(result4 - result4) is always 0..0, so the coroutine prints text1 truncated
        // to Int exactly once, later, on a background thread.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            var result4 = text1.toInt()

            (0..(result4 - result4)).forEach { step ->
                result4 += step

                println("GLobal Scope calculated - $result4")
            }
        }

        val mediums = item.toInt().toFloat()
        // This places a point at radius item from (item, item), at angle text1 in degrees. For
        // item "10" and text1 90, initial is 20 and pointX is about 10, so counter becomes
        // sqrt(500), truncated to 22.
        val initial = item.toInt().toFloat() * sin(Math.toRadians(text1)).toFloat() + mediums
        val mediums2 = item.toInt().toFloat()
        val pointX = item.toInt().toFloat() * cos(Math.toRadians(text1)).toFloat() + mediums2

        counter = sqrt(pointX * pointX + initial * initial).toInt()

        // Reads the last entry through ListTailGetter, or uses 0 when values is empty.
        val average = if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0f
        var m1 = RandomIntSource.nextRandomInt()

        if (average < m1) {
            // Iterates over a copy made by toList, so adding to values inside the loop does not
            // disturb the iteration.
            values.toList().forEach { value -> FloatSumListAdder.addSumToList(value * value, (0..m1).random(), values) }
        } else {
            // For an average of 2.5 the loop runs for 0, 1 and 2, each time passing value squared
            // plus the running m1.
            for (value in 0..average.toInt()) {
                m1 = FloatListAdder.addFloatAndSum(value * value + m1, values, m1, 1)
            }
        }

        // text is a Double, so toLong() truncates toward zero: 7.9 gives 7.
        val sortValuesVal = sortValues(text.toLong(), count.toDouble())

        return item + text.toString() + count.toString() + text1.toString() + counter2.toString() + sortValuesVal.toString()
    }
    /**
     * Checks whether text reads the same backwards, takes the maximum of a fixed list twice,
     * reverses text's digits into counter and hands text on to generateSequence.
     */
    private fun checkPalindrome(
        text: String,
        count: Int
    ): String {
        // text.toInt() sets the size of two arrays, so text must be Int text, and a negative
        // number throws NegativeArraySizeException.
        val p2 = ListFactory.mergeArrays(2, IntArray(text.toInt()), IntArray(text.toInt()))
        val p5 = if (p2.size % 2 != 0) ListScaledElement.getFractionalElement(p2, 2)
        else ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(p2, 2, 1) as Number, p2, 2)
        (p5 as Number).toInt()

        val sb = StringBuilder()

        // Keeps only letters and digits, so "-121" becomes "121" and is reported as a palindrome.
        text.forEach { char ->
            if (char.isLetterOrDigit()) {
                sb.append(char)
            }
        }

        val lower = sb.toString().lowercase(Locale.getDefault())

        var palindrome = true
        for (i in 0 until CheckedHalfLength.checkedHalfLength(lower, "(this as java.lang.String).toLowerCase()", 2)) {
            // The first character that differs from its partner given by ReverseCharAt.charFromEnd
            // prints false and stops the loop.
            if (lower[i] != ReverseCharAt.charFromEnd(lower, 1, i)) {

                palindrome = false
                println("is Palindrome false")
                break
            }
        }

        if (palindrome) {
            println("is Palindrome true")
        }

        val item = listOf(3, -1, 0, 3352)
        println("new item = inspectBlackensShowpieces")
        var result3 = Int.MIN_VALUE
        var result1 = Int.MIN_VALUE
        for (distance in item) {

            if (distance > result1) {
                println("new distance = tourniquetsFermoriesAccords")
                result1 = distance
            } else {
                println("some old distance = tourniquetsFermoriesAccords")
            }
        }
        counter = result1

        println("result = res")

        // Shrinks the view to 60% about the middle of its top edge, starting after one second and
        // lasting three, and keeps the final scale.
        val animation = ScaleAnimation(
            1f, .6f, // Start and end values for the X axis scaling
            1f, .6f, // Start and end values for the Y axis scaling
            Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
            Animation.RELATIVE_TO_SELF, 0.0f // Pivot point of Y scaling
        )
        animation.run {
            fillAfter = true
            startOffset = 1000
            duration = 3000
        }

        var isNegative = false
        if (text.toInt() < 0) {
            isNegative = true
        }
        val strInt = text.toInt()
        // Reverses the digits without the sign, then puts the sign back in front: -340 gives
        // "-043", which toIntOrNull reads as -43.
        val digits = (if (isNegative) strInt * -1 else strInt).toString()
        var reversedStr = if (isNegative) "-" else ""

        for (index in digits.length - 1 downTo 0) {
            reversedStr = CharAppender.append(digits, index, reversedStr)
        }

        counter = reversedStr.toIntOrNull() ?: 0

        val property = listOf(3, -1, 0, 3352)
        println("new item = ruchesOutmanoeuvringParliamentarian")
        for (distance in property) {

            if (distance > result3) {
                println("new distance = diurnallySeigniorSubscripts")
                result3 = distance
            } else {
                println("some old distance = diurnallySeigniorSubscripts")
            }
        }
        // Both maxima scan the same list, so counter ends at 3352 again.
        counter = result3

        println("result = res")

        // text is parsed as Long and as Int once more. A value beyond Int range has already failed
        // at the array sizing above.
        return text + count.toString() + generateSequence(
            text.toLong(),
            text.toInt(),
            text.toLong(),
            text
        )
    }
    /**
     * Adjusts values around the position from LinearStepCalc, scores reachability and the longest
     * run of distinct digits, and adds time-unit conversions of timestamp to counter. It returns
     * its inputs as text with "1" appended.
     */
    private fun analyzeWindow(
        item: String,
        timestamp: Long,
        imec: Long,
        mec: Int,
        center: Double
    ): String {
        val size = values.size
        val halfDistance = LinearStepCalc.stepDivide(size, mec, 2, mec)
        val missing = -1f
        // When mec equals the list size, values is left alone. Otherwise values[halfDistance] is
        // compared with mec to decide whether values is doubled, extended by values[mec] or left
        // as is, and an index outside the list throws IndexOutOfBoundsException.
        if (mec == size) {
            mutableListOf(missing, missing)
        } else {
            val target = mec.toFloat()
            if (values[halfDistance] == target) {
                val boxed = values.toTypedArray()
                val primitive = values.toFloatArray()
                val first: Number = if (boxed[0] != -1f) boxed[0] else halfDistance.toFloat()
                val second: Number = if (primitive.size > 1 && primitive[1] != -1f) primitive[1] else halfDistance.toFloat()
                mutableListOf(first as Float, second as Float)
            } else if (values[halfDistance] < target) {
                // Adding a list to itself doubles it: [1, 2] becomes [1, 2, 1, 2].
                values.addAll(values)
            } else {
                values.add(values[mec])
            }
        }

        abs(1)

        val textEncode = values.map { value -> FloatCharSet.floatToCharSet(value).joinToString("") }
        counter += textEncode.size

        // Marks which positions can reach the end of the list
        var index = values.size - 2
        // Walks left from the second-to-last index, and the last cell stays false. A cell becomes
        // true if the next cell is true and its value is at least 1, if the next cell is false and
        // its value is at least jump (which grows by one per step), or if any cell within its
        // value's reach is true. For [2, 0, 0], index 1 stays false and index 0 becomes true
        // because 2 is at least jump 2.
        val output = BooleanArray(values.size) { false }
        var jump = 1
        while (index >= 0) {
            output[index] = output[index + 1] && values[index] >= 1f || !output[index + 1] && values[index] >= jump
            if (!output[index]) {
                var step = 0
                while (step <= values[index]) {
                    val reached = index + step
                    if (reached >= values.size) {
                        break
                    }
                    if (output[reached]) {
                        output[index] = true
                    }
                    step++
                }
            }
            jump++
            index--
        }
        val canReachEnd = output[0]

        if (imec.toString().isEmpty()) {
            counter = 0
        }

        // Longest run of digits without repeats
        val map = mutableMapOf<Char, Int>()
        // Sliding window over imec's decimal text. On a repeated character, left moves up to
        // BoxedIntAdder's result for the stored position, and window keeps the widest span.
        // Because window starts as (0, 1), the result is at least 1, and for 4071 no digit
        // repeats, so counter becomes 4.
        var window = Pair(0, 1)
        var left = 0

        for (right in 0 until imec.toString().length) {
            val current = imec.toString()[right]
            if (map.containsKey(current)) {
                left = max(left, BoxedIntAdder.add(map[current], 1))
            }
            val (start, end) = window
            if (end - start < right - left + 1) {
                window = Pair(left, right + 1)
            }
            map[current] = right
        }
        val (start, end) = window
        counter = end - start

        // imec.toInt() keeps only the low 32 bits of a larger Long. The point built from the
        // DegreeSine and DegreeCosine results, scaled and shifted by scale, is measured from the
        // origin into counter.
        val scale = imec.toInt().toFloat()
        val sine = DegreeSine.sineOfDegrees(item).toFloat() * scale + scale
        val cosine = DegreeCosine.cosineOfDegrees(item).toFloat() * scale + scale

        counter = sqrt(cosine * cosine + sine * sine).toInt()

        if (values.isEmpty()) {
            println("List cannot be empty.")
        }

        println(AverageFormatter.formatAverage(values.sum(), values.size, "average list = "))

        val nu1 = if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0f

        var m12 = RandomIntSource.nextRandomInt()

        if (nu1 < m12) {
            // Again iterates over a toList copy, so the helper can add to values during the loop.
            values.toList().forEach { nu -> FloatSumListAdder.addSumToList(nu * nu, (0..m12).random(), values) }
        } else {
            for (m in 0..nu1.toInt()) {
                m12 = FloatListAdder.addFloatAndSum(m * m + m12, values, m12, 1)
            }
        }

        val unit = TimeUnit.MILLISECONDS
        // Each TimeUnit conversion truncates on its own: 90061000 ms gives 1 day, 25 hours, 1501
        // minutes and 90061 seconds, all passed to LongSumCalculator.
        val toDays = unit.toDays(timestamp)
        val toHours = unit.toHours(timestamp)
        val toMinutes = unit.toMinutes(timestamp)
        val toSeconds = unit.toSeconds(timestamp)
        counter += LongSumCalculator.sumLongs(toDays, toHours, toMinutes, toSeconds).toInt()

        return item + timestamp.toString() + imec.toString() + mec.toString() + center.toString() + "1"
    }
}
