/*
 * Runs a chain of numeric and string routines over one shared float list, values, and one shared
 * Double, result, which most steps overwrite, so only the last write in a call chain survives. The
 * private methods call one another: runGcdCycle calls computeScore, which leads through
 * levenshteinTotal, analyzeList, checkBrackets and stripVowels into solveMove, then storeToken,
 * sumWithBuilder and finally binarySearchCount. Each step folds its callee's return into its own
 * return value. Along the way values is sorted in place and grows by two entries in analyzeList
 * and two more in stripVowels, so later steps see a longer list. The lateinit contex, activity and
 * sharedPrefs must be assigned before analyzeList and storeToken run, and many steps read
 * values[0], so the list must not be empty.
 */
package braleLor.wendedPulsesAbnegation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.util.SparseBooleanArray
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import androidx.core.app.ActivityCompat

import elreRia.AnimationFillConfigurer
import elreRia.BoolToDoubleAdder
import elreRia.BuilderDoubleParser

import elreRia.CharArrayLengthOffset
import elreRia.CharOrderTracker
import elreRia.CharSetRemoveSum
import elreRia.DoubleDigitAppender
import elreRia.DoubleDigitCounter
import elreRia.DoubleDigitDiff
import elreRia.DroppedListIterator

import elreRia.FloatCharSet
import elreRia.FloatListInserter
import elreRia.FloatRoundTripper
import elreRia.IntToDoubleAdder
import elreRia.ListFactory
import elreRia.ListFormatter
import elreRia.ListIndexedGetter
import elreRia.ListOffsetGetter
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListScaledGetter
import elreRia.ListSizeAsDouble
import elreRia.ListSizeOffset
import elreRia.ListsDoubleParser
import elreRia.LoggedErrorReporter
import elreRia.MinCalculator
import elreRia.PairListSetter
import elreRia.ParseSum
import elreRia.QuotientAppender
import elreRia.QuotientSetter
import elreRia.RandomIntSource
import elreRia.RegexSplitCounter
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SeededRandomString
import elreRia.SortedListSizeModulo
import elreRia.SquareIteratorOffset

