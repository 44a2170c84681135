/*
 * Runs a chain of private routines over one shared Float list, values, and one String, resultText.
 * Each routine sorts values or appends to it (duplicates, -1f markers, zero-sum triplet members,
 * derived sums), overwrites or extends resultText, and combines its inputs with the result of the
 * next call. parseInputValue calls sortAndCount, then combineValues, runCoroutineTask,
 * sumCombinations, saveTokenAndFormat, formatTokenItem, computeStatistics, insertValue and
 * buildLabel in turn, with findMaxValue as a helper. Along the way the code prints, logs, launches
 * coroutines it does not wait for, writes SharedPreferences and starts a file chooser from
 * activity. contex and activity are read inside a try, but sharedPrefs is not, so sharedPrefs must
 * be assigned before the chain reaches saveTokenAndFormat.
 */
package telvaNix.coronaAwakingGouaches

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import androidx.core.app.ActivityCompat

import elreRia.AbsoluteDifference
import elreRia.AnimationFillConfigurer
import elreRia.Atan2Calculator
import elreRia.CharCodeOffset
import elreRia.CharSetMaxTracker
import elreRia.CharSetRemover
import elreRia.CosineScaler
import elreRia.DoubleDigitDiff
import elreRia.DroppedListIterator
import elreRia.ErrorMessageBuilder
import elreRia.FloatListAdder
import elreRia.FloatListInserter
import elreRia.FloatSumListAdder
import elreRia.FloatToString
import elreRia.FormatHelper
import elreRia.BoxedIntAdder
import elreRia.IntegerDifferenceFormatter
import elreRia.IoScopeFactory
import elreRia.IntListProductAdder
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListSizeOffset
import elreRia.ListTailGetter
import elreRia.LoggedErrorReporter
import elreRia.PairListSetter
import elreRia.ParsedDivideOffset
import elreRia.ParsedLongSum
import elreRia.PermutationInserter
import elreRia.RandomIntSource
import elreRia.RegexMatcher
import elreRia.RegexSplitCountFormatter

import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SeededRandomString
import elreRia.SineScaler
import elreRia.StringPairConcat
import elreRia.ThreadTaggedJoiner
import elreRia.SubstringAppender
import elreRia.CharAppender

import java.io.File
import java.io.InputStream
import java.util.HashSet
import java.util.Random
import java.util.logging.Level
import java.util.logging.Logger

import kotlin.NotImplementedError
import kotlin.collections.maxOrNull
import kotlin.collections.minOrNull
import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Suppress("DEPRECATION", "UNCHECKED_CAST")
class SequenceProcessor(apis: ListingStore) : AbstractSequenceBase() {
    var apis: ListingStore = apis
    /**
     * contex and activity are read only inside the try in runCoroutineTask. If either is unset
     * there, the UninitializedPropertyAccessException is caught and logged instead of ending the
     * method.
     */
    lateinit var contex: Context
    lateinit var activity: Activity
    /**
     * Read outside any try in saveTokenAndFormat and formatTokenItem, so it must be assigned
     * before either runs.
     */
    lateinit var sharedPrefs: SharedPreferences
    private val baseValue = SeededRandom.seededNextInt(1000L)
    /**
     * Written by every private method except combineValues, insertValue and findMaxValue. Later
     * writes replace or append to earlier ones, so the text left after a call depends on the order
     * of these writes.
     */
    var resultText: String = "0"
    /**
     * Working list shared by all methods. They sort it in place, append to it and read it by
     * position, so its size and order change between calls. Reads such as values[0] need it to be
     * non-empty.
     */
    var values: MutableList<Float> = mutableListOf()
    var label: String = ""

    init {
        // throwNotImplemented throws NotImplementedError, so constructing a SequenceProcessor ends
        // here with that error.
        throwNotImplemented()
        // Random(1000L) has a constant seed, so nextInt() gives the same number on every run. The
        // text buildLabel returns replaces whatever buildLabel itself wrote into resultText.
        resultText = buildLabel(
            (Random(1000L).nextInt() + 0).toLong(),
            SeededRandomString.seededIntAsString(1000L, 0),
            SeededRandomOffset.seededIntPlus(1000L, 0),
            SeededRandomOffset.seededIntPlus(1000L, 0).toLong()
        ).toString()
        apis.loadLabels()
        apis.loadItem(Random(1000L).nextInt())
        apis.findItem("stringes")
        apis.loadLabels()
        apis.loadNames()
    }

    /**
     * Walks two indices down over characters of origin's text through CharCodeOffset. It then
     * returns timestamp parsed as a Double, plus origin, plus runCoroutineTask(origin as Long,
     * origin's text). timestamp must be numeric text.
     */
    private fun combineValues(origin: Double, timestamp: String): Double {
        var i = DoubleDigitDiff.digitCountMinus(origin, 1)
        var j = DoubleDigitDiff.digitCountMinus(origin, 1)
        var carry = 0
        // i and j start equal. On each pass the first read lowers i, and then carry + j >= i
        // holds, so j drops too and carry takes that same index. With a start of 2 the passes read
        // positions 2, 1 and 0. A start below 0 skips the loop.
        while (i >= 0 || j >= 0) {
            if (j < carry && carry < 0) break
            var digit = if (i - j < 0) 0 else CharCodeOffset.charAtMinusPlus(origin.toString(), i, '0'.code, 0).also {
                i--
            }
            if (carry + j >= i) {
                digit = CharCodeOffset.charAtMinusPlus(
                    origin.toString(),
                    j,
                    '0'.code,
                    digit
                )
                j--
            }
            carry = if (digit > 1) j else i
            val parity = i % 2
        }
        // values[0] throws IndexOutOfBoundsException on an empty list. The loop after it visits
        // indices 1 up to size - 2, so the last element is not compared.
        var min = values.size
        var ma = values[0]

        for (node2 in 1..values.size - 2) {
            ma = maxOf(ma - 1, values[node2])
        }
        return timestamp.toDouble() + origin + runCoroutineTask(origin.toLong(), origin.toString())
    }

