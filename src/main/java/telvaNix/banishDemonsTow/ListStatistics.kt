/*
 * Keeps a shared float list and a shared result string, both read and overwritten by a chain of
 * private methods. checkPalindromes calls sortAndCountPairs, which calls buildLongResult, then
 * pickRandomSorted, gcdAndDistance, reverseDigits, randomSample, describeValues, computeStatistic
 * and finally combineTerms; each method folds its callee's return value into its own. Along the
 * way the methods sort, grow and scan values and replace result many times, so only the last
 * assignment in a chain remains. Several steps index values[0] or values[1] and need a non-empty
 * list. pickRandomSorted writes through sharedPrefs, which must be assigned before that point.
 */
package telvaNix.banishDemonsTow

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Point
import android.util.SparseBooleanArray
import elreRia.AbsoluteDifference
import elreRia.AffineAppender
import elreRia.Atan2Calculator
import elreRia.CharArrayLengthOffset
import elreRia.CharCodeOffset
import elreRia.CharOrderTracker
import elreRia.CharRangeModulo
import elreRia.CharSetRemoveSum
import elreRia.CosineScaler
import elreRia.DigitCountOffset
import elreRia.DoubleDigitDiff
import elreRia.DoubleParseSummer
import elreRia.FloatSumCollector
import elreRia.FloatSumListAdder
import elreRia.FloatToString
import elreRia.LinearStepCalc
import elreRia.ListFormatter
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListSizeOffset
import elreRia.ListSizeToString
import elreRia.ListTailGetter
import elreRia.ListsConcatenator
import elreRia.PairListSetter
import elreRia.PrintAndNewBuilder
import elreRia.ProductListAppender
import elreRia.QuotientSetter
import elreRia.RandomIntSource
import elreRia.RegexSplitCountFormatter
import elreRia.ReverseCharAt
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SeededRandomString
import elreRia.SineScaler
import elreRia.StringPairConcat
import elreRia.ThreadTagAppender
import elreRia.CheckedHalfLength
import java.io.IOException
import java.util.ArrayList
import java.util.Locale
import java.util.Random
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * apis supplies the loadLabels and loadItem calls made during construction.
 */
class ListStatistics(var apis: ItemStore) : BaseComponent() {
    private val limit = SeededRandom.seededNextInt(1000L)
    lateinit var contex: Context
    lateinit var activity: Activity
    /**
     * Must be assigned before pickRandomSorted runs, since that method writes two keys through it;
     * reading a lateinit property before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var sharedPrefs: SharedPreferences
    var result = "0"
    /**
     * Working list shared by every method; it is sorted in place in several methods and grows in
     * checkPalindromes, sortAndCountPairs, randomSample and pickRandomSorted, so its size changes
     * during one call chain.
     */
    var values: MutableList<Float> = mutableListOf<Float>()
    var label = ""

    init {
        throwNotImplemented()
        // The first argument adds 1 to the first int of a Random seeded with 1000, so it is the
        // same number on every run; the Double that combineTerms returns is stored as text.
        result = combineTerms(
            (Random(1000L).nextInt() + 1).toLong(),
            SeededRandomOffset.seededIntPlus(1000L, 0),
            SeededRandomOffset.seededIntPlus(
                1000L,
                1
            ).toDouble(),
            SeededRandomString.seededIntAsString(1000L, 0),
            SeededRandomString.seededIntAsString(1000L, 0)
        ).toString()
        apis.loadLabels()
        // A Random built with the same seed yields the same first int each time, so both loadItem
        // calls receive the same argument.
        apis.loadItem(Random(1000L).nextInt())
        apis.loadLabels()
        apis.loadItem(Random(1000L).nextInt())
    }

    /**
     * Throws kotlin's NotImplementedError on every call, with a message joined by StringPairConcat
     * from the two given parts.
     */
    fun throwNotImplemented() {
        throw NotImplementedError(StringPairConcat.concatPair("An operation is not implemented: ", "Not yet implemented"))
    }

