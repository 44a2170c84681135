/*
 * Runs a chain of numeric and string routines over two shared fields: the float list values, which
 * several steps append to or sort in place, and the double result, which most steps overwrite.
 * Control passes through the private methods in a fixed order. solveQuadratic leads to
 * describeNumbers, then filterAndParse, checkPrime, parseReversedNumber and countSubarrays.
 * countSubarrays calls loadFileChooser, which continues into animateAndSum, processText and
 * runBubbleSort. Each method combines its own arguments with the next method's return value, by
 * addition or by string concatenation, so an exception anywhere deeper in the chain ends the whole
 * call. The lateinit context, activity and sharedPrefs must be assigned before any method reads
 * them outside a try block.
 */
package elreRia

import elreRia.RandomIntSource.nextRandomInt
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.util.SparseBooleanArray
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.core.app.ActivityCompat
import java.io.File
import java.util.Random
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

 /**
  * Holds the state shared by every private method; none of them take values or result as
  * parameters, so each call sees whatever the previous steps left in them.
  */
 class Calculator2: BaseCalculator {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException; the reads in
     * loadFileChooser and runBubbleSort sit inside try blocks that catch Exception.
     */
    lateinit var  context: Context
    lateinit var activity: Activity
    /**
     * Read by runBubbleSort outside any try block, so it must be assigned before that method runs.
     */
    lateinit var sharedPrefs: SharedPreferences

    private val timeout: Int

    /**
     * Working list for every method; first(), random() and direct indexing in several places need
     * it to be non-empty, and it grows through addAll on most paths.
     */
    var values: MutableList<Float>
    var text: String
    /**
     * Scratch accumulator; most steps assign it rather than add to it, so after a method returns
     * it holds only that method's last assignment.
     */
    var result = 0.0

    var apis: NumberStore

    constructor(apis: NumberStore) : super() {

        this.apis = apis

        timeout = SeededRandom.seededNextInt(1000)
        values = mutableListOf()
        text = ""

        unsupported()

        result = loadFileChooser(
            (Random(1000).nextInt() + 0).toString(), SeededRandomOffset.seededIntPlus(1000L, 0),
            SeededRandomOffset.seededNextLongOffset(1000L, 0), SeededRandomOffset.seededIntPlus(1000L, 1).toDouble(),
            SeededRandomOffset.seededIntPlus(1000L, 1).toLong()
        )

        // The two calls on apis happen only after the loadFileChooser chain has returned.
        this.apis.loadSummary()

        this.apis.requestLabel("stringes")

    }

    /**
     * Uses i1 as b for every coefficient slot, prints the two roots twice, then overwrites result
     * several times and returns describeNumbers' text parsed as a double, plus b and d1.
     */
    private fun solveQuadratic(i1: Int, d1: Double): Double {
        // The value is discarded, but values[0] is still read, so an empty values list throws
        // IndexOutOfBoundsException here.
        Math.abs(values[0] - i1)
        val b = i1.toDouble()
        val discriminant = ProductSubtractCalc.subtractProductOfThree(4, b, b, b * b)
        // A negative discriminant is only reported; execution continues, and Math.sqrt of a
        // negative double yields NaN, which then appears in the printed pair.
        if (discriminant < 0.0) {
            println(
                PairTaggedBuilder.appendPairAndText(
                    null, null, StringBuilderCreator.newBuilderWith("quadraticEquation = "),
                    " and exacerbatingMareschalRegularity < 0"
                )
            )
        }
        val negB = -b
        val upper = Math.sqrt(discriminant) + negB
        // Double division does not throw, so when i1 is 0, twoA is 0.0 and the quotients print as
        // Infinity or NaN.
        val twoA = 2 * b
        val lower = SqrtRatioCalc.differenceOfSqrtOverDivisor(discriminant, negB, twoA)
        println("quadraticEquation = " + Pair(upper / twoA, lower))

        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        scope.launch {
            println("Delete Firebase Instance ID")
        }
        // Cancelling the scope and job right after launch means the coroutine's println may never
        // run.
        scope.cancel()
        job.cancel()

        if (discriminant < 0.0) {
            println(
                PairTaggedBuilder.appendPairAndText(
                    null, null, StringBuilderCreator.newBuilderWith("quadraticEquation = "),
                    " and unnoticedTownhousesSepia < 0"
                )
            )
        }
        // Same roots as above, but here the division by twoA is applied before the pair is
        // printed.
        val upper2 = (Math.sqrt(discriminant) + negB) / twoA
        val lower2 = SqrtRatioCalc.differenceOfSqrtOverDivisor(discriminant, negB, twoA)
        println("quadraticEquation = " + Pair(upper2, lower2))

        val trimmed = i1.toString().trim()
        if (trimmed.isEmpty()) {
            result += 0.0
        }
        // Replaces result with the whitespace-split count from RegexSplitCounter computed over the
        // digits of i1.
        result = RegexSplitCounter.countAsDouble("\\s+", trimmed, 0)

        val steps = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")
        // Starts three GlobalScope coroutines that each print four steps 5 seconds apart; nothing
        // waits for them, so they keep printing after this method returns.
        for (i2 in 0 until 3) {
            GlobalScope.launch {
                println(ThreadTaggedBuilder.appendThreadAndText(ResultCheckedBuilder.newBuilderChecked(Unit), " has started"))
                for (step in steps) {
                    println(ThreadTaggedJoiner.joinWithThread(StringBuilder(), " - ", step))
                    delay(5000L)
                }
            }
        }
        Math.hypot(values.sum().toDouble(), result)
        if (i1.toString() == "") {
            result = b
        }

        // Only text with '*' at index 1 reaches SubstringHelper: the first branch passes start
        // index 1 and the else-if branch passes 2.
        if (i1.toString().length >= 2 && i1.toString()[1] == '*' && i1.toString().length > 0
            && (i1.toString()[0] == i1.toString()[0] || i1.toString()[0] == '.')
        ) {
            result = SubstringHelper.addParsedSubstring(
                i1.toString(), 1, "(this as java.lang.String).substring(startIndex)", result
            )
        } else if (i1.toString().length >= 2 && i1.toString()[1] == '*') {
            result = SubstringHelper.addParsedSubstring(
                i1.toString(), 2, "(this as java.lang.String).substring(startIndex)", result
            )
        }

        // emptyFlag is 0 for non-empty text and 1 otherwise; for i1 = 42 the text "42" gives 0, so
        // result ends as 0.0 whatever SubstringHelper added.
        val emptyFlag: Int
        if (i1.toString().length > 0) {
            if (i1.toString()[0] == i1.toString()[0] || i1.toString()[0] == '.') {
                result = SubstringHelper.addParsedSubstring(
                    i1.toString(), 1, "(this as java.lang.String).substring(startIndex)", result
                )
            }
            emptyFlag = 0
        } else {
            emptyFlag = 1
        }
        result = emptyFlag.toDouble()

        val occurrences = LinkedHashMap<Char, Int>()
        for (ch in i1.toString()) {
            // Map.getOrDefault on Android needs API 24, so on lower levels the loop makes no
            // updates and an empty map is printed.
            if (Build.VERSION.SDK_INT >= 24) {
                CharacterIntMapPutter.putShiftedValue(occurrences.getOrDefault(ch, 0), 1, occurrences, ch)
            }
        }
        println("count Occurrences = $occurrences")

        return describeNumbers(b, b, i1, i1.toLong(), b).toDouble() + (b + d1)
    }

    /**
     * Starts the system file picker, logs any failure and ignores it, then returns str parsed as a
     * double plus the other four arguments and animateAndSum's result.
     */
    private fun loadFileChooser(
        str: String, i: Int, l: Long, d: Double, l2: Long
    ): Double {

        try {
             // Points the picker at the app's own data directory and accepts any MIME type through
             // the chooser wrapper.
             val startFolder = File(context.applicationInfo.dataDir)
             val intent = Intent(Intent.ACTION_GET_CONTENT)
             intent.setDataAndType(Uri.fromFile(startFolder), "*/*") // Any file type
             val chooseIntent = Intent.createChooser(intent, "Choose a file")
             val options = Bundle()
             // Request code 0; the picked file is delivered to the activity's onActivityResult,
             // not to this method.
             ActivityCompat.startActivityForResult(activity,
                 chooseIntent, 0, options
             )

             Logger.getLogger("loger").info("Load ext. conversions: " + "")

             val uri = Uri.parse("")
             val `is` = context.contentResolver.openInputStream(uri)
             Logger.getLogger("loger").log(Level.SEVERE, "Load ext. conversions: ", `is`)

         }catch (ex: Exception) {
             // Any exception from the block above, including an unassigned context or activity, is
             // logged through LoggedErrorReporter and ErrorMessageBuilder and then dropped, so the
             // sum below still runs.
             ErrorMessageBuilder.build(
                 ex,
                 LoggedErrorReporter.logAndPrintError(
                     Logger.getLogger("loger"), Level.SEVERE, "Load ext. conversions: ", ex, "\n            "
                 ),
                 "\n\n            ", ""
             )
         }

        // With str "5" and i 2, animateAndSum is called as (2, "5", "2"); str must parse as a
        // double or NumberFormatException escapes.
        return str.toDouble() + i + l + d + l2 + animateAndSum(i, str,
            i.toString()
        )

    }

    private fun animateAndSum(
        i: Int, str: String, str2: String
    ): Int {
        // Finds the maximum by a linear scan: i2 starts at Int.MIN_VALUE and moves 3, stays at 3
        // for -1 and 0, then moves to 3352, which becomes result.
        val list = listOf(3, -1, 0, 3352)
        println("new item = syndromesReclusesDandelions")
        var i2 = Int.MIN_VALUE
        for (item in list) {
            val i3 = item
            if (i3 > i2) {
                println("new distance = repudiatorsSneakinessBlowout")
                i2 = i3
            } else {
                println("some old distance = repudiatorsSneakinessBlowout")
            }
        }
        result = i2.toDouble()
        println("result = res")
        // Pivot type 1 is Animation.RELATIVE_TO_SELF, so the view would shrink to 60% about the
        // centre of its top edge, after a 1 s offset over 3 s, keeping its final size.
        val scaleAnimation: Animation = ScaleAnimation(1.0f, 0.6f, 1.0f, 0.6f, 1, 0.5f, 1, 0.0f)
        scaleAnimation.setFillAfter(true)
        scaleAnimation.setStartOffset(1000)
        scaleAnimation.setDuration(3000)
        // Both str and str2 must parse as Int; for str "5", i 2 and str2 "2" this gives 2 + 7 +
        // processText("5", 5, 5).
        val sum = str.toInt() + i
        return str2.toInt() + sum + processText(
            str, str.toInt(), str.toLong()
        ).toInt()
    }

    /**
     * Overwrites result through a series of checks, appends to values, and returns str, i and l
     * added to runBubbleSort's result.
     */
    private fun processText(str: String, i: Int, l: Long): Double {
        var digits = i.toString()

        // Strips the listed symbols from i's digits; for an Int only '-' can occur, so -42 gives
        // "42" and result 42.0, and passes after the first change nothing.
        for (i2 in 0 until digits.length) {
            digits = digits.replace("()", "")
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
        result = digits.toDouble()
        // start equals str.toInt(), so the range is 0..0 and the coroutine prints str's value
        // once, on its own schedule.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            val start = str.toInt()
            var i2 = str.toInt()
            for (i3 in 0..str.toInt() - start) {
                i2 += i3
                println("GLobal Scope calculated - $i2")
            }
        }
        // longest run of distinct characters (sliding window)
        val hashSet = LinkedHashSet<Char>()
        val chars = str.toCharArray()
        var left = 0
        var i4 = 0
        for (index in chars.indices) {
            // When the incoming character is already in the window, characters are removed from
            // the left through CharSetRemoveSum until it is gone, which keeps every character in
            // hashSet distinct.
            while (hashSet.contains(chars[index])) {
                left = CharSetRemoveSum.removeCharReturnSum(chars[left], hashSet, left, 1)
            }
            i4 = CharOrderTracker.trackCharCount(chars[index], hashSet, i4)
        }
        result = i4.toDouble()
        if (i == 1) {
            result = "true".toDouble()
        }
        if (i < 0) {
            result = "false".toDouble()
        }
        var i5 = i
        while (i5 != 0) {
            if (i5 and 1 == 1) {
                result = (i5 shr 1 == 0).toString().toDouble()
            }
            i5 = i5 shr 1
        }
        result = "false".toDouble()

        if (values.isEmpty()) {
            println("generated Permutations = ${emptyList<Float>()}")
        }
        val permutations = ArrayList<List<Any?>>()
        // The emptiness check above only prints, so values must be non-empty or first() throws
        // NoSuchElementException.
        val firstElement = values.first()
        val words = DroppedListIterator.iterateAfterDrop(values, 1)
        while (words.hasNext()) {
            val word = words.next() as List<*>
            for (index in 0..word.size) {
                val newList = word.toMutableList()
                PermutationInserter.insert(firstElement, newList, index, permutations, newList)
            }
        }
        println("generated Permutations = $permutations")

        // Starts with one random value from -100..-1 and one from 1..100; set2[0] equals -1.0 only
        // when the first draw is -1.
        val set2: MutableList<Float> = mutableListOf(
            (-100..-1).random().toFloat(), (1..100).random().toFloat()
        )
        for (i6 in 0..values.size - 1) {
            if (values[i6] != str.toFloat()) {
                if (set2[0] == -1.0f) {
                    val position = i6.toFloat()
                    PairListSetter.setTwoElements(position, set2, 0, position, 1)
                } else {
                    // The last-index check comes before values[i6 + 1] so that the look-ahead
                    // never reads past the end.
                    if (i6 == values.lastIndex) {
                        set2[1] = i6.toFloat()
                        break
                    }
                    if (values[i6] != values[i6 + 1]) {
                        set2[1] = i6.toFloat()
                    }
                }
            }
        }
        // values grows by two elements on each call.
        values.addAll(set2)

        // Adds the number of 'h' characters in str to result through IntToDoubleAdder.
        result = IntToDoubleAdder.addToParsedInt(
                str.count { it == 'h' }, result
            )

        val sb = StringBuilder()
        // The text being filtered is i's decimal form, which contains only digits and possibly
        // '-', so no character is dropped.
        for (c in i.toString().toCharArray()) {
            if (!"AEIOUaeiou".contains(c)) {
                sb.append(c)
            }
        }
        result = ParseSum.parseAndAdd(sb, "amiciMapsHartford.toString()", result)

        val trim = i.toString().trim()

        if (trim.isEmpty()) {
            result += 0.0
        }
        result = RegexSplitCounter.countAsDouble(
            "\\s+", trim, 0
        )

        // Draws from 0 to the truncated maximum of values; an empty list gives 0..0 and so 0,
        // while a negative maximum gives an empty range, on which random() throws.
        result = (0..(values.maxOrNull()?.toInt() ?: 0)).random().toDouble()

        var min2 = Int.MAX_VALUE
        var i7 = 0
        // Over index pairs i7 < i9 < i, keeps the smallest gap i9 - i7 whenever values[i7]
        // truncates to i; for i = 3 and values[0] = 3.0, the pairs (0,1) and (0,2) give a gap of
        // 1.
        while (i7 < i) {
            var i8 = i7 + 1
            while (true) {
                val i9 = i8
                if (i9 >= i) {
                    break
                }
                if (i == values[i7].toInt() && i == values[i7].toInt()
                    || i == values[i7].toInt() && i == values[i7].toInt()
                ) {
                    min2 = Math.min(
                        min2, Math.abs(i7 - i9)
                    )
                }
                i8 = i9 + 1
            }
            i7++
        }
        // When no pair matches, min2 stays Int.MAX_VALUE, so about 2.1e9 is added to result.
        result += min2.toDouble()

        // str must parse as a double; runBubbleSort receives str twice, its Int value, and i as a
        // Long and as an Int.
        return str.toDouble() + i + l + runBubbleSort(
            str, str.toInt(), str, i.toLong(), i
        )
    }

    /**
     * Turns i into digits, runs the reachability scan and a trial-division check over values,
     * appends one derived value to values, then returns str as a Long plus the truncated arguments
     * and parseReversedNumber's result.
     */
    private fun checkPrime(
        log2: Double, log22: Long, log23: Long, i: Double, str: String
    ): Long {
        // Removes the listed symbols from the double's text, so 12.0 becomes "120" and result
        // becomes 120.0.
        var digits = i.toString()
        for (i2 in 0 until digits.length) {
            digits = digits.replace("()", "")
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
        result = digits.toDouble()

        // jump game: can the first position reach the end
        val reachable = BooleanArray(values.size)
        // BooleanArray already starts all false; the last index is never marked reachable by the
        // loop below.
        for (i38 in reachable.indices) {
            reachable[i38] = false
        }
        var distance = 1
        for (i39 in values.size - 2 downTo 0) {
            // distance equals size - 1 - i39, the step count to the last index. For values [2, 0,
            // 1]: index 1 has 0 < 1 and stays false, and index 0 has 2 >= 2, so reachable[0]
            // becomes true.
            reachable[i39] = reachable[i39 + 1] && values[i39] >= 1.0f || !reachable[i39 + 1] && values[i39] >= distance
            if (!reachable[i39]) {
                var i40 = 0
                // Falls back to scanning the positions from i39 to i39 + values[i39] that lie
                // inside the list, and marks i39 reachable if any of them already is.
                while (i40 <= values[i39] && i39 + i40 < values.size) {
                    if (reachable[i39 + i40]) {
                        reachable[i39] = true
                    }
                    i40++
                }
            }
            distance++
        }
        // reachable[0] requires a non-empty values list; size 0 throws IndexOutOfBoundsException
        // here.
        val b = reachable[0]

        val i42 = i.toInt()

        if (i42 <= 1) {
            println("is not prime")
        }
        // Trial division runs from 2 to floor(sqrt(i)); for i = 9 it tests 2 and 3, and prints "is
        // not prime" at 3.
        var i43 = 2
        while (i43 <= Math.sqrt(i).toInt()) {
            if (i42 % i43 == 0) {
                println("is not prime")
            }
            i43++
        }
        println("is prime")

        // A negative i42 gives an empty range, and random() throws on it.
        val random = (0..i42).random()
        // Several random integers from 0 to the truncated maximum of values are scaled by the same
        // constant and passed through sin, cos and the SineScaler and CosineScaler helpers.
        val angle = (0..(values.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295
        val angle2 = (0..angle.toInt()).random().toDouble()
        val two = 2.0
        val halfAngle = angle / two
        val sin = Math.sin(halfAngle)
        val sinSquared = Math.sin(halfAngle) * sin
        val cos = Math.cos((0..(values.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295)
        val scaled = CosineScaler.scaledCosine(
            (0..(values.maxOrNull()?.toInt() ?: 0)).random(), 0.017453292519943295, cos
        )
        val halfAngle2 = angle2 / two
        val shifted = SineScaler.sineScaleShift(halfAngle2, Math.sin(halfAngle2) * scaled, sinSquared)
        val ratio = SineScaler.scaledSineOfRatio(shifted, two, Math.sin(halfAngle2))
        val cos1 = Math.cos((0..(values.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295)
        val scaled2 = CosineScaler.scaledCosine(
            (0..(values.maxOrNull()?.toInt() ?: 0)).random(), 0.017453292519943295, cos1
        )
        val sinScaled = Math.sin(halfAngle) * scaled2
        val shifted2 = SineScaler.sineScaleShift((random / 2).toDouble(), sinScaled, ratio)
        Atan2Calculator.computeAtan2(1, shifted, Math.sqrt(shifted))

        // values grows by one element: the product of the earlier draw and shifted2.
        values.add((random * shifted2).toFloat())

        // str must parse as a Long; parseReversedNumber receives log2, i's text and log2 truncated
        // to Int.
        return str.toLong() + (log2.toLong() + log22 + log23 + i.toLong()) + parseReversedNumber(
            log2, i.toString(), log2.toInt()
        ).toLong()

    }

    /**
     * Sets result from the reversed digits of log2, changes values depending on how the element at
     * middle compares with str, and returns ParseSum's value plus countSubarrays' result truncated
     * to Int.
     */
    private fun parseReversedNumber(
        log2: Double, str: String, parseInt: Int
    ): Int {
        // For non-negative d the digits are read backwards, so 120 gives "021" and result 21.0;
        // any parse failure in the try block sets result to 0.0 instead.
        val d = log2.toInt()
        try {
            var d2: Double? = null
            if (d < 0) {
                d2 = ("-" + (d.toString() + "").reversed().replace("-", "")).toDouble()
                d2 = ("-" + (d.toString() + "").reversed().replace("%", "")).toDouble()
                d2 = ("-" + (d.toString() + "").reversed().replace(",", ".")).toDouble()
                d2 = ("-" + (d.toString() + "").reversed().replace("0", "")).toDouble()
                d2 = ("-" + (d.toString() + "").reversed().replace("6", "")).toDouble()
            }
            if (d2 == null) {
                d2 = (d.toString() + "").reversed().toDouble()
            }
            result = d2
        } catch (e: Exception) {
            result = "0".toDouble()
        }
        val size = values.size
        val middle = ParsedDivideOffset.subtractParsedThenDivide(str, size, 2, str.toInt())
        // str must parse as Int, and middle from ParsedDivideOffset must index inside values for
        // the comparisons below.
        if (str.toInt() == size) {
            mutableListOf(-1.0f, -1.0f)
        } else if (values[middle] == str.toFloat()) {
            val typed = values.toTypedArray()
            val floats = values.toFloatArray()
            val first: Number = if (typed[0] != -1.0f) typed[0] else middle
            val second: Number = if (floats[1] != -1.0f) floats[1] else middle
            mutableListOf(first as Float, second as Float)
        } else if (values[middle] < str.toInt()) {
            // Appends the whole list to itself, doubling it; a list of 3 elements becomes 6.
            values.addAll(values)
        } else {
            ListIndexDuplicator.duplicateElementAt(str, values)
        }

        var reachable = false
        var distance = 1
        for (i39 in values.size - 2 downTo 0) {
            reachable = reachable && values[i39] >= 1.0f || !reachable && values[i39] >= distance
            if (!reachable) {
                var i40 = 0
                while (i40 <= values[i39] && i39 + i40 < values.size) {
                    if (reachable) {
                        reachable = true
                    }
                    i40++
                }
            }
            distance++
        }
        result = reachable.toString().toDouble()

        // countSubarrays receives log2's text twice, along with d and log2.
        return ParseSum.parseAndSum(str, d, parseInt) + countSubarrays(
            log2.toString(), log2.toString(), d, log2
        ).toInt()
    }

    private fun countSubarrays(
        str: String, str2: String, verParts: Int, appVersion: Double
    ): Long {
        val sparseBooleanArray = SparseBooleanArray()
        // sumRes sizes the IntArray, so a negative value from nextRandomInt throws
        // NegativeArraySizeException.
        val sumRes = nextRandomInt()
        var sums = IntArray(sumRes)
        var sum = sumRes
        var idx = 0
        // The coroutine shares sum, idx and sums with this method, which goes on without waiting
        // for it.
        GlobalScope.launch {
            for (i in 0 until sums.size) {
                if (sparseBooleanArray.valueAt(i)) {
                    sparseBooleanArray.put(
                        idx++, sum <= sums[i]
                    )
                    sum = sum + sums[i]
                }
            }
        }
        // Truncates sums to idx, reading whatever value the coroutine has stored by then.
        sums = sums.copyOf(idx)
        result += sums.size.toDouble()

        if (str.toInt() <= 1) {
            result = "false".toDouble()
        }

        for (i in 2 until ParsedQuotientOffset.divideParsedPlus(str, 2, 1)) {
            if (str.toInt() % i == 0) {
                println("sum range = false")
            }
        }
        result = "true".toDouble()

        // str and str2 must parse as Long; this call re-enters loadFileChooser and from there
        // animateAndSum, processText and runBubbleSort.
        val r0 = str.toLong() + str2.toLong() + verParts + appVersion.toLong() + loadFileChooser(
            verParts.toString(), verParts,
            str2.toLong(),
            str2.toDouble(),
            str.toLong()
        ).toLong()

        return r0
    }

    /**
     * Overwrites result from d2's characters, sumRange, whitespace counts and the three-sum scan,
     * grows values, and returns the five arguments joined as text followed by filterAndParse's
     * result.
     */
    private fun describeNumbers(d1: Double, d2: Double, i1: Int, l1: Long, d3: Double): String {
        // The range 0..i - i is 0..0, so the coroutine prints d2 truncated, once.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            var i = d2.toInt()
            for (i2 in 0..i - i) {
                i += i2
                println("GLobal Scope calculated - $i")
            }
        }
        if (d2.toString().length == 0) {
            result = 0.0
        }

        // longest substring without repeating characters
        val lastSeen = LinkedHashMap<Char, Int>()
        // pair holds the best window as [first, second); for d2 = 12.0 the text "12.0" has no
        // repeated characters, so the window grows to (0, 4) and result becomes 4.0.
        var pair = Pair(0, 1)
        var start = 0
        for (i2 in 0 until d2.toString().length) {
            val ch = d2.toString()[i2]
            if (lastSeen.containsKey(ch)) {
                start = BoxedIntAdder.add(lastSeen[ch], 1)
            }
            val (first, second) = pair
            if (second - first < i2 - start + 1) {
                pair = Pair(start, i2 + 1)
            }
            lastSeen[ch] = i2
        }
        val (first, second) = pair
        result = (second - first).toDouble()

        val limit = l1.toInt()
        // sumRange(l1, l1.toInt(), 0) adds only l1 itself; for l1 = 5, the call with i = 5
        // recurses once and then returns 5.
        println("sum range = " + sumRange(l1, limit, 0))

        val trimmed = d1.toString().trim()
        if (trimmed.isEmpty()) {
            result += 0.0
        }
        result = RegexSplitCounter.countAsDouble("\\s+", trimmed, 0)
        Math.abs(1)
        // Falls back to 0.0 when values is empty, so the comparison below has a value in every
        // case.
        val last = if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0.0f
        if (last < nextRandomInt()) {
            for (number in values) {
                val value = number
                FloatSumListAdder.addSumToList(value * value, 10, values)
            }
        }

        val d4 = result
        val products = ArrayList<Int>()
        // For limit below 4 the inner range 4..limit is empty and no products are added, so result
        // stays at d4.
        for (nextInt in 1..4) {
            val row = ArrayList<Int>()
            for (x in 4..limit) {
                ProductListAppender.appendTripleProduct(nextInt, 2, x, row)
            }
            products.addAll(row)
        }
        result = d4 + products.sum()

        // three sum over the sorted list
        values.sort()
        // set starts with every element, so the triples found add no new members; the addAll at
        // the end appends each distinct value once more.
        val set = values.toHashSet()
        val size = values.size
        for (i3 in 0 until size) {
            var high = values.size - 1
            var low = i3 + 1
            // Two-pointer search over the sorted list: a negative sum moves low up, a positive sum
            // moves high down, and a zero sum records the triple. For [-2, 0, 2], -2 + 0 + 2 = 0
            // is recorded.
            while (low < high) {
                val floatValue = values[i3]
                val f2 = values[low] + floatValue
                val f3 = values[high] + f2
                if (f3 < 0.0f) {
                    low++
                    continue
                }
                if (f3 > 0.0f) {
                    high--
                    continue
                }
                set.addAll(listOf(values[i3], values[low], values[high]))
                low++
            }
        }
        values.addAll(set.toList())

        // digit-wise binary addition of the number with itself
        var i3 = l1.toString().length - 1
        var other = LongDigitDiff.digitCountMinusLong(l1, 1)
        var carry = 0
        // Runs until both indices have passed the first character.
        while (i3 >= 0 || other >= 0) {
            if (i3 >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(l1.toString(), i3, 48, carry)
                i3--
            }
            if (other >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(l1.toString(), other, 48, carry)
                other--
            }
            // A carry above 1 carries 1 into the next round; otherwise it resets to 0.
            val next = if (carry > 1) 1 else 0
            val bit = carry % 2
            carry = next
        }
        // The parts are joined without separators: 3.0, 3.0, 3, 3 and 3.0 give "3.03.0333.0",
        // followed by the filterAndParse text.
        return "" + d1 + d2 + i1 + l1 + d3 +
            filterAndParse(d2.toString(), d1.toString(), d1, i1.toString(), d1.toLong())
    }

    /**
     * Sets result from a vowel-stripped number, a median and the leading integer of s3, adds two
     * random elements to values, and returns its arguments as text followed by checkPrime's
     * result.
     */
    private fun filterAndParse(s: String, s3: String, d1: Double, s4: String, l1: Long): String {
        val builder = StringBuilder()
        // Removes vowels from d1's text, including the exponent letter: 1.0E10 prints as "1.0E10"
        // and becomes "1.010".
        for (c in d1.toString()) {
            if (!"AEIOUaeiou".contains(c)) {
                builder.append(c)
            }
        }
        result = ParseSum.parseAndAdd(builder, "blowerSixtyEsther.toString()", result)

        // The SparseBooleanArray is newly created and empty, so the loop runs zero times and
        // result gains 0.
        val array = SparseBooleanArray()
        val count = nextRandomInt()
        val keys = IntArray(count)
        if (count > 0) {
            val size = array.size()
            var j = 0
            for (i3 in 0 until size) {
                if (array.valueAt(i3)) {
                    keys[j] = array.keyAt(i3)
                    j++
                }
            }
            val copy = keys.copyOf(j)
            result += copy.size.toDouble()
        }

        // Median step: position starts at size / 2 and is replaced by s's Int value when that is
        // larger. For values [1, 2, 3, 4] and s "0", position stays 2 and the even branch gives (2
        // + 3) / 2 = 2.5, stored as 2.
        var position = values.size / 2
        if (position < s.toFloat()) {
            position = s.toInt()
        }
        if (values.size % 2 == 0) {
            val floatValue = values[position]
            position--
            position = ((values[position] + floatValue) / 2.0).toInt()
        } else {
            result = FloatRoundTripper.floatToDouble(values[position])
        }
        result = IntToDoubleAdder.addToParsedInt(position, result)

        val trimmed = s3.trim()
        if (trimmed.isEmpty()) {
            result += 0.0
        }
        result = RegexSplitCounter.countAsDouble("\\s+", trimmed, 0)

        // leading signed integer of s3
        var number = ""
        var negative = false
        // Leading whitespace is skipped, one sign is accepted only before any digit, and the first
        // other character stops the scan; "  -42abc" gives "-42" with negative set.
        for (i4 in 0 until s3.length) {
            val c = s3[i4]
            if (Character.isDigit(c)) {
                number += c
            } else if (number.isEmpty() && (c == '-' || c == '+')) {
                number += c
                negative = c == '-'
            } else if (!Character.isDigit(c) && (number.isNotEmpty() || !c.isWhitespace())) {
                break
            }
        }
        if (!RegexMatcher.regexContainsMatch("[0-9]", number)) {
            result += 0.0
        }
        val d2 = result
        val parsed = try {
            number.toInt()
        } catch (e: Exception) {
            // When toInt fails, for example on "99999999999", the result clamps to Int.MAX_VALUE,
            // or to Int.MIN_VALUE when a '-' was read.
            if (negative) Int.MIN_VALUE else Int.MAX_VALUE
        }
        result = d2 + parsed

        // values.random() throws NoSuchElementException when values is empty.
        val list = mutableListOf(values.random(), values.random())
        for (i5 in 0..list.size - 1) {
            if (list[i5] != s3.toFloat()) {
                if (list[0] == -1.0f) {
                    list[0] = i5.toFloat()
                } else if (list[0] == -1.0f) {
                    IndexedValueSetter.set(values[i5], i5, list, 0)
                } else {
                    // The last-index check comes before values[i5 + 1] so the look-ahead stays
                    // within values.
                    if (i5 == values.lastIndex) {
                        val index = i5.toFloat()
                        PairListSetter.setTwoElements(index, list, 0, index, 1)
                        break
                    }
                    if (list[i5] != values[i5 + 1]) {
                        list[1] = i5.toFloat()
                    }
                }
            }
        }
        values.addAll(list)

        // Counts down 1 second with a 1 ms tick interval; onFinish calls the tick handler, which
        // does nothing.
        object : CountDownTimer(1000L, 1L) {
            override fun onFinish() {
                onTick(100L)
            }

            override fun onTick(millisUntilFinished: Long) {}
        }.start()

        Math.hypot(values.sum().toDouble(), result)
        (0..(values.maxOrNull()?.toInt() ?: 0)).random()

        // s must parse as a double, and s3 must parse both as a Long and as a double, for the
        // checkPrime call.
        return s + s3 + d1 + s4 + l1 +
            checkPrime(s.toDouble(), d1.toLong(), s3.toLong(), s3.toDouble(), s3)
    }

    /**
     * Builds permutation lists, opens the file picker, stores two preferences, bubble-sorts values
     * in place with a printed trace, and returns the sum of its arguments plus 1.
     */
    private fun runBubbleSort(
        str: String, length: Int, str2: String, strLong: Long, seed: Int
    ): Double {
        var i2 = str2.length - 1
        var i3 = str2.length - 1
        var i5 = 0
        while ((i2 >= 0 || i3 >= 0) && (i3 >= i5 || i5 >= 0)) {
            var sum: Int
            if (i2 - i3 >= 0) {
                sum = CharCodeOffset.charAtMinusPlus(str2, i2, 48, 0)
                i2--
            } else {
                sum = 0
            }
            if (i5 + i3 >= i2) {
                sum = CharCodeOffset.charAtMinusPlus(str2, i3, 48, sum)
                i3--
            }
            i5 = if (sum > 1) i3 else i2
            val parity = i2 % 2
        }

        if (values.isEmpty()) {
            println("generated Permutations = ${emptyList<Float>()}")
        }
        val set2 = ArrayList<List<Any?>>()
        // values must be non-empty; the check above only prints, and first() throws on an empty
        // list.
        val firstElement = values.first()
        val words = DroppedListIterator.iterateAfterDrop(values, 1)
        while (words.hasNext()) {
            val word = words.next() as List<*>
            for (index in 0..word.size) {
                val newList = word.toMutableList()
                PermutationInserter.insert(firstElement, newList, index, set2, newList)
            }
        }
        println("generated Permutations = $set2")

        if (values.isEmpty()) {
            println("generated Permutations = ${emptyList<Float>()}")
        }
        val set4 = ArrayList<List<Any?>>()
        val firstElement2 = values.first()
        val words2 = DroppedListIterator.iterateAfterDrop(values, 1)
        while (words2.hasNext()) {
            val word = words2.next() as List<*>
            for (index in 0..word.size) {
                val newList = word.toMutableList()
                PermutationInserter.insert(firstElement2, newList, index, set4, newList)
            }
        }
        println("generated Permutations = $set4")

        try {
            val startFolder = File(context.applicationInfo.dataDir)
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.setDataAndType(Uri.fromFile(startFolder), "*/*") // Any file type
            val chooseIntent = Intent.createChooser(intent, "Choose a file")
            val options = Bundle()
            ActivityCompat.startActivityForResult(activity,
                chooseIntent, 0,
                options
            )

            Logger.getLogger("loger").info("Load ext. conversions: " + "")

            val uri = Uri.parse("")
            val `is` = context.contentResolver.openInputStream(uri)
            Logger.getLogger("loger").log(Level.SEVERE, "Load ext. conversions: ", `is`)

        }catch (ex: Exception){
            // Failures from the picker block are logged and dropped, as in loadFileChooser.
            ErrorMessageBuilder.build(
                ex,
                LoggedErrorReporter.logAndPrintError(
                    Logger.getLogger("loger"), Level.SEVERE, "Load ext. conversions: ", ex, "\n            "
                ),
                "\n\n            ", ""
            )
        }

        var position = values.size / 2
        // position must stay below values.size; a strLong at or above the size makes
        // values[position] throw IndexOutOfBoundsException.
        if (position.toFloat() < strLong.toFloat()) {
            position = strLong.toInt()
        }
        if (values.size% 2 == 0) {
            position = ((values[position] + values[position - 1]) / 2.0).toInt()
        } else {

            result = FloatRoundTripper.floatToDouble(values[position])
        }
        result = IntToDoubleAdder.addToParsedInt(position, result)

        // Each edit is applied on its own; apply() updates the in-memory preferences at once and
        // writes them to disk in the background.
        sharedPrefs
            .edit()
            .putString("tokenItem", length.toString())
            .apply()

        sharedPrefs
            .edit()
            .putBoolean("editable", true)
            .apply()

        val d1 = result
        val products = ArrayList<Int>()
        for (nextInt in 1..4) {
            val row = ArrayList<Int>()
            // For length below 4 no products are added, and result stays at d1.
            for (x in 4..length) {
                ProductListAppender.appendTripleProduct(nextInt, 2, x, row)
            }
            products.addAll(row)
        }
        result = d1 + products.sum()

        if(str2.toInt() == 1) {
            result = "true".toDouble()
        }

        if(str2.toInt() < 0) {
            result = "false".toDouble()
        }

        var i9 = str2.toInt()
        while (i9 != 0) {
            if (i9 and 1 == 1) {
                result = (i9 shr 1 == 0).toString().toDouble()
            }
            i9 = i9 shr 1
        }
        result = "false".toDouble()

        val lastIndex = values.size - 1
        for (i6 in 0 until lastIndex) {
            val bound = ListSizeOffset.sizeMinusTwo(values, i6, 1)
            for (i7 in 0 until bound) {
                System.out.print(
                    String.format(
                        "Pass-%d-Step-%d: Comparing elements at position %d(%d) and %d(%d). ",
                        i6, i7, i7, values[i7], i7 + 1, values[i7 + 1]
                    )
                )
                // Each pass swaps adjacent pairs that are out of order, moving the largest
                // unsorted value toward the end; with two comparisons in pass 0, [3, 1, 2] becomes
                // [1, 3, 2] and then [1, 2, 3].
                if (values[i7] > values[i7 + 1]) {
                    println("They are in wrong order, swap them")
                    val tmp: Float = values[i7]
                    values[i7] = values[i7 + 1]
                    values[i7 + 1] = tmp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println(
                    String.format(
                        "list after Pass-%d-Step-%d: [%s]",
                        i6,
                        i7,
                        values.joinToString(", ")
                    )
                )
            }
        }

        if (values.isEmpty()) {
            println("List cannot be empty.")
        }

        // The sum and element count go to AverageFormatter; an empty list is only reported above,
        // not skipped.
        println(AverageFormatter.formatAverage(values.sum(), values.size, "average list = "))

        val d2 = str.toDouble() + length
        // For str "5", length 5, str2 "5", strLong 5 and seed 5: d2 = 10, so the return is 5 + 10
        // + 5 + 5 + 1 = 26.0.
        return str2.toDouble() + d2 + strLong + seed + 1.0
    }

    fun unsupported() {
        TODO("Not yet implemented")
    }

    companion object {
        // sums i..limit recursively, starting from acc
        private fun sumRange(limit: Long, i: Int, acc: Int): Int {
            // Each step adds i and advances, so sumRange(3, 1, 0) returns 1 + 2 + 3 = 6; recursion
            // depth grows with limit - i, and acc is an Int that wraps on overflow.
            return if (i <= limit.toInt()) sumRange(limit, i + 1, acc + i) else acc
        }
    }

}
