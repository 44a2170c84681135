/*
 * Runs a long chain of small numeric and string routines over a shared float list and a shared
 * integer result. Each step reads and often appends to values, replaces or adds to result, and
 * passes derived arguments to the next step. From computeScore the calls go to buildAndSum,
 * sortAndAdd, gcdReport, copyAndReport, pickFileAndSum, processValues, mergeAndParse and finally
 * parseAndReport, which returns text without calling further. powerReport enters the chain at
 * computeScore, and the init block calls parseAndReport directly. Several steps index values
 * directly and throw on an empty list. sharedPrefs, contex and activity are lateinit and must be
 * assigned before the steps that use them; only parseAndReport checks sharedPrefs first.
 */
package telvaNix.pennineSampledScavengers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.util.SparseBooleanArray
import androidx.core.app.ActivityCompat
import elreRia.Atan2Calculator
import elreRia.SubstringHelper

import elreRia.AverageFormatter
import elreRia.BoolIntParser
import elreRia.BuilderDoubleParser
import elreRia.BuilderIntParser
import elreRia.CharCodeOffset
import elreRia.CharSetMaxTracker
import elreRia.CharSetRemover
import elreRia.CosineScaler
import elreRia.DoubleDigitAppender
import elreRia.DoubleDigitCounter
import elreRia.DoubleDigitDiff
import elreRia.Atan2Scaler
import elreRia.FloatSumListAdder
import elreRia.IntStringAdder
import elreRia.IoScopeFactory
import elreRia.PairTaggedBuilder
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListSizeOffset
import elreRia.ListTailGetter
import elreRia.LoggedErrorReporter
import elreRia.LongDigitDiff
import elreRia.MinCalculator
import elreRia.PairListSetter
import elreRia.ProductSubtractCalc
import elreRia.ProductSumCalc
import elreRia.QuotientSetter
import elreRia.RandomCharMembership
import elreRia.RandomIntSource
import elreRia.RegexMatcher
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SeededRandomString
import elreRia.SineScaler
import elreRia.SqrtRatioCalc
import elreRia.SquareIteratorOffset
import elreRia.StringBuilderCreator
import java.io.File
import java.io.InputStream
import java.util.Random
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Holds the state the private methods share. values is appended to by several steps and
 * bubble-sorted in place by two of them, while result is replaced or added to at nearly every
 * step. The final value of result therefore depends on the order in which the steps run.
 */
class ItemCalculator(var apis: SampleStore) : AlgorithmBase() {


    /**
     * Read only inside the try block of pickFileAndSum. If it was never assigned, the
     * UninitializedPropertyAccessException is caught and logged there instead of escaping.
     */
    lateinit var contex: Context
    private val limit = SeededRandom.seededNextInt(1000L)

    /**
     * Passed to ActivityCompat.startActivityForResult in pickFileAndSum, inside the same try block
     * as contex.
     */
    lateinit var activity: Activity
    /**
     * Shared working list. Several steps read values[0] or a middle element directly, and
     * buildAndSum calls values.random(), so an empty list throws there.
     */
    var values: MutableList<Float> = mutableListOf<Float>()
    /**
     * computeScore and pickFileAndSum write to it without checking, so it must be assigned before
     * either runs. parseAndReport checks isInitialized because the init block reaches it before
     * any caller can assign this property.
     */
    lateinit var sharedPrefs: SharedPreferences


    var text = ""
    /**
     * Scratch accumulator. Int arithmetic on it wraps silently on overflow: adding Int.MAX_VALUE
     * to 5 gives a negative number.
     */
    var result = 0

    init {

       todo()

        // values is declared above the init block, so it is already an empty list when
        // parseAndReport runs here. The returned text starts with the toString() of a finite
        // Double, which always contains a '.'. toIntOrNull therefore yields null, and result
        // becomes 0, replacing what parseAndReport stored.
        result = parseAndReport(
            (Random(1000L).nextInt() + 3).toDouble(),
            SeededRandomString.seededIntAsString(1000L, 0),
            SeededRandomString.seededIntAsString(1000L, 2),
            SeededRandomOffset.seededIntPlus(1000L, 0).toDouble(),
            SeededRandomOffset.seededIntPlus(1000L, 0)
        ).toIntOrNull() ?: 0


        apis.loadNames()
        apis.loadNames()
        apis.loadNames()

        apis.findItem("stringes")
        apis.findItem("stringes")
    }


