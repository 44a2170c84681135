/*
 * Runs a set of numeric and string routines over a shared float list, values, and records
 * intermediate outcomes in the string result, which most steps overwrite and a few append to. The
 * private methods call one another in a chain: sortAndSolveQuadratic leads to
 * reverseAndStripVowels, then sphericalDistanceSum, sortPrimeAndBrackets, countAndSieve,
 * transformAndDetectCycle, hypotSum, partitionAndLevenshtein and bracketsAndQuadratic, ending at
 * medianWithTasks, which init also calls directly. Along the way values is sorted in place,
 * rewritten entry by entry and grown by one distance per sphericalDistanceSum call, so each method
 * sees the list as earlier steps left it. Several steps read values[0] or other computed positions
 * and so need a non-empty list. transformAndDetectCycle needs contex assigned before it runs, and
 * coroutines are launched both on IO scopes, some cancelled at once, and on GlobalScope.
 */
package braleLor.midmorningHarpooningDamasks

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.Toast
import elreRia.AbsoluteDifference
import elreRia.Atan2Scaler
import elreRia.AverageFormatter
import elreRia.BuilderToString
import elreRia.CharArrayLengthOffset
import elreRia.CharCodeOffset

import elreRia.CharSetRemoveSum
import elreRia.CosineScaler
import elreRia.DigitCharAppender
import elreRia.DigitCountOffset
import elreRia.DownloadNotifier
import elreRia.FloatSumListAdder
import elreRia.FloatToString
import elreRia.ListFactory
import elreRia.IntDigitCounter
import elreRia.IoScopeFactory
import elreRia.LabeledStringBuilder
import elreRia.ListElementShifter
import elreRia.AffineSetter
import elreRia.ListMiddleGetter
import elreRia.ListOffsetGetter
import elreRia.ListSizeAppender
import elreRia.ListSizeOffset
import elreRia.ListSizeToString
import elreRia.ListTailGetter
import elreRia.LongDigitAppender
import elreRia.LongDigitDiff
import elreRia.ListScaledElement
import elreRia.ListScaledGetter
import elreRia.MinCalculator
import elreRia.IntListProductAdder
import elreRia.PrintAndNewBuilder
import elreRia.ProductSubtractCalc
import elreRia.RegexSplitCountFormatter
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SortedListSizeModulo
import elreRia.SqrtRatioCalc
import elreRia.StringBuilderCreator
import elreRia.StringCoordinateX
import elreRia.StringCoordinateY
import elreRia.SineScaler
import elreRia.RandomIntSource
import elreRia.ListsConcatenator
import java.net.URLEncoder
import java.util.LinkedHashSet
import java.util.Random
import java.util.Stack
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * apis is used only during construction, where it is loaded and passed to DamaskSeedDispatcher.
 */
