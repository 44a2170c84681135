package telvaNix.banishDemonsTow

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Point
import android.os.CountDownTimer
import android.util.SparseBooleanArray
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import elreRia.AnimationFillConfigurer
import elreRia.AnimationStarter

import elreRia.AverageFormatter
import elreRia.BuilderDoubleParser
import elreRia.CharArrayLengthOffset
import elreRia.CharCodeOffset
import elreRia.CharOrderTracker
import elreRia.CharRangeModulo
import elreRia.CharSetRemoveSum
import elreRia.DifferenceSetter
import elreRia.DoubleDigitDiff
import elreRia.DroppedListIterator
import elreRia.FloatCharSet
import elreRia.FloatListInserter
import elreRia.FloatRoundTripper
import elreRia.FloatSumAppender
import elreRia.FloatSumCollector
import elreRia.FormatHelper
import elreRia.IndexedValueSetter
import elreRia.IntListProductAdder
import elreRia.IntToDoubleAdder
import elreRia.LabeledStringBuilder
import elreRia.ListFormatter
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListSetter
import elreRia.ListSizeAsDouble
import elreRia.ListSizeOffset
import elreRia.ListsDoubleParser
import elreRia.LongDigitDiff
import elreRia.MinCalculator
import elreRia.PairListSetter
import elreRia.ParseSum
import elreRia.RandomIntSource
import elreRia.RegexMatcher
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SeededRandomString
import elreRia.SubstringHelper

import java.util.ArrayList
import java.util.LinkedHashSet
import java.util.Random

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * values and total are public vars, so outside code can seed values before a call and read total
 * after it.
 */
class AlgorithmSuite(var apis: ItemStore) : BaseComponent() {

    /**
     * These three are lateinit and no method here assigns them, so reading one before outside code
     * sets it throws UninitializedPropertyAccessException.
     */
    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences

    /**
     * Fixed per instance; only the case-3 branch of the element rewrite in sortAndPermute and
     * buildAnimatedReport reads it, and there zero selects the plain offset of minus the case
     * value.
     */
    private val seedLimit = SeededRandom.seededNextInt(1000L)
    /**
     * Shared input list that every method reads; sortAndPermute and pairSearch each append two
     * entries, reverseAndTriplets appends its distinct values, and combineTermsHelper reorders it
     * in place.
     */
    var values: MutableList<Float> = ArrayList()
    var label: String = ""
    /**
     * Shared accumulator; many steps assign it outright instead of adding to it, so after a call
     * it holds whatever that call's last assignment left.
     */
    var total: Double = 0.0

    init {
        throwNotImplemented()
        // Random(1000L) is built again for each use, so every nextInt in this block returns the
        // same first value of that seed; the two loadItem calls below get the same argument.
        total = editDistanceStep(
            (Random(1000L).nextInt() + 3).toLong(),
            SeededRandomString.seededIntAsString(1000L, 3),
            SeededRandomOffset.seededIntPlus(1000L, 0).toDouble(),
            SeededRandomString.seededIntAsString(1000L, 0),
            SeededRandomString.seededIntAsString(1000L, 3)
        ).toDouble()
        apis.loadNames()
        apis.loadItem(Random(1000L).nextInt())
        apis.loadNames()
        apis.loadItem(Random(1000L).nextInt())
        apis.loadNames()
    }

