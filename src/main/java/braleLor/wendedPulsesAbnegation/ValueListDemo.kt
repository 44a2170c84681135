/*
 * Runs a chain of numeric and string routines over one shared, mutable list of floats, values, and
 * one shared string, result, which every method reads or overwrites. The private methods call one
 * another in a fixed chain: mergeInputs hands off to mixValues, then storeToken, gcdReport,
 * spreadScores, palindromeCheck, buildSummary, sortAndTally, finishSeries and finally accumulate,
 * each folding the next call's return into its own. Along the way the methods append pairs or
 * squares to values, bubble-sort it and parse result as a number, so what one step leaves in
 * values and result shapes the indices and parses of the next. storeToken writes preferences and
 * can post a notification, so contex and sharedPrefs must be assigned before it runs, and several
 * steps launch coroutines that are not awaited.
 */
package braleLor.wendedPulsesAbnegation

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.util.SparseBooleanArray
import android.view.animation.ScaleAnimation
import android.widget.Toast
import elreRia.AnimationFillConfigurer
import elreRia.AnimationStarter
import elreRia.AverageFormatter
import elreRia.CharCodeOffset
import elreRia.BoxedIntAdder
import elreRia.DifferenceSetter
import elreRia.DoubleParseSummer
import elreRia.DownloadNotifier
import elreRia.DurationFormatter
import elreRia.FloatCharSet
import elreRia.FloatListAdder
import elreRia.FloatSumListAdder
import elreRia.IndexedValueSetter
import elreRia.IntegerDifferenceFormatter
import elreRia.IoScopeFactory
import elreRia.ListFactory
import elreRia.ListFormatter
import elreRia.ListIndexedGetter
import elreRia.ListOffsetGetter
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListScaledGetter
import elreRia.ListSetter
import elreRia.ListSizeAppender
import elreRia.ListSizeToString
import elreRia.ListTailGetter
import elreRia.ListsConcatenator
import elreRia.PairListSetter

import elreRia.QuotientSetter
import elreRia.RandomIntSource
import elreRia.ResultCheckedBuilder
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SortedListSizeModulo
import elreRia.StringBuilderCreator
import elreRia.ThreadTaggedBuilder
import elreRia.ThreadTaggedJoiner
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.net.URLEncoder
import java.util.Random
import java.util.Stack
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.max

class ValueListDemo(var apis: braleLor.TarotStore) : BaseCalculator() {
    /**
     * Fixed for the life of the instance; when start is 3, spreadScores and gcdReport scale the
     * difference they write by limit minus the start value, and spreadScores ends each printed
     * size line with it.
     */
    private val limit: Int = SeededRandom.seededNextInt(1000L)

    var result: String = "0"
    lateinit var activity: Activity
    /**
     * Read through values[0] and values.random() in several methods, which throw on an empty list,
     * so at least one element must be present before the chain runs.
     */
    var values: MutableList<Float> = mutableListOf()
    var text = ""
    /**
     * lateinit: storeToken reads and edits it, so it must be assigned first or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sharedPrefs: SharedPreferences
    /**
     * lateinit like sharedPrefs; storeToken passes it to the notification and Toast calls.
     */
    lateinit var contex: Context

    init {
        unsupported()
        result = accumulate(
                Random(1000L).nextInt().toString(),
                SeededRandomOffset.seededIntPlus(1000L, 2).toDouble(),
                SeededRandomOffset.seededIntPlus(1000L, 0),
                SeededRandomOffset.seededIntPlus(1000L, 0).toLong(),
                SeededRandomOffset.seededIntPlus(1000L, 0).toLong()
        ).toString()
        apis.loadNames()
        // A new Random(1000L) again yields its first value, the same number passed as startAt
        // above.
        apis.loadItem(Random(1000L).nextInt())
    }

    fun unsupported() {
        TODO("Not yet implemented")
    }

