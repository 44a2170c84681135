/*
 * Runs a chain of numeric and string routines over two pieces of shared state: the float list
 * values and the string result, which most steps overwrite or append to, so only the last write
 * before each return survives. The private methods call one another in one fixed chain:
 * stripSymbols calls computeDistance, which calls generatePrimes, then primeCheck, then
 * notifyDownload, then medianAndShift, then saveAccount, then computeTotal, and finally
 * minimumSum, which calls none of them; positiveCheckPlus enters the chain through stripSymbols.
 * Each return folds in the next call's value, either as a numeric sum or by string concatenation.
 * context and sharedPrefs are lateinit, so they must be assigned before saveAccount or the
 * notification branch of notifyDownload runs. Several steps read values[0] or parse strings as
 * numbers, so they need a non-empty values list and numeric text.
 */
package telvaNix.coronaAwakingGouaches

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.util.SparseBooleanArray
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.Toast
import elreRia.ListTailGetter
import elreRia.Atan2Calculator
import elreRia.BuilderToString
import elreRia.CharCodeOffset
import elreRia.CharOrderTracker
import elreRia.CharRangeModulo
import elreRia.CharSetRemover
import elreRia.CharSetRemoveSum
import elreRia.CharSetTracker
import elreRia.CosineScaler
import elreRia.DegreeCosine
import elreRia.DegreeSine
import elreRia.DoubleDigitDiff
import elreRia.DownloadNotifier
import elreRia.FloatSumAppender
import elreRia.FloatSumCollector
import elreRia.FloatSumListAdder
import elreRia.FloatToString
import elreRia.IntListMultiplier
import elreRia.ListIndexedGetter
import elreRia.ListOffsetGetter
import elreRia.ListSizeToString
import elreRia.ListFormatter
import elreRia.ListsConcatenator
import elreRia.LongDigitAppender
import elreRia.LongDigitDiff
import elreRia.PairListSetter
import elreRia.ParsedQuotientOffset
import elreRia.RandomIntSource
import elreRia.ResultCheckedBuilder
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SineScaler
import elreRia.SortedListSizeModulo
import elreRia.StringPairConcat
import elreRia.ThreadTaggedBuilder
import elreRia.ThreadTaggedJoiner
import elreRia.SubstringAppender
import java.net.URLEncoder
import java.util.Random
import java.util.Stack
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Receives a ListingStore, whose loadLabels and loadItem the init block calls in a fixed order.
 */
class TaskRunner(var apis: ListingStore) : AbstractSequenceBase() {
    /**
     * Read only by notifyDownload, and only when the parsed result equals the parsed text.
     */
    lateinit var context: Context

    lateinit var activity: Activity

    /**
     * saveAccount writes the keys "tokenItem" and "editable" here on every call.
     */
    lateinit var sharedPrefs: SharedPreferences

    private val seedValue: Int = SeededRandom.seededNextInt(1000L)
    /**
     * Starts as "0". notifyDownload parses it with toInt() on entry, so the previous step must
     * leave an integer string here.
     */
    var result = "0"
    /**
     * Shared working list that several methods read by index. medianAndShift appends two bound
     * entries, computeDistance appends one float, and the FloatSumListAdder calls can add more, so
     * later steps see a longer list.
     */
    var values: MutableList<Float> = ArrayList()
    var message = ""

    /**
     * Calls initialize() first, then stores minimumSum's value in result. Its text argument is
     * Random(1000L).nextInt() + 3 as a string, so that argument is an integer string, as
     * minimumSum requires.
     */
    init {
        initialize()
        result = minimumSum(
            (Random(1000L).nextInt() + 3).toString(),
            SeededRandomOffset.seededNextLongOffset(1000L, 1),
            SeededRandomOffset.seededNextLongOffset(1000L, 0)
        ).toString()
        // Each Random(1000L) is freshly seeded with the same value, so both loadItem calls receive
        // the same int, and loadLabels runs before and after them.
        apis.loadLabels()
        apis.loadItem(Random(1000L).nextInt())
        apis.loadItem(Random(1000L).nextInt())
        apis.loadLabels()
    }

