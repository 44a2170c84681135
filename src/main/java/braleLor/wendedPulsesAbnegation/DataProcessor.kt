/*
 * Keeps a mutable float list (values) and a running double (result) that a chain of private
 * methods search, extend, sort and overwrite, mixing list routines with Android side effects.
 * Control runs one way along the chain: countWords calls computeDistanceSum, which calls
 * buildPermutations, then checkReachability, checkPalindromeAndPrimes, checkPowerOfTwo,
 * searchAndExpand, runSortAndLaunch and finally prepareAndStart, which calls none of the others.
 * Each method adds its own arithmetic to the number or string returned by the next, so numeric
 * string arguments must parse as Int or Long all the way down. Along the way the methods start
 * activities, run animations and timers, and write SharedPreferences, so contex, activity and
 * sharedPrefs must be assigned first. Coroutines started on GlobalScope or an IO scope are not
 * awaited and print after the methods return.
 */
package braleLor.wendedPulsesAbnegation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import androidx.core.app.ActivityCompat

import elreRia.ListFactory
import elreRia.CharSetTracker
import elreRia.ParseSum
import elreRia.IoScopeFactory
import elreRia.ThreadTaggedJoiner
import elreRia.AnimationFillConfigurer
import elreRia.SeededRandom
import elreRia.ListsDoubleParser
import elreRia.SeededRandomOffset
import elreRia.FloatSumListAdder
import elreRia.ListSizeAsDouble
import elreRia.CharCodeOffset
import elreRia.ListSizeOffset
import elreRia.SquareIteratorOffset
import elreRia.PairListSetter
import elreRia.LongDigitDiff
import elreRia.CharRangeModulo
import elreRia.TripleProductAppender
import elreRia.AnimationStarter
import elreRia.ErrorMessageBuilder
import elreRia.RegexMatcher
import elreRia.ListScaledGetter
import elreRia.IntDigitCounter
import elreRia.ListTailGetter
import elreRia.SeededRandomString
import elreRia.ListScaledElement
import elreRia.ParsedDivideOffset
import elreRia.ListOffsetScaledGetter
import elreRia.BuilderDoubleParser
import elreRia.IntListMultiplier
import elreRia.ListIndexDuplicator
import elreRia.ReverseCharAt
import elreRia.DroppedListIterator
import elreRia.RegexSplitCountFormatter
import elreRia.FloatListInserter
import elreRia.RegexSplitCounter
import elreRia.DigitCharAppender
import elreRia.SineScaler
import elreRia.Atan2Scaler
import elreRia.CharSetRemover
import elreRia.ListFormatter
import elreRia.FormatHelper
import elreRia.LoggedErrorReporter
import elreRia.CosineScaler
import elreRia.DoubleDigitDiff
import elreRia.RandomIntSource
import elreRia.CheckedHalfLength

import java.io.File
import java.util.Random
import java.util.logging.Level
import java.util.logging.Logger

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Degrees to radians factor (PI / 180)
private const val DEG_TO_RAD = 0.017453292519943295

/**
 * Extends BaseCalculator and holds the TarotStore that init calls in a fixed sequence once result
 * has been seeded.
 */
class DataProcessor(var apis: braleLor.TarotStore) : BaseCalculator() {
    /**
     * Used by runSortAndLaunch to start activities and open a content stream; reading this
     * lateinit before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var contex: Context
    /**
     * Passed to ActivityCompat.startActivityForResult in runSortAndLaunch, so it must be assigned
     * before that method runs.
     */
    lateinit var activity: Activity
    /**
     * prepareAndStart reads the after flag and writes the tokenItem, editable and random item keys
     * through this.
     */
    lateinit var sharedPrefs: SharedPreferences
    private val limit = SeededRandom.seededNextInt(1000L)
    /**
     * Shared working list: methods index it directly, append markers and copies, and sort it in
     * place, so values[0] and first() throw on an empty list and later methods see every earlier
     * change.
     */
    var values: MutableList<Float> = ArrayList()
    var label = ""
    /**
     * Has no initializer, so init must assign it; the methods below both add to it with += and
     * overwrite it outright, so its value depends on which of them ran last.
     */
    var result: Double

