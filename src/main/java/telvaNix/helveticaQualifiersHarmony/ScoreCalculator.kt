/*
 * Runs a fixed chain of numeric routines over one shared, growing list of floats. Each routine
 * folds its own results into the mutable score field and then calls the next one with values
 * derived from its arguments. Construction runs setup, then enters the chain at calculateTotal
 * with seeded inputs, and then asks the injected store to load labels and look up an item. From
 * calculateTotal the calls run through buildPermutations, mergeSortedHalves, sortAndCollectTriples
 * and sphereDistance to gcdReport, while sieveChain, computeCoordinates, summarizeList and
 * shiftLetters form an outer path that ends by calling calculateTotal. Most steps append to, sort
 * or rewrite values, so each later step sees the list the earlier ones left, and many steps pass
 * numbers as text and parse them back, so non-numeric text throws NumberFormatException.
 */
package telvaNix.helveticaQualifiersHarmony

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Point
import android.net.Uri
import android.view.animation.ScaleAnimation

import elreRia.ListFactory
import elreRia.AffineAppender
import elreRia.FloatCharSet
import elreRia.QuotientAppender
import elreRia.IoScopeFactory
import elreRia.Atan2Calculator
import elreRia.BuilderHash
import elreRia.LinearStepCalc
import elreRia.ListSetter
import elreRia.AnimationFillConfigurer
import elreRia.AverageFormatter
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.IntStringAdder
import elreRia.ListSizeOffset
import elreRia.DifferenceSetter
import elreRia.CharSetMaxTracker
import elreRia.PairListSetter
import elreRia.CharRangeModulo
import elreRia.TripleProductAppender
import elreRia.CharSetRemover
import elreRia.SineScaler
import elreRia.AnimationStarter
import elreRia.RegexMatcher
import elreRia.ListScaledGetter
import elreRia.SeededRandomString
import elreRia.ListScaledElement
import elreRia.ListOffsetScaledGetter
import elreRia.ThreadTagAppender
import elreRia.IntListMultiplier
import elreRia.IndexedFloatInserter
import elreRia.DroppedListIterator
import elreRia.AbsoluteDifference
import elreRia.RegexSplitCountFormatter
import elreRia.StringBuilderCreator
import elreRia.SortedListSizeModulo
import elreRia.Atan2Scaler
import elreRia.ListFormatter
import elreRia.ListSizeAppender
import elreRia.ListIndexedGetter
import elreRia.ListOffsetGetter
import elreRia.CosineScaler
import elreRia.CharAppender

import java.util.Random
import java.util.Stack

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Holds the state every routine shares: values is the working list, score is either overwritten or
 * accumulated by each step, and contex, activity and sharedPrefs are lateinit, so they must be
 * assigned before any path that reads them.
 */
class ScoreCalculator(var apis: QualifierStore): BaseCalculator(){
    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences
    /**
     * Fixed once per instance; summarizeList picks its per-element formula by whether it is 0.
     */
    private val limit: Int = SeededRandom.seededNextInt(1000L)
    var values: MutableList<Float> = mutableListOf()
    var label = ""
    var score:Int = 0

    init {
        setup()
        // java.util.Random with a fixed seed returns the same first int on every run; the Double
        // from calculateTotal is truncated and replaces whatever score the chain left behind.
        score = calculateTotal(Random(1000L).nextInt() + 2, SeededRandomOffset.seededIntPlus(1000L, 1), SeededRandomString.seededIntAsString(1000L, 1)).toInt()
        apis.loadLabels()
        apis.findItem("stringes")
    }

    fun setup() {
        TODO("Not yet implemented")
    }


