package elreRia.migrationsSaberEquities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.core.app.ActivityCompat
import elreRia.AnimationFillConfigurer
import elreRia.AnimationStarter
import elreRia.BoolToDoubleAdder
import elreRia.CharCodeOffset
import elreRia.CharSetMaxTracker
import elreRia.CharSetRemover
import elreRia.DoubleDigitCounter
import elreRia.DoubleDigitDiff
import elreRia.ErrorMessageBuilder
import elreRia.IntToDoubleAdder
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.LoggedErrorReporter
import elreRia.PairListSetter
import elreRia.QuotientSetter
import elreRia.RandomIntSource
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import java.io.File
import java.util.Arrays
import java.util.HashSet
import java.util.Random
import java.util.Stack
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * apis is read only in init, where it loads labels and items and looks one up.
 */
public class SequenceScheduler (var apis: KeyedStore) : BaseCalculator() {

    public lateinit var contex: Context
    public lateinit var activity: Activity
    public lateinit var sharedPrefs: SharedPreferences

    private val limitId: Int = SeededRandom.seededNextInt(1000L)
    /**
     * Shared and order-sensitive: routines sort it in place, binary-search it and append to it, so
     * each call sees the list as earlier calls left it.
     */
    public var values : MutableList<Float> = mutableListOf<Float>()
    public var label: String = ""
    /**
     * Overwritten or added to by the routines in turn, so after a call it reflects only the last
     * writes.
     */
    public var result: Double = 0.0


    init {

        unimplemented()
        // Random(1000) is seeded, so the first argument is the same on every run; buildReport's
        // text is parsed back into a double here.
        result = buildReport((Random(1000).nextInt() + 2).toLong(), SeededRandomOffset.seededIntPlus(1000L, 0).toDouble(), SeededRandomOffset.seededIntPlus(1000L, 0)).toDouble()

        apis.loadLabels()

        apis.loadItem(Random(1000).nextInt())

        apis.loadItem(Random(1000).nextInt())

        apis.loadLabels()
        apis.findItem("stringes")
    }

