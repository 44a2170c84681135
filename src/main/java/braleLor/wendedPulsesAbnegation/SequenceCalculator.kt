package braleLor.wendedPulsesAbnegation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.SparseBooleanArray

import androidx.core.app.ActivityCompat

import elreRia.ListFactory
import elreRia.StringConcat4
import elreRia.ParseSum
import elreRia.IoScopeFactory
import elreRia.Atan2Calculator
import elreRia.SeededRandom
import elreRia.QuotientSetter
import elreRia.CharCodeOffset
import elreRia.FloatToString
import elreRia.ListSizeOffset
import elreRia.PairListSetter
import elreRia.LongDigitDiff
import elreRia.CharRangeModulo
import elreRia.SineScaler
import elreRia.ProductListAppender
import elreRia.PrintAndNewBuilder
import elreRia.ParsedLongSum
import elreRia.ErrorMessageBuilder
import elreRia.RegexMatcher
import elreRia.ListScaledGetter
import elreRia.DegreeCosine
import elreRia.SeededRandomString
import elreRia.DegreeSine
import elreRia.ParsedQuotientOffset
import elreRia.ListScaledElement
import elreRia.ListOffsetScaledGetter
import elreRia.ThreadTagAppender
import elreRia.CharOrderTracker
import elreRia.IntListMultiplier
import elreRia.DoubleDigitAppender
import elreRia.MixedStringConcat
import elreRia.DroppedListIterator
import elreRia.CharSetRemoveSum
import elreRia.AbsoluteDifference

import elreRia.FloatListInserter
import elreRia.CharacterIntMapPutter
import elreRia.CharArrayLengthOffset
import elreRia.RegexSplitCountFormatter
import elreRia.ListFormatter
import elreRia.BuilderToString
import elreRia.LoggedErrorReporter
import elreRia.DoubleParseSummer
import elreRia.CosineScaler
import elreRia.DoubleDigitDiff
import elreRia.RandomIntSource
import elreRia.SubstringAppender

import java.io.File
import java.util.Arrays
import java.util.Random
import java.util.Stack
import java.util.logging.Level
import java.util.logging.Logger

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Keeps the TarotStore passed to the constructor in the mutable apis property; the init block
 * calls getIndices and findItem on it only after the first computeSequence run has returned.
 */
class SequenceCalculator(apis: braleLor.TarotStore) : BaseCalculator() {

    /**
     * Read by solvePermutations and computeTrig, which write tokenItem and editable through
     * separate edit().apply() calls; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sharedPrefs: SharedPreferences
    /**
     * Used only inside buildSummary's try block, for applicationInfo.dataDir and contentResolver,
     * so an unassigned contex or activity raises an exception that the catch there absorbs.
     */
    lateinit var contex: Context
    lateinit var activity: Activity
    var apis: braleLor.TarotStore = apis
    private val seed = SeededRandom.seededNextInt(1000L)
    var resultText = 0.toString()
    /**
     * Shared list that every step reads; appended -1 pairs, matched targets and random picks make
     * it grow with each pass through the chain, and values[0], first() and random() calls throw on
     * an empty list.
     */
    var values: MutableList<Float> = mutableListOf()
    var title = ""

    /**
     * Runs setUp before the first computeSequence call, so that call sees values empty and
     * resultText at its initial "0".
     */
    init {
        setUp()
        // java.util.Random with a fixed seed yields the same first nextInt() on every
        // construction, so i is the same each time and the seeded string from SeededRandomString
        // is passed as s.
        resultText = computeSequence(
            (Random(1000L).nextInt() + 1).toDouble(),
            SeededRandomString.seededIntAsString(1000L, 1)
        ).toString()
        apis.getIndices()
        apis.findItem("stringes")
    }

    /**
     * Attempts to launch a file chooser and open a content stream, then computes a gcd and a
     * bracket check on string, and returns the four arguments concatenated with the scanHeights
     * result.
     */
    private fun buildSummary(longOne: Long, int: Int, string: String, stringTwo: String): String {
        // Everything that touches contex, activity or the content resolver sits inside this try,
        // so a failure there only logs and never stops the arithmetic after it.
        try {
            val saveFile =
                File(
                    contex.applicationInfo.dataDir
                )
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            // The GET_CONTENT intent points at the app's data directory with a wildcard MIME type
            // and is wrapped in a system chooser titled "Choose a file".
            intent.setDataAndType(Uri.fromFile(saveFile), "*/*")
            val chooserIntent =
                Intent.createChooser(intent, "Choose a file")
            // activity is a non-null lateinit, so let always runs the block; the chooser starts
            // with request code 0 and an empty Bundle.
            activity.let { ActivityCompat.startActivityForResult(
                it,
                chooserIntent,
                0,
                Bundle()
            ) }
            Logger.getLogger("loger").info("Load ext. conversions: ".plus(""))


            val inputStream =
                this.contex.contentResolver.openInputStream(
                    Uri.parse("")
                )
            Logger.getLogger("loger").log(
                Level.SEVERE,
                "Load ext. conversions: ",
                inputStream
            )
        } catch (ex: Exception) {
            // The caught exception goes to LoggedErrorReporter with the "loger" logger at SEVERE
            // and then to ErrorMessageBuilder; the value built is not stored.
            ErrorMessageBuilder.build(
                ex,
                LoggedErrorReporter.logAndPrintError(
                    Logger.getLogger("loger"),
                    Level.SEVERE,
                    "Load ext. conversions: ",
                    ex,
                    "\n            "
                ),
                "\n\n            ",
                ""
            )
        }

        // a and b both start at string.toInt(), so Euclid's loop runs once: for "12", temp = 12 %
        // 12 = 0, a = 12, b = 0, and gcd is 12; for "0" the loop is skipped and gcd is 0.
        // Non-integer text throws NumberFormatException here.
        var a = string.toInt()
        var b = string.toInt()
        while (b != 0) {
            val temp = a % b
            a = b
            b = temp
        }
        val gcd: Int = a
        resultText += gcd.toString()
        val openParentheses: MutableMap<Char, Char> = java.util.HashMap()
        openParentheses['('] = ')'
        openParentheses['['] = ']'
        openParentheses['{'] = '}'

        // Pushes opening brackets and pops on the matching closer; any other character sets
        // resultText to the size of values, so for all-digit text such as "12" each character
        // takes that branch.
        val stack: Stack<Char> = Stack<Char>()
        var iOne = 0
        while (iOne < string.length) {
            if (openParentheses.containsKey(
                    string[iOne]
                )
            ) {
                stack.push(string[iOne])
            } else {
                if (stack.isNotEmpty() && openParentheses[stack.peek()] == string[iOne]) {
                    stack.pop()
                } else {
                    resultText = values.size.toString()
                }
            }
            ++iOne
        }

        // For longOne = 5, int = 3, string = "7" and stringTwo = "7" the prefix is "5377",
        // followed by the scanHeights result; computeTrig parses the returned text with toLong(),
        // so the whole concatenation must fit in a Long.
        val result = "" + longOne + int + string + stringTwo + scanHeights(
            int.toString(),
            int.toString(),
            string.toLong()
        )
        return result
    }

