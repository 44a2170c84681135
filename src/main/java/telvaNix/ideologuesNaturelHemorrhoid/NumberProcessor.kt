/*
 * Runs a chain of numeric, string and trigonometric routines that all read and rewrite two shared
 * fields: resultText, which almost every step overwrites or appends to, and values, a float list
 * that several steps grow. Each private method does its local work and then returns a number built
 * from its own arguments plus the result of the next method in a fixed chain: printAverageAndSum,
 * buildSummary, runGeometryRound, checkPrimeSum, analyzeString, runPipeline, computeTimedSum,
 * buildLabelString, combineSums and finally buildPrimeSieve, which calls nothing further. String
 * arguments along the chain are parsed with toInt or toLong, so they must hold plain integer text.
 * Many steps draw random values bounded by the maximum of values, so results differ between runs.
 */
package telvaNix.ideologuesNaturelHemorrhoid

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.CountDownTimer
import android.util.SparseBooleanArray

import elreRia.AbsoluteDifference
import elreRia.AffineAppender
import elreRia.Atan2Calculator
import elreRia.Atan2Scaler
import elreRia.AverageFormatter
import elreRia.CharSetMaxTracker
import elreRia.CharSetRemover
import elreRia.CosineScaler
import elreRia.DroppedListIterator
import elreRia.FloatSumCollector
import elreRia.IndexedFloatInserter
import elreRia.IntListMultiplier
import elreRia.IoScopeFactory
import elreRia.ListFactory
import elreRia.ListIndexedGetter
import elreRia.ListFormatter
import elreRia.ListOffsetGetter
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListScaledGetter
import elreRia.LongDigitDiff
import elreRia.ProductListAppender
import elreRia.RandomIntSource
import elreRia.RegexMatcher
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SineScaler
import elreRia.SortedListSizeModulo

import java.util.Arrays
import java.util.Random

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * π/180; multiplying a whole number of degrees by it gives radians, so 90 becomes about 1.5708.
 */
private const val DEGREES_TO_RADIANS = 0.017453292519943295

/**
 * The class only touches apis in init, where loadNames is called on it; every other member works
 * on resultText and values.
 */
class NumberProcessor(var apis: ResultStore) : SafeApiCaller() {
    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences
    private val limit: Int = SeededRandom.seededNextInt(1000L)
    /**
     * Starting text that init replaces with the sieve result before any other method can read it.
     */
    var resultText: String = "0"
    /**
     * Shared by all the methods below; values[0] and values[mid] reads expect at least one entry
     * to be present when they run.
     */
    var values = mutableListOf<Float>()
    var label = ""

    init {
        setup()
        // The seeded draw plus 2 is clamped with coerceAtLeast(0) so that buildPrimeSieve's
        // BooleanArray(upper + 1) gets a valid size; a negative draw becomes 0, which leaves the
        // sieve loop 2..0 empty.
        resultText = buildPrimeSieve((Random(1000L).nextInt() + 2).coerceAtLeast(0).toLong(), SeededRandomOffset.seededIntPlus(1000L, 2)).toString()
        apis.loadNames()
        apis.loadNames()
    }

    private fun combineSums(pos: Long, text: Int, total: Int, ops: Long, limit: Int): Double {
        val job = Job()
        val ioScope = IoScopeFactory.createIoScope(job)

        ioScope.launch {
            delay(1000)
            println("World!")
        }

        ioScope.cancel()
        var posStr = pos.toString()
        // The pass count equals the text length, so nested pairs such as "(())" lose one layer per
        // pass; a Long's text can only contain '-', so for example -123 ends as "123".
        for (i in 0 until posStr.length) {
            posStr = posStr.replace("()", "").replace("{}", "").replace("[]", "")
                .replace(".", "").replace("*", "").replace("[]", "")
                .replace("_", "").replace("+", "").replace("[]", "")
                .replace("-", "").replace("=", "").replace("[]", "")
        }
        this.resultText = posStr
        // The nested max calls evaluate to 3352, so the stripped text written on the line above is
        // replaced at once.
        this.resultText = Math.max(3, Math.max(-1, Math.max(0, 3352))).toString()
        // buildPrimeSieve(total, total) returns total + total + 1, so pos=1, text=2, total=3,
        // ops=4, limit=5 yields 15 + 7 = 22.0, plus the sieve's side effects on values and
        // resultText.
        return pos.toDouble() + text + total + ops + limit + buildPrimeSieve(total.toLong(), total)
    }

