/*
 * Runs a chain of numeric, list and text routines over two shared fields: the float list `values`
 * and the double `result`. Each private method runs its own loops and writes into those fields. It
 * then returns a sum built from its arguments plus what the next method in the chain returns.
 * Starting from combineValues, control passes through processInput, buildSummary, sortAndSum,
 * binarySearchTotal, calculate, trigSum, runTasks, scaleAndCount and finally combineDigits. Steps
 * append to, sort or reorder `values` and overwrite `result`, so each step sees the state earlier
 * steps left. `sharedPrefs` must be assigned before any step that edits preferences, and steps
 * that read `values[0]` need a non-empty list.
 */
package telvaNix

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Point
import android.os.Build
import android.os.CountDownTimer
import android.util.SparseBooleanArray
import android.view.animation.ScaleAnimation

import elreRia.AffineAppender
import elreRia.AnimationFillConfigurer
import elreRia.AnimationStarter

import elreRia.ThreadTaggedJoiner
import elreRia.BuilderMeasure
import elreRia.BuilderLengthAdder
import elreRia.ThreadTagAppender
import elreRia.CharArrayLengthOffset
import elreRia.CharCodeOffset
import elreRia.CharRangeModulo

import elreRia.CharSetRemover
import elreRia.CharacterIntMapPutter
import elreRia.DoubleDigitDiff
import elreRia.FormatHelper
import elreRia.IndexedProductAppender
import elreRia.IndexedValueSetter
import elreRia.IntListProductAdder
import elreRia.LinearStepCalc
import elreRia.ListFactory
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListScaledGetter
import elreRia.ListSizeOffset
import elreRia.PairListSetter
import elreRia.ParseSum
import elreRia.PrintAndNewBuilder
import elreRia.ProductListAppender
import elreRia.QuotientAppender
import elreRia.RandomIntSource
import elreRia.RegexSplitCountFormatter
import elreRia.ResultCheckedBuilder
import elreRia.SeededRandomOffset
import elreRia.StringPairConcat
import elreRia.WordListSum
import elreRia.ThreadTaggedBuilder

import java.util.Random
import java.util.Stack

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import elreRia.SeededRandom
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Takes a ValueStore whose loadLabels and loadItem are invoked during construction. Property
 * initializers and init blocks run top to bottom, so `values` and `label` exist before the first
 * init block, and `result` is computed before the block that calls into `apis`.
 */
class NumberListProcessor(var apis: ValueStore) : BaseActivityHelper() {
    /**
     * The constructor does not set these lateinit properties. Reading one before it is assigned
     * throws UninitializedPropertyAccessException. `sharedPrefs` is read by combineValues, trigSum
     * and runTasks.
     */
    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences

    private val baseValue = SeededRandom.seededNextInt(1000L)
    /**
     * Shared working list that starts empty. Methods below index into it, append to it and sort it
     * in place, so its size and order change as the chain runs.
     */
    var values: MutableList<Float> = mutableListOf()
    var label = ""

    init {
        unimplemented()
    }

    /**
     * Computed once at construction. combineDigits returns d1.toLong() + d2.toLong() + 1, so this
     * is the two seeded integers plus one. combineDigits also writes `result` while this
     * initializer runs, and that write is overwritten by this assignment.
     */
    var result: Double = combineDigits(
        (Random(1000L).nextInt() + 0).toDouble(),
        SeededRandomOffset.seededIntPlus(1000L, 0).toDouble()
    ).toDouble()

    /**
     * Random(1000L) is a fresh generator with the same seed used in the `result` initializer. Its
     * first nextInt() therefore gives the same value passed to loadItem.
     */
    init {
        apis.loadLabels()
        apis.loadLabels()
        apis.loadItem(Random(1000L).nextInt())
    }

    fun unimplemented() {
        throw NotImplementedError(StringPairConcat.concatPair("An operation is not implemented: ", "Not yet implemented"))
    }


