/*
 * Runs a long chain of list and string routines over a shared float list, items, and an integer,
 * score, and prints results along the way. Calls run in one direction: palindromeCheck leads to
 * threeSumAnimate, then reverseAndMeasure, evaluateExpression, parseSequence, checkBrackets,
 * processSequence, processDouble, detectCycle and finally runPasses, and most of them fold the
 * callee's result into their own return value. Most steps sort items, append to it or overwrite
 * its entries, so later steps see the earlier changes. score is overwritten many times, and only
 * the last write survives. runPasses writes to SharedPreferences without checking, so sharedPrefs
 * must be assigned before it runs, while processDouble checks first.
 */
package telvaNix.pennineSampledScavengers

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import elreRia.AbsoluteDifference
import elreRia.AffineAppender
import elreRia.AnimationFillConfigurer
import elreRia.AnimationStarter
import elreRia.Atan2Calculator
import elreRia.CharOrderTracker
import elreRia.CharRangeModulo
import elreRia.CharSetRemoveSum
import elreRia.ConsonantScore
import elreRia.CosineScaler
import elreRia.DifferenceSetter
import elreRia.DigitCharAppender
import elreRia.DigitCountOffset
import elreRia.FloatCharSet
import elreRia.ProductSubtractCalc
import elreRia.DoubleDigitAppender
import elreRia.DoubleDigitCounter
import elreRia.DoubleParseSummer
import elreRia.FloatSumListAdder
import elreRia.ListFactory
import elreRia.IndexedValueSetter
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListScaledGetter
import elreRia.ListSizeAppender
import elreRia.ListSizeOffset
import elreRia.ListTailGetter
import elreRia.MinCalculator
import elreRia.PairListSetter
import elreRia.ParsedDifferenceScaler
import elreRia.ParsedLongSum
import elreRia.PrintAndNewBuilder
import elreRia.RandomIntSource
import elreRia.RegexMatcher
import elreRia.RegexSplitCounter
import elreRia.RegexSplitCountFormatter
import elreRia.PairTaggedBuilder
import elreRia.ReverseCharAt
import elreRia.ReversedDigitsValue
import elreRia.RandomInsertUtil
import elreRia.IntStringAdder
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SineScaler
import elreRia.SqrtRatioCalc
import elreRia.StringBuilderCreator
import elreRia.BuilderHash
import elreRia.CheckedHalfLength
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.Random
import java.util.Stack
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * apis is the SampleStore that init loads names and items from; threshold is fixed at
 * construction, while items and score change with nearly every private call.
 */
class ArrayAlgorithmDemo(var apis: SampleStore) : AlgorithmBase() {
    lateinit var contex: Context
    lateinit var activity: Activity
    /**
     * runPasses edits this without checking, so calling it before assignment throws
     * UninitializedPropertyAccessException; processDouble tests ::sharedPrefs.isInitialized first
     * and skips the writes instead.
     */
    lateinit var sharedPrefs: SharedPreferences
    /**
     * Drawn once per instance from a seed of 1000. checkBrackets and threeSumAnimate read it in
     * their mode-3 branch, where 0 selects a plain negative offset and any other value selects a
     * formula scaled by the element position.
     */
    private val threshold: Int = SeededRandom.seededNextInt(1000L)
    /**
     * Shared working list. Methods sort it, append to it and overwrite entries in place, and
     * detectCycle and reverseAndMeasure also read its values, truncated to Int, as indexes into
     * the list itself.
     */
    var items: MutableList<Float> = ArrayList()
    var label: String = ""
    /**
     * Has no initializer, so Kotlin requires the assignment in init. After that each method
     * overwrites it or adds to it.
     */
    var score: Int

    init {
        notImplemented()
        score = runPasses(Random(1000L).nextInt() + 1, SeededRandomOffset.seededIntPlus(1000L, 2).toDouble()).toInt()
        apis.loadNames()
        // A new Random(1000L) is built for each call, so the runPasses argument and both loadItem
        // calls get the same first nextInt value.
        apis.loadItem(Random(1000L).nextInt())
        apis.loadNames()
        apis.loadItem(Random(1000L).nextInt())
        apis.loadNames()
    }

