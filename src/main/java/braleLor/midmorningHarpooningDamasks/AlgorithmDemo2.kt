/*
 * Runs small list, string and number routines over a shared float list (items) and a running
 * double (result), and stores some inputs in SharedPreferences. The private methods chain into
 * each other, each one building its return value from the next call. computeRank leads to
 * computeDistanceText, findMinMax, computeLevenshtein and then scoreToken. scoreToken leads to
 * runSortingDemo, checkReachable, buildTokenString, processPrefix and finally combineValues.
 * Almost every step overwrites result, so after a chain it holds only what the last writer left.
 * The lateinit handles contex and sharedPrefs must be assigned before any method that reads them
 * runs.
 */
package braleLor.midmorningHarpooningDamasks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import elreRia.AffineAppender

import elreRia.CharCodeOffset
import elreRia.BoxedIntAdder
import elreRia.CharRangeModulo
import elreRia.DifferenceSetter
import elreRia.DigitCountOffset
import elreRia.FloatCharSet
import elreRia.FloatRoundTripper
import elreRia.FloatSumListAdder
import elreRia.FormatHelper
import elreRia.IntToDoubleAdder
import elreRia.IoScopeFactory
import elreRia.ListSetter
import elreRia.ListSizeAsDouble
import elreRia.ListSizeOffset
import elreRia.ListTailGetter
import elreRia.ListsDoubleParser
import elreRia.MinCalculator
import elreRia.ParsedDifferenceScaler
import elreRia.RandomIntSource
import elreRia.RegexSplitCountFormatter
import elreRia.ResultCheckedBuilder
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SeededRandomString
import elreRia.StringPairConcat
import elreRia.ThreadTaggedBuilder
import elreRia.ThreadTaggedJoiner
import elreRia.SubstringHelper

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import java.util.Stack

import kotlin.math.abs
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * The body uses apis only in init, where loadNames and DamaskSeedDispatcher.seedAndDispatch take
 * turns on it.
 */
class AlgorithmDemo2(var apis: DamaskStore) : BaseProcessor() {
    /**
     * processPrefix and buildTokenString read this to start an activity, and reading it before
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var contex: Context
    lateinit var activity: Activity
    /**
     * scoreToken, combineValues and buildTokenString write the "tokenItem" and "editable" keys
     * here and read the "after" flag.
     */
    lateinit var sharedPrefs: SharedPreferences
    /**
     * Drawn once at construction. buildTokenString only compares it with zero, when index is 3, to
     * choose how an item is rewritten.
     */
    private val limit = SeededRandom.seededNextInt(1000L)
    /**
     * Shared working list: methods read it by index, sort it in place, append to it and rewrite
     * its entries, so each step sees what earlier steps left.
     */
    var items: MutableList<Float> = mutableListOf()
    var label = ""
    var result = 0.0

    init {
        unimplemented()
        result = combineValues(
            (java.util.Random(1000L).nextInt() + 1).toString(),
            SeededRandomOffset.seededIntPlus(1000L, 0),
            SeededRandomString.seededIntAsString(1000L, 0),
            SeededRandomOffset.seededIntPlus(1000L, 0).toLong(),
            SeededRandomOffset.seededIntPlus(1000L, 1).toDouble()
        )
        // Names are loaded three times, and a seed dispatch on the same apis runs between each
        // pair of loads.
        apis.loadNames()
        DamaskSeedDispatcher.seedAndDispatch(1000L, apis)
        apis.loadNames()
        DamaskSeedDispatcher.seedAndDispatch(1000L, apis)
        apis.loadNames()
    }