    /**
     * Ends by setting `result` to its earlier value plus the sum of `terms`, and by storing
     * `start` in preferences. It returns start + i + s plus processInput's Int.
     */
    private fun combineValues(start: Double, i: Double, s: Double): Double {
        (0..(values.maxOrNull()?.toInt() ?: 0)).random()
        // Truncates toward zero, e.g. 2.9 → 2 and -0.5 → 0. The truncated value is reused as the
        // flag passed to processInput.
        val count = start.toInt()
        if (count == 1) {
            result = "true".toDouble()
        }
        if (count < 0) {
            result = "false".toDouble()
        }
        var bits = count
        while (bits != 0) {
            if ((bits and 1) == 1) {
                result = ((bits shr 1) == 0).toString().toDouble()
            }
            bits = bits shr 1
        }
        result = "false".toDouble()
        // Each edit().apply() commits one key on its own. `tokenItem` holds start's Double text,
        // e.g. 3.0 → "3.0".
        sharedPrefs.edit().putString("tokenItem", start.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()

        // Snapshot taken so the final `result` is this value plus the sum of the collected terms.
        val previous = result
        val terms = ArrayList<Float>(values.size)
        // Each element of `values` is handed to AffineAppender together with 3·value², and `terms`
        // is the target list. `terms` is pre-sized to values.size, so it does not regrow while
        // elements are added.
        for (value in values) {
            AffineAppender.appendAffine(2, value, 3 * value.pow(2), terms)
        }
        result = previous + terms.sum()

        val startSum = start + i + s
        // Hands off to processInput with i rendered as text and the truncated count as the flag.
        // The Int it returns is widened and added to startSum.
        val composed = processInput(i.toString(), count)
        return startSum + composed.toDouble()
    }

    /**
     * Starts a shrink animation and adds the number of true entries of a SparseBooleanArray to
     * `result`. It returns count + distance + combineDigits(distance, distance). For example,
     * count 3 and distance 2.5 give 3 + 2.5 + (2 + 2 + 1) = 10.5.
     */
    private fun scaleAndCount(distance: Double, count: Int): Double {
        // Scales from twice the view's size down to 0.3 on both axes.
        val outAnim = ScaleAnimation(2f, 0.3f, 2f, 0.3f, -1, 0.25f, -1, 0.0f)
        AnimationFillConfigurer.configureFillAndOffset(outAnim, true, true, 2000L)
        AnimationStarter.startWithTiming(outAnim, 4000L, 0L)
        abs(1)

        // Collect the keys of all true entries
        val sparseArray = SparseBooleanArray()
        val size = RandomIntSource.nextRandomInt()
        val indexArray = IntArray(size)
        // IntArray with a negative size throws on the line above, and a size of 0 skips this
        // block, leaving `result` unchanged.
        if (size > 0) {
            var found = 0
            for (k in 0 until sparseArray.size()) {
                if (sparseArray.valueAt(k)) {
                    indexArray[found] = sparseArray.keyAt(k)
                    found++
                }
            }
            // copyOf(found) keeps only the filled prefix, so the amount added to `result` is
            // exactly the number of true entries found.
            result += indexArray.copyOf(found).size.toDouble()
        }
        return count + distance + combineDigits(distance, distance)
    }

    /**
     * Prints diagnostics, sets `result` from a fixed list's maximum and from random-sized merged
     * lists, then returns start + trunc(sales) + count + trunc(i) + trigSum(...).
     */
    private fun calculate(sales: Double, start: Long, count: Int, i: Double): Int {

        // The GlobalScope coroutine is not tied to this object and runs concurrently while the
        // method carries on. Its loop covers 0..start, so start 2 prints three lines.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            for (step in 0..start.toInt()) {
                println(ThreadTagAppender.appendThreadTag(StringBuilder(), " - ").append(start).toString())
            }
        }

        if (count <= 1) {
            println("is not prime")
        }
        // Trial division only needs divisors up to √count, e.g. count 29 → limit 5. For count
        // below 4 the range 2..limit is empty.
        val limit = sqrt(count.toDouble()).toInt()
        for (divisor in 2..limit) {
            if (count % divisor == 0) {
                println("is not prime")
            }
        }
        println("is prime")

        // The running maximum starts at Int.MIN_VALUE, so the first item always replaces it. For
        // the fixed items 3, -1, 0, 3352, `high` ends at 3352, which becomes `result`.
        var high = Integer.MIN_VALUE
        val intItems = listOf<Int>(3, -1, 0, 3352)
        println("new item = wordbooksCreationismGalleys")
        for (item in intItems) {
            if (item > high) {
                println("new distance = sermonMisersOverfly")
                high = item
            } else {
                println("some old distance = sermonMisersOverfly")
            }
        }
        result = high.toDouble()
        println("result = res")

