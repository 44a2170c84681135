/*
 * Keeps a shared list of floats, values, and a text field, result, that a chain of private methods
 * reads, sorts, rewrites and appends to while printing intermediate numbers. Each private method
 * does its own work and then calls the next one. A call to buildTextSummary runs
 * levenshteinDistance, startTimerAndSum, countRangeCharacters, sortAndPermute, calculateIntResult,
 * runCoroutines, calculateStringResult, longestUniqueSubstring and finally solveQuadratic, and
 * each combines the return of the one below into its own return. Because nearly every step
 * reassigns result, it holds whatever the latest step wrote. Background printing is launched on
 * GlobalScope and never awaited.
 */
package telvaNix.sewerHintedSixtieth

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.CountDownTimer
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import elreRia.AbsoluteDifference
import elreRia.AffineAppender
import elreRia.AnimationFillConfigurer
import elreRia.AnimationStarter
import elreRia.BuilderToString
import elreRia.CharCodeOffset
import elreRia.BoxedIntAdder
import elreRia.CharOrderTracker
import elreRia.CharRangeModulo
import elreRia.CharSetRemoveSum
import elreRia.CharacterIntMapPutter
import elreRia.DifferenceSetter
import elreRia.DigitCharAppender
import elreRia.DigitCountOffset
import elreRia.DroppedListIterator
import elreRia.FloatSumCollector
import elreRia.FormatHelper
import elreRia.IndexedFloatInserter
import elreRia.IntDigitCounter
import elreRia.IntegerDifferenceFormatter
import elreRia.IoScopeFactory
import elreRia.ListFactory
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListScaledGetter
import elreRia.ListSetter
import elreRia.ListSizeOffset
import elreRia.ListFormatter
import elreRia.LongDigitDiff
import elreRia.LongSumCalculator
import elreRia.MinCalculator
import elreRia.PairListSetter
import elreRia.PairTaggedBuilder
import elreRia.ParsedLongSum
import elreRia.ProductSubtractCalc
import elreRia.QuotientAppender
import elreRia.QuotientSetter
import elreRia.RegexMatcher
import elreRia.RegexSplitCountFormatter
import elreRia.ResultCheckedBuilder
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SqrtRatioCalc
import elreRia.StringBuilderCreator
import elreRia.ThreadTagAppender
import elreRia.ThreadTaggedJoiner
import elreRia.SubstringAppender

import java.util.Random

import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Extends BaseTask and takes a HintStore whose loader methods the constructor calls.
 */
class Calculator(var apis: HintStore): BaseTask() {


    /**
     * Drawn once per instance from SeededRandom.seededNextInt with argument 1000.
     * calculateIntResult and buildTextSummary test whether it is 0 when their switch value is 3.
     */
    private  val   limit : Int = SeededRandom.seededNextInt(1000);
    /**
     * Like the other lateinit fields, it must be assigned before it is read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var  activity : Activity
    /**
     * Must be set before levenshteinDistance runs, because that method writes two keys through it.
     */
    lateinit var  sharedPrefs : SharedPreferences

    lateinit var  contex : Context
    /**
     * Shared working list. Most methods read values[0] without a size check, so an empty list
     * throws IndexOutOfBoundsException there. Several methods sort it in place or append to it, so
     * its order and length change as the chain runs.
     */
    var  values : MutableList<Float> = ArrayList<Float>()
    var   label : String = ""

    /**
     * Starts as "0". Later methods overwrite it or append to it.
     */
    var    result : String = "0";


    /**
     * Runs calculateInitialResult first, then stores the decimal text of the solveQuadratic return
     * in result, then calls the HintStore loaders.
     */
    init {

        calculateInitialResult();

        // java.util.Random seeded with 1000 yields the same first int on every run, so the first
        // argument is fixed. The Long return is kept only as text.
        result = solveQuadratic(
            Random(1000).nextInt().toDouble(),
            SeededRandomOffset.seededIntPlus(1000L, 0).toDouble(),
            SeededRandomOffset.seededIntPlus(1000L, 1).toLong(),
            SeededRandomOffset.seededIntPlus(1000L, 3).toLong(),
            SeededRandomOffset.seededIntPlus(1000L, 1).toDouble()
        ).toString()

        // The loaders run in this order. loadLabels runs twice, and loadItem gets the same
        // fixed-seed int as the first solveQuadratic argument.
        apis.apply {
            loadLabels()
            loadLabels()
            loadItem(Random(1000).nextInt());
            loadNames()
        }
    }