    /**
     * char must be integer text, because the primality check and the return parse it without a
     * catch; str must parse as Long, Int and Double for the same reason.
     */
    private fun processText(char: String, str: String, start: Int, double: Double): Double {
        val indexed = ArrayList<Float>(values.size)
        // Each element and its index go through appendFloatSum into indexed, and the sum of what
        // it collected is added to total.
        values.forEachIndexed { index, fl -> FloatSumAppender.appendFloatSum(fl, index, indexed) }
        total += indexed.sum()

        // The coroutine fills the flags; only the entries counted so far are kept
        val flags = SparseBooleanArray()
        var threshold = RandomIntSource.nextRandomInt()
        // flags is new and empty, so buffer starts with length 0.
        var buffer = IntArray(flags.size())
        var count = 0
        GlobalScope.launch {
            for (index in buffer.indices) {
                if (index < flags.size() && flags.valueAt(index)) {
                    flags.put(count++, threshold <= buffer[index])
                    threshold += buffer[index]
                }
            }
        }
        // copyOf(count) keeps the first count slots, padding with zeros if count exceeds the
        // current length.
        buffer = buffer.copyOf(count)
        total += buffer.size

        if (char == "") total = char.toDouble()
        if (char.length >= 2 && char[1] == '*' && char.isNotEmpty() && (char[0] == char[0] || char[0] == '.')) {
            total = SubstringHelper.addParsedSubstring(char, 1, "(this as java.lang.String).substring(startIndex)", total)
        } else if (char.length >= 2 && char[1] == '*') {
            total = SubstringHelper.addParsedSubstring(char, 2, "(this as java.lang.String).substring(startIndex)", total)
        }
        total = (if (char.isNotEmpty()) {
            if (char[0] == char[0] || char[0] == '.') {
                total = SubstringHelper.addParsedSubstring(char, 1, "(this as java.lang.String).substring(startIndex)", total)
            }
            0
        } else 1).toDouble()

        var reversedNumber = 0
        try {
            // The sign is kept while the digits are reversed: "-123" becomes "321-", loses its
            // minus and gets it back in front as -321; "120" reverses to "021", which parses as
            // 21. "1000000009" reverses past Int.MAX_VALUE, toInt throws, and the catch leaves 0.
            reversedNumber = char.toInt().takeIf { char.toInt() < 0 }
                ?.let { ("-" + it.toString().reversed().replace("-", "")).toInt() }
                ?: char.toInt().toString().reversed().toInt()
        } catch (e: Exception) {
            // not a number: the result stays 0
        }
        total = reversedNumber.toDouble()

        // The flag is set only for values above 1 and is checked in each step, so "is not prime"
        // prints at most once from the loop.
        var prime = char.toInt() > 1
        if (char.toInt() <= 1) {
            println("is not prime")
        }
        // Trial division by 2 up to the truncated square root: for "9" the limit is 3 and 9 % 3 ==
        // 0 marks it not prime; for "7" the limit is 2, 7 % 2 != 0, and "is prime" prints.
        val limit = sqrt(char.toDouble()).toInt()
        for (divisor in 2..limit) {
            if (prime && char.toInt() % divisor == 0) {
                println("is not prime")
                prime = false
            }
        }
        if (prime) println("is prime")
        // The next step, sortAndPermute, gets str both as Long and as Int, and its result is added
        // to the parsed inputs.
        return char.toDouble() + str.toDouble() + start + double + sortAndPermute(str.toLong(), str.toInt())
    }

    /**
     * values must be non-empty, or the check below throws IllegalArgumentException; a must be at
     * least -1, because the sieve array has a + 1 slots.
     */
    private fun combineValues(d: Double, b: Double, c: Double, a: Int, h: Int): Int {
        val g = ArrayList<String>()
        for (number in values) {
            g.add(FloatCharSet.floatToCharSet(number).joinToString(""))
        }
        total += g.size
        // Double.toString never contains a space, so the split yields one part and minLength
        // becomes the length of b's text; 2.5 gives "2.5" and 3.
        val i = b.toString().split(" ")
        var minLength = Int.MAX_VALUE
        for (part in i) {
            if (part.length < minLength) minLength = part.length
        }
        total = IntToDoubleAdder.addToParsedInt(minLength, total)
        (0..(values.maxOrNull() ?: 0).toInt()).random()
        if (values.isEmpty()) {
            throw IllegalArgumentException("List cannot be empty.")
        }
        val minValue = values.minOrNull() ?: 0f
        val maxValue = values.maxOrNull() ?: 0f
        Pair(minValue, maxValue)

        // Sieve of Eratosthenes up to a
        val lst = mutableListOf<Int>()
        val max = a
        // Sized max + 1 so that index max is valid; every slot starts true and only the marking
        // loop clears slots.
        val isPrime = BooleanArray(max + 1) { true }
        for (number in 2..max) {
            if (isPrime[number]) {
                // From the value addIntReturnProduct returns, the while loop steps by number and
                // marks each later multiple up to max as composite; lst, printed as the primes, is
                // only filled through that helper.
                var mulRes = IntListProductAdder.addIntReturnProduct(number, lst, number, 2)
                while (mulRes <= max) {
                    isPrime[mulRes] = false
                    mulRes += number
                }
            }
        }
        println("generated Primes = $lst")
        // Each Double is truncated toward zero before the sum, and editDistanceStep gets a as both
        // words and d's text as word2.
        return d.toInt() + b.toInt() + c.toInt() + a + h +
                editDistanceStep(a.toLong(), a.toString(), d, d.toString(), a.toString())
    }

