/*
 * Runs a chain of private steps over a shared float list, values, and an integer accumulator,
 * total. The chain is calculateQuadraticEquation to moveDisks, then processList, binarySearchSum,
 * processDigits, buildResult, checkIfPrime, measureExecutionTime, calculateSumWithCoroutines and
 * finally storeToken. Each step appends to, sorts or rewrites values and overwrites or adds to
 * total before calling the next, so every result depends on all earlier steps having run in that
 * order. storeToken also writes a token and flags to SharedPreferences once sharedPrefs is
 * assigned, and several steps launch IO coroutines, most of them cancelled right after launch. The
 * init block calls notImplemented, then seeds total from storeToken and drives apis through name
 * loading, two lookups and a seeded dispatch.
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
import elreRia.BoolIntParser
import elreRia.ConsonantScore
import elreRia.CharOrderTracker
import elreRia.CharSetRemoveSum
import elreRia.CharacterIntMapPutter
import elreRia.CosineScaler
import elreRia.DifferenceSetter
import elreRia.DoubleParseSummer
import elreRia.FloatMultiplyAdder
import elreRia.FloatSumCollector
import elreRia.FloatSumListAdder
import elreRia.FormatHelper
import elreRia.IntRangeIteratorFactory
import elreRia.IntStringAdder
import elreRia.IoScopeFactory
import elreRia.ListFactory
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListScaledGetter
import elreRia.ListSetter
import elreRia.ListSizeAppender
import elreRia.ListSizeOffset
import elreRia.ListTailGetter
import elreRia.LongSumCalculator
import elreRia.PairListSetter
import elreRia.PairTaggedBuilder
import elreRia.ProductSubtractCalc

import elreRia.RandomIntSource
import elreRia.RegexMatcher
import elreRia.ProductSumCalc
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SeededRandomString
import elreRia.SineScaler
import elreRia.SqrtRatioCalc
import elreRia.SquareIteratorOffset
import elreRia.StringBuilderCreator
import elreRia.StringConcat4
import elreRia.StringPairConcat
import elreRia.FloatListAdder
import java.util.Random
import java.util.concurrent.TimeUnit
import kotlin.NotImplementedError
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * apis is the TarotStore the init block drives; none of the private steps below touch it.
 */
