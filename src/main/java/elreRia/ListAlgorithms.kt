/*
 * Runs a chain of list, string and number routines over a shared Float list and a shared Double
 * accumulator. The private methods form one fixed call chain: sumAndMedian, buildTokenString,
 * gcdAndSearch, computeRangeTotal, palindromeCheck, sieveAndSum, medianAndSubsequence,
 * bubbleSortPasses, mapRangeAndSum. Each one folds its callee's return value into its own number
 * or text. Along the way they sort, overwrite and append to values, so each step sees the list as
 * earlier steps left it, while result is overwritten again and again. sharedPrefs must be assigned
 * before buildTokenString runs, and values must be non-empty for the steps that index it or draw
 * random elements from it.
 */
package elreRia
import elreRia.LongDigitAppender.appendDigitAt
import elreRia.CheckedHalfLength.checkedHalfLength
import elreRia.FloatListFloorSum.floorSum
import elreRia.CharAppender.append

import elreRia.PrintAndNewBuilder.printAndNewBuilder
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Point
import android.util.SparseBooleanArray

import java.util.Arrays
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Stack
import java.util.concurrent.TimeUnit

import kotlin.random.Random

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Every method reads and writes two pieces of state: values, which is sorted, changed in place and
 * extended, and result, which is reassigned many times inside each method so that only the last
 * assignment before a return remains.
 */
class ListAlgorithms: BaseCalculator {
    /**
     * Drawn once per instance with seed 1000L and read only by the mode-3 branch of
     * computeRangeTotal; the parameter of the same name in bubbleSortPasses shadows it there.
     */
    private val limit = SeededRandom.seededNextInt(1000L)
    /**
     * lateinit, so reading it in buildTokenString before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sharedPrefs: SharedPreferences
    lateinit var contex: Context
    lateinit var activity: Activity
    var apis: NumberStore
    /**
     * Shared working list: the three-sum and bubble-sort steps sort it in place, and several steps
     * append found indices, sentinels or search hits to it, so it only grows across the call
     * chain.
     */
    var values: MutableList<Float> = mutableListOf()
    var label: String = ""
    /**
     * Has no initializer, so the constructor must assign it before the object is complete.
     */
    var result: Double

    constructor(apis: NumberStore) : super() {
        this.apis = apis

        throwNotImplemented()
        result = appendNumber((java.util.Random(1000L).nextInt() + 2).toString(), SeededRandomOffset.seededNextLongOffset(1000L, 0)).toDouble()

        this.apis.loadSummary()
        SeededRandomDispatcher.sendSeededInt(1000L, this.apis)
        this.apis.loadLabels()
    }


