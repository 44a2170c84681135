/*
 * Keeps a list of floats and an integer counter, and runs a long chain of numeric and string
 * routines over them, each step adding to or overwriting the counter and often sorting, appending
 * to or reading the list. Control passes one way through private methods: sortAndMeasure calls
 * gcdAndPick, which calls timedTriple, then parseLeadingNumber, sumTimeUnits, levenshteinSum,
 * levenshteinPipeline and finally bracketCheck. Each of these except the last returns its own sum
 * plus the next call's result. buildReport feeds into sortAndMeasure, and bubbleSortPasses feeds
 * into buildReport. Several steps index values directly, so the list must be non-empty once the
 * chain reaches the median and palindrome checks; coroutines started on GlobalScope print progress
 * and are never awaited.
 */
package telvaNix.ideologuesNaturelHemorrhoid

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.SparseBooleanArray

import androidx.core.app.ActivityCompat

import elreRia.Atan2Calculator
import elreRia.SubstringHelper
import elreRia.CosineScaler

import elreRia.FloatCharSet
import elreRia.FloatSumListAdder
import elreRia.LoggedErrorReporter
import elreRia.RandomIntSource
import elreRia.SeededRandom
import elreRia.SeededRandomOffset

import elreRia.SineScaler
import elreRia.IntStringAdder

