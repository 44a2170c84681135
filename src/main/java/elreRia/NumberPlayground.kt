package elreRia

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
import java.io.File
import java.io.InputStream
import java.util.Random
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Property initializers and init blocks run in the order written: seed, values and label first,
 * then the first init block, then total, then the init block that calls loadSummary and loadLabels
 * on apis.
 */
class NumberPlayground(var apis: NumberStore) : BaseCalculator() {
    /**
     * Used only inside computeMedian's try block, together with activity; if either is still unset
     * there, the resulting exception is caught and logged.
     */
    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences
    /**
     * A Random seeded with the constant 1000 returns the same first nextInt on every run, so this
     * value is fixed; computeMedian uses it in its mode-3 adjustment and its log line.
     */
    private val seed = Random(1000L).nextInt()

    /**
     * Shared list that most methods append to, sort or scan; sumParsedValues, moveDisk,
     * combineInputs and computeMedian read index 0 or a middle element, so it must be non-empty
     * when they run.
     */
    var values: MutableList<Float> = mutableListOf()
    var label: String = ""

    init {
        notImplemented()
    }

    /**
     * Each new Random(1000L) yields the same first nextInt, so both arguments come from one fixed
     * number: that number plus 2, and that number clamped to at least 0. computeLong runs while
     * total still holds its default 0.0 and adds to it, but the returned Long then replaces
     * whatever it wrote. values is already an empty list here, so computeLong's search finds
     * nothing and it appends two -1 entries.
     */
    var total: Double = computeLong(
        (Random(1000L).nextInt() + 2).toDouble(),
        Random(1000L).nextInt().coerceAtLeast(0).toDouble()
    ).toDouble()

    init {
        apis.loadSummary()
        apis.loadLabels()
    }

    /**
     * Adds two sums driven by divisor to total, then returns text, seedValue, limit and divisor
     * added together plus sumParsedValues, which gets divisor's text, its truncated Int and its
     * Long. text must parse as a Double; summarize passes a Long's digits, which do.
     */
    private fun accumulate(seedValue: Long, limit: Double, divisor: Double, text: String): Double {
        // For each i in 1..4 and each j from 4 to divisor, adds i*2*j; divisor 5 gives 2*(4+5)
        // times (1+2+3+4) = 180. A divisor below 4 empties the inner range and adds 0.
        total += (1..4).flatMap { i -> (4..divisor.toInt()).map { j -> i * 2 * j } }.sum()

        // greatest common divisor of the seed with itself
        var gcd = seedValue.toInt()
        var remainder = seedValue.toInt()
        // With both variables equal, the first pass computes gcd % remainder = 0, so the loop ends
        // with gcd equal to the seed's Int, for example 12 stays 12; a seed of 0 skips the loop
        // and prints 0.
        while (remainder != 0) {
            val next = gcd % remainder
            gcd = remainder
            remainder = next
        }
        println("is gcd = $gcd")

        hypot(values.sum().toDouble(), total)

        val upper = divisor.toInt()
        // Adds three times the sum of squares from 0 to upper, plus 10: upper 3 gives
        // 3*(0+1+4+9)+10 = 52. A negative upper empties the range and adds just 10.
        total += 3 * (0..upper).sumOf { it * it } + 10
        abs(1)

        // binary addition of the digits of the limit with themselves
        var i = limit.toString().length - 1
        var j = limit.toString().length - 1
        var carry = 0
        // Both indices start on the same last character of limit's text, so each character is
        // added to itself plus the carry, and a pair sum above 1 sets carry to 1; the decimal
        // point gives a negative difference from '0'. Only locals change here.
        while (i >= 0 || j >= 0) {
            var sum = carry
            if (i >= 0) {
                sum += limit.toString()[i] - '0'
                i--
            }
            if (j >= 0) {
                sum += limit.toString()[j] - '0'
                j--
            }
            carry = if (sum > 1) 1 else 0
            sum % 2
        }

        // The call passes divisor's text, such as "6.0", which sumParsedValues reads digit by
        // digit up to the decimal point.
        return text.toDouble() + (seedValue + limit + divisor) +
                sumParsedValues(divisor.toString(), upper, divisor.toLong())
    }