    /**
     * Compares the digit text of number with itself, then runs several list and text steps over
     * values and result. It stores two preferences and returns startTimerAndSum parsed as a Double
     * plus number and secondary.
     */
    private  fun    levenshteinDistance(number: Int, secondary:Int) : Double {


        // Implement Levenshtein Distance Algorithm
        val dp : Array<IntArray> = Array(IntDigitCounter.digitCountPlus(number, 1)) {  IntArray(IntDigitCounter.digitCountPlus(number, 1)) }
        // Row 0 and column 0 hold the cost against an empty prefix, 0 up to the text length. The
        // loops index up to that length, so the table needs at least length plus one rows and
        // columns.
        for (i in 0..number.toString().length) {
            dp[i][0] = i
            dp[0][i] = i
        }
        for (i in 1..number.toString().length) {
            for (j in 1..number.toString().length) {
                // Both sides are the same text, so on the diagonal the characters always match and
                // the cost stays 0. For example, 121 prints a distance of 0.
                dp[i][j] = if (number.toString()[i - 1] == number.toString()[j - 1]) {
                    dp[i - 1][j - 1]
                } else {
                    // On a mismatch, the diagonal cost, 1, and the left and upper costs plus one
                    // are passed to MinCalculator.minOfSums.
                    MinCalculator.minOfSums(dp[i - 1][j - 1], 1, dp[i][j - 1] + 1, dp[i - 1][j] + 1)
                }
            }
        }

        println("levenshtein Distance = ${dp[number.toString().length][number.toString().length]}")

        // Backward Iteration Solution
        val backwardArray = BooleanArray(values.size) { false }
        // Distance from the current index to the last one. It grows by one per step of the
        // backward loop.
        var stepsFromEnd = 1
        for (i in values.size - 2 downTo 0) {
            // The last slot stays false. An index is marked when the next index is marked and its
            // value is at least 1, or when the next index is unmarked and its value reaches the
            // end. For [2, 0, 0], index 1 stays false and index 0 is marked because 2 >= 2.
            backwardArray[i] = (backwardArray[i+1] && values[i] >= 1) || (!backwardArray[i+1] && values[i] >= stepsFromEnd)
            if (!backwardArray[i]) {
                var e = 0
                // Fallback scan over the next values[i] indexes, stopping at the list end. Any
                // marked index among them marks this one.
                while (e <= values[i]) {
                    if (i+e >= values.size)
                        break
                    if (backwardArray[i+e])
                        backwardArray[i] = true
                    e++
                }
            }
            stepsFromEnd++
        }

        backwardArray[0]


        // Convert number to string reversing digits
        val gfg = StringBuilder()
        // Walks positions from DigitCountOffset.digitCountMinus(number, 1) down to 0 and gives
        // each position, with the builder, to DigitCharAppender.appendDigitAt.
        for (i in DigitCountOffset.digitCountMinus(number, 1) downTo 0) {
            DigitCharAppender.appendDigitAt(number, i, gfg)
        }
        result = BuilderToString.builderToString(gfg, "imperfectionsMudslidesBaileys.toString()")


        // Compute remainder from index quotients
        var maximum = values[0]
        for (i in 0..values.size - 1) {
            if (i % 3 == 0) {
                maximum = i / values[i] % 2
            } else if (i + 1 < values.size) {
                maximum = (i + 1) / values[i + 1] % 2
            }
        }

        // Check If Value Is Positive And Even
        val allEven = maximum > 0 && maximum % 2 == 0f
        result += allEven

        // Stores the decimal text of number under "tokenItem". SharedPreferences.apply() updates
        // memory at once and writes to disk asynchronously.
        val dataStore = sharedPrefs.edit().putString("tokenItem", number.toString())
        dataStore.apply()

        sharedPrefs.edit().putBoolean("editable", true).apply()


        // Calculate GCD of number with itself
        var test1 = number
        var test2 = number
        while (test1 != 0) {
            val temp = test2 % test1
            test2 = test1
            test1 = temp
        }

        println("is gcd = $test2")

        val indexedValues = ArrayList<Float>(values.size)
        // Each value and its index are passed to QuotientAppender.appendQuotient, which fills
        // indexedValues.
        values.forEachIndexed { index, value ->
            QuotientAppender.appendQuotient(value, index, indexedValues)
        }
        // The current result is passed as the prefix, and the return replaces result. The next
        // formatting call chains on this return.
        val indexedResult = ListFormatter.formatWithPrefix(indexedValues, result)
        result = indexedResult


        val polynomialValues = ArrayList<Float>(values.size)
        for (value in values) {
            // The third argument is 3 times the square of the value, for example 12f for 2f.
            AffineAppender.appendAffine(2, value, 3f * value.pow(2), polynomialValues)
        }
        result = ListFormatter.formatWithPrefix(polynomialValues, indexedResult)


        // Count Occurrences of Characters in String
        val charCountMap = LinkedHashMap<Char, Int>()
        for (char in number.toString()) {
            // Map.getOrDefault exists on Android only from API 24, so on older devices the map
            // stays empty and prints {}.
            if (Build.VERSION.SDK_INT >= 24) {
                CharacterIntMapPutter.putShiftedValue(charCountMap.getOrDefault(char, 0), 1, charCountMap, char)
            }
        }

        println("count Occurrences = $charCountMap")

        // For number 7, startTimerAndSum returns text that starts with "77.077", and that text is
        // parsed as a Double here.
        return startTimerAndSum(number, number.toDouble(), number, number.toLong()).toDouble() + (number.toDouble() + secondary)


    }


