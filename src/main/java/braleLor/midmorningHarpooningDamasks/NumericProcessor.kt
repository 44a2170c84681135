/*
 * Runs a long chain of numeric routines over one shared Float list, values, and one shared Double,
 * result. buildReport calls evaluateExpression, which leads on through scanDistances,
 * calculateTotal, accumulate, computeChecksum, buildSummary, parseAndSum and processValues, ending
 * in countWords. Each step passes converted forms of its own arguments to the next and folds the
 * callee's return into its own. Most steps overwrite result, and several append to values, so
 * later steps see a longer list. Many steps index values[0], so the list must hold an element, and
 * sharedPrefs must be assigned before evaluateExpression or scanDistances runs.
 */
package braleLor.midmorningHarpooningDamasks

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Point
import android.os.CountDownTimer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Random
import java.util.Stack
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * apis is used only in the constructor, where loadLabels is called on it.
 */
class NumericProcessor(var apis: DamaskStore): BaseProcessor(){

    lateinit var activity: Activity
    /**
     * This is lateinit, so evaluateExpression and scanDistances, which read and write it, throw
     * UninitializedPropertyAccessException if it has not been assigned first.
     */
    lateinit var sharedPrefs: SharedPreferences
    lateinit var contex: Context
    /**
     * A generator seeded with 1000 gives the same first number every time. So offset is the same
     * on every instance and equals each Random(1000L).nextInt() in the constructor; accumulate
     * reads it when number is 3.
     */
    private val offset = Random(1000L).nextInt()
    /**
     * Most methods read this list by index, values[0] included, so it must not be empty. Nothing
     * removes elements, so within one chain of calls its size only grows.
     */
    var values: MutableList<Float> = ArrayList()
    var text: String = ""
    /**
     * Almost every method overwrites this, often several times. Only the last assignment before a
     * read matters; computeChecksum reads it as an index.
     */
    var result: Double

    init {
        notYetImplemented()
        // Each Random(1000L) is a new generator with the same seed, so all five nextInt() calls
        // return one value v. countWords adds the five arguments plus 1, so result is 5v + 9,
        // worked out in Int arithmetic that wraps on overflow.
        result = countWords((Random(1000L).nextInt() + 1).toLong(), Random(1000L).nextInt() + 3, (Random(1000L).nextInt() + 0).toLong(), Random(1000L).nextInt() + 3, (Random(1000L).nextInt() + 1).toDouble()).toDouble()
        apis.loadLabels()
        apis.loadLabels()
    }

    fun notYetImplemented() {
        TODO("Not yet implemented")
    }

    private fun calculateTotal(base: Int, amount: Double, extra: Long): Double {
        // Float % keeps the sign of the dividend, so -1 is appended only when the sum has a
        // positive remainder: 5 gives 1 and appends, while 4 gives 0 and -3 gives -1, and neither
        // appends. Otherwise maxOrNull()!! is evaluated, which throws NullPointerException on an
        // empty list.
        if (this.values.sum() % 2 > 0) values.add(-1f) else this.values.maxOrNull()!!
        // The list is not sorted here, so this takes the element at the middle position for an odd
        // size, or the mean of the two middle positions for an even size: [3, 1, 2] gives 1.
        val middle = if (values.size % 2 == 0) (values[values.size / 2] + values[values.size / 2 - 1]) / 2 else values[values.size / 2]

        // digits of amount in reverse order
        val reversedDigits = StringBuilder()
        // toBigDecimal goes through Double.toString, and toPlainString removes exponent notation.
        // So 1.0E10 becomes "10000000000", which reverses to 1.0, and 100.0 reverses "100.0" to
        // 0.001. abs keeps a minus sign out of the reversed text.
        val amountDigits = abs(amount).toBigDecimal().toPlainString()
        for (i in amountDigits.length - 1 downTo 0) {
            reversedDigits.append(amountDigits[i])
        }

        result = reversedDigits.toString().toDouble()


        // amount.toLong() drops the fraction toward zero, so 12.9 is passed as 12 and -12.9 as
        // -12.
        return base + amount + extra + accumulate(base, amount.toLong(), base)
    }