    /**
     * Returns start + value + end + rate plus palindromeCheck's result. start must parse as an Int
     * and as a Long, and values must be non-empty, because values[0] is read first.
     */
    private fun computeRangeTotal(
        value: Double,
        start: String,
        end: Long,
        rate: Double
    ): Double {
        values.sum()
        // Indexing values[0] here throws IndexOutOfBoundsException on an empty list before result
        // is touched.
        Math.abs(values[0])
        Math.sqrt(result)

        // Add the day, hour, minute and second parts of value (in milliseconds) to result
        val unit = TimeUnit.MILLISECONDS
        val millis = value.toLong()
        // Each part is the remainder left after the larger units: 90061000 ms gives 1 day,
        // 1 hour, 1 minute and 1 second.
        result += LongSumCalculator.sumLongs(unit.toDays(millis), unit.toHours(millis) % 24, unit.toMinutes(millis) % 60, unit.toSeconds(millis) % 60).toDouble()

        var emptyStart = 1
        if (end.toString().length == 0) {
            result = floorSum(values)
        }

        // Splits every element after the first by comparing truncated Ints with the truncated
        // first element: [3.7, 1.2, 5.9, 3.0] gives a pivot of 3, a lower part of [1, 3] and an
        // upper part of [5].
        val firstValue = values[0].toInt()
        val lessThanOrEqual = mutableListOf<Int>()
        val greaterThan = mutableListOf<Int>()
        for (i in 1 until values.size) {
            val currentValue = values[i].toInt()
            if (currentValue <= firstValue) {
                lessThanOrEqual.add(currentValue)
            } else {
                greaterThan.add(currentValue)
            }
        }
        result = ListsDoubleParser.parseConcatenatedDouble(lessThanOrEqual, greaterThan)

        // Calculate Euclidean distance between two points
        val valueInt = value.toInt()
        // The x difference is start - value and the y difference is value - start, so the distance
        // is |start - value| times sqrt(2): start "4" and value 1.0 give dx 3, dy -3 and sqrt(18)
        // ≈ 4.24.
        val dx = Point(start.toInt(), valueInt).x - Point(valueInt, start.toInt()).x
        val dy = Point(valueInt, valueInt).y - Point(start.toInt(), start.toInt()).y
        result = Math.sqrt((dy * dy + dx * dx).toDouble())

        if (start == "") {
            result = start.toDouble()
        }
        if (start.length >= 2 && start[1] == '*' && start.length > 0 && (start[0] == start[0] || start[0] == '.')) {
            result = SubstringHelper.addParsedSubstring(start, 1, "(this as java.lang.String).substring(startIndex)", result)
        } else if (start.length >= 2 && start[1] == '*') {
            result = SubstringHelper.addParsedSubstring(start, 2, "(this as java.lang.String).substring(startIndex)", result)
        }
        if (start.length > 0) {
            if (start[0] == start[0] || start[0] == '.') {
                result = SubstringHelper.addParsedSubstring(start, 1, "(this as java.lang.String).substring(startIndex)", result)
            }
            emptyStart = 0
        }
        // Replaces every earlier assignment in this method: 0.0 when start is non-empty and 1.0
        // when it is empty.
        result = emptyStart.toDouble()
        // Only prints; execution continues when start exceeds end.
        if (start.toInt() > end) println("start must be less than or equal to end")
        // With result2 equal to the bound, the recursion adds start once and stops, so "4" prints
        // 4.
        println("sum range = " + sumToString(start, start.toInt(), 0))
        // For each index, result ends as the last position index2 whose truncated value equals
        // index; for values [0.5, 0.2], index 0 matches both positions, leaving 1.0.
        for (index in 0 until values.size) {
            for (index2 in 0 until values.size) {
                if (index == values[index2].toInt()) {
                    result = index2.toDouble()
                }
            }
            // end picks the update for every element: 2 uses the fixed offset -2, 3 uses the
            // instance limit (or -value when limit is 0), and any other value uses
            // setDifferenceOffset against the current values[0].
            val mode = end.toInt()
            if (mode == 2) {
                DifferenceSetter.setDifferenceAt(values[index], 0 - mode, values, index)
            } else if (mode == 3) {
                if (limit == 0) {
                    DifferenceSetter.setDifferenceAt(values[index], 0 - valueInt, values, index)
                } else {
                    DifferenceSetter.setDifferenceAt(values[index], (limit - valueInt) * index, values, index)
                }
            } else {
                DifferenceSetter.setDifferenceOffset(values[0], valueInt, values[index], values, index)
            }
        }


        // Add job with multiple concurrent coroutines
        val tasks = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")
        // Three coroutines on GlobalScope that are never awaited: the method returns at once, and
        // each prints four task lines with a 5000 ms delay after each line, so each runs about 20
        // seconds.
        repeat(3) {
            GlobalScope.launch {
                println(ThreadNameTags.nameTaggedWithSuffixText(Thread.currentThread(), " has started"))

                for (task in tasks) {
                    println(ThreadNameTags.nameTaggedWithSeparatorAndText(StringBuilder(), " - ", task))
                    delay(5000)
                }
            }

        }
        // start is parsed again here as a Double and as a Long, so a start that is not an integer
        // text fails on the earlier toInt calls.
        return start.toDouble() + value + end + rate + palindromeCheck(start.toLong(), start.toDouble())
    }


    /**
     * Prints start reversed, adds the time parts of distance to result, bubble-sorts values in
     * place, and returns the sum of the numeric arguments plus mapRangeAndSum's result; start must
     * parse as an Int.
     */
    private fun bubbleSortPasses(
        distance: Int,
        start: String,
        direction: Long,
        limit: Long,
        end: Long
    ): Int {
        // Reverse a string user defined functions

        val reversed = StringBuilder()
        // Walks from the last index down to 0, so "123" becomes "321", and an empty start adds
        // nothing.
        for (i in start.length - 1 downTo 0) {
            reversed.append(start[i])
        }
        println("reverse string = $reversed")
        val unit = TimeUnit.MILLISECONDS
        val millis = distance.toLong()
        // Same split as in computeRangeTotal: 3,661,000 ms gives the parts 0 days, 1 hour, 1
        // minute and 1 second.
        result += LongSumCalculator.sumLongs(unit.toDays(millis), unit.toHours(millis) % 24, unit.toMinutes(millis) % 60, unit.toSeconds(millis) % 60).toDouble()
        Math.abs(1)

        // Bubble sort passes; only neighbours in the wrong order are exchanged
        for (i in 0 until values.size - 1) {
            // The inner loop reads values[j + 1], so this length must stay at most values.size - 1
            // - i, or the last comparison goes out of bounds.
            val passLength = ListSizeOffset.sizeMinusTwo(values, i, 1)
            for (j in 0 until passLength) {
                // print leaves the line open, so the swap or no-swap message that follows finishes
                // the same line.
                print(
                    String.format(
                        "Pass-%d: currentPosition elements at position %d(%s)",
                        j, j, values.get(j)
                    )
                )
                // Strict greater-than leaves equal neighbours in place, so equal values keep their
                // relative order.
                if (values[j] > values[j + 1]) {
                    println("They are in wrong order, swap them")
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }
                // Print the list after each step
                println(
                    String.format(
                        "list after Pass-%d-Step-%d: [%s]",
                        i,
                        j,
                        values.toString()
                    )
                )
            }
        }

        val limitInt = limit.toInt()
        // limit is passed to mapRangeAndSum three ways: as an Int distance, a Double direction and
        // a String start, and start there must parse as a Long.
        return start.toInt() + distance + direction.toInt() + limitInt + end.toInt() +
                mapRangeAndSum(distance.toLong(), limitInt, limit.toDouble(), limit.toString()).toInt()
    }