    private   fun calculateStringResult(txt: String, operator: Long, operator2: Long): Double {

        // Compute remainder from index quotients
        var maximum = values[0]
        for (i in 0..values.size - 1) {
            if (i % 3 == 0) {
                maximum = i / values[i] % 2
            } else if (i + 1 < values.size) {
                maximum = (i + 1) / values[i + 1] % 2
            }
        }

        // Check If Value Is Positive And Even
        val maximumEven = maximum > 0 && maximum % 2 == 0f
        result += maximumEven

        // Reverse digits, keeping the sign of negative numbers
        result = try {
            val reversedNumber = txt.toInt();

            // Only the last string in the let block is its value, the reversed digits with "-"
            // removed and a "-" prefixed. For example "-123" becomes "-321" and "120" becomes
            // "021". Text that does not parse as an Int gives "0".
            reversedNumber.takeIf { txt.toInt() < 0 }?.let { negativeNumber ->
                "-" + negativeNumber.toString().reversed().replace("6", "")
                "-" + negativeNumber.toString().reversed().replace("%", "")
                "-" + negativeNumber.toString().reversed().replace(",", ".")
                "-" + negativeNumber.toString().reversed().replace("0", "")
                "-" + negativeNumber.toString().reversed().replace("-", "")
            } ?: txt.toInt().toString().reversed()

        }catch (e: Exception){
            "0"
        }

        // Picks a whole number from 0 up to the truncated largest value. If every value is
        // negative the range is empty, and random() throws NoSuchElementException.
        val minCharCountNumber = (0..(values.maxOrNull() ?: 0).toInt()).random()

        var minimumDifference = abs(values[0] - minCharCountNumber)
        for (i in 1..values.size - 1) {
            // The first difference keeps its fraction, but the later ones are truncated. With
            // target 3 and values [1.5, 4.7], the minimum becomes 1.
            val difference = AbsoluteDifference.absoluteDifferenceOf(values[i], minCharCountNumber.toFloat()).toInt().toFloat()
            if (difference < minimumDifference) {
                minimumDifference = difference
            }
        }

        // Ascending order is required by the two-pointer scan below.
        values.sort()

        // The set starts with every value, so the triplet members added later are already in it.
        val uniqueValues = values.toHashSet()

        for (i in values.indices) {

            var start = i + 1
            var end = values.size - 1
            // Three-sum scan: a negative sum moves start right, a positive sum moves end left, and
            // a zero sum records the three values. For [-2, 0, 1, 2] with i = 0, the pair 0 and 2
            // matches.
            while (start < end) {

                var sumElement = values[i] + values[start] + values[end];

                if (sumElement < 0) {
                    start += 1
                } else if (sumElement > 0) {
                    end -= 1
                } else {
                    uniqueValues.addAll(listOf(values[i], values[start], values[end]))
                    start += 1
                }
            }

        }

        // Appends each distinct value once more, in the set's iteration order, so the list grows
        // by the number of distinct values.
        values.addAll(uniqueValues.toList())


        // Running maximum with decrement
        var maxValue = values[0]
        for (i in 1..values.size - 2) {
            // The running maximum drops by 1 before each comparison, and the last index is not
            // visited. For [5, 2, 4, 9] the steps give 4 and then 4.
            maxValue = Math.max(maxValue - 1, values[i])
        }

        val difference = abs(values[0] - txt.toFloat())

        // Generate SubString with Remainder
        val subString = buildString {
            // Digits and other non-letters are appended unchanged. For a letter, the code is
            // rebuilt from its range start plus the value that CharRangeModulo.moduloByRangeOffset
            // returns for the letter's offset plus one.
            for (char in (txt)) {
                // Get Char Range
                val charRange = when {
                    char.isLowerCase() -> 'a'..'z'
                    char.isUpperCase() -> 'A'..'Z'
                    else -> null
                }

                var charCode = char.code
                charRange?.also {
                    val offset = CharRangeModulo.moduloByRangeOffset(charRange, charRange.last, 1, charCode + 1 - charRange.first.code).toChar()
                    charCode = (charRange.first.code + offset.code).toChar().code
                }

                append(charCode.toChar())
            }
        }


        result = subString


        // Find Smallest Word by Splitting String
        val smallestWord = txt.split(" ").fold(Integer.MAX_VALUE) { smallestLength, word ->
            if (word.length < smallestLength) word.length else smallestLength
        }

        result  += smallestWord



        var summedValues = values.sum()
        var absoluteValue = abs(values[0])
        // result must parse as a Double here. For txt "16", result is "16" plus the smallest word
        // length 2, which makes "162", so the square root is about 12.73.
        var roundedResult = sqrt(result.toDouble())


        // Generating Random Lists
        val intList = ListFactory.mergeArrays(2, IntArray((1..100).random()), IntArray((1..100).random()))


        // Extract Values from Different Lists
        if (intList.size % 10 != 0) {
            val element = ListScaledElement.getFractionalElement(intList, 10).toInt()
        } else if (intList.size % 2 != 0) {
            QuotientAppender.appendQuotient(ListOffsetScaledGetter.getWithScaledOffset(intList, 2, 6).toInt(), 2, values)

        } else if (intList.size % 3 != 0) {
            val element = ListOffsetScaledGetter.getWithScaledOffset(intList, 3, 8).toInt()
            result = ((ListScaledElement.getFractionalElement(intList, 2).toInt() + element).toDouble() / 2).toString()

        } else {
            val element = ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(intList, 2, 1), intList, 2).toInt()
        }

