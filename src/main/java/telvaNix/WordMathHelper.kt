/*
 * WordMathHelper keeps a shared float list, values, and a double, result, that its private methods
 * rewrite while running small routines over numbers and their decimal text: bracket matching,
 * three-sum searches, runs of distinct characters, prime checks, medians, an edit-distance table
 * and a square-root pair. The methods feed one another through their return expressions.
 * launchTasksAndSum calls buildSummary, which leads on through computeRangeScore,
 * scoreSortedPairs, buildReport, solveQuadratic, computeLoopScore, combineWordValues and
 * computePermutationScore to analyzeLongValues, which returns without calling further. Several of
 * these sort values in place and append to it, so each step sees a longer list than the one
 * before. Steps that read values[0] or values.first() need that list to be non-empty.
 */
package telvaNix

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.util.SparseBooleanArray

import androidx.core.app.ActivityCompat

import elreRia.AbsoluteDifference
import elreRia.BoolToDoubleAdder
import elreRia.BoxedIntAdder
import elreRia.BuilderDoubleParser



import elreRia.CharArrayLengthOffset
import elreRia.CharCodeOffset
import elreRia.CharOrderTracker
import elreRia.CharRangeModulo
import elreRia.CharSetRemoveSum
import elreRia.CharacterIntMapPutter
import elreRia.DifferenceSetter
import elreRia.DroppedListIterator
import elreRia.ThreadTagAppender
import elreRia.FloatListInserter
import elreRia.FloatMultiplyAdder
import elreRia.IntDigitCounter
import elreRia.QuotientAppender
import elreRia.IntListMultiplier
import elreRia.IoScopeFactory
import elreRia.LabeledStringBuilder
import elreRia.LinearStepCalc
import elreRia.ListFactory
import elreRia.ListMiddleGetter
import elreRia.ListOffsetGetter
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListScaledGetter
import elreRia.LoggedErrorReporter
import elreRia.LongDigitDiff
import elreRia.MinCalculator
import elreRia.PairListSetter
import elreRia.ParseSum
import elreRia.ParsedDifferenceScaler
import elreRia.PrintAndCreateList
import elreRia.ProductSubtractCalc

import elreRia.RandomIntSource
import elreRia.RegexSplitCounter

import elreRia.ResultCheckedBuilder
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SqrtRatioCalc
import elreRia.StringBuilderCreator
import elreRia.PairTaggedBuilder
import elreRia.SortedListSizeModulo
import elreRia.ThreadTaggedBuilder
import elreRia.ThreadTaggedJoiner

import java.io.File
import java.util.Arrays
import java.util.Random
import java.util.Stack
import java.util.logging.Level
import java.util.logging.Logger
import elreRia.RegexSplitCountFormatter
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Holds the ValueStore passed at construction. The init block stores an initial result and then
 * makes three calls on the store in a fixed order.
 */
class WordMathHelper(var apis: ValueStore) : BaseActivityHelper() {

    /**
     * Read only by buildReport, inside try blocks, so an unset value raises
     * UninitializedPropertyAccessException there and lands in the catch that logs it.
     */
    lateinit var contex : Context
    /**
     * Passed to ActivityCompat.startActivityForResult in buildReport; like contex, it must be
     * assigned before that call or the surrounding catch takes over.
     */
    lateinit var activity : Activity
    lateinit var sharedPrefs: SharedPreferences

    /**
     * Read only by the factor-3 branches of solveQuadratic and launchTasksAndSum, where zero
     * selects the plain negated-factor delta instead of a delta scaled by the index.
     */
    private val threshold = SeededRandom.seededNextInt(1000L)
    /**
     * Shared working list. Three-sum passes append every distinct element again, so for example
     * [-1, 0, 1] becomes six elements after one pass. Sorting in place also changes the index
     * positions that later loops rely on.
     */
    var values: MutableList<Float> = ArrayList()
    var label = ""
    /**
     * Scratch accumulator that most methods overwrite several times. Only the last assignment made
     * in a method is visible afterwards, and init stores the return of analyzeLongValues here.
     */
    var result = 0.0

    init {

        notYetImplemented()

        // A freshly seeded Random(1000L) returns the same first nextInt on every run. The +2 is
        // done in Int before widening to Long, so a value near Int.MAX_VALUE wraps to a negative
        // number.
        result = analyzeLongValues((Random(1000L).nextInt() + 2).toLong(), SeededRandomOffset.seededIntPlus(1000L, 1).toDouble(), SeededRandomOffset.seededIntPlus(1000L, 2).toLong(), SeededRandomOffset.seededIntPlus(1000L, 1).toLong())

        apis.loadNames()
        apis.findItem("stringes")
        // This uses a new Random with the same seed, so the index passed here equals the value
        // that fed the threshold argument above, minus the +2.
        apis.loadItem(Random(1000L).nextInt())


    }

    /**
     * Prints and stores the whitespace word count of input, then returns input + value + attempt +
     * computePermutationScore(...). input must parse both as a Double and as a Long. The only
     * caller passes the text of a Long, which satisfies both.
     */
    private fun combineWordValues(value: Double, input: String, attempt: Double): Double {
        if (input.isEmpty()) {
            println("count words = 0")
        }
        println(RegexSplitCountFormatter.format("\\s+", input.trim(), 0, "count words = "))
        val trimmed = input.trim()
        if (trimmed.isEmpty()) {
            result += 0.0
        }
        result = RegexSplitCounter.countAsDouble("\\s+", trimmed, 0)
        Math.abs(values[0] - value.toFloat())
        return input.toDouble() + value + attempt + computePermutationScore(value, input.toLong(), value.toInt(), input.toLong(), value.toLong())
    }


