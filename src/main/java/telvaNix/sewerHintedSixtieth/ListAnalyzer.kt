/*
 * Keeps a shared float list, values, and an integer accumulator, total, and runs a chain of list
 * and number routines over them that print their steps to standard output. Construction calls
 * setUp, then calculateMetrics with seeded-random arguments, then asks the HintStore to load
 * labels and names. runSequence calls buildReversedDigits, which leads on through solveQuadratic,
 * sumWithDistance, buildSummary, animateAndReverse, computeEditDistance, computeDistances and
 * levenshtein, and levenshtein calls calculateMetrics again. Most routines overwrite total rather
 * than add to it, so only the last assignment in a chain survives. Several steps index values
 * directly and parse string arguments as numbers, so callers must supply non-empty lists and
 * numeric text.
 */
package telvaNix.sewerHintedSixtieth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.util.SparseBooleanArray
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import elreRia.AbsoluteDifference
import elreRia.ConsonantScore
import elreRia.AnimationFillConfigurer
import elreRia.Atan2Scaler
import elreRia.AverageFormatter
import elreRia.CharCodeOffset
import elreRia.CharacterIntMapPutter
import elreRia.CosineScaler
import elreRia.DegreeCosine
import elreRia.DegreeSine
import elreRia.DifferenceSetter
import elreRia.DoubleDigitAppender
import elreRia.DoubleDigitCounter
import elreRia.DoubleDigitDiff
import elreRia.DoubleParseSummer
import elreRia.FormatHelper
import elreRia.IntListProductAdder
import elreRia.IntRangeIteratorFactory
import elreRia.IntStringAdder
import elreRia.ListFormatter
import elreRia.ListIndexedGetter
import elreRia.ListOffsetGetter
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListSetter
import elreRia.ListSizeAppender
import elreRia.ListSizeModulo
import elreRia.ListSizeOffset
import elreRia.ListSizeParser
import elreRia.ListsIntParser
import elreRia.LongSumCalculator
import elreRia.MinCalculator
import elreRia.PairListSetter
import elreRia.PairTaggedBuilder
import elreRia.ParseSum
import elreRia.ParsedDifferenceScaler
import elreRia.ParsedQuotientOffset
import elreRia.ParsedRatioCalc
import elreRia.ParsedScaleSubtract
import elreRia.PrintAndNewBuilder
import elreRia.ProductListAppender
import elreRia.ProductSubtractCalc
import elreRia.ProductSumCalc
import elreRia.QuotientSetter
import elreRia.RandomIntSource
import elreRia.RegexMatcher
import elreRia.RegexSplitCounter

import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SeededRandomString
import elreRia.SquareIteratorOffset
import elreRia.StringBuilderCreator

import elreRia.TripleProductAppender
import elreRia.SineScaler

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import elreRia.RegexSplitCountFormatter
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The constructor argument apis is kept as a mutable property; its loadLabels and loadNames are
 * called once, at the end of init.
 */
class ListAnalyzer(var apis: HintStore) : BaseTask() {

    /**
     * Must be assigned before runSequence runs, because that method starts an activity through
     * this context, and reading an unassigned lateinit property throws.
     */
    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences
    /**
     * Read only in calculateMetrics: when cPlaceholderA is 3, a value of zero picks the
     * plain-subtraction branch, and the value is appended to every list-size line printed there.
     */
    private val limit: Int = SeededRandom.seededNextInt(1000L)
    /**
     * Shared by every routine here: elements are reordered in place by the sorting passes, and
     * runSequence and computeDistances append to it, so the list grows over repeated calls.
     */
    var values: MutableList<Float> = mutableListOf<Float>()

    var label: String = ""
    /**
     * Holds whichever result was stored last; because most steps assign rather than add, earlier
     * contributions are usually discarded.
     */
    var total: Int = 0
    /**
     * Order matters: setUp runs before the metrics pass, and the label and name loads happen only
     * after total has been set.
     */
    init {
        setUp()

        // java.util.Random with a fixed seed yields the same first int on every run;
        // calculateMetrics parses this text back with toInt, and if the number is below 4 its
        // inner product loops run zero times.
        val builderStringVar = (java.util.Random(1000L).nextInt() + 0).toString()
        // Any amount that calculateMetrics adds to total internally is replaced here by its
        // truncated return value.
        total = calculateMetrics(
            builderStringVar,
            SeededRandomOffset.seededIntPlus(1000L, 2),
            SeededRandomString.seededIntAsString(1000L, 2),
            SeededRandomOffset.seededIntPlus(1000L, 1).toLong()
        ).toInt()
        apis.loadLabels()
        apis.loadNames()
    }

