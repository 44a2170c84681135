/*
 * Runs a chain of private numeric and string routines that print progress to standard output and
 * keep changing two shared fields: the Int res, which most steps overwrite or add to, and the
 * Float list values, which several steps sort, search and append to. Control flows one way:
 * computeRange calls buildSummary, which calls solveQuadratic, then formatDistance,
 * runCoroutineSum, mergeArrays, processReverse, sortAndSumPrimes, computeTotal and finally
 * processToken. Each step embeds the next one's result in its text or adds it to its number.
 * Because values only gains entries in these statements and res is reassigned along the whole
 * chain, each step's outcome depends on what earlier steps left behind. Three steps also launch
 * coroutines that are not awaited.
 */
package telvaNix.coronaAwakingGouaches

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.util.SparseBooleanArray
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.Toast

import elreRia.ListFactory
import elreRia.SubstringHelper
import elreRia.QuotientAppender
import elreRia.IoScopeFactory
import elreRia.SortedSizeModulo
import elreRia.AnimationFillConfigurer
import elreRia.ListMiddleGetter
import elreRia.QuotientSetter
import elreRia.ListOffsetGetter
import elreRia.IntStringAdder
import elreRia.SqrtRatioCalc
import elreRia.IntListProductAdder
import elreRia.CharSetMaxTracker
import elreRia.PairListSetter
import elreRia.LongDigitDiff
import elreRia.BuilderIntParser
import elreRia.CharSetRemover
import elreRia.ConsonantScore
import elreRia.PrintAndNewBuilder
import elreRia.AnimationStarter
import elreRia.ParsedLongSum
import elreRia.RegexMatcher
import elreRia.ListScaledGetter
import elreRia.ProductSubtractCalc
import elreRia.ListSizeParser
import elreRia.SeededRandomString
import elreRia.ListScaledElement
import elreRia.ListOffsetScaledGetter
import elreRia.CharOrderTracker
import elreRia.PairTaggedBuilder
import elreRia.DoubleDigitAppender
import elreRia.CharSetRemoveSum
import elreRia.StringPairConcat
import elreRia.RegexSplitCountFormatter
import elreRia.StringBuilderCreator
import elreRia.SortedListSizeModulo
import elreRia.SineScaler
import elreRia.Atan2Scaler
import elreRia.DownloadNotifier
import elreRia.LongSumCalculator
import elreRia.FormatHelper
import elreRia.ListIndexedGetter
import elreRia.DoubleParseSummer
import elreRia.ListSizeOffset
import elreRia.SeededRandom
import elreRia.RandomIntSource
import elreRia.DoubleDigitDiff
import elreRia.CosineScaler
import elreRia.CharCodeOffset

import java.net.URLEncoder
import java.util.Random
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * apis is used only in init, for loadLabels and loadItem.
 */
class NumberSequenceCalculator(var apis: ListingStore) : AbstractSequenceBase() {
    private val rand = SeededRandom.seededNextInt(1000L)
    /**
     * Shared working list: sorted in place by sortAndSumPrimes, and appended to by computeTotal,
     * solveQuadratic, computeRange, processReverse and sortAndSumPrimes.
     */
    var values: MutableList<Float> = mutableListOf()
    var text: String = ""
    /**
     * Scratch result that almost every method overwrites or increases; Int additions wrap on
     * overflow instead of throwing.
     */
    var res = 0
    /**
     * Reading contex or sharedPrefs before assignment throws UninitializedPropertyAccessException.
     * processToken skips its sharedPrefs edits while it is unassigned; processReverse reads contex.
     */
    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences

    /**
     * Runs in order: placeholder, then processToken with seeded strings, whose result goes into
     * res, then the two apis calls.
     */
    init {
        placeholder()
        // Random(1000L) is a fresh generator with a fixed seed, so its first nextInt is the same
        // on every run; processToken's Double is truncated and replaces the reversed-digit value
        // that processToken itself stored in res.
        res = processToken((Random(1000L).nextInt() + 0).toString(), SeededRandomString.seededIntAsString(1000L, 0), SeededRandomString.seededIntAsString(1000L, 0)).toInt()
        apis.loadLabels()
        // This seeds another Random with 1000L, so the item index equals the integer passed as
        // text on the line above.
        apis.loadItem(Random(1000L).nextInt())
    }

    /**
     * Throws NotImplementedError on every call, with a message built by StringPairConcat.
     */
    fun placeholder() {
        throw NotImplementedError(StringPairConcat.concatPair("An operation is not implemented: ", "Not yet implemented"))
    }

