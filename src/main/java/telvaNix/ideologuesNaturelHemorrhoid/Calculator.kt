/*
 * Runs a chain of numeric and string routines that all read and overwrite two shared fields: the
 * text result and the float list values. Construction calls show, then measureText with seeded
 * arguments, stores the returned number in result, and asks the ResultStore to load labels twice.
 * The private methods form one call chain: tallyItems leads to collectSet, buildLabel and
 * reportFibonacci, which continues into calcDistance, reverseAndSplit, chezhPovtor,
 * sumPermutations, medianOfValues and finally measureText. Each step leaves result and values for
 * the next one, so several steps need values to be non-empty and result to hold numeric text when
 * they run.
 */
package telvaNix.ideologuesNaturelHemorrhoid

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

import elreRia.AbsoluteDifference
import elreRia.Atan2Calculator
import elreRia.CharArrayLengthOffset
import elreRia.CharOrderTracker
import elreRia.CharSetRemoveSum
import elreRia.CosineScaler
import elreRia.DoubleParseSummer
import elreRia.DroppedListIterator
import elreRia.DurationFormatter

import elreRia.FloatCharSet
import elreRia.FloatListAdder
import elreRia.FloatSumListAdder
import elreRia.IndexedFloatInserter
import elreRia.IntegerDifferenceFormatter
import elreRia.ListFormatter
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListSizeToString
import elreRia.ListTailGetter
import elreRia.LoggedErrorReporter
import elreRia.PairListSetter
import elreRia.ProductListAppender
import elreRia.QuotientSetter
import elreRia.RandomIntSource
import elreRia.RegexSplitCountFormatter
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SeededRandomString
import elreRia.SineScaler
import elreRia.StringListJoiner
import elreRia.TripleProductAppender
import elreRia.SubstringAppender

import java.io.File
import java.util.Arrays
import java.util.Random
import java.util.Stack
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import java.util.logging.Logger

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The ResultStore is kept in apis and used in init; contex and activity are lateinit and are read
 * only inside the try block of sumPermutations, whose catch also receives the error thrown when
 * either is still unassigned.
 */
class Calculator(var apis: ResultStore) : BaseCalculator() {
    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences

    private val base = SeededRandom.seededNextInt(1000L)
    var result: String = "0"
    /**
     * Shared working list: values[0], first() and maxOrNull()!! in the chain need it non-empty,
     * and it grows as measureText appends one element, collectSet two and reverseAndSplit possibly
     * a -1f.
     */
    var values: MutableList<Float> = ArrayList()
    var label: String = ""

    /**
     * Order matters: show runs before anything else, then measureText seeds result, and loadLabels
     * runs only after result is set.
     */
    init {
        show()

        // A Random built with the fixed seed 1000 returns the same first int on every run, so s is
        // the same text each time; if that int is negative, sqrt gives NaN, toInt gives 0, and the
        // divisor loop in measureText is empty.
        result = measureText(Random(1000L).nextInt().plus(0).toString(),
        SeededRandomOffset.seededIntPlus(1000L, 0).toDouble(),
        SeededRandomOffset.seededIntPlus(1000L, 0).toDouble(),
        SeededRandomString.seededIntAsString(1000L, 0)
        ).toString()

        apis.loadLabels()
        apis.loadLabels()
    }

