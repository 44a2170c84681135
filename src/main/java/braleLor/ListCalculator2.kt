/*
 * Runs a long chain of numeric and list routines over a shared Float list, values, and a shared
 * text result, output, which each step overwrites or appends to. The private methods call one
 * another in a fixed order: runCalculation, formatState, saveToken, primeSum, formatPrimeHelper,
 * haversineDistance, buildReport, pickFile and finally gcdMax, with encodeDigits entering the
 * chain at runCalculation. Several steps sort values in place or append to it, so each method sees
 * the list as the earlier ones left it, and several read values[0] and so need it non-empty.
 * saveToken writes to sharedPrefs and pickFile uses contex and activity, so those lateinit
 * properties must be set before the chain reaches them. Construction calls setup, sets output from
 * gcdMax, and calls apis.loadNames around a seeding call on TarotSeedDispatcher.
 */
package braleLor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.util.SparseBooleanArray

import androidx.core.app.ActivityCompat

import elreRia.CharSetTracker
import elreRia.LongDigitAppender
import elreRia.SqrtRatioCalc
import elreRia.PairListSetter
import elreRia.LongDigitDiff
import elreRia.TripleProductAppender
import elreRia.ErrorMessageBuilder
import elreRia.ProductSubtractCalc
import elreRia.DegreeCosine
import elreRia.DegreeSine
import elreRia.FloatSumCollector
import elreRia.AbsoluteDifference
import elreRia.SortedListSizeModulo
import elreRia.PaddingFormatter
import elreRia.Atan2Scaler
import elreRia.CharSetRemover
import elreRia.ListFormatter
import elreRia.BuilderToString
import elreRia.FormatHelper
import elreRia.ListIndexedGetter
import elreRia.IntRangeIteratorFactory
import elreRia.ListOffsetGetter
import elreRia.DoubleParseSummer
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.CosineScaler
import elreRia.SineScaler
import elreRia.RandomIntSource
import elreRia.IoScopeFactory
import elreRia.LinearStepCalc
import elreRia.ListFactory
import elreRia.ListScaledElement
import elreRia.ListScaledGetter
import elreRia.ListOffsetScaledGetter
import elreRia.PairTaggedBuilder
import elreRia.StringBuilderCreator
import elreRia.LoggedErrorReporter
import elreRia.SquareIteratorOffset
import elreRia.StringPairConcat
import elreRia.ListSizeOffset
import elreRia.CharAppender

import java.io.File
import java.util.Arrays
import java.util.Random
import java.util.logging.Level
import java.util.logging.Logger

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Keeps the TarotStore as the public apis property and extends BaseCalculator; construction calls
 * apis.loadNames four times, once before and three times after the seeding call.
 */
class ListCalculator2(var apis: TarotStore) : BaseCalculator() {

    /**
     * Must be assigned before pickFile runs, since it reads applicationInfo and contentResolver
     * from it; reading an unset lateinit property throws UninitializedPropertyAccessException.
     */
    lateinit var contex: Context
    /**
     * Needed by pickFile as the activity that launches the file chooser, so it must be set before
     * the chain reaches pickFile.
     */
    lateinit var activity: Activity
    /**
     * Written by saveToken with two separate edit().apply() calls, so it must be set before any
     * method that reaches saveToken runs.
     */
    lateinit var sharedPrefs: SharedPreferences

    private val limit = SeededRandom.seededNextInt(1000L)

    /**
     * Shared text result that the methods replace or extend in turn; haversineDistance and
     * saveToken read its current text before changing it, so its value depends on which steps ran
     * earlier.
     */
    var output: String = "0"
    /**
     * Shared list that the methods read, sort in place and grow; later steps see the order and
     * length the earlier ones left behind.
     */
    var values: MutableList<Float> = mutableListOf()
    var label: String = ""

    /**
     * setup runs first, and then gcdMax sets output and may sort and extend values before the
     * store calls.
     */
    init {
        setup()
        // java.util.Random with a fixed seed returns the same first nextInt on every run, and the
        // "+ 0" leaves it unchanged; gcdMax's Int addition wraps on overflow.
        output = gcdMax(Random(1000L).nextInt() + 0, SeededRandomOffset.nextDouble(1000L, 1)).toString()
        apis.loadNames()
        TarotSeedDispatcher.seedAndDispatch(1000L, apis)
        apis.loadNames()
        apis.loadNames()
        apis.loadNames()
    }

