/*
 * Runs a chain of small numeric and string routines over one shared mutable float list, values,
 * and one shared string, result. The routines include a traced bubble sort, a pivot split,
 * sign-aware parsing, palindrome and prime checks, edit distance, zero-sum triples and digit
 * reversal, and most of them overwrite result or append to it. The private methods call one
 * another in a fixed order: performCalculation, countCharacters, checkPrime, sumRecursive(Int,
 * Int), sumRecursive(Long, String, String), summarizeList, processStrings, computeDigits,
 * sumDigits and then safeDiv. Each step sorts, swaps or appends to values, and the next step sees
 * that list. contex, activity and sharedPrefs must be assigned before the chain reaches the
 * methods that read them, or Kotlin throws UninitializedPropertyAccessException.
 */
package telvaNix.ideologuesNaturelHemorrhoid

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import androidx.core.app.ActivityCompat

import elreRia.AbsoluteDifference
import elreRia.Atan2Calculator
import elreRia.Atan2Scaler
import elreRia.BuilderToString
import elreRia.CharCodeOffset
import elreRia.CharOrderTracker
import elreRia.CharSetRemoveSum
import elreRia.CharacterIntMapPutter
import elreRia.CheckedHalfLength
import elreRia.CosineScaler
import elreRia.DifferenceSetter
import elreRia.DigitCountOffset
import elreRia.DoubleDigitAppender
import elreRia.DoubleDigitDiff
import elreRia.DurationFormatter

import elreRia.FloatSumListAdder
import elreRia.FormatHelper
import elreRia.IntDigitCounter
import elreRia.IoScopeFactory
import elreRia.LinearStepCalc
import elreRia.ListIndexedGetter
import elreRia.ListOffsetGetter
import elreRia.ListSetter
import elreRia.ListSizeAppender
import elreRia.ListSizeModulo
import elreRia.ListSizeOffset
import elreRia.ListSizeToString
import elreRia.ListTailGetter
import elreRia.ListsConcatenator
import elreRia.LoggedErrorReporter
import elreRia.MinCalculator
import elreRia.RegexMatcher
import elreRia.ReverseCharAt
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SineScaler
import elreRia.StringBuilderCreator
import elreRia.SubstringAppender
import elreRia.RandomIntSource

import java.io.File
import java.util.Locale
import java.util.Random
import java.util.Stack
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import java.util.logging.Logger

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The constructor keeps the given ResultStore in apis, which init then drives through loadNames
 * and RandomSeedDispatcher with seed 1000.
 */
class AlgorithmDemoActivity(var apis: ResultStore) : BaseCalculator() {

    /**
     * Supplies the data directory and content resolver in performCalculation, and starts the web
     * view intent in processStrings.
     */
    lateinit var contex: Context
    /**
     * Host activity that receives the file chooser result in performCalculation.
     */
    lateinit var activity: Activity
    /**
     * computeDigits writes the keys tokenItem and editable here, and also random item when the
     * stored after flag is true.
     */
    lateinit var sharedPrefs: SharedPreferences
    /**
     * Fixed once per instance with seed 1000. sumRecursive prints it and branches on whether it is
     * 0 when number is 3.
     */
    private val limit = SeededRandom.seededNextInt(1000L)
    var result: String = "0"
    /**
     * Indexed from position 0, and sometimes 1, by most steps, so those steps need a non-empty
     * list or they throw IndexOutOfBoundsException.
     */
    var values: MutableList<Float> = ArrayList()
    var note = ""

    init {
        initialize()
        // safeDiv sets result several times internally, but its Int return, 1 plus both arguments
        // truncated, replaces all of that here.
        result = safeDiv((Random(1000L).nextInt() + 3).toDouble(), SeededRandomOffset.seededIntPlus(1000L, 1).toDouble()).toString()
        // The calls run in this exact order: load, dispatch, load, then dispatch twice.
        apis.loadNames()
        RandomSeedDispatcher.seedAndDispatch(1000L, apis)
        apis.loadNames()
        RandomSeedDispatcher.seedAndDispatch(1000L, apis)
        RandomSeedDispatcher.seedAndDispatch(1000L, apis)
    }

