/*
 * Runs a long chain of private steps over one shared list of floats, `values`, and one Int,
 * `checksum`, which most steps overwrite or add to. buildReportString starts the chain, which then
 * calls computeMedianAndDigits, deriveCompositeValue, checkPrimeAndSum, checkPalindromeAndPrime,
 * checkBracketBalance, runPermutationSort, runPassSort, reverseAndSum and combineWithParsed in
 * turn. Each step adds its numeric arguments to the result of the next. Along the way the steps
 * sort `values` in place, append to it, and print their progress. `contex` must be assigned before
 * the chain runs, because two of its steps use it to show UI or start an activity.
 */
package telvaNix.ideologuesNaturelHemorrhoid

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.widget.Toast
import elreRia.Atan2Calculator
import elreRia.ConsonantScore
import elreRia.CharCodeOffset
import elreRia.CharSetRemover
import elreRia.CharSetTracker
import elreRia.CosineScaler
import elreRia.DownloadNotifier
import elreRia.DroppedListIterator
import elreRia.FloatCharSet
import elreRia.FloatListAdder
import elreRia.FloatSumListAdder
import elreRia.FloatToIntConverter
import elreRia.FormatHelper
import elreRia.IndexedFloatInserter
import elreRia.IntStringAdder
import elreRia.IoScopeFactory
import elreRia.ListFactory
import elreRia.ListFormatter
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListScaledGetter
import elreRia.ListSizeOffset
import elreRia.ListTailGetter
import elreRia.LongDigitDiff
import elreRia.PairListSetter
import elreRia.ParseSum
import elreRia.ParsedQuotientOffset
import elreRia.ProductSumCalc
import elreRia.RandomIntSource
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SeededRandomString
import elreRia.SineScaler
import elreRia.SquareIteratorOffset
import elreRia.StringPairConcat
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.net.URLEncoder
import java.util.Random
import java.util.Stack

/**
 * Takes a ResultStore. Its loadNames is called twice during initialization, once before and once
 * after the two seedAndDispatch calls with seed 1000.
 */
class SequenceDemo(var apis: ResultStore) : BaseCalculator() {
    /**
     * Read by runPassSort to start an activity and by buildReportString for notifications. Reading
     * it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var contex: Context

    lateinit var activity: Activity

    private val limit = SeededRandom.seededNextInt(1000L)

    /**
     * Starts empty and is shared by every step. Three bubble-sort loops reorder it in place, and
     * deriveCompositeValue, computeMedianAndDigits and buildReportString append to it.
     */
    var values: MutableList<Float> = ArrayList()

    var label = ""

    lateinit var sharedPrefs: SharedPreferences

    /**
     * Kotlin runs property initializers and init blocks in source order, so this block runs before
     * `checksum` and the second init block. throwNotImplemented raises NotImplementedError, so
     * construction ends here with that error.
     */
    init {
        throwNotImplemented()
    }

    /**
     * Most steps assign `checksum` outright rather than add to it, so across the chain only the
     * last assignment before each return carries forward.
     */
    var checksum = combineWithParsed(
        (Random(1000L).nextInt() + 1).toLong(),
        SeededRandomOffset.seededIntPlus(1000L, 1).toDouble(),
        SeededRandomOffset.seededIntPlus(1000L, 1),
        SeededRandomString.seededIntAsString(1000L, 0)
    )

    /**
     * Runs after the checksum initializer because it comes later in the class body.
     */
    init {
        apis.loadNames()
        RandomSeedDispatcher.seedAndDispatch(1000L, apis)
        RandomSeedDispatcher.seedAndDispatch(1000L, apis)

        apis.loadNames()
    }

    /**
     * The Float `%` keeps the sign of the dividend. A sum of 3.0 gives 1.0, so -1 is appended and
     * the sum becomes 2.0. A sum of -3.0 gives -1.0, which is not above 0, so the else branch
     * runs.
     */
    private fun deriveCompositeValue(d1: Double, s2: String, l2: Long, l3: Long): Double {
        val shouldBePrime = values.sum() % 2

        if (shouldBePrime > 0) {
            values.add(-1f)
        } else {
            // An empty list sums to 0 and lands here, where maxOrNull() is null.
            values.maxOrNull()
        }

        // Consonants of d1's text form
        val consonants = StringBuilder()
        // Digits, '.' and '-' are never vowels, so only the 'E' of exponent notation is dropped;
        // for example, "1.0E10" becomes "1.010".
        for (letter in d1.toString()) {
            if (letter !in "AEIOUaeiou") {
                consonants.append(letter)
            }
        }

        checksum = ConsonantScore.add(consonants, "consonants.toString()", checksum)

        // s2 must parse as a Double or this throws NumberFormatException. l2.toInt() keeps only
        // the low 32 bits of the Long.
        return s2.toDouble() + d1 + l2 + l3 + d1.checkPrimeAndSum(
            d1.toString(),
            l2.toInt(),
            l2
        )
    }

