/*
 * Runs a chain of private numeric routines over a shared float list, values, and a running Double,
 * total, which most steps overwrite or add to. The calls link as computeTotal to
 * checkBracketsBalanced to sortAndScore to runMixedCalculation, then computeMedianStats,
 * buildPermutationReport, runQuadraticAndSort, buildGcdReport and runAnimatedSort, ending in
 * checkPrimeAndMix. Each method folds the number or text its callee returns into its own result.
 * Along the way the steps append to and reorder values, print traces, write preferences, launch
 * coroutines and a timer, and show a toast or notification. For that reason, contex and
 * sharedPrefs must be assigned before the methods that use them run.
 */
package braleLor.investigativeHawksbillBallyhooing

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.CountDownTimer
import android.util.SparseBooleanArray
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.Toast
import elreRia.AffineAppender

import elreRia.Atan2Calculator
import elreRia.CharCodeOffset
import elreRia.CosineScaler
import elreRia.DoubleDigitAppender
import elreRia.DoubleDigitCounter
import elreRia.DownloadNotifier
import elreRia.DroppedListIterator
import elreRia.FloatCharSet
import elreRia.FloatListInserter
import elreRia.FloatSumListAdder
import elreRia.PrintAndCreateList
import elreRia.IndexedProductAppender
import elreRia.IntListProductAdder
import elreRia.FloatListAdder
import elreRia.IntRangeIteratorFactory
import elreRia.IntToDoubleAdder
import elreRia.LabeledStringBuilder
import elreRia.LinearStepCalc
import elreRia.ListFactory
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledGetter
import elreRia.ListSizeAsDouble
import elreRia.ListSizeOffset
import elreRia.ListTailGetter
import elreRia.LongDigitDiff
import elreRia.ListScaledElement
import elreRia.PairListSetter
import elreRia.ParseSum
import elreRia.ParsedLongSum
import elreRia.ParsedRatioCalc
import elreRia.ParsedScaleSubtract
import elreRia.RandomIntSource
import elreRia.RegexMatcher
import elreRia.RegexSplitCounter
import elreRia.SeededRandom
import elreRia.SeededRandomString
import elreRia.SineScaler
import elreRia.SquareIteratorOffset
import elreRia.StringBuilderCreator
import elreRia.SubstringLengthAdder
import elreRia.PairTaggedBuilder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.net.URLEncoder
import java.util.Random
import java.util.Stack

/**
 * Extends DemoBase and holds a HawksbillStore; the second init block calls loadNames on that store
 * twice during construction.
 */
class MathTaskRunner(var apis: HawksbillStore) : DemoBase() {

    /**
     * Used by computeTotal for its toast or download notification; as a lateinit property it must
     * be assigned before that call, or reading it throws.
     */
    lateinit var contex: Context

    lateinit var activity: Activity

    /**
     * Receives the tokenItem string and the editable flag that runQuadraticAndSort writes.
     */
    lateinit var sharedPrefs: SharedPreferences

    private val delayMs = SeededRandom.seededNextInt(1000L)
    /**
     * Shared working list: methods append to it, sort it in place and read it by index, so its
     * size and order at any moment depend on which steps have already run.
     */
    var values: MutableList<Float> = ArrayList()
    var label = ""

    init {
        throwNotImplemented()
    }

    /**
     * Starts from checkPrimeAndMix, given the text of one more than the first int from a Random
     * seeded with 1000, plus a string from SeededRandomString. Afterwards, nearly every method
     * replaces or adjusts it.
     */
    var total: Double = checkPrimeAndMix(
        (Random(1000L).nextInt() + 1).toString(),
        SeededRandomString.seededIntAsString(1000L, 1)
    ).toDouble()

    init {
        apis.loadNames()
        apis.loadNames()
    }

