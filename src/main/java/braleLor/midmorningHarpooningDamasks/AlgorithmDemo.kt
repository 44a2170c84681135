/*
 * Runs a chain of small numeric and string routines (prime sieve, bubble sort, sliding windows
 * over characters, haversine-style distance, bracket stripping, an edit-distance table, digit
 * reversal) over one shared list of floats and one shared running total. The private methods form
 * a single call chain: levenshteinReport calls longestDistinctDigits, which calls
 * distanceAndBrackets, then checkPrime, runPrimeCheck, calculateCombined, countWords,
 * sortAndMeasure, distinctCharScore and finally sieveAndSum. Each step passes converted forms of
 * its numbers down and adds or concatenates the callee's result into its own. Along the way values
 * is appended to, sorted in place and sometimes doubled, and total is overwritten many times, so
 * only the last assignment before a method returns survives. Some methods also start animations, a
 * timer, coroutines and a file chooser, reading the lateinit contex and activity inside try
 * blocks.
 */
package braleLor.midmorningHarpooningDamasks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.util.SparseBooleanArray
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import androidx.core.app.ActivityCompat

import elreRia.AbsoluteDifference
import elreRia.AnimationFillConfigurer
import elreRia.AnimationStarter
import elreRia.Atan2Calculator
import elreRia.Atan2Scaler
import elreRia.AverageFormatter
import elreRia.BuilderDoubleParser
import elreRia.BoxedIntAdder
import elreRia.CharOrderTracker
import elreRia.CharSetRemoveSum
import elreRia.CharSetRemover
import elreRia.CharSetTracker
import elreRia.CosineScaler
import elreRia.DigitCharAppender
import elreRia.DigitCountOffset
import elreRia.DoubleDigitCounter
import elreRia.DoubleParseSummer
import elreRia.CharSetMaxTracker
import elreRia.FloatSumAppender
import elreRia.FloatSumListAdder
import elreRia.FormatHelper
import elreRia.IntListMultiplier
import elreRia.IntRangeIteratorFactory
import elreRia.IntToDoubleAdder
import elreRia.IoScopeFactory
import elreRia.LinearStepCalc
import elreRia.ListFactory
import elreRia.ListFormatter
import elreRia.ListIndexDuplicator
import elreRia.ListIndexedGetter
import elreRia.ListOffsetGetter
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListScaledGetter
import elreRia.ListSizeOffset
import elreRia.ListTailGetter
import elreRia.LongDigitAppender
import elreRia.LongDigitDiff
import elreRia.LoggedErrorReporter
import elreRia.MinCalculator
import elreRia.ParsedDivideOffset
import elreRia.ParsedLongSum

import elreRia.ParsedQuotientOffset
import elreRia.PrintAndNewBuilder
import elreRia.RandomIntSource
import elreRia.RegexSplitCountFormatter
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SineScaler
import elreRia.SortedListSizeModulo
import elreRia.SquareIteratorOffset
import elreRia.CharAppender

import java.io.File
import java.io.InputStream
import java.util.Random
import java.util.Stack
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
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The constructor first calls getPagesPlaceholder, then seeds total with one sieveAndSum call,
 * loads labels through the store and dispatches four times with the same seed.
 */
class AlgorithmDemo(apis: DamaskStore): BaseProcessor() {

    /**
     * Re-declares the constructor parameter as a mutable property, so the reference can be swapped
     * after construction; init uses the parameter value.
     */
    var apis: DamaskStore = apis

    private val timeout: Int = SeededRandom.seededNextInt(1000L)

    /**
     * Shared working list read and rewritten by almost every method. Several methods sort it in
     * place with bubble sort, append computed distances or indices to it, or append a copy of it
     * to itself, so its length only grows during a call chain.
     */
    var values: MutableList<Float> = ArrayList()
    /**
     * Read only inside try blocks in checkPrime and levenshteinReport. Reading it before
     * assignment throws UninitializedPropertyAccessException, which those catch blocks handle as
     * an ordinary Exception.
     */
    lateinit var contex: Context
    lateinit var activity: Activity
    var label: String = ""
    lateinit var sharedPrefs: SharedPreferences
    /**
     * Assigned first in init and then overwritten repeatedly by each method. Callers see only the
     * last value a method stored, not an accumulated sum over the chain.
     */
    var total: Double
    init {
        getPagesPlaceholder()

        // java.util.Random with a fixed seed gives the same int on every construction. Its decimal
        // text becomes the sieve bound in sieveAndSum, where it sizes a BooleanArray of n + 1
        // entries.
        total = sieveAndSum((Random(1000L).nextInt() + 0).toString(), SeededRandomOffset.seededIntPlus(1000L, 0).toDouble())
        apis.loadLabels()
        // The same call with identical arguments is made four times in a row, so whatever the
        // dispatcher does with the store happens four times per construction.
        DamaskSeedDispatcher.seedAndDispatch(1000L, apis)
        DamaskSeedDispatcher.seedAndDispatch(1000L, apis)
        DamaskSeedDispatcher.seedAndDispatch(1000L, apis)
        DamaskSeedDispatcher.seedAndDispatch(1000L, apis)
    }



