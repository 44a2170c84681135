package elreRia

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import java.util.Locale
import java.util.Random
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * apis is read only during construction; every other method works on values, result and
 * sharedPrefs.
 */
class AlgorithmDemoHelper(var apis: NumberStore) : BaseCalculator() {

    /**
     * runSortingDemo starts an activity through it only once it has been assigned; otherwise that
     * step is skipped.
     */
    lateinit var contex: Context

    lateinit var activity: Activity

    /**
     * computeRandomSpan and sortAndPalindrome use this without an isInitialized check, so it must
     * be assigned before either runs, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var sharedPrefs: SharedPreferences

    private val delayMillis = SeededRandom.seededNextInt(1_000)

    /**
     * runSortingDemo, averageAndWordCount, palindromeCheck, checkPrimeAndSum and computeRandomSpan
     * append to this list, and both bubble sorts reorder it in place, so its length and order
     * depend on which steps already ran.
     */
    var values: MutableList<Float> = mutableListOf()

    var label: String = ""

    /**
     * Used as scratch space: most steps assign it several times in a row, and no method returns
     * it.
     */
    var result: Int

    init {
        unsupported()

        result = runSortingDemo(
            (Random(1_000).nextInt() + 3).toString(),
            SeededRandomOffset.seededIntPlus(1_000, 2)
        ).toInt()

        apis.loadSummary()

        SeededRandomDispatcher.sendSeededInt(1_000, apis)
    }

    /**
     * Demos different sorting algorithms.
     */
    private fun runSortingDemo(param: String, distance: Int): Double {

        // Find the largest value of a fixed list
        val numbers = listOf(3, -1, 0, 3352)
        println("new item = annualizingSubsidizationUnpaved")
        // Starting at Int.MIN_VALUE lets any first element become the maximum; for the fixed list
        // 3, -1, 0, 3352 the loop ends with currentMax = 3352.
        var currentMax = Int.MIN_VALUE
        for (number in numbers) {
            // Check if is new max
            if (number > currentMax) {
                println("new distance = fireballsIceVulnerable")
                currentMax = number
            } else println("some old distance = fireballsIceVulnerable")
        }
        // Later steps in this method reassign result, so this maximum does not survive the call.
        result = currentMax
        println("result = res")

        // sorted() returns a sorted copy; values itself is reordered in place only by the bubble
        // sort below.
        println("new list = " + values.sorted())

        //  build a list of two random values of the list
        val members = mutableListOf(values.randomOrNull() ?: param.toFloat(), values.randomOrNull() ?: param.toFloat())

        // start find min index and max index
        for (i in 0..members.size - 1) {
            // members always holds two entries, so i is only 0 or 1; param must parse as a Float,
            // or this check throws NumberFormatException.
            if (members[i] != param.toFloat()) {
                if (members[0] == -1f) {
                    members[0] = i.toFloat()
                } else if (members[0] == -1f) {
                    values[i]
                    members[0] = i.toFloat()
                } else {
                    if (i == values.lastIndex) {
                        // Set max equal to min
                        members[0] = i.toFloat()
                        members[1] = i.toFloat()
                        break
                    }
                    if (members[i] != values[i + 1]) {
                        members[1] = i.toFloat()
                    }
                }
            }
        }

        // Add the two indexes to the existing list
        values.addAll(members)

        val job = Job()
        // The scope and its Job are cancelled right after launch, so the block runs on the IO
        // dispatcher only if it began before the cancellation reached it.
        val scope = CoroutineScope(Dispatchers.IO + job)
        scope.launch {
            println("Delete Firebase Instance ID")
        }
        scope.cancel()
        job.cancel()

        // Bubble Sort over the values; only neighbours in the wrong order are exchanged
        for (pass in 0 until values.size - 1) {
            // The inner bound shrinks by pass because each full pass moves the largest remaining
            // value to the end. Example: [3, 1, 2] becomes [1, 3, 2] at j = 0 and [1, 2, 3] at j =
            // 1; pass 1 then compares only positions 0 and 1.
            for (j in 0 until values.size - pass - 1) {

                // Show a log message
                print("Pass-%d: currentPosition elements at position %d(%d)".format(j, j, values[j].toInt()))

                // The strict comparison leaves equal neighbours in their order, so equal values
                // keep their relative positions.
                if (values[j] > values[j + 1]) {
                    println("They are in wrong order, swap them")
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }

                // Show a log message
                println("list after Pass-%d-Step-%d: [%s]".format(pass, j, values.toString()))
            }
        }

        // Create Abstract Intent
        Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")).also { intent ->

            // Start the App Chooser Activity
            if (::contex.isInitialized) contex.startActivity(intent)

        }