    init {
        notImplemented()
        this.result = prepareAndStart(
            (Random(1000L).nextInt() + 0).toLong(),
            SeededRandomString.seededIntAsString(1000L, 0),
            SeededRandomOffset.seededIntPlus(1000L, 0).toLong()
        ).toDouble()
        apis.loadNames()
        // A java.util.Random built with the same seed yields the same first int, so this call and
        // the later loadItem receive the same value.
        apis.loadItem(Random(1000L).nextInt())
        apis.findItem("stringes")
        apis.loadItem(Random(1000L).nextInt())
        apis.loadNames()
    }

    private fun computeDistanceSum(number: Double, digits: Int, count: Int, extra: Double, text: String): Double {
        val reverseIntegerString = StringBuilder()
        // Walks digit positions from the value given by IntDigitCounter down to 0, passing each
        // index to DigitCharAppender to build the printed string.
        for (index in IntDigitCounter.digitCountPlus(digits, -1) downTo 0) {
            DigitCharAppender.appendDigitAt(digits, index, reverseIntegerString)
        }
        println("reverse string = $reverseIntegerString")

        // Parse the leading signed integer of the digits
        val digitText    = digits.toString()
        var actualDigits = ""
        var isNegative   = false
        // digitText comes from Int.toString, so it holds only digits and at most a leading minus:
        // "-42" gives actualDigits "-42" with isNegative true, and "42" gives "42".
        for (ch in digitText) {
            when {
                ch.isDigit() -> {
                    actualDigits += ch
                }
                // A sign counts only before any digit has been collected; a sign after a digit
                // falls to the next branch and stops the scan.
                actualDigits.isEmpty() && (ch == '-' || ch == '+') -> {
                    actualDigits += ch
                    isNegative = ch == '-'
                }
                // Leading whitespace is skipped; any other non-digit, or whitespace after the
                // number has started, ends parsing.
                !ch.isDigit() && (actualDigits.isNotEmpty() || !ch.isWhitespace()) -> {
                    break
                }
            }
        }
        if (!RegexMatcher.regexContainsMatch("[0-9]", actualDigits)) {
            this.result += 0.0
        }

        // toInt fails when actualDigits is empty or only a sign, and the fallback adds
        // Int.MIN_VALUE for a negative sign or Int.MAX_VALUE otherwise.
        this.result += try {
            actualDigits.toInt()
        } catch (exp: Exception) {
            if (isNegative) Int.MIN_VALUE else Int.MAX_VALUE
        }

        // Haversine distance between two random points, in km
        val latitude = IntRange(0, this.values.maxOrNull()?.toInt() ?: 0).random() * DEG_TO_RAD
        val longitude = IntRange(0, this.values.maxOrNull()?.toInt() ?: 0).random() * DEG_TO_RAD
        val two = 2.0
        val halfLatitude = latitude / two
        val sinHalfLatitude = Math.sin(halfLatitude)
        val sinSquared = Math.sin(halfLatitude) * sinHalfLatitude
        val cos = Math.cos(IntRange(0, this.values.maxOrNull()?.toInt() ?: 0).random() * DEG_TO_RAD)
        val cosProduct = CosineScaler.scaledCosine(
            IntRange(0, this.values.maxOrNull()?.toInt() ?: 0).random(), DEG_TO_RAD, cos)
        val halfLongitude = longitude / two
        val haversine = SineScaler.sineScaleShift(halfLongitude, Math.sin(halfLongitude) * cosProduct, sinSquared)
        // 6371 is the radius of the Earth in km
        val distance = 6371 * Atan2Scaler.atan2Scale(1, haversine, Math.sqrt(haversine), two)
        // Appends the distance, so values grows by one element on each call.
        this.values.add(distance.toFloat())

        // Compare mirrored values
        val s = number.toString().length - 1
        var mirrored = true
        for (z in 0..s / 2) {
            if (this.values[z] != this.values[s - z]) {
                mirrored = false
            }
        }
        // Overwrites everything added to result earlier in this method with a 1.0 or 0.0 flag.
        this.result = if (mirrored) 1.0 else 0.0

        val total = text.toDouble() + (digits + number + count.toDouble() + extra)
        return buildPermutations(number, number.toInt(), count.toDouble(), digits).toDouble() + total
    }