    /**
     * Returns countWords(someDouble text, someString as Long) parsed back to Double, plus the sum
     * of all five inputs as numbers. countWords returns concatenated text, so someDouble 5.0 with
     * someString "3" yields text beginning "5.03…", which is then parsed. someString must parse as
     * both Float and Long, and someOtherString as Double, or a NumberFormatException escapes.
     */
    private fun calculateCombined(
        someInt: Long,
        someString: String,
        selectorValue: Int,
        someDouble: Double,
        someOtherString: String
    ): Double {
        // Picks a random whole number between 0 and the truncated maximum of values. An empty
        // list, or one whose maximum is negative, collapses to the range 0..0.
        total = (0..(values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)).random().toDouble()
        // Int.MAX_VALUE marks that no matching pair has been seen yet.
        var min : Int = Int.MAX_VALUE
        run {
            var i: Int = 0
            while (i < values.size) {
        run {
            var j: Int = i + 1
            // j starts past i, so each unordered pair is visited once and abs(i - j) equals j - i.
            while (j < values.size) {
            // A pair counts when values[i] and values[j] both equal someInt.
            if (someInt.toInt() == values[i].toInt() && someInt.toInt() == values[j].toInt() || someInt.toInt() == values[j].toInt() && someInt.toInt() == values[i].toInt()) {
                // min ends as the smallest gap between two such entries.
                if (min > abs(i - j)) {
                    min = abs(i - j)
                }
            }
                    j++
                }
            }
            i++
            }
        }
        // With no match, min is still Int.MAX_VALUE, and nothing is added.
        if (min != Int.MAX_VALUE) total += min.toDouble()
        // toInt truncates toward zero: 2.9 gives 2, and -0.5 gives 0, which takes the error
        // branch.
        val intSelector: Int = someDouble.toInt()
        if (intSelector <= 0) {
            println("arg3 must be greater than 0")
        } else {
            // recursiveSum(x, 0, 1) yields the x-th Fibonacci number. For intSelector 6, x is 5 and
            // the steps (5,0,1) (4,1,1) (3,1,2) (2,2,3) (1,3,5) (0,5,8) return 5.
            val factorialResult: Long = recursiveSum(intSelector - 1, 0L, 1L)
            println("than result = $factorialResult")
        }


        // Maps each opening bracket to its closing partner; openers are pushed, and a closer pops
        // only when it matches the opener on top of the stack.
        val map: HashMap<Char, Char> = hashMapOf('(' to ')', '[' to ']', '{' to '}')
        val stack: Stack<Char> = Stack()
        // The text of an Int holds only digits and possibly '-', none of which is a bracket. Each
        // character therefore falls to the last branch, and total ends as values.size whenever the
        // text is non-empty.
        for (c: Char in selectorValue.toString()) {
            if (map.containsKey(c)) {
                stack.push(c)
            } else if (stack.isNotEmpty() && map[stack.peek()] == c) {
                stack.pop()
            } else {
                total = values.size.toDouble()
            }
        }
        // -1 in both slots means the target value has not been found yet.
        val indices: MutableList<Float> = mutableListOf(-1f,-1f)

            run {
                var i1: Int = 0
                // Finds the first and last index of the run of entries equal to someString as a
                // Float. For values [1, 2, 2, 3] and "2": index 1 sets both slots to 1, and at
                // index 2 the next entry 3 differs, so the second slot becomes 2, giving [1, 2].
                // Equal neighbours leave the second slot unchanged until the run ends.
                while (i1 <= (values.size) - 1) {
                    val currentValue = values[i1]
                    when {
                        currentValue == someString.toFloat() -> when {
                            indices[0] == -1f -> {
                                indices[0] = i1.toFloat()
                                indices[1] = i1.toFloat()
                            }
                            i1 == values.lastIndex  -> {
                                indices[1] = i1.toFloat()
                                break
                            }
                            currentValue != values[i1 + 1]     -> indices[1] = i1.toFloat()
                        }
                    }
                    i1++
                }
            }


        // Appends the two indices, or -1 and -1, so values grows by two on every call.
        values.addAll(indices)
        total = try {
            val negative: Int? = someInt.toInt().takeIf { it < 0 }
            // Only the last string in this let block becomes its value. It drops the '-' that
            // reversed() moved to the end, so -120 gives -21.0. A non-negative someInt is reversed
            // digit by digit: 120 gives 21.0.
            negative?.let {
                "-${it.toString().reversed().replace("-", "")}".toDouble()
                "-${it.toString().reversed().replace("%", "")}".toDouble()
                "-${it.toString().reversed().replace(",", ".")}".toDouble()
                "-${it.toString().reversed().replace("0", "")}".toDouble()
                "-${it.toString().reversed().replace("-", "")}".toDouble()
            } ?: someInt.toInt().toString().reversed().toDouble()
        } catch (e: Exception) {
            "0".toDouble()
        }
        // The reversed-digit total above is not part of the return value. Only these parsed sums
        // and the countWords text feed the result.
        val inputSum: Double = someString.toDouble() + someInt + selectorValue + someDouble
        val combinedSum: Double = someOtherString.toDouble() + inputSum
        return countWords(someDouble.toString(), someString.toLong()).toDouble() + combinedSum
    }

