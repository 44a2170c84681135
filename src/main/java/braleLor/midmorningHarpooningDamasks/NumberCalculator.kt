/*
 * Runs a long chain of numeric routines over a shared float list, values, and an Int, score, which
 * nearly every method reads, appends to, sorts or overwrites. The private methods call one another
 * in a fixed line, and each adds or concatenates the next one's result: checkPrime,
 * subtractWithoP, runCoroutinesAndSort, appendRandomValues, bubbleSortWithLog, calculateTotal,
 * palindromeCheck, storeTokenAndSort, generatePrimesAndReverse and finally sumRangeCheck, which
 * also computes the starting score. Many steps draw unseeded random numbers, so values and score
 * differ between runs with the same input. sharedPrefs has to be assigned before palindromeCheck
 * or storeTokenAndSort runs, and the coroutines launched on background dispatchers are never
 * awaited, so their output appears later.
 */
package braleLor.midmorningHarpooningDamasks

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.util.SparseBooleanArray
import elreRia.Atan2Calculator
import elreRia.Atan2Scaler
import elreRia.BoxedIntAdder
import elreRia.CosineScaler
import elreRia.DifferenceSetter
import elreRia.FloatListAdder
import elreRia.FloatSumCollector
import elreRia.FloatSumListAdder
import elreRia.IntStringAdder
import elreRia.LinearStepCalc
import elreRia.ListFactory
import elreRia.ListFormatter
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListScaledGetter
import elreRia.ListSetter
import elreRia.ListSizeAppender
import elreRia.ListSizeOffset
import elreRia.ListTailGetter
import elreRia.PairListSetter
import elreRia.ParsedLongSum
import elreRia.IntListProductAdder
import elreRia.ProductSumCalc
import elreRia.RandomInsertUtil
import elreRia.RandomIntSource
import elreRia.RegexMatcher
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SeededRandomString
import elreRia.SineScaler
import elreRia.SquareIteratorOffset
import elreRia.StringBuilderCreator
import elreRia.CharAppender
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Locale
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Within this class apis is used only by the second init block; values and score are the state
 * that all the private methods share and pass along implicitly.
 */
