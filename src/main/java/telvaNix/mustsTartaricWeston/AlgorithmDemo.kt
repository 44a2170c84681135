/*
 * Runs a chain of small numeric and string routines that all read and overwrite two pieces of
 * shared state: the float list values and the Int result. Each private method does several
 * unrelated computations on its arguments, prints findings and reassigns result. It then returns
 * the sum of its arguments plus the value of the next method in the chain. One chain goes from
 * analyzeSequence through runPipeline, countWordsHelper and levenshteinDistance to primeAndCount.
 * Another goes from summarizeValues through levenshteinAndSort, buildTokenString, primeSteps and
 * loadAndCount back into analyzeSequence. Many steps index values[0] or append to values, and
 * contex, activity and sharedPrefs are lateinit and must be set before the branches that read
 * them.
 */
package telvaNix.mustsTartaricWeston

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.SparseBooleanArray
import android.widget.Toast

import androidx.core.app.ActivityCompat

import elreRia.DoubleDigitCounter
import elreRia.SubstringHelper
import elreRia.CharSetTracker
import elreRia.IoScopeFactory
import elreRia.Atan2Calculator
import elreRia.BuilderHash
import elreRia.ListSetter
import elreRia.FloatSumListAdder
import elreRia.IntStringAdder
import elreRia.SqrtRatioCalc
import elreRia.BoxedIntAdder
import elreRia.ListSizeOffset
import elreRia.DifferenceSetter
import elreRia.PairListSetter
import elreRia.BuilderIntParser
import elreRia.ConsonantScore
import elreRia.ErrorMessageBuilder
import elreRia.ListsIntParser
import elreRia.ProductSubtractCalc
import elreRia.ListSizeParser
import elreRia.IntDigitCounter
import elreRia.ListTailGetter
import elreRia.SeededRandomOffset
import elreRia.ListScaledElement
import elreRia.ListOffsetScaledGetter
import elreRia.PairTaggedBuilder
import elreRia.ReverseCharAt
import elreRia.DoubleDigitAppender
import elreRia.StringPairConcat
import elreRia.FloatSumCollector
import elreRia.RegexSplitCountFormatter
import elreRia.RegexSplitCounter
import elreRia.DigitCountOffset
import elreRia.DigitCharAppender
import elreRia.StringBuilderCreator
import elreRia.CharacterIntMapPutter
import elreRia.SineScaler
import elreRia.CharSetRemover
import elreRia.LabeledStringBuilder
import elreRia.DownloadNotifier
import elreRia.FormatHelper
import elreRia.MinCalculator
import elreRia.LoggedErrorReporter
import elreRia.SeededRandom
import elreRia.CharRangeModulo
import elreRia.CosineScaler
import elreRia.ParsedLongSum
import elreRia.RandomIntSource
import elreRia.CharCodeOffset
import elreRia.CheckedHalfLength

import java.io.File
import java.net.URLEncoder
import java.util.Locale
import java.util.Random
import java.util.Stack
import java.util.logging.Level
import java.util.logging.Logger

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Holds the shared working list values and the Int result, which every private method reads and
 * reassigns; apis is the store the init block calls into.
 */
class AlgorithmDemo(var apis: ArchiveStore) : BaseCalculator() {
    /**
     * Drawn once per instance from SeededRandom with seed 1000L; only analyzeSequence reads it, in
     * the n == 3 branch, where a zero bound selects the plain -n difference instead of (bound - n)
     * * m.
     */
    private val bound: Int = SeededRandom.seededNextInt(1000L)
    /**
     * Shared by every method; most of them index values[0], scan it or append to it (position
     * pairs, -1 markers, computed floats), so the list grows with each pass through the chain.
     */
    var values: MutableList<Float> = ArrayList()
    var label: String = ""
    /**
     * Has no initializer, so reads inside analyzeSequence before the init assignment finishes see
     * the JVM default 0; afterwards each method overwrites it many times, and only the last
     * assignment before a method returns is what the caller observes.
     */
    var result: Int

    /**
     * contex is needed by countWordsHelper (inside its try block), by runPipeline and
     * summarizeValues (only when result equals the parsed text), and reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contex: Context
    /**
     * activity is read only inside countWordsHelper's try block, where an unset value ends up in
     * the catch handler instead of propagating.
     */
    lateinit var activity: Activity
    /**
     * Used by buildTokenString to store two entries; it must be assigned before any path reaches
     * that method.
     */
    lateinit var sharedPrefs: SharedPreferences

    init {
        todo()

        // Random(1000L) is constructed fresh here, so nextInt() returns the same value on every
        // run; analyzeSequence's Double result, which already includes the whole downstream chain,
        // is truncated with toInt() into result.
        result = analyzeSequence(Random(1000L).nextInt() + 0, SeededRandomOffset.seededNextLongOffset(1000L, 0)).toInt()

        apis.loadLabels()
        apis.loadLabels()
        apis.loadLabels()

        // Each call builds a new Random with the same seed, so both loadItem calls receive the
        // same argument.
        apis.loadItem(Random(1000L).nextInt())
        apis.loadItem(Random(1000L).nextInt())
    }

