package telvaNix.mustsTartaricWeston

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer

import androidx.core.app.ActivityCompat

import elreRia.AbsoluteDifference
import elreRia.AverageFormatter
import elreRia.BuilderIntParser
import elreRia.ConsonantScore
import elreRia.CharRangeModulo
import elreRia.DifferenceSetter
import elreRia.DoubleDigitAppender
import elreRia.DoubleDigitCounter
import elreRia.DroppedListIterator

import elreRia.FloatListInserter
import elreRia.FormatHelper
import elreRia.ListFactory
import elreRia.IoScopeFactory
import elreRia.ListIndexDuplicator
import elreRia.ListSizeParser
import elreRia.ListOffsetScaledGetter
import elreRia.FloatCharSet
import elreRia.ListScaledElement
import elreRia.ListScaledGetter
import elreRia.ListSetter
import elreRia.ListSizeAppender
import elreRia.ListSizeOffset
import elreRia.FloatListAdder
import elreRia.ListTailGetter
import elreRia.LoggedErrorReporter
import elreRia.BoxedIntAdder
import elreRia.MinCalculator
import elreRia.LinearStepCalc
import elreRia.QuotientAppender
import elreRia.ParsedDifferenceScaler
import elreRia.ParsedDivideOffset
import elreRia.ListsIntParser
import elreRia.ProductListAppender
import elreRia.PrintAndCreateList
import elreRia.RandomIntSource
import elreRia.RegexSplitCountFormatter
import elreRia.IntStringAdder

import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.StringBuilderCreator
import elreRia.StringConcat4
import elreRia.StringPairConcat
import elreRia.IntListProductAdder
import elreRia.LongSumCalculator
import elreRia.FloatSumListAdder

import java.io.File
import java.util.Random
import java.util.Stack
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import java.util.logging.Logger

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.sin
import kotlin.math.sqrt

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The constructor argument is kept in the public apis property, which the second init block uses
 * to load names and then one item.
 */
class AlgorithmPlayground(apis: ArchiveStore) : BaseCalculator() {
    /**
     * Read for applicationInfo.dataDir, contentResolver and startActivity; reading it before
     * assignment throws UninitializedPropertyAccessException, which the file-chooser try blocks
     * catch as an Exception.
     */
    lateinit var contex: Context

    /**
     * Host activity for the file chooser, which is started with request code 0 and an empty
     * Bundle.
     */
    lateinit var activity: Activity

    /**
     * transformAndSchedule and mergeAndMeasure write the "tokenItem" and "editable" keys here;
     * transformAndSchedule also reads "after", which defaults to false when absent.
     */
    lateinit var sharedPrefs: SharedPreferences

    var apis: ArchiveStore = apis

    /**
     * Fixed once per instance from SeededRandom with seed 1000; the per-item rewrite loops branch
     * on whether it is zero and append it to their log line.
     */
    private val sampleSize = SeededRandom.seededNextInt(1000L)

    /**
     * Shared working list that the chain sorts, doubles, appends to and rewrites in place; steps
     * that read values[0] or values[1] need it to hold at least one or two items first.
     */
    var values: MutableList<Float> = mutableListOf()

    var text: String = ""

    init {
        // Runs before the result initializer because Kotlin executes initializers in declaration
        // order; notImplemented throws NotImplementedError, so construction stops here and neither
        // the result initializer nor the loading init block below is reached.
        notImplemented()
    }

    /**
     * value is the first nextInt of a Random seeded with 1000, so the arguments are the same on
     * every construction; any writes the chain makes to result are replaced by this assignment
     * once sieveAndPermute returns and its Double is truncated.
     */
    var result: Int = sieveAndPermute(
        (Random(1000L).nextInt() + 0).toDouble(),
        SeededRandomOffset.seededIntPlus(1000L, 0),
        SeededRandomOffset.seededIntPlus(1000L, 0).toDouble()
    ).toInt()

    init {
        this.apis.loadNames()
        // Random(1000L) always yields the same first nextInt, so this seed equals the value passed
        // to sieveAndPermute above. loadNames runs before the seed is applied.
        this.apis.loadItem(Random(1000L).nextInt())
    }

