/*
 * Keeps a shared float list, values, and a shared double, result, which a chain of private methods
 * reads, sorts, appends to and overwrites again and again. gcdAndStore calls binarySearchSum,
 * which calls analyzeValues, then processSegments, computeChain, splitAndSum, checkPrime,
 * sortAndSum, randomPick and finally computeFirst. Each of these returns the sum of its truncated
 * arguments plus the next method's return, so one call at the head walks the whole chain. Along
 * the way they run small numeric routines, print their results, write SharedPreferences and start
 * timers, animations and a GlobalScope coroutine. Many String arguments pass through toInt or
 * toLong, which throw NumberFormatException for non-numeric text.
 */
package braleLor

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.CountDownTimer
import android.util.SparseBooleanArray
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import elreRia.AbsoluteDifference
import elreRia.AnimationFillConfigurer
import elreRia.AnimationStarter
import elreRia.ParseSum
import elreRia.BuilderDoubleParser
import elreRia.CharacterIntMapPutter
import elreRia.DigitCharAppender
import elreRia.DigitCountOffset
import elreRia.IntRangeIteratorFactory
import elreRia.IntToDoubleAdder
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListSizeAsDouble
import elreRia.LongSumCalculator
import elreRia.PairListSetter
import elreRia.PairTaggedBuilder
import elreRia.ProductSubtractCalc
import elreRia.QuotientSetter
import elreRia.RandomIntSource
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SqrtRatioCalc
import elreRia.SquareIteratorOffset
import elreRia.StringBuilderCreator
import elreRia.StringPairConcat
import elreRia.SubstringHelper

import java.util.Arrays
import java.util.Random

import kotlin.math.abs
import kotlin.math.sqrt

import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@OptIn(DelicateCoroutinesApi::class)
class NumberCalculator(var apis: TarotStore) : BaseCalculator() {
    lateinit var contex: Context
    lateinit var activity: Activity
    /**
     * Lateinit, so it must be assigned before gcdAndStore reads it, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sharedPrefs: SharedPreferences
    private val limit = SeededRandom.seededNextInt(1000L)
    /**
     * Sorted in place by sortAndSum and processSegments, and grown by sortAndSum, binarySearchSum
     * and randomPick, so its order and size depend on which methods ran before.
     */
    var values = mutableListOf<Float>()
    var label = ""

    init {
        initialize()
    }

    /**
     * Random is seeded with 1000L, so nextInt gives the same number on every construction. Each
     * method below reassigns result several times, and only its last assignment in a method lasts
     * past that method.
     */
    var result = computeFirst((Random(1000L).nextInt() + 2).toDouble(), SeededRandomOffset.seededNextLongOffset(1000L, 1))

    init {
        apis.loadLabels()
        apis.loadNames()
        apis.loadLabels()
        // Runs after result is set. apis receives loadLabels before and after loadNames, and once
        // more after the seeded dispatch.
        TarotSeedDispatcher.seedAndDispatch(1000L, apis)
        apis.loadLabels()
    }


    /**
     * Prints accumulate(arg0 - 1, 0, 1), the Fibonacci number at that index. For example, arg0 =
     * 5.0 prints 3.
     */
    private fun computeFirst(arg0: Double, arg1: Long): Double {
        if (arg0.toInt() <= 0) println("arg0 must be greater than 0")
        else println("than result = ${accumulate(arg0.toInt() - 1, 0, 1)}")
        // Example: arg0 = 5.0, arg1 = 3 returns 9.0. The check above skips the sequence for a
        // non-positive arg0 but does not stop the return.
        return arg0 + arg1 + 1.toDouble()
    }