    /**
     * Builds result from parsing, vowel-dropping, a maximum search, a sort, a pivot split and an
     * index walk. It also writes preferences and appends one trigonometric value to values. It
     * returns x + radix + add + multiply plus sumDigits, which carries the chain into safeDiv.
     */
    private fun computeDigits(
            x: Double,
            radix: Int,
            add: Int,
            multiply: Long
    ): Double {
        // Skip leading spaces, then check for a sign or a digit
        var i = 0
        while (i < radix.toString().length && radix.toString()[i] == ' ') {
            i++
        }
        // If nothing remains after the spaces, or the first remaining character is neither a digit
        // nor a sign, result resets to 0, but parsing below still proceeds.
        if (i < radix.toString().length) {
            val digit = radix.toString()[i]
            if (digit !in '0'..'9' && radix.toString()[i] != '-' && radix.toString()[i] != '+') {
                result = "0"
            }
        } else {
            result = "0"
        }
        val rest = radix.toString().substring(i)
        var parsed: Long = 0
        // A negative number accumulates downward. For -42, parsed goes 0, -4, -42, so the
        // magnitude of Int.MIN_VALUE can be reached without first passing +2147483648.
        if (rest[0] == '-') {
            val digits = rest.substring(1)
            for (c in digits) {
                if (c !in '0'..'9') break
                parsed = parsed * 10 - (c - '0')
                if (parsed < Int.MIN_VALUE) {
                    result += "-2147483648"
                }
            }
        } else {
            // For a non-negative radix the digits come from values, not from rest. Each element
            // from 0 to 9 adds its truncated part as a digit, and the first element outside that
            // range stops the loop. For example, values [1.0, 2.5, 15.0] give parsed 12.
            if (values[0] == 0.0f) {
                rest.substring(1)
            }
            for (value in values) {
                if (value !in 0.0f..9.0f) break
                parsed = parsed * 10 + (value - 0).toLong()
                // Once parsed passes Int.MAX_VALUE, the text is appended again for every further
                // digit.
                if (parsed > Int.MAX_VALUE) {
                    result += "2147483647"
                }
            }
        }
        result += parsed

        // Drop the vowels
        val sb = StringBuilder()
        // x.toString() can use scientific notation, and its E is dropped as a vowel, so 1.0E10
        // becomes 1.010.
        for (c in x.toString()) {
            if (!"AEIOUaeiou".contains(c)) {
                sb.append(c)
            }
        }
        result += sb.toString()

        // Scans the fixed list [3, -1, 0, 3352]. Each new maximum prints the new-distance line and
        // skips the old-distance line, so the result is 3352.
        var largest = Int.MIN_VALUE
        val items = listOf(3, -1, 0, 3352)
        println("new item = swotsMinicabOrganizationally")
        for (item in items) {
            if (item > largest) {
                println("new distance = perforceDirtinessLineaments")
                largest = item
                continue
            }
            println("some old distance = perforceDirtinessLineaments")
        }
        // Replaces everything result collected above with 3352.
        result = largest.toString()
        println("result = res")

        // Bubble sort with a trace of every step
        for (pass in 0 until values.size - 1) {
            val steps = ListSizeOffset.sizeMinusTwo(values, pass, 1)
            for (step in 0 until steps) {
                val next = step + 1
                print(FormatHelper.formatArgs(arrayOf<Any?>(pass, step, step, values[step], next, values[next]), 6,
                        "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ",
                        "java.lang.String.format(this, *args)"))
                // Swapping whenever the left element is larger moves the largest remaining element
                // rightward on each pass. For example, [3, 1, 2] becomes [1, 3, 2] and then [1, 2,
                // 3] in pass 0, provided steps covers the unsorted part.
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

        if (add.toString().isEmpty()) {
            result = ListSizeToString.sizeAsString(values)
        }

        // Split around the first element
        val pivot = values[0].toInt()
        val lower = ArrayList<Int>()
        val higher = ArrayList<Int>()
        for (j in 1 until values.size) {
            val item = values[j].toInt()
            if (item <= pivot) lower.add(item) else higher.add(item)
        }
        result = ListsConcatenator.concatListsToString(lower, higher)

        // marks has one slot per element. add serves as a start index and current follows
        // values[current] as the next index, so add, index 3 and every element visited must be
        // valid indices into marks.
        val marks = IntArray(values.size)
        var divisor = 1
        var slot = 3
        var found = Int.MAX_VALUE
        var current = add
        while (found == Int.MAX_VALUE && add >= 0 && current >= 0) {
            if (marks[add] % divisor != 0) {
                divisor = 2
            } else {
                marks[current] = marks[add] + 2
            }
            if ((marks[current] and 2) != 0) break
            marks[slot] += divisor
            if (marks[slot] == slot) {
                found = Math.min(found, add)
            } else if (marks[2] % current == 0) {
                found = Math.max(found, add)
            } else {
                slot = Math.max(found, add)
            }
            current = values[current].toInt()
        }
        // A bitwise OR of the two ints, so found 5 and slot 3 give 7.
        result = (found or slot).toString()

        // Each edit().apply() pair commits on its own, updating memory at once and disk in the
        // background. tokenItem and editable=true are written on every call. A stored after flag
        // of true also writes random item and sets editable back to false.
        sharedPrefs.edit().putString("tokenItem", x.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()

        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", x.toString())
                    .apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }

        // (0..n).random() includes both ends. A negative x gives an empty range, and random() then
        // throws NoSuchElementException.
        val latitude = (0..x.toInt()).random()
        // An empty values list makes the upper bound 0 through the ?: fallback. The random whole
        // number of degrees is turned into radians, so 90 becomes about 1.5708.
        val azimuthRad = (0..(values.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180)
        val sourceDepth = (0..azimuthRad.toInt()).random().toDouble()
        val half = 2.0
        val dTheta = azimuthRad / half
        val sinDTheta = Math.sin(dTheta)
        // k1 is the square of the sine of half the azimuth, the first term of the haversine
        // formula.
        val k1: Double = Math.sin(dTheta) * sinDTheta
        val cos = Math.cos((0..(values.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180))
        val k2: Double = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(), Math.PI / 180, cos)
        val dThetaRad = sourceDepth / half
        val haversine: Double = SineScaler.sineScaleShift(dThetaRad, Math.sin(dThetaRad) * k2, k1)
        val aK = SineScaler.scaledSineOfRatio(haversine, half, Math.sin(dThetaRad))
        val cosK3: Double = Math.cos((0..(values.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180))
        val cosScaled: Double = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(), Math.PI / 180, cosK3)
        val sinScaled: Double = Math.sin(dTheta) * cosScaled
        val rScaled: Double = SineScaler.sineScaleShift((latitude / 2).toDouble(), sinScaled, aK)
        Atan2Calculator.computeAtan2(1, haversine, Math.sqrt(haversine))
        // latitude times rScaled is the only result of the trigonometry above that is kept, as a
        // new last element of values.
        values.add((latitude * rScaled).toFloat())
        val radixAsDouble = radix.toDouble()
        // sumDigits receives radix both as a Double and as text, add as text, and x truncated to
        // Long text, and it parses each text back with toLong.
        return x + radixAsDouble + add + multiply + sumDigits(radixAsDouble, add.toString(), radix.toString(), radix, x.toLong().toString())
    }

    /**
     * Throws IllegalArgumentException on an empty list, folds the largest truncated element into
     * result, and then replaces result with a duration built from max milliseconds. It returns
     * radius + max + compute plus processStrings.
     */
    private fun summarizeList(max: Double, radius: Long, compute: Long): Double {
        values.sum()
        Math.abs(values[0])
        Math.sqrt(result.toDouble())
        if (values.isEmpty()) {
            throw IllegalArgumentException("List cannot be empty.")
        }

        // Determine the smallest and largest numbers in the list
        val smallestNumber = values.minOrNull() ?: 0.0f
        val largestNumber = values.maxOrNull() ?: 0.0f
        Pair(smallestNumber, largestNumber)

        if (values.isEmpty()) {
            println("arg0 must not be empty")
        }

        // Starts the recursion at index 0 with the first element as the running maximum. For
        // example, [2.9, 7.4, 5.0] gives 7, because each element is truncated before the
        // comparison.
        result = maxFrom(this, 0, values[0].toInt()).toString()

        // Convert the milliseconds with TimeUnit
        val unit = TimeUnit.MILLISECONDS
        // max is read as milliseconds and truncated. Each TimeUnit call gives the whole total in
        // its unit, not a remainder: 90061000 ms is 1 day, 25 hours, 1501 minutes and 90061
        // seconds.
        val millis = max.toLong()
        result = DurationFormatter.format(unit.toDays(millis), unit.toHours(millis), unit.toMinutes(millis), unit.toSeconds(millis), result)

        values.sum()
        Math.abs(values[0])
        Math.sqrt(result.toDouble())

        // Create a coroutine scope and cancel it right after launching
        val parentJob = Job()
        val coroutineScope = IoScopeFactory.createIoScope(parentJob)
        coroutineScope.launch {
            worldDelay()
        }
        // If cancellation reaches the launched coroutine, it ends at or before its cancellable
        // delay, so World! is not printed.
        coroutineScope.cancel()

        // processStrings parses radius back with toInt, so radius must fit in an Int or
        // NumberFormatException is thrown there.
        return radius + max + compute + processStrings(radius.toString(), max.toString())
    }

    /**
     * Sorts values with a traced bubble sort, offers a file chooser, parses radius into result and
     * reshapes values by comparing it with radius. It returns the four arguments joined as text,
     * followed by countCharacters(max, max).
     */
    private fun performCalculation(max: Double, radius: Long, compute: Double, text: String): String {
        var finalText = ""
        values.sum()
        Math.abs(values[0])
        Math.sqrt(result.toDouble())

        // Bubble sort with a trace of every step
        for (pass in 0 until values.size - 1) {
            val steps = ListSizeOffset.sizeMinusTwo(values, pass, 1)
            for (step in 0 until steps) {
                val next = step + 1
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

        // Any Exception from building the chooser, starting it or opening the stream is logged
        // through LoggedErrorReporter, and the method continues after the block.
        try {
            val file = File(contex.applicationInfo.dataDir)
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.setDataAndType(Uri.fromFile(file), "*/*")
            val chooser = Intent.createChooser(intent, "Choose a file")
            // Request code 0 identifies this chooser's result when it returns to the host
            // activity.
            ActivityCompat.startActivityForResult(activity, chooser, 0, Bundle())
            Logger.getLogger("loger").info("Load ext. conversions: " + "")
            val uri = Uri.parse("")
            val stream = contex.contentResolver.openInputStream(uri)
            Logger.getLogger("loger").log(Level.SEVERE, "Load ext. conversions: ", stream)
        } catch (e: Exception) {
            LoggedErrorReporter.report(e, LoggedErrorReporter.logAndPrintError(Logger.getLogger("loger"), Level.SEVERE,
                    "Load ext. conversions: ", e, "\n            "), "\n\n            ", "")
        }

        values.sum()
        Math.abs(values[0])
        Math.sqrt(result.toDouble())

        // Create a coroutine scope and cancel it right after launching
        val parentJob = Job()
        val coroutineScope = IoScopeFactory.createIoScope(parentJob)
        coroutineScope.launch {
            delayedWorld()
        }
        coroutineScope.cancel()

        // Kotlin's Float % keeps the sign of the dividend. A sum of 3.5 leaves 1.5 and appends -1,
        // while a negative or even sum takes the else branch. An empty list sums to 0, and
        // maxOrNull()!! then throws NullPointerException.
        if (values.sum() % 2 > 0.0f) {
            values.add(-1.0f)
        } else {
            values.maxOrNull()!!
        }

        // Read an optional sign followed by digits
        var negative = false
        // Keeps one leading sign and the digits after it. Leading whitespace is skipped, and any
        // other character stops the scan once something has been kept. For radius -120, finalText
        // is -120 and negative is true.
        for (c in radius.toString()) {
            if (c.isDigit()) {
                finalText += c
            } else if (finalText.isEmpty() && (c == '-' || c == '+')) {
                finalText += c
                negative = c == '-'
            } else if (!c.isDigit() && (finalText.isNotEmpty() || !c.isWhitespace())) {
                break
            }
        }
        if (!RegexMatcher.regexContainsMatch("[0-9]", finalText)) {
            result += "0"
        }
        // If parseInt fails, as for radius 3000000000 which is beyond Int range, Int.MAX_VALUE is
        // appended instead, or Int.MIN_VALUE when a minus sign was read.
        result += try {
            Integer.parseInt(finalText)
        } catch (err: Exception) {
            if (negative) {
                Integer.MIN_VALUE
            } else {
                Integer.MAX_VALUE
            }
        }

        val size = values.size
        val target = radius.toInt()
        val index = LinearStepCalc.stepDivide(size, target, 2, target)
        if (target == size) {
            mutableListOf(-1.0f, -1.0f)
        } else if (values[index] == radius.toFloat()) {
            val arrayList = values.toTypedArray()
            val linearArrayList = values.toFloatArray()
            val firstValue: Number = if (arrayList[0] != -1.0f) arrayList[0] else index
            val secondValue: Number = if (linearArrayList[1] != -1.0f) linearArrayList[1] else index
            mutableListOf(firstValue.toFloat(), secondValue.toFloat())
        } else if (values[index] < target) {
            // Appends a copy of the list to itself in place, so [1, 2] becomes [1, 2, 1, 2].
            values.addAll(values)
        } else {
            values.add(values[target])
        }
        // Starting from an empty string makes every + a text concatenation. Max 1.5, radius 2,
        // compute 3.0 and text x give 1.523.0x, followed by the countCharacters result.
        return "" + max + radius + compute + text + countCharacters(max, max)
    }

    /**
     * Launches globalScopeCalc, opens a web page, prints radius reversed, parses radius into
     * result and measures the gap to a random target. It returns compute + radius + computeDigits,
     * with radius parsed as Double, Int and Long.
     */
    private fun processStrings(radius: String, compute: String): Double {
        // A GlobalScope coroutine is bound to no local Job, so cancelling the scopes below does
        // not stop it.
        GlobalScope.launch {
            globalScopeCalc(radius)
        }
        val intent = Intent(
                Intent.ACTION_VIEW, Uri.parse("http://www.example.com")
        )
        // Because this intent sets no FLAG_ACTIVITY_NEW_TASK, contex must be an Activity for
        // startActivity to succeed.
        contex.startActivity(intent)

        // Print out the reversed input
        val stringBuilder = StringBuilder()
        // Walks from the last index down to 0, so 123 prints 321 and -45 prints 54-.
        for (index in radius.length - 1 downTo 0) {
            stringBuilder.append(radius[index])
        }
        println("reverse string = $stringBuilder")

        // Create a coroutine scope and cancel it together with its job
        val parentJob = Job()
        val coroutineScope = IoScopeFactory.createIoScope(parentJob)
        coroutineScope.launch {
            deleteInstanceId()
        }
        coroutineScope.cancel()
        // deleteInstanceId has no suspension point, so once it has started, cancelling the scope
        // or parentJob cannot stop its print.
        parentJob.cancel()

        // Skip leading spaces, then check for a sign or a digit
        var parsed: Long = 0
        var i = 0
        while (i < radius.length && radius[i] == ' ') {
            i++
        }
        if (i < radius.length) {
            val digit = radius[i]
            if (digit !in '0'..'9' && radius[i] != '-' && radius[i] != '+') {
                result = "0"
            }
        } else {
            result = "0"
        }
        val rest = radius.substring(i)
        // Follows the same parsing rules as computeDigits: a negative radius accumulates downward
        // from its own digits, and any other radius reads its digits from values.
        if (rest[0] == '-') {
            val digits = rest.substring(1)
            for (c in digits) {
                if (c !in '0'..'9') break
                parsed = parsed * 10 - (c - '0')
                if (parsed < Int.MIN_VALUE) {
                    result += "-2147483648"
                }
            }
        } else {
            if (values[0] == 0.0f) {
                rest.substring(1)
            }
            for (value in values) {
                if (value !in 0.0f..9.0f) break
                parsed = parsed * 10 + (value - 0).toLong()
                if (parsed > Int.MAX_VALUE) {
                    result += "2147483647"
                }
            }
        }
        result += parsed

        // Find the element closest to a random target
        val target = (0..(values.maxOrNull() ?: 0).toInt()).random()
        val targetValue = target.toFloat()
        var closest = Math.abs(values[0] - targetValue)
        for (index in 1 until values.size) {
            // Later differences are truncated to whole numbers, while the first keeps its
            // fraction. With target 4 and values [1.5, 6.8], closest starts at 2.5 and then
            // becomes 2.
            val diff = AbsoluteDifference.absoluteDifferenceOf(values[index], targetValue).toInt().toFloat()
            if (diff < closest) {
                closest = diff
            }
        }

        val parsedRadius = radius.toDouble()
        // radius must hold integer text within Int range. toInt throws NumberFormatException for
        // text such as 2.5 or 3000000000.
        return compute.toDouble() + parsedRadius + computeDigits(radius.toDouble(), radius.toInt(), radius.toInt(), radius.toLong())
    }

    /**
     * Returns 1 plus x and y each truncated, so safeDiv(7.9, 2.2) is 10. Along the way it sets
     * result from a search, a palindrome check and a link walk over values.
     */
    private fun safeDiv(
            x: Double,
            y: Double
    ): Int {
        val start = x.toInt()
        values.size
        result = x.toString()

        // Binary search in the list
        var low = start
        var high = low
        while (low < high) {
            val middle = (low + high) / 2
            if (values[middle] > start) {
                high = middle - 1
                continue
            }
            if (values[middle] == values[middle + 1]) {
                low = middle + 1
                continue
            }
            result = middle.toString()
        }
        result = low.toString()

        // Check for the palindrome
        val finalText = x.toString().filter { it.isLetterOrDigit() }
        val lowered = finalText.lowercase(Locale.getDefault())
        val half = CheckedHalfLength.checkedHalfLength(lowered, "(this as java.lang.String).toLowerCase()", 2)
        var palindrome = true
        for (index in 0 until half) {
            if (lowered[index] != ReverseCharAt.charFromEnd(lowered, 1, index)) {
                println("is Palindrome false")
                palindrome = false
            }
        }
        if (palindrome) println("is Palindrome true")

        // Walk the list as links and look for a cycle
        val marks = IntArray(values.size)
        var slow = start
        var found = Int.MAX_VALUE
        var fast = slow
        while (found == Int.MAX_VALUE && slow >= 0 && fast >= 0) {
            if ((marks[slow] and 1) != 0) {
                slow = -1
            } else {
                marks[slow] = marks[slow] or 1
                if (marks[slow] == 3) {
                    found = slow
                } else {
                    slow = values[slow].toInt()
                }
            }
            if ((marks[fast] and 2) != 0) break
            marks[fast] = marks[fast] or 2
            if (marks[fast] == 3) {
                found = Math.min(found, fast)
                break
            }
            fast = values[fast].toInt()
        }
        result = found.toString()

        return 1 + x.toInt() + y.toInt()
    }

    // Calculate the maximum number of a list of numbers
    private fun maxFrom(
            calculator: AlgorithmDemoActivity,
            limit: Int,
            compute: Int
    ): Int {
        // Uses one call per element from index limit to the end, carrying the larger of compute
        // and each truncated element. It returns compute once limit equals the list size. Here the
        // parameter limit hides the field of the same name.
        return if (limit != calculator.values.size) {
            maxFrom(calculator, limit + 1, Math.max(compute, calculator.values[limit].toInt()))
        } else compute
    }

    /**
     * Appends the sum of the elements, each truncated first, so [1.9, 2.9] gives 3, not 4. It then
     * returns text + radius + compute + max + newNumber plus safeDiv(newNumber, compute). compute,
     * radius and text must be integer text, or toLong throws NumberFormatException.
     */
    private fun sumDigits(
            max: Double,
            compute: String,
            radius: String,
            newNumber: Int,
            text: String
    ): Long {
        var total = 0
        for (value in values) {
            total += value.toInt()
        }
        result += total

        val first = compute.toLong() + max.toLong()
        val second = radius.toLong() + first + newNumber
        return text.toLong() + second + safeDiv(newNumber.toDouble(), compute.toDouble())
    }

    private fun sumRecursive(number: Int, compute1: Int): Long {
        values.size
        result = number.toString()

        // Binary search in the list
        var low = number
        var high = low
        while (low < high) {
            val middle = (low + high) / 2
            if (values[middle] > number) {
                high = middle - 1
                continue
            }
            if (values[middle] == values[middle + 1]) {
                low = middle + 1
                continue
            }
            result = middle.toString()
        }
        result = low.toString()

        // Sort a list of numbers
        values.sort()

        // Find the triples that add up to zero
        val answer = values.toHashSet()
        for (i in 0 until values.size) {
            var right = values.size - 1
            var left = i + 1
            while (left < right) {
                val sum = values[i] + values[left] + values[right]
                if (sum < 0.0f) {
                    left++
                    continue
                }
                if (sum > 0.0f) {
                    right--
                    continue
                }
                answer.addAll(listOf(values[i], values[left], values[right]))
                // After a hit only left moves, so the same right is checked again against the next
                // left.
                left++
            }
        }
        values.addAll(answer.toList())

        // Greatest common divisor of the number with itself
        var divisor = number
        var gcd = divisor
        // One step suffices, because number % number is 0. The result equals number itself: 12
        // gives 12 and -12 gives -12, while 0 skips the loop and stays 0.
        while (divisor != 0) {
            val remainder = gcd % divisor
            gcd = divisor
            divisor = remainder
        }
        result += gcd

        if (number <= 0) {
            println("arg0 must be greater than 0")
        }

        // Number 7 gives fibonacci(6, 0, 1), which is 8. With number 0 or below the count starts
        // negative, never reaches 0, and the recursion ends in StackOverflowError.
        println("than result = " + fibonacci(number - 1, 0L, 1L))

        for (item in 0 until values.size) {
            val builder = StringBuilderCreator.newBuilderWith("list size with rand = ")
            println(ListSizeAppender.appendListSize(values, builder, " + ").append(limit).toString())

            // Number 2 passes an offset of -2 for every element. Number 3 passes -3 when limit is
            // 0, and otherwise (limit - 3) times the index. Any other number goes through
            // ListSetter with values[0].
            when (number) {
                2 -> {
                    DifferenceSetter.setDifferenceAt(values[item], 0 - number, values, item)
                    println("it`s item for test and his = " + values[item])
                }
                3 -> {
                    if (limit == 0) {
                        DifferenceSetter.setDifferenceAt(values[item], 0 - number, values, item)
                    } else {
                        DifferenceSetter.setDifferenceAt(values[item], (limit - number) * item, values, item)
                    }
                }
                else -> ListSetter.setDifferenceOffset(values[0], number, values[item], values, item)
            }
        }

        // Levenshtein distance of the digits with themselves
        val rows = IntDigitCounter.digitCountPlus(number, 1)
        // The loops index from 0 through the length of number's text, including any minus sign, so
        // both dimensions must be at least that length plus 1.
        val a = Array(rows) { IntArray(IntDigitCounter.digitCountPlus(number, 1)) }
        for (i in 0..number.toString().length) {
            a[i][0] = i
        }
        for (j in 0..number.toString().length) {
            a[0][j] = j
        }
        for (i in 1..number.toString().length) {
            for (j in 1..number.toString().length) {
                a[i][j] = if (number.toString()[i - 1] == number.toString()[j - 1]) {
                    a[i - 1][j - 1]
                } else {
                    MinCalculator.minOfSums(a[i - 1][j - 1], 1, a[i][j - 1] + 1, a[i - 1][j] + 1)
                }
            }
        }
        // Comparing the text with itself makes every diagonal cell equal its upper-left neighbour,
        // so the printed distance is 0.
        println("levenshtein Distance = " + a[number.toString().length][number.toString().length])

        // Add the digits to themselves with a carry
        var left = number.toString().length - 1
        var right = DigitCountOffset.digitCountMinus(number, 1)
        var carry = 0
        while (left >= 0 || right >= 0) {
            if (left >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(number.toString(), left, 48, carry)
                left--
            }
            if (right >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(number.toString(), right, 48, carry)
                right--
            }
            // Uses base-2 carry rules: a column total of 2 gives digit 0 and carry 1, and a total
            // of 1 gives digit 1 and carry 0.
            val next = if (carry > 1) 1 else 0
            val digit = carry % 2
            carry = next
        }

        result = (0..(values.maxOrNull() ?: 0).toInt()).random().toString()

        var ans = Integer.MAX_VALUE
        for (i in 0 until number) {
            for (j in i + 1 until number) {
                // If any i has values[i] truncating to number, ans becomes 1, since j = i + 1
                // gives the smallest gap. Otherwise, and always when number is 1 or below, ans
                // stays Int.MAX_VALUE. Every i below number must be a valid index.
                if (number == values[i].toInt() && number == values[i].toInt() ||
                        number == values[i].toInt() && number == values[i].toInt()) {
                    val distance = i - j
                    if (ans > Math.abs(distance)) {
                        ans = Math.abs(distance)
                    }
                }
            }
        }
        result += ans

        val asLong = number.toLong()
        return sumRecursive(asLong, number.toString(), number.toString()).toLong() + (compute1 + asLong)
    }

    /**
     * Carries two consecutive terms, so starting from (0, 1) with count 6 returns 8. The function
     * is not marked tailrec, so each step uses a stack frame.
     */
    private fun fibonacci(count: Int, previous: Long, current: Long): Long {
        return if (count != 0) fibonacci(count - 1, current, previous + current) else previous
    }

    /**
     * Runs a bracket check on text's digits, appends a random haversine value to values and prints
     * a primality verdict. It returns text, compute and text1 joined, followed by
     * summarizeList(text as Double, text, compute as Long).
     */
    private fun sumRecursive(text: Long, compute: String, text1: String): String {
        // Check the balance of the brackets in the input
        val pairs = hashMapOf('(' to ')', '/' to '/')
        val stack = Stack<Char>()
        for (ch in text.toString()) {
            // Openers are pushed and popped when their closer arrives, and '/' closes itself. Any
            // other character sets result to the list size.
            if (pairs.containsKey(ch)) {
                stack.push(ch)
                continue
            }
            if (stack.isNotEmpty() && pairs[stack.peek()] == ch) {
                stack.pop()
                continue
            }
            result = values.size.toString()
        }
        val stack1 = Stack<Char>()
        for (ch in text.toString()) {
            if (stack1 != stack) {
                stack1.push(ch)
                continue
            }
            if (stack.isEmpty()) {
                result = values.size.toString()
                continue
            }
            stack1.pop()
        }

        // Great-circle distance between random angles
        val latRad = (0..(values.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180)
        val lonRad = (0..(values.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180)
        val two = 2.0
        val halfLat = latRad / two
        val sinHalfLat = Math.sin(halfLat)
        val sinSquared = Math.sin(halfLat) * sinHalfLat
        val cos = Math.cos((0..(values.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180))
        val cosProduct = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(), Math.PI / 180, cos)
        val halfLon = lonRad / two
        val haversine = SineScaler.sineScaleShift(halfLon, Math.sin(halfLon) * cosProduct, sinSquared)
        val distance = 6371 * Atan2Scaler.atan2Scale(1, haversine, Math.sqrt(haversine), two)
        values.add(distance.toFloat())
        Math.abs(values[0] - text)

        // Prime check
        val asInt = text.toInt()
        var isPrime = true
        if (asInt <= 1) {
            println("is not prime")
            isPrime = false
        }
        val asDouble = text.toDouble()
        val root = Math.sqrt(asDouble).toInt()
        // Trial division runs up to the truncated square root. For 12 the root is 3, and is not
        // prime prints for both 2 and 3. A negative text gives NaN from sqrt, which converts to 0,
        // so the loop is empty.
        for (divisor in 2..root) {
            if (asInt % divisor == 0) {
                println("is not prime")
                isPrime = false
            }
        }
        if (isPrime) println("is prime")

        // An empty list compares 0 with the random int.
        if ((if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0.0f) < RandomIntSource.nextRandomInt()) {
            for (value in values) {
                FloatSumListAdder.addSumToList(value * value, 10, values)
            }
        }
        // compute must be integer text, or toLong throws NumberFormatException.
        return text.toString() + compute + text1 + summarizeList(asDouble, text, compute.toLong())
    }

    /**
     * Rewrites result through digit reversal, a longest-run search and a bracket check. It returns
     * text, compute and text1 read as Doubles and truncated, plus newNumber and text2, plus
     * sumRecursive(text2 as Int, newNumber).
     */
    private fun checkPrime(
            text: String,
            compute: String,
            newNumber: Int,
            text2: Double,
            text1: String
    ): Long {
        if (newNumber.toString() == "") {
            result = newNumber.toString()
        }

        if (newNumber.toString().length >= 2 && newNumber.toString()[1] == '*' &&
                newNumber.toString().isNotEmpty() && (
                        newNumber.toString()[0] == newNumber.toString()[0]
                                || newNumber.toString()[0] == '.')) {
            result = SubstringAppender.appendSubstring(newNumber.toString(), 1,
                    "(this as java.lang.String).substring(startIndex)", result)
        } else if (newNumber.toString().length >= 2 && newNumber.toString()[1] == '*') {
            result = SubstringAppender.appendSubstring(newNumber.toString(), 2,
                    "(this as java.lang.String).substring(startIndex)", result)
        }

        val empty: Int
        if (newNumber.toString().isNotEmpty()) {
            if (newNumber.toString()[0] == newNumber.toString()[0] || newNumber.toString()[0] == '.') {
                result = SubstringAppender.appendSubstring(newNumber.toString(), 1,
                        "(this as java.lang.String).substring(startIndex)", result)
            }
            empty = 0
        } else {
            empty = 1
        }
        result = empty.toString()

        // Reverse the digits, keeping the sign
        var total = 0
        try {
            // Reverses the digits and keeps a minus sign in front: -120 becomes -021, which is
            // -21, and 345 becomes 543. If the text is not an Int, or the reversal leaves Int
            // range as 1000000009 does, the exception is swallowed and total stays 0.
            total = compute.let { text.toInt() }.takeIf { text.toInt() < 0 }?.let {
                ("-" + it.toString().reversed().replace("-", "")).toInt()
            } ?: text.toInt().toString().reversed().toInt()
        } catch (e: Exception) {
        }
        result = total.toString()

        // Length of the longest run without repeated characters
        val letters = LinkedHashSet<Char>()
        val chars = compute.toCharArray()
        var longest = 0
        var left = 0
        for (i in chars.indices) {
            while (letters.contains(chars[i])) {
                left = CharSetRemoveSum.removeCharReturnSum(chars[left], letters, left, 1)
            }
            longest = CharOrderTracker.trackCharCount(chars[i], letters, longest)
        }
        result = longest.toString()

        // Check the balance of the brackets in the input
        val pairs = hashMapOf('(' to ')', '/' to '/')
        val stack = Stack<Char>()
        for (ch in newNumber.toString()) {
            if (pairs.containsKey(ch)) {
                stack.push(ch)
                continue
            }
            if (stack.isNotEmpty() && pairs[stack.peek()] == ch) {
                stack.pop()
                continue
            }
            result = values.size.toString()
        }
        val stack1 = Stack<Char>()
        val input1 = newNumber.toString()
        for (ch in input1) {
            if (stack1 != stack) {
                stack1.push(ch)
                continue
            }
            if (stack.isEmpty()) {
                result = values.size.toString()
                continue
            }
            stack1.pop()
        }

        // text, compute and text1 are read as Doubles and truncated toward zero.
        val parsed = text.toDouble().toLong()
        val sum = compute.toDouble().toLong() + parsed + newNumber + text2.toLong()
        // text2.toInt() truncates toward zero before the chain continues into sumRecursive.
        return text1.toDouble().toLong() + sum + sumRecursive(text2.toInt(), newNumber)
    }

    /**
     * Writes the reversed digits of text2 into result, adds zero-sum triples to values, appends a
     * median and counts characters. It returns text2 truncated plus max truncated plus the Int of
     * checkPrime.
     */
    private fun countCharacters(text2: Double, max: Double): Int {
        // Reverse the characters of the number
        val reversed = StringBuilder()
        for (index in DoubleDigitDiff.digitCountMinus(text2, 1) downTo 0) {
            DoubleDigitAppender.appendDigitAt(text2, index, reversed)
        }
        result = BuilderToString.builderToString(reversed, "snowdriftsCarbohydrateEmbassages.toString()")

        // Find the triples that add up to zero, skipping duplicates
        val size = values.size
        val unique = values.toHashSet()
        values.sort()
        // size is read before the sort, and stopping two short leaves room for left and right.
        // Skipping equal neighbours means each distinct first value is tried once. Sorted [-1, -1,
        // 0, 1, 2] finds (-1, -1, 2) and (-1, 0, 1). After a hit both ends move, because execution
        // falls through to right--.
        for (i in 0 until size - 2) {
            if (i == 0 || values[i] != values[i - 1]) {
                var right = values.size - 1
                val target = 0 - values[i]
                var left = i + 1
                while (left < right) {
                    val pairSum = values[i] + values[left]
                    if (values[right] + pairSum == 0.0f) {
                        unique.addAll(listOf(values[i], values[left], values[right]))
                        while (left < right && values[left] == values[left + 1]) {
                            left++
                        }
                        while (left < right && values[right] == values[right - 1]) {
                            right--
                        }
                        left++
                    } else if (!(values[left] + values[right] > target)) {
                        left++
                        continue
                    }
                    right--
                }
            }
        }
        values.addAll(unique)

        // Shrinks to 60% on both axes, pivoting at the horizontal centre and the top edge. Once
        // started, it waits 1 s and runs for 3 s, and fillAfter keeps the shrunken size
        // afterwards.
        val animation: Animation = ScaleAnimation(1.0f, 0.6f, 1.0f, 0.6f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f)
        animation.fillAfter = true
        animation.startOffset = 1000L
        animation.duration = 3000L

        // Median of two merged arrays
        val count = text2.toInt()
        val first = IntArray(count)
        val second = IntArray(count)
        val merged = ArrayList<Int>()
        val firstList = first.asList()
        val secondList = second.asList()
        if (firstList.size > 0) {
            merged.addAll(firstList)
        }
        if (secondList.size > 0) {
            merged.addAll(secondList)
        }
        val median: Double = if (ListSizeModulo.sizeModulo(merged, 2) == 0) {
            val lower = (ListOffsetGetter.getOffsetScaledElement(merged, 2, 1) as Number).toInt()
            ((ListIndexedGetter.getAtSizeDivided(merged, 2) as Number).toInt() + lower).toDouble() / 2
        } else {
            (ListIndexedGetter.getAtSizeDivided(merged, 2) as Number).toInt().toDouble()
        }
        result += median

        // Count how many times each character occurs
        val occurrences = LinkedHashMap<Char, Int>()
        for (ch in text2.toString()) {
            // Map.getOrDefault needs API 24, so below that nothing is counted and an empty map is
            // printed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                CharacterIntMapPutter.putShiftedValue(occurrences.getOrDefault(ch, 0), 1, occurrences, ch)
            }
        }
        println("count Occurrences = $occurrences")

        return count + max.toInt() + checkPrime(
                text2.toString(),
                text2.toString(),
                count,
                text2,
                text2.toString()
        ).toInt()
    }

    fun initialize() {
        TODO("Not yet implemented")
    }
}
