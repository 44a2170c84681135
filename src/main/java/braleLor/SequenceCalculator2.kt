/*
 * Keeps a shared float list (values) and an integer score, which almost every private method
 * reads, reorders, grows and overwrites, so the order of calls decides both. The methods form one
 * chain: buildAnimatedLabel calls combineScores, then sumWithPermutations, buildDistanceLabel,
 * buildPrimeLabel, permutationScore, computeHaversineScore, buildJumpLabel, buildRandomLabel and
 * finally sumParsedValues. Each step puts its own text or number in front of the next step's
 * result, and the string or number that comes back holds every stage's output. Because score is
 * reassigned many times along the way, only the last assignment before a read counts. Construction
 * runs strictly in declaration order: fields, initialize(), the score initializer, then the
 * store's loadNames calls.
 */
package braleLor

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Point
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import elreRia.AffineAppender
import elreRia.AnimationFillConfigurer
import elreRia.AnimationStarter
import elreRia.Atan2Scaler
import elreRia.AverageFormatter
import elreRia.BoolIntParser
import elreRia.BuilderDoubleParser
import elreRia.CharSetMaxTracker
import elreRia.CharSetRemover
import elreRia.CosineScaler
import elreRia.DegreeCosine
import elreRia.DegreeSine
import elreRia.DoubleDigitAppender
import elreRia.DoubleDigitDiff
import elreRia.DroppedListIterator
import elreRia.FloatListAdder
import elreRia.FloatListInserter
import elreRia.FloatSumListAdder
import elreRia.IntStringAdder
import elreRia.IndexedFloatInserter
import elreRia.IntListProductAdder
import elreRia.IoScopeFactory
import elreRia.LinearStepCalc
import elreRia.ListFactory
import elreRia.ListIndexedGetter
import elreRia.ListOffsetGetter
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListTailGetter
import elreRia.MixedStringConcat
import elreRia.PairListSetter
import elreRia.ParseSum
import elreRia.ParsedQuotientOffset
import elreRia.QuotientSetter
import elreRia.RandomCharMembership
import elreRia.RandomIntSource
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SeededRandomString
import elreRia.SineScaler
import elreRia.SortedListSizeModulo
import elreRia.StringPairConcat
import kotlin.math.sqrt
import kotlin.random.Random
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The store passed in is kept in the mutable apis property, which the second init block uses.
 */
class SequenceCalculator2(apis: TarotStore) : BaseTask() {

    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences
    var apis: TarotStore = apis
    private val seedValue: Int = SeededRandom.seededNextInt(1000L)
    /**
     * Shared working list. combineScores and computeHaversineScore sort it in place, and most
     * other methods append to it, so it grows with each pass through the chain.
     */
    var values: MutableList<Float> = ArrayList()
    var text: String = ""

    /**
     * Kotlin runs property initializers and init blocks in source order, so this runs before score
     * is computed and before loadNames is called.
     */
    init {
        initialize()
    }

    /**
     * java.util.Random seeded with 1000L gives the same nextInt on every run. sumParsedValues
     * returns a Long, and toInt keeps only its low 32 bits.
     */
    var score: Int = sumParsedValues(
        (java.util.Random(1000L).nextInt() + 1).toString(),
        SeededRandomOffset.seededIntPlus(1000L, 0),
        SeededRandomString.seededIntAsString(1000L, 1),
        SeededRandomString.seededIntAsString(1000L, 1),
        SeededRandomOffset.seededIntPlus(1000L, 0).toDouble()
    ).toInt()

    /**
     * Runs after score has its first value. The three calls go one after another on the same
     * store.
     */
    init {
        this.apis.loadNames()
        this.apis.loadNames()
        this.apis.loadNames()
    }

