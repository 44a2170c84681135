/*
 * Keeps a mutable list of floats, `values`, and a running Double, `result`, which the private
 * methods read and rewrite in turn while deriving numbers from their arguments. The methods call
 * one another in a chain: moveDisks leads to computeSum, then computeWithText, buildReport,
 * process, levenshteinDistance, mergeRandomPair, searchPairs, formatSummary and finally
 * reduceValues, which init also calls directly. Most steps overwrite or add to result, and many
 * sort, rewrite or append to values, so each method sees the list as it was grown and reordered by
 * the earlier ones. Several steps index values directly, so they expect a non-empty list, and the
 * index-following loops also expect elements whose truncation is a valid index. Some steps start
 * coroutines in GlobalScope or in fresh IO scopes that only print and are not awaited.
 */
package telvaNix

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Point
import android.net.Uri
import android.os.Build
import elreRia.AverageFormatter
import elreRia.BoolToDoubleAdder
import elreRia.ParseSum
import elreRia.BuilderDoubleParser
import elreRia.CharCodeOffset
import elreRia.BoxedIntAdder
import elreRia.CharRangeModulo
import elreRia.CharSetMaxTracker
import elreRia.CharSetRemover
import elreRia.CharSetTracker
import elreRia.DifferenceSetter
import elreRia.DigitCountOffset
import elreRia.FloatCharSet
import elreRia.FloatListAdder
import elreRia.FloatRoundTripper
import elreRia.IntDigitCounter
import elreRia.IntToDoubleAdder
import elreRia.LinearStepCalc
import elreRia.ListFactory
import elreRia.ListScaledElement
import elreRia.ListSetter
import elreRia.MinCalculator
import elreRia.ListScaledGetter
import elreRia.PairListSetter
import elreRia.PairTaggedBuilder
import elreRia.PrintAndCreateList
import elreRia.ProductSubtractCalc
import elreRia.RandomIntSource
import elreRia.RegexMatcher
import elreRia.RegexSplitCounter
import elreRia.RegexSplitCountFormatter
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SqrtRatioCalc
import elreRia.SquareIteratorOffset
import elreRia.StringBuilderCreator
import elreRia.ThreadTagAppender
import java.util.Random
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * apis is a ValueStore; during construction, its loadNames, loadItem and findItem are called after
 * result has been computed. values and result are the state that every private method below
 * shares.
 */
class NumericListCalculator (var apis: ValueStore) : BaseActivityHelper()
{
    /**
     * Read only in computeWithText's mode 3, where a non-zero limit selects the scaled difference
     * instead of the plain one.
     */
    private val limit: Int = SeededRandom.seededNextInt(1000L)
    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences
    /**
     * Shared working list. Methods sort it in place and append to it, and reads such as values[0]
     * throw IndexOutOfBoundsException when it is empty.
     */
    var values: MutableList<Float> = mutableListOf()
    var label: String = ""
    /**
     * Assigned first in init from reduceValues. After that, nearly every method overwrites it or
     * adds to it.
     */
    var result: Double

    init {
        notYetImplemented()

        // Random(1000L) has a fixed seed, so nextInt() gives the same Int on every construction.
        // The +1 is Int arithmetic and wraps before toLong() when that Int is Int.MAX_VALUE.
        result =
            reduceValues(
                (Random(1000L).nextInt() + 1).toLong(),
                SeededRandomOffset.seededIntPlus(1000L, 1).toDouble()
            ).toDouble()

        apis.loadNames()
        apis.loadNames()
        // A new Random with the same seed as above, so the same first Int is passed here.
        apis.loadItem(Random(1000L).nextInt())
        apis.findItem("stringes")

    }

    fun notYetImplemented() {
        TODO("Not yet implemented")
    }

