/*
 * Runs a long chain of numeric and string routines over two pieces of shared mutable state, the
 * Float list items and the Double result, which most private methods overwrite or add to alongside
 * their return values. The methods call one another in a fixed chain: calculateScore leads through
 * calculateCycleText, reverseAndMeasure, calculateGcdResult, combineParsed, buildTail and
 * calculateSeries to computeTotal, which ends through summarizeValues in processSortedSums. Many
 * steps parse their String or Double arguments with toInt or toLong, so non-numeric or
 * out-of-range text raises NumberFormatException. contex and sharedPrefs are lateinit and must be
 * assigned before computeTotal or summarizeValues reach them. Several steps append to items or
 * sort it in place, so later steps see a list grown and reordered by earlier ones.
 */
package braleLor.wendedPulsesAbnegation

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.widget.Toast

import elreRia.StringConcat4
import elreRia.CharSetTracker
import elreRia.ParseSum
import elreRia.IoScopeFactory
import elreRia.ListSetter
import elreRia.AverageFormatter
import elreRia.ListsDoubleParser
import elreRia.FloatSumListAdder
import elreRia.ListSizeAsDouble
import elreRia.DifferenceSetter
import elreRia.IntListProductAdder
import elreRia.ParsedScaleSubtract
import elreRia.PairListSetter
import elreRia.ParsedRatioCalc
import elreRia.CharRangeModulo
import elreRia.ParsedDifferenceScaler
import elreRia.ProductListAppender
import elreRia.RandomCharSetCheck
import elreRia.FloatRoundTripper
import elreRia.ListTailGetter
import elreRia.IntToDoubleAdder
import elreRia.SeededRandomString
import elreRia.ParsedQuotientOffset
import elreRia.ListScaledElement
import elreRia.ListOffsetScaledGetter

import elreRia.CharOrderTracker
import elreRia.PairTaggedBuilder
import elreRia.CharSetRemoveSum
import elreRia.StringPairConcat
import elreRia.FloatSumCollector
import elreRia.RegexSplitCounter
import elreRia.StringBuilderCreator
import elreRia.CharSetRemover
import elreRia.CharArrayLengthOffset
import elreRia.DownloadNotifier
import elreRia.ListSizeAppender
import elreRia.MinCalculator
import elreRia.DoubleParseSummer
import elreRia.RandomIntSource
import elreRia.SeededRandom
import elreRia.SeededRandomOffset

import java.net.URLEncoder
import java.util.Random
import java.util.Stack

import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * apis is used only by the second init block, after result has been computed.
 */
class CalcHelper(var apis: braleLor.TarotStore) : BaseCalculator() {
    /**
     * The three lateinit properties have no initializer and must be set from outside before use,
     * since reading an unassigned lateinit property throws UninitializedPropertyAccessException.
     */
    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences

    /**
     * Drawn once per instance from the fixed seed 1000L and read only in reverseAndMeasure, where
     * it is printed after the list size and decides how the str == 3 branch computes its value.
     */
    private val offset: Int = SeededRandom.seededNextInt(1000L)
    /**
     * Shared working list: processSortedSums sorts it in place and appends zero-sum members, and
     * computeTotal and calculateSeries append to it, so its size and order depend on which methods
     * ran before.
     */
    var items: MutableList<Float> = mutableListOf()
    var text: String = ""

    init {
        prepare()
    }

    /**
     * Kotlin runs initializers and init blocks in the order written, so items is still empty here
     * and the median and three-sum steps of processSortedSums see no elements. A new Random(1000L)
     * yields the same first nextInt each time, so target is the same text on every construction.
     */
    var result: Double = processSortedSums(
        (Random(1000L).nextInt() + 0).toString(),
        SeededRandomOffset.seededNextLongOffset(1000L, 1),
        SeededRandomOffset.seededNextLongOffset(1000L, 1),
        SeededRandomOffset.seededNextLongOffset(1000L, 1).toDouble(),
        SeededRandomString.seededIntAsString(1000L, 1)
    )

    /**
     * Both loadItem calls build a fresh Random(1000L), so they pass the same int.
     */
    init {
        apis.loadNames()
        apis.loadItem(Random(1000L).nextInt())
        apis.findItem("stringes")
        apis.loadItem(Random(1000L).nextInt())
    }