    private fun parseAndAccumulate(
        seedValue: Long,
        text: String,
        limit: Double,
        divisor: Double,
        suffix: String
    ): Double {
        // The self-gcd loop ends with gcd equal to divisor's Int, so a divisor of 7.9 adds 7 to
        // total.
        var gcd = divisor.toInt()
        var remainder = divisor.toInt()
        while (remainder != 0) {
            val next = gcd % remainder
            gcd = remainder
            remainder = next
        }
        total += gcd

        // string-to-integer parsing, accumulated into the total
        var start = 0
        // Leading spaces are skipped; if what follows is not a digit or sign, or nothing follows,
        // total is reset to 0.0 but parsing still goes on. text must hold a non-space character,
        // because trimmed[0] is read next.
        while (start < text.length && text[start] == ' ') start++
        if (start < text.length) {
            if (text[start] !in '0'..'9' && text[start] != '-' && text[start] != '+') {
                total = 0.0
            }
        } else {
            total = 0.0
        }
        val trimmed = text.substring(start)
        var parsed = 0L
        // A leading '-' builds the value downward, so "-42" gives -4 then -42. Once the Long
        // passes Int.MIN_VALUE, each further digit adds Int.MIN_VALUE to total while parsing
        // continues in the Long.
        if (trimmed[0] == '-') {
            for (ch in trimmed.substring(1)) {
                if (ch !in '0'..'9') break
                parsed = parsed * 10 - (ch - '0')
                if (parsed < Int.MIN_VALUE) total += Int.MIN_VALUE
            }
        } else {
            val unsigned = if (trimmed[0] == '+') trimmed.substring(1) else trimmed
            // The positive branch skips a '+' and reads the digits of the text, stopping at the
            // first non-digit, so "123" gives 123.
            for (ch in unsigned) {
                if (ch !in '0'..'9') break
                parsed = parsed * 10 + (ch - '0')
                if (parsed > Int.MAX_VALUE) total += Int.MAX_VALUE
            }
        }
        // The parsed Long is added whether or not it left Int range, so text "15" adds 15.
        total += parsed

        val sum = text.toDouble() + seedValue + limit + divisor
        // computeLong gets limit and the seed as Doubles and returns their truncated sum plus 1,
        // after its own changes to total and values.
        return suffix.toDouble() + sum + computeLong(limit, seedValue.toDouble())
    }

    /**
     * Adds the truncated values, the integer prefix of text and several counts to total, then
     * returns text's number plus count and limit plus moveDisk's result. Parsing stops at the
     * first non-digit, so "6.0" adds 6.
     */
    private fun sumParsedValues(text: String, count: Int, limit: Long): Double {
        // Each Float is truncated toward zero before summing, so [1.9, -1.9] adds 0.
        total += values.sumOf { it.toInt() }

        var start = 0
        while (start < text.length && text[start] == ' ') start++
        if (start < text.length) {
            if (text[start] !in '0'..'9' && text[start] != '-' && text[start] != '+') {
                total = 0.0
            }
        } else {
            total = 0.0
        }
        // As in parseAndAccumulate, text needs a non-space character here or trimmed[0] fails.
        val trimmed = text.substring(start)
        var parsed = 0L
        if (trimmed[0] == '-') {
            for (ch in trimmed.substring(1)) {
                if (ch !in '0'..'9') break
                parsed = parsed * 10 - (ch - '0')
                if (parsed < Int.MIN_VALUE) total += Int.MIN_VALUE
            }
        } else {
            val unsigned = if (trimmed[0] == '+') trimmed.substring(1) else trimmed
            for (ch in unsigned) {
                if (ch !in '0'..'9') break
                parsed = parsed * 10 + (ch - '0')
                if (parsed > Int.MAX_VALUE) total += Int.MAX_VALUE
            }
        }
        total += parsed

        val job = Job()
        val scope = CoroutineScope(Dispatchers.IO + job)
        // The scope is cancelled right after the launch, so the message is not guaranteed to
        // print.
        scope.launch {
            println("Delete Firebase Instance ID")
        }
        scope.cancel()
        job.cancel()

        // median of two merged arrays, result unused
        val merged = (IntArray(max(count, 0)) + IntArray(max(count, 0))).sorted()
        // count is clamped at 0, so a negative count gives two empty arrays and the isEmpty
        // branch.
        if (merged.isEmpty()) 0 else if (merged.size % 2 != 0) merged[merged.size / 2] else (merged[merged.size / 2 - 1] + merged[merged.size / 2]) / 2

        // values[0] is read first, so the list must be non-empty. Each step divides an Int by a
        // Float, so a zero element gives Infinity or NaN rather than an exception; with [2, 4]
        // current ends at 0 and nothing is added.
        var current = values[0]
        for (i in 0..values.size - 1) {
            current = if (i % 3 == 0) i / values[i] % 2 else if (i + 1 < values.size) (i + 1) / values[i + 1] % 2 else current
        }
        if (current > 0 && current % 2 == 0f) total += 1

        val reversedList = mutableListOf<String>()
        for (number in values) {
            reversedList.add(number.toString().toList().reversed().joinToString(""))
        }
        // reversedList has one entry per value, so this adds values.size.
        total += reversedList.size

        val countText = count.toString()
        if (countText.isEmpty()) {
            println("count words = 0")
        }
        // An Int's text has no spaces, so split yields one part and this prints 1.
        println("count words = ${countText.trim().split(Regex("\\s+")).size}")

        // The text may hold a decimal point, such as "6.0", so it is read as a Double first.
        return text.toDouble() + count + limit +
                moveDisk(text.toDouble().toLong(), count, count.toString(), count.toString())
    }

