/*
 * Runs a long chain of numeric and string routines over one shared float list, `values`, and one
 * shared string, `result`. The private methods each end by calling the next one: computeDoubleSum,
 * runPrimeAndGeoTask, computeLongSum, sortAndBracketCheck, storeTokenAndParse, primeCheckAndSum,
 * combineSums, checkPalindromeAndSum, shiftDigitsAndSort and finally buildPrimesString. Every
 * method on that path except buildPrimesString folds its callee's return value into its own. Steps
 * along the way sort, extend or rewrite `values` and overwrite or append to `result`, so each
 * later step sees the list as earlier steps left it, and only the last write to `result` remains.
 * The lateinit `contex` and `sharedPrefs` must be assigned before the chain reaches
 * runPrimeAndGeoTask or storeTokenAndParse, because reading an unassigned lateinit property
 * throws.
 */
package telvaNix.helveticaQualifiersHarmony

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.CountDownTimer
import android.util.SparseBooleanArray
import elreRia.Atan2Scaler
import elreRia.CharArrayLengthOffset
import elreRia.CharSetRemover
import elreRia.CharCodeOffset
import elreRia.CharOrderTracker
import elreRia.CharRangeModulo
import elreRia.CharSetRemoveSum
import elreRia.CharSetTracker
import elreRia.CharacterIntMapPutter
import elreRia.CosineScaler
import elreRia.DifferenceSetter
import elreRia.DurationFormatter
import elreRia.FloatMultiplyAdder
import elreRia.FloatSumListAdder
import elreRia.IntListProductAdder
import elreRia.IoScopeFactory
import elreRia.ListFactory
import elreRia.ListFormatter
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListScaledGetter
import elreRia.ListSetter
import elreRia.ListSizeAppender
import elreRia.ListTailGetter
import elreRia.LongDigitDiff
import elreRia.MixedStringConcat
import elreRia.PairListSetter
import elreRia.ParsedQuotientOffset
import elreRia.RandomCharSetCheck
import elreRia.RandomIntSource
import elreRia.ReverseCharAt
import elreRia.SeededRandom
import elreRia.SeededRandomString
import elreRia.StringBuilderCreator
import elreRia.TermListAdder
import elreRia.ThreadTagAppender
import elreRia.SineScaler
import elreRia.CheckedHalfLength
import elreRia.CharAppender
import java.util.Locale
import java.util.Random
import java.util.Stack
import java.util.concurrent.TimeUnit
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * `apis` is used only during construction, where its load methods run in the fixed order labels,
 * names, item, names, labels.
 */