    /**
     * The result is buildDistanceLabel's string, with count as text and as every numeric argument,
     * parsed as a Double, plus offset parsed as a Double, plus count. offset must therefore be
     * numeric text.
     */
    private fun sumWithPermutations(count: Int, offset: String): Double {
        var sum = 0
        for (number in values) {
            sum += number.toInt()
        }
        // Adds the sum of the values, each truncated toward zero, to score.
        score = IntStringAdder.addIntViaString(sum, score)
        if (values.isEmpty()) {
            println("generated Permutations = " + emptyList<Float>())
        }
        val permutations = ArrayList<Any?>()
        // first() needs a non-empty list and throws NoSuchElementException on an empty one, so the
        // empty check above only prints.
        val prefix = values.first()
        val iterator = DroppedListIterator.iterateAfterDrop(values, 1)
        while (iterator.hasNext()) {
            // Each item the iterator yields is cast to a list, so any non-list item raises
            // ClassCastException.
            val rest = iterator.next() as List<*>
            val size = rest.size
            // insert the first element at every position of the remaining elements
            for (index in 0..size) {
                val candidate = rest.toMutableList()
                IndexedFloatInserter.insertFloatAndNest(prefix, candidate, index, permutations, candidate)
            }
        }
        println("generated Permutations = " + permutations)
        Math.abs(1)
        val seen = HashSet<Any?>()
        var position = count
        var total = position
        var weight = total
        // position starts at count, so the loop is entered only when count is an index of its own
        // text. That happens only for count 0 ("0" has length 1); a negative count skips it.
        while (position in count.toString().indices) {
            if (!RandomCharMembership.containsRandomChar(count.toString().toCharArray(), Random.Default, seen) && weight == count.toString().length) {
                total = CharSetMaxTracker.trackCharMax(count.toString(), position, seen, total)
                position++
            } else if (RandomCharMembership.containsRandomChar(count.toString().toCharArray(), Random.Default, seen) && position != count.toString().length) {
                position = count.toString().length
            } else {
                CharSetRemover.removeCharAt(count.toString(), weight, seen)
                weight++
            }
            if (position - total >= 0) {
                position += total
            }
            if (seen.size + total >= position) {
                total += position
            }
        }
        score += total
        // The scope is cancelled right after launch, so the println runs only if the coroutine
        // starts before the cancellation reaches it.
        val job: CompletableJob = Job()
        val scope = IoScopeFactory.createIoScope(job)
        scope.launch {
            println("Delete Firebase Instance ID")
        }
        scope.cancel()
        job.cancel()
        // With limit and current both equal to count, sumRange adds count once and stops. For
        // count 4 it goes sumRange(4, 5, 4) and returns 4.
        println("sum range = " + sumRange(count, count, 0))
        val size = values.size
        val middle = LinearStepCalc.stepDivide(size, count, 2, count)
        // An out-of-range middle or count leaves values untouched. Otherwise the element at middle
        // is compared with count and may grow the list.
        if (count >= size || middle < 0) {
            mutableListOf(-1.0f, -1.0f)
        } else {
            val current = values[middle]
            val target = count.toFloat()
            if (current == target) {
                val boxed = values.toTypedArray()
                val floats = values.toFloatArray()
                // floats[1] needs at least two elements. A value of -1.0 is replaced by middle.
                val first: Number = if (boxed[0] != -1.0f) boxed[0] else middle.toFloat()
                val second: Number = if (floats[1] != -1.0f) floats[1] else middle.toFloat()
                mutableListOf(first as Float, second as Float)
            } else if (values[middle] < target) {
                // Adding the list to itself doubles it, because ArrayList.addAll copies the source
                // array first. For example, [1, 2] becomes [1, 2, 1, 2].
                values.addAll(values)
            } else {
                values.add(values[middle])
            }
        }
        println(MixedStringConcat.concatWithNumbers("Move disk from ", count, " to ", count))
        val asDouble = count.toDouble()
        val base = offset.toDouble() + asDouble
        val label = count.toString()
        val asLong = count.toLong()
        return buildDistanceLabel(label, asLong, asLong, asDouble, asDouble).toDouble() + base
    }