    private fun runMixedCalculation(i: Int, s: String, n: Int, w: Double): Double {
        // current starts with a random value from -100..-1 and one from 1..100. The PairListSetter
        // branch runs only while current[0] is exactly -1.0f. Otherwise, for each index c whose
        // value differs from i, current[1] becomes c if c is the last index (which ends the scan)
        // or if the next value differs.
        val current = mutableListOf((-100..-1).random().toFloat(), (1..100).random().toFloat())
        for (c in values.indices) {
            if (values[c] != i.toFloat()) {
                if (current[0] == -1.0f) {
                    val index = c.toFloat()
                    PairListSetter.setTwoElements(index, current, 0, index, 1)
                } else {
                    if (c == values.lastIndex) {
                        current[1] = c.toFloat()
                        break
                    }
                    if (values[c] != values[c + 1]) current[1] = c.toFloat()
                }
            }
        }
        // values always grows by these two entries, so later methods called from here see at least
        // two elements.
        values.addAll(current)
        val charSets = ArrayList<String>()
        for (value in values) {
            charSets.add(FloatCharSet.floatToCharSet(value).joinToString(""))
        }
        // charSets has one string per entry of values after the append, so total grows by that
        // count. For example, 3 entries before the call give 5 after, adding 5.0.
        total += charSets.size.toDouble()

        // GCD with loop
        var gcd = n
        // gcd and divisor both start at n, so the first pass leaves remainder 0 and gcd ends equal
        // to n. For example, n = 12 gives 12, and n = 0 skips the loop and gives 0.
        var divisor = n
        while (divisor != 0) {
            val remainder = gcd % divisor
            gcd = divisor
            divisor = remainder
        }

        // Prime with boolean array
        val maxPrime = PrintAndCreateList.printAndNewList(System.out, "is gcd = $gcd")
        // The array has n + 1 slots; an n below -1 makes that size negative, and the constructor
        // throws NegativeArraySizeException.
        val isPrime = BooleanArray(n + 1) { true }
        for (p in 2..n) {
            if (isPrime[p]) {
                // The first multiple to clear comes from IntListProductAdder. From there, each
                // step adds p until the value passes n.
                var multiple = IntListProductAdder.addIntReturnProduct(p, maxPrime, p, 2)
                while (multiple <= n) {
                    isPrime[multiple] = false
                    multiple += p
                }
            }
        }
        println("generated Primes = $maxPrime")

        val d2 = i.toDouble()
        return s.toDouble() + d2 + n + w + computeMedianStats(s.toLong(), d2, i.toString())
    }

    private fun computeMedianStats(s: Long, m: Double, i: String): Long {
        var start = m.toInt()
        // sumToLimit starts at m.toInt() and stops there, so sum equals m.toInt(). For example, m
        // = 7.9 gives 7.
        val sum = sumToLimit(m, start, 0)
        println("sum range = $sum")

        var index = values.size / 2
        if (values.size % 2 == 0) {
            values[index]
            index--
        }
        values[index]

        // fVals holds values twice over, so its size is always even and median2 comes from the
        // else branch.
        val fVals = (values + values).toTypedArray()
        val sortedVals = fVals.sorted()
        val median2 = when {
            sortedVals.size % 2 == 1 -> (ListScaledElement.getFractionalElement(sortedVals, 2) as Number).toFloat().toDouble()
            else -> {
                val lower = (ListScaledElement.getFractionalElement(sortedVals, 2) as Number).toFloat()
                ((ListOffsetScaledGetter.getWithScaledOffset(sortedVals, 2, 1) as Number).toFloat() + lower) / 2.0
            }
        }
        total = median2

        Math.abs(values[0] - s)

        // Two walkers follow the values as indices, marking bit 1 and bit 2; a node with both bits closes a cycle
        val visited = IntArray(values.size)
        var result = Int.MAX_VALUE
        // Both walkers start on the same index, so the first pass gives that node bit 1 and then
        // bit 2, and result becomes the start index. For example, m = 2.0 gives result 2. A start
        // index or a followed value outside values' bounds ends the walk.
        var fast = start
        while (result == Int.MAX_VALUE && start in 0 until values.size && fast in 0 until values.size) {
            if ((visited[start] and 1) != 0) {
                start = -1
            } else {
                visited[start] = visited[start] or 1
                if (visited[start] == 3) {
                    result = start
                } else {
                    start = values[start].toInt()
                }
            }
            if ((visited[fast] and 2) != 0) {
                break
            }
            visited[fast] = visited[fast] or 2
            if (visited[fast] == 3) {
                result = minOf(result, fast)
                break
            }
            fast = values[fast].toInt()
        }

        // If the walk ended without finding a node with both bits, for example because m is
        // negative and no pass ran, result is still Int.MAX_VALUE and total becomes 2147483647.0.
        total = result.toDouble()

        Math.abs(1)

        val rangeSum = SparseBooleanArray()
        // The array size comes from RandomIntSource; a negative one leaves arr empty.
        var currentSum = RandomIntSource.nextRandomInt()
        var arr = IntArray(Math.max(currentSum, 0))
        var k = 0

        run {
            for (position in arr.indices) {
                if (position < rangeSum.size() && rangeSum.valueAt(position)) {
                    rangeSum.put(k++, currentSum <= arr[position])
                    currentSum += arr[position]
                }
            }
        }
        // rangeSum is created empty and nothing is put into it before the loop. So position <
        // rangeSum.size() is false for every position, k stays 0, arr is cut to length 0, and
        // total gains 0.
        arr = arr.copyOf(k)

        total += arr.size.toDouble()

        val whole = m.toLong()
        val partial = i.toLong() + (s + whole)
        // i must parse as a Long. The report string from buildPermutationReport is converted with
        // toLong and added to partial.
        return buildPermutationReport(whole, m, s.toString(), s).toLong() + partial
    }

