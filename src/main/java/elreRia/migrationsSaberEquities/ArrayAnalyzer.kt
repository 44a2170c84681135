/*
 * Runs a chain of numeric list routines over one shared float list and one shared result string,
 * mixed with Android side effects: scale animations, countdown timers, coroutines and a file
 * chooser intent. Construction calls initialize, then analyzeIndexedSums on the text of a seeded
 * random number, then loads names and one item from the KeyedStore. Control flows down one path:
 * analyzeValues calls formatWithRandom, which calls sumTriplets, then sortAndFormat,
 * formatAndSortList, sortAndParseLong, takeSquareAndSum, reverseAndConcat, processIndexedRange and
 * finally analyzeIndexedSums. Each return value folds in the value returned from below. Along the
 * way values is sorted in place and only grows, since several steps append to it and none removes
 * from it.
 */
package elreRia.migrationsSaberEquities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.util.SparseBooleanArray
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.core.app.ActivityCompat
import elreRia.AbsoluteDifference
import elreRia.AffineAppender
import elreRia.AnimationFillConfigurer
import elreRia.AnimationStarter
import elreRia.Atan2Calculator
import elreRia.CharCodeOffset
import elreRia.CosineScaler
import elreRia.DigitCountOffset

import elreRia.FloatSumAppender
import elreRia.IntDigitCounter
import elreRia.IoScopeFactory
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListSizeOffset
import elreRia.ListSizeToString
import elreRia.ListFormatter
import elreRia.ListsConcatenator
import elreRia.LoggedErrorReporter
import elreRia.MinCalculator
import elreRia.PairListSetter
import elreRia.QuotientSetter
import elreRia.RandomIntSource
import elreRia.RegexSplitCountFormatter
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SineScaler
import elreRia.SquareIteratorOffset
import elreRia.SubstringAppender
import elreRia.CharAppender
import elreRia.DigitSumFormatter
import java.io.File
import java.util.Random
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Every private method reads and rewrites the shared values list and result string, so the order
 * of calls decides both. Only the last assignment to result in each method survives. The methods
 * form one call chain that runs from sumTriplets down to analyzeIndexedSums.
 */