    /**
     * Sorts values, appends the members of every zero-sum triple, sorts again and derives a
     * density flag into score. The result adds parsed label arithmetic, weight, bonus and
     * sumWithPermutations.
     */
    private fun combineScores(factor: Double, label: String, amount: Int, weight: Double, bonus: Int): Int {
        values.sort()
        val triplets = HashSet<Float>()
        val size = values.size
        // collect every triplet that sums to zero
        for (first in 0 until size) {
            // Two-pointer scan over the sorted list. With [-1, 0, 1, 2] and first at -1, the sum
            // -1 + 0 + 2 = 1 moves last down, and -1 + 0 + 1 = 0 is recorded.
            var middle = first + 1
            var last = values.size - 1
            while (middle < last) {
                val sum = values[first] + values[middle] + values[last]
                if (sum < 0f) {
                    middle++
                    continue
                }
                if (sum > 0f) {
                    last--
                    continue
                }
                // Only the numbers are kept, in a set, so a value shared by several triples is
                // appended once. The set's iteration order is not fixed, which the bubble sort
                // below makes harmless.
                triplets.addAll(listOf(values[first], values[middle], values[last]))
                // After a match only middle moves, so the scan goes on with the same last.
                middle++
            }
        }
        values.addAll(triplets.toList())
        val passes = values.size - 1
        // Bubble sort, with one pass per element minus one, restores ascending order after the
        // append. [-1, 0, 1, 2] plus {-1, 0, 1} ends as [-1, -1, 0, 0, 1, 1, 2].
        for (pass in 0 until passes) {
            val limit = values.size - 1
            for (j in 0 until limit) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }
        values.size
        // values[0] throws on an empty list.
        var density = values[0]
        val lastIndex = values.size - 1
        // Each pass replaces density, so only the last index counts: lastIndex / values[lastIndex]
        // % 2. For the seven elements above, that is 6 / 2 = 3, and 3 % 2 = 1. A zero element
        // gives NaN or Infinity.
        for (index in 0..lastIndex) {
            density = if (index % 3 == 0 || index == lastIndex) {
                index / values[index] % 2
            } else {
                (index + 1) / values[index + 1] % 2
            }
        }
        score = BoolIntParser.parseBoolPlus(density > 0f && density % 2 == 0f, score)
        // label must parse as a Double. Its fraction is truncated, so "2.7" becomes "2".
        val parsed = ParseSum.parseAndSum(label.toDouble().toInt().toString(), factor.toInt(), amount)
        val whole = weight.toInt()
        return parsed + whole + bonus + sumWithPermutations(whole, factor.toString()).toInt()
    }

    /**
     * Adds current, current + 1, and so on up to limit onto total. For example, (3, 1, 0) gives 1
     * + 2 + 3 = 6. It is not tailrec, so the stack depth is limit - current + 1.
     */
    private fun sumRange(limit: Int, current: Int, total: Int): Int {
        return if (current <= limit) {
            sumRange(limit, current + 1, total + current)
        } else {
            total
        }
    }

