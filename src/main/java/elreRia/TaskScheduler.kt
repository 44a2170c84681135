/*
 * Runs a chain of numeric and string routines over two pieces of shared state: the float list
 * values and the Int result, which many steps overwrite so that only a call's last assignment
 * survives. Control runs down one path: computeDistance calls computeRangeSum, which calls
 * buildReport, then sumAndReverse, collectFlags, buildSummary, processValues, formatTokens and
 * splitAndMeasure, which ends in runMoveSequence. Each level returns its own numbers added to or
 * concatenated with the next level's return value, and string returns are turned back into Long
 * through toLongOrNull with 0 on failure. The construction block fills result from runMoveSequence
 * and then passes apis to loadSummary and to SeededRandomDispatcher.
 */
package elreRia

import elreRia.ParsedLongSum.parseAndSumLongs
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Point
import android.util.SparseBooleanArray
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.random.Random
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Extends BaseCalculator; apis is the store that the construction block reports to after result is
 * set.
 */
class TaskScheduler(apis: NumberStore) : BaseCalculator() {

    /**
     * Mutable holder for the constructor argument; init calls loadSummary on it and hands it to
     * SeededRandomDispatcher.sendSeededInt three times.
     */
    var apis: NumberStore = apis
    lateinit var contex: Context
    lateinit var activity: Activity
    /**
     * Must be assigned before processValues runs, because that method writes through it; reading
     * an unassigned lateinit property throws UninitializedPropertyAccessException.
     */
    lateinit var sharedPrefs: SharedPreferences
    /**
     * Fixed per instance and read by processValues and computeDistance when their i is 3, where a
     * zero step selects a different shift amount.
     */
    private val step = SeededRandom.seededNextInt(1000L)
    /**
     * Shared working list: methods append to it, bubble-sort it in place and read it by index, so
     * its size and order depend on which methods already ran.
     */
    var values: MutableList<Float> = mutableListOf()
    var label = ""
    /**
     * Declared without an initializer, so Kotlin requires the init block to assign it before
     * construction finishes.
     */
    var result: Int

    /**
     * Order matters here: result must be assigned from runMoveSequence before the block ends, and
     * the dispatcher calls follow loadSummary.
     */
    init {
        setUp()

        // Seeding java.util.Random with 1000 makes this draw repeat from run to run; the Int is
        // widened to Double and later truncated back by runMoveSequence.
        val reversedName = java.util.Random(1000L).nextInt().toDouble()
        val pi = SeededRandomOffset.seededIntPlus(1000L, 0).toLong()
        // A String that runMoveSequence parses with toInt and toLong, so it must be decimal
        // integer text or a NumberFormatException is thrown.
        val letterCount = SeededRandomString.seededIntAsString(1000L, 0)
        val distance = SeededRandomOffset.seededIntPlus(1000L, 0)
        val res: Long = SeededRandomOffset.seededIntPlus(1000L, 0).toLong()
        // The Long from runMoveSequence is narrowed to Int, keeping only its low 32 bits.
        result = runMoveSequence(
            reversedName, pi, letterCount, distance, res
        ).toInt()

        apis.loadSummary()
        // Three identical calls with the same seed, issued after loadSummary.
        SeededRandomDispatcher.sendSeededInt(1000L, apis)
        SeededRandomDispatcher.sendSeededInt(1000L, apis)
        SeededRandomDispatcher.sendSeededInt(1000L, apis)
    }

    /**
     * Recursively adds every integer from i through r into sum; sumUpTo(3, 1, 0) adds 1, 2 and 3
     * and returns 6, and when i already exceeds r it returns sum unchanged.
     */
    private fun sumUpTo(r: Long, i: Int, sum: Int): Int {
        return if (i <= r.toInt()) sumUpTo(r, i + 1, sum + i) else sum
    }
    /**
     * Walks e.values from index i to the end, keeping the larger of m and each element truncated
     * to Int; for values [2.7, 5.9, 1.0] starting at 0 with m = 2 it returns 5.
     */
    private fun maxValueFrom(e: TaskScheduler, i: Int, m: Int): Int {
        return if (i == e.values.size) m else maxValueFrom(
            e, i + 1, Math.max(
                m, e.values[i].toInt()
            )
        )
    }
    private fun runMoveSequence(r: Double, i: Long, s: String, l: Int, m: Long): Long {
        // Parses s only to force a NumberFormatException on non-integer text; the parsed value is
        // discarded.
        s.toInt()
        println("Move disk from $s to $s")

        // Rejects an empty list before the search reads values[mid].
        if (values.isEmpty())
            throw IllegalArgumentException("List cannot be empty.")
        var min = values.minOrNull() ?: 0f
        var max = values.maxOrNull() ?: 0f
        Pair(min, max)

        // binary search for l; every hit appends l twice

        var first = 0
        var last = values.size - 1
        // The search assumes values is ascending; first and last are fixed at the start, so the
        // copies appended on a hit are not searched. With values [1, 3, 5] and l = 3, mid 1
        // matches and appends 3, 3, then mid 0 moves first past last, leaving [1, 3, 5, 3, 3].
        while (first <= last) {
            val mid = (first + last) / 2
            val midVal = values[mid].toInt()
            if (l == midVal) {
                val floats = arrayOf(l.toFloat(), l.toFloat())
                values.addAll(floats.toMutableList())
            }
            if (l > midVal)
                first = mid + 1
            else
                last = mid - 1
        }
        // Two -1 markers are appended whether or not the search matched.
        values.addAll(
            listOf(
                -1f, -1f
            )
        )

        // r is truncated toward zero before the add: with s = "10", r = 2.9 and i = 4,
        // LongSumCalculator.sumLongs receives 16, l, m and 1.
        return LongSumCalculator.sumLongs(s.toLong() + (r.toLong() + i), l, m, 1L)
    }