    /**
     * The median index can be raised to a, so a must stay below values.size; s must be integer
     * text for the offset at the end.
     */
    private fun average(a: Int, s: String): Int {
        var ave = values.size / 2
        if (ave < a.toFloat()) ave = a
        // For an even size the middle pair's mean is truncated back into ave; [1, 2, 3, 4] with a
        // = 0 gives upper 3, ave 1, and (2 + 3) / 2.0 = 2.5, stored as 2. For an odd size total
        // takes the middle element instead.
        if (values.size % 2 == 0) {
            val upper = values[ave]
            ave--
            ave = ((values[ave] + upper) / 2.0).toInt()
        } else {
            total = FloatRoundTripper.floatToDouble(values[ave])
        }
        // ave here is either that truncated mean or the median index, whichever branch ran.
        total = IntToDoubleAdder.addToParsedInt(ave, total)

        if (values.isEmpty()) {
            println("List cannot be empty.")
        }
        val averageLine = AverageFormatter.formatAverage(values.sum(), values.size, "average list = ")
        println(averageLine)

        val linkedHashSet = LinkedHashSet<Char>()
        val digits = a.toString().toCharArray()
        val char = if (digits.isNotEmpty()) {
            var lM = a
            var l = lM
            for (i in digits) {
                while (linkedHashSet.contains(i)) lM = CharSetRemoveSum.removeCharReturnSum(digits[lM], linkedHashSet, lM, 1)
                if (lM - l >= 0) {
                    linkedHashSet.add(a.toString().toCharArray()[lM])
                    --lM
                }
                if (CharArrayLengthOffset.charArrayLengthOffset(digits, l) >= lM) {
                    linkedHashSet.add(a.toString().toCharArray()[l])
                    --l
                }
                l = CharOrderTracker.trackCharCount(i, linkedHashSet, l)
            }
            l
        } else a
        total = char.toDouble()

        // A number's decimal text holds no vowels, so consonants ends as a's full text; 42 gives
        // "42".
        val consonants = StringBuilder()
        for (ch in a.toString()) {
            if (!"AEIOUaeiou".contains(ch)) {
                consonants.append(ch)
            }
        }
        total = ParseSum.parseAndAdd(consonants, "floodlightsScallopsPursuant.toString()", total)
        values.size
        total = a.toDouble()
        val searchValue = total
        var start = a
        var end = start

        while (start < end) {
            val mid = (start + end) / 2
            if (values[mid] > a.toFloat()) {
                end = mid - 1
                continue
            }
            if (values[mid] == values[mid + 1]) {
                start = mid + 1
                continue
            }
            total = mid.toDouble()
        }
        // Both bounds start at a, so the search loop exits at once and total becomes a.
        total = start.toDouble()

        if (values.isEmpty()) {
            println("List cannot be empty.")
        }
        val averageText = AverageFormatter.formatAverage(values.sum(), values.size, "average list = ")
        println(averageText)
        // Reads index a of values, which throws IndexOutOfBoundsException unless a is below
        // values.size.
        values[total.toInt()]
        val d1 = Point(a, a).x - Point(a, a).x
        val d2 = Point(a, a).y - Point(a, a).y
        // Both points are built from the same a, so d1 and d2 are 0 and total becomes 0.0.
        total = sqrt((d2 * d2 + d1 * d1).toDouble())
        val offset = s.toInt() + a
        // searchValue was saved when total equalled a, so the next step, buildAnimatedReport, gets
        // a as both a Long and a Double.
        return buildAnimatedReport(a.toLong(), searchValue).toInt() + offset
    }