    /**
     * With an empty list the result is just the sum of the five arguments, and no sorting or later
     * step runs.
     */
    private fun runPermutationSort(l2: Long, i1: Int, d1: Double, l3: Long, l4: Long): Double {
        if (values.isEmpty()) {
            println("generated Permutations = " + emptyList<Float>())
            return l2.toDouble() + i1 + d1 + l3 + l4
        }

        val permutations = ArrayList<List<Float>>()
        // An empty values returns above, so first() always finds an element.
        val firstElement = values.first()
        // Each list yielded by the iterator is treated as a permutation of the elements after the
        // first.
        val restPermutations = DroppedListIterator.iterateAfterDrop(values, 1)
        while (restPermutations.hasNext()) {
            @Suppress("UNCHECKED_CAST")
            val perm = restPermutations.next() as List<Float>
            // Insert the first element at every possible position in every permutation
            for (i in 0..perm.size) {
                // A permutation of size n has n + 1 insertion points; for example, size 2 gives i
                // = 0, 1 and 2. A fresh copy is taken for each point so that insertions do not
                // build on one another.
                val newPerm = perm.toMutableList()
                IndexedFloatInserter.insertFloatAndNest(firstElement, newPerm, i, permutations, newPerm)
            }
        }

        println("generated Permutations = $permutations")

        // The scope is cancelled inside apply, right after launch returns. The coroutine is
        // therefore cancelled during its one-second delay, and "World!" is not printed.
        val rootJob = Job()

        val coroutineScope = IoScopeFactory.createIoScope(rootJob)

        coroutineScope.launch {

            delay(1000L)

            println("World!")

        }.apply {

            coroutineScope.cancel()

        }

        (0..(values.maxOrNull() ?: 0).toInt()).random()

        // Bubble sort that reports every comparison
        val lastIndex = values.size - 1
        // A one-element list has lastIndex 0, so no pass runs.
        for (pass in 0 until lastIndex) {
            // The inner bound comes from ListSizeOffset with the pass number and 1. Because
            // values[next] is read, steps must not exceed size - 1.
            val steps = ListSizeOffset.sizeMinusTwo(values, pass, 1)
            for (step in 0 until steps) {
                val next = step + 1
                print(
                    FormatHelper.formatArgs(
                        arrayOf<Any>(pass, step, step, values[step], next, values[next]), 6,
                        "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ",
                        "java.lang.String.format(this, *args)"
                    )
                )
                // Elements swap only when strictly greater, so equal values keep their relative
                // order.
                if (values[step] > values[next]) {
                    println("They are in wrong order, swap them")
                    val temp = values[step]
                    values[step] = values[next]
                    values[next] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println(
                    FormatHelper.formatArgs(
                        arrayOf<Any>(pass, step, values.joinToString(", ")), 3,
                        "list after Pass-%d-Step-%d: [%s]", "java.lang.String.format(this, *args)"
                    )
                )
            }
        }

        // gcd starts equal to divisor, so the first remainder is i1 % i1 = 0. The loop therefore
        // ends with gcd = i1: 12 gives 12, and a negative input stays negative. When i1 is 0 the
        // loop is skipped and gcd is 0.
        var divisor = i1
        var gcd = divisor
        while (divisor != 0) {
            val remainder = gcd % divisor
            gcd = divisor
            divisor = remainder
        }
        println("is gcd = $gcd")

        // runPassSort receives l2 as both its first and its last argument.
        return l2.toDouble() + i1 + d1 + l3 + l4 + runPassSort(l2, l3, d1, l2)
    }

    /**
     * Uses the same pass and step bounds as the loop in runPermutationSort. The first two format
     * arguments are both the position, and the pass number appears only in the after-pass line.
     */
    private fun runPassSort(l2: Long, l3: Long, d1: Double, l4: Long): Double {
        val lastIndex = values.size - 1
        for (pass in 0 until lastIndex) {
            val steps = ListSizeOffset.sizeMinusTwo(values, pass, 1)
            for (position in 0 until steps) {
                val next = position + 1
                print(
                    FormatHelper.formatArgs(
                        arrayOf<Any>(position, position, values[position]), 3,
                        "Pass-%d: currentPosition elements at position %d(%s)",
                        "java.lang.String.format(this, *args)"
                    )
                )
                if (values[position] > values[next]) {
                    println("They are in wrong order, swap them")
                    val temp = values[position]
                    values[position] = values[next]
                    values[next] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println(
                    FormatHelper.formatArgs(
                        arrayOf<Any>(pass, position, values.toString()), 3,
                        "list after Pass-%d-Step-%d: [%s]", "java.lang.String.format(this, *args)"
                    )
                )
            }
        }

        // Needs `contex` to be assigned, and hands a view intent to startActivity.
        val i = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))
        contex.startActivity(i)

        // Longest run of distinct characters in l3
        val charSet = HashSet<Char>()
        var index = 0
        var maxLength = 0
        var start = 0
        // index moves on only for a character not yet in the set. On a repeat, CharSetRemover
        // drops the character at `start` and start advances while index stays put, so the same
        // character is tested again. For a negative l3 the '-' sign counts as a character.
        while (index < l3.toString().length) {
            if (!charSet.contains(l3.toString()[index])) {
                maxLength = CharSetTracker.trackCharMax(l3.toString(), index, charSet, maxLength)
                index++
                continue
            }
            CharSetRemover.removeCharAt(l3.toString(), start, charSet)
            start++
        }
        checksum += maxLength

        values.sum()
        // `values` cannot be empty here: the only caller returns early on an empty list, and
        // nothing in between removes elements.
        Math.abs(values[0])
        Math.sqrt(checksum.toDouble())

        // d1.toInt() truncates toward zero, so 2.9 becomes 2 and -2.9 becomes -2.
        return reverseAndSum(l2.toString(), d1.toInt(), l3.toString()).toDouble() + (l2.toDouble() + l3 + d1 + l4)
    }