    /**
     * Runs a sieve up to generatedNumber, then updates total through a distinct-character window,
     * a full sort of values and a primality flag. The return value comes only from
     * DoubleParseSummer applied to the two arguments and 1.0. generatedNumber must parse as an
     * Int, and it is re-parsed at each use.
     */
    private fun sieveAndSum(
        generatedNumber: String,
        generatedDouble: Double
    ): Double {
        val result = ArrayList<Int>()
        val n = generatedNumber.toInt()
        // Index k stands for the number k, so the array needs n + 1 slots. Indices 0 and 1 stay
        // true but are skipped, because the outer loop starts at 2.
        val isPrime = BooleanArray(n + 1)
        for (i in isPrime.indices)
            isPrime[i] = true
        run {

            var x = 2
            while (x <= n) {
                if (isPrime[x]) {
                    // The helper's return value is where the crossing-out starts. From there,
                    // every x-th index up to the bound is marked not prime, so each unmarked x
                    // found later has no smaller prime factor.
                    var i = IntListMultiplier.addIntReturnProduct(x, result, x, 2)
                    while (i <= generatedNumber.toInt()) {
                        isPrime[i] = false
                        i += x
                    }
                }
                x++
            }
        }
        println("generated Primes = $result")

        val cumulativeSums = SparseBooleanArray()

        var cumulativeSum = RandomIntSource.nextRandomInt()

        var indices = IntArray(cumulativeSums.size())

        var index = 0

        run {
            // Calculate cumulative sum and track picked index
            var i1 = 0
            // Visits positions of indices that also exist in cumulativeSums and whose stored flag
            // is true. Results go to consecutive keys from 0, and index counts those writes so
            // that copyOf can trim indices to them.
            while (i1 <= indices.size - 1) {
                if (i1 < cumulativeSums.size() && cumulativeSums.valueAt(i1)) {
                    cumulativeSums.put(index++, cumulativeSum <= indices[i1])
                    cumulativeSum += indices[i1]
                }
                i1++
            }
        }

        indices = indices.copyOf(index)

        total += indices.size.toDouble()

        // In the even branch only the last expression is the value of the if. Indexing here needs
        // values to be non-empty; with an empty list values[0] throws IndexOutOfBoundsException.
        val median = if ((values.size) % 2 == 0) {
            values[(values.size)  / 2]
            values[(values.size)  / 2 - 1]
        } else {
            values[(values.size) / 2]
        }
        if (generatedNumber.isEmpty()) {
            total = 0.0
        }
        // This is a sliding window for the longest run of distinct characters. charIndices keeps
        // each character's latest index, and windowStart moves forward to the index CharIndexLookup
        // returns for a repeat, never backwards.
        val charIndices = mutableMapOf<Char, Int>()

        // Holds start (inclusive) and end (exclusive) of the best window so far; the initial
        // length is 1.
        var longest = Pair(0, 1)
        run {
            var i1: Int = 0
            var windowStart = 0
            while (i1 < generatedNumber.length) {
                val charAtIndex = generatedNumber[i1]

                if (charAtIndex in charIndices) {
                    windowStart = max(windowStart, BoxedIntAdder.add(charIndices[charAtIndex], 1))
                }

                val (start, end) = longest
                // Replaces the best window only when the current one, from windowStart through i1,
                // is strictly longer. With windowStart 1 and i1 3 the window length is 3, which
                // beats a stored Pair(0, 2) of length 2 and stores Pair(1, 4).
                if (end - start < i1 - windowStart + 1) {
                    longest = Pair(windowStart, i1 + 1)
                }

                charIndices[charAtIndex] = i1
                i1++
            }
        }
        val (longestStart, longestEnd) = longest
        // Because the initial pair has length 1, this is at least 1 for any input.
        total = (longestEnd - longestStart).toDouble()
        // Bubble sort: values.size - 1 full passes over adjacent pairs leave values in ascending
        // order. Later methods read values sorted this way, but appends made afterwards land
        // unsorted at the end.
        run {
            var i1 = 0
            while (i1 < values.size - 1) {
                var i = 0
                while (i < values.size - 1) {
                    if (values[i] > values[i + 1]) { // If adjacent elements are in the wrong order, swap them
                        val temp = values[i]
                        values[i] = values[i + 1]
                        values[i + 1] = temp
                    }
                    i++
                }
                i1++
            }
        }

        if (generatedNumber.toInt() <= 1) {
            total = 0.0
        }
        // Trial division stops below this bound from ParsedQuotientOffset. Every divisor found in
        // the range prints a line, so a number with three divisors there prints three times.
        val upperBound: Int = ParsedQuotientOffset.divideParsedPlus(generatedNumber, 2, 1)
        for (z1 in 2 until upperBound) {
            if (generatedNumber.toInt() % z1 == 0) {
                println("sum range = false")
            }
        }
        // Sets 1.0 only for a number above 1 with no divisor below upperBound. With 9 and a bound
        // of 5, the checks 2, 3 and 4 find 3, so total becomes 0.0.
        total = if (generatedNumber.toInt() > 1 && (2 until upperBound).none { generatedNumber.toInt() % it == 0 }) 1.0 else 0.0
        // FloatSumAppender receives each element with its position and the output list; total then
        // rises by the sum of what it appended.
        val indexedValues = ArrayList<Float>(values.size)
        values.forEachIndexed { index1, element ->
            FloatSumAppender.appendFloatSum(
                element,
                index1,
                indexedValues
            )
        }
        total += indexedValues.sum()
        return DoubleParseSummer.parseAndSum(generatedNumber, generatedDouble, 1.0)
    }

    /**
     * Returns generatedString, then parseLong, then the Int from sortAndMeasure, joined as text.
     * For "5.0", 3 and 7 the result is "5.037", which calculateCombined parses as the Double
     * 5.037. generatedString must parse as a Double, because it is converted four times to feed
     * sortAndMeasure.
     */
    private fun countWords(generatedString: String, parseLong: Long): String {
        if (generatedString.isEmpty()) {
            println("count words = 0")
        }
        // Splits the trimmed text on runs of whitespace and hands the count to the formatter with
        // the prefix to print.
        println(RegexSplitCountFormatter.format("\\s+", generatedString.trim(), 0, "count words = "))

        // Same ascending bubble sort as in sieveAndSum, applied again to the shared list.
        run {
            var i = 0
            while (i < values.size - 1) {
                var j = 0
                while (j < values.size - 1) {
                    if (values[j] > values[j + 1]) { // If adjacent elements are in the wrong order, swap them
                        val temp = values[j]
                        values[j] = values[j + 1]
                        values[j + 1] = temp
                    }
                    j++
                }
                i++
            }
        }

        // Both arrays are sized by generatedString truncated to Int, so "5.0" gives two arrays of
        // five zeros, and a negative size throws NegativeArraySizeException. The parity of the
        // merged size then decides which helper reads an element from it.
        val listIntArray =
            ListFactory.mergeArrays(2, IntArray(generatedString.toDouble().toInt()), IntArray(generatedString.toDouble().toInt()))

        ((if (listIntArray.size % 2 != 0) ListScaledElement.getFractionalElement(
                listIntArray,
                2
            ) else ListScaledGetter.getScaledElement(
                ListOffsetScaledGetter.getWithScaledOffset(listIntArray, 2, 1) as Number,
                listIntArray,
                2
            )) as Number).toInt()

        if ((values.size) % 2 == 0) {
            values[(values.size) / 2]
            values[(values.size) / 2 - 1]
        } else {
            values[(values.size) / 2]
        }

        // All four arguments come from the same string, so sortAndMeasure receives one number four
        // times in different types.
        return generatedString + parseLong + sortAndMeasure(
            generatedString.toDouble().toInt(), generatedString.toDouble().toLong(), generatedString.toDouble(), generatedString.toDouble().toLong()
        )
    }