    /**
     * Returns saveAccount's string parsed as a double, plus offset, first and second. saveAccount
     * concatenates the digit strings of both numbers with computeTotal's sum, so first = 5 and
     * second = 7 give a string beginning "5775", which parses only while every piece is unsigned
     * digits.
     */
    private fun medianAndShift(first: Long, second: Long, offset: Int): Double {
        val previous = result
        // Pairs each float with its index through FloatSumAppender, then ListFormatter merges the
        // collected list with the result captured before this call.
        val mapped = ArrayList<Any?>(values.size)
        values.forEachIndexed { index, element ->
            FloatSumAppender.appendFloatSum(element, index, mapped)
        }
        result = ListFormatter.formatWithPrefix(mapped, previous)

        // median of two zero-filled arrays
        val size = second.toInt()
        val leftArray = IntArray(size)
        val rightArray = IntArray(size)
        val merged = ArrayList<Int>()
        val leftList = leftArray.asList()
        val rightList = rightArray.asList()
        if (leftList.size > 0) {
            merged.addAll(leftList)
        }
        if (rightList.size > 0) {
            merged.addAll(rightList)
        }
        // merged holds 2 × second entries, an even count, so for positive second the branch that
        // averages two elements is the one taken.
        val median = if (SortedListSizeModulo.sortAndModuloSize(merged, 2) == 0) {
            val lower = (ListOffsetGetter.getAtSizeOffset(merged, 2, 1) as Number).toInt()
            ((ListIndexedGetter.getAtSizeDivided(merged, 2) as Number).toInt() + lower).toDouble() / 2
        } else {
            (ListIndexedGetter.getAtSizeDivided(merged, 2) as Number).toInt().toDouble()
        }
        result += median

        // binary search over the indices of values
        val target = first.toInt()
        values.size
        result = first.toString()
        var low = 0
        var high = values.size - 1
        while (low < high) {
            val mid = (low + high) / 2
            if (values[mid] > target) {
                high = mid - 1
                continue
            }
            if (values[mid] == values[mid + 1]) {
                low = mid + 1
                continue
            }
            result = mid.toString()
            high = mid
        }
        // Only low survives. For values [1, 2, 3] and target 2, high moves 2 → 1 → 0 while low
        // stays 0, so result is "0".
        result = low.toString()

        // shift each letter by one inside its alphabet
        val shifted = StringBuilder()
        // second.toString() holds only digits and possibly '-', so range is null for every
        // character and shifted equals the number's text.
        for (original in second.toString()) {
            var letter = original
            val range = when {
                letter.isLowerCase() -> 'a'..'z'
                letter.isUpperCase() -> 'A'..'Z'
                else -> null
            }
            if (range != null) {
                val shift = (letter + 1) - range.first
                val wrapped = CharRangeModulo.moduloByRangeOffset(range, range.last, 1, shift).toChar()
                letter = (range.first.code + wrapped.code).toChar()
            }
            shifted.append(letter)
        }
        result = shifted.toString()

        // first and last position of the target value
        val bounds = mutableListOf(-1.0f, -1.0f)
        for (index in 0..values.size - 1) {
            val value = values[index]
            if (value == first.toFloat()) {
                if (bounds[0] == -1.0f) {
                    PairListSetter.setTwoElements(index.toFloat(), bounds, 0, index.toFloat(), 1)
                } else {
                    if (index == values.lastIndex) {
                        bounds[1] = index.toFloat()
                        break
                    }
                    if (value != values[index + 1]) {
                        bounds[1] = index.toFloat()
                    }
                }
            }
        }
        // Appends both bounds, so each call grows values by two, and the sentinel -1.0 is added
        // when no match is found.
        values.addAll(bounds)

        val reversed = StringBuilder()
        // Walks digit positions from LongDigitDiff's count downward to 0, handing each position to
        // LongDigitAppender.
        for (index in LongDigitDiff.digitCountMinusLong(second, 1) downTo 0) {
            LongDigitAppender.appendDigitAt(second, index, reversed)
        }
        result = BuilderToString.builderToString(reversed, "meatyPeculatesAssimilative.toString()")

        // Compares the last element, or 0.0 when the list is empty, with a random int. The loop
        // iterates over the snapshot values.toList(), so additions made to values inside it do not
        // disturb the iteration.
        if ((if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0.0f) < RandomIntSource.nextRandomInt()) {
            for (value in values.toList()) {
                FloatSumListAdder.addSumToList(value * value, 10, values)
            }
        }

        var brackets = second.toString()
        // length is declared inside the body. Kotlin lets the while condition read it, so the loop
        // stops after the first pass that removes nothing, which for a number's digits is the
        // first pass.
        do {
            val length = brackets.length
            brackets = brackets.replace("()", "").replace("{}", "").replace("[]", "")
        } while (length != brackets.length)
        Math.abs(1)
        result.toFloat()

        val shiftedAgain = StringBuilder()
        // Same per-character pass as above. letter++ comes before the shift, and it only matters
        // for letters, which a Long's text does not contain.
        for (original in second.toString()) {
            var letter = original
            val range = when {
                letter.isLowerCase() -> 'a'..'z'
                letter.isUpperCase() -> 'A'..'Z'
                else -> null
            }
            if (range != null) {
                letter++
                val shift = letter - range.first
                val wrapped = CharRangeModulo.moduloByRangeOffset(range, range.last, 1, shift).toChar()
                letter = (range.first.code + wrapped.code).toChar()
            }
            shiftedAgain.append(letter)
        }
        result = shiftedAgain.toString()

        return saveAccount(first.toString(), second.toString(), second.toString(), first).toDouble() +
                (offset + (first.toDouble() + second))
    }

