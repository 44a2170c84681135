/*
 * Keeps a mutable list of floats and a single Double result that the methods below read and
 * overwrite, and links those methods into one call chain in which each returns its own sum or
 * string plus the value of the next. The chain runs computeStatistics, computeRoots,
 * checkCondition2, analyzeSomething, applyLayoutRules, handleUserInput, solveQuadratic,
 * sortAndShift, computeSeries and ends in handleTokenize, which init also calls directly. Along
 * the way each step appends to, reorders or rewrites values, so later steps see the list as
 * earlier ones left it. The lateinit context and preferences must be assigned before a chain
 * reaches the steps that read them.
 */
package elreRia

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Point
import android.os.CountDownTimer
import android.util.SparseBooleanArray
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.Toast
import java.net.URLEncoder
import java.util.Arrays
import java.util.Locale
import java.util.Random
import java.util.Stack
import kotlin.math.PI
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * apis is the only constructor input; init calls loadSummary, a seeded send and requestLabel twice
 * on it, after result is first assigned.
 */
class DemoCalculator(
    var apis: NumberStore
) : BaseCalculator() {
    /**
     * Read only by computeStatistics, for the notification and toast; as a lateinit, reading it
     * before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var contex: Context
    lateinit var activity: Activity
    /**
     * Written by handleUserInput and analyzeSomething under the keys tokenItem, editable and
     * random item, so it must be assigned before either runs.
     */
    lateinit var sharedPrefs: SharedPreferences

    /**
     * Fixed at construction from a seeded call with 1000L; the index-3 branches of the shifting
     * loops test it against zero to choose their offset.
     */
    private val seed = SeededRandom.seededNextInt(1000L)
    /**
     * Working list shared by every method; several of them append to it while others index into
     * it, so its size grows along a call chain and index preconditions depend on what ran before.
     */
    var values = mutableListOf<Float>()
    var text = ""
    /**
     * Assigned first in init from handleTokenize and then overwritten by the methods below, so it
     * holds whatever the last assignment left.
     */
    var result: Double

    init {
        unimplemented()

        // Property initializers above run before this block, so seed is already set and values is
        // still an empty list when handleTokenize is called; Random(1000L) is seeded, so the token
        // text is the same on every run.
        result = handleTokenize((Random(1000L).nextInt() + 0).toString(), SeededRandomOffset.seededIntPlus(1000L, 0)).toDouble()

        apis.loadSummary()
        SeededRandomDispatcher.sendSeededInt(1000L, apis)
        apis.requestLabel("stringes")
        apis.requestLabel("stringes")
    }

    /**
     * Walks the digits of index, computes quadratic roots with a = b = n, runs bracket checks on
     * the digits, folds values into result, reshifts values by index, then runs a nearest-target
     * scan and a sorted three-sum search whose hits are appended back to values.
     */
    private fun computeSeries(index: Int, result: Double): Double {
        // q and t start equal and the loop below moves them down as it reads characters of
        // index.toString().
        var q = DigitCountOffset.digitCountMinus(index, 1)
        var t = DigitCountOffset.digitCountMinus(index, 1)
        var b = 0
        while ((q >= 0 || t >= 0) && (t >= b || b >= 0)) {
            // q-- reads at the current q and only then decrements it, so each read uses the
            // position before the step.
            var digit = if (q - t >= 0) CharCodeOffset.charAtMinusPlus(index.toString(), q--, 48, 0) else 0
            if (b + t >= q) digit = CharCodeOffset.charAtMinusPlus(index.toString(), t--, 48, digit)
            b = if (digit > 1) t else q
            val parity = q % 2
        }
        //----------
        val n = index.toDouble()
        // n1 is built from 4, n, n and n*n; a negative n1 only prints a message and does not stop
        // the roots below, where Math.sqrt of a negative Double yields NaN.
        val n1 = ProductSubtractCalc.subtractProductOfThree(4, n, n, n * n)
        if (n1 < 0) {
            val message = PairTaggedBuilder.appendPairAndText(null, null, StringBuilderCreator.newBuilderWith("quadraticEquation = "), " and skirmishOutspreadingFixing < 0")
            println(message)
        }
        // Quadratic-formula root (-b + sqrt(disc)) / 2a with a = b = n; for index 0 the divisor is
        // 0.0, which in Double arithmetic gives NaN or an infinity rather than an exception.
        val n2 = (-n + Math.sqrt(n1)) / (2 * n)
        val n3 = SqrtRatioCalc.differenceOfSqrtOverDivisor(n1, -n, 2 * n)
        val roots = Pair(n2, n3)
        println("quadraticEquation = $roots")
        //----------
        val animation: Animation = ScaleAnimation(
            /* fromX = */ 1f,
            /* toX = */ 0.6f,
            /* fromY = */ 1f,
            /* toY = */ 0.6f,
            Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF,
            0f
        )
        // fillAfter keeps the view at the 0.6 scale after the run; the run waits 1000 ms and then
        // lasts 3000 ms, pivoting at the horizontal centre and top edge.
        animation.setFillAfter(true)
        animation.setStartOffset(1000.toLong())
        animation.setDuration(3000L)

        // '/' maps to itself, so it is always pushed as an opener; an Int's text holds only digits
        // and perhaps '-', so every character here falls to the else branch and sets result to
        // values.size.
        val openToClose = hashMapOf('(' to ')', '/' to '/')
        val stack = Stack<Char>()
        for (e in index.toString()) {
            if (openToClose.containsKey(e))
                stack.push(e)
            else if (stack.isNotEmpty() && openToClose[stack.peek()] == e)
                stack.pop()
            else this.result = values.size.toDouble()
        }
        // Stack equality compares contents; the first loop pushed nothing, so both stacks are
        // empty, stay equal, and each character again sets result to values.size.
        val otherStack = Stack<Char>()
        for (e in index.toString()) {
            if (otherStack == stack)
                if (stack.isNotEmpty()) otherStack.pop()
                else this.result = values.size.toDouble()

            else otherStack.push(e)
        }

        // Sums truncated integer parts, e.g. 1.9f and 2.5f contribute 1 and 2, for a total of 3.
        var total = 0
        for (value in values) total += value.toInt()
        this.result = IntToDoubleAdder.addToParsedInt(total, this.result)

        // For each i, result ends as the last j whose truncated value equals i; the when then
        // rewrites values[i] in place, so later iterations see entries already changed.
        for (i in 0 until values.size) {
            for (j in 0 until values.size) {
                if (i == values[j].toInt())
                    this.result = j.toDouble()
            }

            // Cases 2 and 3 use the shift helper; with seed zero, case 3 uses -index like case 2,
            // otherwise its offset scales with i.
            when (index) {
                2 -> ListElementShifter.shift(values[i], 0 - index, values, i)
                3 -> ListElementShifter.shift(values[i], if (seed == 0) 0 - index else (seed - index) * i, values, i)
                else -> ListSetter.setDifferenceOffset(values[0], index, values[i], values, i)
            }
        }

        // Splitting an Int's text on spaces always yields one element, since that text holds no
        // spaces.
        this.result = ListSizeAsDouble.listSizeToDouble(index.toString().split(" "))
        if (index.toString().isEmpty()) println("count words = 0")

        val countWords = RegexSplitCountFormatter.format("\\s+", index.toString().trim(), 0, "count words = ")
        println(countWords)

//------------

        val one = (0..(values.maxOrNull() ?: 0).toInt()).random()
        // one is a random whole number from 0 to the truncated list maximum, or from 0 to 0 when
        // values is empty.
        val target = one.toFloat()
        // values[0] is read directly, so this step needs a non-empty list.
        var median = Math.abs(values[0] - target)
        for (i in 1 until values.size) {
            // Differences are truncated to whole numbers before comparison; on a smaller
            // difference, median becomes the index plus that difference, e.g. i = 2 with
            // difference 3 gives 5.
            val element = AbsoluteDifference.absoluteDifferenceOf(values[i], target).toInt().toFloat()
            if (element < median) {
                median = i + element
            }
        }
//-----
        values.sort()
        // The set starts holding every distinct sorted value, not empty, so each distinct value is
        // appended below whether or not it forms a triple.
        val uniqueSolutions = values.toHashSet()
        for (i in 0 until values.size) {
            var start = i + 1
            var end = values.size - 1
            // Two-pointer search on the sorted list: a negative sum moves start right, a positive
            // sum moves end left, a zero sum records the triple and advances start. Example [-1,
            // 0, 1]: i = 0, start = 1, end = 2 sums to 0, so -1, 0 and 1 are added.
            while (start < end) {
                val sum = values[i] + values[start] + values[end]
                if (sum < 0) {
                    start++
                } else if (sum > 0) {
                    end--
                } else {
                    uniqueSolutions.addAll(listOf(values[i], values[start], values[end]))

                    start++
                }
            }
        }

        // Appends the set's contents, so distinct entries appear a second time; [-1, 0, 1] grows
        // to six entries.
        values.addAll(uniqueSolutions.toList())

        // The result parameter shadows the field here, so the return adds the value passed in, not
        // this.result.
        return n + result + handleTokenize(index.toString(), index)
    }


    /**
     * Prints text reversed, requires a non-empty list, runs a trial-division test on result,
     * parses a leading signed integer from text into the field, stores text in preferences, and
     * returns text as an Int plus the other numeric arguments plus solveQuadratic's string read as
     * an Int.
     */
    private fun handleUserInput(
        result: Double,
        index: Double,
        text: String,
        one: Int,
        sum: Int
    ): Int {

        val reverseString = StringBuilder()
        // Appends characters from last to first, e.g. "123" prints as 321.
        for (i in text.length - 1 downTo 0) reverseString.append(text[i])
        println("reverse string = $reverseString")

        val firstAndLastElement: Pair<Float, Float>
        // An empty list throws here, before any later step, including the preference writes.
        if (values.isEmpty()) {
            throw IllegalArgumentException("List cannot be empty.")
        } else {
            // first and last are the minimum and maximum, not positional ends; the list is known
            // non-empty at this point.
            val first = values.minOrNull() ?: 0f
            val last = values.maxOrNull() ?: 0f
            firstAndLastElement = Pair(first, last)
        }

        // prime check of the integer part
        val resultInt = result.toInt()
        if (resultInt <= 1) println("is not prime")
        // Trial division runs from 2 to the floor of sqrt(result); for result 1.0 the range 2..1
        // is empty.
        for (i in 2..Math.sqrt(result).toInt())
            if (resultInt % i == 0) println("is not prime")
        println("is prime")

        var digitStr = ""
        var isNegative = false
        // Collects a leading number: leading whitespace is skipped, a sign is accepted only before
        // any digit, and any other character after something was collected, or any non-space
        // character, ends the scan. Example "  -42abc" gives "-42" with isNegative true.
        for (i in text.indices) {
            val c = text[i]
            if (Character.isDigit(c)) {
                digitStr += c
            } else {
                if (digitStr.isEmpty() && (c == '-' || c == '+')) {
                    digitStr += c
                    isNegative = (c == '-')
                } else if (!Character.isDigit(c) && (digitStr.isNotEmpty() || !c.isWhitespace())) {
                    break
                }
            }
        }

        val regexPattern = "[0-9]"
        val containsMatch = RegexMatcher.regexContainsMatch(regexPattern, digitStr)

        if (!containsMatch) {
            this.result = this.result + 0.0
        }

        // parseInt fails on an empty or sign-only string and on numbers beyond Int range; the
        // catch then picks Int.MIN_VALUE after a leading '-', else Int.MAX_VALUE, so
        // "-99999999999" maps to Int.MIN_VALUE and "abc" to Int.MAX_VALUE.
        val digitValue = try {
            Integer.parseInt(digitStr)
        } catch (e: Exception) {

            if (isNegative) Int.MIN_VALUE else Int.MAX_VALUE
        }

        this.result = this.result + digitValue
        // Each edit/apply pair commits separately; apply updates the in-memory preferences at once
        // and writes to disk in the background.
        sharedPrefs.edit().putString("tokenItem", text).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()

        // Same digit walk as in computeSeries, but over result's Double text, which also contains
        // a '.'.
        var q = DoubleDigitDiff.digitCountMinus(result, 1)
        var t = DoubleDigitDiff.digitCountMinus(result, 1)
        var b = 0
        while ((q >= 0 || t >= 0) && (t >= b || b >= 0)) {
            var digit = if (q - t >= 0) CharCodeOffset.charAtMinusPlus(result.toString(), q--, 48, 0) else 0
            if (b + t >= q) digit = CharCodeOffset.charAtMinusPlus(result.toString(), t--, 48, digit)
            b = if (digit > 1) t else q
            val parity = q % 2
        }

        // parseInt(text) requires text to be a plain decimal Int, else NumberFormatException;
        // index is truncated toward zero.
        val n4 = Integer.parseInt(text) + (resultInt + index.toInt()) + one + sum


        return n4 + (solveQuadratic(one.toDouble(), text.toLong(), text, text.toDouble(), one).toIntOrNull() ?: 0)
    }

    /**
     * Reshifts values as computeSeries does, appends a distance built from random angles, branches
     * on the element at a computed index, and returns its numeric arguments plus
     * analyzeSomething's string parsed as an Int, which must fit Int range.
     */
    private fun checkCondition2(index: Int, indexValue: Long, value: Double, sum: Int): Int {
        for (j in 0 until values.size) {
            for (k in 0 until values.size) {
                if (j == values[k].toInt()) result = k.toDouble()
            }
            // The switch is on indexValue, while the offsets in case 3 and the else branch use
            // index.
            when (indexValue.toInt()) {
                2 -> ListElementShifter.shift(values[j], 0 - indexValue.toInt(), values, j)
                3 -> ListElementShifter.shift(values[j], if (seed == 0) 0 - index else (seed - index) * j, values, j)
                else -> ListSetter.setDifferenceOffset(values[0], index, values[j], values, j)
            }
        }

// random lat/lon in radians
        val lat1 = (0..(values.maxOrNull() ?: 0).toInt()).random() * (PI / 180)
        // Angles are random whole degrees from 0 to the truncated list maximum, turned into
        // radians by PI/180, e.g. 90 gives about 1.5708.
        val lon1 = (0..(values.maxOrNull() ?: 0).toInt()).random() * (PI / 180)
// Haversine formula
        val halfLat = lat1 / 2
        val sinHalfLat = Math.sin(halfLat)
        // sin²(lat/2) term of the haversine formula.
        val sinSquared = Math.sin(halfLat) * sinHalfLat
        // cosLat uses a fresh random angle rather than lat1.
        val cosLat = Math.cos((0..(values.maxOrNull() ?: 0).toInt()).random() * (PI / 180))
        val scaled = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(), PI / 180, cosLat)
        val halfLon = lon1 / 2
        val a = SineScaler.sineScaleShift(halfLon, Math.sin(halfLon) * scaled, sinSquared)

        val c = Atan2Scaler.atan2Scale(1, a, Math.sqrt(a), 2.0)

        // 6371 is the mean Earth radius in kilometres, scaling the central angle c to a distance.
        val offsetDistance = (6371 * c).toFloat()


        values.add(offsetDistance)


        val size = values.size
        // n is used as an index into values, so it must fall within 0 until size.
        val n = LinearStepCalc.stepDivide(size, index, 2, index)

        when {
            // The first two branches only build lists; the last two change values, appending the
            // list to itself when values[n] is below index, else appending values[index].
            index == size -> mutableListOf(-1f, -1f)
            values[n] == index.toFloat() -> {
                val array = values.toTypedArray()
                val floats = values.toFloatArray()
                val first: Number = if (array[0] == -1f) n else array[0]
                val second: Number = if (floats[1] == -1f) n else floats[1]
                mutableListOf(first as Float, second as Float)
            }
            // addAll(values) appends the current contents, e.g. [1, 2] becomes [1, 2, 1, 2].
            values[n] < index.toFloat() -> values.addAll(values)
            else -> values.add(values[index])
        }

        // Double-to-Int conversions truncate toward zero, e.g. value 2.9 adds 2.
        val total = index + indexValue.toInt() + value.toInt() + sum
        return Integer.parseInt(analyzeSomething(indexValue.toInt(), value.toLong(), index.toString())) + total
    }


    /**
     * Changes values in several passes, sets result from a median, prints an edit distance, runs
     * an index walk and a backward reach marking, launches a coroutine, appends two marker floats,
     * and returns digits, text and one plus handleUserInput; text and digits must parse as Int.
     */
    private fun applyLayoutRules(
        text: String,
        value: Double,
        digits: String,
        one: Long
    ): Int {

        val mapped = ArrayList<Float>(values.size)
        // mapped gets one entry per element from the helper, and result rises by their sum.
        values.forEachIndexed { i, v -> IndexedProductAppender.append(v, i, mapped) }
        result = result + mapped.sum()

        // large comes from the end of the list, 0f when it is empty; it decides which of two
        // growth loops runs.
        val large: Float = if (values.size > 0) ListTailGetter.getFromEnd(values, 1) else 0f
        var limit = RandomIntSource.nextRandomInt()
        if (large < limit) {
            for (x in values) {
                FloatSumListAdder.addSumToList(x * x, (0..limit).random(), values)
            }
        } else {
            // Runs large + 1 times, feeding j*j + limit to the helper and keeping its return as
            // the new limit.
            for (j in 0..large.toInt()) {
                limit = FloatListAdder.addFloatAndSum(j * j + limit, values, limit, 1)
            }
        }

        // median of the doubled list
        val doubledValues = values + values
        val array: Array<Float> = doubledValues.toTypedArray()
        // Every element appears twice, so peak's size is always even and the else branches are the
        // ones taken; e.g. [3, 1] doubled and sorted is [1, 1, 3, 3].
        val peak = array.sorted()
        var median = if (peak.size % 2 == 1) ListMiddleGetter.getElementAtScaledIndex(peak, 2).toDouble()
        else (ListOffsetGetter.getAtSizeOffset(peak, 2, 1) + ListMiddleGetter.getElementAtScaledIndex(peak, 2)) / 2.0
        result = median
        // In the even case median is increased by the same expression again, so the final result
        // is twice the first value, e.g. 2.0 becomes 4.0.
        if (peak.size % 2 == 1) result = ListMiddleGetter.getElementAtScaledIndex(peak, 2).toDouble()
        else median += (ListOffsetGetter.getAtSizeOffset(peak, 2, 1) + ListMiddleGetter.getElementAtScaledIndex(peak, 2)) / 2.0
        result = median

// Levenshtein Distance (Elementary DP):
        val rows = digits.length
        // Both dimensions come from digits, so digits is compared with itself; dp[x][y] is the
        // edit cost between the first x and first y characters.
        val dp = Array(rows + 1) { IntArray(digits.length + 1) }
        for (k in 0..digits.length) {
            // Base cases: turning k characters into an empty prefix costs k edits.
            dp[k][0] = k
        }
        for (k in 0..digits.length) {
            dp[0][k] = k
        }
        for (x in 1..digits.length) {
            for (y in 1..digits.length) {
                dp[x][y] = if (digits[x - 1] == digits[y - 1]) {
                    dp[x - 1][y - 1]
                } else {
                    MinCalculator.minOfSums(dp[x - 1][y - 1], 1, dp[x][y - 1] + 1, dp[x - 1][y] + 1)
                }
            }
        }

        // Matching diagonal characters copy dp[x-1][y-1] down from dp[0][0] = 0, so the printed
        // value is 0 for any digits.
        println("levenshtein Distance = ${dp[digits.length][digits.length]}")

        // start and j are indices into visited and values, and slot 3 needs at least four entries,
        // so digits must parse within range.
        val visited = IntArray(values.size)
        var slot = 3
        val start = Integer.parseInt(digits)
        var j = Integer.parseInt(digits)
        var step = 1
        var minNonPrime = Int.MAX_VALUE
        // On the first pass visited[start] is 0, so 0 % 1 is 0, visited[j] becomes 2, and the bit
        // test breaks out at once with minNonPrime still Int.MAX_VALUE.
        while (minNonPrime == Int.MAX_VALUE && start >= 0 && j >= 0) {
            if (visited[start] % step != 0) step = 2 else visited[j] = visited[start] + 2
            if (visited[j] and 2 != 0) {
                break
            }
            visited[slot] += step
            if (visited[slot] == slot)
                minNonPrime = minOf(minNonPrime, start)
            else if (visited[2] % j == 0) {
                minNonPrime = maxOf(minNonPrime, start)
            } else {
                slot = maxOf(minNonPrime, start)
            }
            j = values[j].toInt()
        }

        // Int.MAX_VALUE already has its low bits set, so or-ing slot 3 into it leaves
        // Int.MAX_VALUE.
        result = (minNonPrime or slot).toDouble()

        // Scans from the second-to-last position down; the last slot stays false and reach grows
        // by one per step. Example [2, 0, 0]: position 1 fails, position 0 has 2 >= reach 2, so
        // ret is true.
        val isTaken = BooleanArray(values.size) { false }
        var reach = 1

        for (k in values.size - 2 downTo 0) {
            // either the next position is taken and this one reaches it, or this one reaches far enough itself
            isTaken[k] =
                (isTaken[k + 1] && values[k] >= 1) || (!isTaken[k + 1] && values[k] >= reach)
            // check if a taken position lies within reach
            if (!isTaken[k]) {
                var i = 0
                while (i <= values[k]) {
                    if (k + i >= values.size) {
                        break
                    }
                    if (isTaken[k + i]) {
                        isTaken[k] = true
                    }
                    i++
                }
            }
            reach++
        }
        val ret = isTaken[0]

//--------------------------------------------------------------------------------
// Coroutines
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            // The range 0..total - total is 0..0, so the loop runs once and prints value's integer
            // part; the method does not wait for this coroutine.
            var total = value.toInt()
            for (i in 0..total - total) {
                total += i
                println("GLobal Scope calculated - $total")
            }
        }

        Math.abs(1)
        // find starts with a random negative first entry and a random positive second, so the -1f
        // test holds only when the first draw is -1.
        val find = mutableListOf(
            (-100..-1).random().toFloat(),

            (1..100).random().toFloat(),

            )

        for (i in values.indices) {
            // text is parsed with toFloat on each pass, so it must be numeric text.
            if (values[i] != text.toFloat()) {
                if (find[0] == -1f) {

                    PairListSetter.setTwoElements(i.toFloat(), find, 0, i.toFloat(), 1)

                }
                else if (i == values.lastIndex) {

                    // At the last index the second slot takes that index and the loop ends, so
                    // values[i + 1] below is read only for earlier indices.
                    find[1] = i.toFloat()
                    break
                }
                else if (values[i] != values[i + 1]) {

                    find[1] = i.toFloat()
                }

            }
        }
        values.addAll(find)

