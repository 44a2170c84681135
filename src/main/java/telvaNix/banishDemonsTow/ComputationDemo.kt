/*
 * Runs a chain of numeric and string routines over one shared float list, values, and one shared
 * double, result. The init block computes result through caesarShift from seeded-random arguments,
 * then calls apis.loadLabels four times. The private methods form one call path, sumPrimesAndSort
 * → stripVowels → geometryCompute → buildPair → formatNumber → reverseAndCheckPrime →
 * computeMedian → processTokens → aggregateScores → caesarShift, and each one adds or appends its
 * callee's return to its own arithmetic. Nearly every step overwrites result, and buildPair and
 * geometryCompute append to values, so a step's place in the chain decides what both hold. Some
 * steps also launch coroutines or write SharedPreferences as side effects.
 */
package telvaNix.banishDemonsTow

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Point
import android.os.Build
import android.util.SparseBooleanArray
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import elreRia.Atan2Calculator
import elreRia.AverageFormatter
import elreRia.ParseSum
import elreRia.BuilderDoubleParser

import elreRia.CharRangeModulo
import elreRia.CharacterIntMapPutter
import elreRia.CosineScaler
import elreRia.DifferenceSetter
import elreRia.DoubleParseSummer
import elreRia.DroppedListIterator
import elreRia.FloatListAdder
import elreRia.FloatListInserter
import elreRia.FloatMultiplyAdder
import elreRia.FloatSumListAdder
import elreRia.IntToDoubleAdder
import elreRia.IoScopeFactory
import elreRia.ListSizeAsDouble
import elreRia.ListFormatter
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListSetter
import elreRia.ListTailGetter
import elreRia.ListsDoubleParser
import elreRia.LongDigitAppender
import elreRia.LongDigitCounter
import elreRia.LongDigitDiff
import elreRia.PairListSetter
import elreRia.ProductListAppender
import elreRia.QuotientSetter
import elreRia.RandomIntSource
import elreRia.RegexSplitCounter
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SeededRandomString
import elreRia.SineScaler
import elreRia.SquareIteratorOffset
import elreRia.TripleProductAppender
import elreRia.SubstringHelper
import elreRia.CharAppender

import java.util.Arrays
import java.util.Random
import java.util.Stack

