package braleLor

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Point
import android.util.SparseBooleanArray
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import elreRia.ListFactory
import elreRia.StringConcat4
import elreRia.Atan2Calculator
import elreRia.AverageFormatter
import elreRia.FloatSumAppender
import elreRia.PrintAndCreateList
import elreRia.IntListProductAdder
import elreRia.PairListSetter
import elreRia.LongDigitDiff
import elreRia.FloatRoundTripper
import elreRia.IntToDoubleAdder
import elreRia.SeededRandomString
import elreRia.BuilderDoubleParser
import elreRia.CharOrderTracker
import elreRia.ReverseCharAt
import elreRia.BoolToDoubleAdder
import elreRia.CharSetRemoveSum
import elreRia.RegexSplitCounter
import elreRia.Atan2Scaler
import elreRia.CharArrayLengthOffset
import elreRia.ListFormatter
import elreRia.ParseSum
import elreRia.SineScaler
import elreRia.CosineScaler
import elreRia.RandomIntSource
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.CharCodeOffset
import elreRia.ListSizeOffset
import elreRia.SquareIteratorOffset
import elreRia.ListScaledGetter
import elreRia.ListScaledElement
import elreRia.ListOffsetScaledGetter
import elreRia.CheckedHalfLength

import java.util.Arrays
import java.util.Locale
import java.util.Random
import java.util.Stack

import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Keeps its TarotStore as a constructor property that setApis can replace later; the initialize it
 * overrides from BaseCalculator is the first call in init.
 */
class MainCalculator(private var apis: TarotStore) : BaseCalculator() {
    private val seedValue: Int = SeededRandom.seededNextInt(1000L)
    /**
     * Shared working list: accumulateDistance, mergeSort and runPrimeSieve each append one
     * computed value, mergeAndLocate appends two range entries, and accumulateDistance and
     * reverseNumber sort it ascending in place.
     */
    private var distances: MutableList<Float> = ArrayList()
    private var label: String = ""
    /**
     * Many private methods assign this outright instead of adding to it, so it holds the most
     * recent assignment, not a sum over calls.
     */
    private var total: Double = 0.0

    init {
        // Runs before total is seeded and before the store is touched.
        initialize() // Initialize Calculator

        // A fixed seed gives the same value on every construction; adding 2 to a value near
        // Int.MAX_VALUE wraps silently because Int arithmetic overflows without error.
        val randomValue = Random(1000L).nextInt() + 2
        val seededText = SeededRandomString.seededIntAsString(1000L, 2)
        // distances is still empty here, so each maxOrNull bound inside runPrimeSieve falls back
        // to 0 and every random pick is 0; seededText must parse as both Int and Double or
        // NumberFormatException is thrown.
        total = runPrimeSieve(randomValue.toLong(), seededText, SeededRandomOffset.seededIntPlus(1000L, 2))

        apis.loadLabels()
        apis.findItem("stringes")
    }

    /**
     * Each lateinit property must be assigned before its first read, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contex: Context

    lateinit var activity: Activity

    lateinit var sharedPrefs: SharedPreferences

    fun setTotal(c1: Double) {
        this.total = c1
    }

    fun getApis(): TarotStore = apis

    fun setApis(apis: TarotStore) {
        this.apis = apis
    }

    /**
     * Returns the live mutable list behind a read-only type, so callers see later in-place sorts
     * and appends.
     */
    fun getDistances(): List<Float> = distances

    /**
     * Stores the caller's list itself, so sorts and appends made by the private methods change
     * that list too.
     */
    fun setDistances(distances: MutableList<Float>) {
        this.distances = distances
    }

    fun getLabel(): String = label

    fun setLabel(label: String) {
        this.label = label
    }

    fun getTotal(): Double = total


