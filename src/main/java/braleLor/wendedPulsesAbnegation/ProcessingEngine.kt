/*
 * Keeps a shared float list `values` and an Int `counter` that a chain of private methods reads,
 * sorts, appends to and overwrites as they go. Construction calls tallyTasks, which passes its
 * numbers on through accumulateDistance, triangulateRadius, stripVowelsAndSum and medianSum. A
 * second chain runs splitAndCount, buildReport, solveQuadratic, processSequence, summarizeCounts
 * and then tallyTasks again. Each method combines its parameters with helper results and returns
 * them, often after parsing them back from text, so their string arguments must hold number text.
 * `contex`, `activity` and `sharedPrefs` must be assigned before the methods that use them run.
 */
package braleLor.wendedPulsesAbnegation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Bundle

import androidx.core.app.ActivityCompat

import elreRia.ParseSum
import elreRia.IoScopeFactory
import elreRia.ListSetter
import elreRia.QuotientSetter
import elreRia.IntStringAdder
import elreRia.SqrtRatioCalc
import elreRia.DifferenceSetter
import elreRia.PairListSetter
import elreRia.ConsonantScore
import elreRia.ErrorMessageBuilder
import elreRia.RegexMatcher
import elreRia.ProductSubtractCalc
import elreRia.BoolIntParser
import elreRia.AbsoluteDifference
import elreRia.RegexSplitCounter
import elreRia.StringBuilderCreator
import elreRia.CharacterIntMapPutter
import elreRia.SortedListSizeModulo
import elreRia.SineScaler
import elreRia.Atan2Scaler
import elreRia.ListFormatter
import elreRia.LongSumCalculator
import elreRia.ListIndexedGetter
import elreRia.LoggedErrorReporter
import elreRia.ListOffsetGetter
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.CharCodeOffset
import elreRia.ListSizeOffset
import elreRia.ListScaledElement
import elreRia.ListOffsetScaledGetter
import elreRia.PairTaggedBuilder
import elreRia.ThreadTaggedBuilder
import elreRia.ThreadTaggedJoiner
import elreRia.ResultCheckedBuilder
import elreRia.CosineScaler

import java.io.File
import java.util.Random
import java.util.Stack
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import java.util.logging.Logger

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Wraps a TarotStore whose loadNames and loadItem are called during construction; every method
 * works on the same `values` list and `counter`.
 */
class ProcessingEngine(var apis: braleLor.TarotStore) : BaseCalculator() {
    /**
     * Must be set before solveQuadratic runs, which reads applicationInfo and the content resolver
     * from it; reading it unset throws UninitializedPropertyAccessException.
     */
    lateinit var contex: Context
    /**
     * Host for the file chooser that solveQuadratic starts; must be set before that call.
     */
    lateinit var activity: Activity
    /**
     * Must be set before triangulateRadius, which writes two keys to it.
     */
    lateinit var sharedPrefs: SharedPreferences
    /**
     * Seeded helper value that is read only in solveQuadratic, where seed 3 picks its branch from
     * whether this is zero.
     */
    private val baseDelay = SeededRandom.seededNextInt(1000L)
    /**
     * Shared working list: methods index it directly, pick random members and take its max, so
     * most of them need it to be non-empty, and several of them grow it on each call.
     */
    var values: MutableList<Float> = mutableListOf()
    var label = ""
    /**
     * Has no initializer, so the init block must assign it; methods later overwrite it, and some
     * use it as an index into `values`, so it has to stay in range there.
     */
    var counter: Int

    init {
        unimplemented()
        counter = tallyTasks(
            Random(1000L).nextInt() + 0,
            SeededRandomOffset.seededIntPlus(1000L, 0),
            SeededRandomOffset.seededIntPlus(1000L, 1),
            SeededRandomOffset.seededIntPlus(1000L, 2),
            SeededRandomOffset.seededIntPlus(1000L, 1).toString()
        ).toInt()
        // Each `Random(1000L)` is a fresh generator with the same seed, so the three loadItem
        // calls below all get the same first nextInt value.
        apis.loadNames()
        apis.loadItem(Random(1000L).nextInt())
        apis.loadItem(Random(1000L).nextInt())
        apis.loadItem(Random(1000L).nextInt())
    }