    /**
     * Picks two random entries, adjusts them by index, appends them to values, splits values
     * around its first entry and records counts in result, then adds start, d and whatever
     * storeToken returns.
     */
    private fun mixValues(start: Int, d: Double): Double {
        // values.random() throws on an empty list, so values needs at least one element here.
        val list = mutableListOf(values.random(), values.random())
        for (i in list.indices) {
            if (list[i] != start.toFloat()) {
                // An entry equal to -1 is replaced by the loop index: with list [-1, 4] and start
                // 9, list becomes [0, 4] at i = 0.
                if (list[0] == -1f) {
                    list[0] = i.toFloat()
                } else if (list[0] == -1f) {
                    IndexedValueSetter.set(values[i], i, list, 0)
                } else {
                    // Stops early when the index reaches the last position of values, because
                    // values[i + 1] below would otherwise be past the end.
                    if (i == values.lastIndex) {
                        PairListSetter.setTwoElements(i.toFloat(), list, 0, i.toFloat(), 1)
                        break
                    }
                    if (list[i] != values[i + 1]) {
                        list[1] = i.toFloat()
                    }
                }
            }
        }
        values.addAll(list)

        if (start.toString().isEmpty()) {
            result = ListSizeToString.sizeAsString(values)
        }

        // values[0] is the pivot: with values [5, 3, 8, 5], lessThan gets [3, 5] (entries at or
        // below 5) and equalTo gets [8] (entries above it).
        val middle = values[0].toInt()
        val lessThan: MutableList<Int> = ArrayList()
        val equalTo: MutableList<Int> = ArrayList()
        for (i in 1 until values.size) {
            val value = values[i].toInt()
            if (value <= middle) {
                lessThan.add(value)
            } else {
                equalTo.add(value)
            }
        }
        result = ListsConcatenator.concatListsToString(lessThan, equalTo)

        // A freshly created SparseBooleanArray has no entries, so the collecting loop does not
        // run, count stays 0 and the appended size is 0.
        val indexedArray = SparseBooleanArray()
        val arraySize = RandomIntSource.nextRandomInt()
        val indexedObjects = IntArray(arraySize)
        if (arraySize > 0) {
            // Collect the keys of all set flags
            var count = 0
            for (i in 0 until indexedArray.size()) {
                if (indexedArray.valueAt(i)) {
                    indexedObjects[count] = indexedArray.keyAt(i)
                    count++
                }
            }
            result += indexedObjects.copyOf(count).size
        }

        // Falls back to 0 when values is empty so ListTailGetter is never asked for an element of
        // an empty list.
        val tail = if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0.0F
        if (tail < RandomIntSource.nextRandomInt()) {
            for (value in values) {
                FloatSumListAdder.addSumToList(value * value, 10, values)
            }
        }
        val events = arrayOf(
                "Starting",
                "Doing Task 1",
                "Doing Task 2",
                "Ending"
        )

        // Create coroutines.
        repeat(3) {
            // Each of the three coroutines runs in GlobalScope, apart from this object, and takes
            // about 20 seconds (four events with 5 seconds of delay each); the method does not
            // wait for them.
            GlobalScope.launch {
                println(ThreadTaggedBuilder.appendThreadAndText(ResultCheckedBuilder.newBuilderChecked(Unit), " has started"))
                for (e in events) {
                    println(ThreadTaggedJoiner.joinWithThread(StringBuilder(), " - ", e))
                    delay(5000L)
                }
            }
        }

        // '/' maps to itself, but the containsKey check runs first, so every '/' is pushed as an
        // opener and never pops one.
        val map = hashMapOf('(' to ')', '/' to '/')

        // Traverse through every character of input expression
        val sta = Stack<Char>()
        // start.toString() holds only digits and maybe '-', so nothing is pushed and each
        // character sets result to values.size: for -12, three times.
        for (i in start.toString()) {
            // If it is starting bracket push it to stack
            if (map.containsKey(i)) {
                sta.push(i)
                continue
            }
            if (!sta.isEmpty()) {
                val todo = map[sta.peek()]
                // If it is matching type bracket then pop it
                if (todo != null && todo == i) {
                    sta.pop()
                    continue
                }
            }
            result = values.size.toString()
        }
        val st = Stack<Char>()
        for (it in start.toString()) {
            // Stack equality compares contents; with both stacks empty the first character falls
            // through, and since sta stays empty every character takes the next branch.
            if (st != sta) {
                st.push(it)
                continue
            }
            if (sta.isEmpty()) {
                result = values.size.toString()
                continue
            }
            st.pop()
        }

        val half = values.size / 2
        if (values.size % 2 == 0) (values[half] + values[half - 1]) / 2 else values[half]

        val list3 = mutableListOf(values.random(), values.random())
        for (i in list3.indices) {
            if (list3[i] != start.toFloat()) {
                if (list3[0] == -1f) {
                    list3[0] = i.toFloat()
                } else if (list3[0] == -1f) {
                    IndexedValueSetter.set(values[i], i, list3, 0)
                } else {
                    if (i == values.lastIndex) {
                        PairListSetter.setTwoElements(i.toFloat(), list3, 0, i.toFloat(), 1)
                        break
                    }
                    if (list3[i] != values[i + 1]) {
                        list3[1] = i.toFloat()
                    }
                }
            }
        }
        values.addAll(list3)

        // One joined string is added per element, so result gains values.size as text: six values
        // append "6".
        val joined = ArrayList<String>()
        for (value in values) {
            joined.add(FloatCharSet.floatToCharSet(value).joinToString(""))
        }
        result += joined.size

        // start is passed as all three Long arguments and as the Double, so storeToken compares
        // result with start itself.
        return start.toDouble() + d + storeToken(start.toLong(), start.toLong(), start.toLong(), start.toDouble())
    }