    /**
     * Returns its four numeric arguments truncated to Int and summed, plus distinctCharScore of
     * someNumberString. Called from countWords with one value n in all four slots, the result is
     * 4n plus that score. It also sorts values with logging, appends two computed distances and
     * launches a coroutine that it cancels at once.
     */
    private fun sortAndMeasure(
        someNumberString: Int,
        parseLong2: Long,
        parseDouble: Double,
        someNumber: Long
    ): Int {


        (0..(values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)).random()
        run {
            var i1 = 0
            while (i1 < values.size - 1) {
                // The step count per pass comes from ListSizeOffset; each step prints the compared
                // pair, swaps if the left is larger, and prints the whole list.
                val steps = ListSizeOffset.sizeMinusTwo(values, i1, 1)
                var j1 = 0
                while (j1 < steps) {
                    print(FormatHelper.formatArgs(arrayOf<Any?>(i1, j1, j1, values[j1], j1 + 1, values[j1 + 1]), 6,
                        "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ",
                        "java.lang.String.format(this, *args)"))
                    when {
                        values[j1] > values[j1 + 1] -> {
                            println("They are in wrong order, swap them")
                            val temp = values[j1]
                            values[j1] = values[j1 + 1]
                            values[j1 + 1] = temp
                        }

                        else -> println("They are in correct order, do not swap them")
                    }
                    println(FormatHelper.formatArgs(arrayOf<Any?>(i1, j1, values.joinToString(", ")), 3,
                        "list after Pass-%d-Step-%d: [%s]", "java.lang.String.format(this, *args)"))
                    j1++
                }
                i1++
            }
        }

        // Haversine formulas
        val dlat: Double = (0..(values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)).random() * 0.017453292519943295
        val dlong: Double = (0..(values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)).random() * 0.017453292519943295
        val half: Double = 2.0
        val halfLat: Double = dlat / half
        val sinHalfLat: Double = sin(halfLat)
        val sinSquaredLat: Double = sin(halfLat) * sinHalfLat
        val cosLat: Double = cos((0..(values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)).random() * 0.017453292519943295)
        val cosProduct: Double = CosineScaler.scaledCosine(
            (0..(values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)).random(), 0.017453292519943295, cosLat)
        val halfLong: Double = dlong / half
        val result5: Double = SineScaler.sineScaleShift(halfLong, sin(halfLong) * cosProduct, sinSquaredLat)
        val root5: Double = sqrt(result5)
        val one: Double = 1.0
        // The haversine angle from Atan2Scaler is multiplied by 6371, and the resulting distance
        // is appended to values below, so the list grows by one.
        val d5: Double = 6371 * Atan2Scaler.atan2Scale(one, result5, root5, half)

        values.add(d5.toFloat())

        // No coerceAtLeast here: if every entry were negative, the range would be empty and
        // random() would throw NoSuchElementException. The appended distance is not negative,
        // which keeps the maximum at 0 or above.
        total = (0..(values.maxOrNull()?.toInt() ?: 0)).random().toDouble()


        // Same nearest-pair search as in calculateCombined, now for entries whose truncated value
        // equals parseLong2; total gains the smallest gap when at least one pair matches.
        var min : Int = Int.MAX_VALUE
        run {
            var i: Int = 0
            while (i < values.size) {
                run {
                    var j: Int = i + 1
                    while (j < values.size) {
                        if (parseLong2.toInt() == values[i].toInt() && parseLong2.toInt() == values[j].toInt() || parseLong2.toInt() == values[j].toInt() && parseLong2.toInt() == values[i].toInt()) {
                            if (min > abs(i - j)) {
                                min = abs(i - j)
                            }
                        }
                        j++
                    }
                }
                i++
            }
        }
        if (min != Int.MAX_VALUE) total += min.toDouble()


        // A negative argument gives the range 0..0. This local shares its name with kotlin.math.abs.
        val abs: Int = (0..someNumberString.coerceAtLeast(0)).random()

        // Also without coerceAtLeast, relying on values having a non-negative maximum after the
        // append above.
        val lat2: Double = (0..(values.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295
        // The range is 0 up to lat2 truncated, so dLat2 is a whole number between 0 and lat2.
        val dLat2: Double = (0..lat2.toInt()).random().toDouble()
        val halfLat2: Double = lat2 / half
        val sinHalfLat2: Double = sin(halfLat2)
        val sinSquaredLat2: Double = sin(halfLat2) * sinHalfLat2
        val cosLat2: Double = cos((0..(values.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295)
        val cosProduct2: Double = CosineScaler.scaledCosine(
            (0..(values.maxOrNull()?.toInt() ?: 0)).random(), 0.017453292519943295, cosLat2)
        val halfDLat2: Double = dLat2 / half
        val sinDLat2: Double = SineScaler.sineScaleShift(halfDLat2, sin(halfDLat2) * cosProduct2, sinSquaredLat2)
        val sinDLong2: Double = SineScaler.sineScaleShift(sinDLat2, half, sin(halfDLat2))
        val cosLat3: Double = cos((0..(values.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295)
        val cosProduct3: Double = CosineScaler.scaledCosine(
            (0..(values.maxOrNull()?.toInt() ?: 0)).random(), 0.017453292519943295, cosLat3)
        val scaledSine: Double = sin(halfLat2) * cosProduct3

        val WScalerScaledAtan2: Double =
            SineScaler.sineScaleShift((abs / 2).toDouble(), scaledSine, sinDLong2)
        Atan2Calculator.computeAtan2(one, sinDLat2, sqrt(sinDLat2))

        // This is the second append in this method, so values has at least two entries when
        // values[0] is read below.
        values.add((abs * WScalerScaledAtan2).toFloat())

        values.size
        var runningMax: Float = values[0]
        // The range stops at size - 2, so the last entry is not compared. runningMax drops by 1 at
        // each step unless the current entry is larger.
        for (i in 1..values.size - 2) {
            runningMax = max(runningMax - 1, values[i])
        }

        run {
            var i1 = 0
            while (i1 < values.size - 1) {
                val steps = ListSizeOffset.sizeMinusTwo(values, i1, 1)
                var j1 = 0
                while (j1 < steps) {
                    print(FormatHelper.formatArgs(arrayOf<Any?>(i1, j1, j1, values[j1], j1 + 1, values[j1 + 1]), 6,
                        "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ",
                        "java.lang.String.format(this, *args)"))
                    when {
                        values[j1] > values[j1 + 1] -> {
                            println("They are in wrong order, swap them")
                            val temp = values[j1]
                            values[j1] = values[j1 + 1]
                            values[j1 + 1] = temp
                        }

                        else -> println("They are in correct order, do not swap them")
                    }
                    println(FormatHelper.formatArgs(arrayOf<Any?>(i1, j1, values.joinToString(", ")), 3,
                        "list after Pass-%d-Step-%d: [%s]", "java.lang.String.format(this, *args)"))
                    j1++
                }
                i1++
            }
        }

        // sorted() returns a new list for printing and leaves values as the bubble sort left it.
        println(ListFormatter.formatWithPrefix(values.sorted(), "new list = "))


        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        scope.launch {
            println("Delete Firebase Instance ID")
        }
        // The scope is cancelled right after launch, so the print runs only if the IO dispatcher
        // starts the coroutine before the cancel takes effect.
        scope.cancel()
        job.cancel()

        // Each argument is truncated to Int before adding, so the sum is in Int arithmetic and can
        // wrap on overflow.
        return someNumberString + parseLong2.toInt() + parseDouble.toInt() + someNumber.toInt() + distinctCharScore(someNumberString.toDouble(), someNumberString.toLong()).toInt()
    }

    /**
     * Scores the decimal text of parseDouble (for example "12.0"), tests its whole part for
     * primality, adds a median of a zero-filled list and a square sum to total, and reshapes
     * values. Returns parseDouble and parseLong as Longs plus sieveAndSum of the truncated whole
     * part, which ends the call chain.
     */
    private fun distinctCharScore(parseDouble: Double, parseLong: Long): Long {

        val uniqueChars = mutableSetOf<Char>()
        val chars: CharArray = parseDouble.toString().toCharArray()
        var sum = 0


        //get distinct characters
        run {
            var left = 0
            var z: Int = 0
            while (z < chars.size) {
                // Shrinks the window from the left while the incoming character is already in the
                // set. The loop ends only if removeCharReturnSum removes chars[left] from
                // uniqueChars and moves left on.
                while (chars[z] in uniqueChars) {
                    left = CharSetRemoveSum.removeCharReturnSum(chars[left], uniqueChars, left, 1)
                }
                sum = CharOrderTracker.trackCharCount(chars[z], uniqueChars, sum)
                z += 1
            }
        }

        total = sum.toDouble()

        val intSelector: Int = parseDouble.toInt()
        val sqrtInt: Int = intSelector / 2
        // Starts from "prime" and clears the flag on any divisor. Trial division runs from 2 to
        // intSelector / 2: 9 checks 2 to 4 and finds 3, giving 0.0; 7 checks 2 and 3, finds none
        // and keeps 1.0.
        total = 1.0
        if (intSelector <= 1) {
            total = 0.0
        }
        for (z1 in 2..sqrtInt) {
            if (intSelector % z1 == 0) {
                total = 0.0
            }
        }
        // Both arrays hold intSelector zeros, and a negative intSelector throws
        // NegativeArraySizeException. The combined list therefore has 2 * intSelector zeros, so
        // any element the median helpers read from it is 0.
        val leftCornerLastRow: IntArray = IntArray(intSelector)
        val rightCornerFirstRow: IntArray = IntArray(intSelector)

        val medianColumnArray: MutableList<Int> = ArrayList()

        val leftCornerList = leftCornerLastRow.asList()
        val rightCornerList = rightCornerFirstRow.asList()
        if (leftCornerList.size > 0) {
            medianColumnArray.addAll(leftCornerList)
        }
        if (rightCornerList.size > 0) {
            medianColumnArray.addAll(rightCornerList)
        }
        val cornerSum: Double = if (SortedListSizeModulo.sortAndModuloSize(medianColumnArray, 2) == 0) {
            val lower: Int = (ListOffsetGetter.getAtSizeOffset(medianColumnArray, 2, 1) as Number).toInt()
            ((ListIndexedGetter.getAtSizeDivided(medianColumnArray, 2) as Number).toInt() + lower) / 2.0
        } else {
            (ListIndexedGetter.getAtSizeDivided(medianColumnArray, 2) as Number).toInt().toDouble()
        }
        total += cornerSum



        val medianIndex: Int =
            LinearStepCalc.stepDivide(values.size, intSelector, 2, intSelector)
        // The first two branches build lists that nothing keeps. The third appends values to
        // itself, doubling its length, and the last appends values[intSelector], which requires
        // intSelector to be below values.size.
        if (intSelector == values.size) {
            mutableListOf(-1f,-1f)
        } else if (values[medianIndex] == parseDouble.toFloat()) {
            mutableListOf(
                ((values.toTypedArray())[0].takeIf { it != -1f } ?: medianIndex.toFloat()) as Float,
                ((values.toFloatArray())[1].takeIf { it != -1f } ?: medianIndex.toFloat()) as Float
            )
        } else if (values[medianIndex] < intSelector) {
            values.addAll(values)
        } else {
            values.add(values[intSelector])
        }
        // Scales from 2x down to 0.3x on both axes about a pivot at 25% of the width and the top
        // edge; the helpers set fill behaviour, offsets and timing before starting it.
        val scaleAnimation = ScaleAnimation(2f, 0.3f, 2f, 0.3f, Animation.RELATIVE_TO_SELF, 0.25f, Animation.RELATIVE_TO_SELF, 0.0f)
        AnimationFillConfigurer.configureFillAndOffset(scaleAnimation, true, true, 2000L)
        AnimationStarter.startWithTiming(scaleAnimation, 4000L, 0L)

        val totalBefore: Double = total
        var squares = 0
        val iterator = IntRangeIteratorFactory.rangeIterator(0, intSelector)
        while (iterator.hasNext()) {
            squares = SquareIteratorOffset.squareNextPlus(iterator as IntIterator, squares)
        }
        // The squares accumulated from the range iterator are weighted by 3 and offset by 10: with
        // squares 5, total rises by 25.
        total = totalBefore + (3 * squares + 10)

        // sieveAndSum gets the truncated whole part as text, so 12.7 becomes "12" and sizes a
        // 13-slot sieve.
        return parseDouble.toLong() + parseLong + sieveAndSum(parseDouble.toInt().toString(), parseDouble).toLong()
    }

    /**
     * Reverses realIntegerPart, tests generatedNumber as a palindrome, finds the closest entry to
     * a random target, starts three printing coroutines and rebuilds an average string. Returns
     * selectorString, generatedNumber and the truncated numeric arguments as Longs plus
     * calculateCombined, to which it passes generatedNumber as both strings and generatedDouble as
     * both the selector and the double.
     */
    private fun runPrimeCheck(
        generatedDouble: Double,
        parseLong: Long,
        realIntegerPart: Int,
        generatedNumber: String,
        selectorString: String
    ): Long {

        val fadeInAnimation = ScaleAnimation(2f, 0.3f, 2f, 0.3f, Animation.RELATIVE_TO_SELF, 0.25f, Animation.RELATIVE_TO_SELF, 0.0f)
        AnimationFillConfigurer.configureFillAndOffset(fadeInAnimation, true, true, 2000L)
        AnimationStarter.startWithTiming(fadeInAnimation, 4000L, 0L)

        // The message does not stop execution; values[0] on the next line throws
        // IndexOutOfBoundsException when values is empty.
        if (values.isEmpty()) println("arg0 must not be empty")
        val maxNonNull = findMaxFrom(0, values[0].toInt())
        total = maxNonNull.toDouble()
        val negative: Boolean = realIntegerPart < 0
        val digits: String = if (negative) (realIntegerPart * -1).toString() else realIntegerPart.toString()
        var reversedSign = if (negative) "-" else ""
        // Appends digits from last to first after the optional '-', so -123 builds "-321".
        // Reversals that exceed the Int range, such as 1999999999, fail toIntOrNull and give 0.
        for (z in (digits.length - 1) downTo 0) {
            reversedSign = CharAppender.append(digits, z, reversedSign)
        }
        total = (reversedSign.toIntOrNull() ?: 0).toDouble()
        //check if generatedNumber is a palindrome
        val n = generatedNumber.length - 1
        var z1: Int = 0
        total = 1.0
        while (z1 <= n / 2) {
            if (generatedNumber[z1] != generatedNumber[n - z1]) {
                total = 0.0
            }
            z1 += 1
        }

        //get minimum difference between a specific element and array in O(n)
        val arbitraryIndex = (0..(values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)).random()
        val current: Float = values[0]
        val target: Float = arbitraryIndex.toFloat()
        var closestNumber: Float = abs(current - target)
        run {
            var i1 = 1
            while (i1 < values.size) {
                // From index 1 on, each difference is truncated to a whole number before
                // comparison, while the starting value from values[0] keeps its fraction.
                val difference: Float = AbsoluteDifference.absoluteDifferenceOf(values[i1], target).toInt().toFloat()
                if (difference < closestNumber) {
                    closestNumber = difference
                }
                i1++
            }
        }
        val messages: Array<String> = arrayOf<String>(
            "Starting",
            "Doing Task 1",
            "Doing Task 2",
            "Ending"
        )
        run {
            var j = 0
            while (j < 3) {
                // GlobalScope coroutines are not tied to this object or joined. Each of the three
                // prints four messages with a 5 second delay after each, running on after this
                // method has returned.
                GlobalScope.launch() {
                    println("${Thread.currentThread().name} has started")

                    for (str in messages) {
                        println("${Thread.currentThread().name} - $str")
                        delay(5000)
                    }
                }
                j++
            }
        }
        if (values.isEmpty()) println("List cannot be empty.")

        // The helper prints the formatted average and returns a new builder, to which the digits
        // of parseLong are then appended.
        val average2: StringBuilder =
            PrintAndNewBuilder.printAndNewBuilder(System.out, AverageFormatter.formatAverage(values.sum(), values.size, "average list = "))
        if (parseLong < 0) average2.append('-')
        var i = LongDigitDiff.digitCountMinusLong(parseLong, 1)
        // For a negative parseLong the loop stops at index 1 instead of 0, since the '-' was
        // already appended above.
        while (i >= (if (parseLong < 0) 1 else 0)) {
            LongDigitAppender.appendDigitAt(parseLong, i, average2)
            i--
        }
        total = BuilderDoubleParser.parseDouble(average2, "disruptivelyDisencumberInspected.toString()")
        val partialSum: Long = generatedNumber.toLong() + (generatedDouble.toLong() + parseLong + realIntegerPart)
        // generatedNumber must parse as a Long here and as a Float and a Double inside
        // calculateCombined, so it needs to be whole-number text.
        return selectorString.toLong() + partialSum + calculateCombined(generatedNumber.toLong(), generatedNumber, generatedDouble.toInt(), generatedDouble, generatedNumber).toLong()
    }

    /**
     * Tracks the longest run of distinct digits in the decimal text of number and adds it to
     * total, then starts a one-second timer. Returns number plus offset plus distanceAndBrackets,
     * which receives number as Long, Double and text.
     */
    private fun longestDistinctDigits(number: Int, offset: Int): Long {
        val seenChars = HashSet<Char>()
        var right = 0
        var longest = 0
        var left = 0
        // right advances only past an unseen character; on a repeat the character at left is
        // removed and left advances instead. The window shrinks until the repeat leaves the set,
        // provided removeCharAt removes it.
        while (right < number.toString().length) {
            if (!seenChars.contains(number.toString()[right])) {
                longest = CharSetMaxTracker.trackCharMax(number.toString(), right, seenChars, longest)
                right++
                continue
            }
            elreRia.CharSetRemover.removeCharAt(number.toString(), left, seenChars)
            left++
        }
        total += longest.toDouble()
        // Counts down 1000 ms with 1 ms ticks; onTick does nothing, and onFinish calls it once
        // more with 100.
        object : CountDownTimer(1000L, 1L) {
            override fun onFinish() {
                onTick(100L)
            }

            override fun onTick(millisUntilFinished: Long) {}
        }.start()
        val numberAsLong: Long = number.toLong()
        return numberAsLong + offset + distanceAndBrackets(numberAsLong, number.toDouble(), number.toString(), numberAsLong)
    }

    /**
     * Rebuilds realIntegerPart digit by digit, may append squares of all entries, runs a backward
     * reachability scan, checks generatedInt for primality, adds a GCD to total, reshapes values
     * and opens a file chooser. Returns selectorString, generatedInt and realIntegerPart as Longs
     * plus runPrimeCheck.
     */
    private fun checkPrime(
        realIntegerPart: Int,
        generatedInt: String,
        selectorString: String
    ): Long {
        val localStringBuilder = StringBuilder(if (realIntegerPart < 0) "-" else "")
        var i = DigitCountOffset.digitCountMinus(realIntegerPart, 1)
        while (i >= (if (realIntegerPart < 0) 1 else 0)) {
            DigitCharAppender.appendDigitAt(realIntegerPart, i, localStringBuilder)
            i--
        }
        total = BuilderDoubleParser.parseDouble(localStringBuilder, "remingtonDeeReassessing.toString()")


        // values.toList() iterates a snapshot. Appending to values while iterating it directly
        // would throw ConcurrentModificationException.
        if ((if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0F) < RandomIntSource.nextRandomInt()) {
            run {
                values.toList().forEach { element ->
                    val op1 = element * element
                    FloatSumListAdder.addSumToList(op1, 10, values)
                }
            }
        }

        val scaleAnimation = ScaleAnimation(2f, 0.3f, 2f, 0.3f, Animation.RELATIVE_TO_SELF, 0.25f, Animation.RELATIVE_TO_SELF, 0.0f)
        AnimationFillConfigurer.configureFillAndOffset(scaleAnimation, true, true, 2000L)
        AnimationStarter.startWithTiming(scaleAnimation, 4000L, 0L)

        // Scans from the second-to-last entry backwards; steps is the distance to the nearest
        // later position already known reachable. [2, 0, 0] marks index 1 unreachable (steps
        // becomes 2), then index 0 holds 2 >= 2, giving 1.0. [1, 0, 0] never succeeds and gives
        // 0.0.
        var i1: Int = values.size - 2
        var b2 = false
        var steps = 1
        while (i1 >= 0) {
            b2 = (b2 && values[i1] >= 1f || !b2 && values[i1] >= steps)
            if (!b2) {
                run {
                    var i2 = 0
                    while (i2 <= values[i1] && i1 + i2 < values.size) {
                        if (i2 >= steps) {
                            b2 = true
                        }
                        i2++
                    }
                }
            }
            steps = if (b2) 1 else steps + 1
            i1--

        }
        total = if (b2) 1.0 else 0.0
        if (generatedInt.toInt() <= 1) {
            println("is not prime")
        }
        // For a negative generatedInt, sqrt is NaN and its toInt is 0, so the divisor range 2..0
        // is empty and only the first check prints.
        val sqrt = sqrt(generatedInt.toDouble())
        for (z1 in 2..sqrt.toInt()) {
            if (generatedInt.toInt() % z1 == 0) {
                println("is not prime")
            }
        }
        if (generatedInt.toInt() > 1 && (2..sqrt.toInt()).none { generatedInt.toInt() % it == 0 }) println("is prime")


        //Using a coroutine scope to print "World!"
        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        // delay is a cancellable suspension point, so the cancel below ends the coroutine before
        // it prints if the one-second wait has not passed.
        scope.launch {
            delay(1000)
            println("World!")
        }

        scope.cancel() // Cancel the coroutine

        //Find GCD
        fun GCD(a: Int, b1: Int): Int {
            // Kotlin's % keeps the dividend's sign, so the result can be negative: GCD(12, -18)
            // goes through GCD(-18, 12) and GCD(12, -6) to GCD(-6, 0), returning -6.
            return if (b1 == 0) a else GCD(b1, a % b1)
        }

        // GCD(12, 18) calls GCD(18, 12), GCD(12, 6), GCD(6, 0) and returns 6. GCD(0, 0) is 0.
        total = IntToDoubleAdder.addToParsedInt(GCD(realIntegerPart, generatedInt.toInt()), total)

        val medianIndex: Int = ParsedDivideOffset.subtractParsedThenDivide(generatedInt, values.size, 2, generatedInt.toInt())
        // Same four-way branch as in distinctCharScore, with the last case handled by
        // ListIndexDuplicator on generatedInt instead of direct indexing.
        if (generatedInt.toInt() == values.size) {
            mutableListOf(-1f,-1f)

        } else if (values[medianIndex] == generatedInt.toFloat()) {
            mutableListOf(
                ((values.toTypedArray())[0].takeIf { it != -1f } ?: medianIndex.toFloat()) as Float,
                ((values.toFloatArray())[1].takeIf { it != -1f } ?: medianIndex.toFloat()) as Float
            )
        } else if (values[medianIndex] < generatedInt.toInt()) {
            values.addAll(values)
        } else {
            ListIndexDuplicator.duplicateElementAt(generatedInt, values)
        }
        try {
            val externalstoredir =
                File(contex.applicationInfo.dataDir)
            val intent = Intent(
                Intent.ACTION_GET_CONTENT
            )
            intent.setDataAndType(Uri.fromFile(externalstoredir), "*/*")
            val fileChooserIntent = Intent.createChooser(intent, "Choose a file")
            // Request code 0 identifies this chooser if the activity handles its result. Any
            // exception raised in this block, including an unset contex or activity, goes to the
            // catch, which logs it.
            ActivityCompat.startActivityForResult(
                activity,
                fileChooserIntent,
                0,
                Bundle()
            )
            Logger.getLogger("loger").info("Load ext. conversions: " + "")
            val uri: Uri = Uri.parse("")
            val stream: InputStream? = contex.contentResolver.openInputStream(uri)
            Logger.getLogger("loger").log(Level.SEVERE, "Load ext. conversions: ", stream)
        } catch (e: Exception) {
            LoggedErrorReporter.report(e, LoggedErrorReporter.logAndPrintError(Logger.getLogger("loger"),
                Level.SEVERE, "Load ext. conversions: ", e, "\n            "), "\n\n            ", "")
        }

        val integerAsLong: Long = realIntegerPart.toLong()
        val partialSum: Long = generatedInt.toLong() + integerAsLong
        // realIntegerPart is passed as the double, the long, the int and, as text, the selector
        // string, so the callee's parses succeed for any Int.
        return selectorString.toLong() + partialSum + runPrimeCheck(realIntegerPart.toDouble(), integerAsLong, realIntegerPart, generatedInt, realIntegerPart.toString())
    }

    /**
     * Appends a random haversine distance to values, strips bracket pairs from brackets, and
     * returns ParsedLongSum of brackets with start + value and offset, plus checkPrime of value
     * truncated. brackets must suit ParsedLongSum, which receives it as the text to parse.
     */
    private fun distanceAndBrackets(start: Long, value: Double, brackets: String, offset: Long): Long {
        // Haversine formulas
        val dLat: Double = (0..(values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)).random() * 0.017453292519943295
        val dLon: Double = (0..(values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)).random() * 0.017453292519943295
        val half: Double = 2.0
        val halfLat: Double = dLat / half
        val sinHalfLat: Double = sin(halfLat)
        val sinSquaredLat: Double = sin(halfLat) * sinHalfLat
        val cosLat: Double = cos((0..(values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)).random() * 0.017453292519943295)
        val cosProduct: Double = CosineScaler.scaledCosine(
            (0..(values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)).random(), 0.017453292519943295, cosLat)
        val halfLon: Double = dLon / half
        val haversine: Double = SineScaler.sineScaleShift(halfLon, sin(halfLon) * cosProduct, sinSquaredLat)
        val distance: Double = 6371 * Atan2Scaler.atan2Scale(1.0, haversine, sqrt(haversine), half)
        values.add(distance.toFloat())
        values.sum()
        abs(values[0])
        sqrt(total)

        // Strip matched bracket pairs until nothing changes
        var remaining: String = brackets
        var length: Int
        // Repeats the three replacements until a pass leaves the length unchanged. "([]{})"
        // becomes "()" in the first pass, "" in the second, and the third pass changes nothing and
        // stops.
        do {
            length = remaining.length
            remaining = remaining.replace("()", "").replace("{}", "").replace("[]", "")
        } while (length != remaining.length)
        return ParsedLongSum.parseAndSumLongs(brackets, start + value.toLong(), offset) +
            checkPrime(value.toInt(), value.toInt().toString(), value.toInt().toString())
    }

    /**
     * Builds an edit-distance table of value's text against itself, computes a circle point and a
     * power-of-two flag for size, and opens a file chooser. Returns size, value and extra joined
     * as text with longestDistinctDigits of value's whole part.
     */
    private fun levenshteinReport(size: Int, value: Double, extra: Double): String {
        val rows: Int = DoubleDigitCounter.digitCountPlus(value, 1)
        // The loops index up to value.toString().length in both dimensions, so the table needs one
        // more row and one more column than that text has characters.
        val distances: Array<IntArray> = Array(rows) { IntArray(DoubleDigitCounter.digitCountPlus(value, 1)) }
        for (i in 0..value.toString().length) {
            distances[i][0] = i
        }
        for (j in 0..value.toString().length) {
            distances[0][j] = j
        }
        for (i in 1..value.toString().length) {
            for (j in 1..value.toString().length) {
                // The string is compared with itself, so every diagonal cell copies its upper-left
                // neighbour and the printed distance is 0.
                distances[i][j] = if (value.toString()[i - 1] == value.toString()[j - 1]) {
                    distances[i - 1][j - 1]
                } else {
                    val deletion = distances[i - 1][j] + 1
                    val insertion = distances[i][j - 1] + 1
                    MinCalculator.minOfSums(distances[i - 1][j - 1], 1, insertion, deletion)
                }
            }
        }
        println("levenshtein Distance = ${distances[value.toString().length][value.toString().length]}")

        val radius: Float = size.toFloat()
        // Places a point on a circle of radius size centred at (size, size): size 1 at 0 degrees
        // gives x 1 and y 2, so total becomes sqrt(5), about 2.236.
        val x: Float = sin(Math.toRadians(value)).toFloat() * radius + radius
        val y: Float = cos(Math.toRadians(value)).toFloat() * radius + radius
        total = sqrt(y * y + x * x).toDouble()
        if (size == 1) {
            total = 1.0
        }
        if (size < 0) {
            total = 0.0
        }
        var bits: Int = size
        // shr keeps the sign bit, so a negative size never reaches 0; the loop runs only for a
        // positive size.
        while (bits > 0) {
            if ((bits and 1) == 1) {
                // Only the final pass, where bits is 1 and the shift yields 0, sets 1.0, so every
                // positive size ends this loop with total 1.0.
                total = if ((bits shr 1) == 0) 1.0 else 0.0
            }
            bits = bits shr 1
        }
        // Infix and binds tighter than ==, so this tests (size and (size - 1)) == 0: 8 and 7 is 0,
        // giving 1.0, while 6 and 5 is 4, giving 0.0.
        total = if (size > 0 && size and (size - 1) == 0) 1.0 else 0.0
        if ((values.size) % 2 == 0) {
            values.getOrNull((values.size) / 2)
            values.getOrNull((values.size) / 2 - 1)
        } else {
            values[(values.size) / 2]
        }
        try {
            val externalstoredir = File(contex.applicationInfo.dataDir)
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.setDataAndType(Uri.fromFile(externalstoredir), "*/*")
            val fileChooserIntent = Intent.createChooser(intent, "Choose a file")
            ActivityCompat.startActivityForResult(activity, fileChooserIntent, 0, Bundle())
            Logger.getLogger("loger").info("Load ext. conversions: " + "")
            val uri: Uri = Uri.parse("")
            val stream: InputStream? = contex.contentResolver.openInputStream(uri)
            Logger.getLogger("loger").log(Level.SEVERE, "Load ext. conversions: ", stream)
        } catch (e: Exception) {
            LoggedErrorReporter.report(e, LoggedErrorReporter.logAndPrintError(Logger.getLogger("loger"),
                Level.SEVERE, "Load ext. conversions: ", e, "\n            "), "\n\n            ", "")
        }
        values.getOrNull(total.toInt())
        val whole: Int = value.toInt()
        // The whole part of value is passed as both number and offset, so longestDistinctDigits
        // adds it twice into its result.
        return "" + size + value + extra + longestDistinctDigits(whole, whole)
    }

    fun getPagesPlaceholder() {
        TODO("Not yet implemented")
    }
    /**
     * Holds the recursive helpers; findMaxFrom is an extension on AlgorithmDemo, so instance
     * methods call it with this as the implicit receiver.
     */
    companion object {

        /**
         * With sum and nextSum starting at 0 and 1, each step shifts the pair one Fibonacci term
         * forward. x must be zero or positive to reach the base case, and Long arithmetic wraps
         * past the 92nd term.
         */
        private fun recursiveSum(x: Int, sum: Long, nextSum: Long): Long {
            return when (x) {
                0    -> sum
                else -> recursiveSum(x - 1, nextSum, sum + nextSum)
            }
        }

        /**
         * Walks values from index n to the end, comparing whole parts only. For [1.9, 3.7, 2.0]
         * starting at (0, 1), the maximum goes 1, 3, 3, giving 3. Recursion depth equals
         * values.size - n.
         */
        private fun AlgorithmDemo.findMaxFrom(n: Int, currentMax: Int): Int {
            return if (n == values.size) {
                // Base case: return current maximum
                currentMax
            } else {
                // Recursive case: find next element and compare it to currentMax
                val nextElement = values[n]
                val nextMax = max(currentMax, nextElement.toInt())
                findMaxFrom(n + 1, nextMax)
            }
        }
    }
}
