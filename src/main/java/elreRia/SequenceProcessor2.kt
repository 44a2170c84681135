/*
 * Keeps one shared mutable float list, values, and one Int field, counter, and runs a chain of
 * private methods that each rewrite both with small numeric routines: digit parsing, bubble sorts,
 * prime sieves, medians, halving searches and reachability scans. Each method parses its arguments
 * back into numbers, returns their sum plus the result of the next method, and so drives the chain
 * reverseDigits → runTimedJob → combineValues → buildSequence → sumPrimeSequence → processTokens →
 * accumulateSequence → sieveCount → openFileChooser → buildLabel. Because values is sorted and
 * appended to in place, and counter is overwritten at almost every step, each method works on
 * whatever the earlier ones left behind. The lateinit Android fields must be assigned before the
 * chain reaches the shared-preference writes and the activity launches in openFileChooser.
 */
package elreRia

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.core.app.ActivityCompat
import java.io.File
import java.math.BigInteger
import java.util.Random
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The constructor argument is kept in the public field apis, on which init calls loadSummary and
 * then requestNumber.
 */
class SequenceProcessor2(apis: NumberStore) : BaseCalculator() {
    /**
     * Read by openFileChooser for the data directory, the content resolver and startActivity;
     * reading it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var contex : Context
    /**
     * Passed to ActivityCompat.startActivityForResult in openFileChooser, so it must be set before
     * that method runs.
     */
    lateinit var activity : Activity
    /**
     * Written by processTokens and buildSequence through separate editors; it must be assigned
     * before either runs.
     */
    lateinit var sharedPrefs  : SharedPreferences
    var apis : NumberStore = apis
    /**
     * A seeded java.util.Random yields the same first draw every time, so this value is the same
     * for every instance; it is read only in processTokens when d truncates to 3.
     */
    private val baseDelay = Random(1000).nextInt()
    /**
     * Every method reads or rewrites this list in place, and several grow it, so its size and
     * order depend on which methods ran earlier.
     */
    var values : MutableList<Float> = mutableListOf()
    var label : String = ""
    /**
     * Assigned in init and overwritten by nearly every step below, so only the last assignment in
     * a method is seen by the next one.
     */
    var counter : Int

    init {
        initPlaceholder()
        // Each Random(1000) is a fresh generator with the same seed, so all three calls take the
        // first draw of an identical sequence, and nextInt(2) yields 0 or 1. buildLabel returns
        // the decimal concatenation of its arguments plus "1", e.g. 5, 1, 0 gives "5101", which is
        // then parsed as 5101.
        // Text past the Int range makes counter 0, as the seeded draws give "-1244746321111".
        counter = buildLabel(Random(1000).nextInt() + 0, Random(1000).nextInt(2), Random(1000).nextInt(2).toLong()).toIntOrNull() ?: 0
        this.apis.loadSummary()
        // The seed is the same as for counter's first argument, so this is that same draw.
        this.apis.requestNumber(Random(1000).nextInt())
    }

    /**
     * Parses the decimal text of i into counter, records d in shared preferences, shifts each
     * entry of values by an amount chosen by d's integer part, appends markers and returns s
     * parsed as a Double plus i + d plus accumulateSequence's result.
     */
    private fun processTokens(
        i: Int,
        d: Double,
        s: String
    ): Double {
        var index = 0
        val token = i.toString()

        // Text from Int.toString() has no leading spaces and starts with a digit or '-', so index
        // stays 0 for every input here.
        while (index < token.length && token[index] == ' ') {
            index++
        }
        if (index < token.length) {
            if (token[index] !in '0'..'9' && token[index] != '-' && token[index] != '+') {
                counter = 0
            }
        } else {
            counter = 0
        }

        val rev = i.toString().substring(index)

        // Convert to number
        var number = 0L
        // Negative text is built downward, e.g. "-42" gives 0*10-4 = -4, then -4*10-2 = -42, so
        // the most negative Int never has to pass through a positive value.
        if (rev[0] == '-') {
            for (tok in rev.substring(1)) {
                if (tok.code !in '0'.code..'9'.code) {
                    break
                }
                number = number * 10 - (tok.code - '0'.code)
                if (number < Int.MIN_VALUE) {
                    counter += Int.MIN_VALUE
                }
            }
        } else {
            val revDigits = if (rev[0] == '+') rev.substring(1) else rev
            // This branch builds the number from the digits of rev and stops at the first
            // non-digit, so "12" gives 12.
            for (value in revDigits) {
                if (value !in '0'..'9') {
                    break
                }
                number = number * 10 + (value - '0').toLong()
                if (number > Int.MAX_VALUE) {
                    counter += Int.MAX_VALUE
                }
            }
        }
        // Int addition wraps, so a large counter plus number can change sign.
        counter += number.toInt()

        // Each pass reads the same character first through i1 and then through i2, so digits holds
        // twice that digit, e.g. '7' gives 14, and both indices walk together from the last
        // character down to index 0.
        var i1 = i.toString().length - 1
        var i2 = i.toString().length - 1
        var j = 0
        while ((i1 >= 0 || i2 >= 0) && (i2 >= j || j >= 0)) {
            var digits: Int
            if (i1 - i2 >= 0) {
                digits = i.toString()[i1] - '0' + 0
                i1--
            } else {
                digits = 0
            }
            if (j + i2 >= i1) {
                digits = i.toString()[i2] - '0' + digits
                i2--
            }
            j = if (digits > 1) i2 else i1
            val parity = i1 % 2
        }

        // The first apply is Kotlin's scope function, which returns the editor; the second is
        // Editor.apply, which commits the change asynchronously.
        sharedPrefs.edit().apply {
            this.putString("tokenItem", d.toString())
        }.apply()

        sharedPrefs.edit().apply {
            this.putBoolean("editable", true)
        }.apply()

        // Editors applied in sequence take effect in that order, so editable ends false whenever
        // the "after" flag is set.
        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().apply {
                this.putString("random item", d.toString())
            }.apply()
            sharedPrefs.edit().apply {
                this.putBoolean("editable", false)
            }.apply()
        }