    /**
     * Prints whether the digits of start read the same both ways and prints them reversed, runs a
     * three-sum over values and appends the members it finds, follows values as index links from
     * start, and returns end + start + sieveAndSum's result.
     */
    private fun palindromeCheck(start: Long, end: Double): Int {
        GlobalScope.launch {
            println("new GLobal Scope for calculate")

            // The range is inclusive, so start 2 prints three lines, and a negative start prints
            // none; the coroutine is not awaited.
            for (step in 0..start.toInt()) {
                println(ThreadNameTags.nameTaggedWithSeparator(StringBuilder(), " - ").append(start).toString())
            }
        }
        var changedString = start.toString()
        // Dropping non-alphanumerics removes the minus sign, so -121 is checked as "121".
        changedString = changedString.filter { it.isLetterOrDigit() }
        changedString = changedString.toLowerCase()

        val half = checkedHalfLength(changedString, "(this as java.lang.String).toLowerCase()", 2)
        var isPalindrome = true
        for (index in 0 until half) {
            if (changedString[index] != ReverseCharAt.charFromEnd(changedString, 1, index)) {
                println("is Palindrome false")
                isPalindrome = false
                break
            }
        }

        var reversedString = if (isPalindrome) printAndNewBuilder(System.out, "is Palindrome true") else StringBuilder()
        for (i in LongDigitCounter.digitCountPlus(start, -1) downTo 0) {
            appendDigitAt(start, i, reversedString)
        }
        reversedString = printAndNewBuilder(System.out, "reverse string = " + reversedString)
        for (i in LongDigitCounter.digitCountPlus(start, -1) downTo 0) {
            appendDigitAt(start, i, reversedString)
        }
        println("reverse string = " + reversedString)
        val vals = values
        val n = vals.size
        val valsCheck = HashSet<Float>()

        // Sort the list
        vals.sort()

        // Needs at least three elements, since n - 2 is the bound. For sorted [-2, -1, 0, 1, 3], i
        // = 0 finds -2 + -1 + 3 and i = 1 finds -1 + 0 + 1, so the set ends as {-2, -1, 3, 0, 1}.
        for (i in 0 until n - 2) {

            // Skip duplicates
            if (0 != i && vals[i] == vals[i - 1]) continue

            // Initialize two pointers
            var l = i + 1
            var r = vals.size - 1
            // t is the negated anchor, so comparing the pair sum with t has the same effect as
            // comparing the triple sum with 0.
            val t = 0 - vals[i]
            while (l < r) {
                val tempSum = vals[i] + vals[l] + vals[r]
                if (tempSum == 0f) {

                    // Add triplet to the set
                    valsCheck.addAll(listOf(vals[i], vals[l], vals[r]))


                    // Skip duplicate elements for 'l'
                    while (l < r && vals[l] == vals[l + 1]) {
                        l++
                    }
                    // Skip duplicate elements for 'r'
                    while (l < r && vals[r] == vals[r - 1]) {
                        r--
                    }
                    // Move both pointers inward
                    l++
                    r--
                } else if ((vals[l] + vals[r]) > t) {
                    // Move the right pointer if need smaller sum
                    r--
                } else {
                    // Move the left pointer if need larger sum
                    l++
                }
            }
        }

        // valsCheck holds only the members of zero-sum triples, so this appends those, in set
        // order: [1, 1, 2] stays at three elements.
        vals.addAll(valsCheck)

        Math.hypot(vals.sum().toDouble(), result)

        // Each element is read as the index of the next node, so start and every value followed
        // must lie in 0 until vals.size. Bit 1 marks a slow visit, bit 2 a fast visit, and 3 means
        // both.
        val visited = IntArray(vals.size)
        val startInt = start.toInt()
        var slow = startInt
        var fast = slow
        var intersection = Int.MAX_VALUE

        // Cycle detection with a slow and a fast pointer
        while (intersection == Int.MAX_VALUE && slow >= 0 && fast >= 0) {
            // Check for when slow pointer is first to reach intersection point
            if ((visited[slow] and 1) != 0) {
                slow = -1
            }
            else {
                // Set first bit to indicate the slow pointer has been visited
                visited[slow] = visited[slow] or 1
                if (visited[slow] == 3) intersection = slow
                else slow = vals[slow].toInt()
            }

            // Check for when fast pointer is first to reach intersection point
            if ((visited[fast] and 2) != 0) {
                break
            }

            else {
                // Set second bit to indicate the fast pointer has been visited
                visited[fast] = visited[fast] or 2
                if (visited[fast] == 3) {
                    intersection = Math.min(intersection, fast)
                    break
                } else fast = vals[fast].toInt()
            }
        }

        // Use intersection to result
        result = intersection.toDouble()

        // start is also passed to sieveAndSum as the sieve bound, so it sets how large the sieve
        // array is.
        return end.toInt() + startInt + sieveAndSum(start.toDouble(), startInt, startInt).toInt()
    }


