package telvaNix

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.CountDownTimer
import android.widget.Toast
import elreRia.AbsoluteDifference.absoluteDifferenceOf
import elreRia.CharOrderTracker
import elreRia.CharSetMaxTracker.trackCharMax

import elreRia.CharCodeOffset.charAtMinusPlus
import elreRia.FloatListAdder.addFloatAndSum
import elreRia.IntStringAdder.addIntViaString
import elreRia.QuotientAppender.appendQuotient
import elreRia.FloatSumListAdder.addSumToList
import elreRia.AffineAppender.appendAffine

import elreRia.DigitCharAppender.appendDigitAt
import elreRia.LongDigitAppender.appendDigitAt
import elreRia.ListSizeAppender.appendListSize
import elreRia.ThreadTagAppender.appendThreadTag
import elreRia.LinearStepCalc.stepDivide
import elreRia.CheckedHalfLength.checkedHalfLength
import elreRia.ParseSum.parseAndSum
import elreRia.Atan2Calculator.computeAtan2
import elreRia.StringConcat4.concatFour
import elreRia.ConcatLists.concatLists
import elreRia.ListScaledGetter.getScaledElement
import elreRia.ListOffsetScaledGetter.getWithScaledOffset
import elreRia.ListScaledElement.getFractionalElement
import elreRia.PairTaggedBuilder.appendPairAndText
import elreRia.FloatToIntConverter.floatToInt
import elreRia.ListFormatter.formatWithPrefix
import elreRia.ListTailGetter.getFromEnd
import elreRia.LongDigitDiff.digitCountMinusLong
import elreRia.CharArrayLengthOffset.charArrayLengthOffset
import elreRia.DigitCountOffset.digitCountMinus
import elreRia.LongDigitCounter.digitCountPlus
import elreRia.BoxedIntAdder.add as lookup
import elreRia.ListFactory.mergeArrays
import elreRia.MinCalculator.minOfSums as minOfThree
import elreRia.ReverseCharAt.charFromEnd as mirroredCharAt
import elreRia.RandomIntSource.nextRandomInt
import elreRia.CosineScaler.scaledCosine as numberInCosine
import elreRia.BuilderIntParser.parse as parseBuilder
import elreRia.CharacterIntMapPutter.putShiftedValue
import elreRia.ParsedScaleSubtract.subtractParsedProduct
import elreRia.ListSizeOffset.sizeMinusTwo
import elreRia.CharSetRemoveSum.removeCharReturnSum
import elreRia.CharSetRemover.removeCharAt

import elreRia.ParsedRatioCalc.divideByParsedProduct
import elreRia.SineScaler.scaledSineOfRatio
import elreRia.ParsedDifferenceScaler.scaleDifferenceOfParsed
import elreRia.SeededRandomString.seededIntAsString
import elreRia.SeededRandomOffset.seededIntPlus
import elreRia.SeededRandom.seededNextInt
import elreRia.DifferenceSetter.setDifferenceAt
import elreRia.DifferenceSetter.setDifferenceOffset
import elreRia.PairListSetter.setTwoElements
import elreRia.SineScaler.sineScaleShift
import elreRia.ListSizeParser
import elreRia.StringBuilderCreator
import elreRia.CharSetTracker
import elreRia.DownloadNotifier
import elreRia.RegexSplitCountFormatter
import java.net.URLEncoder
import java.util.Locale
import java.util.Random
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Wraps a ValueStore that gets a fixed series of load calls during construction, and holds the
 * Android handles used to start activities and show messages.
 */
class Calculator(var apis: ValueStore): BaseActivityHelper() {
    /**
     * activity, contex and sharedPrefs are lateinit, so they are set from outside after
     * construction. Reading contex before it is assigned throws
     * UninitializedPropertyAccessException, and both calculate and fArithmetic read it.
     */
    lateinit var activity: Activity
    lateinit var contex: Context
    lateinit var sharedPrefs: SharedPreferences
    /**
     * Computed once per instance from seededNextInt. When a method is given the value 3, db and
     * fSolution test this value against zero to choose between their two rewrite rules.
     */
    private val offset: Int = seededNextInt(1000L)
    /**
     * The list that nearly every method below reads and rewrites in place. It starts empty, and
     * local names such as firstList and sharedList refer to this same object, not to copies.
     */
    var sharedPreference: MutableList<Float> = ArrayList()
    var defaultNames: String = ""
    /**
     * Scratch result that most methods overwrite or add to. It has no initializer, so the init
     * block must assign it before construction finishes.
     */
    var defaultInt: Int

    init {
        initialize()

        // Random(1000) has a fixed seed, so the first argument is the same number plus one on
        // every run. The list is still empty here, so checkPalindrome's middle-element step takes
        // its empty-list path.
        defaultInt = checkPalindrome(((Random(1000).nextInt() + 1).toString()), seededIntAsString(1000L, 1), seededIntAsString(1000L, 1), seededIntPlus(1000L, 1).toDouble())
        // The loads run in this fixed order. Both loadItem calls build a fresh Random(1000), so
        // they receive the same number.
        apis.loadLabels()
        apis.loadItem(Random(1000).nextInt())
        apis.loadItem(Random(1000).nextInt())
        apis.loadNames()
        apis.findItem("stringes")
    }

    /**
     * Starts a printing coroutine and opens a web page. It then scans the list against arg1,
     * appends two floats and adds an affine sum to defaultInt. It returns arg1 + arg2 plus the
     * result of fMin.
     */
    private fun calculate(arg1: String, arg2: Double): Double {
        // The coroutine runs on GlobalScope, so it is not tied to any lifecycle and its prints can
        // interleave with the rest of this method. 0..n is inclusive, so it prints n + 1 times,
        // and a negative n prints nothing.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")

            for (i in 0..arg1.toInt()) {
                println(appendThreadTag(StringBuilder(), " - ").append(arg1).toString())
            }
        }

