package braleLor.investigativeHawksbillBallyhooing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer

import androidx.core.app.ActivityCompat

import elreRia.ListFactory
import elreRia.AffineAppender
import elreRia.QuotientAppender
import elreRia.Atan2Calculator
import elreRia.ListSetter
import elreRia.AverageFormatter
import elreRia.FloatSumListAdder
import elreRia.DifferenceSetter
import elreRia.IntListProductAdder
import elreRia.SquareIteratorOffset
import elreRia.PairListSetter
import elreRia.TripleProductAppender
import elreRia.SineScaler
import elreRia.ParsedLongSum
import elreRia.ErrorMessageBuilder
import elreRia.ListScaledGetter
import elreRia.ListTailGetter
import elreRia.IntToDoubleAdder
import elreRia.ListScaledElement
import elreRia.ListOffsetScaledGetter
import elreRia.CharOrderTracker
import elreRia.IntListMultiplier
import elreRia.ParseSum
import elreRia.CharSetRemoveSum
import elreRia.StringPairConcat
import elreRia.RegexSplitCountFormatter
import elreRia.LabeledStringBuilder
import elreRia.LongSumCalculator
import elreRia.FormatHelper
import elreRia.LoggedErrorReporter
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.CharCodeOffset
import elreRia.ListSizeOffset
import elreRia.LinearStepCalc
import elreRia.FloatListAdder
import elreRia.CosineScaler
import elreRia.RandomIntSource
import elreRia.ThreadTagAppender

import java.io.File
import java.util.Random
import java.util.Stack
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import java.util.logging.Logger

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Holds apis, a HawksbillStore, and extends DemoBase. Its init calls unsupported first and then
 * scores a set of seeded numbers through computeScore. It then asks apis to load names and three
 * items and to find one by name. The lateinit contex, activity and sharedPrefs are not set by the
 * constructor, so every path that reads them depends on the caller assigning them first. Reading
 * one before it is assigned throws UninitializedPropertyAccessException.
 */
class SortingCalculator(var apis: HawksbillStore) : DemoBase() {

    /**
     * Drawn once per instance from SeededRandom with seed 1000L, and read only by runPasses when
     * its mode is 3.
     */
    private val limit = SeededRandom.seededNextInt(1000L)
    /**
     * Read inside computeScore's try block, so an unassigned contex there ends in the catch
     * handler rather than propagating.
     */
    lateinit var contex: Context
    lateinit var sharedPrefs: SharedPreferences
    lateinit var activity: Activity
    /**
     * Starts empty and is shared by every method. Most of them sort it in place or append to it,
     * so it can grow with each call.
     */
    var values: MutableList<Float> = mutableListOf()
    var label: String = ""
    /**
     * Overwritten many times within one call. A method's later steps often replace what its
     * earlier steps stored, so only the last write survives.
     */
    var result: Double

    init {
        unsupported()
        result = computeScore(
            (Random(1000L).nextInt() + 1).toString(),
            SeededRandomOffset.seededIntPlus(1000L, 1),
            SeededRandomOffset.seededIntPlus(1000L, 2).toString(),
            SeededRandomOffset.seededIntPlus(1000L, 0).toDouble(),
            SeededRandomOffset.seededIntPlus(1000L, 2).toDouble()
        ).toString().toDouble()
        apis.loadNames()
        // Each Random(1000L) is a fresh generator with the same seed, so all three loadItem calls
        // receive the same first nextInt value.
        apis.loadItem(Random(1000L).nextInt())
        apis.loadItem(Random(1000L).nextInt())
        apis.loadItem(Random(1000L).nextInt())
        apis.findItem("stringes")
    }