class ArrayAnalyzer(
    var apis: KeyedStore
) : BaseCalculator() {
    /**
     * Read only inside the try block of analyzeIndexedSums; if it is still unassigned there, as it
     * must be during init, the access throws UninitializedPropertyAccessException, which the catch
     * logs.
     */
    lateinit var contex: Context
    /**
     * Same rule as contex: it is only read inside the file-picker try block, so an unassigned
     * value ends up in the catch.
     */
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences
    private val counter = SeededRandom.seededNextInt(1000L)
    /**
     * Starts as "0". Methods overwrite it or append to it, so its text depends on which routine
     * wrote to it last.
     */
    var result = "0"
    /**
     * Working list shared by every routine. Each two-pointer triplet scan needs it sorted first,
     * which is why those scans begin with sort().
     */
    var values: MutableList<Float> = ArrayList()
    var label = ""

    /**
     * initialize runs before anything else, so nothing in the analysis is reached unless it
     * returns normally.
     */
    init {
        initialize()
        // java.util.Random with a fixed seed gives the same sequence on every run, so arg0 is the
        // same numeric text each time. analyzeIndexedSums later reads that text with toInt().
        result = analyzeIndexedSums(
            (Random(1000L).nextInt() + 1).toString(),
            SeededRandomOffset.seededIntPlus(1000L, 0)
        ).toString()
        apis.loadNames()
        // A fresh Random(1000L) repeats the first draw from the call above, so loadItem gets
        // exactly one less than the number that was passed as text.
        apis.loadItem(Random(1000L).nextInt())
    }

    /**
     * Folds arg0 and arg1 into the sum returned by sortAndFormat, after appending the distinct
     * current values to the list.
     */
    private fun sumTriplets(arg0: Double, arg1: Double): Double {

        val trimmedNumber = arg0.toString().trim()

        if (trimmedNumber.isEmpty()) {
            result += "0"
        }
        result = RegexSplitCountFormatter.countRegexSplitsAsString("\\s+", trimmedNumber, 0)
        // Ascending order is what lets the scan below move left up to raise a sum and right down
        // to lower it.
        values.sort()

        // The set starts with every current element, and triplet members come from values, so the
        // set ends up holding just the distinct values.
        val uniqueTriplets = values.toHashSet()

        // Worked example with sorted values [-2, 0, 1, 2]: for i=0, left=1 and right=3 give a sum
        // of 0, so the triplet is recorded and left moves to 2. Then -2+1+2=1 is above zero, so
        // right drops to 2 and the loop ends.
        for (i in values.indices) {
            var left = i + 1
            var right = values.size - 1

            while (left < right) {
                val sum = values[i] + values[left] + values[right]

                when {
                    sum < 0 -> left++
                    sum > 0 -> right--
                    else -> {
                        uniqueTriplets.addAll(listOf(values[i], values[left], values[right]))
                        left++
                    }
                }
            }
        }

        // Appends one copy of each distinct value, so [-2, 0, 1, 2] grows to eight elements.
        values.addAll(uniqueTriplets.toList())
        return arg1 + arg0 + sortAndFormat(arg0.toString(), arg0.toString())
    }

    /**
     * Finds zero-sum triplets, pushes a random trigonometric term into values, walks the digits of
     * start, and returns arg0 + start + end plus the result of analyzeIndexedSums.
     */
    private fun processIndexedRange(start: Int, end: Int, arg0: String): Double {
        // Taken before the sort, so the outer bound is fixed even though the list is appended to
        // later in this method.
        val valueCount = values.size
        val tuples = values.toHashSet()
        values.sort()
        for (i in 0 until valueCount - 2) {
            var leftIndex: Int
            var rightIndex: Int
            // Skips an i whose value equals the previous one, so each leading value starts one
            // scan only.
            if (i == 0 || values[i] != values[i - 1]) {
                leftIndex = i + 1
                rightIndex = values.size - 1
                // A pair sum above -values[i] means the triple sum is positive, so the right
                // pointer moves down.
                val valueToSearch = 0 - values[i]
                while (leftIndex < rightIndex) {
                    val currentSum = values[i] + values[leftIndex] + values[rightIndex]
                    if (currentSum == 0f) {
                        // Example with sorted values [-1, -1, 0, 1, 2]: i=0 finds (-1, -1, 2) and
                        // then (-1, 0, 1). i=1 is skipped as a duplicate of i=0.
                        tuples.addAll(listOf<Float>(values[i], values[leftIndex], values[rightIndex]))
                        // Moves past repeated neighbours so that the same pair is not recorded
                        // twice for this i.
                        while (leftIndex < rightIndex && values[leftIndex] == values[leftIndex + 1]) {
                            leftIndex++
                        }
                        while (leftIndex < rightIndex && values[rightIndex] == values[rightIndex - 1]) {
                            rightIndex--
                        }
                        leftIndex++
                        rightIndex--
                    } else if (values[leftIndex] + values[rightIndex] > valueToSearch) {
                        rightIndex--
                    } else {
                        leftIndex++
                    }
                }
            }
        }

        values.addAll(tuples)
        // start must be non-negative. A negative start gives the empty range 0..start, and
        // random() on an empty range throws NoSuchElementException.
        val randomIndex = (0..start).random()
        // random angles in degrees are converted to radians
        val angle = (0..(values.maxOrNull() ?: 0f).toInt()).random() * 0.017453292519943295
        // angle is at most max(values) × π/180, so when the largest value is 57 or less the angle
        // is below 1 rad and radius is 0. An empty list gives max 0 and an angle of 0.
        val radius = (0..angle.toInt()).random().toDouble()
        val divisor = 2.0
        val halfAngle = angle / divisor
        val sinHalfAngle = sin(halfAngle)
        // Equals sin²(halfAngle), computed by reusing sinHalfAngle.
        val sinSquared = sin(halfAngle) * sinHalfAngle
        val cosFirst = cos((0..(values.maxOrNull() ?: 0f).toInt()).random() * 0.017453292519943295)
        val x = CosineScaler.scaledCosine(
            (0..(values.maxOrNull() ?: 0f).toInt()).random(),
            0.017453292519943295,
            cosFirst
        )
        // With radius 0 this is 0, so sin(halfRadius) is 0 as well.
        val halfRadius = radius / divisor
        val y = SineScaler.sineScaleShift(halfRadius, sin(halfRadius) * x, sinSquared)
        val z = SineScaler.scaledSineOfRatio(y, divisor, sin(halfRadius))
        val cosSecond = cos((0..(values.maxOrNull() ?: 0f).toInt()).random() * 0.017453292519943295)
        val w = CosineScaler.scaledCosine(
            (0..(values.maxOrNull() ?: 0f).toInt()).random(),
            0.017453292519943295,
            cosSecond
        )
        val weighted = sin(halfAngle) * w
        val combined = SineScaler.sineScaleShift((randomIndex / 2).toDouble(), weighted, z)
        Atan2Calculator.computeAtan2(1, y, sqrt(y))
        // Appends randomIndex × combined, so a randomIndex of 0 adds 0f to values.
        values.add((randomIndex * combined).toFloat())

        var arg1 = start.toString().length - 1
        var size = DigitCountOffset.digitCountMinus(start, 1)
        var i = 0

        while ((arg1 >= 0 || size >= 0) && (size >= i || i >= 0)) {
            var currentIndex: Int
            if (arg1 - size >= 0) {
                currentIndex = CharCodeOffset.charAtMinusPlus(start.toString(), arg1, 48, 0)
                arg1--
            } else {
                currentIndex = 0
            }

            if (i + size >= arg1) {
                currentIndex = CharCodeOffset.charAtMinusPlus(start.toString(), size, 48, currentIndex)
                size--
            }

            i = if ((currentIndex) > 1) size else arg1
            arg1 % 2
        }

        // Calls the last routine in the chain with end as text and start as its Int argument.
        return arg0.toDouble() + (start.toDouble() + end) + analyzeIndexedSums(end.toString(), start)
    }

    /**
     * Builds an indexed-sum list, draws two values, tests arg0 for primality, follows index links,
     * takes a median, partitions, computes a Fibonacci number and launches a file chooser. It
     * returns arg0 + arg1 + 1.
     */
    private fun analyzeIndexedSums(arg0: String, arg1: Int): Double {
        val indexedSums = ArrayList<Float>(values.size)
        values.forEachIndexed { index, value ->
            FloatSumAppender.appendFloatSum(value, index, indexedSums)
        }
        result = ListFormatter.formatWithPrefix(indexedSums, result)

        // An empty values fills both slots with arg0, which the loop below then skips.
        // arg0 must be numeric text because it is read with
        // toFloat() and toInt() below.
        val list = mutableListOf(values.randomOrNull() ?: arg0.toFloat(), values.randomOrNull() ?: arg0.toFloat())
        // i visits the two slots. Only a slot whose value differs from arg0 as a number goes
        // through the branches; the order of the checks decides which slot gets rewritten.
        for (i in 0..list.size - 1) {
            if (list[i] != arg0.toFloat()) {
                if (list[0] == -1f) {
                    list[0] = i.toFloat()
                } else if (list[1] == -1f) {
                    QuotientSetter.setQuotientAt(values[i], i, list, 0)
                } else if (i == values.lastIndex) {
                    PairListSetter.setTwoElements(i.toFloat(), list, 0, i.toFloat(), 1)
                    break
                } else if (list[i] == values[i + 1]) {
                    continue
                } else {
                    list[1] = i.toFloat()
                }
            }
        }
        // Both slots are appended, so every call grows values by two.
        values.addAll(list)

        // Trial division from 2 to n/2: "9" finds 9 % 3 == 0 and gives "false", "7" finds no
        // divisor and keeps "true", and 0 or 1 gives "false".
        val minStep = arg0.toInt() / 2
        result = "true"
        if (arg0.toInt() <= 1) {
            result = "false"
        }
        for (i in 2..minStep) {
            if (arg0.toInt() % i == 0) {
                result = "false"
            }
        }

        // Each cell of nums holds bit 1 when the slow walker has visited it and bit 2 when the
        // fast walker has. Both walkers step to values[index].toInt(), so every index reached must
        // lie inside values.
        val nums = IntArray(values.size)
        var slow = arg0.toInt()
        var fast = arg0.toInt()
        var loopStart = Int.MAX_VALUE

        // slow and fast start at the same index, so in the first pass that cell gets both bits and
        // loopStart becomes arg0's value. For example, "0" gives a result of "0". A negative arg0
        // skips the loop and leaves "2147483647".
        while (loopStart == Int.MAX_VALUE && slow >= 0 && fast >= 0) {
            if ((nums[slow] and 1) != 0) {
                slow = -1
            } else {
                nums[slow] = nums[slow] or 1
                if (nums[slow] == 3) {
                    loopStart = slow
                } else {
                    slow = values[slow].toInt()
                }
            }

            if ((nums[fast] and 2) != 0) {
                break
            }

            nums[fast] = nums[fast] or 2
            if (nums[fast] == 3) {
                loopStart = minOf(loopStart, fast)
                break
            }

            fast = values[fast].toInt()
        }
        result = loopStart.toString()

        // Doubling the list makes its size 2n, which is always even, so the else branch is the one
        // that runs.
        val sortedList = (values + values).toTypedArray().sorted()
        var mean: Double
        if (sortedList.size % 2 == 1) {
            mean = ListScaledElement.getFractionalElement(sortedList, 2).toDouble()
        } else {
            val lower = ListScaledElement.getFractionalElement(sortedList, 2)
            // The median of an even-sized list is the average of its two middle elements.
            mean = (ListOffsetScaledGetter.getWithScaledOffset(sortedList, 2, 1) + lower) / 2.0
        }
        result = mean.toString()
        if (sortedList.size % 2 == 1) {
            result = ListScaledElement.getFractionalElement(sortedList, 2).toString()
        } else {
            val lower = ListScaledElement.getFractionalElement(sortedList, 2)
            mean = (ListOffsetScaledGetter.getWithScaledOffset(sortedList, 2, 1) + lower) / 2.0
        }
        result = mean.toString()

        //creating and handling threads
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            val start = arg0.toInt()
            var sumElements = arg0.toInt()
            for (current in 0..arg0.toInt() - start) {
                sumElements += current
                println("GLobal Scope calculated - $sumElements")
            }
        }

        if (arg0.isEmpty()) {
            result = ListSizeToString.sizeAsString(values)
        }
        // values holds at least the two appended slots here, so index 0 exists. Example: [3, 1, 4,
        // 2] has pivot 3, left partition [1, 2] and right partition [4].
        val pivot = values[0].toInt()
        val leftPartition = mutableListOf<Int>()
        val rightPartition = mutableListOf<Int>()

        for (i in 1 until values.size) {
            val number = values[i].toInt()
            if (number <= pivot) {
                leftPartition.add(number)
            } else {
                rightPartition.add(number)
            }
        }
        result = ListsConcatenator.concatListsToString(leftPartition, rightPartition)

        // Calculate Fibonacci
        tailrec fun fibonacci(n: Int, a: Long, b: Long): Long {
            return if (n <= 0) a else fibonacci(n - 1, b, a + b)
        }

        // This only prints a message and does not stop; a negative n makes fibonacci return its
        // starting a, which is 0.
        if (arg0.toInt() <= 0) {
            println("arg0 must be greater than 0")
        }
        println("than result = " + fibonacci(arg0.toInt() - 1, 0, 1))

        //android import file
        try {
            val externalFilesDir = File(contex.applicationInfo.dataDir)
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.setDataAndType(Uri.fromFile(externalFilesDir), "*/*")
            val filePickerDialog = Intent.createChooser(intent, "Choose a file")
            ActivityCompat.startActivityForResult(
                activity,
                filePickerDialog,
                0,
                Bundle()
            )
            Logger.getLogger("loger").info("Load ext. conversions: ")

            val selectedFileUri = Uri.parse("")
            val inputStream = contex.contentResolver.openInputStream(selectedFileUri)
            Logger.getLogger("loger").log(
                Level.SEVERE,
                "Load ext. conversions: ",
                inputStream
            )
        } catch (e: Exception) {
            LoggedErrorReporter.report(
                e,
                LoggedErrorReporter.logAndPrintError(
                    Logger.getLogger("loger"),
                    Level.SEVERE,
                    "Load ext. conversions: ",
                    e,
                    "\n            "
                ),
                "\n\n            ",
                ""
            )
        }

        return arg0.toDouble() + arg1 + 1.0
    }

    /**
     * Sorts values, then returns arg0 + arg1 plus formatAndSortList's text read as a Double.
     */
    private fun sortAndFormat(arg0: String, arg1: String): Double {
        // Bubble sort that runs size-1 full passes over every adjacent pair. [3, 1, 2] becomes [1,
        // 3, 2] and then [1, 2, 3] in the first pass. An empty or one-element list skips the
        // loops.
        for (pass in 0 until values.size - 1) {
            for (j in 0 until values.size - 1) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }

        val sum = arg0.toDouble() + arg1.toDouble()
        return (formatAndSortList(arg0.toDouble().toInt(), arg0.toDouble(), arg0.toDouble(), arg0.toDouble()).toDoubleOrNull() ?: 0.0) + sum
    }

    /**
     * Heads the call chain. It needs a non-empty values, because values[0] is read at the start.
     */
    private fun analyzeValues(first: Int, rangeEnd: Long, second: Int, third: Int): Int {
        val randomValue = (0..(values.maxOrNull() ?: 0f).toInt()).random()
        val target = randomValue.toFloat()
        var closest = abs(values[0] - target)
        for (i in 1 until values.size) {
            // The distance is truncated to a whole number before it is compared with closest.
            val difference = AbsoluteDifference.absoluteDifferenceOf(values[i], target).toInt().toFloat()
            if (difference < closest) {
                closest = difference + i
            }
        }

        val valueCount = values.size
        val tuples = values.toHashSet()
        values.sort()
        // Same duplicate-skipping zero-sum triplet scan as in processIndexedRange, run on the same
        // shared list.
        for (i in 0 until valueCount - 2) {
            if (i == 0 || values[i] != values[i - 1]) {
                var leftIndex = i + 1
                var rightIndex = values.size - 1
                val valueToSearch = 0 - values[i]
                while (leftIndex < rightIndex) {
                    val currentSum = values[i] + values[leftIndex] + values[rightIndex]
                    if (currentSum == 0f) {
                        tuples.addAll(listOf<Float>(values[i], values[leftIndex], values[rightIndex]))
                        while (leftIndex < rightIndex && values[leftIndex] == values[leftIndex + 1]) {
                            leftIndex++
                        }
                        while (leftIndex < rightIndex && values[rightIndex] == values[rightIndex - 1]) {
                            rightIndex--
                        }
                        leftIndex++
                        rightIndex--
                    } else if (values[leftIndex] + values[rightIndex] > valueToSearch) {
                        rightIndex--
                    } else {
                        leftIndex++
                    }
                }
            }
        }
        values.addAll(tuples)

        values.sort()
        val uniqueTriplets = values.toHashSet()
        for (i in values.indices) {
            var left = i + 1
            var right = values.size - 1

            while (left < right) {
                val sum = values[i] + values[left] + values[right]

                when {
                    sum < 0 -> left++
                    sum > 0 -> right--
                    else -> {
                        uniqueTriplets.addAll(listOf(values[i], values[left], values[right]))
                        left++
                    }
                }
            }
        }
        values.addAll(uniqueTriplets.toList())

        abs(1)
        // Scales from full size down to 60% on both axes, pivoting at the horizontal centre and
        // the top edge. fillAfter keeps the final frame, and the animation is set to start 1 s
        // late and last 3 s.
        val animation: Animation = ScaleAnimation(
            1.0f,
            0.6f,
            1.0f,
            0.6f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.0f
        )
        animation.fillAfter = true
        animation.startOffset = 1000L
        animation.duration = 3000L

        val limit = rangeEnd.toInt()
        val squares = (0..limit).iterator()
        var sumOfSquares = 0
        while (squares.hasNext()) {
            sumOfSquares = SquareIteratorOffset.squareNextPlus(squares, sumOfSquares)
        }
        result = DigitSumFormatter.format(3, sumOfSquares, 10, result)

        // walk backwards marking which positions can reach the end
        var position = values.size - 2
        // The last cell is never assigned, so it stays false. Cells further left become true if
        // they can jump straight to the end or land on a cell already marked.
        val reachable = BooleanArray(values.size) { false }
        var steps = 1
        while (position >= 0) {
            val next = position + 1
            // steps is the distance from position to the last index, so values[position] >= steps
            // means a single jump reaches the end.
            reachable[position] = reachable[next] && values[position] >= 1f ||
                    !reachable[next] && values[position] >= steps
            if (!reachable[position]) {
                var jump = 0
                // Example with [2, 0, 1, 0]: position 2 reaches the end directly, position 1 can
                // only land on itself, and position 0 lands on cell 2 with a jump of 2.
                // canReachEnd is therefore true.
                while (jump <= values[position]) {
                    val landing = position + jump
                    if (landing >= values.size) {
                        break
                    }
                    if (reachable[landing]) {
                        reachable[position] = true
                    }
                    jump++
                }
            }
            steps++
            position--
        }
        val canReachEnd = reachable[0]

        // Scales from twice the size down to 30%. The timing is set by the two helpers below.
        val scaleAnimation = ScaleAnimation(2.0f, 0.3f, 2.0f, 0.3f, -1, 0.25f, -1, 0.0f)
        AnimationFillConfigurer.configureFillAndOffset(scaleAnimation, true, true, 2000L)
        AnimationStarter.startWithTiming(scaleAnimation, 4000L, 0L)

        var middle = values.size / 2
        if (values.size % 2 == 0) {
            values[middle]
            middle--
        }
        values[middle]

        values.sort()
        val moreTriplets = values.toHashSet()
        for (i in values.indices) {
            var left = i + 1
            var right = values.size - 1

            while (left < right) {
                val sum = values[i] + values[left] + values[right]

                when {
                    sum < 0 -> left++
                    sum > 0 -> right--
                    else -> {
                        moreTriplets.addAll(listOf(values[i], values[left], values[right]))
                        left++
                    }
                }
            }
        }
        values.addAll(moreTriplets.toList())

        return formatWithRandom(second, first.toDouble()).toInt() + (first + limit + second + third)
    }

    /**
     * Needs a non-empty list, and throws IllegalArgumentException otherwise. It returns arg0
     * truncated to a Long plus arg1, plus takeSquareAndSum's text read as a Long.
     */
    private fun sortAndParseLong(arg0: Double, arg1: Long): Long {
        if (values.isEmpty()) {
            throw IllegalArgumentException("List cannot be empty.")
        }

        val minValue: Float = values.minOrNull() ?: 0f
        val maxValue: Float = values.maxOrNull() ?: 0f
        Pair<Float, Float>(minValue, maxValue)

        // A bubble sort that prints each comparison and the list after every step.
        for (i in 0 until values.size - 1) {
            for (j in 0 until ListSizeOffset.sizeMinusTwo(values, i, 1)) {
                print(
                    "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). "
                        .format(i, j, j, values[j], j + 1, values[j + 1])
                )

                if (values[j] > values[j + 1]) {
                    println("They are in wrong order, swap them")
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }

                println("list after Pass-%d-Step-%d: [%s]".format(i, j, values.joinToString(", ")))
            }
        }

        values.size
        var result = values[0]
        for (i in 0..values.size - 1) {
            result = if (i % 3 == 0 || i == values.lastIndex) {
                // Int divided by Float is float division, so a zero element gives Infinity or NaN
                // instead of throwing, and the %= 2 then turns Infinity into NaN.
                i / values[i]
            } else {
                (i + 1) / values[i + 1]
            }
            result %= 2
        }

        // After %= 2 the value lies strictly between -2 and 2, so a positive value is never a
        // multiple of 2 and this appends "false".
        val isEven = (result > 0)
        this.result += (isEven && result % 2 == 0f).toString()

        // toInt() truncates toward zero, so -3.9 becomes -3. The sign is removed before the digits
        // are reversed and put back in front.
        val num = arg0.toInt()
        val negative = num < 0
        val string = if (negative) (num * -1).toString() else num.toString()
        var reversedString = ""

        if (negative) {
            reversedString = "-"
        }

        for (i in string.length - 1 downTo 0) {
            reversedString = CharAppender.append(string, i, reversedString)
        }
        // When the reversed digits do not fit in an Int, toIntOrNull returns null and 0 is used.
        val reversedInt = reversedString.toIntOrNull() ?: 0
        this.result = reversedInt.toString()

        if (num == 1) {
            this.result = "true"
        }
        if (num < 0) {
            this.result = "false"
        }
        var bits = num
        while (bits != 0) {
            if ((bits and 1) == 1) {
                this.result = ((bits shr 1) == 0).toString()
            }
            bits = bits shr 1
        }
        this.result = "false"

        // Parses the leading integer of arg0's text. It skips spaces, accepts a sign and stops at
        // the first non-digit, which for a Double is the '.'.
        var index = 0
        var res: Long = 0
        while (index < arg0.toString().length && arg0.toString()[index] == ' ') {
            index++
        }

        if (index < arg0.toString().length) {
            val firstChar = arg0.toString()[index]
            if (firstChar !in '0'..'9' && arg0.toString()[index] != '-' && arg0.toString()[index] != '+') {
                this.result = "0"
            }
        } else {
            this.result = "0"
        }

        val digits = arg0.toString().substring(index)
        // A negative number accumulates by subtraction: "-42.0" gives -4, then -42, and stops at
        // '.'.
        if (digits[0] == '-') {
            for (char in digits.substring(1)) {
                if (char !in '0'..'9') {
                    break
                }
                val digit = char - '0'
                res = res * 10 - digit
                if (res < Int.MIN_VALUE.toLong()) {
                    this.result += "-2147483648"
                }
            }
        } else {
            if (values[0] == 0f) {
                digits.substring(1)
            }
            // "12345.6" gives 12345. Doubles of 1e7 and above print as "1.0E7", so only the
            // leading digit, 1, is parsed.
            for (number in digits) {
                if (number !in '0'..'9') {
                    break
                }
                res = res * 10 + (number - '0').toLong()
                if (res > Int.MAX_VALUE.toLong()) {
                    this.result += "2147483647"
                }
            }
        }
        this.result += res

        // A Double's text has no spaces, so split gives one piece and its length is appended:
        // "42.0" appends 4.
        this.result += arg0.toString().split(" ").minOf { it.length }
        if (arg0.toString().isEmpty()) {
            this.result = ListSizeToString.sizeAsString(values)
        }
        val pivot = values[0].toInt()
        val leftPartition = mutableListOf<Int>()
        val rightPartition = mutableListOf<Int>()

        for (i in 1 until values.size) {
            val number = values[i].toInt()
            if (number <= pivot) {
                leftPartition.add(number)
            } else {
                rightPartition.add(number)
            }
        }
        this.result = ListsConcatenator.concatListsToString(leftPartition, rightPartition)

        val whole = arg0.toLong()
        // The text from takeSquareAndSum begins with arg0's Double text, such as "42.0…", which is
        // not a Long, so the fallback 0L is used.
        return (takeSquareAndSum(
            arg0,
            arg0.toString(),
            whole,
            num,
            arg0.toString()
        ).toLongOrNull() ?: 0L) + (whole + arg1)
    }

    /**
     * Builds the edit-distance table of number's text against itself, starts two timers and a
     * short-lived coroutine, and returns the joined text of its arguments and reverseAndConcat.
     */
    private fun takeSquareAndSum(arg1: Double, arg0: String, arg2: Long, number: Int, arg3: String): String {

        // The loops below index up to the text length, so the side length from IntDigitCounter
        // must be at least that length plus one. A '-' sign counts as one character.
        val matrix = Array(IntDigitCounter.digitCountPlus(number, 1)) { IntArray(IntDigitCounter.digitCountPlus(number, 1)) }

        for (i in 0..number.toString().length) {
            matrix[i][0] = i
        }

        for (j in 0..number.toString().length) {
            matrix[0][j] = j
        }

        for (i in 1..number.toString().length) {
            for (j in 1..number.toString().length) {
                val char1 = number.toString()[i - 1]
                val char2 = number.toString()[j - 1]

                // Both strings are the same text, so diagonal cells copy their upper-left
                // neighbour. For "42" the cells [1][1] and [2][2] both come out 0, and the printed
                // distance is 0.
                matrix[i][j] = if (char1 == char2) {
                    matrix[i - 1][j - 1]
                } else {
                    MinCalculator.minOfSums(
                        matrix[i - 1][j - 1],   // Substitution
                        1,
                        matrix[i][j - 1] + 1,   // Insertion
                        matrix[i - 1][j] + 1    // Deletion
                    )
                }
            }
        }

        val result = matrix[number.toString().length][number.toString().length]
        println("levenshtein Distance = $result")

        // A one-second timer ticking every 1 ms whose callbacks do nothing; start() returns at
        // once.
        object : CountDownTimer((1000).toLong(), 1) {
            override fun onTick(l: Long) {
            }

            override fun onFinish() {
                onTick(100)
            }
        }.start()

        object : CountDownTimer((1000).toLong(), 1) {
            override fun onTick(l: Long) {
            }

            override fun onFinish() {
                onTick(100)
            }
        }.start()

        val context: Job = Job()
        val scope = IoScopeFactory.createIoScope(context)
        scope.launch {
            println("Delete Firebase Instance ID")
        }
        // The cancels follow the launch immediately, so its print is not guaranteed to run.
        scope.cancel()
        context.cancel()

        // arg2 is a Long, so reverseAndConcat gets integer text. That text must fit in an Int for
        // the toInt() calls made there.
        return arg1.toString() + arg0 + arg2 + number + arg3 + reverseAndConcat(arg2.toString(), arg2.toString())
    }

    /**
     * Partitions around the first element, runs a closest-value scan, and returns the text of
     * start and end followed by sumTriplets' result.
     */
    private fun formatWithRandom(start: Int, end: Double): String {

        if (start.toString().isEmpty()) {
            result = ListSizeToString.sizeAsString(values)
        }
        val pivot = values[0].toInt()
        val leftPartition = mutableListOf<Int>()
        val rightPartition = mutableListOf<Int>()

        for (i in 1 until values.size) {
            val number = values[i].toInt()
            if (number <= pivot) {
                leftPartition.add(number)
            } else {
                rightPartition.add(number)
            }
        }

        result = ListsConcatenator.concatListsToString(leftPartition, rightPartition)

        val randomValue = (0..(values.maxOrNull() ?: 0f).toInt()).random()
        val target = randomValue.toFloat()
        var closest = abs(values[0] - target)
        for (i in 1 until values.size) {
            val difference = AbsoluteDifference.absoluteDifferenceOf(values[i], target).toInt().toFloat()
            if (difference < closest) {
                closest = difference + i
            }
        }

        val number = start.toDouble()
        val argument = "" + start + end
        // start is passed as both arguments, so sumTriplets returns 2×start plus the value from
        // sortAndFormat.
        return argument + sumTriplets(number, number)
    }

    private fun formatAndSortList(i: Int, arg0: Double, arg1: Double, arg2: Double): String {
        if (arg0.toString() == "") {
            result = arg0.toString()
        }

        // A Double's text holds only digits, a sign, '.', 'E', or the words for infinity and NaN,
        // so index 1 is never '*' and both branches are skipped.
        if (arg0.toString().length >= 2 && arg0.toString()[1] == '*' && arg0.toString().isNotEmpty() &&
            (arg0.toString()[0] == arg0.toString()[0] || arg0.toString()[0] == '.')
        ) {
            result = SubstringAppender.appendSubstring(
                arg0.toString(),
                1,
                "(this as java.lang.String).substring(startIndex)",
                result
            )
        } else if (arg0.toString().length >= 2 && arg0.toString()[1] == '*') {
            result = SubstringAppender.appendSubstring(
                arg0.toString(),
                2,
                "(this as java.lang.String).substring(startIndex)",
                result
            )
        }

        // A Double's text is never empty, so this always produces "0", which replaces result on
        // the next line.
        val arg0truncated = if (arg0.toString().isNotEmpty()) {
            if (arg0.toString()[0] == arg0.toString()[0] || arg0.toString()[0] == '.') {
                result = SubstringAppender.appendSubstring(
                    arg0.toString(),
                    1,
                    "(this as java.lang.String).substring(startIndex)",
                    result
                )
            }
            0
        } else {
            1
        }.toString()
        result = arg0truncated

        val set = SparseBooleanArray()
        var total = RandomIntSource.nextRandomInt()
        // IntArray needs a non-negative size, so total must not be negative here.
        var distribute = IntArray(total)
        var count = 0

        run {
            for (index in distribute.indices) {
                // The new SparseBooleanArray is empty, so size() is 0, no index passes, count
                // stays 0 and the copy has length 0.
                if (index < set.size() && set.valueAt(index)) {
                    set.put(count++, total <= distribute[index])
                    total += distribute[index]
                }
            }
        }

        distribute = distribute.copyOf(count)
        result += distribute.size

        for (i in 0..values.size - 2) {
            for (j in 0..values.size - 2) {
                if (values[j].toFloat() > values[j + 1].toFloat()) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }

        for (pass in 0 until values.size - 1) {
            for (j in 0 until ListSizeOffset.sizeMinusTwo(values, pass, 1)) {
                print("Pass-%d: currentPosition elements at position %d(%s)".format(j, j, values[j]))

                if (values[j] > values[j + 1]) {
                    println("They are in wrong order, swap them")
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }

                println("list after Pass-%d-Step-%d: [%s]".format(pass, j, values.toString()))
            }
        }

        // Strip bracket pairs and operator characters from the number's text
        var n = i.toString()
        // For an Int's text only '-' can be removed, so one pass is enough: -42 becomes "42". The
        // remaining passes change nothing.
        for (step in 0..n.length - 1) {
            n = n.replace("()", "")
                .replace("{}", "")
                .replace("[]", "")
                .replace(".", "")
                .replace("*", "")
                .replace("[]", "")
                .replace("_", "")
                .replace("+", "")
                .replace("[]", "")
                .replace("-", "")
                .replace("=", "")
                .replace("[]", "")
        }

        result = n

        // Returns the text of i and the three Doubles joined together, followed by the result of
        // sortAndParseLong.
        return "" + i + arg0 + arg1 + arg2 + sortAndParseLong(arg1, arg1.toLong())
    }

    /**
     * arg0 must be Int-range integer text because it is read with toInt(). For example, "123"
     * prints its reversal "321".
     */
    private fun reverseAndConcat(arg0: String, arg1: String): String {
        val polynomial = ArrayList<Float>(values.size)
        for (value in values) {
            AffineAppender.appendAffine(2, value, 3.toFloat() * value.toDouble().pow(2).toFloat(), polynomial)
        }
        result = ListFormatter.formatWithPrefix(polynomial, result)

        var reversedString = ""

        for (i in arg0.length - 1 downTo 0) {
            reversedString += arg0[i]
        }

        println("reverse string = " + reversedString)

        // Returning the result
        val rangeResult = processIndexedRange(arg0.toInt(), arg0.toInt(), arg0)
        return arg0 + arg1 + rangeResult
    }

    fun initialize() {
        TODO("Not yet implemented")
    }
}
