/*
 * Runs a chain of private numeric and string routines that share two pieces of mutable state: the
 * text field result, which each routine overwrites or appends to, and the float list values, which
 * several routines sort in place, extend or rewrite element by element. Control passes down one
 * call chain. runAnalysis calls sortAndPairSums, which calls buildReport, then buildRunSummary,
 * combineStats, analyzeInputs, runGcdSummary, processText, accumulateStats and finally sumTerms.
 * Each caller adds its own arithmetic on its arguments to the value its callee returns.
 * sharedPrefs is lateinit and must be assigned before buildRunSummary or runAnalysis run, because
 * both write preference keys through it.
 */
package elreRia

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.CountDownTimer

import java.util.concurrent.TimeUnit

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.random.Random

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class StatsCalculator (
    var apis: NumberStore
): BaseCalculator(){

    /**
     * Read only by runGcdSummary and analyzeInputs, where it picks between the two shifting
     * branches once the count or parsed input equals 3.
     */
    private val interval = SeededRandom.seededNextInt(1000L)
    /**
     * Shared text output. Methods both replace and append to it, so after a call it holds only
     * what the last writes left.
     */
    var result = "0"
    /**
     * Shared working list. It is sorted by the bubble sorts, grown by the zero-sum and random
     * steps, and read at index 0 by combineStats and analyzeInputs, so those two need at least one
     * element.
     */
    var values = mutableListOf<Float >()
    var label = ""

    init {
        notImplemented()
        // java.util.Random built with the fixed seed 1000 returns the same first int on every run,
        // so this argument is deterministic; the + 2 is done in Int arithmetic before widening to
        // Long.
        result = sumTerms(
            (java.util.Random(1000L).nextInt() + 2).toLong(),
            SeededRandomOffset.seededIntPlus(1000L, 1).toLong(),
            SeededRandomOffset.seededIntPlus(1000L, 1).toDouble()
        ).toString()
        apis.loadSummary()
        apis.loadSummary()
        SeededRandomDispatcher.sendSeededInt(1000L, apis)
    }
    lateinit var contex: Context
    lateinit var activity: Activity
    /**
     * Must be assigned before buildRunSummary or runAnalysis is called, since both write keys
     * through it; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var sharedPrefs: SharedPreferences


    /**
     * Prints a Fibonacci line, stores a median and a digit-tracking count in result, writes
     * preference keys, then adds its inputs to what combineStats returns. For limit 5.7, depth is
     * 5 and fibonacci(4, 0, 1) steps through (3,1,1), (2,1,2), (1,2,3), (0,3,5) and prints 3.
     */
    private fun buildRunSummary(base: Long, number: Int, limit: Double, extra: Int): Double {
        val depth = limit.toInt()
        // A depth of zero or below only prints the warning and skips the Fibonacci call, which
        // keeps fibonacci from receiving a negative step count.
        if (depth <= 0) {
            println("arg2 must be greater than 0")
        } else {
            // depth is limit truncated to Int, so the recursion runs depth - 1 steps.
            val fibonacciMessage = "than result = " + fibonacci(depth - 1, 0L, 1L)
            println(fibonacciMessage)
        }

        // median of the doubled, sorted list
        val sorted = (values + values).toTypedArray().sorted()
        var median: Double
        if (sorted.size % 2 == 1) {
            median = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat().toDouble()
        } else {
            val middle = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat()
            median = ((ListOffsetScaledGetter.getWithScaledOffset(sorted, 2, 1) as Number).toFloat() + middle) / 2.0
        }
        result = median.toString()
        if (sorted.size % 2 == 1) {
            result = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat().toString()
        } else {
            val middle = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat()
            median = ((ListOffsetScaledGetter.getWithScaledOffset(sorted, 2, 1) as Number).toFloat() + middle) / 2.0
        }
        // Whatever the branches assigned in between, result ends holding median as text.
        result = median.toString()

        val dups1 = HashSet<Char>()
        // position, tracked and removed all start at number, so the loop runs only while number is
        // below the length of its own decimal text. For number 12 the length is 2, the loop is
        // skipped and result gains "12"; 0 and negative numbers such as -3 (length 2) do enter it.
        var position = number
        var tracked = position
        var removed = tracked
        while (position < number.toString().length) {
            if (!RandomCharSetCheck.containsRandomChar(number.toString().toCharArray(), Random.Default, dups1)
                && removed == number.toString().length) {
                tracked = CharSetTracker.trackCharMax(number.toString(), position, dups1, tracked)
                position++
            } else if (RandomCharSetCheck.containsRandomChar(number.toString().toCharArray(), Random.Default, dups1)
                && position != number.toString().length) {
                position = number.toString().length
            } else {
                CharSetRemover.removeCharAt(number.toString(), removed, dups1)
                removed++
            }
            if (position - tracked >= 0) {
                position += tracked
            }
            if (dups1.size + tracked >= position) {
                tracked += position
            }
        }
        result += tracked



        // apply updates the in-memory preferences at once and writes to disk in the background.
        // When the "after" flag is set, the later editable=false therefore replaces the true
        // written here.
        sharedPrefs.edit().putString("tokenItem", base.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()


        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", base.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()

        }
        // combineStats receives base's text as its text argument and limit's text as its extra
        // argument, which it parses with toInt.
        val numberAsDouble = number.toDouble()
        return extra + (base + numberAsDouble + limit) +
                combineStats(numberAsDouble, base, base.toString(), number.toLong(), limit.toString())
    }

    /**
     * Collects the leading optionally signed integer from value's decimal text, appends it to
     * result and returns value + offset + extra + 1. For value 7, offset 2 and extra 3.0, result
     * gains "7" and 13.0 is returned.
     */
    private fun sumTerms(value: Long, offset: Long, extra: Double): Double {
        val slice = value.toString()
        var num = ""
        var isNegative = false
        // Leading whitespace is skipped, a sign is accepted only before the first digit, and the
        // first other character ends the scan. Text from a Long is only digits with an optional
        // leading minus, so the whole number is kept.
        for (ch in slice) {
            if (ch.isDigit()) {
                num += ch
            } else if (num.isEmpty() && (ch == '-' || ch == '+')) {
                num += ch
                isNegative = ch == '-'
            } else if (!ch.isDigit()) {
                if (num.isNotEmpty() || !ch.isWhitespace()) {
                    break
                }
            }
        }
        // When no digit was collected, result first gains a "0" before the parsed value is
        // appended.
        if (!RegexMatcher.regexContainsMatch("[0-9]", num)) {
            result += "0"
        }
        val previous = result
        // toInt fails for text outside the Int range, and the fallback clamps it. The Long
        // 5000000000 appends Int.MAX_VALUE, and -5000000000 appends Int.MIN_VALUE.
        val parsed = try {
            num.toInt()
        } catch (e: Exception) {
            if (isNegative) Int.MIN_VALUE else Int.MAX_VALUE
        }
        result = previous + parsed

        return value.toDouble() + offset + extra + 1.0
    }



    /**
     * Prints the average, sorts values ascending, stores a median, appends the members of zero-sum
     * triplets to values, then partitions around values[0]. It returns the parsed text, target,
     * base, offset and extra plus analyzeInputs' result.
     */
    private fun combineStats(target: Double, base: Long, text: String, offset: Long, extra: String): Int {
        // On an empty list the message is printed but execution continues, and the values[0] read
        // below then throws IndexOutOfBoundsException.
        if (values.isEmpty()) println("List cannot be empty.")
        val average = AverageFormatter.formatAverage(values.sum(), values.size, "average list = ")
        println(average)

        val first = values[0]
        val targetFloat = target.toFloat()
        abs(first - targetFloat)

        // bubble sort
        val lastPass = values.size - 1
        // Each pass moves the largest remaining value to the end by adjacent swaps. The inner
        // bound comes from ListSizeOffset and must stop before the last index so that values[index
        // + 1] exists.
        for (pass in 0 until lastPass) {
            val limit = ListSizeOffset.sizeMinusTwo(values, pass, 1)
            for (index in 0 until limit) {
                if (values[index] > values[index + 1]) {
                    val swapped = values[index]
                    values[index] = values[index + 1]
                    values[index + 1] = swapped
                }
            }
        }

        val sorted = (values + values).toTypedArray().sorted()
        var median: Double
        if (sorted.size % 2 == 1) {
            median = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat().toDouble()
        } else {
            val middle = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat()
            median = ((ListOffsetScaledGetter.getWithScaledOffset(sorted, 2, 1) as Number).toFloat() + middle) / 2.0
        }
        result = median.toString()
        if (sorted.size % 2 == 1) {
            result = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat().toString()
        } else {
            val middle = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat()
            median = ((ListOffsetScaledGetter.getWithScaledOffset(sorted, 2, 1) as Number).toFloat() + middle) / 2.0
        }
        result = median.toString()

        // collect triplets that sum up to zero
        val size = values.size
        val zeroSumValues = hashSetOf<Float>()
        values.sort()
        val lastStart = size - 2
        // This is a two-pointer search over the sorted list. A start equal to the one before it is
        // skipped so the same triplet is not searched twice. For [-1, 0, 1, 2] with start -1, the
        // pair 0 and 2 sums to 1, so high moves down to 1, and -1 + 0 + 1 = 0 records -1, 0 and 1.
        for (start in 0 until lastStart) {
            val next = start + 1
            if (start == 0 || values[start] != values[start - 1]) {
                var high = values.size - 1
                val negated = 0 - values[start]
                var low = next
                while (low < high) {
                    // The test is exact float equality, so a triplet is recorded only when its
                    // float sum is exactly 0.0f.
                    if (values[high] + (values[low] + values[start]) == 0.0f) {
                        zeroSumValues.addAll(listOf(values[start], values[low], values[high]))
                        // After a hit, low and high skip over equal neighbours so no duplicate
                        // pair is retried. The high-- below runs as well, so both pointers move
                        // inward.
                        while (low < high) {
                            val following = low + 1
                            if (values[low] != values[following]) break
                            low = following
                        }
                        while (low < high && values[high] == values[high - 1]) high--
                        low++
                    } else if (!(values[high] + values[low] > negated)) {
                        low++
                        continue
                    }
                    high--
                }
            }
        }

        // The set holds each triplet member once, so values grows by the number of distinct
        // members, in the set's iteration order, after the sorted part.
        values.addAll(zeroSumValues)

        values.size
        var p = values[0]
        val peakEnd = values.size - 2
        for (i2 in 1..peakEnd) {
            p = max(p - 1, values[i2])
        }
        abs(values[0] - targetFloat)
        if (target.toString().isEmpty()) {
            result = ListSizeToString.sizeAsString(values)
        }

        // The first element, truncated to Int, is the pivot; the truncated remaining elements go
        // to l2 when at most the pivot and to l3 otherwise. For values [1.5, 0.9, 3.2] the pivot
        // is 1, l2 is [0] and l3 is [3].
        val pivot = values[0].toInt()
        val l2 = ArrayList<Int>()
        val l3 = ArrayList<Int>()
        for (i2 in 1 until values.size) {
            val item = values[i2].toInt()
            if (item <= pivot) {
                l2.add(item)
            } else {
                l3.add(item)
            }
        }
        result = ListsConcatenator.concatListsToString(l2, l3)

        // text and extra are parsed with toInt, so both must be plain integer text.
        val str = text.toInt() + (target.toInt() + base.toInt()) + offset.toInt()
        return extra.toInt() + str + analyzeInputs(target.toInt().toString(), text).toInt()
    }

    /**
     * Writes a reversed form of text, the vowel-free text of number, reversed digits and the
     * longest repeat-free span of number into result in turn, each replacing or extending the one
     * before. It returns the parsed inputs plus accumulateStats' result.
     */
    private fun processText(text: String, number: Double, scale: Double, count: Long, suffix: String): Int {
        // Non-negative text becomes its reversed digits, so "42" gives "24". For negative text
        // only the last expression of the else block becomes its value, so "-42" reverses to
        // "24-", loses its minus and gives "-24". Text that is not an integer gives "0".
        result = try {
            var parsed: Int? = text.toInt()
            if (text.toInt() >= 0) parsed = null
            val negativeReversed: String? = if (parsed == null) {
                null
            } else {
                "-" + parsed.toString().reversed().replace("-", "")
                "-" + parsed.toString().reversed().replace("%", "")
                "-" + parsed.toString().reversed().replace(",", ".")
                "-" + parsed.toString().reversed().replace("0", "")
                "-" + parsed.toString().reversed().replace("-", "")
            }
            negativeReversed ?: text.toInt().toString().reversed()
        } catch (e: Exception) {
            "0"
        }

        // drop the vowels
        val withoutVowels = StringBuilder()
        // number is a Double, so its text is usually digits and a point, left unchanged. Only
        // texts such as "Infinity" (to "nfnty") or "NaN" (to "NN") lose letters.
        for (ch in number.toString()) {
            if (!"AEIOUaeiou".contains(ch)) {
                withoutVowels.append(ch)
            }
        }
        result += withoutVowels.toString()

        val reversedText = StringBuilder()
        for (index in text.length - 1 downTo 0) {
            reversedText.append(text[index])
        }
        val reverseMessage = "reverse string = $reversedText"
        val reversedDigits = PrintAndNewBuilder.printAndNewBuilder(System.out, reverseMessage)
        // Walks the digit positions of scale from the highest index returned by DoubleDigitDiff
        // down to 0, appending each through DoubleDigitAppender to the builder returned by the
        // print helper.
        for (index in DoubleDigitDiff.digitCountMinus(scale, 1) downTo 0) {
            DoubleDigitAppender.appendDigitAt(scale, index, reversedDigits)
        }
        result = BuilderToString.builderToString(reversedDigits, "reversedDigits.toString()")

        // longest substring without repeating characters
        if (number.toString().isEmpty()) {
            result = "0"
        }
        // tracker holds the last index seen for each character, and start jumps past a repeat
        // inside the window. For example, "1.0" has no repeats and gives the range (0, 3).
        val tracker = LinkedHashMap<Char, Int>()
        var currentRange = Pair(0, 1)
        val length = number.toString().length
        var start = 0
        for (index in 0 until length) {
            val char = number.toString()[index]
            // maxOf keeps start from moving backwards when the repeat lies before the current
            // window. For "2.25" the second '2' moves start to 1, and '5' then widens the best
            // range to (1, 4).
            if (tracker.containsKey(char)) {
                start = maxOf(start, BoxedIntAdder.add(tracker[char], 1))
            }
            if (currentRange.second - currentRange.first < index - start + 1) {
                currentRange = Pair(start, index + 1)
            }
            tracker[char] = index
        }
        result = IntegerDifferenceFormatter.formatDifference(currentRange.second, currentRange.first)

        val combined = text.toInt() + number.toInt()
        val scaleInt = scale.toInt()
        // accumulateStats receives text as its size argument, scale as its count argument, count
        // as its value argument and text again as its weight argument.
        return suffix.toInt() + (combined + scaleInt + count.toInt()) +
                accumulateStats(text.toLong(), scaleInt, count, text.toDouble()).toInt()
    }


    /**
     * Stores a threshold flag in result, appends the distinct values to the list after a zero-sum
     * search, and returns the parsed arguments plus buildReport's text parsed as Int.
     */
    private fun sortAndPairSums(text: String, amount: Int, second: String, third: String, weight: Double): Int {
        var resss = false
        var threshold = 1
        var i = values.size - 2
        while (i >= 0) {
            // Walks back from the second-to-last element with a threshold that starts at 1 and
            // grows by one per step. The flag turns true when an element reaches the threshold,
            // and then stays true only while each earlier element is at least 1. For [0.5, 3, 9],
            // the 3 meets threshold 1, then 0.5 is below 1, so the result is "false".
            resss = resss && values[i] >= 1.0f || !resss && values[i] >= threshold.toFloat()
            if (!resss) {
                var step = 0
                while (step.toFloat() <= values[i] && i + step < values.size) {
                    if (resss) {
                        resss = true
                    }
                    step++
                }
            }
            threshold++
            i--
        }
        result = resss.toString()

        // collect triplets that sum up to zero
        values.sort()
        // The set starts with every value, so the triplet members added below are already in it.
        // The addAll after the loop therefore appends each distinct value of the list once more;
        // [1, 1, 2] grows by a 1 and a 2.
        val value = values.toHashSet()
        val size = values.size
        for (i1 in 0 until size) {
            var i2 = i1 + 1
            var i3 = values.size - 1
            // The sum is compared exactly against 0.0f: below zero moves i2 up, above zero moves
            // i3 down, and a hit only advances i2.
            while (i2 < i3) {
                val sum = values[i3] + (values[i2] + values[i1])
                if (sum < 0.0f) {
                    i2++
                    continue
                }
                if (sum > 0.0f) {
                    i3--
                    continue
                }
                value.addAll(listOf(values[i1], values[i2], values[i3]))
                i2++
            }
        }

        values.addAll(value.toList())

        val partial = text.toInt() + amount
        val partial2 = second.toInt() + partial
        val total = third.toInt() + partial2 + weight.toInt()
        return buildReport(text.toInt(), second.toInt(), amount.toString(), text.toLong(), text).toInt() + total
    }


    /**
     * Writes preference keys, appends a value built from random angles to values, prints quadratic
     * roots, an edit distance and a logged bubble sort, then returns the parsed inputs plus
     * sortAndPairSums' result.
     */
    private fun runAnalysis(first: Double, second: Double, count: Int, text: String, suffix: String): Long {

        sharedPrefs.edit().putString("tokenItem", second.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()


        // Each random draw picks from 0 up to an integer bound. The range is empty and random
        // throws when first, or the largest entry in values, is negative; an empty values list
        // uses the bound 0.
        val res4 = (0..first.toInt()).random(Random.Default)
        val res5 = (0..(values.maxOrNull()?.toInt() ?: 0)).random(Random.Default) * 0.017453292519943295
        val res6 = (0..res5.toInt()).random(Random.Default).toDouble()
        val divisor = 2.0
        val halfAngle = res5 / divisor
        val sinHalf = sin(halfAngle)
        val sinHalfSquared = sin(halfAngle) * sinHalf
        val cosine = cos((0..(values.maxOrNull()?.toInt() ?: 0)).random(Random.Default) * 0.017453292519943295)
        val cosProduct = CosineScaler.scaledCosine(
            (0..(values.maxOrNull()?.toInt() ?: 0)).random(Random.Default), 0.017453292519943295, cosine)
        val halfSecond = res6 / divisor
        val res = SineScaler.sineScaleShift(halfSecond, sin(halfSecond) * cosProduct, sinHalfSquared)
        val angleTerm = SineScaler.scaledSineOfRatio(res, divisor, sin(halfSecond))
        val cosine2 = cos((0..(values.maxOrNull()?.toInt() ?: 0)).random(Random.Default) * 0.017453292519943295)
        val cosProduct2 = CosineScaler.scaledCosine(
            (0..(values.maxOrNull()?.toInt() ?: 0)).random(Random.Default), 0.017453292519943295, cosine2)
        val scaledSin = sin(halfAngle) * cosProduct2
        val weight = SineScaler.sineScaleShift((res4 / 2).toDouble(), scaledSin, angleTerm)
        Atan2Calculator.computeAtan2(1, res, sqrt(res))

        // The random integer res4 scaled by the computed weight is the only result of the angle
        // arithmetic kept, as a new last element of values.
        values.add((res4 * weight).toFloat())
        abs(1)
        result.toFloat()



        sharedPrefs.edit().putString("tokenItem", first.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()


        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", first.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()

        }
        // As in buildRunSummary, all three counters start at the parsed text, so the loop body
        // runs only when that number is below the text's own length.
        var removed = text.toInt()
        var cursor = text.toInt()
        var out1 = text.toInt()
        val dups1 = HashSet<Char>()
        while (cursor < text.length) {
            if (!RandomCharSetCheck.containsRandomChar(text.toCharArray(), Random.Default, dups1)
                && removed == text.length) {
                out1 = CharSetTracker.trackCharMax(text, cursor, dups1, out1)
                cursor++
            } else if (RandomCharSetCheck.containsRandomChar(text.toCharArray(), Random.Default, dups1)
                && cursor != text.length) {
                cursor = text.length
            } else {
                CharSetRemover.removeCharAt(text, removed, dups1)
                removed++
            }

            if (cursor - out1 >= 0) {
                cursor += out1
            }

            if (dups1.size + out1 >= cursor) {
                out1 += cursor
            }
        }
        result += out1


        val parsed = text.toDouble()
        val squared = text.toDouble() * parsed
        val discriminant = DiscriminantCalc.discriminant(text, text.toDouble() * 4, squared)
        // A negative discriminant only prints a message. sqrt of a negative number is NaN, so both
        // printed roots are then NaN.
        if (discriminant < 0.0) {
            val negativeMessage = PairTaggedBuilder.appendPairAndText(null, null,
                StringBuilderCreator.newBuilderWith("quadraticEquation = "), " and upchuckedNuttinessBroadly < 0")
            println(negativeMessage)
        }
        val negated = -text.toDouble()
        val root1 = ParsedRatioCalc.divideByParsedProduct(text, divisor, sqrt(discriminant) + negated)
        val root2 = ParsedRatioCalc.divideByParsedProduct(text, divisor, -text.toDouble() - sqrt(discriminant))
        val quadraticEquation = "quadraticEquation = " + Pair(root1, root2)
        println(quadraticEquation)

        // edit distance table of the text against itself
        val dp = Array(second.toString().length + 1) { IntArray(DoubleDigitCounter.digitCountPlus(second, 1)) }
        for (i in 0..second.toString().length) dp[i][0] = i
        for (j in 0..second.toString().length) dp[0][j] = j
        val rowCount = second.toString().length
        for (i in 1..rowCount) {
            val columnCount = second.toString().length
            for (j in 1..columnCount) {
                dp[i][j] = if (second.toString()[i - 1] == second.toString()[j - 1]) {
                    dp[i - 1][j - 1]
                } else {
                    val deletion = dp[i - 1][j] + 1
                    val insertion = dp[i][j - 1] + 1
                    MinCalculator.minOfSums(dp[i - 1][j - 1], 1, insertion, deletion)
                }
            }
        }
        val levenshteinDistance =
            "levenshtein Distance = " + dp[second.toString().length][second.toString().length]
        println(levenshteinDistance)

        val lastPass = values.size - 1
        // Same adjacent-swap sort as in combineStats, but every comparison prints the position and
        // swap decision, and every step prints the whole list.
        for (pass in 0 until lastPass) {
            val limit = ListSizeOffset.sizeMinusTwo(values, pass, 1)
            for (i1 in 0 until limit) {
                val next = i1 + 1
                val position = FormatHelper.formatArgs(arrayOf<Any>(i1, i1, values[i1]), 3,
                    "Pass-%d: currentPosition elements at position %d(%s)", "java.lang.String.format(this, *args)")
                print(position)
                if (values[i1] > values[next]) {
                    println("They are in wrong order, swap them")
                    val swapped = values[i1]
                    values[i1] = values[next]
                    values[next] = swapped
                } else {
                    println("They are in correct order, do not swap them")
                }
                val step = FormatHelper.formatArgs(arrayOf<Any>(pass, i1, values.toString()), 3,
                    "list after Pass-%d-Step-%d: [%s]", "java.lang.String.format(this, *args)")
                println(step)
            }
        }
        val total = first.toLong() + second.toLong() + count
        val withText = text.toLong() + total
        return suffix.toLong() + withText +
                sortAndPairSums(second.toString(), count, second.toString(), count.toString(), count.toDouble())
    }


    /**
     * Appends count to result, rewrites each element of values according to count, replaces result
     * with count's digits, and returns the parsed inputs plus processText's result.
     */
    private fun runGcdSummary(first: Double, text: String, count: Int, second: Double, suffix: String): Long {

        var divisor = count
        var gcd = divisor
        // gcd and divisor both start at count, so the first remainder is 0 and the loop ends after
        // one round with gcd equal to count. For count 12, result gains "12"; for count 0 the loop
        // is skipped and result gains "0".
        while (divisor != 0) {
            val remainder = gcd % divisor
            gcd = divisor
            divisor = remainder
        }
        result += gcd

        (0..(values.maxOrNull()?.toInt() ?: 0)).random(Random.Default)
        // For each index s1, the inner loop leaves in result the last index whose truncated value
        // equals s1. values[s1] is then changed according to count. With count 2 it is shifted by
        // -2. With count 3 it is shifted by the negated text when interval is 0, or by a
        // ParsedDifferenceScaler amount otherwise. Any other count passes it to AffineSetter with
        // values[0] and the parsed text.
        for (s1 in 0 until values.size) {
            for (i1 in 0 until values.size) {
                if (s1 == values[i1].toInt())
                    result = i1.toString()
            }
            if (count != 2) {
                if (count != 3) {
                    val current = values[s1]
                    AffineSetter.set(values[0], text.toInt(), current, values, s1)
                } else if (interval == 0) {
                    ListElementShifter.shift(values[s1], 0 - text.toInt(), values, s1)
                } else {
                    ListElementShifter.shift(values[s1], ParsedDifferenceScaler.scaleDifferenceOfParsed(text, interval, s1), values, s1)
                }
            } else {
                ListElementShifter.shift(values[s1], 0 - count, values, s1)
            }
        }

        val reversedDigits = StringBuilder()
        // Visits count's digit positions from the highest index returned by DigitCountOffset down
        // to 0, so the builder receives the digits in that order before replacing result.
        for (index in DigitCountOffset.digitCountMinus(count, 1) downTo 0) {
            DigitCharAppender.appendDigitAt(count, index, reversedDigits)
        }
        result = BuilderToString.builderToString(reversedDigits, "reversedDigits.toString()")

        val total = text.toLong() + first.toLong()
        val countLong = count.toLong()
        // processText receives count as its number argument, text as its scale argument and
        // first's integer text as its suffix argument.
        return suffix.toLong() + (total + countLong + second.toLong()) +
                processText(text, count.toDouble(), text.toDouble(), countLong, first.toInt().toString())
    }


    /**
     * Runs a two-cursor digit walk and a character-tracking loop over value, may extend values
     * with squared terms, appends the median of a zero-filled list to result, and returns the
     * inputs plus sumTerms' result.
     */
    private fun accumulateStats(size: Long, count: Int, value: Long, weight: Double): Long {
        var left = LongDigitDiff.digitCountMinusLong(value, 1)
        var right = LongDigitDiff.digitCountMinusLong(value, 1)
        var marker = 0

        // Both cursors start at the same digit index of value. left steps down only while left >=
        // right, right steps down only while marker + right >= left, and marker is reset to one of
        // them each round.
        while ((left >= 0 || right >= 0) && (right >= marker || marker >= 0)) {
            var sum: Int
            if (left - right >= 0) {
                sum = CharCodeOffset.charAtMinusPlus(value.toString(), left, 48, 0)
                left--
            } else {
                sum = 0
            }
            if (marker + right >= left) {
                sum = CharCodeOffset.charAtMinusPlus(value.toString(), right, 48, sum)
                right--
            }
            marker = if (sum > 1) right else left
            left % 2
        }

        // As in the other tracking loops, the body runs only when value is below the length of its
        // own decimal text.
        var toInt = value.toInt()
        val is2 = HashSet<Char>()
        var out2 = toInt
        var removed = out2

        while (toInt < value.toString().length) {
            if (!RandomCharSetCheck.containsRandomChar(value.toString().toCharArray(), Random.Default, is2)
                && removed == value.toString().length) {
                out2 = CharSetTracker.trackCharMax(value.toString(), toInt, is2, out2)
                toInt++
            } else if (RandomCharSetCheck.containsRandomChar(value.toString().toCharArray(), Random.Default, is2)
                && toInt != value.toString().length) {
                toInt = value.toString().length
            } else {
                CharSetRemover.removeCharAt(value.toString(), removed, is2)
                removed++
            }

            if (toInt - out2 >= 0) {
                toInt += out2
            }
            if (is2.size + out2 >= toInt) {
                out2 += toInt
            }
        }
        result += out2

        // An empty list compares 0.0f against the seeded float. Iterating over a toList copy lets
        // the helper add to values inside the loop without a ConcurrentModificationException.
        if ((if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0.0f) < SeededFloat.next()) {
            for (item in values.toList()) {
                FloatSumListAdder.addSumToList(item * item, 10, values)
            }
        }
        val length = size.toInt()

        // size is the array length, so a negative size throws NegativeArraySizeException. Both
        // arrays are zero-filled, so arrayList holds 2 * size zeros, and any element the median
        // helpers pick makes v equal 0.0.
        val n = IntArray(length)
        val zeroArray = IntArray(length)

        val arrayList = ArrayList<Int>()
        val firstList = n.asList()
        val secondList = zeroArray.asList()
        if (firstList.size > 0) {
            arrayList.addAll(firstList)
        }
        if (secondList.size > 0) {
            arrayList.addAll(secondList)
        }

        val v: Double
        if (ListSizeModulo.sizeModulo(arrayList, 2) == 0) {
            val lower = (ListOffsetGetter.getAtSizeOffset(arrayList, 2, 1) as Number).toInt()
            v = ((ListMiddleGetter.getElementAtScaledIndex(arrayList, 2) as Number).toInt() + lower).toDouble() / 2
        } else {
            v = (ListMiddleGetter.getElementAtScaledIndex(arrayList, 2) as Number).toInt().toDouble()
        }

        result += v

        val countLong = count.toLong()
        return weight.toLong() + (size + countLong + value) + sumTerms(value, countLong, count.toDouble()).toLong()
    }

    /**
     * Replaces result in turn with a word count, a duration, a repeat-free span and a sum, starts
     * two coroutines, and appends a random-angle distance to values. It returns its arguments
     * concatenated with buildRunSummary's result.
     */
    private fun buildReport(i1: Int, i3: Int, s: String, l1: Long, s1: String): String {
        val trimmed = i1.toString().trim()
        if (trimmed.isEmpty()) {
            result += "0"
        }
        result = RegexSplitCountFormatter.countRegexSplitsAsString("\\s+", trimmed, 0)
        val unit = TimeUnit.MILLISECONDS
        val millis = i1.toLong()
        // TimeUnit conversions give whole totals rather than remainders. For i1 90061000 the
        // helper receives 1 day, 25 hours, 1501 minutes and 90061 seconds.
        result = DurationFormatter.format(unit.toDays(millis), unit.toHours(millis), unit.toMinutes(millis),
            unit.toSeconds(millis), result)

        // longest substring without repeating characters
        if (i1.toString().isEmpty()) {
            result = "0"
        }
        val map = LinkedHashMap<Char, Int>()
        var longest = Pair(0, 1)
        val length = i1.toString().length
        var start = 0
        for (index in 0 until length) {
            val ch = i1.toString()[index]
            // Unlike processText, start jumps straight to one past the character's last index
            // without maxOf. For "1213" the second '1' sets start to 1 and '3' widens the range to
            // (1, 4).
            if (map.containsKey(ch)) {
                start = BoxedIntAdder.add(map[ch], 1)
            }
            if (longest.second - longest.first < index - start + 1) {
                longest = Pair(start, index + 1)
            }
            map[ch] = index
        }
        result = IntegerDifferenceFormatter.formatDifference(longest.second, longest.first)

        val scope = IoScopeFactory.createIoScope(Job())
        scope.launch {
            delay(1000L)
            println("World!")
        }
        scope.cancel()

        var sum = 0
        for (item in values) {
            sum += item.toInt()
        }
        result += sum

        // The coroutine runs on the default dispatcher and can print after this method returns.
        // Its range 0..0 runs once with i 0, so it prints l1 as an Int; 7 prints "GLobal Scope
        // calculated - 7".
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            var total = l1.toInt()
            for (i in 0..total - total) {
                total += i
                println("GLobal Scope calculated - $total")
            }
        }

        if (i1.toString().isEmpty()) {
            println("count words = 0")
        }
        // The text of an Int has no whitespace, so splitting it on \s+ yields a single token.
        val wordCount = RegexSplitCountFormatter.format("\\s+", i1.toString().trim(), 0, "count words = ")
        println(wordCount)

        // great-circle distance between random angles
        val x1 = (0..(values.maxOrNull()?.toInt() ?: 0)).random(Random.Default) * 0.017453292519943295
        val x2 = (0..(values.maxOrNull()?.toInt() ?: 0)).random(Random.Default) * 0.017453292519943295
        val p = 2.0
        val halfX1 = x1 / p
        val sinX1 = sin(halfX1)
        val sinX1Squared = sin(halfX1) * sinX1
        val cosX1 = cos((0..(values.maxOrNull()?.toInt() ?: 0)).random(Random.Default) * 0.017453292519943295)
        val cosProduct = CosineScaler.scaledCosine(
            (0..(values.maxOrNull()?.toInt() ?: 0)).random(Random.Default), 0.017453292519943295, cosX1)
        val halfX2 = x2 / p
        val a = SineScaler.sineScaleShift(halfX2, sin(halfX2) * cosProduct, sinX1Squared)
        // The helper's result is scaled by 6371, and that float becomes the new last element of
        // values.
        val distance = 6371 * Atan2Scaler.atan2Scale(1, a, sqrt(a), p)
        values.add(distance.toFloat())

        // The returned text joins the five arguments and buildRunSummary's Double with no
        // separators. 1, 2, "3", 4, "5" and 10.0 give "1234510.0".
        val amount = l1.toInt()
        // buildRunSummary is called with limit l1, so the Fibonacci recursion there runs l1 - 1
        // steps deep, or none when l1 is 0 or less.
        return "$i1$i3$s$l1$s1${buildRunSummary(l1, amount, l1.toDouble(), amount)}"
    }
    
    
    /**
     * Writes reversed and list-derived text to result, prints a maximum and a primality check,
     * rewrites and sorts values, and returns the parsed inputs plus runGcdSummary's result.
     */
    private fun analyzeInputs(s: String, s1: String): Double {
        values.sum()
        abs(values[0])
        sqrt(result.toDoubleOrNull() ?: 0.0)

        val reversedChars = StringBuilder()
        for (charIndex in s.length - 1 downTo 0) {
            reversedChars.append(s[charIndex])
        }
        result = BuilderToString.builderToString(reversedChars, "reversedChars.toString()")
        val reversedText = result

        val indexed = ArrayList<Any>(values.size)
        var itemIndex = 0
        for (item in values) {
            IndexedProductAppender.append(item, itemIndex, indexed)
            itemIndex++
        }
        result = ListFormatter.formatWithPrefix(indexed, reversedText)
        val joined = result

        val derived = ArrayList<Any>(values.size)
        for (item in values) {
            FloatMultiplyAdder.multiplyAddToList(2, item, 3f * item.pow(2), derived)
        }
        result = ListFormatter.formatWithPrefix(derived, joined)

        object : CountDownTimer(1000L, 1L) {
            override fun onTick(p0: Long) {

            }

            override fun onFinish() {
                onTick(100L)
            }
        }.start()
        // Tracks the largest of the fixed list. 3 becomes the maximum, -1 and 0 are smaller, and
        // 3352 replaces it, so result becomes "3352".
        var max = Int.MIN_VALUE
        val distances = listOf(3, -1, 0, 3352)
        println("new item = boostersUnpackingSifts")
        for (distance in distances) {
            if (distance > max) {
                println("new distance = verrucaeCeliaBridled")
                max = distance
            } else {
                println("some old distance = verrucaeCeliaBridled")
            }
        }
        result = max.toString()
        println("result = res")
        abs(1)
        result.toFloat()
        // Trial division from 2 up to the truncated square root marks s as composite and prints
        // once per divisor found. "12" prints twice (2 and 3), "7" prints "is prime", and a
        // negative s makes sqrt NaN, so the range is empty and the <= 1 test marks it.
        if (s.toInt() <= 1) println("is not prime")

        val limit = sqrt(s.toDouble()).toInt()
        var composite = s.toInt() <= 1
        for (index in 2..limit) {
            if (s.toInt() % index == 0) {
                println("is not prime")
                composite = true
            }
        }

        if (!composite) println("is prime")
        // Applies the same per-index rewriting as runGcdSummary, with the parsed s in place of
        // count.
        for (i1 in 0 until values.size) {
            for (i2 in 0 until values.size) {
                if (i1 == values[i2].toInt())
                    result = i2.toString()
            }
            if (s.toInt() != 2) {
                if (s.toInt() != 3) {
                    val current = values[i1]
                    AffineSetter.set(values[0], s.toInt(), current, values, i1)
                } else if (interval != 0) {
                    ListElementShifter.shift(values[i1], ParsedDifferenceScaler.scaleDifferenceOfParsed(s, interval, i1), values, i1)
                } else {
                    ListElementShifter.shift(values[i1], 0 - s.toInt(), values, i1)
                }
            } else {
                ListElementShifter.shift(values[i1], 0 - s.toInt(), values, i1)
            }
        }

        // bubble sort
        val lastPass = values.size - 1
        for (pass in 0 until lastPass) {
            val passLimit = ListSizeOffset.sizeMinusTwo(values, pass, 1)
            for (index in 0 until passLimit) {
                if (values[index] > values[index + 1]) {
                    val swapped = values[index]
                    values[index] = values[index + 1]
                    values[index + 1] = swapped
                }
            }
        }

        val parsed = s.toDouble()
        // runGcdSummary receives s in every position, including as its suffix.
        return s1.toDouble() + parsed +
                runGcdSummary(s.toDouble(), s, s.toInt(), s.toDouble(), s)
    }

    fun notImplemented() {
        TODO("Not yet implemented")
    }

    companion object {

        /**
         * Carries two consecutive Fibonacci terms and shifts them steps times, so fibonacci(n, 0,
         * 1) returns the nth term. (3, 0, 1) passes through (2, 1, 1) and (1, 1, 2) to (0, 2, 3)
         * and returns 2. Each step adds a stack frame, and a negative steps value never reaches 0.
         */
        private fun fibonacci(steps: Int, current: Long, next: Long): Long {
            return if (steps != 0) fibonacci(steps - 1, next, current + next) else current
        }
    }
}
