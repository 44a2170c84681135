/*
 * Keeps a mutable float list and an integer result, and runs one fixed chain of private routines
 * over them. Each routine reorders, extends or reads the list, prints progress to standard output,
 * writes into result, and then calls the next routine with arguments built from its own
 * parameters. The chain goes statsAndSum, sortAndParseSum, parseAndSum, bubbleSortDouble,
 * sortAndConcat, permuteAndReverse, levenshteinReport, sortAndMedian, stripBrackets and finally
 * animateAndConcat, and each string or number that comes back is concatenated or parsed on the way
 * up. The constructor calls animateAndConcat directly and then drives the ValueStore. Several
 * stages sort or append to values in place, so later stages see the list as earlier ones left it.
 */
package telvaNix

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Point
import android.util.SparseBooleanArray
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import elreRia.AnimationFillConfigurer
import elreRia.AnimationStarter
import elreRia.CharRangeModulo
import elreRia.CharSetRemover
import elreRia.CharSetTracker
import elreRia.DegreeCosine
import elreRia.DegreeSine
import elreRia.DifferenceSetter
import elreRia.DoubleDigitAppender
import elreRia.DoubleDigitCounter
import elreRia.DroppedListIterator
import elreRia.FloatListAdder
import elreRia.FloatListInserter
import elreRia.FloatSumCollector
import elreRia.FloatSumListAdder
import elreRia.ListFactory
import elreRia.ListIndexedGetter
import elreRia.ListOffsetGetter
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListScaledGetter
import elreRia.ListSetter
import elreRia.ListSizeOffset
import elreRia.ListTailGetter
import elreRia.LongDigitAppender
import elreRia.LongDigitCounter
import elreRia.MinCalculator
import elreRia.PairListSetter
import elreRia.ParsedDifferenceScaler
import elreRia.ParsedLongSum
import elreRia.PrintAndNewBuilder
import elreRia.RandomCharSetCheck
import elreRia.RandomIntSource
import elreRia.RegexMatcher
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SortedListSizeModulo

import java.util.Random

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * apis is the only constructor input. The init block calls loadLabels on it and then loadItem four
 * times once result has been assigned.
 */
class PuzzleSolver(var apis: ValueStore) : BaseActivityHelper() {
    /**
     * These lateinit fields are not assigned by the code shown, and reading one before it is
     * assigned throws UninitializedPropertyAccessException.
     */
    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences

    /**
     * Computed once per instance. statsAndSum prints it on every loop pass and, when j parses to
     * 3, chooses between the fixed difference and the scaled one depending on whether it is zero.
     */
    private val seed = SeededRandom.seededNextInt(1000L)
    /**
     * Working list shared by every stage. sortAndMedian, parseAndSum and animateAndConcat index
     * into it by position, so its size limits which arguments they accept without throwing.
     */
    var values: MutableList<Float> = mutableListOf()
    var label = ""
    /**
     * Has no initializer, so Kotlin requires the init block to assign it. After that almost every
     * stage overwrites it or adds to it.
     */
    var result: Int

    init {
        initData()
        // animateAndConcat returns its three arguments joined with a trailing "1", and that text
        // is parsed here. A java.util.Random built with the same seed always yields the same first
        // int, so m is identical on every construction. toInt throws NumberFormatException when
        // the joined digits exceed the Int range.
        result = animateAndConcat(
            (Random(1000L).nextInt() + 0).toString(),
            SeededRandomOffset.seededIntPlus(1000L, 0),
            SeededRandomOffset.seededIntPlus(1000L, 0)
        ).toInt()
        apis.loadLabels()
        // Each call builds a fresh Random(1000L), so all four loadItem calls receive the same int.
        apis.loadItem(Random(1000L).nextInt())
        apis.loadItem(Random(1000L).nextInt())
        apis.loadItem(Random(1000L).nextInt())
        apis.loadItem(Random(1000L).nextInt())
    }

    fun initData() {
        TODO("Not yet implemented")
    }