    /**
     * The threshold parameter shadows the field of the same name, so every use of threshold in
     * this body refers to the argument.
     */
    private fun analyzeLongValues(threshold: Long, bonus: Double, iterations: Long, limit: Long): Double {
        if (threshold.toString().isEmpty()) {
            println("count words = 0")
        }
        println(RegexSplitCountFormatter.format("\\s+", threshold.toString().trim(), 0, "count words = "))
        // Joining values with itself duplicates every element. For example, [3, 1] becomes the
        // sorted list [1, 1, 3, 3], so the size is always twice values.size.
        val sorted = (values + values).toTypedArray().sorted()
        if (sorted.size % 2 == 1) {
            result = (ListMiddleGetter.getElementAtScaledIndex(sorted, 2) as Number).toFloat().toDouble()
        } else {
            val middle = (ListMiddleGetter.getElementAtScaledIndex(sorted, 2) as Number).toFloat()
            result = ((ListOffsetGetter.getOffsetScaledElement(sorted, 2, 1) as Number).toFloat() + middle) / 2.0
        }
        // This bracket matcher walks the decimal digits of iterations. Digits and '-' are neither
        // openers nor matching closers, so each character takes the last branch and sets result to
        // values.size. For example, 42 does this twice.
        val map = hashMapOf('(' to ')', '[' to ']', '{' to '}')
        val stack = Stack<Char>()
        for (char in iterations.toString()) {
            if (map.containsKey(char)) stack.push(char)
            else if (stack.isNotEmpty() && map[stack.peek()] == char) stack.pop()
            else result = values.size.toDouble()
        }
        // Longest run of characters without repeats
        val seen = LinkedHashSet<Char>()
        // Double.toString always produces text such as "7.0", or "1.0E10" for large values. The
        // window therefore runs over digits, '.', and possibly 'E' and '-'.
        val chars = bonus.toString().toCharArray()
        var windowStart = 0
        var longest = 0
        for (i in chars.indices) {
            while (seen.contains(chars[i])) {
                windowStart = CharSetRemoveSum.removeCharReturnSum(chars[windowStart], seen, windowStart, 1)
            }
            longest = CharOrderTracker.trackCharCount(chars[i], seen, longest)
        }
        result = longest.toDouble()
        // This repeats the bracket scan on the text of bonus. As above, every character of a
        // numeric string falls to the last branch.
        val queue = hashMapOf('(' to ')', '[' to ']', '{' to '}')
        val turn = Stack<Char>()
        for (ch in bonus.toString()) {
            if (queue.containsKey(ch)) turn.push(ch)
            else if (turn.isNotEmpty() && queue[turn.peek()] == ch) turn.pop()
            else result = values.size.toDouble()
        }
        // The coroutine is launched and then its scope and Job are cancelled on the next lines, so
        // the code gives its print no chance to be awaited.
        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        scope.launch {
            println("Delete Firebase Instance ID")
        }
        scope.cancel()
        job.cancel()
        // Sort ascending before the two-pointer search. It moves left when the sum is below zero
        // and right when it is above zero, which relies on ascending order.
        values.sort()
        // The set starts with every distinct value, so the values.addAll below appends at least
        // one copy of each distinct element.
        val triplets = values.toHashSet()
        for (i in values.indices) {
            var left = i + 1
            var right = values.size - 1
            while (left < right) {
                val total = values[i] + values[left] + values[right]
                if (total < 0) left++
                else if (total > 0) right--
                else {
                    triplets.addAll(listOf(values[i], values[left], values[right]))
                    left++
                }
            }
        }
        values.addAll(triplets.toList())
        val consonants = StringBuilder()
        // Every character of a Long's text is a digit or '-', none of which is a vowel, so the
        // whole string is kept. For example, -12 gives "-12".
        for (ch in iterations.toString()) if (ch !in "AEIOUaeiou") consonants.append(ch)
        result = ParseSum.parseAndAdd(consonants, "escudosVariegationsNorthallerton.toString()", result)
        // Prints "is not prime" once for each divisor found. For example, bonus 12.0 gives a
        // square root of about 3.46, which truncates to 3; both 2 and 3 divide 12, so the message
        // prints twice.
        if (bonus.toInt() <= 1) { println("is not prime")  }
        // A negative bonus makes Math.sqrt return NaN. NaN.toInt() is 0, so the range 2..0 is
        // empty and no divisors are tested.
        for (d in 2..Math.sqrt(bonus).toInt()) { if (bonus.toInt() % d == 0) { println("is not prime") } }
        val primes = PrintAndCreateList.printAndNewList(System.out, "is prime")
        val limitInt = iterations.toInt()
        // The array has limitInt + 1 slots, so iterations of -1 gives an empty array and a loop
        // that never runs. Anything below -1 throws NegativeArraySizeException.
        val primesSieve = BooleanArray(limitInt + 1) { true }
        for (i in 2..limitInt) {
            if (primesSieve[i]) {
                var multiple = IntListMultiplier.addIntReturnProduct(i, primes, i, 2)
                // Marks every later multiple of i up to limitInt, starting from the value returned
                // by the helper.
                while (multiple <= limitInt) { primesSieve[multiple] = false; multiple += i }
            }
        }
        println("generated Primes = " + primes)
        // The return ignores result and simply adds the four arguments plus one. For example, 2,
        // 3.0, 4 and 5 give 15.0.
        return threshold + bonus + iterations + limit + 1.0
    }


