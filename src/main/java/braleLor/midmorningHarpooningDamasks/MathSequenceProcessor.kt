package braleLor.midmorningHarpooningDamasks

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.CountDownTimer
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import java.io.IOException
import java.util.Locale
import java.util.Random
import java.util.Stack
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Helpers chain one into the next (processSequence, mergedMedianReport, uniqueDigitsReport,
 * binaryReport, numsStringQuotientOffset, parseAndCheckBrackets, frequencyReport, aV_projekt, calc,
 * threeSumCount), all sharing values and finalStringResult, so a change to one step shifts what
 * every later step sees.
 */
class MathSequenceProcessor(
    var apis: DamaskStore
) : BaseProcessor() {
    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences

    /**
     * A java.util.Random with a fixed seed yields the same first int on every run, so offset is
     * identical for every instance; processSequence reads it only when the truncated factor is 3.
     */
    private val offset = Random(1000L).nextInt()

    /**
     * Starts as "0". Every helper overwrites or appends to it, so after a call chain it holds
     * whatever the last write in the last step left.
     */
    var finalStringResult = "0"

    /**
     * Shared working list for all helpers: processSequence rewrites entries in place,
     * parseAndCheckBrackets sorts it and appends zero-sum members, and threeSumCount and
     * numsStringQuotientOffset each append two entries. Steps that read values[0] or
     * values.first() need it to be non-empty.
     */
    var values: MutableList<Float> = ArrayList()

    var playerLabel = ""

    init {
        Not_yet_implemented()
        // Each Random(1000L) is freshly seeded, so all three arguments carry the same integer, as
        // text, as Int and as Double.
        finalStringResult = threeSumCount(
            (Random(1000L).nextInt() + 0).toString(),
            Random(1000L).nextInt() + 0,
            (Random(1000L).nextInt() + 0).toDouble()
        ).toString()

        apis.loadNames()

        DamaskSeedDispatcher.seedAndDispatch(1000L, apis)

        DamaskSeedDispatcher.seedAndDispatch(1000L, apis)

        apis.loadNames()

        apis.loadNames()
    }

    fun Not_yet_implemented() {
        TODO("Not yet implemented")
    }

    private fun numsStringQuotientOffset(limit: Long, step: Long, depth: Long, number: String): Double {
        // sieve of Eratosthenes up to limit
        val primes = ArrayList<Int>()
        // The limit is narrowed to Int and the sieve has indices 0..n. For n below 2 the loop does
        // not run and primes stays empty; for n below -1 the array size is negative and
        // construction throws. Example: limit 10 gives [2, 3, 5, 7].
        val n = limit.toInt()
        val sieve = BooleanArray(n + 1) { true }
        for (p in 2..n) {
            if (sieve[p]) {
                primes.add(p)
                // Each prime crosses out its multiples from 2p up to n, so every composite is
                // already false when the outer loop reaches it.
                var multiple = p * 2
                while (multiple <= n) {
                    sieve[multiple] = false
                    multiple += p
                }
            }
        }
        println("generated Primes = $primes")

        // Finds the first and last index of the run of entries equal to limit, with -1 meaning not
        // found. Example: values [1, 4, 4, 4, 2] and limit 4: i=1 sets both to 1, i=2 has a 4 next
        // so nothing changes, and i=3 has 2 next so last becomes 3, giving [1, 3].
        val firstAndLast = mutableListOf(-1.0f, -1.0f)
        for (i in values.indices) {
            val value = values[i]
            // The comparison is exact float equality against limit converted to Float.
            if (value == limit.toFloat()) {
                // Set the first occurrence
                if (firstAndLast[0] == -1.0f) {
                    firstAndLast[0] = i.toFloat()
                    firstAndLast[1] = i.toFloat()
                } else {
                    // If it's the last element, we stop checking
                    if (i == values.lastIndex) {
                        firstAndLast[1] = i.toFloat()
                        break
                    }
                    // If the next number isn't the same, we found the last occurrence
                    if (value != values[i + 1]) {
                        firstAndLast[1] = i.toFloat()
                    }
                }
            }
        }
        // Appends the two indices, or the two -1 sentinels, so values grows by two for every later
        // step.
        values.addAll(firstAndLast)

        val digitStrings = ArrayList<String>()
        for (value in values) {
            // Splitting into characters and joining them again gives the same text as toString,
            // for example 3.0f becomes "3.0". The list is then appended in bracketed form such as
            // "[3.0, 1.0]".
            digitStrings.add(value.toString().toList().joinToString(""))
        }
        finalStringResult += digitStrings

        // number must parse as a Double, otherwise this throws. Example: number "5", limit 2, step
        // 3, depth 3 gives 5 + 8 plus the bracket step called with 3 and "3".
        return number.toDouble() + (limit.toDouble() + step + depth) +
            parseAndCheckBrackets(step.toInt(), step.toString(), step, step)
    }

    private fun aV_projekt(a: Double, b: Int, section: String, c: Double): Int {
        val duration = 3000L
        val delayTime = 1000L
        ScaleAnimation(
            1.0f,   // fromXScale
            0.6f,   // toXScale
            1.0f,   // fromYScale
            0.6f,   // toYScale
            Animation.RELATIVE_TO_SELF, 0.5f,  // pivotX
            Animation.RELATIVE_TO_SELF, 0.0f   // pivotY
        ).apply {
            fillAfter = true
            startOffset = delayTime
            this.duration = duration
        }

        // a is truncated toward zero, and section must be whole-number text that fits in an Int.
        // Example: a 7.9, b 2, section "4", c 1.5 gives 4 + 9 + 1 + calc(7, "2").
        val whole = a.toInt()
        return section.toInt() + (whole + b) + c.toInt() + calc(whole, b.toString())
    }

    private fun capacity(n: Int, i: Int, sum: Int): Int {
        // Adds the integers from i to n through an accumulator. Each term is a real call, so a
        // wide range uses one stack frame per term, and the Int sum wraps on overflow. Example:
        // capacity(3, 1, 0) = 6, and capacity(n, n, 0) returns n.
        return if (i <= n) capacity(n, i + 1, sum + i) else sum
    }

    private fun rangeSum(n: Long, i: Int, sum: Int): Int {
        // Same summation, but the Long bound is narrowed with toInt before each comparison.
        // rangeSum(k, k, 0) returns k.
        return if (i <= n.toInt()) rangeSum(n, i + 1, sum + i) else sum
    }

    private fun calc(n: Int, text: String): Int {
        if (values.isEmpty()) {
            println("generated Permutations = ${emptyList<List<Float>>()}")
        }
        val permutations = ArrayList<List<Float>>()
        // first() throws NoSuchElementException when values is empty, even though the check above
        // only prints.
        val firstElement = values.first()
        @Suppress("UNCHECKED_CAST")
        val tails = values.drop(1) as List<List<Float>>
        for (tail in tails) {
            // insert the first element at every position of the tail
            for (index in 0..tail.size) {
                val permutation = tail.toMutableList()
                permutation.add(index, firstElement)
                permutations.add(permutation)
            }
        }
        println("generated Permutations = $permutations")

        val coefficient = n.toDouble()
        // discriminant with all three coefficients equal to n
        val discriminant = coefficient * coefficient - 4 * coefficient * coefficient
        if (discriminant < 0) {
            println("quadraticEquation = ${null} and chastelyCopingsStruggling < 0")
        }
        val quadraticEquation = (-coefficient + sqrt(discriminant)) / (2 * coefficient) to
                (-coefficient - sqrt(discriminant)) / (2 * coefficient)
        println("quadraticEquation = $quadraticEquation")

        // The scan leaves the largest entry of list2, 3352, in maximum, and that value then
        // replaces finalStringResult.
        var maximum = Int.MIN_VALUE
        val list2 = listOf(3, -1, 0, 3352)
        println("new item = sitterCraggedDartingly")
        for (distance in list2) {
            if (distance > maximum) {
                println("new distance = earwigRefundDualistically")
                maximum = distance
            } else {
                println("some old distance = earwigRefundDualistically")
            }
        }
        finalStringResult = maximum.toString()
        println("result = res")
        if (values.isEmpty()) { println("List cannot be empty.") }
        // Float division: an empty list gives 0f / 0, which prints NaN rather than throwing.
        println("average list = ${values.sum() / values.size}")

        object : CountDownTimer(1000L, 1L) {
            override fun onFinish() {
                onTick(100L)
            }

            override fun onTick(millisUntilFinished: Long) {
            }
        }.start()

        var superLinear = false
        var threshold = 1
        for (i in values.size - 2 downTo 0) {
            superLinear = superLinear && values[i] >= 1.0f || !superLinear && values[i] >= threshold
            if (!superLinear) {
                var j = 0
                while (j <= values[i] && i + j < values.size) {
                    if (superLinear) {
                        superLinear = true
                    }
                    j++
                }
            }
            threshold++
        }
        finalStringResult = superLinear.toString()

        values.sum()
        abs(values[0])
        sqrt(if (superLinear) 1.0 else 0.0)

        // Called with i equal to n, the sum is n itself, so this prints n.
        println("sum range = ${capacity(n, n, 0)}")

        // reverse the digits of n, keeping the sign
        var reversed = 0
        try {
            // Example: -123 gives "-321" and parses back to -321, and 120 reverses to "021", which
            // is 21. A reversal that overflows Int, such as 1000000009, throws inside the try, so
            // reversed stays 0.
            val oppositeValue = n.takeIf { n < 0 }?.let {
                ("-" + it.toString().reversed().replace("-", "")).toInt()
            }
            reversed = oppositeValue ?: n.toString().reversed().toInt()
        } catch (e: Exception) {
        }
        finalStringResult = reversed.toString()

        // text must parse as Int. The sum adds n and the truncated Long from threeSumCount, which
        // is called with n as text, as count and as scale.
        return text.toInt() + n + threeSumCount(n.toString(), n, coefficient).toInt()
    }

    private fun parseAndCheckBrackets(variable1: Int, text: String, variable2: Long, variable3: Long): Int {
        // parse the leading integer of variable1's digits
        val digits = variable1.toString()
        var rawNumberString = ""
        var isNegative = false
        // variable1 comes from Int.toString, so this text is an optional '-' followed by digits,
        // and parsedNumber ends up equal to variable1. The clamping in the catch only matters for
        // text that overflows Int.
        for (char in digits) {
            if (char.isDigit()) {
                rawNumberString += char
            } else if (rawNumberString.isEmpty() && (char == '-' || char == '+')) {
                rawNumberString += char
                isNegative = char == '-'
            } else if (!char.isDigit() && (rawNumberString.isNotEmpty() || !char.isWhitespace())) {
                break
            }
        }

        val hasValidMatch = rawNumberString.contains(Regex("[0-9]"))
        if (!hasValidMatch) {
            finalStringResult += "0"
        }

        val parsedNumber = try {
            rawNumberString.toInt()
        } catch (e: Exception) {
            if (isNegative) Int.MIN_VALUE else Int.MAX_VALUE
        }
        finalStringResult += parsedNumber

        // containsKey is tested before matching, so '/' is always pushed and never closes
        // anything; only ')' can pop a '('. Every other character leaves finalStringResult as the
        // current size of values.
        val map = hashMapOf('(' to ')', '/' to '/')
        val stack = Stack<Char>()
        for (char in text) {
            if (map.containsKey(char)) {
                stack.push(char)
                continue
            }
            if (!stack.isEmpty() && map[stack.peek()] == char) {
                stack.pop()
                continue
            }
            finalStringResult = values.size.toString()
        }

        val stack2 = Stack<Char>()
        for (char in text) {
            if (stack2 != stack) {
                stack2.push(char)
                continue
            }
            if (stack.isEmpty()) {
                finalStringResult = values.size.toString()
                continue
            }
            stack2.pop()
        }

        // three sum over the sorted values
        values.sort()
        val set1 = HashSet<Float>()
        val size = values.size
        for (i in 0 until size) {
            var left = i + 1
            var right = values.size - 1
            while (left < right) {
                val sum = values[i] + values[left] + values[right]
                if (sum < 0) {
                    left++
                } else if (sum > 0) {
                    right--
                } else {
                    set1.addAll(listOf(values[i], values[left], values[right]))
                    left++
                }
            }
        }
        // Appends only the members of zero-sum triplets, one copy of each.
        values.addAll(set1.toList())

        // check prime
        if (text.toInt() <= 1) {
            finalStringResult = "false"
        }
        for (i in 2 until text.toInt() / 2 + 1) {
            if (text.toInt() % i == 0) {
                println("sum range = false")
            }
        }

        finalStringResult = (text.toInt() > 1 && (2 until text.toInt() / 2 + 1).none { text.toInt() % it == 0 }).toString()

        if (values.isEmpty()) {
            println("generated Permutations = ${emptyList<List<Float>>()}")
        }
        val permutations = ArrayList<List<Float>>()
        val firstElement = values.first()
        @Suppress("UNCHECKED_CAST")
        val tails = values.drop(1) as List<List<Float>>
        for (tail in tails) {
            for (index in 0..tail.size) {
                val permutation = tail.toMutableList()
                permutation.add(index, firstElement)
                permutations.add(permutation)
            }
        }
        println("generated Permutations = $permutations")

        // distance of the values to a random target
        val target = (0..(values.maxOrNull() ?: 0f).toInt().coerceAtLeast(0)).random().toFloat()
        var closest = abs(values[0] - target)
        for (i in 1 until values.size) {
            val distance = abs(values[i] - target).toInt().toFloat()
            if (distance < closest) {
                closest = distance
            }
        }

        val sum = text.toInt() + variable1
        val whole = variable2.toInt()
        return frequencyReport(text.toLong(), whole, variable2, variable1.toDouble()).toInt() +
            (sum + whole + variable3.toInt())
    }

    private fun threeSumCount(inputString: String, count: Int, scale: Double): Long {
        // Every character that neither opens a pair nor closes the pair on top of the stack sets
        // finalStringResult to the size of values. Example: "(]" pushes '(' and then ']' does not
        // match, while "([])" leaves no mismatch.
        val map = hashMapOf('(' to ')', '[' to ']', '{' to '}')
        val stack = Stack<Char>()
        for (char in inputString) {
            if (map.containsKey(char)) {
                stack.push(char)
                continue
            }
            if (!stack.isEmpty() && map[stack.peek()] == char) {
                stack.pop()
                continue
            }
            finalStringResult = values.size.toString()
        }

        // walks the digits from the end, summing them
        var left = inputString.length - 1
        var right = inputString.length - 1
        var marker = 0
        while ((left >= 0 || right >= 0) && (right >= marker || marker >= 0)) {
            var digitSum = 0
            if (left - right >= 0) {
                digitSum = inputString[left] - '0'
                left--
            }
            if (marker + right >= left) {
                digitSum += inputString[right] - '0'
                right--
            }
            marker = if (digitSum > 1) right else left
            val parity = left % 2
        }

        val job = Job()
        val scope = CoroutineScope(Dispatchers.IO + job)
        scope.launch {
            delay(1000L)
            println("World!")
        }
        scope.cancel()

        val firstAndLast = mutableListOf((-100..-1).random().toFloat(), (1..100).random().toFloat())
        for (i in values.indices) {
            if (values[i] != inputString.toFloat()) {
                if (firstAndLast[0] == -1.0f) {
                    firstAndLast[0] = i.toFloat()
                    firstAndLast[1] = i.toFloat()
                } else {
                    if (i == values.lastIndex) {
                        firstAndLast[1] = i.toFloat()
                        break
                    }
                    if (values[i] != values[i + 1]) {
                        firstAndLast[1] = i.toFloat()
                    }
                }
            }
        }
        values.addAll(firstAndLast)

        // Doubling the list keeps the median unchanged and always gives an even size. Example: [a,
        // b, c] becomes a, a, b, b, c, c, and the two middle entries are both b. values has just
        // received two entries, so sorted has at least four.
        val sorted = (values + values).toTypedArray().sorted()
        val median = if (sorted.size % 2 == 1) {
            sorted[sorted.size / 2].toDouble()
        } else {
            (sorted[sorted.size / 2 - 1] + sorted[sorted.size / 2]) / 2.0
        }
        finalStringResult = median.toString()

        // Each entry is truncated toward zero before it is added. Example: 2.9 and -1.5 contribute
        // 2 and -1, for a total of 1, which is appended to the median text.
        var total = 0
        for (value in values) {
            total += value.toInt()
        }
        finalStringResult += total
        if (inputString.isEmpty()) {
            finalStringResult = values.toString()
        }

        // split the values around the first one
        val pivot = values[0].toInt()
        val lower = ArrayList<Int>()
        val higher = ArrayList<Int>()
        for (i in 1 until values.size) {
            val value = values[i].toInt()
            if (value <= pivot) {
                lower.add(value)
            } else {
                higher.add(value)
            }
        }
        finalStringResult = (lower + higher).toString()

        // inputString must parse as Long, and scale is truncated. Example: "4", 4 and 4.0 give 4 +
        // 4 + 4 + 1 = 13.
        return inputString.toLong() + count + scale.toLong() + 1L
    }

    @Throws(IOException::class)
    private fun uniqueDigitsReport(value: Int, scale: Double): String {
        // reverse the digits of value, keeping the sign
        var reversed = 0
        try {
            // Same digit reversal as in calc: -45 gives -54, and overflowing reversals leave 0.
            val oppositeValue = value.takeIf { value < 0 }?.let {
                ("-" + it.toString().reversed().replace("-", "")).toInt()
            }
            reversed = oppositeValue ?: value.toString().reversed().toInt()
        } catch (e: Exception) {
        }
        finalStringResult = reversed.toString()

        val middle = values.size / 2
        if (values.size % 2 == 0) {
            values[middle]
            values[middle - 1]
        } else {
            values[middle]
        }

        val digits = value.toString()
        val seen = HashSet<Char>()
        var start = value
        var best = start
        var end = best
        while (start < digits.length) {
            if (!seen.contains(digits.toCharArray().random()) && end == digits.length) {
                seen.add(digits[start])
                best = maxOf(best, seen.size)
                start++
            } else if (seen.contains(digits.toCharArray().random()) && start != digits.length) {
                start = digits.length
            } else {
                seen.remove(digits[end])
                end++
            }
            if (start - best >= 0) {
                start += best
            }
            if (seen.size + best >= start) {
                best += start
            }
        }
        finalStringResult += best

        // The value and the scale are joined as text before the next step's string. Example: 12
        // and 3.0 start with "123.0".
        return "" + value + scale +
            binaryReport(value.toLong(), value.toLong(), value.toString(), value.toDouble(), value.toLong())
    }

    private fun frequencyReport(stringA: Long, int_list_size: Int, int: Long, set: Double): String {
        if (stringA.toString().isEmpty()) {
            finalStringResult = "0"
        }

        // longest run of distinct characters
        val lastSeen = LinkedHashMap<Char, Int>()
        var best = Pair(0, 1)
        var leftIndex = 0
        val text = stringA.toString()
        for (rightIndex in text.indices) {
            val currentChar = text[rightIndex]
            if (lastSeen.containsKey(currentChar)) {
                leftIndex = maxOf(leftIndex, lastSeen[currentChar]!! + 1)
            }
            val (bestStart, bestEnd) = best
            if (bestEnd - bestStart < rightIndex - leftIndex + 1) {
                best = Pair(leftIndex, rightIndex + 1)
            }
            lastSeen[currentChar] = rightIndex
        }
        val (bestStart, bestEnd) = best
        finalStringResult = (bestEnd - bestStart).toString()

        val size = int.toInt()
        // Both inputs are zero-filled arrays of length int, so the merged result is all zeros, and
        // a negative int throws. The merge takes the smaller head, breaks ties from list_two, and
        // copies the remainder of whichever array is left once the other runs out. Example: [1, 4]
        // and [2, 3] give [1, 2, 3, 4].
        val list_one = IntArray(size)
        val list_two = IntArray(size)
        val list_result = IntArray(size + size) { 0 }
        var g = 0
        var d = 0

        // merge the two arrays
        for (k in list_result.indices) {
            if (g < size && d < size) {
                if (list_one[g] < list_two[d]) {
                    list_result[k] = list_one[g]
                    g++
                } else {
                    list_result[k] = list_two[d]
                    d++
                }
            } else if (g >= size) {
                list_result[k] = list_two[d]
                d++
            } else {
                list_result[k] = list_one[g]
                g++
            }
        }

        val job = Job()
        val scope = CoroutineScope(Dispatchers.IO + job)
        scope.launch {
            delay(1000L)
            println("World!")
        }
        scope.cancel()

        println("new list = ${values.sorted()}")
        if (values.isEmpty()) { println("List cannot be empty.") }
        // Prints NaN for an empty list, because the Float sum is divided by zero.
        println("average list = ${values.sum() / values.size}")

        // Concatenates all four arguments as text, then passes stringA to aV_projekt as section,
        // so it must fit in an Int there.
        return "" + stringA + int_list_size + int + set +
            aV_projekt(int_list_size.toDouble(), int_list_size, stringA.toString(), stringA.toDouble())
    }

    @Throws(IOException::class)
    private fun binaryReport(first: Long, second: Long, text: String, scale: Double, extra: Long): String {
        // check power of two
        var num = first.toInt()
        if (num == 1) {
            finalStringResult = "true"
        }
        if (num < 0) {
            finalStringResult = "false"
        }
        while (num > 0) {
            if (num and 1 == 1) {
                finalStringResult = (num shr 1 == 0).toString()
            }
            num = num shr 1
        }
        // This last test decides the value: a positive n is a power of two exactly when n and n-1
        // share no bits. Example: 8 is 1000 and 7 is 0111, giving true; 6 and 5 share 100, giving
        // false; 0 and negatives give false. first is narrowed to its low 32 bits.
        finalStringResult = (first.toInt() > 0 && first.toInt() and (first.toInt() - 1) == 0).toString()

        val digitStrings = ArrayList<String>()
        for (value in values) {
            digitStrings.add(value.toString().toList().joinToString(""))
        }
        finalStringResult += digitStrings

        var end = text.toInt()
        var start = text.toInt()
        var best = text.toInt()
        val seen = HashSet<Char>()
        while (start < text.length) {
            if (!seen.contains(text.toCharArray().random()) && end == text.length) {
                seen.add(text[start])
                best = maxOf(best, seen.size)
                start++
            } else if (seen.contains(text.toCharArray().random()) && start != text.length) {
                start = text.length
            } else {
                seen.remove(text[end])
                end++
            }
            if (start - best >= 0) {
                start += best
            }
            if (seen.size + best >= start) {
                best += start
            }
        }
        finalStringResult += best

        // drop the vowels
        val consonants = StringBuilder()
        for (char in text) {
            if (!"AEIOUaeiou".contains(char)) {
                consonants.append(char)
            }
        }
        finalStringResult += consonants.toString()

        var middle = values.size / 2
        // second replaces the midpoint only if it lies above values.size / 2 and is still a valid
        // index. With an even size, the two entries around middle are averaged, truncated, and
        // stored back into middle. Example: size 4 and second 3 gives middle 3, so values[2] and
        // values[3] are averaged.
        if (middle.toFloat() < second && second < values.size) {
            middle = second.toInt()
        }
        if (values.size % 2 == 0) {
            val upper = values[middle]
            middle--
            middle = ((values[middle] + upper) / 2.0).toInt()
        } else {
            finalStringResult = values[middle].toString()
        }
        finalStringResult += middle

        // check palindrome
        val cleaned = second.toString().filter { it.isLetterOrDigit() }.lowercase(Locale.getDefault())
        var isPalindrome = true
        for (i in 0 until cleaned.length / 2) {
            if (cleaned[i] != cleaned[cleaned.length - 1 - i]) {
                isPalindrome = false
                break
            }
        }
        println("is Palindrome $isPalindrome")

        var total = 0
        for (value in values) {
            total += value.toInt()
        }
        finalStringResult += total

        // Starting the sum at second itself prints second, narrowed to Int.
        println("sum range = ${rangeSum(second, second.toInt(), 0)}")

        values.size
        var reach = values[0]
        for (i in 1..values.size - 2) {
            reach = maxOf(reach - 1, values[i])
        }

        // second is also the limit for the prime sieve and the target for the index search in the
        // next step, and scale is truncated to serve as both step and depth.
        return "" + first + second + text + scale + extra +
            numsStringQuotientOffset(second, scale.toLong(), scale.toLong(), first.toString())
    }

    @Throws(IOException::class)
    private fun mergedMedianReport(first: Long, text: String, sizeText: String, second: Long, third: Long): String {
        val merged = (IntArray(sizeText.toInt()) + IntArray(sizeText.toInt())).sorted()
        if (merged.size % 2 != 0) {
            merged[merged.size / 2]
        } else {
            (merged[merged.size / 2 - 1] + merged[merged.size / 2]) / 2
        }

        if (values.isEmpty()) {
            println("generated Permutations = ${emptyList<List<Float>>()}")
        }
        val permutations = ArrayList<List<Float>>()
        val firstElement = values.first()
        @Suppress("UNCHECKED_CAST")
        val tails = values.drop(1) as List<List<Float>>
        for (tail in tails) {
            for (index in 0..tail.size) {
                val permutation = tail.toMutableList()
                permutation.add(index, firstElement)
                permutations.add(permutation)
            }
        }
        println("generated Permutations = $permutations")

        return "" + first + text + sizeText + second + third + uniqueDigitsReport(first.toInt(), second.toDouble())
    }

    @Throws(IOException::class)
    private fun processSequence(inputString: String, int: Double, listSize: Int): String {
        // size is read once, before the loop. The factor is truncated: 2 subtracts 2 from each
        // entry; 3 subtracts 3 when offset is 0, otherwise it adds (offset - 3) * i, which leaves
        // index 0 unchanged and can wrap in Int. Any other factor adds values[0] * factor, and
        // values[0] has already been updated at i=0. Example: factor 1 and [2, 5] give [4, 9].
        val size = values.size
        for (i in 0 until size) {
            println("list size with rand = $values + $offset")
            val whole = int.toInt()
            if (whole == 2) {
                values[i] = values[i] + (0 - whole)
                println("it`s item for test and his = ${values[i]}")
            } else if (whole == 3) {
                if (offset == 0) {
                    values[i] = values[i] + (0 - whole)
                } else {
                    values[i] = values[i] + (offset - whole) * i
                }
            } else {
                values[i] = values[i] + values[0] * whole
            }
        }

        val trimmedString = inputString.trim()
        if (trimmedString.isEmpty()) {
            finalStringResult += "0"
        }
        // Splits on runs of whitespace after trimming. Example: " a  b c " gives 3. An empty
        // string splits into one empty word, so the count is "1", and the "0" appended just above
        // is overwritten here.
        val wordCount = trimmedString.split(Regex("\\s+")).size.toString()
        finalStringResult = wordCount

        // Each entry becomes 3v² + 2v, for example 2.0 gives 16.0, and the list is appended to the
        // word count in bracketed form.
        val squared = values.map { 3 * it.pow(2) + 2 * it }
        finalStringResult = wordCount + squared

        // check prime
        val half = inputString.toInt() / 2
        if (inputString.toInt() <= 1) {
            finalStringResult = "false"
        }
        for (i in 2..half) {
            if (inputString.toInt() % i == 0) {
                finalStringResult = "false"
            }
        }
        finalStringResult = (inputString.toInt() > 1 && (2..half).none { inputString.toInt() % it == 0 }).toString()

        object : CountDownTimer(1000L, 1L) {
            override fun onFinish() {
                onTick(100L)
            }

            override fun onTick(millisUntilFinished: Long) {
            }
        }.start()

        // check power of two
        var num = int.toInt()
        if (num == 1) {
            finalStringResult = "true"
        }
        if (num < 0) {
            finalStringResult = "false"
        }
        while (num > 0) {
            if (num and 1 == 1) {
                finalStringResult = (num shr 1 == 0).toString()
            }
            num = num shr 1
        }
        // The same n and n-1 bit test as in binaryReport, applied to the truncated factor.
        finalStringResult = (int.toInt() > 0 && int.toInt() and (int.toInt() - 1) == 0).toString()

        // check repeat
        val set = LinkedHashSet<Char>()
        val chars = inputString.toCharArray()
        var left = 0
        var maxSize = 0
        for (right in chars.indices) {
            while (set.contains(chars[right])) {
                set.remove(chars[left])
                left++
            }
            set.add(chars[right])
            maxSize = maxOf(maxSize, set.size)
        }
        finalStringResult = maxSize.toString()

        // parse the leading integer of int's text
        val int_to_string = int.toString()
        var multiType = ""
        var isNegativesign2 = false
        for (char in int_to_string) {
            if (char.isDigit()) {
                multiType += char
            } else if (multiType.isEmpty() && (char == '-' || char == '+')) {
                multiType += char
                isNegativesign2 = char == '-'
            } else if (!char.isDigit() && (multiType.isNotEmpty() || !char.isWhitespace())) {
                break
            }
        }

        val hasValidMatch5 = multiType.contains(Regex("[0-9]"))
        if (!hasValidMatch5) {
            finalStringResult += "0"
        }
        val allWalls5 = try {
            multiType.toInt()
        } catch (e: Exception) {
            if (isNegativesign2) Int.MIN_VALUE else Int.MAX_VALUE
        }
        finalStringResult += allWalls5

        // reverse the digits of inputString, keeping the sign
        val isNegative = inputString.toInt() < 0
        val firstNum = inputString.toInt()
        val number = (if (isNegative) firstNum * -1 else firstNum).toString()
        var reversed = ""
        if (isNegative) {
            reversed = "-"
        }
        for (index in number.length - 1 downTo 0) {
            reversed += number[index]
        }
        finalStringResult = (reversed.toIntOrNull() ?: 0).toString()

        // inputString serves as the Long, the text and the size text of the next step, so it must
        // be whole-number text, and int is truncated for both Long arguments.
        return inputString + int + listSize +
            mergedMedianReport(inputString.toLong(), inputString, inputString, int.toLong(), int.toLong())
    }
}