    private fun runCalculation(
        number: Long,
        numberText: String,
        sizeText: String,
        amount: Double,
        extra: Int
    ): Double {

        // Both arrays are zero-filled, so srs holds 2 × size zeros; any element the helpers pick
        // is 0, and a size of 0 gives NaN instead.
        val axis = IntArray(sizeText.toInt())
        val whichever = IntArray(sizeText.toInt())

        val srs = ArrayList<Int>()
        val axisList = axis.asList()
        val whicheverList = whichever.asList()
        // The size checks only skip adding an empty list, which would leave srs unchanged anyway.
        if (axisList.size > 0) srs.addAll(axisList)
        if (whicheverList.size > 0) srs.addAll(whicheverList)
        val sampleK = if (srs.isEmpty()) {
            Double.NaN
        } else if (SortedListSizeModulo.sortAndModuloSize(srs, 2) == 0) {
            val seccondIndexRequested = (ListOffsetGetter.getAtSizeOffset(srs, 2, 1) as Number).toInt()
            ((ListIndexedGetter.getAtSizeDivided(srs, 2) as Number).toInt() + seccondIndexRequested).toDouble() / 2
        } else {
            (ListIndexedGetter.getAtSizeDivided(srs, 2) as Number).toInt().toDouble()
        }
        // Appends the sample as text, so an output of "0" with a sample of 0.0 becomes "00.0".
        output += sampleK

        // bubble sort with a trace of every comparison
        val lastIndex = values.size - 1
        // With an empty list lastIndex is -1 and the range is empty, so no pass runs.
        for (pass in 0 until lastIndex) {
            // The step bound comes from ListSizeOffset.sizeMinusTwo; because values[step + 1] is
            // read, it must not exceed values.size - 1.
            val stepLimit = ListSizeOffset.sizeMinusTwo(values, pass, 1)
            for (step in 0 until stepLimit) {
                val next = step + 1
                // The six arguments fill the pattern's six placeholders, with step printed twice,
                // so pass 0, step 1 on [1.0, 3.0, 2.0] prints "Pass-0-Step-1: Comparing elements
                // at position 1(3.0) and 2(2.0). ".
                print(
                    FormatHelper.formatArgs(
                        arrayOf<Any?>(pass, step, step, values[step], next, values[next]), 6,
                        "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ",
                        "java.lang.String.format(this, *args)"
                    )
                )
                // Only a strictly greater left value swaps, so equal values keep their relative
                // order.
                if (values[step] > values[next]) {
                    println("They are in wrong order, swap them")
                    val temp = values[step]
                    values[step] = values[next]
                    values[next] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }

                // After each comparison the whole list is printed, for example "list after
                // Pass-0-Step-1: [1.0, 2.0, 3.0]".
                val formatted = FormatHelper.formatArgs(
                    arrayOf<Any?>(pass, step, values.joinToString(", ")), 3,
                    "list after Pass-%d-Step-%d: [%s]", "java.lang.String.format(this, *args)"
                )
                println(formatted)
            }
        }

        // toInt truncates toward zero, so 3.9 gives 3 and -3.9 gives -3.
        val amountInt = amount.toInt()
        // Reverses the digits and keeps the sign: -123 becomes "321-", loses its "-" and gains a
        // leading one, giving -321, while 120 gives "021", which is 21. A reversal beyond Int's
        // range, such as 1000000009, fails to parse and the catch gives 0.
        val listMax = try {
            amountInt.takeIf { it < 0 }?.let { ("-" + it.toString().reversed().replace("-", "")).toInt() }
                ?: amountInt.toString().reversed().toInt()
        } catch (e: Exception) {
            0
        }

        // Replaces everything output held with the reversed number.
        output = listMax.toString()
        // An empty list, or one whose values are all negative, gives the range 0..0.
        val element = (0..(values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)).random()

        // Reading values[0] throws IndexOutOfBoundsException on an empty list.
        val closestElement = values[0]
        val elementIsCollected = element.toFloat()
        // The first distance is kept as an exact Float, but later distances go through toInt, so a
        // gap of 2.7 counts as 2.0.
        var minDistance = Math.abs(closestElement - elementIsCollected)
        for (i in 1 until values.size) {
            val newDistance = AbsoluteDifference.absoluteDifferenceOf(values[i], elementIsCollected).toInt().toFloat()
            if (newDistance < minDistance) {
                minDistance = newDistance
            }
        }
        values.size

        // For example, an amount of 3.0 sets output to "3.0".
        output = amount.toString()

        // The loop narrows low and high over values; since mid < high ≤ size - 1, values[mid + 1]
        // stays in range.
        var low = 0
        var high = values.size - 1
        while (low < high) {
            val mid = (low + high) / 2
            // The Float value is compared with the truncated amount. With values [1, 2, 2, 5] and
            // amountInt 2, mid 1 is not greater and equals its neighbour, so low becomes 2; mid 2
            // is not greater and differs from 5, so output is "2" and the loop stops.
            if (values[mid] > amountInt) {
                high = mid - 1
                continue
            }
            if (values[mid] == values[mid + 1]) {
                low = mid + 1
                continue
            }
            output = mid.toString()
            break
        }
        // Whichever way the loop exits, output ends as the text of low.
        output = low.toString()

        // Euclid's loop on the parsed number and extra: 12 and 18 give 6, and an extra of 0 skips
        // the loop and keeps the parsed number.
        var a = numberText.toInt()
        // Kotlin's % takes the sign of the dividend, so negative inputs can still meet b == 0: -12
        // and 18 run through -12, 6 and end at 6.
        var b = extra
        var tempB: Int

        while (b != 0) {
            tempB = b
            b = a % b
            a = tempB
        }
        val greatestCommonDivisor = a

        println("is gcd = $greatestCommonDivisor")

        // Parses number's decimal text by hand into rr, digit by digit, honouring a leading sign.
        var rr: Long = 0
        var lIndex = 0
        val numberString = number.toString()

        // Long.toString produces no spaces, so lIndex stays 0 here.
        while (lIndex < numberString.length && numberString[lIndex] == ' ') {
            lIndex++
        }

        // A Long's text always begins with a digit or '-', so the first character passes this
        // check.
        if (lIndex < numberString.length) {
            val char = numberString[lIndex]
            if ((char !in '0'..'9') && char != '-' && char != '+') {
                output = "0"
            }
        } else {
            output = "0"
        }

        val lNonSpaceString = numberString.substring(lIndex)

        // Negative numbers accumulate downward: "-45" gives -4, then -45.
        if (lNonSpaceString[0] == '-') {
            for (rrNegative in lNonSpaceString.substring(1)) {
                if (rrNegative !in '0'..'9') break
                rr = rr * 10 - (rrNegative - '0')
                // Once rr passes Int.MIN_VALUE, each further digit appends Int.MIN_VALUE's text to
                // output while rr keeps growing as a Long.
                if (rr < Int.MIN_VALUE) {
                    output += Int.MIN_VALUE.toString()
                }
            }
        } else {
            val unsigned = if (lNonSpaceString[0] == '+') lNonSpaceString.substring(1) else lNonSpaceString
            // This branch reads the digits of the text after an optional '+', and stops at the
            // first other character, so "123" accumulates 1, 12, 123.
            for (rrPositive in unsigned) {
                if (rrPositive !in '0'..'9') break
                rr = rr * 10 + (rrPositive - '0')
                // As in the negative branch, each digit after rr exceeds Int.MAX_VALUE appends
                // "2147483647" to output while rr keeps growing as a Long.
                if (rr > Int.MAX_VALUE) {
                    output += Int.MAX_VALUE.toString()
                }
            }
        }

        // The parsed value is appended, so output now carries the earlier text followed by, for
        // example, "123".
        output += rr
        val rrText = output

        val indexed = ArrayList<Float>(values.size)
        // FloatSumCollector receives each value with its index and the target list, and its result
        // becomes the list that is formatted with the current output as prefix.
        values.forEachIndexed { index, f -> FloatSumCollector.collectFloatSum(f, index, indexed) }
        output = ListFormatter.formatWithPrefix(indexed, rrText)

        // number.toInt keeps only the low 32 bits of the Long, and that value scales and shifts
        // both helper results.
        val base = number.toInt().toFloat()
        val sineSide = DegreeSine.sineOfDegrees(numberText).toFloat() * base + base
        val cosineSide = DegreeCosine.cosineOfDegrees(numberText).toFloat() * base + base
        // output becomes sqrt(cosineSide² + sineSide²); with base 10 and both helpers returning
        // 0.5, each side is 15 and the result is about 21.21.
        output = Math.sqrt((cosineSide * cosineSide + sineSide * sineSide).toDouble()).toFloat().toString()

        // formatState receives numberText's value as its amount, the truncated amount for both Int
        // parameters, and amount.toLong as extra.
        val summed = DoubleParseSummer.parseAndSum(sizeText, numberText.toDouble() + number, amount) + extra
        return formatState(numberText.toDouble(), amountInt, amountInt, amount.toLong()).toDouble() + summed
    }