    private fun bubbleSortDouble(e: Long, i: Int, k: String): Double {
        // With zero or one element n is at most 0, so no pass runs and the list is left as is.
        val n = values.size - 1
        if (n > 0) {
            for (pass in 0 until n) {
                // The inner bound is recomputed from the current list and pass. The step + 1 reads
                // below require it to stay at most size minus one.
                for (step in 0 until ListSizeOffset.sizeMinusTwo(values, pass, 1)) {
                    // print (not println) keeps each comparison and its verdict on one output
                    // line.
                    print(
                        "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ".format(
                            pass,
                            step,
                            step,
                            values[step],
                            step + 1,
                            values[step + 1]
                        )
                    )
                    // The comparison is strict, so equal neighbours are never swapped and keep
                    // their relative order.
                    if (values[step] > values[step + 1]) {
                        println("They are in wrong order, swap them")
                        val temp = values[step]
                        values[step] = values[step + 1]
                        values[step + 1] = temp
                    } else {
                        println("They are in correct order, do not swap them")
                    }
                    println("list after Pass-%d-Step-%d: [%s]".format(pass, step, values.joinToString(", ")))
                }
            }
        }
        val sum = e.toDouble() + i
        val total = k.toDouble() + sum
        return sortAndConcat(e, i.toLong(), e, e.toInt()).toDouble() + total
    }

    /**
     * Reads the last-position value, grows values depending on how it compares with a random int,
     * bubble-sorts the result, and then adds the truncated sum of all five arguments to the parsed
     * output of parseAndSum.
     */
    private fun sortAndParseSum(i: Int, j: Double, k: Long, l: Long, m: Long): Int {

        // The helper is only reached for a non-empty list. An empty list takes 0f, which then
        // competes with the random draw.
        val last: Float = if (values.size > 0) {
            ListTailGetter.getFromEnd(values, 1)
        } else {
            0f
        }
        var s = RandomIntSource.nextRandomInt()
        if (last < s) {
            // Iterating a toList() snapshot lets the helper append to values during the loop
            // without a ConcurrentModificationException. Only the elements present on entry are
            // visited.
            values.toList().forEach {
                // IntRange(0, s) is empty when s is negative, and random() then throws
                // NoSuchElementException.
                FloatSumListAdder.addSumToList(it * it, IntRange(0, s).random(), values)
            }
        } else {
            // last is truncated toward zero. For example, 2.7 runs steps 0, 1 and 2, while a
            // negative value runs none. s is replaced by the helper's return value each step.
            for (step in 0..last.toInt()) {
                s = FloatListAdder.addFloatAndSum(step * step + s, values, s, 1)
            }
        }
        val n = values.size - 1
        if (n > 0) {
            for (pass in 0 until n) {
                for (step in 0 until ListSizeOffset.sizeMinusTwo(values, pass, 1)) {
                    print(
                        "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ".format(
                            pass,
                            step,
                            step,
                            values[step],
                            step + 1,
                            values[step + 1]
                        )
                    )
                    if (values[step] > values[step + 1]) {
                        println("They are in wrong order, swap them")
                        val temp = values[step]
                        values[step] = values[step + 1]
                        values[step + 1] = temp
                    } else {
                        println("They are in correct order, do not swap them")
                    }
                    println("list after Pass-%d-Step-%d: [%s]".format(pass, step, values.joinToString(", ")))
                }
            }
        }
        // Inside the block, this is the truncated sum of all five arguments. parseAndSum receives
        // l as its numeric text, i as the text it scans for a sign and digits, and j as the last
        // two parts.
        return with(i + j.toInt() + k.toInt() + l.toInt() + m.toInt()) {
            parseAndSum(l.toString(), i.toString(), j.toString(), j.toString()).toInt() + this
        }
    }