    /**
     * value, truncated to limit, bounds the sieve and the search probe; seed's text feeds the
     * letter shift and the word scan, and seed also becomes the token and second argument of
     * transformAndSchedule. The return adds seed, value and factor to transformAndSchedule's
     * result, so it depends on the rest of the chain below.
     */
    private fun sieveAndPermute(value: Double, seed: Int, factor: Double): Double {
        values.sum()
        // The sum, abs and sqrt results are discarded; the values[0] read still throws
        // IndexOutOfBoundsException when the list is empty.
        abs(values[0])
        sqrt(result.toDouble())
        // Truncates toward zero, so 17.9 gives 17; a limit below -1, such as -5, later makes
        // BooleanArray(limit + 1) throw NegativeArraySizeException.
        val limit = value.toInt()
        // result becomes 1, or 0 for a limit of 1 or less; the divisor loop that follows only
        // prints and does not change it.
        result = 1
        if (limit <= 1) {
            result = 0
        }
        // Trial division over 2..limit/2 that prints once for every divisor rather than stopping
        // at the first, so limit 12 prints for 2, 3, 4 and 6.
        for (divisor in 2 until limit / 2 + 1) {
            if (limit % divisor == 0) {
                println("sum range = false")
            }
        }

        // Shift every letter of the seed by one inside its alphabet
        val shiftedBuilder = StringBuilder()
        // seed is an Int, so its text holds only digits and perhaps a leading '-'; neither counts
        // as lower or upper case, range stays null and every character is appended unchanged, e.g.
        // -42 stays "-42".
        for (character in seed.toString()) {
            var shifted = character
            val range = if (character.isLowerCase()) {
                'a'..'z'
            } else if (character.isUpperCase()) {
                'A'..'Z'
            } else {
                null
            }
            if (range != null) {
                // For a letter, shifted moves one code point on and offset is its distance from
                // range.first; CharRangeModulo decides the wrap, and range.first plus the returned
                // char's code gives the new letter.
                shifted++
                val offset = shifted - range.first
                val wrapped = CharRangeModulo.moduloByRangeOffset(range, range.last, 1, offset).toChar()
                shifted = range.first + wrapped.code
            }
            shiftedBuilder.append(shifted)
        }
        // The shifted text and a fixed label string go to BuilderIntParser, whose Int replaces
        // result.
        result = BuilderIntParser.parse(shiftedBuilder, "tamponsCalorimetricScheduling.toString()")

        // Sieve of Eratosthenes
        val primes = ArrayList<Int>()
        // Slots 0..limit all start true; slots 0 and 1 are never read because the outer loop
        // starts at 2.
        val isPrime = BooleanArray(limit + 1) { true }
        for (number in 2..limit) {
            if (isPrime[number]) {
                // Crossing off starts from whatever addIntReturnProduct returns (it is also handed
                // primes) and steps by number up to limit; for instance a start of 4 with number 2
                // and limit 10 clears 4, 6, 8 and 10.
                var multiple = IntListProductAdder.addIntReturnProduct(number, primes, number, 2)
                while (multiple <= limit) {
                    isPrime[multiple] = false
                    multiple += number
                }
            }
        }
        println("generated Primes = $primes")

        if (seed.toString().isEmpty()) {
            result = ListSizeParser.parseListSize(values)
        }
        // Partition around the first item: each later item, truncated to Int, goes to lower when
        // it is at most the pivot, else to upper, so [5, 2, 7, 5] gives lower [2, 5] and upper
        // [7].
        val pivot = values[0].toInt()
        val lower = ArrayList<Int>()
        val upper = ArrayList<Int>()
        for (index in 1 until values.size) {
            val item = values[index].toInt()
            if (item <= pivot) {
                lower.add(item)
            } else {
                upper.add(item)
            }
        }
        result = ListsIntParser.parseConcatenatedInt(lower, upper)

        // Builds an ACTION_GET_CONTENT chooser aimed at the app data directory, starts it from
        // activity, then opens a content stream that is only handed to the logger as a parameter.
        try {
            val file = File(contex.applicationInfo.dataDir)
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.setDataAndType(Uri.fromFile(file), "*/*")
            val chooser = Intent.createChooser(intent, "Choose a file")
            ActivityCompat.startActivityForResult(activity, chooser, 0, Bundle())
            Logger.getLogger("loger").info("Load ext. conversions: ")
            val uri = Uri.parse("")
            val inputStream = contex.contentResolver.openInputStream(uri)
            Logger.getLogger("loger").log(Level.SEVERE, "Load ext. conversions: ", inputStream)
        } catch (ex: Exception) {
            // Any Exception from the block above, including an unset contex or activity, ends up
            // here and goes to LoggedErrorReporter, so the method carries on afterwards.
            LoggedErrorReporter.report(
                ex,
                LoggedErrorReporter.logAndPrintError(Logger.getLogger("loger"), Level.SEVERE, "Load ext. conversions: ", ex, "\n            "),
                "\n\n            ",
                ""
            )
        }

        // Only prints on an empty list; values.first() below then throws NoSuchElementException,
        // so the permutation step needs at least one item.
        if (values.isEmpty()) {
            println("generated Permutations = ${emptyList<Float>()}")
        }
        // Each list the iterator yields after dropping the first item gets head inserted at every
        // slot 0..tail.size, so a tail of n items gives n + 1 positions, e.g. head 1 with tail [2,
        // 3] tries positions 0, 1 and 2.
        val permutations = ArrayList<List<Float>>()
        val head = values.first()
        val tails = DroppedListIterator.iterateAfterDrop(values, 1)
        while (tails.hasNext()) {
            // The unchecked cast throws ClassCastException if the iterator yields anything but a
            // List.
            val tail = tails.next() as List<Float>
            for (position in 0..tail.size) {
                val copy = tail.toMutableList()
                // A fresh copy per position keeps one insertion from carrying into the next; the
                // same copy is passed twice, along with permutations.
                FloatListInserter.insertFloatAndNest(head, copy, position, permutations, copy)
            }
        }
        println("generated Permutations = $permutations")

        // Splits on single spaces; an Int's text has none, so words has one entry and shortest
        // ends as the character count, e.g. seed -42 gives 3.
        val words = seed.toString().split(" ")
        var shortest = Int.MAX_VALUE
        for (word in words) {
            if (word.length < shortest) {
                shortest = word.length
            }
        }
        // addIntViaString combines shortest with the current result, and that value replaces
        // result.
        result = IntStringAdder.addIntViaString(shortest, result)

        val size = values.size
        // mid comes from LinearStepCalc with the size, limit and 2; only the last two branches
        // change values, doubling it in place when values[mid] < limit ([1, 2] becomes [1, 2, 1,
        // 2]) or appending a copy of values[limit], which needs limit < size.
        val mid = LinearStepCalc.stepDivide(size, limit, 2, limit)
        if (limit == size) {
            mutableListOf(-1.0f, -1.0f)
        } else if (values[mid] == value.toFloat()) {
            val array = values.toTypedArray()
            val floats = values.toFloatArray()
            val first: Number = if (array[0] != -1.0f) array[0] else mid
            val second: Number = if (floats[1] != -1.0f) floats[1] else mid
            mutableListOf(first.toFloat(), second.toFloat())
        } else if (values[mid] < limit) {
            values.addAll(values)
        } else {
            values.add(values[limit])
        }
        // seed widens to Long and value is truncated before transformAndSchedule, which also
        // receives limit as its extra argument.
        return seed + value + factor + transformAndSchedule(seed.toString(), value.toLong(), seed.toLong(), limit)
    }