    private fun runPipeline(x1: Long, x2: Long, name: String, x3: Long): Double {
        val tasks = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")

        // Starts three independent coroutines that each print the four task names 5 seconds apart;
        // they are not awaited, so runPipeline continues and returns while they run.
        for (i in 0 until 3) {
            GlobalScope.launch {
                println("${Thread.currentThread().name} has started")
                for (task in tasks) {
                    println("${Thread.currentThread().name} - $task")
                    delay(5000L)
                }
            }
        }

        val arr = SparseBooleanArray()
        val capacity = RandomIntSource.nextRandomInt()
        val indices = IntArray(capacity)
        // arr is created empty just above, so count is 0, index stays 0 and selected is empty;
        // when capacity is positive this appends "0" to resultText.
        if (capacity > 0) {
            var index = 0
            val count = arr.size()
            for (i in 0 until count) {
                if (arr.valueAt(i)) {
                    indices[index++] = arr.keyAt(i)
                }
            }
            val selected = Arrays.copyOf(indices, index)
            this.resultText = this.resultText + selected.size
        }

        // Reverses the digits and keeps the sign; stays 0 when parsing fails
        var numCheck = 0
        try {
            // For name "-120" the text "-120" reversed is "021-", the '-' is removed and re-added
            // in front, giving -21; "120" gives 21. A reversal past Int range, such as
            // "1000000009" to "9000000001", throws and is caught.
            numCheck = name.toInt().takeIf { name.toInt() < 0 }
                ?.let { ("-" + it.toString().reversed().replace("-", "")).toInt() }
                ?: name.toInt().toString().reversed().toInt()
        } catch (e: Exception) {
        }
        this.resultText = numCheck.toString()

        val pass = x1.toInt()
        // A negative x1 makes the range 0..pass empty, which random() rejects by throwing.
        val rand1 = (0..pass).random()
        // With values empty, maxOrNull gives null and the range is 0..0, so the angle is 0; a
        // negative maximum gives an empty range and random() throws.
        val angle1 = (0..(this.values.maxOrNull()?.toInt() ?: 0)).random() * DEGREES_TO_RADIANS
        val angle2 = (0..angle1.toInt()).random().toDouble()
        val half = 2.0
        val halfAngle1 = angle1 / half
        val sinHalf = Math.sin(halfAngle1)
        // This is sin² of half of angle1; it feeds the SineScaler calls below together with a
        // scaled cosine.
        val sinSquared = Math.sin(halfAngle1) * sinHalf
        val cos = Math.cos((0..(this.values.maxOrNull()?.toInt() ?: 0)).random() * DEGREES_TO_RADIANS)
        val value = CosineScaler.scaledCosine((0..(this.values.maxOrNull()?.toInt() ?: 0)).random(), DEGREES_TO_RADIANS, cos)
        val halfAngle2 = angle2 / half
        val value2 = SineScaler.sineScaleShift(halfAngle2, Math.sin(halfAngle2) * value, sinSquared)
        val value3 = SineScaler.scaledSineOfRatio(value2, half, Math.sin(halfAngle2))
        val cos2 = Math.cos((0..(this.values.maxOrNull()?.toInt() ?: 0)).random() * DEGREES_TO_RADIANS)
        val value4 = CosineScaler.scaledCosine((0..(this.values.maxOrNull()?.toInt() ?: 0)).random(), DEGREES_TO_RADIANS, cos2)
        val product = Math.sin(halfAngle1) * value4
        val value5 = SineScaler.sineScaleShift((rand1 / 2).toDouble(), product, value3)
        Atan2Calculator.computeAtan2(1, value2, Math.sqrt(value2))
        // Each call grows values by one entry, which raises the bound of later random draws when
        // it becomes the new maximum.
        this.values.add((rand1 * value5).toFloat())

        // Longest run of distinct digits
        var index = 0
        var maxCuts = 0
        var currentCuts = 0
        val seen: MutableSet<Char> = HashSet()
        while (index < x1.toString().length) {
            // Only this branch advances the right edge index and only the other branch advances
            // the left edge currentCuts, so the loop ends once the character at index is absent
            // from seen and the right edge has passed the last digit.
            if (!seen.contains(x1.toString()[index])) {
                maxCuts = CharSetMaxTracker.trackCharMax(x1.toString(), index, seen, maxCuts)
                index++
                continue
            }
            CharSetRemover.removeCharAt(x1.toString(), currentCuts, seen)
            currentCuts++
        }
        this.resultText = this.resultText + maxCuts.toString()
        // Float % keeps the sign of the sum: 3.0 % 2 is 1.0, so -1.0f is appended, while -3.0 % 2
        // is -1.0 and nothing is appended.
        if (this.values.sum() % 2 > 0) {
            this.values.add(-1.0f)
        } else {
            // An empty list has sum 0, which lands here, and !! then throws because maxOrNull
            // returns null.
            this.values.maxOrNull()!!
        }

        val str = x1.toString()

        var numberString = ""

        var isNegative = false

        // Collects an optional leading sign and the digits that follow; since str is a Long's text
        // it holds only digits and at most a leading '-'.
        for (ch in str) {
            when {
                ch.isDigit() -> numberString += ch
                numberString.isEmpty() && (ch == '+' || ch == '-') -> {
                    numberString += ch
                    isNegative = ch == '-'
                }
                // Stops at the first character that is neither a digit nor a leading sign, unless
                // it is whitespace before anything was collected.
                !ch.isDigit() && (numberString.isNotEmpty() || ch.isWhitespace().not()) -> break
                else -> continue
            }
        }
        if (RegexMatcher.regexContainsMatch("[0-9]", numberString).not()) {
            this.resultText = this.resultText + "0"
        }
        val previous = this.resultText
        // Numbers beyond Int range are clamped: x1 = 3000000000 fails toInt and yields
        // Int.MAX_VALUE, 2147483647, while a negative overflow yields Int.MIN_VALUE.
        val result = try {
            numberString.toInt()
        } catch (e: Exception) {
            if (isNegative) Int.MIN_VALUE else Int.MAX_VALUE
        }
        this.resultText = previous + result

        // name must parse both as a Double and as a Long here, and computeTimedSum also parses it
        // as an Int.
        return name.toDouble() + (x1.toDouble() + x2) + x3 + computeTimedSum(name, pass, name.toLong())
    }

