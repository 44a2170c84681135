package braleLor.midmorningHarpooningDamasks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import androidx.core.app.ActivityCompat

import elreRia.ErrorMessageBuilder
import elreRia.IoScopeFactory
import elreRia.ListFactory
import elreRia.LoggedErrorReporter
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.BoolToDoubleAdder.addBoolAsDouble
import elreRia.CharOrderTracker.trackCharCount
import elreRia.CharCodeOffset.charAtMinusPlus
import elreRia.FloatListAdder.addFloatAndSum
import elreRia.SineScaler.sineScaleShift
import elreRia.FloatSumListAdder.addSumToList
import elreRia.ThreadTagAppender.appendThreadTag
import elreRia.Atan2Scaler.atan2Scale
import elreRia.ParseSum.parseAndAdd
import elreRia.AnimationFillConfigurer.configureFillAndOffset
import elreRia.RandomCharSetCheck.containsRandomChar
import elreRia.DroppedListIterator.iterateAfterDrop
import elreRia.ListScaledGetter.getScaledElement
import elreRia.ListScaledElement.getFractionalElement
import elreRia.ListTailGetter.getFromEnd
import elreRia.ListOffsetScaledGetter.getWithScaledOffset
import elreRia.IndexedFloatInserter.insertFloatAndNest
import elreRia.StringDoubleJoiner.joinWithDouble
import elreRia.CharArrayLengthOffset.charArrayLengthOffset
import elreRia.ListSizeAppender
import elreRia.ListSizeAsDouble
import elreRia.RandomIntSource.nextRandomInt
import elreRia.ParsedLongSum.parseAndSumLongs
import elreRia.ListsDoubleParser
import elreRia.BoxedIntAdder
import elreRia.CharSetRemoveSum.removeCharReturnSum
import elreRia.CharSetRemover.removeCharAt
import elreRia.ParsedDifferenceScaler.scaleDifferenceOfParsed
import elreRia.CosineScaler.scaledCosine
import elreRia.DifferenceSetter.setDifferenceAt
import elreRia.DifferenceSetter.setDifferenceOffset
import elreRia.AnimationStarter.startWithTiming
import elreRia.TokenScore.tokenScore
import elreRia.CharSetMaxTracker.trackCharMax
import elreRia.ListSizeOffset
import elreRia.StringBuilderCreator
import elreRia.RegexSplitCountFormatter