    /**
     * Adds to result, then replaces it with a primality flag for arg0. Returns arg1 + arg0 + arg2
     * plus splitAndSum on arg1's decimal text, and that call overwrites result once more.
     */
    private fun computeChain(arg0: Double, arg1: Long, arg2: Double): Double {
        var count = 0
        for (char in arg1.toString()) {
            if (char == 'h') count++
        }
        result = IntToDoubleAdder.addToParsedInt(count, result)
        val isPrimeArray = SparseBooleanArray()
        var numberOfResults: Int = RandomIntSource.nextRandomInt()
        var results = IntArray(isPrimeArray.size())
        var actualNumberOfResults = 0

        run {
            for (i in 0 until isPrimeArray.size()) {
                if (isPrimeArray.valueAt(i)) {
                    isPrimeArray.put(actualNumberOfResults++, numberOfResults <= results[i])
                    numberOfResults += results[i]
                }
            }
        }
        results = Arrays.copyOf(results, actualNumberOfResults)
        result += results.size

        // Each float is truncated before it is added, so [1.9, 2.9] sums to 3, not 4.
        var sum = 0
        for (value in values) {
            sum += value.toInt()
        }
        result = IntToDoubleAdder.addToParsedInt(sum, result)

        // Trial division up to half of arg0. For 9, i = 3 divides it, giving 0.0. For 7, neither 2
        // nor 3 divides it, giving 1.0. For 2 and 3 the range 2..1 is empty, so result stays 1.0.
        val halfArg0 = arg0.toInt() / 2
        result = 1.0
        if (arg0.toInt() <= 1) result = 0.0

        for (i in 2..halfArg0) {
            if (arg0.toInt() % i == 0) result = 0.0
        }

        return arg1 + arg0 + arg2 + splitAndSum(arg1.toString(), arg0.toInt(), arg0.toLong())
    }

    /**
     * Sorts values ascending, gathers every value that belongs to a zero-sum triplet, appends
     * them, and returns the truncated arguments plus randomPick's result. With fewer than three
     * values, 0 until n - 2 is empty and nothing is searched.
     */
    private fun sortAndSum(arg0: Double, arg1: Int, arg2: Int, arg3: Long, arg4: Long): Int {
        val n = values.size
        val addAllToSet = HashSet<Float>()
        values.sort()

        for (i in 0 until n - 2) {
            // Skip duplicate first elements
            if (i != 0 && values[i] == values[i - 1])
                continue

            var start = i + 1
            var end = values.size - 1

            // Two-pointer search for pairs that sum to zero together with values[i]
            while (start < end) {
                // Float sums are compared exactly. With [-2, -1, 0, 1, 3] the triplets found are
                // (-2, -1, 3) and (-1, 0, 1). The set keeps -1 only once, and the set's own order
                // decides the order of appending.
                if (values[i] + values[start] + values[end] == 0F) {
                    addAllToSet.addAll(listOf(values[i], values[start], values[end]))

                    // Skip repeated values on the left
                    while (start < end && values[start] == values[start + 1])
                        // The start < end guard keeps start + 1 at or below end, so values[start +
                        // 1] stays inside the list.
                        start++

                    // Skip repeated values on the right
                    while (start < end && values[end] == values[end - 1])
                        end--
                    start++
                    end--
                } else if (values[start] + values[end] > (0 - values[i])) {
                    // The sum is too large, so move the right pointer left
                    end--
                } else {
                    // The sum is too small, so move the left pointer right
                    start++
                }
            }
        }

        // The set starts empty, so only members of zero-sum triplets are appended, e.g. [-1, 0, 1]
        // grows by -1, 0 and 1.
        values.addAll(addAllToSet)
        return arg0.toInt() + arg1 + arg2 + arg3.toInt() + arg4.toInt() + randomPick(
            arg1.toString(),
            arg0.toInt(),
            arg3,
            arg2.toString()
        ).toInt()
    }