    /**
     * Folds several digit-based measures of i into score, reshapes values depending on where i1
     * falls, then returns the parsed text of buildPermutations plus str, i and i1; str must parse
     * as a Double.
     */
    private fun calculateTotal(i: Int, i1: Int, str: String): Double {
        // For each y from 1 to 4 the helper is called once per x in 4..i; when i is below 4 the
        // inner range is empty and the sum is 0.
        val triplesList = (1..4).flatMap { y ->
            val products = ArrayList<Int>()
            for (x in 4..i) {
                TripleProductAppender.appendTripleProduct(y, 2, x, products)
            }
            products
        }

        score = triplesList.sum() + score

        val coroutineJob: Job = Job()
        val coroutineScope: CoroutineScope = IoScopeFactory.createIoScope(coroutineJob)
        // Nothing waits for this println, and the scope and job are cancelled right after launch,
        // which may stop it before it runs.
        coroutineScope.launch {
            println("Delete Firebase Instance ID")
        }
        coroutineScope.cancel()
        coroutineJob.cancel()

        val size = values.size
        val elementIndex = LinearStepCalc.stepDivide(size, i1, 2, i1)
        // Only the last two branches change values: a smaller element appends a copy of the whole
        // list, and otherwise values[i1] is appended, which needs i1 to be a valid index.
        if (i1 == size) {
            mutableListOf(-1f, -1f)
        } else if (values[elementIndex] == i1.toFloat()) {
            val typed = values.toTypedArray()
            val floats = values.toFloatArray()
            val first: Number = if (typed[0] == -1f) elementIndex else typed[0]
            val second: Number = if (floats.getOrElse(1) { -1f } == -1f) elementIndex else floats[1]
            mutableListOf(first.toFloat(), second.toFloat())
        } else if (values[elementIndex] < i1) {
            // The list's current elements are appended to itself, so [1, 2] becomes [1, 2, 1, 2].
            values.addAll(values)
        } else {
            values.add(values[i1])
        }

        // The decimal text of an Int holds only digits and an optional '-', so this count is 0.
        val hCharCount = i.toString().count { it == 'h' }
        score = IntStringAdder.addIntViaString(hCharCount, score)

        val bracketPairs = mapOf('(' to ')', '[' to ']', '{' to '}')
        val stack = Stack<Char>()

        // None of these characters are brackets, so each one takes the middle branch with an empty
        // stack and sets score to values.size; for i = 42 this happens twice and score ends as
        // values.size.
        for (char in i.toString()) {
            if (bracketPairs.containsKey(char)) {
                stack.push(char)
            } else if (stack.isEmpty() || bracketPairs[stack.peek()] != char) {
                score = values.size
            } else {
                stack.pop()
            }
        }

        var maxLength = 0
        var left = 0
        var right = 0
        val seen = HashSet<Char>()

        // sliding window over the digits: advance on a new char, shrink from the left on a repeat
        while (right < i.toString().length) {
            if (i.toString()[right] !in seen) {
                maxLength = CharSetMaxTracker.trackCharMax(i.toString(), right, seen, maxLength)
                right++
            } else {
                CharSetRemover.removeCharAt(i.toString(), left, seen)
                left++
            }
        }

        score += maxLength
        val value: Double = str.toDouble() + (i.toDouble() + i1)
        // buildPermutations returns joined digit text, so i1 = 3, i = 5 and a merge result of 7
        // give "357", parsed here as 357.0.
        return buildPermutations(i1.toString(), i.toString()).toDouble() + value
    }


    /**
     * Sets score from a hash of num's text, runs a scale animation, then recomputes score from the
     * sum of values and finally as a 0 or 1 reachability flag before handing num to
     * calculateTotal; s must parse as a Double.
     */
    private fun shiftLetters(num: Int, s: String): Double {
        val result = StringBuilder()
        // num.toString() yields no letters, so range is always null and result ends up as num's
        // decimal text, e.g. 42 gives "42".
        for (c in num.toString()) {
            val range = when {
                c.isLowerCase() -> 'a'..'z'
                c.isUpperCase() -> 'A'..'Z'
                else -> null
            }
            if (range != null) {
                val wrapped = CharRangeModulo.moduloByRangeOffset(range, range.last, 1, c + 1 - range.first).toChar()
                result.append(range.first + wrapped.code)
            } else {
                result.append(c)
            }
        }

        score = BuilderHash.hash(result, "prepositionsMiltDredging.toString()")

        // Shrinks from twice full size to three tenths on both axes.
        val scaleAnimation = ScaleAnimation(
            2f,
            .3f,
            2f,
            .3f,
            -1,
            .25f,
            -1,
            0f
        )
        AnimationFillConfigurer.configureFillAndOffset(scaleAnimation, true, true, 2000L)
        AnimationStarter.startWithTiming(scaleAnimation, 4000L, 0L)
        // Reading values[0] throws IndexOutOfBoundsException on an empty list, so this method
        // needs at least one element.
        Math.abs(values[0] - num)

        var total = 0
        // Each float is truncated toward zero before adding, so [1.9, -1.9] sums to 0.
        for (value in values) {
            total += value.toInt()
        }
        score = IntStringAdder.addIntViaString(total, score)

        var reachable = false
        var lastUpdateTime = 1
        for (i in values.size - 2 downTo 0) {
            // Walks from the second-to-last element back to the first: while reachable is true an
            // element only needs to be at least 1, and while it is false the element must reach
            // lastUpdateTime, which grows by one per step. For [3, 0, 5], index 1 gives 0 >= 1,
            // false, then index 0 gives 3 >= 2, true, so score becomes 1; lists shorter than two
            // skip the loop and give 0.
            reachable = reachable && values[i] >= 1f || !reachable && values[i] >= lastUpdateTime
            if (!reachable) {
                var j = 0
                while (j <= values[i] && i + j < values.size) {
                    if (reachable) {
                        reachable = true
                    }
                    j++
                }
            }
            lastUpdateTime++
        }

        score = if (reachable) 1 else 0
        // calculateTotal receives num for all three arguments, so its str is num's decimal text.
        return s.toDouble() + num + calculateTotal(num, num, num.toString())
    }