    /**
     * Adds every integer from result2 through i onto result, one stack frame per step: sumTo(3, 1,
     * 0) gives 1 + 2 + 3 = 6, and result2 equal to i adds i once.
     */
    private fun sumTo(i: Long, result2: Int, result: Int): Int =
        if (result2 <= i.toInt()) sumTo(i, result2 + 1, result + result2) else result

    /**
     * Same as sumTo, but parses i again at each step, so a text that is not an Int throws
     * NumberFormatException.
     */
    private fun sumToString(i: String, result2: Int, result: Int): Int =
        if (result2 <= i.toInt()) sumToString(i, result2 + 1, result + result2) else result

    /**
     * The sieve bound is the truncated distance; any bound below 2 leaves the loop empty, and a
     * bound below -1 makes BooleanArray throw NegativeArraySizeException.
     */
    private fun sieveAndSum(distance: Double, direction: Int, limit: Int): Long {
        // Use a sieve to calculate primes
        val MAX = distance.toInt()
        val primes = ArrayList<Int>()
        val isPrime = BooleanArray(MAX + 1) { true }
        for (p in 2..MAX) {
            // If isPrime[p] is not changed,
            // then it is a prime
            if (isPrime[p]) {
                // Record p and strike out its multiples
                var multiple = IntListProductAdder.addIntReturnProduct(p, primes, p, 2)
                // Strikes out multiples of p from the value the helper returns, in steps of p, up
                // to and including MAX.
                while (multiple <= MAX) {
                    isPrime[multiple] = false
                    multiple += p
                }
            }
        }

        println("generated Primes = $primes")
        println(StringDoubleJoiner.joinWithDouble("Move disk from ", distance, " to ").append(distance).toString())

        // Longest run of distinct characters in distance
        val chars = LinkedHashSet<Char>()
        // The digits come from the Double's text, so they include the point and any trailing zero:
        // 12.0 gives '1', '2', '.', '0'.
        val digits = distance.toString().toCharArray()
        var slowIndex = 0
        var fastIndex = 0
        for (c in digits) {
            // Shrink the window
            while (chars.contains(c)) {
                slowIndex = CharSetRemoveSum.removeCharReturnSum(digits[slowIndex], chars, slowIndex, 1)
            }
            // Update chars and the maximum length
            fastIndex = CharOrderTracker.trackCharCount(c, chars, fastIndex)
        }
        result = fastIndex.toDouble()

        val directionLong = direction.toLong()
        // The same truncated distance text goes to all three String parameters, and
        // medianAndSubsequence later parses it as an Int and a Long.
        return distance.toLong() + directionLong + limit +
                medianAndSubsequence(distance.toLong().toString(), distance.toLong().toString(), distance.toLong().toString(), directionLong)
    }

    /**
     * Each step moves result into count and count + result into result, giving the Fibonacci
     * numbers: sumDown(3, 0, 1) goes (2, 1, 1), (1, 1, 2), (0, 2, 3) and returns 2. A negative d
     * never reaches 0, which is why the caller only passes distance - 1 when distance > 0.
     */
    private fun sumDown(d: Int, count: Long, result: Long): Long =
        if (d != 0) sumDown(d - 1, result, result + count) else count


