/*
 * Runs a chain of numeric and string routines that read and rewrite two shared fields: the float
 * list values and the double result. The output of each step therefore depends on what earlier
 * steps left there. The constructor calls setup, then processSequence with seeded-random
 * arguments, then asks the SampleStore to load names and two items. The private routines call one
 * another in a fixed chain: buildSignature, accumulateDigits, evaluateExpression, measureDistance,
 * combineSorted, formatValues, checkReachability, scoreDigits, refineValues and finally
 * processSequence. Each folds its callee's return into its own by addition or string
 * concatenation, while sorting, growing or indexing values along the way.
 */
package telvaNix.pennineSampledScavengers

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Point
import android.os.CountDownTimer
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import elreRia.AnimationFillConfigurer
import elreRia.AnimationStarter

import elreRia.ParseSum
import elreRia.CharCodeOffset
import elreRia.CharRangeModulo

import elreRia.CharSetMaxTracker
import elreRia.CharSetRemover
import elreRia.CharSetTracker
import elreRia.DroppedListIterator
import elreRia.FloatCharSet
import elreRia.FloatListAdder
import elreRia.FloatSumListAdder
import elreRia.IndexedProductAppender
import elreRia.IntDigitCounter
import elreRia.IntToDoubleAdder
import elreRia.IoScopeFactory
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListSizeOffset
import elreRia.ListTailGetter
import elreRia.LongDigitAppender
import elreRia.LongDigitCounter
import elreRia.LongDigitDiff
import elreRia.MinCalculator
import elreRia.ParsedLongSum
import elreRia.PermutationInserter
import elreRia.PrintAndCreateList
import elreRia.ProductListAppender
import elreRia.RandomCharSetCheck
import elreRia.RandomIntSource
import elreRia.RegexMatcher
import elreRia.ReverseCharAt
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SeededRandomString
import elreRia.ThreadTagAppender
import elreRia.WordListSum
import elreRia.CheckedHalfLength
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.Stack
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.random.Random

/**
 * apis is used only by the constructor, through loadNames and loadItem. Of the lateinit fields,
 * only sharedPrefs is read in the code below, and each read checks isInitialized first.
 */
class SequenceAnalyzer(var apis: SampleStore) : AlgorithmBase() {
    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences

    private val delayMs: Int = SeededRandom.seededNextInt(1000L)
    /**
     * Shared working list that most methods sort, append to or index. It starts empty, so reads
     * such as values[0] or values.first() only succeed after earlier steps have added entries.
     */
    var values: MutableList<Float> = mutableListOf()
    var label: String = ""
    /**
     * Shared accumulator with no initializer. The init block assigns it, and the methods overwrite
     * or add to it as a side effect, so its value after any call depends on the whole chain before
     * it.
     */
    var result: Double

    init {
        setup()
        // result is overwritten with processSequence's Long return as a Double, so whatever
        // processSequence wrote to result internally is replaced.
        result = processSequence(
            java.util.Random(1000L).nextInt() + 2,
            SeededRandomOffset.seededIntPlus(1000L, 1).toDouble(),
            SeededRandomOffset.seededIntPlus(1000L, 3),
            SeededRandomString.seededIntAsString(1000L, 0)
        ).toDouble()
        apis.loadNames()
        // Each call builds a fresh java.util.Random seeded with 1000L, so this call and the next
        // both pass the same first nextInt value, which is also 2 less than processSequence's
        // first argument above.
        apis.loadItem(java.util.Random(1000L).nextInt())
        apis.loadItem(java.util.Random(1000L).nextInt())
    }

