/*
 * Runs a chain of small list, string and arithmetic routines over one shared list of floats,
 * printing their intermediate steps. The private methods call each other in a fixed order:
 * sumSorted calls levenshteinReport, which calls threeSumSort, then traffic, generatePermutations,
 * reversePrint, parityCheck, adjustNumbers, bubbleSortAndCount and last calculateTotal. Each one
 * passes converted copies of its arguments on and folds the callee's return value into its own.
 * All of them share the numbers list, which several sort, overwrite or append to, and the result
 * field, which is overwritten so often that only the last assignment of a run remains. Several
 * routines start coroutines that are never awaited, so their output can appear after the chain has
 * returned.
 */
package braleLor

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import elreRia.BoolIntParser
import elreRia.BuilderMeasure
import elreRia.CharArrayLengthOffset
import elreRia.CharOrderTracker
import elreRia.CharSetRemoveSum
import elreRia.CharSetRemover
import elreRia.CharSetTracker
import elreRia.CharacterIntMapPutter
import elreRia.DifferenceSetter
import elreRia.DigitCharAppender
import elreRia.DigitCountOffset
import elreRia.DoubleDigitAppender
import elreRia.DoubleDigitDiff
import elreRia.DroppedListIterator
import elreRia.DoubleDigitCounter
import elreRia.FloatCharSet
import elreRia.FloatListAdder
import elreRia.FloatSumListAdder
import elreRia.FormatHelper
import elreRia.IntStringAdder
import elreRia.IndexedFloatInserter
import elreRia.IntDigitCounter
import elreRia.SquareIteratorOffset
import elreRia.IntRangeIteratorFactory
import elreRia.IoScopeFactory
import elreRia.ListFactory
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListScaledGetter
import elreRia.ListSetter
import elreRia.ListSizeOffset
import elreRia.ListTailGetter
import elreRia.MinCalculator
import elreRia.ParseSum
import elreRia.PrintAndCreateList
import elreRia.ProductSumCalc
import elreRia.RandomIntSource
import elreRia.ResultCheckedBuilder
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.StringDoubleJoiner
import elreRia.StringPairConcat
import elreRia.ThreadTagAppender
import elreRia.ThreadTaggedBuilder
import elreRia.ThreadTaggedJoiner
import elreRia.RegexSplitCountFormatter

import java.util.Random

import kotlin.math.abs

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Holds the state the routines below share: numbers is the working list that every routine reads,
 * and result is a scratch value. Most steps overwrite result, so after a call it holds whatever
 * the last assignment left.
 */
class MixedAlgorithmDemo(var apis: TarotStore) : BaseCalculator() {

    lateinit var contex: Context
    lateinit var activity: Activity

    lateinit var sharedPrefs: SharedPreferences
    /**
     * Fixed once per instance by SeededRandom.seededNextInt(1000L). Only the arg0 == 3 branch of
     * adjustNumbers reads it, and there a value of 0 picks the fallback offset.
     */
    private val stepSize = SeededRandom.seededNextInt(1000L)
    /**
     * Starts empty. Several routines read numbers[0] or numbers.first() and throw on an empty
     * list, so it must be filled before the chain runs. threeSumSort and adjustNumbers append to
     * it, so it can grow during a run.
     */
    var numbers: MutableList<Float> = ArrayList()
    var label: String = ""
    /**
     * Scratch value that each method overwrites several times. No method returns it directly.
     */
    var result: Int = 0

    init {
        notYetImplemented()
        // java.util.Random seeded with 1000L gives the same first nextInt() on every run, so this
        // arg0 is fixed. The + 2 is Int arithmetic and wraps near Int.MAX_VALUE, and
        // calculateTotal uses the value as the bound of its pair search.
        result = calculateTotal(
            (Random(1000L).nextInt() + 2).toDouble(),
            SeededRandomOffset.seededIntPlus(1000L, 1).toDouble(),
            SeededRandomOffset.seededIntPlus(1000L, 0).toDouble(),
            SeededRandomOffset.seededIntPlus(1000L, 0).toLong()
        ).toInt()
        apis.loadNames()
        apis.loadNames()
        apis.loadNames()
        TarotSeedDispatcher.seedAndDispatch(1000L, apis)
    }