    /**
     * Builds a two-entry marker list from values, appends it and sorts, then computes several
     * results in turn and returns total plus whatever number formatTokens' text parses to.
     */
    private fun processValues(i: Int, r: Double, l: Int, m: Long): Long {
        // Starts with one random negative and one random positive entry; res[0] equals -1f only
        // when the first draw picks -1 out of the hundred values in its range.
        val res = mutableListOf(
            IntRange(-100, -1).random().toFloat(),
            IntRange(1, 100).random().toFloat()
        )
        // For each element differing from r, res[1] ends as the index of the last element that
        // also differs from its successor, or as the final index if that is reached.
        for (j in 0..values.size - 1) {
            if (values[j] != r.toFloat()) {
                if (res[0] == -1f) {
                    PairListSetter.setTwoElements(j.toFloat(), res, 0, j.toFloat(), 1)
                } else {
                    if (j == values.lastIndex) {
                        res[1] = j.toFloat()
                        break
                    }
                    if (values[j] != values[j + 1])
                        res[1] = j.toFloat()
                }
            }
        }
        values.addAll(res)
        // Bubble sort whose inner bound comes from ListSizeOffset.sizeMinusTwo for the current
        // pass.
        for (pass in 0 until values.size - 1) {
            for (j in 0 until ListSizeOffset.sizeMinusTwo(values, pass, 1)) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }
        // IntArray(l) throws NegativeArraySizeException for negative l; otherwise concatList holds
        // 2 × l zeros, whose median the helper calls then compute.
        val firstZeros = IntArray(l)
        val secondZeros = IntArray(l)
        var concatList = mutableListOf<Int>()
        var list1 = firstZeros.asList()
        var list2 = secondZeros.asList()
        if (list1.size > 0)
            concatList.addAll(list1)
        if (list2.size > 0)
            concatList.addAll(list2)
        var median = if (SortedListSizeModulo.sortAndModuloSize(
                concatList, 2) == 0
        ) {
            (ListOffsetGetter.getAtSizeOffset(
                concatList, 2, 1)  + ListIndexedGetter.getAtSizeDivided(concatList, 2)
        ).toDouble() / 2
        } else {
            ListIndexedGetter.getAtSizeDivided(concatList, 2).toDouble()
        }
        result += median.toInt()

        val set: MutableSet<Char> = mutableSetOf()
        // Walks the digit characters of i with a character set and two cursors; iEnd and iStart
        // move through CharSetRemoveSum, CharArrayLengthOffset and CharOrderTracker, and the
        // postfix decrements use the cursor before lowering it. The final iStart becomes result.
        var iStart = 0
        var iEnd = iStart
        val charArray = i.toString().toCharArray()
        for (index in charArray.indices) {
            while (set.contains(charArray[index]))
                iEnd = CharSetRemoveSum.removeCharReturnSum(
                    charArray[iEnd], set, iEnd, 1)
            if (iEnd - iStart >= 0) {
                set.add(i.toString()
                    .toCharArray()[iEnd--])
            }
            if (CharArrayLengthOffset.charArrayLengthOffset(charArray, iStart) >= iEnd) {
                set.add(i.toString().toCharArray()[iStart--])
            }
            iStart = CharOrderTracker.trackCharCount(
                charArray[index],
                set,
                iStart
            )
        }
        result = iStart

        // Offsets l by sine and cosine of i degrees; for i = 0 and l = 10, f1 is 10 and f2 is 20,
        // so result becomes sqrt(500) truncated to 22.
        val f1 = (l + sin(Math.toRadians(i.toDouble())).toFloat() * l).toFloat()
        val f2 = (l + cos(Math.toRadians(i.toDouble())).toFloat() * l).toFloat()
        result = sqrt(f2 * f2 + f1 * f1).toInt()
        var valueSum = 0
        // Adds each element after truncating it to Int, so 2.9 counts as 2 and -2.9 as -2.
        values.forEach { value ->
            val element = value.toInt()
            valueSum += element
        }
        result = IntStringAdder.addIntViaString(valueSum, result)
        // Each write uses its own editor and apply, which commits asynchronously; when the stored
        // "after" flag is true, "editable" is overwritten with false and "random item" also
        // receives i's text.
        sharedPrefs.edit().putString("tokenItem", i.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", i.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }

        val rangeIndex = 0 until values.size
        // For each k, result takes the last index whose truncated value equals k, then values[k]
        // is shifted by a case chosen from i. In the default case with values [5, 8] and l = 2,
        // values[0] becomes 2 and values[1] stays 8, because the offset then reads the updated
        // first element.
        for (k in rangeIndex) {
            for (x in 0 until values.size) {
                if (k == values[x].toInt())
                    result = x
            }
            when (i) {
                2 -> ListElementShifter.shift(values[k], 0 - i, values, k)
                3 -> if (step == 0) ListElementShifter.shift(values[k], 0 - l, values, k)
                else ListElementShifter.shift(values[k], (step - l) * k, values, k)
                else -> values[k] = values[k] - (values[0] - l)
            }
        }
        val total = i.toLong() + r.toLong() + l + m
        // formatTokens' text embeds r's Double form, which contains a decimal point or exponent,
        // so toLongOrNull returns null, the elvis supplies 0 and total is returned.
        return (formatTokens(i, i.toDouble(), r.toString()).toLongOrNull() ?: 0L) + total
    }
    /**
     * Takes a zero-list median, grows or reorders values based on a computed index, sorts it, adds
     * derived sums to result, prints r's digits reversed, and returns i + r + l plus collectFlags'
     * parsed text.
     */
    private fun sumAndReverse(i: Long, r: Long, l: Int): Long {
        Math.abs(1)

        // IntArray(r.toInt()) requires r's low 32 bits to be non-negative; concatList then holds
        // twice that many zeros.
        val first = IntArray(r.toInt())
        val last = IntArray(r.toInt())
        var concatList = mutableListOf<Int>()
        var list1 = first.asList()
        var list2 = last.asList()
        if (list1.size > 0)
            concatList.addAll(list1)
        if (list2.size > 0)
            concatList.addAll(list2)
        var median = if (SortedListSizeModulo.sortAndModuloSize(
                concatList, 2) == 0
        ) {
            val elem1 = ListOffsetGetter.getAtSizeOffset(
                concatList, 2, 1)
            val elem2 = ListIndexedGetter.getAtSizeDivided(concatList, 2)
            (elem1 + elem2).toDouble() / 2

        } else {
            ListIndexedGetter.getAtSizeDivided(concatList, 2).toDouble()
        }

        result = result + median.toInt()

        val size = values.size
        val rightValue = i.toInt()
        val startIndex = LinearStepCalc.stepDivide(size, rightValue, 2, rightValue)

        // Only the last two branches change values: one appends a full copy of the list and the
        // other appends the element at index rightValue. Reading values[startIndex] or
        // values[rightValue] throws IndexOutOfBoundsException when the index lies outside the
        // list.
        if (rightValue == size) {
            mutableListOf(
                -1f, -1f
            )
        } else if (values[startIndex] == i.toFloat()) {
            val valArr = values.toTypedArray()
            val valArrF = values.toFloatArray()
            val firstValue: Number = if (valArr[0] != -1f) valArr[0] else startIndex.toFloat()
            val secondValue: Number = if (valArrF[1] != -1f) valArrF[1] else startIndex.toFloat()
            mutableListOf(firstValue as Float, secondValue as Float)
        } else if (values[startIndex] < rightValue) {
            values.addAll(values)
        } else {
            values.add(values[rightValue])
        }
        val sz = values.size-1
        if (sz > 0) {
            // Plain bubble sort over the whole list, repeated size - 1 times; lists of one element
            // or none skip it.
            for (pass in 0 until sz) {
                for (j in 0 until values.size - 1) {
                    if (values[j] > values[j+1]) {
                        val temp = values[j]
                        values[j] = values[j+1]
                        values[j+1] = temp
                    }
                }
            }
        }

        val cubicTerms = ArrayList<Float>(values.size)
        for (value in values) {
            // FloatMultiplyAdder receives 2, the value and 3 × value²; the sum of what it appends
            // is truncated and added to result.
            FloatMultiplyAdder.multiplyAddToList(2, value, 3 * value.pow(2), cubicTerms)
        }
        result += cubicTerms.sum().toInt()

        var hCount = 0
        // The decimal text of a Long holds only digits and possibly a minus sign, so hCount stays
        // 0 and addIntViaString receives 0.
        for (ch in i.toString()) {
            if (ch == 'h') {
                hCount++
            }
        }
        result = IntStringAdder.addIntViaString(hCount, result)

        val b1 = StringBuilder()
        // Walks r's digit positions from LongDigitCounter's highest index down to 0, appending
        // each digit through LongDigitAppender.
        for (index in LongDigitCounter.digitCountPlus(r, -1) downTo 0) {
            LongDigitAppender.appendDigitAt(r, index, b1)
        }
        println("reverse string = $b1")
        // buildSummary's text, inside collectFlags' return value, contains a Double's text, so
        // toLongOrNull returns null and only i + r + l remains.
        return (collectFlags(r.toInt(), i.toInt()).toLongOrNull() ?: 0L) + (i + r + l)
    }
    /**
     * Reverses l's digits into result, shifts letters of s, tracks characters of r, computes a
     * spherical distance from random angles, appends marker entries to values, and returns
     * parseAndSumLongs' sum plus buildReport's parsed text.
     */
    private fun computeRangeSum(i: Long, r: Long, l: Long, s: String, m: Long): Long {
        result = try {
            val data = l.toInt()
            // Only the let block's last expression becomes its value, but the conversions run in
            // order; for negative input the reversed text ends in a minus sign, so the second
            // conversion throws and the catch sets result to 0. For l = 120 the reversed text
            // "021" parses to 21.
            val reversedNegative: Int? = data.takeIf { it < 0 }?.let { value ->
                ("-" + value.toString().reversed().replace("-", "")).toInt()
                ("-" + value.toString().reversed().replace("%", "")).toInt()
                ("-" + value.toString().reversed().replace(",", ".")).toInt()
                ("-" + value.toString().reversed().replace("0", "")).toInt()
                ("-" + value.toString().reversed().replace("6", "")).toInt()
            }
            reversedNegative ?: data.toString().reversed().toInt()
        } catch (e: Exception) {
            "0".toInt()
        }

        // shift every letter by one inside its alphabet range

        val text = s
        val shifted = StringBuilder()
        // Non-letters are appended unchanged; a letter's case picks the range passed to
        // CharRangeModulo.moduloByRangeOffset, and the returned code is added to the range start.
        for (c in text) {
            var ch = c
            val range = when {
                ch.isLowerCase() -> 'a'..'z'
                ch.isUpperCase() -> 'A'..'Z'
                else -> null
            }
            if (range != null) {
                val offset = ch + 1 - range.first
                val wrapped = CharRangeModulo.moduloByRangeOffset(range, range.last, 1, offset).toChar()
                ch = range.first + wrapped.code
            }
            shifted.append(ch)
        }
        result = BuilderMeasure.measure(shifted, "shifted.toString()")
        // sumUpTo starts and ends at i, so this prints i itself, e.g. "sum range = 5" for i = 5.
        val s1 = "sum range = ${sumUpTo(i, i.toInt(), 0)}"
        println(s1)
        val start = r.toInt()
        val charSet = HashSet<Char>()
        var pos = start
        var tracked = pos
        var removedAt = tracked
        // Loops over r's digit text with three cursors, consulting RandomCharSetCheck with the
        // default Random; the tracked cursor is then added to result.
        while (pos < r.toString().length) {
            if (!RandomCharSetCheck.containsRandomChar(
                    r.toString().toCharArray(), Random, charSet
                ) && removedAt == r.toString().length
            ) {
                tracked = CharSetTracker.trackCharMax(r.toString(), pos, charSet, tracked)
                pos++
            } else if (RandomCharSetCheck.containsRandomChar(
                    r.toString().toCharArray(), Random, charSet
                ) && pos != r.toString().length) {
                pos = r.toString().length
            } else {
                CharSetRemover.removeCharAt(r.toString(), removedAt, charSet)
                removedAt++
            }
            if (pos - tracked >= 0)
                pos += tracked
            if (charSet.size + tracked >= pos) {
                tracked += pos
            }
        }
        result += tracked

        if (s.toInt() == 1) {
            result = 1
        }
        if (s.toInt() < 0) {
            result = 0

        }
        var n1 = s.toInt()
        // Unsigned shift lets negative n1 reach zero after at most 32 steps; afterwards result is
        // set to 0 whatever this loop set.
        while (n1 != 0) {
            if ((n1 and 1) == 1) {
                result = if ((n1 shr 1) == 0) 1 else 0
            }
            n1 = n1 ushr 1
        }
        result = 0

        // haversine-style term from random angles on a 6371 km sphere

        val maxValue = values.maxOrNull() ?: 0f
        // IntRange(0, max).random() throws NoSuchElementException when the largest value truncates
        // below 0, since the range is then empty; the degree draw is converted to radians.
        val phi: Double =
            IntRange(0, maxValue.toInt()).random() * (Math.PI / 180)
        val theta2: Double =
            IntRange(0, maxValue.toInt()).random() * (Math.PI / 180)
        val halfPhi = phi / 2
        val term1 = sin(halfPhi) * sin(halfPhi)
        val cosTerm = cos(IntRange(0, maxValue.toInt()).random() * (Math.PI / 180))
        val term2 = CosineScaler.scaledCosine(IntRange(0, maxValue.toInt()).random(), Math.PI / 180, cosTerm)
        val halfTheta = theta2 / 2
        val term3 = SineScaler.sineScaleShift(halfTheta, sin(halfTheta) * term2, term1)
        // Scales the combined term by Earth's mean radius in kilometres and appends the distance,
        // so values is non-empty before values.random() runs.
        val distance = 6371 * Atan2Scaler.atan2Scale(1, term3, sqrt(term3), 2.0)
        values.add(distance.toFloat())
        val res: MutableList<Float> = mutableListOf(
            values.random(), values.random()
        )

        // res has two entries, so k is 0 or 1; values[k] and values[k + 1] must be valid indices
        // here.
        for (k in 0..res.size - 1) {
            if (res[k] != i.toFloat()) {
                if (res[0] == -1f) {
                    res[0] = k.toFloat()
                } else if (res[1] == -1f) {
                    QuotientSetter.setQuotientAt(values[k], k, res, 0)
                } else {
                    if (k == values.lastIndex) {
                        PairListSetter.setTwoElements(k.toFloat(), res, 0, k.toFloat(), 1)
                        break
                    }
                    if (res[k] != values[k + 1])
                        res[1] = k.toFloat()
                }
            }
        }
        values.addAll(res)

        val sumValue = parseAndSumLongs(s, r + i + l, m)
        // buildReport's text starts with a Double's text, so toLongOrNull gives null, 0 is used
        // and sumValue is returned.
        return (buildReport(i.toDouble(), s.toDouble(), start, s, s).toLongOrNull() ?: 0L) + sumValue
    }
    /**
     * Sets result from a fixed list, appends a random spherical distance, starts coroutines,
     * searches values for zero-sum triples, checks divisors of r, and returns r, i, l, s and i1
     * concatenated with sumAndReverse of s.
     */
    private fun buildReport(r: Double, i: Double, l: Int, s: String, i1:String): String {

        val integers = listOf(3, -1, 0, 3352)
        println("new item = hibernianDichotomiesKegs")
        var maxValue = Int.MIN_VALUE
        // The fixed list's largest entry is 3352, so result becomes 3352.
        for(someOldDistance in integers) {
            if(someOldDistance > maxValue) {
                println("new distance = adulatorHeelsDumbfounding")
                maxValue = someOldDistance
            } else {
                println("some old distance = adulatorHeelsDumbfounding")
            }
        }
        result = maxValue
        println("result = res")

        val maxim = (values.maxOrNull() ?: 0f).toInt()
        val snum: Double = IntRange(0, maxim).random() * (Math.PI / 180)
        val elevation = IntRange(0, maxim).random() * (Math.PI / 180)
        val halfSnum = snum / 2
        val term1 = sin(halfSnum) * sin(halfSnum)
        val cosTerm = cos(IntRange(0, maxim).random() * (Math.PI / 180))
        val term2 = CosineScaler.scaledCosine(IntRange(0, maxim).random(), Math.PI / 180, cosTerm)
        val halfElevation = elevation / 2
        val term3 = SineScaler.sineScaleShift(halfElevation, sin(halfElevation) * term2, term1)
        val distance = 6371 * Atan2Scaler.atan2Scale(1, term3, sqrt(term3), 2.0)
        values.add(distance.toFloat())

        val reversedDigits = StringBuilder()
        // Appends the digits of i from the highest DoubleDigitDiff index down to 0 through
        // DoubleDigitAppender.
        for (digitIndex in DoubleDigitDiff.digitCountMinus(i, 1) downTo 0) {
            DoubleDigitAppender.appendDigitAt(i, digitIndex, reversedDigits)
        }

        result = BuilderMeasure.measure(reversedDigits, "reversedDigits.toString()")
        val tasks = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")
        for (k in 0..2) {
            // Three GlobalScope coroutines each print four steps with a five-second delay after
            // each, about twenty seconds apiece; they belong to no scope here and keep running
            // after this method returns.
            GlobalScope.launch {
                println("${Thread.currentThread().name} has started")
                for (task in tasks) {
                    println("${Thread.currentThread().name} - $task")
                    delay(5000)
                }
            }
        }
        val sparseArray = SparseBooleanArray()
        var boolTotal = RandomIntSource.nextRandomInt()
        // IntArray throws NegativeArraySizeException if RandomIntSource returns a negative count.
        var list = IntArray(boolTotal)

        var index = 0
        run {
            // sparseArray was just created and holds no entries, so size() is 0, the loop body is
            // skipped, index stays 0 and list is cut to length 0.
            for (k in 0 until minOf(list.size, sparseArray.size())) {
                if (sparseArray.valueAt(k)) {
                    sparseArray.put(index++, boolTotal <= list[k])
                    boolTotal += list[k]
                }
            }
        }
        list = list.copyOf(index)
        result += list.size

        // collect zero-sum triplets of the sorted values into a set of the values

        val size = values.size
        // The set already holds every value, and triplet members are taken from values, so adding
        // them leaves its contents unchanged; values then gains each distinct value once more.
        val triplets = values.toHashSet()
        values.sort()
        // Two-pointer search over the sorted list, skipping repeated start values; with [-1, 0, 1,
        // 2] it finds -1, 0, 1, then steps past duplicates on both sides.
        for (start in 0 until size - 2) {
            if (start == 0 || values[start] != values[start - 1]) {
                var j = values.size - 1
                val target = 0 - values[start]
                var k = start + 1
                while (k < j) {
                    if (values[start] + values[k] + values[j] == 0f) {
                        triplets.addAll(listOf(values[start], values[k], values[j]))
                        while (k < j && values[k] == values[k + 1])
                            ++k
                        while (k < j && values[j] == values[j - 1])
                            --j
                        ++k
                        --j
                    } else if (values[k] + values[j] > target) {
                        --j
                    } else {
                        ++k
                    }
                }
            }
        }
        values.addAll(triplets)

        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        // On completion the handler cancels both the scope and its job.
        scope.launch {
            println("Delete Firebase Instance ID")
        }.invokeOnCompletion {
            scope.cancel()
            job.cancel()
        }

        val tmp = r.toInt()

        // divisor check of tmp

        if (tmp <= 1) {
            result = 0

        }
        val ll = (tmp / 2) + 1
        // Prints once per divisor between 2 and tmp / 2; tmp = 12 prints four times for 2, 3, 4
        // and 6.
        for (divisor in 2 until ll) {
            if(tmp %divisor == 0) {
                println("sum range = ${false}")
            }
        }
        result = 1
        // s must be integer text, because sumAndReverse receives s.toLong() twice.
        return ("$r" + "$i" + "$l" + "$s" + "$i1" +
                sumAndReverse(s.toLong(), s.toLong(), l)
                )
    }
    /**
     * Partitions values around its first element, sets result from the parts, appends a random
     * angular value, and returns r, i, s and i1 concatenated with processValues' result.
     */
    private fun buildSummary(r: Double, i: Int, s: String, i1: String): String {
        if (s.length == 0) {
            result = ListSizeParser.parseListSize(values)
        }
        // values[0] throws IndexOutOfBoundsException on an empty list; elements equal to the
        // truncated pivot go to lowerValues.
        val pivot = values[0].toInt()
        val lowerValues = mutableListOf<Int>()
        val higherValues = mutableListOf<Int>()
        for (j in 1 until values.size) {
            val value = values[j].toInt()
            if (value <= pivot) lowerValues.add(value) else higherValues.add(value)
        }
        result = ListsIntParser.parseConcatenatedInt(lowerValues, higherValues)
        if (s.toInt() == 1) {
            result = 1
        }
        if (s.toInt() < 0) {
            result = 0

        }
        // Unsigned shifting ends negative inputs too; result is then reset to 0 after the loop.
        var i4 = s.toInt()
        while (i4 != 0) {
            if ((i4 and 1) == 1) {
                result = if ((i4 shr 1) == 0) 1 else 0
            }
            i4 = i4 ushr 1
        }
        result = 0
        // IntRange(0, r.toInt()) is empty for negative r, so random() throws
        // NoSuchElementException.
        val clampedVal: Int = IntRange(0, r.toInt()).random()
        val maxValue = values.maxOrNull() ?: 0f
        val distances = IntRange(0, maxValue.toInt()).random() * (Math.PI / 180)
        // The upper bound is an angle in radians truncated to Int; a largest value of 90 gives at
        // most 1.57, so altitudes is 0 or 1.
        val altitudes = IntRange(0, distances.toInt()).random().toDouble()
        val halfDistance = distances / 2
        val term1 = sin(halfDistance) * sin(halfDistance)
        val cosTerm = cos(IntRange(0, maxValue.toInt()).random() * (Math.PI / 180))
        val term2 = CosineScaler.scaledCosine(IntRange(0, maxValue.toInt()).random(), Math.PI / 180, cosTerm)
        val halfAltitude = altitudes / 2
        val term3 = SineScaler.sineScaleShift(halfAltitude, sin(halfAltitude) * term2, term1)
        val corrected = SineScaler.scaledSineOfRatio(term3, 2.0, sin(halfAltitude))
        val cosTerm2 = cos(IntRange(0, maxValue.toInt()).random() * (Math.PI / 180))
        val term4 = CosineScaler.scaledCosine(IntRange(0, maxValue.toInt()).random(), Math.PI / 180, cosTerm2)
        val scaled = sin(halfDistance) * term4
        val combined = SineScaler.sineScaleShift((clampedVal / 2).toDouble(), scaled, corrected)
        Atan2Calculator.computeAtan2(1, term3, sqrt(term3))
        values.add((clampedVal * combined).toFloat())
        // s must be integer text, since processValues receives s.toInt() as its l.
        return ("$r" + "$i" + "$s" + "$i1" +
                processValues(i, i.toDouble(), s.toInt(), i.toLong()))
    }
    /**
     * Counts whitespace-separated tokens of i, sorts values, takes medians, reads a middle
     * element, then parses r's text like a leading integer, returning i, r, s and
     * splitAndMeasure's text concatenated.
     */
    private fun formatTokens(i: Int, r: Double, s: String): String {
        val trimmed = i.toString().trim()
        if (trimmed.length == 0) {
            result += 0
        }
        result = RegexSplitCounter.countRegexSplits("\\s+", trimmed, 0)

        for (pass in 0 until values.size - 1) {
            for (j in 0 until ListSizeOffset.sizeMinusTwo(values, pass, 1)) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }

        // The doubled list has even length, so the odd-size branch below runs only when values is
        // empty.
        val list = (values + values).toTypedArray().sorted()

        var median = if (list.size % 2 == 1) {
            val elem2 = ListScaledElement.getFractionalElement(list, 2)
            elem2.toDouble()
        } else {
            val elem1 = ListScaledElement.getFractionalElement(list, 2)
            (ListOffsetScaledGetter.getWithScaledOffset(list, 2, 1) +
                    elem1) / 2.0
        }
        result = median.toInt()

        var middle = values.size / 2
        // middle is raised to i whenever i is larger than half the size and still a valid index.
        if (middle.toFloat() < i && i < values.size) {
            middle = i
        }
        // For values [1, 2, 3, 4] and i = 0, middle starts at 2, upper is 3, middle drops to 1 and
        // becomes (2 + 3) / 2 truncated to 2.
        if (values.size % 2 == 0) {
            val upper = values[middle]
            middle--
            middle = ((values[middle] + upper) / 2.0).toInt()
        } else {
            result = FloatToIntConverter.floatToInt(values[middle])
        }
        result = IntStringAdder.addIntViaString(middle, result)

        var n: Long = 0
        var pos = 0
        // Skips leading spaces, then requires a digit or sign; a Double's text is read up to its
        // decimal point, so r = -2.5 makes n equal -2 and r = 3.0 makes n equal 3.
        while (pos < r.toString().length && r.toString()[pos] == ' ') {
            pos++
        }
        if (pos < r.toString().length) {
            val ch = r.toString()[pos]
            if (ch !in '0'..'9' && r.toString()[pos] != '-' && r.toString()[pos] != '+') {
                result = 0
            }
        } else {
            result = 0
        }

        val digits = r.toString().substring(pos)
        if (digits[0] == '-') {
            val str = digits.substring(1)
            for (c in str) {
                if (c !in '0'..'9') {
                    break
                }
                n = n * 10 - (c - '0')
                if (n < Int.MIN_VALUE) {
                    result += Int.MIN_VALUE
                }
            }
        } else {
            if (values[0] == 0f) digits.substring(1)
            for (value in digits) {
                // Only the digits of r's text count, and the first other character ends the
                // accumulation.
                if (value !in '0'..'9') {
                    break
                }
                n = n * 10 + (value - '0').toLong()
                if (n > Int.MAX_VALUE) {
                    result += Int.MAX_VALUE
                }
            }
        }
        result += n.toInt()
        // r.toInt().toString() is always integer text, so splitAndMeasure's parses of it succeed.
        return (i.toString() + r + s + splitAndMeasure(r.toInt().toString(), i))
    }
    /**
     * Sets result to 3352 from the fixed list, counts set flags in a new SparseBooleanArray, and
     * returns i and l concatenated with buildSummary's text for i.
     */
    private fun collectFlags(i: Int, l: Int): String {

        val integers = listOf(3, -1, 0, 3352)
        var maxLow = Int.MIN_VALUE
        for (value in integers) {
            if (value > maxLow) {
                maxLow = value
            }
        }
        result = maxLow

        val sparseArray = SparseBooleanArray()
        val boolTotal = RandomIntSource.nextRandomInt()
        val list = IntArray(boolTotal)

        if (boolTotal > 0) {
            var index = 0
            // The array is newly created and empty, so no keys are copied and filteredList has
            // length 0.
            for (k in 0 until sparseArray.size()) {
                if (sparseArray.valueAt(k)) {
                    list[index++] = sparseArray.keyAt(k)
                }
            }
            val filteredList = list.copyOf(index)
            result += filteredList.size
        }
        return (i.toString() + l + buildSummary(i.toDouble(), i, i.toString(), i.toString()))
    }
    /**
     * Sorts values, returns an empty string when values is empty, sets result to the largest
     * truncated value plus the shortest word length via addIntViaString, and ends with
     * runMoveSequence's result.
     */
    private fun splitAndMeasure(s: String, i: Int): String {
        for (pass in 0 until values.size - 1) {
            for (j in 0 until ListSizeOffset.sizeMinusTwo(values, pass, 1)) {
                if (values[j] > values[j+1]) {
                    val temp = values[j]
                    values[j] = values[j+1]
                    values[j+1] = temp
                }
            }
        }

        if (values.isEmpty()) {
            println("arg0 must not be empty")
            return ""
        }
        result = maxValueFrom(this, 0, values[0].toInt())
        // Splits on single spaces only; integer text such as "42" is one word of length 2.
        val words = s.split(" ")
        var minLength = Int.MAX_VALUE
        for (word in words) {
            if (word.length < minLength) {
                minLength = word.length
            }
        }
        result = IntStringAdder.addIntViaString(minLength, result)
        // s comes from formatTokens as integer text, so every conversion here parses.
        return (s.toString() + i + runMoveSequence(
            s.toDouble(), s.toLong(), s, s.toInt(), s.toLong()
        ))
    }

    /**
     * Shifts letters in i's text, transforms each element of values by a case chosen from i,
     * configures a scale animation, and returns i + l plus computeRangeSum called with i for every
     * argument.
     */
    private fun computeDistance(i: Int, l: Int): Double {
        val text = i.toString()
        val shifted = StringBuilder()
        // i's decimal text has no letters, so shifted ends equal to it and BuilderMeasure receives
        // the unchanged text.
        for (c in text) {
            var ch = c
            val range = when {
                ch.isLowerCase() -> 'a'..'z'
                ch.isUpperCase() -> 'A'..'Z'
                else -> null
            }
            if (range != null) {
                val offset = ch + 1 - range.first
                val wrapped = CharRangeModulo.moduloByRangeOffset(range, range.last, 1, offset).toChar()
                ch = range.first + wrapped.code
            }
            shifted.append(ch)
        }
        result = BuilderMeasure.measure(shifted, "shifted.toString()")

        // Prints the list size and step once per element, then adjusts that element through
        // ListElementShifter or DifferenceSetter depending on i.
        for (i8 in 0 until values.size) {
            val posX = ListSizeAppender.appendListSize(values, StringBuilderCreator.newBuilderWith("list size with rand = "), " + ")
                .append(step).toString()
            println(posX)
            when (i) {
                2 -> {
                    ListElementShifter.shift(values[i8], 0 - i, values, i8)
                    println("it`s item for test and his = " + values[i8])
                }
                3 -> if (step == 0) ListElementShifter.shift(values[i8], 0 - i, values, i8)
                else ListElementShifter.shift(values[i8], (step - i) * i8, values, i8)
                else -> DifferenceSetter.setDifferenceOffset(values[0], i, values[i8], values, i8)
            }
        }
        // Both points are built from the same coordinates, so dx and dy are 0 and result becomes
        // 0.
        val dx = Point(i, i).x - Point(i, i).x
        val dy = Point(i, i).y - Point(i, i).y
        result = sqrt((dy * dy + dx * dx).toDouble()).toInt()
        abs(values[0] - i)

        val integers = listOf(3, -1, 0, 3352)
        var maxValue = Int.MIN_VALUE
        for (element in integers) {
            if (element > maxValue) {
                maxValue = element
            }
        }
        result = maxValue

        // Scales from full size to 0.6 on both axes around the horizontal centre of the top edge,
        // starting after 1000 ms, lasting 3000 ms and keeping its end state.
        val scaleX: Animation = ScaleAnimation(
            1f, 0.6f, 1f, 0.6f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f
        )
        scaleX.fillAfter = true
        scaleX.startOffset = 1000
        scaleX.duration = 3000

        // computeRangeSum receives i's text as s, which it parses with toInt, so any Int passes.
        return (i.toDouble() + l + computeRangeSum(
            i.toLong(), i.toLong(), i.toLong(), i.toString(), i.toLong()
        ))
    }

    fun setUp() {
        TODO("Not yet implemented")
    }
}