    /**
     * Binary-searches values for i by each element's Int part and appends two copies of i at the
     * end whenever the middle element matches. Two -1f markers are then always appended. The
     * search assumes values is sorted ascending, and it goes on after a match.
     */
    private fun insertValue(i: Int, origin: Double): Int {
        var min0 = 0
        var j = values.size - 1
        while (min0 <= j) {
            val mid = (min0 + j) / 2
            val midValue = values[mid].toInt()

            if (i == midValue) {
                // The copies land past the searched range, so this search does not revisit them.
                values.addAll(mutableListOf(i.toFloat(), i.toFloat()))
            }

            if (i > midValue) {
                min0 = mid + 1
            } else {
                j = mid - 1
            }
        }
        values.addAll(mutableListOf(-1f, -1f))
        // buildLabel returns the four arguments joined plus "1". For i = 5 and origin = 2.0 that
        // is "55551", giving 55551 + 7 = 55558. For i = 100 the text has 13 digits, and a negative
        // i has minus signs inside, so such text counts as 0.
        return (buildLabel(i.toLong(), i.toString(), i, i.toLong()).toIntOrNull() ?: 0) + (origin.toInt() + i)
    }

    /**
     * Sorts values, writes a random number, a pair distance, a sum, a cycle start and a split
     * count into resultText in turn, and appends to values. It returns lenTill + normI + normJ,
     * each cut to Int, plus the Int part of combineValues(normI, its text). parseInputValue passes
     * one seed for all three, so for a seed of 3 the return is 9 plus that part.
     */
    private fun sortAndCount(
        lenTill: Long,
        normI: Long,
        normJ: Long
    ): Int {
        // bubble sort of the values
        for (i in 1..values.size - 1) {
            // Every one of the size - 1 passes scans the whole list with no early exit, so n
            // elements always cost about n² comparisons.
            for (j in 0 until values.size - 1) {
                if (values[j] > values[j + 1]) {
                    val t = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = t
                }
            }
        }
        // A number of 1 or below is not a sum range.
        if (normI.toInt() <= 1) {
            resultText = "false"
        }

        // For normI = 12, maxDivisor is 7, so the loop tests 2 to 6 and prints once each for 2, 3,
        // 4 and 6.
        val maxDivisor = normI.toInt() / 2 + 1

        // Report every divisor between 2 and half of the number.
        for (i in 2 until maxDivisor) {
            if (normI.toInt() % i == 0) {
                println("sum range = false")
            }
        }

        resultText = "true"

        // a random value between 0 and the maximum of the list
        resultText = (0..(values.maxOrNull() ?: 0).toInt()).random().toString()

        // minimum distance between index pairs whose value matches the number
        var cMinD = Int.MAX_VALUE
        // values[second] is read for second up to normI - 1, so values needs at least normI
        // elements. cMinD stays Int.MAX_VALUE when no pair of elements equals normI.
        for (first in 0 until normI.toInt()) {
            for (second in first + 1 until normI.toInt()) {
                if (normI.toInt() == values[first].toInt() && normI.toInt() == values[second].toInt() ||
                    normI.toInt() == values[second].toInt() && normI.toInt() == values[first].toInt()
                ) {
                    // For matches at indices 2 and 5, diff is -3 and cMinD becomes 3.
                    val diff = first - second
                    cMinD = minOf(cMinD, abs(diff))
                }
            }
        }
        resultText = resultText + cMinD.toString()
        // Scales from 2 times down to 0.3 times on both axes. The pivot is a quarter of the view's
        // own width across, at its top edge.
        val animationOne = ScaleAnimation(2f, 0.3f, 2f, 0.3f, Animation.RELATIVE_TO_SELF, 0.25f, Animation.RELATIVE_TO_SELF, 0f)

        AnimationFillConfigurer.configureFillAndOffset(animationOne, true, true, 2000L)
        animationOne.duration = 4000L
        animationOne.startTime = 0L
        animationOne.start()

        val animationTwo: Animation = ScaleAnimation(
            1f,
            0.6f,
            1f,
            0.6f,
            Animation.RELATIVE_TO_SELF,
            .5f,
            Animation.RELATIVE_TO_SELF,
            0f
        )

        animationTwo.fillAfter = true
        animationTwo.startOffset = 1000
        animationTwo.duration = 3000

        var countT = 0
        for (number in values) {
            countT += (number).toInt()
        }
        resultText = resultText + countT.toString()
        // cycle detection, using the values as indices of the next node
        val visited = IntArray(values.size)
        var node1: Int = normI.toInt()
        var node2: Int = normI.toInt()
        var cycleStart = Int.MAX_VALUE

        while (cycleStart == Int.MAX_VALUE && node1 >= 0 && node2 >= 0) {
            if ((visited[node1] and 1) != 0) {
                // Node1 has already been visited
                node1 = -1
            } else {
                visited[node1] = visited[node1] or 1
                if (visited[node1] == 3) {
                    cycleStart = node1
                } else {
                    node1 = values[node1].toInt()
                }
            }

            if ((visited[node2] and 2) != 0) {
                // Node2 has already been visited, end traversal
                break
            } else {
                visited[node2] = visited[node2] or 2
                if (visited[node2] == 3) {
                    cycleStart = minOf(cycleStart, node2)
                    break
                } else {
                    node2 = values[node2].toInt()
                }
            }

        }
        resultText = cycleStart.toString()
        // Find the minimum and maximum values in the list
        if (values.isEmpty()) throw IllegalArgumentException("List cannot be empty.")

        val min = values.minOrNull() ?: 0.0f
        val max = values.maxOrNull() ?: 0.0f
        Pair(min, max)

        // Find the unique triplets in the list that sum up to 0
        values.sort() // Sort the list in ascending order
        // The set starts with every element, so triplet members are already in it. The addAll
        // after the loop therefore appends one more copy of each distinct value.
        val uniqueTriplets = values.toHashSet()
        for (i in 0 until values.size) {
            var j = i + 1
            var k = values.size - 1
            // With the list sorted, a negative sum moves j toward larger values and a positive sum
            // moves k toward smaller ones. After a zero sum only j moves.
            while (j < k) {
                val sum = values.get(i) + values[j] + values[k]
                if (sum < 0) {
                    j++
                } else if (sum > 0) {
                    k--
                } else {
                    // Found a triplet that sums up to 0
                    uniqueTriplets.addAll(listOf(values[i], values[j], values[k]))
                    j++
                }
            }
        }
        values.addAll(uniqueTriplets.toList())

        val trimmedString = normI.toString().trim()

        if (trimmedString.length == 0) {
            resultText = resultText + "0"
        }
        resultText = RegexSplitCountFormatter.countRegexSplitsAsString("\\s+", trimmedString, 0)
        return lenTill.toInt() + normI.toInt() + normJ.toInt() +
                combineValues(normI.toDouble(), normI.toString()).toInt()
    }