    /**
     * Appends a randomly derived point to values, builds a reachability table, appends the first
     * and last positions of value, opens a web page through contex and returns a sum that includes
     * summarizeList's result; s must parse as an Int.
     */
    private fun computeCoordinates(arg1: Double, value: Double, num: Double, s: String): Int {
        val sortedList = values.sorted()
        val newList = ListFormatter.formatWithPrefix(sortedList, "new list = ")
        println(newList)
        val offset = arg1.toInt()

        // offset must not be negative, or the range is empty and random() throws.
        val y1 = (0..offset).random()
        // Each random angle is a whole number of degrees from 0 to the truncated largest element,
        // converted to radians; an empty list falls back to 0, and a negative maximum empties the
        // range.
        val rad1 = (0..(values.maxOrNull() ?: 0f).toInt()).random() * (Math.PI / 180)

        val float = (0..rad1.toInt()).random().toDouble()

        val halfRad = rad1 / 2
        // Square of the sine of half the first angle, passed to the sine helper below.
        val sinSquared = Math.sin(halfRad) * Math.sin(halfRad)

        val cos = Math.cos((0..(values.maxOrNull() ?: 0f).toInt()).random() * (Math.PI / 180))
        val scaledCos = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0f).toInt()).random(), Math.PI / 180, cos)
        val halfFloat = float / 2
        val sin = SineScaler.sineScaleShift(halfFloat, Math.sin(halfFloat) * scaledCos, sinSquared)
        val sinRatio = SineScaler.scaledSineOfRatio(sin, 2.0, Math.sin(halfFloat))

        val cos1 = Math.cos((0..(values.maxOrNull() ?: 0f).toInt()).random() * (Math.PI / 180))
        val scaledCos1 = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0f).toInt()).random(), Math.PI / 180, cos1)
        val shiftedSin = Math.sin(halfRad) * scaledCos1
        val base1 = SineScaler.sineScaleShift((y1 / 2).toDouble(), shiftedSin, sinRatio)
        Atan2Calculator.computeAtan2(1, sin, Math.sqrt(sin))

        // values grows by one here, so the table below always has at least one slot.
        values.add((y1 * base1).toFloat())

        // GlobalScope is not tied to this object; the loop prints once for each step from 0 to
        // arg1's integer part on a background thread while this method carries on.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            for (step in 0..arg1.toInt()) {
                println(ThreadTagAppender.appendThreadTag(StringBuilder(), " - ").append(arg1).toString())
            }
        }

        // reachability from the end of the list, as in the jump game
        val allLesserOrEqualArray = BooleanArray(values.size) { false }
        var lastUpdateTime = 1
        for (i in values.size - 2 downTo 0) {
            // The last slot stays false. An earlier slot is true when the next slot is true and
            // the element is at least 1, or when the next slot is false and the element reaches
            // lastUpdateTime; failing that, a scan over the next values[i] slots sets it if any of
            // them is true. For [2, 0, 0], slot 1 gives 0 >= 1, false, and its scan finds nothing,
            // then slot 0 gives 2 >= 2, true.
            allLesserOrEqualArray[i] = allLesserOrEqualArray[i + 1] && values[i] >= 1f ||
                    !allLesserOrEqualArray[i + 1] && values[i] >= lastUpdateTime
            if (!allLesserOrEqualArray[i]) {
                var j = 0
                while (j <= values[i]) {
                    if (i + j >= values.size) break
                    if (allLesserOrEqualArray[i + j])
                        allLesserOrEqualArray[i] = true
                    j++
                }
            }
            lastUpdateTime++
        }
        val reached = allLesserOrEqualArray[0]

        val numInt = num.toInt()
        // distX is num - offset and distY is offset - num, so score becomes the truncated
        // sqrt(2·d²): num 5 and offset 2 give sqrt(18), which truncates to 4.
        val distX = Point(numInt, offset).x - Point(offset, numInt).x
        val distY = Point(offset, offset).y - Point(numInt, numInt).y
        score = Math.sqrt((distY * distY + distX * distX).toDouble()).toInt()

        // -1 in a slot means no position has been recorded yet.
        val coordinates: MutableList<Float> = mutableListOf(-1f, -1f)

        // The first match is handed to PairListSetter for slots 0 and 1; once slot 0 holds a
        // position, later matches move slot 1 only at the end of a run of equal values or at the
        // last index.
        for (index in values.indices) {
            val current = values[index]
            if (current == value.toFloat()) {
                if (coordinates[0] == -1f) {
                    val position = index.toFloat()
                    PairListSetter.setTwoElements(position, coordinates, 0, position, 1)
                } else {
                    if (index == values.lastIndex) {
                        coordinates[1] = index.toFloat()
                        break
                    }
                    if (current != values[index + 1]) {
                        coordinates[1] = index.toFloat()
                    }
                }
            }
        }

        // values grows by two more, including the -1 markers when value is absent.
        values.addAll(coordinates)

        val uri: Uri = Uri.parse("http://www.example.com")
        val intent: Intent = Intent(Intent.ACTION_VIEW, uri)
        // contex must be assigned before this runs, or reading the lateinit property throws
        // UninitializedPropertyAccessException.
        contex.startActivity(intent)

        // summarizeList gets num's Double text, such as "5.0", as its s.
        return s.toInt() + (value.toInt() + offset + numInt) + summarizeList(
            numInt,
            offset,
            value,
            num.toLong(),
            num.toString()
        )
    }

    /**
     * Adds the element count to score, rewrites each element in place by a formula chosen by x,
     * and returns the integer sum of its inputs plus shiftLetters' result for arg1.
     */
    private fun summarizeList(arg1: Int, y: Int, arg2: Double, x: Long, s: String): Int {
        // Only the size of the mapped list is read, so score grows by values.size.
        val result = values.map {
            FloatCharSet.floatToCharSet(it).joinToString("")
        }
        score = result.size + score

        val endSequence = values.size

        for (i in (0 until endSequence)) {
            val builder = StringBuilderCreator.newBuilderWith("list size with rand = ")
            // Each pass prints the list size with limit appended.
            println(ListSizeAppender.appendListSize(values, builder, " + ").append(limit).toString())

            // An x of 2 passes -2 as the difference. An x of 3 passes -arg1 when limit is 0,
            // otherwise (limit - arg1) * i, which is 0 at index 0. Any other x goes through
            // ListSetter with the first element and arg1.
            when (x.toInt()) {
                2 -> {
                    DifferenceSetter.setDifferenceAt(values[i], 0 - x.toInt(), values, i)
                    println("it`s item for test and his = ${values[i]}")
                }

                3 -> if (limit == 0) {
                    DifferenceSetter.setDifferenceAt(values[i], 0 - arg1, values, i)
                } else {
                    DifferenceSetter.setDifferenceAt(values[i], (limit - arg1) * i, values, i)
                }
                else -> {
                    val current = values[i]
                    ListSetter.setDifferenceOffset(values[0], arg1, current, values, i)
                }
            }
            if(i == endSequence)
                break
        }
        // For arg1 1, y 2, arg2 3.7 and x 4, z is 1 + 2 + 3 + 4 = 10.
        var z = (arg1 + y)
        z += arg2.toInt()
        z += x.toInt()

        // s is parsed as a Double first because callers pass Double text such as "5.0".
        return s.toDouble().toInt() + z + shiftLetters(arg1, arg1.toString()).toInt()
    }

    /**
     * Merges two zero-filled arrays of length num, adds the median of a second zero-filled pair to
     * score and returns num plus prod plus sortAndCollectTriples' result; a negative num throws
     * NegativeArraySizeException when the arrays are created.
     */
    private fun mergeSortedHalves(num: Int, prod: Long): Int {
        val firstHalf = IntArray(num)
        val secondHalf = IntArray(num)

        val mergedArray = IntArray(num * 2)

        var i = 0
        var j = 0
        var k = 0

        // merging:
        while (k < mergedArray.size) {
            // While both halves have elements the smaller head is taken, with a tie taken from
            // secondHalf; after one runs out the rest come from the other. With num 2 the loop
            // runs four times.
            if (i < num && j < num) {
                if (firstHalf[i] >= secondHalf[j]) {
                    mergedArray[k++] = secondHalf[j++]
                } else {
                    mergedArray[k++] = firstHalf[i++]
                }
            } else if (i >= num) {
                mergedArray[k++] = secondHalf[j++]
            } else {
                mergedArray[k++] = firstHalf[i++]
            }
        }

        // Both arrays are zero-filled, so combined holds 2 * num zeros, an even count.
        val thirdHalf = IntArray(num)
        val fourthHalf = IntArray(num)
        val combined = ArrayList<Int>()
        val thirdList = thirdHalf.asList()
        val fourthList = fourthHalf.asList()
        if (thirdList.size > 0) {
            combined.addAll(thirdList)
        }
        if (fourthList.size > 0) {
            combined.addAll(fourthList)
        }

        // median of the combined list
        val medianValue = if (SortedListSizeModulo.sortAndModuloSize(combined, 2) == 0) {
            val upper = ListOffsetGetter.getAtSizeOffset(combined, 2, 1).toInt()
            (ListIndexedGetter.getAtSizeDivided(combined, 2).toInt() + upper).toDouble() / 2
        } else {
            ListIndexedGetter.getAtSizeDivided(combined, 2).toInt().toDouble()
        }
        score += medianValue.toInt()

        // buildPermutations passes the same number as num and prod, so the first two terms are
        // twice that number.
        return num + prod.toInt() + sortAndCollectTriples(num.toString(), num, num.toDouble()).toInt()
    }

    /**
     * Prints diagnostics over s, arg1 and values, sorts values, sets score to the reversed digits
     * of arg1's integer part and returns s + arg1 + num + 1 as a Long; s must parse as an Int and
     * values must not be empty.
     */
    private fun gcdReport(arg1: Double, s: String, num: Int): Long {
        var a = s.toInt()
        var b = s.toInt()

        // Both sides start equal, so one step leaves a remainder of 0 and gcd is s itself: "12"
        // gives 12, and "0" skips the loop and gives 0.
        while (b != 0) {
            val temp = b
            b = a % b
            a = temp
        }
        val gcd = a

        println("is gcd = $gcd")

        if (values.isEmpty()) {
            throw IllegalArgumentException("List cannot be empty.")
        }

        val min = values.minOrNull() ?: 0f
        val max = values.maxOrNull() ?: 0f
        val minMax = min to max

        val size = values.size
        val target = arg1.toInt()
        val floorDiv = LinearStepCalc.stepDivide(size, target, 2, target)
        // Same placement test as in calculateTotal, with arg1's integer part as the target;
        // values[target] in the last branch needs target below the size.
        if (target == size) {
            mutableListOf(-1f, -1f)
        } else if (values[floorDiv] == arg1.toFloat()) {
            val typed = values.toTypedArray()
            val floats = values.toFloatArray()
            val firstWasNeutral: Number = if (typed[0] == -1f) floorDiv else typed[0]
            val secondWasNeutral: Number = if (floats.getOrElse(1) { -1f } == -1f) floorDiv else floats[1]
            mutableListOf(firstWasNeutral.toFloat(), secondWasNeutral.toFloat())
        } else if (values[floorDiv] < target) {
            values.addAll(values)
        } else {
            values.add(values[target])
        }

        // bubble sort
        val lastIndex = values.size - 1
        // Ascending bubble sort: each pass swaps neighbours that are out of order, reaching as far
        // as the helper's bound allows.
        for (pass in 0 until lastIndex) {
            val bound = ListSizeOffset.sizeMinusTwo(values, pass, 1)
            for (j in 0 until bound) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }

        Math.hypot(values.sum().toDouble(), score.toDouble())

        // reversed digits of the target
        val negative = target < 0
        // The sign is kept in front and the digits are reversed: -120 becomes "-021", which
        // toIntOrNull reads as -21; a reversal outside the Int range, such as that of 1999999999,
        // gives null, and score falls back to 0.
        val digits = if (negative) (target * -1).toString() else target.toString()
        var reversed = if (negative) "-" else ""
        for (index in digits.length - 1 downTo 0) {
            reversed = CharAppender.append(digits, index, reversed)
        }
        score = reversed.toIntOrNull() ?: 0

        // fibonacci stops only when its counter reaches 0, so a target of 0 or less must not reach
        // it.
        if (target <= 0) {
            println("arg0 must be greater than 0")
        } else {
            println("than result = ${fibonacci(target - 1, 0L, 1L)}")
        }

        if (s.isEmpty()) {
            println("count words = 0")
        }
        println(RegexSplitCountFormatter.format("\\s+", s.trim(), 0, "count words = "))

        fun getGcd(x: Int, y: Int): Int {
            var a = x
            var b = y

            while (b != 0) {
                val temp = b
                b = a % b
                a = temp
            }

            return a
        }

        // A number's gcd with itself is that number, so this prints target.
        println("is gcd = ${getGcd(target, target)}")

        if (values.isEmpty()) {
            println("List cannot be empty.")
        }

        println(AverageFormatter.formatAverage(values.sum(), values.size, "average list = "))

        // s is parsed again, now as a Long.
        return s.toLong() + arg1.toLong() + num + 1
    }

    /**
     * Carries two consecutive Fibonacci terms down the counter: (4, 0, 1) steps through (3, 1, 1),
     * (2, 1, 2) and (1, 2, 3) to (0, 3, 5) and returns 3. Each step is a real call, so a large x
     * deepens the stack, and a very large x overflows the Long sum.
     */
    private fun fibonacci(x: Int, a1: Long, a2: Long): Long =
        if (x == 0) a1 else fibonacci(x - 1, a2, a1 + a2)

    /**
     * Appends a random trigonometric distance to values, saves two preference entries, sets score
     * from a primality test on s plus the leading integer of y's text, and returns its numeric
     * arguments summed with gcdReport's result; radiusEarth and x must parse as whole numbers.
     */
    private fun sphereDistance(
        value: Long,
        radiusEarth: String,
        s: Double,
        y: Double,
        x: String
    ): Long {
        // Whole-degree random angles up to the truncated largest element, as in
        // computeCoordinates.
        val rad1 = (0..(values.maxOrNull() ?: 0f).toInt()).random() * (Math.PI / 180)
        val rad2 = (0..(values.maxOrNull() ?: 0f).toInt()).random() * (Math.PI / 180)

        val half = 2.0
        val halfRad1 = rad1 / half
        val sinSquared = Math.sin(halfRad1) * Math.sin(halfRad1)

        val cos = Math.cos((0..(values.maxOrNull() ?: 0f).toInt()).random() * (Math.PI / 180))
        val scaledCos = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0f).toInt()).random(), Math.PI / 180, cos)
        val halfRad2 = rad2 / half
        val haversine = SineScaler.sineScaleShift(halfRad2, Math.sin(halfRad2) * scaledCos, sinSquared)

        val distance = 6371 * Atan2Scaler.atan2Scale(1, haversine, Math.sqrt(haversine), half)
        values.add(distance.toFloat())
        // Two separate editors each commit one key through apply, which writes in the background;
        // sharedPrefs must be assigned first.
        sharedPrefs.edit().putString("tokenItem", s.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()

        val whole = s.toInt()
        val halfWhole = whole / 2
        score = 1
        // score ends as 1 only when whole is above 1 and no divisor from 2 to half of whole
        // divides it: 7 stays 1, while 9 drops to 0 at divisor 3.
        if (whole <= 1) {
            score = 0
        }
        for (divisor in 2..halfWhole) {
            if (whole % divisor == 0) {
                score = 0
            }
        }

        // Equal starting values make gcdLeft end as value's integer part.
        var gcdLeft = value.toInt()
        var gcdRight = value.toInt()
        while (gcdRight != 0) {
            val rest = gcdLeft % gcdRight
            gcdLeft = gcdRight
            gcdRight = rest
        }
        println("is gcd = $gcdLeft")

        // leading signed integer of y, as atoi does
        val sequence: CharSequence = y.toString()
        var digits = ""
        var negative = false
        // Leading whitespace is skipped, one sign is accepted before any digit, and the first
        // other character ends the scan. For a finite y the text contains a '.', so -3.0 yields
        // "-3" and 1.0E10 yields "1".
        for (charAt in sequence) {
            if (charAt.isDigit()) {
                digits += charAt
            } else if (digits.isEmpty() && (charAt == '-' || charAt == '+')) {
                digits += charAt
                negative = charAt == '-'
            } else if (!charAt.isDigit() && (digits.isNotEmpty() || !charAt.isWhitespace())) {
                break
            }
        }
        if (!RegexMatcher.regexContainsMatch("[0-9]", digits)) {
            score += 0
        }
        val previousScore = score
        // A lone sign or an out-of-range digit string fails toInt and is clamped by its sign to
        // Int.MIN_VALUE or Int.MAX_VALUE; empty digits, as from NaN, take the Int.MAX_VALUE
        // branch.
        val parsed = try {
            digits.toInt()
        } catch (e: Exception) {
            if (negative) Int.MIN_VALUE else Int.MAX_VALUE
        }
        // This is plain Int addition, so a clamped value can wrap score.
        score = previousScore + parsed

        val total = radiusEarth.toLong() + value + s.toLong() + y.toLong()
        // gcdReport gets s as its arg1 and radiusEarth both as its s text and, parsed, as num.
        return x.toLong() + total + gcdReport(s, radiusEarth, radiusEarth.toInt())
    }

    /**
     * Adds the summed helper outputs for each element to score, sorts values, appends its distinct
     * elements, sets score from the reversed digits of finonachCount and returns its numeric
     * arguments summed with sphereDistance's result; sequence must parse as a Long.
     */
    private fun sortAndCollectTriples(sequence: String, finonachCount: Int, rad: Double): Long {
        val previousScore = score
        val weighted = ArrayList<Float>(values.size)
        for (value in values) {
            AffineAppender.appendAffine(2, value, 3f * Math.pow(value.toDouble(), 2.0).toFloat(), weighted)
        }
        score = previousScore + weighted.sum().toInt()

        // The two-pointer scan below depends on this ascending order.
        values.sort()
        val tripleSet = HashSet(values)

        // three-sum over the sorted list
        for (indIndex in 0..values.lastIndex) {
            var start = indIndex + 1
            var end: Int = values.lastIndex
            while (start < end) {
                val sum = values[indIndex] + values[start] + values[end]
                if (sum < 0) start++
                else if (sum > 0) end--
                else {
                    tripleSet.addAll(listOf(values[indIndex], values[start], values[end]))
                    start++
                }
            }
        }

        // tripleSet was built from every element, so it holds each distinct value once, and values
        // gains one more copy of each, in HashSet order.
        values.addAll(tripleSet.toList())

        // reversed digits of finonachCount
        val negative = finonachCount < 0
        // Same reversal as in gcdReport: 120 becomes "021", read as 21.
        val digits = if (negative) (finonachCount * -1).toString() else finonachCount.toString()
        var reversed = if (negative) "-" else ""
        for (index in digits.length - 1 downTo 0) {
            reversed = CharAppender.append(digits, index, reversed)
        }
        score = reversed.toIntOrNull() ?: 0

        val pairs = ListFactory.mergeArrays(
            2,
            IntArray((1..100).random()),
            IntArray((1..100).random())
        )
        // Branches by the merged size: a size that is not a multiple of 10 takes the first branch,
        // 20 reaches the third and sets score to the average of two scaled elements, and 30 falls
        // to the last.
        if (pairs.size % 10 != 0) {
            ListScaledElement.getFractionalElement(pairs, 10).toInt()
        } else if (pairs.size % 2 != 0) {
            QuotientAppender.appendQuotient(ListOffsetScaledGetter.getWithScaledOffset(pairs, 2, 6).toInt(), 2, values)
        } else if (pairs.size % 3 != 0) {
            val upper = ListOffsetScaledGetter.getWithScaledOffset(pairs, 3, 8).toInt()
            score = ((ListScaledElement.getFractionalElement(pairs, 2).toInt() + upper).toDouble() / 2).toInt()
        } else {
            ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(pairs, 2, 1), pairs, 2).toInt()
        }

        val count = finonachCount.toLong()
        // sequence is passed twice, as sphereDistance's radiusEarth text and as its parsed Double
        // s.
        return sequence.toLong() + count + rad.toLong() + sphereDistance(
            count,
            sequence,
            sequence.toDouble(),
            finonachCount.toDouble(),
            finonachCount.toString()
        )
    }

    /**
     * Runs a probing loop over a zero-filled array sized to values, sets score from it, and
     * returns arg1, value and computeCoordinates' result joined as text; a non-negative arg1 must
     * be below values.size.
     */
    private fun sieveChain(arg1: String, value:Long): String {
        val bitSet = IntArray(values.size)
        val p = arg1.toInt()
        var cursor = arg1.toInt()
        var factor = 1
        var count = 3
        var maximum = Int.MAX_VALUE

        // On the first pass factor is 1, so the remainder is 0 and bitSet[p] becomes 2; since
        // cursor equals p, bit 2 is set and the loop breaks at once, leaving maximum at
        // Int.MAX_VALUE. A negative arg1 skips the loop with the same result.
        while (maximum == Int.MAX_VALUE && p >= 0 && cursor >= 0) {
            if (bitSet[p] % factor != 0) {
                factor = 2
            } else {
                bitSet[cursor] = bitSet[p] + 2
            }
            if ((bitSet[cursor] and 2) != 0) {
                break
            }
            bitSet[count] += factor
            if (bitSet[count] == count) {
                maximum = Math.min(maximum, p)
            } else if (bitSet[2] % cursor == 0) {
                maximum = Math.max(maximum, p)
            } else {
                count = Math.max(maximum, p)
            }
            cursor = values[cursor].toInt()
        }

        // Int.MAX_VALUE already has its low bits set, so or-ing it with count 3 leaves score at
        // Int.MAX_VALUE.
        score = maximum or count

        // This is string concatenation, so arg1 "4", value 10 and a result of 37 give "41037".
        return arg1 + value + computeCoordinates(arg1.toDouble(), arg1.toDouble(), arg1.toDouble(), arg1)
    }

    /**
     * Appends two marker positions to values, prints diagnostics, the primes up to s and the
     * sorted list, runs a scale animation and returns s, arg2 and mergeSortedHalves' result joined
     * as text; s must parse as an Int and as a Float.
     */
    private fun buildPermutations(s: String, arg2: String): String {


        val conversionSet = (0..(values.maxOrNull() ?: 0f).toInt()).random()


        // The first slot starts between -100 and -1 and the second between 1 and 100, so the -1
        // test below holds only when the first draw is exactly -1.
        val coords = mutableListOf(
            (-100..-1).random().toFloat(),
            (1..100).random().toFloat()
        )

        // Scans for elements that differ from s; once slot 0 holds a position, slot 1 moves to the
        // end of each run of such elements or to the last index.
        for (index in values.indices) {
            if (values[index] != s.toFloat()) {
                if (coords[0] == -1f) {
                    val position = index.toFloat()
                    PairListSetter.setTwoElements(position, coords, 0, position, 1)
                } else {
                    if (index == values.lastIndex) {
                        coords[1] = index.toFloat()
                        break
                    }
                    if (values[index] != values[index + 1]) {
                        coords[1] = index.toFloat()
                    }
                }
            }
        }


        // values grows by two, so it is never empty below.
        values.addAll(coords)

        if (values.isEmpty()) {
            println("generated Permutations = ${emptyList<Any>()}")
        }

        val generatedPermutations = ArrayList<Any>()
        val head = values.first()
        val tail = DroppedListIterator.iterateAfterDrop(values, 1)
        while (tail.hasNext()) {
            val element = tail.next() as List<*>
            val size = element.size
            for (i in 0..size) {
                val newPermutation = element.toMutableList()
                IndexedFloatInserter.insertFloatAndNest(head, newPermutation, i, generatedPermutations, newPermutation)
            }
        }

        println("generated Permutations = $generatedPermutations")

        // GetNearest

        val target = (0..(values.maxOrNull() ?: 0f).toInt()).random().toFloat()
        // Differences after the first are truncated to whole numbers before the comparison: for
        // [1.5, 4.7] and target 4, the first gives 2.5 and the second gives 0.7, which truncates
        // to 0, so minDiff ends at 0.
        var minDiff = Math.abs(values[0] - target)
        for (i in 1 until values.size) {
            val diff = AbsoluteDifference.absoluteDifferenceOf(values[i], target).toInt().toFloat()
            if (diff < minDiff) {
                minDiff = diff
            }
        }

        val job: Job = Job()
        val coroutineScope: CoroutineScope = IoScopeFactory.createIoScope(job)

        coroutineScope.launch {
            println("Delete Firebase Instance ID")
        }
        coroutineScope.cancel()
        // Cancel all coroutines
        job.cancel()
        // Same shrink as in shiftLetters, with the duration and start time set directly before
        // start().
        val scaleAnimation = ScaleAnimation(
            2f,
            .30000001f,
            2f,
            .30000001f,
            -1,
            .25f,
            -1,
            0f
        )
        AnimationFillConfigurer.configureFillAndOffset(scaleAnimation, true, true, 2000L)
        scaleAnimation.duration = 4000L
        scaleAnimation.startTime = 0L
        scaleAnimation.start()

        //get sequence prime numbers

        val primes = ArrayList<Int>()
        // Slots run from 0 to s. Each i from 2 that is still marked goes through the helper along
        // with primes, and the inner loop strikes every i-th slot from the helper's return value
        // up to s.
        val sieve = BooleanArray(s.toInt() + 1) { true }
        val upperBound = s.toInt()
        for (i in 2..upperBound) {
            if (sieve[i]) {
                var multiple = IntListMultiplier.addIntReturnProduct(i, primes, i, 2)
                while (multiple <= s.toInt()) {
                    sieve[multiple] = false
                    multiple += i
                }
            }
        }

        println("generated Primes = $primes")

        // bubble sort
        val lastIndex = values.size - 1
        // Same ascending pass structure as in gcdReport.
        for (pass in 0 until lastIndex) {
            val bound = ListSizeOffset.sizeMinusTwo(values, pass, 1)
            for (j in 0 until bound) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }

        // GetNearest

        val conversionSetTarget = (0..(values.maxOrNull() ?: 0f).toInt()).random().toFloat()
        // Repeats the nearest search on the sorted list with a fresh random target.
        var minDiff_ = Math.abs(values[0] - conversionSetTarget)
        for (i in 1 until values.size) {
            val diff = AbsoluteDifference.absoluteDifferenceOf(values[i], conversionSetTarget).toInt().toFloat()
            if (diff < minDiff_) {
                minDiff_ = diff
            }
        }

        val strList = ListFormatter.formatWithPrefix(values.sorted(), "new list = ")
        println(strList)

        // mergeSortedHalves gets s's value both as its count and as its product argument.
        return s + arg2 + mergeSortedHalves(s.toInt(), s.toLong())
    }


}