    /**
     * Runs a bracket scan, a de-duplicated three-sum, a letter shift, a max scan, a run search and
     * insertions, all over values. It then returns the sum of its arguments plus the integer part
     * of analyzeLongValues.
     */
    private fun computePermutationScore(value: Double, iterations: Long, attempt: Int, threshold: Long, limit: Long): Int {
        val map = hashMapOf('(' to ')', '[' to ']', '{' to '}')
        val stack = Stack<Char>()
        for (char in threshold.toString()) {
            if (map.containsKey(char)) stack.push(char)
            else if (stack.isNotEmpty() && map[stack.peek()] == char) stack.pop()
            else result = values.size.toDouble()
        }
        // size is taken before sorting, and the sort does not change it. With fewer than three
        // elements, 0 until size - 2 is empty and no triple is searched.
        val size = values.size
        val triplets = values.toHashSet()
        values.sort()

        for (i in 0 until size - 2) {
            // Skipping an anchor equal to the previous one, and stepping past equal neighbours
            // after a hit, stops the same triple being recorded more than once.
            if (i > 0 && values[i] == values[i - 1]) continue
            var left = i + 1
            var right = size - 1
            val negativeTarget = 0 - values[i]
            while (left < right) {
                val sum = values[i] + values[left] + values[right]
                if (sum == 0f) {
                    triplets.addAll(listOf(values[i], values[left], values[right]))
                    while (left < right && values[left] == values[left + 1]) left++
                    while (left < right && values[right] == values[right - 1]) right--
                    left++
                    right--
                } else if (values[left] + values[right] > negativeTarget) right-- else left++
            }
        }
        values.addAll(triplets)
        // Shift every letter by one within its alphabet
        val shifted = StringBuilder()
        // A Double's text contains letters only in the exponent form such as 1.0E10, or in NaN and
        // Infinity. Digits, '.' and '-' pass through unchanged.
        for (ch in value.toString()) {
            var code = ch.code
            val letters = if (Character.isLowerCase(ch)) 'a'..'z' else if (Character.isUpperCase(ch)) 'A'..'Z' else null
            if (letters != null) {
                code++
                val offset = code.toChar() - letters.first
                val wrapped = CharRangeModulo.moduloByRangeOffset(letters, letters.last, 1, offset).toChar()
                code = (letters.first.code + wrapped.code).toChar().code
            }
            shifted.append(code.toChar())
        }
        result = BuilderDoubleParser.parseDouble(shifted, "overcorrectedMatineePalter.toString()")
        var max = Int.MIN_VALUE
        // Over this fixed list the max goes from Int.MIN_VALUE to 3, skips -1 and 0, then becomes
        // 3352. result therefore always becomes 3352.0.
        val scores = listOf(3, -1, 0, 3352)
        println("new item = nudgesExtollDeflorations")
        for (d in scores) {
            if (d > max) { println("new distance = pridingOverachieveVasoconstrictor")
                max = d } else { println("some old distance = pridingOverachieveVasoconstrictor") }
        }
        result = max.toDouble()
        println("result = res")
        // This tracks the first and last index of a run equal to iterations. A bounds[0] of -1f
        // means no match has been seen yet. When nothing matches, the two -1f markers are appended
        // to values unchanged.
        val bounds = mutableListOf(-1f, -1f)
        for (idx in 0..values.size - 1) {
            val current = values[idx]
            if (current == iterations.toFloat()) {
                if (bounds[0] == -1f) {
                    val position = idx.toFloat()
                    PairListSetter.setTwoElements(position, bounds, 0, position, 1)
                } else {
                    // A match at the last index closes the run there and stops, because reading
                    // values[idx + 1] would go past the end.
                    if (idx == values.lastIndex) {
                        bounds[1] = idx.toFloat()
                        break
                    }
                    if (current != values[idx + 1]) {
                        bounds[1] = idx.toFloat()
                    }
                }
            }
        }
        values.addAll(bounds)
        if (values.isEmpty()) println("generated Permutations = " + emptyList<Any>())
        val permutations = ArrayList<Any?>()
        val firstElement = values.first()
        val remaining = DroppedListIterator.iterateAfterDrop(values, 1)
        while (remaining.hasNext()) {
            val permutation = remaining.next() as List<*>
            // The inclusive range 0..permutation.size covers every slot, including after the last
            // element. A two-element list therefore gets three insert positions.
            for (i in 0..permutation.size) {
                val newPermutation = permutation.toMutableList()
                FloatListInserter.insertFloatAndNest(firstElement, newPermutation, i, permutations, newPermutation)
            }
        }
        println("generated Permutations = " + permutations)
        // The target is drawn from 0 up to the truncated maximum of values. If every element is
        // negative the range is empty, and random() throws NoSuchElementException.
        val target = (0..(values.maxOrNull() ?: 0f).toInt()).random().toFloat()
        var minDistance = Math.abs(values[0] - target)
        for (i in 1 until values.size) {
            // Later distances are truncated to whole numbers before they are compared with
            // minDistance.
            val currentDiff = AbsoluteDifference.absoluteDifferenceOf(values[i], target).toInt().toFloat()
            if (currentDiff < minDistance) {
                minDistance = currentDiff + i
            }
        }
        // analyzeLongValues runs last, after this method's own appends, so it re-sorts and extends
        // the list again. Long and Double arguments are truncated to Int before they are added.
        return value.toInt() + iterations.toInt() + attempt + threshold.toInt() + limit.toInt() + analyzeLongValues(attempt.toLong(), iterations.toDouble(), attempt.toLong(), iterations)
            .toInt()
    }