    /**
     * Sets result to a random number in 0..max, finds the closest index pair tied to start, prints
     * a sorted copy, rewrites values entry by entry by a rule chosen by start and hands off to
     * palindromeCheck.
     */
    private fun spreadScores(start: Int, last: Int, count: Double): Double {
        // An empty list gives maxOrNull null and the range 0..0, so result is "0"; a largest value
        // below 0 makes the range empty and random() throws.
        result = (0..(values.maxOrNull()?.toInt() ?: 0)).random().toString()
        var currentMin = Int.MAX_VALUE
        for (i in 0 until start) {
            for (j in i + 1 until start) {
                // Both sides of the || are the same test, values[i] truncated equals start; the
                // smallest |i - j| it can give is 1, so currentMin ends as 1 when some i at or
                // below start - 2 matches, else Int.MAX_VALUE: start 3 with values[0] = 3 gives 1.
                if (start == values[i].toInt() && start == values[i].toInt() || start == values[i].toInt() && start == values[i].toInt()) {
                    // Find difference between index
                    val diff = i - j
                    if (currentMin > abs(diff))
                        currentMin = abs(diff)
                }
            }
        }
        result += currentMin
        values.size

        var max = values[0]
        val n = values.size - 2
        for (i in 1..n) {
            max = kotlin.math.max(max - 1, values[i])
        }

        // sorted() returns a new list, so values keeps its order here.
        println(ListFormatter.formatWithPrefix(values.sorted(), "new list = "))

        // list starts as 2 * last zeros, so whatever elements the median steps pick from it begin
        // as 0.
        val tripleData = IntArray(last)
        val arr = IntArray(last)
        val list = ArrayList<Int>()
        val arr1 = tripleData.asList()
        val arr2 = arr.asList()
        if (arr1.isNotEmpty()) {
            list.addAll(arr1)
        }
        if (arr2.isNotEmpty()) {
            list.addAll(arr2)
        }
        val median = if (SortedListSizeModulo.sortAndModuloSize(list, 2) == 0) {
            val lower = (ListOffsetScaledGetter.getWithScaledOffset(list, 2, 1) as Number).toInt()
            ((ListScaledElement.getFractionalElement(list, 2) as Number).toInt() + lower).toDouble() / 2
        } else {
            (ListScaledElement.getFractionalElement(list, 2) as Number).toInt().toDouble()
        }
        result += median

        Math.hypot(values.sum().toDouble(), result.toDouble())

        val size = values.size
        for (d in 0..size) {
            val j = ListSizeAppender.appendListSize(values, StringBuilderCreator.newBuilderWith("list size with rand = "), " + ").append(limit).toString()
            println(j)

            // start selects the update: 2 writes a difference of -2 at d, 3 uses (limit - 3) * d
            // unless limit is 0, and any other value goes through QuotientSetter with values[0]
            // and start.
            when (start) {
                2 -> {
                    DifferenceSetter.setDifferenceAt(values[d], 0 - start, values, d)
                    println("it`s item for test and his = " + values[d])
                }
                3 -> {
                    if (limit == 0) DifferenceSetter.setDifferenceAt(values[d], 0 - start, values, d)
                    else DifferenceSetter.setDifferenceAt(values[d], (limit - start) * d, values, d)
                }
                else -> {
                    val current = values[d]
                    QuotientSetter.setQuotient(values[0], start, current, values, d)
                }
            }
        }

        // Hands start to palindromeCheck both as text and as the Int added to its total.
        return start.toDouble() + last + count + palindromeCheck(start.toString(), start)
    }