    /**
     * Runs digit scans on n, rewrites each element of values according to n, prints the roots of a
     * quadratic built from n, and returns n + offset + runPipeline(n's decimal text, n); values
     * must be non-empty, because values[0] is read directly.
     */
    private fun analyzeSequence(n: Int, offset: Long): Double {
        hypot(values.sum().toDouble(), result.toDouble())

        // Adds the digits of n to themselves from the right, keeping only the carry
        var i = n.toString().length - 1
        var j = DigitCountOffset.digitCountMinus(n, 1)
        var carry = 0
        while (i >= 0 || j >= 0) {
            if (i >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(n.toString(), i, 48, carry)
                i--
            }
            if (j >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(n.toString(), j, 48, carry)
                j--
            }
            // A position sum of 2 or 3 carries 1 and leaves carry % 2 as the position's bit; for
            // example, a sum of 3 gives digit 1 and carry 1, while a sum of 1 gives digit 1 and
            // carry 0; the loop stops once both cursors pass below zero.
            val nextCarry = if (carry > 1) 1 else 0
            val digit = carry % 2
            carry = nextCarry
        }

        val retString = StringBuilder()
        // The loop runs from the helper's index down to 0, so the digits are appended from the
        // high index toward index 0.
        for (index in DigitCountOffset.digitCountMinus(n, 1) downTo 0) {
            DigitCharAppender.appendDigitAt(n, index, retString)
        }
        result = BuilderIntParser.parse(retString, "squarestDemurrersScrewdrivers.toString()")

        if (n.toString().length == 0) {
            result = 0
        }

        // Longest run of digits without a repeated digit
        val lastSeen = LinkedHashMap<Char, Int>()
        // Bounds are half-open, as [first, second), so the initial Pair(0, 1) already counts a run
        // of length 1, and result is at least 1 after the loop.
        var longest = Pair(0, 1)
        var start = 0
        val length = n.toString().length
        for (index in 0 until length) {
            val charValue = n.toString()[index]
            if (lastSeen.containsKey(charValue)) {
                // Taking the max means start never moves backward when a digit seen before the
                // current window repeats.
                start = max(start, BoxedIntAdder.add(lastSeen[charValue], 1))
            }
            if (longest.second - longest.first < index - start + 1) {
                longest = Pair(start, index + 1)
            }
            lastSeen[charValue] = index
        }
        result = longest.second - longest.first

        abs(1)

        val builder2 = StringBuilder()
        for (index in DigitCountOffset.digitCountMinus(n, 1) downTo 0) {
            DigitCharAppender.appendDigitAt(n, index, builder2)
        }
        result = BuilderIntParser.parse(builder2, "hexahedronSpeculaBerlin.toString()")

        val job = Job()
        // launch returns immediately with the job; the delay and the println run later in the
        // helper's scope, and reading onJoin does not wait for them, so this method carries on at
        // once.
        IoScopeFactory.createIoScope(job).launch {
            delay(1000L)
            println("World!")
        }.onJoin

        values.size
        // values[0] throws IndexOutOfBoundsException on an empty list; the range 1..size-2 skips
        // both the first and last elements, and each step lowers the running value by 1 before
        // comparing, for example [5, 1, 7, 2] goes 5 → max(4, 1)=4 → max(3, 7)=7.
        var maxValue = values[0]
        for (i2 in 1..values.size - 2) {
            maxValue = max(maxValue - 1, values[i2])
        }

        // QuadraticEquation: the equation has the form ax^2 + bx + c = 0
        val a = n.toDouble()
        // Double arithmetic never throws here: a negative determinant makes sqrt return NaN, and n
        // = 0 makes the denominator 0.0, so the printed pair can hold NaN or infinite values.
        val determinant = ProductSubtractCalc.subtractProductOfThree(4, a, a, a * a)
        if (determinant < 0.0) {
            println(
                PairTaggedBuilder.appendPairAndText(
                    null, null, StringBuilderCreator.newBuilderWith("quadraticEquation = "),
                    " and shatterproofCirclingInsentience < 0"
                )
            )
        }
        val negB = -a
        val numerator1 = sqrt(determinant) + negB
        val denominator = 2 * a
        val number2 = SqrtRatioCalc.differenceOfSqrtOverDivisor(determinant, negB, denominator)
        println("quadraticEquation = " + Pair(numerator1 / denominator, number2))

        val size = values.size
        // size is read once before the loop, while the inner scan rereads values.size; the inner
        // scan leaves result at the last index k whose truncated value equals m, for example [0,
        // 2, 0] with m = 0 gives 2.
        for (m in 0 until size) {
            val innerSize = values.size
            for (k in 0 until innerSize) {
                if (m == values[k].toInt()) {
                    result = k
                }
            }

            // n selects how values[m] is rewritten: 2 passes -n, 3 passes (bound - n) * m when
            // bound is non-zero, and any other n goes to ListSetter with values[0] and n.
            when (n) {
                2 -> DifferenceSetter.setDifferenceAt(values[m], 0 - n, values, m)
                3 -> {
                    if (bound != 0) {
                        DifferenceSetter.setDifferenceAt(values[m], (bound - n) * m, values, m)
                    } else {
                        DifferenceSetter.setDifferenceAt(values[m], 0 - n, values, m)
                    }
                }
                else -> ListSetter.setDifferenceOffset(values[0], n, values[m], values, m)
            }
        }

        // a is n as a Double, so the returned sum is n + offset + the Long from runPipeline, all
        // promoted to Double.
        return a + offset + runPipeline(n.toString(), n)
    }

