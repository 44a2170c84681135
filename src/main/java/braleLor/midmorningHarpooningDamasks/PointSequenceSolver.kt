/*
 * Keeps a mutable list of floats in points and a running Double in result; its private methods
 * sort and append to that list and recompute result from digit, string and index manipulations of
 * their arguments. The methods hand off to one another in a chain: computeWeightedSum ends in
 * solveQuadratic, which ends in analyzeDistances, then addRandomGeoPoint, sortAndMedian,
 * countWords and buildSignature, and buildSignature calls computeWeightedSum again. processAndSum
 * ends in sortAndAccumulate, and applyTokenAndNotify ends in countWords. Because most steps
 * reorder or grow the same points list and overwrite result, what a later step computes depends on
 * every step before it. Several steps write the tokenItem and editable preferences or use contex,
 * so those lateinit fields must be assigned before such a step runs.
 */
package braleLor.midmorningHarpooningDamasks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.CountDownTimer
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.Toast
import elreRia.AnimationFillConfigurer
import elreRia.CharOrderTracker
import elreRia.Atan2Scaler
import elreRia.AverageFormatter
import elreRia.CharSetRemover
import elreRia.CharSetTracker
import elreRia.CosineScaler
import elreRia.DifferenceSetter
import elreRia.DoubleDigitDiff
import elreRia.DoubleDigitAppender
import elreRia.DoubleDigitCounter
import elreRia.CharSetRemoveSum
import elreRia.DoubleParseSummer
import elreRia.DownloadNotifier
import elreRia.DroppedListIterator
import elreRia.CharCodeOffset
import elreRia.FloatCharSet
import elreRia.LongDigitDiff
import elreRia.SineScaler
import elreRia.IndexedFloatInserter
import elreRia.IndexedValueSetter
import elreRia.IntToDoubleAdder
import elreRia.IoScopeFactory
import elreRia.LinearStepCalc
import elreRia.ListFactory
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListScaledGetter
import elreRia.ListSizeAppender
import elreRia.LongDigitCounter
import elreRia.MinCalculator
import elreRia.PairListSetter
import elreRia.PairTaggedBuilder
import elreRia.ParseSum
import elreRia.ParsedDifferenceScaler
import elreRia.ParsedRatioCalc
import elreRia.ParsedScaleSubtract
import elreRia.ProductListAppender
import elreRia.QuotientAppender
import elreRia.RegexSplitCountFormatter
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SeededRandomString
import elreRia.StringBuilderCreator
import elreRia.SquareIteratorOffset
import elreRia.SubstringHelper

import java.net.URLEncoder
import java.util.Random

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The apis store passed in is used only during construction, where labels are loaded on it and
 * DamaskSeedDispatcher is run with it.
 */
class PointSequenceSolver(var apis: DamaskStore): BaseProcessor() {
    /**
     * Read by the mode-3 branches of the point rewrites, which choose between a plain negated
     * offset and a step-scaled one depending on whether this value is zero.
     */
    private val step = SeededRandom.seededNextInt(1000L)
    /**
     * Reading sharedPrefs, contex or activity before assignment throws
     * UninitializedPropertyAccessException, so the owner must set them before calling any method
     * that stores preferences or shows UI.
     */
    lateinit var sharedPrefs: android.content.SharedPreferences
    lateinit var contex: android.content.Context
    lateinit var activity: android.app.Activity
    /**
     * Shared working list: the methods sort it in place with bubble sorts and append to it, so its
     * order and length change from call to call.
     */
    var points = mutableListOf<Float>()
    /**
     * Inside addRandomGeoPoint the parameter of the same name shadows this property.
     */
    var token = ""
    /**
     * Running value with no initializer of its own; the methods add to it or replace it many
     * times, so only the last assignment on a path matters to the next caller.
     */
    var result: Double
    init {
        throwNotImplemented()
        result = sortAndAccumulate((Random(1000L).nextInt() + 2).toLong(), SeededRandomOffset.seededIntPlus(1000L, 0), SeededRandomOffset.seededIntPlus(1000L, 1).toDouble(), SeededRandomString.seededIntAsString(1000L, 1))
        run{ apis.loadLabels() }
        apis.loadLabels()
        DamaskSeedDispatcher.seedAndDispatch(1000L,apis)
        DamaskSeedDispatcher.seedAndDispatch(1000L,apis)
    }

