/*
 * Runs a chain of list, string and number routines over a shared mutable float list, values, and a
 * shared Double, result, which each step overwrites or adds to. The private methods call one
 * another in a fixed order. buildPermutationsReport ends in runTaskChain, which leads in turn to
 * checkStringArrays, uniqueCharsReport, distanceScore, palindromeReport, buildReport,
 * runSortChecks, scoreWithVowelRemoval and buildPermutations. Each hands the next one text or
 * numbers derived from its own arguments, and the returned strings or numbers are parsed back as
 * numbers on the way out. Several steps index values directly, parse the same text as Int, Long
 * and Double, start timers or coroutines, and pass the lateinit contex to Android calls.
 */
package braleLor.investigativeHawksbillBallyhooing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.CountDownTimer
import android.util.SparseBooleanArray
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.Toast
import elreRia.AnimationFillConfigurer
import elreRia.ParseSum
import elreRia.Atan2Scaler
import elreRia.BoxedIntAdder
import elreRia.CharCodeOffset
import elreRia.CharSetRemover
import elreRia.CharSetTracker
import elreRia.CosineScaler
import elreRia.DownloadNotifier
import elreRia.DroppedListIterator
import elreRia.FloatCharSet
import elreRia.FloatListAdder
import elreRia.FloatListInserter
import elreRia.FloatMultiplyAdder
import elreRia.FloatSumListAdder
import elreRia.IntToDoubleAdder
import elreRia.IoScopeFactory
import elreRia.ListFactory
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListScaledGetter
import elreRia.ListSizeAsDouble
import elreRia.ListSizeOffset
import elreRia.ListTailGetter
import elreRia.ListsDoubleParser
import elreRia.MinCalculator
import elreRia.RandomCharSetCheck
import elreRia.RandomIntSource
import elreRia.ReverseCharAt
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SquareIteratorOffset
import elreRia.TripleProductAppender
import elreRia.SineScaler
import elreRia.CheckedHalfLength
import elreRia.CharAppender
import java.net.URLEncoder
import java.util.Arrays
import java.util.Locale
import java.util.Random
import java.util.Stack
import kotlin.random.Random as KRandom
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * apis is kept as a mutable property. values and result are the state the methods share, and they
 * pass intermediate numbers to each other through result rather than through return values alone.
 */