    private fun runSortAndLaunch(number: Int, text: String): Double {
        // The value is not kept, but reading values[0] makes an empty list throw before any other
        // step.
        Math.abs(this.values[0] - number)

        try {
            // Builds a GET_CONTENT chooser whose data is a file Uri of the app's data directory
            // and starts it for result with request code 0.
            val file = File(this.contex.applicationInfo.dataDir)
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.setDataAndType(Uri.fromFile(file), "*/*")
            val chooserIntent = Intent.createChooser(intent, "Choose a file")
            ActivityCompat.startActivityForResult(activity, chooserIntent, 0, Bundle())

            Logger.getLogger("loger").info("Load ext. conversions: ")
            val fileName: Uri = Uri.parse("")
            val input = this.contex.contentResolver.openInputStream(fileName)
            Logger.getLogger("loger").log(Level.SEVERE, "Load ext. conversions: ", input)
        } catch (ex: Exception) {
            // Any exception from the chooser or the stream opening is logged and turned into a
            // message here, and execution continues to the steps below.
            ErrorMessageBuilder.build(ex, LoggedErrorReporter.logAndPrintError(Logger.getLogger("loger"), Level.SEVERE, "Load ext. conversions: ", ex, "\n            "), "\n\n            ", "")
        }

        val steps = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")
        // Starts three coroutines that are not joined; each prints four steps five seconds apart,
        // so their output appears for about twenty seconds after this method has returned.
        repeat(3) {
            GlobalScope.launch {
                println("${Thread.currentThread().name} has started")
                for (step in steps) {
                    println(ThreadTaggedJoiner.joinWithThread(StringBuilder(), " - ", step))
                    delay(5_000L)
                }
            }
        }

        // Bubble sort: compare the adjacent elements and swap them if they are in wrong order
        for (j in 0 until this.values.size - 1) {
            val stepCount = ListSizeOffset.sizeMinusTwo(this.values, j, 1)
            for (l in 0 until stepCount) {
                val currentPosition = l + 1
                print(FormatHelper.formatArgs(arrayOf<Any?>(j, l, l, values[l], currentPosition, values[currentPosition]), 6,
                    "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ",
                    "java.lang.String.format(this, *args)"))
                if (values[l] > values[currentPosition]) {
                    println("They are in wrong order, swap them")
                    val temp = values[l]
                    values[l] = values[currentPosition]
                    values[currentPosition] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println(FormatHelper.formatArgs(arrayOf<Any?>(j, l, values.joinToString(", ")), 3,
                    "list after Pass-%d-Step-%d: [%s]", "java.lang.String.format(this, *args)"))
            }
        }

        // Kotlin's % keeps the sign of the dividend: a sum of 3.5 leaves 1.5 and appends -1.0f,
        // while a sum of -3.0 leaves -1.0 and takes the else branch, where maxOrNull()!! throws
        // NullPointerException on an empty list.
        if (values.sum() % 2 > 0f) {
            values.add(-1.0f)
        } else {
            values.maxOrNull()!!
        }

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))
        this.contex.startActivity(intent)

        val trimmed = number.toString().trim()
        if (trimmed.length == 0) {
            this.result += 0.0
        }
        this.result = RegexSplitCounter.countAsDouble("\\s+", trimmed, 0)
        if (number.toString().length == 0) {
            this.result = ListSizeAsDouble.listSizeToDouble(values)
        }

        // Partition around the first element
        val pivot = values[0].toInt()
        val smallerList = ArrayList<Int>()
        val largerList = ArrayList<Int>()

        for (a in 1 until values.size) {
            val element = values[a].toInt()
            if (element <= pivot) {
                smallerList.add(element)
            } else {
                largerList.add(element)
            }
        }