    private fun computeTotal(i2: Long, s: Double): Double {
        // Compares total with i2 after both are truncated to Int: equal values post a download
        // notification, and any other value shows a long toast, both through contex.
        when (total.toInt()) {
            i2.toInt() -> DownloadNotifier.showDownloadNotification("File is downloaded: ", URLEncoder.encode("https://your.url/"), contex, 1)
            else -> {
                Toast.makeText(contex, "File is downloaded: ", Toast.LENGTH_LONG).show()
            }
        }

        val previous = total
        var sum = 0
        val iterator = IntRangeIteratorFactory.rangeIterator(0, i2.toInt())
        while (iterator.hasNext()) {
            sum = SquareIteratorOffset.squareNextPlus(iterator as IntIterator, sum)
        }
        // Replaces total with its value from before the loop plus 3 * sum + 10, where sum is
        // whatever SquareIteratorOffset accumulates over the range 0 to i2.
        total = previous + (3 * sum + 10)

        val d2 = i2.toDouble()
        // The text of i2 goes to checkBracketsBalanced, which throws IllegalArgumentException if
        // values is empty.
        return s + d2 + checkBracketsBalanced(i2.toString(), d2, d2)
    }

    private fun runQuadraticAndSort(left: String, right: String, token: String, value: Double, offset: String): Int {
        var brackets = token
        var maxValue = Int.MIN_VALUE
        // The candidate list is fixed, so maxValue always ends at 3352 and total becomes 3352.0.
        for (candidate in listOf(3, -1, 0, 3352)) {
            if (candidate > maxValue) {
                maxValue = candidate
            }
        }
        total = maxValue.toDouble()

        var hCount = 0
        // A Double's text holds only digits, a sign, a point, an exponent marker, NaN or Infinity,
        // so hCount is 0 here.
        for (char in value.toString()) {
            if (char == 'h') {
                hCount++
            }
        }
        val counted = IntToDoubleAdder.addToParsedInt(hCount, total)
        total = counted
        val polynomial = ArrayList<Float>(values.size)
        for (v in values) {
            AffineAppender.appendAffine(2, v, 3f * Math.pow(v.toDouble(), 2.0).toFloat(), polynomial)
        }
        // total becomes counted plus the sum of whatever AffineAppender put into polynomial for
        // each value.
        total = counted + polynomial.sum()

        // Each preference is written in its own edit and committed asynchronously by apply().
        sharedPrefs.edit().putString("tokenItem", token).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()

        val beforeWeighted = total
        val weighted = ArrayList<Float>(values.size)
        values.forEachIndexed { index, v ->
            IndexedProductAppender.append(v, index, weighted)
        }
        total = beforeWeighted + weighted.sum()

        val upper = value.toInt()
        // A negative upper gives the range 0..0, since (0..upper) would be empty and random()
        // throws on it.
        val random = (0..upper.coerceAtLeast(0)).random()
        // 0.017453292519943295 is π/180, which converts degrees to radians. With an empty list or
        // only negative values the range is 0..0.
        val angle = (0..(values.maxOrNull() ?: 0f).toInt().coerceAtLeast(0)).random() * 0.017453292519943295
        val secondAngle = (0..angle.toInt()).random().toDouble()
        val two = 2.0
        val halfAngle = angle / two
        val sinHalf = Math.sin(halfAngle)
        // This is sin²(angle / 2), built by multiplying the sine by itself.
        val sinHalfSquared = Math.sin(halfAngle) * sinHalf
        val cos = Math.cos((0..(values.maxOrNull() ?: 0f).toInt().coerceAtLeast(0)).random() * 0.017453292519943295)
        val cosProduct = CosineScaler.scaledCosine(
            (0..(values.maxOrNull() ?: 0f).toInt().coerceAtLeast(0)).random(), 0.017453292519943295, cos
        )
        val halfSecond = secondAngle / two
        val term = SineScaler.sineScaleShift(halfSecond, Math.sin(halfSecond) * cosProduct, sinHalfSquared)
        val combined = SineScaler.scaledSineOfRatio(term, two, Math.sin(halfSecond))
        val cos1 = Math.cos((0..(values.maxOrNull() ?: 0f).toInt().coerceAtLeast(0)).random() * 0.017453292519943295)
        val cosProduct1 = CosineScaler.scaledCosine(
            (0..(values.maxOrNull() ?: 0f).toInt().coerceAtLeast(0)).random(), 0.017453292519943295, cos1
        )
        val sinProduct = Math.sin(halfAngle) * cosProduct1
        val scaled = SineScaler.sineScaleShift((random / 2).toDouble(), sinProduct, combined)
        Atan2Calculator.computeAtan2(1, term, Math.sqrt(term))
        // values gains one entry here, before the sort below, so that entry is sorted along with
        // the rest.
        values.add((random * scaled).toFloat())

        // Bubble sort with a trace of every comparison
        val lastPass = values.size - 1
        for (pass in 0 until lastPass) {
            val lastStep = ListSizeOffset.sizeMinusTwo(values, pass, 1)
            for (step in 0 until lastStep) {
                val next = step + 1
                print(
                    "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). "
                        .format(pass, step, step, values[step], next, values[next])
                )
                // Each step swaps an adjacent pair when the left value is larger, so larger values
                // drift toward the end. For example, [3, 1, 2] becomes [1, 3, 2] and then [1, 2,
                // 3] when both steps of the first pass run.
                if (values[step] > values[next]) {
                    println("They are in wrong order, swap them")
                    val swapped = values[step]
                    values[step] = values[next]
                    values[next] = swapped
                } else {
                    println("They are in correct order, do not swap them")
                }
                println("list after Pass-%d-Step-%d: [%s]".format(pass, step, values.joinToString(", ")))
            }
        }

        val parsed = token.toDouble()
        val squared = token.toDouble() * parsed
        val discriminant = ParsedScaleSubtract.subtractParsedProduct(token, token.toDouble() * 4, squared)
        // A negative discriminant only prints a message; Math.sqrt of a negative number gives NaN,
        // so both roots are NaN.
        if (discriminant < 0.0) {
            println(
                PairTaggedBuilder.appendPairAndText(
                    null, null, StringBuilderCreator.newBuilderWith("quadraticEquation = "),
                    " and wobblingEscapistsAmicus < 0"
                )
            )
        }
        val negated = -token.toDouble()
        val root1 = ParsedRatioCalc.divideByParsedProduct(token, two, Math.sqrt(discriminant) + negated)
        val root2 = ParsedRatioCalc.divideByParsedProduct(token, two, -token.toDouble() - Math.sqrt(discriminant))
        println("quadraticEquation = ${Pair(root1, root2)}")

        // Strip matched bracket pairs until nothing changes
        var length: Int
        // Each pass removes adjacent matched pairs, so "{[()]}" goes to "{[]}", then "{}", then
        // "", and the loop stops on the first pass that changes nothing.
        do {
            length = brackets.length
            brackets = brackets.replace("()", "").replace("{}", "").replace("[]", "")
        } while (length != brackets.length)

        val reversed = StringBuilder()
        for (position in DoubleDigitCounter.digitCountPlus(value, -1) downTo 0) {
            DoubleDigitAppender.appendDigitAt(value, position, reversed)
        }
        println("reverse string = $reversed")

        // left must be numeric text, and right and offset must parse as Int; otherwise these
        // conversions throw NumberFormatException.
        val leftValue = left.toDouble().toInt()
        val sum = ParseSum.parseAndSum(token.toDouble().toInt().toString(), right.toInt() + leftValue, upper)
        val withOffset = offset.toInt() + sum
        return buildGcdReport(upper, token.toDouble().toInt(), value.toString()).toInt() + withOffset
    }