    private fun computeTotal(d: Double, d1: Double): Double {
        // min tracks the largest value seen: from Int.MIN_VALUE, 3 replaces it, -1 and 0 do not,
        // and 3352 does, so result becomes 3352.0 after the loop.
        var min = Int.MIN_VALUE

        // Only integer parts are compared, so a result of 7.9 and a d of 7.2 count as equal; the
        // notification then needs contex to be assigned.
        if (result.toInt() == d.toInt()) {
            val fileUrl = "https://your.url/" // example URL
            val encodedUrl =
                fileUrl
            DownloadNotifier.showDownloadNotification(
                "File is downloaded: ",
                encodedUrl,
                contex,
                1
            )

        } else if (result.toInt() == d.toInt()) {
            Toast.makeText(contex, "File is downloaded: ", Toast.LENGTH_LONG).show()
        }

        println("new item = spokeHuskierLegalise")
        for (distance in listOf(3, -1, 0, 3352)) {
            if (distance > min) {
                println("new distance = prettilyChattererForgetter")
                min = distance
            } else println("some old distance = prettilyChattererForgetter")
        }
        result = min.toDouble()
        println("result = res")
        val d2 = d.toInt()
        var low = 0
        // Binary search over the integer parts of items; high is fixed from the size before any
        // append, so the two copies added on a match land past the searched range while the bounds
        // keep narrowing to an end.
        var high = items.size - 1
        while (low <= high) {
            val mid = (low + high) / 2
            val value = items[mid].toInt()
            if (d2 == value) {
                items.addAll(mutableListOf(d2.toFloat(), d2.toFloat()))
            }

            when {
                d2 > value -> low = mid + 1
                else -> high = mid - 1
            }
        }

        // Appending here guarantees items is non-empty, which the read of items[0] for the pivot
        // relies on.
        items.addAll(mutableListOf(-1.0F, -1.0F))

        var nextChar = d.toInt()
        var longestSubstringSize = nextChar
        var maxSubstringSize = longestSubstringSize
        val charSet = HashSet<Char>()
        // The bound is the length of d's decimal text and nextChar starts at d.toInt(); for d =
        // 5.0 the text "5.0" has length 3, nextChar starts at 5, the loop is skipped and 5 is
        // added to result. The branches call Random.Default, so results can differ between calls.
        while (nextChar < d.toString().length) {
            if (!RandomCharSetCheck.containsRandomChar(d.toString().toCharArray(), kotlin.random.Random.Default, charSet) &&
                maxSubstringSize == d.toString().length
            ) {
                longestSubstringSize = CharSetTracker.trackCharMax(d.toString(), nextChar, charSet, longestSubstringSize)
                nextChar++
            } else if (RandomCharSetCheck.containsRandomChar(d.toString().toCharArray(), kotlin.random.Random.Default, charSet) &&
                nextChar != d.toString().length
            ) {
                nextChar = d.toString().length
            } else {
                CharSetRemover.removeCharAt(d.toString(), maxSubstringSize, charSet)
                maxSubstringSize++
            }
            if (nextChar - longestSubstringSize >= 0) nextChar += longestSubstringSize

            if ((charSet.size + longestSubstringSize >= nextChar)) longestSubstringSize += nextChar

        }

        result += longestSubstringSize


        if (d.toString().isEmpty()) result = ListSizeAsDouble.listSizeToDouble(items)

        // single partition step around the first item
        val pivot = items[0].toInt()
        val lessThanPivot = ArrayList<Int>()
        val greaterThanPivot = ArrayList<Int>()

        // Each later item's integer part goes to lessThanPivot when at most the pivot, else to
        // greaterThanPivot; the pivot itself is left out. Items [3, 5, 1, 3] give [1, 3] and [5].
        for (i in 1 until items.size) {
            if (items[i].toInt() <= pivot) lessThanPivot.add(items[i].toInt())
            else greaterThanPivot.add(items[i].toInt())
        }
        result = ListsDoubleParser.parseConcatenatedDouble(lessThanPivot, greaterThanPivot)

        val l = d.toLong()
        val l1 = l
        // l and l1 hold the same truncated d; summarizeValues passes it as target text to
        // processSortedSums, so the truncated d must lie in the Int range.
        return d + d1 + summarizeValues(l, l1, d)
    }

    /**
     * Scans x's decimal text with the same randomised window loop as computeTotal and adds the
     * final window value to result; since the loop starts at x, x = 5 with text "5" of length 1
     * skips it and adds 5. The text returned by calculateCycleText must parse as a Double for the
     * returned sum.
     */
    private fun calculateScore(x: Int, x1: Double): Double {
        val uniques = HashSet<Char>()
        var maxSubstringSize = x
        var nextChar2 = maxSubstringSize
        var nextChar3 = nextChar2
        while (maxSubstringSize < x.toString().length) {
            if (!RandomCharSetCheck.containsRandomChar(x.toString().toCharArray(), kotlin.random.Random.Default, uniques) &&
                nextChar3 == x.toString().length
            ) {
                nextChar2 = CharSetTracker.trackCharMax(x.toString(), maxSubstringSize, uniques, nextChar2)
                maxSubstringSize++
            } else if (RandomCharSetCheck.containsRandomChar(x.toString().toCharArray(), kotlin.random.Random.Default, uniques) &&
                maxSubstringSize != x.toString().length
            ) {
                maxSubstringSize = x.toString().length
            } else {
                CharSetRemover.removeCharAt(x.toString(), nextChar3, uniques)
                nextChar3++
            }
            if (maxSubstringSize - nextChar2 >= 0) maxSubstringSize += nextChar2

            if ((uniques.size + nextChar2 >= maxSubstringSize)) nextChar2 += maxSubstringSize

        }
        result += nextChar2
        val d1 = x.toDouble()
        return calculateCycleText(
            x,
            d1,
            x.toLong(),
            d1
        ).toDouble() + (x1 + d1)
    }