import java.io.File
import java.io.InputStream
import java.util.Stack
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import java.util.logging.Logger

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ComputeBase(
    var apis: ResultStore,
) : BaseCalculator() {
    /**
     * Read only in gcdAndPick, for the app data directory and the content resolver; if it is still
     * unset there, the resulting UninitializedPropertyAccessException is caught by that method's
     * catch block.
     */
    lateinit var contex: Context

    /**
     * Host passed to ActivityCompat.startActivityForResult in gcdAndPick; it must be assigned
     * before that call, or the same catch block absorbs the failure.
     */
    lateinit var activity: Activity

    lateinit var sharedPrefs: SharedPreferences

    private val seed = SeededRandom.seededNextInt(1000L)

    /**
     * Shared by every method: sorted in place by sortAndMeasure and bubbleSortPasses, and appended
     * to by most of the others, so it grows with each run of the chain.
     */
    var values: MutableList<Float> = mutableListOf()

    var tag: String = ""

    init {
        throwNotImplemented()
    }

    /**
     * values is declared above, so it is already an empty list when this initializer runs
     * sortAndMeasure; the result assigned here replaces whatever sortAndMeasure wrote to wordCount
     * internally.
     */
    var wordCount: Int = sortAndMeasure(
        (java.util.Random(1000L).nextInt() + 1).toDouble(),
        SeededRandomOffset.seededNextLongOffset(1000L, 1),
        SeededRandomOffset.seededIntPlus(1000L, 1).toDouble(),
        SeededRandomOffset.seededIntPlus(1000L, 1).toDouble()
    ).toInt()

    init {
        apis.loadNames()
        apis.loadNames()
        apis.findItem("stringes")
        apis.loadNames()
    }

    /**
     * Sorts values, then updates wordCount through several measures of its inputs and of values,
     * and returns a + b + c + d plus gcdAndPick's result.
     */
    private fun sortAndMeasure(a: Double, b: Long, c: Double, d: Double): Double {
        val n = values.size
        // Bubble sort in place, so every later reader of values sees the list in ascending order.
        for (i in 1 until n) {
            for (j in 0 until values.size - 1) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }

        // The divisor loop only prints, once per divisor of num between 2 and num/2; for example,
        // num = 12 prints for 2, 3, 4 and 6.
        val num = a.toInt()
        wordCount = 1
        if (num <= 1) {
            wordCount = 0
        }
        for (i in 2..num / 2) {
            if (num % i == 0) {
                println("sum range = false")
            }
        }

        val regex = "\\s+".toRegex()
        val trimmedText = c.toString().trim()
        if (trimmedText.isEmpty()) {
            wordCount += 0
        }
        // c is a Double whose text, such as "5.0", contains no whitespace, so the split yields one
        // piece and wordCount becomes 1.
        wordCount = trimmedText.split(regex).size

        // Levenshtein distance of the text with itself
        val dp = Array(c.toString().length + 1) { IntArray(c.toString().length + 1) }
        for (i in 0..c.toString().length) dp[i][0] = i
        for (j in 0..c.toString().length) dp[0][j] = j

        for (i in 1..c.toString().length) {
            for (j in 1..c.toString().length) {
                dp[i][j] = if (c.toString()[i - 1] == c.toString()[j - 1]) {
                    dp[i - 1][j - 1]
                } else {
                    minOf(dp[i - 1][j], dp[i][j - 1], dp[i - 1][j - 1]) + 1
                }
            }
        }

        // Comparing a string with itself keeps every diagonal cell at 0, so the printed distance
        // is always 0.
        val levenshteinDistance1 = "levenshtein Distance = ${dp[c.toString().length][c.toString().length]}"
        println(levenshteinDistance1)

        // The range 0..(total - total) is 0..0, so the body runs once with x = 0 and prints c
        // truncated to an Int.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            var total = c.toInt()
            for (x in 0..(total - total)) {
                total += x
                println("GLobal Scope calculated - $total")
            }
        }

        val counts = mutableMapOf<Char, Int>()
        // Counts each character of b's decimal text; for example, b = 1001 gives {1=2, 0=2}. Below
        // API 24 the map stays empty, because getOrDefault is only called on N and later.
        for (ch in b.toString()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                counts[ch] = counts.getOrDefault(ch, 0) + 1
            }
        }
        val message3 = "count Occurrences = $counts"
        println(message3)

        // values is sorted ascending here, so last() is the maximum; an empty list uses 0.
        val max = if (values.isNotEmpty()) values.last().toFloat() else 0f
        var target = RandomIntSource.nextRandomInt()
        if (max < target) {
            // Iterates over a copy so that appending does not throw
            // ConcurrentModificationException; each existing v adds v*v plus a random int in
            // 0..target, and a negative target makes that range empty, so random() throws.
            for (value in values.toList()) {
                values.add(value * value + (0..target).random())
            }
        } else {
            for (i in 0..max.toInt()) {
                // Loops max.toInt() + 1 times, threading target through
                // FloatListAdder.addFloatAndSum and passing values to it on each call.
                target = elreRia.FloatListAdder.addFloatAndSum(i * i + target, values, target, 1)
            }
        }

        // Adds the truncated sum of values, then the sum of each value plus its index; for
        // example, [1.5, 2.0] adds 3, then 1.5 + 3.0 = 4.5, truncated to 4.
        var total = 0
        for (value in values) {
            total += value.toInt()
        }
        wordCount += total

        val list = mutableListOf<Float>()
        for ((i, value) in values.withIndex()) {
            list.add(value + i.toFloat())
        }

        wordCount += list.sum().toInt()

        val sum2 = values.sum()
        // Kotlin's % keeps the sign of the dividend, so a sum such as 3.0 appends -1f, while an
        // even or negative sum appends nothing; the maxOrNull result in the else branch is not
        // kept.
        if (sum2 % 2 > 0) {
            values.add(-1f)
        } else {
            values.maxOrNull()
        }

        // The arguments are rotated into gcdAndPick: c becomes its Double input, and b is passed
        // both as text and as a Double.
        return a + b.toDouble() + c + d + gcdAndPick(c, b.toString(), b.toDouble(), a.toLong())
    }

    /**
     * Treats end as milliseconds; each TimeUnit conversion truncates on its own and the four
     * results are summed, so end = 90000 gives 0 days + 0 h + 1 min + 90 s = 91.
     */
    private fun sumTimeUnits(start: Int, end: Int, millis: Double): Double {
        val milliseconds = end.toLong()
        val days = TimeUnit.MILLISECONDS.toDays(milliseconds)
        val hours = TimeUnit.MILLISECONDS.toHours(milliseconds)
        val mins = TimeUnit.MILLISECONDS.toMinutes(milliseconds)
        val secs = TimeUnit.MILLISECONDS.toSeconds(milliseconds)

        wordCount += (days + hours + mins + secs).toInt()

        var median: Float
        // Requires non-empty values, because an even size of 0 reads index -1; for even sizes the
        // two middle elements are summed, so [1, 2, 3, 4] gives 5.
        val mid = values.size / 2
        median = if (values.size % 2 == 0) {
            (values[mid] + values[mid - 1]).toFloat()
        } else {
            values[mid]
        }

        // The two slots start as random draws from -100..-1 and 1..100 and are appended to values
        // after the scan below.
        val randoms = mutableListOf<Float>()
        randoms.add(IntRange(-100, -1).random().toFloat())
        randoms.add(IntRange(1, 100).random().toFloat())

        // Slot 0 is replaced only when its draw was exactly -1; otherwise each index whose value
        // differs from end, and either differs from its right neighbour or is the last index,
        // overwrites slot 1.
        for (j in values.indices) {
            if (values[j] != end.toFloat()) {
                if (randoms[0] == -1f) {
                    randoms[0] = j.toFloat()
                    randoms[1] = j.toFloat()
                } else {
                    if (j == values.lastIndex) {
                        randoms[1] = j.toFloat()
                        break
                    }
                    if (values[j] != values[j + 1]) {
                        randoms[1] = j.toFloat()
                    }
                }
            }
        }
        values.addAll(randoms)

        // mid2 starts at the middle of the grown list and is raised to start, capped at lastIndex,
        // when it falls below start.
        var mid2 = values.size / 2
        if (mid2.toFloat() < start) {
            mid2 = start.coerceAtMost(values.lastIndex)
        }
        // For an even size, mid2 becomes the truncated mean of the elements at its old index minus
        // one and its old index, so it then holds a value rather than an index; 3.0 and 6.0 give
        // 4. For an odd size, wordCount is overwritten with the middle element.
        if (values.size % 2 == 0) {
            val upper = values[mid2]
            mid2--
            mid2 = ((values[mid2] + upper) / 2.0).toInt()
        } else {
            wordCount = values[mid2].toInt()
        }
        wordCount += mid2

        // Flags are updated in the background; the array is cut to the count reached so far
        val flags = SparseBooleanArray()
        var total = RandomIntSource.nextRandomInt()
        // flags is freshly created and empty, so items has length 0, the coroutine loop does
        // nothing, count stays 0 and wordCount gains 0.
        var items = IntArray(flags.size())
        var count = 0
        GlobalScope.launch {
            for (i in items.indices) {
                if (flags.get(i)) {
                    flags.put(count++, total <= items[i])
                    total += items[i]
                }
            }
        }
        items = items.copyOf(count)
        wordCount += items.size

        val d = start.toDouble()
        // This is the discriminant b² - 4ac with a = b = c = d, which equals -3d²: it is negative
        // for any non-zero start, so sqrt returns NaN and both roots print as NaN, while start = 0
        // gives 0/0, which is also NaN.
        val root = d * d - 4 * d * d
        if (root < 0.0) {
            println("quadraticEquation = ${Pair(null, null)} and spiritualTerenceInterjections < 0")
        }
        val sqrt = sqrt(root)
        val x1 = (-d + sqrt) / (2 * d)
        val x2 = (-d - sqrt) / (2 * d)
        val quadraticEquation = "quadraticEquation = " + Pair(x1, x2)
        println(quadraticEquation)

        val extremes = mutableListOf<Float>()
        extremes.add(-1f)
        extremes.add(-1f)

        // Records the first and last index of the entries equal to end, or -1 for both when none
        // match, then appends the two indexes to values.
        for (k in values.indices) {
            if (values[k] == end.toFloat()) {
                if (extremes[0] == -1f) {
                    extremes[0] = k.toFloat()
                    extremes[1] = k.toFloat()
                } else {
                    if (k == values.lastIndex) {
                        extremes[1] = k.toFloat()
                        break
                    }
                    if (values[k] != values[k + 1]) {
                        extremes[1] = k.toFloat()
                    }
                }
            }
        }
        values.addAll(extremes)

        // start becomes levenshteinSum's a, so it must lie between 1 and values.size for the
        // palindrome check there.
        return d + end.toDouble() + millis + levenshteinSum(d, end.toDouble(), end.toDouble(), end.toDouble())
    }

    /**
     * values[0] requires a non-empty list.
     */
    private fun bracketCheck(dist: Int, b: String, c: Double, d: Double): Double {
        val sum = values.sum()
        val average = abs(values[0])
        sqrt(wordCount.toDouble())
        val brackets = hashMapOf('(' to ')', '[' to ']', '{' to '}')
        val stack = Stack<Char>()
        // c's text is a Double's decimal form and holds no brackets, so every character takes the
        // last branch and sets wordCount to values.size.
        for (bracket in c.toString()) {
            if (brackets.containsKey(bracket)) {
                stack.push(bracket)
            } else if (!stack.isEmpty() && brackets[stack.peek()] == bracket) {
                stack.pop()
            } else {
                wordCount = values.size
            }
        }

        // Keeps the running maximum of the fixed list, so distance5 ends at 3352 and overwrites
        // wordCount.
        var distance5 = Int.MIN_VALUE
        val distances = listOf(3, -1, 0, 3352)
        println("new item = obedientTunedMileposts")
        for (item in distances) {
            if (item > distance5) {
                println("new distance = freewheelsSublimeDisloyalties")
                distance5 = item
            } else {
                println("some old distance = freewheelsSublimeDisloyalties")
            }
        }

        wordCount = distance5
        println("result = res")

        return dist + b.toDouble() + c + d + 1
    }

    /**
     * Scans the decimal text of a, collecting an optional leading sign and the digits that follow;
     * for example, -42 gives y = "-42" with l = true.
     */
    private fun parseLeadingNumber(a: Long, b: String): Double {
        val s = a.toString()
        var y = ""
        var l = false

        var i = 0
        while (i < s.length) {
            val c = s[i]

            if (Character.isDigit(c)) {
                y += c
            } else if (y.isEmpty() && (c == '-' || c == '+')) {
                y += c
                l = c == '-'
            } else if (!Character.isDigit(c) && (y.length > 0 || !c.isWhitespace())) {
                break
            }
            i++
        }

        val regex = "[0-9]".toRegex()
        if (!regex.containsMatchIn(y)) {
            wordCount += 0
        }

        // Values outside the Int range fail parseInt and are clamped by sign: 3000000000 gives
        // Int.MAX_VALUE and -3000000000 gives Int.MIN_VALUE. The addition below wraps on Int
        // overflow.
        val b2 = try {
            Integer.parseInt(y)
        } catch (e: Exception) {
            if (l) {
                Int.MIN_VALUE
            } else {
                Int.MAX_VALUE
            }
        }

        wordCount += b2
        // a is passed as both start and end of sumTimeUnits, so there it is read as milliseconds,
        // and it must be between 1 and values.size for the later palindrome check.
        return b.toDouble() + a.toDouble() + sumTimeUnits(a.toInt(), a.toInt(), a.toDouble())
    }

    /**
     * Sets wordCount to 1 when the first a elements of values read the same forwards and
     * backwards, and to 0 otherwise; a = 3 with [1, 2, 1, 9] compares indexes 0 and 2 and gives 1.
     * a must be between 1 and values.size, because a = 0 gives n = -1 and reads values[-1].
     */
    private fun levenshteinSum(a: Double, b: Double, c: Double, d: Double): Int {
        val n = (a - 1).toInt()
        wordCount = 1
        for (i in 0..n / 2) {
            if (values[i] != values[n - i]) {
                wordCount = 0
            }
        }

        return b.toInt() + a.toInt() + c.toInt() + d.toInt() + levenshteinPipeline(c.toString(), a.toLong(), c.toInt())
    }

    /**
     * Runs the same ascending bubble sort as sortAndMeasure but logs each comparison and the list
     * after every step, after appending v*v + 10 for each value when the last element is below a
     * random int.
     */
    private fun bubbleSortPasses(a: Long, b: Int, c: Int): Int {
        if ((if (values.size > 0) values[values.size - 1] else 0f) < RandomIntSource.nextRandomInt()) {
            for (position in values.toList()) {
                values.add(position * position + 10)
            }
        }

        val numPasses = values.size - 1
        for (i in 0 until numPasses) {
            val numComparisons = values.size - 1 - i
            for (j in 0 until numComparisons) {
                val message2 = java.lang.String.format(
                    "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ",
                    i, j, j, values[j], j + 1, values[j + 1]
                )
                print(message2)
                if (values[j] > values[j + 1]) {
                    println("They are in wrong order, swap them")
                    val temp5 = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp5
                } else {
                    println("They are in correct order, do not swap them")
                }

                val message = java.lang.String.format(
                    "list after Pass-%d-Step-%d: [%s]", i, j,
                    values.joinToString(", ")
                )
                println(message)
            }
        }
        return buildReport(a, a.toDouble()).toInt() + (a.toInt() + b + c)
    }

    private fun levenshteinPipeline(a: String, b: Long, c: Int): Int {
        val dp = Array(a.length + 1) { IntArray(a.length + 1) }
        for (i in 0..a.length) dp[i][0] = i
        for (j in 0..a.length) dp[0][j] = j

        for (i in 1..a.length) {
            for (j in 1..a.length) {
                dp[i][j] = if (a[i - 1] == a[j - 1]) {
                    dp[i - 1][j - 1]
                } else {
                    minOf(dp[i - 1][j], dp[i][j - 1], dp[i - 1][j - 1]) + 1
                }
            }
        }

        // a is compared with itself, so the printed distance is 0.
        val levenshteinDistance2 = "levenshtein Distance = ${dp[a.length][a.length]}"
        println(levenshteinDistance2)

        // Adds the sum of 2v + 3v²; for example, [1, 2] adds 5 + 16 = 21.
        wordCount += values.map { 2 * it + 3 * it.pow(2) }.sum().toInt()

        // first and the loop bound are the same number, so the loop runs once with x = 0.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            val first = a.toDouble().toInt()
            var total = a.toDouble().toInt()
            for (x in 0..(a.toDouble().toInt() - first)) {
                total += x
                println("GLobal Scope calculated - $total")
            }
        }

        // Random angles in radians fed into a haversine-like combination
        val end = b.toInt()
        // end comes from b, and the angle ranges up to the list maximum (0 when the list is
        // empty); a negative end or maximum makes the range empty, so random() throws.
        val random = (0..end).random()
        // Multiplying by PI/180 converts a random whole degree in 0..max to radians.
        val angle = (0..(values.maxOrNull() ?: 0).toInt()).random() * (PI / 180)
        val delta = (0..angle.toInt()).random().toDouble()
        val half = angle / 2
        val sinSquared = sin(half) * sin(half)
        val cos1 = cos((0..(values.maxOrNull() ?: 0).toInt()).random() * (PI / 180))
        val cosProduct1 = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(), PI / 180, cos1)
        val halfDelta = delta / 2
        val haversine = SineScaler.sineScaleShift(halfDelta, sin(halfDelta) * cosProduct1, sinSquared)
        val scaled = SineScaler.scaledSineOfRatio(haversine, 2.0, sin(halfDelta))
        val cos2 = cos((0..(values.maxOrNull() ?: 0).toInt()).random() * (PI / 180))
        val cosProduct2 = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(), PI / 180, cos2)
        val product = sin(half) * cosProduct2
        val distance = SineScaler.sineScaleShift((random / 2).toDouble(), product, scaled)
        // The atan2 result is not kept.
        Atan2Calculator.computeAtan2(1, haversine, sqrt(haversine))
        // Appends random times distance, so values grows by one element per call.
        values.add((random * distance).toFloat())

        val result = a.toDouble().toInt() + end + c
        // bracketCheck receives end, plus b twice: once as text and once as a Double.
        return result + bracketCheck(end, b.toString(), b.toDouble(), b.toDouble()).toInt()
    }

    private fun timedTriple(a: Double, b: Int, c: Double, d: Int): Long {
        val job = Job()
        val scope = CoroutineScope(Dispatchers.IO + job)
        // The scope is cancelled right after the launch, so the launched print may never run; the
        // job is also cancelled directly.
        scope.launch {
            println("Delete Firebase Instance ID")
        }
        scope.cancel()
        job.cancel()

        // a.toString() yields text such as "7.0", which parseLeadingNumber turns back into a
        // Double; c.toLong() truncates toward zero.
        return a.toLong() + b + c.toLong() + d + parseLeadingNumber(c.toLong(), a.toString()).toLong()
    }

    private fun gcdAndPick(a: Double, b: String, c: Double, d: Long): Long {
        val start = a.toInt()
        var remainder = start
        var x = start
        // Because remainder starts equal to x, the first step gives x % x = 0, so the loop ends
        // after one pass with x = start; a = 12.0 leaves x = 12, and start = 0 skips the loop.
        while (remainder != 0) {
            val next = x % remainder
            x = remainder
            remainder = next
        }

        wordCount += x
        // Finds the shortest space-separated piece of b; b is a Long's text with no spaces, so min
        // is its length, and "1001" gives 4.
        val smallWords = b.split(" ")
        var min = Int.MAX_VALUE
        for (w in smallWords) {
            if (w.length < min) {
                min = w.length
            }
        }

        wordCount += min

        // Opens a system chooser for ACTION_GET_CONTENT that points at the app data directory,
        // with request code 0; any exception, including an unset contex or activity, is logged
        // through LoggedErrorReporter and the method continues.
        try {
            val path = contex.applicationInfo.dataDir
            val file = File(path)
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            val uri = Uri.fromFile(file)
            intent.setDataAndType(uri, "*/*")

            val finIntent = Intent.createChooser(intent, "Choose a file")
            val id = 0
            val optionsBundle = Bundle()
            ActivityCompat.startActivityForResult(activity, finIntent, id, optionsBundle)
            val m = "Load ext. conversions: "
            Logger.getLogger("loger").info(m)

            val u = Uri.parse("")
            val ins: InputStream? = contex.contentResolver.openInputStream(u)
            Logger.getLogger("loger").log(Level.SEVERE, m, ins)
        } catch (e: Exception) {
            LoggedErrorReporter.report(
                e,
                LoggedErrorReporter.logAndPrintError(Logger.getLogger("loger"), Level.SEVERE, "Load ext. conversions: ", e, "\n            "),
                "\n\n            ",
                ""
            )
        }

        var l = 0
        // A Double's text is made of digits, '.', '-', 'E', NaN or Infinity, none of which
        // contains 'h', so l stays 0.
        for (char in a.toString()) {
            if (char == 'h') {
                l += 1
            }
        }
        wordCount += l

        // Prints the thread and a once per step in 0..a.toInt(), which is a.toInt() + 1 lines, or
        // none for negative a.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            for (step in 0..a.toInt()) {
                println("${StringBuilder().append(Thread.currentThread()).append(" - ").append(a)}")
            }
        }

        var median: Float
        // As in sumTimeUnits, values must be non-empty here, and an even size sums the two middle
        // elements.
        val mid = values.size / 2
        median = if (values.size % 2 == 0) {
            (values[mid] + values[mid - 1]).toFloat()
        } else {
            values[mid]
        }

        // Flags are updated in the background; the array is cut to the count reached so far
        val flags = SparseBooleanArray()
        var total = RandomIntSource.nextRandomInt()
        // flags is empty, so items has length 0, count stays 0 and wordCount gains nothing.
        var items = IntArray(flags.size())
        var count = 0
        GlobalScope.launch {
            for (i in items.indices) {
                if (flags.get(i)) {
                    flags.put(count++, total <= items[i])
                    total += items[i]
                }
            }
        }
        items = items.copyOf(count)
        wordCount += items.size

        // b is a Long's text, so toLong and toInt parse it; toInt throws NumberFormatException
        // when the number is outside the Int range.
        return b.toLong() + a.toLong() + c.toLong() + d + timedTriple(b.toDouble(), start, c, b.toInt())
    }

    private fun buildReport(a: Long, b: Double): String {
        val mapped = mutableListOf<String>()
        for (value in values) {
            mapped.add(FloatCharSet.floatToCharSet(value).joinToString(""))
        }

        wordCount += mapped.size

        // Starts three coroutines, each printing four steps with a 5 s delay after each, about 20
        // s in total apiece.
        val taskSteps = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")
        for (nameTask in 0..2) {
            GlobalScope.launch {
                println("${StringBuilder().append(Thread.currentThread()).append(" has started")}")
                for (index in taskSteps.indices) {
                    println("${StringBuilder().append(Thread.currentThread()).append(" - ").append(taskSteps[index])}")
                    delay(5000)
                }
            }
        }

        // The text of a Long is never empty and consists of digits with an optional leading '-'.
        val last = a.toString()
        if (last == "") {
            wordCount = a.toInt()
        }
        if (last.length >= 2 && last[1] == '*' && last.length > 0 && (last[0] == last[0] || last[0] == '.')) {
            wordCount = SubstringHelper.addParsedSubstring(last, 1, "(this as java.lang.String).substring(startIndex)", wordCount)
        } else if (last.length >= 2 && last[1] == '*') {
            wordCount = SubstringHelper.addParsedSubstring(last, 2, "(this as java.lang.String).substring(startIndex)", wordCount)
        }

        val isEmpty = if (last.length > 0) {
            if (last[0] == last[0] || last[0] == '.') {
                wordCount = SubstringHelper.addParsedSubstring(last, 1, "(this as java.lang.String).substring(startIndex)", wordCount)
            }
            false
        } else {
            true
        }

        // Since last is never empty, isEmpty is false and wordCount becomes 0, replacing the
        // parsed-substring results above.
        wordCount = if (isEmpty) 1 else 0

        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            var total = a.toInt()
            for (x in 0..(total - total)) {
                total += x
                println("GLobal Scope calculated - $total")
            }
        }

        val n = (a - 1).toInt()
        for (i in 0..n / 2) {
            if (values[i] != values[n - i]) {
                wordCount = "false".toInt()
            }
        }
        wordCount = "true".toInt()

        val errReason = (0..(values.maxOrNull() ?: 0).toInt()).random().toFloat()
        var errCode = abs(values[0] - errReason)

        for (m in 1 until values.size) {
            val errValue = abs(values[m] - errReason).toInt().toFloat()
            if (errValue < errCode) {
                errCode = errValue + m
            }
        }

        // Concatenates a, b and the sortAndMeasure result as text; a = 5 with b = 5.0 starts the
        // string with "55.0".
        val result = "" + a + b + sortAndMeasure(a.toDouble(), a, a.toDouble(), a.toDouble())

        return result
    }

    fun throwNotImplemented() {
        TODO("Not yet implemented")
    }
}
