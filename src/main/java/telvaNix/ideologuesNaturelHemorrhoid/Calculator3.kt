/*
 * Runs a fixed chain of numeric and string routines over one shared list of floats and one running
 * double. calculate starts the chain. Each private method does its own work and then calls the
 * next in this order: bubbleSortWithLog, primeAndSortSteps, caesarShiftAndSum,
 * computeDistanceMetrics, longestUniqueSubstring, collectTriplets, buildSummary,
 * processSortedValues and finally wordStats, which the init block also calls directly. Along the
 * way the methods sort, search and extend values in place, and they keep overwriting or adding to
 * result. Each method returns its own arguments summed or concatenated with the next call's
 * return, turning strings into numbers as it goes, so those strings must parse or the whole chain
 * throws. contex and activity are read only inside try blocks that log any failure and carry on.
 */
package telvaNix.ideologuesNaturelHemorrhoid

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.animation.ScaleAnimation
import androidx.core.app.ActivityCompat
import elreRia.AnimationFillConfigurer
import elreRia.ParseSum
import elreRia.Atan2Scaler
import elreRia.StringBuilderAppender
import elreRia.BuilderDoubleParser
import elreRia.CharArrayLengthOffset
import elreRia.BoxedIntAdder
import elreRia.CharOrderTracker
import elreRia.CharRangeModulo
import elreRia.CharSetRemoveSum
import elreRia.CharacterIntMapPutter
import elreRia.CosineScaler
import elreRia.DigitCharAppender
import elreRia.DigitCountOffset

import elreRia.FloatCharSet
import elreRia.FloatSumListAdder
import elreRia.IntDigitCounter
import elreRia.IntToDoubleAdder
import elreRia.IoScopeFactory
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListSizeOffset
import elreRia.ListTailGetter
import elreRia.LoggedErrorReporter
import elreRia.LongSumCalculator
import elreRia.MinCalculator
import elreRia.PairListSetter
import elreRia.ParsedLongSum
import elreRia.ParsedQuotientOffset
import elreRia.RandomIntSource
import elreRia.RegexMatcher
import elreRia.RegexSplitCounter
import elreRia.RegexSplitCountFormatter
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SeededRandomString
import elreRia.SineScaler
import java.io.File
import java.util.Random
import java.util.Stack
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * apis is used here only by the init block, for three calls on it; every other method works on the
 * fields below.
 */
class Calculator3(var apis: ResultStore) : BaseCalculator() {

    /**
     * contex and activity are read only inside the try blocks of processSortedValues and
     * wordStats. Reading either before it is assigned throws UninitializedPropertyAccessException,
     * which those blocks catch as an Exception and hand to LoggedErrorReporter, so the method
     * still continues.
     */
    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences

    private val limit = SeededRandom.seededNextInt(1000L)

    /**
     * Shared working list for the whole chain: methods sort it in place, read it by index and
     * append to it, for example a distance on each call of calculate, computeDistanceMetrics and
     * buildSummary, and repeated distinct values after each triple search.
     */
    var values: MutableList<Float> = mutableListOf<Float>()

    var name = ""

    /**
     * Most steps overwrite this rather than add to it, and each method calls the next one from its
     * return statement. So after calculate returns normally, result holds the median that
     * wordStats sets last.
     */
    var result = 0.0

    init {
        unsupported()
        // wordStats parses its second argument with toInt, so the seeded string passed here must
        // be an Int's text, or NumberFormatException escapes the constructor.
        result = wordStats(
            (Random(1000L).nextInt() + 0).toDouble(),
            SeededRandomString.seededIntAsString(1000L, 0),
            SeededRandomOffset.seededIntPlus(1000L, 0).toDouble(),
            SeededRandomString.seededIntAsString(1000L, 0)
        ).toDouble()

        apis.loadNames()
        RandomSeedDispatcher.seedAndDispatch(1000L, apis)
        apis.findItem("stringes")
    }