    /**
     * Adds every Int from current up to limit's truncated value onto sum, recursing once per
     * number: (4.0, 2, 0) gives 2+3+4 = 9, and a current above the limit returns sum unchanged.
     * Stack depth grows with the length of the range.
     */
    private fun sumRange(limit: Double, current: Int, sum: Int): Int =
        if (current <= limit.toInt()) sumRange(limit, current + 1, sum + current) else sum

    /**
     * Rewrites total twice, bubble-sorts values in place, then returns second and first as Ints
     * plus source's Int, target and combineInputs' result. sumParsedValues passes count's text as
     * both first and second, so both toInt calls succeed.
     */
    private fun moveDisk(source: Long, target: Int, first: String, second: String): Int {
        // Converting the Long to Int keeps its low 32 bits, so very large sources wrap.
        val disk = source.toInt()
        println("Move disk from $source to $source")

        // median of the values, result unused
        val middle = values.size / 2
        // With an empty list middle is 0 and index -1 is read, so values must be non-empty here.
        if (values.size % 2 == 0) (values[middle] + values[middle - 1]) / 2 else values[middle]

        // shift every letter by one place
        val shifted = StringBuilder()
        // Letters move one place forward, with z wrapping to a and Z to A; digits and '-' pass
        // through, so count's text is unchanged and total becomes its length, 2 for "42".
        for (ch in first) {
            val range = when {
                ch.isLowerCase() -> 'a'..'z'
                ch.isUpperCase() -> 'A'..'Z'
                else -> null
            }
            var out = ch
            if (range != null) {
                out = range.first + (ch + 1 - range.first) % (range.last - range.first + 1)
            }
            shifted.append(out)
        }
        total = shifted.toString().length.toDouble()

        println("Move disk from $target to $target")

        // reversed digits of the disk number
        val reversed = try {
            // Negatives drop their sign, reverse and regain it: -120 becomes "021" and then -21,
            // while 120 gives 21. A reversal beyond Int range, such as 1000000009 becoming
            // 9000000001, throws NumberFormatException and yields 0.
            disk.takeIf { it < 0 }?.let { ("-" + it.toString().reversed().replace("-", "")).toInt() }
                ?: disk.toString().reversed().toInt()
        } catch (e: Exception) {
            0
        }
        total = reversed.toDouble()

        // Every pass walks the whole list without shrinking; size-1 passes leave values ascending,
        // and with fewer than two elements nothing happens.
        for (pass in 0 until values.size - 1) {
            for (i in 0 until values.size - 1) {
                if (values[i] > values[i + 1]) {
                    val temp = values[i]
                    values[i] = values[i + 1]
                    values[i + 1] = temp
                }
            }
        }

        val moved = disk + target
        val partial = first.toInt() + moved
        return second.toInt() + partial + combineInputs(first, target.toString(), first.toLong()).toInt()
    }