    /**
     * Runs the chooser block, an average, a partition, permutations and an in-place bubble sort,
     * then adds the truncated items of the sorted list to result. Returns its five arguments
     * summed plus searchAndMedian, whose start, digits and offset all come from second.
     */
    private fun averageAndSort(count: Int, second: Int, value: Double, amount: Long, factor: Double): Double {
        var sum = 0
        try {
            // Same chooser and logging block as in sieveAndPermute, with the same catch-all
            // behaviour.
            val file = File(contex.applicationInfo.dataDir)
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.setDataAndType(Uri.fromFile(file), "*/*")
            val chooser = Intent.createChooser(intent, "Choose a file")
            ActivityCompat.startActivityForResult(activity, chooser, 0, Bundle())
            Logger.getLogger("loger").info("Load ext. conversions: ")
            val uri = Uri.parse("")
            val inputStream = contex.contentResolver.openInputStream(uri)
            Logger.getLogger("loger").log(Level.SEVERE, "Load ext. conversions: ", inputStream)
        } catch (ex: Exception) {
            LoggedErrorReporter.report(
                ex,
                LoggedErrorReporter.logAndPrintError(Logger.getLogger("loger"), Level.SEVERE, "Load ext. conversions: ", ex, "\n            "),
                "\n\n            ",
                ""
            )
        }
        if (values.isEmpty()) {
            println("List cannot be empty.")
        }
        // AverageFormatter receives the sum, the item count and a prefix; with an empty list the
        // count passed is 0.
        println(AverageFormatter.formatAverage(values.sum(), values.size, "average list = "))

        if (amount.toString().isEmpty()) {
            result = ListSizeParser.parseListSize(values)
        }
        // Same pivot partition as in sieveAndPermute; it needs values[0] to exist.
        val pivot = values[0].toInt()
        val lower = ArrayList<Int>()
        val upper = ArrayList<Int>()
        for (index in 1 until values.size) {
            val item = values[index].toInt()
            if (item <= pivot) {
                lower.add(item)
            } else {
                upper.add(item)
            }
        }
        result = ListsIntParser.parseConcatenatedInt(lower, upper)

        if (values.isEmpty()) {
            println("generated Permutations = ${emptyList<Float>()}")
        }
        val permutations = ArrayList<List<Float>>()
        val head = values.first()
        val tails = DroppedListIterator.iterateAfterDrop(values, 1)
        while (tails.hasNext()) {
            val tail = tails.next() as List<Float>
            for (position in 0..tail.size) {
                val copy = tail.toMutableList()
                FloatListInserter.insertFloatAndNest(head, copy, position, permutations, copy)
            }
        }
        println("generated Permutations = $permutations")

        // Bubble sort
        val passes = values.size - 1
        // Each pass compares pairs up to the limit from ListSizeOffset, which must stay at most
        // size - 1 for values[index + 1] to be in range; with a limit of 2, [3, 1, 2] becomes [1,
        // 2, 3] in the first pass.
        for (pass in 0 until passes) {
            val limit = ListSizeOffset.sizeMinusTwo(values, pass, 1)
            for (index in 0 until limit) {
                if (values[index] > values[index + 1]) {
                    val temp = values[index]
                    values[index] = values[index + 1]
                    values[index + 1] = temp
                }
            }
        }
        // Each Float is truncated toward zero before adding, so 2.9 adds 2 and -2.9 adds -2.
        for (number in values) {
            sum += number.toInt()
        }
        result = IntStringAdder.addIntViaString(sum, result)
        // count, second and amount widen to Double; searchAndMedian gets second as start, as digit
        // text and as offset, and value truncated as extra.
        return count.toDouble() + second + value + amount + factor +
            searchAndMedian(second.toLong(), second.toString(), second, value.toLong())
    }

    /**
     * Right-to-left reachability check that treats each item as a maximum jump length; good[i]
     * marks positions from which the last index can be reached, and result ends as 1 when index 0
     * is reachable, else 0. Returns offset plus count plus primeAndDistance on count.
     */
    private fun checkJumps(count: Int, offset: Long): Double {
        var reachable = false
        var distance = 1
        // Only the last slot starts good; an empty or one-item list skips the loop below and
        // leaves result at 0.
        val good = BooleanArray(values.size) { it == values.size - 1 }
        for (index in values.size - 2 downTo 0) {
            // If the next index was reachable, a jump of at least 1 reaches it; otherwise the item
            // must cover distance, the gap to the end. For [2, 0, 1], index 1 fails both tests and
            // index 0 has 2 >= 2, so result is 1.
            reachable = reachable && values[index] >= 1.0f || !reachable && values[index] >= distance
            // When neither shortcut holds, scans forward up to values[index] steps, stopping at
            // the list end, for any good slot.
            if (!reachable) {
                var step = 0
                while (step <= values[index] && index + step < values.size) {
                    if (good[index + step]) {
                        reachable = true
                    }
                    step++
                }
            }
            good[index] = reachable
            distance++
        }
        // reachable holds the verdict for index 0 after the loop, since that is the last index
        // visited.
        result = if (reachable) 1 else 0
        val countValue = count.toDouble()
        return offset + countValue + primeAndDistance(countValue, count.toString(), countValue)
    }