        this.result = ListsDoubleParser.parseConcatenatedDouble(smallerList, largerList)
        // launch a new coroutine in background and continue
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            var total = number
            // The range 0..number - number is always 0..0, so the coroutine prints once with total
            // equal to number.
            for (v in 0..number - number) {
                total += v
                println("GLobal Scope calculated - $total")
            }
        }

        val sum = text.toDouble() + number
        val count = number.toLong()
        return prepareAndStart(count, number.toString(), count).toDouble() + sum
    }

    /**
     * Returns upper + first + second + extra truncated to Int plus countWords(second, first as
     * text), after searching, sorting and summing over values and result.
     */
    private fun insertAndCount(target: Double, first: Long, second: Long, extra: Double): Int {
        // Binary Search Function
        var highIndex = this.values.size - 1
        var lowIndex = 0

        // Binary search over truncated elements, valid only while values is sorted ascending; a
        // match appends two copies but does not stop the loop. With [1, 4, 7] and target 4.0 the
        // list becomes [1, 4, 7, 4, 4] before the markers below are added.
        while (lowIndex <= highIndex) {
            val midPoint = (lowIndex + highIndex) / 2
            val element = values[midPoint].toInt()
            val wanted = target.toInt()
            if (wanted == element) {
                this.values.addAll(mutableListOf(wanted.toFloat(), wanted.toFloat()))
            }
            if (wanted > element) {
                lowIndex = midPoint + 1
            } else {
                highIndex = midPoint - 1
            }
        }
        // The two -1.0f markers are appended on every call, whether or not the target was found.
        this.values.addAll(mutableListOf(-1.0f, -1.0f))

        val upper = target.toInt()
        val iterator = IntRange(0, upper).iterator()
        var accumulated = 0
        while (iterator.hasNext()) {
            accumulated = SquareIteratorOffset.squareNextPlus(iterator, accumulated)
        }
        // A negative upper gives an empty range, so accumulated stays 0 and result still grows by
        // 10.
        this.result += accumulated * 3 + 10

        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        scope.launch {
            delay(1000L)
            println("World!")
        }
        // Cancelling right after launch interrupts the one-second delay, so the print does not
        // normally happen.
        scope.cancel()

        val list = ArrayList<Int>()
        for (x in 1..4) {
            val l1 = ArrayList<Int>()
            // For upper below 4 the inner range is empty, every l1 stays empty, and list.sum()
            // adds 0.
            for (y in 4..upper) {
                TripleProductAppender.appendTripleProduct(x, 2, y, l1)
            }
            list += l1
        }

        this.result += list.sum()

        // Reverse the digits, keeping the sign of negative numbers
        var reverseInteger = 0
        try {
            // For -123 the reversed text "321-" loses its minus and gets it back in front, giving
            // -321; 120 reverses to "021", giving 21; a reversal beyond Int range makes toInt
            // throw, the catch keeps 0, and result becomes 0.0.
            reverseInteger = upper.takeIf { it < 0 }
                ?.let { ("-" + it.toString().reversed().replace("-", "")).toInt() }
                ?: upper.toString().reversed().toInt()
        } catch (exp: Exception) {
        }
        this.result = reverseInteger.toDouble()

        // Compare the adjacent elements and swap them if they are in wrong order
        for (k in 0 until this.values.size - 1) {
            val stepCount = ListSizeOffset.sizeMinusTwo(this.values, k, 1)
            for (l in 0 until stepCount) {
                val next = l + 1
                print(FormatHelper.formatArgs(arrayOf<Any?>(l, l, values[l]), 3,
                    "Pass-%d: currentPosition elements at position %d(%s)", "java.lang.String.format(this, *args)"))
                if (values[l] > values[next]) {
                    println("They are in wrong order, swap them")
                    val temp = values[l]
                    values[l] = values[next]
                    values[next] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println(FormatHelper.formatArgs(arrayOf<Any?>(k, l, values.toString()), 3,
                    "list after Pass-%d-Step-%d: [%s]", "java.lang.String.format(this, *args)"))
            }
        }

        val secondInt = second.toInt()
        return upper + first.toInt() + secondInt + extra.toInt() + countWords(secondInt, first.toString()).toInt()
    }

    /**
     * Returns text.toInt() + extra truncated to Int plus checkPowerOfTwo on the same text; text
     * must parse as both Float and Int or NumberFormatException is thrown.
     */
    private fun checkPalindromeAndPrimes(text: String, extra: Double): Int {
        // First and last index of the value in the list
        val resultIndices = mutableListOf(-1.0f, -1.0f)
        val last = values.size - 1
        // Records where text.toFloat() occurs: with [2, 5, 5, 7, 5] and "5", the second slot ends
        // at 2, the end of the first run, and then at 4, the last index.
        for (index in 0..last) {
            val next = index + 1
            val element = values[index]
            if (element == text.toFloat()) {
                if (resultIndices[0] == -1.0f) {
                    val position = index.toFloat()
                    PairListSetter.setTwoElements(position, resultIndices, 0, position, 1)
                } else {
                    // update last index if greater
                    if (index == values.lastIndex) {
                        resultIndices[1] = index.toFloat()
                        break
                    }
                    // skip if there are successive duplicates
                    if (element != values[next]) {
                        resultIndices[1] = index.toFloat()
                    }
                }
            }
        }
        // Appends both indices to values; when nothing matched they remain -1.0f.
        values.addAll(resultIndices)

        // sorted() returns a new list, so values itself keeps its order here.
        println(ListFormatter.formatWithPrefix(values.sorted(), "new list = "))

        // Palindrome check
        val end = text.length - 1
        var palindrome = true
        for (i in 0..end / 2) {
            if (values[i] != values[end - i]) {
                palindrome = false
            }
        }
        this.result = if (palindrome) 1.0 else 0.0

        if ((if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0.0f)
            < RandomIntSource.nextRandomInt()) {
            // Iterates over a toList() copy because FloatSumListAdder receives values itself, and
            // changing the list while iterating it directly would throw
            // ConcurrentModificationException.
            for (b in values.toList()) {
                FloatSumListAdder.addSumToList(b * b, 10, values)
            }
        }

        // Both Points are built from the same coordinates, so dx and dy are 0 and result becomes
        // 0.0.
        val dx = Point(text.toInt(), text.toInt()).x - Point(text.toInt(), text.toInt()).x
        val dy = Point(text.toInt(), text.toInt()).y - Point(text.toInt(), text.toInt()).y
        this.result = Math.sqrt((dy * dy + dx * dx).toDouble())

        // Shift every letter by one, wrapping inside its case range
        val shifted = StringBuilder()
        for (ch in text) {
            var shiftedChar = ch
            val range = when {
                ch.isLowerCase() -> 'a'..'z'
                ch.isUpperCase() -> 'A'..'Z'
                else -> null
            }
            if (range != null) {
                // offset is the position of the next letter counted from the range start, so 'c'
                // gives 3 and 'z' gives 26; characters that are not letters, such as the digits
                // and sign of a numeric text, are copied unchanged.
                val offset = (ch + 1) - range.first
                val wrapped = CharRangeModulo.moduloByRangeOffset(range, range.last, 1, offset).toChar()
                shiftedChar = range.first + wrapped.code
            }
            shifted.append(shiftedChar)
        }
        this.result = BuilderDoubleParser.parseDouble(shifted, "stagnantlyCreatorSubtractions.toString()")

        // Keeps only letters and digits, lowercased, before the palindrome test, which is only
        // printed and does not change result.
        val lower = text.filter { it.isLetterOrDigit() }.toLowerCase()
        val halfLength = CheckedHalfLength.checkedHalfLength(lower, "(this as java.lang.String).toLowerCase()", 2)
        var isTextPalindrome = true
        for (i in 0 until halfLength) {
            if (lower[i] != ReverseCharAt.charFromEnd(lower, 1, i)) {
                isTextPalindrome = false
            }
        }
        println("is Palindrome $isTextPalindrome")

        Math.hypot(values.sum().toDouble(), this.result)

        // Sieve of Eratosthenes
        val primes = ArrayList<Int>()
        // The array covers 0..n for n = text.toInt(); n below -1 gives a negative size and throws
        // NegativeArraySizeException, while n of 0 or 1 leaves the candidate loop empty.
        val isPrime = BooleanArray(text.toInt() + 1) { true }
        val upper = text.toInt()
        for (candidate in 2..upper) {
            if (isPrime[candidate]) {
                var multiple = IntListMultiplier.addIntReturnProduct(candidate, primes, candidate, 2)
                // Marks each multiple of the candidate from the value IntListMultiplier returns,
                // stepping by the candidate, up to n inclusive.
                while (multiple <= text.toInt()) {
                    isPrime[multiple] = false
                    multiple += candidate
                }
            }
        }
        println("generated Primes = $primes")

        val job = Job()
        IoScopeFactory.createIoScope(job).launch {
            delay(1000L)
            println("World!")
        }.onJoin
        return text.toInt() + extra.toInt() + checkPowerOfTwo(text, text.toLong(), text.toInt(), text).toInt()
    }

    /**
     * Returns ParseSum.parseAndSum(text, first, second) plus the truncated result of
     * runSortAndLaunch, after possibly growing values.
     */
    private fun searchAndExpand(text: String, first: Int, second: Int): Int {
        val size = this.values.size
        val middle = ParsedDivideOffset.subtractParsedThenDivide(text, size, 2, text.toInt())
        val parsed = text.toInt()
        val missing = -1.0f
        // Only the last two branches change values; the first two build lists that are not stored.
        if (parsed == size) {
            mutableListOf(missing, missing)
        } else if (this.values[middle] == text.toFloat()) {
            val boxed = this.values.toTypedArray()
            val primitive = this.values.toFloatArray()
            val firstFound: Number = if (boxed[0] != -1.0f) boxed[0] else middle
            val secondFound: Number = if (primitive[1] != -1.0f) primitive[1] else middle
            mutableListOf(firstFound.toFloat(), secondFound.toFloat())
        } else if (this.values[middle] < text.toInt()) {
            // Appends the list to itself, doubling it: [1, 2] becomes [1, 2, 1, 2].
            this.values.addAll(this.values)
        } else {
            ListIndexDuplicator.duplicateElementAt(text, this.values)
        }
        return ParseSum.parseAndSum(text, first, second) + runSortAndLaunch(text.toInt(), first.toString()).toInt()
    }

    /**
     * Returns first + second plus checkPalindromeAndPrimes(first as text, first), after marking
     * which positions can reach the end.
     */
    private fun checkReachability(first: Int, second: Int): Long {
        // Which positions can reach the end by jumping
        var index = values.size - 2
        val size = values.size
        val reachable = BooleanArray(size) { false }
        var steps = 1
        // Scans right to left with steps as the distance to the last index; the last slot is never
        // set true, so a position first counts when its value covers that distance. For [2, 0, 1,
        // 0], index 2 (1 >= 1) is reachable, index 1 is not, and index 0 reaches index 2 by a jump
        // of 2.
        while (index >= 0) {
            val next = index + 1
            reachable[index] = reachable[next] && values[index] >= 1.0f
                    || !reachable[next] && values[index] >= steps
            if (!reachable[index]) {
                var jump = 0
                // Tries every jump from 0 up to values[index], stopping at the list end, and marks
                // the position when any target is already reachable.
                while (jump <= values[index]) {
                    val target = index + jump
                    if (target >= values.size) {
                        break
                    }
                    if (reachable[target]) {
                        reachable[index] = true
                    }
                    jump++
                }
            }
            steps++
            index--
        }
        // An empty list gives a zero-size array, so reading reachable[0] throws
        // ArrayIndexOutOfBoundsException.
        val canReachEnd = reachable[0]
        return first.toLong() + second + checkPalindromeAndPrimes(first.toString(), first.toDouble())
    }

    /**
     * Returns suffix.toLong() + text.toLong() + value + number plus searchAndExpand(text, value,
     * text.toInt()), after setting result to a power-of-two flag.
     */
    private fun checkPowerOfTwo(text: String, value: Long, number: Int, suffix: String): Long {
        var isPowerOfTwo = false
        if (number == 1) {
            isPowerOfTwo = true
        }
        if (number < 0) {
            isPowerOfTwo = false
        }
        var bits = number
        // Shifts off trailing zeros to the lowest set bit; the number is a power of two only if
        // nothing remains above it. 8 (1000) ends at 1 and gives true, 12 (1100) stops at 11 and
        // gives false, and 0 skips the loop and stays false.
        while (bits != 0) {
            if ((bits and 1) == 1) {
                // shr keeps the sign, so a negative number leaves -1 after its lowest set bit and
                // always gives false, matching the earlier negative check.
                isPowerOfTwo = (bits shr 1) == 0
                break
            }
            bits = bits shr 1
        }
        this.result = if (isPowerOfTwo) 1.0 else 0.0
        val sum = text.toLong() + value + number
        return suffix.toLong() + sum + searchAndExpand(text.toString(), value.toInt(), text.toInt())
    }

    private fun buildPermutations(number: Double, whole: Int, extra: Double, count: Int): String {
        // Remove matching bracket pairs until nothing changes
        var brackets = number.toString()
        // Repeats until the length stops changing so nested pairs disappear too: "([])" becomes
        // "()" and then "".
        do {
            val length = brackets.length
            brackets = brackets.replace("()", "").replace("{}", "").replace("[]", "")
        } while (length != brackets.length)

        if (this.values.isEmpty()) {
            println("generated Permutations = " + emptyList<Float>())
        }
        val permutations = ArrayList<Any?>()
        // first() throws NoSuchElementException on an empty list, even though the line above has
        // already printed an empty result.
        val firstValue = this.values.first()
        val iterator = DroppedListIterator.iterateAfterDrop(this.values, 1)
        while (iterator.hasNext()) {
            // Each item from the iterator is cast to List<*> and throws ClassCastException if it
            // is not a list.
            val rest = iterator.next() as List<*>
            val size = rest.size
            // Uses positions 0..size inclusive, because a list of size n has n + 1 places to
            // insert the first value.
            for (position in 0..size) {
                val copy = rest.toMutableList()
                FloatListInserter.insertFloatAndNest(firstValue, copy, position, permutations, copy)
            }
        }
        println("generated Permutations = $permutations")
        println(ListFormatter.formatWithPrefix(this.values.sorted(), "new list = "))

        // Add the digits of the number to themselves, carrying over
        var left = number.toString().length - 1
        var right = DoubleDigitDiff.digitCountMinus(number, 1)
        var carry = 0
        // Runs while either index is still in range; the carry becomes 1 only when the running sum
        // exceeds 1, and sumDigit takes sum % 2, so a sum of 3 yields digit 1 and carry 1.
        while (left >= 0 || right >= 0) {
            if (left >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(number.toString(), left, 48, carry)
                left--
            }
            if (right >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(number.toString(), right, 48, carry)
                right--
            }
            val nextCarry = if (carry > 1) 1 else 0
            val sumDigit = carry % 2
            carry = nextCarry
        }

        val end = DoubleDigitDiff.digitCountMinus(number, 1)
        var palindrome = true
        for (i in 0..end / 2) {
            if (this.values[i] != this.values[end - i]) {
                palindrome = false
            }
        }
        this.result = if (palindrome) 1.0 else 0.0

        // Same check as in checkPalindromeAndPrimes, again iterating a copy because values is
        // extended inside the loop.
        if ((if (this.values.size > 0) (ListTailGetter.getFromEnd(this.values, 1) as Number).toFloat() else 0.0f)
            < RandomIntSource.nextRandomInt()) {
            for (b in this.values.toList()) {
                FloatSumListAdder.addSumToList(b * b, 10, this.values)
            }
        }
        val truncated = number.toInt()
        // Joins number, whole, extra, count and the reachability result into one string in that
        // order, with no separators between them.
        return "$number$whole$extra$count${checkReachability(truncated, truncated)}"
    }

    /**
     * Returns "$value$text${other}1"; with 5, "5" and 5 this is "5551". value is truncated to Int
     * for the array sizes, and a negative size makes IntArray throw NegativeArraySizeException.
     */
    private fun prepareAndStart(value: Long, text: String, other: Long): String {
        val size = value.toInt()
        val merged = ListFactory.mergeArrays(2, IntArray(size), IntArray(size))
        // Median of the merged arrays
        ((if (merged.size % 2 != 0) ListScaledElement.getFractionalElement(merged, 2)
        else ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(merged, 2, 1) as Number, merged, 2)) as Number).toInt()
        // A one-second timer with 1 ms ticks whose onFinish calls the empty onTick once more.
        object : CountDownTimer(1000L, 1L) {
            override fun onFinish() {
                onTick(100L)
            }

            override fun onTick(millisUntilFinished: Long) {}
        }.start()
        this.values.sum()
        Math.abs(this.values[0])
        Math.sqrt(this.result)
        // Scales from 2.0 down to 0.3 on both axes around a pivot at a quarter of the width and
        // the top edge.
        val animation = ScaleAnimation(2.0f, 0.3f, 2.0f, 0.3f, Animation.RELATIVE_TO_SELF, 0.25f, Animation.RELATIVE_TO_SELF, 0.0f)
        AnimationFillConfigurer.configureFillAndOffset(animation, true, true, 2000L)
        AnimationStarter.startWithTiming(animation, 4000L, 0L)
        // Every run stores value under tokenItem and sets editable true; if the after flag is
        // already true it also stores random item and sets editable back to false, so the last
        // write wins.
        sharedPrefs.edit().putString("tokenItem", value.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", value.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }

        // Binary Search Function
        var highIndex = this.values.size - 1
        var lowIndex = 0
        // Same binary search as in insertAndCount, with text.toInt() as the target, so text must
        // parse as Int; matches and the two -1.0f markers are appended the same way.
        while (lowIndex <= highIndex) {
            val midPoint = (lowIndex + highIndex) / 2
            val element = this.values[midPoint].toInt()
            if (text.toInt() == element) {
                this.values.addAll(mutableListOf(text.toInt().toFloat(), text.toInt().toFloat()))
            }
            if (text.toInt() > element) {
                lowIndex = midPoint + 1
            } else {
                highIndex = midPoint - 1
            }
        }
        this.values.addAll(mutableListOf(-1.0f, -1.0f))

        // Add the digits of the value to themselves, carrying over
        var left = value.toString().length - 1
        var right = LongDigitDiff.digitCountMinusLong(value, 1)
        var carry = 0
        while (left >= 0 || right >= 0) {
            if (left >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(value.toString(), left, 48, carry)
                left--
            }
            if (right >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(value.toString(), right, 48, carry)
                right--
            }
            val nextCarry = if (carry > 1) 1 else 0
            val sumDigit = carry % 2
            carry = nextCarry
        }

        // Longest run of distinct characters
        val seen = HashSet<Char>()
        var longest = 0
        var start = 0
        var index = 0
        // index advances only when its character is not yet in seen; otherwise start advances and
        // CharSetRemover is called with that start, shrinking the window from the left until the
        // repeat is gone.
        while (index < value.toString().length) {
            if (!seen.contains(value.toString()[index])) {
                longest = CharSetTracker.trackCharMax(value.toString(), index, seen, longest)
                index++
                continue
            }
            CharSetRemover.removeCharAt(value.toString(), start, seen)
            start++
        }
        this.result += longest.toDouble()
        return "$value$text${other}1"
    }

    /**
     * Returns text.toLong() + number plus computeDistanceSum called with number in every position,
     * after updating result.
     */
    private fun countWords(number: Int, text: String): Long {
        val length = number.toString().length
        if (length == 0) {
            println("count words = 0")
        }
        println(RegexSplitCountFormatter.format("\\s+", number.toString().trim(), 0, "count words = "))

        // Replaces result with a random whole number from 0 to the list maximum, to which mindist
        // is added below.
        this.result = IntRange(0, values.maxOrNull()?.toInt() ?: 0).random().toDouble()
        var mindist = Integer.MAX_VALUE
        var i = 0
        // Without two entries equal to number, mindist stays Int.MAX_VALUE, which is then added
        // to result.
        while (i < values.size) {
            var j = i + 1
            while (j < values.size) {
                // Counts pairs whose truncated elements both equal number; with [4, 1, 4, 4] and
                // number 4 the pairs sit 2, 3 and 1 apart, so mindist is 1.
                if (number == values[i].toInt() && number == values[j].toInt()
                    || (number == values[j].toInt() && number == values[i].toInt())) {
                    if (mindist > Math.abs(i - j)) {
                        mindist = Math.abs(i - j)
                    }
                }
                j++
            }
            i++
        }

        this.result += mindist.toDouble()
        val sum = text.toLong() + number
        val numberAsDouble = number.toDouble()
        return sum + computeDistanceSum(numberAsDouble, number, number, numberAsDouble, number.toString()).toLong()
    }

    fun notImplemented() {
        TODO("Not yet implemented")
    }
}