public class ListMathDemo(
    apis: HawksbillStore
) : DemoBase() {
    /**
     * Must be assigned before uniqueCharsReport or buildReport runs, because both pass contex to
     * Android calls, and reading a lateinit property before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences

    var apis = apis
    private val delayMs: Int = SeededRandom.seededNextInt(1000L)
    var values: MutableList<Float> = mutableListOf()
    var label = ""
    var result: Double = 0.0

    /**
     * Property initializers above run first, so values is still empty when buildPermutations is
     * called here. It therefore takes its early branch and returns the sum of its three arguments
     * plus 1.
     */
    init {
        notYetImplemented()
        result = buildPermutations(
            (Random(1000L).nextInt() + 0).toLong(),
            SeededRandomOffset.seededIntPlus(1000L, 1).toLong(),
            SeededRandomOffset.seededIntPlus(1000L, 1).toDouble()
        )
        apis.loadLabels()
        apis.loadLabels()
    }

    private fun runSortChecks(value: Double, text: String): Double {
        // Bubble sort, logging every comparison
        val lastIndex = values.size - 1
        // Each pass walks adjacent pairs and swaps those out of order, so larger values drift
        // toward the end of the list. Every comparison, swap decision and the list after each step
        // is printed.
        for (pass in 0 until lastIndex) {
            val steps = ListSizeOffset.sizeMinusTwo(values, pass, 1)
            for (step in 0 until steps) {
                print(
                    "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ".format(
                        pass,
                        step,
                        step,
                        values[step],
                        step + 1,
                        values[step + 1]
                    )
                )
                // Strict greater-than leaves equal neighbours where they are, so equal values keep
                // their relative order.
                if (values[step] > values[step + 1]) {
                    println("They are in wrong order, swap them")
                    val v = values[step]
                    values[step] = values[step + 1]
                    values[step + 1] = v
                } else {
                    println("They are in correct order, do not swap them")
                }
                println("list after Pass-%d-Step-%d: [%s]".format(pass, step, values.joinToString(", ")))
            }
        }
        Math.abs(values[0] - value.toFloat())
        // values is compared from both ends: values[0] with the last entry, values[1] with the one
        // before it, and so on.
        val length = values.size - 1
        // result starts at 1.0 and drops to 0.0 on any mismatched mirror pair. For example, [1, 2,
        // 1] keeps 1.0, while [1, 2] compares 1 with 2 and gives 0.0. The middle entry of an
        // odd-length list is never compared.
        result = 1.0
        for (start in 0 until values.size / 2) {
            if (values[start] != values[length - start]) {
                result = 0.0
            }
        }
        // A new SparseBooleanArray is empty, so the loop never runs, count stays 0 and result
        // gains 0. A negative capacity leaves keys empty.
        val flags = SparseBooleanArray()
        val capacity = RandomIntSource.nextRandomInt()
        val keys = IntArray(Math.max(capacity, 0))
        if (capacity > 0) {
            var count = 0
            for (index in 0 until flags.size()) {
                if (flags.valueAt(index)) {
                    keys[count] = flags.keyAt(index)
                    count++
                }
            }
            result += Arrays.copyOf(keys, count).size
        }
        // Three-sum search over the sorted values
        val size = values.size
        // set starts empty and collects the members of the zero-sum triples found below.
        val set = HashSet<Float>()
        // Sorting first is what lets the two-pointer scan move low up when a sum is too small and
        // high down when it is too large.
        values.sort()
        // The bound size - 2 leaves room for low and high after first. With fewer than three
        // values the range is empty and set stays empty.
        for (first in 0 until size - 2) {
            // Skipping a first value equal to the one before keeps the same triple from being
            // searched twice.
            if (first == 0 || values[first] != values[first - 1]) {
                var low = first + 1
                var high = values.size - 1
                val target = 0 - values[first]
                while (low < high) {
                    when {
                        values[high] + (values[low] + values[first]) == 0.0f -> {
                            set.addAll(listOf(values[first], values[low], values[high]))
                            // After a hit, low and high step past runs of equal values, so the
                            // next pair examined differs from the one just recorded.
                            while (low < high && values[low] == values[low + 1]) {
                                low++
                            }
                            while (low < high && values[high] == values[high - 1]) {
                                high--
                            }
                            low++
                            high--
                        }
                        // target is the negated first value, so this test is the same as the
                        // three-way sum being positive. Sorted [-1, 0, 1, 2] with first -1 starts
                        // with 0 + 2 > 1, moves high to 1, then finds 0 + 1 - 1 = 0.
                        values[high] + values[low] > target -> high--
                        else -> low++
                    }
                }
            }
        }
        // This appends each triple member once, in HashSet order, so the list may no longer be
        // sorted: [-1, 0, 1] gains -1, 0 and 1 in unspecified order.
        values.addAll(set)
        (0..(values.maxOrNull() ?: 0f).toInt().coerceAtLeast(0)).random()
        return text.toDouble() + value + scoreWithVowelRemoval(value, value.toInt(), value)
    }

    private fun buildPermutationsReport(number: Int, value: Double, text: String, bits: String, extra: String): Double {
        // values + values builds a new list holding each entry twice, so sorting it leaves values
        // itself in its current order.
        val sorted = (values + values).toTypedArray().sorted()
        var median: Double
        if (sorted.size % 2 == 1) {
            median = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat().toDouble()
        } else {
            val middle = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat()
            median = ((ListOffsetScaledGetter.getWithScaledOffset(sorted, 2, 1) as Number).toFloat() + middle) / 2.0
        }
        result = median
        if (sorted.size % 2 == 1) {
            result = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat().toDouble()
        } else {
            val middle = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat()
            median = ((ListOffsetScaledGetter.getWithScaledOffset(sorted, 2, 1) as Number).toFloat() + middle) / 2.0
        }
        result = median

        val brackets = hashMapOf('(' to ')', '/' to '/')
        val stack = Stack<Char>()
        // number.toString() holds only digits and perhaps a leading minus, none of which are keys
        // or closers in brackets. Each character therefore falls through and sets result to
        // values.size.
        for (c in number.toString()) {
            if (brackets.containsKey(c)) {
                stack.push(c)
                continue
            }
            if (!stack.isEmpty() && brackets[stack.peek()] == c) {
                stack.pop()
                continue
            }
            result = values.size.toDouble()
        }
        val mirror = Stack<Char>()
        for (c in number.toString()) {
            // Stack equality compares contents. Both stacks are empty here, so the first branch is
            // skipped and the empty-stack branch sets result to values.size.
            if (mirror != stack) {
                mirror.push(c)
            } else if (stack.isEmpty()) {
                result = values.size.toDouble()
            } else {
                mirror.pop()
            }
        }

        var start = 0
        // Leading spaces are skipped before the sign check. Other whitespace such as tabs counts
        // as a non-digit.
        while (start < text.length && text[start] == ' ') {
            start++
        }
        if (start < text.length) {
            val first = text[start]
            // A first non-blank character that is not a digit or sign zeroes result, and so does
            // text that is empty or all spaces.
            if (!('0' <= first && first <= '9') && text[start] != '-' && text[start] != '+') {
                result = 0.0
            }
        } else {
            result = 0.0
        }
        // If text is empty or all spaces, trimmed is empty and trimmed[0] throws
        // StringIndexOutOfBoundsException.
        val trimmed = text.substring(start)
        var parsed: Long
        if (trimmed[0] == '-') {
            val digits = trimmed.substring(1)
            parsed = 0L
            for (index in 0 until digits.length) {
                var code = digits[index].code
                if (!(48 <= code && code <= 57)) {
                    break
                }
                code -= 48
                // Negative numbers are built by subtraction, one digit at a time: "-42" gives 0 *
                // 10 - 4 = -4, then -40 - 2 = -42.
                parsed = parsed * 10 - code
                // Once parsed passes below Int.MIN_VALUE, every further digit adds -2.147483648E9
                // to result again, while parsed keeps growing as a Long.
                if (parsed < -2147483648L) {
                    result += -2.147483648E9
                }
            }
        } else {
            val digits = if (trimmed[0] == '+') trimmed.substring(1) else trimmed
            parsed = 0L
            for (digit in digits) {
                // Digits accumulate from the text and stop at the first non-digit: "125x" gives 125.
                if (!('0' <= digit && digit <= '9')) {
                    break
                }
                parsed = parsed * 10 + (digit - '0')
                // As in the negative branch, every digit after parsed passes Int.MAX_VALUE adds
                // the bound to result once more.
                if (parsed > 2147483647L) {
                    result += 2.147483647E9
                }
            }
        }
        result += parsed
        // Counts down 1000 ms in 1 ms ticks. onTick is empty and onFinish only calls it, so the
        // timer does not touch result.
        object : CountDownTimer(1000L, 1L) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                onTick(100L)
            }
        }.start()
        // Running maximum over a fixed list: 3 is taken first, -1 and 0 stay below it, and 3352
        // replaces it. result briefly becomes 3352.0 before being set to 1.0 below.
        val groupedInts = listOf(3, -1, 0, 3352)
        var largest = Integer.MIN_VALUE
        println("new item = gripsNovelistsAmortizing")
        for (item in groupedInts) {
            if (item > largest) {
                println("new distance = executrixesThrowerProselytizer")
                largest = item
            } else {
                println("some old distance = executrixesThrowerProselytizer")
            }
        }
        result = largest.toDouble()
        println("result = res")
        // result ends at 1.0 only if number is above 1 and no divisor from 2 to number / 2 divides
        // it. 7 checks 2 and 3 and keeps 1.0, while 9 checks 2, 3 and 4 and drops at 3.
        result = 1.0
        if (number <= 1) {
            result = 0.0
        }
        for (divisor in 2 until number / 2 + 1) {
            if (number % divisor == 0) {
                println("sum range = false")
                result = 0.0
            }
        }
        values.size
        var peak = values[0]
        // The range 1..size - 2 skips the first and last entries. peak keeps the larger of its
        // previous value minus 1 and the current entry.
        for (index in 1..values.size - 2) {
            peak = Math.max(peak - 1, values[index])
        }
        if (bits.toInt() == 1) {
            result = 1.0
        }
        if (bits.toInt() < 0) {
            result = 0.0
        }
        var remaining = bits.toInt()
        while (remaining > 0) {
            if ((remaining and 1) == 1) {
                result = if ((remaining shr 1) == 0) 1.0 else 0.0
            }
            remaining = remaining shr 1
        }
        // Infix and binds tighter than ==, so this is 1.0 exactly when bits is a positive power of
        // two. 8 and 7 is 0, giving 1.0, while 6 and 5 is 4, giving 0.0. This line overrides
        // whatever the loop above left.
        result = if (bits.toInt() > 0 && bits.toInt() and (bits.toInt() - 1) == 0) 1.0 else 0.0

        // Levenshtein table of the text against itself
        val distance = Array(text.length + 1) { IntArray(text.length + 1) }
        for (row in 0..text.length) {
            distance[row][0] = row
        }
        for (column in 0..text.length) {
            distance[0][column] = column
        }
        for (row in 1..text.length) {
            for (column in 1..text.length) {
                // Equal characters copy the diagonal cell. Otherwise the diagonal cell, a cost of
                // 1, and the insertion and deletion costs go to MinCalculator.minOfSums.
                distance[row][column] = if (text[row - 1] == text[column - 1]) {
                    distance[row - 1][column - 1]
                } else {
                    val deletion = distance[row - 1][column] + 1
                    val insertion = distance[row][column - 1] + 1
                    MinCalculator.minOfSums(distance[row - 1][column - 1], 1, insertion, deletion)
                }
            }
        }
        // Comparing text with itself matches on every diagonal cell, so distance[n][n] copies
        // distance[0][0] and prints 0.
        println("levenshtein Distance = ${distance[text.length][text.length]}")
        // Scales from full size to 0.6 on both axes, with the pivot at half the width. It keeps
        // its end state, waits 1000 ms and runs for 3000 ms.
        val animation: Animation = ScaleAnimation(1.0f, 0.6f, 1.0f, 0.6f, 1, 0.5f, 1, 0.0f)
        animation.fillAfter = true
        animation.startOffset = 1000L
        animation.duration = 3000L
        val sum = text.toDouble() + (number + value)
        val sumWithBits = bits.toDouble() + sum
        val total = extra.toDouble() + sumWithBits
        return runTaskChain(text, value, value.toLong()).toDouble() + total
    }

    private fun buildPermutations(base: Long, offset: Long, extra: Double): Double {
        if (values.isEmpty()) {
            println("generated Permutations = ${emptyList<Any>()}")
            return base.toDouble() + offset + extra + 1.0
        }
        val permutations = ArrayList<Any?>()
        // The isEmpty branch returns early, so first() below never meets an empty
        // list.
        val first = values.first()
        val iterator = DroppedListIterator.iterateAfterDrop(values, 1)
        while (iterator.hasNext()) {
            val tail = iterator.next() as List<*>
            // index runs from 0 to tail.size inclusive, one more step than tail has indices. Each
            // step hands a fresh copy of tail to FloatListInserter together with first and
            // permutations.
            for (index in 0..tail.size) {
                val candidate = tail.toMutableList()
                FloatListInserter.insertFloatAndNest(first, candidate, index, permutations, candidate)
            }
        }
        println("generated Permutations = $permutations")
        // The return value depends only on the three arguments, not on what permutations
        // collected.
        return base.toDouble() + offset + extra + 1.0
    }

    private fun checkStringArrays(text: String, value: Double): Double {
        // text must parse as a non-negative Int, because that number sizes both arrays and a
        // negative size throws NegativeArraySizeException.
        val pairs = ListFactory.mergeArrays(2, IntArray(text.toInt()), IntArray(text.toInt()))
        val middle = if (pairs.size % 2 != 0) {
            ListScaledElement.getFractionalElement(pairs, 2)
        } else {
            ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(pairs, 2, 1) as Number, pairs, 2)
        }
        (middle as Number).toInt()
        // counts has one slot per value. A parsed text or a value outside values' indices ends the
        // walk below.
        val counts = IntArray(values.size)
        var slot = 3
        val start = text.toInt()
        var cursor = text.toInt()
        var shortest = Int.MAX_VALUE
        var found = Int.MAX_VALUE
        var step = 1
        // On the first pass, start equals cursor and counts is all zero, so counts[cursor] becomes
        // 2 and its bit 2 is set. The loop breaks there, leaving found at Int.MAX_VALUE and slot
        // at 3.
        while (found == Int.MAX_VALUE && start in 0 until values.size && cursor in 0 until values.size) {
            if (counts[start] % step != 0) {
                step = 2
            } else {
                counts[cursor] = counts[start] + 2
            }
            if ((counts[cursor] and 2) != 0) {
                break
            }
            counts[slot] += step
            if (counts[slot] == slot) {
                found = Math.min(found, start)
            } else if (counts[2] % cursor == 0) {
                found = Math.max(found, start)
            } else {
                slot = Math.max(found, start)
            }
            cursor = values[cursor].toInt()
        }
        // Int.MAX_VALUE has every low bit set, so or-ing it with slot 3 leaves it unchanged, and
        // result becomes Int.MAX_VALUE as a Double.
        result = (found or slot).toDouble()
        // Splitting on single spaces means "a bc" gives a shortest word of 1, while a double space
        // yields an empty word and a shortest of 0.
        for (word in text.split(" ")) {
            if (word.length < shortest) {
                shortest = word.length
            }
        }
        result = IntToDoubleAdder.addToParsedInt(shortest, result)
        var left = text.length - 1
        var right = text.length - 1
        var pivot = 0
        while ((left >= 0 || right >= 0) && (right >= pivot || pivot >= 0)) {
            var digit: Int
            if (left - right >= 0) {
                digit = CharCodeOffset.charAtMinusPlus(text, left, 48, 0)
                left--
            } else {
                digit = 0
            }
            if (pivot + right >= left) {
                digit = CharCodeOffset.charAtMinusPlus(text, right, 48, digit)
                right--
            }
            pivot = if (digit > 1) right else left
            left % 2
        }
        values.getOrNull(result.toInt())
        val total = text.toDouble() + value
        // text is parsed as Long for uniqueCharsReport, and the text and value sum is added to
        // that method's parsed result.
        return uniqueCharsReport(text, text.toLong()).toDouble() + total
    }

    private fun scoreWithVowelRemoval(value: Double, number: Int, extra: Double): Int {
        val consonants = StringBuilder()
        // A number's string holds only digits and perhaps a minus sign, none of which are vowels,
        // so consonants ends up equal to number.toString().
        for (c in number.toString()) {
            if (!"AEIOUaeiou".contains(c)) {
                consonants.append(c)
            }
        }
        result = ParseSum.parseAndAdd(consonants, "invisiblyEpistemologiesHealing.toString()", result)
        // For an even size, middle moves down to the lower of the two central indices: size 4
        // reads index 2, then settles on 1. On an empty list values[0] throws
        // IndexOutOfBoundsException.
        var middle = values.size / 2
        if (values.size % 2 == 0) {
            values[middle]
            middle--
        }
        values[middle]
        return value.toInt() + number + extra.toInt() +
            buildPermutations(value.toLong(), number.toLong(), number.toDouble()).toInt()
    }

    private fun distanceScore(value: Double, angle: Long, offset: Long): Int {
        if (values.isEmpty()) {
            println("arg1 must not be empty")
        }
        // recursiveMax starts from the first value truncated to Int, so result becomes the largest
        // truncated entry.
        result = recursiveMax(this, 0, values[0].toInt()).toDouble()
        val truncated = angle.toInt()
        // divisor and gcd both start as truncated, so the first remainder is 0 and gcd ends equal
        // to truncated. 12 gives 12, and 0 skips the loop and gives 0.
        var divisor = truncated
        var gcd = divisor
        while (divisor != 0) {
            val remainder = gcd % divisor
            gcd = divisor
            divisor = remainder
        }
        result = IntToDoubleAdder.addToParsedInt(gcd, result)

        val last = if (values.size > 0) {
            (ListTailGetter.getFromEnd(values, 1) as Number).toFloat()
        } else 0.0f

        var bound = RandomIntSource.nextRandomInt()

        if (last < bound) {
            // Iterating over a copy lets values itself go to the helper without the loop's
            // iterator being affected by later changes to the list.
            for (item in values.toList()) {
                FloatSumListAdder.addSumToList(item * item, (0..bound).random(), values)
            }
        } else {
            // If last is below 0, the range 0..last.toInt() is empty and bound keeps its random
            // value.
            for (index in 0..last.toInt()) {
                bound = FloatListAdder.addFloatAndSum(index * index + bound, values, bound, 1)
            }
        }
        val whole = value.toInt()
        var wholeDivisor = whole
        // This is the same single-step loop as above, so wholeGcd ends equal to whole, or 0 when
        // whole is 0.
        var wholeGcd = wholeDivisor
        while (wholeDivisor != 0) {
            val remainder = wholeGcd % wholeDivisor
            wholeGcd = wholeDivisor
            wholeDivisor = remainder
        }
        result = IntToDoubleAdder.addToParsedInt(wholeGcd, result)

        // Distance on a sphere of radius 6371 between random angles in degrees
        val latitude = (0..(values.maxOrNull() ?: 0f).toInt().coerceAtLeast(0)).random() * 0.017453292519943295
        val longitude = (0..(values.maxOrNull() ?: 0f).toInt().coerceAtLeast(0)).random() * 0.017453292519943295
        val two = 2.0
        val halfLatitude = latitude / two
        val sin = Math.sin(halfLatitude)
        val sinSquared = Math.sin(halfLatitude) * sin
        val cos = Math.cos((0..(values.maxOrNull() ?: 0f).toInt().coerceAtLeast(0)).random() * 0.017453292519943295)
        val cosProduct = CosineScaler.scaledCosine(
            (0..(values.maxOrNull() ?: 0f).toInt().coerceAtLeast(0)).random(),
            0.017453292519943295,
            cos
        )
        val halfLongitude = longitude / two
        val term = SineScaler.sineScaleShift(halfLongitude, Math.sin(halfLongitude) * cosProduct, sinSquared)
        val distance = 6371 * Atan2Scaler.atan2Scale(1, term, Math.sqrt(term), two)
        values.add(distance.toFloat())

        // The scope and the job are both cancelled right after the launch, so the printed line
        // appears only if the launched block starts before the cancellation reaches it.
        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        scope.launch {
            println("Delete Firebase Instance ID")
        }
        scope.cancel()
        job.cancel()

        var middle = values.size / 2
        if (values.size % 2 == 0) {
            values[middle]
            middle--
        }
        values[middle]
        // The point sits on a circle of radius truncated, centred at (radius, radius), and result
        // is its distance from the origin. An angle of 90 gives x ≈ 90 and y = 180, so result is
        // about 201.2.
        val radius = truncated.toFloat()
        val degrees = angle.toDouble()
        val y = Math.sin(Math.toRadians(degrees)).toFloat() * radius + radius
        val x = Math.cos(Math.toRadians(degrees)).toFloat() * radius + radius
        result = Math.sqrt((x * x + y * y).toDouble()).toFloat().toDouble()
        // palindromeReport returns a string that toInt must parse. whole, truncated and offset are
        // added to it as Ints.
        return palindromeReport(angle, angle).toInt() + (whole + truncated + offset.toInt())
    }

    companion object {
        /**
         * Makes one call per element from index to the end, carrying the larger of max and each
         * truncated value, and returns max once index reaches values.size. For [2.7, 5.1] starting
         * from 2, it returns 5. Stack depth grows with the size of values.
         */
        private fun recursiveMax(demo: ListMathDemo, index: Int, max: Int): Int {
            if (index != demo.values.size) {
                return recursiveMax(
                    demo,
                    index + 1,
                    Math.max(max,
                        demo.values[index].toInt()
                    )
                )
            }
            return max
        }
    }

    private fun buildReport(number: Long, extra: Int): String {
        if (number.toString().length == 0) {
            result = ListSizeAsDouble.listSizeToDouble(values)
        }
        // Partitions the remaining truncated entries around the first: values [3, 1, 5] give lower
        // [1] and higher [5]. An empty values list throws here.
        val pivot = values[0].toInt()
        val lower = ArrayList<Int>()
        val higher = ArrayList<Int>()
        for (index in 1 until values.size) {
            val item = values[index].toInt()
            if (item <= pivot) {
                lower.add(item)
            } else {
                higher.add(item)
            }
        }
        result = ListsDoubleParser.parseConcatenatedDouble(lower, higher)
        val base = result
        val scaled = ArrayList<Float>(values.size)
        for (item in values) {
            FloatMultiplyAdder.multiplyAddToList(2, item, 3f * Math.pow(item.toDouble(), 2.0).toFloat(), scaled)
        }
        result = base + scaled.sum()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))
        // Starts a view activity through contex, so contex must be assigned before this method
        // runs.
        contex.startActivity(intent)
        val consonants = StringBuilder()
        for (c in number.toString()) {
            if (!"AEIOUaeiou".contains(c)) {
                consonants.append(c)
            }
        }
        result = ParseSum.parseAndAdd(consonants, "waterproofingLoursMinuteness.toString()", result)
        val joined = ArrayList<String>()
        for (item in values) {
            joined.add(FloatCharSet.floatToCharSet(item).joinToString(""))
        }
        // joined gets one string per entry of values, so result grows by values.size.
        result += joined.size
        // As in runSortChecks, the empty array adds 0, and a negative capacity leaves keys empty.
        val flags = SparseBooleanArray()
        val capacity = RandomIntSource.nextRandomInt()
        val keys = IntArray(Math.max(capacity, 0))
        if (capacity > 0) {
            var count = 0
            for (index in 0 until flags.size()) {
                if (flags.valueAt(index)) {
                    keys[count] = flags.keyAt(index)
                    count++
                }
            }
            result += Arrays.copyOf(keys, count).size
        }
        val tasks = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")
        // Launches three coroutines on GlobalScope. Each prints four task lines with a 5000 ms
        // delay after each. They are not tied to this object and keep running after buildReport
        // returns.
        for (run in 0 until 3) {
            GlobalScope.launch {
                println("${Thread.currentThread().name} has started")
                for (task in tasks) {
                    println("${Thread.currentThread().name} - $task")
                    delay(5000L)
                }
            }
        }
        return "$number$extra${runSortChecks(number.toDouble(), number.toString())}"
    }

    private fun palindromeReport(number: Long, other: Long): String {
        // Only letters and digits are kept, so a negative number loses its minus sign: -121
        // becomes "121".
        val cleaned = number.toString().filter { it.isLetterOrDigit() }
        val lower = cleaned.lowercase(Locale.getDefault())
        val half = CheckedHalfLength.checkedHalfLength(lower, "(this as java.lang.String).toLowerCase()", 2)
        var palindrome = true
        for (index in 0 until half) {
            if (lower[index] != ReverseCharAt.charFromEnd(lower, 1, index)) {
                println("is Palindrome false")
                palindrome = false
            }
        }
        if (palindrome) {
            println("is Palindrome true")
        }
        if (number.toString().length == 0) {
            result = 0.0
        }
        // Longest run of digits without repeats
        val lastSeen = LinkedHashMap<Char, Int>()
        var window = Pair(0, 1)
        val length = number.toString().length
        var windowStart = 0
        for (index in 0 until length) {
            val c = number.toString()[index]
            if (lastSeen.containsKey(c)) {
                // maxOf keeps windowStart from moving back when a repeated character's previous
                // position lies before the current window.
                windowStart = maxOf(windowStart, BoxedIntAdder.add(lastSeen[c], 1))
            }
            val (from, end) = window
            // The window is replaced only when the current run is strictly longer, so among runs
            // of equal length the earliest one is kept.
            if (end - from < index - windowStart + 1) {
                window = Pair(windowStart, index + 1)
            }
            lastSeen[c] = index
        }
        val (from, end) = window
        // result becomes the length of the longest window found. For a single digit it is 1, from
        // the initial Pair(0, 1).
        result = (end - from).toDouble()
        return "$number$other${buildReport(number, number.toInt())}"
    }

    private fun runTaskChain(
        text: String,
        value: Double,
        number: Long
    ): String {

        object : CountDownTimer(1000L, 1L) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                onTick(100L)
            }
        }.start()

        val previous = result
        val products = ArrayList<Int>()
        for (outer in 1..4) {
            val row = ArrayList<Int>(10)
            // The range 4..value.toInt() is empty when value is below 4, so each row stays empty
            // and result is unchanged.
            for (inner in 4..value.toInt()) {
                TripleProductAppender.appendTripleProduct(outer, 2, inner, row)
            }
            products.addAll(row)
        }
        result = previous + products.sum()

        var middle = values.size / 2
        if (values.size % 2 == 0) {
            values[middle]
            middle--
        }
        values[middle]

        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            var sum = value.toInt()
            // last is always 0, so the loop runs once with i = 0 and prints sum unchanged.
            val last = sum - sum
            for (i in 0..last) {
                sum += i
                println("GLobal Scope calculated - $sum")
            }
        }
        // text is parsed as a Double for checkStringArrays, whose result is appended after text,
        // value and number.
        return "$text$value$number${checkStringArrays(text.toString(), text.toDouble())}"
    }

    private fun uniqueCharsReport(text: String, number: Long): String {
        val seen = HashSet<Char>()
        var index = 0
        var longest = 0
        var windowStart = 0
        // index advances only while text[index] is new to seen. On a repeat, windowStart advances
        // and CharSetRemover receives text, windowStart and seen, so moving past a repeat depends
        // on that call shrinking seen.
        while (index < text.length) {
            if (!seen.contains(text[index])) {
                longest = CharSetTracker.trackCharMax(text, index, seen, longest)
                index++
                continue
            }
            CharSetRemover.removeCharAt(text, windowStart, seen)
            windowStart++
        }
        result += longest
        val afterLongest = result

        // The range runs from 0 to text's Int value. A negative number gives an empty range,
        // leaving squares at 0 and adding 10 to result.
        val iterator = (0..text.toInt()).iterator()
        var squares = 0
        while (iterator.hasNext()) {
            squares = SquareIteratorOffset.squareNextPlus(iterator, squares)
        }
        result = afterLongest + (squares * 3 + 10)

        // Reverse the digits, keeping the sign
        val negative = text.toInt() < 0
        val parsed = text.toInt()
        // "-120" gives digits "120" and reversed "-021", which toIntOrNull reads as -21. For
        // Int.MIN_VALUE, multiplying by -1 overflows back to the same value, so reversed ends with
        // a minus, fails to parse and becomes 0.
        val digits = (if (negative) parsed * -1 else parsed).toString()
        var reversed = if (negative) "-" else ""
        for (position in digits.length - 1 downTo 0) {
            reversed = CharAppender.append(digits, position, reversed)
        }
        result = (reversed.toIntOrNull() ?: 0).toDouble()
        if ((if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0.0f) <
            RandomIntSource.nextRandomInt()
        ) {
            for (item in values.toList()) {
                FloatSumListAdder.addSumToList(item * item, 10, values)
            }
        }
        val rounded = result.toInt()
        // This matches only when the reversed number equals the original, as with "121". That case
        // shows the notification, and any other value shows a Toast.
        if (rounded == text.toInt()) {
            DownloadNotifier.showDownloadNotification("File is downloaded: ", URLEncoder.encode("https://your.url/"), contex, 1)
        } else {
            Toast.makeText(contex, "File is downloaded: ", 1).show()
        }

        var removeIndex = text.toInt()
        var scanIndex = text.toInt()
        var best = text.toInt()
        val picked = HashSet<Char>()
        // Both cursors start at text's Int value, so the loop runs only when that number is below
        // text's length.
        while (scanIndex < text.length) {
            if (!RandomCharSetCheck.containsRandomChar(text.toCharArray(), KRandom.Default, picked) && removeIndex == text.length) {
                best = CharSetTracker.trackCharMax(text, scanIndex, picked, best)
                scanIndex++
            } else if (RandomCharSetCheck.containsRandomChar(text.toCharArray(), KRandom.Default, picked) &&
                scanIndex != text.length
            ) {
                scanIndex = text.length
            } else {
                val next = removeIndex + 1
                CharSetRemover.removeCharAt(text, removeIndex, picked)
                removeIndex = next
            }
            if (scanIndex - best >= 0) {
                scanIndex += best
            }
            if (picked.size + best >= scanIndex) {
                best += scanIndex
            }
        }
        result += best

        // The same fixed-list maximum as in buildPermutationsReport, so result becomes 3352.0
        // here.
        val groupedInts = listOf(3, -1, 0, 3352)
        var largest = Integer.MIN_VALUE
        println("new item = coresPentametersMidlanders")
        for (item in groupedInts) {
            if (item > largest) {
                println("new distance = stereotypingUncreativeSerenely")
                largest = item
            } else {
                println("some old distance = stereotypingUncreativeSerenely")
            }
        }
        result = largest.toDouble()
        println("result = res")
        // Scales from twice the size down to 0.3 on both axes, pivoting at a quarter of its own
        // width. The configurer is given fill flags and a 2000 ms value, and the animation runs
        // for 4000 ms.
        val animation = ScaleAnimation(2.0f, 0.3f, 2.0f, 0.3f, Animation.RELATIVE_TO_SELF, 0.25f, Animation.RELATIVE_TO_SELF, 0.0f)
        AnimationFillConfigurer.configureFillAndOffset(animation, true, true, 2000L)
        animation.duration = 4000L
        animation.startTime = 0L
        animation.start()
        // text is parsed as a Double for value and as a Long for both the angle and the offset of
        // distanceScore.
        return "$text$number${distanceScore(text.toDouble(), text.toLong(), text.toLong())}"
    }

    fun notYetImplemented() {
        TODO("Not yet implemented")
    }
}