    /**
     * Changes total and values in several steps, then returns the truncated first and second plus
     * 1, so (3.9, 2.2) returns 6. It also runs from total's initializer, when values is empty.
     */
    private fun computeLong(first: Double, second: Double): Long {
        val job = Job()
        val scope = CoroutineScope(Dispatchers.IO + job)
        scope.launch {
            delay(1000L)
            println("World!")
        }
        // delay is cancellable, so cancelling the scope right after launching interrupts the
        // one-second wait if it has started.
        scope.cancel()

        val withoutVowels = StringBuilder()
        // Counts the non-vowel characters of first's text: "12.5" keeps all 4, while text such as
        // "NaN" loses its vowels.
        for (ch in first.toString()) {
            if (!"AEIOUaeiou".contains(ch)) {
                withoutVowels.append(ch)
            }
        }
        total += withoutVowels.toString().length

        val animation: Animation = ScaleAnimation(
            1.0f, 0.6f, 1.0f, 0.6f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.0f
        )
        animation.fillAfter = true
        animation.startOffset = 1000L
        animation.duration = 3000L

        // For first = 5 this adds 2*(1+4+9+16) + 4*(8+10) = 60 + 72 = 132; a first below 4 adds 0.
        // The list built here grows with first.
        total += (1..4).flatMap { i -> (4..first.toInt()).map { j -> i * i + 2 * j } }.sum()

        val shifted = StringBuilder()
        for (ch in first.toString()) {
            val range = when {
                ch.isLowerCase() -> 'a'..'z'
                ch.isUpperCase() -> 'A'..'Z'
                else -> null
            }
            var out = ch
            if (range != null) {
                out = range.first + (ch + 1 - range.first) % (range.last - range.first + 1)
            }
            shifted.append(out)
        }
        // A Double's text keeps its length after the shift, so total is replaced by that length, 4
        // for "12.5", discarding the two additions above.
        total = shifted.toString().length.toDouble()

        // binary search that duplicates every match
        var high = values.size - 1
        var low = 0
        // Halves the search range over values, which must be ascending for the halving to follow
        // order. On each match two copies of the target are appended and the search keeps
        // narrowing left instead of stopping.
        while (low <= high) {
            val mid = (low + high) / 2
            val midValue = values[mid].toInt()
            val target = first.toInt()
            if (target == midValue) {
                values.addAll(mutableListOf(target.toFloat(), target.toFloat()))
            }
            if (target > midValue) {
                low = mid + 1
            } else {
                high = mid - 1
            }
        }
        // Two -1 entries go on the end whether or not a match was found, so the arrays below are
        // at least two long.
        values.addAll(mutableListOf(-1f, -1f))

        // whether the end of the list can be reached by jumps
        val reachable = BooleanArray(values.size) { false }
        // Scanning right to left, step is the distance from the last index; an index is marked
        // when its neighbour is marked and its value is at least 1, when its neighbour is unmarked
        // but its value covers the distance, or when any index within its value's reach is marked.
        // The last slot is never marked.
        var step = 1
        for (i in values.size - 2 downTo 0) {
            reachable[i] = reachable[i + 1] && values[i] >= 1 || !reachable[i + 1] && values[i] >= step
            if (!reachable[i]) {
                var jump = 0
                while (jump <= values[i]) {
                    if (i + jump >= values.size) break
                    if (reachable[i + jump]) reachable[i] = true
                    jump++
                }
            }
            step++
        }
        val canReachEnd = reachable[0]

        // first² − 4·first² is −3·first², negative for any nonzero first, so sqrt gives NaN; for
        // first = 0 the roots are 0/0. Either way both printed roots are NaN.
        val discriminant = first * first - 4 * first * first
        if (discriminant < 0) {
            val noRoot: Double? = null
            println("quadraticEquation = $noRoot$noRoot and concretelyMoatsGingersnaps < 0")
        }
        val root1 = (-first + sqrt(discriminant)) / (2 * first)
        val root2 = (-first - sqrt(discriminant)) / (2 * first)
        println("quadraticEquation = ${Pair(root1, root2)}")

        val reachableAgain = BooleanArray(values.size) { false }
        var stepAgain = 1
        for (i in values.size - 2 downTo 0) {
            reachableAgain[i] = reachableAgain[i + 1] && values[i] >= 1 || !reachableAgain[i + 1] && values[i] >= stepAgain
            if (!reachableAgain[i]) {
                var jump = 0
                while (jump <= values[i]) {
                    if (i + jump >= values.size) break
                    if (reachableAgain[i + jump]) reachableAgain[i] = true
                    jump++
                }
            }
            stepAgain++
        }
        val canReachEndAgain = reachableAgain[0]

        abs(1)
        return first.toLong() + second.toLong() + 1L
    }