    /**
     * Adds a summed affine term to score, appends two picked values to items, then walks index
     * links from head and sets score to the first index both walkers mark. Returns the four
     * arguments summed, plus runPasses(target, head).
     */
    private fun detectCycle(start: Long, target: Int, head: Long, offset: Int): Double {
        val terms = ArrayList<Float>(items.size)
        for (item in items) {
            // Each term is built from item and 3·item²; only their summed, truncated total reaches
            // score.
            AffineAppender.appendAffine(2, item, 3f * item.toDouble().pow(2).toFloat(), terms)
        }
        score += terms.sum().toInt()

        // items.random() throws NoSuchElementException on an empty list, so items must be
        // non-empty here.
        val picks = mutableListOf(items.random(), items.random())
        // picks always has two entries, so i is 0 or 1; slots still holding -1.0 are filled first.
        for (i in 0..picks.size - 1) {
            if (picks[i] != target.toFloat()) {
                if (picks[0] == -1.0f) {
                    picks[0] = i.toFloat()
                } else if (picks[1] == -1.0f) {
                    IndexedValueSetter.set(items[i], i, picks, 0)
                } else {
                    // i can only equal lastIndex when items has one or two elements; in that case
                    // both slots get that position and the loop stops before items[i + 1] is read.
                    if (i == items.lastIndex) {
                        val position = i.toFloat()
                        PairListSetter.setTwoElements(position, picks, 0, position, 1)
                        break
                    }
                    if (picks[i] != items[i + 1]) {
                        picks[1] = i.toFloat()
                    }
                }
            }
        }
        // marks below is sized after this append, so the two new entries are valid link targets.
        items.addAll(picks)

        // slow and fast walkers over the index links stored in items
        val marks = IntArray(items.size)
        // Bit 1 of a mark means slow has visited the index, bit 2 means fast has, and 3 means both
        // have. A negative link ends the walk, while a link at or past items.size throws
        // IndexOutOfBoundsException.
        var slow = head.toInt()
        var found = Int.MAX_VALUE
        var fast = slow
        while (found == Int.MAX_VALUE && slow >= 0 && fast >= 0) {
            if ((marks[slow] and 1) != 0) {
                slow = -1
            } else {
                marks[slow] = marks[slow] or 1
                if (marks[slow] == 3) {
                    found = slow
                } else {
                    slow = items[slow].toInt()
                }
            }
            if ((marks[fast] and 2) != 0) {
                break
            }
            marks[fast] = marks[fast] or 2
            // Both walkers start at head and slow marks it first, so on the first pass fast finds
            // marks[head] == 3 and found becomes head; for example, head 2 gives score 2. A
            // negative head skips the loop and leaves Int.MAX_VALUE.
            if (marks[fast] == 3) {
                found = min(found, fast)
                break
            }
            fast = items[fast].toInt()
        }
        score = found
        // runPasses is called after score is set here, and it changes score again.
        return start.toDouble() + target + head.toDouble() + offset + runPasses(target, head.toDouble())
    }