    private fun minimumSum(text: String, first: Long, second: Long): Double {
        var shortest = Int.MAX_VALUE
        // A Long's text has no spaces, so there is one word and shortest is its character count,
        // for example 5 for 12345 and 6 for -1234.
        for (word in first.toString().split(" ")) {
            if (word.length < shortest) {
                shortest = word.length
            }
        }
        result += shortest

        if (first.toString().isEmpty()) {
            result = ListSizeToString.sizeAsString(values)
        }

        // values[0] is the pivot, so an empty list throws here. Later elements that are less than
        // or equal to the pivot go to lower and the rest go to higher, so for [5, 3, 8, 5] lower
        // is [3, 5] and higher is [8].
        val pivot = values[0].toInt()
        val lower = ArrayList<Int>()
        val higher = ArrayList<Int>()
        for (index in 1 until values.size) {
            val valueInteger = values[index].toInt()
            if (valueInteger <= pivot) {
                lower.add(valueInteger)
            } else {
                higher.add(valueInteger)
            }
        }
        result = ListsConcatenator.concatListsToString(lower, higher)

        val base = first.toInt()
        val scale = base.toFloat()
        // Both terms are the helper's trigonometric value of text scaled by first and shifted by
        // first. result becomes the length of the vector (cosineTerm, sineTerm).
        val sineTerm = DegreeSine.sineOfDegrees(text).toFloat() * scale + scale
        val cosineTerm = DegreeCosine.cosineOfDegrees(text).toFloat() * scale + scale
        result = Math.sqrt((cosineTerm * cosineTerm + sineTerm * sineTerm).toDouble()).toFloat().toString()

        values.size
        result = first.toString()
        // Same search as in medianAndShift, but compared against scale; the mid < high bound again
        // keeps values[mid + 1] in range.
        var low = 0
        var high = values.size - 1
        while (low < high) {
            val mid = (low + high) / 2
            if (values[mid] > scale) {
                high = mid - 1
                continue
            }
            if (values[mid] == values[mid + 1]) {
                low = mid + 1
                continue
            }
            result = mid.toString()
            high = mid
        }
        result = low.toString()

        Math.hypot(values.sum().toDouble(), result.toDouble())

        // middle is values.size / 2, unless text names a larger index that still lies inside
        // values.
        var middle = values.size / 2
        if (middle < text.toFloat() && text.toInt() < values.size) {
            middle = text.toInt()
        }
        // For an even size, middle is replaced by the truncated mean of values[middle - 1] and
        // values[middle]. For [2, 4, 6, 8] and text "0", that mean is (4 + 6) / 2 = 5, which is
        // appended. For an odd size, result takes values[middle] as text and the index is
        // appended.
        if (values.size % 2 == 0) {
            val upper = values[middle]
            middle--
            middle = ((values[middle] + upper) / 2.0).toInt()
        } else {
            result = FloatToString.floatAsString(values[middle])
        }
        result += middle

        // longest run of distinct characters
        val seen = HashSet<Char>()
        var right = 0
        var longest = 0
        var left = 0
        // Sliding window: right advances while text[right] is not in seen, with CharSetTracker
        // updating seen and longest; otherwise the character at left is handed to CharSetRemover
        // and left advances.
        while (right < text.length) {
            if (!seen.contains(text[right])) {
                longest = CharSetTracker.trackCharMax(text, right, seen, longest)
                right++
                continue
            }
            CharSetRemover.removeCharAt(text, left, seen)
            left++
        }
        result += longest

        val seenDigits = HashSet<Char>()
        var rightDigit = 0
        var longestDigits = 0
        var leftDigit = 0
        // Same window over first's digits. first.toString() is rebuilt on each access but is the
        // same text every time.
        while (rightDigit < first.toString().length) {
            if (!seenDigits.contains(first.toString()[rightDigit])) {
                longestDigits = CharSetTracker.trackCharMax(first.toString(), rightDigit, seenDigits, longestDigits)
                rightDigit++
                continue
            }
            CharSetRemover.removeCharAt(first.toString(), leftDigit, seenDigits)
            leftDigit++
        }
        result += longestDigits

        // cycle detection over indices stored in values
        val marks = IntArray(values.size)
        var slow = text.toInt()
        var fast = text.toInt()
        var meeting = Int.MAX_VALUE
        while (meeting == Int.MAX_VALUE && slow >= 0 && fast >= 0 && slow < marks.size && fast < marks.size) {
            if ((marks[slow] and 1) != 0) {
                slow = -1
            } else {
                marks[slow] = marks[slow] or 1
                if (marks[slow] == 3) {
                    meeting = slow
                } else {
                    slow = values[slow].toInt()
                }
            }
            if ((marks[fast] and 2) != 0) {
                break
            }
            marks[fast] = marks[fast] or 2
            if (marks[fast] == 3) {
                meeting = Math.min(meeting, fast)
                break
            }
            fast = values[fast].toInt()
        }
        result = meeting.toString()

        // '(' and '/' open groups. A number's text contains neither, so the stack stays empty and
        // every character sets result to values.size.
        val closers = hashMapOf('(' to ')', '/' to '/')
        val stack = Stack<Char>()
        for (symbol in first.toString()) {
            if (closers.containsKey(symbol)) {
                stack.push(symbol)
                continue
            }
            if (!stack.isEmpty()) {
                val closing = closers[stack.peek()]
                if (closing != null && closing == symbol) {
                    stack.pop()
                    continue
                }
            }
            result = values.size.toString()
        }
        // Stack equality compares contents. mirror and stack are both empty, so each character
        // takes the isEmpty branch and nothing is ever pushed.
        val mirror = Stack<Char>()
        for (symbol in first.toString()) {
            if (mirror != stack) {
                mirror.push(symbol)
                continue
            }
            if (stack.isEmpty()) {
                result = values.size.toString()
                continue
            }
            mirror.pop()
        }
        return text.toDouble() + first + second + 1.0
    }