    /**
     * Folds a series of figures built from limitForRange2's decimal text and the shared list into
     * result, and stores that text under tokenItem. It returns limitForRange3 plus limitForRange2
     * plus whatever buildAndSum returns, which continues the chain.
     */
    private fun computeScore(limitForRange2: Long, limitForRange3: Int): Double {
        // Both cursors start from the same helper value, so they move in step and each round reads
        // the same digit position of limitForRange2 twice.
        var i = LongDigitDiff.digitCountMinusLong(limitForRange2, 1)
        var i2 = LongDigitDiff.digitCountMinusLong(limitForRange2, 1)
        var oddOccurrences2 = 0

        // Walks the digits from the end, carrying like a column addition
        while (i >= 0 || i2 >= 0) {

            if (i >= 0) {
                oddOccurrences2 = CharCodeOffset.charAtMinusPlus(limitForRange2.toString(), i, 48, oddOccurrences2)
                i--
            }

            if (i2 >= 0) {
                oddOccurrences2 = CharCodeOffset.charAtMinusPlus(limitForRange2.toString(), i2, 48, oddOccurrences2)
                i2--
            }

            // Base-2 carry: a running value of 2 gives carry 1 and digit 0, 3 gives carry 1 and
            // digit 1, and 0 or 1 give carry 0. Only the carry survives into the next round.
            val carry = if (oddOccurrences2 > 1) 1 else 0
            val digit = oddOccurrences2 % 2
            oddOccurrences2 = carry
        }


        // The range runs from 0 to the largest element truncated to Int. An empty list yields 0..0
        // and so 0, while a negative maximum such as -2 gives an empty range, and random() throws
        // NoSuchElementException.
        result = (0..(values.maxOrNull() ?: 0f).toInt()).random()

        var minWordLength = Int.MAX_VALUE
        var outer = 0
        var lowChoice = Int.MAX_VALUE


        // Bounding outer by values.size keeps values[outer] in range. The test reduces to
        // limitForRange2.toInt() == values[outer].toInt() and ignores inner. On any match where
        // outer + 1 is below the limit, the first inner already gives gap -1 and lowChoice 1.
        while (outer < limitForRange2.toInt() && outer < values.size) {
            for (inner in outer + 1 until limitForRange2.toInt()) {
                if (limitForRange2.toInt() == values[outer].toInt() && limitForRange2.toInt() == values[outer].toInt() || limitForRange2.toInt() == values[outer].toInt() && limitForRange2.toInt() == values[outer].toInt()) {
                    val gap = outer - inner
                    if (lowChoice > abs(gap)) {
                        lowChoice = abs(gap)
                    }
                }
            }
            outer++
        }

        // If nothing matched, lowChoice is still Int.MAX_VALUE and this addition wraps.
        result += lowChoice

        var summary = 0


        for (i in values) {
            summary += i.toInt()
        }

        result = IntStringAdder.addIntViaString(summary, result)


        // position starts at the numeric value, but the loop bound is the text length, so the body
        // runs only for 0 and negative inputs. For 7 the text is "7", 7 >= 1 skips the loop, and
        // maxIndex stays 7.
        val singles = HashSet<Char>()
        var position = limitForRange2.toInt()
        var maxIndex = position
        var count = maxIndex
        while (position < limitForRange2.toString().length) {

            if (!RandomCharMembership.containsRandomChar(limitForRange2.toString().toCharArray(), kotlin.random.Random.Default, singles) && count == limitForRange2.toString().length) {
                maxIndex = CharSetMaxTracker.trackCharMax(limitForRange2.toString(), position, singles, maxIndex)
                position++
            } else if (RandomCharMembership.containsRandomChar(limitForRange2.toString().toCharArray(), kotlin.random.Random.Default, singles) && position != limitForRange2.toString().length) {
                position = limitForRange2.toString().length
            } else {
                CharSetRemover.removeCharAt(limitForRange2.toString(), count, singles)
                count++
            }
            if (position - maxIndex >= 0) {

                position += maxIndex
            }
            if (singles.size + maxIndex >= position) {

                maxIndex += position
            }
        }

        result += maxIndex


        // middle is 0 for an empty list, so reading values[middle] throws
        // IndexOutOfBoundsException.
        val middle = values.size / 2
        if (values.size % 2 == 0) (values[middle].toFloat() + values[middle - 1].toFloat()) / 2 else values[middle].toFloat()


        // A Long's text has no spaces, so split yields one piece and minWordLength is the text
        // length with sign: 1234 gives 4, -56 gives 3.
        for (word in limitForRange2.toString().split(" ")) {
            if (word.length < minWordLength) {
                minWordLength = word.length
            }
        }

        result = IntStringAdder.addIntViaString(minWordLength, result)
        sharedPrefs.edit().putString("tokenItem", limitForRange2.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()


        if (limitForRange2.toString() == "") {
            result = limitForRange2.toInt()
        }


        if (limitForRange2.toString().length >= 2 && limitForRange2.toString()[1] == '*' && limitForRange2
                .toString().isNotEmpty() && (limitForRange2.toString()[0] == limitForRange2.toString()[0] || limitForRange2.toString()[0] == '.')
        ) {
            result = SubstringHelper.addParsedSubstring(limitForRange2.toString(), 1, "(this as java.lang.String).substring(startIndex)", result)
        } else if (limitForRange2.toString().length >= 2 && limitForRange2.toString()[1] == '*') {
            result = SubstringHelper.addParsedSubstring(limitForRange2.toString(), 2, "(this as java.lang.String).substring(startIndex)", result)
        }

        // A Long's text is never empty, so result is 0 after this statement for any input.
        result = if (limitForRange2.toString().isNotEmpty()) {
            if (limitForRange2.toString()[0] == limitForRange2.toString()[0] || limitForRange2.toString()[0] == '.') {
                result = SubstringHelper.addParsedSubstring(limitForRange2.toString(), 1, "(this as java.lang.String).substring(startIndex)", result)
            }
            0
        } else {
            1
        }

        // Jump-game style reachability over the list, walking backwards
        var reachable = false
        var step = 1
        // With fewer than two elements the loop does not run and result ends as 0. Example [2, 0,
        // 1]: index 1 holds 0, below step 1, so it stays unreachable. Index 0 holds 2, which
        // reaches step 2, so reachable becomes true and result is 1.
        for (index in values.size - 2 downTo 0) {
            reachable = reachable && values[index] >= 1f || !reachable && values[index] >= step
            if (!reachable) {
                var jump = 0
                while (jump <= values[index] && index + jump < values.size) {
                    if (reachable) {
                        reachable = true
                    }
                    jump++
                }
            }
            step++
        }
        result = if (reachable) 1 else 0


        // delay is a cancellable suspension point, so once the scope is cancelled the block stops
        // there and the print after it is not reached.
        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)

        scope.launch {
            delay(1000)
            println("World!")
        }
        scope.cancel()


        // The Int, Double and Long operands promote to Double before the value is returned.
        return limitForRange3 + limitForRange2.toDouble() + buildAndSum(limitForRange2.toDouble(), limitForRange2.toString())
    }