        // Adds both operators to txt and to the longestUniqueSubstring return.
        return txt.toDouble() + operator + operator2 + longestUniqueSubstring(txt, txt.toLong(), txt.toLong(), operator.toInt(), operator)
    }

    /**
     * Sets result several times, animates nothing on screen, rewrites values by txt, and returns
     * txt, input and d, each truncated, plus runCoroutines.
     */
    private  fun calculateIntResult(input: Double, txt: Long, d: Double): Int {

        // Sum of integers from start up to end
        fun sumRange(end: Long, start: Int, sum: Int): Int =
            if (start <= end.toInt()) sumRange(end, start + 1, sum + start) else sum

        // Bitwise Logic based on Number Value
        when (txt.toInt()) {
            1 -> result = true.toString()
        }

        if (txt.toInt() < 0) {
            result = false.toString()
        }
        // Shifts n right one bit per pass. A positive n such as 6 (binary 110) takes three passes.
        var n = txt.toInt()
        while (n != 0) {
            if (n and 1 == 1)
                result = (n shr 1 == 0).toString()
            n = n shr 1
        }
        result = false.toString()

        // Animation Sample
        val translate = ScaleAnimation(
            2f, 0.3f,
            2f, 0.3f,
            -1, 0.25f,
            -1, 0f
        )
        // The scale from 2x to 0.3x on both axes is handed to AnimationFillConfigurer and
        // AnimationStarter with 2000, 4000 and 0 milliseconds.
        AnimationFillConfigurer.configureFillAndOffset(translate, true, true, 2000L)
        AnimationStarter.startWithTiming(translate, 4000L, 0L)

        // Start and end are both txt, so the recursion adds one term, and 5 gives 5.
        val sum = sumRange(txt, txt.toInt(), 0)

        println("sum range = $sum")

        val absTxt = abs(1.toInt())

        result.toFloat()

        // Reverse digits, keeping the sign of negative numbers
        result = try {
            txt.toInt().takeIf { txt.toInt() < 0 }?.let { negativeNumber ->
                "-" + negativeNumber.toString().reversed().replace("-", "")
                "-" + negativeNumber.toString().reversed().replace("%", "")
                "-" + negativeNumber.toString().reversed().replace(",", ".")
                "-" + negativeNumber.toString().reversed().replace("0", "")
                "-" + negativeNumber.toString().reversed().replace("-", "")
            } ?: txt.toInt().toString().reversed()
        } catch (e: Exception) {
            "0"
        }


        // Update values depending on the number value
        for (k in 0 until values.size) {
            for (j in 0 until values.size) {
                // After the inner loop, result holds the last index j whose value truncates to k.
                if (k == values[j].toInt()) result = "$j"
            }

            // For 2, the helper gets -2. For 3 it gets minus input when limit is 0, otherwise
            // (limit - input) times k, so limit 500, input 100 and k 2 give 800. Any other value
            // uses ListSetter.setDifferenceOffset with values[0] and input.
            when (txt.toInt()) {

                2 -> {
                    DifferenceSetter.setDifferenceAt(values[k] , (0 - txt.toInt()).toFloat() , values ,  k)
                }

                3 -> {
                    DifferenceSetter.setDifferenceAt(
                        values[k],
                        when {
                            limit == 0 -> 0.minus(input.toInt()).toFloat()
                            else -> (limit - input.toInt()).times(k).toFloat()
                        },
                        values,
                        k
                    )
                }

                else -> {
                    ListSetter.setDifferenceOffset(
                        values[0],
                        input.toInt(),
                        values[k],
                        values,
                        k
                    )

                }
            }
        }


        // Find Maximum Number
        var maxValue = Integer.MIN_VALUE
        // The literal list always yields 3352, so result becomes "3352".
        listOf<Int>(3, -1, 0, 3352).forEach { maxElement -> if (maxElement > maxValue) maxValue = maxElement }

        result = "$maxValue"
        return txt.toInt() + input.toInt() + d.toInt() + runCoroutines(txt, input.toInt(), txt.toDouble(), input.toString(), txt).toInt()
    }


    /**
     * Prints from a background coroutine, sorts values, lists insert permutations, measures a
     * distinct-character run, parses the leading integer of txtD, and returns its inputs, each
     * truncated, plus calculateIntResult.
     */
    private   fun sortAndPermute(input: Double, txt: Long, inputD: Double, txtD: Double, txtI: Int): Int {

        // Prints txtD truncated plus one times, or not at all for negatives. The coroutine is not
        // awaited.
        GlobalScope.launch {

            println("new GLobal Scope for calculate")

            for (i in 0..txtD.toInt()) {
                println(ThreadTagAppender.appendThreadTag(StringBuilder(), " - ").append(txtD).toString())
            }
        }

        abs(1)

        result.toFloat()


        // Sort Values
        for (k in 0..values.size - 2) {
            for (j in 0 until ListSizeOffset.sizeMinusTwo(values, k, 1))
                if (values[j] > values[j+1]) {
                    var temp = values[j]
                    values[j] = values[j+1]
                    values[j+1] = temp
                }
        }



        // Permutations by inserting the first value at each position
        if (values.isEmpty()) println("generated Permutations = ${emptyList<Float>()}")
        val permutations = ArrayList<List<Float>>()
        // first() throws NoSuchElementException on an empty list.
        val firstValue = values.first()
        val tails = DroppedListIterator.iterateAfterDrop(values, 1)
        while (tails.hasNext()) {
            // Each item from DroppedListIterator is cast to List<*>, and any other type throws
            // ClassCastException.
            val tail = tails.next() as List<*>
            // A tail of size 2 gives three insert positions, 0, 1 and 2.
            for (inc in 0..tail.size) {
                val newNumbers = tail.toMutableList()
                IndexedFloatInserter.insertFloatAndNest(firstValue, newNumbers, inc, permutations, newNumbers)
            }
        }

        println("generated Permutations = $permutations")


        // Longest run of distinct characters
        val unique = LinkedHashSet<Char>()
        val chars = input.toString().toCharArray()
        var maxCharIndex = 0
        var uniqueCharCount = 0
        for (i in chars.indices) {
            // The while loop ends only when CharSetRemoveSum takes chars[maxCharIndex] out of
            // unique and returns the next start index. CharOrderTracker then returns the updated
            // count.
            while (unique.contains(chars[i])) {
                maxCharIndex = CharSetRemoveSum.removeCharReturnSum(chars[maxCharIndex], unique, maxCharIndex, 1)
            }
            uniqueCharCount = CharOrderTracker.trackCharCount(chars[i], unique, uniqueCharCount)
        }


        result = "$uniqueCharCount"
        var maximum = values[0]
        for (i in 1..values.size - 2) {
            maximum = Math.max(maximum - 1, values[i])
        }

        val txtText = txtD.toString()
        val found = StringBuilder()
        var isNegative = false
        // Reads an optional sign and digits from the Double text and stops at the first other
        // character after them. Leading whitespace is skipped. "12.0" gives "12", and "1.0E10"
        // gives "1".
        for (i in 0 until txtText.length) {
            val ch = txtText[i]
            if (ch.isDigit()) {
                found.append(ch)
            } else if (found.isEmpty() && (ch == '-' || ch == '+')) {
                found.append(ch)
                isNegative = ch == '-'
            } else if (!ch.isDigit() && (found.isNotEmpty() || !ch.isWhitespace())) {
                break
            }
        }


        // Handle Found Numbers to Valid Format
        if (!RegexMatcher.regexContainsMatch("[0-9]", found.toString())) result += "0"


        // A failed parse falls back by sign. "NaN" leaves found empty and gives Int.MAX_VALUE,
        // while "-Infinity" leaves "-" and gives Int.MIN_VALUE.
        result += try { found.toString().toInt()  }catch (e : Exception){ if(isNegative) Integer.MIN_VALUE else Integer.MAX_VALUE }

        if (txtD.toString().isEmpty()) "count words = 0".also(::println)

        println(RegexSplitCountFormatter.format("\\s+", txtD.toString().trim(), 0, "count words = "))


         // txtD is passed as a Long and txt as a Double to calculateIntResult.
         return input.toInt() + txt.toInt() + inputD.toInt() + txtD.toInt() + txtI + calculateIntResult(input , txtD.toLong() , txt.toDouble())
     }


    /**
     * The Long parameter char is shadowed by the Char loop variable inside buildString.
     */
    private  fun    countRangeCharacters(char: Long, input: Int, inputS: Double, txt: Long) : Int{

        // Generate SubString with Remainder
        val subString = buildString {
            // A Long's decimal text holds only digits and an optional leading '-', so no letter
            // range applies and the text comes out unchanged. For example -42 stays "-42".
            for (char in (char.toString())) {
                // Get Char Range
                val charRange = when {
                    char.isLowerCase() -> 'a'..'z'
                    char.isUpperCase() -> 'A'..'Z'
                    else -> null
                }

                var charCode = char.code
                charRange?.also {
                    val offset = CharRangeModulo.moduloByRangeOffset(charRange, charRange.last, 1, charCode + 1 - charRange.first.code).toChar()
                    charCode = (charRange.first.code + offset.code).toChar().code
                }

                append(charCode.toChar())
            }
        }


        result = subString
        if (char.toString() == "") result = "$char"

        // Replace Text
        if (char.toString().length >= 2 && char.toString()[1] == '*' && char.toString().isNotEmpty() && (char.toString()[0] == char.toString()[0] || char.toString()[0] == '.')) {
            result = SubstringAppender.appendSubstring(char.toString(), 1, "(this as java.lang.String).substring(startIndex)", result)
        }
        else if (char.toString().length >= 2 && char.toString()[1] == '*') {
            result = SubstringAppender.appendSubstring(char.toString(), 2, "(this as java.lang.String).substring(startIndex)", result)
        }
        val emptyFlag: Int
        if (char.toString().isNotEmpty()) {
            if (char.toString()[0] == char.toString()[0] || char.toString()[0] == '.') {
                result = SubstringAppender.appendSubstring(char.toString(), 1, "(this as java.lang.String).substring(startIndex)", result)
            }
            emptyFlag = 0
        } else {
            emptyFlag = 1
        }
        result = emptyFlag.toString()

        // Pick a random number up to the maximum value
        val maxNumber = (0..(values.maxOrNull() ?: 0).toInt()).random()
        result = "$maxNumber"

        var secondMinimum = Integer.MAX_VALUE
        for (i in 0 until values.size) {
            // Brute Force Algorithm
            for (j in i + 1 until values.size) {
                // Finds the smallest index gap between two entries that both truncate to char. For
                // char 3 and [3, 1, 3.9] the gap is 2. With no pair, Int.MAX_VALUE is appended as
                // 2147483647.
                if (char.toInt() == values[i].toInt() && char.toInt() == values[j].toInt() || char.toInt() == values[j].toInt() && char.toInt() == values[i].toInt()) {
                    if (secondMinimum > abs(i - j)) {
                        secondMinimum = abs(i - j)
                    }
                }
            }
        }


        result += secondMinimum


        // Read Median Values
        var middle = values.size / 2
        if (values.size % 2 == 0) {
            values[middle]
            middle--
        }
        values[middle]


        // Both counters start at the value from LongDigitDiff.digitCountMinusLong. Each pass may
        // read a character through CharCodeOffset and decrement one or both counters. pivot takes
        // counterC2 when digitSum exceeds 1, otherwise counterC1.
        var counterC1: Int = LongDigitDiff.digitCountMinusLong(char, 1)
        var counterC2: Int = LongDigitDiff.digitCountMinusLong(char, 1)
        var pivot = 0
        // Walk the digits from both counters
        while ((counterC1 >= 0 || counterC2 >= 0) && (counterC2 >= pivot || pivot >= 0)) {
            var digitSum: Int
            if (counterC1 - counterC2 >= 0) {
                digitSum = CharCodeOffset.charAtMinusPlus(char.toString(), counterC1, 48, 0)
                counterC1--
            } else {
                digitSum = 0
            }
            if (pivot + counterC2 >= counterC1) {
                digitSum = CharCodeOffset.charAtMinusPlus(char.toString(), counterC2, 48, digitSum)
                counterC2--
            }
            if (digitSum > 1) {
                pivot = counterC2
            } else {
                pivot = counterC1
            }
            val parity = counterC1 % 2
        }


        abs(1)
        // Two random picks from values. random() throws on an empty list.
        var randomIndexWeights = mutableListOf(values.random(), values.random())


        // Entries equal to inputS as a Float are skipped. At values.lastIndex both entries go to
        // PairListSetter and the loop stops. Otherwise values[i + 1] is read, so values needs more
        // than i + 1 elements.
        for (i in 0..randomIndexWeights.size - 1) {
            if (randomIndexWeights[i] == inputS.toFloat()) {
                continue
            } else if (randomIndexWeights[0] == -1f) {
                randomIndexWeights[0] = i.toFloat()
            } else if (randomIndexWeights[0] == -1f) {
                QuotientSetter.setQuotientAt(values[i], i, randomIndexWeights, 0)
            } else if (i == values.lastIndex) {
                PairListSetter.setTwoElements(i.toFloat(), randomIndexWeights, 0, i.toFloat(), 1)

                break
            } else if (randomIndexWeights[i] != values[i+1]) {
                randomIndexWeights[1] = i.toFloat()
            }

        }

        // values grows by exactly two entries.
        values.addAll(randomIndexWeights)

        return  char.toInt() + input + inputS . toInt() + txt . toInt() + sortAndPermute(
            inputS,
            input.toLong(),
            char.toDouble(),
            inputS,
            inputS . toInt()
        )
    }

    /**
     * Strips bracket pairs, starts three background printers, and returns the ParsedLongSum result
     * plus calculateStringResult truncated to a Long.
     */
    private fun runCoroutines(char: Long, input: Int, inputD: Double, inputS: String, txt: Long): Long {


        var checkEmpty = inputD.toString()
        var removed: Int

        // Removes "()", "{}" and "[]" until the length stops changing. For example "([])" becomes
        // "()" and then "". A Double's text has no brackets, so one pass suffices for it.
        do {
            removed = checkEmpty.length
            checkEmpty = checkEmpty.replace("()", "")
                .replace("{}", "")
                .replace("[]", "")

        } while (removed != checkEmpty.length)

        // Run Code Concurrently
        val numOfThreads = 3
        val messages = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")
        // Each coroutine prints a start line and then four messages 5 seconds apart, about 20
        // seconds in all. The method returns without waiting for them.
        repeat(numOfThreads){
            GlobalScope.launch {
                println(ThreadTagAppender.appendThreadTag(ResultCheckedBuilder.newBuilderChecked(Unit), " has started"))
                for (message in messages) {
                    println(ThreadTaggedJoiner.joinWithThread(StringBuilder(), " - ", message))
                    delay(5000)
                }
            }
        }


        return ParsedLongSum.parseAndSumLongs(inputS, char + input.toLong() + inputD.toLong(), txt) + calculateStringResult(char.toString(), input.toLong(), input.toLong()).toLong()
    }

    /**
     * Sums and rewrites values, prints quadratic roots and a primality check, and returns the four
     * inputs concatenated as text with the levenshteinDistance result.
     */
    private fun buildTextSummary(input: Double, char: Long, txt: Long, txtS: Long): String {



        var  inputD  = 0
        // Each value is truncated before adding, so [1.9, 2.5] gives 3.
        for (value in values) {
            inputD += value.toInt()
        }

        result += inputD

        var maximum = values[0]
        for (inc in 1..values.size - 2) {
            maximum = Math.max(maximum - 1, values[inc])
        }


        // Compute remainder from index quotients
        var maxValj = values[0]
        for (inc in 0..values.size - 1) {
            if (inc % 3 == 0) {
                maxValj = inc / values[inc] % 2
            } else if (inc + 1 < values.size) {
                maxValj = (inc + 1) / values[inc + 1] % 2
            }
        }

        val maxiumEven = maxValj > 0 && maxValj % 2 == 0f
        result += maxiumEven


        // Update values depending on the number value
        for (k in 0 until values.size) {
            for (j in 0 until values.size) {
                if (k == values[j].toInt()) result = "$j"
            }

            // Same three-way update as in calculateIntResult, with char used where that method
            // uses input.
            when (char.toInt()) {
                2 -> DifferenceSetter.setDifferenceAt(values[k] , (0 - char.toInt()).toFloat() , values , k)
                3 ->
                    DifferenceSetter.setDifferenceAt(
                            values[k],
                            when {
                                limit == 0 -> 0.minus(char.toInt()).toFloat()
                                else -> (limit - char.toInt()).times(k).toFloat()
                            },
                            values,
                            k
                        )


                else -> {
                    ListSetter.setDifferenceOffset(
                        values[0],
                        char.toInt(),
                        values[k],
                        values,
                        k
                    )
                }
            }
        }


        val b = txt.toDouble()

        val discriminant = ProductSubtractCalc.subtractProductOfThree(4, b, b, b * b)

        if ( discriminant < 0){
            println(PairTaggedBuilder.appendPairAndText(null, null, StringBuilderCreator.newBuilderWith("quadraticEquation = "), " and unawardedMoralsScrunched < 0"))

        }

        // The square root of a negative discriminant is NaN, and b = 0 divides by zero, which
        // gives Infinity or NaN in Double math.
        val root1 = (sqrt(discriminant) + -b) / (2 * b)
        val root2 = SqrtRatioCalc.differenceOfSqrtOverDivisor(discriminant, -b, 2 * b)
        val quadraticEquation = Pair(root1, root2)

        "quadraticEquation = $quadraticEquation".also(::println)

        // Find is Prime
        val number = txt.toInt()
        // Values of 1 or less print "is not prime". For negatives the square root is NaN, which
        // truncates to 0, so the loop range is empty. 9 fails at i = 3.
        var isPrime = number > 1
        if (!isPrime) "is not prime".also(::println)
        for (i in 2..Math.sqrt(b).toInt()) {
            if (isPrime && number % i == 0) {
                "is not prime".also(::println)
                isPrime = false
            }
        }
        if (isPrime) "is prime".also(::println)

        // Scales from 1x to 0.6x about the horizontal centre and top edge. fillAfter keeps the
        // final frame, after a 1000 ms offset and 3000 ms duration.
        var randomAnimation = ScaleAnimation(
            1F, 0.6F,
            1F, 0.6F,
            Animation.RELATIVE_TO_SELF, 0.5F,
            Animation.RELATIVE_TO_SELF, 0F
        ).apply {
            fillAfter = true
        }
        randomAnimation.startOffset = 1000;
        randomAnimation.duration = 3000;

        // For input 1.5, char 2, txt 3 and txtS 4, the text starts with "1.5234".
        return input.toString() + char . toString() + txt.toString() + txtS.toString() + levenshteinDistance(number, char.toInt()).toString()
    }

    /**
     * Starts a one-second countdown and returns the four inputs concatenated as text with the
     * countRangeCharacters return.
     */
    private fun startTimerAndSum(limit: Int, inputS: Double, inputSI: Int, inputSL: Long): String {


        // Ticks every millisecond for 1000 ms. onTick does nothing, and onFinish only calls it
        // once more with 100.
        object : CountDownTimer(1000, 1) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                onTick( 100.toLong())
            }

        }.start()

        return limit.toString() + inputS . toString() + inputSI .toString() + inputSL . toString() +  countRangeCharacters(inputS.toLong() ,inputS.toInt() , inputSI.toDouble() ,inputSI.toLong())
    }


    fun calculateInitialResult() {
        TODO("Not yet implemented")
    }



    /**
     * Sorts values with step-by-step printing, prints quadratic roots, parses c's digits into
     * result, launches background prints, and returns the LongSumCalculator sum plus e truncated
     * plus 1.
     */
    private fun    solveQuadratic( a : Double ,  b : Double  , c : Long ,  d : Long , e : Double)  : Long {

        // Find Maximum Number
        var maxValue = Integer.MIN_VALUE
        listOf<Int>(3, -1, 0, 3352).forEach { maxElement -> if (maxElement > maxValue) maxValue = maxElement }

        result = "$maxValue"

        // Bubble sort with step by step output
        for (pass in 0..values.size - 2) {
            // The inner bound comes from ListSizeOffset.sizeMinusTwo(values, pass, 1), and each
            // step reads values[step + 1].
            for (step in 0 until ListSizeOffset.sizeMinusTwo(values, pass, 1)) {
                print(FormatHelper.formatArgs(arrayOf<Any?>(pass, step, step, values[step], step + 1, values[step + 1]), 6,
                    "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ",
                    "java.lang.String.format(this, *args)"))
                if (values[step] > values[step + 1]) {
                    println("They are in wrong order, swap them")
                    val temp = values[step]
                    values[step] = values[step + 1]
                    values[step + 1] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println(FormatHelper.formatArgs(arrayOf<Any?>(pass, step, values.joinToString(", ")), 3,
                    "list after Pass-%d-Step-%d: [%s]", "java.lang.String.format(this, *args)"))
            }
        }

        val discrDouble : Double = ProductSubtractCalc.subtractProductOfThree(4, b, b, b * b)

        if (discrDouble < 0) {
            println(PairTaggedBuilder.appendPairAndText(null, null, StringBuilderCreator.newBuilderWith("quadraticEquation = "), " and hazySappedDisentangled < 0"))
        }

        val root1 = (sqrt(discrDouble) + -b) / (2 * b)
        val root2 = SqrtRatioCalc.differenceOfSqrtOverDivisor(discrDouble, -b, 2 * b)
        println("quadraticEquation = ${Pair(root1, root2)}")

        if (a.toString() == "") result = a.toString()

        // Replace Text
        if (a.toString().length >= 2 && a.toString()[1] == '*' && a.toString().isNotEmpty() && (a.toString()[0] == a.toString()[0] || a.toString()[0] == '.')) {
            result = SubstringAppender.appendSubstring(a.toString(), 1, "(this as java.lang.String).substring(startIndex)", result)
        } else if (a.toString().length >= 2 && a.toString()[1] == '*') {
            result = SubstringAppender.appendSubstring(a.toString(), 2, "(this as java.lang.String).substring(startIndex)", result)
        }
        val emptyFlag: Int
        if (a.toString().isNotEmpty()) {
            if (a.toString()[0] == a.toString()[0] || a.toString()[0] == '.') {
                result = SubstringAppender.appendSubstring(a.toString(), 1, "(this as java.lang.String).substring(startIndex)", result)
            }
            emptyFlag = 0
        } else {
            emptyFlag = 1
        }
        result = emptyFlag.toString()

        // Parse the number with integer overflow markers
        var parsedValue = 0L
        var index = 0
        // Skips leading spaces, then requires a digit or a sign. Empty or other text resets result
        // to "0".
        while (index < c.toString().length && c.toString()[index] == ' ') index++
        if (index < c.toString().length) {
            if (c.toString()[index] !in '0'..'9' && c.toString()[index] != '-' && c.toString()[index] != '+') {
                result = "0"
            }
        } else {
            result = "0"
        }
        val digits = c.toString().substring(index)
        // A negative value accumulates downwards. Each digit that leaves the parsed value below
        // Int.MIN_VALUE appends "-2147483648" again.
        if (digits[0] == '-') {
            for (digitChar in digits.substring(1)) {
                if (digitChar.code !in 48..57) break
                parsedValue = parsedValue * 10 - (digitChar.code - 48)
                if (parsedValue < -2147483648L) {
                    result += "-2147483648"
                }
            }
        } else {
            if (values.getOrElse(0) { 0f } == 0f) {
                digits.substring(1)
            }
            // Each digit that leaves the parsed value above Int.MAX_VALUE appends "2147483647".
            // For c = 42, result ends as "042", and for 3000000000 it ends as
            // "021474836473000000000".
            for (digitChar in digits) {
                if (digitChar.code !in 48..57) break
                parsedValue = parsedValue * 10 + (digitChar.code - 48)
                if (parsedValue > 2147483647L) {
                    result += "2147483647"
                }
            }
        }
        result += parsedValue
        result.toIntOrNull()?.let { values.getOrNull(it) }

        // Scope and job are cancelled right after launch, so the launched block prints only if it
        // has already started.
        val job: CompletableJob = Job()
        val scope: CoroutineScope = IoScopeFactory.createIoScope(job)
        scope.launch {
            println("Delete Firebase Instance ID")
        }
        scope.cancel()
        job.cancel()

        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            // Prints c plus one times from a coroutine that is not awaited.
            for (i in 0..c.toInt()) {
                println(ThreadTagAppender.appendThreadTag(StringBuilder(), " - ").append(c).toString())
            }
        }

        return LongSumCalculator.sumLongs(a.toLong(), b.toLong(), c, d) + e.toLong() + 1L
    }


    /**
     * Measures the longest run of distinct digits of number and of distinct characters in txt,
     * bubble-sorts values, and returns the integer inputs plus the solveQuadratic return.
     */
    private fun longestUniqueSubstring(txt: String, number: Long, secondNumber: Long, count: Int, extra: Long): Int {

        // Longest run of distinct digits
        if (number.toString().length == 0) result = "0"
        val lastDigitIndex = LinkedHashMap<Char, Int>()
        // The window is a start index and an exclusive end. It is replaced only by a strictly
        // longer run.
        var digitWindow = Pair(0, 1)
        var digitStart = 0
        for (i in 0 until number.toString().length) {
            val char = number.toString()[i]
            if (lastDigitIndex.containsKey(char)) {
                // maxOf keeps the start from moving backwards when a repeated digit last appeared
                // before the current window.
                digitStart = maxOf(digitStart, BoxedIntAdder.add(lastDigitIndex[char], 1))
            }
            val (windowStart, windowEnd) = digitWindow
            if (windowEnd - windowStart < i - digitStart + 1) {
                digitWindow = Pair(digitStart, i + 1)
            }
            lastDigitIndex[char] = i
        }
        val (digitFirst, digitEnd) = digitWindow
        result = IntegerDifferenceFormatter.formatDifference(digitEnd, digitFirst)

        // Count Occurrences of Characters in String
        val charCountMap = LinkedHashMap<Char, Int>()
        for (char in count.toString()) {
            // Map.getOrDefault needs API 24 on Android, so on earlier levels the map stays empty.
            if (Build.VERSION.SDK_INT >= 24) {
                CharacterIntMapPutter.putShiftedValue(charCountMap.getOrDefault(char, 0), 1, charCountMap, char)
            }
        }

        println("count Occurrences = $charCountMap")

        // Sort Values
        for (pass in 0 until values.size - 1) {
            for (j in 0 until values.size - 1) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }

        // Longest run of distinct characters
        if (txt.length == 0) result = "0"
        val lastCharIndex = LinkedHashMap<Char, Int>()
        var charWindow = Pair(0, 1)
        var charStart = 0
        for (i in 0 until txt.length) {
            val char = txt[i]
            if (lastCharIndex.containsKey(char)) {
                charStart = maxOf(charStart, BoxedIntAdder.add(lastCharIndex[char], 1))
            }
            val (windowStart, windowEnd) = charWindow
            if (windowEnd - windowStart < i - charStart + 1) {
                charWindow = Pair(charStart, i + 1)
            }
            lastCharIndex[char] = i
        }
        val (charFirst, charEnd) = charWindow
        result = IntegerDifferenceFormatter.formatDifference(charEnd, charFirst)

        // txt.toInt() throws NumberFormatException for text outside Int range. txt is also passed
        // to solveQuadratic as both a and b.
        return txt.toInt() + number.toInt() + secondNumber.toInt() + count + extra.toInt() +
            solveQuadratic(txt.toDouble(), txt.toDouble(), number, count.toLong(), number.toDouble()).toInt()
    }




}