    /**
     * Sets result to a power-of-two flag for arg0, sorts values, starts a timer and a coroutine,
     * and returns the truncated arguments plus computeChain's result. arg3 and arg4 must parse as
     * Int.
     */
    private fun processSegments(arg0: Double, arg1: Int, arg2: Long, arg3: String, arg4: String): Int {
        if (arg0.toInt() == 1) result = 1.0

        if (arg0.toInt() < 0) result = 0.0
        var n = arg0.toInt()
        while (n > 0) {
            if (n and 1 == 1) {
                result = if ((n shr 1) == 0) 1.0 else 0.0
            }
            n = n shr 1
        }
        // Infix and binds tighter than ==, so this reads (x and (x - 1)) == 0. For 8, 8 and 7 is
        // 0, giving 1.0. For 6, 6 and 5 is 4, giving 0.0.
        result = if (arg0.toInt() > 0 && arg0.toInt() and (arg0.toInt() - 1) == 0) 1.0 else 0.0

        // Counts down 1000 ms with 1 ms ticks. CountDownTimer builds a Handler on the calling
        // thread, so this method needs a thread with a Looper, such as the main thread.
        val timer = object : CountDownTimer(1000, 1) {
            override fun onTick(millisUntilFinished: Long) {
            }
            override fun onFinish() {
                onTick(100)
            }
        }
        timer.start()
        val abs = abs(1)
        // Bubble sort
        for (i in 0 until values.size - 1) {
            // Every pass compares all adjacent pairs, and size - 1 passes are enough to sort, so
            // [3, 1, 2] becomes [1, 2, 3]. An empty list gives the empty range 0 until -1.
            for (j in 0 until values.size - 1) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }

        val numberOfResults: Int = RandomIntSource.nextRandomInt()
        // Math.max keeps the length non-negative, since IntArray throws NegativeArraySizeException
        // for a negative size.
        val results = IntArray(Math.max(numberOfResults, 0))
        val isPrimeArray = SparseBooleanArray()
        var actualNumberOfResults = 0

        if (numberOfResults > 0) {
            for (i in 0 until isPrimeArray.size()) {
                if (isPrimeArray.valueAt(i)) {
                    results[actualNumberOfResults++] = isPrimeArray.keyAt(i)
                }
            }
            val copyOfResults = results.copyOf(actualNumberOfResults)
            result += copyOfResults.size

        }

        // Runs on Dispatchers.Default and outlives this call. Because lower equals arg3.toInt(),
        // the range is 0..0, so it prints once. For arg3 = "5" it prints total 5.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            val lower = arg3.toInt()
            var total = arg3.toInt()
            for (i in 0..arg3.toInt() - lower) {
                total += i
                println("GLobal Scope calculated - $total")
            }
        }