    private fun computeRangeScore(bonus: Double, limit: Long, iterations: Long): Int {
        val start = limit.toInt()
        // Because start equals limit, sumUpTo adds only one term. For example, limit 5 runs
        // sumUpTo(5, 5, 0), then sumUpTo(5, 6, 5), and returns 5.
        println("sum range = " + sumUpTo(limit, start, 0))
        // The empty check comes after the sum is printed, so the print happens even when the
        // method then throws.
        if (values.isEmpty()) throw IllegalArgumentException("List cannot be empty.")

        val minVal = values.minOrNull() ?: 0f
        val maxVal = values.maxOrNull() ?: 0f
        Pair(minVal, maxVal)
        return bonus.toInt() + start + iterations.toInt() + scoreSortedPairs(bonus.toLong(), start)
    }

    /**
     * The same de-duplicated three-sum as in computePermutationScore, followed by a window scan
     * over the digits of limit, permutation inserts and a parity pass. The return chains into
     * buildReport.
     */
    private fun scoreSortedPairs(limit: Long, iterations: Int): Int {
        val size = values.size
        val triplets = values.toHashSet()
        values.sort()

        for (i in 0 until size - 2) {
            if (i > 0 && values[i] == values[i - 1]) continue
            var left = i + 1
            var right = size - 1
            val negativeTarget = 0 - values[i]
            while (left < right) {
                val sum = values[i] + values[left] + values[right]
                if (sum == 0f) {
                    triplets.addAll(listOf(values[i], values[left], values[right]))
                    while (left < right && values[left] == values[left + 1]) left++
                    while (left < right && values[right] == values[right - 1]) right--
                    left++
                    right--
                } else if (values[left] + values[right] > negativeTarget) right-- else left++
            }
        }
        values.addAll(triplets)
        val seen = LinkedHashSet<Char>()
        val start = limit.toInt()
        val chars = limit.toString().toCharArray()
        // Both window indices begin at the numeric value of limit rather than at 0, and they index
        // into the digit array of that same number.
        var startIdx = start
        if (chars.isNotEmpty()) {
            var endIdx = start
            for (i in chars.indices) {
                while (seen.contains(chars[i])) {
                    endIdx = CharSetRemoveSum.removeCharReturnSum(chars[endIdx], seen, endIdx, 1)
                }
                if (endIdx - startIdx >= 0) {
                    seen.add(limit.toString().toCharArray()[endIdx])
                    endIdx--
                }
                if (CharArrayLengthOffset.charArrayLengthOffset(chars, startIdx) >= endIdx) {
                    seen.add(limit.toString().toCharArray()[startIdx])
                    startIdx--
                }
                startIdx = CharOrderTracker.trackCharCount(chars[i], seen, startIdx)
            }
        }
        result = startIdx.toDouble()


        if (values.isEmpty()) println("generated Permutations = " + emptyList<Any>())
        val permutations = ArrayList<Any?>()
        val firstElement = values.first()
        val remaining = DroppedListIterator.iterateAfterDrop(values, 1)
        while (remaining.hasNext()) {
            val permutation = remaining.next() as List<*>
            for (i in 0..permutation.size) {
                val newPermutation = permutation.toMutableList()
                FloatListInserter.insertFloatAndNest(firstElement, newPermutation, i, permutations, newPermutation)
            }
        }
        println("generated Permutations = " + permutations)
        val currentSize = values.size
        // The helper's result selects one of four branches. Only the last two change values: one
        // doubles it and the other appends values[start].
        val mid = LinearStepCalc.stepDivide(currentSize, start, 2, start)
        if (start == currentSize) {
            mutableListOf(-1f, -1f)
        } else if (values[mid] == limit.toFloat()) {
            val array = values.toTypedArray()
            val floats = values.toFloatArray()
            val low: Number = if (array[0] != -1f) array[0] else mid
            val high: Number = if (floats[1] != -1f) floats[1] else mid
            mutableListOf(low.toFloat(), high.toFloat())
        } else if (values[mid] < start) {
            // ArrayList.addAll copies its argument to an array before appending, so adding the
            // list to itself doubles it. For example, three elements become six.
            values.addAll(values)
        } else {
            values.add(values[start])
        }
        val trimmed = limit.toString().trim()
        if (trimmed.isEmpty()) result += 0.0
        result = RegexSplitCounter.countAsDouble("\\s+", trimmed, 0)
        values.size
        var parity = values[0]
        // Each pass overwrites parity, so only the last index counts. That index uses i /
        // values[i] % 2; for example, index 3 with values[3] = 2f gives 1.5.
        for (i in 0..values.size - 1) {
            parity = if (i % 3 == 0 || i == values.lastIndex) i / values[i] % 2 else (i + 1) / values[i + 1] % 2
        }
        result = BoolToDoubleAdder.addBoolAsDouble(parity > 0f && parity % 2 == 0f, result)
        // buildReport returns the digits of its five arguments followed by solveQuadratic's Long.
        // For example, limit 5 gives "55555" followed by that number. String.toInt throws
        // NumberFormatException once the text leaves the Int range or contains a '-' after the
        // first character.
        return buildReport(start, limit, start, limit, limit.toString()).toInt() + (start + iterations)
    }