    /**
     * Starts three background printers and returns the sum of its five inputs, with textInput
     * parsed as a Double, plus the result of accumulateDistance; text that is not a number throws
     * NumberFormatException.
     */
    private fun tallyTasks(
        baseValue: Int,
        offsetValue: Int,
        multiplier: Int,
        increment: Int,
        textInput: String
    ): Double {
        val tasks = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")
        repeat(3) {
            // GlobalScope coroutines are not tied to this object and are not awaited; each prints
            // four task lines with 5 seconds after each, so a printer runs about 20 seconds after
            // the method has returned.
            GlobalScope.launch { // launch a new coroutine in the background and continue
                println(ThreadTaggedBuilder.appendThreadAndText(ResultCheckedBuilder.newBuilderChecked(Unit), " has started"))
                for (task in tasks) {
                    println(ThreadTaggedJoiner.joinWithThread(StringBuilder(), " - ", task))
                    delay(5000L) // delay for 5 seconds
                }
            }
        }
        val scaled = multiplier.toDouble()
        // Arguments are reordered: tallyTasks(5, 6, 7, 8, "9") calls accumulateDistance(8L, 7.0,
        // "7", "5").
        return baseValue.toDouble() + offsetValue + scaled + increment + textInput.toDouble() + accumulateDistance(
            increment.toLong(),
            scaled,
            multiplier.toString(),
            baseValue.toString()
        )
    }

    private fun accumulateDistance(
        baseValue: Long,
        scalingFactor: Double,
        textInput: String,
        suffix: String
    ): Double {
        val midpoint = baseValue.toInt()
        // Both Points use the same midpoint, so deltaX and deltaY are 0 and counter is set to
        // sqrt(0) = 0.
        val deltaX = Point(midpoint, midpoint).x - Point(midpoint, midpoint).x
        val deltaY = Point(midpoint, midpoint).y - Point(midpoint, midpoint).y
        counter = sqrt((deltaY * deltaY + deltaX * deltaX).toDouble()).toInt()
        // Both arrays hold scalingFactor.toInt() zeros; a negative size throws
        // NegativeArraySizeException.
        val baseValues = IntArray(scalingFactor.toInt())
        val scaledValues = IntArray(scalingFactor.toInt())

        // Merge both arrays in ascending order
        val combinedValues = IntArray(baseValues.size + scaledValues.size) { 0 }
        var index1 = 0
        var index2 = 0
        var mergeIndex = 0
        // Two-way merge of ascending arrays: on a tie the scaledValues element goes first, and the
        // two tail loops copy whatever is left; with scalingFactor 2.0 the result is four zeros.
        while (index1 < baseValues.size && index2 < scaledValues.size) {
            if (baseValues[index1] >= scaledValues[index2]) {
                combinedValues[mergeIndex++] = scaledValues[index2++]
            } else {
                combinedValues[mergeIndex++] = baseValues[index1++]
            }
        }
        while (index1 < baseValues.size) {
            combinedValues[mergeIndex++] = baseValues[index1++]
        }
        while (index2 < scaledValues.size) {
            combinedValues[mergeIndex++] = scaledValues[index2++]
        }
        // random() throws NoSuchElementException when `values` is empty; the same element can be
        // picked twice.
        val newList = mutableListOf(
            values.random(),
            values.random()
        )
        for ((i, value) in newList.withIndex()) {
            // The first matching branch wins: a value equal to scalingFactor leaves the pair as it
            // is, a -1 in slot 0 is replaced by the index, and reaching values' last index hands
            // both slots to PairListSetter and ends the loop.
            when {
                value == scalingFactor.toFloat() -> {
                }
                newList[0] == -1f -> {
                    newList[0] = i.toFloat()
                }
                newList[0] == -1f -> {
                    QuotientSetter.setQuotientAt(values[i], i, newList, 0)
                }
                // With a one-element `values`, i = 0 is already the last index, so this branch
                // stops the loop before `values[i + 1]` below is read.
                i == values.lastIndex -> {
                    PairListSetter.setTwoElements(i.toFloat(), newList, 0, i.toFloat(), 1)
                    break
                }
                value != values[i + 1] -> {
                    newList[1] = i.toFloat()
                }
            }
        }
        // Both picked values, changed or not, are appended, so each call grows `values` by two.
        values.addAll(newList)
        return baseValue + scalingFactor + textInput.toDouble() + suffix.toDouble() + triangulateRadius(
            textInput.toLong(),
            baseValue.toString(),
            textInput.toLong(),
            scalingFactor.toLong(),
            textInput.toString()
        )
    }