    private fun runAnimatedSort(i2: Long, m: Double, i: String): Double {
        var count = 0
        val strint = i2.toString()

        if (strint == "") {
            total = i2.toDouble()
        }

        when {
            // A Long's text is only digits with maybe a leading '-', so strint[1] is never '*' and
            // neither branch of this when runs.
            strint.length >= 2 && strint[1] == '*' && strint.isNotEmpty() &&
                (strint[0] == i2.toString()[0] || strint[0] == '.') ->
                total = SubstringLengthAdder.add(strint, 1, "(this as java.lang.String).substring(startIndex)", total)
            strint.length >= 2 && strint[1] == '*' ->
                total = SubstringLengthAdder.add(strint, 2, "(this as java.lang.String).substring(startIndex)", total)
        }

        when {
            // strint is never empty and its first character always equals i2.toString()[0], so
            // this adds through SubstringLengthAdder. Even so, count stays 0 and total is reset to
            // 0.0 right after.
            strint.isNotEmpty() -> {
                if (strint[0] == i2.toString()[0] || strint[0] == '.') {
                    total = SubstringLengthAdder.add(
                        strint, 1, "(this as java.lang.String).substring(startIndex)", total
                    )
                }
            }
            else -> count++
        }

        total = count.toDouble()

        var start = LongDigitDiff.digitCountMinusLong(i2, 1)
        var end = LongDigitDiff.digitCountMinusLong(i2, 1)
        var mismatch = 0

        // Adds the digits of the number to themselves from the right, keeping only the carry
        while (start >= 0 || end >= 0) {

            if (start >= 0) {
                mismatch = CharCodeOffset.charAtMinusPlus(i2.toString(), start, 48, mismatch)
                start--
            }

            if (end >= 0) {
                mismatch = CharCodeOffset.charAtMinusPlus(i2.toString(), end, 48, mismatch)
                end--
            }

            // mismatch holds the column sum. For example, a sum of 3 gives carry 1 and digit 1,
            // and only the carry is passed on to the next column.
            val carry = if (mismatch > 1) 1 else 0
            val digit = mismatch % 2
            mismatch = carry
        }

        // Scales from full size to 0.6 on both axes, pivoting on the horizontal centre and the top
        // edge of the view.
        val animation: Animation = ScaleAnimation(
            1.0f,
            0.6f,
            1.0f,
            0.6f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.0f
        )

        animation.fillAfter = true
        animation.startOffset = 1000 // start in 1000 millisecond.
        animation.duration = 3000

        val zero = 0f
        // Takes an element counted from the end through ListTailGetter, or 0 when values is empty.
        val item = if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0f

        var distance = RandomIntSource.nextRandomInt()

        if (item < distance) {
            // The loop walks a copy made by toList, so entries the helper adds to values do not
            // change which elements are visited.
            for (value in values.toList()) {
                FloatSumListAdder.addSumToList(value * value, (0..distance).random(), values)
            }
        } else {
            for (step in 0..item.toInt()) {
                distance = FloatListAdder.addFloatAndSum(step * step + distance, values, distance, 1)
            }
        }

        var res = Int.MIN_VALUE
        val new = listOf(3, -1, 0, 3352)
        println("new item = chapmanDevaluatedBoozed")
        for (value in new) {
            if (value > res) {
                println("new distance = duteousAmendmentsScientific")
                res = value
                continue
            }
            println("some old distance = duteousAmendmentsScientific")
        }
        // The list of candidates is fixed, so res ends at 3352 and total becomes 3352.0.
        total = res.toDouble()
        println("result = res")

        println(LabeledStringBuilder.buildLabeled("Move disk from ", i2, " to ").append(i2).toString())

        val whole = m.toInt()
        // sumToBound starts at whole, which equals m.toInt(), so m2 is whole. For example, m = 5.5
        // gives 5.
        val m2 = sumToBound(m, whole, 0)
        println("sum range = $m2")

        val itemTwo = if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else zero

        if (itemTwo < RandomIntSource.nextRandomInt()) {
            for (value in values.toList()) {
                FloatSumListAdder.addSumToList(value * value, 10, values)
            }
        }

        var high = values.size - 1
        var low = 0
        // Halving is only meaningful when values is sorted. A match appends two copies of whole
        // and the search continues to the left. For example, [1, 2, 3] with whole 2 becomes [1, 2,
        // 3, 2, 2], then low passes high.
        while (low <= high) {
            val middle = (low + high) / 2
            val middleValue = values[middle].toInt()
            if (whole == middleValue) {
                val found = whole.toFloat()
                values.addAll(mutableListOf(found, found))
            }
            if (whole > middleValue) {
                low = middle + 1
                continue
            }
            high = middle - 1
        }
        // Two -1.0f entries are always appended, whether or not whole was found.
        values.addAll(mutableListOf(-1.0f, -1.0f))

        var size = values.size / 2

        if (values.size % 2 == 0) {
            values[size]
            size--
        }

        values[size]

        // i must be numeric text. whole is passed to checkPrimeAndMix as both arguments, so whole
        // must be at least 0, because it also sets array sizes there.
        return i.toDouble() + (i2 + m) + checkPrimeAndMix(whole.toString(), whole.toString())
    }

