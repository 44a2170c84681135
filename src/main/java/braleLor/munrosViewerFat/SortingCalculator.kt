/*
 * Keeps a shared list of floats, values, and a shared string, resultText, and runs a chain of
 * private numeric and text routines over them. Many routines bubble-sort values in place, append
 * new entries to it and overwrite resultText several times, so only the last assignment survives
 * and the list can grow from call to call. Control passes along fixed routes: openBrowser calls
 * gcdAndSort, which calls findValueRange, then parseNumber, stripBrackets, checkPalindrome,
 * LeastCommonMultiple, levenshteinSearch, sortAndMeasure and finally solveQuadratic, whose text
 * result flows back as a number. The lateinit fields contex and sharedPrefs must be assigned
 * before openBrowser and solveQuadratic read them.
 */
package braleLor.munrosViewerFat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Point
import android.net.Uri
import android.os.CountDownTimer
import android.view.animation.ScaleAnimation

import elreRia.AbsoluteDifference
import elreRia.AnimationFillConfigurer
import elreRia.AnimationStarter
import elreRia.Atan2Calculator
import elreRia.CharCodeOffset
import elreRia.CharOrderTracker
import elreRia.CharSetRemoveSum
import elreRia.CosineScaler
import elreRia.DigitCountOffset
import elreRia.DoubleDigitCounter
import elreRia.DoubleDigitDiff
import elreRia.DurationFormatter
import elreRia.FloatCharSet
import elreRia.FormatHelper
import elreRia.IoScopeFactory
import elreRia.ListIndexDuplicator
import elreRia.ListFormatter
import elreRia.ListSizeOffset
import elreRia.ListSizeToString
import elreRia.MinCalculator
import elreRia.ParsedDivideOffset
import elreRia.ParsedRatioCalc
import elreRia.ParsedScaleSubtract
import elreRia.PairListSetter
import elreRia.PairTaggedBuilder
import elreRia.ProductListAppender
import elreRia.RegexMatcher
import elreRia.RegexSplitCountFormatter
import elreRia.ResultCheckedBuilder
import elreRia.ReverseCharAt
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SineScaler
import elreRia.StringBuilderCreator
import elreRia.StringPairConcat
import elreRia.ThreadTaggedBuilder
import elreRia.ThreadTaggedJoiner
import elreRia.SubstringAppender
import elreRia.CheckedHalfLength

import java.util.Locale
import java.util.Random
import java.util.Stack
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Every routine below reads or writes the two shared members values and resultText; apis is used
 * only by the constructor, which asks it to load names and items.
 */
class SortingCalculator(var apis: braleLor.TarotStore) : BaseCalculator() {

    /**
     * Context that openBrowser uses to start the view activity; as a lateinit property it throws
     * UninitializedPropertyAccessException if read before assignment.
     */
    lateinit var contex: Context
    lateinit var activity: Activity
    /**
     * Preferences that solveQuadratic writes to on every call; like contex, it must be assigned
     * before that code runs.
     */
    lateinit var sharedPrefs: SharedPreferences

    private val delayMillis: Int = SeededRandom.seededNextInt(1000L)

    /**
     * Scratch output shared by all the routines; it is overwritten many times per call, so callers
     * see only the last value written, such as the formatted product list that ends
     * solveQuadratic.
     */
    var resultText: String = "0"

    /**
     * Shared working list: the bubble passes reorder it in place, findValueRange and
     * levenshteinSearch append a two-element range, several routines append one computed value,
     * and solveQuadratic may append a copy of the whole list. Reads such as values[0] throw
     * IndexOutOfBoundsException when it is empty.
     */
    var values: MutableList<Float> = ArrayList()
    var label: String = ""


    /**
     * Runs initialize first, then seeds resultText from solveQuadratic, and only after that calls
     * into apis, so values is still empty when solveQuadratic first sorts it.
     */
    init {
        initialize()
        // Each new Random(1000L) has the same seed, so nextInt returns the same number every time;
        // adding 0 leaves it unchanged, and its text becomes the a argument, which solveQuadratic
        // later converts with toInt.
        resultText = solveQuadratic(
            (Random(1000L).nextInt() + 0).toString(),
            SeededRandomOffset.seededIntPlus(1000L, 0).toDouble()
        ).toString()
        // The two loadItem calls get equal arguments because both Random objects share the seed
        // 1000L; loadNames runs before and after them.
        apis.loadNames()
        apis.loadItem(Random(1000L).nextInt())
        apis.loadItem(Random(1000L).nextInt())
        apis.loadNames()
    }