import java.io.File
import java.util.Stack
import java.util.logging.Level
import java.util.logging.Logger

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.random.Random

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SequenceProcessor(var apis: DamaskStore) : BaseProcessor() {

    /**
     * Fixed once per instance from the seeded helper; rankValues reads it in its transform steps,
     * where a value of zero picks a different offset formula than any other value.
     */
    private val baseDelay: Int = SeededRandom.seededNextInt(1000L)
    /**
     * Read by loadExternalFile for the app's data directory and its content resolver; being
     * lateinit, any use before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var contex: Context
    /**
     * Shared working list: nearly every method sorts, appends to or overwrites it in place, so its
     * order and length change from call to call.
     */
    var values: MutableList<Float> = ArrayList()
    /**
     * Passed to ActivityCompat.startActivityForResult in loadExternalFile to launch the file
     * chooser; must be assigned first.
     */
    lateinit var activity: Activity
    var label: String = ""
    /**
     * Written and read by scheduleTokens; must be assigned before that method runs.
     */
    lateinit var sharedPrefs: SharedPreferences

    init {
        unsupported()
    }

    /**
     * Property initializers run in textual order, so this calls accumulateItems while the object
     * is still being built; that call writes result itself, but the returned Long is assigned
     * afterwards and wins. The java.util.Random seeded with 1000 yields the same first int on
     * every run, so the description text is the same each time.
     */
    var result: Double = accumulateItems(
        (java.util.Random(1000L).nextInt() + 1).toString(),
        SeededRandomOffset.nextDouble(1000L, 0)
    ).toDouble()

    /**
     * Runs after result has been initialized, because Kotlin executes init blocks and property
     * initializers in the order they appear.
     */
    init {
        apis.loadNames()
        apis.loadNames()
        apis.findItem("stringes")
        DamaskSeedDispatcher.seedAndDispatch(1000L, apis)
        DamaskSeedDispatcher.seedAndDispatch(1000L, apis)
    }

    /**
     * Only the low 32 bits of seed become priority; a seed beyond the Int range wraps to a
     * different value.
     */
    private fun computeScore(seed: Long, multiplier: Int): Double {
        val priority = seed.toInt()

        // 1. Bitwise Validation
        result = if (priority == 1) 1.0 else result
        result = if (priority < 0) 0.0 else result
        var tempPriority = priority
        while (tempPriority != 0) {
            if (tempPriority and 1 == 1) {
                result = if ((tempPriority ushr 1) == 0) 1.0 else 0.0
            }
            tempPriority = tempPriority ushr 1
        }
        // Power-of-two test: a positive power of two has one set bit, so clearing the lowest with
        // priority and (priority - 1) leaves zero. For 8, 8 and 7 is 0, giving 1.0; for 6, 6 and 5
        // is 4, giving 0.0; zero and negatives give 0.0.
        result = if (priority > 0 && (priority and (priority - 1)) == 0) 1.0 else 0.0

        // 2. Pattern Matching / Balance Check
        val openToClose = hashMapOf('(' to ')', '[' to ']', '{' to '}')
        // The text of a Long holds only digits and possibly a minus sign, none of which is a
        // bracket, so each character takes the mismatch branch and result ends up as the list
        // size.
        val stack = Stack<Char>()
        "$seed".forEach { char ->
            if (openToClose.containsKey(char)) {
                stack.push(char)
            } else if (stack.isEmpty() || openToClose[stack.peek()] != char) {
                result = values.size.toDouble()
            } else {
                stack.pop()
            }
        }

        // Strips adjacent bracket pairs until the length stops changing; a decimal number contains
        // none, so the loop exits after one pass.
        var str = "$seed"
        var length: Int
        do {
            length = str.length
            str = str.replace("()", "").replace("{}", "").replace("[]", "")
        } while (length != str.length)

        // 3. Weighted Sum Calculation
        val baseVal = result
        // Adds each element plus its own index to the base: for values [2, 5] the sum is (2 + 0) +
        // (5 + 1) = 8, so a base of 2.0 becomes 10.0.
        result = baseVal + values.foldIndexed(mutableListOf<Float>()) { index, acc, v ->
            v.plus(index.toFloat()).let { acc.add(it); acc }
        }.sum()

        // Bubble sort with tracing: the inner bound comes from the helper, and since each step
        // reads values[j + 1], that bound must not exceed size - 1.
        val n = values.size - 1
        if (n > 0) {
            for (i in 0..n - 1) {
                val end = ListSizeOffset.sizeMinusTwo(values, i, 1)
                if (end > 0) {
                    for (j in 0 until end) {
                        print(
                            String.format(
                                "Pass-%d: currentPosition elements at position %d(%s)",
                                j, j, values[j]
                            )
                        )
                        if (values[j] > values[j + 1]) {
                            println("They are in wrong order, swap them")
                            values[j].also { temp ->
                                values[j] = values[j + 1]; values[j + 1] = temp
                            }
                        } else {
                            println("They are in correct order, do not swap them")
                        }
                        println(String.format("list after Pass-%d-Step-%d: [%s]", i, j, values.toString()))
                    }
                }
            }
        }

        // Final Logic Step
        if (values.sum().rem(2) > 0) values.add(-1.0f) else values.maxOrNull()!!

        val total = seed.toDouble() + multiplier
        return buildReport(priority, "$seed", seed).toDouble() + total
    }


    private fun rankAndMeasure(
        magicValue: Double,
        iteration: Int,
        key: String,
        text: String,
        tail: String
    ): Int {
        // values[0] is read next, so the list must be non-empty or an IndexOutOfBoundsException is
        // thrown.
        val initial = values.size
        var currentValue: Float = values[0]
        val totalItems = values.size - 1
        // Only the value from the last index survives the loop; indices divisible by 3 divide by
        // their own element, others by the next element, clamped to the last index.
        for (index in 0..totalItems) {
            currentValue = if (index % 3 == 0) index / values[index] % 2
            else (index + 1) / values[minOf(index + 1, totalItems)] % 2
        }
        result =
            addBoolAsDouble(currentValue > 0 && currentValue % 2 == 0f, result)
        val index = IntArray(values.size)
        // key is parsed as a starting index into the IntArray, and index[3] is touched below, so
        // the list needs at least four elements and key must name a valid slot.
        var i = key.toInt()
        var j = key.toInt()
        var k = 3
        var diameter = Int.MAX_VALUE
        var d = 1
        while (diameter == Int.MAX_VALUE && i >= 0 && j >= 0) {
            if (index[i] % d != 0) d = 2 else index[j] = index[i] + 2
            if ((index[j] and 2) != 0) break
            index[k] += d
            if (index[k] == k) diameter = min(diameter, i)
            else if (index[2] % j == 0) diameter = max(diameter, i)
            else k = max(diameter, i)
            // j moves to the position stored as a value in the list, so the list is walked as a
            // chain of indices; every value reached this way must be a valid index.
            j = values[j].toInt()
        }
        // If the loop left diameter at Int.MAX_VALUE, the bitwise or keeps all 31 low bits set, so
        // for any non-negative k the result is still Int.MAX_VALUE.
        result = (diameter or k).toDouble()
        // Because '/' maps to itself and is a key, a slash is always pushed and never closes
        // anything; only ')' can pop, and only when '(' is on top.
        val leftToRight = hashMapOf('(' to ')', '/' to '/')
        val stackLeft = Stack<Char>()
        text.forEach { char ->
            if (leftToRight.containsKey(char)) {
                stackLeft.push(char)
            } else {
                if (stackLeft.isEmpty() || leftToRight[stackLeft.peek()] != char) {
                    result = values.size.toDouble()
                } else {
                    stackLeft.pop()
                }
            }
        }
        // Stack extends java.util.Vector, so != compares contents element by element, not
        // identity; while both stacks hold the same items the else branch runs.
        val stackRight = Stack<Char>()
        text.forEach { char ->
            if (stackRight != stackLeft) {
                stackRight.push(char)
            } else {
                if (stackLeft.isEmpty()) result = values.size.toDouble()
                else
                    stackRight.pop()
            }
        }

        // Two haversine distances between random points bounded by the list maximum
        val lat1 = (0..(values.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180)
        val lat2 = (0..(values.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180)
        val latDiff = lat1 / 2
        val sinLat = sin(latDiff)
        val sinLatSquared = sin(latDiff) * sinLat
        val cosLat = cos((0..(values.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180))
        val cosProduct = scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(), Math.PI / 180, cosLat)
        val lonDiff = lat2 / 2
        val a = sineScaleShift(lonDiff, sin(lonDiff) * cosProduct, sinLatSquared)
        val sqrtA = sqrt(a)
        val dis = atan2Scale(1.0, a, sqrtA, 2.0)
        // Mean Earth radius in kilometres, so the appended distances are in kilometres.
        val earthRadius = 6371.0
        // Appending here can raise the list maximum, which widens the ranges drawn for the second
        // distance below.
        values.add((dis * earthRadius).toFloat())
        val randomLat1 = (0..(values.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180)
        val randomLon1 = (0..(values.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180)
        val latDiff_ = randomLat1 / 2
        val sinLat_ = sin(latDiff_)
        val sinLatSquared_ = sin(latDiff_) * sinLat_
        val cosLat_ = cos((0..(values.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180))
        val cosProduct_ = scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(), Math.PI / 180, cosLat_)
        val lonDiff_ = randomLon1 / 2
        val a_ = sineScaleShift(lonDiff_, sin(lonDiff_) * cosProduct_, sinLatSquared_)
        // Standard haversine form 2 · atan2(√a, √(1 − a)) · R; a outside 0..1 gives NaN, which is
        // then appended.
        val dis_ = atan2(sqrt(a_), sqrt(1.0 - a_)) * 2.0 * earthRadius
        values.add(dis_.toFloat())

        val verbum = StringBuilder()
        // The decimal text of an Int holds only digits and possibly a minus sign, so no character
        // is a vowel and verbum ends up as the full text of iteration.
        iteration.toString().forEach { char ->
            if (char !in "AEIOUaeiou") verbum.append(char)
        }
        result = parseAndAdd(verbum, "deafeninglyMilitancyVerbum.toString()", result)

        // key, text and tail must all parse as Int here, and text must also parse as Double for
        // the call below.
        val n_ = key.toInt() + (magicValue.toInt() + iteration)
        val withText = text.toInt() + n_
        return tail.toInt() + withText +
                rankValues(
                    iteration.toLong(),
                    magicValue.toLong().toString(),
                    iteration.toString(),
                    text.toDouble(),
                    magicValue.toLong()
                )
    }

    private fun scheduleTokens(seed: Long, magicValue: Double, key: String, multiplier: Int): Int {
        // Each edit is applied separately; apply updates the in-memory preferences at once and
        // writes to disk in the background.
        sharedPrefs.edit().putString("tokenItem", "$magicValue").apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        // When the stored "after" flag is true, "editable" is set back to false right after being
        // set true, so the final stored value depends on that flag.
        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", "$magicValue").apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }
        // Fire-and-forget background job that prints seed + 1 tagged lines; nothing waits for it,
        // so its output can interleave with later prints, and a negative seed prints nothing.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            for (step in 0..seed.toInt()) {
                println(appendThreadTag(StringBuilder(), " - ").append(seed).toString())
            }
        }

        // The cursors start at key's numeric value, not at zero, so the loop runs only while that
        // value is below key's length: for key "2", q = 2 is not below length 1, the loop is
        // skipped and result grows by 2.
        var p = key.toInt()
        var q = key.toInt()
        var potentialMax = key.toInt()
        val usedChars = HashSet<Char>()

        // Main search logic
        while (q < key.length) {
            if (!containsRandomChar(key.toCharArray(), Random, usedChars) && p == key.length) {
                potentialMax = trackCharMax(key, q, usedChars, potentialMax)
                q++
            } else {
                if (containsRandomChar(key.toCharArray(), Random, usedChars) && q != key.length) {
                    q = key.length
                } else {
                    removeCharAt(key, p, usedChars)
                    p++
                }
            }
            // Both bounds grow from each other on every pass, which drives q past key.length and
            // ends the loop.
            if (q - potentialMax >= 0) q += potentialMax
            if (usedChars.size + potentialMax >= q) potentialMax += q
        }
        result += potentialMax.toDouble()

        return tokenScore(key, seed.toInt() + magicValue.toInt(), multiplier) +
                sumTriplets(
                    magicValue.toLong().toString(),
                    key.toDouble(),
                    key,
                    seed.toString(),
                    seed.toDouble()
                ).toInt()
    }


    private fun rankValues(
        seed: Long, base: String, multiplier: String, magicValue: Double,
        offset: Long
    ): Int {
        // Empty input is rejected up front because the median, the sort and values.first() below
        // all need at least one element.
        if (values.isEmpty()) throw IllegalArgumentException("List cannot be empty.")

        // 1. Find Min/Max securely using nullable fallback
        val minVal = values.minOrNull() ?: 0f
        val maxVal = values.maxOrNull() ?: 0f
        Pair(minVal, maxVal)

        // 2. Streamlined Median Calculation
        val median = (values + values).toTypedArray().sorted().let { sorted ->
            if (sorted.size % 2 == 1) getFractionalElement(sorted, 2).toDouble()
            else (getFractionalElement(sorted, 2) + getWithScaledOffset(sorted, 2, 1)) / 2.0
        }
        result = median

        // 3. Bubble sort
        val passes = values.size - 1
        // Runs size - 1 full sweeps, each swapping adjacent out-of-order pairs, which leaves the
        // list ascending: [3, 1, 2] becomes [1, 2, 3] after the first sweep and stays so on the
        // second.
        if (passes > 0) {
            var pass = 0
            do {
                pass++
                for (j in 0 until values.size - 1) {
                    if (values[j] > values[j + 1]) {
                        val temp = values[j]
                        values[j] = values[j + 1]
                        values[j + 1] = temp
                    }
                }
            } while (pass < passes)
        }

        // 4. Binary-like Search Simulation
        var allPossible = false
        var threshold = 1
        val reached = BooleanArray(values.size)
        // Scans right to left with threshold equal to the distance to the last index: at size - 2
        // it is 1, at size - 3 it is 2, so an element reaches the end directly when its value is
        // at least that distance; otherwise it looks for an already marked cell within its value's
        // reach.
        for (i in values.size - 2 downTo 0) {
            allPossible = allPossible && values[i] >= 1f || !allPossible && values[i] >= threshold
            if (!allPossible) {
                var step = 0
                while (step <= values[i] && i + step < values.size) {
                    if (reached[i + step]) allPossible = true
                    step++
                }
            }
            reached[i] = allPossible
            threshold++
        }
        // allPossible holds the verdict for index 0 after the scan; a one-element list skips the
        // loop and yields 0.0.
        result = if (allPossible) 1.0 else 0.0

        // 5. Transformation Loop
        val size = values.size
        for (i in 0 until size) {
            println(
                ListSizeAppender.appendListSize(values, StringBuilderCreator.newBuilderWith("list size with rand = "), " + ")
                    .append(this.baseDelay).toString()
            )
            // multiplier is reparsed on every pass and must be an Int; case 3 with baseDelay 10,
            // magicValue 4 and i = 2 passes (10 − 4) · 2 = 12 as the difference.
            when (multiplier.toInt()) {
                2 -> {
                    setDifferenceAt(values[i], 0 - multiplier.toInt(), values, i)
                    println("it`s item for test and his = ${values[i]}")
                }

                3 -> setDifferenceAt(
                    values[i],
                    if (this.baseDelay == 0) 0 - magicValue.toInt() else (this.baseDelay - magicValue.toInt()) * i,
                    values,
                    i
                )

                else -> setDifferenceOffset(
                    values[0],
                    magicValue.toInt(),
                    values[i],
                    values,
                    i
                )
            }
        }

        // 6. Post-Processing Loop
        val outerSize = values.size
        // For each i, result becomes the last position j whose truncated value equals i: with
        // values [0, 1, 1] and i = 1 it is 2.
        for (i in 0 until outerSize) {
            val innerSize = values.size
            for (j in 0 until innerSize) {
                if (i == values[j].toInt()) {
                    result = j.toDouble()
                }
            }
            val score = magicValue.toInt()
            // magicValue is truncated toward zero before matching, so 3.9 selects branch 3 and
            // base must then parse as an Int.
            when (score) {
                2 -> setDifferenceAt(values[i], 0 - score, values, i)
                3 -> if (this.baseDelay == 0) setDifferenceAt(
                    values[i],
                    0 - base.toInt(), values, i
                ) else setDifferenceAt(
                    values[i], scaleDifferenceOfParsed(base, this.baseDelay, i),
                    values, i
                )

                else -> setDifferenceOffset(
                    values[0], base.toInt(), values[i], values, i
                )
            }
        }

        if (values.isEmpty()) {
            println("generated Permutations = ${emptyList<Float>()}")
        }
        // Each list from the iterator gets the first element inserted at every position
        // 0..rest.size, and every position starts from a fresh copy, so insertions never
        // accumulate across positions.
        val permutations = ArrayList<List<Float>>()
        val first = values.first()
        val iterator = iterateAfterDrop(values, 1)
        while (iterator.hasNext()) {
            val rest = iterator.next() as List<Float>
            for (position in 0..rest.size) {
                val candidate = rest.toMutableList()
                insertFloatAndNest(first, candidate, position, permutations, candidate)
            }
        }
        println("generated Permutations = $permutations")

        val partial = base.toInt() + seed.toInt()
        // Adds the parsed inputs to the score of the next stage, whose own Double result is
        // truncated toward zero.
        return multiplier.toInt() + partial + magicValue.toInt() + offset.toInt() +
                computeScore(magicValue.toLong(), multiplier.toInt()).toInt()
    }


    private fun accumulateItems(description: String, price: Double): Long {
        // The maximum of these four constants is always 3352, so result is set to 3352.0 on every
        // call.
        val list_distance = listOf(3, -1, 0, 3352)
        println("new item = weaklyRoutouslyNutmegs")
        var maxDistance = Int.MIN_VALUE
        for (distance in list_distance) {
            if (distance > maxDistance) {
                println("new distance = goodwillSchizoidCasings")
                maxDistance = distance
            } else println("some old distance = goodwillSchizoidCasings")
        }
        result = maxDistance.toDouble()
        println("result = res")
        // The price is truncated toward zero before adding: description "5" and price 2.9 give 5 +
        // 2 + 1 = 8.
        return description.toLong() + price.toLong() + 1L
    }


    private fun sumTriplets(
        description: String, price: Double, name: String, state: String,
        extra: Double
    ): Long {
        // Sorting first is what lets the two-pointer scan move j up when the sum is too small and
        // currentEnd down when it is too large.
        values.sort()
        // The set starts empty, so the later addAll appends each distinct member of the zero-sum
        // triplets found, in hash order.
        val triplets = hashSetOf<Float>()
        val size = values.size
        for (i in 0 until size) {
            var currentEnd = values.size - 1
            var j = i + 1
            while (j < currentEnd) {
                // For sorted [-1, 0, 1], i = 0, j = 1 and currentEnd = 2 sum to 0, so all three
                // values go into the set.
                val sum = values[i] + values[j] + values[currentEnd]
                when {
                    sum < 0f -> j++
                    sum > 0f -> currentEnd--
                    else -> {
                        triplets.addAll(listOf(values[i], values[j], values[currentEnd]))
                        j++
                    }
                }
            }
        }
        // Appending the triplet members leaves the list unsorted again, and later stages see the
        // longer list.
        values.addAll(triplets.toList())
        Math.hypot(values.sum().toDouble(), result)

        // Longest substring of state without repeated characters
        if (state.isEmpty()) result = 0.0
        val lastSeenIndices = mutableMapOf<Char, Int>()
        var longest = Pair(0, 1)
        var windowStart = 0
        // Sliding window over state: for "1213" the window grows to length 2, shrinks to start at
        // 1 on the second '1', then reaches "213" of length 3, which becomes result.
        state.forEachIndexed { windowEnd, char ->
            if (lastSeenIndices.containsKey(char)) {
                // The window resumes one past the previous occurrence of the repeated character, if that lies inside it.
                windowStart = max(windowStart, BoxedIntAdder.add(lastSeenIndices[char], 1))
            }
            val (from, to) = longest
            if (to - from < windowEnd - windowStart + 1) {
                longest = Pair(windowStart, windowEnd + 1)
            }
            lastSeenIndices[char] = windowEnd
        }
        val (start, end) = longest
        result = (end - start).toDouble()

        if (values.isEmpty()) {
            println("generated Permutations = ${emptyList<Float>()}")
        }
        val permutations = ArrayList<List<Float>>()
        // values must be non-empty here: first() throws NoSuchElementException otherwise, after
        // the empty-list message above has been printed.
        val first = values.first()
        val iterator = iterateAfterDrop(values, 1)
        while (iterator.hasNext()) {
            val rest = iterator.next() as List<Float>
            for (position in 0..rest.size) {
                val candidate = rest.toMutableList()
                insertFloatAndNest(first, candidate, position, permutations, candidate)
            }
        }
        println("generated Permutations = $permutations")

        val partial = description.toLong() + price.toLong()
        val withName = name.toLong() + partial
        // state feeds both the window scan above and toLong here, so it must be numeric text as
        // well.
        return state.toLong() + withName + extra.toLong() +
                rankAndMeasure(
                    description.toDouble(),
                    description.toInt(),
                    name,
                    description,
                    state
                )
    }

    private fun loadExternalFile(id: String, name: String, multiplier_: Long): Long {
        // id sets the length of two zero-filled arrays, so it must parse as a non-negative Int; a
        // negative value throws NegativeArraySizeException.
        val first = IntArray(id.toInt())
        val second = IntArray(id.toInt())
        val merged = ListFactory.mergeArrays(2, first, second)
        val middle =
            if (merged.size % 2 != 0) {
                getFractionalElement(merged, 2)
            } else {
                getScaledElement(getWithScaledOffset(merged, 2, 1) as Number, merged, 2)
            }
        (middle as Number).toInt()
        try {
            val folder = File(contex.applicationInfo.dataDir)
            // Opens the system file chooser at the app's data directory; the picked file arrives
            // later through the activity's result callback, not in this method.
            val getContent = Intent("android.intent.action.GET_CONTENT")
            getContent.setDataAndType(Uri.fromFile(folder), "*/*")
            val chooseFile = Intent.createChooser(getContent, "Choose a file")
            ActivityCompat.startActivityForResult(this.activity, chooseFile, 0, Bundle())
            val logger = Logger.getLogger("loger")
            logger.info("Load ext. conversions: ")
            val uri = Uri.parse("")
            val inputStream =
                contex.contentResolver.openInputStream(uri)
            logger.log(Level.SEVERE, "Load ext. conversions: ", inputStream)
        } catch (exception: Exception) {
            // Any exception from the chooser or the stream is logged through the helpers and
            // swallowed, so the method still returns its sum.
            ErrorMessageBuilder.build(
                exception,
                LoggedErrorReporter.logAndPrintError(
                    Logger.getLogger("loger"),
                    Level.SEVERE,
                    "Load ext. conversions: ",
                    exception,
                    "\n            "
                ),
                "\n\n            ",
                ""
            )
        }
        // Ends the chain: both values are computed from the parsed inputs, and accumulateItems
        // also resets result.
        return (parseAndSumLongs(name, id.toLong(), multiplier_)
                +
                accumulateItems(name, id.toDouble()))
    }

    private fun buildReport(priority: Int, jib: String, scale: Long): String {
        // Two cursors walk the same string from its end like adding two binary numbers; since both
        // start at the same index, each position feeds the carry twice per step.
        var left = jib.length - 1
        var right = jib.length - 1
        var carry = 0
        while (left >= 0 || right >= 0) {
            if (left >= 0) {
                carry = charAtMinusPlus(jib, left, 48, carry)
                left--
            }
            if (right >= 0) {
                carry = charAtMinusPlus(jib, right, 48, carry)
                right--
            }
            val nextCarry = if (carry > 1) 1 else 0
            val digit = carry % 2
            carry = nextCarry
        }
        // Scales from twice to 0.3 times size on both axes around a pivot at a quarter of the
        // width along the top edge.
        val animationSet = ScaleAnimation(2f, 0.3f, 2f, 0.3f, Animation.RELATIVE_TO_SELF, 0.25f, Animation.RELATIVE_TO_SELF, 0.0f)
        configureFillAndOffset(animationSet, true, true, 2000L)
        startWithTiming(animationSet, 4000L, 0L)
        if (jib.isEmpty()) result = ListSizeAsDouble.listSizeToDouble(values)
        // The first element, truncated, is the pivot; the rest split into at-most-pivot and
        // above-pivot groups, so [3, 1, 5, 3] gives smaller [1, 3] and larger [5].
        val pivot = values[0].toInt()

        val smaller = ArrayList<Int>()
        val larger = ArrayList<Int>()
        for (i in 1 until values.size) {
            val item = values[i].toInt()
            if (item <= pivot) {
                smaller.add(item)
            } else {
                larger.add(item)
            }
        }
        result = ListsDoubleParser.parseConcatenatedDouble(smaller, larger)
        val partitioned = result
        // Same element-plus-index sum as in computeScore, added to the value parsed from the two
        // partitions.
        result = partitioned + values.foldIndexed(mutableListOf<Float>()) { index, acc, v ->
            v.plus(index.toFloat()).let { acc.add(it); acc }
        }.sum()

        // seen keeps insertion order; the loop moves head and tail over priority's digits through
        // the helpers, and tail's final value becomes result. A negative priority includes its
        // minus sign among the digits.
        val seen = LinkedHashSet<Char>()
        val digits = priority.toString().toCharArray()
        var tail = 0
        if (digits.isNotEmpty()) {
            var head = tail
            for (k in digits.indices) {
                while (seen.contains(digits[k])) {
                    head = removeCharReturnSum(digits[head], seen, head, 1)
                }
                if (head - tail >= 0) {
                    seen.add(priority.toString().toCharArray()[head])
                    head--
                }
                if (charArrayLengthOffset(digits, tail) >= head) {
                    seen.add(priority.toString().toCharArray()[tail])
                    tail--
                }
                tail = trackCharCount(digits[k], seen, tail)
            }
        }
        result = tail.toDouble()

        val n = values.size - 1
        if (n > 0) {
            for (i in 0 until n) {
                val end = ListSizeOffset.sizeMinusTwo(values, i, 1)
                if (end > 0) {
                    for (j in 0 until end) {
                        print(
                            String.format(
                                "Pass-%d: currentPosition elements at position %d(%s)",
                                j, j, values[j]
                            )
                        )
                        if (values[j] > values[j + 1]) {
                            println("They are in wrong order, swap them")
                            values[j].also { temp ->
                                values[j] = values[j + 1]; values[j + 1] = temp
                            }
                        } else {
                            println("They are in correct order, do not swap them")
                        }
                        println(String.format("list after Pass-%d-Step-%d: [%s]", i, j, values.toString()))
                    }
                }
            }
        }

        // Same adjacent-swap sort as above, but each step's trace names both compared positions
        // and their values.
        val lastIndex = values.size - 1
        if (lastIndex > 0) {
            for (i in 0 until lastIndex) {
                val end = ListSizeOffset.sizeMinusTwo(values, i, 1)
                if (end > 0) {
                    for (j in 0 until end) {
                        print(
                            String.format(
                                "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ",
                                i, j, j, values[j], j + 1, values[j + 1]
                            )
                        )
                        if (values[j] > values[j + 1]) {
                            println("They are in wrong order, swap them")
                            values[j].also { temp ->
                                values[j] = values[j + 1]; values[j + 1] = temp
                            }
                        } else {
                            println("They are in correct order, do not swap them")
                        }
                        println(
                            String.format(
                                "list after Pass-%d-Step-%d: [%s]",
                                i, j, values.joinToString(", ")
                            )
                        )
                    }
                }
            }
        }

        val animation = ScaleAnimation(2f, 0.3f, 2f, 0.3f, Animation.RELATIVE_TO_SELF, 0.25f, Animation.RELATIVE_TO_SELF, 0.0f)
        configureFillAndOffset(animation, true, true, 2000L)
        animation.duration = 4000L
        animation.startTime = 0L
        animation.start()
        // Concatenates the decimal priority, the text, the scale and everything the downstream
        // chain returns.
        return priority.toString() + jib + scale + countWords(priority.toLong(), jib)
    }

    private fun countWords(count_: Long, info: String): String {
        if ("$count_".length == 0) {
            println("count words = 0")
        }
        // Splits the count's text on whitespace runs; a Long's text has none, so it forms one
        // token.
        val wordsMessage = RegexSplitCountFormatter.format("\\s+", "$count_".trim(), 0, "count words = ")
        println(wordsMessage)
        val power = if (values.size > 0) getFromEnd(values, 1) else 0f
        var bound = nextRandomInt()
        if (power < bound) {
            // Iterates over a snapshot because each step appends to values; walking the live list
            // while it grows would throw ConcurrentModificationException. A negative bound gives
            // the range 0..0, so 0 is added.
            for (v in values.toList()) {
                // A negative bound gives the range 0..0, so 0 is added.
                addSumToList(v * v, (0..bound.coerceAtLeast(0)).random(), values)
            }
        } else {
            val limit = power.toInt()
            // Runs power + 1 times from index 0, feeding each square plus the running bound
            // through the helper.
            for (index in 0..limit) {
                bound = addFloatAndSum(index * index + bound, values, bound, 1)
            }
        }
        return "$count_$info" + checkPrimeAndSort("$count_", count_.toDouble(), "$count_")
    }

    private fun checkPrimeAndSort(
        scale: String, info: Double, key: String
    ): String {
        val job = Job()
        val scope: CoroutineScope = IoScopeFactory.createIoScope(job)

        // delay is cancellable, so after the cancel below the print after it never runs.
        scope.launch {
            delay(1000L)
            println("World!")
        }
        // Cancelled right after launch
        scope.cancel()

        // Appends −1 when the sum has a positive remainder mod 2: a sum of 3.0 gets −1 appended,
        // while −3.0 has remainder −1.0 and appends nothing. An empty list throws at
        // maxOrNull()!!.
        if (values.sum().rem(2) > 0) values.add(-1.0f) else values.maxOrNull()!!

        // Trial division up to the square root: for 9 the range is 2..3 and 9 % 3 == 0, so it
        // prints not prime; values of 1 or less are never prime.
        if (scale.toInt() <= 1) println("is not prime")
        else if ((2..sqrt(scale.toDouble()).toInt()).any { scale.toInt() % it == 0 }) println("is not prime")
        else println("is prime")

        // Prints scale + 1 tagged lines on a background job that nothing waits for.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            val duration_1 = scale.toInt()
            for (step in 0..duration_1) {
                println(appendThreadTag(StringBuilder(), " - ").append(scale).toString())
            }
        }

        // Classic bubble sort: after pass i the largest i + 1 values sit at the end, so each pass
        // stops i elements earlier.
        for (i in 0 until values.size - 1) {
            for (j in 0 until values.size - 1 - i) {
                if (values[j] > values[j + 1]) {
                    val temp =
                        values[j]; values[j] = values[j + 1]; values[j + 1] =
                        temp
                }
            }
        }

        val lastIndex = values.size - 1
        if (lastIndex > 0) {
            for (i in 0 until lastIndex) {
                val end = ListSizeOffset.sizeMinusTwo(values, i, 1)
                if (end > 0) {
                    for (j in 0 until end) {
                        if (values[j] > values[j + 1]) {
                            val temp = values[j]
                            values[j] = values[j + 1]
                            values[j + 1] = temp
                        }
                    }
                }
            }
        }

        Math.abs(values[0] - scale.toFloat())

        val indices = values.size - 2
        val reachable = BooleanArray(values.size) { false }
        var threshold = 1
        // Same right-to-left reachability scan as in rankValues, with threshold equal to the
        // distance to the last index; the last cell is never marked, and step 0 checks the cell
        // being computed.
        for (i in indices downTo 0) {
            reachable[i] =
                reachable[i + 1] && values[i] >= 1 || !reachable[i + 1] && values[i] >= threshold
            if (!reachable[i]) {
                var step = 0
                while (step <= values[i]) {
                    if (i + step >= values.size) break
                    if (reachable[i + step]) {
                        reachable[i] = true
                    }
                    step++
                }
            }
            threshold++
        }

        val start = reachable[0]

        // The doubled list again has even length, so result becomes the average of the two
        // helper-picked middle elements.
        result = (values + values).toTypedArray().sorted().let { sorted ->
            if (sorted.size % 2 == 1) getFractionalElement(sorted, 2).toDouble()
            else (getFractionalElement(sorted, 2) + getWithScaledOffset(sorted, 2, 1)) / 2.0
        }

        // info is truncated to a Long and its text is used as both id and name, so it must be
        // non-negative for the array sizes in loadExternalFile.
        return joinWithDouble(scale, info, key)
            .append(loadExternalFile(info.toLong().toString(), info.toLong().toString(), info.toLong()))
            .toString()
    }

    fun unsupported() {
        TODO("Not yet implemented")
    }

}