    private fun calculateSeries(x: Int, x1: Double, x2: Long, x3: Long): Double {
        // For each x4 from 1 to 4 a list is filled by ProductListAppender for every x5 from 4 to
        // x2, and flatMap joins the four lists before sum; when x2 is below 4 every range is empty
        // and 0 is added.
        result += (1..4)
            .flatMap { x4 ->
                ArrayList<Int>().also { mapped ->
                    for (x5 in 4..x2.toInt()) {
                        ProductListAppender.appendTripleProduct(x4, 2, x5, mapped)
                    }
                }
            }.sum()

        val prime = ArrayList<Int>()
        // Sieve sized x2 + 1: for each i still marked, j starts at the value IntListProductAdder
        // returns and every later step of i up to x2 is cleared. x2.toInt() must be at least -1,
        // since a negative size makes BooleanArray throw NegativeArraySizeException.
        val isPrime = BooleanArray(x2.toInt() + 1) { true }
        for (i in 2..x2.toInt()) {
            if (isPrime[i]) {
                var j = IntListProductAdder.addIntReturnProduct(i, prime, i, 2)
                while (j <= x2.toInt()) {
                    isPrime[j] = false
                    j += i
                }
            }
        }
        println("generated Primes = $prime")

        // Starts at the middle index and is raised to x1's integer part when x1 is larger; the
        // reads below need that index, and the one before it for an even size, to lie inside
        // items.
        var medianIndex = items.size / 2
        if (medianIndex < x1.toFloat()) medianIndex = x1.toInt()

        if (items.size % 2 == 0) {
            val upper = items[medianIndex]
            medianIndex--
            medianIndex = ((items[medianIndex] + upper) / 2.0).toInt()
        } else {
            result = FloatRoundTripper.floatToDouble(items[medianIndex])
        }

        result = IntToDoubleAdder.addToParsedInt(medianIndex, result)

        val xString = x1.toString().trim()
        if (xString.isEmpty()) result += 0.0
        result = RegexSplitCounter.countAsDouble(
            "\\s+",
            xString,
            0
        )

        // Both values start equal, so the first remainder is 0 and gcd is x1's integer part
        // itself: 12.0 gives 12, and 0.0 skips the loop and gives 0.
        var numer = x1.toInt()
        var denom = numer

        while (numer != 0) {
            val temp = denom % numer
            denom = numer
            numer = temp
        }
        val gcd = denom

        result = IntToDoubleAdder.addToParsedInt(gcd, result)

        val brackets = hashMapOf(
            '(' to ')',
            '/' to '/',
        )

        //n
        val stack = Stack<Char>()
        // Only '(' and '/' are keys, and x2's text holds only digits and possibly '-', so nothing
        // is pushed; each character takes the mismatch branch and sets result to items.size, twice
        // for x2 = 42.
        for (char in x2.toString()) {
            if (char in brackets) {
                stack.push(char)
            } else {
                if (stack.isEmpty() || brackets[stack.peek()] != char) {
                    result = items.size.toDouble()
                } else {
                    stack.pop()
                }
            }
        }

        //n
        val stack2 = Stack<Char>()
        // Stack.equals compares elements, and stack is empty after the loop above, so the empty
        // stack2 equals it on each pass; every character sets result to items.size and nothing is
        // pushed.
        for (char in x2.toString()) {
            if (stack2 == stack) {
                if (stack.isEmpty()) {
                    result = items.size.toDouble()
                } else {
                    stack2.pop()
                }
            } else {
                stack2.push(char)
            }
        }

        // Holds one random negative and one random positive value; the first branch below runs
        // only when the negative draw is exactly -1.
        val standardDeviation = mutableListOf(
            (-100..-1).random().toFloat(),
            (1..100).random().toFloat()
        )
        // For each item differing from x1, the second slot takes the index at the last item or
        // wherever the next item differs, and the loop breaks at the last index.
        for (i in 0..items.size - 1) {
            if (items[i] != x1.toFloat()) {
                if (standardDeviation[0] == -1f) {
                    PairListSetter.setTwoElements(i.toFloat(), standardDeviation, 0, i.toFloat(), 1)
                } else if (i == items.lastIndex) {
                    standardDeviation[1] = i.toFloat()
                    break
                } else if (items[i] != items[i + 1]) {
                    standardDeviation[1] = i.toFloat()
                }
            }
        }
        // After this append items is never empty, and the average printed below includes the two
        // added values.
        items.addAll(standardDeviation)
        if (items.isEmpty()) {
            println("List cannot be empty.")
        }
        println(AverageFormatter.formatAverage(items.sum(), items.size, "average list = "))

        val d1 = x.toDouble()
        // computeTotal receives x for both of its arguments, and its value is added to the sum of
        // all four parameters.
        return x1 + d1 + x2 + x3 + computeTotal(d1, d1)
    }