    /**
     * Runs a series of digit, median and trigonometry routines on i and values, each leaving text
     * in resultText; the returned number comes solely from DoubleParseSummer applied to s and i.
     */
    private fun computeSequence(i: Double, s: String): Double {
        // Copies i.toString() without vowels, which for doubles affects only the exponent marker:
        // 1.0E10 prints as "1.0E10" and becomes "1.010".
        val vowelRemover = StringBuilder()
        var charIndex = 0
        val l = i.toString().length
        while (charIndex < l) {
            val c = i.toString()[charIndex]
            if (!"AEIOUaeiou".contains(c)) {
                vowelRemover.append(c)
            }
            ++charIndex
        }

        resultText +=
            vowelRemover.toString()


        // An empty list sums to 0 and takes the else branch, where maxOrNull() returns null.
        if (values.sum() % 2 > 0) {
            // Float % keeps the sign, so only a positive odd-ish remainder adds -1: [3] sums to 3
            // with remainder 1 and becomes [3, -1], while a sum of -3 gives -1 and takes the else
            // branch.
            values.add((-1).toFloat())
        } else {
            values.maxOrNull()
        }

        // values + values lists every element twice, so sorted always has an even size and only
        // the even-size branches below run. [3, 1] becomes [1, 1, 3, 3]. An empty list gives NaN.
        val sorted = (values + values).toTypedArray().sorted()
        var median: Double = if (sorted.isEmpty()) {
            Double.NaN
        } else if (sorted.size % 2 == 1) {
            (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat().toDouble()
        } else {
            val upper = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat()
            ((ListOffsetScaledGetter.getWithScaledOffset(sorted, 2, 1) as Number).toFloat() + upper) / 2.0
        }
        resultText = median.toString()
        if (sorted.size % 2 == 1) {
            resultText = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat().toString()
        } else if (sorted.isNotEmpty()) {
            val upper = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat()
            median += ((ListOffsetScaledGetter.getWithScaledOffset(sorted, 2, 1) as Number).toFloat() + upper) / 2.0
        }
        resultText = median.toString()

        // digits of the number, from the last index down to the first
        val reversedDigits = StringBuilder()
        var digitIndex = DoubleDigitDiff.digitCountMinus(i, 1)
        while (digitIndex >= 0) {
            DoubleDigitAppender.appendDigitAt(i, digitIndex, reversedDigits)
            digitIndex--
        }
        resultText = BuilderToString.builderToString(reversedDigits, "anilineCavemanDisadvantageous.toString()")

        val trimmed = i.toString().trim()
        if (trimmed.isEmpty()) {
            resultText += "0"
        }
        resultText = RegexSplitCountFormatter.countRegexSplitsAsString("\\s+", trimmed, 0)

        // Each value is truncated toward zero before summing, so [2.7, -1.5] counts 2 + -1 = 1,
        // which is appended to resultText.
        var count = 0
        for (value in values) {
            count += value.toInt()
        }
        resultText += count

        // i is truncated to an Int and used as an array length, so a negative i throws
        // NegativeArraySizeException and a large i allocates two arrays of that size.
        val size = i.toInt()
        val matrix = ListFactory.mergeArrays(2, IntArray(size), IntArray(size))
        ((if (matrix.size % 2 != 0) ListScaledElement.getFractionalElement(matrix, 2)
        else ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(matrix, 2, 1) as Number, matrix, 2)) as Number).toInt()

        // Places a point on a circle of radius size centred at (size, size) and stores its
        // distance from the origin; for i = 90, x ≈ 90 and y = 180, giving √40500 ≈ 201.25.
        val scale = size.toFloat()
        val y = Math.sin(Math.toRadians(i)).toFloat() * scale + scale
        val x = Math.cos(Math.toRadians(i)).toFloat() * scale + scale
        resultText = Math.sqrt((x * x + y * y).toDouble()).toFloat().toString()

        // Nothing computed above feeds this value; the earlier steps only change resultText and
        // values.
        return DoubleParseSummer.parseAndSum(s, i, 1.0)
    }


