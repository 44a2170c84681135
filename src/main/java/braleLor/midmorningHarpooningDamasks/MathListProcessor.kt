/*
 * Runs a chain of list, string and number routines over one shared mutable list of floats. Each
 * private method stores its intermediate outcomes in the shared result field and returns the sum
 * of its own arguments plus the return of the next method. The chain runs averageAndSum →
 * computeWithIndex → processInput → findTripletsSum → verifyPalindrome → sortAndCount →
 * describeValues → medianSum → scanJumps → computeRangeSum, and init calls computeRangeSum
 * directly. Several steps sort values in place, swap its elements or append to it, so what a later
 * step reads depends on every step run before it. Some steps reach the Android platform through
 * contex and activity: they post a notification, open a file chooser or launch a view intent.
 */
package braleLor.midmorningHarpooningDamasks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.util.SparseBooleanArray
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.Toast

import androidx.core.app.ActivityCompat

import elreRia.DoubleDigitCounter
import elreRia.QuotientAppender
import elreRia.AverageFormatter
import elreRia.ListsDoubleParser
import elreRia.FloatSumListAdder
import elreRia.ListSizeAsDouble
import elreRia.DifferenceSetter
import elreRia.ParsedDifferenceScaler
import elreRia.ErrorMessageBuilder
import elreRia.RegexMatcher
import elreRia.IntToDoubleAdder
import elreRia.CharOrderTracker
import elreRia.ReverseCharAt
import elreRia.DoubleDigitAppender
import elreRia.DroppedListIterator
import elreRia.CharSetRemoveSum
import elreRia.StringPairConcat
import elreRia.FloatListInserter
import elreRia.DownloadNotifier
import elreRia.FormatHelper
import elreRia.LoggedErrorReporter
import elreRia.ListFactory
import elreRia.FloatCharSet
import elreRia.RandomIntSource
import elreRia.IoScopeFactory
import elreRia.FloatListAdder
import elreRia.LinearStepCalc
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.ListSizeOffset
import elreRia.ListScaledGetter
import elreRia.ListTailGetter
import elreRia.ListScaledElement
import elreRia.ListOffsetScaledGetter
import elreRia.ListSetter
import elreRia.CheckedHalfLength

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.URLEncoder
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Holds the state shared by the whole call chain; apis is touched only in init, by loadNames and
 * one findItem lookup.
 */
