package telvaNix.mustsTartaricWeston

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.util.SparseBooleanArray
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import androidx.core.app.ActivityCompat

import elreRia.AbsoluteDifference
import elreRia.AffineAppender
import elreRia.Atan2Calculator
import elreRia.Atan2Scaler
import elreRia.CharArrayLengthOffset
import elreRia.CharCodeOffset
import elreRia.CharOrderTracker
import elreRia.CharSetRemoveSum
import elreRia.CharacterIntMapPutter
import elreRia.CosineScaler
import elreRia.DifferenceSetter
import elreRia.DoubleParseSummer
import elreRia.DroppedListIterator
import elreRia.DurationFormatter

import elreRia.FormatHelper
import elreRia.IndexedFloatInserter
import elreRia.ListFactory
import elreRia.LabeledStringBuilder
import elreRia.LinearStepCalc
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListScaledGetter
import elreRia.ListSetter
import elreRia.ListSizeOffset
import elreRia.ListSizeToString
import elreRia.ProductSubtractCalc
import elreRia.ListsConcatenator
import elreRia.LoggedErrorReporter
import elreRia.LongDigitAppender
import elreRia.LongDigitCounter
import elreRia.LongDigitDiff
import elreRia.MinCalculator
import elreRia.ParsedDifferenceScaler
import elreRia.PaddingFormatter
import elreRia.IntListProductAdder
import elreRia.RandomIntSource
import elreRia.RegexMatcher
import elreRia.RegexSplitCountFormatter
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SineScaler
import elreRia.SquareIteratorOffset
import elreRia.SubstringAppender
import elreRia.ListFormatter

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import java.io.File
import java.io.InputStream
import java.util.Arrays
import java.util.Random
import java.util.Stack
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import java.util.logging.Logger

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * The ArchiveStore passed in is kept in the mutable apis field, which the init block uses right
 * after setUp and the first result computation.
 */
class NumberProcessor2(apis: ArchiveStore) : BaseCalculator() {
    /**
     * contex and activity must be assigned before buildReport runs; they are read there inside a
     * try block, so an unset one is caught as an exception and handed to LoggedErrorReporter
     * rather than escaping.
     */
    lateinit var contex: Context
    lateinit var activity: Activity
    /**
     * Must be assigned before computeTotal runs; it is read there outside any try block, so an
     * unset value throws UninitializedPropertyAccessException.
     */
    lateinit var sharedPrefs: SharedPreferences
    var apis: ArchiveStore = apis
    /**
     * Fixed once at construction from SeededRandom; runSorting consults it only when course is 3,
     * to choose between ParsedDifferenceScaler and the plain negated course.
     */
    private val limit: Int = SeededRandom.seededNextInt(1000L)
    /**
     * Shared output slot: each writer replaces or extends the previous text, so after a chain of
     * calls it holds whatever the last step wrote.
     */
    var result: String = "0"
    /**
     * Shared working list sorted, swapped and appended to in place by most methods; reads of
     * values[0] and other index lookups need it non-empty and long enough at those points.
     */
    var values: MutableList<Float> = ArrayList()
    var label: String = ""

    /**
     * Order matters: setUp runs before anything else, then result is filled, then apis.loadNames
     * precedes the three loadItem calls and the findItem lookup.
     */
    init {
        setUp()
        // createAnimation adds its three arguments plus 1 in Int arithmetic, which wraps on
        // overflow.
        result = createAnimation(
            Random(1000L).nextInt() + 0,
            SeededRandomOffset.seededIntPlus(1000L, 0),
            SeededRandomOffset.seededIntPlus(1000L, 0)
        ).toString()
        this.apis.loadNames()
        // Each call builds a fresh java.util.Random seeded with 1000, and the same seed yields the
        // same sequence, so all three loadItem calls receive the same argument.
        this.apis.loadItem(Random(1000L).nextInt())
        this.apis.loadItem(Random(1000L).nextInt())
        this.apis.loadItem(Random(1000L).nextInt())
        this.apis.findItem("stringes")
    }