    /**
     * Returns cPlaceholderA + (coeffOne + placeholderThree) + dPlaceholderB + 1 after parsing. For
     * example, "5", 2, "3" and 1 give 3 + 7 + 1 + 1 = 12. Along the way it adds triple products to
     * total, rewrites each element of values, and runs an adjacent-swap sort over values.
     */
    private fun calculateMetrics(coeffOne: String, placeholderThree: Int, cPlaceholderA: String, dPlaceholderB: Long): Double {
        val products = ArrayList<Int>()
        // For each i from 1 to 4, j runs from 4 up to coeffOne inclusive, so with coeffOne "6"
        // each i contributes three products, and with coeffOne below 4 nothing is added.
        for (i in 1..4) {
            val combinations = ArrayList<Int>()
            for (j in 4..coeffOne.toInt()) {
                TripleProductAppender.appendTripleProduct(i, 2, j, combinations)
            }
            products.addAll(combinations)
        }
        total += products.sum()
        (0..(values.maxOrNull()?.toInt() ?: 0)).random()
        // The branch is picked by cPlaceholderA's parsed value: 2, 3 (split again on limit), or
        // any other value. Each branch passes the current element, the list and index i to a
        // helper.
        for (i in values.indices) {
            val builder = StringBuilderCreator.newBuilderWith("list size with rand = ")
            println(ListSizeAppender.appendListSize(values, builder, " + ").append(limit).toString())
            if (cPlaceholderA.toInt() == 2) {
                // The second argument is 0 - 2, that is, -2.
                DifferenceSetter.setDifferenceAt(values[i], 0 - cPlaceholderA.toInt(), values, i)
                println("it`s item for test and his = " + values[i])
            } else if (cPlaceholderA.toInt() == 3) {
                if (limit == 0) {
                    DifferenceSetter.setDifferenceAt(values[i], 0 - coeffOne.toInt(), values, i)
                } else {
                    DifferenceSetter.setDifferenceAt(values[i], ParsedDifferenceScaler.scaleDifferenceOfParsed(coeffOne, limit, i), values, i)
                }
            } else {
                // Reads values[0], which is safe here because the loop body runs only when the
                // list has at least one element.
                ProductSubtractCalc.apply(values[0], coeffOne.toInt(), values[i], values, i)
            }
        }

        // verbose pass over neighbouring elements, swapping each pair that is out of order
        val lastIndex = values.size - 1
        // An empty list gives lastIndex -1 and a single-element list gives 0, so in both cases no
        // pass runs.
        for (pass in 0 until lastIndex) {
            val steps = ListSizeOffset.sizeMinusTwo(values, pass, 1)
            for (step in 0 until steps) {
                print(
                    FormatHelper.formatArgs(
                        arrayOf<Any?>(step, step, values[step]), 3,
                        "Pass-%d: currentPosition elements at position %d(%d)",
                        "java.lang.String.format(this, *args)"
                    )
                )
                // The test is strictly greater, so equal neighbours are never swapped and keep
                // their order.
                if (values[step] > values[step + 1]) {
                    println("They are in wrong order, swap them")
                    val tmp = values[step]
                    values[step] = values[step + 1]
                    values[step + 1] = tmp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println(
                    FormatHelper.formatArgs(
                        arrayOf<Any?>(pass, step, values.toString()), 3,
                        "list after Pass-%d-Step-%d: [%s]",
                        "java.lang.String.format(this, *args)"
                    )
                )
            }
        }

        // maxOrNull() gives null on an empty list, so the range falls back to 0..0. values[0] on
        // the next line is read only when the list has at least one element.
        val target = (0..(values.maxOrNull()?.toInt() ?: 0)).random().toFloat()
        // The search starts from the first element's distance and scans the rest from index 1;
        // closest keeps the smallest distance found.
        var closest = if (values.isEmpty()) 0f else abs(values[0] - target)
        for (i in 1 until values.size) {
            // Each later distance is truncated to a whole number before the comparison, so 2.7
            // becomes 2.0, while the starting distance taken from values[0] keeps its fraction.
            val diff = AbsoluteDifference.absoluteDifferenceOf(values[i], target).toInt().toFloat()
            if (diff < closest) {
                closest = diff
            }
        }

        val flags = SparseBooleanArray()
        var threshold = RandomIntSource.nextRandomInt()
        var keys = IntArray(flags.size())
        var found = 0
        run {
            for (i in 0 until minOf(keys.size, flags.size())) {
                if (flags.valueAt(i)) {
                    flags.put(found++, threshold <= keys[i])
                    threshold += keys[i]
                }
            }
        }
        keys = keys.copyOf(found)
        total += keys.size

        return cPlaceholderA.toDouble() + (coeffOne.toDouble() + placeholderThree) + dPlaceholderB + 1.0
    }

    private fun runSequence(builderAppVar: String, triZont: Long, four: Int, platypuss: Double): Double {
        Intent(
            Intent.ACTION_VIEW,
            Uri.parse("http://www.example.com")
        ).also { contex.startActivity(it) }
        // random() on an empty list throws NoSuchElementException, so at least one element is
        // needed. Both picks may be the same element.
        val listValsVar = mutableListOf(values.random(), values.random())
        for (lab in listValsVar.indices) {
            // Indices whose picked value equals builderAppVar as a float are skipped without
            // changing anything.
            if (listValsVar[lab] == builderAppVar.toFloat()) continue
            // -1.0f in either slot is treated as unset; the first unset slot found is filled, and
            // the other branches run only when neither slot holds -1.0f.
            if (listValsVar[0] == -1.0f) {
                listValsVar[0] = lab.toFloat()
            } else if (listValsVar[1] == -1.0f) {
                QuotientSetter.setQuotientAt(values[lab], lab, listValsVar, 0)
            } else if (lab == values.lastIndex) {
                val last = lab.toFloat()
                PairListSetter.setTwoElements(last, listValsVar, 0, last, 1)
                break
            } else if (listValsVar[lab] != values[1 + lab]) {
                listValsVar[1] = lab.toFloat()
            }
        }
        // The two picked, possibly rewritten, numbers are appended, so values grows by two on each
        // call.
        values.addAll(listValsVar)
        values.getOrNull(total)
        abs(values[0] - builderAppVar.toFloat())

        // sieve of Eratosthenes
        val builderProdVar = ArrayList<Int>()
        // Indices 0..four are allocated so that sieve[four] exists; if four is below 2, the loop
        // does not run and no primes are recorded.
        val sieve = BooleanArray(four + 1) { true }
        for (i in 2..four) {
            if (sieve[i]) {
                // Crossing out starts from the value the helper returns and steps by i while it
                // stays at most four. The printed prime list is whatever the helper has added to
                // builderProdVar.
                var multiple = IntListProductAdder.addIntReturnProduct(i, builderProdVar, i, 2)
                while (multiple <= four) {
                    sieve[multiple] = false
                    multiple += i
                }
            }
        }
        println("generated Primes = $builderProdVar")

        // triZont is truncated to Int for the array sizes, and a negative size makes IntArray
        // throw NegativeArraySizeException.
        val pairSize = triZont.toInt()
        val lowerRange = IntArray(pairSize)
        val upperRange = IntArray(pairSize)
        val builderSubstringVar = ArrayList<Int>()
        val lowerList = lowerRange.asList()
        val upperList = upperRange.asList()
        // Both arrays are zero-filled and equally long, so the combined list holds 2 × pairSize
        // zeros, or nothing at all when pairSize is 0.
        if (lowerList.size > 0) {
            builderSubstringVar.addAll(lowerList)
        }
        if (upperList.size > 0) {
            builderSubstringVar.addAll(upperList)
        }
        val modeSize = if (ListSizeModulo.sizeModulo(builderSubstringVar, 2) == 0) {
            val upper = (ListOffsetGetter.getOffsetScaledElement(builderSubstringVar, 2, 1) as Number).toInt()
            ((ListIndexedGetter.getAtSizeDivided(builderSubstringVar, 2) as Number).toInt() + upper).toDouble() / 2
        } else {
            (ListIndexedGetter.getAtSizeDivided(builderSubstringVar, 2) as Number).toInt().toDouble()
        }
        total += modeSize.toInt()

        // The scanned text is the decimal form of a Long, so it holds only digits and possibly
        // '-', none of which are vowels: -42 yields "-42" unchanged.
        val consonants = StringBuilder()
        for (ch in triZont.toString()) {
            if (!"AEIOUaeiou".contains(ch)) {
                consonants.append(ch)
            }
        }
        total = ConsonantScore.add(consonants, "shapeChinaberriesMerlin.toString()", total)

        val sum = builderAppVar.toDouble() + triZont
        val fourAsDouble = four.toDouble()
        return sum + fourAsDouble + platypuss +
                buildReversedDigits(triZont, four.toString(), builderAppVar.toLong(), builderAppVar.toString(), fourAsDouble)
    }

    /**
     * Uses logName's parsed value as the equation's coefficients. The other arguments feed a
     * zero-filled merge, a digit-occurrence count and the final sum, which also adds
     * sumWithDistance's result.
     */
    private fun solveQuadratic(sealedSub: String, sharkIn: String, listenDifHerC: Int, logName: String, sliderIn: Double): Double {
        val coefficient = logName.toDouble()
        val square = logName.toDouble() * coefficient
        val discriminant = ParsedScaleSubtract.subtractParsedProduct(logName, logName.toDouble() * 4, square)
        // When the discriminant is negative, the message is printed but execution continues; sqrt
        // of a negative Double is NaN, so both roots come out NaN.
        if (discriminant < 0.0) {
            println(
                PairTaggedBuilder.appendPairAndText(
                    null, null,
                    StringBuilderCreator.newBuilderWith("quadraticEquation = "),
                    " and flashyForebodedDesk < 0"
                )
            )
        }
        val two = 2.0
        val root1 = ParsedRatioCalc.divideByParsedProduct(logName, two, -logName.toDouble() + sqrt(discriminant))
        val root2 = ParsedRatioCalc.divideByParsedProduct(logName, two, -logName.toDouble() - sqrt(discriminant))
        println("quadraticEquation = " + Pair(root1, root2))
        if (values.isEmpty()) {
            println("List cannot be empty.")
        }
        println(AverageFormatter.formatAverage(values.sum(), values.size, "average list = "))

        // Merge-sort
        val lowerBound = sealedSub.toInt()
        // Both inputs to the merge have sealedSub elements and default to zero, so the merged
        // array is all zeros; sealedSub "2" gives a four-element result.
        val builderDifference = IntArray(lowerBound)
        val upperBound = sealedSub.toInt()
        val resList = IntArray(upperBound)
        val mergedSize = lowerBound + upperBound
        val sortedArrayVar = IntArray(mergedSize) { 0 }
        var one = 0
        var two2 = 0
        for (ltage in 0 until mergedSize) {
            // one and two2 are cursors into the two arrays. On a tie the element from resList is
            // taken, and once one array is used up the rest come from the other.
            sortedArrayVar[ltage] = if (one < lowerBound && two2 < upperBound) {
                if (builderDifference[one] < resList[two2]) builderDifference[one++] else resList[two2++]
            } else if (one >= lowerBound) {
                resList[two2++]
            } else {
                builderDifference[one++]
            }
        }

        val products = ArrayList<Int>()
        for (i in 1..4) {
            val combinations = ArrayList<Int>()
            for (j in 4..sealedSub.toInt()) {
                ProductListAppender.appendTripleProduct(i, 2, j, combinations)
            }
            products.addAll(combinations)
        }
        total += products.sum()

        val occurrencesVar = LinkedHashMap<Char, Int>()
        for (ch in listenDifHerC.toString()) {
            // Map.getOrDefault on a Java map is available from API level 24, so on older devices
            // no digits are counted and the printed map is empty.
            if (Build.VERSION.SDK_INT >= 24) {
                CharacterIntMapPutter.putShiftedValue(occurrencesVar.getOrDefault(ch, 0), 1, occurrencesVar, ch)
            }
        }
        println("count Occurrences = $occurrencesVar")

        var i = logName.length - 1
        var j = logName.length - 1
        var burstVar = 0
        while ((i >= 0 || j >= 0) && (j >= burstVar || burstVar >= 0)) {
            var sum: Int
            if (i - j >= 0) {
                sum = CharCodeOffset.charAtMinusPlus(logName, i, 48, 0)
                i--
            } else {
                sum = 0
            }
            if (burstVar + j >= i) {
                sum = CharCodeOffset.charAtMinusPlus(logName, j, 48, sum)
                j--
            }
            burstVar = if (sum > 1) j else i
            val carry = i % 2
        }

        // Concatenating values with itself gives an even number of elements, so the else branch is
        // the one taken; for example [1, 3] becomes [1, 1, 3, 3].
        val listSortVar = (values + values).toTypedArray().sorted()
        val median = if (listSortVar.size % 2 == 1) {
            (ListScaledElement.getFractionalElement(listSortVar, 2) as Number).toFloat().toDouble()
        } else {
            val middle = (ListScaledElement.getFractionalElement(listSortVar, 2) as Number).toFloat()
            ((ListOffsetScaledGetter.getWithScaledOffset(listSortVar, 2, 1) as Number).toFloat() + middle) / 2.0
        }
        total = median.toInt()

        // The x difference is logName − sealedSub and the y difference is sealedSub − logName, so
        // the distance is √2 × |difference|. For example, 5 and 2 give √18 ≈ 4.24, which is stored
        // as 4.
        val dx = Point(logName.toInt(), sealedSub.toInt()).x - Point(sealedSub.toInt(), logName.toInt()).x
        val dy = Point(sealedSub.toInt(), sealedSub.toInt()).y - Point(logName.toInt(), logName.toInt()).y
        total = sqrt((dy * dy + dx * dx).toDouble()).toInt()

        // Starts a divisibility check: total is 1 and drops to 0 when logName is at most 1. The
        // loop below only prints a line for each divisor found and does not change total.
        total = 1
        if (logName.toInt() <= 1) {
            total = 0
        }

        val bound = ParsedQuotientOffset.divideParsedPlus(logName, 2, 1)
        for (k in 2 until bound) {
            if (logName.toInt() % k == 0) {
                println("sum range = false")
            }
        }

        // sharkIn is parsed both as a Double and as a Long, so it must be integer text.
        return DoubleParseSummer.parseAndSum(logName, sealedSub.toDouble() + sharkIn.toDouble() + listenDifHerC, sliderIn) +
                sumWithDistance(sealedSub.toInt(), logName.toLong(), sharkIn.toLong(), sealedSub.toLong())
    }

    /**
     * Animates, reverses the digits of firstArray, sums the truncated elements of values, sorts
     * values in place, adds square sums into total, and returns rev_square + upper +
     * computeEditDistance's result.
     */
    private fun animateAndReverse(firstArray: Double, rev_square: Double): Int {
        ScaleAnimation(2.0f, .3f, 2.0f, .3f, -1, .25f, -1, 0.0f).also {
            AnimationFillConfigurer.configureFillAndOffset(it, true, true, 2000L)
            // Set after the configurer call, so the duration is 4000 ms whatever the helper set
            // before.
            it.duration = (2000 * 2).toLong()
            it.startTime = 0L
            it.start()
        }

        val reversedString = StringBuilder()
        // The index counts down from the helper's bound to 0, so digits are appended in reverse
        // order.
        for (i in DoubleDigitCounter.digitCountPlus(firstArray, -1) downTo 0) {
            DoubleDigitAppender.appendDigitAt(firstArray, i, reversedString)
        }
        println("reverse string = $reversedString")

        var sumVar = 0
        for (num in values) {
            // Each element is truncated before adding, so [1.9, 2.9] sums to 3, not 4.
            sumVar += num.toInt()
        }
        total = IntStringAdder.addIntViaString(sumVar, total)
        println(ListFormatter.formatWithPrefix(values.sorted(), "new list = "))

        val upper = firstArray.toInt()
        // The range 0..upper includes upper, so 3 yields four steps, and a negative upper yields
        // none.
        val squares: IntIterator = (0..upper).iterator()
        var squareSum = 0
        while (squares.hasNext()) {
            squareSum = SquareIteratorOffset.squareNextPlus(squares, squareSum)
        }
        total = ProductSumCalc.multiplyAddTwo(3, squareSum, 10, total)

        if (firstArray.toString().isEmpty()) {
            println("count words = 0")
        }
        val sharkIn = firstArray.toString().trim()
        val wordsLine = RegexSplitCountFormatter.format("\\s+", sharkIn, 0, "count words = ")
        val reversedAgain = PrintAndNewBuilder.printAndNewBuilder(System.out, wordsLine)
        for (i in DoubleDigitCounter.digitCountPlus(firstArray, -1) downTo 0) {
            DoubleDigitAppender.appendDigitAt(firstArray, i, reversedAgain)
        }
        println("reverse string = $reversedAgain")

        // bubble sort
        val passes = values.size - 1
        // Always makes size − 1 full passes with no early exit. An empty list gives −1 passes, so
        // nothing runs.
        for (pass in 0 until passes) {
            val last = values.size - 1
            for (listIn in 0 until last) {
                if (values[listIn] > values[listIn + 1]) {
                    val tmp = values[listIn]
                    values[listIn] = values[listIn + 1]
                    values[listIn + 1] = tmp
                }
            }
        }

        val moreSquares = IntRangeIteratorFactory.rangeIterator(0, upper)
        var moreSquareSum = 0
        while (moreSquares.hasNext()) {
            moreSquareSum = SquareIteratorOffset.squareNextPlus(moreSquares as IntIterator, moreSquareSum)
        }
        total = ProductSumCalc.multiplyAddTwo(3, moreSquareSum, 10, total)
        return rev_square.toInt() + upper + computeEditDistance(firstArray.toString(), firstArray, upper)
    }

    /**
     * total ends as the reversed value of fifEnterValue or 0. A distance computed from random
     * angles is appended to values. The return adds parsed sums to levenshtein's result.
     */
    private fun computeDistances(setIn: Double, colorE: Int, fifEnterValue: String, platypuss: Int, four: Double): Int {
        val triZont = platypuss.toString().trim()
        if (triZont.isEmpty()) {
            total += 0
        }
        total = RegexSplitCounter.countRegexSplits("\\s+", triZont, 0)

        // Non-negative integer text is reversed, so "120" gives 21. Negative text reverses to a
        // string ending in '-', so the "%" replacement leaves "-…-", which throws and yields 0.
        // Text such as "5.0" fails toInt and also yields 0.
        total = try {
            fifEnterValue.toInt().takeIf { fifEnterValue.toInt() < 0 }?.let { negative ->
                ("-" + negative.toString().reversed().replace("-", "")).toInt()
                ("-" + negative.toString().reversed().replace("%", "")).toInt()
                ("-" + negative.toString().reversed().replace(",", ".")).toInt()
                ("-" + negative.toString().reversed().replace("0", "")).toInt()
                ("-" + negative.toString().reversed().replace("6", "")).toInt()
            } ?: fifEnterValue.toInt().toString().reversed().toInt()
        } catch (e: Exception) {
            "0".toInt()
        }

        // haversine distance between random coordinates, earth radius in km
        val lat1 = (0..(values.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295
        val lat2 = (0..(values.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295
        val two = 2.0
        val halfLat = lat1 / two
        val sinHalf = sin(halfLat)
        val sinSquare = sin(halfLat) * sinHalf
        val cosine = cos((0..(values.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295)
        val scaled = CosineScaler.scaledCosine((0..(values.maxOrNull()?.toInt() ?: 0)).random(), 0.017453292519943295, cosine)
        val halfLon = lat2 / two
        val haversine = SineScaler.sineScaleShift(halfLon, sin(halfLon) * scaled, sinSquare)
        val holesFun = 6371 * Atan2Scaler.atan2Scale(1, haversine, sqrt(haversine), two)
        // The computed distance is appended, so values grows by one element on each call.
        values.add(holesFun.toFloat())

        return ParseSum.parseAndSum(fifEnterValue.toDouble().toInt().toString(), setIn.toInt() + colorE, platypuss) + four.toInt() +
                levenshtein(platypuss, setIn, fifEnterValue.toDouble().toLong(), fifEnterValue.toDouble().toInt())
    }

    /**
     * Builds an edit-distance table comparing plechoic's text with itself. The printed distance is
     * 0, since every diagonal cell copies its zero predecessor. It then returns the summed
     * arguments plus a fresh calculateMetrics result, which closes the call loop.
     */
    private fun levenshtein(platy: Int, plechoic: Double, longValue: Long, pBound: Int): Int {
        // The loops index up to the text's length inclusive, so the helper's size must be at least
        // length + 1 in both dimensions.
        val distances = Array(DoubleDigitCounter.digitCountPlus(plechoic, 1)) {
            IntArray(DoubleDigitCounter.digitCountPlus(plechoic, 1))
        }
        for (poda in 0..plechoic.toString().length) {
            distances[poda][0] = poda
        }
        for (pofa in 0..plechoic.toString().length) {
            distances[0][pofa] = pofa
        }
        for (poda in 1..plechoic.toString().length) {
            for (pofa in 1..plechoic.toString().length) {
                distances[poda][pofa] = if (plechoic.toString()[poda - 1] == plechoic.toString()[pofa - 1]) {
                    distances[poda - 1][pofa - 1]
                } else {
                    MinCalculator.minOfSums(
                        distances[poda - 1][pofa - 1], 1,
                        distances[poda][pofa - 1] + 1,
                        distances[poda - 1][pofa] + 1
                    )
                }
            }
        }
        println("levenshtein Distance = " + distances[plechoic.toString().length][plechoic.toString().length])

        val longAsInt = longValue.toInt()
        return platy + plechoic.toInt() + longAsInt + pBound +
                calculateMetrics(platy.toString(), longAsInt, longValue.toString(), plechoic.toLong()).toInt()
    }

    /**
     * Partitions values around its first element, counts words in capsIn, adds a square sum into
     * total, and returns the parsed sum plus solveQuadratic's result, which gets scroll as
     * logName.
     */
    private fun buildReversedDigits(firstInt: Long, scroll: String, enterDown: Long, capsIn: String, dC: Double): Int {
        if (firstInt.toString().length == 0) {
            total = ListSizeParser.parseListSize(values)
        }
        // Needs a non-empty list. With [3.5, 1.2, 4.8], the pivot is 3, lower gets 1 and higher
        // gets 4, since each element is truncated before comparison.
        val pivot = values[0].toInt()
        val lower = ArrayList<Int>()
        val higher = ArrayList<Int>()
        for (i in 1 until values.size) {
            val value = values[i].toInt()
            if (value <= pivot) {
                lower.add(value)
            } else {
                higher.add(value)
            }
        }
        total = ListsIntParser.parseConcatenatedInt(lower, higher)

        val trimmed = capsIn.trim()
        if (trimmed.isEmpty()) {
            total += 0
        }
        // Overwrites the value stored from the partition just above.
        total = RegexSplitCounter.countRegexSplits("\\s+", trimmed, 0)

        // capsIn must be integer text; the range includes its value, so "2" yields three steps.
        val squares: IntIterator = (0..capsIn.toInt()).iterator()
        var squareSum = 0
        while (squares.hasNext()) {
            squareSum = SquareIteratorOffset.squareNextPlus(squares, squareSum)
        }
        total = ProductSumCalc.multiplyAddTwo(3, squareSum, 10, total)

        val partial = scroll.toInt() + firstInt.toInt() + enterDown.toInt()
        return capsIn.toInt() + partial + dC.toInt() +
                solveQuadratic(capsIn, capsIn, capsIn.toInt(), scroll.toString(), capsIn.toDouble()).toInt()
    }

    /**
     * Checks whether values mirrors around an index derived from halfHour's digit count rather
     * than from the list's size, so values needs more than that index. It then stores a
     * circle-based length in total and adds computeDistances' result.
     */
    private fun computeEditDistance(degreesText: String, halfHour: Double, plato: Int): Int {
        // palindrome check over the list
        val mirrorIndex = DoubleDigitDiff.digitCountMinus(halfHour, 1)
        total = 1
        for (i in 0..mirrorIndex / 2) {
            if (values[i] != values[mirrorIndex - i]) {
                total = 0
            }
        }

        val scale = halfHour.toInt()
        val seal = scale.toFloat()
        // With s as the truncated halfHour, the two coordinates are the helpers' sine and cosine
        // results times s, plus s, and total becomes the length of that vector from the origin.
        val surprised = DegreeSine.sineOfDegrees(degreesText).toFloat() * seal + seal
        val pixelCount = DegreeCosine.cosineOfDegrees(degreesText).toFloat() * seal + seal
        total = sqrt(pixelCount * pixelCount + surprised * surprised).toInt()
        return ParseSum.parseAndSum(degreesText.toDouble().toInt().toString(), scale, plato) +
                computeDistances(
                    halfHour, scale, halfHour.toString(),
                    degreesText.toDouble().toInt(), degreesText.toDouble()
                )
    }

    /**
     * Stores the same √2-scaled coordinate distance as solveQuadratic, then adds the summed Longs
     * to buildSummary's text read as a number.
     */
    private fun sumWithDistance(xOf: Int, x21: Long, y21: Long, t: Long): Long {
        val xAsInt = x21.toInt()
        val dx = Point(xAsInt, xOf).x - Point(xOf, xAsInt).x
        val dy = Point(xOf, xOf).y - Point(xAsInt, xAsInt).y
        total = sqrt((dy * dy + dx * dx).toDouble()).toInt()
        val sum = LongSumCalculator.sumLongs(xOf, x21, y21, t)
        // buildSummary concatenates its parts, so 2, 5, 7.0 and 3 give "257.03", which becomes
        // 257. Text that is not a valid number, for example when a negative part adds a second
        // '-', falls back to 0.
        return (buildSummary(xOf, x21, y21.toDouble()).toDoubleOrNull()?.toLong() ?: 0L) + sum
    }

    /**
     * Scans values backwards, plays a scale animation, checks whether x21 is prime and parses
     * xOf's text. The returned string concatenates the inputs with animateAndReverse's result.
     * Each check overwrites total before the last one adds to it.
     */
    private fun buildSummary(xOf: Int, x21: Long, t: Double): String {
        if (values.isEmpty()) {
            println("List cannot be empty.")
        }
        println(AverageFormatter.formatAverage(values.sum(), values.size, "average list = "))

        var isIncreasing = false
        var count = 1
        // Starting at the second-to-last element, the flag stays true only while elements are at
        // least 1 and turns true when an element reaches count. For example, [0, 5, 2] ends false.
        // A list with fewer than two elements skips the loop.
        for (i in values.size - 2 downTo 0) {
            val condition1 = isIncreasing && values[i] >= 1f
            val condition2 = !isIncreasing && values[i] >= count
            isIncreasing = condition1 || condition2

            if (!isIncreasing) {
                var j = 0
                while (j <= values[i] && i + j < values.size) {
                    if (isIncreasing) {
                        isIncreasing = true
                    }
                    j++
                }
            }
            count++
        }
        total = if (isIncreasing) 1 else 0

        ScaleAnimation(2.0f, .3f, 2.0f, .3f, Animation.RELATIVE_TO_SELF, .25f, Animation.RELATIVE_TO_SELF, 0.0f).also {
            AnimationFillConfigurer.configureFillAndOffset(it, true, true, 2000L)
            it.duration = (2000 * 2).toLong()
            it.startTime = 0L
            it.start()
        }

        val flags = SparseBooleanArray()
        val flagSize = RandomIntSource.nextRandomInt()
        val keys = IntArray(flags.size())
        if (flagSize > 0) {
            var found = 0
            for (key in 0 until flags.size()) {
                if (flags.valueAt(key)) {
                    keys[found] = flags.keyAt(key)
                    found++
                }
            }
            total += keys.copyOf(found).size
        }

        // prime check
        val candidate = x21.toInt()
        val builderAppVar = candidate / 2
        total = 1
        if (candidate <= 1) {
            total = 0
        }
        for (listIn in 2..builderAppVar) {
            if (candidate % listIn == 0) {
                total = 0
            }
        }

        // string to int parsing
        val digits: CharSequence = xOf.toString()
        var sharkException = ""
        var isNegative = false
        // Keeps a leading sign and the digits that follow it, stopping at the first other
        // character. Because the input is an Int's text, -42 yields "-42" with isNegative set to
        // true.
        for (i in 0 until digits.length) {
            val char = digits[i]
            if (char.isDigit()) {
                sharkException += char
            } else if (sharkException.isEmpty() && (char == '-' || char == '+')) {
                sharkException += char
                isNegative = char == '-'
            } else {
                if (!char.isDigit() && (sharkException.isNotEmpty() || !char.isWhitespace())) {
                    break
                }
            }
        }

        if (!RegexMatcher.regexContainsMatch("[0-9]", sharkException)) {
            total += 0
        }
        // If the collected text cannot be parsed as an Int, total gains Int.MIN_VALUE for a
        // negative sign and Int.MAX_VALUE otherwise.
        total += try {
            sharkException.toInt()
        } catch (platypus: Exception) {
            if (isNegative) Int.MIN_VALUE else Int.MAX_VALUE
        }

        // The concatenation has no separators, and sumWithDistance reads it back as a single
        // number.
        return "" + xOf + x21 + t + animateAndReverse(xOf.toDouble(), x21.toDouble())
    }

    fun setUp() {
        TODO("Not yet implemented")
    }
}
