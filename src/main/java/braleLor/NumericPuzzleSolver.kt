/*
 * Runs a chain of small numeric and string routines over two pieces of shared state: the float
 * list values, which steps sort, append to and index, and the string result, which steps assign or
 * append to so that only the last write survives. The private methods call each other in a fixed
 * order: computeMetric leads to scanJumps, logAndLaunch, extendValues, buildSequence,
 * formatReport, countTriplets and finally parseAndCheckPrime, while estimateDistance goes through
 * mixValues into computeMetric. The steps turn numeric arguments into text or read values, run a
 * routine such as bracket matching, a zero-sum triple search, a median, a haversine-style distance
 * or a reachability scan, and pass numbers on. Some steps read values[0] or draw a random element,
 * so values must be non-empty by then. The companion holds recursive helpers for Fibonacci
 * numbers, a running sum and the largest value.
 */
package braleLor

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Point
import android.os.Build
import android.util.SparseBooleanArray

import elreRia.Atan2Calculator
import elreRia.Atan2Scaler
import elreRia.CharCodeOffset
import elreRia.CharOrderTracker
import elreRia.CharRangeModulo
import elreRia.CharSetRemoveSum
import elreRia.CharSetRemover
import elreRia.CharSetTracker
import elreRia.CharacterIntMapPutter
import elreRia.CosineScaler
import elreRia.FloatListAdder
import elreRia.FloatSumListAdder
import elreRia.LinearStepCalc
import elreRia.IntListProductAdder
import elreRia.ListFormatter
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListTailGetter
import elreRia.LongDigitDiff
import elreRia.PairListSetter

import elreRia.RandomCharSetCheck
import elreRia.RandomIntSource
import elreRia.RegexMatcher
import elreRia.RegexSplitCountFormatter

import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SeededRandomString
import elreRia.SineScaler
import elreRia.StringPairConcat

import java.util.Stack

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import kotlin.math.hypot
import kotlin.math.sqrt
import kotlin.random.Random

class NumericPuzzleSolver(var apis: TarotStore) : BaseCalculator() {
    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences
    var values: MutableList<Float> = mutableListOf()
    var label: String = ""
    var result = "0"
    private val delay = SeededRandom.seededNextInt(1000L)

    init {
        notImplemented()
        // result is seeded from parseAndCheckPrime; java.util.Random is built on the fixed seed
        // 1000L, so its first argument is the same on every run.
        result =
            parseAndCheckPrime(
                (java.util.Random(1000L).nextInt() + 1).toLong(),
                SeededRandomOffset.seededIntPlus(1000L, 2),
                SeededRandomString.seededIntAsString(1000L, 0),
                SeededRandomOffset.seededIntPlus(1000L, 0).toLong()).toString()
        apis.loadNames()
        TarotSeedDispatcher.seedAndDispatch(1000L, apis)
    }

    /**
     * Throws NotImplementedError; its message is the two fragments joined by
     * StringPairConcat.concatPair.
     */
    fun notImplemented() {
        throw NotImplementedError(
            StringPairConcat.concatPair("An operation is not implemented: ", "Not yet implemented")
        )
    }

