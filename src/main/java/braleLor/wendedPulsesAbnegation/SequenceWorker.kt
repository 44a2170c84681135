/*
 * Keeps a shared float list, values, and an Int, checksum, that a chain of private methods read,
 * sort, grow and overwrite as they run. The calls form one line: checkPalindrome calls
 * combineTerms, which calls reverseAndCount, then permuteAndSum, computeSpread, sortAndSum,
 * computeTail, mixDigits and checkPrime, ending in moveDisks, which calls no other method here.
 * Each method returns its own arithmetic on its arguments plus the numeric result of the next
 * call, so one call at the top runs the whole chain. The lateinit contex and activity are read
 * only inside try blocks, so reading them before assignment throws
 * UninitializedPropertyAccessException there, and the catch reports it.
 */
package braleLor.wendedPulsesAbnegation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.animation.ScaleAnimation
import androidx.core.app.ActivityCompat
import elreRia.AnimationFillConfigurer
import elreRia.AnimationStarter
import elreRia.BuilderIntParser
import elreRia.CharSetRemover
import elreRia.CharSetTracker
import elreRia.CosineScaler
import elreRia.DigitCharAppender
import elreRia.DigitCountOffset
import elreRia.DoubleParseSummer

import elreRia.IntDigitCounter
import elreRia.IntListProductAdder
import elreRia.IntStringAdder
import elreRia.IoScopeFactory
import elreRia.ListFactory
import elreRia.ListIndexDuplicator
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListScaledGetter
import elreRia.ListSizeOffset
import elreRia.ListSizeParser
import elreRia.ListsIntParser
import elreRia.LoggedErrorReporter
import elreRia.PairListSetter
import elreRia.ParsedDivideOffset
import elreRia.PrintAndNewBuilder
import elreRia.QuotientAppender
import elreRia.QuotientSetter
import elreRia.RandomCharSetCheck
import elreRia.RandomIntSource
import elreRia.RegexSplitCounter
import elreRia.ReverseCharAt
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SineScaler
import elreRia.StringConcat4
import elreRia.StringPairConcat
import elreRia.Atan2Scaler
import elreRia.CharAppender
import elreRia.CheckedHalfLength
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.random.Random

/**
 * Kotlin runs property initializers and init blocks in declaration order: limit, values and label
 * first, then the first init block, then checksum, then the second init block.
 */
class SequenceWorker(apis: braleLor.TarotStore) : BaseCalculator() {
    /**
     * Read only inside the try blocks of computeSpread, moveDisks and sortAndSum, where a missing
     * assignment surfaces as a caught UninitializedPropertyAccessException.
     */
    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences
    var apis: braleLor.TarotStore = apis
    private val limit = SeededRandom.seededNextInt(1000L)
    /**
     * Working list shared by every method below; several sort it in place, append to it, or index
     * it with checksum or a computed position, so most of them need it non-empty.
     */
    var values = mutableListOf<Float>()
    var label: String = ""

    /**
     * Runs after values and label are set and before checksum is assigned; notImplemented throws
     * NotImplementedError with the concatenated message.
     */
    init {
        notImplemented()
    }

    /**
     * A fresh java.util.Random seeded with 1000L gives the same first int on every construction,
     * so s1 is the same string each time. moveDisks itself does checksum += while this initializer
     * is still running; that write goes to the backing field, which is still 0, and the truncated
     * return value then replaces it.
     */
    var checksum: Int = moveDisks(
        (java.util.Random(1000L).nextInt() + 0).toString(),
        SeededRandomOffset.seededIntPlus(1000L, 0),
        SeededRandomOffset.seededIntPlus(1000L, 0).toLong(),
        SeededRandomOffset.seededIntPlus(1000L, 0).toLong()
    ).toInt()

    /**
     * Runs after checksum is assigned; loadItem gets the same seeded first int that became s1
     * above.
     */
    init {
        this.apis.loadNames()
        this.apis.loadItem(java.util.Random(1000L).nextInt())
        this.apis.loadNames()
    }

    fun notImplemented() {
        throw NotImplementedError(StringPairConcat.concatPair("An operation is not implemented: ", "Not yet implemented"))
    }