    private fun processToken(s: String, s1: String, s3: String): Double {
        // Negative numbers keep their sign when the digits are reversed
        res = try {
            // For s = "120" the reversed text "021" parses to 21; "-45" gives -54; a non-integer
            // such as "5.0" makes toInt throw, so res falls back to 0.
            val ir: Int? = s.toInt().takeIf { s.toInt() < 0 }
            ir?.let { ("-" + it.toString().reversed().replace("-", "")).toInt() }
                ?: s.toInt().toString().reversed().toInt()
        } catch (e: Exception) { 0 }
        // The edits are skipped while sharedPrefs is unassigned.
        // Two separate edits are each applied on their own, so both keys end up written.
        if (::sharedPrefs.isInitialized) {
            sharedPrefs.edit().putString("tokenItem", s).apply()
            sharedPrefs.edit().putBoolean("editable", true).apply()
        }

        // s1 must be an integer string; a negative one gives empty arrays, whose middle is not read.
        val elementList = ListFactory.mergeArrays(2, IntArray(s1.toInt().coerceAtLeast(0)), IntArray(s1.toInt().coerceAtLeast(0)))

        // Odd sizes go to getFractionalElement and non-empty even sizes go to getScaledElement.
        if (elementList.size % 2 != 0) { ListScaledElement.getFractionalElement(elementList, 2).toInt() } else if (elementList.isNotEmpty()) ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(elementList, 2, 1), elementList, 2).toInt()

        // An empty s prints the zero count here, and the formatted count below is printed as well.
        if (s.isEmpty()) println("count words = 0")
        println(RegexSplitCountFormatter.format("\\s+", s.trim(), 0, "count words = "))