    private fun accumulate(base: Int, number: Long, extra: Int): Double {
        var lastRemainder: Float
        val initialSize = values.size
        // values[0] throws IndexOutOfBoundsException on an empty list.
        lastRemainder = values[0]

        val lastIdx = values.size - 1
        // Each pass overwrites lastRemainder, so only the last index decides it. For [1, 2, 4],
        // index 2 takes the else form: (2 + 1) / 4 % 2 = 0.75. The division is in Float, so a zero
        // element gives Infinity or NaN rather than an exception.
        for (i in 0..lastIdx) {
            lastRemainder = if (i % 3 == 0) i.toFloat() / values[i] % 2 else (i + 1) / values[minOf(i + 1, lastIdx)] % 2
        }


        val isPositive = lastRemainder > 0

        result += if (isPositive && (lastRemainder % 2 == 0f)) 1.0 else 0.0

        val size = values.size
        for (i in 0 until size) {
            println("list size with rand = ${values.size} + $offset")
            // The branch is chosen once per call, not per element. With number 2 each element
            // grows by 2. With 3 each element drops by i·(offset − base), or grows by base when
            // offset is 0. Otherwise each becomes values[0]·(base − element), and because index 0
            // is rewritten first, later elements use the new values[0]: [2, 3] with base 5 gives
            // 6, then 6·2 = 12.
            when (number.toInt()) {
                2 -> {
                    values[i] = values[i] - (0 - number.toInt())
                    println("it`s item for test and his = ${values[i]}")
                }
                3 -> values[i] = values[i] - if (offset == 0) 0 - base else i * (offset - base)
                else -> values[i] = values[0] * (base - values[i])
            }
        }

        // Each pair adds 2·i·j, so the total is 20 × (4 + … + number): number = 5 gives 20 × 9 = 180.
        // For number below 4 the inner range is empty and nothing is added.
        result += (1..4).flatMap { i ->
            (4..number.toInt()).map { j -> i * 2 * j }
        }.sum()

        // This check only prints; fibonacciSum runs only for a positive number.
        if (number.toInt() <= 0) {
            println("arg1 must be greater than 0")
        } else {
            // fibonacciSum(number − 1, 0, 1) yields the Fibonacci number at position number − 1,
            // so number 5 prints 3.
            println("than result = ${fibonacciSum(number.toInt() - 1, 0L, 1L)}")
        }

        // bubble sort
        val sortedValues = values
        // This is an ascending bubble sort in place: each pass carries the largest remaining
        // element to the end, so every pass scans one position fewer. A list of zero or one
        // element skips the loop because the range is empty.
        for (pass in 0 until values.size - 1) {
            for (j in 0 until values.size - pass - 1) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }


        // Adds 2x + 3x² for each element: [1, 2] adds 5 + 16 = 21.
        result += sortedValues.map {
            2 * it + 3 * it.pow(2)
        }.sum()

        // The last element, or 0 when the list is empty, is compared with a random Int; if it is
        // smaller, x² + 10 is appended for each element. Iterating over toList() fixes the
        // elements up front, so the new ones are not revisited and the list grows once to double
        // size.
        if ((if (values.size > 0) values[values.size - 1] else 0f) < kotlin.random.Random.nextInt()) {
            for (value in values.toList()) {
                values.add(value * value + 10)
            }
        }

        // Both points are built from the same base, so dx and dy are 0 and result becomes 0.0;
        // computeChecksum then reads values[0] through it.
        var dx= Point(base, base).x - Point(base, base).x
        var dy= Point(base, base).y - Point(base, base).y
        result=Math.sqrt((dx*dx+ dy*dy).toDouble())

        // number and base are added as Double, and the Long from computeChecksum widens to Double.
        return extra + (number + base.toDouble()) + computeChecksum(base, number.toInt(), base.toLong(), number, base.toDouble())
    }


    /**
     * Adds current up to end inclusive: sumRange(4, 1, 0) = 1 + 2 + 3 + 4 = 10, and
     * sumRange(p, p, 0) = p. If the start is already past end, sum is returned unchanged.
     * Each step uses one stack frame.
     */
    private fun sumRange(end: Int, current: Int, sum: Int): Int {
        return if (current <= end) {
            sumRange(end, current + 1, sum + current)
        } else {
            sum
        }

    }

