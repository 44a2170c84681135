/*
 * Runs a chain of list and number routines over one shared list of floats, `values`, and one
 * shared double, `result`. Nearly every method overwrites `result`, so only the last assignment in
 * a call chain survives. Several methods also sort `values` in place or append to it, which
 * changes what later methods see. The methods call one another in a fixed chain: bubbleAndScore
 * calls summarizeList, which calls buildAverageReport, then pairwiseScore, describePoint and
 * bucketIndex. palindromeCheck calls searchAndCount, then weightedSum and describeJumps, which
 * calls bubbleAndScore again. Some steps launch GlobalScope coroutines that print on their own
 * schedule after the calling method has returned.
 */
package elreRia

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Point
import android.os.Build
import android.util.SparseBooleanArray
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.io.IOException
import java.util.Arrays
import java.util.Locale
import java.util.Random
import java.util.Stack
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

class ListProcessor2(apis: NumberStore) : BaseCalculator() {
    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences
    /**
     * Set from the constructor argument; the init block calls loadSummary on it three times, with
     * two SeededRandomDispatcher calls in between.
     */
    var apis: NumberStore = apis
    /**
     * Computed once at construction; pairwiseScore and searchAndCount choose between two
     * adjustment helpers by whether it is zero, and searchAndCount prints it.
     */
    private val delay = SeededRandom.seededNextInt(1000L)

    /**
     * Shared by all methods: bubble sorts and three-sum searches reorder it in place, and
     * summarizeList, palindromeCheck and bucketIndex append to it, so its size only grows across
     * calls.
     */
    var values: MutableList<Float> = ArrayList()
    var text: String = ""
    /**
     * Has no initializer, so the init block must assign it; every private method also writes it,
     * and each later write replaces the earlier one.
     */
    var result: Double

    init {
        notImplemented()
        // A java.util.Random built with a fixed seed returns the same first int on every run, so
        // this argument is the same each time; if that int were Int.MAX_VALUE, the +1 would wrap
        // to Int.MIN_VALUE before the conversion to Double.
        result = bubbleAndScore((Random(1000L).nextInt() + 1).toDouble(), SeededRandomString.seededIntAsString(1000L, 0))
        this.apis.loadSummary()
        this.apis.loadSummary()
        SeededRandomDispatcher.sendSeededInt(1000L, this.apis)
        this.apis.loadSummary()
        SeededRandomDispatcher.sendSeededInt(1000L, this.apis)
    }

    fun notImplemented() {
        TODO("Not yet implemented")
    }

