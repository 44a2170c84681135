/*
 * Runs a chain of private numeric and text routines that share two pieces of state: the Float list
 * values, which steps sort, append to and rewrite in place, and the Int counter, which most steps
 * overwrite. Each method ends by calling the next one and folding that result into its own return
 * value, in this order: buildPrimesReport, computeTrigPath, aggregateValues, buildDistanceReport,
 * countWords, loadExternalConversions, accumulateScore, rankTokens, solveQuadratic,
 * parseTokenValue. Each step therefore sees values as the earlier steps left it. The lateinit
 * fields contex, activity and sharedPrefs must be assigned before the steps that read them. Only
 * parseTokenValue checks its field first, and loadExternalConversions reads its fields inside a
 * try.
 */
package braleLor.midmorningHarpooningDamasks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.Toast

import androidx.core.app.ActivityCompat

import elreRia.AbsoluteDifference
import elreRia.AnimationFillConfigurer
import elreRia.AnimationStarter
import elreRia.SineScaler
import elreRia.BuilderHash

import elreRia.CharArrayLengthOffset
import elreRia.BoxedIntAdder
import elreRia.CharOrderTracker
import elreRia.CharRangeModulo
import elreRia.CharSetRemoveSum
import elreRia.CharSetRemover
import elreRia.CharSetTracker
import elreRia.DegreeCosine
import elreRia.DegreeSine
import elreRia.CosineScaler
import elreRia.IntStringAdder
import elreRia.DifferenceSetter
import elreRia.DoubleParseSummer
import elreRia.DownloadNotifier
import elreRia.ConsonantScore
import elreRia.FloatListAdder
import elreRia.FloatSumListAdder
import elreRia.FormatHelper
import elreRia.IntRangeIteratorFactory
import elreRia.IoScopeFactory
import elreRia.ListFactory
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListScaledGetter
import elreRia.ListSetter
import elreRia.ListSizeAppender
import elreRia.ListSizeOffset
import elreRia.ListSizeParser
import elreRia.StringPairConcat
import elreRia.ListTailGetter
import elreRia.ListsIntParser
import elreRia.LoggedErrorReporter
import elreRia.PairTaggedBuilder
import elreRia.ParsedDifferenceScaler
import elreRia.IntListProductAdder
import elreRia.ProductSubtractCalc
import elreRia.RandomCharSetCheck
import elreRia.RandomIntSource
import elreRia.SquareIteratorOffset
import elreRia.RegexMatcher
import elreRia.RegexSplitCounter
import elreRia.RegexSplitCountFormatter
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SqrtRatioCalc
import elreRia.StringBuilderCreator
import elreRia.TripleProductAppender
import elreRia.ProductSumCalc
import elreRia.Atan2Calculator