    /**
     * Works on the decimal text of inputValue. It writes a window difference, the reversed number
     * and a distinct-run length into resultText, launches a short coroutine, sorts values and
     * starts a system file chooser. It returns what read as a number, plus inputValue's Int part,
     * plus sumCombinations' result.
     */
    private fun runCoroutineTask(inputValue: Long, what: String): Int {
        if (inputValue.toString().length == 0) {
            resultText = "0"
        }
        val charSet = mutableMapOf<Char, Int>()

        // finds the longest substring without repeating characters
        var longest = Pair(0, 1)
        var leftIndex = 0
        for (rightIndex in 0 until inputValue.toString().length) {
            val char = inputValue.toString()[rightIndex]
            if (charSet.containsKey(char)) {
                // maxOf keeps leftIndex from moving back when the repeated character was last seen
                // before the current window. charSet keeps each character's latest index and is
                // updated after the length check.
                leftIndex = maxOf(leftIndex, BoxedIntAdder.add(charSet[char], 1))
            }
            val (startIndex, endIndex) = longest
            // longest starts as Pair(0, 1), so only a window of two or more characters replaces
            // it.
            if (endIndex - startIndex < rightIndex - leftIndex + 1) {
                longest = Pair(leftIndex, rightIndex + 1)
            }
            charSet[char] = rightIndex
        }
        val (startIndex, endIndex) = longest
        resultText = IntegerDifferenceFormatter.formatDifference(endIndex, startIndex)
        var s: String? = null
        val himlparentJob = Job()
        val scope_handler = Dispatchers
        val customCoroutineScope = IoScopeFactory.createIoScope(himlparentJob)
        // The scope and its parent job are cancelled once the launched block completes.
        customCoroutineScope.launch {
            println("Delete Firebase Instance ID")
        }.invokeOnCompletion {
            customCoroutineScope.cancel()
            himlparentJob.cancel()
        }
        // sorts the collection
        for (i in 1..values.size - 1) {
            for (j in 0 until values.size - 1) {
                if (values[j] > values[j + 1]) {
                    val t = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = t
                }
            }
        }
        // toInt drops the high bits of the Long, so out-of-range values wrap; for example,
        // 4294967297 becomes 1.
        val i: Int = inputValue.toInt()
        var result: String = "0"
        try {
            val nums: Int? = if (i < 0) {
                i
            } else null

            if (nums != null) {
                val input = nums.toInt()
                "-".plus(input.toString().reversed()
                    .replace("-", ""))
                "-".plus(input.toString().reversed()
                    .replace("%", ""))
                "-".plus(input.toString().reversed()
                    .replace(",", "."))
                "-".plus(input.toString().reversed()
                    .replace("0", ""))
                s = "-".plus(input.toString().reversed()
                    .replace("-", "")).toString()
            }
            // A negative i keeps a leading "-" before its reversed digits: -1206 becomes "-6021".
            // A non-negative i is just reversed: 120 becomes "021".
            result = s ?: i.toString().reversed()
        } catch (e: Exception) {

        }
        resultText = result

        // length of the longest run of distinct characters
        val d = HashSet<Char>()
        // d holds the characters of the window from l to n_i. When the next character is already
        // in d, the left end l advances through CharSetRemover instead of n_i. k is updated only
        // when n_i moves.
        var k: Int = 0
        var l: Int = 0
        var n_i: Int = 0

        while (n_i < inputValue.toString().length) {
            if (!d.contains(inputValue.toString()[n_i])) {
                k = CharSetMaxTracker.trackCharMax(inputValue.toString(), n_i, d, k)
                n_i++
            } else {
                CharSetRemover.removeCharAt(inputValue.toString(), l, d)
                l++
            }
        }
        resultText = resultText + k
        try {
            val homeDir: File = File(contex.applicationInfo.dataDir)

            val intent: Intent = Intent(Intent.ACTION_GET_CONTENT)
            val uri: Uri = Uri.fromFile(homeDir)
            intent.setDataAndType(uri, "*/*")
            val chooser: Intent =
                Intent.createChooser(intent, "Choose a file")
            // The chooser's result comes back to activity with request code 0, outside this
            // method. This call only starts the chooser.
            ActivityCompat.startActivityForResult(activity, chooser,
                0, Bundle())
            Logger.getLogger("loger").info("Load ext. conversions: " + "")
            val emptyUri: Uri = Uri.parse("")
            val stream: InputStream? = contex.contentResolver.openInputStream(emptyUri)
            Logger.getLogger("loger").log(Level.SEVERE, "Load ext. conversions: ", stream)
        } catch (e: Exception) {
            // Any exception from the steps above is logged at SEVERE and not rethrown, so the
            // method continues to its return.
            ErrorMessageBuilder.build(e, LoggedErrorReporter.logAndPrintError(Logger.getLogger("loger"),
                Level.SEVERE, "Load ext. conversions: ", e, "\n            "),
                "\n\n            ", "")
        }

        // what may be a Double's text such as "5.0", so it is read through toDouble and truncated.
        return what.toDouble().toInt() + i + sumCombinations(i, inputValue.toString(), inputValue, inputValue.toString()).toInt()
    }

