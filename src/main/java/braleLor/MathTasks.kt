/*
 * Chains numeric and text routines that share one mutable float list, values, and one text field,
 * result, which nearly every method reads, appends to or overwrites. Each method returns a number
 * built from its arguments plus the return of the next method it calls. The chains run length to
 * countLetterH, then validate, then cache, then both analyzeDigits overloads, then
 * countOccurrences, then isPrime, then combine and finally updateMedian. Along the way values is
 * sorted in place and grown. Text inputs must parse as numbers, and contex, activity and
 * sharedPrefs must be assigned before the methods that read them run.
 */
package braleLor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.SparseBooleanArray
import android.widget.Toast

import androidx.core.app.ActivityCompat

import elreRia.AbsoluteDifference
import elreRia.AffineAppender
import elreRia.BuilderToString
import elreRia.CharCodeOffset
import elreRia.CharSetMaxTracker
import elreRia.CharSetRemover
import elreRia.CharacterIntMapPutter
import elreRia.DigitCharAppender
import elreRia.DigitCountOffset
import elreRia.DownloadNotifier

import elreRia.FloatSumListAdder
import elreRia.FormatHelper
import elreRia.IndexedValueSetter
import elreRia.IoScopeFactory
import elreRia.ListFormatter
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListSizeOffset
import elreRia.FloatListAdder
import elreRia.ListTailGetter
import elreRia.PairTaggedBuilder
import elreRia.LoggedErrorReporter
import elreRia.PaddingFormatter
import elreRia.PairListSetter
import elreRia.ParsedRatioCalc
import elreRia.ParsedScaleSubtract
import elreRia.ThreadTagAppender
import elreRia.ThreadTaggedJoiner
import elreRia.RandomIntSource
import elreRia.RegexSplitCountFormatter

import elreRia.ResultCheckedBuilder
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SquareIteratorOffset
import elreRia.StringBuilderCreator
import elreRia.ThreadTaggedBuilder
import elreRia.SubstringAppender
import elreRia.CharAppender

import java.io.File
import java.net.URLEncoder
import java.util.Random
import java.util.logging.Level
import java.util.logging.Logger

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * apis is only touched during construction, where its names are loaded before and after the seeded
 * dispatch.
 */
class MathTasks(var apis: TarotStore) : BaseTask() {
    /**
     * lateinit; reading it before assignment throws UninitializedPropertyAccessException, and
     * cache and the five-argument analyzeDigits both read it.
     */
    lateinit var contex: Context
    /**
     * lateinit; the five-argument analyzeDigits uses it to start the file chooser.
     */
    lateinit var activity: Activity
    private val delay: Int = SeededRandom.seededNextInt(1000L)
    /**
     * Holds the latest text any method wrote; later calls parse, index with or append to whatever
     * an earlier call left.
     */
    var result: String = "0"
    /**
     * Grows on every updateMedian and validate call, which each append at least two entries, and
     * is sorted in place by cache, validate and analyzeDigits.
     */
    var values: MutableList<Float> = mutableListOf()
    var label: String = ""
    /**
     * lateinit; updateMedian writes two keys through it on every call, so it must be set first.
     */
    lateinit var sharedPrefs: SharedPreferences

    /**
     * Order matters: initialize runs before anything else, then updateMedian seeds values and
     * result from a Random fixed to seed 1000, which gives the same int on every run, and only
     * then are the store's names loaded around the dispatch.
     */
    init {
        initialize()
        result = updateMedian((Random(1000L).nextInt() + 0).toLong(), SeededRandomOffset.seededIntPlus(1000L, 1)).toString()
        apis.loadNames()
        TarotSeedDispatcher.seedAndDispatch(1000L, apis)
        apis.loadNames()
    }

    /**
     * Returns first + second + third + updateMedian(first truncated to Long, second as Int).
     * updateMedian returns position + newValue + 1, so combine(2.0, 3, 4.0) gives 9 + 6 = 15.0.
     * values must hold at least one element, as values[0] is read first.
     */
    private fun combine(first: Double, second: Long, third: Double): Double {
        abs(values[0] - first.toFloat())
        val job = Job()
        // The coroutine prints after one second on its own job; onJoin is only read, so combine
        // returns without waiting for it.
        IoScopeFactory.createIoScope(job).launch {
            delay(1000)
            println("World!")
        }.onJoin
        return first + second + third + updateMedian((first).toLong(), second.toInt())
    }