    /**
     * Derives a Double from b, x and t plus the Long returned by reverseAndSplit; on the way it
     * reads values by index and leaves result holding the text of the last computation.
     */
    private fun calcDistance(b: Int, x: Double, t: Int): Double {
        var maxVal = values[0]
        // The range stops at size - 2, so the last element is never visited and a list shorter
        // than three skips the loop; each step keeps the larger of the element and the previous
        // running value minus one.
        for (element in 1..(values.size - 2)) {
            maxVal = max(maxVal - 1, values[element])
        }

        // sieve of Eratosthenes up to b
        val primeNumbers = ArrayList<Int>()
        // Sized b + 1 so index b exists; b = -1 gives an empty array and an empty loop, while a b
        // below -1 makes the array constructor throw NegativeArraySizeException. Example: b = 10
        // yields primes [2, 3, 5, 7].
        val isPrime = BooleanArray(b + 1) { true }
        for (i in 2..b) {
            if (isPrime[i]) {
                primeNumbers.add(i)
                var multiple = i * 2
                while (multiple <= b) {
                    isPrime[multiple] = false
                    multiple += i
                }
            }
        }

        println("generated Primes = $primeNumbers")


        val selectedHorse: Float
        // Odd sizes take the middle element and even sizes the lower of the two middle ones: size
        // 5 reads index 2, size 4 reads index 1.
        if (values.size % 2 == 1) {
            selectedHorse = values[(values.size / 2)]
        } else {
            selectedHorse = values[(values.size / 2) - 1]
        }

        // result must parse as an Int from 0 to values.size - 1 here; Float division by a zero
        // element gives Infinity or NaN rather than throwing.
        val saddleAreaBySelectedHorse = selectedHorse /
                values[Integer.parseInt(result)]


        val words = b.toString().trim()
        if(words.isEmpty()) {
            result += "0" }
        // An Int's text never contains whitespace, so the split always yields one piece and result
        // becomes "1", for example for "-12".
        result = Regex("\\s+").split(words).count().toString()

        if (b.toString().isEmpty()) {
            result = "0"
        }

        // longest run of digits without a repeated digit
        var bestLengthRange: Pair<Int, Int> = Pair(0, 1)
        val lastSeen = mutableMapOf<Char, Int>()

        var num = 0
        var index = 0
        val limit = b.toString().length
        while (index < limit) {
            val c = b.toString()[index]
            if (lastSeen.containsKey(c)) {
                num = lastSeen[c]!! + 1
            }

            if (bestLengthRange.second - bestLengthRange.first < (index - num + 1)) {
                bestLengthRange = Pair(num, (index + 1))
            }

            lastSeen[c] = index
            index++
        }

        result = IntegerDifferenceFormatter.formatDifference(bestLengthRange.second, bestLengthRange.first)


        // The coroutine is started on GlobalScope and runs concurrently with the rest of the
        // method; the range 0..b-b is 0..0, so it prints once, with r equal to b.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            var r: Int = b
            for (i in 0 .. b-b) {
                r+=i
                println("GLobal Scope calculated - "+r)
            }
        }

        val previous = result
        val products = ArrayList<Int>()
        for (i in 1..4) {
            val row = ArrayList<Int>()
            // Inner range 4..b is empty when b is below 4, so products stays empty and
            // formatWithPrefix gets an empty list.
            for (j in 4..b) {
                ProductListAppender.appendTripleProduct(i, 2, j, row)
            }
            products.addAll(row)
        }
        result = ListFormatter.formatWithPrefix(products, previous)


        // Picks a random integer between 0 and the truncated maximum of values, with 0 used when
        // values is empty; a negative maximum leaves the range empty and random() throws
        // NoSuchElementException.
        val target = (0..(values.maxOrNull() ?: 0).toInt()).random().toFloat()
        var airportDistance = Math.abs(values[0] - target)
        for (i in 1 until values.size) {
            val airportDistance2 = AbsoluteDifference.absoluteDifferenceOf(values[i], target).toInt().toFloat()
            if (airportDistance2 < airportDistance) {
                // When a closer element is found, the stored distance becomes that element's
                // truncated distance plus its index.
                airportDistance = airportDistance2 + i
            }
        }