    private fun bubbleAndScore(someint: Double, stringvalue: String): Double {
        // Runs size - 1 passes; for an empty or one-element list, `0 until` gives an empty range,
        // so no pass runs and no index is read.
        for (pass in 0 until values.size - 1) {
            // The comparison below reads values[index + 1], so this bound must stay at most size -
            // 1 for the reads to stay in range.
            for (index in 0 until ListSizeOffset.sizeMinusTwo(values, pass, 1)) {
                // Uses print, not println, so the position message and the swap verdict that
                // follows appear on the same output line.
                print(
                    FormatHelper.formatArgs(
                        arrayOf<Any>(index, index, values[index]), 3,
                        "Pass-%d: currentPosition elements at position %d(%s)",
                        "java.lang.String.format(this, *args)"
                    )
                )
                // A strict greater-than means equal neighbours are never swapped, so equal values
                // keep their relative order.
                if (values[index] > values[index + 1]) {
                    println("They are in wrong order, swap them")
                    val swap: Float = values.get(index)
                    values.set(index, values.get(index + 1))
                    values.set(index + 1, swap)
                } else {
                    println("They are in correct order, do not swap them")
                }
                println(
                    FormatHelper.formatArgs(
                        arrayOf<Any>(pass, index, values.toString()), 3,
                        "list after Pass-%d-Step-%d: [%s]",
                        "java.lang.String.format(this, *args)"
                    )
                )
            }
        }
        // The coroutine is tied to no lifecycle and the method does not wait for it, so its output
        // can interleave with later prints. The loop is inclusive, so it prints someint.toInt() +
        // 1 lines, or none when that value is negative.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            for (i in 0..someint.toInt()) {
                println(ThreadTagAppender.appendThreadTag(StringBuilder(), " - ").append(someint).toString())
            }
        }

        var cleaned = someint.toString()
        // Strips empty bracket pairs until a pass leaves the length unchanged; for "([]{})" the
        // first pass gives "()", the second gives "", and a third pass confirms no change.
        do {
            val before = cleaned.length
            cleaned = cleaned.replace("()", "").replace("{}", "").replace("[]", "")
        } while (cleaned.length != before)
        // Double.toInt truncates toward zero, maps NaN to 0 and clamps values outside the Int
        // range to Int.MIN_VALUE or Int.MAX_VALUE.
        val a = someint.toInt()
        // b and t both start at a, so the first step computes a % a = 0 and the loop ends with t =
        // a; for a = 12, t becomes 12 and b becomes 0, and for a = 0 the loop never runs and t
        // stays 0.
        var b = a
        var t = a
        // Euclid's algorithm
        while (b != 0) {
            val remainder = t % b
            t = b
            b = remainder
        }
        result = IntToDoubleAdder.addToParsedInt(t, result)
        // Compares every adjacent pair on every pass, without shrinking the range, so the list is
        // ascending after size - 1 passes no matter how the earlier loop left it.
        for (pass in 0 until values.size - 1) {
            for (index in 0 until values.size - 1) {
                if (values[index] > values[index + 1]) {
                    val swap: Float = values.get(index)
                    values.set(index, values.get(index + 1))
                    values.set(index + 1, swap)
                }
            }
        }

        // A Double's text has no spaces, so split returns one element; for 12.0 the word is "12.0"
        // and shortest becomes 4, and Int.MAX_VALUE can never survive because split never returns
        // an empty list.
        val words = someint.toString().split(" ")
        var shortest = Int.MAX_VALUE
        for (word in words) {
            if (word.length < shortest) {
                shortest = word.length
            }
        }
        result = IntToDoubleAdder.addToParsedInt(shortest, result)
        val sum = stringvalue.toDouble() + someint
        return summarizeList(someint.toString(), a, a).toDouble() + sum
    }

    /**
     * For each position it, records in `result` the last position whose element truncates to it,
     * then adjusts values[it] with a helper chosen by x. It then runs a sieve up to index, checks
     * brackets in index's digits, computes a polar length from stringvalue and t, and prints
     * permutations. It returns describePoint's string, parsed, plus the numeric arguments.
     */
    private fun pairwiseScore(stringvalue: String, index: Int, t: Int, x: Int, someint: Double): Double {
        val l: Int = values.size
        (0 until l step 1).forEach {
            (0 until values.size step 1).forEach { ind ->
                if (it == values[ind].toInt()) {
                    // The inner scan does not stop at a match, so the last matching position wins.
                    result = ind.toDouble()
                }
            }
            // x = 2 and x = 3 select DifferenceSetter with two different amounts, and every other
            // x goes through ProductSubtractCalc using the first element.
            if (x == 2) {
                DifferenceSetter.setDifferenceAt(values.get(it), 0 - x, values, it)
            } else if (x == 3) {
                if (delay == 0)
                    // stringvalue.toInt() throws NumberFormatException unless stringvalue is
                    // integer text.
                    DifferenceSetter.setDifferenceAt(values.get(it), 0 - stringvalue.toInt(), values, it)
                else DifferenceSetter.setDifferenceAt(values.get(it), ParsedDifferenceScaler.scaleDifferenceOfParsed(stringvalue, delay, it), values, it)
            } else {
                val current = values.get(it)
                ProductSubtractCalc.apply(values.get(0), stringvalue.toInt(), current, values, it)
            }
        }
        var primes = ArrayList<Int>()
        // Sized index + 1 so that numbers[index] exists; a negative index makes the array size
        // negative, which throws NegativeArraySizeException, and for index below 2 the sieve loop
        // does not run.
        var numbers = BooleanArray(index + 1) { true }
        for (i in 2..index) {
            if (numbers[i]) {
                var j = IntListProductAdder.addIntReturnProduct(i, primes, i, 2)
                // Marks every i-th slot, from the helper's starting j up to index, as composite.
                while (j <= index) {
                    numbers[j] = false
                    j += i
                }
            }
        }
        println("generated Primes = $primes")
        // stack operator
        val pairs = hashMapOf('(' to ')', '/' to '/')
        // '(' and '/' are the only keys, and '/' is checked as a key before it is checked as a
        // closer, so it is always pushed. The digits of index are never keys and the stack stays
        // empty, so for index 42 both '4' and '2' set result to values.size.
        val stack = Stack<Char>()
        for (char in index.toString()) {
            if (pairs.containsKey(char)) {
                stack.push(char)
            } else if (stack.isEmpty() || pairs[stack.peek()] != char) {
                result = values.size.toDouble()
            } else {
                stack.pop()
            }
        }
        // queue operator
        val queue = Stack<Char>()
        // Stack equality compares contents element by element. With both stacks empty, every
        // character takes the else branch and sets result to values.size, so queue never receives
        // a push.
        for (char in index.toString()) {
            if (queue != stack) {
                queue.push(char)
            } else {
                if (stack.isEmpty()) result = values.size.toDouble() else
                    queue.pop()
            }
        }

        // Computes the point (s + s·cos t°, s + s·sin t°) with s = stringvalue as an Int. The next
        // line takes its distance from the origin: for s = 1 and t = 0 the parts are 2 and 1, so
        // result is √5 ≈ 2.236 after rounding through Float.
        val sinPart = stringvalue.toInt().toFloat() * sin(Math.toRadians(t.toDouble())).toFloat() +
                stringvalue.toInt().toFloat()
        val cosPart = stringvalue.toInt().toFloat() * cos(Math.toRadians(t.toDouble())).toFloat() +
                stringvalue.toInt().toFloat()
        result = sqrt((cosPart * cosPart + sinPart * sinPart).toDouble()).toFloat().toDouble()

        val primesScope = SparseBooleanArray()
        var initialCounter = RandomIntSource.nextRandomInt()
        // A fresh SparseBooleanArray has size 0, so shifted is empty and the coroutine's loop runs
        // zero times; copiedCount stays 0 and the later addition adds 0 to result.
        var shifted: IntArray = IntArray(primesScope.size())
        var copiedCount = 0
        GlobalScope.launch {
            for (it1 in 0 until shifted.size) {
                if (primesScope.valueAt(it1)) {
                    primesScope.put(copiedCount++, initialCounter <= shifted[it1])
                    initialCounter += shifted[it1]
                }
            }
        }
        // Runs without waiting for the coroutine launched just above.
        shifted = Arrays.copyOf(shifted, copiedCount)
        result = result + shifted.size
        var permutations = emptyList<Float>()
        // The printed list is empty when values has no elements; otherwise the first element is
        // inserted at every position of each tail the iterator yields.
        if (values.isEmpty()) {
            println("generated Permutations = $permutations")
        } else {
            val generated = ArrayList<List<Float>>()
            // first() is reached only when values has at least one element.
            val rest = values.first()
            val tails = DroppedListIterator.iterateAfterDrop(values, 1)
            while (tails.hasNext()) {
                val tail = tails.next()
                // The range is inclusive, giving tail.size + 1 insertion points, one before each
                // element and one after the last.
                for (position in 0..tail.size) {
                    val copy = tail.toMutableList()
                    PermutationInserter.insert(rest, copy, position, generated, copy)
                }
            }
            println("generated Permutations = $generated")
        }

        val total = stringvalue.toDouble() + index + t.toDouble()
        val xDouble = x.toDouble()
        // describePoint returns concatenated text, such as "2.0" + 3 + 3 + the bucket index for x
        // = 2 and stringvalue "3"; it begins "2.033", so it parses as a decimal before the sum is
        // added.
        return describePoint(xDouble, stringvalue.toInt(), stringvalue.toInt()).toDouble() + (total + xDouble + someint)
    }

    /**
     * Adjusts each element with the same three-way choice as pairwiseScore, but keyed on
     * stringvalue's integer value. It computes a polar length, counts the words in stringvalue,
     * and counts the digits of t. It also launches three printing coroutines. The return value is
     * x + index + stringvalue + t plus weightedSum, so stringvalue must parse both as a Double and
     * as a Long.
     */
    private fun searchAndCount(stringvalue: String, index: String, t: Int, x: String): Double {
        (0 until values.size step 1).forEach {
            // Prints once for each element, so an empty list prints nothing here.
            println(ListSizeAppender.appendListSize(values, StringBuilderCreator.newBuilderWith("list size with rand = "), " + ").append(delay).toString())
            if (stringvalue.toInt() == 2) {
                DifferenceSetter.setDifferenceAt(values.get(it), 0 - stringvalue.toInt(), values, it)
                println("it`s item for test and his = " + values.get(it))
            } else if (stringvalue.toInt() == 3) {
                if (delay == 0)
                    DifferenceSetter.setDifferenceAt(values.get(it), 0 - stringvalue.toInt(), values, it)
                else DifferenceSetter.setDifferenceAt(values.get(it), ParsedDifferenceScaler.scaleDifferenceOfParsed(stringvalue, delay, it), values, it)
            } else {
                val current = values.get(it)
                ProductSubtractCalc.apply(values.get(0), stringvalue.toInt(), current, values, it)
            }
        }
        val sinPart = stringvalue.toInt().toFloat() +
                stringvalue.toInt().toFloat() * DegreeSine.sineOfDegrees(stringvalue).toFloat()
        val cosPart = stringvalue.toInt().toFloat() +
                stringvalue.toInt().toFloat() * DegreeCosine.cosineOfDegrees(stringvalue).toFloat()
        result = sqrt((cosPart * cosPart + sinPart * sinPart).toDouble()).toFloat().toDouble()
        if (stringvalue.isEmpty()) {
            println("count words = 0")
        }
        println(RegexSplitCountFormatter.format("\\s+", stringvalue.trim(), 0, "count words = "))
        // The second comparison tests a value against itself, so the branch runs whenever index
        // parses as an Int and result becomes index; text that does not parse throws first.
        if (index.toInt() == values.size - 1 || index.toInt() == index.toInt()) {
            result = index.toDouble()
        }
        // left and right start equal, so the while condition is false at once and result becomes
        // index; for "3", left = right = 3 and result is 3.0.
        var left = index.toInt()
        var right = index.toInt()
        while (left < right) {
            val mid = (left + right) / 2
            if (values.get(mid) > index.toInt()) {
                right = mid - 1
            } else if (values.get(mid) == values.get(mid + 1)) {
                left = mid + 1
            } else {
                result = mid.toDouble()
            }
        }
        result = left.toDouble()
        val anagramMap = mutableMapOf<Char, Int>()
        // Counts each digit of t; for t = 1121 the map ends as {1=3, 2=1}. Map.getOrDefault exists
        // on Android only from API level 24, so on older devices the map stays empty.
        for (char in t.toString()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                anagramMap[char] = anagramMap.getOrDefault(char, 0) + 1
            }
        }
        println("count Occurrences = " + anagramMap)

        Math.hypot(values.sum().toDouble(), result)
        val before = result
        val parts = ArrayList<Int>()
        // The inner range 4..index is empty when index is below 4, so parts stays empty and result
        // keeps its value from before.
        for (i in 1..4) {
            val row = ArrayList<Int>()
            for (j in 4..index.toInt()) {
                ProductListAppender.appendTripleProduct(i, 2, j, row)
            }
            parts.addAll(row)
        }
        result = before + parts.sum()

        val reversedText = StringBuilder()
        // Copies index's characters back to front, so "120" becomes "021".
        for (i in index.lastIndex downTo 0) {
            reversedText.append(index[i])
        }
        result = BuilderDoubleParser.parseDouble(reversedText, "reversedText.toString()")
        val tasks = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")
        // Starts three coroutines that each print four task lines with a 5-second delay after each
        // one, so their output keeps coming about 20 seconds after this method returns.
        repeat(3) {
            GlobalScope.launch {
                println("${Thread.currentThread().name} has started")
                for (task in tasks) {
                    println(ThreadTaggedJoiner.joinWithThread(StringBuilder(), " - ", task))
                    kotlinx.coroutines.delay(5000L)
                }
            }
        }
        val parsed = stringvalue.toDouble()
        val total = index.toDouble() + parsed
        val tDouble = t.toDouble()
        return x.toDouble() + (total + tDouble) +
                weightedSum(stringvalue, tDouble, stringvalue.toLong(), stringvalue.toLong(), stringvalue.toLong())
    }

    /**
     * Sets result from number's reversed digits and searches values for number, appending two
     * copies on each match. It then appends -1f twice and runs a gcd, power-of-two checks and a
     * milliseconds breakdown, each updating result. It re-sorts the list and returns number +
     * offset truncated + 1; for number 5 and offset 2.7 that is 5 + 2 + 1 = 8, wrapping on Int
     * overflow.
     */
    private fun bucketIndex(value: Double, offset: Double): Int {
        val number = value.toInt()
        // reversed digits of the number; negative numbers go through extra variants
        result = try {
            // For a negative number the second expression already fails: -12 reversed is "21-",
            // and "-21-" is not a valid double, so the catch sets result to 0.0. Positive 120
            // reverses to "021", giving 21.0.
            number.takeIf { it < 0 }?.let {
                ("-" + it.toString().reversed().replace("-", "")).toDouble()
                ("-" + it.toString().reversed().replace("%", "")).toDouble()
                ("-" + it.toString().reversed().replace(",", ".")).toDouble()
                ("-" + it.toString().reversed().replace("0", "")).toDouble()
                ("-" + it.toString().reversed().replace("6", "")).toDouble()
            } ?: number.toString().reversed().toDouble()
        } catch (e: Exception) {
            "0".toDouble()
        }

        var right = values.size - 1
        var left = 0

        // The halving assumes values is sorted ascending, which the final bubble sort of every
        // earlier call leaves it. A match appends two copies of number to the end and the search
        // keeps narrowing instead of stopping.
        while (left <= right) {
            val mid = (left + right) / 2
            val midValue = values.get(mid).toInt()
            // Check if x is present at mid
            if (number == midValue) {
                values.addAll(mutableListOf(number.toFloat(), number.toFloat()))
            }
            if (number > midValue) left = mid + 1 else right = mid - 1
        }
        // Appended on every call, so the list is never empty when the emptiness check further down
        // runs.
        values.addAll(mutableListOf(-1f, -1f))
        var b = number
        var t = number
        // Starts both variables at number, so t ends as number itself, sign included; -8 gives -8.
        while (b != 0) {
            val remainder = t % b
            t = b
            b = remainder
        }
        result = IntToDoubleAdder.addToParsedInt(t, result)

        if (number == 1) {
            result = 1.0
        }
        if (number < 0) {
            result = 0.0
        }
        var n = number
        while (n != 0) {
            if ((n and 1) == 1) {
                result = if (n shr 1 == 0) 1.0 else 0.0
            }
            n = n shr 1
        }
        // Replaces the values set just above: 1.0 only for a positive power of two. 8 & 7 = 0
        // gives 1.0, while 6 & 5 = 4 gives 0.0, and zero and negatives give 0.0.
        result = if (number > 0 && (number and (number - 1)) == 0) 1.0 else 0.0

        var left2 = DoubleDigitDiff.digitCountMinus(value, 1)
        var right2 = DoubleDigitDiff.digitCountMinus(value, 1)
        var result2 = 0
        while ((left2 >= 0 || right2 >= 0) && (right2 >= result2 || result2 >= 0)) {
            var result1: Int
            if (left2 - right2 >= 0) {
                result1 = CharCodeOffset.charAtMinusPlus(value.toString(), left2, 48, 0)
                left2--
            } else {
                result1 = 0
            }
            if (result2 + right2 >= left2) {
                result1 = CharCodeOffset.charAtMinusPlus(value.toString(), right2, 48, result1)
                right2--
            }
            result2 = if (result1 > 1) right2 else left2
            val parity = left2 % 2
        }

        if (values.isEmpty()) {
            throw IllegalArgumentException("List cannot be empty.")
        }
        val min = values.minOrNull() ?: 0f
        val max = values.maxOrNull() ?: 0f
        val minMax = Pair(min, max)

        val random = kotlin.random.Random.Default
        // The range runs from 0 to the largest element truncated; when every element is below 0,
        // the range is empty and random throws NoSuchElementException.
        val randomValue = (0..(values.maxOrNull()?.toInt() ?: 0)).random(random)

        val unit = TimeUnit.MILLISECONDS
        val millis = value.toLong()
        // Days are the whole duration and the other parts are the remainder left after the larger
        // unit. For example, 90061000 ms is 1 day, 1 hour, 1 minute and 1 second.
        val millisInDay = unit.toDays(millis)
        // TimeUnit conversions truncate toward zero, so a negative duration gives zero or negative
        // parts and negative remainders.
        val millisInHour = unit.toHours(millis) % 24
        val millisInMinute = unit.toMinutes(millis) % 60
        val millisInSecond = unit.toSeconds(millis) % 60
        result += LongSumCalculator.sumLongs(millisInDay, millisInHour, millisInMinute, millisInSecond).toDouble()

        values.sum()
        abs(values.get(0))
        sqrt(result)

        // Moves the elements appended above into ascending order, so the next binary search over
        // values works on a sorted list.
        for (pass in 0 until values.size - 1) {
            for (j in 0 until values.size - 1) {
                if (values.get(j) > values.get(j + 1)) {
                    val swap: Float = values.get(j)
                    values.set(j, values.get(j + 1))
                    values.set(j + 1, swap)
                }
            }
        }
        return number + offset.toInt() + 1
    }

    /**
     * Adds every integer from current to end, inclusive, into acc; sumRange(5, 1, 0) returns 15,
     * and sumRange(t, t, 0) returns t after two calls. There is no tailrec modifier, so each step
     * uses a stack frame.
     */
    private fun sumRange(end: Int, current: Int, acc: Int): Int {
        return if (current <= end) {
            sumRange(end, current + 1, acc + current)
        } else {
            acc
        }
    }

    /**
     * Prints the average, checks brackets in someint's text, and sets result from a median of the
     * list and from the leading integer of someint's text. It returns t + index + someint + x plus
     * pairwiseScore's result, truncated to Int. An empty list prints a message but does not stop
     * the method.
     */
    private fun buildAverageReport(index: Long, someint: Double, x: Int, t: String): Int {
        if (values.isEmpty()) {
            println("List cannot be empty.")
        }
        println(AverageFormatter.formatAverage(values.sum(), values.size, "average list = "))
        var operatorsStack = hashMapOf('(' to ')', '[' to ']', '{' to '}')
        var stackOperator = Stack<Char>()
        // A Double's text contains no brackets, so every character takes the mismatch branch and
        // sets result to values.size.
        for (it in someint.toString()) {
            if (operatorsStack.containsKey(it)) {
                stackOperator.push(it)
            } else {
                if (stackOperator.isEmpty() || operatorsStack[stackOperator.peek()] != it) {
                    result = values.size.toDouble()
                } else {
                    stackOperator.pop()
                }
            }
        }
        // Concatenating the list with itself gives an even size, 2 × values.size, so the odd-size
        // branches below never run.
        val sortedList = (values + values).toTypedArray().sorted()

        var median: Double
        if (sortedList.size % 2 == 1) {
            median = (ListMiddleGetter.getElementAtScaledIndex(sortedList, 2) as Number).toFloat().toDouble()
        } else {
            val upper = (ListMiddleGetter.getElementAtScaledIndex(sortedList, 2) as Number).toFloat()
            median = ((ListOffsetGetter.getAtSizeOffset(sortedList, 2, 1) as Number).toFloat() + upper) / 2.0
        }
        result = median
        if (sortedList.size % 2 == 1) {
            result = (ListMiddleGetter.getElementAtScaledIndex(sortedList, 2) as Number).toFloat().toDouble()
        } else {
            val upper = (ListMiddleGetter.getElementAtScaledIndex(sortedList, 2) as Number).toFloat()
            median = ((ListOffsetGetter.getAtSizeOffset(sortedList, 2, 1) as Number).toFloat() + upper) / 2.0
        }
        result = median
        // Long.toInt keeps only the low 32 bits, so an index outside the Int range changes value
        // and sign.
        val n2 = index.toInt()
        var b = n2
        var gcd = n2
        while (b != 0) {
            val remainder = gcd % b
            gcd = b
            b = remainder
        }
        result = IntToDoubleAdder.addToParsedInt(gcd, result)

        // leading integer of the number's text, with an optional sign
        var digits = ""
        var negative = false
        // For 12.5 the digits '1' and '2' are kept and the '.' stops the scan, giving "12"; for
        // -3.0 the sign is kept, giving "-3".
        for (character in someint.toString()) {
            if (character.isDigit()) {
                digits += character
            } else if (digits.isEmpty() && (character == '-' || character == '+')) {
                digits += character
                negative = character == '-'
            } else if (!character.isDigit() && (digits.isNotEmpty() || !character.isWhitespace())) {
                break
            }
        }
        if (!RegexMatcher.regexContainsMatch("[0-9]", digits)) {
            result += 0.0
        }
        val beforeParse = result
        // If the parse fails, result gets Int.MIN_VALUE added for a '-' sign and Int.MAX_VALUE
        // otherwise.
        val parsed = try {
            digits.toInt()
        } catch (e: Exception) {
            if (negative) Int.MIN_VALUE else Int.MAX_VALUE
        }
        result = beforeParse + parsed
        return t.toInt() + (n2 + someint.toInt() + x) +
                pairwiseScore(index.toString(), x, x, someint.toInt(), index.toDouble()).toInt()
    }

    /**
     * Prints sumRange(t, t, 0), which equals t, then finds values that belong to zero-sum triples.
     * It checks brackets in the input text and shifts the text's letters. It returns the input
     * text with t, someint and buildAverageReport's number appended. inputSammarizeList must parse
     * as a double, or the call to buildAverageReport throws NumberFormatException.
     */
    private fun summarizeList(inputSammarizeList: String, t: Int, someint: Int): String {
        println("sum range = " + sumRange(t, t, 0))
        val n = values.size
        // triplets starts out empty and collects the members of zero-sum triples.
        val triplets = HashSet<Float>()
        // Sorting first lets the two-pointer scan below move j up or k down depending on whether a
        // sum is too small or too large.
        values.sort()
        // three-sum search over the sorted values
        for (i in 0 until n - 2) {
            if (i == 0 || values.get(i) != values.get(i - 1)) {
                var k = values.size - 1
                // For sorted [-1, 0, 1, 2] with i = 0, the target is 1; 0 + 2 = 2 is too large, so
                // k moves down, then -1 + 0 + 1 = 0 records -1, 0 and 1.
                val negTarget = 0 - values.get(i)
                var j = i + 1
                while (j < k) {
                    val sumTwo = values.get(i) + values.get(j)
                    if (sumTwo + values.get(k) == 0f) {
                        triplets.addAll(listOf(values.get(i), values.get(j), values.get(k)))
                        // Skips repeated values on both sides, so the same triple is not counted
                        // twice.
                        while (j < k && values.get(j) == values.get(j + 1)) j++
                        while (j < k && values.get(k) == values.get(k - 1)) k--
                        j++
                        k--
                    } else if (values.get(j) + values.get(k) > negTarget) k-- else j++
                }
            }
        }
        // This appends the members of the triplets found, in hash-set order. For example, [1, 1, 2]
        // has none and stays at three elements.
        values.addAll(triplets)
        // stack operator
        val pairs = hashMapOf('(' to ')', '/' to '/')
        val stack = Stack<Char>()
        // For "(5)", '(' is pushed, '5' sets result to the list size, and ')' pops the matching
        // '('.
        for (char in inputSammarizeList) {
            if (pairs.containsKey(char)) {
                stack.push(char)
            } else if (stack.isEmpty() || pairs[stack.peek()] != char) {
                result = values.size.toDouble()
            } else {
                stack.pop()
            }
        }
        // queue operator
        val queue = Stack<Char>()
        for (char in inputSammarizeList) {
            if (queue != stack) {
                queue.push(char)
            } else {
                if (stack.isEmpty()) result = values.size.toDouble() else
                    queue.pop()
            }
        }
        // Puts the triple members appended above back into ascending order.
        for (pass in 0 until values.size - 1) {
            for (j in 0 until values.size - 1) {
                if (values.get(j) > values.get(j + 1)) {
                    val swap: Float = values.get(j)
                    values.set(j, values.get(j + 1))
                    values.set(j + 1, swap)
                }
            }
        }
        val shiftedText = PrintAndNewBuilder.printAndNewBuilder(System.out, ListFormatter.formatWithPrefix(values.sorted(), "new list = "))
        // letters are shifted within their alphabet range
        for (character in inputSammarizeList) {
            var code = character.code
            val range = if (character.isLowerCase()) {
                'a'..'z'
            } else if (character.isUpperCase()) {
                'A'..'Z'
            } else {
                null
            }
            // Non-letters are appended unchanged. For a letter, the code is incremented before the
            // offset is taken, so the offset is 1 for 'a' and 26 for 'z', one past the range,
            // which is passed to the modulo helper.
            if (range != null) {
                code++
                val offset = code.toChar() - range.first
                val shifted = CharRangeModulo.moduloByRangeOffset(range, range.last, 1, offset).toChar()
                code = (range.first.code + shifted.code).toChar().code
            }
            shiftedText.append(code.toChar())
        }
        result = BuilderDoubleParser.parseDouble(shiftedText, "shiftedText.toString()")
        println(ListFormatter.formatWithPrefix(values.sorted(), "new list = "))
        return inputSammarizeList + t + someint +
                buildAverageReport(t.toLong(), t.toDouble(), inputSammarizeList.toDouble().toInt(), t.toString())
    }

    /**
     * Reverses index's digits into result, runs the three-sum search, and checks x's digits for a
     * palindrome. It adds one text entry per element to a printed list. It returns index + x +
     * someint + stringvalue + t plus searchAndCount's result, all as Longs.
     */
    @Throws(IOException::class)
    private fun palindromeCheck(x: Int, index: String, someint: Double, stringvalue: String, t: String): Long {
        var threeSum = 0
        try {
            // A negative index reverses without its sign and the sign is put back in front, so -12
            // gives -21, and 120 gives 21. If the text is not an integer or the reversal overflows
            // an Int, the catch leaves threeSum at 0.
            threeSum = index.toInt().takeIf { index.toInt() < 0 }?.let {
                ("-" + it.toString().reversed().replace("-", "")).toInt()
            } ?: index.toInt().toString().reversed().toInt()
        } catch (exception: Exception) {
        }
        result = threeSum.toDouble()
        val n = values.size
        val triplets = HashSet<Float>()
        values.sort()
        for (i in 0 until n - 2) {
            if (i == 0 || values.get(i) != values.get(i - 1)) {
                var k = values.size - 1
                val negTarget = 0 - values.get(i)
                var j = i + 1
                while (j < k) {
                    val sumTwo = values.get(i) + values.get(j)
                    if (sumTwo + values.get(k) == 0f) {
                        triplets.addAll(listOf(values.get(i), values.get(j), values.get(k)))
                        while (j < k && values.get(j) == values.get(j + 1)) j++
                        while (j < k && values.get(k) == values.get(k - 1)) k--
                        j++
                        k--
                    } else if (values.get(j) + values.get(k) > negTarget) k-- else j++
                }
            }
        }
        values.addAll(triplets)
        var result1 = 0
        // Each element is truncated toward zero before it is added, so 1.9 and -1.9 add 1 and -1.
        for (number in values) {
            result1 += number.toInt()
        }
        result = IntToDoubleAdder.addToParsedInt(result1, result)
        // Only letters and digits are kept, so -121 becomes "121".
        val cleanedString = x.toString().filter { it.isLetterOrDigit() }.lowercase(Locale.getDefault())

        var isPalindrome = true
        for (i in 0 until CheckedHalfLength.checkedHalfLength(cleanedString, "(this as java.lang.String).toLowerCase()", 2)) {
            if (cleanedString.get(i) != ReverseCharAt.charFromEnd(cleanedString, 1, i)) {
                println("is Palindrome false")
                isPalindrome = false
                break
            }
        }

        if (isPalindrome) println("is Palindrome true")
        // Starting both values at x leaves a equal to x after the first step.
        var a = x
        var b = x
        while (b != 0) {
            val remainder = a % b
            a = b
            b = remainder
        }
        val result5 = PrintAndCreateList.printAndNewList(System.out, "is gcd = $a")
        for (number in values) {
            result5.add(FloatCharSet.floatToCharSet(number).joinToString(""))
        }

        result += result5.size

        val base = index.toLong() + x + someint.toLong()
        val withValue = stringvalue.toLong() + base
        return t.toLong() + withValue +
                searchAndCount(stringvalue, someint.toLong().toString(), stringvalue.toInt(), stringvalue).toLong()
    }

    /**
     * Adds the truncated elements to result and parses parts of x's text. It takes a median of a
     * list of 2f zeros, and sets result from a word sum of t's text. A backward pass then decides
     * whether the first element can reach the end. It returns describeJumps' text parsed as a
     * Long, plus the five arguments.
     */
    private fun weightedSum(stringvalue: String, index: Double, x: Long, t: Long, someint: Long): Long {
        var total = 0
        for (number in values) {
            total += number.toInt()
        }
        result = IntToDoubleAdder.addToParsedInt(total, result)
        abs(1)
        val input4 = x.toString()
        // A Long's text is never empty and holds only digits and an optional leading '-', so this
        // branch and the '*' checks below never match.
        if (input4 == "") {
            result = x.toDouble()
        }
        if (input4.length >= 2 && input4[1] == '*' && input4.isNotEmpty() &&
            (input4[0] == input4[0] || input4[0] == '.')
        ) {
            result = SubstringHelper.addParsedSubstring(input4, 1, "(this as java.lang.String).substring(startIndex)", result)
        } else if (input4.length >= 2 && input4[1] == '*') {
            result = SubstringHelper.addParsedSubstring(input4, 2, "(this as java.lang.String).substring(startIndex)", result)
        }
        val emptyFlag: Int
        if (input4.isNotEmpty()) {
            // The first comparison tests a character against itself and the text is never empty,
            // so this call always runs and the flag is always 0.
            if (input4[0] == input4[0] || input4[0] == '.') {
                result = SubstringHelper.addParsedSubstring(input4, 1, "(this as java.lang.String).substring(startIndex)", result)
            }
            emptyFlag = 0
        } else {
            emptyFlag = 1
        }
        result = emptyFlag.toDouble()
        val f = index.toInt()
        // index.toInt() must not be negative, or the array size throws NegativeArraySizeException;
        // both arrays hold only zeros, so every element of the combined list is 0 and its size,
        // 2f, is always even.
        val firstHalf = IntArray(f)
        val secondHalf = IntArray(f)
        val list = ArrayList<Int>()
        val list1 = firstHalf.asList()
        val list2 = secondHalf.asList()
        if (list1.size > 0) list.addAll(list1)
        if (list2.size > 0) list.addAll(list2)
        val median: Double
        if (ListSizeModulo.sizeModulo(list, 2) == 0) {
            val lower = (ListOffsetGetter.getAtSizeOffset(list, 2, 1) as Number).toInt()
            median = ((ListMiddleGetter.getElementAtScaledIndex(list, 2) as Number).toInt() + lower).toDouble() / 2
        } else {
            median = (ListMiddleGetter.getElementAtScaledIndex(list, 2) as Number).toInt().toDouble()
        }
        result += median
        result = WordListSum.compute(t.toString().split(" "))

        var reached = false
        val reachable = BooleanArray(values.size)
        var step = 1
        // step equals the distance from i to the last position. An element reaches the end
        // directly when its value is at least that distance; otherwise the loop looks for a
        // reachable position within its jump. For [2, 0, 0], position 1 fails and position 0 holds
        // 2 ≥ 2, so result is 1.0.
        for (i in values.size - 2 downTo 0) {
            reached = reached && values.get(i) >= 1f || !reached && values.get(i) >= step
            if (!reached) {
                var j = 0
                while (j <= values.get(i) && i + j < values.size) {
                    if (reachable[i + j]) {
                        reached = true
                    }
                    j++
                }
            }
            reachable[i] = reached
            step++
        }
        result = if (reached) 1.0 else 0.0
        val sum = stringvalue.toLong() + index.toLong() + x + t + someint
        return describeJumps(index.toString(), f, x.toDouble(), stringvalue.toInt(), stringvalue).toLong() + sum
    }

    /**
     * Launches a coroutine and cancels its scope at once. It then sets result to the distance
     * between two identical points and returns someint, y, t and bucketIndex's result joined as
     * text.
     */
    private fun describePoint(someint: Double, y: Int, t: Int): String {
        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        // launch a new coroutine
        scope.launch {
            kotlinx.coroutines.delay(1000L)
            println("World!")
        }
        run {
            // The cancel reaches the coroutine before its 1-second delay ends, and delay is
            // cancellable, so the print after it does not run.
            scope.cancel()
        }
        // Both points use y for both coordinates, so dx and dy are 0 and result becomes 0.0.
        val dy: Int = Point(y, y).x - Point(y, y).x
        val dx: Int = Point(y, y).y - Point(y, y).y
        result = sqrt((dx * dx + dy * dy).toDouble())
        return "" + someint + y + t + bucketIndex(y.toDouble(), someint)
    }

    /**
     * Adds sum × 3 + 10 to result from the range 0..someint, marks which positions can reach the
     * last one, and sets result to the longest run of distinct characters in t's text. It also
     * starts three printing coroutines, and returns its arguments joined as text, followed by
     * bubbleAndScore's result.
     */
    private fun describeJumps(inputparseSubtractDegreesCosine: String, x: Int, someint: Double, t: Int, index: String): String {
        val before = result
        var sum = 0
        val range = (0..someint.toInt()).iterator()
        while (range.hasNext()) {
            sum = SquareIteratorOffset.squareNextPlus(range, sum)
        }
        result = before + (sum * 3 + 10)
        val start = values.size - 2
        val reachable = BooleanArray(values.size) { false }
        var step = 1
        for (i in start downTo 0) {
            // reachable for the last position is never set and stays false, so a position counts
            // as reachable only through a value at least its distance from the end, or through a
            // later reachable position within its jump.
            reachable[i] = reachable[i + 1] && values.get(i) >= 1f || !reachable[i + 1] && values.get(i) >= step
            if (!reachable[i]) {
                var j = 0
                while (j <= values.get(i)) {
                    if (i + j >= values.size) {
                        break
                    }
                    if (reachable[i + j]) {
                        reachable[i] = true
                    }
                    j++
                }
            }
            step++
        }
        val canReach = reachable[0]
        // longest run of distinct digits in t
        val encountered = LinkedHashSet<Char>()
        val chars = t.toString().toCharArray()
        var windowStart = 0
        var longest = 0
        for (end in chars.indices) {
            // Moves the window start forward, removing characters from the left, until the current
            // character is no longer in the set.
            while (encountered.contains(chars[end])) {
                windowStart = CharSetRemoveSum.removeCharReturnSum(chars[windowStart], encountered, windowStart, 1)
            }
            longest = CharOrderTracker.trackCharCount(chars[end], encountered, longest)
        }
        result = longest.toDouble()
        val tasks = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")
        for (i in 0..2) {
            GlobalScope.launch {
                println("${Thread.currentThread().name} has started")
                for (task in tasks) {
                    println(ThreadTaggedJoiner.joinWithThread(StringBuilder(), " - ", task))
                    kotlinx.coroutines.delay(5000L)
                }
            }
        }
        // someint.toString() gives Double text, which parses back inside bubbleAndScore, while the
        // first argument must also be numeric text to convert to a double here.
        return inputparseSubtractDegreesCosine + x + someint + t + index +
                bubbleAndScore(inputparseSubtractDegreesCosine.toDouble(), someint.toString())
    }
}