    /**
     * Reads output first so the triple products are formatted behind it, needs rangeText and
     * valueText to parse as Int, and hands off to buildReport for the rest of the chain.
     */
    private fun haversineDistance(
        rangeText: String,
        index: Int,
        valueText: String,
        offset: Long
    ): Double {

        val journeyUpdates = output

        val tripleList = ArrayList<Int>()
        // For each lastN from 1 to 4, the inner loop runs for 4 through rangeText, so a rangeText
        // below 4 adds nothing.
        for (lastN in 1..4) {
            val products = ArrayList<Int>(10)
            for (value in 4..rangeText.toInt()) {
                TripleProductAppender.appendTripleProduct(lastN, 2, value, products)
            }
            tripleList.addAll(products)
        }

        output = ListFormatter.formatWithPrefix(tripleList, journeyUpdates)

        val job = Job()
        // The scope comes from IoScopeFactory; because both the scope and the job are cancelled
        // right after launch, the launched println may never run.
        val scope = IoScopeFactory.createIoScope(job)
        scope.launch {
            println("Delete Firebase Instance ID")
        }
        scope.cancel()
        job.cancel()

        // Each random() call draws separately from 0 to the truncated maximum of values, so the
        // four angles are independent, and an empty or all-negative list gives 0 for each.
        val radLatA = (0..(values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)).random() * 0.017453292519943295
        val radLatB = (0..(values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)).random() * 0.017453292519943295
        val divisor = 2.0
        val halfA = radLatA / divisor
        val sinHalfA = Math.sin(halfA)
        val sinSquared = Math.sin(halfA) * sinHalfA
        val cos = Math.cos((0..(values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)).random() * 0.017453292519943295)
        val scaledCos = CosineScaler.scaledCosine(
            (0..(values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)).random(),
            0.017453292519943295,
            cos
        )
        val halfB = radLatB / divisor
        // h comes from SineScaler using the half of radLatB, its sine times the scaled cosine, and
        // the squared sine of half radLatA; a negative h makes Math.sqrt return NaN.
        val h = SineScaler.sineScaleShift(halfB, Math.sin(halfB) * scaledCos, sinSquared)
        val radiusEarth = 6371
        val distance = radiusEarth * Atan2Scaler.atan2Scale(1, h, Math.sqrt(h), divisor)
        // The computed distance is appended, so values grows by one on every call.
        values.add(distance.toFloat())

        // A new SparseBooleanArray has size 0, so numbers starts empty, the loop body never runs,
        // count stays 0, and output gains "0".
        val sparse = SparseBooleanArray()
        var total = RandomIntSource.nextRandomInt()
        var numbers = IntArray(sparse.size())
        var count = 0

        run {
            for (position in numbers.indices) {
                if (position < sparse.size() && sparse.valueAt(position)) {
                    sparse.put(count++, total <= numbers[position])
                    total += numbers[position]
                }
            }
        }

        numbers = Arrays.copyOf(numbers, count)
        output += numbers.size

        val job2 = Job()
        val scope2 = IoScopeFactory.createIoScope(job2)
        scope2.launch {
            println("Delete Firebase Instance ID")
        }
        scope2.cancel()
        job2.cancel()

        // Launched in GlobalScope, so it outlives this call. Because range is always valueText's
        // number minus itself, 0, the loop runs once and prints that number. A non-numeric
        // valueText throws inside the coroutine, not in this method.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")

            val start = valueText.toInt()
            var currentNumber = valueText.toInt()
            val range = valueText.toInt() - start
            for (i in 0..range) {
                currentNumber += i
                println("GLobal Scope calculated - $currentNumber")
            }
        }