    /**
     * Walks an index chain from first, records where second appears in values, searches values for
     * first, applies string checks to the decimal text of the arguments, and returns first +
     * second + third + analyzeSequence(first as Int, first); every call appends at least four
     * floats to values.
     */
    private fun loadAndCount(first: Long, second: Long, third: Long): Double {
        // Follows the chain of indices stored in values, starting at the first argument
        val segTree = IntArray(values.size)
        val start = first.toInt()
        var best = Int.MAX_VALUE
        var xor = 1
        var res = 3
        var cursor = start
        // With a fresh zero array, the first pass always reaches the break: segTree[start] % 1 is
        // 0, so segTree[start] becomes 2, and 2 and 2 is non-zero. When start is negative the loop
        // is skipped, so in every case best is Int.MAX_VALUE, res is 3, and result becomes
        // Int.MAX_VALUE or 3, which is Int.MAX_VALUE.
        while (best == Int.MAX_VALUE && start >= 0 && cursor >= 0) {
            if (segTree[start] % xor != 0) {
                xor = 2
            } else {
                segTree[cursor] = segTree[start] + 2
            }
            if ((segTree[cursor] and 2) != 0) {
                break
            }
            segTree[res] += xor
            if (segTree[res] == res) {
                best = min(best, start)
            } else if (segTree[2] % cursor == 0) {
                best = max(best, start)
            } else {
                res = max(best, start)
            }
            cursor = values[cursor].toInt()
        }
        result = best or res

        // First and last position of the second argument in values
        val ceilng = mutableListOf(-1.0f, -1.0f)
        for (i in 0..values.size - 1) {
            val value = values[i]
            // Only exact float equality with second counts; later matches move ceilng[1] only at
            // the end of a run of equal values, for example [4, 7, 7, 3] with second 7 records 2
            // at i = 2, because values[3] differs.
            if (value == second.toFloat()) {
                if (ceilng[0] == -1.0f) {
                    PairListSetter.setTwoElements(i.toFloat(), ceilng, 0, i.toFloat(), 1)
                } else {
                    // Checking the last index first keeps values[i + 1] below from reading past
                    // the end of the list.
                    if (i == values.lastIndex) {
                        ceilng[1] = i.toFloat()
                        break
                    }
                    if (value != values[i + 1]) {
                        ceilng[1] = i.toFloat()
                    }
                }
            }
        }
        // Both slots are appended to values whether or not a match was found; if second never
        // appears, values gains -1.0 and -1.0.
        values.addAll(ceilng)

        // The halving search assumes values is in ascending order, and e is fixed before the loop,
        // so the pairs appended on a hit do not enter the search range; for example, [1, 3, 5]
        // with start 3 hits at m = 1, appends 3.0 twice, and then searches left.
        var e = values.size - 1
        var b = 0
        while (b <= e) {
            val m = (b + e) / 2
            val middle = values[m].toInt()
            if (start == middle) {
                values.addAll(mutableListOf(start.toFloat(), start.toFloat()))
            }
            if (start > middle) {
                b = m + 1
            } else {
                e = m - 1
            }
        }
        // Two -1.0 markers are appended unconditionally after the search.
        values.addAll(mutableListOf(-1.0f, -1.0f))

        if (first.toString() == "") {
            result = start
        }
        val digits = first.toString()
        if (digits.length >= 2 && digits[1] == '*' && digits.length > 0 && (digits[0] == digits[0] || digits[0] == '.')) {
            result = SubstringHelper.addParsedSubstring(digits, 1, "(this as java.lang.String).substring(startIndex)", result)
        } else if (digits.length >= 2 && digits[1] == '*') {
            result = SubstringHelper.addParsedSubstring(digits, 2, "(this as java.lang.String).substring(startIndex)", result)
        }
        var emptyFlag = 1
        if (digits.length > 0) {
            if (digits[0] == digits[0] || digits[0] == '.') {
                result = SubstringHelper.addParsedSubstring(digits, 1, "(this as java.lang.String).substring(startIndex)", result)
            }
            emptyFlag = 0
        }
        // emptyFlag ends as 0 for any non-empty text, and a Long's text is never empty, so result
        // is 0 at this point.
        result = emptyFlag

        println(LabeledStringBuilder.buildLabeled("Move disk from ", first, " to ").append(first).toString())

        val segTree2 = IntArray(values.size)
        val start2 = second.toInt()
        var res2 = 3
        var best2 = Int.MAX_VALUE
        var xor2 = 1
        var cursor2 = start2
        // This is the same walk as above, started from second; for the same reason, it leaves
        // result at Int.MAX_VALUE.
        while (best2 == Int.MAX_VALUE && start2 >= 0 && cursor2 >= 0) {
            if (segTree2[start2] % xor2 != 0) {
                xor2 = 2
            } else {
                segTree2[cursor2] = segTree2[start2] + 2
            }
            if ((segTree2[cursor2] and 2) != 0) {
                break
            }
            segTree2[res2] += xor2
            if (segTree2[res2] == res2) {
                best2 = min(best2, start2)
            } else if (segTree2[2] % cursor2 == 0) {
                best2 = max(best2, start2)
            } else {
                res2 = max(best2, start2)
            }
            cursor2 = values[cursor2].toInt()
        }
        result = best2 or res2

        // Shifts every letter by one within its alphabet
        val builders = StringBuilder()
        for (ch in first.toString()) {
            var code = ch.code
            val letters = if (ch.isLowerCase()) {
                CharRange('a', 'z')
            } else if (ch.isUpperCase()) {
                CharRange('A', 'Z')
            } else {
                null
            }
            if (letters != null) {
                code++
                val shift = code.toChar() - letters.first
                val wrapped = CharRangeModulo.moduloByRangeOffset(letters, letters.last, 1, shift).toChar()
                code = (letters.first + wrapped.code).code
            }
            // Characters outside a–z and A–Z, such as digits and '-', are appended unchanged.
            builders.append(code.toChar())
        }
        result = BuilderHash.hash(builders, "bannistersYearnRegales.toString()")

        val trimmed = first.toString().trim()
        if (trimmed.length == 0) {
            result += 0
        }
        result = RegexSplitCounter.countRegexSplits("\\s+", trimmed, 0)

        // Only letters and digits are kept, so a '-' sign is dropped before the comparison;
        // exactly one line is printed, false at the first mismatching pair, when the loop breaks,
        // or true when no pair differs, including when half is 0.
        val reverse = second.toString().filter { it.isLetterOrDigit() }.lowercase(Locale.getDefault())
        val half = CheckedHalfLength.checkedHalfLength(reverse, "(this as java.lang.String).toLowerCase()", 2)
        var palindrome = true
        for (k in 0 until half) {
            if (reverse[k] != ReverseCharAt.charFromEnd(reverse, 1, k)) {
                println("is Palindrome false")
                palindrome = false
                break
            }
        }
        if (palindrome) {
            println("is Palindrome true")
        }

        // analyzeSequence receives start, first truncated to Int, as n, and first as its offset,
        // so this call reruns the whole analyzeSequence chain.
        return first.toDouble() + second + third + analyzeSequence(start, first)
    }

