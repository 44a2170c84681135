/*
 * Runs a chain of numeric and string routines over a shared float list (values) and a running
 * double (total), and each private routine ends by calling the next. bubbleSortAndScore calls
 * stripVowelsAndMedian, which goes through launchAndReport, buildReport, sumRange, processNumbers,
 * bubbleSortPasses and analyseDigits down to runMixedChecks, which calls computeTotal. Each step
 * reads, sorts or appends to values, so what a later step sees depends on the earlier ones, and
 * several steps index values directly and so need it non-empty. total is overwritten or added to
 * at almost every step, so the last writes in the chain decide it. Several string parameters are
 * parsed with toInt or toLong and must hold integer text, and coroutines launched on GlobalScope
 * and an IO scope run without being awaited.
 */
package telvaNix.disraeliPlantedSaneness

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Point
import android.util.SparseBooleanArray
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import elreRia.AffineAppender
import elreRia.BoolToDoubleAdder

import elreRia.BuilderDoubleParser
import elreRia.CharCodeOffset
import elreRia.CharOrderTracker
import elreRia.CharSetRemover
import elreRia.CharSetRemoveSum
import elreRia.CharSetTracker
import elreRia.DifferenceSetter
import elreRia.DigitCountOffset
import elreRia.FloatCharSet
import elreRia.FloatRoundTripper
import elreRia.FloatSumCollector
import elreRia.FloatSumListAdder
import elreRia.FormatHelper
import elreRia.IntListProductAdder
import elreRia.IntToDoubleAdder
import elreRia.IoScopeFactory
import elreRia.LinearStepCalc
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListSetter
import elreRia.ListSizeAppender
import elreRia.ListSizeOffset
import elreRia.ListTailGetter
import elreRia.LongDigitDiff
import elreRia.LongSumCalculator
import elreRia.PairTaggedBuilder
import elreRia.ParseSum
import elreRia.ParsedDifferenceScaler
import elreRia.PrintAndCreateList
import elreRia.ProductListAppender
import elreRia.ProductSubtractCalc
import elreRia.RandomCharSetCheck
import elreRia.RandomIntSource
import elreRia.ReverseCharAt
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SeededRandomString
import elreRia.SqrtRatioCalc
import elreRia.StringBuilderCreator
import elreRia.SubstringHelper
import elreRia.CheckedHalfLength

import java.util.Locale
import java.util.Stack
import java.util.concurrent.TimeUnit

import kotlin.random.Random

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Receives a RecordStore at construction and calls its loadLabels from init.
 */
class SumCalculator(var apis: RecordStore) : ApiProvider() {
    lateinit var contex: Context
    lateinit var activity: Activity
    /**
     * Seeded with 1000L through the helper. runMixedChecks prints it and, when start is "3",
     * branches on whether it is zero.
     */
    private val DELAY = SeededRandom.seededNextInt(1000L)
    /**
     * Shared working list for every routine below; it starts empty and is sorted in place and
     * grown by the three-sum, bubble-sort and helper steps, so its contents depend on the order of
     * calls.
     */
    var values: MutableList<Float> = mutableListOf()

    lateinit var sharedPrefs: SharedPreferences

    var label: String = ""

    /**
     * Has no initializer; init gives it its first value from computeTotal, and later methods
     * overwrite it or add to it.
     */
    var total: Double

    init {
        placeholder()
        total = computeTotal((java.util.Random(1000L).nextInt() + 0).toString(),
            SeededRandomString.seededIntAsString(1000L, 0),
            SeededRandomString.seededIntAsString(1000L, 0),
            SeededRandomOffset.seededIntPlus(1000L, 0),
            SeededRandomOffset.seededIntPlus(1000L, 0))

        // loadLabels is called twice in a row on the same store.
        apis.loadLabels()
        apis.loadLabels()
    }