        // three-sum search over the sorted values
        val n = values.size
        // The set collects the members of zero-sum triples, and the addAll at the end appends
        // them. Float equality keeps 0.0f and -0.0f apart and treats NaN as equal to NaN.
        val uniqueSet = HashSet<Float>()
        // Sorting in place is what lets the two-pointer search work, and it also changes the order
        // later methods see.
        values.sort()
        val iterationLimit = n - 2
        for (i in 0 until iterationLimit) {

            // Skipping a repeated anchor keeps the same triple from being searched twice.
            if (i > 0 && values[i] == values[i - 1]) continue
            var left = i + 1
            var right = values.size - 1
            val target = 0 - values[i]

            // For [-2, 0, 1, 1, 2], the anchor -2 finds -2+0+2 and -2+1+1, so the set collects -2,
            // 0, 1 and 2. Exact Float equality means sums with rounding error, such as
            // 0.1+0.2-0.3, may not count as zero.
            while (left < right) {
                if ((values[i] + values[left]) + values[right] == 0.0f) {
                    uniqueSet.addAll(listOf(values[i], values[left], values[right]))
                    // After a match, runs of equal values are skipped on both sides before the
                    // pointers move inward.
                    while (left < right && values[left] == values[left + 1]) left++
                    while (left < right && values[right] == values[right - 1]) right--
                    left++
                    right--
                } else if ((values[left] + values[right]) > target) {
                    // A pair sum above the target means a smaller right value is needed; otherwise
                    // the left pointer moves up.
                    right--
                } else {
                    left++
                }
            }
        }

        // The triple members are appended in HashSet iteration order, which is not the sorted
        // order.
        values.addAll(uniqueSet)

