/*
 * Runs a chain of numeric and string routines over one shared float list, values, and one running
 * double, total, which almost every method reads, appends to, sorts or overwrites. Each private
 * method ends by calling the next and adding its result: startTasks, randomPairAndSum,
 * bubbleSortAndCount, countWords, randomGeometry, concatSums, primeCheckAndSum, sortAndPermute,
 * parseReversed and then gcdAndSum, which the init block also calls directly. Along the way the
 * methods print results, write to sharedPrefs, start an activity, may post a notification, and
 * launch GlobalScope coroutines that the calls do not wait for. Several steps index values[0] or
 * call first() or random(), which throw on an empty list, and numeric string arguments must parse
 * as Int or the parse throws NumberFormatException.
 */
package telvaNix

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Point
import android.net.Uri
import android.util.SparseBooleanArray
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.Toast

import elreRia.AbsoluteDifference
import elreRia.AffineAppender
import elreRia.AnimationFillConfigurer
import elreRia.AnimationStarter
import elreRia.Atan2Calculator
import elreRia.BoolToDoubleAdder

import elreRia.CharCodeOffset
import elreRia.CharOrderTracker
import elreRia.CharSetRemoveSum
import elreRia.CosineScaler
import elreRia.DifferenceSetter
import elreRia.DigitCountOffset
import elreRia.DoubleDigitDiff
import elreRia.DownloadNotifier
import elreRia.DroppedListIterator
import elreRia.FloatListInserter
import elreRia.FloatSumCollector
import elreRia.FloatSumListAdder
import elreRia.IntToDoubleAdder
import elreRia.IoScopeFactory
import elreRia.ListFormatter
import elreRia.ListIndexDuplicator
import elreRia.ListSetter
import elreRia.ListSizeAppender
import elreRia.ListSizeAsDouble
import elreRia.ListTailGetter
import elreRia.ListsDoubleParser
import elreRia.MinCalculator
import elreRia.PairListSetter
import elreRia.ParseSum
import elreRia.ParsedDivideOffset
import elreRia.RandomIntSource
import elreRia.RegexMatcher
import elreRia.RegexSplitCounter

import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SeededRandomString
import elreRia.SineScaler
import elreRia.StringBuilderCreator
import elreRia.StringPairConcat

import java.net.URLEncoder
import java.util.Random
import elreRia.RegexSplitCountFormatter
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * The ValueStore is only called in init; the other methods work on the fields below.
 */
class SequenceCalculator(var apis: ValueStore) : BaseActivityHelper() {
    /**
     * Context used for startActivity and the download notification; reading it before assignment
     * throws UninitializedPropertyAccessException, and sortAndPermute uses it on every chain that
     * reaches it.
     */
    lateinit var contex: Context
    lateinit var activity: Activity
    /**
     * Written by bubbleSortAndCount and startTasks, each storing arg0 under tokenItem and true
     * under editable.
     */
    lateinit var sharedPrefs: SharedPreferences
    /**
     * Fixed per instance; sortAndPermute prints it and, when arg1 is 3, picks a rewrite rule by
     * whether it is 0.
     */
    private val seed = SeededRandom.seededNextInt(1000L)
    /**
     * Shared working list: methods append to it, sort it in place, rewrite entries and can double
     * it, so it grows across a chain of calls.
     */
    var values: MutableList<Float> = ArrayList()
    var token = ""
    /**
     * Running result that most methods both add to and reassign; a plain assignment discards
     * everything accumulated before it.
     */
    var total = 0.0

    init {
        // initialize() is called before total is computed and before the ValueStore loads.
        initialize()
        // java.util.Random with the fixed seed 1000L returns the same first int on every run, so
        // this argument repeats each time; the other arguments come from seeded helpers with the
        // same seed.
        total = gcdAndSum(
            (Random(1000L).nextInt() + 2).toString(),
            SeededRandomOffset.seededIntPlus(1000L, 2).toDouble(),
            SeededRandomOffset.seededIntPlus(1000L, 1),
            SeededRandomOffset.seededIntPlus(1000L, 1).toLong(),
            SeededRandomString.seededIntAsString(1000L, 2)
        ).toDouble()
        // Names are loaded, then the item for the seeded int, then names again, in that order.
        apis.loadNames()
        apis.loadItem(Random(1000L).nextInt())
        apis.loadNames()
    }