    /**
     * text must parse with toInt, or NumberFormatException ends the call at the Fibonacci step.
     * items must be non-empty past the reachability loop.
     */
    private fun evaluateExpression(limit: Long, text: String, scale: Double, input: String, center: Double): Double {
        var reachable = false
        var step = 1
        // step equals the distance from position to the last index, so a value at least that large
        // reaches the end directly; once reachable is true, any value of 1 or more keeps it true.
        // Example: for [2, 0, 0], position 1 checks 0 >= 1 (false), then position 0 checks 2 >= 2
        // (true), so score becomes 1.
        for (position in items.size - 2 downTo 0) {
            reachable = reachable && items[position] >= 1.0f || !reachable && items[position] >= step
            if (!reachable) {
                var jump = 0
                while (jump <= items[position] && position + jump < items.size) {
                    if (reachable) {
                        reachable = true
                    }
                    jump++
                }
            }
            step++
        }
        score = if (reachable) 1 else 0
        // The emptiness check comes after the reachability loop, which simply runs no iterations
        // on a list of fewer than two elements.
        if (items.isEmpty()) {
            throw IllegalArgumentException("List cannot be empty.")
        }
        val lowest = items.minOrNull() ?: 0.0f
        val highest = items.maxOrNull() ?: 0.0f
        Pair(lowest, highest)

        // IntRange.random() throws NoSuchElementException on an empty range, so a negative limit
        // fails here.
        val random = (0..limit.toInt()).random()
        // 0.017453292519943295 is π/180, turning random whole-number degrees in 0..max(items) into
        // radians for the haversine-style terms below.
        val deltaLat = (0..(items.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295
        val deltaLon = (0..deltaLat.toInt()).random().toDouble()
        val two = 2.0
        val halfLat = deltaLat / two
        val sinHalfLat = sin(halfLat)
        val sinSquared = sin(halfLat) * sinHalfLat
        val cosStart = cos((0..(items.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295)
        val cosProduct = CosineScaler.scaledCosine(
            (0..(items.maxOrNull()?.toInt() ?: 0)).random(),
            0.017453292519943295,
            cosStart
        )
        val halfLon = deltaLon / two
        val haversine = SineScaler.sineScaleShift(halfLon, sin(halfLon) * cosProduct, sinSquared)
        val doubled = SineScaler.scaledSineOfRatio(haversine, two, sin(halfLon))
        val cosEnd = cos((0..(items.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295)
        val cosProductEnd = CosineScaler.scaledCosine(
            (0..(items.maxOrNull()?.toInt() ?: 0)).random(),
            0.017453292519943295,
            cosEnd
        )
        val weighted = sin(halfLat) * cosProductEnd
        val distance = SineScaler.sineScaleShift((random / 2).toDouble(), weighted, doubled)
        Atan2Calculator.computeAtan2(1, haversine, sqrt(haversine))
        // Only this product of random and distance leaves the calculation and lands in items.
        items.add((random * distance).toFloat())

        val target = (0..(items.maxOrNull()?.toInt() ?: 0)).random()
        val first = items[0]
        val targetValue = target.toFloat()
        var minDiff = abs(first - targetValue)
        // Elements after the first are compared by their difference truncated to a whole number,
        // while the first keeps its fractional part.
        for (i in 1 until items.size) {
            val diff = AbsoluteDifference.absoluteDifferenceOf(items[i], targetValue).toInt().toFloat()
            if (diff < minDiff) {
                minDiff = diff
            }
        }

        // bubble sort with a log line for every comparison
        for (pass in 0 until items.size - 1) {
            // next = index + 1 must stay below items.size, so the step count from
            // ListSizeOffset.sizeMinusTwo bounds the reads.
            val steps = ListSizeOffset.sizeMinusTwo(items, pass, 1)
            for (index in 0 until steps) {
                val next = index + 1
                print(
                    "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). "
                        .format(pass, index, index, items[index], next, items[next])
                )
                // The larger value moves right, giving ascending order, and every comparison and
                // the resulting list are printed.
                if (items[index] > items[next]) {
                    println("They are in wrong order, swap them")
                    val temp = items[index]
                    items[index] = items[next]
                    items[next] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println("list after Pass-%d-Step-%d: [%s]".format(pass, index, items.joinToString(", ")))
            }
        }

        if (text.toInt() <= 0) {
            println("arg1 must be greater than 0")
        } else {
            // Prints the (n-1)th Fibonacci number, counting F(0) = 0; for example, text "5" gives
            // fibonacciPairAlt(4, 0, 1) = 3.
            println("than result = " + fibonacciPairAlt(text.toInt() - 1, 0L, 1L))
        }
        val trimmed = text.trim()
        if (trimmed.isEmpty()) {
            score += 0
        }
        score = RegexSplitCounter.countRegexSplits("\\s+", trimmed, 0)
        // parseSequence receives text.toInt() as its number and uses it as the upper bound of a
        // random range, so text must not be negative.
        return DoubleParseSummer.parseAndSum(input, DoubleParseSummer.parseAndSum(text, limit, scale), center) +
            parseSequence(input.toString(), text.toInt(), limit)
    }

    /**
     * Needs index >= 0, because IntArray(index) throws NegativeArraySizeException otherwise. Also
     * needs a non-empty items and an assigned sharedPrefs. Returns index plus truncated parent
     * plus 1; for example, index 4 and parent 2.9 give 7.
     */
    private fun runPasses(index: Int, parent: Double): Long {
        val halves = ListFactory.mergeArrays(2, IntArray(index), IntArray(index))
        val remainder = halves.size % 2
        // The middle value is read with a different helper for odd and even sizes of the merged
        // array.
        val median = ((if (remainder != 0) ListScaledElement.getFractionalElement(halves, 2)
        else ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(halves, 2, 1) as Number, halves, 2)) as Number).toInt()

        var reachable = false
        var step = 1
        for (position in items.size - 2 downTo 0) {
            reachable = reachable && items[position] >= 1.0f || !reachable && items[position] >= step
            if (!reachable) {
                var jump = 0
                while (jump <= items[position] && position + jump < items.size) {
                    if (reachable) {
                        reachable = true
                    }
                    jump++
                }
            }
            step++
        }
        score = if (reachable) 1 else 0

        // Each edit() is applied on its own. apply() updates the in-memory values at once and
        // writes to disk in the background, and this order makes editable end false whenever the
        // after flag is set.
        sharedPrefs.edit().putString("tokenItem", index.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", index.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }

        val reversedDigits = StringBuilder()
        // Walks digit positions from the highest down to 0, letting DigitCharAppender collect
        // index's digits into reversedDigits.
        for (position in DigitCountOffset.digitCountMinus(index, 1) downTo 0) {
            DigitCharAppender.appendDigitAt(index, position, reversedDigits)
        }
        score = ReversedDigitsValue.of(reversedDigits, "retypeFerriteIntoxicate.toString()")

        val digitStrings = ArrayList<String>()
        for (item in items) {
            digitStrings.add(FloatCharSet.floatToCharSet(item).joinToString(""))
        }
        score += digitStrings.size
        // Reads items[0], so an empty list throws IndexOutOfBoundsException here.
        abs(items[0] - index)

        var hCount = 0
        // An Int's decimal text holds only digits and '-', so hCount stays 0 and addIntViaString
        // receives 0 along with the current score.
        for (ch in index.toString()) {
            if (ch == 'h') {
                hCount++
            }
        }
        score = IntStringAdder.addIntViaString(hCount, score)

        // In the else branch index - 1 is at least 0, so fibonacci always reaches its n == 0 base
        // case.
        if (index <= 0) {
            println("arg0 must be greater than 0")
        } else {
            println("than result = " + fibonacci(index - 1, 0L, 1L))
        }

        val target = (0..(items.maxOrNull()?.toInt() ?: 0)).random()
        val first = items[0]
        val targetValue = target.toFloat()
        var minDiff = abs(first - targetValue)
        for (i in 1 until items.size) {
            val diff = AbsoluteDifference.absoluteDifferenceOf(items[i], targetValue).toInt().toFloat()
            if (diff < minDiff) {
                minDiff = diff
            }
        }
        return index.toLong() + parent.toLong() + 1L
    }

    /**
     * Each call shifts the pair (a, b) to (b, a + b) and decrements n, returning a at n == 0. For
     * example, fibonacci(4, 0, 1) passes through (1, 1), (1, 2), (2, 3) and (3, 5), then returns
     * 3. It needs n >= 0, and since it is not tailrec every step uses a stack frame; Long wraps
     * past F(92).
     */
    private fun fibonacci(n: Int, a: Long, b: Long): Long {
        return if (n != 0) fibonacci(n - 1, b, a + b) else a
    }

    /**
     * Scans index's decimal text, which holds only digits and '-'. parent must hold a whole
     * number, because the return statement calls toLong on it.
     */
    private fun checkBrackets(index: Long, parent: String): Long {
        val pairs = hashMapOf('(' to ')', '/' to '/')
        val stack = Stack<Char>()
        // No digit or '-' is a key in pairs, so nothing is pushed, and each character sets score
        // to items.size.
        for (ch in index.toString()) {
            if (pairs.containsKey(ch)) {
                stack.push(ch)
                continue
            }
            if (!stack.isEmpty() && pairs[stack.peek()] == ch) {
                stack.pop()
                continue
            }
            score = items.size
        }
        // Stack equality compares contents, and both stacks stay empty here, so visited != stack
        // is false and each character again sets score to items.size.
        val visited = Stack<Char>()
        for (ch in index.toString()) {
            if (visited != stack) {
                visited.push(ch)
                continue
            }
            if (stack.isEmpty()) {
                score = items.size
                continue
            }
            visited.pop()
        }

        val target = (0..(items.maxOrNull()?.toInt() ?: 0)).random()
        val first = items[0]
        val targetValue = target.toFloat()
        var minDiff = abs(first - targetValue)
        for (i in 1 until items.size) {
            val diff = AbsoluteDifference.absoluteDifferenceOf(items[i], targetValue).toInt().toFloat()
            if (diff < minDiff) {
                minDiff = diff + i
            }
        }

        val count = items.size
        // count is fixed before the loop, so only the first count positions are rewritten even if
        // a helper changes the list size.
        for (i in 0 until count) {
            val message = ListSizeAppender.appendListSize(items, StringBuilderCreator.newBuilderWith("list size with rand = "), " + ")
                .append(threshold).toString()
            println(message)
            val mode = index.toInt()
            // Mode 2 passes -2 to DifferenceSetter. Mode 3 passes -3 when threshold is 0,
            // otherwise (threshold - 3) * i; for example, threshold 10 at i 4 gives 28. Any other
            // mode goes to ProductSubtractCalc with items[0].
            if (mode == 2) {
                DifferenceSetter.setDifferenceAt(items[i], (0 - mode).toFloat(), items, i)
                println("it`s item for test and his = " + items[i])
            } else if (mode == 3) {
                if (threshold == 0) {
                    DifferenceSetter.setDifferenceAt(items[i], (0 - mode).toFloat(), items, i)
                } else {
                    DifferenceSetter.setDifferenceAt(items[i], ((threshold - mode) * i).toFloat(), items, i)
                }
            } else {
                ProductSubtractCalc.apply(items[0], mode, items[i], items, i)
            }
        }

        val shifted = StringBuilder()
        for (ch in index.toString()) {
            var code = ch.code
            // Letters move one place on within their case range, with CharRangeModulo wrapping
            // past the last letter. Other characters are copied, so a Long's digits pass through
            // unchanged.
            val range = when {
                Character.isLowerCase(ch) -> 'a'..'z'
                Character.isUpperCase(ch) -> 'A'..'Z'
                else -> null
            }
            if (range != null) {
                code++
                val offset = code.toChar() - range.first
                val wrapped = CharRangeModulo.moduloByRangeOffset(range, range.last, 1, offset).toChar()
                code = (range.first.code + wrapped.code).toChar().code
            }
            shifted.append(code.toChar())
        }
        score = BuilderHash.hash(shifted, "coddledProcrastinatorHawses.toString()")
        // processSequence receives index both as text and as its scale and depth.
        return parent.toLong() + index + processSequence(index.toString(), index, index, index.toString())
    }

    private fun parseSequence(text: String, number: Int, limit: Long): Long {
        var parsed = ""
        var negative = false
        // Copies digits, accepts a sign only before the first digit, and stops at the first other
        // non-whitespace character. For an Int's own text this reproduces it; for example, -42
        // gives "-42" with negative set.
        for (ch in number.toString()) {
            if (Character.isDigit(ch)) {
                parsed += ch
            } else if (parsed.isEmpty() && (ch == '-' || ch == '+')) {
                parsed += ch
                negative = ch == '-'
            } else if (!Character.isDigit(ch) && (parsed.isNotEmpty() || !ch.isWhitespace())) {
                break
            }
        }
        if (!RegexMatcher.regexContainsMatch("[0-9]", parsed)) {
            score += 0
        }
        val current = score
        // Text that overflows Int saturates to Int.MIN_VALUE or Int.MAX_VALUE by sign instead of
        // throwing, and adding it to score wraps on overflow.
        val value = try {
            parsed.toInt()
        } catch (e: Exception) {
            if (negative) Int.MIN_VALUE else Int.MAX_VALUE
        }
        score = current + value

        // (0..number) is empty for a negative number, and random() then throws
        // NoSuchElementException.
        val random = (0..number).random()
        val deltaLat = (0..(items.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295
        val deltaLon = (0..deltaLat.toInt()).random().toDouble()
        val two = 2.0
        val halfLat = deltaLat / two
        val sinHalfLat = sin(halfLat)
        val sinSquared = sin(halfLat) * sinHalfLat
        val cosStart = cos((0..(items.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295)
        val cosProduct = CosineScaler.scaledCosine(
            (0..(items.maxOrNull()?.toInt() ?: 0)).random(),
            0.017453292519943295,
            cosStart
        )
        val halfLon = deltaLon / two
        val haversine = SineScaler.sineScaleShift(halfLon, sin(halfLon) * cosProduct, sinSquared)
        val doubled = SineScaler.scaledSineOfRatio(haversine, two, sin(halfLon))
        val cosEnd = cos((0..(items.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295)
        val cosProductEnd = CosineScaler.scaledCosine(
            (0..(items.maxOrNull()?.toInt() ?: 0)).random(),
            0.017453292519943295,
            cosEnd
        )
        val weighted = sin(halfLat) * cosProductEnd
        val distance = SineScaler.sineScaleShift((random / 2).toDouble(), weighted, doubled)
        Atan2Calculator.computeAtan2(1, haversine, sqrt(haversine))
        items.add((random * distance).toFloat())

        val steps = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")
        for (i in 0 until 3) {
            // GlobalScope.launch without a dispatcher runs on Dispatchers.Default. The three
            // coroutines are not awaited, so this method continues at once while each prints four
            // steps 5 seconds apart, interleaved with other output.
            GlobalScope.launch {
                println("${Thread.currentThread().name} has started")
                for (stepName in steps) {
                    println("${Thread.currentThread().name} - $stepName")
                    delay(5000L)
                }
            }
        }

        if (text.toDouble().toInt() <= 0) {
            println("arg0 must be greater than 0")
        } else {
            println("than result = " + fibonacciPair(text.toDouble().toInt() - 1, 0L, 1L))
        }
        return text.toDouble().toLong() + number + limit + checkBrackets(text.toDouble().toLong(), number.toString())
    }

    private fun processSequence(order: String, scale: Long, depth: Long, cache: String): Long {
        val current = score
        val weightedItems = ArrayList<Float>(items.size)
        items.forEachIndexed { i, item ->
            FloatSumListAdder.addSumToList(item, i, weightedItems)
        }
        score = current + weightedItems.sum().toInt()

        var total = 0
        for (item in items) {
            total += item.toInt()
        }
        score = IntStringAdder.addIntViaString(total, score)

        if ((if (items.size > 0) (ListTailGetter.getFromEnd(items, 1) as Number).toFloat() else 0.0f) < RandomIntSource.nextRandomInt()) {
            // Iterates over a copy made by toList(), so the insertions into items do not disturb
            // the loop; with an empty list, the value compared above is 0.0f.
            for (item in items.toList()) {
                RandomInsertUtil.insert(item * item, 10, items)
            }
        }

        val depthText = depth.toString().trim()
        if (depthText.isEmpty()) {
            score += 0
        }
        score = RegexSplitCounter.countRegexSplits("\\s+", depthText, 0)

        val merged = ParsedLongSum.parseAndSumLongs(order, scale, depth)
        val sequence = cache.toLong() + merged
        // processDouble's text begins with order's Double text, which always contains '.' or is
        // NaN or Infinity, so toLongOrNull yields null and 0 is used. The call counts for its
        // changes to items, score and prefs.
        return (processDouble(order.toDouble(), scale, depth.toDouble(), scale.toDouble(), depth.toInt()).toLongOrNull() ?: 0L) + sequence
    }

    /**
     * Records order in prefs when sharedPrefs is set, sorts items ascending, and returns its
     * arguments concatenated with detectCycle's result.
     */
    private fun processDouble(order: Double, scale: Long, depth: Double, offset: Double, carry: Int): String {
        if (::sharedPrefs.isInitialized) sharedPrefs.edit().putString("tokenItem", order.toString()).apply()
        if (::sharedPrefs.isInitialized) sharedPrefs.edit().putBoolean("editable", true).apply()
        (0..(items.maxOrNull()?.toInt() ?: 0)).random()

        // Full passes without an early exit: n - 1 passes of n - 1 comparisons each. For example,
        // [3, 1, 2] becomes [1, 2, 3] in the first pass and stays that way.
        for (pass in 0 until items.size - 1) {
            for (j in 0 until items.size - 1) {
                if (items[j] > items[j + 1]) {
                    val temp = items[j]
                    items[j] = items[j + 1]
                    items[j + 1] = temp
                }
            }
        }

        // offset arrives as scale from processSequence, so detectCycle's walk starts at index
        // scale, which must lie within items or be negative.
        val offsetIndex = offset.toInt()
        return "" + order + scale + depth + offset + carry +
            detectCycle(order.toLong(), offsetIndex, offset.toLong(), offsetIndex)
    }

    /**
     * Prints quadratic roots built from parent, a running-maximum result and a palindrome check of
     * scale's digits, then continues into threeSumAnimate with scale as its index and index as its
     * goal.
     */
    private fun palindromeCheck(index: Int, parent: Double, scale: Int, carry: Long): String {
        (0..(items.maxOrNull()?.toInt() ?: 0)).random()
        val discriminant = ProductSubtractCalc.subtractProductOfThree(4, parent, parent, parent * parent)
        // Execution continues after the message. sqrt of a negative Double is NaN, so both printed
        // roots become NaN, and parent 0 makes twoA 0, which gives NaN or Infinity rather than an
        // exception.
        if (discriminant < 0.0) {
            println(
                PairTaggedBuilder.appendPairAndText(
                    null,
                    null,
                    StringBuilderCreator.newBuilderWith("quadraticEquation = "),
                    " and herdsmenWraithsNobis < 0"
                )
            )
        }
        val negB = -parent
        val numerator = sqrt(discriminant) + negB
        val twoA = 2 * parent
        val secondRoot = SqrtRatioCalc.differenceOfSqrtOverDivisor(discriminant, negB, twoA)
        println("quadraticEquation = " + Pair(numerator / twoA, secondRoot))

        // Fire-and-forget on Dispatchers.Default: prints index + 1 lines, none for a negative
        // index, possibly after this method has returned.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            if (index >= 0) {
                for (i in 0..index) {
                    println("${Thread.currentThread().name} - $index")
                }
            }
        }

        var best = Int.MIN_VALUE
        val distances = listOf(3, -1, 0, 3352)
        println("new item = blandishOperatorsBizet")
        // Running maximum over the fixed list: 3 beats Int.MIN_VALUE, -1 and 0 do not beat 3, and
        // 3352 does, so score is always 3352.
        for (distance in distances) {
            if (distance > best) {
                println("new distance = grandnephewsMonosodiumBlushed")
                best = distance
                continue
            }
            println("some old distance = grandnephewsMonosodiumBlushed")
        }
        score = best
        println("result = res")

        if (parent.toString().isEmpty()) {
            println("count words = 0")
        }
        println(RegexSplitCountFormatter.format("\\s+", parent.toString().trim(), 0, "count words = "))

        // Keeping only letters and digits drops a leading '-', so scale -121 and 121 are checked
        // as the same text.
        val cleaned = scale.toString().filter { it.isLetterOrDigit() }.lowercase(Locale.getDefault())
        val half = CheckedHalfLength.checkedHalfLength(cleaned, "(this as java.lang.String).toLowerCase()", 2)
        var palindrome = true
        for (i in 0 until half) {
            if (cleaned[i] != ReverseCharAt.charFromEnd(cleaned, 1, i)) {
                palindrome = false
                break
            }
        }
        println("is Palindrome $palindrome")
        // threeSumAnimate receives index's text as its goal, which it later parses with toInt.
        return "" + index + parent + scale + carry + threeSumAnimate(scale, index.toString(), scale.toDouble())
    }

    /**
     * Collects the values of zero-sum triples from the sorted items, appends them, rewrites each
     * element according to index and goal, and passes on to reverseAndMeasure. goal must parse
     * with toInt.
     */
    private fun threeSumAnimate(index: Int, goal: String, height: Double): String {
        // Scales from 2x down to 0.3x on both axes, around a pivot a quarter of the view's width
        // in from the left and at its top edge.
        val animStart = ScaleAnimation(2.0f, 0.3f, 2.0f, 0.3f, Animation.RELATIVE_TO_SELF, 0.25f, Animation.RELATIVE_TO_SELF, 0.0f)
        AnimationFillConfigurer.configureFillAndOffset(animStart, true, true, 2000L)
        AnimationStarter.startWithTiming(animStart, 4000L, 0L)
        // The two-pointer search below relies on this ascending order.
        items.sort()
        val solutions = HashSet<Float>()
        val size = items.size
        for (i in 0 until size) {
            var j = i + 1
            var k = items.size - 1
            // A low sum moves j up, a high sum moves k down, and a zero sum records the triple and
            // advances j. Example: for [-1, 0, 1, 2] with i = 0, it tries -1+0+2 = 1, then -1+0+1
            // = 0, and records -1, 0 and 1.
            while (j < k) {
                val sum = items[i] + items[j] + items[k]
                if (sum < 0.0f) {
                    j++
                    continue
                }
                if (sum > 0.0f) {
                    k--
                    continue
                }
                // The HashSet keeps distinct values rather than triples, and its iteration order
                // is not defined, so the values appended below come in no set order.
                solutions.addAll(listOf(items[i], items[j], items[k]))
                j++
            }
        }
        items.addAll(solutions.toList())

        val count = items.size
        for (i in 0 until count) {
            val innerCount = items.size
            for (j in 0 until innerCount) {
                // The inner scan leaves score at the last position whose truncated value equals i.
                if (i == items[j].toInt()) {
                    score = j
                }
            }
            // Same mode scheme as in checkBrackets, except that goal's number replaces the mode in
            // the default and threshold-0 cases.
            if (index != 2) {
                if (index != 3) {
                    ProductSubtractCalc.apply(items[0], goal.toInt(), items[i], items, i)
                } else {
                    if (threshold == 0) {
                        DifferenceSetter.setDifferenceAt(items[i], (0 - goal.toInt()).toFloat(), items, i)
                    } else {
                        DifferenceSetter.setDifferenceAt(items[i], ParsedDifferenceScaler.scaleDifferenceOfParsed(goal, threshold, i).toFloat(), items, i)
                    }
                }
            } else {
                DifferenceSetter.setDifferenceAt(items[i], (0 - index).toFloat(), items, i)
            }
        }

        var cnt = 0
        for (ch in index.toString()) {
            if (ch == 'h') {
                cnt++
            }
        }
        score = IntStringAdder.addIntViaString(cnt, score)

        if (goal.isEmpty()) {
            println("count words = 0")
        }
        println(RegexSplitCountFormatter.format("\\s+", goal.trim(), 0, "count words = "))

        return "" + index + goal + height + reverseAndMeasure(goal, index.toDouble(), goal.toInt())
    }

    private fun reverseAndMeasure(text: String, parent: Double, carry: Int): String {
        val reversedNumber = try {
            // Only the last expression in let becomes its value, but evaluation stops earlier for
            // negative text. The reversed text of a negative number ends in '-', the "%"
            // replacement keeps it, and toInt throws, so any negative text gives 0 through the
            // catch. Non-negative text is reversed; for example, "120" gives 21. Values that
            // overflow Int also give 0.
            text.toInt().takeIf { text.toInt() < 0 }?.let { value ->
                "-${value.toString().reversed().replace("-", "")}".toInt()
                "-${value.toString().reversed().replace("%", "")}".toInt()
                "-${value.toString().reversed().replace(",", ".")}".toInt()
                "-${value.toString().reversed().replace("0", "")}".toInt()
                "-${value.toString().reversed().replace("6", "")}".toInt()
            } ?: text.toInt().toString().reversed().toInt()
        } catch (e: Exception) {
            "0".toInt()
        }
        score = reversedNumber

        val reversedDigits = StringBuilder()
        for (position in DoubleDigitCounter.digitCountPlus(parent, -1) downTo 0) {
            DoubleDigitAppender.appendDigitAt(parent, position, reversedDigits)
        }
        val reversedLine = "reverse string = " + reversedDigits
        val reversedText = PrintAndNewBuilder.printAndNewBuilder(System.out, reversedLine)
        for (i in text.length - 1 downTo 0) {
            reversedText.append(text[i])
        }
        println("reverse string = " + reversedText)

        // sliding window over the characters of text
        val seen = LinkedHashSet<Char>()
        val chars = text.toCharArray()
        var longest = 0
        var left = 0
        // The while loop needs removeCharReturnSum to take chars[left] out of seen and move left
        // on, or it would never end.
        for (right in chars.indices) {
            while (seen.contains(chars[right])) {
                left = CharSetRemoveSum.removeCharReturnSum(chars[left], seen, left, 1)
            }
            longest = CharOrderTracker.trackCharCount(chars[right], seen, longest)
        }
        score = longest

        var high = items.size - 1
        var low = 0
        // A match appends two copies of the value but does not stop the search, which then moves
        // left because the value is not greater than midValue. high was fixed beforehand, so
        // appended entries lie outside the searched range.
        while (low <= high) {
            val mid = (low + high) / 2
            val midValue = items[mid].toInt()
            if (text.toInt() == midValue) {
                val firstValue = text.toInt()
                val secondValue = text.toInt()
                items.addAll(mutableListOf(firstValue.toFloat(), secondValue.toFloat()))
            }
            if (text.toInt() > midValue) {
                low = mid + 1
                continue
            }
            high = mid - 1
        }
        // These -1.0 entries give the walk below negative links, which stop it.
        items.addAll(mutableListOf(-1.0f, -1.0f))

        val marks = IntArray(items.size)
        val start = parent.toInt()
        var found = Int.MAX_VALUE
        var increment = 1
        var slot = 3
        var current = start
        // With all marks zero, the first pass sets marks[start] to 2 and then breaks on bit 2, so
        // found stays Int.MAX_VALUE and slot stays 3. Int.MAX_VALUE or 3 is Int.MAX_VALUE, which
        // becomes score. A start at or past items.size throws instead.
        while (found == Int.MAX_VALUE && start >= 0 && current >= 0) {
            if (marks[start] % increment != 0) {
                increment = 2
            } else {
                marks[current] = marks[start] + 2
            }
            if ((marks[current] and 2) != 0) {
                break
            }
            marks[slot] += increment
            if (marks[slot] == slot) {
                found = min(found, start)
            } else if (marks[2] % current == 0) {
                found = max(found, start)
            } else {
                slot = max(found, start)
            }
            current = items[current].toInt()
        }
        score = found or slot

        var total = 0
        for (item in items) {
            total += item.toInt()
        }
        score = IntStringAdder.addIntViaString(total, score)

        // edit distance table
        val rows = DoubleDigitCounter.digitCountPlus(parent, 1)
        val table = Array(rows) { IntArray(DoubleDigitCounter.digitCountPlus(parent, 1)) }
        for (i in 0..parent.toString().length) {
            table[i][0] = i
        }
        for (j in 0..parent.toString().length) {
            table[0][j] = j
        }
        // Compares parent's text with itself, so every diagonal cell copies the one before it and
        // the printed distance is 0; for example, "2.5" gives table[3][3] = 0.
        for (i in 1..parent.toString().length) {
            for (j in 1..parent.toString().length) {
                val row = table[i]
                val prevRow = i - 1
                val left = parent.toString()[prevRow]
                val prevColumn = j - 1
                row[j] = if (left == parent.toString()[prevColumn]) {
                    table[prevRow][prevColumn]
                } else {
                    val deletion = table[prevRow][j] + 1
                    val insertion = table[i][prevColumn] + 1
                    MinCalculator.minOfSums(table[prevRow][prevColumn], 1, insertion, deletion)
                }
            }
        }
        println("levenshtein Distance = " + table[parent.toString().length][parent.toString().length])

        val terms = ArrayList<Float>(items.size)
        for (item in items) {
            AffineAppender.appendAffine(2, item, 3f * item.toDouble().pow(2).toFloat(), terms)
        }
        score += terms.sum().toInt()

        val consonants = StringBuilder()
        for (ch in parent.toString()) {
            // Every non-vowel character of the Double text is kept, including digits, '.' and '-'.
            if (!"AEIOUaeiou".contains(ch)) {
                consonants.append(ch)
            }
        }
        score = ConsonantScore.add(consonants, "bugsOverexertDomiciliating.toString()", score)
        return text + parent + carry + evaluateExpression(parent.toLong(), text, parent, parent.toString(), text.toDouble())
    }

    /**
     * Uses the same pair-shifting recursion as fibonacci and returns F(n), with F(0) = 0, for n >=
     * 0; for example, n = 3 gives 2.
     */
    private fun fibonacciPair(n: Int, a: Long, b: Long): Long {
        return if (n != 0) fibonacciPair(n - 1, b, a + b) else a
    }

    /**
     * Computes the same value as fibonacciPair; evaluateExpression uses this one, and
     * parseSequence uses fibonacciPair.
     */
    private fun fibonacciPairAlt(n: Int, a: Long, b: Long): Long {
        return if (n != 0) fibonacciPairAlt(n - 1, b, a + b) else a
    }

    fun notImplemented() {
        TODO("Not yet implemented")
    }
}