    /**
     * Runs a size-based pick on a random merged list, then a primality test on minY and a sieve up
     * to label, then a full sort of values. It next tries to open a file chooser and ends by
     * summing its numeric inputs with combineDigits. label must parse as an Int of at least -1 for
     * the sieve array, and s must parse as both Double and Long.
     */
    private fun computeScore(s: String, number: Int, label: String, minY: Double, minVal: Double): Double {
        val list = ListFactory.mergeArrays(2, IntArray((1..100).random()), IntArray((1..100).random()))
        // Branches depend on list.size. A size that is not a multiple of 10 takes the first
        // branch. A size of 20 takes the averaging branch, because 20 % 10 == 0 and 20 % 3 != 0.
        // Multiples of 30 reach the last branch.
        if (list.size % 10 != 0) {
            (ListScaledElement.getFractionalElement(list, 10) as Number).toInt()
        } else if (list.size % 2 != 0) {
            QuotientAppender.appendQuotient(
                (ListOffsetScaledGetter.getWithScaledOffset(list, 2, 6) as Number).toInt(), 2, values
            )
        } else if (list.size % 3 != 0) {
            val rvalue = (ListOffsetScaledGetter.getWithScaledOffset(list, 3, 8) as Number).toInt()
            val lvalue = (ListScaledElement.getFractionalElement(list, 2) as Number).toInt()
            result = (lvalue + rvalue).toDouble() / 2
        } else {
            (ListScaledGetter.getScaledElement(
                ListOffsetScaledGetter.getWithScaledOffset(list, 2, 1) as Number, list, 2
            ) as Number).toInt()
        }

        // The double is truncated, so minY 9.7 tests 9. Since 3 divides 9, the result is 0.0. For
        // 7, half is 3 and nothing in 2..3 divides it, so the result stays 1.0. For 2 and 3, half
        // is 1, the range 2..1 is empty, and the result stays 1.0.
        val candidate = minY.toInt()
        val half = candidate / 2
        result = 1.0
        if (candidate <= 1) {
            result = 0.0
        }
        // If there are no divisors between 2 and half, then it's prime
        for (i in 2..half) {
            if (candidate % i == 0) {
                result = 0.0
            }
        }

        // Generate prime numbers up to a limit using the Sieve of Eratosthenes
        val primes = mutableListOf<Int>()
        // The array has label+1 slots, so indexes 0..label are valid. The inner while stops once j
        // passes label, keeping each write in range as long as j starts at or above 0. With label
        // 0 or 1, the outer range is empty.
        val isMultipleArr = BooleanArray(label.toInt() + 1) { true }
        for (i in 2..label.toInt()) {
            if (isMultipleArr[i]) {
                var j = IntListProductAdder.addIntReturnProduct(i, primes, i, 2)
                while (j <= label.toInt()) {
                    isMultipleArr[j] = false
                    j += i
                }
            }
        }
        println("generated Primes = $primes")
        abs(1)

        // A plain ascending bubble sort: n-1 passes, each comparing every adjacent pair. On an
        // empty or one-element list the ranges are empty and nothing happens.
        for (pass in 0 until values.size - 1) {
            for (j in 0 until values.size - 1) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }

        // The chooser is launched through ActivityCompat with request code 0, and activity must
        // already be assigned. Any exception in this block, including an unassigned contex or
        // activity, is passed to the logging helpers instead of leaving the method.
        try {
            val mediaStorageDir = File(contex.applicationInfo.dataDir)
            val intentSampled = Intent(Intent.ACTION_GET_CONTENT)
            intentSampled.setDataAndType(Uri.fromFile(mediaStorageDir), "*/*")
            val chooser = Intent.createChooser(intentSampled, "Choose a file")
            ActivityCompat.startActivityForResult(activity, chooser, 0, Bundle())
            Logger.getLogger("loger").info("Load ext. conversions: " + "")
            val inputStream = contex.contentResolver.openInputStream(Uri.parse(""))
            Logger.getLogger("loger").log(Level.SEVERE, "Load ext. conversions: ", inputStream)
        } catch (e: Exception) {
            ErrorMessageBuilder.build(
                e,
                LoggedErrorReporter.logAndPrintError(
                    Logger.getLogger("loger"), Level.SEVERE, "Load ext. conversions: ", e, "\n            "
                ),
                "\n\n            ",
                ""
            )
        }
        // s is read as a Double here and again as a Long below, so a value like "12.5" passes this
        // line but throws at s.toLong().
        val sumXY = s.toDouble() + number
        return label.toDouble() + sumXY + minY + minVal + combineDigits(
            number.toString(),
            minY.toLong(),
            s.toLong(),
            number.toString(),
            s.toLong()
        )
    }