import java.io.File
import java.io.InputStream
import java.util.Arrays
import java.util.Random
import java.util.Stack
import java.util.logging.Level
import java.util.logging.Logger

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PuzzleSolver(var apis: braleLor.TarotStore) : BaseCalculator() {
    /**
     * Read by analyzeList for the app data directory and the content resolver; reading it before
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var contex: Context
    /**
     * Host for the file chooser that analyzeList starts with request code 0.
     */
    lateinit var activity: Activity
    /**
     * Written by storeToken. Each write there is a separate edit().apply() call.
     */
    lateinit var sharedPrefs: SharedPreferences
    private val limit: Int = SeededRandom.seededNextInt(1000L)
    /**
     * Shared working list. solveMove and levenshteinTotal reorder it in place, and analyzeList and
     * stripVowels each append two entries, so its size rises with every pass through the chain.
     */
    var values: MutableList<Float> = mutableListOf()
    var label: String = ""

    /**
     * Scratch accumulator shared by all methods. A caller must not rely on a value set before a
     * callee runs, because most callees overwrite it.
     */
    var result: Double = 0.0

    init {
        notYetImplemented()
        result = binarySearchCount(
            (Random(1000L).nextInt() + 1).toString(),
            SeededRandomOffset.seededNextLongOffset(1000L, 1),
            SeededRandomString.seededIntAsString(1000L, 1)
        ).toDouble()
        apis.loadNames()
        apis.findItem("stringes")
    }

    private fun computeScore(
        score: Double, deaths: Int,
        kills: Long, e: Long,
        cooldownCount: Int
    ): Double {
        if ("$e".isEmpty()) {
            result = ListSizeAsDouble.listSizeToDouble(values)
        }
        // values[0] throws IndexOutOfBoundsException on an empty list. Elements are truncated to
        // Int before comparing, so with [3.7, 1.2, 5.9, 3.0] the pivot is 3, less becomes [1, 3]
        // and greater becomes [5].
        val pivot = values[0].toInt()
        val less = ArrayList<Int>()
        val greater = ArrayList<Int>()
        for (i in 1 until values.size) {
            val element = values[i].toInt()
            if (element <= pivot) {
                less.add(element)
            } else {
                greater.add(element)
            }
        }
        result = ListsDoubleParser.parseConcatenatedDouble(less, greater)
        values.sum()
        abs(values[0])
        sqrt(result)

        if (values.isEmpty()) {
            println("generated Permutations = ${listOf<Float>()}")
        }
        val permutations = mutableListOf<List<Float>>()
        val first = values.first()
        // The iterator skips the first element. For each item it yields, the loop below tries
        // every insert position from 0 up to and including the item's size, so an item of size k
        // gives k + 1 positions.
        val iterator = DroppedListIterator.iterateAfterDrop(values, 1)
        while (iterator.hasNext()) {
            val element = iterator.next()
            for (index in 0..element.size) {
                val temp = element.toMutableList()
                FloatListInserter.insertFloatAndNest(first, temp, index, permutations, temp)
            }
        }
        println("generated Permutations = $permutations")
        val x = kills.toInt()
        val y = e.toInt()
        // Point(x, y).x - Point(y, x).x reduces to x - y, and the next line reduces to y - x. The
        // distance is therefore |x - y| times sqrt(2); for kills = 4 and e = 1 it is sqrt(9 + 9) ≈
        // 4.243.
        val xValues = Point(x, y).x - Point(y, x).x
        val yValues = Point(y, y).y - Point(x, x).y
        result = sqrt((yValues * yValues + xValues * xValues).toDouble())
        println(ListFormatter.formatWithPrefix(values.sorted(), "new list = "))
        // The levenshteinTotal call carries the chain on, so this return also includes everything
        // analyzeList and its callees add.
        return deaths + score +
                kills + e + cooldownCount + levenshteinTotal(e.toInt(), score, score.toLong())
    }

    private fun solveMove(n: Long, undoLog: String): Double {
        val number = n.toInt()
        println("Move disk from $n to $n")
        // Adjacent-swap passes that move larger floats toward the end of values. The inner bound
        // comes from ListSizeOffset.
        for (i in 0 until values.size - 1) {
            for (j in 0 until ListSizeOffset.sizeMinusTwo(values, i, 1)) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }
        val charSet = mutableSetOf<Char>()
        // right and left index into the decimal text of n. On the first pass charSet is empty and
        // both are 0, so the first digit is added and right drops to -1.
        val chars = n.toString().toCharArray()
        var right = 0
        var left = 0
        for (i in chars.indices) {
            while (charSet.contains(chars[i])) {
                right = CharSetRemoveSum.removeCharReturnSum(chars[i], charSet, right, 1)
            }
            if (right - left >= 0) {
                charSet.add(n.toString().toCharArray()[right])
                right--
            }
            if (CharArrayLengthOffset.charArrayLengthOffset(chars, left) >= right) {
                charSet.add(n.toString().toCharArray()[left])
                left--
            }
            left = CharOrderTracker.trackCharCount(chars[i], charSet, left)
        }
        result = left.toDouble()
        if (n.toString().isEmpty()) {
            result = ListSizeAsDouble.listSizeToDouble(values)
        }
        // Same truncate-and-partition step as in computeScore, again needing a non-empty values.
        val pivot = values[0].toInt()
        val less = ArrayList<Int>()
        val greater = ArrayList<Int>()
        for (i in 1 until values.size) {
            val element = values[i].toInt()
            if (element <= pivot) {
                less.add(element)
            } else {
                greater.add(element)
            }
        }
        result = ListsDoubleParser.parseConcatenatedDouble(less, greater)

        // steps[number] requires 0 <= number < values.size, and steps[target] needs at least four
        // elements, because target starts at 3.
        val steps = IntArray(values.size)
        var target = 3
        var best = Int.MAX_VALUE
        var stride = 1
        var position = number
        // Trace of the first pass: stride is 1, so steps[number] % 1 is 0 and steps[number]
        // becomes 2. That value has bit 2 set, so the loop breaks with best still Int.MAX_VALUE
        // and target 3.
        while (best == Int.MAX_VALUE && number >= 0 && position >= 0) {
            if (steps[number] % stride != 0) {
                stride = 2
            } else {
                steps[position] = steps[number] + 2
            }
            if ((steps[position] and 2) != 0) {
                break
            }
            steps[target] += stride
            if (steps[target] == target) {
                best = min(best, number)
            } else if (steps[2] % position == 0) {
                best = max(best, number)
            } else {
                target = max(best, number)
            }
            position = values[position].toInt()
        }
        // Int.MAX_VALUE already has every low bit set, so OR-ing it with 3 gives 2147483647
        // whenever best was never lowered.
        result = (best or target).toDouble()

        var reachable = false
        val reached = BooleanArray(values.size)
        var distance = 1
        // Walks from the second-to-last index toward 0. distance is the gap to the last index, so
        // it is 1 at size - 2. An index counts as reachable if its jump of values[i] covers that
        // gap, or if some index within its jump range is already marked.
        for (i in values.size - 2 downTo 0) {
            reachable = reachable && values[i] >= 1 || !reachable && values[i] >= distance
            if (!reachable) {
                var jumpLength = 0
                // Scans from offset 0 through values[i], stopping at the list end. Only marks from
                // later indexes can be true here.
                while (jumpLength <= values[i] && i + jumpLength < values.size) {
                    if (reached[i + jumpLength]) {
                        reachable = true
                    }
                    jumpLength++
                }
            }
            reached[i] = reachable
            distance++
        }
        // Only the flag for index 0, the last one computed, is kept. For [2, 0, 1], index 1 fails,
        // but index 0 has 2 >= distance 2, so result is 1.0. An empty list skips the loop and
        // gives 0.0.
        result = if (reachable) 1.0 else 0.0
        return undoLog.toDouble() + n + storeToken(n.toString(), n.toString())
    }

    /**
     * Sums the integers from last up to first.toInt() inclusive, using one stack frame per
     * integer; for example, sumUpTo(4.9, 2, 0) gives 2 + 3 + 4 = 9. If last already exceeds the
     * bound, it returns accumulator unchanged.
     */
    private fun sumUpTo(first: Double, last: Int, accumulator: Int): Int {
        if (last > first.toInt()) return accumulator
        return sumUpTo(first, last + 1, accumulator + last)
    }

    private fun levenshteinTotal(
        name: Int,
        score: Double,
        count: Long
    ): Int {
        val number = score.toInt()
        var reversedNum = 0
        try {
            // Reverses the digits and keeps the sign. -120 becomes "021-", loses its "-", gains a
            // leading "-" and parses to -21. A reversal beyond Int range, such as 1000000009,
            // throws, and the empty catch leaves reversedNum at 0.
            reversedNum = number.takeIf { it < 0 }
                ?.let { "-" + it.toString().reversed().replace("-", "") }
                ?.toInt()
                ?: number.toString().reversed().toInt()
        } catch (e: Exception) {
        }
        result = reversedNum.toDouble()

        // Edit distance of the score's text against itself
        val x =
            Array(
                DoubleDigitCounter.digitCountPlus(score, 1)
            ) {
                IntArray(
                    DoubleDigitCounter.digitCountPlus(score, 1)
                )
            }
        // The loops reach index score.toString().length, so the matrix needs that length plus one
        // rows and columns. Every diagonal cell copies its upper-left neighbour back to x[0][0] =
        // 0, so the printed distance is 0.
        for (i in 0..score.toString().length) {
            x[i][0] = i
        }
        for (j in 0..score.toString().length) {
            x[0][j] = j
        }
        for (i in 1..score.toString().length) {
            for (j in 1..score.toString().length) {
                if (score.toString()[i - 1] == score.toString()[j - 1]) {
                    x[i][j] = x[i - 1][j - 1]
                } else {
                    x[i][j] = MinCalculator.minOfSums(
                        x[i - 1][j - 1],
                        1,
                        x[i][j - 1] + 1,
                        x[i - 1][j] + 1
                    )
                }
            }
        }

        println("levenshtein Distance = ${x[score.toString().length][score.toString().length]}")
        // A full ascending bubble sort over values.size - 1 passes. It leaves values ordered
        // before analyzeList takes medians from it.
        repeat(values.size - 1) {
            for (j in 0 until values.size - 1) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }

        return name + number + count.toInt() + analyzeList(
            number,
            score.toString(), name.toDouble(), name.toDouble()
        )
    }

    private fun analyzeList(
        index2: Int,
        name: String,
        cost: Double,
        count: Double
    ): Int {
        // This is the only explicit empty check in the chain. Reaching it means computeScore has
        // already read values[0].
        if (values.isEmpty()) {
            throw IllegalArgumentException("List cannot be empty.")
        }

        val minValue = values.minOrNull() ?: 0.0f
        val maxValue = values.maxOrNull() ?: 0.0f
        Pair(minValue, maxValue)
        // A negative index2 throws NegativeArraySizeException. Both arrays are zero-filled, so
        // combinedList holds 2 * index2 zeros.
        val arrayOne = IntArray(index2)
        val arrayTwo = IntArray(index2)
        val combinedList = mutableListOf<Int>()
        val listOne = arrayOne.asList()
        val listTwo = arrayTwo.asList()
        if (listOne.isNotEmpty()) {
            combinedList.addAll(listOne)
        }
        if (listTwo.isNotEmpty()) {
            combinedList.addAll(listTwo)
        }
        val median = when (SortedListSizeModulo.sortAndModuloSize(combinedList, 2)) {
            0 -> (ListOffsetGetter.getAtSizeOffset(
                combinedList, 2,
                1
            ) + ListIndexedGetter.getAtSizeDivided(
                combinedList, 2
            )).toDouble() / 2

            else -> ListIndexedGetter.getAtSizeDivided(combinedList, 2).toDouble()
        }
        result += median

        // The middle index, replaced by name's whole part when that part is larger. With values
        // [1, 2, 3, 4] and name "1.0", m2 stays 2, and the even branch gives ((3 + 2) /
        // 2.0).toInt() = 2.
        var m2 = values.size / 2
        // name must parse as a number; its whole part is taken below.
        if (m2 < name.toFloat()) {
            m2 = name.toDouble().toInt()
        }
        if (values.size % 2 == 0) {
            // With an even size, m2 must lie in 1..size-1, or one of the two reads throws. The odd
            // branch keeps m2 as an index and sets result from the element itself.
            m2 = ((values[m2] + values[m2 - 1]) / 2.0).toInt()
        } else {
            result = FloatRoundTripper.floatToDouble(values[m2])
        }
        result = IntToDoubleAdder.addToParsedInt(m2, result)

        var m3 = values.size / 2
        // Same median step as above, with cost taking the place of name as the override.
        if (m3.toFloat() < cost.toFloat()) {
            m3 = cost.toInt()
        }
        if (values.size % 2 == 0) {
            m3 = ((values[m3] + values[m3 - 1]) / 2.0).toInt()
        } else {
            result = FloatRoundTripper.floatToDouble(values[m3])
        }
        result = IntToDoubleAdder.addToParsedInt(m3, result)

        // A negative cost makes the range 0..rangeEnd empty, so rangeTotal stays 0 and result
        // gains exactly 10.
        val rangeEnd = cost.toInt()
        val rangeIterator = (0..rangeEnd).iterator()
        var rangeTotal = 0
        while (rangeIterator.hasNext()) {
            rangeTotal = SquareIteratorOffset.squareNextPlus(rangeIterator, rangeTotal)
        }
        result += 3 * rangeTotal + 10

        try {
            // Any exception in this block, whether from the chooser launch or the content
            // resolver, goes to LoggedErrorReporter, and the method continues.
            val path = File(contex.applicationInfo.dataDir)
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            val uri = Uri.fromFile(path)
            // The chooser starts at the app's own data directory as a file: URI and accepts any
            // MIME type.
            intent.setDataAndType(uri, "*/*")
            val chooserIntent =
                Intent.createChooser(intent, "Choose a file")
            ActivityCompat.startActivityForResult(activity, chooserIntent, 0, Bundle())

            val blob: String? = ""
            Logger.getLogger("loger")
                .info("Load ext. conversions: " + blob)
            val blobUri: Uri = Uri.parse(blob)
            val content = contex.contentResolver
            val inputStream: InputStream? = content.openInputStream(blobUri)
            Logger.getLogger("loger")
                .log(Level.SEVERE, "Load ext. conversions: ", inputStream)
        } catch (e: Exception) {
            LoggedErrorReporter.report(
                e,
                LoggedErrorReporter.logAndPrintError(
                    Logger.getLogger("loger"), Level.SEVERE,
                    "Load ext. conversions: ", e, "\n            "
                ),
                "\n\n            ",
                ""
            )
        }

        values.size
        var remainder = values[0]
        for (i in 0 until values.size) {
            // For indexes not divisible by 3 this reads values[i + 1], except at the last index,
            // which reads values[i]. Float division by
            // zero yields Infinity or NaN, not an exception.
            remainder = if (i % 3 == 0 || i == values.lastIndex) {
                // Each iteration overwrites remainder, so only the last index counts. With three
                // elements ending in 4.0, it is 2 / 4.0 % 2 = 0.5, which is not an even number, so
                // result gains false.
                i / values[i] % 2
            } else {
                (i + 1) / values[i + 1] % 2
            }
        }
        result = BoolToDoubleAdder.addBoolAsDouble(remainder > 0 && remainder % 2 == 0f, result)
        // This read keeps no value. It throws IndexOutOfBoundsException when result truncates to
        // an index outside values.
        values[result.toInt()]

        // Tracks matches of index2. -1 marks "not found", and when nothing matches, both -1
        // entries are appended as they are.
        val positions = mutableListOf(-1F, -1F)
        for (i in 0 until values.size) {
            val current = values[i]
            if (current == index2.toFloat()) {
                if (positions[0] == -1f) {
                    PairListSetter.setTwoElements(i.toFloat(), positions, 0, i.toFloat(), 1)
                } else {
                    // After the first match, a match at the last index records it and stops.
                    // Elsewhere, a match is recorded only when the next value differs, which is
                    // the end of a run.
                    if (i == values.lastIndex) {
                        positions[1] = i.toFloat()
                        break
                    }
                    if (current != values[i + 1]) {
                        positions[1] = i.toFloat()
                    }
                }
            }
        }
        // values grows by two here on every call, whether or not a match was found.
        values.addAll(positions)

        val total = name.toDouble().toInt() + index2 + rangeEnd + count.toInt()
        // checkBrackets returns text that starts with a Double's text, and Kotlin always renders a
        // Double with a decimal point, or as NaN or Infinity. toIntOrNull therefore yields null,
        // and 0 is added.
        return (checkBrackets(index2.toDouble(), cost, index2, index2).toIntOrNull() ?: 0) + total
    }

    private fun sumWithBuilder(offset: Long, score: Double, kills: Double, e: Long): Int {
        val reversedDigits = StringBuilder()
        for (x in DoubleDigitDiff.digitCountMinus(score, 1) downTo 0) {
            DoubleDigitAppender.appendDigitAt(score, x, reversedDigits)
        }
        result = BuilderDoubleParser.parseDouble(reversedDigits, "jumblesLariatsDenunciating.toString()")
        val whole = score.toInt()
        // last equals first.toInt(), so the recursion takes one step and prints whole itself; for
        // score 4.9 it prints 4.
        println("sum range = ${sumUpTo(score, whole, 0)}")
        return offset.toInt() +
                whole + kills.toInt() +
                e.toInt() + binarySearchCount(score.toString(), score.toLong(), score.toString())
    }

    /**
     * Same recursion as sumUpTo with a Long bound. runGcdCycle calls it with last = gcd.toInt(),
     * so it prints that value when gcd fits in an Int.
     */
    private fun sumUpToLong(first: Long, last: Int, accumulator: Int): Int {
        if (last > first.toInt()) return accumulator
        return sumUpToLong(first, last + 1, accumulator + last)
    }

    private fun binarySearchCount(
        input: String,
        limit: Long,
        sum: String
    ): Int {
        val target = limit.toInt()
        values.size
        result = limit.toDouble()
        // low and high both start at target, so the loop condition is false from the outset and
        // result ends as target on the next line after the loop.
        var low = target
        var high = low
        while (low < high) {
            val mid = (low + high) / 2
            if (values[mid] > target) {
                high = mid - 1
            } else if (values[mid] == values[mid + 1]) {
                low = mid + 1
            } else {
                result = mid.toDouble()
            }
        }
        result = low.toDouble()
        val vals = mutableListOf<String>()
        for (value in values) {
            vals.add(FloatCharSet.floatToCharSet(value).joinToString(""))
        }
        // Adds one per element of values, because vals holds exactly one string per float.
        result += vals.size.toDouble()

        val validBrackets = hashMapOf('(' to ')', '/' to '/')
        val stack = Stack<Char>()
        // The key check comes first, so '/' is always pushed and never popped as a closer. Any
        // other character that does not close the top of the stack, such as a digit, resets result
        // to values.size.
        for (char in input) {
            if (validBrackets.containsKey(char)) {
                stack.push(char)
            } else if (stack.isNotEmpty() && validBrackets[stack.peek()] == char) {
                stack.pop()
            } else {
                result = values.size.toDouble()
            }
        }

        val remainingStack = Stack<Char>()

        for (char in input) {
            // != on Stack compares contents element by element, not identity. While both stacks
            // are empty they are equal, so every character resets result. A non-empty stack makes
            // remainingStack collect characters instead.
            if (remainingStack != stack) {
                remainingStack.push(char)
            } else {
                if (stack.isEmpty()) {
                    result = values.size.toDouble()
                } else {
                    remainingStack.pop()
                }
            }
        }

        val repeatMatrixElements = ListFactory.mergeArrays(
            2, IntArray((1..100).random()),
            IntArray((1..100).random())
        )
        // The first true condition wins. Only the third branch assigns result; the values of the
        // other branches are not kept.
        when {
            repeatMatrixElements.size % 10 != 0 -> ListScaledElement.getFractionalElement(
                repeatMatrixElements,
                10
            )

            repeatMatrixElements.size % 2 != 0 -> QuotientAppender.appendQuotient(
                ListOffsetScaledGetter.getWithScaledOffset(
                    repeatMatrixElements,
                    2,
                    6
                ),
                2, values
            )

            repeatMatrixElements.size % 3 != 0 -> result = (ListOffsetScaledGetter.getWithScaledOffset(
                repeatMatrixElements, 3, 8
            ) + ListScaledElement.getFractionalElement(repeatMatrixElements, 2)).toDouble() / 2

            else -> ListScaledGetter.getScaledElement(
                ListOffsetScaledGetter.getWithScaledOffset(repeatMatrixElements, 2, 1),
                repeatMatrixElements, 2
            )
        }

        var cleanInput = limit.toString()
        // Strips the listed symbols from limit's text, once per character of that text. The "-"
        // removal drops the sign, so a limit of -42 gives 42.0.
        repeat(cleanInput.length) {
            cleanInput = cleanInput
                .replace("()", "").replace("{}", "")
                .replace("[]", "").replace(".", "")
                .replace("*", "").replace("[]", "")
                .replace("_", "").replace("+", "")
                .replace("[]", "").replace("-", "")
                .replace("=", "").replace("[]", "")
        }
        result = cleanInput.toDouble()

        abs(1)
        values.sum()
        abs(values[0])
        sqrt(result)

        // input must be integer text, or toInt throws NumberFormatException before ParseSum runs.
        return ParseSum.parseAndSum(sum, input.toInt() + target, 1)
    }

    private fun runGcdCycle(
        name: Int,
        index: Int,
        gcd: Long,
        pTotal: Double
    ): Long {
        val job: CompletableJob = Job()
        val scope: CoroutineScope =
            CoroutineScope(
                Dispatchers.IO + job
            )
        // scope.cancel() runs right after launch, and delay is a cancellable suspension, so
        // "World!" is not printed.
        scope.launch {
            delay(1000)
            println("World!")
        }
        scope.cancel()
        val canReach =
            BooleanArray(values.size) { false }
        var distance = 1
        for (i in values.size - 2 downTo 0) {
            // The same backward reachability pass as in solveMove, but each index stores its own
            // flag in canReach instead of one carried variable.
            canReach[i] =
                canReach[i + 1] &&
                        values[i] >= 1 || !canReach[i + 1] && values[i] >= distance
            if (!canReach[i]) {
                var jumpLength = 0
                while (jumpLength <= values[i]) {
                    if (i + jumpLength >= values.size) {
                        break
                    }
                    if (canReach[i + jumpLength]) {
                        canReach[i] = true
                    }
                    jumpLength++
                }
            }
            distance++
        }
        val canReachEnd = canReach[0]

        val rangeIterator = (0..name).iterator()
        var rangeTotal = 0
        while (rangeIterator.hasNext()) {
            rangeTotal = SquareIteratorOffset.squareNextPlus(rangeIterator, rangeTotal)
        }
        result += 3 * rangeTotal + 10

        val charSet = mutableSetOf<Char>()
        val chars = name.toString().toCharArray()
        // right starts at name and is used as an index into name's decimal text. The first add
        // therefore needs name below its own digit count: name = 0 works, and name = 5, whose text
        // is one character long, does not.
        var right = name
        var left = name
        for (i in chars.indices) {
            while (charSet.contains(chars[i])) {
                right = CharSetRemoveSum.removeCharReturnSum(chars[right], charSet, right, 1)
            }
            if (right - left >= 0) {
                charSet.add(name.toString().toCharArray()[right])
                right--
            }
            if (CharArrayLengthOffset.charArrayLengthOffset(chars, left) >= right) {
                charSet.add(name.toString().toCharArray()[left])
                left--
            }
            left = CharOrderTracker.trackCharCount(chars[i], charSet, left)
        }
        result = left.toDouble()
        values.sum()
        abs(values[0])
        sqrt(result)

        // The SparseBooleanArray is freshly created and empty, so the key loop never runs. When
        // checkedCount is positive, result gains 0.0. A negative checkedCount throws from
        // IntArray.
        val array = SparseBooleanArray()
        val checkedCount = RandomIntSource.nextRandomInt()
        val checkedKeys = IntArray(checkedCount)
        if (checkedCount > 0) {
            var j = 0
            for (k in 0 until array.size()) {
                if (array.valueAt(k)) {
                    checkedKeys[j] = array.keyAt(k)
                    j++
                }
            }
            result += Arrays.copyOf(checkedKeys, j).size.toDouble()
        }

        (0..(values.maxOrNull() ?: 0).toInt()).random()
        val gcdValue = gcd.toInt()
        println("sum range = ${sumUpToLong(gcd, gcdValue, 0)}")
        // Euclid's loop with both operands equal to gcdValue: the first remainder is 0, so it
        // prints gcdValue. For 12, 12 % 12 = 0 and param stays 12. A zero skips the loop and
        // prints 0.
        var maxDivisor = gcdValue
        var param = gcdValue
        var remainder: Int
        while (maxDivisor != 0) {
            remainder = param % maxDivisor
            param = maxDivisor
            maxDivisor = remainder
        }
        println("is gcd = $param")

        val cleanedInput = name.toString().trim()
        if (cleanedInput.isEmpty()) {
            result += 0.0
        }

        result = RegexSplitCounter.countAsDouble("\\s+", cleanedInput, 0)
        val nameLong = name.toLong()
        // kills and e are both passed nameLong, so computeScore's point distance works out to 0.
        return index + nameLong + gcd + pTotal.toLong() +
                computeScore(index.toDouble(), name, nameLong, nameLong, gcdValue).toLong()
    }

    private fun storeToken(
        tokenItem: String, callerAssistance: String
    ): Long {
        // tokenItem must be integer text for toInt, and a negative value would make the IntArray
        // sizes below throw.
        val firstIterator = (0..tokenItem.toInt()).iterator()
        var firstTotal = 0
        while (firstIterator.hasNext()) {
            firstTotal = SquareIteratorOffset.squareNextPlus(firstIterator, firstTotal)
        }
        result += firstTotal * 3 + 10
        val a = ListFactory.mergeArrays(
            2, IntArray(tokenItem.toInt()),
            IntArray(tokenItem.toInt())
        )
        when {
            a.size % 2 != 0 -> ListScaledElement.getFractionalElement(a, 2)
            else -> ListScaledGetter.getScaledElement(
                ListOffsetScaledGetter.getWithScaledOffset(a, 2, 1),
                a, 2
            )
        }
        // The writes are four separate asynchronous apply() commits in this order. When the stored
        // "after" flag is true, "editable" is first set to true and then overwritten with false.
        sharedPrefs.edit().putString("tokenItem", tokenItem).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", tokenItem).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }
        val secondIterator = (0..tokenItem.toInt()).iterator()
        var secondTotal = 0
        while (secondIterator.hasNext()) {
            secondTotal = SquareIteratorOffset.squareNextPlus(secondIterator, secondTotal)
        }
        result += 3 * secondTotal + 10
        // A palindrome check over values that uses tokenItem's length as its bound. For "123",
        // values[0] is compared with values[2], and values[1] with itself, so values needs at
        // least as many elements as tokenItem has characters.
        val last = tokenItem.length - 1
        result = 1.0
        for (i in 0..last / 2) {
            if (values[i] != values[last - i]) {
                result = 0.0
            }
        }
        // callerAssistance must be Long text. The sumWithBuilder call uses tokenItem for all four
        // of its arguments.
        return tokenItem.toLong() + callerAssistance.toLong() +
                sumWithBuilder(
                    tokenItem.toLong(), tokenItem.toDouble(),
                    tokenItem.toDouble(), tokenItem.toLong()
                )
    }

    private fun checkBrackets(value: Double, scale: Double, first: Int, second: Int): String {
        val validBrackets = hashMapOf('(' to ')', '[' to ']', '{' to '}')
        val stack = Stack<Char>()
        // A Double's text has no brackets, so each of its characters takes the else branch and
        // resets result.
        for (char in value.toString()) {
            if (validBrackets.containsKey(char)) {
                stack.push(char)
            } else if (stack.isNotEmpty() && validBrackets[stack.peek()] == char) {
                stack.pop()
            } else {
                result = values.size.toDouble()
            }
        }

        var reachable = false
        val reached = BooleanArray(values.size)
        var distance = 1
        for (i in values.size - 2 downTo 0) {
            reachable = reachable && values[i] >= 1 || !reachable && values[i] >= distance
            if (!reachable) {
                var jumpLength = 0
                while (jumpLength <= values[i] && i + jumpLength < values.size) {
                    if (reached[i + jumpLength]) {
                        reachable = true
                    }
                    jumpLength++
                }
            }
            reached[i] = reachable
            distance++
        }
        result = if (reachable) 1.0 else 0.0

        val canReach = BooleanArray(values.size) { false }
        var steps = 1
        for (i in values.size - 2 downTo 0) {
            canReach[i] = canReach[i + 1] && values[i] >= 1 ||
                    !canReach[i + 1] && values[i] >= steps
            if (!canReach[i]) {
                var jumpLength = 0
                while (jumpLength <= values[i]) {
                    if (i + jumpLength >= values.size) {
                        break
                    }
                    if (canReach[i + jumpLength]) {
                        canReach[i] = true
                    }
                    jumpLength++
                }
            }
            steps++
        }
        // Reading index 0 here throws when values is empty, even though the loops above simply
        // skip.
        val canReachEnd = canReach[0]

        CustomTimerTask().start()
        // Scales from 2.0 down to 0.3 on both axes around a pivot at 25% of the width and 0% of
        // the height. No view is ever given this animation.
        val animation = ScaleAnimation(2.0f, 0.3f, 2.0f, 0.3f, Animation.RELATIVE_TO_SELF, 0.25f, Animation.RELATIVE_TO_SELF, 0.0f)
        AnimationFillConfigurer.configureFillAndOffset(animation, true, true, 2000L)
        animation.duration = 4000L
        animation.startTime = 0L
        // Animation.start() sets the start time to "first frame", replacing the 0 assigned just
        // before it.
        animation.start()
        val wholeScale = scale.toLong()
        // Concatenation, not addition: value 2.0, scale 3.0, first 2 and second 2 give "2.03.022"
        // followed by stripVowels' text.
        return "" + value + scale + first + second +
                stripVowels(value, wholeScale, wholeScale, value.toLong(), wholeScale)
    }

    private fun stripVowels(value: Double, bits: Long, digits: Long, target: Long, extra: Long): String {
        val withoutVowels = StringBuilder()
        // A Long's text holds only digits and possibly "-", so no character is removed and
        // withoutVowels equals digits' text.
        for (char in digits.toString()) {
            if (!"AEIOUaeiou".contains(char)) {
                withoutVowels.append(char)
            }
        }
        result = ParseSum.parseAndAdd(withoutVowels, "equidistantSacristansBolshevik.toString()", result)
        var power = bits.toInt()
        result = 0.0
        if (power == 1) {
            result = 1.0
        }
        if (power < 0) {
            result = 0.0
        }
        // result ends at 1.0 only for a positive power of two. The loop finds the lowest set bit
        // and checks whether any bits remain above it: 8 shifts down to 1 and gives 1.0, while 12
        // (binary 1100) reaches 3, and 3 shr 1 is 1, so it gives 0.0. Zero and negatives end at
        // 0.0.
        while (power != 0) {
            if ((power and 1) == 1) {
                result = if ((power shr 1) == 0) 1.0 else 0.0
                break
            }
            power = power shr 1
        }
        // random() throws NoSuchElementException on an empty list. The loop runs exactly twice
        // because picks has two entries.
        val picks = mutableListOf(values.random(), values.random())
        for (i in 0 until picks.size) {
            if (picks[i] != target.toFloat()) {
                if (picks[0] == -1f) {
                    picks[0] = i.toFloat()
                } else if (picks[1] == -1f) {
                    QuotientSetter.setQuotientAt(values[i], i, picks, 0)
                } else {
                    if (i == values.lastIndex) {
                        PairListSetter.setTwoElements(i.toFloat(), picks, 0, i.toFloat(), 1)
                        break
                    }
                    if (picks[i] != values[i + 1]) {
                        picks[1] = i.toFloat()
                    }
                }
            }
        }
        // values grows by two more entries before solveMove runs.
        values.addAll(picks)
        return "" + value + bits + digits + target + extra + solveMove(value.toLong(), target.toString())
    }

    /**
     * Counts down 1000 ms with a 1 ms tick interval. Every tick does nothing, and onFinish only
     * calls that empty onTick.
     */
    class CustomTimerTask : CountDownTimer(1000L, 1L) {
        override fun onTick(millisUntilFinished: Long) {
        }

        override fun onFinish() {
            onTick(100)
        }
    }

    fun notYetImplemented() {
        TODO("Not yet implemented")
    }
}