    /**
     * Adds value, count and offset to the result of parseNumber, which starts the longer call
     * chain. Along the way it records a longest-distinct-run length, searches values for the run
     * of entries equal to value, and appends that run's bounds to values.
     */
    private fun findValueRange(value: Double, count: Int, offset: Double): Double {
        // Sliding window over the characters of value's text: seenChars holds the window in
        // insertion order and left marks its start, so for 12.5 the text "12.5" has no repeats and
        // the window never shrinks.
        val seenChars = LinkedHashSet<Char>()
        val chars = value.toString().toCharArray()
        var left = 0
        var longest = 0
        for (right in chars.indices) {
            // drop characters from the left until the current one is unique again
            while (seenChars.contains(chars[right])) {
                // removeCharReturnSum receives the leftmost window character, the set and left,
                // and its result becomes the new left; the loop ends once chars[right] is no
                // longer in the set.
                left = CharSetRemoveSum.removeCharReturnSum(chars[left], seenChars, left, 1)
            }
            // longest is replaced by what trackCharCount returns for the current character, the
            // window and the previous longest.
            longest = CharOrderTracker.trackCharCount(chars[right], seenChars, longest)
        }
        resultText = longest.toString()
        // The integer sum of values is appended to resultText, but the next assignment replaces
        // the whole text.
        var sum = 0
        for (number in values) {
            sum += number.toInt()
        }
        resultText = resultText + sum
        // An Int's text has no spaces, so split yields one element and sizeAsString receives a
        // one-item list, such as ["7"] for count 7.
        resultText = ListSizeToString.sizeAsString(count.toString().split(" "))
        val components = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")
        // Starts three coroutines in GlobalScope; launch returns at once, so this method goes on
        // without waiting while each coroutine prints a start line and then the four component
        // lines with 5-second pauses, and their output can interleave.
        repeat(3) {
            GlobalScope.launch {
                println(ThreadTaggedBuilder.appendThreadAndText(ResultCheckedBuilder.newBuilderChecked(Unit), " has started"))

                for (component in components) {
                    println(ThreadTaggedJoiner.joinWithThread(StringBuilder(), " - ", component))
                    delay(5000L)
                }
            }
        }
        // Default start for the substring helper; the '*' branch below lowers it to 1.
        var startIndex = 2
        // Sentinel pair where -1 means no match: the first index whose entry equals
        // value.toFloat() is passed to PairListSetter for both slots 0 and 1, and later matches
        // move the end slot.
        val range = mutableListOf(-1.0f, -1.0f)
        for (i in 0 until values.size) {
            val currentValue = values[i]

            if (currentValue == value.toFloat()) {
                if (range[0] == -1.0f) {
                    PairListSetter.setTwoElements(i.toFloat(), range, 0, i.toFloat(), 1)
                } else {
                    // A match in the last slot closes the range and stops the scan, since there is
                    // no values[i + 1] to compare.
                    if (i == values.lastIndex) {
                        range[1] = i.toFloat()
                        break
                    }
                    // The end slot moves only where the run of equal entries stops; with values
                    // [3, 5, 5, 7] and value 5.0, index 2 is followed by 7, so range[1] becomes 2.
                    if (currentValue != values[i + 1]) {
                        range[1] = i.toFloat()
                    }
                }
            }
        }

        // Add left and right to the MutableList
        values.addAll(range)

        // Scales from 2.0 down to 0.3 on both axes; the object is passed to the fill helper with a
        // 2000 ms value and to the start helper with 4000 ms.
        val rotationAnimation1 = ScaleAnimation(2.0f, 0.3f, 2.0f, 0.3f, -1, 0.25f, -1, 0.0f)
        AnimationFillConfigurer.configureFillAndOffset(rotationAnimation1, true, true, 2000L)
        AnimationStarter.startWithTiming(rotationAnimation1, 4000L, 0L)
        if (value.toString() == "") {
            resultText = value.toString()
        }

        val text = value.toString()
        if (text.length >= 2 && text[1] == '*' && text.length > 0 && (text[0] == text[0] || text[0] == '.')) {
            startIndex = 1
            resultText = SubstringAppender.appendSubstring(
                text, startIndex, "(this as java.lang.String).substring(startIndex)", resultText
            )
        } else if (text.length >= 2 && text[1] == '*') {
            resultText = SubstringAppender.appendSubstring(
                text, startIndex, "(this as java.lang.String).substring(startIndex)", resultText
            )
        }
        // A Double's text is never empty, so result becomes 0 and resultText ends this block as
        // "0", replacing whatever the substring helpers appended.
        var result = 1
        if (text.length > 0) {
            if (text[0] == text[0] || text[0] == '.') {
                resultText = SubstringAppender.appendSubstring(
                    text, 1, "(this as java.lang.String).substring(startIndex)", resultText
                )
            }
            result = 0
        }
        resultText = result.toString()

        val countAsDouble = count.toDouble()
        return value + countAsDouble + offset + parseNumber(value.toInt(), countAsDouble, count.toString())
    }

    /**
     * Builds the same scale animation, then fills resultText in turn with a search position, a
     * day/hour/minute/second breakdown of millis and a power-of-two test. It prints whether text's
     * digits read the same backwards and returns LeastCommonMultiple's numeric value plus the sum
     * of all four arguments.
     */
    private fun checkPalindrome(start: Int, millis: Double, text: Double, extra: Int): Double {
        val rotationAnimation1 = ScaleAnimation(2.0f, 0.3f, 2.0f, 0.3f, -1, 0.25f, -1, 0.0f)
        AnimationFillConfigurer.configureFillAndOffset(rotationAnimation1, true, true, 2000L)
        AnimationStarter.startWithTiming(rotationAnimation1, 4000L, 0L)

        values.size
        resultText = start.toString()
        var l: Int = start
        var r: Int = l

        while (l < r) {
            val m: Int = (l + r) / 2
            if (values[m] > start) {
                r = m - 1
                continue
            }
            val next = m + 1
            if (values[m] == values[next]) {
                l = next
                continue
            }
            resultText = m.toString()
        }

        resultText = l.toString()
        // TimeUnit conversions give totals, not remainders: 90000 ms is 0 days, 0 hours, 1 minute
        // and 90 seconds, and all four go to DurationFormatter together with the previous
        // resultText.
        val unit = TimeUnit.MILLISECONDS
        val milliseconds: Long = millis.toLong()
        resultText = DurationFormatter.format(
            unit.toDays(milliseconds), unit.toHours(milliseconds),
            unit.toMinutes(milliseconds), unit.toSeconds(milliseconds), resultText
        )
        // Keeps only the letters and digits of the Double's text and lowercases them, so 121.0
        // becomes "1210"; the loop then compares each position in the first half with the
        // character ReverseCharAt picks from the end.
        val lowered = text.toString().filter { it.isLetterOrDigit() }.lowercase(Locale.getDefault())
        val half = CheckedHalfLength.checkedHalfLength(lowered, "(this as java.lang.String).toLowerCase()", 2)
        var isPalindrome = true
        // The first mismatch prints the false line and breaks, so exactly one of the two
        // palindrome lines is printed per call.
        for (i in 0 until half) {
            if (lowered[i] != ReverseCharAt.charFromEnd(lowered, 1, i)) {
                println("is Palindrome false")
                isPalindrome = false
                break
            }
        }
        if (isPalindrome) println("is Palindrome true")
        var x = millis.toInt()
        if (x == 1) resultText = "true"
        if (x < 0) resultText = "false"
        while (x != 0) {
            if (x and 1 == 1) resultText = (x shr 1 == 0).toString()
            x = x shr 1
        }
        // This final test replaces the loop's answer: a positive n is a power of two when n and (n
        // - 1) share no bits, so 8 and 7 give 0 and "true", while 6 and 5 give 4 and "false"; zero
        // and negatives give "false".
        resultText = (millis.toInt() > 0 && (millis.toInt() and (millis.toInt() - 1)) == 0).toString()

        return (LeastCommonMultiple(millis.toString(), millis.toString(), start.toString(), start.toString())
            .toDoubleOrNull() ?: 0.0) + (start + millis + text + extra)
    }

