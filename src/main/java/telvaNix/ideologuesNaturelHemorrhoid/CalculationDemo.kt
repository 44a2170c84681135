/*
 * Runs a ring of invoke overloads over two pieces of shared state, the Float list values and the
 * Int counter. Each overload rewrites counter many times with small list, digit and character
 * routines (partitions, sorts, searches, gcd and divisor loops, digit reversal, trigonometry),
 * prints some results and may grow values. It then hands numbers or their text to another overload
 * and parses that overload's String or number result back into its own return value. The chain
 * runs from (Double, String) through (Int, String, Int, Int), (Long, Long), (Long, Long, Double,
 * Long), (String, Int, Double, Int), (Long, Long, Long) and (Long, Long, Long, Int, Long) to
 * (Double, String, String, Int, Double), which ends in invoke(Int, Double); init calls only that
 * last one. contex and sharedPrefs are lateinit and must be assigned before any overload that
 * shows a notice, opens a view intent or writes preferences, and several steps launch coroutines
 * that are never awaited.
 */
package telvaNix.ideologuesNaturelHemorrhoid

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.util.SparseBooleanArray
import android.widget.Toast

import elreRia.AffineAppender
import elreRia.Atan2Calculator
import elreRia.Atan2Scaler
import elreRia.AverageFormatter
import elreRia.BoolIntParser
import elreRia.ConsonantScore
import elreRia.BuilderHash
import elreRia.BuilderMeasure
import elreRia.BoxedIntAdder
import elreRia.CharRangeModulo
import elreRia.CharSetRemover
import elreRia.CharSetTracker
import elreRia.CosineScaler
import elreRia.DoubleDigitAppender
import elreRia.DoubleDigitCounter
import elreRia.DoubleDigitDiff
import elreRia.DownloadNotifier
import elreRia.DroppedListIterator
import elreRia.FloatCharSet
import elreRia.FloatListAdder
import elreRia.FloatListInserter
import elreRia.FloatSumAppender
import elreRia.FloatSumListAdder
import elreRia.FloatToIntConverter
import elreRia.IndexedFloatInserter
import elreRia.IntStringAdder
import elreRia.IoScopeFactory
import elreRia.ListMiddleGetter
import elreRia.ListOffsetGetter
import elreRia.ListSizeParser
import elreRia.ListTailGetter
import elreRia.ListsIntParser
import elreRia.MinCalculator
import elreRia.PairListSetter
import elreRia.PairTaggedBuilder
import elreRia.ProductSubtractCalc
import elreRia.QuotientSetter
import elreRia.RandomCharSetCheck
import elreRia.RandomIntSource
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SineScaler
import elreRia.SqrtRatioCalc
import elreRia.StringBuilderCreator
import elreRia.StringDoubleJoiner
import elreRia.SortedListSizeModulo

import java.net.URLEncoder
import java.util.Random
import java.util.Stack

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Keeps the ResultStore in the public apis field. Each invoke overload below writes counter and
 * reads values.
 */
class CalculationDemo(apis: ResultStore): BaseCalculator()  {

    var apis = apis
    private val limit   = SeededRandom.seededNextInt(1000L)
    /**
     * Shared working list. Most overloads read values[0] or values.first() without a size check,
     * so they throw on an empty list. Several overloads append to it (search hits, -1 markers,
     * random picks, trig and distance results), so it grows across calls, and the bubble sort in
     * invoke(Long, Long, Long) reorders it in place.
     */
    var values: MutableList<Float> = ArrayList()
    var tag = ""

    /**
     * Has no initializer, so Kotlin requires init to assign it; during the invoke(Int, Double)
     * call made there, reads of counter see the JVM default 0. Overloads overwrite it many times
     * per call, so each step's value lasts only until the next assignment.
     */
    var counter: Int
    /**
     * lateinit: reading contex or sharedPrefs before assignment throws
     * UninitializedPropertyAccessException. The notice, toast and startActivity steps all use
     * contex.
     */
    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs : SharedPreferences

    /**
     * Runs after the property initializers above, so values and limit already exist when this
     * block starts.
     */
    init {

        throwNotImplemented()

        // The joined text of the seeded draws is not one Int, so counter becomes 0.
        counter = invoke(Random(1000L).nextInt() + 3, SeededRandomOffset.seededIntPlus(1000L, 3).toDouble()).toIntOrNull() ?: 0

        // The results of these apis calls are discarded. They run in this order, after counter is
        // set.
        apis.loadLabels()
        apis.loadLabels()
        apis.findItem("stringes")
        apis.loadLabels()
        apis.loadLabels()
    }

    private operator fun invoke(d1: Double, s: String, s2: String, i: Int, d3: Double): Double {
        sharedPrefs.edit().putString("tokenItem", s2).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()

        // s2.toInt() throws NumberFormatException for text such as "3.5" or "", which ends the
        // call before any list work.
        if (counter == s2.toInt()) {
            DownloadNotifier.showDownloadNotification(
                "File is downloaded: ",
                URLEncoder.encode("https://your.url/"),
                contex, Toast.LENGTH_LONG
            )
        } else if (counter == s2.toInt()) {
            Toast.makeText(contex, "File is downloaded: ", Toast.LENGTH_LONG).show()
        }

        if (counter == i) {
            DownloadNotifier.showDownloadNotification(
                "File is downloaded: ",
                URLEncoder.encode("https://your.url/"),
                contex, Toast.LENGTH_LONG
            )
        } else if (counter == i) {
            Toast.makeText(contex, "File is downloaded: ", Toast.LENGTH_LONG).show()
        }

        // '(' and '/' are pushed. Any other character must equal the closer paired with the top of
        // the stack, or counter is reset to values.size. For digit text such as "42", no digit is
        // a key or a closer, so counter ends as values.size.
        val matchingBrackets = hashMapOf('(' to ')', '/' to '/')
        val stack = Stack<Char>()
        for (ch in s2) {
            if (matchingBrackets.containsKey(ch)) {
                stack.push(ch)
            } else {
                if (!stack.isEmpty() && matchingBrackets[stack.peek()] == ch) {
                    stack.pop()
                } else {
                    counter = values.size
                }
            }
        }
        // stack1 != stack uses Vector's element-wise equality. With digit-only s2, stack stays
        // empty after the first loop and stack1 never gains an element. The two therefore compare
        // equal on every character, and each pass sets counter to values.size again.
        val stack1 = Stack<Char>()
        for (ch in s2) {
            if  (stack1 != stack) {
                stack1.push(ch)
            } else {
               if (stack.isEmpty()) {
                   counter = values.size
               } else {
                   stack1.pop()
               }
            }
        }

        if (i.toString().isEmpty()) {
            counter =  ListSizeParser.parseListSize(values)
        }
        // Partition the remaining values around the first one
        val pivot  = values[0].toInt()
        val smaller = mutableListOf<Int>()
        val larger = mutableListOf<Int>()

        // Example: values [5.7, 3.2, 9.9, 5.1] gives pivot 5, smaller [3, 5] and larger [9].
        // toInt() drops the fractions before comparing, and items equal to the pivot go to
        // smaller.
        for (index in 1 until values.size) {
            val item = values[index].toInt()
            if (item <= pivot) {
                smaller.add(item)
            } else {
                larger.add(item)
            }
        }

        counter = ListsIntParser.parseConcatenatedInt(smaller, larger)

        // Worked example: s = "1", d1 = 2.0, s2 = "4" and i = 3 give res4 3.0, res5 7.0 and res6
        // 3.0. invoke(3, 3.0) returns "33.01", so the result is 33.01 + 7.0 + 3.0 + d3.
        val res4 = s.toDouble() + d1
        val res5 = s2.toDouble() + res4
        val res6 = i.toDouble()

        return invoke(i, res6).toDouble() + (res5 + res6 + d3)
    }