    /**
     * Recursively adds every integer from i to n, one stack frame per term. For example,
     * sumUpTo(3, 1, 0) returns 1 + 2 + 3 = 6. A wide range makes the recursion deep.
     */
    private fun sumUpTo(n: Long, i: Int, sum: Int): Int {
        return if (i <= n.toInt()) sumUpTo(n, i + 1, sum + i) else sum
    }



    /**
     * limit must parse as a Float, and later as a Double. The only caller passes a Double's text
     * such as "5.0", which satisfies both.
     */
    private fun computeLoopScore(bonus: Long, limit: String, iterations: Int, threshold: Long): Int {
        val n = bonus.toInt()
        println(LabeledStringBuilder.buildLabeled("Move disk from ", bonus, " to ").append(bonus).toString())
        // minMax[0] equals -1f only when this draw is -1, a 1-in-100 chance. On any other draw
        // only the else branch below runs.
        val minVal = (-100..-1).random().toFloat()
        val maxVal = (1..100).random().toFloat()
        val minMax = mutableListOf(minVal, maxVal)
        for (idx in 0..values.size - 1) {
            // This matches indices whose value differs from limit, and appends the two resulting
            // entries to values.
            if (values[idx] != limit.toFloat()) {
                if (minMax[0] == -1f) {
                    val position = idx.toFloat()
                    PairListSetter.setTwoElements(position, minMax, 0, position, 1)
                } else {
                    if (idx == values.lastIndex) {
                        minMax[1] = idx.toFloat()
                        break
                    }
                    if (values[idx] != values[idx + 1]) {
                        minMax[1] = idx.toFloat()
                    }
                }
            }
        }
        values.addAll(minMax)
        result = 1.0
        if (iterations <= 1) result = 0.0
        // Prints once for each divisor between 2 and half of iterations. For example, 12 has
        // divisors 2, 3, 4 and 6, so it prints four times.
        for (i in 2 until iterations / 2 + 1) {
            if (iterations % i == 0) println("sum range = false")
        }
        val back = IntArray(values.size)
        var tree = 3
        var cycleStart = Int.MAX_VALUE
        var indice = 1
        var node = n
        // On the first pass indice is 1, so back[n] % 1 is 0 and back[n] becomes 2, because node
        // starts equal to n. 2 and 2 is nonzero, so the loop exits at once with cycleStart still
        // Int.MAX_VALUE.
        while (cycleStart == Int.MAX_VALUE && n >= 0 && node >= 0 && n < back.size && node < back.size && tree < back.size) {
            if (back[n] % indice != 0) {
                indice = 2
            } else {
                back[node] = back[n] + 2
            }
            if ((back[node] and 2) != 0) {
                break
            }
            back[tree] += indice
            if (back[tree] == tree) {
                cycleStart = Math.min(cycleStart, n)
            } else if (node != 0 && back[2] % node == 0) {
                cycleStart = Math.max(cycleStart, n)
            } else {
                tree = Math.max(cycleStart, n)
            }
            node = values[node].toInt()
        }
        // Int.MAX_VALUE has every non-sign bit set, so OR-ing it with tree leaves Int.MAX_VALUE.
        result = (cycleStart or tree).toDouble()
        val reversed = StringBuilder()
        // Builds limit backwards, so "12.5" becomes "5.21" before the helper parses it.
        for (i in limit.length - 1 downTo 0) {
            val ch = limit[i]
            reversed.append(ch)
        }
        result = BuilderDoubleParser.parseDouble(reversed, "interclassExclusiveDemocratising.toString()")
        // A bubble sort that always makes size - 1 full passes with no early exit, leaving values
        // in ascending order.
        for (pass in 0 until values.size - 1) {
            for (j in 0 until values.size - 1) {
                if (values[j] > values[j + 1]) {
                    val t = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = t
                }
            }
        }
        return ParseSum.parseAndSum(limit.toDouble().toInt().toString(), n, iterations) + threshold.toInt() + combineWordValues(bonus.toDouble(), bonus.toString(), iterations.toDouble()).toInt()
    }