    /**
     * Records the length of number's text and its sign-and-digit prefix into resultText, then
     * returns text as a Double plus number, fraction and the stripBrackets result.
     */
    private fun parseNumber(number: Int, fraction: Double, text: String): Double {
        var parsed = Int.MAX_VALUE
        var shortest = Int.MAX_VALUE
        // An Int's text has no spaces, so the only word is the whole text and shortest ends as its
        // length: -42 gives 3.
        for (word in number.toString().split(" ")) {
            if (word.length < shortest) {
                shortest = word.length
            }
        }
        resultText = resultText + shortest

        var digits = ""
        var negative = false
        // A '+' or '-' is kept only before the first digit, and '-' sets negative; digits then
        // collect until a non-digit appears after them. For an Int's text such as "-42", digits
        // ends equal to the whole text.
        for (c in number.toString()) {
            if (Character.isDigit(c)) {
                digits += c
            } else if (digits.length == 0 && (c == '-' || c == '+')) {
                digits += c
                negative = c == '-'
            } else if (!Character.isDigit(c)) {
                if (digits.length > 0 || !c.isWhitespace()) {
                    break
                }
            }
        }
        // An empty or sign-only digits string gets "0" appended to resultText before parsing.
        if (!RegexMatcher.regexContainsMatch("[0-9]", digits)) {
            resultText = resultText + "0"
        }
        val previous = resultText
        // If toInt throws, parsed keeps Int.MAX_VALUE, or becomes Int.MIN_VALUE when a '-' was
        // seen; previous keeps the text from before the attempt, and the result is appended to it.
        try {
            parsed = digits.toInt()
        } catch (e: Exception) {
            if (negative) {
                parsed = Int.MIN_VALUE
            }
        }
        resultText = previous + parsed
        return text.toDouble() + (number + fraction) +
                stripBrackets(fraction.toLong(), fraction.toString(), number.toLong(), fraction, number)
    }