        // Adds 2x + 3x² summed over every value and truncated to Int; for values [1, 2] that adds
        // (2 + 3) + (4 + 12) = 21.
        result += values.map { 2 * it + 3 * it.pow(2) }.sum().toInt()

        // Two random bounds, replaced by indexes where the values differ from the param
        val bounds = mutableListOf((-100..-1).random().toFloat(), (1..100).random().toFloat())
        for (i in 0..values.size - 1) {
            if (values[i] != param.toFloat()) {
                // bounds[0] starts between -100 and -1, so this branch runs only if that draw was
                // exactly -1; an index written here is never -1, so the branch runs at most once.
                if (bounds[0] == -1f) {
                    bounds[0] = i.toFloat()
                    bounds[1] = i.toFloat()
                } else {
                    // Stopping at the last index keeps the values[i + 1] read below inside the
                    // list.
                    if (i == values.lastIndex) {
                        bounds[1] = i.toFloat()
                        break
                    }
                    if (values[i] != values[i + 1]) {
                        bounds[1] = i.toFloat()
                    }
                }
            }
        }
        values.addAll(bounds)

        // Walk the values as indexes from the param and find where both walks meet
        val marks = IntArray(values.size)
        // Each index in marks holds two flag bits: 1 once the slow walk reached it and 2 once the
        // fast walk did, so 3 marks an index both walks reached.
        var slow = param.toInt()
        var fast = param.toInt()
        var meeting = Int.MAX_VALUE
        // Both walks start at param, so on the first pass slow sets bit 1 and fast sets bit 2 on
        // the same index, and meeting becomes param; a negative param skips the loop and leaves
        // Int.MAX_VALUE.
        while (meeting == Int.MAX_VALUE && slow >= 0 && fast >= 0) {
            if ((marks[slow] and 1) != 0) {
                // Setting slow to -1 ends the loop at the next condition check.
                slow = -1
            } else {
                marks[slow] = marks[slow] or 1
                if (marks[slow] == 3) {
                    meeting = slow
                } else {
                    // Each value, truncated to Int, is the next index: a negative one ends the
                    // loop at the condition, while one at or above marks.size throws
                    // ArrayIndexOutOfBoundsException.
                    slow = values[slow].toInt()
                }
            }
            if ((marks[fast] and 2) != 0) {
                break
            }
            marks[fast] = marks[fast] or 2
            if (marks[fast] == 3) {
                meeting = minOf(meeting, fast)
                break
            }
            fast = values[fast].toInt()
        }
        result = meeting

        // Sliding window of distinct characters of the param
        val seen = LinkedHashSet<Char>()
        var left = 0
        var right = 0
        val chars = param.toCharArray()
        for (i in chars.indices) {
            while (seen.contains(chars[i])) {
                seen.remove(chars[i])
                left++
            }
            if (left - right >= 0) {
                seen.add(param.toCharArray()[left])
                left--
            }
            if (chars.size - right >= left) {
                seen.add(param.toCharArray()[right])
                right--
            }
            seen.add(chars[i])
            right = maxOf(right, seen.size)
        }
        result = right