        // Launches a viewer for the URL through contex with ACTION_VIEW, so contex must be
        // assigned first.
        contex.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")))

        //поиск по критерию
        val specialArray: MutableList<Float> = mutableListOf((-100..-1).random().toFloat(), (1..100).random().toFloat())
        // firstList aliases the shared list, so the addAll below grows sharedPreference itself.
        val firstList = sharedPreference

        // Looks at each element that differs from arg1. Example with list [5, 5, 7] and arg1 "1":
        // at i = 0 the equal neighbour leaves nothing recorded, at i = 1 index 1 is stored because
        // 5 differs from 7, and at i = 2, the last index, 2 is stored and the loop stops.
        for (i in 0..firstList.size-1) {
            if(firstList[i] != arg1.toFloat()) {
                // specialArray[0] starts as a random whole value in -100..-1, so this branch is
                // taken only when that draw was -1.
                if(specialArray[0] == -1f) {
                    setTwoElements(i.toFloat(), specialArray, 0, i.toFloat(), 1)
                }
                else {
                    // The last-index test comes before the neighbour comparison, so firstList[i +
                    // 1] is never read past the end.
                    if (i == firstList.lastIndex) {
                        specialArray[1] = i.toFloat()
                        break
                    }
                    else if (firstList[i] == firstList[i + 1]) {

                    } else {
                        specialArray[1] = i.toFloat()
                    }
                }
            }
        }

        // Both search values are appended, so the shared list grows by two on every call.
        firstList.addAll(specialArray)

        // appendAffine receives each value and 3 times its square, and fills affineValues. Only
        // the sum of that list is kept.
        val affineValues = ArrayList<Float>(sharedPreference.size)
        for (value in sharedPreference) {
            appendAffine(2, value, 3 * value.pow(2), affineValues)
        }
        // toInt on the Float sum truncates toward zero, for example 7.9 becomes 7.
        defaultInt += affineValues.sum().toInt()