    /**
     * l is truncated to Int as char, which also picks the rewrite branch for each element below.
     */
    private fun sortAndPermute(l: Long, a: Int): Int {
        val char = l.toInt()
        values.size
        // d keeps this value of total, l as a Double, and is passed to pairSearch at the end.
        total = l.toDouble()
        val d = total
        var start = char
        var end = start
        while (start < end) {
            val mid = (start + end) / 2
            if (values[mid] > char) {
                end = mid - 1
                continue
            }
            if (values[mid] == values[mid + 1]) {
                start = mid + 1
                continue
            }
            total = mid.toDouble()
        }
        total = start.toDouble()

        val outerSize = values.size
        for (n in 0 until outerSize) {
            val innerSize = values.size
            for (j in 0 until innerSize) {
                if (n == values[j].toInt()) total = j.toDouble()
            }
            // char 2 sends values[n] through ListSetter.setSum with offset -2; char 3 with a
            // nonzero seedLimit uses (seedLimit - 3) * n, for example (10 - 3) * 4 = 28 at n = 4;
            // every other char goes through DifferenceSetter with values[0].
            when (char) {
                2 -> ListSetter.setSum(values[n], 0 - char, values, n)
                3 -> ListSetter.setSum(values[n], if (seedLimit != 0) (seedLimit - char) * n else 0 - char, values, n)
                else -> {
                    val current = values[n]
                    DifferenceSetter.setDifferenceOffset(values[0], char, current, values, n)
                }
            }
        }

        // values.random() throws NoSuchElementException on an empty list; the list always has two
        // slots, and the loop below only rewrites them.
        val sourceForDamage = mutableListOf(values.random(), values.random())
        for (index in sourceForDamage.indices) {
            if (sourceForDamage[index] != l.toFloat()) {
                if (sourceForDamage[0] == -1.0f) {
                    sourceForDamage[0] = index.toFloat()
                } else if (sourceForDamage[0] == -1.0f) {
                    IndexedValueSetter.set(values[index], index, sourceForDamage, 0)
                } else {
                    if (index == values.lastIndex) {
                        val position = index.toFloat()
                        PairListSetter.setTwoElements(position, sourceForDamage, 0, position, 1)
                        break
                    }
                    if (sourceForDamage[index] != values[index + 1]) {
                        sourceForDamage[1] = index.toFloat()
                    }
                }
            }
        }
        // Both entries are appended, so values is two longer for every later step.
        values.addAll(sourceForDamage)

        if (values.isEmpty()) {
            println("generated Permutations = ${emptyList<Float>()}")
        }
        val permutations = ArrayList<List<Float>>()
        val head = values.first()
        val tails = DroppedListIterator.iterateAfterDrop(values, 1)
        while (tails.hasNext()) {
            val tail = tails.next() as List<Float>
            // Each tail yields tail.size + 1 copies, one per insertion point of head: a tail [2,
            // 3] with head 1 gives positions 0, 1 and 2.
            for (position in 0..tail.size) {
                val copy = tail.toMutableList()
                FloatListInserter.insertFloatAndNest(head, copy, position, permutations, copy)
            }
        }
        println("generated Permutations = $permutations")
        values[total.toInt()]

        val numbersCopy = (values + values).toTypedArray().sorted()
        // Odd size: the middle element; even size: the mean of the two middle elements
        val median: Double = if (numbersCopy.size % 2 == 1) {
            (ListScaledElement.getFractionalElement(numbersCopy, 2) as Number).toFloat().toDouble()
        } else {
            val upper = (ListScaledElement.getFractionalElement(numbersCopy, 2) as Number).toFloat()
            ((ListOffsetScaledGetter.getWithScaledOffset(numbersCopy, 2, 1) as Number).toFloat() + upper) / 2.0
        }
        // total takes the median of the sorted copy that holds each element of values twice.
        total = median

        var first = LongDigitDiff.digitCountMinusLong(l, 1)
        var second = LongDigitDiff.digitCountMinusLong(l, 1)
        var carry = 0
        // first and second start at the same index and move together, so each round feeds the same
        // character of l into the sum twice.
        while (first >= 0 || second >= 0) {
            if (first >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(l.toString(), first, 48, carry)
                first--
            }
            if (second >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(l.toString(), second, 48, carry)
                second--
            }
            // As in binary addition, the low bit of the running sum is the digit and anything
            // above 1 carries 1 into the next round.
            val nextCarry = if (carry > 1) 1 else 0
            val digit = carry % 2
            carry = nextCarry
        }
        // pairSearch gets l as text, the truncated char as the value to find, and d.
        return char + a + pairSearch(l.toString(), char, d, l).toInt()
    }

    /**
     * start, truncated, must be negative or a valid index into values, and word2 must parse as
     * Double for the coroutine and the return.
     */
    private fun editDistanceStep(char: Long, word1: String, start: Double, word2: String, s3: String): Int {
        // A Long's decimal text holds only digits and maybe a minus sign, so this count is 0.
        val line15 = char.toString().count { it == 'h' }
        total = IntToDoubleAdder.addToParsedInt(line15, total)
        val g = IntArray(values.size)
        var slot = 3
        val startIndex = start.toInt()
        var minPartSum = Int.MAX_VALUE
        var line10 = 1
        var line24 = startIndex
        // g starts all zero, so when the loop runs its first pass stores 2 at g[startIndex] and
        // the bit test below breaks at once; minPartSum stays Int.MAX_VALUE.
        while (minPartSum == Int.MAX_VALUE && startIndex >= 0 && line24 >= 0) {
            if (g[startIndex] % line10 != 0) {
                line10 = 2
            } else {
                g[line24] = g[startIndex] + 2
            }
            if ((g[line24] and 2) != 0) break
            g[slot] += line10
            if (g[slot] == slot) {
                minPartSum = min(minPartSum, startIndex)
            } else if (g[2] % line24 == 0) {
                minPartSum = max(minPartSum, startIndex)
            } else {
                slot = max(minPartSum, startIndex)
            }
            line24 = values[line24].toInt()
        }
        // Int.MAX_VALUE or 3 is still 2147483647, which total takes whether or not the loop ran.
        total = (minPartSum or slot).toDouble()

        // The coroutine runs on GlobalScope and is never joined, so its lines may print after this
        // method has returned.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            // word2 is read as a Double and truncated toward zero. last is always 0, so the loop
            // prints once.
            val base = word2.toDouble().toInt()
            var running = word2.toDouble().toInt()
            val last = word2.toDouble().toInt() - base
            for (i in 0..last) {
                running += i
                println("GLobal Scope calculated - $running")
            }
        }