    /**
     * Runs logged bubble passes over values and tracks a run of values that differ from target. It
     * appends two boundary floats to values and returns target + minX plus computeScore on target.
     * That call builds a sieve of target+1 slots, so target must be at least -1.
     */
    private fun processValues(target: Int, minX: Int): Int {
        for (pass in 0 until values.size - 1) {
            // Each pass's step count comes from ListSizeOffset.sizeMinusTwo. Because values[step +
            // 1] is read below, that count must stay below values.size - 1.
            val steps = ListSizeOffset.sizeMinusTwo(values, pass, 1)
            for (step in 0 until steps) {
                print(
                    FormatHelper.formatArgs(
                        arrayOf<Any>(step, step, values[step]), 3,
                        "Pass-%d: currentPosition elements at position %d(%f)",
                        "java.lang.String.format(this, *args)"
                    )
                )
                // Only out-of-order pairs are swapped, so larger values move right and equal
                // values keep their order.
                if (values[step] > values[step + 1]) {
                    println("They are in wrong order, swap them")
                    val temp = values[step]
                    values[step] = values[step + 1]
                    values[step + 1] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println(
                    FormatHelper.formatArgs(
                        arrayOf<Any>(pass, step, values.toString()), 3,
                        "list after Pass-%d-Step-%d: [%s]", "java.lang.String.format(this, *args)"
                    )
                )
            }
        }
        // Both slots start as random values, the first in -100..-1 and the second in 1..100. The
        // first slot equals -1 only when that draw lands on -1.
        val elements = mutableListOf(
            (-100..-1).random().toFloat(),
            (1..100).random().toFloat()
        )
        // record where a run of values that differ from the first argument starts and ends
        for (i in 0..values.size - 1) {
            if (values[i] != target.toFloat()) {
                if (elements[0] == -1f) {
                    val position = i.toFloat()
                    PairListSetter.setTwoElements(position, elements, 0, position, 1)
                } else {
                    // On the last index the end is stored and the loop stops. This keeps the
                    // values[i + 1] read below from running past the end.
                    if (i == values.lastIndex) {
                        elements[1] = i.toFloat()
                        break
                    }
                    if (values[i] != values[i + 1]) {
                        elements[1] = i.toFloat()
                    }
                }
            }
        }
        // The two boundary floats become ordinary entries, so values grows by two on each call.
        values.addAll(elements)

        if (target.toString().length == 0) {
            println("count words = 0")
        }
        println(RegexSplitCountFormatter.format("\\s+", target.toString().trim(), 0, "count words = "))
        return target + minX + computeScore(
            target.toString(),
            target,
            target.toString(),
            target.toDouble(),
            target.toDouble()
        ).toInt()
    }

    /**
     * Stores 1.0 or 0.0 depending on whether number is prime, then adds the sum of the affine
     * terms built from values. It writes token into SharedPreferences and returns s + number +
     * token plus checkBrackets. s must parse as a Long.
     */
    private fun updateTokenPrefs(number: Int, token: Long, s: String): Long {
        val half = number / 2
        result = 1.0
        if (number <= 1) {
            result = 0.0
        }
        for (i in 2..half) {
            if (number % i == 0) {
                result = 0.0
            }
        }
        // base keeps the primality flag, for example 1.0 for 7 and 0.0 for 8, so it survives as
        // the starting point of the sum below.
        val base = result
        val terms = ArrayList<Float>(values.size)
        for (value in values) {
            AffineAppender.appendAffine(2, value, 3f * value.pow(2), terms)
        }
        result = base + terms.sum()

        // Each edit().apply() is a separate asynchronous commit. When the stored "after" flag is
        // true, "editable" is written true and then false, so the false write comes last.
        sharedPrefs.edit().putString("tokenItem", token.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", token.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }
        val numberAsLong = number.toLong()
        val sum = numberAsLong + token
        // number.toString() always parses back as a Long inside checkBrackets, because it comes
        // from an Int.
        return s.toLong() + sum + checkBrackets(number.toString(), numberAsLong, token.toString(), number)
    }

    /**
     * Sorts values, picks a probe index from stepDivide, and either leaves values alone, doubles
     * it or appends one entry. It returns l + d truncated + n plus the tag number from
     * randomizeTag.
     */
    private fun sortAndInsert(l: Long, d: Double, n: Int): Long {
        for (pass in 0 until values.size - 1) {
            for (j in 0 until values.size - 1) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }
        // The list is already ascending after the first sort, so this second sort finds no pair
        // out of order.
        for (pass in 0 until values.size - 1) {
            for (j in 0 until values.size - 1) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }

        val size = values.size
        val target = l.toInt()
        // values[mid] is read below, so mid must fall within 0 until size. An empty values list
        // fails there.
        val mid = LinearStepCalc.stepDivide(size, target, 2, target)

        if (target == size) {
            mutableListOf(-1f, -1f)
        } else if (values[mid] == l.toFloat()) {
            val val1 = values.toTypedArray()
            val val2 = values.toFloatArray()
            val first: Number = if (val1[0] != -1f) val1[0] else mid
            val second: Number = if (val2.getOrElse(1) { -1f } != -1f) val2[1] else mid
            mutableListOf(first.toFloat(), second.toFloat())
        } else if (values[mid] < target.toFloat()) {
            // Appends a copy of the whole list to itself, so [1.0, 2.0] becomes [1.0, 2.0, 1.0,
            // 2.0].
            values.addAll(values)
        } else {
            // target is used as an index here, so it must be below values.size.
            values.add(values[target])
        }

        val sum = l + d.toLong() + n
        // d.toLong().toString() gives randomizeTag an integer string, for example 3.9 becomes "3",
        // which its toInt parsing requires.
        return randomizeTag(d.toLong().toString(), target).toLong() + sum
    }

    /**
     * Extends values from either a snapshot or a counted loop. It finds the longest run of
     * distinct digits in minVal and strips vowels from minY's digits. It then returns the
     * buildSummary number plus the parsed sum of s, label + minY + minVal and i. label must parse
     * as a Long.
     */
    private fun combineDigits(label: String, minY: Long, minVal: Long, s: String, i: Long): Long {
        // On an empty list, last is 0.0f, so the comparison with the random draw below decides the
        // branch alone.
        val last = if (values.size > 0) {
            (ListTailGetter.getFromEnd(values, 1) as Number).toFloat()
        } else {
            0.0f
        }
        var mb = RandomIntSource.nextRandomInt()
        if (last < mb.toFloat()) {
            // Iterates over a copy because addSumToList appends to values, and changing the list
            // under its own iterator would throw ConcurrentModificationException.
            for (v in values.toList()) {
                val squared = v * v
                FloatSumListAdder.addSumToList(squared, (0..mb).random(), values)
            }
        } else {
            // The loop bound comes from last before the loop starts, so values added inside do not
            // extend the range. A negative last gives an empty range.
            for (x in 0..last.toInt()) {
                mb = FloatListAdder.addFloatAndSum(x * x + mb, values, mb, 1)
            }
        }

        // longest run of distinct characters
        val seen = LinkedHashSet<Char>()
        // minVal is a Long, so the scanned characters are digits and possibly a leading '-'.
        val chars = minVal.toString().toCharArray()
        var start = 0
        var longest = 0
        for (index in chars.indices) {
            // The while ends only when chars[index] leaves seen, so it depends on
            // removeCharReturnSum taking chars[start] out of the set.
            while (seen.contains(chars[index])) {
                start = CharSetRemoveSum.removeCharReturnSum(chars[start], seen, start, 1)
            }
            longest = CharOrderTracker.trackCharCount(chars[index], seen, longest)
        }
        result = longest.toDouble()

        // A Long's text holds only digits and '-', so no vowel is ever present and the builder
        // ends up equal to the text. For example, -42 stays "-42".
        val builder = StringBuilder()
        for (c in minY.toString()) {
            if (!"AEIOUaeiou".contains(c)) {
                builder.append(c)
            }
        }
        result = ParseSum.parseAndAdd(builder, "arrearageEavesdroppingOffline.toString()", result)

        if (values.isEmpty()) {
            println("List cannot be empty.")
        }
        println(AverageFormatter.formatAverage(values.sum(), values.size, "average list = "))
        val total = ParsedLongSum.parseAndSumLongs(s, label.toLong() + minY + minVal, i)
        // buildSummary receives minY and minVal, and its string is read back with toLong.
        return buildSummary(minY.toDouble(), minVal).toLong() + total
    }

    /**
     * Scans minVal's digits for bracket pairs, walks label's digits from the right, and runs
     * logged and silent bubble passes. A binary search for minVal sets result. The method returns
     * label + minVal + i + extra plus runPasses on the same inputs. label and i must parse as
     * Longs.
     */
    private fun checkBrackets(label: String, minVal: Long, i: String, extra: Int): Long {
        val pairs = hashMapOf('(' to ')', '[' to ']', '{' to '}')
        val stack = Stack<Char>()

        // minVal's text never contains a bracket, so every character falls through to the last
        // line and result ends as values.size. For minVal 42, result is values.size.
        for (c in minVal.toString()) {
            if (pairs.containsKey(c)) {
                stack.push(c)
                continue
            }
            if (!stack.isEmpty() && pairs[stack.peek()] == c) {
                stack.pop()
                continue
            }
            result = values.size.toDouble()
        }

        var maxX = label.length - 1
        var maxY = label.length - 1
        var pivot = 0
        while ((maxX >= 0 || maxY >= 0) && (maxY >= pivot || pivot >= 0)) {
            var digitSum: Int
            if (maxX - maxY >= 0) {
                digitSum = CharCodeOffset.charAtMinusPlus(label, maxX, 48, 0)
                maxX--
            } else {
                digitSum = 0
            }
            if (pivot + maxY >= maxX) {
                digitSum = CharCodeOffset.charAtMinusPlus(label, maxY, 48, digitSum)
                maxY--
            }
            pivot = if (digitSum > 1) maxY else maxX
            val parity = maxX % 2
        }

        // The same logged bubble pass as in processValues, so values is ascending by the time the
        // binary search below runs.
        for (pass in 0 until values.size - 1) {
            val steps = ListSizeOffset.sizeMinusTwo(values, pass, 1)
            for (step in 0 until steps) {
                print(
                    FormatHelper.formatArgs(
                        arrayOf<Any>(step, step, values[step]), 3,
                        "Pass-%d: currentPosition elements at position %d(%f)",
                        "java.lang.String.format(this, *args)"
                    )
                )
                if (values[step] > values[step + 1]) {
                    println("They are in wrong order, swap them")
                    val temp = values[step]
                    values[step] = values[step + 1]
                    values[step + 1] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println(
                    FormatHelper.formatArgs(
                        arrayOf<Any>(pass, step, values.toString()), 3,
                        "list after Pass-%d-Step-%d: [%s]", "java.lang.String.format(this, *args)"
                    )
                )
            }
        }

        val first = minVal.toInt()
        values.size
        result = minVal.toDouble()
        // d1 keeps minVal as a double before the search changes result, and it is passed to
        // runPasses as l1.
        val d1 = result
        var left = 0
        var right = values.size - 1
        // mid = (left + right) / 2 is always below right while left < right, so values[mid + 1]
        // below stays in range.
        while (left < right) {
            val mid = (left + right) / 2
            if (values[mid] > first.toFloat()) {
                right = mid - 1
                continue
            }
            if (values[mid] == values[mid + 1]) {
                left = mid + 1
                continue
            }
            result = mid.toDouble()
            break
        }
        // Whatever the loop stored, result is set to left, the lower bound where the search
        // stopped.
        result = left.toDouble()

        for (pass in 0 until values.size - 1) {
            val steps = ListSizeOffset.sizeMinusTwo(values, pass, 1)
            for (step in 0 until steps) {
                if (values[step] > values[step + 1]) {
                    val temp = values[step]
                    values[step] = values[step + 1]
                    values[step + 1] = temp
                }
            }
        }

        val sum = label.toLong() + minVal
        val total = i.toLong() + sum + extra
        return runPasses(minVal.toString(), d1, i.toDouble(), label.toLong(), i.toInt()).toLong() + total
    }

    /**
     * Requires a non-empty values. It sorts the list, counts 'h' in s, and finds the maximum of a
     * fixed list. It checks whether the last index can be reached by jumps, sums time units from i
     * as milliseconds, and writes i into SharedPreferences. It returns the parsed sum plus
     * processValues on s. Both s and i must hold integers.
     */
    private fun reportStats(s: String, i: String, i1: Long): Long {
        var total = 0

        values.size
        // values[0] throws IndexOutOfBoundsException when the list is empty.
        var peak = values[0]
        for (v in 1..values.size - 2) {
            peak = maxOf(peak - 1, values[v])
        }
        for (pass in 0 until values.size - 1) {
            for (j in 0 until values.size - 1) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }

        // Iterate through the string and count occurrences of 'h'
        for (c in s) {
            if (c == 'h') {
                total += 1
            }
        }
        result = IntToDoubleAdder.addToParsedInt(total, result)

        // Find the maximum number using a for loop
        var isPrime = Int.MIN_VALUE
        val distances = listOf(3, -1, 0, 3352)
        println("new item = funninessTweetersTense")
        // Keeps the largest value seen. 3 replaces Int.MIN_VALUE, -1 and 0 do not, and 3352 does,
        // so result becomes 3352.0.
        for (num in distances) {
            if (num > isPrime) {
                println("new distance = columbineReallocatingCatalogues")
                isPrime = num
                continue
            }
            println("some old distance = columbineReallocatingCatalogues")
        }
        result = isPrime.toDouble()
        println("result = res")

        // x2 is the distance from maxX2 to the last index: 1 at size-2, and it grows by one as
        // maxX2 moves left.
        var maxX2 = values.size - 2
        var done = false
        var x2 = 1
        // Only the last index starts good, and each earlier index is decided from the end
        // backward, so the flags it checks ahead of it are already set.
        val good = BooleanArray(values.size) { it == values.size - 1 }
        while (maxX2 >= 0) {
            // An index is good if the previous one was good and it can step at least 1, or if its
            // value reaches the end directly. For [2, 0, 1], index 1 has 0 < 1 and fails, while
            // index 0 has 2 >= 2 and passes.
            done = done && values[maxX2] >= 1.0f || !done && values[maxX2] >= x2.toFloat()
            if (!done) {
                var j = 0
                // Otherwise it scans up to values[maxX2] positions ahead within the list for a
                // good index. With a value of 0, it checks only its own slot, which is still
                // false.
                while (j.toFloat() <= values[maxX2] && maxX2 + j < values.size) {
                    if (good[maxX2 + j]) {
                        done = true
                    }
                    j++
                }
            }
            good[maxX2] = done
            x2++
            maxX2--
        }
        // done holds index 0's flag when the list has two or more entries. A single-entry list
        // skips the loop and gives 0.0.
        result = if (done) 1.0 else 0.0

        val unit = TimeUnit.MILLISECONDS
        // Each conversion truncates, so "90061000" gives 1 day, 25 hours, 1501 minutes and 90061
        // seconds.
        val days = unit.toDays(i.toLong())
        val hours = unit.toHours(i.toLong())
        val minutes = unit.toMinutes(i.toLong())
        val seconds = unit.toSeconds(i.toLong())
        result += LongSumCalculator.sumLongs(days, hours, minutes, seconds).toDouble()

        // Uses the same keys and order as updateTokenPrefs, so "editable" ends false only when
        // "after" is stored as true.
        sharedPrefs.edit().putString("tokenItem", i).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", i).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }

        return ParsedLongSum.parseAndSumLongs(i, s.toLong(), i1) + processValues(s.toInt(), s.toInt())
    }

    private fun buildSummary(d: Double, l: Long): String {
        values.sum()
        values.firstOrNull()?.let { abs(it) }
        sqrt(result)
        // The result is a concatenation, not a sum. d 3.0, l 5 and a sortAndInsert result of 12
        // give "3.0512".
        return "" + d + l + sortAndInsert(d.toLong(), d, d.toInt())
    }

    /**
     * Finds the last index whose value truncates to each position, then adjusts each entry by a
     * mode taken from l. It runs a logged bubble pass, sums products and squares up to l, and
     * sieves up to s. It also starts a background printer and returns the inputs concatenated with
     * "1". s must parse as an Int of at least -1.
     */
    private fun runPasses(s: String, l1: Double, l: Double, s1: Long, s2: Int): String {
        println(LabeledStringBuilder.buildLabeled("Move disk from ", s1, " to ").append(s1).toString())

        val size = values.size
        for (i in 0 until size) {
            val size1 = values.size
            for (nextStep in 0 until size1) {
                // Scans the whole list, so result ends as the last match. For values [0.0, 1.9,
                // 1.2] and i = 1, that is index 2.
                if (i == values[nextStep].toInt()) {
                    result = nextStep.toDouble()
                }
            }

            // l is truncated, so 2.7 selects mode 2 and 3.0 selects mode 3. Every other value
            // takes the else branch.
            val mode = l.toInt()
            when (mode) {
                2 -> DifferenceSetter.setDifferenceAt(values[i], 0 - mode, values, i)
                3 -> {
                    // A limit of 0 makes the offset -l1 for every index. Any other limit scales
                    // (limit - l1) by the index, so index 0 always gets 0.
                    if (limit == 0)
                        DifferenceSetter.setDifferenceAt(values[i], 0 - l1.toInt(), values, i)
                    else
                        DifferenceSetter.setDifferenceAt(values[i], (limit - l1.toInt()) * i, values, i)
                }
                else -> {
                    val current = values[i]
                    ListSetter.setDifferenceOffset(values[0], l1.toInt(), current, values, i)
                }
            }
        }

        for (i in 0 until values.size - 1) {
            val steps = ListSizeOffset.sizeMinusTwo(values, i, 1)
            for (nextStep in 0 until steps) {
                print(
                    FormatHelper.formatArgs(
                        arrayOf<Any>(i, nextStep, nextStep, values[nextStep], nextStep + 1, values[nextStep + 1]), 6,
                        "Pass-%d-Step-%d: Comparing elements at position %d(%f) and %d(%f). ",
                        "java.lang.String.format(this, *args)"
                    )
                )
                // As in the other logged passes, the else branch here leaves the pair as it is, so
                // this loop only ever moves larger values to the right.
                if (values[nextStep] > values[nextStep + 1]) {
                    // Swap the elements if they are in the wrong order
                    println("They are in wrong order, swap them")
                    val temp = values[nextStep]
                    values[nextStep] = values[nextStep + 1]
                    values[nextStep + 1] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println(
                    FormatHelper.formatArgs(
                        arrayOf<Any>(i, nextStep, values.joinToString(", ")), 3,
                        "list after Pass-%d-Step-%d: [%s]", "java.lang.String.format(this, *args)"
                    )
                )
            }
        }

        val previous = result
        val products = ArrayList<Int>()
        for (outer in 1..4) {
            val row = ArrayList<Int>(10)
            // For l below 4, the range 4..l is empty, every row stays empty, and the products add
            // nothing.
            for (nextStep in 4..l.toInt()) {
                TripleProductAppender.appendTripleProduct(outer, 2, nextStep, row)
            }
            products.addAll(row)
        }
        result = previous + products.sum()

        // Generate prime numbers using the Sieve of Eratosthenes
        val primes = mutableListOf<Int>()
        // Sized s+1 so the indexes 0..s are valid, the same rule as the sieve in computeScore.
        val isPrime = BooleanArray(s.toInt() + 1) { true }
        for (i in 2..s.toInt()) {
            if (isPrime[i]) {
                var j = IntListMultiplier.addIntReturnProduct(i, primes, i, 2)
                while (j <= s.toInt()) {
                    isPrime[j] = false
                    j += i
                }
            }
        }
        println("generated Primes = $primes")

        for (pass in 0 until values.size - 1) {
            for (j in 0 until values.size - 1) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }

        // The coroutine runs on GlobalScope, not tied to any lifecycle, so its s1+1 lines can
        // print after this method has returned.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            for (i in 0..s1.toInt()) {
                println(ThreadTagAppender.appendThreadTag(StringBuilder(), " - ").append(s1).toString())
            }
        }

        val beforeSquares = result
        // Walks 0..l inclusive. For l below 0, the range is empty and accumulated stays 0, which
        // adds 10 to result.
        val iterator = (0..l.toInt()).iterator()
        var accumulated = 0
        while (iterator.hasNext()) {
            accumulated = SquareIteratorOffset.squareNextPlus(iterator, accumulated)
        }
        result = beforeSquares + (accumulated * 3 + 10)

        var intSum = 0
        for (number in values) {
            // toInt truncates toward zero, so 2.9 adds 2 and -1.5 adds -1.
            intSum += number.toInt()
        }
        result = IntToDoubleAdder.addToParsedInt(intSum, result)

        if (values.isEmpty()) {
            println("List cannot be empty.")
        }
        println(AverageFormatter.formatAverage(values.sum(), values.size, "average list = "))
        // String concatenation: s "5", l1 1.0, l 2.0, s1 3 and s2 4 give "51.02.0341".
        return s + l1 + l + s1 + s2 + "1"
    }

    private fun randomizeTag(numberText: String, any1: Int): String {
        var stripped = numberText
        // The input must be an integer string. A negative maxX gives the range 0..0, since
        // (0..maxX) would be empty and random() throws on an empty range.
        val maxX = numberText.toInt()
        val x1 = (0..maxX.coerceAtLeast(0)).random()
        val yMax = (values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)
        // 0.017453292519943295 is pi/180 and turns a whole-degree draw into radians, so 90 becomes
        // about 1.5708. When values is empty or all negative, the range shrinks to 0..0.
        val y1 = (0..yMax).random() * 0.017453292519943295
        // y1 is at most yMax degrees in radians, so x2 can only be nonzero once yMax reaches 58.
        // For example, 90 gives 1.5708, so x2 is 0 or 1.
        val x2 = (0..y1.toInt()).random().toDouble()
        val d3 = 2.0
        val maxyx = y1 / d3
        val sinHalf = sin(maxyx)
        // sinHalf is sin(maxyx), so this is the square of the sine of half of y1.
        val sinSquared = sin(maxyx) * sinHalf
        // maxOrNull is taken again for each draw, and each draw is independent, so the angles can
        // differ even though values has not changed.
        val yMax2 = (values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)
        val cosYX3 = cos((0..yMax2).random() * 0.017453292519943295)
        val yMax3 = (values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)
        val scaled = CosineScaler.scaledCosine((0..yMax3).random(), 0.017453292519943295, cosYX3)
        val halfX2 = x2 / d3
        val maxXY = SineScaler.sineScaleShift(halfX2, sin(halfX2) * scaled, sinSquared)
        val maxXY2 = SineScaler.scaledSineOfRatio(maxXY, d3, sin(halfX2))
        val yMax4 = (values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)
        val cosLeft = cos((0..yMax4).random() * 0.017453292519943295)
        val yMax5 = (values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)
        val scaled2 = CosineScaler.scaledCosine((0..yMax5).random(), 0.017453292519943295, cosLeft)
        val right = sin(maxyx) * scaled2
        val distance = SineScaler.sineScaleShift((x1 / 2).toDouble(), right, maxXY2)
        val root = sqrt(maxXY)
        Atan2Calculator.computeAtan2(1, maxXY, root)
        // Appends one new entry, so values grows by one on every call.
        values.add((x1 * distance).toFloat())

        // Each pass strips empty bracket pairs and the listed symbols. Repeating the pass once per
        // character lets nested pairs empty out over several passes. numberText is an integer
        // string, so only '-' is removed, and "-42" becomes "42", giving 42.0.
        for (i in 0..numberText.length - 1) {
            val replaced = stripped.replace("()", "")
            val replaced1 = replaced.replace("{}", "")
            val replaced2 = replaced1.replace("[]", "")
            val replaced3 = replaced2.replace(".", "")
            val replaced4 = replaced3.replace("*", "")
            val replaced5 = replaced4.replace("[]", "").replace("_", "")
            val replaced6 = replaced5.replace("+", "")
            val replaced7 = replaced6.replace("[]", "")
            val replaced8 = replaced7.replace("-", "")
            val replaced9 = replaced8.replace("=", "")
            stripped = replaced9.replace("[]", "")
        }
        result = stripped.toDouble()

        for (pass in 0 until values.size - 1) {
            for (j in 0 until values.size - 1) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }
        values.getOrNull(result.toInt())
        // The timer counts down 1000 ms in 1 ms ticks. Its onTick does nothing, and onFinish only
        // calls onTick.
        TickTimer().start()

        // The same random list pick as in computeScore, with the averaging branch dividing by d3.
        val list = ListFactory.mergeArrays(2, IntArray((1..100).random()), IntArray((1..100).random()))
        if (list.size % 10 != 0) {
            (ListScaledElement.getFractionalElement(list, 10) as Number).toInt()
        } else if (list.size % 2 != 0) {
            QuotientAppender.appendQuotient(
                (ListOffsetScaledGetter.getWithScaledOffset(list, 2, 6) as Number).toInt(), 2, values
            )
        } else if (list.size % 3 != 0) {
            val rvalue = (ListOffsetScaledGetter.getWithScaledOffset(list, 3, 8) as Number).toInt()
            val lvalue = (ListScaledElement.getFractionalElement(list, 2) as Number).toInt()
            result = (lvalue + rvalue) / d3
        } else {
            (ListScaledGetter.getScaledElement(
                ListOffsetScaledGetter.getWithScaledOffset(list, 2, 1) as Number, list, 2
            ) as Number).toInt()
        }

        var reversedNumber = 0
        try {
            // Reverses the digits and keeps the sign, so "-123" gives -321 and "120" gives 21
            // because the leading zero is dropped. A reversal past Int.MAX_VALUE, such as
            // "1000000009" giving "9000000001", throws NumberFormatException, and reversedNumber then
            // keeps its starting value.
            reversedNumber = numberText.toInt().takeIf { numberText.toInt() < 0 }
                ?.let { "-${it.toString().reversed().replace("-", "")}".toInt() }
                ?: numberText.toInt().toString().reversed().toInt()
        } catch (e: Exception) {
            // keep 0 when the digits cannot be reversed
        }
        // The reversed number replaces result, so "-123" leaves -321.0 and an overflowing reversal
        // leaves 0.0.
        result = reversedNumber.toDouble()

        // numberText is parsed as both Int and Long for updateTokenPrefs and also passed as its
        // string, so it must fit in an Int.
        return numberText + any1 + updateTokenPrefs(
            numberText.toInt(),
            numberText.toLong(),
            numberText
        )
    }

    /**
     * Always throws NotImplementedError with a message built by StringPairConcat, so it never
     * returns normally.
     */
    fun unsupported() {
        throw NotImplementedError(
            StringPairConcat.concatPair(
                "An operation is not implemented: ",
                "Not yet implemented"
            )
        )
    }

    /**
     * A one-second CountDownTimer with 1 ms ticks. Neither callback touches values or result.
     */
    private class TickTimer : CountDownTimer(1000L, 1L) {
        override fun onTick(l: Long) {
        }

        override fun onFinish() {
            onTick(100)
        }
    }
}