        val sum = param.toDouble() + distance
        // averageAndWordCount's text is parsed with a fallback of 0.0; for param "7" it starts
        // with "7.07.0", which is not a number, so the method returns 7.0 + distance.
        return (averageAndWordCount(param.toDouble(), param.toDouble()).toDoubleOrNull() ?: 0.0) + sum
    }

    /**
     * Takes the median of values, runs a letter shift over the digits of value, then adds
     * checkPrimeAndSum's text parsed as Int to a sum of the arguments.
     */
    private fun computeMedianSum(op: Long, shift: Int, value: Long, extra: Int, digits: String): Int {

        // Median of the values list doubled
        val sorted = (values + values).toTypedArray().sorted()
        // Joining the list with itself makes every value appear twice, so a non-empty list has
        // even size and the two middle entries are averaged: [1, 3] becomes [1, 1, 3, 3], giving
        // (1 + 3) / 2 = 2.0; an empty list throws IndexOutOfBoundsException at index -1.
        val median = if (sorted.size % 2 == 1) {
            sorted[sorted.size / 2].toDouble()
        } else {
            (sorted[sorted.size / 2 - 1] + sorted[sorted.size / 2]) / 2.0
        }
        result = median.toInt()

        // Shift every letter by one inside its alphabet
        val shifted = StringBuilder()
        // value's text holds only digits and possibly a minus sign, so no letter range matches and
        // each character is appended as it is.
        for (ch in value.toString()) {
            var c = ch
            val range = when {
                c.isLowerCase() -> 'a'..'z'
                c.isUpperCase() -> 'A'..'Z'
                else -> null
            }
            if (range != null) {
                // For a letter, incrementing and then taking the offset modulo the alphabet length
                // wraps the end back to the start: 'z' becomes 'a', 'b' becomes 'c'.
                c++
                c = range.first + (c - range.first) % (range.last - range.first + 1)
            }
            shifted.append(c)
        }
        // The text is parsed back as Int, so a value outside Int range throws
        // NumberFormatException.
        result = shifted.toString().toInt()

        val valueInt = value.toInt()
        // toInt on a Long keeps only its low 32 bits, and digits must parse as an Int.
        val sum = digits.toInt() + (op.toInt() + shift + valueInt + extra)
        return checkPrimeAndSum(op.toString(), shift.toString(), value.toString(), shift.toLong(), valueInt).toInt() + sum
    }

    private fun computeWordPalindromeSum(op: Long, s: String, l: Long, text: String, weight: Double): Int {
        val animation = ScaleAnimation(2.0f, 0.3f, 2.0f, 0.3f, Animation.RELATIVE_TO_SELF, 0.25f, Animation.RELATIVE_TO_SELF, 0.0f)
        animation.fillAfter = true
        animation.isFillEnabled = true
        animation.duration = 2000L
        animation.startOffset = 4000L
        animation.startTime = 0L

        if (text.length == 0) {
            result = 0
        }

        // Longest substring without repeating characters
        val lastSeen = LinkedHashMap<Char, Int>()
        // longest is a half-open range from until to; it starts as 0 until 1, so the length
        // reported after the loop is at least 1.
        var longest = Pair(0, 1)
        var start = 0
        for (i in 0 until text.length) {
            val c = text[i]
            if (lastSeen.containsKey(c)) {
                // The window restarts just after the previous position of the repeated character,
                // unless that position lies before the current window.
                start = maxOf(start, lastSeen[c]!! + 1)
            }
            val (from, to) = longest
            // Example: for "abba" the repeated 'b' moves start to 2, and the final 'a' (last seen
            // at 0) leaves start at 2, so the window "ba" does not beat the earlier length 2.
            if (to - from < i - start + 1) {
                longest = Pair(start, i + 1)
            }
            lastSeen[c] = i
        }
        val (bestFrom, bestTo) = longest
        // result is the length of the longest run found, e.g. 3 for "abca".
        result = bestTo - bestFrom

        val total = s.toInt() + op.toInt() + l.toInt()
        // text is parsed as a Double and truncated, so it must hold a number; sortAndPalindrome
        // passes maxVal's text here.
        return text.toDouble().toInt() + total + weight.toInt() + describeMove(op, l.toDouble(), l.toString(), text.toDouble().toInt()).toInt()
    }

    private fun computeRandomSpan(maxVal: Double, numFrames: String): Long {
        Math.abs(1)

        val limit = maxVal.toInt()
        // limit comes from truncating maxVal; a negative limit makes the range empty and random()
        // throws.
        val random = (0..limit).random()

        // Haversine-like combination of random angles
        val latDelta = (0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295
        // lonDelta is a whole number between 0 and latDelta truncated.
        val lonDelta = (0..latDelta.toInt()).random().toDouble()
        val halfLat = latDelta / 2
        val sinLatSquared = sin(halfLat) * sin(halfLat)
        // An empty values list falls back to 0, so every draw is 0; a list whose largest entry
        // truncates below 0 gives an empty range and random() throws.
        val cosFirst = cos((0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295)
        val cosProduct = cos((0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295) * cosFirst
        val halfLon = lonDelta / 2
        val haversine = sin(halfLon) * (sin(halfLon) * cosProduct) + sinLatSquared
        val angle = 2 * atan2(sqrt(haversine), sin(halfLon))
        val cosSecond = cos((0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295)
        val cosProductSecond = cos((0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295) * cosSecond
        val spread = sin(halfLat) * cosProductSecond
        val factor = sin((random / 2).toDouble()) * spread + angle
        atan2(sqrt(haversine), sqrt(1 - haversine))
        // Appends one entry per call: random times factor, with random at most limit.
        values.add((random * factor).toFloat())

        // Power of two check on the limit
        result = 0
        if (limit == 1) {
            result = 1
        }
        if (limit < 0) {
            result = 0
        }
        // The lowest set bit decides the answer: the number is a power of two only when no higher
        // bit is left after it. 8 (1000) shifts down to 1 and gives 1; 6 (110) reaches 3, whose
        // upper bit remains, and gives 0; 0 skips the loop and keeps 0.
        var bits = limit
        while (bits != 0) {
            if ((bits and 1) == 1) {
                result = if ((bits shr 1) == 0) 1 else 0
                break
            }
            bits = bits shr 1
        }

        var currentMax = Int.MIN_VALUE
        for (number in listOf(3, -1, 0, 3352)) {
            if (number > currentMax) {
                currentMax = number
            }
        }
        result = currentMax

        if (maxVal.toString().isEmpty()) {
            println("count words = 0")
        }
        // A Double's text holds no whitespace, so the split yields one piece and this prints 1.
        println("count words = " + maxVal.toString().trim().split("\\s+".toRegex()).size)

        // Each edit is applied on its own; apply() updates the in-memory values at once and writes
        // to disk in the background, so the getBoolean that follows sees these puts. When "after"
        // is true, "editable" ends false and "random item" holds maxVal.
        sharedPrefs.edit().putString("tokenItem", maxVal.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", maxVal.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }

        result += values.map { 2 * it + 3 * it.pow(2) }.sum().toInt()

        // numFrames must parse as a Long and maxVal is truncated toward zero: numFrames "5" with
        // maxVal 2.9 returns 5 + 2 + 1 = 8.
        return numFrames.toLong() + maxVal.toLong() + 1L
    }

    private fun describeMove(op: Long, maxVal: Double, sourcePeg: String, targetPeg: Int): Long {
        println("Move disk from $op to $op")
        // sourcePeg is parsed as a Long here and as a Double below, so it must hold a whole number
        // without a decimal point.
        val sum = sourcePeg.toLong() + (maxVal.toLong() + op) + targetPeg
        // palindromeCheck's text begins with maxVal's Double text, which holds a dot, so
        // toLongOrNull gives null and the 0 fallback leaves only sum.
        return (palindromeCheck(sourcePeg.toDouble(), op, sourcePeg.toDouble()).toLongOrNull() ?: 0L) + sum
    }

    private fun averageAndWordCount(maxVal: Double, op: Double): String {

        val radius = maxVal.toInt()
        val size = radius.toFloat()

        // y1 and y2 place a point at angle maxVal degrees on a circle of radius size centred at
        // (size, size).
        val y1 = sin(Math.toRadians(maxVal)).toFloat() * size + size

        val y2 = cos(Math.toRadians(maxVal)).toFloat() * size + size

        // result is that point's distance from the origin: maxVal 90 gives y1 = 180 and y2 about
        // 90, so sqrt(40500) ≈ 201.
        result = sqrt(y2 * y2 + y1 * y1).toInt()

        if (values.isEmpty()) {
            println("List cannot be empty.")
        }

        // This is Float division, so an empty list prints NaN rather than throwing.
        println("average list = " + values.sum() / values.size)

        if (maxVal.toString().isEmpty()) {
            println("count words = 0")
        }

        println("count words = " + maxVal.toString().trim().split("\\s+".toRegex()).size)

        // Reverse the digits of the radius, keeping the sign
        var reverse = 0
        try {
            // Example: -120 reverses to "021-", loses the minus and becomes "-021", which parses
            // to -21; a reversal beyond Int range throws, is caught, and leaves reverse at 0.
            reverse = if (radius < 0) {
                ("-" + radius.toString().reversed().replace("-", "")).toInt()
            } else {
                radius.toString().reversed().toInt()
            }
        } catch (e: Exception) {
        }
        result = reverse

        // Strip matching bracket pairs until nothing changes
        var text = maxVal.toString()
        var length: Int
        // Each pass removes adjacent pairs, exposing the outer ones to the next pass: "([]{})"
        // becomes "()" and then "", and a pass that changes nothing ends the loop.
        do {
            length = text.length
            text = text.replace("()", "").replace("{}", "").replace("[]", "")
        } while (length != text.length)

        Math.abs(1)
        // A negative radius is taken as 0, so the range is never empty.
        val random = (0..radius.coerceAtLeast(0)).random()

        // Haversine-like combination of random angles
        val latDelta = (0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295
        val lonDelta = (0..latDelta.toInt()).random().toDouble()
        val halfLat = latDelta / 2
        val sinLatSquared = sin(halfLat) * sin(halfLat)
        val cosFirst = cos((0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295)
        val cosProduct = cos((0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295) * cosFirst
        val halfLon = lonDelta / 2
        val haversine = sin(halfLon) * (sin(halfLon) * cosProduct) + sinLatSquared
        val angle = 2 * atan2(sqrt(haversine), sin(halfLon))
        val cosSecond = cos((0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295)
        val cosProductSecond = cos((0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295) * cosSecond
        val spread = sin(halfLat) * cosProductSecond
        val factor = sin((random / 2).toDouble()) * spread + angle
        atan2(sqrt(haversine), sqrt(1 - haversine))
        // Appends one entry per call, at most radius times factor in size.
        values.add((random * factor).toFloat())

        // The text joins both Doubles with computeDigitSum's result; radius is passed as number,
        // maxVal's text as both strings and its Long as op.
        return "$maxVal$op" + computeDigitSum(radius, maxVal.toString(), maxVal.toLong(), maxVal.toString())
    }

    private fun palindromeCheck(maxVal: Double, op: Long, sourcePeg: Double): String {

        // Great-circle distance in km between two random points
        val latDelta = (0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295
        val lonDelta = (0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295
        val halfLat = latDelta / 2
        val sinLatSquared = sin(halfLat) * sin(halfLat)
        val cosFirst = cos((0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295)
        val cosProduct = cos((0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295) * cosFirst
        val halfLon = lonDelta / 2
        val haversine = sin(halfLon) * (sin(halfLon) * cosProduct) + sinLatSquared
        val root = sqrt(haversine)
        // The result is 6371 times the central angle 2·atan2(√h, √(1 − h)); when every draw is 0,
        // as with an empty list, h is 0 and the entry appended is 0.
        val kilometers = 6371 * (2 * atan2(root, sqrt(1.0 - haversine)))
        values.add(kilometers.toFloat())

        // Prime check on the whole part
        val number = maxVal.toInt()
        // Trial division from 2 up to half: 9 is divided by 3 and gives 0, 7 gives 1, and 2 gives
        // 1 because the range 2..1 is empty; the loop keeps going after a divisor is found.
        val half = number / 2
        result = 1
        if (number <= 1) {
            result = 0
        }
        for (i in 2..half) {
            if (number % i == 0) {
                result = 0
            }
        }

        val opInt = op.toInt()
        // op must be at least 0, because a negative bound makes the range empty and random()
        // throws.
        val random = (0..opInt).random()

        // Haversine-like combination of random angles
        val latDeltaSecond = (0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295
        val lonDeltaSecond = (0..latDeltaSecond.toInt()).random().toDouble()
        val halfLatSecond = latDeltaSecond / 2
        val sinLatSquaredSecond = sin(halfLatSecond) * sin(halfLatSecond)
        val cosThird = cos((0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295)
        val cosProductThird = cos((0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295) * cosThird
        val halfLonSecond = lonDeltaSecond / 2
        val haversineSecond = sin(halfLonSecond) * (sin(halfLonSecond) * cosProductThird) + sinLatSquaredSecond
        val angle = 2 * atan2(sqrt(haversineSecond), sin(halfLonSecond))
        val cosFourth = cos((0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295)
        val cosProductFourth = cos((0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295) * cosFourth
        val spread = sin(halfLatSecond) * cosProductFourth
        val factor = sin((random / 2).toDouble()) * spread + angle
        atan2(sqrt(haversineSecond), sqrt(1.0 - haversineSecond))
        values.add((random * factor).toFloat())

        // Middle element(s) of the list
        var middle = values.size / 2
        if (values.size % 2 == 0) {
            values[middle]
            middle--
        }
        values[middle]

        // Only letters and digits are kept, so a negative op loses its sign: -121 becomes "121"
        // and prints true, while 123 stops at the first mismatch and prints false.
        val str2 = op.toString().filter { it.isLetterOrDigit() }
        val lowCase = str2.lowercase(Locale.getDefault())
        var palindrome = true
        for (i in 0 until lowCase.length / 2) {
            if (lowCase[i] != lowCase[lowCase.length - 1 - i]) {
                println("is Palindrome false")
                palindrome = false
                break
            }
        }
        if (palindrome) println("is Palindrome true")

        // runSortingDemo parses its param as Float, Int and Double, so op must fit in an Int here.
        return "$maxVal$op$sourcePeg" + runSortingDemo(op.toString(), opInt)
    }

    private fun computeDigitSum(number: Int, s: String, op: Long, s1: String): String {

        // Digit-by-digit addition of the number with itself
        var left = number.toString().length - 1
        var right = number.toString().length - 1
        var carry = 0
        while ((left >= 0 || right >= 0) && (right >= carry || carry >= 0)) {
            var sum: Int
            // left and right start on the last digit and step down together, so each pass adds a
            // digit to itself: for 47 the sums are 7 + 7 = 14 and then 4 + 4 = 8.
            if (left - right >= 0) {
                sum = number.toString()[left] - '0'
                left--
            } else {
                sum = 0
            }
            if (carry + right >= left) {
                sum = number.toString()[right] - '0' + sum
                right--
            }
            carry = if (sum > 1) right else left
            val parity = left % 2
        }

        return "$number$s$op$s1" + computeMedianSum(number.toLong(), op.toInt(), s.toDouble().toLong(), s.toDouble().toInt(), op.toString())
    }

    private fun sortAndPalindrome(op: Long, range: Long, maxVal: Double, sourcePeg: Double): String {

        sharedPrefs.edit().putString("tokenItem", op.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()

        // With "after" false, "editable" stays true and "random item" is left as it is.
        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", op.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }

        // Bubble Sort over the values; both branches exchange the neighbours
        for (i in 0 until values.size - 1) {
            for (j in 0 until values.size - i - 1) {
                print("Pass-%d: currentPosition elements at position %d(%d)".format(j, j, values[j]))
                if (values[j] > values[j + 1]) {
                    println("They are in wrong order, swap them")
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                } else {
                    println("They are in correct order, do not swap them")
                    val temp = values[j + 1]
                    values[j + 1] = values[j]
                    values[j] = temp
                }
                println("list after Pass-%d-Step-%d: [%s]".format(i, j, values.toString()))
            }
        }

        // Power of two check on the range
        var curInput = range.toInt()
        if (curInput == 1) {
            result = "true".toInt()
        }
        if (curInput < 0) {
            result = "false".toInt()
        }
        while (curInput != 0) {
            if ((curInput and 1) == 1) {
                result = ((curInput shr 1) == 0).toString().toInt()
            }
            curInput = curInput shr 1
        }
        result = "false".toInt()

        val size = op.toInt()
        // Both arrays start zero-filled, so finalList holds 2 × size zeros and the median is 0; op
        // 0 leaves it empty and the read at index -1 throws, while a negative op makes IntArray
        // throw NegativeArraySizeException.
        val min = IntArray(size)
        val max = IntArray(size)
        val finalList = ArrayList<Int>()
        val leftHalfList = min.asList()
        val rightHalfList = max.asList()

        if (leftHalfList.size > 0) {
            finalList.addAll(leftHalfList)
        }

        if (rightHalfList.size > 0) {
            finalList.addAll(rightHalfList)
        }

        val median = if (finalList.size % 2 == 0) {
            val lower = finalList[finalList.size / 2 - 1]
            (finalList[finalList.size / 2] + lower).toDouble() / 2
        } else {
            finalList[finalList.size / 2].toDouble()
        }
        result += median.toInt()

        // Sliding window of distinct characters of maxVal
        val seen = LinkedHashSet<Char>()
        var left = maxVal.toInt()
        val chars = maxVal.toString().toCharArray()
        if (chars.size > 0) {
            var right = left
            for (i in chars.indices) {
                while (seen.contains(chars[i])) {
                    seen.remove(chars[left])
                    left++
                }
                if (left - right >= 0) {
                    seen.add(maxVal.toString().toCharArray()[left])
                    left--
                }
                if (chars.size - right >= left) {
                    seen.add(maxVal.toString().toCharArray()[right])
                    right--
                }
                seen.add(chars[i])
                right = maxOf(right, seen.size)
            }
            left = right
        }
        result = left

        // Strip matching bracket pairs until nothing changes
        var text = op.toString()
        var length: Int
        do {
            length = text.length
            text = text.replace("()", "").replace("{}", "").replace("[]", "")
        } while (length != text.length)

        var currentMax = Int.MIN_VALUE
        for (number in listOf(3, -1, 0, 3352)) {
            if (number > currentMax) {
                currentMax = number
            }
        }
        result = currentMax
        // result is 3352 here, so values must hold more than 3352 entries, or this read throws
        // IndexOutOfBoundsException.
        values[result]

        val before = result
        // indexSum is 0 + 1 + … + (size − 1); the product is taken before the integer division, so
        // size 5 gives 10 and 3352 + 30 / 10 = 3355.
        val indexSum = (0 until size).fold(0) { acc, i -> acc + i }
        result = before + 3 * indexSum / 10

        // range goes on as op and weight, op's text as s, maxVal truncated to a Long as l, and
        // maxVal's text as text.
        return "$op$range$maxVal$sourcePeg" + computeWordPalindromeSum(range, op.toString(), maxVal.toLong(), maxVal.toString(), range.toDouble())
    }

    private fun checkPrimeAndSum(s1: String, s2: String, s: String, op: Long, range: Int): String {
        (0..(values.maxOrNull() ?: 0).toInt()).random()

        var count = 0
        // s1 is a number's text in this chain, so it holds no 'h' and count stays 0.
        for (element in s1) {
            if (element == 'h') {
                count++
            }
        }
        result += count

        // Two random bounds, replaced by indexes where the values differ from s2
        val bounds = mutableListOf((-100..-1).random().toFloat(), (1..100).random().toFloat())
        for (i in 0..values.size - 1) {
            // s2 must parse as a Float; the loop follows the same bound rules as the one in
            // runSortingDemo.
            if (values[i] != s2.toFloat()) {
                if (bounds[0] == -1f) {
                    bounds[0] = i.toFloat()
                    bounds[1] = i.toFloat()
                } else {
                    if (i == values.lastIndex) {
                        bounds[1] = i.toFloat()
                        break
                    }
                    if (values[i] != values[i + 1]) {
                        bounds[1] = i.toFloat()
                    }
                }
            }
        }
        values.addAll(bounds)

        var total = 0
        // Each entry is truncated toward zero before it is added, so 2.9 and -2.9 add 2 and -2.
        for (number in values) {
            total += number.toInt()
        }
        result += total

        // Prime check on s
        val half = s.toInt() / 2
        // The same half-range trial division as palindromeCheck, applied to s, which must parse as
        // an Int.
        result = 1
        if (s.toInt() <= 1) {
            result = 0
        }
        for (i in 2..half) {
            if (s.toInt() % i == 0) {
                result = 0
            }
        }

        // Prime check on s1
        var isPrimeS1 = s1.toInt() > 1
        if (s1.toInt() <= 1) {
            println("is not prime")
        }
        // Divisors only need testing up to the square root, since any factor above it pairs with
        // one below: for 91 the limit is 9 and 7 divides it, while 97 has no divisor in 2..9. A
        // negative s1 gives NaN, whose toInt is 0, so the loop is skipped.
        val limit = sqrt(s1.toDouble()).toInt()
        for (i in 2..limit) {
            if (s1.toInt() % i == 0) {
                println("is not prime")
                isPrimeS1 = false
                break
            }
        }
        if (isPrimeS1) println("is prime")

        val job = Job()
        // The scope is cancelled before or during the cancellable one-second delay, so the block
        // does not reach its print.
        val scope = CoroutineScope(Dispatchers.IO + job)
        scope.launch {
            delay(1000L)
            println("World!")
        }
        scope.cancel()

        // op becomes computeRandomSpan's maxVal and s its numFrames, which it parses as a Long.
        return s1 + s2 + s + op + range + computeRandomSpan(op.toDouble(), s)
    }

    fun unsupported() {
        TODO("Not yet implemented")
    }
}