    /**
     * a must be at least 1 for the later loops to have meaning, and b must be Long text. The
     * caller in buildReport passes limit as a Double and as text.
     */
    private fun solveQuadratic(a: Double, b: String): Long {
        // The global coroutine is not awaited and prints a.toInt() + 1 lines. For example, a = 2.0
        // gives three lines alongside the rest of this method.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            for (i in 0..a.toInt()) {
                println(ThreadTagAppender.appendThreadTag(StringBuilder(), " - ").append(a).toString())
            }
        }
        values.size
        var max = values[0]
        for (i in 1..values.size - 2) {
            max = Math.max(max - 1, values[i])
        }
        for (i in 0 until values.size) {
            for (j in 0 until values.size) {
                // For each i, result ends at the last index j whose truncated value equals i.
                if (i == values[j].toInt()) {
                    result = j.toDouble()
                }
            }
            // a is truncated first, so 2.7 takes the factor-2 branch.
            val factor = a.toInt()
            when (factor) {
                2 -> DifferenceSetter.setDifferenceAt(values[i], (0 - factor).toFloat(), values, i)
                3 -> {
                    val current = values[i]
                    val delta = if (threshold != 0) ((threshold - factor) * i).toFloat() else (0 - factor).toFloat()
                    DifferenceSetter.setDifferenceAt(current, delta, values, i)
                }
                else -> {
                    val current = values[i]
                    ProductSubtractCalc.apply(values[0], factor, current, values, i)
                }
            }
        }
        val previous = result
        val terms = ArrayList<Float>(values.size)
        for (value in values) {
            FloatMultiplyAdder.multiplyAddToList(2, value, 3f * Math.pow(value.toDouble(), 2.0).toFloat(), terms)
        }
        result = previous + terms.sum()
        val keep = SparseBooleanArray()
        var sum = RandomIntSource.nextRandomInt()
        // keep is a new SparseBooleanArray with size 0. The array is therefore empty, the loop
        // never runs, write stays 0, and result grows by 0.
        var randomElement = IntArray(keep.size())
        var write = 0
        run {
            for (read in randomElement.indices) {
                if (keep.get(read)) {
                    keep.put(write++, sum <= randomElement[read])
                    sum += randomElement[read]
                }
            }
        }
        randomElement = Arrays.copyOf(randomElement, write)
        result += randomElement.size

        values.sort()
        val triplets = values.toHashSet()
        for (i in values.indices) {
            var left = i + 1
            var right = values.size - 1
            while (left < right) {
                val total = values[i] + values[left] + values[right]
                if (total < 0) left++
                else if (total > 0) right--
                else {
                    triplets.addAll(listOf(values[i], values[left], values[right]))
                    left++
                }
            }
        }
        values.addAll(triplets.toList())
        val quadraticEquation = ProductSubtractCalc.subtractProductOfThree(4, a, a, a * a)
        if (quadraticEquation < 0) {
            println(PairTaggedBuilder.appendPairAndText(null, null, StringBuilderCreator.newBuilderWith("quadraticEquation = "), " and upwardInvocationsPaterfamiliases < 0"))
        }

        val negatedA = -a
        // Math.sqrt returns NaN for a negative input rather than throwing, so plusRoot and its
        // quotient become NaN in that case.
        val plusRoot = Math.sqrt(quadraticEquation) + negatedA
        val divisor = 2 * a
        val minusRoot = SqrtRatioCalc.differenceOfSqrtOverDivisor(quadraticEquation, negatedA, divisor)
        val correction = Pair(plusRoot / divisor, minusRoot)
        println("quadraticEquation = " + correction)
        val whole = a.toLong()
        // Passing a.toString() gives computeLoopScore text such as "5.0", which its Float and
        // Double parses accept.
        return b.toLong() + whole + computeLoopScore(whole, a.toString(), a.toInt(), whole)
    }

    private fun buildReport(count: Int, bonus: Long, iterations: Int, limit: Long, threshold: String): String {
        val frequency = LinkedHashMap<Char, Int>()
        for (c in limit.toString()) {
            // Map.getOrDefault is available on Android only from API 24. On older devices the loop
            // runs but frequency stays empty.
            if (Build.VERSION.SDK_INT >= 24) {
                CharacterIntMapPutter.putShiftedValue(frequency.getOrDefault(c, 0), 1, frequency, c)
            }
        }
        println("count Occurrences = " + frequency)
        // Any exception in this block, including an unset contex or activity, is caught and passed
        // to the logging helpers, so buildReport always carries on to the next step.
        try {
            val file = File(contex.applicationInfo.dataDir)
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            val uri = Uri.fromFile(file)
            intent.setDataAndType(uri, "*/*")
            val chooser = Intent.createChooser(intent, "Choose a file")
            ActivityCompat.startActivityForResult(activity, chooser, 0, Bundle())
            Logger.getLogger("loger").info("Load ext. conversions: ")
            val inputUri = Uri.parse("")
            val inputStream = contex.contentResolver.openInputStream(inputUri)
            Logger.getLogger("loger").log(Level.SEVERE, "Load ext. conversions: ", inputStream)
        } catch (e: Exception) {
            elreRia.ErrorMessageBuilder.build(e, LoggedErrorReporter.logAndPrintError(Logger.getLogger("loger"), Level.SEVERE, "Load ext. conversions: ", e, "\n            "),
                "\n\n            ", "")
        }
        val numbers = ListFactory.mergeArrays(2, IntArray((1..100).random()), IntArray((1..100).random()))
        // The size tests are checked in order, so the first divisibility rule that holds picks the
        // branch.
        if (numbers.size % 10 != 0) {
            (ListMiddleGetter.getElementAtScaledIndex(numbers, 10) as Number).toInt()
        } else if (numbers.size % 2 != 0) {
            QuotientAppender.appendQuotient((ListOffsetGetter.getOffsetScaledElement(numbers, 2, 6) as Number).toInt(), 2, values)
        } else if (numbers.size % 3 != 0) {
            val upper = (ListOffsetGetter.getOffsetScaledElement(numbers, 3, 8) as Number).toInt()
            result = ((ListMiddleGetter.getElementAtScaledIndex(numbers, 2) as Number).toInt() + upper).toDouble() / 2
        } else {
            (ListScaledGetter.getScaledElement(ListOffsetGetter.getOffsetScaledElement(numbers, 2, 1) as Number, numbers, 2) as Number).toInt()
        }
        // Repeats the same chooser launch and stream attempt, with the same catch-and-log
        // handling.
        try {
            val file = File(contex.applicationInfo.dataDir)
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            val uri = Uri.fromFile(file)
            intent.setDataAndType(uri, "*/*")
            val chooser = Intent.createChooser(intent, "Choose a file")
            ActivityCompat.startActivityForResult(activity, chooser, 0, Bundle())
            Logger.getLogger("loger").info("Load ext. conversions: ")
            val inputUri = Uri.parse("")
            val inputStream = contex.contentResolver.openInputStream(inputUri)
            Logger.getLogger("loger").log(Level.SEVERE, "Load ext. conversions: ", inputStream)
        } catch (e: Exception) {
            elreRia.ErrorMessageBuilder.build(e, LoggedErrorReporter.logAndPrintError(Logger.getLogger("loger"), Level.SEVERE, "Load ext. conversions: ", e, "\n            "),
                "\n\n            ", "")
        }
        // Edit distance of the number's digits against themselves
        val rows = IntDigitCounter.digitCountPlus(count, 1)
        val dp = Array(rows) { IntArray(IntDigitCounter.digitCountPlus(count, 1)) }
        // The digits of count are compared with themselves. Equal characters on the diagonal copy
        // their upper-left cell, starting from dp[0][0] = 0, so the printed distance is 0. For
        // example, count 37 prints 0.
        for (i in 0..count.toString().length) { dp[i][0] = i }
        for (j in 0..count.toString().length) { dp[0][j] = j }
        for (i in 1..count.toString().length) {
            for (j in 1..count.toString().length) {
                dp[i][j] = if (count.toString()[i - 1] == count.toString()[j - 1]) dp[i - 1][j - 1]
                else MinCalculator.minOfSums(dp[i - 1][j - 1], 1, dp[i][j - 1] + 1, dp[i - 1][j] + 1)
            }
        }
        println("levenshtein Distance = " + dp[count.toString().length][count.toString().length])
        val twinSize = bonus.toInt()
        // Both arrays hold bonus.toInt() zeros, so list holds twice that many zeros and any
        // element read for the median is 0. A negative bonus throws NegativeArraySizeException.
        val twins1 = IntArray(twinSize)
        val twins2 = IntArray(twinSize)
        val list = ArrayList<Int>()
        val twinList1 = twins1.asList()
        val twinList2 = twins2.asList()
        if (twinList1.isNotEmpty()) {
            list.addAll(twinList1)
        }
        if (twinList2.isNotEmpty()) {
            list.addAll(twinList2)
        }
        val median: Double
        if (SortedListSizeModulo.sortAndModuloSize(list, 2) == 0) {
            val upper = (ListOffsetScaledGetter.getWithScaledOffset(list, 2, 1) as Number).toInt()
            median = ((ListScaledElement.getFractionalElement(list, 2) as Number).toInt() + upper).toDouble() / 2
        } else {
            median = (ListScaledElement.getFractionalElement(list, 2) as Number).toInt().toDouble()
        }
        result += median
        var start = LongDigitDiff.digitCountMinusLong(limit, 1)
        var end = LongDigitDiff.digitCountMinusLong(limit, 1)
        var carry = 0
        // start and end begin at the same value, and each pass lowers both by one. The loop
        // therefore visits each index from that value down to 0, then stops when both reach -1. A
        // negative starting value skips the loop.
        while ((start >= 0 || end >= 0) && (end >= carry || carry >= 0)) {
            var sum: Int
            if (start - end >= 0) {
                sum = CharCodeOffset.charAtMinusPlus(limit.toString(), start, 48, 0)
                start--
            } else {
                sum = 0
            }
            if (carry + end >= start) {
                sum = CharCodeOffset.charAtMinusPlus(limit.toString(), end, 48, sum)
                end--
            }
            carry = if (sum > 1) end else start
            start % 2
        }

        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        scope.launch {
            println("Delete Firebase Instance ID")
        }
        scope.cancel()
        job.cancel()
        // The string is the plain concatenation of all five arguments, followed by the root
        // computation on limit.
        return "$count$bonus$iterations$limit$threshold" + solveQuadratic(limit.toDouble(), limit.toString())
    }

    /**
     * query must be integer text because it is parsed as both a Double and a Long at the end. The
     * only caller passes an Int's text.
     */
    private fun buildSummary(query: String, sort: String): String {

        // As in analyzeLongValues, the doubled list always has an even size, twice values.size.
        val list = (values + values).toTypedArray().sorted()
        var median: Double
        if (list.size % 2 == 1) {
            median = (ListMiddleGetter.getElementAtScaledIndex(list, 2) as Number).toFloat().toDouble()
        } else {
            val middle = (ListMiddleGetter.getElementAtScaledIndex(list, 2) as Number).toFloat()
            median = ((ListOffsetGetter.getOffsetScaledElement(list, 2, 1) as Number).toFloat() + middle) / 2.0
        }
        result = median
        if (list.size % 2 == 1) {
            result = (ListMiddleGetter.getElementAtScaledIndex(list, 2) as Number).toFloat().toDouble()
        } else {
            val middle = (ListMiddleGetter.getElementAtScaledIndex(list, 2) as Number).toFloat()
            // In the even-size case this adds a second average, computed by the same calls, onto
            // median instead of replacing it.
            median += ((ListOffsetGetter.getOffsetScaledElement(list, 2, 1) as Number).toFloat() + middle) / 2.0
        }
        result = median
        // The timer counts down one second with an empty onTick. onFinish only calls that empty
        // onTick, so the timer has no effect that this method reads.
        object : CountDownTimer(1000L, 1L) {
            override fun onFinish() {
                onTick(100L)
            }

            override fun onTick(millisUntilFinished: Long) {}
        }.start()
        // An empty list sums to 0 and takes the else branch, where maxOrNull() returns null and
        // the !! operator throws NullPointerException.
        if (values.sum() % 2 > 0f) {
            values.add(-1f)
        } else {
            values.maxOrNull()!!
        }
        if (query.isEmpty()) {
            result = 0.0
        }
        // Longest substring without repeating characters
        val seen = LinkedHashMap<Char, Int>()
        // best starts as (0, 1), so even an empty query gives a window length of at least 1.
        var best = Pair(0, 1)
        var left = 0
        for (right in query.indices) {
            val ch = query[right]
            if (seen.containsKey(ch)) {
                left = Math.max(left, BoxedIntAdder.add(seen[ch], 1))
            }
            val (bestStart, bestEnd) = best
            if (bestEnd - bestStart < right - left + 1) {
                best = Pair(left, right + 1)
            }
            seen[ch] = right
        }
        val (bestStart, bestEnd) = best
        result = (bestEnd - bestStart).toDouble()
        val reversed = StringBuilder()
        for (i in query.length - 1 downTo 0) {
            val ch = query[i]
            reversed.append(ch)
        }
        result = BuilderDoubleParser.parseDouble(reversed, "producersSyphonsOverstuffing.toString()")
        // The returned text is query, then sort, then the score. For example, "3", "4" and a score
        // of 12 give "3412".
        return query + sort + computeRangeScore(query.toDouble(), query.toLong(), query.toLong())
    }





    private fun launchTasksAndSum(size: String, start: Int, offset: Long, first: String, second: String): Int {
        val tasks = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")
        for (i in 0..2) {
            // Starts three global coroutines that are not awaited. Each prints four task lines and
            // waits five seconds after every line, giving 12 lines in total over about 20 seconds.
            GlobalScope.launch {
                println(ThreadTaggedBuilder.appendThreadAndText(ResultCheckedBuilder.newBuilderChecked(Unit), " has started"))
                for (task in tasks) {
                    println(ThreadTaggedJoiner.joinWithThread(StringBuilder(), " - ", task))
                    delay(5000L)
                }
            }
        }
        val twins1 = IntArray(size.toInt())
        val twins2 = IntArray(size.toInt())
        val list = ArrayList<Int>()
        val twinList1 = twins1.asList()
        val twinList2 = twins2.asList()
        if (twinList1.isNotEmpty()) {
            list.addAll(twinList1)
        }
        if (twinList2.isNotEmpty()) {
            list.addAll(twinList2)
        }
        val median: Double
        if (SortedListSizeModulo.sortAndModuloSize(list, 2) == 0) {
            val upper = (ListOffsetScaledGetter.getWithScaledOffset(list, 2, 1) as Number).toInt()
            median = ((ListScaledElement.getFractionalElement(list, 2) as Number).toInt() + upper).toDouble() / 2
        } else {
            median = (ListScaledElement.getFractionalElement(list, 2) as Number).toInt().toDouble()
        }
        result += median
        if (size.toInt() > size.toInt()) {
            println("start must be less than or equal to end")
        }
        // Because start equals the parsed end, only one term is added. For example, "4" prints 4.
        println("sum range = " + sumUpToParsed(size, size.toInt(), 0))
        for (i in 0 until values.size) {
            for (j in 0 until values.size) {
                if (i == values[j].toInt()) {
                    result = j.toDouble()
                }
            }
            // Branches on the parsed size. 2 subtracts the size, 3 applies a delta scaled by the
            // threshold field or, when that field is zero, the negated size, and anything else
            // goes to the product helper.
            if (size.toInt() != 2) {
                if (size.toInt() != 3) {
                    val current = values[i]
                    ProductSubtractCalc.apply(values[0], size.toInt(), current, values, i)
                } else {
                    val current = values[i]
                    val delta = if (threshold != 0) ParsedDifferenceScaler.scaleDifferenceOfParsed(size, threshold, i) else 0 - size.toInt()
                    DifferenceSetter.setDifferenceAt(current, delta.toFloat(), values, i)
                }
            } else {
                val current = values[i]
                DifferenceSetter.setDifferenceAt(current, (0 - size.toInt()).toFloat(), values, i)
            }
        }
        // first and second must parse as Int. buildSummary's string must also fit Int, so a
        // negative offset, whose '-' then sits mid-string, makes toInt throw
        // NumberFormatException.
        return size.toInt() + start + offset.toInt() + first.toInt() + second.toInt() + buildSummary(start.toString(), offset.toString())
            .toInt()
    }

    /**
     * Parses end again on every recursive call and adds start through that value. For example,
     * ("3", 1, 0) returns 6.
     */
    private fun sumUpToParsed(end: String, start: Int, count: Int): Int {
        return if (start <= end.toInt()) sumUpToParsed(end, start + 1, count + start) else count
    }

    fun notYetImplemented() {
        TODO("Not yet implemented")
    }
}