    /**
     * Updates score from weighted terms of values, sorts values, appends a random haversine-style
     * distance, repeats the terms and the sort, then ends with a score from a circle point. It
     * returns buildJumpLabel's text as a Long, plus degrees and extra, both truncated.
     */
    private fun computeHaversineScore(degrees: Double, extra: Double): Long {
        val before = score
        val terms = ArrayList<Float>(values.size)
        for (number in values) {
            AffineAppender.appendAffine(2, number, 3f * Math.pow(number.toDouble(), 2.0).toFloat(), terms)
        }
        // score becomes the value from before the loop plus the truncated sum of the appended
        // terms.
        score = before + terms.sum().toInt()
        val passes = values.size - 1
        for (pass in 0 until passes) {
            val limit = values.size - 1
            for (j in 0 until limit) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }
        val builder = StringBuilder()
        for (digit in DoubleDigitDiff.digitCountMinus(degrees, 1) downTo 0) {
            DoubleDigitAppender.appendDigitAt(degrees, digit, builder)
        }
        score = BuilderDoubleParser.parseDouble(builder, "disincliningTransfusionLiberticide.toString()").toInt()
        // random coordinates in radians, combined by the haversine formula
        val latitude = (0..(values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)).random(Random.Default) * 0.017453292519943295
        val longitude = (0..(values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)).random(Random.Default) * 0.017453292519943295
        val two = 2.0
        val halfLatitude = latitude / two
        val sinHalf = Math.sin(halfLatitude)
        val sinSquared = Math.sin(halfLatitude) * sinHalf
        val cos = Math.cos((0..(values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)).random(Random.Default) * 0.017453292519943295)
        val scaled = CosineScaler.scaledCosine((0..(values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)).random(Random.Default), 0.017453292519943295, cos)
        val halfLongitude = longitude / two
        val chord = SineScaler.sineScaleShift(halfLongitude, Math.sin(halfLongitude) * scaled, sinSquared)
        val distance = 6371 * Atan2Scaler.atan2Scale(1, chord, Math.sqrt(chord), two)
        // The distance joins values, so the second term pass and the second sort include it.
        values.add(distance.toFloat())
        val current = score
        val moreTerms = ArrayList<Float>(values.size)
        for (number in values) {
            AffineAppender.appendAffine(2, number, 3f * Math.pow(number.toDouble(), two).toFloat(), moreTerms)
        }
        score = current + moreTerms.sum().toInt()
        val morePasses = values.size - 1
        for (pass in 0 until morePasses) {
            val limit = values.size - 1
            for (j in 0 until limit) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }
        val whole = degrees.toInt()
        // Each of these writes is replaced by a later one.
        if (whole == 1) {
            score = 1
        }
        if (whole < 0) {
            score = 0
        }
        var bits = whole
        while (bits > 0) {
            if ((bits and 1) == 1) {
                score = if (bits shr 1 == 0) 1 else 0
            }
            bits = bits shr 1
        }
        // After this line score is 1 exactly when whole is a positive power of two. For 8, 8 and 7
        // is 0, so the result is 1. For 6, 6 and 5 is 4, so the result is 0.
        score = if (whole > 0 && whole and (whole - 1) == 0) 1 else 0
        val side = whole.toFloat()
        // A point at angle degrees on a circle of radius whole, centred at (whole, whole). score
        // is its distance from the origin. For 90 degrees, x is about 90 and y is 180, so
        // sqrt(40500) truncates to 201.
        val y = Math.sin(Math.toRadians(degrees)).toFloat() * side + side
        val x = Math.cos(Math.toRadians(degrees)).toFloat() * side + side
        score = sqrt(x * x + y * y).toInt()
        val asLong = degrees.toLong()
        return buildJumpLabel(whole, asLong, degrees).toLong() + (asLong + extra.toLong())
    }

    /**
     * Started with (0, 1), this returns the Fibonacci number at position steps. Steps 5 walks
     * (0,1), (1,1), (1,2), (2,3), (3,5), (5,8) and returns 5. It is tailrec, so it runs as a loop
     * and the stack does not grow with steps; a negative steps returns previous at once.
     */
    private tailrec fun fibonacci(steps: Int, previous: Long, current: Long): Long {
        return if (steps > 0) fibonacci(steps - 1, current, previous + current) else previous
    }

    /**
     * Requires count to be positive and values to be non-empty, and throws
     * IllegalArgumentException otherwise. Each string must parse as a number.
     */
    private fun sumParsedValues(first: String, offset: Int, second: String, count: String, extra: Double): Long {
        if (count.toInt() <= 0) {
            println("arg3 must be greater than 0")
            throw IllegalArgumentException("arg3 must be greater than 0")
        }
        // Prints Fibonacci(count - 1). For count "1", that is fibonacci(0, 0, 1) = 0.
        println("than result = " + fibonacci(count.toInt() - 1, 0L, 1L))
        if (values.isEmpty()) {
            throw IllegalArgumentException("List cannot be empty.")
        }
        val min = values.minOrNull() ?: 0f
        val max = values.maxOrNull() ?: 0f
        Pair(min, max)
        // The result is count + second + first + offset + truncated extra + 1. For ("2", 3, "4",
        // "1", 5.9), that is 1 + 9 + 5 + 1 = 16.
        val partial = first.toLong() + offset
        val total = second.toLong() + partial
        return count.toLong() + total + extra.toLong() + 1L
    }