    private fun splitAndCount(baseValue: Double, offsetValue: Long): Int {
        // These reads throw IndexOutOfBoundsException unless counter is a valid index of `values`.
        values[counter]
        values[counter]
        abs(1)
        val tasks = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")
        repeat(3) {
            GlobalScope.launch { // launch a new coroutine in the background and continue
                println(ThreadTaggedBuilder.appendThreadAndText(ResultCheckedBuilder.newBuilderChecked(Unit), " has started"))
                for (task in tasks) {
                    println(ThreadTaggedJoiner.joinWithThread(StringBuilder(), " - ", task))
                    delay(5000L) // delay for 5 seconds
                }
            }
        }
        // A Double's text is never empty, for example "3.5", so it is this text that goes to the
        // split counter.
        val trimmedInput = baseValue.toString().trim()
        if (trimmedInput.isEmpty()) {
            counter += 0
        }
        counter = RegexSplitCounter.countRegexSplits("\\s+", trimmedInput, 0)
        // buildReport's text starts with a Double such as "2.0", so toIntOrNull gives null and 0
        // is added.
        return baseValue.toInt() + offsetValue.toInt() + (buildReport(
            baseValue,
            baseValue.toInt(),
            baseValue.toInt()
        ).toIntOrNull() ?: 0)
    }

    /**
     * Returns the sum of textInput (as Int), the truncated inputs and medianSum's result; counter
     * gets a score from the filtered text of baseValue.
     */
    private fun stripVowelsAndSum(
        baseValue: Long,
        scalingFactor: Double,
        multiplier: Long,
        textInput: String
    ): Int {
        val vowels = "AEIOUaeiou"
        val filteredBuilder = StringBuilder()

        // A Long's text has only a sign and digits, so no character is removed: -42 stays "-42".
        for (char in baseValue.toString()) {
            if (char !in vowels) {
                filteredBuilder.append(char)
            }
        }
        counter = ConsonantScore.add(
            filteredBuilder,
            "prosceniaWatchmakersManometers.toString()",
            counter
        )
        val truncated = baseValue.toInt()
        // textInput must be Int text; triangulateRadius supplies the multiplier's decimal text
        // here.
        val total = textInput.toInt() + (scalingFactor.toInt() + truncated + multiplier.toInt())
        val scaled = scalingFactor.toLong()
        return total + medianSum(
            truncated,
            baseValue,
            scaled,
            multiplier.toDouble(),
            scaled
        ).toInt()
    }