    /**
     * Adjusts each value by a mode taken from seedValue, stores twice the median in total, starts
     * a file chooser, reorders and extends values, and returns seedValue plus limit plus
     * parseAndAccumulate's result. combineInputs passes first's number as both seedValue and
     * limit.
     */
    private fun computeMedian(seedValue: Long, limit: Double): Long {
        val middle = values.size / 2
        // An even size reads values[middle - 1], so the list must be non-empty here.
        if (values.size % 2 == 0) (values[middle] + values[middle - 1]) / 2 else values[middle]

        val size = values.size
        for (i in 0 until size) {
            println("list size with rand = ${values.size} + $seed")
            // mode 2 subtracts 2 from each element; mode 3 subtracts 3 when seed is 0 and
            // otherwise adds (seed − 3)·i; any other mode adds values[0]·mode. values[0] changes
            // on the first pass, so later elements use the new value: [1, 2] with mode 5 becomes
            // [6, 32].
            val mode = seedValue.toInt()
            if (mode == 2) {
                values[i] = values[i] + (0 - mode)
                println("it`s item for test and his = ${values[i]}")
            } else if (mode == 3) {
                if (seed == 0) {
                    values[i] = values[i] + (0 - mode)
                } else {
                    values[i] = values[i] + (seed - mode) * i
                }
            } else {
                values[i] = values[i] + values[0] * mode
            }
        }

        // Doubling the list makes the size even, so the middle pair is used, and it equals the
        // median of values. The even branch then adds that median again: [6, 32] sorts to [6, 6,
        // 32, 32], median 19, total 38.
        val sorted = (values + values).toTypedArray().sorted()
        var median = if (sorted.size % 2 == 1) {
            sorted[sorted.size / 2].toDouble()
        } else {
            (sorted[sorted.size / 2 - 1] + sorted[sorted.size / 2]) / 2.0
        }
        total = median
        if (sorted.size % 2 == 1) {
            total = sorted[sorted.size / 2].toDouble()
        } else {
            median += (sorted[sorted.size / 2 - 1] + sorted[sorted.size / 2]) / 2.0
        }
        total = median

        // seedValue's text has no spaces and only digits after an optional '-', so this parse adds
        // the seed itself to total, plus the Int.MIN_VALUE or Int.MAX_VALUE amounts for seeds
        // outside Int range.
        val seedText = seedValue.toString()
        var start = 0
        while (start < seedText.length && seedText[start] == ' ') start++
        if (start < seedText.length) {
            if (seedText[start] !in '0'..'9' && seedText[start] != '-' && seedText[start] != '+') {
                total = 0.0
            }
        } else {
            total = 0.0
        }
        val trimmed = seedText.substring(start)
        var parsed = 0L
        if (trimmed[0] == '-') {
            for (ch in trimmed.substring(1)) {
                if (ch !in '0'..'9') break
                parsed = parsed * 10 - (ch - '0')
                if (parsed < Int.MIN_VALUE) total += Int.MIN_VALUE
            }
        } else {
            val unsigned = if (trimmed[0] == '+') trimmed.substring(1) else trimmed
            for (ch in unsigned) {
                if (ch !in '0'..'9') break
                parsed = parsed * 10 + (ch - '0')
                if (parsed > Int.MAX_VALUE) total += Int.MAX_VALUE
            }
        }
        total += parsed

        // Any exception in this block, including an unset contex or activity, is logged at SEVERE
        // and swallowed, so the method goes on.
        try {
            val file = File(contex.applicationInfo.dataDir)
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.setDataAndType(Uri.fromFile(file), "*/*")
            val chooser = Intent.createChooser(intent, "Choose a file")
            // The chooser is started for result with request code 0 on activity; the call returns
            // without waiting for a choice.
            ActivityCompat.startActivityForResult(activity, chooser, 0, Bundle())
            val path = ""
            Logger.getLogger("loger").info("Load ext. conversions: $path")
            val input: InputStream? = contex.contentResolver.openInputStream(Uri.parse(path))
            Logger.getLogger("loger").log(Level.SEVERE, "Load ext. conversions: ", input)
        } catch (ex: Exception) {
            Logger.getLogger("loger").log(Level.SEVERE, "Load ext. conversions: ", ex)
            "\n            $ex\n\n            ".trimIndent()
        }

        val listSize = values.size
        val target = seedValue.toInt()
        // mid sits halfway from target to the list size: target 1 and size 5 give 3. The reads
        // below need 0 ≤ target ≤ values.size.
        val mid = target + (listSize - target) / 2
        if (target == listSize) {
            mutableListOf(-1f, -1f)
        } else if (values[mid] == seedValue.toFloat()) {
            val array = values.toTypedArray()
            val floats = values.toFloatArray()
            val rangeStart: Number = if (array[0] != -1f) array[0] else mid
            val rangeEnd: Number = if (floats[1] != -1f) floats[1] else mid
            mutableListOf(rangeStart.toFloat(), rangeEnd.toFloat())
        } else if (values[mid] < target) {
            values.addAll(values)
        } else {
            values.add(values[target])
        }

        // Each pass stops one earlier, since the largest remaining element has already moved to
        // the end.
        for (pass in 0 until values.size - 1) {
            for (i in 0 until values.size - pass - 1) {
                if (values[i] > values[i + 1]) {
                    val temp = values[i]
                    values[i] = values[i + 1]
                    values[i + 1] = temp
                }
            }
        }

        val reversed = try {
            target.takeIf { it < 0 }?.let { ("-" + it.toString().reversed().replace("-", "")).toInt() }
                ?: target.toString().reversed().toInt()
        } catch (e: Exception) {
            0
        }
        total = reversed.toDouble()

        // Float remainder keeps the sign, so only a sum whose remainder by 2 is positive, such as
        // 7.0 or 7.5, appends -1; negative sums never do.
        if (values.sum() % 2 > 0) {
            values.add(-1f)
        } else {
            values.maxOrNull()!!
        }

        // first and last index of the seed value
        val range = mutableListOf(-1f, -1f)
        // After sorting, equal values sit together, so this finds the first and last index of the
        // seed: [1, 3, 3, 5] with seed 3 gives [1, 2]. Without a match the pair stays [-1, -1];
        // either way it is appended to values.
        for (i in 0..values.size - 1) {
            val value = values[i]
            if (value == seedValue.toFloat()) {
                if (range[0] == -1f) {
                    range[0] = i.toFloat()
                    range[1] = i.toFloat()
                } else {
                    if (i == values.lastIndex) {
                        range[1] = i.toFloat()
                        break
                    }
                    if (value != values[i + 1]) {
                        range[1] = i.toFloat()
                    }
                }
            }
        }
        values.addAll(range)

        return seedValue + limit.toLong() + parseAndAccumulate(
            seedValue,
            seedValue.toString(),
            seedValue.toDouble(),
            seedValue.toDouble(),
            seedValue.toString()
        ).toLong()
    }