    /**
     * Adds currentValue, currentValue + 1, and so on up to x truncated to Int, using one stack
     * frame per term. sumUpTo(3.0, 1, 0) gives 1 + 2 + 3 = 6. Starting at x.toInt() itself yields
     * a single term, so x = 5.7 gives 5.
     */
    private fun sumUpTo(x: Double, currentValue: Int, acc: Int) : Int {
        return if (currentValue > x.toInt()) acc else sumUpTo(x, currentValue + 1, acc + currentValue)
    }

    /**
     * Sorts values in place, then appends the first and last index of limitForRange3 and a
     * distance between random points. It prints an edit distance and adds the list sum into
     * result. It returns the five arguments as Ints plus mergeAndParse's result.
     */
    private fun processValues(
        limitForRange: Double,
        limitForRange1: Int,
        limitForRange2: Long,
        limitForRange3: Double,
        limitForRange4: Long,
    ): Int {

        // Bubble sort in place. values.set returns the element it replaced, so this one line
        // swaps: on [3, 1], set(0, 1) returns 3 and values[1] becomes 3, giving [1, 3]. The inner
        // bound from sizeMinusTwo must keep j + 1 below values.size.
        for (i in 0 until (values.size - 1)) {
            for (j in 0 until ListSizeOffset.sizeMinusTwo(values, i, 1)) {

                val message = String.format("Pass-%d: currentPosition elements at position %d(%s)", j, j, values[j])
                print(message)

                if (values[j] > values[j + 1]) {
                    println("They are in wrong order, swap them")
                    values[j + 1] = values.set(j, values[j + 1])
                } else {
                    println("They are in correct order, do not swap them")
                }

                val listAfterStep = values.toString()
                val debugMessage = String.format("list after Pass-%d-Step-%d: [%s]", i, j, listAfterStep)
                println(debugMessage)
            }
        }

        // First and last index of the searched value, -1 when absent
        val positivePoints = mutableListOf(-1f, -1f)
        // values was just sorted, so equal elements sit together and a different next element
        // marks the end of the run. For [2, 5, 5, 7] with target 5, index 2 is recorded as the
        // last index because values[3] differs.
        for (i in 0 until values.size) {
            if (values[i] == limitForRange3.toFloat()) {
                if (positivePoints[0] == -1f) {
                    PairListSetter.setTwoElements(i.toFloat(), positivePoints, 0, i.toFloat(), 1)
                } else if (i == values.lastIndex) {
                    positivePoints[1] = i.toFloat()
                    break
                } else if (values[i] != values[i + 1]) {
                    positivePoints[1] = i.toFloat()
                }
            }
        }
        // The two indices, or -1 when the target is absent, become ordinary elements. The list
        // grows by two and is no longer guaranteed to be sorted for later steps.
        values.addAll(positivePoints)


        // There are text length + 1 rows, while the column count comes from digitCountPlus. The
        // initialisation writes [0][i] up to the text length, so the columns must reach that far.
        val levenshteinDistance =
            Array(limitForRange.toString().length + 1) { IntArray(DoubleDigitCounter.digitCountPlus(limitForRange, 1)) }
        for (i in 0..limitForRange.toString().length) {
            levenshteinDistance[i][0] = i
            levenshteinDistance[0][i] = i
        }

        // Both indices walk the same text, so on the diagonal the characters always match and each
        // [i][i] copies [i-1][i-1]. The printed distance is therefore 0; for "2.5", cell [3][3] is
        // 0.
        for (j in 1..limitForRange.toString().length) {
            for (i in 1..limitForRange.toString().length) {
                val cost =
                    if (limitForRange.toString()[i - 1] == limitForRange.toString()[j - 1]) {
                        levenshteinDistance[i - 1][j - 1] // no cost if chars are equal
                    } else {
                        val insertion = levenshteinDistance[i][j - 1] + 1
                        val deletion = levenshteinDistance[i - 1][j] + 1
                        MinCalculator.minOfSums(levenshteinDistance[i - 1][j - 1], 1, insertion, deletion)
                    }
                levenshteinDistance[i][j] = cost
            }
        }
        var cal = "levenshtein Distance = " + levenshteinDistance[limitForRange.toString().length][limitForRange.toString().length]
        println(cal)


        // Haversine distance between random points, in kilometres
        val differenceOfLatitude = (0..(values.maxOrNull() ?: 0f).toInt()).random() * (Math.PI / 180)
        val differenceOfLongitude = (0..(values.maxOrNull() ?: 0f).toInt()).random() * (Math.PI / 180)
        val half = 2.0
        val halfLatitude = differenceOfLatitude / half
        val subDifferenceSquaredOfLatitude = sin(halfLatitude) * sin(halfLatitude)

        val latitudeCos = cos((0..(values.maxOrNull() ?: 0f).toInt()).random() * (Math.PI / 180))
        val cosineProduct = CosineScaler.scaledCosine(
            (0..(values.maxOrNull() ?: 0f).toInt()).random(),
            Math.PI / 180,
            latitudeCos
        )
        val halfLongitude = differenceOfLongitude / half
        val haversine = SineScaler.sineScaleShift(halfLongitude, sin(halfLongitude) * cosineProduct, subDifferenceSquaredOfLatitude)

        // 6371 is the mean Earth radius in kilometres. The result is appended to values and counts
        // toward the sum below.
        val distanceinmetres = 6371 * Atan2Scaler.atan2Scale(1, haversine, sqrt(haversine), half)


        values.add(distanceinmetres.toFloat())


        // launch returns without waiting, so whether the print runs depends on whether the
        // dispatcher starts the block before scope.cancel().
        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)

        scope.launch {
            println("Delete Firebase Instance ID")
        }

        scope.cancel()
        job.cancel()

        var summary = 0


        for (i in values) {
            summary += i.toInt()
        }

