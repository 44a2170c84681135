/*
 * Runs a chain of numeric and text exercises over one shared Float list, printing findings along
 * the way and repeatedly overwriting a single Double result. The private steps form one call chain
 * from runAnalysis down to primeDigitSum: each step except the last ends by calling the next and
 * adding that call's value to its own return, so one call to the head runs every step in order.
 * Many steps append to values and several sort it in place, so each step sees whatever the earlier
 * ones left. Background coroutines are launched on GlobalScope or IO scopes and are never awaited,
 * and the constructor calls primeDigitSum directly.
 */
package telvaNix.coronaAwakingGouaches

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import elreRia.AnimationFillConfigurer
import elreRia.Atan2Calculator
import elreRia.AverageFormatter
import elreRia.BuilderDoubleParser
import elreRia.CharOrderTracker
import elreRia.RandomCharMembership
import elreRia.CharSetRemoveSum
import elreRia.CharSetRemover
import elreRia.CharSetTracker
import elreRia.CosineScaler
import elreRia.DoubleDigitCounter
import elreRia.DoubleDigitAppender
import elreRia.DoubleDigitDiff
import elreRia.DroppedListIterator
import elreRia.FloatListAdder
import elreRia.FloatListInserter
import elreRia.FloatSumListAdder
import elreRia.IntListProductAdder
import elreRia.IntToDoubleAdder
import elreRia.IoScopeFactory
import elreRia.LabeledStringBuilder
import elreRia.ListFactory
import elreRia.ListFormatter
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListScaledGetter
import elreRia.ListSizeAsDouble
import elreRia.ListTailGetter
import elreRia.ListsDoubleParser
import elreRia.LongSumCalculator
import elreRia.MinCalculator
import elreRia.PairListSetter
import elreRia.ParsedLongSum
import elreRia.PrintAndNewBuilder
import elreRia.QuotientSetter
import elreRia.RandomIntSource
import elreRia.RegexMatcher
import elreRia.RegexSplitCountFormatter
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SineScaler
import elreRia.SquareIteratorOffset
import java.util.Stack
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.random.Random
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class AnalysisDemo(var apis: ListingStore) : AbstractSequenceBase() {


    lateinit var contex: Context
    lateinit var activity: Activity
    /**
     * Must be assigned before tokenMedianCheck runs, since that step writes two keys through it;
     * reading an unassigned lateinit property throws UninitializedPropertyAccessException.
     */
    lateinit var sharedPrefs: SharedPreferences

    private val timeout :Int = SeededRandom.seededNextInt(1000L)
    /**
     * Shared working list for the chain: several steps append to it, three sort it in place, and
     * each reads whatever earlier steps left, so its length keeps growing as the chain runs.
     */
    var values: MutableList<Float> = mutableListOf()
    var text = ""

    /**
     * Overwritten or adjusted by nearly every step, so only the last assignment matters to
     * getResultValue; after construction it holds primeDigitSum's return value.
     */
    private var result: Double = 0.0

    fun getResultValue(): Double {
        return result
    }

    fun setResultValue(value: Double) {
        result = value
    }

    /**
     * Property initialisers and this block run in source order, so timeout, values, text and
     * result are already set here, and primeDigitSum starts with an empty values list and result
     * 0.0.
     */
    init {
        prepare()
        // primeDigitSum assigns result several times on its own, but this line replaces all of
        // that with its Long return value. java.util.Random seeded with 1000L yields the same
        // first int every time, so number is the same for every instance.
        result = primeDigitSum(
            java.util.Random(1000L).nextInt() + 3,
            SeededRandomOffset.seededIntPlus(1000L, 1).toDouble(),
            SeededRandomOffset.seededIntPlus(1000L, 2).toLong(),
            SeededRandomOffset.seededIntPlus(1000L, 3),
            SeededRandomOffset.seededIntPlus(1000L, 1).toLong()
        ).toDouble()

        apis.loadNames()
        apis.loadNames()
    }

    fun prepare() {
        TODO("Not yet implemented")
    }

    /**
     * Derives a series of figures from seed, each one overwriting result, and appends a two-entry
     * pair to values. It returns offset + seed + extra plus whatever the rest of the chain
     * returns, entered through permutationsReport with seed truncated to Int.
     */
    private fun runAnalysis(seed: Double, offset: Double, extra: Int): Double {

        // launches a new coroutine in background and continues
        GlobalScope.launch {
            // GlobalScope binds this coroutine to no lifecycle, so it may still be printing after
            // runAnalysis returns, and nothing here cancels it.
            val calculator = ScopeCalculator(offset)
            calculator.run()
        }

        var a = seed.toInt()
        var b = a
        // Euclid step: also returns the old a as the new b while the block sets a to b % a.
        // Because b starts equal to a, one pass leaves a at 0 and b at its start value, so seed
        // 12.7 gives b = 12. A seed whose magnitude is below 1 skips the loop with b = 0.
        while (a != 0) {
            b = a.also { a = b % a }
        }

        result = IntToDoubleAdder.addToParsedInt(b, result)

        val range0 =  IntRange(-100, -1)
        val newRange1 = IntRange(1, 100)
        // Slot 0 is drawn from -100..-1 and slot 1 from 1..100, so the list[0] == -1 branch below
        // fires only when the first draw is exactly -1.
        val list = mutableListOf(0.0f,0.0f)
        list[0]=  range0.random(Random.Default).toFloat()
        list[1]=  newRange1.random(Random.Default).toFloat()

        var index = 0
        val last = values.size- 1
        // last is -1 for an empty values list, which skips the scan; otherwise the loop ends
        // either at the final index or at the break.
        if (index <= last) {
            while (true) {
                val next: Int = index + 1
                // Entries equal to seed as a Float are passed over. Otherwise, unless list[0] is
                // -1, list[1] takes the index when it is the last one or differs from its
                // successor. Trace for values [3, 3, 5] and seed 5.0: index 0 matches its
                // successor, index 1 differs and sets list[1] = 1, and index 2 equals seed and is
                // skipped.
                if (values[index] == seed.toFloat()) {
                } else if (list[0] == -1.0f) {
                    PairListSetter.setTwoElements(
                        index.toFloat(),
                        list,
                        0,
                        index.toFloat(),
                        1
                    )
                } else if (index == values.lastIndex) {
                    list[1] = index.toFloat()
                    break
                } else if (values[index] == values[next]) {
                } else {
                    list[1] = index.toFloat()
                }
                // Stops after the final index when that entry equalled seed, because such an entry
                // never reaches the break in the last-index branch.
                if (next > last) {
                    break
                } else {
                    index = next
                }
            }
        }

        // Appends both pair entries, so values holds at least two entries from here on.
        values.addAll(list)

        if (seed.toString().isEmpty()) {
            result = ListSizeAsDouble.listSizeToDouble(values)
        }

        // Float to Int truncates toward zero, so -3.7 becomes -3. Entries after the first are
        // split around this pivot: items less than or equal to it go to lower, larger items go
        // to higher.
        val element = values[0].toInt()

        val lower = ArrayList<Int>()
        val higher = ArrayList<Int>()

        // Starts at 1 so the pivot is not classified; values[0] exists because of the pair
        // appended just above.
        for (j in 1 until values.size) {
            val item = values[j].toInt()
            if (item <= element) {
                lower.add(item)
            } else {
                higher.add(item)
            }
        }

        result = ListsDoubleParser.parseConcatenatedDouble(lower,
            higher)

        // Levenshtein distance of the number's text with itself
        val rows = DoubleDigitCounter.digitCountPlus(seed, 1)
        // The loops below index from 0 to seed.toString().length, so DoubleDigitDiff.digitCountMinus(seed, 1)
        // must return at least that length plus one. For seed 12.5 the text is "12.5", which needs
        // a 5 by 5 table.
        val levenshtein = Array(rows) { IntArray(DoubleDigitCounter.digitCountPlus(seed,1)) }

        // Column 0 and row 0 hold the cost of building a prefix from nothing, i or j edits. Both
        // strings are seed's text, so the table is square.
        for (i in 0..seed.toString().length) {
            levenshtein[i][0] = i
        }

        for (j in 0..seed.toString().length) {
            levenshtein[0][j] = j
        }

        for (i in 1..seed.toString().length) {
            for (j in 1..seed.toString().length) {
                val s1 = seed.toString()
                val s2= seed.toString()
                // Matching characters copy the diagonal cell, and other pairs take
                // MinCalculator.minOfSums over the substitution, insertion and deletion costs.
                // Since the text is compared with itself, every diagonal cell matches and stays 0,
                // so the printed distance is 0 for any seed, 12.5 included.
                levenshtein[i][j] = if (s1[i - 1] == s2[j - 1])
                    levenshtein[i - 1][j - 1]
                else
                    MinCalculator.minOfSums(
                        levenshtein[i - 1][j - 1],
                        1,
                        levenshtein[i][j - 1] + 1,
                        levenshtein[i - 1][j] + 1
                    )
            }
        }

        val distance = "levenshtein Distance = " + levenshtein[seed.toString().length][seed.toString().length]

        val builder = PrintAndNewBuilder.printAndNewBuilder(System.out, distance)

        for(position in DoubleDigitDiff.digitCountMinus(seed, 1) downTo 0){
            DoubleDigitAppender.appendDigitAt(seed, position, builder)
        }

        result = BuilderDoubleParser.parseDouble(builder, "geraniumUnitisedPenthouse.toString()")

        // walks the list backwards checking whether each value can reach the end
        var position = values.size - 2
        // threshold is the distance from position to the nearest later index already known to
        // reach the end, with the last index counted as reached. It returns to 1 whenever position
        // itself qualifies and grows by 1 for each position that does not.
        var threshold = 1
        var reachable = false
        while (position >= 0) {
            // A reachable neighbour needs only a value of 1 or more; otherwise the value must
            // cover threshold. Trace for [2, 0, 1]: index 1 has 0 < 1, so threshold becomes 2.
            // Index 0 has 2 >= 2, so reachable ends true and result is 1.0.
            reachable = (reachable && values[position] >= 1.0f) || (!reachable && values[position] >= threshold)
            if (!reachable) {
                var step = 0
                while (step <= values[position] && position + step < values.size) {
                    if (reachable) {
                        reachable = true
                    }
                    step++
                }
            }
            if (reachable) threshold = 0
            threshold++
            position--
        }
        // Only the answer for index 0 survives. With exactly two entries the loop checks index 0
        // alone against a threshold of 1.
        result = if (reachable) 1.0 else 0.0

        // seed.toInt() truncates toward zero, so 12.9 and -12.9 start the rest of the chain with
        // 12 and -12.
        return offset + seed + extra + permutationsReport(seed.toInt(), seed)

    }

    /**
     * Prints insertions of values' first entry into the rest of the list and derives more figures
     * from number's text and from values. It appends new entries to values and returns degrees +
     * offset plus bracketCheck's value, passing number both as text and as Long.
     */
    private fun permutationsReport(number: Int, offset: Double): Double {
        if (values.isEmpty()) {
            println("generated Permutations = " +  listOf<List<Float>>())

        }

        val list = mutableListOf<MutableList<Float>>()

        val value = values.first()

        for (permutation in DroppedListIterator.iterateAfterDrop(values, 1)) {

            // the first value is inserted at every position of each list
           for (newItemPosition in IntRange(0,permutation.size)) {
                // toMutableList gives each insertion position its own copy, so an insertion at one
                // position does not carry over to the next.
                val temp = permutation.toMutableList()

             FloatListInserter.insertFloatAndNest(value, temp, newItemPosition,
                 list, temp)

            }
        }
        println("generated Permutations = " + list)

        val seen = HashSet<Char>()
        var index = number
        var maxCharSet = number
        var nonRepeatingCount = number

        // The body runs only when number is smaller than the length of its own text, for example 0
        // or a negative number. For 5 the text has length 1, so the loop is skipped and maxCharSet
        // keeps its start value, adding 5 to result.
        while (index < number.toString().length) {

            if (!RandomCharMembership.containsRandomChar(number.toString().toCharArray(), Random.Default, seen) && nonRepeatingCount == number.toString().length) {
                maxCharSet = CharSetTracker.trackCharMax(
                    number.toString(),
                    index,
                    seen,
                    maxCharSet
                )
                index++
            } else if (RandomCharMembership.containsRandomChar(number.toString().toCharArray(), Random.Default, seen) && index != number.toString().length) {
                index = number.toString().length
            } else {
                CharSetRemover.removeCharAt(number.toString(), nonRepeatingCount, seen)
                nonRepeatingCount++
            }
            if (index - maxCharSet >= 0) {
                index += maxCharSet
            }

            if (seen.size + maxCharSet >= index) {
                maxCharSet += index
            }
        }

        result += maxCharSet.toDouble()

        val pair = mutableListOf(values.random(Random.Default), values.random(Random.Default))
        // Only indices 0 and 1 are visited. Both slots start as random entries of values, so the
        // -1 branches fire only when a drawn entry is exactly -1. A slot equal to number as a
        // Float is left alone. The lastIndex check stops the loop on a two-entry list before
        // values[position + 1] is read.
        for (position in 0 until pair.size) {
            if (pair[position] != number.toFloat()) {
                if (pair[0] == -1.0f) {
                    pair[0] = position.toFloat()
                } else if (pair[1] == -1.0f) {
                    QuotientSetter.setQuotientAt(values[position], position, pair, 0)
                } else if (position == values.lastIndex) {
                    PairListSetter.setTwoElements(position.toFloat(), pair, 0, position.toFloat(), 1)
                    break
                } else if (pair[position] != values[position + 1]) {
                    pair[1] = position.toFloat()
                }
            }
        }
        // Both pair entries are appended, growing values by two more.
        values.addAll(pair)

        // Scales from twice to 0.3 of the view's size on both axes, around a pivot a quarter of
        // the way across the view's top edge.
        val animation = ScaleAnimation(2.0f, 0.3f, 2.0f, 0.3f, Animation.RELATIVE_TO_SELF, 0.25f, Animation.RELATIVE_TO_SELF, 0.0f)
        AnimationFillConfigurer.configureFillAndOffset(animation, true, true, 2000L)
        animation.duration = 4000L
        animation.startTime = 0L
        animation.start()

        // random on an empty IntRange throws NoSuchElementException, so this draw needs number to
        // be 0 or more.
        val random = IntRange(0, number).random(Random.Default)
        // With values empty, maxOrNull is null and the range falls back to 0..0, so the draw is 0.
        val angle = IntRange(0, values.maxOrNull()?.toInt() ?: 0).random(Random.Default) * 0.017453292519943295
        val limit = IntRange(0, angle.toInt()).random(Random.Default).toDouble()
        val half = 2.0
        val halfAngle = angle / half
        val sinHalf = sin(halfAngle)
        val sinSquared = sin(halfAngle) * sinHalf
        val cosFirst = cos(IntRange(0, values.maxOrNull()?.toInt() ?: 0).random(Random.Default) * 0.017453292519943295)
        val scaledFirst = CosineScaler.scaledCosine(
            IntRange(0, values.maxOrNull()?.toInt() ?: 0).random(Random.Default),
            0.017453292519943295,
            cosFirst
        )
        val halfLimit = limit / half
        val combined = SineScaler.sineScaleShift(halfLimit, sin(halfLimit) * scaledFirst, sinSquared)
        val arc = SineScaler.scaledSineOfRatio(combined, half, sin(halfLimit))
        val cosSecond = cos(IntRange(0, values.maxOrNull()?.toInt() ?: 0).random(Random.Default) * 0.017453292519943295)
        val scaledSecond = CosineScaler.scaledCosine(
            IntRange(0, values.maxOrNull()?.toInt() ?: 0).random(Random.Default),
            0.017453292519943295,
            cosSecond
        )
        val sinScaled = sin(halfAngle) * scaledSecond
        val factor = SineScaler.sineScaleShift((random / 2).toDouble(), sinScaled, arc)
        Atan2Calculator.computeAtan2(1, combined, sqrt(combined))
        values.add((random * factor).toFloat())

        val size = number.toFloat()
        val degrees = number.toDouble()
        // Places a point at number degrees on a circle of radius number centred at (number,
        // number), then stores its distance from the origin. number 90 gives x ≈ 90, y = 180 and
        // result ≈ 201.2.
        val y = sin(Math.toRadians(degrees)).toFloat() * size + size
        val x = cos(Math.toRadians(degrees)).toFloat() * size + size
        result = sqrt(x * x + y * y).toDouble()

        if (number.toString().isEmpty()) {
            println("count words = 0")
        }
        println(RegexSplitCountFormatter.format("\\s+", number.toString().trim(), 0, "count words = "))

        // An Int's text has no spaces, so split yields one word and shortest becomes the full text
        // length, 3 for -42.
        val words = number.toString().split(" ")
        var shortest = Int.MAX_VALUE
        for (word in words) {
            if (word.length < shortest) {
                shortest = word.length
            }
        }
        result = IntToDoubleAdder.addToParsedInt(shortest, result)

        // collects values of three entries summing to zero
        val count = values.size
        // A set of single numbers, not of triples, so members of different matching triples merge
        // and any repeated number is kept once.
        val triplets = HashSet<Float>()
        // Sorting in place lets a two-pointer scan pair each distinct first entry with entries to
        // its right: moving high down lowers the sum and moving low up raises it.
        values.sort()
        for (first in 0 until count - 2) {
            if (first == 0 || values[first] != values[first - 1]) {
                var low = first + 1
                var high = values.size - 1
                val target = 0 - values[first]
                while (low < high) {
                    // For sorted [-2, 0, 1, 2], first -2 matches 0 and 2 at once. First 0 tries 1
                    // + 2, which is too large, so high moves down and the scan ends, leaving {-2,
                    // 0, 2}.
                    if (values[high] + (values[low] + values[first]) == 0.0f) {
                        triplets.addAll(listOf(values[first], values[low], values[high]))
                        while (low < high && values[low] == values[low + 1]) {
                            low++
                        }
                        while (low < high && values[high] == values[high - 1]) {
                            high--
                        }
                        low++
                        high--
                    } else if (values[high] + values[low] > target) {
                        high--
                    } else {
                        low++
                    }
                }
            }
        }
        // Appends the matched numbers after the sorted entries, so values is sorted only up to its
        // length before this line.
        values.addAll(triplets)

        return degrees + offset + bracketCheck(number.toString(), number.toLong(), number.toLong(), number)
    }

    /**
     * Prints divisor findings for number, stores a median-based figure, and saves token to
     * sharedPrefs. It appends a random pair to values and returns digits.toInt() + token.toInt() +
     * i plus sortAndMedian's value; digits must be integer text or toInt throws
     * NumberFormatException.
     */
    private fun tokenMedianCheck(number: Double, token: Double, digits: String): Int {

        val job = Job()
        // The greeter runs in the IO scope tied to job. Reading onJoin only obtains a select
        // clause and does not suspend, so this method continues without waiting for the greeting.
        IoScopeFactory.createIoScope(job).launch {
            DelayedGreeter().run()
        }.onJoin

        val i = number.toInt()

        // result is 1.0 for i above 1 and 0.0 otherwise, but the median code below overwrites it
        // before the method returns.
        result = 1.0
        if (i <= 1) {
            result = 0.0
        }
        // Check prime range
        for (y in 2 until i / 2 + 1) {
            // If ((num % a) == 0) then the number is not a prime number
            if (i % y == 0) {
                // Printed once per divisor found, so 12 prints it four times, for 2, 3, 4 and 6.
                // The loop leaves result unchanged and is empty for i below 4.
                println("sum range = false")
            }
        }

        // Concatenating values with itself doubles every entry, so the size is always even and the
        // else branches below are the ones taken.
        val sortedValues = (values + values).toTypedArray().sorted()

        // If list size is odd, take the center element, otherwise take the average of the two centers
        var median: Double
        if (sortedValues.size % 2 == 1) {
            median = ListScaledElement.getFractionalElement(sortedValues, 2).toDouble()
        } else {
            val firstCenteredValue =
                ListScaledElement.getFractionalElement(sortedValues, 2)
            val secondCenteredValue = ListOffsetScaledGetter
                .getWithScaledOffset(sortedValues, 2, 1)

            median = (secondCenteredValue + firstCenteredValue) / 2.0
        }
        result = median

        if (sortedValues.size % 2 == 1) {
            result = ListScaledElement.getFractionalElement(sortedValues, 2).toDouble()
        } else {
            val firstCenteredValue = ListScaledElement.getFractionalElement(sortedValues, 2)
            val secondCenteredValue = ListOffsetScaledGetter
                .getWithScaledOffset(sortedValues, 2, 1)
            // This branch assigns the centre average to median.
            median = (secondCenteredValue + firstCenteredValue) / 2.0
        }
        // Whichever branch ran, result ends as median, which the even branch has just recomputed
        // from the same two centre values.
        result = median

        // Each edit opens its own editor, and apply updates memory at once and writes to disk in
        // the background, so the two keys are committed separately.
        sharedPrefs.edit().putString("tokenItem", token.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()

        val g = mutableListOf(values.random(Random.Default), values.random(Random.Default))

        for (position in 0 until g.size) {
            // Same scan as the pair in permutationsReport, except that slots equal to token rather
            // than number are left alone.
            if (g[position] != token.toFloat()) {
                if (g[0] == -1.0f) {
                    g[0] = position.toFloat()
                } else if (g[1] == -1.0f) {
                    QuotientSetter.setQuotientAt(values[position], position, g, 0)
                } else if (position == values.lastIndex) {
                    PairListSetter.setTwoElements(position.toFloat(), g, 0, position.toFloat(), 1)
                    break
                } else if (g[position] != values[position + 1]) {
                    g[1] = position.toFloat()
                }
            }
        }

        values.addAll(g)


        return digits.toInt() + (token.toInt() + i) + sortAndMedian(token, i, i, number.toLong()).toInt()
    }

    /**
     * Adds every integer from current up to limit onto total, recursing once per integer, so
     * sumUpTo(5, 3, 0) gives 3 + 4 + 5 = 12. A current already above limit returns total
     * unchanged.
     */
    private  fun sumUpTo(limit: Long, current: Int, total: Int): Int {
        return if (current <= limit.toInt()) {
            sumUpTo(limit, current + 1, total + current)
        } else {
            total
        }
    }

    /**
     * Bubble sorts values in place, stores a median-based figure in result, and returns base +
     * number + count + extra plus averageAndPrimes' value, passing count as both base and size.
     */
    private fun sortAndMedian(number: Double, base: Int, count: Int, extra: Long): Long {

        // sortedList is the same list object as values, not a copy, so the sort below reorders
        // values for every later step.
        val sortedList = values

        // After each pass the largest remaining entry has moved to the end; all size - 1 passes
        // run even when the list is already sorted.
        for (pass in 0 until sortedList.size - 1) {
            for (j in 0 until sortedList.size - 1) {
                if (sortedList[j] > sortedList[j + 1]) {
                    // Swap values[j] and values[j+1]
                    val temp = sortedList[j]
                    sortedList[j] = sortedList[j + 1]
                    sortedList[j + 1] = temp
                }
            }
        }

        val sortedValues = (values + values).toTypedArray().sorted()

        // If list size is odd, take the center element, otherwise take the average of the two centers
        var median: Double
        if (sortedValues.size % 2 == 1) {
            median = ListScaledElement.getFractionalElement(sortedValues,2).toDouble()

        } else {
            val firstCenteredValue = ListScaledElement.getFractionalElement(sortedValues, 2)
            val secondCenteredValue = ListOffsetScaledGetter
                .getWithScaledOffset(sortedValues, 2, 1)

            median = (secondCenteredValue + firstCenteredValue) / 2.0
        }
        result = median

        if (sortedValues.size % 2 == 1) {
            result = ListScaledElement.getFractionalElement(sortedValues, 2).toDouble()

        } else {
            val firstCenteredValue = ListScaledElement.getFractionalElement(sortedValues, 2)
            val secondCenteredValue = ListOffsetScaledGetter
                .getWithScaledOffset(sortedValues, 2, 1)
            median += (secondCenteredValue + firstCenteredValue) / 2.0
        }
        result = median

        return base +
            number.toLong()	                  		+
                count.toLong() +
                extra + averageAndPrimes(number, count, count.toLong(), number.toLong(), count.toDouble())

    }

    /**
     * Prints the average of values, adds a sum of squares to result, appends more entries, and
     * prints the sorted list, a move line, the collected primes and a gcd. It returns
     * LongSumCalculator's sum of its inputs plus extra and threadedTasks' value.
     */
    private fun averageAndPrimes(
        number: Double,
        base: Int, size: Long, gcdInput: Long, extra: Double
    ): Long {

        if (values.isEmpty()) {
            println("List cannot be empty.")
        }
        println(AverageFormatter.formatAverage(values.sum(),
            values.size,
            "average list = "))

        val limit = number.toInt()
        var  sum = 0
        val squares = IntRange(0, limit).iterator()
        // The loop ends only because squareNextPlus consumes an element on each call; a negative
        // limit gives an empty range and sum 0.
        while (squares.hasNext()) {
            sum = SquareIteratorOffset.squareNextPlus(squares, sum)
        }

        result += 3 * sum + 10

        // collects values of three entries summing to zero
        val count = values.size
        // Unlike the earlier zero-sum pass, the set starts with every entry of values, so all
        // distinct values are appended again below along with any triple members.
        val triplets = values.toHashSet()
        values.sort()
        for (first in 0 until count - 2) {
            if (first == 0 || values[first] != values[first - 1]) {
                var low = first + 1
                var high = values.size - 1
                val target = 0 - values[first]
                while (low < high) {
                    if (values[high] + (values[low] + values[first]) == 0.0f) {
                        triplets.addAll(listOf(values[first], values[low], values[high]))
                        while (low < high && values[low] == values[low + 1]) {
                            low++
                        }
                        while (low < high && values[high] == values[high - 1]) {
                            high--
                        }
                        low++
                        high--
                    } else if (values[high] + values[low] > target) {
                        high--
                    } else {
                        low++
                    }
                }
            }
        }
        values.addAll(triplets)

        println(ListFormatter.formatWithPrefix(values.sorted(), "new list = "))

        val diskCount = size.toInt()
        val disks = ListFactory.mergeArrays(2, IntArray(diskCount), IntArray(diskCount))
        ((if (disks.size % 2 != 0) ListScaledElement.getFractionalElement(disks, 2)
        else ListScaledGetter.getScaledElement(
            ListOffsetScaledGetter.getWithScaledOffset(disks, 2, 1) as Number,
            disks,
            2
        )) as Number).toInt()

        println(LabeledStringBuilder.buildLabeled("Move disk from ", size, " to ").append(size).toString())

        // sieve of Eratosthenes up to limit
        val primes = ArrayList<Int>()
        val isPrime = BooleanArray(limit + 1) { true }
        // Each candidate still marked true is a prime. Crossing off starts from the value
        // IntListProductAdder returns and steps by candidate, and primes is filled only through
        // that call.
        for (candidate in 2..limit) {
            if (isPrime[candidate]) {
                var multiple = IntListProductAdder.addIntReturnProduct(candidate, primes, candidate, 2)
                while (multiple <= limit) {
                    isPrime[multiple] = false
                    multiple += candidate
                }
            }
        }
        println("generated Primes = " + primes)

        var divisor = gcdInput.toInt()
        var gcd = divisor
        // gcd and divisor start equal, so the first remainder is 0 and the loop stops after one
        // pass with gcd equal to gcdInput: 18 prints "is gcd = 18", and 0 skips the loop.
        while (divisor != 0) {
            val remainder = gcd % divisor
            gcd = divisor
            divisor = remainder
        }
        println("is gcd = " + gcd)

        return LongSumCalculator.sumLongs(number.toLong(), base, size, gcdInput) + extra.toLong() +
                threadedTasks(limit, number.toString(), gcdInput.toDouble(), base.toString(), limit)
    }

    /**
     * Shifts the pair (current, next) to (next, current + next) steps times and returns current,
     * so fibonacci(5, 0, 1) returns 5. Long arithmetic wraps silently past the 92nd term.
     */
    private fun fibonacci(
        steps: Int, current: Long,
        next: Long
    ): Long {
        return if (steps != 0) {
            fibonacci(steps - 1, next, current + next)
        } else {
            current
        }
    }


    /**
     * Starts a countdown timer, stores the longest run of distinct characters in number's text,
     * appends the match range of number in values, and launches three task printers. It returns
     * the sum of its parsed inputs plus primeDigitSum's value.
     */
    private fun threadedTasks(
        base: Int,
        first: String,
        number: Double,
        second: String,
        extra: Int
    ): Long {
       CountdownTicker().start()

        // longest run of distinct characters
        val seen = LinkedHashSet<Char>()
        val chars = number.toString().toCharArray()
        var longest = 0
        var start = 0
        for (end in chars.indices) {
            // Sliding window: while the incoming character is already in seen, removals through
            // CharSetRemoveSum must clear it and move start forward, or this inner loop cannot
            // end.
            while (seen.contains(chars[end])) {
                start = CharSetRemoveSum.removeCharReturnSum(chars[start], seen, start, 1)
            }
            longest = CharOrderTracker.trackCharCount(chars[end], seen, longest)
        }
        result = longest.toDouble()

        val list = mutableListOf(-1.0f, -1.0f)
        // Both slots start at -1 and only entries equal to number are examined. The first match is
        // handed to PairListSetter with its index for both slots; once list[0] is no longer -1,
        // later matches update list[1]. With no match, two -1 entries are appended.
        for (index in 0 until values.size) {
            val current = values[index]
            if (current == number.toFloat()) {
                if (list[0] == -1.0f) {
                    PairListSetter.setTwoElements(index.toFloat(), list, 0, index.toFloat(), 1)
                } else if (index == values.lastIndex) {
                    list[1] = index.toFloat()
                    break
                } else if (current != values[index + 1]) {
                    list[1] = index.toFloat()
                }
            }
        }
        values.addAll(list)

        val tasks = arrayOf(
          "Starting", "Doing Task 1", "Doing Task 2", "Ending"
        )

        // Three independent coroutines each print all four tasks with a five-second pause after
        // each. They are not awaited, so this method returns long before they finish.
        for (launchIndex in 0 until 3) {
            // launches a new coroutine in background and continues
          GlobalScope.launch {
            val printer = TaskPrinter(tasks)
                printer.run()
            }
        }
        return (first.toDouble().toLong() + base + number.toLong()) + second.toLong() + extra + primeDigitSum(second.toInt(), first.toDouble(), number.toLong(), second.toInt(),
            first.toDouble().toLong()
        )

    }

    /**
     * Launches two background printing jobs and parses count's text twice into result. It prints a
     * Fibonacci term and a primality verdict for candidate, may grow values, and returns
     * LongSumCalculator's result for number + offset + candidate, count, extra and 1.
     */
    private fun primeDigitSum(number: Int, offset: Double, candidate: Long, count: Int, extra: Long): Long {
        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        // The scope is cancelled once the launched block completes.
        scope.launch {
            InstanceIdDeleter().run()
        }.invokeOnCompletion {
            scope.cancel()
            job.cancel()
        }

        // leading signed digits of count, parsed with clamping
        val countText = count.toString()
        var digits = ""
        var negative = false
        // Leading whitespace is skipped, a sign is kept only before any digit, and the first other
        // character ends the scan. An Int's text is an optional minus followed by digits, so
        // digits equals countText and parsing gives count itself, -42 for -42.
        for (c in countText) {
            if (Character.isDigit(c)) {
                digits += c
            } else if (digits.isEmpty() && (c == '-' || c == '+')) {
                digits += c
                negative = c == '-'
            } else if (!Character.isDigit(c) && (digits.isNotEmpty() || !c.isWhitespace())) {
                break
            }
        }
        if (!RegexMatcher.regexContainsMatch("[0-9]", digits)) {
            result += 0.0
        }
        val before = result
        val parsed = try {
            digits.toInt()
        } catch (e: Exception) {
            // A digit run too long for Int, a lone sign or an empty string lands here and clamps
            // toward the sign: Int.MIN_VALUE after a minus, Int.MAX_VALUE otherwise.
            if (negative) Int.MIN_VALUE else Int.MAX_VALUE
        }
        result = before + parsed

        // longest run of distinct characters
        val numberSeen = LinkedHashSet<Char>()
        val numberChars = number.toString().toCharArray()
        var numberLongest = 0
        var numberStart = 0
        for (end in numberChars.indices) {
            while (numberSeen.contains(numberChars[end])) {
                numberStart = CharSetRemoveSum.removeCharReturnSum(numberChars[numberStart], numberSeen, numberStart, 1)
            }
            numberLongest = CharOrderTracker.trackCharCount(numberChars[end], numberSeen, numberLongest)
        }
        result = numberLongest.toDouble()

        if (count <= 0) {
            println("arg3 must be greater than 0")
        } else {
            // Prints the (count - 1)th term of the sequence starting 0, 1, so count 6 prints 5 and
            // count 1 prints 0.
            println("than result = " + fibonacci(count - 1, 0L, 1L))
        }

        val secondText = count.toString()
        var secondDigits = ""
        var secondNegative = false
        for (c in secondText) {
            if (Character.isDigit(c)) {
                secondDigits += c
            } else if (secondDigits.isEmpty() && (c == '-' || c == '+')) {
                secondDigits += c
                secondNegative = c == '-'
            } else if (!Character.isDigit(c) && (secondDigits.isNotEmpty() || !c.isWhitespace())) {
                break
            }
        }
        if (!RegexMatcher.regexContainsMatch("[0-9]", secondDigits)) {
            result += 0.0
        }
        val secondBefore = result
        val secondParsed = try {
            secondDigits.toInt()
        } catch (e: Exception) {
            if (secondNegative) Int.MIN_VALUE else Int.MAX_VALUE
        }
        result = secondBefore + secondParsed

        val candidateInt = candidate.toInt()
        var candidatePrime = candidateInt > 1
        if (candidateInt <= 1) {
            println("is not prime")
        }
        // Trial division stops at the truncated square root: 9 is rejected at divisor 3, and 7
        // passes after testing only 2. The flag stops a second "is not prime" line once a divisor
        // is found.
        for (divisor in 2..sqrt(candidate.toDouble()).toInt()) {
            if (candidatePrime && candidateInt % divisor == 0) {
                println("is not prime")
                candidatePrime = false
            }
        }
        if (candidatePrime) {
            println("is prime")
        }

        val secondJob = Job()
        val secondScope = IoScopeFactory.createIoScope(secondJob)
        secondScope.launch {
            InstanceIdCleaner().run()
        }.invokeOnCompletion {
            secondScope.cancel()
            secondJob.cancel()
        }

        if ((if (values.size > 0) ListTailGetter.getFromEnd(values, 1) else 0.0f) < RandomIntSource.nextRandomInt()) {
            // toList snapshots values, so entries added inside the loop are not visited and do not
            // disturb the iteration.
            for (value in values.toList()) {
                FloatSumListAdder.addSumToList(value * value, 10, values)
            }
        }

        val countSeen = LinkedHashSet<Char>()
        val countChars = count.toString().toCharArray()
        var countLongest = 0
        var countStart = 0
        for (end in countChars.indices) {
            while (countSeen.contains(countChars[end])) {
                countStart = CharSetRemoveSum.removeCharReturnSum(countChars[countStart], countSeen, countStart, 1)
            }
            countLongest = CharOrderTracker.trackCharCount(countChars[end], countSeen, countLongest)
        }
        result = countLongest.toDouble()

        var total = 0
        // Each entry is truncated toward zero before summing, so 2.9 and -2.9 add 2 and -2.
        for (value in values) {
            total += value.toInt()
        }
        result = IntToDoubleAdder.addToParsedInt(total, result)

        return LongSumCalculator.sumLongs(number.toLong() + offset.toLong() + candidate, count, extra, 1L)
    }

    /**
     * Builds a merged array of zeros sized by number, prints a word count of number's text, and
     * returns extra + number plus tokenMedianCheck's value, passing number as both value and
     * token.
     */
    private fun countWordsLength(number: Long, extra: Long)  : Long{

       val list = IntArray(number.toInt())
        val list1 =IntArray(number.toInt())

       val sizes = ListFactory.mergeArrays(2,list,list1)
        ((if (sizes.size % 2 != 0) ListScaledElement.getFractionalElement(sizes, 2)
        else ListScaledGetter.getScaledElement(
            ListOffsetScaledGetter.getWithScaledOffset(sizes, 2, 1) as Number,
            sizes,
            2
        )) as Number).toInt()

        if (number.toString().isEmpty()) {
            println("count words = 0")
        }
        println(RegexSplitCountFormatter.format("\\s+", number.toString().trim(), 0, "count words = "))

        val asDouble = number.toDouble()
        return extra + number + tokenMedianCheck(asDouble,
            asDouble, number.toString()
        )
    }

    private fun bracketCheck( input: String, first: Long, second: Long, extra: Int): Long {

        // Start and limit are both second, so the printed sum is second itself: 7 prints "sum
        // range = 7".
        println("sum range = " + sumUpTo(second, second.toInt(), 0))

        val pairs: HashMap<Char, Char> = hashMapOf(
            '(' to ')',
            '[' to ']',
            '{' to '}')

        val stack = Stack<Char>()

        for (c in input) {
            if (pairs.containsKey(c)) {
                stack.push(c)
                continue
            }
            if (!stack.isEmpty() && pairs[stack.peek()] == c) {
                stack.pop()
                continue
            }
            // Reached by every character that is neither an opener nor the closer of the current
            // top, digits included. With Int text from permutationsReport, each character lands
            // here, so result ends as values.size.
            result = values.size.toDouble()
        }

        return ParsedLongSum.parseAndSumLongs(input, first, second) + extra +
                fillAndBracketCheck(first.toDouble(), input.toDouble(), second.toString())
    }

    /**
     * Grows values depending on how its last entry compares with a random int, runs the same
     * bracket scan over number's text, and returns digits.toInt() + number + other plus
     * countWordsLength's value.
     */
    private fun fillAndBracketCheck(number: Double, other: Double, digits: String): Int {
        val last = if (values.size > 0) ListTailGetter.getFromEnd(values, 1) else 0.0f
        var bound = RandomIntSource.nextRandomInt()
        if (last < bound) {
            for (value in values.toList()) {
                // coerceAtLeast(0) keeps the range non-empty when bound is negative, so the draw
                // is then 0.
                FloatSumListAdder.addSumToList(value * value, IntRange(0, bound.coerceAtLeast(0)).random(Random.Default), values)
            }
        } else {
            for (k in 0..last.toInt()) {
                // bound is fed back into each call, so every iteration sees the value the previous
                // one returned.
                bound = FloatListAdder.addFloatAndSum(k * k + bound, values, bound, 1)
            }
        }

        val pairs: HashMap<Char, Char> = hashMapOf(
            '(' to ')',
            '[' to ']',
            '{' to '}')

        val stack = Stack<Char>()

        // A Double's text holds only digits, a sign, a point, exponent letters or a word like NaN,
        // so nothing is pushed and every character sets result to values.size.
        for (c in number.toString()) {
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

        return digits.toInt() + (number.toInt() + other.toInt()) + countWordsLength(other.toLong(), number.toLong()).toInt()
    }


}