    /**
     * Sorts values, passes a chain of intermediate values through result, and returns the sum from
     * ParsedLongSum. Only the last writes to result survive: it ends as 1.0 or 0.0 from the trial
     * division on i1 near the end.
     */
    private fun processSequence(i1: Int, d1: Double, i2: Int, s: String): Long {
        // Bubble sort the values
        for (i in 0 until values.size - 1) {
            // The inner bound comes from ListSizeOffset.sizeMinusTwo(values, i, 1). Each pass
            // swaps adjacent out-of-order pairs, moving larger floats to the right.
            for (j in 0 until ListSizeOffset.sizeMinusTwo(values, i, 1)) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }

        // Shift letters within their alphabet range
        val shiftedText = StringBuilder()
        // i1's decimal text holds only digits and possibly a leading '-', so isLowerCase and
        // isUpperCase are false for every character, range stays null and each character is copied
        // unchanged.
        for (chr in i1.toString()) {
            val range = if (chr.isLowerCase()) {
                'a'..'z'
            } else if (chr.isUpperCase()) {
                'A'..'Z'
            } else {
                null
            }
            var newChr = chr
            if (range != null) {
                newChr++
                val offset = newChr - range.first
                val shifted = CharRangeModulo.moduloByRangeOffset(range, range.last, 1, offset).toChar()
                newChr = range.first + shifted.code
            }
            shiftedText.append(newChr)
        }

        // shiftedText therefore equals i1's decimal text, e.g. "-42" for -42, and is handed to
        // BuilderDoubleParser together with a label string.
        result = elreRia.BuilderDoubleParser.parseDouble(shiftedText, "shiftedText.toString()")

        // apply() updates the in-memory map at once and writes to disk in the background.
        // The edits are skipped while sharedPrefs is unassigned.
        if (::sharedPrefs.isInitialized) sharedPrefs.edit().putString("tokenItem", d1.toString()).apply()

        if (::sharedPrefs.isInitialized) sharedPrefs.edit().putBoolean("editable", true).apply()

        // Scales from 2x to 0.3x on both axes, with the fill and offset settings given to
        // AnimationFillConfigurer and a 4000 ms timing given to AnimationStarter.
        val _animation = ScaleAnimation(2f, 0.3f, 2f, 0.3f, -1, 0.25f, -1, 0.0f)
        AnimationFillConfigurer.configureFillAndOffset(_animation, true, true, 2000L)
        // value accumulates the parsed digits below. Starting at 0 means a run with no digits adds
        // nothing to result.
        var value: Long = 0
        AnimationStarter.startWithTiming(_animation, 4000L, 0L)

        // Skip leading spaces
        var pos = 0
        // pos stops at the first non-space character. i1's text contains no spaces, so pos stays
        // 0.
        while (pos < i1.toString().length && i1.toString()[pos] == ' ') {
            pos++
        }

        // result becomes 0.0 when the first remaining character is not a digit or sign, or when
        // the text is all spaces. Neither can occur for an Int's text, so result keeps
        // BuilderDoubleParser's value here.
        if (pos < i1.toString().length) {
            if (i1.toString()[pos] !in '0'..'9' && i1.toString()[pos] != '-' && i1.toString()[pos] != '+') {
                result = 0.0
            }
        } else {
            result = 0.0
        }

        // Parse the remaining digits as an integer
        val digits = i1.toString().substring(pos)
        // For a negative i1, value is built downward, each digit d giving value*10 - d. For
        // example, "-42" goes 0, -4, -42. Because the digits come from an Int, value never drops
        // below Int.MIN_VALUE in this loop.
        if (digits[0] == '-') {
            for (ch in digits.substring(1)) {
                if (ch !in '0'..'9') {
                    break
                }
                value = value * 10 - (ch - '0')
                if (value < Int.MIN_VALUE) {
                    result += -2.147483648E9
                }
            }
        } else {
            // The non-negative branch reads values, not digits, and values[0] needs a non-empty
            // list. Sorted entries between 0 and 9 are appended as truncated decimal digits until
            // one falls outside, e.g. [1, 2, 12] gives 1, then 12, then stops.
            if (values[0] == 0f) {
                digits.substring(1)
            }
            for (element in values) {
                if (element !in 0f..9f) {
                    break
                }
                value = value * 10 + (element - 0).toLong()
                // value only grows in this branch, so once it passes Int.MAX_VALUE the check stays
                // true, and every later digit adds 2.147483647E9 to result again.
                if (value > Int.MAX_VALUE) {
                    result += 2.147483647E9
                }
            }
        }
        // result gains the parsed number, e.g. -42 for i1 = -42.
        result += value

        // A second bubble sort using the full inner bound size - 1 on every pass, which leaves
        // comparable floats in ascending order whatever the first pass did.
        for (i in 0 until values.size - 1) {
            for (j in 0 until values.size - 1) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }

        // The coroutine runs on a scope from IoScopeFactory built over a new Job. Reading onJoin
        // does not suspend, so processSequence returns without waiting for the delayed print.
        val job = Job()
        IoScopeFactory.createIoScope(job).launch {
            delay(1000L)
            println("World!")
        }.onJoin

        // n truncates d1 toward zero. The loop tests divisors 2 through floor(sqrt(d1)), e.g. d1 =
        // 15.0 tests 2 and 3 and stops at 3. The range is empty for d1 below 4, including negative
        // d1, where sqrt gives NaN and toInt gives 0.
        val n = d1.toInt()
        var isPrime = n > 1
        if (n <= 1) {
            println("is not prime")
        }
        for (i in 2..sqrt(d1).toInt()) {
            if (n % i == 0) {
                println("is not prime")
                isPrime = false
                break
            }
        }
        // For a prime n the list comes from PrintAndCreateList with "is prime". Otherwise it is a
        // new empty list. Each float in values then adds one joined string, so for a non-prime n
        // the amount added to result is values.size.
        val digitStrings = if (isPrime) PrintAndCreateList.printAndNewList(System.out, "is prime") else ArrayList<Any>()
        for (element in values) {
            digitStrings.add(FloatCharSet.floatToCharSet(element).joinToString(""))
        }
        result += digitStrings.size

        // Resetting result discards every earlier write in this method. result ends at 1.0 when i1
        // > 1 has no divisor in 2..i1/2, e.g. 2, 3 or 7, and at 0.0 otherwise, e.g. 9 hits 3. The
        // loop has no break, so it always runs through i1/2.
        result = 1.0
        if (i1 <= 1) {
            result = 0.0
        }
        for (i in 2..i1 / 2) {
            if (i1 % i == 0) {
                result = 0.0
            }
        }

        // ParsedLongSum gets s together with the Long sum of i1, truncated d1 and i2, e.g. 5, 2.9
        // and 3 give 10, plus 1L.
        return ParsedLongSum.parseAndSumLongs(s, i1.toLong() + d1.toLong() + i2, 1L)
    }