    /**
     * Takes two random elements of values (random() throws NoSuchElementException on an empty
     * list), adjusts them in the loop and appends both, so values grows by two per call. For
     * startTasks' call with arg0 "3", sum is 3 + (3 + 3) + 3 = 12 and the result is 3 + 12 +
     * bubbleSortAndCount("3", "3").
     */
    private fun randomPairAndSum(count: Int, number: Long, text: String, extra: Int, suffix: String): Double {
        val pair = mutableListOf(values.random(), values.random())
        for (index in 0..pair.size - 1) {
            if (pair[index] != number.toFloat()) {
                // -1.0f marks a pair slot as unset.
                if (pair[0] == -1.0f) {
                    pair[0] = index.toFloat()
                } else if (pair[1] == -1.0f) {
                    DifferenceSetter.setDifferenceAt(values[index], index, pair, 0)
                } else {
                    // At the last index of values, index + 1 would be out of range, so both pair
                    // slots take the index and the loop stops; past this check values[index + 1]
                    // is in bounds.
                    if (index == values.lastIndex) {
                        val position = index.toFloat()
                        PairListSetter.setTwoElements(position, pair, 0, position, 1)
                        break
                    }
                    if (pair[index] != values[index + 1]) {
                        pair[1] = index.toFloat()
                    }
                }
            }
        }
        values.addAll(pair)
        val sum = text.toDouble() + (count.toDouble() + number) + extra
        return suffix.toDouble() + sum + bubbleSortAndCount(count.toString(), extra.toString())
    }