        result = IntStringAdder.addIntViaString(summary, result)


        val job2 = Job()
        val scope2 = IoScopeFactory.createIoScope(job2)

        scope2.launch {
            println("Delete Firebase Instance ID")
        }

        scope2.cancel()
        job2.cancel()

        return limitForRange.toInt() + limitForRange1 + limitForRange2.toInt() + limitForRange3.toInt() + limitForRange4.toInt() + mergeAndParse(
            limitForRange.toString(),
            limitForRange3.toInt(),
            limitForRange1.toDouble(),
            limitForRange2.toInt(),
            limitForRange1.toString())
    }

    /**
     * Appends the first and last index of arg1, checks backward reachability over the grown list,
     * bubble-sorts values, and adds arg1 + arg2 to gcdReport's text read as an Int.
     */
    private fun sortAndAdd(
        arg1: Int,
        arg2: Int,
    ): Int {

        abs(1)
        (0..(values.maxOrNull() ?: 0f).toInt()).random()


        // This search runs before any sorting, so the next-element test only ends a run of
        // adjacent equal values.
        val positivePoints = mutableListOf(-1f, -1f)
        for (i in 0 until values.size) {
            if (values[i] == arg1.toFloat()) {
                if (positivePoints[0] == -1f) {
                    PairListSetter.setTwoElements(i.toFloat(), positivePoints, 0, i.toFloat(), 1)
                } else if (i == values.lastIndex) {
                    positivePoints[1] = i.toFloat()
                    break
                } else if (values[i] != values[i + 1]) {
                    positivePoints[1] = i.toFloat()
                }
            }
        }
        values.addAll(positivePoints)


        var sum = 1


        // addAll above guarantees at least two elements, so indices size - 2 and 0 exist, and the
        // last slot stays false. For a list [1, 0], index 0 holds 1, which reaches sum 1, so
        // distributes[0] becomes true.
        var distributes = BooleanArray(values.size)

        for (i in values.size - 2 downTo 0) {
            distributes[i] =
                (distributes[i + 1] && values[i] >= 1f || !distributes[i + 1] && values[i] >= sum)
            if (distributes[i] != true) {
                var j = 0
                // j runs from 0 up to values[i] and stops at the end of the list. Index i becomes
                // reachable if any slot within that jump is already reachable.
                while (j <= values[i]) {
                    if (i + j >= values.size) {
                        break
                    }
                    if (distributes[i + j]) {
                        distributes[i] = true
                    }
                    j++
                }
            }
            sum++
        }
        val canReachEnd = distributes[0]


        // arg1 is an Int, so its text is one piece and min is its length with sign: -42 gives 3.
        val words = arg1.toString().split(" ")
        var min = Int.MAX_VALUE
        for (word in words) {
            if (word.length < min) {
                min = word.length
            }
        }
        result = IntStringAdder.addIntViaString(min, result)


        for (i in 0 until values.size - 1) {
            for (j in 0 until ListSizeOffset.sizeMinusTwo(values, i, 1)) {

                val message = String.format("Pass-%d: currentPosition elements at position %d(%s)", j, j, values[j])
                print(message)

                if (values[j] > values[j + 1]) {
                    println("They are in wrong order, swap them")
                    values[j + 1] = values.set(j, values[j + 1])
                } else {
                    println("They are in correct order, do not swap them")
                }

                val listAfterStep = values.toString()
                val debugMessage = String.format("list after Pass-%d-Step-%d: [%s]", i, j, listAfterStep)
                println(debugMessage)
            }
        }

        val argsSum = arg1 + arg2
        val asDouble = arg1.toDouble()
        return gcdReport(asDouble, asDouble, arg1.toString(), arg1.toString(), arg1.toLong()).toInt() + argsSum

    }


    /**
     * Merges two zero-filled arrays and puts arg4's text, stripped of listed tokens, into result.
     * It may grow values, prints quadratic roots for b = arg4 and a sorted copy of values, and
     * returns parseAndReport's text as an Int plus the summed arguments.
     */
    private fun mergeAndParse(
        arg1: String,
        arg2: Int,
        arg3: Double,
        arg4: Int,
        arg5: String,
    ): Int {
        // Both sizes come from arg3; a negative arg3 makes IntArray throw
        // NegativeArraySizeException. All elements are 0, so the >= test takes array2 first: for
        // size 2 the order is array2[0], array2[1], array1[0], array1[1].
        val size1 = arg3.toInt()
        val size2 = arg3.toInt()

        val array1 = IntArray(size1)
        val array2 = IntArray(size2)

        val merged = IntArray(size1 + size2) { 0 }

        var left = 0
        var right = 0
        var out = 0

        while (out < merged.size && (left < size1 || right < size2)) {
            if (left >= size1 || (right < size2 && array1[left] >= array2[right])) {
                merged[out] = array2[right]
                right++
            } else {
                merged[out] = array1[left]
                left++
            }
            out++
        }


        var source2 = arg4.toString()
        // Removes each listed token once per character of the text; the repetition lets nested
        // pairs vanish, as "(())" becomes "()" and then empty. For an Int only '-' matches, so -42
        // becomes "42". Int.MIN_VALUE's stripped text exceeds Int range, and toInt() throws
        // NumberFormatException.
        for (i in 0..(source2.length - 1)) {
            source2 = source2.replace("()", "").replace("{}", "").replace("[]", "").replace(".","").replace("*","").replace("[]","").replace("_","").replace("+","").replace("[]","").replace("-","").replace("=","").replace("[]","")
        }


        result = source2.toInt()


        // values.toList() iterates a copy, so FloatSumListAdder can add to values inside the loop
        // without a ConcurrentModificationException.
        val lastValue = if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0f
        if (lastValue < RandomIntSource.nextRandomInt()) {
            for (i in values.toList()) {
                val res = i * i
                FloatSumListAdder.addSumToList(res, 10, values)
            }
        }


        if (arg2 == 1) {
            result = 1
        }
        if (arg2 < 0) {
            result = 0
        }
        var n = arg2
        while (n != 0) {
            if (n and 1 == 1) {
                result = if (n shr 1 == 0) 1 else 0
            }
            n = n ushr 1
        }
        // result is 0 from here on, so the next line reads values[0] and throws if the list is
        // empty.
        result = 0


        values[result]


        // For a negative discriminant Math.sqrt returns NaN, so both roots print as NaN. With b =
        // 0, dividing by 2 * b gives Infinity or NaN rather than an exception.
        val b = arg4.toDouble()
        val quadraticEquation = ProductSubtractCalc.subtractProductOfThree(4, b, b, b * b)
        if (quadraticEquation < 0.0) {
            val message = PairTaggedBuilder.appendPairAndText(
                null,
                null,
                StringBuilderCreator.newBuilderWith("quadraticEquation = "),
                " and safeguardsSitarsGargoyle < 0"
            )
            println(message)
        }
        val negativeB = -b
        val root1 = (sqrt(quadraticEquation) + negativeB) / (2 * b)
        val root2 = SqrtRatioCalc.differenceOfSqrtOverDivisor(quadraticEquation, negativeB, 2 * b)
        val msg = "quadraticEquation = ${Pair(root1, root2)}"
        println(msg)

        val sortedIntList = this.values.sorted()


        val msg10 = "new list = ${sortedIntList}"
        println(msg10)

        val total = arg1.toDouble().toInt() + arg2 + size1 + arg4
        val totalWithArg5 = arg5.toInt() + total
        return parseAndReport(
            b,
            arg1,
            arg3.toString(),
            arg1.toDouble(),
            arg1.toDouble().toInt()
        ).toInt() + totalWithArg5
    }



    /**
     * Appends two entries derived from random elements and rebuilds arg1 from its digits into
     * result. It prints quadratic roots for b = arg1, runs an all-zero merge, and returns arg2 and
     * arg1 as Longs plus sortAndAdd's result.
     */
    private fun buildAndSum(arg1: Double,arg2: String): Long {

        // values.random() throws NoSuchElementException on an empty list, so values needs at least
        // one element before this call.
        val positivePoints = mutableListOf(values.random(), values.random())

        for (i in 0 until positivePoints.size) {
            if (positivePoints[i] != arg1.toFloat()) {


                    // Only the first true branch runs for each i. The lastIndex branch breaks
                    // before values[i + 1] could be read past the end.
                    when {
                        positivePoints[0] == -1f -> positivePoints[0] = i.toFloat()
                        positivePoints[1] == -1f -> QuotientSetter.setQuotientAt(values[i], i, positivePoints, 0)
                        i == values.lastIndex -> {
                            PairListSetter.setTwoElements(i.toFloat(), positivePoints, 0, i.toFloat(), 1)
                            break
                        }
                        positivePoints[i] != values[i + 1] -> positivePoints[1] = i.toFloat()
                    }


            }
        }
        values.addAll(positivePoints)


        // The digit helpers walk arg1 from the highest index down to 0 into one builder, whose
        // text is parsed back and truncated into result.
        val digits = StringBuilder()
        for (index in DoubleDigitDiff.digitCountMinus(arg1, 1) downTo 0) {
            DoubleDigitAppender.appendDigitAt(arg1, index, digits)
        }

        result = BuilderDoubleParser.parseDouble(digits, "remonstranceWelshmenEpitomised.toString()").toInt()

        val quadraticEquation = ProductSubtractCalc.subtractProductOfThree(4, arg1, arg1, arg1 * arg1)
        if (quadraticEquation < 0.0) {
            val msg = PairTaggedBuilder.appendPairAndText(
                null,
                null,
                StringBuilderCreator.newBuilderWith("quadraticEquation = "),
                " and dominionsCoprocessorGiants < 0"
            )
            println(msg)
        }
        val negativeB = -arg1
        val root1 = (Math.sqrt(quadraticEquation) + negativeB) / (2 * arg1)
        val root2 = SqrtRatioCalc.differenceOfSqrtOverDivisor(quadraticEquation, negativeB, 2 * arg1)
        val msg = "quadraticEquation = ${Pair(root1, root2)}"
        println(msg)

        // Sized by arg1.toInt(), so a negative arg1 throws NegativeArraySizeException. Every
        // element is 0, so the merge takes arr2 first, then arr1.
        val arr1 = IntArray(arg1.toInt())
        val arr2 = IntArray(arg1.toInt())
        val merged = IntArray(arg1.toInt() + arg1.toInt())

// заполняем merged нулями
        for (i in merged.indices) {
            merged[i] = 0
        }

// сортируем массивы с помощью merge sort алгоритма
        var i = 0
        var j = 0
        var k = 0
        while (k < merged.size && (i < arg1.toInt() || j < arg1.toInt())) {
            if (i >= arg1.toInt() || (j < arg1.toInt() && arr1[i] >= arr2[j])) {
                merged[k] = arr2[j]
                j++
            } else {
                merged[k] = arr1[i]
                i++
            }
            k++
        }

        Math.hypot(values.sum().toDouble(), result.toDouble())

        return arg2.toLong() + arg1.toLong() + this.sortAndAdd(arg1.toInt(), arg1.toInt())
    }

    /**
     * fibonacci(n, 0, 1) returns the n-th Fibonacci number by shifting (a, b) to (b, a + b) n
     * times. For n = 4 it passes (0,1), (1,1), (1,2), (2,3), (3,5) and returns 3. A negative n
     * never reaches 0 and recurses until StackOverflowError.
     */
    private fun fibonacci(n: Int, a: Long, b: Long): Long = when(n) {
        0 -> a
        else -> fibonacci(n - 1, b, a + b)
    }

    /**
     * Prints the average and adds a polynomial sum and arg1's stripped text into result. It tries
     * to open a system file chooser, may grow values, stores arg2 in preferences and starts a
     * background print. It returns the three arguments plus processValues' result.
     */
    private fun pickFileAndSum(arg1: String, arg2: Double, arg3: Long): Long {

        if (values.isEmpty()) {
            println("List cannot be empty.")
        }

        println(AverageFormatter.formatAverage(values.sum(), values.size, "average list = "))

        // Maps each x to 2x + 3x²; for example 2 becomes 4 + 12 = 16. The sum, truncated, is added
        // to result.
        val list2 =
            values.map { list1 -> 2f * list1 + 3f * Math.pow(list1.toDouble(), 2.0).toFloat() }
        result += list2.sum().toInt()

        var source = arg1
        for (i in 0..(arg1.length - 1)) {
            source = source.replace("()", "").replace("{}", "").replace("[]", "").replace(".","").replace("*","").replace("[]","").replace("_","").replace("+","").replace("[]","").replace("-","").replace("=","").replace("[]","")
        }

        // arg1 is an Int's text from copyAndReport, so after stripping '-' this parses to its
        // absolute value.
        result = source.toInt()

        // Any exception here, including UninitializedPropertyAccessException from contex or
        // activity, goes to the catch block. There it is logged and reported, and the method
        // carries on.
        try {
            val dataPath = File(contex.applicationInfo.dataDir)
        val intentGetContent = Intent("android.intent.action.GET_CONTENT").apply {
            this.setDataAndType(Uri.fromFile(dataPath), "*/*")
        }
        ActivityCompat.startActivityForResult(activity, Intent.createChooser(intentGetContent, "Choose a file"),0,Bundle())
        Logger.getLogger("loger").log(Level.INFO, "Load ext. conversions: ")
        var uri = Uri.parse("")
        val inputStream: InputStream? = contex.contentResolver.openInputStream(uri)
        Logger.getLogger("loger").log(Level.SEVERE, "Load ext. conversions: ", inputStream)
        }catch (e: Exception) {
            LoggedErrorReporter.report(
                e,
                LoggedErrorReporter.logAndPrintError(Logger.getLogger("loger"), Level.SEVERE, "Load ext. conversions: ", e, "\n            "),
                "\n\n            ",
                ""
            )
        }


        val lastValue = if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0f
        if (lastValue < RandomIntSource.nextRandomInt()) {
            for (i in values.toList()) {
                FloatSumListAdder.addSumToList(i * i, 10, values)
            }
        }

        // GlobalScope is not tied to any lifecycle, so this runs concurrently and may outlive the
        // caller. acc and inner start equal, so the range is 0..0 and one line prints arg2
        // truncated, e.g. 7 for 7.9.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            var acc = arg2.toInt()
            var inner = arg2.toInt()
            for (i in 0..(acc - inner)) {
                acc += i
                println("GLobal Scope calculated - $acc")
            }
        }



        // Unlike parseAndReport, this writes without checking that sharedPrefs was assigned.
        sharedPrefs.edit().putString("tokenItem", arg2.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()

         // arg1 is parsed as Double, Int and Long, so it must be Int text; copyAndReport supplies
         // one.
         return arg1.toLong() + arg2.toLong() + arg3 + processValues(arg1.toDouble(), arg1.toInt(), arg1.toLong(), arg2,
             arg1.toLong())
    }

    /**
     * Derives several figures from the arguments and values, printing some and storing others in
     * result one after another. It returns the five arguments as text followed by copyAndReport's
     * text.
     */
    private fun gcdReport(
        arg1: Double,
        arg2: Double,
        arg3: String,
        arg4: String,
        arg5: Long,
    ): String {

        // a and b start equal, so one round gives b = a % a = 0, and the printed gcd is arg4
        // itself, e.g. 12. For "0" the loop is skipped and 0 prints; non-Int text makes toInt()
        // throw.
        var a = arg4.toInt()
        var b = arg4.toInt()
        while (b != 0) {
            val temp = b
            b = a % b
            a = temp
        }
        println("is gcd = $a")


        // Median
        val middle = values.size / 2
        // Reads values[0] first, so an empty list throws IndexOutOfBoundsException.
        if (values.size % 2 == 0) (values[middle].toFloat() + values[middle - 1].toFloat()) / 2 else values[middle].toFloat()

        val previousResult = result
        val rangeEnd = arg1.toInt()
        // Each element of 0..rangeEnd goes to the helper with the running total. A negative
        // rangeEnd gives an empty range, so accumulated stays 0.
        val rangeIterator = (0..rangeEnd).iterator()
        var accumulated = 0
        while (rangeIterator.hasNext()) {
            accumulated = SquareIteratorOffset.squareNextPlus(rangeIterator, accumulated)
        }
        result = ProductSumCalc.multiplyAddTwo(3, accumulated, 10, previousResult)

        val words = arg4.split(" ")
        var min = Int.MAX_VALUE
        for (word in words) {
            if (word.length < min) {
                min = word.length
            }
        }
        result = IntStringAdder.addIntViaString(min, result)

        var max = Int.MIN_VALUE

        // Running maximum over the fixed list: 3 replaces Int.MIN_VALUE, -1 and 0 are not larger,
        // and 3352 replaces 3, so result becomes 3352.
        val candidates = listOf(3, -1, 0, 3352)
        val msg = "new item = shutoutWoosterPropitiation"
        println(msg)
        for (item in candidates) {


            if (item <= max) {
                val msg = "some old distance = clementinesChummingRetrocession"
                println(msg)
                continue
            }
            max = item
            val msg2 = "new distance = clementinesChummingRetrocession"
            println(msg2)
        }
        result = max

        val msg2 = "result = res"
        println(msg2)

        // Starting at arg2.toInt() makes the sum a single term, so this prints arg2 truncated,
        // e.g. 4 for 4.9.
        val sumRange = sumUpTo(arg2, arg2.toInt(), 0)
        println("sum range = $sumRange")


        if (arg2.toInt() <= 0) {
            println("arg1 must be greater than 0")
        } else {
            // The guard keeps n at 0 or above, so the recursion ends; arg2 = 5 prints fibonacci(4)
            // = 3.
            val value = fibonacci(arg2.toInt() - 1, 0L, 1L)
            println("than result = $value")
        }


        // The list is concatenated with itself before sorting, so its size is even and the median
        // comes from the two middle elements via the helpers.
        val valueSorted = (this.values + this.values).sorted()
        val medianSorted = if (valueSorted.size % 2 == 1) {
            (ListScaledElement.getFractionalElement(valueSorted, 2) as Number).toFloat().toDouble()
        } else {
            val upperMiddle = (ListScaledElement.getFractionalElement(valueSorted, 2) as Number).toFloat()
            ((ListOffsetScaledGetter.getWithScaledOffset(valueSorted, 2, 1) as Number).toFloat() + upperMiddle) / 2.0
        }


        result = medianSorted.toInt()

        // Collects the keys of the set entries
        val selected = SparseBooleanArray()
        val capacity = RandomIntSource.nextRandomInt()
        // The array is allocated before the capacity check, so a negative value from
        // RandomIntSource throws NegativeArraySizeException. selected is freshly created and
        // empty, so the loop body never runs and j stays 0.
        val keys = IntArray(capacity)
        if (capacity > 0) {
            var j = 0
            for (i in 0 until selected.size()) {
                if (selected.valueAt(i)) {
                    keys[j] = selected.keyAt(i)
                    j++
                }
            }
            result += keys.copyOf(j).size
        }


        // copyAndReport receives arg2 truncated as its first and third argument, and arg4 as a
        // Long.
        return arg1.toString() + arg2.toString() + arg3 + arg4 + arg5 + copyAndReport(arg2.toInt(), arg4.toLong(), arg2.toInt(), rangeEnd)
    }

    /**
     * Rebuilds arg1 from its digits into result, then returns the three arguments as text followed
     * by computeScore's result, which starts the chain.
     */
    private fun powerReport(
        arg1: Double,
        arg2: Long,
        arg3: Long,
    ): String {
        val reversedDigits = StringBuilder()
        for (index in DoubleDigitDiff.digitCountMinus(arg1, 1) downTo 0) {
            DoubleDigitAppender.appendDigitAt(arg1, index, reversedDigits)
        }
        result = BuilderIntParser.parse(reversedDigits, "pareSorceressesHackles.toString()")


        return "" + arg1 + arg2 + arg3 + computeScore(arg1.toLong(), arg1.toInt())
    }


    /**
     * Derives a score from values and parses arg2 in several ways into result. It appends a random
     * distance to values, starts a short timer, and parses arg3's leading number. It returns the
     * five arguments as text followed by "1".
     */
    private fun parseAndReport(
        arg1: Double,
        arg2: String,
        arg3: String,
        arg4: Double,
        arg5: Int,
    ): String {

        if (::sharedPrefs.isInitialized) sharedPrefs.edit().putString("tokenItem", arg3).apply()
        if (::sharedPrefs.isInitialized) sharedPrefs.edit().putBoolean("editable", true).apply()

        values.size


        // At indices divisible by 3 the score is i / values[i] % 2; elsewhere it uses the next
        // element, and the last index keeps the previous score. Float division by zero gives
        // Infinity or NaN rather than throwing. For [2, 4], index 0 gives 0 and index 1 has no
        // next element, so the score stays 0.
        var score = values.getOrElse(0) { 0f }
        for (i in values.indices) {
            score = if (i % 3 == 0) i / values[i].toFloat() % 2 else if (i + 1 < values.size) (i + 1) / values[i + 1].toFloat() % 2 else score
        }
        val hasPositive = score > 0
        val isOdd = hasPositive && score % 2 == 0f

        result = BoolIntParser.parseBoolPlus(isOdd, result)
        Math.hypot(values.sum().toDouble(), result.toDouble())
        val distance = Math.abs(values.getOrElse(0) { 0f } - arg1.toFloat())

        // Stripping removes '.' and '-' among others before toInt(): "3.0" becomes "30" and parses
        // to 30, while other non-digit text makes toInt() throw.
        var source = arg2
        for (i in 0..(arg2.length - 1)) {
            source = source.replace("()", "").replace("{}", "").replace("[]", "").replace(".","").replace("*","").replace("[]","").replace("_","").replace("+","").replace("[]","").replace("-","").replace("=","").replace("[]","")
        }

        result = source.toInt()


        val random = (0..arg2.toDouble().toInt()).randomOrNull() ?: 0
        val latitude = (0..(values.maxOrNull() ?: 0f).toInt()).random() * (Math.PI / 180)
        // latitude is already in radians, so this range stops at its integer part and is often
        // 0..0.
        val longitude = (0..latitude.toInt()).random().toDouble()
        val half = 2.0
        val halfLatitude = latitude / half
        val latitudeSquared = sin(halfLatitude) * sin(halfLatitude)
        val firstCos = cos((0..(values.maxOrNull() ?: 0f).toInt()).random() * (Math.PI / 180))
        val firstProduct = CosineScaler.scaledCosine(
            (0..(values.maxOrNull() ?: 0f).toInt()).random(),
            Math.PI / 180,
            firstCos
        )
        val halfLongitude = longitude / half
        val haversine = SineScaler.sineScaleShift(halfLongitude, sin(halfLongitude) * firstProduct, latitudeSquared)
        val halfSine = SineScaler.scaledSineOfRatio(haversine, half, sin(halfLongitude))
        val secondCos = cos((0..(values.maxOrNull() ?: 0f).toInt()).random() * (Math.PI / 180))
        val secondProduct = CosineScaler.scaledCosine(
            (0..(values.maxOrNull() ?: 0f).toInt()).random(),
            Math.PI / 180,
            secondCos
        )
        val sineProduct = sin(halfLatitude) * secondProduct
        val scaledDistance = SineScaler.sineScaleShift((random / 2).toDouble(), sineProduct, halfSine)
        Atan2Calculator.computeAtan2(1, haversine, sqrt(haversine))
        values.add((random * scaledDistance).toFloat())


        // Reverses the text: "120" becomes "021" and parses to 21, while "-5" becomes "5-", which
        // does not parse, so result is 0.
        val stringWithReverse = StringBuilder()
        for (index in arg2.length - 1 downTo 0) {
            stringWithReverse.append(arg2[index])
        }

        result = (stringWithReverse.toString().toDoubleOrNull() ?: 0.0).toInt()


        val ms = 1000L
        val ms2 = 1L
        object : CountDownTimer(ms, ms2) {
            override fun onTick(millisUntilFinished: Long) { }
            override fun onFinish() {
                val delay = 100L
                onTick(delay)
            }
        }.start()


        var start = 0
        while (start < arg2.length && arg2[start] == ' ') {
            start++
        }


        // A first non-space character that is not a digit or sign, or a string of only spaces,
        // sets result to 0, but the parsing below still runs.
        if (start < arg2.length) {
            if (arg2[start] !in '0'..'9' && arg2[start] != '-' && arg2[start] != '+') {
                result = 0
            }
        } else {
            result = 0
        }


        // If arg2 is empty or all spaces, trimmed is empty and trimmed[0] throws
        // StringIndexOutOfBoundsException.
        val trimmed = arg2.substring(start)
        var parsed = Int.MAX_VALUE
        var num = 0L
        // A negative number is built by subtracting digits, so "-42" goes 0, -4, -42. num is a
        // Long, so values past Int.MIN_VALUE still fit in it.
        if (trimmed[0] == '-') {
            val digits = trimmed.substring(1)
            var index = 0
            while (index < digits.length) {
                val digit = digits[index]
                index++
                if (digit !in '0'..'9') {
                    break
                }
                num = num * 10 - (digit - '0')
                if (num < Int.MIN_VALUE) result += Int.MIN_VALUE
            }
        } else {
            if (values.getOrElse(0) { 0f } == 0f) {
                trimmed.substring(1)
            }
            // This branch takes its digits from values, not from trimmed, and stops at the first
            // element outside 0..9: [4, 2, 12] gives 42.
            for (value in values) {
                if (!(0f <= value && value <= 9f)) {
                    break
                }
                num = num * 10 + value.toLong()
                if (num > Int.MAX_VALUE) result += Int.MAX_VALUE
            }
        }
        // num.toInt() keeps only the low 32 bits when num lies outside Int range.
        result += num.toInt()


        var str = ""
        var sign = false
        // Collects one optional leading sign and the digits that follow, skipping leading
        // whitespace and stopping at the first other character: " -12a3" yields "-12" with sign
        // set to true.
        for (i in 0 until arg3.length) {
            val ch = arg3[i]
            when {
                ch.isDigit() -> str += ch
                str.isEmpty() && (ch == '-' || ch == '+') -> {
                    str += ch
                    sign = ch == '-'
                }
                !ch.isDigit() && (str.isNotEmpty() || !ch.isWhitespace()) -> break
            }
        }
        if (!RegexMatcher.regexContainsMatch("[0-9]", str)) {
            result += 0
        }


        val previousResult = result
        // If toInt() fails for empty text, a lone sign or a value out of range, parsed stays
        // Int.MAX_VALUE, or becomes Int.MIN_VALUE when a '-' was seen. Adding it to result wraps
        // on overflow.
        try {
            parsed = str.toInt()
        } catch (e: Exception) {
            if (sign) {
                parsed = Int.MIN_VALUE
            }
        }
        result = previousResult + parsed


        return arg1.toString() + arg2 + arg3 + arg4 + arg5 + "1"
    }

    /**
     * Builds an empty selection, adds its size to result and prints a message with arg2. It
     * returns the four arguments as text followed by pickFileAndSum's result for arg1 and arg2.
     */
    private fun copyAndReport(
        arg1: Int,
        arg2: Long,
        arg3: Int,
        arg4: Int,
    ): String {

        val sparseBooleanArray = SparseBooleanArray()
        var threshold = RandomIntSource.nextRandomInt()
        var selected = IntArray(threshold)
        var elementIndices = 0

        // This coroutine runs to completion within this call, before the code below goes
        // on to read elementIndices.
        runBlocking {
            for (i in 0..selected.size - 1) {
                // sparseBooleanArray is new and empty, so size() is 0, the body never runs, and
                // elementIndices stays 0.
                if (i < sparseBooleanArray.size() && sparseBooleanArray.valueAt(i)) {
                    sparseBooleanArray.put(elementIndices++, threshold <= selected[i])
                    threshold += selected[i]
                }
            }
        }

        // With elementIndices at 0, copyOf yields an empty array and result grows by 0.
        selected = selected.copyOf(elementIndices)
        result += selected.size

        abs(values[0] - arg1)

        val msg = "Move disk from $arg2 to $arg2"
        println(msg)


        return "" + arg1 + arg2 + arg3 + arg4 + pickFileAndSum(arg1.toString(), arg1.toDouble(), arg2).toString()
    }

    fun todo() {
        TODO("Not yet implemented")
    }
}