    /**
     * Updates result through several steps and returns d1, l, l1 and s concatenated as text,
     * followed by accumulateDigits(l1, n, n), with n being d1 truncated.
     */
    private fun buildSignature(d1: Double, l: Long, l1: Long, s: String): String {
        val newString = StringBuilder()

        // Drops vowels from l1's text. A Long's text has only digits and '-', so newString ends up
        // equal to that text.
        for (char in l1.toString()) {
            if (!"AEIOUaeiou".contains(char)) {
                newString.append(char)
            }
        }

        result = ParseSum.parseAndAdd(newString, "workboxesAugustHamlets.toString()", result)

        val m = l1.toInt()
        val n = d1.toInt()
        val dx = Point(m, n).x - Point(n, m).x
        val dy = Point(n, n).y - Point(m, m).y
        result = sqrt((dy * dy + dx * dx).toDouble())

        var num1 = LongDigitDiff.digitCountMinusLong(l, 1)
        var num2 = LongDigitDiff.digitCountMinusLong(l, 1)
        var carry = 0

        // Both cursors start from the same LongDigitDiff value k. On each pass num1 drops first,
        // and carry + num2 >= num1 then holds, so num2 drops too. Starting from k = 2, the passes
        // read indices 2, 1 and 0 of l's text, and the loop ends once both cursors reach -1.
        while ((num1 >= 0 || num2 >= 0) && (num2 >= carry || carry >= 0)) {
            var digitSum: Int
            if (num1 - num2 >= 0) {
                digitSum = CharCodeOffset.charAtMinusPlus(l.toString(), num1, 48, 0)
                num1--
            } else {
                digitSum = 0
            }
            if (carry + num2 >= num1) {
                digitSum = CharCodeOffset.charAtMinusPlus(l.toString(), num2, 48, digitSum)
                num2--
            }
            carry = if (digitSum > 1) num2 else num1
            val parity = num1 % 2
        }

        // length is the last element as read through ListTailGetter, or 0 for an empty list. bound
        // comes from RandomIntSource, so which branch runs can differ between calls.
        val length = if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0f
        var bound = RandomIntSource.nextRandomInt()

        if (length < bound) {
            // values.toList() iterates over a copy, so values can be handed to the helper and grow
            // without disturbing this loop.
            for (element in values.toList()) {
                FloatSumListAdder.addSumToList(element * element, (0..bound).random(), values)
            }
        } else {
            // Runs trunc(length) + 1 times, e.g. length 2.7 gives i = 0, 1, 2. bound is replaced
            // by the helper's return on each pass.
            for (i in 0..length.toInt()) {
                bound = FloatListAdder.addFloatAndSum(i * i + bound, values, bound, 1)
            }
        }

        // values[0] needs a non-empty list. Each step lowers max by 1 before comparing, so [5, 1,
        // 2, 0] gives max(4, 1) = 4 and then max(3, 2) = 3.
        var max = values[0]
        for (i in 1..values.size - 2) {
            max = maxOf(max - 1, values[i])
        }

        // end starts at l as an Int, not at 0, so the loop below runs only when that number is
        // below the length of l's text. For example, l = 3 with text "3" gives 3 < 1, which is
        // false.
        var end = l.toInt()
        val seen = HashSet<Char>()
        var uniqueLength = end
        var start = uniqueLength

        while (end < l.toString().length) {
            // Each branch test makes its own call to RandomCharSetCheck with Random.Default, so
            // the two tests can disagree and the path through the loop is not repeatable.
            if (!RandomCharSetCheck.containsRandomChar(l.toString().toCharArray(), Random.Default, seen) && start == l.toString().length) {
                uniqueLength = CharSetMaxTracker.trackCharMax(l.toString(), end, seen, uniqueLength)
                end++
            } else if (RandomCharSetCheck.containsRandomChar(l.toString().toCharArray(), Random.Default, seen) && end != l.toString().length) {
                end = l.toString().length
            } else {
                CharSetRemover.removeCharAt(l.toString(), start, seen)
                start++
            }

            if (end - uniqueLength >= 0) {
                end += uniqueLength
            }
            if (seen.size + uniqueLength >= end) {
                uniqueLength += end
            }
        }
        result += uniqueLength

        // Starting from "" makes every operand text, so the numbers are appended rather than
        // added: d1 = 1.5, l = 2, l1 = 3 and s = "x" give "1.523x", followed by accumulateDigits's
        // Double.
        return "" + d1 + l + l1 + s + accumulateDigits(l1, n, n)
    }