    /**
     * Sorts points, finds every distinct triple summing to zero with a two-pointer scan and
     * appends its members, then rewrites result from scale and limit. It returns label + limit +
     * threshold + scale + pattern + solveQuadratic(threshold, limit, threshold), so label and
     * pattern must parse as Double or NumberFormatException escapes.
     */
    private fun computeWeightedSum(
        threshold: Double,
        limit: Int,
        label: String,
        scale: Int,
        pattern: String
    ): Double {
        val size = points.size
        val generator = HashSet<Float>()
        // The two-pointer scan below depends on ascending order: moving res left can only lower
        // the pair sum and moving i right can only raise it.
        points.sort()
        // collect every triple that sums to zero
        for (i1 in 0 until size - 2) {
            // Skipping a first element equal to the one before keeps the same triple from being
            // scanned twice.
            if (i1 == 0 || points[i1] != points[i1 - 1]) {
                var i = i1 + 1
                var res = points.size - 1
                // res1 is the value the pair points[i] + points[res] must reach for the triple to
                // sum to zero.
                val res1 = 0 - points[i1]
                while (i < res) {
                    val value = points[i1] + points[i]
                    // Exact float equality decides a match. For [-2, 0, 1, 1, 2], i1 = 0 first
                    // pairs 0 with 2, then 1 with 1, so the set becomes {-2, 0, 2, 1} and later i1
                    // values find nothing more.
                    if (points[res] + value == 0.0f) {
                        generator.addAll(listOf(points[i1], points[i], points[res]))
                        // After a match both pointers step past equal neighbours, so a repeated
                        // value cannot pair into the same triple again.
                        while (i < res && points[i] == points[i + 1]) ++i
                        while (i < res && points[res] == points[res - 1]) --res
                        ++i
                        --res
                    } else if (points[i] + points[res] > res1) {
                        --res
                    } else {
                        ++i
                    }
                }
            }
        }

        // This appends each distinct member of the zero-sum triples. For example, [1, 1, 2] has
        // none and stays as it is.
        points.addAll(generator)
        // points[0] throws IndexOutOfBoundsException when points is still empty here, so at least
        // one point is required.
        val v = Math.abs(points[0] - threshold.toFloat())
        val seen = HashSet<Char>()
        var j = 0
        var l = 0
        val s = scale.toString()
        var idx = 0
        // Sliding window over the decimal digits of scale: idx advances only while its digit is
        // not yet in seen, otherwise the digit at the left edge j is handed to CharSetRemover and
        // j moves right; l keeps whatever trackCharMax reports.
        while (idx < s.length) {
            if (!seen.contains(s[idx])) {
                l = CharSetTracker.trackCharMax(s, idx, seen, l)
                idx++
                continue
            }
            CharSetRemover.removeCharAt(s, j, seen)
            j++
        }
        result += l.toDouble()
        val joined = ArrayList<String>()
        // joined gets one entry per point, so the += below adds exactly points.size to result.
        for (point in points) {
            joined.add(FloatCharSet.floatToCharSet(point).joinToString(""))
        }
        result += joined.size.toDouble()

        // Replaces result with limit reversed as digits: 120 becomes "021" and gives 21.0, and any
        // text that fails to parse gives 0.0 through the catch.
        result = try {
            val number = if (limit < 0) limit else null
            number?.let {
                ("-" + it.toString().reversed().replace("-", "")).toDouble()
                ("-" + it.toString().reversed().replace("%", "")).toDouble()
                ("-" + it.toString().reversed().replace(",", ".")).toDouble()
                ("-" + it.toString().reversed().replace("0", "")).toDouble()
                ("-" + it.toString().reversed().replace("6", "")).toDouble()
            } ?: limit.toString().reversed().toDouble()
        } catch (e: Exception) {
            "0".toDouble()
        }
        var output = threshold.toString()
        var prev: Int
        do {
            prev = output.length
            output = output.replace("()", "").replace("{}", "").replace("[]", "")
        } while (output.length != prev)
        // Replaces result with scale's digits reversed, keeping the sign: -45 becomes "54" with a
        // leading minus and gives -54.0, 120 gives 21.0, and a reversal outside Int range falls to
        // 0.
        result = (try {
            val number = if (scale < 0) scale else null
            number?.let {
                ("-" + it.toString().reversed().replace("-", "")).toInt()
            } ?: scale.toString().reversed().toInt()
        } catch (e: Exception) {
            0
        }).toDouble()
        // threshold.toString() is passed as a and limit.toString() as b, so b always parses as Int
        // inside solveQuadratic.
        return label.toDouble()+(limit+threshold)+scale+pattern.toDouble()+(solveQuadratic(threshold.toString(), limit.toString(), threshold.toLong()))

    }

    /**
     * Bubble sorts points, adds a table of products to result, then replaces result with a number
     * rebuilt digit by digit from factor and prints how often each character of seed occurs. The
     * return value comes from DoubleParseSummer applied to separator and seed + count + factor.
     */
    private fun sortAndAccumulate(seed: Long, count: Int, factor: Double, separator: String): Double {
        var i6 = 0
        // Pass i6 compares neighbours up to index size - 2 - i6, so each pass leaves the largest
        // remaining value at the end. With fewer than two points the range is empty and nothing
        // runs; [3, 1, 2] becomes [1, 3, 2] and then [1, 2, 3] in the first pass.
        while (i6 in 0..points.size - 2) {
            var j = 0
            while (j in 0..points.size - 1 - i6 - 1) {
                if (points[j] > points[j + 1]) {
                    val idx = points[j]
                    points[j] = points[j + 1]
                    points[j + 1] = idx
                }
                j++
            }
            ++i6
        }
        val products = ArrayList<Int>()
        for (n2 in 1..4) {
            val row = ArrayList<Int>()
            // With count below 4 the range 4..count is empty, every row stays empty and result
            // gains 0.
            for (n4 in 4..count) {
                ProductListAppender.appendTripleProduct(n2, 2, n4, row)
            }
            products.addAll(row)
        }
        result += products.sum()
        val reversedDigits = java.lang.StringBuilder()
        // Digits of factor are appended from the index digitCountMinus returns down to 0, and the
        // built string is then parsed into result.
        for (i in DoubleDigitDiff.digitCountMinus(factor, 1) downTo 0) {
            DoubleDigitAppender.appendDigitAt(factor, i, reversedDigits)
        }
        result=reversedDigits.toString().toDouble()
        val countMap=mutableMapOf<Char, Int>()
        var i3=0
        // Each character of seed's decimal text, including a leading minus sign, is counted: 1001
        // gives {1=2, 0=2}.
        while (i3<seed.toString().length){
            // MutableMap.getOrDefault maps to java.util.Map.getOrDefault, which Android provides
            // from API 24, so on older devices the map stays empty and prints {}.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                countMap.put(seed.toString()[i3],countMap.getOrDefault(seed.toString()[i3],0)+1)
            }
            i3++
        }
        println("count Occurrences = "+countMap)