    /**
     * Prints word and character counts of arg1's text, derives several values into result and
     * starts a background printer. It returns arg0 + arg1 + arg2 + arg3 + 1, and only that sum
     * reaches the caller. bubbleSortAndCount calls it as the last link of the chain.
     */
    private fun calculateTotal(
        arg0: Double,
        arg1: Double,
        arg2: Double,
        arg3: Long
    ): Double {

        if (arg1.toString().isEmpty()) {
            println("count words = 0")
        }
        println(RegexSplitCountFormatter.format("\\s+", arg1.toString().trim(), 0, "count words = "))
        val alpha = 0.6f
        val scaleAnimation = ScaleAnimation(
            1f,
            alpha,
            1f,
            alpha,
            Animation.RELATIVE_TO_SELF,
            .5f,
            Animation.RELATIVE_TO_SELF,
            0f
        ).apply {
            // The animation scales from full size to 0.6 on both axes around a pivot at the
            // horizontal centre and the top edge. fillAfter keeps the 0.6 scale once it ends, the
            // scale starts 1000 ms after start() and it runs for 3000 ms.
            fillAfter = true
            startOffset = 1000
            duration = 3000
        }

        // Truncates arg1 toward zero, so 3.9 gives 3. A negative arg1 makes IntArray(size) throw
        // NegativeArraySizeException on the next line.
        val size = arg1.toInt()
        val indices = ListFactory.mergeArrays(2, IntArray(size), IntArray(size))
        (if (indices.size % 2 != 0) {
            ListScaledElement.getFractionalElement(indices, 2)
        } else {
            val a = ListOffsetScaledGetter.getWithScaledOffset(indices, 2, 1) as Number
            ListScaledGetter.getScaledElement(a, indices, 2)
        } as Number).toInt()
        // Counts each character of arg1's text, so 1.5 gives the keys '1', '.' and '5', including
        // the decimal point.
        val countOccurrences = mutableMapOf<Char, Int>()
        for (temp3 in arg1.toString()) {
            // Map.getOrDefault exists from API 24 (N). On older devices the body is skipped and
            // the map prints empty.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                CharacterIntMapPutter.putShiftedValue(countOccurrences.getOrDefault(temp3, 0), 1, countOccurrences, temp3)
            }
        }
        println("count Occurrences = $countOccurrences")

        // Picks a random int from 0 up to the truncated largest element, or 0 for an empty list.
        // If the largest element is below 0 the range is empty and random() throws
        // NoSuchElementException.
        result = (0..(numbers.maxOrNull()?.toInt() ?: 0)).random()
        // If no pair matches, this stays Int.MAX_VALUE, and nothing is then added to result.
        var distanceOfPos = Int.MAX_VALUE
        for (temp3 in 0 until arg0.toInt()) {
            for (temp4 in temp3 + 1 until arg0.toInt()) {
                // numbers[temp4] is read on every inner step, so numbers needs at least
                // arg0.toInt() elements.
                if (arg0.toInt() == numbers[temp3].toInt() && arg0.toInt() == numbers[temp4].toInt()
                    || arg0.toInt() == numbers[temp4].toInt() && arg0.toInt() == numbers[temp3].toInt()
                ) {
                    // The condition holds when positions temp3 and temp4 both truncate to
                    // arg0.toInt(). For arg0 = 3 and numbers [3, 1, 3, ...], the pair (0, 2) gives
                    // a distance of 2.
                    val someResult = temp3 - temp4
                    if (distanceOfPos > abs(someResult)) {
                        distanceOfPos = abs(someResult)
                    }
                }
            }
        }
        if (distanceOfPos != Int.MAX_VALUE) result += distanceOfPos

        // digits of arg1 in reverse order
        val helper = StringBuilder()
        for (temp3 in DoubleDigitDiff.digitCountMinus(arg1, 1) downTo 0) {
            DoubleDigitAppender.appendDigitAt(arg1, temp3, helper)
        }
        result = BuilderMeasure.measure(helper, "windbreakCocksureRunners.toString()")
        val reversedLength = result

        var sum = 0
        val iterator = IntRangeIteratorFactory.rangeIterator(0, size)
        while (iterator.hasNext()) {
            // The cast requires the factory's iterator to be an IntIterator. Any other Iterator
            // type throws ClassCastException here.
            sum = SquareIteratorOffset.squareNextPlus(iterator as IntIterator, sum)
        }
        result = ProductSumCalc.multiplyAddTwo(3, sum, 10, reversedLength)