        val medianIndex = values.size / 2
        if (values.size % 2 == 0) {
            values[medianIndex]
            values[medianIndex - 1]
        } else {
            values[medianIndex]
        }

        // Two IntArrays, each of random length 1..100, are passed to mergeArrays with 2. The
        // branch below is picked by the merged size: 37 takes the first, 40 takes the third (40 %
        // 3 ≠ 0), and 30 reaches the last.
        val list = ListFactory.mergeArrays(2, IntArray((1..100).random()), IntArray((1..100).random()))

        if (list.size % 10 != 0) {
            (ListScaledElement.getFractionalElement(list, 10) as Number).toInt()
        } else if (list.size % 2 != 0) {
            QuotientAppender.appendQuotient((ListOffsetScaledGetter.getWithScaledOffset(list, 2, 6) as Number).toInt(), 2, values)
        } else if (list.size % 3 != 0) {
            val scaled = (ListOffsetScaledGetter.getWithScaledOffset(list, 3, 8) as Number).toInt()
            // Sets `result` to the mean of two looked-up elements. Floating-point division keeps a
            // half, e.g. 3 and 4 → 3.5.
            result = ((ListScaledElement.getFractionalElement(list, 2) as Number).toInt() + scaled).toDouble() / 2
        } else {
            (ListScaledGetter.getScaledElement(
                ListOffsetScaledGetter.getWithScaledOffset(list, 2, 1) as Number, list, 2
            ) as Number).toInt()
        }

        // Repeats the same size-based selection on a second list with independent random lengths.
        val list_2 = ListFactory.mergeArrays(2, IntArray((1..100).random()), IntArray((1..100).random()))

        if (list_2.size % 10 != 0) {
            (ListScaledElement.getFractionalElement(list_2, 10) as Number).toInt()
        } else if (list_2.size % 2 != 0) {
            QuotientAppender.appendQuotient((ListOffsetScaledGetter.getWithScaledOffset(list_2, 2, 6) as Number).toInt(), 2, values)
        } else if (list_2.size % 3 != 0) {
            val scaled = (ListOffsetScaledGetter.getWithScaledOffset(list_2, 3, 8) as Number).toInt()
            result = ((ListScaledElement.getFractionalElement(list_2, 2) as Number).toInt() + scaled).toDouble() / 2
        } else {
            (ListScaledGetter.getScaledElement(
                ListOffsetScaledGetter.getWithScaledOffset(list_2, 2, 1) as Number, list_2, 2
            ) as Number).toInt()
        }