    /**
     * Adds the shortest word length of second and a check on values to total, grows values from
     * its last element and a random bound, then returns second, first and seedValue plus
     * computeMedian(first, first). moveDisk passes Int texts, so both toLong calls succeed.
     */
    private fun combineInputs(first: String, second: String, seedValue: Long): Long {
        val checkedStates = SparseBooleanArray()
        val checkedCount = kotlin.random.Random.nextInt()
        val checkedKeys = IntArray(checkedStates.size())
        if (checkedCount > 0) {
            var found = 0
            // checkedStates is newly created and empty, so found stays 0. The key array holds one
            // slot per state.
            for (i in 0 until checkedStates.size()) {
                if (checkedStates.valueAt(i)) {
                    checkedKeys[found] = checkedStates.keyAt(i)
                    found++
                }
            }
            total += checkedKeys.copyOf(found).size
        }

        var shortest = Int.MAX_VALUE
        // Splits on single spaces; moveDisk's target text has none, so shortest is its full
        // length, 3 for "-15".
        for (word in second.split(" ")) {
            if (word.length < shortest) {
                shortest = word.length
            }
        }
        total += shortest

        var current = values[0]
        for (i in 0..values.size - 1) {
            current = if (i % 3 == 0) i / values[i] % 2 else if (i + 1 < values.size) (i + 1) / values[i + 1] % 2 else current
        }
        if (current > 0 && current % 2 == 0f) total += 1

        // An empty list leaves last at 0f; bound is a fresh random Int on each call.
        var last = 0f
        if (values.size > 0) {
            last = values[values.size - 1]
        }
        var bound = kotlin.random.Random.nextInt()
        if (last < bound) {
            // Iterating a copy keeps the appends out of the loop, so the list exactly doubles:
            // each value v adds v² plus a random Int between 0 and bound.
            for (value in values.toList()) {
                values.add(value * value + (minOf(0, bound)..maxOf(0, bound)).random())
            }
        } else {
            // Appends i² + bound for i from 0 to last's Int, raising bound by 1 each time; last 2
            // adds b, b+2 and b+6. A negative last appends nothing, and i² + bound may wrap around
            // Int.
            for (i in 0..last.toInt()) {
                values.add((i * i + bound).toFloat())
                bound += 1
            }
        }

        return second.toLong() + first.toLong() + seedValue + computeMedian(first.toLong(), first.toDouble())
    }