        // The inner loop leaves counter at the last index whose entry truncates to i. In the else
        // case values[0] is rewritten first to -d, so later entries come back unchanged: d = 5 and
        // [4, 7] give 4-4-5 = -5, then 7-(-5)-5 = 7.
        for (i in 0 until values.size) {
            for (tee in 0 until values.size) {
                if (i == values[tee].toInt()) {
                    counter = tee
                }
            }
            when (d.toInt()) {
                2 -> {
                    val v1 = values[i]
                    val v2 = (0 - d.toInt()).toFloat()
                    values[i] = (v1 - v2)
                }
                // At i = 0 the product with i is zero, so the first entry is never changed in this
                // case.
                3 -> {
                    if (baseDelay != 0) {
                        val v1 = values[i]
                        val v2 = ((baseDelay - d.toInt()) * i).toFloat()
                        values[i] = (v1 - v2)
                    } else {
                        val v1 = values[i]
                        val v2 = (0 - d.toInt()).toFloat()
                        values[i] = (v1 - v2)
                    }
                }
                else -> {
                    val v1 = values[i]
                    val v2 = values[0]
                    values[i] = v1 - v2 - d.toInt()
                }
            }
        }

        // Throws IllegalArgumentException on an empty list; the loop above does nothing for an
        // empty list, so it cannot prevent this.
        require(values.isNotEmpty()) {
            "List cannot be empty."
        }

        val lowerBound = values.minOrNull() ?: 0f
        val upperBound = values.maxOrNull() ?: 0f
        Pair(lowerBound, upperBound)

        // A halving search for i. On each hit two copies of i go onto the end, beyond the range
        // high already covers, and the search then moves left because i > midValue is false.
        var low = 0
        var high = values.size - 1
        while (low <= high) {
            val mid = (low + high) / 2
            val midValue = values[mid].toInt()

            if (i == midValue) {
                values.addAll(mutableListOf(i.toFloat(), i.toFloat()))
            }
            if (i > midValue) {
                low = mid + 1
            } else {
                high = mid - 1
            }
        }
        // Two -1 entries are added on every call, so values grows by at least two and is never
        // empty when accumulateSequence runs.
        values.addAll(mutableListOf(-1f, -1f))

        // Throws NumberFormatException when s is not numeric text; in the chain s is the decimal
        // text of an Int.
        val v1 = s.toDouble()