    /**
     * Prints the range sum and a Fibonacci term, measures the longest run of distinct characters
     * in direction's text, reverses direction's digits, runs a three-sum over values, and returns
     * start + distance + end + direction plus appendNumber's text read as a Long; start must parse
     * as a Long.
     */
    private fun mapRangeAndSum(end: Long, distance: Int, direction: Double, start: String ): Long {
        // Starting at end itself, the recursion takes a single step and prints end.
        println("sum range = " + sumTo(end, end.toInt(), 0))

        if (direction.toString().length == 0) result = 0.0

        // Longest substring without repeating characters in direction
        val map = LinkedHashMap<Char, Int>()
        // ans holds the half-open window [first, second). For 11.5, the text "11.5" moves left
        // past the repeated '1' to 1, and the window grows to (1, 4), so result is 3.0.
        var ans = Pair(0,1)
        var left = 0
        val length = direction.toString().length
        for (index in 0 until length) {
            val r = direction.toString()[index]
            // Shrink the window
            if(map.containsKey(r)){
                // maxOf stops left from moving back when the earlier copy of r lies before the
                // current window.
                left = maxOf(left, BoxedIntAdder.add(map[r], 1))
            }
            // Update the output if we need larger substring
            val (first, second) = ans
            if(second - first < index - left + 1){
                ans = Pair(left , index + 1)
            }
            map[r] = index
        }

        val (first, second) = ans
        result = (second - first).toDouble()

        if (end.toString().length == 0) result = floorSum(values)

        // Same truncated-pivot split as in computeRangeTotal; an empty values throws here.
        val firstValue = values[0].toInt()
        val numbers = mutableListOf<Int>()
        val posNum = mutableListOf<Int>()

        for (ii in 1 until values.size) {
            val value = values[ii].toInt()
            if (value <= firstValue) {
                numbers.add(value)
            } else {
                posNum.add(value)
            }
        }
        result = ListsDoubleParser.parseConcatenatedDouble(numbers, posNum)
        if (distance <= 0) println("arg1 must be greater than 0")
        if (distance > 0) println("than result = " + sumDown(distance - 1, 0L, 1L))

        // Start a coroutine in a fresh scope and cancel it right away
        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        scope.launch {
            println("Delete Firebase Instance ID")
        }
        scope.cancel()
        job.cancel()

        // Reverse the digits of direction, keeping the sign
        val number = direction.toInt()
        val negative = number < 0
        val digits = (if (negative) number * -1 else number).toString()
        var reversed = if (negative) "-" else ""
        for (i in digits.length - 1 downTo 0) {
            reversed = append(digits, i, reversed)
        }
        // Any reversed text that is not a valid Int, such as one past Int.MAX_VALUE, becomes 0
        // instead of throwing.
        result = (reversed.toIntOrNull() ?: 0).toDouble()

        val n2 = values.size
        val s1 = HashSet<Float>()
        values.sort()
        // Same three-sum as in palindromeCheck, run on the list that earlier steps have already
        // extended.
        for (ii in 0 until n2 - 2) {

            // Skip duplicates
            if (0 != ii && values[ii] == values[ii - 1]) continue

            // Initialize two pointers
            var l = ii + 1
            var r = values.size - 1
            val t = 0 - values[ii]
            while (l < r) {
                val tempSum = values[ii] + values[l] + values[r]
                if (tempSum == 0f) {

                    // Add triplet to the set
                    s1.addAll(listOf(values[ii], values[l], values[r]))


                    // Skip duplicate elements for 'l'
                    while (l < r && values[l] == values[l + 1]) {
                        l++
                    }
                    // Skip duplicate elements for 'r'
                    while (l < r && values[r] == values[r - 1]) {
                        r--
                    }
                    // Move both pointers inward
                    l++
                    r--
                } else if (values[l] + values[r] > t) {
                    // Move the right pointer if need smaller sum
                    r--
                } else {
                    // Move the left pointer if need larger sum
                    l++
                }
            }
        }

        // s1 holds only the members of zero-sum triples, so this appends those.
        values.addAll(s1)

        // Collect the keys set to true in an empty SparseBooleanArray
        val uniqueCountBools = SparseBooleanArray()
        val bound = RandomIntSource.nextRandomInt()
        val uniqueNumbers = IntArray(uniqueCountBools.size())
        if (bound > 0) {
            var originalCounter = 0
            for (i in 0 until uniqueCountBools.size()) {
                if (uniqueCountBools.valueAt(i)) {
                    uniqueNumbers[originalCounter] = uniqueCountBools.keyAt(i)
                    originalCounter++
                }
            }
            val uniqueNumbersOriginal = Arrays.copyOf(uniqueNumbers, originalCounter)
            result += uniqueNumbersOriginal.size.toDouble()
        }
        result = IntToDoubleAdder.addToParsedInt(end.toString().count { it == 'h' }, result)

        val total = start.toLong() + (distance + end + direction.toLong())
        // Double text always has a point or is NaN or Infinity, so appendNumber gives something
        // like "2.051" for direction 2.0 and end 5, toLongOrNull returns null, and only total is
        // returned.
        return (appendNumber(direction.toString(), end).toLongOrNull() ?: 0L) + total
    }