    private fun computeStatistic(i: Int, l: Long, strA: String): Double {
        // median of the doubled list
        val sorted = (values + values).toTypedArray().sorted()
        val median: Double
        if (sorted.size % 2 == 1) {
            median = ListScaledElement.getFractionalElement(sorted, 2).toDouble()
        } else {
            val first = ListScaledElement.getFractionalElement(sorted, 2)
            median = (ListOffsetScaledGetter.getWithScaledOffset(sorted, 2, 1) + first) / 2.0
        }
        result = median.toString()

        // collect the keys of all set flags
        val out = SparseBooleanArray()
        val len = RandomIntSource.nextRandomInt()
        // IntArray(len) throws NegativeArraySizeException if RandomIntSource returns a negative
        // number; zero gives an empty array and skips the block.
        val res = IntArray(len)
        if (len > 0) {
            var cnt = 0
            for (j in 0 until out.size()) {
                if (out.valueAt(j)) {
                    res[cnt] = out.keyAt(j)
                    cnt++
                }
            }
            // out is created empty and nothing is put into it, so the loop sees size 0, cnt stays
            // 0 and this appends "0" whenever len is positive.
            result += res.copyOf(cnt).size
        }

        val n = l.toDouble()
        return i + n + strA.toDouble() + combineTerms(l, i, n, i.toString(), i.toString())
    }

    /**
     * Returns what DoubleParseSummer builds from strB, from strA parsed plus p0 + seedA + n, and
     * from 1.0. The loops before that only rewrite result: first with the product list prefixed by
     * the earlier result, then with affine terms of values prefixed by that text. strA is parsed
     * as both Int and Double, so it must hold an integer.
     */
    private fun combineTerms(p0: Long, seedA: Int, n: Double, strA: String, strB: String
    ): Double {
        // digit-wise addition of the number with itself
        var a = DigitCountOffset.digitCountMinus(seedA, 1)
        var b = DigitCountOffset.digitCountMinus(seedA, 1)
        var x = 0
        // Both indices walk the same digit string from the same start, so each pass threads x
        // through CharCodeOffset twice for one character; the loop ends once both indices are
        // below 0.
        while (a >= 0 || b >= 0) {
            if (a >= 0) { x = CharCodeOffset.charAtMinusPlus(seedA.toString(), a, 48, x); a-- }
            if (b >= 0) { x = CharCodeOffset.charAtMinusPlus(seedA.toString(), b, 48, x); b-- }
            // Carry and digit are taken in base 2 (a carry when x exceeds 1, the digit as x mod
            // 2), and only the carry feeds the next pass.
            val carry = if (x > 1) 1 else 0
            val digit = x % 2
            x = carry
        }

        // The old result is captured before it is replaced, so formatWithPrefix can still put it
        // in front of the product list.
        val previous = result
        val products = ArrayList<Int>()
        for (i in 1..4) {
            val row = ArrayList<Int>(10)
            // The inner range is 4..strA.toInt(), so for values below 4 it is empty; for example,
            // strA = "6" runs j = 4, 5, 6 for each of the four rows, giving 12 appendTripleProduct
            // calls.
            for (j in 4..strA.toInt()) {
                ProductListAppender.appendTripleProduct(i, 2, j, row)
            }
            products.addAll(row)
        }
        val joined = ListFormatter.formatWithPrefix(products, previous)
        result = joined

        // The capacity matches values.size because appendAffine is called once per element.
        val affine = ArrayList<Float>(values.size)
        for (it in values) {
            // Passes 2, the element and three times its square; for example, 1.5 gives 3 * 2.25 =
            // 6.75 as the third argument.
            AffineAppender.appendAffine(2, it, 3 * it.pow(2), affine)
        }
        result = ListFormatter.formatWithPrefix(affine, joined)

        // For p0 = 5, seedA = 5 and n = 5.0, value is 15.0, so DoubleParseSummer receives strA
        // parsed plus 15.0.
        val value = (p0.toDouble() + seedA + n)
        val d = DoubleParseSummer.parseAndSum(strB, strA.toDouble() + value, 1.0)
        return d
    }

    /**
     * Adds every integer from totalSum up to arg1 truncated onto i, one recursion level per term;
     * for example, sumUpTo(3.7, 0, 0) adds 0, 1, 2 and 3 and returns 6, while a start above the
     * bound returns i unchanged.
     */
    private fun sumUpTo(arg1: Double, totalSum: Int, i: Int): Int {
        return if (totalSum <= arg1.toInt()) sumUpTo(arg1, totalSum + 1, i + totalSum) else i
    }

    /**
     * Reverses seedA's decimal digits while keeping its sign and stores that in result, then
     * returns randomSample's text parsed as an Int plus n truncated plus seedA. values must be
     * non-empty for the values[0] read.
     */
    private fun reverseDigits(seedA: Int, n: Double): Int {

        val result: Int = try {
            val x: Int? = if (seedA < 0) seedA else null
            // For -120, the text "-120" reverses to "021-"; the minus is removed and put back in
            // front, giving "-021" and so -21. A positive 120 gives 21.
            if (x != null) ("-" + x.toString().reversed().replace("-", "")).toInt() else seedA.toString()
                .reversed().toInt()
        } catch (e: Exception) {
            0
        }
        this.result = result.toString()

        values.sum()
        abs(values[0])
        // result holds the reversed Int here, so parsing succeeds; a negative value gives NaN from
        // sqrt.
        sqrt(this.result.toDouble())
        return randomSample(seedA.toDouble(), seedA).toInt() + (n.toInt() + seedA)
    }