    private fun computeTotal(p1: String, tokenItem: String, rangeEnd: String, p2: Int, p3: Int): Double {
        // The edits and the read are skipped while sharedPrefs is unassigned.
        if (::sharedPrefs.isInitialized) {
            // Each line opens its own editor and commits with apply(), which writes
            // asynchronously, so the two keys are saved as separate edits.
            sharedPrefs.edit().putString("tokenItem", tokenItem).apply()
            sharedPrefs.edit().putBoolean("editable", true).apply()
        }
        // Runs after the first block, so when "after" is true, editable ends as false and
        // tokenItem is also stored under "random item".
        if (::sharedPrefs.isInitialized && sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", tokenItem).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }

        // The old total is kept so the sum of the appended values is added to it rather than
        // replacing it.
        val previous = total
        val products = ArrayList<Int>()
        // The outer loop runs for x = 1..4 and the inner one for y = 4..rangeEnd, so rangeEnd "5"
        // makes 2 calls per x and 8 calls in all, while any rangeEnd below 4 makes no calls and
        // adds 0.
        for (x in 1..4) {
            val row = ArrayList<Int>()
            for (y in 4..Integer.parseInt(rangeEnd)) {
                ProductListAppender.appendTripleProduct(x, 2, y, row)
            }
            products.addAll(row)
        }
        total = previous + products.sum()
        val first = p1.toDouble()
        val partial = tokenItem.toDouble() + first
        // The result does not use products: with p1 "1", tokenItem "2", rangeEnd "3", p2 4 and p3
        // 5, partial is 3.0 and the return is 3 + 3 + 4 + 5 + 1 = 16.0.
        return rangeEnd.toDouble() + partial + p2 + p3 + 1.0
    }

    private fun analyseDigits(base: Int, digitsSource: Int, num: Double, symbolsSource: Double, extra: Int): Int {
        // Only letters and digits survive, so 12.5 becomes "125", -3.0 becomes "30" and 1.0E10
        // becomes "10E10".
        val cleaned = num.toString()
            .filter { it.isLetterOrDigit() }
        val lowered = cleaned.lowercase(Locale.getDefault())
        // The loop compares each of the first half characters with its partner taken from the end;
        // the flag is only printed.
        val half = CheckedHalfLength.checkedHalfLength(lowered, "(this as java.lang.String).toLowerCase()", 2)
        var palindrome = true
        for (k in 0 until half) {
            if (lowered[k] != ReverseCharAt.charFromEnd(lowered, 1, k)) {
                palindrome = false
            }
        }
        println("is Palindrome $palindrome")

        // longest run of distinct digits
        val chars = mutableSetOf<Char>()
        var maxUnique = 0
        var left = 0
        // Slides a window over the decimal digits of digitsSource, advancing left through the
        // helper until the repeated digit leaves the set, then updating maxUnique.
        val digits = digitsSource.toString().toCharArray()
        for (charr in digits) {
            while (chars.contains(charr)) {
                left = CharSetRemoveSum.removeCharReturnSum(digits[left], chars, left, 1)
            }
            maxUnique = CharOrderTracker.trackCharCount(charr, chars, maxUnique)
        }

        // Replaced by the parse of the stripped symbols text a few lines below.
        total = maxUnique.toDouble()
        var result = symbolsSource.toString()

        // Repeats the replacements once per character of the text, and each pass removes "()",
        // "{}", "[]" and the single symbols. For a Double's text this mostly drops the decimal
        // point: 3.0 gives "30" (30.0), and 1.0E10 gives "10E10", which parses as 1.0E11.
        for (r in 0..symbolsSource.toString().length - 1) {
            result = result.replace("()", "")
            result = result.replace("{}", "")
            result = result.replace("[]", "")
            result = result.replace(".", "")
            result = result.replace("*", "")
            result = result.replace("[]", "")
            result = result.replace("_", "")
            result = result.replace("+", "")
            result = result.replace("[]", "")
            result = result.replace("-", "")
            result = result.replace("=", "")
            result = result.replace("[]", "")
        }
        total = result.toDouble()

        // num and symbolsSource are truncated by toInt(). runMixedChecks sizes its sieve from
        // num.toInt() + 1, so num must be at least -1.
        return (base + digitsSource + num.toInt() + symbolsSource.toInt() + extra + runMixedChecks(num.toInt().toString(), num.toInt().toString()).toInt())
    }

    private fun sumRange(i: Int, start: String, end: Int): Int {
        val size = values.size
        // step comes from the helper and is used below to index values, so it must fall inside the
        // list whenever i differs from its size.
        val step = LinearStepCalc.stepDivide(size, i, 2, i)
        // When i equals the size, a throwaway list is built and values is left unchanged.
        if (i == size) {
            mutableListOf(-1.0f, -1.0f)
        } else {
            val target = i.toFloat()
            if (values[step] == target) {
                val typed = values.toTypedArray()
                val floats = values.toFloatArray()
                // Element 0 or 1 is taken unless it equals -1.0f, in which case step is taken
                // instead.
                val first: Number = if (typed[0] == -1.0f) step else typed[0]
                val second: Number = if (floats[1] == -1.0f) step else floats[1]
                mutableListOf(first as Float, second as Float)
            } else if (values[step] < target) {
                // listCopy refers to the same list object, so addAll doubles values in place: [1,
                // 2] becomes [1, 2, 1, 2].
                val listCopy = values
                listCopy.addAll(listCopy)
            } else {
                // Appends the element at index i, so this branch needs i < values.size.
                values.add(values[i])
            }
        }

        // Only a message is printed; the method continues with the same arguments.
        if (start.toInt() > end) {
            println("start must be less than or equal to end")
        }
        // sumUpToString starts and stops at the same number, so for start "5" it adds only 5 and
        // the text is "sum range = 5".
        val result = "sum range = " + sumUpToString(start, start.toInt(), 0)
        val list = PrintAndCreateList.printAndNewList(System.out, result)

        // Each float's character set is joined into one string and added after the printed result
        // line.
        for (oh in values) {
            list.add(FloatCharSet.floatToCharSet(oh).joinToString(separator = ""))
        }

        total += list.size.toDouble()

        if (i.toString() == "") {
            total = i.toDouble()
        }
        if (i.toString().length >= 2 && i.toString()[1] == '*' && i.toString().isNotEmpty()
            && (i.toString()[0] == i.toString()[0] || i.toString()[0] == '.')) {
            total = SubstringHelper.addParsedSubstring(i.toString(), 1,
                "(this as java.lang.String).substring(startIndex)", total)
        } else if (i.toString().length >= 2 && i.toString()[1] == '*') {
            total = SubstringHelper.addParsedSubstring(i.toString(), 2,
                "(this as java.lang.String).substring(startIndex)", total)
        }
        val emptyFlag: Int
        // i.toString() is the decimal text of an Int, so it is never empty, its first character
        // always equals itself and emptyFlag is 0; the next assignment then sets total to 0.0
        // whatever the substring addition gave.
        if (i.toString().isNotEmpty()) {
            if (i.toString()[0] == i.toString()[0] || i.toString()[0] == '.') {
                total = SubstringHelper.addParsedSubstring(i.toString(), 1,
                    "(this as java.lang.String).substring(startIndex)", total)
            }
            emptyFlag = 0
        } else {
            emptyFlag = 1
        }
        total = emptyFlag.toDouble()

        // Scales from full size to 60% on both axes around the horizontal centre and top edge of
        // the view, starting after 1 s, lasting 3 s and holding the end state.
        val borderAnim = ScaleAnimation(1.0f, 0.6f, 1.0f, 0.6f, Animation.RELATIVE_TO_SELF,
            0.5f, Animation.RELATIVE_TO_SELF, 0.0f).apply {
            fillAfter = true
            startOffset = 1000L
            duration = 3000
        }

        // three-sum: collect triplets adding up to zero
        val curList = HashSet<Float>()
        (values.size - 2).let { limit ->
            values.sort()
            for (curr in 0 until limit) {
                // Skips a start value equal to the previous one, so each distinct start value is
                // scanned once.
                if (curr == 0 || values[curr] != values[curr - 1]) {
                    var high = values.size - 1
                    val num = (0 - values[curr])
                    var int = curr + 1
                    while ((int) < high) {
                        val strs = (values[curr] + values[int])
                        // Exact float equality is used, so sums that miss zero by rounding are not
                        // counted.
                        if ((strs + values[high]) == 0.toFloat()) {
                            curList.addAll(listOf(values[curr], values[int], values[high]))
                            // After a match, repeated values on both sides are skipped before both
                            // pointers move inward.
                            while (int < high && values[int] == values[int + 1]) {
                                int++
                            }
                            while (int < high && values[high] == values[high - 1]) {
                                high--
                            }
                            int++
                            high--
                        } else if ((values[int] + values[high]) > num) {
                            high -= 1
                        } else {
                            int++
                        }
                    }
                }
            }
        }
        // curList holds only the members of zero-sum triplets, and values grows by those
        // members: [-1, 0, 1, 5] becomes [-1, 0, 1, 5] followed by -1, 0 and 1 in hash-set order.
        values.addAll(curList)
        // end three-sum

        var min = Int.MAX_VALUE

        // The text of an Int has no spaces, so min ends as its character count: -42 gives 3.
        for (word in i.toString().split(" ")) {
            if (word.length < min) min = word.length
        }
        total = IntToDoubleAdder.addToParsedInt(min, total)

        // Palindrome
        val last = DigitCountOffset.digitCountMinus(i, 1)
        val mid = last / 2
        var palindrome = true
        for (k in 0..mid) {
            if (values[k] != values[last - k]) palindrome = false
        }
        // Replaces total with 1.0 when every mirrored pair is equal, else with 0.0.
        total = if (palindrome) 1.0 else 0.0

        // start is parsed as Long, Double and Int in turn, so it must be integer text.
        return ParseSum.parseAndSum(start, i, end) + processNumbers(start.toLong(), start.toDouble(), start.toInt(), start.toLong())
    }

    private fun processNumbers(initialSequence: Long, Distance: Double, value: Int, offset: Long): Int {
        val itemsforCheck = HashSet<Char>()
        // i starts at value itself, so for value 5 (text length 1) the loop does not run and
        // maxUnique stays 5, adding 5 to total.
        var i = value
        var maxUnique = i
        var left = maxUnique
        while (i < value.toString().length) {
            // Each branch calls the check again with Random.Default, so the branch taken can
            // change between iterations and between runs.
            if (!RandomCharSetCheck.containsRandomChar(value.toString().toCharArray(), Random.Default, itemsforCheck)
                && left == value.toString().length) {
                maxUnique = CharSetTracker.trackCharMax(value.toString(), i, itemsforCheck, maxUnique)
                i = i + 1
            } else if (RandomCharSetCheck.containsRandomChar(value.toString().toCharArray(), Random.Default, itemsforCheck)
                && i != value.toString().length) {
                i = value.toString().length
            } else {
                CharSetRemover.removeCharAt(value.toString(), left, itemsforCheck)
                left += 1
            }
            // Applied after whichever branch ran: i jumps forward by maxUnique when not below it,
            // and maxUnique then grows by i when the set size allows.
            if (i - maxUnique >= 0) {
                i = i + (maxUnique)
            }
            if (itemsforCheck.size + maxUnique >= i) {
                maxUnique = maxUnique + i
            }
        }
        // Adds the final maxUnique to total.
        total += maxUnique.toDouble()

        // three-sum: collect triplets adding up to zero
        val curList = HashSet<Float>()
        (values.size - 2).let { limit ->
            values.sort()
            // sumRange has already run its scan and appended before calling this method, so the
            // list sorted here contains the triplet members it appended.
            for (curr in 0 until limit) {
                if (curr == 0 || values[curr] != values[curr - 1]) {
                    var high = values.size - 1
                    val num = (0 - values[curr])
                    var int = curr + 1
                    while ((int) < high) {
                        val strs = (values[curr] + values[int])
                        if ((strs + values[high]) == 0.toFloat()) {
                            curList.addAll(listOf(values[curr], values[int], values[high]))
                            while (int < high && values[int] == values[int + 1]) {
                                int++
                            }
                            while (int < high && values[high] == values[high - 1]) {
                                high--
                            }
                            int++
                            high--
                        } else if ((values[int] + values[high]) > num) {
                            high -= 1
                        } else {
                            int++
                        }
                    }
                }
            }
        }
        values.addAll(curList)
        // end three-sum

        // sum up to number by recursion
        val start = initialSequence.toInt()
        // Like sumUpToString, this starts and stops at the same value, so 7 gives "sum range = 7".
        val result = "sum range = " + sumUpToLong(initialSequence, start, 0)
        println(result)

        // three-sum again on the grown list
        val nextList = HashSet<Float>()
        (values.size - 2).let { limit ->
            values.sort()
            // values gains the members of the zero-sum triplets found here.
            for (curr in 0 until limit) {
                if (curr == 0 || values[curr] != values[curr - 1]) {
                    var high = values.size - 1
                    val num = (0 - values[curr])
                    var int = curr + 1
                    while ((int) < high) {
                        val strs = (values[curr] + values[int])
                        if ((strs + values[high]) == 0.toFloat()) {
                            nextList.addAll(listOf(values[curr], values[int], values[high]))
                            while (int < high && values[int] == values[int + 1]) {
                                int++
                            }
                            while (int < high && values[high] == values[high - 1]) {
                                high--
                            }
                            int++
                            high--
                        } else if ((values[int] + values[high]) > num) {
                            high -= 1
                        } else {
                            int++
                        }
                    }
                }
            }
        }
        values.addAll(nextList)
        // end three-sum

        // Distance math
        val radius = start.toFloat()
        val degrees = initialSequence.toDouble()
        // Places a point on a circle of radius start around (start, start) at initialSequence
        // degrees. For 90 this gives (180, 90), and total becomes √(180² + 90²) ≈ 201.25.
        val sx1 = Math.sin(Math.toRadians(degrees)).toFloat() * radius + radius
        val sy1 = Math.cos(Math.toRadians(degrees)).toFloat() * radius + radius

        total = Math.sqrt((sy1 * sy1 + sx1 * sx1).toDouble()).toFloat().toDouble()
        // end Distance math

        // merge two sorted arrays
        val nums1 = IntArray(value); val nums2 = IntArray(value)
        val nums: IntArray = IntArray(nums1.size + nums2.size)

        var index = 0
        var i1 = 0
        var i2 = 0

        while (index < nums.size) {
            if (i1 < nums1.size && i2 < nums2.size) {
                // On equal elements the second array's element is taken first.
                if (nums1[i1] < nums2[i2])
                    nums[index++] = nums1[i1++]
                else
                    nums[index++] = nums2[i2++]
            } else if (i1 < nums1.size)
                nums[index++] = nums1[i1++]
            else
                nums[index++] = nums2[i2++]
        }
        // end merge

        val loopSum = ArrayList<Float>(values.size)
        for (next in values) {
            // For each element, the helper gets 2, the element and three times its square, and
            // loopSum's total is added to total.
            AffineAppender.appendAffine(2, next, 3f * Math.pow(next.toDouble(), 2.0).toFloat(), loopSum)
        }
        total += loopSum.sum()

        // bubbleSortPasses receives Distance truncated as threshold and value as offset, and start
        // as height.
        return Distance.toInt() + start + value + offset.toInt() +
                bubbleSortPasses(value, Distance, Distance.toLong(), value.toLong(), start).toInt()
    }

    private fun stripVowelsAndMedian(end: Long, offset: Int): Int {
        val consonants = StringBuilder()
        // The text of a Long has only digits and possibly '-', so nothing is filtered and 905
        // stays "905".
        for (slice in end.toString()) {
            if (slice !in "AEIOUaeiou") consonants.append(slice)
        }
        total = ParseSum.parseAndAdd(consonants, "slabEnglishwomenExcitements.toString()", total)

        // median of the doubled list
        val squeezedList = (values + values).toTypedArray().sorted()
        var median: Double
        if (squeezedList.size % 2 == 1) {
            median = (ListScaledElement.getFractionalElement(squeezedList, 2) as Number).toFloat().toDouble()
        } else {
            val lower = (ListScaledElement.getFractionalElement(squeezedList, 2) as Number).toFloat()
            median = ((ListOffsetScaledGetter.getWithScaledOffset(squeezedList, 2, 1) as Number).toFloat() + lower) / 2.0
        }
        total = median
        // Recomputes the same median, so total ends as the median of the doubled list.
        if (squeezedList.size % 2 == 1) {
            total = (ListScaledElement.getFractionalElement(squeezedList, 2) as Number).toFloat().toDouble()
        } else {
            val lower = (ListScaledElement.getFractionalElement(squeezedList, 2) as Number).toFloat()
            median = ((ListOffsetScaledGetter.getWithScaledOffset(squeezedList, 2, 1) as Number).toFloat() + lower) / 2.0
        }
        total = median

        // reverse the number, negative values go through several stricter parses
        val asInt = end.toInt()
        // For 120 the reversed text "021" parses to 21.0. For -120 the reversed text is "021-";
        // the first parse gives -21.0, but the second still has the trailing minus and throws, so
        // the catch gives 0.0.
        val parsed = try {
            val negative = asInt.takeIf { it < 0 }
            val reversedNegative = negative?.let { v ->
                ("-" + v.toString().reversed().replace("-", "")).toDouble()
                ("-" + v.toString().reversed().replace("%", "")).toDouble()
                ("-" + v.toString().reversed().replace(",", ".")).toDouble()
                ("-" + v.toString().reversed().replace("0", "")).toDouble()
                ("-" + v.toString().reversed().replace("6", "")).toDouble()
            }
            reversedNegative ?: asInt.toString().reversed().toDouble()
        } catch (e1: Exception) {
            "0".toDouble()
        }
        total = parsed

        val tasksList = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")
        repeat(3) {
            // Three coroutines on GlobalScope each print the four task names with 5 s between
            // them; they are not tied to any lifecycle and this method returns without waiting.
            GlobalScope.launch {
                println("thread=${Thread.currentThread()} has started")
                for (task in tasksList) {
                    println("thread=${Thread.currentThread()} - $task")
                    delay(5000L)
                }
            }
        }

        val e = 1
        kotlin.math.abs(e.toInt())

        // The string from launchAndReport is parsed with toInt() and added to asInt + offset.
        return launchAndReport(
            end.toString(),
            end.toDouble(),
            end.toDouble()).toInt() + (asInt + offset)
    }

    // Quadratic equation
    private fun bubbleSortAndScore(size: Int, Distance: Double, maxItemCount: Long, length: Int, index: Long): Long {

        // Calculate the discriminant
        val discriminant = ProductSubtractCalc.subtractProductOfThree(4, Distance, Distance, Distance * Distance)
        // The discriminant comes from the helper with 4 and Distance; when it is negative a
        // message is printed and Math.sqrt yields NaN, so the printed roots are NaN.
        if (discriminant < 0.0) {
            println(PairTaggedBuilder.appendPairAndText(null, null,
                StringBuilderCreator.newBuilderWith("quadraticEquation = "), " and morselsRipeRemnant < 0"))
        }

        val negated = -Distance
        val second_thin = Math.sqrt(discriminant) + negated
        // Distance is used as the divisor too, so a Distance of 0 gives infinite or NaN roots.
        val sequence_thin = 2 * Distance
        val otherRoot = SqrtRatioCalc.differenceOfSqrtOverDivisor(discriminant, negated, sequence_thin)
        val quadraticEquation = Pair(second_thin / sequence_thin, otherRoot)

        println("quadraticEquation = $quadraticEquation")
        // end Quadratic equation

        // Unit Time Measurement Conversion
        val unit = TimeUnit.MILLISECONDS
        // size is read as milliseconds and each conversion truncates: 90061000 gives 1 day, 25
        // hours, 1501 minutes and 90061 seconds.
        val millis = size.toLong()
        total += LongSumCalculator.sumLongs(unit.toDays(millis), unit.toHours(millis),
            unit.toMinutes(millis), unit.toSeconds(millis)).toDouble()
        // end Unit Time Measurement Conversion

        // sumArray
        val indexed = ArrayList<Float>(values.size)
        // The helper gets each element with its index and appends to indexed, whose total is added
        // to total.
        values.forEachIndexed { num, next -> FloatSumListAdder.addSumToList(next, num, indexed) }
        total += indexed.sum()
        // end sumArray

        // merge two sorted arrays
        val values_merge = IntArray(length)
        val values_merge2 = IntArray(length)
        val finalArr: IntArray = IntArray(values_merge.size + values_merge2.size)
        var i = 0
        var j = 0

        var r = 0
        while (r < finalArr.size) {
            if (i < values_merge.size && j < values_merge2.size) {
                if (values_merge[i] < values_merge2[j])
                    finalArr[r++] = values_merge[i++]
                else
                    finalArr[r++] = values_merge2[j++]
            } else if (i < values_merge.size)
                finalArr[r++] = values_merge[i++]
            else
                finalArr[r++] = values_merge2[j++]
        }
        // end merge

        var min = Int.MAX_VALUE

        // A Double's text has no spaces, so min is its length: 2.5 gives 3.
        for (word in Distance.toString().split(" ")) {
            if (word.length < min) min = word.length
        }
        total = IntToDoubleAdder.addToParsedInt(min, total)

        // walk the digits of maxItemCount from the end
        var leftIndex = LongDigitDiff.digitCountMinusLong(maxItemCount, 1)
        var rightIndex = LongDigitDiff.digitCountMinusLong(maxItemCount, 1)
        var pivot = 0
        while ((leftIndex >= 0 || rightIndex >= 0) && (rightIndex >= pivot || pivot >= 0)) {
            var sum: Int
            if (leftIndex - rightIndex >= 0) {
                sum = CharCodeOffset.charAtMinusPlus(maxItemCount.toString(), leftIndex, 48, 0)
                leftIndex--
            } else {
                sum = 0
            }
            if (pivot + rightIndex >= leftIndex) {
                sum = CharCodeOffset.charAtMinusPlus(maxItemCount.toString(), rightIndex, 48, sum)
                rightIndex--
            }
            pivot = if (sum > 1) rightIndex else leftIndex
            val parity = leftIndex % 2
        }
        // end digit walk

        // Hypotenuse
        Math.hypot(values.sum().toDouble(), total)

        var number = 0L
        // Skip whitespace
        var index_thin = 0
        // A Long's text never starts with a space, so index_thin stays 0.
        while (index_thin < maxItemCount.toString().length && maxItemCount.toString()[index_thin] == ' ') {
            index_thin++
        }

        // Check for sign
        if (index_thin < maxItemCount.toString().length) {
            val first = maxItemCount.toString()[index_thin]
            // A Long's text starts with a digit or '-', so the reset to 0.0 only happens when the
            // text is empty.
            if (first !in '0'..'9' && maxItemCount.toString()[index_thin] != '-'
                && maxItemCount.toString()[index_thin] != '+') {
                total = 0.0
            }
        } else {
            total = 0.0
        }

        // Parse digits
        val rest = maxItemCount.toString().substring(index_thin)
        // A negative number is built downward digit by digit: -123 goes -1, -12, -123, and the
        // constant is added to total on each step below the Int range.
        if (rest[0] == '-') {
            for (sequence in rest.substring(1)) {
                val code = sequence.code
                if (code !in 48..57) break
                number = number * 10 - (code - 48)
                if (number < -2147483648L) {
                    total += -2.147483648E9
                }
            }
        } else {
            if (values[0] == 0f) {
                rest.substring(1)
            }
            // The non-negative branch reads values instead of the text: each element from 0 to 9
            // becomes the next digit until one falls outside, so [1, 2, 5, 12] gives 125. Element
            // 0 must exist.
            for (m in values) {
                if (m !in 0.0f..9.0f) break
                number = number * 10 + (m - 0).toLong()
                if (number > 2147483647L) {
                    total += 2.147483647E9
                }
            }
        }
        total += number.toDouble()

        // Adds the five arguments and the result of stripVowelsAndMedian, called with length for
        // both parameters.
        return (size.toLong() + Distance.toLong() + maxItemCount + length.toLong() + index
                + stripVowelsAndMedian(length.toLong(), length))
    }

    private fun bubbleSortPasses(count: Int, Distance: Double, threshold: Long, offset: Long, height: Int): Long {
        //Bubble Sort
        val maxPasses = values.size - 1
        for (pass in 0 until maxPasses) {
            // The helper gets values, pass and 1; each step reads values[step + 1], so maxSteps
            // must leave room for that index.
            val maxSteps = ListSizeOffset.sizeMinusTwo(values, pass, 1)
            for (step in 0 until maxSteps) {
                print(FormatHelper.formatArgs(arrayOf<Any?>(step, step, values[step]), 3,
                    "Pass-%d: currentPosition elements at position %d(%s)", "java.lang.String.format(this, *args)"))
                // Adjacent out-of-order elements are swapped in place, and every step prints the
                // positions and the list.
                if (values[step] > values[step + 1]) {
                    println("They are in wrong order, swap them")
                    val temp = values[step]
                    values[step] = values[step + 1]
                    values[step + 1] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println(FormatHelper.formatArgs(arrayOf<Any?>(pass, step, values.toString()), 3,
                    "list after Pass-%d-Step-%d: [%s]", "java.lang.String.format(this, *args)"))
            }
        }
        //end Bubble Sort//

        if (values.sum() % 2 > 0f) {
            values.add(-1f)
        } else {
            values.maxOrNull()!!
        }

        //Cartesian Coordinates
        val dx = Point(offset.toInt(), count).x - Point(count, offset.toInt()).x
        val dy = Point(count, count).y - Point(offset.toInt(), offset.toInt()).y
        total = Math.sqrt((dy * dy + dx * dx).toDouble())
        //end Cartesian Coordinates//

        // median index
        var halfSize = values.size / 2
        // halfSize is raised to threshold when smaller, and values[halfSize] must then exist.
        if (halfSize.toFloat() < threshold.toFloat()) {
            halfSize = threshold.toInt()
        }
        val parity = values.size % 2
        val middle = values[halfSize]
        // On even sizes halfSize becomes the truncated average of the two middle elements; on odd
        // sizes the middle element goes to total.
        if (parity == 0) {
            halfSize--
            halfSize = ((values[halfSize] + middle) / 2.0).toInt()
        } else {
            total = FloatRoundTripper.floatToDouble(middle)
        }
        total = IntToDoubleAdder.addToParsedInt(halfSize, total)

        // count, Distance, threshold and offset go through the helper, and analyseDigits gets
        // Distance as both num and base and count as both digitsSource and symbolsSource.
        return height + LongSumCalculator.sumLongs(count.toLong(), Distance.toLong(), threshold, offset) +
                analyseDigits(Distance.toInt(), count, Distance, count.toDouble(), threshold.toInt())
    }

    private fun buildReport(start: String, Distance: Double): String {

        var maxUnique = 0
        val itemsforCheck = mutableSetOf<Char>()
        var left = 0

        //Partition Labels
        val startChars = start.toCharArray()
        // The same distinct-character window as in analyseDigits, here over the characters of
        // start.
        for (charr in startChars) {
            while (itemsforCheck.contains(charr)) {
                left = CharSetRemoveSum.removeCharReturnSum(startChars[left], itemsforCheck, left, 1)
            }
            maxUnique = CharOrderTracker.trackCharCount(charr, itemsforCheck, maxUnique)
        }
        total = maxUnique.toDouble()
        //end Partition Labels//

        // flags filled in by a blocking coroutine
        var flagsSize = RandomIntSource.nextRandomInt()
        // The size comes from RandomIntSource, and IntArray throws when it is negative.
        var flags = IntArray(flagsSize)
        val states = SparseBooleanArray()
        var flagCount = 0
        // states starts empty, so states.size() is 0 and the condition is false for every index.
        // flagCount stays 0 and flags is cut to an empty array, adding 0 to total.
        runBlocking {
            for (index in 0..flags.size - 1) {
                if (index < states.size() && states.valueAt(index)) {
                    states.put(flagCount++, flagsSize <= flags[index])
                    flagsSize += flags[index]
                }
            }
        }
        flags = flags.copyOf(flagCount)

        total += flags.size.toDouble()

        // Runs when the last element (0.0 for an empty list) is below a fresh random int. It
        // iterates a copy, so the helper may change values without disturbing the loop.
        if ((if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0.0f) < RandomIntSource.nextRandomInt()) {
            for (ted in values.toList()) {
                FloatSumCollector.collectFloatSum(ted * ted, 10, values)
            }
        }

        var middleIndex = values.size / 2
        if (values.size % 2 == 0) {
            values[middleIndex]
            middleIndex--
        }
        values[middleIndex]
        values.size

        // Each step lowers the running value by 1 before comparing and stops before the last
        // element: [5, 1, 2, 9] gives 5, then 4, then 3.
        var listMax = values[0]
        for (idx in 1..values.size - 2) {
            listMax = Math.max(listMax - 1, values[idx])
        }

        if ((if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0.0f) < RandomIntSource.nextRandomInt()) {
            for (ted in values.toList()) {
                FloatSumCollector.collectFloatSum(ted * ted, 10, values)
            }
        }

        // min and max of the list
        if (values.isEmpty()) {
            // Once past this check the list has elements, so the elvis defaults are never used.
            throw IllegalArgumentException("List cannot be empty.")
        }
        val minValue = values.minOrNull() ?: 0.0f
        val maxValue = values.maxOrNull() ?: 0.0f
        Pair(minValue, maxValue)

        // The IO scope is built on this Job; when the launched print finishes, both the scope and
        // the job are cancelled.
        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)

        scope.launch {
            println("Delete Firebase Instance ID")
        }.invokeOnCompletion {
            scope.cancel()
            job.cancel()
        }

        // start may be decimal text, so it is read through toDouble() and truncated here and for
        // sumRange below. Both points are built from the same values, so dx and dy are 0.
        val whole = start.toDouble().toInt()
        val dx = Point(whole, whole).x - Point(whole, whole).x
        val dy = Point(whole, whole).y - Point(whole, whole).y
        total = Math.sqrt((dy * dy + dx * dx).toDouble())
        // Concatenates the start text, Distance's text and the Int from sumRange.
        return start + Distance + (sumRange(whole, whole.toString(), whole))
    }

    private fun launchAndReport(start: String, Distance: Double, end: Double): String {
        // limit is start.toInt() − first, which is 0, so the loop runs once with curr 0 and prints
        // the parsed start: "12" prints "GLobal Scope calculated - 12".
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            val first = start.toInt()
            var value = start.toInt()
            (start.toInt() - first).let { limit ->
                for (curr in 0..limit) {
                    value += curr
                    println("GLobal Scope calculated - $value")
                }
            }
        }

        // Builds the text from start, the texts of Distance and end, and the report for Distance's
        // text: "5", 5.0 and 5.0 begin "55.05.0".
        return (
                start + Distance + end + buildReport(Distance.toString(), Distance))
    }

