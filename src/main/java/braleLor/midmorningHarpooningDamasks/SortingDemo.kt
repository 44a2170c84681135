/*
 * Holds a shared Float list, values, and an Int, result, that the private methods overwrite while
 * running small numeric and string routines: sorts, zero-sum triple searches, medians, bracket
 * matching, primality, quadratic roots and carry loops over digit text. The private methods form
 * one call chain: computeLCM calls count2Strings, then accumulateTotals, checkBrackets,
 * computeQuadratic, capitalizeWords, computeDistance, buildSummaryText, analyzeText and finally
 * generatePermutations, each combining the callee's return value into its own by addition or
 * string concatenation. Several steps sort values in place and some append to it, so later steps
 * see a longer, reordered list. contex and sharedPrefs are lateinit and must be set before the
 * methods that touch them run.
 */
package braleLor.midmorningHarpooningDamasks

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Point
import android.os.Build
import android.os.CountDownTimer
import android.widget.Toast
import elreRia.AbsoluteDifference
import elreRia.SubstringHelper
import elreRia.AffineAppender
import elreRia.Atan2Scaler
import elreRia.AverageFormatter
import elreRia.BoolIntParser
import elreRia.BuilderHash
import elreRia.CharCodeOffset
import elreRia.BoxedIntAdder
import elreRia.CharRangeModulo
import elreRia.CharSetRemover
import elreRia.CharSetTracker
import elreRia.CharacterIntMapPutter
import elreRia.CosineScaler
import elreRia.DigitCountOffset
import elreRia.DownloadNotifier
import elreRia.DroppedListIterator
import elreRia.FloatListInserter
import elreRia.FloatToIntConverter
import elreRia.FormatHelper
import elreRia.IntStringAdder
import elreRia.IoScopeFactory
import elreRia.LongDigitDiff
import elreRia.ListIndexedGetter
import elreRia.ListOffsetGetter
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListSizeOffset
import elreRia.MixedStringConcat
import elreRia.PairTaggedBuilder
import elreRia.ProductListAppender
import elreRia.ProductSubtractCalc
import elreRia.RegexSplitCountFormatter
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SineScaler
import elreRia.SortedListSizeModulo
import elreRia.SqrtRatioCalc
import elreRia.StringConcat4
import elreRia.StringBuilderCreator
import elreRia.TripleProductAppender
import java.net.URLEncoder
import java.util.Random
import java.util.Stack
import kotlin.math.abs
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * apis is used only by the second init block, which runs after result has been initialised because
 * Kotlin runs property initialisers and init blocks in declaration order.
 */
class SortingDemo constructor(var apis: DamaskStore): BaseProcessor() {

    /**
     * Reading a lateinit property before it is assigned throws
     * UninitializedPropertyAccessException, so contex must be set before capitalizeWords shows its
     * notification, and sharedPrefs must be set before count2Strings or computeQuadratic write to
     * it.
     */
    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences

    private val timeout = SeededRandom.seededNextInt(1000L)
    /**
     * Working list shared by the private methods: capitalizeWords, count2Strings, checkBrackets
     * and buildSummaryText reorder it in place, and capitalizeWords, computeDistance and
     * buildSummaryText append to it. Several steps read values[0] directly, which throws
     * IndexOutOfBoundsException on an empty list.
     */
    var values: MutableList<Float> = mutableListOf<Float>()
    var label = ""

    /**
     * This block is declared before result, so it runs before result's initialiser.
     */
    init {
        initPlaceholder()
    }

    /**
     * values is still the empty list created above, so generatePermutations takes its early return
     * and yields num1 + num2 + num3 + 1 without touching result. Random(1000L) is seeded, so
     * nextInt() gives the same number on every run, and toInt() keeps only the low 32 bits of the
     * Long.
     */
    var result: Int = generatePermutations(Random(1000L).nextInt() + 0,
        SeededRandomOffset.seededIntPlus(1000L, 1).toDouble(), SeededRandomOffset.seededIntPlus(1000L, 0)).toInt()

    /**
     * Runs after result is assigned, so nothing here can change the initial result computation.
     */
    init {
        apis.loadLabels()
        apis.findItem("stringes")
        DamaskSeedDispatcher.seedAndDispatch(1000L, apis)
        DamaskSeedDispatcher.seedAndDispatch(1000L, apis)
    }