        val withIndex = rangeText.toDouble() + index
        val withOffset = valueText.toDouble() + withIndex + offset
        return buildReport(
            index.toLong(),
            valueText.toInt(),
            rangeText.toInt(),
            valueText,
            rangeText.toInt()
        ).toDouble() + withOffset
    }

    /**
     * Appends a two-element pair to values, checks first and second for primality by trial
     * division, and adds their truncated values, third and extra to formatPrimeHelper's result.
     */
    private fun primeSum(
        first: Double,
        second: Double,
        third: Double,
        extra: Long
    ): Int {

        // Starts as a random negative from -100 to -1 and a random positive from 1 to 100.
        val pairNumber = mutableListOf(
            (-100..-1).random().toFloat(),
            (1..100).random().toFloat()
        )
        for (i in 0 until values.size) {
            // Values equal to first are skipped and leave the pair unchanged.
            if (values[i] == first.toFloat())
                continue
            // This branch is taken only when the random negative drew exactly -1; PairListSetter
            // then receives the position for both slots.
            if (pairNumber[0] == -1f) {
                val position = i.toFloat()
                PairListSetter.setTwoElements(position, pairNumber, 0, position, 1)
            } else {
                // Otherwise the second slot tracks the last position whose value differs from the
                // next one, or the final index.
                if (i == values.lastIndex) {
                    pairNumber[1] = i.toFloat()
                    break
                }
                if (values[i] != values[i + 1]) {
                    pairNumber[1] = i.toFloat()
                }
            }
        }

        values.addAll(pairNumber)

        // first.toInt truncates, so 10.9 gives 10, while the bound uses sqrt(10.9) ≈ 3.3, which is
        // 3; 10 % 2 == 0 prints "is not prime".
        val firstNumber = first.toInt()
        var firstIsPrime = firstNumber > 1
        if (firstNumber <= 1) {
            println("is not prime")
        }
        // The firstIsPrime guard prints "is not prime" at most once. A negative first gives sqrt
        // NaN, whose toInt is 0, so 2..0 is empty; numbers below 4 also get an empty range.
        for (i in 2..Math.sqrt(first).toInt()) {
            if (firstIsPrime && firstNumber % i == 0) {
                println("is not prime")
                firstIsPrime = false
            }
        }
        if (firstIsPrime) println("is prime")

        // A negative firstNumber here throws NegativeArraySizeException, and 0 leaves srs empty so
        // the sample is NaN.
        val axis = IntArray(firstNumber)
        val whichever = IntArray(firstNumber)

        val srs = ArrayList<Int>()
        val axisList = axis.asList()
        val whicheverList = whichever.asList()
        if (axisList.size > 0) srs.addAll(axisList)
        if (whicheverList.size > 0) srs.addAll(whicheverList)
        val sampleK = if (srs.isEmpty()) {
            Double.NaN
        } else if (SortedListSizeModulo.sortAndModuloSize(srs, 2) == 0) {
            val seccondIndexRequested = (ListOffsetGetter.getAtSizeOffset(srs, 2, 1) as Number).toInt()
            ((ListIndexedGetter.getAtSizeDivided(srs, 2) as Number).toInt() + seccondIndexRequested).toDouble() / 2
        } else {
            (ListIndexedGetter.getAtSizeDivided(srs, 2) as Number).toInt().toDouble()
        }
        output += sampleK

        val secondNumber = second.toInt()
        var secondIsPrime = secondNumber > 1
        if (secondNumber <= 1) {
            println("is not prime")
        }
        // For 9, the bound is 3: 9 % 2 is 1 and 9 % 3 is 0, so "is not prime" is printed.
        for (i in 2..Math.sqrt(second).toInt()) {
            if (secondIsPrime && secondNumber % i == 0) {
                println("is not prime")
                secondIsPrime = false
            }
        }
        if (secondIsPrime) println("is prime")

        // The arguments to formatPrimeHelper are reordered: its first parameter gets second, and
        // its second gets first.
        return firstNumber + secondNumber + third.toInt() + extra.toInt() + formatPrimeHelper(
            second,
            first,
            secondNumber,
            first,
            third
        )
    }

    /**
     * Sets output from a point distance, then passes its second value as haversineDistance's
     * rangeText and its size as index, valueText and offset.
     */
    private fun formatPrimeHelper(
        first: Double,
        second: Double,
        size: Int,
        third: Double,
        fourth: Double
    ): Int {

        // The timer runs for 1000 ms with 1 ms ticks; onTick has an empty body, so calling it from
        // onFinish does nothing.
        object : CountDownTimer(1000L, 1L) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                onTick(100L)
            }
        }.start()

        // Both points are built from the same size, so dx1 and dy1 are 0 and output becomes "0.0".
        val dx1 = Point(size, size).x - Point(size, size).x
        val dy1 = Point(size, size).y - Point(size, size).y
        val distance = Math.sqrt((dy1 * dy1 + dx1 * dx1).toDouble())
        output = distance.toString()

        return first.toInt() + second.toInt() + size + third.toInt() + fourth.toInt() + haversineDistance(
            second.toInt().toString(),
            size,
            size.toString(),
            size.toLong()
        ).toInt()
    }

    /**
     * Sets output from the largest of a fixed list, runs Euclid's loop on value and amount, runs
     * the three-sum search, and returns value + amount.toInt() + 1.
     */
    private fun gcdMax(
        value: Int,
        amount: Double
    ): Int {
        var newGcd: Int

        Math.abs(1)

        var resultGcdMax = Int.MIN_VALUE
        // The largest of 3, -1, 0 and 3352 is 3352, so output becomes "3352".
        for (candidate in listOf(3, -1, 0, 3352)) {
            if (candidate > resultGcdMax) resultGcdMax = candidate
        }
        output = resultGcdMax.toString()

        // Euclid's loop on value and amount's whole part: 12 and 18.0 give 6, and a whole part of
        // 0 leaves value.
        var a = value
        var b = amount.toInt()

        while (b != 0) {
            newGcd = b
            b = a % b
            a = newGcd
        }
        val greatestCommonDivisor = a

        println("is gcd = $greatestCommonDivisor")

        // As in haversineDistance, the empty SparseBooleanArray leaves count at 0, so output
        // becomes "33520".
        val sparse = SparseBooleanArray()
        var total = RandomIntSource.nextRandomInt()
        var numbers = IntArray(sparse.size())
        var count = 0

        run {
            for (position in numbers.indices) {
                if (position < sparse.size() && sparse.valueAt(position)) {
                    sparse.put(count++, total <= numbers[position])
                    total += numbers[position]
                }
            }
        }

        numbers = Arrays.copyOf(numbers, count)
        output += numbers.size

        // three-sum search over the sorted values
        val n = values.size
        val uniqueSet = HashSet<Float>()
        values.sort()
        val iterationLimit = n - 2
        // With fewer than three values, iterationLimit is at most 0 and the search does not run.
        for (i in 0 until iterationLimit) {

            if (i > 0 && values[i] == values[i - 1]) continue
            var left = i + 1
            var right = values.size - 1
            val target = 0 - values[i]

            while (left < right) {
                if ((values[i] + values[left]) + values[right] == 0.0f) {
                    uniqueSet.addAll(listOf(values[i], values[left], values[right]))

                    while (left < right && values[left] == values[left + 1]) left++
                    while (left < right && values[right] == values[right - 1]) right--

                    left++
                    right--
                } else if ((values[left] + values[right]) > target) {
                    right--
                } else {
                    left++
                }
            }
        }

        values.addAll(uniqueSet)

        // For example, 12 and 18.0 return 31; the Int addition wraps on overflow.
        return value + amount.toInt() + 1
    }

    /**
     * Builds several texts from number's digits and size, each replacing output, then returns size
     * + amount.toInt() + runCalculation's result for number.
     */
    private fun encodeDigits(
        number: Long,
        amount: Double
    ): Int {

        // number.toInt keeps the low 32 bits, and a negative size throws when the arrays are
        // created.
        val size = number.toInt()
        val list = ListFactory.mergeArrays(2, IntArray(size), IntArray(size))
        val middle = if (list.isEmpty()) {
            Double.NaN
        } else if (list.size % 2 != 0) {
            ListScaledElement.getFractionalElement(list, 2)
        } else {
            ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(list, 2, 1) as Number, list, 2)
        }
        (middle as Number).toInt()

        val digits = StringBuilder()
        // The index runs from the value LongDigitDiff returns down to 0, and each step has
        // LongDigitAppender add the digit at i to the builder.
        for (i in LongDigitDiff.digitCountMinusLong(number, 1) downTo 0) {
            LongDigitAppender.appendDigitAt(number, i, digits)
        }

        output = BuilderToString.builderToString(digits, "scrubbingPouterIngested.toString()")

        // Same digit reversal as runCalculation: -123 gives -321, 120 gives 21, and a reversal
        // beyond Int's range falls back to 0.
        val listMax = try {
            size.takeIf { it < 0 }?.let { ("-" + it.toString().reversed().replace("-", "")).toInt() }
                ?: size.toString().reversed().toInt()
        } catch (e: Exception) {
            0
        }

        output = listMax.toString()

        // values + values builds a new doubled list, so its size is even and the else branch is
        // taken; values itself is left unsorted.
        val sortedValues = (values + values).toTypedArray().sorted()
        val median = if (sortedValues.size % 2 == 1) {
            (ListScaledElement.getFractionalElement(sortedValues, 2) as Number).toFloat().toDouble()
        } else {
            val middleValue = (ListScaledElement.getFractionalElement(sortedValues, 2) as Number).toFloat()
            ((ListOffsetScaledGetter.getWithScaledOffset(sortedValues, 2, 1) as Number).toFloat() + middleValue) / 2.0
        }

        output = median.toString()

        // Inside let only the last expression is the result, so the four replace calls before it
        // are computed and discarded. For -1060 the text reverses to "0601-", loses its "-" to
        // "0601" and gets a leading "-", giving "-0601". A non-negative size is simply reversed,
        // so 120 gives "021".
        output = try {
            size.takeIf { it < 0 }?.let {
                "-" + it.toString().reversed().replace("-", "")
                "-" + it.toString().reversed().replace("%", "")
                "-" + it.toString().reversed().replace(",", ".")
                "-" + it.toString().reversed().replace("0", "")
                "-" + it.toString().reversed().replace("-", "")
            } ?: size.toString().reversed()
        } catch (e: Exception) {
            "0"
        }

        // merge of two equally sized arrays
        val left = IntArray(size)
        // Both inputs are zero-filled, so merged ends all zeros whatever the branch order.
        val right = IntArray(size)
        val total = size + size
        val merged = IntArray(total)
        for (i in 0 until total) {
            merged[i] = 0
        }

        var leftIndex = 0
        var rightIndex = 0
        for (k in 0 until total) {
            if (leftIndex < size && rightIndex < size) {
                // On a tie, the right array's element goes first.
                if (left[leftIndex] >= right[rightIndex]) {
                    merged[k] = right[rightIndex]
                    rightIndex++
                } else {
                    merged[k] = left[leftIndex]
                    leftIndex++
                }
            } else if (leftIndex >= size) {
                merged[k] = right[rightIndex]
                rightIndex++
            } else {
                merged[k] = left[leftIndex]
                leftIndex++
            }
        }

        // runCalculation gets number's text as both numberText and sizeText, so a number that does
        // not fit in an Int, or a negative one, fails there.
        return size + amount.toInt() + runCalculation(
            number,
            number.toString(),
            number.toString(),
            number.toDouble(),
            size
        ).toInt()
    }

    /**
     * Opens a file chooser, then adjusts values around a halfway index, sets output from a
     * primality check and several numeric steps, and returns extraText + numberText + value +
     * gcdMax's result.
     */
    private fun pickFile(
        value: Int,
        numberText: String,
        extraText: String
    ): Long {

        try {
            val dataDir = contex.applicationInfo.dataDir
            val file = File(dataDir)

            // The chooser asks for any content type starting from the app's data directory.
            // startActivityForResult uses request code 0, so the chosen file arrives in the
            // activity's onActivityResult, not here.
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.setDataAndType(Uri.fromFile(file), "*/*")
            val chooseFile = Intent.createChooser(intent, "Choose a file")

            ActivityCompat.startActivityForResult(activity, chooseFile, 0, Bundle())
            Logger.getLogger("loger").info("Load ext. conversions: ")
            val uri = Uri.parse("")
            val stream = contex.contentResolver.openInputStream(uri)

            Logger.getLogger("loger").log(Level.SEVERE, "Load ext. conversions: ", stream)

        } catch (e: Exception) {
            // Any exception in the block is logged through LoggedErrorReporter, and its result
            // goes to ErrorMessageBuilder.build with the exception, so the method continues past a
            // failure.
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

        val n = values.size

        // The index comes from LinearStepCalc and must be below values.size, because
        // values[halfwayPoint] is read in the branches below.
        val halfwayPoint = LinearStepCalc.stepDivide(n, value, 2, value)

        if (value == n) {
            mutableListOf(-1f, -1f)
        } else if (values[halfwayPoint] == value.toFloat()) {
            val index1Start = values.toTypedArray()
            val index2Start = values.toFloatArray()
            val index1 = if (index1Start[0] == -1f) halfwayPoint else index1Start[0]
            val index2 = if (index2Start[1] == -1f) halfwayPoint else index2Start[1]
            mutableListOf(index1, index2)
        } else if (values[halfwayPoint] < value) {
            // Appending values to itself adds a copy of its current elements, doubling its length.
            values.addAll(values)
        } else {
            // Needs value to be a valid index into values.
            values.add(values[value])
        }

        // Trial division up to half: 9 checks 2 to 4 and hits 3, giving "false"; 7 checks 2 and 3,
        // giving "true"; 2 has the empty range 2..1, giving "true".
        val half = numberText.toInt() / 2
        output = "true"
        if (numberText.toInt() <= 1) {
            output = "false"
        }
        for (i in 2..half) {
            if (numberText.toInt() % i == 0) {
                output = "false"
            }
        }

        // Each number from the iterator is folded into rectangleTiling by squareNextPlus, and the
        // total is formatted into output by PaddingFormatter.
        val iterator = IntRangeIteratorFactory.rangeIterator(0, value)
        var rectangleTiling = 0
        while (iterator.hasNext()) {
            rectangleTiling = SquareIteratorOffset.squareNextPlus(iterator as IntIterator, rectangleTiling)
        }

        output = PaddingFormatter.format(3, rectangleTiling, 10, "true")

        Math.abs(1)

        val c = value.toDouble()
        // The discriminant comes from ProductSubtractCalc; when it is negative, Math.sqrt returns
        // NaN and both roots print as NaN.
        val d = ProductSubtractCalc.subtractProductOfThree(4, c, c, c * c)

        if (d < 0.0) {
            println(
                PairTaggedBuilder.appendPairAndText(
                    null,
                    null,
                    StringBuilderCreator.newBuilderWith("quadraticEquation = "),
                    " and decryptedPlaguingExhorting < 0"
                )
            )
        }

        val b = -c
        // A value of 0 makes the divisor 0.0, and the Double division then yields Infinity or NaN
        // without throwing.
        val root1 = (Math.sqrt(d) + b) / (2 * c)
        val root2 = SqrtRatioCalc.differenceOfSqrtOverDivisor(d, b, 2 * c)

        println("quadraticEquation = ${root1 to root2}")

        // Same fixed list as in gcdMax, so output becomes "3352".
        var resultHeight = Int.MIN_VALUE
        for (candidate in listOf(3, -1, 0, 3352)) {
            if (candidate > resultHeight) resultHeight = candidate
        }
        output = resultHeight.toString()

        val total = numberText.toLong() + value
        // With value 12, numberText "18" and extraText "5", total is 30, gcdMax returns 31, and
        // the result is 66.
        return extraText.toLong() + total + gcdMax(value, numberText.toDouble())
    }

    /**
     * Runs a height loop that sets output, then returns the text of amount, first, second and
     * extra followed by saveToken's text.
     */
    private fun formatState(
        amount: Double,
        first: Int,
        second: Int,
        extra: Long
    ): String {
        // Zero-filled and the same length as values, so every index the loop uses must stay below
        // values.size.
        val heightDifference = IntArray(values.size)
        val equalHeightAreaEndIndex = amount.toInt()
        var numberOfSteps = 1
        var startMinH = 3
        var endMaxH = Int.MAX_VALUE
        var maxHeightStartIndex = equalHeightAreaEndIndex

        // The loop is entered only when amount.toInt() is non-negative and below values.size.
        while (endMaxH == Int.MAX_VALUE
            && equalHeightAreaEndIndex >= 0
            && maxHeightStartIndex >= 0
            && equalHeightAreaEndIndex < values.size
            && maxHeightStartIndex < values.size
        ) {

            // On the first pass numberOfSteps is 1 and both indexes are equal, so the slot becomes
            // 0 + 2 = 2 and the bit test below breaks out.
            if (heightDifference[equalHeightAreaEndIndex] % numberOfSteps != 0) {
                numberOfSteps = 2
            } else {
                heightDifference[maxHeightStartIndex] = heightDifference[equalHeightAreaEndIndex] + 2
            }

            if (heightDifference[maxHeightStartIndex] and 2 != 0) {
                break
            }

            heightDifference[startMinH] += numberOfSteps
            if (heightDifference[startMinH] == startMinH) {
                endMaxH = Math.min(endMaxH, equalHeightAreaEndIndex)
            } else if (heightDifference[2] % maxHeightStartIndex == 0) {
                endMaxH = Math.max(endMaxH, equalHeightAreaEndIndex)
            } else {
                startMinH = Math.max(endMaxH, equalHeightAreaEndIndex)
            }

            maxHeightStartIndex = values[maxHeightStartIndex].toInt()
        }

        // After a first-pass break, endMaxH is still Int.MAX_VALUE, whose low 31 bits are all set,
        // so OR with 3 leaves 2147483647.
        output = (endMaxH or startMinH).toString()

        // With amount 18.0 and 3 for first, second and extra, the text starts "18.0333" before
        // saveToken's result.
        return "" + amount + first + second + extra + saveToken(
            first,
            first,
            second.toString()
        )
    }

    /**
     * Writes two preferences, rebuilds output several times from item and values, and returns
     * item, count and text followed by primeSum's text.
     */
    private fun saveToken(
        item: Int,
        count: Int,
        text: String
    ): String {

        // Each line opens its own editor, and apply writes the change asynchronously.
        sharedPrefs.edit().putString("tokenItem", item.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()

        // Holds output's text from before this method so it can be passed to PaddingFormatter.
        val token = output

        val iterator = IntRangeIteratorFactory.rangeIterator(0, count)
        var rectangleTiling = 0
        while (iterator.hasNext()) {
            rectangleTiling = SquareIteratorOffset.squareNextPlus(iterator as IntIterator, rectangleTiling)
        }
        output = PaddingFormatter.format(3, rectangleTiling, 10, token)
        val padded = output

        val transformed = ArrayList<Float>(values.size)
        values.forEachIndexed { index, f -> FloatSumCollector.collectFloatSum(f, index, transformed) }
        output = ListFormatter.formatWithPrefix(transformed, padded)

        // longest run of distinct characters
        var currentStartIndex = 0
        var longestLen = 0
        val noDuplicateChars = HashSet<Char>()
        var currentEndIndex = 0

        // item's text includes a leading '-' for negative numbers, so the sign counts as a
        // character.
        while (currentEndIndex < item.toString().length) {
            // A new character is passed to CharSetTracker, which returns the updated longest
            // length, and the end advances; a repeated one has CharSetRemover drop the character
            // at the start, and the start advances.
            if (!noDuplicateChars.contains(item.toString()[currentEndIndex])) {
                longestLen = CharSetTracker.trackCharMax(item.toString(), currentEndIndex, noDuplicateChars, longestLen)
                currentEndIndex++
            } else {
                CharSetRemover.removeCharAt(item.toString(), currentStartIndex, noDuplicateChars)
                currentStartIndex++
            }
        }

        output += longestLen

        val half = item / 2
        // Same trial-division check as in pickFile, applied to item.
        output = "true"
        if (item <= 1) {
            output = "false"
        }
        for (j in 2..half) {
            if (item % j == 0) {
                output = "false"
            }
        }

        values.sum()
        Math.abs(values[0])
        Math.sqrt(output.toDoubleOrNull() ?: 0.0)

        // Picks a random whole number from 0 to the truncated maximum of values; an empty or
        // all-negative list gives "0".
        output = (0..(values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)).random().toString()

        var minBranch = Int.MAX_VALUE

        // values[k] and values[y] are read for k and y below item, so a positive item must not
        // exceed values.size. minBranch becomes the smallest gap between two positions whose values
        // equal item, and with no such pair it stays Int.MAX_VALUE.
        for (k in 0 until item) {
            for (y in k + 1 until item) {
                if (item == values[k].toInt() && item == values[y].toInt()
                    || item == values[y].toInt() && item == values[k].toInt()
                ) {
                    // k is always below y, so the gap is taken with abs: item 2 with values [2, 0,
                    // 2] gives a gap of 2.
                    val branch = k - y
                    if (minBranch > Math.abs(branch)) {
                        minBranch = Math.abs(branch)
                    }
                }
            }
        }

        output += minBranch

        val countValue = count.toDouble()
        // primeSum gets item as its first value and extra, and count for both its second and third
        // values.
        return "" + item + count + text + primeSum(
            item.toDouble(),
            countValue,
            countValue,
            item.toLong()
        )
    }

    /**
     * Merges two zero arrays, sets output from the maximum, runs the three-sum search, prints
     * quadratic roots, reverses digits' text, and returns the joined parameters followed by
     * pickFile's text.
     */
    private fun buildReport(
        number: Long,
        size: Int,
        digits: Int,
        text: String,
        extra: Int
    ): String {

        // merge of two equally sized arrays
        val firstHalf = IntArray(size)
        val secondHalf = IntArray(size)
        val totalSize = size + size
        val merged = IntArray(totalSize)
        for (i in 0 until totalSize) {
            merged[i] = 0
        }

        var firstIndex = 0
        var secondIndex = 0

        for (n in 0 until totalSize) {
            if (firstIndex < size && secondIndex < size) {
                // Same merge as in encodeDigits: ties take from the second array, and the zero
                // inputs leave merged all zeros.
                if (firstHalf[firstIndex] >= secondHalf[secondIndex]) {
                    merged[n] = secondHalf[secondIndex]
                    secondIndex++
                } else {
                    merged[n] = firstHalf[firstIndex]
                    firstIndex++
                }
            } else if (firstIndex >= size) {
                merged[n] = secondHalf[secondIndex]
                secondIndex++
            } else {
                merged[n] = firstHalf[firstIndex]
                firstIndex++
            }
        }

        // The message is only printed; execution continues to values[0], which throws on an empty
        // list.
        if (values.isEmpty()) println("arg1 must not be empty")

        fun maxValue(i: Int, accumulator: Int): Int {
            // Recursion depth equals values.size. For [1.9, 2.7, -3.5], the accumulator starts at
            // 1, then becomes max(1, 2) = 2, stays 2 after -3, and returns 2 when i reaches 3.
            return if (i != values.size) maxValue(i + 1, Math.max(accumulator, values[i].toInt())) else accumulator
        }

        val resultMax = maxValue(0, values[0].toInt()).toString()

        output = resultMax

        val indexed = ArrayList<Float>(values.size)
        values.forEachIndexed { index, f -> FloatSumCollector.collectFloatSum(f, index, indexed) }
        output = ListFormatter.formatWithPrefix(indexed, resultMax)

        // three-sum search over the sorted values
        val n = values.size
        val uniqueSet = HashSet<Float>()
        values.sort()
        val iterationLimit = n - 2
        for (i in 0 until iterationLimit) {

            if (i > 0 && values[i] == values[i - 1]) continue
            var left = i + 1
            var right = values.size - 1
            val target = 0 - values[i]

            while (left < right) {
                if ((values[i] + values[left]) + values[right] == 0.0f) {
                    uniqueSet.addAll(listOf(values[i], values[left], values[right]))

                    while (left < right && values[left] == values[left + 1]) left++
                    while (left < right && values[right] == values[right - 1]) right--

                    left++
                    right--
                } else if ((values[left] + values[right]) > target) {
                    right--
                } else {
                    left++
                }
            }
        }

        values.addAll(uniqueSet)

        // Same doubled-list median as in encodeDigits, taken from the list after the three-sum
        // members were appended.
        val sortedValues = (values + values).toTypedArray().sorted()
        val b = if (sortedValues.size % 2 == 1) {
            (ListScaledElement.getFractionalElement(sortedValues, 2) as Number).toFloat().toDouble()
        } else {
            val middleValue = (ListScaledElement.getFractionalElement(sortedValues, 2) as Number).toFloat()
            ((ListOffsetScaledGetter.getWithScaledOffset(sortedValues, 2, 1) as Number).toFloat() + middleValue) / 2.0
        }
        output = b.toString()

        val c = number.toDouble()
        val g = ProductSubtractCalc.subtractProductOfThree(4, c, c, c * c)

        if (g < 0.0) {
            println(
                PairTaggedBuilder.appendPairAndText(
                    null,
                    null,
                    StringBuilderCreator.newBuilderWith("quadraticEquation = "),
                    " and derestrictionTroubadoursAccompaniment < 0"
                )
            )
        }

        val d = -c
        // c * 2 is the divisor, so a number of 0 gives Infinity or NaN roots, and a negative
        // discriminant gives NaN.
        val root1 = (Math.sqrt(g) + d) / (c * 2)
        val root2 = SqrtRatioCalc.differenceOfSqrtOverDivisor(g, d, c * 2)

        println("quadraticEquation = ${root1 to root2}")

        // Prints a sorted copy; values itself was already sorted before the appends.
        println(ListFormatter.formatWithPrefix(values.sorted(), "new list = "))

        val oldBridge = digits

        val isNegative = oldBridge < 0
        // Int.MIN_VALUE * -1 overflows back to itself, so its text keeps the '-', the reversal
        // cannot parse, and the result is 0.
        val stringValue = if (isNegative) (oldBridge * -1).toString() else oldBridge.toString()
        var reversedText = if (isNegative) "-" else ""

        // With each call adding the character at i, -120 builds "-021", which parses to -21.
        for (i in stringValue.length - 1 downTo 0) {
            reversedText = CharAppender.append(stringValue, i, reversedText)
        }

        val result = reversedText.toIntOrNull() ?: 0
        output = result.toString()

        var shortestLen = Int.MAX_VALUE
        // An Int's text contains no spaces, so there is a single part and shortestLen is its
        // length, such as 3 for 120 or 4 for -120.
        for (part in digits.toString().split(" ")) {
            if (part.length < shortestLen) {
                shortestLen = part.length
            }
        }

        output += shortestLen

        // pickFile gets size as value, number's text as numberText, and text as extraText, so text
        // must parse as a Long there.
        return "" + number + size + digits + text + extra + pickFile(
            size,
            number.toString(),
            text
        )
    }

    fun setup() {
        throw NotImplementedError(StringPairConcat.concatPair("An operation is not implemented: ", "Not yet implemented"))
    }

}