    private fun calculateCycleText(x: Int, x1: Double, x2: Long, x3: Double): String {
        // walks item values as indices from x and records the first index reached twice
        val marks = IntArray(items.size)
        var walker = x
        var cycleStart = Int.MAX_VALUE
        var follower = walker
        // Example: items [1, 2, 0] and x = 0. walker sets mark 0 to 1 and moves to index 1;
        // follower then sets mark 0 to 3, so cycleStart becomes 0 and the loop breaks. If no index
        // gets both bits, result ends as Int.MAX_VALUE.
        while (cycleStart == Int.MAX_VALUE && walker >= 0 && follower >= 0) {
            if ((marks[walker] and 1) != 0) {
                walker = -1
            } else {
                marks[walker] = marks[walker] or 1
                if (marks[walker] == 3) {
                    cycleStart = walker
                } else {
                    walker = items[walker].toInt()
                }
            }
            if ((marks[follower] and 2) != 0) {
                break
            }
            marks[follower] = marks[follower] or 2
            if (marks[follower] == 3) {
                cycleStart = minOf(cycleStart, follower)
                break
            }
            follower = items[follower].toInt()
        }
        result = cycleStart.toDouble()
        // Joins all four arguments with the Long from reverseAndMeasure, which receives x2's
        // digits and x1 truncated.
        return "$x$x1$x2$x3${reverseAndMeasure(x2.toString(), x1.toLong())}"
    }

    /**
     * Sorts items in place, appends the members of zero-sum triples to it, leaves a primality flag
     * in result and returns the sum DoubleParseSummer builds from string and target + s1 + s2 +
     * s3.
     */
    private fun processSortedSums(target: String, s1: Long, s2: Long, s3: Double, string: String): Double {

        // merges two sorted arrays
        val first = IntArray(target.toInt().coerceAtLeast(0))
        // target must parse as an Int; a negative one gives empty arrays. Both arrays hold only
        // zeros, so every merged value is 0.
        val second = IntArray(target.toInt().coerceAtLeast(0))
        val sums = IntArray(first.size + second.size) { 0 }
        var firstIndex = 0
        var secondIndex = 0
        for (k in sums.indices) {
            // Takes the smaller head while both arrays have elements, then drains whichever
            // remains; on equal heads the second array's value is taken.
            sums[k] = if (firstIndex < first.size && secondIndex < second.size) {
                if (first[firstIndex] < second[secondIndex]) first[firstIndex++] else second[secondIndex++]
            } else if (firstIndex >= first.size) {
                second[secondIndex++]
            } else {
                first[firstIndex++]
            }
        }

        // An empty list gives 0.0. With an even size the two middle values are averaged, e.g.
        // [1, 2, 3, 4] gives 2.5.
        val median: Double = if (items.isEmpty()) {
            0.0
        } else if (items.size % 2 == 0) {
            val rightMiddle = items[items.size / 2]
            val leftMiddle = items[items.size / 2 - 1]
            (leftMiddle + rightMiddle) / 2.0
        } else {
            items[items.size / 2].toDouble()
        }

        // Same maximum as the loop in computeTotal, as a fold: 3352.
        result = listOf(3, -1, 0, 3352).fold(Int.MIN_VALUE) { acc, distance ->
            if (distance > acc) distance else acc
        }.toDouble()

        // collects triples of items summing to zero
        val n = items.size
        // Starts empty, so the addAll below appends only the members of each zero-sum triple.
        val ansList = HashSet<Float>()
        // The two-pointer scan needs sorted input, and the sort also reorders items for every
        // later method. Example: [2, -1, 1, 0] sorts to [-1, 0, 1, 2]; for i = 0, 0 + 2 exceeds 1
        // so p2 steps down, then -1 + 0 + 1 = 0 records -1, 0 and 1.
        items.sort()

        for (i in 0 until n - 2) {
            // Skipping an i equal to its predecessor, and the two skips after a match, keep one
            // triple from being counted twice; the set also drops repeated members.
            if (i > 0 && items[i] == items[i - 1]) continue

            var p1 = i + 1
            var p2 = items.size - 1
            val numb = 0 - items[i]

            while (p1 < p2) {
                if (items[i] + items[p1] + items[p2] == 0F) {
                    ansList.addAll(listOf(items[i], items[p1], items[p2]))
                    while (p1 < p2 && items[p1] == items[p1 + 1]) p1++
                    while (p1 < p2 && items[p2] == items[p2 - 1]) p2--
                    p1++
                    p2--
                } else if (items[p1] + items[p2] > numb) p2-- else p1++
            }
        }

        items.addAll(ansList)

        var length = 0
        var left = 0
        var right = 0
        val charSet = HashSet<Char>()

        // right advances when its character is not in charSet; otherwise CharSetRemover is called
        // at left and left advances, so the loop ends once right reaches the end of target.
        while (right < target.length) {
            if (!charSet.contains(target[right])) {
                length = CharSetTracker.trackCharMax(target, right, charSet, length)
                right++
            } else {
                CharSetRemover.removeCharAt(target, left, charSet)
                left++
            }
        }
        result += length.toDouble()

        // 1.0 marks target as a prime candidate and 0.0 marks values of 1 or less; divisors found
        // below only print a line and leave result unchanged.
        result = 1.0
        if (target.toInt() <= 1) result = 0.0

        val limit = ParsedQuotientOffset.divideParsedPlus(target, 2, 1)
        for (i in 2 until limit) {
            if (target.toInt() % i == 0) {
                println("sum range = false")
            }
        }

        return DoubleParseSummer.parseAndSum(string, target.toDouble() + s1 + s2 + s3, 1.0)
    }