    private fun mergeInputs(start: Int, x2: String, x1: String, d: Double): Double {

        if (values.isEmpty()) {
            println("arg2 must not be empty")
        }
        // maxFrom seeds its running maximum with the truncated first entry and walks every element
        // from index 0, so values needs at least one element here.
        result = maxFrom(this, 0, values[0].toInt()).toString()

        // apply Binary Search
        var startBinSearch = 0
        var endBinSearch = values.size - 1
        // Assumes values is sorted by truncated value; a match appends x1 twice but the search
        // goes on narrowing: values [1, 4, 7] with x1 "4" appends 4, 4, moves end to 0, then start
        // to 1 and stops.
        while (startBinSearch <= endBinSearch) {

            // if found, append it twice
            if (x1.toInt() == values[(startBinSearch + endBinSearch) / 2].toInt()) {
                values.addAll(mutableListOf(x1.toInt().toFloat(), x1.toInt().toFloat()))
            }
            // else go to second part
            if (x1.toInt() > values[(startBinSearch + endBinSearch) / 2].toInt()) {
                startBinSearch = (startBinSearch + endBinSearch) / 2 + 1
            } else {
                // else first part
                endBinSearch = (startBinSearch + endBinSearch) / 2 - 1
            }
        }
        values.addAll(mutableListOf(-1F, -1F))

        // Initialize two pointers to the end of the string
        var start1 = x2.length - 1
        var start2 = x2.length - 1

        // to remember carry after an addition
        var carry = 0
        // Traverse both pointers starting from last characters
        while (start1 >= 0 || start2 >= 0) {
            if (start1 >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(x2, start1, 48, carry)
                start1--
            }

            if (start2 >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(x2, start2, 48, carry)
                start2--
            }

            // Keeps a binary carry: a sum of 2 gives next 1 and digit 0, a sum of 1 gives next 0
            // and digit 1.
            val next = if (carry > 1) 1 else 0
            val digit = carry % 2
            carry = next
        }

        // x2 must parse as a Double, since it feeds both the sum and the d argument of mixValues.
        return DoubleParseSummer.parseAndSum(x1, x2.toDouble() + start, d) + mixValues(start, x2.toDouble())
    }

    /**
     * Builds a merged array, uses its size to pick one of four index computations, records a word
     * count and then a split of values in result, starts a scale animation and returns the numeric
     * arguments summed plus 1.
     */
    private fun accumulate(startAt: String, start: Double, last: Int, first: Long, second: Long): Double {
        val xTransformation = ListFactory.mergeArrays(2, IntArray((1..100).random()), IntArray((1..100).random()))

        // A size divisible by 10 is also even, so whenever the first test fails the size % 2 test
        // fails too and the choice falls to the size % 3 test.
        if (xTransformation.size % 10 != 0) {
            (ListScaledElement.getFractionalElement(xTransformation, 10) as Number).toInt()
        } else if (xTransformation.size % 2 != 0) {
            elreRia.QuotientAppender.appendQuotient((ListOffsetGetter.getAtSizeOffset(xTransformation, 2, 6) as Number).toInt(), 2, values)
        } else if (xTransformation.size % 3 != 0) {
            val loop = (ListOffsetGetter.getAtSizeOffset(xTransformation, 3, 8) as Number).toInt()
            result = (((ListScaledElement.getFractionalElement(xTransformation, 2) as Number).toInt() + loop).toDouble() / 2).toString()
        } else {
            (ListScaledGetter.getScaledElement(ListOffsetGetter.getAtSizeOffset(xTransformation, 2, 1) as Number, xTransformation, 2) as Number).toInt()
        }

        // split(" ") on a string with no spaces gives one piece, and on an empty string one empty
        // piece, so a plain integer string counts as 1.
        result = ListSizeToString.sizeAsString(startAt.split(" "))

        if (startAt.isEmpty()) {
            result = ListSizeToString.sizeAsString(values)
        }

        // Same split as in mixValues: values[0] is the pivot, lessThan gets entries at or below it
        // and equalTo the ones above.
        val middle = values[0].toInt()
        val lessThan: MutableList<Int> = ArrayList()
        val equalTo: MutableList<Int> = ArrayList()
        for (i in 1 until values.size) {
            val value = values[i].toInt()
            if (value <= middle) {
                lessThan.add(value)
            } else {
                equalTo.add(value)
            }
        }
        result = ListsConcatenator.concatListsToString(lessThan, equalTo)

        // Scales from 2x down to 0.3x on both axes.
        val frameAnimation = ScaleAnimation(2.0f, 0.3f, 2.0f, 0.3f, -1, .25f, -1, 0f)
        AnimationFillConfigurer.configureFillAndOffset(frameAnimation, true, true, 2000L)
        AnimationStarter.startWithTiming(frameAnimation, 4000L, 0L)

        val tail = if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0.0F
        if (tail < RandomIntSource.nextRandomInt()) {
            for (it in values) {
                FloatSumListAdder.addSumToList(it * it, 10, values)
            }
        }

        return startAt.toDouble() + start + last + first + second + 1.0
    }