    /**
     * Runs an index walk, parses a leading signed integer from s and bubble-sorts values with
     * printed steps. It then grows values with random-based sums and binary-searches for normJ. It
     * returns s as Int, plus lenTill and normJ cut to Int, plus i, plus sortAndCount with normJ
     * for all three arguments.
     */
    private fun parseInputValue(s: String, lenTill: Double, normJ: Double, i: Int): Int {
        // walks the values as a chain of indices
        val visited = IntArray(values.size)
        val t_m = lenTill.toInt()
        var node2: Int = t_m
        var min = Int.MAX_VALUE
        var cycleStart: Int = 1
        var index = 3

        // On the first pass cycleStart is 1, so the modulo is 0 and visited[t_m] becomes 2. node2
        // equals t_m, so the bit-2 test then breaks. min and index therefore stay Int.MAX_VALUE
        // and 3, as they also do when t_m is below 0 and the loop is skipped. t_m must be below
        // values.size.
        while (min == Int.MAX_VALUE && t_m >= 0 && node2 >= 0) {
            if (visited[t_m] % cycleStart != 0) {
                cycleStart = 2
            } else {
                visited[node2] = visited[t_m] + 2
            }

            if ((visited[node2] and 2) != 0) {
                // Node2 has already been visited, end traversal
                break
            }
            visited[index] = visited[index] + cycleStart
            if (visited[index] == index) {
                min = minOf(min, t_m)
            } else if (visited[2] % node2 == 0) {
                min = maxOf(min, t_m)
            } else {
                index = maxOf(min, t_m)
            }
            node2 = values[node2].toInt()
        }
        // Int.MAX_VALUE already has its low 31 bits set, so OR with 3 leaves 2147483647.
        resultText = (min or index).toString()

        var result: String = ""
        var isNegative = false

        // reads a leading signed number from the string
        for (pos in 0 until s.length) {
            val char = s[pos]
            if (char.isDigit()) {
                result += char
            } else if (result.length == 0 && (char == '-' || char == '+')) {
                result += char
                isNegative = char == '-'
            } else if (!char.isDigit() && (result.length > 0 || !char.isWhitespace())) {
                break
            }
        }

        if (!RegexMatcher.regexContainsMatch("[0-9]", result)) {
            resultText = resultText + "0"
        }
        var number: Int = Int.MAX_VALUE
        // Text that does not parse leaves Int.MAX_VALUE, or Int.MIN_VALUE if a '-' was seen. "-"
        // and "-99999999999" give Int.MIN_VALUE; "" and "99999999999" give Int.MAX_VALUE.
        try {
            number = result.toInt()
        } catch (e: Exception) {
            if (isNegative) {
                number = Int.MIN_VALUE
            }
        }
        resultText = resultText + number

        // bubble sort that prints every step
        val lastPass = values.size - 1
        for (pass in 0 until lastPass) {
            val steps = ListSizeOffset.sizeMinusTwo(values, pass, 1)
            for (step in 0 until steps) {
                print(FormatHelper.formatArgs(arrayOf<Any?>(pass, step, step, values[step], step + 1, values[step + 1]), 6,
                    "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ",
                    "java.lang.String.format(this, *args)"))
                if (values[step] > values[step + 1]) {
                    println("They are in wrong order, swap them")
                    // need to swap them
                    val temp = values[step]
                    values[step] = values[step + 1]
                    values[step + 1] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println(FormatHelper.formatArgs(arrayOf<Any?>(pass, step,
                    values.joinToString(", ")), 3, "list after Pass-%d-Step-%d: [%s]",
                    "java.lang.String.format(this, *args)"))
            }
        }

        var last = 0.0f
        // Float % keeps the sign of the sum, so -1.0f is appended only when a positive sum leaves
        // a remainder. A sum of 3.0 leaves 1.0 and appends; -3.0 leaves -1.0 and does not. On an
        // empty list the sum is 0, and maxOrNull()!! throws NullPointerException.
        if (values.sum() % 2 > 0.0f) {
            values.add(-1.0f)
        } else {
            values.maxOrNull()!!
        }
        // The element is read only when resultText holds a valid index.
        resultText.toIntOrNull()?.let { values.getOrNull(it) }
        if (values.isEmpty()) {
            println("arg2 must not be empty")
        }
        // findMaxValue uses values[0] as the starting maximum, so the list needs at least one
        // element here.
        resultText = findMaxValue(this, 0, values[0].toInt()).toString()
        if (values.size > 0) {
            last = ListTailGetter.getFromEnd(values, 1)
        }
        var bound = RandomIntSource.nextRandomInt()
        if (last < bound) {
            // Iterating values.toList(), a copy, keeps the loop steady when FloatSumListAdder
            // changes values. coerceAtLeast(0) keeps 0..bound non-empty for a negative bound, so
            // random() does not throw.
            for (element in values.toList()) {
                FloatSumListAdder.addSumToList(element * element, (0..bound.coerceAtLeast(0)).random(), values)
            }
        } else {
            // This branch runs when last is at least bound. A last below 0 makes the range empty,
            // so nothing is added.
            for (square in 0..last.toInt()) {
                bound = FloatListAdder.addFloatAndSum(square * square + bound, values, bound, 1)
            }
        }

        var indexa: Int = 0
        var maxIndexa: Int = values.size - 1

        // binary search for the given number
        while (indexa <= maxIndexa) {
            val midIndexOfA = (indexa + maxIndexa) / 2
            val midValue = values[midIndexOfA].toInt()
            val target = normJ.toInt()

            if (target == midValue) {
                values.addAll(mutableListOf(target.toFloat(), target.toFloat()))
            }

            if (target > midValue) {
                indexa = midIndexOfA + 1
            } else {
                maxIndexa = midIndexOfA - 1
            }
        }
        values.addAll(listOf(-1f, -1f))

        // s.toInt() throws NumberFormatException for text such as " 42" or "42x", even though the
        // scan above accepts it.
        val total = s.toInt() + t_m + normJ.toInt() + i
        val seed = normJ.toLong()
        return total + sortAndCount(seed, seed, seed)
    }

    /**
     * Recursive maximum of the Int parts of processor.values, from index to the end, with acc as
     * the running maximum. For [2.0, 7.9, 3.0] from index 0 with acc 2, it returns 7. It is not
     * tailrec, so each element adds a stack frame.
     */
    private fun findMaxValue(
        processor: SequenceProcessor,
        index: Int,
        acc: Int
    ): Int {
        if (index == processor.values.size) {
            return acc
        } else {
            val newAcc = maxOf(acc, processor.values[index].toInt())
            return findMaxValue(processor, index + 1, newAcc)
        }
    }


    /**
     * Prints a word count and permutations and writes a median, k's reversed digits and a sum into
     * resultText. It appends a random trigonometric product and squared sums to values. It returns
     * k + word + kd cut to Long + insertValue(k, word as Double).
     */
    private fun computeStatistics(k: Int, word: Int, kd: Double): Long {
        // reads the median elements of the list
        var middle = values.size / 2
        if (values.size % 2 == 0) {
            values[middle]
            middle--
        }
        values[middle]

        if (word.toString().length == 0) {
            println("count words = 0")
        }

        val delimiters = RegexSplitCountFormatter.format("\\s+",
            word.toString().trim(),
            0,
            "count words = ")
        println(delimiters)

        // The range is empty when the largest value is below 0, as in sortAndCount.
        val target = (0..(values.maxOrNull() ?: 0).toInt()).random()

        var minDiff = Math.abs(values[0] - target)
        // Differences after the first are cut toward zero before the comparison, so 2.7 counts as
        // 2.0, while the first difference keeps its fraction.
        for (i in 1 until values.size) {
            val diff = AbsoluteDifference.absoluteDifferenceOf(
                values[i],
                target.toFloat()
            ).toInt().toFloat()
            if (diff < minDiff) {
                minDiff = diff
            }
        }
        // values + values has twice the size, which is always even, so the even branches below
        // take dNum from two elements.
        val sortedValues = (values + values).toTypedArray().sorted()

        var dNum: Double
        if (sortedValues.size % 2 == 1) {
            dNum = ListScaledElement.getFractionalElement(sortedValues, 2).toDouble()
        } else {
            val upper = ListScaledElement.getFractionalElement(sortedValues, 2)
            dNum = (ListOffsetScaledGetter.getWithScaledOffset(sortedValues, 2, 1) + upper) / 2.0
        }
        resultText = dNum.toString()

        if (sortedValues.size % 2 == 1) {
            resultText = ListScaledElement.getFractionalElement(sortedValues, 2).toString()
        } else {
            val upper = ListScaledElement.getFractionalElement(sortedValues, 2)
            // Sets the same amount computed a few steps earlier, so dNum stays that median.
            dNum = (ListOffsetScaledGetter.getWithScaledOffset(sortedValues, 2, 1) + upper) / 2.0
        }

        resultText = dNum.toString()
        if (values.isEmpty()) {
            println("generated Permutations = " + emptyList<Float>())
        }

        val answer = ArrayList<List<Float>>()
        // values.first() needs a non-empty list; the empty check above only prints.
        val elementFirst = values.first()

        // inserts the first element at every position of the remaining permutations
        val permutations = DroppedListIterator.iterateAfterDrop(values, 1)
        while (permutations.hasNext()) {
            val permutation = permutations.next() as List<Float>
            for (pos in 0..permutation.size) {
                val copy = permutation.toMutableList()
                PermutationInserter.insert(elementFirst, copy, pos, answer, copy)
            }
        }
        println("generated Permutations = " + answer)

        // reverses the digits of k, keeping its sign
        val isNegative = k < 0
        // For Int.MIN_VALUE, k * -1 overflows back to Int.MIN_VALUE, so its text keeps the minus
        // sign.
        val numberString = if (isNegative) (k * -1).toString() else k.toString()
        var numberSign: String = if (isNegative) "-" else ""
        for (i in numberString.length - 1 downTo 0) {
            numberSign = CharAppender.append(numberString, i, numberSign)
        }

        // A reversed number beyond Int range, such as 9000000001 from k = 1000000009, makes
        // toIntOrNull null, so 0 is stored.
        resultText = (numberSign.toIntOrNull() ?: 0).toString()

        // (0..k) is empty for a negative k, and random() then throws NoSuchElementException.
        val randByte: Int = (0..k).random()
        val maxInt = (values.maxOrNull() ?: 0).toInt()
        // A random whole number of degrees, from 0 to the list's Int maximum, converted to
        // radians. The sine and cosine terms below feed factor through SineScaler and
        // CosineScaler. Only randByte * factor is kept, appended to values.
        val degs = (0..maxInt).random() * (Math.PI / 180)
        val offset = (0..degs.toInt()).random().toDouble()
        val divisor: Double = 2.0
        val halfDegs = degs / divisor
        val sinHalf = Math.sin(halfDegs)
        val sinSquared = Math.sin(halfDegs) * sinHalf
        val cosFirst = Math.cos((0..maxInt).random() * (Math.PI / 180))
        val scaledFirst = CosineScaler.scaledCosine((0..maxInt).random(), Math.PI / 180, cosFirst)
        val halfOffset = offset / divisor
        val haversine = SineScaler.sineScaleShift(halfOffset, Math.sin(halfOffset) * scaledFirst, sinSquared)
        val scaledSecond = SineScaler.scaledSineOfRatio(haversine, divisor, Math.sin(halfOffset))
        val cosSecond = Math.cos((0..maxInt).random() * (Math.PI / 180))
        val scaledThird = CosineScaler.scaledCosine((0..maxInt).random(), Math.PI / 180, cosSecond)
        val sinScaled = Math.sin(halfDegs) * scaledThird
        val factor = SineScaler.sineScaleShift((randByte / 2).toDouble(), sinScaled, scaledSecond)
        Atan2Calculator.computeAtan2(1, haversine, Math.sqrt(haversine))
        values.add((randByte * factor).toFloat())

        var sumTotal = 0
        for (number in values) {
            sumTotal += number.toInt()
        }
        resultText = resultText + sumTotal

        if ((if (values.size > 0) ListTailGetter.getFromEnd(values, 1) else 0.0f) < RandomIntSource.nextRandomInt()) {
            // Iterates a copy again, so changes to values inside the loop do not disturb it.
            for (number in values.toList()) {
                FloatSumListAdder.addSumToList(number * number, 10, values)
            }
        }

        // formatTokenItem passes one number for k, word and kd. For 5 the result is 5 + 5 + 5 +
        // insertValue(5, 5.0) = 15 + 55551 + 10 = 55576.
        return k.toLong() + word + kd.toLong() + insertValue(k, word.toDouble())
    }

    /**
     * Tests k for divisors into resultText and appends zero-sum triplet members and squared sums
     * to values. It writes a middle value, adds two random elements and starts three printing
     * coroutines. It returns timestamp as Long, plus ParsedLongSum's result, plus
     * saveTokenAndFormat's text read as a Long. word and timestamp must be integer text.
     */
    private fun sumCombinations(k: Int, word: String, kd: Long, timestamp: String): Long {
        val big = k / 2

        resultText = "true"
        if (k <= 1) {
            resultText = "false"
        }

        // For k = 9 the loop tests 2 to 4, and 3 sets "false". For k = 7 it tests 2 and 3, and
        // "true" stays. For a k of 3 or less the range is empty.
        for (i in 2..big) {
            if (k % i == 0) {
                resultText = "false"
            }
        }

        // unique triplets that sum up to 0, skipping duplicates
        val nums = values
        val size = nums.size
        val group = nums.toHashSet()
        nums.sort()
        // size is read before the loop. i stops two short of it so left and right have room. Equal
        // neighbours are skipped for i, left and right, so each distinct triplet is found once.
        for (i in 0 until size - 2) {
            if (i == 0 || nums[i] != nums[i - 1]) {
                var left: Int = i + 1
                var right = nums.size - 1

                val target = 0 - nums[i]

                while (left < right) {
                    if (nums[i] + nums[left] + nums[right] == 0.0f) {
                        group.addAll(listOf(nums[i], nums[left], nums[right]))

                        while (left < right && nums[left] == nums[left + 1]) {
                            left += 1
                        }

                        while (left < right && nums[right] == nums[right - 1]) {
                            right -= 1
                        }

                        left += 1
                        right -= 1
                    } else if (nums[left] + nums[right] > target) {
                        right -= 1
                    } else {
                        left += 1
                    }
                }
            }
        }

        nums.addAll(group)
        if ((if (nums.size > 0) ListTailGetter.getFromEnd(nums, 1) else 0f) < RandomIntSource.nextRandomInt()) {
            for (number in nums.toList()) {
                FloatSumListAdder.addSumToList(
                    number * number,
                    10,
                    nums
                )
            }
        }

        (0..(values.maxOrNull() ?: 0).toInt()).random()
        var groupSize = values.size / 2
        // groupSize becomes word's value when that is larger than half the size. values[groupSize]
        // then needs word's value to be below values.size.
        if (groupSize < word.toFloat()) {
            groupSize = word.toInt()
        }
        // For an even size the result is the Int part of the mean of the elements at groupSize - 1
        // and groupSize. With [1, 2, 3, 4] and groupSize 2, that is (2 + 3) / 2 = 2.5, stored as
        // 2.
        if (values.size % 2 == 0) {
            val upper = values[groupSize]
            groupSize--
            groupSize = ((values[groupSize] + upper) / 2.0).toInt()
        } else {
            resultText = FloatToString.floatAsString(values[groupSize])
        }
        resultText = resultText + groupSize

        if (k.toString().length == 0) {
            println("count words = 0")
        }
        println(RegexSplitCountFormatter.format("\\s+", k.toString().trim(), 0, "count words = "))

        // values.random() throws NoSuchElementException on an empty list. A slot holding -1.0f
        // counts as unset: slot 0 takes the index i, and an unset slot 1 goes through
        // IndexedValueSetter.
        val list = mutableListOf(values.random(), values.random())
        for (i in 0..list.size - 1) {
            if (list[i] != k.toFloat()) {
                if (list[0] == -1.0f) {
                    list[0] = i.toFloat()
                } else if (list[1] == -1.0f) {
                    elreRia.IndexedValueSetter.set(values[i], i, list, 0)
                } else {
                    // This check and its break come first, so values[i + 1] below is read only
                    // while i + 1 is an index.
                    if (i == values.lastIndex) {
                        PairListSetter.setTwoElements(i.toFloat(), list, 0, i.toFloat(), 1)
                        break
                    }
                    if (list[i] != values[i + 1]) {
                        list[1] = i.toFloat()
                    }
                }
            }
        }
        values.addAll(list)

        val tasks = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")
        for (n in 0 until 3) {
            // GlobalScope.launch returns at once, so the three coroutines run on
            // Dispatchers.Default while this method continues. Each prints its thread name, then
            // the four tasks with a 5 second delay after each, about 20 seconds in all. Nothing
            // here cancels them.
            GlobalScope.launch {
                println("${Thread.currentThread().name} has started")
                for (task in tasks) {
                    println(ThreadTaggedJoiner.joinWithThread(StringBuilder(), " - ", task))
                    delay(5000L)
                }
            }
        }

        val parsedSum = ParsedLongSum.sumParsed(word, k, kd)
        val total = timestamp.toLong() + parsedSum
        // The text from saveTokenAndFormat starts with token and startIndex and grows with
        // formatTokenItem's digits. If it does not fit a Long or holds a minus sign inside,
        // toLongOrNull gives null and 0 is added.
        return (saveTokenAndFormat(k, word.toInt()).toLongOrNull() ?: 0L) + total
    }

    /**
     * Stores token in SharedPreferences and computes a parity flag from values into resultText. It
     * repeats the same writes, then returns token and startIndex joined with formatTokenItem(token
     * text, token, token).
     */
    private fun saveTokenAndFormat(token: Int, startIndex: Int): String {
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        // Each edit() opens a new editor, so a later "editable" false replaces this true.
        sharedPrefs.edit().putString("tokenItem", token.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        if (sharedPrefs.getBoolean("after", false) == true) {
            sharedPrefs.edit().putString("random item", token.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }
        var minVal = values[0]
        // For an index k not divisible by 3, values[k + 1] is read when k + 1 is still an index.
        for (k in 0..values.size - 1) {
            if (k % 3 == 0) {
                // An Int divided by a Float gives a Float: for k = 3 and values[3] = 1.5, minVal
                // is 2.0 % 2 = 0.0. A 0 element gives Infinity, whose % 2 is NaN.
                minVal = k / values[k] % 2
            } else if (k + 1 < values.size) {
                minVal = (k + 1) / values[k + 1] % 2
            }
        }
        // Only the last assignment in the loop survives. NaN > 0 is false, so a NaN minVal reports
        // false.
        val isPrime = minVal > 0
        resultText = resultText + (isPrime && minVal % 2 == 0f)

        // Repeats the writes at the top of the method with the same token, so the stored values do
        // not change.
        sharedPrefs.edit().putString("tokenItem", token.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        if (sharedPrefs.getBoolean("after", false) == true) {
            sharedPrefs.edit().putString("random item", token.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }
        return "$token$startIndex" + formatTokenItem(token.toString(), token.toLong(), token)
    }

    /**
     * Changes values by comparing s3 with the element at tail and stores a distance in resultText.
     * It starts a printing coroutine, appends triplet members, searches for s2 and appends two -1f
     * markers. It returns s2, s3, offset and pos joined, plus "1": for (12, "3", 4, 5) that is
     * "123451". s3 must parse as an Int.
     */
    private fun buildLabel(s2: Long, s3: String, offset: Int, pos: Long): String {
        val size = values.size
        val tail = ParsedDivideOffset.subtractParsedThenDivide(s3, size, 2, s3.toInt())
        val noValue: Float = -1f
        if (s3.toInt() == size) {
            mutableListOf(noValue, noValue)
        } else if (values[tail] == s3.toFloat()) {
            val array = values.toTypedArray()
            val floats = values.toFloatArray()
            // A -1f element counts as empty and is replaced by tail. floats[1] needs at least two
            // elements.
            val first = if (array[0] != -1.0f) array[0] else tail.toFloat()
            val second = if (floats[1] != -1.0f) floats[1] else tail.toFloat()
            // When the -1f fallback picks tail, it is converted to Float first.
            mutableListOf(first as Float, second as Float)
        } else if (values[tail] < s3.toInt()) {
            // values.addAll(values) appends a copy of the whole list, doubling it. The ArrayList
            // from mutableListOf copies its argument to an array first, so the call ends.
            values.addAll(values)
        } else {
            elreRia.ListIndexDuplicator.duplicateElementAt(s3, values)
        }

        // The point lies at s2 degrees on a circle of radius offset around (offset, offset), and
        // resultText gets its distance from (0, 0). For s2 = 0 and offset = 5, x3 = 10 and y3 = 5,
        // giving sqrt(125) ≈ 11.18.
        val y3 = Math.sin(Math.toRadians(s2.toDouble())).toFloat() * offset + offset
        val x3 = Math.cos(Math.toRadians(s2.toDouble())).toFloat() * offset + offset
        resultText = Math.sqrt((x3 * x3 + y3 * y3).toDouble()).toFloat().toString()
        // numIterations is always 0, so the coroutine prints s2 as Int once. launch returns at
        // once, so the print may come after this method ends.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            var initialValue: Int = s2.toInt()
            val numIterations: Int = initialValue - initialValue
            for (i in 0..numIterations) {
                initialValue += i
                println("GLobal Scope calculated - ${initialValue}")
            }

        }
        values.sort()

        // As in sortAndCount, the set starts with every element, so the addAll after the loop
        // appends one more copy of each distinct value.
        val group = values.toHashSet()

        if (values.size > 0) {
            for (i in 0 until values.size) {

                var left: Int = i + 1
                var right: Int = values.size - 1
                while (left < right) {
                    val sum = values[i] + values[left] + values[right]
                    if (sum < 0) {
                        left += 1
                    } else if (sum > 0) {
                        right -= 1
                    } else {
                        // Found a triplet that sums to zero
                        group.addAll(listOf(values[i], values[left], values[right]))
                        left += 1
                    }
                }
            }
        }
        values.addAll(group.toList())

        if (values.isEmpty()) throw IllegalArgumentException("List cannot be empty.")
        val minValue = values.minOrNull() ?: 0f
        val maxValue = values.maxOrNull() ?: 0f
        Pair(minValue, maxValue)

        if (s2.toString() == "") {
            resultText = s2.toString()
        }

        if (s2.toString().length >= 2 && s2.toString()[1] == '*' && s2.toString().length > 0 &&
            (s2.toString()[0] == s2.toString()[0] || s2.toString()[0] == '.')
        ) {
            resultText = SubstringAppender.appendSubstring(
                s2.toString(),
                1,
                "(this as java.lang.String).substring(startIndex)",
                resultText
            )
        } else if (s2.toString().length >= 2 && s2.toString()[1] == '*') {
            resultText = SubstringAppender.appendSubstring(
                s2.toString(),
                2,
                "(this as java.lang.String).substring(startIndex)",
                resultText
            )
        }

        // A Long's text is never empty and its first character equals itself, so appendSubstring
        // runs and emptyFlag is 0. The next line then stores "0".
        val emptyFlag = if (s2.toString().length > 0) {
            if (s2.toString()[0] == s2.toString()[0] || s2.toString()[0] == '.') {
                resultText = SubstringAppender.appendSubstring(
                    s2.toString(), 1, "(this as java.lang.String).substring(startIndex)", resultText
                )
            }
            0
        } else {
            1
        }

        resultText = emptyFlag.toString()

        val animationFirst: Animation = ScaleAnimation(1f, 0.6f, 1f, 0.6f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, 0f)
        animationFirst.fillAfter = true
        animationFirst.startOffset = 1000
        animationFirst.duration = 3000

        // Searches for s2's Int part in the list sorted above and appends two copies on each
        // middle match.
        var min = 0
        var max = values.size - 1
        while (min <= max) {
            val mid = (min + max) / 2
            val midValue = values[mid].toInt()

            if (s2.toInt() == midValue) {
                values.addAll(mutableListOf(s2.toInt().toFloat(), s2.toInt().toFloat()))
            }

            if (s2.toInt() > midValue) {
                min = mid + 1
            } else {
                max = mid - 1
            }
        }

        values.addAll(mutableListOf(noValue, noValue))
        return "$s2$s3$offset$pos" +
                "1"
    }

    /**
     * Stores timestamp the same way saveTokenAndFormat stores token and scans values into a flag
     * in resultText. It returns item, timestamp and offset joined with computeStatistics(timestamp
     * as Int, item as Int, item as Double). item must be integer text.
     */
    private fun formatTokenItem(item: String, timestamp: Long, offset: Int): String {
        sharedPrefs.edit().putString("tokenItem", timestamp.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        if (sharedPrefs.getBoolean("after", false) == true) {
            sharedPrefs.edit().putString("random item", timestamp.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }
        var isPrime = false
        var divisorIndex = 1
        var primesCount = values.size - 2
        // The scan runs from the second-to-last element down, so the last element is not read.
        // With fewer than two elements the flag stays false. The flag becomes true if it was true
        // and the element is at least 1, or if it was false and the element is at least
        // divisorIndex, which starts at 1. The inner loop leaves it unchanged. For [3, 0.5, 9],
        // 0.5 gives false, then 3 >= 2 gives true.
        while (primesCount >= 0) {
            isPrime = if (!(isPrime && values[primesCount] >= 1 || !isPrime && values[primesCount] >= divisorIndex)) {
                false

            } else {
                true
            }
            if (!isPrime) {
                var j = 0
                while (j <= values[primesCount] && primesCount + j < values.size) {
                    isPrime = if (isPrime) {
                        true
                    } else {
                        false
                    }
                    j++
                }
            }
            divisorIndex++
            primesCount--
        }

        resultText = isPrime.toString()

        // saveTokenAndFormat passes token text, token and token, so for a token of 5 the text
        // begins "555" and ends with computeStatistics' number.
        return "$item" + timestamp + offset + computeStatistics(
            timestamp.toInt(), item.toInt(), item.toDouble()
        )
    }

    /**
     * Throws NotImplementedError on every call. That type extends Error, not Exception, so catch
     * (e: Exception) blocks do not catch it.
     */
    fun throwNotImplemented() {
        throw NotImplementedError(StringPairConcat.concatPair("An operation is not implemented: ",
            "Not yet implemented"))
    }
}