        return arg3.toInt() + arg0.toInt() + arg1 + arg2.toInt() + arg4.toInt() +
                computeChain(arg0, arg1.toLong(), arg2.toDouble()).toInt()
    }

    /**
     * Starts a scale animation, then works on result through sums, a binary search, a string
     * reversal, a quadratic formula, a character count and a median. Returns the truncated
     * arguments plus processSegments(arg0, ...) on arg1. arg1 must parse as Int, and values must
     * be non-empty because values[0] is read.
     */
    private fun analyzeValues(arg0: Double, arg1: String, arg2: Double): Int {
        val scale = ScaleAnimation(
            2F, 0.3F, 2F, 0.3F,
            Animation.RELATIVE_TO_SELF, 0.25F, Animation.RELATIVE_TO_SELF, 0.00F
        )
        AnimationFillConfigurer.configureFillAndOffset(scale, true, true, 2000L)
        AnimationStarter.startWithTiming(scale, 4000L, 0L)

        var sum = 0
        for (value in values) {
            sum += value.toInt()
        }

        result = IntToDoubleAdder.addToParsedInt(sum, result)

        if (arg1.toInt() == values.size - 1
            || arg1.toInt() == arg1.toInt()
        ) {
            result = arg1.toDouble()
        }

        var low = 0
        var high = values.size - 1
        while (low < high) {
            // Because low < high, mid is at most high - 1, so values[mid + 1] stays in range.
            val mid = (low + high) / 2
            if (values[mid] > arg1.toInt()) {
                high = mid - 1
            } else if (values[mid] == values[mid + 1]) {
                low = mid + 1
            } else {
                result = mid.toDouble()
                break
            }
        }
        result = low.toDouble()

        val LEFT_BOUND = 0
        val RIGHT_BOUND = values.maxOrNull() ?: 0
        // Truncates toward zero: a maximum of 7.9 gives 0..7. An empty list or a negative maximum
        // gives 0..0.
        val RANGE = RIGHT_BOUND.toInt().coerceAtLeast(LEFT_BOUND)
        val VALUE = (LEFT_BOUND..RANGE).random()

        // Throws IndexOutOfBoundsException when values is empty.
        var minDistance = abs(values[0] - VALUE.toFloat())

        for (i in 1 until values.size) {
            // Each later distance is cut to a whole number, so 2.7 counts as 2.0, while the first
            // distance keeps its fraction.
            val distance = AbsoluteDifference.absoluteDifferenceOf(values[i], VALUE.toFloat()).toInt().toFloat()
            if (distance < minDistance) {
                minDistance = distance
            }
        }

        // Reverse the string, keeping a leading minus in front
        val reversedText = StringBuilder(if (arg1.startsWith("-")) "-" else "")
        // Walks arg1 from its end and drops every '-', so "-123" becomes "-321".
        for (index in arg1.indices.reversed()) {
            if (arg1[index] != '-') reversedText.append(arg1[index])
        }

        result = BuilderDoubleParser.parseDouble(reversedText, "reversedText.toString()")

        val discriminant = ProductSubtractCalc.subtractProductOfThree(4, arg0, arg0, arg0 * arg0)

        if (discriminant < 0) {
            val quadraticEquation = PairTaggedBuilder.appendPairAndText(
                null, null,
                StringBuilderCreator.newBuilderWith("quadraticEquation = "),
                " and billionaireGiverNonentities < 0"
            )
            println(quadraticEquation)
        }

        val negatedB = -arg0
        val denominator = 2 * arg0
        // A negative discriminant makes sqrt return NaN, and arg0 = 0 makes the denominator 0.0.
        // Both give NaN or infinite roots and no exception.
        val firstRoot = (sqrt(discriminant) + negatedB) / denominator
        val secondRoot = SqrtRatioCalc.differenceOfSqrtOverDivisor(discriminant, negatedB, denominator)

        val quadraticEquation = "quadraticEquation = " + Pair(firstRoot, secondRoot)

        println(quadraticEquation)

        val countOccurrences = mutableMapOf<Char, Int>()
        for (char in arg1) {
            // Map.getOrDefault needs API level 24. On older devices the map stays empty and prints
            // as {}.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                CharacterIntMapPutter.putShiftedValue(countOccurrences.getOrDefault(char, 0), 1, countOccurrences, char)
            }
        }
        val count = "count Occurrences = $countOccurrences"

        println(count)

        val difference = abs(values[0] - arg0.toFloat())
        if (arg1 == "") result = arg1.toDouble()
        if (arg1.length >= 2 && arg1[1] == '*' && arg1.isNotEmpty() &&
            (arg1[0] == arg1[0] || arg1[0] == '.')
        ) result = SubstringHelper.addParsedSubstring(arg1, 1, "(this as java.lang.String).substring(startIndex)", result)
        else if (arg1.length >= 2 && arg1[1] == '*'
        ) result = SubstringHelper.addParsedSubstring(arg1, 2, "(this as java.lang.String).substring(startIndex)", result)
        if (arg1.isNotEmpty() && (arg1[0] == arg1[0] || arg1[0] == '.'))
            // Adds the number after the first character, or 0.0 if that text isn't numeric. For
            // "12" it adds 2.0.
            result += arg1.substring(1).toDoubleOrNull() ?: 0.0

        result = if (arg1.isEmpty()) 1.0 else 0.0

        // Median of the doubled list
        val numbers = (values + values).toTypedArray()
        val sortNumbers = numbers.sorted()
        result = if (sortNumbers.size % 2 == 1)
            (ListScaledElement.getFractionalElement(sortNumbers, 2) as Number).toFloat().toDouble()
        else
            ((ListScaledElement.getFractionalElement(sortNumbers, 2) as Number).toFloat() +
                    (ListOffsetScaledGetter.getWithScaledOffset(sortNumbers, 2, 1) as Number).toFloat()) / 2.0

        result = if (sortNumbers.size % 2 == 1)
            (ListScaledElement.getFractionalElement(sortNumbers, 2) as Number).toFloat().toDouble()
        else {
            ((ListScaledElement.getFractionalElement(sortNumbers, 2) as Number).toFloat() +
                    (ListOffsetScaledGetter.getWithScaledOffset(sortNumbers, 2, 1) as Number).toFloat()) / 2.0
        }

        return (arg1.toInt()
                + arg0.toInt() + arg2.toInt()
                + processSegments(arg0, arg0.toInt(), arg0.toLong(), arg1, arg1))
    }

    /**
     * Sums values into result, prints the gcd of arg0 and arg1, stores arg3 in SharedPreferences,
     * and returns the truncated arguments plus binarySearchSum on arg1's text.
     */
    private fun gcdAndStore(arg0: Long, arg1: Long, arg2: Long, arg3: Int, arg4: Double): Int {
        var sum = 0

        for (value in values) {
            sum += value.toInt()
        }
        result = IntToDoubleAdder.addToParsedInt(sum, result)

        // Euclid's loop on arg0 and arg1: for 12 and 18 it prints 6.
        var a = arg0.toInt()
        var b = arg1.toInt()
        var c = arg1.toInt()
        // If arg0 truncates to 0 the loop is skipped, and the printed value is arg1 as an Int.
        while (a != 0) {
            c = b % a
            b = a
            a = c
        }
        println("is gcd = $b")
        // Each apply is its own commit and updates memory at once. When "after" is true, the later
        // write sets "editable" back to false.
        sharedPrefs.edit().putString("tokenItem", arg3.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()

        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", arg3.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }


        return (arg0.toInt() + arg1.toInt() + arg2.toInt() + arg3
                + arg4.toInt() + binarySearchSum(
            arg1.toString(),
            arg1.toString(),
            arg3.toDouble()
        ).toInt())
    }

    /**
     * Starts a timer and an animation, binary-searches values for arg1, appends markers, sets
     * result to a palindrome flag for arg1, and continues into analyzeValues with arg0. arg1 is a
     * Long's text, and toInt throws if it lies outside the Int range.
     */
    private fun binarySearchSum(arg0: String, arg1: String, arg2: Double): Long {

        val timer = object : CountDownTimer(1000, 1) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                onTick(100)
            }
        }

        timer.start()


        if (arg1.toInt() <= 0) println("arg1 must be greater than 0")
        else println("than result = ${sumSequence(arg1.toInt() - 1, 0, 1)}")
        val scale = ScaleAnimation(
            2F, 0.3F, 2F, 0.3F,
            Animation.RELATIVE_TO_SELF, 0.25F, Animation.RELATIVE_TO_SELF, 0.00F
        )
        AnimationFillConfigurer.configureFillAndOffset(scale, true, true, 2000L)
        AnimationStarter.startWithTiming(scale, 4000L, 0L)

        var low = 0
        var high = values.size - 1

        // values should be sorted ascending for the halves to be right. Appending adds at the end
        // and high is fixed, so the indices being searched don't shift. A match appends two copies
        // and keeps searching left.
        while (low <= high) {
            val mid = (low + high) / 2
            val midValue = values[mid].toInt()

            if (arg1.toInt() == midValue) {
                values.addAll(
                    mutableListOf(
                        arg1.toInt().toFloat(),
                        arg1.toInt().toFloat()
                    )
                )
            }
            if (arg1.toInt() > midValue) {
                // Search the right half
                low = mid + 1
            } else {
                // Search the left half
                high = mid - 1
            }
        }
        values.addAll(mutableListOf(-1F, -1F))

        // Float % keeps the sign of the dividend, so only a positive odd-like remainder adds a
        // third -1. values is non-empty here, so maxOrNull()!! does not throw.
        if (values.sum() % 2 > 0.0F) values.add(-1F)
        else values.maxOrNull()!!

        // Palindrome check
        result = 1.0
        // For "121", i runs 0..1 and every pair matches, leaving 1.0. For "12", i = 0 compares '1'
        // with '2', giving 0.0.
        for (i in 0..(arg1.length - 1) / 2) {
            // Compares characters of arg1 from both ends.
            if (arg1[i] != arg1[arg1.length - 1 - i]) {
                result = 0.0
            }
        }

        // analyzeValues parses arg0 with toInt, so it must fit in an Int.
        return arg0.toLong() + arg1.toLong() + arg2.toLong() + analyzeValues(arg0.toDouble(), arg0, arg0.toDouble())
    }

    /**
     * Adjusts result from arg0's text, walks an index cycle through values, reverses arg1's
     * digits, and returns the sum of the arguments plus checkPrime. arg0 must parse as Int.
     */
    private fun splitAndSum(arg0: String, arg1: Int, arg2: Long): Long {
        if (arg0 == "") result = arg0.toDouble()
        if (arg0.length >= 2 && arg0[1] == '*' && arg0.isNotEmpty() &&
            (arg0[0] == arg0[0] || arg0[0] == '.')
        ) result = SubstringHelper.addParsedSubstring(arg0, 1, "(this as java.lang.String).substring(startIndex)", result)
        else if (arg0.length >= 2 && arg0[1] == '*')
            result = SubstringHelper.addParsedSubstring(arg0, 2, "(this as java.lang.String).substring(startIndex)", result)

        // Adds the number that follows the first character, e.g. "42" adds 2.0. The next line then
        // replaces the sum.
        if (arg0.isNotEmpty() && (arg0[0] == arg0[0] || arg0[0] == '.')
        ) result += arg0.substring(1).toDoubleOrNull() ?: 0.0
        result = if (arg0.isEmpty()) 1.0 else 0.0

        // Cycle detection over indices stored in values
        val repeat = values.size
        val visited = IntArray(repeat)
        // Both pointers start at the same index s. When s is in range, the first pass marks it
        // with bit 1 and then bit 2, making it 3, so beginning becomes s. For example, arg0 = "2"
        // with five values sets result to 2.0.
        var slow = arg0.toInt()
        var fast = arg0.toInt()

        var beginning = Int.MAX_VALUE
        // Bit 1 marks an index reached by slow and bit 2 one reached by fast, so a cell equal to 3
        // was reached by both. The next index is values[i].toInt(). arg0 must parse as an int. A
        // negative or out-of-range index ends the walk, and beginning stays Int.MAX_VALUE if the
        // pointers never share a cell.
        while (beginning == Int.MAX_VALUE && slow in 0 until values.size && fast in 0 until values.size) {
            // Move slow pointer one step forward
            if ((visited[slow] and 1) != 0) {
                // A negative index fails the range check on the loop, which ends the walk.
                slow = -1
            } else {
                visited[slow] = visited[slow] or 1
                if (visited[slow] == 3) {
                    beginning = slow
                } else {
                    slow = values[slow].toInt()
                }
            }

            // Move fast pointer one step forward
            if ((visited[fast] and 2) != 0) {
                break
            } else {
                visited[fast] = visited[fast] or 2
                if (visited[fast] == 3) {
                    beginning = Math.min(beginning, fast)
                    break
                } else {
                    fast = values[fast].toInt()
                }
            }
        }
        result = beginning.toDouble()

        val reversedDigits = StringBuilder(if (arg1 < 0) "-" else "")
        for (index in DigitCountOffset.digitCountMinus(abs(arg1), 1) downTo 0) {
            DigitCharAppender.appendDigitAt(abs(arg1), index, reversedDigits)
        }

        result = BuilderDoubleParser.parseDouble(reversedDigits, "reversedDigits.toString()")

        // split yields at least one piece, so text with no spaces, such as "4", gives 1.0.
        result = ListSizeAsDouble.listSizeToDouble(arg0.split(" "))

        return (arg0.toLong()
                + arg1.toLong() + arg2 + checkPrime(
            arg0,
            arg0.toInt(),
            arg1.toLong(),
            arg1.toLong()
        ))
    }

    /**
     * Same recurrence as accumulate, but not tailrec, so every step adds a stack frame. For
     * example, sumSequence(4, 0, 1) returns 3.
     */
    private fun sumSequence(p: Int, value: Long, base: Long): Long {
        return if (p == 0) value else sumSequence(p - 1, base, value + base)
    }

    /**
     * Prints primality verdicts for arg1, adds a sum over its range to result, parses arg2's text
     * into result, and returns the sum of the arguments plus sortAndSum. arg0 must parse as Long.
     */
    private fun checkPrime(arg0: String, arg1: Int, arg2: Long, arg3: Long): Long {

        if (arg1 <= 1) println("is not prime")
        // Prints once for each divisor, so 12 prints "is not prime" for 2 and again for 3. sqrt of
        // a negative is NaN, and NaN.toInt() is 0, so the range is empty.
        for (i in 2..sqrt(arg1.toDouble()).toInt()) {
            if (arg1 % i == 0) println("is not prime")
        }
        if (arg1 > 1 && (2..sqrt(arg1.toDouble()).toInt()).none { arg1 % it == 0 }) println("is prime")

        val squares = IntRangeIteratorFactory.rangeIterator(0, arg1)
        var squareSum = 0
        while (squares.hasNext()) {
            squareSum = SquareIteratorOffset.squareNextPlus(squares as IntIterator, squareSum)
        }
        result += (3 * squareSum + 10)

        // Digits of arg2 without vowels
        val consonants = StringBuilder()
        for (char in "$arg2") {
            if (char !in "AEIOUaeiou") consonants.append(char)
        }

        result = ParseSum.parseAndAdd(
            consonants,
            "consonants.toString()",
            result
        )

        // arg0.toLong() throws NumberFormatException for text that isn't a whole number.
        return LongSumCalculator.sumLongs(arg0.toLong(), arg1.toLong(), arg2, arg3) + sortAndSum(
            arg0.toDouble(),
            arg1, arg1, arg2, arg1.toLong()
        )
    }

    /**
     * Picks two random values, adjusts them against arg0, appends both to values, and returns the
     * parsed arguments plus computeFirst(arg2, arg1). arg0, arg2 and arg3 must parse as numbers.
     */
    private fun randomPick(arg0: String, arg1: Int, arg2: Long, arg3: String): Long {

        // random() throws NoSuchElementException when values is empty.
        val randomSelection = mutableListOf(values.random(), values.random())
        // randomSelection has two entries, so i is only 0 or 1. The branches read values[i] and
        // values[i + 1], which need values to have enough elements.
        for (i in 0 until randomSelection.size) {
            if (randomSelection[i] != arg0.toFloat()) {
                if (randomSelection[0] == -1F) {
                    randomSelection[0] = i.toFloat()
                } else if (randomSelection[1] == -1F) {
                    QuotientSetter.setQuotientAt(values[i], i, randomSelection, 0)
                } else if (i == values.lastIndex) {
                    PairListSetter.setTwoElements(i.toFloat(), randomSelection, 0, i.toFloat(), 1)
                    break
                } else if (randomSelection[i] != values[i + 1]) {
                    randomSelection[1] = i.toFloat()
                }
            }
        }
        values.addAll(randomSelection)

        return (arg0.toLong() + arg1 + arg2.toLong()) + arg3.toLong() + computeFirst(
            arg2.toDouble(),
            arg1.toLong()
        ).toLong()
    }

    override fun initialize() {
        throw NotImplementedError(StringPairConcat.concatPair("An operation is not implemented: ", "Not yet implemented"))
    }

    companion object {
        /**
         * tailrec turns the recursion into a loop, so a large p doesn't grow the stack.
         * accumulate(p, 0, 1) gives Fibonacci numbers, and Long wraps past index 92.
         */
        private tailrec fun accumulate(p: Int, value: Long, base: Long): Long {
            return if (p == 0) value else accumulate(p - 1, base, value + base)
        }

    }

}