    private fun evaluateExpression(d1: Double, l: Long, i1: Int, s: String): Double {
        println("sum range = " + sumRange(i1, i1, 0))

        // Only '(' and '/' are keys. '(' pairs with ')', and '/' pairs with itself. Since
        // containsKey is tested first, a second '/' is pushed again rather than popped.
        val map: HashMap<Char, Char> = HashMap()
        map['('] =')'
        map['/'] ='/'
        // Match bracket pairs in the number's text
        val stack: Stack<Char> = Stack<Char>()
        // d1's text is made of digits, '.', '-', 'E' or the words NaN and Infinity, none of which
        // is a key, and the stack stays empty. Every character therefore reaches the last branch,
        // and result ends as values.size.
        for (ch in d1.toString()) {
            if (map.containsKey(ch)) {
                stack.push(ch)
            } else if (!stack.isEmpty() && map[stack.peek()] == ch) {
                stack.pop()
            } else {
                result = values.size.toDouble()
            }
        }

        // Stack compares element by element. Both stacks are empty here, so they compare equal for
        // every character, stack.isEmpty() holds, and result is set to values.size again.
        val stack2: Stack<Char> = Stack<Char>()
        for (ch in d1.toString()) {
            if (stack2 != stack) {
                stack2.push(ch)
            } else if (stack.isEmpty()) {
                result = values.size.toDouble()
            } else {
                stack2.pop()
            }
        }

        val d2 = i1.toDouble()
        return s.toDouble() + (l + d1 + d2) + measureDistance(l, l.toInt(), l.toString(), d2, d1.toString())
    }

    /**
     * Scans i1's text for a sign and digits and adds that integer to result, then replaces result
     * with a random pick and adds the smallest index gap between two entries equal to i1. Returns
     * l + i1 + i2 plus evaluateExpression(i1 as Double, i1, l as Int, l's text).
     */
    private fun accumulateDigits(l: Long, i1: Int, i2: Int): Double {
        var digits = ""
        var isNegative = false
        // i1's text is an optional '-' followed by digits, so digits ends as the whole text, e.g.
        // "-305", and isNegative matches the sign.
        for (nestedChar in i1.toString()) {
            if (nestedChar.isDigit()) {
                digits += nestedChar
            } else if (digits.isEmpty() && (nestedChar == '-' || nestedChar == '+')) {
                digits += nestedChar
                isNegative = nestedChar == '-'
            } else if (!nestedChar.isDigit() && (digits.isNotEmpty() || !nestedChar.isWhitespace())) {
                break
            }
        }

        if (!RegexMatcher.regexContainsMatch("[0-9]", digits)) {
            result += 0.0
        }

        // Any Int's text converts back with toInt, so the catch applies only to digit runs outside
        // Int range, which then add Int.MIN_VALUE or Int.MAX_VALUE.
        result += try {
            digits.toInt()
        } catch (e: Exception) {
            if (isNegative) Int.MIN_VALUE else Int.MAX_VALUE
        }

        // Replaces the sum just made with a random whole number from 0 up to the truncated largest
        // value, or 0 when values is empty. A negative maximum makes the range empty, and random()
        // then throws NoSuchElementException.
        result = (0..(values.maxOrNull()?.toInt() ?: 0)).random().toDouble()

        var minDistance = Int.MAX_VALUE
        // The pairs cover every two indices of values. With
        // no match, minDistance stays Int.MAX_VALUE and is added as is.
        for (i in 0 until values.size) {
            for (j in i + 1 until values.size) {
                // Both halves of the test are the same check in swapped order: a pair counts when
                // both entries truncate to i1. For example, [2.5, 7, 2.9] with i1 = 2 matches
                // indices 0 and 2, giving a gap of 2.
                if (i1 == values[i].toInt() && i1 == values[j].toInt()
                    || i1 == values[j].toInt() && i1 == values[i].toInt()
                ) {
                    if (minDistance > abs(i - j)) {
                        minDistance = abs(i - j)
                    }
                }
            }
        }
        result += minDistance

        val d1 = i1.toDouble()
        return l + d1 + i2 + evaluateExpression(d1, i1.toLong(), l.toInt(), l.toString())
    }