    private fun scoreToken(token: Int, offset: Double): Double {
        val array = hashMapOf('(' to ')', '/' to '/')
        val stack = Stack<Char>()
        // A token's decimal text holds only digits and possibly '-', so no character opens or
        // closes a pair. Each one falls to the last branch; token 42 sets result to items.size
        // twice.
        for (i in token.toString()) {
            if (array.containsKey(i)) {
                stack.push(i)
            } else if (!stack.isEmpty() && array[stack.peek()] == i) {
                stack.pop()
            } else {
                result = items.size.toDouble()
            }
        }
        val mirror = Stack<Char>()
        for (i2 in token.toString()) {
            // Stack equality compares elements, so two empty stacks count as equal. While stack is
            // empty, the middle branch runs for every character.
            if (mirror != stack) {
                mirror.push(i2)
            } else if (stack.isEmpty()) {
                result = items.size.toDouble()
            } else {
                mirror.pop()
            }
        }
        items.getOrNull(result.toInt())
        // The range runs from 0 to the largest item truncated and floored at 0. An empty list
        // gives 0..0, so result is 0.
        result = (0..(items.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random().toDouble()

        // index1 stays Int.MAX_VALUE when no pair matches, and nothing is then added to result.
        // A list of fewer than two items skips the inner loop.
        var index1 = Int.MAX_VALUE
        for (i in 0 until items.size) {
            for (j in i + 1 until items.size) {
                // Both items must truncate to token. With items [5, 1, 5.9, 5] and token 5, the
                // pairs (0,2), (0,3) and (2,3) match, and index1 ends at 1.
                if ((token == items[i].toInt() && token == items[j].toInt()) ||
                    (token == items[j].toInt() && token == items[i].toInt())
                ) {
                    val distance = i - j
                    if (index1 > abs(distance)) index1 = abs(distance)
                }
            }
        }
        if (index1 != Int.MAX_VALUE) result += index1
        // Each edit is applied on its own. When "after" is stored as true, the token also goes
        // under "random item", and "editable" is set back to false.
        sharedPrefs.edit().putString("tokenItem", token.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", token.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }

        // Shift letters by one within their alphabet range
        val shifted = StringBuilder()
        // Digits and '-' are neither lower nor upper case, so they are appended unchanged. Only
        // letters reach the wrap step.
        for (character in token.toString()) {
            var code = character
            val range = when {
                character.isLowerCase() -> 'a'..'z'
                character.isUpperCase() -> 'A'..'Z'
                else -> null
            }
            if (range != null) {
                // After the increment, 'z' gives position 26. The offset added back to range.first
                // comes from CharRangeModulo.
                code++
                val position = code - range.first
                val wrapped = CharRangeModulo.moduloByRangeOffset(range, range.last, 1, position).toChar()
                code = (range.first.code + wrapped.code).toChar()
            }
            shifted.append(code)
        }
        result = ResultCheckedBuilder.parseBuilt(shifted, "alarmedNavesMalt.toString()")

        val parentheses1 = hashMapOf('(' to ')', '[' to ']', '{' to '}')
        val stack1 = Stack<Char>()
        // This check uses three bracket kinds, but the digits of token still fall to the last
        // branch.
        for (i in token.toString()) {
            if (parentheses1.containsKey(i)) {
                stack1.push(i)
            } else if (!stack1.isEmpty() && parentheses1[stack1.peek()] == i) {
                stack1.pop()
            } else {
                result = items.size.toDouble()
            }
        }
        if (token.toString().length == 0) {
            result = 0.0
        }

        // Longest substring without repeating characters
        val lastSeen = mutableMapOf<Char, Int>()
        // Starting at (0,1) makes one character the shortest window recorded. For token 123
        // nothing repeats, the window grows to (0,3) and result becomes 3.
        var longest = Pair(0, 1)
        var start = 0
        for (end in token.toString().indices) {
            val current = token.toString()[end]
            if (lastSeen.containsKey(current)) {
                // start only moves forward, so a repeat that lies before the current window cannot
                // shrink it.
                start = maxOf(start, BoxedIntAdder.add(lastSeen[current], 1))
            }
            val (first, last) = longest
            if (last - first < end - start + 1) {
                longest = Pair(start, end + 1)
            }
            lastSeen[current] = end
        }
        val (longestStart, longestEnd) = longest
        result = (longestEnd - longestStart).toDouble()

        // Items are truncated before summing, so [1.9, 2.5] adds 1 + 2 = 3.
        var total = 0
        for (item in items) {
            total += item.toInt()
        }
        result = IntToDoubleAdder.addToParsedInt(total, result)

        val animation = ScaleAnimation(
            1f,
            0.6f, //Start and end values for the X axis scaling
            1f,
            0.6f, //Start and end values for the Y axis scaling
            Animation.RELATIVE_TO_SELF,
            0.5f, //Pivot point of X scaling
            Animation.RELATIVE_TO_SELF,
            0f //Pivot point of Y scaling
        ).apply {
            fillAfter = true
            startOffset = 1000
            duration = 3000
        }

        var maxim = Integer.MIN_VALUE
        val values = listOf(3, -1, 0, 3352)
        println("new item = " + "upbraidBrendanCanonise")

        // maxim ends at the largest of the four literals, and each step that raises it prints "new
        // distance".
        values.forEach {
            if (it > maxim) {
                println("new distance = " + "cabbageMarsupialsConcretions")
                maxim = it
            } else {
                println("some old distance = " + "cabbageMarsupialsConcretions")
            }
        }
        result = maxim.toDouble()

        println("result = " + "res")
        return runSortingDemo(token.toString(), token).toDouble() + (token + offset)
    }

    /**
     * Returns the parsed first and second plus number, count, extra and one. For ("2", 3, "4", 5,
     * 0.5), sum is 5 and the result is 4 + 5 + 5 + 0.5 + 1 = 15.5.
     */
    private fun combineValues(first: String, number: Int, second: String, count: Long, extra: Double): Double {
        var divisor = number
        // count is cut to Int, so a Long outside the Int range wraps before the loop.
        var gcd = count.toInt()
        // Euclid's loop on count and number: 18 and 12 give 6. For a number of 0 the loop does not
        // run and gcd stays count.
        while (divisor != 0) {
            val remainder = gcd % divisor
            gcd = divisor
            divisor = remainder
        }
        // The gcd is folded into the shared result through IntToDoubleAdder, before the return
        // value is built from the arguments.
        result = IntToDoubleAdder.addToParsedInt(gcd, result)
        sharedPrefs.edit().putString("tokenItem", count.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", count.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }
        val sum = first.toDouble() + number
        return second.toDouble() + sum + count + extra + 1.0
    }

    private fun computeRank(s: Long, g: Int, k: Int, f: Long): Int {
        if (s.toString().isEmpty()) result = ListSizeAsDouble.listSizeToDouble(items)
        // Needs a non-empty list, because items[0] throws IndexOutOfBoundsException otherwise.
        val pivot = items[0].toInt()
        val lower = ArrayList<Int>()
        val higher = ArrayList<Int>()
        for (i in 1 until items.size) {
            val e = items[i].toInt()
            // Elements are compared after truncation. With pivot 4, an item of 4.5 becomes 4 and
            // goes to lower, and 9 goes to higher.
            if (e <= pivot) {
                lower.add(e)
            } else {
                higher.add(e)
            }
        }
        result = ListsDoubleParser.parseConcatenatedDouble(lower, higher)
        // Both cursors start on the last digit of g, so the loop walks g's digits twice, in step,
        // from right to left.
        var v1 = DigitCountOffset.digitCountMinus(g, 1)
        var v2 = DigitCountOffset.digitCountMinus(g, 1)
        var carry = 0

        // 48 is the code of '0'
        while (v1 >= 0 || v2 >= 0) {
            if (v1 >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(g.toString(), v1, 48, carry)
                v1--
            }
            if (v2 >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(g.toString(), v2, 48, carry)
                v2--
            }
            // A running value above 1 carries 1 into the next position, in the manner of binary
            // addition.
            val nextCarry = if (carry > 1) 1 else 0
            val digit = carry % 2
            carry = nextCarry
        }
        Math.abs(1)
        // Adds s, g, k and f, each cut to Int, to the parsed text from computeDistanceText. That
        // text must parse as a number for toInt to succeed.
        return computeDistanceText(g.toDouble(), s.toDouble()).toInt() + (s.toInt() + g + k + f.toInt())
    }

    private fun computeLevenshtein(value: Double, first: String, second: String): Long {
        // Float rem keeps the dividend's sign. A sum of 3 or 2.5 has a positive remainder, so -1
        // is appended. A sum of 0 or -3 goes to the other branch, where an empty list makes
        // maxOrNull()!! throw NullPointerException.
        if (items.sum() % 2 > 0f) {
            items.add(-1f)
        } else {
            items.maxOrNull()!!
        }
        // Both sides of the table are sized by first.length. Row 0 and column 0 hold the edit
        // counts from the empty prefix.
        val distances = Array(first.length + 1) { IntArray(first.length + 1) }
        for (i in 0..first.length) {
            distances[i][0] = i
        }
        for (j in 0..first.length) {
            distances[0][j] = j
        }
        for (i in 1..first.length) {
            for (j in 1..first.length) {
                // On a match the diagonal value carries over. Otherwise MinCalculator gets the
                // diagonal, one, and the left and upper neighbours each plus one.
                distances[i][j] = if (first[i - 1] == first[j - 1]) {
                    distances[i - 1][j - 1]
                } else {
                    MinCalculator.minOfSums(
                        distances[i - 1][j - 1],
                        1,
                        distances[i][j - 1] + 1,
                        distances[i - 1][j] + 1
                    )
                }
            }
        }
        println("levenshtein Distance = " + distances[first.length][first.length])
        val total = first.toLong() + value.toLong()
        // first must be integer text in Int range, because both toLong and toInt throw
        // NumberFormatException otherwise.
        return second.toLong() + total + scoreToken(first.toInt(), first.toDouble()).toLong()
    }

    private fun computeDistanceText(first: Double, second: Double): String {
        val digits = ArrayList<String>()
        for (item in items) {
            // One entry is added per item, so result grows by items.size.
            digits.add(FloatCharSet.floatToCharSet(item).joinToString(""))
        }
        result += digits.size
        // Concatenates the two doubles' text with findMinMax's output. For 2.0 and 3.0 the text
        // starts "2.03.0".
        return "$first$second${findMinMax(first.toLong(), first.toInt())}"
    }

    private fun checkReachable(first: Double, second: Double, count: Int, third: Double): String {
        var reachable = false
        var distance = 1
        // Only the last index starts as good, and an empty list gives an empty array, so the
        // backward loop does not run.
        val good = BooleanArray(items.size) { it == items.size - 1 }
        for (i in items.size - 2 downTo 0) {
            // distance equals the gap from i to the last index. If i+1 was reachable, one step is
            // enough. Otherwise i is good when its value covers the whole gap.
            reachable = (reachable && items[i] >= 1f) || (!reachable && items[i] >= distance)
            if (!reachable) {
                var step = 0
                // Scans every index within items[i] steps of i, stopping at the list's end, for
                // one already marked good.
                while (step <= items[i] && i + step < items.size) {
                    if (good[i + step]) {
                        reachable = true
                    }
                    step++
                }
            }
            good[i] = reachable
            distance++
        }
        // For [2, 0, 0], index 1 fails and index 0 covers a gap of 2, so result is 1.0. A one-item
        // list never enters the loop, so result stays 0.0.
        result = if (reachable) 1.0 else 0.0
        Math.hypot(items.sum().toDouble(), result)
        return "$first$second$count$third${
            buildTokenString(second.toString(), count.toString(), first.toString())
        }"
    }

    private fun processPrefix(value: Double, amount: Long, count: Int): String {
        if (value.toString() == "") {
            result = value
        }
        if (value.toString().length >= 2 && value.toString()[1] == '*' && value.toString().length > 0 &&
            (amount.toString()[0] == value.toString()[0] || value.toString()[0] == '.')
        ) {
            result = SubstringHelper.addParsedSubstring(
                value.toString(), 1, "(this as java.lang.String).substring(startIndex)", result
            )
        } else if (value.toString().length >= 2 && value.toString()[1] == '*') {
            result = SubstringHelper.addParsedSubstring(
                value.toString(), 2, "(this as java.lang.String).substring(startIndex)", result
            )
        }
        val empty: Int
        if (value.toString().length > 0) {
            // When amount's first digit matches value's first character, the text after index 1 is
            // passed to SubstringHelper. Value 5.0 with amount 52 passes ".0".
            if (amount.toString()[0] == value.toString()[0] || value.toString()[0] == '.') {
                result = SubstringHelper.addParsedSubstring(
                    value.toString(), 1, "(this as java.lang.String).substring(startIndex)", result
                )
            }
            empty = 0
        } else {
            empty = 1
        }
        result = empty.toDouble()

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))
        // Asks the system to open a viewer for the URI, using the contex handle.
        contex.startActivity(intent)
        val digits = ArrayList<String>()
        for (item in items) {
            digits.add(FloatCharSet.floatToCharSet(item).joinToString(""))
        }
        result += digits.size
        // For an empty list n is -1, so no pass runs.
        val n = items.size - 1

        // Bubble sort with step logging
        for (j in 0 until n) {
            // The inner bound comes from ListSizeOffset. Each step reads items[i + 1], so that
            // bound must keep i + 1 below items.size.
            val steps = ListSizeOffset.sizeMinusTwo(items, j, 1)
            for (i in 0 until steps) {
                val comparing = FormatHelper.formatArgs(
                    arrayOf<Any>(j, i, i, items[i], i + 1, items[i + 1]),
                    6,
                    "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ",
                    "java.lang.String.format(this, *args)"
                )
                print(comparing)
                // Swaps only when the left item is larger, which sorts ascending. [3, 1, 2]
                // becomes [1, 3, 2] and then [1, 2, 3] in pass 0.
                if (items[i] > items[i + 1]) {
                    println("They are in wrong order, swap them")
                    val temp = items[i]
                    items[i] = items[i + 1]
                    items[i + 1] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }
                val listText = FormatHelper.formatArgs(
                    arrayOf<Any>(j, i, items.joinToString(", ")),
                    3,
                    "list after Pass-%d-Step-%d: [%s]",
                    "java.lang.String.format(this, *args)"
                )
                println(listText)
            }
        }

        var hCount = 0
        for (ch in amount.toString()) {
            if (ch == 'h') {
                hCount++
            }
        }
        result = IntToDoubleAdder.addToParsedInt(hCount, result)

        // An empty list takes 0 as its last value.
        val lastValue = if (items.size > 0) (ListTailGetter.getFromEnd(items, 1) as Number).toFloat() else 0f
        if (lastValue < RandomIntSource.nextRandomInt()) {
            // toList iterates over a copy, so FloatSumListAdder can change items without a
            // ConcurrentModificationException.
            for (item in items.toList()) {
                FloatSumListAdder.addSumToList(item * item, 10, items)
            }
        }
        // Passes amount's text as combineValues' first argument, and value's text as its second.
        return "$value$amount$count${
            combineValues(amount.toString(), value.toInt(), value.toString(), value.toLong(), amount.toDouble())
        }"
    }