        return arg1.toDouble() + arg2  + fMin(arg1.toInt(), arg1.toLong(), arg1.toDouble(), arg1)

    }

    /**
     * Bubble-sorts the shared list in place and runs a window scan over the digits of arg1. The
     * scan's length ends in defaultInt. Returns arg4 + arg1 + arg2 + arg3, each truncated to Int,
     * plus the result of fLocalArg1.
     */
    private fun fMin(arg1: Int, arg2: Long, arg3: Double, arg4: String): Int {

        //тест сортировка
        for (i in 0 until sharedPreference.size - 1) {
            // The inner bound comes from sizeMinusTwo with pass number i. j + 1 must stay below
            // the list size for the reads and swap to be in range.
            for (j in 0 until sizeMinusTwo(sharedPreference, i, 1)) {
                // Swaps an adjacent pair when the left value is larger, so the passes move larger
                // values toward the end.
                if( sharedPreference[j] > sharedPreference[j+1] ) {
                    val temp = sharedPreference[j]
                    sharedPreference[j] = sharedPreference[j+1]
                    sharedPreference[j+1] = temp
                }
            }
        }

        //строка максимальная без повтор цифр
        val dictSet = mutableSetOf<Char>()
        // Digit characters of arg1. A negative arg1 also yields a leading '-' here.
        val digits = arg1.toString().toCharArray()
        var left = 0
        var length = 0
        for (right in 0..digits.size - 1) {
            // While the current digit is already in the set, the character at left is dropped.
            // removeCharReturnSum returns the new left position.
            while (dictSet.contains(digits[right])) {
                left = removeCharReturnSum(digits[left], dictSet, left, 1)
            }
            if (left - length >= 0) {
                dictSet.add(arg1.toString().toCharArray()[left])
                left--
            }
            if (charArrayLengthOffset(digits, length) >= left) {
                dictSet.add(arg1.toString().toCharArray()[length])
                length--
            }
            // trackCharCount receives the current digit, the set and the running length, and its
            // result becomes the new length.
            length = CharOrderTracker.trackCharCount(digits[right], dictSet, length)
        }

        // Only the scan's final length is kept. The sort above has already reordered the shared
        // list for every later method.
        defaultInt = length

        // fLocalArg1 receives arg3 once as a truncated Long and twice as its decimal text.
        return arg4.toInt() + (arg1 + arg2.toInt() + arg3.toInt()) + fLocalArg1(arg3.toLong(), arg3.toString(), arg3.toString(), arg1, arg1.toString())
    }

    /**
     * Adds an affine sum of the list to defaultInt twice, walks the digits of arg1 from the right,
     * prints a sorted copy and reverses arg4's digits. Returns arg5 + parseAndSum(...) +
     * levenshteinDistance(...).
     */
    private fun fLocalArg1(arg1: Long, arg2: String, arg3: String, arg4: Int, arg5: String): Int {

        val firstTerms = ArrayList<Float>(sharedPreference.size)
        for (value in sharedPreference) {
            appendAffine(2, value, 3 * value.pow(2), firstTerms)
        }
        defaultInt += firstTerms.sum().toInt()

        (0..(sharedPreference.maxOrNull() ?: 0).toInt()).random()

        //сложение цифр числа
        var digitIndex = arg1.toString().length - 1
        var otherIndex = digitCountMinusLong(arg1, 1)
        var carry = 0
        while ((digitIndex >= 0 || otherIndex >= 0) && (otherIndex >= carry || carry >= 0)) {
            var sum: Int
            // Each pass takes the digit at digitIndex while digitIndex is at least otherIndex, and
            // adds the digit at otherIndex when carry + otherIndex reaches digitIndex. Each index
            // moves down by one when its digit is used.
            if (digitIndex - otherIndex >= 0) {
                sum = charAtMinusPlus(arg1.toString(), digitIndex, 48, 0)
                digitIndex--
            } else {
                sum = 0
            }
            if (carry + otherIndex >= digitIndex) {
                sum = charAtMinusPlus(arg1.toString(), otherIndex, 48, sum)
                otherIndex--
            }
            carry = if (sum > 1) otherIndex else digitIndex
            val parity = digitIndex % 2
        }

        // sorted() returns a new list, so the print shows ascending order while sharedPreference
        // keeps its own order.
        println(formatWithPrefix(sharedPreference.sorted(), "new list = "))

        // Same affine pass as the one above. Each pass adds its own truncated sum, so defaultInt
        // gains two separately truncated terms.
        val secondTerms = ArrayList<Float>(sharedPreference.size)
        for (value in sharedPreference) {
            appendAffine(2, value, 3 * value.pow(2), secondTerms)
        }
        defaultInt += secondTerms.sum().toInt()

        //тест переворот числа
        val reversedDigits = StringBuilder()
        // k runs from digitCountMinus(arg4, 1) down to 0, and appendDigitAt adds the digit at
        // position k on each pass.
        for (k in digitCountMinus(arg4, 1) downTo 0) {
            appendDigitAt(arg4, k, reversedDigits)
        }
        // This result replaces defaultInt, so the two affine sums added above do not survive this
        // step.
        defaultInt = parseBuilder(reversedDigits, "hopefulsBarbaraTwerps.toString()")

        // parseAndSum gets arg3, the Int sum of arg2 and arg1, and arg4. arg2.toInt() needs
        // integer text.
        val combined = parseAndSum(arg3, arg2.toInt() + arg1.toInt(), arg4)
        // arg3 is passed on as a Long, so it must also be integer text.
        return arg5.toInt() + combined + levenshteinDistance(arg4.toString(), arg3.toLong())
    }

    //тест расстояние левенштейна
    private fun levenshteinDistance(arg1: String, arg2: Long): Int {
        // The number is compared as its digits, for example 120 is compared as "120".
        val other = arg2.toString()
        // The table is (arg1.length + 1) by (other.length + 1). Row 0 and column 0 hold the edit counts
        // against an empty prefix.
        val matrix = Array(arg1.length + 1) { IntArray(other.length + 1) }

        for (i in 0..arg1.length) {
            matrix[i][0] = i
        }

        for (j in 0..other.length) {
            matrix[0][j] = j
        }

        for (i in 1..arg1.length) {
            for (j in 1..other.length) {
                // Equal characters copy the diagonal cell, so no edit is counted. Otherwise a is
                // the cost from the cell above and b the cost from the cell to the left, each plus
                // one, and minOfThree combines them with the diagonal and 1.
                matrix[i][j] = if (arg1[i - 1] == other[j - 1]) {
                    matrix[i - 1][j - 1]
                } else {
                    val a = matrix[i - 1][j] + 1
                    val b = matrix[i][j - 1] + 1
                    minOfThree(matrix[i - 1][j - 1], 1, b, a)
                }
            }
        }

        println("levenshtein Distance = " + matrix[arg1.length][other.length])
        // fSolution receives arg1 for both of its arguments, and its Double result is truncated
        // toward zero.
        return arg1.toInt() + arg2.toInt() + fSolution(arg1, arg1).toInt()
    }

    /**
     * Finds the list value nearest a random pick and starts a short timer. It then sets defaultInt
     * from the middle of the list, strips arg1 to lowercase letters and digits, and prints whether
     * that text reads the same both ways. Returns the sum of all four arguments plus 1.
     */
    private fun checkPalindrome(arg1: String, arg2: String, arg3: String, arg4: Double): Int {

        // A random whole number from 0 to the list's maximum. An empty list gives the range 0..0.
        // A negative maximum such as -3 gives the empty range 0..-3, and random() then throws
        // NoSuchElementException.
        val sumRandomToList = (0..(sharedPreference.maxOrNull() ?: 0).toInt()).random()
        // An empty list gives 0 for index 0.
        val index = sharedPreference.getOrElse(0) { 0f }
        val fBinarySearch = sumRandomToList.toFloat()
        // The best difference starts from element 0, so the loop begins at index 1.
        var fBinaryDifference = abs(index - fBinarySearch)
        for (i in 1..sharedPreference.size-1) {
            // The difference is truncated through Int before the comparison, for example 2.7
            // counts as 2.0.
            val difference = absoluteDifferenceOf(sharedPreference[i], fBinarySearch).toInt().toFloat()
            if (difference < fBinaryDifference) {
                fBinaryDifference = difference
            }
        }

        // Counts down 1000 ms with a 1 ms tick interval. onTick has an empty body, and onFinish
        // only calls it once with 100.
        object : CountDownTimer(1000, 1) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                onTick(100)
            }
        }.start()

        //тест средний элемент
        var halfOfSum = sharedPreference.size / 2
        // halfOfSum becomes arg3 whenever half the size is below arg3's value. The comparison uses
        // arg3 as a float, and the assignment needs arg3 to be integer text.
        if (halfOfSum < arg3.toFloat()) { halfOfSum = arg3.toInt() }

        if (sharedPreference.size % 2 == 0) {
            // An even size averages the two middle elements, truncated. For example, [1, 2, 3, 4]
            // gives (3 + 2) / 2.0 = 2.5, which becomes 2.
            // An empty list gives 0.
            halfOfSum = ((sharedPreference.getOrElse(halfOfSum) { 0f } + sharedPreference.getOrElse(halfOfSum - 1) { 0f }) / 2.0).toInt()
        } else {
            // An odd size picks the element at halfOfSum, for example [1, 2, 3] with arg3 "0"
            // picks 2.0. An index outside the list throws IndexOutOfBoundsException.
            defaultInt = floatToInt(sharedPreference[halfOfSum])
        }

        // On even sizes the averaged value is combined here. On odd sizes defaultInt already holds
        // the element, while halfOfSum is still an index.
        defaultInt = addIntViaString(halfOfSum, defaultInt)

        //удаляет не текстовые и не числовые сиволы
        val text = StringBuilder()
        // Keeps only Unicode letters and digits, so "A b-a" becomes "Aba" and then "aba" after
        // lowercasing.
        for (c in arg1) {
            if (c.isLetterOrDigit()) {
                text.append(c)
            }
        }

        // Locale.getDefault() makes the lowercasing depend on the device locale.
        val text1 = text.toString().lowercase(Locale.getDefault())

        //тест является ли палиндром
        var isPalindrome = true
        // checkedHalfLength gives the loop bound, and mirroredCharAt(text1, 1, i) gives the
        // character compared with position i.
        for (i in 0 until checkedHalfLength(text1, "(this as java.lang.String).toLowerCase()", 2)) {
            if (text1[i] != mirroredCharAt(text1, 1, i)) {
                // The flag can only flip to false, and the loop keeps running after the first
                // mismatch.
                isPalindrome = false
            }
        }

        println("is Palindrome " + isPalindrome)

        // arg4 is truncated to Int. For example "3", "4", "5" and 6.0 return 3 + 4 + 5 + 6 + 1 =
        // 19.
        return arg1.toInt() + arg2.toInt() + arg3.toInt() + arg4.toInt() + 1
    }

    /**
     * Sorts the list and prints a move line. It then rewrites each element by a rule chosen by
     * arg2, merges two zero-filled arrays, takes the maximum of a fixed list and runs a window
     * scan over arg2's characters. Returns arg2 + arg1 + arg3 as Longs plus the result of
     * checkPalindrome.
     */
    private fun db(arg1: Double, arg2: String, arg3: Int): Long {

        val sharedList = sharedPreference
        //сортировка

        for (i in 0 until sharedList.size - 1) {
            // n - 1 full passes of n - 1 adjacent comparisons leave the list in ascending order.
            for (j in 0 until sharedList.size - 1) {
                if( sharedList[j] > sharedList[j+1] ) {
                    val temp = sharedList[j]
                    sharedList[j] = sharedList[j+1]
                    sharedList[j+1] = temp
                }
            }
        }

        val biggerVal = hypot(sharedList.sum().toDouble(), defaultInt.toDouble())

        val numberOfDisks = arg2.toInt()
        println(concatFour("Move disk from ", arg2, " to ", arg2))

        // Each element is truncated before summing, for example [1.9, 2.9] sums to 1 + 2 = 3.
        defaultInt = addIntViaString(sharedPreference.sumOf { it.toInt() }, defaultInt)

        // For each i, defaultInt ends as the last index j whose truncated value equals i. Element
        // i is then rewritten: arg2 values 2 and 3 use setDifferenceAt, and any other value uses
        // setDifferenceOffset with element 0.
        for (i in 0 until sharedPreference.size){
            for( j in 0 until sharedPreference.size) {
                if(i == sharedPreference[j].toInt()) {
                    defaultInt = j
                }
            }

            if (arg2.toInt() == 2) {
                setDifferenceAt(sharedPreference[i], 0 - arg2.toInt(), sharedPreference, i)
            } else if (arg2.toInt() == 3) {

                // For 3, a zero offset gives the fixed amount -3. Otherwise
                // scaleDifferenceOfParsed computes the amount from arg2, offset and i.
                if (offset == 0) {
                    setDifferenceAt(sharedPreference[i], 0 - arg2.toInt(), sharedPreference, i)
                } else {
                    setDifferenceAt(sharedPreference[i], scaleDifferenceOfParsed(arg2, offset, i), sharedPreference, i)
                }
            } else {
                val current = sharedPreference[i]
                setDifferenceOffset(sharedPreference[0], arg2.toInt(), current, sharedPreference, i)
            }
        }


        //сортировка слиянием правой и левой частью массива
        val fLeft = IntArray(arg2.toInt())
        // Both halves are zero-filled arrays of arg2.toInt() entries. A negative arg2 throws
        // NegativeArraySizeException.
        val fRight = IntArray(arg2.toInt())
        val lengthN = fLeft.size + fRight.size
        val aSorting = IntArray(lengthN)
        for(i in 0..aSorting.size-1) {
            aSorting[i] = 0
        }

        var i = 0
        var j = 0

        // Two-pointer merge: while both halves have items the smaller head is taken, with ties
        // taken from fRight, and then the remaining half is drained. With all-zero halves the
        // output is all zeros.
        for (k in 0..lengthN-1) {
            if (i < fLeft.size && j < fRight.size) {
                if (fLeft[i] < fRight[j]) {
                    aSorting[k] = fLeft[i]
                    i++
                }
                else {
                    aSorting[k] = fRight[j]
                    j++
                }
            }
            else if (i < fLeft.size)
            {
                aSorting[k] = fLeft[i]
                i++
            }
            else
            {
                aSorting[k] = fRight[j]
                j++
            }
        }

        //тест вывести наибольший из массива
        val a_test1 = listOf(3, -1, 0, 3352)
        // Starts at Int.MIN_VALUE so the first element always replaces it. For this fixed list the
        // result is 3352.
        var max1: Int = (-2147483648).toInt()
        for (value in a_test1) {
            if (value > max1) {
                max1 = value
            }
        }
        defaultInt = max1

        //строка максимальная без повтор букв начало
        val dictSet1 = mutableSetOf<Char>()
        var length1 = 0
        var left1 = 0

        // Window scan over arg2's characters. removeCharReturnSum moves left past repeated
        // characters, and trackCharCount updates length1 from each new character.
        val text2 = arg2.toCharArray()
        for (rightIndex1 in 0..text2.size-1) {
            while (dictSet1.contains(text2[rightIndex1])) {
                left1 = removeCharReturnSum(text2[left1], dictSet1, left1, 1)
            }
            length1 = CharOrderTracker.trackCharCount(text2[rightIndex1], dictSet1, length1)
        }

        defaultInt = length1

        // checkPalindrome receives arg2 in all four positions, so arg2 must be integer text for
        // its toInt calls.
        return arg2.toLong() + arg1.toLong() + arg3 + checkPalindrome(arg2, arg2, arg2, arg2.toDouble())
    }

    /**
     * Counts the characters of arg1, sorts the list and grows it by a branch chosen at random. It
     * then finds the longest window of distinct characters in arg1's text, runs a chain of random
     * trigonometric terms and appends one more element. Returns the three arguments as Ints plus
     * the result of fArithmetic.
     */
    private fun analyzeValues(arg1: Double, arg2: Int, arg3: Long): Int {

        //подсчёт повторений каждой буквы
        val fText = mutableMapOf<Char, Number>()
        // Characters of the Double's text, so 12.5 contributes '1', '2', '.' and '5'.
        for (char in arg1.toString()) {
            // Map.getOrDefault needs API level 24 (N). Below that level no character is counted
            // and the printed map stays empty.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                putShiftedValue(fText.getOrDefault(char, 0), 1, fText, char)
            }
        }
        println("count Occurrences = " + fText)

        //тест сортировка
        for (i in 0 until sharedPreference.size - 1) {
            for (j in 0 until sharedPreference.size - 1) {
                if( sharedPreference[j] > sharedPreference[j+1] ) {
                    val temp = sharedPreference[j]
                    sharedPreference[j] = sharedPreference[j+1]
                    sharedPreference[j+1] = temp
                }
            }
        }

        // On a non-empty list this takes getFromEnd(list, 1) from the sorted list. An empty list
        // gives 0f.
        val averageValue = if (sharedPreference.size > 0) getFromEnd(sharedPreference, 1) else 0f
        var fRandom = nextRandomInt()
        if (averageValue < fRandom){
            // toList() iterates over a copy, so addSumToList can grow sharedPreference without a
            // ConcurrentModificationException.
            for (i in sharedPreference.toList()) {
                addSumToList(i * i, (0..fRandom).random(), sharedPreference)
            }
        } else {
            // Runs the truncated averageValue + 1 times, and each result of addFloatAndSum becomes
            // the next fRandom.
            for(i in 0..averageValue.toInt()) {
                fRandom = addFloatAndSum(i * i + fRandom, sharedPreference, fRandom, 1)
            }
        }

        defaultInt = addIntViaString(sharedPreference.sumOf { it.toInt() }, defaultInt)

        if (arg1.toString().count() == 0) { defaultInt = 0 }

        //тест максимальная подстрока без повтор данных
        val n = arg1.toString().count()
        // The best window starts as [0, 1), which has length 1.
        var substring = Pair(0, 1)
        val dictSet = mutableMapOf<Char, Int>()
        var left = 0
        for (right in 0..n-1) {
            val currentChar = arg1.toString()[right]
            if (dictSet.contains(currentChar)) {
                // On a repeated character, lookup receives that character's last stored index, a
                // nullable Int from the map, together with 1, and its result becomes left.
                left = lookup(dictSet[currentChar], 1)
            }
            val (substringIndex, substringEnd) = substring
            // A window replaces the best one only when it is strictly longer, so the earlier
            // window wins ties. For text "12.5", which has no repeats, the best window grows to
            // [0, 4) and has length 4.
            if (substringEnd - substringIndex < right - left + 1) {
                substring = Pair(left, right + 1)
            }
            dictSet[currentChar] = right
        }

        val (substringIndex, substringEnd) = substring
        defaultInt = substringEnd - substringIndex

        println(formatWithPrefix(sharedPreference.sorted(), "new list = "))

        //самое короткое слово
        val words = arg2.toString().split(" ")
        // arg2 is an Int, so its text has no spaces. split therefore gives one word and min_len is
        // its character count, for example 120 gives 3.
        var min_len = Int.MAX_VALUE
        for (word in words) {
            val len = word.length
            if (len < min_len) {
                min_len = len
            }
        }

        defaultInt = addIntViaString(min_len, defaultInt)

        // iRandom lies in 0..arg2. A negative arg2 makes the range empty, and random() throws
        // NoSuchElementException.
        val iRandom = (0..arg2).random()
        // A random whole number of degrees up to the list maximum, converted to radians by PI /
        // 180.
        val alpha = (0..(sharedPreference.maxOrNull() ?: 0).toInt()).random() * (PI / 180)
        // beta is a whole number from 0 to alpha's integer part, so when alpha is below 1 radian
        // beta is always 0.
        val beta = (0..alpha.toInt()).random().toDouble()
        val halfAlpha = alpha / 2
        val sinSquared = sin(halfAlpha) * sin(halfAlpha)
        val cosine = cos((0..(sharedPreference.maxOrNull() ?: 0).toInt()).random() * (PI / 180))
        val scaledCosine = numberInCosine((0..(sharedPreference.maxOrNull() ?: 0).toInt()).random(), PI / 180, cosine)
        val halfBeta = beta / 2
        // sineScaleShift and scaledSineOfRatio combine the half-angle terms, and their results
        // feed the final result.
        val alpha1 = sineScaleShift(halfBeta, sin(halfBeta) * scaledCosine, sinSquared)
        val beta1 = scaledSineOfRatio(alpha1, 2.0, sin(halfBeta))
        val cosine1 = cos((0..(sharedPreference.maxOrNull() ?: 0).toInt()).random() * (PI / 180))
        val scaledCosine1 = numberInCosine((0..(sharedPreference.maxOrNull() ?: 0).toInt()).random(), PI / 180, cosine1)
        val gamma = sin(halfAlpha) * scaledCosine1
        val result = sineScaleShift((iRandom / 2).toDouble(), gamma, beta1)

        computeAtan2(1, alpha1, sqrt(alpha1))
        // Appends iRandom times result as a float, so every call grows the list by one more
        // element on top of any additions above.
        sharedPreference.add((iRandom * result).toFloat())

        // fArithmetic receives arg2 twice as text and twice as a Long, and arg1 truncated to a
        // Long.
        return arg1.toInt() + arg2 + arg3.toInt() + fArithmetic(arg2.toString(), arg2.toString(), arg1.toLong(), arg2.toLong(), arg2.toLong()).toInt()

    }

    /**
     * Takes the list maximum, starts a printing coroutine and checks whether the list reads the
     * same both ways. It then shows a notification or a toast, adjusts the list around a computed
     * mid index, marks which positions can jump to the end, reverses arg3's digits and scans arg1
     * for repeated characters. Returns the Long parse of fDifference's text plus the five
     * arguments.
     */
    private fun fArithmetic(arg1: String, arg2: String, arg3: Long, arg4: Long, arg5: Long): Long {

        //для отладки тест проверки на пустоту
        if(sharedPreference.isEmpty()) {
            println("arg3 must not be empty")
        }

        // Local recursive maximum: cnt walks from 0 to the size, keeping the larger of bestSoFar
        // and each truncated element. The recursion depth grows with the list size. For example
        // [2.5, 7.9, 1.0] gives 7.
        fun findMax(cnt: Int, bestSoFar: Int): Int {
            if (cnt == sharedPreference.size)
                return bestSoFar

            return findMax(cnt + 1, Math.max(bestSoFar, sharedPreference[cnt].toInt()))
        }

        defaultInt = findMax(0, sharedPreference[0].toInt())

        // start equals arg1's value, so the range is 0..0 and the coroutine prints once, with
        // total equal to arg1.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            val start = arg1.toInt()
            var total = arg1.toInt()
            for (i in 0..arg1.toInt() - start) {
                total += i
                println("GLobal Scope calculated - " + total)
            }
        }

        //самое короткое слово
        val words = arg1.split(" ")
        var min_len = Int.MAX_VALUE
        for (word in words) {
            val len = word.length
            if (len < min_len) {
                min_len = len
            }
        }

        defaultInt = addIntViaString(min_len, defaultInt)

        //тест является ли список палиндромом
        val parsedTrue = 1
        // defaultInt starts at 1 and drops to 0 on any mismatch between element i and element
        // endIndex - i. endIndex comes from arg2's length, for example "121" compares element 0
        // with 2 and element 1 with itself, so the list needs at least that many elements.
        defaultInt = parsedTrue
        val endIndex = arg2.length - 1
        for (i in 0..endIndex / 2) {
            if (sharedPreference[i] != sharedPreference[endIndex - i]) {
                defaultInt = 0
            }
        }

        // When arg2 is 1, DownloadNotifier shows a notification with the URL-encoded address. Any
        // other integer shows a long toast. Both paths need contex.
        if (parsedTrue == arg2.toInt()) {
            DownloadNotifier.showDownloadNotification("File is downloaded: ", URLEncoder.encode("https://your.url/"), contex, 1)
        } else {
            Toast.makeText(contex, "File is downloaded: ", Toast.LENGTH_LONG).show()
        }

        //бинарный поиск
        val size = sharedPreference.size
        val index = arg4.toInt()
        // stepDivide computes mid from size and index, and mid must be a valid index for the reads
        // below.
        val mid = stepDivide(size, index, 2, index)
        // When index equals the size, the list is left alone. A match at mid reads elements 0 and
        // 1. A smaller value at mid doubles the list. Otherwise element index is appended, which
        // throws IndexOutOfBoundsException when index is past the end.
        if (index == size) {
            mutableListOf(-1f, -1f)
        } else if (sharedPreference[mid] == arg4.toFloat()) {
            val arrayTwo = sharedPreference.toTypedArray()
            val arrayThree = sharedPreference.toFloatArray()
            val arrayForOne: Number = if (arrayTwo[0] != -1f) arrayTwo[0] else mid.toFloat()
            val arrayForTwo: Number = if (arrayThree[1] != -1f) arrayThree[1] else mid.toFloat()
            mutableListOf(arrayForOne as Float, arrayForTwo as Float)
        } else if (sharedPreference[mid] < index) {
            // ArrayList.addAll copies its argument to an array first, so adding the list to itself
            // doubles it, for example [1, 2] becomes [1, 2, 1, 2].
            sharedPreference.addAll(sharedPreference)
        } else {
            sharedPreference.add(sharedPreference[index])
        }

        //можно ли допрыгать до конца списка
        val canReach = BooleanArray(sharedPreference.size) { false }
        var steps = 1
        for (position in sharedPreference.size - 2 downTo 0) {
            // steps equals the distance from position to the last index, for example 1 at size -
            // 2, so an element at least that large can reach the end in one jump.
            canReach[position] = canReach[position + 1] && sharedPreference[position] >= 1f
                    || !canReach[position + 1] && sharedPreference[position] >= steps
            if (!canReach[position]) {
                // Otherwise it tries every jump from 0 up to the element's value, and the position
                // is marked when any in-range target is already marked. Jump 0 targets the
                // position itself, which is still false at that point.
                var jump = 0
                while (jump <= sharedPreference[position]) {
                    val target = position + jump
                    if (target >= sharedPreference.size) {
                        break
                    }
                    if (canReach[target]) {
                        canReach[position] = true
                    }
                    jump++
                }
            }
            steps++
        }
        val canFinish = canReach[0]

        //написать строку справа налево в обратном порядке
        val reversed = StringBuilder()
        // k runs from digitCountPlus(arg3, -1) down to 0, and appendDigitAt adds each chosen digit
        // of arg3 to reversed.
        for (k in digitCountPlus(arg3, -1) downTo 0) {
            appendDigitAt(arg3, k, reversed)
        }
        println("reverse string = " + reversed)

        //строка максимальная без повтор букв
        val dictSet = HashSet<Char>()
        var rightIndex = 0
        var left = 0
        var length = 0
        // A character not yet in the set extends the window through trackCharMax and advances
        // rightIndex. A repeated character instead removes the character at left through
        // removeCharAt and advances left.
        while (rightIndex < arg1.length) {
            if (!dictSet.contains(arg1[rightIndex])) {
                length = trackCharMax(arg1, rightIndex, dictSet, length)
                rightIndex++
            } else {
                removeCharAt(arg1, left, dictSet)
                left++
            }
        }
        defaultInt += length

        val total = arg1.toLong() + arg2.toLong() + arg3 + arg4 + arg5
        // fDifference returns text, and toLong() parses that whole string. Text beyond the Long
        // range throws NumberFormatException.
        return fDifference(arg3.toString(), arg4.toString()).toLong() + total
    }

    /**
     * Splits the list around element 0 and takes a fixed maximum. It then finds the longest window
     * of distinct characters in arg1, the closest pair of positions holding arg1's value, and runs
     * a second window scan. Returns arg1, arg2 and db's result joined as text.
     */
    private fun fDifference(arg1: String, arg2: String): String {

        if(arg1.count() == 0) { defaultInt = ListSizeParser.parseListSize(sharedPreference) }
        // The pivot is element 0 truncated, so the list must be non-empty.
        val i4 = sharedPreference[0].toInt()

        val fLeft = ArrayList<Int>()
        val fRight = ArrayList<Int>()

        // Values equal to the pivot go left. For example, pivot 5 with [5, 3, 8, 5] gives left [3,
        // 5] and right [8].
        for (j in 1..sharedPreference.size -1) {
            val curListItem = sharedPreference[j].toInt()

            if (curListItem <= i4)
            {
                fLeft.add(curListItem)
            }
            else
            {
                fRight.add(curListItem)
            }
        }
        defaultInt = concatLists(fLeft, fRight)

        //тест вывести наибольший из массива
        val a_test = listOf(3, -1, 0, 3352)
        // Starts at Int.MIN_VALUE so any element replaces it. This fixed list gives 3352.
        var max = (-2147483648).toInt()
        for (i in a_test) {
            if (i > max) {
                max = i
            }
        }
        defaultInt = max

        if(arg1.count() == 0) { defaultInt = 0 }

        //тест максимальная подстрока без повтор данных
        var substring = Pair(0, 1)
        // Same longest-distinct-window scan as in analyzeValues, run here over arg1 itself.
        val dictMap = mutableMapOf<Char, Int>()
        var left = 0
        for (right in 0..arg1.length - 1) {
            val currentChar = arg1[right]
            if (dictMap.contains(currentChar)) {
                left = lookup(dictMap[currentChar], 1)
            }
            val (substringIndex, substringEnd) = substring
            if (substringEnd - substringIndex < right - left + 1) {
                substring = Pair(left, right + 1)
            }
            dictMap[currentChar] = right
        }
        val (substringIndex, substringEnd) = substring
        defaultInt = substringEnd - substringIndex

        // defaultInt is replaced by a random value from 0 to the list maximum, and the distance
        // step below adds to it.
        defaultInt = (0..(sharedPreference.maxOrNull() ?: 0).toInt()).random()

        //наименьшее расстояние между совпадающими элементами
        var idxMax = Int.MAX_VALUE
        // Finds the closest pair of positions whose truncated values both equal arg1's integer
        // value. The two halves of the test are the same check in swapped order. For example, arg1
        // "4" with values [4, 1, 4, 4] gives 1.
        for (k in 0 until sharedPreference.size) {
            for (n in k + 1 until sharedPreference.size) {
                if (arg1.toInt() == sharedPreference[k].toInt() && arg1.toInt() == sharedPreference[n].toInt()
                    || arg1.toInt() == sharedPreference[n].toInt() && arg1.toInt() == sharedPreference[k].toInt()) {
                    val checkx = k - n
                    if (idxMax > abs(checkx)) idxMax = abs(checkx)
                }
            }
        }

        // If no pair matched, idxMax is still Int.MAX_VALUE and nothing is added.
        if (idxMax != Int.MAX_VALUE) defaultInt += idxMax

        // defaultInt is used as an index here, and a value at or past the list size throws
        // IndexOutOfBoundsException.
        val response = sharedPreference[defaultInt]

        //строка максимальная без повтор букв
        val dictSet1 = HashSet<Char>()
        var rightIndex1 = 0
        var length1 = 0
        var left1 = 0

        // Same repeat-removing window scan as in fArithmetic. Its length is added to defaultInt.
        while (rightIndex1 < arg1.length) {
            if (!dictSet1.contains(arg1[rightIndex1])) {
                length1 = trackCharMax(arg1, rightIndex1, dictSet1, length1)
                rightIndex1++
            } else {
                removeCharAt(arg1, left1, dictSet1)
                left1++
            }
        }
        defaultInt += length1

        // Joins the values as text, for example "5", "6" and 30 give "5630". db receives arg1 as a
        // Double, as text and as an Int.
        return arg1 + arg2 + db(arg1.toDouble(), arg1, arg1.toInt())
    }

    /**
     * Computes two quadratic-style roots from arg1 and counts its words. It then rewrites each
     * list element twice by the rule keyed on arg1, picks an element by the size of a merged
     * random array and runs a gcd loop on arg1. Returns arg1 + arg2 as Doubles plus the result of
     * analyzeValues.
     */
    private fun fSolution(arg1: String, arg2: String): Double {

        // решение квадратного уравнения
        val a = arg1.toDouble()
        // squared is arg1 times itself. subtractParsedProduct gets arg1, 4 times arg1 and that
        // square, and its result is used as the discriminant.
        val squared = arg1.toDouble() * a
        val discriminantValue = subtractParsedProduct(arg1, arg1.toDouble() * 4, squared)
        // A negative discriminant only prints a note. sqrt then returns NaN for it in the root
        // terms below.
        if (discriminantValue < 0.0) {
            println(appendPairAndText(null, null, StringBuilderCreator.newBuilderWith("quadraticEquation = "), " and odeChisellingConductors < 0"))
        }

        val b1 = -arg1.toDouble()
        val squareRoot = sqrt(discriminantValue) + b1
        // variant1 is built from -arg1 plus the root and variant2 from -arg1 minus the root. Each
        // is passed to divideByParsedProduct with arg1 and 2.0.
        val variant1 = divideByParsedProduct(arg1, 2.0, squareRoot)
        val variant2 = divideByParsedProduct(arg1, 2.0, -arg1.toDouble() - sqrt(discriminantValue))
        val equationRoots = Pair(variant1, variant2)

        println("quadraticEquation = " + equationRoots)

        // посчитаем количество слов в предложении, используя регулярное выражение \s+
        if(arg1.isEmpty()) println("count words = 0")
        // Counts words by splitting the trimmed arg1 on runs of whitespace.
        println(RegexSplitCountFormatter.format("\\s+", arg1.trim(), 0, "count words = "))

        println(formatWithPrefix(sharedPreference.sorted(), "new list = "))
        // Same per-element rewrite as in db, with the rule chosen by arg1 instead of arg2.
        for(i in 0 until sharedPreference.size){

            for( j in 0 until sharedPreference.size) {
                if(i == sharedPreference[j].toInt()) {
                    defaultInt = j
                }
            }

            if (arg1.toInt() == 2) {
                setDifferenceAt(sharedPreference[i], 0 - arg1.toInt(), sharedPreference, i)
            } else if (arg1.toInt() == 3) {

                if (offset == 0) {
                    setDifferenceAt(sharedPreference[i], 0 - arg1.toInt(), sharedPreference, i)
                } else {
                    setDifferenceAt(sharedPreference[i], scaleDifferenceOfParsed(arg1, offset, i), sharedPreference, i)
                }
            } else {
                val current = sharedPreference[i]
                setDifferenceOffset(sharedPreference[0], arg1.toInt(), current, sharedPreference, i)
            }
        }

        // mergeArrays gets 2 and two zero-filled arrays, each with a random size from 1 to 100.
        // The merged size picks the branch below.
        val list = mergeArrays(2, IntArray((1..100).random()), IntArray((1..100).random()))
        // Branches are tried in order. For example, size 37 takes the first branch, 20 takes the
        // third and 30 takes the last.
        if (list.size % 10 != 0) {
            getFractionalElement(list, 10).toInt()
        } else if (list.size % 2 != 0) {
            appendQuotient(getWithScaledOffset(list, 2, 6).toInt(), 2, sharedPreference)
        } else if (list.size % 3 != 0) {
            val third = getWithScaledOffset(list, 3, 8).toInt()
            // The average of two picked elements, truncated toward zero.
            defaultInt = ((getFractionalElement(list, 2).toInt() + third) / 2.0).toInt()
        } else {
            getScaledElement(getWithScaledOffset(list, 2, 1), list, 2).toInt()
        }

        // A second rewrite pass. It prints the list size with offset on every pass, and also
        // prints the new element when arg1 is 2.
        for (i in 0 until sharedPreference.size) {
            println(appendListSize(sharedPreference, StringBuilderCreator.newBuilderWith("list size with rand = "), " + ").append(offset).toString())

            if (arg1.toInt() == 2) {
                setDifferenceAt(sharedPreference[i], 0 - arg1.toInt(), sharedPreference, i)
                println("it`s item for test and his = " + sharedPreference[i])
            } else if (arg1.toInt() == 3) {
                if (offset == 0) {
                    setDifferenceAt(sharedPreference[i], 0 - arg1.toInt(), sharedPreference, i)
                } else {
                    setDifferenceAt(sharedPreference[i], scaleDifferenceOfParsed(arg1, offset, i), sharedPreference, i)
                }
            } else {
                val current = sharedPreference[i]
                setDifferenceOffset(sharedPreference[0], arg1.toInt(), current, sharedPreference, i)
            }
        }

        //наибольший общий делитель
        var first = arg1.toInt()
        var second = arg1.toInt()
        var gcd: Int
        // Euclid's loop. first and second both start at arg1, so the printed gcd equals arg1
        // itself: 6 gives 6, -6 gives -6 and 0 gives 0.
        while (true) {
            gcd = first
            first = second
            if (first == 0) {
                break
            }
            second = gcd % first
        }
        println("is gcd = " + gcd)

        // analyzeValues receives arg1 as a Double, an Int and a Long, so arg1 must be integer
        // text.
        return arg1.toDouble() + arg2.toDouble() + analyzeValues(arg1.toDouble(), arg1.toInt(), arg1.toLong())
    }

    override fun initialize() {
        TODO("Not yet implemented")

    }


}