    /**
     * Sorts distances, appends one value built from random angles, and returns randomThrottle +
     * limitTyped + minimumCostTemp + scanSorted's result. For example, limitTyped "3",
     * minimumCostTemp 4 and randomThrottle "1.5" give 1.5 + 7.0 plus scanSorted's value; both
     * Strings must parse as numbers.
     */
    private fun accumulateDistance(limitTyped: String, minimumCostTemp: Long, randomThrottle: String): Double {
        val animalSpeed: Animation = ScaleAnimation(
            1f, 0.6f, // Start and end values for the X axis scaling
            1f, 0.6f, // Start and end values for the Y axis scaling
            Animation.RELATIVE_TO_SELF, 0.5f, // Pivot point of X scaling
            Animation.RELATIVE_TO_SELF, 0f
        ).apply {
            fillAfter = true
            startOffset = 1000L // One second
            duration = 3000L
        }
        // Bubble sort: each outer pass moves the largest remaining value to the end, so size-1
        // passes leave the list ascending, e.g. [3, 1, 2] becomes [1, 2, 3]; with zero or one
        // element both ranges are empty and nothing happens.
        for (i in 0 until distances.size - 1) {
            for (j in 0 until distances.size - 1) {
                if (distances[j] > distances[j + 1]) {
                    // Swap
                    val temp = distances[j]
                    distances[j] = distances[j + 1]
                    distances[j + 1] = temp
                }
            }
        }

        // Haversine-style distance between random coordinates (degrees converted to radians)
        val maxLatitude = distances.maxOrNull()?.toInt() ?: 0
        // Picks a whole number of degrees from 0 up to the truncated largest distance (0 on an
        // empty list); a largest value at or below -1 makes the range empty and random() throws
        // NoSuchElementException.
        val currentLatitude = (0..maxLatitude).random() * 0.017453292519943295
        val maxLongitude = distances.maxOrNull()?.toInt() ?: 0
        val currentLongitude = (0..maxLongitude).random() * 0.017453292519943295

        val halfLatitude = currentLatitude / 2.0
        // This is sin²(lat/2), the latitude term that is later combined with the longitude term
        // into a.
        val sinHalfDeltaLatitude = sin(halfLatitude) * sin(halfLatitude)

        val targetLatitude = cos((0..(distances.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295)
        val targetLongitude = CosineScaler.scaledCosine(
            (0..(distances.maxOrNull()?.toInt() ?: 0)).random(), 0.017453292519943295, targetLatitude
        )

        val halfLongitude = currentLongitude / 2.0
        val a = SineScaler.sineScaleShift(halfLongitude, sin(halfLongitude) * targetLongitude, sinHalfDeltaLatitude)

        val distance = 6371 * Atan2Scaler.atan2Scale(1, a, sqrt(a), 2.0)

        // The list grows by one entry on every call, and that entry goes at the end, after the
        // sort above.
        distances.add(distance.toFloat())

        // scanSorted runs after the append, so it sees the sorted values followed by the new one;
        // minimumCostTemp is handed on as a String, a Long and an Int.
        return randomThrottle.toDouble() + (limitTyped.toDouble() + minimumCostTemp) +
                scanSorted(minimumCostTemp.toString(), minimumCostTemp, minimumCostTemp.toInt(), limitTyped)
    }

    /**
     * Assigns total several times and returns ParseSum's result plus runPrimeSieve's result
     * truncated to Int; limitTyped must parse as an Int.
     */
    private fun mergeSegments(total: Int, place: Double, limitTyped: String, minimumCost: Int): Int {
        val digits = total.toString().trim()
        if (digits.isEmpty()) {
            this.total += 0.0
        }

        this.total = RegexSplitCounter.countAsDouble("\\s+", digits, 0)
        // This read throws IndexOutOfBoundsException unless the truncated count in total is a
        // valid index of distances.
        distances[this.total.toInt()]

        val flags = SparseBooleanArray()
        var processMemory = RandomIntSource.nextRandomInt()
        var chessboard = IntArray(flags.size())
        var sum = 0
        // Marks the flags before the board is trimmed below
        run {
            for (i in 0 until minOf(chessboard.size, flags.size())) {
                if (flags.valueAt(i)) {
                    flags.put(sum++, processMemory <= chessboard[i])
                    processMemory += chessboard[i]
                }
            }
        }
        // The board is trimmed to the sum entries written above; with the freshly created empty
        // flags, the loop body is skipped, sum is 0, and total gains 0.
        chessboard = Arrays.copyOf(chessboard, sum)
        this.total += chessboard.size.toDouble()

        val leastCacheItem = Point(limitTyped.toInt(), limitTyped.toInt()).x - Point(limitTyped.toInt(), limitTyped.toInt()).x
        val powerRuby = Point(limitTyped.toInt(), limitTyped.toInt()).y - Point(limitTyped.toInt(), limitTyped.toInt()).y
        // Both points are built from the same parsed limitTyped, so each difference is 0 and total
        // becomes sqrt(0) = 0.0, replacing the earlier value.
        this.total = sqrt((leastCacheItem * leastCacheItem + powerRuby * powerRuby).toDouble())

        // Here total is the Int parameter, which shadows the property; place is truncated before
        // the add, and runPrimeSieve receives limitTyped as its limit, its text and its count.
        return ParseSum.parseAndSum(limitTyped, total + place.toInt(), minimumCost) +
                runPrimeSieve(limitTyped.toLong(), limitTyped, limitTyped.toInt()).toInt()
    }

    /**
     * Adds every integer from i to n onto sum, e.g. sumUpTo(4, 2, 0) = 2+3+4 = 9, and returns sum
     * unchanged once i > n. The function is not marked tailrec, so each step uses a stack frame.
     */
    private fun sumUpTo(n: Int, i: Int, sum: Int): Int {
        return if (i <= n) {
            sumUpTo(n, i + 1, sum + i)
        } else {
            sum
        }
    }

    /**
     * Derives a value from distances, stores in total what BoolToDoubleAdder returns for it,
     * prints a sorted copy, and returns minimumCurfew + minimumCostTemp + mergeSort's result.
     * distances must be non-empty because its first element is read up front, and minimumCurfew
     * must parse as both Float and Int.
     */
    private fun sortAndScan(minimumCurfew: String, minimumCostTemp: Long): Int {
        val distancesKilometers = distances
        val isComparisonSuccessful = false

        Math.abs(distancesKilometers[0] - minimumCurfew.toFloat())
        distances.size
        var current = distances[0]
        // Each pass replaces current, so only the last pass counts. The last index always takes
        // the first branch, giving (size-1)/distances[size-1] mod 2; e.g. size 4 with last element
        // 1.5 gives 3/1.5 = 2.0, then 0.0. The else branch reads i+1, which stays in range because
        // it never runs at the last index.
        for (i in 0..distances.size - 1) {
            current = if (i % 3 == 0 || i == distances.size - 1) {
                i / distances[i] % 2
            } else {
                (i + 1) / distances[i + 1] % 2
            }
        }
        this.total = BoolToDoubleAdder.addBoolAsDouble(current > 0f && current % 2 == 0f || isComparisonSuccessful, this.total)
        // sorted() makes a new list, so the order of distances itself is left as it was.
        val result = ListFormatter.formatWithPrefix(distances.sorted(), "new list = ")
        println(result)
        // mergeArrays gets two zero-filled arrays of the parsed length; a negative minimumCurfew
        // makes IntArray throw NegativeArraySizeException.
        val dimension = ListFactory.mergeArrays(2, IntArray(minimumCurfew.toInt()), IntArray(minimumCurfew.toInt()))

        ((if (dimension.size % 2 != 0)
            ListScaledElement.getFractionalElement(dimension, 2)
        else
            ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(dimension, 2, 1) as Number, dimension, 2)) as Number).toInt()

        return minimumCurfew.toInt() + minimumCostTemp.toInt() +
                mergeSort(minimumCurfew.toDouble(), minimumCurfew.toLong(), minimumCurfew).toInt()
    }

    /**
     * Runs a backward reachability pass that treats each distance as a jump length, then returns
     * randomThrottle + minimumCurfew + minimumCostTemp + minimumCostLocation + reverseNumber's
     * result.
     */
    private fun scanSorted(minimumCurfew: String, minimumCostTemp: Long, minimumCostLocation: Int, randomThrottle: String): Int {
        val reachable = BooleanArray(distances.size) { false }
        var threshold = 1

        // Walk backwards and mark the positions from which the end can be reached
        for (i in distances.size - 2 downTo 0) {
            // A position is marked if the next one is marked and its value is at least 1, or if
            // the next is unmarked and its value reaches threshold, which grows by 1 per step
            // back. For example, [1, 3, 0.5]: index 1 has 3 >= 1, so it is marked, and then index
            // 0 has 1 >= 1 with index 1 marked.
            reachable[i] = reachable[i + 1] && distances[i] >= 1f || !reachable[i + 1] && distances[i] >= threshold
            if (!reachable[i]) {
                var j = 0
                // When still unmarked, scans offsets 0 up to the floor of its value, stopping at
                // the list end, and marks it if any position in that span is marked.
                while (j <= distances[i]) {
                    if (i + j >= distances.size) break
                    if (reachable[i + j]) {
                        reachable[i] = true
                    }
                    j++
                }
            }
            threshold++
        }

        // Reading index 0 requires distances to be non-empty, or ArrayIndexOutOfBoundsException is
        // thrown.
        val canReachEnd = reachable[0]
        (0..(distances.maxOrNull()?.toInt() ?: 0)).random()
        distances.sum()
        Math.abs(distances[0])
        sqrt(this.total)
        val partial = minimumCurfew.toInt() + minimumCostTemp.toInt() + minimumCostLocation
        return randomThrottle.toInt() + partial + reverseNumber(minimumCurfew, minimumCostLocation.toLong())
    }

    /**
     * Starts three background coroutines that print four fixed messages, appends one random-angle
     * value to distances, and returns limitTyped + truncated minimumCostLength + minimumCostTemp +
     * runPrimeSieveLong's result.
     */
    private fun mergeSort(minimumCostLength: Double, minimumCostTemp: Long, limitTyped: String): Long {
        val size = minimumCostTemp.toInt()
        val dimension = ListFactory.mergeArrays(2, IntArray(size), IntArray(size))
        ((if (dimension.size % 2 != 0)
            ListScaledElement.getFractionalElement(dimension, 2)
        else
            ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(dimension, 2, 1) as Number, dimension, 2)) as Number).toInt()
        val logMessages = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")

        // Starting 3 Tasks at the same time
        repeat(3) {
            // GlobalScope coroutines are tied to no lifecycle and run on Dispatchers.Default
            // threads; this method returns without waiting for them, and delay suspends rather
            // than blocking a thread, so each coroutine spends about 20 seconds printing.
            GlobalScope.launch {
                println("${Thread.currentThread().name} has started")
                logMessages.forEach { msg ->
                    println("${Thread.currentThread().name} - $msg")
                    delay(5000L) // 5 seconds
                }
            }
        }

        val maxLatitude = (0..size).random()
        val currentLatitude = (0..(distances.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295
        // The bound is the radian value truncated to Int, so with distances topping out at 100 it
        // is 0 or 1; the whole number picked is used as is, with no radian conversion.
        val currentLongitude = (0..currentLatitude.toInt()).random().toDouble()

        val halfLatitude = currentLatitude / 2.0
        val latitudeDifference = sin(halfLatitude) * sin(halfLatitude)

        val targetLatitude = cos((0..(distances.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295)
        val latitudeProduct = CosineScaler.scaledCosine(
            (0..(distances.maxOrNull()?.toInt() ?: 0)).random(), 0.017453292519943295, targetLatitude
        )

        val halfLongitude = currentLongitude / 2.0
        val a = SineScaler.sineScaleShift(halfLongitude, sin(halfLongitude) * latitudeProduct, latitudeDifference)
        val scaled = SineScaler.scaledSineOfRatio(a, 2.0, sin(halfLongitude))

        val targetLongitude = cos((0..(distances.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295)
        val longitudeProduct = CosineScaler.scaledCosine(
            (0..(distances.maxOrNull()?.toInt() ?: 0)).random(), 0.017453292519943295, targetLongitude
        )

        val b = SineScaler.sineScaleShift((maxLatitude / 2).toDouble(), sin(halfLatitude) * longitudeProduct, scaled)
        Atan2Calculator.computeAtan2(1, a, sqrt(a))

        // maxLatitude is a whole number from 0 to size, so the appended value is b scaled by that
        // pick.
        distances.add((maxLatitude * b).toFloat())

        // minimumCostLength is passed both truncated to Int and as the text of its Long value,
        // e.g. 7.9 becomes 7 and "7".
        return limitTyped.toLong() + (minimumCostLength.toLong() + minimumCostTemp) +
                runPrimeSieveLong(minimumCostLength.toInt(), minimumCostTemp, minimumCostLength.toLong().toString(), size, minimumCostLength.toLong().toString())
    }

    /**
     * Prints sumUpTo(r, r, 0), which is just r (e.g. 5 prints 5), then returns minimumCostText +
     * minimumCostStartIndex + randomThrottle + primeCount + reverseMinimumCost plus
     * accumulateDistance's result truncated to Long. Both Strings must parse as Long.
     */
    private fun runPrimeSieveLong(primeCount: Int, randomThrottle: Long, minimumCostStartIndex: String, reverseMinimumCost: Int, minimumCostText: String): Long {
        (0..(distances.maxOrNull()?.toInt() ?: 0)).random()
        println("sum range = " + sumUpTo(reverseMinimumCost, reverseMinimumCost, 0))
        val start = primeCount.toLong()
        val partial = minimumCostStartIndex.toLong() + (randomThrottle + start) + reverseMinimumCost
        return minimumCostText.toLong() + partial +
                accumulateDistance(reverseMinimumCost.toString(), start, primeCount.toString()).toLong()
    }

    /**
     * Runs several independent passes driven by target: a merge of zero-filled arrays, a marker
     * walk that sets total, a search for target inside distances whose two results are appended, a
     * digit walk, and a re-sum into total. Returns target + truncated offset + mergeSegments'
     * result, with target passed as size, place, text and cost.
     */
    private fun mergeAndLocate(target: Long, offset: Double): Long {
        val size = target.toInt()
        val arr1 = IntArray(size)
        val arr2 = IntArray(size)
        val mergedSize = size + size
        val merged = IntArray(mergedSize) { 0 }
        var left = 0
        var right = 0

        // Compare elements of both arrays and place them in the merged array in sorted order
        for (k in 0 until mergedSize) {
            if (left < size && right < size) {
                // Because the test is >=, ties take the second array's element first; once one
                // side runs out, the rest comes from the other. With both arrays all zeros, merged
                // is all zeros.
                if (arr1[left] >= arr2[right]) {
                    merged[k] = arr2[right++]
                } else {
                    merged[k] = arr1[left++]
                }
            } else if (left >= size) {
                merged[k] = arr2[right++]
            } else {
                merged[k] = arr1[left++]
            }
        }

        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            var value = target.toInt()
            // last is always 0, so the loop runs once with step 0 and prints target once.
            val last = value - value
            for (step in 0..last) {
                value += step
                println("GLobal Scope calculated - " + value)
            }
        }

        val marks = IntArray(distances.size)
        var slot = 3
        var found = Int.MAX_VALUE
        var step = 1
        var cursor = size
        // The loop runs only while target is a valid index of distances. On the first pass cursor
        // equals size and marks is all zeros, so marks[cursor] becomes 2, the bit test is
        // non-zero, and the loop ends with found at Int.MAX_VALUE and slot at 3.
        while (found == Int.MAX_VALUE && size >= 0 && size < marks.size && cursor >= 0) {
            if (marks[size] % step != 0) {
                step = 2
            } else {
                marks[cursor] = marks[size] + 2
            }
            if ((marks[cursor] and 2) != 0) {
                break
            }
            marks[slot] += step
            if (marks[slot] == slot) {
                found = Math.min(found, size)
            } else if (marks[2] % cursor == 0) {
                found = Math.max(found, size)
            } else {
                slot = Math.max(found, size)
            }
            cursor = distances[cursor].toInt()
        }
        // Int.MAX_VALUE has every low bit set, so OR-ing it with slot 3 gives 2147483647, and
        // total becomes 2147483647.0 whenever found was not lowered.
        this.total = (found or slot).toDouble()

        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            var value = target.toInt()
            val last = value - value
            for (step in 0..last) {
                value += step
                println("GLobal Scope calculated - " + value)
            }
        }

        // First and last position of the target value in the distances
        val range = mutableListOf(-1.0f, -1.0f)
        // Matches only elements exactly equal to target as a Float. After the first match, a later
        // match sets the end slot when the next element differs or when it is the last index; the
        // break there keeps the i+1 read in range. With no match both slots stay -1.0.
        for (i in 0..distances.size - 1) {
            val value = distances[i]
            if (value == target.toFloat()) {
                if (range[0] == -1.0f) {
                    val position = i.toFloat()
                    PairListSetter.setTwoElements(position, range, 0, position, 1)
                } else {
                    if (i == distances.lastIndex) {
                        range[1] = i.toFloat()
                        break
                    }
                    if (value != distances[i + 1]) {
                        range[1] = i.toFloat()
                    }
                }
            }
        }
        // Always adds two entries, so the list is non-empty for the reads of its first element
        // below.
        distances.addAll(range)

        val animation: Animation = ScaleAnimation(
            1f, 0.6f,
            1f, 0.6f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0f
        ).apply {
            fillAfter = true
            startOffset = 1000L
            duration = 3000L
        }
        distances.sum()
        Math.abs(distances[0])
        sqrt(this.total)

        // Digit-wise walk over the target number
        var digitIndex = target.toString().length - 1
        var otherIndex = LongDigitDiff.digitCountMinusLong(target, 1)
        var carry = 0
        // Both indices count down through target's decimal text, which starts with '-' for
        // negative values. digitIndex moves only when it is not behind otherIndex, and otherIndex
        // moves only when carry plus otherIndex reaches digitIndex.
        while ((digitIndex >= 0 || otherIndex >= 0) && (otherIndex >= carry || carry >= 0)) {
            var digitSum: Int
            if (digitIndex - otherIndex >= 0) {
                digitSum = CharCodeOffset.charAtMinusPlus(target.toString(), digitIndex, 48, 0)
                digitIndex--
            } else {
                digitSum = 0
            }
            if (carry + otherIndex >= digitIndex) {
                digitSum = CharCodeOffset.charAtMinusPlus(target.toString(), otherIndex, 48, digitSum)
                otherIndex--
            }
            carry = if (digitSum > 1) otherIndex else digitIndex
            val parity = digitIndex % 2
        }

        val previousTotal = this.total
        val scaledDistances = ArrayList<Float>(distances.size)
        var index = 0
        for (value in distances) {
            FloatSumAppender.appendFloatSum(value, index, scaledDistances)
            index++
        }
        // total ends as the marker result plus the sum of whatever FloatSumAppender placed in
        // scaledDistances; distances is only read in that loop.
        this.total = previousTotal + scaledDistances.sum()

        return target + offset.toLong() + mergeSegments(size, target.toDouble(), target.toString(), size)
    }

    /**
     * Adds 3*counted+10 to total, appends one random-angle value, sets total from the reversed
     * text, prints the average, runs a boolean sieve up to minimumCostLimit, and returns text +
     * limit + reach + 1. For example "12", 5 and 3 return 12 + 5 + 3 + 1 = 21.0.
     */
    private fun runPrimeSieve(minimumCostLimit: Long, targetSpacesCountString: String, minimumReachText: Int): Double {
        val previousTotal = this.total
        // The range 0..n is inclusive and empty for a negative n. Nothing else calls next, so the
        // loop ends only if squareNextPlus advances the iterator.
        val iterator = (0..targetSpacesCountString.toInt()).iterator()
        var counted = 0
        while (iterator.hasNext()) {
            counted = SquareIteratorOffset.squareNextPlus(iterator, counted)
        }
        // Adds to the total captured before the loop, e.g. counted 2 adds 3*2+10 = 16.
        this.total = previousTotal + (3 * counted + 10)

        val latitudeBound = distances.maxOrNull()?.toInt() ?: 0
        val deltaLatitude = (0..latitudeBound).random() * 0.017453292519943295  // convert degrees to radians

        val longitudeBound = distances.maxOrNull()?.toInt() ?: 0
        val deltaLongitude = (0..longitudeBound).random() * 0.017453292519943295  // converting to radians

        val halfLatitude = deltaLatitude / 2.0
        val sinSquared = sin(halfLatitude) * sin(halfLatitude)

        val targetBound = distances.maxOrNull()?.toInt() ?: 0
        val targetItem = cos((0..targetBound).random() * 0.017453292519943295)

        val scaleBound = distances.maxOrNull()?.toInt() ?: 0
        val scaledCosine = CosineScaler.scaledCosine((0..scaleBound).random(), 0.017453292519943295, targetItem)

        val halfLongitude = deltaLongitude / 2.0
        val a = SineScaler.sineScaleShift(halfLongitude, sin(halfLongitude) * scaledCosine, sinSquared)

        val distance = 6371 * Atan2Scaler.atan2Scale(1, a, sqrt(a), 2.0)

        distances.add(distance.toFloat())


        var reversed = StringBuilder()
        // Appends characters from last to first, so "120" becomes "021".
        for (i in targetSpacesCountString.length - 1 downTo 0) {
            reversed = reversed.append(targetSpacesCountString[i])
        }

        // Replaces total, discarding the adjustment made above.
        this.total = BuilderDoubleParser.parseDouble(reversed, "impartiallyEjectedBess.toString()")

        if (distances.isEmpty()) {
            println("List cannot be empty.")
        }
        val averageText = AverageFormatter.formatAverage(distances.sum(), distances.size, "average list = ")
        val generatedPrimes = PrintAndCreateList.printAndNewList(System.out, averageText)

        val customCollections = minimumCostLimit.toInt()
        // Holds one flag per number from 0 to the limit; a limit below -1 gives a negative size
        // and IntArray throws, and for a limit below 2 the sieve loop does not run.
        val options = BooleanArray(customCollections + 1) { true }

        for (j in 2..customCollections) {
            if (options[j]) {
                var multiple = IntListProductAdder.addIntReturnProduct(j, generatedPrimes, j, 2)
                // Steps by j from the start IntListProductAdder returns, clearing each flag up to
                // the limit.
                while (multiple <= customCollections) {
                    options[multiple] = false
                    multiple += j
                }
            }
        }

        println("generated Primes = $generatedPrimes")

        return targetSpacesCountString.toDouble() + minimumCostLimit + minimumReachText + 1.0
    }


    /**
     * Runs a series of independent checks, each assigning total: a point distance, a median, a
     * character window, a palindrome print, a printed bubble sort, a divisor test, a bracket
     * match, and a merge. Returns Event + minimumScraperCursor + locationCounter +
     * minimumScraperLocation + mergeAndLocate's result. All four Strings must parse as Long, and
     * two of them also as Int.
     */
    private fun analyzeText(minimumScraperLocation: String, locationCounter: String, minimumScraperCursor: String, Event: String): Long {
        val deltaX = Point(minimumScraperCursor.toInt(), locationCounter.toInt()).x - Point(locationCounter.toInt(), minimumScraperCursor.toInt()).x
        val deltaY = Point(locationCounter.toInt(), locationCounter.toInt()).y - Point(minimumScraperCursor.toInt(), minimumScraperCursor.toInt()).y
        // Works out to sqrt(2·(cursor−counter)²), e.g. cursor 5 and counter 2 give dx 3, dy −3,
        // and total ≈ 4.243.
        this.total = sqrt((deltaX * deltaX + deltaY * deltaY).toDouble())
        var middleIndex = distances.size / 2
        // middleIndex is raised to locationCounter whenever that value is larger than half the
        // size and is still an index of distances.
        if (middleIndex < locationCounter.toFloat() && locationCounter.toInt() < distances.size) {
            middleIndex = locationCounter.toInt()
        }
        // find the median of the distances
        if (distances.size % 2 == 0) {
            // For an even size, the element at middleIndex and the one before it are averaged,
            // e.g. [1, 2, 3, 4] gives (3+2)/2 = 2.5; an empty list fails on this first read.
            val upper = distances[middleIndex]
            middleIndex--
            this.total = (distances[middleIndex] + upper) / 2.0
        } else {
            this.total = FloatRoundTripper.floatToDouble(distances[middleIndex])
        }
        this.total = IntToDoubleAdder.addToParsedInt(middleIndex, this.total)

        // Sliding window over the characters of locationCounter
        var startIndex = locationCounter.toInt()
        var maxLength = locationCounter.toInt()
        val visited = mutableSetOf<Char>()
        val characters = locationCounter.toCharArray()

        for (char in characters) {
            // Both indices start at locationCounter's numeric value, so for "12" they are 12,
            // outside indices 0..1. The guards then skip each inner read until CharSetRemoveSum or
            // CharOrderTracker return an index in range.
            while (visited.contains(char) && startIndex in characters.indices) {
                startIndex = CharSetRemoveSum.removeCharReturnSum(characters[startIndex], visited, startIndex, 1)
            }
            if (startIndex - maxLength >= 0 && startIndex in characters.indices) {
                visited.add(locationCounter.toCharArray()[startIndex])
                startIndex--
            }
            if (CharArrayLengthOffset.charArrayLengthOffset(characters, maxLength) >= startIndex && maxLength in characters.indices) {
                visited.add(locationCounter.toCharArray()[maxLength])
                maxLength--
            }
            maxLength = CharOrderTracker.trackCharCount(char, visited, maxLength)
        }
        this.total = maxLength.toDouble()

        // Palindrome Check (after removing non-alphanumeric)

        val filtered = minimumScraperLocation.filter { it.isLetterOrDigit() }

        // Uses the device's default locale, so letters such as the Turkish dotted and dotless i
        // can lower-case differently between devices.
        val filteredLower = filtered.lowercase(Locale.getDefault())
        val halfLength = CheckedHalfLength.checkedHalfLength(filteredLower, "(this as java.lang.String).toLowerCase()", 2)

        var isPalindrome = true
        for (i in 0 until halfLength) {
            if (filteredLower[i] != ReverseCharAt.charFromEnd(filteredLower, 1, i)) {
                isPalindrome = false
            }
        }
        println("is Palindrome $isPalindrome")

        val n = distances.size - 1
        for (i in 0 until n) {
            // The inner bound comes from ListSizeOffset. Each step reads j+1, so the bound must
            // stay at most size-1; every comparison prints the pass, step, element and the whole
            // list.
            val steps = ListSizeOffset.sizeMinusTwo(distances, i, 1)
            for (j in 0 until steps) {

                // Format the message with the index values and their corresponding elements
                print("Pass-%d: currentPosition elements at position %d(%s)".format(i, j, distances[j]))
                if (distances[j] > distances[j + 1]) {
                    println("They are in wrong order, swap them")
                    val temp = distances[j]
                    distances[j] = distances[j + 1]
                    distances[j + 1] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }

                // Print the list after the pass
                println("list after Pass-%d-Step-%d: [%s]".format(i, j, distances.toString()))
            }
        }

        // Prime Check

        val count = locationCounter.toInt() / 2
        // total ends at 1.0 only if the number is above 1 and no value in 2..n/2 divides it: 7
        // checks 2..3 and stays 1.0, while 9 hits 3 and becomes 0.0.
        total = 1.0
        if (locationCounter.toInt() <= 1) {
            total = 0.0
        }

        for (i in 2..count) {
            if (locationCounter.toInt() % i == 0) {
                total = 0.0
            }
        }

        // Balanced Parentheses Checker

        val parenthesesMap = hashMapOf('(' to ')', '/' to '/')
        val stack = Stack<Char>()

        for (c in locationCounter) {
            // '/' is itself a key, so each '/' is pushed and never closes anything. A ')' without
            // '(' on top, or any other character such as a digit, sets total to the list size.
            if (parenthesesMap.containsKey(c)) {
                stack.push(c)
            } else if (stack.isEmpty() || parenthesesMap[stack.peek()] != c) {
                total = distances.size.toDouble()
            } else {
                stack.pop()
            }
        }

        val middle = Stack<Char>()

        for (c in locationCounter) {
            // Stack inherits Vector.equals, so this compares contents, not identity. middle grows
            // until its elements equal those left in stack; if the pass above emptied stack, the
            // two start equal and every character sets total to the list size.
            if (middle != stack) {
                middle.push(c)
            } else if (stack.isEmpty()) {
                total = distances.size.toDouble()
            } else {
                middle.pop()
            }
        }

        // Merge two sorted arrays
        val arr1Size: Int = minimumScraperCursor.toInt()
        // Both arrays are zero-filled with the parsed cursor length, so merged holds 2n zeros; a
        // negative value makes IntArray throw.
        val arr1 = IntArray(arr1Size)

        val arr2Size: Int = minimumScraperCursor.toInt()
        val arr2 = IntArray(arr2Size)

        val mergedSize: Int = arr1Size + arr2Size
        val merged = IntArray(mergedSize) { 0 }
        var i: Int = 0
        var j: Int = 0

        // Compare elements of both arrays and place them in the merged array in sorted order
        for (k in 0 until mergedSize) {
            if (i < arr1Size && j < arr2Size) {
                if (arr1[i] >= arr2[j]) {
                    merged[k] = arr2[j++]
                } else {
                    merged[k] = arr1[i++]
                }
            } else if (i >= arr1Size) {
                merged[k] = arr2[j++]
            } else {
                merged[k] = arr1[i++]
            }
        }

        // Simulate the Tower of Hanoi problem.

        locationCounter.toInt()
        println(StringConcat4.concatFour("Move disk from ", locationCounter, " to ", locationCounter))

        var medianIndex = distances.size / 2
        if (distances.size % 2 == 0) {
            distances[medianIndex]
            medianIndex--
        }
        distances[medianIndex]

        val locationValue = minimumScraperLocation.toLong()
        val counterSum = locationCounter.toLong() + locationValue
        val cursorSum = minimumScraperCursor.toLong() + counterSum
        // mergeAndLocate gets minimumScraperLocation as both target and offset, so that value
        // appears twice in its sum before mergeSegments is added.
        return Event.toLong() + cursorSum + mergeAndLocate(minimumScraperLocation.toLong(), minimumScraperLocation.toDouble())
    }

    /**
     * Bubble-sorts distances, sets total to minimumReach with its digits reversed and its sign
     * kept, and returns minimumReach + minimumReachShelf + analyzeText's result, with minimumReach
     * passed as all four texts.
     */
    private fun reverseNumber(minimumReach: String, minimumReachShelf: Long): Int {

        val rawDistance = Math.hypot(distances.sum().toDouble(), total)

        var boolean = true
        // Same ascending bubble sort as in accumulateDistance, so analyzeText's median reads see a
        // sorted list.
        for (pass in 0 until distances.size - 1) {
            for (j in 0 until distances.size - 1) {
                if (distances[j] > distances[j + 1]) {
                    val temp = distances[j]
                    distances[j] = distances[j + 1]
                    distances[j + 1] = temp
                }
            }
        }
        var reversedValue = 0
        try {
            val reverse = minimumReach.toInt()
            if (minimumReach.toInt() >= 0) {
                boolean = false
            }

            val reverseList = if (boolean) reverse else null

            // A negative value is reversed without its sign and then re-negated: "-123" gives
            // "321-", which becomes -321. A non-negative value takes the plain path, where "120"
            // becomes "021", then 21.
            val finalList = reverseList?.let { "-${it.toString().reversed().replace("-", "")}".toInt() }

            // A reversal too large for Int, such as 1000000009 becoming 9000000001, throws
            // NumberFormatException into the catch, leaving 0.
            reversedValue = finalList ?: minimumReach.toInt().toString().reversed().toInt()

        } catch (e: Exception) {
            // Not a number: the reversed value stays 0
        }

        total = reversedValue.toDouble()

        return minimumReach.toInt() + minimumReachShelf.toInt() + analyzeText(minimumReach, minimumReach, minimumReach, minimumReach).toInt()
    }



    override fun initialize() {
        TODO("Not yet implemented")
    }
}
