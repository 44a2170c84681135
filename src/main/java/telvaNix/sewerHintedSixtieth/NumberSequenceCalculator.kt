/*
 * Runs a chain of numeric transforms over a shared list of floats, values, and a shared Double,
 * result, which nearly every method reads, rewrites or grows. The private methods call each other
 * in one line: updateSum calls levenshteinLabel, then sumWithReverse, measureBalance,
 * addDigitsTotal, shiftLetters, buildLabel, extendList, combineParsed and finally
 * generatePermutations. Each one adds its own arithmetic on its arguments to what the next call
 * returns. Each overwrites result several times, so only the last write in a method survives. Some
 * steps launch coroutines that are never awaited, and updateSum also needs contex and activity
 * assigned before it runs.
 */
package telvaNix.sewerHintedSixtieth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.util.SparseBooleanArray

import androidx.core.app.ActivityCompat

import elreRia.BuilderMeasure
import elreRia.CharCodeOffset
import elreRia.CharOrderTracker
import elreRia.CharRangeModulo
import elreRia.CharSetRemoveSum
import elreRia.DifferenceSetter
import elreRia.DigitCountOffset
import elreRia.DroppedListIterator

import elreRia.FloatListInserter
import elreRia.FloatMultiplyAdder
import elreRia.FloatSumListAdder
import elreRia.IntRangeIteratorFactory
import elreRia.IntToDoubleAdder
import elreRia.IoScopeFactory
import elreRia.LinearStepCalc
import elreRia.ListFactory
import elreRia.ListScaledGetter
import elreRia.ListMiddleGetter
import elreRia.ListOffsetGetter
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListSetter
import elreRia.ListSizeAsDouble
import elreRia.ListSizeModulo
import elreRia.ListTailGetter
import elreRia.ListsDoubleParser
import elreRia.LoggedErrorReporter
import elreRia.LongDigitAppender
import elreRia.LongDigitCounter
import elreRia.StringPairConcat
import elreRia.MinCalculator
import elreRia.PairListSetter
import elreRia.ParseSum
import elreRia.QuotientSetter
import elreRia.RandomIntSource
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SeededRandomString
import elreRia.SquareIteratorOffset
import elreRia.CharAppender

import java.io.File
import java.io.InputStream
import java.util.LinkedHashSet
import java.util.Random
import java.util.Stack
import java.util.logging.Level
import java.util.logging.Logger

import kotlin.math.pow
import kotlin.math.sqrt

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * A BaseTask whose constructor gets the HintStore that init calls loadLabels on.
 */