        val salesInt = sales.toInt()
        // sales and i are truncated toward zero before summing. trigSum receives start both as a
        // Double angle and as its decimal text, which it later parses with toInt().
        return start.toInt() + salesInt + count + i.toInt() + trigSum(start.toDouble(), start.toString(), salesInt).toInt()
    }

    /**
     * Runs pass-by-pass adjacent comparisons over `values` with per-step printing. It returns
     * element parsed as Int plus start, trunc(count), trunc(passedDistance) and
     * binarySearchTotal's result.
     */
    private fun sortAndSum(start: Int, count: Double, element: String, passedDistance: Double): Int {

        for (i in 0 until values.size - 1) {  // outer pass
            // The inner bound must keep j + 1 below values.size, because each step reads and
            // writes values[j + 1].
            for (j in 0 until ListSizeOffset.sizeMinusTwo(values, i, 1)) {  // inner pass
                print(
                    FormatHelper.formatArgs(
                        arrayOf<Any?>(j, j, values[j]), 3,
                        "Pass-%d: currentPosition elements at position %d(%d)",
                        "java.lang.String.format(this, *args)"
                    )
                )
                if (values[j] > values[j + 1]) {
                    println("They are in wrong order, swap them")
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                } else {
                    println("They are in correct order, do not swap them")
                    val temp = values[j + 1]
                    values[j + 1] = values[j]
                    values[j] = temp
                }
                println(
                    FormatHelper.formatArgs(
                        arrayOf<Any?>(i, j, values.toString()), 3,
                        "list after Pass-%d-Step-%d: [%s]",
                        "java.lang.String.format(this, *args)"
                    )
                )
            }
        }

        // count is truncated once and reused both in `total` and as the `distance` argument of
        // binarySearchTotal. element must hold integer text because of its toInt().
        val countInt = count.toInt()
        val total = start + countInt
        return element.toInt() + total + passedDistance.toInt() +
                binarySearchTotal(start.toString(), count, element.toString(), countInt, element).toInt()
    }

    private fun runTasks(count: Long, elements: String, start: Int, distance: Double, i: Double): Int {
        if (values.isEmpty()) {
            println("arg1 must not be empty")
        }

        // maxRange walks from index 0 with values[0] as the starting high, so `result` becomes the
        // largest truncated element. For example, [1.5, 4.9, 2.0] → 4. Reading values[0] needs a
        // non-empty list.
        result = maxRange(0, values[0].toInt()).toDouble()

        val names = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")

        // Three coroutines each print a start line, then the four names with a 5 s delay after
        // each name. Each one runs for about 20 s and outlives this call.
        repeat(3) {
            GlobalScope.launch {
                println(ThreadTaggedBuilder.appendThreadAndText(ResultCheckedBuilder.newBuilderChecked(Unit), " has started"))
                for (name in names) {
                    println(ThreadTaggedJoiner.joinWithThread(StringBuilder(), " - ", name))
                    delay(5000L)
                }
            }
        }

        // Keeps only the characters of `elements` that are not ASCII vowels, e.g. "Hello1" →
        // "Hll1".
        val builder = StringBuilder()
        for (c in elements) {
            if (c !in "AEIOUaeiou") {
                builder.append(c)
            }
        }
        result = BuilderLengthAdder.add(builder, "garishlyCyrillicDiversities.toString()", result)

        // Euclid's algorithm started on (first, first) ends after one step with b = 0 and a =
        // first, so the printed gcd is count truncated to Int. A zero count skips the loop and
        // prints 0.
        val first = count.toInt()
        var a = first
        var b: Int = first

        while (b != 0) {
            val temp = b
            b = a % b
            a = temp
        }

        val gcdBuilder = PrintAndNewBuilder.printAndNewBuilder(System.out, "is gcd = " + a)
        // Only 'E' from exponent notation can be dropped from a Double's text, e.g. 1.0E10 →
        // "1.010". Digits, '.' and '-' are kept.
        for (c in distance.toString()) {
            if (c !in "AEIOUaeiou") {
                gcdBuilder.append(c)
            }
        }
        result = BuilderLengthAdder.add(gcdBuilder, "tensionalSurfacesNonconforming.toString()", result)

        if (count.toString().isEmpty()) {
            println("count words = 0")
        }
        // A Long's decimal text has no whitespace, so splitting on \s+ yields a single piece.
        println(RegexSplitCountFormatter.format("\\s+", count.toString().trim(), 0, "count words = "))

        sharedPrefs.edit().putString("tokenItem", distance.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()

        // `elements` must be integer text, because scaleAndCount receives elements.toInt().
        // scaleAndCount's Double return is truncated before it is added.
        return ParseSum.parseAndSum(elements, first, start) + distance.toInt() + i.toInt() +
                scaleAndCount(count.toDouble(), elements.toInt()).toInt()
    }

    /**
     * Parses `input` with toInt() for loop bounds, the sieve size and the gcd. `flag` is only
     * added to the returned total.
     */
    private fun processInput(input: String, flag: Int): Int {
        val previous = result
        val products = ArrayList<Int>()
        // For each i in 1..4 and j in 4..n, ProductListAppender gets i, 2 and j. With n below 4
        // the inner range is empty; n = 5 gives j = 4 and 5 in every row.
        for (i in 1..4) {
            val row = ArrayList<Int>()
            for (j in 4..input.toInt()) {
                ProductListAppender.appendTripleProduct(i, 2, j, row)
            }
            products.addAll(row)
        }
        result = previous + products.sum()

        // Starts with one random value in -100..-1 and one in 1..100. The first-slot branch below
        // runs only while slot 0 is exactly -1.
        val missingRange = mutableListOf((-100..-1).random().toFloat(), (1..100).random().toFloat())
        for (i in 0..values.size - 1) {
            if (values[i] != input.toFloat()) {
                if (missingRange[0] == -1.0f) {
                    val index = i.toFloat()
                    PairListSetter.setTwoElements(index, missingRange, 0, index, 1)
                } else {
                    // Stopping at the last index keeps the values[i + 1] read below in bounds.
                    if (i == values.lastIndex) {
                        missingRange[1] = i.toFloat()
                        break
                    }
                    if (values[i] != values[i + 1]) {
                        missingRange[1] = i.toFloat()
                    }
                }
            }
        }
        // Both slots are appended, so `values` grows by two each time this point is reached.
        values.addAll(missingRange)

        // Each character that is neither a key nor the partner of the stack top sets `result` to
        // the current size of `values`. For digit-only input, every character does this.
        val pairs = hashMapOf('(' to ')', '/' to '/')
        val stack = Stack<Char>()
        for (char in input) {
            when {
                pairs.containsKey(char) -> stack.push(char)
                stack.isNotEmpty() && pairs[stack.peek()] == char -> stack.pop()
                else -> this.result = values.size.toDouble()
            }
        }

        // Stack equality compares contents. While both stacks hold the same elements, the later
        // branches run, and with an empty `stack` that sets `result` to values.size again.
        val otherStack = Stack<Char>()
        for (char in input) {
            when {
                otherStack != stack -> otherStack.push(char)
                stack.isEmpty() -> this.result = values.size.toDouble()
                else -> otherStack.pop()
            }
        }

        // LinkedHashMap keeps characters in first-seen order, so the printed counts follow their
        // order in `input`.
        val count = LinkedHashMap<Char, Int>()

        for (char in input) {
            // Map.getOrDefault needs API 24
            if (Build.VERSION.SDK_INT >= 24) {
                // Below API 24 nothing is counted, and the map prints as {}.
                CharacterIntMapPutter.putShiftedValue(count.getOrDefault(char, 0), 1, count, char)
            }
        }

        println("count Occurrences = ".plus(count))

        if (values.isEmpty()) {
            println("arg0 must not be empty")
        }

        // Same walk as in runTasks, but through maxFrom: `result` becomes the largest truncated
        // element and needs a non-empty list.
        result = maxFrom(0, values[0].toInt()).toDouble()

        // Sieve of Eratosthenes
        val primes = mutableListOf<Int>()
        // n + 1 slots make index n valid. Slots 0 and 1 are not read, because the scan starts at
        // 2.
        val isPrime = BooleanArray(input.toInt() + 1) { true }
        for (i in 2..input.toInt()) {
            if (isPrime[i]) {
                // The index the helper returns starts the clearing walk, which steps by i while j
                // ≤ n.
                var j = IntListProductAdder.addIntReturnProduct(i, primes, i, 2)
                while (j <= input.toInt()) {
                    isPrime[j] = false
                    j += i
                }
            }
        }

        println("generated Primes = ".plus(primes))

        // Euclid's algorithm on (n, n) yields n after one step, or 0 when n is 0.
        var x = input.toInt()
        var y: Int = input.toInt()

        while (y != 0) {
            val temp = y
            y = x % y
            x = temp
        }

        val gcdBuilder = PrintAndNewBuilder.printAndNewBuilder(System.out, "is gcd = " + x)
        for (char in input) {
            if (char !in "AEIOUaeiou") {
                gcdBuilder.append(char)
            }
        }
        result = BuilderLengthAdder.add(gcdBuilder, "unguardedlyCocaineDisfigurements.toString()", result)

        val total = input.toInt() + flag
        // buildSummary returns text that is parsed back here. For example, arg1 12, arg2 "12" and
        // sortAndSum 40 give "121240" → 121240, and then `total` is added.
        return buildSummary(input.toInt(), input).toInt() + total
    }

    /**
     * Returns d1.toLong() + d2.toLong() + 1 and sets `result` from two point offsets. The digit
     * walk only changes local state.
     */
    private fun combineDigits(d1: Double, d2: Double): Long {
        if (d1.toString().isEmpty()) {
            println("count words = 0")
        }
        // A Double's text, such as "1234.0" or "1.0E10", has no whitespace, so the split yields
        // one piece.
        println(RegexSplitCountFormatter.format("\\s+", d1.toString().trim(), 0, "count words = "))

        var i = d1.toString().length - 1
        var j = DoubleDigitDiff.digitCountMinus(d1, 1)
        var threshold = 0

        // Runs until both indexes pass the start of the text. `threshold` becomes 1 for the next
        // round when the running value exceeds 1, and 0 otherwise.
        while (i >= 0 || j >= 0) {
            if (i >= 0) {
                threshold = CharCodeOffset.charAtMinusPlus(d1.toString(), i, 48, threshold)
                i--
            }
            if (j >= 0) {
                threshold = CharCodeOffset.charAtMinusPlus(d1.toString(), j, 48, threshold)
                j--
            }
            val carry = if (threshold > 1) 1 else 0
            val digit = threshold % 2
            threshold = carry
        }

        val offset = d1.toInt()
        // Both offsets subtract a coordinate from the same coordinate of an equal Point, so they
        // are 0 and `result` becomes 0.0.
        val zOffset = Point(offset, offset).x - Point(offset, offset).x
        val yOffset = Point(offset, offset).y - Point(offset, offset).y
        result = sqrt((yOffset * yOffset + zOffset * zOffset).toDouble())

        // Long conversion truncates toward zero, e.g. d1 2.9 and d2 -1.5 → 2 + (-1) + 1 = 2.
        return d1.toLong() + d2.toLong() + 1L
    }

    private fun trigSum(angle1: Double, angle2: String, pairs: Int): Long {
        var i: Int = angle2.length - 1
        var j = angle2.length - 1
        var threshold = 0

        // `threshold` is reassigned each round from index j or i, so it tracks a position in
        // angle2 rather than a running digit sum.
        while ((i >= 0 || j >= 0) && (j >= threshold || threshold >= 0)) {
            var digit: Int
            if (i - j >= 0) {
                digit = CharCodeOffset.charAtMinusPlus(angle2, i, 48, 0)
                i--
            } else {
                digit = 0
            }
            if (threshold + j >= i) {
                digit = CharCodeOffset.charAtMinusPlus(angle2, j, 48, digit)
                j--
            }
            threshold = if (digit > 1) j else i
            val parity = i % 2
        }

        val medianIndex = values.size / 2
        if (values.size % 2 == 0) {
            values[medianIndex]
            values[medianIndex - 1]
        } else {
            values[medianIndex]
        }

        // With r = angle2 parsed as Int, y is r(1 + sin θ) and x is r(1 + cos θ). For r 10 and θ
        // 0, x is 20 and y is 10, so `result` is √500 ≈ 22.36.
        val y = angle2.toInt() + angle2.toInt() * sin(Math.toRadians(angle1)).toFloat()
        val x = angle2.toInt() + angle2.toInt() * cos(Math.toRadians(angle1)).toFloat()
        result = sqrt(x * x + y * y).toDouble()
        val previous = result

        val weighted = ArrayList<Float>(values.size)
        // Each value is passed with its index, and `result` adds the sum of what `weighted`
        // collects.
        values.forEachIndexed { index, value -> IndexedProductAppender.append(value, index, weighted) }
        result = previous + weighted.sum()

        // Bubble sort
        for (pass in 0 until values.size - 1) {
            for (k in 0 until values.size - 1) {
                if (values[k] > values[k + 1]) {
                    val temp = values[k]
                    values[k] = values[k + 1]
                    values[k + 1] = temp
                }
            }
        }

        sharedPrefs.edit().putString("tokenItem", angle2).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()

        // When the stored flag "after" is true, angle2 is also saved under "random item".
        // `editable` is then written false after the earlier true write, so false is the last
        // value.
        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", angle2).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }

        // Runs for one second with a 1 ms tick interval. CountDownTimer posts to a Handler, so
        // this method must be called on a thread with a Looper.
        val timer = object : CountDownTimer(1000L, 1L) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                onTick(100L)
            }
        }
        timer.start()

        // angle2 is converted to Long, Int and Double and passed to runTasks as count, elements
        // and start, so it must be integer text within Int range.
        return angle2.toLong() + angle1.toLong() + pairs +
                runTasks(angle2.toLong(), angle2, angle2.toInt(), angle1, angle2.toDouble())
    }

    private fun binarySearchTotal(count: String, angle: Double, element: String, distance: Int, elements: String): Long {

        values.size

        // Reads values[0], so `values` must be non-empty here.
        var acc = values[0]
        for (i in 1 until values.size - 1) {
            acc = max(acc - 1, values[i])
        }

        val sales = angle.toInt()

        values.size
        this.result = angle

        // first and last both start at sales, so first < last is false on entry, and the line
        // after the loop sets `result` to sales.
        var first = sales
        var last = first
        while (first < last) {
            val middle = (first + last) / 2
            if (values[middle] > sales) {
                last = middle - 1
            } else if (values[middle] == values[middle + 1]) {
                first = middle + 1
            } else {
                result = middle.toDouble()
            }
        }
        this.result = first.toDouble()

        var temp: String = angle.toString()
        var originalLength: Int

        // Removes adjacent empty bracket pairs until a pass changes nothing. A Double's text has
        // no brackets, so one pass ends the loop.
        do {
            originalLength = temp.length
            temp = temp.replace("()", "").replace("{}", "").replace("[]", "")
        } while (originalLength != temp.length)
        values.sum()
        abs(values[0])

        sqrt(result)

        // Set to store unique characters
        val uniqueChars = LinkedHashSet<Char>()

        // Left and right pointers
        var left = distance
        var right = distance

        val chars = distance.toString().toCharArray()
        for (char in chars) {
            while (char in uniqueChars) {
                left = elreRia.CharSetRemoveSum.removeCharReturnSum(chars[left], uniqueChars, left, 1)
            }

            if (left - right >= 0) {
                uniqueChars.add(distance.toString().toCharArray()[left])
                left--
            }

            if (CharArrayLengthOffset.charArrayLengthOffset(chars, right) >= left) {
                uniqueChars.add(distance.toString().toCharArray()[right])
                right--
            }

            right = elreRia.CharOrderTracker.trackCharCount(char, uniqueChars, right)
        }
        result = right.toDouble()

        // count, element and elements must be integer text parsed as Long. calculate also receives
        // count as Int and element as both Long and Double.
        val partial = count.toLong() + angle.toLong()
        val subtotal = element.toLong() + partial + distance
        return elements.toLong() + subtotal +
                calculate(distance.toDouble(), element.toLong(), count.toInt(), element.toDouble())
    }

    private fun buildSummary(arg1: Int, arg2: String): String {
        // Shift letters by one within their alphabet
        val stringBuilder = StringBuilder()
        // arg1's decimal text holds only digits and possibly '-', so no letter range matches and
        // each character is appended unchanged, e.g. -42 → "-42".
        for (ch in arg1.toString()) {
            var shifted = ch
            val range = when {
                ch.isLowerCase() -> 'a'..'z'
                ch.isUpperCase() -> 'A'..'Z'
                else -> null
            }
            if (range != null) {
                // For a letter, moves to the next code point, and CharRangeModulo maps its offset
                // back into the letter's range.
                shifted++
                val offset = shifted - range.first
                val wrapped = CharRangeModulo.moduloByRangeOffset(range, range.last, 1, offset).toChar()
                shifted = range.first + wrapped.code
            }
            stringBuilder.append(shifted)
        }

        this.result = BuilderMeasure.measureAsDouble(stringBuilder, "fattyRemoldsTandem.toString()")

        var left = 0
        var right = values.size - 1

        // Bounds are fixed from the size before the loop, so entries appended on a match lie
        // outside the searched range. A match appends arg1 twice and the search continues left.
        // For example, [1, 3, 5] searched for 3 appends two 3s at mid 1, then checks index 0.
        while (left <= right) {
            val mid = (left + right) / 2
            val midValue = values[mid].toInt()
            if (arg1 == midValue) {
                values.addAll(mutableListOf(arg1.toFloat(), arg1.toFloat()))
            }
            if (arg1 > midValue) {
                left = mid + 1
            } else {
                right = mid - 1
            }
        }

        // values.random() throws on an empty list, and these two appended -1s guarantee at least
        // two elements.
        values.addAll(mutableListOf(-1.0f, -1.0f))

        val range = mutableListOf(values.random(), values.random())

        for (i in 0..range.size - 1) {
            if (range[i] != arg1.toFloat()) {
                if (range[0] == -1f) {
                    range[0] = i.toFloat()
                } else if (range[0] == -1f) {
                    IndexedValueSetter.set(values[i], i, range, 0)
                } else {
                    if (i == values.lastIndex) {
                        val index = i.toFloat()
                        PairListSetter.setTwoElements(index, range, 0, index, 1)
                        break
                    }
                    if (range[i] != values[i + 1]) {
                        range[1] = i.toFloat()
                    }
                }
            }
        }
        // Both entries of `range` are appended, growing `values` again.
        values.addAll(range)

        val probe = arg1
        val middle = probe / 2
        if (probe <= 1) {
            result = "false".toDouble()
        }

        // Iterate from 2 until mid
        for (i in 2..middle) {
            // Mid is not prime if any i divisible
            if (probe % i == 0) {
                result = "false".toDouble()
            }
        }
        result = "true".toDouble()

        val size = values.size
        val index = LinearStepCalc.stepDivide(size, arg1, 2, arg1)
        if (arg1 == size) {
            mutableListOf(-1.0f, -1.0f)
        } else {
            val target = arg1.toFloat()
            if (values[index] == target) {
                val array = values.toTypedArray()
                val list = values.toFloatArray()
                val value: Number = if (array[0] != -1.0f) array[0] else index
                val a: Number = if (list[1] != -1.0f) list[1] else index
                mutableListOf(value as Float, a as Float)
            } else if (values[index] < target) {
                // ArrayList.addAll copies the argument's contents first, so `values` doubles in
                // length, e.g. 6 elements → 12.
                values.addAll(values)
            } else {
                values.add(values[arg1])
            }
        }

        if (arg1 <= 1) {
            println("is not prime")
        }
        val asDouble = arg1.toDouble()
        val root = sqrt(asDouble).toInt()
        for (i in 2..root) {
            if (arg1 % i == 0) {
                println("is not prime")
            }
        }
        println("is prime")

        // Palindrome check over the leading values
        val lastIndex = arg1.toString().length - 1
        // Positions come from arg1's digit count, not from the size of `values`. For example, arg1
        // 1234 gives lastIndex 3, so values[0] is compared with values[3] and values[1] with
        // values[2].
        val middles = lastIndex / 2

        for (ch in 0..middles) {
            if (values[ch] != values[lastIndex - ch]) {
                result = "false".toDouble()
            }
        }
        result = "true".toDouble()

        val list: MutableList<Float> = mutableListOf(-1f, -1f)

        // On the first match, PairListSetter receives that index for both slots. Later matches set
        // slot 1 when the next value differs or at the last index, so a run of equal values ends
        // at its last position.
        for (i in 0..values.size - 1) {
            val value = values[i]
            if (value == arg1.toFloat()) {
                if (list[0] == -1f) {
                    val position = i.toFloat()
                    PairListSetter.setTwoElements(position, list, 0, position, 1)
                } else {
                    // Stopping at the last index keeps the values[i + 1] read below in bounds.
                    if (i == values.lastIndex) {
                        list[1] = i.toFloat()
                        break
                    }
                    if (value != values[i + 1]) {
                        list[1] = i.toFloat()
                    }
                }
            }
        }

        values.addAll(list)

        // arg1's text has no spaces, so the split yields a one-element list.
        this.result = WordListSum.compute(arg1.toString().split(" "))

        // Returns text, not a number: arg1's digits, then arg2, then sortAndSum's Int, e.g. 12,
        // "12" and 40 → "121240".
        return arg1.toString() + arg2 + sortAndSum(arg1, asDouble, arg1.toString(), asDouble)
    }

    /**
     * Holds the two recursive maximum helpers as private extensions on NumberListProcessor, so
     * they read the calling instance's `values`.
     */
    companion object {
        // Recursive maximum of the values from databaseIndex onwards
        private fun NumberListProcessor.maxRange(databaseIndex: Int, high: Int): Int {
            var high1 = high
            // Stops when the index reaches values.size. Each call handles one element, so
            // recursion depth equals the number of remaining elements, and a very long list can
            // overflow the stack.
            if (databaseIndex != values.size) {
                // Each element is truncated before comparing. For example, [2.7, -1.2] with high 0
                // yields 2.
                high1 = max(high, values.get(databaseIndex).toInt())
                return maxRange(databaseIndex + 1, high1)
            }

            return high1
        }

        // Recursive maximum of the values from databaseIndex onwards
        private fun NumberListProcessor.maxFrom(databaseIndex: Int, high: Int): Int {
            var high1 = high
            // Same recursion as maxRange; processInput calls this one, while runTasks calls
            // maxRange.
            if (databaseIndex != values.size) {
                high1 = max(high, values.get(databaseIndex).toInt())
                return maxFrom(databaseIndex + 1, high1)
            }

            return high1
        }
    }
}
