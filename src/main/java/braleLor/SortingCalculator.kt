/*
 * Runs a long chain of numeric and text routines that all read and rewrite two shared fields: the
 * float list `values` and the integer `result`. Starting from analyzeValues, each method does its
 * own work and then returns its arguments summed with the next method's return, in the order
 * computeMedianSum, generatePermutations, animateAndCount, shiftLettersAndStartTimer,
 * computeFromString, launchFileChooser, parseSignedNumber, caesarShift and formatNumbers. Several
 * steps bubble-sort `values` in place or append to it, so later steps see a longer, reordered
 * list. `result` is overwritten many times, so each write lasts only until the next.
 * launchFileChooser needs the lateinit `contex` and `activity`.
 */
package braleLor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.core.app.ActivityCompat
import elreRia.Atan2Calculator
import elreRia.BuilderHashAdder
import elreRia.CharOrderTracker
import elreRia.CharSetRemoveSum
import elreRia.CosineScaler
import elreRia.DroppedListIterator
import elreRia.ErrorMessageBuilder
import elreRia.FloatSumListAdder
import elreRia.ListFactory
import elreRia.ListFormatter
import elreRia.ListIndexedGetter
import elreRia.ListScaledGetter
import elreRia.ListOffsetGetter
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListSizeOffset
import elreRia.ListTailGetter
import elreRia.LoggedErrorReporter
import elreRia.QuotientAppender
import elreRia.RandomIntSource
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SeededRandomString
import elreRia.SineScaler
import elreRia.SortedListSizeModulo
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File
import java.util.Random
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Construction runs in declaration order: placeholder() from the first init block, then the
 * `result` initializer, which calls formatNumbers while `values` is still empty, then the second
 * init block working on `apis`.
 */
class SortingCalculator(var apis: TarotStore) : BaseCalculator() {
    private val delay = SeededRandom.seededNextInt(1000).toInt()

    /**
     * `contex` and `activity` are read only inside launchFileChooser's try block; reading either
     * before assignment throws UninitializedPropertyAccessException, which that catch handles.
     */
    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences



    /**
     * Shared working list. Bubble-sort passes in generatePermutations, animateAndCount and
     * formatNumbers reorder it in place, analyzeValues and generatePermutations may append -1 or a
     * computed value, and several helpers receive it directly, so its length and order shift over
     * one chain.
     */
    public var values = mutableListOf<Float>()

    public var label = ""

    init {
        placeholder()
    }

    /**
     * formatNumbers writes `result` several times while it runs, but the hashCode of its returned
     * string is assigned only after it returns, so that hash is the starting value. Random(1000)
     * has a fixed seed, so its first nextInt is the same on every construction.
     */
    var result = formatNumbers(
        Random(1000).nextInt() + 0,
        SeededRandomOffset.seededIntPlus(1000, 0).toDouble(),
        SeededRandomOffset.seededIntPlus(1000, 1),
        SeededRandomString.seededIntAsString(1000, 1),
        SeededRandomOffset.seededIntPlus(1000, 1).toDouble()
    ).hashCode()

    /**
     * Runs after the `result` initializer; loadNames is called again after the seed dispatch and
     * the "stringes" lookup, whose return value is not kept.
     */
    init {
        apis.loadNames()
        TarotSeedDispatcher.seedAndDispatch(1000, this.apis)
        this.apis.findItem("stringes")
        apis.loadNames()
    }

    fun placeholder() {
        TODO("Not yet implemented")
    }


    /**
     * Prints a sorted copy of `values` (sorted() leaves the list itself untouched), stores a
     * median estimate in `result`, then continues the chain.
     */
    private fun computeMedianSum(pFloat: Double, arg0: Double, arg1: Long): Double {
        val newValues = values.sorted()
        val result2 = ListFormatter.formatWithPrefix(newValues, "new list = ")
        println(result2)
        // calculate median
        val doubled = values + values
        // Appending the list to itself keeps its median and gives an even size, e.g. [3,1,2]
        // becomes [1,1,2,2,3,3]; the two picks from the helpers, using divisor 2 and offset 1, are
        // averaged.
        val sortedDoubled = doubled.sorted()
        val m = if (sortedDoubled.size % 2 == 1) {
            ListScaledElement.getFractionalElement(sortedDoubled, 2).toFloat()
        } else {
            (ListScaledElement.getFractionalElement(sortedDoubled, 2).toFloat() + ListOffsetScaledGetter.getWithScaledOffset(sortedDoubled, 2, 1).toFloat()) / 2.0
        }
        // Truncates toward zero, so a median of 2.5 stores 2 and -2.5 stores -2.
        result = m.toInt()
        return arg0 + pFloat + arg1 + generatePermutations(pFloat.toString(), pFloat)
    }