        values.size
        // values must be non-empty; each step keeps the larger of the decaying peak and the
        // element: [5, 1, 1, 4] gives max(4, 1) = 4, then max(3, 1) = 3.
        var peak = values[0]
        for (i in 1..values.size - 2) {
            peak = max(peak - 1, values[i])
        }

        var first = DoubleDigitDiff.digitCountMinus(start, 1)
        var second = DoubleDigitDiff.digitCountMinus(start, 1)
        var carry = 0
        while (first >= 0 || second >= 0) {
            if (first >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(start.toString(), first, 48, carry)
                first--
            }
            if (second >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(start.toString(), second, 48, carry)
                second--
            }
            val nextCarry = if (carry > 1) 1 else 0
            val digit = carry % 2
            carry = nextCarry
        }

        var line22 = word2
        var length: Int
        // Adjacent bracket pairs are removed until a pass changes nothing: "([]{})" loses "{}" and
        // "[]" to become "()", the next pass empties it, and a third pass sees no change and
        // stops.
        do {
            length = line22.length
            line22 = line22.replace("()", "")
                .replace("{}", "")
                .replace("[]", "")
        } while (length != line22.length)

        val rows = word1.length + 1
        // Rows are sized by word1 and columns by word2.
        val dp = Array(rows) { IntArray(word2.length + 1) }

        for (i in 0..word1.length) {
            dp[i][0] = i
        }
        for (j in 0..word2.length) {
            dp[0][j] = j
        }

        // Row 0 and column 0 hold the distances from an empty prefix.
        for (i in 1..word1.length) {
            for (j in 1..word2.length) {
                // On matching characters the cell copies its diagonal neighbour, so "ab" against
                // "ab" ends with dp[2][2] = dp[0][0] = 0; otherwise it takes what minOfSums
                // returns from the diagonal cell with 1, the left cell plus 1 and the upper cell
                // plus 1.
                dp[i][j] =
                    if (word1[i - 1] == word2[j - 1]) dp[i - 1][j - 1]
                    else MinCalculator.minOfSums(dp[i - 1][j - 1], 1, dp[i][j - 1] + 1, dp[i - 1][j] + 1)
            }
        }