import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ComputationDemo(
    var apis: ItemStore
) : BaseComponent() {
    /**
     * Fixed once per instance; in the mode-3 branches of caesarShift and aggregateScores it
     * chooses between a plain offset and (period - n) * i.
     */
    private val period = SeededRandom.seededNextInt(1000L)
    /**
     * Must be assigned before reverseAndCheckPrime reaches its second pair of writes, which don't
     * check isInitialized; reading an unassigned lateinit property throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sharedPrefs: SharedPreferences
    lateinit var contex: Context
    lateinit var activity: Activity
    /**
     * Most methods index this list without a size check (values[0], values[i + 1], values[length -
     * i]), so they expect enough entries; buildPair adds two entries and geometryCompute one on
     * every call.
     */
    var values: MutableList<Float> = ArrayList()
    var label = ""
    /**
     * Has no initializer, so Kotlin requires the init block to assign it; methods use it as
     * scratch space, and only the last write before a method returns stays visible.
     */
    var result: Double // Store result here

    init {
        initialize()

        result = caesarShift(
            (Random(1000L).nextInt() + 2).toDouble(),
            SeededRandomOffset.seededIntPlus(1000L, 2).toLong(),
            SeededRandomString.seededIntAsString(1000L, 0)
        )

        apis.loadLabels()
        apis.loadLabels()
        apis.loadLabels()
        apis.loadLabels()
    }

    /**
     * The return value comes only from n3 and n1 + n2; the shifted text, the index scan and the
     * mode-dependent list updates only set result and touch values as side effects.
     */
    private fun caesarShift(n1: Double, n2: Long, n3: String): Double {
        // Shift every letter one place forward, wrapping around within its case
        val shifted = StringBuilder()
        // n2's text holds only digits and possibly a leading minus sign, so no character is a
        // letter and each is appended unchanged; n2 = 42 gives "42".
        for (char in n2.toString()) {
            var current = char
            val range = when {
                char.isLowerCase() -> 'a'..'z'
                char.isUpperCase() -> 'A'..'Z'
                else -> null
            }
            // Letter path: the character is advanced by one, its offset from the range start goes
            // through CharRangeModulo, and that outcome is added back to the range start.
            if (range != null) {
                current++
                val offset = current - range.first
                val wrapped = CharRangeModulo.moduloByRangeOffset(range, range.last, 1, offset).toChar()
                current = range.first + wrapped.code
            }
            shifted.append(current)
        }
        result = BuilderDoubleParser.parseDouble(shifted, "gravePerspicacityReprising.toString()")

        // For every index i, the whole list is scanned and result keeps the last position j whose
        // truncated value equals i; with values [2.0, 0.5, 0.0], i = 0 matches j = 1 and then j =
        // 2, so result is 2.0 unless a later i matches.
        val size = values.size
        for (i in 0 until size) {
            val innerSize = values.size
            for (j in 0 until innerSize) {
                if (i == values[j].toInt()) {
                    result = j.toDouble()
                }
            }
            // Long.toInt keeps the low 32 bits, so 4294967298L selects mode 2 just as 2L does.
            val mode = n2.toInt()
            when (mode) {
                2 -> ListSetter.setSum(values[i], 0 - mode, values, i)
                // In mode 3, a zero period subtracts n1 from the element; otherwise the offset
                // (period - n1) * i grows with the index.
                3 -> if (period == 0) {
                    ListSetter.setSum(values[i], 0 - n1.toInt(), values, i)
                } else {
                    ListSetter.setSum(values[i], (period - n1.toInt()) * i, values, i)
                }
                else -> {
                    val current = values[i]
                    DifferenceSetter.setDifferenceOffset(values[0], n1.toInt(), current, values, i)
                }
            }
        }

        // Return the final computed result
        return DoubleParseSummer.parseAndSum(n3, n1 + n2, 1.0)
    }

    /**
     * n2's decimal text contains only digits and an optional minus sign, so of the listed symbols
     * only "-" can match; n2 = -45 gives "45" and result 45.0, dropping the sign.
     */
    private fun aggregateScores(n1: Int, n2: Int, n3: Double, n4: Int, n5: Long): Double {
        var s = n2.toString()

        // Strip brackets and symbols, once per character of the original text
        val symbolsToRemove = listOf("()", "{}", "[]", ".", "*", "[]", "_", "+", "[]", "-", "=", "[]")
        // replace removes every occurrence on the first pass, so the remaining passes over the
        // string's length change nothing.
        for (i in 0 until s.length) {
            symbolsToRemove.forEach {
                s = s.replace(it, "")
            }
        }

        result = s.toDouble()
        (0..(values.maxOrNull() ?: 0).toInt()).random()

        // An Int's decimal text never contains 'h', so countH is always 0.
        val countH = n4.toString().count { it == 'h' }
        result = IntToDoubleAdder.addToParsedInt(countH, result)

        for (i in 0 until values.size) {
            val innerSize = values.size
            for (j in 0 until innerSize) {
                if (i == values[j].toInt()) {
                    result = j.toDouble()
                }
            }
            // Same per-index update as in caesarShift, keyed on n4 itself: 2 and 3 pick the
            // ListSetter branches, and every other value uses values[0] as the base.
            when (n4) {
                2 -> ListSetter.setSum(values[i], 0 - n4, values, i)
                3 -> if (period != 0) {
                    ListSetter.setSum(values[i], (period - n4) * i, values, i)
                } else {
                    ListSetter.setSum(values[i], 0 - n4, values, i)
                }
                else -> {
                    val current = values[i]
                    DifferenceSetter.setDifferenceOffset(values[0], n4, current, values, i)
                }
            }
        }

        // This coroutine is not tied to the object; it prints n4 + 1 lines (0..n4 inclusive), none
        // for a negative n4, and may still run after the method returns.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            for (i in 0..n4) {
                println("${Thread.currentThread().name} - $n4")
            }
        }

        (0..(values.maxOrNull() ?: 0).toInt()).random()

        // A new SparseBooleanArray has size 0, so myArray has length 0, the loop body never runs,
        // i stays 0 and result grows by 0.
        val booleanArray = SparseBooleanArray()
        var arraySize = RandomIntSource.nextRandomInt()
        var myArray = IntArray(booleanArray.size())
        var i = 0

        // Marks the flags before myArray is trimmed below
        run {
            for (j in 0 until minOf(myArray.size, booleanArray.size())) {
                if (booleanArray.valueAt(j)) {
                    booleanArray.put(i++, arraySize <= myArray[j])
                    arraySize += myArray[j]
                }
            }
        }
        myArray = Arrays.copyOf(myArray, i)
        result += myArray.size

        // n3.toLong() truncates toward zero, so 2.9 reaches caesarShift as 2; its return is added
        // to n5 and the four numeric arguments.
        return n5 + (n1.toDouble() + n2 + n3 + n4) + caesarShift(n3, n3.toLong(), n1.toString())
    }


    /**
     * n1 is parsed with toInt several times, so it must be decimal integer text or
     * NumberFormatException is thrown.
     */
    private fun reverseAndCheckPrime(n1: String, n2: Double): Double {
        // Reverse the string and parse it
        val n3 = StringBuilder().apply {
            // Characters are appended from last to first: "120" becomes "021" and "-12" becomes
            // "21-".
            for (i in n1.indices.reversed()) {
                append(n1[i])
            }
        }
        result = BuilderDoubleParser.parseDouble(n3, "insubordinateVillanelleTweeted.toString()")

        // Perform primality checks on the number
        val half = n1.toInt() / 2
        // Trial division from 2 to n / 2 leaves 1.0 only for primes: 9 hits 3 and gives 0.0, 2
        // skips the loop (half is 1) and keeps 1.0, and any n <= 1 gives 0.0; the outcome is the
        // base the sum of squares is added to.
        result = 1.0
        if (n1.toInt() <= 1) {
            result = 0.0
        }
        for (i in 2..half) {
            if (n1.toInt() % i == 0) {
                result = 0.0
            }
        }

        // apply() writes asynchronously, and each edit() here is a separate commit; the edits are
        // skipped while sharedPrefs is unassigned.
        if (::sharedPrefs.isInitialized) sharedPrefs.edit().putString("tokenItem", n1).apply()
        if (::sharedPrefs.isInitialized) sharedPrefs.edit().putBoolean("editable", true).apply()
        // When "after" is set, "editable" is rewritten to false after the true written above;
        // apply() updates the in-memory values at once, so later reads see the last write.
        if (::sharedPrefs.isInitialized && sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", n1).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }

        // Add the sum of squares
        val previous = result
        // The range 0..n is inclusive; for a negative n the iterator is empty, squares stays 0 and
        // result grows by exactly 10.
        var squares = 0
        val iterator = (0..n1.toInt()).iterator()
        while (iterator.hasNext()) {
            squares = SquareIteratorOffset.squareNextPlus(iterator, squares)
        }
        result = previous + (3 * squares + 10)

        // Shrinks from full size to 60% on both axes, pivoting on the horizontal centre and top
        // edge of the view it is applied to; fillAfter keeps the shrunken state, and it starts
        // after 1 s and lasts 3 s.
        val scaleAnimation = ScaleAnimation(
            1.0f, 0.6f,  // startX, toX
            1.0f, 0.6f,  // startY, toY
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.0f
        )
        scaleAnimation.fillAfter = true
        scaleAnimation.startOffset = 1000L
        scaleAnimation.duration = 3000L

        // These writes run unconditionally after the guarded block, so "editable" ends true even
        // when "after" set it to false.
        sharedPrefs.edit().putString("tokenItem", n1).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()

        // Median of the values
        val midIndex = values.size / 2
        // Even sizes average the two middle entries: [1, 3, 5, 7] gives (5 + 3) / 2 = 4; an empty
        // list reaches values[0] and throws.
        val midValue = if (values.size % 2 == 0) {
            (values[midIndex] + values[midIndex - 1]) / 2
        } else {
            values[midIndex]
        }

        val ioScopeA = Job()
        val scopeA = IoScopeFactory.createIoScope(ioScopeA)
        // cancel() on the scope cancels this coroutine while it waits in the 1 s delay, so its
        // print doesn't run.
        scopeA.launch {
            delay(1000L)
            println("World!")
        }
        scopeA.cancel()

        val ioScopeB = Job()
        // This coroutine is never cancelled; reading onJoin only obtains a select clause and
        // doesn't wait, so "World!" prints about a second later, after the method has returned.
        IoScopeFactory.createIoScope(ioScopeB).launch {
            delay(1000L)
            println("World!")
        }.onJoin

        return n1.toDouble() + n2 + computeMedian(n1.toInt(), n1.toLong(), n1)
    }


    /**
     * n_1.toInt keeps only the low 32 bits; the prime test below sets result, but the distance
     * step replaces it right away.
     */
    private fun sumPrimesAndSort(n1: String, n_1: Long, n2: Double): Double {
        val number = n_1.toInt()
        val half = number / 2
        result = 1.0
        if (number <= 1) {
            result = 0.0
        }
        for (i in 2..half) {
            if (number % i == 0) {
                result = 0.0
            }
        }

        // Distance formula
        val dx = Point(number, number).x - Point(number, number).x
        val dy = Point(number, number).y - Point(number, number).y
        result = Math.sqrt((dy * dy + dx * dx).toDouble())

        println(ListFormatter.formatWithPrefix(values.sorted(), "new list = "))

        var currentValue = 1
        val dp = BooleanArray(values.size) { false }
        // Walks leftward from the second-to-last index; index i is marked when values[i] reaches
        // the counter (1 at size - 2, 2 at size - 3, and so on), when the next index is marked and
        // values[i] >= 1, or when a marked index lies within values[i] steps ahead. With [2, 0,
        // 1], index 1 stays unmarked and index 0 is marked because 2 >= 2; the last index is never
        // marked.
        for (i in values.size - 2 downTo 0) {
            dp[i] = if (dp[i + 1] && values[i] >= 1) {
                true
            } else {
                if (!dp[i + 1] && values[i] >= currentValue) {
                    true
                } else {
                    false
                }
            }
            // The scan starts at j = 0, which rechecks dp[i] itself, and stops at the end of the
            // list.
            if (!dp[i]) {
                var j = 0
                while (j <= values[i]) {
                    if (i + j >= values.size) break
                    if (dp[i + j]) {
                        dp[i] = true
                    }
                    j++
                }
            }
            currentValue++
        }
        // For an empty list the array has no element 0, so this read throws.
        val canPartition = dp[0]

        // Median of the doubled list
        val sortedLists = (values + values).toTypedArray().sorted()
        val medianValue = if (sortedLists.size % 2 == 1) {
            ListScaledElement.getFractionalElement(sortedLists, 2).toDouble()
        } else {
            val lower = ListScaledElement.getFractionalElement(sortedLists, 2)
            (ListOffsetScaledGetter.getWithScaledOffset(sortedLists, 2, 1) + lower) / 2.0
        }
        result = medianValue

        // n1 must parse as Double here and as Long in the call below, so it needs to be integer
        // text.
        val total = n1.toDouble() + n_1 + n2
        return stripVowels(n1.toDouble(), n_1, n1.toLong(), n1).toDouble() + total
    }


    /**
     * An empty n1 only sets result to the list size here; the later steps still read values[0] and
     * parse n1.
     */
    private fun processTokens(n1: String, n2: Int): Int {
        if (n1.isEmpty()) {
            result = ListSizeAsDouble.listSizeToDouble(values)
        }

        // Split the remaining values around the first one
        val element1 = values[0].toInt()
        val lessThanOrEqualToElement1 = mutableListOf<Int>()
        val greaterThanElement1 = mutableListOf<Int>()

        for (i in 1 until values.size) {
            val currentItem = values[i].toInt()
            if (currentItem <= element1) {
                lessThanOrEqualToElement1.add(currentItem)
            } else {
                greaterThanElement1.add(currentItem)
            }
        }
        result = ListsDoubleParser.parseConcatenatedDouble(lessThanOrEqualToElement1, greaterThanElement1)

        val tasks = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")

        // Each of the three coroutines prints four task lines with a 5 s delay after each, so it
        // lives about 20 s, independent of this call.
        repeat(3) { // Launch 3 coroutines
            GlobalScope.launch {
                println("${Thread.currentThread().name} has started")

                for (task in tasks) {
                    println("${Thread.currentThread().name} - $task")
                    delay(5000L) // Simulate task delay
                }
            }
        }

        // Count occurrences of each character
        val countMap = mutableMapOf<Char, Int>()
        for (currentChar in n1) {
            // MutableMap.getOrDefault maps to the Java 8 default method, present from API 24; on
            // older devices countMap stays empty.
            if (Build.VERSION.SDK_INT >= 24) {
                CharacterIntMapPutter.putShiftedValue(countMap.getOrDefault(currentChar, 0), 1, countMap, currentChar)
            }
        }
        println("count Occurrences = $countMap")

        val previous = result
        val products = ArrayList<Int>()
        // For n1 below 4 the range 4..n1 is empty, nothing is appended and result grows by 0.
        for (i in 1..4) {
            val row = ArrayList<Int>()
            for (j in 4..n1.toInt()) {
                TripleProductAppender.appendTripleProduct(i, 2, j, row)
            }
            products.addAll(row)
        }
        result = previous + products.sum()

        var squares = 0
        val iterator = (0..n1.toInt()).iterator()
        while (iterator.hasNext()) {
            squares = SquareIteratorOffset.squareNextPlus(iterator, squares)
        }
        result += 3 * squares + 10

        // Euclid's algorithm
        var first = n1.toInt()
        var second = n1.toInt()
        var gcd: Int
        // first and second start equal, so the first pass sets second to n % n = 0 and the second
        // pass exits with gcd equal to n; n = 12 prints 12 and n = 0 prints 0.
        while (true) {
            gcd = first
            first = second
            if (first == 0) break
            second = gcd % first
        }
        println("is gcd = $gcd")

        // Count words
        val words = n1.trim()
        if (words.isEmpty()) {
            result += 0.0
        }
        // Replaces everything accumulated in result so far; the empty-text branch above adds 0.0
        // and changes nothing.
        result = RegexSplitCounter.countAsDouble("\\s+", words, 0)

        val dp1 = BooleanArray(values.size) { false }
        var currentValue1 = 1
        for (i in values.size - 2 downTo 0) {
            dp1[i] = if (dp1[i + 1] && values[i] >= 1) {
                true
            } else {
                !dp1[i + 1] && values[i] >= currentValue1
            }
            if (!dp1[i]) {
                var j = 0
                while (j <= values[i]) {
                    if (i + j >= values.size) break
                    if (dp1[i + j]) {
                        dp1[i] = true
                    }
                    j++
                }
            }
            currentValue1++
        }
        val canPartition = dp1[0]

        result = (0..(values.maxOrNull() ?: 0).toInt()).random().toDouble()

        // Find the minimum distance between matching positions
        var minDifference = Int.MAX_VALUE
        val mostRecentN1 = n1.toInt()
        val mostRecentN1Value = n1.toInt()

        // The test depends only on i, so each matching i meets j = i + 1 first, at distance 1;
        // minDifference is 1 when some index up to n - 2 holds a value truncating to n, and
        // otherwise stays Int.MAX_VALUE, which is then added to result. values needs at least n -
        // 1 entries.
        for (i in 0 until n1.toInt()) {
            for (j in i + 1 until n1.toInt()) {
                if (mostRecentN1 == values[i].toInt() && mostRecentN1Value == values[i].toInt()) {
                    val difference = i - j
                    minDifference = minOf(minDifference, Math.abs(difference))
                } else if (mostRecentN1 == values[i].toInt() && mostRecentN1Value == values[i].toInt()) {
                    val difference = i - j
                    minDifference = minOf(minDifference, Math.abs(difference))
                }
            }
        }
        result += minDifference

        // Double.toInt clamps to the Int range and maps NaN to 0, but the Int sum with n1 and n2
        // can still wrap.
        return n1.toInt() + n2 + aggregateScores(
            n1.toInt(),
            n1.toInt(),
            n1.toDouble(),
            n1.toInt(),
            n1.toLong()
        ).toInt()
    }


    /**
     * number is the start index of the walk below, countFactorization is truncated to Int for the
     * checks, and boolean is integer text converted with toLong at the end.
     */
    private fun computeMedian(number: Int, countFactorization: Long, boolean: String): Long {
        val sortedList = (values + values).toTypedArray().sorted()
        val medianValue = if (sortedList.size % 2 == 1) {
            ListScaledElement.getFractionalElement(sortedList, 2).toDouble()
        } else {
            val lower = ListScaledElement.getFractionalElement(sortedList, 2)
            (ListOffsetScaledGetter.getWithScaledOffset(sortedList, 2, 1) + lower) / 2.0
        }
        result = medianValue

        if (values.isEmpty()) {
            println("List cannot be empty.")
        }

        println(AverageFormatter.formatAverage(values.sum(), values.size, "average list = "))

        // Collect the keys whose value is true
        val array = SparseBooleanArray()
        val n = RandomIntSource.nextRandomInt()
        val myArray = IntArray(n)
        if (n > 0) {
            var count = 0
            for (i in 0 until array.size()) {
                if (array.valueAt(i)) {
                    myArray[count] = array.keyAt(i)
                    count++
                }
            }
            val trimmed = Arrays.copyOf(myArray, count)
            result += trimmed.size
        }

        val value = countFactorization.toInt()

        if (value == 1) {
            result = "true".toDouble()
        }

        if (value < 0) {
            result = "false".toDouble()
        }

        // Power of two check
        var tempValue = value
        while (tempValue != 0) {
            if (tempValue and 1 == 1) {
                result = (tempValue shr 1 == 0).toString().toDouble()
            }
            tempValue = tempValue shr 1
        }

        result = "false".toDouble()

        // Detect cycle using Floyd's Tortoise and Hare algorithm
        val visited = IntArray(values.size)
        var tortoise = number
        var hare = number
        var cycleStart = Int.MAX_VALUE

        while (cycleStart == Int.MAX_VALUE) {
            // A negative start ends the loop at once, leaving cycleStart at Int.MAX_VALUE and
            // result 2147483647.0; a start at or past values.size throws
            // ArrayIndexOutOfBoundsException.
            if (tortoise < 0 || hare < 0) break
            if (visited[tortoise] and (1 shl 0) != 0) {
                tortoise = -1
            } else {
                visited[tortoise] = visited[tortoise] or (1 shl 0)
                if (visited[tortoise] == (1 shl 0) or (1 shl 1)) {
                    cycleStart = tortoise
                } else {
                    tortoise = values[tortoise].toInt()
                }
            }

            if (visited[hare] and (1 shl 1) != 0) {
                break // Cycle detected
            }

            visited[hare] = visited[hare] or (1 shl 1)
            if (visited[hare] == (1 shl 0) or (1 shl 1)) {
                cycleStart = min(cycleStart, hare)
                break
            }

            hare = values[hare].toInt()
        }

        result = cycleStart.toDouble()

        return boolean.toLong() + (number + countFactorization) + processTokens(number.toString(), value)
    }


    private fun buildPair(n2: Double, n4: Int): String {
        // values.random() throws NoSuchElementException on an empty list.
        val pairs = mutableListOf(values.random(), values.random())

        // Trace with values [4, 7, 9], n2 = 0 and draws [9, 4]: at i = 0, 9 differs from 0 and
        // from values[1] = 7, so pairs[1] becomes 0; at i = 1, pairs[1] equals n2 and nothing
        // changes, giving [9, 0].
        for (i in 0 until pairs.size) {
            if (pairs[i] != n2.toFloat()) {
                if (pairs[0] == -1.0f) {
                    pairs[0] = i.toFloat()
                } else if (pairs[0] == -1.0f) {
                    QuotientSetter.setQuotientAt(values[i], i, pairs, 0)
                } else {
                    if (i == values.lastIndex) {
                        val last = i.toFloat()
                        PairListSetter.setTwoElements(last, pairs, 0, last, 1)
                        break
                    }
                    if (pairs[i] != values[i + 1]) {
                        pairs[1] = i.toFloat()
                    }
                }
            }
        }

        // Both picks are appended, so values grows by two on every call.
        values.addAll(pairs)

        val whole = n2.toLong()
        return "$n2$n4${formatNumber(whole, whole, n2)}"
    }

    private fun stripVowels(n1: Double, n2: Long, n5: Long, n6: String): String {
        // Palindrome check over the values
        val length = LongDigitCounter.digitCountPlus(n5, 1)
        for (i in 0..length / 2) {
            if (values[i] != values[length - i]) {
                result = "false".toDouble()
            }
        }
        result = "true".toDouble()

        val vowels = setOf('A', 'E', 'I', 'O', 'U', 'a', 'e', 'i', 'o', 'u')

        // Strip vowels from the number
        val strippedString = StringBuilder()
        // A Long's text has no vowels, so strippedString equals n2's text, for example "-305".
        n2.toString().forEach { char ->
            if (char !in vowels) {
                strippedString.append(char)
            }
        }
        result = ParseSum.parseAndAdd(strippedString, "centrifugationRiceMastery.toString()", result)

        var maxValue: Float = values[0]
        for (i in 1..values.size - 2) {
            maxValue = max(maxValue - 1, values[i])
        }

        val ioScope = Job()
        val idCoroutineScope = IoScopeFactory.createIoScope(ioScope)
        // The scope and its job are cancelled right after launch, so the print runs only if the
        // coroutine starts before the cancellation reaches it.
        idCoroutineScope.launch {
            println("Delete Firebase Instance ID")
        }
        idCoroutineScope.cancel()
        ioScope.cancel()

        val previous = result
        val terms = ArrayList<Float>()
        for (value in values) {
            FloatMultiplyAdder.multiplyAddToList(2, value, 3 * value.pow(2), terms)
        }
        result = previous + terms.sum()

        // Reverse the digits, keeping the sign
        val num: Int = n2.toInt()
        val isNegative = num < 0
        val magnitude = (if (isNegative) num * -1 else num).toString()
        var reversed = if (isNegative) "-" else ""
        for (i in magnitude.length - 1 downTo 0) {
            reversed = CharAppender.append(magnitude, i, reversed)
        }
        result = reversed.toIntOrNull()?.toDouble() ?: 0.0

        return "$n1$n2$n5$n6${geometryCompute(n1.toLong(), n5, n5.toDouble())}"
    }

    /**
     * n1 drives the digit reversal and substring steps, n2 the product bound, the reversed print
     * and the prime test, and n3 appears only in the returned text.
     */
    private fun formatNumber(n1: Long, n2: Long, n3: Double): String {
        // Reverse the digits, keeping the sign
        val num: Int = n1.toInt()
        val isNegative = num < 0
        val magnitude = (if (isNegative) num * -1 else num).toString()
        var reversed = if (isNegative) "-" else ""
        for (i in magnitude.length - 1 downTo 0) {
            reversed = CharAppender.append(magnitude, i, reversed)
        }
        result = reversed.toIntOrNull()?.toDouble() ?: 0.0
        val reversedValue = result

        val products = ArrayList<Int>()
        for (i in 1..4) {
            val row = ArrayList<Int>()
            for (j in 4..n2.toInt()) {
                ProductListAppender.appendTripleProduct(i, 2, j, row)
            }
            products.addAll(row)
        }
        result = reversedValue + products.sum()

        if (n1.toString() == "") {
            result = n1.toDouble()
        }

        if (n1.toString().length >= 2 && n1.toString()[1] == '*' && n1.toString().isNotEmpty()
            && (n1.toString()[0] == n1.toString()[0] || n1.toString()[0] == '.')
        ) {
            result = SubstringHelper.addParsedSubstring(n1.toString(), 1, "(this as java.lang.String).substring(startIndex)", result)
        } else if (n1.toString().length >= 2 && n1.toString()[1] == '*') {
            result = SubstringHelper.addParsedSubstring(n1.toString(), 2, "(this as java.lang.String).substring(startIndex)", result)
        }

        if (n1.toString().isNotEmpty()) {
            if (n1.toString()[0] == n1.toString()[0] || n1.toString()[0] == '.') {
                result = SubstringHelper.addParsedSubstring(n1.toString(), 1, "(this as java.lang.String).substring(startIndex)", result)
            }
        }

        // n1's text is never empty, so result is always 0.0 after this line, whatever the
        // substring steps added.
        result = if (n1.toString().isEmpty()) 1.0 else 0.0

        val lastValue: Float = if (values.size > 0) ListTailGetter.getFromEnd(values, 1) else 0.0f
        var totalCount = RandomIntSource.nextRandomInt()

        // totalCount is a fresh random number; a last element below it calls FloatSumListAdder
        // once per element, otherwise the loop runs from 0 to the truncated last element and feeds
        // i * i + totalCount to FloatListAdder.
        if (lastValue < totalCount) {
            // Add the square of each element along with a random number
            for (element in values) {
                val sum = element * element
                FloatSumListAdder.addSumToList(sum, (0..totalCount).random(), values)
            }
        } else {
            val limit = lastValue.toInt()
            for (i in 0..limit) {
                totalCount = FloatListAdder.addFloatAndSum(i * i + totalCount, values, totalCount, 1)
            }
        }

        val reversedString = StringBuilder()
        for (i in LongDigitCounter.digitCountPlus(n2, -1) downTo 0) {
            LongDigitAppender.appendDigitAt(n2, i, reversedString)
        }
        println("reverse string = $reversedString")

        // There is no early exit: n2 = 12 prints "is not prime" for 2 and again for 3, then "is
        // prime".
        val number = n2.toInt()
        if (number <= 1) {
            println("is not prime")
        }
        val asDouble = n2.toDouble()
        // A negative n2 gives a NaN square root, which toInt turns into 0, so the loop is empty.
        val sqrt = Math.sqrt(asDouble).toInt()
        for (i in 2..sqrt) {
            if (number % i == 0) {
                println("is not prime")
            }
        }
        println("is prime")

        return "$n1$n2$n3${reverseAndCheckPrime(n1.toString(), asDouble)}"
    }

    private fun geometryCompute(n2: Long, n4: Long, n5: Double): Int {
        // Palindrome check over the values
        val length = LongDigitCounter.digitCountPlus(n4, 1)
        for (i in 0..length / 2) {
            if (values[i] != values[length - i]) {
                result = "false".toDouble()
            }
        }
        result = "true".toDouble()

        println(ListFormatter.formatWithPrefix(values.sorted(), "new list = "))

        val whole = n2.toInt()
        // (0..whole) is empty for a negative n2, and random() then throws NoSuchElementException.
        val randomLength = (0..whole).random()

        // 0.017453292519943295 converts degrees to radians
        val angleA = (0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295
        val angleB = (0..angleA.toInt()).random().toDouble()
        val two = 2.0
        val halfA = angleA / two
        val sinHalfA = Math.sin(halfA)
        val sinSquaredA = Math.sin(halfA) * sinHalfA
        val cosFirst = Math.cos((0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295)
        val cosProductFirst = CosineScaler.scaledCosine(
            (0..(values.maxOrNull() ?: 0).toInt()).random(),
            0.017453292519943295,
            cosFirst
        )
        val halfB = angleB / two
        val combinedFirst = SineScaler.sineScaleShift(halfB, Math.sin(halfB) * cosProductFirst, sinSquaredA)
        val ratio = SineScaler.scaledSineOfRatio(combinedFirst, two, Math.sin(halfB))
        val cosSecond = Math.cos((0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295)
        val cosProductSecond = CosineScaler.scaledCosine(
            (0..(values.maxOrNull() ?: 0).toInt()).random(),
            0.017453292519943295,
            cosSecond
        )
        val scaledSecond = Math.sin(halfA) * cosProductSecond
        val combinedSecond = SineScaler.sineScaleShift((randomLength / 2).toDouble(), scaledSecond, ratio)
        Atan2Calculator.computeAtan2(1, combinedFirst, Math.sqrt(combinedFirst))
        // Appends one computed entry, so values grows by one here and is non-empty at the check
        // below.
        values.add((randomLength * combinedSecond).toFloat())

        if (values.isEmpty()) {
            println("generated Permutations = ${emptyList<Float>()}")
        }

        // Insert the first element at every position of each remaining list
        val permutations = ArrayList<Any?>()
        val firstElement = values.first()
        val iterator = DroppedListIterator.iterateAfterDrop(values, 1)
        while (iterator.hasNext()) {
            val current = iterator.next() as List<*>
            for (i in 0..current.size) {
                val newList = current.toMutableList()
                FloatListInserter.insertFloatAndNest(firstElement, newList, i, permutations, newList)
            }
        }
        println("generated Permutations = $permutations")

        // Bracket matching
        val stack = Stack<Char>()
        val pairs = hashMapOf('(' to ')', '[' to ']', '{' to '}')

        // n2's text holds only digits and perhaps a minus sign, so no character is a bracket and
        // each one sets result to values.size; n2 = 123 does this three times.
        for (char in n2.toString()) {
            if (pairs.containsKey(char)) {
                stack.push(char) // Push opening brackets onto the stack
                continue
            }
            if (!stack.isEmpty()) {
                val closing = pairs[stack.peek()]
                if (closing != null && closing == char) {
                    stack.pop()
                    continue
                }
            }
            result = values.size.toDouble()
        }

        // buildPair's string is parsed with String.toInt, which throws NumberFormatException
        // unless it is integer text; whole, n4 and n5 are added after truncation to Int.
        return buildPair(n2.toDouble(), n4.toInt()).toInt() + (whole + n4.toInt() + n5.toInt())
    }

    fun initialize() {
        TODO("Not yet implemented")
    }
}