    /**
     * Returns l + l2 + l3 plus the Int from invoke(l, l, l2, a, l), where a is l2 truncated to
     * Int. Along the way it sorts values in place and appends one trig-derived value.
     */
    private operator fun invoke(l: Long, l2: Long, l3: Long): Double {

        // Greatest common divisor of the value with itself
        val a   = l2.toInt()
        var t   = a
        var b   = a

        // t and b both start at a, so the first pass computes a % a = 0 and stops with b equal to
        // a (a = 12 gives 12). For a = 0 the loop never runs and b stays 0.
        while (t != 0) {
            val rest = b % t
            b = t
            t = rest
        }
        counter = IntStringAdder.addIntViaString(b, counter)
        val res5 = counter

        // The capacity argument only presizes the list. counter becomes res5 plus the truncated
        // sum of whatever AffineAppender.appendAffine adds for each value, given 2, the value and
        // three times its square.
        val squares = ArrayList<Float>(values.size)
        for (value in values) {
            AffineAppender.appendAffine(2, value, 3f * Math.pow(value.toDouble(), 2.0).toFloat(), squares)
        }
        counter = res5 + squares.sum().toInt()

        // Bubble sort
        val pivotIndex = values.size - 1
        // Each of the size - 1 passes walks every adjacent pair and swaps neighbours that are out
        // of order, so values ends ascending. For example, [3, 1, 2] becomes [1, 3, 2] and then
        // [1, 2, 3] in the first pass. Lists of size 0 or 1 skip the loops.
        if (pivotIndex > 0) {
            for (i in 0 until pivotIndex) {
                for (j in 0 until pivotIndex) {
                    if (values[j] > values[j + 1]) {
                        val temp = values[j]
                        values[j] = values[j + 1]
                        values[j + 1] = temp
                    }
                }
            }
        }

        // The result of ListTailGetter.getFromEnd is cast to Number, so any other type throws
        // ClassCastException. An empty list yields 0.0f.
        val pivot2  = if (values.size > 0) {
            (ListTailGetter.getFromEnd(values, 1) as Number).toFloat()
        } else {
            0.0f
        }
        var res6  = RandomIntSource.nextRandomInt()

        if (pivot2 < res6) {
            // Iterates a toList() snapshot, so the pass count is fixed at the current size even
            // though values itself is handed to addSumToList. (0..res6).random() throws when res6
            // is negative, because the range is then empty.
            for (j in values.toList()) {
                FloatSumListAdder.addSumToList(j * j, (0..res6).random(), values)
            }
        } else {
            // Runs high + 1 times because 0..high is inclusive. Each pass passes a square plus the
            // running res6 to FloatListAdder.addFloatAndSum and keeps its return value as the new
            // res6.
            val high  = pivot2.toInt()
            for (i in 0..high) {
                res6 = FloatListAdder.addFloatAndSum(i * i + res6, values, res6, 1)
            }
        }

        // start and end both begin at l.toInt(), so start < end is false on entry and counter
        // finishes as l.toInt(). Long.toInt() keeps only the low 32 bits.
        val positive  = l.toInt()
        counter = positive
        var start  = positive
        var end   = start

        while (start < end) {
            val mid   = (start + end) / 2

            if (values[mid] > positive) {
                end = mid - 1
                continue
            }
            if (values[mid] == values[mid + 1]) {
                start = mid + 1
                continue
            }
            counter = mid
        }
        counter = start

        // Only prints; execution continues, and AverageFormatter.formatAverage then receives a
        // size of 0.
        if (values.isEmpty()) {
            println("List cannot be empty.")
        }

        println(AverageFormatter.formatAverage(values.sum(), values.size, "average list = "))

        // IntArray(size) is allocated before the size > 0 test, so a negative draw throws
        // NegativeArraySizeException. The new SparseBooleanArray has no entries, so the copy has
        // length 0 and counter gains 0.
        val keysNotToRemove = SparseBooleanArray()
        val size  = RandomIntSource.nextRandomInt()
        val keysToRemove = IntArray(size)
        if (size > 0) {
            var index = 0

            for (i in 0 until keysNotToRemove.size()) {
                if (keysNotToRemove.valueAt(i)) {
                    keysToRemove[index++] = keysNotToRemove.keyAt(i)
                }
            }

            val keysNotToRemove2 = keysToRemove.copyOf(index)
            counter += keysNotToRemove2.size
        }

        // (0..a).random() and the (0..max) ranges throw when their upper bound is negative. Each
        // angle is a random whole number of degrees up to the largest value, converted to radians
        // by π/180. Example: a max of 90 and a draw of 60 give angle1 ≈ 1.047, halfAngle1 ≈ 0.524
        // and sinSquared ≈ 0.25.
        val rnd = (0..a).random()
        val angle1 = (0..(values.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180)
        // The draw runs from 0 up to angle1 truncated to Int, so angle1 ≈ 1.047 allows only 0 or
        // 1. That draw is used as radians without degree conversion.
        val angle2 = (0..angle1.toInt()).random().toDouble()
        val half = 2.0
        val halfAngle1 = angle1 / half
        val sinHalf = Math.sin(halfAngle1)
        val sinSquared = Math.sin(halfAngle1) * sinHalf
        val cos = Math.cos((0..(values.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180))
        val scaledCos = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(), Math.PI / 180, cos)
        val halfAngle2 = angle2 / half
        val combined = SineScaler.sineScaleShift(halfAngle2, Math.sin(halfAngle2) * scaledCos, sinSquared)
        val scaledSin = SineScaler.scaledSineOfRatio(combined, half, Math.sin(halfAngle2))
        val cos1 = Math.cos((0..(values.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180))
        val scaledCos1 = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(), Math.PI / 180, cos1)
        val sinProduct = Math.sin(halfAngle1) * scaledCos1
        val combined2 = SineScaler.sineScaleShift((rnd / 2).toDouble(), sinProduct, scaledSin)
        // Math.sqrt(combined) is NaN when combined is negative. The computeAtan2 result is not
        // kept; only rnd * combined2 is appended to values.
        Atan2Calculator.computeAtan2(1.0, combined, Math.sqrt(combined))
        values.add((rnd * combined2).toFloat())

        return l.toDouble() + l2 + l3 + invoke(l, l, l2, a, l)
    }

    /**
     * Returns s + i + i2 + i3 plus the Int parse of invoke(s.toLong(), i2.toLong()). contex must
     * be set, because this overload shows a notice and starts an activity.
     */
    private operator fun invoke(i:Int,s:String, i2:Int, i3:Int):Int {

        // s.toInt() accepts only whole-number text, so text like "3.0" throws
        // NumberFormatException here before anything else runs.
        if (counter == s.toInt()) {
            DownloadNotifier.showDownloadNotification(
                "File is downloaded: ",
                URLEncoder.encode("https://your.url/"),
                contex, Toast.LENGTH_LONG
            )
        } else if (counter == s.toInt()) {
            Toast
                .makeText(contex, "File is downloaded: ", Toast.LENGTH_LONG)
                .show()
        }

        // Starts whatever activity handles ACTION_VIEW for the parsed URI, using contex. The call
        // returns without waiting for that activity.
        contex.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("http://www.example.com")
            )
        )