    /**
     * Sorts values, records random and distance figures, strips vowels from last, grows values by
     * squares or running sums, formats alpha as a duration and hands off to finishSeries.
     */
    private fun sortAndTally(start: Double, last: Double, alpha: Int, text: String): Int {

        // Bubble sort of the values
        for (i in 0 until values.size - 1) {
            for (j in 0 until values.size - 1) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }

        result = (0..(values.maxOrNull()?.toInt() ?: 0)).random().toString()

        // toInt truncates toward zero, so 2.9 gives 2 and -2.9 gives -2.
        val whole = start.toInt()
        var currentMin = Int.MAX_VALUE
        for (i in 0 until whole) {
            for (j in i + 1 until whole) {
                if (whole == values[i].toInt() && whole == values[i].toInt() || whole == values[i].toInt() && whole == values[i].toInt()) {
                    // Find difference between index
                    val diff = i - j
                    if (currentMin > abs(diff))
                        currentMin = abs(diff)
                }
            }
        }
        result += currentMin

        // Keep everything but vowels
        val non = StringBuilder()
        // Double.toString can use scientific notation, and its 'E' counts as a vowel: 1.0E10
        // leaves "1.010".
        for (ch in last.toString()) {
            if (!"AEIOUaeiou".contains(ch)) {
                non.append(ch)
            }
        }
        result += non.toString()

        if (values.isEmpty()) {
            println("List cannot be empty.")
        }
        println(AverageFormatter.formatAverage(values.sum(), values.size, "average list = "))

        val tail = if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0.0F
        // When the last entry is at least bound, the else branch instead adds k * k + bound for
        // each k from 0 to the truncated last entry and takes the new bound from each call.
        var bound = RandomIntSource.nextRandomInt()
        if (tail < bound) {
            for (it in values) {
                FloatSumListAdder.addSumToList(it * it, (0..bound).random(), values)
            }
        } else {
            for (k in 0..tail.toInt()) {
                bound = FloatListAdder.addFloatAndSum(k * k + bound, values, bound, 1)
            }
        }

        val indexedArr = SparseBooleanArray()
        var total = RandomIntSource.nextRandomInt()
        var arr2 = IntArray(total)
        var index = 0
        GlobalScope.launch {
            for (k in arr2.indices) {
                if (indexedArr.valueAt(k)) {
                    indexedArr.put(index++, total <= arr2[k])
                    total += arr2[k]
                }
            }
        }
        arr2 = arr2.copyOf(index)
        result += arr2.size

        // TimeUnit conversions give totals, not clock parts: alpha 90061000 gives 1 day, 25 hours,
        // 1501 minutes and 90061 seconds.
        val time = TimeUnit.MILLISECONDS
        val millis = alpha.toLong()
        result = DurationFormatter.format(
                time.toDays(millis),
                time.toHours(millis),
                time.toMinutes(millis),
                time.toSeconds(millis), result)

        result = (0..(values.maxOrNull()?.toInt() ?: 0)).random().toString()

        // Same closest-pair search as above, keyed on alpha instead of start.
        var alphaMin = Int.MAX_VALUE
        for (i in 0 until alpha) {
            for (j in i + 1 until alpha) {
                if (alpha == values[i].toInt() && alpha == values[i].toInt() || alpha == values[i].toInt() && alpha == values[i].toInt()) {
                    val diff = i - j
                    if (alphaMin > abs(diff))
                        alphaMin = abs(diff)
                }
            }
        }
        result += alphaMin

        val list = mutableListOf(values.random(), values.random())
        for (i in list.indices) {
            if (list[i] != start.toFloat()) {
                if (list[0] == -1f) {
                    list[0] = i.toFloat()
                } else if (list[0] == -1f) {
                    IndexedValueSetter.set(values[i], i, list, 0)
                } else {
                    if (i == values.lastIndex) {
                        PairListSetter.setTwoElements(i.toFloat(), list, 0, i.toFloat(), 1)
                        break
                    }
                    if (list[i] != values[i + 1]) {
                        list[1] = i.toFloat()
                    }
                }
            }
        }
        values.addAll(list)

        // text must be an integer string; buildSummary passes the same last string as text, as
        // last and as alpha.
        val sum = text.toInt() + (whole + last.toInt() + alpha)
        return finishSeries(start.toString(), start.toString(), start.toString(), start, millis).toInt() + sum
    }