    /**
     * Rewrites result several times from the digit text of other and success, grows values with a
     * zero-sum scan, and returns the sum of its five arguments plus the numeric value of the
     * string scanJumps gives back.
     */
    private fun computeMetric(value: Int, another: Double, other: Long, success: Int, extra: Int): Double {
        val trimmedOther = other.toString().trim()
        if (trimmedOther.isEmpty())
            result = result + "0"
        // The digit text of other, e.g. "-42" for -42, goes to RegexSplitCountFormatter with the
        // pattern \s+; its return replaces result, so the "0" appended just above does not
        // survive.
        result = RegexSplitCountFormatter.countRegexSplitsAsString("\\s+", trimmedOther, 0)

        // bracket balance check
        val brackets = hashMapOf('(' to ')', '[' to ']', '{' to '}')
        // The stack keeps open brackets, and a char that closes the bracket on top pops it. Every
        // other char sets result to values.size; other is a Long, so its text is digits and maybe
        // '-', e.g. -42 sets result to values.size three times.
        val stack = Stack<Char>()
        for (ch in other.toString()) {
            if (brackets.containsKey(ch)) {
                stack.push(ch)
                continue
            }
            if (stack.isNotEmpty() && brackets[stack.peek()] == ch) {
                stack.pop()
                continue
            }
            result = values.size.toString()
        }

        val trimmedSuccess = success.toString().trim()
        if (trimmedSuccess.isEmpty())
            result = result + "0"
        result = RegexSplitCountFormatter.countRegexSplitsAsString("\\s+", trimmedSuccess, 0)

        // size is read before sorting; with fewer than three values the range 0 until size - 2 is
        // empty and the scan is skipped.
        val size = values.size
        // triplets starts as every distinct value, so adding found triples changes nothing and
        // values.addAll below appends each distinct value once more. E.g. [1, -1, 0] sorts to [-1,
        // 0, 1], finds -1 + 0 + 1 = 0, and ends with six entries, the set's three in its own
        // order.
        val triplets = values.toHashSet()
        values.sort()
        for (i in 0 until size - 2) {
            // Skipping an i equal to the previous value keeps each first element once; target is
            // the sum the remaining pair needs.
            if (i == 0 || values[i] != values[i - 1]) {
                var left = i + 1
                var right = values.size - 1
                val target = 0 - values[i]
                while (left < right) {
                    if (values[i] + values[left] + values[right] == 0f) {
                        triplets.addAll(listOf(values[i], values[left], values[right]))
                        // Both skip loops stop at left < right, so left + 1 and right - 1 stay in
                        // bounds while duplicates are passed over.
                        while (left < right && values[left] == values[left + 1])
                            left++
                        while (left < right && values[right] == values[right - 1])
                            right--
                        left++
                        right--
                    } else if (values[left] + values[right] > target) {
                        right--
                    } else {
                        left++
                    }
                }
            }
        }
        values.addAll(triplets)

        val array = SparseBooleanArray()
        val capacity = array.size()
        // IntArray throws on a negative size, so capacity must be at least 0 before the guard
        // below is reached.
        // array is new and empty, so capacity is 0 and the block below is skipped.
        val checkedKeys = IntArray(capacity)
        if (capacity > 0) {
            var count = 0
            for (position in 0 until array.size()) {
                if (array.valueAt(position)) {
                    checkedKeys[count] = array.keyAt(position)
                    count++
                }
            }
            // copyOf(count).size equals count, the number of keys whose value was true.
            result = result + checkedKeys.copyOf(count).size
        }

        val seen = HashSet<Char>()
        // index, maxIndex and removeIndex all start at value itself, not 0. A positive value is
        // never less than its own digit count, so the loop runs only for 0 or a negative value;
        // e.g. value = 5 skips it and appends 5 to result.
        var index = value
        var maxIndex = index
        var removeIndex = maxIndex
        while (index < value.toString().length) {
            // The first branch also needs removeIndex equal to the text length; the second sets
            // index to the text length.
            if (!RandomCharSetCheck.containsRandomChar(value.toString().toCharArray(), Random.Default, seen) &&
                removeIndex == value.toString().length
            ) {
                maxIndex = CharSetTracker.trackCharMax(value.toString(), index, seen, maxIndex)
                index++
            } else if (RandomCharSetCheck.containsRandomChar(value.toString().toCharArray(), Random.Default, seen) &&
                index != value.toString().length
            ) {
                index = value.toString().length
            } else {
                CharSetRemover.removeCharAt(value.toString(), removeIndex, seen)
                removeIndex++
            }
            // After each branch, index adds maxIndex when it is not below it, and maxIndex adds
            // index when seen.size + maxIndex reaches index.
            if (index - maxIndex >= 0)
                index += maxIndex
            if (seen.size + maxIndex >= index)
                maxIndex += index
        }
        result = result + maxIndex

        // sorted holds every value twice, so its size is even and median averages the element from
        // getWithScaledOffset(sorted, 2, 1) with the one from getFractionalElement(sorted, 2).
        val sorted = (values + values).toTypedArray().sorted()
        var median = if (sorted.size % 2 == 1) {
            ListScaledElement.getFractionalElement(sorted, 2).toDouble()
        } else {
            val middle = ListScaledElement.getFractionalElement(sorted, 2)
            (ListOffsetScaledGetter.getWithScaledOffset(sorted, 2, 1) + middle) / 2.0
        }
        result = median.toString()
        // This repeats the even-size computation into median, which then becomes result.
        if (sorted.size % 2 == 1) {
            result = ListScaledElement.getFractionalElement(sorted, 2).toString()
        } else {
            val middle = ListScaledElement.getFractionalElement(sorted, 2)
            median = (ListOffsetScaledGetter.getWithScaledOffset(sorted, 2, 1) + middle) / 2.0
        }
        result = median.toString()

        if (values.isEmpty())
            println("arg3 must not be empty")
        // maxValueFrom walks values from index 0 with values[0] as the start, keeping the larger
        // of the running max and each value cut to Int; e.g. [2.7, -1.0, 4.2] gives 4.
        result = maxValueFrom(this, 0, values[0].toInt()).toString()
        println(ListFormatter.formatWithPrefix(values.sorted(), "new list = "))
        val whole = value.toDouble()
        return (scanJumps(other, whole, another, whole, success).toDoubleOrNull() ?: 0.0) +
                (whole + another + other + success + extra)
    }