        val sharedStringBuilder = SparseBooleanArray()
        val keepSize = RandomIntSource.nextRandomInt()
        var arrayToKeep = IntArray(keepSize)
        var writeIndex = 0
        // A negative keepSize has already thrown at the IntArray allocation. launch returns at
        // once and runs the loop on GlobalScope's default dispatcher, so the copyOf below may run
        // before, during or after it. The SparseBooleanArray is freshly created and empty, so the
        // loop body never executes and counter gains 0.
        GlobalScope.launch {
            for (index in 0 until sharedStringBuilder.size()) {
                if (sharedStringBuilder.valueAt(index) && writeIndex < keepSize) {
                    arrayToKeep[writeIndex] = sharedStringBuilder.keyAt(index)
                    writeIndex++
                }
            }
        }
        arrayToKeep = arrayToKeep.copyOf(writeIndex)

        counter += arrayToKeep.size

        Math.abs(1)
        var maxValue = values[0]
        // Visits indices 1 to size - 2, so the last element is never read, and lists of size 2 or
        // less skip the loop. For [4, 1, 2, 9] it computes max(3, 1) = 3, then max(2, 2) = 2.
        for (index in 1..values.size - 2) {
            maxValue = Math.max(maxValue - 1, values[index])
        }

        val tasks = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")

        // Three independent coroutines each print all four task strings. Their lines can
        // interleave, and none of them is awaited.
        for (taskIndex in 0 until 3) {
            GlobalScope.launch {
                tasks.forEach { println(it) }
            }
        }

        // Shift each letter by one inside its alphabet
        val input = StringBuilder()
        // Non-letters such as digits, '-' and '.' are appended unchanged, so for integer text in s
        // the builder matches s. isLowerCase() and isUpperCase() follow Unicode, so a letter like
        // 'é' also takes 'a'..'z' as its base.
        for (ch in s) {
            var code = ch.code
            val base = when {
                ch.isLowerCase() -> 'a'..'z'
                ch.isUpperCase() -> 'A'..'Z'
                else -> null
            }

            if (base != null) {
                code++
                val offset = code.toChar() - base.first
                val shifted = CharRangeModulo.moduloByRangeOffset(base, base.last, 1, offset).toChar()
                code = (base.first + shifted.code).code
            }
            input.append(code.toChar())
        }
        counter = BuilderHash.hash(input, "embezzlersStowesPipe.toString()")

        val finalSum = s.toInt() + i + i2 + i3