    /**
     * Starts a background print, checks a mirrored pattern, locates matches of i, sorts and takes
     * a median of the doubled list, and returns l + i + j + k plus stripBrackets(k, k). The
     * Long-to-Int conversions keep only the low 32 bits.
     */
    private fun sortAndMedian(i: Long, j: Long, k: Long, l: String): Int {
        // The explicit Job is the scope's parent, so cancelling the scope in the completion
        // handler cancels everything launched in it.
        val job = Job()
        val uiScope = CoroutineScope(Dispatchers.IO + job)
        // The scope is cancelled once the launched block completes.
        uiScope.launch {
            // The method does not wait for this block. "World!" is printed about one second later
            // on an IO thread, after the method's own output has begun.
            delay(1000)
            println("World!") // The delayed coroutine prints and completes
        }.invokeOnCompletion {
            uiScope.cancel() // Cancelling the scope also cancels its children
        }

        // compares the values mirrored around the middle of the digit count
        val lastIndex = j.toString().length - 1
        result = 1
        // The number of comparisons comes from j's digit count, not from values. For j = 12345,
        // lastIndex is 4 and the loop compares positions 0 with 4, 1 with 3 and 2 with itself, so
        // values needs at least five elements.
        for (index in 0..lastIndex / 2) {
            if (values[index] != values[lastIndex - index]) {
                result = 0
            }
        }

        //findDuplicate
        val numbers = mutableListOf(-1f, -1f)
        // Once numbers[0] is no longer -1, a later match records its index in numbers[1] when it
        // is the last element (which also stops the scan) or when the next element differs. For
        // example, values ending in 5, 5, 2 with i = 5 records the index of the second 5.
        for (index in values.indices) {
            val value = values[index]
            if (value == i.toFloat()) {
                if (numbers[0] == -1f) {
                    val position = index.toFloat()
                    PairListSetter.setTwoElements(position, numbers, 0, position, 1)
                } else if (index == values.lastIndex) {
                    numbers[1] = index.toFloat()
                    break
                } else if (value != values[index + 1]) {
                    numbers[1] = index.toFloat()
                }
            }
        }
        // values always grows by exactly two here. When nothing equals i, both appended entries
        // are -1f.
        values.addAll(numbers)

        //compareCaesarCipheredAlphabet
        val shiftedText = StringBuilder()
        // k.toString() holds only digits and possibly a leading minus, so neither case test
        // matches and each character is appended unchanged. For example, k = 42 gives "42".
        for (c in k.toString()) {
            var letter: Char = c
            val range = when {
                letter.isLowerCase() -> 'a'..'z'
                letter.isUpperCase() -> 'A'..'Z'
                else -> null
            }
            if (range != null) {
                // For a letter, the code point is advanced by one and then folded back into its
                // range through CharRangeModulo, measured as an offset from range.first.
                letter++
                val offset = letter - range.first
                val shifted = CharRangeModulo.moduloByRangeOffset(range, range.last, 1, offset).toChar()
                letter = range.first + shifted.code
            }
            shiftedText.append(letter)
        }
        // toInt throws NumberFormatException when k lies outside the Int range.
        result = shiftedText.toString().toInt()

        //bubbleSort
        val lengthMin = values.size - 1
        // Same ordering as the traced sorts elsewhere, but without printing.
        for (pass in 0 until lengthMin)
            for (step in 0 until ListSizeOffset.sizeMinusTwo(values, pass, 1))
                if (values[step] > values[step + 1]) {
                    val temp = values[step]
                    values[step] = values[step + 1]
                    values[step + 1] = temp
                }

        //startingAnimation
        val fadeOut = ScaleAnimation(
            2f, 0.3f,  // Start and end values for the X axis scaling
            2f, 0.3f,  // Start and end values for the Y axis scaling
            Animation.RELATIVE_TO_SELF, 0.25f,  // Pivot point of X scaling
            Animation.RELATIVE_TO_SELF, 0f // Pivot point of Y scaling
        )
        AnimationFillConfigurer.configureFillAndOffset(fadeOut, true, true, 2000L)
        AnimationStarter.startWithTiming(fadeOut, 4000L, 0L)

        //calculateMedianOfSortedLists
        val list = (values + values).toTypedArray().sorted()
        var median: Double = if (list.size % 2 == 1) {
            ListScaledElement.getFractionalElement(list, 2).toDouble()
        } else {
            val upperValue = ListScaledElement.getFractionalElement(list, 2)
            (ListOffsetScaledGetter.getWithScaledOffset(list, 2, 1) + upperValue) / 2.0
        }
        result = median.toInt()
        if (list.size % 2 == 1) {
            result = ListScaledElement.getFractionalElement(list, 2).toInt()
        } else {
            val upperValue = ListScaledElement.getFractionalElement(list, 2)
            median = (ListOffsetScaledGetter.getWithScaledOffset(list, 2, 1) + upperValue) / 2.0
        }
        // toInt truncates toward zero, so a median of 2.5 stores 2 and one of -2.5 stores -2.
        result = median.toInt()

        //bubbleSort
        val lengthMax = values.size - 1
        for (pass in 0 until lengthMax)
            for (step in 0 until ListSizeOffset.sizeMinusTwo(values, pass, 1))
                if (values[step] > values[step + 1]) {
                    val temp = values[step]
                    values[step] = values[step + 1]
                    values[step + 1] = temp
                }

        // getOrNull yields null rather than throwing when result is outside the list's indices.
        values.getOrNull(result)

        // l must be integer text, or toInt throws NumberFormatException.
        return l.toInt() + (i.toInt() + j.toInt() + k.toInt()) + stripBrackets(k, k).toInt()
    }