    /**
     * Grows values when its last element is below a random int, tests second for primality, sets
     * total to 0.0, starts a coroutine it does not wait for, and returns its four arguments summed
     * plus sortAndPermute(first, first, first).
     */
    private fun primeCheckAndSum(number: Int, first: String, second: String, third: String): Double {

        if ((if (values.size > 0) ListTailGetter.getFromEnd(values, 1) else 0.0F) < RandomIntSource.nextRandomInt()) {
            // Iterates a copy, so the loop covers only the elements present before it starts, even
            // if the helper adds to values.
            for (elem in values.toList()) {
                FloatSumListAdder.addSumToList((elem * elem), 10, values)
            }
        }
        if (second.toInt() <= 1) {
            println("is not prime")
        }
        // Divisors are tried only up to the integer square root. For 9, end is 3 and 9 % 3 == 0
        // prints is not prime; a composite prints that line once per divisor found.
        val end = Math.sqrt(second.toDouble()).toInt()
        for (i in 2..end) {
            if (second.toInt() % i == 0) {
                println("is not prime")
            }
        }
        // For 7, end is 2 and nothing divides, so is prime prints; for 2 or 3 the range 2..end is
        // empty and they print is prime too.
        if (second.toInt() > 1 && (2..end).none { second.toInt() % it == 0 }) println("is prime")

        // Both points have the same coordinates, so x1 and y1 are 0 and total becomes 0.0.
        val x1 = Point(second.toInt(), second.toInt()).x - Point(second.toInt(), second.toInt()).x
        val y1 = Point(second.toInt(), second.toInt()).y - Point(second.toInt(), second.toInt()).y
        total = Math.sqrt((y1 * y1 + x1 * x1).toDouble())
        // 0..(first - fixed) is 0..0, so the block prints once with current equal to first.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")

            val fixed = first.toInt()
            var current = first.toInt()
            for (i in 0..first.toInt() - fixed) {
                current += i
                println("GLobal Scope calculated - $current")
            }
        }
        // For concatSums' call with a1 = 5 this is 5 + 5 + 5 + 5 plus sortAndPermute(5, "5", "5").
        val sum = first.toDouble() + number
        val sum2 = second.toDouble() + sum
        return third.toDouble() + sum2 + sortAndPermute(first.toLong(), first, first)
    }

    /**
     * Appends two random values to values, sets total from a primality flag for limit plus count,
     * and returns first + limit + second + count + extra as Ints. IntRange.random() throws
     * IllegalArgumentException on an empty range, so limit, count and the Int part of the largest
     * value must not be negative.
     */
    private fun randomGeometry(first: Double, limit: Long, second: Double, count: Int, extra: Int): Int {
        val limitInt = limit.toInt()
        val number = (0..limitInt).random()

        // haversine-like terms built from random angles in radians
        val lat = (0..(values.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180)
        // lat is in radians, so lon is a whole number from 0 up to lat truncated; when the largest
        // value is below 58, lat stays under 1 and lon is always 0.
        val lon = (0..lat.toInt()).random().toDouble()
        val two = 2.0
        val halfLat = lat / two
        val sinHalfLat = Math.sin(halfLat)
        val sinSquared = Math.sin(halfLat) * sinHalfLat
        val cos = Math.cos((0..(values.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180))
        val cosProduct = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(), Math.PI / 180, cos)
        val halfLon = lon / two
        val haversine = SineScaler.sineScaleShift(halfLon, Math.sin(halfLon) * cosProduct, sinSquared)
        val scaled = SineScaler.scaledSineOfRatio(haversine, two, Math.sin(halfLon))
        val cos1 = Math.cos((0..(values.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180))
        val cosProduct1 = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(), Math.PI / 180, cos1)
        val sinProduct = Math.sin(halfLat) * cosProduct1
        val product1 = SineScaler.sineScaleShift((number / 2).toDouble(), sinProduct, scaled)
        val sqrt = Math.sqrt(haversine)
        val one = 1.0
        Atan2Calculator.computeAtan2(one, haversine, sqrt)

        values.add((number * product1).toFloat())
        var count1 = 0
        for (char in limit.toString()) {
            if (char == 'h') {
                count1++
            }
        }
        total = IntToDoubleAdder.addToParsedInt(count1, total)
        // total becomes a primality flag for limit: 1.0 when nothing in 2..limit/2 divides it, 0.0
        // otherwise or when limit <= 1. For 9, m is 4 and 3 divides it, giving 0.0; for 7, m is 3
        // and nothing divides, giving 1.0.
        val m = limitInt / 2
        total = 1.0
        if (limitInt <= 1) {
            total = 0.0
        }
        for (i in 2..m) {
            if (limitInt % i == 0) {
                total = 0.0
            }
        }

        // i3 and i4 start equal and each pass lowers both by one, so the loop runs until both
        // reach -1.
        var i3 = DoubleDigitDiff.digitCountMinus(first, 1)
        var i4 = DoubleDigitDiff.digitCountMinus(first, 1)
        var next = 0

        while ((i3 >= 0 || i4 >= 0) && (i4 >= next || next >= 0)) {
            var sum: Int
            if (i3 - i4 >= 0) {
                sum = CharCodeOffset.charAtMinusPlus(first.toString(), i3, 48, 0)
                i3--
            } else {
                sum = 0
            }
            if (next + i4 >= i3) {
                sum = CharCodeOffset.charAtMinusPlus(first.toString(), i4, 48, sum)
                i4--
            }
            next = if (sum > 1) i4 else i3
            val carry = i3 % 2
        }
        Math.hypot(values.sum().toDouble(), total)
        println(ListFormatter.formatWithPrefix(values.sorted(), "new list = "))
        var numberString = ""
        var isNegative = false
        // Reads an optional leading sign, then digits; count.toString() is a plain Int, so
        // numberString ends up as the whole string.
        for (it in count.toString()) {
            if (it.isDigit()) {
                numberString += it
            } else if (numberString.isEmpty() && (it == '-' || it == '+')) {
                numberString += it
                isNegative = it == '-'
            } else if (!it.isDigit() && (numberString.isNotEmpty() || !it.isWhitespace())) {
                break
            }
        }

        if (!RegexMatcher.regexContainsMatch("[0-9]", numberString)) {
            total += 0.0
        }

        val d = total
        // A string that fails Int parsing falls back to Int.MIN_VALUE after a minus sign and to
        // Int.MAX_VALUE otherwise.
        val parsedNumber = try {
            Integer.parseInt(numberString)
        } catch (e: Exception) {
            if (isNegative) Int.MIN_VALUE else Int.MAX_VALUE
        }
        // For limit 7 and count 7, total becomes 1.0 + 7 = 8.0.
        total = d + parsedNumber

        // Same construction as the first block, bounded by count instead of limit.
        val number2 = (0..count).random()
        val lat2 = (0..(values.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180)
        val lon2 = (0..lat2.toInt()).random().toDouble()
        val halfLat2 = lat2 / two
        val sinHalfLat2 = Math.sin(halfLat2)
        val sinSquared2 = Math.sin(halfLat2) * sinHalfLat2
        val cos2 = Math.cos((0..(values.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180))
        val cosProduct2 = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(), Math.PI / 180, cos2)
        val halfLon2 = lon2 / two
        val haversine2 = SineScaler.sineScaleShift(halfLon2, Math.sin(halfLon2) * cosProduct2, sinSquared2)
        val scaled2 = SineScaler.scaledSineOfRatio(haversine2, two, Math.sin(halfLon2))
        val cos3 = Math.cos((0..(values.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180))
        val cosProduct3 = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(), Math.PI / 180, cos3)
        val sinProduct2 = Math.sin(halfLat2) * cosProduct3
        val product2 = SineScaler.sineScaleShift((number2 / 2).toDouble(), sinProduct2, scaled2)
        Atan2Calculator.computeAtan2(one, haversine2, Math.sqrt(haversine2))

        values.add((number2 * product2).toFloat())
        val rounded = first.toLong()
        // concatSums returns text ending in a Double's toString, which contains '.' or is NaN or
        // Infinity, so toIntOrNull() is null and that term adds 0; the Int additions wrap on
        // overflow.
        return (concatSums(rounded, rounded, limit.toString()).toIntOrNull() ?: 0) +
                (first.toInt() + limitInt + second.toInt() + count + extra)
    }

    /**
     * Sets total to arg0's digits reversed, then returns arg0 + a2 + a1 + arg1 as Ints plus
     * gcdAndSum(arg0, arg0, a2, a2, arg0).
     */
    private fun parseReversed(a1: Double, a2: String, arg0: String, arg1: Long): Int {

        val parsed = try {
            // For a negative arg0 only the last expression in the let block is kept: the digits
            // without the sign are reversed and every '6' removed. "-120" gives "-021", i.e.
            // -21.0; "-6" leaves "-", which fails to parse, so total becomes 0.0.
            val reversedNegative = arg0.toInt().takeIf { arg0.toInt() < 0 }?.toString()?.removePrefix("-")?.let {
                ("-" + it.toString().reversed().replace("-", "")).toDouble()
                ("-" + it.toString().reversed().replace("%", "")).toDouble()
                ("-" + it.toString().reversed().replace(",", ".")).toDouble()
                ("-" + it.toString().reversed().replace("0", "")).toDouble()
                ("-" + it.toString().reversed().replace("6", "")).toDouble()
            }
            // Zero or positive arg0 uses the reversed digits directly: "120" becomes "021", i.e.
            // 21.0.
            reversedNegative ?: arg0.toInt().toString().reversed().toDouble()
        } catch (e: Exception) {
            "0".toDouble()
        }
        total = parsed

        val sum = a2.toInt() + a1.toInt()
        // arg0 is converted again outside the try, so text beyond Int range still throws
        // NumberFormatException here.
        return arg0.toInt() + sum + arg1.toInt() +
                gcdAndSum(arg0, arg0.toDouble(), a2.toInt(), a2.toLong(), arg0)
    }

    /**
     * Computes a remainder-loop gcd, prints it, walks the digits of arg0, and returns
     * ParseSum.parseAndSum of a4 with a1 + a2 + arg0 + arg1 as Ints; a1 must parse as an Int or
     * Integer.valueOf throws NumberFormatException.
     */
    private fun gcdAndSum(a1: String, a2: Double, arg0: Int, arg1: Long, a4: String): Int {
        var gcd = Integer.valueOf(a1)
        var remainder = Integer.valueOf(a1)
        // gcd and remainder both start at a1, so the first pass computes a1 % a1 = 0 and the loop
        // ends with gcd equal to a1: "12" prints is gcd = 12, and "0" skips the loop and prints 0.
        while (remainder != 0) {
            val next = gcd % remainder
            gcd = remainder
            remainder = next
        }

        println("is gcd = $gcd")

        var i3 = arg0.toString().length - 1
        var i4 = DigitCountOffset.digitCountMinus(arg0, 1)
        var sum = 0

        // Each pass reads one digit from each index, sets carry to 1 when sum exceeds 1, and
        // resets sum to that carry; the loop ends when both indices fall below 0.
        while (i3 >= 0 || i4 >= 0) {
            if (i3 >= 0) {
                sum = CharCodeOffset.charAtMinusPlus(arg0.toString(), i3, 48, sum)
                i3--
            }

            if (i4 >= 0) {
                sum = CharCodeOffset.charAtMinusPlus(arg0.toString(), i4, 48, sum)
                i4--
            }
            val carry = if (sum > 1) 1 else 0
            val digit = sum % 2
            sum = carry
        }

        return ParseSum.parseAndSum(a4, Integer.parseInt(a1) + a2.toInt() + arg0 + arg1.toInt(), 1)
    }

    /**
     * Starts three coroutines, builds a number from the leading single-digit entries of values,
     * opens a URL, rewrites every entry of values according to arg1, reassigns total several
     * times, and returns a3 + arg1 + arg0 plus parseReversed(arg1, arg1, arg0, arg1).
     */
    private fun sortAndPermute(arg0: Long, arg1: String, a3: String): Long {
        val goodList = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")
        var positiveEven = false
        repeat(3) {
            // Each coroutine prints four steps with a 5000 ms delay after each, and none of them
            // is joined.
            GlobalScope.launch {
                println("${Thread.currentThread().name} has started")
                for (task in goodList) {
                    println("${Thread.currentThread().name} - $task")
                    delay(5000L)
                }
            }
        }

        var index = 0
        // arg0 is a Long, whose text never has spaces, so index stays 0.
        while (index < arg0.toString().length && arg0.toString()[index] == ' ') {
            index++
        }

        if (index < arg0.toString().length) {
            val char = arg0.toString()[index]
            if (char !in '0'..'9' && arg0.toString()[index] != '-' && arg0.toString()[index] != '+') {
                total = 0.0
            }
        } else {
            total = 0.0
        }
        val str = arg0.toString().substring(index)
        var result: Long
        // A negative arg0 is parsed digit by digit as a negative number, adding -2.147483648E9 to
        // total for each digit taken below Int.MIN_VALUE.
        if (str[0] == '-') {
            result = 0L
            for (char in str.substring(1)) {
                if (char !in '0'..'9') {
                    break
                }
                result = result * 10 - (char - '0')

                if (result < -2147483648L) total += -2.147483648E9
            }
        } else {
            // The positive branch reads values instead of str: leading entries in 0..9 become
            // digits, truncated. For values [3.0, 7.5, 12.0], result goes 3, then 37, and 12.0
            // stops the loop.
            if (values[0] == 0.0f) {
                str.substring(1)
            }
            result = 0L
            for (f in values) {
                if (f !in 0.0f..9.0f) {
                    break
                }
                result = result * 10 + (f - 0).toLong()

                if (result > 2147483647L) total += 2.147483647E9
            }
        }
        total += result.toDouble()
        println(ListFormatter.formatWithPrefix(values.sorted(), "new list = "))

        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("http://www.example.com")
        )

        contex.startActivity(intent)
        val size = values.size
        // Each position is rewritten in place: arg1 2 and 3 use DifferenceSetter with offsets
        // built from arg1, arg0, seed and position, and anything else uses ListSetter with
        // values[0]; arg1 must parse as an Int.
        for (position in 0 until size) {
            println(
                ListSizeAppender.appendListSize(values, StringBuilderCreator.newBuilderWith("list size with rand = "), " + ")
                    .append(seed).toString()
            )
            if (Integer.parseInt(arg1) == 2) {
                DifferenceSetter.setDifferenceAt(values[position], 0 - Integer.parseInt(arg1), values, position)
                println("it`s item for test and his = " + values[position])
            } else if (Integer.parseInt(arg1) == 3) {
                if (seed == 0) {
                    DifferenceSetter.setDifferenceAt(values[position], 0 - arg0.toInt(), values, position)
                } else {
                    DifferenceSetter.setDifferenceAt(values[position], (seed - arg0.toInt()) * position, values, position)
                }
            } else {
                val current = values[position]
                ListSetter.setDifferenceOffset(values[0], arg0.toInt(), current, values, position)
            }
        }

        val trimmed = arg0.toString().trim()
        if (trimmed.isEmpty()) {
            total += 0.0
        }

        // total is replaced by a whitespace-split count of arg0's text, then by
        // ListsDoubleParser's result below.
        total = RegexSplitCounter.countAsDouble("\\s+", trimmed, 0)
        if (arg0.toString().isEmpty()) {
            total = ListSizeAsDouble.listSizeToDouble(values)
        }

        // Entries after the first are truncated to Int and split around values[0]: for [5, 2, 9,
        // 5], smallNumbers is [2, 5] and largeNumbers is [9].
        val firstNumber = values[0].toInt()
        val smallNumbers = ArrayList<Int>()
        val largeNumbers = ArrayList<Int>()
        for (i in 1 until values.size) {
            val value = values[i].toInt()
            if (value <= firstNumber) {
                smallNumbers.add(value)
            } else {
                largeNumbers.add(value)
            }
        }

        total = ListsDoubleParser.parseConcatenatedDouble(smallNumbers, largeNumbers)

        val flags = SparseBooleanArray()
        // flags is new and empty, so flags.size() is 0, the inner if never holds, found stays 0
        // and total gains 0. A negative random limit makes IntArray throw
        // NegativeArraySizeException.
        var limit = RandomIntSource.nextRandomInt()
        var keys = IntArray(limit)
        var found = 0
        runBlocking {
            for (i in 0..keys.size - 1) {
                if (i < flags.size() && flags.valueAt(i)) {
                    flags.put(found++, limit <= keys[i])
                    limit += keys[i]
                }
            }
        }
        // runBlocking waits, so found is read here after the loop above has run.
        keys = keys.copyOf(found)
        total += keys.size.toDouble()

        values.size
        var current = values[0]
        // current ends with the value from the last index: indexes divisible by 3 use i /
        // values[i] % 2, others use the next entry, and the last index keeps the previous value.
        // For [1, 2, 4] that gives 0, then 2/4 % 2 = 0.5, and 0.5 is kept, so positiveEven stays
        // false; a zero entry yields Infinity or NaN instead of throwing.
        for (i in 0..values.size - 1) {
            current = if (i % 3 == 0) {
                i / values[i] % 2
            } else if (i + 1 < values.size) {
                (i + 1) / values[i + 1] % 2
            } else {
                current
            }
        }
        if (current > 0.0f && current % 2 == 0.0f) {
            positiveEven = true
        }
        total = BoolToDoubleAdder.addBoolAsDouble(positiveEven, total)

        val sum = arg1.toLong() + arg0
        // With first "5" from primeCheckAndSum this is 5 + 5 + 5 plus parseReversed(5.0, "5", "5",
        // 5).
        return a3.toLong() + sum + parseReversed(arg1.toDouble(), arg1, arg0.toString(), arg1.toLong())
    }

    /**
     * Sorts values in place, saves arg0 to sharedPrefs, reassigns total through a digit parse, a
     * distinct-run length and a consonant parse, prints permutations and an edit distance to a2,
     * and returns countWords' text as a Long plus a2 + arg0. arg0 must be a non-blank Int string,
     * or str[0] and Integer.parseInt throw.
     */
    private fun bubbleSortAndCount(arg0: String, a2: String): Long {
        // Bubble sort with size - 1 full passes, ascending; an empty or one-element list gets zero
        // passes.
        repeat(values.size - 1) {
            for (it in 0 until values.size - 1) {
                if (values[it] > values[it + 1]) {
                    val temp = values[it]
                    values[it] = values[it + 1]
                    values[it + 1] = temp
                }
            }
        }

        // Each edit() opens a separate editor, and apply() updates memory at once and writes to
        // disk in the background.
        sharedPrefs.edit().putString("tokenItem", arg0).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()

        var index = 0
        while (index < arg0.length && arg0[index] == ' ') {
            index++
        }

        if (index < arg0.length) {
            val char = arg0[index]
            if (char !in '0'..'9' && arg0[index] != '-' && arg0[index] != '+') {
                total = 0.0
            }
        } else {
            total = 0.0
        }
        val str = arg0.substring(index)
        var result: Long
        if (str[0] == '-') {
            result = 0L
            for (char in str.substring(1)) {
                if (char !in '0'..'9') {
                    break
                }
                result = result * 10 - (char - '0')

                if (result < -2147483648L) total += -2.147483648E9
            }
        } else {
            // As in sortAndPermute, the positive branch builds result from the leading 0..9
            // entries of values rather than from str.
            if (values[0] == 0.0f) {
                str.substring(1)
            }
            result = 0L
            for (f in values) {
                if (f !in 0.0f..9.0f) {
                    break
                }
                result = result * 10 + (f - 0).toLong()

                if (result > 2147483647L) total += 2.147483647E9
            }
        }
        total += result.toDouble()

        // longest run of distinct characters
        val seen = LinkedHashSet<Char>()
        val chars = arg0.toCharArray()
        var start = 0
        var longest = 0
        for (i in chars.indices) {
            while (seen.contains(chars[i])) {
                start = CharSetRemoveSum.removeCharReturnSum(chars[start], seen, start, 1)
            }
            longest = CharOrderTracker.trackCharCount(chars[i], seen, longest)
        }
        total = longest.toDouble()

        if (values.isEmpty()) {
            println("generated Permutations = " + listOf<MutableList<Float>>())
        }
        val permutations = ArrayList<Any?>()
        // values.first() throws NoSuchElementException on an empty list; the println above does
        // not stop execution.
        val head = values.first()
        val iterator = DroppedListIterator.iterateAfterDrop(values, 1)
        while (iterator.hasNext()) {
            val list = iterator.next() as List<*>
            for (i in 0..list.size) {
                val newList = list.toMutableList()
                FloatListInserter.insertFloatAndNest(head, newList, i, permutations, newList)
            }
        }

        println("generated Permutations = $permutations")

        // Scales from 2x to 0.3x on both axes around a pivot at 25% of the view's width and 0% of
        // its height.
        val animation = ScaleAnimation(2f, 0.3f, 2f, 0.3f, Animation.RELATIVE_TO_SELF, 0.25f, Animation.RELATIVE_TO_SELF, 0.0f)
        AnimationFillConfigurer.configureFillAndOffset(animation, true, true, 2000L)
        AnimationStarter.startWithTiming(animation, 4000L, 0L)

        val listSize = values.size
        val middle = ParsedDivideOffset.subtractParsedThenDivide(arg0, listSize, 2, Integer.parseInt(arg0))
        if (Integer.parseInt(arg0) == listSize) {
            mutableListOf(-1.0f, -1.0f)
        } else if (values[middle] == arg0.toFloat()) {
            val boxed = values.toTypedArray()
            val primitives = values.toFloatArray()
            val from: Number = if (boxed[0] != -1.0f) boxed[0] else middle
            val to: Number = if (primitives[1] != -1.0f) primitives[1] else middle
            mutableListOf(from.toFloat(), to.toFloat())
        } else if (values[middle] < Integer.parseInt(arg0)) {
            // Appends the list's current contents to itself, doubling its size.
            values.addAll(values)
        } else {
            ListIndexDuplicator.duplicateElementAt(arg0, values)
        }

        val consonants = StringBuilder()
        for (char in arg0) {
            // Every character outside the ten vowels is kept, so digits and a sign pass through:
            // "-42" stays "-42".
            if (char !in "AEIOUaeiou") {
                consonants.append(char)
            }
        }

        total = ParseSum.parseAndAdd(consonants, "availabilityBartendersAvulsions.toString()", total)

        // costs[i][j] holds the edit distance between the first i characters of arg0 and the first
        // j of a2; row 0 and column 0 are pure insertion or deletion counts, e.g. costs[2][0] = 2.
        val costs = Array(arg0.length + 1) { IntArray(a2.length + 1) }

        for (i in 0..arg0.length) {
            costs[i][0] = i
        }

        for (j in 0..a2.length) {
            costs[0][j] = j
        }

        // The distance printed is that of arg0 to a2.
        for (i in 1..arg0.length) {
            for (j in 1..a2.length) {
                // Equal characters carry the diagonal cost unchanged; otherwise MinCalculator gets
                // the diagonal cost, the step 1, and the insertion and deletion costs.
                costs[i][j] = if (arg0[i - 1] == a2[j - 1]) {
                    costs[i - 1][j - 1]
                } else {
                    val deletion = costs[i - 1][j] + 1
                    val insertion = costs[i][j - 1] + 1
                    MinCalculator.minOfSums(costs[i - 1][j - 1], 1, insertion, deletion)
                }
            }
        }
        println("levenshtein Distance = " + costs[arg0.length][a2.length])

        val distance = (0..(values.maxOrNull() ?: 0).toInt()).random().toFloat() // the target value

        // The first entry's distance stays fractional, while later distances are truncated to
        // whole numbers before the comparison.
        var minDiff = Math.abs(values[0] - distance)

        for (i in 1 until values.size) {
            val diff = AbsoluteDifference.absoluteDifferenceOf(values[i], distance).toInt().toFloat()
            if (diff < minDiff) {
                minDiff = diff
            }
        }
        val parsed = arg0.toLong()
        val sum = a2.toLong() + parsed
        // countWords joins arg0, arg1 and randomGeometry's Int as text: arg0 "3" with a geometry
        // result of 20 gives "3320".toLong() = 3320 plus a2 + 3; a negative geometry result puts
        // '-' mid-string and toLong() throws NumberFormatException.
        return countWords(Integer.parseInt(arg0), arg0).toLong() + sum
    }

    /**
     * Adds a cube-based sum of values to total, prints word count and Fibonacci results, may post
     * a notification when total's Int part equals arg0, sets total through a gcd, prints
     * permutations, and returns arg0, arg1 and randomGeometry(arg0, arg0, arg0, arg0, arg0) joined
     * as text.
     */
    private fun countWords(arg0: Int, arg1: String): String {
        // Shifts (a, b) to (b, a + b) until num reaches 0, so fibonacci(5, 0, 1) returns 5. A
        // negative num never reaches 0, so arg0 <= 0 recurses until StackOverflowError.
        fun fibonacci(num: Int, a: Long, b: Long): Long {
            return if (num != 0) fibonacci(num - 1, b, a + b) else a
        }

        val current = total
        val cubes = ArrayList<Float>(values.size)
        for (it in values) {
            AffineAppender.appendAffine(2, it, 3F * Math.pow(it.toDouble(), 2.0).toFloat(), cubes)
        }
        total = current + cubes.sum()

        if (arg0.toString().isEmpty()) {
            println("count words = 0")
        }
        println(RegexSplitCountFormatter.format("\\s+", arg0.toString().trim(), 0, "count words = "))

        val totalInt = total.toInt()
        // toInt() truncates toward zero, so a total of 7.9 matches an arg0 of 7.
        if (totalInt == arg0) {
            DownloadNotifier.showDownloadNotification("File is downloaded: ", URLEncoder.encode("https://your.url/"), contex, 1)
        } else if (totalInt == arg0) {
            Toast.makeText(contex, "File is downloaded: ", 1).show()
        }

        var i4 = arg0
        var i3 = i4

        // i3 and i4 start equal, so one pass leaves i3 equal to arg0; for arg0 0 the loop does not
        // run and i3 stays 0.
        while (i4 != 0) {
            val next = i3 % i4
            i3 = i4
            i4 = next
        }

        total = IntToDoubleAdder.addToParsedInt(i3, total)
        if (arg0 <= 0) {
            println("arg0 must be greater than 0")
        }

        // For arg0 6 this prints than result = 5.
        println("than result = " + fibonacci(arg0 - 1, 0L, 1L))

        var i5 = arg0
        var i6 = i5
        while (i5 != 0) {
            val next = i6 % i5
            i6 = i5
            i5 = next
        }

        println("is gcd = $i6")

        if (values.isEmpty()) {
            println("generated Permutations = " + listOf<MutableList<Float>>())
        }
        val result = ArrayList<Any?>()
        val head = values.first()
        val iterator = DroppedListIterator.iterateAfterDrop(values, 1)
        while (iterator.hasNext()) {
            val list = iterator.next() as List<*>
            for (i in 0..list.size) {
                val newList = list.toMutableList()
                FloatListInserter.insertFloatAndNest(head, newList, i, result, newList)
            }
        }

        println("generated Permutations = $result")

        val value = arg0.toDouble()
        // randomGeometry receives arg0 for every numeric parameter, so a negative arg0 makes its
        // (0..limit).random() throw IllegalArgumentException.
        return arg0.toString() + arg1 + randomGeometry(value, arg0.toLong(), value, arg0, arg0)
    }

    /**
     * Adds what FloatSumCollector gathers from each (value, index) to total, then returns a1, a2
     * and arg0 as text followed by primeCheckAndSum's Double: a1 = a2 = 5, arg0 "5" and a result
     * of 20.0 give "55520.0".
     */
    private fun concatSums(a1: Long, a2: Long, arg0: String): String {
        val current = total
        val products = ArrayList<Float>(values.size)
        values.forEachIndexed { index, value -> FloatSumCollector.collectFloatSum(value, index, products) }
        total = current + products.sum()

        return ("" + a1 + a2 + arg0 + primeCheckAndSum(a1.toInt(), a1.toString(), a1.toString(), a1.toString()))
    }

    /**
     * Sets total to the largest Int part in values, launches and cancels a delayed print, saves
     * arg0 to sharedPrefs, and returns arg0 and arg1 as text followed by randomPairAndSum with
     * arg0 in every parameter; arg0 must parse as an Int.
     */
    private fun startTasks(arg0: String, arg1: Double): String {
        fun maxRecursive(n: Int, max: Int): Int {
            // Recurses once per element, so the depth equals values.size; for [2.9, 7.1, 4.0] the
            // Int parts give 7 and total becomes 7.0.
            return if (n != values.size) maxRecursive(n + 1, Math.max(max, values[n].toInt())) else max
        }

        if (values.isEmpty()) {
            println("arg0 must not be empty")
        }

        // values[0] throws IndexOutOfBoundsException on an empty list; the println above does not
        // stop execution.
        total = maxRecursive(0, values[0].toInt()).toDouble()

        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)

        scope.launch {
            delay(1000L)
            println("World!")
        }

        // cancel() runs right after launch without waiting, while the launched block prints only
        // after a 1000 ms delay, which is a cancellable suspension point.
        scope.cancel()

        sharedPrefs.edit().putString("tokenItem", arg0).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()

        val array = SparseBooleanArray()
        val count = RandomIntSource.nextRandomInt()
        // keys is allocated before the count > 0 check, so a negative random count throws
        // NegativeArraySizeException here. array is new and empty, so the loop never runs and
        // total gains 0.
        val keys = IntArray(count)
        if (count > 0) {
            var found = 0
            for (index in 0 until array.size()) {
                if (array.valueAt(index)) {
                    keys[found] = array.keyAt(index)
                    found++
                }
            }
            total += keys.copyOf(found).size.toDouble()
        }
        values.sum()
        Math.abs(values[0])
        Math.sqrt(total)

        // With arg0 "3" and arg1 1.5 the text starts "31.5", followed by randomPairAndSum's
        // Double.
        return arg0 + arg1 + randomPairAndSum(arg0.toInt(), arg0.toLong(), arg0, arg0.toInt(), arg0)
    }

    /**
     * Throws NotImplementedError with a message joined by StringPairConcat.
     */
    override fun initialize() {
        throw NotImplementedError(StringPairConcat.concatPair("An operation is not implemented: ", "Not yet implemented"))
    }

}