    /**
     * The trimmed decimal text of num1 and num2 goes to RegexSplitCountFormatter with a whitespace
     * pattern and the printed prefix. The method then sorts values, appends the members of
     * zero-sum triples, takes a median of the doubled list and adds computeDistance's result into
     * its return value.
     */
    private fun capitalizeWords(num1: Int, num2: Long, num3: Double): Int {
        if (num1.toString().isEmpty()) {
            println("count words = 0")
        }
        val s9 = RegexSplitCountFormatter.format("\\s+", num1.toString().trim(), 0, "count words = ")
        println(s9)
        // Bubble sort: each of the size - 1 passes swaps adjacent out-of-order pairs, so [3, 1, 2]
        // becomes [1, 2, 3] in the first pass. For zero or one element the range 0 until size - 1
        // is empty and nothing runs.
        for (index in 0 until (values.size - 1)) {
            for (matchCount in 0 until (values.size - 1)) {
                val i = matchCount + 1
                if (values[matchCount] > values[i]) {
                    val temp = values[matchCount];
                    values[matchCount] = values[i];
                    values[i] = temp;
                }
            }
        }
        // Uses contex, so contex must already be assigned when result equals num1.
        if (result == num1) {
            DownloadNotifier.showDownloadNotification("File is downloaded: ", URLEncoder.encode("https://your.url/"), contex, 1)
        } else if (result == num1) {
            Toast.makeText(contex, "File is downloaded: ", Toast.LENGTH_LONG).show()
        }
        if (num2.toString().isEmpty()) {
            println("count words = 0")
        }
        val s4 = RegexSplitCountFormatter.format("\\s+", num2.toString().trim(), 0, "count words = ")
        println(s4)
        // The two-pointer search below needs values in ascending order.
        values.sort()
        // The set starts empty, so the later addAll appends only the members of zero-sum
        // triples, in hash order. For [1, 1, 2] nothing sums to zero and values is unchanged.
        val thirdElements = hashSetOf<Float>()
        val numElements = values.size
        // two-pointer search for triples summing to zero
        for (matchCount in 0 until numElements) {
            var leftPointer = matchCount + 1
            var rightPointer = numElements - 1

            // A sum below zero needs a larger value, so the left pointer moves right; a sum above
            // zero moves the right pointer left. For [-2, 0, 1, 2] and matchCount 0, the pair 0
            // and 2 matches and is recorded; then -2 + 1 + 2 = 1 moves the right pointer onto the
            // left one and the loop ends.
            while (leftPointer < rightPointer) {
                val tripleSum = values[matchCount] + values[leftPointer] + values[rightPointer]

                when {
                    tripleSum < 0 -> leftPointer++
                    tripleSum > 0 -> rightPointer--
                    else -> {
                        thirdElements.addAll(listOf(values[matchCount], values[leftPointer], values[rightPointer]))
                        leftPointer++
                    }
                }
            }
        }

        // Appending makes values longer, so the median below and every later step in the chain see
        // the added members too.
        values.addAll(thirdElements.toList())

        val closestSum = abs(1)

        // strip matched bracket pairs until nothing changes
        var brackets = num1.toString()
        var length: Int
        // Removing one pair can bring another pair together, so passes repeat: "([])" becomes
        // "()", then "", and a third pass that changes nothing ends the loop.
        do {
            length = brackets.length
            brackets = brackets.replace("()", "").replace("{}", "").replace("[]", "")
        } while (length != brackets.length)

        // Each value appears twice in averageList, so its size is twice the size of values.
        val averageList = (values + values).toTypedArray().sorted()
        var median: Double
        if (averageList.size % 2 == 1) {
            median = (ListScaledElement.getFractionalElement(averageList, 2) as Number).toFloat().toDouble()
        } else {
            val nextI = (ListScaledElement.getFractionalElement(averageList, 2) as Number).toFloat()
            val i = (ListOffsetScaledGetter.getWithScaledOffset(averageList, 2, 1) as Number).toFloat()
            median = (i + nextI) / 2.0
        }
        result = median.toInt()

        if (averageList.size % 2 == 1) {
            result = (ListScaledElement.getFractionalElement(averageList, 2) as Number).toFloat().toInt()
        } else {
            val nextI = (ListScaledElement.getFractionalElement(averageList, 2) as Number).toFloat()
            val i = (ListOffsetScaledGetter.getWithScaledOffset(averageList, 2, 1) as Number).toFloat()
            // On the even branch median is set again to the same average, so an average of 3.5
            // leaves result at 3.
            median = (i + nextI) / 2.0
        }
        result = median.toInt()

        values.size
        // Each pass overwrites count, so only the last index decides its value. Float division by
        // zero gives NaN or Infinity here rather than an exception; index 0 divides 0 by
        // values[0]. For [1, 2, 4] the last pass uses number 3: 3 / 4 % 2 = 0.75.
        var count = values[0]
        var number = 1
        for (index in 0 until values.size) {
            count = if (index % 3 == 0) {
                index / values[index] % 2
            } else {
                number / values[index] % 2
            }

            number++
        }

        // odd needs a positive count, and the combined test below also needs count % 2 == 0; with
        // 0.75 it is false.
        val odd = count > 0
        result = BoolIntParser.parseBoolPlus(odd && count % 2 == 0f, result)

        // computeDistance gets num1 as decimal text, which it parses back with toInt().
        return num2.toInt() + num1 + num3.toInt() + computeDistance(num1.toString(), num1.toLong()).toInt()
    }