    private fun countWordsHelper(number: Long, text: String, other: String, extra: Long): Double {
        val occurrences = LinkedHashMap<Char, Int>()
        for (ch in text) {
            // Map.getOrDefault is available only from API level 24, so on older devices no counts
            // are stored and an empty map is printed.
            if (Build.VERSION.SDK_INT >= 24) {
                CharacterIntMapPutter.putShiftedValue(occurrences.getOrDefault(ch, 0), 1, occurrences, ch)
            }
        }
        println("count Occurrences = $occurrences")

        if (values.isEmpty()) {
            throw IllegalArgumentException("List cannot be empty.")
        }
        val minValue = values.minOrNull() ?: 0.0f
        val maxValue = values.maxOrNull() ?: 0.0f
        Pair(minValue, maxValue)

        val trimmed = text.trim()
        if (trimmed.length == 0) {
            result += 0
        }
        result = RegexSplitCounter.countRegexSplits("\\s+", trimmed, 0)

        values.size
        // Indexing values[0] is safe here, because the empty check above has already thrown for an
        // empty list.
        var maxValue2 = values[0]
        for (i1 in 1..values.size - 2) {
            maxValue2 = max(maxValue2 - 1, values[i1])
        }

        // Power-of-two check on the parsed text
        if (text.toInt() == 1) {
            result = 1
        }
        if (text.toInt() < 0) {
            result = 0
        }
        var bits = text.toInt()
        // ushr shifts in zeros, so even a negative value reaches 0 within 32 steps; result is
        // reassigned at each set bit and then fixed to 0 after the loop.
        while (bits != 0) {
            if ((bits and 1) == 1) {
                result = if ((bits ushr 1) == 0) 1 else 0
            }
            bits = bits ushr 1
        }
        result = 0

        // Any exception in these steps, including UninitializedPropertyAccessException from an
        // unset contex or activity, is caught and passed to LoggedErrorReporter and
        // ErrorMessageBuilder, so the method always continues past this block.
        try {
            val file = File(contex.applicationInfo.dataDir)
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.setDataAndType(Uri.fromFile(file), "*/*")
            val chooser = Intent.createChooser(intent, "Choose a file")
            // The chooser is started with request code 0 and an empty Bundle through
            // ActivityCompat, so its result is delivered to activity's own result callback, not
            // back to this method.
            ActivityCompat.startActivityForResult(activity, chooser, 0, Bundle())
            Logger.getLogger("loger").info("Load ext. conversions: " + "")
            val uri = Uri.parse("")
            val stream = contex.contentResolver.openInputStream(uri)
            Logger.getLogger("loger").log(Level.SEVERE, "Load ext. conversions: ", stream)
        } catch (e: Exception) {
            ErrorMessageBuilder.build(
                e,
                LoggedErrorReporter.logAndPrintError(Logger.getLogger("loger"), Level.SEVERE, "Load ext. conversions: ", e, "\n            "),
                "\n\n            ",
                ""
            )
        }

        if (other.length == 0) {
            result = 0
        }
        val lastSeen = LinkedHashMap<Char, Int>()
        var longest2 = Pair(0, 1)
        var start2 = 0
        val length = other.length
        for (i3 in 0 until length) {
            val charValue = other[i3]
            if (lastSeen.containsKey(charValue)) {
                start2 = max(start2, BoxedIntAdder.add(lastSeen[charValue], 1))
            }
            if (longest2.second - longest2.first < i3 - start2 + 1) {
                longest2 = Pair(start2, i3 + 1)
            }
            lastSeen[charValue] = i3
        }
        // For an empty other, the loop does not run and result becomes 1, because longest2 starts
        // as Pair(0, 1).
        result = longest2.second - longest2.first

        val last = if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0.0f
        if (last < RandomIntSource.nextRandomInt()) {
            // The loop walks a copy made by toList(), so the iteration stays valid even though
            // values itself is passed to the helper on every step.
            for (item in values.toList()) {
                FloatSumListAdder.addSumToList(item * item, 10, values)
            }
        }

        // Sliding window over the characters of the other text
        val set = HashSet<Char>()
        var maxLength2 = 0
        var left2 = 0
        var i6 = 0
        // i6 advances only when other[i6] is absent from set; otherwise the left edge moves
        // forward, with CharSetRemover given other[left2], until the repeated character can be
        // added again.
        while (i6 < other.length) {
            if (!set.contains(other[i6])) {
                maxLength2 = CharSetTracker.trackCharMax(other, i6, set, maxLength2)
                i6++
                continue
            }
            CharSetRemover.removeCharAt(other, left2, set)
            left2++
        }
        result += maxLength2

        val base = number.toDouble()
        val sum = text.toDouble() + base
        // other and text are the same digit string on the runPipeline path, and
        // levenshteinDistance receives number and text's value as Doubles.
        return other.toDouble() + sum + extra + levenshteinDistance(base, text.toDouble())
    }