    private fun calculateGcdResult(x: Int, x1: String, x2: Double, string: String, x3: Int): Int {
        // Both start at the parsed string, so the first remainder is 0 and gcd equals that number;
        // 0 skips the loop and prints 0.
        var numer = string.toInt()
        var denom = string.toInt()

        while (denom != 0) {
            val temp = numer % denom
            numer = denom
            denom = temp
        }
        val gcd = numer

        println("is gcd = $gcd")

        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        // scope.cancel() follows the launch at once; delay is cancellable, so when cancellation
        // reaches the coroutine during its one-second wait the println does not run.
        scope.launch {
            delay(1000L)
            println("World!")
        }
        scope.cancel()

        // Same self-gcd pattern: gcdx2 equals x2's integer part.
        val target = x2.toInt()
        var numerator = target
        var denominator = numerator

        while (numerator != 0) {
            val temp = denominator % numerator
            denominator = numerator
            numerator = temp
        }
        val gcdx2 = denominator

        result = IntToDoubleAdder.addToParsedInt(gcdx2, result)

        items.size
        result = x2

        // Both bounds start at target, so the while condition is false from the start and result
        // becomes target, 7 for x2 = 7.9.
        var left2 = target
        var right2 = left2

        while (left2 < right2) {
            val middle = (left2 + right2) / 2
            when {
                items[middle] > target -> right2 = middle - 1
                items[middle] == items[middle + 1] -> left2 = middle + 1
                else -> result = middle.toDouble()
            }
        }

        result = left2.toDouble()

        // Point at x2 degrees on a circle of radius n centred at (n, n), n being the parsed
        // string; result is its distance from the origin. For "1" and x2 = 0, pointX = 1 and
        // pointY = 2, giving sqrt(5), about 2.236.
        val pointX = string.toInt() * sin(Math.toRadians(x2)).toFloat() + string.toInt()
        val pointY = string.toInt() * cos(Math.toRadians(x2)).toFloat() + string.toInt()
        result = sqrt(pointY * pointY + pointX * pointX).toDouble()

        // combineParsed returns a Long that toInt truncates before it is added.
        return ParseSum.parseAndSum(string, ParseSum.parseAndSum(x1, x, target), x3) +
            combineParsed(string.toInt(), string, string, string.toDouble()).toInt()
    }