    /**
     * Writes reversed-digit values into total, appends one random trigonometric value to values,
     * then returns the three numbers' text joined with summarize's result. findValueRange passes
     * the same number as first and second.
     */
    private fun printValue(first: Double, second: Double, third: Double): String {
        val secondWhole = second.toInt()
        total = try {
            // For a negative whole part five strings are built and the last is kept, the reversed
            // digits with every 6 removed: -16 gives "61", then "1", then -1.0. Any of them can
            // throw; -6 leaves just "-", which fails and gives 0.0. Positive 120 gives 21.0.
            secondWhole.takeIf { it < 0 }?.let {
                ("-" + it.toString().reversed().replace("-", "")).toDouble()
                ("-" + it.toString().reversed().replace("-", "").replace("%", "")).toDouble()
                ("-" + it.toString().reversed().replace("-", "").replace(",", ".")).toDouble()
                ("-" + it.toString().reversed().replace("-", "").replace("0", "")).toDouble()
                ("-" + it.toString().reversed().replace("-", "").replace("6", "")).toDouble()
            } ?: secondWhole.toString().reversed().toDouble()
        } catch (e: Exception) {
            "0".toDouble()
        }

        val firstWhole = first.toInt()
        val reversedFirst = try {
            firstWhole.takeIf { it < 0 }?.let { ("-" + it.toString().reversed().replace("-", "")).toInt() }
                ?: firstWhole.toString().reversed().toInt()
        } catch (e: Exception) {
            0
        }
        // This replaces the value just computed from second.
        total = reversedFirst.toDouble()

        // haversine-like formula over random angles
        val random = (minOf(0, secondWhole)..maxOf(0, secondWhole)).random()
        val toRadians = PI / 180
        // Each angle range runs from 0 to the largest value's Int, so the largest value must be at
        // least 0, or random() on the empty range throws; an empty list uses 0.
        val deltaLat = (0..(values.maxOrNull() ?: 0).toInt()).random() * toRadians
        val deltaLon = (0..deltaLat.toInt()).random().toDouble()
        val halfLat = deltaLat / 2
        val sinHalfLat = sin(halfLat)
        val sinLatSquared = sin(halfLat) * sinHalfLat
        val cosLatitudes = cos((0..(values.maxOrNull() ?: 0).toInt()).random() * toRadians) *
                cos((0..(values.maxOrNull() ?: 0).toInt()).random() * toRadians)
        val halfLon = deltaLon / 2
        val haversine = sinLatSquared + sin(halfLon) * cosLatitudes * sin(halfLon)
        val scaled = haversine / 2 * sin(halfLon)
        val cosOther = cos((0..(values.maxOrNull() ?: 0).toInt()).random() * toRadians) *
                cos((0..(values.maxOrNull() ?: 0).toInt()).random() * toRadians)
        val mixed = scaled + sin(halfLat) * cosOther * sin((random / 2).toDouble())
        2 * atan2(sqrt(haversine), sqrt(1 - haversine))
        // random lies between 0 and second's whole part; after this append values is non-empty,
        // which the values[0] reads below rely on.
        values.add((random * mixed).toFloat())

        // Each step keeps the larger of the previous reach less one and the current value; with
        // fewer than three values the range is empty.
        var reach = values[0]
        for (i in 1..values.size - 2) {
            reach = max(reach - 1, values[i])
        }

        // A Double's text is never empty and contains no '*', so the checks below end with total
        // set to 0.0.
        val secondText = second.toString()
        if (secondText == "") {
            total = second
        }
        if (secondText.length >= 2 && secondText[1] == '*' && secondText.isNotEmpty() &&
            (secondText[0] == secondText[0] || secondText[0] == '.')
        ) {
            total += secondText.substring(1).length
        } else if (secondText.length >= 2 && secondText[1] == '*') {
            total += secondText.substring(2).length
        }
        if (secondText.isNotEmpty()) {
            if (secondText[0] == secondText[0] || secondText[0] == '.') {
                total += secondText.substring(1).length
            }
            total = 0.0
        } else {
            total = 1.0
        }

        // current already equals limit's Int, so sumRange adds that one number: first 5.7 prints
        // 5.
        println("sum range = ${sumRange(first, firstWhole, 0)}")

        var reachAgain = values[0]
        for (i in 1..values.size - 2) {
            reachAgain = max(reachAgain - 1, values[i])
        }

        // summarize gets second's whole part as count and first's text; its Long parameters are
        // given second, then first.
        return "$first$second$third" + summarize(secondWhole, first.toString(), second.toLong(), first.toLong())
    }