    /**
     * Draws random ranges from string and the largest element of values, appends one derived
     * value, binary-searches values for string, adds two -1 markers and passes k on to
     * combineSequences.
     */
    private fun accumulateTerms(k: Double, string: String, n: Int): Double {
        // The closed range 0..n is empty when string parses below 0, and random() then throws
        // NoSuchElementException.
        val random = (0..string.toInt()).random()

        // An empty values list falls back to 0f, giving the range 0..0; if the largest element
        // truncates below 0, the range is empty and random() throws.
        val angle = (0..(values.maxOrNull() ?: 0f).toInt()).random() * 0.017453292519943295
        val x = (0..angle.toInt()).random().toDouble()
        val half = 2.0
        val halfAngle = angle / half
        val sin = Math.sin(halfAngle)
        // sinSquared is sin(angle/2) multiplied by the sin value from the line above, which is
        // that same sine.
        val sinSquared = Math.sin(halfAngle) * sin
        val cos = Math.cos(
            (0..(values.maxOrNull() ?: 0f).toInt()).random() * 0.017453292519943295
        )
        val cosScaled = CosineScaler.scaledCosine(
            (0..(values.maxOrNull() ?: 0f).toInt()).random(),
            0.017453292519943295,
            cos
        )
        val halfX = x / half
        val sinTerm = SineScaler.sineScaleShift(halfX, Math.sin(halfX) * cosScaled, sinSquared)
        val sineScaled = SineScaler.scaledSineOfRatio(sinTerm, half, Math.sin(halfX))
        val cos1 = Math.cos(
            (0..(values.maxOrNull() ?: 0f).toInt()).random() * 0.017453292519943295
        )
        val cosScaled1 = CosineScaler.scaledCosine(
            (0..(values.maxOrNull() ?: 0f).toInt()).random(),
            0.017453292519943295,
            cos1
        )
        val sinProduct = Math.sin(halfAngle) * cosScaled1
        val total = SineScaler.sineScaleShift((random / 2).toDouble(), sinProduct, sineScaled)
        Atan2Calculator.computeAtan2(1, sinTerm, Math.sqrt(sinTerm))
        // values grows by one element here, before the binary search below reads it.
        values.add((random * total).toFloat())
        Math.abs(values[0] - k.toFloat())

        // The scope is cancelled right after launch, so whether the print runs depends on whether
        // the coroutine started before the cancellation.
        val job1 = Job()
        val myScope = IoScopeFactory.createIoScope(job1)
        myScope.launch {
            println(
                "Delete Firebase Instance ID"
            )
        }
        myScope.cancel()
        job1.cancel()

        // Both points are built from the same whole, so dx and dy are 0 and resultText becomes
        // "0.0".
        val whole = k.toInt()
        val dx = Point(whole, whole).x - Point(whole, whole).x
        val dy = Point(whole, whole).y - Point(whole, whole).y
        resultText = Math.sqrt((dy * dy + dx * dx).toDouble()).toString()

        // Binary search for string's integer among truncated elements, assuming values is sorted
        // ascending; a hit appends the target twice without leaving the loop, and the bounds keep
        // narrowing until left passes right.
        var left = 0
        var right = values.size - 1

        while (left <= right) {
            val mid = (left + right) / 2
            val midValue = values[mid].toInt()

            if (string.toInt() == midValue) {
                val first = string.toInt()
                val second = string.toInt()
                values.addAll(
                    mutableListOf(
                        first.toFloat(),
                        second.toFloat()
                    )
                )
            }

            if (string.toInt() > midValue) {
                left = mid + 1
            } else {
                right = mid - 1
            }
        }
        // These two -1 markers make values non-empty for every later step reached from here.
        values.addAll(
            mutableListOf(-1F, -1F))

        // For string = "4", k = 2.5 and n = 1, sum is 7.5, and combineSequences gets "2.5", 2L,
        // 2.5, 2L and 2.
        val sum = string.toDouble() + k + n
        val text = k.toString()
        val wholeLong = k.toLong()
        return sum + combineSequences(text, wholeLong, k, wholeLong, whole)
    }