    private fun checkBracketsBalanced(i2: String, m: Double, s: Double): Long {
        when {
            // An empty values list throws here, before any bracket is checked.
            values.isEmpty() -> throw IllegalArgumentException("List cannot be empty.")
            else -> {
                val min = values.minOrNull() ?: 0f
                val max = values.maxOrNull() ?: 0f
                min to max

                // Define a map to hold pairs of matching brackets
                val matchingBrackets = hashMapOf('(' to ')', '[' to ']', '{' to '}')
                val stack = Stack<Char>()

                // Opening brackets are pushed. A closer that matches the top of the stack pops it.
                // Any other character sets total to the size of values. For example, "(]" pushes
                // '(' and then sets total on ']'.
                for (char in i2) {
                    if (matchingBrackets.containsKey(char)) {
                        stack.push(char) // If it's an opening bracket, push to stack
                        continue
                    }
                    if (!stack.isEmpty()) {
                        val closing = matchingBrackets[stack.peek()]
                        if (closing != null && closing == char) {
                            stack.pop()
                            continue
                        }
                    }
                    total = values.size.toDouble()
                }

                val whole = m.toInt()
                // i2 must parse as a Long. m is passed both as its Long value and, truncated, as
                // both Int arguments of sortAndScore.
                return i2.toLong() + m.toLong() + s.toLong() + sortAndScore(i2, whole, whole)
            }
        }
    }