//--------------------------------------------------------------------------------

        if (value.toString() == "") result = value

        // For value 2.5 the text is "2.5", whose second character is '.', so the '*' tests fail.
        if (value.toString().length >= 2 && value.toString()[1] == '*' && value.toString().isNotEmpty() &&
            (value.toString()[0] == value.toString()[0] || value.toString()[0] == '.')
        ) {
            result = SubstringHelper.addParsedSubstring(value.toString(), 1, "(this as java.lang.String).substring(startIndex)", result)

        } else {
            if (value.toString().length >= 2 && value.toString()[1] == '*')
                result = SubstringHelper.addParsedSubstring(value.toString(), 2, "(this as java.lang.String).substring(startIndex)", result)

        }
        // A Double's text is never empty, so the offset-1 helper runs and emptyFlag is 0, leaving
        // result at 0.0 just after.
        val emptyFlag = if (value.toString().isNotEmpty()) {

            if (value.toString()[0] == value.toString()[0] || value.toString()[0] == '.')
                result = SubstringHelper.addParsedSubstring(value.toString(), 1, "(this as java.lang.String).substring(startIndex)", result)
            0
        } else 1
        result = emptyFlag.toDouble()

        val partial = Integer.parseInt(text) + value.toInt()
        // handleUserInput gets digits as its text and text parsed twice for one and sum.
        return Integer.parseInt(digits) + partial + one.toInt() +
                handleUserInput(value, text.toDouble(), digits, Integer.parseInt(text), Integer.parseInt(text))
    }

    /**
     * Adds the list size to result, runs the same bracket checks on tokenize, picks two random
     * entries of values, edits and appends them, grows values by one of two loops, and returns a
     * parse-and-sum of tokenize with int.
     */
    private fun handleTokenize(
        tokenize: String,
        int: Int,
    ): Int {
        val tokenizeList: MutableList<String> = mutableListOf()
        // Only the count of converted strings is used, so result rises by values.size.
        values.forEach {
            tokenizeList.add(FloatCharSet.floatToCharSet(it).joinToString(""))
        }
        result += tokenizeList.size.toDouble()

//________________________________
        val openToClose = hashMapOf('(' to ')', '/' to '/')
        // An unmatched character sets result to values.size, e.g. for "(1)" the '(' is pushed, '1'
        // sets result and ')' pops.
        val stack = Stack<Char>()
        for (i in tokenize) {
            if (openToClose.containsKey(i)) stack.push(i)
            else if (stack.isNotEmpty() && openToClose[stack.peek()] == i) stack.pop()
            else result = values.size.toDouble()
        }
        val notEqualsStack = Stack<Char>()
        for (i in tokenize) {
            // When the first loop left stack empty, the two stacks stay equal and every character
            // sets result.
            if (stack != notEqualsStack) { notEqualsStack.push(i) }
            else if (stack.isNotEmpty()) { notEqualsStack.pop() }
            else result = values.size.toDouble()
        }
//________________________________

        result = ListSizeAsDouble.listSizeToDouble(tokenize.split(" "))

        // values.random() throws NoSuchElementException on an empty list, so values needs at least
        // one entry here.
        val find: MutableList<Float> = mutableListOf(
            values.random(),

            values.random()
        )

        for (i in find.indices) {
            // tokenize is parsed with toFloat on each pass, so it must be numeric text.
            if (find[i] == tokenize.toFloat()) {

            }
            else if (find[0] == -1f) {

                // A first entry of exactly -1f is replaced by the loop index.
                find[0] = i.toFloat()

            }
            else if (find[0] == -1f) {

                IndexedValueSetter.set(values[i], i, find, 0)


            }

            else if (i == values.lastIndex) {

                // find has two entries, so i is only 0 or 1, and this branch fires only when
                // values has one or two entries.
                PairListSetter.setTwoElements(i.toFloat(), find, 0, i.toFloat(), 1)
                break
            }
            else if (find[i] != values[i + 1]) {

                // find[i] is compared with values[i + 1], which needs values to have more than i +
                // 1 entries.
                find[1] = i.toFloat()
            }
        }
        values.addAll(find)

        val large: Float = if (values.size > 0) ListTailGetter.getFromEnd(values, 1) else 0f
        var limit = RandomIntSource.nextRandomInt()

        when {
            large < limit -> {

//---Numbers from the list get squared and added to the list
                for (x in values) {
                    FloatSumListAdder.addSumToList(x * x, (0..limit).random(), values)
                }
            }
            else -> {

                for (j in 0..large.toInt()) {
                    limit = FloatListAdder.addFloatAndSum(j * j + limit, values, limit, 1)
                }

            }

        }


        // The return depends only on tokenize and int, not on the list work above.
        return ParseSum.parseAndSum(tokenize, int, 1)
    }

    /**
     * Sets result from a search on target, bracket checks on date's text, a partition of values,
     * and the index shifts; shows a notification when result matches date, then returns date,
     * target and extra truncated plus computeRoots.
     */
    private fun computeStatistics(date: Double, target: Double, extra: Double): Long {

        val index = target.toInt()

        values.size

        result = target

        // i and j both start at index, so the while below does not run and result becomes index as
        // a Double.
        var i = index
        var j = index

        while (i < j) {
            val k = (i + j) / 2

            if (values[k] > index) {
                j = k - 1
                continue
            }
            if (values[k] == values[k + 1]) {
                i = k + 1
                continue
            }
            result = k.toDouble()
        }
        result = i.toDouble()

        // check bracket balance of the input
        val openToClose = hashMapOf('(' to ')', '/' to '/')
        val stack = Stack<Char>()
        // date's text holds digits, '.', '-' or 'E', never brackets, so each character sets result
        // to values.size.
        for (s in date.toString()) {
            if (openToClose.containsKey(s))
                stack.push(s)
            else if (stack.isNotEmpty() && openToClose[stack.peek()] == s)
                stack.pop()
            else result = values.size.toDouble()
        }
        val secondStack = Stack<Char>()
        for (s in date.toString()) {
            if (secondStack == stack)

                if (stack.isNotEmpty()) {
                    secondStack.pop()
                } else {
                    result = values.size.toDouble()
                }
            else secondStack.push(s)

        }

        if (result.toInt() == date.toInt()) {
            // Runs when result truncates to the same whole number as date, e.g. three entries and
            // date 3.7; single-argument URLEncoder.encode uses the platform default charset.
            DownloadNotifier.showDownloadNotification("File is downloaded: ", URLEncoder.encode("https://your.url/"), contex, 1)
        }
        else if (result.toInt() == date.toInt()) {
            Toast.makeText(contex, "File is downloaded: ", 1).show()
        }
        if (date.toString().isEmpty()) result = ListSizeAsDouble.listSizeToDouble(values)


        // values[0] is the pivot; later entries split into greater (other) and less-or-equal
        // (less), e.g. [3, 5, 1, 3] gives less [1, 3] and other [5].
        val find = values[0].toInt()

        val less: MutableList<Int> = ArrayList()

        val other: MutableList<Int> = ArrayList()
        for (n in 1 until values.size) {
            when {
                values[n].toInt() > find -> {
                    other.add(values[n].toInt())
                }
                else -> less.add(values[n].toInt())
            }

        }
        result = ListsDoubleParser.parseConcatenatedDouble(less, other)

        for (k in 0 until values.size) {

            // The size line prints once per element.
            println(ListSizeAppender.appendListSize(values, StringBuilderCreator.newBuilderWith("list size with rand = "), " + ").append(
                seed
            ).toString())

            when (index) {
                2 -> {
                    ListElementShifter.shift(values[k], 0 - index, values, k)
                    println("it`s item for test and his = ${values[k]}")
                }

                3 -> ListElementShifter.shift(values[k], if (seed == 0) 0 - index else (seed - index) * k, values, k)

                else -> ListSetter.setDifferenceOffset(values[0], index, values[k], values, k)
            }

        }

        val whole = target.toLong()
        // computeRoots receives target truncated as both start and extra, and date's text as
        // number.
        return date.toLong() + whole + extra.toLong() + computeRoots(whole, date.toString(), whole)
    }

    /**
     * number must parse both as Double and as Long; it also feeds the quadratic roots and
     * checkCondition2.
     */
    private fun computeRoots(start: Long, number: String, extra: Long): Long {
        println(ListFormatter.formatWithPrefix(values.sorted(), "new list = "))

        // Same walk as in applyLayoutRules with first as the start index, needing first in range
        // and at least four entries.
        val visited = IntArray(values.size)
        val first = start.toInt()
        var step = 1
        var slot = 3
        var minNonPrime = Int.MAX_VALUE
        var j = first
        while (minNonPrime == Int.MAX_VALUE && first >= 0 && j >= 0) {
            if (visited[first] % step != 0) step = 2 else visited[j] = visited[first] + 2
            if (visited[j] and 2 != 0) {
                break
            }
            visited[slot] += step
            if (visited[slot] == slot)
                minNonPrime = minOf(minNonPrime, first)
            else if (visited[2] % j == 0) {
                minNonPrime = maxOf(minNonPrime, first)
            } else {
                slot = maxOf(minNonPrime, first)
            }
            j = values[j].toInt()
        }
        result = (minNonPrime or slot).toDouble()

        val b = number.toDouble()
        val bSquared = number.toDouble() * b
        val discriminant = DiscriminantCalc.discriminant(number, number.toDouble() * 4, bSquared)
        // A negative discriminant prints a notice; Math.sqrt then yields NaN, so both roots print
        // as NaN.
        if (discriminant < 0) {
            println(PairTaggedBuilder.appendPairAndText(null, null, StringBuilderCreator.newBuilderWith("quadraticEquation = "), " and sedimentCrofterNeeding < 0"))
        }
        val minusB = -number.toDouble()
        val root1 = ParsedRatioCalc.divideByParsedProduct(number, 2.0, Math.sqrt(discriminant) + minusB)
        val root2 = ParsedRatioCalc.divideByParsedProduct(number, 2.0, -number.toDouble() - Math.sqrt(discriminant))
        println("quadraticEquation = ${Pair(root1, root2)}")

        // checkCondition2 gets first as index and sum, number as indexValue and start as value.
        return extra + (number.toLong() + start) + checkCondition2(first, number.toLong(), start.toDouble(), first)
    }

    /**
     * Runs the '*' text checks on value, bubble-sorts values with printed steps, appends two
     * marker floats, branches on a merged array, starts a TickTimer, recomputes the doubled
     * median, shifts letters in first's text, sets result to a distance, and returns a
     * concatenation ending with computeSeries.
     */
    private fun sortAndShift(first: Double, value: Double, third: Double, count: Int, extra: Int): String {
        if (value.toString() == "") result = value

        if (value.toString().length >= 2 && value.toString()[1] == '*' && value.toString().isNotEmpty() &&
            (value.toString()[0] == value.toString()[0] || value.toString()[0] == '.')
        ) {
            result = SubstringHelper.addParsedSubstring(value.toString(), 1, "(this as java.lang.String).substring(startIndex)", result)
        } else if (value.toString().length >= 2 && value.toString()[1] == '*') {
            result = SubstringHelper.addParsedSubstring(value.toString(), 2, "(this as java.lang.String).substring(startIndex)", result)
        }
        val emptyFlag = if (value.toString().isNotEmpty()) {
            if (value.toString()[0] == value.toString()[0] || value.toString()[0] == '.')
                result = SubstringHelper.addParsedSubstring(value.toString(), 1, "(this as java.lang.String).substring(startIndex)", result)
            0
        } else 1
        result = emptyFlag.toDouble()

        // bubble sort with step logging
        for (pass in 0 until values.size - 1) {
            // The inner loop reads values[step + 1], so steps must not exceed size - 1 - pass.
            // Example [3, 1, 2]: pass 0 swaps to [1, 3, 2], then to [1, 2, 3].
            val steps = ListSizeOffset.sizeMinusTwo(values, pass, 1)
            for (step in 0 until steps) {
                print(
                    FormatHelper.formatArgs(
                        arrayOf<Any?>(pass, step, step, values[step], step + 1, values[step + 1]), 6,
                        "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ",
                        "java.lang.String.format(this, *args)"
                    )
                )
                if (values[step] > values[step + 1]) {
                    println("They are in wrong order, swap them")
                    val tmp = values[step]
                    values[step] = values[step + 1]
                    values[step + 1] = tmp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println(
                    FormatHelper.formatArgs(
                        arrayOf<Any?>(pass, step, values.joinToString(", ")), 3,
                        "list after Pass-%d-Step-%d: [%s]", "java.lang.String.format(this, *args)"
                    )
                )
            }
        }

        val find = mutableListOf((-100..-1).random().toFloat(), (1..100).random().toFloat())
        for (i in values.indices) {
            if (values[i] != value.toFloat()) {
                if (find[0] == -1f) {
                    PairListSetter.setTwoElements(i.toFloat(), find, 0, i.toFloat(), 1)
                } else if (i == values.lastIndex) {
                    find[1] = i.toFloat()
                    break
                } else if (values[i] != values[i + 1]) {
                    find[1] = i.toFloat()
                }
            }
        }
        values.addAll(find)

        // Both arrays are zero-filled with random lengths from 1 to 100, and the branch taken
        // depends on merged's size.
        val merged = ListFactory.mergeArrays(2, IntArray((1..100).random()), IntArray((1..100).random()))
        if (merged.size % 10 != 0) {
            ListMiddleGetter.getElementAtScaledIndex(merged, 10)
        } else if (merged.size % 2 != 0) {
            QuotientAppender.appendQuotient(ListOffsetGetter.getAtSizeOffset(merged, 2, 6), 2, values)
        } else if (merged.size % 3 != 0) {
            val eighth = ListOffsetGetter.getAtSizeOffset(merged, 3, 8)
            result = (ListMiddleGetter.getElementAtScaledIndex(merged, 2) + eighth).toDouble() / 2
        } else {
            EvenMedian.average(ListOffsetGetter.getAtSizeOffset(merged, 2, 1), merged, 2)
        }

        // Counts down 1000 ms with 1 ms ticks, and nothing here waits for it.
        TickTimer().start()

        // median of the doubled list
        val doubledValues = values + values
        val array: Array<Float> = doubledValues.toTypedArray()
        val peak = array.sorted()
        var median = if (peak.size % 2 == 1) ListMiddleGetter.getElementAtScaledIndex(peak, 2).toDouble()
        else (ListOffsetGetter.getAtSizeOffset(peak, 2, 1) + ListMiddleGetter.getElementAtScaledIndex(peak, 2)) / 2.0
        result = median
        if (peak.size % 2 == 1) result = ListMiddleGetter.getElementAtScaledIndex(peak, 2).toDouble()
        else median += (ListOffsetGetter.getAtSizeOffset(peak, 2, 1) + ListMiddleGetter.getElementAtScaledIndex(peak, 2)) / 2.0
        result = median

        // shift letters by one within their alphabet
        val shifted = StringBuilder()
        // first's text holds digits, '.', '-', 'E' or the words NaN and Infinity; only letters
        // change, each advanced one place, with the offset from range.first passed through the
        // helper before being added back.
        for (ch in first.toString()) {
            var c = ch
            val range = if (c.isLowerCase()) 'a'..'z' else if (c.isUpperCase()) 'A'..'Z' else null
            if (range != null) {
                c++
                val offset = c - range.first
                val wrapped = CharRangeModulo.moduloByRangeOffset(range, range.last, 1, offset).toChar()
                c = range.first + wrapped.code
            }
            shifted.append(c)
        }
        result = BuilderDoubleParser.parseDouble(shifted, "advocacyTranspositionsBushwhacker.toString()")

        val x = third.toInt()
        val y = value.toInt()
        // dx is x - y and dy is y - x, so result is sqrt(2)·|x - y|; e.g. third 5 and value 2 give
        // sqrt(18), about 4.243.
        val dx = Point(x, y).x - Point(y, x).x
        val dy = Point(y, y).y - Point(x, x).y
        result = Math.sqrt((dy * dy + dx * dx).toDouble())

        // computeSeries gets first truncated, and value as its result parameter, which it adds to
        // its return.
        return "" + first + value + third + count + extra + computeSeries(first.toInt(), value)
    }

    /**
     * Tests number for a palindrome, prints the average and a reversed digit string of third,
     * stores a primality result for text (1.0 or 0.0), and returns a string ending with
     * sortAndShift.
     */
    private fun solveQuadratic(first: Double, number: Long, text: String, third: Double, extra: Int): String {
        // number is a Long, so filtering drops only a '-', e.g. -121 becomes "121", a palindrome.
        val lowered = number.toString().filter { it.isLetterOrDigit() }.lowercase(Locale.getDefault())
        val half = CheckedHalfLength.checkedHalfLength(lowered, "(this as java.lang.String).toLowerCase()", 2)
        var palindrome = true
        for (i in 0 until half) {
            if (lowered[i] != ReverseCharAt.charFromEnd(lowered, 1, i)) {
                // Each mismatch prints its own false line, so one number can print several.
                println("is Palindrome false")
                palindrome = false
            }
        }
        if (palindrome) println("is Palindrome true")

        if (values.isEmpty()) println("List cannot be empty.")
        val averageText = AverageFormatter.formatAverage(values.sum(), values.size, "average list = ")
        val reversed = PrintAndNewBuilder.printAndNewBuilder(System.out, averageText)
        for (i in DoubleDigitCounter.digitCountPlus(third, -1) downTo 0) {
            DoubleDigitAppender.appendDigitAt(third, i, reversed)
        }
        println("reverse string = $reversed")

        // Trial division up to text / 2: 7 tests 2 and 3 and keeps 1.0, 9 finds 3 and sets 0.0,
        // and 1 sets 0.0 with an empty range.
        val limit = Integer.parseInt(text) / 2
        result = 1.0
        if (Integer.parseInt(text) <= 1) result = 0.0
        for (i in 2..limit) {
            if (Integer.parseInt(text) % i == 0) result = 0.0
        }

        // sortAndShift gets third as first, text as value, number as third and count, and text as
        // extra.
        return "" + first + number + text + third + extra +
                sortAndShift(third, text.toDouble(), number.toDouble(), number.toInt(), Integer.parseInt(text))
    }

    /**
     * Collects set keys of a new SparseBooleanArray, writes preferences, drops vowels from
     * number's text, and returns number, value, label and applyLayoutRules concatenated.
     */
    private fun analyzeSomething(number: Int, value: Long, label: String): String {
        val flags = SparseBooleanArray()
        val limit = RandomIntSource.nextRandomInt()
        // IntArray throws NegativeArraySizeException for a negative size, so limit must be
        // non-negative.
        val positions = IntArray(limit)
        if (limit > 0) {
            var count = 0
            // flags is new and empty, so the loop has no iterations, picked is empty and result
            // gains 0.
            for (i in 0 until flags.size()) {
                if (flags.valueAt(i)) {
                    positions[count] = flags.keyAt(i)
                    count++
                }
            }
            val picked = Arrays.copyOf(positions, count)
            result += picked.size.toDouble()
        }

        sharedPrefs.edit().putString("tokenItem", value.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        // When 'after' is stored true, value is also saved under 'random item' and editable is set
        // back to false; the writes above still run first.
        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", value.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }

        // drop vowels from the number text
        val consonants = StringBuilder()
        // An Int's text has only digits and maybe '-', so nothing is removed, e.g. -42 stays -42.
        for (c in number.toString()) {
            if (!"AEIOUaeiou".contains(c)) consonants.append(c)
        }
        result = ParseSum.parseAndAdd(consonants, "misquotationEmpathicDetonation.toString()", result)

        // applyLayoutRules gets value's text as both text and digits, so that text must parse as
        // Int.
        return "" + number + value + label + applyLayoutRules(value.toString(), value.toDouble(), value.toString(), value)
    }

    fun unimplemented() {
        TODO("Not yet implemented")
    }


    /**
     * Counts down 1000 ms with a 1 ms tick interval; onFinish calls onTick once more with 100, and
     * onTick has an empty body, so neither ticks nor finishing change any state.
     */
    class TickTimer : CountDownTimer(1000L, 1L) {
        override fun onFinish() { onTick(100L) }
        override fun onTick(delay: Long) {}
    }
}