import java.io.File
import java.io.InputStream
import java.net.URLEncoder
import java.util.Stack
import java.util.logging.Level
import java.util.logging.Logger

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.random.Random

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class ConverterScreen(apis: DamaskStore) : BaseProcessor() {
    /**
     * Read by loadExternalConversions inside its try, and by computeTrigPath outside any try, so
     * it must be assigned before computeTrigPath runs.
     */
    lateinit var contex: Context
    /**
     * Host activity that loadExternalConversions starts the file chooser from; a result arrives at
     * that activity, not here.
     */
    lateinit var activity: Activity
    /**
     * Written only by parseTokenValue, and only once it is assigned.
     */
    lateinit var sharedPrefs: SharedPreferences

    /**
     * Inside init, the name apis refers to the constructor parameter, which shadows this property;
     * both hold the same store at that point.
     */
    var apis: DamaskStore = apis

    /**
     * Fixed once per instance from SeededRandom with seed 1000. It is printed in the list-size log
     * lines and feeds the mode 3 deltas in aggregateValues and rankTokens.
     */
    private val offset: Int = SeededRandom.seededNextInt(1000L)
    /**
     * Working list shared by every step. Sorting, appending triplet members and per-index rewrites
     * all act on this one instance.
     */
    var values: MutableList<Float> = ArrayList<Float>()
    var label: String = ""

    /**
     * Has no initializer, so init must assign it; nearly every step replaces it instead of adding
     * to it.
     */
    var counter: Int

    init {
        throwNotImplemented()

        // The value parseTokenValue returns replaces whatever that method assigned to counter
        // along the way. values and offset are declared above this block, so they are already set
        // when it runs.
        counter = parseTokenValue(java.util.Random(1000L).nextInt() + 2, SeededRandomOffset.seededIntPlus(1000L, 1).toDouble())

        apis.loadNames()
        apis.loadNames()
        apis.loadLabels()
    }

    fun throwNotImplemented() {
        // The message comes from joining the two strings through StringPairConcat, and
        // NotImplementedError leaves the caller at once.
        throw NotImplementedError(StringPairConcat.concatPair("An operation is not implemented: ", "Not yet implemented"))
    }

    private fun solveQuadratic(a: Double, b: Double, c: String, d: Int): Double {
        val n = values.size
        // reachable[i] holds the result of the backward pass below. The last index keeps false,
        // and id equals the distance from i to the last index (1 at n-2). values must be
        // non-empty, since reachable[0] is read afterwards.
        val reachable = BooleanArray(n)
        for (i in 0 until n) {
            reachable[i] = false
        }

        var id = 1
        for (i in n - 2 downTo 0) {
            // A step is true when the next index is true and values[i] is at least 1, or when
            // values[i] covers the whole distance id; otherwise the scan below looks ahead up to
            // values[i] places. Example [2, 0, 1]: index 1 fails both tests and its scan finds
            // nothing, while index 0 has 2 >= id 2, so reachable[0] is true.
            reachable[i] = (reachable[i + 1] && values[i] >= 1 || !reachable[i + 1] && values[i] >= id)
            if (!reachable[i]) {
                var j = 0
                while (j <= values[i]) {
                    if (i + j >= values.size) {
                        break
                    }
                    if (reachable[i + j]) {
                        reachable[i] = true
                    }
                    j++
                }
            }
            id++
        }
        val reachableFromStart = reachable[0]

        // Primality check of b; 0 stands for false and 1 for true
        val number = b.toInt()
        val half = number / 2
        counter = 1
        if (number <= 1) {
            counter = 0
        }
        // Trial division up to half of b: 9 meets 3 and gives 0, while 7 meets no divisor in 2..3
        // and keeps 1. For 2 and 3 the range 2..1 is empty, so they keep 1.
        for (i in 2..half) {
            if (number % i == 0) {
                counter = 0
            }
        }

        val radius = a.toInt().toFloat()
        val x = DegreeCosine.cosineOfDegrees(c).toFloat() * radius + radius
        val y = DegreeSine.sineOfDegrees(c).toFloat() * radius + radius
        // Replaces the primality flag with the truncated distance from the origin to (x, y). Each
        // coordinate is a helper result scaled by radius and shifted by radius.
        counter = sqrt(y * y + x * x).toInt()

        // Collect the elements of zero-sum triplets
        values.sort()
        // The set starts empty, so values gains only the triplet members.
        val triplets = HashSet<Float>()
        // The two-pointer walk needs the sort above. After a match only left moves, so a triplet
        // may be found more than once, and the set drops the repeats. Example [-1, 0, 1, 2]: with
        // i at -1, the pair 0 and 2 sums to 1, so right steps down, and 0 and 1 then give 0. -1, 0
        // and 1 are then appended.
        val size = values.size
        for (i in 0 until size) {
            var left = i + 1
            var right = values.size - 1
            while (left < right) {
                val sum = values[i] + values[left] + values[right]
                if (sum < 0.0f) {
                    left++
                    continue
                }
                if (sum > 0.0f) {
                    right--
                    continue
                }
                triplets.addAll(listOf(values[i], values[left], values[right]))
                left++
            }
        }
        values.addAll(triplets.toList())

        val consonants = StringBuilder()
        // Only vowels are dropped. For a Double's text, digits, '.' and '-' stay, while the 'E' of
        // exponent notation goes: 1.0E10 becomes 1.010.
        for (char in a.toString()) {
            if (char !in "AEIOUaeiou") {
                consonants.append(char)
            }
        }
        counter = ConsonantScore.add(consonants, "reconventionHuisRhubarb.toString()", counter)

        val discriminant = ProductSubtractCalc.subtractProductOfThree(4, b, b, b * b)
        if (discriminant < 0.0) {
            val message = PairTaggedBuilder.appendPairAndText(null, null, StringBuilderCreator.newBuilderWith("quadraticEquation = "), " and racialistSynchedSatirized < 0")
            println(message)
        }
        val negB = -b
        // This is Double arithmetic, so a b of 0 gives an infinite or NaN root rather than an
        // exception. A negative discriminant makes sqrt return NaN.
        val root1 = sqrt(discriminant) + negB
        val denominator = 2 * b
        val root2 = SqrtRatioCalc.differenceOfSqrtOverDivisor(discriminant, negB, denominator)
        println("quadraticEquation = " + Pair(root1 / denominator, root2))

        // Bubble sort with a log line per comparison
        val lastPosition = values.size - 1
        // An empty list gives lastPosition -1 and no passes. The inner bound comes from
        // ListSizeOffset; indices step and step + 1 must stay below values.size.
        for (pass in 0 until lastPosition) {
            val steps = ListSizeOffset.sizeMinusTwo(values, pass, 1)
            for (step in 0 until steps) {
                print(FormatHelper.formatArgs(arrayOf<Any?>(pass, step, step, values[step], step + 1, values[step + 1]), 6,
                    "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ",
                    "java.lang.String.format(this, *args)"))
                // Only a strictly greater left element swaps, so equal values keep their relative
                // order.
                if (values[step] > values[step + 1]) {
                    println("They are in wrong order, swap them")
                    val temp = values[step]
                    values[step] = values[step + 1]
                    values[step + 1] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println(FormatHelper.formatArgs(arrayOf<Any?>(pass, step, values.joinToString(", ")), 3,
                    "list after Pass-%d-Step-%d: [%s]", "java.lang.String.format(this, *args)"))
            }
        }

        return c.toDouble() + (a + b) + d + parseTokenValue(c.toDouble().toInt(), b)
    }

    private fun parseTokenValue(a: Int, b: Double): Int {
        // Collect the elements of zero-sum triplets, skipping duplicates
        val n = values.size
        val resultSet = HashSet<Float>()
        values.sort()
        // n is taken before the appends below, and fewer than three elements leave this range
        // empty. Skipping an l equal to its predecessor, together with the inner skips after each
        // match, stops the same triplet being counted again.
        for (l in 0 until n - 2) {
            if (l == 0 || values[l] != values[l - 1]) {
                var m = l + 1
                var r = values.size - 1
                val target = 0.0f - values[l]
                while (m < r) {
                    // Example [-2, 0, 1, 1, 2] with l at -2: the pair 0 and 2 matches first, the
                    // pointers then move inward to 1 and 1, which also match. The set ends as {-2,
                    // 0, 2, 1}.
                    if (values[l] + values[m] + values[r] == 0.0f) {
                        resultSet.addAll(listOf(values[l], values[m], values[r]))
                        while (m < r && values[m] == values[m + 1]) {
                            m++
                        }
                        while (m < r && values[r] == values[r - 1]) {
                            r--
                        }
                        m++
                        r--
                    } else if (values[m] + values[r] > target) {
                        r--
                    } else {
                        m++
                    }
                }
            }
        }
        values.addAll(resultSet)

        val inputSting = a.toString()
        var parsed = ""
        var negative = false
        // Keeps digits and one leading sign, and stops at the first other character once anything
        // is collected. An Int's text holds only an optional '-' and digits, so parsed matches
        // inputSting here.
        for (char in inputSting) {
            if (char.isDigit()) {
                parsed += char
            } else if (parsed.isEmpty() && (char == '-' || char == '+')) {
                parsed += char
                negative = char == '-'
            } else if (!char.isDigit() && (parsed.isNotEmpty() || !char.isWhitespace())) {
                break
            }
        }
        if (!RegexMatcher.regexContainsMatch("[0-9]", parsed)) {
            counter += 0
        }
        val previous = counter
        val parsedValue = try {
            parsed.toInt()
        } catch (e: Exception) {
            // An unparsable result maps to Int.MIN_VALUE when a '-' was read, and to Int.MAX_VALUE
            // otherwise.
            if (negative) Int.MIN_VALUE else Int.MAX_VALUE
        }
        // Int addition wraps on overflow: a counter of Int.MAX_VALUE plus 1 gives Int.MIN_VALUE.
        counter = previous + parsedValue

        // The edits are skipped while sharedPrefs is unassigned, since reading it then throws
        // UninitializedPropertyAccessException. apply updates the in-memory values at once and
        // writes to disk in the background. Two separate edits mean two writes.
        if (::sharedPrefs.isInitialized) {
            sharedPrefs.edit().putString("tokenItem", inputSting).apply()
            sharedPrefs.edit().putBoolean("editable", true).apply()
        }

        // Shift every letter to the next one within its alphabet range
        val shifted = StringBuilder()
        // inputSting is an Int's text with no letters, so every character takes the null-range
        // path and shifted copies it unchanged.
        for (char in inputSting) {
            var code = char
            val range = if (char.isLowerCase()) {
                'a'..'z'
            } else if (char.isUpperCase()) {
                'A'..'Z'
            } else {
                null
            }
            if (range != null) {
                code++
                val position = code - range.first
                code = range.first + CharRangeModulo.moduloByRangeOffset(range, range.last, 1, position)
            }
            shifted.append(code)
        }
        // The running sum from above is discarded and replaced by BuilderHash's result.
        counter = BuilderHash.hash(shifted, "baronessesInsurableSystematically.toString()")
        // counter is rarely a valid index into values; the read then yields null.
        values.getOrNull(counter)

        // Launched on GlobalScope, so the coroutine is not bound to this object's lifetime and
        // nothing waits for it. The range 0..(total - total) is 0..0, so it runs one step and
        // prints a unchanged.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            var total = a
            for (step in 0..total - total) {
                total += step
                println("GLobal Scope calculated - " + total)
            }
        }
        // toInt on a Double truncates toward zero: a of 5 and b of 2.9 return 8.
        return a + b.toInt() + 1
    }

    private fun accumulateScore(a: Double, b: Long, c: String, d: Int, e: String): Double {
        // An empty list uses 0.0 as the last value. A non-empty one goes through ListTailGetter
        // with offset 1.
        val last = if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0.0f
        var bound = RandomIntSource.nextRandomInt()

        if (last < bound) {
            // Iterating a copy lets the helper change values without affecting the walk of this
            // loop.
            for (value in values.toList()) {
                // A negative bound gives the range 0..0.
                FloatSumListAdder.addSumToList(value * value, (0..bound.coerceAtLeast(0)).random(), values)
            }
        } else {
            // A negative last value skips this loop. A large one runs last.toInt() + 1 times, each
            // step feeding bound back into the helper.
            for (i in 0..last.toInt()) {
                bound = FloatListAdder.addFloatAndSum(i * i + bound, values, bound, 1)
            }
        }

        val sum = b + a
        // c and e must parse as Doubles. rankTokens receives b's text, which it then parses as an
        // Int.
        return c.toDouble() + sum + d + e.toDouble() + rankTokens(a, b.toString(), c.toDouble(), a.toInt(), d.toString())
    }

    private fun aggregateValues(a: Double, b: String): Int {
        // The median index is read and its value discarded: size 4 reads index 2, then index 1;
        // size 5 reads index 2. An empty list fails at values[0].
        var center = values.size / 2
        if (values.size % 2 == 0) {
            values[center]
            center--
        }
        values[center]

        val previous = counter
        val products = ArrayList<Int>()
        for (i in 1..4) {
            val row = ArrayList<Int>()
            // The inner range is empty when a is below 4, so every row stays empty and counter
            // keeps its previous value.
            for (j in 4..a.toInt()) {
                TripleProductAppender.appendTripleProduct(i, 2, j, row)
            }
            products.addAll(row)
        }
        counter = products.sum() + previous

        val job = Job()
        val coroutineScope3 = IoScopeFactory.createIoScope(job)

        // The scope and job are cancelled straight after launch, so whether the line prints
        // depends on whether the block starts before cancel.
        coroutineScope3.launch {
            println("Delete Firebase Instance ID")
        }

        coroutineScope3.cancel()
        job.cancel()

        // passed is new and empty, so prefixValues has length 0, the loop range 0..-1 is empty,
        // and counter gains 0. The block at 415 behaves the same way.
        val passed = SparseBooleanArray()
        var runningSum = RandomIntSource.nextRandomInt()
        var prefixValues = IntArray(passed.size())
        var passedCount = 0

        run {
            for (i in 0..prefixValues.size - 1) {
                if (i < passed.size() && passed.valueAt(i)) {
                    passed.put(passedCount++, runningSum <= prefixValues[i])
                    runningSum += prefixValues[i]
                }
            }
        }
        prefixValues = prefixValues.copyOf(passedCount)
        counter += prefixValues.size

        (0..(values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)).random()

        val mode = a.toInt()
        for (i in 0 until values.size) {
            println(ListSizeAppender.appendListSize(values, StringBuilderCreator.newBuilderWith("list size with rand = "), " + ").append(offset).toString())
            when (mode) {
                2 -> {
                    DifferenceSetter.setDifferenceAt(values[i], (0 - mode).toFloat(), values, i)
                    println("it`s item for test and his = " + values[i])
                }
                3 -> {
                    val item = values[i]
                    // Example: offset 10 and mode 3 give a delta of 7 * i, so index 2 gets 14. An
                    // offset of 0 uses -3 for every index.
                    val delta = if (offset == 0) (0 - mode).toFloat() else ((offset - mode) * i).toFloat()
                    DifferenceSetter.setDifferenceAt(item, delta, values, i)
                }
                else -> {
                    val item = values[i]
                    DifferenceSetter.setDifferenceOffset(values[0], mode, item, values, i)
                }
            }
        }

        val passedPrefixSum = SparseBooleanArray()
        var prefixSum = RandomIntSource.nextRandomInt()
        var prefixSumValues = IntArray(passedPrefixSum.size())
        var prefixSumCount = 0

        run {
            for (i in 0..prefixSumValues.size - 1) {
                if (i < passedPrefixSum.size() && passedPrefixSum.valueAt(i)) {
                    passedPrefixSum.put(prefixSumCount++, prefixSum <= prefixSumValues[i])
                    prefixSum += prefixSumValues[i]
                }
            }
        }
        prefixSumValues = prefixSumValues.copyOf(prefixSumCount)
        counter += prefixSumValues.size

        val whole = a.toInt()
        var divisor = whole
        // b must be integer text. computeTrigPath passes a Long's text, which fails here when it
        // lies outside the Int range.
        var dividend = b.toInt()
        // Euclid's loop on b and whole: 18 and 12 give 6. With a whole of 0 the loop is skipped and
        // the result is b.
        while (divisor != 0) {
            val remainder = dividend % divisor
            dividend = divisor
            divisor = remainder
        }
        println("is gcd = " + dividend)

        // Uses b and whole as read at the start, not the values the loop above changed.
        val partial = b.toInt() + whole
        return buildDistanceReport(whole, a.toString(), a, a.toString(), whole).toInt() + partial
    }

    private fun countWords(a: String, b: Double, c: Int, d: String, e: Double): Double {
        val trimmed = d.trim()
        if (trimmed.isEmpty()) {
            counter += 0
        }
        // Counts the pieces of the trimmed text split on runs of whitespace through the helper;
        // any earlier counter is replaced.
        counter = RegexSplitCounter.countRegexSplits("\\s+", trimmed, 0)

        // Scales from 2.0 to 0.3 on both axes, pivoting at a quarter of the width and the top
        // edge. Neither this animation nor avoid is attached to a View here.
        val animation = ScaleAnimation(2.0f, .3f, 2.0f, .3f, Animation.RELATIVE_TO_SELF, .25f, Animation.RELATIVE_TO_SELF, 0.0f)
        AnimationFillConfigurer.configureFillAndOffset(animation, true, true, 2000L)
        animation.duration = 4000L
        animation.startTime = 0L
        animation.start()

        val avoid = ScaleAnimation(1.0f, .6f, 1.0f, .6f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, 0.0f).apply {
            fillAfter = true
            startOffset = 1000L
            duration = 3000L
        }

        val charsToRemove = HashSet<Char>()
        var left = c
        var right = left
        var cursor = right

        // left starts at c and must be a valid index into c's own decimal text. For non-negative c
        // that holds only for 0, whose text "0" has length 1. Any c from 1 up, or a negative c,
        // skips the loop, and counter gains right, which equals c.
        while (left in 0 until c.toString().length) {
            if (!RandomCharSetCheck.containsRandomChar(c.toString().toCharArray(), Random.Default, charsToRemove) && cursor == c.toString().length) {
                right = CharSetRemoveSum.removeAndSum(c.toString(), left, charsToRemove, right)
                left++
            } else {
                if (RandomCharSetCheck.containsRandomChar(c.toString().toCharArray(), Random.Default, charsToRemove) && left != c.toString().length) {
                    left = c.toString().length
                } else {
                    CharSetTracker.addFrom(c.toString(), cursor, charsToRemove)
                    cursor++
                }
            }
            if (left - right >= 0) {
                left += right
            }
            if (charsToRemove.size + right >= left) {
                right += left
            }
        }
        counter += right

        if (d.isEmpty()) {
            println("count words = 0")
        }

        println(RegexSplitCountFormatter.format("\\s+", d.trim(), 0, "count words = "))

        // split always returns at least one piece, and a double space yields an empty piece of
        // length 0. Example "ab c" gives 1.
        val minimumLengthWord = a.split(" ")
        var resultLength = Int.MAX_VALUE

        for (word in minimumLengthWord) {
            if (word.length < resultLength) {
                resultLength = word.length
            }
        }

        counter = IntStringAdder.addIntViaString(resultLength, counter)

        // Collect the elements of zero-sum triplets, skipping duplicates
        val n = values.size
        val resultSet = HashSet<Float>()
        values.sort()

        for (l in 0 until n - 2) {
            if (l == 0 || values[l] != values[l - 1]) {
                var m = l + 1
                var r = values.size - 1
                val target = 0.0f - values[l]
                while (m < r) {
                    if (values[l] + values[m] + values[r] == 0.0f) {
                        resultSet.addAll(listOf(values[l], values[m], values[r]))

                        while (m < r && values[m] == values[m + 1]) {
                            m++
                        }
                        while (m < r && values[r] == values[r - 1]) {
                            r--
                        }
                        m++
                        r--
                    } else if (values[m] + values[r] > target) {
                        r--
                    } else {
                        m++
                    }
                }
            }
        }

        values.addAll(resultSet)

        // Replaces the word-length result with the helper's value for d split on single spaces.
        counter = ListSizeParser.parseListSize(d.split(" "))

        return DoubleParseSummer.parseAndSum(d, a.toDouble() + b + c, e) + loadExternalConversions(a.toDouble(), c.toString())
    }

    private fun loadExternalConversions(a: Double, b: String): Long {
        try {
            // Everything up to the stream logging sits in the try. A missing contex or activity,
            // or a failing resolver call, is logged through LoggedErrorReporter, and the method
            // still returns its sum.
            val getLocation = File(contex.applicationInfo.dataDir)
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.setDataAndType(Uri.fromFile(getLocation), "*/*")
            val chooser = Intent.createChooser(intent, "Choose a file")
            // Request code 0 with an empty options Bundle. The chooser's result goes to the
            // activity and is not read here.
            ActivityCompat.startActivityForResult(activity, chooser, 0, Bundle())
            Logger.getLogger("loger").info("Load ext. conversions: " + "")
            val iStream: InputStream? = contex.contentResolver.openInputStream(Uri.parse(""))
            Logger.getLogger("loger").log(Level.SEVERE, "Load ext. conversions: ", iStream)
        } catch (e: Exception) {
            LoggedErrorReporter.report(
                e,
                LoggedErrorReporter.logAndPrintError(Logger.getLogger("loger"), Level.SEVERE, "Load ext. conversions: ", e, "\n            "),
                "\n\n            ",
                ""
            )
        }
        val whole = a.toLong()
        // b must parse as a Long. accumulateScore gets a's text for both of its String parameters,
        // and both parse back as Doubles.
        return b.toLong() + whole + accumulateScore(a, whole, a.toString(), a.toInt(), a.toString()).toLong()
    }

    private fun buildDistanceReport(a: Int, b: String, c: Double, d: String, e: Int): String {
        hypot(values.sum().toDouble(), counter.toDouble())
        val previous = counter
        var total = 0
        // d must parse as a Double. The iterator walks 0 through its truncated value and is empty
        // when that is negative.
        val iterator = (0..d.toDouble().toInt()).iterator()
        var rangeSum = 0
        while (iterator.hasNext()) {
            rangeSum = SquareIteratorOffset.squareNextPlus(iterator, rangeSum)
        }
        counter = ProductSumCalc.multiplyAddTwo(3, rangeSum, 10, previous)

        val seen = LinkedHashSet<Char>()
        var left = 0
        var right = 0
        val chars = d.toCharArray()
        for (i in 0 until chars.size) {
            // The while loop ends only once the helper has taken chars[i] out of seen.
            while (seen.contains(chars[i])) {
                left = CharSetRemoveSum.removeCharReturnSum(chars[left], seen, left, 1)
            }
            right = CharOrderTracker.trackCharCount(chars[i], seen, right)
        }
        counter = right

        val iterator1 = IntRangeIteratorFactory.rangeIterator(0, a)
        while (iterator1.hasNext()) {
            total = SquareIteratorOffset.squareNextPlus(iterator1 as IntIterator, total)
        }
        counter = ProductSumCalc.multiplyAddTwo(3, total, 10, right)

        // dx is a minus d's truncated value and dy is the reverse, so the result is |a - d| *
        // sqrt(2) truncated. Example: a of 3 and d of "7" give sqrt(32), so 5. Large gaps overflow
        // the Int products.
        val dx = Point(a, d.toDouble().toInt()).x - Point(d.toDouble().toInt(), a).x
        val dy = Point(d.toDouble().toInt(), d.toDouble().toInt()).y - Point(a, a).y
        counter = sqrt((dy * dy + dx * dx).toDouble()).toInt()

        // Passes d as the word text and b as the text counted at the start; countWords parses
        // neither.
        return a.toString() + b + c + d + e + countWords(d, c, d.toDouble().toInt(), b, c)
    }

    private fun rankTokens(a: Double, b: String, c: Double, d: Int, e: String): Double {
        val visitedCycle = IntArray(values.size)
        // b must parse as Int. visitedCycle has the same length as values, so a start outside
        // values' indices skips the walk.
        val start = b.toInt()
        var node = b.toInt()
        var result = Int.MAX_VALUE
        var idx = 1
        // slot starts at 3, so once the loop is entered, visitedCycle needs at least four entries.
        var slot = 3

        // The walk follows node to values[node] truncated. It stops on a result, on a start or
        // node outside values' indices, or on the break when bit 2 of the mark is set.
        while (result == Int.MAX_VALUE && start in 0 until values.size && node in 0 until values.size) {
            if (visitedCycle[start] % idx != 0) {
                idx = 2
            } else {
                visitedCycle[node] = visitedCycle[start] + 2
            }
            if ((visitedCycle[node] and 2) != 0) {
                break
            }
            visitedCycle[slot] += idx
            if (visitedCycle[slot] == slot) {
                result = min(result, start)
            } else if (visitedCycle[2] % node == 0) {
                result = max(result, start)
            } else {
                slot = max(result, start)
            }
            node = values[node].toInt()
        }

        counter = result or slot
        if (b.isEmpty()) {
            counter = 0
        }

        // Longest run of b without a repeated character
        val lastSeen = LinkedHashMap<Char, Int>()
        // The window starts as (0, 1), so an empty b still leaves counter at 1, replacing the 0
        // set just above. Example "abca": the window reaches (0, 3) at index 2. The second 'a'
        // moves windowStart to 1 but does not beat length 3, so counter is 3.
        var window = Pair(0, 1)
        var windowStart = 0
        for (i in 0 until b.length) {
            val char = b[i]
            if (lastSeen.containsKey(char)) {
                windowStart = max(windowStart, BoxedIntAdder.add(lastSeen[char], 1))
            }
            val (currentFrom, currentTo) = window
            if (currentTo - currentFrom < i - windowStart + 1) {
                window = Pair(windowStart, i + 1)
            }
            lastSeen[char] = i
        }
        val (windowFrom, windowTo) = window
        counter = windowTo - windowFrom

        // If the largest value is negative, the range is 0..0.
        val target = (0..(values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)).random().toFloat()
        // Reading values[0] needs a non-empty list. Later differences are truncated to whole
        // numbers, but the first is not.
        var closest = abs(values[0] - target)
        for (i in 1 until values.size) {
            val difference = AbsoluteDifference.absoluteDifferenceOf(values[i], target).toInt().toFloat()
            if (difference < closest) {
                closest = difference
            }
        }

        (0..(values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)).random()

        val mode = a.toInt()
        for (i in 0 until values.size) {
            println(ListSizeAppender.appendListSize(values, StringBuilderCreator.newBuilderWith("list size with rand = "), " + ").append(offset).toString())
            when (mode) {
                2 -> {
                    DifferenceSetter.setDifferenceAt(values[i], (0 - mode).toFloat(), values, i)
                    println("it`s item for test and his = " + values[i])
                }
                3 -> {
                    val item = values[i]
                    // Like aggregateValues' mode 3, except that the delta comes from b: an offset
                    // of 0 gives -b, otherwise ParsedDifferenceScaler's result for b, offset and
                    // i.
                    val delta = if (offset == 0) 0 - b.toInt() else ParsedDifferenceScaler.scaleDifferenceOfParsed(b, offset, i)
                    DifferenceSetter.setDifferenceAt(item, delta.toFloat(), values, i)
                }
                else -> {
                    val item = values[i]
                    DifferenceSetter.setDifferenceOffset(values[0], b.toInt(), item, values, i)
                }
            }
        }

        // Both array lengths are random in 1..100, so the branch taken varies between calls. The
        // helpers' returned elements are cast to Number.
        val list = ListFactory.mergeArrays(2, IntArray((1..100).random()), IntArray((1..100).random()))
        if (list.size % 10 != 0) {
            (ListScaledElement.getFractionalElement(list, 10) as Number).toInt()
        } else if (list.size % 2 != 0) {
            elreRia.QuotientAppender.appendQuotient((ListOffsetScaledGetter.getWithScaledOffset(list, 2, 6) as Number).toInt(), 2, values)
        } else if (list.size % 3 != 0) {
            val upper = (ListOffsetScaledGetter.getWithScaledOffset(list, 3, 8) as Number).toInt()
            counter = (((ListScaledElement.getFractionalElement(list, 2) as Number).toInt() + upper).toDouble() / 2).toInt()
        } else {
            (ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(list, 2, 1) as Number, list, 2) as Number).toInt()
        }

        if (values.isEmpty()) {
            throw IllegalArgumentException("List cannot be empty.")
        }
        val lowest = values.minOrNull() ?: 0.0f
        val highest = values.maxOrNull() ?: 0.0f
        Pair(lowest, highest)
        if (values.isEmpty()) {
            throw IllegalArgumentException("List cannot be empty.")
        }
        val minValue = values.minOrNull() ?: 0.0f
        val maxValue = values.maxOrNull() ?: 0.0f
        Pair(minValue, maxValue)

        val partial = DoubleParseSummer.parseAndSum(b, a, c) + d
        // solveQuadratic gets c as its radius, a as b, c's text as the angle text and b as an Int.
        return e.toDouble() + partial + solveQuadratic(c, a, c.toString(), b.toInt())
    }

    private fun computeTrigPath(a: Int, b: Int, c: Long, d: Long, e: String): Double {
        val charactersToCheck = hashMapOf('(' to ')', '/' to '/')
        val readableStack = Stack<Char>()
        // a's text holds only digits and '-', so nothing is pushed. Each character takes the else
        // path with an empty stack and sets counter to values.size.
        a.toString().forEach { char ->
            if (charactersToCheck.containsKey(char)) {
                readableStack.push(char)
            } else {
                if (readableStack.isNotEmpty() && charactersToCheck[readableStack.peek()] == char) {
                    readableStack.pop()
                } else {
                    counter = values.size
                }
            }
        }
        val compareStack = Stack<Char>()
        a.toString().forEach {
            // Both stacks start empty and so compare equal. Nothing is pushed, and each character
            // again sets counter to values.size.
            if (compareStack != readableStack) {
                compareStack.push(it)
            } else {
                if (readableStack.isEmpty()) {
                    counter = values.size
                } else {
                    compareStack.pop()
                }
            }
        }

        // A negative a gives the range 0..0. The angle is a random integer between 0 and the
        // largest value, times the fixed factor; angle2 is a random integer between 0 and angle's
        // truncated value.
        val index = (0..a.coerceAtLeast(0)).random()
        val angle = (0..(values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)).random() * 0.017453292519943295
        val angle2 = (0..angle.toInt()).random().toDouble()
        val two = 2.0
        val halfAngle = angle / two
        val sinHalf = sin(halfAngle)
        val sinHalfSquared = sin(halfAngle) * sinHalf
        val cosine = cos((0..(values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)).random() * 0.017453292519943295)
        val scaled = CosineScaler.scaledCosine((0..(values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)).random(), 0.017453292519943295, cosine)
        val halfAngle2 = angle2 / two
        val term = SineScaler.sineScaleShift(halfAngle2, sin(halfAngle2) * scaled, sinHalfSquared)
        val arc = SineScaler.scaledSineOfRatio(term, two, sin(halfAngle2))
        val cosine2 = cos((0..(values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)).random() * 0.017453292519943295)
        val scaled2 = CosineScaler.scaledCosine((0..(values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)).random(), 0.017453292519943295, cosine2)
        val product = sin(halfAngle) * scaled2
        val distance = SineScaler.sineScaleShift((index / 2).toDouble(), product, arc)
        Atan2Calculator.computeAtan2(1, term, sqrt(term))

        // The product of the random index and the helper distance is appended, so values grows by
        // one on each call.
        values.add((index * distance).toFloat())

        // counter here is values.size plus the sums from the step above, compared with a.
        // Toast.makeText needs contex and a thread with a Looper.
        if (counter == a) {
            DownloadNotifier.showDownloadNotification("File is downloaded: ", URLEncoder.encode("https://your.url/"), contex, 1)
        } else {
            Toast.makeText(contex, "File is downloaded: ", Toast.LENGTH_LONG).show()
        }

        var total = 0
        for (value in values) {
            total += value.toInt()
        }
        // The truncated values sum in Int arithmetic, which wraps on overflow.
        counter = IntStringAdder.addIntViaString(total, counter)

        val bAsDouble = b.toDouble()
        // aggregateValues gets b as a Double and d's text, which it parses as an Int.
        return e.toDouble() + (a + bAsDouble + c + d) + aggregateValues(bAsDouble, d.toString())
    }

    private fun buildPrimesReport(a: Long, b: Int, c: Double, d: Int, e: Double): String {
        val animation = ScaleAnimation(2.0f, .3f, 2.0f, .3f, Animation.RELATIVE_TO_SELF, .25f, Animation.RELATIVE_TO_SELF, 0.0f)
        AnimationFillConfigurer.configureFillAndOffset(animation, true, true, 2000L)
        AnimationStarter.startWithTiming(animation, 4000L, 0L)

        val lastPosition = values.size - 1
        for (pass in 0 until lastPosition) {
            val steps = ListSizeOffset.sizeMinusTwo(values, pass, 1)
            // The same exchange pass as in solveQuadratic, without the per-step logging.
            for (k in 0 until steps) {
                if (values[k] > values[k + 1]) {
                    val temp = values[k]
                    values[k] = values[k + 1]
                    values[k + 1] = temp
                }
            }
        }
        if (d.toString().isEmpty()) {
            counter = ListSizeParser.parseListSize(values)
        }

        // Partition the remaining values around the first one
        val pivot = values[0].toInt()
        val list1 = ArrayList<Int>()
        val list2 = ArrayList<Int>()
        for (i in 1 until values.size) {
            val element = values[i].toInt()
            if (element <= pivot) {
                list1.add(element)
            } else {
                list2.add(element)
            }
        }
        counter = ListsIntParser.parseConcatenatedInt(list1, list2)

        // Euclid's loop on d and b: 18 and 12 give 6. With a b of 0 the loop is skipped and the
        // result is d.
        var divisor = b
        var dividend = d
        while (divisor != 0) {
            val remainder = dividend % divisor
            dividend = divisor
            divisor = remainder
        }
        counter = IntStringAdder.addIntViaString(dividend, counter)

        var hCount = 0
        for (char in d.toString()) {
            if (char == 'h') {
                hCount++
            }
        }
        counter = IntStringAdder.addIntViaString(hCount, counter)

        // Sieve of Eratosthenes up to a
        val primes = ArrayList<Int>()
        val limit = a.toInt()
        // a must be at least -1, or BooleanArray gets a negative size. The array holds indices 0
        // through limit.
        val isPrime = BooleanArray(limit + 1)
        for (i in 0 until limit + 1) {
            isPrime[i] = true
        }
        for (i in 2..limit) {
            if (isPrime[i]) {
                // Each i still marked true when reached has not been struck by a smaller i. The
                // first multiple to strike, and any additions to primes, come from
                // IntListProductAdder.
                var multiple = IntListProductAdder.addIntReturnProduct(i, primes, i, 2)
                while (multiple <= limit) {
                    isPrime[multiple] = false
                    multiple += i
                }
            }
        }

        println("generated Primes = " + primes)

        // Replaces the gcd-based counter with the helper's value for d's text split on spaces.
        counter = ListSizeParser.parseListSize(d.toString().split(" "))

        // computeTrigPath gets d, c truncated to Int and to Long, d widened to Long, and c's text.
        return "" + a + b + c + d + e + computeTrigPath(d, c.toInt(), c.toLong(), d.toLong(), c.toString())
    }
}