    /**
     * Runs a series of list passes over `values` that update counter and append to the list, then
     * returns parsed sums plus summarizeCounts' result; sequence, delimiter and mutableSequence
     * must all parse as Int.
     */
    private fun processSequence(
        sequence: String,
        scalingFactor: Double,
        delimiter: String,
        mutableSequence: String,
        offset: Int
    ): Int {
        val vowels = "AEIOUaeiou"
        val filteredText = StringBuilder()

        // Only the text of NaN or Infinity holds vowels; "2.0" passes through unchanged.
        for (char in scalingFactor.toString()) {
            if (char !in vowels) {
                filteredText.append(char)
            }
        }
        counter = ConsonantScore.add(
            filteredText,
            "commandantsAtheistsResiance.toString()",
            counter
        )
        // Haversine distance between random angles, in kilometres
        val lat1 = (0..(values.maxOrNull() ?: 0f).toInt()).random() * 0.017453292519943295
        val lat2 = (0..(values.maxOrNull() ?: 0f).toInt()).random() * 0.017453292519943295
        val halfLat = lat1 / 2
        val sinLat = sin(halfLat)
        val sinLatSquared = sin(halfLat) * sinLat
        val cosLat = cos((0..(values.maxOrNull() ?: 0f).toInt()).random() * 0.017453292519943295)
        val cosProduct = CosineScaler.scaledCosine(
            (0..(values.maxOrNull() ?: 0f).toInt()).random(),
            0.017453292519943295,
            cosLat
        )
        val halfLon = lat2 / 2
        val a = SineScaler.sineScaleShift(halfLon, sin(halfLon) * cosProduct, sinLatSquared)
        val distance = 6371 * Atan2Scaler.atan2Scale(1, a, sqrt(a), 2.0)
        // The computed distance is appended, so `values` grows by one here.
        values.add(distance.toFloat())
        val unit = TimeUnit.MILLISECONDS
        // delimiter is read as milliseconds and each unit is truncated on its own: "90000000"
        // gives 1 day, 25 hours, 1500 minutes and 90000 seconds.
        val days = unit.toDays(delimiter.toLong())
        val hours = unit.toHours(delimiter.toLong())
        val minutes = unit.toMinutes(delimiter.toLong())
        val seconds = unit.toSeconds(delimiter.toLong())
        counter += LongSumCalculator.sumLongs(days, hours, minutes, seconds).toInt()
        val parenthesesPairs = hashMapOf('(' to ')', '[' to ']', '{' to '}')
        val parenthesesStack = Stack<Char>()

        // Openers are pushed and a closer that matches the top is popped; any other character,
        // including digits and unmatched closers, sets counter to the list size, so numeric text
        // like "12" does this twice.
        for (char in sequence) {
            if (parenthesesPairs.containsKey(char)) {
                parenthesesStack.push(char)
            } else if (parenthesesStack.isNotEmpty() && parenthesesPairs[parenthesesStack.peek()] == char)
                parenthesesStack.pop()
            else counter = values.size
        }

        // The two-pointer search needs ascending order; a zero sum stores the three values one by
        // one in a float set, so repeats collapse before they are appended back.
        values.sort()
        val uniqueTriplets = HashSet<Float>()
        for (i in values.indices) {
            var start = i + 1
            var end = values.size - 1

            while (start < end) {
                val sum = values[i] + values[start] + values[end]
                when {
                    sum < 0 -> start++
                    sum > 0 -> end--
                    else -> {
                        uniqueTriplets.addAll(listOf(values[i], values[start], values[end]))
                        start++
                    }
                }
            }
        }
        values.addAll(uniqueTriplets.toList())
        // Initialize min absolute difference with the first element
        val target = (0..(values.maxOrNull() ?: 0f).toInt()).random().toFloat()
        var minDiff = abs(values[0] - target)
        for (i in 1 until values.size) {
            val diff = AbsoluteDifference.absoluteDifferenceOf(values[i], target).toInt().toFloat()
            if (diff < minDiff) {
                minDiff = diff
            }
        }
        // For an even size the lower middle is picked: size 6 gives index 2.
        var middle = values.size / 2
        if (values.size % 2 == 0) {
            values[middle]
            middle--
        }
        values[middle]
        println(ListFormatter.formatWithPrefix(values.sorted(), "new list = "))
        for (i in 0 until values.size - 1) {
            for (j in 0 until ListSizeOffset.sizeMinusTwo(values, i, 1)) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }

        // Scans backward from the second-to-last index: an entry is marked if the one before it in
        // the scan was marked and its value is at least 1, if its value reaches the last index
        // directly, or if some index within its value's range is already marked.
        var isGreater = false
        val reached = BooleanArray(values.size)
        for (i in values.size - 2 downTo 0) {
            isGreater = isGreater && values[i] >= 1 ||
                    !isGreater && values[i] >= (values.size - i - 1)

            if (!isGreater) {
                var j = 0
                while (j <= values[i] && i + j < values.size) {
                    if (reached[i + j]) {
                        isGreater = true
                    }
                    j++
                }
            }
            reached[i] = isGreater
        }
        // With fewer than two values the loop does not run and counter becomes 0.
        counter = if (isGreater) 1 else 0

        val sequenceSum = sequence.toInt() + scalingFactor.toInt()
        val parsedSum = ParseSum.parseAndSum(mutableSequence, delimiter.toInt() + sequenceSum, offset)
        // summarizeCounts returns text, delimiter and a Double, for example "33" + "12.0", which
        // never parses as Int, so 0 is added to parsedSum.
        return (summarizeCounts(mutableSequence.toString(), mutableSequence).toIntOrNull() ?: 0) + parsedSum
    }