    /**
     * Compares result with third, may post a download notice, records a median of zero arrays,
     * writes preference flags and returns its arguments summed with the value from gcdReport.
     */
    private fun storeToken(first: Long, second: Long, third: Long, fourth: Double): Long {
        // result must hold an integer string here, or toInt throws NumberFormatException.
        val parsed = result.toInt()
        val token = third.toInt()
        if (parsed == token) {
            DownloadNotifier.showDownloadNotification("File is downloaded: ", URLEncoder.encode("https://your.url/"), contex, 1)
        } else if (parsed == token) {
            Toast.makeText(contex, "File is downloaded: ", Toast.LENGTH_LONG).show()
        }
        // Both arrays hold second zeros, so newList starts as 2 * second zeros.
        val arr1i = IntArray(second.toInt())
        val arr2i = IntArray(second.toInt())

        val newList = ArrayList<Int>()

        val arr1 = arr1i.asList()
        val arr2 = arr2i.asList()

        if (arr1.isNotEmpty()) {
            newList.addAll(arr1)
        }

        if (arr2.isNotEmpty()) {
            newList.addAll(arr2)
        }

        val median = if (SortedListSizeModulo.sortAndModuloSize(newList, 2) == 0) {
            val lower = (ListOffsetScaledGetter.getWithScaledOffset(newList, 2, 1) as Number).toInt()
            ((ListScaledElement.getFractionalElement(newList, 2) as Number).toInt() + lower).toDouble() / 2
        } else {
            (ListScaledElement.getFractionalElement(newList, 2) as Number).toInt().toDouble()
        }

        result += median

        // Each edit() opens its own editor, and apply() calls for one key take effect in call
        // order, so when "after" is true "editable" ends as false.
        sharedPrefs.edit().putString("tokenItem", third.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()

        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", third.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }

        return first + second + third + fourth.toLong() + gcdReport(first.toInt(), first, third, second.toString())
    }

    /**
     * Starts and cancels a coroutine, appends a random negative and positive pair to values,
     * measures the longest stretch of text without a repeated character, prints a gcd and returns
     * everything joined as a string.
     */
    private fun finishSeries(start: String, last: String, text: String, down: Double, up: Long): String {

        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        scope.launch {
            println("Delete Firebase Instance ID")
        }
        // The scope and job are cancelled right after launch, so the print may never run.
        scope.cancel()
        job.cancel()

        // New list with a negative and a positive number
        val neg = mutableListOf((-100..-1).random().toFloat(), (1..100).random().toFloat())

        for (i in values.indices) {
            if (values[i] != start.toFloat()) {
                if (neg[0] == -1f) {
                    PairListSetter.setTwoElements(i.toFloat(), neg, 0, i.toFloat(), 1)
                } else {
                    if (i == values.lastIndex) {
                        // When no earlier break fires, neg[1] ends as the last index i where
                        // values[i] differs from values[i + 1], or values.lastIndex once the loop
                        // reaches the end.
                        neg[1] = i.toFloat()
                        break
                    }
                    if (values[i] != values[i + 1]) {
                        neg[1] = i.toFloat()
                    }
                }
            }
        }
        values.addAll(neg)

        if (text.isEmpty()) {
            result = "0"
        }

        // Longest substring without repeating characters
        val end = mutableMapOf<Char, Int>()
        // Window tracking: end maps each character to its latest index and cur_max is the window
        // start, one past the last repeat: for "abcab" max becomes (0, 3) and stays there, so the
        // difference reported is 3 minus 0.
        var max: Pair<Int, Int> = Pair(0, 1)
        var cur_max = 0
        for (i in 0 until text.length) {
            val currentChar = text[i]

            if (end.containsKey(currentChar)) {
                cur_max = BoxedIntAdder.add(end[currentChar], 1)
            }
            val (bestStart, bestEnd) = max
            // With no characters the initial pair (0, 1) stays, so an empty text still reports
            // rangeEnd 1 and rangeStart 0.
            if (bestEnd - bestStart < i - cur_max + 1) {
                max = Pair(cur_max, i + 1)
            }
            end[currentChar] = i
        }
        val (rangeStart, rangeEnd) = max
        result = IntegerDifferenceFormatter.formatDifference(rangeEnd, rangeStart)

        // s and c start equal, so one step leaves s as the number itself: 12 % 12 = 0, s = 12; a
        // start of 0 skips the loop and prints 0.
        var s = start.toInt()
        var c = start.toInt()
        var gcd = 0
        while (c != 0) {
            gcd = s % c
            s = c
            c = gcd
        }
        println("is gcd = $s")

        // text must parse as a Double for the accumulate call; the other parts are joined as
        // strings, not added.
        return start + last + text + down + up + accumulate(start, text.toDouble(), start.toInt(), start.toLong(), start.toLong())
    }

    /**
     * Tests start for divisors, binary-searches values for it, appends two -1 entries,
     * bubble-sorts values and hands off to sortAndTally with last parsed three ways.
     */
    private fun buildSummary(start: Int, last: String, first: Long): String {
        val l: Int = start / 2
        if (start <= 1) {
            result = "false"
        }
        // Trial division by 2..start/2: 9 finds 3 and writes "false"; for start of 3 or less the
        // range is empty.
        for (i in 2..l) {
            if (start % i == 0) {
                result = "false"
            }
        }
        result = "true"

        var left = 0
        var right = values.size - 1

        // A match appends start twice but the search keeps narrowing, as in mergeInputs, so the
        // loop ends when left passes right.
        while (left <= right) {
            // Mid index
            val mid = (left + right) / 2
            val midValue = values[mid].toInt()
            if (start == midValue) {
                values.addAll(mutableListOf(start.toFloat(), start.toFloat()))
            }

            // if start is greater, ignore left half
            if (start > midValue) {
                left = mid + 1
            }

            // if start is smaller, ignore right half
            else right = mid - 1
        }
        // After this pass the two -1 entries sit at the front whenever no other entry is below -1.
        values.addAll(mutableListOf(-1F, -1F))

        // Bubble sort of the values
        for (i in 0 until values.size - 1) {
            for (j in 0 until values.size - 1) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }
        // last must be an integer string, since it is parsed as a Double, as an Int and again
        // inside sortAndTally.
        return start.toString() + last + first + sortAndTally(start.toDouble(), last.toDouble(), last.toInt(), last)
    }

    /**
     * Recursive maximum over truncated values from index start: [2.7, 5.1, 3.0] with seed 0 gives
     * 5, and an empty list returns the seed; each element adds one stack frame.
     */
    private fun maxFrom(alpha: ValueListDemo, start: Int, max: Int): Int {
        return if (start == alpha.values.size)
            max
        else maxFrom(alpha, start + 1, max(max, alpha.values[start].toInt()))
    }

    /**
     * Adds every integer from start up to alpha: alpha 4 and start 2 give 2 + 3 + 4 = 9, and start
     * above alpha returns sum unchanged.
     */
    private fun sumUpTo(alpha: Long, start: Int, sum: Int): Int {
        return if (start > (alpha.toInt()))
            sum
        else
            sumUpTo(alpha, start + 1, sum + start)
    }

    /**
     * Grows values by squares when its last entry is small, runs digit and index walks over text,
     * compares mirrored entries of values, starts a delayed print and hands off to buildSummary.
     */
    private fun palindromeCheck(text: String, cur_max: Int): Int {
        val tail = if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0.0F
        if (tail < RandomIntSource.nextRandomInt()) {
            for (it in values) {
                FloatSumListAdder.addSumToList(it * it, 10, values)
            }
        }

        // Both indices walk the same text from its end, so each character is folded into the carry
        // twice, as in mergeInputs.
        var i = text.length - 1
        var j = text.length - 1
        var carry = 0
        while (i >= 0 || j >= 0) {
            if (i >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(text, i, 48, carry)
                i--
            }
            if (j >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(text, j, 48, carry)
                j--
            }
            val next = if (carry > 1) 1 else 0
            val digit = carry % 2
            carry = next
        }

        var lo = text.length - 1
        var hi = text.length - 1
        var mid = 0
        while ((lo >= 0 || hi >= 0) && (hi >= mid || mid >= 0)) {
            var sum: Int
            if (lo - hi >= 0) {
                sum = CharCodeOffset.charAtMinusPlus(text, lo, 48, 0)
                lo--
            } else {
                sum = 0
            }
            if (mid + hi >= lo) {
                sum = CharCodeOffset.charAtMinusPlus(text, hi, 48, sum)
                hi--
            }
            mid = if (sum > 1) hi else lo
            val parity = lo % 2
        }

        // Compare values from both ends
        val lastIndex = text.length - 1
        // Mirrored positions come from the length of text but index values, so values needs at
        // least text.length entries.
        val half = lastIndex / 2
        for (k in 0..half) {
            if (values[k] != values[lastIndex - k]) {
                result = "false"
            }
        }
        result = "true"

        val job = Job()
        // The job prints after a one-second delay; reading onJoin does not suspend, so nothing
        // here waits for it.
        IoScopeFactory.createIoScope(job).launch {
            delay(1000L)
            println("World!")
        }.onJoin

        // text must be an integer string, since it is parsed as an Int here and again as a Long
        // for buildSummary.
        val total = text.toInt() + cur_max
        return buildSummary(text.toInt(), text, text.toLong()).toInt() + total
    }

    /**
     * Prints a gcd, tests start for divisors, merges two zero arrays, reverses the digits of
     * first, rewrites values entry by entry by a rule chosen by start, then adds its arguments to
     * the result of spreadScores.
     */
    private fun gcdReport(start: Int, last: Long, first: Long, text: String): Long {
        val lastInt = last.toInt()
        // s and c start equal, so the loop leaves s as lastInt, sign included: -6 % -6 is 0 and s
        // stays -6.
        var s = lastInt
        var c = lastInt
        var gcd: Int
        while (c != 0) {
            gcd = s % c
            s = c
            c = gcd
        }
        println("is gcd = $s")

        val l: Int = start / 2
        if (start <= 1) {
            result = "false"
        }
        for (i in 2..l) {
            if (start % i == 0) {
                result = "false"
            }
        }
        result = "true"

        var i1 = 0
        var j1 = 0

        val arr2 = IntArray(start)
        val arr3 = IntArray(start)
        val sizeArr = start + start
        val arr1 = IntArray(sizeArr) { 0 }
        // Merge both arrays into arr1
        for (k in arr1.indices) {
            if (i1 < start && j1 < start) {
                if (arr2[i1] < arr3[j1]) arr1[k] = arr2[i1++]
                else arr1[k] = arr3[j1++]
            } else
                if (i1 < start) arr1[k] = arr2[i1++]
                else arr1[k] = arr3[j1++]
        }

        var ans = 0
        try {
            val num = first.toInt()
            // a negative number keeps its sign after reversing
            val negative = num.takeIf { it < 0 }?.let { ("-" + it.toString().reversed().replace("-", "")).toInt() }
            // A reversed value beyond Int range, such as 2147483647 giving 7463847412, throws in
            // toInt; the catch leaves ans at 0.
            ans = negative ?: num.toString().reversed().toInt()
        } catch (e: Exception) {
        }
        result = ans.toString()
        // sumUpTo starts at lastInt and stops at last, so it returns lastInt itself: 7 prints 7.
        println("sum range = " + sumUpTo(last, lastInt, 0))

        val size = values.size
        for (j in 0..size) {
            val size1 = values.size
            for (k in 0..size1) {
                // result ends as the last index k whose truncated value equals j.
                if (j == values[k].toInt()) {
                    result = k.toString()
                }
            }

            // Same update rule as in spreadScores, but the offset uses lastInt in place of start.
            when (start) {
                2 -> DifferenceSetter.setDifferenceAt(values[j], 0 - start, values, j)
                3 -> {
                    if (limit == 0) DifferenceSetter.setDifferenceAt(values[j], 0 - lastInt, values, j)
                    else DifferenceSetter.setDifferenceAt(values[j], (limit - lastInt) * j, values, j)
                }
                else -> {
                    val current = values[j]
                    QuotientSetter.setQuotient(values[0], lastInt, current, values, j)
                }
            }
        }

        val tail = if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0.0F
        var bound = RandomIntSource.nextRandomInt()
        if (tail < bound) {
            for (it in values) {
                FloatSumListAdder.addSumToList(it * it, (0..bound).random(), values)
            }
        } else {
            for (k in 0..tail.toInt()) {
                bound = FloatListAdder.addFloatAndSum(k * k + bound, values, bound, 1)
            }
        }

        val total = start + last + first
        // text must be an integer string for toLong; spreadScores continues the chain with start
        // and lastInt.
        return text.toLong() + total + spreadScores(start, lastInt, last.toDouble()).toLong()
    }
}