    /**
     * Uses number as text, as an angle in degrees and as a radius, and upper as the end of a
     * counting range. It returns x + upper + offset plus whatever computeWithText derives from the
     * same number. values must be non-empty, because values[0] is read below.
     */
    private fun computeSum(
        number : Long,
        upper : Double,
        offset : Int
    ): Double{
        if (number.toString().isEmpty()) {
            println("count words = 0")
        }

        // The decimal text of number, with whitespace trimmed, is split on runs of whitespace and
        // then formatted with the label.
        println(RegexSplitCountFormatter.format("\\s+", number.toString().trim(), 0, "count words = "))

        abs(values[0] - number)

        var squares = 0
        // The range 0..upper is inclusive, so upper = 3.0 gives four steps. A negative upper gives
        // an empty range, which leaves squares at 0.
        val iterator = (0..upper.toInt()).iterator()
        while (iterator.hasNext()) {
            squares = SquareIteratorOffset.squareNextPlus(iterator, squares)
        }
        // This addition is overwritten by the distance that is assigned a few lines below.
        result += 3 * squares + 10
        // The point (dist·sin x + dist, dist·cos x + dist) is measured from the origin. For
        // example, number = 90 gives x1 = 180, y1 ≈ 90 and result ≈ sqrt(40500) ≈ 201.25.
        val dist = number.toInt().toFloat()
        val x = number.toDouble()
        val x1 = sin(Math.toRadians(x)).toFloat() * dist + dist
        val y1 = cos(Math.toRadians(x)).toFloat() * dist + dist
        result = sqrt(y1 * y1 + x1 * x1).toDouble()


        // The launched block waits one second on the IO dispatcher and then prints. Only its
        // onJoin property is read, so computeSum carries on without waiting.
        CoroutineScope(Dispatchers.IO + Job()).launch {
            delay(1000)
            println("World!")
        }.onJoin

        Math.hypot(values.sum().toDouble(), result)

        if (values.isEmpty()) {
            println("arg0 must not be empty")
        }

        // Walks from start to the end of values and keeps the larger of best and each element
        // truncated to Int; the recursion depth equals the list size. For example, [1.5, 4.9, 2.0]
        // gives 4.
        fun maxRecursive(start: Int, best: Int): Int {
            return if (start != values.size) {
                maxRecursive(start + 1, max(best, values[start].toInt()))
            } else {
                best
            }
        }

        result = (maxRecursive(0, values[0].toInt())).toDouble()

        val middle = values.size / 2
        if (values.size % 2 == 0) {
            values[middle]; values[middle - 1]
        } else {
            values[middle]
        }

        // The last element, or 0f when the list is empty.
        val last = if (values.size > 0) values[values.size - 1] else 0f

        var bound = RandomIntSource.nextRandomInt()
        // In this branch the loop runs over a toList() snapshot, so appending to values inside the
        // loop does not disturb the iteration. The other branch runs from 0 to last.toInt()
        // inclusive and carries bound forward from each call.
        if (last < bound) {
            for (value in values.toList()) {
                elreRia.FloatSumListAdder.addSumToList(value * value, (0..bound).random(), values)
            }
        } else {
            for (i in 0..last.toInt()) {
                bound = FloatListAdder.addFloatAndSum(i * i + bound, values, bound, 1)
            }
        }

        return  x + upper + offset + computeWithText(number, number.toString())
    }

    /**
     * For each index, records the last position whose element truncates to that index. It then
     * rewrites the element according to number, used as a mode, and adds number twice to a value
     * parsed from buildReport.
     */
    private fun computeWithText(
        number : Long,
        text : String
    ): Double
    {
        for (i in 0 until values.size ){
            for (j in 0 until values.size ){
                // Example: with values [3f, 0f, 0.7f] and i = 0, both j = 1 and j = 2 truncate to
                // 0, so result ends as 2.0.
                if (i == values[j].toInt()) {
                    result = j.toDouble()
                }
            }
            // mode depends only on number, so every element goes through the same branch. Modes 2
            // and 3 use the difference setter, and any other mode uses ListSetter with values[0].
            val mode = number.toInt()
            when (mode) {
                2 -> DifferenceSetter.setDifferenceAt( values[ i ] , (0 - mode).toFloat(), values, i )
                3 -> if (limit != 0) DifferenceSetter.setDifferenceAt( values[ i ] , ((limit - mode) * i).toFloat(), values, i )
                     else DifferenceSetter.setDifferenceAt( values[ i ] , (0 - mode).toFloat(), values, i )
                else -> {
                    val current = values[i]
                    ListSetter.setDifferenceOffset( values[0], mode, current, values, i )
                }
            }
        }
        val base = number.toDouble()
        val sum = text.toDouble() + base
        return (buildReport(base, number.toString(), number.toInt(), base, base).toDoubleOrNull() ?: 0.0) + sum
    }