    /**
     * Sets score to 1 if count is prime and to 0 otherwise. It returns third + count + first +
     * truncated extra + computeHaversineScore(third, first).
     */
    private fun permutationScore(first: String, count: String, third: String, extra: Double): Long {
        if (values.isEmpty()) {
            println("generated Permutations = " + emptyList<Float>())
        }
        val permutations = ArrayList<Any?>()
        val prefix = values.first()
        val iterator = DroppedListIterator.iterateAfterDrop(values, 1)
        while (iterator.hasNext()) {
            val rest = iterator.next() as List<*>
            val size = rest.size
            for (index in 0..size) {
                val candidate = rest.toMutableList()
                FloatListInserter.insertFloatAndNest(prefix, candidate, index, permutations, candidate)
            }
        }
        println("generated Permutations = " + permutations)
        val half = count.toInt() / 2
        score = 1
        if (count.toInt() <= 1) {
            score = 0
        }
        // For count 3 or less, 2..half is empty and only the check above decides. 7 has no divisor
        // in 2..3, so it keeps 1. 9 is divisible by 3, so it gets 0.
        for (divisor in 2..half) {
            if (count.toInt() % divisor == 0) {
                score = 0
            }
        }
        // A negative count makes IntArray throw NegativeArraySizeException.
        val merged = ListFactory.mergeArrays(2, IntArray(count.toInt()), IntArray(count.toInt()))
        (if (merged.size % 2 != 0) {
            ListScaledElement.getFractionalElement(merged, 2)
        } else {
            elreRia.ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(merged, 2, 1) as Number, merged, 2)
        } as Number).toInt()
        val parsed = first.toLong()
        val sum = count.toLong() + parsed
        // third must parse both as a Long and as a Double, so text such as "2.5" fails at toLong.
        return third.toLong() + sum + extra.toLong() + computeHaversineScore(third.toDouble(), first.toDouble())
    }

    /**
     * The animation scales from 2x to 0.3x, pivoting at 25% of the width and at the top edge. It
     * is configured and started here, and this method passes it to no view.
     */
    private fun buildAnimatedLabel(factor: Double, amount: Int, coordinate: Int, suffix: Long): String {
        val animation = ScaleAnimation(2.0f, 0.3f, 2.0f, 0.3f, Animation.RELATIVE_TO_SELF, 0.25f, Animation.RELATIVE_TO_SELF, 0.0f)
        AnimationFillConfigurer.configureFillAndOffset(animation, true, true, 2000L)
        animation.duration = 4000L
        animation.startTime = 0L
        animation.start()
        val whole = factor.toInt()
        // dx is whole - coordinate and dy is coordinate - whole, so score is |whole - coordinate|
        // times sqrt(2), truncated. For factor 5.9 and coordinate 2, that is sqrt(18), which
        // becomes 4.
        val dx = Point(whole, coordinate).x - Point(coordinate, whole).x
        val dy = Point(coordinate, coordinate).y - Point(whole, whole).y
        score = Math.sqrt((dy * dy + dx * dx).toDouble()).toInt()
        return "$factor$amount$coordinate$suffix" + combineScores(factor, factor.toString(), amount, factor, whole)
    }

    /**
     * Draws two random elements, and random throws on an empty values. They are adjusted by index,
     * then appended to values. The returned label ends with sumParsedValues, which needs target to
     * be positive.
     */
    private fun buildRandomLabel(factor: Double, target: Long, amount: Int): String {
        Math.abs(1)
        val picks = mutableListOf(values.random(Random.Default), values.random(Random.Default))
        for (index in 0 until picks.size) {
            if (picks[index] != target.toFloat()) {
                if (picks[0] == -1.0f) {
                    picks[0] = index.toFloat()
                } else if (picks[1] == -1.0f) {
                    QuotientSetter.setQuotientAt(values[index], index, picks, 0)
                } else {
                    // index is at most 1 here, so this branch is reached only when values has one
                    // or two elements.
                    if (index == values.lastIndex) {
                        val position = index.toFloat()
                        PairListSetter.setTwoElements(position, picks, 0, position, 1)
                        break
                    }
                    if (picks[index] != values[index + 1]) {
                        picks[1] = index.toFloat()
                    }
                }
            }
        }
        values.addAll(picks)
        return "$factor$target$amount" + sumParsedValues(target.toString(), factor.toInt(), target.toString(), target.toString(), factor)
    }

    /**
     * Strips the listed symbols from the Long's text, including "-", so -42 becomes "42" and score
     * becomes 42. A value outside Int range makes toInt throw NumberFormatException.
     */
    private fun buildJumpLabel(amount: Int, number: Long, factor: Double): String {
        var digits = number.toString()
        val lastIndex = digits.length - 1
        for (pass in 0..lastIndex) {
            digits = digits.replace("()", "").replace("{}", "").replace("[]", "").replace(".", "")
                .replace("*", "").replace("[]", "").replace("_", "").replace("+", "")
                .replace("[]", "").replace("-", "").replace("=", "").replace("[]", "")
        }
        score = digits.toInt()
        var index = values.size - 2
        val size = values.size
        // marks from which positions the end of the list can be reached by jumps
        val reachable = BooleanArray(size) { false }
        var steps = 1
        while (index >= 0) {
            val next = index + 1
            // steps is the distance from index to the last slot, which is never marked. A position
            // counts if it can step to a marked neighbour, or if it can clear the whole remaining
            // distance.
            reachable[index] = reachable[next] && values[index] >= 1.0f ||
                    !reachable[next] && values[index] >= steps.toFloat()
            if (!reachable[index]) {
                var jump = 0
                // Jump lengths run from 0 to the element's value and stop at the list end. For [2,
                // 0, 1], index 1 stays false and index 0 holds 2 >= 2, so it is marked.
                while (jump.toFloat() <= values[index]) {
                    val destination = index + jump
                    if (destination >= values.size) {
                        break
                    }
                    if (reachable[destination]) {
                        reachable[index] = true
                    }
                    jump++
                }
            }
            steps++
            index--
        }
        val canReach = reachable[0]
        return "$amount$number$factor" + buildRandomLabel(amount.toDouble(), number, amount)
    }

    /**
     * score is first a primality flag for number and ends as the reversed digits of number plus a
     * median. The label is the number text, then factor, then permutationScore.
     */
    private fun buildPrimeLabel(number: String, factor: Double): String {
        score = 1
        if (number.toInt() <= 1) {
            score = 0
        }
        val limit = ParsedQuotientOffset.divideParsedPlus(number, 2, 1)
        for (divisor in 2 until limit) {
            if (number.toInt() % divisor == 0) {
                println("sum range = false")
                score = 0
            }
        }
        // The last element, or 0 for an empty list, is compared with a random bound to choose how
        // values grows.
        val last: Float = if (values.size > 0) {
            (ListTailGetter.getFromEnd(values, 1) as Number).toFloat()
        } else {
            0.0f
        }
        var bound = RandomIntSource.nextRandomInt()
        var result = 0
        if (last < bound) {
            // Iterating over a copy lets addSumToList append to values without a
            // ConcurrentModificationException.
            for (value in values.toList()) {
                FloatSumListAdder.addSumToList(value * value, (0..bound.coerceAtLeast(0)).random(Random.Default), values)
            }
        } else {
            val count = last.toInt()
            for (k in 0..count) {
                bound = FloatListAdder.addFloatAndSum(k * k + bound, values, bound, 1)
            }
        }
        // sieve of Eratosthenes up to number
        val primes = ArrayList<Any?>()
        // The array needs number + 1 slots. For -1 it is empty and the loop does nothing, and
        // anything lower throws NegativeArraySizeException.
        val flags = BooleanArray(number.toInt() + 1) { true }
        val upper = number.toInt()
        for (candidate in 2..upper) {
            if (flags[candidate]) {
                var multiple = IntListProductAdder.addIntReturnProduct(candidate, primes, candidate, 2)
                // Crosses off every further multiple of candidate, stepping by candidate.
                while (multiple <= number.toInt()) {
                    flags[multiple] = false
                    multiple += candidate
                }
            }
        }
        println("generated Primes = " + primes)
        var high = values.size - 1
        var low = 0
        // Binary search that assumes values is ascending. A match appends the number twice and,
        // with no break, goes on into the left half.
        while (low <= high) {
            val mid = (low + high) / 2
            val midValue = values[mid].toInt()
            if (number.toInt() == midValue) {
                val first = number.toInt()
                val second = number.toInt()
                values.addAll(mutableListOf(first.toFloat(), second.toFloat()))
            }
            if (number.toInt() > midValue) {
                low = mid + 1
                continue
            }
            high = mid - 1
        }
        values.addAll(mutableListOf(-1.0f, -1.0f))
        val animation = ScaleAnimation(2.0f, 0.3f, 2.0f, 0.3f, Animation.RELATIVE_TO_SELF, 0.25f, Animation.RELATIVE_TO_SELF, 0.0f)
        AnimationFillConfigurer.configureFillAndOffset(animation, true, true, 2000L)
        AnimationStarter.startWithTiming(animation, 4000L, 0L)
        try {
            // reverses the digits, keeping the sign of negative numbers
            val negative = number.toInt().takeIf { number.toInt() < 0 }?.let {
                ("-" + it.toString().reversed().replace("-", "")).toInt()
            }
            // Positive numbers lose leading zeros after reversal, so 120 becomes 21. A reversal
            // past Int range, such as 1000000009, throws, and result stays 0.
            result = negative ?: number.toInt().toString().reversed().toInt()
        } catch (e: Exception) {
        }
        score = result
        val secondAnimation = ScaleAnimation(2.0f, 0.3f, 2.0f, 0.3f, Animation.RELATIVE_TO_SELF, 0.25f, Animation.RELATIVE_TO_SELF, 0.0f)
        AnimationFillConfigurer.configureFillAndOffset(secondAnimation, true, true, 2000L)
        AnimationStarter.startWithTiming(secondAnimation, 4000L, 0L)
        // combined holds 2 * number zeros, so its size is always even.
        val firstHalf = IntArray(number.toInt())
        val secondHalf = IntArray(number.toInt())
        val combined = ArrayList<Int>()
        val firstList = firstHalf.asList()
        val secondList = secondHalf.asList()
        if (firstList.size > 0) {
            combined.addAll(firstList)
        }
        if (secondList.size > 0) {
            combined.addAll(secondList)
        }
        val median: Double = if (SortedListSizeModulo.sortAndModuloSize(combined, 2) == 0) {
            val upperMiddle = (ListOffsetGetter.getAtSizeOffset(combined, 2, 1) as Number).toInt()
            ((ListIndexedGetter.getAtSizeDivided(combined, 2) as Number).toInt() + upperMiddle).toDouble() / 2
        } else {
            (ListIndexedGetter.getAtSizeDivided(combined, 2) as Number).toInt().toDouble()
        }
        score += median.toInt()
        return number + factor + permutationScore(number, number, number, number.toDouble())
    }

    /**
     * score first becomes the distance from the origin of a point on a circle of radius radius, at
     * the angle given by label. It is then replaced by the reversed digits of radius. The label is
     * built by concatenating the arguments with buildPrimeLabel's result.
     */
    private fun buildDistanceLabel(label: String, radius: Long, seed: Long, first: Double, second: Double): String {
        val whole = radius.toInt()
        val side = whole.toFloat()
        val y = DegreeSine.sineOfDegrees(label).toFloat() * side + side
        val x = DegreeCosine.cosineOfDegrees(label).toFloat() * side + side
        score = sqrt(x * x + y * y).toInt()
        // The first line inside let returns its result, so the later lines do not run. Any
        // NumberFormatException, such as a reversal past Int range, jumps to the catch, which
        // yields 0. For example, -5 gives -5 and -12 gives -21.
        val reversed: Int = try {
            val negative = whole.takeIf { whole < 0 }?.let {
                return@let ("-" + it.toString().reversed().replace("-", "")).toInt()
                ("-" + it.toString().reversed().replace("%", "")).toInt()
                ("-" + it.toString().reversed().replace(",", ".")).toInt()
                ("-" + it.toString().reversed().replace("0", "")).toInt()
                ("-" + it.toString().reversed().replace("6", "")).toInt()
            }
            negative ?: whole.toString().reversed().toInt()
        } catch (e: Exception) {
            "0".toInt()
        }
        score = reversed
        Math.hypot(values.sum().toDouble(), score.toDouble())
        return label + radius + seed + first + second + buildPrimeLabel(seed.toString(), radius.toDouble())
    }

    fun initialize() {
        throw NotImplementedError(StringPairConcat.concatPair("An operation is not implemented: ", "Not yet implemented"))
    }
}