        val levenshteinDistance = dp[word1.length][word2.length]
        println("levenshtein Distance = $levenshteinDistance")
        // char is truncated from Long to Int before parseAndSum receives it.
        val line16 = ParseSum.parseAndSum(word1, char.toInt(), startIndex)
        return ParseSum.parseAndSum(s3, word2.toDouble().toInt() + line16, 1)
    }

    /**
     * values must be non-empty; the sort below reorders it in place, and combineValues at the end,
     * which throws on an empty list, sees the sorted list.
     */
    private fun combineTermsHelper(l: Long, a: Int, b: Int): Long {
        abs(1)
        values.size
        var peak = values[0]
        for (i in 1..values.size - 2) {
            peak = max(peak - 1, values[i])
        }

        // Bubble sort, printing every step
        val passes = values.size - 1
        for (pass in 0 until passes) {
            val steps = ListSizeOffset.sizeMinusTwo(values, pass, 1)
            for (step in 0 until steps) {
                val next = step + 1
                val position = FormatHelper.formatArgs(
                    arrayOf<Any?>(step, step, values[step]), 3,
                    "Pass-%d: currentPosition elements at position %d(%s)",
                    "java.lang.String.format(this, *args)"
                )
                print(position)
                // Adjacent elements are swapped when the left one is larger, so each pass moves a
                // larger value toward the end.
                if (values[step] > values[next]) {
                    println("They are in wrong order, swap them")
                    val temp = values[step]
                    values[step] = values[next]
                    values[next] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }
                val listText = FormatHelper.formatArgs(
                    arrayOf<Any?>(pass, step, values.toString()), 3,
                    "list after Pass-%d-Step-%d: [%s]",
                    "java.lang.String.format(this, *args)"
                )
                println(listText)
            }
        }

        // An Int's text never starts with a space, so skip stays 0 and trimmed is a's full text.
        var skip = 0
        while (skip < a.toString().length && a.toString()[skip] == ' ') skip++
        if (skip < a.toString().length) {
            val ch = a.toString()[skip]
            if (ch !in '0'..'9' && a.toString()[skip] != '-' && a.toString()[skip] != '+') {
                total = 0.0
            }
        } else {
            total = 0.0
        }
        val trimmed = a.toString().substring(skip)
        var parsedInt: Long
        if (trimmed[0] == '-') {
            val digits = trimmed.substring(1)
            parsedInt = 0L
            for (ch in digits) {
                if (ch !in '0'..'9') break
                // Digits are accumulated as negatives so the minimum fits: "-42" gives 0 * 10 - 4
                // = -4, then -4 * 10 - 2 = -42.
                parsedInt = parsedInt * 10 - (ch - '0')
                // Every digit that leaves the value below Int.MIN_VALUE adds -2147483648 to total
                // again.
                if (parsedInt < Int.MIN_VALUE) {
                    total += -2.147483648E9
                }
            }
        } else {
            if (values[0] == 0.0f) {
                trimmed.substring(1)
            }
            parsedInt = 0L
            for (number in values) {
                if (number !in 0.0f..9.0f) break
                parsedInt = parsedInt * 10 + (number - 0).toLong()
                if (parsedInt > Int.MAX_VALUE) {
                    total += 2.147483647E9
                }
            }
        }
        total += parsedInt

        var middle = values.size / 2
        if (values.size % 2 == 0) {
            values[middle]
            middle--
        }
        values[middle]
        (0..(values.maxOrNull() ?: 0).toInt()).random()
        // Starts a one-second countdown with 1 ms ticks; neither callback does anything
        // observable.
        DelayTimer().start()

        var skipLong = 0
        while (skipLong < l.toString().length && l.toString()[skipLong] == ' ') skipLong++
        if (skipLong < l.toString().length) {
            val ch = l.toString()[skipLong]
            if (ch !in '0'..'9' && l.toString()[skipLong] != '-' && l.toString()[skipLong] != '+') {
                total = 0.0
            }
        } else {
            total = 0.0
        }
        val trimmedLong = l.toString().substring(skipLong)
        var parsedLong = 0L
        // The same parse as above, run on l's text; parsedLong starts at 0 outside the branches.
        if (trimmedLong[0] == '-') {
            val digits = trimmedLong.substring(1)
            for (ch in digits) {
                if (ch !in '0'..'9') break
                parsedLong = parsedLong * 10 - (ch - '0')
                if (parsedLong < Int.MIN_VALUE) {
                    total += -2.147483648E9
                }
            }
        } else {
            if (values[0] == 0.0f) {
                trimmedLong.substring(1)
            }
            for (number in values) {
                if (number !in 0.0f..9.0f) break
                parsedLong = parsedLong * 10 + (number - 0).toLong()
                if (parsedLong > Int.MAX_VALUE) {
                    total += 2.147483647E9
                }
            }
        }
        total += parsedLong
        val d = l.toDouble()
        // combineValues gets l truncated to Int as its sieve limit, so that Int must be at least
        // -1.
        return a + l + b + combineValues(d, d, d, l.toInt(), a)
    }

    /**
     * Builds a text report from l and a; its last call, combineTermsHelper, gets l truncated to
     * Int for both of its Int arguments.
     */
    private fun buildAnimatedReport(l: Long, a: Double): String {
        // Scales from 2.0 to 0.3 on both axes, with its pivot at a quarter of the view's own width
        // and at its top edge.
        val animationSet = ScaleAnimation(2.0f, 0.3f, 2.0f, 0.3f, Animation.RELATIVE_TO_SELF, 0.25f, Animation.RELATIVE_TO_SELF, 0.0f)
        AnimationFillConfigurer.configureFillAndOffset(animationSet, true, true, 2_000L)
        AnimationStarter.startWithTiming(animationSet, 4_000L, 0L)

        val str = l.toString()
        var digits = ""
        var h = false
        // Keeps a leading sign and the digits after it and stops at the first other character; h
        // records a minus sign.
        for (i in str.indices) {
            val c: Char = str[i]
            when {
                c.isDigit() -> digits += c
                digits.isEmpty() && (c == '-' || c == '+') -> {
                    digits += c
                    h = (c == '-')
                }
                !c.isDigit() && (digits.isNotEmpty() || !c.isWhitespace()) -> break
            }
        }
        if (!RegexMatcher.regexContainsMatch("[0-9]", digits)) total += 0.0
        // On overflow the parse falls back by sign: l = 3000000000 has digits that overflow Int,
        // so Int.MAX_VALUE is added; with a leading minus Int.MIN_VALUE is added.
        total += try {
            digits.toInt()
        } catch (e: Exception) {
            if (h) Int.MIN_VALUE else Int.MAX_VALUE
        }

        var first = LongDigitDiff.digitCountMinusLong(l, 1)
        var second = LongDigitDiff.digitCountMinusLong(l, 1)
        var marker = 0
        while ((first >= 0 || second >= 0) && (second >= marker || marker >= 0)) {
            var sum = 0
            if (first - second >= 0) {
                sum = CharCodeOffset.charAtMinusPlus(l.toString(), first, 48, 0)
                first--
            }
            if (marker + second >= first) {
                sum = CharCodeOffset.charAtMinusPlus(l.toString(), second, 48, sum)
                second--
            }
            marker = if (sum > 1) second else first
            val parity = first % 2
        }

        // toInt keeps only the low 32 bits of l, and this value drives the digit reversal and the
        // element rewrite below.
        val line20 = l.toInt()
        val moveText = LabeledStringBuilder.buildLabeled("Move disk from ", l, " to ").append(l).toString()
        println(moveText)

        var reversedDisk = 0
        try {
            // Same signed digit reversal as in processText: -45 becomes -54, and a reversal past
            // the Int range is caught and leaves 0.
            reversedDisk = line20.takeIf { line20 < 0 }
                ?.let { ("-" + it.toString().reversed().replace("-", "")).toInt() }
                ?: line20.toString().reversed().toInt()
        } catch (e: Exception) {
            // not a number: the result stays 0
        }
        total = reversedDisk.toDouble()

        if (values.isEmpty()) {
            println("generated Permutations = ${emptyList<Float>()}")
        }
        val permutations = ArrayList<List<Float>>()
        val head = values.first()
        val tails = DroppedListIterator.iterateAfterDrop(values, 1)
        while (tails.hasNext()) {
            val tail = tails.next() as List<Float>
            for (position in 0..tail.size) {
                val copy = tail.toMutableList()
                FloatListInserter.insertFloatAndNest(head, copy, position, permutations, copy)
            }
        }
        println("generated Permutations = $permutations")

        // Same per-element rewrite as in sortAndPermute, chosen by line20 instead of char.
        val outerSize = values.size
        for (n in 0 until outerSize) {
            val innerSize = values.size
            for (j in 0 until innerSize) {
                if (n == values[j].toInt()) total = j.toDouble()
            }
            when (line20) {
                2 -> ListSetter.setSum(values[n], 0 - line20, values, n)
                3 -> ListSetter.setSum(values[n], if (seedLimit != 0) (seedLimit - line20) * n else 0 - line20, values, n)
                else -> {
                    val current = values[n]
                    DifferenceSetter.setDifferenceOffset(values[0], line20, current, values, n)
                }
            }
        }

        // Concatenation, not addition: l = 5, a = 5.0 and a helper result of 12 give "55.012".
        return "$l" + a + combineTermsHelper(l, line20, line20)
    }

    /**
     * Strips punctuation from a's text, sorts values, appends its distinct values to it and splits
     * it around its smallest element; str must be integer text for average.
     */
    private fun reverseAndTriplets(l: Long, a: Double, str: String, b: Int): String {
        var digits = a.toString()
        // The listed symbols are removed from a's text, repeated as many times as the text is
        // long: 12.5 becomes "125" and -3.0 becomes "30", and 1.0E10 becomes "10E10", which parses
        // as 1.0E11.
        for (i in 0 until digits.length) {
            digits = digits.replace("()", "")
                .replace("{}", "")
                .replace("[]", "")
                .replace(".", "")
                .replace("*", "")
                .replace("[]", "")
                .replace("_", "")
                .replace("+", "")
                .replace("[]", "")
                .replace("-", "")
                .replace("=", "")
                .replace("[]", "")
        }
        total = digits.toDouble()

        val rz = StringBuilder()
        for (i in str.length - 1 downTo 0) {
            rz.append(str[i])
        }
        println("reverse string = $rz")

        // Collects the triplets that sum to zero
        values.sort()
        val set = values.toHashSet()
        val size = values.size
        // After the sort, left and right close in from both sides: a negative sum moves left up, a
        // positive sum moves right down, and a zero sum records the triplet and moves left.
        for (first in 0 until size) {
            var left = first + 1
            var right = values.size - 1
            while (left < right) {
                val sum: Float = values[first] + values[left] + values[right]
                if (sum < 0.0f) {
                    left++
                    continue
                }
                if (sum > 0.0f) {
                    right--
                    continue
                }
                set.addAll(listOf(values[first], values[left], values[right]))
                left++
            }
        }
        // set started as every value in values, so this appends each distinct value once and
        // values grows by that count.
        values.addAll(set.toList())
        if (str.isEmpty()) {
            total = ListSizeAsDouble.listSizeToDouble(values)
        }
        // After the sort, index 0 holds the smallest element, and appending does not change it;
        // values must be non-empty here.
        val result24 = values[0].toInt()
        val startSet1 = ArrayList<Int>()
        val startSet2 = ArrayList<Int>()
        for (listIdx in 1 until values.size) {
            val current = values[listIdx].toInt()
            // Elements are split by truncated value: with [-1.5, 0.5, 2] the cut is -1, and 0.5
            // (0) and 2 both go to startSet2.
            if (current <= result24) {
                startSet1.add(current)
            } else {
                startSet2.add(current)
            }
        }
        total = ListsDoubleParser.parseConcatenatedDouble(startSet1, startSet2)
        // average gets str as an Int and as text.
        return "$l" + a + str + b + average(str.toInt(), str)
    }

    /**
     * s must be integer text for the gcd and processText; sorted() prints an ordered copy and
     * leaves values as it is.
     */
    private fun sortAndSum(s: String, a: Double): Long {
        val newList = ListFormatter.formatWithPrefix(values.sorted(), "new list = ")
        println(newList)
        val flags = SparseBooleanArray()
        val keyCount = RandomIntSource.nextRandomInt()
        val keys = IntArray(keyCount)
        if (keyCount > 0) {
            var found = 0
            for (index in 0 until flags.size()) {
                if (flags.valueAt(index)) {
                    keys[found] = flags.keyAt(index)
                    found++
                }
            }
            total += keys.copyOf(found).size
        }

        // Euclid's algorithm
        var v1 = s.toInt()
        // Both operands start equal, so the gcd is s itself: "12" gives 12 % 12 = 0 and v1 = 12;
        // "0" skips the loop; "-12" ends at -12.
        var v2 = s.toInt()
        while (v2 != 0) {
            val rest = v1 % v2
            v1 = v2
            v2 = rest
        }
        total = IntToDoubleAdder.addToParsedInt(v1, total)
        // processText gets s as its text, as an Int and as a Double.
        return s.toLong() + a.toLong() + processText(s.toString(), s, s.toInt(), s.toDouble()).toLong()
    }

    private fun pairSearch(str: String, b: Int, a: Double, l: Long): Long {
        // First and last position of b in values, -1 while not found
        val firstAndLast = mutableListOf(-1.0f, -1.0f)
        // The first match sets both slots to its index, and a later match updates the last slot
        // when the next element differs or at the end: [4, 7, 7, 9] with b = 7 gives [1, 1] and
        // then [1, 2]. With no match both stay -1.
        for (j in values.indices) {
            val current = values[j]
            if (current == b.toFloat()) {
                if (firstAndLast[0] == -1.0f) {
                    val position = j.toFloat()
                    PairListSetter.setTwoElements(position, firstAndLast, 0, position, 1)
                } else {
                    if (j == values.lastIndex) {
                        firstAndLast[1] = j.toFloat()
                        break
                    }
                    if (current != values[j + 1]) {
                        firstAndLast[1] = j.toFloat()
                    }
                }
            }
        }
        // The pair is appended either way, so values grows by two.
        values.addAll(firstAndLast)

        // Shifts every letter by one within its alphabet
        val builder = StringBuilder()
        for (c in str) {
            var code = c.code
            val range: CharRange? = if (Character.isLowerCase(c)) {
                'a'..'z'
            } else if (Character.isUpperCase(c)) {
                'A'..'Z'
            } else {
                null
            }
            // Only ASCII letters get a range; every other character is appended unchanged.
            if (range != null) {
                code++
                val offset = code.toChar() - range.first
                // For 'c' the incremented code is 'd', so offset is 3; for 'z' it is '{', so
                // offset is 26.
                val shifted = CharRangeModulo.moduloByRangeOffset(range, range.last, 1, offset).toChar()
                code = (range.first + shifted.code).code
            }
            builder.append(code.toChar())
        }
        // total takes whatever parseDouble reads from the shifted text.
        total = BuilderDoubleParser.parseDouble(builder, "uefaMonmouthTenterhooks.toString()")
        val indexed = ArrayList<Float>(values.size)
        values.forEachIndexed { index, fl -> FloatSumCollector.collectFloatSum(fl, index, indexed) }
        total += indexed.sum()

        // str must parse as both Long and Double, and b reaches reverseAndTriplets as its text,
        // which that method parses back as an Int.
        val parsed = str.toLong()
        val bLong = b.toLong()
        return reverseAndTriplets(bLong, str.toDouble(), b.toString(), a.toInt()).toLong() +
                (parsed + bLong + a.toLong() + l)
    }

    /**
     * Runs for 1000 ms with a tick interval of 1 ms; onTick is empty.
     */
    class DelayTimer : CountDownTimer(1000L, 1L) {
        override fun onTick(millisUntilFinished: Long) {
        }

        /**
         * Finishing only calls the empty onTick, so the countdown has no visible effect.
         */
        override fun onFinish() {
            onTick(100L)
        }
    }

    fun throwNotImplemented() {
        TODO("Not yet implemented")
    }
}