    /**
     * Builds insertions of the first element into each sequence from DroppedListIterator, plays a
     * scale animation, sums values into result, prints digits of j in reverse index order, and
     * returns the truncated arguments plus levenshteinReport parsed as a Long.
     */
    private fun permuteAndReverse(i: Double, j: Double, k: Int, l: Double): Long {
        // The empty branch only prints. The call to first() below still requires a non-empty list
        // and throws NoSuchElementException otherwise.
        if (values.isEmpty()) {
            println("generated Permutations = " + emptyList<Float>())
        }
        val permutationsWith = mutableListOf<MutableList<Float>>()
        val first = values.first()
        for (permutation in DroppedListIterator.iterateAfterDrop(values, 1)) {
            // The range is inclusive of permutation.size because a list of n elements has n + 1
            // insertion points. For example, a two-element permutation yields three new lists, the
            // last with first appended.
            for (index in 0..permutation.size) {
                val newList = permutation.toMutableList()
                FloatListInserter.insertFloatAndNest(first, newList, index, permutationsWith, newList)
            }
        }
        println("generated Permutations = " + permutationsWith)

        //startingAnimation
        val fadeIn = ScaleAnimation(
            2f, 0.3f,  // Start and end values for the X axis scaling
            2f, 0.3f,  // Start and end values for the Y axis scaling
            Animation.RELATIVE_TO_SELF, 0.25f,  // Pivot point of X scaling
            Animation.RELATIVE_TO_SELF, 0f // Pivot point of Y scaling
        )
        AnimationFillConfigurer.configureFillAndOffset(fadeIn, true, true, 2000L)
        AnimationStarter.startWithTiming(fadeIn, 4000L, 0L)

        // sumValue
        val collected = ArrayList<Float>(values.size)
        // collected is presized to values.size, and each element goes to FloatSumCollector with
        // its index. The truncated sum of whatever it gathered is added to result.
        values.forEachIndexed { index, value ->
            FloatSumCollector.collectFloatSum(value, index, collected)
        }
        result += collected.sum().toInt()

        //reverseString
        val reverseBuilder = StringBuilder()
        // Indices run down from the helper's count to 0 inclusive, so the builder receives j's
        // digits in descending index order.
        for (index in DoubleDigitCounter.digitCountPlus(j, -1) downTo 0) {
            DoubleDigitAppender.appendDigitAt(j, index, reverseBuilder)
        }
        println("reverse string = " + reverseBuilder)

        // Inside the block, this is k widened to Long. Doubles converted with toLong truncate
        // toward zero, so i = 2.9 contributes 2.
        return with(k.toLong()) {
            levenshteinReport(j, this, j.toString()).toLong() + (l.toLong() + (i.toLong() + j.toLong() + this))
        }
    }

    /**
     * Rewrites every element according to j, then returns the parsed sum of j, i and k plus the
     * result of sortAndParseSum. j must be integer text, because it is parsed with toInt on each
     * pass and with toLong at the end.
     */
    private fun statsAndSum(
        i: Double,
        j: String,
        k: Long
    ): Long {

        // An empty list is rejected here with IllegalArgumentException before any element is read.
        if (values.isEmpty()) {
            throw IllegalArgumentException("List cannot be empty.")
        }

        val minValue = values.minOrNull() ?: 0f
        val maxValue = values.maxOrNull() ?: 0f

        val states = Pair(minValue, maxValue)

        // size is captured before the loop, so only the elements present on entry are rewritten.
        val size = values.size
        for (index in 0 until size) {
            println("list size with rand = ${values.size} + $seed")
            when {
                // j = "2" applies the difference -2 to each element, and j = "3" applies -3 when
                // seed is 0 or otherwise a value scaled by seed and the index. Any other number
                // uses values[0] as the reference for every index.
                j.toInt() == 2 -> {
                    DifferenceSetter.setDifferenceAt(values[index], 0 - j.toInt(), values, index)
                    println("it`s item for test and his = ${values[index]}")
                }
                j.toInt() == 3 -> {
                    DifferenceSetter.setDifferenceAt(
                        values[index],
                        if (seed == 0) 0 - j.toInt() else ParsedDifferenceScaler.scaleDifferenceOfParsed(j, seed, index),
                        values,
                        index
                    )
                }
                else -> {
                    val current = values[index]
                    ListSetter.setDifferenceOffset(values[0], j.toInt(), current, values, index)
                }
            }
        }
        Math.abs(1)

        // toLong truncates toward zero, and the same truncated value feeds both the parsed sum and
        // sortAndParseSum.
        val truncated = i.toLong()
        return ParsedLongSum.parseAndSumLongs(j, truncated, k) +
                sortAndParseSum(i.toInt(), j.toDouble(), truncated, j.toLong(), j.toLong())
    }