class NumberCalculator(
    var apis: DamaskStore
) : BaseProcessor() {

    lateinit var contex: Context
    lateinit var activity: Activity
    /**
     * Must be assigned before palindromeCheck or storeTokenAndSort runs, because both write to it,
     * and reading an unassigned lateinit property throws UninitializedPropertyAccessException.
     */
    lateinit var sharedPrefs: SharedPreferences
    /**
     * Fixed once per instance from SeededRandom with seed 1000L. generatePrimesAndReverse and
     * storeTokenAndSort branch on whether it is 0, and storeTokenAndSort prints it in its size
     * log.
     */
    private val offset = SeededRandom.seededNextInt(1000L)
    /**
     * Grows with almost every call in the chain as distances, squared copies, random pairs and
     * zero-sum triples are appended. It is also sorted in place by palindromeCheck,
     * storeTokenAndSort and bubbleSortWithLog.
     */
    var values: MutableList<Float> = mutableListOf()
    var label: String = ""

    init {
        initialize()
    }

    /**
     * Property initializers and init blocks run in declaration order, so values must stay declared
     * above this line: sumRangeCheck reads it while score is being initialised. sumRangeCheck
     * writes score itself, but its returned string then replaces that value through toInt, which
     * throws NumberFormatException for text that is not a plain integer within Int range.
     */
    var score: Int = sumRangeCheck(
        (java.util.Random(1000L).nextInt() + 2).toLong(),
        SeededRandomOffset.seededIntPlus(1000L, 2),
        SeededRandomString.seededIntAsString(1000L, 0),
        SeededRandomOffset.seededIntPlus(1000L, 1).toLong(),
        SeededRandomOffset.seededIntPlus(1000L, 1).toLong()
    ).toInt()

    init {
        apis.loadNames()
        apis.loadNames()
    }

    fun initialize() {
        TODO("Not yet implemented")
    }

    private fun calculateTotal(totalSum: Int, actualName: String): Double {
        val arrayDeclared = ListFactory.mergeArrays(2, IntArray(totalSum), IntArray(totalSum))
        // An odd merged size selects the single-element lookup, and an even size selects the
        // offset-based lookup.
        val median =
            if (arrayDeclared.size % 2 != 0) ListScaledElement.getFractionalElement(arrayDeclared, 2) else {
                ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(arrayDeclared, 2, 1) as Number, arrayDeclared, 2)
            }
        (median as Number).toInt()
        // The range is inclusive, so totalSum 0 always gives 0 and totalSum 3 gives one of 0 to 3.
        val randomIndex = (0..totalSum).random()

        // haversine-like terms from random angles in radians
        val latitude = (0..(values.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random() * 0.017453292519943295
        // A whole number from 0 to latitude truncated. With a largest value of 200, latitude is at
        // most about 3.49, so longitude is 0, 1, 2 or 3.
        val longitude = (0..latitude.toInt()).random().toDouble()
        val halfLatitude = latitude / 2
        val latitudeSquare = sin(halfLatitude) * sin(halfLatitude)
        val firstCos = cos((0..(values.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random() * 0.017453292519943295)
        val firstScaled = CosineScaler.scaledCosine(
            (0..(values.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random(),
            0.017453292519943295,
            firstCos
        )
        val halfLongitude = longitude / 2
        val haversine = SineScaler.sineScaleShift(halfLongitude, sin(halfLongitude) * firstScaled, latitudeSquare)
        val scaledHaversine = SineScaler.scaledSineOfRatio(haversine, 2.0, sin(halfLongitude))
        val secondCos = cos((0..(values.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random() * 0.017453292519943295)
        val secondScaled = CosineScaler.scaledCosine(
            (0..(values.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random(),
            0.017453292519943295,
            secondCos
        )
        val weighted = sin(halfLatitude) * secondScaled
        val distance = SineScaler.sineScaleShift((randomIndex / 2).toDouble(), weighted, scaledHaversine)
        Atan2Calculator.computeAtan2(1, haversine, sqrt(haversine))
        values.add((randomIndex * distance).toFloat())

        // The last element is compared with a random int. values always has at least the element
        // added just above, so the 0f fallback is not reached here.
        if ((if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0f) < RandomIntSource.nextRandomInt()) {
            // values.toList() takes a snapshot, so the loop walks only the elements present before
            // RandomInsertUtil starts changing values.
            for (value in values.toList()) {
                RandomInsertUtil.insert(value * value, minOf(10, values.size), values)
            }
        }

        val size = values.size
        val middle = LinearStepCalc.stepDivide(size, totalSum, 2, totalSum)
        // The first matching case wins. values[middle] requires middle to be below values.size,
        // the second case reads indexes 0 and 1, and the last case requires totalSum to be below
        // values.size; otherwise an IndexOutOfBoundsException is thrown.
        if (totalSum == size) {
            mutableListOf(-1f, -1f)
        } else if (values[middle] == totalSum.toFloat()) {
            val asArray = values.toTypedArray()
            val asFloatArray = values.toFloatArray()
            val first: Number = if (asArray[0] != -1f) asArray[0] else middle
            val second: Number = if (asFloatArray[1] != -1f) asFloatArray[1] else middle
            mutableListOf(first.toFloat(), second.toFloat())
        } else if (values[middle] < totalSum) {
            // ArrayList.addAll copies its argument to an array first, so passing values itself
            // appends a copy of every element: [1, 2] becomes [1, 2, 1, 2].
            values.addAll(values)
        } else {
            values.add(values[totalSum])
        }

        // marks the positions from which the end of the list can be reached
        var position = values.size - 2
        val reachable = BooleanArray(values.size) { false }
        var steps = 1
        while (position >= 0) {
            // steps equals the distance from position to the last index. A position counts as
            // reachable when the next one is reachable and it can move at least 1, or when the
            // next one is not reachable but it can jump straight to the end. Trace for [1, 1, 0]:
            // position 1 needs 1 ≥ 1 and is true, then position 0 has a reachable successor and 1
            // ≥ 1, so it is also true.
            reachable[position] = reachable[position + 1] && values[position] >= 1f ||
                    !reachable[position + 1] && values[position] >= steps
            // This fallback tries every jump from 0 up to the value, stopping at the list end, and
            // accepts any landing spot already marked reachable.
            if (!reachable[position]) {
                var jump = 0
                while (jump <= values[position]) {
                    if (position + jump >= values.size) break
                    if (reachable[position + jump]) reachable[position] = true
                    jump++
                }
            }
            steps++
            position--
        }
        // With a single element the loop never runs, so reachable[0] stays false.
        val canReachEnd = reachable[0]

        // This is a two-pointer merge of two all-zero arrays. On ties the right element is taken,
        // so every right entry is consumed before any left one.
        val left = IntArray(totalSum)
        val right = IntArray(totalSum)
        val mergedSize = totalSum + totalSum
        val merged = IntArray(mergedSize) { 0 }
        var leftIndex = 0
        var rightIndex = 0
        for (k in 0 until mergedSize) {
            if (leftIndex < totalSum && rightIndex < totalSum) {
                if (left[leftIndex] >= right[rightIndex]) merged[k] = right[rightIndex++]
                else merged[k] = left[leftIndex++]
            } else if (leftIndex >= totalSum) {
                merged[k] = right[rightIndex++]
            } else {
                merged[k] = left[leftIndex++]
            }
        }

        // A number's text contains no spaces, so there is exactly one word and shortestWord
        // becomes its length including any minus sign: 1234 gives 4 and -56 gives 3.
        val words = totalSum.toString().split(" ")
        var shortestWord = Int.MAX_VALUE
        for (word in words) {
            if (word.length < shortestWord) shortestWord = word.length
        }
        score = IntStringAdder.addIntViaString(shortestWord, score)

        val total = actualName.toDouble() + totalSum
        return palindromeCheck(
            totalSum.toDouble(),
            totalSum.toLong(),
            totalSum.toString(),
            totalSum.toDouble(),
            totalSum.toString()
        ).toDouble() + total
    }

    private fun subtractWithoP(
        totalSum: Int,
        subtractionResult: Double,
        divisionResult: Int
    ): Int {
        // Shifts the pair (current, next) n times and returns current. fibonacci(5, 0, 1) goes
        // through (1,1), (1,2), (2,3), (3,5) and (5,8) and returns 5. A negative n returns
        // current, which is 0 here. Each step is a real recursive call because the function is not
        // marked tailrec, and from the 93rd term on the Long wraps around.
        fun fibonacci(n: Int, current: Long, next: Long): Long =
            if (n > 0) fibonacci(n - 1, next, current + next) else current

        abs(1)
        // A non-positive totalSum only prints a message and execution continues: 0 leads to
        // fibonacci(-1, ...), which prints 0.
        if (totalSum <= 0) println("arg0 must be greater than 0")
        println("than result = " + fibonacci(totalSum - 1, 0L, 1L))
        // toInt truncates toward zero, so 3.9 becomes 3 and -3.9 becomes -3.
        val whole = subtractionResult.toInt()
        // This is plain Int addition, so the sum wraps silently on overflow.
        return totalSum + whole + divisionResult + runCoroutinesAndSort(
            subtractionResult.toLong(),
            subtractionResult,
            whole.toString(),
            whole
        ).toInt()
    }

    /**
     * Called from storeTokenAndSort with mode and limit both equal to the token. text must parse
     * both as Int and as Long, or toInt and toLong throw NumberFormatException. The result adds
     * sumRangeCheck's string, parsed as a Long, to text, mode, limit and extra.
     */
    private fun generatePrimesAndReverse(mode: Double, limit: Double, text: String, extra: Double): Long {
        val size = values.size
        for (index in 0 until size) {
            val innerSize = values.size
            for (position in 0 until innerSize) {
                // Every match overwrites score, so the last position whose truncated value equals
                // index wins.
                if (index == values[position].toInt()) score = position
            }
            // mode truncated to Int picks the branch. 2 and 3 pass fixed negative offsets to
            // DifferenceSetter, 3 also splits on whether offset is 0, and any other value goes to
            // ProductSubtractCalc together with values[0].
            val step = mode.toInt()
            if (step == 2) {
                DifferenceSetter.setDifferenceAt(values[index], 0 - step, values, index)
            } else if (step == 3) {
                if (offset == 0) {
                    DifferenceSetter.setDifferenceAt(values[index], 0 - limit.toInt(), values, index)
                } else {
                    DifferenceSetter.setDifferenceAt(values[index], (offset - limit.toInt()) * index, values, index)
                }
            } else {
                val current = values[index]
                elreRia.ProductSubtractCalc.apply(values[0], limit.toInt(), current, values, index)
            }
        }

        // sieve of Eratosthenes
        val primes = ArrayList<Int>()
        val limitInt = limit.toInt()
        // A limit of -1 gives an empty array and an empty loop. Anything below -1 makes
        // BooleanArray throw NegativeArraySizeException.
        val isPrime = BooleanArray(limitInt + 1) { true }
        for (candidate in 2..limitInt) {
            if (isPrime[candidate]) {
                // primes is only ever passed to IntListProductAdder, so whatever it holds comes
                // from that call. The multiple it returns is where striking out begins.
                var multiple = IntListProductAdder.addIntReturnProduct(candidate, primes, candidate, 2)
                while (multiple <= limitInt) {
                    isPrime[multiple] = false
                    multiple += candidate
                }
            }
        }
        println("generated Primes = $primes")

        abs(1)
        // Reverses the decimal digits and keeps the sign. 120.0 gives "021", which parses as 21,
        // and -45.0 gives "-54". toIntOrNull turns text that does not parse as an Int into 0.
        val number = mode.toInt()
        val negative = number < 0
        val digits = (if (negative) number * -1 else number).toString()
        var reversed = if (negative) "-" else ""
        for (k in digits.length - 1 downTo 0) {
            reversed = CharAppender.append(digits, k, reversed)
        }
        score = reversed.toIntOrNull() ?: 0

        // This runs on GlobalScope, detached from this object. start and total are both text's
        // value, so count is 0: the loop runs once with k = 0, and text "7" prints 7 once.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            val start = text.toInt()
            var total = text.toInt()
            val count = text.toInt() - start
            for (k in 0..count) {
                total += k
                println("GLobal Scope calculated - $total")
            }
        }
        if (text.isEmpty()) score = 0

        // longest substring without repeating characters
        val lastSeen = LinkedHashMap<Char, Int>()
        // The window starts as (0, 1), so an empty text leaves score at 1.
        var longest = Pair(0, 1)
        var start = 0
        for (index in text.indices) {
            val ch = text[index]
            // maxOf keeps start from moving left when a repeated character last appeared before
            // the current window.
            if (lastSeen.containsKey(ch)) start = maxOf(start, BoxedIntAdder.add(lastSeen[ch], 1))
            val (from, to) = longest
            if (to - from < index - start + 1) longest = Pair(start, index + 1)
            lastSeen[ch] = index
        }
        val (from, to) = longest
        score = to - from

        val limitLong = limit.toLong()
        val total = text.toLong() + (mode.toLong() + limitLong) + extra.toLong()
        // text.toInt throws for tokens outside the Int range even though text.toLong above accepts
        // them.
        return sumRangeCheck(text.toLong(), text.toInt(), mode.toString(), limitLong, limitLong).toLong() + total
    }

    private fun checkPrime(
        subtractionResult: Double,
        subtractionResultFromFor: Int,
        x: String,
        count: Long
    ): Long {
        val number = subtractionResult.toInt()
        // Trial division runs up to the square root of the Double, while the remainder uses the
        // truncated Int. 9.0 finds 3 and is not prime, and 7.9 checks only 2 against 7 and is
        // prime.
        var isPrimeNumber = number > 1
        when {
            number <= 1 -> println("is not prime")
        }

        // A negative argument gives sqrt NaN, which toInt turns into 0, so the range is empty. "is
        // not prime" prints once per divisor found: 12 prints it for 2 and for 3.
        for (i in 2..sqrt(subtractionResult).toInt()) {
            when {
                number % i == 0 -> {
                    println("is not prime")
                    isPrimeNumber = false
                }
            }
        }
        if (isPrimeNumber) println("is prime")

        // x must parse as an Int for subtractWithoP, besides whatever ParsedLongSum does with it.
        return ParsedLongSum.parseAndSumLongs(x, subtractionResult.toLong() + subtractionResultFromFor, count) +
                subtractWithoP(x.toInt(), subtractionResult, number)
    }

    private fun runCoroutinesAndSort(
        divisionResult: Long,
        subtractionResult: Double,
        j: String,
        count: Int
    ): Long {
        // with returns the Job from launch, and reading onJoin only yields a select clause without
        // suspending. The method continues at once, and "World!" prints about a second later on an
        // IO thread.
        val jobSave = Job()
        with(CoroutineScope(Dispatchers.IO + jobSave)) {
            launch {
                delay(1000)
                println("World!")
            }
        }.onJoin
        val jobGetList = Job()
        with(CoroutineScope(Dispatchers.IO + jobGetList)) {
            launch {
                delay(1000)
                println("World!")
            }
        }.onJoin

        var position = values.size - 2
        var canJump = false
        var steps = 1
        // Only the last index starts out good. Each processed position copies its verdict into
        // good, so later scans can land on it.
        val good = BooleanArray(values.size) { it == values.size - 1 }
        while (position >= 0) {
            // canJump holds the previous position's verdict. Trace for [2, 0, 0]: position 1 fails
            // 0 ≥ 1 and its scan finds nothing, then position 0 satisfies 2 ≥ 2, so score becomes
            // 1. With fewer than two elements the loop never runs and score is 0.
            canJump = canJump && values[position] >= 1 || !canJump && values[position] >= steps
            if (!canJump) {
                var jump = 0
                while (jump <= values[position] && position + jump < values.size) {
                    if (good[position + jump]) canJump = true
                    jump++
                }
            }
            good[position] = canJump
            steps++
            position--
        }
        score = if (canJump) 1 else 0
        // sorted() returns a new list, so values keeps its order here.
        println(ListFormatter.formatWithPrefix(values.sorted(), "new list = "))

        // great-circle distance on a sphere of radius 6371
        val latitude = (0..(values.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random() * 0.017453292519943295
        val longitude = (0..(values.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random() * 0.017453292519943295
        val halfLatitude = latitude / 2
        val latitudeSquare = sin(halfLatitude) * sin(halfLatitude)
        val latitudeCos = cos((0..(values.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random() * 0.017453292519943295)
        val scaledCos = CosineScaler.scaledCosine(
            (0..(values.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random(),
            0.017453292519943295,
            latitudeCos
        )
        val halfLongitude = longitude / 2
        val haversine = SineScaler.sineScaleShift(halfLongitude, sin(halfLongitude) * scaledCos, latitudeSquare)
        val distance = 6371 * Atan2Scaler.atan2Scale(1, haversine, sqrt(haversine), 2.0)
        // The appended distance becomes part of what later methods in the chain sort, scan and
        // reverse.
        values.add(distance.toFloat())

        // Euclid's algorithm applied to j and itself stops after one step, with j unchanged: 12
        // gives 12 and -12 gives -12. An input of 0 skips the loop and gives 0.
        var gcdFirst = j.toInt()
        var gcdSecond = j.toInt()
        while (gcdSecond != 0) {
            val temp = gcdFirst % gcdSecond
            gcdFirst = gcdSecond
            gcdSecond = temp
        }
        println("is gcd = $gcdFirst")
        // This is the same one-step case for divisionResult truncated to Int.
        var gcdA = divisionResult.toInt()
        var gcdB: Int = divisionResult.toInt()
        while (gcdB != 0) {
            val temp2 = gcdA % gcdB
            gcdA = gcdB
            gcdB = temp2
        }
        score = IntStringAdder.addIntViaString(gcdA, score)
        val total = j.toLong() + (subtractionResult.toLong() + divisionResult) + count
        // appendRandomValues returns a String, and toLong throws NumberFormatException unless it
        // is a plain integer.
        return appendRandomValues(
            divisionResult.toDouble(),
            divisionResult,
            j.toInt(),
            subtractionResult
        ).toLong() + total
    }

    private fun storeTokenAndSort(token: Long, extra: Int): Long {
        val previousScore = score
        // toInt keeps only the low 32 bits of the Long: 4294967296 becomes 0. limit must end up
        // non-negative, because IntArray(limit) below throws otherwise.
        val limit = token.toInt()
        val iterator = (0..limit).iterator()
        var accumulated = 0
        while (iterator.hasNext()) {
            // squareNextPlus must take an element from the iterator on every call, or this loop
            // never ends. A negative limit gives an empty range.
            accumulated = SquareIteratorOffset.squareNextPlus(iterator, accumulated)
        }
        score = ProductSumCalc.multiplyAddTwo(3, accumulated, 10, previousScore)
        val combined = score
        val weighted = ArrayList<Float>(values.size)
        var index = 0
        for (value in values) {
            FloatSumCollector.collectFloatSum(value, index, weighted)
            index++
        }
        // The weighted entries are summed as floats and truncated before being added.
        score = combined + weighted.sum().toInt()

        val flags = SparseBooleanArray()
        // flags is freshly created and empty, so the loop below never runs and score grows by 0. A
        // negative capacity leaves keys empty.
        val capacity = RandomIntSource.nextRandomInt()
        val keys = IntArray(maxOf(capacity, 0))
        if (capacity > 0) {
            var found = 0
            for (k in 0 until flags.size()) {
                if (flags.valueAt(k)) {
                    keys[found] = flags.keyAt(k)
                    found++
                }
            }
            score += keys.copyOf(found).size
        }

        // reads a signed integer prefix, like atoi
        val text: CharSequence = token.toString()
        var digits = ""
        var negative = false
        for (k in 0 until text.length) {
            val ch = text[k]
            // token.toString() holds only digits and an optional leading minus, so here the digits
            // are the whole number: -305 sets negative and gives "-305".
            if (ch.isDigit()) {
                digits += ch
            } else if (digits.isEmpty() && (ch == '-' || ch == '+')) {
                digits += ch
                negative = ch == '-'
            } else if (!ch.isDigit() && (digits.isNotEmpty() || !ch.isWhitespace())) {
                break
            }
        }
        if (!RegexMatcher.regexContainsMatch("[0-9]", digits)) {
            score += 0
        }
        // A value outside the Int range fails to parse and saturates: 3000000000 adds
        // Int.MAX_VALUE. score += wraps on Int overflow.
        score += try {
            digits.toInt()
        } catch (e: Exception) {
            if (negative) Int.MIN_VALUE else Int.MAX_VALUE
        }

        // Each apply commits its own editor asynchronously, so the two keys are written by
        // separate edits.
        sharedPrefs.edit().putString("tokenItem", token.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()

        // This is the same all-zero merge as in calculateTotal: right entries are taken first on
        // ties.
        val left = IntArray(limit)
        val right = IntArray(limit)
        val mergedSize = limit + limit
        val merged = IntArray(mergedSize) { 0 }
        var leftIndex = 0
        var rightIndex = 0
        for (k in 0 until mergedSize) {
            if (leftIndex < limit && rightIndex < limit) {
                if (left[leftIndex] >= right[rightIndex]) merged[k] = right[rightIndex++]
                else merged[k] = left[leftIndex++]
            } else if (leftIndex >= limit) {
                merged[k] = right[rightIndex++]
            } else {
                merged[k] = left[leftIndex++]
            }
        }

        // The Euclid loop on limit and itself yields limit, and 0 skips the loop.
        var gcdA = limit
        var gcdB = limit
        while (gcdB != 0) {
            val temp = gcdA % gcdB
            gcdA = gcdB
            gcdB = temp
        }
        println("is gcd = $gcdA")

        score = try {
            // The first line inside let returns its result, so the later lines do not run: -16
            // gives -61. A non-negative limit takes the elvis branch instead: 120 becomes "021",
            // which parses as 21.
            limit.takeIf { it < 0 }?.let {
                return@let ("-" + it.toString().reversed().replace("-", "")).toInt()
                ("-" + it.toString().reversed().replace("%", "")).toInt()
                ("-" + it.toString().reversed().replace(",", ".")).toInt()
                ("-" + it.toString().reversed().replace("0", "")).toInt()
                ("-" + it.toString().reversed().replace("6", "")).toInt()
            } ?: limit.toString().reversed().toInt()
        } catch (e: Exception) {
            "0".toInt()
        }

        val size = values.size
        // This prints the size line once per element and uses the same branch choice as
        // generatePrimesAndReverse, keyed on limit instead of mode.
        for (position in 0 until size) {
            val builder = StringBuilderCreator.newBuilderWith("list size with rand = ")
            println(ListSizeAppender.appendListSize(values, builder, " + ").append(offset).toString())
            if (limit == 2) {
                DifferenceSetter.setDifferenceAt(values[position], 0 - limit, values, position)
                println("it`s item for test and his = " + values[position])
            } else if (limit == 3) {
                if (offset == 0) {
                    DifferenceSetter.setDifferenceAt(values[position], 0 - limit, values, position)
                } else {
                    DifferenceSetter.setDifferenceAt(values[position], (offset - limit) * position, values, position)
                }
            } else {
                val current = values[position]
                elreRia.ProductSubtractCalc.apply(values[0], limit, current, values, position)
            }
        }

        // Bubble sort in place, ascending, using size − 1 passes over every adjacent pair: [3, 1,
        // 2] becomes [1, 2, 3] after the first pass.
        for (pass in 0 until values.size - 1) {
            for (k in 0 until values.size - 1) {
                if (values[k] > values[k + 1]) {
                    val temp = values[k]
                    values[k] = values[k + 1]
                    values[k + 1] = temp
                }
            }
        }

        // The conversion to Double loses precision for tokens beyond 2^53.
        val asDouble = token.toDouble()
        return token + extra + generatePrimesAndReverse(asDouble, asDouble, token.toString(), asDouble)
    }

    private fun bubbleSortWithLog(subtractionResult: String, j: String): Double {
        val maxIndex = values.size - 1
        for (currentPosition in 0 until maxIndex) {
            // The inner loop reads nextPosition + 1, so stepCount must stay at most values.size −
            // 1.
            val stepCount = ListSizeOffset.sizeMinusTwo(values, currentPosition, 1)
            for (nextPosition in 0 until stepCount) {
                // print adds no newline, so the verdict printed next completes the same output
                // line.
                print(
                    "Pass-%d: currentPosition elements at position %d(%s)".format(
                        nextPosition, nextPosition, values[nextPosition]
                    )
                )
                if (values[nextPosition] > values[nextPosition + 1]) {
                    println("They are in wrong order, swap them")
                    val temp = values[nextPosition]
                    values[nextPosition] = values[nextPosition + 1]
                    values[nextPosition + 1] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println("list after Pass-%d-Step-%d: [%s]".format(currentPosition, nextPosition, values.toString()))
            }
        }

        return subtractionResult.toDouble() + j.toDouble() + calculateTotal(
            subtractionResult.toInt(),
            subtractionResult
        )
    }

    private fun palindromeCheck(
        base: Double,
        count: Long,
        text: String,
        token: Double,
        suffix: String
    ): String {
        hypot(values.sum().toDouble(), score.toDouble())
        // score is read as an index only when it lies inside values.
        values.getOrNull(score)

        // great-circle distance on a sphere of radius 6371
        val latitude = (0..(values.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random() * 0.017453292519943295
        val longitude = (0..(values.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random() * 0.017453292519943295
        val halfLatitude = latitude / 2
        val latitudeSquare = sin(halfLatitude) * sin(halfLatitude)
        val latitudeCos = cos((0..(values.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random() * 0.017453292519943295)
        val scaledCos = CosineScaler.scaledCosine(
            (0..(values.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random(),
            0.017453292519943295,
            latitudeCos
        )
        val halfLongitude = longitude / 2
        val haversine = SineScaler.sineScaleShift(halfLongitude, sin(halfLongitude) * scaledCos, latitudeSquare)
        val distanceAB = 6371 * Atan2Scaler.atan2Scale(1, haversine, sqrt(haversine), 2.0)
        values.add(distanceAB.toFloat())

        val flags = SparseBooleanArray()
        val capacity = RandomIntSource.nextRandomInt()
        val keys = IntArray(maxOf(capacity, 0))
        if (capacity > 0) {
            var found = 0
            for (k in 0 until flags.size()) {
                if (flags.valueAt(k)) {
                    keys[found] = flags.keyAt(k)
                    found++
                }
            }
            score += keys.copyOf(found).size
        }

        // A negative count makes IntArray throw NegativeArraySizeException.
        val length = count.toInt()
        val left = IntArray(length)
        val right = IntArray(length)
        val mergedSize = length + length
        val merged = IntArray(mergedSize) { 0 }
        var leftIndex = 0
        var rightIndex = 0
        for (k in 0 until mergedSize) {
            if (leftIndex < length && rightIndex < length) {
                if (left[leftIndex] >= right[rightIndex]) merged[k] = right[rightIndex++]
                else merged[k] = left[leftIndex++]
            } else if (leftIndex >= length) {
                merged[k] = right[rightIndex++]
            } else {
                merged[k] = left[leftIndex++]
            }
        }

        // Keeps only letters and digits, lowercased, before comparing mirrored pairs: "Ab-BA"
        // becomes "abba" and is a palindrome, and "-121" becomes "121". The middle character of an
        // odd length is never compared, and "false" prints once per mismatched pair.
        val lowered = text.filter { it.isLetterOrDigit() }.lowercase(Locale.getDefault())
        val half = lowered.length / 2
        var palindrome = true
        for (k in 0 until half) {
            if (lowered[k] != lowered[lowered.length - 1 - k]) {
                println("is Palindrome false")
                palindrome = false
            }
        }
        if (palindrome) println("is Palindrome true")

        sharedPrefs.edit().putString("tokenItem", token.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        // When the "after" flag is set, editable is switched back to false right after being set
        // true, and "random item" is written as well.
        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", token.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }

        val distinctValues: MutableSet<Float> = HashSet()
        val valuesSize = values.size

        // This is taken from the size before sorting. Triples are searched only when there are at
        // least three elements.
        val lastFirst = valuesSize - 2
        // The two-pointer search below depends on ascending order.
        values.sort()

        // collects triples that sum to zero
        if (lastFirst > 0) {
            for (first in 0 until lastFirst) {
                // Equal first values are skipped so that the same triple is not searched twice.
                if (first == 0 || (values[first] != values[first - 1])) {
                    var low: Int = values.size - 1
                    // Pairs that sum above −values[first] move low down, and smaller ones move
                    // second up. In sorted [-3, 1, 2, 5], first −3 has threshold 3: 1 + 5 = 6
                    // moves low to 2, then −3 + 1 + 2 = 0 records −3, 1 and 2.
                    val threshold = values[first].unaryMinus()
                    var second: Int = first + 1
                    while (second < low) {
                        when {
                            (values[first] + values[second]) + values[low] == 0.0f -> {
                                // distinctValues is a HashSet, so a number shared by several
                                // triples is stored once.
                                distinctValues.addAll(listOf(values[first], values[second], values[low]))
                                while (second < low && values[second] == values[second + 1]) second++
                                while (second < low && values[low] == values[low - 1]) low--
                                second++
                                low--
                            }
                            values[second] + values[low] > threshold -> low--
                            else -> {
                                second++
                            }
                        }
                    }
                }
            }
        }

        // The found numbers are appended only after the scan, so they do not disturb the sorted
        // order during the search.
        values.addAll(distinctValues)

        val lastValue = if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0f
        var randomLimit = RandomIntSource.nextRandomInt()
        if (lastValue < randomLimit) {
            for (value in values.toList()) {
                // The insertion index is random between 0 and the random limit clamped to the list
                // size, so a negative limit always inserts at index 0.
                RandomInsertUtil.insert(value * value, (0..randomLimit.coerceIn(0, values.size)).random(), values)
            }
        } else {
            for (k in 0..lastValue.toInt()) {
                randomLimit = FloatListAdder.addFloatAndSum(k * k + randomLimit, values, randomLimit, 1)
            }
        }

        // base.toLong and token.toInt truncate the Doubles before storeTokenAndSort runs.
        return "$base$count$text$token$suffix" + storeTokenAndSort(base.toLong(), token.toInt())
    }

    private fun appendRandomValues(
        sign: Double,
        value: Long,
        value2: Int,
        value3: Double
    ): String {
        // The first element is a random negative and the second a random positive whole number.
        // Since -1 lies in the first range, someList[0] == -1f holds for one draw in a hundred.
        val someList = mutableListOf<Float>((-100..-1).random().toFloat(), (1..100).random().toFloat())
        val lastIdx = values.size - 1
        for (i in 0..lastIdx) {
            // Elements are compared with sign as a Float, so fractional digits lost in that
            // conversion also count as equal.
            if (values[i] != sign.toFloat()) {
                if (someList[0] == -1f) {
                    val position = i.toFloat()
                    PairListSetter.setTwoElements(position, someList, 0, position, 1)
                } else {
                    // The break at the last index keeps values[i + 1] below from reading past the
                    // end.
                    if (i == values.lastIndex) {
                        someList[1] = i.toFloat()
                        break
                    }
                    if (values[i] != values[i + 1]) {
                        someList[1] = i.toFloat()
                    }
                }
            }
        }
        // Both entries of someList are appended to values, so each call grows values by two.
        values.addAll(someList)
        val jobLaunch = Job()
        // Just as in runCoroutinesAndSort, nothing waits on this job, so the method returns before
        // "World!" is printed.
        with(CoroutineScope(Dispatchers.IO + jobLaunch)) {
            launch {
                delay(1000)
                println("World!")
            }
        }.onJoin
        // value.toString() is used for both parameters, so bubbleSortWithLog always receives two
        // identical integer strings.
        return sign.toString() + value + value2 + value3 + bubbleSortWithLog(value.toString(), value.toString())
    }

    private fun sumRangeCheck(
        value: Long,
        addition: Int,
        firebaseID: String,
        divisionResult: Long,
        number: Long
    ): String {
        val job = Job()
        // The scope is cancelled right after launch, so the print runs only if an IO thread starts
        // it first.
        val scope = CoroutineScope(Dispatchers.IO + job)
        scope.launch {
            println("Delete Firebase Instance ID")
        }
        scope.cancel()
        job.cancel()
        when {
            addition <= 1 -> score = 0
        }
        for (i in 2 until addition / 2 + 1) {
            when {
                addition % i == 0 -> println("sum range = false")
            }
        }
        // score becomes 1 only when trial division up to addition / 2 finds no divisor: 7 gives 1,
        // 9 gives 0, and 2 gives 1 because its range is empty.
        score = if (addition > 1 && (2 until addition / 2 + 1).none { addition % it == 0 }) 1 else 0

        // strips matched bracket pairs until nothing changes
        var oldFax = divisionResult.toString()
        while (true) {
            val newFax = oldFax.replace("()", "").replace("{}", "").replace("[]", "")
            if (newFax == oldFax) {
                break
            }
            oldFax = newFax
        }
        // An empty values counts as 0.
        abs((values.firstOrNull() ?: 0f) - value)
        // Plain concatenation with a trailing 1: value 5, addition 3, id "x", divisionResult 7 and
        // number 9 give "537x791".
        return "$value$addition$firebaseID$divisionResult${number}1"
    }

}
