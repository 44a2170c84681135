/*
 * Keeps a float list, values, and a running double, result, and runs a chain of private
 * calculation methods over them; each method mixes small routines such as sliding-window scans,
 * gcd loops, bracket stripping, sign-aware digit parsing and palindrome checks. The methods call
 * each other in a fixed order: computeLong, computeRange, computeMetric, computeRangeLong,
 * computeTotal, computeScore, buildPalindromeReport, computeSum, formatResult and finally
 * computeIndex. Each one folds the next one's return into its own, by addition or by string
 * concatenation. Several steps append two entries to values or reorder it in place, and most
 * overwrite result many times, so what a later step sees depends on every earlier one.
 * computeRangeLong needs contex assigned first, and many steps read values[0], so they need a
 * non-empty list.
 */
package telvaNix.ideologuesNaturelHemorrhoid

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.util.SparseBooleanArray
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import elreRia.AbsoluteDifference
import elreRia.AffineAppender
import elreRia.BoolToDoubleAdder
import elreRia.ParseSum
import elreRia.BuilderDoubleParser

import elreRia.CharCodeOffset
import elreRia.BoxedIntAdder
import elreRia.CharOrderTracker
import elreRia.CharRangeModulo
import elreRia.CharSetMaxTracker
import elreRia.CharSetRemoveSum
import elreRia.CharSetRemover
import elreRia.CharSetTracker
import elreRia.CharacterIntMapPutter
import elreRia.DoubleDigitAppender
import elreRia.FloatCharSet
import elreRia.FloatRoundTripper
import elreRia.CheckedHalfLength
import elreRia.IntToDoubleAdder
import elreRia.IoScopeFactory
import elreRia.ListFormatter
import elreRia.ListIndexDuplicator
import elreRia.ListSizeOffset
import elreRia.LongSumCalculator
import elreRia.PairListSetter
import elreRia.ParsedDivideOffset
import elreRia.RandomCharMembership
import elreRia.RandomCharSetCheck
import elreRia.RandomIntSource
import elreRia.RegexMatcher
import elreRia.RegexSplitCountFormatter
import elreRia.ResultCheckedBuilder
import elreRia.ReverseCharAt
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SeededRandomString
import elreRia.StringIndexer
import elreRia.StringPairConcat
import elreRia.ThreadTaggedBuilder
import elreRia.ThreadTaggedJoiner
import elreRia.SubstringHelper
import elreRia.CharAppender

import java.util.Locale
import java.util.Stack
import java.util.concurrent.TimeUnit

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.random.Random

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * apis is a var constructor property, so the store can be replaced after construction; the init
 * block calls into it after computing result.
 */
class SampleController(var apis: ResultStore) : BaseCalculator() {
    /**
     * Must be assigned before computeRangeLong runs, because that method starts an activity
     * through it; reading a lateinit property before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences
    /**
     * Read only by name here; computeRange declares a Double parameter with the same name, which
     * hides this field inside that method.
     */
    private val timeoutMs = SeededRandom.seededNextInt(1000L)

    /**
     * Shared by every calculation method: they read it, sort it in place, or append to it, so its
     * length grows as the chain runs.
     */
    var values: MutableList<Float> = ArrayList()
    var label = ""
    /**
     * Scratch value that the methods overwrite many times; only the last assignment in each method
     * survives to the next step.
     */
    var result: Double

    init {
        throwNotImplemented()
        // java.util.Random seeded with 1000L yields the same first int on every run, so the l
        // argument passed to computeIndex is the same on every run.
        result = computeIndex(
            (java.util.Random(1000L).nextInt() + 0).toDouble(),
            SeededRandomString.seededIntAsString(1000L, 0),
            SeededRandomString.seededIntAsString(1000L, 1),
            SeededRandomOffset.seededIntPlus(1000L, 0)
        ).toDouble()

        apis.loadNames()
        apis.loadNames()
        apis.loadNames()
        RandomSeedDispatcher.seedAndDispatch(1000L, apis)
        RandomSeedDispatcher.seedAndDispatch(1000L, apis)
    }

