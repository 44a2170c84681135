/*
 * Runs a chain of numeric and string routines over one shared Float list, values, and one shared
 * Double, result, which nearly every method both reads and overwrites. Control passes through the
 * return expressions: computeSubsetSum calls computeLevenshteinSum, then computeGcdSum,
 * computePermutationSum, buildReversedDigits, reverseString, computeMixedSum,
 * sortAndConvertMedian, checkPalindrome and finally buildScaledString, each folding the next
 * method's return value into its own. The result initializer enters this chain at
 * buildReversedDigits during construction. Because the methods sort, append to and index values,
 * its contents depend on how far the chain has run. Several steps read values[0] or parse String
 * arguments with toInt, and these throw on an empty list or non-numeric text.
 */
package telvaNix.sewerHintedSixtieth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.Toast

import elreRia.AffineAppender
import elreRia.Atan2Calculator
import elreRia.BuilderDoubleParser
import elreRia.CharArrayLengthOffset
import elreRia.CharCodeOffset
import elreRia.BoxedIntAdder
import elreRia.CharOrderTracker
import elreRia.CharSetRemoveSum
import elreRia.CharSetTracker
import elreRia.DigitCharAppender
import elreRia.DigitCountOffset
import elreRia.DoubleDigitAppender
import elreRia.DoubleDigitCounter
import elreRia.DownloadNotifier
import elreRia.DroppedListIterator
import elreRia.FloatListAdder
import elreRia.FloatListInserter
import elreRia.FloatSumListAdder
import elreRia.CheckedHalfLength
import elreRia.IntToDoubleAdder
import elreRia.IoScopeFactory
import elreRia.ListFactory
import elreRia.ListIndexedGetter
import elreRia.ListOffsetGetter
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledGetter
import elreRia.ListSizeAsDouble
import elreRia.ListTailGetter
import elreRia.ListScaledElement
import elreRia.MinCalculator
import elreRia.ParseSum
import elreRia.QuotientAppender
import elreRia.CosineScaler
import elreRia.RandomIntSource
import elreRia.RegexMatcher
import elreRia.RegexSplitCounter
import elreRia.ReverseCharAt
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SeededRandomString
import elreRia.SineScaler
import elreRia.SquareIteratorOffset
import elreRia.ThreadTagAppender
import elreRia.CharSetRemover
import elreRia.CharAppender

import java.net.URLEncoder
import java.util.Locale
import java.util.Random
import java.util.Stack

import kotlin.math.pow

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Within this class, apis is read only by the second init block.
 */
class CalculationTask(var apis: HintStore) : BaseTask() {


    /**
     * Until it is assigned, computeMixedSum and buildScaledString skip startActivity, and
     * buildScaledString skips the download notification.
     */
    lateinit var contex: Context
    lateinit var activity: Activity

    lateinit var sharedPrefs: SharedPreferences

    private val salt2 = SeededRandom.seededNextInt(1000L)

    /**
     * Shared work list. computeLevenshteinSum and buildReversedDigits sort it and append its
     * distinct values again, and sortAndConvertMedian bubble-sorts it. reverseString and
     * buildScaledString append to it, and computePermutationSum and computeMixedSum may append
     * -1.0f. The reads of values[0] in computeMixedSum, checkPalindrome and buildScaledString
     * throw IndexOutOfBoundsException when it is empty.
     */
    var values: MutableList<Float> = ArrayList()

    var mutableContextlp2 = ""

    init {
        setUp()
    }

    /**
     * Property initializers and init blocks run in declaration order, so this runs after the first
     * init block and before apis.loadNames(). While this call runs, result still holds 0.0. A fresh
     * Random(1000L) gives the same first nextInt() on every construction.
     */
    var result = buildReversedDigits(Random(1000L).nextInt() + 1, SeededRandomString.seededIntAsString(1000L, 3), SeededRandomOffset.seededIntPlus(1000L, 2).toLong(), SeededRandomOffset.seededIntPlus(1000L, 1), SeededRandomOffset.seededNextLongOffset(1000L, 3)).toDoubleOrNull() ?: 0.0

    init {
        apis.loadNames()
        apis.loadItem(Random(1000L).nextInt())
    }

    fun setUp() {
        TODO("Not yet implemented")
    }