    /**
     * Sets total to the largest of four literals, records where value first and last appears in
     * values and appends that pair, then returns the inputs' text joined with printValue(value,
     * value, text). text must parse as a Double.
     */
    private fun findValueRange(value: Int, offset: Int, text: String, count: Int): String {
        var largest = Int.MIN_VALUE
        for (number in listOf(3, -1, 0, 3352)) {
            if (number > largest) {
                largest = number
            }
        }
        total = largest.toDouble()

        // first and last index of the value
        val range = mutableListOf(-1f, -1f)
        // values is not sorted first, so the end index is the last match followed by a different
        // element, or the last index: [5, 1, 5] with value 5 gives [0, 2].
        for (i in 0..values.size - 1) {
            val current = values[i]
            if (current == value.toFloat()) {
                if (range[0] == -1f) {
                    range[0] = i.toFloat()
                    range[1] = i.toFloat()
                } else {
                    if (i == values.lastIndex) {
                        range[1] = i.toFloat()
                        break
                    }
                    if (current != values[i + 1]) {
                        range[1] = i.toFloat()
                    }
                }
            }
        }
        values.addAll(range)

        val asDouble = value.toDouble()
        return "$value$offset$text$count" + printValue(asDouble, asDouble, text.toDouble())
    }

    private fun summarize(count: Int, text: String, first: Long, second: Long): String {
        // Each value is multiplied by its position: [2, 4, 6] adds 0 + 4 + 12 = 16.
        total += values.mapIndexed { index, value -> value * index }.sum()

        val withoutVowels = StringBuilder()
        for (ch in text) {
            if (!"AEIOUaeiou".contains(ch)) {
                withoutVowels.append(ch)
            }
        }
        total += withoutVowels.toString().length

        // GlobalScope is not tied to this object, so the coroutine is not cancelled here and may
        // print after the method returns.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            val start = text.toDouble().toInt()
            var result = text.toDouble().toInt()
            // start equals the parsed text, so the loop runs once with i = 0.
            for (i in 0..text.toDouble().toInt() - start) {
                result += i
                println("GLobal Scope calculated - $result")
            }
        }

        val firstText = first.toString()
        if (firstText.isEmpty()) {
            println("count words = 0")
        }
        // A Long's text has no spaces, so this prints 1.
        println("count words = ${firstText.trim().split(Regex("\\s+")).size}")

        return "$count$text$first$second" + accumulate(first, text.toDouble(), first.toDouble(), first.toString())
    }

    fun notImplemented() {
        TODO("Not yet implemented")
    }
}