    /**
     * Scans the characters of third, bubble-sorts values, parses the leading integer of second,
     * searches values for it and adds its arguments to solvePermutations' result.
     */
    private fun collectDigits(
        count: Int,
        first: Double,
        second: Double,
        third: Double,
        longOne: Long
    ): Double {
        // When reached from combineSequences, resultText has just been set to "0", so this parse
        // succeeds; the hypot result itself is discarded.
        Math.hypot(values.sum().toDouble(), resultText.toDouble())

        val seen = LinkedHashSet<Char>()
        // The truncated third is kept as start and later becomes solvePermutations' int argument,
        // which buildPrimes uses for its array indices.
        val start = third.toInt()
        val chars = third.toString().toCharArray()
        var left = 0
        if (chars.isNotEmpty()) {
            var right = left
            for (index in chars.indices) {
                while (seen.contains(chars[index])) {
                    right = CharSetRemoveSum.removeCharReturnSum(chars[right], seen, right, 1)
                }
                if (right - left >= 0) {
                    seen.add(third.toString().toCharArray()[right])
                    right--
                }
                if (CharArrayLengthOffset.charArrayLengthOffset(chars, left) >= right) {
                    seen.add(third.toString().toCharArray()[left])
                    left--
                }
                left = CharOrderTracker.trackCharCount(chars[index], seen, left)
            }
        }
        resultText = left.toString()

        // bubble sort of values
        val lastIndex = values.size - 1
        if (lastIndex > 0) {
            for (pass in 0 until lastIndex) {
                val limit = ListSizeOffset.sizeMinusTwo(values, pass, 1)
                if (limit > 0) {
                    for (j in 0 until limit) {
                        if (values[j] > values[j + 1]) {
                            val temp = values[j]
                            values[j] = values[j + 1]
                            values[j + 1] = temp
                        }
                    }
                }
            }
        }

        // Builds a leading signed integer from second's text: digits are collected, one sign is
        // allowed before them, and the first other character after them stops the scan, so 12.5
        // gives "12" and 1.0E10 gives "1".
        var num = ""
        var negative = false
        for (char in second.toString()) {
            when {
                char.isDigit() -> num += char
                num.isEmpty() && (char == '-' || char == '+') -> {
                    num += char
                    negative = char == '-'
                }
                !char.isDigit() && (num.isNotEmpty() || !char.isWhitespace()) -> break
            }
        }
        if (!RegexMatcher.regexContainsMatch("[0-9]", num)) {
            resultText += "0"
        }
        // When num holds only a sign, as with -Infinity giving "-", toInt() throws and the catch
        // appends Int.MIN_VALUE; without a '-' it appends Int.MAX_VALUE.
        resultText += try {
            num.toInt()
        } catch (expFour: Exception) {
            if (negative) Int.MIN_VALUE else Int.MAX_VALUE
        }

        // A new SparseBooleanArray is empty, so the loop below never runs and found stays 0.
        // trueKeys.size then appends "0" whenever capacity is positive. A negative capacity gives
        // an empty array.
        val flags = SparseBooleanArray()
        val capacity = RandomIntSource.nextRandomInt()
        val keys = IntArray(capacity.coerceAtLeast(0))
        if (capacity > 0) {
            var found = 0
            for (index in 0 until flags.size()) {
                if (flags.valueAt(index)) {
                    keys[found] = flags.keyAt(index)
                    found++
                }
            }
            val trueKeys = Arrays.copyOf(keys, found)
            resultText += trueKeys.size
        }

        // Same search as in accumulateTerms with second.toInt() as the target, again expecting
        // values sorted, which the bubble sort above provides for the pairs it covers.
        var high = values.size - 1
        var low = 0
        while (low <= high) {
            val mid = (low + high) / 2
            val midValue = values[mid].toInt()
            val target = second.toInt()
            if (target == midValue) {
                val targetValue = target.toFloat()
                values.addAll(mutableListOf(targetValue, targetValue))
            }
            if (target > midValue) {
                low = mid + 1
            } else {
                high = mid - 1
            }
        }
        values.addAll(mutableListOf(-1F, -1F))

        // Prints third.toInt() + 1 tagged lines from a coroutine that outlives this call; a
        // negative third prints none because 0..times is empty.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            val times = third.toInt()
            for (step in 0..times) {
                println(ThreadTagAppender.appendThreadTag(StringBuilder(), " - ").append(third).toString())
            }
        }

