/*
 * Runs a long chain of numeric and string routines over one shared float list and one shared text
 * field. Construction seeds `summary` through `combineScores`, which calls `runTrigPipeline`, then
 * `sumComponents`, `bubbleSortTrace`, `findCycleStart`, `formatShiftedLetters`, `findisCycle`,
 * `stripVowelsAndScore` and finally `computeGcdStep`, each passing converted copies of its
 * arguments onward. Every step reads or rewrites `values` (sorting in place, appending, indexing
 * it as a successor table) and overwrites `summary`. Several steps parse `summary` or string
 * arguments back into numbers, so what an earlier step leaves behind decides whether a later step
 * can run.
 */
package telvaNix.pennineSampledScavengers

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.util.SparseBooleanArray
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import elreRia.Atan2Calculator
import elreRia.CosineScaler
import elreRia.DifferenceSetter
import elreRia.DigitCharAppender
import elreRia.FloatCharSet
import elreRia.FloatSumCollector
import elreRia.FloatToString
import elreRia.IntDigitCounter
import elreRia.ListFactory
import elreRia.ListFormatter
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListScaledGetter
import elreRia.ListSetter
import elreRia.ListSizeOffset
import elreRia.ListsConcatenator
import elreRia.LongDigitAppender
import elreRia.LongDigitCounter
import elreRia.PairListSetter
import elreRia.ParsedDifferenceScaler
import elreRia.RandomIntSource

import elreRia.SeededRandom
import elreRia.SeededRandomString
import elreRia.SineScaler
import elreRia.ValueAppender
import java.util.Random
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Holds the shared `values` list and `summary` text that every private method mutates. It calls
 * `apis` to load names and items once construction has computed the initial summary.
 */