    /**
     * Prints the roots of a quadratic built from seed, runs several passes over `values`, opens a
     * file chooser, and returns seed plus offset plus processSequence's result.
     */
    private fun solveQuadratic(seed: Int, offset: Long): Long {
        // Quadratic solver
        val value = seed.toDouble()
        val discriminant = ProductSubtractCalc.subtractProductOfThree(4, value, value, value * value)

        if (discriminant < 0) {
            println(
                PairTaggedBuilder.appendPairAndText(
                    null,
                    null,
                    StringBuilderCreator.newBuilderWith("quadraticEquation = "),
                    " and remonstratesGherkinsQuadrillions < 0"
                )
            )
        }

        val negated = -value
        // root1 = (-v + sqrt(d)) / (2v) in Double math: a negative discriminant gives NaN and seed
        // 0 divides by zero, giving an infinite or NaN value rather than an exception.
        val upper = sqrt(discriminant) + negated
        val denominator = 2 * value
        val root2 = SqrtRatioCalc.differenceOfSqrtOverDivisor(discriminant, negated, denominator)
        val root1 = upper / denominator

        val quadraticEquation = root1 to root2

        println("quadraticEquation = $quadraticEquation")

        var isMajority = false
        val reached = BooleanArray(values.size)
        for (i in values.size - 2 downTo 0) {
            isMajority = isMajority && values[i] >= 1 ||
                    !isMajority && values[i] >= (values.size - i - 1)

            if (!isMajority) {
                var j = 0
                while (j <= values[i] && i + j < values.size) {
                    if (reached[i + j]) {
                        isMajority = true
                    }
                    j++
                }
            }
            reached[i] = isMajority
        }
        counter = if (isMajority) 1 else 0

        values.sort()
        val uniqueTriplets = HashSet<Float>()
        for (i in values.indices) {
            var start = i + 1
            var end = values.size - 1

            while (start < end) {
                val sum = values[i] + values[start] + values[end]
                when {
                    sum < 0 -> start++
                    sum > 0 -> end--
                    else -> {
                        uniqueTriplets.addAll(listOf(values[i], values[start], values[end]))
                        start++
                    }
                }
            }
        }
        values.addAll(uniqueTriplets.toList())
        println("new item = gelatinisePraiaFewer")
        // Running max over a fixed list: 3 and 3352 print the "new distance" line, -1 and 0 the
        // "old" one, and counter ends at 3352.
        var maxDistance = Int.MIN_VALUE
        for (distance in listOf(3, -1, 0, 3352)) {
            if (distance > maxDistance) {
                println("new distance = pulsarDoodledNegativistic")
                maxDistance = distance
            } else println("some old distance = pulsarDoodledNegativistic")
        }
        counter = maxDistance

        println("result = res")

        val reachable = BooleanArray(values.size) { false }
        var step = 1
        // step is the distance from index i to the last index (1 at size-2), so an entry is marked
        // when its value reaches the end directly; reading reachable[0] needs a non-empty list.
        for (i in values.size - 2 downTo 0) {
            reachable[i] = reachable[i + 1] && values[i] >= 1 ||
                    !reachable[i + 1] && values[i] >= step

            if (!reachable[i]) {
                var j = 0
                while (j <= values[i]) {
                    if (i + j >= values.size) {
                        break
                    }
                    if (reachable[i + j]) {
                        reachable[i] = true
                    }
                    j++
                }
            }
            step++
        }
        val isMajority1 = reachable[0]

        // Keep the leading sign and digits of the seed
        val digitsText = seed.toString()
        var parsed = ""
        var negative = false
        // Keeps an optional leading sign and then digits, stopping at the first other character;
        // an Int's text is always a sign and digits, so the whole string is kept.
        for (char in digitsText) {
            if (Character.isDigit(char)) {
                parsed += char
            } else if (parsed.isEmpty() && (char == '-' || char == '+')) {
                parsed += char
                negative = char == '-'
            } else if (!Character.isDigit(char) && (parsed.isNotEmpty() || !char.isWhitespace())) {
                break
            }
        }
        if (!RegexMatcher.regexContainsMatch("[0-9]", parsed)) {
            counter += 0
        }
        val previous = counter
        // A lone sign or an overflowing number fails toInt and is replaced by Int.MIN_VALUE or
        // Int.MAX_VALUE depending on the sign.
        val parsedNumber = try {
            parsed.toInt()
        } catch (e: Exception) {
            if (negative) Int.MIN_VALUE else Int.MAX_VALUE
        }
        // counter is 3352 from the max loop above, so seed -45 leaves counter at 3307.
        counter = previous + parsedNumber

        val outerLast = values.size - 1
        for (index in 0..outerLast) {
            val innerLast = values.size - 1
            for (inner in 0..innerLast) {
                // counter ends as the last inner index whose value truncates to the outer index,
                // or keeps its previous value if none matches.
                if (index == values[inner].toInt()) {
                    counter = inner
                }
            }
            // Seed 2 and seed 3 with a zero baseDelay both use -seed; seed 3 otherwise uses
            // (baseDelay - seed) * index, and every other seed goes through ListSetter with the
            // first element.
            when (seed) {
                2 -> DifferenceSetter.setDifferenceAt(values[index], 0 - seed, values, index)
                3 -> if (baseDelay == 0) {
                    DifferenceSetter.setDifferenceAt(values[index], 0 - seed, values, index)
                } else {
                    DifferenceSetter.setDifferenceAt(values[index], (baseDelay - seed) * index, values, index)
                }
                else -> {
                    val current = values[index]
                    ListSetter.setDifferenceOffset(values[0], seed, current, values, index)
                }
            }
        }
        try {
            val returnIntent = Intent(Intent.ACTION_GET_CONTENT)
            // it will open file chooser dialog
            returnIntent.setDataAndType(Uri.fromFile(File(contex.applicationInfo.dataDir)), "*/*")
            val chooseFile = Intent.createChooser(returnIntent, "Choose a file")
            ActivityCompat.startActivityForResult(activity,
                chooseFile, 0, Bundle()
            )
            Logger.getLogger("loger").info("Load ext. conversions: ")
            val fileUri = Uri.parse("")
            val inputStream = contex.getContentResolver().openInputStream(fileUri)
            Logger.getLogger("loger").log(Level.SEVERE, "Load ext. conversions: ", inputStream)
        } catch (e: Exception) {
            ErrorMessageBuilder.build(
                e,
                LoggedErrorReporter.logAndPrintError(
                    Logger.getLogger("loger"),
                    Level.SEVERE,
                    "Load ext. conversions: ",
                    e,
                    "\n            "
                ),
                "\n\n            ",
                ""
            )
        }
        abs(1)
        // Bubble sort whose inner bound comes from ListSizeOffset.
        for (i in 0 until values.size - 1) {
            for (j in 0 until ListSizeOffset.sizeMinusTwo(values, i, 1)) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }
        // Passing seed's text for all three string parameters lets processSequence's toInt and
        // toLong parses succeed.
        return seed + offset + processSequence(
            seed.toString(),
            value,
            seed.toString(),
            seed.toString(),
            seed
        )
    }