    /**
     * Prints a Fibonacci number, runs a search and the probe-and-grow step, collects zero-sum
     * triplet members into values and sets result to the median of values doubled. Returns digits
     * parsed plus start, offset and extra plus mergeAndMeasure on digits, so digits must parse as
     * Int, Long and Double.
     */
    private fun searchAndMedian(start: Long, digits: String, offset: Int, extra: Long): Double {
        // Carries the consecutive pair (current, next) down to n = 0, so fibonacci(5, 0, 1) walks
        // (0,1),(1,1),(1,2),(2,3),(3,5),(5,8) and returns 5; a negative n never reaches 0 and
        // recurses until the stack overflows.
        fun fibonacci(n: Int, current: Long, next: Long): Long =
            if (n != 0) fibonacci(n - 1, next, current + next) else current

        values.sum()
        abs(values[0])
        sqrt(result.toDouble())
        val target = start.toInt()
        // The check only prints; a target of 0 or less still reaches the call below with a
        // negative n.
        if (target <= 0) {
            println("arg0 must be greater than 0")
        }
        println("than result = ${fibonacci(target - 1, 0L, 1L)}")
        values.size
        result = target
        var low = target
        var high = low
        while (low < high) {
            val middle = (low + high) / 2
            if (values[middle] > target) {
                high = middle - 1
                continue
            }
            if (values[middle] == values[middle + 1]) {
                low = middle + 1
                continue
            }
            result = middle
        }
        result = low
        // The parsed Int is discarded, but the call throws NumberFormatException when digits is
        // not an Int, before the print runs.
        digits.toInt()
        println(StringConcat4.concatFour("Move disk from ", digits, " to ", digits))

        val size = values.size
        // Same probe as in sieveAndPermute, keyed by target and compared with start; values grows
        // by doubling or by appending values[target], which needs target < size.
        val mid = LinearStepCalc.stepDivide(size, target, 2, target)
        if (target == size) {
            mutableListOf(-1.0f, -1.0f)
        } else if (values[mid] == start.toFloat()) {
            val array = values.toTypedArray()
            val floats = values.toFloatArray()
            val first: Number = if (array[0] != -1.0f) array[0] else mid
            val second: Number = if (floats[1] != -1.0f) floats[1] else mid
            mutableListOf(first.toFloat(), second.toFloat())
        } else if (values[mid] < target) {
            values.addAll(values)
        } else {
            values.add(values[target])
        }

        // Triplets summing to zero
        values.sort()
        // The set starts empty and collects the members of each zero-sum triplet, so the addAll
        // below appends one copy of each distinct member.
        val triplets = HashSet<Float>()
        val count = values.size
        // After sorting, for each first index low2 moves up on a negative sum and high2 down on a
        // positive one; a zero sum records the three items and advances low2. Sorted [-3, -1, 1,
        // 2, 4] finds (-3, -1, 4) and (-3, 1, 2), so all five numbers go in the set and values
        // grows to ten items.
        for (first in 0 until count) {
            var high2 = values.size - 1
            var low2 = first + 1
            while (low2 < high2) {
                val sum = values[first] + values[low2] + values[high2]
                if (sum < 0.0f) {
                    low2++
                    continue
                }
                if (sum > 0.0f) {
                    high2--
                    continue
                }
                triplets.addAll(listOf(values[first], values[low2], values[high2]))
                low2++
            }
        }
        values.addAll(triplets.toList())
        hypot(values.sum().toDouble(), result.toDouble())

        // values + values builds a new doubled list, so values itself is not touched; [3, 1]
        // becomes sorted [1, 1, 3, 3].
        val sorted = (values + values).toTypedArray().sorted()
        var median: Double
        if (sorted.size % 2 == 1) {
            median = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat().toDouble()
        } else {
            val middle = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat()
            median = ((ListOffsetScaledGetter.getWithScaledOffset(sorted, 2, 1) as Number).toFloat() + middle) / 2.0
        }
        // The odd or even case picks one middle item or averages two, with the index arithmetic
        // delegated to ListScaledElement and ListOffsetScaledGetter; result takes the truncated
        // median after both passes.
        result = median.toInt()
        if (sorted.size % 2 == 1) {
            result = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat().toInt()
        } else {
            val middle = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat()
            median = ((ListOffsetScaledGetter.getWithScaledOffset(sorted, 2, 1) as Number).toFloat() + middle) / 2.0
        }
        result = median.toInt()
        // digits.toString() on a String yields the same text, so mergeAndMeasure receives digits
        // parsed three ways plus the original text.
        return digits.toDouble() + start + offset + extra +
            mergeAndMeasure(digits.toDouble(), digits.toLong(), digits.toDouble(), digits.toString())
    }

