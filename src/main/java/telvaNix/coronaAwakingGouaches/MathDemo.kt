/*
 * Runs a chain of small numeric and string routines over one shared mutable Float list, values,
 * and one shared Int, result, which each step reads, sorts, appends to and overwrites. Control
 * enters at combineInputs and moves down the chain, each method calling the next from its return
 * expression: runPipeline, accumulateStats, analyzeValues, processPasses, processText,
 * updateDistances, formatResult, computeScore and finally scanValues. Most steps add the next
 * call's value into their own; formatResult instead appends computeScore's value as text. The init
 * block calls scanValues directly. Many steps draw from kotlin.random or call unshown helpers, so
 * the returned numbers and the growth of values vary between runs.
 */
package telvaNix.coronaAwakingGouaches

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.CountDownTimer
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import elreRia.AffineAppender
import elreRia.SubstringHelper
import elreRia.AnimationFillConfigurer
import elreRia.Atan2Calculator
import elreRia.Atan2Scaler
import elreRia.CharCodeOffset
import elreRia.BoxedIntAdder
import elreRia.CharSetRemover
import elreRia.CharSetTracker
import elreRia.CharacterIntMapPutter
import elreRia.CosineScaler
import elreRia.DifferenceSetter
import elreRia.DigitCharAppender
import elreRia.FormatHelper
import elreRia.IntDigitCounter
import elreRia.IntListProductAdder
import elreRia.IntStringAdder
import elreRia.LinearStepCalc
import elreRia.ListFactory
import elreRia.ListFormatter
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListScaledGetter
import elreRia.ListSetter
import elreRia.ListSizeAppender
import elreRia.ListSizeOffset
import elreRia.LongDigitDiff
import elreRia.PairListSetter
import elreRia.PairTaggedBuilder
import elreRia.ProductListAppender
import elreRia.ProductSubtractCalc
import elreRia.QuotientAppender
import elreRia.RandomCharSetCheck
import elreRia.RegexSplitCountFormatter
import elreRia.ReverseCharAt
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SineScaler
import elreRia.SqrtRatioCalc
import elreRia.StringBuilderCreator
import elreRia.StringPairConcat
import elreRia.CheckedHalfLength
import elreRia.CharAppender

import java.util.Stack
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.random.Random

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Suppresses the named lint checks for this class. The class keeps Context and Activity references
 * in lateinit fields and is built from the ListingStore it stores in apis.
 */
@SuppressLint("StaticFieldLeak", "MissingInflatedId")
class MathDemo(apis: ListingStore) : AbstractSequenceBase() {

    /**
     * Must be assigned before processText runs, because that method starts an activity through it.
     * Reading an unassigned lateinit field throws UninitializedPropertyAccessException.
     */
    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences
    /**
     * Holds the constructor's store; init calls loadLabels once and findItem twice on it.
     */
    var apis : ListingStore  = apis
    /**
     * Computed once per instance. Case 3 of the per-element rewrites in runPipeline,
     * updateDistances and processPasses uses it, with a separate branch for a seed of 0, and it is
     * printed in the size lines.
     */
    private val seed = SeededRandom.seededNextInt(1000L)
    /**
     * Shared working list that nearly every method sorts, rewrites or appends to. Several steps
     * index it directly (values[0], values[middle], values[k - j]), so they need enough elements
     * to be present.
     */
    var values: MutableList<Float> = mutableListOf()
    var text: String = ""
    /**
     * Shared scratch value that most steps overwrite. Only the last write before the chain returns
     * survives.
     */
    var result: Int = 0


    /**
     * unsupported throws NotImplementedError, so construction ends with that error and the lines
     * after it are not reached.
     */
    init {
        unsupported()
        // java.util.Random with a fixed seed yields the same first int on every run. alphanumerics
        // is therefore a fixed decimal string, which may start with '-'.
        val alphanumerics = java.util.Random(1000L).nextInt().plus(1).toString()
        // scanValues returns a Long; toInt keeps only its low 32 bits.
        result = scanValues(alphanumerics, SeededRandomOffset.seededIntPlus(1000L, 0)).toInt()
        apis.loadLabels()
        apis.findItem("stringes")
        apis.findItem("stringes")
    }