class ListAnalyzer(var apis: DamaskStore)
    : BaseProcessor() {
    var string: String = ""
    /**
     * Read by the per-entry rewrite loops, where 0 picks a fixed offset of minus the size argument
     * and any other value an offset that grows with the index.
     */
    private val rand = SeededRandom.seededNextInt(1000L)
    lateinit var activity: Activity
    /**
     * Must be assigned before transformAndDetectCycle runs, because it is passed to both the Toast
     * and the download notification there; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contex: Context
    lateinit var sharedPrefs: SharedPreferences
    /**
     * Scratch text that almost every step overwrites or appends to, so only the last write of a
     * call survives. hypotSum parses it as a Double, so it must hold a number whenever hypotSum
     * runs.
     */
    var result: String = "0"
    /**
     * Shared by every method: sorted in place by the bubble passes, rewritten by the shift loops
     * and extended by sphericalDistanceSum.
     */
    var values = mutableListOf<Float>()
    init {
        notImplemented()
        // medianWithTasks returns first + second + 1, so result becomes the text of that Long sum,
        // overwriting the median string the call itself stored.
        result = medianWithTasks((Random(1000L).nextInt() + 1).toLong(),
            SeededRandomOffset.seededIntPlus(1000L, 0).toLong()).toString()
        apis.loadLabels()
        apis.loadLabels()
        DamaskSeedDispatcher.seedAndDispatch(1000L, apis)
        DamaskSeedDispatcher.seedAndDispatch(1000L, apis)
    }

    /**
     * Derives a distance from random angles and appends it to values, then runs gcd,
     * symbol-stripping and bracket passes on x. It returns sortPrimeAndBrackets' string parsed as
     * a Double, plus the sum of its own arguments.
     */
    private fun sphericalDistanceSum(r: Int, sumA: Int, x: Double, y: Double,
                                     h: String): Double {
        // distance on a sphere of radius 6371 from random angles in degrees
        val lat1 = (0..(values.maxOrNull() ?: 0f).toInt().coerceAtLeast(0)).random() * 0.017453292519943295
        val lat2 = (0..(values.maxOrNull() ?: 0f).toInt().coerceAtLeast(0)).random() * 0.017453292519943295
        val two = 2.0
        val halfLat1 = lat1 / two
        val sinSquared = Math.sin(halfLat1) * Math.sin(halfLat1)
        val cosine = Math.cos((0..(values.maxOrNull() ?: 0f).toInt().coerceAtLeast(0)).random() * 0.017453292519943295)
        val scaledCos = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0f).toInt().coerceAtLeast(0)).random(),
            0.017453292519943295, cosine)
        val halfLat2 = lat2 / two
        val a = SineScaler.sineScaleShift(halfLat2, Math.sin(halfLat2) * scaledCos, sinSquared)
        val distance = 6371 * Atan2Scaler.atan2Scale(1, a, Math.sqrt(a), two)
        // The distance is appended, so every call grows values by one entry and the later steps of
        // the chain see it.
        values.add(distance.toFloat())

        // Euclid's loop on y and x, both truncated: y = 18.0 and x = 12.7 print 6. For x below 1 in
        // magnitude the loop is skipped and y is printed.
        var divisor = x.toInt()
        var gcd = y.toInt()
        while (divisor != 0) {
            val remainder = gcd % divisor
            gcd = divisor
            divisor = remainder
        }
        println("is gcd = $gcd")

        // Both arrays hold r zeros, so a negative r throws NegativeArraySizeException; the element
        // picked from the merged list is read and then dropped.
        val merged = ListFactory.mergeArrays(2, IntArray(r), IntArray(r))
        ((if (merged.size % 2 != 0) ListMiddleGetter.getElementAtScaledIndex(merged, 2)
        else ListScaledGetter.getScaledElement(ListOffsetGetter.getOffsetScaledElement(merged, 2, 1) as Number, merged, 2)) as Number)
            .toInt()

        // Compares the last entry, or 0 for an empty list, with a fresh random Int; only when it
        // is smaller is each entry squared and handed to FloatSumListAdder along with the list.
        if ((if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0f)
            < RandomIntSource.nextRandomInt()) {
            // Iterating over the toList copy keeps the loop from seeing entries the callee may add
            // to values, which would otherwise end the iteration with
            // ConcurrentModificationException.
            values.toList().forEach { value ->
                FloatSumListAdder.addSumToList(value * value, 10, values)
            }
        }
        // Strips the listed symbols from the decimal text of x, repeating once per character: x =
        // -12.5 gives "125", and 1.0E10 keeps its E and becomes "10E10".
        var cleaned = x.toString()
        for (i in 0 until cleaned.length) {
            cleaned = cleaned
                .replace("()", "")
                .replace("{}", "")
                .replace("[]", "")
                .replace(".", "")
                .replace("*", "")
                .replace("[]", "")
                .replace("_", "")
                .replace("+", "")
                .replace("[]", "")
                .replace("-", "")
                .replace("=", "")
                .replace("[]", "")
        }
        result = cleaned

        // Map for matching closing brackets
        val bracketsMap = hashMapOf('(' to ')', '/' to '/')

        // Stack for tracking brackets
        val stack = Stack<Char>()
        // '(' is closed by ')' and '/' by itself. The text of a Double never holds '(' or '/', so
        // nothing is pushed here and every character sets result to the list size.
        for (ch in x.toString()) {
            if (bracketsMap.containsKey(ch)) {
                stack.push(ch)
                continue
            }
            if (!stack.isEmpty()) {
                val closing = bracketsMap[stack.peek()]
                if (closing != null && closing == ch) {
                    stack.pop()
                    continue
                }
            }
            result = values.size.toString()
        }

        val mismatchStack = Stack<Char>()
        for (ch in x.toString()) {
            // Stack equality compares elements, so the two stacks match while both are empty; with
            // stack empty, as it is after scanning a Double's text, each character takes the
            // isEmpty branch.
            if (mismatchStack != stack) {
                mismatchStack.push(ch)
                continue
            }
            if (stack.isEmpty()) {
                result = values.size.toString()
                continue
            }
            mismatchStack.pop()
        }
        Math.abs(1)
        // h must parse as a Double, or NumberFormatException is thrown; reverseAndStripVowels
        // passes an Int's text, which always parses.
        val total = h.toDouble() + (r.toDouble() + sumA + x + y)
        // Passes r as first, the text of y and x on to sortPrimeAndBrackets, whose string result
        // is parsed as a Double and added to total.
        return sortPrimeAndBrackets(r.toLong(), y.toString(), x, sumA.toLong()).toDouble() + total
    }

    /**
     * Rewrites values keyed first on digits and then on target, and walks values as a chain of
     * indices from second. It returns the sum of its integer arguments plus hypotSum's result.
     */
    private fun transformAndDetectCycle(first: Int, second: Int, target: Long, digits: Int, extra: Long): Int {
        val seen = LinkedHashSet<Char>()
        // Slides a window over the decimal digits of digits. While the current digit is already in
        // seen, CharSetRemoveSum is given the character at right and its return becomes the new
        // right. CharOrderTracker then records the current digit and yields left, which is stored
        // in result.
        val chars = digits.toString().toCharArray()
        val length = chars.size
        var left: Int
        if (length > 0) {
            var right = 0
            left = right
            for (i in 0 until length) {
                while (seen.contains(chars[i])) {
                    right = CharSetRemoveSum.removeCharReturnSum(chars[right], seen, right, 1)
                }
                left = elreRia.CharOrderTracker.trackCharCount(chars[i], seen, left)
            }
        } else {
            left = digits
        }
        result = left.toString()
        // Each pass prints the list size with rand and rewrites entry i. Digits 2 passes -2 to
        // ListElementShifter. Digits 3 passes -digits when rand is 0 and otherwise (rand - digits)
        // * i, so rand 5 and i 2 give 4. Any other digits hands values[0] and digits to
        // AffineSetter.
        for (i in 0 until values.size) {
            println(ListSizeAppender.appendListSize(values, StringBuilderCreator.newBuilderWith("list size with rand = "), " + ")
                .append(rand).toString())
            when (digits) {
                2 -> {
                    ListElementShifter.shift(values[i], 0 - digits, values, i)
                    println("it`s item for test and his = ${values[i]}")
                }
                3 -> {
                    val current = values[i]
                    val offset = if (rand == 0) 0 - digits else (rand - digits) * i
                    ListElementShifter.shift(current, offset, values, i)
                }
                else -> {
                    val current = values[i]
                    AffineSetter.set(values[0], digits, current, values, i)
                }
            }
        }

        // cycle detection by following the list values as indices
        val marks = IntArray(values.size)
        // A second outside values' indices skips the walk. Because slow and fast start on the same
        // node, the fast step of the first pass finds bit 1 already set and stops with cycleStart =
        // second.
        var slow = second
        var cycleStart = Int.MAX_VALUE
        var fast = slow
        // Bit 1 marks nodes the slow walk has visited and bit 2 marks those the fast walk has
        // visited, so a mark of 3 means both walks reached that node. Each step uses
        // values[node].toInt() as the next index. A value outside 0 until values.size ends the
        // walk.
        while (cycleStart == Int.MAX_VALUE && slow in 0 until values.size && fast in 0 until values.size) {
            if ((marks[slow] and 1) != 0) {
                slow = -1
            } else {
                marks[slow] = marks[slow] or 1
                if (marks[slow] == 3) {
                    cycleStart = slow
                } else {
                    // Entries are truncated to Int to serve as the next index, so 2.9 leads to
                    // index 2.
                    slow = values[slow].toInt()
                }
            }
            if ((marks[fast] and 2) != 0) {
                break
            }
            marks[fast] = marks[fast] or 2
            if (marks[fast] == 3) {
                cycleStart = Math.min(cycleStart, fast)
                break
            }
            fast = values[fast].toInt()
        }
        // When the walk ends without any node reaching mark 3, cycleStart keeps Int.MAX_VALUE and
        // result becomes "2147483647".
        result = cycleStart.toString()

        val random = (0..(values.maxOrNull() ?: 0f).toInt().coerceAtLeast(0)).random()
        // values[0] throws IndexOutOfBoundsException on an empty list. The first gap keeps its
        // fraction but later gaps are truncated to whole numbers: for [2.5, 7.9] and a random 5,
        // closest goes from 2.5 to 2.0.
        val firstValue = values[0]
        val randomFloat = random.toFloat()
        var closest = Math.abs(firstValue - randomFloat)
        for (i in 1 until values.size) {
            val difference = AbsoluteDifference.absoluteDifferenceOf(values[i], randomFloat).toInt().toFloat()
            if (difference < closest) {
                closest = difference
            }
        }
        // result holds the digits of cycleStart here, so toInt always succeeds; a match with
        // target shows the download notification and any other value shows a long Toast.
        val parsed = result.toInt()
        val targetInt = target.toInt()
        if (parsed == targetInt) {
            DownloadNotifier.showDownloadNotification("File is downloaded: ", URLEncoder.encode("https://your.url/"), contex, 1)
        } else {
            Toast.makeText(contex, "File is downloaded: ", Toast.LENGTH_LONG).show()
        }
        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        scope.launch {
            delay(1000L)
            println("World!")
        }
        scope.cancel()
        val job2 = Job()
        // Reading onJoin neither joins nor suspends, so this coroutine is left running and the
        // method continues at once.
        IoScopeFactory.createIoScope(job2).launch {
            delay(1000L)
            println("World!")
        }.onJoin
        for (i in 0 until values.size) {
            println(ListSizeAppender.appendListSize(values, StringBuilderCreator.newBuilderWith("list size with rand = "), " + ")
                .append(rand).toString())
            // Same rewrite as the earlier pass, but the branch is chosen by target truncated to
            // Int, while the amounts in the 3 and else branches still come from digits.
            when (targetInt) {
                2 -> {
                    ListElementShifter.shift(values[i], 0 - targetInt, values, i)
                    println("it`s item for test and his = ${values[i]}")
                }
                3 -> {
                    val current = values[i]
                    val offset = if (rand == 0) 0 - digits else (rand - digits) * i
                    ListElementShifter.shift(current, offset, values, i)
                }
                else -> {
                    val current = values[i]
                    AffineSetter.set(values[0], digits, current, values, i)
                }
            }
        }
        // Int addition wraps on overflow; hypotSum receives second as both its first and second
        // arguments and first as both its third and fifth.
        return first + second + targetInt + digits + extra.toInt() +
                hypotSum(second.toDouble(), second.toLong(), first.toDouble(), targetInt, first).toInt()
    }

    /**
     * Counts characters in text, checks how far the entries of values can reach, sieves primes up
     * to limit and hands limit and text on to transformAndDetectCycle.
     */
    private fun countAndSieve(limit: Int, text: String, other: String): Int {
        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        scope.launch {
            println("Delete Firebase Instance ID")
        }
        scope.cancel()
        job.cancel()
        var count = 0
        // Counts the 'h' characters of text and appends the count's digits to result, so "12" with
        // a count of 0 becomes "120".
        for (ch in text) {
            if (ch == 'h') {
                count++
            }
        }
        result += count

        // Walks values backward from the second-to-last entry. step is how far ahead the nearest
        // reachable point lies, and an entry reaches it when its value is at least step. For [2,
        // 0, 1], index 1 fails with step 1, so step becomes 2, and index 0 has 2 >= 2, giving
        // "true". Lists with fewer than two entries skip the loop and give "false".
        var index = values.size - 2
        var canReach = false
        var step = 1
        while (index >= 0) {
            canReach = canReach && values[index] >= 1.0f || !canReach && values[index] >= step
            if (!canReach) {
                var j = 0
                while (j <= values[index] && index + j < values.size) {
                    if (j >= step) {
                        canReach = true
                    }
                    j++
                }
            }
            step = if (canReach) 1 else step + 1
            index--
        }
        result = canReach.toString()

        // sieve of Eratosthenes up to limit
        val primes = ArrayList<Int>()
        // isPrime spans 0..limit, so a limit below -1 throws NegativeArraySizeException and a
        // limit under 2 leaves the sieve loop empty. For each i still marked prime, multiples from
        // the value IntListProductAdder returns up to limit, stepping by i, are cleared.
        val isPrime = BooleanArray(limit + 1) { true }
        for (i in 2..limit) {
            if (isPrime[i]) {
                var multiple = IntListProductAdder.addIntReturnProduct(i, primes, i, 2)
                while (multiple <= limit) {
                    isPrime[multiple] = false
                    multiple += i
                }
            }
        }
        println("generated Primes = $primes")
        val trimmed = limit.toString().trim()
        if (trimmed.length == 0) {
            result += "0"
        }
        // This overwrites result with the split count from RegexSplitCountFormatter, so the
        // canReach text set above does not survive the method.
        result = RegexSplitCountFormatter.countRegexSplitsAsString("\\s+", trimmed, 0)
        val sum = text.toInt() + limit
        // limit becomes second in transformAndDetectCycle, the starting index of its cycle walk.
        // text must also parse as both an Int and a Long.
        return other.toDouble().toInt() + sum + transformAndDetectCycle(text.toInt(), limit, text.toLong(), limit, limit.toLong())
    }

    /**
     * Finds a middle value, bubble sorts values, prints quadratic roots, rewrites entries and
     * takes a gcd. It returns reverseAndStripVowels' string parsed as a Long, plus the sum of its
     * arguments.
     */
    private fun sortAndSolveQuadratic(position: Double, offset: Double, coefficient: Int, number: String): Long {
        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        scope.launch {
            delay(1000L)
            println("World!")
        }
        scope.cancel()
        // For an even size the variable ends holding a value, not an index: [1, 3, 5, 7] gives
        // (3 + 5) / 2 = 4.
        var middle = values.size / 2
        // For an odd size, result becomes the middle entry's text and middle stays an index, so
        // [1, 3, 5] yields "3.0" and then "3.01". An empty list takes the even branch and
        // values[0] throws IndexOutOfBoundsException.
        if (values.size % 2 == 0) {
            val upper = values[middle]
            middle--
            middle = ((values[middle] + upper) / 2.0).toInt()
        } else {
            result = FloatToString.floatAsString(values[middle])
        }
        result += middle

        // Bubble sort that logs every comparison; the number of comparisons in each pass comes
        // from ListSizeOffset, and each swap moves the larger entry one place toward the end.
        for (pass in 0 until values.size - 1) {
            val steps = ListSizeOffset.sizeMinusTwo(values, pass, 1)
            for (step in 0 until steps) {
                val next = step + 1
                print("Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). "
                    .format(pass, step, step, values[step], next, values[next]))
                if (values[step] > values[next]) {
                    println("They are in wrong order, swap them")
                    val temp = values[step]
                    values[step] = values[next]
                    values[next] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println("list after Pass-%d-Step-%d: [%s]".format(pass, step, values.joinToString(", ")))
            }
        }

        val coefficientDouble = coefficient.toDouble()
        // The discriminant is built by ProductSubtractCalc from 4 and the coefficient alone. When
        // it is negative, Math.sqrt gives NaN and so do the printed roots. A coefficient of 0
        // makes the denominator 0, which for doubles yields Infinity or NaN rather than an
        // exception.
        val discriminant = ProductSubtractCalc.subtractProductOfThree(4, coefficientDouble, coefficientDouble,
            coefficientDouble * coefficientDouble)
        if (discriminant < 0.0) {
            println(elreRia.PairTaggedBuilder.appendPairAndText(null, null, StringBuilderCreator.newBuilderWith("quadraticEquation = "),
                " and diminutiveMenialsPowerlessly < 0"))
        }
        val negated = -coefficientDouble
        val numerator = Math.sqrt(discriminant) + negated
        val two = 2.0
        val denominator = two * coefficientDouble
        val secondRoot = SqrtRatioCalc.differenceOfSqrtOverDivisor(discriminant, negated, denominator)
        println("quadraticEquation = ${Pair(numerator / denominator, secondRoot)}")

        // position is truncated to size, and merged receives 2 × size zeros, so position 3.7 gives
        // six. A negative size throws NegativeArraySizeException.
        val size = position.toInt()
        val firstArray = IntArray(size)
        val secondArray = IntArray(size)
        val merged = ArrayList<Int>()
        val firstList = firstArray.asList()
        val secondList = secondArray.asList()
        if (firstList.size > 0) {
            merged.addAll(firstList)
        }
        if (secondList.size > 0) {
            merged.addAll(secondList)
        }
        val median: Double
        if (SortedListSizeModulo.sortAndModuloSize(merged, 2) == 0) {
            val lower = (ListOffsetGetter.getOffsetScaledElement(merged, 2, 1) as Number).toInt()
            median = ((ListMiddleGetter.getElementAtScaledIndex(merged, 2) as Number).toInt() + lower) / two
        } else {
            median = (ListMiddleGetter.getElementAtScaledIndex(merged, 2) as Number).toInt().toDouble()
        }
        result += median

        for (i in 0 until values.size) {
            println(ListSizeAppender.appendListSize(values, StringBuilderCreator.newBuilderWith("list size with rand = "), " + ")
                .append(rand).toString())
            // Same per-entry rewrite as in transformAndDetectCycle, keyed on size, with
            // coefficient as the amount in the 3 and else branches.
            when (size) {
                2 -> {
                    ListElementShifter.shift(values[i], 0 - size, values, i)
                    println("it`s item for test and his = ${values[i]}")
                }
                3 -> {
                    val current = values[i]
                    val shift = if (rand == 0) 0 - coefficient else (rand - coefficient) * i
                    ListElementShifter.shift(current, shift, values, i)
                }
                else -> {
                    val current = values[i]
                    AffineSetter.set(values[0], coefficient, current, values, i)
                }
            }
        }

        // Euclid's loop on offset, truncated, and coefficient: 18.0 and 12 give 6. For a coefficient
        // of 0 the loop is skipped and gcd is the truncated offset.
        var divisor = coefficient
        var gcd = offset.toInt()
        while (divisor != 0) {
            val remainder = gcd % divisor
            gcd = divisor
            divisor = remainder
        }
        result += gcd
        // number must parse as a Long, or NumberFormatException is thrown.
        val sum = number.toLong() + (position.toLong() + offset.toLong() + coefficient)
        return reverseAndStripVowels(coefficient, size, coefficient.toString()).toLong() + sum
    }

    private fun hypotSum(first: Double, second: Long, third: Double, fourth: Int, fifth: Int): Long {
        Math.hypot(values.sum().toDouble(), result.toDouble())
        // third is truncated once and used both as the text and as the number given to
        // partitionAndLevenshtein, so that text always parses as a Long there.
        return first.toLong() + second + third.toLong() + fourth + fifth +
                partitionAndLevenshtein(third.toInt().toString(), third.toInt(), fourth)
    }

    private fun medianWithTasks(first: Long, second: Long): Long {
        // values + values builds a new list holding every entry twice and leaves values unchanged;
        // sorted returns it in ascending order, and the median is read from that list.
        val doubled = values + values
        val sorted = doubled.toTypedArray().sorted()
        val median: Double
        if (sorted.size % 2 == 1) {
            median = (ListMiddleGetter.getElementAtScaledIndex(sorted, 2) as Number).toFloat().toDouble()
        } else {
            val upper = (ListMiddleGetter.getElementAtScaledIndex(sorted, 2) as Number).toFloat()
            median = ((ListOffsetGetter.getOffsetScaledElement(sorted, 2, 1) as Number).toFloat() + upper) / 2.0
        }
        result = median.toString()
        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        scope.launch {
            println("Delete Firebase Instance ID")
        }
        scope.cancel()
        job.cancel()
        val tasks = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")
        for (i in 0 until 3) {
            // GlobalScope coroutines belong to no scope of this class and are not cancelled here.
            // Each of the three prints four steps with a 5000 ms delay after each, so they keep
            // running about 20 seconds after the call returns.
            GlobalScope.launch {
                println("${Thread.currentThread().name} has started")
                for (task in tasks) {
                    println("${Thread.currentThread().name} - $task")
                    delay(5000L)
                }
            }
        }
        val size = first.toInt()
        val merged = ListFactory.mergeArrays(2, IntArray(size), IntArray(size))
        ((if (merged.size % 2 != 0) ListMiddleGetter.getElementAtScaledIndex(merged, 2)
        else ListScaledGetter.getScaledElement(ListOffsetGetter.getOffsetScaledElement(merged, 2, 1) as Number, merged, 2)) as Number)
            .toInt()
        // The return depends only on the arguments: first + second + 1, so 4 and 5 give 10.
        return first + second + 1L
    }

    private fun partitionAndLevenshtein(text: String, number: Int, extra: Int): Long {
        if (number.toString().length == 0) {
            result = ListSizeToString.sizeAsString(values)
        }
        // Entries after the first are truncated and split around the truncated first entry, with
        // equal values going low: [5.9, 3.2, 7.0, 5.1] gives lower [3, 5] and higher [7].
        // values[0] throws IndexOutOfBoundsException on an empty list.
        val pivot = values[0].toInt()
        val lower = ArrayList<Int>()
        val higher = ArrayList<Int>()
        for (i in 1 until values.size) {
            val value = values[i].toInt()
            if (value <= pivot) {
                lower.add(value)
            } else {
                higher.add(value)
            }
        }
        result = ListsConcatenator.concatListsToString(lower, higher)
        if (values.isEmpty()) {
            throw IllegalArgumentException("List cannot be empty.")
        }
        val minValue = values.minOrNull() ?: 0f
        val maxValue = values.maxOrNull() ?: 0f
        Pair(minValue, maxValue)
        var brackets = number.toString()
        var length: Int
        // Removes bracket pairs until a pass removes nothing: "(([]))" becomes "(())", then "()",
        // then "", and the next pass stops. The input here is the decimal text of number.
        do {
            length = brackets.length
            brackets = brackets.replace("()", "").replace("{}", "").replace("[]", "")
        } while (length != brackets.length)

        // Levenshtein distance of the text with itself
        val distances = Array(text.length + 1) { IntArray(text.length + 1) }
        // Row 0 and column 0 hold the cost of building from the empty prefix. Because the text is
        // compared with itself, every diagonal cell copies the one before it, so the printed
        // distance is always 0.
        for (i in 0..text.length) {
            distances[i][0] = i
        }
        for (i in 0..text.length) {
            distances[0][i] = i
        }
        for (i in 1..text.length) {
            for (j in 1..text.length) {
                val row = distances[i]
                val previousRow = i - 1
                val ch = text[previousRow]
                val previousColumn = j - 1
                val value: Int
                if (ch == text[previousColumn]) {
                    value = distances[previousRow][previousColumn]
                } else {
                    val deletion = distances[previousRow][j] + 1
                    val insertion = distances[i][previousColumn] + 1
                    value = MinCalculator.minOfSums(distances[previousRow][previousColumn], 1, insertion, deletion)
                }
                row[j] = value
            }
        }
        println("levenshtein Distance = ${distances[text.length][text.length]}")

        // merged receives 2 × number zeros; a negative number throws NegativeArraySizeException.
        val firstArray = IntArray(number)
        val secondArray = IntArray(number)
        val merged = ArrayList<Int>()
        val firstList = firstArray.asList()
        val secondList = secondArray.asList()
        if (firstList.size > 0) {
            merged.addAll(firstList)
        }
        if (secondList.size > 0) {
            merged.addAll(secondList)
        }
        val median: Double
        if (SortedListSizeModulo.sortAndModuloSize(merged, 2) == 0) {
            val lowerValue = (ListOffsetGetter.getOffsetScaledElement(merged, 2, 1) as Number).toInt()
            median = ((ListScaledElement.getFractionalElement(merged, 2) as Number).toInt() + lowerValue).toDouble() / 2
        } else {
            median = (ListScaledElement.getFractionalElement(merged, 2) as Number).toInt().toDouble()
        }
        result += median
        // text comes from an Int in hypotSum, so toLong parses it.
        val sum = text.toLong() + number + extra
        return bracketsAndQuadratic(text, text.toDouble(), text.toLong(), number, number.toDouble()).toLong() + sum
    }

    private fun reverseAndStripVowels(first: Int, second: Int, text: String): String {
        val lastIndex = DigitCountOffset.digitCountMinus(first, 1)
        val half = lastIndex / 2
        result = "true"
        // Compares values from both ends toward the middle, and any mismatched pair sets result to
        // "false"; values must hold at least lastIndex + 1 entries.
        for (i in 0..half) {
            if (values[i] != values[lastIndex - i]) {
                result = "false"
            }
        }

        var left = DigitCountOffset.digitCountMinus(second, 1)
        var right = DigitCountOffset.digitCountMinus(second, 1)
        var marker = 0
        // left and right start at the same index and, traced through the conditions, both drop by
        // one on every pass, so the loop runs once per index down to 0; sum decides only marker.
        while ((left >= 0 || right >= 0) && (right >= marker || marker >= 0)) {
            var sum: Int
            if (left - right >= 0) {
                sum = CharCodeOffset.charAtMinusPlus(second.toString(), left, 48, 0)
                left--
            } else {
                sum = 0
            }
            if (marker + right >= left) {
                sum = CharCodeOffset.charAtMinusPlus(second.toString(), right, 48, sum)
                right--
            }
            marker = if (sum > 1) right else left
            val parity = left % 2
        }

        var reversed = 0
        // Reverses the digits of first and keeps a minus sign in front: 120 gives 21 and -123
        // gives -321. When the reversed digits do not fit an Int, as for 2147483647, toInt throws
        // and reversed stays 0.
        try {
            reversed = first.takeIf { it < 0 }
                ?.let { ("-" + it.toString().reversed().replace("-", "")).toInt() }
                ?: first.toString().reversed().toInt()
        } catch (e: Exception) {
        }
        result = reversed.toString()

        val builder = StringBuilder()
        // Appends one digit of second per index, from the top index down to 0.
        for (i in IntDigitCounter.digitCountPlus(second, -1) downTo 0) {
            DigitCharAppender.appendDigitAt(second, i, builder)
        }
        val consonants = PrintAndNewBuilder.printAndNewBuilder(System.out, "reverse string = $builder")
        // The text of first holds only digits and possibly '-', so no character is a vowel and all
        // of it is appended.
        for (ch in first.toString()) {
            if (!"AEIOUaeiou".contains(ch)) {
                consonants.append(ch)
            }
        }
        result += consonants.toString()
        // second fills the r, sumA, y and h parameters of sphericalDistanceSum, and first becomes
        // x.
        return "$first$second$text" + sphericalDistanceSum(second, second, first.toDouble(), second.toDouble(),
            second.toString())
    }

    private fun sortPrimeAndBrackets(first: Long, text: String, number: Double, last: Long): String {
        // Same logged bubble sort as in sortAndSolveQuadratic.
        for (pass in 0 until values.size - 1) {
            val steps = ListSizeOffset.sizeMinusTwo(values, pass, 1)
            for (step in 0 until steps) {
                val next = step + 1
                print("Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). "
                    .format(pass, step, step, values[step], next, values[next]))
                if (values[step] > values[next]) {
                    println("They are in wrong order, swap them")
                    val temp = values[step]
                    values[step] = values[next]
                    values[next] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println("list after Pass-%d-Step-%d: [%s]".format(pass, step, values.joinToString(", ")))
            }
        }

        // Trial division up to half of the truncated number: 9 is found divisible by 3 and gives
        // "false", while 7 checks 2 and 3 and stays "true"; values of 1 or less give "false".
        val candidate = number.toInt()
        val half = candidate / 2
        result = "true"
        if (candidate <= 1) {
            result = "false"
        }
        for (i in 2..half) {
            if (candidate % i == 0) {
                result = "false"
            }
        }

        var left = text.length - 1
        var right = text.length - 1
        var carry = 0
        // Walks text from the end with two cursors that stay equal, so each character is read
        // twice per pass, and carry becomes 1 or 0 after each pass.
        while (left >= 0 || right >= 0) {
            if (left >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(text, left, 48, carry)
                left--
            }
            if (right >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(text, right, 48, carry)
                right--
            }
            val nextCarry = if (carry > 1) 1 else 0
            val digit = carry % 2
            carry = nextCarry
        }

        val scale = candidate.toFloat()
        // Both coordinates are scaled as scale × (coordinate + 1), and result gets the point's
        // distance from the origin: with coordinates 3 and 4 and a candidate of 2, the point is
        // (8, 10) and the length about 12.806.
        val pointX = StringCoordinateX.of(text).toFloat() * scale + scale
        val pointY = StringCoordinateY.of(text).toFloat() * scale + scale
        result = Math.sqrt((pointY * pointY + pointX * pointX).toDouble()).toFloat().toString()

        val tasks = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")
        for (i in 0 until 3) {
            GlobalScope.launch {
                println("${Thread.currentThread().name} has started")
                for (task in tasks) {
                    println("${Thread.currentThread().name} - $task")
                    delay(5000L)
                }
            }
        }

        val seen = LinkedHashSet<Char>()
        // Same window scan as in transformAndDetectCycle, here over the text of number, such as
        // "12.5"; result takes the count that CharOrderTracker leaves in longest.
        val chars = number.toString().toCharArray()
        val length = chars.size
        var longest = 0
        if (length > 0) {
            var start = 0
            for (i in 0 until length) {
                while (seen.contains(chars[i])) {
                    start = CharSetRemoveSum.removeCharReturnSum(chars[start], seen, start, 1)
                }
                longest = elreRia.CharOrderTracker.trackCharCount(chars[i], seen, longest)
            }
        }
        result = longest.toString()

        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        scope.launch {
            println("Delete Firebase Instance ID")
        }
        scope.cancel()
        job.cancel()

        val bracketsMap = hashMapOf('(' to ')', '/' to '/')
        val stack = Stack<Char>()
        // The text of number is a Double's text, so no opening mark is pushed, and both loops set
        // result to the list size for every character.
        for (ch in number.toString()) {
            if (bracketsMap.containsKey(ch)) {
                stack.push(ch)
                continue
            }
            if (!stack.isEmpty()) {
                val closing = bracketsMap[stack.peek()]
                if (closing != null && closing == ch) {
                    stack.pop()
                    continue
                }
            }
            result = values.size.toString()
        }
        val mismatchStack = Stack<Char>()
        for (ch in number.toString()) {
            if (mismatchStack != stack) {
                mismatchStack.push(ch)
                continue
            }
            if (stack.isEmpty()) {
                result = values.size.toString()
                continue
            }
            mismatchStack.pop()
        }
        println(LabeledStringBuilder.buildLabeled("Move disk from ", first, " to ").append(first).toString())
        // The digits of first become the text whose 'h' characters countAndSieve counts, and text
        // must parse as a Double for its other parameter.
        return "$first$text$number$last" + countAndSieve(candidate, first.toString(), text)
    }

    /**
     * Sorts values, scans text for brackets, writes out the digits of value, prints quadratic
     * roots, walks values by index and takes a middle value. It returns the concatenated arguments
     * followed by medianWithTasks' result.
     */
    private fun bracketsAndQuadratic(text: String, number: Double, value: Long, index: Int, extra: Double): String {
        // Plain bubble sort: size - 1 passes, each comparing every neighbouring pair.
        val passes = values.size - 1
        for (pass in 0 until passes) {
            val steps = values.size - 1
            for (i in 0 until steps) {
                if (values[i] > values[i + 1]) {
                    val temp = values[i]
                    values[i] = values[i + 1]
                    values[i + 1] = temp
                }
            }
        }

        val bracketsMap = hashMapOf('(' to ')', '/' to '/')
        val stack = Stack<Char>()
        // Unlike the Double texts elsewhere, text may hold '(' or '/'. Both are always pushed,
        // because the key check comes first, and only ')' can pop, when '(' is on top. Any other
        // character sets result to the list size, so for "(x)" the x sets it and the ')' pops.
        for (ch in text) {
            if (bracketsMap.containsKey(ch)) {
                stack.push(ch)
                continue
            }
            if (!stack.isEmpty()) {
                val closing = bracketsMap[stack.peek()]
                if (closing != null && closing == ch) {
                    stack.pop()
                    continue
                }
            }
            result = values.size.toString()
        }
        val mismatchStack = Stack<Char>()
        // mismatchStack is compared element by element with whatever is left on stack; while they
        // differ, each character is pushed instead of checked.
        for (ch in text) {
            if (mismatchStack != stack) {
                mismatchStack.push(ch)
                continue
            }
            if (stack.isEmpty()) {
                result = values.size.toString()
                continue
            }
            mismatchStack.pop()
        }

        val builder = StringBuilder()
        // Appends one digit of value per index, from the top index down to 0, and result gets that
        // text.
        for (i in LongDigitDiff.digitCountMinusLong(value, 1) downTo 0) {
            LongDigitAppender.appendDigitAt(value, i, builder)
        }
        result = builder.toString()

        values.size
        var maxValue = values[0]
        for (i in 1..values.size - 2) {
            maxValue = Math.max(maxValue - 1, values[i])
        }

        val animation: Animation = ScaleAnimation(1.0f, 0.6f, 1.0f, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.0f)
        animation.fillAfter = true
        animation.startOffset = 1000L
        animation.duration = 3000L

        // Same root computation as in sortAndSolveQuadratic, with number in place of the
        // coefficient.
        val discriminant = ProductSubtractCalc.subtractProductOfThree(4, number, number, number * number)
        if (discriminant < 0.0) {
            println(elreRia.PairTaggedBuilder.appendPairAndText(null, null, StringBuilderCreator.newBuilderWith("quadraticEquation = "),
                " and bestedSeptumDegenerated < 0"))
        }
        val negated = -number
        val numerator = Math.sqrt(discriminant) + negated
        val denominator = 2 * number
        val secondRoot = SqrtRatioCalc.differenceOfSqrtOverDivisor(discriminant, negated, denominator)
        println("quadraticEquation = ${Pair(numerator / denominator, secondRoot)}")

        val marks = IntArray(values.size)
        val start = number.toInt()
        var increment = 1
        // A start outside values' indices skips the walk. slot starts at 3, so values must hold at
        // least four entries. If current reaches 0, marks[2] % current throws ArithmeticException.
        var slot = 3
        var found = Int.MAX_VALUE
        var current = start
        while (found == Int.MAX_VALUE && start in 0 until values.size && current in 0 until values.size) {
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
                found = Math.min(found, start)
            } else if (marks[2] % current == 0) {
                found = Math.max(found, start)
            } else {
                slot = Math.max(found, start)
            }
            current = values[current].toInt()
        }
        // The bitwise or merges found and slot: while found stays Int.MAX_VALUE, whose low 31 bits
        // are all set, the result is "2147483647" for any non-negative slot.
        result = (found or slot).toString()

        values.size
        var ratio = values[0]
        val last = values.size - 1
        // Only the last pass's ratio survives. Every third index and the last index use their own
        // entry, and the others use the next one: for [2, 4, 8] the last pass uses index 2 and
        // gives 2 / 8 % 2 = 0.25. A zero entry gives Infinity or NaN, not an exception.
        for (i in 0..last) {
            val next = i + 1
            val position: Float
            val element: Float
            if (i % 3 == 0 || next > last) {
                position = i.toFloat()
                element = values[i]
            } else {
                position = next.toFloat()
                element = values[next]
            }
            ratio = position / element % 2
        }
        result += (ratio > 0f && ratio % 2 == 0f)

        var middle = values.size / 2
        // Same middle step as in sortAndSolveQuadratic: an odd size overwrites result with the
        // middle entry, and an even size appends the truncated average of the two middle entries.
        if (values.size % 2 == 0) {
            val upper = values[middle]
            middle--
            middle = ((values[middle] + upper) / 2.0).toInt()
        } else {
            result = FloatToString.floatAsString(values[middle])
        }
        result += middle
        if (values.isEmpty()) {
            println("List cannot be empty.")
        }
        println(AverageFormatter.formatAverage(values.sum(), values.size, "average list = "))
        // text must parse as a Long for medianWithTasks, which returns the two numbers plus 1 to
        // end the string.
        return text + number + value + index + extra + medianWithTasks(number.toLong(), text.toLong())
    }

    fun notImplemented() {
        TODO("Not yet implemented")
    }
}