    /**
     * Derives a series of numbers from values, value and count, and leaves each in result. It may
     * double or extend values, and it returns whole + count + extra plus a number parsed from
     * levenshteinDistance. values must be non-empty.
     */
    private fun process(
        value: Double,
        count: Int,
        extra: Int
    ):Int {
        if (values.isEmpty()) {
            println("arg0 must not be empty")
        }

        fun maxRecursive(start: Int, best: Int): Int {
            return if (start != values.size) {
                maxRecursive(start + 1, max(best, values[start].toInt()))
            } else {
                best
            }
        }

        result = (maxRecursive(0, values[0].toInt())).toDouble()

        val middle = values.size / 2
        if (values.size % 2 == 0) {
            values[middle]; values[middle - 1]
        } else {
            values[middle]
        }

        // The index starts at the middle, size / 2, and moves to value.toInt() only when the
        // middle is smaller than value. For example, size 4 and value 1.0 keep index 2.
        var index = values.size / 2

        val target: Float = value.toFloat()
        if (index < target) {
            index = value.toInt()
        }

        // For an even size, index becomes the integer mean of values[index] and values[index - 1],
        // so it must lie between 1 and size - 1. For an odd size, the element at index is stored
        // instead.
        if (values.size % 2 == 0) {
            index = ((values[index] + values[index - 1]) / 2.0).toInt()
        } else {
            result = FloatRoundTripper.floatToDouble(values[index])
        }

        result = IntToDoubleAdder.addToParsedInt(index, result)

        // longest run of distinct characters in the number's text
        val set = HashSet<Char>()
        var position = 0
        var longest = 0
        var removed = 0
        // Sliding window over value.toString() (for example "12.0"). An unseen character extends
        // the window at position, and a repeated character shrinks it from removed until the
        // repeat has left the set.
        while (position < value.toString().length) {
            if (!set.contains(value.toString()[position])) {
                longest = CharSetTracker.trackCharMax(value.toString(), position, set, longest)
                position++
                continue
            }
            CharSetRemover.removeCharAt(value.toString(), removed, set)
            removed++
        }
        result += longest.toDouble()


        // Each element x becomes 2 + x + 3x², so x = 2 gives 16. The total of these is added to
        // result.
        val list2 = values.map { 2 + it + 3 * it.pow(2) }
        result += list2.sum().toDouble()

        // shifts each letter by one within its alphabet
        val builder = StringBuilder()
        for (ch in count.toString()) {
            var code = ch.code
            val range = when {
                ch.isLowerCase() -> 'a'..'z'
                ch.isUpperCase() -> 'A'..'Z'
                else -> null
            }
            if (range != null) {
                code++
                val shift = CharRangeModulo.moduloByRangeOffset(range, range.last, 1, code.toChar() - range.first).toChar()
                code = (range.first + shift.code).code
            }
            builder.append(code.toChar())
        }
        result = BuilderDoubleParser.parseDouble(builder, "hectometerObstetricsMadame.toString()")

        val size = values.size
        val whole = value.toInt()
        // The pivot comes from LinearStepCalc. The branches then compare values[pivot] with value,
        // so pivot must be a valid index.
        val pivot = LinearStepCalc.stepDivide(size, whole, 2, whole)
        if (whole == size) {
            mutableListOf(-1f, -1f)
        } else if (values[pivot] == target) {
            val boxed = values.toTypedArray()
            val primitive = values.toFloatArray()
            val first: Number = if (boxed[0] != -1f) boxed[0] else pivot
            val second: Number = if (primitive[1] != -1f) primitive[1] else pivot
            mutableListOf(first as Float, second as Float)
        } else if (values[pivot] < whole) {
            // addAll of the list itself appends a copy of its current contents, so [1, 2] becomes
            // [1, 2, 1, 2].
            values.addAll(values)
        } else {
            // Appends the element at whole, which must therefore be a valid index.
            values.add(values[whole])
        }

        // follows values as indices until some index is reached twice
        val marks = IntArray(values.size)
        // Bit 1 in marks records slow visits and bit 2 records fast visits, and a slot holding 3
        // has been reached by both. count must be a valid index. For example, with values [1, 2,
        // 0] and count 0, slow marks slot 0 as 1, then fast makes it 3, so entry = 0.
        var slow = count
        var entry = Int.MAX_VALUE
        var fast = slow
        while (entry == Int.MAX_VALUE && slow >= 0 && fast >= 0) {
            if ((marks[slow] and 1) != 0) {
                slow = -1
            } else {
                marks[slow] = marks[slow] or 1
                if (marks[slow] == 3) {
                    entry = slow
                } else {
                    slow = values[slow].toInt()
                }
            }
            if ((marks[fast] and 2) != 0) {
                break
            }
            marks[fast] = marks[fast] or 2
            if (marks[fast] == 3) {
                entry = min(entry, fast)
                break
            }
            fast = values[fast].toInt()
        }
        // Int.MAX_VALUE is left in entry if the loop stops through slow = -1 or a repeated fast
        // visit.
        result = entry.toDouble()

        // With count = 5, levenshteinDistance's text begins "55" and continues with
        // mergeRandomPair's digits. toIntOrNull() gives 0 when that text exceeds the Int range or
        // is not an integer.
        return (levenshteinDistance(count, count.toLong()).toIntOrNull() ?: 0) + (whole + count + extra)
    }