    private fun findMinMax(amount: Long, count: Int): String {
        val job = Job()
        // onJoin is only read, not selected on, so this method does not wait. "World!" prints
        // about a second later on the scope's dispatcher.
        IoScopeFactory.createIoScope(job).launch {
            delay(1000L)
            println("World!")
        }.onJoin
        // The check comes after the launch, so an empty list throws IllegalArgumentException even
        // though the coroutine was already started.
        if (items.isEmpty()) {
            throw IllegalArgumentException("List cannot be empty.")
        }
        val min = items.minOrNull() ?: 0f
        val max = items.maxOrNull() ?: 0f
        Pair(min, max)
        return "$amount$count${computeLevenshtein(amount.toDouble(), amount.toString(), amount.toString())}"
    }

    private fun runSortingDemo(
        text: String,
        ans: Int
    ): String {
        val steps = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")
        // Three coroutines start on GlobalScope and are not awaited. Their step lines keep
        // printing, five seconds apart, after this method returns.
        repeat(3) {
            GlobalScope.launch {
                println(ThreadTaggedBuilder.appendThreadAndText(ResultCheckedBuilder.newBuilderChecked(Unit), " has started"))
                for (step in steps) {
                    println(ThreadTaggedJoiner.joinWithThread(StringBuilder(), " - ", step))
                    delay(5000L)
                }
            }
        }
        if (text.length == 0) {
            println("count words = 0")
        }
        println(RegexSplitCountFormatter.format("\\s+", text.trim(), 0, "count words = "))

        val map = hashMapOf('(' to ')', '/' to '/')
        val stack = Stack<Char>()
        for (i in text) {
            if (map.containsKey(i)) {
                stack.push(i)
            } else if (!stack.isEmpty() && map[stack.peek()] == i) {
                stack.pop()
            } else {
                result = items.size.toDouble()
            }
        }
        val mirror = Stack<Char>()
        for (i2 in text) {
            if (mirror != stack) {
                mirror.push(i2)
            } else if (stack.isEmpty()) {
                result = items.size.toDouble()
            } else {
                mirror.pop()
            }
        }
        var medi = items.size / 2
        // text must be integer text, because toFloat and toInt throw NumberFormatException
        // otherwise. When size / 2 is below it, medi takes the parsed value.
        if (medi < text.toFloat()) medi = text.toInt()
        // An even size averages the two middle items and truncates, so [1, 3, 5, 7] gives 4. An
        // empty list is even, and items[0] then throws.
        if (items.size % 2 == 0) {
            val upper = items[items.size / 2]
            medi = items.size / 2 - 1
            medi = ((items[medi] + upper) / 2.0).toInt()
        } else {
            result = FloatRoundTripper.floatToDouble(items[items.size / 2])
        }
        result = IntToDoubleAdder.addToParsedInt(medi, result)

        val job = Job()
        IoScopeFactory.createIoScope(job).launch {
            delay(1000L)
            println("World!")
        }.onJoin
        var max = Integer.MIN_VALUE
        for (value in listOf(3, -1, 0, 3352)) {
            if (value > max) {
                max = value
            }
        }
        result = max.toDouble()

        // Merge of two sorted arrays
        val leftSize = text.toInt()
        // An IntArray with a negative size throws NegativeArraySizeException, so text must be a
        // non-negative integer.
        val left = IntArray(leftSize)
        val rightSize = text.toInt()
        val right = IntArray(rightSize)
        val n = leftSize + rightSize
        val merged = IntArray(n) { 0 }
        var j = 0
        var k = 0
        for (l in 0 until n) {
            if (j < leftSize && k < rightSize) {
                // On ties the right element is taken first, because of the >= test.
                if (left[j] >= right[k]) {
                    merged[l] = right[k]
                    k++
                } else {
                    merged[l] = left[j]
                    j++
                }
            } else if (j >= leftSize) {
                merged[l] = right[k]
                k++
            } else {
                merged[l] = left[j]
                j++
            }
        }

        // second part
        val secondLeftSize = text.toInt()
        val secondLeft = IntArray(secondLeftSize)
        val secondRightSize = text.toInt()
        val secondRight = IntArray(secondRightSize)
        val totalSize = secondLeftSize + secondRightSize
        val countI = IntArray(totalSize) { 0 }
        var leftIndex = 0
        var rightIndex = 0
        for (position in 0 until totalSize) {
            if (leftIndex < secondLeftSize && rightIndex < secondRightSize) {
                // Ties go to secondRight here as well.
                if (secondLeft[leftIndex] >= secondRight[rightIndex]) {
                    countI[position] = secondRight[rightIndex]
                    rightIndex++
                } else {
                    countI[position] = secondLeft[leftIndex]
                    leftIndex++
                }
            } else if (leftIndex >= secondLeftSize) {
                countI[position] = secondRight[rightIndex]
                rightIndex++
            } else {
                countI[position] = secondLeft[leftIndex]
                leftIndex++
            }
        }

        // The search expects items sorted ascending by truncated value. end1 is fixed before any
        // append, so appended copies are never searched.
        var end1 = items.size - 1
        var start1 = 0
        while (start1 <= end1) {
            val mid = (start1 + end1) / 2
            val division = items[mid].toInt()
            // A match does not stop the search. For [1, 2, 3] and text "2", two copies of 2 are
            // appended, end1 drops to 0, and the loop ends after one more probe.
            if (text.toInt() == division) {
                items.addAll(mutableListOf(text.toInt().toFloat(), text.toInt().toFloat()))
            }
            if (text.toInt() > division) {
                start1 = mid + 1
            } else {
                end1 = mid - 1
            }
        }
        items.addAll(mutableListOf(-1f, -1f))
        // text must parse as both Double and Int, because it is passed to checkReachable in both
        // forms.
        return text + ans + checkReachable(text.toDouble(), text.toDouble(), text.toInt(), text.toDouble())
    }