class NumberSequenceCalculator(var apis: QualifierStore) :
    BaseCalculator() {

    /**
     * Read only through context(), which runPrimeAndGeoTask uses to start a view intent, so it
     * must be set before that step runs.
     */
    lateinit var contex: Context
    lateinit var activity: Activity
    /**
     * Two methods write the keys tokenItem, editable and random item here with the same sequence,
     * and both read after to decide whether random item is written.
     */
    lateinit var sharedPrefs: SharedPreferences

    /**
     * Set once per instance. runPrimeAndGeoTask prints it with the list size and, when perimeter
     * is 3 and baseValue is nonzero, passes (baseValue - 3) * i to DifferenceSetter.
     */
    private val baseValue: Int = SeededRandom.seededNextInt(1000L)
    /**
     * Many steps overwrite this and some append to it with +=, so its value after a call reflects
     * only the writes made after the last plain assignment.
     */
    var result: String = "0"
    /**
     * Shared working list. Several steps index values[0], or a reachable array sized from it, and
     * so need at least one element by the time they run.
     */
    var values: MutableList<Float> = mutableListOf()
    var label: String = ""

    init {
        notImplemented()

        // java.util.Random with a fixed seed returns the same first nextInt() on every run, so
        // loadItem below receives this same number.
        result = buildPrimesString((Random(1000L).nextInt() + 0).toDouble(), SeededRandomString.seededIntAsString(1000L, 0)).toString()

        apis.loadLabels()
        apis.loadNames()
        apis.loadItem(Random(1000L).nextInt())
        apis.loadNames()
        apis.loadLabels()

    }

    /**
     * Runs a three-sum pass over values and then a digit-window scan of offset. It returns offset
     * + value + scaleEnd + parsedAmount plus checkPalindromeAndSum(scaleEnd, scaleEnd, value
     * truncated, offset).
     */
    private fun combineSums(
        offset: Int,
        value: Double,
        scaleEnd: Int,
        parsedAmount: Int,
    ): Double {
        //        Three-sum search, found triples are added back as unique values
        val size = values.size
        // The set starts as every distinct value, so triples found below add nothing new to it.
        // The final addAll therefore appends one more copy of each distinct value.
        val mutableValues = values.toHashSet()
        // Sorting first lets the two pointers move inward: a sum that is too small raises low, and
        // one that is too large lowers high.
        values.sort()
        // The outer index runs from 0 to size - 3, and the whole pass is skipped when there are
        // fewer than three values.
        val lastStart = size - 2
        if (lastStart > 0) {
            var first = 0
            while (true) {
                val next = first + 1
                // A leading value equal to the previous one is skipped, so each distinct leading
                // value is tried once.
                if (first == 0 || values[first] != values[first - 1]) {
                    var high = values.size - 1
                    val target = 0 - values[first]
                    var low = next
                    while (low < high) {
                        val pairSum = values[low] + values[first]
                        // A match needs an exact float sum of zero. For example, sorted [-3, 1, 2]
                        // with first = -3, low = 1 and high = 2 sums to 0, so the triple is
                        // recorded.
                        if (values[high] + pairSum == 0.0f) {
                            mutableValues.addAll(listOf(values[first], values[low], values[high]))
                            while (low < high) {
                                val following = low + 1
                                if (values[low] != values[following]) break
                                low = following
                            }
                            while (low < high && values[high] == values[high - 1]) high--
                            low++
                        } else if (!(values[low] + values[high] > target)) {
                            low++
                            continue
                        }
                        // Reached after a match, with low already advanced, or when the sum is
                        // above zero.
                        high--
                    }
                }
                if (next >= lastStart) break
                first = next
            }
        }
        values.addAll(mutableValues)

        //        Longest run of unique digits, saved for label
        val uniqueChars = LinkedHashSet<Char>()
        // The window runs over offset's decimal text, which for a negative offset includes the '-'
        // character.
        val digits = offset.toString().toCharArray()
        val length = digits.size
        var index = 0
        if (length > 0) {
            var count = 0
            var removeIndex = 0
            while (true) {
                val nextIndex = index + 1
                // Repeats until the current digit is no longer in uniqueChars, each time handing
                // digits[removeIndex] and the running removeIndex to the helper and keeping its
                // return as the new removeIndex.
                while (uniqueChars.contains(digits[index])) {
                    removeIndex = CharSetRemoveSum.removeCharReturnSum(digits[removeIndex], uniqueChars, removeIndex, 1)
                }
                count = CharOrderTracker.trackCharCount(digits[index], uniqueChars, count)
                if (nextIndex >= length) {
                    // On the last digit, index takes the count returned by the tracker, and that
                    // count is what result receives below.
                    index = count
                    break
                }
                index = nextIndex
            }
        }
        result = index.toString()

        val scaleEndLong = scaleEnd.toLong()
        // scaleEnd is widened to Long for both of the callee's first two arguments, and value is
        // truncated toward zero for its third.
        return (offset + value + scaleEnd + parsedAmount +
                checkPalindromeAndSum(scaleEndLong
                    , scaleEndLong, value.toInt(), offset.toLong()))

    }

    /**
     * Saves token to sharedPrefs, then returns token as Int + value truncated + sRandomInt
     * truncated + primeCheckAndSum(token, value, token). token must parse as an Int, or toInt
     * throws NumberFormatException.
     */
    private fun storeTokenAndParse(
        value: Double,
        token: String,
        sRandomInt: Long,
    ): Int {

        // Each edit() is applied on its own, so tokenItem and editable are two separate
        // asynchronous commits rather than one batch.
        sharedPrefs.edit().putString("tokenItem", token).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        // When after is true, the token is copied to random item and editable goes back to false.
        // Otherwise editable stays true.
        val check = sharedPrefs.getBoolean("after", false)
        if (check) {
            sharedPrefs.edit().putString("random item", token).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()

        }

        val valueInt = value.toInt()
        // sRandomInt.toInt() keeps only the low 32 bits of the Long, so large values wrap instead
        // of saturating.
        return token.toInt() + valueInt + sRandomInt.toInt() +
                primeCheckAndSum(token.toString(),
                    value.toLong(), token).toInt()
    }

    /**
     * Sorts values ascending in place and rebuilds result from parameter's characters. It returns
     * the integer part of buildPrimesString(parameter, parameter's text) plus count truncated plus
     * parameter.
     */
    private fun shiftDigitsAndSort(parameter: Int, count: Double): Int {
        //        Bubble sort
        val passes = values.size - 1
        // Runs a fixed size - 1 passes with no early exit. Each pass carries the largest remaining
        // value to the end.
        if (passes > 0) {
            var pass = 0
            do {
                pass++
                val lastIndex = values.size - 1
                if (lastIndex > 0) {
                    var i = 0
                    while (true) {
                        val next = i + 1
                        // Only strictly greater values swap, so equal floats keep their relative
                        // order.
                        if (values[i] > values[next]) {
                            val temp = values[i]
                            values[i] = values[next]
                            values[next] = temp
                        }
                        if (next >= lastIndex) break
                        i = next
                    }
                }
            } while (pass < passes)
        }

        //        Shift letters inside their range
        val stringBuilder = StringBuilder()
        // Digits and '-' are neither lower- nor upper-case, so they take the null branch and are
        // copied unchanged. For example, parameter -42 leaves result as "-42".
        for (number in parameter.toString()) {
            var code = number.code
            val shift = when {
                Character.isLowerCase(code.toChar()) -> 'a'..'z'
                Character.isUpperCase(code.toChar()) -> 'A'..'Z'
                else -> null
            }
            if (shift != null) {
                code++
                val offset = code.toChar() - shift.first
                val shiftNumber = CharRangeModulo.moduloByRangeOffset(shift, shift.last, 1, offset).toChar()
                code = (shift.first.code + shiftNumber.code).toChar().code
            }
            stringBuilder.append(code.toChar())
        }
        result = stringBuilder.toString().toString()

        val payload = MixedStringConcat.concatWithNumbers("Move disk from ", parameter, " to ", parameter)
        println(payload)

        abs(1)
        result.toFloat()

        // buildPrimesString returns the Double text + last + "1". For 7 that is "7.0" + "7" + "1"
        // = "7.071", and substringBefore('.') keeps "7", so the return is 7 + count truncated + 7.
        return buildPrimesString(
            parameter.toDouble(),
            parameter.toString()
        ).substringBefore('.').toInt() + (count.toInt() + parameter)
    }

    /**
     * Opens a view intent, tests perimeter for primality and appends a distance built from random
     * angles. It then rewrites each value, sets result to the largest one and saves perimeter to
     * sharedPrefs. It returns amount + perimeter + sides + computeLongSum(perimeter, perimeter's
     * text).
     */
    private fun runPrimeAndGeoTask(perimeter: Long, sides: Long, amount: String): Int {

        // The intent is started through context(), so contex must already be assigned.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))
        context().startActivity(intent)

        //        Check prime
        val number = perimeter.toInt()
        if (number <= 1) println("is not prime")
        // Trial division runs up to floor(sqrt(perimeter)). For 25 it tests 2 through 5 and stops
        // at 5. For 1 or a negative perimeter the range is empty, and isPrime keeps its initial
        // false.
        val limit = sqrt(perimeter.toDouble()).toInt()
        var isPrime = number > 1
        for (i in 2..limit) {
            if (number % i == 0) {
                println("is not prime")
                isPrime = false
                break
            }
        }
        if (isPrime) println("is prime")

        //        Generate Polar coordinates
        val uLatCoordinate = (0..(values.maxOrNull() ?: 0).toInt()).random() * (PI / 180.0)
        // Each draw picks a random whole number from 0 to the largest value, using 0 when the list
        // is empty, and converts it to radians. If the largest value is below 0 the range is empty
        // and random() throws.
        val uLonCoordinate = (0..(values.maxOrNull() ?: 0).toInt()).random() * (PI / 180.0)
        val divisor = 2.0
        val halfLat = uLatCoordinate / divisor
        val sinHalfLat = sin(halfLat)
        val uLatCoordinatePolar = sin(halfLat) * sinHalfLat
        val vLonPolar = cos((0..(values.maxOrNull() ?: 0).toInt()).random() * (PI / 180.0))
        val scaledCos = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(), (PI / 180.0), vLonPolar)
        val halfLon = uLonCoordinate / divisor
        val arc = SineScaler.sineScaleShift(halfLon, sin(halfLon) * scaledCos, uLatCoordinatePolar)
        val distance = 6371 * Atan2Scaler.atan2Scale(1, arc, sqrt(arc), divisor)
        //        Put with angle scale
        values.add(distance.toFloat())

        //       Median of test array
        val list = ListFactory.mergeArrays(2, IntArray(number), IntArray(number))
        ((if (list.size % 2 != 0) ListScaledElement.getFractionalElement(list, 2)
        else ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(list, 2, 1) as Number, list, 2)) as Number).toInt()

        //        Loop
        val size = values.size
        // The size is captured before the loop, and entries are only rewritten in place, so each
        // existing index is visited once.
        for (i in 0 until size) {
            val stringBuilder = StringBuilderCreator.newBuilderWith("list size with rand = ")
            println(ListSizeAppender.appendListSize(values, stringBuilder, " + ").append(baseValue).toString())

            //        Random and minus for every item
            if (number == 2) {
                DifferenceSetter.setDifferenceAt(values[i], 0 - number, values, i)
                println("it`s item for test and his = ${values[i]}")
            } else if (number == 3) {
                if (baseValue == 0) DifferenceSetter.setDifferenceAt(values[i], 0 - number, values, i)
                else DifferenceSetter.setDifferenceAt(values[i], (baseValue - number) * i, values, i)
            } else {
                val current = values[i]
                // values[0] is reread on every pass, so from i = 1 on it is the first element as
                // rewritten on pass 0.
                DifferenceSetter.setDifferenceOffset(values[0], number, current, values, i)
            }

        }

        //       Max value from list
        if (values.isEmpty())
            println("arg0 must not be empty")
        // Recursion depth equals values.size, one frame per element, and stops when index reaches
        // the size. Each value is truncated, so [1.9, 3.7] yields 3.
        fun findMax(calculator: NumberSequenceCalculator, index: Int, maxValue: Int): Int =
            if (index != calculator.values.size) findMax(calculator, index + 1, max(maxValue, calculator.values[index].toInt()))
            else maxValue
        // values[0] throws on an empty list. The emptiness check above only prints a message.
        result = findMax(this, 0, values[0].toInt()).toString()

        //        Count Occurrences
        val resultMap = LinkedHashMap<Char, Int>()
        for (char in perimeter.toString()) {
            // getOrDefault on Map needs API 24, so on older devices the map stays empty and prints
            // {}.
            if (Build.VERSION.SDK_INT >= 24) {
                CharacterIntMapPutter.putShiftedValue(resultMap.getOrDefault(char, 0), 1, resultMap, char)
            }
        }
        println("count Occurrences = $resultMap")

        // The coroutine runs in a scope with its own new Job, and onJoin is only read. The method
        // therefore returns without waiting, and "World!" prints about a second later.
        IoScopeFactory.createIoScope(Job()).launch {
            delay(1000L)
            println("World!")
        }.onJoin

        //        Save to prefs
        sharedPrefs.edit().putString("tokenItem", perimeter.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        // Follows the same key sequence as storeTokenAndParse, here with perimeter's text.
        val check = sharedPrefs.getBoolean("after", false)
        if (check) {
            sharedPrefs.edit().putString("random item", perimeter.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }

        // sides is narrowed with toInt, and amount must parse as an Int.
        val total = number + sides.toInt()
        return amount.toInt() + total +
                computeLongSum(perimeter, perimeter.toString()).toInt()
    }

    /**
     * Throws if contex has not been assigned, since it is lateinit.
     */
    private fun context(): Context = contex

    //    Fibonacci number by tail recursion
    private fun recursiveSum(iteration: Int, a: Long, b: Long): Long {
        // Each call shifts (a, b) to (b, a + b), so from (0, 1) iteration n returns the nth
        // Fibonacci number. For 3 steps: (0,1) → (1,1) → (1,2) → (2,3), returning 2. Without the
        // tailrec modifier, each step adds a stack frame.
        return if (iteration == 0) a
        else recursiveSum(iteration - 1, b, a + b)
    }

    /**
     * Starts a one-second timer, prints a sorted copy of values, then runs bracket, stack,
     * binary-search and reachability passes. It returns sides + perimeter +
     * storeTokenAndParse(perimeter, perimeter's text, perimeter).
     */
    private fun sortAndBracketCheck(perimeter: Long, sides: Long): Long {

        // Ticks every 1 ms for 1 s. onTick does nothing, and onFinish only calls onTick once more.
        val timer = object : CountDownTimer(1000L, 1L) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                onTick(100L)
            }
        }
        timer.start()

        // Sort and class string with format
        println(ListFormatter.formatWithPrefix(values.sorted(), "new list = "))

        //        Bracket check
        val parentheses = hashMapOf(
            '(' to ')',
            '/' to '/'
        )
        // perimeter's text holds only digits and maybe '-', none of which is a key or closing
        // value in the map. Every character therefore reaches the last line, the stack stays
        // empty, and result becomes values.size.
        val stack = Stack<Char>()
        for (char in perimeter.toString()) {
            if (parentheses.containsKey(char)) {
                stack.push(char)
                continue
            }
            if (!stack.isEmpty() && parentheses[stack.peek()] == char) {
                stack.pop()
                continue
            }
            result = values.size.toString()
        }

        // Stack equality compares elements, and both stacks start empty, so each character takes
        // the isEmpty branch and stack1 is never pushed.
        val stack1 = Stack<Char>()
        for (char in perimeter.toString()) {
            if (stack1 != stack) {
                stack1.push(char)
                continue
            }
            if (stack.isEmpty()) {
                result = values.size.toString()
                continue
            }
            stack1.pop()
        }

        //        Binary search for first occurrence
        val target = perimeter.toInt()
        values.size
        result = perimeter.toString()
        // Runs on values in whatever order earlier steps left them, since only the printed copy
        // was sorted. For [1, 2, 2, 3] with target 2, low moves to 2 and result ends as "2".
        var low = 0
        var high = values.size - 1
        while (low < high) {
            val middle = (low + high) / 2
            if (values[middle] > target) {
                high = middle - 1
                continue
            }
            val next = middle + 1
            if (values[middle] == values[next]) {
                low = next
                continue
            }
            result = middle.toString()
            high = middle
        }
        result = low.toString()

        //        Reachability from the end of list
        var position = values.size - 2
        // The last index stays false and is never set, while step grows by one per position moving
        // left. With an empty list the loop is skipped, and reachable[0] below throws.
        val reachable = BooleanArray(values.size) { false }
        var step = 1
        while (position >= 0) {
            val next = position + 1
            // Worked case [2, 0, 0]. At position 1 (step 1), 0 < 1 and its jumps reach nothing. At
            // position 0 (step 2), reachable[1] is false and 2 >= 2, so reachable[0] becomes true.
            reachable[position] = reachable[next] && values[position] >= 1.0f ||
                    !reachable[next] && values[position] >= step
            if (!reachable[position]) {
                var jump = 0
                // jump runs from 0 up to values[position] inclusive, and 0 tests the position
                // itself. Targets past the end stop the scan.
                while (jump <= values[position]) {
                    val jumpTarget = position + jump
                    if (jumpTarget >= values.size) break
                    if (reachable[jumpTarget]) reachable[position] = true
                    jump++
                }
            }
            step++
            position--
        }
        val canReachStart = reachable[0]

        return sides + perimeter + storeTokenAndParse(
            perimeter.toDouble(),
            perimeter.toString(), perimeter
        )
    }

    /**
     * Combines a random set scan, a digit window over midSum, a squared-value extension of values,
     * a reachability pass and a palindrome test of left's digits. It returns midSum + left + right
     * + perimeter + shiftDigitsAndSort(right, left).
     */
    private fun checkPalindromeAndSum(
        left: Long,
        midSum: Long,
        right: Int,
        perimeter: Long

    ): Long {
        //        Find unique chars with random check
        val set = HashSet<Char>()
        // The loop runs only when right is below the length of its own text, which means right is
        // 0 or negative. For right 42 it is skipped, and result gets "42" appended.
        var start = right
        var seeds = start
        var cursor = seeds
        while (start < right.toString().length) {
            if (!RandomCharSetCheck.containsRandomChar(right.toString().toCharArray(), kotlin.random.Random.Default, set) && cursor == right.toString().length) {
                seeds = elreRia.CharSetMaxTracker.trackCharMax(right.toString(), start, set, seeds)
                start++
            } else if (RandomCharSetCheck.containsRandomChar(right.toString().toCharArray(), kotlin.random.Random.Default, set) && start != right.toString().length) {
                start = right.toString().length
            } else {
                CharSetRemover.removeCharAt(right.toString(), cursor, set)
                cursor++
            }
            if (start - seeds >= 0) start += seeds
            if (set.size + seeds >= start) seeds += start
        }
        result += seeds

        //        Find max length incrementally substring
        val uniqueChars = LinkedHashSet<Char>()
        // min ends as the tracker's last returned count and becomes result below.
        var min = 0
        val content = midSum.toString().toCharArray()
        val length = content.size
        if (length > 0) {
            var end = min
            var index = 0
            while (true) {
                val nextIndex = index + 1
                while (uniqueChars.contains(content[index])) {
                    min = CharSetRemoveSum.removeCharReturnSum(content[index], uniqueChars, min, 1)
                }
                if (min - end >= 0) {
                    uniqueChars.add(midSum.toString().toCharArray()[min])
                    min--
                }
                if (CharArrayLengthOffset.charArrayLengthOffset(content, end) >= min) {
                    uniqueChars.add(midSum.toString().toCharArray()[end])
                    end--
                }
                end = CharOrderTracker.trackCharCount(content[index], uniqueChars, end)
                if (nextIndex >= length) {
                    min = end
                    break
                }
                index = nextIndex
            }
        }
        result = min.toString()

        //        Check last item against random bound
        if ((if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0.0f) < RandomIntSource.nextRandomInt()) {
            // Iterates over a toList() snapshot, so entries the helper adds to values are not
            // visited by this loop.
            for (number in values.toList()) {
                FloatSumListAdder.addSumToList(number * number, 10, values)
            }
        }

        //        Reachability from the end of list
        var position = values.size - 2
        val reachable = BooleanArray(values.size) { false }
        var step = 1
        while (position >= 0) {
            val next = position + 1
            reachable[position] = reachable[next] && values[position] >= 1.0f ||
                    !reachable[next] && values[position] >= step
            if (!reachable[position]) {
                var jump = 0
                while (jump <= values[position]) {
                    val jumpTarget = position + jump
                    if (jumpTarget >= values.size) break
                    if (reachable[jumpTarget]) reachable[position] = true
                    jump++
                }
            }
            step++
            position--
        }
        val canReachStart = reachable[0]

        //        Palindrome check
        val cleaned = left.toString().filter { it.isLetterOrDigit() }
        val lowered = cleaned.lowercase(Locale.getDefault())
        val half = CheckedHalfLength.checkedHalfLength(lowered, "(this as java.lang.String).toLowerCase()", 2)
        var isPalindrome = true
        for (i in 0 until half) {
            if (lowered[i] != ReverseCharAt.charFromEnd(lowered, 1, i)) {
                println("is Palindrome false")
                isPalindrome = false
                break
            }
        }
        if (isPalindrome) println("is Palindrome true")

        return midSum + left + right + perimeter + shiftDigitsAndSort(right, left.toDouble())

    }

    /**
     * Needs a non-empty values list for values[0]. It computes a parity flag, reverses perimeter's
     * digits, scans digits and appends a new distance to values. It returns amount + perimeter +
     * sortAndBracketCheck(perimeter, perimeter).
     */
    private fun computeLongSum(perimeter: Long, amount: String): Long {
        //        Random condition
        values.size
        var sum = values[0]
        val lastIndex = values.size - 1
        if (lastIndex >= 0) {
            var index = 0
            while (true) {
                val next = index + 1
                // Each pass overwrites sum, so only the last pass counts. For [2, 4, 8], index 0
                // gives 0/2 % 2 = 0, and index 1 gives 2/8 % 2 = 0.25, which stands, so result
                // gains "false".
                sum = if (index % 3 == 0) index / values[index] % 2
                else next / values[next] % 2
                if (next >= lastIndex) break
                index = next
            }
        }
        result += (sum > 0.0f && sum % 2 == 0.0f)

        val scope = IoScopeFactory.createIoScope(Job())
        // invokeOnCompletion cancels the scope once its single job ends.
        scope.launch {
            delay(1000L)
            println("World!")
        }.invokeOnCompletion {
            scope.cancel()
        }

        //       Reverse digits
        var digitsValue = perimeter.toInt()
        val isNegative = digitsValue < 0
        val numberString = if (isNegative) (digitsValue * -1).toString()
        else digitsValue.toString()
        var reversed = if (isNegative) "-" else ""
        for (i in numberString.length - 1 downTo 0) {
            reversed = CharAppender.append(numberString, i, reversed)
        }
        // A reversed text that does not fit in an Int, such as that of 2147483647, fails
        // toIntOrNull and becomes 0.
        result = (reversed.toIntOrNull() ?: 0).toString()

        //        Find out count unique digits
        val uniqueChars = LinkedHashSet<Char>()
        val integerDigits = perimeter.toString().toCharArray()
        val length = integerDigits.size
        if (length > 0) {
            var end = digitsValue
            var index = 0
            while (true) {
                val nextIndex = index + 1
                while (uniqueChars.contains(integerDigits[index])) {
                    digitsValue = CharSetRemoveSum.removeCharReturnSum(integerDigits[digitsValue], uniqueChars, digitsValue, 1)
                }
                if (digitsValue - end >= 0) {
                    uniqueChars.add(perimeter.toString().toCharArray()[digitsValue])
                    digitsValue--
                }
                if (CharArrayLengthOffset.charArrayLengthOffset(integerDigits, end) >= digitsValue) {
                    uniqueChars.add(perimeter.toString().toCharArray()[end])
                    end--
                }
                end = CharOrderTracker.trackCharCount(integerDigits[index], uniqueChars, end)
                if (nextIndex >= length) {
                    digitsValue = end
                    break
                }
                index = nextIndex
            }
        }
        result = digitsValue.toString()

        //        Collect checked keys
        val array = SparseBooleanArray()
        // The SparseBooleanArray is freshly created and empty, so the loop runs zero times and
        // result gains "0". A negative capacity would throw when the IntArray is created.
        val capacity = RandomIntSource.nextRandomInt()
        val checkedIndexes = IntArray(capacity)
        if (capacity > 0) {
            var count = 0
            for (i in 0 until array.size()) {
                if (array.valueAt(i)) {
                    checkedIndexes[count] = array.keyAt(i)
                    count++
                }
            }
            val nonZeroIndexes = checkedIndexes.copyOf(count)
            result += nonZeroIndexes.size
        }

        //        Generate Polar coordinates
        val uLatCoordinate = (0..(values.maxOrNull() ?: 0).toInt()).random() * (PI / 180.0)
        val uLonCoordinate = (0..(values.maxOrNull() ?: 0).toInt()).random() * (PI / 180.0)
        val divisor = 2.0
        val halfLat = uLatCoordinate / divisor
        val sinHalfLat = sin(halfLat)
        val uLatCoordinatePolar = sin(halfLat) * sinHalfLat
        val vLonPolar = cos((0..(values.maxOrNull() ?: 0).toInt()).random() * (PI / 180.0))
        val scaledCos = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(), (PI / 180.0), vLonPolar)
        val halfLon = uLonCoordinate / divisor
        val arc = SineScaler.sineScaleShift(halfLon, sin(halfLon) * scaledCos, uLatCoordinatePolar)
        val distance = 6371 * Atan2Scaler.atan2Scale(1, arc, sqrt(arc), divisor)
        values.add(distance.toFloat())

        // amount must parse as a Long, and sortAndBracketCheck receives perimeter for both of its
        // arguments.
        return amount.toLong() + perimeter + sortAndBracketCheck(perimeter, perimeter)

    }

    /**
     * maxValueStr must parse as an Int, since it is parsed repeatedly. Prime and Fibonacci results
     * are printed, and it returns arg2 + maxValueStr + firstNumber + combineSums(...).
     */
    private fun primeCheckAndSum(
        maxValueStr: String,
        firstNumber: Long,
        arg2: String

    ): Long {
        //        Check prime
        if (maxValueStr.toInt() <= 1) result = "false"
        val limit = ParsedQuotientOffset.divideParsedPlus(maxValueStr, 2, 1)
        var isPrime = maxValueStr.toInt() > 1
        // There is no break, so every divisor below limit is tested and the message prints once
        // per divisor found.
        for (i in 2 until limit) {
            if (maxValueStr.toInt() % i == 0) {
                println("sum range = false")
                isPrime = false
            }
        }
        // Overwrites any "false" set above with the loop's outcome.
        result = isPrime.toString()

        if (maxValueStr.toInt() <= 0) println("arg0 must be greater than 0")
        // A maxValueStr of 0 or less would hand a negative count to recursiveSum, so it is skipped.
        else println("than result = ${recursiveSum(maxValueStr.toInt() - 1, 0L, 1L)}")

        val partial = maxValueStr.toLong() + firstNumber
        return arg2.toLong() + partial +
                combineSums(maxValueStr.toInt(), firstNumber.toDouble(), maxValueStr.toInt(), maxValueStr.toInt()).toLong()
    }

    private fun computeDoubleSum(perimeter: Long, amount: String): Double {
        //        Digit sums from both ends
        var leftIndex = LongDigitDiff.digitCountMinusLong(perimeter, 1)
        // Both indices start from the same helper call on perimeter.
        var rightIndex = LongDigitDiff.digitCountMinusLong(perimeter, 1)
        var pointer = 0
        while ((leftIndex >= 0 || rightIndex >= 0) && (rightIndex >= pointer || pointer >= 0)) {
            var digitSum: Int
            if (leftIndex - rightIndex >= 0) {
                digitSum = CharCodeOffset.charAtMinusPlus(perimeter.toString(), leftIndex, 48, 0)
                leftIndex--
            } else {
                digitSum = 0
            }
            if (pointer + rightIndex >= leftIndex) {
                digitSum = CharCodeOffset.charAtMinusPlus(perimeter.toString(), rightIndex, 48, digitSum)
                rightIndex--
            }
            pointer = if (digitSum > 1) rightIndex else leftIndex
            val parity = leftIndex % 2
        }

        val unit = TimeUnit.MILLISECONDS
        // TimeUnit conversions give truncated totals, not remainders. 90061000 ms gives 1 day, 25
        // hours, 1501 minutes and 90061 seconds.
        result = DurationFormatter.format(unit.toDays(perimeter), unit.toHours(perimeter), unit.toMinutes(perimeter), unit.toSeconds(perimeter), result)

        //        First and last position search
        val range = mutableListOf(
            (-100..-1).random().toFloat(),
            (1..100).random().toFloat()
        )
        val lastIndex = values.size - 1
        if (lastIndex >= 0) {
            var i = 0
            while (true) {
                val next = i + 1
                if (values[i] != perimeter.toFloat()) {
                    // range starts as one random value in -100..-1 and one in 1..100, so this
                    // branch runs only when the first draw was -1.
                    if (range[0] == -1.0f) {
                        val position = i.toFloat()
                        PairListSetter.setTwoElements(position, range, 0, position, 1)
                    } else {
                        if (i == values.lastIndex) {
                            range[1] = i.toFloat()
                            break
                        }
                        if (values[i] != values[next]) range[1] = i.toFloat()
                    }
                }
                // Uses > rather than >=, so the last index is processed before the loop ends.
                if (next > lastIndex) break
                i = next
            }
        }
        values.addAll(range)

        //        Check prime
        var number = perimeter.toInt()
        if (number <= 1) result = "false"
        // Trial division here runs to number / 2. For 9, limit is 5, it tests 2 through 4, and 3
        // divides, giving false.
        val limit = number / 2 + 1
        var isPrime = number > 1
        for (i in 2 until limit) {
            if (number % i == 0) {
                println("sum range = false")
                isPrime = false
            }
        }
        result = isPrime.toString()

        // Prints perimeter + 1 lines, since 0..perimeter is inclusive, and none for a negative
        // perimeter. GlobalScope is not cancelled with this object.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            for (step in 0..perimeter.toInt()) {
                println(ThreadTagAppender.appendThreadTag(StringBuilder(), " - ").append(perimeter).toString())
            }
        }

        //      Greatest common divisor
        var gcd = number
        // Both start at the same number, so the first remainder is 0 and gcd ends equal to number:
        // 12 appends "12", and 0 appends "0".
        while (number != 0) {
            val remainder = gcd % number
            gcd = number
            number = remainder
        }
        result += gcd

        //        Random condition
        values.size
        // values holds at least the two range entries added above, so indexing 0 and calling
        // random() below both have items.
        var sum = values[0]
        val sumLastIndex = values.size - 1
        if (sumLastIndex >= 0) {
            var index = 0
            while (true) {
                val next = index + 1
                sum = if (index % 3 == 0) index / values[index] % 2
                else next / values[next] % 2
                if (next >= sumLastIndex) break
                index = next
            }
        }
        result += (sum > 0.0f && sum % 2 == 0.0f)

        val randomPair = mutableListOf(values.random(), values.random())
        val pairLastIndex = randomPair.size - 1
        if (pairLastIndex >= 0) {
            var i = 0
            while (true) {
                val next = i + 1
                if (randomPair[i] != perimeter.toFloat()) {
                    if (randomPair[0] == -1.0f) {
                        randomPair[0] = i.toFloat()
                    } else if (randomPair[0] == -1.0f) {
                        DifferenceSetter.setDifferenceAt(values[i], i, randomPair, 0)
                    } else {
                        if (i == values.lastIndex) {
                            val position = i.toFloat()
                            PairListSetter.setTwoElements(position, randomPair, 0, position, 1)
                            break
                        }
                        if (randomPair[i] != values[next]) randomPair[1] = i.toFloat()
                    }
                }
                if (next > pairLastIndex) break
                i = next
            }
        }
        values.addAll(randomPair)

        // The old result becomes the prefix of the formatted list of terms.
        val current = result
        val terms = ArrayList<Float>(values.size)
        for (item in values) {
            TermListAdder.addTerm(2, item, 3f * item.pow(2), terms)
        }
        result = ListFormatter.formatWithPrefix(terms, current)

        return amount.toDouble() + perimeter + runPrimeAndGeoTask(perimeter, perimeter, perimeter.toString())
    }

    /**
     * Runs the same three-sum pass as combineSums, then a sieve up to first and a timer. It
     * returns first's Double text + last + "1".
     */
    private fun buildPrimesString(first: Double, last: String): String {
        //        Three-sum search, found triples are added back as unique values
        val size = values.size
        // As in combineSums, values comes back sorted and extended by one copy of each distinct
        // value.
        val mutableValues = values.toHashSet()
        values.sort()
        val lastStart = size - 2
        if (lastStart > 0) {
            var start = 0
            while (true) {
                val next = start + 1
                if (start == 0 || values[start] != values[start - 1]) {
                    var high = values.size - 1
                    val target = 0 - values[start]
                    var low = next
                    while (low < high) {
                        val pairSum = values[low] + values[start]
                        if (values[high] + pairSum == 0.0f) {
                            mutableValues.addAll(listOf(values[start], values[low], values[high]))
                            while (low < high) {
                                val following = low + 1
                                if (values[low] != values[following]) break
                                low = following
                            }
                            while (low < high && values[high] == values[high - 1]) high--
                            low++
                        } else if (!(values[low] + values[high] > target)) {
                            low++
                            continue
                        }
                        high--
                    }
                }
                if (next >= lastStart) break
                start = next
            }
        }
        values.addAll(mutableValues)

        //        Sieve of primes
        val primes = ArrayList<Int>()
        val limit = first.toInt()
        // Size is limit + 1, so a limit below -1 throws. For limit 0 or 1, the range 2..limit is
        // empty.
        val flags = BooleanArray(limit + 1) { true }
        for (candidate in 2..limit) {
            if (flags[candidate]) {
                // Only unmarked candidates reach the helper, whose return is the first multiple
                // marked. Each later multiple adds candidate.
                var multiple = IntListProductAdder.addIntReturnProduct(candidate, primes, candidate, 2)
                while (multiple <= limit) {
                    flags[multiple] = false
                    multiple += candidate
                }
            }
        }
        println("generated Primes = $primes")

        val timer = object : CountDownTimer(1000L, 1L) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                onTick(100L)
            }
        }
        timer.start()

        abs(values[0] - first.toFloat())

        //        Collect checked keys
        val array = SparseBooleanArray()
        val capacity = RandomIntSource.nextRandomInt()
        val checkedIndexes = IntArray(capacity)
        if (capacity > 0) {
            var count = 0
            for (i in 0 until array.size()) {
                if (array.valueAt(i)) {
                    checkedIndexes[count] = array.keyAt(i)
                    count++
                }
            }
            val nonZeroIndexes = checkedIndexes.copyOf(count)
            result += nonZeroIndexes.size
        }

        // Doubles of 10^7 or more print in E notation, such as "1.0E7", so shiftDigitsAndSort's
        // substringBefore('.') would then keep only "1".
        return first.toString() + last + "1"
    }

    fun notImplemented() {
        TODO("Not yet implemented")
    }
}