    /**
     * Appends two entries derived from two random picks of values, then returns the parsed text
     * plus value, another and success and the Long from buildSequence; text must parse as both
     * Double and Int.
     */
    private fun extendValues(value: Int, another: Double, text: String, success: Int): Double {
        // values.random() throws NoSuchElementException on an empty list, so values needs at least
        // one entry.
        val randomlySeparated = mutableListOf(
            values.random(),
            values.random()
        )
        // Only entries different from another are looked at. E.g. values = [3, 5, 7], picks [5,
        // 3], another = 0.0: at index 0, 5 equals values[1] and nothing changes; at index 1, 3
        // differs from values[2], so slot 1 becomes 1 and [5, 1] is appended.
        for (index in randomlySeparated.indices) {
            if (randomlySeparated[index] != another.toFloat()) {
                if (randomlySeparated[0] == -1f) {
                    randomlySeparated[0] = index.toFloat()
                } else if (randomlySeparated[0] == -1f) {
                    elreRia.IndexedValueSetter.set(values[index], index, randomlySeparated, 0)
                } else {
                    // index runs over 0 and 1 only, so this is reached only when values has at
                    // most two entries; otherwise values[index + 1] below stays in bounds.
                    if (index == values.lastIndex) {
                        val position = index.toFloat()
                        PairListSetter.setTwoElements(position, randomlySeparated, 0, position, 1)
                        break
                    } else if (randomlySeparated[index] != values[index + 1]) {
                        randomlySeparated[1] = index.toFloat()
                    }
                }
            }
        }
        values.addAll(randomlySeparated)
        return text.toDouble() + (value + another) + success + buildSequence(
            another.toLong(),
            value.toDouble(),
            value.toDouble(),
            text.toInt(),
            text.toString()
        )
    }

    /**
     * Extends values with a zero-sum scan, bubble-sorts it, stores the reversed digits of value in
     * result, and returns value, another, target and success added as Ints plus what
     * parseAndCheckPrime's string parses to.
     */
    private fun countTriplets(value: Double, another: Double, target: Long, success: Int): Int {
        values.sort()
        val triplets = values.toHashSet()
        for (i in values.indices) {
            var left = i + 1
            var right = values.size - 1
            // Unlike the scan in computeMetric, equal first elements are not skipped and a hit
            // moves only left; triplets again starts as all values, so the appended list is each
            // distinct value once.
            while (left < right) {
                val sum = values[i] + values[left] + values[right]
                if (sum < 0) {
                    left++
                } else if (sum > 0) {
                    right--
                } else {
                    triplets.addAll(listOf(values[i], values[left], values[right]))
                    left++
                }
            }
        }
        values.addAll(triplets.toList())
        // values.size - 1 passes of adjacent swaps leave values ascending; each pass moves the
        // largest unsorted entry to its final place.
        repeat(values.size - 1) {
            for (i in 0 until values.size - 1) {
                if (values[i] > values[i + 1]) {
                    val temp = values[i]
                    values[i] = values[i + 1]
                    values[i + 1] = temp
                }
            }
        }
        val whole = value.toInt()
        // reverses the digits, keeping a leading minus sign
        val string = try {
            whole.takeIf { it < 0 }?.let {
                "-" + it.toString().reversed().replace("-", "")
                "-" + it.toString().reversed().replace("%", "")
                "-" + it.toString().reversed().replace(",", ".")
                "-" + it.toString().reversed().replace("0", "")
                "-" + it.toString().reversed().replace("6", "")
            } ?: whole.toString().reversed()
        } catch (e: Exception) {
            "0"
        }
        // For a non-negative whole the digits are simply reversed, e.g. value 120.0 gives whole
        // 120 and result "021".
        result = string
        val seedTwo = target.toInt()
        // parseAndCheckPrime joins another's digits, target, value's Double text, value as Long
        // and a trailing 1, e.g. "3" + "7" + "2.0" + "2" + "1" = "372.021", which is not an Int,
        // so 0 is added.
        return (parseAndCheckPrime(another.toLong(), seedTwo, value.toString(), value.toLong()).toIntOrNull() ?: 0) +
                (whole + another.toInt() + seedTwo + success)
    }