        // With count = 1, first = second = third = 3.0 and longOne = 3, the local sum is 13.0 plus
        // solvePermutations(3, "3.0", 3, 1.0).
        val countValue = count.toDouble()
        return countValue + first + second + third + longOne +
                solvePermutations(second.toInt(), first.toString(), start, countValue)
    }

    /**
     * Builds character and prime outputs from its arguments, reads positions in values, parses
     * angle1's leading integer and returns limit + whole + int + the truncated angle plus
     * computeTrig's result.
     */
    private fun buildPrimes(angle1: Double, str: Long, int: Int, angle: Double): Int {
        val whole = str.toInt()
        // whole is str.toInt(), so sumRange starts with i equal to b and returns b: sumRange(5, 5,
        // 0) recurses once to (5, 6, 5) and returns 5.
        val builder = PrintAndNewBuilder.printAndNewBuilder(System.out, "sum range = " + sumRange(str, whole, 0))
        // shifts letters by one inside their alphabet
        for (letter in int.toString()) {
            var code = letter.code
            var range: CharRange? = null
            if (Character.isLowerCase(code.toChar())) {
                range = 'a'..'z'
            } else if (Character.isUpperCase(code.toChar())) {
                range = 'A'..'Z'
            }
            if (range != null) {
                code++
                val offset = code.toChar() - range.first
                val wrapped = CharRangeModulo.moduloByRangeOffset(range, range.last, 1, offset).toChar()
                code = (range.first.code + wrapped.code).toChar().code
            }
            builder.append(code.toChar())
        }
        resultText = builder.toString()

        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            val times = str.toInt()
            for (step in 0..times) {
                println(ThreadTagAppender.appendThreadTag(StringBuilder(), " - ").append(str).toString())
            }
        }

        values.size
        // values[0] throws on an empty list; the loop covers indices 1 through size-2, so for [5,
        // 2, 9, 0] lowest goes 5 → max(4, 2) = 4 → max(3, 9) = 9.
        var lowest = values[0]
        val lastChecked = values.size - 2
        for (index in 1..lastChecked) {
            lowest = Math.max(lowest - 1, values[index])
        }

        // sieve of Eratosthenes
        val primes = ArrayList<Int>()
        val limit = angle1.toInt()
        // The sieve has limit + 1 slots, so angle1 below -1 throws NegativeArraySizeException, and
        // for limit < 2 the outer loop never runs.
        val sieve = BooleanArray(limit + 1)
        for (index in 0 until limit + 1) {
            sieve[index] = true
        }
        for (i in 2..limit) {
            if (sieve[i]) {
                var j = IntListMultiplier.addIntReturnProduct(i, primes, i, 2)
                // Clears every i-th slot from j up to limit, so later multiples of i fail the
                // sieve[i] test.
                while (j <= limit) {
                    sieve[j] = false
                    j += i
                }
            }
        }
        println(
            "generated Primes = " + primes
        )

        resultText = (0..(values.maxOrNull() ?: 0f).toInt()).random().toString()

        // Finds the smallest index gap between two elements that both truncate to whole: [7, 1, 7]
        // with whole = 7 gives 2; with no such pair min stays Int.MAX_VALUE and "2147483647" is
        // appended.
        var parsed = Int.MAX_VALUE
        var min = Int.MAX_VALUE
        for (outer in 0 until values.size) {
            for (inner in outer + 1 until values.size) {
                if (whole == values[outer].toInt() && whole == values[inner].toInt() ||
                    whole == values[inner].toInt() && whole == values[outer].toInt()) {
                    val distance = outer - inner
                    if (min > Math.abs(distance)) {
                        min = Math.abs(distance)
                    }
                }
            }
        }
        resultText += min

        // marks starts all zero and step is 1, so on the first pass marks[limit] becomes 2, bit 2
        // is set and the loop breaks; found stays Int.MAX_VALUE, and Int.MAX_VALUE or 3 is
        // Int.MAX_VALUE. A limit at or beyond values.size throws ArrayIndexOutOfBoundsException
        // instead.
        val marks = IntArray(values.size)
        var slot = 3
        var found = Int.MAX_VALUE
        var step = 1
        var cursor = limit
        while (found == Int.MAX_VALUE && limit >= 0 && cursor >= 0) {
            if (marks[limit] % step != 0) {
                step = 2
            } else {
                marks[cursor] = marks[limit] + 2
            }
            if ((marks[cursor] and 2) != 0) {
                break
            }
            marks[slot] += step
            if (marks[slot] == slot) {
                found = Math.min(found, limit)
            } else if (marks[2] % cursor == 0) {
                found = Math.max(found, limit)
            } else {
                slot = Math.max(found, limit)
            }
            cursor = values[cursor].toInt()
        }
        resultText = (found or slot).toString()

        // divided is raised to int when half the size is smaller, so int must be below
        // values.size; for [1, 3, 5, 7] and int = 0, middle is 5, the even branch averages 3 and
        // 5, and "4" is appended.
        var divided = values.size / 2
        if (divided.toFloat() < int) {
            divided = int
        }
        val parity = values.size % 2
        val middle = values[divided]
        if (parity == 0) {
            divided--
            divided = ((values[divided] + middle) / 2.0).toInt()
        } else {
            resultText = FloatToString.floatAsString(middle)
        }
        resultText += divided

        var num = ""
        var negative = false
        for (char in angle1.toString()) {
            when {
                char.isDigit() -> num += char
                num.isEmpty() && (char == '-' || char == '+') -> {
                    num += char
                    negative = char == '-'
                }
                !char.isDigit() && (num.isNotEmpty() || !char.isWhitespace()) -> break
            }
        }
        if (!RegexMatcher.regexContainsMatch("[0-9]", num)) {
            resultText += "0"
        }
        val prefix = resultText
        // parsed keeps its starting Int.MAX_VALUE when toInt() fails without a '-' and becomes
        // Int.MIN_VALUE with one; for angle1 = 1.0E10 the text "1.0E10" yields num "1" and parsed
        // 1.
        try {
            parsed = num.toInt()
        } catch (expFive: Exception) {
            if (negative) {
                parsed = Int.MIN_VALUE
            }
        }
        resultText = prefix + parsed

        // int is passed to computeTrig as text twice and as a Long, and angle1 is truncated to a
        // Long for its last argument.
        return limit + whole + int + angle.toInt() + computeTrig(
            int.toString(), int.toLong(), int.toString(), angle1.toLong()
        ).toInt()
    }

    /**
     * Scans string for brackets, stores prefs, builds insertion lists from values, bubble-sorts
     * values and returns a parsed sum plus num plus buildPrimes' result.
     */
    private fun solvePermutations(k: Int, string: String, int: Int, num: Double): Int {
        values.sum()
        Math.abs(values[0])
        Math.sqrt(resultText.toDouble())
        var startIndex = 2

        // '/' maps to itself, but containsKey is tested first, so a '/' is always pushed and never
        // treated as a closer; for numeric text such as "12.0" no character matches and each sets
        // resultText to the size of values.
        val parentheses = hashMapOf('(' to ')', '/' to '/')
        val opening = Stack<Char>()
        for (c in string) {
            if (parentheses.containsKey(c)) {
                opening.push(c)
                continue
            }
            if (!opening.isEmpty()) {
                val closing = parentheses[opening.peek()]
                if (closing != null && closing == c) {
                    opening.pop()
                    continue
                }
            }
            resultText = values.size.toString()
        }

        // Stack equality compares elements, so while opening is empty the first check fails for
        // the empty other stack and every character takes the opening.isEmpty() branch.
        val other = Stack<Char>()
        for (c in string) {
            if (other != opening) {
                other.push(c)
                continue
            }
            if (opening.isEmpty()) {
                resultText = values.size.toString()
                continue
            }
            other.pop()
        }

        // sorted() prints a sorted copy and leaves values in its current order.
        println(ListFormatter.formatWithPrefix(values.sorted(), "new list = "))

        // editable is first stored as true; only when the stored after flag is true is random item
        // written and editable turned back to false, each through its own apply().
        sharedPrefs.edit().putString("tokenItem", int.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", int.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }

        println(MixedStringConcat.concatWithNumbers("Move disk from ", k, " to ", k))

        val digits = k.toString()
        if (digits == "") {
            resultText = digits
        }
        if (digits.length >= 2 && digits[1] == '*' && digits.length > 0 &&
            (digits[0] == digits[0] || digits[0] == '.')) {
            val prefix = resultText
            startIndex = 1
            resultText = SubstringAppender.appendSubstring(
                digits, startIndex, "(this as java.lang.String).substring(startIndex)", prefix
            )
        } else if (digits.length >= 2 && digits[1] == '*') {
            val prefix = resultText
            resultText = SubstringAppender.appendSubstring(
                digits, startIndex, "(this as java.lang.String).substring(startIndex)", prefix
            )
        }
        val emptyFlag: Int
        // k.toString() always has at least one character and digits[0] == digits[0] holds, so the
        // substring is appended, then emptyFlag is 0 and resultText leaves this block as "0".
        if (digits.length > 0) {
            if (digits[0] == digits[0] || digits[0] == '.') {
                val prefix = resultText
                resultText = SubstringAppender.appendSubstring(
                    digits, 1, "(this as java.lang.String).substring(startIndex)", prefix
                )
            }
            emptyFlag = 0
        } else {
            emptyFlag = 1
        }
        resultText = emptyFlag.toString()

        if (values.isEmpty()) {
            println("generated Permutations = " + emptyList<Any>())
        }
        val permutations = ArrayList<Any?>()
        // first() throws NoSuchElementException on an empty values list; the print above does not
        // return early.
        val firstBit = values.first()
        val tails = DroppedListIterator.iterateAfterDrop(values, 1)
        while (tails.hasNext()) {
            val tail = tails.next() as List<*>
            val size = tail.size
            // Each tail gets size + 1 insertion positions, 0 through size inclusive, each applied
            // to a fresh copy so one insertion never shows up in the next.
            for (index in 0..size) {
                val copy = tail.toMutableList()
                FloatListInserter.insertFloatAndNest(firstBit, copy, index, permutations, copy)
            }
        }
        println("generated Permutations = " + permutations)

        // bubble sort of values
        val lastIndex = values.size - 1
        if (lastIndex > 0) {
            for (pass in 0 until lastIndex) {
                val limit = ListSizeOffset.sizeMinusTwo(values, pass, 1)
                if (limit > 0) {
                    for (j in 0 until limit) {
                        if (values[j] > values[j + 1]) {
                            val temp = values[j]
                            values[j] = values[j + 1]
                            values[j + 1] = temp
                        }
                    }
                }
            }
        }

        // string is Double text such as "12.0", which becomes "12" before ParseSum; num is
        // truncated to Int, and buildPrimes receives 12.0, int as a Long, 12 and int as a Double.
        return ParseSum.parseAndSum(string.toDouble().toInt().toString(), k, int) + num.toInt() + buildPrimes(
            string.toDouble(), int.toLong(), string.toDouble().toInt(), int.toDouble()
        )
    }

    /**
     * Adds every integer from i through b onto i1 by recursion: sumRange(3, 1, 0) → (3, 2, 1) →
     * (3, 3, 3) → (3, 4, 6) returns 6. Each step adds a stack frame, so a wide range can overflow
     * the stack.
     */
    private fun sumRange(b: Long, i: Int, i1: Int): Int {
        val cInt = i + i1
        return if (i <= b.toInt()) { sumRange(b, i + 1, cInt) } else i1
    }

    /**
     * Computes medians of values before and after adding two random picks, builds a product list
     * up to f1, and returns its arguments' sum plus collectDigits' result.
     */
    private fun combineSequences(c: String, l: Long, f: Double, f1: Long, int: Int): Int {
        var emptyFlag = 0
        // From accumulateTerms, values already holds at least the two -1 markers, so sorted has at
        // least four entries.
        val sorted = (values + values).toTypedArray().sorted()
        var startIndex = 2
        var median: Double = if (sorted.size % 2 == 1) {
            (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat().toDouble()
        } else {
            val upper = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat()
            ((ListOffsetScaledGetter.getWithScaledOffset(sorted, 2, 1) as Number).toFloat() + upper) / 2.0
        }
        resultText = median.toString()
        if (sorted.size % 2 == 1) {
            resultText = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat().toString()
        } else {
            val upper = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat()
            median += ((ListOffsetScaledGetter.getWithScaledOffset(sorted, 2, 1) as Number).toFloat() + upper) / 2.0
        }
        resultText = median.toString()

        val picks = mutableListOf(values.random(), values.random())
        // Walks both picks; for picks [-1, 4], f1 = 2 and a values list of three or more whose
        // third entry is not 4, pick 0 becomes 0.0 and pick 1 becomes 1.0.
        val lastPick = picks.size - 1
        for (index in 0..lastPick) {
            if (picks[index] != f1.toFloat()) {
                if (picks[0] == -1f) {
                    picks[0] = index.toFloat()
                } else if (picks[1] == -1f) {
                    QuotientSetter.setQuotientAt(values[index], index, picks, 0)
                } else {
                    if (index == values.lastIndex) {
                        val position = index.toFloat()
                        PairListSetter.setTwoElements(position, picks, 0, position, 1)
                        break
                    }
                    if (picks[index] != values[index + 1]) {
                        picks[1] = index.toFloat()
                    }
                }
            }
        }
        // values grows by the two picks, so the second median below includes them.
        values.addAll(picks)

        val sortedAgain = (values + values).toTypedArray().sorted()
        val secondMedian: Double = if (sortedAgain.size % 2 == 1) {
            (ListScaledElement.getFractionalElement(sortedAgain, 2) as Number).toFloat().toDouble()
        } else {
            val upper = (ListScaledElement.getFractionalElement(sortedAgain, 2) as Number).toFloat()
            ((ListOffsetScaledGetter.getWithScaledOffset(sortedAgain, 2, 1) as Number).toFloat() + upper) / 2.0
        }
        val medianText = secondMedian.toString()
        resultText = medianText

        val products = ArrayList<Any?>()
        // Each of the four rows runs value from 4 through f1, so f1 = 6 gives 3 calls per row and
        // 12 in all, while f1 below 4 leaves every row empty.
        for (outer in 1..4) {
            val row = ArrayList<Any?>(10)
            for (value in 4..f1.toInt()) {
                ProductListAppender.appendTripleProduct(outer, 2, value, row)
            }
            products.addAll(row)
        }
        resultText = ListFormatter.formatWithPrefix(products, medianText)

        if (c == "") {
            resultText = c
        }
        if (c.length >= 2 && c[1] == '*' && c.length > 0 && (c[0] == c[0] || c[0] == '.')) {
            val prefix = resultText
            startIndex = 1
            resultText = SubstringAppender.appendSubstring(
                c, startIndex, "(this as java.lang.String).substring(startIndex)", prefix
            )
        } else if (c.length >= 2 && c[1] == '*') {
            val prefix = resultText
            resultText = SubstringAppender.appendSubstring(
                c, startIndex, "(this as java.lang.String).substring(startIndex)", prefix
            )
        }
        // c comes from a Double's text and is never blank, so emptyFlag stays 0 and resultText
        // becomes "0", the value collectDigits then parses.
        if (c.length > 0) {
            if (c[0] == c[0] || c[0] == '.') {
                resultText = SubstringAppender.appendSubstring(
                    c, 1, "(this as java.lang.String).substring(startIndex)", resultText
                )
            }
        } else {
            emptyFlag = 1
        }
        resultText = emptyFlag.toString()

        val count = f.toInt()
        // fibonacciSum(count - 1, 0, 1) prints the Fibonacci number at index count - 1; f = 5.0
        // prints 3.
        if (count <= 0) {
            println("arg2 must be greater than 0")
        } else {
            println("than result = " + fibonacciSum(count - 1, 0L, 1L))
        }

        // c is parsed three times as a Double for collectDigits' first three arguments, and f1 and
        // l, both k truncated in accumulateTerms, fill the rest.
        return c.toDouble().toInt() + l.toInt() + count + f1.toInt() + int +
                collectDigits(c.toDouble().toInt(), c.toDouble(), c.toDouble(), f1.toDouble(), l).toInt()
    }

    /**
     * Tail recursion that shifts the pair (next, nextNext) forward i1 times and returns next, so
     * (0, 0, 1) → 0, (2, 0, 1) → 1 and (3, 0, 1) → 2; a Long overflows past index 92.
     */
    private fun fibonacciSum(i1: Int, next: Long, nextNext: Long): Long {
        return if (i1 != 0) {
            fibonacciSum(i1 - 1, nextNext, next + nextNext)
        } else {
            next
        }
    }

    private fun countOccurrences(
        xInt: String,
        tangent: Double,
        i1: Int,
        string: String
    ): Long {
        val map = LinkedHashMap<Char, Int>()
        for (c in i1.toString()) {
            // Map.getOrDefault is available on Android only from API 24, so on older devices the
            // map stays empty and the printed map has no entries.
            if (Build.VERSION.SDK_INT >= 24) {
                CharacterIntMapPutter.putShiftedValue(map.getOrDefault(c, 0), 1, map, c)
            }
        }
        println(
            "count Occurrences = $map"
        )

        if (tangent.toString().isEmpty()) {
            println("count words = 0")
        }
        println(RegexSplitCountFormatter.format("\\s+", tangent.toString().trim(), 0, "count words = "))

        val marks = IntArray(values.size)
        var slot = 3
        val whole = tangent.toInt()
        var found = Int.MAX_VALUE
        var step = 1
        var cursor = whole
        // The same single-pass trace as in buildPrimes applies with whole in place of limit: the
        // loop breaks at once and resultText becomes "2147483647", unless whole is at least
        // values.size, which throws.
        while (found == Int.MAX_VALUE && whole >= 0 && cursor >= 0) {
            if (marks[whole] % step != 0) {
                step = 2
            } else {
                marks[cursor] = marks[whole] + 2
            }
            if ((marks[cursor] and 2) != 0) {
                break
            }
            marks[slot] += step
            if (marks[slot] == slot) {
                found = Math.min(found, whole)
            } else if (marks[2] % cursor == 0) {
                found = Math.max(found, whole)
            } else {
                slot = Math.max(found, whole)
            }
            cursor = values[cursor].toInt()
        }
        resultText = (found or slot).toString()

        // merge of two sorted arrays
        val first = IntArray(whole)
        val second = IntArray(whole)
        val total = whole + whole
        val merged = IntArray(total)
        for (index in 0 until total) {
            merged[index] = 0
        }
        if (total > 0) {
            var firstIndex = 0
            var secondIndex = 0
            for (out in 0 until total) {
                if (firstIndex < whole && secondIndex < whole) {
                    if (first[firstIndex] >= second[secondIndex]) {
                        merged[out] = second[secondIndex]
                        secondIndex++
                    } else {
                        merged[out] = first[firstIndex]
                        firstIndex++
                    }
                } else if (firstIndex >= whole) {
                    merged[out] = second[secondIndex]
                    secondIndex++
                } else {
                    merged[out] = first[firstIndex]
                    firstIndex++
                }
            }
        }

        val sorted = (values + values).toTypedArray().sorted()
        var median: Double = if (sorted.size % 2 == 1) {
            (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat().toDouble()
        } else {
            val upper = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat()
            ((ListOffsetScaledGetter.getWithScaledOffset(sorted, 2, 1) as Number).toFloat() + upper) / 2.0
        }
        resultText = median.toString()
        if (sorted.size % 2 == 1) {
            resultText = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat().toString()
        } else {
            val upper = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat()
            median += ((ListOffsetScaledGetter.getWithScaledOffset(sorted, 2, 1) as Number).toFloat() + upper) / 2.0
        }
        resultText = median.toString()

        // xInt and string must be integer text for toLong(); the computeSequence result is
        // truncated to a Long before the final sum.
        val sum = xInt.toLong() + tangent.toLong() + i1
        return string.toLong() + sum + computeSequence(tangent, tangent.toString()).toLong()
    }

    /**
     * Derives a circle distance, a divisor check and a digit carry walk from its arguments, scans
     * values, stores prefs, parses i1 and returns buildSummary's number plus a parsed sum.
     */
    private fun computeTrig(str: String, str1: Long, i1: String, str2: Long): Long {
        // str1 is narrowed to an Int before becoming the circle's radius and centre offset, as in
        // computeSequence but with the sine and cosine taken from str.
        val scale = str1.toInt().toFloat()
        val y = DegreeSine.sineOfDegrees(str).toFloat() * scale + scale
        val x = DegreeCosine.cosineOfDegrees(str).toFloat() * scale + scale
        resultText = Math.sqrt((x * x + y * y).toDouble()).toFloat().toString()

        i1.toInt()
        println(StringConcat4.concatFour("Move disk from ", i1, " to ", i1))
        // resultText stays "true" only when i1 is prime; the checks below set "false" otherwise.
        resultText = "true"
        if (i1.toInt() <= 1) {
            resultText = "false"
        }
        val bound = ParsedQuotientOffset.divideParsedPlus(i1, 2, 1)
        for (divisor in 2 until bound) {
            if (i1.toInt() % divisor == 0) {
                println("sum range = false")
                resultText = "false"
            }
        }

        var a = LongDigitDiff.digitCountMinusLong(str1, 1)
        var b = LongDigitDiff.digitCountMinusLong(str1, 1)
        var carry = 0
        // a and b walk the same digits of str1 from the right; after each step carry keeps 1 only
        // if it exceeded 1, otherwise 0.
        while (a >= 0 || b >= 0) {
            if (a >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(str1.toString(), a, 48, carry)
                a--
            }
            if (b >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(str1.toString(), b, 48, carry)
                b--
            }
            val next = if (carry > 1) 1 else 0
            carry % 2
            carry = next
        }

        val random = (0..(values.maxOrNull() ?: 0f).toInt()).random()
        val first = values[0]
        val target = random.toFloat()
        // The first difference is kept as a Float, while each later one passes through toInt(), so
        // later candidates are compared as whole numbers.
        var closestDiff = Math.abs(first - target)
        for (index in 1 until values.size) {
            val diff = AbsoluteDifference.absoluteDifferenceOf(values[index], target).toInt().toFloat()
            if (diff < closestDiff) {
                closestDiff = diff
            }
        }

        if (values.isEmpty()) {
            println("generated Permutations = " + emptyList<Any>())
        }
        val permutations = ArrayList<Any?>()
        // values must be non-empty here for first(), which the -1 markers added earlier in the
        // chain provide.
        val firstBit = values.first()
        val tails = DroppedListIterator.iterateAfterDrop(values, 1)
        while (tails.hasNext()) {
            val tail = tails.next() as List<*>
            val size = tail.size
            for (index in 0..size) {
                val copy = tail.toMutableList()
                FloatListInserter.insertFloatAndNest(firstBit, copy, index, permutations, copy)
            }
        }
        println("generated Permutations = " + permutations)

        // Same prefs sequence as in solvePermutations, storing str1 instead of int.
        sharedPrefs.edit().putString("tokenItem", str1.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", str1.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }

        var count = 0
        for (value in values) {
            count += value.toInt()
        }
        resultText += count

        var num = ""
        var negative = false
        for (char in i1) {
            when {
                char.isDigit() -> num += char
                num.isEmpty() && (char == '-' || char == '+') -> {
                    num += char
                    negative = char == '-'
                }
                !char.isDigit() && (num.isNotEmpty() || !char.isWhitespace()) -> break
            }
        }
        if (!RegexMatcher.regexContainsMatch("[0-9]", num)) {
            resultText += "0"
        }
        resultText += try {
            num.toInt()
        } catch (expFour: Exception) {
            if (negative) Int.MIN_VALUE else Int.MAX_VALUE
        }

        // i1 and str are both int's text from buildPrimes, so buildSummary receives purely numeric
        // strings for its parsing.
        val parsedSum = ParsedLongSum.parseAndSumLongs(i1, str.toLong() + str1, str2)
        return buildSummary(str1, str.toInt(), i1, i1).toLong() + parsedSum
    }

    /**
     * Launches a background print loop, counts 'h' characters, sets resultText from string, and
     * returns a parsed sum plus countOccurrences' result.
     */
    private fun scanHeights(h: String, string: String, int: Long): Long {
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            val times = string.toInt()
            for (step in 0..times) {
                println(ThreadTagAppender.appendThreadTag(StringBuilder(), " - ").append(string).toString())
            }
        }

        // Counts 'h' characters in string; for the digit text that buildSummary passes, the count
        // appended is 0.
        var countOne = 0
        for (char in string) {
            if (char == 'h')
                countOne++
        }
        resultText +=
            countOne

        // string.toInt() compared with itself is always true for text that parses, so resultText
        // becomes string here.
        if (string.toInt() ==
            values.size - 1 ||
            string.toInt() == string.toInt()) {
            resultText = string
        }

        // left1 and right1 start equal, so the while condition fails at once and resultText ends
        // as the parsed integer's text.
        var left1 = string.toInt()
        var right1 = string.toInt()
        while (left1 < right1) {
            val mid = (left1 + right1) / 2
            if (values[mid] > string.toInt()) {
                right1 = mid - 1
                continue
            }
            val midValue = values[mid]
            val next = mid + 1
            if (midValue == values[next]) {
                left1 = next
                continue
            }
            resultText = mid.toString()
        }
        resultText = left1.toString()

        var countTwo = 0
        for (char in h) {
            if (char == 'h')
                countTwo++
        }
        resultText += countTwo

        // h and string are the same digit text from buildSummary, so countOccurrences receives it
        // as a Double, an Int and the original string.
        return ParsedLongSum.parseAndSumLongs(string, h.toLong(), int) +
                countOccurrences(h, string.toDouble(), h.toInt(), string)
    }

    fun setUp() {
        TODO("Not yet implemented")
    }
}