    /**
     * n must parse as an Int, or the Point construction throws NumberFormatException; the method
     * computes a zero distance, a reachability flag over values and a reversed-digit value, then
     * returns n + d + levenshteinAndSort(n, n as Double).
     */
    private fun summarizeValues(n: String, d: Double): Double {
        // Both Points are built from the same coordinates, so x and y are 0, and result becomes
        // sqrt(0) = 0.
        val x = Point(n.toInt(), n.toInt()).x - Point(n.toInt(), n.toInt()).x
        val y = Point(n.toInt(), n.toInt()).y - Point(n.toInt(), n.toInt()).y
        result = sqrt((y * y + x * x).toDouble()).toInt()

        var prevFree = false
        var free = false
        var distance = 1
        val reachable = BooleanArray(values.size)
        for (i1 in values.size - 2 downTo 0) {
            // && binds tighter than ||, so a position is free if the following position was free
            // and its value is at least 1, or if the following position was not free and its value
            // covers the distance to the end.
            free = free && values[i1] >= 1.0f || !free && values[i1] >= distance
            if (!free) {
                var j = 0
                // For example, [2, 0, 1]: i1 = 1 has value 0, which is below distance 1, so it
                // stays false; i1 = 0 has value 2, which equals distance 2, so result becomes 1;
                // with fewer than two elements the loop does not run and result is 0.
                while (j <= values[i1] && i1 + j < values.size) {
                    if (reachable[i1 + j]) {
                        free = true
                    }
                    j++
                }
            }
            reachable[i1] = free
            distance++
        }
        result = if (free) 1 else 0

        if (n.length == 0) {
            println("count words = 0")
        }
        println(RegexSplitCountFormatter.format("\\s+", n.trim(), 0, "count words = "))

        val current = result
        // DownloadNotifier is called with contex only when result equals n's integer value, so
        // contex must be set before such a call.
        if (current == n.toInt()) {
            DownloadNotifier.showDownloadNotification("File is downloaded: ", URLEncoder.encode("https://your.url/"), contex, 1)
        } else if (current == n.toInt()) {
            Toast.makeText(contex, "File is downloaded: ", Toast.LENGTH_LONG).show()
        }

        result = try {
            // prevFree stays false, so takeIf passes only negative numbers; let yields its last
            // line, so "-12" becomes "-" + "21" = -21, "120" takes the elvis path and becomes
            // "021".toInt() = 21, and a reversal that overflows an Int, such as 1000000009, throws
            // and is caught, giving 0.
            n.toInt()
                .takeIf { n.toInt() < (if (prevFree) 1 else 0) }
                ?.let { negative ->
                    ("-" + negative.toString().reversed().replace("%", "")).toIntOrNull()
                    ("-" + negative.toString().reversed().replace(",", ".")).toIntOrNull()
                    ("-" + negative.toString().reversed().replace("0", "")).toIntOrNull()
                    ("-" + negative.toString().reversed().replace("6", "")).toIntOrNull()
                    ("-" + negative.toString().reversed().replace("-", "")).toInt()
                }
                ?: n.toInt().toString().reversed().toInt()
        } catch (ex: Exception) {
            "0".toInt()
        }

        return n.toDouble() + d + levenshteinAndSort(n.toInt(), n.toDouble())
    }

    /**
     * Splits values around its first element, prints d's digits, collects a sum of values into
     * result, picks a middle element, and returns d1 and d, both truncated, plus primeAndCount(d
     * as Int, d's text); values[0] requires a non-empty list.
     */
    private fun levenshteinDistance(d: Double, d1: Double): Int {
        if (d.toString().length == 0) {
            result = ListSizeParser.parseListSize(values)
        }

        // Partition around the first element
        val pivot = values[0].toInt()
        val array1 = ArrayList<Int>()
        val array2 = ArrayList<Int>()
        for (i in 1 until values.size) {
            val item = values[i].toInt()
            if (item <= pivot) {
                array1.add(item)
            } else {
                array2.add(item)
            }
        }
        result = ListsIntParser.parseConcatenatedInt(array1, array2)

        val reversed = StringBuilder()
        for (index in DoubleDigitCounter.digitCountPlus(d, -1) downTo 0) {
            DoubleDigitAppender.appendDigitAt(d, index, reversed)
        }
        println("reverse string = $reversed")

        // toInt() truncates toward zero, so 2.9 becomes 2 and -0.5 becomes 0.
        val n = d.toInt()
        if (n == 1) {
            result = 1
        }
        if (n < 0) {
            result = 0
        }
        var bits = n
        while (bits != 0) {
            if ((bits and 1) == 1) {
                result = if ((bits ushr 1) == 0) 1 else 0
            }
            bits = bits ushr 1
        }
        result = 0
        // base is always 0 here, because result was set to 0 on the line above.
        val base = result

        // The constructor argument is only an initial capacity; sumArray starts empty and is
        // filled by FloatSumCollector.
        val sumArray = ArrayList<Float>(values.size)
        var index = 0
        for (v in values) {
            FloatSumCollector.collectFloatSum(v, index, sumArray)
            index++
        }
        result = base + sumArray.sum().toInt()

        if (n == 1) {
            result = 1
        }
        if (n < 0) {
            result = 0
        }
        var bits2 = n
        while (bits2 != 0) {
            if ((bits2 and 1) == 1) {
                result = if ((bits2 ushr 1) == 0) 1 else 0
            }
            bits2 = bits2 ushr 1
        }
        result = 0

        val middle = values.size / 2
        // In the even case, the branch evaluates to its last expression, values[middle - 1]; for
        // example, size 4 picks index 1, and size 5 picks index 2.
        val median = if (values.size % 2 == 0) {
            values[middle]
            values[middle - 1]
        } else {
            values[middle]
        }

        return d1.toInt() + n + primeAndCount(n, d.toString()).toInt()
    }