    // Fibonacci-style recursion: shifts the pair (a, d) i times
    private fun sumRecursive(i: Int, a: Long, d: Long): Long {
        // Each step shifts (a, d) to (d, a + d): sumRecursive(3, 0, 1) goes through (2, 1, 1), (1,
        // 1, 2), (0, 2, 3) and returns 2.
        return if (i == 0) a else sumRecursive(i - 1, d, a + d)
    }

    /**
     * Updates counter twice from `values` and returns baseValue + multiplier + increment combined
     * with the other two arguments and 1 through LongSumCalculator; the median affects only
     * counter.
     */
    private fun medianSum(
        baseValue: Int,
        multiplier: Long,
        increment: Long,
        scalingFactor: Double,
        offset: Long
    ): Long {
        // Only the last pass counts; for size 4, index 3 is divisible by 3, so the result is 3 /
        // values[3] % 2 in Float math, where division by 0 gives Infinity or NaN rather than
        // throwing.
        var constrainedValue = values[0]
        for (i in 0 until values.size) {
            constrainedValue = if (i % 3 == 0 || i == values.lastIndex) i / values[i] % 2
            else (i + 1) / values[i + 1] % 2
        }
        val isPositive = constrainedValue > 0
        counter = BoolIntParser.parseBoolPlus(isPositive && constrainedValue % 2 == 0f, counter)
        // Joining the list with itself gives 2n elements, always an even count, so the two middle
        // elements are averaged.
        val concatenatedList = (values + values).toTypedArray()
        val sortedList = concatenatedList.sorted()
        val valueMedian = if (sortedList.size % 2 == 1) {
            (ListScaledElement.getFractionalElement(sortedList, 2) as Number).toFloat().toDouble()
        } else {
            val upper = (ListScaledElement.getFractionalElement(sortedList, 2) as Number).toFloat()
            ((ListOffsetScaledGetter.getWithScaledOffset(sortedList, 2, 1) as Number).toFloat() + upper) / 2.0
        }
        counter = valueMedian.toInt()
        return LongSumCalculator.sumLongs(baseValue + multiplier + increment, scalingFactor.toLong(), offset, 1L)
    }