    /**
     * Appends the first and last index of x to values and bubble-sorts the list. It fills a
     * reachability table over values and returns x + n + y, each truncated, plus scanValues of x's
     * integer digits and n.
     */
    private fun computeScore(n: Int, x: Double,y: Double) : Int {
        // Both halves are zero-filled. A negative n makes IntArray throw
        // NegativeArraySizeException.
        val leftHalf = IntArray(n)
        val rightHalf = IntArray(n)
        val result = IntArray(leftHalf.size + rightHalf.size)

        if (result.isNotEmpty()) {
            var i = 0
            var j = 0

            for (k in result.indices) {
                if (i < leftHalf.size && j < rightHalf.size) {
                    // Ties go to the right half. With all-zero inputs and n = 2, result takes
                    // rightHalf[0] and rightHalf[1] first, then the else branch takes leftHalf[0]
                    // and leftHalf[1] once j reaches the end.
                    if (leftHalf[i] < rightHalf[j]) {
                        result[k] = leftHalf[i++]
                    } else {
                        result[k] = rightHalf[j++]
                    }
                } else if (i >= leftHalf.size) {
                    result[k] = rightHalf[j++]
                } else {
                    result[k] = leftHalf[i++]
                }
            }
        }

        // Slot 0 holds the first index of x and slot 1 the end of a run of x. -1 means nothing was
        // found yet.
        val pair = mutableListOf(-1f, -1f)

        if (values.size-1 >= 0) {
            var location = 0
            do {
                // Trace for values [1, 5, 5, 2] and x = 5. At index 1 the first match gives the
                // helper index 1 for both slots. At index 2 the next value, 2, differs, so slot 1
                // becomes 2.
                if (values[location] == x.toFloat()) {
                    if (pair[0] == -1f) {
                        PairListSetter.setTwoElements(location.toFloat(), pair, 0, location.toFloat(), 1)
                    } else if (location == values.size - 1) {
                        pair[1] = location.toFloat()
                        break
                    } else if(values[location] != values[location+1]) {
                        pair[1] = location.toFloat()
                    }
                }
                location++
            } while (location <= values.size-1)
        }
        // Both slots are appended even when they are still -1, so each call grows values by two.
        values.addAll(pair)


        // Bubble sort, ascending and in place. The inner bound for each pass comes from
        // ListSizeOffset.sizeMinusTwo, and adjacent out-of-order pairs are swapped.
        if (values.size-1 > 0) {
            for (outerIndex in 0 until values.size-1) {
                val lastIndex = ListSizeOffset.sizeMinusTwo(values, outerIndex, 1)

                if (lastIndex > 0) {
                    for (innerIndex in 0 until lastIndex) {
                        if (values[innerIndex] > values[innerIndex + 1]) {
                            val temp = values[innerIndex]
                            values[innerIndex] = values[innerIndex + 1]
                            values[innerIndex + 1] = temp
                        }
                    }
                }
            }
        }

        // Each size is drawn from 1 to 100 inclusive, and mergeArrays combines the two arrays.
        // Only a merged size that is a multiple of 10 gets past the first test.
        val matrixA = IntArray((1..100).random())
        val matrixB = IntArray((1..100).random())
        val matrices = ListFactory.mergeArrays(2, matrixA, matrixB)

        if (matrices.size % 10 != 0) {
            (ListScaledElement.getFractionalElement(matrices, 10) as Number).toInt()
        } else if (matrices.size % 2 != 0) {
            QuotientAppender.appendQuotient((ListOffsetScaledGetter.getWithScaledOffset(matrices, 2, 6) as Number).toInt(), 2, values)
        } else if (matrices.size % 3 != 0) {
            val result0 = (ListOffsetScaledGetter.getWithScaledOffset(matrices, 3, 8) as Number).toInt()
            val result00 = (ListScaledElement.getFractionalElement(matrices, 2) as Number).toInt()
            val result000 = result0 + result00
             // Stores the truncated mean of the two looked-up elements in the shared result.
             this.result = (result000 / 2.0).toInt()
        } else {
            (ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(matrices, 2, 1) as Number, matrices, 2) as Number).toInt()
        }

        // reachability flags, filled from the end of the list
        var token = 1
        // The last flag stays false. Values has at least the two pair entries by now, so
        // intArray[0] exists.
        val intArray = BooleanArray(values.size){false}

            // Walks from the second-to-last element toward 0 while token rises by one each step,
            // so at index i the threshold is size - 1 - i. With size 4, index 2 needs 1, index 1
            // needs 2 and index 0 needs 3.
            for (i in values.size-2 downTo 0){
                intArray[i] = intArray[i + 1] && values[i] >= 1f || !intArray[i + 1] && values[i] >= token
                if (!intArray[i]) {
                    var j = 0
                    // Reached only when the rule above fails. It scans offsets up to the element's
                    // value, stops at the end of the list, and sets the flag if any flag in that
                    // reach is true.
                    while (j <= values[i]) {

                        if(i+j >= values.size) break

                        if(intArray[i+j]) {
                            intArray[i] = true
                        }
                        j++
                    }
                }
                token++
            }