        // Runs on Dispatchers.Default with no parent, so it is not awaited and may print after
        // this method returns. 0..l is inclusive, so arg1 = 2.5 prints three lines and a negative
        // arg1 prints none.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            val l = arg1.toInt()
            for (temp7 in 0..l) {
                println(ThreadTagAppender.appendThreadTag(StringBuilder(), " - ").append(arg1).toString())
            }
        }
        // Double plus Long is promoted to Double, so arguments 1.0, 2.0, 3.0 and 4 return 11.0.
        return arg0 + arg1 + arg2 + arg3 + 1

    }

    private fun sumSorted(
        arg0: Int,
        arg1: Double,
        arg2: Long,
        arg3: Int
    ): Double {
        // Recursive scan from index to the end that keeps the larger truncated value, so [2.7,
        // 5.1, 3.0] from maxFrom(0, 2) returns 5. It has no tailrec, so each element adds a stack
        // frame and a very long list can overflow the stack.
        fun maxFrom(index: Int, max: Int): Int =
            if (index != numbers.size) maxFrom(index + 1, Math.max(max, numbers[index].toInt())) else max

        // median of the list joined with itself
        val doubled = numbers + numbers
        // Joining the list with itself gives 2n elements, an even count, so the averaging branch
        // below is the one taken.
        val local6 = doubled.sorted()
        val median: Double = if (local6.size % 2 == 1) {
            (ListScaledElement.getFractionalElement(local6, 2) as Number).toFloat().toDouble()
        } else {
            val i = (ListScaledElement.getFractionalElement(local6, 2) as Number).toFloat()
            ((ListOffsetScaledGetter.getWithScaledOffset(local6, 2, 1) as Number).toFloat() + i) / 2.0
        }
        // toInt() truncates toward zero, so a median of 2.5 stores 2 and -2.5 stores -2.
        result = median.toInt()

        val currentJob = Job()
        val c = Dispatchers
        val myScope = IoScopeFactory.createIoScope(currentJob)

        myScope.launch {
            delay(1000L)
            println("World!")

        }
        myScope.cancel()

        if (numbers.isEmpty()) {
            println("arg2 must not be empty")
        }
        // The isEmpty check above only prints. On an empty list numbers[0] throws
        // IndexOutOfBoundsException here.
        result = maxFrom(0, numbers[0].toInt())

        if (numbers.isEmpty()) {
            println("generated Permutations = " + emptyList<Float>())
        }
        val result10 = ArrayList<List<Any?>>()
        val value6 = numbers.first()
        val iterator = DroppedListIterator.iterateAfterDrop(numbers, 1)
        while (iterator.hasNext()) {
            val temp7 = iterator.next() as List<*>
            // 0..temp7.size is inclusive, so a list of n items gives n + 1 insertion positions.
            // Each one works on its own copy made by toMutableList.
            for (temp4 in 0..temp7.size) {
                val newList = temp7.toMutableList()
                IndexedFloatInserter.insertFloatAndNest(value6, newList, temp4, result10, newList)
            }
        }
        val charSetTexts = PrintAndCreateList.printAndNewList(System.out, "generated Permutations = " + result10)

        // One string is added per element, on top of whatever printAndNewList put in the list
        // first.
        for (temp2 in numbers) {
            val value13 = FloatCharSet.floatToCharSet(temp2)
            charSetTexts.add(value13.joinToString(""))
        }
        result += charSetTexts.size

        return levenshteinReport(arg2, arg0, arg1.toLong()).toDouble() + (arg3 + (arg0 + arg1 + arg2))

    }

    /**
     * Rewrites each element of numbers through a helper that arg0 selects and records
     * value-to-index matches in result. It appends -1 when the sum leaves a positive remainder,
     * then returns arg1 parsed as Int plus arg0 plus bubbleSortAndCount's result. parityCheck
     * passes an Int's text as arg1, so that parse succeeds there.
     */
    private fun adjustNumbers(
        arg0: Int,
        arg1: String
    ): Int {

        // numbers[i] changes at the end of pass i, so each outer pass sees the entries that
        // earlier passes rewrote. result ends as the last j whose truncated value equalled the
        // current i.
        for (i in 0 until numbers.size) {
            for (j in 0 until numbers.size) {
                if (i == numbers[j].toInt()) {
                    result = j
                }
            }
            // arg0 picks the rewrite: 2 passes a fixed -2, and 3 passes (stepSize - 3) * i when
            // stepSize isn't 0, which is 28 for stepSize 10 at i = 4. Any other value uses
            // numbers[0] as the base.
            when (arg0) {
                2 -> {
                    DifferenceSetter.setDifferenceAt(numbers[i], 0 - arg0, numbers, i)
                }
                3 -> {
                    if (stepSize != 0) {
                        DifferenceSetter.setDifferenceAt(numbers[i], (stepSize - arg0) * i, numbers, i)
                    } else {
                        DifferenceSetter.setDifferenceAt(numbers[i], 0 - arg0, numbers, i)
                    }
                }
                else -> {
                    val current = numbers[i]
                    ListSetter.setDifferenceOffset(numbers[0], arg0, current, numbers, i)
                }
            }
        }
        var minLength = Int.MAX_VALUE
        // An Int's text has no spaces, so there is one part and minLength is its character count
        // with the sign included: -45 gives 3.
        for (part in arg0.toString().split(" ")) {
            if (part.length < minLength) {
                minLength = part.length
            }
        }
        result = IntStringAdder.addIntViaString(minLength, result)

        Math.abs(1)

        // digits of arg0 in reverse order
        val helper2 = StringBuilder()
        for (temp7 in DigitCountOffset.digitCountMinus(arg0, 1) downTo 0) {
            DigitCharAppender.appendDigitAt(arg0, temp7, helper2)
        }
        result = BuilderMeasure.measure(helper2, "floretFurtheringMumps.toString()")

        if (numbers.isEmpty()) {
            throw IllegalArgumentException("List cannot be empty.")
        }
        val min2 = numbers.minOrNull() ?: 0f
        val max = numbers.maxOrNull() ?: 0f
        Pair(min2, max)

        // Float % keeps the dividend's sign. A sum of 3.5 leaves 1.5 and appends -1, while -3
        // leaves -1 and an even whole sum leaves 0, and neither appends anything.
        if (numbers.sum() % 2 > 0f) {
            numbers.add(-1f)
        } else {
            numbers.maxOrNull()!!
        }

        // bubbleSortAndCount gets arg0 as both strings, its Double and its Long. If its parses
        // succeed, it returns 8 * arg0 + 1 through calculateTotal, which is 25 for 3, and
        // Long.toInt() keeps the low 32 bits.
        return arg1.toInt() + arg0 +
                bubbleSortAndCount(arg0.toString(), arg0.toString(), arg0.toDouble(), arg0.toLong()).toInt()
    }

    /**
     * Prints a range sum and arg0 reversed, and stores arg0's digits reversed in result. It
     * returns parityCheck's text parsed as Int plus arg0, arg1, arg2 and arg3 truncated. arg0 must
     * be Int text, because the parse outside the try throws NumberFormatException otherwise.
     */
    private fun reversePrint(
        arg0: String,
        arg1: Double,
        arg2: Double,
        arg3: Double
    ): Int {
        // Adds every int from i up to n.toInt(). With i = start = arg1.toInt() the range holds one
        // value, so 4.7 yields 4 and -3 yields -3.
        fun sumRange(n: Double, i: Int, acc: Int): Int = if (i <= n.toInt()) sumRange(n, i + 1, acc + i) else acc

        val start = arg1.toInt()
        val list = PrintAndCreateList.printAndNewList(System.out, "sum range = " + sumRange(arg1, start, 0))
        for (temp2 in numbers) {
            list.add(FloatCharSet.floatToCharSet(temp2).joinToString(""))
        }
        result += list.size

        val helper3 = StringBuilder()
        for (temp4 in arg0.length - 1 downTo 0) {
            helper3.append(arg0[temp4])
        }
        println("reverse string = $helper3")

        var reversedValue = 0
        try {
            // A negative value is reversed without its sign and the sign is put back, so -123
            // gives -321, and 120 gives 21. Text that isn't an Int, or a reversal past
            // Int.MAX_VALUE such as 1000000009, throws inside the try and leaves 0.
            reversedValue = arg0.toInt().takeIf { arg0.toInt() < 0 }?.let {
                Integer.parseInt("-" + it.toString().reversed().replace("-", ""))
            } ?: arg0.toInt().toString().reversed().toInt()
        } catch (e: Exception) {
        }
        result = reversedValue

        val total = arg0.toInt() + start
        val y = arg2.toInt()
        // parityCheck returns concatenated numbers, and toInt() throws NumberFormatException
        // unless that text fits an Int.
        return parityCheck(arg0.toLong(), start, y, y, y).toInt() + (total + y + arg3.toInt())
    }

    /**
     * Hands numbers to one of two adder helpers depending on a random bound and repeats the
     * equal-pair search. It counts arg2's characters, bubble-sorts numbers twice with step
     * logging, merges two arrays and stores the reversed count in result. arg1.toInt() is both the
     * pair bound and the merge size, so it must not be negative and numbers needs that many
     * entries.
     */
    private fun traffic(arg0: String, arg1: Double, arg2: Double, arg3: Long, arg4: Long): Int {
        fun maxFrom(index: Int, max: Int): Int =
            if (index != numbers.size) maxFrom(index + 1, Math.max(max, numbers[index].toInt())) else max

        val base = arg2.toInt()
        println(StringDoubleJoiner.joinWithDouble("Move disk from ", arg2, " to ").append(arg2).toString())
        // getFromEnd is reached only for a non-empty list; an empty one uses 0f.
        val lastValue = if (numbers.size > 0) {
            (ListTailGetter.getFromEnd(numbers, 1) as Number).toFloat()
        } else {
            0f
        }

        var bound = RandomIntSource.nextRandomInt()
        if (lastValue < bound) {
            // The loop walks a toList() snapshot, so whatever the helper does to numbers doesn't
            // disturb it. (0..bound).random() throws when bound is negative.
            for (element in numbers.toList()) {
                val squaredValue = element * element
                FloatSumListAdder.addSumToList(squaredValue, (0..bound).random(), numbers)
            }
        } else {
            // The range is inclusive, so a last value of 2.9 runs temp4 = 0, 1, 2. bound is
            // reassigned from the helper's return on each step.
            for (temp4 in 0..lastValue.toInt()) {
                bound = FloatListAdder.addFloatAndSum(temp4 * temp4 + bound, numbers, bound, 1)
            }
        }

        result = (0..(numbers.maxOrNull()?.toInt() ?: 0)).random()
        val count = arg1.toInt()
        var dist = Int.MAX_VALUE
        for (i in 0 until count) {
            for (j in i + 1 until count) {
                // Both sides are truncated Ints, so 3.7 matches a count of 3. Inner reads need at
                // least count entries in numbers.
                if (count == numbers[i].toInt() && count == numbers[j].toInt()
                    || count == numbers[j].toInt() && count == numbers[i].toInt()
                ) {
                    val someResult = i - j
                    if (dist > abs(someResult)) {
                        dist = abs(someResult)
                    }
                }
            }
        }
        if (dist != Int.MAX_VALUE) result += dist

        val countOccurrences = mutableMapOf<Char, Int>()
        for (temp3 in arg2.toString()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                CharacterIntMapPutter.putShiftedValue(countOccurrences.getOrDefault(temp3, 0), 1, countOccurrences, temp3)
            }
        }
        println("count Occurrences = $countOccurrences")

        // numbers.size - 1 is -1 for an empty list, so no passes run. Swaps happen only on
        // strictly greater values, so equal neighbours keep their order.
        for (pass in 0 until numbers.size - 1) {
            val limit = ListSizeOffset.sizeMinusTwo(numbers, pass, 1)
            for (step in 0 until limit) {
                print(
                    FormatHelper.formatArgs(
                        arrayOf<Any?>(pass, step, numbers[step]), 3,
                        "Pass-%d: currentPosition elements at position %d(%s)",
                        "java.lang.String.format(this, *args)"
                    )
                )
                if (numbers[step] > numbers[step + 1]) {
                    println("They are in wrong order, swap them")
                    val temp = numbers[step]
                    numbers[step] = numbers[step + 1]
                    numbers[step + 1] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println(
                    FormatHelper.formatArgs(
                        arrayOf<Any?>(pass, step, numbers.toString()), 3,
                        "list after Pass-%d-Step-%d: [%s]", "java.lang.String.format(this, *args)"
                    )
                )
            }
        }
        var minLength = Int.MAX_VALUE
        // An empty arg0 splits into one empty part, giving 0, and "ab c" gives 1. threeSumSort
        // passes a Long's text, which has no spaces.
        for (part in arg0.split(" ")) {
            if (part.length < minLength) {
                minLength = part.length
            }
        }
        result = IntStringAdder.addIntViaString(minLength, result)

        // merge two sorted arrays
        val mList = IntArray(count)
        // Both arrays hold only zeros, so the merge fills resArray with zeros. A negative count
        // makes IntArray throw NegativeArraySizeException.
        val nList = IntArray(count)
        val lenRes = count + count
        val resArray = IntArray(lenRes) { 0 }
        var i = 0
        var j = 0
        var k = 0
        while (k < lenRes) {
            when {
                i >= count -> {
                    resArray[k] = nList[j]
                    j++
                }
                j >= count -> {
                    resArray[k] = mList[i]
                    i++
                }
                // Ties go to nList: for count 2 the order taken is nList[0], nList[1], then
                // mList[0], mList[1] once j reaches count.
                mList[i] < nList[j] -> {
                    resArray[k] = mList[i]
                    i++
                }
                else -> {
                    resArray[k] = nList[j]
                    j++
                }
            }
            k++
        }
        for (pass in 0 until numbers.size - 1) {
            val limit = ListSizeOffset.sizeMinusTwo(numbers, pass, 1)
            for (step in 0 until limit) {
                print(
                    FormatHelper.formatArgs(
                        arrayOf<Any?>(pass, step, step, numbers[step], step + 1, numbers[step + 1]), 6,
                        "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ",
                        "java.lang.String.format(this, *args)"
                    )
                )

                if (numbers[step] > numbers[step + 1]) {
                    println("They are in wrong order, swap them")
                    val temp = numbers[step]
                    numbers[step] = numbers[step + 1]
                    numbers[step + 1] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println(
                    FormatHelper.formatArgs(
                        arrayOf<Any?>(pass, step, numbers.joinToString(", ")), 3,
                        "list after Pass-%d-Step-%d: [%s]", "java.lang.String.format(this, *args)"
                    )
                )
            }
        }
        if (numbers.isEmpty()) {
            println("arg1 must not be empty")
        }
        result = maxFrom(0, numbers[0].toInt())

        // For a negative count the second parse keeps the reversed text's trailing minus: -120
        // gives "-021-", which throws, and the catch stores 0. A count of 120 yields 21.
        result = try {
            count.takeIf { count < 0 }?.let {
                Integer.parseInt("-" + it.toString().reversed().replace("-", ""))
                Integer.parseInt("-" + it.toString().reversed().replace("%", ""))
                Integer.parseInt("-" + it.toString().reversed().replace(",", "."))
                Integer.parseInt("-" + it.toString().reversed().replace("0", ""))
                Integer.parseInt("-" + it.toString().reversed().replace("6", ""))
            } ?: count.toString().reversed().toInt()
        } catch (e: Exception) {
            Integer.parseInt("0")
        }

        // Long.toInt() keeps the low 32 bits of generatePermutations' result, so a value past
        // Int.MAX_VALUE wraps.
        return ParseSum.parseAndSum(arg0, count, base) + arg3.toInt() + arg4.toInt() +
                generatePermutations(arg2.toLong(), arg1, arg3.toString()).toInt()
    }

    /**
     * Prints permutations from the first element, tests arg0 as an Int for primality and starts
     * three background task printers. It folds the gcd of arg0 and arg1 into result and prints a
     * range sum and a Fibonacci number. It returns arg2 parsed as Long plus arg1 truncated plus
     * arg0 plus reversePrint's result, and traffic passes a Long's text as arg2, so that parse
     * succeeds.
     */
    private fun generatePermutations(
        arg0: Long,
        arg1: Double,
        arg2: String
    ): Long {
        fun sumRange(n: Long, i: Int, acc: Int): Int = if (i <= n.toInt()) sumRange(n, i + 1, acc + i) else acc
        // The Fibonacci recursion counts n down to 0, so fibonacci(5, 0, 1) returns 5. A negative
        // n returns 0 at once.
        fun fibonacci(n: Int, a: Long, b: Long): Long = if (n > 0) fibonacci(n - 1, b, a + b) else a

        if (numbers.isEmpty()) {
            println("generated Permutations = " + emptyList<Float>())
        }
        val result10 = ArrayList<List<Any?>>()

        // first() throws NoSuchElementException on an empty list, because the isEmpty check above
        // only prints.
        val value6 = numbers.first()
        val iterator = DroppedListIterator.iterateAfterDrop(numbers, 1)
        while (iterator.hasNext()) {
            val temp7 = iterator.next() as List<*>
            for (temp4 in 0..temp7.size) {
                val newList = temp7.toMutableList()
                IndexedFloatInserter.insertFloatAndNest(value6, newList, temp4, result10, newList)
            }
        }
        println("generated Permutations = " + result10)

        var middle = numbers.size / 2
        if (numbers.size % 2 == 0) {
            numbers[middle]
            middle--
        }
        numbers[middle]
        Math.hypot(numbers.sum().toDouble(), result.toDouble())

        // sliding window over the digits of arg0
        val seen = LinkedHashSet<Char>()
        // Long.toInt() keeps the low 32 bits, so an arg0 outside the Int range wraps before the
        // prime test and the gcd use it. chars holds the Long's own text, with a leading '-' when
        // it is negative.
        val value = arg0.toInt()
        val chars = arg0.toString().toCharArray()
        var right = 0
        var left = right
        for (index in chars.indices) {
            // The "in chars.indices" checks guard reads at left, which the decrement below can
            // drive to -1.
            while (seen.contains(chars[index]) && left in chars.indices) {
                left = CharSetRemoveSum.removeCharReturnSum(chars[left], seen, left, 1)
            }
            if (left - right >= 0 && left in chars.indices) {
                seen.add(arg0.toString().toCharArray()[left])
                left--
            }
            if (CharArrayLengthOffset.charArrayLengthOffset(chars, right) >= left && right in chars.indices) {
                seen.add(arg0.toString().toCharArray()[right])
                right--
            }
            right = CharOrderTracker.trackCharCount(chars[index], seen, right)
        }
        result = right

        val half = value / 2
        result = 1
        if (value <= 1) {
            result = 0
        }
        // Trial division up to value / 2: 9 finds 3 and sets 0, while 7 finds no divisor and keeps
        // 1. For 2 and 3, half is 1, so 2..1 is empty and they stay 1; value <= 1 was already set
        // to 0.
        for (divisor in 2..half) {
            if (value % divisor == 0) {
                result = 0
            }
        }

        val tasks = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")
        // Three coroutines on GlobalScope, none awaited. Each prints its thread tag, then four
        // tasks with a 5000 ms delay after each, so each runs about 20 s after this method
        // returns.
        repeat(3) {
            GlobalScope.launch {
                println(ThreadTaggedBuilder.appendThreadAndText(ResultCheckedBuilder.newBuilderChecked(Unit), " has started"))
                for (task in tasks) {
                    println(ThreadTaggedJoiner.joinWithThread(StringBuilder(), " - ", task))
                    delay(5000L)
                }
            }
        }

        // Euclid's loop on arg0 and arg1: 12 and 18.9 give 6, and an arg1 of 0 skips the loop and
        // keeps arg0.
        var divisor = arg1.toInt()
        // % keeps the dividend's sign, so the loop can end negative: 12 and -18 give -6, while -12
        // and 18 give 6.
        var gcd = value
        while (divisor != 0) {
            val remainder = gcd % divisor
            gcd = divisor
            divisor = remainder
        }
        result = IntStringAdder.addIntViaString(gcd, result)

        // sumRange starts at value and stops at arg0.toInt(), the same number, so it prints value
        // itself, for example 7 for 7.
        println("sum range = " + sumRange(arg0, value, 0))
        // This check only prints; value <= 0 reaches fibonacci with a negative n, which returns 0.
        if (value <= 0) {
            println("arg0 must be greater than 0")
        }
        // fibonacci recurses value - 1 levels without tailrec, so a large value risks a stack
        // overflow. Its Long sums wrap past the 92nd Fibonacci number.
        println("than result = " + fibonacci(value - 1, 0L, 1L))
        val total = arg2.toLong() + (arg1.toLong() + arg0)
        return total + reversePrint(arg0.toString(), arg1, arg0.toDouble(), arg0.toDouble())
    }

    /**
     * Bubble-sorts numbers with step logging, measures the longest run of distinct characters in
     * arg1 and flags whether arg1 parses to a power of two. It returns its four arguments summed
     * as Longs plus calculateTotal's result. arg0 and arg1 must be integer text or toLong() and
     * toInt() throw NumberFormatException, and adjustNumbers passes an Int's text.
     */
    private fun bubbleSortAndCount(
        arg0: String,
        arg1: String,
        arg2: Double,
        arg3: Long
    ): Long {
        for (pass in 0 until numbers.size - 1) {
            val limit = ListSizeOffset.sizeMinusTwo(numbers, pass, 1)
            for (step in 0 until limit) {
                print(
                    FormatHelper.formatArgs(
                        arrayOf<Any?>(pass, step, step, numbers[step], step + 1, numbers[step + 1]), 6,
                        "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ",
                        "java.lang.String.format(this, *args)"
                    )
                )
                if (numbers[step] > numbers[step + 1]) {
                    println("They are in wrong order, swap them")
                    val temp = numbers[step]
                    numbers[step] = numbers[step + 1]
                    numbers[step + 1] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println(
                    FormatHelper.formatArgs(
                        arrayOf<Any?>(pass, step, numbers.joinToString(", ")), 3,
                        "list after Pass-%d-Step-%d: [%s]", "java.lang.String.format(this, *args)"
                    )
                )
            }
        }

        // longest run of distinct characters in arg1
        val seen = HashSet<Char>()
        var index = 0
        var longest = 0
        var start = 0
        // Only the first branch advances index, and the second advances start. The loop ends only
        // if removeCharAt shrinks seen until arg1[index] is gone.
        while (index < arg1.length) {
            if (!seen.contains(arg1[index])) {
                longest = CharSetTracker.trackCharMax(arg1, index, seen, longest)
                index++
                continue
            }
            CharSetRemover.removeCharAt(arg1, start, seen)
            start++
        }
        result += longest

        if (arg1.toInt() == 1) {
            result = 1
        }
        if (arg1.toInt() < 0) {
            result = 0
        }
        // shr keeps the sign bit, so a negative input never shifts down to 0; the loop runs only
        // for positive input.
        var bits = arg1.toInt()
        while (bits > 0) {
            if ((bits and 1) == 1) {
                result = if ((bits shr 1) == 0) 1 else 0
            }
            bits = bits shr 1
        }
        // Overwrites the loop's result. It is 1 for a positive power of two, because n and (n - 1)
        // clears its single set bit (8 and 7 is 0), and 0 otherwise (6 and 5 is 4, and 0 and
        // negatives fail the first test). Infix `and` binds tighter than `==`.
        result = if (arg1.toInt() > 0 && arg1.toInt() and (arg1.toInt() - 1) == 0) 1 else 0
        // result is 0 or 1 here, so numbers must hold at least result + 1 entries or this read
        // throws IndexOutOfBoundsException.
        numbers[result]
        val first = arg0.toLong()
        return arg1.toLong() + first + arg2.toLong() + arg3 +
                calculateTotal(arg2, arg1.toDouble(), arg0.toDouble(), arg0.toLong()).toLong()
    }

    /**
     * Sorts numbers, appends every value that took part in a zero-sum triplet, runs a short marker
     * walk into result and sorts again. It returns the arguments concatenated as text followed by
     * traffic's result, where arg2's text becomes traffic's arg0 and arg3 fills its arg3 and arg4.
     */
    private fun threeSumSort(
        arg0: Double,
        arg1: Long,
        arg2: Long,
        arg3: Int,
        arg4: Int
    ): String {
        // three-sum search over the sorted list
        numbers.sort()
        // Holds Float values, not triples, so a value shared by several triplets is added once.
        val triplets = HashSet<Float>()
        var marker = 3
        for (first in 0 until numbers.size) {
            var low = first + 1
            var high = numbers.size - 1
            while (low < high) {
                val total = numbers[high] + (numbers[low] + numbers[first])
                // Sums are compared with an exact 0f, so float rounding can keep a triplet of
                // non-integer values from matching.
                if (total < 0f) {
                    low++
                    continue
                }
                if (total > 0f) {
                    high--
                    continue
                }
                // Only low moves after a match, so high stays put and later lows are tried against
                // it.
                triplets.addAll(listOf(numbers[first], numbers[low], numbers[high]))
                low++
            }
        }
        // The set starts empty, so only the members of zero-sum triplets are appended. For
        // example, [-1, 0, 1, 2] grows to 7 elements.
        numbers.addAll(triplets.toList())

        // visits is sized after the growth above. The walk runs only while arg3 is below
        // numbers.size, and its first step then marks visits[arg3] and stops.
        val visits = IntArray(numbers.size)
        var best = Int.MAX_VALUE
        var step = 1
        var node = arg3
        while (best == Int.MAX_VALUE && arg3 >= 0 && arg3 < visits.size && node >= 0) {
            if (visits[arg3] % step != 0) {
                step = 2
            } else {
                visits[node] = visits[arg3] + 2
            }
            if ((visits[node] and 2) != 0) {
                break
            }
            visits[marker] += step
            if (visits[marker] == marker) {
                best = Math.min(best, arg3)
            } else if (visits[2] % node == 0) {
                best = Math.max(best, arg3)
            } else {
                marker = Math.max(best, arg3)
            }
            node = numbers[node].toInt()
        }
        // best is still Int.MAX_VALUE here. That value already has every non-sign bit set, so OR
        // with the non-negative marker keeps Int.MAX_VALUE, for example Int.MAX_VALUE or 3.
        result = best or marker

        // Sorts again without logging, because the appended triplet values sit unsorted at the
        // end.
        for (pass in 0 until numbers.size - 1) {
            val limit = ListSizeOffset.sizeMinusTwo(numbers, pass, 1)
            for (index in 0 until limit) {
                if (numbers[index] > numbers[index + 1]) {
                    val temp = numbers[index]
                    numbers[index] = numbers[index + 1]
                    numbers[index + 1] = temp
                }
            }
        }
        val text = arg2.toString()
        val value = arg3.toLong()
        // Each argument is appended in turn, so 1.0, 2, 3, 4, 5 starts the text as "1.02345".
        return "" + arg0 + arg1 + arg2 + arg3 + arg4 + traffic(text, arg0, arg2.toDouble(), value, value)
    }

    /**
     * Computes a float parity value from the last element of numbers, folds it into result and
     * returns the five arguments concatenated as text followed by adjustNumbers' result.
     * numbers[0] throws IndexOutOfBoundsException on an empty list.
     */
    private fun parityCheck(
        arg0: Long,
        arg1: Int,
        arg2: Int,
        arg3: Int,
        arg4: Int
    ): String {
        numbers.size
        var value = numbers[0]
        // Each pass overwrites value, so only the last index counts. It always takes the first
        // branch, giving (size - 1) / numbers[size - 1] % 2.
        for (index in 0..numbers.size - 1) {
            value = if (index % 3 == 0 || index + 1 == numbers.size) {
                // Int / Float gives a Float, and dividing by 0f yields Infinity or NaN instead of
                // throwing. For [1, 2, 4] the last step is 2 / 4 % 2 = 0.5.
                index / numbers[index] % 2
            } else {
                (index + 1) / numbers[index + 1] % 2
            }
        }
        // The flag is true only for a positive value that is an even whole number, so both 0.5 and
        // NaN give false.
        result = BoolIntParser.parseBoolPlus(value > 0f && value % 2 == 0f, result)
        return "" + arg0 + arg1 + arg2 + arg3 + arg4 + adjustNumbers(arg0.toInt(), arg3.toString())
    }

    /**
     * Prints permutations from the first element, runs the marker walk from arg1 and prints the
     * edit distance of arg1's text against itself. It launches a delayed print and returns arg0,
     * arg1 and arg2 concatenated with threeSumSort's text. arg0.toInt() becomes threeSumSort's
     * arg3 and arg4, and arg1 becomes its arg1 and arg2.
     */
    private fun levenshteinReport(
        arg0: Long,
        arg1: Int,
        arg2: Long
    ): String {
        if (numbers.isEmpty()) {
            println("generated Permutations = " + emptyList<Float>())
        }
        val result10 = ArrayList<List<Any?>>()
        val value6 = numbers.first()
        val iterator = DroppedListIterator.iterateAfterDrop(numbers, 1)
        while (iterator.hasNext()) {
            val temp7 = iterator.next() as List<*>
            for (temp4 in 0..temp7.size) {
                val newList = temp7.toMutableList()
                IndexedFloatInserter.insertFloatAndNest(value6, newList, temp4, result10, newList)
            }
        }
        println("generated Permutations = " + result10)

        val visits = IntArray(numbers.size)
        var marker = 3
        var best = Int.MAX_VALUE
        var step = 1
        var node = arg1
        while (best == Int.MAX_VALUE && arg1 >= 0 && arg1 < visits.size && node >= 0) {
            if (visits[arg1] % step != 0) {
                step = 2
            } else {
                visits[node] = visits[arg1] + 2
            }
            if ((visits[node] and 2) != 0) {
                break
            }
            visits[marker] += step
            if (visits[marker] == marker) {
                best = Math.min(best, arg1)
            } else if (visits[2] % node == 0) {
                best = Math.max(best, arg1)
            } else {
                marker = Math.max(best, arg1)
            }
            node = numbers[node].toInt()
        }
        // As in threeSumSort, best stays Int.MAX_VALUE, so result is Int.MAX_VALUE.
        result = best or marker

        // Levenshtein distance of arg1's digits against themselves
        val rows = IntDigitCounter.digitCountPlus(arg1, 1)
        // The loops run to arg1.toString().length, which counts a minus sign, so both sizes from
        // digitCountPlus must be at least that length plus one.
        val distances = Array(rows) { IntArray(IntDigitCounter.digitCountPlus(arg1, 1)) }
        for (row in 0..arg1.toString().length) {
            distances[row][0] = row
        }
        for (col in 0..arg1.toString().length) {
            distances[0][col] = col
        }
        for (row in 1..arg1.toString().length) {
            for (col in 1..arg1.toString().length) {
                // The text is compared with itself, so every diagonal cell copies its upper-left
                // neighbour and the final cell stays 0: for 42 the printed distance is 0.
                distances[row][col] = if (arg1.toString()[row - 1] == arg1.toString()[col - 1]) {
                    distances[row - 1][col - 1]
                } else {
                    val above = distances[row - 1][col] + 1
                    val left = distances[row][col - 1]
                    MinCalculator.minOfSums(distances[row - 1][col - 1], 1, left + 1, above)
                }
            }
        }
        println(
            "levenshtein Distance = " +
                    distances[arg1.toString().length][arg1.toString().length]
        )

        val currentJob = Job()
        val c = Dispatchers
        // The job is not joined; onJoin is read and its clause is never selected. "World!" prints
        // after 1000 ms only while the scope stays active.
        IoScopeFactory.createIoScope(currentJob).launch {
            delay(1000L)
            println("World!")
        }.onJoin
        val value = arg1.toLong()
        val count = arg0.toInt()
        return "" + arg0 + arg1 + arg2 + threeSumSort(arg0.toDouble(), value, value, count, count)
    }

    /**
     * Throws NotImplementedError on every call, with a message that StringPairConcat.concatPair
     * builds from the two literals, so it never returns normally.
     */
    fun notYetImplemented() {
        throw NotImplementedError(StringPairConcat.concatPair("An operation is not implemented: ", "Not yet implemented"))
    }
}