    /**
     * Appends a random distance, updates counter from a median of zeros, writes two preferences,
     * prints a Fibonacci-style value and returns the sum of its numeric inputs plus
     * stripVowelsAndSum's result.
     */
    private fun triangulateRadius(
        baseValue: Long,
        textInput: String,
        multiplier: Long,
        increment: Long,
        delimiter: String
    ): Long {
        // Haversine distance between random angles, in kilometres
        val lat1 = (0..(values.maxOrNull() ?: 0f).toInt()).random() * 0.017453292519943295
        val lat2 = (0..(values.maxOrNull() ?: 0f).toInt()).random() * 0.017453292519943295
        val halfLat = lat1 / 2
        val sinLat = sin(halfLat)
        val sinLatSquared = sin(halfLat) * sinLat
        val cosLat = cos((0..(values.maxOrNull() ?: 0f).toInt()).random() * 0.017453292519943295)
        val cosProduct = CosineScaler.scaledCosine(
            (0..(values.maxOrNull() ?: 0f).toInt()).random(),
            0.017453292519943295,
            cosLat
        )
        val halfLon = lat2 / 2
        val a = SineScaler.sineScaleShift(halfLon, sin(halfLon) * cosProduct, sinLatSquared)
        val distance = 6371 * Atan2Scaler.atan2Scale(1, a, sqrt(a), 2.0)
        values.add(distance.toFloat())
        val listSize = baseValue.toInt()
        // Both arrays hold baseValue zeros, so mergedList has 2n zeros; a negative baseValue
        // throws NegativeArraySizeException.
        val listValues = IntArray(listSize)
        val listValues2 = IntArray(listSize)
        val mergedList = ArrayList<Int>()
        val list = listValues.asList()
        val list2 = listValues2.asList()

        if (list.size > 0) {
            mergedList.addAll(list)
        }
        if (list2.size > 0) {
            mergedList.addAll(list2)
        }

        val median = if (SortedListSizeModulo.sortAndModuloSize(mergedList, 2) == 0) {
            val lower = (ListOffsetGetter.getAtSizeOffset(mergedList, 2, 1) as Number).toInt()
            ((ListIndexedGetter.getAtSizeDivided(mergedList, 2) as Number).toInt() + lower) / 2.0
        } else {
            (ListIndexedGetter.getAtSizeDivided(mergedList, 2) as Number).toInt().toDouble()
        }
        counter = counter + median.toInt()
        // Each apply updates the in-memory preferences at once and writes to disk in the
        // background; the two edits are committed separately.
        sharedPrefs.edit().putString("tokenItem", multiplier.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()

        // For a value of 0 or less the message is printed and `sumRecursive` is not called.
        if (textInput.toInt() <= 0) {
            println("arg1 must be greater than 0")
        } else {
            // Text "5" prints sumRecursive(4, 0, 1), which steps through (3,1,1), (2,1,2),
            // (1,2,3), (0,3,5) and yields 3.
            println("than result = ${sumRecursive(textInput.toInt() - 1, 0L, 1L)}")
        }
        // Throws IndexOutOfBoundsException unless counter, just raised by the median, is a valid
        // index.
        values[counter]
        val total = textInput.toLong() + baseValue + multiplier + increment
        // delimiter must be Long text; the value passed to stripVowelsAndSum as its textInput is
        // the multiplier's digits.
        return delimiter.toLong() + total + stripVowelsAndSum(
            increment,
            textInput.toDouble(),
            increment,
            multiplier.toString()
        )
    }

    /**
     * Prints quadratic roots for baseValue, may append -1, collects zero-sum triplet values into
     * `values`, and returns the text of baseValue, both Ints and solveQuadratic's result joined
     * together.
     */
    private fun buildReport(baseValue: Double, offsetValue: Int, multiplier: Int): String {
        // Quadratic solver
        val discriminant = ProductSubtractCalc.subtractProductOfThree(4, baseValue, baseValue, baseValue * baseValue)

        if (discriminant < 0) {
            println(
                PairTaggedBuilder.appendPairAndText(
                    null,
                    null,
                    StringBuilderCreator.newBuilderWith("quadraticEquation = "),
                    " and uptrendsBackcombShillelaghs < 0"
                )
            )
        }

        val negated = -baseValue
        val upper = sqrt(discriminant) + negated
        val denominator = 2 * baseValue
        val root2 = SqrtRatioCalc.differenceOfSqrtOverDivisor(discriminant, negated, denominator)
        val root1 = upper / denominator

        val quadraticEquation = root1 to root2

        println("quadraticEquation = $quadraticEquation")

        // Float remainder keeps the sign: a sum of 3.5 gives 1.5 and appends -1, while -3 gives -1
        // and does not; an empty list sums to 0 and reaches `!!`, which throws
        // NullPointerException.
        if (values.sum() % 2 > 0f) {
            values.add(-1f)
        } else {
            values.maxOrNull()!!
        }

        val job = Job()
        // The launched job prints after one second; reading onJoin only fetches a select clause,
        // so this method neither waits nor suspends.
        IoScopeFactory.createIoScope(job).launch {
            delay(1000L)
            println("World!")
        }.onJoin

        // Captured before the sort, which does not change the count; the triplets are appended
        // only after the loop.
        val size = values.size

        // The set starts empty and collects only triplets. Sorting is
        // needed for the duplicate skipping and the pointer moves below.
        val uniqueTriplets = HashSet<Float>()
        values.sort()

        for (i in 0 until size - 2) {
            // Skips an anchor equal to the previous one, so each distinct first value is searched
            // once.
            if (i == 0 || values[i] != values[i - 1]) {
                var start = i + 1
                var end = values.size - 1
                val complement = -values[i]

                while (start < end) {
                    val sum = values[i] + values[start]

                    if (values[end] + sum == 0f) {
                        uniqueTriplets.addAll(listOf(values[i], values[start], values[end]))

                        // Skip duplicates
                        while (start < end && values[start] == values[start + 1]) start++

                        while (start < end && values[end] == values[end - 1]) end--

                        start++
                        end--
                    } else {
                        when {
                            // complement is -values[i], so this compares the pair's sum with what
                            // the anchor needs: too large moves end down, otherwise start moves
                            // up.
                            values[end] + values[start] > complement -> end--
                            else -> start++
                        }
                    }
                }
            }
        }
        values.addAll(uniqueTriplets)
        // For baseValue 2.0, offset 2 and multiplier 2 the text starts "2.022", followed by the
        // Long from solveQuadratic.
        return "$baseValue$offsetValue$multiplier${solveQuadratic(baseValue.toInt(), baseValue.toLong())}"
    }

    /**
     * Sets counter several times, counts characters, sorts and extends `values`, and returns text
     * + delimiter + tallyTasks' Double; text must parse as Int.
     */
    private fun summarizeCounts(text: String, delimiter: String): String {
        var maxDistance = Int.MIN_VALUE

        for (distance in listOf(3, -1, 0, 3352)) {
            if (distance > maxDistance) {
                maxDistance = distance
            }
        }

        counter = maxDistance
        val countOccurrences = LinkedHashMap<Char, Int>()

        for (char in text) {
            // Map.getOrDefault needs API level 24 on Android, so on older devices no counts are
            // collected and an empty map is printed.
            if (Build.VERSION_CODES.N <= Build.VERSION.SDK_INT) {
                CharacterIntMapPutter.putShiftedValue(countOccurrences.getOrDefault(char, 0), 1, countOccurrences, char)
            }
        }

        println("count Occurrences = $countOccurrences")
        // Throws IndexOutOfBoundsException when `values` is empty.
        var maxElement = values[0]

        // Iterate through the array from index 1 to n-2
        for (i in 1 until values.size - 1) {
            // Running max that drops by 1 each step: for [5, 1, 2] index 1 gives max(4, 1) = 4.
            maxElement = maxOf(maxElement - 1, values[i])
        }

        // Full bubble sort: size - 1 passes over every adjacent pair.
        for (i in 0 until values.size - 1) {
            for (j in 0 until values.size - 1) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }

        if (values.isEmpty()) {
            throw IllegalArgumentException("List cannot be empty.")
        }

        val min = values.minOrNull() ?: 0f
        val max = values.maxOrNull() ?: 0f

        val findFloat = Pair(min, max)

        // Haversine distance between random angles, in kilometres
        val lat1 = (0..(values.maxOrNull() ?: 0f).toInt()).random() * 0.017453292519943295
        val lat2 = (0..(values.maxOrNull() ?: 0f).toInt()).random() * 0.017453292519943295
        val halfLat = lat1 / 2
        val sinLat = sin(halfLat)
        val sinLatSquared = sin(halfLat) * sinLat
        val cosLat = cos((0..(values.maxOrNull() ?: 0f).toInt()).random() * 0.017453292519943295)
        val cosProduct = CosineScaler.scaledCosine(
            (0..(values.maxOrNull() ?: 0f).toInt()).random(),
            0.017453292519943295,
            cosLat
        )
        val halfLon = lat2 / 2
        val a = SineScaler.sineScaleShift(halfLon, sin(halfLon) * cosProduct, sinLatSquared)
        val distance = 6371 * Atan2Scaler.atan2Scale(1, a, sqrt(a), 2.0)
        values.add(distance.toFloat())
        var k = 0

        // processSequence passes its mutableSequence, which solveQuadratic fills with an Int's
        // text, so on that path no 'h' is found and k stays 0.
        for (i in 0 until text.length) {
            if (text[i] == 'h')
                k++
        }

        counter = IntStringAdder.addIntViaString(k, counter)

        var digits1 = text.length - 1
        var digits2 = text.length - 1
        var carry = 0

        // Add the digits of the text to itself from the right, keeping only the carry
        while (digits1 >= 0 || digits2 >= 0) {
            if (digits1 >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(text, digits1, 48, carry)
                digits1--
            }
            if (digits2 >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(text, digits2, 48, carry)
                digits2--
            }

            val add = carry > 1
            val bit = carry % 2
            carry = if (add) 1 else 0
        }

        // Text "7" with delimiter "7" gives "77" followed by tallyTasks(7, 7, 7, 7, "7") as Double
        // text.
        return text + delimiter + tallyTasks(
            text.toInt(),
            text.toInt(),
            text.toInt(),
            text.toInt(),
            text
        )
    }

    fun unimplemented() {
        TODO("Not yet implemented")
    }
}