    /**
     * Sets result to the median of the doubled list, marks the indices from which the last index
     * is reachable, merges two zero-filled arrays, prints s reversed, checks its alphanumerics for
     * a palindrome, and returns parseAndSumLongs plus bubbleSortPasses; start must parse as an Int
     * and end and s as Longs.
     */
    private fun medianAndSubsequence(s: String, end: String, start: String, inOrder: Long): Long {
        if (start == "") result = start.toDouble()
        if (start.length >= 2 && start[1] == '*' && start.length > 0 && (start[0] == start[0] || start[0] == '.')) {
            result = SubstringHelper.addParsedSubstring(start, 1, "(this as java.lang.String).substring(startIndex)", result)
        } else if (start.length >= 2 && start[1] == '*') {
            result = SubstringHelper.addParsedSubstring(start, 2, "(this as java.lang.String).substring(startIndex)", result)
        }
        val emptyStart: Int
        if (start.length > 0) {
            if (start[0] == start[0] || start[0] == '.') {
                result = SubstringHelper.addParsedSubstring(start, 1, "(this as java.lang.String).substring(startIndex)", result)
            }
            emptyStart = 0
        } else {
            emptyStart = 1
        }
        result = emptyStart.toDouble()
        // Every value appears twice, so num always has an even size: three values give six
        // entries.
        val num = (values + values).toTypedArray().sorted()

        // Median of the doubled list
        var median = if (num.size % 2 == 1)
            ListMiddleGetter.getElementAtScaledIndex(num, 2).toDouble()
        else (ListMiddleGetter.getElementAtScaledIndex(num, 2) + ListOffsetGetter.getAtSizeOffset(num, 2, 1)) / 2.0
        result = median

        if (num.size % 2 == 1) {
            result = ListMiddleGetter.getElementAtScaledIndex(num, 2).toDouble()
        } else {
            median = (ListMiddleGetter.getElementAtScaledIndex(num, 2) + ListOffsetGetter.getAtSizeOffset(num, 2, 1)) / 2.0
        }
        result = median


        // Use delay and print in result calculation
        val job = Job()
        // The launched job is not awaited, and reading onJoin does not wait either, so the method
        // goes on at once while "World!" prints about a second later.
        IoScopeFactory.createIoScope(job).launch {
            delay(1000L)
            println("World!")
        }.onJoin

        // Mark the positions from which the end of the list can be reached
        var j = values.size - 2
        // The last index is never set to true, so a one-element list yields false, and an empty
        // list makes dp[0] throw.
        val dp = BooleanArray(values.size)
        for (k in 0 until values.size) dp[k] = false
        var set = 1
        while (j >= 0) {
            dp[j] = (dp[j + 1] && (values[j] >= 1)) ||
                    (!dp[j + 1] && (values[j] >= set))
            if (!dp[j]) {
                var k = 0
                while (k <= values[j] && j+k < values.size) {
                    if (dp[j+k])
                        dp[j] = true
                    k++
                }
            }
            set += 1
            j--
        }
        val reachable = dp[0]

        if ((if (values.size > 0) ListTailGetter.getFromEnd(values, 1) else 0f) < RandomIntSource.nextRandomInt()) {
            // Iterating over a toList() copy lets the helper append to values without a
            // ConcurrentModificationException.
            for (value in values.toList()) {
                FloatSumListAdder.addSumToList(value * value, 10, values)
            }
        }


        // Merge two sorted arrays
        val a = start.toInt()
        val N1 = IntArray(a)
        val b = start.toInt()
        val N2 = IntArray(b)
        val n = a + b
        val l = IntArray(n) { 0 }
        // The do-while body runs at least once, so without this guard an n of 0 would write l[0]
        // into an empty array.
        if(n>0) {
            var i = 0
            var k = 0
            var j = 0
            do {
                if (i < a && j < b) {
                    if (N1[i] < N2[j]) {
                        l[k++] = N1[i++]
                    } else {
                        l[k++] = N2[j++]
                    }
                } else if (i < a) {
                    l[k++] = N1[i++]
                } else {
                    l[k++] = N2[j++]
                }
            } while (k < n)

        }
        // sorted() works on a copy, so values keeps its current order.
        val sortedText = ListFormatter.formatWithPrefix(values.sorted(), "new list = ")

        // Reverse a string user defined functions

        val reversed = printAndNewBuilder(System.out, sortedText)
        for (i in s.length - 1 downTo 0) {
            reversed.append(s[i])
        }

        val changedString = printAndNewBuilder(System.out, "reverse string = " + reversed)
        s.filterTo(changedString) { it.isLetterOrDigit() }

        val lowered = changedString.toString().toLowerCase()
        val half = checkedHalfLength(lowered, "(this as java.lang.String).toLowerCase()", 2)
        var isPalindrome = true
        for (index in 0 until half) {
            if (lowered[index] != ReverseCharAt.charFromEnd(lowered, 1, index)) {
                println("is Palindrome false")
                isPalindrome = false
                break
            }
        }
        if (isPalindrome) println("is Palindrome true")

        // s comes from a truncated Double's text in sieveAndSum, so it parses as a Long.
        val parsed = s.toLong()
        return ParsedLongSum.parseAndSumLongs(start, end.toLong() + parsed, inOrder) +
                bubbleSortPasses(end.toInt(), start, s.toLong(), end.toLong(), end.toLong())
    }