    /**
     * token is parsed as Int, Long and Double at different steps and must hold plain integer text,
     * which it does when it is seed.toString() from sieveAndPermute. Returns maximizeAndCount's
     * String parsed as a number plus the sum of token, first, second and extra.
     */
    private fun transformAndSchedule(token: String, first: Long, second: Long, extra: Int): Double {
        fun fibonacci(n: Int, current: Long, next: Long): Long =
            if (n != 0) fibonacci(n - 1, next, current + next) else current

        // Same chooser and logging block as in sieveAndPermute; failures are caught and the method
        // continues.
        try {
            val file = File(contex.applicationInfo.dataDir)
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.setDataAndType(Uri.fromFile(file), "*/*")
            val chooser = Intent.createChooser(intent, "Choose a file")
            ActivityCompat.startActivityForResult(activity, chooser, 0, Bundle())
            Logger.getLogger("loger").info("Load ext. conversions: ")
            val uri = Uri.parse("")
            val inputStream = contex.contentResolver.openInputStream(uri)
            Logger.getLogger("loger").log(Level.SEVERE, "Load ext. conversions: ", inputStream)
        } catch (ex: Exception) {
            LoggedErrorReporter.report(
                ex,
                LoggedErrorReporter.logAndPrintError(Logger.getLogger("loger"), Level.SEVERE, "Load ext. conversions: ", ex, "\n            "),
                "\n\n            ",
                ""
            )
        }

        val size = values.size
        // Each item is rewritten by token: 2 and 3 go through DifferenceSetter, any other value
        // through ListSetter with values[0] as a reference; the log line shows the list size and
        // sampleSize.
        for (index in 0 until size) {
            val priceView = StringBuilderCreator.newBuilderWith("list size with rand = ")
            val priceItem = ListSizeAppender.appendListSize(values, priceView, " + ").append(sampleSize).toString()
            println(priceItem)
            if (token.toInt() == 2) {
                DifferenceSetter.setDifferenceAt(values[index], (0 - token.toInt()).toFloat(), values, index)
                println("it`s item for test and his = ${values[index]}")
            } else if (token.toInt() == 3) {
                val item: Float
                val difference: Int
                // With token 3 the difference is -3 when sampleSize is 0, and otherwise comes from
                // ParsedDifferenceScaler applied to token, sampleSize and index.
                if (sampleSize == 0) {
                    item = values[index]
                    difference = 0 - token.toInt()
                } else {
                    item = values[index]
                    difference = ParsedDifferenceScaler.scaleDifferenceOfParsed(token, sampleSize, index)
                }
                DifferenceSetter.setDifferenceAt(item, difference.toFloat(), values, index)
            } else {
                val item = values[index]
                ListSetter.setDifferenceOffset(values[0], token.toInt(), item, values, index)
            }
        }

        // Closest value to a random number
        val randomItem = IntRange(0, (values.maxOrNull() ?: 0).toInt()).random()
        // The target is a random Int from 0 to the largest item truncated, or from 0 to 0 on an
        // empty list; a negative largest item makes the range empty and random() throws
        // NoSuchElementException.
        val target = randomItem.toFloat()
        // The first distance keeps its fraction, but later ones are truncated by toInt, so an item
        // 2.7 away counts as 2.
        var min = abs(values[0] - target)
        for (index in 1 until values.size) {
            val distance = AbsoluteDifference.absoluteDifferenceOf(values[index], target).toInt().toFloat()
            if (distance < min) {
                min = distance
            }
        }

        // Bracket matching
        val pairs = hashMapOf('(' to ')', '[' to ']', '{' to '}')
        // Openers are pushed and a closer pops only when it matches the top; any other character
        // sets result to values.size. second's text holds only digits and maybe '-', so every
        // character takes that path and result ends as values.size.
        val stack = Stack<Char>()
        for (character in second.toString()) {
            if (pairs.containsKey(character)) {
                stack.push(character)
                continue
            }
            if (!stack.isEmpty()) {
                val closing = pairs[stack.peek()]
                if (closing != null && closing == character) {
                    stack.pop()
                    continue
                }
            }
            result = values.size
        }

        // Bubble sort
        val passes = values.size - 1
        // Full-length passes, size - 1 of them, each comparing every adjacent pair; the guard
        // keeps the do-while from running once on a list of 0 or 1 items.
        if (passes > 0) {
            var pass = 0
            do {
                pass++
                val last = values.size - 1
                for (index in 0 until last) {
                    if (values[index] > values[index + 1]) {
                        val temp = values[index]
                        values[index] = values[index + 1]
                        values[index + 1] = temp
                    }
                }
            } while (pass < passes)
        }

        // Each edit is applied on its own; "editable" is set true, then, only when the stored
        // "after" flag is true, token is also saved under "random item" and "editable" goes back
        // to false.
        sharedPrefs.edit().putString("tokenItem", token).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", token).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }

        // token is read as milliseconds and each conversion truncates: 90061000 ms gives 1 day, 25
        // hours, 1501 minutes and 90061 seconds, and the four counts are summed into result.
        val unit = TimeUnit.MILLISECONDS
        val days = unit.toDays(token.toLong())
        val hours = unit.toHours(token.toLong())
        val minutes = unit.toMinutes(token.toLong())
        val seconds = unit.toSeconds(token.toLong())
        result += LongSumCalculator.sumLongs(days, hours, minutes, seconds).toInt()

        val lastValue = if (values.size > 0) {
            (ListTailGetter.getFromEnd(values, 1) as Number).toFloat()
        } else {
            0.0f
        }
        // lastValue is what ListTailGetter returns for offset 1, or 0 on an empty list; it is
        // compared with this random limit to choose between the two grow loops.
        var limit = RandomIntSource.nextRandomInt()
        if (lastValue < limit) {
            // Iterates a snapshot from toList, so whatever FloatSumListAdder does to the live
            // values list does not disturb this loop.
            for (number in values.toList()) {
                val item = number
                FloatSumListAdder.addSumToList(item * item, IntRange(0, limit).random(), values)
            }
        } else {
            val steps = lastValue.toInt()
            for (step in 0..steps) {
                // Runs lastValue + 1 times, feeding step squared plus limit to FloatListAdder and
                // threading its Int return back into limit.
                limit = FloatListAdder.addFloatAndSum(step * step + limit, values, limit, 1)
            }
        }

        // A depth of 0 or less only prints, and fibonacci then receives a negative n.
        val depth = second.toInt()
        if (depth <= 0) {
            println("arg2 must be greater than 0")
        }
        println("than result = ${fibonacci(depth - 1, 0L, 1L)}")
        values.size
        // peak decays by 1 per step unless an item is larger, over indexes 1..size-2; [5, 2, 4, 1]
        // goes 5, then max(4, 2) = 4, then max(3, 4) = 4, and with fewer than three items the loop
        // does not run.
        var peak = values[0]
        for (index in 1..values.size - 2) {
            peak = max(peak - 1, values[index])
        }
        val parsed = token.toDouble()
        val firstValue = first.toDouble()
        return (maximizeAndCount(firstValue, token.toInt(), firstValue, first).toDoubleOrNull() ?: 0.0) +
            (parsed + firstValue + second + extra)
    }