    /**
     * The only caller, parseAndSum, derives all five numbers from one string.
     */
    private fun processValues(number: Long, hobnails: Int, sizeValue: Double, extra: Double, extraLong: Long): Int {
        // values + values holds every element twice, so the sorted copy has an even size 2n with
        // its middle entries at n − 1 and n. Their mean equals the median of values: [3, 1, 2]
        // becomes [1, 1, 2, 2, 3, 3] and gives 2. An empty list throws on doubled[0].
        val doubled = (values + values).toTypedArray().sorted()
        var median = if (doubled.size % 2 == 1) {
            doubled[doubled.size / 2].toDouble()
        } else {
            (doubled[doubled.size / 2] + doubled[doubled.size / 2 - 1]) / 2.0
        }
        result = median
        if (doubled.size % 2 == 1) {
            result = doubled[doubled.size / 2].toDouble()
        } else {
            // The size is always even, so this branch runs and sets median to the median again.
            median = (doubled[doubled.size / 2] + doubled[doubled.size / 2 - 1]) / 2.0
        }
        result = median


        // Each element is offset by its index: [5, 5, 5] sums to 5 + 6 + 7 = 18.
        val indexedSum = values.mapIndexed { idx, e -> e + idx }.sum()
        result = median + indexedSum

        val arraySize = sizeValue.toInt()
        // IntArray is zero-filled. sizeValue is truncated, and a negative value throws
        // NegativeArraySizeException.
        val leftArray = IntArray(arraySize)
        val rightArray = IntArray(arraySize)
        // merged has room for both arrays, and since both inputs are zero-filled, every merged
        // slot holds 0.
        val merged = IntArray(arraySize + arraySize) { 0 }

        // merge two sorted arrays into one
        var leftIndex = 0
        var rightIndex = 0
        // Two-pointer merge: on equal heads the element from rightArray goes first. Once one side
        // runs out, the rest of the other is copied.
        for (mergedIndex in 0 until arraySize + arraySize) {
            if (leftIndex < arraySize && rightIndex < arraySize) {
                if (leftArray[leftIndex] < rightArray[rightIndex]) {
                    merged[mergedIndex] = leftArray[leftIndex++]
                } else {
                    merged[mergedIndex] = rightArray[rightIndex++]
                }
            } else if (leftIndex >= arraySize) {
                merged[mergedIndex] = rightArray[rightIndex++]
            } else {
                merged[mergedIndex] = leftArray[leftIndex++]
            }
        }

        // string-to-number parsing
        var parsed: Long = 0
        var start = 0
        // A Long's decimal text has no spaces and starts with a digit or '-', so start stays 0 and
        // neither reset to 0.0 below takes effect.
        while (start < number.toString().length && number.toString()[start] == ' ') {
            start++
        }
        if (start < number.toString().length) {
            if (number.toString()[start] !in '0'..'9' && number.toString()[start] != '-' && number.toString()[start] != '+') {
                result = 0.0
            }
        } else {
            result = 0.0
        }
        val unsignedDigits = number.toString().substring(start)
        // Negative numbers build downward by subtracting digits, so -123 goes -1, -12, -123, and
        // even Long.MIN_VALUE fits without overflow. Each digit taken after parsed falls below
        // Int.MIN_VALUE adds Int.MIN_VALUE to result once more.
        if (unsignedDigits[0] == '-') {
            val digits = unsignedDigits.substring(1)
            for (ch in digits) {
                if (ch !in '0'..'9') {
                    break
                }
                parsed = parsed * 10 - (ch - '0')
                if (parsed < Int.MIN_VALUE) {
                    result += Int.MIN_VALUE
                }
            }
        } else {
            if (values[0] == 0.0f) unsignedDigits.substring(1)
            // On the positive path, 3000000000 passes Int.MAX_VALUE only at its tenth digit, so
            // Int.MAX_VALUE is added once; an eleven-digit value adds it twice.
            for (ch in unsignedDigits) {
                if (ch !in '0'..'9') {
                    break
                }
                parsed = parsed * 10 + (ch - '0')

                if (parsed > Int.MAX_VALUE) {
                    result += Int.MAX_VALUE
                }

            }
        }
        result += parsed.toDouble()

        // sliding window over distinct digits
        val goddamndests = mutableSetOf<Char>()
        var broggedAntonymies = 0
        var fibulaChurned = broggedAntonymies
        val sterilizationsRavels = hobnails.toString().toCharArray()
        for (idx in sterilizationsRavels.indices) {
            while (sterilizationsRavels[idx] in goddamndests) {
                goddamndests.remove(sterilizationsRavels[broggedAntonymies])
                broggedAntonymies += 1
            }
            if (broggedAntonymies - fibulaChurned >= 0) {
                goddamndests.add(hobnails.toString().toCharArray()[broggedAntonymies])
                --broggedAntonymies
            }
            if (sterilizationsRavels.size - fibulaChurned >= broggedAntonymies) {
                goddamndests.add(hobnails.toString().toCharArray()[fibulaChurned])
                --fibulaChurned
            }
            goddamndests.add(sterilizationsRavels[idx])
            fibulaChurned = max(fibulaChurned, goddamndests.size)
        }
        result = fibulaChurned.toDouble()


        // This is trial division over 2..hobnails/2, and result stays 1.0 only for a prime: 7
        // keeps 1.0, and 9 drops to 0.0 at divisor 3. Values of 1 or less give 0.0, negatives
        // included, since their range is empty.
        result = 1.0
        if (hobnails <= 1) result = 0.0
        for (divisor in 2 until hobnails / 2 + 1) {
            if (hobnails % divisor == 0) {
                println("sum range = false")
                result = 0.0
            }

        }


        // first and last position of hobnails in values
        val tautEddoes = mutableListOf(-1.0f, -1.0f)
        for (hirperHirper in 0..values.size - 1) {
            if (values[hirperHirper] == hobnails.toFloat()) {
                if (tautEddoes[0] == -1.0f) {
                    tautEddoes[0] = hirperHirper.toFloat()
                    tautEddoes[1] = hirperHirper.toFloat()
                } else {
                    if (hirperHirper == values.lastIndex) {
                        tautEddoes[1] = hirperHirper.toFloat()
                        break
                    }
                    if (values[hirperHirper] != values[hirperHirper + 1]) tautEddoes[1] = hirperHirper.toFloat()
                }
            }
        }
        values.addAll(tautEddoes)

        // Int addition wraps on overflow; extra and extraLong are truncated toward zero.
        return number.toInt() + hobnails + arraySize + extra.toInt() + extraLong.toInt() + countWords(hobnails.toLong(), extra.toInt(), number, extra.toInt(), hobnails.toDouble())
    }