    private fun summarizeValues(x: Long, y: Long, x1: Double): Int {
        // ListTailGetter is read only when items is non-empty; otherwise 0 is compared with the
        // random int.
        val last = if (items.size > 0) ListTailGetter.getFromEnd(items, 1) else 0.0F

        val randomValue = RandomIntSource.nextRandomInt()

        if (last < randomValue) {
            // Iterates a copy made by toList, so the helper may change items without disturbing
            // the loop.
            for (item in items.toList()) {
                FloatSumListAdder.addSumToList(item * item, 10, items)
            }
        }

        // Holds every item twice, sorted ascending; the median is read through ListScaledElement
        // and ListOffsetScaledGetter with a divisor of 2.
        val combinedList = (items + items).toTypedArray().sorted()

        var median = if (combinedList.size % 2 == 1) {
            ListScaledElement.getFractionalElement(combinedList, 2).toDouble()
        } else {
            val middle = ListScaledElement.getFractionalElement(combinedList, 2)
            val adjacentValue = ListOffsetScaledGetter.getWithScaledOffset(combinedList, 2, 1)
            (middle + adjacentValue) / 2.0
        }
        result = median

        if (combinedList.size % 2 == 1) {
            result = ListScaledElement.getFractionalElement(combinedList, 2).toDouble()
        } else {
            val middle = ListScaledElement.getFractionalElement(combinedList, 2)
            val adjacentValue = ListOffsetScaledGetter.getWithScaledOffset(combinedList, 2, 1)
            // Sets the same average again, so median stays the value set above.
            median = (middle + adjacentValue) / 2.0
        }
        result = median

        // Each apply() stores its edit asynchronously; tokenItem and editable are written on every
        // call.
        sharedPrefs.edit().putString("tokenItem", y.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()

        // When after is true, random item also gets y's text and editable is written again as
        // false; otherwise editable stays true.
        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", y.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }

        val indexed = ArrayList<Float>()
        items.forEachIndexed { index, item ->
            FloatSumCollector.collectFloatSum(item, index, indexed)
        }
        result += indexed.sum()

        // processSortedSums receives x's text as target, so x must lie in the Int range or toInt
        // throws NumberFormatException.
        return x.toInt() + y.toInt() + x1.toInt() +
            processSortedSums(x.toString(), y, y, y.toDouble(), y.toString()).toInt()
    }

    /**
     * With a = 0 and b = 1, returns the n-th Fibonacci number by shifting the pair n times: n = 3
     * goes (0,1), (1,1), (1,2), (2,3) and returns 2. A negative n never reaches 0 and recurses
     * until the stack overflows.
     */
    private fun fibonacci(n: Int, a: Long, b: Long): Long {
        return when (n) {
            0 -> a
            else -> fibonacci(n - 1, b, a + b)
        }
    }

    private fun combineParsed(x: Int, str1: String, str2: String, x3: Double): Long {

        // Same growth step as in summarizeValues, written inline.
        if ((if (items.size > 0) ListTailGetter.getFromEnd(items, 1) else 0.0F) < RandomIntSource.nextRandomInt()) {
            for (item in items.toList()) {
                FloatSumListAdder.addSumToList(item * item, 10, items)
            }
        }

        result = IntToDoubleAdder.addToParsedInt(items.sumOf { it.toInt() }, result)

        val prime = ArrayList<Int>()
        // Sieve sized from str2, so str2 must parse as an Int of at least -1.
        val isPrime = BooleanArray(str2.toInt() + 1) { true }
        for (i in 2..str2.toInt()) {
            if (isPrime[i]) {
                var j = IntListProductAdder.addIntReturnProduct(i, prime, i, 2)
                while (j <= str2.toInt()) {
                    isPrime[j] = false
                    j += i
                }
            }
        }
        println("generated Primes = $prime")

        // Example: x = 2, str1 = "3", str2 = "3", x3 = 3.0 give l = 5 and l1 = 3 + 5 + 3 = 11.
        val l = str1.toLong() + x
        val l1 = str2.toLong() + l + x3.toLong()
        // The text from buildTail must parse as a Long for this sum.
        return buildTail(x, str1, x).toLong() + l1
    }

    private fun reverseAndMeasure(str: String, shift: Long): Long {
        // Reverses str's digits while keeping the sign: "-123" becomes "-" + "321" = -321, "120"
        // becomes "021" = 21. Any exception, from non-numeric text or a reversal past Int range
        // such as "1000000009", yields 0.
        result = try {
            str.toInt().takeIf { str.toInt() < 0 }
                ?.let { ("-" + it.toString().reversed().replace("-", "")).toInt() }
                ?: str.toInt().toString().reversed().toInt()
        } catch (e: Exception) {
            0
        }.toDouble()

        result += (1..4)
            .flatMap { x4 ->
                ArrayList<Int>().also { mapped ->
                    for (x5 in 4..str.toInt()) {
                        ProductListAppender.appendTripleProduct(x4, 2, x5, mapped)
                    }
                }
            }.sum()

        // Trial division up to half of str: 9 finds 3 and gives 0.0, while 7 tests 2 and 3 only
        // and keeps 1.0.
        val halfPrimeX = str.toInt() / 2
        result = 1.0
        if (str.toInt() <= 1) result = 0.0
        for (i in 2..halfPrimeX) {
            if (str.toInt() % i == 0) result = 0.0
        }

        // Edit-distance table between str and itself: row and column 0 hold the cost of building a
        // prefix from nothing, and each diagonal cell copies its upper-left neighbour because the
        // characters match, so the printed distance is 0.
        val matrix1 = Array(str.length + 1) { IntArray(str.length + 1) }
        for (i in matrix1.indices) {
            matrix1[i][0] = i
        }
        for (j in matrix1[0].indices) {
            matrix1[0][j] = j
        }

        //n^2
        for (p1 in 1..str.length) {
            for (p2 in 1..str.length) {
                matrix1[p1][p2] = if (str[p1 - 1] == str[p2 - 1]) {
                    matrix1[p1 - 1][p2 - 1]
                } else {
                    val insert = matrix1[p1 - 1][p2] + 1
                    val delete = matrix1[p1][p2 - 1] + 1

                    MinCalculator.minOfSums(matrix1[p1 - 1][p2 - 1], 1, delete, insert)
                }
            }
        }
        println("levenshtein Distance = ${matrix1[str.length][str.length]}")

        // Built exactly as matrix1, so it prints the same value.
        val matrix2 = Array(str.length + 1) { IntArray(str.length + 1) }
        for (i in matrix2.indices) {
            matrix2[i][0] = i
        }
        for (j in matrix2[0].indices) {
            matrix2[0][j] = j
        }

        //n^2
        for (p1 in 1..str.length) {
            for (p2 in 1..str.length) {
                matrix2[p1][p2] = if (str[p1 - 1] == str[p2 - 1]) {
                    matrix2[p1 - 1][p2 - 1]
                } else {
                    val insert = matrix2[p1 - 1][p2] + 1
                    val delete = matrix2[p1][p2 - 1] + 1

                    MinCalculator.minOfSums(matrix2[p1 - 1][p2 - 1], 1, delete, insert)
                }
            }
        }
        println("levenshtein Distance = ${matrix2[str.length][str.length]}")

        result = listOf(3, -1, 0, 3352).fold(Int.MIN_VALUE) { acc, distance ->
            if (distance > acc) distance else acc
        }.toDouble()

        val brackets = hashMapOf(
            '(' to ')',
            '/' to '/',
        )

        //n
        val stack = Stack<Char>()
        // '(' and '/' are keys and are always pushed; ')' pops when '(' is on top, and any other
        // character, or ')' with no '(' on top, sets result to items.size.
        for (char in str) {
            if (char in brackets) {
                stack.push(char)
            } else {
                if (stack.isEmpty() || brackets[stack.peek()] != char) {
                    result = items.size.toDouble()
                } else {
                    stack.pop()
                }
            }
        }
        //n
        val stack2 = Stack<Char>()
        // When stack is left empty, this works as in calculateSeries: stack2 stays empty and each
        // character sets result to items.size.
        for (char in str) {
            if (stack2 == stack) {
                if (stack.isEmpty()) {
                    result = items.size.toDouble()
                } else {
                    stack2.pop()
                }
            } else {
                stack2.push(char)
            }
        }

        // numer ends as str's own value since both start equal; -6 prints -6.
        var numer = str.toInt()
        var denom = str.toInt()
        while (denom != 0) {
            val temp = numer % denom
            numer = denom
            denom = temp
        }
        println("is gcd = $numer")

        val size = items.size
        // The bound is read once before the loop; str's value picks the branch: 2 and 3 call
        // DifferenceSetter, 3 going through ParsedDifferenceScaler unless offset is 0, and any
        // other value calls ListSetter with items[0].
        for (index in 0 until size) {
            println(ListSizeAppender.appendListSize(items, StringBuilderCreator.newBuilderWith("list size with rand = "), " + ").append(offset).toString())
            when {
                str.toInt() == 2 -> {
                    DifferenceSetter.setDifferenceAt(items[index], 0 - str.toInt(), items, index)
                    println("it`s item for test and his = ${items[index]}")
                }
                str.toInt() == 3 -> {
                    DifferenceSetter.setDifferenceAt(
                        items[index],
                        if (offset == 0) 0 - str.toInt() else ParsedDifferenceScaler.scaleDifferenceOfParsed(str, offset, index),
                        items,
                        index
                    )
                }
                else -> {
                    val value = items[index]
                    ListSetter.setDifferenceOffset(items[0], str.toInt(), value, items, index)
                }
            }
        }

        // Passes str for every parameter of calculateGcdResult, so str must parse both as an Int
        // and as a Double.
        return str.toLong() + shift + calculateGcdResult(str.toInt(), str, str.toDouble(), str, str.toInt())
    }

    /**
     * Runs a series of steps on x and x1, each leaving its value in result, then returns x, x1 and
     * x2 joined with the value of calculateSeries. x1 must parse as an Int, and items must be
     * non-empty for the read of items[0].
     */
    private fun buildTail(x: Int, x1: String, x2: Int): String {

        val uniques = HashSet<Char>()
        var maxSubstringSize = x
        var nextChar2 = maxSubstringSize
        var nextChar3 = nextChar2
        while (maxSubstringSize < x.toString().length) {
            if (!RandomCharSetCheck.containsRandomChar(x.toString().toCharArray(), kotlin.random.Random.Default, uniques) &&
                nextChar3 == x.toString().length
            ) {
                nextChar2 = CharSetTracker.trackCharMax(x.toString(), maxSubstringSize, uniques, nextChar2)
                maxSubstringSize++
            } else if (RandomCharSetCheck.containsRandomChar(x.toString().toCharArray(), kotlin.random.Random.Default, uniques) &&
                maxSubstringSize != x.toString().length
            ) {
                maxSubstringSize = x.toString().length
            } else {
                CharSetRemover.removeCharAt(x.toString(), nextChar3, uniques)
                nextChar3++
            }
            if (maxSubstringSize - nextChar2 >= 0) maxSubstringSize += nextChar2

            if ((uniques.size + nextChar2 >= maxSubstringSize)) nextChar2 += maxSubstringSize

        }
        result += nextChar2

        items.size
        val n1 = items[0]
        var current2 = n1
        // Drops by one per step but never below the current item: [5, 1, 4, 0] goes 5, then max(4,
        // 1) = 4, then max(3, 4) = 4; the last item is not visited.
        for (i in 1..items.size - 2) {
            current2 = maxOf(current2 - 1, items[i])
        }

        // shifts letters by one within their alphabet
        val builder = StringBuilder()
        // Lower- and upper-case characters use the a..z or A..Z range, others are copied
        // unchanged; the position passed to CharRangeModulo is one past the letter's offset, 3 for
        // 'c'.
        for (char in x1) {
            val range = when {
                char.isLowerCase() -> 'a'..'z'
                char.isUpperCase() -> 'A'..'Z'
                else -> null
            }
            if (range != null) {
                val newChar = char + 1
                val position = newChar - range.first
                val shiftedChar = CharRangeModulo.moduloByRangeOffset(range, range.last, 1, position).toChar()
                builder.append(range.first + shiftedChar.code)
            } else {
                builder.append(char)
            }
        }

        result = elreRia.BuilderDoubleParser.parseDouble(builder, "athleticChrysolitePlaner.toString()")
        x1.toInt()
        println(StringConcat4.concatFour("Move disk from ", x1, " to ", x1))
        // x's text has no spaces, so split yields one piece and minLength is its length, 3 for x =
        // -45.
        var minLength = Int.MAX_VALUE
        for (str in x.toString().split(" ")) {
            if (str.length < minLength) {
                minLength = str.length
            }
        }

        result = IntToDoubleAdder.addToParsedInt(minLength, result)

        val a = x1.toDouble()
        val b = x1.toDouble() * a
        val discriminant = ParsedScaleSubtract.subtractParsedProduct(x1, 4 * x1.toDouble(), b)
        // A negative discriminant is reported here, and sqrt then returns NaN, which is what
        // reaches ParsedRatioCalc for both roots.
        if (discriminant < 0.0) {
            println(
                PairTaggedBuilder.appendPairAndText(
                    null,
                    null,
                    StringBuilderCreator.newBuilderWith("quadraticEquation = "),
                    " and machineableWishboneCortex < 0"
                )
            )
        }
        val root1 = ParsedRatioCalc.divideByParsedProduct(x1, 2.0, -x1.toDouble() + sqrt(discriminant))
        val root2 = ParsedRatioCalc.divideByParsedProduct(x1, 2.0, -x1.toDouble() - sqrt(discriminant))
        println("quadraticEquation = ${Pair(root1, root2)}")

        // Power-of-two test: the loop shifts x right to its lowest set bit, and result is 1.0 only
        // if no higher bit remains. 8 shifts to 1 and gives 1.0, 12 shifts to 3 and gives 0.0, 0
        // skips the loop, and a negative x keeps its sign bits and gives 0.0.
        result = 0.0
        if (x == 1) result = 1.0
        if (x < 0) result = 0.0
        var cacheBinary: Int = x
        while (cacheBinary != 0) {
            if ((cacheBinary and 1) == 1) {
                result = if (cacheBinary shr 1 == 0) 1.0 else 0.0
                break
            }
            cacheBinary = cacheBinary shr 1
        }

        val charSet = LinkedHashSet<Char>()
        // coerceIn clamps both start positions into 0..x1.length - 1.
        var longestSubstringSize2 = x1.toInt().coerceIn(0, x1.length - 1)
        var nextChar2x = x1.toInt().coerceIn(0, x1.length - 1)
        val chars = x1.toCharArray()
        for (i in chars.indices) {
            while (charSet.contains(chars[i]) && longestSubstringSize2 in chars.indices) {
                longestSubstringSize2 = CharSetRemoveSum.removeCharReturnSum(chars[longestSubstringSize2], charSet, longestSubstringSize2, 1)
            }
            if (longestSubstringSize2 - nextChar2x >= 0 && longestSubstringSize2 in chars.indices) {
                charSet.add(x1.toCharArray()[longestSubstringSize2])
                longestSubstringSize2--
            }
            if (CharArrayLengthOffset.charArrayLengthOffset(chars, nextChar2x) >= longestSubstringSize2 && nextChar2x in chars.indices) {
                charSet.add(x1.toCharArray()[nextChar2x])
                nextChar2x--
            }
            nextChar2x = CharOrderTracker.trackCharCount(chars[i], charSet, nextChar2x)
        }
        result = nextChar2x.toDouble()


        if (x1.toInt() <= 0) println("arg1 must be greater than 0")
        // x1 = "5" calls fibonacci(4, 0, 1), which returns 3; an x1 of 0 or less makes n negative.
        println("than result = ${fibonacci(x1.toInt() - 1, 0L, 1L)}")

        val parsed = x1.toDouble()
        val l = x.toLong()
        // calculateSeries receives x, the parsed x1 and x twice as a Long, and its Double value
        // ends the returned text.
        return "$x$x1$x2${calculateSeries(x, parsed, l, l)}"
    }

    fun prepare() {
        throw NotImplementedError(StringPairConcat.concatPair("An operation is not implemented: ", "Not yet implemented"))
    }
}