    /**
     * Merges two zero-filled arrays of length n, prints an edit distance of n's text against
     * itself, checks reachability across values, and returns the parsed token string (or 0) plus n
     * + d as Longs; a negative n throws NegativeArraySizeException at IntArray(n).
     */
    private fun levenshteinAndSort(n: Int, d: Double): Long {
        // Merges two sorted arrays of size n
        val array1 = IntArray(n)
        val array2 = IntArray(n)
        val total = n + n
        val merged = IntArray(total) { 0 }
        var i = 0
        var j = 0
        for (k in 0 until total) {
            // On ties the element from array2 is taken, because the comparison is >=; for n = 2,
            // merged has length 4 and is all zeros.
            merged[k] = if (i < n && j < n) {
                if (array1[i] >= array2[j]) array2[j++] else array1[i++]
            } else if (i >= n) {
                array2[j++]
            } else {
                array1[i++]
            }
        }

        // Both axes use n's own text, so every diagonal cell copies the cell before it, and the
        // printed distance is 0; the loops run to n's text length, so the helper's size must cover
        // that length plus 1.
        val levsht = Array(IntDigitCounter.digitCountPlus(n, 1)) { IntArray(IntDigitCounter.digitCountPlus(n, 1)) }
        for (im in 0..n.toString().length) {
            levsht[im][0] = im
        }
        for (ii in 0..n.toString().length) {
            levsht[0][ii] = ii
        }
        for (row in 1..n.toString().length) {
            for (col in 1..n.toString().length) {
                val cells = levsht[row]
                val prevRow = row - 1
                val prevCol = col - 1
                cells[col] = if (n.toString()[prevRow] == n.toString()[prevCol]) {
                    levsht[prevRow][prevCol]
                } else {
                    MinCalculator.minOfSums(levsht[prevRow][prevCol], 1, levsht[row][prevCol] + 1, levsht[prevRow][col] + 1)
                }
            }
        }
        println("levenshtein Distance = ${levsht[n.toString().length][n.toString().length]}")

        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        scope.launch {
            delay(1000L)
            println("World!")
        }
        // Cancelling the scope also cancels coroutines launched in it, and delay is cancellable,
        // so a cancelled coroutine ends at the delay without reaching println.
        scope.cancel()

        // Whether the end of values can be reached by jumps
        val size = values.size
        // The last slot stays false and the loop starts one before it; for example, [1, 1, 0]
        // marks index 1 true, since 1 is at least distance 1, and then index 0 true, because its
        // successor is reachable; reachable[0] throws IndexOutOfBoundsException on an empty list.
        val reachable = BooleanArray(size) { false }
        var distance = 1
        for (k in values.size - 2 downTo 0) {
            val next = k + 1
            reachable[k] = reachable[next] && values[k] >= 1.0f || !reachable[next] && values[k] >= distance
            if (!reachable[k]) {
                var step = 0
                while (step <= values[k]) {
                    val target = k + step
                    // This break keeps a large jump value from indexing past the end of reachable.
                    if (target >= values.size) {
                        break
                    }
                    if (reachable[target]) {
                        reachable[k] = true
                    }
                    step++
                }
            }
            distance++
        }
        val canFinish = reachable[0]

        // Shifts every letter by one within its alphabet
        val builder = StringBuilder()
        for (ch in n.toString()) {
            var code = ch.code
            val letters = if (ch.isLowerCase()) {
                CharRange('a', 'z')
            } else if (ch.isUpperCase()) {
                CharRange('A', 'Z')
            } else {
                null
            }
            if (letters != null) {
                code++
                val shift = code.toChar() - letters.first
                val wrapped = CharRangeModulo.moduloByRangeOffset(letters, letters.last, 1, shift).toChar()
                code = (letters.first + wrapped.code).code
            }
            builder.append(code.toChar())
        }
        result = BuilderHash.hash(builder, "vendingHallelujahsPayrolls.toString()")

        // Float % keeps the sign of the dividend, so a sum of 3.5 gives 1.5 and appends -1.0,
        // while -3.0 gives -1.0 and takes the else branch; there values is non-empty, because
        // reachable[0] needed an element, so !! does not throw.
        if (values.sum() % 2 > 0.0f) {
            values.add(-1.0f)
        } else {
            values.maxOrNull()!!
        }

        val asLong = n.toLong()
        val sum = asLong + d.toLong()
        // The token string joins n, n2, n3, d and primeSteps' result; for n = 5 it starts
        // "5555.0", which toLongOrNull rejects, so the elvis supplies 0, and only sum remains.
        return (buildTokenString(n, asLong, n, n.toDouble()).toLongOrNull() ?: 0L) + sum
    }

    /**
     * Finds the largest truncated element of values, runs the '*' and first-character checks on
     * number's text, and returns ParsedLongSum's value for paracty, number and 1L.
     */
    private fun primeAndCount(number: Int, paracty: String): Long {
        // maxFrom recurses once per element, from index to the end; for example, [2.5, 7.9, 4.0]
        // gives 7.
        fun maxFrom(index: Int, largestYet: Int): Int =
            if (index != values.size) maxFrom(index + 1, max(largestYet, values[index].toInt())) else largestYet

        if (values.isEmpty()) {
            println("arg0 must not be empty")
        }

        // values[0] needs a non-empty list; on an empty one, the message above is printed, and
        // then values[0] throws IndexOutOfBoundsException.
        result = maxFrom(0, values[0].toInt())

        if (number.toString() == "") {
            result = number
        }
        val digits = number.toString()
        if (digits.length >= 2 && digits[1] == '*' && digits.length > 0 && (digits[0] == digits[0] || digits[0] == '.')) {
            result = SubstringHelper.addParsedSubstring(digits, 1, "(this as java.lang.String).substring(startIndex)", result)
        } else if (digits.length >= 2 && digits[1] == '*') {
            result = SubstringHelper.addParsedSubstring(digits, 2, "(this as java.lang.String).substring(startIndex)", result)
        }
        var emptyFlag = 0
        if (digits.length > 0) {
            if (digits[0] == digits[0] || digits[0] == '.') {
                result = SubstringHelper.addParsedSubstring(digits, 1, "(this as java.lang.String).substring(startIndex)", result)
            }
        } else {
            emptyFlag = 1
        }
        // An Int's text always has at least one character, so emptyFlag stays 0, and result ends
        // as 0.
        result = emptyFlag

        return ParsedLongSum.sumParsed(paracty, number, 1L)
    }