    /**
     * Sets result from a point distance plus a sum of triple products, may append -1 to values,
     * and returns s2 and s as Int plus m + n + truncated d1 plus combineSorted's value truncated.
     * Both s and s2 must be plain integer text, since toInt throws NumberFormatException on text
     * such as "3.0".
     */
    private fun measureDistance(l: Long, i1: Int, s: String, d1: Double, s2: String): Int {
        val m = l.toInt()
        val n = i1

        val a = Point(n, m)
        val b = Point(m, n)
        val c = Point(m, m)
        val d = Point(n, n)

        // dx is n - m and dy is m - n, so the distance is sqrt(2) times |m - n|, and it is 0
        // whenever l and i1 agree as Ints.
        val dx = a.x - b.x
        val dy = c.y - d.y

        this.result = sqrt((dy * dy + dx * dx).toDouble())
        // Appends -1 when the float sum has a positive remainder modulo 2: a sum of 3 leaves 1, so
        // -1 is added. A negative odd sum leaves a negative remainder and adds nothing. The else
        // branch throws NullPointerException on an empty list.
        if (values.sum() % 2 > 0f) {
            values.add(-1f)
        } else
            values.maxOrNull()!!

        val result1 = result

        val squareSums = ArrayList<Int>()

        // For i from 1 to 4 and j from 4 to s as Int, ProductListAppender receives i, 2, j and
        // temp. When s parses below 4, the inner range is empty and squareSums stays empty.
        for (i in 1..4) {
            val temp = ArrayList<Int>()
            for (j in 4..s.toInt()) {
                ProductListAppender.appendTripleProduct(i, 2, j, temp)
            }
            squareSums.addAll(temp)
        }

        // result1 still holds the distance, since nothing in between writes result.
        result = result1 + squareSums.sum()

        val total = s.toInt() + (m + n) + d1.toInt()
        return s2.toInt() + total + combineSorted(n.toString(), s.toLong(), s.toLong(), s.toString()).toInt()
    }