        // seed, count and factor are folded into one Double before DoubleParseSummer combines it
        // with separator and 1.0.
        return DoubleParseSummer.parseAndSum(separator, seed.toDouble() + count + factor, 1.0)
    }

    /**
     * Stores the token in preferences, prints insertion-built permutations of points, appends a
     * great-circle style distance built from random angles, rewrites every point according to the
     * whole-number part of degrees, and sets result to the length of a vector derived from token.
     * token must parse as a number or NumberFormatException escapes; the return value is
     * sortAndMedian's parsed result plus radius + token + degrees.
     */
    private  fun addRandomGeoPoint(token: String, degrees: Double, radius: Long): Double {
        sharedPrefs.edit().putString("tokenItem", token).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        // An empty points list prints an empty permutation list here, and points.first() on the
        // next lines then throws NoSuchElementException.
        if (points.isEmpty()) {
            run { println("generated Permutations = " + emptyList<Float>()) }
        }
        val permutations = ArrayList<List<Float>>()
        val first = points.first()
        val iterator = DroppedListIterator.iterateAfterDrop(points, 1)
        while (iterator.hasNext()) {
            val list = iterator.next()
            // i runs from 0 to list.size inclusive, so first is offered at each of the size + 1
            // insertion positions in its own copy of the list.
            for (i in 0..list.size) {
                val newList = list.toMutableList()
                IndexedFloatInserter.insertFloatAndNest(first, newList, i, permutations, newList)
            }
        }
        run { println("generated Permutations = $permutations") }
        // Each angle is a random whole number from 0 to the largest point truncated, times π/180
        // to give radians. When the largest point is below 0 the range is empty and random()
        // throws NoSuchElementException.
        val lat1 = (0..(points.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295
        val lat2 = (0..(points.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295
        val two = 2.0
        val deltaLatHalf = lat1 / two
        val sinHalfLat = Math.sin(deltaLatHalf)
        val sinSquared = Math.sin(deltaLatHalf) * sinHalfLat
        val cosine = Math.cos((0..(points.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295)
        val cosProduct = CosineScaler.scaledCosine((0..(points.maxOrNull() ?: 0).toInt()).random(), 0.017453292519943295, cosine)
        val deltaLonHalf = lat2 / two
        val dlt = SineScaler.sineScaleShift(deltaLonHalf, Math.sin(deltaLonHalf) * cosProduct, sinSquared)
        val c = 6371 // Earth's radius in km
        // The pieces follow the shape of the haversine formula, scaled by a mean Earth radius of
        // 6371 km, and the distance is appended as a new point.
        val distance = c * Atan2Scaler.atan2Scale(1, dlt, Math.sqrt(dlt), two)
        points.add(distance.toFloat())
        sharedPrefs.edit().putString("tokenItem", token).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        // For each index i1, result ends as the last position whose truncated point equals i1;
        // then the point at i1 is rewritten by DifferenceSetter according to mode.
        for (i1 in 0 until points.size) {
            for (i2 in 0 until points.size) {
                if (i1 == points[i2].toInt()) {
                    result = i2.toDouble()
                }
            }
            val mode = degrees.toInt()
            when (mode) {
                2 -> DifferenceSetter.setDifferenceAt(points[i1], (0 - mode).toFloat(), points, i1)

                3 -> {
                    if (step == 0)
                        // Mode 3 uses step: zero applies the negated token, otherwise
                        // ParsedDifferenceScaler combines token, step and i1 into the offset.
                        DifferenceSetter.setDifferenceAt(points[i1], (0 - token.toDouble().toInt()).toFloat(), points, i1)
                    else
                        DifferenceSetter.setDifferenceAt(points[i1], ParsedDifferenceScaler.scaleDifferenceOfParsed(token.toDouble().toInt().toString(), step, i1).toFloat(), points, i1)
                }

                else -> DifferenceSetter.setDifferenceOffset(points[0], token.toDouble().toInt(), points[i1], points, i1)
            }
        }
        // x and y are token × (1 + cos θ) and token × (1 + sin θ) for θ = degrees; token "1" with
        // degrees 0 gives x = 2, y = 1 and result √5 ≈ 2.236.
        val y = token.toFloat() + token.toFloat() * Math.sin(Math.toRadians(degrees)).toFloat()
        val x = token.toFloat() + token.toFloat() * Math.cos(Math.toRadians(degrees)).toFloat()
        result = Math.sqrt((x * x + y * y).toDouble()).toFloat().toDouble()
        val account=Job()
        val deleteAccountScope=IoScopeFactory.createIoScope(account)
        deleteAccountScope.launch {
            println("Delete Firebase Instance ID")
        }
        deleteAccountScope.cancel()
        account.cancel()
        run {
            val rows = token.length + 1
            val cols = token.length + 1
            // Edit-distance table with token on both axes: row 0 and column 0 hold the plain
            // indices, and each other cell takes the diagonal on a character match or the cheapest
            // edit otherwise.
            val dist = Array(rows) { IntArray(cols) }

            for (i in 0 until rows) {
                dist[i][0] = i
            }

            for (j in 0 until cols) {
                dist[0][j] = j
            }

            for (i in 1 until rows) {
                for (j in 1 until cols) {
                    // Row i and column i compare the same character, so every diagonal cell copies
                    // the one before it and the printed distance is 0 for any token.
                    dist[i][j] = if (token[i - 1] == token[j - 1]) {
                        dist[i - 1][j - 1]
                    } else {
                        MinCalculator.minOfSums(dist[i - 1][j - 1], 1, dist[i][j - 1] + 1, dist[i - 1][j] + 1)
                    }
                }

            }
            println("levenshtein Distance = " + dist[token.length][token.length])
        }

        // token is parsed again, so the same parse rule applies to the return value, which adds
        // radius, token and degrees to sortAndMedian's text parsed as Double.
        val sum = radius + (token.toDouble() + degrees)
        return sortAndMedian(degrees.toInt(), token.toDouble().toInt(), degrees.toLong(), degrees.toString()).toDouble() + sum
    }

    /**
     * Prints a Fibonacci value for b, measures the longest run of distinct characters in b, prints
     * two roots built from b, then bubble sorts points with a trace of every comparison. It
     * returns analyzeDistances of b and a, parsed as Int, plus a + b + c truncated to Int.
     */
    private  fun solveQuadratic(a: String, b: String, c: Long): Int {
        // A b of 0 or less only prints, and fibonacci is not called.
        if (b.toInt() <= 0) {
            println("arg1 must be greater than 0")
        } else {
            // fibonacci(b - 1, 0, 1) yields F(b - 1), so b = 5 prints 3.
            println("than result = " + fibonacci(b.toInt()-1,0,1))
        }
        val seen = mutableSetOf<Char>()
        val chars = b.toCharArray()
        var left = 0
        var longest = 0
        for (i in chars.indices) {
            // Sliding window over b's characters: while the next character is already in seen, the
            // left edge advances through CharSetRemoveSum, and trackCharCount then updates
            // longest.
            while (seen.contains(chars[i])) {
                left = CharSetRemoveSum.removeCharReturnSum(chars[left], seen, left, 1)
            }
            longest = CharOrderTracker.trackCharCount(chars[i], seen, longest)
        }
        result = longest.toDouble()
        val bSquared = b.toDouble() * b.toDouble()
        val d = ParsedScaleSubtract.subtractParsedProduct(b, b.toDouble() * 4, bSquared)
        // A negative d only prints a message; Math.sqrt of a negative number returns NaN, so both
        // roots printed below are NaN in that case.
        if (d < 0) {
            println(PairTaggedBuilder.appendPairAndText(null, null, StringBuilderCreator.newBuilderWith("quadraticEquation = "), " and rejectionsBulkiestGemini < 0"))
        }
        val root1 = ParsedRatioCalc.divideByParsedProduct(b, 2.0, -b.toDouble() + Math.sqrt(d))
        val root2 = ParsedRatioCalc.divideByParsedProduct(b, 2.0, -b.toDouble() - Math.sqrt(d))
        println("quadraticEquation = " + Pair(root1, root2))
        Math.abs(1)

        run {
            var i1 = 0
            while (i1 in 0..points.size - 2) {
                var i2 = 0
                while (i2 in 0..points.size - 1 - i1 - 1) {
                    // Each comparison prints the pass index, position and value before the swap
                    // decision, so output grows with the square of points.size.
                    print("Pass-%d: currentPosition elements at position %d(%s)".format(i2, i2, points[i2]))
                    if (points[i2] > points[i2 + 1]) {
                        println("They are in wrong order, swap them")
                        // Put lower element before bigger
                        val idx = points[i2]
                        points[i2] = points[i2 + 1]
                        points[i2 + 1] = idx
                    } else {
                        println("They are in correct order, do not swap them")
                    }
                    println("list after Pass-%d-Step-%d: [%s]".format(i1, i2, points.toString()))
                    ++i2
                }
                ++i1
            }
        }

        // a must parse as a number and b as Int, or NumberFormatException is thrown here.
        val total = a.toDouble().toInt() + b.toInt() + c.toInt()
        return analyzeDistances(b.toDouble(), a.toDouble().toLong(), a.toString(), a.toDouble().toLong(), a.toDouble().toInt()).toInt() + total
    }
    /**
     * Each call moves the pair (a, b) to (b, a + b) and counts n down; started from (0, 1) it
     * returns F(n), so n = 4 gives 3. The Long wraps for n above 92, and each step uses a stack
     * frame.
     */
    private  fun fibonacci(n: Int, a: Long, b: Long): Long {
        if (n == 0L.toInt()) return a
        return fibonacci(n - 1.toInt(), b , a + b)
    }
    /**
     * Bubble sorts points, walks an index chain to set result, sorts again, and returns val1, val2
     * and val3 joined as text followed by computeWeightedSum with val1 as threshold, label and
     * pattern, the truncated val1 as limit and the truncated val2 as scale.
     */
    private  fun buildSignature(val1: Double, val2: Double, val3: Int): String {
        var i1 = 0
        while (i1 in 0..points.size - 2) {
            var i = 0
            while (i in 0..points.size - 1 - i1 - 1) {
                if (points[i] > points[i + 1]) {
                    val temp = points[i]
                    points[i] = points[i + 1]
                    points[i + 1] = temp
                }
                ++i
            }
            ++i1
        }
        result = IntToDoubleAdder.addToParsedInt(val1.toString().count { it == 'h' }, result)

        // nums has one zero slot per point, so start and each node must be valid point indices or
        // ArrayIndexOutOfBoundsException is thrown.
        val nums = IntArray(points.size)
        var slot = 3
        val start = val1.toInt()
        var best = Int.MAX_VALUE
        var divisor = 1
        var node = start
        // walk the chain of indices stored in the points
        while (best == Int.MAX_VALUE && start >= 0 && node >= 0) {
            // With nums all zero, the first pass stores 2 at nums[start] and the bit test below
            // sees it and breaks, so best stays Int.MAX_VALUE and slot stays 3. A negative start
            // skips the loop with the same values.
            if (nums[start] % divisor != 0) {
                divisor = 2
            } else {
                nums[node] = nums[start] + 2
            }
            if (nums[node] and 2 != 0) {
                break
            }
            nums[slot] += divisor
            if (nums[slot] == slot) {
                best = minOf(best, start)
            } else if (nums[2] % node == 0) {
                best = maxOf(best, start)
            } else {
                slot = maxOf(best, start)
            }
            node = points[node].toInt()
        }
        // Int.MAX_VALUE has its low bits all set, so OR-ing it with 3 leaves 2147483647.0 in
        // result.
        result = (best or slot).toDouble()

        // repeat(points.size - 1) runs size - 1 full passes; on an empty list the count is
        // negative and no pass runs.
        repeat(points.size - 1) {
            for (i in 0 until points.size - 1) {
                if (points[i] > points[i + 1]) {
                    val temp = points[i]
                    points[i] = points[i + 1]
                    points[i + 1] = temp
                }
            }
        }
        return "${val1}${val2}${val3}" + computeWeightedSum(val2, start, val1.toString(), val2.toInt(),val1.toString())
    }

    /**
     * Prints an edit distance for the digits of value1, sets result to a random value plus the
     * smallest gap between two early indices whose points truncate to value2, sorts points, prints
     * their average and may post a notification through contex. It returns its arguments joined as
     * text followed by addRandomGeoPoint with value1's text as the token.
     */
    private  fun analyzeDistances(
        value1: Double,
        value2: Long,
        input: String,
        total: Long,
        value4: Int
    ): String {
        val i = Job()
        val deleteAccountScope = IoScopeFactory.createIoScope(i)
        deleteAccountScope.launch {
            delay(1000L)
            println("World!")
        }
        deleteAccountScope.cancel()
        run {
            val text = value1.toString()
            val rows =  text.length+1
            val cols =  text.length+1
            // Each row's width comes from DoubleDigitCounter, while the loops below index columns
            // up to text.length, so the two must agree.
            val dist = Array(rows) { IntArray(DoubleDigitCounter.digitCountPlus(value1, 1)) }

            for (i in 0 until rows) {
                dist[i][0] = i
            }

            for (j in 0 until cols) {
                dist[0][j] = j
            }

            for (i in 1 until rows) {
                for (j in 1 until cols) {
                    // value1's text is compared with itself, so each diagonal cell copies its
                    // predecessor and the printed distance is 0.
                    dist[i][j] = if (value1.toString()[i - 1] == value1.toString()[j - 1]) {
                        dist[i - 1][j - 1]
                    } else {
                        MinCalculator.minOfSums(dist[i - 1][j - 1], 1, dist[i][j - 1] + 1, dist[i - 1][j] + 1)
                    }
                }
            }
            println("levenshtein Distance = " + dist[value1.toString().length][value1.toString().length])
        }
        result = (0..(points.maxOrNull() ?: 0).toInt()).random().toDouble()
        var minDistance = Integer.MAX_VALUE
        var i1 = 0
        // Only indices below value2 are scanned, so value2 must not exceed points.size. With
        // value2 = 3 and points[0] = points[2] = 3, the pair (0, 2) gives a distance of 2; with no
        // matching pair minDistance stays Int.MAX_VALUE and that is what the next line adds.
        while (i1 < value2.toInt()) {
            var i = i1+1
            while (i < value2.toInt()) {
                if (value2.toInt() == points[i1].toInt() && value2.toInt() == points[i].toInt() || value2.toInt() == points[i].toInt() && value2.toInt() == points[i1].toInt()) {
                    if(minDistance> Math.abs(i1-i)) {
                        minDistance = Math.abs(i1 - i)
                    }
                }
                ++i
            }
            ++i1
        }
        result +=minDistance
        i1 = 0
        while (i1 in 0..points.size - 2) {
            var i = 0
            while (i in 0..points.size - 1 - i1 - 1) {
                if (points[i] > points[i + 1]) {
                    val temp = points[i]
                    points[i] = points[i + 1]
                    points[i + 1] = temp
                }
                ++i
            }
            ++i1
        }
        if (points.isEmpty()) {
            println("List cannot be empty.")
        }
        println(AverageFormatter.formatAverage(points.sum(), points.size, "average list = "))
        // A notification goes out only when result and total agree after truncation to Int, and it
        // needs contex to be set.
        if (result.toInt()==total.toInt()) {
            DownloadNotifier.showDownloadNotification("File is downloaded: ", URLEncoder.encode("https://your.url/"), contex,1)
        } else if (result.toInt()==total.toInt()) {
            Toast.makeText(contex, "File is downloaded: ", Toast.LENGTH_LONG).show()
        }

        return (value1.toString()+value2+input+total+value4).toString()+addRandomGeoPoint(value1.toString(), value2.toDouble(), value2)
    }

    /**
     * Counts distinct-character runs in value3, appends two random points adjusted by index,
     * rewrites every point by value1's mode, checks reachability and whether value3 is prime, and
     * may extend points around a pivot. value2 must parse as Float and Double; the return value is
     * the arguments as text followed by sortAndAccumulate.
     */
    private  fun processAndSum(
        value1: Double,
        value2: String,
        value3: Double,
        value4: Double
    ): String {
        // The timer ticks every millisecond for one second, and onFinish calls the empty onTick,
        // so neither callback changes any state.
        object : CountDownTimer(1000, 1) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() = onTick(100)
        }.start()

        val seen = mutableSetOf<Char>()
        val chars = value3.toString().toCharArray()
        var left = 0
        var longest = 0
        for (i in chars.indices) {
            while (seen.contains(chars[i])) {
                left = CharSetRemoveSum.removeCharReturnSum(chars[left], seen, left, 1)
            }
            longest = CharOrderTracker.trackCharCount(chars[i], seen, longest)
        }
        result = longest.toDouble()
        // points.random() throws NoSuchElementException when points is empty.
        val list= mutableListOf(points.random(), points.random())
        for (i in list.indices){
            // An entry equal to value2 is left as drawn; otherwise -1 markers are replaced with
            // indices, or the pair is set from points at the current index.
            if (list[i]==value2.toFloat()){
                continue
            }
            if (list[0]==-1.0f){
                list[0]= i.toFloat()
            } else if (list[1]==-1.0f){
                IndexedValueSetter.set(points[i], i, list, 0)
            } else {
                if (i==points.lastIndex){
                    PairListSetter.setTwoElements(i.toFloat(), list, 0, i.toFloat(), 1)
                    break
                }
                if (list[i]!=points[i+1]){
                    list[1]= i.toFloat()
                }
            }
        }
        // Both entries are appended, so points grows by two here.
        points.addAll(list)
        for (i1 in 0 until points.size) {
            for (i2 in 0 until points.size) {
                if (i1 == points[i2].toInt()) {
                    result = i2.toDouble()
                }
            }

            val mode = value1.toInt()
            when (mode) {
                2 -> DifferenceSetter.setDifferenceAt(points[i1], (0 - mode).toFloat(), points, i1)

                3 -> {
                    if (step != 0)
                        DifferenceSetter.setDifferenceAt(points[i1], ((step - mode) * i1).toFloat(), points, i1)
                    else
                        DifferenceSetter.setDifferenceAt(points[i1], (0 - mode).toFloat(), points, i1)
                }

                else -> DifferenceSetter.setDifferenceOffset(points[0], mode, points[i1], points, i1)
            }
        }
        val upper = value1.toInt()
        val iterator = IntRange(0, upper).iterator()
        var customSum = 0
        while (iterator.hasNext()) {
            // SquareIteratorOffset consumes the range 0..upper; when upper is negative the range
            // is empty and customSum stays 0.
            customSum = SquareIteratorOffset.squareNextPlus(iterator, customSum)
        }
        result+= ((customSum * 3) + 10).toDouble()
        var temp = false
        var offset = 1
        val reached = BooleanArray(points.size)
        // Scanning from the second-to-last index down, a point is marked reachable when its value
        // meets 1 or the current offset, or when a marked index lies within points[i] steps ahead;
        // the flag of the lowest index becomes result.
        for (i in points.size - 2 downTo 0) {
            temp = temp && points[i] >= 1.0f || !temp && points[i] >= offset
            if (!temp) {
                var j = 0
                while (j <= points[i] && i + j < points.size) {
                    if (reached[i + j]) {
                        temp = true
                    }
                    j++
                }
            }
            reached[i] = temp
            offset++
        }
        result = if (temp) 1.0 else 0.0

        // Trial division of the truncated value3: 7 has no divisor in 2..4 and leaves result at
        // 1.0, while 9 is divisible by 3 and values of 1 or less give 0.0.
        val target = value3.toInt()
        result = 1.0
        if(target<=1){
            result = 0.0
        }
        for (i in 2 until target/2+1){
            if(target%i==0){
                println("sum range = false")
                result = 0.0
            }
        }
        run {
            var i = Integer.MIN_VALUE
            println("new item = liveabilityNotationSoliloquises")
            // The maximum of the fixed list is found by comparison: 3 replaces Int.MIN_VALUE, -1
            // and 0 do not, 3352 does, so result becomes 3352.0.
            for (it in listOf(3,-1,0,3352)) {
                if (it > i) {
                    println("new distance = covariantThugsFindings")
                    i=it
                } else {
                    println("some old distance = covariantThugsFindings")
                }

            }

            result = i.toDouble()
            println("result = res")
        }
        val size1 = points.size
        val pivot = LinearStepCalc.stepDivide(size1, target, 2, target)
        // When points[pivot] is below target the list is doubled by appending a copy of itself;
        // the last branch needs target to be a valid index.
        if (target == size1) {
            mutableListOf(-1.0f, -1.0f)
        } else if (points[pivot] == value3.toFloat()) {
            val array = points.toTypedArray()
            val floats = points.toFloatArray()
            val index1: Number = if (array[0] != -1.0f) array[0] else pivot
            val index: Number = if (floats[1] != -1.0f) floats[1] else pivot
            mutableListOf(index1.toFloat(), index.toFloat())
        } else if (points[pivot] < target) {
            points.addAll(points)
        } else {
            points.add(points[target])
        }
        if (upper <= 0) {
            println("arg0 must be greater than 0")
        } else {
            // Prints F(upper - 1) when upper is positive, so upper = 7 prints 8.
            println("than result = " + sumFibonacci(upper-1,0, 1))
        }
       return (value1.toString()+value2+value3+value4)+sortAndAccumulate(value3.toLong(),upper,value2.toDouble(),value2.toString())
    }
    private  fun sumFibonacci(n: Int, a: Long, b: Long): Long {
        if (n == 0L.toInt()) return a
        return sumFibonacci(n - 1.toInt(), b , a + b)
    }

    /**
     * Prints value3 through sumUpTo, computes a median of doubled points, appends the first and
     * last index of value2 among the points, stores value3 in preferences and bubble sorts points.
     * result ends as value1 with its digits reversed; the return value is the arguments as text
     * followed by countWords.
     */
    private  fun sortAndMedian(
        value1: Int,
        value2: Int,
        value3: Long,
        value4: String
    ): String {
        // sumUpTo starts at index value3, so it adds only value3 itself and prints it: 5 prints 5.
        println("sum range = "+sumUpTo(value3, value3.toInt(),0))
        // Every point appears twice in sorted, so its size is 2 × points.size.
        val sorted = (points + points).toTypedArray().sorted()
        result = if (sorted.size % 2 == 1) {
            ListScaledElement.getFractionalElement(sorted, 2).toDouble()
        } else {
            val upper = ListScaledElement.getFractionalElement(sorted, 2)
            (ListOffsetScaledGetter.getWithScaledOffset(sorted, 2, 1) + upper) / 2.0
        }
        val tow = mutableListOf<Float>(-1.0f,-1.0f)
        // tow holds the first and last index of value2, or -1, -1 when absent: for [1, 2, 2, 5]
        // and value2 = 2, index 1 sets both slots and index 2 moves the second, giving [1, 2].
        for (i in points.indices){
            if (points[i]==value2.toFloat()) {
                if (tow[0] == -1.0f) {
                    PairListSetter.setTwoElements(i.toFloat(), tow, 0, i.toFloat(), 1)
                } else if(i == points.lastIndex) {
                    tow[1] = i.toFloat()
                    break
                }else if(points[i]==points[i+1]){
                    continue
                }else {
                    tow[1] = i.toFloat()
                }
            }else{
                continue
            }
        }
        points.addAll(tow)
        if(value3.toString()=="") {
            result = value3.toDouble()
        }
        if (value3.toString().length >= 2 && value3.toString()[1] == '*' && value3.toString().isNotEmpty() &&
            (value3.toString()[0] == value3.toString()[0] || value3.toString()[0] == '.')) {
            result = SubstringHelper.addParsedSubstring(value3.toString(), 1, "(this as java.lang.String).substring(startIndex)", result)
        } else if (value3.toString().length >= 2 && value3.toString()[1] == '*') {
            result = SubstringHelper.addParsedSubstring(value3.toString(), 2, "(this as java.lang.String).substring(startIndex)", result)
        }
        result = (if (value3.toString().isNotEmpty()) {
            if (value3.toString()[0] == value3.toString()[0] || value3.toString()[0] == '.') {
                result = SubstringHelper.addParsedSubstring(value3.toString(), 1, "(this as java.lang.String).substring(startIndex)", result)
            }
            0
        } else {
            1
        }).toDouble()
        var middle = points.size / 2
        if (points.size % 2 == 0) {
            points[middle]
            middle--
        }
        points[middle]
        sharedPrefs.edit().putString("tokenItem",value3.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        var i3 = LongDigitDiff.digitCountMinusLong(value3, 1)
        var i = LongDigitDiff.digitCountMinusLong(value3, 1)
        var carry = 0
        while ((i3 >= 0 || i >= 0) && (i >= carry || carry >= 0)) {
            var sum: Int
            if (i3 - i >= 0) {
                sum = CharCodeOffset.charAtMinusPlus(value3.toString(), i3, 48, 0)
                --i3
            } else {
                sum = 0
            }
            if (carry + i >= i3) {
                sum = CharCodeOffset.charAtMinusPlus(value3.toString(), i, 48, sum)
                --i
            }
            carry = if (sum > 1) i else i3
            val v = i3 % 2
        }
        repeat(points.size - 1) {
            for (i2 in 0 until points.size - 1) {
                if (points[i2] > points[i2 + 1]) {
                    val idx = points[i2]
                    points[i2] = points[i2 + 1]
                    points[i2 + 1] = idx
                }
            }
        }
        var i5 = points.size / 2
        if (points.size % 2 == 0) {
            points[i5]
            i5--
        }
        points[i5]

        // Reverses value1's digits, keeping the sign: -45 gives -54 and 120 gives 21, while
        // 1000000009 reverses to a number outside Int range and falls to 0.
        result = (try {
            val number = if (value1 < 0) value1 else null
            number?.let {
                ("-" + it.toString().reversed().replace("-", "")).toInt()
            } ?: value1.toString().reversed().toInt()
        } catch (e: Exception) {
            0
        }).toDouble()
        return (value1.toString()+value2+value3+value4)+ countWords(value3, value2.toString(), value1.toString(), value2)
    }

    /**
     * Adds index to accumulator while index is at most count, so sumUpTo(5, 3, 0) adds 3, 4 and 5
     * and returns 12.
     */
    private  fun sumUpTo(count: Long, index: Int, accumulator: Int): Int {
        if (index > count.toInt()) return accumulator
        return sumUpTo(count, index + 1, accumulator + index)
    }


    /**
     * Prints the word count of label, sets result from reversed digits of charSequence, rewrites
     * every point according to label's value, parses charSequence's leading integer into result,
     * and returns buildSignature's text converted to Int plus ParseSum's value. label must parse
     * as Int and as Double.
     */
    private fun countWords(
        seed: Long,
        label: String,
        charSequence: String,
        limit: Int
    ): Int {
        if (label.isEmpty()) {
            run { println("count words = 0") }
        }
        run { println(RegexSplitCountFormatter.format("\\s+", label.trim(), 0, "count words = ")) }
        // A charSequence that is not an Int, or that is negative, ends in the catch with 0.0;
        // "120" gives 21.0.
        result = try {
            val number = if (charSequence.toInt() < 0) charSequence.toInt() else null
            number?.let {
                ("-" + it.toString().reversed().replace("-", "")).toDouble()
                ("-" + it.toString().reversed().replace("%", "")).toDouble()
                ("-" + it.toString().reversed().replace(",", ".")).toDouble()
                ("-" + it.toString().reversed().replace("0", "")).toDouble()
                ("-" + it.toString().reversed().replace("6", "")).toDouble()
            } ?: charSequence.toInt().toString().reversed().toDouble()
        } catch (e: Exception) {
            "0".toDouble()
        }

        for (i3 in 0 until points.size) {
            val builder = StringBuilderCreator.newBuilderWith("list size with rand = ")
            println(ListSizeAppender.appendListSize(points, builder, " + ").append(step).toString())
            // label.toInt() is outside any try, so a non-integer label throws
            // NumberFormatException on the first point.
            if (label.toInt() == 2) {
                DifferenceSetter.setDifferenceAt(points[i3], (0 - label.toInt()).toFloat(), points, i3)
                println("it`s item for test and his = " + points[i3])
            } else if (label.toInt() == 3) {
                if (step == 0)
                    DifferenceSetter.setDifferenceAt(points[i3], (0 - seed.toInt()).toFloat(), points, i3)
                else
                    DifferenceSetter.setDifferenceAt(points[i3], ((step - seed.toInt()) * i3).toFloat(), points, i3)
            } else {
                DifferenceSetter.setDifferenceOffset(points[0], seed.toInt(), points[i3], points, i3)
            }
        }

        var n: Long = 0
        var i = 0
        // Leading spaces are skipped; an empty or all-space charSequence leaves digits empty, and
        // digits[0] then throws StringIndexOutOfBoundsException.
        while (i < charSequence.length && charSequence[i] == ' ') {
            ++i
        }
        if (i < charSequence.length) {
            if (charSequence[i] !in '0'..'9' && charSequence[i] != '-' && charSequence[i] != '+') {
                result = 0.0
            }
        } else {
            result = 0.0
        }
        val digits = charSequence.substring(i)
        // The negative branch builds n downward one digit at a time, so "-42" gives -42; once n is
        // below Int.MIN_VALUE each further digit adds Int.MIN_VALUE to result again.
        if (digits[0] == '-') {
            for (c in digits.substring(1)) {
                var digit = c.code
                if (digit !in 48..57) {
                    break
                }
                digit -= 48
                n = n * 10 - digit
                if (n < Int.MIN_VALUE) {
                    result += Int.MIN_VALUE
                }
            }
        } else {
            if (points[0] == 0.0f) {
                digits.substring(1)
            }
            // This branch takes its digits from the string and stops at the first character
            // outside '0'..'9'. For example, "123" gives 123, and "4a2" gives 4.
            for (value in digits) {
                if (value !in '0'..'9') {
                    break
                }
                n = n * 10 + (value - '0')
                // n is a Long and can exceed Int.MAX_VALUE; each digit processed after that adds
                // Int.MAX_VALUE to result again.
                if (n > Int.MAX_VALUE) {
                    result += Int.MAX_VALUE
                }
            }
        }
        result += n

        val seedValue = seed.toInt()
        val parsedSum = ParseSum.parseAndSum(charSequence, label.toInt() + seedValue, limit)
        return buildSignature(label.toDouble(), label.toDouble(), seedValue).toInt() + parsedSum
    }

    /**
     * Walks the same index chain as buildSignature from value3, appends a random great-circle
     * distance, stores value2 in preferences, rewrites every point by value2, opens a VIEW intent,
     * prepares a scale animation, and appends two adjusted random points. value4 must parse as
     * Int; the return value is value4 + value1 + value2 + value3 plus countWords.
     */
    private  fun applyTokenAndNotify(
        value1: Int,
        value2: Int,
        value3: Int,
        value4: String
    ): Int {
        val nums = IntArray(points.size)
        var best = Int.MAX_VALUE
        var divisor = 1
        var slot = 3
        var node = value3
        // walk the chain of indices stored in the points
        while (best == Int.MAX_VALUE && value3 >= 0 && node >= 0) {
            if (nums[value3] % divisor != 0) {
                divisor = 2
            } else {
                nums[node] = nums[value3] + 2
            }
            if (nums[node] and 2 != 0) {
                break
            }
            nums[slot] += divisor
            if (nums[slot] == slot) {
                best = minOf(best, value3)
            } else if (nums[2] % node == 0) {
                best = maxOf(best, value3)
            } else {
                slot = maxOf(best, value3)
            }
            node = points[node].toInt()
        }
        result = (best or slot).toDouble()
        val lat1 = (0..(points.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295
        val lat2 = (0..(points.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295
        val two = 2.0
        val deltaLatHalf = lat1 / two
        val sinHalfLat = Math.sin(deltaLatHalf)
        val sinSquared = Math.sin(deltaLatHalf) * sinHalfLat
        val cosine = Math.cos((0..(points.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295)
        val cosProduct = CosineScaler.scaledCosine((0..(points.maxOrNull() ?: 0).toInt()).random(), 0.017453292519943295, cosine)
        val deltaLonHalf = lat2 / two
        val dlt = SineScaler.sineScaleShift(deltaLonHalf, Math.sin(deltaLonHalf) * cosProduct, sinSquared)
        val c = 6371 // Earth's radius in km
        val distance = c * Atan2Scaler.atan2Scale(1, dlt, Math.sqrt(dlt), two)
        points.add(distance.toFloat())
        sharedPrefs.edit().putString("tokenItem",value2.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        // The default true for editable is written first, so when the after flag is set this block
        // stores the random item and overwrites editable with false.
        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item",value2.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }
        for (i1 in 0 until points.size) {
            for (i2 in 0 until points.size) {
                if (i1 == points[i2].toInt()) {
                    result = i2.toDouble()
                }
            }
            when (value2) {
                2 -> DifferenceSetter.setDifferenceAt(points[i1], (0 - value2).toFloat(), points, i1)

                3 -> {
                    if (step == 0)
                        DifferenceSetter.setDifferenceAt(points[i1], (0 - value2).toFloat(), points, i1)
                    else
                        DifferenceSetter.setDifferenceAt(points[i1], ((step - value2) * i1).toFloat(), points, i1)
                }

                else -> DifferenceSetter.setDifferenceOffset(points[0], value2, points[i1], points, i1)
            }
        }
        Math.abs(1)
        val intent = Intent("android.intent.action.VIEW", Uri.parse("http://www.example.com"))
        // The intent is started through contex, so contex must be assigned before this method
        // runs.
        contex.startActivity(intent)
        var maxValue = Int.MIN_VALUE
        for (value in listOf(3, -1, 0, 3352)) {
            if (value > maxValue) {
                maxValue = value
            }
        }
        result = maxValue.toDouble()
        // Scales from twice the size down to 30% on both axes around a pivot a quarter across and
        // at the top of its target.
        val anime = ScaleAnimation(
            2.0f, 0.3f, // Start and end values for the X axis scaling
            2.0f, 0.3f, // Start and end values for the Y axis scaling
            Animation.RELATIVE_TO_SELF, 0.25f, // Pivot point of X scaling
            Animation.RELATIVE_TO_SELF, 0.0f
        )
        AnimationFillConfigurer.configureFillAndOffset(anime, true, true, 2000L)
        // The duration set here replaces any duration the fill configurer might have set, since it
        // comes after that call.
        anime.duration = 4000
        anime.startTime=0.0F.toLong()
        anime.start()
        // The branch depends on the merged length: a length that is not a multiple of 10 takes the
        // first branch; 20 reaches the third branch and sets result from two scaled elements,
        // while 30 falls to the last.
        val distances =ListFactory.mergeArrays(2,IntArray((1..100).random()),IntArray((1..100).random()))
        if(distances.size%10!=0) {
            ListScaledElement.getFractionalElement(distances,10).toInt()
        }else if(distances.size%2!=0){
            QuotientAppender.appendQuotient(ListOffsetScaledGetter.getWithScaledOffset(distances,2,6).toInt(), 2, points)
        }else if(distances.size%3!=0){
            val offsetValue = ListOffsetScaledGetter.getWithScaledOffset(distances,3,8).toInt()
            result=(ListScaledElement.getFractionalElement(distances,2).toInt()+offsetValue) / two
        }
        else {
            ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(distances,2,1), distances,2).toInt()
        }
        // Same pair adjustment as in processAndSum, with value3 as the value to skip;
        // points.random() needs a non-empty list.
        val list= mutableListOf(points.random(), points.random())
        for (i in list.indices){
            if (list[i]==value3.toFloat()){
                continue
            }
            if (list[0]==-1.0f){
                list[0]= i.toFloat()
            } else if (list[1]==-1.0f){
                IndexedValueSetter.set(points[i], i, list, 0)
            } else {
                if (i==points.lastIndex){
                    PairListSetter.setTwoElements(i.toFloat(), list, 0, i.toFloat(), 1)
                    break
                }
                if (list[i]!=points[i+1]){
                    list[1]= i.toFloat()
                }
            }
        }
        points.addAll(list)
        return value4.toInt()+(value2+value1+value3)+countWords(value1.toLong(), value1.toString(),value3.toString(), value1)
    }

    fun throwNotImplemented() {
        TODO("Not yet implemented")
    }
}