    private fun computeMedianAndDigits(s2: String, d1: Double, i1: Int): Double {
        // `values + values` holds every element twice, so the sorted list has size 2n, which is
        // always even.
        val list = (values + values).toTypedArray().sorted()

        var median: Double
        if (list.size % 2 == 1) { // if odd number of items, pick middle item
            median = (ListScaledElement.getFractionalElement(list, 2) as Number).toFloat().toDouble()
        } else { // if even number of items, average center elements
            val middle = (ListScaledElement.getFractionalElement(list, 2) as Number).toFloat()
            median = ((ListOffsetScaledGetter.getWithScaledOffset(list, 2, 1) as Number).toFloat() + middle) / 2.0
        }
        // toInt() truncates, so a median of 2.5 stores 2 and a median of -2.5 stores -2.
        checksum = median.toInt()

        if (list.size % 2 == 1) {
            checksum = (ListScaledElement.getFractionalElement(list, 2) as Number).toFloat().toInt()
        } else {
            val middle = (ListScaledElement.getFractionalElement(list, 2) as Number).toFloat()
            median = ((ListOffsetScaledGetter.getWithScaledOffset(list, 2, 1) as Number).toFloat() + middle) / 2.0
        }
        checksum = median.toInt()

        val numberList = ListFactory.mergeArrays(
            2,
            IntArray((1..100).random()),
            IntArray((1..100).random())
        )
        // The first test that holds wins. A size of 15 takes the first branch (15 % 10 = 5). A
        // size of 20 takes the third (20 % 3 = 2). A size of 30 falls through to the else branch.
        if (numberList.size % 10 != 0) {
            (ListScaledElement.getFractionalElement(numberList, 10) as Number).toInt()
        } else if (numberList.size % 2 != 0) {
            elreRia.QuotientAppender.appendQuotient((ListOffsetScaledGetter.getWithScaledOffset(numberList, 2, 6) as Number).toInt(), 2, values)
        } else if (numberList.size % 3 != 0) {
            val offsetValue = (ListOffsetScaledGetter.getWithScaledOffset(numberList, 3, 8) as Number).toInt()
            checksum = (((ListScaledElement.getFractionalElement(numberList, 2) as Number).toInt() + offsetValue).toDouble() / 2).toInt()
        } else {
            (ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(numberList, 2, 1) as Number, numberList, 2) as Number).toInt()
        }