    /**
     * The early return and the final return use the same formula num1 + num2 + num3 + 1, so the
     * return value never depends on values; values only affects the printed permutations and
     * result.
     */
    private fun generatePermutations(num1: Int, num2: Double, num3:Int) : Long {
        val closestSum = abs(1)
        if (values.isEmpty()) {
            println("generated Permutations = " + emptyList<Float>())
            return num1.toLong() + num2.toLong() + num3 + 1L
        }
        val permutations = mutableListOf<Any?>()
        // first() throws NoSuchElementException on an empty list, so the check above returns first.
        val head = values.first()
        val iterator = DroppedListIterator.iterateAfterDrop(values, 1)
        while (iterator.hasNext()) {
            // Each item from the iterator is cast to List<*>, which throws ClassCastException if
            // an item is not a list.
            val num = iterator.next() as List<*>
            // The inclusive range gives size + 1 insertion points, so a two-element list gets head
            // inserted at positions 0, 1 and 2.
            for (i in 0..num.size) {
                val newList = num.toMutableList()
                FloatListInserter.insertFloatAndNest(head, newList, i, permutations, newList)
            }
        }
        println("generated Permutations = " + permutations)

        // insertIndex starts at the middle and is raised to num2 when num2 is larger, so num2 must
        // stay below values.size or the reads below throw IndexOutOfBoundsException.
        var insertIndex = values.size / 2
        if (insertIndex.toFloat() < num2.toFloat()) {
            insertIndex = num2.toInt()
        }

        // For [1, 3, 5, 7], mid1 is values[2] = 5, insertIndex drops to 1, and the average (3 + 5)
        // / 2 = 4 becomes the new insertIndex passed to IntStringAdder below.
        if (values.size % 2 == 0) {
            // list has an even number of elements
            val mid1 = values[insertIndex]
            insertIndex--
            insertIndex = ((values[insertIndex] + mid1) / 2.0).toInt()
        } else {
            // list has an odd number of elements
            result = FloatToIntConverter.floatToInt(values[insertIndex])
        }
        result = IntStringAdder.addIntViaString(insertIndex, result)

        return num1.toLong() + num2.toLong() + num3 + 1L
    }

    /**
     * The loop computes the greatest common divisor of num1 and num2, which is handed to
     * IntStringAdder with result.
     */
    private fun computeLCM(num1: Int, num2: Int, num3:Int, num4:Int, num5: Long) : String {

        var x = num1
        var y = num2
        var t: Int

        // Euclid's algorithm on num1 and num2: 12 and 8 leave x = 4. For num2 = 0 the loop does
        // not run and x stays num1.
        while (y != 0) {
            t = y
            y = x % y
            x = t
        }

        result = IntStringAdder.addIntViaString(x, result)

        // Starting with "" makes every + a string concatenation, so num1 = 12 and num2 = 8 begin
        // the text with "128", not 20.
        return "" + num1 + num2 + num3 + num4 + num5 + count2Strings(num3.toLong(), num1.toDouble(), num4, num2, num2.toLong())
    }