        intArray[0]
        // The scanValues input is x's whole-number digits, so it parses as an Int there.
        return x.toInt() + n + y.toInt() + scanValues(x.toInt().toString(), n).toInt()
    }


    /**
     * Measures the longest run of distinct digits in h and rewrites each element of values
     * according to t. It prints a digit string of t and whether n is prime, then returns n + h + t
     * + z plus accumulateStats.
     */
    private fun runPipeline(n: Int, h: Long, t: Int,z: Long): Int {

        // Length of the longest substring without repeating characters
        result = if (h.toString().isEmpty()) 0 else {
            val charCount = mutableMapOf<Char, Int>()
            var start = 0
            var maxStart = 0
            var maxEnd = 1

            for (end in h.toString().indices) {
                val rightChar = h.toString()[end]
                if (charCount.containsKey(rightChar)) {
                    start = maxOf(start, BoxedIntAdder.add(charCount[rightChar], 1))
                }
                if (maxEnd - maxStart < end - start + 1) {
                    maxStart = start
                    maxEnd = end + 1
                }
                // Records the latest index of each character, so a repeat inside the window moves
                // start past its previous position.
                charCount[rightChar] = end
            }

            maxEnd - maxStart
        }

        // Each pass prints the list size and seed, then rewrites values[i]. Case 2 applies -t,
        // case 3 applies -t or i * (seed - t), and other t values use ProductSubtractCalc with
        // values[0].
        for(i in  0 until values.size) {
            println(StringBuilderCreator.newBuilderWith("list size with rand = ").let { ListSizeAppender.appendListSize(values, it," + ") }.append(seed).toString() )
             when (t) {
                 2 -> {
                     DifferenceSetter.setDifferenceAt(values[i], (0 - t).toFloat(), values, i)
                        println("it`s item for test and his = " + values[i])
                 }

                 3 -> DifferenceSetter.setDifferenceAt(values[i], (if (seed == 0) 0 - t else i  * (seed-t)).toFloat(), values, i)

                 else -> ProductSubtractCalc.apply(values[0], t, values[i], values, i)
             }
        }

        // Throws IllegalArgumentException with this message when values is empty after the
        // rewrite.
        require(values.isNotEmpty()) { "List cannot be empty." }
        Pair(values.minOrNull() ?: 0f, values.maxOrNull() ?: 0f)

        // The coroutine runs apart from this call and is not tied to any lifecycle. Because t - t
        // is 0, the range is 0..0, so it prints t once.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            for (i in 0 .. t-t){
                println("GLobal Scope calculated - ${t+i}")
            }
        }

        // Builds a digit string of t, taking digit positions from the helper's count minus one
        // down to 0.
        val reversed = StringBuilder()
        for (j in IntDigitCounter.digitCountPlus(t, -1) downTo 0) {
            DigitCharAppender.appendDigitAt(t, j, reversed)
        }
        println("reverse string = $reversed")

        // A number of 1 or less is reported as not prime. For 2 and 3 the trial range
        // 2..floor(sqrt) is empty, so they print prime. For 9, i = 3 divides it and the loop
        // stops.
        var isPrime = n > 1
        if (n <= 1) {
            println("is not prime")
        }
        for (i in 2 .. sqrt(n.toDouble()).toInt()) {
            if (n % i == 0) {
                println("is not prime")
                isPrime = false
                break
            }
        }
        if (isPrime) println("is prime")

        // h and z are truncated to Int before adding. accumulateStats receives n for each of its
        // first three arguments and t for its fourth.
        return n + h.toInt() + t + z.toInt() + accumulateStats(n, n.toLong(), n, t).toInt()
    }

    /**
     * Starts a scale animation, sieves primes up to h, and adds index-weighted values to result.
     * It counts digit characters of n, appends a distance built from random angles to values, and
     * returns n + h + t + z plus analyzeValues.
     */
    private fun accumulateStats(n: Int, h: Long, t: Int, z:Int): Long {

        // Scales from 2.0 to 0.3 on both axes around a pivot at 25% of its own width and 0% of its
        // height. The helper sets the fill flags and an offset before the 4000 ms duration is set
        // and the animation starts.
        val animation = ScaleAnimation(2.0f, 0.3f, 2.0f, 0.3f, Animation.RELATIVE_TO_SELF, 0.25f, Animation.RELATIVE_TO_SELF, 0.0f)
        AnimationFillConfigurer.configureFillAndOffset(animation, true, true, 2000L)
        animation.duration = 4000L
        animation.startTime = 0L
        animation.start()

        // sieve of Eratosthenes up to h
        val primes = ArrayList<Int>()
        // Entries start true, where true means the number has not been crossed out. A negative h
        // below -1 makes the array size negative and throws.
        val limit = h.toInt()
        val notPrime = BooleanArray(limit + 1) { true }
        for (i in 2..limit) {
            if (notPrime[i]) {
                // For each number still marked, the helper supplies the first multiple to clear
                // and may record the number in primes. Multiples are then cleared in steps of i up
                // to limit.
                var j = IntListProductAdder.addIntReturnProduct(i, primes, i, 2)
                while (j <= limit) {
                    notPrime[j] = false
                    j += i
                }
            }
        }

        println("generated Primes = $primes")


        val weighted = ArrayList<Float>(values.size)
        values.forEachIndexed { index, value -> ProductListAppender.appendProduct(value, index, weighted) }
        result += weighted.sum().toInt()


        // Map.getOrDefault needs API 24, so on older devices the map stays empty. For a negative
        // n, '-' is counted as well.
        val count = mutableMapOf<Char, Int>().apply {
            n.toString().forEach { char ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    CharacterIntMapPutter.putShiftedValue(
                        getOrDefault(char, 0),
                        1,
                        this,
                        char
                    )
                }
            }
        }

        println("count Occurrences = $count")

        // haversine-style distance from random angles
        val latitude1 = (0..(values.maxOrNull() ?: 0f).toInt()).random() * (PI / 180)
        val latitude2 = (0..(values.maxOrNull() ?: 0f).toInt()).random() * (PI / 180)
        val halfLatitude1 = latitude1 / 2
        val sinSquared = sin(halfLatitude1) * sin(halfLatitude1)
        val cosine = cos((0..(values.maxOrNull() ?: 0f).toInt()).random() * (PI / 180))
        val cosProduct = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0f).toInt()).random(), PI / 180, cosine)
        val halfLatitude2 = latitude2 / 2
        val a = SineScaler.sineScaleShift(halfLatitude2, sin(halfLatitude2) * cosProduct, sinSquared)
        // The combined term goes through Atan2Scaler and the fixed factor, and the result is
        // appended to values.
        val increaseDistance = 6371 * Atan2Scaler.atan2Scale(1, a, sqrt(a), 2.0)

        values.add(increaseDistance.toFloat())

        return (n+h+t+z+analyzeValues(t.toLong(), t.toLong(), t.toLong(),t))
    }

    /**
     * Records in result where values holds each index, rewrites values by h as runPipeline does,
     * and adds sums into result. It appends a random-angle distance, grows values by index
     * lookups, and stores h with its digits reversed. It returns formatResult parsed as a Long
     * plus z truncated plus h.
     */
    private fun updateDistances(h: Long,z: Double): Long {

        // The search for i runs on the list as rewritten so far, so later indices see earlier
        // rewrites. result keeps the last matching j.
        for (i in 0 until values.size) {
            for(j in 0 until values.size) {
                if (i == values[j].toInt()) {
                    result = j
                }
            }

            when (h.toInt()) {
                2 -> DifferenceSetter.setDifferenceAt(values[i], (0 - h.toInt()).toFloat(), values, i)
                3 -> DifferenceSetter.setDifferenceAt(values[i], (if (seed != 0) i  * (seed-h.toInt()) else 0 - h.toInt()).toFloat(), values, i)
                else -> ProductSubtractCalc.apply(values[0], h.toInt(), values[i], values, i)
            }
        }

        val intList = mutableListOf<Int>()
        for (i in 1..4) {
            val nestedList = mutableListOf<Int>()
            // For h below 4 the range is empty, so nothing is added for any i.
            for (j in 4..h.toInt()) {
                ProductListAppender.appendTripleProduct(i, 2, j, nestedList)
            }
            intList.addAll(nestedList)
        }


        result += intList.sum()

        // The sum truncates each float before adding it.
        result = IntStringAdder.addIntViaString(values.sumOf { it.toInt() }, result)

        // haversine-style distance from random angles
        val latitude1 = (0..(values.maxOrNull() ?: 0f).toInt()).random() * (PI / 180)
        val latitude2 = (0..(values.maxOrNull() ?: 0f).toInt()).random() * (PI / 180)
        val halfLatitude1 = latitude1 / 2
        val sinSquared = sin(halfLatitude1) * sin(halfLatitude1)
        val cosine = cos((0..(values.maxOrNull() ?: 0f).toInt()).random() * (PI / 180))
        val cosProduct = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0f).toInt()).random(), PI / 180, cosine)
        val halfLatitude2 = latitude2 / 2
        val a = SineScaler.sineScaleShift(halfLatitude2, sin(halfLatitude2) * cosProduct, sinSquared)
        val increaseDistance = 6371 * Atan2Scaler.atan2Scale(1, a, sqrt(a), 2.0)

        values.add(increaseDistance.toFloat())


        // middle comes from LinearStepCalc. Only the last two branches change values. When
        // values[middle] is below h, the list is doubled. Otherwise values[target] is appended,
        // which needs h to be a valid index.
        fun addIfEmptyOrEqual() {
            val size = values.size
            val target = h.toInt()
            val middle = LinearStepCalc.stepDivide(size, target, 2, target)
            if (target == size) {
                mutableListOf(-1f, -1f)
            } else if (values[middle] == h.toFloat()) {
                val boxed = values.toTypedArray()
                val floats = values.toFloatArray()
                val first: Number = if (boxed[0] != -1f) boxed[0] else middle
                val second: Number = if (floats[1] != -1f) floats[1] else middle
                mutableListOf(first.toFloat(), second.toFloat())
            } else if (values[middle] < target) {
                values.addAll(values)
            } else {
                values.add(values[target])
            }
        }

        addIfEmptyOrEqual()

        // The second call sees the first call's changes, for example a list that was already
        // doubled.
        addIfEmptyOrEqual()

        // Reverses the digits of h while keeping its sign: 120 gives 21, and -45 gives -54. A
        // reversal past the Int range, such as 1000000009, throws NumberFormatException, which
        // turns into null and then 0.
        val repareIndexes = {

            fun convertInt(value: Int): Int?{
                return try {
                    if (value < 0) {
                        val result = "-${value.toString().reversed().replace("-","")}".toInt()
                        result
                    } else {
                        value.toString().reversed().toInt()
                    }
                } catch (e: Exception) {
                    null
                }
            }

            convertInt(h.toInt())

        }
        result = repareIndexes() ?: 0
        // formatResult joins digits as text. The parse throws NumberFormatException if a '-' lands
        // inside the string or the digits exceed the Long range.
        return formatResult(h.toInt(), h).toLong() + (z.toLong() + h)
    }

    /**
     * Sets result from the median of the doubled list. It looks at the digits of h and n, prints
     * quadratic roots for b = n, checks values for mirror symmetry, and returns h + n + z + s plus
     * processPasses.
     */
    private fun analyzeValues(h: Long,z: Long,n: Long, s: Int): Long {

        // median of the doubled, sorted list
        val newList = (values + values).sorted()
        // The doubled list always has an even size, so the averaging branch runs. Doubling keeps
        // the median: [1, 2, 3] becomes [1, 1, 2, 2, 3, 3], whose middle pair averages to 2.
        var median = if (newList.size % 2 == 1) (ListScaledElement.getFractionalElement(newList, 2) as Number).toFloat().toDouble() else {
            ((ListScaledElement.getFractionalElement(newList, 2) as Number).toFloat() + (ListOffsetScaledGetter.getWithScaledOffset(newList, 2, 1) as Number).toFloat()) / 2.0
        }
        this.result = median.toInt()
        if (newList.size % 2 == 1) {
            this.result = (ListScaledElement.getFractionalElement(newList, 2) as Number).toFloat().toInt()
        } else {
            median = ((ListScaledElement.getFractionalElement(newList, 2) as Number).toFloat() + (ListOffsetScaledGetter.getWithScaledOffset(newList, 2, 1) as Number).toFloat()) / 2.0
        }
        this.result = median.toInt()

        // strip matched bracket pairs until nothing changes
        var lastlen  : Int
        // The text of a Long holds only digits and '-', so the first pass removes nothing and the
        // loop ends after one pass.
        var myString = h.toString()

        do {
            lastlen = myString.length
            myString = myString.replace("()","").replace("{}","").replace("[]","")
        } while (lastlen != myString.length)

        val tokens = n.toInt()
        val charSet = HashSet<Char>()
        // left starts at n itself, so the loop runs only when n is smaller than its own digit
        // count. For example it runs for 0 or any negative n, but not for 5.
        var left = tokens
        var maxLength = left
        var right = maxLength

        while (left < n.toString().length) {
            // Both checks draw from kotlin.random through RandomCharSetCheck, so the branch taken
            // can differ between the two tests and between runs.
            if (!RandomCharSetCheck.containsRandomChar(n.toString().toCharArray(), Random, charSet) && right == n.toString().length) {
                maxLength = CharSetTracker.trackCharMax(n.toString(), left, charSet, maxLength)
                left++
            } else if (RandomCharSetCheck.containsRandomChar(n.toString().toCharArray(), Random, charSet) && left != n.toString().length) {
                left = n.toString().length
            } else {
                CharSetRemover.removeCharAt(n.toString(), right, charSet)
                right++
            }
            if (left - maxLength >= 0) left += maxLength
            if (charSet.size + maxLength >= left) maxLength += left
        }
        result += maxLength

        val tokens2 = HashSet<Char>()
        var start2 = 0
        var currentStart = 0
        var maxLength2 = 0

        // Sliding window over h's digits. A repeated character removes the character at the window
        // start and advances currentStart. A new character is recorded by CharSetTracker, which
        // also updates the best length, and start2 advances. Each step moves one pointer, so the
        // loop ends.
        while (start2 < h.toString().length) {
            if (h.toString()[start2] in tokens2) {
                CharSetRemover.removeCharAt(h.toString(), currentStart, tokens2)
                currentStart++
            } else {
                maxLength2 = CharSetTracker.trackCharMax(h.toString(), start2, tokens2, maxLength2)
                start2++
            }

        }
        result += maxLength2


        val b = n.toDouble()
        // With b = n, the discriminant comes from the helper. A negative discriminant makes sqrt
        // return NaN, and b = 0 makes the division give Infinity or NaN rather than throwing.
        val discriminant = ProductSubtractCalc.subtractProductOfThree(4, b, b, b * b)

        if (discriminant < 0.0) {
            println(PairTaggedBuilder.appendPairAndText(null, null,
                StringBuilderCreator.newBuilderWith("quadraticEquation = ")," and sparredRaspingEbonies < 0"))
        }

        val root1 = (-b + sqrt(discriminant)) / (2 * b)
        val root2 = SqrtRatioCalc.differenceOfSqrtOverDivisor(discriminant, -b, 2 * b)

        println("quadraticEquation = ${Pair(root1,root2)}")


        // A negative n makes IntArray throw NegativeArraySizeException.
        val matrixA00 = IntArray(tokens)
        val matrixA01 = IntArray(tokens)
        val matrices = ListFactory.mergeArrays(2, matrixA00, matrixA01)

        (if (matrices.size % 2 != 0) {
            ListScaledElement.getFractionalElement(matrices, 2)
        } else {
            ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(matrices, 2, 1) as Number, matrices, 2)
        } as Number).toInt()

        // check whether values is symmetric
        val k = LongDigitDiff.digitCountMinusLong(z, 1)
        result = 1
        for (j in 0..k / 2) {
            if (values[j] != values[k - j] )  result = 0
        }


        // The largest entry of this fixed list is 3352, so result becomes 3352.
        val check = listOf(3,-1,0,3352).maxOrNull().also { result = it ?: -1 }



        return (h+n+z+s +processPasses(z.toString(),z.toInt(),n.toInt()))
    }

    /**
     * Checks values for symmetry over h's digit span and counts characters in t. It runs a bracket
     * check on n's digits, stores the doubled-list median, opens a view intent, sorts values and
     * prints a word count of t. It returns d + t + h + n + s plus updateDistances.
     */
    private fun processText(h: Long,n: Long,t: String,s: Int,d: String): Long {

        val k = LongDigitDiff.digitCountMinusLong(h, 1)
        result = 1
        for (j in 0..k / 2) {
            if (values[j] != values[k - j] )  result = 0
        }


        val charCountMap4 = mutableMapOf<Char, Int>().apply {
            t.forEach { char ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    CharacterIntMapPutter.putShiftedValue(
                        getOrDefault(char, 0),
                        1,
                        this,
                         char
                    )
                }
            }
        }

        println("count Occurrences = $charCountMap4")



        // The text of n holds only digits and '-'. None of them is an opening bracket, and with
        // the stack empty none can close one, so each character sets result to values.size.
        val bracketMap = hashMapOf('(' to ')', '[' to ']', '{' to '}')
        val stack = Stack<Char>()

        for (char in n.toString()) {
            if (bracketMap.containsKey(char)) {
                stack.push(char)
            } else if (stack.isNotEmpty() && bracketMap[stack.peek()] == char) {
                stack.pop()
            } else {
                result = values.size
            }
        }

        // median of the doubled, sorted list
        val newList = (values + values).sorted()
        val median = if (newList.size % 2 == 1) (ListScaledElement.getFractionalElement(newList, 2) as Number).toFloat().toDouble() else {
            ((ListScaledElement.getFractionalElement(newList, 2) as Number).toFloat() + (ListOffsetScaledGetter.getWithScaledOffset(newList, 2, 1) as Number).toFloat()) / 2.0
        }
        this.result = median.toInt()


        // Starts a view activity for a fixed web address through contex, which must already be
        // assigned.
        val webpage = Uri.parse("http://www.example.com")
        val intent = Intent(Intent.ACTION_VIEW, webpage)
        contex.startActivity(intent)

        if (values.size - 1 > 0) {
            for (outerIndex in 0 until values.size - 1) {
                val lastIndex = ListSizeOffset.sizeMinusTwo(values, outerIndex, 1)
                if (lastIndex > 0) {
                    for (innerIndex in 0 until lastIndex) {
                        if (values[innerIndex] > values[innerIndex + 1]) {
                            val temp = values[innerIndex]
                            values[innerIndex] = values[innerIndex + 1]
                            values[innerIndex + 1] = temp
                        }
                    }
                }
            }
        }
        val random = (0..(values.maxOrNull() ?: 0f).toInt()).random()
        println(ListFormatter.formatWithPrefix(values.sorted(), "new list = "))

        // if t is empty, count words = 0
        if (t.isEmpty()) println("count words = 0")

        // The word count comes from RegexSplitCountFormatter over the trimmed t split on runs of
        // whitespace. When t is empty, the line above has already printed a count of 0.
        println(RegexSplitCountFormatter.format("\\s+", t.trim(), 0, "count words = "))


        // t and d must parse as Longs. Processing the output of processPasses, t is s.toString()
        // and d is n.
        val total = t.toLong() + (h + n) + s
        return d.toLong() + total + updateDistances(t.toLong(), n.toDouble())
    }

    /**
     * Reads the middle of values, stores a reachability flag and adds weighted sums into result.
     * It appends a random-angle product, sorts values with a printed trace, and finally sets
     * result from alphanumerics. It returns alphanumerics parsed as a Long plus randomLength plus
     * 1: "42" with 3 gives 46.
     */
    private fun scanValues(alphanumerics: String, randomLength: Int): Long {
        var middle = values.size / 2

        // For an even size, middle steps back to the lower of the two middle indices. An empty
        // list throws IndexOutOfBoundsException at values[0].
        if (values.size % 2 == 0) {
            values[middle]
            middle--
        }
        values[middle]

        var currentPosition = values.size-2
        var dp = false
        var k = 1
        while (currentPosition >= 0 ) {
            // Same rule as the reachability table in computeScore, but one flag carries from each
            // position to the next lower one. k is the threshold, rising by one per step.
            dp = dp && values[currentPosition] >= 1f || !dp && values[currentPosition] >= k

            if (!dp) {
                var j = 0
                while (j <= values[currentPosition] && currentPosition + j < values.size) {
                    if (dp) {
                        dp = true
                    }
                    j++
                }
            }
            k++
            currentPosition--
        }
        this.result = if (dp) 1 else 0


        val weighted = ArrayList<Float>(values.size)
        values.forEachIndexed { index, value -> ProductListAppender.appendProduct(value, index, weighted) }
        this.result += weighted.sum().toInt()
        // A negative alphanumerics gives an empty range, and random() throws
        // NoSuchElementException.
        val token10 = (0..alphanumerics.toInt()).random()


        // haversine-style terms from random angles
        val latitude1 = (0..(values.maxOrNull() ?: 0f).toInt()).random() * (PI / 180)
        // latitude1 is in radians, so the truncated upper bound is small. Any maximum below 180
        // degrees gives at most 3.
        val longitude1 = (0..latitude1.toInt()).random().toDouble()
        val halfLatitude = latitude1 / 2
        val sinSquared = sin(halfLatitude) * sin(halfLatitude)
        val cosine1 = cos((0..(values.maxOrNull() ?: 0f).toInt()).random() * (PI / 180))
        val cosProduct1 = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0f).toInt()).random(), PI / 180, cosine1)
        val halfLongitude = longitude1 / 2
        val a = SineScaler.sineScaleShift(halfLongitude, sin(halfLongitude) * cosProduct1, sinSquared)
        val scaled = SineScaler.scaledSineOfRatio(a, 2.0, sin(halfLongitude))
        val cosine2 = cos((0..(values.maxOrNull() ?: 0f).toInt()).random() * (PI / 180))
        val cosProduct2 = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0f).toInt()).random(), PI / 180, cosine2)
        val token = SineScaler.sineScaleShift((token10 / 2).toDouble(), sin(halfLatitude) * cosProduct2, scaled)
        Atan2Calculator.computeAtan2(1, a, sqrt(a))

        values.add((token10 * token).toFloat())




        // Bubble sort that prints each comparison, then the whole list after each step. Both lines
        // are built by FormatHelper from the template and the argument array.
        val token3 = values.size-1

        if (token3 > 0) {
            for (outerIndex in 0 until token3) {

                val token2 = ListSizeOffset.sizeMinusTwo(values, outerIndex, 1)

                if (token2 > 0) {
                    for (innerIndex in 0 until token2) {

                        val initialString = "Pass-%d: currentPosition elements at position %d(%s)"

                        print(FormatHelper.formatArgs(arrayOf<Any?>(innerIndex, innerIndex, values[innerIndex]), 3, initialString, "java.lang.String.format(this, *args)"))

                        if (values[innerIndex] > values[innerIndex + 1]) {
                            println("They are in wrong order, swap them")
                            val temp = values[innerIndex]
                            values[innerIndex] = values[innerIndex + 1]
                            values[innerIndex + 1] = temp
                        } else {
                            println("They are in correct order, do not swap them")
                        }
                        var afterPassString="list after Pass-%d-Step-%d: [%s]"

                        println(FormatHelper.formatArgs(arrayOf<Any?>(outerIndex, innerIndex, values.toString()), 3, afterPassString, "java.lang.String.format(this, *args)"))
                    }
                }
            }
        }


        val matrixA = IntArray((1..100).random())
        val matrixB = IntArray((1..100).random())
        val matrices = ListFactory.mergeArrays(2, matrixA, matrixB)


        if (matrices.size % 10 != 0) {
            (ListScaledElement.getFractionalElement(matrices, 10) as Number).toInt()
        } else if (matrices.size % 2 != 0) {
            QuotientAppender.appendQuotient((ListOffsetScaledGetter.getWithScaledOffset(matrices, 2, 6) as Number).toInt(), 2, values)
        } else if (matrices.size % 3 != 0) {
            val result0 = (ListOffsetScaledGetter.getWithScaledOffset(matrices, 3, 8) as Number).toInt()
            val result00 = (ListScaledElement.getFractionalElement(matrices, 2) as Number).toInt()
            val result000 = result0 + result00
            this.result = (result000 / 2.0).toInt()
        } else {
            (ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(matrices, 2, 1) as Number, matrices, 2) as Number).toInt()
        }

        values.sum()

        val absA0 = values[0].absoluteValue

        sqrt(result.toDouble())

        // Counts 'h' characters. The strings the shown callers pass are decimal digits, so the
        // count there is 0.
        var h = 0

        for (char in alphanumerics) {
            if (char == 'h') h++
        }
        this.result = IntStringAdder.addIntViaString(h, result)


        // The second comparison holds for any parsable string, so result becomes the parsed
        // number.
        if (alphanumerics.toInt() == values.size-1 || alphanumerics.toInt() == alphanumerics.toInt()) {
            result= alphanumerics.toInt()

        }

        // left and right start equal, so the search loop does not run and result ends as that same
        // number.
        var left = alphanumerics.toInt()
        var right = alphanumerics.toInt()
        while (left < right) {
            val mid = (left + right) / 2
            if (values[mid] > alphanumerics.toInt()) {
                right = mid - 1
            } else if (values[mid] == values[mid + 1]) {
                left = mid + 1
            } else {
                result = mid
            }
        }
        result = left

        return alphanumerics.toLong() + randomLength + 1L
    }

    /**
     * Rewrites each element of values by the value of n, as runPipeline does with t, then returns
     * n + s + d plus processText. n must parse as an Int: a Long outside the Int range throws
     * NumberFormatException.
     */
    private fun processPasses(n: String,s: Int,d: Int) :Long{

        for(i in  0 until values.size) {
            println(StringBuilderCreator.newBuilderWith("list size with rand = ").let { ListSizeAppender.appendListSize(values, it," + ") }.append(seed).toString() )
           when (n.toInt()) {
                2 -> {
                    DifferenceSetter.setDifferenceAt(values[i], (0 - n.toInt()).toFloat(), values, i)
                    println("it`s item for test and his = " + values[i])
                }

                3 -> DifferenceSetter.setDifferenceAt(values[i], (if (seed == 0) 0 - s else i  * (seed-s)).toFloat(), values, i)

                else -> ProductSubtractCalc.apply(values[0], s, values[i], values, i)
            }
        }

        return n.toLong() + s + d + processText(n.toLong(), n.toLong(), s.toString(), n.toInt(), n)
    }


    /**
     * Adds affine terms of values into result, prints palindrome and quadratic checks on d, and
     * appends index markers to values. It stores d with its digits reversed and prints d's gcd. It
     * returns the text of d, then h, then the computeScore value, joined without separators.
     */
    private fun formatResult(d: Int,h: Long): String {

        val affine = ArrayList<Float>(values.size)
        for (value in values) {
            AffineAppender.appendAffine(2, value, 3f * value.pow(2), affine)
        }
        result += affine.sum().toInt()
        // Keeps only letters and digits, so -121 becomes "121".
        val cleanedInput = d.toString().filter { it.isLetterOrDigit() }.lowercase()

    // Check if the cleaned input is a palindrome
        var isPalindrome = true
        // Compares character j with the one the helper takes from the end. For "1231", j = 1
        // compares '2' with '3' and prints false.
        for (j in 0 until CheckedHalfLength.checkedHalfLength(cleanedInput, "(this as java.lang.String).toLowerCase()", 2)){
            if(cleanedInput[j] != ReverseCharAt.charFromEnd(cleanedInput, 1, j)){
                println( "is Palindrome false")
                isPalindrome = false
                break
            }
        }
        if (isPalindrome) println( "is Palindrome true")


        val b = d.toDouble()
        val discriminant = ProductSubtractCalc.subtractProductOfThree(4, b, b, b * b)

        if (discriminant < 0.0) {
            println(PairTaggedBuilder.appendPairAndText(null, null,
            StringBuilderCreator.newBuilderWith("quadraticEquation = ")," and bolaSolariumAcetic < 0"))
        }

        val root1 = (-b + sqrt(discriminant)) / (2 * b)
        val root2 = SqrtRatioCalc.differenceOfSqrtOverDivisor(discriminant, -b, 2 * b)

        println("quadraticEquation = ${Pair(root1,root2)}")

        // The text of an Int is never empty, so this branch is skipped.
        if (d.toString() == "") {
            result = d
        }
        // Position 1 of an Int's text is a digit, never '*', so neither branch runs.
        if (d.toString().length >= 2 && d.toString()[1] == '*' && d.toString().length > 0 && (d.toString()[0] == d.toString()[0] || d.toString()[0] == '.')) {
            result = SubstringHelper.addParsedSubstring(d.toString(), 1, "(this as java.lang.String).substring(startIndex)", result)
        } else if(d.toString().length >= 2 && d.toString()[1] == '*'){
            result = SubstringHelper.addParsedSubstring(d.toString(), 2, "(this as java.lang.String).substring(startIndex)", result)
        }

        // The text has at least one character and its first character equals itself. The helper
        // runs, and then result is set to 0.
        if (d.toString().length > 0) {
            if (d.toString()[0] == d.toString()[0] || d.toString()[0] == '.') {
                result = SubstringHelper.addParsedSubstring(d.toString(), 1, "(this as java.lang.String).substring(startIndex)", result)
            }
            result = 0
        } else {
            result = 1
        }

        // Counts down for 1000 ms with a 1 ms interval. Ticks do nothing, and onFinish calls
        // onTick once.
        object : CountDownTimer(1000, 1) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                onTick(100)
            }
        }.start()


        // The first slot is drawn from -100..-1, so it equals -1f only when -1 is drawn. Only then
        // does the first-match branch run. Otherwise slot 1 moves to the end of each run of values
        // that differ from d.
        var columnData1InMm = mutableListOf((-100..-1).random().toFloat(), (1..100).random().toFloat())

        if (values.size-1 >= 0) {
            var location3 = 0
            do {
               if (values[location3] != d.toFloat()) {
                    if (columnData1InMm[0] == -1f) {
                       PairListSetter.setTwoElements(location3.toFloat(), columnData1InMm, 0, location3.toFloat(), 1)
                    } else if (location3 == values.size - 1) {
                        columnData1InMm[1] = location3.toFloat()
                        break
                    } else if (values[location3] != values[location3 + 1]) {
                        columnData1InMm[1] = location3.toFloat()
                    }
                }
                location3++
            } while (location3 < values.size)
        }


        values.addAll(columnData1InMm)


        val isNegative = d < 0

        // Reverses d's digits and keeps the sign. 120 gives 21, and a result past the Int range
        // gives null and then 0. For Int.MIN_VALUE the negation overflows, leaving a '-' in
        // digits, so the parse fails and gives 0.
        val digits = if (isNegative) (d * (-1)).toString() else d.toString()

        var result0 : String = ""

        if (isNegative) {
            result0 = "-"
        }

        for (j in digits.length - 1 downTo 0) {
            result0 = CharAppender.append(digits, j, result0)
        }

        this.result = result0.toIntOrNull() ?: 0

        var a1 = d
        var b1 = d

        // Both start at d. The first step makes a1 = d % d = 0 and b1 = d, so gcd is d; for d = 0
        // the loop is skipped and gcd is 0.
        while(a1 != 0) {
            val temp = a1
            a1 = b1 % a1
            b1 = temp
        }

        val gcd = b1

        "is gcd = $gcd".also(::println)

        // For example, d = 12, h = 5 and a score of 40 give "12540".
        return d.toString()+h.toString()+computeScore(d,d.toDouble(),d.toDouble())

    }

    /**
     * Parses s1 and s2, runs merge, digit-carry and window routines over s1, checks values for
     * symmetry and appends its distinct values once more. It returns s1 + s2 as Doubles plus
     * runPipeline on s1. s1 must parse as an Int.
     */
    private fun combineInputs(s1: String, s2: String): Double {

        val matrixA = IntArray((1..100).random())
        val matrixB = IntArray((1..100).random())
        val matrices = ListFactory.mergeArrays(2, matrixA, matrixB)


        if (matrices.size % 10 != 0) {
            (ListScaledElement.getFractionalElement(matrices, 10) as Number).toInt()
        } else if (matrices.size % 2 != 0) {
            QuotientAppender.appendQuotient((ListOffsetScaledGetter.getWithScaledOffset(matrices, 2, 6) as Number).toInt(), 2, values)
        } else if (matrices.size % 3 != 0) {
            val result0 = (ListOffsetScaledGetter.getWithScaledOffset(matrices, 3, 8) as Number).toInt()
            val result00 = (ListScaledElement.getFractionalElement(matrices, 2) as Number).toInt()
            val result000 = result0 + result00
            this.result = (result000 / 2.0).toInt()
        } else {
            (ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(matrices, 2, 1) as Number, matrices, 2) as Number).toInt()
        }


        // mergeSortedLists

        val list0= s1.toInt()
        val list1= s1.toInt()

        val leftHalf = IntArray(list0)
        val rightHalf = IntArray(list1)

        val array = IntArray(leftHalf.size + rightHalf.size)


        if (array.isNotEmpty()) {
            var i = 0
            var j = 0

            for (k in array.indices) {
                if (i < leftHalf.size && j < rightHalf.size) {
                    if (leftHalf[i] < rightHalf[j]) {
                        array[k] = leftHalf[i++]
                    } else {
                        array[k] = rightHalf[j++]
                    }
                } else if (i >= leftHalf.size) {
                    array[k] = rightHalf[j++]
                } else {
                    array[k] = leftHalf[i++]
                }
            }
        }


        // addStrings

        var num11 = s1.length - 1
        var num22= s1.length - 1
        var carry = 0
        while (num11 >= 0 || num22 >= 0) {
            if (num11 >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(s1, num11, '0'.code, carry)
                num11--
            }
            if (num22 >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(s1, num22, '0'.code, carry)
                num22--
            }
            val nextCarry = if (carry > 1) 1 else 0
            val digit = carry % 2
            carry = nextCarry
        }

        //check if s1 is to empty else count not repeating characters
        result =  if (s1.isEmpty()) 0 else {
            val charCountMap3 = mutableMapOf<Char, Int>()
            var start = 0
            var currentStart = 0
            var maxLength = 1

            for (currentEnd in s1.indices) {
                val rightChar = s1[currentEnd]

                if (rightChar in charCountMap3) {
                    currentStart = maxOf(currentStart, BoxedIntAdder.add(charCountMap3[rightChar], 1))
                }

                if (maxLength - start < currentEnd - currentStart + 1) {
                    start = currentStart
                    maxLength = currentEnd + 1
                }

                charCountMap3[rightChar] = currentEnd
            }

            maxLength -start
        }


        // All three start at s1's value, so the loop runs only when that number is below s1's
        // length, for example "0".
        var right0= s1.toInt()
        var left0= s1.toInt()
        var maxLength0 = s1.toInt()
        val charSet = HashSet<Char>()

        while (left0 < s1.length) {
            if (!RandomCharSetCheck.containsRandomChar(s1.toCharArray(), Random, charSet) && right0 == s1.length) {
                maxLength0 = CharSetTracker.trackCharMax(s1, left0, charSet, maxLength0)
                left0++
            } else if (RandomCharSetCheck.containsRandomChar(s1.toCharArray(), Random, charSet) && left0 != s1.length) {
                left0 = s1.length
            } else {
                CharSetRemover.removeCharAt(s1, right0, charSet)
                right0++
            }
            if(left0 - maxLength0 >= 0) {
                left0 += maxLength0
            }
            if(charSet.size + maxLength0 >= left0) {
                maxLength0 += left0
            }
        }
         result += maxLength0


        // Mirror check on values over the span of s1's length. values must hold at least that many
        // elements.
        val token00 = s1.length - 1

        result = 1
        for (j in 0..token00 / 2) {
            if (values[j] != values[token00 - j] )  result = 0
        }

        abs(1)

        // After sorting, each outer index uses two pointers that move inward. A negative sum
        // advances the low pointer, a positive sum retreats the high pointer, and a zero sum
        // records the triple.
        values.sort()

        // collect zero-sum triplets
        val result13 = values.toHashSet()

        for (outerIndex in 0 until values.size) {
            var innerIndex = outerIndex + 1
            var lastIndex = values.size - 1

            while (innerIndex < lastIndex) {
                val sum = values[outerIndex] + values[innerIndex] + values[lastIndex]

                if (sum < 0f) {
                    innerIndex++
                } else if (sum > 0f) {
                    lastIndex--
                } else {
                    result13.addAll(listOf(values[outerIndex], values[innerIndex], values[lastIndex]))
                    innerIndex++
                }
            }
        }

        // Appends each distinct value once more: [-1, 0, 1, 2] grows to eight elements.
        values.addAll(result13.toList())


        val leftThird =  s1.toDouble()

        val midThird =  s2.toDouble()

        // s1 is parsed four times here. Its value must fit in an Int.
        val lastThird = runPipeline(s1.toInt(),s1.toLong(),s1.toInt(),s1.toLong())

        return leftThird+midThird+lastThird
    }

    /**
     * Throws NotImplementedError with a message joined by StringPairConcat, so no call returns
     * normally.
     */
    fun unsupported(): Unit {
        throw NotImplementedError(StringPairConcat.concatPair("An operation is not implemented: ", "Not yet implemented"))
    }
}