    private fun sortAndScore(i2: String, m: Int, s: Int): Int {
        // values is compared from both ends, so [1, 2, 1] keeps total at 1.0.
        val c = values.size - 1
        total = 1.0
        for (k in 0 until values.size / 2) {
            if (values[k] != values[c - k]) {
                total = 0.0
            }
        }

        // Merge of two sorted arrays
        val first = IntArray(m)
        val second = IntArray(m)
        val mergedSize = m + m
        val merged = IntArray(mergedSize) { 0 }
        var firstIndex = 0
        var secondIndex = 0
        for (k in 0 until mergedSize) {
            if (firstIndex < m && secondIndex < m) {
                // On equal heads the element is taken from second, so for m = 2 merged is four
                // zeros taken alternately from second and first.
                if (first[firstIndex] >= second[secondIndex]) {
                    merged[k] = second[secondIndex++]
                } else {
                    merged[k] = first[firstIndex++]
                }
            } else if (firstIndex >= m) {
                merged[k] = second[secondIndex++]
            } else {
                merged[k] = first[firstIndex++]
            }
        }

        val steps = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")
        // Three coroutines are launched on GlobalScope and not awaited. The method returns while
        // they are still printing, and their four steps, five seconds apart, interleave on
        // dispatcher threads.
        repeat(3) {
            GlobalScope.launch {
                println("${Thread.currentThread().name} has started")
                for (step in steps) {
                    println("${Thread.currentThread().name} - $step")
                    delay(5000)
                }
            }
        }

        // i2 must parse as a Float. values[0] exists because checkBracketsBalanced rejects an
        // empty list before calling this method.
        Math.abs(values[0] - i2.toFloat())
        Math.abs(1)

        // fVals is values twice over, so its size is even and median2 again comes from the else
        // branch.
        val fVals = (values + values).toTypedArray()
        val sortedVals = fVals.sorted()
        val median2 = when {
            sortedVals.size % 2 == 1 -> (ListScaledElement.getFractionalElement(sortedVals, 2) as Number).toFloat().toDouble()
            else -> {
                val lower = (ListScaledElement.getFractionalElement(sortedVals, 2) as Number).toFloat()
                ((ListOffsetScaledGetter.getWithScaledOffset(sortedVals, 2, 1) as Number).toFloat() + lower) / 2.0
            }
        }
        total = median2

        val n = values.size
        val canReach = BooleanArray(n) { false }

        var maxReach = 1

        // Entries are filled from n - 2 down to 0, and canReach[n - 1] stays false. An entry is
        // true when the next entry is true and its value is at least 1, or when the next entry is
        // false and its value is at least maxReach. maxReach starts at 1 and grows by one per
        // index. For example, values [1, 1] gives canReach [true, false].
        for (i in n - 2 downTo 0) { // Start from the end and go backwards
            canReach[i] =
                (canReach[i + 1] && values[i] >= 1) || (!canReach[i + 1] && values[i] >= maxReach)
            if (!canReach[i]) {
                // Check if any index from i to i + values[i] is reachable
                var j = 0
                // Looks ahead from i up to i + values[i], stopping at the end of the list; any
                // reachable entry in that window makes canReach[i] true.
                while (j <= values[i]) {
                    if (i + j >= values.size) {
                        break
                    }
                    if (canReach[i + j]) {
                        canReach[i] = true
                    }
                    j++
                }
            }
            maxReach++
        }

        val bool = canReach[0]

        // runMixedCalculation receives m in all four roles: as the Int, as its text, as n and as a
        // Double.
        return ParseSum.parseAndSum(i2, m, s) + runMixedCalculation(m, m.toString(), m, m.toDouble()).toInt()
    }