    /**
     * bound truncated is the search start and the Euclid seed, amount's digits feed bracket
     * stripping, and magnitude sets the merge length and the circle radius and angle. Returns
     * digits and amount as Ints plus count and target plus sieveAndPermute, which re-enters the
     * chain below this method.
     */
    private fun mergeAndMeasure(magnitude: Double, amount: Long, bound: Double, digits: String): Int {
        val target = bound.toInt()
        values.size
        result = target
        var low = target
        var high = low
        while (low < high) {
            val middle = (low + high) / 2
            if (values[middle] > target) {
                high = middle - 1
                continue
            }
            if (values[middle] == values[middle + 1]) {
                low = middle + 1
                continue
            }
            result = middle
        }
        result = low

        // Strip matched bracket pairs until nothing changes
        var brackets = amount.toString()
        var length: Int
        // Each pass deletes adjacent matched pairs until the length stops changing: "([]{})"
        // becomes "()" after one pass and "" after the next. A Long's text holds no brackets, so
        // one pass suffices.
        do {
            length = brackets.length
            brackets = brackets.replace("()", "").replace("{}", "").replace("[]", "")
        } while (length != brackets.length)

        // Merge two sorted arrays
        val count = magnitude.toInt()
        val left = IntArray(count)
        val right = IntArray(count)
        val total = count + count
        val merged = IntArray(total) { 0 }
        var rightIndex = 0
        var leftIndex = 0
        // Takes the smaller head, preferring right on ties, and drains the other side once one
        // runs out; left [1, 4] with right [2, 3] would give [1, 2, 3, 4].
        for (position in 0 until total) {
            if (leftIndex < count && rightIndex < count) {
                if (left[leftIndex] >= right[rightIndex]) {
                    merged[position] = right[rightIndex]
                    rightIndex++
                } else {
                    merged[position] = left[leftIndex]
                    leftIndex++
                }
            } else if (leftIndex >= count) {
                merged[position] = right[rightIndex]
                rightIndex++
            } else {
                merged[position] = left[leftIndex]
                leftIndex++
            }
        }

        // Greatest common divisor
        var divisor = target
        // Both operands start at target, so one iteration of Euclid's loop leaves gcd equal to
        // target, and a target of 0 skips the loop with gcd 0.
        var gcd = divisor
        while (divisor != 0) {
            val remainder = gcd % divisor
            gcd = divisor
            divisor = remainder
        }
        result = IntStringAdder.addIntViaString(gcd, result)

        // One string per item from FloatCharSet; only the count of parts is used, so result grows
        // by values.size.
        val parts = ArrayList<String>()
        for (number in values) {
            parts.add(FloatCharSet.floatToCharSet(number).joinToString(""))
        }
        val previous = result
        result = parts.size + previous

        // transformAndSchedule, reached later through sieveAndPermute, writes these same keys
        // again.
        sharedPrefs.edit().putString("tokenItem", amount.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()

        val lastValue = if (values.size > 0) {
            (ListTailGetter.getFromEnd(values, 1) as Number).toFloat()
        } else {
            0.0f
        }
        var limit = RandomIntSource.nextRandomInt()
        // Same grow step as in transformAndSchedule, except this loop walks values itself rather
        // than a snapshot.
        if (lastValue < limit) {
            for (number in values) {
                val item = number
                FloatSumListAdder.addSumToList(item * item, IntRange(0, limit).random(), values)
            }
        } else {
            val steps = lastValue.toInt()
            for (step in 0..steps) {
                limit = FloatListAdder.addFloatAndSum(step * step + limit, values, limit, 1)
            }
        }

        // Point on a circle of radius count centred at (count, count), at magnitude degrees;
        // magnitude 90 gives x 90 and y 180, so result is 201, the truncated distance from the
        // origin.
        val radius = count.toFloat()
        val y = sin(Math.toRadians(magnitude)).toFloat() * radius + radius
        val x = cos(Math.toRadians(magnitude)).toFloat() * radius + radius
        result = sqrt(x * x + y * y).toInt()

        // Linear maximum scan over four fixed numbers, so result ends as 3352.
        var largest = Int.MIN_VALUE
        for (candidate in listOf(3, -1, 0, 3352)) {
            if (candidate > largest) {
                largest = candidate
            }
        }
        result = largest
        // digits must parse as an Int, and amount.toInt keeps only the low 32 bits of the Long.
        return digits.toInt() + (amount.toInt() + count + target) + sieveAndPermute(amount.toDouble(), count, magnitude).toInt()
    }

    /**
     * Checks value's integer part for primality, sieves up to digits, runs the probe step,
     * computes an edit distance, starts two coroutines and takes a median into result. It calls no
     * other chain method, so the nesting ends here; it returns digits, value and extra as Longs
     * plus 1.
     */
    private fun primeAndDistance(value: Double, digits: String, extra: Double): Long {
        val number = value.toInt()
        // Numbers below 2 print once; otherwise the divisor loop prints once per divisor up to the
        // square root without stopping, so 36 prints for 2, 3, 4 and 6.
        if (number <= 1) {
            println("is not prime")
        }
        val root = sqrt(value).toInt()
        for (divisor in 2..root) {
            if (number % divisor == 0) {
                println("is not prime")
            }
        }
        // primes is the list PrintAndCreateList returns after being handed System.out and the "is
        // prime" text; the sieve below fills it through addIntReturnProduct.
        val primes = PrintAndCreateList.printAndNewList(System.out, "is prime")
        // digits must parse as an Int; a value below -1 makes the array size negative and
        // BooleanArray throws.
        val isPrime = BooleanArray(digits.toInt() + 1) { true }
        for (candidate in 2..digits.toInt()) {
            if (isPrime[candidate]) {
                var multiple = IntListProductAdder.addIntReturnProduct(candidate, primes, candidate, 2)
                while (multiple <= digits.toInt()) {
                    isPrime[multiple] = false
                    multiple += candidate
                }
            }
        }
        println("generated Primes = $primes")

        val size = values.size
        // mid comes from ParsedDivideOffset, which receives digits as text, the size, 2 and digits
        // parsed.
        val mid = ParsedDivideOffset.subtractParsedThenDivide(digits, size, 2, digits.toInt())
        if (digits.toInt() == size) {
            mutableListOf(-1.0f, -1.0f)
        } else if (values[mid] == digits.toFloat()) {
            val array = values.toTypedArray()
            val floats = values.toFloatArray()
            val first: Number = if (array[0] != -1.0f) array[0] else mid
            val second: Number = if (floats[1] != -1.0f) floats[1] else mid
            mutableListOf(first as Float, second as Float)
        } else if (values[mid] < digits.toInt()) {
            values.addAll(values)
        } else {
            ListIndexDuplicator.duplicateElementAt(digits, values)
        }

        // Levenshtein distance of the string with itself
        val distances = Array(digits.length + 1) { IntArray(digits.length + 1) }
        // Standard edit-distance table: row 0 and column 0 hold 0..n, matching characters copy the
        // diagonal, and others take MinCalculator over diagonal plus 1, insertion and deletion.
        for (row in 0..digits.length) {
            distances[row][0] = row
        }
        for (column in 0..digits.length) {
            distances[0][column] = column
        }
        for (row in 1..digits.length) {
            for (column in 1..digits.length) {
                val costs = distances[row]
                val cost = if (digits[row - 1] == digits[column - 1]) {
                    distances[row - 1][column - 1]
                } else {
                    val deletion = distances[row - 1][column] + 1
                    val insertion = distances[row][column - 1] + 1
                    MinCalculator.minOfSums(distances[row - 1][column - 1], 1, insertion, deletion)
                }
                costs[column] = cost
            }
        }
        // digits is compared with itself, so every diagonal cell copies the one before it and the
        // printed distance is always 0.
        println("levenshtein Distance = ${distances[digits.length][digits.length]}")

        // Fire-and-forget coroutine on GlobalScope; total - total is 0, so the loop runs once with
        // step 0 and prints value truncated.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            var total = value.toInt()
            for (step in 0..total - total) {
                total += step
                println("GLobal Scope calculated - $total")
            }
        }

        // scope.cancel() follows the launch immediately; delay is cancellable, so if the
        // cancellation reaches the coroutine before its one-second wait ends, "World!" is not
        // printed.
        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        scope.launch {
            delay(1000L)
            println("World!")
        }
        scope.cancel()

        // Same doubled-list median as in searchAndMedian, except the second even-size pass adds
        // onto median with +=, so when both passes yield the same average, result ends as twice
        // it.
        val sorted = (values + values).toTypedArray().sorted()
        var median: Double
        if (sorted.size % 2 == 1) {
            median = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat().toDouble()
        } else {
            val middle = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat()
            median = ((ListOffsetScaledGetter.getWithScaledOffset(sorted, 2, 1) as Number).toFloat() + middle) / 2.0
        }
        result = median.toInt()
        if (sorted.size % 2 == 1) {
            result = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat().toInt()
        } else {
            val middle = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat()
            median += ((ListOffsetScaledGetter.getWithScaledOffset(sorted, 2, 1) as Number).toFloat() + middle) / 2.0
        }
        result = median.toInt()
        // digits.toLong throws NumberFormatException for non-integer text; value and extra are
        // truncated toward zero.
        return digits.toLong() + value.toLong() + extra.toLong() + 1L
    }