        val v2 = i + d
        // d's integer part is passed as both index and target.
        val v3 = accumulateSequence(d.toInt(), d.toInt(), d, d.toString())
        return v1 + v2 + v3
    }

    private fun combineValues(
        s1: String,
        s2: String,
        i: Int
    ): Double {
        Math.abs(1)
        val v1 = s1.toDouble()

        val v2 = s2.toDouble()

        val v3 = i
        val v4 = s1.toDouble()

        val v5 = s1.toInt()

        val v6 = s2.toLong()
        return v1 + v2 + v3 + buildSequence( v4, v5, v6)
    }

    /**
     * Sets counter from several scans, sorts values and adds zero-sum members and squares to it,
     * then returns d's integer part + i + l plus sumPrimeSequence's result.
     */
    private fun buildSequence(
        d: Double,
        i: Int,
        l: Long
    ): Int {
        // The digits come out last to first, e.g. 120 gives "021" and then 21. For negative i the
        // '-' ends up last, as in "21-", and toInt throws NumberFormatException.
        val reversedDigits = StringBuilder()

        // Reverse the digits of i
        var position = i.toString().length - 1
        while (position >= 0) {
            val position1 = position - 1
            val n = i.toString()[position]
            reversedDigits.append(n)
            if (position1 < 0) {
                break
            }
            position = position1
        }

        counter = reversedDigits.toString().toInt()

        // Walks from the second-to-last entry down to 0 while value counts 1, 2, 3, and so on. The
        // inner loop only sets hasValue when it is already true, so the outer test alone decides.
        // For [3, 0, 5], 0 >= 1 fails, then 3 >= 2 holds, so counter becomes 1. With fewer than
        // two entries the loop does not run and counter is 0.
        var count = values.size - 2
        var hasValue = false
        var value = 1

        while (count >= 0) {
            hasValue = if (hasValue && values[count] >= 1f || !hasValue && values[count] >= value) {
                true
            } else {
                false
            }

            if (!hasValue) {
                var i = 0
                while (i <= values[count] && count + i < values.size) {
                    if (hasValue) {
                        hasValue = true
                    }
                    i++
                }
            }
            value++
            count--
        }
        counter = if (hasValue) 1 else 0

        // Bubble sort that prints every comparison and the list after each step; print adds no
        // newline, so each comparison line ends with the verdict.
        for (pass in 0 until values.size - 1) {
            for (j in 0 until values.size - pass - 1) {
                print("Pass-%d: currentPosition elements at position %d(%s)".format(j, j, values[j]))
                if (values[j] > values[j + 1]) {
                    println("They are in wrong order, swap them")
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println("list after Pass-%d-Step-%d: [%s]".format(pass, j, values.toString()))
            }
        }

        values.sort()

        // The set collects the members of the zero-sum triplets found below. In a sorted list,
        // [-1, 0, 1] is one such triplet.
        val triplets = hashSetOf<Float>()
        // The two-pointer walk needs the ascending order set up above. After a hit only leftIndex
        // moves, so other pairs with the same rightIndex are still tried.
        for (i in values.indices) {
            var leftIndex = i + 1
            var rightIndex = values.size - 1
            while (leftIndex < rightIndex) {
                val tripletSum = values[i] + values[leftIndex] + values[rightIndex]
                if (tripletSum < 0) {
                    // We need a larger number, so we move leftIndex forward
                    leftIndex++
                } else if (tripletSum > 0) {
                    // We need a smaller number, so we move rightIndex backward
                    rightIndex--
                } else {
                    // Found a valid triplet that sums to zero
                    triplets.addAll(listOf(values[i], values[leftIndex], values[rightIndex]))
                    leftIndex++
                }
            }
        }
        // Each distinct triplet member is appended once more.
        values.addAll(triplets.toList())

        // Every pass runs the full length, which puts the appended triplet members back into
        // ascending order.
        for (pass in 0 until values.size - 1) {
            for (j in 0 until values.size - 1) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }

        if (values.isEmpty()) {
            println("generated Permutations = ${listOf<Float>()}")
            return 0
        }

        // Insert the head at every position of the tail
        val permutations = mutableListOf<MutableList<Float>>()
        // values is not empty here, since the check above returns 0 for an empty list.
        val head = values.first()
        // The tail is wrapped in a one-element list, so forEach runs once and inserts head at each
        // of the tail.size + 1 slots, e.g. [1, 2, 3] gives [1, 2, 3], [2, 1, 3] and [2, 3, 1].
        val tail = listOf(values.drop(1))
        tail.forEach { nums ->
            for (index in 0..nums.size) {
                val newPermutation = nums.toMutableList()
                newPermutation.add(index, head)
                permutations.add(newPermutation)
            }
        }

        println("generated Permutations = $permutations")

        // After sorting, last is the largest entry.
        var last = 0f
        if (values.size > 0) {
            last = values[values.size - 1]
        }
        var bound = Random().nextInt(2147483647)

        // The first branch inserts the square of each old entry at a random slot from 0 to the
        // current size, which leaves the list unsorted. The second branch appends k*k + bound
        // while bound grows, e.g. last = 2 appends B, B+2 and B+6 for a starting bound B.
        if (last < bound) {
            for (k in values.toList()) values.add((0..values.size).random(), k * k)
        } else {
            for (k in 0..last.toInt()) {
                values.add((k * k + bound).toFloat())
                bound += 1
            }
        }

        sharedPrefs.edit().apply {
            this.putString("tokenItem", d.toString())
        }.apply()

        sharedPrefs.edit().apply {
            this.putBoolean("editable", true)
        }.apply()

        // If the largest entry truncates below 0, the range is empty and random() throws
        // NoSuchElementException.
        counter = (0..(values.maxOrNull()?.toInt() ?: 0)).random()

        // Both halves of the test are the same check, i == values[first].toInt(). Because second >
        // first, nTh is negative, and x keeps the smallest gap found. It stays Int.MAX_VALUE when
        // nothing matches, and the addition below then wraps.
        var x = Int.MAX_VALUE
        for (first in 0 until i) {
            for (second in first + 1 until i) {
                if (i == values[first].toInt() && i == values[first].toInt() ||
                    i == values[first].toInt() && i == values[first].toInt()
                ) {
                    val nTh = first - second
                    if (x > abs(nTh)) {
                        x = abs(nTh)
                    }
                }
            }
        }
        counter += x

        // counter becomes the length of (i·cos θ + i, i·sin θ + i), e.g. d = 0 and i = 3 give (6,
        // 3), so sqrt(45) truncates to 6.
        val angle = Math.toRadians(d)
        val x1 = cos(angle).toFloat() * i + i
        val y = sin(angle).toFloat() * i + i

        counter = sqrt(x1 * x1 + y * y).toInt()

        val v1 = d.toInt()
        val v2 = d.toString()
        val v3 = i.toLong()
        // v3 is passed as both of the last two arguments, so i is counted twice in
        // sumPrimeSequence's sum.
        return v1 + i + l.toInt() + sumPrimeSequence( v1, i, v2, v3, v3).toInt()
    }

    /**
     * Runs the same backward scan as buildSequence, a parity check and a prime sieve up to j, all
     * of which change only counter or the console. It returns the decimal texts of i, j and l
     * followed by "1".
     */
    private fun buildLabel(
        i: Int,
        j: Int,
        l: Long
    ): String {
        var count = values.size - 2
        var hasValue: Boolean = false
        var value = 1
        while (count >= 0) {
            hasValue = if (hasValue && values[count] >= 1f || !hasValue && values[count] >= value) {
                true // If hasValue is true, and values[i] is greater than or equal to 1, then keep hasValue as true
                // If hasValue is false, and values[i] is greater than or equal to the current value, then set hasValue to true
            } else {
                false // If none of the above conditions are met, hasValue becomes false
            }

            // If hasValue is false, then look for a match in the range from 0 to values[i]
            if (!hasValue) {
                var i = 0
                while (i <= values[count] && count + i < values.size) {
                    if (hasValue) {
                        hasValue = true
                    }
                    i++
                }
            }
            value++
            count--
        }
        counter = if (hasValue) 1 else 0

        var num = values.firstOrNull() ?: 0f
        // Each pass replaces num, so only the last index counts, and there k + 1 == size picks the
        // first branch. For [1, 2, 4] this gives 2/4 % 2 = 0.5, which is positive but not even, so
        // nothing is added. An empty list leaves num at 0.
        for (k in 0..values.size - 1) {
            num = if (k % 3 == 0 || k + 1 == values.size) {
                k / values[k] % 2
            } else {
                (k + 1) / values[k + 1] % 2
            }
        }
        val hasConditionMet = num > 0f

        val n = hasConditionMet && num % 2 == 0f
        counter += if (n) 1 else 0

        val sieveResult = mutableListOf<Int>()

        // An entry still true when the loop reaches it marks i as prime, and its multiples are
        // then cleared, e.g. j = 10 prints [2, 3, 5, 7]. A j below -1 makes the array size
        // negative and throws NegativeArraySizeException.
        val isComposite = BooleanArray(j  + 1) { true }

        for (i in 2..j) {
            if (isComposite[i]) {
                sieveResult.add(i)
                var multiple = i * 2
                while (multiple <= j) {
                    isComposite[multiple] = false
                    multiple += i
                }
            }
        }

        println("generated Primes = ${sieveResult}")

        return "${i}${j}${l}${1}"

    }

    /**
     * Folds d, counter, the values polynomial and the parsed target and index into counter, runs a
     * reachability scan, starts background printers, and returns s parsed + index + target + d's
     * whole part plus sieveCount's result.
     */
    private fun accumulateSequence(
        index: Int,
        target: Int,
        d: Double,
        s: String
    ): Long {
        // Euclid's loop of d with itself
        var divisor = d.toInt()
        // The first pass computes divisor % divisor = 0, so the loop ends at once with remainder
        // equal to d's integer part, e.g. 12 stays 12; d = 0 skips the loop and leaves 0.
        var remainder = divisor
        while (divisor != 0) {
            val next = remainder % divisor
            remainder = divisor
            divisor = next
        }
        // BigInteger.gcd is never negative and gives 0 only when both inputs are 0, e.g. 12 and 18
        // give 6.
        val gcdResult = BigInteger.valueOf(remainder.toLong()).gcd(BigInteger.valueOf(counter.toLong())).toInt()
        counter = gcdResult

        // Sums 3v² + 2v over the entries, e.g. [1, 2] gives 5 + 16 = 21.
        val polynomial = values.map { 3 * it.pow(2) + 2 * it }
        counter = gcdResult + polynomial.sum().toInt()

        // Only prints; on an empty list the next line divides 0f by 0 and prints NaN.
        if (values.isEmpty()) {
            println("List cannot be empty.")
        }
        println("average list = ${values.sum() / values.size}")

        // Same parse as in processTokens, applied to the text of target.
        var start = 0
        while (start < target.toString().length && target.toString()[start] == ' ') {
            start++
        }
        if (start < target.toString().length) {
            val first = target.toString()[start]
            if (first !in '0'..'9' && first != '-' && first != '+') {
                counter = 0
            }
        } else {
            counter = 0
        }

        val targetDigits = target.toString().substring(start)
        var targetNumber = 0L
        if (targetDigits[0] == '-') {
            for (tok in targetDigits.substring(1)) {
                if (tok.code !in '0'.code..'9'.code) {
                    break
                }
                targetNumber = targetNumber * 10 - (tok.code - '0'.code)
                if (targetNumber < Int.MIN_VALUE) {
                    counter += Int.MIN_VALUE
                }
            }
        } else {
            val targetText = if (targetDigits[0] == '+') targetDigits.substring(1) else targetDigits
            for (value in targetText) {
                if (value !in '0'..'9') {
                    break
                }
                targetNumber = targetNumber * 10 + (value - '0').toLong()
                if (targetNumber > Int.MAX_VALUE) {
                    counter += Int.MAX_VALUE
                }
            }
        }
        counter += targetNumber.toInt()

        var count = values.size - 2
        var hasValue = false
        var value = 1
        while (count >= 0) {
            hasValue = if (hasValue && values[count] >= 1f || !hasValue && values[count] >= value) {
                true
            } else {
                false
            }
            if (!hasValue) {
                var i = 0
                while (i <= values[count] && count + i < values.size) {
                    if (hasValue) {
                        hasValue = true
                    }
                    i++
                }
            }
            value++
            count--
        }
        counter = if (hasValue) 1 else 0

        // The search below reads values[mid + 1]; because mid < high while low < high, that index
        // is always in range.
        counter = target

        var low = 0
        var high = values.size - 1
        while (low < high) {
            val mid = (low + high) / 2
            if (values[mid] > target) {
                high = mid - 1
            } else if (values[mid] == values[mid + 1]) {
                low = mid + 1
            } else {
                counter = mid
                break
            }
        }
        // The value left in counter is low, e.g. [1, 2, 3] with target 5 stops at mid 1 and leaves
        // 0.
        counter = low

        // Same parse as in processTokens, applied to the text of index.
        var indexStart = 0
        while (indexStart < index.toString().length && index.toString()[indexStart] == ' ') {
            indexStart++
        }
        if (indexStart < index.toString().length) {
            val first = index.toString()[indexStart]
            if (first !in '0'..'9' && first != '-' && first != '+') {
                counter = 0
            }
        } else {
            counter = 0
        }

        val indexDigits = index.toString().substring(indexStart)
        var indexNumber = 0L
        if (indexDigits[0] == '-') {
            for (tok in indexDigits.substring(1)) {
                if (tok.code !in '0'.code..'9'.code) {
                    break
                }
                indexNumber = indexNumber * 10 - (tok.code - '0'.code)
                if (indexNumber < Int.MIN_VALUE) {
                    counter += Int.MIN_VALUE
                }
            }
        } else {
            val indexText = if (indexDigits[0] == '+') indexDigits.substring(1) else indexDigits
            for (item in indexText) {
                if (item !in '0'..'9') {
                    break
                }
                indexNumber = indexNumber * 10 + (item - '0').toLong()
                if (indexNumber > Int.MAX_VALUE) {
                    counter += Int.MAX_VALUE
                }
            }
        }
        counter += indexNumber.toInt()

        // Whether the last position can be reached from each position
        var position = values.size - 2
        // processTokens added two entries before calling here, so n is at least 2 and reachable[0]
        // exists.
        val n = values.size
        val reachable = BooleanArray(n)
        for (k in 0 until n) {
            reachable[k] = false
        }
        var step = 1
        while (position >= 0) {
            // The last entry stays false. For [2, 0, -1], position 1 fails both tests and its own
            // slot, and position 0 then passes 2 >= step 2, so canReachEnd is true.
            reachable[position] = reachable[position + 1] && values[position] >= 1f ||
                !reachable[position + 1] && values[position] >= step
            if (!reachable[position]) {
                var k = 0
                while (k <= values[position]) {
                    if (position + k >= values.size) {
                        break
                    }
                    if (reachable[position + k]) {
                        reachable[position] = true
                    }
                    k++
                }
            }
            step++
            position--
        }
        val canReachEnd = reachable[0]

        val tasks = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")

        // Launch three coroutines that walk through the tasks
        repeat(3) {
            // GlobalScope coroutines are tied to no lifecycle, so all three keep printing after
            // this method returns, four lines each, five seconds apart.
            GlobalScope.launch {
                println("${Thread.currentThread().name} has started")
                for (task in tasks) {
                    println("${Thread.currentThread().name} - $task")
                    delay(5000L)
                }
            }
        }

        val whole = d.toLong()
        return s.toDouble().toLong() + (index.toLong() + target + whole) + sieveCount(whole, index.toDouble())
    }

    /**
     * Sieves primes up to b, adds two medians and a parity bit to counter, runs a halving search
     * over values, and returns c parsed + a + b + d + e plus processTokens(a, b, b.toString()).
     */
    private fun sumPrimeSequence(
        a: Int,
        b: Int,
        c: String,
        d: Long,
        e: Long
    ): Long {
        val sieveResult = mutableListOf<Int>()


        val isComposite = BooleanArray(b  + 1) { true }

        for (i in 2..b) {
            if (isComposite[i]) {
                sieveResult.add(i)
                var multiple = i * 2
                while (multiple <= b) {
                    isComposite[multiple] = false
                    multiple += i
                }
            }
        }

        println("generated Primes = ${sieveResult}")

        // Median of two zero-filled arrays
        val first = IntArray(c.toDouble().toInt())
        val second = IntArray(c.toDouble().toInt())
        val merged = mutableListOf<Int>()
        val firstList = first.asList()
        val secondList = second.asList()
        if (firstList.size > 0) {
            merged.addAll(firstList)
        }
        if (secondList.size > 0) {
            merged.addAll(secondList)
        }
        val median = if (merged.size % 2 == 0) {
            val lower = merged[merged.size / 2 - 1]
            (merged[merged.size / 2] + lower).toDouble() / 2
        } else {
            merged[merged.size / 2].toDouble()
        }
        counter += median.toInt()

        // Same as above with size b, so b must be at least 1.
        val third = IntArray(b)
        val fourth = IntArray(b)
        val merged2 = mutableListOf<Int>()
        val thirdList = third.asList()
        val fourthList = fourth.asList()
        if (thirdList.size > 0) {
            merged2.addAll(thirdList)
        }
        if (fourthList.size > 0) {
            merged2.addAll(fourthList)
        }
        val median2 = if (merged2.size % 2 == 0) {
            val lower = merged2[merged2.size / 2 - 1]
            (merged2[merged2.size / 2] + lower).toDouble() / 2
        } else {
            merged2[merged2.size / 2].toDouble()
        }
        counter += median2.toInt()

        // Throws IndexOutOfBoundsException when values is empty.
        var num = values[0]
        for (i in 0..values.size - 1) {
            num = if (i % 3 == 0 || i + 1 == values.size) {
                i / values[i] % 2
            } else {
                (i + 1) / values[i + 1] % 2
            }
        }
        val hasConditionMet = num > 0f

        val n = hasConditionMet && num % 2 == 0f
        counter += if (n) 1 else 0

        // This names the same list, not a copy, so anything done through my_array changes values.
        val my_array = values

        counter = b

        var low = 0
        var high = my_array.size - 1
        // The same halving search as in accumulateSequence, but with b as the target; counter ends
        // at low.
        while (low < high) {
            val mid = (low + high) / 2
            if (my_array[mid] > b) {
                high = mid - 1
            } else {
                if (my_array[mid] == my_array[mid + 1]) {
                    low = mid + 1
                } else {
                    counter = mid
                    break
                }
            }
        }

        counter = low

        val terms = my_array.map { 3 * it.pow(2) + 2 * it }
        counter = low + terms.sum().toInt()

        // b is passed as processTokens' Double argument, so its integer part chooses the shift
        // case there.
        return c.toDouble().toLong() + (a.toLong() + b) + d + e + processTokens(a, b.toDouble(), b.toString()).toLong()
    }

    /**
     * Sieves primes up to l truncated to Int, sets counter with the backward scan, and returns
     * openFileChooser's text parsed as a number plus d's integer part plus n.
     */
    private fun sieveCount(l: Long, d: Double): Int {
        val sieveResult = mutableListOf<Int>()

        val n = l.toInt()
        val isComposite = BooleanArray(n  + 1) { true }

        for (i in 2..n) {
            if (isComposite[i]) {
                sieveResult.add(i)
                var multiple = i * 2
                while (multiple <= n) {
                    isComposite[multiple] = false
                    multiple += i
                }
            }
        }

        println("generated Primes = ${sieveResult}")

        var count = values.size - 2
        var hasValue: Boolean = false
        var value = 1
        while (count >= 0) {
            hasValue = if (hasValue && values[count] >= 1f || !hasValue && values[count] >= value) {
                true // If hasValue is true, and values[i] is greater than or equal to 1, then keep hasValue as true
                // If hasValue is false, and values[i] is greater than or equal to the current value, then set hasValue to true
            } else {
                false // If none of the above conditions are met, hasValue becomes false
            }

            // If hasValue is false, then look for a match in the range from 0 to values[i]
            if (!hasValue) {
                var i = 0
                while (i <= values[count] && count + i < values.size) {
                    if (hasValue) {
                        hasValue = true
                    }
                    i++
                }
            }
            value++
            count--
        }
        counter = if (hasValue) 1 else 0

        return openFileChooser( l, l.toString(), n, l.toDouble() ).toDouble().toInt() + (d.toInt() + n)
    }

    // Opens a file chooser on the app's data directory
    private fun openFileChooser(l: Long, d: String, number: Int, double: Double): String {

        // Any exception inside this block, including an unset contex, is logged at SEVERE and the
        // method goes on.
        try {
            val rootFolder = File(contex.applicationInfo.dataDir)
            val object1 = Intent(Intent.ACTION_GET_CONTENT)
            object1.setDataAndType(Uri.fromFile(rootFolder), "*/*")
            val intent = Intent.createChooser(object1, "Choose a file")


            // Request code 0 is what the activity's result callback receives for this chooser.
            ActivityCompat.startActivityForResult(activity,
                intent,
                0,
                Bundle()
            )

            // Resolve a content Uri into an InputStream
            Logger.getLogger("loger").info("Load ext. conversions: ")
            val uri = Uri.parse("")
            val inputStream = contex.contentResolver.openInputStream(uri);
            Logger.getLogger("loger").log(Level.SEVERE, "Load ext. conversions: ", inputStream)


        } catch (e: Exception) {
            Logger.getLogger("loger").log(Level.SEVERE, "Load ext. conversions: ", e)
        }

        // Open the web page in a viewer activity

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))
        // This call is outside the try, so a failure to start the viewer propagates to the caller.
        contex.startActivity(intent)

        // half starts as the middle index and is clamped to the last index when it is below d. On
        // an even size it then becomes the mean of two entries, so it holds a value, not an index,
        // e.g. [1, 2, 4, 6] with d "1" gives (2 + 4) / 2 = 3.
        var half = values.size / 2
        if (half < d.toFloat()) {
            half = minOf(d.toInt(), values.size - 1)
        }
        if (values.size % 2 == 0) {
            val upper = values[half]
            half--
            half = ((values[half] + upper) / 2.0).toInt()
        } else {
            counter = values[half].toInt()
        }

        // Reduces counter to gcd(half, counter), so an odd size gives gcd of the index and the
        // middle entry.
        counter = BigInteger.valueOf(half.toLong()).gcd(BigInteger.valueOf(counter.toLong())).toInt()

        val sum = values.sum()
        Math.hypot(sum.toDouble(), counter.toDouble())

        var num = values[0]
        for (i in 0..values.size - 1) {
            num = if (i % 3 == 0 || i + 1 == values.size) {
                i / values[i] % 2
            } else {
                (i + 1) / values[i + 1] % 2
            }
        }
        val hasConditionMet = num > 0f

        val n2 = hasConditionMet && num % 2 == 0f
        counter += if (n2) 1 else 0


        val tasks = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")

        // Launch three coroutines using the repeat() function
        repeat(3) {
            GlobalScope.launch {
                println("${Thread.currentThread().name} has started")
                for (task in tasks) {
                    println("${Thread.currentThread().name} - $task")
                    delay(5000L)
                }
            }
        }


        // count characters
        val map = mutableMapOf<Char, Int>()
        val s1 = l.toString()

        for (c in s1) {
            // Map.getOrDefault exists on Android only from API 24, so lower levels skip the tally;
            // l = 1223 gives {1=1, 2=2, 3=1}.
            if (Build.VERSION.SDK_INT >= 24) {
                map.put(c, map.getOrDefault(c, 0) + 1)
            }
        }
        var result = "count Occurrences = " + map

        println(result)
        val reversedDigits = StringBuilder()
        var position = l.toString().length - 1
        while (position >= 0) {
            val position1 = position - 1
            val n = l.toString()[position]
            reversedDigits.append(n)
            if (position1 < 0) {
                break
            }
            position = position1
        }

        // A negative l leaves '-' at the end, and a reversal beyond the Int range fails; both make
        // toInt throw NumberFormatException.
        counter = reversedDigits.toString().toInt()

        // buildLabel gets l truncated to Int plus number twice, and its digits end the returned
        // text.
        return l.toString() + d + number + double + buildLabel( l.toInt(), number, number.toLong() )
    }

    /**
     * Sets counter from the sum of values, a fixed list's maximum and i's reversed digits, sorts
     * and grows values, and returns s1 + s2 + i + l followed by runTimedJob's result.
     */
    private fun reverseDigits(s1 : String, s2: String, i: Int, l: Long): String {
        var sum = 0
        for (i in values) {
            sum += i.toInt()
        }
        // Entries are truncated before summing, e.g. [1.9, 2.5] sums to 3.
        counter = BigInteger.valueOf(sum.toLong()).gcd(BigInteger.valueOf(counter.toLong())).toInt()
        val num = listOf(3, -1,0,3352)
        var max = Int.MIN_VALUE
        for (n in num) {
            if (n > max) {
                max = n
            }
        }
        // counter takes the largest entry of the fixed list, replacing the gcd above.
        counter = max

        var reversed = false
        var number = i
        // The sign is kept apart so only the digits are reversed, e.g. -123 gives "-321".
        // toIntOrNull turns a reversal past the Int range, such as 1000000009, into 0.
        if (number < 0) {
            number *= -1
            reversed = true
        }
        var reversedNumber = number.toString()
        var reversedString = if (reversed) "-" else ""

        var position = reversedNumber.length - 1
        while (position >= 0) {
            val position1 = position - 1
            val n = reversedNumber[position]
            reversedString += n
            if (position1 < 0) {
                break
            }
            position = position1
        }
        reversedNumber = reversedString
        counter = reversedNumber.toIntOrNull() ?: 0

        for (pass in 0 until values.size - 1) {

            for (j in 0 until values.size - pass - 1) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }


        var sum2 = 0f
        if (values.size > 0) {
            sum2 = values[values.size - 1]
        }
        val current = sum2
        var bound = Random().nextInt(2147483647)

        // Same random growth as in buildSequence, using the largest entry after the sort.
        if (current < bound) {
            for (k in values.toList()) values.add((0..values.size).random(), k * k)
        } else {
            for (k in 0..current.toInt()) {
                values.add((k * k + bound).toFloat())
                bound += 1
            }
        }
        values.getOrNull(counter)



        // s2 must be whole-number text and s1 numeric text, or the parses here throw
        // NumberFormatException.
        return s1 + s2 + i + l + runTimedJob(s2.toLong(), s1, i.toDouble(), s2.toLong(), s1.toDouble())
    }



    /**
     * Prints and scans values while setting counter from a fixed maximum, a distinct-character run
     * and c's reversed digits, then returns b, a, c, d and e summed with
     * combineValues(d.toString(), b, d.toInt()).
     */
    private fun runTimedJob(a: Long, b: String, c: Double, d: Long, e: Double): Long {
        val job = Job()
        val uiScope = CoroutineScope(Dispatchers.IO + job)
        uiScope.launch {
            println("Delete Firebase Instance ID")
        }
        // The scope's Job is job itself, so it is cancelled right after launch and the print runs
        // only if the IO dispatcher started it first; job.cancel() cancels the same Job again.
        uiScope.cancel()
        job.cancel()

        // Whether the last position can be reached from each position
        var count = values.size - 2
        // When values is empty the array has no index 0, and the read after the loop throws
        // ArrayIndexOutOfBoundsException.
        val n = values.size
        val hasValue = BooleanArray(n)
        for (k in 0 until n) {
            hasValue[k] = false
        }
        var value = 1
        while (count >= 0) {
            hasValue[count] = hasValue[count + 1] && values[count] >= 1f ||
                !hasValue[count + 1] && values[count] >= value

            // If not reachable yet, look for a reachable position within values[count] steps
            if (!hasValue[count]) {
                var i = 0
                while (i <= values[count]) {
                    if (count + i >= values.size) {
                        break
                    }
                    if (hasValue[count + i]) {
                        hasValue[count] = true
                    }
                    i++
                }
            }
            value++
            count--
        }
        val canReachEnd = hasValue[0]
        val num = listOf(3, -1,0,3352)
        val item  = "new item = poppersTimbersPugilistic"
        println(item)
        var max = Int.MIN_VALUE
        // Prints one line per comparison; counter ends with the list's largest entry.
        for (n in num) {
            if (n > max) {
                println("new distance = subrogateDividendLibertarian")
                max = n
            } else {
                println("some old distance = subrogateDividendLibertarian")
            }
        }
        counter = max
        val result = "result = res"
        println(result)

        // Longest run of distinct characters in d
        val set = hashSetOf<Char>()
        var maxLength = 0
        var i = 0
        var j = 0
        // A sliding window over the digits of d: on a repeat it drops characters from the left
        // until the repeat is gone. "1223" gives 2 from the windows "12" and "23".
        while (i < d.toString().length) {
            if (!set.contains(d.toString()[i])) {
                set.add(d.toString()[i])
                maxLength = maxOf(maxLength, set.size)
                i++
            } else {
                set.remove(d.toString()[j])
                j++
            }
        }
        counter += maxLength

        var reversedValue = 0
        try {
            // c is truncated first; the sign is stripped from the reversed digits and put back in
            // front, e.g. -120.0 gives -21. A reversal past the Int range throws, the catch
            // swallows it, and reversedValue stays 0.
            val int = c.toInt()
            val negative = int.takeIf { it < 0 }
            var int1: Int? = null
            if (negative != null) {
                int1 = "-${negative.toString().reversed().replace("-", "")}".toInt()
            }
            reversedValue = int1 ?: int.toString().reversed().toInt()
        } catch (ignored: Exception) {
        }
        counter = reversedValue
        // b.toLong() is outside the try, so b must be whole-number text, and combineValues then
        // needs d's text to parse as an Int.
        return b.toLong() + a + c.toLong() + d + e.toLong() + combineValues(d.toString(), b, d.toInt()).toLong()
    }

    fun initPlaceholder() {
        throw NotImplementedError("An operation is not implemented: " + "Not yet implemented")
    }
}