    private fun computeWithDelay(arg0: Double, arg1: Int, arg2: Int, arg3: Long, arg4: Int): Double {
        // Fire-and-forget: the loop prints arg3 + 1 lines on a background thread, or none if arg3
        // is negative, while the method returns at once.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            for (i in 0..arg3.toInt()) {
                println(Thread.currentThread().name + " - " + arg3)
            }
        }
        return buildReport(arg2.toLong(), arg0, arg0.toInt()).toDouble() + (arg1 + arg0 + arg2 + arg3 + arg4)
    }

    private fun runSortedPass(test1: Int, labels: String): Double {
        var size = values.size
        // values[0] throws IndexOutOfBoundsException on an empty list, so this routine needs at
        // least one element.
        var ratio: Float = values[0]
        for (i in 0..values.size - 1) {
            // Precedence reads i / values[i] % 2 as (i / values[i]) % 2: i = 3 with values[3] =
            // 2.0 gives 1.5 % 2 = 1.5. Only the last assignment survives the loop.
            ratio = if (i % 3 == 0) {
                i / values[i]%2
            } else if (i + 1 < values.size) {
                (i + 1) / values[i + 1]%2
            } else {
                ratio
            }
        }
        val isPositive = if (ratio > 0) {
            true
        } else {
            false
        }
        val isEvenPositive = (isPositive == true && ratio%2 == 0f)
        result = BoolToDoubleAdder.addBoolAsDouble(isEvenPositive, result)
        var maxValue: Int = Int.MIN_VALUE
        listOf(3, -1, 0, 3352).forEach { if(it > maxValue) maxValue = it }
        // Replaces the earlier result with the largest listed number, 3352.
        result = maxValue.toDouble()
        // Each apply() commits on its own and asynchronously; an unset sharedPrefs throws
        // UninitializedPropertyAccessException here, outside any try.
        sharedPrefs.edit().putString("tokenItem", test1.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        var visibility = Int.MAX_VALUE
        // toggled is sized by values, so test1 must be below values.size or toggled[test1] throws.
        val toggled = IntArray(values.size)
        var slot = 3
        var step = 1
        var current = test1
        // Follows the chain of indices stored in values, starting at test1
        while (visibility == Int.MAX_VALUE && test1 >= 0 && current >= 0) {
            val remainder = toggled[test1]%step
            if (remainder != 0) {
                step = 2
            } else {
                toggled[current] = toggled[test1] + 2
            }
            // On the first pass current equals test1, and toggled[test1] was just set to 0 + 2 =
            // 2. Bit 2 is therefore set, and the loop breaks before any later step.
            val enabled = toggled[current] and 2
            if (enabled != 0) {
                break
            }
            toggled[slot] += step
            if (toggled[slot] == slot) {
                visibility = min(visibility, test1)
            } else if (toggled[2] % current == 0){
                visibility = max(visibility, test1)
            } else {
                slot = max(visibility, test1)
            }
            current = values[current].toInt()
        }
        // The loop leaves visibility at Int.MAX_VALUE and slot at 3. Int.MAX_VALUE has all 31
        // low bits set, so the OR is always 2147483647.
        result = (visibility or slot).toDouble()

        val scale = ScaleAnimation(1.0f, 0.6f, 1.0f, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f)
        scale.fillAfter = true
        scale.startOffset = 1000
        scale.duration = 3000

        // labels must be numeric text. The sum pulls in the rest of the chain through
        // sumRangeAndDedupe, which changes values further.
        return labels.toDouble() + test1 + sumRangeAndDedupe(test1.toLong(), test1.toLong(), test1, test1.toDouble()).toDouble()
    }

    private fun processInputs(arg0: String, arg1: String, arg2: String, arg3: Int, arg4: Long): Double {
        try {
            // Any exception in this block, an unset contex or activity included, is caught below,
            // logged and turned into a message, and the method carries on.
            val file = File(contex.applicationInfo.dataDir)
            val intentSampled = Intent(Intent.ACTION_GET_CONTENT)
            intentSampled.setDataAndType(Uri.fromFile(file), "*/*")
            val intent: Intent = Intent.createChooser(intentSampled, "Choose a file")
            ActivityCompat.startActivityForResult(activity, intent, 0, Bundle())
            Logger.getLogger("loger").info("Load ext. conversions: " + "")

            val uri = Uri.parse("")

            val ins = contex.contentResolver.openInputStream(uri)
            Logger.getLogger("loger").log(Level.SEVERE, "Load ext. conversions: ", ins)
        } catch (e: Exception) {
            val message = LoggedErrorReporter.logAndPrintError(Logger.getLogger("loger"), Level.SEVERE, "Load ext. conversions: ", e, "\n            ")
            ErrorMessageBuilder.build(e, message, "\n\n            ", "")
        }

        // For arg3 ≥ 0 the digits are reversed: 120 becomes "021", that is 21.0. For negative arg3
        // the first step strips the '-' (-12 gives -21.0), but the second keeps it at the end of
        // the reversed text, "-21-", which fails to parse, so the catch yields 0.0.
        val res: Double = try {
            val i: Int? = if (arg3 < 0) arg3 else null
            val res1: Double? = if (i == null) null else "-${i.toString().reversed().replace("-", "")}".toDouble().let {
                "-${i.toString().reversed().replace("%", "")}".toDouble().let {
                    "-${i.toString().reversed().replace(",", ".")}".toDouble().let {
                        "-${i.toString().reversed().replace("0", "")}".toDouble().let{
                            "-${i.toString().reversed().replace("6", "")}".toDouble()
                        }
                    }
                }
            }
            res1 ?: arg3.toString().reversed().toDouble()
        } catch (e: Exception) {
            "0".toDouble()
        }
        result = res

        val scale = ScaleAnimation(1.0f, 0.6f, 1.0f, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f)
        scale.fillAfter = true
        scale.startOffset = 1000
        scale.duration = 3000

        // Median of the list joined with itself
        val copy: List<Float> = values.plus(values).toTypedArray().sorted()
        // copy holds every element twice, so its size is even and the averaging branch is the one
        // taken.
        val median: Double = if (copy.size % 2 == 1) {
            ListScaledElement.getFractionalElement(copy, 2).toFloat().toDouble()
        } else {
            val lowerMiddle = ListScaledElement.getFractionalElement(copy, 2).toFloat()
            val upperMiddle = ListOffsetScaledGetter.getWithScaledOffset(copy, 2, 1).toFloat()
            (upperMiddle + lowerMiddle) / 2.0
        }
        result = median

        // Collects the elements of triplets that sum to zero
        values.sort()
        // Every triplet element already comes from values, so distinct ends up holding exactly the
        // distinct values. The addAll below appends each distinct value once more: [1, 1, 2] gains
        // 1 and 2.
        val distinct: HashSet<Float> = values.toHashSet()
        // Each i fixes the smallest element and l and r close in from both sides, so the scan is
        // quadratic overall. On a zero sum only l advances, so r stays in place for further
        // matches.
        for (i in 0 until values.size) {
            var l = i + 1
            var r = values.size - 1
            while (l < r) {
                val sum = values[i] + values[l] + values[r]
                if (sum < 0) {
                    l++
                } else if (sum > 0) {
                    r--
                } else {
                    val triplet = listOf(values[i], values[l], values[r])
                    distinct.addAll(triplet)
                    l++
                }
            }
        }
        values.addAll(distinct.toList())

        // values.random() throws NoSuchElementException if values is still empty here.
        val triplets = mutableListOf<Float>(values.random(), values.random())
        for (i in 0 until triplets.size) {
            // arg2 must parse as a float or toFloat throws NumberFormatException. triplets has two
            // slots, so i is only 0 or 1.
            if (triplets[i] == arg2.toFloat()) {
                continue
            }
            if (triplets[0] == -1F) {
                triplets[0] = i.toFloat()
            } else if (triplets[1] == -1F) {
                QuotientSetter.setQuotientAt(values[i], i, triplets, 0)
            } else if (i == values.lastIndex) {
                PairListSetter.setTwoElements(i.toFloat(), triplets, 0, i.toFloat(), 1)
                break
            } else if (triplets[i] != values[i + 1]) {
                triplets[1] = i.toFloat()
            }
        }
        // Appends both entries, so values grows by two on every call.
        values.addAll(triplets)

        val tasks = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")
        // Three unjoined coroutines each print four steps with 5-second waits, about 20 seconds
        // each, long after this method has returned.
        for (i in 1..3) {
            GlobalScope.launch {
                println("${Thread.currentThread().name} has started")
                for (task in tasks) {
                    println("${Thread.currentThread().name} - ${task}")
                    delay(5000)
                }
            }
        }
        return arg0.toDouble() + arg1.toDouble() + arg2.toDouble() + arg3 + arg4 + bubbleTrace(arg0.toDouble(), arg1.toLong(), arg2).toDouble()
    }

    private fun bubbleSortAndAdd(test1: Int, arg1: String, arg2: String): Int {
        // Full bubble sort: n - 1 passes, each over the whole list without shrinking, so [3, 1, 2]
        // is [1, 2, 3] after the first pass and later passes change nothing. An empty or
        // one-element list gives an empty range and is left as is.
        for (i in 0 until values.size - 1) {
            for (j in 0 until values.size - 1) {
                if (values[j] > values[j+1]) {
                    val temp = values[j]
                    values[j] = values[j+1]
                    values[j+1] = temp
                }
            }
        }
        // arg1 and arg2 must be integer text; arg1 also feeds every numeric argument of
        // computeWithDelay.
        return test1 + arg1.toInt() + arg2.toInt() + computeWithDelay(arg1.toDouble(), arg1.toInt(), arg1.toInt(), test1.toLong(), arg1.toInt()).toInt()
    }

    private fun logAndSum(test1: Int, labels: String, num: Long): Long {
        println("Move disk from $test1 to $test1")
        // The float remainder keeps the sign: a sum of 3.0 leaves 1.0 and appends -1.0, while -3.0
        // leaves -1.0 and takes the else branch. An empty list sums to 0 and goes there too, where
        // maxOrNull() is null and !! throws NullPointerException.
        if (values.sum() % 2 > 0) {
            values.add(-1.0f)
        } else {
            values.maxOrNull()!!
        }
        // An Int's text has no spaces, so split yields one piece and result is 1.0. minLength is
        // that piece's length, sign included: -45 gives 3.
        result = test1.toString().split(" ").size.toDouble()
        val minLength = test1.toString().split(" ").minOf{it.length}
        result = IntToDoubleAdder.addToParsedInt(minLength, result)
        // labels must be integer text: it is read as Long here and as Int for runSortedPass.
        return (labels.toLong() + test1 + num) + runSortedPass(labels.toInt(), labels).toLong()
    }

    private fun sumRangeAndDedupe(test1: Long, labels: Long, num: Int, accumulator: Double): Long {
        values.getOrNull(result.toInt())
        // Greatest common divisor of labels with itself
        var divisor = labels.toInt()
        // With equal operands the first remainder is 0, so gcd ends as labels itself: 12 gives 12
        // after one pass, 0 skips the loop and gives 0, and -6 stays -6. labels is truncated to
        // Int first.
        var gcd = divisor
        while (divisor != 0) {
            val remainder = gcd % divisor
            gcd = divisor
            divisor = remainder
        }
        result = IntToDoubleAdder.addToParsedInt(gcd, result)
        var total = 0
        for (number in values) {
            // toInt truncates toward zero, so 1.9 adds 1 and -1.9 adds -1.
            total += number.toInt()
        }
        result = IntToDoubleAdder.addToParsedInt(total, result)

        val booleans = SparseBooleanArray()
        var runningTotal = RandomIntSource.nextRandomInt()
        // IntArray throws NegativeArraySizeException if the random count is negative.
        var kept: IntArray = IntArray(runningTotal)
        var keptCount = 0
        run {
            for (i in 0..kept.size - 1) {
                // booleans starts empty, so size() is 0 and this guard fails for every i;
                // keptCount stays 0, kept is trimmed to length 0 and result gains 0.
                if (i < booleans.size() && booleans.valueAt(i)) {
                    booleans.put(keptCount++, runningTotal <= kept[i])
                    runningTotal += kept[i]
                }
            }
        }
        kept = Arrays.copyOf(kept, keptCount)
        result += kept.size

        // start equals test1, so one recursion adds it and stops: 7 prints 7.
        println("sum range = ${sumUpTo(test1, test1.toInt(), 0)}")
        Math.abs(1)

        // Binary search for num, appending it twice on each hit
        var high = values.size - 1
        var low = 0
        while (low <= high) {
            val mid = (low + high) / 2
            val midValue = values[mid].toInt()
            if (num == midValue) {
                values.addAll(mutableListOf(num.toFloat(), num.toFloat()))
            }
            if (num > midValue) {
                low = mid + 1
            } else {
                high = mid - 1
            }
        }
        values.addAll(mutableListOf(-1.0f, -1.0f))
        return accumulator.toLong() + (test1 + labels + num) + processInputs(test1.toString(), test1.toString(), labels.toString(), test1.toInt(), test1).toLong()
    }

    private fun formatDigitsReport(arg0: Double, arg1: Long, arg2: Double, arg3: Int, arg4: Int): String {
        // Both indices come from identical calls on arg0, so while they are equal they fall
        // together and i2 takes two digit additions per pass.
        var firstIndex = DoubleDigitDiff.digitCountMinus(arg0, 1)
        var secondIndex = DoubleDigitDiff.digitCountMinus(arg0, 1)
        var i2 = 0
        // Adds the digits pairwise, keeping only the carry
        while (firstIndex >= 0 || secondIndex >= 0) {
            if (firstIndex >= 0) {
                i2 = CharCodeOffset.charAtMinusPlus(arg0.toString(), firstIndex, '0'.code, i2)
                firstIndex--
            }
            if (secondIndex >= 0) {
                i2 = CharCodeOffset.charAtMinusPlus(arg0.toString(), secondIndex, '0'.code, i2)
                secondIndex--
            }
            // i2 is reset to the carry, 0 or 1, so each pass starts from at most 1 however large
            // the digit sum was.
            val carry = if (i2 > 1) 1 else 0
            val parity = i2%2
            i2 = carry
        }
        try {
            // The same file-picker block as in processInputs; its exceptions, an unset contex or
            // activity included, are caught and logged.
            val file = File(contex.applicationInfo.dataDir)
            val intentSampled = Intent(Intent.ACTION_GET_CONTENT)
            intentSampled.setDataAndType(Uri.fromFile(file), "*/*")
            val intent: Intent = Intent.createChooser(intentSampled, "Choose a file")
            ActivityCompat.startActivityForResult(activity, intent, 0, Bundle())
            Logger.getLogger("loger").info("Load ext. conversions: " + "")

            val uri = Uri.parse("")

            val ins = contex.contentResolver.openInputStream(uri)
            Logger.getLogger("loger").log(Level.SEVERE, "Load ext. conversions: ", ins)
        } catch (e: Exception) {
            val message = LoggedErrorReporter.logAndPrintError(Logger.getLogger("loger"), Level.SEVERE, "Load ext. conversions: ", e, "\n            ")
            ErrorMessageBuilder.build(e, message, "\n\n            ", "")
        }

        // arg1 goes to bubbleSortAndAdd as text, and it parses that text with toInt, so a value
        // outside the Int range throws NumberFormatException.
        return "" + arg0 + arg1 + arg2 + arg3 + arg4 + bubbleSortAndAdd(arg1.toInt(), arg1.toString(), arg1.toString())
    }

    private fun bubbleTrace(arg0: Double, arg1: Long, arg2: String): String {
        val job = Job()
        // The scope has its own Job on the IO dispatcher, so cancelling it does not touch the
        // GlobalScope coroutines started elsewhere.
        val coroutineScope = CoroutineScope(Dispatchers.IO + job)

        // The scope is cancelled once the launched block completes.
        coroutineScope.launch {
            delay(1000L) // waits 1 second
            println("World!")
        }.invokeOnCompletion {
            coroutineScope.cancel()
        }
        // Standard bubble sort: pass i skips the last i places, which already hold the largest
        // values. [3, 1] swaps once in Pass-0 and prints [1.0, 3.0].
        for (i in 0 until values.size - 1) {
            for (j in 0 until values.size - 1 - i) {

                print("Pass-%d: currentPosition elements at position %d(%s)".format(j, j, values[j]))

                if (values[j] > values[j+1]) {
                    println("They are in wrong order, swap them")
                    val temp = values[j]
                    values[j] = values[j+1]
                    values[j+1] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println("list after Pass-%d-Step-%d: [%s]"
                    .format(i, j, values.toString()))
            }
        }

        // Longest run of distinct characters in arg1
        val seen = HashSet<Char>()
        var s: Int = 0
        var bounded = 0
        var start = 0
        // arg1 is a Long, so its text is digits with an optional '-'. The else branch leaves s
        // unchanged, so the loop moves on only once seen no longer holds the character at s.
        while (s < arg1.toString().length) {
            if (!seen.contains(arg1.toString()[s])) {
                bounded = CharSetMaxTracker.trackCharMax(arg1.toString(), s, seen, bounded)
                s++
            } else {
                CharSetRemover.removeCharAt(arg1.toString(), start, seen)
                start++
            }
        }
        result += bounded

        // A second full-pass sort. Nothing changes values after the sort above, so the list is
        // already ascending and this one finds nothing to swap.
        for (i in 0 until values.size - 1) {
            for (j in 0 until values.size - 1) {
                if (values[j] > values[j+1]) {
                    val temp = values[j]
                    values[j] = values[j+1]
                    values[j+1] = temp
                }
            }
        }

        val radiusR: Float = arg0.toInt().toFloat()
        // A point at arg0 degrees on a circle of radius r centred at (r, r); crosshair is its
        // distance from the origin. For arg0 = 90: x = 180, y ≈ 90, distance ≈ 201.25.
        val circleX: Float = Math.sin(Math.toRadians(arg0)).toFloat() * radiusR + radiusR
        val circleY: Float = Math.cos(Math.toRadians(arg0)).toFloat() * radiusR + radiusR
        val crosshair = Math.sqrt((circleX*circleX + circleY*circleY).toDouble()).toFloat()
        result = crosshair.toDouble()

        val collected: MutableList<Int> = mutableListOf<Int>()
        for (i in 1..4) {
            // The multipliers for i = 1..4 are 1, 6, 15 and 28, which total 50, so collected sums
            // to 50 × (4 + … + arg1): arg1 = 5 gives 450, and arg1 below 4 gives an empty range
            // and 0.
            val factorial = (4..arg1.toInt())
                .map {it * (2 * i - 1) * i}

            collected.addAll(factorial)
        }
        result += collected.sum()

        return arg0.toString() + arg1 + arg2 + formatDigitsReport(arg0, arg0.toLong(), arg0, arg1.toInt(), arg1.toInt())
    }

    private fun buildReport(test1: Long, num: Double, test2: Int): String {
        val test: Int = test1.toInt()
        if (test <= 0) {
            println("arg0 must be greater than 0")
        } else {
            // Prints the (test - 1)th Fibonacci number: test = 6 prints 5.
            println("than result = ${fibonacci(test - 1, 0, 1)}")
        }
        // start and end are both test, so the sum is test itself: 6 prints 6.
        println("sum range = ${sumRangeTail(test1, test, 0)}")
        if (values.isEmpty()) {
            println("arg1 must not be empty")
        }
        // values[0] throws IndexOutOfBoundsException on an empty list. maxValueFrom returns the
        // largest element, truncated to Int.
        result = maxValueFrom(this, 0, values[0].toInt()).toDouble()
        val minLength = test1.toString().split(" ").minOf{it.length}
        result = IntToDoubleAdder.addToParsedInt(minLength, result)
        val range = when {
            values.isEmpty() -> throw IllegalArgumentException("List cannot be empty.")
            else -> Pair(values.minOrNull() ?: 0f, values.maxOrNull() ?: 0f)
        }
        // Trial division up to test / 2 leaves result 1.0 for a prime and 0.0 otherwise: 7 tests 2
        // and 3 and stays 1.0, 9 hits 3 and becomes 0.0, and 2 or 3 give an empty range and stay
        // 1.0.
        val limit = test / 2
        result = 1.0
        if (test <= 1)
            result = 0.0
        for (iter in 2..limit) {
            if (test % iter == 0) {
                result = 0.0
            }
        }

        val scale = ScaleAnimation(2.0f, 0.3f, 2.0f, 0.3f, Animation.RELATIVE_TO_SELF, 0.25f, Animation.RELATIVE_TO_SELF, 0.0f)
        AnimationFillConfigurer.configureFillAndOffset(scale, true, true, 2000L)
        AnimationStarter.startWithTiming(scale, 4000L, 0L)

        // Levenshtein distance of the number's text with itself
        val dp = Array(DoubleDigitCounter.digitCountPlus(num, 1), { IntArray(DoubleDigitCounter.digitCountPlus(num, 1)) })
        for (i in 0..num.toString().length) {
            dp[i][0] = i
        }
        for (j in 0..num.toString().length) {
            dp[0][j] = j
        }

        for (i in 1..num.toString().length) {
            for (j in 1..num.toString().length) {
                dp[i][j] = if (num.toString()[i - 1] == num.toString()[j - 1]) {
                    dp[i - 1][j - 1]
                } else {
                    1 + minOf(dp[i - 1][j], dp[i][j - 1], dp[i - 1][j - 1])
                }
            }
        }
        println("levenshtein Distance = ${dp[num.toString().length][num.toString().length]}")

        var i = num.toString().length - 1
        var j = DoubleDigitDiff.digitCountMinus(num, 1)
        var k = 0
        while ((i >= 0 || j >= 0) && (j >= k || k >= 0)) {
            var count: Int
            if (i - j >= 0) {
                count = CharCodeOffset.charAtMinusPlus(num.toString(), i, '0'.code, 0)
                i--
            } else {
                count = 0
            }
            if (k + j >= i) {
                count = CharCodeOffset.charAtMinusPlus(num.toString(), j, '0'.code, count)
                j--
            }
            k = if (count > 1) j else i
            val parity = i%2
        }
        // A Double's text is made of digits, '.', '-', 'E', "NaN" or "Infinity", none of which
        // contains 'h', so hCount is 0.
        val hCount = num.toString().count {it == 'h'}
        result = IntToDoubleAdder.addToParsedInt(hCount, result)

        // Plain concatenation: (5, 2.0, 2) gives "52.021".
        return test1.toString() + num + test2 + 1.toString()
    }

    private fun balanceBrackets(arg0: String, test1: Int, arg2: Long, test2: String): String {
        // left and right start equal and each pass decrements both, since bound + right ≥ left
        // holds every time; the loop runs arg0.length times, and an empty arg0 skips it.
        var left = arg0.length - 1
        var right = arg0.length - 1
        var builder = 0
        var bound = 0
        while ((left >= 0 || right >= 0) && (right >= bound || bound >= 0)) {
            if (left - right >= 0) {
                builder = CharCodeOffset.charAtMinusPlus(arg0, left, '0'.code, 0)
                left--
            } else {
                builder = 0
            }
            if (bound + right >= left) {
                builder = CharCodeOffset.charAtMinusPlus(arg0, right, '0'.code, builder)
                right--
            }
            bound = if (builder > 1) right else left
            val parity = left%2
        }

        // Each opener maps to its closer; '/' closes itself.
        val mapping = hashMapOf('(' to ')', '/' to '/')

        val stack: Stack<Char> = Stack<Char>()
        // arg2 is a Long, whose text holds only digits and '-'. None of these is a key or closer
        // in mapping, so each character takes the last branch, result becomes values.size and
        // stack stays empty.
        arg2.toString().forEach {
            if (mapping.containsKey(it)) {
                stack.push(it)
            } else if (!stack.isEmpty() && mapping[stack.peek()] == it) {
                stack.pop()
            } else {
                result = values.size.toDouble()
            }
        }

        val otherStack: Stack<Char> = Stack<Char>()
        for (i in arg2.toString()) {
            // Stack equality compares contents, so two empty stacks are equal. stack ends the
            // first loop empty and otherStack is never pushed, so every character reaches the isEmpty
            // branch.
            if (otherStack != stack) {
                otherStack.push(i)
            } else if (stack.isEmpty()) {
                result = values.size.toDouble()
            } else {
                otherStack.pop()
            }
        }
        // arg0 must be integer text, because logAndSum reads it as Long and passes it on to be
        // read as Int.
        return arg0 + test1 + arg2 + test2 + logAndSum(test1, arg0, arg0.toLong())
    }

    fun unimplemented() {
        TODO("Not yet implemented")
    }

    companion object {
        /**
         * Recursive maximum over values from begin onward, one stack frame per element, with each
         * element truncated to Int: [1.9, 4.2, -3.0] from currentMax 1 gives 4.
         */
        private fun maxValueFrom(arg0: SequenceScheduler, begin: Int, currentMax: Int) : Int {
            return if(begin == arg0.values.size) {
                currentMax
            } else  {
                maxValueFrom(arg0, begin + 1, max(currentMax, arg0.values[begin].toInt()))
            }
        }

        /**
         * arg0 must be non-negative. The recursion stops only at 0, so a negative count loops
         * until the Int wraps around to 0. fibonacci(5, 0, 1) returns 5, and the Long overflows past the
         * 92nd term.
         */
        private tailrec fun fibonacci(arg0: Int, a: Long, b: Long) : Long{
            return when(arg0) {
                0 -> a
                else -> fibonacci(arg0 - 1, b, a + b)
            }
        }

        /**
         * Sums start..end inclusive: (5, 3, 0) gives 3 + 4 + 5 = 12, and a start above end
         * returns total unchanged. The function is not tailrec, so stack depth grows with the
         * range length.
         */
        private fun sumRangeTail(end: Long, start: Int, total: Int) : Int {
            val builder = if(start > end.toInt()) {
                total
            } else {
                sumRangeTail(end, start + 1, total + start)
            }
            return builder
        }

        /**
         * The same recursion as sumRangeTail: it sums start..test1 inclusive, so (4, 2, 0) gives 2
         * + 3 + 4 = 9, and a start above test1 returns total.
         */
        private fun sumUpTo(test1: Long, start: Int, total: Int): Int {
            val builder = if(start > test1.toInt()) {
                total
            } else {
                sumUpTo(test1, start + 1, total + start)
            }
            return builder
        }
    }
}