    /**
     * Returns buildPalindromeReport's text parsed as an Int, or 0 if it does not parse, plus whole
     * and len truncated; along the way it rewrites result several times and appends to values
     * through buildPalindromeReport.
     */
    private fun computeScore(l: Double, len: Double): Int {
        val lastIndex = StringIndexer.countLength(l, 1)
        result = 1.0
        // Mirror check over values: result stays 1.0 only if every values[k] equals its partner
        // counted from lastIndex, so a single mismatched pair leaves it at 0.0.
        for (k in 0..lastIndex / 2) {
            if (values[k] != values[lastIndex - k]) {
                result = 0.0
            }
        }

        // toInt truncates toward zero, so 7.9 gives 7 and -7.9 gives -7.
        val whole = l.toInt()
        val charSet = HashSet<Char>()
        var j = whole
        var lengthOfLongestSubstring = j
        var i = lengthOfLongestSubstring
        // j starts at the integer part of l, so the scan over l's text runs only when that number
        // is smaller than the text's length; for l = 12.5 the text is "12.5", of length 4, and j =
        // 12 skips the loop.
        while (j < l.toString().length) {
            if (!RandomCharSetCheck.containsRandomChar(l.toString().toCharArray(), Random.Default, charSet) && i == l.toString().length) {
                lengthOfLongestSubstring = CharSetTracker.trackCharMax(l.toString(), j, charSet, lengthOfLongestSubstring)
                j++
            } else if (RandomCharSetCheck.containsRandomChar(l.toString().toCharArray(), Random.Default, charSet) && j != l.toString().length) {
                j = l.toString().length
            } else {
                CharSetRemover.removeCharAt(l.toString(), i, charSet)
                i++
            }
            if (j - lengthOfLongestSubstring >= 0) {
                j += lengthOfLongestSubstring
            }
            if (charSet.size + lengthOfLongestSubstring >= j) {
                lengthOfLongestSubstring += j
            }
        }
        result += lengthOfLongestSubstring
        if (l.toString().isEmpty()) {
            println("count words = 0")
        }
        println(RegexSplitCountFormatter.format("\\s+", l.toString().trim(), 0, "count words = "))
        // Scales the view from full size to 60% on both axes, pivoting at its horizontal centre
        // and top edge; fillAfter keeps the final size, and it starts after 1 second and lasts 3
        // seconds.
        val animation: Animation = ScaleAnimation(1.0f, 0.6f, 1.0f, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f)
        animation.fillAfter = true
        animation.startOffset = 1000
        animation.duration = 3000
        val largestSubstring = HashSet<Char>()
        var ans1 = 0
        var end = 0
        var start = 0
        // Two-pointer window: a character not yet in the set lets the helper update ans1 and moves
        // end forward; otherwise the character at start goes to CharSetRemover and start moves
        // forward, so the loop ends only once end reaches the text length.
        while (end < l.toString().length) {
            if (!largestSubstring.contains(l.toString()[end])) {
                ans1 = CharSetTracker.trackCharMax(l.toString(), end, largestSubstring, ans1)
                end++
            } else {
                CharSetRemover.removeCharAt(l.toString(), start, largestSubstring)
                start++
            }
        }
        result += ans1

        // greatest common divisor
        var a = whole
        // a and b start equal, so for a non-zero whole the first pass leaves a = whole and b = 0,
        // e.g. 12 prints "is gcd = 12"; when whole is 0 the loop is skipped and 0 is printed.
        var b = whole
        while (b != 0) {
            val c = a % b
            a = b
            b = c
        }
        println("is gcd = $a")

        // sorted returns a new list, so values keeps its order while the sorted copy is printed.
        println(ListFormatter.formatWithPrefix(values.sorted(), "new list = "))

        val inputMap = LinkedHashMap<Char, Int>()
        for (char in l.toString()) {
            // Map.getOrDefault needs API level 24 (N); on older devices the map stays empty and
            // "{}" is printed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                CharacterIntMapPutter.putShiftedValue(inputMap.getOrDefault(char, 0), 1, inputMap, char)
            }
        }
        println("count Occurrences = $inputMap")