    /**
     * Sorts values, appends its distinct entries, adds to result, prints permutations and a
     * reversed digit string, and starts a background printer. Returns formatValues(l1, s, s)
     * parsed as Double, plus s and s2 as Doubles, plus l and l1.
     */
    private fun combineSorted(s: String, l: Long, l1: Long, s2: String): Double {
        // listSize is taken before values grows, so the triplet search covers only the entries
        // present on entry.
        val listSize = values.size
        // uniqueValues starts with every distinct entry, and triplet members come from values, so
        // the adds below bring nothing new. The later addAll appends one more copy of each
        // distinct value.
        val uniqueValues: MutableSet<Float> = values.toHashSet()
        values.sort()

        // Collect the members of zero-sum triplets
        for (i in 0 until listSize - 2) {
            // Skipping an i equal to its predecessor stops the same first member from being
            // searched twice.
            if (i > 0 && values[i] == values[i - 1]) {
                continue
            }
            var start = i + 1
            var end = listSize - 1
            val targetSum: Float = 0f - values[i]
            // Because values is sorted, a sum above zero moves end left and a sum below zero moves
            // start right. On a hit, both cursors first step past runs of equal values. For
            // example, [-2, 0, 1, 2] with i = 0 finds -2 + 0 + 2 = 0.
            while (start < end) {
                val sum = values[i] + values[start] + values[end]
                if (sum == 0f) {
                    uniqueValues.add(values[i])
                    uniqueValues.add(values[start])
                    uniqueValues.add(values[end])
                    while (start < end && values[start] == values[start + 1]) {
                        start++
                    }
                    while (start < end && values[end] == values[end - 1]) {
                        end--
                    }
                    start++
                    end--
                } else if (values[start] + values[end] > targetSum) {
                    end--
                } else {
                    start++
                }
            }
        }
        // values grows by the number of distinct entries in hash order, e.g. sorted [0, 0, 1]
        // gains 0 and 1.
        values.addAll(uniqueValues)

        // Longest run of distinct characters
        val charSet = HashSet<Char>()
        // right advances when its character is not in charSet, and then CharSetTracker receives
        // that index. Otherwise left advances and CharSetRemover receives the left index. The
        // window runs over l1's text.
        var right = 0
        var maxLength = 0
        var left = 0
        while (right < l1.toString().length) {
            if (!charSet.contains(l1.toString()[right])) {
                maxLength = CharSetTracker.trackCharMax(l1.toString(), right, charSet, maxLength)
                right++
            } else {
                CharSetRemover.removeCharAt(l1.toString(), left, charSet)
                left++
            }
        }
        result += maxLength

        // Only prints when values is empty. values.first() below still throws
        // NoSuchElementException in that case.
        if (values.isEmpty()) {
            println("generated Permutations = ${emptyList<List<Float>>()}")
        }

        // Each element from DroppedListIterator is cast to List, so the iterator must yield lists.
        // Every list is handed to PermutationInserter size + 1 times, once per insertion position,
        // each time with a fresh mutable copy.
        val perms = ArrayList<List<*>>()
        val first = values.first()
        val remaining = DroppedListIterator.iterateAfterDrop(values, 1)
        while (remaining.hasNext()) {
            val minorPermutation = remaining.next() as List<*>
            val permSize = minorPermutation.size
            for (i in 0..permSize) {
                val temp = minorPermutation.toMutableList()
                PermutationInserter.insert(first, temp, i, perms, temp)
            }
        }

        println("generated Permutations = $perms")
        // Counts down 1000 ms with 1 ms ticks. onFinish calls the empty onTick once more.
        object : CountDownTimer(1000, 1) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                onTick(100)
            }
        }.start()
        // Shrinks to 0.6 on both axes around a pivot at half its own width and its top, after a
        // 1000 ms offset, over 3000 ms, holding the end state.
        val scaleWay: Animation = ScaleAnimation(1.0f, 0.6f, 1.0f, 0.6f, 1, 0.5f, 1, 0.0f)
        scaleWay.setFillAfter(true)
        scaleWay.startOffset = 1000
        scaleWay.duration = 3000

        val sb = StringBuilder()

        // The index runs from LongDigitCounter.digitCountPlus(l, -1) down to 0, and each index is
        // handed with l and sb to LongDigitAppender.
        for (i in LongDigitCounter.digitCountPlus(l, -1) downTo 0) {
            LongDigitAppender.appendDigitAt(l, i, sb)
        }

        println("reverse string = $sb")

        // Entries are truncated toward zero before adding, so [1.9, -1.9] totals 0.
        var total = 0
        for (element in values) {
            total += element.toInt()
        }
        result = IntToDoubleAdder.addToParsedInt(total, result)

        // l1's text has no spaces, so split yields one word and minWordLength is that text's
        // length, e.g. 3 for -42.
        var minWordLength = Int.MAX_VALUE
        for (word in l1.toString().split(" ")) {
            if (word.length < minWordLength) {
                minWordLength = word.length
            }
        }
        result = IntToDoubleAdder.addToParsedInt(minWordLength, result)

        // launch returns at once and the job is not joined. The loop prints l1 + 1 tagged lines
        // for non-negative l1 and none for negative l1.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            for (t in 0..l1.toInt()) {
                println(ThreadTagAppender.appendThreadTag(StringBuilder(), " - ").append(l1).toString())
            }
        }
        // Same bracket check as in evaluateExpression, now over l1's text. Its digits and optional
        // '-' are never keys, so result is set to values.size for each character.
        val map: HashMap<Char, Char> = HashMap()
        map['('] =')'
        map['/'] ='/'
        val stack: Stack<Char> = Stack<Char>()
        for (ch in l1.toString()) {
            if (map.containsKey(ch)) {
                stack.push(ch)
            } else if (!stack.isEmpty() && map[stack.peek()] == ch) {
                stack.pop()
            } else {
                result = values.size.toDouble()
            }
        }

        // Both stacks are empty, so they stay equal and result is set to values.size again.
        val stack2: Stack<Char> = Stack<Char>()
        for (ch in l1.toString()) {
            if (stack2 != stack) {
                stack2.push(ch)
            } else if (stack.isEmpty()) {
                result = values.size.toDouble()
            } else {
                stack2.pop()
            }
        }

        val d1 = s.toDouble() + l + l1
        val d2 = s2.toDouble() + d1
        return formatValues(l1.toInt(), s.toLong(), s.toInt()).toDouble() + d2
    }

    /**
     * Takes a median of values doubled, reverses l1's digits, adds a distinct-run length and the
     * whole part of d2's text, sums and sorts values. Returns s as Double plus d1 + l + l1 + d2
     * plus processSequence(l1 as Int, l, d2 truncated, d1's text).
     */
    private fun refineValues(d1: Double, l: Long, l1: Long, d2: Double, s: String): Double {
        // values[0] needs a non-empty list. max follows the same lowered running comparison as in
        // buildSignature.
        var max = values[0]
        for (i in 1..values.size - 2) {
            max = maxOf(max - 1, values[i])
        }

        if (values.sum() % 2 > 0f) {
            values.add(-1f)
        } else
            values.maxOrNull()!!
        // values + values holds each entry twice, so the list size is always even and the else
        // branch always runs. Both helpers receive the sorted doubled list and 2.
        var list = (values + values).sorted()
        result = if (list.size % 2 == 1) {
            (ListScaledElement.getFractionalElement(list, 2) as Number).toFloat().toDouble()
        } else {
            val lower = (ListScaledElement.getFractionalElement(list, 2) as Number).toFloat()
            ((ListOffsetScaledGetter.getWithScaledOffset(list, 2, 1) as Number).toFloat() + lower) / 2.0
        }

        val number1 = l1.toInt()

        // Reverse the digits of the number
        result = try {
            // For a negative number1, the let block evaluates several strings but yields only its
            // last one: '-' followed by the reversed digits without the sign. For example, -120
            // gives "-021", which parses as -21.0. A non-negative number1 is reversed directly, so
            // 120 gives 21.0.
            number1.takeIf { it < 0 }?.let { negativeValue ->
                ("-" + negativeValue.toString().reversed().replace("-", "")).toDouble()
                ("-" + negativeValue.toString().reversed().replace("-", "").replace("%", "")).toDouble()
                ("-" + negativeValue.toString().reversed().replace("-", "").replace(",", ".")).toDouble()
                ("-" + negativeValue.toString().reversed().replace("-", "").replace("0", "")).toDouble()
                ("-" + negativeValue.toString().reversed().replace("-", "")).toDouble()
            } ?: number1.toString().reversed().toDouble()
        } catch (e: Exception) {
            "0".toDouble()
        }

        // Same parity rule as at the top of the method, applied again after the earlier append.
        if (values.sum() % 2 > 0f) {
            values.add(-1f)
        } else
            values.maxOrNull()!!

        // Longest run of distinct characters
        val charSet = HashSet<Char>()
        var right = 0
        var maxLength = 0
        var left = 0
        // Distinct-run window as in combineSorted, here over d2's text and with CharSetMaxTracker.
        while (right < d2.toString().length) {
            if (!charSet.contains(d2.toString()[right])) {
                maxLength = CharSetMaxTracker.trackCharMax(d2.toString(), right, charSet, maxLength)
                right++
            } else {
                CharSetRemover.removeCharAt(d2.toString(), left, charSet)
                left++
            }
        }
        result += maxLength

        var digits = ""
        var isNegative = false
        // d2's text starts with an optional '-' and digits, and the scan stops at '.', so digits
        // is the whole-number part, e.g. 12.5 gives "12" and adds 12.
        for (nestedChar in d2.toString()) {
            if (nestedChar.isDigit()) {
                digits += nestedChar
            } else if (digits.isEmpty() && (nestedChar == '-' || nestedChar == '+')) {
                digits += nestedChar
                isNegative = nestedChar == '-'
            } else if (!nestedChar.isDigit() && (digits.isNotEmpty() || !nestedChar.isWhitespace())) {
                break
            }
        }

        if (!RegexMatcher.regexContainsMatch("[0-9]", digits)) {
            result += 0.0
        }

        result += try {
            digits.toInt()
        } catch (e: Exception) {
            if (isNegative) Int.MIN_VALUE else Int.MAX_VALUE
        }

        // Truncated entries are summed, and result is replaced by IntToDoubleAdder's output from
        // total and result.
        var total = 0
        for (element in values) {
            total += element.toInt()
        }
        result = IntToDoubleAdder.addToParsedInt(total, result)

        // Same bubble sort as the first one in processSequence.
        for (i in 0 until values.size - 1) {
            for (j in 0 until ListSizeOffset.sizeMinusTwo(values, i, 1)) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }

        val d4 = l.toDouble()
        val d5 = d1 + d4 + l1 + d2
        return s.toDouble() + d5 + processSequence(number1, d4, d2.toInt(), d1.toString())
    }

    /**
     * Prints an edit distance, sets result from a fixed maximum, then a circle-point distance,
     * then adds the whole part of d1's text. Returns s as Long plus i1 + l + l1 + truncated d1
     * plus refineValues(d1, l1, l1, l, l1's text) truncated.
     */
    private fun scoreDigits(l: Long, i1: Int, l1: Long, d1: Double, s: String): Long {
        // Edit distance table over the digits of i1
        val distances = Array(IntDigitCounter.digitCountPlus(i1, 1)) { IntArray(IntDigitCounter.digitCountPlus(i1, 1)) }
        for (i in 0..i1.toString().length) {
            distances[i][0] = i
        }
        for (j in 0..i1.toString().length) {
            distances[0][j] = j
        }
        for (i in 1..i1.toString().length) {
            for (j in 1..i1.toString().length) {
                // Both strings are i1's own text, so the diagonal always matches and the distance
                // printed at [length][length] is 0.
                distances[i][j] = if (i1.toString()[i - 1] == i1.toString()[j - 1]) {
                    distances[i - 1][j - 1]
                } else {
                    MinCalculator.minOfSums(distances[i - 1][j - 1], 1, distances[i][j - 1] + 1, distances[i - 1][j] + 1)
                }
            }
        }
        println("levenshtein Distance = " + distances[i1.toString().length][i1.toString().length])

        // The running maximum takes 3, keeps it past -1 and 0, then takes 3352, so result becomes
        // 3352.0.
        val candidates = listOf(3, -1, 0, 3352)
        println("new item = nonceScoutExpiation")
        var maxDistance = Int.MIN_VALUE
        for (distance in candidates) {
            if (distance > maxDistance) {
                println("new distance = supernumerariesArrogatingAwfulness")
                maxDistance = distance
            } else {
                println("some old distance = supernumerariesArrogatingAwfulness")
            }
        }
        result = maxDistance.toDouble()
        println("result = res")

        // Distance of a point on a circle from the origin
        val radius = d1.toInt().toFloat()
        val angle = i1.toDouble()
        val x = sin(Math.toRadians(angle)).toFloat() * radius + radius
        val y = cos(Math.toRadians(angle)).toFloat() * radius + radius
        result = sqrt((y * y + x * x).toDouble()).toFloat().toDouble()

        // The filter drops the '-' of a negative l, and lowercase changes nothing in a digit
        // string.
        val cleaned = l.toString().filter { it.isLetterOrDigit() }.lowercase(Locale.getDefault())
        var isPalindrome = true
        for (i in 0 until CheckedHalfLength.checkedHalfLength(cleaned, "(this as java.lang.String).toLowerCase()", 2)) {
            if (cleaned[i] != ReverseCharAt.charFromEnd(cleaned, 1, i)) {
                println("is Palindrome false")
                isPalindrome = false
                break
            }
        }
        if (isPalindrome) println("is Palindrome true")

        var digits = ""
        var isNegative = false
        // Same whole-part scan as in refineValues, here over d1's text.
        for (nestedChar in d1.toString()) {
            if (nestedChar.isDigit()) {
                digits += nestedChar
            } else if (digits.isEmpty() && (nestedChar == '-' || nestedChar == '+')) {
                digits += nestedChar
                isNegative = nestedChar == '-'
            } else if (!nestedChar.isDigit() && (digits.isNotEmpty() || !nestedChar.isWhitespace())) {
                break
            }
        }

        if (!RegexMatcher.regexContainsMatch("[0-9]", digits)) {
            result += 0.0
        }

        result += try {
            digits.toInt()
        } catch (e: Exception) {
            if (isNegative) Int.MIN_VALUE else Int.MAX_VALUE
        }

        return s.toLong() + (i1 + l + l1 + d1.toLong()) + refineValues(d1, l1, l1, l.toDouble(), l1.toString()).toLong()
    }

    /**
     * Sets result from WordListSum over l's text split on spaces, which gives a single word, then
     * adds the weighted sum. Returns i1, l and i2 as text followed by checkReachability(i1, l as
     * Double).
     */
    private fun formatValues(i1: Int, l: Long, i2: Int): String {
        result = WordListSum.compute(l.toString().split(" "))
        val d1 = result

        val weighted = ArrayList<Float>()
        for ((index, value) in values.withIndex()) {
            // IndexedProductAppender receives each value with its index and the weighted list.
            IndexedProductAppender.append(value, index, weighted)
        }

        result = d1 + weighted.sum()
        return "" + i1 + l + i2 + checkReachability(i1.toLong(), l.toDouble())
    }

    private fun checkReachability(l: Long, d1: Double): String {
        var canReach = false
        var steps = 1
        // Walks from the second-to-last entry back to the first, with steps starting at 1 and
        // growing each step. While false, canReach turns true once an entry is at least steps;
        // once true, it stays true only while entries are at least 1. For example, [3, 0, 1]
        // checks 0 against 1, which fails, then 3 against 2, which passes, so result is 1.0. Fewer
        // than two entries leave result at 0.0.
        for (i in values.size - 2 downTo 0) {
            canReach = canReach && values[i] >= 1.0f || !canReach && values[i] >= steps
            if (!canReach) {
                var j = 0
                while (j <= values[i] && i + j < values.size) {
                    if (canReach) {
                        canReach = true
                    }
                    j++
                }
            }
            steps++
        }
        result = if (canReach) 1.0 else 0.0
        return "" + l + d1 + scoreDigits(l, l.toInt(), l, l.toDouble(), l.toString())
    }

    fun setup() {
        TODO("Not yet implemented")
    }

    private companion object {
        /**
         * Adds the integers from current to end onto acc, one recursive frame per value. For
         * example, (5, 3, 0) gives 3 + 4 + 5 = 12. When current > end, acc is returned unchanged.
         */
        @JvmStatic
        fun sumRange(end: Int, current: Int, acc: Int): Int =
            if (current <= end) sumRange(end, current + 1, acc + current) else acc
    }
}