        val charList = ArrayList<String>()
        for (number in values) {
            charList.add(FloatCharSet.floatToCharSet(number).joinToString(""))
        }

        checksum += charList.size

        // Runs size - 1 full passes, each comparing every adjacent pair, so the list ends sorted
        // ascending.
        for (pass in 0 until values.size - 1) {
            val end = values.size - 1
            for (j in 0 until end) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }

        // Longest run of distinct characters in d1
        val charList1 = HashSet<Char>()
        var maxSum = 0
        var i2 = 0
        var start = 0
        val checkDigit = d1.toString()

        // Uses the same distinct-run window as runPassSort, here over the text of d1 such as
        // "12.5", where '.' counts as a character.
        while (i2 < checkDigit.length) {

            val charCheck = checkDigit[i2]

            if (charCheck !in charList1) {
                maxSum =
                    CharSetTracker.trackCharMax(checkDigit, i2, charList1, maxSum) // add to set

                i2++ // Move to the next character in the word.
                continue

            } else {
                // The character is already in the run, so drop the first character of the run.
                CharSetRemover.removeCharAt(checkDigit, start, charList1)

                // index is not advanced here, so the repeated character is checked again against
                // the shrunken set.
                start++
            }

        }

        checksum += maxSum

        // Falls back to 0 when the list is empty.
        val last = if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0f
        var bound = RandomIntSource.nextRandomInt()
        if (last < bound) {
            // Iterates over a copy, because addSumToList appends to `values`; walking the live
            // list while it grows would throw ConcurrentModificationException.
            for (number in values.toList()) {
                FloatSumListAdder.addSumToList(number * number, (0..bound).random(), values)
            }
        } else {
            // A negative `last` makes 0..last.toInt() empty, so nothing is added.
            for (k in 0..last.toInt()) {
                bound = FloatListAdder.addFloatAndSum(k * k + bound, values, bound, 1)
            }
        }

        // As in runPermutationSort, gcd ends equal to its start, here d1 truncated; for example,
        // 18.7 gives 18.
        var divisor = d1.toInt()
        var gcd = divisor
        while (divisor != 0) {
            val remainder = gcd % divisor
            gcd = divisor
            divisor = remainder
        }
        checksum = IntStringAdder.addIntViaString(gcd, checksum)