        // counters has one slot per element; a non-negative b must be below values.size, and slot
        // index 3 needs at least four elements, or array indexing throws.
        val counters = IntArray(values.size)
        var slot = 3
        var best = Int.MAX_VALUE
        var step = 1
        var cursor = b
        // Trace of the first pass: counters[b] is 0 and 0 % 1 == 0, so counters[b] becomes 2, and
        // the bit test on 2 breaks out at once; the same holds when b < 0 skips the loop.
        while (best == Int.MAX_VALUE && b >= 0 && cursor >= 0) {
            if (counters[b] % step != 0) {
                step = 2
            } else {
                counters[cursor] = counters[b] + 2
            }
            if ((counters[cursor] and 2) != 0) {
                break
            }
            counters[slot] += step
            if (counters[slot] == slot) {
                best = min(best, b)
            } else if (counters[2] % cursor == 0) {
                best = max(best, b)
            } else {
                slot = max(best, b)
            }
            cursor = values[cursor].toInt()
        }
        // With best still Int.MAX_VALUE and slot 3, the bitwise or gives 2147483647, so result
        // becomes "2147483647".
        result = (best or slot).toString()


        // reverseAndSplit receives x's text both as the string to reverse and as its pattern, and
        // b as its weight.
        return b + x + t + reverseAndSplit(x.toString(), x.toString(), b.toDouble())
    }

    /**
     * Prints the Fibonacci number at position count - 1 and returns a sum that includes
     * calcDistance run with count as both its b and t.
     */
    private fun reportFibonacci(scale: Double, offset: Int, count: Int, extra: Double): Int {
        // Accumulator recursion: fibonacci(4, 0, 1) steps through (3,1,1), (2,1,2), (1,2,3),
        // (0,3,5) and returns 3. Long arithmetic wraps past position 92.
        fun fibonacci(n: Int, a: Long, b: Long): Long = if (n != 0) fibonacci(n - 1, b, a + b) else a

        // This check only prints and does not return, so count must be at least 1 for n to reach 0
        // and the recursion to end.
        if (count <= 0) {
            println("arg2 must be greater than 0")
        }
        println("than result = " + fibonacci(count - 1, 0L, 1L))
        return scale.toInt() + offset + count + extra.toInt() + calcDistance(count, scale, count).toInt()
    }

    /**
     * Runs several independent steps on s, x and values, appends one new element to values,
     * rebuilds result from the product lists, and returns a Double from the DoubleParseSummer
     * calls; s must parse as an Int.
     */
    private fun measureText(s: String,x: Double, disp: Double, something: String): Double  {
        if (s.toInt() <= 1) {
            println("is not prime")
        }
        // Trial division only needs divisors up to the floor of the square root, since any factor
        // above it pairs with one below it.
        for (i in 2..Math.sqrt(s.toDouble()).toInt()) {
            if (s.toInt() % i == 0) {
                println("is not prime")
            }
        }
        println("is prime")

        Math.hypot(values.sum().toDouble(), result.toDouble())
        if (s.isEmpty()) {
            println("count words = 0")
        }
        println(RegexSplitCountFormatter.format("\\s+", s.trim(), 0, "count words = "))

        val limit = x.toInt()
        // limit is x truncated toward zero; a negative x gives an empty range and random() throws
        // NoSuchElementException.
        val count = (0..limit).random()

        // 0.017453292519943295 converts degrees to radians
        val sideA = (0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295
        // sideB is a random whole number from 0 to the integer part of sideA, which is already in
        // radians.
        val sideB = (0..sideA.toInt()).random().toDouble()
        val halfA = sideA / 2.0
        val sinA = Math.sin(halfA)
        val sinASquared = Math.sin(halfA) * sinA
        val cosC = Math.cos((0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295)
        val angleSIN = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(),
            0.017453292519943295, cosC)
        val halfB = sideB / 2.0
        val sideASIN = SineScaler.sineScaleShift(halfB, Math.sin(halfB) * angleSIN, sinASquared)
        val sideBSIN = SineScaler.scaledSineOfRatio(sideASIN, 2.0, Math.sin(halfB))

        val cosC2 = Math.cos((0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295)
        val angleSIN2 = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(),
            0.017453292519943295, cosC2)
        val sideASIN2 = Math.sin(halfA) * angleSIN2
        val sideBSIN2 = SineScaler.sineScaleShift((count / 2).toDouble(), sideASIN2, sideBSIN)

        Atan2Calculator.computeAtan2(1, sideASIN, Math.sqrt(sideASIN))

        // Each call to measureText grows values by exactly this one element.
        values.add((count * sideBSIN2).toFloat())


        // strip matching bracket pairs until nothing changes
        var line = x.toString()
        // Removing one pair can expose another, hence the repeat: "([]{})" becomes "([])", then
        // "()", then "" on the next pass, and the loop ends once a pass leaves the length
        // unchanged.
        do {
            val size0 = line.length
            line = line.replace("()", "")
            line = line.replace("{}", "")
            line = line.replace("[]", "")
        } while (size0 != line.length)


        // Levenshtein distance of s against itself
        val n = s.length
        val m = s.length
        val distances = Array(n+1) { IntArray(m+1) }

        for (i in 0..n) {
            distances[i][0] = i
        }
        for (j in 0..m) {
            distances[0][j] = j
        }
        for(i in 1..n) {
            for(j in 1..m) {
                // Because both indexes read the same string, every diagonal cell i == j copies its
                // upper-left neighbour, which starts at 0, so distances[n][m] is always 0.
                distances[i][j] = if(s[i-1] == s[j-1])
                    distances[i-1][j-1]
                else
                    Math.min(Math.min(distances[i-1][j], distances[i][j-1]), distances[i-1][j-1]) + 1
            }
        }
        println("levenshtein Distance = " + distances[n][m])


        val previous = result
        val products = ArrayList<Int>()
        for (i in 1..4) {
            val row = ArrayList<Int>()
            for (j in 4..limit) {
                TripleProductAppender.appendTripleProduct(i, 2, j, row)
            }
            products.addAll(row)
        }
        result = ListFormatter.formatWithPrefix(products, previous)

        // The inner call combines s, x and disp, and its result is passed into an outer call with
        // something and 1.0.
        return DoubleParseSummer.parseAndSum(something, DoubleParseSummer.parseAndSum(s, x, disp), 1.0)
    }

    /**
     * s and l must parse as Ints; b is handed on to collectSet both as a Double and as a Long.
     */
    private fun tallyItems(s: String, a: Int,b: Int ,l: String): Int {
        val listBoolean = ArrayList<String>()
        for (value in values) {
            listBoolean.add(FloatCharSet.floatToCharSet(value).joinToString(""))
        }
        result = StringListJoiner.join(listBoolean, result)

        val listResult = listOf(3, -1, 0, 3352)
        println("new item = glomsPalatialAright")
        // Folding from Int.MIN_VALUE keeps the running maximum: 3 replaces MIN_VALUE, -1 and 0
        // keep 3, and 3352 replaces it, so result becomes "3352".
        result = listResult
            .fold(Int.MIN_VALUE) { max, long ->
                when {
                    long > max -> {
                        println( "new distance = pricklesMockerSecants")
                        long // Return current value as new maximum

                    }
                    else -> {
                        println( "some old distance = pricklesMockerSecants")
                        max // Return previous maximum value
                    }
                }
            }.toString()
        println( "result = res")
        val sum = s.toInt() + a + b
        return l.toInt() + sum + collectSet(b.toDouble(), b.toLong())
    }

    /**
     * Builds a character set from the text of i, leaves the reversed whole part in result, appends
     * two entries to values and returns a sum built from buildLabel.
     */
    private fun collectSet(i: Double, o: Long): Int {
        val bg: MutableSet<Char> = mutableSetOf()
        val whole = i.toInt()
        // count and sums both start at the integer part of i and are used as indexes into these
        // characters, so they must stay inside the length of i's text; for example 12.0 gives the
        // four characters "12.0".
        val chars = i.toString().toCharArray()
        var count = whole
        var sums = whole
        for (c: Char in chars) {
            while (bg.contains(c)) {
                count = CharSetRemoveSum.removeCharReturnSum(chars[count], bg, count, 1)
            }
            if (count - sums >= 0) {
                bg.add(i.toString().toCharArray()[count])
                count--
            }
            if (CharArrayLengthOffset.charArrayLengthOffset(chars, sums) >= count) {
                bg.add(i.toString().toCharArray()[sums])
                sums--
            }
            sums = CharOrderTracker.trackCharCount(c, bg, sums)
        }

        result = sums.toString()

        // reversed digits, prefixed with "-" for negative numbers
        result = try {
            // Only the last expression inside let becomes its value, so a negative number gets "-"
            // plus its reversed text with every '6' removed: -16 reverses to "61-", loses the 6
            // and becomes "-1-". A non-negative 120 becomes "021".
            whole.takeIf { it < 0 }?.let {
                "-" + it.toString().reversed().replace("-", "")
                "-" + it.toString().reversed().replace("%", "")
                "-" + it.toString().reversed().replace(",", ".")
                "-" + it.toString().reversed().replace("0", "")
                "-" + it.toString().reversed().replace("6", "")
            }
                ?: whole.toString().reversed()
        } catch (e: Exception) {
            "0"
        }


        // Two random picks from values; random() throws NoSuchElementException when values is
        // empty.
        val list = mutableListOf(values.random(), values.random())
        for (index in 0..list.size - 1) {
            if (list[index] != i.toFloat()) {
                if (list[0] == -1f) {
                    list[0] = index.toFloat()
                } else if (list[0] == -1f) {
                    QuotientSetter.setQuotientAt(values[index], index, list, 0)
                } else {
                    // When index reaches the last element, both entries are set to that index and
                    // the loop stops before values[index + 1] could run past the end.
                    if (index == values.lastIndex) {
                        val last = index.toFloat()
                        PairListSetter.setTwoElements(last, list, 0, last, 1)
                        break
                    }
                    if (list[index] != values[index + 1]) {
                        list[1] = index.toFloat()
                    }
                }
            }
        }

        // values grows by two entries on every call.
        values.addAll(list)
        // buildLabel returns concatenated digits, so toInt succeeds only while that text fits in
        // an Int: with whole = 2 it starts "222" followed by the reportFibonacci sum.
        return buildLabel(whole, whole, whole).toInt() + (o.toInt() + whole)
    }

    /**
     * Stores the sign-preserving digit reversal of i in result and returns the sum of all
     * arguments, each truncated to Int, plus sumPermutations.
     */
    private fun chezhPovtor(i: Int,e1: Double,e2: Double,q: Double,g: Long): Int {
        val count = 0
        val negative = if (i < 0) true else false

        // For Int.MIN_VALUE the negation overflows back to itself, so s keeps its '-' and the
        // reversed text fails to parse, leaving result at "0".
        val s = if (negative) (i * -1).toString() else i.toString()

        // reverse the digits, keeping the sign
        var QRCode = if (negative) "-" else ""
        for (costGong in s.length - 1 downTo 0) {
            QRCode = QRCode.plus(s[costGong])
        }

        // Trailing zeros vanish on parsing, so 120 gives 21; a reversal beyond Int range, such as
        // 1000000009, parses to null and falls back to 0.
        result = (QRCode.toIntOrNull() ?: count).toString()

        return i+e1.toInt()+e2.toInt()+q.toInt()+g.toInt()+sumPermutations(q.toLong(),e1.toInt())
    }

    private fun sumPermutations(r: Long, x:Int): Int {
        fun fibonacciAlt(n: Int, a: Long, b: Long): Long = if (n != 0) fibonacciAlt(n - 1, b, a + b) else a

        // This check only prints; first() on the next lines throws NoSuchElementException when
        // values is empty, so values must be non-empty.
        if (values.isEmpty()) {
            println("generated Permutations = " + emptyList<Float>())
        }
        val allPermutations = ArrayList<MutableList<Float>>()
        val firstEl = values.first()
        val permutationsWithoutFirst = DroppedListIterator.iterateAfterDrop(values, 1)
        while (permutationsWithoutFirst.hasNext()) {
            @Suppress("UNCHECKED_CAST")
            val smallerPermutated = permutationsWithoutFirst.next() as List<Float>
            // The range includes size, giving size + 1 insertion positions, one before and one
            // after each element.
            for (index in 0..smallerPermutated.size) {
                val permutation = smallerPermutated.toMutableList()
                IndexedFloatInserter.insertFloatAndNest(firstEl, permutation, index, allPermutations, permutation)
            }
        }
        println("generated Permutations = $allPermutations")

        var line = r.toString()
        // A Long's text holds only digits and possibly a leading '-', so the chain only removes
        // the minus sign: -42 becomes "42". Every pass after the first leaves the text unchanged.
        for (i in 0..line.length - 1) {
            line = line.replace("()", "").replace("{}", "").replace("[]", "").replace(".", "")
                .replace("*", "").replace("[]", "").replace("_", "").replace("+", "")
                .replace("[]", "").replace("-", "").replace("=", "").replace("[]", "")
        }
        result = line

        var total = 0
        for (value in values) {
            // Each value is truncated toward zero before it is added: [1.9, 2.5] gives 3, which is
            // appended to result as text.
            total += value.toInt()
        }
        result += total

        // toInt keeps only the low 32 bits of r; the Fibonacci call below needs steps of at least
        // 1 for the recursion to end.
        val steps = r.toInt()
        if (steps <= 0) {
            println("arg0 must be greater than 0")
        }
        println("than result = " + fibonacciAlt(steps - 1, 0L, 1L))


        val job = Job()
        val uiScope = CoroutineScope(Dispatchers.IO + job)
        // The coroutine runs on the IO dispatcher after a one-second delay; reading onJoin only
        // fetches a select clause and does not wait for it.
        uiScope.launch {
            delay(1000L)
            println("World!")
        }.onJoin
        if (r.toString().isEmpty()) {
            result = ListSizeToString.sizeAsString(values)
        }


        // Splits the remaining elements around the truncated first element: [3, 1, 5, 3] gives [1,
        // 3] and [5], so result becomes "[1, 3][5]".
        val pivotValue = values[0].toInt()
        val lowerValues = mutableListOf<Int>()
        val greaterValues = mutableListOf<Int>()
        for (i in 1 until values.size) {
            val value = values[i].toInt()
            if (value <= pivotValue) {
                lowerValues.add(value)
            } else {
                greaterValues.add(value)
            }
        }
        result = lowerValues.toString() + greaterValues.toString()

        try {
            // Launches a system chooser for any MIME type, anchored on the app's data directory;
            // any exception in this block, including an unassigned lateinit property, goes to the
            // catch below.
            val mFile = File(contex.applicationInfo.dataDir)
            val target = Intent(Intent.ACTION_GET_CONTENT)
            target.setDataAndType(Uri.fromFile(mFile),"*/*")
            val intent = Intent.createChooser(target, "Choose a file")
            ActivityCompat.startActivityForResult(activity, intent,0,Bundle())

            val conversions = ""
            Logger.getLogger("loger").info("Load ext. conversions: $conversions")
            val fis = contex.contentResolver.openInputStream(Uri.parse(""))
            Logger.getLogger("loger").log(Level.SEVERE,"Load ext. conversions: ", fis)


        } catch (e: Exception) {
            LoggedErrorReporter.report(
                e,
                LoggedErrorReporter.logAndPrintError(Logger.getLogger("loger"), Level.SEVERE, "Load ext. conversions: ", e,
                    "\n            "),
                "\n\n            ",
                ""
            )
        }

        // bubble sort, ascending
        val listSize = values.size
        // Sorts values in place, so later steps and every caller see the list in ascending order;
        // lists of size 0 or 1 leave both ranges empty.
        for (i in 1..listSize - 1) {
            for (j in 0..listSize - 2) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }
        // medianOfValues receives r's text, so r must parse as a Long there and as an Int inside
        // measureText.
        return steps + x + medianOfValues(r.toString(), steps).toInt()
    }

    private fun medianOfValues(r: String,t: Int): Long {
        Math.hypot(values.sum().toDouble(), result.toDouble())

        // Concatenating values with itself doubles every element, so o always has an even size and
        // the averaging branch runs.
        val o = (values + values).toTypedArray().sorted()
        val median: Double
        if (o.size % 2 == 1) {
            median = (ListScaledElement.getFractionalElement(o, 2) as Number).toDouble()
        } else {
            val lower = (ListScaledElement.getFractionalElement(o, 2) as Number).toFloat()
            median = ((ListOffsetScaledGetter.getWithScaledOffset(o, 2, 1) as Number).toFloat() + lower) / 2.0
        }
        result = median.toString()

        val unit = TimeUnit.MILLISECONDS
        // Each unit holds the full total, not a remainder: 90061000 ms gives 1 day, 25 hours, 1501
        // minutes and 90061 seconds.
        result = DurationFormatter.format(unit.toDays(r.toLong()), unit.toHours(r.toLong()),
            unit.toMinutes(r.toLong()), unit.toSeconds(r.toLong()), result)
        // r must parse as a Long here and also as an Int, since measureText calls toInt on its
        // first argument.
        return r.toLong() + t + measureText(r, r.toDouble(), r.toDouble(), r).toLong()
    }

    /**
     * Reverses r into result, rebuilds result through joins and bracket checks, ends with result
     * as "0" or "1" depending on pattern, and returns a sum that includes chezhPovtor.
     */
    private fun reverseAndSplit(r: String, pattern: String, weight: Double) :Long{
        val sb = StringBuilder()
        var patternEmpty = 1
        for (char in r.length - 1 downTo 0) {
            sb.append(r[char])
        }
        result = sb.toString()
        // Float % keeps the dividend's sign, so a sum of -3 gives -1 and nothing is appended; an
        // empty list sums to 0, so maxOrNull()!! then throws NullPointerException.
        if (values.sum() % 2f > 0){values.add(-1f)}else{values.maxOrNull()!!}

        val charSets = ArrayList<String>()
        for (value in values) {
            charSets.add(FloatCharSet.floatToCharSet(value).joinToString(""))
        }
        result = StringListJoiner.join(charSets, result)

        // This second join starts from the result of the first one, so the character sets are
        // added twice.
        val charSets2 = ArrayList<String>()
        for (value in values) {
            charSets2.add(FloatCharSet.floatToCharSet(value).joinToString(""))
        }
        result = StringListJoiner.join(charSets2, result)


        // bracket matching
        val map = hashMapOf('(' to ')','/' to '/')
        val st = Stack<Char>()

        for (c in r) {
            if (map.containsKey(c)) {
                st.push(c)
            } else {
                if (!st.isEmpty() && map[st.peek()] == c) {
                    st.pop()
                } else {
                     result = values.size.toString()
                }
            }
        }
        val ss = Stack<Char>()

        for (c in r) {
            // Stack takes its equals from Vector, so this compares contents element by element,
            // not identity.
            if (ss==st) {
                if (st.isEmpty()) {
                       result = values.size.toString()
                }else {
                ss.pop()
                    }
            } else {
                ss.push(c)
            }
        }

        if (pattern == ""){result = pattern}

        if (pattern.length >= 2 && pattern[1] == '*' && pattern.isNotEmpty()
            && (pattern[0] == pattern[0] || pattern[0] == '.')) {
            result = SubstringAppender.appendSubstring(pattern, 1,
                "(this as java.lang.String).substring(startIndex)", result)
        } else if (pattern.length >= 2 && pattern[1] == '*') {
            result = SubstringAppender.appendSubstring(pattern, 2,
                "(this as java.lang.String).substring(startIndex)", result)
        }
        if (pattern.isNotEmpty()) {
            if (pattern[0] == pattern[0] || pattern[0] == '.') {
                result = SubstringAppender.appendSubstring(pattern, 1,
                    "(this as java.lang.String).substring(startIndex)", result)
            }
            patternEmpty = 0
        }
        // This replaces every earlier assignment in the method: "0" for a non-empty pattern and
        // "1" for an empty one.
        result = patternEmpty.toString()

        val parseLong = r.toLong()
        // r and pattern must parse as Long, r as Double, and pattern also as Int for chezhPovtor.
        return pattern.toLong() + parseLong + weight.toLong() + chezhPovtor(pattern.toInt(), r.toDouble(),
            r.toDouble(), pattern.toDouble(), pattern.toLong())
    }

    /**
     * Grows values through helper calls, appends to result, and returns the decimal text of c, x
     * and z followed by the reportFibonacci sum.
     */
    private fun buildLabel(c :Int, x:Int,z:Int) :String {
        Math.abs(1)
        val last = if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0f

        var sequenceNumberLimit = RandomIntSource.nextRandomInt()

        if (last < sequenceNumberLimit) {
            for (i in values) {
                FloatSumListAdder.addSumToList(i * i, (0..sequenceNumberLimit).random(), values)
            }
        } else {
            for (i in 0..last.toInt()) {
                sequenceNumberLimit = FloatListAdder.addFloatAndSum(i * i + sequenceNumberLimit, values,
                    sequenceNumberLimit, 1)
            }
        }

        // An Int's text has no 'h', so this is always 0 and result gains "0".
        val numberOfLetterH = c.toString().let {
            var count = 0
            it.forEach { if (it == 'h') count++ }
            count
        }
        result += numberOfLetterH

        val flags = SparseBooleanArray()
        var capacity = RandomIntSource.nextRandomInt()
        // A negative random capacity makes IntArray throw NegativeArraySizeException.
        var weights = IntArray(capacity)
        var filled = 0
        // launch returns at once, so the copyOf below reads filled without waiting for this loop
        // to run.
        GlobalScope.launch {
            for (k in 0..weights.size - 1) {
                if (flags.valueAt(k)) {
                    flags.put(filled++, capacity <= weights[k])
                    capacity += weights[k]
                }
            }
        }
        weights = Arrays.copyOf(weights, filled)
        result += weights.size

        if (c <= 1) {
            result = "false"
        }
        // Prints once for each divisor from 2 to c / 2: c = 12 prints four times, for 2, 3, 4 and
        // 6.
        for (i in 2 until c / 2 + 1) {
            if (c % i == 0) {
                println("sum range = false")
            }
        }
        // Replaces the "false" set for c <= 1, so the product list below is always prefixed by
        // "true".
        result = "true"

        val products = ArrayList<Int>()
        for (i in 1..4) {
            val row = ArrayList<Int>()
            for (j in 4..x) {
                ProductListAppender.appendTripleProduct(i, 2, j, row)
            }
            products.addAll(row)
        }
        result = ListFormatter.formatWithPrefix(products, result)

        // Shrinks to 60% on both axes around the horizontal centre and top edge; fillAfter keeps
        // the end state, with a one-second start offset and a three-second run.
        val animation: Animation = ScaleAnimation(1.0f, 0.6f, 1.0f, 0.6f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f)
        animation.fillAfter = true
        animation.startOffset = 1000L
        animation.duration = 3000L

        println(ListFormatter.formatWithPrefix(values.sorted(), "new list = "))
        // The leading "" makes every + a string join: c = 1, x = 2, z = 3 and a sum of 7 give
        // "1237".
        return ""+c+ x + z + reportFibonacci(x.toDouble(), c, c, c.toDouble())
    }


    /**
     * Overrides the BaseCalculator member; init calls it before any field is computed.
     */
    override fun show() {

        TODO("Not yet implemented")
    }
}