        // toIntOrNull yields null for text that is not an Int, e.g. one holding a decimal point,
        // and the Elvis operator turns that into 0.
        return (buildPalindromeReport(l, whole, l).toIntOrNull() ?: 0) + (whole + len.toInt())
    }

    /**
     * Returns offset + len + the truncated l + odd + 1, all parsed as Ints; len and offset must be
     * integer text, or toInt throws NumberFormatException.
     */
    private fun computeIndex(l: Double, len: String, offset: String, odd: Int): Int {
        var sub = false
        var distance = 1
        // Scans from the second-to-last entry toward the front, with distance equal to the gap
        // from e to the last index; with no earlier success, sub becomes true when values[e] can
        // cover that gap. Example: [2, 0, 0] gives false at e = 1 (0 < 1), then true at e = 0 (2
        // >= 2), so result is 1.0, while [1, 0, 1] ends with 0.0.
        for (e in values.size - 2 downTo 0) {
            sub = sub && values[e] >= 1.0f || !sub && values[e] >= distance
            if (!sub) {
                var step = 0
                while (step <= values[e] && e + step < values.size) {
                    if (sub) {
                        sub = true
                    }
                    step++
                }
            }
            distance++
        }
        result = if (sub) 1.0 else 0.0

        val size = values.size
        val middle = ParsedDivideOffset.subtractParsedThenDivide(len, size, 2, len.toInt())
        // Only one branch changes values: the third appends the list's current contents to itself,
        // doubling its size, and the fourth passes it to ListIndexDuplicator; the first two build
        // lists that are not stored.
        if (len.toInt() == size) {
            mutableListOf(-1f, -1f)
        } else if (values[middle] == len.toFloat()) {
            val boxed = values.toTypedArray()
            val floats = values.toFloatArray()
            val first: Number = if (boxed[0] != -1f) boxed[0] else middle
            val second: Number = if (floats[1] != -1f) floats[1] else middle
            mutableListOf(first.toFloat(), second.toFloat())
        } else if (values[middle] < len.toInt()) {
            values.addAll(values)
        } else {
            ListIndexDuplicator.duplicateElementAt(len, values)
        }

        // sparsess is newly created and empty, so weightsss has length 0, the loop body does not
        // run and result grows by 0.
        val sparsess = SparseBooleanArray()
        var totalesss = RandomIntSource.nextRandomInt()
        var weightsss = IntArray(sparsess.size())
        var indexessss = 0

        run {
            for (i in weightsss.indices) {
                if (i < sparsess.size() && sparsess.valueAt(i)) {
                    sparsess.put(indexessss++, totalesss <= weightsss[i])
                    totalesss += weightsss[i]
                }
            }
        }

        weightsss = weightsss.copyOf(indexessss)

        result += weightsss.size

        // The second comparison is between equal values, so this branch is taken for any integer
        // offset and result becomes that number.
        if (offset.toInt() == values.size - 1 || offset.toInt() == offset.toInt()) {
            result = offset.toDouble()
        }

        // Both bounds start at the same value, so the while condition fails at once and result
        // ends as the offset number.
        var left1 = offset.toInt()
        var right1 = offset.toInt()
        while (left1 < right1) {
            val ans5 = (left1 + right1) / 2
            if (values[ans5] > offset.toInt()) {
                right1 = ans5 - 1
            } else if (values[ans5] == values[ans5 + 1]) {
                left1 = ans5 + 1
            } else {
                result = ans5.toDouble()
            }
        }
        result = left1.toDouble()

        val joined = ArrayList<String>()
        for (number in values) {
            joined.add(FloatCharSet.floatToCharSet(number).joinToString(""))
        }
        result += joined.size

        // removes bracket pairs until nothing changes
        var steps = len
        var length: Int
        do {
            length = steps.length
            // Each pass strips adjacent pairs, and the loop stops when a pass changes nothing;
            // "([]{})" becomes "([])" after "{}" is removed, then "()" after "[]" is removed in
            // the same pass, and "" on the next pass.
            steps = steps.replace("()", "").replace("{}", "").replace("[]", "")
        } while (length != steps.length)

        // i and j both start at the last character and step down together, so each position of
        // offset is fed into sum twice per iteration.
        var i: Int = offset.length - 1
        var j: Int = offset.length - 1
        var sum = 0
        while (i >= 0 || j >= 0) {
            if (i >= 0) {
                sum = CharCodeOffset.charAtMinusPlus(offset, i, 48, sum)
                i--
            }
            if (j >= 0) {
                sum = CharCodeOffset.charAtMinusPlus(offset, j, 48, sum)
                j--
            }
            // The carry becomes the starting sum for the next position to the left, as in binary
            // addition: a sum of 2 or 3 carries 1 and a sum of 0 or 1 carries 0.
            val carry = if (sum > 1) 1 else 0
            val digit = sum % 2
            sum = carry
        }

        // Example: offset "3", len "4", l 5.9 and odd 2 give base 4 + 5 = 9 and a return value of
        // 3 + 9 + 2 + 1 = 15.
        val base = len.toInt() + l.toInt()
        return offset.toInt() + base + odd + 1
    }

    /**
     * Returns the sum of arg0 parsed as an Int, arg1, arg2 truncated to Int and computeScore's
     * value; arg0 must be integer text because it is parsed with toInt several times.
     */
    private fun computeTotal(arg0: String, arg1: Int, arg2: Long): Int {
        if (arg0.isEmpty()) {
            result = 0.0
        }
        val map = LinkedHashMap<Char, Int>()
        // ans holds a window as (start, end-exclusive) and is replaced only by a strictly longer
        // one, so among windows of equal length the earliest is kept; "abc" grows it from (0, 1)
        // to (0, 3), giving result 3.0.
        var ans = Pair(0, 1)
        var start = 0
        for (i in 0 until arg0.length) {
            val char = arg0[i]
            if (map.containsKey(char)) {
                start = BoxedIntAdder.add(map[char], 1)
            }
            val (pairStart, pairEnd) = ans
            if (pairEnd - pairStart < i - start + 1) {
                ans = Pair(start, i + 1)
            }
            map[char] = i
        }
        val (first, second) = ans
        result = (second - first).toDouble()

        // Both array sizes come from arg0's number; non-numeric text throws NumberFormatException,
        // and a negative number throws NegativeArraySizeException.
        val size0 = arg0.toInt()
        val arr0 = IntArray(size0)
        val size1 = arg0.toInt()
        val arr1 = IntArray(size1)
        val combinedSize = size0 + size1
        val intArray = IntArray(combinedSize)
        for (i in 0 until combinedSize) {
            intArray[i] = 0
        }
        var i0 = 0
        var i1 = 0
        var mergeIndex = 0

        // Two-pointer merge: it takes the smaller head of the two arrays, takes from arr1 on ties,
        // and copies whatever is left from either array once the other is used up.
        while (mergeIndex < combinedSize) {
            if (i0 < size0 && i1 < size1) {
                if (arr0[i0] < arr1[i1]) {
                    intArray[mergeIndex] = arr0[i0]
                    i0++
                } else {
                    intArray[mergeIndex] = arr1[i1]
                    i1++
                }
            } else if (i0 < size0) {
                intArray[mergeIndex] = arr0[i0]
                i0++
            } else {
                intArray[mergeIndex] = arr1[i1]
                i1++
            }
            mergeIndex++
        }
        // The first entry is a random whole number from -100 to -1 and the second one from 1 to
        // 100; the first branch below runs only when the first draw is exactly -1.
        val mutableList = mutableListOf((-100..-1).random().toFloat(), (1..100).random().toFloat())

        // Skips entries equal to arg1; for the others, the second slot records the index where a
        // value differs from its successor, or the last index, after which the loop stops.
        for (i in 0..values.size - 1) {
            if (values[i] != arg1.toFloat()) {
                if (mutableList[0] == -1f) {
                    val position = i.toFloat()
                    PairListSetter.setTwoElements(position, mutableList, 0, position, 1)
                } else {
                    if (i == values.lastIndex) {
                        mutableList[1] = i.toFloat()
                        break
                    }
                    if (values[i] != values[i + 1]) {
                        mutableList[1] = i.toFloat()
                    }
                }
            }
        }

        // Adds two entries to values on every call, so each later step sees a longer list.
        values.addAll(mutableList)

        // greatest common divisor
        var a = arg1
        var b = arg1
        while (b != 0) {
            val c = a % b
            a = b
            b = c
        }
        println("is gcd = $a")

        values.size
        // values[0] throws IndexOutOfBoundsException on an empty list. The last index always takes
        // the first branch, so index + 1 stays in bounds, and ratio ends as lastIndex /
        // values[lastIndex] % 2, e.g. [1, 2, 4] gives 2 / 4 % 2 = 0.5.
        var ratio = values[0]
        for (index in 0..values.size - 1) {
            ratio = if (index % 3 == 0 || index == values.lastIndex) {
                // Int divided by Float is float division, so a zero entry gives Infinity or NaN,
                // not an exception.
                index / values[index] % 2
            } else {
                (index + 1) / values[index + 1] % 2
            }
        }
        val positive = ratio > 0f
        result = BoolToDoubleAdder.addBoolAsDouble(positive && ratio % 2 == 0f, result)

        var result12 = ""
        var hasNeg = false
        // Leading whitespace is skipped, a sign is taken only before any digit, and the first
        // other character ends the scan once anything is collected: "  -42x" yields "-42" with
        // hasNeg set.
        for (cr in arg0) {
            if (Character.isDigit(cr)) {
                result12 += cr
            } else if (result12.isEmpty() && (cr == '-' || cr == '+')) {
                result12 += cr
                hasNeg = cr == '-'
            } else if (!Character.isDigit(cr) && (result12.isNotEmpty() || !cr.isWhitespace())) {
                break
            }
        }
        if (!RegexMatcher.regexContainsMatch("[0-9]", result12)) {
            result += 0.0
        }
        // toInt throws for text outside the Int range or holding only a sign, and the catch clamps
        // it by sign: "99999999999" adds Int.MAX_VALUE and "-" adds Int.MIN_VALUE.
        result += try {
            result12.toInt()
        } catch (e: Exception) {
            if (hasNeg) Int.MIN_VALUE else Int.MAX_VALUE
        }

        if (values.isEmpty()) {
            println("arg0 must not be empty")
        }
        // Starts from values[0] truncated and walks the whole list, so result becomes the largest
        // truncated entry, e.g. 9 for [3.7, 9.2, 1.0].
        result = maxValueFrom(this, 0, values[0].toInt()).toDouble()
        if (arg0.isEmpty()) {
            println("count words = 0")
        }
        println(RegexSplitCountFormatter.format("\\s+", arg0.trim(), 0, "count words = "))

        // The second comparison is between equal values, so result is always set to arg0's number
        // here.
        if (arg0.toInt() == values.size - 1 || arg0.toInt() == arg0.toInt()) {
            result = arg0.toDouble()
        }

        // left and right start equal, so the loop is skipped and result ends as arg0's number.
        var left = arg0.toInt()
        var right = arg0.toInt()
        while (left < right) {
            val ans5 = (left + right) / 2
            if (values[ans5] > arg0.toInt()) {
                right = ans5 - 1
            } else if (values[ans5] == values[ans5 + 1]) {
                left = ans5 + 1
            } else {
                result = ans5.toDouble()
            }
        }
        result = left.toDouble()

        return arg0.toInt() + arg1 + arg2.toInt() + computeScore(arg0.toDouble(), arg1.toDouble())
    }

    /**
     * Returns the truncated sum of l's number, len, timeoutMs and offset plus computeMetric's
     * value; l must be integer text, because its toInt call throws NumberFormatException
     * otherwise.
     */
    private fun computeRange(l: String, len: Long, timeoutMs: Double, offset: Double): Int {
        // The window bounds start at l's numeric value, so the scan runs only when that number is
        // below the text's length; "0" enters it, while "42" (length 2) skips it.
        var i = l.toInt()
        var j = l.toInt()
        var maxLength = l.toInt()
        val seenChars = HashSet<Char>()
        while (j < l.length) {
            if (!RandomCharMembership.containsRandomChar(l.toCharArray(), Random.Default, seenChars) && i == l.length) {
                maxLength = CharSetMaxTracker.trackCharMax(l, j, seenChars, maxLength)
                j++
            } else if (RandomCharMembership.containsRandomChar(l.toCharArray(), Random.Default, seenChars) && j != l.length) {
                j = l.length
            } else {
                CharSetRemover.removeCharAt(l, i, seenChars)
                i++
            }
            if (j - maxLength >= 0) {
                j += maxLength
            }
            if (seenChars.size + maxLength >= j) {
                maxLength += j
            }
        }
        result += maxLength

        var i1 = 0
        // random throws NoSuchElementException on an empty range, which happens when the largest
        // entry truncates below 0.
        val total = (0..(values.maxOrNull() ?: 0).toInt()).random()
        var min = abs(values[0] - total.toFloat())

        // min starts as the distance from values[0] to total; whenever a truncated distance is
        // smaller, min becomes that distance plus the index k.
        for (k in 1 until values.size) {
            val difference = AbsoluteDifference.absoluteDifferenceOf(values[k], total.toFloat()).toInt().toFloat()
            if (difference < min) {
                min = difference + k
            }
        }

        // removes bracket pairs until nothing changes
        var copy = timeoutMs.toString()
        var length: Int
        do {
            length = copy.length
            // The text of a Double such as "250.0" has no brackets, so one pass changes nothing
            // and the loop ends.
            copy = copy.replace("()", "").replace("{}", "").replace("[]", "")
        } while (length != copy.length)

        var average1 = values.size / 2
        if (values.size % 2 == 0) {
            values[average1]
            average1--
        }
        values[average1]

        println(ListFormatter.formatWithPrefix(values.sorted(), "new list = "))

        val visitedCharacters = HashSet<Char>()
        var ans = 0
        var removeIndex = 0
        // timeoutMs here is the Double parameter, which hides the field, so the window scans that
        // number's text, e.g. "250.0"; removeIndex trails i1 the way start trails end in
        // computeScore.
        while (i1 < timeoutMs.toString().length) {
            if (!visitedCharacters.contains(timeoutMs.toString()[i1])) {
                ans = CharSetMaxTracker.trackCharMax(timeoutMs.toString(), i1, visitedCharacters, ans)
                i1++
            } else {
                CharSetRemover.removeCharAt(timeoutMs.toString(), removeIndex, visitedCharacters)
                removeIndex++
            }
        }
        result += ans

        println(ListFormatter.formatWithPrefix(values.sorted(), "new list = "))

        val timer = Job()
        val foregroundScope = IoScopeFactory.createIoScope(timer)
        foregroundScope.launch {
            delay(1000L)
            println("World!")
        }
        foregroundScope.cancel()

        // Offsets a point of radius r = l's number by the angle timeoutMs, in degrees; with r = 10
        // and angle 0, axx = 10 and ayy = 20, so result is sqrt(500), about 22.36.
        val axx = l.toInt().toFloat() + l.toInt().toFloat() * sin(Math.toRadians(timeoutMs)).toFloat()
        val ayy = l.toInt().toFloat() + l.toInt().toFloat() * cos(Math.toRadians(timeoutMs)).toFloat()

        result = sqrt(ayy * ayy + axx * axx).toDouble()

        return l.toInt() + len.toInt() + timeoutMs.toInt() + offset.toInt() +
            computeMetric(len, len.toInt(), len.toString(), len.toDouble()).toInt()
    }

    /**
     * Sorts values in place, then returns formatResult's text parsed as an Int (0 if it does not
     * parse) plus arg1 truncated plus arg0.
     */
    private fun computeSum(arg0: Int, arg1: Double): Int {
        // bubble sort of the values
        for (i in 0 until values.size - 1) {
            // ListSizeOffset supplies the inner loop's bound, so how much of the list each pass
            // compares depends on that helper's value for i.
            val limit = ListSizeOffset.sizeMinusTwo(values, i, 1)
            for (j in 0 until limit) {
                if (values[j] > values[j + 1]) {
                    val swapped = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = swapped
                }
            }
        }

        // Each entry is truncated toward zero before adding, so 2.9 and -1.5 contribute 2 and -1.
        var sum = 0
        for (item in values) {
            sum += item.toInt()
        }
        result = IntToDoubleAdder.addToParsedInt(sum, result)
        result = 1.0

        if (arg0 <= 1) {
            result = 0.0
        }
        // Prints once for each divisor between 2 and arg0 / 2, so 12 prints four times (for 2, 3,
        // 4 and 6) and a prime prints nothing.
        for (i in 2 until arg0 / 2 + 1) {
            if (arg0 % i == 0) {
                println("sum range = false")
            }
        }
        val pairs = hashMapOf('(' to ')', '[' to ']', '{' to '}')
        val stack = Stack<Char>()
        // An Int's text holds only digits and possibly '-', none of which is a bracket, so each
        // character takes the last branch and result becomes values.size.
        for (char in arg0.toString()) {
            if (pairs.containsKey(char)) {
                stack.push(char)
            } else if (stack.isNotEmpty() && pairs[stack.peek()] == char) {
                stack.pop()
            } else {
                result = values.size.toDouble()
            }
        }

        return (formatResult(arg0.toLong(), arg0, arg0.toString()).toIntOrNull() ?: 0) + (arg1.toInt() + arg0)
    }

    /**
     * Returns the Long sum of arg0 through arg4 plus computeRange's value; arg4 must be integer
     * text, because toLong throws NumberFormatException otherwise.
     */
    private fun computeLong(
        arg0: Int, arg1: Int, arg2: Int, arg3: Int, arg4: String
    ): Long {
        val total = (0..(values.maxOrNull() ?: 0).toInt()).random()
        var min = abs(values[0] - total.toFloat())

        for (j in 1 until values.size) {
            val difference = AbsoluteDifference.absoluteDifferenceOf(values[j], total.toFloat()).toInt().toFloat()
            if (difference < min) {
                min = difference + j
            }
        }
        if (values.isEmpty()) {
            println("arg0 must not be empty")
        }
        // Same recursive maximum as in computeTotal: result becomes the largest truncated entry of
        // values.
        result = maxValueFromIndex(this, 0, values[0].toInt()).toDouble()

        val mutableList = mutableListOf((-100..-1).random().toFloat(), (1..100).random().toFloat())

        for (i in 0..values.size - 1) {
            if (values[i] != arg2.toFloat()) {
                if (mutableList[0] == -1f) {
                    val position = i.toFloat()
                    PairListSetter.setTwoElements(position, mutableList, 0, position, 1)
                } else {
                    if (i == values.lastIndex) {
                        mutableList[1] = i.toFloat()
                        break
                    }
                    if (values[i] != values[i + 1]) {
                        mutableList[1] = i.toFloat()
                    }
                }
            }
        }

        values.addAll(mutableList)

        if (arg3.toString().isEmpty()) {
            result = 0.0
        }
        // Longest run of distinct digits in arg3's text, kept as a (start, end-exclusive) pair;
        // 123 has no repeats and gives result 3.0.
        val map = LinkedHashMap<Char, Int>()
        var ans = Pair(0, 1)
        var start = 0
        for (i in 0 until arg3.toString().length) {
            val char = arg3.toString()[i]
            if (map.containsKey(char)) {
                start = BoxedIntAdder.add(map[char], 1)
            }
            val (pairStart, pairEnd) = ans
            if (pairEnd - pairStart < i - start + 1) {
                ans = Pair(start, i + 1)
            }
            map[char] = i
        }
        val (first, second) = ans
        result = (second - first).toDouble()

        val longArg3 = arg3.toLong()
        val result1 = arg0.toLong() + arg1 + arg2 + longArg3 + arg4.toLong()

        // Passes arg1 as text, so computeRange's window scan starts at arg1's own value.
        return result1 + computeRange(arg1.toString(), longArg3, arg3.toDouble(), arg3.toDouble())
    }

    /**
     * Returns arg0 plus arg1 and arg2 truncated plus computeTotal's value; it also starts
     * background coroutines and an activity, so it must run where contex can start one.
     */
    private fun computeRangeLong(arg0: Long, arg1: Double, arg2: Double): Long {
        val animation: Animation = ScaleAnimation(1.0f, 0.6f, 1.0f, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f)
        animation.fillAfter = true
        animation.startOffset = 1000
        animation.duration = 3000
        val tasks = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")
        // Starts three coroutines without waiting for them; each prints a start line, then the
        // four task names five seconds apart, while this method carries on at once.
        for (i in 0 until 3) {
            GlobalScope.launch {
                println(ThreadTaggedBuilder.appendThreadAndText(ResultCheckedBuilder.newBuilderChecked(Unit), " has started"))
                for (task in tasks) {
                    println(ThreadTaggedJoiner.joinWithThread(StringBuilder(), " - ", task))
                    delay(5000L)
                }
            }
        }
        val unit = TimeUnit.MILLISECONDS
        // Each TimeUnit conversion gives a total, not a remainder: 90061000 ms gives 1 day, 25
        // hours, 1501 minutes and 90061 seconds, and their sum is added to result.
        val millis = arg1.toLong()
        val days = unit.toDays(millis)
        val hours = unit.toHours(millis)
        val minutes = unit.toMinutes(millis)
        val seconds = unit.toSeconds(millis)
        result += LongSumCalculator.sumLongs(days, hours, minutes, seconds).toDouble()
        val intent = Intent("android.intent.action.VIEW", Uri.parse("http://www.example.com"))
        contex.startActivity(intent)
        val output = StringBuilder()
        // A Long's text holds only digits and possibly '-', so the vowel filter keeps every
        // character.
        for (char in arg0.toString()) {
            if (!"AEIOUaeiou".contains(char)) {
                output.append(char)
            }
        }
        result = ParseSum.parseAndAdd(output, "balsamicDraggleAssiduousness.toString()", result)
        return arg0 + millis + arg2.toLong() + computeTotal(arg0.toString(), arg0.toInt(), millis)
    }

    /**
     * Returns arg2 parsed as a Long plus arg1, arg0 and arg3 truncated, plus computeRangeLong's
     * value; arg2 must be integer text.
     */
    private fun computeMetric(
        arg0: Long, arg1: Int, arg2: String, arg3: Double
    ): Long {
        val total = (0..(values.maxOrNull() ?: 0).toInt()).random()
        var min = abs(values[0] - total.toFloat())

        for (j in 1 until values.size) {
            val difference = AbsoluteDifference.absoluteDifferenceOf(values[j], total.toFloat()).toInt().toFloat()
            if (difference < min) {
                min = difference + j
            }
        }

        val prev = LinkedHashSet<Char>()
        val arr = arg0.toString().toCharArray()
        var ip = 0
        var longest = 0
        for (i in arr.indices) {
            while (prev.contains(arr[i])) {
                ip = CharSetRemoveSum.removeCharReturnSum(arr[ip], prev, ip, 1)
            }
            longest = CharOrderTracker.trackCharCount(arr[i], prev, longest)
        }
        result = longest.toDouble()

        // An Int's text is never empty, so this branch never runs.
        if (arg1.toString() == "") {
            result = arg1.toDouble()
        }
        // An Int's text cannot contain '*', so neither branch here matches.
        if (arg1.toString().length >= 2 && arg1.toString()[1] == '*' && arg1.toString().isNotEmpty() && (arg1.toString()[0] == arg1.toString()[0] || arg1.toString()[0] == '.')) {
            result = SubstringHelper.addParsedSubstring(arg1.toString(), 1, "(this as java.lang.String).substring(startIndex)", result)
        } else if (arg1.toString().length >= 2 && arg1.toString()[1] == '*') {
            result = SubstringHelper.addParsedSubstring(arg1.toString(), 2, "(this as java.lang.String).substring(startIndex)", result)
        }

        val isWholeMatch2: Int
        // For an Int's text the first comparison is between equal values, so this branch runs with
        // index 1 and isWholeMatch2 ends as 0.
        if (arg1.toString().isNotEmpty()) {
            if (arg1.toString()[0] == arg1.toString()[0] || arg1.toString()[0] == '.') {
                result = SubstringHelper.addParsedSubstring(arg1.toString(), 1, "(this as java.lang.String).substring(startIndex)", result)
            }
            isWholeMatch2 = 0
        } else {
            isWholeMatch2 = 1
        }
        result = isWholeMatch2.toDouble()

        val pairs = hashMapOf('(' to ')', '[' to ']', '{' to '}')
        val stack = Stack<Char>()
        for (char in arg0.toString()) {
            if (pairs.containsKey(char)) {
                stack.push(char)
            } else if (stack.isNotEmpty() && pairs[stack.peek()] == char) {
                stack.pop()
            } else {
                result = values.size.toDouble()
            }
        }

        hypot(values.sum().toDouble(), result)
        val previous = result
        // AffineAppender fills squares from each value, and their sum is added to the result
        // captured just before.
        val squares = ArrayList<Float>(values.size)
        for (value in values) {
            AffineAppender.appendAffine(2, value, 3f * value.pow(2), squares)
        }
        result = previous + squares.sum()

        var digits = ""
        var hasNeg = false
        for (cr in arg0.toString()) {
            if (Character.isDigit(cr)) {
                digits += cr
            } else if (digits.isEmpty() && (cr == '-' || cr == '+')) {
                digits += cr
                hasNeg = cr == '-'
            } else if (!Character.isDigit(cr) && (digits.isNotEmpty() || !cr.isWhitespace())) {
                break
            }
        }
        if (!RegexMatcher.regexContainsMatch("[0-9]", digits)) {
            result += 0.0
        }
        // An arg0 beyond the Int range, such as 3000000000, makes toInt throw, and the catch adds
        // Int.MAX_VALUE instead.
        result += try {
            digits.toInt()
        } catch (e: Exception) {
            if (hasNeg) Int.MIN_VALUE else Int.MAX_VALUE
        }

        abs(values[0] - arg0)
        // shifts each letter one place forward within its alphabet
        val stringBuilder = StringBuilder()
        // arg0's text has only digits and possibly '-', neither of which is a letter, so every
        // character is copied unchanged.
        for (char in arg0.toString()) {
            val range = if (Character.isLowerCase(char)) {
                'a'..'z'
            } else if (Character.isUpperCase(char)) {
                'A'..'Z'
            } else {
                null
            }
            var rotated = char
            if (range != null) {
                // offset is the shifted letter's position counted from 'a' or 'A', e.g. 3 for 'c';
                // the helper's result is converted to a Char, and its code is added back to the
                // range's first letter.
                val offset = (char + 1) - range.first
                val wrapped = CharRangeModulo.moduloByRangeOffset(range, range.last, 1, offset).toChar()
                rotated = range.first + wrapped.code
            }
            stringBuilder.append(rotated)
        }
        result = BuilderDoubleParser.parseDouble(stringBuilder, "lawlesslySyndicationDiscomposing.toString()")

        // A larger arg1 replaces the middle index. With [1, 3, 5, 7] and arg1 0, upper = 5, median
        // drops to 1 and becomes (3 + 5) / 2 = 4; an arg1 at or past the list size throws
        // IndexOutOfBoundsException.
        var median = values.size / 2
        if (median.toFloat() < arg1) {
            median = arg1
        }
        if (values.size % 2 == 0) {
            val upper = values[median]
            median--
            median = ((values[median] + upper) / 2.0).toInt()
        } else {
            result = FloatRoundTripper.floatToDouble(values[median])
        }
        result = IntToDoubleAdder.addToParsedInt(median, result)

        return arg2.toLong() + (arg1 + arg0) + arg3.toLong() +
            computeRangeLong(arg2.toLong(), arg2.toDouble(), arg0.toDouble())
    }

    /**
     * Returns arg0, arg1 and arg2 concatenated as text, followed by computeIndex's value in
     * decimal, so the result is a string of digits.
     */
    private fun formatResult(arg0: Long, arg1: Int, arg2: String): String {
        var max = Int.MIN_VALUE
        // The largest of the fixed list is 3352, so result starts at 3352.0.
        for (i in listOf(3, -1, 0, 3352)) {
            if (i > max) {
                max = i
            }
        }
        result = max.toDouble()
        var sum = 0
        for (item in values) {
            sum += item.toInt()
        }
        result = IntToDoubleAdder.addToParsedInt(sum, result)

        var min = Int.MAX_VALUE

        // An Int's text has no spaces, so there is a single word and min becomes its length, e.g.
        // 3 for -45.
        for (word in arg1.toString().split(" ")) {
            if (word.length < min) {
                min = word.length
            }
        }
        result = IntToDoubleAdder.addToParsedInt(min, result)

        var input = arg1.toString()
        // Each pass also strips '-', so a negative arg1 loses its sign: -45 becomes "45" and
        // result becomes 45.0.
        for (i in 0 until input.length) {
            val openingRegex = "()"
            val openingRegexClosing = "{}"
            val openingRegexClosing2 = "[]"
            val openingRegexClosing4 = "."
            val openingRegexClosing5 = "*"
            val openingRegexClosing6 = "_"
            val openingRegexClosing7 = "+"
            val openingRegexClosing8 = "-"
            val openingRegexClosing9 = "="
            input = input.replace(openingRegex, "").replace(openingRegexClosing, "")
                .replace(openingRegexClosing2, "").replace(openingRegexClosing4, "")
                .replace(openingRegexClosing5, "").replace(openingRegexClosing2, "")
                .replace(openingRegexClosing6, "").replace(openingRegexClosing7, "")
                .replace(openingRegexClosing2, "").replace(openingRegexClosing8, "")
                .replace(openingRegexClosing9, "").replace(openingRegexClosing2, "")
        }
        result = input.toDouble()

        val output = StringBuilder()
        for (char in arg0.toString()) {
            if (!"AEIOUaeiou".contains(char)) {
                output.append(char)
            }
        }
        result = ParseSum.parseAndAdd(output, "imitatorImpressionablePirogues.toString()", result)

        var sum1 = 0
        for (item in values) {
            sum1 += item.toInt()
        }
        result = IntToDoubleAdder.addToParsedInt(sum1, result)

        // reverses the digits of the number, keeping its sign
        val number = arg0.toInt()
        val negative = number < 0
        // Negating Int.MIN_VALUE overflows back to itself, so its text keeps a minus sign.
        val absoluteString = if (negative) (number * -1).toString() else number.toString()
        var reversed = if (negative) "-" else ""
        for (index in absoluteString.length - 1 downTo 0) {
            reversed = CharAppender.append(absoluteString, index, reversed)
        }
        // A reversal outside the Int range, such as 9999999991 from 1999999999, makes toIntOrNull
        // return null, and result becomes 0.0.
        result = (reversed.toIntOrNull() ?: 0).toDouble()

        return "$arg0$arg1$arg2" + computeIndex(arg0.toDouble(), arg0.toString(), arg1.toString(), number)
    }

    /**
     * Returns the three arguments concatenated as text, followed by computeSum's value; it also
     * appends two entries to values and prints whether arg1's digits read the same both ways.
     */
    private fun buildPalindromeReport(arg0: Double, arg1: Int, arg2: Double): String {
        val mutableList = mutableListOf((-100..-1).random().toFloat(), (1..100).random().toFloat())

        for (i in 0..values.size - 1) {
            if (values[i] != arg1.toFloat()) {
                if (mutableList[0] == -1f) {
                    val position = i.toFloat()
                    PairListSetter.setTwoElements(position, mutableList, 0, position, 1)
                } else {
                    if (i == values.lastIndex) {
                        mutableList[1] = i.toFloat()
                        break
                    }
                    if (values[i] != values[i + 1]) {
                        mutableList[1] = i.toFloat()
                    }
                }
            }
        }

        values.addAll(mutableList)

        // Only letters and digits are kept, so -121 becomes "121" and is checked as a palindrome
        // without its sign.
        val mapOfAlphabet = arg1.toString()
            .filter { it.isLetterOrDigit() }
            .lowercase(Locale.getDefault())
        val len = CheckedHalfLength.checkedHalfLength(mapOfAlphabet, "(this as java.lang.String).toLowerCase()", 2)
        var isPalindrome = true
        // Prints "is Palindrome false" once for each mismatched pair, so a number can print it
        // several times; the true line appears only when no pair differs.
        for (i in 0 until len) {
            if (mapOfAlphabet[i] != ReverseCharAt.charFromEnd(mapOfAlphabet, 1, i)) {
                println("is Palindrome false")
                isPalindrome = false
            }
        }
        if (isPalindrome) println("is Palindrome true")

        val map = LinkedHashSet<Char>()
        val arr = arg0.toString().toCharArray()
        var iw = 0
        var longest = 0
        for (i in arr.indices) {
            while (map.contains(arr[i])) {
                iw = CharSetRemoveSum.removeCharReturnSum(arr[iw], map, iw, 1)
            }
            longest = CharOrderTracker.trackCharCount(arr[i], map, longest)
        }
        result = longest.toDouble()

        values.size
        // Same ratio pass as in computeTotal: the last index always takes the first branch, so
        // ratio ends as lastIndex / values[lastIndex] % 2.
        var ratio = values[0]
        for (index in 0..values.size - 1) {
            ratio = if (index % 3 == 0 || index == values.lastIndex) {
                index / values[index] % 2
            } else {
                (index + 1) / values[index + 1] % 2
            }
        }
        val positive = ratio > 0f
        result = BoolToDoubleAdder.addBoolAsDouble(positive && ratio % 2 == 0f, result)

        val prev = StringBuilder()
        // Walks arg0's text from the index StringIndexer returns down to 0, feeding each position
        // to DoubleDigitAppender; result becomes the built text parsed as a double.
        for (can in StringIndexer.countLength(arg0, 1) downTo 0) {
            DoubleDigitAppender.appendDigitAt(arg0, can, prev)
        }
        result = BuilderDoubleParser.parseDouble(prev, "roachMerlonGalvanises.toString()")

        values.sum()
        abs(values[0])
        sqrt(result)
        return "$arg0$arg1$arg2" + computeSum(arg0.toInt(), arg0)
    }

    /**
     * Throws NotImplementedError with a message made of two joined parts, and never returns
     * normally.
     */
    fun throwNotImplemented() {
        throw NotImplementedError(StringPairConcat.concatPair("An operation is not implemented: ", "Not yet implemented"))
    }

    companion object {
        /**
         * Walks values from index i1 to the end, carrying the largest truncated entry seen, and
         * returns it when i1 reaches the size; each element adds one call level.
         */
        private fun maxValueFrom(f: SampleController, i1: Int, max: Int): Int {
            return if (i1 != f.values.size) maxValueFrom(f, i1 + 1, Math.max(max, f.values[i1].toInt())) else max
        }

        /**
         * Same walk as maxValueFrom: values from i1 to the end, keeping the largest truncated
         * entry seen.
         */
        private fun maxValueFromIndex(f: SampleController, i1: Int, max: Int): Int {
            return if (i1 != f.values.size) maxValueFromIndex(f, i1 + 1, Math.max(max, f.values[i1].toInt())) else max
        }
    }
}