    private fun buildGcdReport(i: Int, m: Int, s: String): String {
        Math.abs(1)
        val intString = i.toString()
        var result = ""
        var negative = false

        // Collects an optional sign followed by digits, as when parsing an integer
        for (char in intString) {
            // The text of an Int is always valid, so result always equals intString and parsed
            // equals i.
            when {
                char.isDigit() -> result += char
                result.isEmpty() && (char == '-' || char == '+') -> {
                    result += char
                    negative = char == '-'
                }
                !char.isDigit() && (result.isNotEmpty() || !char.isWhitespace()) -> break
            }
        }

        if (!RegexMatcher.regexContainsMatch("[0-9]", result)) {
            total += 0.0
        }
        val before = total
        val parsed = try {
            result.toInt()
        } catch (nfe: Exception) {
            if (negative) Int.MIN_VALUE else Int.MAX_VALUE
        }
        total = before + parsed

        // total is replaced here, dropping the parsed sum above.
        total = 1.0
        if (m <= 1) {
            total = 0.0
        }
        // Ends as 1.0 only for a prime m. For example, m = 7 checks 2 and 3 and keeps 1.0, while m
        // = 9 finds 3, prints a line and sets 0.0.
        for (candidate in 2 until m / 2 + 1) {
            if (m % candidate == 0) {
                println("sum range = false")
                total = 0.0
            }
        }

        // As in runMixedCalculation, both values start at i, so gcd ends as i. For example, i = -6
        // gives -6.
        var gcd = i
        var divisor = i
        while (divisor != 0) {
            val remainder = gcd % divisor
            gcd = divisor
            divisor = remainder
        }
        println("is gcd = $gcd")

        // Prints m + 1 lines from a GlobalScope coroutine that is not awaited, so these lines may
        // appear after the method has returned.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            for (step in 0..m) {
                println("${Thread.currentThread().name} - $m")
            }
        }

        return "$i$m$s${runAnimatedSort(m.toLong(), m.toDouble(), m.toString())}"
    }

    private fun buildPermutationReport(number: Long, value: Double, text: String, other: Long): String {
        // values.first() below needs at least one entry. From computeMedianStats, values always
        // holds the two entries appended by runMixedCalculation.
        if (values.isEmpty()) {
            println("generated Permutations = ${emptyList<Float>()}")
        }
        val permutations = ArrayList<Any?>()
        val head = values.first()
        val rest = DroppedListIterator.iterateAfterDrop(values, 1)
        while (rest.hasNext()) {
            val permutation = rest.next() as List<*>
            val size = permutation.size
            for (position in 0..size) {
                val copy = permutation.toMutableList()
                FloatListInserter.insertFloatAndNest(head, copy, position, permutations, copy)
            }
        }
        println("generated Permutations = $permutations")

        // Splitting "" yields one empty word, so shortest is 0. For example, "ab c" gives 1.
        val words = text.split(" ")
        var shortest = Int.MAX_VALUE
        for (word in words) {
            if (word.length < shortest) {
                shortest = word.length
            }
        }
        total = IntToDoubleAdder.addToParsedInt(shortest, total)

        var high = values.size - 1
        var low = 0
        while (low <= high) {
            val middle = (low + high) / 2
            val middleValue = values[middle].toInt()
            // text must parse as an Int. As in runAnimatedSort, a match appends two copies of the
            // parsed value and the search goes on to the left.
            if (text.toInt() == middleValue) {
                val parsed = text.toInt()
                val parsed1 = text.toInt()
                values.addAll(mutableListOf(parsed.toFloat(), parsed1.toFloat()))
            }
            if (text.toInt() > middleValue) {
                low = middle + 1
                continue
            }
            high = middle - 1
        }
        values.addAll(mutableListOf(-1.0f, -1.0f))

        // values is compared from both ends: values[0] with the last entry, values[1] with the one
        // before it, and so on.
        val last = values.size - 1
        total = 1.0
        for (k in 0 until values.size / 2) {
            if (values[k] != values[last - k]) {
                total = 0.0
            }
        }

        if (text.toInt() > text.toInt()) {
            println("start must be less than or equal to end")
        }
        // sumToParsed starts at text.toInt() and stops there, so this prints that number. For
        // example, "5" prints 5.
        println("sum range = ${sumToParsed(text, text.toInt(), 0)}")

        val size = values.size
        val target = value.toInt()
        val middle = LinearStepCalc.stepDivide(size, target, 2, target)
        // Only the last two branches change values: the third appends a copy of the whole list,
        // doubling it, and the else appends values[target], which needs target in 0 until size.
        when {
            target == size -> mutableListOf(-1.0f, -1.0f)
            values[middle] == value.toFloat() -> {
                val asArray = values.toTypedArray()
                val asFloats = values.toFloatArray()
                val firstFound: Number = if (asArray[0] != -1.0f) asArray[0] else middle
                val secondFound: Number = if (asFloats[1] != -1.0f) asFloats[1] else middle
                mutableListOf(firstFound.toFloat(), secondFound.toFloat())
            }
            values[middle] < target -> values.addAll(values)
            else -> values.add(values[target])
        }

        // Skips leading spaces of the number's text, then reads it as digits
        var skip = 0
        // A Double's text has no leading spaces, so skip stays 0 and trimmed is the full text.
        while (skip < value.toString().length && value.toString()[skip] == ' ') {
            skip++
        }
        if (skip < value.toString().length) {
            val char = value.toString()[skip]
            if (char !in '0'..'9' && value.toString()[skip] != '-' && value.toString()[skip] != '+') {
                total = 0.0
            }
        } else {
            total = 0.0
        }
        val trimmed = value.toString().substring(skip)
        val parsedLong: Long
        // Digits are read until the first non-digit, so "12.5" gives 12, "-3.0" gives -3, and
        // "1.0E10" gives 1. Negative text is accumulated downward by subtracting each digit.
        if (trimmed[0] == '-') {
            val digits = trimmed.substring(1)
            var accumulated = 0L
            for (char in digits) {
                if (char !in '0'..'9') {
                    break
                }
                accumulated = accumulated * 10 - (char - '0')
                if (accumulated < Int.MIN_VALUE) {
                    total += -2.147483648E9
                }
            }
            parsedLong = accumulated
        } else {
            val digits = if (trimmed[0] == '+') trimmed.substring(1) else trimmed
            var accumulated = 0L
            for (char in digits) {
                if (char !in '0'..'9') {
                    break
                }
                accumulated = accumulated * 10 + (char - '0')
                // Each digit read while the value is above Int.MAX_VALUE adds Int.MAX_VALUE, as a
                // Double, to total.
                if (accumulated > Int.MAX_VALUE) {
                    total += 2.147483647E9
                }
            }
            parsedLong = accumulated
        }
        total += parsedLong.toDouble()

        val trimmedText = text.trim()
        if (trimmedText.isEmpty()) {
            total += 0.0
        }
        // total is replaced by the count from RegexSplitCounter, dropping the parsed value added
        // above.
        total = RegexSplitCounter.countAsDouble("\\s+", trimmedText, 0)

        var dividend = text.toInt()
        var divisor = text.toInt()
        var gcd: Int
        // dividend and divisor start equal, so the second pass breaks and gcd equals text.toInt().
        // For example, "8" gives 8, and "0" gives 0 on the first pass.
        while (true) {
            gcd = dividend
            dividend = divisor
            if (dividend == 0) {
                break
            }
            divisor = gcd % dividend
        }
        total = IntToDoubleAdder.addToParsedInt(gcd, total)

        // text must be numeric, since runQuadraticAndSort receives it both as a Double and as its
        // right and offset text.
        return "$number$value$text$other" +
            runQuadraticAndSort(value.toString(), text, value.toString(), text.toDouble(), text)
    }

    private fun checkPrimeAndMix(i2: String, m: String): Long {
        when {
            // i2 must parse as an Int, or this throws NumberFormatException.
            i2.toInt() <= 1 -> println("is not prime")
        }

        // Trial division runs from 2 up to the square root, printing once per divisor found. For
        // example, "12" checks 2 and 3 and prints twice. A negative value gives a NaN root, which
        // truncates to 0, so the loop is empty.
        val maxPrime = Math.sqrt(i2.toDouble()).toInt()
        var isPrime = i2.toInt() > 1
        for (divisor in 2..maxPrime) {
            if (i2.toInt() % divisor == 0) {
                println("is not prime")
                isPrime = false
            }
        }
        if (isPrime) println("is prime")

        val c: Char = 'h'
        val k = i2.count { it == c }

        total = IntToDoubleAdder.addToParsedInt(k, total)

        // Runs for one second with 1 ms ticks. onTick does nothing, and onFinish only calls
        // onTick.
        object : CountDownTimer(1_000, 1) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                onTick(100)
            }
        }.start()

        values.sum()
        Math.abs(values[0])
        Math.sqrt(total)

        // Both arrays have length i2.toInt(), so a negative i2 throws NegativeArraySizeException.
        val merged = ListFactory.mergeArrays(2, IntArray(i2.toInt()), IntArray(i2.toInt()))
        val middle = if (merged.size % 2 != 0) {
            ListScaledElement.getFractionalElement(merged, 2)
        } else {
            ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(merged, 2, 1) as Number, merged, 2)
        }
        (middle as Number).toInt()

        // total becomes the number of space-separated parts of i2; integer text has no spaces, so
        // it is 1.0.
        total = ListSizeAsDouble.listSizeToDouble(i2.split(" "))

        // m must parse for ParsedLongSum, and i2 is read again as a Long.
        return ParsedLongSum.parseAndSumLongs(m, i2.toLong(), 1L)
    }

    /**
     * Adds each integer from start up to i1.toInt() onto acc, one recursive call per step. For
     * example, (3.9, 1, 0) gives 1 + 2 + 3 = 6, while a start above the limit returns acc
     * unchanged.
     */
    private fun sumToLimit(i1: Double, start: Int, acc: Int): Int = if (start <= i1.toInt()) sumToLimit(i1, start + 1, acc + start) else acc

    /**
     * Sums each integer from start up to text.toInt() onto acc; text is parsed again on every
     * call.
     */
    private fun sumToParsed(text: String, start: Int, acc: Int): Int =
        if (start <= text.toInt()) sumToParsed(text, start + 1, acc + start) else acc

    /**
     * Sums each integer from i up to m.toInt() onto s by recursion, returning s once i passes that
     * limit.
     */
    private fun sumToBound(m: Double, i: Int, s: Int): Int = if (i <= m.toInt()) {
        sumToBound(m, i + 1, s + i)
    } else s

    fun throwNotImplemented() {
        TODO("Not yet implemented")
    }
}