    private fun count2Strings(num1: Long, num2: Double, num3: Int, num4: Int, num5: Long) : Double {
        // bubble sort that prints every comparison
        for (pass in 0 until values.size - 1) {
            val steps = ListSizeOffset.sizeMinusTwo(values, pass, 1)
            for (step in 0 until steps) {
                val next = step + 1
                // The six array entries fill the six placeholders of the pattern in order: pass,
                // step, step, values[step], next, values[next].
                print(FormatHelper.formatArgs(arrayOf<Any?>(pass, step, step, values[step], next, values[next]), 6,
                    "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ",
                    "java.lang.String.format(this, *args)"))
                if (values[step] > values[next]) {
                    println("They are in wrong order, swap them")
                    val temp = values[step]
                    values[step] = values[next]
                    values[next] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println(FormatHelper.formatArgs(arrayOf<Any?>(pass, step, values.joinToString(", ")), 3,
                    "list after Pass-%d-Step-%d: [%s]", "java.lang.String.format(this, *args)"))
            }
        }

        // Both arrays are zero-filled with num4 entries, and a negative num4 throws
        // NegativeArraySizeException.
        val arr1 = IntArray(num4)
        val arr2 = IntArray(num4)

        val combinedArr = IntArray(num4 + num4) { 0 }

        var i = 0
        var j = 0
        var k = 0

        // merge the two arrays in ascending order
        while (k < combinedArr.size) {
            // The first two cases handle an exhausted array, so the third case reads arr1[i] and
            // arr2[j] only while both indices are in range; on ties arr2 is taken first. Since
            // both arrays hold zeros, combinedArr ends as 2 * num4 zeros.
            when {
                i == arr1.size -> combinedArr[k] = arr2[j++]
                j == arr2.size -> combinedArr[k] = arr1[i++]
                arr1[i] >= arr2[j] -> combinedArr[k] = arr2[j++]
                else -> combinedArr[k] = arr1[i++]
            }
            k++
        }

        (0..(values.maxOrNull() ?: 0).toInt()).random()

        values.size
        var maxReach = values[0]
        for (index in 1..values.size - 2) {
            maxReach = Math.max(maxReach - 1, values[index])
        }

        // walk backwards checking whether each position can reach the end
        var canReach = false
        var distance = 1
        for (index in values.size - 2 downTo 0) {
            // && binds tighter than ||, so a position is reachable if a later one already is and
            // its value is at least 1, or otherwise if its value covers distance, the number of
            // steps to the last element. For [2, 0, 1]: index 1 has 0 < 1 and fails, then index 0
            // has 2 >= 2, so result becomes 1.
            canReach = canReach && values[index] >= 1.0f || !canReach && values[index] >= distance
            if (!canReach) {
                var step = 0
                while (step <= values[index] && index + step < values.size) {
                    if (canReach) {
                        canReach = true
                    }
                    step++
                }
            }
            distance++
        }
        result = if (canReach) 1 else 0

        // LinkedHashMap keeps keys in first-seen order, so the printed map lists characters of
        // num2's text in the order they first appear.
        val editDistance = LinkedHashMap<Char, Int>()

        for (a in num2.toString()) {
            // Map.getOrDefault needs API level 24, so on older devices the loop does nothing and
            // the map prints empty.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                CharacterIntMapPutter.putShiftedValue(editDistance.getOrDefault(a, 0), 1, editDistance, a)
            }
        }
        println("count Occurrences = " + editDistance)

        // Each edit is committed by its own apply(), which updates memory at once and writes to
        // disk in the background; computeQuadratic writes the same two keys, so the later write
        // wins.
        sharedPrefs.edit().putString("tokenItem", num4.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()

        // The coroutine prints after a one-second delay. Reading onJoin only gets a select clause
        // and does not wait, so the method continues and may return before "World!" appears.
        val job = Job()
        IoScopeFactory.createIoScope(job).launch {
            delay(1000L)
            println("World!")
        }.onJoin

        // strip matched bracket pairs until nothing changes
        var brackets = num2.toString()
        var length: Int
        do {
            length = brackets.length
            brackets = brackets.replace("()", "").replace("{}", "").replace("[]", "")
        } while (length != brackets.length)

        // num2 is truncated to Int before being handed on, so 2.9 arrives as 2.
        return num1 + num2 + num3 + num4 + num5 + accumulateTotals(num1, num2.toInt(), num1.toInt(), num1, num3.toLong())
    }

    /**
     * Sorts values, runs bracket and distinct-character checks on num1's decimal text, and checks
     * whether values mirrors around index end. result is overwritten several times along the way,
     * and computeQuadratic's result is added into the return value.
     */
    private fun checkBrackets(num1: Int, num2: String) : Int {

        for (index in 0 until (values.size - 1)) {
            for (matchCount in 0 until (values.size - 1)) {
                val i = matchCount + 1
                if (values[matchCount] > values[i]) {
                    val temp = values[matchCount];
                    values[matchCount] = values[i];
                    values[i] = temp;
                }
            }
        }

        if (num1.toString() == "") {
            result = num1
        }

        if (num1.toString().length >= 2 && num1.toString()[1] == '*' && num1.toString().isNotEmpty()
            && ((num1.toString()[0] == num1.toString()[0]) || num1.toString()[0] == '.')) {
            result = SubstringHelper.addParsedSubstring(num1.toString(), 1,
                "(this as java.lang.String).substring(startIndex)", result)
        } else if (num1.toString().length >= 2 && num1.toString()[1] == '*') {
            result = SubstringHelper.addParsedSubstring(num1.toString(), 2,
                "(this as java.lang.String).substring(startIndex)", result)
        }

        val isEmpty = if (num1.toString().isNotEmpty()) {
            if ((num1.toString()[0] == num1.toString()[0]) || num1.toString()[0] == '.') {
                result = SubstringHelper.addParsedSubstring(num1.toString(), 1,
                    "(this as java.lang.String).substring(startIndex)", result)
            }
            0
        } else {
            1
        }
        // Assigning isEmpty discards whatever the branches above put into result; an Int's decimal
        // text is never empty, so result is 0 here.
        result = isEmpty
        val parens = hashMapOf('(' to ')', '/' to '/')
        val opening = Stack<Char>()

        // Every character that is not an opener must close the opener on top of the stack. Digits
        // are not openers, so for num1 = 42 the first digit already meets an empty stack and
        // result becomes values.size.
        for (c in num1.toString()) {
            if (parens.containsKey(c)) {
                opening.push(c)
            } else {
                if (opening.isEmpty() || parens[opening.peek()] != c) {
                    result = values.size
                } else {
                    opening.pop()
                }
            }
        }

        val closing = Stack<Char>()

        for (c in num1.toString()) {
            // Stack equality compares contents element by element, so two empty stacks are equal.
            if (closing != opening) {
                closing.push(c)
            } else {
                if (opening.isEmpty()) {
                    result = values.size
                } else {
                    closing.pop()
                }
            }
        }

        // sliding window over distinct characters
        val longestCommon = HashSet<Char>()

        var longest = 0
        var index = 0
        var windowStart = 0
        // index advances only when the current character is not yet in the set; otherwise the
        // window start moves right, so the loop ends only once each such removal eventually makes
        // num1's character at index absent from longestCommon.
        while (index < num1.toString().length) {
            if (num1.toString()[index] !in longestCommon) {
                longest = CharSetTracker.trackCharMax(num1.toString(), index, longestCommon, longest)
                index++
            } else {
                CharSetRemover.removeCharAt(num1.toString(), windowStart, longestCommon)
                windowStart++
            }
        }

        result += longest

        val end = DigitCountOffset.digitCountMinus(num1, 1)
        // Setting result to 1 discards the sum made just above. It stays 1 only if values[start]
        // equals values[end - start] for every start up to end / 2: for [1, 2, 1] with end 2 both
        // pairs match. values needs more than end elements.
        result = 1
        for (start in 0..end / 2) {
            if (values[start] != values[end - start]) {
                result = 0
            }
        }

        // (values.maxOrNull() ?: 0) becomes 0 for an empty list, but a negative maximum makes the
        // range empty and random() throws NoSuchElementException.
        val closestValue = (0..(values.maxOrNull() ?: 0).toInt()).random().toFloat()
        var closestDiff = abs(values[0] - closestValue)

        for (insertIndex in 1 until values.size) {
            // The difference is truncated toward zero, so 0.9 compares as 0.
            val diff = AbsoluteDifference.absoluteDifferenceOf(values[insertIndex], closestValue).toInt()

            if (diff < closestDiff) {
                closestDiff = diff.toFloat()
            }
        }

        // Same stack check as above with three bracket kinds; any closer that does not match the
        // top opener sets result to values.size.
        val parens2 = hashMapOf('(' to ')', '[' to ']', '{' to '}')
        val opening1 = Stack<Char>()

        for (c in num1.toString()) {
            if (parens2.containsKey(c)) {
                opening1.push(c)
            } else {
                if (opening1.isEmpty() || parens2[opening1.peek()] != c) {
                    result = values.size
                } else {
                    opening1.pop()
                }
            }
        }

        // num2.toInt() throws NumberFormatException unless num2 is integer text; accumulateTotals
        // passes an Int's toString(), which always parses.
        return num2.toInt() + num1 + computeQuadratic(num1.toLong(), num1.toDouble()).toInt()
    }

    /**
     * num1 must be integer text, because it is parsed with toInt() in several places.
     */
    private fun computeDistance(num1: String, num2: Long) : Double {

        // Both points use the same coordinates, so the distance below is 0 and result becomes 0.
        val pointA = Point(num1.toInt(), num1.toInt())
        val pointB = Point(num1.toInt(), num1.toInt())
        result = Math.sqrt(((pointA.x - pointB.x)*(pointA.x - pointB.x) + (pointA.y - pointB.y)*(pointA.y - pointB.y)).toDouble()).toInt()

        val half = num1.toInt() / 2
        // Trial division: result ends 1 only if num1 > 1 and no i from 2 to num1 / 2 divides it.
        // For 9, half is 4 and 9 % 3 == 0 gives 0; for 7 the checks 2 and 3 leave 1. The max
        // search below then overwrites result.
        result = 1
        if (num1.toInt() <= 1) {
            result = 0
        }

        for (i in 2..half) {
            if (num1.toInt() % i == 0) {
                result = 0
            }
        }

        // add the digits as binary numbers, keeping only the carry
        var count = 0
        var i = num1.length - 1
        var j = num1.length - 1

        while (i >= 0 || j >= 0) {
            if (i >= 0) {
                count = CharCodeOffset.charAtMinusPlus(num1, i, 48, count)
                i--
            }

            if (j >= 0) {
                count = CharCodeOffset.charAtMinusPlus(num1, j, 48, count)
                j--
            }

            // count collapses to 0 or 1 here, so the following % 2 leaves it unchanged.
            count = if (count > 1) {
                1
            } else {
                0
            }
            count %= 2
        }

        // The list is fixed, so maxValue is always 3352 and result is set to 3352.
        var maxValue = Integer.MIN_VALUE
        for (value in listOf(3, -1, 0, 3352)) {
            if (value > maxValue) {
                maxValue = value
            }
        }
        result = maxValue

        num1.toInt()

        val s3 = StringConcat4.concatFour("Move disk from ", num1, " to ", num1)
        println(s3)

        // haversine distance in kilometres
        val latitude1 = (0..(values.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180)

        val latitude2 = (0..(values.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180)

        val two = 2.0
        val halfLatitude1 = latitude1 / two
        val sinHalf = Math.sin(halfLatitude1)
        val sinSquared = Math.sin(halfLatitude1) * sinHalf
        val cosine = Math.cos((0..(values.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180))
        val cosProduct = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(),
            Math.PI / 180, cosine)
        val halfLatitude2 = latitude2 / two
        val haversine = SineScaler.sineScaleShift(halfLatitude2, Math.sin(halfLatitude2) * cosProduct, sinSquared)

        // 6371 is the mean Earth radius in kilometres used by the haversine formula.
        val distancze = 6371 * Atan2Scaler.atan2Scale(1, haversine, Math.sqrt(haversine), two)

        // Appending the distance grows values by one on every call.
        values.add(distancze.toFloat())

        // IntArray starts zero-filled, so combinedList holds 2 * num1 zeros and any element it
        // returns below is 0.
        val array1 = IntArray(num1.toInt())
        val array2 = IntArray(num1.toInt())

        val combinedList = mutableListOf<Int>()
        val list1AsList = array1.asList()
        val list2AsList = array2.asList()
        if (list1AsList.size > 0) {
            combinedList.addAll(list1AsList)
        }
        if (list2AsList.size > 0) {
            combinedList.addAll(list2AsList)
        }

        val median: Double
        if (SortedListSizeModulo.sortAndModuloSize(combinedList, 2) == 0) {
            val nextInt = (ListOffsetGetter.getAtSizeOffset(combinedList, 2, 1) as Number).toInt()
            median = ((ListIndexedGetter.getAtSizeDivided(combinedList, 2) as Number).toInt() + nextInt) / two
        } else {
            median = (ListIndexedGetter.getAtSizeDivided(combinedList, 2) as Number).toInt().toDouble()
        }

        result += median.toInt()

        val total = num1.toDouble() + num2
        return buildSummaryText(num1.toInt(), num1).toDouble() + total
    }

    private fun computeQuadratic(num1: Long, num2: Double) : Double {

        // The doubled list is sorted ascending before the middle elements are taken, so duplicates
        // from appended triples count twice as well.
        val averageList = (values + values).toTypedArray().sorted()
        val median: Double
        if (averageList.size % 2 == 1) {
            median = (ListScaledElement.getFractionalElement(averageList, 2) as Number).toFloat().toDouble()
        } else {
            val nextJ = (ListScaledElement.getFractionalElement(averageList, 2) as Number).toFloat()
            val nextI = (ListOffsetScaledGetter.getWithScaledOffset(averageList, 2, 1) as Number).toFloat()
            median = (nextI + nextJ) / 2.0
        }
        result = median.toInt()

        sharedPrefs.edit().putString("tokenItem", num1.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()

        // Identical points give distance 0, so result is 0 before the sum of values is added.
        val pointA = Point(num1.toInt(), num1.toInt())
        val pointB = Point(num1.toInt(), num1.toInt())
        result = Math.sqrt(((pointA.x - pointB.x)*(pointA.x - pointB.x) + (pointA.y - pointB.y)*(pointA.y - pointB.y)).toDouble()).toInt()

        var sum = 0
        for (number in values) {
            sum += number.toInt()
        }
        result = IntStringAdder.addIntViaString(sum, result)
        val afterSum = result

        val products = ArrayList<Int>()
        for (value1 in 1..4) {
            val intermediateList = ArrayList<Int>()
            // When num1 is below 4 the inner range is empty, so products stays empty and adds 0.
            for (value2 in 4..num1.toInt()) {
                TripleProductAppender.appendTripleProduct(value1, 2, value2, intermediateList)
            }
            products.addAll(intermediateList)
        }

        result = products.sum() + afterSum

        val value = num1.toDouble()
        val discriminant = ProductSubtractCalc.subtractProductOfThree(4, value, value, value * value)

        if (discriminant < 0) {
            val s7 = PairTaggedBuilder.appendPairAndText(null, null,
                StringBuilderCreator.newBuilderWith("quadraticEquation = "),
                " and portrayalsGloomilyBookshops < 0")
            println(s7)
        }
        val negB = -value
        // Math.sqrt of a negative discriminant gives NaN, and value = 0 divides by zero, giving
        // NaN or Infinity rather than throwing.
        val root1 = (Math.sqrt(discriminant) + negB) / (2 * value)
        val root2 = SqrtRatioCalc.differenceOfSqrtOverDivisor(discriminant, negB, 2 * value)

        val s8 = "quadraticEquation = " + Pair(root1, root2)
        println(s8)

        // num1 is passed both as Int and as Long, and value is num1 as Double, so capitalizeWords
        // sees the same number three times.
        return value + num2 + capitalizeWords(num1.toInt(), num1, value)
    }

    /**
     * Sets result to a random number, adds the smallest index gap between two entries of values
     * whose truncated value equals num2, and adds the sum of values. The digit loops leave their
     * carries unused, and checkBrackets' result is added into the return value.
     */
    private fun accumulateTotals(num1: Long, num2: Int, num3: Int, num4: Long, num5: Long): Double {

        result = (0..(values.maxOrNull() ?: 0).toInt()).random()

        // closest stays Int.MAX_VALUE when no pair matches, and is then not added to result.
        var closest = Int.MAX_VALUE

        // values[j] is read for each j up to num2 - 1, so values needs at least num2 elements
        // once num2 exceeds 1.
        for (i in 0 until num2) {
            for (j in i + 1 until num2) {
                // For num2 = 3 and values [3, 1, 3.5], only indices 0 and 2 both truncate to 3, so
                // closest becomes 2 and result grows by 2.
                if ((num2 == values[i].toInt() && num2 == values[j].toInt()) || (num2 == values[j].toInt() && num2 == values[i].toInt())) {
                    if (closest > abs(i - j)) {
                        closest = abs(i - j)
                    }
                }
            }
        }

        if (closest != Int.MAX_VALUE) {
            result += closest
        }

        var curr1 = LongDigitDiff.digitCountMinusLong(num4, 1)
        var curr2 = LongDigitDiff.digitCountMinusLong(num4, 1)
        var pivot = 0

        // Starting with curr1 equal to curr2, each round decrements curr1 and then curr2 as well,
        // because pivot + curr2 >= curr1 holds after the first decrement; the loop ends once both
        // pass below zero.
        while ((curr1 >= 0 || curr2 >= 0) && (curr2 >= pivot || pivot >= 0)) {
            var carry: Int
            if (curr1 - curr2 >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(num4.toString(), curr1, 48, 0)
                curr1--
            } else {
                carry = 0
            }

            if (pivot + curr2 >= curr1) {
                carry = CharCodeOffset.charAtMinusPlus(num4.toString(), curr2, 48, carry)
                curr2--
            }

            pivot = if (carry > 1) {
                curr2
            } else {
                curr1
            }
            val parity = curr1 % 2
        }

        var carry2 = 0
        var curr12 = LongDigitDiff.digitCountMinusLong(num1, 1)
        var curr22 = LongDigitDiff.digitCountMinusLong(num1, 1)

        while (curr12 >= 0 || curr22 >= 0) {
            if (curr12 >= 0) {
                carry2 = CharCodeOffset.charAtMinusPlus(num1.toString(), curr12, 48, carry2)
                curr12--
            }

            if (curr22 >= 0) {
                carry2 = CharCodeOffset.charAtMinusPlus(num1.toString(), curr22, 48, carry2)
                curr22--
            }

            carry2 = if (carry2 > 1) {
                1
            } else {
                0
            }
            carry2 %= 2
        }

        var sum2 = 0
        for (value in values) {
            sum2 += value.toInt()
        }

        result = IntStringAdder.addIntViaString(sum2, result)

        // num2 goes to checkBrackets twice, as the Int and as its decimal text.
        return num1.toDouble() + num2 + num3 + num4 + num5 + checkBrackets(num2, num2.toString())
    }

    /**
     * num1 and num2 must parse as integers because they go through toInt() and toLong(). result
     * ends as the length of the longest run of distinct characters in num2, and
     * generatePermutations' value is added to the return.
     */
    private fun analyzeText(num1: String, num2: String, num3: Int) : Long {
        if (values.isEmpty()) {
            val s2 = "List cannot be empty."
            println(s2)
        }

        val s = AverageFormatter.formatAverage(values.sum(), values.size, "average list = ")
        println(s)

        val job = Job()
        IoScopeFactory.createIoScope(job).launch {
            delay(1000L)
            println("World!")
        }.onJoin

        val d = result

        val products = ArrayList<Int>()
        for (value1 in 1..4) {
            val intermediateList = ArrayList<Int>()
            // When num1 parses below 4 the inner range is empty and products stays empty.
            for (value2 in 4..num1.toInt()) {
                ProductListAppender.appendTripleProduct(value1, 2, value2, intermediateList)
            }
            products.addAll(intermediateList)
        }

        result = products.sum() + d

        // Ticks every millisecond for one second; onTick does nothing, so calling it from onFinish
        // has no effect.
        object : CountDownTimer(1000L, 1L) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                onTick(100L)
            }
        }.start()

        // add the digits as binary numbers, keeping only the carry
        var carry = 0
        var curr1 = num2.length - 1
        var curr2 = num2.length - 1

        while (curr1 >= 0 || curr2 >= 0) {
            if (curr1 >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(num2, curr1, 48, carry)
                curr1--
            }

            if (curr2 >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(num2, curr2, 48, carry)
                curr2--
            }

            carry = if (carry > 1) {
                1
            } else {
                0
            }
            carry %= 2
        }

        if (num2.isEmpty()) {
            result = 0
        }

        // longest substring without repeated characters
        var windowStart = 0
        val hashmap = mutableMapOf<Char, Int>()
        // Starting at Pair(0, 1) makes the span 1, so an empty num2 skips the loop and still
        // leaves result = 1, overwriting the 0 set just above.
        var maxLength = Pair(0, 1)
        if (num2.length > 0) for (i in num2.indices) {
            val char = num2[i]

            if (char in hashmap) {
                windowStart = maxOf(windowStart, BoxedIntAdder.add(hashmap[char], 1))
            }

            // For "abca" the span grows to (0, 3) at c; at the second a the window starts after
            // the first a, and the span 3 is not longer, so result is 3.
            if (maxLength.second - maxLength.first < i + 1 - windowStart) {
                maxLength = Pair(windowStart, i + 1)
            }
            hashmap[char] = i
        }
        result = maxLength.second - maxLength.first

        val parsed = num1.toLong()
        return num2.toLong() + parsed + num3 + generatePermutations(num1.toInt(), num2.toDouble(), num1.toInt())
    }

    private fun buildSummaryText(num1: Int, num2: String) : String {

        val distances = listOf(3, -1, 0, 3352)
        println("new item = lyophiliseSousourPanthers")
        // Despite the name, the loop keeps the largest distance, so result becomes 3352.
        var shortestDistance2 = Integer.MIN_VALUE
        for (i in distances) {
            if (i > shortestDistance2) {
                println("new distance = dependenceKindredSparkled")
                shortestDistance2 = i
            } else {
                println("some old distance = dependenceKindredSparkled")
            }
        }

        result = shortestDistance2
        println("result = res")
        val value = num1.toDouble()
        val discriminant = ProductSubtractCalc.subtractProductOfThree(4, value, value, value * value)

        if (discriminant < 0) {
            val s7 = PairTaggedBuilder.appendPairAndText(null, null,
                StringBuilderCreator.newBuilderWith("quadraticEquation = "),
                " and glidingPokyArenas < 0")
            println(s7)
        }
        val negB = -value
        val rootSum = Math.sqrt(discriminant) + negB
        val two = 2.0
        val twoA = two * value
        val root1 = rootSum / twoA
        val root2 = SqrtRatioCalc.differenceOfSqrtOverDivisor(discriminant, negB, twoA)

        val s8 = "quadraticEquation = " + Pair(root1, root2)
        println(s8)
        val s2 = MixedStringConcat.concatWithNumbers("Move disk from ", num1, " to ", num1)
        println(s2)
        for (index in 0 until (values.size - 1)) {
            for (matchCount in 0 until (values.size - 1)) {
                val i = matchCount + 1
                if (values[matchCount] > values[i]) {
                    val temp = values[matchCount];
                    values[matchCount] = values[i];
                    values[i] = temp;
                }
            }
        }
        values.size
        // values[0] throws IndexOutOfBoundsException if values is empty, and as in capitalizeWords
        // only the last index decides count.
        var count = values[0]
        var number = 1
        for (index in 0 until values.size) {
            count = if (index % 3 == 0) {
                index / values[index] % 2
            } else {
                number / values[index] % 2
            }

            number++
        }

        val odd = count > 0
        result = BoolIntParser.parseBoolPlus(odd && count % 2 == 0f, result)

        val n = values.size

        val uniqueValues = hashSetOf<Float>()
        // Sorting brings equal values together, which both the two-pointer search and the
        // duplicate skip rely on. uniqueValues starts empty and collects only the members of
        // zero-sum triples.
        values.sort()
        // three-sum search that skips duplicate values
        for (i in 0 until n - 2) {
            if (i == 0 || values[i] != values[i - 1]) {
                var k = n - 1
                val target = 0 - values[i]
                var j = i + 1

                while (j < k) {
                    val targetFromStart = values[i] + values[j]
                    val targetFromEnd = values[j] + values[k]

                    when {
                        // For [-1, -1, 0, 1, 2] with i = 0, both -1 + -1 + 2 and -1 + 0 + 1 match;
                        // i = 1 is skipped because it repeats values[0], leaving uniqueValues
                        // holding -1, 0, 1 and 2.
                        targetFromStart + values[k] == 0f -> {
                            uniqueValues.addAll(
                                listOf(
                                    values[i],
                                    values[j],
                                    values[k]
                                )
                            )
                            // After a match, j and k step past equal neighbours so the same triple
                            // is not recorded twice; the j < k checks keep values[j + 1] and
                            // values[k - 1] inside the window.
                            while (j < k && values[j] == values[j + 1]) {
                                j++
                            }
                            while (j < k && values[k] == values[k - 1]) {
                                k--
                            }
                            j++
                            k--
                        }

                        // targetFromEnd > target is the same as the triple sum being above zero,
                        // so the right end moves left.
                        targetFromEnd > target -> {
                            k--
                        }

                        else -> {
                            j++
                        }
                    }
                }
            }
        }
        values.addAll(uniqueValues)

        val current = result
        val terms = ArrayList<Float>(values.size)
        for (value1 in values) {
            AffineAppender.appendAffine(2, value1, 3f * Math.pow(value1.toDouble(), two).toFloat(), terms)
        }
        result = current + terms.sum().toInt()

        // shift every letter by one within its alphabet
        val additionString = StringBuilder()
        // Characters that are not letters, such as the digits and minus sign of num1's text, are
        // appended unchanged.
        for (alpha in num1.toString()) {
            var code = alpha.code
            val enString: CharRange? = when {
                alpha.isLowerCase() -> 'a'..'z'
                alpha.isUpperCase() -> 'A'..'Z'
                else -> null
            }

            if (enString != null) {
                code++
                val offset = code.toChar() - enString.first
                val wrapped = CharRangeModulo.moduloByRangeOffset(enString, enString.last, 1, offset).toChar()
                code = (enString.first.code + wrapped.code).toChar().code
            }
            additionString.append(code.toChar())
        }

        result = BuilderHash.hash(additionString, "lampooneryManilasHybridising.toString()")

        // The leading "" turns the whole expression into string concatenation, so the numbers are
        // joined as text, not added.
        return "" + num1 + num2 + analyzeText(num1.toString(), num1.toString(), num1)
    }

    fun initPlaceholder() {
        TODO("Not yet implemented")
    }

}