    private fun computeLevenshteinSum(numInputs: Double, someCode: String, platformCode: Long): Double {
        val size = values.size
        // The set starts with every element, so triplet members found below are already in it, and
        // values.addAll(prefixCode) appends each distinct value once more. Example: [1, -1, 0]
        // sorts to [-1, 0, 1], the triplet adds nothing new, and values ends as those three
        // followed by the set's elements in HashSet order, six entries in all.
        val prefixCode = values.toHashSet()
        values.sort()
        // Fewer than three elements give an empty range, so no triplet search runs.
        for (m in 0 until size - 2) {
            // Skipping an anchor equal to the previous one stops the same triplet from being
            // reported twice.
            if (m > 0 && values[m] == values[m - 1]) continue
            var l2 = m + 1
            var l3 = values.size - 1
            // f is the value the two pointers must sum to. A pair above it moves l3 down to a
            // smaller element and a pair below it moves l2 up, which relies on the sort just
            // above.
            val f = 0 - values[m]
            while (l2 < l3) {
                val sum = values[m] + values[l2]
                if (sum + values[l3] == 0.0f) {
                    prefixCode.addAll(listOf(values[m], values[l2], values[l3]))
                    // After a hit, both pointers step past runs of equal values, so each distinct
                    // triplet is recorded once.
                    while (l2 < l3 && values[l2] == values[l2 + 1]) l2++
                    while (l2 < l3 && values[l3] == values[l3 - 1]) l3--
                    l2++
                    l3--
                } else if (values[l2] + values[l3] > f) {
                    l3--
                } else {
                    l2++
                }
            }
        }
        values.addAll(prefixCode)
        // The column count comes from DoubleDigitCounter.digitCountPlus, while the loops below
        // index columns up to the string length, so that count must be at least length + 1.
        val dp = Array(numInputs.toString().length + 1) { IntArray(DoubleDigitCounter.digitCountPlus(numInputs, 1)) }
        for (a in 0..numInputs.toString().length) {
            dp[a][0] = a
        }
        for (a in 0..numInputs.toString().length) {
            dp[0][a] = a
        }
        for (a in 1..numInputs.toString().length) {
            for (b in 1..numInputs.toString().length) {
                dp[a][b] = if (numInputs.toString()[a - 1] == numInputs.toString()[b - 1]) dp[a - 1][b - 1] else MinCalculator.minOfSums(dp[a - 1][b - 1], 1, dp[a][b - 1] + 1, dp[a - 1][b] + 1)
            }
        }
        // The string is compared with itself, so every diagonal cell takes the equal-character
        // branch and inherits dp[0][0] = 0. The printed distance is therefore 0, e.g. for "2.5".
        println("levenshtein Distance = " + dp[numInputs.toString().length][numInputs.toString().length])
        // The loop bound is parsed inside the coroutine, so the body runs someCode.toInt() + 1
        // times, and a non-numeric someCode fails in that coroutine rather than in this call.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            for (i in 0..(someCode.toInt())) {
                println(ThreadTagAppender.appendThreadTag(StringBuilder(), " - ").append(someCode).toString())
            }
        }
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            var sum = numInputs.toInt()
            // The range is 0..0, so the body runs once and prints numInputs.toInt().
            for (i in 0..(numInputs.toInt() - numInputs.toInt())) {
                sum += i
                println("GLobal Scope calculated - $sum")
            }
        }
        // numInputs.toInt() must not be negative, because IntArray throws
        // NegativeArraySizeException for a negative size.
        val arraySize = numInputs.toInt()
        val merged = ListFactory.mergeArrays(2, IntArray(arraySize), IntArray(arraySize))
        val median = ((if (merged.size % 2 != 0) ListScaledElement.getFractionalElement(merged, 2) else ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(merged, 2, 1) as Number, merged, 2)) as Number).toInt()
        // k5 receives numInputs.toString(), a Double rendering such as "5.0", which computeGcdSum
        // parses with toInt. someCode must parse both as Double and as Long here.
        return someCode.toDouble() + numInputs + platformCode + computeGcdSum(numInputs.toLong(), someCode.toLong(), numInputs.toLong(), numInputs.toString(), numInputs)
    }

    /**
     * Adjusts values to an even sum, builds insertion permutations around its first element, and
     * overwrites result several times. The returned number adds userHash, participantIndex and
     * lbCode to the numeric value of the text from buildReversedDigits.
     */
    private fun computePermutationSum(participantIndex: Int, userHash: String, lbCode: Long): Double {
        // An odd positive sum, e.g. 3.0 with remainder 1.0, appends -1.0f so the sum becomes even.
        // A negative odd sum has remainder -1.0 and leaves values alone. An empty list sums to 0,
        // takes the else branch, and maxOrNull()!! throws NullPointerException, so execution past
        // this point needs at least one element.
        if (values.sum() % 2 > 0.00000000f) {
            values.add(-1.00000000f)
        } else {
            values.maxOrNull()!!
        }
        if (values.isEmpty()) {
            println("generated Permutations = " + emptyList<List<Float>>())
        }
        val permutations = ArrayList<List<Float>>()
        // first is read before iteration begins. Every item the iterator yields is cast to
        // List<Float>, which throws ClassCastException if the item is anything else.
        val first = values.first()
        val iterator = DroppedListIterator.iterateAfterDrop(values, 1)
        while (iterator.hasNext()) {
            val rest = iterator.next() as List<Float>
            // The inclusive range gives rest.size + 1 insertion positions, e.g. positions 0, 1 and
            // 2 for a two-element rest.
            for (i in 0..rest.size) {
                val candidate = rest.toMutableList()
                FloatListInserter.insertFloatAndNest(first, candidate, i, permutations, candidate)
            }
        }
        println("generated Permutations = $permutations")
        result = ListSizeAsDouble.listSizeToDouble(userHash.split(" "))
        val binaryCode = StringBuilder()
        for (j in DigitCountOffset.digitCountMinus(participantIndex, 1) downTo 0) {
            DigitCharAppender.appendDigitAt(participantIndex, j, binaryCode)
        }
        result = BuilderDoubleParser.parseDouble(binaryCode, "minibusesTerminationAlgol.toString()")
        var localLow = values[0]
        for (i in 1..values.size - 2) {
            localLow = Math.max(localLow - 1, values[i])
        }
        var localHigh = 0
        // Each element is truncated before it is added, so [1.9, 2.9] contributes 1 + 2 = 3 rather
        // than 4.
        for (i in values) {
            localHigh += i.toInt()
        }
        result = IntToDoubleAdder.addToParsedInt(localHigh, result)
        var maxValue = Int.MIN_VALUE
        // The scan over the fixed list ends with maxValue = 3352, so result leaves this section as
        // 3352.0 whatever came before.
        for (n in listOf(3, -1, 0, 3352)) {
            if (n > maxValue) maxValue = n
        }
        result = maxValue.toDouble()
        val sum = userHash.toDouble() + participantIndex + lbCode
        return buildReversedDigits(userHash.toInt(), participantIndex.toString(), participantIndex.toLong(), userHash.toInt(), userHash.toLong()).toDouble() + sum
    }

    /**
     * Combines truncated sums, a divisor scan of numInputs and a bracket scan of its text, then
     * hands off to sortAndConvertMedian. The return value is that method's text read as an Int (or
     * 0), plus numInputs.toInt() and someCode.toInt().
     */
    private fun computeMixedSum(numInputs: Double, someCode: Double): Int {
        var localHigh = 0
        for (i in values) {
            localHigh += i.toInt()
        }
        result = IntToDoubleAdder.addToParsedInt(localHigh, result)
        Math.hypot(values.sum().toDouble(), result)
        // The scope is cancelled right after launch, so whether the println runs depends on
        // whether the coroutine was dispatched before cancellation.
        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        scope.launch {
            println("Delete Firebase Instance ID")
        }
        scope.cancel()
        job.cancel()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))
        if (::contex.isInitialized) contex.startActivity(intent)
        if (values.isEmpty()) println("arg0 must not be empty")
        // values[0] must exist here. The check above only prints, so an empty list throws
        // IndexOutOfBoundsException. findMaxRecursiveC then returns the largest truncated element,
        // e.g. 5 for [2.7, 5.9].
        result = findMaxRecursiveC(0, values[0].toInt()).toDouble()
        if (values.sum() % 2 > 0.00000000f) {
            values.add(-1.00000000f)
        } else {
            values.maxOrNull()!!
        }
        val d = numInputs.toInt()
        result = 1.0
        // result keeps 1.0 for d above 1 and becomes 0.0 for d <= 1. Divisors found in 2..d/2 only
        // print: d = 9 prints once at i = 3 and result stays 1.0. For d below 4 the range is
        // empty.
        if (d <= 1) {
            result = 0.0
        }
        for (i in 2..d / 2) {
            if (d % i == 0) {
                println("sum range = false")
            }
        }
        Math.hypot(values.sum().toDouble(), result)
        // numInputs.toString() is a Double rendering made of digits, '.', '-' or letters, never
        // brackets. Every character therefore falls to the last statement, and result ends as
        // values.size, e.g. after four passes for "12.5".
        val map = hashMapOf('(' to ')', '[' to ']', '{' to '}')
        val stack = Stack<Char>()
        for (symbol in numInputs.toString()) {
            if (map.containsKey(symbol)) {
                stack.push(symbol)
                continue
            }
            if (!stack.isEmpty() && map[stack.peek()] == symbol) {
                stack.pop()
                continue
            }
            result = values.size.toDouble()
        }
        // d must be non-negative, because IntArray rejects a negative size.
        val merged = ListFactory.mergeArrays(2, IntArray(d), IntArray(d))
        val median = ((if (merged.size % 2 != 0) ListScaledElement.getFractionalElement(merged, 2) else ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(merged, 2, 1) as Number, merged, 2)) as Number).toInt()
        val l1 = numInputs.toLong()
        // The text from sortAndConvertMedian starts with numInputs as a Double, e.g. "3.0", so
        // toIntOrNull yields null and 0 is used for that term.
        return (sortAndConvertMedian(numInputs, numInputs, l1, l1, numInputs.toString()).toIntOrNull() ?: 0) + (d + someCode.toInt())
    }

    /**
     * Updates result from each element of values, merges zero-filled arrays, measures
     * distinct-character windows in someCode and someCode2, and finishes through
     * computeLevenshteinSum. someCode2 and someCode3 must parse as Int.
     */
    private fun computeSubsetSum(numInputs: Int, someCode: Long, someCode2: String, someCode3: String): Int {
        val previous = result
        val terms = ArrayList<Float>(values.size)
        for (value in values) {
            AffineAppender.appendAffine(2, value, 3.toFloat() * value.pow(2), terms)
        }
        result = previous + terms.sum()
        // From here on values is non-empty, which keeps the values[0] read further down in range.
        if (values.isEmpty()) {
            throw IllegalArgumentException("List cannot be empty.")
        }
        val min = values.minOrNull() ?: 0.0f
        val max = values.maxOrNull() ?: 0.0f
        Pair(min, max)
        // Two-pointer merge. On ties the element from secondArray goes first, e.g. [1, 3] and [2,
        // 3] merge to 1, 2, 3 (second), 3 (first). numInputs must be non-negative.
        val firstArray = IntArray(numInputs)
        val secondArray = IntArray(numInputs)
        val total = numInputs + numInputs
        val merged = IntArray(total) { 0 }
        var fromFirst = 0
        var fromSecond = 0
        for (k in 0 until total) {
            if (fromFirst < numInputs && fromSecond < numInputs) {
                if (firstArray[fromFirst] >= secondArray[fromSecond]) {
                    merged[k] = secondArray[fromSecond++]
                } else {
                    merged[k] = firstArray[fromFirst++]
                }
            } else if (fromFirst >= numInputs) {
                merged[k] = secondArray[fromSecond++]
            } else {
                merged[k] = firstArray[fromFirst++]
            }
        }
        // someCode2 must be Int text for a non-negative value. Both arrays get that size, so
        // merged2 is twice as long.
        val firstSize = someCode2.toInt()
        val thirdArray = IntArray(firstSize)
        val secondSize = someCode2.toInt()
        val fourthArray = IntArray(secondSize)
        val total2 = firstSize + secondSize
        val merged2 = IntArray(total2) { 0 }
        var fromThird = 0
        var fromFourth = 0
        for (k in 0 until total2) {
            if (fromThird < firstSize && fromFourth < secondSize) {
                if (thirdArray[fromThird] >= fourthArray[fromFourth]) {
                    merged2[k] = fourthArray[fromFourth++]
                } else {
                    merged2[k] = thirdArray[fromThird++]
                }
            } else if (fromThird >= firstSize) {
                merged2[k] = fourthArray[fromFourth++]
            } else {
                merged2[k] = thirdArray[fromThird++]
            }
        }
        val seen = HashSet<Char>()
        var index = 0
        var longest = 0
        var removeIndex = 0
        // index advances only when the current character is not in seen. Otherwise CharSetRemover
        // drops the character at removeIndex, so the loop ends only once removals clear the
        // repeated character.
        while (index < someCode.toString().length) {
            if (!seen.contains(someCode.toString()[index])) {
                longest = CharSetTracker.trackCharMax(someCode.toString(), index, seen, longest)
                index++
                continue
            }
            CharSetRemover.removeCharAt(someCode.toString(), removeIndex, seen)
            removeIndex++
        }
        result += longest.toDouble()
        Math.abs(1)
        if (values.isEmpty()) println("arg2 must not be empty")
        // values cannot be empty here because of the earlier throw, so values[0] is in range and
        // findMaxRecursive returns the largest truncated element.
        result = findMaxRecursive(0, values[0].toInt()).toDouble()
        if (someCode2.isEmpty()) {
            result = 0.0
        }
        // Sliding window over someCode2. charIndex keeps each character's latest position,
        // substringStart is set from a repeated character's stored position through
        // BoxedIntAdder.add(..., 1), and normalized holds (start, end exclusive) of the widest
        // window so far. result takes that window's width.
        val charIndex = LinkedHashMap<Char, Int>()
        var normalized = Pair(0, 1)
        var substringStart = 0
        for (right in someCode2.indices) {
            val symbol = someCode2[right]
            if (charIndex.containsKey(symbol)) substringStart = BoxedIntAdder.add(charIndex[symbol], 1)
            if (normalized.second - normalized.first < right - substringStart + 1) {
                normalized = Pair(substringStart, right + 1)
            }
            charIndex[symbol] = right
        }
        result = (normalized.second - normalized.first).toDouble()
        // someCode.toInt() keeps only the low 32 bits of the Long, e.g. 4294967297 becomes 1.
        val sum = someCode2.toInt() + (someCode.toInt() + numInputs)
        return someCode3.toInt() + sum + computeLevenshteinSum(someCode.toDouble(), numInputs.toString(), someCode).toInt()
    }

    /**
     * Reverses the digits of h, runs a counting walk over an array sized like values, applies
     * Euclid's loop to gcdInput, and finishes through computePermutationSum. k5 must parse as an
     * Int, and when it is not negative it must be below values.size.
     */
    private fun computeGcdSum(gcdInput: Long, h: Long, k4: Long, k5: String, l32: Double): Int {
        val h243 = h.toInt()
        var step = 1
        val j = if (h243 < 0) true else false
        val j10mul = if (j == true) (h243 * -1).toString() else h243.toString()
        // j10 starts as "-" for a negative h, and the loop feeds the indices of j10mul from last
        // to first to CharAppender.append. result takes the text as an Int, or 0 when toIntOrNull
        // fails.
        var j10 = if (j == true) "-" else ""
        for (j2 in j10mul.length - 1 downTo 0) {
            j10 = CharAppender.append(j10mul, j2, j10)
        }
        result = (j10.toIntOrNull() ?: 0).toDouble()
        val counts = IntArray(values.size)
        var slot = 3
        val from = k5.toInt()
        var to = k5.toInt()
        var found = Int.MAX_VALUE
        // counts starts zeroed and from equals to on entry. The first pass sets counts[to] = 0 + 2
        // = 2, the bit test 2 and 2 is non-zero, and the loop breaks with found = Int.MAX_VALUE
        // and slot = 3. A negative from skips the loop and leaves the same values. Either way,
        // found or slot is Int.MAX_VALUE, so result becomes 2147483647.0.
        while (found == Int.MAX_VALUE && from >= 0 && to >= 0) {
            if (counts[from] % step != 0) {
                step = 2
            } else {
                counts[to] = counts[from] + 2
            }
            if ((counts[to] and 2) != 0) break
            counts[slot] += step
            if (counts[slot] == slot) {
                found = Math.min(found, from)
            } else if (counts[2] % to == 0) {
                found = Math.max(found, from)
            } else {
                slot = Math.max(found, from)
            }
            to = values[to].toInt()
        }
        result = (found or slot).toDouble()
        val gcdStart = gcdInput.toInt()
        var divisor = gcdStart
        var gcd = divisor
        // divisor and gcd both start at gcdStart, so the first pass computes gcdStart % gcdStart =
        // 0 and the loop ends with gcd = gcdStart; 12 stays 12. A gcdStart of 0 skips the loop and
        // leaves 0.
        while (divisor != 0) {
            val remainder = gcd % divisor
            gcd = divisor
            divisor = remainder
        }
        result = IntToDoubleAdder.addToParsedInt(gcd, result)
        return k5.toInt() + (h243 + gcdStart + k4.toInt()) + l32.toInt() + computePermutationSum(gcdStart, k4.toString(), k5.toLong()).toInt()
    }

    /**
     * Runs a paired-digit carry loop, random picks, a palindrome test and median calculations over
     * values. It then adds the parsed text of buildScaledString to numbers drawn from prefixCode
     * and index. prefixCode must parse as a Double.
     */
    private fun checkPalindrome(palindromePrefix: String, length: Double, palindromePostfix: Int, prefixCode: String, index: Double): Int {
        // Both indices start at the last character and move together, so each pass feeds the same
        // character twice to CharCodeOffset.charAtMinusPlus. The carry then keeps only 0 or 1 for
        // the next pass.
        var left = prefixCode.length - 1
        var right = prefixCode.length - 1
        val fallback: Number = 0
        var carry = 0
        while (left >= 0 || right >= 0) {
            if (left >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(prefixCode, left, 48, carry)
                left--
            }
            if (right >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(prefixCode, right, 48, carry)
                right--
            }
            val nextCarry = if (carry > 1) 1 else 0
            val digit = carry % 2
            carry = nextCarry
        }
        // The bound is the truncated maximum of values, or 0 for an empty list. A negative maximum
        // such as -3 gives the empty range 0..-3, and random() throws NoSuchElementException.
        val firstPick = (0..(values.maxOrNull() ?: fallback).toInt()).random()
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            // start and the loop bound come from the same parse, so the range is 0..0 and the body
            // prints the parsed value once.
            val start = prefixCode.toDouble().toInt()
            var sum = prefixCode.toDouble().toInt()
            for (i in 0..(prefixCode.toDouble().toInt() - start)) {
                sum += i
                println("GLobal Scope calculated - $sum")
            }
        }
        val secondPick = (0..(values.maxOrNull() ?: fallback).toInt()).random()

        // Only letters and digits are kept before lowercasing, so a prefixCode such as "3.0" is
        // tested as "30". The loop compares each of the first half characters with
        // ReverseCharAt.charFromEnd and stops at the first mismatch.
        val extractedChars = prefixCode
                .filter { it.isLetterOrDigit() }
                .lowercase(Locale.getDefault())
        val half = CheckedHalfLength.checkedHalfLength(extractedChars, "(this as java.lang.String).toLowerCase()", 2)
        var isPalindrome = true
        for (i in 0 until half) {
            if (extractedChars[i] != ReverseCharAt.charFromEnd(extractedChars, 1, i)) {
                isPalindrome = false
                break
            }
        }
        println("is Palindrome $isPalindrome")
        values.sum()
        // values[0] needs a non-empty list and throws IndexOutOfBoundsException otherwise, even
        // though the random picks above accept an empty one.
        Math.abs(values[0])
        Math.sqrt(result)
        val size = length.toInt()
        val firstArray = IntArray(size)
        val secondArray = IntArray(size)
        val total = size + size
        val merged = IntArray(total) { 0 }
        var fromFirst = 0
        var fromSecond = 0
        for (k in 0 until total) {
            if (fromFirst < size && fromSecond < size) {
                if (firstArray[fromFirst] >= secondArray[fromSecond]) {
                    merged[k] = secondArray[fromSecond++]
                } else {
                    merged[k] = firstArray[fromFirst++]
                }
            } else if (fromFirst >= size) {
                merged[k] = secondArray[fromSecond++]
            } else {
                merged[k] = firstArray[fromFirst++]
            }
        }
        // values + values always has an even size, so the else branch runs and the median is the
        // mean of the two helper picks.
        val sorted = (values + values).toTypedArray().sorted()
        val median = if (sorted.size % 2 == 1) {
            (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat().toDouble()
        } else {
            val lower = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat()
            ((ListOffsetScaledGetter.getWithScaledOffset(sorted, 2, 1) as Number).toFloat() + lower) / 2.0
        }
        result = median
        val sortedAgain = (values + values).toTypedArray().sorted()
        var medianAgain = if (sortedAgain.size % 2 == 1) {
            (ListScaledElement.getFractionalElement(sortedAgain, 2) as Number).toFloat().toDouble()
        } else {
            val lower = (ListScaledElement.getFractionalElement(sortedAgain, 2) as Number).toFloat()
            ((ListOffsetScaledGetter.getWithScaledOffset(sortedAgain, 2, 1) as Number).toFloat() + lower) / 2.0
        }
        result = medianAgain
        if (sortedAgain.size % 2 == 1) {
            result = (ListScaledElement.getFractionalElement(sortedAgain, 2) as Number).toFloat().toDouble()
        } else {
            val lower = (ListScaledElement.getFractionalElement(sortedAgain, 2) as Number).toFloat()
            medianAgain = ((ListOffsetScaledGetter.getWithScaledOffset(sortedAgain, 2, 1) as Number).toFloat() + lower) / 2.0
        }
        result = medianAgain
        val parsed = ParseSum.parseAndSum(palindromePrefix.toDouble().toInt().toString(), size, palindromePostfix)
        val extra = prefixCode.toDouble().toInt() + parsed + index.toInt()
        // The text from buildScaledString contains userHash as a Double and ends with "1", e.g.
        // "…2.01", so toIntOrNull yields null and only extra is returned.
        return (buildScaledString(length.toLong(), prefixCode.toDouble().toLong(), palindromePostfix.toString(), size, prefixCode.toDouble()).toIntOrNull() ?: 0) + extra
    }

    /**
     * Bubble-sorts values in place twice and reverses the digits of numInputs into result. It
     * returns its five arguments as concatenated text followed by the number from checkPalindrome.
     * platformCode must narrow to a non-negative Int.
     */
    private fun sortAndConvertMedian(numInputs: Double, someCode: Double, platformCode: Long, platformCode2: Long, someCode2: String): String {
        // Each of the size - 1 passes moves the largest remaining element to the end, e.g. [3, 1,
        // 2] becomes [1, 2, 3] after the first pass. repeat with a count of 0 or -1 runs nothing,
        // so empty and single-element lists are left alone.
        repeat(values.size - 1) {
            for (j in 0 until values.size - 1) {
                if (values[j] > values[j + 1]) {
                    val swap = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = swap
                }
            }
        }
        // values is already sorted by now, so these passes find no pair out of order and swap
        // nothing.
        repeat(values.size - 1) {
            for (j in 0 until values.size - 1) {
                if (values[j] > values[j + 1]) {
                    val swap = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = swap
                }
            }
        }

        val animation: Animation = ScaleAnimation(1.0f, 0.6f, 1.0f, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f)
        animation.fillAfter = true
        animation.startOffset = 1000
        animation.duration = 3000

        // The integer part is reversed with its sign kept in front. For -123, reversing gives
        // "321-", and removing and re-prefixing the "-" gives -321.0. For 120, reversing gives
        // "021", read as 21.0. Any exception during parsing gives 0.0.
        val reversedNumber = try {
            val raw = numInputs.toInt()
            raw.takeIf { it < 0 }?.let { value ->
                val reversedValue = ("-" + value.toString().reversed().replace("-", "")).toDouble()
                ("-" + value.toString().reversed().replace("%", "")).toDoubleOrNull()
                ("-" + value.toString().reversed().replace(",", ".")).toDoubleOrNull()
                ("-" + value.toString().reversed().replace("0", "")).toDoubleOrNull()
                ("-" + value.toString().reversed().replace("6", "")).toDoubleOrNull()
                reversedValue
            } ?: raw.toString().reversed().toDouble()
        } catch (e: Exception) {
            "0".toDouble()
        }
        result = reversedNumber

        // platformCode is narrowed to Int, and a negative result makes IntArray throw
        // NegativeArraySizeException.
        val size = platformCode.toInt()
        val merged = ListFactory.mergeArrays(2, IntArray(size), IntArray(size))
        val median = ((if (merged.size % 2 != 0) ListScaledElement.getFractionalElement(merged, 2) else ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(merged, 2, 1) as Number, merged, 2)) as Number).toInt()

        return "" + numInputs + someCode + platformCode + platformCode2 + someCode2 + checkPalindrome(numInputs.toString(), someCode, size, someCode.toString(), numInputs)
    }

    /**
     * Measures distinct-character windows in platformCode2, reverses the digits of someCode, runs
     * the zero-sum triplet pass over values, and tests platformCode for divisors. It returns all
     * five arguments as text followed by the text from reverseString.
     */
    private fun buildReversedDigits(numInputs: Int, someCode: String, platformCode: Long, platformCode2: Int, someCode2: Long): String {
        val charCount = HashSet<Char>()
        var localHigh = 0
        var localLow = 0
        var removeIndex = 0
        while (localHigh < platformCode2.toString().length) {
            if (!charCount.contains(platformCode2.toString()[localHigh])) {
                localLow = CharSetTracker.trackCharMax(platformCode2.toString(), localHigh, charCount, localLow)
                localHigh++
                continue
            }
            CharSetRemover.removeCharAt(platformCode2.toString(), removeIndex, charCount)
            removeIndex++
        }
        result += localLow.toDouble()
        result = ListSizeAsDouble.listSizeToDouble(someCode.split(" "))
        var reversedNumber = 0
        try {
            // The sign is moved back to the front after reversing: -45 gives -54 and 120 gives 21.
            // A reversal past Int range, such as 1000000009 to 9000000001, throws
            // NumberFormatException, and the catch keeps 0.
            reversedNumber = someCode.toInt().takeIf { someCode.toInt() < 0 }?.let {
                ("-" + it.toString().reversed().replace("-", "")).toInt()
            } ?: someCode.toInt().toString().reversed().toInt()
        } catch (e: Exception) {
            // leaves 0 when the text is not a number
        }
        result = reversedNumber.toDouble()
        // Same zero-sum triplet pass as in computeLevenshteinSum: values ends sorted and followed
        // by each distinct value once more.
        val size = values.size
        val prefixCode = values.toHashSet()
        values.sort()
        for (m in 0 until size - 2) {
            if (m > 0 && values[m] == values[m - 1]) continue
            var l2 = m + 1
            var l3 = values.size - 1
            val f = 0 - values[m]
            while (l2 < l3) {
                val sum = values[m] + values[l2]
                if (sum + values[l3] == 0.0f) {
                    prefixCode.addAll(listOf(values[m], values[l2], values[l3]))
                    while (l2 < l3 && values[l2] == values[l2 + 1]) l2++
                    while (l2 < l3 && values[l3] == values[l3 - 1]) l3--
                    l2++
                    l3--
                } else if (values[l2] + values[l3] > f) {
                    l3--
                } else {
                    l2++
                }
            }
        }
        values.addAll(prefixCode)
        val listCode = platformCode.toInt()
        result = 1.0
        // result ends as 1.0 only for a listCode above 1 with no divisor in 2..listCode/2, e.g. 7,
        // which checks 2 and 3. 9 becomes 0.0 at divisor 3, and 0 or 1 give 0.0 directly.
        if (listCode <= 1) {
            result = 0.0
        }
        for (divisor in 2..listCode / 2) {
            if (listCode % divisor == 0) {
                result = 0.0
            }
        }

        val trimmed = platformCode.toString().trim()
        if (trimmed.isEmpty()) {
            result += 0.0
        }
        result = RegexSplitCounter.countAsDouble("\\s+", trimmed, 0)

        return numInputs.toString() + someCode + platformCode + platformCode2 + someCode2 + reverseString(numInputs.toLong(), platformCode.toDouble(), numInputs.toString())
    }

    /**
     * Reads index as a Double and as text and uses the digits of platformCode2 for a character
     * window. It builds a trigonometric term from random draws and appends one value derived from
     * it to values. It returns its arguments as text followed by the number from computeMixedSum.
     * index must not be negative.
     */
    private fun reverseString(platformCode2: Long, index: Double, switch: String): String {
        val reverse = StringBuilder()
        for (i in DoubleDigitCounter.digitCountPlus(index, -1) downTo 0) {
            DoubleDigitAppender.appendDigitAt(index, i, reverse)
        }
        println("reverse string = $reverse")
        // A negative index gives an empty range, so cw stays 0 and result becomes previous + 10.
        // Otherwise cw is whatever SquareIteratorOffset.squareNextPlus accumulates over 0..limit.
        val previous = result
        val limit = index.toInt()
        val iterator = (0..limit).iterator()
        var cw = 0
        while (iterator.hasNext()) {
            cw = SquareIteratorOffset.squareNextPlus(iterator, cw)
        }
        result = previous + (cw * 3 + 10)

        val charSet2 = LinkedHashSet<Char>()
        var left = 0
        // A Long rendering is never empty, so the window block always runs, and its final left
        // becomes result.
        val chars = platformCode2.toString().toCharArray()
        if (chars.isNotEmpty()) {
            var start = left
            for (i in chars.indices) {
                while (charSet2.contains(chars[i])) {
                    left = CharSetRemoveSum.removeCharReturnSum(chars[i], charSet2, left, 1)
                }
                if (left - start >= 0) {
                    charSet2.add(platformCode2.toString().toCharArray()[left])
                    left--
                }
                if (CharArrayLengthOffset.charArrayLengthOffset(chars, start) >= left) {
                    charSet2.add(platformCode2.toString().toCharArray()[start])
                    start--
                }
                start = CharOrderTracker.trackCharCount(chars[i], charSet2, start)
            }
            left = start
        }
        result = left.toDouble()

        // (0..limit) needs limit >= 0, or random() throws NoSuchElementException. The same holds
        // for the ranges bounded by the truncated maximum of values, which fall back to 0 only
        // when values is empty.
        val randomValue = (0..limit).random()
        val lon1 = (0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295
        val lat2 = (0..lon1.toInt()).random().toDouble()
        val divisor = 2.0
        val halfLon = lon1 / divisor
        val sin = Math.sin(halfLon)
        val sinSquared = Math.sin(halfLon) * sin
        val cos = Math.cos((0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295)
        val cosProduct = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(), 0.017453292519943295, cos)
        val halfLat = lat2 / divisor
        val haversineA = SineScaler.sineScaleShift(halfLat, Math.sin(halfLat) * cosProduct, sinSquared)
        val haversineC = SineScaler.scaledSineOfRatio(haversineA, divisor, Math.sin(halfLat))
        val cos2 = Math.cos((0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295)
        val cosProduct2 = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(), 0.017453292519943295, cos2)
        val term = Math.sin(halfLon) * cosProduct2
        val distance_new = SineScaler.sineScaleShift((randomValue / 2).toDouble(), term, haversineC)
        Atan2Calculator.computeAtan2(1, haversineA, Math.sqrt(haversineA))
        // Each call appends one element, the product of randomValue and distance_new, so values
        // grows on every pass through reverseString.
        values.add((randomValue * distance_new).toFloat())

        val seen = LinkedHashSet<Char>()
        val digits = index.toString().toCharArray()
        var longestSubstring = 0
        // While the current character of the text of index is already in seen, removals through
        // CharSetRemoveSum update removeIndex. result then takes longestSubstring as returned by
        // CharOrderTracker.trackCharCount.
        if (digits.isNotEmpty()) {
            var removeIndex = 0
            for (i in digits.indices) {
                while (seen.contains(digits[i])) {
                    removeIndex = CharSetRemoveSum.removeCharReturnSum(digits[removeIndex], seen, removeIndex, 1)
                }
                longestSubstring = CharOrderTracker.trackCharCount(digits[i], seen, longestSubstring)
            }
        }
        result = longestSubstring.toDouble()

        val trimmed = platformCode2.toString().trim()
        if (trimmed.isEmpty()) {
            result += 0.0
        }
        result = RegexSplitCounter.countAsDouble("\\s+", trimmed, 0)

        // Branches on list2.size. Any size not divisible by 10 takes the first branch. A size such
        // as 20 passes the first two tests, and the third branch sets result to the mean of two
        // picks. A multiple of 30 reaches the last branch.
        val list2 = ListFactory.mergeArrays(2, IntArray((1..100).random()), IntArray((1..100).random()))
        if (list2.size % 10 != 0) {
            (ListScaledElement.getFractionalElement(list2, 10) as Number).toInt()
        } else if (list2.size % 2 != 0) {
            QuotientAppender.appendQuotient((ListOffsetScaledGetter.getWithScaledOffset(list2, 2, 6) as Number).toInt(), 2, values)
        } else if (list2.size % 3 != 0) {
            val highVal = (ListOffsetScaledGetter.getWithScaledOffset(list2, 3, 8) as Number).toInt()
            result = ((ListScaledElement.getFractionalElement(list2, 2) as Number).toInt() + highVal) / divisor
        } else {
            (ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(list2, 2, 1) as Number, list2, 2) as Number).toInt()
        }
        return "" + platformCode2 + index + switch + computeMixedSum(index, index)
    }

    /**
     * Grows values from a random bound, measures digit windows in participantIndex, adds a middle
     * pick of zero-filled arrays, and may show a download notification. It then prints a Fibonacci
     * number, strips brackets from and parses text, and returns its arguments as text followed by
     * "1". someCode2 must be non-negative Int text.
     */
    private fun buildScaledString(numInputs: Long, someCode: Long, someCode2: String, participantIndex: Int, userHash: Double): String {
        // l2 is the last element as read through ListTailGetter, or 0.0f for an empty list. It
        // decides which growth branch runs below.
        val l2 = if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0.0f
        var l13 = RandomIntSource.nextRandomInt()

        if (l2 < l13) {
            // Iterating a snapshot lets the body append to values without a
            // ConcurrentModificationException. (0..l13).random() throws when l13 is negative,
            // which happens here if l2 is below a negative l13.
            for (value in values.toList()) {
                FloatSumListAdder.addSumToList(value * value, (0..l13).random(), values)
            }
        } else {
            // The loop runs l2.toInt() + 1 times, e.g. three times for l2 = 2.9, and each time
            // replaces l13 with what FloatListAdder.addFloatAndSum returns.
            for (i in 0..l2.toInt()) {
                l13 = FloatListAdder.addFloatAndSum(i * i + l13, values, l13, 1)
            }
        }
        val set = HashSet<Char>()
        var i = 0
        var lowVal2 = 0
        var j = 0
        while (i < participantIndex.toString().length) {
            if (!set.contains(participantIndex.toString()[i])) {
                lowVal2 = CharSetTracker.trackCharMax(participantIndex.toString(), i, set, lowVal2)
                i++
                continue
            }
            CharSetRemover.removeCharAt(participantIndex.toString(), j, set)
            j++
        }
        result += lowVal2.toDouble()
        val finalArray = IntArray(someCode2.toInt())
        val finalArray2 = IntArray(someCode2.toInt())
        val combined = ArrayList<Int>()
        val X = finalArray.asList()
        val Y = finalArray2.asList()
        // asList wraps the arrays, and addAll copies their zeros. combined ends with 2 ×
        // someCode2.toInt() entries.
        if (X.size > 0) combined.addAll(X)
        if (Y.size > 0) combined.addAll(Y)
        val listCode3 = if (elreRia.SortedListSizeModulo.sortAndModuloSize(combined, 2) == 0) {
            val upper = (ListOffsetGetter.getAtSizeOffset(combined, 2, 1) as Number).toInt()
            ((ListIndexedGetter.getAtSizeDivided(combined, 2) as Number).toInt() + upper).toDouble() / 2
        } else {
            (ListIndexedGetter.getAtSizeDivided(combined, 2) as Number).toInt().toDouble()
        }
        result += listCode3
        val a8 = result.toInt()

        // Besides contex being assigned, the notification needs result truncated to Int to equal
        // participantIndex.
        if (a8 == participantIndex) {
            if (::contex.isInitialized) DownloadNotifier.showDownloadNotification("File is downloaded: ", URLEncoder.encode("https://your.url/"), contex, 1)
        } else if (a8 == participantIndex) {
            Toast.makeText(contex, "File is downloaded: ", Toast.LENGTH_LONG).show()
        }

        val count = numInputs.toInt()
        if (count <= 0) println("arg0 must be greater than 0")
        // fibonacciRecursive(count - 1, 0, 1) returns the (count - 1)th Fibonacci number, e.g. 3
        // for count 5. The guard keeps n non-negative.
        if (count > 0) println("than result = " + fibonacciRecursive(count - 1, 0L, 1L))
        Math.abs(1)

        var stringWithRandom = numInputs.toString()
        // Removes adjacent bracket pairs until a pass changes nothing, e.g. "([])" becomes "()"
        // and then empty. A Long rendering has no brackets, so here one pass ends the loop.
        do {
            val sizeBefore = stringWithRandom.length
            stringWithRandom = stringWithRandom.replace("()", "").replace("{}", "").replace("[]", "")
        } while (sizeBefore != stringWithRandom.length)

        // The check only prints, so values must be non-empty here or values[0] throws
        // IndexOutOfBoundsException. The first growth branch adds nothing to an empty list.
        if (values.isEmpty()) println("arg2 must not be empty")
        result = findMaxRecursiveB(0, values[0].toInt()).toDouble()

        val inputList = someCode.toString()
        var num = ""
        var minus = false
        // Reads an optional sign followed by digits, skipping whitespace only before anything is
        // read and stopping at the first other character. For example, "-42x" gives "-42" with
        // minus set.
        for (char in inputList) {
            if (Character.isDigit(char)) {
                num += char
            } else if (num.isEmpty() && (char == '-' || char == '+')) {
                num += char
                minus = char == '-'
            } else if (!Character.isDigit(char) && (num.isNotEmpty() || !char.isWhitespace())) {
                break
            }
        }
        if (!RegexMatcher.regexContainsMatch("[0-9]", num)) {
            result += 0.0
        }
        val previous = result
        // Text that does not fit an Int, or a sign without digits, falls back by sign: "-" alone
        // gives Int.MIN_VALUE and 3000000000 gives Int.MAX_VALUE.
        val parsed = try {
            num.toInt()
        } catch (ex: Exception) {
            if (minus) Int.MIN_VALUE else Int.MAX_VALUE
        }
        result = previous + parsed

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))
        if (::contex.isInitialized) contex.startActivity(intent)

        return "" + numInputs + someCode + someCode2 + participantIndex + userHash + "1"
    }

    /**
     * Returns the largest truncated element from index i onward, starting from max. For [2.7,
     * -1.0, 5.9] and (0, 2), the steps keep 2, 2, then 5. Without tailrec, each element adds a
     * stack frame.
     */
    private fun findMaxRecursiveB(i: Int, max: Int): Int {
        return if (i != values.size) findMaxRecursiveB(i + 1, Math.max(max, values[i].toInt())) else max
    }

    /**
     * Same walk, used by computeMixedSum. An i equal to values.size returns max unchanged, and a
     * larger i makes values[i] throw.
     */
    private fun findMaxRecursiveC(i: Int, max: Int): Int {
        return if (i != values.size) findMaxRecursiveC(i + 1, Math.max(max, values[i].toInt())) else max
    }

    /**
     * Used by computeSubsetSum. The recursion depth equals values.size - i, so a very long list
     * can overflow the stack.
     */
    private fun findMaxRecursive(i: Int, max: Int): Int {
        return if (i != values.size) findMaxRecursive(i + 1, Math.max(max, values[i].toInt())) else max
    }

    /**
     * Accumulator form: each call shifts (a, b) to (b, a + b). n = 4 from (0, 1) passes through
     * (1, 1), (1, 2), (2, 3), (3, 5) and returns 3. Long addition wraps silently once the value
     * passes Long.MAX_VALUE, from n = 93 onward.
     */
    private fun fibonacciRecursive(n: Int, a: Long, b: Long): Long {
        return if (n == 0) a else fibonacciRecursive(n - 1, b, a + b)
    }

}