    /**
     * Counts each character of items, then returns s + items + number + random + isPrime(items,
     * items). For example items "3.0", s "3.0", number 3 and random 3.0 give 3 + 9 + isPrime(3, 3)
     * = 12 + 22 = 34.0.
     */
    private fun countOccurrences(number: Int, random: Double, items: String, s: String): Double {
        val occurrences = mutableMapOf<Char, Int>() // Use MutableMap to track counts

        for (char in items) {
            // Map.getOrDefault is only available from API 24, so on older devices the counting is
            // skipped and the map stays empty.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                CharacterIntMapPutter.putShiftedValue(occurrences.getOrDefault(char, 0), 1, occurrences, char)
            }
        }
        // Print counts
        println("count Occurrences = $occurrences")
        // items must parse as a Double; it is truncated to an Int below, so "3.0" gives 3.
        val total = items.toDouble() + (number + random)
        return s.toDouble() + total + isPrime(items.toDouble().toInt(), items.toDouble().toInt())
    }

    /**
     * Whatever happens to values and result, the return is always position + newValue + 1.0, so
     * (5, 2) gives 8.0.
     */
    private fun updateMedian(position: Long, newValue: Int): Double {
        var median: Double = 0.0
        var left = 0
        var right = values.size - 1

        // Binary search of position among the values truncated to Int; each hit appends the target
        // twice. The list is not sorted first, so hits depend on the current order.
        while (left <= right) {
            val mid = (left + right) / 2
            val midValue = values[mid].toInt()
            val target = position.toInt()

            if (target == midValue) {
                values.addAll(mutableListOf(target.toFloat(), target.toFloat()))
            }
            if (target > midValue) left = mid + 1 else right = mid - 1
        }
        // Appending two -1 entries guarantees at least two elements, so the indexing below and the
        // random picks later cannot hit an empty list.
        values.addAll(mutableListOf(-1.0f, -1.0f))
        if (values.size % 2 == 0) {
            median = (((values[values.size / 2] + values[(values.size / 2) - 1])) / 2).toDouble()
        } else {

            median = values[values.size / 2].toDouble()
        }
        // elems holds each value twice in ascending order, so its size is even.
        val elemsF = values + values
        val elems = elemsF.sorted()

        if (elems.size % 2 == 1)
            median = (ListScaledElement.getFractionalElement(elems, 2) as Number).toFloat().toDouble()
        else median = ((ListScaledElement.getFractionalElement(elems, 2) as Number).toFloat() +
                (ListOffsetScaledGetter.getWithScaledOffset(elems, 2, 1) as Number).toFloat()) / 2.0

        result = median.toString()
        if (elems.size % 2 == 1)
            result = (ListScaledElement.getFractionalElement(elems, 2) as Number).toFloat().toString()
        else median = ((ListScaledElement.getFractionalElement(elems, 2) as Number).toFloat() +
                (ListOffsetScaledGetter.getWithScaledOffset(elems, 2, 1) as Number).toFloat()) / 2.0

        result = median.toString()

        // apply() writes asynchronously; tokenItem takes the position's text and editable is set
        // to true on every call.
        sharedPrefs.edit().putString("tokenItem", position.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()

        val positions = values.size

        // This local result shadows the property, which is why the property is reached through
        // this.result below.
        var result = values[0]

        for (position in 0..values.size - 1) {
            // Every third index and the last index divide the index by its own element, while the
            // others divide the next index by the next element. Each step replaces result, so only
            // the final index decides the outcome.
            result = if (position % 3 == 0 || position == values.lastIndex) {
                (position / values[position]) % 2
            } else {
                ((position + 1) / values[position + 1]) % 2
            }
        }

        val isPositive = result > 0
        val isEven = result % 2 == 0.0f
        val d = isPositive && isEven
        // Appends "true" only when the last computed remainder is positive and its own remainder
        // by 2 is zero.
        this.result += d.toString()
        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)

        scope.launch {
            println("Delete Firebase Instance ID")

        }
        scope.cancel()
        job.cancel()

        // Both picks come from values, which holds at least two elements at this point, so
        // random() does not throw.
        val min = values.random().toFloat()
        val max = values.random()
        // Two randomly picked values of the list
        val newArray = mutableListOf(
            min.toFloat(),
            max
        )
        // newArray has two entries, so index is only 0 or 1. A -1 in either slot is treated as
        // empty and filled before the pair is appended to values.
        for (index in 0..newArray.size - 1) {
            if (newArray[index] != position.toFloat()) {
                if (newArray[0] == -1.0f)  // This is to check if the first element of the new array is empty
                    newArray[0] = index.toFloat()
                else if (newArray[1] == -1.0f) {
                    IndexedValueSetter.set(values[index], index, newArray, 0)
                }
                else if (index == values.lastIndex) {  // This is to check if the current position is the last index of the original array
                    PairListSetter.setTwoElements(index.toFloat(), newArray, 0, index.toFloat(), 1)
                    break
                }
                else if (newArray[index] != values[index + 1])
                    newArray[1] = index.toFloat()
            }
        }
        values.addAll(newArray)
        // Only the arguments decide the return; all work above acts through values, result and the
        // preferences.
        return position.toDouble() + newValue + 1.0
    }

    /**
     * Always ends by returning combine(n, n, n).toInt() + s + number. combine(n, n, n) is 3n + 2n
     * + 1, so the whole is 6n + 1 + s. For example (3, 3) gives 16 + 3 + 3 = 22.
     */
    private fun isPrime(number: Int, s: Int): Int {
        val needsQuotes = number.toString().isEmpty()
        if (needsQuotes)
            println("count words = " + 0)
        val string = number.toString()

        val trims = string.trim()
        // Counts whitespace-separated words in the number's text and prints them with the label.
        val s1 = RegexSplitCountFormatter.format("\\s+", trims, 0, "count words = ")
        println(s1)

        // Reads values[0], so values must not be empty when isPrime is entered.
        val cache = abs(values[0] - number)
        // result is read as an index into values here; text that is not a number gives null.
        val i = result.toIntOrNull()?.let { values[it] }
        val job = Job()
        IoScopeFactory.createIoScope(job).launch {
            delay(1000)
            println("World!")
        }.onJoin

        println(ListFormatter.formatWithPrefix(values.sorted(), "new list = "))
        // Trial division from 2 to number / 2. 9 fails at 3, while 7 tries 2 and 3 and stays true.
        // Numbers up to 1 give an empty range and are set false beforehand.
        var prime = true
        if (number <= 1)
            prime = false
        for (divisor in 2..number / 2) {
            if (number % divisor == 0) {
                prime = false
            }
        }
        // Overwrites result with "true" or "false", discarding whatever combine's chain left there
        // earlier in this call.
        this.result = prime.toString()
        val job1 = Job()
        val scope = IoScopeFactory.createIoScope(job1)

        scope.launch {
            delay(1000)
            println("World!")
        }
        scope.cancel()
        return combine(
            number.toDouble(),
            number.toLong(),
            number.toDouble()
        ).toInt() + s + number
    }

    /**
     * Adds every integer from cache through number onto s by recursion, so sum(3, 1, 0) gives 1 +
     * 2 + 3 = 6 and cache above number returns s as is. Each step adds a stack frame, so ranges of
     * many thousands can throw StackOverflowError.
     */
    private fun sum(number: Int, cache: Int, s: Int): Int {
        return if (cache <= number) {
            val sum = sum(number, cache + 1, s + cache)
            sum
        } else s
    }

    /**
     * Prints the word count of the number's text, then returns items + number +
     * countLetterH(number, number's text). items must parse as an Int or NumberFormatException is
     * thrown.
     */
    private fun length(number: Int, items: String): Int {
        val needsQuotes = number.toString().isEmpty()
        if (needsQuotes)
            println("count words = " + 0)
        val string = number.toString()

        val trims = string.trim()
        val s1 = RegexSplitCountFormatter.format("\\s+", trims, 0, "count words = ")

        println(s1)

        return items.toInt() + number + countLetterH(number.toLong(), number.toString())
    }

    /**
     * Builds result step by step, then returns validate(...).toInt() + items + number. validate
     * returns a Long sum as text, so a value outside the Int range makes toInt throw.
     */
    private fun countLetterH(number: Long, items: String): Int {
        var count = 0

        for (char in number.toString()) {
            if (char == 'h') {
                count++
            }
        }

        result += count
        val trims = number.toString().trim()
        if (trims.isEmpty())
            result += "0"
        // Replaces everything appended above with the word count of the number's text.
        result = RegexSplitCountFormatter.countRegexSplitsAsString("\\s+", trims, 0)

        // Length of the shortest word
        var shortest = Int.MAX_VALUE
        // The number's text has no spaces, so split yields one piece and shortest becomes its
        // length: 123 gives 3.
        for (word in number.toString().split(" ")) {
            if (word.length < shortest) {
                shortest = word.length
            }
        }
        result += shortest
        val total = items.toInt() + number.toInt()
        return validate(
            number.toString(), number.toInt(), number.toInt(), number, number
        ).toInt() + total
    }

    /**
     * Recursively sums from through limit, parsing limit again on each step. Starting at limit
     * itself with total 0 returns the limit, so ("4", 4, 0) gives 4.
     */
    private fun sumUpTo(limit: String, from: Int, total: Int): Int {
        return if (from <= limit.toInt()) sumUpTo(limit, from + 1, total + from) else total
    }

    /**
     * Sorts values, reverses input1's digits into result, prints quadratic-style roots and a
     * Fibonacci value, then rebuilds result from values. It returns input1 + input2 + the
     * five-argument analyzeDigits. input1 must parse as an Int or the first toInt throws.
     */
    private fun cache(input1: String, input2: Long): Int {
        val size = values.size - 1
        // Exchange sort: each pass swaps adjacent pairs that are out of order, with the inner
        // bound supplied by ListSizeOffset.
        for (position in 0 until size) {
            for (step in 0 until ListSizeOffset.sizeMinusTwo(values, position, 1)) {
                if (values[step] > values[step + 1]) {
                    val temp = values[step]
                    values[step] = values[step + 1]
                    values[step + 1] = temp
                }

            }

        }

        // The sign is kept separately and the absolute value's digits are walked last to first.
        // Reversed text that does not parse as an Int leaves result at "0".
        val positive =
            if (input1.toInt() < 0) -1 else 1 // This is to check if the input is a negative number
        val input = input1.toInt()
        val joins = (input * positive).toString() // String of the absolute value of the input
        var reversed =
            if (positive == -1) "-" else "" // This is to check if the input is a negative number

        // Appends the digits from the last one to the first one
        for (index in joins.length - 1 downTo 0) {
            reversed = CharAppender.append(joins, index, reversed)
        }
        this.result = (reversed.toIntOrNull() ?: 0).toString()

        val square = input1.toDouble() * input1.toDouble()
        val discriminant = ParsedScaleSubtract.subtractParsedProduct(input1, input1.toDouble() * 4, square)

        if (discriminant < 0)
            println(
                PairTaggedBuilder.appendPairAndText(
                    null, null, StringBuilderCreator.newBuilderWith("quadraticEquation = "),
                    " and roadworthinessUnchangingSusanne < 0"
                )
            )

        // kotlin.math.sqrt of a negative discriminant is NaN, so both roots print as NaN after the
        // warning line.
        val numerator = -input1.toDouble() + sqrt(discriminant)
        val two = 2.0

        val result1 = ParsedRatioCalc.divideByParsedProduct(input1, two, numerator)
        val value = ParsedRatioCalc.divideByParsedProduct(input1, two, -input1.toDouble() - sqrt(discriminant))

        val quadraticEquation1 = "quadraticEquation = " + (result1 to value)

        println(quadraticEquation1)
        if (input1.toInt() <= 0)
            println("arg0 must be greater than 0")

        val decrement = input1.toInt() - 1
        // With s 0 and val 1 each step moves the pair forward, so this yields the Fibonacci number
        // at position decrement: an input of "6" gives decrement 5 and a result of 5. A negative
        // decrement returns 0 at once.
        val result = sum(decrement, 0L, 1L)
        val quadraticEquation2 = "than result = $result"
        println(quadraticEquation2)

        if (input1 == "")
            this.result = input1

        if (input1.length >= 2 && input1[1] == '*' && input1.isNotEmpty() && (input1[0] == input1[0] || input1[0] == '.'))
            this.result = SubstringAppender.appendSubstring(
                input1, 1, "(this as java.lang.String).substring(startIndex)", this.result
            )
        else if (input1.length >= 2 && input1[1] == '*') {
            this.result = SubstringAppender.appendSubstring(
                input1, 2, "(this as java.lang.String).substring(startIndex)", this.result
            )

        }

        // number is 0 for any non-empty input and 1 otherwise; it replaces result just after.
        val number = if (input1.isNotEmpty()) {
            if (input1[0] == input1[0] || input1[0] == '.') {
                this.result = SubstringAppender.appendSubstring(
                    input1, 1, "(this as java.lang.String).substring(startIndex)", this.result
                )

            }
            0
        } else 1

        this.result = number.toString()
        val parsed = this.result.toInt()
        // result is "0" here for parsable input, so only input1 equal to 0 posts the download
        // notification. "7", for example, shows the Toast instead.
        if (parsed == input1.toInt()) {
            DownloadNotifier.showDownloadNotification("File is downloaded: ", URLEncoder.encode("https://your.url/"), contex, 1)
        }
        else
            Toast.makeText(contex, "File is downloaded: ", Toast.LENGTH_LONG).show()

        val cache2 = this.result

        // Each element goes to AffineAppender with factor 2 and three times its square. The list
        // is then formatted with the previous result as prefix.
        val list = ArrayList<Float>(values.size) // This is to create a new list to store the calculated values

        for (element in values) {
            AffineAppender.appendAffine(2, element, 3f * element.toDouble().pow(two).toFloat(), list)
        }
        this.result = ListFormatter.formatWithPrefix(list, cache2)
        if (input1.toInt() > input1.toInt())
            println("start must be less than or equal to end")
        // sumUpTo starting at the parsed input returns the input itself, so "4" prints "sum range
        // = 4".
        val sumRange = "sum range = " + sumUpTo(input1, input1.toInt(), 0)


        println(sumRange)
        return input1.toInt() + input2.toInt() + analyzeDigits(
            input1.toInt(), input1.toInt(), input1.toLong(), input1.toInt(), input1.toLong()
        ).toInt()
    }

    /**
     * Rewrites result many times; after the final palindrome check it holds "true" or "false".
     * Returns number.toLong() + s + countOccurrences(number as Int, number, number's text,
     * number's text), whose text form such as "3.0" parses as a Double.
     */
    private fun analyzeDigits(number: Double, s: Long): Long {
        val analyzeDigits = HashSet<Char>()
        var i = 0
        var removeIndex = 0
        var currentMax = 0 // To keep track of the maximum value

        // Sliding window over number's text: an unseen character is passed with the set and
        // current maximum to CharSetMaxTracker, and the window advances. A repeat removes the
        // character at removeIndex through CharSetRemover and moves that edge forward.
        while (i < number.toString().length) {
            if (!analyzeDigits.contains(number.toString()[i])) {
                currentMax = CharSetMaxTracker.trackCharMax(number.toString(), i, analyzeDigits, currentMax)
                i++
                continue
            }
            CharSetRemover.removeCharAt(number.toString(), removeIndex, analyzeDigits)
            removeIndex++
        }
        result += currentMax
        val point = number.toInt()
        val x = Point(point, point).x - Point(point, point).x
        val y = Point(point, point).y - Point(point, point).y
        val distance = sqrt((y * y + x * x).toDouble())
        result = distance.toString()
        val occ = values.size
        result = number.toString()

        var low = 0
        var high = values.size - 1
        // Binary search against the truncated number. mid stays below high, so values[mid + 1] is
        // in range; result ends as the final low.
        while (low < high) {
            val mid = (low + high) / 2
            if (values[mid] > number.toInt()) {
                high = mid - 1
            }
            else if (values[mid] == values[mid + 1]) {
                low = mid + 1
            } else {
                result = mid.toString()
                break
            }
        }
        result = low.toString()

        // flags starts empty, so weights has size 0, the loop is skipped, and result gains "0".
        val flags = SparseBooleanArray()
        var limit = RandomIntSource.nextRandomInt()
        var weights = IntArray(flags.size())
        var count = 0

        run {
            for (index in 0 until minOf(weights.size, flags.size())) {
                if (flags.valueAt(index)) {
                    flags.put(count++, limit <= weights[index])
                    limit += weights[index]
                }
            }
        }
        weights = weights.copyOf(count)
        result += weights.size

        // maxOrNull gives null only for an empty list, in which case the range is 0..0. A largest
        // value below zero also gives 0..0.
        val random = (0..(values.maxOrNull() ?: 0f).toInt().coerceAtLeast(0)).random()
        val randomValue = random.toFloat()
        // Reads values[0], so an empty values list throws here.
        var minDiff = abs(values[0] - randomValue)

        for (index in 1 until values.size) {
            val currentValue = AbsoluteDifference.absoluteDifferenceOf(values[index], randomValue).toInt().toFloat()
            if (currentValue < minDiff) {
                minDiff = currentValue
            }
        }

        var newDistance = Integer.MIN_VALUE
        val distances = listOf(3, -1, 0, 3352)
        println("new item = " + "sightlessBeargardensTransistorised")
        // Keeps the largest entry of the fixed list, so newDistance ends at 3352 and that becomes
        // result.
        for (oldDistance in distances) {
            if (oldDistance > newDistance) {
                println("new distance = " + "hygroscopesContinuePaged")
                newDistance =
                    oldDistance
            } else
                println("some old distance = " + "hygroscopesContinuePaged")
        }
        result = newDistance.toString()

        println("result = res")
        // Last index of the integer part's text; mirrored characters are compared from both ends.
        // 121 compares 1 with 1 and 2 with itself and stays true, while -121 compares '-' with '1'
        // and is false.
        val isPalindrome = (number.toLong().toString().length - 1)


        var palindrome = true
        for (position in 0..isPalindrome / 2) {
            val equals =
                number.toLong().toString()[position] == number.toLong().toString()[(isPalindrome - position)]

            if (!equals)
                palindrome = false
        }

        this.result = palindrome.toString()
        return number.toLong() + s + countOccurrences(
            number.toInt(), number, number.toString(), number.toString()
        ).toLong()
    }

    /**
     * Sums number, items, val, s and position, then adds the two-argument analyzeDigits of items.
     * On the way it reverses number's digits into result, checks val for primality, opens a file
     * chooser, sorts values with logging and grows values.
     */
    private fun analyzeDigits(
        number: Int, items: Int, `val`: Long, s: Int, position: Long
    ): Long {
        val result = StringBuilder()
        var i = DigitCountOffset.digitCountMinus(number, 1)
        while (i >= 0) {
            DigitCharAppender.appendDigitAt(number, i, result)
            i--
        }

        this.result = BuilderToString.builderToString(result, "shingleCountdownDecretal.toString()")
        // Both indices start at the last digit of s, so the loop walks s's digit text against
        // itself. Each character goes to CharCodeOffset with 48 and the carry, and any carry above
        // 1 becomes 1 for the next step.
        var firstIndex = DigitCountOffset.digitCountMinus(s, 1)
        var secondIndex = DigitCountOffset.digitCountMinus(s, 1)

        var carry = 0
        while (firstIndex >= 0 || secondIndex >= 0) {
            if (firstIndex >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(s.toString(), firstIndex, 48, carry)
                --firstIndex
            }
            if (secondIndex >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(s.toString(), secondIndex, 48, carry)
                --secondIndex
            }
            val nextCarry = if (carry > 1) 1 else 0
            val digit = carry % 2
            carry = nextCarry
        }
        if (`val`.toInt() <= 1)
            println("is not prime")
        // Trial division up to the floor of the square root. 25 stops at 5 as not prime, 13 tries
        // 2 and 3 and prints "is prime", and values up to 1 start false.
        val sqrt = sqrt(`val`.toDouble()).toInt()
        val rangeUntil = sqrt
        var prime = `val`.toInt() > 1
        for (l in 2..rangeUntil) {
            if (`val`.toInt() % l == 0) {
                println("is not prime")
                prime = false
                break
            }
        }
        if (prime) println("is prime")

        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)

        scope.launch {
            delay(1000)
            println("World!")
        }
        scope.cancel()
        try {
            // The chooser is started through activity with request code 0, so any picked file
            // comes back to that activity's result callback, not to this method. Any exception in
            // the block goes to LoggedErrorReporter instead of propagating.
            val externalStorage = File(contex.applicationInfo.dataDir)

            // Opens the chooser to pick a file.
            val getContentIntent = Intent("android.intent.action.GET_CONTENT")
            getContentIntent.setDataAndType(
                Uri.fromFile(externalStorage), "*/*"
            )
            val chooserIntent = Intent.createChooser(
                getContentIntent, "Choose a file"
            )
            ActivityCompat.startActivityForResult(activity, chooserIntent, 0, Bundle())

            Logger.getLogger("loger").info("Load ext. conversions: ")
            val parse = Uri.parse("")
            val inputStream = contex.contentResolver.openInputStream(parse)
            Logger.getLogger("loger").log(Level.SEVERE, "Load ext. conversions: ", inputStream)
        } catch (e: Exception) {
            LoggedErrorReporter.report(
                e,
                LoggedErrorReporter.logAndPrintError(
                    Logger.getLogger("loger"), Level.SEVERE, "Load ext. conversions: ", e, "\n            "
                ),
                "\n\n            ",
                ""
            )
        }

        val positions = values.size - 1

        // Same exchange sort as in cache, but each comparison and the list after each step are
        // printed.
        for (position in 0 until positions) {
            for (step in 0 until ListSizeOffset.sizeMinusTwo(values, position, 1)) {
                print(
                    FormatHelper.formatArgs(
                        arrayOf<Any>(position, step, values[step]), 3,
                        "Pass-%d: currentPosition elements at position %d(%s)",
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
                        arrayOf<Any>(position, step, values.toString()), 3,
                        "list after Pass-%d-Step-%d: [%s]",
                        "java.lang.String.format(this, *args)"
                    )
                )
            }

        }
        // Last element through ListTailGetter, or 0 for an empty list.
        val res = if (values.size > 0) {
            (ListTailGetter.getFromEnd(values, 1) as Number).toFloat()
        } else {
            0f
        }
        var t = RandomIntSource.nextRandomInt()
        if (res < t) {
            // Iterates a copy, because FloatSumListAdder appends to values and appending to a list
            // while iterating it directly throws ConcurrentModificationException.
            for (f in values.toList()) {
                FloatSumListAdder.addSumToList(f * f, (0..t).random(), values)
            }
        } else {
            for (index in 0..res.toInt()) {
                t = FloatListAdder.addFloatAndSum(index * index + t, values, t, 1)
            }
        }

        val itemsLong = items.toLong()
        return number + itemsLong + `val` + s + position + analyzeDigits(items.toDouble(), itemsLong)
    }

    /**
     * Steps the pair (s, val) to (val, s + val) number times and returns s. Starting from (0, 1)
     * this is the Fibonacci sequence, and a number of 0 or less returns s unchanged.
     */
    private fun sum(number: Int, s: Long, `val`: Long): Long {
        return if (number > 0) sum(number - 1, `val`, s + `val`) else s
    }

    private fun validate(also: String, number: Int, range: Int, s: Long, threshold: Long): String {
        // Overload resolution picks the Int version, and starting the range at number itself gives
        // number, so 5 prints "sum range = 5".
        val sumRange = "sum range = " + sum(number, number, 0)
        println(sumRange)
        // The first element equal to range sets both slots to its index. A later match at the last
        // index, or one followed by a different value, moves the second slot, so [1, 2, 2, 3] with
        // range 2 appends 1 and 2. No match appends -1 twice.
        val pair = mutableListOf(-1.0f, -1.0f)  // Each element is -1.0f, the initial value of the new list.
        for (position in 0..values.size - 1) {
            val current = values[position]
            if (current == range.toFloat()) {
                if (pair[0] == -1.0f) {
                    PairListSetter.setTwoElements(position.toFloat(), pair, 0, position.toFloat(), 1)
                } else if (position == values.lastIndex) {
                    pair[1] = position.toFloat()
                    break
                } else if (current != values[position + 1])
                    pair[1] = position.toFloat()
            }
        }
        values.addAll(pair)

        val tasks = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")
        for (i in 0..2) {
            // Three GlobalScope coroutines, not tied to any lifecycle, each print every task with
            // five seconds between them and keep running after validate returns.
            GlobalScope.launch {
                println(ThreadTaggedBuilder.appendThreadAndText(ResultCheckedBuilder.newBuilderChecked(Unit), " has started"))
                for (task in tasks) {
                    println(ThreadTaggedJoiner.joinWithThread(StringBuilder(), " - ", task))
                    delay(5000) // Delay for 5 seconds between tasks
                }
            }

        }
        if (range.toString() == "")
            this.result = range.toString()

        if (range.toString().length >= 2 && range.toString()[1] == '*' && range.toString().isNotEmpty() &&
            (range.toString()[0] == range.toString()[0] || range.toString()[0] == '.')
        )
            this.result = SubstringAppender.appendSubstring(
                range.toString(), 1, "(this as java.lang.String).substring(startIndex)", this.result
            )
        else if (range.toString().length >= 2 && range.toString()[1] == '*') {
            this.result = SubstringAppender.appendSubstring(
                range.toString(), 2, "(this as java.lang.String).substring(startIndex)", this.result
            )

        }

        val flag = if (range.toString().isNotEmpty()) {
            if (range.toString()[0] == range.toString()[0] || range.toString()[0] == '.') {
                this.result = SubstringAppender.appendSubstring(
                    range.toString(), 1, "(this as java.lang.String).substring(startIndex)", this.result
                )

            }
            0
        } else 1

        this.result = flag.toString()
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            var total = range
            // range - range is 0, so the loop runs once with i at 0 and prints range unchanged.
            for (i in 0..range - range) {
                total += i
                println("GLobal Scope calculated - " + total)
            }
        }

        // Full bubble sort with a fixed n - 1 passes; values is in ascending order afterwards.
        for (i in 0 until values.size - 1) {
            for (element in 0 until values.size - 1) {
                if (values[element] > values[element + 1]) {
                    val temp = values[element]
                    values[element] = values[element + 1]
                    values[element + 1] = temp
                }


            }
        }

        val job1 = Job()
        val scope = IoScopeFactory.createIoScope(job1)
        scope.launch {
            println("Delete Firebase Instance ID")
        }
        scope.cancel()
        job1.cancel()
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            // Prints number + 1 lines, and none when number is negative.
            for (i in 0..number) {
                println(ThreadTagAppender.appendThreadTag(StringBuilder(), " - ").append(number).toString())
            }
        }

        val previous = result
        var value = 0

        // Folds each integer from 0 through s into value through SquareIteratorOffset, then pads
        // it into result behind the previous text.
        val iterator = (0..s.toInt()).iterator()
        while (iterator.hasNext()) {
            value = SquareIteratorOffset.squareNextPlus(iterator, value)
        }
        this.result = PaddingFormatter.format(3, value, 10, previous)
        // also is parsed and every following term is added to it: "5" with 5, 5, 5, 5 and a cache
        // result of 9 gives "34".
        return (also.toLong() + number + range + s + threshold + cache(range.toString(), number.toLong())).toString()
    }

    fun initialize() {
        TODO("Not yet implemented")
    }
}