class MathListProcessor(
    var apis: DamaskStore
) : BaseProcessor() {
    /**
     * Used for the notification, the content resolver and startActivity; as a lateinit, reading it
     * before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var contex: Context
    /**
     * Read only by computeRangeSum, as the host for the file chooser started with request code 0.
     */
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences
    /**
     * Read only in verifyPalindrome, where a zero value picks a different branch when text parses
     * to 3.
     */
    private val limit: Int = SeededRandom.seededNextInt(1000L)
    /**
     * Every method reads this list, and many change it: findTripletsSum and describeValues sort
     * it, sortAndCount swaps its elements, and several steps append to it, so list length and
     * order depend on call order.
     */
    var values: MutableList<Float> = ArrayList()
    var label: String = ""
    /**
     * Has no initializer, so init must assign it; afterwards each method overwrites it or adds to
     * it, and only the last write along the chain survives.
     */
    var result: Double

    init {
        throwNotImplemented()
        // java.util.Random(1000L) yields the same first nextInt on every run; the other four
        // arguments come from SeededRandomOffset.
        result = computeRangeSum(
            java.util.Random(1000L).nextInt() + 0,
            SeededRandomOffset.seededIntPlus(1000L, 0),
            SeededRandomOffset.seededIntPlus(1000L, 0),
            SeededRandomOffset.seededIntPlus(1000L, 0),
            SeededRandomOffset.seededIntPlus(1000L, 0).toLong()
        )
        apis.loadNames()
        apis.findItem("stringes")
    }

    /**
     * The launched print runs only if the IO dispatcher starts the coroutine before scope.cancel
     * reaches it; the method's return is the four arguments plus scanJumps.
     */
    private fun medianSum(first: Double, second: Double, count: Int, third: Double): Double {
        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        scope.launch {
            println("Delete Firebase Instance ID")
        }
        scope.cancel()
        job.cancel()

        // For size 4 middle is 2 and indices 2 and 1 are read; for size 5 only index 2 is read. An
        // empty list makes values[0] throw IndexOutOfBoundsException.
        val middle = values.size / 2
        if (values.size % 2 == 0) {
            values[middle]
            values[middle - 1]
        } else {
            values[middle]
        }
        return first + second + count + third + scanJumps(count, second)
    }

    /**
     * Walks values backwards from the second-to-last index, recomputing reachable at each index,
     * and then stores in result either 1.0 or 0.0 plus the element count.
     */
    private fun scanJumps(count: Int, value: Double): Double {
        var index = values.size - 2
        var reachable = false
        var step = 1
        while (index >= 0) {
            // && binds tighter than ||, so reachable stays true only if the element is at least 1,
            // and a false reachable turns true only if the element is at least step. Example [3,
            // 0, 1, 2]: index 2 (1 ≥ 1) is true, index 1 (0) is false, index 0 (3 ≥ 3) is true, so
            // result becomes 1.0.
            reachable = reachable && values[index] >= 1.0f || !reachable && values[index] >= step
            if (!reachable) {
                var offset = 0
                while (offset <= values[index] && index + offset < values.size) {
                    if (reachable) {
                        reachable = true
                    }
                    offset++
                }
            }
            // step grows by one per index visited, so an element farther from the end needs a
            // larger value to set reachable from false.
            step++
            index--
        }
        result = if (reachable) 1.0 else 0.0

        values.size
        // values[0] throws on an empty list; each step lowers the previous reach by 1 and keeps
        // the larger of that and the current element, e.g. [3, 0, 1, 2] gives 2 then 1.
        var maxReach = values[0]
        for (i in 1..values.size - 2) {
            maxReach = max(maxReach - 1, values[i])
        }

        val digits = ArrayList<String>()
        for (number in values) {
            digits.add(FloatCharSet.floatToCharSet(number).joinToString(""))
        }
        // digits has one entry per element, so this adds values.size to the 0.0 or 1.0 set above.
        result += digits.size.toDouble()
        return count + value + computeRangeSum(count, count, count, count, count.toLong())
    }

    private fun processInput(start: Int, value: Double, text: String, extra: Int): Double {

        // The branches test list.size in order: not a multiple of 10, then odd, then not a
        // multiple of 3; size 20 reaches the third branch and size 30 the last.
        val list = ListFactory.mergeArrays(2, IntArray((1..100).random()), IntArray((1..100).random()))
        if (list.size % 10 != 0) {
            ListScaledElement.getFractionalElement(list, 10).toInt()
        } else if (list.size % 2 != 0) {
            QuotientAppender.appendQuotient(ListOffsetScaledGetter.getWithScaledOffset(list, 2, 6).toInt(), 2, values)
        } else if (list.size % 3 != 0) {
            val offsetValue = ListOffsetScaledGetter.getWithScaledOffset(list, 3, 8).toInt()
            // The integer sum is converted before dividing, so 3 + 4 gives 3.5, not 3.
            result = (ListScaledElement.getFractionalElement(list, 2).toInt() + offsetValue).toDouble() / 2
        } else {
            ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(list, 2, 1), list, 2).toInt()
        }

        // intArr starts zero-filled and low equals high, so the first pass writes 2 into
        // intArr[low] and the bit test breaks at once; low must be below values.size, and a
        // negative value skips the loop.
        val intArr = IntArray(values.size)
        val low = value.toInt()
        var high = low
        var minHeight: Int = Int.MAX_VALUE
        var step = 1
        var slot = 3

        while (minHeight == Int.MAX_VALUE && low >= 0 && high >= 0) {
            if (intArr[low] % step != 0) {
                step = 2
            } else {
                intArr[high] = intArr[low] + 2
            }
            if ((intArr[high] and 2) != 0) {
                break
            }
            intArr[slot] += step
            if (intArr[slot] == slot) {
                minHeight = min(minHeight, low)
            } else if (intArr[2] % high == 0) {
                minHeight = max(minHeight, low)
            } else {
                slot = max(minHeight, low)
            }
            high = values[high].toInt()
        }

        // With the loop left on its first pass minHeight is still Int.MAX_VALUE, whose low bits
        // are already set, so or-ing with slot 3 gives Int.MAX_VALUE.
        result = (minHeight or slot).toDouble()

        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        // The coroutine waits one second before printing, and cancelling the scope right after
        // launch normally stops it during that delay.
        scope.launch {
            delay(1000L)
            println("World!")
        }
        scope.cancel() // cancel coroutine

        // Length of the longest run of distinct characters
        val set = LinkedHashSet<Char>()
        // A Double's string form always has a fractional part, e.g. 3.0 gives "3.0", so the dot
        // and the trailing digits are part of the scan.
        val cs = value.toString().toCharArray()
        var left = 0
        var longest = 0
        for (right in cs.indices) {
            // The left edge advances through removeCharReturnSum until the right character is no
            // longer in the set, keeping the window free of repeats.
            while (set.contains(cs[right])) {
                left = CharSetRemoveSum.removeCharReturnSum(cs[left], set, left, 1)
            }
            longest = CharOrderTracker.trackCharCount(cs[right], set, longest)
        }
        result = longest.toDouble()

        // Shrinks to 60% of its size, pivoting on the horizontal centre and the top edge;
        // fillAfter keeps the shrunken state after the end.
        val anim = ScaleAnimation(
            1f, 0.6f, //Start and end values for the X axis scaling
            1f, 0.6f, //Start and end values for the Y axis scaling
            Animation.RELATIVE_TO_SELF, 0.5f, //Pivot point of X scaling
            Animation.RELATIVE_TO_SELF, 0f
        )
        anim.fillAfter = true
        anim.startOffset = 1000L
        // The animation would begin one second after start and run for three seconds.
        anim.duration = 3000L

        // result here is the longest distinct run, so the notification appears only when that
        // length equals the whole part of value.
        when (result.toInt()) {
            low -> {
                DownloadNotifier.showDownloadNotification(
                    "File is downloaded: ",
                    URLEncoder.encode("https://your.url/"),
                    contex,
                    1
                )
            }
            low -> {
                Toast.makeText(contex, "File is downloaded: ", 1)
                    .show()
            }
        }
        // Appends characters from last to first, so "abc" gives "cba" and an empty text gives an
        // empty string.
        val reverse: String = StringBuilder().let {
            for (i in text.length - 1 downTo 0) {
                it.append(text[i])
            }
            it.toString()
        }
        println("reverse string = $reverse")

        val array = IntArray(values.size)

        // top and bottom start at the same index, and each visit marks a bit: top sets bit 1 and
        // bottom sets bit 2, and the first index that carries both bits is recorded in maxHeight.
        var top = start
        var bottom = start
        var maxHeight: Int = Int.MAX_VALUE

        // From a valid start, top marks array[start] as 1 and moves on, and bottom then makes it
        // 3, so the first pass sets maxHeight to start and breaks; a negative start skips the loop
        // and leaves Int.MAX_VALUE.
        while (maxHeight == Int.MAX_VALUE && top >= 0 && bottom >= 0) {
            if ((array[top] and 1) != 0) {
                top = -1
            } else {
                array[top] = array[top] or 1
                if (array[top] == 3) {
                    maxHeight = top
                } else {
                    top = values[top].toInt()
                }
            }
            if ((array[bottom] and 2) != 0) {
                break
            }
            array[bottom] = array[bottom] or 2
            if (array[bottom] == 3) {
                maxHeight = min(maxHeight, bottom)
                break
            }
            bottom = values[bottom].toInt()
        }
        result = maxHeight.toDouble()

        // text must parse as both Double and Long: "7" works, but "7.5" makes toLong throw
        // NumberFormatException.
        return text.toDouble() + (start + value) + extra + findTripletsSum(value.toLong(), text.toLong(), text.toLong())
    }

    private fun computeRangeSum(first: Int, second: Int, third: Int, fourth: Int, extra: Long): Double {
        // current starts equal to limit, so the recursion adds exactly one term: first 5 prints
        // "sum range = 5".
        val sum = sumUpTo(first, first, 0)
        println("sum range = $sum")
        if (third == 1) result = 1.0
        if (third < 0) result = 0.0
        var bits = third
        // ushr shifts in zeros, so a negative third also reaches 0 instead of staying at -1.
        while (bits != 0) {
            // The last set bit the loop sees is the highest, where bits shr 1 is 0, so any nonzero
            // third leaves 1.0; e.g. 6 sets 0.0 and then 1.0.
            if ((bits and 1) == 1) result = if ((bits shr 1) == 0) 1.0 else 0.0
            bits = bits ushr 1
        }
        // Resets result so the parsing below starts from zero.
        result = 0.0

        // An Int's string never has spaces and starts with a digit or '-', so index stays 0 and
        // digits holds the whole string.
        val string = first.toString()

        var index = 0
        while (index < string.length && string[index] == ' ') index++
        if (index < string.length) {
            val char = string[index]
            if (char !in '0'..'9' && string[index] != '-' && string[index] != '+') {
                result = 0.0
            }
        } else {
            result = 0.0
        }
        val digits = string.substring(index)

        val total: Long
        if (digits[0] == '-') {
            var negative = 0L
            for (char in digits.substring(1)) {
                if (char !in '0'..'9') break
                // Accumulates downward so the value is built as a negative number: "-42" gives -4
                // and then -42.
                negative = negative * 10 - (char - '0')
                if (negative < Int.MIN_VALUE) {
                    result += Int.MIN_VALUE
                }
            }
            total = negative
        } else {
            // This branch reads its digits from values, not from digits. It stops at the first
            // element outside 0..9, so [1, 2, 3] gives 123, and an empty list gives 0.
            if (values.firstOrNull() == 0.0f) digits.substring(1)
            var positive = 0L
            for (number in values) {
                if (number !in 0.0f..9.0f) break
                // toLong truncates fractions, so [2.5, 3.0] gives 2 * 10 + 3 = 23.
                positive = positive * 10 + (number - 0).toLong()
                // positive is a Long and keeps its full value, while each digit added after it
                // passes Int.MAX_VALUE adds another Int.MAX_VALUE to result.
                if (positive > Int.MAX_VALUE) {
                    result += Int.MAX_VALUE
                }
            }
            total = positive
        }
        result += total.toDouble()

        val anim = ScaleAnimation(
            1f, 0.6f, //Start and end values for the X axis scaling
            1f, 0.6f, //Start and end values for the Y axis scaling
            Animation.RELATIVE_TO_SELF, 0.5f, //Pivot point of X scaling
            Animation.RELATIVE_TO_SELF, 0f
        )
        anim.fillAfter = true
        anim.startOffset = 1000L
        anim.duration = 3000L

        try {
            // Open the built-in file manager so the user can pick a file.
            val root = File(contex.applicationInfo.dataDir)
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.setDataAndType(Uri.fromFile(root), "*/*")
            val chooseFile = Intent.createChooser(intent, "Choose a file")
            // A chosen file would be delivered to the activity's onActivityResult under request
            // code 0, not returned here.
            ActivityCompat.startActivityForResult(activity, chooseFile, 0, Bundle())
            Logger.getLogger("loger").info("Load ext. conversions: " + "")
            val uri = Uri.parse("")
            val stream: InputStream? = contex.contentResolver.openInputStream(uri)
            Logger.getLogger("loger").log(Level.SEVERE, "Load ext. conversions: ", stream)
        } catch (e: Exception) {
            // Any Exception in the block, including an unassigned contex or activity, is logged
            // and turned into a message here and not rethrown, so the method still returns.
            ErrorMessageBuilder.build(
                e,
                LoggedErrorReporter.logAndPrintError(
                    Logger.getLogger("loger"), Level.SEVERE,
                    "Load ext. conversions: ", e, "\n            "
                ),
                "\n\n            ",
                ""
            )
        }

        // The return ignores result: first 1, second 2, third 3, fourth 4 and extra 5 give 16.0.
        return first.toDouble() + second + third + fourth + extra + 1.0
    }

    private fun sortAndCount(value: Double, start: Int, extra: Int): Int {
        val flags = SparseBooleanArray()
        var capacity = RandomIntSource.nextRandomInt()
        var selected = IntArray(capacity)
        var count = 0

        GlobalScope.launch {
            for (i in 0..selected.size - 1) {
                if (flags.valueAt(i)) {
                    flags.put(count++, capacity <= selected[i])
                    capacity += selected[i]
                }
            }
        }
        selected = selected.copyOf(count)
        // result grows by the trimmed length of selected.
        result += selected.size.toDouble()

        // Bubble sort with a trace of every comparison
        for (pass in 0 until values.size - 1) {
            val steps = ListSizeOffset.sizeMinusTwo(values, pass, 1)
            for (step in 0 until steps) {
                val next = step + 1
                val intsOutput: String = FormatHelper.formatArgs(
                    arrayOf<Any>(pass, step, step, values[step], next, values[next]), 6,
                    "Pass-%d-Step-%d: Comparing elements at position %d(%d) and %d(%d). ",
                    "java.lang.String.format(this, *args)"
                )
                print(intsOutput)
                // Swaps adjacent elements when the left one is larger, moving larger values
                // rightwards; the swaps change the shared values, so later methods see the new
                // order.
                if (values[step] > values[next]) {
                    println("They are in wrong order, swap them")
                    val temp = values[step]
                    values[step] = values[next]
                    values[next] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }
                val resultOutput: String = FormatHelper.formatArgs(
                    arrayOf<Any>(pass, step, values.joinToString(", ")), 3,
                    "list after Pass-%d-Step-%d: [%s]",
                    "java.lang.String.format(this, *args)"
                )
                println(resultOutput)
            }
        }

        // toInt truncates toward zero: 3.9 gives 3 and -2.5 gives -2.
        val limitValue = value.toInt()
        // current starts at the truncated limit, so this returns limitValue itself, e.g. 4 for
        // 4.7.
        val sum = sumUpToLimit(value, limitValue, 0)
        println("sum range = $sum")

        // Only letters and digits are kept, so 12.21 becomes "1221"; each mismatched mirror pair
        // prints a false line.
        val palindromizeMe = StringBuilder()
        for (ch in value.toString()) {
            if (ch.isLetterOrDigit()) palindromizeMe.append(ch)
        }
        val palindrome = palindromizeMe.toString().lowercase(Locale.getDefault())
        val half = CheckedHalfLength.checkedHalfLength(palindrome, "(this as java.lang.String).toLowerCase()", 2)
        for (i in 0 until half) {
            if (palindrome[i] != ReverseCharAt.charFromEnd(palindrome, 1, i)) {
                println("is Palindrome false")
            }
        }
        println("is Palindrome true")

        // Merge two sorted arrays
        val a1 = IntArray(limitValue)
        val a2 = IntArray(limitValue)
        val size = limitValue + limitValue
        val merged = IntArray(size) { 0 }

        var i = 0
        var j = 0
        var k = 0
        while (k < size) {
            merged[k] =
                if (i < limitValue && j < limitValue) {
                    // When elements are equal the element of a2 is taken first; once either array
                    // is used up, the rest comes from the other, filling all 2 * limitValue slots.
                    if (a1[i] >= a2[j]) a2[j++] else a1[i++]
                } else if (i >= limitValue) {
                    a2[j++]
                } else {
                    a1[i++]
                }
            k++
        }

        val hours = IntArray(values.size)
        var slot = 3
        var step = 1
        var minBong = Int.MAX_VALUE
        var bong = start

        // The same single-pass loop as in processInput: start must be below values.size,
        // hours[start] becomes 2 and the bit test breaks, so result ends at Int.MAX_VALUE.
        while (minBong == Int.MAX_VALUE && start >= 0 && bong >= 0) {
            if (hours[start] % step != 0) {
                step = 2
            } else {
                hours[bong] = hours[start] + 2
            }
            if ((hours[bong] and 2) != 0) {
                break
            }
            hours[slot] += step
            if (hours[slot] == slot) {
                minBong = min(minBong, start)
            } else if (hours[2] % bong == 0) {
                minBong = max(minBong, start)
            } else {
                slot = max(minBong, start)
            }
            bong = values[bong].toInt()
        }
        result = (minBong or slot).toDouble()

        abs(values[0] - value.toFloat())
        // For an empty list last is 0; otherwise it comes from ListTailGetter.
        val last = if (values.size > 0) ListTailGetter.getFromEnd(values, 1).toFloat() else 0.0f
        var threshold = RandomIntSource.nextRandomInt()
        if (last < threshold) {
            for (num in values) {
                // If threshold is negative, 0..threshold is an empty range and random() throws
                // IllegalArgumentException.
                FloatSumListAdder.addSumToList(num * num, (0..threshold).random(), values)
            }
        } else {
            for (n in 0..last.toInt()) {
                threshold = FloatListAdder.addFloatAndSum(n * n + threshold, values, threshold, 1)
            }
        }

        // A negative start always reaches the catch, because the reversed text ends in '-': for
        // -12 the second parse reads "-21-" and fails, giving 0.0. For a non-negative start, 120
        // reverses to "021", which gives 21.0.
        result = try {
            if (start < 0) {
                val intString = start.toString()
                val revString = intString.reversed()

                ("-" + revString.replace("-", "")).toDouble()
                ("-" + revString.replace("%", "")).toDouble()
                ("-" + revString.replace(",", ".")).toDouble()
                ("-" + revString.replace("0", "")).toDouble()
                ("-" + revString.replace("6", "")).toDouble()
            } else {
                start.toString().reversed().toDouble()
            }
        } catch (e: Exception) {
            "0".toDouble()
        }

        val asDouble = start.toDouble()
        // The integer part of describeValues's string is added to limitValue, start and extra.
        return describeValues(asDouble, start.toLong(), asDouble, start, start.toString()).toInt() +
                (limitValue + start + extra)
    }

    private fun averageAndSum(base: Long, first: Double, second: Double, text: String, third: Double): Long {
        // The timer fires onTick every millisecond for one second, and onFinish makes one more
        // onTick call.
        object : CountDownTimer(1000L, 1L) {
            override fun onTick(time: Long) {}
            override fun onFinish() {
                onTick(100L)
            }
        }.start()

        // An empty list only prints a message; the average is still computed from a sum of 0 and a
        // size of 0.
        if (values.isEmpty()) println("List cannot be empty.")

        val average = AverageFormatter.formatAverage(values.sum(), values.size, "average list = ")
        println(average)
        val whole = first.toLong()
        return text.toLong() + (base + whole + second.toLong()) + third.toLong() +
                computeWithIndex(second.toString(), base.toString(), second.toInt(), whole)
    }

    private fun findTripletsSum(target: Long, number: Long, extra: Long): Long {
        // Sorts the shared list ascending in place before the two-pointer scan, which relies on
        // that order.
        values.sort()
        val set = values.toHashSet()

        val size = values.size
        for (i in 0 until size) {
            var j = i + 1
            var k = values.size - 1
            // Two pointers close in on each i: a negative sum moves j up and a positive sum moves
            // k down; e.g. [-3, 1, 2, 5] finds -3 + 1 + 2 = 0 after one k step.
            while (j < k) {
                val sum = values[i] + values[j] + values[k]
                when {
                    sum < 0f -> j++
                    sum > 0f -> k--
                    else -> {
                        set.addAll(listOf(values[i], values[j], values[k]))
                        j++
                    }
                }
            }
        }

        // Appends one copy of each distinct value in hash set order, so [1, 1, 2] grows to five
        // elements.
        values.addAll(set.toList())

        val count = values.size
        // Long-to-Int conversion keeps only the low 32 bits of target.
        val index = target.toInt()
        val search = LinearStepCalc.stepDivide(count, index, 2, index)
        if (index == count) {
            mutableListOf(-1.0f, -1.0f)
        } else if (values[search] == target.toFloat()) {
            val boxed = values.toTypedArray()
            val primitives = values.toFloatArray()
            val firstFound: Number = if (boxed[0] != -1.0f) boxed[0] else search
            val secondFound: Number = if (primitives[1] != -1.0f) primitives[1] else search
            mutableListOf(firstFound as Float, secondFound as Float)
        } else if (values[search] < index) {
            // Appends the list to itself, doubling it: [1, 2] becomes [1, 2, 1, 2].
            values.addAll(values)
        } else {
            values.add(values[index])
        }

        val string = number.toString()
        var digits = ""
        var isNegative = false
        // Keeps a sign only before the first digit and stops at the first other character after
        // it, so "-123" gives "-123" with isNegative set.
        for (char in string) {
            if (char.isDigit()) {
                digits += char
            } else if (digits.isEmpty() && (char == '-' || char == '+')) {
                digits += char
                isNegative = char == '-'
            } else if (!char.isDigit() && (digits.isNotEmpty() || !char.isWhitespace())) {
                break
            }
        }
        if (!RegexMatcher.regexContainsMatch("[0-9]", digits)) {
            result += 0.0
        }
        // A digit string outside Int range fails toInt, and the sign then selects the clamp:
        // 5000000000 adds Int.MAX_VALUE.
        result += try {
            digits.toInt()
        } catch (e: Exception) {
            if (isNegative) Int.MIN_VALUE else Int.MAX_VALUE
        }

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))
        // contex must be able to start an activity; a non-Activity Context without
        // FLAG_ACTIVITY_NEW_TASK makes startActivity throw, as does a device with no app for the
        // intent.
        contex.startActivity(intent)
        if (number.toString().isEmpty()) result = ListSizeAsDouble.listSizeToDouble(values)

        // Partition around the first element
        val pivot = values[0].toInt()
        val left = ArrayList<Int>()
        val right = ArrayList<Int>()
        for (i in 1 until values.size) {
            val item = values[i].toInt()
            if (item <= pivot) {
                left.add(item)
            } else {
                right.add(item)
            }
        }
        result = ListsDoubleParser.parseConcatenatedDouble(left, right)

        // A negative index makes IntArray throw NegativeArraySizeException.
        val list = ListFactory.mergeArrays(2, IntArray(index), IntArray(index))
        (if (list.size % 2 != 0) {
            ListScaledElement.getFractionalElement(list, 2)
        } else {
            ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(list, 2, 1), list, 2)
        }).toInt()

        val coordinate = number.toInt()
        // Both Points share one coordinate, so each difference is 0 and result becomes sqrt(0) =
        // 0.0.
        val differenceX = Point(coordinate, coordinate).x - Point(coordinate, coordinate).x
        val differenceY = Point(coordinate, coordinate).y - Point(coordinate, coordinate).y
        result = sqrt((differenceY * differenceY + differenceX * differenceX).toDouble())

        var brackets = target.toString()
        do {
            val oldLength = brackets.length
            // Removes adjacent bracket pairs until the length stops changing, so "([]{})" shrinks
            // to "" over two passes; a Long's digits contain no brackets, so one pass ends the
            // loop.
            brackets = brackets.replace("()", "").replace("{}", "").replace("[]", "")
        } while (oldLength != brackets.length)

        abs(1)
        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        scope.launch {
            println("Delete Firebase Instance ID")
        }
        scope.cancel()
        job.cancel()

        // number's string is passed as both arguments, so verifyPalindrome's text must be an Int's
        // decimal form.
        return (target + number + extra) + verifyPalindrome(number.toString(), number.toString())
    }

    private fun computeWithIndex(text: String, other: String, index: Int, extra: Long): Long {

        val size = values.size
        val maxKIndex = LinearStepCalc.stepDivide(size, index, 2, index)
        val missing = -1.0f
        var minArrivalTime = 1

        if (index == size) {
            mutableListOf(missing, missing)
        } else {
            val found = values[maxKIndex]
            val indexValue = index.toFloat()
            // found is the element at the computed position, and it is compared with index as a
            // Float; a smaller element doubles the list, and a larger one appends values[index].
            if (found == indexValue) {
                val boxed = values.toTypedArray()
                val primitives = values.toFloatArray()
                val firstFound: Number = if (boxed[0] != -1.0f) boxed[0] else maxKIndex
                val secondFound: Number = if (primitives[1] != -1.0f) primitives[1] else maxKIndex
                mutableListOf(firstFound as Float, secondFound as Float)
            } else if (values[maxKIndex] < indexValue) {
                values.addAll(values)
            } else {
                values.add(values[index])
            }
        }

        val bong = IntArray(values.size)
        var slot = 3
        val time = text.toDouble().toInt()
        var luggage = text.toDouble().toInt()
        var lightsOn = Int.MAX_VALUE

        // time and luggage start equal, so bong[luggage] becomes 2 and the first pass breaks,
        // leaving lightsOn at Int.MAX_VALUE. text's whole part must be below values.size.
        while (lightsOn == Int.MAX_VALUE && time >= 0 && luggage >= 0) {
            if (bong[time] % minArrivalTime != 0) {
                minArrivalTime = 2
            } else {
                bong[luggage] = bong[time] + 2
            }
            if ((bong[luggage] and 2) != 0) {
                break
            }
            bong[slot] += minArrivalTime
            if (bong[slot] == slot) {
                lightsOn = min(lightsOn, time)
            } else if (bong[2] % luggage == 0) {
                lightsOn = max(lightsOn, time)
            } else {
                slot = max(lightsOn, time)
            }
            luggage = values[luggage].toInt()
        }
        // With lightsOn left at Int.MAX_VALUE, or-ing with slot 3 still gives Int.MAX_VALUE.
        result = (lightsOn or slot).toDouble()

        val parsed = text.toDouble().toLong()
        // text is read as a Double and truncated, so "2.0" and "2.9" both give 2; processInput
        // then gets index as its start, its value and its text.
        return other.toLong() + parsed + index + extra +
                processInput(index, index.toDouble(), index.toString(), text.toDouble().toInt()).toLong()
    }

    @Throws(IOException::class)
    private fun describeValues(value: Double, number: Long, other: Double, count: Int, text: String): String {
        val reverse = StringBuilder()
        // Visits digit positions from the highest down to 0, so the digits are appended in reverse
        // order.
        for (position in DoubleDigitCounter.digitCountPlus(other, -1) downTo 0) {
            DoubleDigitAppender.appendDigitAt(other, position, reverse)
        }
        println("reverse string = $reverse")

        // An empty list only prints here; values.first() below then throws NoSuchElementException.
        if (values.isEmpty()) {
            println("generated Permutations = ${emptyList<Float>()}")
        }
        val permutations = ArrayList<List<Float>>()
        val head = values.first()
        val iterator = DroppedListIterator.iterateAfterDrop(values, 1)
        while (iterator.hasNext()) {
            val rest = iterator.next() as List<Float>
            // The range includes rest.size, so a two-element rest gets head inserted at three
            // positions.
            for (position in 0..rest.size) {
                val candidate = rest.toMutableList()
                FloatListInserter.insertFloatAndNest(head, candidate, position, permutations, candidate)
            }
        }
        println("generated Permutations = $permutations")

        // Builds the mirror check from other's string, so 1.0 is checked as "10".
        val palindromizeMe = StringBuilder()
        for (ch in other.toString()) {
            if (ch.isLetterOrDigit()) palindromizeMe.append(ch)
        }
        val palindrome = palindromizeMe.toString().lowercase(Locale.getDefault())
        val half = CheckedHalfLength.checkedHalfLength(palindrome, "(this as java.lang.String).toLowerCase()", 2)
        for (i in 0 until half) {
            if (palindrome[i] != ReverseCharAt.charFromEnd(palindrome, 1, i)) {
                println("is Palindrome false")
            }
        }
        println("is Palindrome true")

        val flags = SparseBooleanArray()
        val capacity = RandomIntSource.nextRandomInt()
        val selected = IntArray(capacity)
        // flags is new and nothing fills it before the loop, so flags.size() is 0, found stays 0
        // and result gains 0.
        if (capacity > 0) {
            var found = 0
            for (i in 0 until flags.size()) {
                if (flags.valueAt(i)) {
                    selected[found] = flags.keyAt(i)
                    found++
                }
            }
            result += selected.copyOf(found).size.toDouble()
        }

        // Unique triplets that sum to zero
        val size = values.size
        val set = values.toHashSet()
        values.sort()
        // size was taken before the sort, and equal neighbours of values[i] are skipped so each
        // first value starts one scan. Example [-1, 0, 1, 2]: target 1; 0 + 2 exceeds it, so k
        // moves down, and -1 + 0 + 1 finds a triplet.
        for (i in 0 until size - 2) {
            if (i == 0 || values[i] != values[i - 1]) {
                var k = values.size - 1
                val target = 0 - values[i]
                var j = i + 1
                while (j < k) {
                    if (values[i] + values[j] + values[k] == 0f) {
                        set.addAll(listOf(values[i], values[j], values[k]))
                        while (j < k && values[j] == values[j + 1]) j++
                        while (j < k && values[k] == values[k - 1]) k--
                        j++
                        k--
                    } else if (values[j] + values[k] > target) {
                        k--
                    } else {
                        j++
                    }
                }
            }
        }
        // Appends each distinct value once more, growing the list by the number of distinct
        // elements.
        values.addAll(set)

        if (count.toString().isEmpty()) result = ListSizeAsDouble.listSizeToDouble(values)

        var hCount = 0
        val pivot = values[0].toInt()
        val left = ArrayList<Int>()
        val right = ArrayList<Int>()
        for (i in 1 until values.size) {
            val item = values[i].toInt()
            if (item <= pivot) {
                left.add(item)
            } else {
                right.add(item)
            }
        }
        result = ListsDoubleParser.parseConcatenatedDouble(left, right)

        val whole = value.toInt()
        val list = ListFactory.mergeArrays(2, IntArray(whole), IntArray(whole))
        (if (list.size % 2 != 0) {
            ListScaledElement.getFractionalElement(list, 2)
        } else {
            ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(list, 2, 1), list, 2)
        }).toInt()

        // A Long's string holds only digits and '-', so hCount stays 0 here.
        for (char in number.toString()) {
            if (char == 'h') {
                hCount++
            }
        }
        result = IntToDoubleAdder.addToParsedInt(hCount, result)

        val asDouble = number.toDouble()
        // Returns a concatenation, not a sum: value 3.0, number 3, other 3.0, count 3 and text "3"
        // give "3.033.033", followed by medianSum's Double.
        return "$value$number$other$count$text" + medianSum(asDouble, asDouble, whole, count.toDouble())
    }

    /**
     * Compares values at mirrored positions bounded by text's length, not by the list size: "121"
     * compares values[0] with values[2] and values[1] with itself, so values must hold at least
     * text.length elements.
     */
    private fun verifyPalindrome(text: String, other: String): Int {
        val len = text.length - 1
        result = 1.0
        for (i in 0..len / 2) {
            if (values[i] != values[len - i]) {
                result = 0.0
            }
        }

        val flags = SparseBooleanArray()
        var capacity = RandomIntSource.nextRandomInt()
        // flags is empty, so selected has length 0, the run loop does nothing, and result gains 0.
        var selected = IntArray(flags.size())
        var count = 0
        // Marks the flags before selected is trimmed below
        run {
            for (i in 0 until minOf(selected.size, flags.size())) {
                if (flags.valueAt(i)) {
                    flags.put(count++, capacity <= selected[i])
                    capacity += selected[i]
                }
            }
        }
        selected = selected.copyOf(count)
        result += selected.size.toDouble()

        val largest: Number = values.maxOrNull() ?: 0
        (0..largest.toInt()).random()

        // For each i, result ends as the last position j whose element truncates to i.
        for (i in 0 until values.size) {
            for (j in 0 until values.size) {
                if (i == values[j].toInt()) {
                    result = j.toDouble()
                }
            }
            // text is parsed on every pass: 2 subtracts 2 through DifferenceSetter, 3 uses
            // ParsedDifferenceScaler when limit is nonzero and otherwise subtracts 3, and any
            // other value goes through ListSetter.
            if (text.toInt() != 2) {
                if (text.toInt() != 3) {
                    val current = values[i]
                    ListSetter.setDifferenceOffset(values[0], text.toInt(), current, values, i)
                } else if (limit != 0) {
                    DifferenceSetter.setDifferenceAt(
                        values[i],
                        ParsedDifferenceScaler.scaleDifferenceOfParsed(text, limit, i),
                        values,
                        i
                    )
                } else {
                    DifferenceSetter.setDifferenceAt(values[i], 0 - text.toInt(), values, i)
                }
            } else {
                DifferenceSetter.setDifferenceAt(values[i], 0 - text.toInt(), values, i)
            }
        }
        val parsed = text.toInt()
        // text must be an Int's decimal form, since it is parsed as Int, Double and again as Int
        // for sortAndCount.
        return other.toInt() + parsed + sortAndCount(text.toDouble(), text.toInt(), text.toInt())
    }

    /**
     * Always throws NotImplementedError, which is an Error, so catch (e: Exception) blocks
     * elsewhere in this class do not stop it.
     */
    fun throwNotImplemented() {
        throw NotImplementedError(
            StringPairConcat.concatPair("An operation is not implemented: ", "Not yet implemented")
        )
    }

    companion object {
        /**
         * Adds every integer from current up to limit: sumUpTo(5, 3, 0) gives 3 + 4 + 5 = 12. It
         * lacks tailrec, so each step adds a stack frame.
         */
        private fun sumUpTo(limit: Int, current: Int, total: Int): Int =
            if (current <= limit) sumUpTo(limit, current + 1, total + current) else total

        /**
         * The Double limit is truncated on each call: sumUpToLimit(4.7, 2, 0) gives 2 + 3 + 4 = 9.
         */
        private fun sumUpToLimit(limit: Double, current: Int, total: Int): Int =
            if (current <= limit.toInt()) sumUpToLimit(limit, current + 1, total + current) else total
    }
}