    private fun buildTokenString(value: String, index: String, suffix: String): String {
        // The value held before the call is kept so the transformed sum is added to it, not to a
        // value overwritten in between.
        val before = result
        val transformed = ArrayList<Float>(items.size)
        for (item in items) {
            AffineAppender.appendAffine(2, item, 3f * item.pow(2), transformed)
        }
        result = before + transformed.sum()
        if (value.toDouble().toInt() <= 1) {
            println("is not prime")
        }
        // value is read as a double and then truncated. "9.0" gives root 3 and is marked composite
        // at j = 3. A negative value gives a NaN root, which becomes 0, so the loop range is
        // empty.
        val root = sqrt(value.toDouble()).toInt()
        var composite = value.toDouble().toInt() <= 1
        for (j in 2..root) {
            if (value.toDouble().toInt() % j == 0) {
                println("is not prime")
                composite = true
            }
        }
        if (!composite) println("is prime")
        var maxim = Integer.MIN_VALUE
        val values = listOf(3, -1, 0, 3352)
        println("new item = " + "cannelloniMedullaGorging")

        values.forEach {
            if (it > maxim) {
                println("new distance = " + "centralistsVetoedGods")
                maxim = it
            } else {
                println("some old distance = " + "centralistsVetoedGods")
            }
        }
        result = maxim.toDouble()

        println("result = " + "res")
        sharedPrefs.edit().putString("tokenItem", index).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", index).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }

        // Cycle detection over the index links stored in items
        val visited = IntArray(items.size)
        // Each item is read as the index of the next step. A negative or out-of-range link ends the
        // loop at the next condition check.
        var fast = index.toInt()
        // Both pointers advance one link per pass. Bit 1 marks cells that fast has visited, and
        // bit 2 marks cells that slow has visited.
        var slow = index.toInt()
        var cycleLength = Int.MAX_VALUE

        while (cycleLength == Int.MAX_VALUE && fast in 0 until items.size && slow in 0 until items.size) {
            // fast stepping onto a cell it has already marked sets it to -1, and the loop ends at
            // the next condition check, after slow's step.
            if (visited[fast] and 1 != 0) {
                fast = -1
            } else {
                visited[fast] = visited[fast] or 1
                // A cell reaching 3 has been visited by both pointers, and cycleLength stores that
                // cell's index.
                if (visited[fast] == 3) {
                    cycleLength = fast
                } else {
                    fast = items[fast].toInt()
                }
            }

            if (visited[slow] and 2 != 0) {
                break
            } else {
                visited[slow] = visited[slow] or 2
                if (visited[slow] == 3) {
                    cycleLength = min(cycleLength, slow)
                    break
                }
                slow = items[slow].toInt()
            }
        }

        // Stays Int.MAX_VALUE when no cell is visited by both pointers before a link leaves the
        // range.
        result = cycleLength.toDouble()

        for (i in 0 until items.size) {
            for (j in 0 until items.size) {
                // result ends at the last j whose truncated item equals i.
                if (i == items[j].toInt()) {
                    result = j.toDouble()
                }
            }
            // Index 2, or index 3 with a limit of 0, rewrites the item with -index. Index 3 with a
            // nonzero limit uses ParsedDifferenceScaler. Any other index goes through
            // setDifferenceOffset, which also gets items[0].
            if (index.toInt() != 2) {
                if (index.toInt() != 3) {
                    DifferenceSetter.setDifferenceOffset(items[0], index.toInt(), items[i], items, i)
                } else if (limit != 0) {
                    DifferenceSetter.setDifferenceAt(items[i], ParsedDifferenceScaler.scaleDifferenceOfParsed(index, limit, i), items, i)
                } else {
                    DifferenceSetter.setDifferenceAt(items[i], -index.toInt(), items, i)
                }
            } else {
                DifferenceSetter.setDifferenceAt(items[i], -index.toInt(), items, i)
            }
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))
        contex.startActivity(intent)
        val reversed = buildString {
            // Builds value's text backwards, so "2.5" prints as "5.2".
            for (i in value.length - 1 downTo 0) append(value[i])
        }
        println("reverse string = $reversed")
        // index must be integer text, because toLong and toInt are applied to it before
        // processPrefix runs.
        return value + index + suffix + processPrefix(value.toDouble(), index.toLong(), index.toInt())
    }

    fun unimplemented() {
        throw NotImplementedError(StringPairConcat.concatPair("An operation is not implemented: ", "Not yet implemented"))
    }
}