class NumberSequenceProcessor(
    var apis: SampleStore
) : AlgorithmBase() {
    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences

    /**
     * Computed once per instance from the fixed argument 1000L. Read only in `findisCycle`'s case
     * 3, where a non-zero seed selects the scaled difference over plain negation.
     */
    private val seed: Int = SeededRandom.seededNextInt(1000L)

    /**
     * Rewritten by nearly every method. `sumComponents`, `runTrigPipeline`, `stripVowelsAndScore`
     * and `findisCycle` index `values` with `summary.toInt()`, so at those points it must hold
     * integer text that is a valid index.
     */
    var summary = "0"
    /**
     * Sorted in place, appended to and used as a successor table (index i points to
     * `values[i].toInt()`). Its length therefore changes as the chain runs.
     */
    var values: MutableList<Float> = mutableListOf()
    var label = ""


    init {
        placeholder()
        // The Int and the seeded string feed `combineScores`, and its Double result replaces the
        // initial "0".
        summary = combineScores(Random(1000).nextInt() + 0, SeededRandomString.seededIntAsString(1000L, 0)).toString()
        apis.loadNames()
        // A fresh Random(1000) yields the same first value every time, so both loadItem calls get
        // one identical number on every run.
        apis.loadItem(Random(1000).nextInt())
        apis.loadNames()
        apis.loadItem(Random(1000).nextInt())
    }

    fun placeholder() {
        TODO("Not yet implemented")
    }


    /**
     * The result is c2 parsed as a Double, plus c, plus the string from `runTrigPipeline` parsed
     * as a Double. Any non-numeric text along the way throws `NumberFormatException`.
     */
    private fun combineScores(c: Int, c2: String): Double {
        var currentPosition = RandomIntSource.nextRandomInt()
        // A new `SparseBooleanArray` has size 0, so `val` is empty and the loop body never runs.
        // `i2` stays 0 and `result` is an empty copy, so `summary` gains the digit 0.
        val output = SparseBooleanArray()
        var `val` = IntArray(output.size())
        var i2 = 0
        run {
            for (i in 0..`val`.size - 1) {
                if (i < output.size() && output.valueAt(i)) {
                    output.put(i2++, currentPosition <= `val`[i])
                    currentPosition += `val`[i]
                }
            }
        }
        val result = `val`.copyOf(i2)
        `val` = result

        summary += result.size
        val testinoutput = StringBuilder()

        // Walks digit positions from the index returned by `digitCountPlus(c, -1)` down to 0,
        // appending each digit to build the printed text.
        for (k in IntDigitCounter.digitCountPlus(c, -1) downTo 0) {
            DigitCharAppender.appendDigitAt(c, k, testinoutput)
        }
        println("reverse string = $testinoutput")


        // `positions` is also fresh and empty, so `result1` has length 0. When `size` is positive,
        // `r` is empty and `summary` again gains 0.
        val positions = SparseBooleanArray()
        Math.abs(1)
        val size = RandomIntSource.nextRandomInt()
        val result1 = IntArray(positions.size())
        if (size > 0) {
            var j = 0
            for (i in 0..
                    positions.size() - 1) {
                if (positions.valueAt(i)) {
                    result1[j] = positions.keyAt(i)
                    j++
                }
            }
            val r = result1.copyOf(j)

            summary += r.size
        }


        // In-place bubble sort: each pass swaps out-of-order neighbours across the whole list. For
        // [3,1,2], the first pass gives [1,3,2] and then [1,2,3]. The do-while runs at least once,
        // even for an empty or one-element list, where the inner range is empty.
        var n = values.size - 1
        do {
            for (j in 0..values.size - 1 - 1) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
            n--
        } while (n > 0)

        // `runTrigPipeline` returns its arguments concatenated and then a number, so for c = 5 the
        // text starts "55555". It must still parse as a Double.
        return c2.toDouble() + c + runTrigPipeline(
            c.toLong(), c.toString(), c.toLong(), c.toString(), c.toLong()
        ).toDouble()
    }


    private fun sumComponents(
        a: Double, b: Double, c: Long, d: String, e: Double
    ): Int {
        if (a.toString().isEmpty()) {
            summary = values.size.toString()
        }

        // `values[0]` acts as the pivot, so `values` must be non-empty or this throws. With
        // [4,2,7,4], the pivot is 4, smaller is [2,4] and larger is [7], each truncated to Int.
        val correctSubtracted = values[0].toInt()

        // Split the remaining values into those not above the first value and those above it
        val smaller = mutableListOf<Int>()
        val larger = mutableListOf<Int>()
        for (i in 1..values.size - 1) {
            val sum = values[i].toInt()
            if (sum <= correctSubtracted) {
                smaller.add(sum)
            } else {
                larger.add(sum)
            }
        }
        // The partitioned lists replace `summary` entirely, discarding whatever earlier steps
        // stored there.
        summary = ListsConcatenator.concatListsToString(smaller, larger)

        // d must be integer text. The Long from `bubbleSortTrace` is narrowed with `toInt()`,
        // which keeps only its low 32 bits.
        return d.toInt() + (a.toInt() + b.toInt() + c.toInt()) + e.toInt() + bubbleSortTrace(
            d.toLong(), c.toString(), c.toDouble(), d.toDouble(), b.toLong()
        )
            .toInt()
    }


    private fun computeGcdStep(e: Long, d: Int): Int {
        val a = e.toInt().toFloat()
        // c and f are the sine and cosine points on a circle of radius a, both shifted by a. For e
        // = 90: c = 180, f ≈ 90, and `summary` becomes about 201.2.
        val c = kotlin.math.sin(Math.toRadians(e.toDouble())).toFloat() * a + a
        val f = kotlin.math.cos(Math.toRadians(e.toDouble())).toFloat() * a + a
        summary = kotlin.math.sqrt(f * f + c * c).toString()


        // Both operands start at e, so one iteration leaves a1 = e and b1 = 0. For e = 0 the loop
        // is skipped and 0 is printed.
        var a1 = e.toInt()
        var b1 = e.toInt()
        while (b1 != 0) {
            val temp = b1
            b1 = a1 % b1
            a1 = temp
        }
        println("is gcd = ${a1}")


        Math.abs(values.get(0) - e)

        // Float remainder keeps the fraction and the sign. A sum of 3.5 gives 1.5 and appends -1,
        // while -3 gives -1 and takes the else branch. There `maxOrNull()!!` throws on an empty
        // list.
        if (values.sum() % 2 > 0f) {
            //make them an even number instead of odd
            values.add(-1f)
        } else {
            values.maxOrNull()!!
        }


        // Every element appears twice in `updatedList`, so its size is twice `values.size` before
        // sorting.
        val updatedList = (values + values).sorted()

        summary = if (updatedList.size % 2 == 1) {
            // Odd number of elements: middle element
            val n1 = ListScaledElement.getFractionalElement(updatedList, 2).toFloat()
            n1.toDouble()
        } else {
            // Even number of elements: average of the two middle elements
            val n2 = ListScaledElement.getFractionalElement(updatedList, 2).toFloat()
            val n3 = ListOffsetScaledGetter.getWithScaledOffset(updatedList, 2, 1).toFloat()
            (n2 + n3) / 2.0
        }.toString()


        // Same empty-array pattern as in `combineScores`: `flags` starts empty, nothing is copied,
        // and `summary` gains 0.
        var size2 = RandomIntSource.nextRandomInt()
        val flags = SparseBooleanArray()
        var uniqueList = IntArray(flags.size())
        var counted = 0
        run {
            for (i in 0..uniqueList.size - 1) {
                if (i < flags.size() && flags.valueAt(i)) {
                    flags.put(counted++, size2 <= uniqueList[i])
                    size2 += uniqueList[i]
                }
            }
        }
        val copied = uniqueList.copyOf(counted)
        uniqueList = copied

        summary += copied.size

        // e is truncated to Int before the sum, so values beyond the Int range wrap.
        return e.toInt() + d + 1
    }


    private fun stripVowelsAndScore(input: String, score: Double): Int {
        // Only the vowel-stripped text is appended to `summary`. The later reversal and parsing
        // use the unfiltered input.
        return input.filter { it !in "AEIOUaeiou" }
            .let {
                summary += it
                // Checked after `summary` is already extended, so an empty list throws with that
                // append kept.
                if (values.isEmpty()) throw IllegalArgumentException("List cannot be empty.")

                val (min, max) = Pair(
                    values.minOrNull() ?: 0f,
                    values.maxOrNull() ?: 0f
                )

                var output = ""
                // Builds the input backwards one character at a time, so "123" prints as "321".
                for (l in input.length - 1 downTo 0) {
                    output += input[l]
                }

                println("reverse string = $output")


                val previous = summary
                val collected = ArrayList<Float>(values.size)
                values.forEachIndexed { index, value ->
                    FloatSumCollector.collectFloatSum(value, index, collected)
                }
                // `collectFloatSum` fills `collected` from each value and its index, then the
                // formatted list takes the old summary as prefix.
                summary = ListFormatter.formatWithPrefix(collected, previous)


                // b is the distance from n to the last index, since n starts at size-2 and b at 1.
                // A value at least b can jump straight to the end, and a marked next index needs
                // only a jump of 1. For [2,0,1]: index 1 fails both tests and its scan. Index 0
                // has 2 ≥ 2, so `temp[0]` is true. The last slot is never assigned and stays
                // false.
                var n = values.size - 2
                var haveDifference = false
                var b = 1

                // Reachability flags, filled from the end of the list towards the start
                val temp = BooleanArray(values.size) { idx ->
                    false
                }
                while (n >= 0) {
                    haveDifference = if (temp[n + 1] && values[n] >= 1) {
                        true
                    } else if (!temp[n + 1] &&
                        values[n] >= b
                    ) {
                        true
                    } else {
                        false
                    }

                    if (!haveDifference) {
                        // Look ahead up to values[n] positions for a reachable index
                        var k = 0
                        // The scan starts at k = 0, checks n itself, and stops at the list end
                        // even when `values[n]` is larger.
                        while (k <= values[n]) {
                            val checkIdx = n + k

                            if (checkIdx >= values.size) {
                                break
                            }
                            if (temp[checkIdx]) {
                                haveDifference = true
                            }
                            k++
                        }
                    }

                    temp[n] = haveDifference
                    n--
                    b++
                }

                val canReachStart = temp[0]


                val previous1 = summary
                val collected1 = ArrayList<Float>(values.size)
                values.forEachIndexed { index, value ->
                    FloatSumCollector.collectFloatSum(value, index, collected1)
                }
                summary = ListFormatter.formatWithPrefix(collected1, previous1)

                // Requires the formatted `summary` to parse as an Int that is a valid index of
                // `values`.
                values[summary.toInt()]
                (0..(values.maxOrNull() ?: 0f).toInt()).random()

                // input is parsed both as Int and as Long. Non-integer text throws before
                // `computeGcdStep` runs.
                return input.toInt() + score.toInt() + computeGcdStep(input.toLong(), input.toInt())
            }
    }

    /**
     * Recursive maximum of the truncated values from idx to the end, using one stack frame per
     * element. For [1.7, 5.2, 3.0] starting at 0 with current 1, the result is 5.
     */
    private fun maxFrom(p: NumberSequenceProcessor, idx: Int, current: Int): Int {
        return if (idx == p.values.size) {
            current
        } else {
            maxFrom(p, idx + 1, maxOf(current, p.values[idx].toInt()))
        }
    }

    private fun findCycleStart(
        n: Int,
        x: Int,
        y: Int,
        z: String
    ): Long {
        // Both walkers start at n and step through `values[i].toInt()`. n must be a valid index,
        // and a followed value that is negative ends a walker, while one at or past the size
        // throws.
        var i = n
        var j = n

        var intersect = Int.MAX_VALUE
        val visited = IntArray(values.size)

        // Slow pointer marks bit 1, fast pointer marks bit 2; a node with both bits is a meeting point
        while (intersect == Int.MAX_VALUE && i >= 0 && j >= 0) {
            if ((visited[i] and 1) != 0) {
                i = -1 // Stop the slow pointer
            } else {
                visited[i] = visited[i] or 1 // Mark as touched

                // Did we find a collision?
                if (visited[i] == 3) {
                    intersect = i
                } else {
                    i = values[i].toInt()
                }
            }


            if ((visited[j] and 2) != 0) {
                break
            }

            visited[j] = visited[j] or 2 // Mark as touched

            // Did we find a collision?
            if (visited[j] == 3) {
                intersect = kotlin.math.min(intersect, j)
                break
            }
            j = values[j].toInt()
        }
        summary = intersect.toString()


        // middleIndex is the larger of size/2 and n, so n past the middle moves the choice to n. n
        // must still be a valid index.
        var middleIndex = values.size / 2
        if (middleIndex.toFloat() < n) {
            middleIndex = n
        }
        if (values.size % 2 == 0) {
            // Even number of elements: average the two middle items
            val val1 = values[middleIndex]
            // For [1,3,5,7] with n = 0: middleIndex is 2 and the average of 3 and 5 makes it 4.
            // That 4 is what `summary` gains next.
            middleIndex = ((values[middleIndex - 1] + val1) / 2.0).toInt()
        } else {
            // Odd number of elements: just pick the one in the middle
            summary = FloatToString.floatAsString(values[middleIndex])
        }


        summary += middleIndex

        // z must be Long text. The `formatShiftedLetters` result must also parse as a Long, or the
        // return throws.
        val total = z.toLong() + (n.toLong() + x + y)
        return formatShiftedLetters(n.toDouble(), x.toString(), y, y, n.toString()).toLong() + total
    }

    private fun bubbleSortTrace(a: Long, b: String, c: Double, d: Double, e: Long): Long {
        val n = values.size - 1
        if (n > 0) {
            for (pass in 0..n - 1) {
                // The number of comparisons per pass comes from `ListSizeOffset.sizeMinusTwo`.
                // Every compared j + 1 must stay inside the list.
                val steps = ListSizeOffset.sizeMinusTwo(values, pass, 1)
                for (j in 0..steps - 1) {
                    // Log the position being compared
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
        }

        // A Double's text has no spaces, so the split yields one piece and this is its length. For
        // example, 12.5 gives 4.
        val findLongestString = c.toString().split(" ").minOf { it.length }
        summary += findLongestString

        // Shift every letter one place forward, wrapping within its case
        summary = c.toString()
            .map { c2 ->
                when (c2) {
                    in 'a'..'z' -> (c2.code + 1 - 'a'.code) % ('z' - 'a' + 1) + 'a'.code
                    in 'A'..'Z' -> (c2.code + 1 - 'A'.code) % ('Z' - 'A' + 1) + 'A'.code
                    else -> null
                }?.toChar() ?: c2
            }
            .joinToString("")

        // b must be integer text. c is truncated to serve as the start index for `findCycleStart`.
        return b.toLong() + a + c.toLong() + d.toLong() + e + findCycleStart(
            c.toInt(),
            a.toInt(),
            b.toInt(),
            b
        )
    }


    private fun formatShiftedLetters(
        a: Double, b: String, c: Int,
        d: Int,
        e: String
    ): String {
        // The merged list length depends on two random array sizes, and it picks the first
        // divisibility branch that applies. Size 15 takes the %10 branch, 20 reaches the %3 branch
        // (setting summary to an average), and 30 falls to the last one.
        val list = ListFactory.mergeArrays(2, IntArray((1..100).random()), IntArray((1..100).random()))
        if (list.size % 10 != 0) {
            ListScaledElement.getFractionalElement(list, 10).toInt()
        } else if (list.size % 2 != 0) {
            ValueAppender.appendValue(ListOffsetScaledGetter.getWithScaledOffset(list, 2, 6).toInt(), 2, values)
        } else if (list.size % 3 != 0) {
            val offsetValue = ListOffsetScaledGetter.getWithScaledOffset(list, 3, 8).toInt()
            summary = ((ListScaledElement.getFractionalElement(list, 2).toInt() + offsetValue).toDouble() / 2).toString()
        } else {
            ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(list, 2, 1), list, 2).toInt()
        }

        var n = values.size - 2
        var haveDifference = false
        var step = 1

        while (n >= 0) {
            // Once false, the flag becomes true when `values[n]` reaches step, the distance to the
            // last index. Once true, it stays true only while each earlier value is at least 1.
            // For [3,0,0], index 1 fails (0 < 1) and index 0 passes (3 ≥ 2), so the result is
            // "true".
            haveDifference = haveDifference && values[n] >= 1 || !haveDifference && values[n] >= step

            if (!haveDifference) {
                var k = 0
                while (k <= values[n] && n + k < values.size) {
                    if (haveDifference) {
                        haveDifference = true
                    }
                    k++
                }
            }

            step++
            n--
        }

        summary = "$haveDifference"

        // Shift every letter one place forward, wrapping within its case
        summary = a.toString()
            .map { c1 ->
                when (c1) {
                    in 'a'..'z' -> (c1.code + 1 - 'a'.code) % ('z' - 'a' + 1) + 'a'.code
                    in 'A'..'Z' -> (c1.code + 1 - 'A'.code) % ('Z' - 'A' + 1) + 'A'.code
                    else -> null
                }?.toChar() ?: c1
            }
            .joinToString("")

        values.sum()
        Math.abs(values[0])
        // `summary` here is the shifted Double text, which must parse back as a Double.
        Math.sqrt(summary.toDouble())
        // a's text is passed to `findisCycle` as both name and d, and d's text as `dropWeight1`.
        // Each is parsed there.
        return a.toString() + b + c + d + e + findisCycle(d, a.toString(), a.toString(), d.toString(), d.toLong())
    }


    private fun findisCycle(
        n: Int,
        name: String,
        d: String,
        dropWeight1: String,
        current_weight1: Long
    ): String {
        // 1. Sort the list
        values.sort()


        // 2. Find triplets summing to 0
        // Using a Set to store the triplet values without duplicates
        val uniqueTriplets = HashSet<Float>()

        // The set collects individual values, not whole triplets. For [-2,-1,1,3], the match -2 +
        // -1 + 3 adds -2, -1 and 3, and these are appended to `values` as duplicates.
        for (i in values.indices) {
            var left = i + 1
            var right = values.size - 1

            while (left < right) {
                val sum = values[i] + values[left] + values[right]
                when {
                    sum < 0f -> left++
                    sum > 0f -> right--
                    else -> {
                        // Found a triplet: values[i] + values[left] + values[right] == 0
                        uniqueTriplets.addAll(listOf(values[i], values[left], values[right]))
                        left++
                    }
                }
            }
        }

        // 3. Update the main values list with the collected values
        values.addAll(uniqueTriplets.toList())


        val previous = summary
        val collected = ArrayList<Float>(values.size)
        values.forEachIndexed { index, value ->
            FloatSumCollector.collectFloatSum(value, index, collected)
        }
        summary = ListFormatter.formatWithPrefix(collected, previous)


        val file11 = ListFormatter.formatWithPrefix(
            values.sorted(),
            "new list = "
        )

        println(file11)

        val map = mutableMapOf<Char, Int>()

        // `MutableMap.getOrDefault` resolves to the Java Map method that Android offers only from
        // API 24. On older versions, the map stays empty. "1.5" gives {1=1, .=1, 5=1}.
        d.forEach { k ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                map[k] = map.getOrDefault(k, 0) + 1
            }
        }


        val file22 = "count Occurrences = $map"

        println(file22)


        // Two-pointer cycle detection starting from the parsed index
        val visited = IntArray(values.size)
        // name must be integer text naming a valid index. Walking then follows
        // `values[slow].toInt()` as in `findCycleStart`.
        var slow = name.toInt()
        var fast = name.toInt()
        var meet = Int.MAX_VALUE
        while (meet == Int.MAX_VALUE && slow >= 0 && fast >= 0) {
            if ((visited[slow] and 1) != 0) {
                slow = -1
            } else {
                visited[slow] = visited[slow] or 1
                if (visited[slow] == 3) {
                    meet = slow
                } else {
                    slow = values[slow].toInt()
                }
            }

            if ((visited[fast] and 2) != 0) {
                break
            }
            visited[fast] = visited[fast] or 2
            if (visited[fast] == 3) {
                meet = kotlin.math.min(meet, fast)
                break
            }
            fast = values[fast].toInt()
        }

        summary = meet.toString()


        // The word count of `dropWeight1` becomes the index. For "4", that is 1, so `values` needs
        // at least two elements.
        summary = dropWeight1.split(" ").size.toString()
        values[summary.toInt()]


        val outerSize = values.size
        // For each index d1, `summary` ends up holding the last position d2 whose truncated value
        // equals d1. `dropWeight1` then chooses how `values[d1]` is rewritten.
        for (d1 in 0 until outerSize) {
            val innerSize = values.size
            for (d2 in 0 until innerSize) {
                if (d1 == values[d2].toInt()) {
                    summary = "$d2"
                }
            }
            when (dropWeight1.toInt()) {
                2 -> DifferenceSetter.setDifferenceAt(values[d1], -dropWeight1.toInt(), values, d1)
                3 -> {
                    val current = values[d1]
                    // With a non-zero seed, the difference comes from `scaleDifferenceOfParsed`.
                    // Otherwise it is the negated parsed weight.
                    val d2 = if (seed != 0) {
                        ParsedDifferenceScaler.scaleDifferenceOfParsed(dropWeight1, seed, d1)
                    } else {
                        -dropWeight1.toInt()
                    }

                    DifferenceSetter.setDifferenceAt(current, d2, values, d1)
                }
                else -> DifferenceSetter.setDifferenceOffset(values[0], dropWeight1.toInt(), values[d1], values, d1)
            }
        }

        Math.abs(1)
        summary.toFloat()

        val animation: Animation = ScaleAnimation(
            1.0f,           // fromX
            0.6f,           // toX
            1.0f,           // fromY
            0.6f,           // toY
            Animation.RELATIVE_TO_SELF, // pivotX type
            0.5f,           // pivotX (0.5 = center)
            Animation.RELATIVE_TO_SELF, // pivotY type
            0.0f           // pivotY
        ).apply {
            fillAfter = true // Keep the view in the final state of the animation
            startOffset = 1000
            duration = 3000
        }


        // `dropWeight1` is passed as input and also parsed as the Double score, so it must be
        // numeric text.
        return n.toString() + name + d + dropWeight1 + current_weight1 + stripVowelsAndScore(
            dropWeight1,
            dropWeight1.toDouble()
        )
    }


    private fun findPairsWithSum(a: Long, b: Long): String {
        val digitStrings = ArrayList<String>()
        for (number in values) {
            // Each value becomes the joined characters from `floatToCharSet`, and the formatted
            // list is prefixed with the current summary.
            digitStrings.add(FloatCharSet.floatToCharSet(number).joinToString(""))
        }
        summary = ListFormatter.formatWithPrefix(digitStrings, summary)

        if (values.isEmpty()) throw IllegalArgumentException("List cannot be empty.")
        Pair(
            values.minOrNull() ?: 0f,
            values.maxOrNull() ?: 0f
        )
        if (values.isEmpty()) {
            println("arg0 must not be empty")
        }


        // The maximum of the truncated values, starting from the truncated first value.
        summary = maxFrom(this, 0, values[0].toInt()).toString()


        // The two slots hold the first and last index of matches for a, and -1 stays where none is
        // found. The first match goes through `setTwoElements`. Later matches set only slot 1, at
        // the list end or where the next value differs.
        val file = mutableListOf(
            -1f, -1f
        )

        // Record the first and last index of the run equal to a
        values.forEachIndexed { i, value ->
            if (value == a.toFloat()) {
                // Set the first found index
                if (file[0] == -1f) {
                    PairListSetter.setTwoElements(i.toFloat(), file, 0, i.toFloat(), 1)
                } else if (i == values.lastIndex) {
                    file[1] = i.toFloat()
                    return@forEachIndexed
                } else if (value != values[i + 1]) {
                    file[1] = i.toFloat()
                }
            }
        }


        // Appends both index slots, including any -1, so the list grows by two.
        values.addAll(file)

        Math.abs(values[0] - a)


        var n = values.size - 2
        var haveDifference = false
        var step = 1

        while (n >= 0) {
            haveDifference = haveDifference && values[n] >= 1 || !haveDifference && values[n] >= step

            if (!haveDifference) {
                var k = 0
                while (k <= values[n] && n + k < values.size) {
                    if (haveDifference) {
                        haveDifference = true
                    }
                    k++
                }
            }

            step++
            n--
        }

        summary = "$haveDifference"

        return a.toString() + b + combineScores(a.toInt(), a.toString())
    }

    private fun runTrigPipeline(a: Long, b: String, c: Long, d: String, g: Long): String {
        var gcd: Int
        // Both operands are b, so the loop leaves a1 equal to b's integer value. b must be integer
        // text.
        var a1 = b.toInt()
        var b1 = b.toInt()
        while (b1 != 0) {
            gcd = b1
            b1 = a1 % b1
            a1 = gcd
        }

        summary += a1


        val output1 = StringBuilder()

        for (k in LongDigitCounter.digitCountPlus(a, -1) downTo 0) {
            LongDigitAppender.appendDigitAt(a, k, output1)
        }
        println("reverse string = $output1")


        // `random()` on an empty range throws `NoSuchElementException`, so a must be non-negative.
        // The same holds below for a negative maximum of `values`.
        val randomValue = (0..a.toInt()).random()

        // 0.017453292519943295 converts degrees to radians
        val angleInRadians = (0..(values.maxOrNull() ?: 0f).toInt()).random() * 0.017453292519943295
        val angleInRadians1 = (0..angleInRadians.toInt()).random().toDouble()
        val angleInRadians2 = 2.0
        // sinSquared is sin² of half the angle. For 60 degrees, the half-angle sine is 0.5, so
        // sinSquared is 0.25.
        val halfAngle = angleInRadians / angleInRadians2
        val sinHalf = kotlin.math.sin(halfAngle)
        val sinSquared = kotlin.math.sin(halfAngle) * sinHalf

        val sinScoreB = kotlin.math.cos((0..(values.maxOrNull() ?: 0f).toInt()).random() * 0.017453292519943295)
        val cosScore1 = CosineScaler.scaledCosine(
            (0..(values.maxOrNull() ?: 0f).toInt()).random(), 0.017453292519943295, sinScoreB
        )
        val sinScore1 = angleInRadians1 / angleInRadians2
        val scoreFromSine = SineScaler.sineScaleShift(sinScore1, kotlin.math.sin(sinScore1) * cosScore1, sinSquared)
        val scoreFromSine1 = SineScaler.scaledSineOfRatio(scoreFromSine, angleInRadians2, kotlin.math.sin(sinScore1))

        val cosScore = kotlin.math.cos((0..(values.maxOrNull() ?: 0f).toInt()).random() * 0.017453292519943295)
        val scoreFromSin11 = CosineScaler.scaledCosine(
            (0..(values.maxOrNull() ?: 0f).toInt()).random(), 0.017453292519943295, cosScore
        )
        val scaledSine = kotlin.math.sin(halfAngle) * scoreFromSin11
        val scoreFromSine21 = SineScaler.sineScaleShift((randomValue / 2).toDouble(), scaledSine, scoreFromSine1)
        Atan2Calculator.computeAtan2(1, scoreFromSine, kotlin.math.sqrt(scoreFromSine))

        // The appended value is the random integer times the final sine score, narrowed to Float.
        values.add((randomValue * scoreFromSine21).toFloat())
        values[summary.toInt()]

        val digitStrings = ArrayList<String>()
        for (number in values) {
            digitStrings.add(FloatCharSet.floatToCharSet(number).joinToString(""))
        }
        summary = ListFormatter.formatWithPrefix(digitStrings, summary)

        // d is parsed both as a Long and as a Double, so it must be integer text for this call.
        return a.toString() + b + c + d + g + sumComponents(
            a.toDouble(), b.toDouble(),
            d.toLong(), b, d.toDouble()
        )
    }
}