        val list = ListFactory.mergeArrays(2, IntArray((1..100).random()), IntArray((1..100).random()))
        // The tests run in order: size modulo 10, then 2, then 3. A size of 25 takes the first
        // branch, 20 reaches the averaging branch (20 % 3 = 2), and 30 falls through to the final
        // lookup.
        if (list.size % 10 != 0) {
            ListScaledElement.getFractionalElement(list, 10).toInt()
        } else if (list.size % 2 != 0) {
            QuotientAppender.appendQuotient(ListOffsetScaledGetter.getWithScaledOffset(list, 2, 6).toInt(), 2, values)
        } else if (list.size % 3 != 0) {
            // The two lookups are added, halved as a Double and truncated, so 7 and 8 give 7.
            res = (ListOffsetScaledGetter.getWithScaledOffset(list, 3, 8).toInt() + ListScaledElement.getFractionalElement(list, 2).toInt()).toDouble().div(2).toInt()
        } else ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(list, 2, 1), list, 2).toInt()

        val parsed = s.toDouble()
        return DoubleParseSummer.parseAndSum(s3, s1.toDouble() + parsed, 1.0)
    }

    /**
     * Returns upperLimit plus the truncated currentSum plus computeTotal's result for upperLimit.
     * Before that it bubble-sorts values with printed steps, sieves up to upperLimit, looks for
     * zero-sum triplets in values and sets res.
     */
    private fun sortAndSumPrimes(upperLimit: Int, currentSum: Double): Int {
        // Bubble sort with logging of every step
        val n = values.size
        for (i in 0 until n - 1) {
            for (j in 0 until ListSizeOffset.sizeMinusTwo(values, i, 1)) {

                print(FormatHelper.formatArgs(arrayOf<Any>(i, j, j, values[j], j + 1, values[j + 1]), 6,
                    "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ",
                    "java.lang.String.format(this, *args)"))

                // Swapping whenever the left neighbour is larger moves bigger values rightward,
                // giving ascending order.
                if (values[j] > values[j + 1]) {
                    println("They are in wrong order, swap them")
                    var temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println(FormatHelper.formatArgs(arrayOf<Any>(i, j, values.joinToString(", ")), 3,
                    "list after Pass-%d-Step-%d: [%s]", "java.lang.String.format(this, *args)"))
            }
        }

        // Sieve of Eratosthenes
        val outputList = ArrayList<Int>()
        // check has one slot per integer from 0 to upperLimit. An upperLimit of -1 gives an empty
        // array and no sieve pass; anything lower makes the size negative and throws
        // NegativeArraySizeException.
        val check = BooleanArray(upperLimit + 1) { true }
        // Only indices still true when reached start a crossing-out pass; the pass starts at the
        // index returned by IntListProductAdder, the only call that receives outputList.
        for (i in 2..upperLimit) {
            if (check[i]) {
                for (j in IntListProductAdder.addIntReturnProduct(i, outputList, i, 2)..upperLimit step i) {
                    check[j] = false
                }
            }
        }
        println("generated Primes = $outputList")

        val list = ListFactory.mergeArrays(2, IntArray((1..100).random()), IntArray((1..100).random()))
        if (list.size % 10 != 0) {
            ListScaledElement.getFractionalElement(list, 10).toInt()
        } else if (list.size % 2 != 0) {
            QuotientAppender.appendQuotient(ListOffsetScaledGetter.getWithScaledOffset(list, 2, 6).toInt(), 2, values)
        } else if (list.size % 3 != 0) {
            res = (ListOffsetScaledGetter.getWithScaledOffset(list, 3, 8).toInt() + ListScaledElement.getFractionalElement(list, 2).toInt()).toDouble().div(2).toInt()
        } else ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(list, 2, 1), list, 2).toInt()

        // Three-sum search for triplets adding up to zero
        val uniqueValues = values.size
        // set is built before sorting, so it already holds every value, including each member of
        // any triplet found below.
        val set = values.toHashSet()
        values.sort()
        // uniqueValues is taken before the sort, which does not change the size; i skips values
        // equal to the previous one, so each first element is tried once.
        for (i in 0 until uniqueValues - 2) {
            if (i > 0 && values[i] == values[i - 1]) continue
            var j = i + 1
            var rem = values.size - 1
            val target = 0 - values[i]
            // j and rem close in on the sorted tail from both ends. A total above zero moves rem
            // down and one below moves j up, using exact float comparison.
            while (j < rem) {
                val s = (values[i] + values[j])
                when {
                    (s + values[rem]) == 0.0f -> {
                        set.addAll(listOf(values[i], values[j], values[rem]))
                        // After a hit, j and rem step past repeated values, so the same pair is
                        // not matched again for this i.
                        while (j < rem && values[j] == values[j + 1]) j++
                        while (j < rem && values[rem] == values[rem - 1]) rem--
                        ++j
                        rem--
                    }
                    (values[j] + values[rem]) > target -> {
                        rem--
                    }
                    else -> {
                        ++j
                    }
                }
            }
        }
        // Adds one copy of each distinct value, so sorted [1, 1, 2] becomes [1, 1, 2] followed by
        // 1 and 2 in hash order.
        values.addAll(set)

        // b starts all zeros, with one slot per entry of values; upperLimit and k must be valid
        // indices into it for the loop to start.
        val b = IntArray(values.size)
        var step = 1
        var d = 3
        var a = Integer.MAX_VALUE
        var k = upperLimit
        // On the first pass step is 1, so b[upperLimit] % step is 0 and b[k] (k equals upperLimit)
        // becomes 2. Because 2 and 2 is nonzero, the loop breaks at once, leaving a at
        // Integer.MAX_VALUE and d at 3.
        while (a == Integer.MAX_VALUE && upperLimit >= 0 && upperLimit < b.size && k >= 0 && k < b.size) {
            if (b[upperLimit] % step != 0) step = 2 else b[k] = b[upperLimit] + 2
            if ((b[k] and 2) != 0) break
            b[d] += step
            if (b[d] == d) {
                a = minOf(a, upperLimit)
            } else if (b[2] % k == 0) a = maxOf(a, upperLimit) else d = maxOf(a, upperLimit)

            k = values[k].toInt()
        }
        // Integer.MAX_VALUE has its low bits set, so with a and d as the loop leaves them, the OR
        // keeps res at Integer.MAX_VALUE.
        res = a or d
        val d2 = upperLimit.toDouble()
        // computeTotal receives upperLimit as all three arguments.
        return upperLimit + currentSum.toInt() + computeTotal(d2, d2, d2).toInt()
    }

    /**
     * Adds every integer from ss up to l3 truncated to Int onto i2, one recursive call per value:
     * (3, 1, 0) returns 0 + 1 + 2 + 3 = 6. Without tailrec, each value adds a stack frame.
     */
    private fun accumulateRange(l3: Long, ss: Int, i2: Int): Int {
        return if (ss <= l3.toInt()) accumulateRange(l3, ss + 1, i2 + ss) else i2
    }

    /**
     * Returns a, b and c truncated and summed, plus processToken's result for a. Along the way it
     * records where b occurs in values, prints from a background coroutine, and sets res from b's
     * digits and then from b's truncated value.
     */
    private fun computeTotal(a: Double, b: Double, c: Double): Long {
        val list = mutableListOf(-1f, -1f)
        for (i in values.indices) {
            // While slot 0 still holds -1, a match goes to PairListSetter. Otherwise only slot 1
            // moves: to a matching index whose next value differs, or to the last index, where the
            // scan stops.
            if (values[i] == b.toFloat()) {
                val f = i.toFloat()
                when (list[0]) {
                    -1f -> PairListSetter.setTwoElements(f, list, 0, f, 1)
                    else -> {
                        if (i == values.lastIndex) {
                            list[1] = i.toFloat()
                            break
                        } else if (values[i] != values[i + 1]) list[1] = i.toFloat()
                    }
                }
            }
        }
        // Two entries are appended on every call, -1 where nothing was recorded.
        values.addAll(list)

        // The block runs on GlobalScope and is not waited for, so its print can appear after this
        // method returns.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            var total = b.toInt()
            // 0..total - total is 0..0, so the body runs once and total stays b truncated.
            for (j in 0..total - total) {
                total += j
                println("GLobal Scope calculated - $total")
            }
        }

        val s = b.toString()
        res = ListSizeParser.parseListSize(s.split(" "))
        val digitBuilder = StringBuilder().apply {
            for (i in DoubleDigitDiff.digitCountMinus(b, 1) downTo 0) {
                DoubleDigitAppender.appendDigitAt(b, i, this)
            }
        }
        res = digitBuilder.toString().toIntOrNull() ?: 0
        // Greatest common divisor
        var divisor = b.toInt()
        var gcd = divisor
        while (divisor != 0) {
            val remainder = gcd % divisor
            gcd = divisor
            divisor = remainder
        }
        res = IntStringAdder.addIntViaString(gcd, res)
        var stripped = b.toString()

        // Strips empty bracket pairs until the string no longer changes
        do {
            // Text such as "12.0" has no pairs and stops after one pass. "([])" needs three: "[]"
            // goes first, then "()", then a pass with no change ends the loop.
            val length = stripped.length
            stripped = stripped.replace("()", "").replace("{}", "").replace("[]", "")
        } while (length != stripped.length)
        return a.toLong() + b.toLong() + c.toLong() + processToken(a.toString(), a.toInt().toString(), a.toString()).toLong()
    }

    /**
     * Returns ParsedLongSum's value for s, a and l3 plus mergeArrays' text read as a Long. a
     * truncated and s must be non-negative, because both are used as array sizes.
     */
    private fun runCoroutineSum(a: Double, s: String, l3: Long): Long {
        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        // The scope and its job are cancelled once the launched block completes.
        scope.launch {
            println("Delete Firebase Instance ID")
        }.invokeOnCompletion {
            scope.cancel()
            job.cancel()
        }

        val e = a.toInt()
        val k = ListFactory.mergeArrays(2, IntArray(e), IntArray(e))
        if (k.size % 2 != 0) ListScaledElement.getFractionalElement(k, 2).toInt() else ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(k, 2, 1), k, 2).toInt()

        // s must be integer text: toInt throws NumberFormatException otherwise, and a negative
        // count throws NegativeArraySizeException.
        val first = IntArray(s.toInt())
        val second = IntArray(s.toInt())
        val mergedList = ArrayList<Int>()
        val currentList: List<Int> = first.asList()
        val next: List<Int> = second.asList()
        if (currentList.isNotEmpty()) mergedList.addAll(currentList)
        if (next.isNotEmpty()) mergedList.addAll(next)
        // SortedSizeModulo's result chooses between the average of two lookups, halved and
        // truncated, and a single lookup.
        res += if (SortedSizeModulo.sortAndModSize(mergedList, 2) == 0) (ListOffsetGetter.getOffsetScaledElement(mergedList, 2, 1).toInt() + ListMiddleGetter.getElementAtScaledIndex(mergedList, 2).toInt()).toDouble().div(2).toInt() else ListMiddleGetter.getElementAtScaledIndex(mergedList, 2).toDouble().toInt()
        // Length of the longest run of characters without repeats
        val seen = HashSet<Char>()
        var index = 0
        var longest = 0
        var start = 0
        // The window runs from start to index. A repeated character makes the loop hand the
        // character at start to CharSetRemover and advance start, shrinking the window from the
        // left before index can move on.
        while (index < s.length) {
            if (s[index] !in seen) {
                longest = CharSetMaxTracker.trackCharMax(s, index, seen, longest)
                index++
                continue
            }
            CharSetRemover.removeCharAt(s, start, seen)
            start++
        }
        res += longest
        // mergeArrays' text begins with l3, s and the Double l4, whose text always contains '.',
        // so toLongOrNull yields null and 0 is added; the call still changes values and res.
        return ParsedLongSum.parseAndSumLongs(s, a.toLong(), l3).plus(mergeArrays(s.toLong(), a.toInt().toString(), s.toDouble()).toLongOrNull() ?: 0L)
    }

    /**
     * Only l3 drives the roots. c is searched for in values and passed on to formatDistance, and
     * a, b and l4 only appear in the returned text.
     */
    private fun solveQuadratic(a: Int, b: Int, c: Int, l3: Long, l4: Double): String {

        val d = l3.toDouble()
        val discriminant = ProductSubtractCalc.subtractProductOfThree(4, d, d, d * d)
        if (discriminant < 0.0) println(PairTaggedBuilder.appendPairAndText(null, null, StringBuilderCreator.newBuilderWith("quadraticEquation = "), " and inuitCircumcisionsChristenings < 0"))

        // (-b +- sqrt(b^2 - 4ac)) / 2a
        val e = -d
        // Math.sqrt of a negative discriminant is NaN, and l3 = 0 divides by zero, which for
        // Double gives Infinity or NaN instead of an exception; both are printed as they are.
        val x1 = (Math.sqrt(discriminant) + e) / (2 * d)
        val x2 = SqrtRatioCalc.differenceOfSqrtOverDivisor(discriminant, e, 2 * d)
        PrintAndNewBuilder.printAndNewBuilder(System.out, "quadraticEquation = ${Pair(x1, x2)}")
            .apply {
                // A Long's text holds only digits and maybe '-', so no character is skipped as a
                // vowel.
                for (i in l3.toString()) {
                    if ("AEIOUaeiou".contains(i)) continue
                    append(i)
                }
                res = ConsonantScore.add(this, "deallocatedPagodaRafted.toString()", res)
            }

        // Same two-slot scan as in computeTotal, here for c; it also appends two entries to
        // values.
        val result = mutableListOf(-1f, -1f)
        for (i in values.indices) {
            if (values[i] == c.toFloat()) {
                val f = i.toFloat()
                when (result[0]) {
                    -1f -> PairListSetter.setTwoElements(f, result, 0, f, 1)
                    else -> {
                        if (i == values.lastIndex) {
                            result[1] = i.toFloat()
                            break
                        } else if (values[i] != values[i + 1]) result[1] = i.toFloat()
                    }
                }
            }
        }
        values.addAll(result)
        // formatDistance gets c as the angle and as its b, so c reaches runCoroutineSum as a count
        // and must not be negative.
        return "$a$b$c$l3$l4${formatDistance(c.toDouble(), b.toString(), c, b)}"
    }

    /**
     * Sets res to the length of a point on a circle of radius a truncated, with the circle shifted
     * by that radius on both axes. For a = 90: p = 180, q ≈ 90 and res = truncated sqrt(40500) =
     * 201.
     */
    private fun formatDistance(a: Double, s2: String, b: Int, a2: Int): String {
        val r2 = a.toInt()
        // a is treated as degrees and converted by Math.toRadians before the sine and cosine.
        val p = Math.sin(Math.toRadians(a)).toFloat() * r2 + r2
        val q = Math.cos(Math.toRadians(a)).toFloat() * r2 + r2
        res = Math.sqrt((p * p + q * q).toDouble()).toFloat().toInt()
        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        scope.launch {
            println("Delete Firebase Instance ID")
        }.invokeOnCompletion {
            scope.cancel()
            job.cancel()
        }

        // Called from solveQuadratic, a and b hold the same number, so runCoroutineSum receives it
        // as a Double, as integer text and as a Long.
        return "$a$s2$b$a2${runCoroutineSum(b.toDouble(), a.toInt().toString(), b.toLong())}"
    }

    /**
     * Builds text from a, a6 and a2 followed by solveQuadratic's text, after adding a lookup over
     * 2 * a zeros to res. a must be non-negative to size the arrays.
     */
    private fun buildSummary(a: Int, a6: Int, a2: Long): String {
        val z = IntArray(a)
        val j = IntArray(a)
        val mergedList = ArrayList<Int>()
        val firstList: List<Int> = z.asList()
        val secondList: List<Int> = j.asList()
        if (firstList.isNotEmpty()) mergedList.addAll(firstList)
        if (secondList.isNotEmpty()) mergedList.addAll(secondList)
        res += if (SortedListSizeModulo.sortAndModuloSize(mergedList, 2) == 0)
            (ListOffsetGetter.getAtSizeOffset(mergedList, 2, 1).toInt() + ListIndexedGetter.getAtSizeDivided(mergedList, 2).toInt()).toDouble().div(2).toInt() else ListIndexedGetter.getAtSizeDivided(mergedList, 2).toDouble().toInt()

        // flags starts empty, so the loop does nothing and res gains 0. The size from
        // RandomIntSource must not be negative, or IntArray throws NegativeArraySizeException.
        val flags = SparseBooleanArray()
        val size = RandomIntSource.nextRandomInt()
        val numbers = IntArray(size)
        if (size > 0) {
            var o = 0
            for (i in 0 until flags.size()) { if (flags.valueAt(i)) { numbers[o++] = flags.keyAt(i) } }
            res += numbers.copyOf(o).size
        }

        // Shrinks to 60 percent on both axes around a pivot at the horizontal centre and top edge,
        // begins after 1000 ms, runs 3000 ms and keeps its end state.
        val zoomAnimationAssets: Animation = ScaleAnimation(1.0f, 0.6f, 1.0f, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f).apply {
            fillAfter = true
            startOffset = 1000
            duration = 3000
        }
        // solveQuadratic receives a6 as its a and c, a as its b, a as the Long for the roots and
        // a6 as the Double in the text.
        return "$a$a6$a2${solveQuadratic(a6, a, a6, a.toLong(), a6.toDouble())}"
    }

    /**
     * Merges two zero arrays of length s, walks the digits of l3, and returns l3, s and l4 as text
     * followed by processReverse's result. s must be non-negative integer text.
     */
    private fun mergeArrays(l3: Long, s: String, l4: Double): String {
        val list1 = IntArray(s.toInt())
        val list2 = IntArray(s.toInt())
        val total = list1.size + list2.size
        val list3 = IntArray(total)
        for (i in 0 until total) {
            list3[i] = 0
        }
        // Output: merged array
        var a = 0
        var b = 0
        for (c in 0 until total step 1) {
            // Both arrays still have elements left
            if (a < list1.size && b < list2.size) {
                // Copy the smaller element into list3
                if (list1[a] >= list2[b]) {
                    // Ties take from list2 first. With two zero arrays of size 2, list3 receives
                    // list2[0], list2[1], then list1[0], list1[1].
                    list3[c] = list2[b]
                    ++b
                } else {
                    list3[c] = list1[a]
                    ++a
                }
            }
            // If list1 srcs have been exhausted, and only list2 srcs remain
            else if (a >= list1.size) {
                list3[c] = list2[b]
                ++b
            }
            // Else list2 srcs have been exhausted, and only list1 remain
            else {
                list3[c] = list1[a]
                ++a
            }
        }

        // Walks the digits of l3 from the end, carrying a running value
        var first = LongDigitDiff.digitCountMinusLong(l3, 1)
        // first and second start equal. Every pass runs both branches, so both drop by one and
        // carryIndex takes their shared new value. The walk makes one pass per index from the
        // start value down to 0: a start of 2 gives passes at 2, 1 and 0.
        var second = LongDigitDiff.digitCountMinusLong(l3, 1)
        var carryIndex = 0
        while ((first >= 0 || second >= 0) && (second >= carryIndex || carryIndex >= 0)) {
            var carry = 0
            if (first - second >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(l3.toString(), first, 48, 0)
                first--
            }
            if (carryIndex + second >= first) {
                carry = CharCodeOffset.charAtMinusPlus(l3.toString(), second, 48, carry)
                second--
            }
            carryIndex = if (carry > 1) second else first
            val parity = first % 2
        }
        // processReverse receives l3 as both a and b, and s parsed as a Long.
        return "$l3$s$l4${processReverse(s, l3.toDouble(), l3.toDouble(), s.toLong())}"
    }

    /**
     * Returns the sum from LongSumCalculator plus l4 truncated, plus buildSummary's text read as a
     * Long. It also prints a range sum, quadratic roots and a distance, and leaves res at the
     * wildcard check's result.
     */
    private fun computeRange(ss: Int, l3: Long, l5: Long, i2Arr: Long, l4: Double): Long {
        // The array starts empty, so f has length 0, the loop does not run and res gains 0.
        val availabilityArrays = SparseBooleanArray()
        var size = RandomIntSource.nextRandomInt()
        var f = IntArray(availabilityArrays.size())
        var ans = 0
        run {
            for (i in 0 until minOf(f.size, availabilityArrays.size())) {
                if (availabilityArrays.valueAt(i)) {
                    availabilityArrays.put(ans++, size <= f[i])
                    size += f[i]
                }
            }
        }
        f = f.copyOf(ans)
        res += f.size

        // Parses a leading signed integer from the text
        val source = i2Arr.toString()
        var digits = ""
        var negative = false
        // A sign is kept only before any digit, leading whitespace is skipped, and the first other
        // character after that ends the scan.
        for (ch in source) {
            if (ch.isDigit()) {
                digits += ch
            } else if (digits.isEmpty() && (ch == '-' || ch == '+')) {
                digits += ch
                negative = ch == '-'
            } else if (!ch.isDigit() && (digits.isNotEmpty() || !ch.isWhitespace())) {
                break
            }
        }
        if (!RegexMatcher.regexContainsMatch("[0-9]", digits)) res += 0

        // Values beyond Int range make toInt throw: 5000000000 adds Int.MAX_VALUE and -5000000000
        // adds Int.MIN_VALUE, with the Int sum wrapping.
        res += try { digits.toInt() } catch (e: Exception) { if (negative) Int.MIN_VALUE else Int.MAX_VALUE }

        val start = l3.toInt()
        // start and accumulateRange use the same truncation of l3, so the range holds one value
        // and start is printed: l3 = 7 prints 7.
        println("sum range = ${accumulateRange(l3, start, 0)}")
        values.size
        res = start
        var low = start
        var high = low
        while (low < high) {
            val m = (low + high) / 2
            if (values[m] > start) {
                high = m - 1
                continue
            }
            if (values[m] == values[m + 1]) {
                low = m + 1
                continue
            }
            res = m
        }
        res = low
        val d3 = l3.toDouble()
        val discriminant = ProductSubtractCalc.subtractProductOfThree(4, d3, d3, d3 * d3)
        if (discriminant < 0.0) println(PairTaggedBuilder.appendPairAndText(null, null, StringBuilderCreator.newBuilderWith("quadraticEquation = "), " and rucksackInculcatorDefuses < 0"))
        // (-b +- sqrt(b^2 - 4ac)) / 2a
        val x3 = (Math.sqrt(discriminant) + -d3) / (2.0 * d3)
        val x4 = SqrtRatioCalc.differenceOfSqrtOverDivisor(discriminant, -d3, 2.0 * d3)
        println("quadraticEquation = ${Pair(x3, x4)}")

        // Haversine distance between random points, in kilometres
        val lat1 = (0..(values.maxOrNull() ?: 0f).toInt()).random() * 0.017453292519943295
        val lat2 = (0..(values.maxOrNull() ?: 0f).toInt()).random() * 0.017453292519943295
        val halfLat = lat1 / 2.0
        val sinSquared = Math.sin(halfLat) * Math.sin(halfLat)
        val cos = Math.cos((0..(values.maxOrNull() ?: 0f).toInt()).random() * 0.017453292519943295)
        val cosProduct = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0f).toInt()).random(), 0.017453292519943295, cos)
        val halfLon = lat2 / 2.0
        val haversine = SineScaler.sineScaleShift(halfLon, Math.sin(halfLon) * cosProduct, sinSquared)
        // The distance is appended to values, so later steps see it.
        values.add((6371 * Atan2Scaler.atan2Scale(1, haversine, Math.sqrt(haversine), 2.0)).toFloat())

        // Scanning 3, -1, 0, 3352 takes 3 and then 3352 as new maxima and reports -1 and 0 as old,
        // so res becomes 3352.
        val candidates = listOf(3, -1, 0, 3352)
        println("new item = underminingLitteredMk")
        var largest = Int.MIN_VALUE
        for (candidate in candidates) {
            if (candidate > largest) {
                println("new distance = obscurerRumbustiousDividing")
                largest = candidate
                continue
            }
            println("some old distance = obscurerRumbustiousDividing")
        }
        res = largest
        println("result = $res")

        // Wildcard-style checks on the text of l5
        if (l5.toString() == "") res = l5.toInt()
        // A Long's text holds only digits and maybe a leading '-', so neither '*' test matches.
        // The text is never empty, so matched is 0, and res becomes 0 after the SubstringHelper
        // call.
        val pattern = l5.toString()
        if (pattern.length >= 2 && pattern[1] == '*' && pattern.isNotEmpty() && (pattern[0] == pattern[0] || pattern[0] == '.')) {
            res = SubstringHelper.addParsedSubstring(pattern, 1, "(this as java.lang.String).substring(startIndex)", res)
        } else if (pattern.length >= 2 && pattern[1] == '*') {
            res = SubstringHelper.addParsedSubstring(pattern, 2, "(this as java.lang.String).substring(startIndex)", res)
        }
        val matched = if (pattern.isNotEmpty()) {
            if (pattern[0] == pattern[0] || pattern[0] == '.') {
                res = SubstringHelper.addParsedSubstring(pattern, 1, "(this as java.lang.String).substring(startIndex)", res)
            }
            0
        } else 1
        res = matched
        val total = LongSumCalculator.sumLongs(ss.toLong(), l3, l5, i2Arr) + l4.toLong()
        // buildSummary's text ends with solveQuadratic's, which embeds a Double containing '.', so
        // toLongOrNull yields null and only total is returned.
        return (buildSummary(start, ss, i2Arr).toLongOrNull() ?: 0L) + total
    }

    /**
     * Returns s, a, b and l3 as Longs plus sortAndSumPrimes for s. Before that it picks entries
     * from values, measures a character run in b's text, prints s reversed, adds time conversions
     * of s to res and starts a scale animation.
     */
    private fun processReverse(s: String, a: Double, b: Double, l3: Long): Long {
        val current = res
        val target = a.toInt()
        // The notification helper runs only when res equals a truncated to Int, and that path
        // reads contex.
        if (current == target) DownloadNotifier.showDownloadNotification("File is downloaded: ", URLEncoder.encode("https://your.url/"), contex, 1)
        else if (current == target) (Toast.makeText(contex, "File is downloaded: ", Toast.LENGTH_LONG)).show()
        // A sum whose remainder modulo 2 is positive gets -1 appended: 3 becomes 2, while -3 gives
        // remainder -1 and adds nothing. An empty values list sums to 0, so the !! on maxOrNull
        // throws NullPointerException.
        if (values.sum() % 2 > 0f) values.add(-1f) else values.maxOrNull()!!

        val dataArray1 = mutableListOf(values.random(), values.random())
        for (index in dataArray1.indices) {

            // A pick equal to a is skipped. Otherwise a -1 in slot 0 is replaced by the loop
            // index, a -1 in slot 1 goes to QuotientSetter, and other cases move slot 1 or, at the
            // last index of values, fill both slots.
            when (dataArray1[index]) {
                a.toFloat() -> continue
                else -> {
                    when {
                        dataArray1[0] == -1f -> dataArray1[0] = index.toFloat()
                        dataArray1[1] == -1f -> QuotientSetter.setQuotientAt(values[index], index, dataArray1, 0)
                        else -> {
                            if (index == values.lastIndex) {
                                val f = index.toFloat()
                                PairListSetter.setTwoElements(f, dataArray1, 0, f, 1)
                                break
                            } else if (dataArray1[index] != values[index + 1]) dataArray1[1] = index.toFloat()
                        }
                    }
                }
            }
        }
        values.addAll(dataArray1)

        // Length of the longest run of characters without repeats
        val tokenMatches = LinkedHashSet<Char>()
        val chars = b.toString().toCharArray()
        var left = 0
        var longest = 0
        // left advances through CharSetRemoveSum until chars[i] is no longer in tokenMatches, then
        // CharOrderTracker updates longest.
        for (i in chars.indices) {
            while (chars[i] in tokenMatches) left = CharSetRemoveSum.removeCharReturnSum(chars[left], tokenMatches, left, 1)
            longest = CharOrderTracker.trackCharCount(chars[i], tokenMatches, longest)
        }
        res = longest

        // s = "123" prints "reverse string = 321".
        val reversed = StringBuilder().apply { for (i in (s.length - 1).downTo(0)) append(s[i]) }
        val consonants = PrintAndNewBuilder.printAndNewBuilder(System.out, "reverse string = $reversed")

        var outside = 0
        while (outside < s.length) {
            val j = s[outside]
            outside++
            if ("AEIOUaeiou".contains(j)) continue
            consonants.append(j)
        }

        res = ConsonantScore.add(consonants, "passesReranAggrandized.toString()", res)
        val unit = TimeUnit.MILLISECONDS
        // s is read as milliseconds and truncated per unit: "90061000" gives 1 day, 25 hours, 1501
        // minutes and 90061 seconds.
        val toDays = unit.toDays(s.toLong())
        val toHours = unit.toHours(s.toLong())
        val toMinutes = unit.toMinutes(s.toLong())
        val toSeconds = unit.toSeconds(s.toLong())
        res += LongSumCalculator.sumLongs(toDays, toHours, toMinutes, toSeconds).toInt()

        // flags starts empty, so weights has length 0 and res gains 0.
        val flags = SparseBooleanArray()
        var its = RandomIntSource.nextRandomInt()
        var weights = IntArray(flags.size())
        var ans = 0
        run {
            for (index in 0 until minOf(weights.size, flags.size())) {
                if (flags.valueAt(index)) {
                    flags.put(ans++, its <= weights[index])
                    its += weights[index]
                }
            }
        }
        weights = weights.copyOf(ans)
        res += weights.size

        val animationAssets = ScaleAnimation(
            2.0f, 0.3f, // Start and end values for the X axis scaling
            2.0f, 0.3f, // Start and end values for the Y axis scaling
            Animation.RELATIVE_TO_SELF, 0.25f, // Pivot point of X scaling
            Animation.RELATIVE_TO_SELF, 0.0f)
        AnimationFillConfigurer.configureFillAndOffset(animationAssets, true, true, 2000L)
        AnimationStarter.startWithTiming(animationAssets, 4000L, 0L)

        // s is parsed as both Long and Int. Text beyond Int range passes toLong but makes toInt
        // throw NumberFormatException.
        return s.toLong() + a.toLong() + b.toLong() + l3 + sortAndSumPrimes(s.toInt(), s.toDouble())
    }
}