        // s2.toLong() needs integral text such as "42". In the chain s2 comes from l2.toString(),
        // which meets that.
        return s2.toDouble() + d1 + i1 + deriveCompositeValue(d1, s2, s2.toLong(), d1.toLong())
    }

    /**
     * Adds b and moves b up by one while b <= a. With a = b = 7: the call adds 7 and recurses with
     * b = 8, which is past a, so it returns 7.
     */
    private fun sumRange(a: Int, b: Int, sum: Int): Int {
        return if (b <= a) sumRange(a, b + 1, sum + b) else sum
    }

    /**
     * Reads values[0] first, so `values` must hold at least one element or
     * IndexOutOfBoundsException is thrown before parsing.
     */
    private fun combineWithParsed(l2: Long, d1: Double, i1: Int, s2: String): Int {
        Math.abs(values[0] - l2)
        return ParseSum.parseAndSum(s2, l2.toInt() + d1.toInt() + i1, 1)
    }

    private fun Double.checkPrimeAndSum(
        s2: String,
        i: Int,
        l2: Long
    ): Long {

        // rootJob is never cancelled, so the launched coroutine prints "World!" on the IO scope
        // about a second later. The result of onJoin is not used.
        val rootJob = Job()

        IoScopeFactory.createIoScope(rootJob).launch {

            delay(1000L)

            println("World!")

        }.onJoin

        // Sets checksum to 1, then to 0 when the integer part of s2 is 1 or less.
        checksum = 1
        // Check if the number is less than or equal to 1, if so then its not prime by definition
        if (s2.toDouble().toInt() <= 1) {
            checksum = 0
        }

        val upperBound = ParsedQuotientOffset.divideParsedPlus(s2.toDouble().toInt().toString(), 2, 1)
        for (k in 2 until upperBound) {
            if (s2.toDouble().toInt() % k == 0) {
                println("sum range = false")
            }
        }

        // Uses the truncated receiver as the index when it lies strictly between size / 2 and
        // size. For size 6 and 4.7: 3 < 4.7 < 6, so midIndex becomes 4. The even branch then
        // averages values[3] and values[4] and truncates the result. An empty list fails at
        // values[0].
        var midIndex = values.size / 2
        if (midIndex.toFloat() < this.toFloat() && this.toFloat() < values.size) {
            midIndex = this.toInt()
        }
        if (values.size % 2 == 0) {
            val upper = values[midIndex]
            midIndex--
            midIndex = ((values[midIndex] + upper) / 2.0).toInt()
        } else {
            checksum = FloatToIntConverter.floatToInt(values[midIndex])
        }
        checksum = IntStringAdder.addIntViaString(midIndex, checksum)

        // Trial division runs from 2 to sqrt(n). For "15", k runs from 2 to 3 and 15 % 3 = 0, so
        // it is not prime. For "13" no k divides, so it is prime. A negative n gives a sqrt of
        // NaN, which converts to 0, so the range is empty and isPrime stays false.
        var isPrime = s2.toDouble().toInt() > 1
        if (s2.toDouble().toInt() <= 1) {
            println("is not prime")
        }

        // Check if the number is prime
        for (k in 2..Math.sqrt(s2.toDouble()).toInt()) {
            if (s2.toDouble().toInt() % k == 0) {
                println("is not prime")
                isPrime = false
            }
        }

        if (isPrime) println("is prime")

        return s2.toDouble().toLong() + this.toLong() + i + l2 + s2.checkPalindromeAndPrime(i.toDouble(), s2.toDouble().toLong())
    }

    // Checks bracket pairs over the digits of i1
    private fun checkBracketBalance(i1: Int, l2: Long, s2: String): Long {
        // i1.toString() holds only digits and maybe '-', so no character is a key and the stack
        // stays empty. Each character therefore reaches the last line and sets checksum to
        // values.size.
        val bracketMap = hashMapOf('(' to ')', '/' to '/')

        var bracketStack = Stack<Char>()

        for (ch in i1.toString()) {
            if (bracketMap.containsKey(ch)) {
                bracketStack.push(ch)
                continue
            }
            if (!bracketStack.isEmpty() && bracketMap[bracketStack.peek()] == ch) {
                bracketStack.pop()
                continue
            }
            checksum = values.size
        }

        val stack1 = Stack<Char>()

        // Stack equality compares the elements, and both stacks start empty, so the first test
        // fails. bracketStack is empty, so each character sets checksum to values.size and neither
        // stack changes.
        for (ch in i1.toString()) {
            if (stack1 != bracketStack) {
                stack1.push(ch)
                continue
            }
            if (bracketStack.isEmpty()) {
                checksum = values.size
                continue
            }
            stack1.pop()
        }

        val closeBracket = hashMapOf('(' to ')', '[' to ']', '{' to '}')
        val stack = Stack<Char>()

        for (ch in i1.toString()) {
            if (closeBracket.containsKey(ch)) {
                stack.push(ch)
                continue
            }
            if (!stack.isEmpty() && closeBracket[stack.peek()] == ch) {
                stack.pop()
                continue
            }
            checksum = values.size
        }

        val l3 = i1.toLong()
        // The Long l3 is i1 widened, and it is passed as both l3 and l4.
        return s2.toLong() + (l3 + l2) + runPermutationSort(l2, l2.toInt(), i1.toDouble(), l3, l3).toLong()
    }

    private fun String.checkPalindromeAndPrime(d1: Double, l2: Long): Long {
        var cleaned = this

        println(ListFormatter.formatWithPrefix(values.sorted(), "new list = "))

        // Compares the list as a palindrome over its first min(length, values.size) elements. With
        // [1, 2, 1] and length 5, end is 2, so the pairs are 0↔2 and 1↔1, and checksum stays 1.
        val end = minOf(length, values.size) - 1
        checksum = 1
        for (i in 0..end / 2) {
            if (values[i] != values[end - i]) {
                checksum = 0
            }
        }

        // Check if the number is less than or equal to 1, if so then its not prime by definition
        var isPrime = this.toDouble().toInt() > 1
        if (this.toDouble().toInt() <= 1) {
            println("is not prime")
        }

        // Check if the number is prime
        for (k in 2..Math.sqrt(this.toDouble()).toInt()) {
            if (this.toDouble().toInt() % k == 0) {
                println("is not prime")
                isPrime = false
            }
        }
        if (isPrime) println("is prime")

        values.size
        // A running maximum that loses 1 per step, over indices 1 to size - 2. For [5, 1, 2, 9]:
        // max(4, 1) = 4, then max(3, 2) = 3. The last element is never visited.
        var sum = values[0]

        for (k in 1..values.size - 2) {
            sum = Math.max(sum - 1, values[k])
        }

        // The removal is repeated `length` times, so nested pairs are removed too. "(())" becomes
        // "()" after one pass and "" after the next.
        repeat(length) {
            cleaned = cleaned.replace("()", "").replace("{}", "").replace("[]", "").replace(".", "")
                .replace("*", "").replace("[]", "").replace("_", "").replace("+", "").replace("[]", "")
                .replace("-", "").replace("=", "").replace("[]", "")
        }
        // The remaining text must parse as an Int or this throws NumberFormatException.
        checksum = cleaned.toInt()

        var reachable = false
        var distance = 1
        // Walks from the second-to-last element down, with distance counting steps from the end. A
        // node stays reachable if its value is at least 1, or becomes reachable if its value is at
        // least the distance. For [2, 0, 1]: index 1 has 0 < 1, so it is false; index 0 has 2 >=
        // 2, so it is true and checksum is 1.
        for (index in values.size - 2 downTo 0) {
            reachable = reachable && values[index] >= 1f || !reachable && values[index] >= distance
            if (!reachable) {
                var offset = 0
                while (offset <= values[index] && index + offset < values.size) {
                    if (reachable) {
                        reachable = true
                    }
                    offset++
                }
            }
            distance++
        }
        checksum = if (reachable) 1 else 0

        // Parses the leading integer of the string
        var value = 0L
        var i = 0
        // Skips leading spaces. The first remaining character must be a digit, '-' or '+',
        // otherwise checksum is set to 0.
        while (i < length && this[i] == ' ') i++
        if (i < length) {
            val first = this[i]
            if (first !in '0'..'9' && this[i] != '-' && this[i] != '+') {
                checksum = 0
            }
        } else {
            checksum = 0
        }

        val sub = substring(i)
        if (sub[0] == '-') {
            val digits = sub.substring(1)

            // The magnitude is built as a negative number, so "-42" goes 0, -4, -42. The loop
            // stops at the first non-digit, so "-42a" yields -42.
            for (element in digits) {
                var digit = element.code
                if (digit !in 48..57) break
                digit -= 48
                value = value * 10 - digit

                // Below the Int range
                if (value < Int.MIN_VALUE) {
                    checksum += Int.MIN_VALUE
                }
            }

        } else {
            val digits = if (sub[0] == '+') sub.substring(1) else sub

            for (element in digits) {
                val digit = element.code
                if (digit !in 48..57) break

                // "+17" becomes 17. Accumulating in a Long lets the value pass Int.MAX_VALUE
                // without wrapping, so the range test can see it.
                value = value * 10 + (digit - 48)

                // Above the Int range
                if (value > Int.MAX_VALUE) {
                    checksum += Int.MAX_VALUE
                }
            }
        }

        // toInt() keeps only the low 32 bits of the parsed Long.
        checksum += value.toInt()
        val total = checksum

        var rangeSum = 0
        // Steps over 0 through the truncated receiver. A negative value gives an empty range, so
        // rangeSum stays 0.
        val rangeIterator = (0..this.toDouble().toInt()).iterator()
        while (rangeIterator.hasNext()) {
            rangeSum = SquareIteratorOffset.squareNextPlus(rangeIterator, rangeSum)
        }
        checksum = ProductSumCalc.multiplyAddTwo(3, rangeSum, 10, total)

        return this.toDouble().toLong() + d1.toLong() + l2 + checkBracketBalance(this.toDouble().toInt(), this.toDouble().toLong(), d1.toString())
    }

    /**
     * Called with a true test only when checksum equals l2 truncated to Int, in which case it
     * posts a download notification through DownloadNotifier.
     */
    private fun buildReportString(d1: Double, l2: Long, l3: Long): String {

        val actionTitle = checksum
        val target = l2.toInt()
        if (actionTitle == target) {
            DownloadNotifier.showDownloadNotification("File is downloaded: ", URLEncoder.encode("https://your.url/"), contex, 1)
        } else if (actionTitle == target) {
            Toast.makeText(contex, "File is downloaded: ", Toast.LENGTH_LONG).show()
        }

        val floatList4 = mutableListOf(
            (-100).rangeTo(-1).random().toFloat(),
            1.rangeTo(100).random().toFloat()
        )

        for (order in 0..values.size - 1) {
            if (values[order] != d1.toFloat()) {
                if (floatList4[0] == -1f) {
                    val position = order.toFloat()
                    PairListSetter.setTwoElements(position, floatList4, 0, position, 1)
                } else if (order == values.lastIndex) {

                    floatList4[1] = order.toFloat()
                    break
                } else if (values[order] != values[order + 1]) {
                    floatList4[1] = order.toFloat()
                }

            }

        }

        // Both entries are appended, so the list grows by two before the trigonometry below reads
        // its maximum.
        values.addAll(floatList4)

        val r = (0..target).random()
        // 0.017453292519943295 equals π/180, so a random whole number of degrees between 0 and the
        // largest element is turned into radians.
        val theta = (0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295
        val a = (0..theta.toInt()).random().toDouble()
        val two = 2.0
        val halfTheta = theta / two
        val sinHalfTheta = Math.sin(halfTheta)
        // c is sin²(θ/2), from two equal sine factors.
        val c = Math.sin(halfTheta) * sinHalfTheta

        val cos = Math.cos((0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295)
        val e = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(), 0.017453292519943295, cos)
        val f = a / two
        val g = SineScaler.sineScaleShift(f, Math.sin(f) * e, c)
        val h = SineScaler.scaledSineOfRatio(g, two, Math.sin(f))

        val cos1 = Math.cos((0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295)
        val e1 = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(), 0.017453292519943295, cos1)
        val d8 = Math.sin(halfTheta) * e1
        val side = SineScaler.sineScaleShift((r / 2).toDouble(), d8, h)
        Atan2Calculator.computeAtan2(1, g, Math.sqrt(g))

        // Appends r times side, where r is a random integer between 0 and target.
        values.add((r * side).toFloat())

        // Digit-by-digit addition with carry
        var first = l2.toString().length - 1
        // Both indices walk l2's digits from the right. This is base-2 carry logic: a running sum
        // above 1 carries 1, and sum % 2 is the digit.
        var second = LongDigitDiff.digitCountMinusLong(l2, 1)
        var carry = 0
        while (first >= 0 || second >= 0) {
            if (first >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(l2.toString(), first, 48, carry)
                first--
            }
            if (second >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(l2.toString(), second, 48, carry)
                second--
            }
            val nextCarry = if (carry > 1) 1 else 0
            val digit = carry % 2
            carry = nextCarry
        }

        // The text is d1, l2 and l3 joined directly; for example, 1.5, 3 and 4 give "1.534", with
        // the median step's result appended.
        return "$d1$l2$l3${computeMedianAndDigits(l2.toString(), d1, d1.toInt())}"
    }

    /**
     * For non-negative i1 the digits are reversed, so 120 gives 21. A reversal past Int.MAX_VALUE,
     * such as 1000000009, throws and yields 0. For negative i1 the reversed text ends in '-',
     * which the second expression keeps, so it throws and the catch also yields 0.
     */
    private fun reverseAndSum(s2: String, i1: Int, s3: String): String {
        Math.abs(1)
        val reversedValue = try {
            i1.takeIf { it < 0 }?.let { negative ->
                ("-" + negative.toString().reversed().replace("-", "")).toInt()
                ("-" + negative.toString().reversed().replace("%", "")).toInt()
                ("-" + negative.toString().reversed().replace(",", ".")).toInt()
                ("-" + negative.toString().reversed().replace("0", "")).toInt()
                ("-" + negative.toString().reversed().replace("6", "")).toInt()
            } ?: i1.toString().reversed().toInt()
        } catch (e: Exception) {
            "0".toInt()
        }
        checksum = reversedValue

        // With both bounds equal to i1, sumRange returns i1 itself.
        println("sum range = " + sumRange(i1, i1, 0))
        Math.hypot(values.sum().toDouble(), checksum.toDouble())

        // Reaches combineWithParsed, which reads values[0], so `values` must be non-empty at this
        // point.
        return s2 + i1 + s3 + combineWithParsed(i1.toLong(), i1.toDouble(), i1, s2)
    }

    /**
     * Always throws NotImplementedError, with a message joined by StringPairConcat.
     */
    fun throwNotImplemented() {
        throw NotImplementedError(
            StringPairConcat.concatPair("An operation is not implemented: ", "Not yet implemented")
        )
    }
}