    /**
     * Returns s1.toInt() plus the integer parts of n, i, i1 and i12, plus minimumSum's value
     * truncated. i12 becomes minimumSum's text, so it is parsed there again. The coroutines
     * launched below run on GlobalScope and are not awaited before the return.
     */
    private fun computeTotal(i: Int, n: Double, i1: Long, i12: Long, s1: String): Int {
        val previous = result
        val mapped = ArrayList<Any?>(values.size)
        values.forEachIndexed { index, element ->
            FloatSumCollector.collectFloatSum(element, index, mapped)
        }
        result = ListFormatter.formatWithPrefix(mapped, previous)
        // The range 0..start - start is 0..0, so the body runs once with step 0 and prints start.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            val start = i1.toInt()
            var sum = start
            for (step in 0..start - start) {
                sum += step
                println("GLobal Scope calculated - " + sum)
            }
        }
        val s = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")
        // Launches three independent coroutines. Each prints its thread tag, then the four stages
        // with a 5000 ms delay between them, so all output can arrive long after this method
        // returns.
        repeat(3) {
            GlobalScope.launch {
                println(ThreadTaggedBuilder.appendThreadAndText(ResultCheckedBuilder.newBuilderChecked(Unit), " has started"))
                for (process in s) {
                    println(ThreadTaggedJoiner.joinWithThread(StringBuilder(), " - ", process))
                    delay(5000L)
                }
            }
        }
        return s1.toInt() + (n.toInt() + i + i1.toInt() + i12.toInt()) +
                minimumSum(i12.toString(), n.toLong(), i.toLong()).toInt()
    }

    /**
     * text is a Double's string, which is never empty, so empty ends at 0 and result is set to "0"
     * no matter which substring branch ran.
     */
    private fun positiveCheckPlus(value: Double, extra: Double): Long {
        val text = value.toString()
        if (text == "") {
            result = text
        }
        if (text.length >= 2 && text[1] == '*' && text.isNotEmpty() && (text[0] == text[0] || text[0] == '.')) {
            result = SubstringAppender.appendSubstring(text, 1, "(this as java.lang.String).substring(startIndex)", result)
        } else if (text.length >= 2 && text[1] == '*') {
            result = SubstringAppender.appendSubstring(text, 2, "(this as java.lang.String).substring(startIndex)", result)
        }
        var empty = 1
        if (text.isNotEmpty()) {
            if (text[0] == text[0] || text[0] == '.') {
                result = SubstringAppender.appendSubstring(text, 1, "(this as java.lang.String).substring(startIndex)", result)
            }
            empty = 0
        }
        result = empty.toString()
        val whole = value.toLong()
        // stripSymbols' string starts with first's Double text, which contains '.' or letters, so
        // toLongOrNull gives null and the elvis fallback 0 is added to extra.toLong() + whole.
        return (stripSymbols(value, value, value, whole, value.toInt()).toLongOrNull() ?: 0L) + (extra.toLong() + whole)
    }

    private fun primeCheck(value: Double, offset: Int, extra: Double, start: Long, scale: Double): Long {
        // Same marking walk as in minimumSum, started from start.toInt(). result is left as that
        // index or as Int.MAX_VALUE, an integer string that notifyDownload later parses.
        val marks = IntArray(values.size)
        val number = start.toInt()
        var slow = number
        var fast = slow
        var meeting = Int.MAX_VALUE
        while (meeting == Int.MAX_VALUE && slow >= 0 && fast >= 0 && slow < marks.size && fast < marks.size) {
            if ((marks[slow] and 1) != 0) {
                slow = -1
            } else {
                marks[slow] = marks[slow] or 1
                if (marks[slow] == 3) {
                    meeting = slow
                } else {
                    slow = values[slow].toInt()
                }
            }
            if ((marks[fast] and 2) != 0) {
                break
            }
            marks[fast] = marks[fast] or 2
            if (marks[fast] == 3) {
                meeting = Math.min(meeting, fast)
                break
            }
            fast = values[fast].toInt()
        }
        result = meeting.toString()

        var left = DoubleDigitDiff.digitCountMinus(value, 1)
        var right = DoubleDigitDiff.digitCountMinus(value, 1)
        var carry = 0
        // left and right start at the same position and each step hands a character code to
        // CharCodeOffset with 48 and the carry; carry is then folded to 0 or 1.
        while (left >= 0 || right >= 0) {
            if (left >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(value.toString(), left, 48, carry)
                left--
            }
            if (right >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(value.toString(), right, 48, carry)
                right--
            }
            val next = if (carry > 1) 1 else 0
            val bit = carry % 2
            carry = next
        }

        // Trial division up to sqrt(start). For 9 the limit is 3 and 9 % 3 == 0 prints "is not
        // prime" once, because isPrime guards the check. For start ≤ 1 the divisor range is empty
        // and isPrime is already false.
        var isPrime = number > 1
        if (number <= 1) {
            println("is not prime")
        }
        val limit = Math.sqrt(start.toDouble()).toInt()
        for (divisor in 2..limit) {
            if (isPrime && number % divisor == 0) {
                println("is not prime")
                isPrime = false
            }
        }
        if (isPrime) {
            println("is prime")
        }

        var first = value.toString().length - 1
        var second = DoubleDigitDiff.digitCountMinus(value, 1)
        var mark = 0
        while ((first >= 0 || second >= 0) && (second >= mark || mark >= 0)) {
            var sum: Int
            if (first - second >= 0) {
                sum = CharCodeOffset.charAtMinusPlus(value.toString(), first, 48, 0)
                first--
            } else {
                sum = 0
            }
            if (mark + second >= first) {
                sum = CharCodeOffset.charAtMinusPlus(value.toString(), second, 48, sum)
                second--
            }
            mark = if (sum > 1) second else first
            val bit = first % 2
        }
        val whole = value.toLong()
        // Sums the numeric arguments with notifyDownload's value, and that call receives extra's
        // integer part as its text.
        return offset + whole + extra.toLong() + start + scale.toLong() + notifyDownload(whole, extra.toLong().toString(), extra.toInt())
    }

    /**
     * Returns first + second + primeCheck(...), where primeCheck is given first as its value, its
     * start and its scale, and the sieve limit as its offset.
     */
    private fun generatePrimes(first: Long, second: Long): Long {
        // Same bracket scan as in minimumSum. For a number's text, every character sets result to
        // values.size.
        val closers = hashMapOf('(' to ')', '/' to '/')
        val stack = Stack<Char>()
        for (symbol in first.toString()) {
            if (closers.containsKey(symbol)) {
                stack.push(symbol)
                continue
            }
            if (!stack.isEmpty()) {
                val closing = closers[stack.peek()]
                if (closing != null && closing == symbol) {
                    stack.pop()
                    continue
                }
            }
            result = values.size.toString()
        }
        val mirror = Stack<Char>()
        for (symbol in first.toString()) {
            if (mirror != stack) {
                mirror.push(symbol)
                continue
            }
            if (stack.isEmpty()) {
                result = values.size.toString()
                continue
            }
            mirror.pop()
        }

        val consonants = StringBuilder()
        // Digits and '-' are not vowels, so every character of first's text is appended.
        for (symbol in first.toString()) {
            if (!"AEIOUaeiou".contains(symbol)) {
                consonants.append(symbol)
            }
        }
        result += consonants.toString()

        // A Long's text is never empty and never has '*' second, so this block ends with result =
        // "0".
        val text = first.toString()
        if (text == "") {
            result = text
        }
        if (text.length >= 2 && text[1] == '*' && text.isNotEmpty() && (text[0] == text[0] || text[0] == '.')) {
            result = SubstringAppender.appendSubstring(text, 1, "(this as java.lang.String).substring(startIndex)", result)
        } else if (text.length >= 2 && text[1] == '*') {
            result = SubstringAppender.appendSubstring(text, 2, "(this as java.lang.String).substring(startIndex)", result)
        }
        val empty: Int
        if (text.isNotEmpty()) {
            if (text[0] == text[0] || text[0] == '.') {
                result = SubstringAppender.appendSubstring(text, 1, "(this as java.lang.String).substring(startIndex)", result)
            }
            empty = 0
        } else {
            empty = 1
        }
        result = empty.toString()

        // sieve of Eratosthenes up to the given number
        val primes = ArrayList<Int>()
        // The sieve needs first.toInt() ≥ -1, or the BooleanArray size is negative. Each unmarked
        // candidate goes to IntListMultiplier together with primes, and its return value is where
        // crossing out starts, stepping by candidate up to limit.
        val limit = first.toInt()
        val sieve = BooleanArray(limit + 1) { true }
        for (candidate in 2..limit) {
            if (sieve[candidate]) {
                var multiple = IntListMultiplier.addIntReturnProduct(candidate, primes, candidate, 2)
                while (multiple <= limit) {
                    sieve[multiple] = false
                    multiple += candidate
                }
            }
        }
        println("generated Primes = " + primes)

        if (first.toString().isEmpty()) {
            result = ListSizeToString.sizeAsString(values)
        }
        // Same pivot split as in minimumSum, and it needs values to be non-empty.
        val pivot = values[0].toInt()
        val lower = ArrayList<Int>()
        val higher = ArrayList<Int>()
        for (index in 1 until values.size) {
            val valueInteger = values[index].toInt()
            if (valueInteger <= pivot) {
                lower.add(valueInteger)
            } else {
                higher.add(valueInteger)
            }
        }
        result = ListsConcatenator.concatListsToString(lower, higher)

        var reachable = false
        var steps = 1
        // steps equals the distance from index to the last element. An index becomes reachable
        // when its value is at least that distance, and stays reachable while values are at least
        // 1. For [2, 0, 1], index 1 fails (0 < 1) and index 0 passes (2 ≥ 2), so result is "true".
        for (index in values.size - 2 downTo 0) {
            reachable = reachable && values[index] >= 1.0f || !reachable && values[index] >= steps
            if (!reachable) {
                var jump = 0
                while (jump <= values[index] && index + jump < values.size) {
                    if (reachable) {
                        reachable = true
                    }
                    jump++
                }
            }
            steps++
        }
        result = reachable.toString()

        values.size
        var last = values[0]
        // Only the last iteration's value survives. Its index is lastIndex, so last = lastIndex /
        // values[lastIndex] % 2. The else branch's index + 1 stays in range because index is then
        // below lastIndex. Float division by 0 gives Infinity or NaN, not an exception.
        for (index in 0..values.size - 1) {
            last = if (index % 3 == 0 || index == values.lastIndex) {
                index / values[index] % 2
            } else {
                (index + 1) / values[index + 1] % 2
            }
        }
        val positive = last > 0.0f
        result += (positive && last % 2 == 0.0f)

        val animation: Animation = ScaleAnimation(
            1.0f, 0.6f, 1.0f, 0.6f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.0f
        )
        animation.fillAfter = true
        animation.startOffset = 1000L
        animation.duration = 3000L

        var counts: IntArray
        // flags is an empty SparseBooleanArray, so index < flags.size() is false for every index.
        // nextKey stays 0, counts is cut to length 0, and "0" is appended to result.
        val flags = SparseBooleanArray()
        var total = RandomIntSource.nextRandomInt()
        counts = IntArray(total)
        var nextKey = 0
        run {
            for (index in counts.indices) {
                if (index < flags.size() && flags.valueAt(index)) {
                    flags.put(nextKey++, total <= counts[index])
                    total += counts[index]
                }
            }
        }
        counts = counts.copyOf(nextKey)
        result += counts.size

        val asDouble = first.toDouble()
        return first + second + primeCheck(asDouble, limit, asDouble, first, asDouble)
    }

    /**
     * result must hold an integer string here. When it equals text as an int, a notification is
     * raised through DownloadNotifier with context.
     */
    private fun notifyDownload(first: Long, text: String, offset: Int): Long {
        val current = result.toInt()
        if (current == text.toInt()) {
            DownloadNotifier.showDownloadNotification("File is downloaded: ", URLEncoder.encode("https://your.url/"), context, 1)
        } else if (current == text.toInt()) {
            Toast.makeText(context, "File is downloaded: ", Toast.LENGTH_LONG).show()
        }
        // Counts text as prime unless it is ≤ 1 or a divisor from 2 up to ParsedQuotientOffset's
        // bound divides it, and result ends as "true" or "false".
        var prime = text.toInt() > 1
        if (text.toInt() <= 1) {
            result = "false"
        }
        for (divisor in 2 until ParsedQuotientOffset.divideParsedPlus(text, 2, 1)) {
            if (text.toInt() % divisor == 0) {
                println("sum range = false")
                prime = false
            }
        }
        result = prime.toString()
        // Returns text + first + offset plus medianAndShift's value truncated; text's value is
        // passed on as that call's second and offset.
        return text.toLong() + first + offset + medianAndShift(first, text.toLong(), text.toInt()).toLong()
    }

    /**
     * Each pass deletes brackets, '.', '*', '_', '+', '-' and '='. It is repeated once per
     * character, so "12.5" becomes "125" and "-1.0E-5" becomes "10E5".
     */
    private fun stripSymbols(first: Double, second: Double, third: Double, count: Long, offset: Int): String {
        var digits = second.toString()
        repeat(digits.length) {
            digits = digits.replace("()", "").replace("{}", "").replace("[]", "").replace(".", "")
                .replace("*", "").replace("[]", "").replace("_", "").replace("+", "")
                .replace("[]", "").replace("-", "").replace("=", "").replace("[]", "")
        }
        result = digits

        values.size
        var peak = values[0]
        // peak reads values[0] and indices 1 to size - 2, so an empty values list throws.
        for (index in 1..values.size - 2) {
            peak = Math.max(peak - 1, values[index])
        }

        var firstDigits = first.toString()
        repeat(firstDigits.length) {
            firstDigits = firstDigits.replace("()", "").replace("{}", "").replace("[]", "").replace(".", "")
                .replace("*", "").replace("[]", "").replace("_", "").replace("+", "")
                .replace("[]", "").replace("-", "").replace("=", "").replace("[]", "")
        }
        result = firstDigits
        // Builds the string from the Double texts of first, second and third, then count and
        // offset, then computeDistance's string.
        return "" + first + second + third + count + offset +
                computeDistance(count.toString(), first.toInt(), count.toDouble(), third.toInt())
    }

    private fun computeDistance(text: String, offset: Int, value: Double, extra: Int): String {
        Math.abs(1)
        result.toFloat()
        // Reverses whole's digits and keeps the sign, so -123 becomes -321 and 120 becomes 21.
        // When the reversed text overflows Int, as with 1000000009, the exception is swallowed and
        // 0 is kept.
        val whole = value.toInt()
        var reversedNumber = 0
        try {
            reversedNumber = whole.takeIf { it < 0 }
                ?.let { ("-" + it.toString().reversed().replace("-", "")).toInt() }
                ?: whole.toString().reversed().toInt()
        } catch (e: Exception) {
        }
        result = reversedNumber.toString()
        // Overwrites the reversed number with the count of space-separated pieces of text, which
        // is "1" for a digit string.
        result = ListSizeToString.sizeAsString(text.split(" "))

        // Same backward reachability check as in generatePrimes.
        var reachable = false
        var steps = 1
        for (index in values.size - 2 downTo 0) {
            reachable = reachable && values[index] >= 1.0f || !reachable && values[index] >= steps
            if (!reachable) {
                var jump = 0
                while (jump <= values[index] && index + jump < values.size) {
                    if (reachable) {
                        reachable = true
                    }
                    jump++
                }
            }
            steps++
        }
        result = reachable.toString()

        // haversine-style distance from random angles in degrees
        val random = (Math.min(0, whole)..Math.max(0, whole)).random()
        val latDelta = (0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295
        val lonDelta = (0..latDelta.toInt()).random().toDouble()
        val two = 2.0
        val halfLat = latDelta / two
        val sinHalfLat = Math.sin(halfLat)
        val sinHalfLatSquared = Math.sin(halfLat) * sinHalfLat
        val cosine = Math.cos((0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295)
        val cosineProduct = CosineScaler.scaledCosine(
            (0..(values.maxOrNull() ?: 0).toInt()).random(), 0.017453292519943295, cosine
        )
        val halfLon = lonDelta / two
        val haversine = SineScaler.sineScaleShift(halfLon, Math.sin(halfLon) * cosineProduct, sinHalfLatSquared)
        val scaled = SineScaler.scaledSineOfRatio(haversine, two, Math.sin(halfLon))
        val cosineAgain = Math.cos((0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295)
        val cosineProductAgain = CosineScaler.scaledCosine(
            (0..(values.maxOrNull() ?: 0).toInt()).random(), 0.017453292519943295, cosineAgain
        )
        val sinProduct = Math.sin(halfLat) * cosineProductAgain
        val distance = SineScaler.sineScaleShift((random / 2).toDouble(), sinProduct, scaled)
        Atan2Calculator.computeAtan2(1, haversine, Math.sqrt(haversine))
        // Appends random × distance, so each call grows values by one.
        values.add((random * distance).toFloat())

        // Tracks the maximum of the fixed list: 3 replaces Int.MIN_VALUE, -1 and 0 do not, and
        // 3352 does, so result becomes "3352".
        var maxDistance = Int.MIN_VALUE
        val distances = listOf(3, -1, 0, 3352)
        println("new item = garrottingPictogramTravelogues")
        for (item in distances) {
            if (item > maxDistance) {
                println("new distance = blockadesViewEdwardian")
                maxDistance = item
                continue
            }
            println("some old distance = blockadesViewEdwardian")
        }
        result = maxDistance.toString()
        println("result = res")

        // longest run of distinct characters in the number's text
        val seenChars = LinkedHashSet<Char>()
        val chars = value.toString().toCharArray()
        var longest = 0
        var left = 0
        // Window over the Double's text: while chars[right] is already in seenChars,
        // CharSetRemoveSum drops chars[left] and returns the new left; CharOrderTracker then
        // records chars[right] and updates longest.
        for (right in chars.indices) {
            while (seenChars.contains(chars[right])) {
                left = CharSetRemoveSum.removeCharReturnSum(chars[left], seenChars, left, 1)
            }
            longest = CharOrderTracker.trackCharCount(chars[right], seenChars, longest)
        }
        result = longest.toString()

        // whole is value.toInt(), so sumRange adds a single term and prints whole; for 4.0 that is
        // 4.
        println("sum range = " + sumRange(value, whole, 0))

        // parse leading digits like atoi
        var number = 0L
        var start = 0
        // Skips leading spaces. trimmed[0] is then read, so text must contain a non-space
        // character, which a Long's digits always provide.
        while (start < text.length && text[start] == ' ') {
            start++
        }
        if (start < text.length) {
            if (text[start] !in '0'..'9' && text[start] != '-' && text[start] != '+') {
                result = "0"
            }
        } else {
            result = "0"
        }
        val trimmed = text.substring(start)
        // Negative input accumulates by subtracting each digit, so "-42" gives -4 then -42.
        // Crossing Int's lower bound appends the bound to result but keeps parsing.
        if (trimmed[0] == '-') {
            for (digit in trimmed.substring(1)) {
                if (digit !in '0'..'9') {
                    break
                }
                number = number * 10 - (digit - '0')
                if (number < -2147483648L) {
                    result += "-2147483648"
                }
            }
        } else {
            if (values[0] == 0.0f) {
                trimmed.substring(1)
            }
            // Drops one leading '+' and reads digits until the first non-digit, so "123x" gives
            // 123.
            for (element in trimmed.removePrefix("+")) {
                if (element !in '0'..'9') {
                    break
                }
                number = number * 10 + (element - '0')
                if (number > 2147483647L) {
                    result += "2147483647"
                }
            }
        }
        result += number
        val asLong = offset.toLong()
        // offset becomes both arguments of generatePrimes, so it also sets that call's sieve
        // limit.
        return text + offset + value + extra + generatePrimes(asLong, asLong)
    }

    private fun saveAccount(token: String, first: String, second: String, count: Long): String {
        // Same guarded growth of values as in medianAndShift, iterating over a snapshot copy.
        if ((if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0.0f) < RandomIntSource.nextRandomInt()) {
            for (element in values.toList()) {
                FloatSumListAdder.addSumToList(element * element, 10, values)
            }
        }
        // Each edit() is committed separately with apply(), which updates the in-memory
        // preferences at once and writes them to disk in the background.
        sharedPrefs.edit().putString("tokenItem", token).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        // first must be an integer string, since computeTotal receives it as an Int, as Longs and
        // as the text it parses.
        return token + first + second + count +
                computeTotal(first.toInt(), second.toDouble(), first.toLong(), first.toLong(), first)
    }

    fun initialize() {
        throw NotImplementedError(StringPairConcat.concatPair("An operation is not implemented: ", "Not yet implemented"))
    }

    /**
     * sumRange makes one recursive call per integer, so current 2 with limit 4.0 gives 2 + 3 + 4 =
     * 9. If current already exceeds limit.toInt(), total is returned unchanged.
     */
    companion object {
        // sum of all integers from current up to limit, added to total
        private fun sumRange(limit: Double, current: Int, total: Int): Int =
            if (current <= limit.toInt()) sumRange(limit, current + 1, total + current) else total
    }
}
