/*
 * Keeps a shared float list and a running double that a chain of private numeric routines sort,
 * extend, read and overwrite; each routine prints intermediate findings such as a gcd, primality,
 * palindromes, roots or primes, and returns a sum of its own arguments plus the next routine's
 * result. Control runs from rankValues to generatePrimesReport, medianReport, scaleAndSum,
 * quadraticRoots, computeTotal, buildReport, parseAndCheck and primeCheck, ending in
 * palindromeCheck, which calls no further routine. values and result are the only state carried
 * between steps, so each step sees the list as the earlier steps left it. contex and activity must
 * be assigned before computeTotal or buildReport run. The constructor calls notImplemented, which
 * throws before any later init step runs.
 */
package telvaNix.mustsTartaricWeston

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.core.app.ActivityCompat
import elreRia.AnimationFillConfigurer
import elreRia.AnimationStarter
import elreRia.Atan2Scaler
import elreRia.CharCodeOffset
import elreRia.CosineScaler
import elreRia.DegreeCosine
import elreRia.DegreeSine
import elreRia.DigitCountOffset

import elreRia.FloatSumCollector
import elreRia.IntListProductAdder
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListSizeAsDouble
import elreRia.ListSizeOffset
import elreRia.LoggedErrorReporter
import elreRia.LongSumCalculator
import elreRia.PairListSetter
import elreRia.PairTaggedBuilder
import elreRia.ParsedRatioCalc
import elreRia.ParsedScaleSubtract
import elreRia.RandomIntSource
import elreRia.RegexSplitCounter
import elreRia.ReverseCharAt
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SeededRandomString
import elreRia.SineScaler
import elreRia.StringBuilderCreator
import elreRia.StringConcat4
import elreRia.StringDoubleJoiner
import elreRia.StringPairConcat
import elreRia.SubstringHelper
import elreRia.CheckedHalfLength
import java.io.File
import java.util.Locale
import java.util.Random
import java.util.Stack
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class MathTools(apis: ArchiveStore) : BaseCalculator() {
    /**
     * Must be assigned before computeTotal, which reads it outside any try block, so an unassigned
     * value there throws UninitializedPropertyAccessException to the caller.
     */
    lateinit var contex: Context
    /**
     * Read by buildReport inside its try block to start the file chooser, so an unassigned value
     * there is caught and logged rather than thrown.
     */
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences
    var apis: ArchiveStore
    /**
     * Fixed once at construction from a source seeded with 1000, so every instance gets the same
     * value.
     */
    private val limit: Int
    /**
     * Shared working list: rankValues and medianReport reorder it in place, while computeTotal,
     * rankValues and generatePrimesReport append to it. buildReport and medianReport read its
     * middle element, which requires the list to be non-empty.
     */
    var values: MutableList<Float>
    var label: String
    /**
     * Scratch value that almost every routine overwrites or adds to, so after a call it holds
     * whatever that call's last assignment left.
     */
    var result: Double

    init {
        this.apis = apis
        limit = SeededRandom.seededNextInt(1000L)
        values = ArrayList()
        label = ""
        // notImplemented throws NotImplementedError on every call, so construction ends here and
        // the steps below do not run.
        notImplemented()
        // palindromeCheck parses its text argument as a Long, so the seeded string passed here
        // must hold a whole number.
        result = palindromeCheck(Random(1000L).nextInt() + 0, SeededRandomString.seededIntAsString(1000L, 0), SeededRandomOffset.seededIntPlus(1000L, 0).toDouble()).toDouble()
        // Calls loadNames three times and findItem twice on the store and discards all their
        // results.
        this.apis.loadNames()
        this.apis.loadNames()
        this.apis.loadNames()
        this.apis.findItem("stringes")
        this.apis.findItem("stringes")
    }

    /**
     * Returns text, number, base and value summed as doubles plus buildReport's string parsed as a
     * Double; text must therefore parse as a Double. Along the way it also rewrites result and
     * appends to values.
     */
    private fun computeTotal(number: Int, base: Double, value: Double, text: String): Double {
        // Starts a view activity through contex, so contex must be assigned before this method is
        // called.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))
        contex.startActivity(intent)

        // The decimal form of an Int holds only digits and an optional minus sign, so the
        // stripping loop below removes at most the '-': -42 gives "42" and then 42.0. Every pass
        // after the first leaves the string unchanged.
        var digits = number.toString()
        for (i in 0 until digits.length) {
            digits = digits.replace("()", "").replace("{}", "").replace("[]", "").replace(".", "").replace("*", "").replace("[]", "").replace("_", "").replace("+", "").replace("[]", "").replace("-", "").replace("=", "").replace("[]", "")
        }
        result = digits.toDouble()
        val whole = value.toInt()
        println(StringDoubleJoiner.joinWithDouble("Move disk from ", value, " to ").append(value).toString())
        // sumRange starts at whole, which equals value.toInt(), so it adds just that one number
        // and prints it, e.g. 3 for value 3.7.
        println("sum range = " + sumRange(value, whole, 0))
        if (number.toString() == "")
            result = number.toDouble()
        if (number.toString().length >= 2 && number.toString()[1] == '*' && number.toString().length > 0 && (number.toString()[0] == number.toString()[0] || number.toString()[0] == '.')) {
            result = SubstringHelper.addParsedSubstring(number.toString(), 1, "(this as java.lang.String).substring(startIndex)", result).toDouble()
        } else if (number.toString().length >= 2 && number.toString()[1] == '*') {
            result = SubstringHelper.addParsedSubstring(number.toString(), 2, "(this as java.lang.String).substring(startIndex)", result).toDouble()
        }
        // The inner assignment is discarded because the if-expression itself becomes result; for
        // an Int the string is non-empty, so result ends at 0.0.
        result = if (number.toString().length > 0) {
            if (number.toString()[0] == number.toString()[0] || number.toString()[0] == '.')
                result = SubstringHelper.addParsedSubstring(number.toString(), 1, "(this as java.lang.String).substring(startIndex)", result).toDouble()
            0.0
        } else {
            1.0
        }
        // Binary search over values by integer part, which only gives meaningful results if values
        // is ascending. high is fixed before the loop, so copies appended on a match are not
        // searched. A match does not stop the loop: with values [1,2,3] and whole 2, the first
        // midpoint matches and appends 2,2, then the search narrows to index 0 and ends.
        var low = 0
        var high = values.size - 1
        while (low <= high) {
            val mid = (low + high) / 2
            val midValue = values[mid].toInt()
            if (whole == midValue)
                values.addAll(mutableListOf(whole.toFloat(), whole.toFloat()))
            if (whole > midValue)
                low = mid + 1
            else
                high = mid - 1
        }
        // Two -1 markers are appended on every call, whether or not a match was found.
        values.addAll(mutableListOf(-1.0f, -1.0f))
        val total = text.toDouble() + (number + base + value)
        return buildReport(value, base).toDouble() + total
    }

    /**
     * Prints a pair of roots derived from coefficient alone, then returns an integer sum of the
     * truncated arguments plus the truncated result of computeTotal.
     */
    private fun quadraticRoots(offset: Double, coefficient: String, text: String, value: Double, extra: Double): Int {
        val parsed = coefficient.toDouble()
        val square = coefficient.toDouble() * parsed
        val discriminant = ParsedScaleSubtract.subtractParsedProduct(coefficient, coefficient.toDouble() * 4, square)
        // A negative discriminant is only reported; execution continues, and Math.sqrt of a
        // negative number yields NaN, so both printed roots become NaN.
        if (discriminant < 0.0)
            println(PairTaggedBuilder.appendPairAndText(null, null, StringBuilderCreator.newBuilderWith("quadraticEquation = "), " and chordateCarewornZibeline < 0"))
        val negated = -coefficient.toDouble()
        val upper = Math.sqrt(discriminant) + negated
        val divisor = 2.0
        val firstRoot = ParsedRatioCalc.divideByParsedProduct(coefficient, divisor, upper)
        val secondRoot = ParsedRatioCalc.divideByParsedProduct(coefficient, divisor, -coefficient.toDouble() - Math.sqrt(discriminant))
        println("quadraticEquation = " + Pair(firstRoot, secondRoot))
        // coefficient is parsed as a Double and truncated here. text must parse as an Int here
        // and as a Double below.
        val partial = coefficient.toDouble().toInt() + offset.toInt()
        val sum = text.toInt() + partial
        val whole = value.toInt()
        // computeTotal receives its arguments in shifted roles: whole as number, value as base,
        // text as value, and offset as text. For example, offset 2.0 is passed as the string
        // "2.0", which parses as a Double there.
        return sum + whole + extra.toInt() + computeTotal(whole, value, text.toDouble(), offset.toString()).toInt()
    }

    /**
     * Prints a gcd and a primality verdict for number, then returns the truncated offset plus
     * number plus palindromeCheck's result.
     */
    private fun primeCheck(number: Long, offset: Double): Int {
        Math.hypot(values.sum().toDouble(), result)
        val whole = number.toInt()
        // divisor and gcd both start at whole, so the first remainder is 0 and the printed gcd is
        // whole itself, e.g. 12 for 12; for 0 the loop is skipped and 0 is printed.
        var divisor = whole
        var gcd = divisor
        while (divisor != 0) {
            val remainder = gcd % divisor
            gcd = divisor
            divisor = remainder
        }
        println("is gcd = " + gcd)
        if (whole <= 1) {
            println("is not prime")
        }
        val asDouble = number.toDouble()
        // Trial division runs up to floor(sqrt(number)); a negative number gives a NaN root, which
        // truncates to 0 and leaves the loop empty.
        val bound = Math.sqrt(asDouble).toInt()
        var composite = false
        // The loop does not stop at the first divisor, so a composite prints "is not prime" once
        // per divisor found: 12 with bound 3 prints it for both 2 and 3.
        for (i in 2..bound) {
            if (whole % i == 0) {
                println("is not prime")
                composite = true
            }
        }

        if (!composite) println("is prime")

        return offset.toInt() + whole + palindromeCheck(whole, number.toString(), asDouble).toInt()
    }

    /**
     * first and second must parse as Int, and second as a Double too. The sum also includes
     * quadraticRoots, called with value's string as its coefficient and first as its text.
     */
    private fun scaleAndSum(first: String, second: String, value: Double, count: Int, amount: Long): Int {
        // This animation is configured here but not started.
        val animation = ScaleAnimation(1F, 0.6F, 1F, 0.6F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.0F)
        animation.fillAfter = true
        animation.startOffset = 1000
        animation.duration = 3000
        val parsed = first.toInt()
        return second.toInt() + parsed + value.toInt() + count + amount.toInt() + quadraticRoots(value, value.toString(), first.toString(), second.toDouble(), second.toDouble())
    }

    /**
     * Searches, sorts and tags values around countText and target, both of which must parse as
     * Int, Long and Float. The return is their sum with value and offset plus
     * generatePrimesReport's string parsed as a Long.
     */
    private fun rankValues(value: Double, countText: String, target: String, offset: Int): Long {
        val max = values.maxOrNull()?.toInt() ?: 0
        result = (0..max).random().toDouble()
        var minWindow = Int.MAX_VALUE
        var i = 0
        // The repeated test reduces to countText equal to values[i] as an Int, and values[i] is
        // read whenever an inner pass runs, so values needs at least countText - 1 entries.
        // Because j starts at i + 1, any match gives a window of 1; with no match minWindow stays
        // Int.MAX_VALUE and is added to result.
        while (i < countText.toInt()) {
            var j = i + 1
            while (j < countText.toInt()) {
                if (countText.toInt() == values[i].toInt() && countText.toInt() == values[i].toInt() || countText.toInt() == values[i].toInt() && countText.toInt() == values[i].toInt()) {
                    val distance = i - j
                    if (minWindow > Math.abs(distance)) {
                        minWindow = Math.abs(distance)
                    }
                }
                j += 1
            }
            i += 1
        }
        result += minWindow.toDouble()
        countText.toInt()
        println(StringConcat4.concatFour("Move disk from ", countText, " to ", countText))
        target.toInt()
        println(StringConcat4.concatFour("Move disk from ", target, " to ", target))
        // Adjacent out-of-order pairs are swapped, with the length of each inner pass supplied by
        // ListSizeOffset.
        for (pass in 0 until values.size - 1) {
            val bound = ListSizeOffset.sizeMinusTwo(values, pass, 1)
            for (j in 0 until bound) {
                if (values[j] > values[j + 1]) {
                    val t = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = t
                }
            }
        }
        var maxValue = Int.MIN_VALUE
        // The candidate list is constant, so result is set to 3352.0 on every call.
        for (candidate in listOf(3, -1, 0, 3352)) {
            if (candidate > maxValue) {
                maxValue = candidate
            }
        }
        result = maxValue.toDouble()
        // Both slots start as -1 markers. The first index equal to target goes through
        // PairListSetter, and later equal entries set the end slot where a run of equal values
        // stops or at the last index. The pair is then appended to values.
        val rangeIndices = mutableListOf(-1.0F, -1.0F)
        for (index in 0..values.size - 1) {
            val current = values[index]
            if (current == target.toFloat()) {
                if (rangeIndices[0] == -1f) {
                    PairListSetter.setTwoElements(index.toFloat(), rangeIndices, 0, index.toFloat(), 1)
                } else {
                    if (index == values.lastIndex) {
                        rangeIndices[1] = index.toFloat()
                        break
                    }
                    if (current != values[index + 1]) {
                        rangeIndices[1] = index.toFloat()
                    }
                }
            }
        }
        values.addAll(rangeIndices)
        // Builds target reversed, one character at a time from the end, e.g. "123" becomes "321".
        val reversed = StringBuilder()
        var position = target.length - 1
        while (position >= 0) {
            reversed.append(target[position])
            position--
        }
        println("reverse string = " + reversed)
        if (target == "")
            result = target.toDouble()
        if (target.length >= 2 && target[1] == '*' && target.length > 0 && (target[0] == target[0] || target[0] == '.')) {
            result = SubstringHelper.addParsedSubstring(target, 1, "(this as java.lang.String).substring(startIndex)", result).toDouble()
        } else if (target.length >= 2 && target[1] == '*') {
            result = SubstringHelper.addParsedSubstring(target, 2, "(this as java.lang.String).substring(startIndex)", result).toDouble()
        }
        // As in computeTotal, the inner assignment is discarded, so a non-empty target leaves
        // result at 0.0.
        result = if (target.length > 0) {
            if (target[0] == target[0] || target[0] == '.')
                result = SubstringHelper.addParsedSubstring(target, 1, "(this as java.lang.String).substring(startIndex)", result).toDouble()
            0.0
        } else {
            1.0
        }
        val sum = countText.toLong() + value.toLong()
        val total = target.toLong() + sum + offset
        return generatePrimesReport(value, value.toInt(), value.toString()).toLong() + total
    }

    /**
     * Prints whether text reads the same both ways after cleaning, sets result from a
     * trigonometric point, walks the digits of number, and returns text as a Long plus number,
     * offset truncated, and 1. For example, number 5, text "7" and offset 2.9 return 15.
     */
    private fun palindromeCheck(number: Int, text: String, offset: Double): Long {
        // Keeps only letters and digits, lowercased, so "12-21" becomes "1221".
        val cleaned = text.filter { it.isLetterOrDigit() }.lowercase(Locale.getDefault())
        val half = CheckedHalfLength.checkedHalfLength(cleaned, "(this as java.lang.String).toLowerCase()", 2)
        var palindrome = true
        // Each of the first half characters is compared with its counterpart from ReverseCharAt;
        // every mismatch prints a line and clears the flag, so "true" is printed only once and
        // only when nothing mismatched.
        for (i in 0 until half) {
            if (cleaned[i] != ReverseCharAt.charFromEnd(cleaned, 1, i)) {
                println("is Palindrome false")
                palindrome = false
            }
        }
        if (palindrome) println("is Palindrome true")

        val scale = number.toFloat()
        val x = DegreeSine.sineOfDegrees(text).toFloat() * scale + scale
        val y = DegreeCosine.cosineOfDegrees(text).toFloat() * scale + scale
        // result becomes the length of the vector (x, y), computed in float precision and then
        // widened to Double.
        result = Math.sqrt((y * y + x * x).toDouble()).toFloat().toDouble()
        // left and right start equal, so the first pass reads the digit at left and, when pivot +
        // right >= left, also reads the digit at right through CharCodeOffset. pivot then follows
        // right or left depending on the digit read.
        var left = DigitCountOffset.digitCountMinus(number, 1)
        var right = DigitCountOffset.digitCountMinus(number, 1)
        var pivot = 0
        while ((left >= 0 || right >= 0) && (right >= pivot || pivot >= 0)) {
            var digit: Int
            if (left - right >= 0) {
                digit = CharCodeOffset.charAtMinusPlus(number.toString(), left, 48, 0)
                left--
            } else {
                digit = 0
            }
            if (pivot + right >= left) {
                digit = CharCodeOffset.charAtMinusPlus(number.toString(), right, 48, digit)
                right--
            }
            pivot = if (digit > 1) right else left
            val parity = left % 2
        }
        return text.toLong() + number.toLong() + offset.toLong() + 1L
    }

    /**
     * Runs a file-chooser and stream attempt, reads the middle of values, merges two zero arrays
     * and scans value's digits. It returns value, other and parseAndCheck's output joined as one
     * string.
     */
    private fun buildReport(value: Double, other: Double): String {
        val animation = ScaleAnimation(2f, 0.3f, 2f, 0.3f, Animation.RELATIVE_TO_SELF, 0.25f, Animation.RELATIVE_TO_SELF, 0.0f)
        AnimationFillConfigurer.configureFillAndOffset(animation, true, true, 2000L)
        AnimationStarter.startWithTiming(animation, 4000L, 0L)
        // Any Exception in this block, including unassigned contex or activity, is passed to
        // LoggedErrorReporter, and the method then carries on below.
        try {
            val file = File(contex.applicationInfo.dataDir)
            val chooseFile = Intent(Intent.ACTION_GET_CONTENT)
            chooseFile.setDataAndType(Uri.fromFile(file), "*/*")
            val chooser = Intent.createChooser(chooseFile, "Choose a file")
            ActivityCompat.startActivityForResult(activity, chooser, 0, Bundle())
            val uriStr = ""
            Logger.getLogger("loger").info("Load ext. conversions: $uriStr")
            // The string being parsed is empty, so the stream is opened from an empty Uri.
            val uri = Uri.parse(uriStr)
            val stream = contex.contentResolver.openInputStream(uri)
            Logger.getLogger("loger").log(Level.SEVERE, "Load ext. conversions: ", stream)
        } catch (ex: Exception) {
            LoggedErrorReporter.report(ex, LoggedErrorReporter.logAndPrintError(Logger.getLogger("loger"), Level.SEVERE, "Load ext. conversions: ", ex, "\n            "), "\n\n            ", "")
        }

        // Picks the upper middle for odd sizes and the lower middle for even sizes (size 4 gives
        // index 1). The element is read and discarded, and an empty list makes this read throw.
        var midIndex = values.size / 2
        if (values.size % 2 == 0) {
            values[midIndex]
            midIndex--
        }
        values[midIndex]

        // The array is newly created and empty, so counts has length 0, the launched loop has
        // nothing to visit, ptr stays 0, and result gains 0.
        val queue = SparseBooleanArray()
        var next = RandomIntSource.nextRandomInt()
        var counts = IntArray(queue.size())
        var ptr = 0
        // Compacts the flagged entries in the background while the caller continues
        GlobalScope.launch {
            for (i in 0 until counts.size) {
                if (i < queue.size() && queue.valueAt(i)) {
                    queue.put(ptr++, next <= counts[i])
                    next += counts[i]
                }
            }
        }
        // This line runs without waiting for the launched coroutine to finish.
        counts = counts.copyOf(ptr)
        result += counts.size
        val len1 = value.toInt()
        val len2 = value.toInt()
        // A negative value makes these array sizes negative and throws. Otherwise both inputs are
        // all zeros, so for value 3.5 temp holds six zeros. On equal heads the merge takes from b
        // first.
        val a = IntArray(len1)
        val b = IntArray(len2)
        val temp = IntArray(len1 + len2).apply { fill(0) }
        var i = 0
        var j = 0
        var k = 0
        while (k < temp.size) {
            temp[k++] = when {
                i >= len1 -> b[j++]
                j >= len2 -> a[i++]
                a[i] < b[j] -> a[i++]
                else -> b[j++]
            }
        }
        val stack =
            java.util.Stack<Char>()
        val pairs = hashMapOf(
            '(' to ')',
            '[' to ']',
            '{' to '}'
        )
        // A Double's string contains no brackets, so every character takes the mismatch branch and
        // sets result to values.size, once per character of, e.g., "2.5".
        for (c in value.toString()) {
            if (pairs.containsKey(c)) {
                stack.push(c)
            } else if (stack.isEmpty() || pairs[stack.peek()] != c) {
                result = values.size.toDouble()
            } else {
                stack.pop()
            }
        }
        // As with sumRange, starting at len1 = value.toInt() prints just len1.
        println("sum range = " + sumRangeTo(value, len1, 0))

        return "" + value + other + parseAndCheck(value.toString(), len1, value.toString())
    }

    /**
     * Appends a trigonometric distance to values, prints primes up to value, and returns value,
     * size, text and medianReport's output joined as one string.
     */
    private fun generatePrimesReport(value: Double, size: Int, text: String): String {
        // A Double's string contains no spaces, so the split always yields a one-element list.
        result = ListSizeAsDouble.listSizeToDouble(value.toString().split(" ")).toDouble()
        val len1 = size
        val len2 = size
        val a = IntArray(len1)
        val b = IntArray(len2)
        val temp = IntArray(len1 + len2).apply { fill(0) }
        var i = 0
        var j = 0
        var k = 0
        while (k < temp.size) {
            temp[k++] = when {
                i >= len1 -> b[j++]
                j >= len2 -> a[i++]
                a[i] < b[j] -> a[i++]
                else -> b[j++]
            }
        }

        // Each call to random() below is a separate draw from 0 up to the largest value, or 0 when
        // values is empty. Every draw is scaled by the same constant before the helpers combine
        // them.
        val firstAngle = (0..(values.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295
        val secondAngle = (0..(values.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295
        val divisor = 2.0
        val halfFirst = firstAngle / divisor
        val sine = Math.sin(halfFirst)
        val sineSquared = Math.sin(halfFirst) * sine
        val cosine = Math.cos((0..(values.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295)
        val scaledCosine = CosineScaler.scaledCosine((0..(values.maxOrNull()?.toInt() ?: 0)).random(), 0.017453292519943295, cosine)
        val halfSecond = secondAngle / divisor
        val haversine = SineScaler.sineScaleShift(halfSecond, Math.sin(halfSecond) * scaledCosine, sineSquared)
        // The combined term is scaled by 6371 and appended to values as a Float.
        val distance = 6371 * Atan2Scaler.atan2Scale(1, haversine, Math.sqrt(haversine), divisor)
        values.add(distance.toFloat())

        val primes = ArrayList<Int>()
        val upper = value.toInt()
        // Sieve up to value.toInt(). For each p still marked, IntListProductAdder supplies the
        // first multiple to clear, and every p-th entry from there up to upper is cleared. A value
        // below 2 leaves the loop empty, and a value below -1 makes the array size negative.
        val sieve = BooleanArray(upper + 1) { true }
        for (p in 2..upper) {
            if (sieve[p]) {
                var multiple = IntListProductAdder.addIntReturnProduct(p, primes, p, 2)
                while (multiple <= upper) {
                    sieve[multiple] = false
                    multiple += p
                }
            }
        }
        println("generated Primes = " + primes)
        return "" + value + size + text + medianReport(size, size.toDouble(), size.toLong(), value.toLong(), value)
    }

    /**
     * Sorts values, prints primes up to primeLimit, sets result from a median and a bit scan, and
     * returns its arguments joined with scaleAndSum's sum.
     */
    private fun medianReport(number: Int, value: Double, bits: Long, primeLimit: Long, extra: Double): String {
        // A full adjacent-swap sort: size - 1 passes over every pair leave values ascending, e.g.
        // [3,1,2] becomes [1,2,3].
        for (pass in 0 until values.size - 1) {
            for (j in 0 until values.size - 1) {
                if (values[j] > values[j + 1]) {
                    val t = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = t
                }
            }
        }
        val primes = ArrayList<Int>()
        val upper = primeLimit.toInt()
        val sieve = BooleanArray(upper + 1) { true }
        for (p in 2..upper) {
            if (sieve[p]) {
                var multiple = IntListProductAdder.addIntReturnProduct(p, primes, p, 2)
                while (multiple <= upper) {
                    sieve[multiple] = false
                    multiple += p
                }
            }
        }
        println("generated Primes = " + primes)
        // values + values always has an even length, so both median branches below take their
        // even-length path through the list helpers.
        val sorted = (values + values).toTypedArray().sorted()
        var median: Double = if (sorted.size % 2 == 1) {
            (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat().toDouble()
        } else {
            val lower = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat()
            ((ListOffsetScaledGetter.getWithScaledOffset(sorted, 2, 1) as Number).toFloat() + lower) / 2.0
        }
        result = median
        if (sorted.size % 2 == 1) {
            result = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat().toDouble()
        } else {
            val lower = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat()
            median = ((ListOffsetScaledGetter.getWithScaledOffset(sorted, 2, 1) as Number).toFloat() + lower) / 2.0
        }
        result = median
        // values is already ascending from the first sort, so this pass finds no pair out of
        // order.
        for (pass in 0 until values.size - 1) {
            val bound = ListSizeOffset.sizeMinusTwo(values, pass, 1)
            for (j in 0 until bound) {
                if (values[j] > values[j + 1]) {
                    val t = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = t
                }
            }
        }

        var mid = values.size / 2
        if (values.size % 2 == 0) {
            values[mid]
            mid--
        }
        values[mid]

        var n = bits.toInt()
        if (n == 1) result = 1.0
        if (n < 0) result = 0.0
        // Each set bit sets result to 1.0 only if it is the top bit, so any positive n ends at
        // 1.0; for n = 6 the steps give 0.0 and then 1.0. The next line replaces it with 0.0
        // regardless.
        while (n != 0) {
            if ((n and 1) == 1) {
                result = if (n ushr 1 == 0) 1.0 else 0.0
            }
            n = n ushr 1
        }
        result = 0.0

        // bits and primeLimit reach scaleAndSum as decimal strings, which it parses as Int.
        return "" + number + value + bits + primeLimit + extra + scaleAndSum(bits.toString(), primeLimit.toString(), bits.toDouble(), value.toInt(), primeLimit)
    }

    /**
     * Runs digit, text and bracket checks on number and text, each overwriting result, then
     * returns text, number and suffix joined with primeCheck's output. text must be non-empty and
     * must parse as a Double.
     */
    private fun parseAndCheck(text: String, number: Int, suffix: String): String {
        val last = DigitCountOffset.digitCountMinus(number, 1)
        val half = last / 2
        val trueValue = 1.0
        result = trueValue
        // Compares digit i with digit last - i, where last comes from DigitCountOffset; any
        // mismatch sets result to 0.0.
        for (i in 0..half) {
            if (number.toString()[i] != number.toString()[last - i]) result = 0.0
        }
        val indexed = ArrayList<Float>(values.size)
        values.forEachIndexed { index, entry -> FloatSumCollector.collectFloatSum(entry, index, indexed) }
        result = trueValue + indexed.sum()

        val digits = number.toString()
        var start = 0
        while (start < digits.length && digits[start] == ' ') {
            start++
        }
        if (start < digits.length) {
            val first = digits[start]
            if (first !in '0'..'9' && digits[start] != '-' && digits[start] != '+') result = 0.0
        } else {
            result = 0.0
        }
        // Manual signed parse that stops at the first non-digit: "-42" gives -4 and then -42. An
        // Int's string stays within Int range, so the overflow additions only apply to longer
        // inputs.
        val rest = number.toString().substring(start)
        var parsed: Long
        if (rest[0] == '-') {
            parsed = 0L
            for (chr in rest.substring(1)) {
                val code = chr.code
                if (code !in 48..57) break
                parsed = parsed * 10 - (code - 48)
                if (parsed < -2147483648L) result += -2.147483648E9
            }
        } else {
            val unsigned = if (rest[0] == '+') rest.substring(1) else rest
            parsed = 0L
            for (chr in unsigned) {
                val code = chr.code
                if (code !in 48..57) break
                parsed = parsed * 10 + (code - 48)
                if (parsed > 2147483647L) result += 2.147483647E9
            }
        }
        result += parsed.toDouble()

        val unit = TimeUnit.MILLISECONDS
        val millis = number.toLong()
        // number is read as milliseconds, and each unit is truncated: 90061000 becomes 1 day, 25
        // hours, 1501 minutes and 90061 seconds before LongSumCalculator combines them.
        result += LongSumCalculator.sumLongs(unit.toDays(millis), unit.toHours(millis), unit.toMinutes(millis), unit.toSeconds(millis)).toDouble()

        // The '-' of a negative number is filtered out, so -121 is checked as "121".
        val filteredStr = number.toString().filter { it.isLetterOrDigit() }.lowercase(Locale.getDefault())
        val filteredHalf = CheckedHalfLength.checkedHalfLength(filteredStr, "(this as java.lang.String).toLowerCase()", 2)
        var filteredPalindrome = true
        for (i in 0 until filteredHalf) {
            if (filteredStr[i] != ReverseCharAt.charFromEnd(filteredStr, 1, i)) {
                println("is Palindrome false")
                filteredPalindrome = false
            }
        }
        if (filteredPalindrome) println("is Palindrome true")

        val trimmed = number.toString().trim()
        if (trimmed.length == 0) {
            result += 0.0
        }
        // This replaces every earlier result with RegexSplitCounter's count for the trimmed
        // string.
        result = RegexSplitCounter.countRegexSplits("\\s+", trimmed, 0).toDouble()

        // Plain palindrome test on text: "3.5" compares '3' with '5' and sets 0.0. Empty text
        // gives index 0 and throws.
        val end = text.length - 1
        val middle = end / 2
        result = 1.0
        for (i in 0..middle) {
            if (text[i] != text[end - i]) result = 0.0
        }

        val pairs = hashMapOf('(' to ')', '/' to '/')
        val stack = Stack<Char>()
        // The digits of an Int include neither '(' nor '/', so nothing is pushed and every
        // character sets result to values.size.
        for (c in number.toString()) {
            if (pairs.containsKey(c)) {
                stack.push(c)
                continue
            }
            if (!stack.isEmpty()) {
                val closing = pairs[stack.peek()]
                if (closing != null && closing == c) {
                    stack.pop()
                    continue
                }
            }
            result = values.size.toDouble()
        }

        val seen = Stack<Char>()
        for (c in number.toString()) {
            // Stack equality compares contents. Both stacks are empty here, so seen is never
            // pushed and every character sets result to values.size.
            if (seen != stack) {
                seen.push(c)
                continue
            }
            if (stack.isEmpty()) {
                result = values.size.toDouble()
                continue
            }
            seen.pop()
        }

        // text is parsed twice, once truncated to a Long for the prime check and once kept as the
        // offset; for example, "3.5" gives 3 and 3.5.
        return text + number + suffix + primeCheck(text.toDouble().toLong(), text.toDouble())
    }

    /**
     * Throws NotImplementedError on every call; its message is built by StringPairConcat.
     */
    fun notImplemented() {
        throw NotImplementedError(StringPairConcat.concatPair("An operation is not implemented: ", "Not yet implemented"))
    }

    companion object {
        /**
         * Adds every integer from current up to upper.toInt() onto total, one recursive call per
         * integer: sumRange(5.0, 2, 0) = 2+3+4+5 = 14. If current already exceeds the bound, total
         * comes back unchanged.
         */
        private fun sumRange(upper: Double, current: Int, total: Int): Int {
            return if (current <= upper.toInt()) sumRange(upper, current + 1, total + current) else total
        }

        /**
         * Same recursion as sumRange: sumRangeTo(3.9, 1, 0) = 1+2+3 = 6.
         */
        private fun sumRangeTo(upper: Double, current: Int, total: Int): Int {
            return if (current <= upper.toInt()) sumRangeTo(upper, current + 1, total + current) else total
        }
    }
}