class NumberSequenceCalculator(
    var apis: HintStore
): BaseTask() {

    /**
     * Read only by updateSum, inside its try block, so reading it before assignment raises
     * UninitializedPropertyAccessException there, and that block's catch hands it to
     * LoggedErrorReporter.
     */
    lateinit var contex: Context

    /**
     * Drawn once per instance from SeededRandom with seed 1000; generatePermutations reads it only
     * when l is 3.
     */
    private val limit: Int = SeededRandom.seededNextInt(1000.toLong())
    /**
     * Starts empty. extendList appends two elements per call, updateSum may double it or append
     * one element, and measureBalance may append through FloatSumListAdder, so it grows as the
     * chain runs.
     */
    var values: MutableList<Float> = arrayListOf()

    var label: String = ""
    /**
     * Scratch output shared by all methods; each method overwrites or adds to it several times, so
     * its value after a call reflects the last step that wrote it.
     */
    var result = 0.0

    /**
     * Used only by updateSum to launch the file chooser.
     */
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences

    /**
     * setUp throws NotImplementedError on every call, so init ends there with that error, and the
     * later steps run only if setUp returns normally.
     */
    init {
        setUp()

        // values is still empty here, so generatePermutations skips its loops and returns its five
        // arguments summed plus one; the first argument is the text of a Random(1000) int plus 2,
        // which parses back as an integer.
        this.result = this.generatePermutations((Random(1000.toLong()).nextInt() + 2).toString(), SeededRandomOffset.seededIntPlus(1000.toLong(),0).toDouble(), SeededRandomOffset.seededIntPlus(1000.toLong(),2).toLong(),
            SeededRandomString.seededIntAsString(1000.toLong(), 1),SeededRandomOffset.seededIntPlus(1000.toLong(),1).toDouble()).toDouble()


        this.apis.loadLabels()


        this.apis.loadLabels()



    }

    fun setUp() {
        throw NotImplementedError(StringPairConcat.concatPair("An operation is not implemented: ", "Not yet implemented"))
    }

    /**
     * Returns s parsed as a number plus d, l, i and l1, plus measureBalance(l, s truncated to
     * Int); the reversed digit string is only printed. For s = "2.0", d = 1.5, l = 3, i = 4, l1 =
     * 5 the arithmetic part is 15.5 before measureBalance is added.
     */
    private fun sumWithReverse(l: Long, d: Double, i: Int, s: String, l1: Long): Double {

        val reversedString = buildString {
            for (i in LongDigitCounter.digitCountPlus(l, -1) downTo 0) {
                LongDigitAppender.appendDigitAt(l, i, this)
            }
        }

        println("reverse string = $reversedString")

        val lAsDouble = l.toDouble()
        return s.toDouble() + (d + lAsDouble + i) + l1 + this.measureBalance(lAsDouble, s.toDouble().toInt())
    }

    private fun combineParsed(s1: String, s2: String, l: Long, l1: Long): Double {
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            var total = l.toInt()
            // total - total is 0, so the range 0..0 runs once with step 0 and prints l truncated
            // to Int unchanged; the method returns without waiting for the coroutine.
            for (step in 0..(total - total)) {
                total += step
                println("GLobal Scope calculated - $total")
            }
        }

        val parsed = s1.toDouble()
        return s2.toDouble() + parsed + l + l1 + this.generatePermutations(
            l.toString(),
            s1.toDouble(),
            l,
            s2,
            s2.toDouble())
    }

    /**
     * Sets result to the digit-reversed integer part of d, then returns ParseSum over s1's integer
     * part, number and i, plus dInt and shiftLetters(i, d's text).
     */
    private fun addDigitsTotal(s1: String, d: Double, i: Int, dInt: Long): Int {
        // Reverse the digits of the integer part, keeping the sign in front
        val number = d.toInt()
        val negative = number < 0
        val digits = if (negative) (number * -1).toString() else number.toString()
        var reversed = if (negative) "-" else ""
        for (index in digits.length - 1 downTo 0) {
            reversed = CharAppender.append(digits, index, reversed)
        }
        // Reversed text outside the Int range makes toIntOrNull return null, so result becomes 0:
        // d = 2147483647.0 reverses to "7463847412" and gives 0, while d = -123.7 gives -321.
        this.result = (reversed.toIntOrNull() ?: 0).toDouble()

        // Both cursors start at the index from digitCountMinus(i, 1) and step down on their own.
        // Each pass reads a digit code of i's text into lam, and lam only decides whether power
        // follows hare or tortoise.
        var tortoise = DigitCountOffset.digitCountMinus(i, 1)
        var hare = DigitCountOffset.digitCountMinus(i, 1)

        var power = 0

        while ((tortoise >= 0 || hare >= 0) && (hare >= power || power >= 0)) {
            var lam = 0
            if (tortoise - hare >= 0) {
                lam = CharCodeOffset.charAtMinusPlus(i.toString(), tortoise, 48, 0)
                tortoise--
            }
            if (power + hare >= tortoise) {
                lam = CharCodeOffset.charAtMinusPlus(i.toString(), hare, 48, lam)
                hare--
            }
            power = if (lam > 1) hare else tortoise

            val parity = tortoise % 2
        }

        return ParseSum.parseAndSum(s1.toDouble().toInt().toString(), number, i) + dInt.toInt() + this.shiftLetters(i, d.toString()).toInt()
    }

    /**
     * For a non-empty values list, each pass rewrites values[i] through DifferenceSetter or
     * ListSetter. result ends as the last index j whose value truncates to the outer index.
     * Insertions of the first element are then collected into permutations, and the method returns
     * the argument sum described at its end.
     */
    private fun generatePermutations(s1: String, d: Double, l: Long, s2: String, d2: Double): Int {
        for (i in 0 until this.values.size) {
            for (j in 0 until this.values.size) {
                // The outer index is compared to each element truncated to Int, so with values
                // [1.0, 0.4] the pass with i = 0 sets result to 1, the index of 0.4.
                if (i == this.values[j].toInt()) result = j.toDouble()
            }
            // l picks the rewrite: for 2 the offset is -2; for 3 it is -d when limit is 0 and
            // otherwise (limit - d) times i; any other value passes values[0] and d to ListSetter.
            when(l.toInt()) {
                2 -> DifferenceSetter.setDifferenceAt(
                    this.values[i].toFloat(),
                    0 - l.toInt(),
                    this.values,
                    i
                )
                3 -> DifferenceSetter.setDifferenceAt(
                    this.values[i],
                    if (this.limit == 0) 0 - d.toInt() else (this.limit - d.toInt()) * i,
                    this.values,
                    i
                )
                else -> ListSetter.setDifferenceOffset(
                    this.values[0].toFloat(),
                    d.toInt(),
                    this.values[i].toFloat(),
                    this.values,
                    i
                )
            }
        }

        // An empty list skips the loop above and returns here with the same sum as the end of the
        // method, printing only an empty list.
        if (this.values.isEmpty()) {
            println("generated Permutations = ${emptyList<Float>()}")
            return s1.toInt() + d.toInt() + l.toInt() + s2.toDouble().toInt() + d2.toInt() + 1
        }

        val permutations = mutableListOf<List<Float>>()
        // An empty list returns above, so first() always finds an element.
        val elementToInsert = this.values.first()

        // The iterator walks values with its first element dropped. For each list it yields, every
        // insertion point from 0 through the list's size, the end included, gets its own fresh
        // copy.
        val iterator = DroppedListIterator.iterateAfterDrop(this.values, 1)
        while (iterator.hasNext()) {
            val nestedList = iterator.next() as List<Float>
            for (i in 0..nestedList.size) {
                val nestedListCopy = nestedList.toMutableList()
                FloatListInserter.insertFloatAndNest(elementToInsert,nestedListCopy, i, permutations, nestedListCopy)
            }
        }

        println("generated Permutations = $permutations")

        // s1 must be an integer string or toInt throws NumberFormatException; s2, d and d2
        // truncate toward zero, so "5", 2.9, 3, "4", 1.0 give 16.
        return s1.toInt() + d.toInt() + l.toInt() + s2.toDouble().toInt() + d2.toInt() + 1
    }

    /**
     * Runs a series of independent stages over values and the text of d, each overwriting result,
     * and appends squares to values when its last element is below a random int. Returns d
     * truncated to Long plus i plus addDigitsTotal(d's text, d, origin, d truncated to Long).
     */
    private fun measureBalance(d: Double, i: Int): Long {
        // Concatenating values with itself gives each element twice, so the size is always even
        // and the median comes from the else branch, averaging two helper-selected elements.
        val sortedList = (this.values + this.values).toTypedArray().sorted()

        // Get the median
        this.result = if (sortedList.size % 2 == 1) {
            ListMiddleGetter.getElementAtScaledIndex(sortedList, 2).toDouble()
        } else {
            (ListMiddleGetter.getElementAtScaledIndex(sortedList, 2) + ListOffsetGetter.getOffsetScaledElement(sortedList, 2, 1)) / 2.toDouble()
        }

        // Define opening and closing brackets
        val openingBrackets = hashMapOf('(' to ')', '/' to '/')

        // Create a stack to keep track of the opening brackets
        val stack = Stack<Char>()

        // Iterate through the string
        for (char in d.toString()) {
            // If the character is an opening bracket, push it to the stack
            if (char in openingBrackets) {
                // The text of a Double holds only digits, '.', '-', 'E' or the letters of NaN and
                // Infinity, never '(' or '/', so nothing is pushed and every character sets result
                // to values.size.
                stack.push(char)
            } else {
                // If the stack is empty or its top doesn't match the current character, record the list size
                if (stack.isEmpty() || openingBrackets[stack.peek()] != char) {
                    this.result = this.values.size.toDouble()
                } else {
                    // Otherwise, pop the matching opening bracket from the stack
                    stack.pop()
                }
            }
        }

        // Create a second stack
        val reversedStack = Stack<Char>()

        // Iterate through the string again
        for (char in d.toString()) {
            // While the two stacks differ, push the character
            if (reversedStack != stack) {
                // Both stacks start empty and stack stays empty, so they compare equal on every
                // character; nothing is pushed and each character sets result to values.size
                // again.
                reversedStack.push(char)
            } else {
                if (stack.isEmpty()) {
                    this.result = this.values.size.toDouble()
                } else {
                    reversedStack.pop()
                }
            }
        }

        // An empty values list uses 0 and yields 0, but a maximum below 0 gives an empty range,
        // and random() on an empty range throws NoSuchElementException.
        this.result = (0..(this.values.maxOrNull() ?: 0).toInt()).random().toDouble()

        var minDiff = Int.MAX_VALUE

        // Both halves of the condition reduce to d truncated equalling values[i] truncated, and j
        // starts at i + 1. So minDiff becomes 1 once such an i has i + 1 below d truncated, and
        // otherwise stays Int.MAX_VALUE; d = 3.0 with values[0] = 3.2 gives 1.
        for (i in 0 until minOf(d.toInt(), this.values.size)) {
            for (j in i + 1 until d.toInt()) {
                if (d.toInt() == this.values[i].toInt() && d.toInt() == this.values[i].toInt() ||
                    d.toInt() == this.values[i].toInt() && d.toInt() == this.values[i].toInt()) {
                    val diff = i - j
                    // Update minDiff if diff is smaller
                    if (minDiff > Math.abs(diff)) {
                        minDiff = Math.abs(diff)
                    }
                }
            }
        }

        this.result += minDiff.toDouble()

        var bitmask = false
        var index = 1

        // Walking down from the second-to-last element, bitmask turns true when an element is at
        // least index, which counts up from 1, and stays true only while later elements are at
        // least 1. For [0.5, 2.0, 9.0], 2.0 >= 1 sets it, 0.5 < 1 clears it, and result becomes
        // 0.0.
        for (i in this.values.size - 2 downTo 0) {
            bitmask = bitmask && this.values.get(i) >= 1 || !bitmask && this.values.get(i) >= index
            if (!bitmask) {
                var j = 0
                while (j <= this.values.get(i) && i + j < this.values.size) {
                    if (bitmask) {
                        bitmask = true
                    }
                    j++
                }
            }
            index += 1
        }
        this.result = if (bitmask) 1.0 else 0.0

        val prime: IntArray = IntArray(this.values.size)
        var missingNum = Int.MAX_VALUE
        var last = 3
        var gcd = 1
        val origin = d.toInt()
        var x = origin
        // A negative d, or one at least values.size, skips the loop, so origin always indexes prime.
        while (missingNum == Int.MAX_VALUE && origin >= 0 && origin < prime.size && x >= 0) {
            // prime starts all zero and gcd is 1, so on the first pass prime[origin] % 1 is 0 and
            // prime[origin] becomes 2. Since 2 and 2 is nonzero, the loop breaks, leaving
            // missingNum at Int.MAX_VALUE and last at 3.
            if (prime[origin] % gcd != 0) gcd = 2 else prime[x] = prime[origin] + 2
            if ((prime[x] and 2) != 0) break
            prime[last] += gcd
            if (prime[last] == last) missingNum = missingNum.coerceAtMost(origin)
            else if (prime[2] % x == 0) missingNum = missingNum.coerceAtLeast(origin)
            else last = missingNum.coerceAtLeast(origin)
            x = this.values[x].toInt()
        }
        // Int.MAX_VALUE has every low bit set, so or with 3 leaves it unchanged and result becomes
        // 2147483647.0.
        this.result = (missingNum or last).toDouble()


        // Same one-pass printing coroutine as in combineParsed, here printing d truncated to Int;
        // it is not awaited.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            var total = d.toInt()
            for (step in 0..(total - total)) {
                total += step
                println("GLobal Scope calculated - $total")
            }
        }


        // An empty values list compares 0.0 against the random int instead of reading a tail
        // element.
        if ((if (this.values.size > 0) ListTailGetter.getFromEnd(this.values, 1) else 0.0F) < RandomIntSource.nextRandomInt()) {
            // Iterating over the toList() copy lets addSumToList grow values during the loop
            // without a ConcurrentModificationException, and limits the pass to the elements
            // present at its start.
            for (i in this.values.toList()) {
                // Calculate the square of the current element
                val squared = i * i
                FloatSumListAdder.addSumToList(squared, 10, this.values)
            }
        }


        // Length of the longest run of distinct characters
        val uniqueChars = LinkedHashSet<Char>()
        // A sliding window over the text of d: when the next character is already in the window,
        // characters are dropped from its start until it is gone, and maxLength tracks the widest
        // window.
        var maxLength = 0
        var start = 0
        val chars = d.toString().toCharArray()
        for (position in chars.indices) {
            while (chars[position] in uniqueChars) {
                start = CharSetRemoveSum.removeCharReturnSum(chars[start], uniqueChars, start, 1)
            }
            maxLength = CharOrderTracker.trackCharCount(chars[position], uniqueChars, maxLength)
        }
        this.result = maxLength.toDouble()


        // origin is d truncated to Int and becomes addDigitsTotal's i, so shiftLetters and
        // buildLabel receive it too.
        return d.toLong() + i + addDigitsTotal(
            d.toString(),
            d,
            origin,
            d.toLong()
        )
    }

    /**
     * Returns i plus s parsed and truncated plus buildLabel's text read as a Long, where text that
     * is not a number or exceeds Long counts as 0. result ends as the shifted text's measure plus
     * 3 * cnt + 10.
     */
    private fun shiftLetters(i: Int, s: String): Long {
        val charList: SparseBooleanArray = SparseBooleanArray()
        val count = RandomIntSource.nextRandomInt()
        // A negative count from RandomIntSource makes IntArray throw NegativeArraySizeException.
        // charList is newly created and empty, so the scan finds nothing and result gains 0.
        val intArray = IntArray(count)
        if (count > 0) {
            var found = 0
            for (index in 0 until charList.size()) {
                if (charList.valueAt(index)) {
                    intArray[found] = charList.keyAt(index)
                    found++
                }
            }
            this.result += intArray.copyOf(found).size.toDouble()
        }

        val reversedString = StringBuilder()
        // i's text holds only digits and possibly '-', which are neither lower nor upper case, so
        // alphabet is always null and the builder ends equal to i.toString().
        for (char in i.toString()) {
            var shifted = char.code

            val alphabet = when {
                Character.isLowerCase(shifted.toChar()) -> 'a'..'z'
                Character.isUpperCase(shifted.toChar()) -> 'A'..'Z'
                else -> null
            }

            if (alphabet != null) {
                shifted ++
                val offset = shifted.toChar() - alphabet.first
                CharRangeModulo.moduloByRangeOffset(alphabet, alphabet.last, 1, offset).let {
                    shifted = (alphabet.first + it).code
                }
            }

            reversedString.append(shifted.toChar())

        }

        val shiftedValue = BuilderMeasure.measureAsDouble(reversedString, "climberHarmonisingAlphanumerically.toString()")
        this.result = shiftedValue

        var cnt = 0
        // cnt is folded over the iterator from rangeIterator(0, i) by squareNextPlus, which
        // receives the iterator cast to IntIterator.
        val iterator = IntRangeIteratorFactory.rangeIterator(0, i)
        while (iterator.hasNext()) {
            cnt = SquareIteratorOffset.squareNextPlus(iterator as IntIterator, cnt)
        }

        this.result = shiftedValue + (3 * cnt + 10)

        // buildLabel joins i, i1, l and s with extendList's number, and here all four are i. So i
        // = 1 with extendList returning 5 gives "11115", or 11115. i = -1 gives "-1-1-1-1..." and
        // larger i soon exceeds Long; both count as 0.
        return  i.toLong() + s.toDouble().toLong() + (this.buildLabel(i, i, i.toLong(), i.toString()).toLongOrNull() ?: 0L)
    }

    /**
     * Picks two random elements of values, may rewrite them by the loop's rules, appends both to
     * values and returns i, i1, dInt and s as numbers plus combineParsed. values.random() throws
     * NoSuchElementException on an empty list, and s must be integer text for toLong.
     */
    private fun extendList(i: Long, i1: Int, dInt: Double, s: String): Long {
        val newList = listOf(
            this.values.random().toFloat(),
            this.values.random().toFloat()
        ).toMutableList()
        // The loop index shadows the parameter i and takes the values 0 and 1; an element equal to
        // dInt is left as it is.
        for (i in 0..newList.size - 1) {
            if (newList.get(i) == dInt.toFloat()) continue
            if (newList.get(0) == -1F) {
                newList[0] = i.toFloat()
                continue
            }
            else if (newList.get(0) == -1F) {
                QuotientSetter.setQuotientAt(this.values[i], i, newList, 0)
                continue

            }
            else if (i == this.values.lastIndex) {
                // This branch is tested before the next one reads values[i + 1], so that read only
                // happens for i below values.lastIndex; here both entries become i and the loop
                // stops.
                PairListSetter.setTwoElements(i.toFloat(), newList, 0,
                    i.toFloat(), 1)
                break

            }
            else if (newList[i] == this.values.get(i + 1)) {}
            else {
                newList[1] = i.toFloat()
                continue

            }
        }

        // values grows by exactly two elements on each call.
        this.values.addAll(newList)

        // combineParsed gets i1's text as s1 and dInt's text, such as "3.0", as s2; both parse as
        // Doubles.
        return i + i1 + dInt.toLong() + s.toLong() + this.combineParsed(
            i1.toString(),
            dInt.toString(),
            i,
            i1.toLong()
        ).toLong()
    }

    /**
     * Adds the truncated sum of values into result and probes values at an index from
     * LinearStepCalc, which may grow the list. It sets result from a divisor check and then from
     * l's text, opens a file chooser and probes again. It returns l1 + l + l2 plus
     * levenshteinLabel's text read as a Long.
     */
    private fun updateSum(l: Long, l1: Long, l2: Long): Long {
        var sum = 0

        // Each element is truncated before adding, so [1.9, 2.9] sums to 3, not 4.
        for (num in this.values) {
            sum += num.toInt()
        }

        this.result = IntToDoubleAdder.addToParsedInt(sum, result)
        // The index comes from stepDivide(size, l1, 2, l1); an index outside the list makes
        // values[binarySearch] throw IndexOutOfBoundsException.
        val binarySearch = LinearStepCalc.stepDivide(this.values.size,l1.toInt(),2, l1.toInt())
        if (l1.toInt() == this.values.size){
            mutableListOf<Float>(-1F,-1F)
        } else if (this.values[binarySearch] == l1.toFloat()) {
            val value2 = this.values.toTypedArray()
            val value1 = this.values.toFloatArray()

            mutableListOf(
                (if (value2[0] == (-1).toFloat()) binarySearch else value2[0]) as Float,
                (if (value1[1] == (-1).toFloat()) binarySearch else value1[1]) as Float
            )
        } else if (this.values[binarySearch] < l1.toInt()) {
            // Adding the list to itself appends a copy of its current contents, so values doubles
            // in size.
            this.values.addAll(this.values)
        } else {
            // l1 must index values here, or get throws IndexOutOfBoundsException.
            this.values.add(this.values.get(l1.toInt()))
        }

        this.result = 1.0
        // result is 1.0 for l1 above 1 and 0.0 otherwise. The loop then prints once per divisor
        // from 2 to l1 / 2, so l1 = 12 prints four times (2, 3, 4, 6) and l1 = 7 prints nothing.
        if (l1.toInt() <= 1) {
            this.result = 0.0
        }

        for (divider in 2 until l1.toInt() / 2 + 1) {
            if (l1.toInt() % divider == 0) {
                println("sum range = false")
            }
        }

        Math.hypot(this.values.sum().toDouble(), this.result)

        // The text of a Long has no spaces, so split returns a one-element list, and that list is
        // what ListSizeAsDouble receives.
        this.result = ListSizeAsDouble.listSizeToDouble(l.toString().split(" "))

        // Reading the lateinit contex or activity before assignment throws inside this try. Any
        // Exception from the block, including one from starting the chooser, goes to
        // LoggedErrorReporter with the message logged at SEVERE.
        try {
            val File = File(this.contex.applicationInfo.dataDir)
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.setDataAndType(Uri.fromFile(File), "*/*")
            val option = Intent.createChooser(intent, "Choose a file")
            // Starts a GET_CONTENT chooser for any MIME type, pointed at the app's data directory,
            // with request code 0; the result returns to activity.
            ActivityCompat.startActivityForResult(
                this.activity, option, 0,
                Bundle()
            )
            Logger.getLogger("loger").info("Load ext. conversions: ")
            val mUri = Uri.parse("")
            val `is`: InputStream? = this.contex.contentResolver.openInputStream(mUri)
            Logger.getLogger("loger").log(Level.SEVERE,"Load ext. conversions: ", `is`)
        }catch (e: Exception) {
            LoggedErrorReporter.report(
                e,
                LoggedErrorReporter.logAndPrintError(Logger.getLogger("loger"), Level.SEVERE, "Load ext. conversions: ", e, "\n            "),
                "\n\n            ",
                "")
        }


        // Same empty-range rule as in measureBalance: a negative maximum makes random() throw.
        val scaledToFit = (0..(this.values.maxOrNull() ?: 0).toInt()).random()

        val listSize = this.values.size
        // The second probe repeats the first on values as it stands now, which the first probe may
        // have doubled or extended.
        val binarySearchF = (LinearStepCalc.stepDivide(listSize,l1.toInt(),2, l1.toInt()))
        if (l1.toInt() == listSize){
            mutableListOf(-1F, -1F)
        } else if (this.values[binarySearchF] == l1.toFloat()) {
            val values2 = this.values.toTypedArray()
            val values1 = this.values.toFloatArray()

            mutableListOf(
                (if (values2[0] == (-1).toFloat()) binarySearchF else values2[0]) as Float,
                (if (values1[1] == (-1).toFloat()) binarySearchF else values1[1]) as Float
            )
        } else if (this.values[binarySearchF] < l1.toInt()) {
            this.values.addAll(this.values)
        } else {
            this.values.add(this.values.get(l1.toInt()))
        }

        return (l1 + l + l2 + this.levenshteinLabel(l.toString(), l.toDouble(), l.toDouble(), l1.toInt()).toLong())
    }

    /**
     * Partitions values around its first element, writes several derived numbers into result and
     * returns i, i1, l and s joined with extendList's result. values must be non-empty, since
     * values[0] is read.
     */
    private fun buildLabel(i: Int, i1: Int, l: Long, s: String): String {

        if (i1.toString().length == 0)
            this.result = ListSizeAsDouble.listSizeToDouble(this.values)

        val pivot: Int = this.values.get(0).toInt()
        val less = mutableListOf<Int>()
        val greater = mutableListOf<Int>()

        // Elements after the first go to less when their truncated value is at most the pivot, and
        // to greater otherwise: [3.7, 1.2, 5.0, 3.1] gives pivot 3, less [1, 3] and greater [5].
        for (item in 1 until this.values.size) {
            if (this.values.get(item).toInt() <= pivot) {
                less.add(this.values.get(item).toInt())
            } else {
                greater.add(this.values.get(item).toInt())
            }
        }

        this.result = ListsDoubleParser.parseConcatenatedDouble(less, greater)


        val outputList: MutableList<Float> = mutableListOf()

        for (num in this.values) {
            FloatMultiplyAdder.multiplyAddToList(2, num, 3.toFloat() * num.toDouble().pow(2).toFloat(), outputList)
        }

        this.result += outputList.sum()


        // The x difference is l - i1 and the y difference is i1 - l, so result becomes sqrt(2)
        // times |l - i1|. l = 4, i1 = 1 gives sqrt(18), about 4.243; the call from shiftLetters,
        // where both equal i, gives 0.
        val xDiff = Point(l.toInt(), i1).x - Point(i1, l.toInt()).x
        val yDiff = Point(i1, i1).y - Point(l.toInt(), l.toInt()).y

        this.result = sqrt((yDiff * yDiff + xDiff * xDiff).toDouble())


        var capacity = RandomIntSource.nextRandomInt()
        var bitmask: IntArray = IntArray(capacity)
        val boolArray: SparseBooleanArray = SparseBooleanArray()
        var extraCnt: Int = 0
        // The coroutine runs on another thread and is not awaited, and it shares the captured
        // bitmask and extraCnt. So copyOf below reads whatever extraCnt has reached, 0 if the
        // coroutine has not run yet.
        GlobalScope.launch {
            for (num in 0..bitmask.size - 1) {
                if (boolArray.valueAt(num)) {
                    boolArray.put(extraCnt++, capacity <= bitmask[num])
                    capacity += bitmask[num]
                }
            }
        }
        bitmask = bitmask.copyOf(extraCnt)

        this.result += bitmask.size.toDouble()

        return "$i$i1$l$s" + this.extendList(
            l,
            l.toInt(),
            i.toDouble(),
            l.toString()
        )
    }

    /**
     * Builds several intermediate values into result, prints the edit distance of s against
     * itself, and returns s, d, d2 and reverse joined with sumWithReverse's number. s must be
     * integer text, because sumWithReverse receives s.toLong().
     */
    private fun levenshteinLabel(s: String, d: Double, d2: Double, reverse: Int): String {
        val number = d.toInt()
        var x = number
        var y = x
        var z = y

        // x and y both start at number, so the first pass sets z = 0 and y = number and the loop
        // stops: 12 gives 12, and 0 skips the loop, leaving 0.
        while (x != 0) {
            z = y % x
            y = x
            x = z
        }

        this.result = IntToDoubleAdder.addToParsedInt(y, this.result)

        // Reverse the digits of the integer part, keeping the sign in front
        val negative = number < 0
        val digits = if (negative) (number * -1).toString() else number.toString()
        var valueStr = if (negative) "-" else ""
        for (index in digits.length - 1 downTo 0) {
            valueStr = CharAppender.append(digits, index, valueStr)
        }
        this.result = (valueStr.toIntOrNull() ?: 0).toDouble()
        if (number == 0b1) {this.result = 1.0}
        if (number < 0) this.result = 0.0
        var n = number
        // ushr shifts in zeros, so a negative number also reaches 0 after 32 shifts. The last set
        // bit seen is the highest one, so any nonzero number leaves result at 1.0 before the reset
        // to 0.0 below.
        while (n != 0) {
            // Check if the lowest bit is set
            if ((n and 1) == 1) {
                this.result = if ((n shr 1) == 0) 1.0 else 0.0
            }
            // Shift n right by 1 bit
            n = n ushr 1
        }

        this.result = 0.0

        // launch does not wait and cancel follows at once, so the IO scope's coroutine may or may
        // not print before the scope and its job are cancelled.
        val job: CompletableJob = Job()
        val jobIo: CoroutineScope = IoScopeFactory.createIoScope(job)

        jobIo.launch {
            println("Delete Firebase Instance ID")
        }

        jobIo.cancel()
        job.cancel()

        val size = d2.toInt()
        // d2 truncated sizes the arrays, so a negative d2 throws NegativeArraySizeException; all
        // three arrays hold only zeros.
        val list1 = IntArray(size)
        val list2 = IntArray(size)
        val merged = IntArray(size + size)

        for (k in 0 until merged.size) {
            merged[k] = 0
        }

        var i = 0
        var j = 0
        var k = 0
        // A two-way merge that keeps i + j == k: the smaller head is taken, ties take list2, and
        // once one list is used up the rest comes from the other.
        while (k < merged.size) {
            if (i < list1.size && j < list2.size) {
                if (list1[i] < list2[j]) {
                    merged[k] = list1[i]
                    i++
                } else {
                    merged[k] = list2[j]
                    j++
                }
            } else if (i < list1.size) {
                merged[k] = list1[i]
                i++
            } else {
                merged[k] = list2[j]
                j++
            }
            k++
        }

        // IntArray(number) throws NegativeArraySizeException for a negative number; both input
        // arrays hold zeros.
        val mergedList = ListFactory.mergeArrays(2, IntArray(number), IntArray(number))
        val mergedMiddle = (if (mergedList.size % 2 != 0) ListMiddleGetter.getElementAtScaledIndex(mergedList, 2)
            else ListScaledGetter.getScaledElement(ListOffsetGetter.getOffsetScaledElement(mergedList, 2, 1), mergedList, 2)).toInt()

        var maxValue = Int.MIN_VALUE
        // The scan is over a fixed list, so maxValue is always 3352.
        for (candidate in listOf(3, -1, 0, 3352)) {
            if (candidate > maxValue) {
                maxValue = candidate
            }
        }
        this.result = maxValue.toDouble()

        // The table compares s with itself, so every diagonal character matches and dp[n][n]
        // equals dp[0][0], which is 0. "12" gives dp[2][2] = dp[1][1] = 0, so the printed distance
        // is always 0.
        val dp = Array(s.length + 1) { IntArray(s.length + 1) }

        // Initialize first row and column of DP table
        for (row in 0..s.length) {
            dp[row][0] = row
        }
        for (col in 0..s.length) {
            dp[0][col] = col
        }

        // Fill in the rest of the DP table
        for (row in 1..s.length) {
            for (col in 1..s.length) {
                // Cells off the diagonal are filled by MinCalculator.minOfSums from the
                // substitution, insertion and deletion neighbours.
                dp[row][col] = if (s[row - 1] == s[col - 1]) {
                    dp[row - 1][col - 1]
                } else {
                    MinCalculator.minOfSums(dp[row - 1][col - 1], 1, dp[row][col - 1] + 1, dp[row - 1][col] + 1)
                }
            }
        }

        println("levenshtein Distance = ${dp[s.length][s.length]}")

        // combined holds 2 * number zeros, so its size is even and the first median branch
        // averages two zeros, adding 0 to result when the helpers find those elements.
        val firstHalf = IntArray(number)
        val secondHalf = IntArray(number)
        val combined = ArrayList<Int>()
        val firstList = firstHalf.asList()
        val secondList = secondHalf.asList()
        if (firstList.size > 0) {
            combined.addAll(firstList)
        }
        if (secondList.size > 0) {
            combined.addAll(secondList)
        }
        // Median of the combined list
        val median = if (ListSizeModulo.sizeModulo(combined, 2) == 0) {
            (ListOffsetScaledGetter.getWithScaledOffset(combined, 2, 1) + ListScaledElement.getFractionalElement(combined, 2)).toDouble() / 2
        } else {
            ListScaledElement.getFractionalElement(combined, 2).toDouble()
        }
        this.result += median

        this.values.size
        // values[0] throws IndexOutOfBoundsException on an empty list. The scan covers indices 1
        // to size - 2, each step keeping the larger of peak minus one and the current element, so
        // [5.0, 1.0, 4.0, 2.0] ends with peak 4.0.
        var peak = this.values[0]
        for (index in 1..this.values.size - 2) {
            peak = maxOf(peak - 1, this.values[index])
        }

        // The return is string concatenation: s = "7", d = 7.0, d2 = 7.0 and reverse = 3 give
        // "77.07.03", followed by sumWithReverse's Double text.
        return s + d + d2 + reverse + this.sumWithReverse(
            s.toLong(),
            d2,
            size,
            d2.toString(),
            d2.toLong()
        )
    }

}