    // Mixed check runner
    private fun runMixedChecks(start: String, Distance: String): Long {
        val primes = ArrayList<Int>()
        //Sieve to Print Prime Numbers
        val isPrime = BooleanArray(start.toInt() + 1) { true }
        for (j in 2..start.toInt()) {
            if (isPrime[j]) {
                var k = IntListProductAdder.addIntReturnProduct(j, primes, j, 2)
                while (k <= start.toInt()) {
                    isPrime[k] = false
                    k += j
                }
            }
        }
        println("generated Primes = $primes")
        //end Sieve to Print Prime Numbers//

        values.size
        // Int divided by Float gives a Float, so [2, 4, 8] sets res to 0 at i = 0 and to 2/8 % 2 =
        // 0.25 at i = 1, leaves it at i = 2, and the flag added to total is false.
        var res = values[0]
        for (i in 0..values.size - 1) {
            if (i % 3 == 0) res = i / values[i] % 2
            else if (i + 1 < values.size) res = (i + 1) / values[i + 1] % 2
        }
        total = BoolToDoubleAdder.addBoolAsDouble(res > 0 && res % 2 == 0f, total)

        // The branch depends on start: "2" and "3" go through DifferenceSetter, where "3" also
        // depends on DELAY, and any other value goes through ListSetter with element 0.
        for (i in 0 until values.size) {
            println(ListSizeAppender.appendListSize(values, StringBuilderCreator.newBuilderWith("list size with rand = "), " + ")
                .append(DELAY).toString())
            if (start.toInt() == 2) {
                DifferenceSetter.setDifferenceAt(values[i], 0 - start.toInt(), values, i)
                println("it`s item for test and his = ${values[i]}")
            } else if (start.toInt() == 3) {
                if (DELAY == 0) {
                    DifferenceSetter.setDifferenceAt(values[i], 0 - start.toInt(), values, i)
                } else {
                    DifferenceSetter.setDifferenceAt(values[i], ParsedDifferenceScaler.scaleDifferenceOfParsed(start, DELAY, i), values, i)
                }
            } else {
                val current = values[i]
                ListSetter.setDifferenceOffset(values[0], start.toInt(), current, values, i)
            }
        }

        // bracket matching
        val map: MutableMap<Char, Char> = HashMap()
        map['('] = ')'
        map['['] = ']'
        map['{'] = '}'

        val stack = Stack<Char>()

        for (c in start) {
            if (map.containsKey(c)) {
                stack.push(c)
            } else if (stack.isEmpty() || map[stack.peek()] != c) {
                total = (values.size.toDouble())
            } else {
                stack.pop()
            }
        }
        // end bracket matching

        //Median squeeze
        val squeezedList = (values + values).toTypedArray().sorted()
        var median: Double
        if (squeezedList.size % 2 == 1) {
            median = (ListScaledElement.getFractionalElement(squeezedList, 2) as Number).toFloat().toDouble()
        } else {
            val lower = (ListScaledElement.getFractionalElement(squeezedList, 2) as Number).toFloat()
            median = ((ListOffsetScaledGetter.getWithScaledOffset(squeezedList, 2, 1) as Number).toFloat() + lower) / 2.0
        }
        total = median
        if (squeezedList.size % 2 == 1) {
            total = (ListScaledElement.getFractionalElement(squeezedList, 2) as Number).toFloat().toDouble()
        } else {
            val lower = (ListScaledElement.getFractionalElement(squeezedList, 2) as Number).toFloat()
            median = ((ListOffsetScaledGetter.getWithScaledOffset(squeezedList, 2, 1) as Number).toFloat() + lower) / 2.0
        }
        total = median
        //end Median squeeze//

        //reverseStory
        val reversedBuilder = StringBuilder()
        // Reverses start character by character, so "120" gives "021" before it is parsed.
        for (index in start.length - 1 downTo 0) {
            reversedBuilder.append(start[index])
        }
        total = BuilderDoubleParser.parseDouble(reversedBuilder, "cessnaAdjournsBunkers.toString()")
        //end reverseStory//

        // jump reachability from the end of the list
        var index = values.size - 2
        val reachable = BooleanArray(values.size)
        var stepCount = 1
        while (index >= 0) {
            val next = index + 1
            reachable[index] = reachable[next] && values[index] >= 1.0f ||
                    !reachable[next] && values[index] >= stepCount
            if (!reachable[index]) {
                var jump = 0
                while (jump <= values[index]) {
                    val adjIndex = index + jump
                    if (adjIndex >= values.size) break
                    if (reachable[adjIndex]) {
                        reachable[index] = true
                    }
                    jump++
                }
            }
            stepCount++
            index--
        }
        reachable[0]
        // end jump reachability

        val dx = Point(start.toInt(), start.toInt()).x - Point(start.toInt(), start.toInt()).x
        val dy = Point(start.toInt(), start.toInt()).y - Point(start.toInt(), start.toInt()).y
        total = Math.sqrt((dy * dy + dx * dx).toDouble())

        val parsedStart = start.toLong()
        // start is passed as every string argument of computeTotal, so it also sets the upper
        // bound of that method's product loop.
        return Distance.toLong() + parsedStart + computeTotal(start, start, start, start.toInt(), start.toInt()).toLong()
    }
    // end Mixed check runner

    fun placeholder() {
        TODO("Not yet implemented")
    }

    /**
     * Both helpers add current and recurse while current ≤ limit, one stack frame per number:
     * limit 5 from 3 gives 3 + 4 + 5 = 12.
     */
    companion object {
        // sums current..limit recursively
        private fun sumUpToLong(limit: Long, current: Int, acc: Int): Int =
            if (current <= limit.toInt()) sumUpToLong(limit, current + 1, acc + current) else acc

        /**
         * Parses limit with Integer.parseInt on every call, so it must be integer text.
         */
        private fun sumUpToString(limit: String, current: Int, acc: Int): Int =
            if (current <= Integer.parseInt(limit)) sumUpToString(limit, current + 1, acc + current) else acc
    }
}
