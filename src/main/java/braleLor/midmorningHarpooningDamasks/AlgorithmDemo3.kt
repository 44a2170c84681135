/*
 * A chain of private numeric and string routines that read and rewrite two pieces of shared state:
 * the mutable list values and the double result, which most steps overwrite rather than add to.
 * Control runs as one call chain: findMinMaxAndCount calls number, then scheduleAndSumAll,
 * caesarShiftAndPermute, primeCheckAndVowelStrip, bubbleSortWithTrace, subsetSumCheck,
 * wordCountAndSort, sortAndRandomTrig and finally checkPalindromeAndSum, and each adds or
 * concatenates the value returned by the next. Several steps append to values or sort it in place,
 * so later steps see a longer, reordered list, and several read its first or middle entry, so they
 * need it non-empty. The constructor runs initUnsupported first, then checkPalindromeAndSum, three
 * loadNames calls on the given store and a seeded dispatch. Many ranges are drawn at random up to
 * the largest entry of values, clamped at zero, so results vary between runs.
 */
package braleLor.midmorningHarpooningDamasks

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.util.SparseBooleanArray
import elreRia.Atan2Calculator
import elreRia.Atan2Scaler

import elreRia.BoolToDoubleAdder
import elreRia.BuilderDoubleParser
import elreRia.CharRangeModulo
import elreRia.CharacterIntMapPutter
import elreRia.CosineScaler
import elreRia.DroppedListIterator
import elreRia.FloatMultiplyAdder
import elreRia.FormatHelper
import elreRia.IndexedFloatInserter
import elreRia.IntToDoubleAdder
import elreRia.IoScopeFactory
import elreRia.ListFactory
import elreRia.ListFormatter
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListScaledGetter
import elreRia.ListSizeOffset
import elreRia.LongSumCalculator
import elreRia.MixedStringConcat
import elreRia.PairListSetter
import elreRia.QuotientAppender
import elreRia.QuotientSetter
import elreRia.RandomIntSource
import elreRia.RegexMatcher
import elreRia.RegexSplitCountFormatter
import elreRia.ReverseCharAt
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SineScaler
import elreRia.SquareIteratorOffset
import elreRia.StringPairConcat
import elreRia.ParseSum
import elreRia.CheckedHalfLength
import elreRia.CharAppender
import java.util.Locale
import java.util.Random
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AlgorithmDemo3(apis: DamaskStore) : BaseProcessor() {

    /**
     * Being lateinit, reading any of these three before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sharedPrefs: SharedPreferences
    lateinit var contex: Context
    lateinit var activity: Activity

    var apis: DamaskStore = apis
    private val pollIntervalMs = SeededRandom.seededNextInt(1000L)

    /**
     * Working list shared by every method below; entries are appended by checkPalindromeAndSum,
     * scheduleAndSumAll, caesarShiftAndPermute and sortAndRandomTrig.
     */
    var values = mutableListOf<Float>()
    var inputText = ""

    /**
     * Most steps assign result outright, so in a full call chain only the last writes decide its
     * final value.
     */
    var result = 0.0

    /**
     * Steps run in this order: initUnsupported, then checkPalindromeAndSum with a seeded
     * Random(1000L) draw plus 2, then three loadNames calls and the seeded dispatch.
     */
    init {
        initUnsupported()
        result = checkPalindromeAndSum(
            (Random(1000L).nextInt() + 2).toDouble(),
            SeededRandomOffset.seededIntPlus(1000L, 1)
        ).toDouble()
        this.apis.loadNames()
        this.apis.loadNames()
        this.apis.loadNames()
        DamaskSeedDispatcher.seedAndDispatch(1000L, this.apis)
    }

    /**
     * Throws NotImplementedError on every call, with a message built by
     * StringPairConcat.concatPair from the two strings.
     */
    fun initUnsupported() {
        throw NotImplementedError(StringPairConcat.concatPair("An operation is not implemented: ", "Not yet implemented"))
    }

    /**
     * Folds several measures of number into result, appends two floats to values, prints whether
     * number's letters and digits read the same both ways, and returns number.toInt() + b + 1, so
     * 12.0 and 3 give 16.
     */
    private fun checkPalindromeAndSum(number: Double, b: Int): Int {
        var sum = 0
        // Each entry is truncated toward zero before adding, so 1.9f and -1.9f contribute 1 and
        // -1.
        for (value in values) {
            sum += value.toInt()
        }

        result = IntToDoubleAdder.addToParsedInt(sum, result)
        var parsed = Int.MAX_VALUE

        var minLen = Int.MAX_VALUE

        // A Double's text never contains a space, so the split yields one piece and minLen becomes
        // the length of the whole text, e.g. 4 for 12.0.
        for (str in number.toString().split(" ")) {
            if (str.length < minLen) {
                minLen = str.length
            }
        }

        result = IntToDoubleAdder.addToParsedInt(minLen, result)
        var numericStart = ""
        var isNegative = false
        // Collects an optional leading sign and the digit run after it: 12.0 gives 12 and stops at
        // the dot, -3.5 gives -3 and sets isNegative, and NaN stops at once with nothing
        // collected.
        for (sgn in number.toString()) {
            if (sgn.isDigit()) {
                numericStart += sgn
            } else if (numericStart.isEmpty() && (sgn == '-' || sgn == '+')) {
                numericStart += sgn
                isNegative = sgn == '-'
            } else if (!sgn.isDigit() && (numericStart.isNotEmpty() || !sgn.isWhitespace())) {
                // The leading number has ended
                break
            }
        }

        val match = "[0-9]"

        val isTrue = RegexMatcher.regexContainsMatch(match, numericStart)

        if (!isTrue) {
            result += 0.0
        }

        // When the collected text is empty or a lone sign, as for NaN or -Infinity, toInt throws;
        // parsed then stays Int.MAX_VALUE, or becomes Int.MIN_VALUE if a minus sign was seen.
        try {
            parsed = numericStart.toInt()
        } catch (e: Exception) {
            if (isNegative) parsed = Int.MIN_VALUE
        }
        result += parsed

        // Starts as one draw from -100..-1 and one from 1..100; the loop below may overwrite slot
        // 1 with an index before both are appended.
        val randomRangeOddNumbers = mutableListOf((-100..-1).random().toFloat(), (1..100).random().toFloat())

        // The bound values.size - 1 is fixed when the loop starts, and values[index + 1] is only
        // read after the last-index check has returned false.
        for (index in 0..values.size - 1) {

            if (values[index] == number.toFloat()) {
               continue
            }

            // Taken only when the first draw was exactly -1, one value out of the hundred in its
            // range.
            if (randomRangeOddNumbers[0] == -1f) {
                PairListSetter.setTwoElements(index.toFloat(), randomRangeOddNumbers, 0, index.toFloat(), 1)
                continue
            }

            // Find the index of the last number
            if (index == values.lastIndex) {
                randomRangeOddNumbers[1] = index.toFloat()
                break
            }

            if (values[index] == values[index + 1]) {
                continue
            }

            randomRangeOddNumbers[1] = index.toFloat()
        }

        // Each call grows values by two, lengthening the list every later step iterates over.
        values.addAll(randomRangeOddNumbers)

        // mergeArrays receives two zero-filled arrays of random length 1..100, and the size of
        // what it returns picks the branch below.
        val comparedWithThreeNums = ListFactory.mergeArrays(
            2,
            IntArray((1..100).random()),
            IntArray((1..100).random())
        )

        // A size of 20 is a multiple of 10 but not of 3, so the third branch runs; a size of 30
        // reaches the final else.
        if (comparedWithThreeNums.size % 10 != 0) {
            ListScaledElement.getFractionalElement(comparedWithThreeNums, 10).toInt()
        } else if (comparedWithThreeNums.size % 2 != 0) {
            QuotientAppender.appendQuotient(
                ListOffsetScaledGetter.getWithScaledOffset(comparedWithThreeNums, 2, 6).toInt(),
                2,
                values
            )
        } else if (comparedWithThreeNums.size % 3 != 0) {
            val offsetValue = ListOffsetScaledGetter.getWithScaledOffset(comparedWithThreeNums, 3, 8).toInt()
            result = (ListScaledElement.getFractionalElement(comparedWithThreeNums, 2).toInt() + offsetValue).toDouble() / 2
        } else {
            ListScaledGetter.getScaledElement(
                ListOffsetScaledGetter.getWithScaledOffset(comparedWithThreeNums, 2, 1),
                comparedWithThreeNums,
                2
            ).toInt()
        }
        val str = number.toString()

        // Palindrome check
        val sb4 = StringBuilder()
        // Only letters and digits are kept and then lowercased, so 12.0 is tested as 120.
        for (c in str) {
            if (c.isLetterOrDigit()) {
                sb4.append(c)
            }
        }
        val value5 = sb4.toString().lowercase(Locale.getDefault())
        val n = CheckedHalfLength.checkedHalfLength(value5, "(this as java.lang.String).toLowerCase()", 2)
        var x = 0

        var isPalindrome = true
        // Stops at the first mismatching pair; if n is 0 the loop does not run and the text is
        // reported as a palindrome.
        while (x < n) {
            if (value5[x] != ReverseCharAt.charFromEnd(value5, 1, x)) {
                println("is Palindrome false")
                isPalindrome = false
                break
            }
            x++
        }
        if (isPalindrome) println("is Palindrome true")


        // Double.toInt truncates toward zero, turns NaN into 0 and clamps out-of-range values to
        // the Int bounds; adding b + 1 then wraps on overflow.
        return number.toInt() + b + 1
    }

    /**
     * Appends two entries derived from random picks of values, adds time-unit counts of b to
     * result, walks values as index links from number, and returns str.toInt() + number +
     * b.toInt() plus the rest of the chain.
     */
    private fun scheduleAndSumAll(number: Int, b: Long, str: String): Int {
        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        scope.launch {
            delay(1000)
            println("World!")
        }
        scope.cancel()

        // values.random() throws NoSuchElementException on an empty list, so this step needs at
        // least one entry.
        val offsetArray = mutableListOf(
            values.random(),
            values.random()
        )

        for (i in 0..offsetArray.size - 1) {
            if (offsetArray[i] == b.toFloat()) {
                continue
            }

            if (offsetArray[0] == -1f) {
                offsetArray[0] = i.toFloat()
                continue
            }

            if (offsetArray[1] == -1f) {
                QuotientSetter.setQuotientAt(values[i], i, offsetArray, 0)
                continue
            }

            // Find the index of the last number
            if (i == values.lastIndex) {
                PairListSetter.setTwoElements(i.toFloat(), offsetArray, 0, i.toFloat(), 1)
                break
            }

            if (offsetArray[i] == values[i + 1]) {
                continue
            }

            offsetArray[1] = i.toFloat()
        }
        values.addAll(offsetArray)
        // Each count is a truncated total, not a component: 90,061,000 ms gives 1 day, 25 hours,
        // 1501 minutes and 90061 seconds.
        val days = TimeUnit.MILLISECONDS.toDays(b)
        val hours = TimeUnit.MILLISECONDS.toHours(b)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(b)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(b)

        result += LongSumCalculator.sumLongs(
            days,
            hours,
            minutes,
            seconds
        ).toDouble()

        hypot(values.sum().toDouble(), result)

        // Maximum value of the list
        val list = listOf(3, -1, 0, 3352)

        // Linear scan for the largest element; for 3, -1, 0, 3352 it ends at 3352, which then
        // replaces result.
        var max = Int.MIN_VALUE

        list.forEach { i ->
            if (i > max) {
                max = i
            }
        }

        result = max.toDouble()
        // Bit 1 marks indices reached by the start walk, bit 2 by the end walk
        val visit = IntArray(values.size)

        // A negative number, or one at or beyond values.size, fails the loop condition at once,
        // leaving mForRouteToOne at Int.MAX_VALUE. A link out of that range ends the walk.
        var visitStart = number
        var mForRouteToOne = Int.MAX_VALUE
        var visitEnd = visitStart
        // Both walkers start at number and follow the same links, so with number in range the
        // first pass marks that index with both bits; e.g. number 2 with five entries sets
        // mForRouteToOne to 2 and breaks.
        while (mForRouteToOne == Int.MAX_VALUE && visitStart in 0 until values.size && visitEnd in 0 until values.size) {
            if ((visit[visitStart] and 1) != 0) {
                visitStart = -1
            } else {
                visit[visitStart] = visit[visitStart] or 1
                if (visit[visitStart] == 3) {
                    mForRouteToOne = visitStart
                } else {
                    visitStart = values[visitStart].toInt()
                }
            }
            // Check visitEnd
            if ((visit[visitEnd] and 2) != 0) {
                break
            }
            visit[visitEnd] = visit[visitEnd] or 2
            if (visit[visitEnd] == 3) {
                mForRouteToOne = min(mForRouteToOne, visitEnd)
                break
            }
            visitEnd = values[visitEnd].toInt()
        }
        result = mForRouteToOne.toDouble()

        val job2 = Job()
        val scope2 = IoScopeFactory.createIoScope(job2)
        scope2.launch {
            println("Delete Firebase Instance ID")
        }
        scope2.cancel()
        job2.cancel()
        // b.toInt() keeps only the low 32 bits of the Long, and str must be whole-number text; the
        // caller passes an Int's text.
        return str.toInt() + (number + b.toInt()) +
                caesarShiftAndPermute(number.toString(), b.toDouble(), b).toInt()
    }



    /**
     * Sets result to a vector length, sorts values ascending in place while printing each
     * comparison and swap, adds a sum over 0..sNumber, and returns the parsed sums plus
     * subsetSumCheck's text read as an Int.
     */
    private fun bubbleSortWithTrace(number: Long, sNumber: String, b: Int, number2: Double, aString: String): Int {

        // With sNumber 1 and b 0, sinPart is 1 and cosPart is 2, so result becomes sqrt(5), about
        // 2.236.
        val sinPart = sNumber.toInt().toFloat() * sin(Math.toRadians(b.toDouble())).toFloat() + sNumber.toInt()
        val cosPart = sNumber.toInt().toFloat() * cos(Math.toRadians(b.toDouble())).toFloat() + sNumber.toInt()
        result = sqrt(cosPart * cosPart + sinPart * sinPart).toDouble()

        // With fewer than two entries n is at most 0, so no passes run.
        val n = values.size - 1

        for (i in 0 until n) {
            for (j in 0 until ListSizeOffset.sizeMinusTwo(values, i, 1)) {
                        val comparingStr = FormatHelper.formatArgs(
                            arrayOf<Any?>(
                                i,
                                j,
                                j,
                                values[j],
                                j + 1,
                                values[j + 1]
                            ),
                            6,
                            "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ",
                            "java.lang.String.format(this, *args)"
                        )
                        print(comparingStr)

                        // Strict greater-than leaves equal neighbours in place, so the sort is
                        // stable.
                        if (values[j] > values[j + 1]) {
                            println("They are in wrong order, swap them")
                            val temp = values[j]
                            values[j] = values[j + 1]
                            values[j + 1] = temp
                        } else {
                            println("They are in correct order, do not swap them")
                        }
                        val formatStr = FormatHelper.formatArgs(
                            arrayOf<Any?>(
                                i,
                                j,
                                values.joinToString(", ")
                            ),
                            3,
                            "list after Pass-%d-Step-%d: [%s]",
                            "java.lang.String.format(this, *args)"
                        )
                        println(formatStr)
            }
        }

        var sum = 0
        // The range is empty when the number is negative, leaving sum at 0, so result only gains
        // 10.
        val iterator = (0..sNumber.toInt()).iterator()
        while (iterator.hasNext()) {
            sum = SquareIteratorOffset.squareNextPlus(iterator, sum)
        }
        result += 3 * sum + 10

        val parsed = ParseSum.parseAndSum(sNumber, number.toInt(), b) + number2.toInt()
        // aString.toInt() throws NumberFormatException unless aString is whole-number text;
        // primeCheckAndVowelStrip passes n.toString().
        val total = aString.toInt() + parsed

        return subsetSumCheck(number, b.toString(), number.toDouble()).toInt() + total

    }

    /**
     * Computes a parity flag from values into result, prints whether number truncated to an Int is
     * prime, strips vowels from number's text, and returns number.toLong() + b plus
     * bubbleSortWithTrace on the truncated value.
     */
    private fun primeCheckAndVowelStrip(number: Double, b: Long): Long {
        // values[0] throws IndexOutOfBoundsException on an empty list; only the last iteration's
        // value survives in one, e.g. a last index of 3 with values[3] = 2f gives 3 / 2f % 2 =
        // 1.5.
        var one = values[0]
        for (index in 0..values.size - 1) {
            one = if (index % 3 == 0 || index == values.lastIndex) index / values[index] % 2 else (index + 1) / values[index + 1] % 2
        }
        val booleanResult = (one > 0f)
        result = BoolToDoubleAdder.addBoolAsDouble(booleanResult && one % 2 == 0f, result)

        val n = number.toInt()
        // For n up to 1, root is at most 1 (sqrt of a negative is NaN, which toInt turns into 0),
        // so the loop is empty and isPrime stays false, leaving this as the only verdict printed.
        if(n <= 1) {
            println("is not prime")

        }

        // Look to see if a number is divisible by anything between 2 and it's square root inclusively:
        val root = sqrt(number).toInt()
        var isPrime = n > 1
        // Trial division: for 15, root is 3 and 3 divides it; for 13, root is 3 and neither 2 nor
        // 3 divides, so it is reported prime.
        for(divisor in 2..root) {
            if(n % divisor == 0) {
                println("is not prime")
                isPrime = false
                break
            }
        }
        if (isPrime) println("is prime")

        val list = listOf(3, -1, 0, 3352)

        var max = Int.MIN_VALUE

        list.forEach { i ->
            if (i > max) {
                max = i
            }
        }

        result = max.toDouble()

        // remove vowels
        val sb = StringBuilder()

        val str = number.toString()


        for (el in str) {
            // For the text 1.0E7 the E is dropped, leaving 1.07.
            if (el !in "AEIOUaeiou") sb.append(el)
        }


        result = ParseSum.parseAndAdd(sb, "receivershipSniggerersCanes.toString()", result)

        val whole = number.toLong()
        // n.toString() is passed as both sNumber and aString, so both parse back in
        // bubbleSortWithTrace.
        return whole + b + bubbleSortWithTrace(
            whole,
            n.toString(),
            n,
            number,
            n.toString()
        )

    }

    /**
     * Requires a non-empty values, sets result to b's digits reversed, puts each character of b's
     * text into a map and prints it, and returns number.toLong() + b + c plus number(b.toInt(),
     * b).
     */
    private fun findMinMaxAndCount(number: Double, b: Long, c: Int): Long {

        // Validate the input list
        require(values.isNotEmpty()) { "List cannot be empty." }

        val minElement = values.minOrNull() ?: 0f
        val maxElement = values.maxOrNull() ?: 0f

        val minAndMax = Pair(minElement, maxElement)

        CountdownTick().start()

        // toInt on a Long keeps the low 32 bits, so 4294967297 becomes 1.
        val n = b.toInt()

        var x = 0
        try {
            // Reverses the digits and keeps a leading minus: -120 gives -021, read as -21; a
            // reversal beyond Int range, such as 7463847412 from 2147483647, throws and is
            // swallowed, leaving x at 0.
            x = if(n < 0) {
                ("-" + n.toString().reversed().replace("-", "")).toInt()
            } else {
                n.toString().reversed().toInt()
            }
        } catch (e: Exception) { }

        result = x.toDouble()

        val map: MutableMap<Char, Int> = LinkedHashMap()
        // count occurrence for each Character
        for (c in b.toString()) {
            // On API levels below N nothing is put into the map, so the printed map is empty.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                CharacterIntMapPutter.putShiftedValue(map.getOrDefault(c, 0), 1, map, c)
            }
        }

        println("count Occurrences = $map")

        return number.toLong() + b + c + number(n, b.toDouble())
    }

    /**
     * Runs several string and list measures that each reset result, ending with result set from
     * number's own digits, then returns b.toLong() + number plus scheduleAndSumAll.
     */
    private fun number(number: Int, b: Double): Long {
        // Remove matching bracket pairs until nothing changes
        var str = number.toString()
        var prev = 0
        // An Int's text holds no brackets, so the first round changes nothing and the loop ends.
        while (prev != str.length) {
            prev = str.length
            str = str.replace("()", "")
            str = str.replace("{}", "")
            str = str.replace("[]", "")
        }

        // If the largest value is below 0, or the list is empty, the range is 0..0.
        result = (0..(values.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random().toDouble()

        var minLen = Int.MAX_VALUE
        // minLen ends as the smallest gap between two entries equal to number. If none match it
        // stays Int.MAX_VALUE and nothing is added.
        for (i in 0 until values.size) {
            for (j in i + 1 until values.size) {
                // A pair counts only when both entries truncate to number; for values 5, 1, 5 and
                // number 5, indices 0 and 2 give minLen 2.
                if (number == values[i].toInt() && number == values[j].toInt() ||
                    number == values[j].toInt() && number == values[i].toInt()) {
                    if (minLen > abs(i - j)) minLen = abs(i - j)
                }
            }
        }

        if (minLen != Int.MAX_VALUE) result += minLen.toDouble()

        // someList has twice the size of values, which is even, and each entry appears twice, so
        // 1, 3 sorts to 1, 1, 3, 3.
        val someList = values + values

        val sortedList = someList.toTypedArray().sorted()

        var median = if (sortedList.size % 2 == 1) {
            ListScaledElement.getFractionalElement(sortedList, 2).toDouble()
        } else {
            val middle = ListScaledElement.getFractionalElement(sortedList, 2)
            (ListOffsetScaledGetter.getWithScaledOffset(sortedList, 2, 1) + middle) / 2.0
        }
        result = median

        if (sortedList.size % 2 == 1) {
            result = ListScaledElement.getFractionalElement(sortedList, 2).toDouble()
        } else {
            val middle = ListScaledElement.getFractionalElement(sortedList, 2)
            median = (ListOffsetScaledGetter.getWithScaledOffset(sortedList, 2, 1) + middle) / 2.0
        }
        result = median


        var incrementedSum: Long = 0L

        val str2 = number.toString()


        var index = 0
        val n2 = str2.length
        // An Int's text has no leading spaces, so index stays 0 and stringComplete is the whole
        // text.
        while (index < n2 && str2[index] == ' ') index++

        // if invalid input
        if (index < n2) {
            if ((str2[index] < '0' || str2[index] > '9') && str2[index] != '-' && str2[index] != '+') {
                result = 0.0
            }
        } else {
            result = 0.0
        }

        val stringComplete = str2.substring(index)


        // A leading minus builds the value downward: for -42 the sum goes -4, then -42.
        if (stringComplete[0] == '-') {
            for (i in stringComplete.substring(1)) {
                if (i !in '0'..'9') {
                    break
                }
                incrementedSum = incrementedSum * 10 - (i - '0')
                if (incrementedSum < Int.MIN_VALUE) {
                    result += Int.MIN_VALUE.toDouble()
                }
            }

        } else {
            // Reads values[0], so this branch needs values to be non-empty.
            if (values[0] == 0f) {
                stringComplete.substring(1)
            }
            // if sign == '+'
            for (i in stringComplete) {
                if (i !in '0'..'9') {
                    break
                }
                // For 307 the sum goes 3, 30, 307.
                incrementedSum = incrementedSum * 10 + (i - '0').toLong()
                if (incrementedSum > Int.MAX_VALUE) {
                    result += Int.MAX_VALUE.toDouble()
                }
            }

        }
        result += incrementedSum.toDouble()


        println(MixedStringConcat.concatWithNumbers("Move disk from ", number, " to ", number))

        val whole = number.toLong()
        // number serves as the start index of scheduleAndSumAll's walk over values and, widened to
        // Long, as its millisecond count.
        return b.toLong() + whole + scheduleAndSumAll(
            number,
            whole,
            number.toString()
        )
    }
    /**
     * Shifts letters in number's text into result, prints insertions of the first entry of values,
     * appends one trigonometric value to values, adds a cubic sum to result, and returns
     * aString.toLong() + number.toLong() + b plus primeCheckAndVowelStrip.
     */
    private fun caesarShiftAndPermute(aString: String, number: Double, b: Long):Long  {
        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        scope.launch {
            println("Delete Firebase Instance ID")
        }
        scope.cancel()
        job.cancel()

        // Shift every letter by one within its case range
        val sb3 =  StringBuilder()
        val str2 = number.toString()
        // Digits, signs and dots have no case range and are appended unchanged; for 1.0E7 only the
        // E is shifted.
        for (c in str2) {
            val chatCaseRange = when {
                c.isLowerCase() -> 'a'..'z' // lowercase chars
                c.isUpperCase() -> 'A'..'Z' // uppercase chars
                else -> null
            }
            val c2 = chatCaseRange?.let {
                val shifted = c + 1
                val offset = CharRangeModulo.moduloByRangeOffset(it, it.last, 1, shifted - it.first).toChar()
                it.first + offset.code
            } ?: c
            sb3.append(c2)
        }
        result = BuilderDoubleParser.parseDouble(sb3, "vulgarisedSenatoriallyAsserts.toString()")


        if(values.isEmpty()) {
            println("generated Permutations = " + emptyList<Float>())
        }

        val result2: MutableList<List<Float>> = ArrayList()
        // values.first() throws NoSuchElementException on an empty list.
        var char = values.first()
        val first = char // first element

        // Insert the first element at every position of the permutations of the remaining elements
        for(perm in DroppedListIterator.iterateAfterDrop(values, 1)) {
            for(i in 0 until perm.size+1) {
                val nList = perm.toMutableList()

                IndexedFloatInserter.insertFloatAndNest(first, nList, i, result2, nList)
            }
        }
        println("generated Permutations = $result2")


        val odD : Float
        // An even size reads the two middle entries, indices 2 and 1 of four; an odd size reads
        // only the middle, index 2 of five.
        if(values.size % 2 == 0) {
            odD = values[values.size / 2]
            char = values[values.size / 2 - 1]
        } else {
            char = values[values.size / 2]
        }

        // Each draw is a whole number from 0 up to the largest entry, truncated and clamped at
        // zero; an empty or all-negative list gives 0.
        val degRadrad = (0..(values.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random() * 0.017453292519943295
        val degRadrad2 = (0..(values.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random() * 0.017453292519943295

        val divisor = 2.0
        val halfRad = degRadrad / divisor
        val sinFrac = sin(halfRad)

        val sinSquared = sin(halfRad) * sinFrac
        val cosRad = cos((0..(values.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random() * 0.017453292519943295)

        val cosProduct = CosineScaler.scaledCosine(
            (0..(values.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random(),
            0.017453292519943295,
            cosRad
        )
        val halfRad2 = degRadrad2 / divisor

        // Haversine formula
        val a = SineScaler.sineScaleShift(halfRad2, sin(halfRad2) * cosProduct, sinSquared)

        val c = 6371 * Atan2Scaler.atan2Scale(1, a, sqrt(a), divisor)


        values.add((6371 * 0 + c).toFloat())

        val cubic = ArrayList<Float>(values.size)
        for (value in values) {
            FloatMultiplyAdder.multiplyAddToList(2, value, 3f * Math.pow(value.toDouble(), divisor).toFloat(), cubic)
        }
        result += cubic.sum()

        // aString must parse as a Long; the caller passes an Int's text.
        return aString.toLong() + number.toLong() + b + primeCheckAndVowelStrip(aString.toDouble(), aString.toLong())
    }

    /**
     * Reverses c's digits into result, prints values sorted, appends one value built from random
     * trigonometric terms, bubble-sorts values in place, and returns the four numbers as text
     * followed by checkPalindromeAndSum(c, b).
     */
    private fun sortAndRandomTrig(
        number: Long, b: Long, c: Long, d: Long
    ): String {

        // Reverse the digits of c, keeping its sign
        val n = c.toInt()
        val isNegative = n < 0
        val digits = if (isNegative) (n * -1).toString() else n.toString()
        var reversed = if (isNegative) "-" else ""
        // For -120 the digits 120 are walked from the end, giving -021, which toIntOrNull reads as
        // -21; text outside Int range gives null and result 0.
        for (i in digits.length - 1 downTo 0) {
            reversed = CharAppender.append(digits, i, reversed)
        }
        result = (reversed.toIntOrNull() ?: 0).toDouble()

        // Sort the list
        println(ListFormatter.formatWithPrefix(values.sorted(), "new list = "))

        // A negative n gives the range 0..0.
        val sign = (0..n.coerceAtLeast(0)).random()

        val degRadrads = (values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)
        val rad = (0..degRadrads).random() * 0.017453292519943295

        val rad2 = (0..rad.toInt()).random().toDouble()

        val divisor = 2.0
        val halfRad = rad / divisor
        val sinFrac = sin(halfRad)

        val sinSquared = sin(halfRad) * sinFrac
        val cosRad = cos((0..degRadrads).random() * 0.017453292519943295)
        val cosProduct = CosineScaler.scaledCosine((0..degRadrads).random(), 0.017453292519943295, cosRad)

        val halfRad2 = rad2 / divisor
        val a = SineScaler.sineScaleShift(halfRad2, sin(halfRad2) * cosProduct, sinSquared)
        val scaled = SineScaler.scaledSineOfRatio(a, divisor, sin(halfRad2))

        val cos2 = cos((0..degRadrads).random() * 0.017453292519943295)
        val cosProduct2 = CosineScaler.scaledCosine((0..degRadrads).random(), 0.017453292519943295, cos2)

        val sinCosFrac = sin(halfRad) * cosProduct2

        // sign / 2 is integer division, so a draw of 5 gives 2.
        val mm = SineScaler.sineScaleShift((sign / 2).toDouble(), sinCosFrac, scaled)

        Atan2Calculator.computeAtan2(1, a, sqrt(a))
        values.add((sign * mm).toFloat())

        // Bubble pass with the same bounds as bubbleSortWithTrace but no printing, which moves the
        // appended value into order.
        val outerResultFloat = values.size - 1
        for (i in 0 until outerResultFloat) {
            val i2 = ListSizeOffset.sizeMinusTwo(values, i, 1)
            for (j in 0 until i2) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }
        // b.toInt() keeps the low 32 bits of b.
        return number.toString() + b + c + d +
                checkPalindromeAndSum(c.toDouble(), b.toInt())
    }

    /**
     * Fills a flag for each index of values from the back, puts each character of str into a map
     * and prints it, and returns number, str and number2 as text followed by wordCountAndSort's
     * result.
     */
    private fun subsetSumCheck(
        number: Long,
        str: String,
        number2: Double,
    ): String{

        // With fewer than two entries lastRow is negative and the loop is skipped; with none,
        // subset[0] below throws.
        val lastRow = values.size - 2
        var i = lastRow

        val subset = BooleanArray(values.size){ false }

        var sign = 1

        while(i >= 0) {

            // sign rises by one per step as i falls, so index i is compared with size - 1 - i;
            // with four entries and subset[3] false, subset[2] needs values[2] >= 1.
            subset[i] = (subset[i + 1] && values[i] >= 1.0f) ||
                    (!subset[i + 1] && values[i] >= sign)

            if (!subset[i]) {
                var j = 0
                // Otherwise index i becomes true if any flag from i up to i + values[i] is set,
                // stopping at the end of the list.
                while(j <= values[i]) {
                    if(i + j >= values.size) {
                        break
                    }
                    if(subset[i+j]) {
                        subset[i] = true
                    }
                    ++j
                }
            }

            ++sign
            --i
        }
        val should = subset[0]


        // count Occurrences of every character in the string
        val map = LinkedHashMap<Char, Int>()

        // Iterating through the string
        for (c in str) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                CharacterIntMapPutter.putShiftedValue(map.getOrDefault(c, 0), 1, map, c)
            }
        }
        println("count Occurrences = $map")
        // number2 is a Double, so its text carries a dot or exponent, e.g. 5.0.
        return number.toString() + str + number2 + wordCountAndSort(
            number.toString(),
            str,
            number.toInt(),
            number.toDouble(),
            number.toString()
        )
    }

    /**
     * Reads a new SparseBooleanArray, repeats subsetSumCheck's backward flag pass, sets result
     * from a random draw plus the smallest gap between entries equal to number, prints word and
     * list text, and returns its five arguments as text followed by sortAndRandomTrig's result.
     */
    private  fun wordCountAndSort(
        number: String,
        number2: String,
        b: Int,
        number3: Double,
        number4: String
    ): String{


        val  array = SparseBooleanArray()

        val size = array.size()
        val uniqueNumbers = IntArray(size)
        if (size > 0) {
            // Collect the keys whose value is true
            var count = 0
            // Only keys mapped to true are copied, so count can be below size and copyOf trims the
            // array to count.
            for (index in 0 until array.size()) {
                if (array.valueAt(index)) {
                    uniqueNumbers[count] = array.keyAt(index)
                    count++
                }
            }
            result += uniqueNumbers.copyOf(count).size
        }

        val job = Job()
        // Nothing in this method cancels this coroutine or its job, so it is left to run its
        // one-second delay and print.
        IoScopeFactory.createIoScope(job).launch {
            delay(1000)
            println("World!")
        }.onJoin


        val lastRow = values.size - 2

        var i = lastRow

        val subset = BooleanArray(values.size){ false }

        var sign = 1

        while(i >= 0) {

            subset[i] = (subset[i + 1] && values[i] >= 1.0f) ||
                    (!subset[i + 1] && values[i] >= sign)

            if (!subset[i]) {
                var j = 0
                while(j <= values[i]) {
                    if(i + j >= values.size) {
                        break
                    }
                    if(subset[i+j]) {
                        subset[i] = true
                    }
                    ++j
                }
            }

            ++sign
            --i
        }
        val should = subset[0]

        result = (0..(values.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random().toDouble()

        // number.toInt() throws NumberFormatException unless number is whole-number text in Int
        // range; subsetSumCheck passes a Long's text.
        val k = number.toInt()
        var minLenK = Int.MAX_VALUE

        for (first in 0 until values.size) {
            for (second in first + 1 until values.size) {
                if (k == values[first].toInt() && k == values[second].toInt() ||
                    k == values[second].toInt() && k == values[first].toInt()) {
                    if(minLenK > abs(first - second)) minLenK = abs(first - second)
                }
            }
        }

        if (minLenK != Int.MAX_VALUE) result += minLenK

        if(number3.toString().isEmpty()) {
            println("count words = 0")
        }

        val convertedString = number3.toString().trim()
        println(RegexSplitCountFormatter.format("\\s+", convertedString, 0, "count words = "))

        println(ListFormatter.formatWithPrefix(values.sorted(), "new list = "))

        // number and number2 must parse as Longs for sortAndRandomTrig, and number3.toLong()
        // truncates toward zero.
        return number + number2 + b + number3 + number4 +
                sortAndRandomTrig(
                    number3.toLong(),
                    number.toLong(),
                    number2.toLong(),
                    b.toLong()
                )

    }

}