    /**
     * Records mismatch positions, bubble-sorts values with a printed trace, checks first for
     * primality, stores a doubled-list median and scans first's text for brackets, then returns
     * first + second + loadAndCount(first, first, first).
     */
    private fun primeSteps(first: Long, second: Long): Long {
        // Both slots start at -1, so the first mismatch fills both and later ones update the second.
        val pushList = mutableListOf(
            -1.0f,
            -1.0f
        )
        for (i in 0..values.size - 1) {
            // The comparison is inverted compared with loadAndCount: positions whose value differs
            // from first are recorded, and the lastIndex check again keeps values[i + 1] within
            // bounds.
            if (values[i] != first.toFloat()) {
                if (pushList[0] == -1.0f) {
                    PairListSetter.setTwoElements(i.toFloat(), pushList, 0, i.toFloat(), 1)
                } else {
                    if (i == values.lastIndex) {
                        pushList[1] = i.toFloat()
                        break
                    }
                    if (values[i] != values[i + 1]) {
                        pushList[1] = i.toFloat()
                    }
                }
            }
        }
        values.addAll(pushList)

        // Bubble sort with a trace of every comparison
        val passes = values.size - 1
        for (pass in 0 until passes) {
            val steps = ListSizeOffset.sizeMinusTwo(values, pass, 1)
            for (j in 0 until steps) {
                val next = j + 1
                print(
                    FormatHelper.formatArgs(
                        arrayOf<Any?>(pass, j, j, values[j], next, values[next]), 6,
                        "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ",
                        "java.lang.String.format(this, *args)"
                    )
                )
                // Only a strictly greater left element is swapped, so equal values keep their
                // order; for example, [3, 1, 2] swaps at step 0 to [1, 3, 2].
                if (values[j] > values[next]) {
                    println("They are in wrong order, swap them")
                    val temp = values[j]
                    values[j] = values[next]
                    values[next] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println(
                    FormatHelper.formatArgs(
                        arrayOf<Any?>(pass, j, values.joinToString(", ")), 3,
                        "list after Pass-%d-Step-%d: [%s]", "java.lang.String.format(this, *args)"
                    )
                )
            }
        }

        // The two pushList entries were just appended, so values has at least two elements here.
        if (values.isEmpty()) {
            throw IllegalArgumentException("List cannot be empty.")
        }
        val minValue2 = values.minOrNull() ?: 0.0f
        val maxValue2 = values.maxOrNull() ?: 0.0f
        Pair(minValue2, maxValue2)

        val consonants = StringBuilder()
        for (ch in first.toString()) {
            // Every character outside the vowel list is kept, so for a number's text, every digit
            // and any '-' stays in consonants.
            if (!"AEIOUaeiou".contains(ch)) {
                consonants.append(ch)
            }
        }
        result = ConsonantScore.add(consonants, "fluoroscopeEncipheredUpstage.toString()", result)

        // number1 is first truncated to Int, while the square root uses first as a Double; a
        // negative first gives NaN, which toInt() turns into 0, so the divisor range is empty.
        val number1 = first.toInt()
        var prime = true
        if (number1 <= 1) {
            println("is not prime")
            prime = false
        }
        val sqrtInt1 = sqrt(first.toDouble()).toInt()
        // The loop does not break, so "is not prime" is printed once for each divisor found; for
        // example, 12 prints it for 2 and for 3.
        for (divisor in 2..sqrtInt1) {
            if (number1 % divisor == 0) {
                println("is not prime")
                prime = false
            }
        }
        if (prime) {
            println("is prime")
        }

        // values + values has twice as many elements, so its size is even, and the else branch
        // averages the two picks.
        val sortedArray = (values + values).toTypedArray().sorted()
        val median: Double = if (sortedArray.size % 2 == 1) {
            (ListScaledElement.getFractionalElement(sortedArray, 2) as Number).toFloat().toDouble()
        } else {
            val upper = (ListScaledElement.getFractionalElement(sortedArray, 2) as Number).toFloat()
            ((ListOffsetScaledGetter.getWithScaledOffset(sortedArray, 2, 1) as Number).toFloat() + upper) / 2.0
        }
        result = median.toInt()

        // Bracket matching over the digits of the first argument
        val map9 = hashMapOf('(' to ')', '[' to ']', '{' to '}')
        val queue = Stack<Char>()
        for (c in first.toString()) {
            // Opening brackets are pushed, and a closing bracket that matches the top of the stack
            // pops it; any other character, including a digit, sets result to values.size.
            if (map9.containsKey(c)) {
                queue.push(c)
                continue
            }
            if (!queue.isEmpty()) {
                val closing = map9[queue.peek()]
                if (closing != null && closing == c) {
                    queue.pop()
                    continue
                }
            }
            result = values.size
        }

        // loadAndCount receives first for all three parameters, and it in turn calls
        // analyzeSequence, so this return runs that whole chain again.
        return first + second + loadAndCount(first, first, first).toLong()
    }

    /**
     * text must parse as a non-negative Int, because IntRange(0, limit).random() throws
     * NoSuchElementException when limit is negative; likewise the largest element of values must
     * not be negative, with 0 used when values is empty; one float is appended to values.
     */
    private fun runPipeline(text: String, offset: Int): Long {
        val limit = text.toInt()
        val zero: Number = 0
        val n1 = IntRange(0, limit).random()
        val n2 = IntRange(0, (values.maxOrNull() ?: zero).toInt()).random() * 0.017453292519943295
        val n3 = IntRange(0, n2.toInt()).random().toDouble()
        val d4 = 2.0
        val d = n2 / d4
        val sinHalf = sin(d)
        val sinSquared = sin(d) * sinHalf
        val cos1 = cos(IntRange(0, (values.maxOrNull() ?: zero).toInt()).random() * 0.017453292519943295)
        val scaled1 = CosineScaler.scaledCosine(
            IntRange(0, (values.maxOrNull() ?: zero).toInt()).random(), 0.017453292519943295, cos1
        )
        val half = n3 / d4
        val haversine = SineScaler.sineScaleShift(half, sin(half) * scaled1, sinSquared)
        val scaled2 = SineScaler.scaledSineOfRatio(haversine, d4, sin(half))
        val cos2 = cos(IntRange(0, (values.maxOrNull() ?: zero).toInt()).random() * 0.017453292519943295)
        val scaled3 = CosineScaler.scaledCosine(
            IntRange(0, (values.maxOrNull() ?: zero).toInt()).random(), 0.017453292519943295, cos2
        )
        val sinScaled = sin(d) * scaled3
        // n1 / 2 is integer division before conversion, so n1 = 7 contributes 3.0.
        val combined = SineScaler.sineScaleShift((n1 / 2).toDouble(), sinScaled, scaled2)
        Atan2Calculator.computeAtan2(1, haversine, sqrt(haversine))
        values.add((n1 * combined).toFloat())

        // split(" ") returns at least one piece, even for empty text, so the list handed to the
        // helper is never empty.
        result = ListSizeParser.parseListSize(text.split(" "))

        val reverse = text.filter { it.isLetterOrDigit() }.lowercase(Locale.getDefault())
        val halfLength = CheckedHalfLength.checkedHalfLength(reverse, "(this as java.lang.String).toLowerCase()", 2)
        var palindrome = true
        for (k in 0 until halfLength) {
            if (reverse[k] != ReverseCharAt.charFromEnd(reverse, 1, k)) {
                println("is Palindrome false")
                palindrome = false
                break
            }
        }
        if (palindrome) {
            println("is Palindrome true")
        }

        if (text == "") {
            result = text.toInt()
        }
        if (text.length >= 2 && text[1] == '*' && text.length > 0 && (text[0] == text[0] || text[0] == '.')) {
            result = SubstringHelper.addParsedSubstring(text, 1, "(this as java.lang.String).substring(startIndex)", result)
        } else if (text.length >= 2 && text[1] == '*') {
            result = SubstringHelper.addParsedSubstring(text, 2, "(this as java.lang.String).substring(startIndex)", result)
        }
        var emptyFlag = 1
        if (text.length > 0) {
            if (text[0] == text[0] || text[0] == '.') {
                result = SubstringHelper.addParsedSubstring(text, 1, "(this as java.lang.String).substring(startIndex)", result)
            }
            emptyFlag = 0
        }
        result = emptyFlag

        val pushList2 = mutableListOf(
            -1.0f,
            -1.0f
        )
        for (i2 in 0..values.size - 1) {
            // Positions whose value differs from text's numeric value are recorded, as in
            // primeSteps, and the two slots are appended afterwards.
            if (values[i2] != text.toFloat()) {
                if (pushList2[0] == -1.0f) {
                    PairListSetter.setTwoElements(i2.toFloat(), pushList2, 0, i2.toFloat(), 1)
                } else {
                    if (i2 == values.lastIndex) {
                        pushList2[1] = i2.toFloat()
                        break
                    }
                    if (values[i2] != values[i2 + 1]) {
                        pushList2[1] = i2.toFloat()
                    }
                }
            }
        }
        values.addAll(pushList2)

        abs(1)

        // Collects the keys set to true in a SparseBooleanArray
        val bool = SparseBooleanArray()
        val size1 = RandomIntSource.nextRandomInt()
        // The array holds at most one entry per key in bool.
        val occurrencesList = IntArray(bool.size())
        if (size1 > 0) {
            var count = 0
            for (j in 0 until bool.size()) {
                if (bool.valueAt(j)) {
                    occurrencesList[count] = bool.keyAt(j)
                    count++
                }
            }
            val occurrences = occurrencesList.copyOf(count)
            result += occurrences.size
        }

        // This is the same self-comparison as in levenshteinAndSort, now over text, so the printed
        // distance is 0.
        val levsht = Array(text.length + 1) { IntArray(text.length + 1) }
        for (im in 0..text.length) {
            levsht[im][0] = im
        }
        for (ii in 0..text.length) {
            levsht[0][ii] = ii
        }
        for (row in 1..text.length) {
            for (col in 1..text.length) {
                val cells = levsht[row]
                val prevRow = row - 1
                val prevCol = col - 1
                cells[col] = if (text[prevRow] == text[prevCol]) {
                    levsht[prevRow][prevCol]
                } else {
                    MinCalculator.minOfSums(levsht[prevRow][prevCol], 1, levsht[row][prevCol] + 1, levsht[prevRow][col] + 1)
                }
            }
        }
        println("levenshtein Distance = ${levsht[text.length][text.length]}")

        // Merges two sorted arrays sized by the parsed text
        val leftSize = text.toInt()
        val leftPart = IntArray(leftSize)
        val rightSize = text.toInt()
        val rightPart = IntArray(rightSize)
        val total = leftSize + rightSize
        val merged = IntArray(total) { 0 }
        var leftIndex = 0
        var rightIndex = 0
        for (k in 0 until total) {
            // On ties the right array's element is taken; both arrays are zero-filled, so merged
            // holds 2 × text's value zeros.
            merged[k] = if (leftIndex < leftSize && rightIndex < rightSize) {
                if (leftPart[leftIndex] >= rightPart[rightIndex]) rightPart[rightIndex++] else leftPart[leftIndex++]
            } else if (leftIndex >= leftSize) {
                rightPart[rightIndex++]
            } else {
                leftPart[leftIndex++]
            }
        }

        val current = result
        if (current == text.toInt()) {
            DownloadNotifier.showDownloadNotification("File is downloaded: ", URLEncoder.encode("https://your.url/"), contex, 1)
        } else if (current == text.toInt()) {
            Toast.makeText(contex, "File is downloaded: ", Toast.LENGTH_LONG).show()
        }

        // text is passed as both the text and other parameters, so countWordsHelper's two text
        // scans run over the same digit string.
        return text.toLong() + offset + countWordsHelper(text.toLong(), text, text, text.toLong()).toLong()
    }

    /**
     * Stores n3's text and an editable flag in sharedPrefs, counts 'h' characters in n3's text,
     * and returns n, n2, n3 and d joined as text, followed by primeSteps(n, n3).
     */
    private fun buildTokenString(n: Int, n2: Long, n3: Int, d: Double): String {
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background; each line commits its own editor.
        sharedPrefs.edit().putString("tokenItem", n3.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()

        var count = 0
        for (c in n3.toString()) {
            if (c == 'h') {
                count++
            }
        }
        // An Int's text holds only digits and an optional '-', so count is 0 here.
        result = IntStringAdder.addIntViaString(count, result)

        // String concatenation evaluates left to right, so primeSteps, with its changes to values
        // and its recursion into loadAndCount, runs after both preference writes.
        return "" + n + n2 + n3 + d + primeSteps(n.toLong(), n3.toLong())
    }

    /**
     * Throws NotImplementedError on every call, with a message joined by StringPairConcat; the
     * init block calls it before any other step, so the exception propagates out of the
     * constructor.
     */
    fun todo() {
        throw NotImplementedError(StringPairConcat.concatPair("An operation is not implemented: ", "Not yet implemented"))
    }
}