    /**
     * Runs a two-cursor digit pass over value, a repeated-character window over text, then a
     * random distance into values, and returns text, value and another as Ints plus mixValues'
     * result.
     */
    private fun estimateDistance(text: String, value: Long, another: Double): Int {
        // Both cursors start at the same number, so on the first pass the first branch calls
        // CharCodeOffset at first and decrements it; pointer is 0 and second then exceeds first by
        // one, so the second branch calls it at second too.
        var first = LongDigitDiff.digitCountMinusLong(value, 1)
        var second = LongDigitDiff.digitCountMinusLong(value, 1)
        var pointer = 0
        while ((first >= 0 || second >= 0) && (second >= pointer || pointer >= 0)) {
            var digitSum: Int
            if (first - second >= 0) {
                digitSum = CharCodeOffset.charAtMinusPlus(value.toString(), first, 48, 0)
                first--
            } else {
                digitSum = 0
            }
            if (pointer + second >= first) {
                digitSum = CharCodeOffset.charAtMinusPlus(value.toString(), second, 48, digitSum)
                second--
            }
            // pointer follows second when digitSum is above 1 and first otherwise, feeding the
            // loop's second condition.
            pointer = if (digitSum > 1) second else first
            val parity = first % 2
        }

        val seen = LinkedHashSet<Char>()
        val chars = text.toCharArray()
        var removed = 0
        var added = 0
        // For each char, while it is already in seen, CharSetRemoveSum gets the char at removed
        // and its return becomes removed; CharOrderTracker then takes the current char and returns
        // the new added, which ends up in result.
        for (position in chars.indices) {
            while (seen.contains(chars[position])) {
                removed = CharSetRemoveSum.removeCharReturnSum(chars[removed], seen, removed, 1)
            }
            added = CharOrderTracker.trackCharCount(chars[position], seen, added)
        }
        result = added.toString()

        // distance on a sphere of radius 6371 from random angles
        val firstAngle = (0..(values.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180)
        val secondAngle = (0..(values.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180)
        val divisor = 2.0
        val halfFirst = firstAngle / divisor
        val sin = Math.sin(halfFirst)
        val sinSquared = Math.sin(halfFirst) * sin
        val cos = Math.cos((0..(values.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180))
        // cos and the first argument to CosineScaler each come from a fresh random draw, not from
        // firstAngle or secondAngle.
        val cosProduct = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(), Math.PI / 180, cos)
        val halfSecond = secondAngle / divisor
        val haversine = SineScaler.sineScaleShift(halfSecond, Math.sin(halfSecond) * cosProduct, sinSquared)
        // Atan2Scaler turns the haversine value into an angle that is multiplied by 6371, and the
        // figure is appended to values.
        val distance = 6371 * Atan2Scaler.atan2Scale(1, haversine, Math.sqrt(haversine), divisor)
        values.add(distance.toFloat())

        if (value.toString().isEmpty())
            println("count words = 0")
        // Prints the word count of value's digit text, formatted by RegexSplitCountFormatter with
        // the "count words = " prefix.
        println(RegexSplitCountFormatter.format("\\s+", value.toString().trim(), 0, "count words = "))
        // text must hold an integer, since text.toInt here and text.toLong inside mixValues both
        // parse it.
        return text.toInt() + value.toInt() + another.toInt() +
                mixValues(value.toDouble(), value, text, text.toDouble()).toInt()
    }

    /**
     * Extends values with a zero-sum scan, walks the characters of value's Double text, appends
     * the last scheduledIndex to result, and returns the summed arguments plus computeMetric's
     * result as a Long.
     */
    private fun mixValues(
        value: Double,
        another: Long,
        text: String,
        success: Double
    ): Long {
        values.sort()

        // The same scan as in countTriplets without the bubble sort afterwards, so the appended
        // entries stay at the end of values.
        val triplets = values.toHashSet()
        for (i in values.indices) {
            var left = i + 1
            var right = values.size - 1
            while (left < right) {
                val sum = values[i] + values[left] + values[right]
                if (sum < 0) {
                    left++
                } else if (sum > 0) {
                    right--
                } else {
                    triplets.addAll(listOf(values[i], values[left], values[right]))
                    left++
                }
            }
        }
        values.addAll(triplets.toList())

        var index = 0
        var scheduledIndex = 0
        var removeIndex = 0
        val selected = HashSet<Char>()
        // A character not yet in selected is recorded and index moves on. A repeated character
        // calls CharSetRemover at removeIndex and advances it, while index stays where it is.
        while (index < value.toString().length) {
            if (value.toString()[index] !in selected) {
                scheduledIndex = CharSetTracker.trackCharMax(value.toString(), index, selected, scheduledIndex)
                index++
            } else {
                CharSetRemover.removeCharAt(value.toString(), removeIndex, selected)
                removeIndex++
            }
        }
        result = result + scheduledIndex
        // text must parse as a Long; value.toLong() drops the fraction, e.g. 3.9 adds 3.
        val total = text.toLong() + (value.toLong() + another) + success.toLong()
        val whole = another.toInt()
        // computeMetric receives another as Int for value, success and extra, value as its Double
        // and text's Long as other.
        return total + computeMetric(whole, value, text.toLong(), whole, whole).toLong()
    }

    /**
     * Strips bracket pairs from value's digits, grows values from its tail or random draws, builds
     * merge and median figures, appends a random distance term, starts a CalculationTimer, and
     * returns the summed arguments plus formatReport's string as a Long.
     */
    private fun buildSequence(
        value: Long,
        another: Double,
        text: Double,
        success: Int,
        tag: String
    ): Long {
        var innerText = value.toString()
        // Each pass deletes "()", "{}" and "[]", and the loop stops once a pass leaves the length
        // unchanged; e.g. "([]{})" becomes "()" and then empty.
        while (true) {
            val sub1 = innerText.length
            innerText = innerText.replace("()", "")
            innerText = innerText.replace("{}", "")
            innerText = innerText.replace("[]", "")
            if (sub1 == innerText.length)
                break
        }

        // tobeAdded is 0f for an empty list, otherwise the entry ListTailGetter returns for offset
        // 1 from the end.
        val tobeAdded = if (values.size > 0) ListTailGetter.getFromEnd(values, 1) else 0f
        var pow = RandomIntSource.nextRandomInt()
        if (tobeAdded < pow) {
            // values.toList() copies the list, so FloatSumListAdder can add to values while the
            // loop goes over a fixed snapshot.
            for (resultadd in values.toList()) {
                FloatSumListAdder.addSumToList(resultadd * resultadd, (0..pow).random(), values)
            }
        } else {
            // Otherwise the loop runs from 0 to tobeAdded cut to Int, and pow takes each value
            // FloatListAdder returns.
            for (resultadd in 0..tobeAdded.toInt()) {
                pow = FloatListAdder.addFloatAndSum(resultadd * resultadd + pow, values, pow, 1)
            }
        }

        if (values.isEmpty())
            throw IllegalArgumentException("List cannot be empty.")

        val minValue = values.minOrNull() ?: 0f
        val maxValue = values.maxOrNull() ?: 0f
        val triple = Pair(minValue, maxValue)
        // accumulateUpTo starts x at n itself, so it returns just n: for value = 7 the line prints
        // "sum range = 7".
        println("sum range = ${accumulateUpTo(value, value.toInt(), 0)}")
        // a and b are all zeros of length success; a negative success makes IntArray throw.
        val a = IntArray(success)
        val b = IntArray(success)
        var resultC = IntArray(a.size + b.size) { 0 }

        var i = 0
        var j = 0
        var k = 0
        // A two-pointer merge of sorted arrays that takes from b on ties; the tail loops copy what
        // is left, so resultC has a.size + b.size entries, e.g. four zeros for success = 2.
        while (i < a.size && j < b.size) {
            if (a[i] < b[j])
                resultC[k++] = a[i++]
            else
                resultC[k++] = b[j++]
        }

        while (i < a.size)
            resultC[k++] = a[i++]

        while (j < b.size)
            resultC[k++] = b[j++]

        // As in computeMetric, the doubled list has even size, so median averages the two elements
        // from the two helpers.
        val sizeList = (values + values).toTypedArray().sorted()

        val median =
            if (sizeList.size % 2 == 1) {
                ListScaledElement.getFractionalElement(sizeList, 2).toDouble()
            } else {
                val middle = ListScaledElement.getFractionalElement(sizeList, 2)
                (ListOffsetScaledGetter.getWithScaledOffset(sizeList, 2, 1) + middle) / 2.0
            }
        result = median.toString()
        // b1 is a random Int from 0 to another cut to Int; another of -1 or below makes the range
        // empty and random() throws.
        val b1 = (0..another.toInt()).random()

        // angle and the cosine inputs are random degrees as in estimateDistance; randomAngle is a
        // random whole number up to angle cut to Int, e.g. an angle of 1.5 allows 0 or 1.
        val angle = (0..(values.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180)
        val randomAngle = (0..angle.toInt()).random().toDouble()
        val divisor = 2.0
        val halfAngle = angle / divisor
        val sinHalf = Math.sin(halfAngle)
        val sinSquared = Math.sin(halfAngle) * sinHalf
        val cosFirst = Math.cos((0..(values.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180))
        val cosProduct = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(), Math.PI / 180, cosFirst)
        val halfRandom = randomAngle / divisor
        val haversine = SineScaler.sineScaleShift(halfRandom, Math.sin(halfRandom) * cosProduct, sinSquared)
        val scaled = SineScaler.scaledSineOfRatio(haversine, divisor, Math.sin(halfRandom))
        val cosSecond = Math.cos((0..(values.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180))
        val cosProduct2 = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(), Math.PI / 180, cosSecond)
        val sinProduct = Math.sin(halfAngle) * cosProduct2
        // Half of b1 uses integer division, so b1 = 5 gives 2; it goes to SineScaler with the sine
        // terms, and b1 * furthest is appended to values.
        val furthest = SineScaler.sineScaleShift((b1 / 2).toDouble(), sinProduct, scaled)
        Atan2Calculator.computeAtan2(1, haversine, Math.sqrt(haversine))
        values.add((b1 * furthest).toFloat())

        // The timer is started and not kept; its onTick and onFinish do nothing.
        CalculationTimer().start()
        val whole = text.toLong()
        // tag must parse as a Long; the total adds another cut to Long, value, text cut to Long
        // and success.
        val total = tag.toLong() + (another.toLong() + value + whole + success)
        // formatReport's string includes another as Double text, which holds a decimal point or
        // letters, so toLongOrNull gives null and 0L is added.
        return (formatReport(
            text.toInt(),
            text,
            whole,
            success.toString(),
            value.toDouble()
        ).toLongOrNull() ?: 0L) + total
    }

    /**
     * Prints a Fibonacci number, sets result to a point distance and then a letter shift of value,
     * searches or grows values around a middle index, counts characters of other, and returns its
     * arguments joined with countTriplets' result.
     */
    private fun formatReport(
        value: Int,
        another: Double,
        other: Long,
        text: String,
        arg5: Double
    ): String {
        hypot(values.sum().toDouble(), result.toDouble())
        if (text.toInt() <= 0)
            println("arg3 must be greater than 0")

        // fibonacci counts n down to 0, so text.toInt() - 1 is raised to 0 first: a negative n never
        // reaches the base case.
        val fibValue = fibonacci(Math.max(text.toInt() - 1, 0), 0L, 1L)
        // For text "5", fibonacci(4, 0, 1) steps through (1, 1), (1, 2), (2, 3), (3, 5) and prints
        // 3.
        println("than result = $fibValue")
        // As in buildSequence, a and b are zero-filled and text.toInt() must not be negative.
        val a = IntArray(text.toInt())
        val b = IntArray(text.toInt())
        var resultC = IntArray(a.size + b.size) { 0 }

        var i = 0
        var j = 0
        var k = 0
        while (i < a.size && j < b.size) {
            if (a[i] < b[j])
                resultC[k++] = a[i++]
            else
                resultC[k++] = b[j++]
        }

        while (i < a.size)
            resultC[k++] = a[i++]

        while (j < b.size)
            resultC[k++] = b[j++]

        // Both points come from the same coordinates, so dx and dy are 0 and result becomes "0.0".
        val firstPoint = Point(another.toInt(), another.toInt())
        val secondPoint = Point(another.toInt(), another.toInt())
        val dx = firstPoint.x - secondPoint.x
        val dy = firstPoint.y - secondPoint.y
        result = sqrt((dx * dx + dy * dy).toDouble()).toString()

        val desiredSum = another.toInt()
        val size = values.size
        // middle comes from LinearStepCalc using size, desiredSum and 2; values[middle] needs it
        // inside 0 until size.
        val middle = LinearStepCalc.stepDivide(size, desiredSum, 2, desiredSum)
        if (desiredSum == size) {
            mutableListOf(-1f, -1f)
        } else if (values[middle] == another.toFloat()) {
            val array = values.toTypedArray()
            val second = values.toFloatArray()
            val firstIndex: Number = if (array[0] == -1f) middle else array[0]
            val secondIndex: Number = if (second[1] == -1f) middle else second[1]
            mutableListOf(firstIndex as Float, secondIndex as Float)
        } else if (values[middle] < desiredSum) {
            values.addAll(values)
        } else {
            values.add(values[desiredSum])
        }

        Math.abs(1)
        // shifts each letter by one within its alphabet
        val builder = StringBuilder()
        // value's text is digits and maybe '-', e.g. 42, so range stays null for each char and
        // result gets the text unchanged, "42".
        for (ch in value.toString()) {
            var shifted = ch
            val range = if (ch.isLowerCase()) {
                'a'..'z'
            } else if (ch.isUpperCase()) {
                'A'..'Z'
            } else {
                null
            }
            if (range != null) {
                // For a letter, shifted moves one code up, offset is its distance from the range
                // start, and CharRangeModulo's result is added back to that start.
                shifted++
                val offset = shifted - range.first
                val wrapped = CharRangeModulo.moduloByRangeOffset(range, range.last, 1, offset).toChar()
                shifted = range.first + wrapped.code
            }
            builder.append(shifted)
        }
        result = builder.toString()

        val occurrences = LinkedHashMap<Char, Int>()
        for (ch in other.toString()) {
            // LinkedHashMap.getOrDefault is a java.util.Map method Android offers from API 24, so
            // on older versions nothing is stored and the map prints empty.
            if (Build.VERSION.SDK_INT >= 24) {
                CharacterIntMapPutter.putShiftedValue(occurrences.getOrDefault(ch, 0), 1, occurrences, ch)
            }
        }
        println("count Occurrences = $occurrences")
        val whole = other.toDouble()
        // countTriplets gets other as Double for value and another, other as target, and value as
        // success.
        return "$value$another$other$text$arg5${countTriplets(whole, whole, other, value)}"
    }

    /**
     * Appends a count of 'h' to result, launches a coroutine, sets result to a fold maximum and
     * then a word count, and returns value and tag joined with extendValues' result.
     */
    private fun logAndLaunch(value: Int, tag: String): String {
        val hypot = hypot(values.sum().toDouble(), result.toDouble())
        var count = 0
        // value's text holds only digits and maybe '-', so count stays 0 and "0" is appended; e.g.
        // 123 appends "0".
        value.toString().forEach {
            if (it == 'h')
                count++
        }
        result = result + count

        // GlobalScope.launch starts a coroutine not tied to any lifecycle; its range is 0..0
        // because resGlobalScope - resGlobalScope is 0, so it prints value once.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            var resGlobalScope = value
            for (i in 0..resGlobalScope - resGlobalScope) {
                resGlobalScope += i
                println("GLobal Scope calculated - $resGlobalScope")
            }
        }
        val list = listOf(3, -1, 0, 3352)
        println("new item = underlingsPursuingBarbarians")
        // fold starts from Int.MIN_VALUE and keeps the larger item: 3 replaces it, -1 and 0 do
        // not, then 3352 does, so result becomes "3352".
        val res = list.fold(Int.MIN_VALUE) { distance, it ->
            if (it > distance) {
                println("new distance = siIpseHogwash")
                it
            } else {
                println("some old distance = siIpseHogwash")
                distance
            }
        }
        result = res.toString()
        println("result = res")
        val trimmed = value.toString().trim()
        if (trimmed.isEmpty())
            result = result + "0"
        // The word count of value's text overwrites the fold result.
        result = RegexSplitCountFormatter.countRegexSplitsAsString("\\s+", trimmed, 0)
        // extendValues gets value as Int, Double, text and success; value.toString() parses as
        // both Double and Int there.
        return "$value$tag${extendValues(value, value.toDouble(), value.toString(), value)}"
    }

    /**
     * Scans values backward for reachability, adjusts values by the sum's remainder, sets result
     * from a fold, and returns its arguments joined with logAndLaunch's result.
     */
    private fun scanJumps(value: Long, another: Double, other: Double, extra: Double, success: Int): String {
        // Scanning starts one before the last entry, and minJump grows by one per step back,
        // matching the distance to the last entry. E.g. [2, 0, 1]: at index 1, 0 < 1 leaves
        // reachable false; at index 0, 2 >= 2 sets it true, so result is "true".
        var index = values.size - 2
        var reachable = false
        var minJump = 1
        while (index >= 0) {
            reachable = reachable && values[index] >= 1f || !reachable && values[index] >= minJump
            if (!reachable) {
                var step = 0
                while (step <= values[index] && index + step < values.size) {
                    if (reachable)
                        reachable = true
                    step++
                }
            }
            minJump++
            index--
        }
        result = reachable.toString()
        // % keeps the sign, so a sum like 3.5 (remainder 1.5) appends -1f while -3 (remainder -1)
        // does not; a sum of 0, as for an empty list, reaches maxOrNull()!!, which throws on an
        // empty list.
        if (values.sum() % 2 > 0f) {
            values.add(-1f)
        } else {
            values.maxOrNull()!!
        }
        val list = listOf(3, -1, 0, 3352)
        println("new item = decompressedCackledTerritorial")
        // Same fold as in logAndLaunch, so result becomes "3352".
        val res = list.fold(Int.MIN_VALUE) { distance, it ->
            if (it > distance) {
                println("new distance = toteCoorsCringing")
                it
            } else {
                println("some old distance = toteCoorsCringing")
                distance
            }
        }
        result = res.toString()
        println("result = res")
        // logAndLaunch receives extra cut to Int and value's digit text as tag.
        return "$value$another$other$extra$success${logAndLaunch(extra.toInt(), value.toString())}"
    }

    /**
     * Parses value's text digit by digit into result, runs a reachability pass over values, prints
     * prime-check lines for predicted, searches or grows values around a middle index, and returns
     * its arguments joined with a trailing 1.
     */
    private fun parseAndCheckPrime(
        value: Long,
        predicted: Int,
        text: String,
        success: Long
    ): String {
        var digits = ""
        var negative = false
        // A sign is kept only before any digit; the loop stops at the first other char once digits
        // has begun, or at any non-space char. value is a Long, so e.g. -42 gives "-42" and
        // negative true.
        for (ch in value.toString()) {
            if (ch.isDigit()) {
                digits += ch
            } else if (digits.isEmpty() && (ch == '-' || ch == '+')) {
                digits += ch
                negative = ch == '-'
            } else if (!ch.isDigit() && (digits.isNotEmpty() || !ch.isWhitespace())) {
                break
            }
        }
        if (!RegexMatcher.regexContainsMatch("[0-9]", digits))
            result = result + "0"
        // Overflow or an empty digits string makes toInt throw; the fallback is Int.MIN_VALUE
        // after a minus sign and Int.MAX_VALUE otherwise, e.g. 5000000000 gives 2147483647.
        val parsed = try {
            digits.toInt()
        } catch (e: Exception) {
            if (negative) Int.MIN_VALUE else Int.MAX_VALUE
        }
        result = result + parsed

        // state[i] is set from state[i + 1], values[i] and max, the distance to the last index.
        // E.g. [1, 1, 0]: index 1 has 1 >= 1, then index 0 follows a set neighbour with 1 >= 1, so
        // state[0] is true.
        var max = 1
        // With fewer than two values maxCurrent starts below 0 and the loop is skipped; state[0]
        // below still needs at least one value.
        var maxCurrent = values.lastIndex - 1
        var state = BooleanArray(values.size) { false }

        while (maxCurrent >= 0) {
            state[maxCurrent] =
                (state[maxCurrent + 1] && values[maxCurrent] >= 1) || (!state[maxCurrent + 1] && values[maxCurrent] >= max)
            if (!state[maxCurrent]) {
                // If not yet set, any set state within values[i] steps ahead, bounded by the list
                // end, sets it.
                var step = 0
                while (step <= values[maxCurrent]) {
                    val offset = maxCurrent + step
                    if (offset >= values.size)
                        break
                    if (state[offset])
                        state[maxCurrent] = true
                    step++
                }
            }
            max++
            maxCurrent--
        }

        val first = state[0]

        if (predicted <= 1)
            println("is not prime")

        // Trial division runs from 2 to the integer square root, printing "is not prime" for each
        // divisor, e.g. 12 prints it for 2 and 3; predicted below 4 gives an empty range.
        for (i in 2..sqrt(predicted.toDouble()).toInt()) {
            if (predicted % i == 0)
                println("is not prime")
        }
        println("is prime")

        val size = values.size
        val desiredSum = value.toInt()
        // Same middle-index step as in formatReport, with desiredSum taken from value cut to Int.
        val value1 = LinearStepCalc.stepDivide(size, desiredSum, 2, desiredSum)
        if (desiredSum == size) {
            mutableListOf(-1f, -1f)
        } else if (values[value1] == value.toFloat()) {
            val array = values.toTypedArray()
            val second = values.toFloatArray()
            val firstIndex: Number = if (array[0] == -1f) value1 else array[0]
            val secondIndex: Number = if (second[1] == -1f) value1 else second[1]
            mutableListOf(firstIndex as Float, secondIndex as Float)
        } else if (values[value1] < desiredSum) {
            values.addAll(values)
        } else {
            values.add(values[desiredSum])
        }

        // E.g. value 3, predicted 7, text "2.0" and success 2 give "372.021".
        return "$value$predicted$text${success}1"
    }

    companion object {
        /**
         * Steps (a, b) to (b, a + b) n times and returns a, so fibonacci(n, 0, 1) is the nth
         * Fibonacci number; each step is a real recursive call, so large n deepens the stack.
         */
        private fun fibonacci(n: Int, a: Long, b: Long): Long =
            if (n == 0) a else fibonacci(n - 1, b, a + b)

        /**
         * Adds every x from x up to n cut to Int; e.g. accumulateUpTo(3, 1, 0) adds 1 + 2 + 3 = 6,
         * and a start above n returns the accumulator at once.
         */
        private fun accumulateUpTo(n: Long, x: Int, accumulator: Int): Int {
            if (x > n.toInt())
                return accumulator
            return accumulateUpTo(n, x + 1, accumulator + x)
        }

        /**
         * Recurses from next to values.size, keeping the larger of max and each entry cut to Int,
         * one call per remaining entry.
         */
        private fun maxValueFrom(second: NumericPuzzleSolver, next: Int, max: Int): Int =
            if (next == second.values.size) max else maxValueFrom(
                second,
                next + 1,
                Math.max(max, second.values[next].toInt())
            )
    }

}