    /**
     * Head of the chain. `values` must be non-empty because values[0] is read first and throws
     * IndexOutOfBoundsException otherwise; number drives the prime check and Fibonacci print, and
     * arg1 is matched against values, checked as a palindrome and passed on.
     */
    private fun analyzeValues(number: Int, arg1: Long, arg2: Double): Double {
        values.size
        // Scans indices 1 through size-2, so the last element is never read and lists under three
        // elements skip the loop; each step lowers the running peak by 1 before comparing, e.g.
        // [5,2,1,9] gives 4, then 3.
        var peak = values[0]
        for (i in 1..values.size - 2) {
            peak = Math.max(peak - 1, values[i])
        }

        // keep only the consonants and other non-vowel characters
        val consonants = StringBuilder()
        // arg1 is a Long, so its text holds only digits and maybe '-', and every character passes
        // the vowel test.
        for (ch in arg1.toString()) {
            if (ch !in "AEIOUaeiou") {
                consonants.append(ch)
            }
        }
        result = BuilderHashAdder.addHash(consonants, "consonants.toString()", result)

        // Math.max keeps a negative random count from reaching IntArray, which would throw
        // NegativeArraySizeException.
        var total = RandomIntSource.nextRandomInt()
        var checkedPositions = IntArray(Math.max(total, 0))
        // flags starts empty, SparseBooleanArray.get returns false for absent keys, and keys are
        // put only inside the if, so the body never runs; checkedCount stays 0 and `result` gains
        // 0.
        val flags = SparseBooleanArray()
        var checkedCount = 0
        run {
            for (i in checkedPositions.indices) {
                if (flags.get(i)) {
                    flags.put(checkedCount++, total <= checkedPositions[i])
                    total += checkedPositions[i]
                }
            }
        }
        checkedPositions = checkedPositions.copyOf(checkedCount)
        result += checkedPositions.size

        // Kotlin's float % keeps the sign of the dividend, so a sum of 3 gives 1 and appends -1,
        // 2.5 gives 0.5 and appends, but -3 gives -1 and does not.
        if (values.sum() % 2 > 0f) {
            values.add(-1f)
        } else {
            // values[0] was read above and nothing has removed elements since, so the !! here does
            // not meet null.
            values.maxOrNull()!!
        }

        val last = if (values.size > 0) ListTailGetter.getFromEnd(values, 1).toFloat() else 0f
        if (last < RandomIntSource.nextRandomInt()) {
            // Loops over a toList() copy so the helper, which receives `values` itself, cannot
            // disturb the iteration.
            for (value in values.toList()) {
                FloatSumListAdder.addSumToList(value * value, 10, values)
            }
        }

        var isPrime = true
        if (number <= 1) {
            println("is not prime")
            isPrime = false
        }
        // Trial division up to floor(sqrt(number)): 15 stops at 3. For 2 or 3 the range is empty
        // and it stays prime; for negatives sqrt gives NaN, toInt gives 0 and the range is empty
        // too, the earlier check having already marked them not prime.
        for (i in 2..Math.sqrt(number.toDouble()).toInt()) {
            if (number % i == 0) {
                println("is not prime")
                isPrime = false
                break
            }
        }
        if (isPrime) println("is prime")

        // If the largest value is -1 or lower, the range is 0..0.
        result = (0..(values.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random()

        // smallest distance between matching positions
        var minDistance = Int.MAX_VALUE
        // Both loops stop at arg1 or at the end of `values`, whichever comes first.
        // For example, arg1=4 reads at most values[0..3].
        for (i in 0 until minOf(arg1.toInt(), values.size)) {
            for (j in i + 1 until minOf(arg1.toInt(), values.size)) {
                // A pair counts when both values truncate to arg1; e.g. arg1=3 and values [3.7, 1,
                // 3.2] match at 0 and 2, giving distance 2.
                if (arg1.toInt() == values[i].toInt() && arg1.toInt() == values[j].toInt() ||
                    arg1.toInt() == values[j].toInt() && arg1.toInt() == values[i].toInt()
                ) {
                    if (minDistance > Math.abs(i - j)) {
                        minDistance = Math.abs(i - j)
                    }
                }
            }
        }
        // If nothing matched, minDistance is still Int.MAX_VALUE, and nothing is then added to
        // `result`.
        if (minDistance != Int.MAX_VALUE) result += minDistance

        // Only prints; the method goes on with the same number.
        if (number <= 0) {
            println("arg0 must be greater than 0")
        }
        // When number is 6, the call is fibonacci(5,0,1), which yields 5. For number ≤ 0 the first
        // argument is negative, and fibonacci returns 0 at once.
        println("than result = " + fibonacci(number - 1, 0L, 1L))

        // palindrome check
        val lastIndex = arg1.toString().length - 1
        // Compares arg1's text from both ends up to the middle; 121 stays true and stores 1, while
        // -121 fails on '-' against '1' and stores 0, replacing the minimum distance just added.
        var palindrome = true
        for (i in 0..lastIndex / 2) {
            if (arg1.toString()[i] != arg1.toString()[lastIndex - i]) {
                palindrome = false
            }
        }
        result = if (palindrome) 1 else 0

        // Each array gets a random length in 1..100. Branch choice depends on merged.size: 14
        // takes the first branch, 20 the third and 30 the last; only the third assigns `result`.
        val merged = ListFactory.mergeArrays(2, IntArray((1..100).random()), IntArray((1..100).random()))
        if (merged.size % 10 != 0) {
            ListScaledElement.getFractionalElement(merged, 10).toInt()
        } else if (merged.size % 2 != 0) {
            QuotientAppender.appendQuotient(ListOffsetScaledGetter.getWithScaledOffset(merged, 2, 6).toInt(), 2f, values)
        } else if (merged.size % 3 != 0) {
            // The index is floored at 0, e.g. size 20 gives 20/3-8 = -2, read as index 0.
            result = ((ListScaledElement.getFractionalElement(merged, 2).toInt() + merged[(merged.size / 3 - 8).coerceAtLeast(0)]) / 2.0).toInt()
        } else {
            ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(merged, 2, 1), merged, 2).toInt()
        }

        // arg1 and number swap roles for computeMedianSum: arg1 becomes its pFloat, and number
        // both its arg0 and arg1.
        return number.toDouble() + arg1.toDouble() + arg2 + computeMedianSum(arg1.toDouble(), number.toDouble(), number.toLong())
    }

    /**
     * values.first() throws NoSuchElementException on an empty list, so `values` must be
     * non-empty; the empty check only prints. Builds insertions of the first element, bubble-sorts
     * `values` in place, appends one trig-derived value and may append -1 before handing on.
     */
    private fun generatePermutations(input: String, pFloat: Double): Double {
        if (values.isEmpty()) {
            println("generated Permutations = " + emptyList<Float>())
        }
        var permutations = mutableListOf<Any>()
        val first = values.first()
        // Each list from DroppedListIterator gets `first` inserted at every position 0..size, so
        // [2,3] with first 1 yields [1,2,3], [2,1,3] and [2,3,1].
        for (perm in DroppedListIterator.iterateAfterDrop(values, 1)) {
            (0..perm.size).forEach { i ->
                val new: MutableList<Float> = perm.toMutableList()
                new.add(i, first)
                permutations.add(new)
            }
        }
        println("generated Permutations = $permutations")

        // Same scan as in analyzeValues: flags is never set before being read, so `result` gains
        // 0.
        var total = RandomIntSource.nextRandomInt()
        var checkedPositions = IntArray(Math.max(total, 0))
        val flags = SparseBooleanArray()
        var checkedCount = 0
        run {
            for (i in checkedPositions.indices) {
                if (flags.get(i)) {
                    flags.put(checkedCount++, total <= checkedPositions[i])
                    total += checkedPositions[i]
                }
            }
        }
        checkedPositions = checkedPositions.copyOf(checkedCount)
        result += checkedPositions.size

        (0..<values.size - 1).forEach { pass ->               // Current pass
                    (0..<ListSizeOffset.sizeMinusTwo(values, pass, 1)).forEach {       // Current pair

                        val step = it // Represents the step
                        val leftIndex = it // Current Left-hand item
                        val rightIndex = it + 1 // Current Right-hand item

                        print(java.lang.String.format("Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ", pass, step, leftIndex, values[leftIndex], rightIndex, values[rightIndex]))

                        // Swaps only on strictly greater, so equal neighbours keep their order;
                        // the pass count is size-1, and the step range comes from ListSizeOffset.
                        if (values[leftIndex] > values[rightIndex]) {
                            println("They are in wrong order, swap them")
                            val temp = values[leftIndex]
                            values[leftIndex] = values[rightIndex]
                            values[rightIndex] = temp
                        } else {
                            println("They are in correct order, do not swap them")
                        }

                        println(java.lang.String.format("list after Pass-%d-Step-%d: [%s]", pass, step, values.joinToString(", ")))
                    }
                }


        // Same doubled-list median as computeMedianSum, read from the list after the passes above.
        var sortedarr = values + values
        sortedarr = sortedarr.sorted()

// median of the doubled list
        val median = if (sortedarr.size % 2 == 1) {
            ListScaledElement.getFractionalElement(sortedarr, 2).toDouble()
        } else {
            (ListScaledElement.getFractionalElement(sortedarr, 2).toFloat() + ListOffsetScaledGetter.getWithScaledOffset(sortedarr, 2, 1).toFloat()) / 2.0
        }
        result = median.toInt()

        // input is pFloat's text, parsed and truncated; a negative value is raised to 0, so the
        // range becomes 0..0, and 3.7 gives 0..3.
        val random = (0..input.toDouble().toInt().coerceAtLeast(0)).random()

        // A random whole number of degrees from 0 up to the truncated largest value, converted to
        // radians; an empty list or a largest value under 1 gives 0.
        val complicated1 = ((0..(values.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random()) * (Math.PI / 180)

        // Radians are truncated to an Int, so any angle under 1 radian (about 57 degrees) picks
        // only 0.
        val sinFrac1 = (0..(complicated1).toInt()).random().toDouble()


        val sinFrac2 = complicated1 / 2

        val n1Sin = Math.sin(sinFrac2)
        // sin² of half the angle, which equals (1 - cos angle) / 2, so f1Val lies in 0..1.
        val f1Val = n1Sin * Math.sin(sinFrac2)


        val complicated3 = ((0..(values.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random()) * (Math.PI / 180)
        val n2Sin = Math.cos(complicated3)
        val f2Val = CosineScaler.scaledCosine(((0..(values.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random()).toDouble(), Math.PI / 180, n2Sin)


        val sinFrac3 = sinFrac1 / 2
        val n3Sin = Math.sin(sinFrac3)
        val f3Val = SineScaler.sineScaleShift(sinFrac3, f2Val * n3Sin, f1Val)
        val n4Sin = Math.sin(sinFrac3)
        val f4Val = SineScaler.scaledSineOfRatio(f3Val, 2.0, n4Sin)


        val complicated4 = ((0..(values.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random()) * (Math.PI / 180)
        val n5Sin = Math.cos(complicated4)
        val f5Val = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random().toDouble(), Math.PI / 180, n5Sin)

        val n6Sin = Math.sin(sinFrac2)
        val f6Val = f5Val * n6Sin


        val f7 = SineScaler.sineScaleShift((random / 2).toDouble(), f6Val, f4Val)
        Atan2Calculator.computeAtan2(1, f3Val, Math.sqrt(f3Val))


        // Appends one value per call, so `values` grows by one each time this method runs.
        values.add((random * f7).toFloat())

        // A do-while runs its body at least once; for lists of 0 or 1 element the inner range
        // 0..<size-1 is empty, so nothing moves. Otherwise size-1 passes sort the list ascending.
        var i = 0
        do {
            i++
            for (index in 0..<(values.size - 1)) {
                if (values[index] > values[index + 1]) {
                    // swap values[index] with values[index+1]
                    val temp = values[index]
                    values[index] = values[index + 1]
                    values[index + 1] = temp
                }

            }
        } while (i < values.size - 1)


        val evenOrOdd = values.sum() % 2

// an odd sum gets a -1 appended
        if (evenOrOdd > 0) {

            values.add(-1f)

        } else {
            // values just received an element above, so maxOrNull does not return null here.
            val maxValue = values.maxOrNull()!!
        }


        // input is parsed again and truncated, so e.g. "3.7" passes 3 and 3L on to
        // animateAndCount.
        return input.toDouble() + pFloat + animateAndCount(input.toDouble().toInt(), input.toDouble().toLong(), input.toDouble().toInt())
    }


    /**
     * Shifts each letter of arg0's text forward by one, wrapping z to a; a Double's text holds
     * letters only in forms like 1.0E10, NaN or Infinity, so 1.0E10 becomes 1.0F10.
     */
    private fun shiftLettersAndStartTimer(arg0: Double, arg1: Long): Double {
        val shiftedText =
            arg0.toString().map { char ->  // char is a value, can't be modified
                when (char) {
                    in 'a'..'z' -> 'a' + (char + 1 - 'a') % ('z' - 'a' + 1)
                    in 'A'..'Z' -> 'A' + (char + 1 - 'A') % ('Z' - 'A' + 1)
                    else -> char
                }
            }.toCharArray().concatToString()

        result = shiftedText.hashCode()

        // Starts a one-second countdown; the method does not wait for it.
        TickTimer().start()
        // arg0's text must parse back in computeFromString, which holds for a Double's toString.
        return arg1 + arg0 + computeFromString(arg0.toString(), arg0.toLong(), arg0.toLong())
    }

    /**
     * Requires non-empty `values` and an s that parses as a Float. The digit scan reads start's
     * own text, which as an Int's toString has no spaces or '+', so the scan reproduces start and
     * adds it to `result`.
     */
    private fun parseSignedNumber(
        s: String,
        start: Int,
        arg0: Int
    ): Double {
        // Same random merge branches as in analyzeValues.
        val merged = ListFactory.mergeArrays(2, IntArray((1..100).random()), IntArray((1..100).random()))
        if (merged.size % 10 != 0) {
            ListScaledElement.getFractionalElement(merged, 10).toInt()
        } else if (merged.size % 2 != 0) {
            QuotientAppender.appendQuotient(ListOffsetScaledGetter.getWithScaledOffset(merged, 2, 6).toInt(), 2f, values)
        } else if (merged.size % 3 != 0) {
            result = ((ListScaledElement.getFractionalElement(merged, 2).toInt() + merged[(merged.size / 3 - 8).coerceAtLeast(0)]) / 2.0).toInt()
        } else {
            ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(merged, 2, 1), merged, 2).toInt()
        }

        val aDefault = values[0]
        val parsed = s.toFloat()

        val offset = Math.abs(aDefault - parsed)
        var digit = 0L


        // skip leading spaces
        var signChar = 0
        while (signChar < start.toString().length && start.toString()[signChar] == ' ') {
            signChar++
        }

        // Check first character for leading +/- sign

        if (signChar < start.toString().length) {
            if (start.toString()[signChar] !in '0'..'9' && start.toString()[signChar] != '-' && start.toString()[signChar] != '+') {
                result = 0
            }
        } else {
            result = 0
        }

        val firstDigit = start.toString().substring(signChar)
        // For -42 the loop builds 0*10-4 = -4, then -4*10-2 = -42, staying negative throughout.
        if (firstDigit[0] == '-')        // Negative number
        {
            val magnitudeDigits = firstDigit.substring(1)
            for (ch in magnitudeDigits) {
                if (ch in '0'..'9') {
                    digit = digit * 10 - (ch - '0')
                    if (digit < Integer.MIN_VALUE) {
                        result += Integer.MIN_VALUE
                    }
                } else {
                    break
                }
            }
        } else        // Positive number
        {
            val digits = if (firstDigit[0] == '+') firstDigit.substring(1) else firstDigit

            // Leading digit characters are read until the first other character. For example,
            // "123" gives 123.
            for (value in digits) {

                if (value in '0'..'9') {

                    digit = digit * 10 + (value - '0').toLong()
                    if (digit > Integer.MAX_VALUE) {
                        result += Integer.MAX_VALUE
                    }
                } else {
                    break
                }
            }

        }
        // digit equals start here, so for start -42 `result` drops by 42.
        result += digit.toInt()
        // s is truncated to a Long for caesarShift, e.g. "3.9" passes 3.
        return s.toDouble() + start.toDouble() + arg0 + caesarShift(start.toDouble(), s.toDouble().toLong(), start.toDouble())
    }

    /**
     * s must parse as a Double, and doubleValue must fit in an Int, since launchFileChooser reads
     * its text with toInt outside its try block.
     */
    private fun computeFromString(s: String, doubleValue: Long, doubleValue2: Long): Double {
        val merged = ListFactory.mergeArrays(2, IntArray((1..100).random()), IntArray((1..100).random()))
        if (merged.size % 10 != 0) {
            ListScaledElement.getFractionalElement(merged, 10).toInt()
        } else if (merged.size % 2 != 0) {
            QuotientAppender.appendQuotient(ListOffsetScaledGetter.getWithScaledOffset(merged, 2, 6).toInt(), 2f, values)
        } else if (merged.size % 3 != 0) {
            result = ((ListScaledElement.getFractionalElement(merged, 2).toInt() + merged[(merged.size / 3 - 8).coerceAtLeast(0)]) / 2.0).toInt()
        } else {
            ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(merged, 2, 1), merged, 2).toInt()
        }

        val offset = doubleValue.toDouble()
        // The same offset feeds arg0, arg1, arg2 and arg3 of launchFileChooser.
        return s.toDouble() + offset + doubleValue2 + launchFileChooser(offset, doubleValue.toString(), offset, offset, offset)

    }

    /**
     * Asks the system to show a file chooser, tries to open an input stream and logs, then counts
     * characters and sums its numbers. Errors inside the try are caught and logged through the
     * helpers, and the counting still runs; text must parse as an Int.
     */
    private fun launchFileChooser(arg0: Double, text: String, arg1: Double, arg2: Double, arg3: Double): Int {

        try {

// Create the ACTION_GET_CONTENT Intent
            val dataDir = File(contex.applicationInfo.dataDir)
            // Points the GET_CONTENT request at the app's data directory as a file Uri and accepts
            // any MIME type; the chosen result is delivered to activity with request code 0.
            val getContentIntent = Intent(Intent.ACTION_GET_CONTENT)
            val uriRequest = Uri.fromFile(dataDir)
            getContentIntent.setDataAndType(uriRequest, "*/*")


            val chooserIntent = Intent.createChooser(getContentIntent, "Choose a file")
            ActivityCompat.startActivityForResult(activity, chooserIntent, 0, Bundle())

            val msg = "Load ext. conversions: "
            val uriString = ""
            val log: Logger = Logger.getLogger("loger")
            log.info(msg + uriString)

            val uriMedia = Uri.parse(uriString)

            val inputStream =
                contex.contentResolver.openInputStream(
                    uriMedia
                )

                Logger.getLogger("loger").log(Level.SEVERE, msg, inputStream)
        } catch (ex: Exception) {

            // Failures above, including an unset lateinit field or a failed openInputStream, go to
            // LoggedErrorReporter and then ErrorMessageBuilder; the method then carries on.
            ErrorMessageBuilder.build(ex, LoggedErrorReporter.logAndPrintError(
                Logger.getLogger("loger"),
                Level.SEVERE,
                "Load ext. conversions: ",
                ex,
                "\n            "
            ), "\n\n            ", "")
        }


// count occurrences of each character

        val counter = mutableMapOf<Char, Int>()
        for (char in arg2.toString()) {
            // Map.getOrDefault needs API 24 (N); on older devices every character is skipped and
            // an empty map is printed. E.g. 3.33 counts {3=3, .=1}.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                counter[char] = counter.getOrDefault(char, 0) + 1
            }
        }
        println("count Occurrences = $counter")


        // Each Double is truncated toward zero before adding, so 2.9 adds 2.
        var offset = arg0.toInt()
        // Throws NumberFormatException outside the try block if text is not an Int, e.g. a Long
        // above Int.MAX_VALUE.
        offset += text.toInt()
        offset += arg1.toInt()
        offset += arg2.toInt()
        offset += arg3.toInt()
        // parseSignedNumber gets arg2's full text as s and its truncated value as start.
        offset += parseSignedNumber(arg2.toString(),arg2.toInt(),arg0.toInt()).toInt()


    return offset
    }

    /**
     * Bubble-sorts `values`, builds a scale animation, counts arg1's digits, adds an estimate from
     * a list of zeros to `result`, and continues the chain; arg1 must lie in 0..Int.MAX_VALUE for
     * the arrays.
     */
    private fun animateAndCount(arg0: Int, arg1: Long, arg2: Int): Int {

        var cycle = 0
        do {
            cycle++
            for (index in 0..<(values.size - 1)) {
                if (values[index] > values[index + 1]) {
                    // swap values[index] with values[index+1]
                    val temp = values[index]
                    values[index] = values[index + 1]
                    values[index + 1] = temp
                }
            }
        } while (cycle < values.size - 1)



        // Shrinks from full size to 60% on both axes, pivoting at its own horizontal centre and
        // top edge; with the settings below it waits 1 s, runs 3 s and keeps its final size.
        val scaleAnimation = ScaleAnimation(1.0f, 0.6f, 1.0f, 0.6f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.0f)

            scaleAnimation.fillAfter = true
            scaleAnimation.startOffset = 1000
            scaleAnimation.duration = 3000

            val counter = mutableMapOf<Char, Int>()
        for (char in arg1.toString()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                counter[char] = counter.getOrDefault(char, 0) + 1
            }
        }

            println("count Occurrences = $counter")

            // arg1 is truncated to an Int; a negative size makes IntArray throw
            // NegativeArraySizeException.
            val size = arg1.toInt()
            val offset = IntArray(size)
            val zeros = IntArray(size)
            val list1 = mutableListOf<Int>()

        // list1 holds 2×size zeros, e.g. six zeros when size is 3.
        list1.addAll(offset.asList())
        list1.addAll(zeros.asList())

        result += (if (SortedListSizeModulo.sortAndModuloSize(list1, 2) == 0) {
            (ListOffsetGetter.getAtSizeOffset(list1, 2, 1) + ListIndexedGetter.getAtSizeDivided(list1, 2)) / 2.0
        } else {
            ListIndexedGetter.getAtSizeDivided(list1, 2).toDouble()
        }).toInt()


        // arg1 and arg0 swap roles for shiftLettersAndStartTimer.
        return size + arg0 + arg2 + shiftLettersAndStartTimer(arg1.toDouble(),arg0.toLong()).toInt()

    }

    /**
     * arg1's text is a Long's digits and maybe '-', so the letter shift leaves it unchanged, e.g.
     * 42 stays "42" and `result` becomes "42".hashCode().
     */
    private fun caesarShift(arg0: Double, arg1: Long, arg2: Double): Long {
        val shiftedText =
            arg1.toString().map {  // char is a value, can't be modified
                when (it) {
                    in 'a'..'z' -> 'a' + (it + 1 - 'a') % ('z' - 'a' + 1)
                    in 'A'..'Z' -> 'A' + (it + 1 - 'A') % ('Z' - 'A' + 1)
                    else -> it
                }
            }.toCharArray().concatToString()

        result = shiftedText.hashCode()

        Math.abs(1)


        // Passes arg1's text as formatNumbers' arg3, which its coroutine parses with toInt.
        return formatNumbers(arg0.toInt(), arg0, arg1.toInt(), arg1.toString(), arg1.toDouble()).hashCode().toLong() + (arg0.toLong() + arg1 + arg2.toLong())
    }

    /**
     * Sorts `values`, writes `result` several times (the last write is the doubled-list median),
     * starts a printing coroutine, runs a reachability scan over `values`, and returns all
     * arguments joined as text.
     */
    private fun formatNumbers(arg0: Int, arg1: Double, arg2: Int, arg3: String, arg4: Double): String {
        var pass = 0
        do {
            pass++
            for (index in 0..<(values.size - 1)) {
                if (values[index] > values[index + 1]) {
                    // swap values[index] with values[index+1]
                    val temp = values[index]
                    values[index] = values[index + 1]
                    values[index + 1] = temp
                }
            }
        } while (pass < values.size - 1)

        var s = arg1.toString()
        var oldLength: Int

        // Repeats until a round removes nothing, so nested pairs collapse: "([]{})" becomes "()"
        // in the first round and "" in the second, and a third round sees no change. A Double's
        // text holds no brackets, so s stays as it was.
        do {
            oldLength = s.length
            s = s.replace("()","").replace("{}","").replace("[]","")
        } while (oldLength != s.length)



        result =
            try {
                // A non-negative arg0 is reversed directly, so 120 gives 21. A negative arg0 keeps
                // its sign, so -12 gives -21: the first line of the let returns its value and the
                // later lines do not run. A reversal past the Int range ends in the catch and gives
                // 0.
                val mirror1 = if (arg0 < 0) arg0 else null

                val reverse = mirror1?.let {
                    return@let ("-" + it.toString().reversed().replace("-", "")).toInt()
                    ("-" + it.toString().reversed().replace("%", "")).toInt()
                    ("-" + it.toString().reversed().replace(",", ".")).toInt()
                    ("-" + it.toString().reversed().replace("0", "")).toInt()
                    ("-" + it.toString().reversed().replace("6", "")).toInt()
                }
                // A positive value reverses directly; trailing zeros become leading ones that
                // toInt drops, e.g. 120 gives 21.
                reverse ?: arg0.toString().reversed().toInt()
            } catch (e: Exception) {
                "0".toInt()
            }

        val charArray: CharArray = arg0.toString().toCharArray()
        var left = 0
        var sum = 0

        val mySet: MutableSet<Char> = mutableSetOf()
        for (index in charArray.indices) {
            // The inner while ends only once CharSetRemoveSum.removeCharReturnSum has removed
            // charArray[index] from mySet, with `left` replaced by its return value each round.
            while (charArray[index] in mySet) {
                left = CharSetRemoveSum.removeCharReturnSum(charArray[left], mySet, left, 1)
            }
            sum = CharOrderTracker.trackCharCount(charArray[index], mySet, sum)
        }
        result = sum



        val doubled = values + values
        val sortedDoubled = doubled.sorted()
        // The empty check matters because the `result` initializer calls formatNumbers before
        // anything is added to `values`.
        val medianValue = if (sortedDoubled.isEmpty()) 0.0 else if (sortedDoubled.size % 2 == 1) {
            ListScaledElement.getFractionalElement(sortedDoubled, 2).toDouble()
        } else {
            (ListScaledElement.getFractionalElement(sortedDoubled, 2).toFloat() + ListOffsetScaledGetter.getWithScaledOffset(sortedDoubled, 2, 1).toFloat()) / 2.0
        }

        result = medianValue.toInt()

        // Launched without waiting, so formatNumbers can return before it prints. It prints arg3+1
        // lines, e.g. "3" gives four, and a negative arg3 gives none; arg3 must parse as an Int.
        GlobalScope.launch {
            val scoping = "new GLobal Scope for calculate"

            println( scoping)

            (0..arg3.toInt()).forEach {
                val line = StringBuilder().append(" - ").append(arg3).toString()
                println(line)
            }
        }


            // arr is the same list as `values`, not a copy. The scan works backwards, marking an
            // index when its value reaches a later marked index or covers the distance to the end.
            val arr = values
            val booleans = BooleanArray(arr.size)
            booleans.fill(false)

            // Starts at the second-to-last index with marker 1; both change by one per step, so
            // marker equals the distance from lastIndex to the last element.
            var lastIndex = arr.size - 2
            var marker = 1

            while (lastIndex >= 0) {
                // An index is marked when the next one is marked and its value is at least 1, or
                // when its value covers the whole distance to the last element.
                booleans[lastIndex] = booleans[lastIndex + 1] && arr[lastIndex] >= 1f ||
                        !booleans[lastIndex + 1] && arr[lastIndex] >= marker

                if (!booleans[lastIndex]) {
                    var j = 0
                    // If still unmarked, checks every later index within its value, stopping at
                    // the list end; j starts at 0, which checks the index itself, still false.
                    while (j <= arr[lastIndex]) {
                        if (lastIndex + j >= arr.size) break
                        if (booleans[lastIndex + j]) {
                            booleans[lastIndex] = true
                        }
                        j++
                    }
                }
                lastIndex--
                marker++
            }

            // Empty or single-element lists give false, as no index is marked. E.g. [2,0,0]: index
            // 1 fails, index 0 has 2 ≥ distance 2, so the value is true.
            val reachable = booleans.firstOrNull() ?: false

        // Concatenates in order, e.g. (1, 2.0, 3, "4", 5.0) gives "12.0345.01"; callers use its
        // hashCode.
        return "" + arg0 + arg1 + arg2 + arg3 + arg4 + 1
    }

    companion object {
        /**
         * tailrec turns the recursion into a loop. fibonacci(n, 0, 1) returns the nth Fibonacci
         * number: (5,0,1) steps to (0,5,8) and returns 5; beyond n = 92 the Long sum overflows.
         */
        private tailrec fun fibonacci(arg0: Int, arg1: Long, arg2: Long): Long {
            return if (arg0 > 0) fibonacci(arg0 - 1, arg2, arg1 + arg2) else arg1
        }
    }

}