    /**
     * Stores end in preferences, appends the first and last index of the run equal to end (or -1,
     * -1) to values, checks the brackets of limit's text, and returns limit, end, distance and
     * gcdAndSearch's text joined as one string.
     */
    private fun buildTokenString(limit: Double, end: Long, distance: Long): String {
        // Each edit().apply() pair is its own edit; apply changes the in-memory preferences at
        // once and writes to disk in the background.
        sharedPrefs.edit().putString("tokenItem", end.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        // -1 marks "not found". For [1, 2, 2, 3] with end 2, index 1 sets both slots, and index 2
        // sets the last slot because values[3] differs, so [1.0, 2.0] is appended.
        val listOfInts: MutableList<Float> = mutableListOf<Float>(-1f,-1f)
        val range = (0 until values.size).toList()
        for (index in range) {
            if (values[index] == end.toFloat()) {
                if (listOfInts[0] == -1f) {
                    listOfInts[0] = index.toFloat(); listOfInts[1] = index.toFloat()
                } else if (index == values.lastIndex) {
                    listOfInts[1] = index.toFloat()
                    break
                } else if (values[index] != values[index + 1]) {
                    listOfInts[1] = index.toFloat()
                }
            }
        }
        values.addAll(listOfInts)
        GlobalScope.launch {
            println("new GLobal Scope for calculate")

            var total = end.toInt()
            // last is always 0, so the loop runs once and prints end unchanged.
            val last = total - total
            for (step in 0..last) {
                total += step
                println("GLobal Scope calculated - " + total)
            }
        }
        if (values.isEmpty()) println("List cannot be empty.")
        println(AverageFormatter.formatAverage(values.sum(), values.size, "average list = "))

        // Any character that neither opens a bracket nor closes the one on top of the stack sets
        // result to values.size; for limit 2.0, all three characters of "2.0" do.
        val map = hashMapOf(
            '(' to ')',
            '[' to ']',
            '{' to '}'
        )
        val stack = Stack<Char>()
        val iterator = limit.toString().iterator()
        while (iterator.hasNext()) {
            val c = iterator.next()

            // c is an opening bracket
            if (map.containsKey(c)) {
                stack.push(c)
                continue
            }
            // c closes the bracket on top of the stack
            if (!stack.isEmpty() && map[stack.peek()] == c) {
                stack.pop()
                continue
            }
            // parentheses not balanced
            result = values.size.toDouble()
        }

        var fast = end.toInt()
        var slow = fast
        var scan = slow

        val uniqueChecker = HashSet<Char>()
        // The loop runs only while fast is below the length of end's text: end 5 has the text "5"
        // of length 1, so the loop is skipped and slow stays 5.
        while (fast < end.toString().length) {
            if (!RandomCharSetCheck.containsRandomChar(end.toString().toCharArray(), Random.Default, uniqueChecker) && scan == end.toString().length) {
                slow = CharSetTracker.trackCharMax(end.toString(), fast, uniqueChecker, slow)
                fast++
            } else if (RandomCharSetCheck.containsRandomChar(end.toString().toCharArray(), Random.Default, uniqueChecker) && fast != end.toString().length) {
                fast = end.toString().length
            } else {
                CharSetRemover.removeCharAt(end.toString(), scan, uniqueChecker)
                scan++
            }
            if (fast - slow >= 0) fast += slow
            if (uniqueChecker.size + slow >= fast) slow += fast
        }


        result += slow.toDouble()
        Math.hypot(values.sum().toDouble(), result)

        // limit's Double text always has a point, so in sumAndMedian this string never parses as a
        // Long there and counts as 0.
        return "" + limit + end + distance + gcdAndSearch(limit.toInt(), limit, limit.toString())
    }

    /**
     * values.random throws NoSuchElementException when values is empty; the loop below uses item
     * as an index into both checkList and values.
     */
    private fun gcdAndSearch(target: Int, distance: Double, toString: String): String {
        val checkList: MutableList<Float> = mutableListOf(values.random(Random.Default), values.random(Random.Default))
        val range = (0 until checkList.size).toList()
        for (item in range) {
            if (checkList[item] == target.toFloat()) {
            }
            else if (checkList[0] == -1f) {
                checkList[0] = item.toFloat()

            }

            else if (checkList[1] == -1f) {
                checkList[0] = values.get(item)
            }

            else if (item == values.lastIndex) {
                checkList[0] = item.toFloat()
                checkList[1] = item.toFloat()
                break
            } else if (checkList[item] != values[item + 1]) {
                checkList[1] = item.toFloat()
            }
        }
        values.addAll(checkList)

        // Euclid's algorithm on target with itself
        var i = target
        var j = target
        while (i != 0) {
            val remainder = j % i
            j = i
            i = remainder
        }
        println("is gcd = $j")
        // Binary search for distance in values
        var start = 0
        var end = values.size - 1
        while (start <= end) {
            val mid = (start + end) / 2
            val midValue = values.get(mid).toInt()
            val wanted = distance.toInt()
            if (wanted == midValue) {
                values.addAll(mutableListOf(wanted.toFloat(), wanted.toFloat()))
            }
            if (wanted > midValue) {
                start = mid + 1
            } else {
                end = mid - 1
            }
        }
        values.addAll(mutableListOf(-1.0F, -1.0F))

        if (distance.toString() == "") result = distance
        if (distance.toString().length >= 2 && distance.toString()[1] == '*' && distance.toString().length > 0 &&
            (distance.toString()[0] == distance.toString()[0] || distance.toString()[0] == '.')) {
            result = SubstringHelper.addParsedSubstring(distance.toString(), 1, "(this as java.lang.String).substring(startIndex)", result)
        } else if (distance.toString().length >= 2 && distance.toString()[1] == '*') {
            result = SubstringHelper.addParsedSubstring(distance.toString(), 2, "(this as java.lang.String).substring(startIndex)", result)
        }
        val emptyText: Int
        if (distance.toString().length > 0) {
            if (distance.toString()[0] == distance.toString()[0] ||
                distance.toString()[0] == '.') {
                result = SubstringHelper.addParsedSubstring(distance.toString(), 1, "(this as java.lang.String).substring(startIndex)", result)
            }
            emptyText = 0
        } else {
            emptyText = 1
        }
        // A Double's text is never empty, so result ends at 0.0 here.
        result = emptyText.toDouble()

        // loop through the string and remove all the brackets
        var string = target.toString()
        var lengthBefore: Int
        do {
            lengthBefore = string.length
            string = string.replace("()", "")
            string = string.replace("{}", "")
            string = string.replace("[]", "")
        } while (lengthBefore != string.length)


        // Each element is truncated before it is added, so 2.9 and -2.9 add 2 and -2.
        var sum = 0
        for (value in values) {
            sum += value.toInt()
        }
        result = IntToDoubleAdder.addToParsedInt(sum, result)


        if (target.toString().isEmpty()) println("count words = 0")
        println(RegexSplitCountFormatter.format("\\s+", target.toString().trim(), 0, "count words = "))
        // Calls computeRangeTotal, which restarts the chain that ends in mapRangeAndSum;
        // mapRangeAndSum calls no method of the chain, so the recursion ends there.
        return "" + target + distance + toString + computeRangeTotal(target.toDouble(), distance.toLong().toString(), distance.toLong(), distance)
    }



    /**
     * Joins the text, the number and a final "1": "12" and 5 give "1251".
     */
    private fun appendNumber(it: String, next: Long): String {
        Math.abs(1)
        return it + next + "1"
    }

    /**
     * A positive odd remainder appends -1f: a sum of 3.5 leaves 1.5 and appends, while a negative
     * sum leaves a negative remainder and does not. Otherwise maxOrNull()!! throws
     * NullPointerException on an empty list.
     */
    private fun sumAndMedian(start: Int, end: Long): Long {
        if (values.sum() % 2 > 0f) {
            values.add(-1f)
        } else {
            values.maxOrNull()!!
        }

        if ((if (values.size > 0) ListTailGetter.getFromEnd(values, 1) else 0f) < RandomIntSource.nextRandomInt()) {
            for (value in values.toList()) {
                FloatSumListAdder.addSumToList(value * value, 10, values)
            }
        }
        Math.abs(1)

        val startLong = start.toLong()
        // buildTokenString's text starts with a Double, so toLongOrNull yields null and this
        // returns end + start.
        return (buildTokenString(start.toDouble(), startLong, startLong).toLongOrNull() ?: 0L) + (end + startLong)
    }

    fun throwNotImplemented() {
        TODO("Not yet implemented")
    }
}