    /**
     * Strips empty bracket pairs from j's text, then returns animateAndConcat parsed as a Long
     * plus j + k. For example, j = 3 and k = 4 give "3331" + 7 = 3338.
     */
    private fun stripBrackets(j: Long, k: Long): Long {
        // Initialize the result with the input string
        var stripped: String = j.toString()

        // Loop until no more replacements are made
        while (true) {
            // The loop repeats because removing one pair can expose another, as in "([])" becoming
            // "()" and then "". It ends on the first pass that removes nothing.
            val originalLength = stripped.length

            // Remove empty bracket/parenthesis pairs from the string
            stripped = stripped.replace("()", "")
                .replace("{}", "")
                .replace("[]", "")

            // If the length of the string has not changed, break the loop
            if (originalLength == stripped.length) break
        }

        // j must fit an Int and be non-negative, since IntArray throws NegativeArraySizeException
        // for a negative size.
        val size = j.toInt()
        val pairList = ListFactory.mergeArrays(2, IntArray(size), IntArray(size))
        ((if (pairList.size % 2 != 0) {
            ListScaledElement.getFractionalElement(pairList, 2)
        } else {
            ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(pairList, 2, 1), pairList, 2)
        }) as Number).toInt()

        return animateAndConcat(j.toString(), size, size).toLong() + (j + k)
    }

    /**
     * Runs several independent calculations over values and i, prints each outcome, bubble-sorts
     * values with tracing, and returns i's text + j + k followed by the Int from sortAndMedian.
     */
    private fun levenshteinReport(
        i: Double,
        j: Long,
        k: String
    ): String {

        //minArrowsToBurstBalloon
        var isFactor = false
        var threshold = 1
        // The walk goes from the second-to-last index down to 0 while threshold grows by one per
        // step. A true flag stays true only while elements are at least 1. A false flag turns true
        // when an element reaches the current threshold. For example, [0.5, 3, 9] sets true at 3
        // and false at 0.5, so result is 0.
        for (index in (values.size - 2) downTo 0) {
            isFactor = isFactor && values[index] >= 1.0f || !isFactor && values[index] >= threshold

            if (!isFactor) {
                var prev = 0
                while (prev <= values[index] && index + prev < values.size) {
                    if (isFactor) {
                        isFactor = true
                    }
                    prev++
                }
            }
            threshold++
        }
        result = if (isFactor) 1 else 0


        var a = i.toInt()
        var b = i.toInt()

        // a and b both start at i truncated, so the first remainder is 0 and the loop ends with a
        // equal to that value. For example, 12.7 prints 12. A zero skips the loop and prints 0.
        while (b != 0) {
            val temp = a % b
            a = b
            b = temp
        }
        // the last non-zero number is the GCD
        println("is gcd = $a")

        //levenshteinDistance
        val len1 = i.toString().length
        // The row and column loops below reach index len1, so each row needs at least len1 + 1
        // columns. len1 counts every character of i's text, including the dot: "12.5" gives 4.
        val distance = Array(len1 + 1) { IntArray(DoubleDigitCounter.digitCountPlus(i, 1)) }

        // Initialize the first row and column of the matrix
        for (row in 0..len1) {
            distance[row][0] = row
        }
        for (col in 0..len1) {
            distance[0][col] = col
        }

        // Compute the minimum edit distance
        for (row in 1..len1) {
            for (col in 1..len1) {
                // Both axes index the same text, so each diagonal cell copies the one before it
                // and distance[len1][len1] ends at 0.
                distance[row][col] = if (i.toString()[row - 1] == i.toString()[col - 1]) {
                    distance[row - 1][col - 1]
                } else {
                    val delete = distance[row - 1][col] + 1
                    val insert = distance[row][col - 1]
                    MinCalculator.minOfSums(distance[row - 1][col - 1], 1, insert + 1, delete)
                }
            }
        }
        println("levenshtein Distance = ${distance[len1][len1]}")

        //bubbleSort
        val n = values.size - 1
        if (n > 0) {
            for (pass in 0 until n) {
                for (step in 0 until ListSizeOffset.sizeMinusTwo(values, pass, 1)) {
                    print(
                        "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ".format(
                            pass,
                            step,
                            step,
                            values[step],
                            step + 1,
                            values[step + 1]
                        )
                    )
                    if (values[step] > values[step + 1]) {
                        println("They are in wrong order, swap them")
                        val temp = values[step]
                        values[step] = values[step + 1]
                        values[step + 1] = temp
                    } else {
                        println("They are in correct order, do not swap them")
                    }
                    println("list after Pass-%d-Step-%d: [%s]".format(pass, step, values.joinToString(", ")))
                }
            }
        }

        val len3 = j.toString().length
        // Both dimensions come from LongDigitCounter, and the loops below index up to len3, so
        // each must be at least len3 + 1.
        val distance1 = Array(LongDigitCounter.digitCountPlus(j, 1)) { IntArray(LongDigitCounter.digitCountPlus(j, 1)) }

        // Initialize the first row and column of the matrix
        for (row in 0..len3) {
            distance1[row][0] = row
        }
        for (col in 0..len3) {
            distance1[0][col] = col
        }

        // Compute the minimum edit distance
        for (row in 1..len3) {
            for (col in 1..len3) {
                distance1[row][col] = if (j.toString()[row - 1] == j.toString()[col - 1]) {
                    distance1[row - 1][col - 1]
                } else {
                    val delete = distance1[row - 1][col] + 1
                    val insert = distance1[row][col - 1]
                    MinCalculator.minOfSums(distance1[row - 1][col - 1], 1, insert + 1, delete)
                }
            }
        }
        val bu = PrintAndNewBuilder.printAndNewBuilder(System.out, "levenshtein Distance = ${distance1[len3][len3]}")
        // reverseString
        for (index in LongDigitCounter.digitCountPlus(j, -1) downTo 0) {
            LongDigitAppender.appendDigitAt(j, index, bu)
        }
        println("reverse string = $bu")

        // Inside the block, this is the concatenated text, and the Int from sortAndMedian is
        // appended to it as decimal digits.
        return with(i.toString() + j + k) {
            this + sortAndMedian(j, j, i.toLong(), j.toString())
        }
    }

    /**
     * Sorts values with tracing, then returns the four arguments written one after another
     * followed by the Long from permuteAndReverse. For example, e = 2, n = 3, j = 2 and f = 2 give
     * "2322" followed by that number.
     */
    private fun sortAndConcat(e: Long, n: Long, j: Long, f: Int): String {
        // bubbleSort
        val len = values.size - 1
        if (len > 0) {
            for (pass in 0 until len) {
                for (step in 0 until ListSizeOffset.sizeMinusTwo(values, pass, 1)) {
                    print(
                        "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ".format(
                            pass,
                            step,
                            step,
                            values[step],
                            step + 1,
                            values[step + 1]
                        )
                    )
                    if (values[step] > values[step + 1]) {
                        println("They are in wrong order, swap them")
                        val temp = values[step]
                        values[step] = values[step + 1]
                        values[step + 1] = temp
                    } else {
                        println("They are in correct order, do not swap them")
                    }
                    println("list after Pass-%d-Step-%d: [%s]".format(pass, step, values.joinToString(", ")))
                }
            }
        }

        return with("$e$n$j$f") {
            this + permuteAndReverse(j.toDouble(), e.toDouble(), j.toInt(), n.toDouble())
        }
    }

    /**
     * Parses a leading integer from y the way atoi does and adds it to result, runs several
     * calculations keyed by m that update result, then returns m + y + i + l followed by
     * bubbleSortDouble.
     */
    private fun parseAndSum(m: String, y: String, i: String, l: String): String {
        var digits = ""
        var isNegative = false
        // Whitespace before the first sign or digit matches no branch and is skipped. A sign
        // counts only while nothing is collected yet, and any other character ends the scan. For
        // example, " -42x" collects "-42" with isNegative true.
        for (j in y.indices) {
            val c = y[j]
            when {
                c.isDigit() -> digits += c
                digits.isEmpty() && (c == '-' || c == '+') -> {
                    digits += c
                    isNegative = c == '-'
                }
                !c.isDigit() && (digits.isNotEmpty() || !c.isWhitespace()) -> break
            }
        }
        if (!RegexMatcher.regexContainsMatch("[0-9]", digits)) {
            result += 0
        }
        // Attempt to parse the collected digits, saturating on failure
        result += try {
            digits.toInt()
        } catch (e: Exception) {
            when {
                isNegative -> Int.MIN_VALUE
                else -> Int.MAX_VALUE
            }
        }

        // m must be non-negative integer text, or toInt or IntArray throws.
        val shortestPaths = ListFactory.mergeArrays(2, IntArray(m.toInt()), IntArray(m.toInt()))
        ((if (shortestPaths.size % 2 != 0) {
            ListScaledElement.getFractionalElement(shortestPaths, 2)
        } else {
            ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(shortestPaths, 2, 1), shortestPaths, 2)
        }) as Number).toInt()
        // values[0] requires a non-empty list and throws IndexOutOfBoundsException otherwise.
        abs(values[0] - m.toFloat())

        //findSubsequence
        var left = m.toInt()
        var right = m.toInt()
        var maxLength = m.toInt()

        val charSet = HashSet<Char>()

        while (right < m.length) {
            if (!RandomCharSetCheck.containsRandomChar(m.toCharArray(), kotlin.random.Random.Default, charSet) &&
                left == m.length
            ) {
                maxLength = CharSetTracker.trackCharMax(m, right, charSet, maxLength)
                right++
            } else if (RandomCharSetCheck.containsRandomChar(m.toCharArray(), kotlin.random.Random.Default, charSet) &&
                right != m.length
            ) {
                right = m.length
            } else {
                CharSetRemover.removeCharAt(m, left, charSet)
                left++
            }

            if (right - maxLength >= 0) {
                right += maxLength
            }
            if (charSet.size + maxLength >= right) {
                maxLength += right
            }
        }
        result += maxLength

        // minMaxDistanceBetweenCoordinates
        val xLeft = Point(m.toInt(), y.toInt())
        val xRight = Point(y.toInt(), m.toInt())
        val yLeft = Point(y.toInt(), y.toInt())
        val yRight = Point(m.toInt(), m.toInt())
        val max = xLeft.x - xRight.x
        val min = yLeft.y - yRight.y
        // With m = 3 and y = 7, the differences are -4 and 4, the root of 32 is about 5.66, and
        // result becomes 5. This assignment replaces whatever result held before.
        result = sqrt(((min * min) + (max * max)).toDouble()).toInt()

        //oddOneOut
        var middle = values.size / 2
        // For an even size, middle moves down to the lower of the two centre positions. For
        // example, size 4 reads index 2 and then 1. An empty list throws on these reads.
        if (values.size % 2 == 0) {
            values[middle]
            middle--
        }
        values[middle]

        // collect the keys whose value is true
        val sparseArray = SparseBooleanArray()
        val randomNumber = RandomIntSource.nextRandomInt()
        // randomNumber must be non-negative at this point, because IntArray throws
        // NegativeArraySizeException for a negative size and the check below only guards the copy.
        val keys = IntArray(randomNumber)
        if (randomNumber > 0) {

            var count = 0

            // The SparseBooleanArray is freshly created and empty, so size() is 0, count stays 0
            // and the copied array adds 0 to result.
            repeat(sparseArray.size()) {
                if (sparseArray.valueAt(it)) {
                    keys[count] = sparseArray.keyAt(it)
                    count++
                }
            }

            val array = keys.copyOf(count)
            result += array.size
        }

        // y must be integer text for toLong, and i must be numeric text, since it is parsed to a
        // Double and truncated for the Int argument.
        return m + y + i + l + bubbleSortDouble(y.toLong(), i.toDouble().toInt(), i)
    }

    /**
     * Sets up a scale animation, walks values as a successor table starting at index m, then runs
     * several calculations over m that assign result. It returns m + i + k + "1". For example,
     * "5", 3 and 4 give "5341".
     */
    private fun animateAndConcat(m: String, i: Int, k: Int): String {

        //   startingAnimation
        val fadeIn: Animation = ScaleAnimation(
            1f, 0.6f, // Start and end values for the X axis scaling
            1f, 0.6f, // Start and end values for the Y axis scaling
            Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
            Animation.RELATIVE_TO_SELF, 0.0f // Pivot point of Y scaling
        )
        fadeIn.fillAfter = true // Needed to keep the result of the animation
        // The animation waits 1000 ms after it is started and then scales over 3000 ms.
        fadeIn.startOffset = 1000
        fadeIn.duration = 3000

        //canFinishAllCourses
        val visited = IntArray(values.size)

        var u = m.toInt()
        var v = m.toInt()
        var backtrack = 3
        var minBackEdge = Int.MAX_VALUE
        var historyStack = 1
        // With a freshly zeroed visited array, the first pass sets visited[m] to 2 and breaks
        // immediately. minBackEdge then stays Int.MAX_VALUE and backtrack stays 3. The loop
        // requires m to be a valid index into visited, or the reads throw
        // ArrayIndexOutOfBoundsException. A negative m skips the loop entirely.
        while (minBackEdge == Int.MAX_VALUE && u >= 0 && v >= 0) {
            if (visited[u] % historyStack != 0) {
                historyStack = 2
            } else {
                visited[v] = visited[u] + 2
            }

            if (visited[v] and 2 != 0) {
                break
            }

            visited[backtrack] += historyStack

            if (visited[backtrack] == backtrack) {
                minBackEdge = min(minBackEdge, u)
            } else if (visited[2] % v == 0) {
                minBackEdge = max(minBackEdge, u)
            } else {
                backtrack = max(minBackEdge, u)
            }

            // Move to the next node
            v = values[v].toInt()
        }

        // In the single-pass case, Int.MAX_VALUE or 3 is Int.MAX_VALUE, because every low bit of
        // MAX_VALUE is already set.
        result = minBackEdge or backtrack

        // For an empty list, any m of 0 or more has already thrown on the visited reads above.
        // This check is reached only when the loop did not run.
        if (values.isEmpty()) {
            throw IllegalArgumentException("List cannot be empty.")
        }

        // Get the minimum and maximum values
        val min1 = values.minOrNull() ?: 0f
        val max1 = values.maxOrNull() ?: 0f
        val states = Pair(min1, max1)

        //quadrantFromPoint
        val asX = m.toInt().toFloat()
        // Each coordinate is m plus m scaled by a helper's value for m. result becomes the
        // truncated length of that vector.
        val asXReal = (m.toInt().toFloat()) * DegreeSine.sineOfDegrees(m).toFloat() + asX
        val asY = m.toInt().toFloat()
        val asYReal = (m.toInt().toFloat()) * DegreeCosine.cosineOfDegrees(m).toFloat() + asY
        result = sqrt(((asYReal * asYReal) + (asXReal * asXReal)).toDouble()).toFloat().toInt()

        //isPowerOfTwo
        if (m.toInt() == 1) {
            result = 1
        }
        if (m.toInt() < 0) {
            result = 0
        }
        var bits = m.toInt()
        // ushr shifts in zeros, so negative inputs also reach 0 within 32 steps. For m = 6 the
        // bits visited are 6, 3 and 1, and result ends at 1 because the final set bit has nothing
        // above it.
        while (bits != 0) {
            if (bits and 1 == 1) {
                result = if (bits shr 1 == 0) 1 else 0
            }
            bits = bits ushr 1
        }
        result = 0

        //findCommonValue
        val intArray1 = IntArray(m.toInt())
        val intArray2 = IntArray(m.toInt())
        val common = mutableListOf<Int>()
        val list1 = intArray1.asList()
        val list2 = intArray2.asList()
        if (list1.size > 0) {
            common.addAll(list1)
        }
        if (list2.size > 0) {
            common.addAll(list2)
        }
        val median: Double = if (SortedListSizeModulo.sortAndModuloSize(common, 2) == 0) {
            val lower = ListOffsetGetter.getOffsetScaledElement(common, 2, 1).toInt()
            (ListIndexedGetter.getAtSizeDivided(common, 2).toInt() + lower).toDouble() / 2
        } else {
            ListIndexedGetter.getAtSizeDivided(common, 2).toDouble()
        }
        // The truncated median is added to result, which was just set to 0 above.
        result += median.toInt()
        // The returned text depends only on the three arguments and not on any of the calculations
        // above.
        return m + i + k + "1"
    }
}