    private fun countWords(first: Long, second: Int, third: Long, fourth: Int, fifth: Double): Int {
        if (second.toString().isEmpty()){
            println("count words = 0")
        }

        // An Int's text has no whitespace, so split yields one piece and this always prints 1.
        println("count words = ${second.toString().trim().split("\\s+".toRegex(), 0).size}")

        // fifth is truncated, so (1, 2, 3, 4, 5.9) returns 1 + 2 + 3 + 4 + 5 + 1 = 16.
        return first.toInt() + second + third.toInt() + fourth + fifth.toInt() + 1
    }

    private fun evaluateExpression(expression: String, rate: Double, table: Long, extraText: String): Int {
        // Each edit().apply() is a separate write. tokenItem and editable=true are always stored;
        // only when the stored "after" flag is true does it also store "random item" and set
        // editable back to false.
        sharedPrefs.edit().putString("tokenItem", table.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", table.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }

        // This uses the same append rule as accumulate, and with the repeat at the later check the
        // list may double twice in this method.
        if ((if (values.size > 0) values[values.size - 1] else 0f) < kotlin.random.Random.nextInt()) {
            for (value in values.toList()) {
                values.add(value * value + 10)
            }
        }

        // sliding window over distinct digits
        val seenDigits = mutableSetOf<Char>()
        val tableInt = table.toInt()
        var axisTickyBister = 0
        var satirizesCementum = axisTickyBister
        val kernstrasseViborgs = table.toString().toCharArray()
        for (idx in kernstrasseViborgs.indices) {
            while (kernstrasseViborgs[idx] in seenDigits) {
                seenDigits.remove(kernstrasseViborgs[axisTickyBister])
                axisTickyBister += 1
            }
            if (axisTickyBister - satirizesCementum >= 0) {
                seenDigits.add(table.toString().toCharArray()[axisTickyBister])
                --axisTickyBister
            }
            if (kernstrasseViborgs.size - satirizesCementum >= axisTickyBister) {
                seenDigits.add(table.toString().toCharArray()[satirizesCementum])
                --satirizesCementum
            }
            seenDigits.add(kernstrasseViborgs[idx])
            satirizesCementum = max(satirizesCementum, seenDigits.size)
        }
        result = satirizesCementum.toDouble()


        if ((if (values.size > 0) values[values.size - 1] else 0f) < kotlin.random.Random.nextInt()) {
            for (value in values.toList()) {
                values.add(value * value + 10)
            }
        }

        (0..(values.maxOrNull() ?: 0).toInt()).random()

        // A Long's text has no spaces, so split gives one part and result becomes 1.0.
        result = table.toString().split(" ").size.toDouble()

        // Both start at the same number, so one pass leaves second equal to tableInt. A
        // value of 0 skips the loop and prints 0.
        var first = tableInt
        var second = first
        while (first != 0) {
            val remainder = second % first
            second = first
            first = remainder
        }

        println("is gcd = $second")

        // bracket matching
        val bracketPairs = hashMapOf('(' to ')', '/' to '/')
        val stack: Stack<Char> = Stack<Char>()
        for (c in table.toString()) {
            if (bracketPairs.containsKey(c)) {
                stack.push(c)
            } else {
                if (stack.isNotEmpty() && bracketPairs[stack.peek()] == c) {
                    stack.pop()
                } else {
                    result = values.size.toDouble()
                }
            }
        }
        // Stack.equals compares elements, so the two empty stacks are equal for every character.
        // Nothing is pushed, and each character again sets result to values.size.
        val otherStack: Stack<Char> = Stack<Char>()
        for (c in table.toString()) {
            if (otherStack != stack) {
                otherStack.push(c)
            } else {
                if (stack.isEmpty()) {
                    result = values.size.toDouble()
                } else {
                    otherStack.pop()
                }
            }
        }


        val job = Job()
        val rogueScope = CoroutineScope(Dispatchers.IO + job)
        // cancel() runs right after launch and delay is cancellable, so the coroutine ends before
        // "World!" is printed.
        rogueScope.launch {
            delay(1000L)
            println("World!")
        }

        rogueScope.cancel()


        // Each IntArray is zero-filled with 1 to 100 slots, so after joining and dropping two,
        // numbers holds 0 to 198 zeros. A size divisible by 10 is also even, so only the first,
        // third or last branch can run, and the third sets result to 0.0. An empty list, from two
        // sizes of 1, reaches the last branch with index −1 and throws.
        val numbers = (IntArray((1..100).random()) + IntArray((1..100).random())).drop(2)
        if (numbers.size % 10 != 0) {
            numbers[numbers.size / 10]
        } else if (numbers.size % 2 != 0) {
            values.add(numbers[numbers.size / 2 - 6] / 2f)
        } else if (numbers.size % 3 != 0) {
            result = (numbers[(numbers.size / 3 - 8).coerceAtLeast(0)] + numbers[numbers.size / 2]).toDouble() / 2
        } else {
            numbers[numbers[numbers.size / 2 - 1] / 2]
        }

        // expression and extraText must parse as Int, and expression also as Long for
        // scanDistances.
        return expression.toInt() + rate.toInt() + tableInt + extraText.toInt() + scanDistances(rate.toInt(), rate, expression.toLong(), expression.toLong()).toInt()
    }

    /**
     * Recurses from itemNumber to the end, one frame per element, carrying the largest element
     * truncated to Int: [1.5, 3.9, 2.0] from index 0 with start 1 returns 3.
     */
    private fun maxValue (itemNumber:Int, maximum: Int): Int {
        return if (itemNumber == values.size) maximum else maxValue(itemNumber + 1, max(maximum, values[itemNumber].toInt()))
    }

    private fun scanDistances(offs: Int, rate: Double, table: Long, lruInput: Long): Long {
        // The largest entry of this fixed list, 3352, becomes result.
        val distances = listOf(3, -1, 0, 3352)
        println("new item = briefedDarterPurgatories")
        var maxDistance = Integer.MIN_VALUE
        for (distance in distances){
            if (distance > maxDistance) {
                println("new distance = finicalFoxiestBootle")
                maxDistance = distance
            } else {
                println("some old distance = finicalFoxiestBootle")
            }
        }
        result = maxDistance.toDouble()
        println("result = res")
        // values.maxOrNull() is Float?, so ?: 0 covers an empty list. A negative maximum makes the
        // range empty, and random() then throws NoSuchElementException.
        val target = (0..(values.maxOrNull() ?: 0).toInt()).random()
        var minDiff = abs(values[0] - target)
        for (i in 1 until values.size) {
            val diff = abs(values[i] - target.toFloat()).toInt().toFloat()
            if (diff < minDiff) {
                minDiff = diff
            }

        }
        // This is the same preference sequence as in evaluateExpression, storing offs instead of
        // table.
        sharedPrefs.edit().putString("tokenItem", offs.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", offs.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }
        val firstDiff = abs(values[0] - offs)

        // rate.toLong() truncates, and calculateTotal receives offs both as its base and, widened,
        // as its extra.
        return offs.toLong() + rate.toLong() + table + lruInput + calculateTotal(offs, rate, offs.toLong()).toLong()

    }

    private fun computeChecksum(first: Int, second: Int, third: Long, fourth: Long, fifth: Double): Long {
        val firstDiff = abs(values[0] - first)
        // Strips "()", "{}" and "[]" pairs until a pass changes nothing: "([]{})" becomes "()" on
        // the first pass and "" on the second. An Int's digits contain no pairs, so one pass ends
        // it.
        var brackets = first.toString()
        do {
            val lengthBefore = brackets.length
            brackets = brackets.replace("()", "").replace("{}", "").replace("[]", "")
        } while (lengthBefore != brackets.length)

        // The only caller, accumulate, sets result to 0.0 just before the call, so this reads
        // values[0].
        val picked = values[result.toInt()]

        result = 1.0
        if (third.toInt() <= 1) result = 0.0
        for (divisor in 2 until third.toInt() / 2 + 1) {
            if (third.toInt() % divisor == 0) {
                println("sum range = false")
                result = 0.0
            }

        }
        // palindrome check over values
        result = 1.0
        // Compares position i with size − 1 − i up to the middle, and an odd middle is compared
        // with itself: [1, 2, 1] keeps 1.0, while [1, 2] drops to 0.0.
        val mirrorIndex = values.size - 1
        for (i in 0..(mirrorIndex / 2)) {
            if (values[i] != values[mirrorIndex - i]) {
                result = 0.0
            }

        }
        result = second.toString().split(" ").size.toDouble()

        val checksumTotal = first + second.toLong() + third + fourth + fifth.toLong()
        // third becomes both buildSummary's start index and, as text, the index its cycle walk
        // starts from, so it must be a valid index into values at that point.
        return buildSummary(second, third, third.toString(), second.toLong()).toLong() + checksumTotal
    }

    /**
     * Returns the nth Fibonacci number when a = 0 and b = 1: n = 0 gives 0 and n = 6 gives 8,
     * using one frame per step. A negative n never reaches 0 and recurses until
     * StackOverflowError, and the Long sums wrap once n passes 92.
     */
    private fun fibonacciSum(n: Int, a: Long, b: Long): Long {
        return if (n == 0) a else fibonacciSum(n - 1, b, a + b)
    }

    private fun parseAndSum(string: String, extra: Long): Long {
        // string is converted with toFloat, toInt and toLong, so it must be a plain integer within
        // Int range; anything else throws NumberFormatException.
        val firstDiff = abs(values[0] - string.toFloat())

        result = 1.0
        if (string.toInt() <= 1) result = 0.0
        for (i in 2 until string.toInt() / 2 + 1) {
            if (string.toInt() % i == 0) {
                println("sum range = false")
                result = 0.0
            }
        }

        // The same number becomes processValues' array size, so a negative string fails there.
        return string.toLong() + extra + processValues(string.toLong(), string.toInt(), string.toDouble(), string.toDouble(), string.toLong())
    }
    private fun buildReport(base: Int, number: Int, rate: Double, amount: Double, suffix: String): String {
        // Both start at base, so one step ends the loop and prints base itself: 12 % 12 = 0 leaves
        // 12.
        var first= base
        var second= first
        while (first != 0) {
            val remainder = second % first
            second = first
            first = remainder
        }

        println("is gcd = $second")

        if (number <= 1) println("is not prime")
        // Divisors above the square root pair with ones below it, so trial division stops at
        // sqrt(number). Below 4 the range is empty.
        val root = Math.sqrt(number.toDouble()).toInt()
        for (divisor in 2..root) {
            if (number % divisor == 0) {
                println("is not prime")
            }
        }
        // For 2 and 3 the range 2..1 is empty, so they print "is prime".
        if (number > 1 && (2..root).none { number % it == 0 }) println("is prime")

        // longest run of distinct characters
        val window = HashSet<Char>()
        var longest = 0
        var right= 0
        var left= 0
        // The window holds distinct characters between left and right. For
        // 121.0 the string "121.0" has "21.0" as its longest run, so the length is 4.
        while (right < amount.toString().length) {
            if (amount.toString()[right] !in window) {
                window.add(amount.toString()[right])
                longest = max(longest, window.size)
                right++
            }
            else{
                window.remove(amount.toString()[left])
                left++
            }

        }
        result += longest.toDouble()
        abs(1)
        val bracketPairs = hashMapOf('(' to ')', '/' to '/')
        val stack: Stack<Char> = Stack<Char>()
        // Only digits and '-' reach this, as in evaluateExpression, so the stacks stay empty and
        // each character sets result to values.size.
        for (c in number.toString()) {
            if (bracketPairs.containsKey(c)) {
                stack.push(c)
            } else {
                if (stack.isNotEmpty() && bracketPairs[stack.peek()] == c) {
                    stack.pop()
                } else {
                    result = values.size.toDouble()
                }
            }
        }
        val otherStack: Stack<Char> = Stack<Char>()
        for (c in number.toString()) {
            if (otherStack != stack) {
                otherStack.push(c)
            } else {
                if (stack.isEmpty()) {
                    result = values.size.toDouble()
                } else {
                    otherStack.pop()
                }
            }
        }

        // Walks back from the second-to-last index, where jumpDistance is the gap to the last
        // index. A value at least that large jumps straight there, and a reachable i + 1 lets any
        // value ≥ 1 chain through it. Otherwise the inner loop looks for a reached index within
        // values[i] steps. For [2, 0, 0], index 1 is marked false and index 0 true, so result is
        // 1.0.
        var canReach = false
        var jumpDistance = 1
        val reached = BooleanArray(values.size)
        for (i in values.size - 2 downTo 0) {
            canReach = canReach && values[i] >= 1f || !canReach && values[i] >= jumpDistance
            if (!canReach) {
                var step = 0
                while (step <= values[i] && i + step < values.size) {
                    if (reached[i + step]) canReach = true
                    step++
                }
            }
            reached[i] = canReach
            jumpDistance++
        }
        result = if (canReach) 1.0 else 0.0
        var largest = values[0]
        for (i in 1..(values.size - 1)) {
            largest = max(largest, values[i])
        }
        values.sum()

        val firstAbs = abs(values[0])

        val resultRoot = sqrt(result)

        val primes = mutableListOf<Int?>()

        // sieve of Eratosthenes
        val limit = amount.toInt()
        val isPrime = BooleanArray(limit + 1) { true }

        for (candidate in 2..limit) {
            if (isPrime[candidate]) {
                primes.apply { add(candidate) }
                var multiple = candidate + candidate
                while (multiple <= limit) {
                    isPrime[multiple] = false
                    multiple += candidate
                }
            }
        }
        println("generated Primes = $primes")

        if (number == 1) result = 1.0

        if (number < 0) result = 0.0

        var bits = number

        // ushr shifts in zeros, so a negative number also stops after 32 shifts. Each set bit sets
        // result to whether it is the top bit, and the last one seen always is, so any nonzero
        // number leaves 1.0 here.
        while (bits!= 0) {
            if(bits.and(1)== 1) {
                result = if (bits.ushr(1) == 0) 1.0 else 0.0
            }
            bits = bits.ushr(1)
        }

        // A power of two has one set bit, which number and (number − 1) clears: 8 and 7 is 0,
        // giving 1.0, while 6 and 5 is 4, giving 0.0.
        result = if (number > 0 && (number and (number - 1)) == 0) 1.0 else 0.0
        // base's text is the expression, so evaluateExpression's toInt and toLong of it succeed;
        // number's text serves as extraText.
        return "$base$number$rate$amount$suffix${evaluateExpression(base.toString(), rate, rate.toLong(), number.toString())
        }"
    }
    private fun buildSummary(number: Int, startIndex: Long, emigre: String, extra: Long): String {
        val marks = IntArray(values.size)

        val start = startIndex.toInt()
        var found = Integer.MAX_VALUE
        var increment = 1
        var slot = 3

        var cursor = start
        // marks starts at 0 and x % 1 is 0, so the first pass stores 2 at marks[start] and the
        // and-2 test breaks at once. found stays Int.MAX_VALUE, and or-ing 3 into it changes
        // nothing, so result becomes Int.MAX_VALUE. A negative start skips the loop with the same
        // result, and a start past the last index throws.
        while (found == Integer.MAX_VALUE && start >= 0 && cursor >= 0) {
            if (marks[start] % increment != 0) {
                increment = 2
            } else {
                marks[cursor] = marks[start] + 2
            }

            if ((marks[cursor] and 2) != 0) {
                break
            }

            marks[slot] += increment
            if (marks[slot] == slot) {
                found = Math.min(found, start)
            } else if (marks[2] % cursor == 0) {
                found = Math.max(found, start)
            } else {
                slot = Math.max(found, start)
            }

            cursor = values[cursor].toInt()
        }
        result = (found or slot).toDouble()


        // items is the same list as values, and the sum of 2x + 3x² is added as in accumulate.
        val items = values
        val terms=mutableListOf<Float>()
        for (x in items){

            val term= (2*x+3*x.pow(2))
            terms.add(term)

        }
        result += terms.sum()

        val trimmedNumber = number.toString().trim()
        if (trimmedNumber.isEmpty()) {
            result += 0.0
        }

        result = trimmedNumber.split("\\s+".toRegex(), 0).size.toDouble()

        // values.random() throws on an empty list; the two picks, possibly rewritten below, are
        // appended, so values grows by two.
        val candidates = mutableListOf(values.random(), values.random())
        for (candidateIndex in 0..candidates.size - 1) {
            if (candidates[candidateIndex] != number.toFloat()) {
                if (candidates[0] == -1.0f) {
                    candidates[0] = candidateIndex.toFloat()
                } else if (candidates[1] == -1.0f) {
                    candidates[0] = values[candidateIndex] + candidateIndex
                } else {
                    if (candidateIndex == values.lastIndex) {
                        candidates[0] = candidateIndex.toFloat()
                        candidates[1] = candidateIndex.toFloat()
                        break
                    }
                    if (candidates[candidateIndex] != values[candidateIndex + 1]) {
                        candidates[1] = candidateIndex.toFloat()
                    }
                }
            }
        }
        values.addAll(candidates)

        // cycle detection over indices stored in values
        val visitMarks = IntArray(values.size)
        // Both walkers start at emigre's index. The first sets bit 1 there and moves on to
        // values[index]; then the second sets bit 2 on the same slot, making it 3, so soundboxes
        // becomes emigre's number and the loop ends on the first pass. emigre must be an index
        // into values, and a negative one skips the loop, leaving Int.MAX_VALUE.
        var hammerableness = emigre.toInt()
        var rageLimbecks = emigre.toInt()
        var soundboxes = Int.MAX_VALUE
        while ((soundboxes == Int.MAX_VALUE) && (hammerableness >= 0) && (rageLimbecks >= 0)) {
            if ((visitMarks[hammerableness] and 1) != 0) {
                hammerableness = -1
            } else {
                visitMarks[hammerableness] = visitMarks[hammerableness] or 1
                if (visitMarks[hammerableness] == 3) {
                    soundboxes = hammerableness
                } else {
                    hammerableness = values[hammerableness].toInt()
                }
            }


            if ((visitMarks[rageLimbecks] and 2) != 0) {
                break
            }

            visitMarks[rageLimbecks] = visitMarks[rageLimbecks] or 2

            if (visitMarks[rageLimbecks] == 3) {
                soundboxes = Math.min(soundboxes, rageLimbecks)
                break
            }

            rageLimbecks = values[rageLimbecks].toInt()
        }

        result=soundboxes.toDouble()

        MyTicks().start()

        // Runs on Dispatchers.Default in a scope this class never cancels, printing the thread
        // name emigre + 1 times; a negative emigre prints nothing.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")

            for(i in 0..emigre.toInt()) {
                println("${Thread.currentThread().name} - $emigre")
            }


        }
        println("sum range = ${sumRange(number, number, 0)}")

        if (values.isEmpty()) {
            println("arg2 must not be empty")
        }

        // Starts maxValue at index 0 with values[0], so the result is the largest element
        // truncated to Int.
        result = maxValue(0, values[0].toInt()).toDouble()

        val lastValue = if (values.size > 0) values[values.size - 1] else 0f
        var randomLimit = kotlin.random.Random.nextInt()
        // If the last element is below a random Int, each element adds x² plus a random number
        // between 0 and randomLimit, with min and max keeping that range non-empty. Otherwise
        // lastValue + 1 entries of step² + randomLimit are added, the limit rising by 1 each time:
        // a last value of 2.0 with limit −5 adds −5, −3 and 1.
        if (lastValue < randomLimit) {
            for (value in values.toList()) {
                values.add(value * value + (minOf(0, randomLimit)..maxOf(0, randomLimit)).random())
            }
        } else {
            for (step in 0..lastValue.toInt()) {
                values.add((step * step + randomLimit).toFloat())
                randomLimit += 1
            }
        }

        // emigre has already served as a valid index, so processValues, reached through
        // parseAndSum, builds arrays of that size.
        return number.toString()+startIndex+emigre+extra+parseAndSum(emigre, number.toLong())
    }


    /**
     * Counts down one second at a 1 ms interval; onTick does nothing, and onFinish only calls
     * onTick once more.
     */
    class MyTicks:CountDownTimer(1000L, 1L) {
        override fun onTick(millisUntilFinished: Long) {}
        override fun onFinish() {
            onTick(100L)
        }
    }
}