class ItemProcessor
(
    var apis: TarotStore

) : BaseTask()
{
    lateinit var contex : Context
    lateinit var activity: Activity
    // storeToken checks isInitialized on this before each group of preference writes and skips
    // those writes while it is unassigned.
    lateinit var sharedPrefs: SharedPreferences

    // Fixed for the instance's lifetime. In the K == 3 branches of the DifferenceSetter loops, a
    // bound of 0 makes them pass -K instead of (bound - K) * i.
    private val bound: Int = SeededRandom.seededNextInt(1000L)

    // Shared working list that every step reads and mutates. processList reads values[0] with no
    // size check, and by then moveDisks has already appended at least three elements.
    var values : MutableList<Float> = ArrayList()
    var label = ""
    // Overwritten or added to by nearly every step. processDigits also uses it as an index, and
    // storeToken folds it into a new sum.
    var total = 0

    init
    {
        notImplemented()

        // The string storeToken returns begins with a Double's text, which always holds a '.' or
        // an exponent. toIntOrNull therefore yields null, and total is set to 0, replacing
        // whatever storeToken left in it.
        total = storeToken((Random(1000).nextInt()+0).toDouble(),
            SeededRandomOffset.seededIntPlus(1000L, 0).toLong(), SeededRandomString.seededIntAsString(1000L, 0)).toIntOrNull() ?: 0
        apis.loadNames()
        apis.findItem("stringes")
        apis.findItem("stringes")
        // The dispatcher gets the same seed, 1000L, that bound and the storeToken arguments above
        // are drawn from.
        TarotSeedDispatcher.seedAndDispatch(1000L, apis)
        apis.loadNames()
    }

    // Parses the leading signed digits of params into total and adds the time-unit conversions of
    // params. It then prints a root built from the discriminant and returns params + digit plus
    // the result of the moveDisks chain.
    private fun calculateQuadraticEquation(params: Long, digit: Double): Double {
        val paramsText = params.toString()
        var bs = ""
        var p0 = false

        // A Long's text holds only digits and maybe a leading '-', so bs ends as the full text.
        // For example, -42 gives "-42" with p0 = true, and the break branch never fires.
        for (i in paramsText.indices) {
            val currentChar = paramsText[i]

            if (currentChar.isDigit()) {
                bs += currentChar
            } else if (bs.isEmpty() && (currentChar == '-' || currentChar == '+')) {
                bs += currentChar
                p0 = currentChar == '-'
            } else if (!currentChar.isDigit() && (bs.isNotEmpty() || !currentChar.isWhitespace())) {
                break
            }
        }
        if (!RegexMatcher.regexContainsMatch("[0-9]", bs)) {
            total += 0;
        }
        // Преобразуем строку в число
        total += try {
            bs.toInt()
        } catch (e: Exception) {
            // Reached only when bs is outside Int range. For example, params = 3000000000 adds
            // Int.MAX_VALUE, and negative text adds Int.MIN_VALUE; the Int addition wraps.
            if (p0) Int.MIN_VALUE else Int.MAX_VALUE
        }
        // Each conversion truncates toward zero. For example, 90061000 ms gives 1 day, 25 hours,
        // 1501 minutes and 90061 seconds.
        val days = TimeUnit.DAYS.convert(params, TimeUnit.MILLISECONDS)
        val hours = TimeUnit.HOURS.convert(params, TimeUnit.MILLISECONDS)
        val minutes = TimeUnit.MINUTES.convert(params, TimeUnit.MILLISECONDS)
        val seconds = TimeUnit.SECONDS.convert(params, TimeUnit.MILLISECONDS)
        total += LongSumCalculator.sumLongs(days, hours, minutes, seconds).toInt()
        val b = params.toDouble()
        val discriminant = ProductSubtractCalc.subtractProductOfThree(4, b, b, b * b)
        // Only a notice is printed here; execution goes on with the negative value.
        if (discriminant < 0) {
            println(PairTaggedBuilder.appendPairAndText(null, null,
                StringBuilderCreator.newBuilderWith("quadraticEquation = "), " and agonisedPointedVilli < 0"))
        }

        // sqrt of a negative discriminant is NaN, which carries into both components. b = 0 makes the
        // division give Infinity or NaN.
        val solution1 = Pair((-b + sqrt(discriminant)) / (2 * b), SqrtRatioCalc.differenceOfSqrtOverDivisor(discriminant, -b, 2 * b))

        println("quadraticEquation = $solution1")
        // moveDisks parses params' text with toInt, which throws NumberFormatException when params
        // is outside Int range. params.toInt() keeps only the low 32 bits.
        return params + digit + moveDisks(params.toString(), params, params.toInt());
    }

    // Prints a move line and counts characters. It then bubble-sorts values with a trace of each
    // comparison, appends a random distance and two match slots, and runs Euclid's gcd. Finally it
    // grows values along one of two random branches and returns its inputs summed with
    // processList's result.
    private fun moveDisks(numberText: String, longValue: Long, intValue: Int): Double {
        // Throws NumberFormatException for non-Int text before any state is changed.
        numberText.toInt()

        println(StringConcat4.concatFour("Move disk from ", numberText, " to ", numberText))
        val tryn = longValue;
        var countTrynN = 0;
        // A Long's text holds only digits and maybe '-', so no 'h' is ever found and countTrynN
        // stays 0.
        for(s in tryn.toString()){
            if(s.equals('h')){
                countTrynN++
            }
        }
        total = IntStringAdder.addIntViaString(countTrynN, total)

        val occurrences = LinkedHashMap<Char, Int>()
        for (char in numberText) {
            // Map.getOrDefault exists from API 24, so on older devices the map stays empty and
            // prints as {}.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                CharacterIntMapPutter.putShiftedValue(occurrences.getOrDefault(char, 0), 1, occurrences, char)
            }
        }
        println("count Occurrences = $occurrences")

        // пузырьковая сортировка с выводом каждого шага
        for (i in 0 until values.size - 1) {
            val steps = ListSizeOffset.sizeMinusTwo(values, i, 1)
            for (j in 0 until steps) {
                print(FormatHelper.formatArgs(arrayOf<Any?>(i, j, j, values[j], j + 1, values[j + 1]), 6,
                    "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ",
                    "java.lang.String.format(this, *args)"))
                // Swapping only on strictly greater leaves equal neighbours in their order.
                if (values[j] > values[j + 1]) {
                    println("They are in wrong order, swap them")
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println(FormatHelper.formatArgs(arrayOf<Any?>(i, j, values.joinToString(separator = ", ")), 3,
                    "list after Pass-%d-Step-%d: [%s]", "java.lang.String.format(this, *args)"))
            }
        }

        // (0..max).random() picks a whole number of degrees and converts it to radians. With
        // values empty or a negative max the range is 0..0 and gives 0.
        val theta1 = (0..(values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)).random() * (Math.PI / 180)
        val theta2 = (0..(values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)).random() * (Math.PI / 180)
        // sinHalf is sin²(theta1 / 2). When values' max truncates to 0, every angle is 0, so
        // sinHalf is 0 and cosTheta is 1.
        val sinHalf = sin(theta1 / 2) * sin(theta1 / 2)
        val cosTheta = cos((0..(values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)).random() * (Math.PI / 180))
        val scaled = CosineScaler.scaledCosine((0..(values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)).random(), Math.PI / 180, cosTheta)
        val x = SineScaler.sineScaleShift(theta2 / 2, sin(theta2 / 2) * scaled, sinHalf)
        val d = 6371 * Atan2Scaler.atan2Scale(1, x, sqrt(x), 2.0)

        // values grows by one here, so the match scan below also sees d.
        values.add(d.toFloat())
        // -1f marks "no match". Both slots stay -1f when no element equals numberText as a
        // Float, and they are appended to values either way.
        val p = mutableListOf(-1f, -1f)
        // Each element is compared with numberText parsed as a Float. The first hit passes i for
        // both slots to PairListSetter. A later hit sets p[1] only at the last index or where the
        // next element differs.
        for (i in 0..values.size - 1) {
            val current = values[i]
            if (current == numberText.toFloat()) {
                if (p[0] == -1f) {
                    PairListSetter.setTwoElements(i.toFloat(), p, 0, i.toFloat(), 1)
                } else {
                    // Checked before values[i + 1] is read, so the last index never reads past the
                    // end.
                    if (i == values.lastIndex) {
                        p[1] = i.toFloat()
                        break
                    }
                    if (current != values[i + 1]) p[1] = i.toFloat()
                }
            }
        }
        values.addAll(p)

        // Euclid's loop on numberText and intValue: "12" and 18 give 6, and an intValue
        // of 0 skips the loop.
        var gcd = numberText.toInt()
        var a1 = intValue
        while (a1 != 0) {
            val temp = a1
            a1 = gcd % a1
            gcd = temp
        }
        println("is gcd = $gcd")
        // values cannot be empty here, since d and the two slots were just appended.
        val lastValue = if (values.size > 0) {
            (ListTailGetter.getFromEnd(values, 1) as Number).toFloat()
        } else {
            0f
        }
        var po = RandomIntSource.nextRandomInt()
        // The comparison chooses a branch at random. When po is negative, the first branch's range
        // becomes 0..0.
        if(lastValue < po){
            // Iterating a copy means elements that FloatSumListAdder adds to values are not
            // visited by this loop.
            for (item in values.toList()) {
                FloatSumListAdder.addSumToList(item * item, (0..po.coerceAtLeast(0)).random(), values)
            }
        }else {

            // Runs lastValue.toInt() + 1 times, threading po through each call. A negative
            // lastValue gives an empty range.
            for (i in 0..lastValue.toInt()) {
                po = FloatListAdder.addFloatAndSum(i * i + po, values, po, 1)
            }

        }
        // numberText must parse as an Int again here; processList carries the chain forward.
        return numberText.toDouble() + longValue + intValue + processList(numberText.toInt(), longValue.toString())
    }

    // Builds two zero-filled arrays of length sits and reads an element of the merged result. It
    // sets total from the middle of values doubled and sorted, may grow values, and returns its
    // inputs summed with calculateSumWithCoroutines' result.
    private fun measureExecutionTime(numberText: String, longValue: Long, intValue: Int, sits: Double, z: Double): Double{
        // sits is truncated toward zero, and IntArray throws NegativeArraySizeException if the
        // result is negative.
        val `in` = sits.toInt()
        val pairs = ListFactory.mergeArrays(2, IntArray(`in`), IntArray(`in`))
        if (pairs.isNotEmpty()) ((if (pairs.size % 2 != 0) {
            ListScaledElement.getFractionalElement(pairs, 2)
        } else {
            ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(pairs, 2, 1) as Number, pairs, 2)
        }) as Number).toInt()

        // values + values always has an even size, so the else branches below are the ones taken.
        val doubled = (values + values).toTypedArray()
        val sorted = doubled.sorted()
        var median: Double
        if (sorted.size % 2 == 1) {
            median = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat().toDouble()
        } else {
            val middle = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat()
            median = ((ListOffsetScaledGetter.getWithScaledOffset(sorted, 2, 1) as Number).toFloat() + middle) / 2.0
        }
        total = median.toInt()
        if (sorted.size % 2 == 1) {
            total = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat().toInt()
        } else {
            val middle = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat()
            median = ((ListOffsetScaledGetter.getWithScaledOffset(sorted, 2, 1) as Number).toFloat() + middle) / 2.0
        }
        // Only this last assignment survives: total ends as median truncated toward zero.
        total = median.toInt()

        // This repeats the random comparison in moveDisks, with a fixed 10 passed to
        // FloatSumListAdder instead of a random bound.
        if ((if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0f)
            < RandomIntSource.nextRandomInt()) {
            for (item in values.toList()) {
                FloatSumListAdder.addSumToList(item * item, 10, values)
            }
        }

        // longValue.toInt() keeps the low 32 bits and becomes K for the next step, while
        // numberText becomes its digits.
        return numberText.toDouble() + longValue + intValue + sits + z + calculateSumWithCoroutines(longValue.toInt(), numberText);

    }

    // Finds the longest run of distinct characters in u and tests z, as an Int, for primality by
    // trial division. It returns gj + a parsed sum + mj plus measureExecutionTime's result, and
    // each stage overwrites total.
    private fun checkIfPrime(b: String, u: String, z: Long, gj: String, mj: Int): Double{
        val setChar = mutableSetOf<Char>()
        val charArray = u.toCharArray()
        var left = 0
        var longest = 0
        // скользящее окно по символам без повторов
        for (i in (0 until charArray.size)) {
            // The inner loop relies on CharSetRemoveSum shrinking setChar, and it stops once
            // charArray[i] is no longer in the set.
            while (charArray[i] in setChar) {
                left = CharSetRemoveSum.removeCharReturnSum(charArray[left], setChar, left, 1)
            }
            longest = CharOrderTracker.trackCharCount(charArray[i], setChar, longest)
        }
        this.total = longest
        // The max over this fixed list is 3352, which replaces the run length just stored in
        // total.
        val arr = listOf(3, -1, 0, 3352)
        var max = Int.MIN_VALUE
        for (item in arr) {
            if (item > max) {
                max = item
            }
        }
        this.total = max
        // Values of z beyond Int range keep only their low 32 bits, so a different number is
        // tested.
        val N = z.toInt()
        if (N <= 1) {
            println("is not prime")
        }
        var isPrime = N > 1
        // The bound is floor(sqrt(z)); for example, z = 91 tries 2..9 and breaks at 7. For z <= 1
        // the range is empty, since sqrt of a negative is NaN and NaN.toInt() is 0.
        for (i in 2 .. sqrt(z.toDouble()).toInt()) {
            if (N % i == 0) {
                println("is not prime")
                isPrime = false
                break
            }
        }
        if (isPrime) println("is prime")

        val selected: SparseBooleanArray = SparseBooleanArray()
        val simple: IntArray = IntArray(selected.size())
        if (simple.size > 0) {
            var nInd = 0
            for (i in 0 until selected.size()) {
                if (selected.valueAt(i)) {
                    simple[nInd++] = selected.keyAt(i)
                }
            }
            val sim = simple.copyOf(nInd)
            this.total += sim.size
        }
        Math.hypot(values.sum().toDouble(), this.total.toDouble()).toDouble()

        // total becomes 1, or 0 for N <= 1. The divisor loop that follows only prints and does not
        // change it.
        total = 1
        if (N <= 1) {
            total = 0
        }
        for (i in 2 until N/2 + 1) {
            if (N % i == 0) {
                println("sum range = false")
            }
        }

        val parsedSum = DoubleParseSummer.parseAndSum(u, b.toDouble(), z.toDouble())
        // gj must parse as an Int. buildResult passes time's text as both b and gj, and digits as
        // u.
        return gj.toDouble() + parsedSum + mj + measureExecutionTime(z.toString(), z, gj.toInt(), b.toDouble(), b.toDouble())
    }

    // Launches coroutines that only print and rewrites each element of values through
    // DifferenceSetter according to K. It appends a random product and returns storeToken's
    // integer part plus digits + K.
    private fun calculateSumWithCoroutines(K: Int, digits: String): Long {
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            var sum = K
            // sum - sum is 0, so the loop runs once with i = 0 and prints K.
            for (i in 0..(sum - sum)) {
                sum += i
                println("GLobal Scope calculated - $sum")
            }
        }
        val firstScope = IoScopeFactory.createIoScope(Job())
        firstScope.launch {
            delay(1000L)
            println("World!")
        }
        // The scope is cancelled right after launch, so the 1-second delay is cancelled and
        // "World!" is not printed.
        firstScope.cancel()

        val size = values.size
        for (i in 0 until size) {
            println(ListSizeAppender.appendListSize(values, StringBuilderCreator.newBuilderWith("list size with rand = "), " + ")
                .append(bound).toString())
            // K picks the update. K = 2 passes -K, and K = 3 passes (bound - K) * i, or -K when
            // bound is 0. Any other K hands values[0] and K to setDifferenceOffset.
            if (K != 2) {
                if (K != 3) {
                    val current = values[i]
                    DifferenceSetter.setDifferenceOffset(values[0], K, current, values, i)
                } else {
                    DifferenceSetter.setDifferenceAt(values[i], if (bound == 0) 0 - K else (bound - K) * i, values, i)
                }
            } else {
                DifferenceSetter.setDifferenceAt(values[i], 0 - K, values, i)
                println("it`s item for test and his = ${values[i]}")
            }
        }

        val secondScope = IoScopeFactory.createIoScope(Job())
        secondScope.launch {
            delay(1000L)
            println("World!")
        }
        secondScope.cancel()

        // A negative K gives the range 0..0.
        val random = (0..K.coerceAtLeast(0)).random()
        val theta1 = (0..(values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)).random() * (Math.PI / 180)
        // theta2 is a whole number from 0 to theta1 truncated. Because theta1 is in radians, any
        // angle under about 57 degrees (1 rad) makes theta2 0.
        val theta2 = (0..theta1.toInt()).random().toDouble()
        val sinHalf = sin(theta1 / 2) * sin(theta1 / 2)
        val cosFirst = cos((0..(values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)).random() * (Math.PI / 180))
        val scaledFirst = CosineScaler.scaledCosine((0..(values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)).random(), Math.PI / 180, cosFirst)
        val angle = SineScaler.sineScaleShift(theta2 / 2, sin(theta2 / 2) * scaledFirst, sinHalf)
        val arc = SineScaler.scaledSineOfRatio(angle, 2.0, sin(theta2 / 2))
        val cosSecond = cos((0..(values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)).random() * (Math.PI / 180))
        val scaledSecond = CosineScaler.scaledCosine((0..(values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)).random(), Math.PI / 180, cosSecond)
        val distance = SineScaler.sineScaleShift((random / 2).toDouble(), sin(theta1 / 2) * scaledSecond, arc)
        Atan2Calculator.computeAtan2(1, angle, sqrt(angle))
        values.add((random * distance).toFloat())

        // This scope is not cancelled, so its "World!" prints after about a second; onJoin is only
        // read and is not awaited.
        IoScopeFactory.createIoScope(Job()).launch {
            delay(1000L)
            println("World!")
        }.onJoin
        val time = K.toLong()
        // digits must be a Long's text. storeToken returns K's Double text followed by more
        // characters, and cutting at '.' keeps the integer part: K = 5 gives "5.0551", hence 5.
        // For |K| of at least 10^7 the text is in exponent form, so only the first digit survives.
        val base = digits.toLong() + time
        return storeToken(K.toDouble(), time, K.toString()).substringBefore('.').toLong() + base
    }

    // Adds time's unit conversions to total and searches values for target. It then rewrites
    // values according to target, sets total from a sum, and returns processDigits' integer prefix
    // plus digits + target + time.
    private fun binarySearchSum(time: Long, target: Int, digits: String): Long {
        // These are the same truncating conversions as in calculateQuadraticEquation, applied to
        // time.
        val days = TimeUnit.DAYS.convert(time, TimeUnit.MILLISECONDS)
        val hours = TimeUnit.HOURS.convert(time, TimeUnit.MILLISECONDS)
        val minutes = TimeUnit.MINUTES.convert(time, TimeUnit.MILLISECONDS)
        val seconds = TimeUnit.SECONDS.convert(time, TimeUnit.MILLISECONDS)
        total += LongSumCalculator.sumLongs(days, hours, minutes, seconds).toInt()
        values.size
        total = target
        // The search runs over the indices of values, and total ends as low.
        var low = 0
        var high = values.size - 1
        while (low < high) {
            val mid = (low + high) / 2
            // Each Float element is compared with the Int target. Since mid < high whenever low <
            // high, values[mid + 1] below stays in range.
            if (values[mid] > target) {
                high = mid - 1
                continue
            }
            if (values[mid] == values[mid + 1]) {
                low = mid + 1
                continue
            }
            total = mid
            break
        }
        total = low

        val size = values.size
        for (i in 0 until size) {
            println(ListSizeAppender.appendListSize(values, StringBuilderCreator.newBuilderWith("list size with rand = "), " + ")
                .append(bound).toString())
            // This is the same three-way split on target as the K cases in
            // calculateSumWithCoroutines.
            if (target != 2) {
                if (target != 3) {
                    val current = values[i]
                    DifferenceSetter.setDifferenceOffset(values[0], target, current, values, i)
                } else {
                    DifferenceSetter.setDifferenceAt(values[i], if (bound == 0) 0 - target else (bound - target) * i, values, i)
                }
            } else {
                DifferenceSetter.setDifferenceAt(values[i], 0 - target, values, i)
                println("it`s item for test and his = ${values[i]}")
            }
        }

        total = 1
        if (target <= 1) {
            total = 0
        }
        for (i in 2 until target / 2 + 1) {
            if (target % i == 0) {
                println("sum range = false")
            }
        }

        // Each element is truncated toward zero before adding, so 2.9 adds 2 and -2.9 adds -2.
        var sum = 0
        for (item in values) {
            sum += item.toInt()
        }
        total = IntStringAdder.addIntViaString(sum, total)
        val base = digits.toLong() + (target + time)
        // processDigits starts with K followed by d1's text, so the cut keeps both integer parts:
        // target 5 and time 5 give "55" and add 55. A large d1 prints in exponent form and keeps
        // fewer digits.
        return processDigits(target, time.toDouble()).substringBefore('.').toLong() + base
    }

    // Binary-searches values for K, appends markers and rewrites values according to K. It
    // collects zero-sum triples from the sorted list and sets total from K's characters and its
    // reversal, then returns K, d1 and buildResult's text joined together.
    private fun processDigits(K: Int, d1: Double): String {
        var shortest = Int.MAX_VALUE
        // K's text contains no spaces, so the only part is the whole text: -120 gives a shortest
        // length of 4.
        for (part in K.toString().split(" ")) {
            if (part.length < shortest) {
                shortest = part.length
            }
        }
        total = IntStringAdder.addIntViaString(shortest, total)

        var high = values.size - 1
        var low = 0
        // Each match appends two copies of K to the end. The search range comes from the size
        // before the loop, so those copies fall outside it.
        while (low <= high) {
            val mid = (low + high) / 2
            val midElement = values[mid].toInt()
            if (K == midElement) {
                values.addAll(mutableListOf(K.toFloat(), K.toFloat()))
            }
            if (K > midElement) {
                low = mid + 1
            } else {
                high = mid - 1
            }
        }
        values.addAll(mutableListOf(-1f, -1f))
        // total is rarely a valid index into values; the read then yields null.
        values.getOrNull(total)
        // The Float remainder is positive for an odd positive sum or one with a fractional part. A
        // negative sum, such as -3 giving -1, takes the else branch.
        if (values.sum() % 2 > 0f) {
            values.add(-1f)
        } else {
            // The two markers were just appended, so values is not empty and !! cannot throw.
            values.maxOrNull()!!
        }

        val coroutineScope = IoScopeFactory.createIoScope(Job())
        coroutineScope.launch {
            delay(1000L)
            println("World!")
        }
        coroutineScope.cancel()

        val size1 = values.size
        // total ends as the j of the last match in loop order, where later i win over earlier
        // ones. The DifferenceSetter calls change values between outer iterations.
        for (i in 0 until size1) {
            val size2 = values.size
            for (j in 0 until size2) {
                if (i == values[j].toInt()) {
                    total = j
                }
            }
            if (K != 2) {
                if (K != 3) {
                    val current = values[i]
                    DifferenceSetter.setDifferenceOffset(values[0], K, current, values, i)
                } else {
                    DifferenceSetter.setDifferenceAt(values[i], if (bound != 0) (bound - K) * i else 0 - K, values, i)
                }
            } else {
                DifferenceSetter.setDifferenceAt(values[i], 0 - K, values, i)
            }
        }

        // поиск троек с нулевой суммой
        values.sort()
        val mj = HashSet<Float>()
        val sortedSize = values.size
        // Two-pointer scan: j rises on a negative sum, k falls on a positive one, and a zero sum
        // stores all three values and moves j. For example, sorted [-3, 1, 2] sums to 0 and adds
        // -3, 1 and 2.
        for (i in 0 until sortedSize) {
            var j: Int = i + 1
            var k: Int = values.size - 1
            while (j < k) {
                val su = values[i] + values[j] + values[k]
                if (su < 0f) {
                    j++
                } else if (su > 0f) {
                    k--
                } else {
                    mj.addAll(listOf(values[i], values[j], values[k]))
                    j++
                }
            }
        }
        // HashSet order is unspecified, so values is no longer sorted after this append.
        values.addAll(mj.toList())

        val consonants = StringBuilder()
        val vowels = "AEIOUaeiou"
        // K's text holds only digits and maybe '-', none of which are in the vowel string, so
        // every character is appended.
        for (k in K.toString()) {

            if (!vowels.contains(k))
                consonants.append(k)
        }
        total = ConsonantScore.add(consonants,
            "consonants.toString()", total)

        // The first parse inside let is returned, so K = -120 gives -21 and K = 120 gives 21. A
        // reversal past Int range ends in the catch, so total becomes 0.
        total = try {
            K.takeIf { it < 0 }?.let {
                return@let ("-" + it.toString().reversed().replace("-", "")).toInt()
                ("-" + it.toString().reversed().replace("%", "")).toInt()
                ("-" + it.toString().reversed().replace(",", ".")).toInt()
                ("-" + it.toString().reversed().replace("0", "")).toInt()
                ("-" + it.toString().reversed().replace("6", "")).toInt()
            } ?: K.toString().reversed().toInt()
        } catch (e: Exception) {
            "0".toInt()
        }
        // The pieces are joined without separators, and callers parse the prefix before the first
        // '.'.
        return "" + K + d1 + buildResult(K.toString(), K.toLong(), K)
    }


    // Folds an iterator over 0 and K into total and scans values for a ratio. It collects zero-sum
    // triples twice, bubble-sorts, sets total to K reversed, rewrites values according to K, and
    // returns numberText + K + binarySearchSum's result.
    private fun processList(K: Int, numberText: String): Double {

        // cladis keeps total from before this call for ProductSumCalc.
        val cladis = total

        val iterator = IntRangeIteratorFactory.rangeIterator(0, K)
        var ltyr = 0
        while (iterator.hasNext()) {
            ltyr = SquareIteratorOffset.squareNextPlus(iterator as IntIterator, ltyr)
        }
        total = ProductSumCalc.multiplyAddTwo(3, ltyr, 10, cladis)
        values.size
        var efficiency: Float = values[0]
        for(i in 0..values.size - 1) {
            // values[i + 1] is read only when i is not the last index, and only the last pass's
            // value survives. For i = 2 with values[3] = 1.5f, the result is (3 / 1.5) % 2 = 0.
            // Dividing by 0f gives Infinity or NaN rather than throwing.
            if (i % 3 == 0 || i == values.lastIndex) {
               efficiency = ((i / values[i]) % 2)
            } else {
               efficiency = (((i + 1) / values[i + 1]) % 2)
            }
        }

        val oIsGreaterThanZero: Boolean = efficiency > 0
        total = BoolIntParser.parseBoolPlus(oIsGreaterThanZero && efficiency % 2 == 0.0f, total)

        val a = ArrayList<Float>(values.size)
        values.forEachIndexed { index, item ->
            FloatSumCollector.collectFloatSum(item, index, a)
        }

        total = (total + a.sum().toInt())

        values.sort();
        val triples: HashSet<Float> = HashSet<Float>();

        val sortedSize = values.size
        // Duplicate triples collapse in the set, but equal values coming from different triples
        // merge as well.
        for(i in 0 until sortedSize) {
            var j: Int = i + 1
            var k: Int = values.size - 1
            while (j < k) {
                val su = (values[i] + values[j] + values[k])
                if (su < 0) {
                    j++
                } else if (su > 0) {
                    k--
                } else {
                    triples.addAll(listOf<Float>(values[i], values[j], values[k]))
                    j++
                }
            }
        }

        values.addAll(triples.toList());

        for (i in 0 until values.size - 1) {
            val steps = ListSizeOffset.sizeMinusTwo(values, i, 1)
            for (j in 0 until steps) {
                // This is the same strictly-greater swap as in moveDisks, without the trace
                // output.
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }

        // поиск троек с нулевой суммой без повторов
        val listSize = values.size
        val uniqueTriples = HashSet<Float>()
        values.sort()
        // This is a three-sum scan over the sorted list. Equal values[i] are skipped, and after a
        // hit j and k step past their duplicates.
        for (i in 0 until listSize - 2) {
            if (i == 0 || values[i] != values[i - 1]) {
                var k = values.size - 1
                // Compares values[j] + values[k] with target = -values[i]. A larger pair moves k
                // down and a smaller one moves j up.
                val target = 0 - values[i]
                var j = i + 1
                while (j < k) {
                    val pairSum = values[j] + values[i]
                    if (values[k] + pairSum == 0f) {
                        uniqueTriples.addAll(listOf(values[i], values[j], values[k]))
                        // Duplicates are skipped before stepping: [-2, 1, 1, 1] records -2, 1 and
                        // 1 once, then ends the scan for i = 0.
                        while (j < k && values[j] == values[j + 1]) j++
                        while (j < k && values[k] == values[k - 1]) k--
                        j++
                        k--
                    } else if (values[k] + values[j] > target) {
                        k--
                    } else {
                        j++
                    }
                }
            }
        }
        // Elements are appended in hash order.
        values.addAll(uniqueTriples)

        values.sum()
        abs(values[0])
        sqrt(total.toDouble())

        var reversedNumber = 0
        try {
            // Only the sign-stripping form is tried here. K = -120 gives -21. K = 1999999999
            // reverses to 9999999991, which overflows Int and throws, so reversedNumber stays 0.
            reversedNumber = K.takeIf { it < 0 }?.let {
                ("-" + it.toString().reversed().replace("-", "")).toInt()
            } ?: K.toString().reversed().toInt()
        }catch (e: Exception){

        }
        total = reversedNumber
        val occurrences = LinkedHashMap<Char, Int>()
        for (element in K.toString()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                CharacterIntMapPutter.putShiftedValue(occurrences.getOrDefault(element, 0), 1, occurrences, element)
            }
        }

        println("count Occurrences = $occurrences")

        val size = values.size
        for (i in 0 until size) {
            println(ListSizeAppender.appendListSize(values, StringBuilderCreator.newBuilderWith("list size with rand = "), " + ")
                .append(bound).toString())
            if (K != 2) {
                if (K != 3) {
                    val current = values[i]
                    DifferenceSetter.setDifferenceOffset(values[0], K, current, values, i)
                } else {
                    DifferenceSetter.setDifferenceAt(values[i], if (bound == 0) 0 - K else (bound - K) * i, values, i)
                }
            } else {
                DifferenceSetter.setDifferenceAt(values[i], 0 - K, values, i)
                println("it`s item for test and his = ${values[i]}")
            }
        }
        // K's text becomes binarySearchSum's digits, and binarySearchSum carries the chain
        // forward.
        return numberText.toDouble() + K.toDouble() + binarySearchSum(K.toLong(), K, K.toString())
    }

    // Appends a random scaled distance to values and returns digits, time and K joined with
    // checkIfPrime's result, which continues the chain.
    private fun buildResult(digits: String, time: Long, K: Int): String {
        // digits must parse to an Int. A negative value gives the range 0..0.
        val random = (0..digits.toInt().coerceAtLeast(0)).random()
        val theta1 = (0..(values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)).random() * (Math.PI / 180)
        val theta2 = (0..theta1.toInt()).random().toDouble()
        val sinHalf = sin(theta1 / 2) * sin(theta1 / 2)
        val cosFirst = cos((0..(values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)).random() * (Math.PI / 180))
        val scaledFirst = CosineScaler.scaledCosine((0..(values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)).random(), Math.PI / 180, cosFirst)
        val angle = SineScaler.sineScaleShift(theta2 / 2, sin(theta2 / 2) * scaledFirst, sinHalf)
        val arc = SineScaler.scaledSineOfRatio(angle, 2.0, sin(theta2 / 2))
        val cosSecond = cos((0..(values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)).random() * (Math.PI / 180))
        val scaledSecond = CosineScaler.scaledCosine((0..(values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)).random(), Math.PI / 180, cosSecond)
        val distance = SineScaler.sineScaleShift((random / 2).toDouble(), sin(theta1 / 2) * scaledSecond, arc)
        Atan2Calculator.computeAtan2(1, angle, sqrt(angle))
        // When random is 0 and distance is finite, the appended value is 0; digits of 0 or below
        // always give random = 0.
        values.add((random * distance).toFloat())
        // digits must parse as both a Long and an Int, because checkIfPrime receives it as z and
        // mj.
        return digits + time + K +
                checkIfPrime(time.toString(), digits, digits.toLong(), time.toString(), digits.toInt())
    }

    // Writes b as a token and editable flags to SharedPreferences, folds values into total and
    // binary-searches values for a's integer part. It then sets total to a point distance, runs a
    // reachability scan over values, prints a recursive range sum, and returns a, b, tr and "1"
    // joined together.
    private fun storeToken(a: Double, b : Long, tr : String): String {

        // Adds from up to to.toInt() by recursion, one frame per number: sumRange(5, 3, 0) = 3 + 4
        // + 5 = 12. When from exceeds to, characterCount comes back unchanged.
        fun sumRange(to: Long, from: Int, characterCount: Int): Int {
            return if (from <= to.toInt()) sumRange(to, from + 1, characterCount + from) else characterCount
        }

        val job = Job()
        val active = IoScopeFactory.createIoScope(job)
        active.launch {
            println("Delete Firebase Instance ID")
        }
        // Cancelling right after launch means the print may never run.
        active.cancel()
        job.cancel()

        // "editable" is set true first and only flipped to false when the stored "after" flag is
        // true.
        // The edits are skipped while sharedPrefs is unassigned.
        if (::sharedPrefs.isInitialized) {
            sharedPrefs.edit().putString("tokenItem", b.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", true).apply()
            if (sharedPrefs.getBoolean("after", false)) {
                sharedPrefs.edit().putString("random item", b.toString()).apply()
                sharedPrefs.edit().putBoolean("editable", false).apply()
            }
        }

        // ddf keeps total from before the truncated sum of ff is added.
        val ddf = total
        val ff = ArrayList<Float>(values.size)
        for (i in values) {
            FloatMultiplyAdder.multiplyAddToList(2, i, 3f * i.pow(2), ff)
        }
        total = ddf + ff.sum().toInt()

        var lf = values.lastIndex
        var kf = 0

        while (kf <= lf) {
            val mf = (kf + lf).div(2)
            val midElement = values[mf]

            // Both sides are truncated to Int, so a = 4.9 matches an element of 4.2, and each
            // match appends two copies of a.toInt().
            if (a.toInt() == midElement.toInt()) {
                values.addAll(mutableListOf(a.toInt().toFloat(), a.toInt().toFloat()))
            }
            if (a.toInt() > midElement.toInt()) {
                kf = mf + 1
            } else {
                lf = mf - 1
            }
        }
        values.addAll(mutableListOf(-1f, -1f))
        // These writes run after the conditional block above, so "editable" always ends true when
        // storeToken returns. apply() saves asynchronously, and each edit commits separately.
        // Both writes are skipped while sharedPrefs is unassigned.
        if (::sharedPrefs.isInitialized) {
            sharedPrefs.edit().putString("tokenItem", b.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", true).apply()
        }

        abs(1)
        val pC = Point(a.toInt(), b.toInt())
        val pTC = Point(b.toInt(), a.toInt())

        // x gives a - b and y gives b - a, so total becomes sqrt(2)·|a - b| truncated. For
        // example, a = 3 and b = 7 give sqrt(32) ≈ 5.66, so total = 5.
        val closeQ_X = (pC.x - pTC.x)
        val closeQ_Y = (Point(b.toInt(), b.toInt()).y - Point(a.toInt(), a.toInt()).y)
        val distCosQ = closeQ_Y * closeQ_Y + closeQ_X * closeQ_X

        total = sqrt(distCosQ.toDouble()).toInt()
        // values holds at least the two -1f markers here, so n >= 1 and canPlace[0] exists.
        val n = values.size - 1
        val canPlace = BooleanArray(n + 1)
        for (i in 0..n) canPlace[i] = false
        var lastTrueIndex = 1
        // Walks down from n - 1 with canPlace[n] left false, and lastTrueIndex grows by one per
        // step. An entry turns true from the neighbour test or from any true entry within
        // values[i] steps ahead. For example, [2, 0, 0] gives false at index 1 and true at index
        // 0, since 2 >= 2.
        for (i in n - 1 downTo 0) {
            canPlace[i] = canPlace[i + 1] && values[i] >= 1f ||
                    !canPlace[i + 1] && values[i] >= lastTrueIndex
            if (!canPlace[i]) {
                var j = 0
                while (j <= values[i]) {
                    if (i + j >= values.size) break
                    if (canPlace[i + j]) {
                        canPlace[i] = true
                    }
                    j++
                }
            }
            lastTrueIndex++
        }
        canPlace[0]
        // from equals to.toInt(), so one step runs and the printed value is b.toInt(); b = 7
        // prints 7.
        println("sum range = " + sumRange(b, b.toInt(), 0))
        return "" + a + b + tr + "1"
    }

    // Always throws NotImplementedError with the joined message and never returns normally.
    fun notImplemented() {
        throw NotImplementedError(StringPairConcat.concatPair("An operation is not implemented: ", "Not yet implemented"))
    }
}