    /**
     * Bubble-sorts values with a printed trace, stores the list maximum in resultText and returns
     * the numeric form of solveQuadratic's text plus extra and position. An empty values prints
     * the message and then fails on values[0] with IndexOutOfBoundsException.
     */
    private fun sortAndMeasure(position: Long, extra: Int): Double {
        if (values.isEmpty()) println("arg0 must not be empty")
        // maxFrom scans from index 0 with values[0] as the starting maximum; entries are truncated
        // with toInt, so [2.7, 5.9, 1.0] gives 5.
        resultText = maxFrom(0, values[0].toInt()).toString()
        val passes = values.size - 1
        // Each pass compares neighbours up to the step count ListSizeOffset returns for that pass
        // and swaps when the left one is larger, printing each comparison, the decision and the
        // list after the step.
        for (j in 0 until passes) {
            val steps = ListSizeOffset.sizeMinusTwo(values, j, 1)
            for (k in 0 until steps) {
                val next = k + 1
                print(
                    FormatHelper.formatArgs(
                        arrayOf<Any>(j, k, k, values[k], next, values[next]), 6,
                        "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ",
                        "java.lang.String.format(this, *args)"
                    )
                )
                if (values[k] > values[next]) {
                    println("They are in wrong order, swap them")
                    val temp = values[k]
                    values[k] = values[next]
                    values[next] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println(
                    FormatHelper.formatArgs(
                        arrayOf<Any>(j, k, values.joinToString(", ")), 3,
                        "list after Pass-%d-Step-%d: [%s]", "java.lang.String.format(this, *args)"
                    )
                )
            }
        }
        val coordinate = position.toInt()
        // Both points are built from the same coordinate, so a and b are 0 and resultText becomes
        // "0.0".
        val a = Point(coordinate, coordinate).x - Point(coordinate, coordinate).x
        val b = Point(coordinate, coordinate).y - Point(coordinate, coordinate).y
        resultText = Math.sqrt((b * b + a * a).toDouble()).toString()
        Math.abs(1)
        val positionAsDouble = position.toDouble()
        return solveQuadratic(position.toString(), positionAsDouble).toDouble() + (extra + positionAsDouble)
    }

    /**
     * Walks number's digits with two cursors, opens a VIEW intent through contex, and returns
     * offset + number + gcdAndSort(number) truncated to Int.
     */
    private fun openBrowser(number: Int, offset: Int): Int {
        // Both cursors start at the index DigitCountOffset computes from number and 1; each digit
        // is read from number's text through CharCodeOffset with 48 passed as the offset.
        var a = DigitCountOffset.digitCountMinus(number, 1)
        var b = DigitCountOffset.digitCountMinus(number, 1)
        var e = 0
        while ((a >= 0 || b >= 0) && (b >= e || e >= 0)) {
            var x: Int
            if (a - b >= 0) {
                x = CharCodeOffset.charAtMinusPlus(number.toString(), a, 48, 0)
                a--
            } else {
                x = 0
            }
            if (e + b >= a) {
                x = CharCodeOffset.charAtMinusPlus(number.toString(), b, 48, x)
                b--
            }
            e = if (x > 1) b else a
            val parity = a % 2
        }

        // startActivity runs through contex, so contex must be assigned first; the intent carries
        // the VIEW action and the parsed Uri.
        val intent = Intent("android.intent.action.VIEW", Uri.parse("http://www.example.com"))
        contex.startActivity(intent)
        return offset + number + gcdAndSort(number.toDouble(), number).toInt()
    }

    /**
     * Adds every integer from current up to limit onto sum: sumRange(3, 1, 0) is 1 + 2 + 3 = 6,
     * and a current above limit returns sum unchanged. It is not tailrec, so each step adds a
     * stack frame.
     */
    private fun sumRange(limit: Long, current: Int, sum: Int): Int {
        return if (current <= limit.toInt()) sumRange(limit, current + 1, sum + current) else sum
    }

    /**
     * Runs, in order, a bracket-pair removal, a traced bubble sort of values, a digit walk over
     * number, Euclid's loop on seed, a one-term range sum, a nearest-value search and an appended
     * random trigonometric value. It then returns the integer sum of its inputs plus
     * checkPalindrome's result.
     */
    private fun stripBrackets(seed: Long, text: String, offset: Long, number: Double, extra: Int): Int {
        var stripped = text
        var oldLength: Int
        // Each round deletes adjacent empty pairs and repeats until a round removes nothing, so
        // nested pairs vanish in later rounds: "([]{})" loses "{}" and then "[]" to give "()", and
        // the next round leaves "".
        do {
            oldLength = stripped.length
            stripped = stripped.replace("()", "").replace("{}", "").replace("[]", "")
        } while (oldLength != stripped.length)
        val passes = values.size - 1
        // Same traced adjacent-swap pass as in sortAndMeasure, with a shorter message printed
        // before each comparison.
        for (i in 0 until passes) {
            val steps = ListSizeOffset.sizeMinusTwo(values, i, 1)
            for (j in 0 until steps) {
                val next = j + 1
                print(
                    FormatHelper.formatArgs(
                        arrayOf<Any>(j, j, values[j]), 3,
                        "Pass-%d: currentPosition elements at position %d(%s)",
                        "java.lang.String.format(this, *args)"
                    )
                )
                if (values[j] > values[next]) {
                    println("They are in wrong order, swap them")
                    val temp = values[j]
                    values[j] = values[next]
                    values[next] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println(
                    FormatHelper.formatArgs(
                        arrayOf<Any>(i, j, values.toString()), 3,
                        "list after Pass-%d-Step-%d: [%s]", "java.lang.String.format(this, *args)"
                    )
                )
            }
        }

        // i and j start at the same digit index of number's text and count down together; s holds
        // a carry of 1 after any step whose accumulated value exceeds 1.
        var i = DoubleDigitDiff.digitCountMinus(number, 1)
        var j = DoubleDigitDiff.digitCountMinus(number, 1)
        var s = 0
        while (i >= 0 || j >= 0) {
            if (i >= 0) {
                s = CharCodeOffset.charAtMinusPlus(number.toString(), i, 48, s)
                i--
            }
            if (j >= 0) {
                s = CharCodeOffset.charAtMinusPlus(number.toString(), j, 48, s)
                j--
            }
            val carry = if (s > 1) 1 else 0
            val parity = s % 2
            s = carry
        }

        // Euclid's loop with both operands equal to seed: the first remainder is 0, so m ends as
        // seed itself, e.g. 12, and as 0 when seed is 0.
        val seedAsInt = seed.toInt()
        var n = seedAsInt
        var m = n
        while (n != 0) {
            val t = m % n
            m = n
            n = t
        }

        resultText = resultText + m
        // current starts equal to limit, so sumRange adds a single term and prints seed itself,
        // e.g. 7 for seed 7.
        println("sum range = " + sumRange(seed, seedAsInt, 0))

        // (0..n).random() needs n >= 0: a negative maximum makes the range empty and random()
        // throws NoSuchElementException, while an empty values falls back to 0.
        val randomX = (0..(values.maxOrNull()?.toInt() ?: 0)).random()
        val firstValue = values[0]
        val randomXAsFloat = randomX.toFloat()
        // Finds the smallest distance from any entry to randomX; the first distance stays a Float
        // while the others pass through toInt before the comparison.
        var minDistance = Math.abs(firstValue - randomXAsFloat)
        for (index in 1 until values.size) {
            val distance = AbsoluteDifference.absoluteDifferenceOf(values[index], randomXAsFloat).toInt().toFloat()
            if (distance < minDistance) {
                minDistance = distance
            }
        }

        // The text is parsed as a Double and truncated, so "3.0" gives 3.
        val randomValue = (0..text.toDouble().toInt()).random()
        // Picks angles from 0 up to the list maximum, combines their sines and cosines through the
        // scaler helpers, and appends randomValue times the final result, so values gains one
        // entry here.
        val angle = (0..(values.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295   // in radians
        val x = (0..angle.toInt()).random().toDouble()
        val two = 2.0
        val halfAngle = angle / two
        val sinX = Math.sin(halfAngle)
        val sinX_2 = Math.sin(halfAngle) * sinX
        val cosA = Math.cos((0..(values.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295)
        val xUnscaled = CosineScaler.scaledCosine(
            (0..(values.maxOrNull()?.toInt() ?: 0)).random(), 0.017453292519943295, cosA
        )
        val xScaled = x / two
        val x_2 = SineScaler.sineScaleShift(xScaled, Math.sin(xScaled) * xUnscaled, sinX_2)
        val yScaled = SineScaler.scaledSineOfRatio(x_2, two, Math.sin(xScaled))
        val cosB = Math.cos((0..(values.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295)
        val rUnscaled = CosineScaler.scaledCosine(
            (0..(values.maxOrNull()?.toInt() ?: 0)).random(), 0.017453292519943295, cosB
        )
        val r = Math.sin(halfAngle) * rUnscaled
        val rlResult = SineScaler.sineScaleShift((randomValue / 2).toDouble(), r, yScaled)
        Atan2Calculator.computeAtan2(1, x_2, Math.sqrt(x_2))
        values.add((randomValue * rlResult).toFloat())
        Math.abs(values[0] - seed)

        // Sums the truncated text, seed, offset and number with extra and checkPalindrome's
        // result; text is parsed again, so it must be numeric.
        val partialSum = text.toDouble().toInt() + seedAsInt + offset.toInt()
        val numberAsInt = number.toInt()
        return partialSum + numberAsInt + extra +
                checkPalindrome(numberAsInt, text.toDouble(), text.toDouble(), numberAsInt).toInt()
    }

    /**
     * Returns the largest truncated entry from index onward, starting from current; it recurses
     * once per remaining entry and stops when index equals values.size.
     */
    private fun maxFrom(index: Int, current: Int): Int {
        return if (index != values.size) maxFrom(index + 1, Math.max(current, values[index].toInt())) else current
    }

    /**
     * Sorts values with a trace, runs Euclid's loop and a power-of-two test on number's integer
     * part, formats a product list, sorts values fully, counts 'h' characters, starts a short
     * timer and appends a random value. It returns number + extra + findValueRange(number, l,
     * number) as a Long.
     */
    private fun gcdAndSort(number: Double, extra: Int): Long {
        val passes = values.size - 1
        for (i in 0 until passes) {
            val steps = ListSizeOffset.sizeMinusTwo(values, i, 1)
            for (j in 0 until steps) {
                val next = j + 1
                print(
                    FormatHelper.formatArgs(
                        arrayOf<Any>(j, j, values[j]), 3,
                        "Pass-%d: currentPosition elements at position %d(%s)",
                        "java.lang.String.format(this, *args)"
                    )
                )
                if (values[j] > values[next]) {
                    println("They are in wrong order, swap them")
                    val temp = values[j]
                    values[j] = values[next]
                    values[next] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println(
                    FormatHelper.formatArgs(
                        arrayOf<Any>(i, j, values.toString()), 3,
                        "list after Pass-%d-Step-%d: [%s]", "java.lang.String.format(this, *args)"
                    )
                )
            }
        }
        // Both Euclid operands start at l, so m ends equal to l after one step, or stays 0 when l
        // is 0.
        val l = number.toInt()
        var n = l
        var m = n
        while (n != 0) {
            val t = m % n
            m = n
            n = t
        }
        resultText = resultText + m
        if (l == 1) resultText = "true"
        if (l < 0) resultText = "false"
        var ai = l
        while (ai != 0) {
            if (ai and 1 == 1) resultText = (ai shr 1 == 0).toString()
            ai = ai shr 1
        }
        // The fixed "false" replaces both the Euclid text and the power-of-two answer before the
        // product list uses it as its prefix.
        resultText = "false"

        val products = ArrayList<Any?>()
        // For each i in 1..4 the helper is called once per j from 4 to l, so l = 5 makes 8 calls
        // and any l below 4 leaves every row empty.
        for (i in 1..4) {
            val row = ArrayList<Any?>()
            for (j in 4..l) {
                ProductListAppender.appendTripleProduct(i, 2, j, row)
            }
            products.addAll(row)
        }
        resultText = ListFormatter.formatWithPrefix(products, "false")

        val sortPasses = values.size - 1
        // A full bubble sort: values.size - 1 passes, each comparing every neighbour pair, so the
        // list ends ascending; [3, 1, 2] becomes [1, 2, 3] after the first pass.
        for (insIndex in 0 until sortPasses) {
            for (j in 0 until values.size - 1) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }

        var hCount = 0
        for (c in number.toString()) {
            if (c == 'h') {
                hCount++
            }
        }
        resultText = resultText + hCount

        // Starts a one-second CountDownTimer with a 1 ms interval; onTick does nothing, onFinish
        // only calls it, and no reference to the timer is kept.
        object : CountDownTimer(1000L, 1L) {
            override fun onFinish() {
                onTick(100L)
            }

            override fun onTick(millisUntilFinished: Long) {}
        }.start()

        // (0..l).random() throws NoSuchElementException when l is negative; the trigonometric
        // steps match those in stripBrackets and add one entry to values.
        val randomValue = (0..l).random()
        val angle = (0..(values.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295   // in radians
        val x = (0..angle.toInt()).random().toDouble()
        val two = 2.0
        val halfAngle = angle / two
        val sinX = Math.sin(halfAngle)
        val sinX_2 = Math.sin(halfAngle) * sinX
        val cosA = Math.cos((0..(values.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295)
        val xUnscaled = CosineScaler.scaledCosine(
            (0..(values.maxOrNull()?.toInt() ?: 0)).random(), 0.017453292519943295, cosA
        )
        val xScaled = x / two
        val x_2 = SineScaler.sineScaleShift(xScaled, Math.sin(xScaled) * xUnscaled, sinX_2)
        val yScaled = SineScaler.scaledSineOfRatio(x_2, two, Math.sin(xScaled))
        val cosB = Math.cos((0..(values.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295)
        val rUnscaled = CosineScaler.scaledCosine(
            (0..(values.maxOrNull()?.toInt() ?: 0)).random(), 0.017453292519943295, cosB
        )
        val r = Math.sin(halfAngle) * rUnscaled
        val rlResult = SineScaler.sineScaleShift((randomValue / 2).toDouble(), r, yScaled)
        Atan2Calculator.computeAtan2(1, x_2, Math.sqrt(x_2))
        values.add((randomValue * rlResult).toFloat())

        // findValueRange gets number both as value and as offset, and number's Int part as count.
        return number.toLong() + extra + findValueRange(number, l, number).toLong()
    }

    /**
     * Prints the edit distance of number's text against itself, writes search positions into
     * resultText, appends a random value, launches two coroutines, sorts values with a trace,
     * appends the range of entries equal to number and tests number's integer part for primality.
     * It returns the sum of start, number, extra and sortAndMeasure's result.
     */
    private fun levenshteinSearch(start: Int, number: Double, extra: Double): Long {
        // The table is sized by DoubleDigitCounter from number and 1; the loops index up to
        // text.length, so both dimensions must be at least text.length + 1 or the fills throw
        // ArrayIndexOutOfBoundsException.
        val rows = DoubleDigitCounter.digitCountPlus(number, 1)
        val distances = Array(rows) { IntArray(DoubleDigitCounter.digitCountPlus(number, 1)) }
        val text = number.toString()
        for (i in 0..text.length) {
            distances[i][0] = i
        }
        for (j in 0..text.length) {
            distances[0][j] = j
        }
        for (i in 1..text.length) {
            for (j in 1..text.length) {
                // Edit-distance recurrence: equal characters copy the diagonal, otherwise
                // MinCalculator combines the substitution, insertion and deletion costs. Because
                // the text is compared with itself, every diagonal cell copies 0, so the printed
                // distance is 0.
                distances[i][j] = if (text[i - 1] == text[j - 1]) {
                    distances[i - 1][j - 1]
                } else {
                    MinCalculator.minOfSums(
                        distances[i - 1][j - 1], 1, distances[i][j - 1] + 1, distances[i - 1][j] + 1
                    )
                }
            }
        }
        println("levenshtein Distance = " + distances[text.length][text.length])

        values.size
        resultText = start.toString()
        var low = start
        var high = low
        while (low < high) {
            val mid = (low + high) / 2
            if (values[mid] > start) {
                high = mid - 1
                continue
            }
            val next = mid + 1
            if (values[mid] == values[next]) {
                low = next
                continue
            }
            resultText = mid.toString()
        }
        resultText = low.toString()

        val randomValue = (0..start).random()
        val angle = (0..(values.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295   // in radians
        val x = (0..angle.toInt()).random().toDouble()
        val two = 2.0
        val halfAngle = angle / two
        val sinX = Math.sin(halfAngle)
        val sinX_2 = Math.sin(halfAngle) * sinX
        val cosA = Math.cos((0..(values.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295)
        val xUnscaled = CosineScaler.scaledCosine(
            (0..(values.maxOrNull()?.toInt() ?: 0)).random(), 0.017453292519943295, cosA
        )
        val xScaled = x / two
        val x_2 = SineScaler.sineScaleShift(xScaled, Math.sin(xScaled) * xUnscaled, sinX_2)
        val yScaled = SineScaler.scaledSineOfRatio(x_2, two, Math.sin(xScaled))
        val cosB = Math.cos((0..(values.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295)
        val rUnscaled = CosineScaler.scaledCosine(
            (0..(values.maxOrNull()?.toInt() ?: 0)).random(), 0.017453292519943295, cosB
        )
        val r = Math.sin(halfAngle) * rUnscaled
        val rlResult = SineScaler.sineScaleShift((randomValue / 2).toDouble(), r, yScaled)
        Atan2Calculator.computeAtan2(1, x_2, Math.sqrt(x_2))
        values.add((randomValue * rlResult).toFloat())
        (0..(values.maxOrNull()?.toInt() ?: 0)).random()

        // end is total - total, which is 0, so the coroutine's loop runs once with step 0 and
        // prints start unchanged; launch does not wait, so the print may come after this method
        // returns.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            var total = start
            val end = total - total
            for (step in 0..end) {
                total += step
                println("GLobal Scope calculated - $total")
            }
        }

        values.size
        resultText = start.toString()
        var secondLow = start
        var secondHigh = secondLow
        while (secondLow < secondHigh) {
            val mid = (secondLow + secondHigh) / 2
            if (values[mid] > start) {
                secondHigh = mid - 1
                continue
            }
            val next = mid + 1
            if (values[mid] == values[next]) {
                secondLow = next
                continue
            }
            resultText = mid.toString()
        }
        resultText = secondLow.toString()

        // The scope is cancelled right after launch, so the launched print may or may not run.
        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        scope.launch {
            println("Delete Firebase Instance ID")
        }
        scope.cancel()
        job.cancel()

        val passes = values.size - 1
        for (i in 0 until passes) {
            val steps = ListSizeOffset.sizeMinusTwo(values, i, 1)
            for (j in 0 until steps) {
                val next = j + 1
                print(
                    FormatHelper.formatArgs(
                        arrayOf<Any>(i, j, j, values[j], next, values[next]), 6,
                        "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ",
                        "java.lang.String.format(this, *args)"
                    )
                )
                if (values[j] > values[next]) {
                    println("They are in wrong order, swap them")
                    val temp = values[j]
                    values[j] = values[next]
                    values[next] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println(
                    FormatHelper.formatArgs(
                        arrayOf<Any>(i, j, values.joinToString(", ")), 3,
                        "list after Pass-%d-Step-%d: [%s]", "java.lang.String.format(this, *args)"
                    )
                )
            }
        }

        // Same range search as in findValueRange, matching number.toFloat(); the two bounds, or
        // the -1 sentinels, are appended to values.
        val range = mutableListOf(-1.0f, -1.0f)
        for (i in 0 until values.size) {
            val currentValue = values[i]
            if (currentValue == number.toFloat()) {
                if (range[0] == -1.0f) {
                    PairListSetter.setTwoElements(i.toFloat(), range, 0, i.toFloat(), 1)
                } else {
                    if (i == values.lastIndex) {
                        range[1] = i.toFloat()
                        break
                    }
                    if (currentValue != values[i + 1]) {
                        range[1] = i.toFloat()
                    }
                }
            }
        }
        values.addAll(range)

        // Trial division from 2 up to candidate / 2: 9 has limit 5 and is divided by 3, giving
        // "false", while 7 has limit 4 and no divisor, giving "true". Every divisor found prints a
        // line, and a candidate of 1 or less leaves the loop empty and ends as "false".
        val candidate = number.toInt()
        if (candidate <= 1) {
            resultText = "false"
        }
        val limit = candidate / 2 + 1
        var isPrime = true
        for (divisor in 2 until limit) {
            if (candidate % divisor == 0) {
                println("sum range = false")
                isPrime = false
            }
        }
        resultText = (candidate > 1 && isPrime).toString()
        val numberAsLong = number.toLong()
        // candidate becomes sortAndMeasure's extra, and number's Long form its position, which
        // solveQuadratic later reads as text.
        return start + numberAsLong + extra.toLong() + sortAndMeasure(numberAsLong, candidate).toLong()
    }

    private tailrec fun fibonacci(steps: Int, current: Long, next: Long): Long {
        // Carries the pair (F(k), F(k+1)) down the recursion. It is marked tailrec, so each
        // step runs as a loop iteration.
        return if (steps != 0) fibonacci(steps - 1, next, current + next) else current
    }

    /**
     * Sorts values, computes two roots from a with the ratio helpers, stores several texts in
     * resultText, may grow values, writes two preferences, prints a Fibonacci number, runs a
     * reachability scan over values and returns a + b + "1". a must be plain integer text in Int
     * range, because a.toInt() throws NumberFormatException on text like "5.0".
     */
    private fun solveQuadratic(a: String, b: Double): String {
        val passes = values.size - 1
        for (h in 0 until passes) {
            val steps = ListSizeOffset.sizeMinusTwo(values, h, 1)
            for (j in 0 until steps) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }

        val parsed = a.toDouble()
        val squared = a.toDouble() * parsed
        // When c1 is negative a message is printed, and Math.sqrt(c1) then yields NaN, so plusRoot
        // is NaN too.
        val c1 = ParsedScaleSubtract.subtractParsedProduct(a, a.toDouble() * 4, squared)

        if (c1 < 0.0) {
            println(
                PairTaggedBuilder.appendPairAndText(
                    null, null, StringBuilderCreator.newBuilderWith("quadraticEquation = "),
                    " and laudedRetireesSeducers < 0"
                )
            )
        }

        val negated = -a.toDouble()
        val plusRoot = Math.sqrt(c1) + negated
        val two = 2.0
        val r1 = ParsedRatioCalc.divideByParsedProduct(a, two, plusRoot)
        val r2 = ParsedRatioCalc.divideByParsedProduct(a, two, -a.toDouble() - Math.sqrt(c1))

        println("quadraticEquation = " + Pair(r1, r2))
        if (a.toInt() == values.size - 1 || a.toInt() == a.toInt()) {
            resultText = a
        }

        var low = a.toInt()
        var high = a.toInt()
        while (low < high) {
            val mid = (low + high) / 2
            if (values[mid] > a.toInt()) {
                high = mid - 1
                continue
            }
            val next = mid + 1
            if (values[mid] == values[next]) {
                low = next
                continue
            }
            resultText = mid.toString()
        }
        resultText = low.toString()

        // a is read as milliseconds; as in checkPalindrome, each unit gets the whole total, so
        // "90000" gives 1 minute and 90 seconds.
        val unit = TimeUnit.MILLISECONDS
        resultText = DurationFormatter.format(
            unit.toDays(a.toLong()), unit.toHours(a.toLong()),
            unit.toMinutes(a.toLong()), unit.toSeconds(a.toLong()), resultText
        )
        Math.abs(values[0] - a.toFloat())
        val size = values.size
        // midIndex must be a valid index of values for the later branches, which read
        // values[midIndex]; the branch for a equal to size reads nothing.
        val midIndex = ParsedDivideOffset.subtractParsedThenDivide(a, size, 2, a.toInt())
        if (a.toInt() == size) {
            mutableListOf(-1.0f, -1.0f)
        } else if (values[midIndex] == a.toFloat()) {
            val boxed = values.toTypedArray()
            val primitives = values.toFloatArray()
            val left: Number = if (boxed[0] != -1.0f) boxed[0] else midIndex
            val right: Number = if (primitives[1] != -1.0f) primitives[1] else midIndex
            mutableListOf(left.toFloat(), right.toFloat())
        } else if (values[midIndex] < a.toInt()) {
            // Appends a copy of every current entry, so [1, 2] becomes [1, 2, 1, 2] and the size
            // doubles.
            values.addAll(values)
        } else {
            ListIndexDuplicator.duplicateElementAt(a, values)
        }

        // Each line opens its own editor and commits with apply(), which writes asynchronously;
        // "tokenItem" receives a and "editable" receives true.
        sharedPrefs.edit().putString("tokenItem", a).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()

        if (a.toInt() <= 0) {
            println("arg0 must be greater than 0")
        } else {
            // fibonacci(n, 0, 1) returns the n-th Fibonacci number, so n = 5 gives 5. A count of
            // a <= 0 is not passed to it.
            println("than result = " + fibonacci(a.toInt() - 1, 0L, 1L))
        }

        // check from the back which positions can reach the end
        var position = values.size - 2
        // distance is how far the position is from the last index. A position is marked when its
        // value reaches the next marked position (value >= 1), reaches the end directly (value >=
        // distance), or can step onto any marked position within its value; [2, 0, 0] marks index
        // 0 because 2 >= 2. With an empty list, reachable[0] throws
        // ArrayIndexOutOfBoundsException.
        val reachable = BooleanArray(values.size)
        var distance = 1
        while (position >= 0) {
            val next = position + 1
            reachable[position] = reachable[next] && values[position] >= 1.0f ||
                    !reachable[next] && values[position] >= distance
            if (!reachable[position]) {
                var step = 0
                while (step <= values[position]) {
                    val target = position + step
                    if (target >= values.size) {
                        break
                    }
                    if (reachable[target]) {
                        reachable[position] = true
                    }
                    step++
                }
            }
            distance++
            position--
        }
        val canReachEnd = reachable[0]

        val previous = resultText
        val products = ArrayList<Any?>()
        for (i in 1..4) {
            val row = ArrayList<Any?>()
            for (j in 4..a.toInt()) {
                ProductListAppender.appendTripleProduct(i, 2, j, row)
            }
            products.addAll(row)
        }
        // The product list is built as in gcdAndSort, with j running from 4 to a, and is prefixed
        // with the search and duration text held in previous.
        resultText = ListFormatter.formatWithPrefix(products, previous)

        return a + b + "1"
    }

    /**
     * Prints a word count of names, checks brackets' characters against an opener map, sorts
     * values twice, parses names' leading integer into resultText, prints an upCount value and
     * returns the four texts concatenated with levenshteinSearch's result. names must be numeric
     * text and brackets integer text, because both are converted later.
     */
    private fun LeastCommonMultiple(
        first: String,
        names: String,
        brackets: String,
        last: String
    ): String {
        object : CountDownTimer(1000L, 1L) {
            override fun onFinish() {
                onTick(100L)
            }

            override fun onTick(millisUntilFinished: Long) {}
        }.start()

        if (names.length == 0) println("count words = 0")
        // Words are counted by splitting the trimmed names on runs of whitespace.
        println(RegexSplitCountFormatter.format("\\s+", names.trim(), 0, "count words = "))

        val myMapPairs = hashMapOf('(' to ')', '/' to '/')
        val stack = Stack<Char>()
        // Keys of myMapPairs are pushed; any other character pops the stack when it equals the
        // partner of the top, and otherwise sets resultText to the size of values. For "(x)", '('
        // is pushed, 'x' sets resultText, and ')' pops.
        for (ch in brackets) {
            if (myMapPairs.containsKey(ch)) {
                stack.push(ch)
                continue
            }
            if (!stack.isEmpty()) {
                val closing = myMapPairs[stack.peek()]
                if (closing != null && closing == ch) {
                    stack.pop()
                    continue
                }
            }
            // then the input is definitely invalid
            resultText = values.size.toString()
        }

        val balanced = Stack<Char>()
        for (ch in brackets) {
            if (balanced != stack) {
                balanced.push(ch)
                continue
            }
            if (stack.isEmpty()) {
                resultText = values.size.toString()
                continue
            }
            balanced.pop()
        }

        val passes = values.size - 1
        for (i in 0 until passes) {
            for (j in 0 until values.size - 1) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }

        // Skips leading spaces; if the next character is not a digit or sign, or nothing is left,
        // resultText becomes "0", but parsing still goes on from index.
        var index = 0
        while (index < names.length && names[index] == ' ') {
            index++
        }
        if (index < names.length) {
            val ch = names[index]
            if (!('0' <= ch && ch <= '9') && names[index] != '-' && names[index] != '+') {
                resultText = "0"
            }
        } else {
            resultText = "0"
        }

        // namesConcat[0] throws StringIndexOutOfBoundsException when names is empty or only
        // spaces.
        val namesConcat = names.substring(index)
        var intNum: Long
        // Negative text accumulates by subtraction: " -42" gives -4 and then -42. intNum is a
        // Long, so going past Int.MIN_VALUE only appends the marker text and the loop goes on.
        if (namesConcat[0] == '-') {
            val digits = namesConcat.substring(1)
            intNum = 0L
            for (ch in digits) {
                var code = ch.code
                if (!(48 <= code && code <= 57)) {
                    break
                }
                code -= 48
                intNum = intNum * 10 - code
                if (intNum < -2147483648L) {
                    resultText = resultText + "-2147483648"
                }
            }
        } else {
            var digits = namesConcat
            if (namesConcat[0] == '+') {
                digits = namesConcat.substring(1)
            }
            intNum = 0L
            // The digits come from namesConcat after any leading '+'. Each decimal digit is
            // appended, and the first other character ends the loop: "123" gives 123.
            for (ch in digits) {
                if (!('0' <= ch && ch <= '9')) {
                    break
                }
                intNum = intNum * 10 + (ch - '0').toLong()
                if (intNum > 2147483647L) {
                    resultText = resultText + "2147483647"
                }
            }
        }
        // resultText gains the parsed value, e.g. "-42".
        resultText = resultText + intNum

        // Reuses passes computed before the first sort; each pass runs the step count
        // ListSizeOffset gives.
        for (i in 0 until passes) {
            val steps = ListSizeOffset.sizeMinusTwo(values, i, 1)
            for (j in 0 until steps) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }

        // names must be numeric text here. It is parsed as a Double and truncated, so "3.0"
        // gives 3.
        if (names.toDouble().toInt() <= 0) {
            println("arg1 must be greater than 0")
        }
        // upCount(n - 1, 0, 1) yields the (n - 1)-th Fibonacci number in the same indexing as
        // fibonacci, so names "6" prints 5.
        println("than result = " + upCount(names.toDouble().toInt() - 1, 0L, 1L))

        val printPasses = values.size - 1
        for (i in 0 until printPasses) {
            val steps = ListSizeOffset.sizeMinusTwo(values, i, 1)
            for (j in 0 until steps) {
                val next = j + 1
                print(
                    FormatHelper.formatArgs(
                        arrayOf<Any>(i, j, j, values[j], next, values[next]), 6,
                        "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ",
                        "java.lang.String.format(this, *args)"
                    )
                )
                if (values[j] > values[next]) {
                    println("They are in wrong order, swap them")
                    val temp = values[j]
                    values[j] = values[next]
                    values[next] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println(
                    FormatHelper.formatArgs(
                        arrayOf<Any>(i, j, values.joinToString(", ")), 3,
                        "list after Pass-%d-Step-%d: [%s]", "java.lang.String.format(this, *args)"
                    )
                )
            }
        }

        // Each entry becomes the joined characters FloatCharSet returns for it, and the list is
        // formatted with the current resultText as its prefix.
        val alist = ArrayList<String>()
        for (number in values) {
            alist.add(FloatCharSet.floatToCharSet(number).joinToString(""))
        }
        resultText = ListFormatter.formatWithPrefix(alist, resultText)

        return first + names + brackets + last + levenshteinSearch(brackets.toInt(), first.toDouble(), first.toDouble())
    }

    /**
     * Same pair recurrence as fibonacci but without tailrec, so each step adds a stack frame;
     * steps must be 0 or more to reach the stop test.
     */
    private fun upCount(steps: Int, current: Long, next: Long): Long {
        return if (steps != 0) upCount(steps - 1, next, current + next) else current
    }

    fun initialize() {
        throw NotImplementedError(StringPairConcat.concatPair("An operation is not implemented: ", "Not yet implemented"))
    }
}