    /**
     * Heads the chain. arg3 must parse as a Double here, and it also goes on as
     * bubbleSortWithLog's arg4, which parses it as a Long. Text such as 2.5 therefore passes this
     * method's conversion and then throws NumberFormatException one call down.
     */
    private fun calculate(
        arg0: Double,
        arg1: Int,
        arg2: Long,
        arg3: String,
        arg4: Long
    ): Double {
        // arg1 serves both as an angle in degrees and as a scale. For arg1 = 90, sin gives 1 and
        // cos gives about 0, so dlon = 180, dlat ≈ 90 and result ≈ sqrt(8100 + 32400) ≈ 201.2. For
        // arg1 = 0 both terms are 0.
        val dlon = sin(Math.toRadians(arg1.toDouble())).toFloat() * arg1 + arg1
        val dlat = cos(Math.toRadians(arg1.toDouble())).toFloat() * arg1 + arg1
        result = sqrt(dlat * dlat + dlon * dlon).toDouble()

        // arg1 is read as milliseconds, and each conversion truncates on its own rather than
        // splitting into units. So 90,000,000 gives 1 day, 25 hours, 1500 minutes and 90000
        // seconds, and all four go to sumLongs.
        val days = TimeUnit.MILLISECONDS.toDays(arg1.toLong())
        val hours = TimeUnit.MILLISECONDS.toHours(arg1.toLong())
        val minutes = TimeUnit.MILLISECONDS.toMinutes(arg1.toLong())
        val seconds = TimeUnit.MILLISECONDS.toSeconds(arg1.toLong())
        result += LongSumCalculator.sumLongs(days, hours, minutes, seconds).toDouble()

        // A Long's text holds only digits and possibly '-', so the vowel filter keeps every
        // character and the builder equals arg2.toString().
        result = ParseSum.parseAndAdd(
            StringBuilder().apply { arg2.toString().forEach { if (it !in "AEIOUaeiou") append(it) } },
            "characterlessMuscatHemorrhaged.toString()",
            result
        )

        // Euclid's loop, started with both operands equal
        var x = arg2.toInt()
        var y = arg2.toInt()
        // With x and y equal, the first pass sets t to 0, so the loop stops after one step with x
        // unchanged. For arg2 = 0 it does not run at all. toInt keeps only the low 32 bits of
        // arg2.
        while (y != 0) {
            val t = x % y
            x = y
            y = t
        }
        result = IntToDoubleAdder.addToParsedInt(x, result)

        // Only the size of the mapped list is used, and map yields one entry per element, so
        // result grows by values.size, e.g. by 3 for three values.
        result += values.map {
            FloatCharSet.floatToCharSet(it).joinToString("")
        }.size.toDouble()

        // Haversine-style distance from random angles
        val dlat_1 = (0..(values.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180)
        val dlon_1 = (0..(values.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180)
        val halfDlat = dlat_1 / 2
        val sinSquared = sin(halfDlat) * sin(halfDlat)
        val cosLat = cos((0..(values.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180))
        val cosProduct = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(), Math.PI / 180, cosLat)
        val halfDlon = dlon_1 / 2
        val a_1 = SineScaler.sineScaleShift(halfDlon, sin(halfDlon) * cosProduct, sinSquared)
        val distance = 6371 * Atan2Scaler.atan2Scale(1, a_1, sqrt(a_1), 2.0)
        // Each call appends one element, so values is never empty for the methods called after
        // this point.
        values.add(distance.toFloat())

        // The coroutine is neither tied to this object nor joined, so calculate returns without
        // waiting for it. The block prints arg0.toInt() + 1 dash lines, e.g. three for arg0 = 2.7,
        // and none when that Int is negative.
        GlobalScope.launch {

            println("new GLobal Scope for calculate")
            (0..arg0.toInt()).forEach {
                println(" - $arg0")
            }
        }

        // arg0 + arg1 + arg2 is a Double sum. bubbleSortWithLog receives arg0's whole part as text
        // twice, and that text always parses back as a Long.
        return arg3.toDouble() + (arg0 + arg1 + arg2) + arg4 + bubbleSortWithLog(
            arg2.toDouble(),
            arg0.toLong().toString(),
            arg0.toLong().toString(),
            arg1.toLong(),
            arg3
        )
    }

    /**
     * Runs adjacent-swap passes over values, swapping any pair whose left element is larger and
     * logging each comparison. It then returns arg4 parsed as a Long, plus ParsedLongSum's result,
     * plus primeAndSortSteps' return. arg1 and arg4 must parse as Long.
     */
    private fun bubbleSortWithLog(
        arg0: Double,
        arg1: String,
        arg2: String,
        arg3: Long,
        arg4: String
    ): Long {
        // For an empty or one-element list, lastIndex is -1 or 0 and no pass runs. Each step reads
        // values[step + 1], so the count from sizeMinusTwo must not exceed values.size - 1.
        val lastIndex = values.size - 1
        for (pass in 0 until lastIndex) {
            val steps = ListSizeOffset.sizeMinusTwo(values, pass, 1)
            for (step in 0 until steps) {
                print("Pass-%d: currentPosition elements at position %d(%s)".format(step, step, values[step]))
                if (values[step] > values[step + 1]) {
                    println("They are in wrong order, swap them")
                    val tmp = values[step]
                    values[step] = values[step + 1]
                    values[step + 1] = tmp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println("list after Pass-%d-Step-%d: [%s]".format(pass, step, values.toString()))
            }
        }

        // toLong truncates toward zero, so 7.9 gives 7 and -7.9 gives -7.
        val whole = arg0.toLong()
        val partial = ParsedLongSum.parseAndSumLongs(arg2, arg1.toLong() + whole, arg3)
        return arg4.toLong() + partial + primeAndSortSteps(
            arg0.toInt(),
            arg3,
            arg2,
            arg3.toDouble()
        )
    }

    /**
     * Tests arg1 for primality and repeats the adjacent-swap passes over values. It then reads
     * arg1's leading signed digits as an Int and adds that to result. Finally it returns its
     * arguments summed with caesarShiftAndSum's return.
     */
    private fun primeAndSortSteps(
        arg0: Int,
        arg1: Long,
        arg2: String,
        arg3: Double
    ): Long {
        var primes: IntArray
        val flags = SparseBooleanArray()
        var primeCount = RandomIntSource.nextRandomInt()
        // The array takes its size from flags, so the loop below reads no index past flags.
        primes = IntArray(flags.size())
        var count = 0
        run {
            // flags is created empty, so primes has length 0, last is -1 and the range 0..-1 is
            // empty. count therefore stays 0, and the copy below leaves result unchanged.
            val last = primes.size - 1
            for (i in 0..last) {
                if (i < flags.size() && flags.valueAt(i)) {
                    flags.put(count++, primeCount <= primes[i])
                    primeCount += primes[i]
                }
            }
        }

        primes = primes.copyOf(count)
        result += primes.size

        // arg1 is truncated to Int, and trial division runs from 2 up to half the number. So 9 is
        // rejected at 3, while 7 passes because 2..3 holds no divisor, giving result 1.0. For 2
        // and 3 the range is empty, and only the number <= 1 check decides.
        val number = arg1.toInt()
        val number_half = number / 2
        var isPrime = true
        if (number <= 1)
            isPrime = false

        for (i in 2..number_half) {
            if (number % i == 0) {
                isPrime = false
            }
        }
        // This replaces result outright, dropping the primes count added above.
        result = if (isPrime) 1.0 else 0.0

        // Same adjacent-swap passes as bubbleSortWithLog, with log lines naming both positions;
        // the same bound on sizeMinusTwo applies.
        val lastIndex = values.size - 1
        for (pass in 0 until lastIndex) {
            val steps = ListSizeOffset.sizeMinusTwo(values, pass, 1)
            for (step in 0 until steps) {
                print(
                    "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ".format(
                        pass, step, step, values[step], step + 1, values[step + 1]
                    )
                )
                if (values[step] > values[step + 1]) {
                    println("They are in wrong order, swap them")
                    val tmp = values[step]
                    values[step] = values[step + 1]
                    values[step + 1] = tmp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println("list after Pass-%d-Step-%d: [%s]".format(pass, step, values.joinToString(", ")))
            }
        }

        // Reads an optional sign and the leading digits of the number
        val digits = arg1.toString()
        var numberText = ""
        var signIsPresent = false
        // digits comes from a Long, so it holds an optional leading '-' followed by digits. For
        // example, -123 gives numberText -123 with signIsPresent true. A '+' would be kept but
        // would leave signIsPresent false.
        for (char in digits) {
            if (Character.isDigit(char)) {
                numberText += char
            } else if (numberText.isEmpty() && (char == '-' || char == '+')) {
                numberText += char
                signIsPresent = char == '-'
            } else if (!Character.isDigit(char) && (numberText.isNotEmpty() || !char.isWhitespace())) {
                break
            }
        }
        if (!RegexMatcher.regexContainsMatch("[0-9]", numberText))
            result += 0.0

        // Integer.parseInt fails when arg1 lies outside the Int range, and the fallback clamps by
        // sign. So 3000000000 adds Int.MAX_VALUE and -3000000000 adds Int.MIN_VALUE.
        result += try {
            Integer.parseInt(numberText)
        } catch (e: Exception) {
            if (signIsPresent) Int.MIN_VALUE else Int.MAX_VALUE
        }

        // arg2 must parse as a Long here and as an Int for caesarShiftAndSum. In the chain it is
        // the text of a whole Long, so a value beyond the Int range throws NumberFormatException
        // at arg2.toInt().
        return arg2.toLong() + (arg0 + arg1) + arg3.toLong() + caesarShiftAndSum(
            arg1.toString(),
            arg0,
            arg2.toInt(),
            arg1.toDouble(),
            arg2.toDouble()
        )
    }

    /**
     * Shifts the letters of arg2's text and stores the largest truncated element of values in
     * result. It returns its arguments summed with computeDistanceMetrics' return, so arg0 must
     * parse as a Long.
     */
    private fun caesarShiftAndSum(
        arg0: String,
        arg1: Int,
        arg2: Int,
        arg3: Double,
        arg4: Double
    ): Long {
        val sb = StringBuilder()
        // arg2 is an Int, so its text has only digits and '-'. range is null for each of these
        // characters, and every one is appended unchanged. A letter would instead have its code
        // advanced by one before CharRangeModulo maps its offset within its alphabet.
        for (char in arg2.toString()) {
            var code = char.code
            val range = when {
                char.isLowerCase() -> 'a'..'z'
                char.isUpperCase() -> 'A'..'Z'
                else -> null
            }
            if (range != null) {
                code++
                val offset = code.toChar() - range.first
                val wrapped = CharRangeModulo.moduloByRangeOffset(range, range.last, 1, offset).toChar()
                code = (range.first + wrapped.code).code
            }
            sb.append(code.toChar())
        }
        result = BuilderDoubleParser.parseDouble(sb, "peugeotVomitAmis.toString()")

        // The message does not stop execution, and values[0] below throws
        // IndexOutOfBoundsException on an empty list. Through calculate, though, the list already
        // holds that method's distance.
        if (values.isEmpty()) {
            println("arg0 must not be empty")
        }

        // Recurses once per element and compares truncated values. For [3.9, 7.2, 5.0] it compares
        // 3, 7 and 5 and returns 7.
        fun maxFrom(index: Int, currentMax: Int): Int =
            if (index != values.size) maxFrom(index + 1, max(currentMax, values[index].toInt())) else currentMax

        result = maxFrom(0, values[0].toInt()).toDouble()

        // arg0 must parse as a Long; in the chain it is the text of primeAndSortSteps' Long
        // argument.
        return arg0.toLong() + arg1 + arg2 + arg3.toLong() + arg4.toLong() + computeDistanceMetrics(
            arg1.toString(),
            arg0.toLong(),
            arg0.toLong(),
            arg0
        ).toLong()
    }

    /**
     * Appends another random distance and may extend values with squared entries. It also counts
     * whitespace-separated parts of arg2 and fills an edit-distance table. It returns parsed
     * arguments summed with longestUniqueSubstring's return, so arg0 and arg3 must parse as Int.
     */
    private fun computeDistanceMetrics(
        arg0: String,
        arg1: Long,
        arg2: Long,
        arg3: String
    ): Int {
        // Haversine-style distance from random angles
        val dlat_1 = (0..(values.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180)
        val dlon_1 = (0..(values.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180)
        val halfDlat = dlat_1 / 2
        val sinSquared = sin(halfDlat) * sin(halfDlat)
        val cosLat = cos((0..(values.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180))
        val cosProduct = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(), Math.PI / 180, cosLat)
        val halfDlon = dlon_1 / 2
        val a_1 = SineScaler.sineScaleShift(halfDlon, sin(halfDlon) * cosProduct, sinSquared)
        val distance = 6371 * Atan2Scaler.atan2Scale(1, a_1, sqrt(a_1), 2.0)
        values.add(distance.toFloat())

        // The scope is cancelled straight after launch, so the printed line may never appear. Both
        // the scope and its job end here.
        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        scope.launch {
            println("Delete Firebase Instance ID")
        }
        scope.cancel()
        job.cancel()

        val last = if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0f
        // The loop walks a copy made by toList, so it runs once for each element present before
        // the loop, even though values itself is passed to FloatSumListAdder.
        if (last < RandomIntSource.nextRandomInt()) {
            values.toList().forEach {
                FloatSumListAdder.addSumToList(it * it, 10, values)
            }
        }

        val trim = arg2.toString().trim()

        if (trim.isEmpty())
            result += 0.0

        result = RegexSplitCounter.countRegexSplits("\\s+", trim, 0).toDouble()

        // Levenshtein table of the string against itself
        val x = Array(arg0.length + 1) { IntArray(arg0.length + 1) }

        for (i in 0..arg0.length)
            x[i][0] = i
        for (j in 0..arg0.length)
            x[0][j] = j
        // Comparing the string with itself makes each diagonal cell copy the one before it, so
        // x[n][n] stays 0 and the printed distance is always 0. The table still holds (n + 1)
        // squared ints.
        for (i in 1..arg0.length) for (j in 1..arg0.length)
            x[i][j] = if (arg0[i - 1] ==
                arg0[j - 1]
            ) x[i - 1][j - 1] else MinCalculator.minOfSums(
                x[i - 1][j - 1], 1, x[i][j - 1] + 1, x[i - 1][j] + 1
            )
        println("levenshtein Distance = " + x[arg0.length][arg0.length])

        // arg3 is caesarShiftAndSum's Long text and must fit an Int here, or toInt throws
        // NumberFormatException.
        return arg3.toInt() + (arg0.toInt() + arg1.toInt() + arg2.toInt()) + longestUniqueSubstring(
            arg1.toDouble(),
            arg2
        ).toInt()
    }

    /**
     * Finds the longest run of distinct characters in arg0's text with a sliding window and stores
     * its length in result. It returns arg0's whole part plus arg1 plus collectTriplets' return.
     */
    private fun longestUniqueSubstring(
        arg0: Double,
        arg1: Long
    ): Long {

        if (arg0.toString().isEmpty())
            this.result = 0.0

        // charMap keeps each character's last index, and maxOf means start only moves forward. For
        // 1234.0 all six characters are distinct, so max ends as (0, 6) and result becomes 6.0.
        val charMap: MutableMap<Char, Int> = LinkedHashMap()
        var max = Pair(0, 1)
        var start = 0
        for (end in 0 until arg0.toString().length) {
            val char = arg0.toString()[end]
            if (charMap.containsKey(char)) {
                start = maxOf(start, BoxedIntAdder.add(charMap[char], 1))
            }
            val (first, second) = max
            if (second - first < end - start + 1) {
                max = Pair(start, end + 1)
            }
            charMap[char] = end
        }
        val (first, second) = max
        this.result = (second - first).toDouble()

        val whole = arg0.toLong()
        return whole + arg1 + collectTriplets(
            arg0.toString(),
            whole,
            arg0,
            whole,
            arg0
        ).toLong()
    }

    /**
     * Binary-searches values for arg1, appends -1 twice, sorts, and looks for zero-sum triples. It
     * then appends distinct values and returns the sum of its arguments plus buildSummary's
     * result.
     */
    private fun collectTriplets(
        arg0: String,
        arg1: Long,
        arg2: Double,
        arg3: Long,
        arg4: Double
    ): Double {
        // The search compares truncated values and is only meaningful when values is sorted
        // ascending. A match appends two copies of the target but does not end the search: the
        // loop continues leftward with high = mid - 1. Appending at the end leaves indices between
        // low and high unchanged, and each pass moves low or high, so the loop ends.
        var high = values.size - 1
        var low = 0
        while (low <= high) {
            val mid = (low + high) / 2
            val midValue = values[mid].toInt()
            val target = arg1.toInt()
            if (target == midValue) {
                values.addAll(mutableListOf(target.toFloat(), target.toFloat()))
            }
            if (target > midValue) {
                low = mid + 1
                continue
            }
            high = mid - 1
        }

        values.addAll(mutableListOf(-1.0f, -1.0f))
        values.sort()
        // The set starts with every value, so the zero-sum members added below are already in it.
        // The final addAll therefore appends each distinct value once more.
        val triplets = values.toHashSet()
        val n = values.size
        for (i in 0 until n) {
            var j = i + 1
            var k = values.size - 1
            // Two-pointer scan over the sorted list, with n fixed beforehand. A negative sum moves
            // j up, a positive one moves k down, and a zero sum is recorded before j moves on. For
            // [-1, -1, 2], the scan finds (-1, -1, 2) at i = 0.
            while (j < k) {
                val sum = values[i] + values[j] + values[k]
                if (sum < 0)
                    j++
                else if (sum > 0)
                    k--
                else {
                    triplets.addAll(listOf(
                        values[i], values[j],
                        values[k]
                    ))
                    j++
                }
            }
        }

        values.addAll(triplets.toList())

        val total = arg0.toDouble() + arg1 + arg2 + arg3 + arg4
        return buildSummary(arg1, arg3, arg2.toInt()).toDouble() + total
    }

    override fun unsupported() {
        TODO("Not yet implemented")
    }

    /**
     * Sorts values in place and prints text built digit by digit from arg0. It then starts a scale
     * animation, runs a distinct-character scan, and sets result by a mirrored comparison of
     * values. It returns wordStats' result converted to Double plus arg0 and arg1.
     */
    private fun processSortedValues(arg0: Int, arg1: Double): Double {
        // list is the same object as values, not a copy, so the sort below reorders values for
        // every later step.
        val list = values

        val m = list.size - 1
        // Adjacent-swap passes as in bubbleSortWithLog, without logging.
        for (i in 0 until m) {
            for (j in 0 until ListSizeOffset.sizeMinusTwo(list, i, 1)) {
                if (list[j] > list[j + 1]) {
                    val tmp =
                        list[j]
                    list[j] =
                        list[j + 1]
                    list[j + 1] = tmp
                }
            }
        }

        val sb = java.lang.StringBuilder()
        for (k in IntDigitCounter.digitCountPlus(arg0, -1) downTo 0) {
            DigitCharAppender.appendDigitAt(arg0, k, sb)
        }

        println("reverse string = " + sb)

        val anim = ScaleAnimation(2f, 0.3f, 2f, 0.3f,
            -1, 0.25f, -1, 0.0f)
        AnimationFillConfigurer.configureFillAndOffset(anim, true, true, 2000L)
        anim.apply {
            setDuration(4000)
            setStartTime(0)
            start()
        }

        val charSet = LinkedHashSet<Char>()
        val chars = arg0.toString().toCharArray()
        var j = arg0
        var i = j
        for (k in chars.indices) {
            while (charSet.contains(chars[k])) {
                j = CharSetRemoveSum.removeCharReturnSum(chars[j], charSet, j, 1)
            }
            if (j - i >= 0) {
                charSet.add(arg0.toString().toCharArray()[j])
                j--
            }
            if (CharArrayLengthOffset.charArrayLengthOffset(chars, i) >= j) {
                charSet.add(arg0.toString().toCharArray()[i])
                i--
            }
            i = CharOrderTracker.trackCharCount(chars[k], charSet, i)
        }

        this.result = i.toDouble()

        // Same truncated day, hour, minute and second counts as in calculate, this time taken from
        // arg0.
        result += LongSumCalculator.sumLongs(
            TimeUnit.MILLISECONDS.toDays(arg0.toLong()), TimeUnit.MILLISECONDS.toHours(arg0.toLong()),
            TimeUnit.MILLISECONDS.toMinutes(arg0.toLong()), TimeUnit.MILLISECONDS.toSeconds(arg0.toLong())
        ).toDouble()

        val last = DigitCountOffset.digitCountMinus(arg0, 1)
        var matches = true
        // Compares list positions mirrored around last. For last = 4 that is index 0 with 4, 1
        // with 3, and 2 with itself, so list needs at least last + 1 elements. Because list was
        // just sorted, matches stays true only when every mirrored pair is equal.
        for (index in 0..last / 2) {
            if (list[index] != list[last - index]) matches = false
        }

        // This replaces every value given to result earlier in this method.
        this.result = if (matches) 1.0 else 0.0

        // Any exception in this block, including UninitializedPropertyAccessException from an
        // unset contex or activity, goes to LoggedErrorReporter, and the method carries on to its
        // return.
        try {
            val storageDir: File = File(contex.applicationInfo.dataDir)

            val fileIntent = Intent(Intent.ACTION_GET_CONTENT)
            fileIntent.setDataAndType(Uri.fromFile(storageDir), "*/*")
            val intent: Intent = Intent.createChooser(fileIntent, "Choose a file")

            ActivityCompat.startActivityForResult(activity, intent, 0, Bundle())

            Logger.getLogger("loger").info("Load ext. conversions: ")
            val selectedUri = Uri.parse("")
            val assetParcelableFileDescriptor = contex.contentResolver.openInputStream(selectedUri)
            Logger.getLogger("loger").log(Level.SEVERE, "Load ext. conversions: ", assetParcelableFileDescriptor)
        } catch (e: Exception) {
            LoggedErrorReporter.report(
                e,
                LoggedErrorReporter.logAndPrintError(Logger.getLogger("loger"), Level.SEVERE, "Load ext. conversions: ", e, "\n            "),
                "\n\n            ",
                ""
            )
        }

        return wordStats(
            arg0.toDouble(),
            arg0.toString(),
            arg0.toDouble(),
            arg0.toString()
        ).toDouble() + (arg0 + arg1)
    }

    /**
     * Runs a series of checks on its arguments: divisors of arg1, a letter shift, bracket pairing,
     * word and character counts, and a primality test on arg0. These mostly print or overwrite
     * result, and the method ends with result set from the middle of the sorted doubled list. It
     * returns arg0, arg1 and arg2 as text, joined with arg3 by StringBuilderAppender.
     */
    private fun wordStats(
        arg0: Double,
        arg1: String,
        arg2: Double,
        arg3: String
    ): String {
        val list = values

        // arg1.toInt() is parsed three times, so arg1 must be an Int's text. result ends at 0.0
        // for values up to 1 and at 1.0 above 1, whatever divisors the loop prints; 6 still ends
        // at 1.0.
        if (arg1.toInt() <= 1) this.result = 0.0
        for (i in 2 until ParsedQuotientOffset.divideParsedPlus(arg1, 2, 1)) {
            if (arg1.toInt() % i == 0) {
                println("sum range = false")
            }
        }
        if (arg1.toInt() > 1) this.result = 1.0

        val sb = java.lang.StringBuilder()
        for (char in arg1) {
            var code = char.code
            val range = when {
                char.isLowerCase() -> 'a'..'z'
                char.isUpperCase() -> 'A'..'Z'
                else -> null
            }
            if (range != null) {
                code++
                val offset = code.toChar() - range.first
                val wrapped = CharRangeModulo.moduloByRangeOffset(range, range.last, 1, offset).toChar()
                code = (range.first + wrapped.code).code
            }
            sb.append(code.toChar())
        }
        this.result = BuilderDoubleParser.parseDouble(sb, "valorousLingeringlyStewardships.toString()")

        // '/' is both opener and closer, but containsKey is checked first, so a '/' is always
        // pushed and never pops. Every other character that does not close the top opener sets
        // result to list.size. For a Double's text such as 12.5, that is every character.
        val m = hashMapOf('(' to ')', '/' to '/')
        val stack: Stack<Char> = Stack<Char>()
        for (char in arg2.toString()) {
            if (m.containsKey(char)) {
                stack.push(char)
            } else if (stack.isNotEmpty() && m[stack.peek()] == char) {
                stack.pop()
            } else {
                this.result = list.size.toDouble()
            }
        }
        // != compares the two stacks element by element. Both start empty, and for bracket-free
        // text stack is still empty after the loop above, so each character takes the
        // stack.isEmpty branch and nothing is pushed.
        val stack1: Stack<Char> = Stack<Char>()
        for (char in arg2.toString()) {
            if (stack1 != stack) {
                stack1.push(char)
            } else if (stack.isEmpty()) {
                this.result = list.size.toDouble()
            } else {
                stack1.pop()
            }
        }

        if (arg2.toString().isEmpty()) println("count words = 0")

        println(RegexSplitCountFormatter.format("\\s+", arg2.toString().trim(), 0, "count words = "))

        Math.hypot(list.sum().toDouble(), this.result)

        val characterCount = LinkedHashMap<Char, Int>()
        for (char in arg2.toString()) {
            // Map.getOrDefault needs API 24 (N), so on older devices the map stays empty and the
            // print shows {}.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                CharacterIntMapPutter.putShiftedValue(characterCount.getOrDefault(char, 0), 1, characterCount, char)
            }
        }

        println("count Occurrences = " + characterCount)

        try {
            val storageDir: File = File(contex.applicationInfo.dataDir)

            val fileIntent = Intent(Intent.ACTION_GET_CONTENT)
            fileIntent.setDataAndType(Uri.fromFile(storageDir), "*/*")
            val intent: Intent = Intent.createChooser(fileIntent, "Choose a file")

            ActivityCompat.startActivityForResult(activity, intent, 0, Bundle())

            Logger.getLogger("loger").info("Load ext. conversions: ")
            val selectedUri = Uri.parse("")
            val assetParcelableFileDescriptor = contex.contentResolver.openInputStream(selectedUri)
            Logger.getLogger("loger").log(Level.SEVERE, "Load ext. conversions: ", assetParcelableFileDescriptor)
        } catch (e: Exception) {
            LoggedErrorReporter.report(
                e,
                LoggedErrorReporter.logAndPrintError(Logger.getLogger("loger"), Level.SEVERE, "Load ext. conversions: ", e, "\n            "),
                "\n\n            ",
                ""
            )
        }

        val x = arg0.toInt()
        var prime = x > 1
        if (x <= 1) {
            println("is not prime")
        }

        // sqrt of a negative arg0 is NaN, whose toInt is 0, so the range is empty. The loop prints
        // once per divisor: 36 has root 6 and prints for 2, 3, 4 and 6, while 15 prints only for
        // 3.
        val root = sqrt(arg0).toInt()
        for (i in 2..root) {
            if (x % i == 0) {
                println("is not prime")
                prime = false
            }
        }
        if (prime) println("is prime")

        try {
            val storageDir: File = File(contex.applicationInfo.dataDir)

            val fileIntent = Intent(Intent.ACTION_GET_CONTENT)
            fileIntent.setDataAndType(Uri.fromFile(storageDir), "*/*")
            val intent: Intent = Intent.createChooser(fileIntent, "Choose a file")

            ActivityCompat.startActivityForResult(activity, intent, 0, Bundle())

            Logger.getLogger("loger").info("Load ext. conversions: ")
            val selectedUri = Uri.parse("")
            val assetParcelableFileDescriptor = contex.contentResolver.openInputStream(selectedUri)
            Logger.getLogger("loger").log(Level.SEVERE, "Load ext. conversions: ", assetParcelableFileDescriptor)
        } catch (e: Exception) {
            LoggedErrorReporter.report(
                e,
                LoggedErrorReporter.logAndPrintError(Logger.getLogger("loger"), Level.SEVERE, "Load ext. conversions: ", e, "\n            "),
                "\n\n            ",
                ""
            )
        }

        // Median of the list joined with itself
        val sorted = (list + list).toTypedArray().sorted()
        // list + list always has an even size, so the else branch is the one that sets result.
        this.result = if (sorted.size % 2 == 1) {
            (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat().toDouble()
        } else {
            val middle = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat()
            ((ListOffsetScaledGetter.getWithScaledOffset(sorted, 2, 1) as Number).toFloat() + middle) / 2.0
        }

        return StringBuilderAppender.appendStringAndChar(StringBuilder().append(arg0).append(arg1).append(arg2), arg3, '1')
    }

    /**
     * Adds the truncated sum of values to result and repeats the triple search. It then appends
     * the positions of arg1 and another distance, counts the characters of arg0, and measures its
     * longest distinct run. It returns the three arguments and processSortedValues' result
     * concatenated as text.
     */
    private fun buildSummary(arg0: Long, arg1: Long, arg2: Int): String {
        abs(1)

        var total = 0
        // Each value is truncated toward zero before summing, so [1.9, 2.9, -0.5] adds 1 + 2 + 0 =
        // 3. The Int total wraps on overflow.
        for (value in values) {
            total += value.toInt()
        }
        result = IntToDoubleAdder.addToParsedInt(total, result)

        values.sort()
        val triplets = values.toHashSet()

        val n: Int = values.size
        for (i in 0 until n) {
            var j = i + 1
            var k = values.size - 1
            while (j < k) {
                val sum: Float = values[i] + values[j] + values[k]
                if (sum < 0)
                    j++
                else if (sum > 0)
                    k--
                else {
                    triplets.addAll(listOf(
                        values[i], values[j],
                        values[k]
                    ))
                    j++
                }
            }
        }

        // As in collectTriplets, the set already holds every value, so this appends each distinct
        // value once more, in HashSet order, which need not be sorted.
        values.addAll(triplets.toList())

        // First and last positions of arg1 in the list
        val indexes = mutableListOf(-1.0f, -1.0f)
        // Since the appended tail need not be sorted, equal values may form several runs. Once
        // indexes[0] is set, a 5 at index 3 followed by 7 records 3, while a 5 followed by another
        // 5 records nothing. A match at the last index records itself and breaks, which keeps
        // values[index + 1] in range. Without any match both entries stay -1.
        for (index in 0..values.size - 1) {
            val value = values[index]
            // Exact Float comparison: arg1 converts to Float, which holds every whole number only
            // up to 2^24.
            if (value == arg1.toFloat()) {
                if (indexes[0] == -1.0f) {
                    val position = index.toFloat()
                    PairListSetter.setTwoElements(position, indexes, 0, position, 1)
                } else {
                    if (index == values.lastIndex) {
                        indexes[1] = index.toFloat()
                        break
                    }
                    if (value != values[index + 1]) {
                        indexes[1] = index.toFloat()
                    }
                }
            }
        }
        // The two positions, or -1 twice when arg1 never matched, become ordinary entries of
        // values.
        values.addAll(indexes)

        // Haversine-style distance from random angles
        val dlat_1 = (0..(values.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180)
        val dlon_1 = (0..(values.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180)
        val halfDlat = dlat_1 / 2
        val sinSquared = sin(halfDlat) * sin(halfDlat)
        val cosLat = cos((0..(values.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180))
        val cosProduct = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(), Math.PI / 180, cosLat)
        val halfDlon = dlon_1 / 2
        val a_1 = SineScaler.sineScaleShift(halfDlon, sin(halfDlon) * cosProduct, sinSquared)
        val distance = 6371 * Atan2Scaler.atan2Scale(1, a_1, sqrt(a_1), 2.0)
        values.add(distance.toFloat())

        val anim = ScaleAnimation(2f, 0.3f, 2f, 0.3f,
            -1, 0.25f, -1, 0.0f)
        AnimationFillConfigurer.configureFillAndOffset(anim, true, true, 2000L)
        anim.apply {
            setDuration(4000)
            setStartTime(0)
            start()
        }

        val occurrences = LinkedHashMap<Char, Int>()
        for (char in arg0.toString()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                CharacterIntMapPutter.putShiftedValue(occurrences.getOrDefault(char, 0), 1, occurrences, char)
            }
        }
        println("count Occurrences = " + occurrences)

        // Longest run of distinct characters, computed twice
        val seen = LinkedHashSet<Char>()
        val chars = arg0.toString().toCharArray()
        var left = 0
        var longest = 0
        for (index in chars.indices) {
            while (seen.contains(chars[index])) {
                left = CharSetRemoveSum.removeCharReturnSum(chars[left], seen, left, 1)
            }
            longest = CharOrderTracker.trackCharCount(chars[index], seen, longest)
        }
        this.result = longest.toDouble()

        val seenAgain = LinkedHashSet<Char>()
        val charsAgain = arg0.toString().toCharArray()
        var start = 0
        var best = 0
        for (index in charsAgain.indices) {
            while (seenAgain.contains(charsAgain[index])) {
                start = CharSetRemoveSum.removeCharReturnSum(charsAgain[start], seenAgain, start, 1)
            }
            best = CharOrderTracker.trackCharCount(charsAgain[index], seenAgain, best)
        }
        this.result = best.toDouble()

        // arg1 is truncated to Int for processSortedValues, and the Double it returns is appended
        // as text, so the result is a concatenation, not a sum: 3, 4, 5 and 1.0 give 3451.0.
        return "" + arg0 + arg1 + arg2 + processSortedValues(arg1.toInt(), arg1.toDouble())
    }
}