    /**
     * Derives numbers from values and from number's text, and also starts an activity through
     * contex, so contex must be assigned first. The return value is number.toInt() + scale.toInt()
     * + 1.
     */
    private fun reduceValues(
        number: Long,
        scale: Double
    ): Int {

        // Listing each element twice keeps the median equal to the median of values. For example,
        // [3, 1] becomes [1, 1, 3, 3], and (1 + 3) / 2 = 2.0. An empty list throws
        // IndexOutOfBoundsException here.
        val sortedElements = (values + values).toTypedArray().sorted()
        result = if (sortedElements.size % 2 == 1) sortedElements[sortedElements.size / 2].toDouble() else
            (sortedElements[sortedElements.size / 2] + sortedElements[sortedElements.size / 2 - 1]) / 2.0

        var shortest = Int.MAX_VALUE
        // A Long's text contains no spaces, so there is a single word, and shortest is its length
        // including any '-'. For example, 1234 gives 4 and -12 gives 3.
        for (word in number.toString().split(" ")) {
            if (word.length < shortest) shortest = word.length
        }
        result = IntToDoubleAdder.addToParsedInt(shortest, result)

        assert(values.size > 0)
        var current = values[0]

        for (i in 0..values.size - 1) {
            // Int divided by Float is float division, so a zero value gives Infinity or NaN rather
            // than an exception; indexes not divisible by 3 read values[i + 1] when a following
            // element exists, and otherwise keep current.
            current = if (i % 3 == 0) i / values[i] % 2
            else if (i + 1 < values.size) (i + 1) / values[i + 1] % 2
            else current
        }
        result = BoolToDoubleAdder.addBoolAsDouble(current > 0f && current % 2 == 0f, result)
        assert(values.size > 0)
        // Each inner element is compared with the running peak minus one, and the last element is
        // excluded. For example, [5, 3, 9, 1] gives max(4, 3) = 4 and then max(3, 9) = 9.
        var peak = values[0]
        if (1 <= values.size - 2) for (i in 1..values.size - 2) {
            peak = max(peak - 1, values[i])
        }



        // contex is lateinit, so if it has not been assigned this throws
        // UninitializedPropertyAccessException before the VIEW intent is sent.
        contex.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")))

        val trimmed = number.toString().trim()
        if (trimmed.isEmpty()) {
            result += 0.0
        }
        result = RegexSplitCounter.countAsDouble("\\s+", trimmed, 0)

        // start = number.toInt() indexes marks, slot starts at 3 and marks[2] is read, so values
        // needs more than three elements. On the first pass cursor equals start, so marks[start]
        // becomes 2, bit 2 is set and the loop breaks. found then stays Int.MAX_VALUE, and found
        // or slot equals Int.MAX_VALUE.
        val marks = IntArray(values.size)
        val start = number.toInt()
        var slot = 3
        var found = Int.MAX_VALUE
        var step = 1
        var cursor = start
        while (found == Int.MAX_VALUE && start >= 0 && cursor >= 0) {
            if (marks[start] % step != 0) {
                step = 2
            } else {
                marks[cursor] = marks[start] + 2
            }
            if ((marks[cursor] and 2) != 0) {
                break
            }
            marks[slot] += step
            if (marks[slot] == slot) {
                found = min(found, start)
            } else if (marks[2] % cursor == 0) {
                found = max(found, start)
            } else {
                slot = max(found, start)
            }
            cursor = values[cursor].toInt()
        }
        result = (found or slot).toDouble()


        // strips matched bracket pairs until nothing changes
        var text = number.toString()
        // The loop repeats because removing one pair can bring another pair together. For example,
        // "([])" becomes "()" and then "".
        do {
            val length = text.length
            text = text.replace("()", "")
            text = text.replace("{}", "")
            text = text.replace("[]", "")
        } while (length != text.length)

        val job = Job()
        val scope = CoroutineScope(Dispatchers.IO + job)
        // The scope and its job are cancelled once the launched block completes.
        scope.launch {
            println("Delete Firebase Instance ID")
        }.invokeOnCompletion {
            scope.cancel()
            job.cancel()
        }

        // The same sliding window as in process, but over number's text and with the max tracker.
        val set = HashSet<Char>()
        var position = 0
        var longest = 0
        var removed = 0
        while (position < number.toString().length) {
            if (!set.contains(number.toString()[position])) {
                longest = CharSetMaxTracker.trackCharMax(number.toString(), position, set, longest)
                position++
                continue
            }
            CharSetRemover.removeCharAt(number.toString(), removed, set)
            removed++
        }
        result += longest.toDouble()

        // Example: number 4 and scale 2.5 give 4 + 2 + 1 = 7.
        return start + scale.toInt() + 1
    }