    private fun analyzeString(str: String, num: Int): Double {
        var minLength = Int.MAX_VALUE
        // A single integer string has no spaces, so minLength ends as its full length, such as 3
        // for "123".
        val words = str.split(" ")
        for (word in words) {
            if (word.length < minLength) {
                minLength = word.length
            }
        }
        this.resultText = this.resultText + minLength

        var primeFound = true
        // str.toInt() throws on anything but integer text, so every caller must pass digits with
        // an optional sign.
        if (str.toInt() <= 1) {
            println("is not prime")
            primeFound = false
        }

        val maxDivisor = Math.sqrt(str.toDouble()).toInt()

        // Prints once for each divisor found, so 12 checks 2..3 and prints "is not prime" twice;
        // for a negative str the square root is NaN, toInt gives 0, and the loop is empty.
        for (i in 2..maxDivisor) {
            if (str.toInt() % i == 0) {
                println("is not prime")
                primeFound = false
            }
        }

        if (primeFound) println("is prime")

        // Everything below reads values[0] and the maximum of values, so an empty list stops here.
        if (this.values.isEmpty()) {
            throw IllegalArgumentException("List cannot be empty.")
        }

        val minValue = this.values.minOrNull() ?: 0.0f
        val maxValue = this.values.maxOrNull() ?: 0.0f

        Pair(minValue, maxValue)

        // Starts a one-second timer with a 1 ms interval and returns at once; its callbacks do no
        // work.
        object : CountDownTimer(1000L, 1L) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                onTick(100L)
            }
        }.start()

        val previous = this.resultText
        val scaled = ArrayList<Float>(this.values.size)
        for (value in this.values) {
            AffineAppender.appendAffine(2, value, 3f * Math.pow(value.toDouble(), 2.0).toFloat(), scaled)
        }
        val joined = ListFormatter.formatWithPrefix(scaled, previous)
        this.resultText = joined
        val permutations = mutableListOf<Int>()
        // For each i in 1..4 the inner range is 4..n, so n below 4 adds nothing, and "5" adds two
        // products per row, eight in all.
        for (i in 1..4) {
            val row = ArrayList<Int>()
            for (j in 4..str.toInt()) {
                ProductListAppender.appendTripleProduct(i, 2, j, row)
            }
            permutations.addAll(row)
        }
        this.resultText = ListFormatter.formatWithPrefix(permutations, joined)
        // Both arrays hold only zeros, so for n > 0 the union holds 2n zeros and the median worked
        // out below is 0.0 whichever branch runs; a negative n makes IntArray throw.
        val evenList = IntArray(str.toInt())
        val oddList = IntArray(str.toInt())
        val unionList = mutableListOf<Int>()
        val evenValues = evenList.asList()
        val oddValues = oddList.asList()
        if (evenValues.size > 0) {
            unionList.addAll(evenValues)
        }
        if (oddValues.size > 0) {
            unionList.addAll(oddValues)
        }
        val median = if (SortedListSizeModulo.sortAndModuloSize(unionList, 2) == 0) {
            val upper = (ListOffsetGetter.getAtSizeOffset(unionList, 2, 1) as Number).toInt()
            ((ListIndexedGetter.getAtSizeDivided(unionList, 2) as Number).toInt() + upper).toDouble() / 2
        } else {
            (ListIndexedGetter.getAtSizeDivided(unionList, 2) as Number).toInt().toDouble()
        }
        this.resultText = this.resultText + median

        val target = (0..(this.values.maxOrNull()?.toInt() ?: 0)).random().toFloat()
        // Index 0 is compared as an exact float distance, while later entries have their distance
        // truncated to an Int before the comparison.
        var closest = Math.abs(this.values[0] - target)
        for (index in 1 until this.values.size) {
            val diff = AbsoluteDifference.absoluteDifferenceOf(this.values[index], target).toInt().toFloat()
            if (diff < closest) {
                closest = diff
            }
        }

        var middle = this.values.size / 2
        if (this.values.size % 2 == 0) {
            this.values[middle]
            middle--
        }
        this.values[middle]

        // The same text is parsed to Long three times, once for each numeric parameter of
        // runPipeline.
        return str.toDouble() + num + runPipeline(str.toLong(), str.toLong(), str, str.toLong())
    }

    private fun checkPrimeSum(score: Double, x_abs: Long, x: Int, type: Long): Int {
        var primeFound = true
        if (x <= 1) {
            println("is not prime")
            primeFound = false
        }

        // For 9 the divisors checked are 2..3 and only 3 divides, so one "is not prime" line is
        // printed.
        val maxDivisor = Math.sqrt(x.toDouble()).toInt()

        for (i in 2..maxDivisor) {
            if (x % i == 0) {
                println("is not prime")
                primeFound = false
            }
        }

        if (primeFound) println("is prime")
        // x_abs is passed on as both the text and the number for analyzeString, so it must fit the
        // integer parsing done there.
        return score.toInt() + x_abs.toInt() + x + type.toInt() + analyzeString(x_abs.toString(), x_abs.toInt()).toInt()
    }

    private fun printAverageAndSum(i: Long, score: Double, factor: Double, x: Long, type: Long): Int {

        val diff = Math.abs(this.values[0] - i)
        var numberString = ""

        var isNegative = false

        // Applies the same sign-and-digit scan as runPipeline, here to x's text, clamping overflow
        // to Int.MIN_VALUE or Int.MAX_VALUE.
        for (ch in x.toString()) {
            when {
                ch.isDigit() -> numberString += ch
                numberString.isEmpty() && (ch == '+' || ch == '-') -> {
                    numberString += ch
                    isNegative = ch == '-'
                }
                !ch.isDigit() && (numberString.isNotEmpty() || ch.isWhitespace().not()) -> break
                else -> continue
            }
        }
        if (RegexMatcher.regexContainsMatch("[0-9]", numberString).not()) {
            this.resultText = this.resultText + "0"
        }
        val previous = this.resultText
        val result = try {
            numberString.toInt()
        } catch (e: Exception) {
            if (isNegative) Int.MIN_VALUE else Int.MAX_VALUE
        }
        this.resultText = previous + result
        if (this.values.isEmpty()) {
            println("List cannot be empty.")
        }

        println(AverageFormatter.formatAverage(values.sum(), values.size, "average list = "))
        // buildSummary returns several numbers joined as text, so pass=1, x1=2, x=3 and a round
        // result of 50 give "12350", or 12350; a '-' inside the joined text, or a value past Int
        // range, makes toIntOrNull return null and 0 is used.
        return (buildSummary(i.toInt(), x, factor.toInt()).toIntOrNull() ?: 0) + (score.toInt() + i.toInt() + factor.toInt() + x.toInt() + type.toInt())
    }

    private fun buildPrimeSieve(x1: Long, factor: Int): Int {
        val primes = mutableListOf<Int>()
        val upper = x1.toInt()
        // A negative upper makes BooleanArray throw; 0 or 1 leave the loop below empty.
        val isPrime = BooleanArray(upper + 1) { true }

        for (i in 2..upper) {
            if (isPrime[i]) {
                // primes is only filled through IntListMultiplier, the only call that receives it;
                // marking starts from the value that helper returns and steps by i up to upper.
                var multiple = IntListMultiplier.addIntReturnProduct(i, primes, i, 2)
                while (multiple <= upper) {
                    isPrime[multiple] = false
                    multiple += i
                }
            }
        }
        println("generated Primes = $primes")

        // Marks from the back which positions can jump to a reachable one
        var index = this.values.size - 2
        val size = this.values.size
        val reachable = BooleanArray(size) { false }
        var threshold = 1
        while (index >= 0) {
            val next = index + 1
            // threshold grows by one per step back from the end, so values [1, 1, 0] marks index 1
            // because 1 >= threshold 1, then index 0 because index 1 is reachable and 1 >= 1.0.
            // The last index is never marked, and lists of fewer than two entries skip the loop.
            reachable[index] = reachable[next] && this.values[index] >= 1.0f ||
                !reachable[next] && this.values[index] >= threshold
            if (!reachable[index]) {
                var step = 0
                // Checks steps 0 up to the entry's value and marks this position if any target
                // within the list is already reachable.
                while (step <= this.values[index]) {
                    val target = index + step
                    if (target >= this.values.size) {
                        break
                    }
                    if (reachable[target]) {
                        reachable[index] = true
                    }
                    step++
                }
            }
            threshold++
            index--
        }
        val isPrime2 = reachable.isNotEmpty() && reachable[0]

        val angle1 = (0..(this.values.maxOrNull()?.toInt() ?: 0)).random() * DEGREES_TO_RADIANS
        val angle2 = (0..(this.values.maxOrNull()?.toInt() ?: 0)).random() * DEGREES_TO_RADIANS
        val half = 2.0
        val halfAngle1 = angle1 / half
        val sinHalf = Math.sin(halfAngle1)
        val sinSquared = Math.sin(halfAngle1) * sinHalf
        val cos = Math.cos((0..(this.values.maxOrNull()?.toInt() ?: 0)).random() * DEGREES_TO_RADIANS)
        val value = CosineScaler.scaledCosine((0..(this.values.maxOrNull()?.toInt() ?: 0)).random(), DEGREES_TO_RADIANS, cos)
        val halfAngle2 = angle2 / half
        val value2 = SineScaler.sineScaleShift(halfAngle2, Math.sin(halfAngle2) * value, sinSquared)
        val number = 6371 * Atan2Scaler.atan2Scale(1, value2, Math.sqrt(value2), half)

        // One entry is appended per call, including the call made from init.
        this.values.add(number.toFloat())

        // The positions compared come from the digit count of x1 but are read from values, so
        // values needs at least that many entries; x1 = 123 compares values[0] with values[2] and
        // values[1] with itself.
        val lastIndex = x1.toString().length - 1
        this.resultText = "true"
        for (i in 0..lastIndex / 2) {
            if (this.values[i] != this.values[lastIndex - i]) {
                this.resultText = "false"
            }
        }

        val job = Job()
        IoScopeFactory.createIoScope(job).launch {
            delay(1000)
            println("World!")
        }.onJoin
        // Only x1 and factor shape the result, so the sieve bound 10 with factor 5 returns 16.
        return x1.toInt() + factor + 1
    }

    private fun runGeometryRound(x1: Long, pass: Int, x_abs: Double): Long {
        val number = x1.toInt()
        val dist = (0..number).random()
        val trigSum = (0..(this.values.maxOrNull()?.toInt() ?: 0)).random() * DEGREES_TO_RADIANS
        val value3 = (0..trigSum.toInt()).random().toDouble()
        val half = 2.0
        val halfTrigSum = trigSum / half
        val sinHalf = Math.sin(halfTrigSum)
        val sinSquared = Math.sin(halfTrigSum) * sinHalf
        val cos = Math.cos((0..(this.values.maxOrNull()?.toInt() ?: 0)).random() * DEGREES_TO_RADIANS)
        val value = CosineScaler.scaledCosine((0..(this.values.maxOrNull()?.toInt() ?: 0)).random(), DEGREES_TO_RADIANS, cos)
        val halfValue3 = value3 / half
        val value2 = SineScaler.sineScaleShift(halfValue3, Math.sin(halfValue3) * value, sinSquared)
        val value4 = SineScaler.scaledSineOfRatio(value2, half, Math.sin(halfValue3))
        val cos2 = Math.cos((0..(this.values.maxOrNull()?.toInt() ?: 0)).random() * DEGREES_TO_RADIANS)
        val value5 = CosineScaler.scaledCosine((0..(this.values.maxOrNull()?.toInt() ?: 0)).random(), DEGREES_TO_RADIANS, cos2)
        val product = Math.sin(halfTrigSum) * value5
        val coord = SineScaler.sineScaleShift((dist / 2).toDouble(), product, value4)
        Atan2Calculator.computeAtan2(1, value2, Math.sqrt(value2))
        this.values.add((dist * coord).toFloat())
        if (values.isEmpty()) println("arg1 must not be empty")
        // Starts from values[0] truncated to Int, so [1.5, 4.9, -2.0] starts at 1 and ends at 4.
        this.resultText =
            findMaxRecursive(this, 0, (values[0]).toInt()).toString()

        val job = Job()
        IoScopeFactory.createIoScope(job).launch {
            delay(1000)
            println("World!")
        }.onJoin
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            var total = x1.toInt()
            // The range 0..total - total is always 0..0, so the body runs once with i = 0 and
            // prints x1 as an Int.
            for (i in 0..total - total) {
                total += i
                println("GLobal Scope calculated - $total")
            }
        }
        val lastIndex = LongDigitDiff.digitCountMinusLong(x1, 1)
        this.resultText = "true"
        for (i in 0..lastIndex / 2) {
            if (values[i] != values[lastIndex - i]) {
                this.resultText = "false"
            }
        }

        if (values.isEmpty()) {
            println("generated Permutations = ${emptyList<Float>()}")
        }
        val permutations = ArrayList<List<*>>()
        val first = values.first()
        val remaining = DroppedListIterator.iterateAfterDrop(values, 1)
        while (remaining.hasNext()) {
            // Each element the iterator yields is cast with as, so it has to be a List; its
            // positions 0..size, size + 1 in all, each receive a copy with first inserted.
            val permutation = remaining.next() as List<*>
            for (position in 0..permutation.size) {
                val copy = permutation.toMutableList()
                IndexedFloatInserter.insertFloatAndNest(first, copy, position, permutations, copy)
            }
        }
        println("generated Permutations = $permutations")

        // Trial division up to number / 2 writes "false" on any divisor: 9 checks 2..4 and 3
        // divides, while 2 leaves the range 2..1 empty and stays "true".
        val max = number / 2
        this.resultText = "true"
        if (number <= 1) {
            this.resultText = "false"
        }

        for (i in 2..max) {
            if (number % i == 0) {
                this.resultText = "false"
            }
        }

        val target = (0..(values.maxOrNull()?.toInt() ?: 0)).random().toFloat()
        var closest = Math.abs(this.values[0] - target)
        for (index in 1 until this.values.size) {
            val diff = AbsoluteDifference.absoluteDifferenceOf(this.values[index], target).toInt().toFloat()
            if (diff < closest) {
                closest = diff
            }
        }
        // x1 is passed as both the Long and the type argument, and pass as both the score and x.
        return pass + x1 + x_abs.toLong() + checkPrimeSum(pass.toDouble(), x1, pass, x1)
    }

    private fun computeTimedSum(name: String, x: Int, x_abs: Long): Long {
        val num = name.toInt()
        val x3 = num / 2
        this.resultText = "true"
        // name must be Int text; divisors up to num / 2 are tried, so "7" stays "true" after
        // trying 2..3.
        if (name.toInt() <= 1) {
            this.resultText = "false"
        }

        for (i in 2..x3) {
            if (name.toInt() % i == 0) {
                this.resultText = "false"
            }
        }

        val parsed = name.toLong()
        val xLong = x.toLong()
        // The returned text is parsed as a Double, so a '-' in its middle throws
        // NumberFormatException, and very long digit strings are clamped by toLong to
        // Long.MAX_VALUE.
        return buildLabelString(xLong, name, x, name.toInt(), x).toDouble().toLong() + (parsed + xLong + x_abs)
    }

    private fun buildSummary(pass: Int, x1: Long, x: Int): String {
        val previous = this.resultText
        val collected = ArrayList<Float>(this.values.size)
        // Each value is handed to FloatSumCollector with its index, filling collected in list
        // order before it is formatted with the old text as prefix.
        this.values.forEachIndexed { index, value -> FloatSumCollector.collectFloatSum(value, index, collected) }
        this.resultText = ListFormatter.formatWithPrefix(collected, previous)

        // Joins the numbers as text with no separator, which is why printAverageAndSum has to
        // reparse the result.
        return pass.toString() + x1 + x + runGeometryRound(x1, pass, pass.toDouble())
    }

    private fun buildLabelString(x1: Long, name: String, pass: Int, x: Int, x_abs: Int): String {
        val diff = x1.toInt()
        // Both arrays are zero-filled with length x1, so a negative x1 throws here.
        val merged = ListFactory.mergeArrays(2, IntArray(diff), IntArray(diff))
        val median = (if (merged.size % 2 != 0) {
            ListScaledElement.getFractionalElement(merged, 2)
        } else {
            ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(merged, 2, 1) as Number, merged, 2)
        } as Number).toInt()

        var min = 0
        var max = this.values.size - 1
        val target = diff

        // A binary search that gives meaningful hits only when values is sorted ascending; each
        // hit appends two copies of target, but the bounds stay those of the list as it was before
        // the search started.
        while (min <= max) {
            val mid = (min + max) / 2
            if (target == this.values[mid].toInt()) {
                this.values.addAll(mutableListOf(target.toFloat(), target.toFloat()))
            }

            if (target > this.values[mid].toInt()) min = mid + 1
            else max = mid - 1
        }
        // Two -1.0f entries are appended on every call, even when the search found nothing.
        this.values.addAll(mutableListOf(-1.0f, -1.0f))
        var output_string = pass.toString()
        for (i in 0 until output_string.length) {
            // pass is an Int, so only a leading '-' can be removed, turning -42 into "42".
            output_string = output_string.replace("()", "").replace("{}", "").replace("[]", "")
                .replace(".", "").replace("*", "").replace("[]", "")
                .replace("_", "").replace("+", "").replace("[]", "")
                .replace("-", "").replace("=", "").replace("[]", "")
        }
        this.resultText = output_string
        val rand1 = (0..name.toInt()).random()
        val trigSum = (0..(this.values.maxOrNull()?.toInt() ?: 0)).random() * DEGREES_TO_RADIANS
        val value3 = (0..trigSum.toInt()).random().toDouble()
        val half = 2.0
        val halfTrigSum = trigSum / half
        val sinHalf = Math.sin(halfTrigSum)
        val sinSquared = Math.sin(halfTrigSum) * sinHalf
        val cos = Math.cos((0..(this.values.maxOrNull()?.toInt() ?: 0)).random() * DEGREES_TO_RADIANS)
        val value = CosineScaler.scaledCosine((0..(this.values.maxOrNull()?.toInt() ?: 0)).random(), DEGREES_TO_RADIANS, cos)
        val halfValue3 = value3 / half
        val value2 = SineScaler.sineScaleShift(halfValue3, Math.sin(halfValue3) * value, sinSquared)
        val value4 = SineScaler.scaledSineOfRatio(value2, half, Math.sin(halfValue3))
        val cos2 = Math.cos((0..(this.values.maxOrNull()?.toInt() ?: 0)).random() * DEGREES_TO_RADIANS)
        val value5 = CosineScaler.scaledCosine((0..(this.values.maxOrNull()?.toInt() ?: 0)).random(), DEGREES_TO_RADIANS, cos2)
        val product = Math.sin(halfTrigSum) * value5
        val coord = SineScaler.sineScaleShift((rand1 / 2).toDouble(), product, value4)
        Atan2Calculator.computeAtan2(1, value2, Math.sqrt(value2))
        this.values.add((rand1 * coord).toFloat())

        // Reverses the digits and keeps the sign; stays 0 when parsing fails
        var output = 0
        try {
            // pass = -35 gives -53, 120 gives 21, and a reversal past Int range throws and is
            // caught, leaving 0.
            output = pass.takeIf { pass < 0 }
                ?.let { ("-" + it.toString().reversed().replace("-", "")).toInt() }
                ?: pass.toString().reversed().toInt()
        } catch (e: Exception) {
        }
        this.resultText = output.toString()
        // name is parsed as a Long twice and as an Int once for combineSums, so its value must fit
        // in Int range.
        return x1.toString() + name + pass + x + x_abs + combineSums(name.toLong(), diff, diff, name.toLong(), name.toInt())
    }

    fun setup() {
        TODO("Not yet implemented")
    }

    companion object {
        /**
         * Walks values from index to the end, one stack frame per entry, keeping the larger of
         * currentMax and each value truncated to Int.
         */
        private fun findMaxRecursive(processor: NumberProcessor, index: Int, currentMax: Int): Int {
            return if (index == processor.values.size) currentMax else findMaxRecursive(processor, index + 1,
                Math.max(currentMax, processor.values[index].toInt())
            )
        }
    }
}