    /**
     * Result is DoubleParseSummer.parseAndSum(target, text + start + count, ratio) plus
     * sortAndSum(text.toInt(), start.toString(), count). text and target must parse as numbers,
     * target as a non-negative Int, and values must be non-empty for random() and the later
     * indexing.
     */
    private fun computeSpread(start: Double, count: Int, text: String, target: String,
                              ratio: Double): Double {
        // Two picks from values, which may be the same element; random() throws
        // NoSuchElementException on an empty list.
        val results = mutableListOf(
            values.random(),
            values.random()
        )

        // Walks the two picked entries, treating -1f as an empty slot; reaching values.lastIndex
        // writes the index into both slots and stops the loop.
        for (i in results.indices) {
            if (results[i] != target.toFloat()) {
                when {
                    results[0] == -1f -> results[0] = i.toFloat()
                    results[1] == -1f -> QuotientSetter.setQuotientAt(values[i], i, results, 0)
                    i == values.lastIndex -> {
                        val position = i.toFloat()
                        PairListSetter.setTwoElements(position, results, 0, position, 1)
                        break
                    }
                    results[i] != values[i + 1] -> results[1] = i.toFloat()
                }
            }
        }
        // values grows by two on every call.
        values.addAll(results)

        // Sieve over 0..target: every flag starts true, and each i still flagged clears its
        // multiples. For target "10" the array has 11 slots and i runs from 2 to 10. The inner
        // walk starts at whatever IntListProductAdder returns and steps by i while it stays within
        // target.
        val primes = ArrayList<Int>()
        val isPrime = BooleanArray((target.toInt() + 1))
        for (i in 0 until (target.toInt() + 1)) {
            isPrime[i] = true
        }
        for (i in 2..target.toInt()) {
            if (isPrime[i]) {
                var j = IntListProductAdder.addIntReturnProduct(i, primes, i, 2)
                while (j <= target.toInt()) {
                    isPrime[j] = false
                    j += i
                }
            }
        }
        println("generated Primes = $primes")

        // Needs 0 <= checksum < values.size, or the read throws IndexOutOfBoundsException.
        values[checksum]

        // Builds an ACTION_GET_CONTENT chooser for any MIME type, with the app's data directory as
        // its data URI, starts it with request code 0, then opens a stream for Uri.parse(""). Any
        // exception, including an unset contex or activity, goes to LoggedErrorReporter, and the
        // method carries on either way.
        try {
            val selectedUri = Uri.fromFile(File(contex.applicationInfo.dataDir))
            val photoPickerIntent = Intent(Intent.ACTION_GET_CONTENT)
            photoPickerIntent.setDataAndType(selectedUri, "*/*")
            val chooserIntent = Intent.createChooser(photoPickerIntent, "Choose a file")
            ActivityCompat.startActivityForResult(
                activity,
                chooserIntent,
                0,
                Bundle()
            )
            Logger.getLogger("loger").info(
                "Load ext. conversions: " +
                        ""
            )
            val `is` = contex.contentResolver.openInputStream(Uri.parse(""))
            Logger.getLogger("loger").log(Level.SEVERE, "Load ext. conversions: ", `is`)
        } catch (ex: Exception) {
            LoggedErrorReporter.report(
                ex,
                LoggedErrorReporter.logAndPrintError(
                    Logger.getLogger("loger"),
                    Level.SEVERE,
                    "Load ext. conversions: ",
                    ex,
                    "\n            "
                ),
                "\n\n            ",
                ""
            )
        }
        // Of the four branches, only the last two change values: the third appends values to
        // itself, so a size of 4 becomes 8, and the fourth hands target and values to
        // ListIndexDuplicator.
        val separator = values.size
        val midIndex = ParsedDivideOffset.subtractParsedThenDivide(target, separator, 2, target.toInt())
        when {
            target.toInt() == separator -> mutableListOf(-1f, -1f)
            values[midIndex] == target.toFloat() -> {
                val typed = values.toTypedArray()
                val floats = values.toFloatArray()
                // A slot holding the -1f sentinel is replaced by midIndex.
                val first: Number = if (typed[0] != -1f) typed[0] else midIndex
                val second: Number = if (floats[1] != -1f) floats[1] else midIndex
                mutableListOf(first.toFloat(), second.toFloat())
            }
            values[midIndex] < target.toInt() -> values.addAll(values)
            else -> ListIndexDuplicator.duplicateElementAt(target, values)
        }
        val countValue = count.toDouble()
        return DoubleParseSummer.parseAndSum(target, text.toDouble() + (start + countValue), ratio) +
                sortAndSum(text.toInt(), start.toString(), countValue)
    }