    /**
     * Counts 'h' characters in text, may extend values, and appends two randomly chosen elements.
     * It returns other and text as Ints, plus count, plus searchPairs' Long truncated to Int. text
     * and other must be integer text, or toInt() throws NumberFormatException.
     */
    private fun mergeRandomPair(
        text: String,
        count: Int,
        other: String
    ): Int {
        // The GlobalScope coroutine is not tied to this object and prints count + 1 tagged lines
        // on its own.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            for (i in 0..count) {
                println(ThreadTagAppender.appendThreadTag(StringBuilder(), " - ").append(count).toString())
            }
        }

        var hCount = 0
        for (ch in text) {
            if (ch == 'h') {
                hCount++
            }
        }
        result = IntToDoubleAdder.addToParsedInt(hCount, result)

        val size = values.size
        // The same pivot cases as in process. Here, though, first and second are converted with
        // toFloat(), so an Int pivot still becomes a Float.
        val pivot = LinearStepCalc.stepDivide(size, count, 2, count)
        if (count == size) {
            mutableListOf(-1f, -1f)
        } else {
            val target = count.toFloat()
            if (values[pivot] == target) {
                val boxed = values.toTypedArray()
                val primitive = values.toFloatArray()
                val first: Number = if (boxed[0] != -1f) boxed[0] else pivot
                val second: Number = if (primitive[1] != -1f) primitive[1] else pivot
                mutableListOf(first.toFloat(), second.toFloat())
            } else if (values[pivot] < target) {
                values.addAll(values)
            } else {
                values.add(values[count])
            }
        }

        // values.random() throws NoSuchElementException on an empty list. pair has two slots, so
        // the loop below runs for i = 0 and 1.
        val pair = mutableListOf(values.random(), values.random())
        for (i in 0..pair.size - 1) {
            if (pair[i] != count.toFloat()) {
                if (pair[0] == -1f) {
                    pair[0] = i.toFloat()
                } else if (pair[1] == -1f) {
                    DifferenceSetter.setDifferenceAt(values[i], i, pair, 0)
                } else {
                    if (i == values.lastIndex) {
                        PairListSetter.setTwoElements(i.toFloat(), pair, 0, i.toFloat(), 1)
                        break
                    }
                    // values[i + 1] is read only after the lastIndex check above has returned
                    // false for this i.
                    if (pair[i] != values[i + 1]) {
                        pair[1] = i.toFloat()
                    }
                }
            }
        }
        // Both pair elements are appended, whatever the loop did to them.
        values.addAll(pair)

        val trimmed = count.toString().trim()
        if (trimmed.isEmpty()) {
            result += 0.0
        }
        result = RegexSplitCounter.countAsDouble("\\s+", trimmed, 0)
        val sum = text.toInt() + count
        // The Int sum wraps on overflow.
        return other.toInt() + sum + searchPairs(text, count.toDouble(), count.toLong()).toInt()
    }

    /**
     * Takes a median of values, derives a number from disks' text, and returns base + disks +
     * computeSum(disks, disks, disks) truncated to Long.
     */
    private fun moveDisks(
        disks: Int,
        base: Long
    ): Long {
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            var total = disks
            // The range 0..(total - total) is 0..0, so the block adds 0 once and prints disks.
            for (i in 0..(total - total)) {
                total += i
                println("GLobal Scope calculated - $total")
            }
        }
        println("Move disk from $disks to $disks")

        // Same doubled-list median as in reduceValues, and it throws on an empty list.
        val sortedElements = (values + values).toTypedArray().sorted()
        result = if (sortedElements.size % 2 == 1) sortedElements[sortedElements.size / 2].toDouble() else
            (sortedElements[sortedElements.size / 2] + sortedElements[sortedElements.size / 2 - 1]) / 2.0

        val merged = ListFactory.mergeArrays(2, IntArray(disks), IntArray(disks))
        ((if (merged.size % 2 != 0) merged[merged.size / 2]
        else ListScaledGetter.getScaledElement(merged[merged.size / 2 - 1], merged, 2)) as Number).toInt()

        // keeps only the non-vowel characters
        val builder = StringBuilder()
        for (ch in disks.toString()) {
            if (!"AEIOUaeiou".contains(ch)) {
                builder.append(ch)
            }
        }
        result = ParseSum.parseAndAdd(builder, "herringInterloperAgoraphobic.toString()", result)
        val count = disks.toLong()
        // computeSum's Double is truncated toward zero by toLong().
        return base + count + computeSum(count, disks.toDouble(), disks).toLong()
    }

    /**
     * Collects the numbers from zero-sum triples, bubble-sorts values with a printed trace, and
     * prints the average. It returns its four arguments as text followed by reduceValues(count,
     * count).
     */
    private fun formatSummary(
        first: Double,
        count: Int,
        second: Double,
        suffix: String
    ): String{
        // collects every triple that sums to zero
        values.sort()
        val list2 = HashSet<Float>()
        for (i in values.indices){
            var j = i + 1
            var k = values.size - 1
            while (j < k){
                when{
                    values[i] + values[j] + values[k] < 0 -> j++
                    values[i] + values[j] + values[k] > 0 -> k--
                    else -> {
                        list2.addAll(listOf(values[i],values[j],values[k]))
                        j++
                    }
                }
            }
        }
        // The set's numbers are appended after the sorted elements, and the bubble sort below puts
        // them back in order.
        values.addAll(list2.toList())

        // Each outer pass i moves the largest of the remaining elements to position size - 1 - i,
        // so the inner bound shrinks by one per pass. A line is printed for every comparison, so
        // the output grows with the square of the size.
        for (i in 0 until values.size - 1) {
            for (j in 0 until values.size - i - 1) {
                print("Pass-%d: currentPosition elements at position %d(%s)".format(j, j, values[j]))
                if (values[j] > values[j + 1]) {
                    println("They are in wrong order, swap them")
                    val tmp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = tmp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println("list after Pass-%d-Step-%d: [%s]".format(i, j, values.toString()))
            }
        }

        if (values.isEmpty()) {
            println("List cannot be empty.")
        }

        println(AverageFormatter.formatAverage(values.sum(), values.size, "average list = "))

        // Example: first 1.5, count 2, second 3.0 and suffix "x" give "1.523.0x" followed by the
        // Int from reduceValues.
        return "$first${count}${second}${suffix}" + reduceValues(count.toLong(), count.toDouble())
    }

    /**
     * Counts digits, tests second for primality, takes a distance and quadratic roots from first,
     * and bubble-sorts values with two bounds added. It returns its arguments as text followed by
     * process's Int. text must parse as both Float and Int.
     */
    private fun buildReport(
        first: Double,
        text: String,
        count: Int,
        second: Double,
        third: Double
    ): String {
        val counts = mutableMapOf<Char, Int>()
        for (digit in count.toString()) {
            // Map.getOrDefault is only available from API level 24 (N), so on older devices counts
            // stays empty. On newer ones, 1223 gives {1=1, 2=2, 3=1}.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                counts[digit] = counts.getOrDefault(digit, 0) + 1
            }
        }
        println("count Occurrences = $counts")

        val number = second.toInt()
        // Trial division up to number / 2 leaves 1.0 for a prime and 0.0 otherwise. For example, 9
        // is divisible by 3 and gives 0.0, while 7 tries 2 and 3 and keeps 1.0. For number ≤ 3 the
        // range 2..half is empty.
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

        // bounds[0] comes from -100..-1, so it equals -1f only when that draw is exactly -1. Only
        // in that case does the first changed element set both bounds.
        val bounds = mutableListOf((-100..-1).random().toFloat(), (1..100).random().toFloat())
        for (i in 0..values.size - 1) {
            if (values[i] != text.toFloat()) {
                if (bounds[0] == -1f) {
                    PairListSetter.setTwoElements(i.toFloat(), bounds, 0, i.toFloat(), 1)
                } else {
                    if (i == values.lastIndex) {
                        bounds[1] = i.toFloat()
                        break
                    }

                    if (values[i] != values[i + 1]) {
                        bounds[1] = i.toFloat()
                    }
                }
            }
        }

        values.addAll(bounds)
        for (i in 0 until values.size - 1) {
            for (j in 0 until values.size - i - 1) {
                print("Pass-%d: currentPosition elements at position %d(%s)".format(j, j, values[j]))
                if (values[j] > values[j + 1]) {
                    println("They are in wrong order, swap them")
                    val tmp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = tmp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println("list after Pass-%d-Step-%d: [%s]".format(i, j, values.toString()))
            }
        }

        // x1 reduces to text - first and y1 to first - text, so the distance is |text - first|·√2.
        // For example, text "5" and first 2.0 give sqrt(18) ≈ 4.243.
        val x1 = Point(text.toInt(), first.toInt()).x - Point(first.toInt(), text.toInt()).x
        val y1 = Point(first.toInt(), first.toInt()).y - Point(text.toInt(), text.toInt()).y
        val dist1 = sqrt((y1 * y1 + x1 * x1).toDouble())

        result = dist1
        // The distance, truncated to Int, is read only when it is a valid index.
        values.getOrNull(result.toInt())

        // roots of a quadratic equation
        val discriminant = ProductSubtractCalc.subtractProductOfThree(4, first, first, first * first)
        if (discriminant < 0.0) {
            println(PairTaggedBuilder.appendPairAndText(null, null, StringBuilderCreator.newBuilderWith("quadraticEquation = "),
                " and francophoneBebopForequarters < 0"))
        }
        val negated = -first
        val root = sqrt(discriminant) + negated
        val twice = 2 * first
        val otherRoot = SqrtRatioCalc.differenceOfSqrtOverDivisor(discriminant, negated, twice)
        // One joined string is added for every element of values, and the list's final size is
        // added to result.
        val digitsList = PrintAndCreateList.printAndNewList(System.out,
            "quadraticEquation = " + Pair(root / twice, otherRoot))
        for (element in values) {
            digitsList.add(FloatCharSet.floatToCharSet(element).joinToString(""))
        }

        result += digitsList.size.toDouble()

        // process gets count as both value and extra, and second truncated to Int as its count.
        return "$first$text$count$second$third" + process(count.toDouble(), second.toInt(), count)
    }

    /**
     * Sums digit characters, fills an edit-distance table comparing number's text with itself,
     * binary-searches values, parses number's text twice and measures a polar point. It returns
     * number and suffix as text followed by mergeRandomPair's Int.
     */
    private fun levenshteinDistance(
        number: Int,
        suffix: Long
    ): String {

        var indexLeft = DigitCountOffset.digitCountMinus(number, 1)
        var indexRight = DigitCountOffset.digitCountMinus(number, 1)
        var pivot = 0

        while ((indexLeft >= 0 || indexRight >= 0) && (indexRight >= pivot || pivot >= 0)){
            var digitSum: Int
            if (indexLeft - indexRight >= 0) {
                digitSum = CharCodeOffset.charAtMinusPlus(number.toString(), indexLeft, 48, 0)
                indexLeft--
            } else {
                digitSum = 0
            }
            if (pivot + indexRight >= indexLeft) {
                digitSum = CharCodeOffset.charAtMinusPlus(number.toString(), indexRight, 48, digitSum)
                indexRight--
            }
            pivot = if (digitSum > 1) indexRight else indexLeft
            val parity = indexLeft % 2
        }

        // The table must have at least length + 1 rows and columns, because indices run from 0 to
        // the text length. Both strings are number's own text, so every diagonal cell matches and
        // the printed distance is 0.
        val lev = Array(IntDigitCounter.digitCountPlus(number, 1)) { IntArray(IntDigitCounter.digitCountPlus(number, 1)) }
        for (i in 0..number.toString().length) lev[i][0] = i
        for (j in 0..number.toString().length) lev[0][j] = j
        for (i in 1..number.toString().length) {
            for (j in 1..number.toString().length) {
                lev[i][j] = if (number.toString()[i - 1] == number.toString()[j - 1]) lev[i - 1][j - 1] else {
                    val deletion = lev[i - 1][j] + 1
                    val insertion = lev[i][j - 1] + 1
                    MinCalculator.minOfSums(lev[i - 1][j - 1], 1, insertion, deletion)
                }
            }
        }
        println("levenshtein Distance = ${lev[number.toString().length][number.toString().length]}")

        // A binary search by truncated value, which assumes values is sorted. A hit appends two
        // copies of number without stopping, and the search then moves left. For example, [1, 3,
        // 5] with 3 hits at index 1, appends 3 and 3, and ends at index 0. After the search, -1f
        // and -1f are always appended.
        val target = number.toFloat()
        abs(values[0] - target)
        var indexRight1 = values.size - 1
        var indexLeft1 = 0
        while (indexLeft1 <= indexRight1){
            val indexMid = (indexLeft1 + indexRight1) / 2
            val midValue = values[indexMid].toInt()
            if (number == midValue) {
                values.addAll(mutableListOf(target, target))
            }
            if (number > midValue) {
                indexLeft1 = indexMid + 1
                continue
            }
            indexRight1 = indexMid - 1
        }
        values.addAll(mutableListOf(-1f, -1f))

        // Lenient parse: leading whitespace is skipped, one sign is accepted before any digit, and
        // the loop stops at the first other character. If parseInt fails, the result is clamped to
        // Int.MIN_VALUE or Int.MAX_VALUE according to the sign.
        var digits = ""
        var negative = false
        for (i in number.toString().indices) {
            val ch = number.toString()[i]
            if (ch.isDigit()) {
                digits += ch
            } else if (digits.isEmpty() && (ch == '-' || ch == '+')) {
                digits += ch
                negative = ch == '-'
            } else if (!ch.isDigit() && (digits.isNotEmpty() || !ch.isWhitespace())) {
                break
            }
        }
        if (!RegexMatcher.regexContainsMatch("[0-9]", digits)) {
            result += 0.0
        }
        result += try {
            Integer.parseInt(digits)
        } catch (error: Exception) {
            if (negative) Int.MIN_VALUE else Int.MAX_VALUE
        }

        // manual parse of the number text, clamped by adding the int bounds
        var total = 0L
        var position = 0
        while (position < number.toString().length && number.toString()[position] == ' ') {
            position++
        }
        if (position < number.toString().length) {
            val ch = number.toString()[position]
            if (ch !in '0'..'9' && number.toString()[position] != '-' && number.toString()[position] != '+') {
                result = 0.0
            }
        } else {
            result = 0.0
        }
        val rest = number.toString().substring(position)
        if (rest[0] == '-') {
            for (ch in rest.substring(1)) {
                if (ch !in '0'..'9') {
                    break
                }
                total = total * 10 - (ch - '0')
                if (total < Int.MIN_VALUE) {
                    result += Int.MIN_VALUE.toDouble()
                }
            }
        } else {
            if (rest[0] == '0') {
                rest.substring(1)
            }
            for (ch in rest) {
                if (ch !in '0'..'9') {
                    break
                }
                total = total * 10 + (ch - '0')
                if (total > Int.MAX_VALUE) {
                    result += Int.MAX_VALUE.toDouble()
                }
            }
        }
        result += total.toDouble()

        // The range 0..(sum - sum) is 0..0, so the coroutine prints number once.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            var sum = number
            for (i in 0..(sum - sum)){
                sum += i
                println("GLobal Scope calculated - $sum")
            }
        }

        // Same polar distance as in computeSum, but with number as an Int.
        val dist = number.toFloat()
        val x = number.toDouble()
        val x2 = sin(Math.toRadians(x)).toFloat() * dist + dist
        val y3 = cos(Math.toRadians(x)).toFloat() * dist + dist
        result = sqrt(y3 * y3 + x2 * x2).toDouble()

        return "$number$suffix" + mergeRandomPair(number.toString(), number, number.toString())
    }



    /**
     * Finds zero-sum triples in the sorted values, parses text leniently and measures the longest
     * repeat-free span of value's text. It returns the number parsed from formatSummary plus text,
     * value and extra as Longs. text must be integer text for toLong() to succeed.
     */
    private fun searchPairs(text: String, value: Double, extra: Long): Long {
        // (0..m).random() throws NoSuchElementException when the largest element truncates below
        // 0. An empty list uses 0 and gives the range 0..0.
        val indexesRemove = (0..(values.maxOrNull() ?: 0).toInt()).random()
        val randValue = (0..(values.maxOrNull() ?: 0).toInt()).random()
        val size = values.size
        // findNumbers starts with every distinct element, and triple members are always taken from
        // values, so the append below adds each distinct element once more.
        val findNumbers: HashSet<Float> = values.toHashSet()

        values.sort()
        for (i in 0 until size - 2){
            // A value equal to the previous one is skipped, and after a match j and k also skip
            // past duplicates, so each triple is found once. For example, [-1, -1, 0, 1, 2] gives
            // (-1, -1, 2) and (-1, 0, 1).
            if(i == 0 || values[i] != values[i-1]){
                var k = values.size - 1
                val target =  0 - values[i]
                var j = i+1

                while(j < k){
                    if (values[i] + values[j] + values[k] == 0f) {
                        findNumbers.addAll(listOf(values[i], values[j], values[k]))
                        while (j < k && values[j] == values[j + 1]) {
                            j++
                        }
                        while (j < k && values[k] == values[k - 1]) {
                            k--
                        }
                        j++
                        k--
                    } else if (values[j] + values[k] > target) {
                        k--
                    } else {
                        j++
                    }
                }
            }
        }
        values.addAll(findNumbers)

        // The same lenient sign-and-digits parse as in levenshteinDistance, here applied to text.
        var digits = ""
        var negative = false
        for (i in text.indices) {
            val ch = text[i]
            if (ch.isDigit()) {
                digits += ch
            } else if (digits.isEmpty() && (ch == '-' || ch == '+')) {
                digits += ch
                negative = ch == '-'
            } else if (!ch.isDigit() && (digits.isNotEmpty() || !ch.isWhitespace())) {
                break
            }
        }

        if (!RegexMatcher.regexContainsMatch("[0-9]", digits)) {
            result += 0.0
        }
        result += try {
            Integer.parseInt(digits)
        } catch (error: Exception) {
            if (negative) Int.MIN_VALUE else Int.MAX_VALUE
        }

        // This GlobalScope coroutine prints value.toInt() + 1 tagged lines and is not awaited.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            for (i in 0..value.toInt()){
                println(ThreadTagAppender.appendThreadTag(StringBuilder(), " - ").append(value).toString())
            }
        }

        if (value.toString().length == 0) {
            result = 0.0
        }
        // longest span of the text without a repeated character
        val positions = mutableMapOf<Char, Int>()

        // The window runs over value.toString(). positions keeps each character's last index, and
        // start jumps past an earlier repeat. max holds the best [first, second) span. For
        // example, "1.1" gives 2, and "12.5" gives 4.
        var max = Pair(0, 1)
        val length = value.toString().length
        var start = 0
        for (i in 0 until length) {
            val entry = value.toString()[i]
            if (positions.containsKey(entry)) {
                start = maxOf(start, BoxedIntAdder.add(positions[entry], 1))
            }
            if (max.second - max.first < i - start + 1) max = Pair(start, i + 1)
            positions[entry] = i
        }
        result = (max.second - max.first).toDouble()

        val total = text.toLong() + value.toLong() + extra
        // formatSummary's String is parsed with toLongOrNull(); it counts 0 unless it is digits with an
        // optional sign.
        return (formatSummary(text.toDouble(), value.toInt(), text.toDouble(), value.toString()).toLongOrNull() ?: 0L) + total
    }
}