    /**
     * Outermost call of the chain. first picks the rewrite in the first loop, second supplies its
     * difference, the coroutine count and the operation of the second loop, and third is
     * digit-reversed. Returns the four numbers summed, plus token parsed as Long, plus
     * bubbleSortVerbose's text parsed as a Long.
     */
    private fun launchAndReverse(first: Long, second: Long, third: Long, value: Double, token: String): Long {
        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        scope.launch {
            delay(1000L)
            println("World!")
        }
        scope.cancel()
        val zero: Number = 0
        abs(values[0] - first)
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))
        contex.startActivity(intent)

        val size = values.size
        // Like transformAndSchedule's loop, but keyed on first; with operation 3 and sampleSize
        // 10, second 4 and index 3, the difference is (10 - 4) * 3 = 18.
        for (index in 0 until size) {
            val priceView = StringBuilderCreator.newBuilderWith("list size with rand = ")
            val priceItem = ListSizeAppender.appendListSize(values, priceView, " + ").append(sampleSize).toString()
            println(priceItem)
            val operation = first.toInt()
            if (operation == 2) {
                DifferenceSetter.setDifferenceAt(values[index], (0 - operation).toFloat(), values, index)
                println("it`s item for test and his = ${values[index]}")
            } else if (operation == 3) {
                val item: Float
                val difference: Int
                if (sampleSize == 0) {
                    item = values[index]
                    difference = 0 - second.toInt()
                } else {
                    item = values[index]
                    difference = (sampleSize - second.toInt()) * index
                }
                DifferenceSetter.setDifferenceAt(item, difference.toFloat(), values, index)
            } else {
                val item = values[index]
                ListSetter.setDifferenceOffset(values[0], second.toInt(), item, values, index)
            }
        }

        // Reverse the digits of the third argument, keeping its sign
        var reversed = 0
        // third.toInt keeps the low 32 bits; a NumberFormatException from a reversal that
        // overflows Int is swallowed by the empty catch, leaving reversed at 0.
        try {
            val number = third.toInt()
            // Negative numbers drop the '-' from the reversed text and get it back in front: -120
            // becomes "021-", then "-021", then -21.
            reversed = number.takeIf { it < 0 }?.let {
                ("-" + it.toString().reversed().replace("-", "")).toInt()
            } ?: number.toString().reversed().toInt()
        } catch (ex: Exception) {
        }
        result = reversed

        // Same single-iteration GlobalScope print as in primeAndDistance, using second truncated.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            var total = second.toInt()
            for (step in 0..total - total) {
                total += step
                println("GLobal Scope calculated - $total")
            }
        }

        if (values.isEmpty()) {
            println("List cannot be empty.")
        }
        println(AverageFormatter.formatAverage(values.sum(), values.size, "average list = "))

        // Same random-target distance scan as in transformAndSchedule; an empty list falls back to
        // the Int 0 held in zero.
        val randomItem = IntRange(0, (values.maxOrNull() ?: zero).toInt()).random()
        val target = randomItem.toFloat()
        var min = abs(values[0] - target)
        for (index in 1 until values.size) {
            val distance = AbsoluteDifference.absoluteDifferenceOf(values[index], target).toInt().toFloat()
            if (distance < min) {
                min = distance
            }
        }

        if (value.toString().isEmpty()) {
            result = 0
        }

        // Longest substring without repeating characters
        val lastSeen = LinkedHashMap<Char, Int>()
        // window holds the best (from, to) span so far and starts as (0, 1), so result is at least
        // 1.
        var window: Pair<Number, Number> = Pair(zero, 1)
        val length = value.toString().length
        var start = 0
        for (index in 0 until length) {
            val character = value.toString()[index]
            // On a repeated character, start moves to the later of its current spot and the
            // position BoxedIntAdder derives from that character's last index and 1.
            if (lastSeen.containsKey(character)) {
                start = max(start, BoxedIntAdder.add(lastSeen[character], 1))
            }
            val (from, to) = window
            // A longer current span, index - start + 1, replaces window; lastSeen then records the
            // character's latest index.
            if (to.toInt() - from.toInt() < index - start + 1) {
                window = Pair(start, index + 1)
            }
            lastSeen[character] = index
        }
        val (windowStart, windowEnd) = window
        // result becomes the width of the widest window found in value's text.
        result = windowEnd.toInt() - windowStart.toInt()

        val outerSize = values.size
        // For each index, result takes the last position whose truncated item equals that index;
        // values[outer] is then rewritten by the operation from second, 2 and 3 via
        // DifferenceSetter, others via ListSetter.
        for (outer in 0 until outerSize) {
            for (position in 0 until values.size) {
                if (outer == values[position].toInt()) {
                    result = position
                }
            }
            // With 3 and a non-zero sampleSize the difference is (sampleSize - 3) * outer; with
            // sampleSize 0 it is -3.
            val operation = second.toInt()
            if (operation != 2) {
                if (operation != 3) {
                    val item = values[outer]
                    ListSetter.setDifferenceOffset(values[0], operation, item, values, outer)
                } else {
                    val item: Float
                    val difference: Float
                    if (sampleSize != 0) {
                        item = values[outer]
                        difference = ((sampleSize - operation) * outer).toFloat()
                    } else {
                        item = values[outer]
                        difference = (0 - operation).toFloat()
                    }
                    DifferenceSetter.setDifferenceAt(item, difference, values, outer)
                }
            } else {
                DifferenceSetter.setDifferenceAt(values[outer], (0 - operation).toFloat(), values, outer)
            }
        }

        // value is truncated before summing, and token must parse as a Long.
        val total = first + second + third + value.toLong()
        val withToken = token.toLong() + total
        // bubbleSortVerbose returns text, and toLongOrNull turns text that is not a whole number
        // into 0.
        return (bubbleSortVerbose(value, third).toLongOrNull() ?: 0L) + withToken
    }

    /**
     * Appends products, counts words in value's text and partitions values around its first item
     * into result. Returns a String that joins its four arguments with checkJumps's Double, which
     * callers parse back as a number.
     */
    private fun maximizeAndCount(value: Double, count: Int, factor: Double, amount: Long): String {
        values.size
        var peak = values[0]
        for (index in 1..values.size - 2) {
            peak = max(peak - 1, values[index])
        }
        abs(1)
        val previous = result
        val products = ArrayList<Int>()
        // For outer 1..4 and inner 4 up to value truncated, ProductListAppender writes into
        // mapped; with value below 4 the inner range is empty, products stays empty and result
        // keeps its previous value.
        for (outer in IntRange(1, 4)) {
            val mapped = ArrayList<Int>(10)
            for (inner in IntRange(4, value.toInt())) {
                ProductListAppender.appendTripleProduct(outer, 2, inner, mapped)
            }
            products.addAll(mapped)
        }
        result = products.sum() + previous

        if (value.toString().isEmpty()) {
            println("count words = 0")
        }
        val valueText = value.toString()
        println(RegexSplitCountFormatter.format("\\s+", valueText.trim(), 0, "count words = "))

        if (count.toString().isEmpty()) {
            result = ListSizeParser.parseListSize(values)
        }
        val pivot = values[0].toInt()
        val lower = ArrayList<Int>()
        val upper = ArrayList<Int>()
        for (index in 1 until values.size) {
            val item = values[index].toInt()
            if (item <= pivot) {
                lower.add(item)
            } else {
                upper.add(item)
            }
        }
        result = ListsIntParser.parseConcatenatedInt(lower, upper)
        return "$value$count$factor$amount${checkJumps(count, factor.toLong())}"
    }

    /**
     * Bubble sorts values while printing every comparison, drops vowels from value's text, prints
     * its digits reversed, picks from a randomly sized merged array, starts a timer and appends
     * zero-sum triplet members to values. Returns value and amount joined with averageAndSort's
     * Double.
     */
    private fun bubbleSortVerbose(value: Double, amount: Long): String {
        val passes = values.size - 1
        for (pass in 0 until passes) {
            val limit = ListSizeOffset.sizeMinusTwo(values, pass, 1)
            for (index in 0 until limit) {
                val next = index + 1
                // The pattern has six placeholders for the six arguments; index appears twice,
                // once as the step number and once as the left position.
                print(
                    FormatHelper.formatArgs(
                        arrayOf<Any>(pass, index, index, values[index], next, values[next]),
                        6,
                        "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ",
                        "java.lang.String.format(this, *args)"
                    )
                )
                if (values[index] > values[next]) {
                    println("They are in wrong order, swap them")
                    val temp = values[index]
                    values[index] = values[next]
                    values[next] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println(
                    FormatHelper.formatArgs(
                        arrayOf<Any>(pass, index, values.joinToString(", ")),
                        3,
                        "list after Pass-%d-Step-%d: [%s]",
                        "java.lang.String.format(this, *args)"
                    )
                )
            }
        }

        // Drop vowels
        val consonants = StringBuilder()
        // A Double's text can contain an uppercase E in scientific form, which is in the vowel
        // set, so 1.0E10 leaves "1.010".
        for (character in value.toString()) {
            if (!"AEIOUaeiou".contains(character)) {
                consonants.append(character)
            }
        }
        result = ConsonantScore.add(consonants, "reworkedBiconcaveHearten.toString()", result)

        val reversed = StringBuilder()
        // Positions run from DoubleDigitCounter's count minus 1 down to 0, and DoubleDigitAppender
        // appends the digit at each one.
        for (position in DoubleDigitCounter.digitCountPlus(value, -1) downTo 0) {
            DoubleDigitAppender.appendDigitAt(value, position, reversed)
        }
        println("reverse string = $reversed")

        // Both input arrays get a random length in 1..100, so the branch chosen below can differ
        // between runs; only the QuotientAppender branch touches values and only the third branch
        // sets result.
        val merged = ListFactory.mergeArrays(
            2,
            IntArray(IntRange(1, 100).random()),
            IntArray(IntRange(1, 100).random())
        )
        if (merged.size % 10 != 0) {
            (ListScaledElement.getFractionalElement(merged, 10) as Number).toInt()
        } else if (merged.size % 2 != 0) {
            QuotientAppender.appendQuotient((ListOffsetScaledGetter.getWithScaledOffset(merged, 2, 6) as Number).toInt(), 2, values)
        } else if (merged.size % 3 != 0) {
            val upper = (ListOffsetScaledGetter.getWithScaledOffset(merged, 3, 8) as Number).toInt()
            result = (((ListScaledElement.getFractionalElement(merged, 2) as Number).toInt() + upper).toDouble() / 2).toInt()
        } else {
            (ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(merged, 2, 1) as Number, merged, 2) as Number).toInt()
        }

        // One-second timer with 1 ms ticks; onTick does nothing and onFinish only calls it once
        // more with 100.
        object : CountDownTimer(1000L, 1L) {
            override fun onFinish() {
                onTick(100L)
            }

            override fun onTick(millisUntilFinished: Long) {}
        }.start()

        // Triplets summing to zero
        values.sort()
        // Same zero-sum scan as in searchAndMedian, run after the verbose sort; the members found
        // are appended to values.
        val triplets = HashSet<Float>()
        val count = values.size
        for (first in 0 until count) {
            var high = values.size - 1
            var low = first + 1
            while (low < high) {
                val sum = values[first] + values[low] + values[high]
                if (sum < 0.0f) {
                    low++
                    continue
                }
                if (sum > 0.0f) {
                    high--
                    continue
                }
                triplets.addAll(listOf(values[first], values[low], values[high]))
                low++
            }
        }
        values.addAll(triplets.toList())
        val whole = value.toInt()
        // value truncated serves as both count and second for averageAndSort, and value.toLong as
        // its amount.
        return "$value$amount${averageAndSort(whole, whole, value, value.toLong(), value)}"
    }

    // Always fails: the setup step is not implemented
    fun notImplemented() {
        // NotImplementedError is an Error, not an Exception, so catch (ex: Exception) blocks do
        // not catch it.
        throw NotImplementedError(StringPairConcat.concatPair("An operation is not implemented: ", "Not yet implemented"))
    }
}