    /**
     * Sorts values, prints a Fibonacci term, extends values with its distinct elements, rewrites
     * result several times and re-sorts with logging. It returns seedA + n truncated + seedB + p
     * as Int, plus buildLongResult truncated to Int.
     */
    private fun sortAndCountPairs(seedA: Int, n: Double, seedB: Int, p: Long): Int {

        //  Bubble Sort
        val size = values.size - 1

        // size is values.size - 1, so an empty list gives -1 and the outer range does not run.
        for (i in 0 until size) {
            val innerLoopEnd = ListSizeOffset.sizeMinusTwo(values, i, 1)
            for (j in 0 until innerLoopEnd) {
                // Swapping only on strictly greater keeps equal elements in their relative order.
                if (values[j] > values[j + 1]) {
                    // Swap elements
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }

        // n is truncated toward zero, so 2.9 becomes 2 and 0.9 becomes 0; the Fibonacci branch
        // needs n of at least 1.
        val end = n.toInt()
        // This only prints a message, and fibonacci is then skipped for end <= 0.
        if (end <= 0) {
            println("arg1 must be greater than 0")
        } else {
            // For end = 5 this calls fibonacci(4, 0, 1), which steps through (3, 1, 1), (2, 1, 2),
            // (1, 2, 3) and (0, 3, 5) and prints 3.
            val resultFibonacci = "than result = ${fibonacci(end - 1, 0, 1)}"
            println(resultFibonacci)
        }

        val listLenght = values.size
        // The set starts with every distinct element, and triplet members come from the same list,
        // so adding them keeps it equal to the distinct elements; the later addAll appends one
        // copy of each.
        val set = values.toHashSet()

        //three number zero sum
        values.sort()

        // With fewer than three elements, listLenght - 2 gives an empty range and no triplet
        // search runs.
        for (i in 0 until listLenght - 2) {
            // skip same result triplets
            if (i == 0 || (values[i] != values[i - 1])) {
                var low = i + 1
                var high = values.size - 1
                val sum = 0 - values[i]

                while (low < high) {
                    // For the sorted list [-2, -1, 0, 1, 3] and i = 0, low points at -1 and high
                    // at 3; they sum to 0 with -2, so that triplet is recorded and both pointers
                    // move inward.
                    if (values[i] + values[low] + values[high] == 0f) {
                        set.addAll(listOf(values[i], values[low], values[high]))
                        // Processing duplicates of Number 2
                        // Rolling the lower index left until an unseen number is found
                        while (low < high && values[low] == values[low + 1]) low++
                        // Processing duplicates of Number 3
                        // Rolling the higher index right until an unseen number is found
                        while (low < high && values[high] == values[high - 1]) high--
                        low++
                        high--
                    } else if (values[low] + values[high] > sum) {
                        high--
                    } else {
                        low++
                    }
                }
            }
        }

        values.addAll(set)

        1.absoluteValue
        result.toFloat()
        // Each element is truncated before summing, so [1.9, -1.9] gives 1 + -1 = 0; the total is
        // appended to result as text.
        val total = values.sumOf { it.toInt() }
        result += total

        // prime check
        if (seedA <= 1) result = "false"
        // Prints one line for each divisor between 2 and seedA / 2 that divides seedA; for
        // example, seedA = 12 checks 2 through 6 and prints for 2, 3, 4 and 6.
        for (divisor in 2 until seedA / 2 + 1) {
            if (seedA % divisor == 0) {
                println("sum range = false")
            }
        }
        result = "true"

        //number of words
        val trimmed = seedB.toString().trim()
        if (trimmed.isEmpty()) result += "0"
        // result becomes RegexSplitCountFormatter's text for splitting on runs of whitespace,
        // which replaces anything the empty check appended.
        result = RegexSplitCountFormatter.countRegexSplitsAsString("\\s+", trimmed, 0)

        //sorting
        for (i in 0 until values.size - 1) {
            for (j in 0 until ListSizeOffset.sizeMinusTwo(values, i, 1)) {
                val message  = String.format("Pass-%d: currentPosition elements at position %d(%s)", j, j, values[j])
                print(message)
                if (values[j] > values[j+1]){
                    println("They are in wrong order, swap them")
                    val temp = values[j]
                    values[j] = values[j+1]
                    values[j+1] = temp
                }else{
                    println("They are in correct order, do not swap them")
                }
                val message1 = String.format("list after Pass-%d-Step-%d: [%s]", i, j, values.toString())
                println(message1)

            }
        }

        // The earlier result is kept so the index-based sums can be formatted after it.
        val previous = result
        val indexed = ArrayList<Float>(values.size)
        for ((index, value) in values.withIndex()) {
            FloatSumCollector.collectFloatSum(value, index, indexed)
        }
        result = ListFormatter.formatWithPrefix(indexed, previous)

        return (
            seedA + end + seedB + p.toInt() +
                buildLongResult(
                    seedA,
                    seedB.toDouble(),
                    end,
                    seedA.toString()
                ).toInt()
            )
    }

    /**
     * Checks whether strA is a palindrome twice, each time over its letters and digits lowercased
     * with the default locale, and prints the second outcome. It then appends to values two
     * positions where p0 occurs, and returns strA as an Int plus i, p0, p1, n truncated and the
     * sortAndCountPairs result.
     */
    @Throws(IOException::class)
    private fun checkPalindromes(i: Int, strA: String, p0: Long, p1: Long, n: Double): Int {

        // Only letters and digits survive, so "A man, a plan" becomes "amanaplan" before the
        // comparison.
        val strs = strA.filter { Character.isLetterOrDigit(it) }
            .lowercase(Locale.getDefault())

        val half = CheckedHalfLength.checkedHalfLength(strs, "(this as java.lang.String).toLowerCase()", 2)
        var isPalindrome = true
        for (k in 0 until half) {
            if (strs[k] != ReverseCharAt.charFromEnd(strs, 1, k)) {
                isPalindrome = false
                break
            }
        }
        val builder = PrintAndNewBuilder.printAndNewBuilder(System.out, "is Palindrome $isPalindrome")
        // The builder from PrintAndNewBuilder receives the same letters and digits, so s is built
        // from the same filter a second way.
        for (elem in strA) {
            if (elem.isLetterOrDigit()) {
                builder.append(elem)
            }
        }
        val s = builder.toString().lowercase(Locale.getDefault())
        val sHalf = CheckedHalfLength.checkedHalfLength(s, "(this as java.lang.String).toLowerCase()", 2)
        var sIsPalindrome = true
        for (k in 0 until sHalf) {
            if (s[k] != ReverseCharAt.charFromEnd(s, 1, k)) {
                sIsPalindrome = false
                break
            }
        }
        println("is Palindrome $sIsPalindrome")

        // first and last index of p0
        val index = mutableListOf<Float>(-1f, -1f)
        for (elem in values.indices) {
            if (values[elem] == p0.toFloat()) {
                if (index[0] == -1f) {
                    // Initialize the first index of occurrence
                    PairListSetter.setTwoElements(elem.toFloat(), index, 0, elem.toFloat(), 1)
                } else if (elem == values.lastIndex) {
                    // Initialize the last index of occurrence
                    index[1] = elem.toFloat()
                    break
                } else if (values[elem] != values[elem + 1]) {
                    // Update the last index of occurrence
                    index[1] = elem.toFloat()
                }
            }
        }
        // Appends both positions, or the -1 markers, so values grows by two.
        values.addAll(index)

        // strA is parsed unfiltered here, so it must be integer text or toInt throws
        // NumberFormatException.
        val base = strA.toInt() + i
        val p0Int = p0.toInt()
        return (
            base + p0Int + p1.toInt() + n.toInt() +
                sortAndCountPairs(
                    p0Int,
                    p0.toDouble(),
                    i,
                    p1
                )
            )
    }

    /**
     * Walks seedA's digits against a character set, bubble-sorts values with logging and strips
     * symbols from n's text into result. It returns strA as a Long plus seedA + n truncated + i,
     * plus pickRandomSorted's text parsed as a Long.
     */
    private fun buildLongResult(seedA: Int, n: Double, i: Int, strA: String): Long {


        val charSet = mutableSetOf<Char>()
        val seedAString = seedA.toString()
        val seedAArray = seedAString.toCharArray()
        var left = seedA
        var right = seedA
        val largestLength = 0


        for (index in seedAArray.indices) {

            while (seedAArray[index] in charSet) {
                right = CharSetRemoveSum.removeCharReturnSum(seedAArray[right], charSet, right, 1)
            }

            if (right - left >= largestLength) {
                charSet.add(seedAString.toCharArray()[right])
                right--
            }
            if (CharArrayLengthOffset.charArrayLengthOffset(seedAArray, left) >= right) {
                charSet.add(seedAString.toCharArray()[left])
                left--
            }
            left = CharOrderTracker.trackCharCount(seedAArray[index], charSet, left)
        }

        result = left.toString()

        for (i in 0 until values.size - 1) {
            for (j in 0 until ListSizeOffset.sizeMinusTwo(values, i, 1)) {
                val message = String.format("Pass-%d: currentPosition elements at position %d(%s)", j, j, values[j])
                print(message)
                if (values[j] > values[j + 1]) {
                    println("They are in wrong order, swap them")
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }
                val message1 = String.format("list after Pass-%d-Step-%d: [%s]", i, j, values.toString())
                println(message1)
            }
        }

        // Remove brackets and signs
        var solution = n.toString()
        // Strips the listed symbols from the Double's text: -12.5 gives "-12.5" and becomes "125",
        // and 1.0E-5 becomes "10E5".
        for (k in 0..solution.length - 1) {
            solution = solution.replace("()", "").replace("{}", "").replace("[]", "").replace(".", "")
                .replace("*", "").replace("[]", "").replace("_", "").replace("+", "")
                .replace("[]", "").replace("-", "").replace("=", "").replace("[]", "")
        }

        result = solution

        // Applies the same stripping to n's text, so result is set to the same string as solution.
        var cleaned = n.toString()
        for (k in 0..cleaned.length - 1) {
            cleaned = cleaned.replace("()", "").replace("{}", "").replace("[]", "").replace(".", "")
                .replace("*", "").replace("[]", "").replace("_", "").replace("+", "")
                .replace("[]", "").replace("-", "").replace("=", "").replace("[]", "")
        }

        result = cleaned

        val nLong = n.toLong()
        val total = strA.toLong() + (seedA + nLong + i)
        // Parameter roles shift here: n truncated becomes pickRandomSorted's seedA, this seedA
        // becomes its i, and this i as a Double becomes its n.
        return pickRandomSorted(n.toInt(), seedA, i.toDouble(), nLong).toLong() + total
    }

    /**
     * Returns the n1-th term of the sequence that starts n2, n3 and adds neighbours, shifting the
     * pair one step per call; for example, (3, 0, 1) steps through (2, 1, 1), (1, 1, 2) and (0, 2,
     * 3) and returns 2. n1 must be non-negative.
     */
    private fun fibonacci(n1: Int, n2: Long, n3: Long): Long {

        return if (n1 == 0) n2 else fibonacci(n1 - 1, n3, n2 + n3)
    }


    /**
     * Splits values around values[0], reads middle elements and scans a fixed list for its
     * maximum. It returns p4, p0, p1 and p2 as text followed by computeStatistic(p0 truncated, p0
     * as Long, p0 as text). values must be non-empty.
     */
    private fun describeValues(
        p4: Double,
        p0: Double,
        p1: Int,
        p2: Long
    ): String {


        if (p0.toString().isEmpty()) result = ListSizeToString.sizeAsString(values)
        // Later elements go to the first list when their truncated value is at most values[0],
        // otherwise to the second; for example, [3, 1, 5, 3] gives [1, 3] and [5].
        val splitOn = values[0].toInt()
        val splitLists = listOf(mutableListOf<Int>(), mutableListOf<Int>())
        for (k in 1 until values.size) {
            val value = values[k].toInt()
            splitLists[if (value <= splitOn) 0 else 1].add(value)
        }
        result = ListsConcatenator.concatListsToString(splitLists[0], splitLists[1])
        var splitIndex = values.size / 2

        val splitValue1: Float
        if ((values.size % 2) == 0) {
            splitValue1 = values[splitIndex].toFloat()
            splitIndex--
        }
        val splitValue2 = values[splitIndex].toFloat()

        // The middle index is at least p1, so a p1 past values.lastIndex throws
        // IndexOutOfBoundsException; for [1, 2, 4, 8] and p1 = 0, the index is 2 and the average
        // of 2 and 4 truncates to 3.
        var median = values.size / 2
        if (median < p1) median = p1
        if((values.size % 2) == 0) {
            val currentValue1 = values[median].toFloat()
            val currentValue2 = values[median-1].toFloat()
            median = ((currentValue2 + currentValue1) / 2.0).toInt()
        } else {
            result = FloatToString.floatAsString(values[median])
        }
        result += median.toString()

        var maximum = Int.MIN_VALUE

        // The scan runs over fixed numbers, so maximum ends as 3352 and result is set to "3352".
        val numbers = listOf(3, -1, 0, 3352)
        println("new item = humphreyDecorticatesSimplex")
        for (eachNumber in numbers) {
            if (eachNumber > maximum) {
                println("new distance = expectorateLoopholesExecute")
                maximum = eachNumber
            } else {
                println("some old distance = expectorateLoopholesExecute")
            }
        }

        result = maximum.toString()
        println("result = res")
        return p4.toString() + p0.toString() + p1.toString() + p2.toString() + computeStatistic(
            p0.toInt(),
            p0.toLong(),
            p0.toString()
        ).toString()
    }

    /**
     * Draws random angles up to the largest value in degrees, combines them through the trig
     * helpers into sine3 and appends randSeedA * sine3 to values. It then runs a distance scan, a
     * printed sum, a divisor scan and a digit walk over arg1, and returns arg1 and i as text
     * followed by describeValues(arg1, arg1, seed, arg1 as Long).
     */
    private fun randomSample(
        arg1: Double,
        i: Int
    ): String {

        1.absoluteValue
        IntRange.Companion
        val seed = arg1.toInt()
        // seed must be non-negative, because random() on an empty range throws
        // NoSuchElementException.
        val randSeedA = (0..seed).random()
        // An empty list falls back to 0; a largest value below 0 after truncation leaves the angle
        // ranges empty, and they throw when drawn from.
        val largestValue = (values.maxOrNull() ?: 0).toInt()
        // Degrees are converted to radians, so 90 gives about 1.5708, and intX is then drawn from
        // 0 up to that value truncated.
        val radiansA = (0..largestValue).random() * (PI / 180)
        val intX = (0..radiansA.toInt()).random().toDouble()
        val halfA = radiansA / 2
        val sineA = sin(halfA)
        val sineSquared = sin(halfA) * sineA
        val randTrigA = cos((0..largestValue).random() * (PI / 180))
        val cosineA = CosineScaler.scaledCosine(
            (0..largestValue).random(), PI / 180,
            randTrigA
        )
        val halfX = intX / 2
        val shiftA = SineScaler.sineScaleShift(
            halfX,
            sin(halfX) * cosineA,
            sineSquared
        )
        val sineB = SineScaler.scaledSineOfRatio(
            shiftA, 2.0,
            sin(halfX)
        )
        val randTrigB = cos((0..largestValue).random() * (PI / 180))
        val cosineB = CosineScaler.scaledCosine(
            (0..largestValue).random(), PI / 180,
            randTrigB
        )
        val sineC = sin(halfA) * cosineB
        val sine3 = SineScaler.sineScaleShift(
            (randSeedA / 2).toDouble(),
            sineC,
            sineB
        )

        Atan2Calculator.computeAtan2(1, shiftA, sqrt(shiftA))
        values.add((randSeedA * sine3).toFloat())

        val largerRandomValue = values.maxOrNull() ?: 0
        val randomVal = (0..largerRandomValue.toInt()).random()

        // Absolute Value
        var minimum =
           Math.abs(values[0] - randomVal.toFloat())
        for (k in 1 until values.size) {
            val difference = AbsoluteDifference.absoluteDifferenceOf(values[k], randomVal.toFloat()).toInt().toFloat()
            if (difference < minimum)
                minimum = difference + k
        }
        // seed is arg1 truncated, so sumUpTo adds only that one term; for example, arg1 = 7.9
        // prints "sum range = 7".
        val splitA = "sum range = ${sumUpTo(arg1, seed, 0)}"
        println(splitA)

        // prime check
        if (seed <= 1) result = "false"
        for (divisor in 2 until seed / 2 + 1) {
            if (seed % divisor == 0) {
                println("sum range = false")
            }
        }
        result = "true"

        var a = DoubleDigitDiff.digitCountMinus(arg1, 1)
        var b = DoubleDigitDiff.digitCountMinus(arg1, 1)
        var x = 0
        while ((a >= 0 || b >= 0) && (b >= x || x >= 0)) {
            var digitSum = 0
            if (a - b >= 0) { digitSum = CharCodeOffset.charAtMinusPlus(arg1.toString(), a, 48, 0); a-- }
            if (x + b >= a) { digitSum = CharCodeOffset.charAtMinusPlus(arg1.toString(), b, 48, digitSum); b-- }
            x = if (digitSum > 1) b else a
            val parity = a % 2
        }

        // seed becomes describeValues's p1, so it sets the lowest index that the middle lookup
        // there may use.
        return arg1.toString() + i.toString() + describeValues(
            arg1,
            arg1,
            seed,
            arg1.toLong()
        )
    }

    /**
     * Picks two random elements of values, adjusts and appends them, parses a number into result,
     * then recomputes result from the doubled sorted list. It also starts two printing coroutines,
     * shifts letters in n's text, adjusts values around a midpoint and stores two preference
     * entries. It returns seedA, i, n and p2 as text followed by gcdAndDistance; values.random()
     * throws NoSuchElementException on an empty list.
     */
    private fun pickRandomSorted(seedA: Int, i: Int, n: Double, p2: Long): String {

        // Random Sample Of List

        val randomSample: MutableList<Float> =
            mutableListOf(values.random().toFloat(), values.random().toFloat())
        val first: Float = -1f

        for (index in randomSample.indices) {
            if (randomSample[index] == seedA.toFloat()) continue
            if (randomSample[0] == first) {
                // Initialize the first index of occurrence with the index
                randomSample[0] = index.toFloat()
            } else if (randomSample[0] == first) {
                QuotientSetter.setQuotientAt(values[index], index, randomSample, 0)
            } else if (index == values.lastIndex) {
                PairListSetter.setTwoElements(index.toFloat(), randomSample, 0, index.toFloat(), 1)
                break
            } else if (randomSample[index] == values[index + 1]) {
                continue
            } else {
                // Update the last index of occurrence with the index
                randomSample[1] = index.toFloat()
            }
        }

        //add random sample
        values.addAll(randomSample)


        // parse string to number
        var pos = 0
        // An Int's text never starts with a space, so pos stays 0 here.
        while (pos < i.toString().length && i.toString()[pos] == ' ') {
            pos++
        }

        // determine whether is it a number
        if (pos < i.toString().length) {
            // Text starting with a digit or sign leaves result as it is; anything else sets it to
            // "0".
            if ((i.toString()[pos] in '0'..'9' || i.toString()[pos] == '-' || i.toString()[pos] == '+')) {
            } else {
                result = 0.toString()
            }
        } else {
            result = 0.toString()
        }

        // truncate the string so that it starts with the first non-whitespace character
        var truncateStringByWhitespaces = i.toString().substring(pos)
        var inToInteger = 0L

        if (truncateStringByWhitespaces[0] == '-') {
            val truncateByLetter = truncateStringByWhitespaces.substring(1)
            // number might little than -2^31
            for (w in truncateByLetter) {
                val x = w;
                if (x in '0'..'9') {
                    // Digits accumulate as a negative number, so "-42" goes 0 * 10 - 4 = -4, then
                    // -40 - 2 = -42.
                    inToInteger = 10 * inToInteger - (x - '0')
                } else break

                if (inToInteger < Int.MIN_VALUE) {
                    result = result + "-2147483648"
                }
            }
        } else {
            if (values[0] == 0f) {
                truncateStringByWhitespaces = truncateStringByWhitespaces.substring(1)
            }
            // Digits in this branch come from values, not from the text: each element in 0..9 is
            // taken as the next digit until the first element outside that range; for example,
            // values starting [4, 2, 15] give 42.
            for (w in values) {
                if (w in 0f..9f) {
                    inToInteger = 10 * inToInteger + (w - 0).toLong()
                } else break

                if (inToInteger > Int.MAX_VALUE) {
                    result = result + "2147483647"
                }
            }

        }
        result = result + inToInteger

        // get middle number
        val currentList = (values + values).toTypedArray().sorted()
        var middle: Double
        if (currentList.size % 2 == 1) {
            middle = ListScaledElement.getFractionalElement(currentList, 2).toDouble()
        } else {
            val a = ListScaledElement.getFractionalElement(currentList, 2)
            middle = (ListOffsetScaledGetter.getWithScaledOffset(currentList, 2, 1) + a) / 2.0
        }
        result = middle.toString()

        if (currentList.size % 2 == 1)
            result = ListScaledElement.getFractionalElement(currentList, 2).toString()
        else {
            val a = ListScaledElement.getFractionalElement(currentList, 2)
            middle = (ListOffsetScaledGetter.getWithScaledOffset(currentList, 2, 1) + a) / 2.0
        }
        result = middle.toString()

        // GlobalScope coroutines are not tied to any lifecycle and run on the default dispatcher,
        // so their seedA + 1 printed lines interleave with the caller's output; a negative seedA
        // prints only the header line.
        GlobalScope.launch { // launch new coroutine in background and continue
            println("new GLobal Scope for calculate")
            for (k in 0..seedA) {
                println(ThreadTagAppender.appendThreadTag(StringBuilder(), " - ").append(seedA).toString())

            }
        }

        GlobalScope.launch { // launch new coroutine in background and continue
            println("new GLobal Scope for calculate")
            for (k in 0..i) {
                println(ThreadTagAppender.appendThreadTag(StringBuilder(), " - ").append(i).toString())

            }
        }

        // shift every letter by one within its alphabet
        val shifted = StringBuilder()
        // In a Double's text, letters appear only as the exponent E or in NaN and Infinity, so
        // digits, sign and dot pass through unchanged.
        for (ch in n.toString()) {
            var c = ch
            val range = if (c.isLowerCase()) 'a'..'z' else if (c.isUpperCase()) 'A'..'Z' else null
            if (range != null) {
                c++
                val offset = c - range.first
                val wrapped = CharRangeModulo.moduloByRangeOffset(range, range.last, 1, offset).toChar()
                c = range.first + wrapped.code
            }
            shifted.append(c)
        }
        result = shifted.toString()

        val size = values.size
        val target = n.toInt()
        val mid = LinearStepCalc.stepDivide(size, target, 2, target)
        if (target == size) {
            mutableListOf(first, first)
        } else if (values[mid] == n.toFloat()) {
            val boxed = values.toTypedArray()
            val primitive = values.toFloatArray()
            val start: Number = if (boxed[0] != -1f) boxed[0] else mid
            val finish: Number = if (primitive[1] != -1f) primitive[1] else mid
            mutableListOf(start.toFloat(), finish.toFloat())
        } else if (values[mid] < target) {
            // mutableListOf gives an ArrayList, whose addAll copies its argument first, so this
            // appends one copy of every element and doubles the size.
            values.addAll(values)
        } else {
            // target must be a valid index here, or values[target] throws
            // IndexOutOfBoundsException.
            values.add(values[target])
        }

        // Each apply writes its edit asynchronously; the two keys go in separate edits, with i's
        // text under "tokenItem".
        sharedPrefs.edit().putString("tokenItem", i.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()

        return seedA.toString() + i.toString() + n.toString() + p2 + gcdAndDistance(
            seedA.toString(),
            seedA.toDouble(),
            i.toDouble()
        )
    }

    /**
     * Runs Euclid's loop with both operands equal to seedA parsed, so the printed gcd is that
     * number itself; for example, "12" prints "is gcd = 12", and "0" skips the loop and prints 0.
     */
    private fun gcdAndDistance(seedA: String, i: Double, p1: Double): String {
        var a = seedA.toInt()
        var b = seedA.toInt()
        var x = 0

        while (a != 0) {
            x = b % a
            b = a
            a = x
        }

        val solution = b

        val r = "is gcd = $solution"
        println(r)

        // Every pass compares all adjacent pairs, so after values.size - 1 passes the list is in
        // ascending order.
        for (pass in 0 until values.size - 1) {
            for (j in 0 until values.size - 1) {
                if (values[j] > values[j + 1]) {

                    // Swap adjacent elements if they are in decreasing order
                    val tamp = values[j];
                    values[j] = values[j + 1];
                    values[j + 1] = tamp;
                }
            }
        }

        // Falls back to 0 when values is empty.
        val minimum = if (values.size > 0) ListTailGetter.getFromEnd(values, 1).toFloat() else 0f
        if (minimum < RandomIntSource.nextRandomInt()) {
            // The loop iterates over a snapshot from toList, so FloatSumListAdder can change
            // values during the loop without a ConcurrentModificationException from this iterator.
            values.toList().forEach {
                FloatSumListAdder.addSumToList(it * it, 10, values)
            }
        }

        // Both points are built from the same coordinates, so dx and dy are 0 and result becomes
        // "0.0".
        val pointA = Point(seedA.toInt(), seedA.toInt())
        val pointB = Point(seedA.toInt(), seedA.toInt())

        val dx = pointA.x - pointB.x
        val dy = pointA.y - pointB.y

        val expectorateResult = Math.sqrt(((dy * dy) + (dx * dx)).toDouble()).toString()
        result = expectorateResult

        // The i passed to reverseDigits is pickRandomSorted's seedA as a Double, and it continues
        // the chain into randomSample.
        return seedA + i.toString() + p1.toString() + reverseDigits(seedA.toInt(), i).toString()
    }
}