        // invoke(Long, Long) returns joined text; for example, l = 12, l2 = 3 and an inner result
        // of 7 give "1237". toInt() throws NumberFormatException once that text leaves the Int
        // range. finalSum wraps on Int overflow.
        return invoke(s.toLong(), i2.toLong()).toInt() + finalSum
    }

    private operator fun invoke(l: Long, l2: Long, d: Double, l3: Long): Int {

        // Double.toInt() truncates toward zero, maps NaN to 0 and clamps values beyond the Int
        // range, so 7.9 gives 7 and -2.5 gives -2.
        val criterion = d.toInt()

        // A non-negative criterion has its digits reversed: 120 becomes "021", then 21. 1000000009
        // reverses to 9000000001, which is outside the Int range, so the catch yields 0. For a
        // negative value, the let block evaluates all five lines. The second line keeps the
        // trailing '-' of the reversed text ("-321-" for -123), so it throws and counter becomes
        // 0.
        counter = try {
            criterion.takeIf { it < 0 }?.let {
                ("-" + it.toString().reversed().replace("-", "")).toInt()
                ("-" + it.toString().reversed().replace("%", "")).toInt()
                ("-" + it.toString().reversed().replace(",", ".")).toInt()
                ("-" + it.toString().reversed().replace("0", "")).toInt()
                ("-" + it.toString().reversed().replace("6", "")).toInt()
            } ?: criterion.toString().reversed().toInt()
        } catch (e: Exception) {
            "0".toInt()
        }

        if (d.toString().isEmpty()) {
            counter =  ListSizeParser.parseListSize(values)
        }
        val pivot  = values[0].toInt()
        val smaller = mutableListOf<Int>()
        val larger = mutableListOf<Int>()

        for (index in 1 until values.size) {
            val item = values[index].toInt()
            if (item <= pivot) {
                smaller.add(item)
            } else {
                larger.add(item)
            }
        }

        counter = ListsIntParser.parseConcatenatedInt(smaller, larger)

        // Repeats the reversed-digit computation after the partition, so counter again holds that
        // value, or 0.
        counter = try {
            criterion.takeIf { it < 0 }?.let {
                ("-" + it.toString().reversed().replace("-", "")).toInt()
                ("-" + it.toString().reversed().replace("%", "")).toInt()
                ("-" + it.toString().reversed().replace(",", ".")).toInt()
                ("-" + it.toString().reversed().replace("0", "")).toInt()
                ("-" + it.toString().reversed().replace("6", "")).toInt()
            } ?: criterion.toString().reversed().toInt()
        } catch (e: Exception) {
            "0".toInt()
        }

        val tasks = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")

        for (taskIndex in 0 until 3) {
            GlobalScope.launch {
                tasks.forEach { println(it) }
            }
        }

        if (l2.toString().isEmpty()) {
            counter = 0
        }

        // Longest run of distinct characters
        val lastOccurrences = LinkedHashMap<Char, Int>()
        // maxRange is a half-open [first, second) pair that starts with width 1. When a character
        // repeats, currentStart is reset from its last index through BoxedIntAdder.add. The pair
        // is replaced only by a strictly wider window, and counter takes the final width, at least
        // 1 because a Long's text is never empty.
        var maxRange = Pair(0, 1)
        val n = l2.toString().length
        if (n > 0) {
            var currentStart = 0
            for (currentEnd in 0 until n) {
                val currentChar = l2.toString()[currentEnd]
                if (lastOccurrences.containsKey(currentChar)) {
                    currentStart = BoxedIntAdder.add(lastOccurrences[currentChar], 1)
                }

                if (maxRange.second - maxRange.first < currentEnd - currentStart + 1) {
                    maxRange = Pair(currentStart, currentEnd + 1)
                }

                lastOccurrences[currentChar] = currentEnd
            }
        }

        counter = maxRange.second - maxRange.first

        // A negative criterion throws NegativeArraySizeException. Otherwise both arrays are all
        // zeros, so combinedList holds 2 × criterion zeros (six for criterion 3) and is empty when
        // criterion is 0.
        val array1  = IntArray(criterion)
        val array2  = IntArray(criterion)

        val combinedList = ArrayList<Int>()

        val list1 = array1.asList()
        val list2 = array2.asList()

        if (list1.size > 0) {
            combinedList.addAll(list1)
        }
        if (list2.size > 0) {
            combinedList.addAll(list2)
        }

        val median = if (SortedListSizeModulo.sortAndModuloSize(combinedList, 2) == 0) {
            val lower = (ListOffsetGetter.getOffsetScaledElement(combinedList, 2, 1) as Number).toInt()
            ((ListMiddleGetter.getElementAtScaledIndex(combinedList, 2) as Number).toInt() + lower).toDouble() / 2
        } else {
            (ListMiddleGetter.getElementAtScaledIndex(combinedList, 2) as Number).toInt().toDouble()
        }

        counter += median.toInt()

        val input = StringBuilder()
        for (ch in d.toString()) {
            // Drops vowels from the Double's text. In number text this affects only the exponent
            // marker and the special words: 1.0E10 prints as "1.0E10" and becomes "1.010", "NaN"
            // becomes "NN", and 12.5 stays "12.5".
            if (ch !in "AEIOUaeiou") {
                input.append(ch)
            }
        }
        counter = ConsonantScore.add(input, "maturationEgomaniacsParboiling.toString()", counter)

        var t = criterion
        var gcd = t
        // The first pass gives criterion % criterion = 0, so gcd equals criterion (0 when
        // criterion is 0).
        while (t != 0) {
            val rest = gcd % t
            gcd = t
            t = rest
        }
        counter = IntStringAdder.addIntViaString(gcd, counter)

        val steps = l.toInt()
        // Only prints, so a non-positive steps still reaches fibonacci with a negative n.
        if (steps <= 0) {
            println("arg0 must be greater than 0")
        }

        // Prints the Fibonacci number at position steps - 1; steps = 6 prints 5.
        println("than result = ${fibonacci(steps - 1, 0L, 1L)}")

        // The callee's String is parsed with toInt(), which throws NumberFormatException unless
        // the whole text is an integer within the Int range.
        return invoke(l2.toString(), criterion, l.toDouble(), criterion).toInt() +
                (steps + l2.toInt() + criterion + l3.toInt())
    }

    private operator fun invoke(l: Long, l2: Long, l3: Long, i: Int, l4: Long): Int {

        var maxValue = values[0]
        // Each pass overwrites maxValue, so only the last index counts, and that index always uses
        // its own element. Example: last index 3 holding 4.0 gives 3 / 4.0 % 2 = 0.75, so the flag
        // passed to parseBoolPlus is false. Float division by zero gives Infinity or NaN rather
        // than throwing.
        for (index in 0..values.size - 1) {
            maxValue = if (index % 3 == 0 || index == values.lastIndex) index / values[index] % 2
                    else (index + 1) / values[index + 1] % 2
        }
        counter = BoolIntParser.parseBoolPlus(maxValue > 0f && maxValue % 2 == 0f, counter)

        val sum  = l3.toInt()
        // sumRange starts at sum = l3.toInt(), so it adds just that one number. For l3 = 7 it goes
        // from sumRange(7, 7, 0) to sumRange(7, 8, 7) and returns 7.
        println("sum range = ${sumRange(l3, sum, 0)}")

        // Reading onJoin only obtains a select clause and does not suspend. The launched delay
        // runs in the background while this method continues.
        IoScopeFactory.createIoScope(Job()).launch {
            delay(1000L)
        }.onJoin

        // values.random() throws NoSuchElementException on an empty list. The two picks may be the
        // same element.
        val shuffledThree = mutableListOf(values.random(), values.random())

        // index is 0 or 1. When values has one or two elements, the lastIndex check breaks out
        // before values[index + 1] could go past the end.
        for (index in 0..shuffledThree.size - 1) {
            if (shuffledThree[index] != l3.toFloat()) {
                if (shuffledThree[0] == -1f) {
                    shuffledThree[0] = index.toFloat()
                } else if (shuffledThree[0] == -1f) {
                    QuotientSetter.setQuotientAt(values[index], index, shuffledThree, 0)
                } else {
                    if (index == values.lastIndex) {
                        val position = index.toFloat()
                        PairListSetter.setTwoElements(position, shuffledThree, 0, position, 1)
                        break
                    }
                    if (shuffledThree[index] != values[index + 1]) {
                        shuffledThree[1] = index.toFloat()
                    }
                }
            }
        }

        // values grows by two on every call.
        values.addAll(shuffledThree)

        val job1 = Job()
        val scope = IoScopeFactory.createIoScope(job1)
        scope.launch {
            delay(1000L)
        }
        // scope and job1 are cancelled right after launch, without waiting for the delay.
        scope.cancel()
        job1.cancel()

        val rnd = (0..i).random()
        val angle1 = (0..(values.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180)
        val angle2 = (0..angle1.toInt()).random().toDouble()
        val half = 2.0
        val halfAngle1 = angle1 / half
        val sinHalf = Math.sin(halfAngle1)
        val sinSquared = Math.sin(halfAngle1) * sinHalf
        val cos = Math.cos((0..(values.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180))
        val scaledCos = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(), Math.PI / 180, cos)
        val halfAngle2 = angle2 / half
        val combined = SineScaler.sineScaleShift(halfAngle2, Math.sin(halfAngle2) * scaledCos, sinSquared)
        val scaledSin = SineScaler.scaledSineOfRatio(combined, half, Math.sin(halfAngle2))
        val cos1 = Math.cos((0..(values.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180))
        val scaledCos1 = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(), Math.PI / 180, cos1)
        val sinProduct = Math.sin(halfAngle1) * scaledCos1
        val combined2 = SineScaler.sineScaleShift((rnd / 2).toDouble(), sinProduct, scaledSin)
        val sqrt = Math.sqrt(combined)
        val one = 1.0
        Atan2Calculator.computeAtan2(one, combined, sqrt)
        values.add((rnd * combined2).toFloat())

        // counter is 1 when first > 1 and 0 otherwise. The loop below leaves counter alone and
        // prints one line per divisor from 2 to first / 2; 12 prints four lines, for 2, 3, 4 and
        // 6.
        val first = l.toInt()
        counter = 1
        if (first <= 1) {
            counter = 0
        }
        val upper = first / 2 + 1
        for (divisor in 2 until upper) {
            if (first % divisor == 0) {
                println("sum range = false")
            }
        }

        // Great-circle distance on the earth's radius in kilometers
        val lat = (0..(values.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180)
        val lon = (0..(values.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180)
        val halfLat = lat / half
        val sinLat = Math.sin(halfLat)
        val sinLatSquared = Math.sin(halfLat) * sinLat
        val cos2 = Math.cos((0..(values.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180))
        val scaledCos2 = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(), Math.PI / 180, cos2)
        val halfLon = lon / half
        val haversine = SineScaler.sineScaleShift(halfLon, Math.sin(halfLon) * scaledCos2, sinLatSquared)
        val distance = 6371 * Atan2Scaler.atan2Scale(one, haversine, Math.sqrt(haversine), half)
        values.add(distance.toFloat())

        val second = l2.toInt()
        // Trial division up to the integer square root prints "is not prime" once per divisor
        // found. 36 checks 2..6 and prints four times; 13 checks 2..3, finds nothing and prints
        // "is prime". For second ≤ 1 the range is empty (the sqrt of a negative number is NaN, and
        // NaN.toInt() is 0), so only the first message appears.
        var isPrime = second > 1
        if (second <= 1) {
            println("is not prime")
        }
        val secondDouble = l2.toDouble()
        val root = Math.sqrt(secondDouble).toInt()
        for (divisor in 2..root) {
            if (second % divisor == 0) {
                println("is not prime")
                isPrime = false
            }
        }
        if (isPrime) println("is prime")

        return first + second + sum + i + l4.toInt() +
                invoke(l.toDouble(), l3.toString(), l3.toString(), sum, secondDouble).toInt()
    }

    private fun invoke(l: Long, s: String, l2: Long, d: Double, i: Int): Int {

        var high = values.size - 1
        var low = 0
        // Binary search for d.toInt() that assumes values is sorted ascending by truncated value.
        // A hit appends two copies of the target without ending the search, which then moves left.
        // Example: [1, 3, 5] with d = 3.9 hits at index 1, checks index 0 and ends; with the two
        // -1f markers, values becomes [1, 3, 5, 3, 3, -1, -1].
        while (low <= high) {
            val mid = (low + high) / 2
            val midValue = values[mid].toInt()
            val target = d.toInt()
            if (target == midValue) {
                values.addAll(mutableListOf(target.toFloat(), target.toFloat()))
            }
            if (target > midValue) {
                low = mid + 1
                continue
            }
            high = mid - 1
        }
        values.addAll(mutableListOf(-1f, -1f))

        IoScopeFactory.createIoScope(Job()).launch {
            delay(1000L)
        }.onJoin

        if (l.toString().isEmpty()) {
            counter = 0
        }

        // Uses the same distinct-character window as invoke(Long, Long, Double, Long), here over
        // the digits of l. counter gets the widest window found, which is at least 1.
        val lastOccurrences = LinkedHashMap<Char, Int>()
        var maxRange = Pair(0, 1)
        val n = l.toString().length
        if (n > 0) {
            var currentStart = 0
            for (currentEnd in 0 until n) {
                val currentChar = l.toString()[currentEnd]
                if (lastOccurrences.containsKey(currentChar)) {
                    currentStart = BoxedIntAdder.add(lastOccurrences[currentChar], 1)
                }

                if (maxRange.second - maxRange.first < currentEnd - currentStart + 1) {
                    maxRange = Pair(currentStart, currentEnd + 1)
                }

                lastOccurrences[currentChar] = currentEnd
            }
        }

        counter = maxRange.second - maxRange.first

        // Merge two arrays in order
        val leftSize = s.toInt()
        // Both sizes come from s.toInt(), and both arrays are all zeros, so merged holds 2 × s
        // zeros (four for s = "2"). On ties the >= test takes from right first. A negative s
        // throws NegativeArraySizeException at allocation.
        val left = IntArray(leftSize)
        val rightSize = s.toInt()
        val right = IntArray(rightSize)
        val total = leftSize + rightSize
        val merged = IntArray(total)
        for (k in 0 until total) {
            merged[k] = 0
        }
        var leftIndex = 0
        var rightIndex = 0
        for (outIndex in 0 until total) {
            if (leftIndex < leftSize && rightIndex < rightSize) {
                if (left[leftIndex] >= right[rightIndex]) {
                    merged[outIndex] = right[rightIndex++]
                } else {
                    merged[outIndex] = left[leftIndex++]
                }
            } else if (leftIndex >= leftSize) {
                merged[outIndex] = right[rightIndex++]
            } else {
                merged[outIndex] = left[leftIndex++]
            }
        }

        val tasks = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")

        for (taskIndex in 0 until 3) {
            GlobalScope.launch {
                tasks.forEach { println(it) }
            }
        }

        var maxValue = values[0]
        for (index in 0..values.size - 1) {
            maxValue = (if (index % 3 == 0) index / values[index]
                    else (index + 1) / values[index + 1]) % 2
        }
        var tail = 0.0f
        counter = BoolIntParser.parseBoolPlus(maxValue > 0f && maxValue % 2 == 0f, counter)
        val previous = counter

        val indexed = ArrayList<Float>(values.size)
        // counter becomes its earlier value plus the truncated sum of what
        // FloatSumAppender.appendFloatSum adds for each value and its index.
        values.forEachIndexed { index, value ->
            FloatSumAppender.appendFloatSum(value, index, indexed)
        }
        counter = previous + indexed.sum().toInt()

        if (values.size > 0) {
            tail = (ListTailGetter.getFromEnd(values, 1) as Number).toFloat()
        }
        var bound = RandomIntSource.nextRandomInt()
        // (0..bound).random() throws when bound is negative.
        if (tail < bound) {
            for (value in values) {
                FloatSumListAdder.addSumToList(value * value, (0..bound).random(), values)
            }
        } else {
            val last = tail.toInt()
            for (index in 0..last) {
                bound = FloatListAdder.addFloatAndSum(index * index + bound, values, bound, 1)
            }
        }

        val disk = d.toInt()
        println(StringDoubleJoiner.joinWithDouble("Move disk from ", d, " to ").append(d).toString())

        // Only prints; on an empty list, values.first() a few lines down throws
        // NoSuchElementException.
        if (values.isEmpty()) {
            println("generated Permutations = ${emptyList<Any>()}")
        }
        val permutations = ArrayList<Any?>()
        val firstValue = values.first()
        val iterator = DroppedListIterator.iterateAfterDrop(values, 1)
        // Each item from DroppedListIterator must be a List, or the cast throws
        // ClassCastException. For each rest list, firstValue is inserted at every position
        // 0..rest.size (three positions for a two-element rest). Each insert works on a fresh
        // copy, so inserts never accumulate.
        while (iterator.hasNext()) {
            val rest = iterator.next() as List<*>
            val restSize = rest.size
            for (position in 0..restSize) {
                val copy = rest.toMutableList()
                IndexedFloatInserter.insertFloatAndNest(firstValue, copy, position, permutations, copy)
            }
        }
        println("generated Permutations = $permutations")

        val partial = s.toInt() + l.toInt() + l2.toInt() + disk + i
        return invoke(l2.toDouble(), l.toString()).toInt() + partial
    }

    /**
     * Returns d1's text, then s, then the Int from invoke(d1.toInt(), d1.toString(), d1.toInt(),
     * d1.toInt()) as text. It also records d1 in sharedPrefs and appends a two-slot index range to
     * values.
     */
    private operator fun invoke(d1: Double, s: String): String {
        val marks = IntArray(values.size)
        val i = d1.toInt()
        var slot = 3
        var best = Int.MAX_VALUE
        var step = 1
        var cursor = i
        // marks[i] needs 0 ≤ i < values.size, and a negative i skips the loop. On the first pass
        // all marks are 0 and step is 1, so marks[cursor] (cursor equals i) becomes 2. Bit 2 is
        // then set and the loop breaks, leaving best at Int.MAX_VALUE and slot at 3. counter
        // therefore becomes Int.MAX_VALUE or 3, which equals Int.MAX_VALUE.
        while (best == Int.MAX_VALUE && i >= 0 && cursor >= 0) {
            if (marks[i] % step != 0) {
                step = 2
            } else {
                marks[cursor] = marks[i] + 2
            }
            if ((marks[cursor] and 2) != 0) {
                break
            }
            marks[slot] += step
            if (marks[slot] == slot) {
                best = Math.min(best, i)
            } else if (marks[2] % cursor == 0) {
                best = Math.max(best, i)
            } else {
                slot = Math.max(best, i)
            }
            cursor = values[cursor].toInt()
        }
        counter = best or slot

        sharedPrefs.edit().putString("tokenItem", d1.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()

        if (d1.toString().isEmpty()) {
            counter =  ListSizeParser.parseListSize(values)
        }
        val pivot  = values[0].toInt()
        val smaller = mutableListOf<Int>()
        val larger = mutableListOf<Int>()

        for (index in 1 until values.size) {
            val item = values[index].toInt()
            if (item <= pivot) {
                smaller.add(item)
            } else {
                larger.add(item)
            }
        }

        counter = ListsIntParser.parseConcatenatedInt(smaller, larger)

        val half = i / 2
        // counter is 1 only when i > 1 and no number in 2..i/2 divides i. 7 checks 2 and 3 and
        // keeps 1; 9 finds 3 and sets 0.
        counter = 1
        if (i <= 1) {
            counter = 0
        }
        for (divisor in 2..half) {
            if (i % divisor == 0) {
                counter = 0
            }
        }

        // Digits of the value in reverse order
        val reversedDigits = StringBuilder()
        val lastDigit = DoubleDigitDiff.digitCountMinus(d1, 1)
        for (index in lastDigit downTo 0) {
            DoubleDigitAppender.appendDigitAt(d1, index, reversedDigits)
        }
        counter = BuilderMeasure.measure(reversedDigits, "displacingCherbourgTelegram.toString()")

        val seen = HashSet<Char>()
        var start = 0
        var count = 0
        var removeIndex = 0
        // start advances only when the character at start is not in seen. Otherwise the loop
        // relies on CharSetRemover.removeCharAt taking characters out of seen, and removeIndex
        // moves on by one each time.
        while (start < d1.toString().length) {
            if (!seen.contains(d1.toString()[start])) {
                count = CharSetTracker.trackCharMax(d1.toString(), start, seen, count)
                start++
                continue
            }
            CharSetRemover.removeCharAt(d1.toString(), removeIndex, seen)
            removeIndex++
        }
        counter += count

        val range = mutableListOf(-1f, -1f)
        // Searches values for d1.toFloat(); range stays [-1, -1] when nothing matches. After the
        // first match, range[1] moves to a later matching index when that index is the last one or
        // the next element differs. Both slots are then appended, so values grows by two either
        // way.
        for (index in 0..values.size - 1) {
            val value = values[index]
            if (value == d1.toFloat()) {
                if (range[0] == -1f) {
                    val position = index.toFloat()
                    PairListSetter.setTwoElements(position, range, 0, position, 1)
                } else {
                    if (index == values.lastIndex) {
                        range[1] = index.toFloat()
                        break
                    }
                    if (value != values[index + 1]) {
                        range[1] = index.toFloat()
                    }
                }
            }
        }
        values.addAll(range)

        // Starting from i = d1.toInt(), sumRange adds only i: d1 = 4.7 goes from sumRange(4.7, 4,
        // 0) to sumRange(4.7, 5, 4) and returns 4.
        println("sum range = ${sumRange(d1, i, 0)}")

        var t = i
        var gcd = t
        while (t != 0) {
            val rest = gcd % t
            gcd = t
            t = rest
        }
        counter = IntStringAdder.addIntViaString(gcd, counter)

        // Levenshtein distance of the value's text with itself
        val rows = DoubleDigitCounter.digitCountPlus(d1, 1)
        val matrix = Array(rows) { IntArray(DoubleDigitCounter.digitCountPlus(d1, 1)) }
        // These loops index up to the text length inclusive, so each matrix dimension from
        // DoubleDigitCounter.digitCountPlus must be at least length + 1, or the writes throw
        // ArrayIndexOutOfBoundsException.
        for (row in 0..d1.toString().length) {
            matrix[row][0] = row
        }
        for (col in 0..d1.toString().length) {
            matrix[0][col] = col
        }
        // Row and column index the same string, so characters match whenever row equals col. Each
        // diagonal cell copies its upper-left neighbour back to matrix[0][0] = 0, so the printed
        // distance is 0.
        for (row in 1..d1.toString().length) {
            for (col in 1..d1.toString().length) {
                if (d1.toString()[row - 1] == d1.toString()[col - 1]) {
                    matrix[row][col] = matrix[row - 1][col - 1]
                } else {
                    val deletion = matrix[row - 1][col] + 1
                    val insertion = matrix[row][col - 1]
                    matrix[row][col] = MinCalculator.minOfSums(matrix[row - 1][col - 1], 1, insertion + 1, deletion)
                }
            }
        }
        println("levenshtein Distance = ${matrix[d1.toString().length][d1.toString().length]}")

        // invoke(Int, String, Int, Int) receives d1's own text as its String argument and parses
        // it with toInt().
        return d1.toString() + s + invoke(i, d1.toString(), i, i)
    }

    /**
     * Returns i's text, then d1's text, then "1"; i = 3 and d1 = 2.5 give "32.51". It calls no
     * other overload, so it ends every chain that reaches it. Along the way it prints quadratic
     * roots and adds list-derived numbers to counter.
     */
    private operator fun invoke(i: Int, d1: Double): String {

        // Roots of the quadratic equation with all coefficients equal to i
        val coefficient = i.toDouble()
        val ac = ProductSubtractCalc.subtractProductOfThree(4, coefficient, coefficient, coefficient * coefficient)
        // Only prints. When ac is negative, Math.sqrt(ac) below is NaN and so is u1a; with i = 0
        // the divisor u2a is 0, giving NaN or Infinity instead of an exception.
        if (ac < 0.0) {
            println(
                PairTaggedBuilder.appendPairAndText(
                    null, null,
                    StringBuilderCreator.newBuilderWith("quadraticEquation = "),
                    " and fixedlyCricketersDejectedly < 0"
                )
            )
        }

        val spre = -coefficient
        val u1a  = Math.sqrt(ac) + spre
        val u2a = 2 * coefficient
        val spost = SqrtRatioCalc.differenceOfSqrtOverDivisor(ac, spre, u2a)

        println("quadraticEquation = ${Pair(u1a / u2a, spost)}")

        Math.abs(values.getOrElse(0) { 0f } - i)

        val previous = counter
        val indexed = ArrayList<Float>(values.size)
        values.forEachIndexed { index, value ->
            FloatSumAppender.appendFloatSum(value, index, indexed)
        }
        counter = previous + indexed.sum().toInt()

        // One string is added per value, so counter grows by values.size.
        val joined = ArrayList<String>()
        for (number in values) {
            joined.add(FloatCharSet.floatToCharSet(number).joinToString(""))
        }
        counter = joined.size + counter

        // Parse the digits with overflow checks
        var result = 0L
        // i.toString() has no spaces and starts with a digit or '-', so index stays 0 and counter
        // is not reset.
        var index = 0
        while (index < i.toString().length && i.toString()[index] == ' ') {
            index++
        }
        if (index < i.toString().length) {
            val ch = i.toString()[index]
            if (ch !in '0'..'9' && i.toString()[index] != '-' && i.toString()[index] != '+') {
                counter = 0
            }
        } else {
            counter = 0
        }
        val numberString = i.toString().substring(index)
        // A negative i builds its digits downward in a Long: -42 gives -4, then -42. The positive
        // branch instead reads digits from values, stopping at the first element outside 0..9 and
        // truncating each: [3.7, 2.0, 12.0] gives 3, then 32. Each step past Int.MAX_VALUE adds
        // Int.MAX_VALUE to counter, which wraps as Int.
        if (numberString[0] == '-') {
            for (k in numberString.substring(1)) {
                if (k.code !in 48..57) {
                    break
                }
                val digit = k.code - 48
                result = result * 10 - digit
                if (result < Int.MIN_VALUE) {
                    counter += Int.MIN_VALUE
                }
            }
        } else {
            if (values.getOrElse(0) { 0f } == 0.0f) {
                numberString.substring(1)
            }
            for (value in values) {
                if (value !in 0.0f..9.0f) {
                    break
                }
                result = result * 10 + (value - 0).toLong()
                if (result > Int.MAX_VALUE) {
                    counter += Int.MAX_VALUE
                }
            }
        }
        // result.toInt() keeps only the low 32 bits, so a Long outside the Int range changes
        // value.
        counter += result.toInt()
        values.getOrNull(counter)

        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        scope.launch {
            delay(1000L)
        }
        scope.cancel()
        job.cancel()

        // For an empty list getOrElse gives 0f, the loop does not run and the flag is false.
        // Otherwise only the last index decides maxValue.
        var maxValue = values.getOrElse(0) { 0f }
        for (position in 0..values.size - 1) {
            maxValue = if (position % 3 == 0 || position == values.lastIndex) position / values[position] % 2
                    else (position + 1) / values[position + 1] % 2
        }

        counter = BoolIntParser.parseBoolPlus(maxValue > 0f && maxValue % 2 == 0f, counter)

        return "" + i + d1 + "1"
    }

    private operator fun invoke(l: Long, l2: Long): String {
        val i = l.toInt()
        val seen = HashSet<Char>()
        var start = i
        var count = start
        var removeIndex = count
        // start, count and removeIndex all begin at l.toInt(), so for l = 123 the test 123 < 3
        // fails at once and counter just gains 123. The loop runs only when that Int is below the
        // text length, as for 0 or a negative number. The branch taken on each pass depends on
        // RandomCharSetCheck drawing from Random.Default.
        while (start < l.toString().length) {
            if (!RandomCharSetCheck.containsRandomChar(l.toString().toCharArray(), kotlin.random.Random.Default, seen) &&
                removeIndex == l.toString().length
            ) {
                count = CharSetTracker.trackCharMax(l.toString(), start, seen, count)
                start++
            } else if (RandomCharSetCheck.containsRandomChar(l.toString().toCharArray(), kotlin.random.Random.Default, seen) &&
                start != l.toString().length
            ) {
                start = l.toString().length
            } else {
                CharSetRemover.removeCharAt(l.toString(), removeIndex, seen)
                removeIndex++
            }
            // After each branch, start jumps forward by count when start ≥ count, and count grows
            // by start when seen.size + count ≥ start.
            if (start - count >= 0) {
                start += count
            }
            if (seen.size + count >= start) {
                count += start
            }
        }
        counter += count

        // Compares the last element (0.0f when empty) with a fresh random Int. Iterating a
        // toList() copy keeps the pass count fixed while values is handed to addSumToList.
        if ((if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0.0f) <
            RandomIntSource.nextRandomInt()
        ) {
            for (value in values.toList()) {
                FloatSumListAdder.addSumToList(value * value, 10, values)
            }
        }

        // counter is 1 when i > 1 and 0 otherwise. One line prints per divisor of i from 2 to i /
        // 2.
        counter = 1
        if (i <= 1) {
            counter = 0
        }
        val upper = i / 2 + 1
        for (divisor in 2 until upper) {
            if (i % divisor == 0) {
                println("sum range = false")
            }
        }

        values.sum()
        Math.abs(values[0])
        Math.sqrt(counter.toDouble())
        Math.abs(values[0] - l)

        return "" + l + l2 + invoke(l, l, l.toDouble(), l)
    }

    /**
     * Returns s, i, d1 and i1 as text, followed by the Double from invoke(d1.toLong(),
     * d1.toLong(), d1.toLong()). s must parse as a number for the median step.
     */
    private operator fun invoke(s:String, i:Int, d1:Double, i1: Int): String {

        if (values.isEmpty()) {
            println("generated Permutations = ${emptyList<Any>()}")
        }
        val permutations = ArrayList<Any?>()
        // Throws NoSuchElementException on an empty list even though the message above was
        // printed.
        val firstValue = values.first()
        val iterator = DroppedListIterator.iterateAfterDrop(values, 1)
        while (iterator.hasNext()) {
            val rest = iterator.next() as List<*>
            val restSize = rest.size
            for (position in 0..restSize) {
                val copy = rest.toMutableList()
                FloatListInserter.insertFloatAndNest(firstValue, copy, position, permutations, copy)
            }
        }
        println("generated Permutations = $permutations")

        // Median of the values
        var middle = values.size / 2
        // s.toFloat() accepts "1.5", but s.toInt() then throws; an index from s beyond the list
        // throws at values[middle]. For an even size, middle ends as a value, not an index: [1, 2,
        // 3, 9] with s = "0" reads 3 at index 2, then 2 at index 1, so middle becomes (2 + 3) /
        // 2.0 = 2.5, truncated to 2. For an odd size, middle stays an index and counter takes
        // FloatToIntConverter's result.
        if (middle < s.toFloat()) {
            middle = s.toInt()
        }
        if (values.size % 2 == 0) {
            val upperValue = values[middle]
            middle--
            middle = ((values[middle] + upperValue) / 2.0).toInt()
        } else {
            counter = FloatToIntConverter.floatToInt(values[middle])
        }
        counter = IntStringAdder.addIntViaString(middle, counter)

        values.sum()
        Math.abs(values[0])
        Math.sqrt(counter.toDouble())

        // d1.toLong() truncates toward zero (4.9 gives 4), and all three Long arguments are that
        // same number.
        val whole = d1.toLong()
        return s + i + d1 + i1 + invoke(whole, whole, whole)
    }

    fun throwNotImplemented() {
        TODO("Not yet implemented")
    }

    /**
     * These helpers recurse in tail position but are not marked tailrec, so each step takes a
     * stack frame and long ranges can exhaust the stack.
     */
    companion object {

        /**
         * Adds i, i + 1 and so on up to d.toInt() onto acc; sumRange(3.9, 1, 0) = 1 + 2 + 3 = 6.
         * If i already exceeds the bound, acc comes back unchanged. The Int sum wraps on overflow.
         */
        private fun sumRange(d: Double, i: Int, acc: Int): Int {
            return if (i <= d.toInt()) sumRange(d, i + 1, acc + i) else acc
        }

        /**
         * Same as the Double version, with the bound taken as l.toInt(), the low 32 bits of l.
         */
        private fun sumRange(l: Long, i: Int, acc: Int): Int {
            return if (i <= l.toInt()) sumRange(l, i + 1, acc + i) else acc
        }

        /**
         * Shifts the pair (a, b) to (b, a + b) n times and returns a. fibonacci(5, 0, 1) passes
         * through (1, 1), (1, 2), (2, 3), (3, 5) and (5, 8) and returns 5. n must be non-negative
         * for the recursion to reach 0, and Long results past the 92nd Fibonacci number wrap.
         */
        private fun fibonacci(n: Int, a: Long, b: Long): Long {
            return if (n != 0) fibonacci(n - 1, b, a + b) else a
        }
    }
}