    /**
     * Returns str as Double plus j, d and j2, plus str2 as Double, plus sortAndDescribe's text
     * parsed back. Example: d = 1.0, j = 2, str = "3", j2 = 4, str2 = "5" gives computed 10.0 and
     * computed2 15.0; sortAndDescribe(3, 1) returns "3" + "1" + "10" = "3110", so the result is
     * 3125.0.
     */
    private fun computeTotal(
            d: Double, j: Long, str: String, j2: Long, str2: String
    ): Double {
        // The timer runs on its own schedule with empty callbacks, and nothing below waits on it,
        // so the returned value does not depend on it.
        object : CountDownTimer(1000, 1) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                onTick(100)
            }
        }.start()

        // Appends the digits of j2 from the last one to the first
        val sb = StringBuilder()
        // The loop visits indexes digitCount down to 0 inclusive, so digitCount 2 means three
        // appendDigitAt calls with 2, 1 and 0; a negative digitCount skips it and leaves sb empty.
        // The next index is taken before the call, so the countdown does not depend on the helper.
        val digitCount = LongDigitCounter.digitCountPlus(j2, -1)
        if (digitCount >= 0) {
            var j3 = digitCount
            do {
                val i = j3 - 1
                LongDigitAppender.appendDigitAt(j2, j3, sb)
                j3 = i
            } while (j3 >= 0)
        }
        println("reverse string = $sb")
        // Each put uses its own editor; apply() updates the in-memory preferences at once, so the
        // getBoolean below sees them. When "after" is true, "editable" ends false because the
        // later putBoolean overwrites the earlier one.
        sharedPrefs.edit().putString("tokenItem", d.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", d.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }

        // Cycle detection over the values used as indices
        val size = values.size
        // Bit 1 marks indexes reached by the p3 walk and bit 2 those reached by the p4 walk, so an
        // entry equal to 3 was reached by both. Both walks start at j: p3 sets bit 1 on j, p4 then
        // sets bit 2, the entry becomes 3 and min becomes j in the first pass, so j = 0 ends with
        // min 0. j must be below values.size; a negative j skips the loop.
        val vistited = IntArray(size)
        var min = Int.MAX_VALUE

        var p3 = j.toInt()
        var p4 = p3
        while (min == Int.MAX_VALUE && p3 >= 0 && p4 >= 0) {
            if ((vistited[p3] and 1) != 0) {
                p3 = -1
            } else {
                vistited[p3] = vistited[p3] or 1
                if (vistited[p3] == 3) {
                    min = p3
                } else {
                    p3 = values[p3].toInt()
                }
            }
            if ((vistited[p4] and 2) != 0) {
                break
            }
            vistited[p4] = vistited[p4] or 2

            if (vistited[p4] == 3) {
                min = kotlin.math.min(min, p4)
                break
            }

            p4 = values[p4].toInt()
        }

        // Int.MAX_VALUE, 2147483647, remains when the walks never meet, for example when j is
        // negative and the loop does not run.
        result = min.toString()

        // str must parse as a Double here and as an Int in the return line, so "3" works while
        // "3.5" throws NumberFormatException.
        val computed = str.toDouble() + (j + d) + j2
        val computed2 = str2.toDouble() + computed

        return sortAndDescribe(str.toInt(), d.toInt()).toDouble() + computed2
    }

    /**
     * Fills an edit-distance table, sets result through wildcard-style checks, appends a float
     * built from random angles to values, prints prime checks and returns str2 as a Double plus
     * points plus medianOfSums(n, n, n), where n is str2 as an Int. str2 must be numeric and not
     * negative, since toInt, IntArray and random ranges below use it.
     */
    private fun levenshteinDistance(str2: String, points: Double): Double {

        // Both axes of the table index the same string str2, so dp[i][i] copies dp[i-1][i-1] and
        // the printed corner value dp[n][n] is 0.
        val dp = Array(str2.length + 1) {
            IntArray(
                str2.length + 1
            )
        }

        // Initialize first row and column
        for (i in 0..str2.length) {
            dp[i][0] = i
        }
        for (j in 0..str2.length) {
            dp[0][j] = j
        }

        for (i in 1..str2.length) {
            for (j in 1..str2.length)
                // On a match the diagonal cell is copied; otherwise MinCalculator.minOfSums gets
                // the diagonal cell with cost 1 and the two neighbours already incremented by 1.
                // Row 0 and column 0 are filled first because every cell reads the cells above, to
                // the left and diagonally above-left.
                dp[i][j] = if (str2[i - 1] == str2[j - 1]) dp[i - 1][j - 1] else {
                    val insertCost = 1 + dp[i - 1][j]
                    val deleteCost = 1 + dp[i][j - 1]

                    MinCalculator.minOfSums(
                        dp[i - 1][j - 1], 1,
                        deleteCost,
                        insertCost
                    )
                }
        }
        println("levenshtein Distance = " + dp[str2.length][str2.length])

        if (str2 == "") {
            result = str2
        }
        if (str2.length >= 2 && str2[1] == '*' && str2.isNotEmpty() && (str2[0] == str2[0] || str2[0] == '.')) {
            result = SubstringAppender.appendSubstring(
                str2, 1,
                "(this as java.lang.String).substring(startIndex)", result
            )
        } else if (str2.length >= 2 && str2[1] == '*') {
            result = SubstringAppender.appendSubstring(
                str2, 2,
                "(this as java.lang.String).substring(startIndex)", result
            )
        }
        // Whatever the SubstringAppender calls stored is replaced at the end of this block: result
        // becomes "1" for an empty str2 and "0" otherwise, and that text is the prefix
        // ListFormatter receives below.
        val matchFlag: Int
        if (str2.isNotEmpty()) {
            if (str2[0] == str2[0] || str2[0] == '.') {
                result = SubstringAppender.appendSubstring(
                    str2, 1,
                    "(this as java.lang.String).substring(startIndex)", result
                )
            }
            matchFlag = 0
        } else {
            matchFlag = 1
        }
        result = matchFlag.toString()

        // IntRange.random() throws on an empty range, so a negative str2 fails here, and an empty
        // str2 fails in toInt; str2 = "10" picks randomFactor from 0 to 10 inclusive.
        val randomFactor: Int = (0..str2.toInt()).random()
        // maxOrNull() is null only for an empty list and then falls back to 0, giving the range
        // 0..0. The whole number of degrees is turned into radians with PI / 180, so a maximum of
        // 180.7 gives at most PI. A negative maximum empties the range and random() throws; the
        // same holds for every (0..max).random() call below.
        val randomRadian =
            (0..(values.maxOrNull()?.toInt() ?: 0)).random() * (PI / 180)
        // Truncating the radian value leaves a small integer bound: 1.57 gives 0..1, so
        // randomHalfAngle is 0.0 or 1.0 there.
        val randomHalfAngle =
            (0..randomRadian.toInt()).random().toDouble()

        val halfRadian =
            randomRadian / 2.0
        val sine = sin(halfRadian)
        // startPoint is sin(halfRadian) squared, the first term handed on to SineScaler.
        val startPoint =
            sin(halfRadian) * sine

        val cosine1 = cos(
            (0..(values.maxOrNull()?.toInt() ?: 0)).random() * (PI / 180)
        )
        val scaledCosine1 = CosineScaler.scaledCosine(
            (0..(values.maxOrNull()?.toInt() ?: 0)).random(),
            PI / 180, cosine1
        )

        val halfAngle = randomHalfAngle / 2.0
        val scaledSine2 = SineScaler.sineScaleShift(
            halfAngle,
            sin(halfAngle) * scaledCosine1, startPoint
        )

        val scaledSine3 = SineScaler.scaledSineOfRatio(
            scaledSine2, 2.0, sin(halfAngle)
        )

        val cosine2 = cos(
            (0..(values.maxOrNull()?.toInt() ?: 0)).random() * (PI / 180)
        )
        val scale = CosineScaler.scaledCosine(
            (0..(values.maxOrNull()?.toInt() ?: 0)).random(),
            PI / 180, cosine2
        )
        val cosRandomShift = sin(halfRadian) * scale

        val scaledSine = SineScaler.sineScaleShift(
            (randomFactor / 2).toDouble(), cosRandomShift, scaledSine3
        )
        Atan2Calculator.computeAtan2(1, scaledSine2, sqrt(scaledSine2))

        // values gains one element here, which is why values[0] further down always has an element
        // to read.
        values.add((randomFactor * scaledSine).toFloat())

        // The divisor loop does not stop at the first hit, so "is not prime" prints once per
        // divisor up to the square root: "12" checks 2 and 3 and prints twice, while for 2 and 3
        // the range 2..1 is empty and only "is prime" appears.
        var primeFlag = true
        if (str2.toInt() <= 1) {
            println("is not prime")
            primeFlag = false
        }
        for (i in 2..sqrt(str2.toDouble()).toInt()) {
            if (str2.toInt() % i == 0) {
                println("is not prime")
                primeFlag = false
            }
        }
        if (primeFlag) {
            println("is prime")
        }

        // previousResult is read first so ListFormatter gets the text left by the matchFlag step
        // as its prefix. Each number goes to AffineAppender with 2 and three times its square; for
        // 2.0 that second argument is 12.0.
        val previousResult = result
        val transformed = ArrayList<Float>(values.size)
        for (number in values) {
            AffineAppender.appendAffine(
                2, number,
                3f * number.toDouble().pow(2.0).toFloat(), transformed
            )
        }
        result = ListFormatter.formatWithPrefix(transformed, previousResult)

        // Parses a leading signed integer from str2
        var accumulator = ""
        var isNegativeFlag = false
        // Leading whitespace is skipped because the last branch breaks only on a non-space or once
        // something is kept; a sign is kept only as the first kept character. " -42x" yields "-42"
        // with isNegativeFlag true, while "+-5" stops after "+".
        for (i in str2.indices) {
            if (str2[i].isDigit()) {
                accumulator += str2[i]
            } else if (accumulator.isEmpty() && (str2[i] == '-' || str2[i] == '+')) {
                accumulator += str2[i]
                isNegativeFlag = str2[i] == '-'
            } else if (!str2[i].isDigit() && (accumulator.isNotEmpty() || !str2[i].isWhitespace())) {
                break
            }
        }

        // Text without digits first gets "0" appended; the toInt fallback then covers a lone sign
        // and overflow, so "-" appends "0" and then "-2147483648", and "99999999999" appends
        // "2147483647".
        if (!RegexMatcher.regexContainsMatch("[0-9]", accumulator)) {
            result = result + 0
        }
        result = result + try {
            accumulator.toInt()
        } catch (e: Exception) {
            if (isNegativeFlag) Int.MIN_VALUE else Int.MAX_VALUE
        }

        // This pass repeats the divisor prints but keeps primeFlag from the first pass, so the
        // final "is prime" line rests only on that earlier check.
        if (str2.toInt() <= 1) {
            println("is not prime")
        }
        for (i in 2..sqrt(str2.toDouble()).toInt()) {
            if (str2.toInt() % i == 0) {
                println("is not prime")
            }
        }
        if (primeFlag) println("is prime")

        // IntArray with a negative size throws NegativeArraySizeException, another reason str2
        // must not be negative.
        val list = ListFactory.mergeArrays(2, IntArray(str2.toInt()), IntArray(str2.toInt()))

        // Median of the combined list
        if (list.size % 2 != 0) {
            (ListScaledElement.getFractionalElement(list, 2) as Number).toInt()
        } else {
            (ListScaledGetter.getScaledElement(
                ListOffsetScaledGetter.getWithScaledOffset(list, 2, 1) as Number,
                list, 2
            ) as Number).toInt()
        }

        // Closest value to a random target
        val entered: Int = (0..(values.maxOrNull()?.toInt() ?: 0)).random()
        val targetValue = entered.toFloat()

        // Differences after the first are truncated to whole numbers before comparing, so 2.9
        // counts as 2.0 while values[0]'s difference stays exact.
        var smallestDiff: Float = abs(values[0] - targetValue)

        for (i in 1 until values.size) {
            val diff = AbsoluteDifference.absoluteDifferenceOf(values[i], targetValue).toInt().toFloat()
            if (diff < smallestDiff) {
                smallestDiff = diff
            }
        }

        // Example: str2 = "7" and points = 0.5 give 7.5 plus medianOfSums(7, 7, 7).
        return str2.toDouble() + points + medianOfSums(
            str2.toInt(),
            str2.toInt(), str2.toInt()
        )
    }

    /**
     * Reverses the digits of d, strips bracket and symbol characters from firstItem, appends a
     * distance-style value to values, prints primes up to str2 and returns runSorting's text as a
     * Double plus str, the parsed pair sum and j. firstItem, str2 and str must be numeric.
     */
    private fun computeCombined(
        firstItem: String,
        str2: String,
        d: Double,
        str: String,
        j: Long
    ): Double {
        // Only the last expression in the let block becomes its value. For d = -123.0 the text
        // "-123" reverses to "321-", so result is "-321-"; for 120.0 it is "021", leading zero
        // kept.
        val intValue = d.toInt()
        result = try {
            intValue.takeIf { it < 0 }?.let {
                "-" + it.toString().reversed().replace("-", "")
                "-" + it.toString().reversed().replace("%", "")
                "-" + it.toString().reversed().replace(",", ".")
                "-" + it.toString().reversed().replace("0", "")
                ("-" + it.toString().reversed().replace("6", "")).toString()
            } ?: intValue.toString().reversed().toString()
        } catch (e: Exception) {
            "0"
        }

        // Throws when values is empty or firstItem is not a number, so both are preconditions from
        // here on.
        abs(values[0] - firstItem.toFloat())

        var cleaned = firstItem
        // String.replace removes all non-overlapping matches in one pass, so nested groups
        // collapse layer by layer over repeated passes. "[()]" loses "()" and then the newly
        // formed "[]" within one pass, leaving an empty string.
        for (index in 0 until firstItem.length) {
            cleaned = cleaned.replace("()", "").replace("{}", "")
                .replace("[]", "")
                .replace(".", "").replace("*", "")
                .replace("[]", "")
                .replace("_", "")
                .replace("+", "")
                .replace("[]", "")
                .replace("-", "")
                .replace("=", "")
                .replace("[]", "")
        }
        result = cleaned

        // Haversine-style distance between two random angles
        val startAngle = (0..(values.maxOrNull()?.toInt() ?: 0)).random() * (PI / 180)
        val endAngle = (0..(values.maxOrNull()?.toInt() ?: 0)).random() * (PI / 180)
        val halfStart = startAngle / 2.0
        val sine = sin(halfStart)
        val sineSquared = sin(halfStart) * sine
        val cosine = cos((0..(values.maxOrNull()?.toInt() ?: 0)).random() * (PI / 180))
        val scaledCosine = CosineScaler.scaledCosine(
            (0..(values.maxOrNull()?.toInt() ?: 0)).random(),
            PI / 180, cosine
        )
        val halfEnd = endAngle / 2.0
        val haversineTerm = SineScaler.sineScaleShift(halfEnd, sin(halfEnd) * scaledCosine, sineSquared)
        // The term passed to Atan2Scaler is sin squared of half the start angle plus a sine
        // product scaled through CosineScaler; the helper's output is multiplied by 6371 and
        // appended to values.
        val distance = 6371 * Atan2Scaler.atan2Scale(1, haversineTerm, sqrt(haversineTerm), 2.0)

        values.add(distance.toFloat())

        // start is read from the same str2 as p2, so s2 is always 0 and the loop prints one line
        // holding str2's value. The coroutine runs on GlobalScope's default dispatcher and this
        // method does not wait for it, so its output may interleave with later prints.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            val start = str2.toInt()
            var p2 = str2.toInt()
            val s2 = str2.toInt() - start

            for (i in 0..s2) {
                p2 += i

                println("GLobal Scope calculated - $p2")
            }
        }

        // Length of the shortest word
        val splitResult = str.split(" ")
        var min = Int.MAX_VALUE
        // split(" ") splits on single spaces, so two spaces in a row create an empty piece and the
        // minimum becomes 0; "ab cde" gives 2, and an empty str also gives 0.
        for (item in splitResult) {
            if (item.length < min) {
                min = item.length
            }
        }

        result = result + min

        // Sieve of Eratosthenes
        val primes = ArrayList<Int>()
        // str2 + 1 slots make index str2 valid; str2 below -1 throws NegativeArraySizeException,
        // while 0 or 1 leaves the loop empty. For each unmarked i the helper's return value is the
        // first index marked, and marking then steps by i up to str2.
        val isPrime = BooleanArray(str2.toInt() + 1) { true }
        for (i in 2..str2.toInt()) {
            if (isPrime[i]) {
                var multiple = IntListProductAdder.addIntReturnProduct(i, primes, i, 2)
                while (multiple <= str2.toInt()) {
                    isPrime[multiple] = false
                    multiple += i
                }
            }
        }
        println("generated Primes = $primes")

        // Non-numeric text or a reversal that overflows Int is swallowed and leaves 0. "-120"
        // reverses to "021-", the minus moves to the front and parsing gives -21; "1000000009"
        // reverses past Int.MAX_VALUE and gives 0.
        var reversedValue = 0
        try {
            reversedValue = firstItem.toInt().takeIf { firstItem.toInt() < 0 }?.let {
                ("-" + it.toString().reversed().replace("-", "")).toInt()
            } ?: firstItem.toInt().toString().reversed().toInt()
        } catch (e: Exception) {
        }
        result = reversedValue.toString()

        val summed = DoubleParseSummer.parseAndSum(str2, firstItem.toDouble(), d)
        val total = str.toDouble() + summed + j
        return runSorting(
            intValue.toString(), str2.toDouble(), intValue,
            intValue.toString(), str.toDouble()
        ).toDouble() + total
    }

    /**
     * Adds current, current + 1 and so on up to end into sum, so sumRange(3, 1, 0) = 6; a start
     * above end returns sum untouched. It is not tailrec, so each step adds a stack frame.
     */
    private fun sumRange(end: Int, current: Int, sum: Int): Int {
        return if (current <= end) sumRange(end, current + 1, sum + current) else sum
    }

    /**
     * Runs a character-window pass over a2's digits, bubble-sorts values with progress prints,
     * appends triplet members and search hits to values, splits values around its first element
     * and returns str, j, a2, a3 and b as Ints plus computeCombined's result. str must be integer
     * text.
     */
    private fun computePermutations(
        j: Long,
        str: String,
        a2: Int,
        a3: Int,
        b: Long
    ): Int {
        // The characters come from a2's decimal text, including a leading '-' for negatives; head
        // and tail move only through the CharSetRemoveSum and CharOrderTracker return values.
        val uniqeueChars = mutableSetOf<Char>()
        val chars = a2.toString().toCharArray()
        var head = 0
        var tail = 0
        for (headChar in chars) {
            while (uniqeueChars.contains(headChar)) {
                head = CharSetRemoveSum.removeCharReturnSum(
                    chars[head], uniqeueChars, head, 1
                )
            }

            tail = CharOrderTracker.trackCharCount(
                headChar, uniqeueChars,
                tail
            )
        }
        result = tail.toString()

        // visited starts empty, so checkedKeys has length 0, the loop body never runs, processed
        // stays 0 and result gets "0" appended.
        val visited = SparseBooleanArray()
        var maxCapacity = RandomIntSource.nextRandomInt()
        var checkedKeys = IntArray(visited.size())
        var processed = 0
        runBlocking {
            for (i in checkedKeys.indices) {
                if (i < visited.size() && visited.valueAt(i)) {
                    visited.put(processed++, maxCapacity <= checkedKeys[i])
                    maxCapacity += checkedKeys[i]
                }
            }
        }

        checkedKeys = Arrays.copyOf(checkedKeys, processed)
        result = result + checkedKeys.size

        // Bubble sort with step output
        for (i in 0 until values.size - 1) {
            // values[k + 1] is read on every step, so the count from ListSizeOffset must keep k +
            // 1 inside the list.
            val remaining = ListSizeOffset.sizeMinusTwo(values, i, 1)
            for (k in 0 until remaining) {
                print(
                    FormatHelper.formatArgs(
                        arrayOf<Any?>(i, k, k, values[k], k + 1, values[k + 1]), 6,
                        "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ",
                        "java.lang.String.format(this, *args)"
                    )
                )
                if (values[k] > values[k + 1]) {
                    println("They are in wrong order, swap them")
                    val temp = values[k]
                    values[k] = values[k + 1]
                    values[k + 1] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println(
                    FormatHelper.formatArgs(
                        arrayOf<Any?>(i, k, values.joinToString(", ")), 3,
                        "list after Pass-%d-Step-%d: [%s]",
                        "java.lang.String.format(this, *args)"
                    )
                )
            }
        }

        // Closest value to a random target
        val randomDegree = (0..(values.maxOrNull()?.toInt() ?: 0)).random()
        val targetValue = randomDegree.toFloat()

        // Throws if values was empty on entry, since nothing above adds elements before this read.
        var smallestDiff: Float = abs(values[0] - targetValue)

        for (i in 1 until values.size) {
            val diff = AbsoluteDifference.absoluteDifferenceOf(values[i], targetValue).toInt().toFloat()
            if (diff < smallestDiff) {
                smallestDiff = diff
            }
        }

        // Sorting makes the two-pointer scan valid: a negative sum moves second right to grow it,
        // a positive sum moves third left to shrink it. Members go into a HashSet<Float>, so
        // repeats collapse; [-1.0, 0.0, 1.0] appends {-1.0, 0.0, 1.0} and values grows to six
        // entries.
        values.sort()

        // Collects the members of zero-sum triplets
        val uniqueTriplets = HashSet<Float>()
        for (i in 0 until values.size) {
            var second = i + 1
            var third = values.size - 1
            while (second < third) {
                val targetSum =
                    values[i] +
                            values[second] +
                            values[third]
                if (targetSum < 0f) second++ else if (targetSum > 0f) third-- else {
                    uniqueTriplets.addAll(
                        listOf(
                            values[i],
                            values[second],
                            values[third]
                        )
                    )
                    second++
                }
            }
        }

        values.addAll(uniqueTriplets.toList())

        // Binary search for j
        var left = 0
        var right = values.size - 1
        // When mid matches j, two copies of j are appended and the search keeps narrowing left,
        // since equality falls into the else branch; right never exceeds the original end, so the
        // loop still ends while the list grows.
        while (left <= right) {
            val mid = (left + right) / 2
            val midValue = values[mid].toInt()
            val target = j.toInt()
            if (target == midValue) {
                values.addAll(mutableListOf(target.toFloat(), target.toFloat()))
            }
            if (target > midValue) {
                left = mid + 1
            } else {
                right = mid - 1
            }
        }
        // Two -1 entries are always appended, so values has at least two elements from here on and
        // values[0] below has something to read.
        values.addAll(mutableListOf(-1f, -1f))

        if (a3.toString().isEmpty()) {
            result = ListSizeToString.sizeAsString(values)
        }

        val seedInt = values[0].toInt()

        // Divide the values into two parts around the first one
        val s = mutableListOf<Int>()
        val l = mutableListOf<Int>()

        // Each later value is truncated and goes to s when not above values[0] truncated,
        // otherwise to l; the first element is left out. [3.7, 1.2, 5.0, 3.9] gives seed 3, s =
        // [1, 3] and l = [5].
        for (i in 1 until values.size) {
            val alt = values[i].toInt()
            if (alt <= seedInt) {
                s.add(alt)
            } else {
                l.add(alt)
            }
        }

        result = ListsConcatenator.concatListsToString(s, l)

        // Scans from the second-to-last element toward the front while step counts 1, 2, 3. Once
        // true the flag stays true while values are at least 1; while false it turns true when a
        // value reaches step. A list ending [0.5, 2.0, 7.0] turns true at 2.0 with step 1, then
        // false again at 0.5.
        var is_valid_rev = false
        var step = 1
        var i = values.size - 2
        while (i >= 0) {
            is_valid_rev = is_valid_rev && values[i] >= 1.0f || !is_valid_rev && values[i] >= step
            if (!is_valid_rev) {
                var k = 0
                while (k <= values[i] && i + k < values.size) {
                    if (is_valid_rev) {
                        is_valid_rev = true
                    }
                    k++
                }
            }
            step++
            i--
        }

        result = is_valid_rev.toString()

        // computeCombined receives a2's text as firstItem, a3's text as its str2, str as d, j's
        // text as its str and a2 as j, so a3 sizes the sieve there. The Int sum wraps on overflow.
        return str.toInt() + j.toInt() + a2 + a3 + b.toInt() +
                computeCombined(
                    a2.toString(), a3.toString(), str.toDouble(),
                    j.toString(), a2.toLong()
                ).toInt()
    }

    /**
     * Carries two consecutive Fibonacci terms: fibonacci(5, 0, 1) steps through (0,1), (1,1),
     * (1,2), (2,3), (3,5), (5,8) and returns 5. A negative n never reaches 0 and overflows the
     * stack; Long overflows past the 92nd term.
     */
    private fun fibonacci(n: Int, a: Long, b: Long): Long {
        return if (n == 0) a else fibonacci(n - 1, b, a + b)
    }

    /**
     * Appends triplet members to values, counts o's characters, opens a file chooser, formats a
     * squared sum into result, bubble-sorts values and returns the five arguments as text followed
     * by computeTotal's value. str must be integer text that also serves as an index into values
     * in computeTotal.
     */
    private fun buildReport(
        d: Double,
        o: Int,
        str: String,
        o2: Int,
        str2: String
    ): String {

        values.sort()

        // Collects the members of zero-sum triplets
        val uniqueTriplets = HashSet<Float>()
        for (i in 0 until values.size) {
            var j = i + 1
            var k = values.size - 1
            while (j < k) {
                val targetSum =
                    values[i] +
                            values[j] +
                            values[k]
                if (targetSum < 0f) j++ else if (targetSum > 0f) k-- else {
                    uniqueTriplets.addAll(
                        listOf(
                            values[i],
                            values[j],
                            values[k]
                        )
                    )
                    j++
                }
            }
        }

        values.addAll(uniqueTriplets.toList())

        // Count of each character
        val str2CharCount = mutableMapOf<Char, Int>()

        // Map.getOrDefault needs API 24, so counting happens only on Android N and newer; on older
        // versions the map stays empty and prints as {}.
        for (char in o.toString()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                CharacterIntMapPutter.putShiftedValue(
                    str2CharCount.getOrDefault(char, 0), 1,
                    str2CharCount, char
                )
            }
        }
        println("count Occurrences = $str2CharCount")

        // The chooser starts with request code 0, so any picked file is delivered to the
        // activity's result callback, not here. Any exception in the block, an unset contex or
        // activity included, is caught and passed to LoggedErrorReporter with the message from
        // logAndPrintError.
        try {
            val rootUri = File(contex.applicationInfo.dataDir)
            val myIntent = Intent("android.intent.action.GET_CONTENT")
            myIntent.setDataAndType(Uri.fromFile(rootUri), "*/*")
            val intent = Intent.createChooser(myIntent, "Choose a file")
            ActivityCompat.startActivityForResult(
                activity,
                intent,
                0,
                Bundle()
            )
            Logger.getLogger("loger").info("Load ext. conversions: " + "")
            val uri = Uri.parse("")
            val inputStream: InputStream? =
                contex.contentResolver.openInputStream(uri)
            Logger.getLogger("loger").log(
                Level.SEVERE, "Load ext. conversions: ", inputStream
            )
        } catch (ex: Exception) {
            LoggedErrorReporter.report(
                ex,
                LoggedErrorReporter.logAndPrintError(
                    Logger.getLogger("loger"), Level.SEVERE,
                    "Load ext. conversions: ", ex, "\n            "
                ),
                "\n\n            ", ""
            )
        }

        // previousResult is captured first because PaddingFormatter takes it as the prefix. The
        // iterator covers 0..str inclusive and feeds SquareIteratorOffset with the running total;
        // a negative str leaves the range empty and the total 0.
        val previousResult = result
        val iterator = (0..str.toInt()).iterator()
        var valueSumSquared = 0
        while (iterator.hasNext()) {
            valueSumSquared = SquareIteratorOffset.squareNextPlus(iterator, valueSumSquared)
        }

        result = PaddingFormatter.format(
            3, valueSumSquared, 10,
            previousResult
        )
        // Bubble sort list
        for (i in 0 until values.size - 1) {
            // n - 1 passes over every adjacent pair leave values ascending, including the triplet
            // members appended unsorted above.
            for (j in 0 until values.size - 1) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }

        // computeTotal receives str as both j and j2, o2's text as its str and o's text as its
        // str2.
        return d.toString() + o + str + o2 + str2 +
                computeTotal(
                    str.toDouble(), str.toLong(),
                    o2.toString(), str.toLong(), o.toString()
                ).toString()
    }

    /**
     * Bubble-sorts values with progress prints, runs a bracket check over p1's digits and returns
     * p1, p2 and createAnimation(p1, p1, p1) joined as text; p1 = 3 and p2 = 1 give "3" + "1" +
     * "10".
     */
    private fun sortAndDescribe(p1: Int, p2: Int): String {

        // Bubble sort algorithm
        for (i in 0 until values.size - 1) {
            val remaining = ListSizeOffset.sizeMinusTwo(values, i, 1)
            for (j in 0 until remaining) {
                print(
                    FormatHelper.formatArgs(
                        arrayOf<Any?>(j, j, values[j]), 3,
                        "Pass-%d: currentPosition elements at position %d(%s)",
                        "java.lang.String.format(this, *args)"
                    )
                )
                if (values[j] > values[j + 1]) {
                    println("They are in wrong order, swap them")
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println(
                    FormatHelper.formatArgs(
                        arrayOf<Any?>(i, j, values.toString()), 3,
                        "list after Pass-%d-Step-%d: [%s]",
                        "java.lang.String.format(this, *args)"
                    )
                )
            }
        }

        val pairs = hashMapOf(
            '(' to ')',
            '[' to ']', '{' to '}',
        )
        val stack = Stack<Char>()

        // An Int's decimal text holds only digits and perhaps '-', so no character is a key in
        // pairs and each takes the last branch, setting result to values.size.
        for (char in p1.toString()) {
            if (pairs.containsKey(char)) {
                stack.push(char)
            } else if (stack.isNotEmpty() && pairs[stack.peek()] == char) {
                stack.pop()
            } else {
                result = values.size.toString()
            }
        }

        return p1.toString() + p2 + createAnimation(
            p1, p1, p1
        )
    }

    private fun generatePermutations(
        j: Long, a2: Int
    ): String {
        // Throws IllegalArgumentException with "List cannot be empty." for an empty list, so
        // first() and the permutation step below have an element.
        require(values.isNotEmpty()) { "List cannot be empty." }
        Pair(
            values.minOrNull() ?: 0f, values.maxOrNull() ?: 0f
        )
        // j's text holds digits and perhaps '-', so the cleanup only drops the sign: -42 becomes
        // "42".
        var cleaned = j.toString()
        for (i in 0 until cleaned.length) {
            cleaned = cleaned.replace("()", "").replace("{}", "")
                .replace("[]", "")
                .replace(".", "").replace("*", "")
                .replace("[]", "")
                .replace("_", "")
                .replace("+", "")
                .replace("[]", "")
                .replace("-", "")
                .replace("=", "")
                .replace("[]", "")
        }
        result = cleaned

        // v2 is always 0 because v1 starts equal to j as Int, so the coroutine prints one line;
        // the method does not wait for it.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            var v1 = j.toInt()
            val v2 = j.toInt() - v1

            for (i in 0..v2) {
                v1 += i

                println("GLobal Scope calculated - $v1")
            }
        }

        // Each conversion covers the whole duration, not a remainder: j = 90061000 gives 1 day, 25
        // hours, 1501 minutes and 90061 seconds, all passed to DurationFormatter with the current
        // result.
        val duration = j
        val timeUnit = TimeUnit.MILLISECONDS
        result = DurationFormatter.format(
            timeUnit.toDays(duration),
            timeUnit.toHours(duration),
            timeUnit.toMinutes(duration),
            timeUnit.toSeconds(duration), result
        )

        // Walks the digits from the end, carrying as in binary addition
        var i = LongDigitDiff.digitCountMinusLong(j, 1)
        var j2 = LongDigitDiff.digitCountMinusLong(j, 1)
        var carry = 0

        // Both indexes come from the same helper call and step down together, so each iteration
        // hands the same position of j's text to CharCodeOffset twice; carry is then cut to 1 if
        // it exceeded 1, otherwise 0.
        while (i >= 0 || j2 >= 0) {
            if (i >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(
                    j.toString(), i, 48, carry
                )
                i--
            }

            if (j2 >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(
                    j.toString(), j2, 48, carry
                )
                j2--
            }
            val nextCarry = if (carry > 1) 1 else 0
            carry % 2
            carry = nextCarry
        }

        println(ListFormatter.formatWithPrefix(values.sorted(), "new list = "))

        // Greatest common divisor of j with itself
        val m = j.toInt()
        // Euclid's loop on m and itself: the first remainder is 0, so dividend ends as m and that
        // is appended; m = 0 skips the loop and appends 0. j.toInt() keeps only the low 32 bits.
        var divisor = m
        var dividend = divisor
        while (divisor != 0) {
            val remainder = dividend % divisor
            dividend = divisor
            divisor = remainder
        }

        result = result + dividend

        println(LabeledStringBuilder.buildLabeled("Move disk from ", j, " to ").append(j).toString())

        if (values.isEmpty()) {
            println("generated Permutations = ${emptyList<Float>()}")
        }

        // Insert the first element at each possible position of each sub-permutation
        val permutations = ArrayList<Any?>()
        // Each item the iterator yields is cast to List<*>, throwing ClassCastException otherwise;
        // a sub-permutation of size s offers s + 1 insert positions, each on a fresh mutable copy.
        val added = values.first()
        val iterator = DroppedListIterator.iterateAfterDrop(values, 1)
        while (iterator.hasNext()) {
            val subPermutation = iterator.next() as List<*>
            for (pos in 0..subPermutation.size) {
                val newPermutation = subPermutation.toMutableList()
                IndexedFloatInserter.insertFloatAndNest(
                    added, newPermutation,
                    pos, permutations, newPermutation
                )
            }
        }
        println("generated Permutations = $permutations")

        val trimmed = j.toString().trim()
        if (trimmed.isEmpty()) {
            result = result + 0
        }

        // result is replaced by RegexSplitCountFormatter's output for j's text split on runs of
        // whitespace.
        result = RegexSplitCountFormatter.countRegexSplitsAsString("\\s+", trimmed, 0)

        // computePermutations gets m for both a2 and a3. The returned text joins j, a2 and that
        // Int, and medianOfSums parses it with toLong, so a negative last part such as "63-5"
        // fails there.
        return j.toString() + a2 +
                computePermutations(j, j.toString(), m, m, j)
    }

    /**
     * Sorts values, appends triplet members, searches for matches of firtItem, rewrites each value
     * through a helper chosen by course and returns its five arguments as text followed by
     * buildReport's string. firtItem and course must be integer text.
     */
    private fun runSorting(
        firtItem: String, apiResults: Double,
        rCount: Int, course: String, time: Double
    ): String {

        // Bubble sort data
        for (i in 0 until values.size - 1) {
            // Both this bubble sort and values.sort() leave values ascending, the order the
            // two-pointer triplet scan requires.
            for (j in 0 until values.size - 1) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }

        values.sort()

        // Collects the members of zero-sum triplets
        val uniqueTriplets = HashSet<Float>()
        for (i in 0 until values.size) {
            var j = i + 1
            var k = values.size - 1
            while (j < k) {
                val targetSum =
                    values[i] +
                            values[j] +
                            values[k]
                if (targetSum < 0f) j++ else if (targetSum > 0f) k-- else {
                    uniqueTriplets.addAll(
                        listOf(
                            values[i],
                            values[j],
                            values[k]
                        )
                    )
                    j++
                }
            }
        }

        values.addAll(uniqueTriplets.toList())

        result = (0..(values.maxOrNull()?.toInt() ?: 0)).random().toString()

        var smallestDiff = Int.MAX_VALUE

        // Only pairs with i < j are visited and the test uses values[i] alone, so the first hit
        // gives abs(i - j) = 1 and smallestDiff ends as 1 or Int.MAX_VALUE. values[i] is read for
        // i up to firtItem - 2, so values needs at least firtItem - 1 elements; "5" with values[2]
        // = 5.3 appends 1.
        for (i in 0 until firtItem.toInt()) {
            for (j in i + 1 until firtItem.toInt()) {
                if (firtItem.toInt() == values[i].toInt() && firtItem.toInt() == values[i].toInt()
                    || firtItem.toInt() == values[i].toInt() &&
                    firtItem.toInt() == values[i].toInt()
                ) {
                    val diff = i - j
                    if (smallestDiff > abs(diff)) {
                        smallestDiff = abs(diff)
                    }
                }
            }
        }
        result = result + smallestDiff

        // For each index, result becomes the last k whose value truncates to index; values[index]
        // is then rewritten via DifferenceSetter with -2 when course is 2, with
        // ParsedDifferenceScaler's offset, or -3 when limit is 0, when course is 3, and via
        // ProductSubtractCalc with values[0] otherwise. Later indexes see earlier rewrites.
        for (index in 0 until values.size) {
            for (k in 0 until values.size) {
                if (index == values[k].toInt()) {
                    result = k.toString()
                }
            }
            if (course.toInt() == 2) {
                val current = values[index]
                DifferenceSetter.setDifferenceAt(current, 0 - course.toInt(), values, index)
            } else if (course.toInt() == 3) {
                val current = values[index]
                val offset = if (limit != 0) {
                    ParsedDifferenceScaler.scaleDifferenceOfParsed(course, limit, index)
                } else {
                    0 - course.toInt()
                }
                DifferenceSetter.setDifferenceAt(current, offset, values, index)
            } else {
                val current = values[index]
                ProductSubtractCalc.apply(values[0], course.toInt(), current, values, index)
            }
        }

        // With current equal to end, sumRange takes one step and returns rCount.
        println("sum range = ${sumRange(rCount, rCount, 0)}")

        // buildReport receives firtItem as d, rCount as o, apiResults truncated to Int as str,
        // firtItem as Int as o2 and firtItem itself as str2.
        return firtItem + apiResults + rCount + course + time +
                buildReport(
                    firtItem.toDouble(), rCount,
                    apiResults.toInt().toString(), firtItem.toInt(), firtItem
                )
    }

    /**
     * Builds a scale animation from full size to 0.6 on both axes, pivoted at the horizontal
     * centre and top edge of its view, delayed 1000 ms and lasting 3000 ms. The return value
     * depends only on the three ints: 3, 3, 3 gives 10.
     */
    private fun createAnimation(
        p1: Int,
        p2: Int,
        p3: Int
    ): Int {
        val animation: Animation = ScaleAnimation(
            1.0f, 0.6f, 1.0f, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0f
        )
        animation.setFillAfter(true) // keep final state
        animation.setStartOffset(1000)

        animation.duration = 3000 // 3 seconds duration
        val output = p1 + p2 +
                p3 + 1

        return output
    }

    /**
     * Prints a prime check on p2, takes a median over values doubled, may grow values depending on
     * the element at a computed index, prints a Fibonacci number and returns
     * generatePermutations's text as Long plus p1 + p2 + p3.
     */
    private fun medianOfSums(p1: Int, p2: Int, p3: Int): Long {
        // isPrime starts false for p2 <= 1 and turns false on any divisor up to the square root;
        // p2 = 9 hits 3 and prints once.
        var isPrime = p2 > 1
        if (p2 <= 1) {
            println("is not prime")
        }
        for (i in 2..sqrt(p2.toDouble()).toInt()) {
            if (p2 % i == 0) {
                println("is not prime")
                isPrime = false
            }
        }
        if (isPrime) println("is prime")

        // Sort the list
        val sortedValues = (values + values).toTypedArray().sorted()

        // Calculate median
        var median: Double =
            if (sortedValues.size % 2 == 1) {
                (ListScaledElement.getFractionalElement(sortedValues, 2) as Number).toFloat().toDouble()
            } else {
                val lower = (ListScaledElement.getFractionalElement(sortedValues, 2) as Number).toFloat()
                ((ListOffsetScaledGetter.getWithScaledOffset(sortedValues, 2, 1) as Number).toFloat() + lower) / 2.0
            }
        // sortedValues holds every element twice, so its size is 2 * values.size and always even:
        // [1.0, 3.0] becomes [1.0, 1.0, 3.0, 3.0], and the even branch averages two entries picked
        // by the list helpers.
        result = median.toString()

        if (sortedValues.size % 2 == 1) {
            result = (ListScaledElement.getFractionalElement(sortedValues, 2) as Number).toFloat().toString()
        } else {
            val lower = (ListScaledElement.getFractionalElement(sortedValues, 2) as Number).toFloat()
            median = ((ListOffsetScaledGetter.getWithScaledOffset(sortedValues, 2, 1) as Number).toFloat() + lower) / 2.0
        }
        result = median.toString()

        val s = values.size
        // computediff indexes values below, so unless p1 equals the size, LinearStepCalc's output
        // must lie in 0 until values.size.
        val computediff = LinearStepCalc.stepDivide(s, p1, 2, p1)

        if (p1 == s) {
            mutableListOf(-1f, -1f)
        } else {
            val target = p1.toFloat()
            if (values[computediff] == target) {
                val temp = values.toTypedArray()
                val array = values.toFloatArray()
                mutableListOf(
                    if (temp[0] == -1f) computediff else temp[0],
                    if (array[1] == -1f) computediff else array[1]
                )
            } else if (values[computediff] < target) {
                // For the ArrayList values starts as, addAll copies its argument to an array
                // first, so adding the list to itself doubles it: [1.0, 2.0] becomes [1.0, 2.0,
                // 1.0, 2.0].
                values.addAll(values)
            } else {
                // Appends a copy of values[p1], which needs p1 below values.size.
                values.add(values[p1])
            }
        }

        if (p2 <= 0) {
            println("arg1 must be greater than 0")
        } else {
            // p2 is at least 1 here, so p2 - 1 is not negative; p2 = 6 prints 5.
            println("than result = ${fibonacci(p2 - 1, 0L, 1L)}")
        }

        // generatePermutations gets p2 as j and p1 as a2; its text must parse as a Long, and p1,
        // p2 and p3 are added in Long arithmetic.
        val computed = p2.toLong()
        return generatePermutations(computed, p1).toLong() + (p1 + computed + p3)
    }

    fun setUp() {
        TODO("Not yet implemented")
    }
}