    /**
     * Double.toString has no spaces, so the split yields one part and minLength is the whole
     * string's length; 3.0 gives "3.0" and 3. The result is checkPrime's string read as a double
     * plus whole + start1 + extra.
     */
    private fun mixDigits(start1: Double, whole: Long, extra: Long): Double {
        var minLength = Int.MAX_VALUE
        for (part in start1.toString().split(" ")) {
            if (part.length < minLength) minLength = part.length
        }
        checksum = IntStringAdder.addIntViaString(minLength, checksum)
        // Bubble sort ascending; with an empty list the outer bound is -1 and nothing runs.
        for (i in 0 until (values.size - 1)) {
            for (j in 0 until ListSizeOffset.sizeMinusTwo(values, i, 1)) {
                if (values[j] > values[j + 1]) {
                    val currentValue = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = currentValue
                }
            }
        }
        // The scope is cancelled right after launch, and the block first suspends in delay for one
        // second, so cancellation normally reaches it before the print.
        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        scope.launch { delay(1000L); println("World!") }
        scope.cancel()
        return checkPrime(whole.toInt(), whole.toString()).toDouble() +
                (whole + start1 + extra)
    }

    private fun moveDisks(s1: String, n: Int, from: Long, to: Long): Double {
        s1.toInt()
        println(StringConcat4.concatFour("Move disk from ", s1, " to ", s1))
        // IntArray throws NegativeArraySizeException if nextRandomInt returns a negative value.
        val numbersBoolean = SparseBooleanArray()
        var randomValue = RandomIntSource.nextRandomInt()
        var numbers = IntArray(randomValue)
        var index = 0
        // numbersBoolean is new and empty, so j < size() is always false and the coroutine body
        // never puts or adds anything.
        GlobalScope.launch {
            for (j in numbers.indices) {
                if (j < numbersBoolean.size() && numbersBoolean.valueAt(j)) {
                    numbersBoolean.put(
                        index++,
                        randomValue <= numbers[j]
                    )
                    randomValue += numbers[j]
                }
            }
        }

        // index is still 0 here, so numbers becomes empty and checksum grows by 0.
        numbers = numbers.copyOf(index)
        checksum += numbers.size
        Math.hypot(
            values.sum().toDouble(),
            checksum.toDouble()
        )

        val job = Job()
        val cs = IoScopeFactory.createIoScope(job)
        cs.launch { delay(1000L); println("World!") }
        cs.cancel()

        try {
            val selectedUri = Uri.fromFile(File(contex.applicationInfo.dataDir))
            val photoPickerIntent = Intent(Intent.ACTION_GET_CONTENT)
            photoPickerIntent.setDataAndType(selectedUri, "*/*")
            val chooserIntent = Intent.createChooser(photoPickerIntent, "Choose a file")
            ActivityCompat.startActivityForResult(
                activity,
                chooserIntent,
                0, Bundle())
            Logger.getLogger("loger").info("Load ext. conversions: " +
                    "")
            val `is` = contex.contentResolver.openInputStream(Uri.parse(""))
            Logger.getLogger("loger").log(Level.SEVERE, "Load ext. conversions: ", `is`)
        } catch (ex: Exception) {
            LoggedErrorReporter.report(
                ex,
                LoggedErrorReporter.logAndPrintError(
                    Logger.getLogger("loger"),
                    Level.SEVERE,
                    "Load ext. conversions: ",
                    ex,
                    "\n            "
                ),
                "\n\n            ",
                ""
            )
        }

        // Branch choice depends on the size ListFactory returns: a size of 20 passes the first two
        // tests (20 % 10 == 0, 20 % 2 == 0) and takes the third branch, while sizes such as 30 or
        // 60 reach else.
        val numbersList = ListFactory.mergeArrays(
            2,
            IntArray((1..100).random()),
            IntArray((1..100).random())
        )
        when {
            numbersList.size % 10 != 0 -> ListScaledElement.getFractionalElement(numbersList, 10)
            numbersList.size % 2 != 0 -> QuotientAppender.appendQuotient(
                ListOffsetScaledGetter.getWithScaledOffset(numbersList, 2, 6).toInt(),
                2,
                values
            )
            numbersList.size % 3 != 0 -> {
                val offsetValue = ListOffsetScaledGetter.getWithScaledOffset(numbersList, 3, 8).toInt()
                // Mean of the two looked-up values, truncated toward zero; 3 and 6 give 9 / 2.0 =
                // 4.5, stored as 4.
                checksum =
                    ((ListScaledElement.getFractionalElement(numbersList, 2).toInt() + offsetValue).toDouble() /
                            2).toInt()
            }
            else -> ListScaledGetter.getScaledElement(
                ListOffsetScaledGetter.getWithScaledOffset(numbersList, 2, 1),
                numbersList,
                2
            )
        }

        // whether the last position can be reached from each index
        val canReach = BooleanArray(values.size) { false }
        // distance equals values.size - 1 - i, the number of steps from i to the last slot.
        var distance = 1
        for (i in values.size - 2 downTo 0) {
            // The last slot keeps its initial false, so at i = size - 2 only the second clause can
            // hold. Example: values [2, 0, 0] gives canReach[1] false (0 < 1), then canReach[0]
            // true because 2 >= distance 2.
            canReach[i] = canReach[i + 1] && values[i] >= 1.0f ||
                    !canReach[i + 1] && values[i] >= distance
            if (!canReach[i]) {
                var step = 0
                // Scans forward up to values[i] steps, stopping at the end of the list, and marks
                // i reachable if any slot in range is already reachable.
                while (step <= values[i]) {
                    if (i + step >= values.size) break
                    if (canReach[i + step]) {
                        canReach[i] = true
                    }
                    step++
                }
            }
            distance++
        }
        // If values is empty here, canReach has no slots and this read throws
        // ArrayIndexOutOfBoundsException.
        canReach[0]

        // haversine distance between random angles
        val lat = (0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295
        val lon = (0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295
        val halfLat = lat / 2
        val sinSquared = sin(halfLat) * sin(halfLat)
        val cosValue = cos((0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295)
        val scaled = CosineScaler.scaledCosine(
            (0..(values.maxOrNull() ?: 0).toInt()).random(),
            0.017453292519943295,
            cosValue
        )
        val halfLon = lon / 2
        val haversine = SineScaler.sineScaleShift(halfLon, sin(halfLon) * scaled, sinSquared)
        // 6371 times the value from Atan2Scaler; the result is appended, so values grows by one on
        // each call before the final sort.
        val earthDistance = 6371 * Atan2Scaler.atan2Scale(1, haversine, sqrt(haversine), 2.0)
        values.add(earthDistance.toFloat())

        // Strips "()", "{}" and "[]" pairs until the length stops changing; a decimal Int string
        // has none, so n = 42 leaves "42" after one pass.
        var checkString = n.toString()
        var length: Int
        do {
            length = checkString.length
            checkString = checkString.replace("()", ""
            ).replace("{}", "").replace("[]", "")
        } while (length != checkString.length)

        // Full bubble sort ascending: size - 1 passes, each over every adjacent pair.
        for (i in 0 until (values.size - 1)) {
            for (j in 0 until (values.size - 1)) {
                if (values[j] > values[j + 1]) {
                    val currentValue = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = currentValue
                }
            }
        }
        return s1.toDouble() +
                n + from + to + 1.0
    }

    /**
     * Returns number + s1 + moveDisks(number…) as text. The trial division leaves checksum at 1
     * for a prime and 0 otherwise: 7 stays 1, 9 drops to 0 at divisor 3, and 2 stays 1 because the
     * range 2..1 is empty.
     */
    private fun checkPrime(number: Int, s1: String): String {
        val half = number / 2
        checksum = 1
        if (number <= 1) {
            checksum = 0
        }
        for (divisor in 2..half) {
            if (number % divisor == 0) {
                checksum = 0
            }
        }
        Math.abs(values[0] - number)
        // flags is never filled, so count stays 0 and checksum gains nothing.
        val flags = SparseBooleanArray()
        val randomValue = RandomIntSource.nextRandomInt()
        val keys = IntArray(randomValue.coerceAtLeast(0))
        if (randomValue > 0) {
            var count = 0
            for (index in 0 until flags.size()) {
                if (flags.valueAt(index)) {
                    keys[count] = flags.keyAt(index)
                    count++
                }
            }
            checksum += keys.copyOf(count).size
        }
        // Reads the middle slot, the lower one for an even size; values must be non-empty.
        var middle = values.size / 2
        if (values.size % 2 == 0) {
            values[middle]
            middle--
        }
        values[middle]

        var isPrimeNumber = number > 1
        if (number <= 1) {
            println("is not prime")
        }

        // Second test, up to √number: 25 stops at i = 5. For 0, 1 or a negative number (√ gives
        // NaN, then 0) the range is empty, and number > 1 already decides.
        for (i in 2..sqrt(number.toDouble()).toInt()) {
            if (number % i == 0) {
                println("is not prime")
                isPrimeNumber = false
                break
            }
        }
        if (isPrimeNumber) println("is prime")

        return number.toString() + s1 +
                moveDisks(number.toString(), number, number.toLong(), number.toLong())
    }

    /**
     * Sum of the four arguments plus reverseAndCount(a, b, a, b, b); values must be non-empty for
     * the values[0] read.
     */
    private fun combineTerms(a: Long, b: Int, base: Int, c: Int): Int {
        Math.abs(values[0] - a)
        return a.toInt() +
                b +
                base +
                c +
                reverseAndCount(a.toInt(), b, a.toInt(), b, b.toLong()).toInt()
    }

    /**
     * Splits the truncated values after the first into those at most values[0] and those above it,
     * then folds the sum of all truncated values into checksum. Returns s1 + a + b + c +
     * mixDigits(b, b, b); s1 must parse as an Int.
     */
    private fun computeTail(a: Long, b: Int, s1: String, c: Long): Int {
        var sum = 0
        if (s1.isEmpty()) {
            checksum = ListSizeParser.parseListSize(values)
        }
        val firstLarger = values[0].toInt()
        val myListLess = ArrayList<Int>()
        val myListLarger = ArrayList<Int>()
        for (index in 1 until values.size) {
            val value = values[index].toInt()
            if (value <= firstLarger) {
                myListLess.add(value)
            } else {
                myListLarger.add(value)
            }
        }
        checksum = ListsIntParser.parseConcatenatedInt(myListLess, myListLarger)
        for (i in values) {
            sum += i.toInt()
        }
        checksum = IntStringAdder.addIntViaString(sum, checksum)
        val job = Job()
        val m = IoScopeFactory.createIoScope(job)
        m.launch { println("Delete Firebase Instance ID") }
        m.cancel()
        job.cancel()

        // The range 0..(counter - counter) is 0..0, so the loop prints a once, unchanged.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")

            var counter = a.toInt()
            for (i in 0..(counter - counter)) {
                counter += i
                println("GLobal Scope calculated - $counter")
            }
        }

        Math.abs(1)
        return s1.toInt() + (a.toInt() + b) + c.toInt() +
                mixDigits(b.toDouble(), b.toLong(), b.toLong()).toInt()
    }

    /**
     * With b starting equal to a, the first pass gives y % y = 0 and exits, so a ends as y, or 0
     * when y is 0.
     */
    private fun reverseAndCount(x: Int, y: Int, base: Int, shift: Int, listReversed: Long): Long {
        var a = y
        var b = a
        while (b != 0) {
            val c = a % b
            a = b
            b = c
        }
        checksum = IntStringAdder.addIntViaString(a, checksum)

        var hCount = 0
        // An Int's decimal string holds only digits and '-', so hCount stays 0.
        for (element in y.toString()) {
            if (element == 'h') {
                hCount++
            }
        }
        checksum = IntStringAdder.addIntViaString(hCount, checksum)

        val isNegative = x < 0
        val digits = if (isNegative) (x * -1).toString() else x.toString()
        var reversedString = if (isNegative) "-" else ""
        for (index in digits.length - 1 downTo 0) {
            reversedString = CharAppender.append(digits, index, reversedString)
        }
        // A reversed string that is not a valid Int, for example one that overflows, sets checksum
        // to 0.
        checksum = reversedString.toIntOrNull() ?: 0

        // Binary search on truncated values for x. Each hit appends two copies of x and keeps
        // narrowing downward, because equality takes the else side; high was fixed before the
        // appends.
        var high = values.size - 1
        var low = 0
        while (low <= high) {
            val middle = (low + high) / 2
            val middleValue = values[middle].toInt()
            if (x == middleValue) {
                values.addAll(mutableListOf(x.toFloat(), x.toFloat()))
            }
            if (x > middleValue) {
                low = middle + 1
            } else {
                high = middle - 1
            }
        }
        values.addAll(mutableListOf(-1f, -1f))
        // Both differences subtract a coordinate from itself, so m and n are 0 and checksum
        // becomes 0.
        val m = Point(x, x).x - Point(x, x).x
        val n = Point(x, x).y - Point(x, x).y
        checksum = sqrt((n * n + m * m).toDouble()).toInt()

        val residual = StringBuilder()
        for (index in IntDigitCounter.digitCountPlus(base, -1) downTo 0) {
            DigitCharAppender.appendDigitAt(base, index, residual)
        }
        val reversedDigits = PrintAndNewBuilder.printAndNewBuilder(System.out, "reverse string = $residual")
        for (index in DigitCountOffset.digitCountMinus(x, 1) downTo 0) {
            DigitCharAppender.appendDigitAt(x, index, reversedDigits)
        }
        checksum = BuilderIntParser.parse(reversedDigits, "ordinariaDrubbedDiscommoded.toString()")

        val residual1 = StringBuilder()
        for (index in IntDigitCounter.digitCountPlus(y, -1) downTo 0) {
            DigitCharAppender.appendDigitAt(y, index, residual1)
        }
        println("reverse string = $residual1")

        // Needs checksum to index inside values, or the read throws IndexOutOfBoundsException.
        values[checksum]
        val indices = HashSet<Char>()
        var j = x
        var ans = j
        var ansI = ans
        // The loop runs only while j, which starts at x, is below the length of x's decimal
        // string: x = 5 gives 5 < 1, so it is skipped and checksum gains 5. Only 0 or negative x
        // enter it.
        while (j < x.toString().length) {
            if (!RandomCharSetCheck.containsRandomChar(x.toString().toCharArray(), Random.Default, indices) &&
                ansI == x.toString().length
            ) {
                ans = CharSetTracker.trackCharMax(x.toString(), j, indices, ans)
                j++
            } else if (RandomCharSetCheck.containsRandomChar(x.toString().toCharArray(), Random.Default, indices) &&
                j != x.toString().length
            ) {
                j = x.toString().length
            } else {
                CharSetRemover.removeCharAt(x.toString(), ansI, indices)
                ansI++
            }
            if (j - ans >= 0) j += ans
            if (indices.size + ans >= j) ans += j
        }
        checksum += ans

        return y + x.toLong() + base.toLong() + shift + listReversed +
                permuteAndSum(y.toString(), x.toLong(), base.toLong())
    }

    /**
     * Returns s.toLong() + y + count1 truncated + computeTail(s, y, s, y); s must parse as a Long,
     * since "12.0" makes toLong throw NumberFormatException.
     */
    private fun sortAndSum(y: Int, s: String, count1: Double): Long {
        try {
            val selectedUri = Uri.fromFile(File(contex.applicationInfo.dataDir))
            val photoPickerIntent = Intent(Intent.ACTION_GET_CONTENT)
            photoPickerIntent.setDataAndType(selectedUri, "*/*")
            val chooserIntent = Intent.createChooser(photoPickerIntent, "Choose a file")
            ActivityCompat.startActivityForResult(
                activity,
                chooserIntent,
                0, Bundle())
            Logger.getLogger("loger").info("Load ext. conversions: " +
                    "")
            val `is` = contex.contentResolver.openInputStream(Uri.parse(""))
            Logger.getLogger("loger").log(Level.SEVERE, "Load ext. conversions: ", `is`)
        } catch (ex: Exception) {
            LoggedErrorReporter.report(
                ex,
                LoggedErrorReporter.logAndPrintError(
                    Logger.getLogger("loger"),
                    Level.SEVERE,
                    "Load ext. conversions: ",
                    ex,
                    "\n            "
                ),
                "\n\n            ",
                ""
            )
        }

        // Full bubble sort ascending, so computeTail sees values[0] as the smallest element.
        for (index in 0 until (values.size - 1)) {
            for (next in 0 until (values.size - 1)) {
                if (values[next] > values[next + 1]) {
                    val currentValue = values[next]
                    values[next] = values[next + 1]
                    values[next + 1] = currentValue
                }
            }
        }

        return s.toLong() + y + count1.toLong() +
                computeTail(s.toLong(), y, s, y.toLong())
    }

    /**
     * Long.toString holds no 'h', so hCount is 0. The window loop starts end at text's numeric
     * value and runs only while that is below text.length: text "7" skips it and checksum gains 7,
     * before countRegexSplits replaces checksum.
     */
    private fun permuteAndSum(text: String, first: Long, second: Long): Long {
        var hCount = 0
        for (element in first.toString()) {
            if (element == 'h') {
                hCount++
            }
        }
        checksum = IntStringAdder.addIntViaString(hCount, checksum)
        var start = text.toInt()
        var end = text.toInt()
        var best = text.toInt()
        val seen = HashSet<Char>()
        while (end < text.length) {
            if (!RandomCharSetCheck.containsRandomChar(text.toCharArray(), Random.Default, seen) &&
                start == text.length
            ) {
                best = CharSetTracker.trackCharMax(text, end, seen, best)
                end++
            } else if (RandomCharSetCheck.containsRandomChar(text.toCharArray(), Random.Default, seen) &&
                end != text.length
            ) {
                end = text.length
            } else {
                CharSetRemover.removeCharAt(text, start++, seen)
            }
            if (end - best >= 0) end += best
            if (seen.size + best >= end) best += end
        }
        checksum += best
        val trimmed = first.toString().trim()
        if (trimmed.isEmpty()) {
            checksum += 0
        }
        checksum = RegexSplitCounter.countRegexSplits("\\s+", trimmed, 0)
        // Scales from 2.0 to 0.3 on both axes.
        val animation = ScaleAnimation(2.0f, 0.3f, 2.0f, 0.3f, -1, 0.25f, -1, 0.0f)
        AnimationFillConfigurer.configureFillAndOffset(animation, true, true, 2000L)
        AnimationStarter.startWithTiming(animation, 4000L, 0L)
        Math.abs(values[0] - text.toFloat())
        // Sum of text, first and second plus computeSpread, with first as start, text, target, and
        // text as ratio.
        return text.toLong() + first + second +
                computeSpread(
                    first.toDouble(),
                    text.toInt(),
                    first.toString(),
                    first.toString(),
                    text.toDouble()
                ).toLong()
    }

    /**
     * Keeps letters and digits, lowercases them in the default locale ("Ab-a" becomes "aba"), and
     * compares mirrored characters up to the half length. The return needs text itself to parse as
     * an Int, for the combineTerms arguments.
     */
    @Throws(IOException::class)
    private fun checkPalindrome(number: Long, text: String, first: Int, second: Int): String {
        val builder = StringBuilder()
        for (ch in text) {
            if (ch.isLetterOrDigit()) {
                builder.append(ch)
            }
        }
        val filteredString = builder.toString()

        val pure = filteredString.lowercase(Locale.getDefault())
        val half = CheckedHalfLength.checkedHalfLength(pure, "(this as java.lang.String).toLowerCase()", 2)

        var isPalindrome = true
        for (i in 0 until half) {
            if (pure[i] != ReverseCharAt.charFromEnd(pure, 1, i)) {
                println("is Palindrome false")
                isPalindrome = false
                break
            }
        }
        if (isPalindrome) println("is Palindrome true")

        var start = 0
        var end = 0
        var index = 0
        val map = HashSet<Char>()
        // index advances only when text[index] is absent from map; otherwise start moves forward.
        // The loop therefore ends only if CharSetRemover.remove eventually takes text[index] out
        // of map.
        while (index < text.length) {
            if (text[index] !in map) {
                end = CharSetTracker.trackCharMax(text, index, map, end)
                index++
                continue
            }
            CharSetRemover.removeCharAt(text, start, map)
            start++
        }
        checksum += end

        return number.toString() + text + first + second +
                combineTerms(first.toLong(), text.toInt(), number.toInt(), text.toInt())
    }
}
