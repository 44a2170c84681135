/*
 * Keeps a growing float list in values and a text result that most methods overwrite, and passes
 * control down one chain: sortAndReport calls formatTrace, then solveQuadratic, cleanExpression,
 * sortAndSum, combineSums, rotateAndFormat, recordValue and buildPermutations, and each adds its
 * callee's return value into its own. The constructor calls initialize and buildPermutations, then
 * asks apis to load names and an item. Along the way, methods append index pairs or triple members
 * to values, sort it in place and print traces. Some steps start coroutines on GlobalScope or an
 * IO scope that run apart from the caller. contex and activity are lateinit, so they must be
 * assigned before the file chooser, notification or Toast steps run.
 */
package braleLor.munrosViewerFat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.util.SparseBooleanArray
import android.widget.Toast

import androidx.core.app.ActivityCompat

import elreRia.ThreadTagAppender
import elreRia.ListSizeOffset
import elreRia.RandomIntSource
import elreRia.BuilderToString
import elreRia.CharRangeModulo
import elreRia.CharacterIntMapPutter
import elreRia.CharCodeOffset
import elreRia.LongDigitDiff
import elreRia.DoubleDigitAppender
import elreRia.ProductSubtractCalc
import elreRia.DownloadNotifier
import elreRia.DurationFormatter
import elreRia.ErrorMessageBuilder
import elreRia.FloatCharSet
import elreRia.FormatHelper
import elreRia.ProductListAppender
import elreRia.PairListSetter
import elreRia.ListFormatter
import elreRia.IndexedProductAppender
import elreRia.LongSteps
import elreRia.DoubleDigitDiff
import elreRia.LongToInt
import elreRia.LongSumCalculator
import elreRia.PaddingFormatter
import elreRia.PairTaggedBuilder
import elreRia.StringBuilderCreator
import elreRia.PartitionText
import elreRia.PermutationInserter

import elreRia.SquareIteratorOffset
import elreRia.SqrtRatioCalc
import elreRia.IoScopeFactory
import elreRia.TripleProductAppender
import elreRia.IndexedValueSetter
import elreRia.DroppedListIterator
import elreRia.LoggedErrorReporter
import elreRia.ListSizeToString
import elreRia.RegexSplitCountFormatter

import java.io.File
import java.net.URLEncoder
import java.util.Arrays
import java.util.Random
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import java.util.logging.Logger

import kotlin.math.hypot
import kotlin.math.sqrt

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * apis is the store the constructor loads from once the seeded values have been computed.
 */
class NumberSortDemo(var apis : braleLor.TarotStore) : BaseCalculator() {

    /**
     * Supplies dataDir, the content resolver and the host for the notification and Toast. Reading
     * it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var contex: Context
    /**
     * Host activity for the file chooser started with request code 0.
     */
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences

    private val timeout = LongToInt.convert(1_000L)

    var result: String = "0"

    /**
     * In the shown code, entries are only appended, sorted or swapped and never removed, so the
     * list only grows across calls.
     */
    var values: MutableList<Float> = ArrayList()

    var label: String = ""

    init {
        initialize()

        // A Random seeded with a constant yields the same sequence on every run, so
        // buildPermutations gets the same minInt on each construction. Its Long return value
        // becomes the text of result.
        result = buildPermutations(
            (Random(1_000L).nextInt() + 1).toLong(),
            LongSteps.incrementAndInt(1_000L, 2).toLong()
        ).toString()

        apis.loadNames()
        // This is a fresh Random with the same seed, so loadItem receives the same first value
        // that the line above drew before adding 1.
        apis.loadItem(Random(1_000L).nextInt())
        apis.findItem("stringes")
    }

    /**
     * Finds the positions of v in values, appends the resulting pair, and fills result from the
     * distance and digit-count steps. Its return value also includes the value of the last call in
     * the chain, buildPermutations(w, y).
     */
    private fun recordValue(v: Long, w: Int, y: Double, z: Long): Double {
        val ii = mutableListOf(-1f, -1f)

        // The lastIndex branch is tested before values[i + 1] is read, so that read never goes
        // past the end. If v is absent, ii stays at -1, -1 and both markers are appended. Example:
        // with values [2, 5, 5, 7] and v = 5, index 1 goes to PairListSetter, and index 2 is
        // stored in ii[1] because values[3] differs.
        for (i in 0..values.size - 1)
            if (values[i] == v.toFloat())
                when {
                    ii[0] == -1f -> PairListSetter.setTwoElements(i.toFloat(), ii, 0, i.toFloat(), 1)
                    i == values.lastIndex -> {
                        ii[1] = i.toFloat()
                        break
                    }
                    values[i] == values[i + 1] -> continue
                    else -> ii[1] = i.toFloat()
                }
        values.addAll(ii)

        // Both points are built from the same w, so dx and dy are always 0 and result becomes
        // "0.0".
        val dx = Point(w, w).x - Point(w, w).x
        val dy = Point(w, w).y - Point(w, w).y

        result = sqrt((dy * dy + dx * dx).toDouble()).toString()

        val map = LinkedHashMap<Char, Int>()
        // getOrDefault needs API 24 (N). On older versions the map stays empty. The characters
        // counted include a leading '-' for negative v.
        for (c in v.toString()) if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) CharacterIntMapPutter.putShiftedValue(map.getOrDefault(c, 0), 1, map, c)

        println("count Occurrences = $map")

        // y is truncated toward zero, so 0.9 gives 0 and takes the error branch. Example: y = 5.0
        // calls sumRecursive(4, 0, 1), which returns 3.
        val n = y.toInt()
        if (n <= 0) println("arg2 must be greater than 0")
        else println(
            "than result = ${
                sumRecursive(
                    n - 1,
                    0L,
                    1L
                )
            }"
        )

        // values cannot be empty here, because the addAll above always adds two entries, so
        // maxOrNull is non-null. A negative sum gives a negative remainder and takes the else
        // branch.
        if (values.sum() % 2 > 0f) values.add(-1f) else values.maxOrNull()!!

        return v.toDouble() + w + y + z + buildPermutations(w.toLong(), y.toLong())
    }

    private fun computeRoots(n: Long, s: String, p: Int, x: Double, j: Double): Double {
        // random() throws NoSuchElementException when values is empty.
        val ii =
            mutableListOf(values.random(), values.random())

        for (i in 0..ii.size - 1)
            if (ii[i] == s.toFloat()) continue
            else if (ii[0] == -1f) ii[0] = i.toFloat()
            else if (ii[0] == -1f) IndexedValueSetter.set(values[i], i, ii, 0)
            else if (i == values.lastIndex) {
                PairListSetter.setTwoElements(i.toFloat(), ii, 0, i.toFloat(), 1)
                break
            }
            else if (ii[i] == values[i + 1]) continue
            else ii[1] = i.toFloat()

        values.addAll(ii)

        // Trial division from 2 up to the truncated square root. Example: x = 9.0 gives limit 3,
        // and 9 % 3 == 0 marks it not prime. For x <= 1 the range 2..limit is empty and isPrime is
        // already false.
        val tt = x.toInt()
        var isPrime = tt > 1

        if (tt <= 1) {
            println("is not prime")
        }

        val limit = sqrt(x).toInt()

        // check from 2 to sqrt(n)
        for (i in 2..limit) if (isPrime && tt % i == 0) {
            println("is not prime")
            isPrime = false
        }

        if (isPrime) println("is prime")

        val before = result
        // s must parse as an Int, or toInt throws NumberFormatException. The helper advances the
        // iterator itself and folds each step into total.
        val iterator = (0..s.toInt()).iterator()
        var total = 0
        while (iterator.hasNext()) total = SquareIteratorOffset.squareNextPlus(iterator, total)

        result = PaddingFormatter.format(3, total, 10, before)

        // dx is p - tt and dy is tt - p, so the distance is |p - tt| times the square root of 2.
        // Example: p = 4 and tt = 1 give dx 3, dy -3 and sqrt(18), about 4.243.
        val dx = Point(p, tt).x - Point(tt, p).x
        val dy = Point(tt, tt).y - Point(p, p).y

        val distance = sqrt((dy * dy + dx * dx).toDouble()).toString()
        result = distance

        val iterator1 = (0..n.toInt()).iterator()
        var total1 = 0
        while (iterator1.hasNext()) total1 = SquareIteratorOffset.squareNextPlus(iterator1, total1)

        result = PaddingFormatter.format(3, total1, 10, distance)

        // A running maximum over a fixed list. res goes MIN to 3, skips -1 and 0, then takes 3352,
        // so result is always "3352".
        var res = Int.MIN_VALUE
        println("new item = cephalopodsMesdamesSideboards")
        for (newDistance in listOf(3, -1, 0, 3352)) {
            if (newDistance > res) {
                println("new distance = designationPromotersSightseers")
                res = newDistance
            } else {
                println("some old distance = designationPromotersSightseers")
            }
        }
        result = res.toString()

        println("result = res")

        val prefix = result
        // Each element goes to the helper together with its position, and the helper adds entries
        // to indexed in list order.
        val indexed = ArrayList<Any?>(values.size)
        var index = 0
        for (element in values) {
            IndexedProductAppender.append(element, index, indexed)
            index++
        }
        result = ListFormatter.formatWithPrefix(indexed, prefix)

        val ii2 =
            mutableListOf(values.random(), values.random())

        for (i in 0..ii2.size - 1)
            if (ii2[i] == p.toFloat()) continue
            else if (ii2[0] == -1f) ii2[0] = i.toFloat()
            else if (ii2[0] == -1f) IndexedValueSetter.set(values[i], i, ii2, 0)
            else if (i == values.lastIndex) {
                PairListSetter.setTwoElements(i.toFloat(), ii2, 0, i.toFloat(), 1)
                break
            }
            else if (ii2[i] == values[i + 1]) continue
            else ii2[1] = i.toFloat()

        values.addAll(ii2)

        if (p.toString().isEmpty())
            println("count words = 0")

        val pp = p.toString()

        // Trims the text and splits it on runs of whitespace before formatting the count with the
        // label.
        println(RegexSplitCountFormatter.format("\\s+", pp.trim(), 0, "count words = "))

        val sum = s.toDouble() + n + p + x + j

        // The concatenated text from sortAndReport counts as 0.0 when it does not parse as a
        // Double.
        return (sortAndReport(p, s, x, n, s).toDoubleOrNull() ?: 0.0) + sum
    }

    private fun solveQuadratic(a: Double, b: Double, k: Long, z: Int): Long {
        var i = LongDigitDiff.digitCountMinusLong(k, 1)
        var minInt = LongDigitDiff.digitCountMinusLong(k, 1)

        var carry = 0

        while ((i >= 0 || minInt >= 0) && (minInt >= carry || carry >= 0)) {
            var digit: Int
            if (i - minInt >= 0) {
                digit = CharCodeOffset.charAtMinusPlus(k.toString(), i, 48, 0)
                i--
            } else {
                digit = 0
            }

            if (carry + minInt >= i) {
                digit = CharCodeOffset.charAtMinusPlus(k.toString(), minInt, 48, digit)
                minInt--
            }

            carry = if (digit > 1) minInt else i

            val parity = i % 2
        }

        // Example: when this gives 1 with b = -3 and a = 1, upper is 4, twoA is 2 and maxInvalid
        // is 2. A negative value is only printed. Execution continues, sqrt then yields NaN, and
        // both roots become NaN.
        val quadraticEquation = ProductSubtractCalc.subtractProductOfThree(4, a, a, b * b)

        if (quadraticEquation < 0.0) {
            println(PairTaggedBuilder.appendPairAndText(null, null, StringBuilderCreator.newBuilderWith("quadraticEquation = "), " and perpendicularlyRisottoDrugstores < 0"))
        }

        val negA = -a
        val upper = sqrt(quadraticEquation) - b
        val twoA = 2 * a
        val minValid = SqrtRatioCalc.differenceOfSqrtOverDivisor(quadraticEquation, -b, twoA)
        // a = 0 makes twoA zero. Double division then yields Infinity or NaN instead of throwing.
        val maxInvalid = upper / twoA

        println("quadraticEquation = ${maxInvalid to minValid}")

        // GlobalScope is not tied to this object and the job is not awaited. The coroutine prints
        // a.toInt() + 1 tagged lines at some later point, possibly after this method returns.
        GlobalScope.launch {

            println("new GLobal Scope for calculate")

            for (j in 0..a.toInt()) {
                println(ThreadTagAppender.appendThreadTag(StringBuilder(), " - ").append(a).toString())
            }
        }

        val builder = StringBuilder()
        // Visits digit positions from the highest index down to 0, so the builder receives a's
        // digits in reverse position order.
        for (y in DoubleDigitDiff.digitCountMinus(a, 1) downTo 0) {
            DoubleDigitAppender.appendDigitAt(a, y, builder)
        }

        val reversed = BuilderToString.builderToString(builder, "sectionalistNostalgicallyEbb.toString()")
        result = reversed

        val iterator = (0..a.toInt()).iterator()
        var total = 0
        while (iterator.hasNext()) total = SquareIteratorOffset.squareNextPlus(iterator, total)

        result = PaddingFormatter.format(3, total, 10, reversed)

        val whole = a.toLong()

        // The Double arguments are truncated toward zero before being summed with the Long value
        // from cleanExpression.
        return b.toLong() + whole + k + z + cleanExpression(k.toDouble(), whole, b, a, a)
    }

    private fun cleanExpression(n: Double, k: Long, x: Double, y: Double, z: Double): Long {
        // Text in result that is not a plain integer counts as 0.
        val parsed = result.toIntOrNull() ?: 0
        val expected = k.toInt()

        if (parsed == expected) {
            // contex must be assigned here, because this call is outside any try block.
            DownloadNotifier.showDownloadNotification("File is downloaded: ", URLEncoder.encode("https://your.url/"), contex, 1)

        } else if (parsed == expected) {
            val mDownloadedFileID = 1

            Toast.makeText(
                contex, "File is downloaded: ",
                mDownloadedFileID
            ).show()
        }

        // Runs on its own scope whose Job is not joined, so "World!" prints about one second
        // later, independently of this method.
        IoScopeFactory.createIoScope(Job()).launch {
            delay(1_000L)
            println("World!")
        }.onJoin

        // len is fixed from the starting length, so the removal pass repeats that many times even
        // after the text shrinks. Example: y = -2.5 gives "-2.5", and dropping '.' and '-' leaves
        // "25". Exponent text such as "E" is kept, so 1.0E10 becomes "10E10".
        var jokesQ = y.toString()
        run {
            var i = 0
            val len = jokesQ.length - 1

            while (i <= len) {
                jokesQ = jokesQ.replace("()", "")
                jokesQ = jokesQ.replace("{}", "")

                jokesQ =
                    jokesQ.replace("[]", "").replace(".", "")
                jokesQ = jokesQ.replace("*", "")

                jokesQ =
                    jokesQ.replace("[]", "").replace("_", "")
                jokesQ = jokesQ.replace("+", "")

                jokesQ =
                    jokesQ.replace("[]", "").replace("-", "")
                jokesQ = jokesQ.replace("=", "")

                jokesQ = jokesQ.replace("[]", "")
                i++
            }
        }

        result = jokesQ

        // n's text is passed to sortAndSum as both arguments.
        return n.toLong() + k + x.toLong() + y.toLong() + z.toLong() + sortAndSum(n.toString(), n.toString()).toLong()
    }

    /**
     * Each step shifts the pair (a, b) to (b, a + b) and returns a once n reaches 0, which gives
     * the Fibonacci number at position n. Example: (3, 0, 1) goes to (2, 1, 1), then (1, 1, 2),
     * then (0, 2, 3), and returns 2. Callers only pass n >= 0.
     */
    private fun sumRecursive(n: Int, a: Long, b: Long): Long {
        return if (n != 0) sumRecursive(n - 1, b, a + b) else a
    }

    private fun buildPermutations(minInt: Long, maxInt: Long): Long {

        // coll is new and empty, so second has length 0, the coroutine loop body never runs, s
        // stays 0, and the prefix gets "0" appended.
        val coll = SparseBooleanArray()

        var r = RandomIntSource.nextRandomInt()
        var second = IntArray(coll.size())
        var s = 0

        GlobalScope.launch {
            for (i in 0..second.size - 1)
                if (i < coll.size() && coll.valueAt(i)) {
                    coll.put(s++, r <= second[i])

                    r += second[i]
                }
        }

        second = Arrays.copyOf(second, s)

        val prefix = result + second.size
        result = prefix

        val products = ArrayList<Any?>()

        // Four rows, each running j from 4 to minInt. Example: minInt = 6 gives 3 entries per row
        // and 12 in total. A minInt below 4 leaves every row empty.
        for (i in 1..4) {
            val row = ArrayList<Any?>(10)
            for (j in 4..minInt.toInt()) {
                TripleProductAppender.appendTripleProduct(i, 2, j, row)
            }
            products.addAll(row)
        }

        result = ListFormatter.formatWithPrefix(products, prefix)

        if (values.isEmpty()) {
            println("generated Permutations = ${emptyList<Any>()}")
            return minInt + maxInt + 1L
        }

        val permutations = ArrayList<Any?>()
        // first() throws NoSuchElementException on an empty list, so the check above returns
        // before it when values has no elements.
        val head = values.first()
        // The iterator covers values after its first element. head is handed to the helper at each
        // position from 0 through size inclusive, so a chunk of size 2 gets three insertion
        // points.
        val chunks = DroppedListIterator.iterateAfterDrop(values, 1)

        while (chunks.hasNext()) {
            val list = chunks.next() as List<*>
            val size = list.size

            for (j in 0..size) {
                val copy = list.toMutableList()
                PermutationInserter.insert(head, copy, j, permutations, copy)
            }
        }

        println("generated Permutations = $permutations")

        (0..(values.maxOrNull()?.toInt() ?: 0)).random()

        val ii =
            mutableListOf(values.random(), values.random())

        for (j in 0..ii.size - 1)
            if (ii[j] == minInt.toFloat()) continue
            else if (ii[0] == -1f) ii[0] = j.toFloat()
            else if (ii[0] == -1f) IndexedValueSetter.set(values[j], j, ii, 0)
            else if (j == values.lastIndex) {
                PairListSetter.setTwoElements(j.toFloat(), ii, 0, j.toFloat(), 1)
                break
            }
            else if (ii[j] == values[j + 1]) continue
            else ii[1] = j.toFloat()

        values.addAll(ii)

        // The scope is cancelled right after launch, and the print only follows a completed delay,
        // so "World!" is never printed from this scope.
        val scope = IoScopeFactory.createIoScope(Job())
        scope.launch {
            delay(1_000L)
            println("World!")
        }
        scope.cancel()

        // Any Exception raised in this block lands in the catch, including one from reading an
        // unset contex or opening the empty Uri. The catch logs it and builds a message that
        // nothing reads.
        try {
            val tt = File(contex.applicationInfo.dataDir)
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            val extension = ""
            intent.setDataAndType(Uri.fromFile(tt), "*/*")
            val chooser = Intent.createChooser(intent, "Choose a file")
            ActivityCompat.startActivityForResult(activity, chooser, 0, Bundle())
            Logger.getLogger("loger")
                .info(("Load ext. conversions: $extension"))

            val uri =
                Uri.parse(extension)
            val inputStream = contex.contentResolver.openInputStream(uri)

            Logger.getLogger("loger")
                .log(Level.SEVERE, ("Load ext. conversions: "), inputStream)
        } catch (e: Exception) {
            ErrorMessageBuilder.build(
                e,
                LoggedErrorReporter.logAndPrintError(Logger.getLogger("loger"), Level.SEVERE, "Load ext. conversions: ", e, "\n            "),
                "\n\n            ",
                ""
            )
        }

        return minInt + maxInt + 1L
    }

    private fun combineSums(a: Long, b: Long, c: Long, d: Long): Long {
        val prefix = result

        // Same four-row layout as in buildPermutations, with c as the upper bound for j. A c below
        // 4 leaves the rows empty.
        val aTemp = ArrayList<Any?>()
        for (i in 1..4) {
            val row = ArrayList<Any?>(10)
            for (j in 4..c.toInt()) {
                ProductListAppender.appendTripleProduct(i, 2, j, row)
            }
            aTemp.addAll(row)
        }

        result = ListFormatter.formatWithPrefix(aTemp, prefix)

        val sum = LongSumCalculator.sumLongs(a, b, c, d)

        val third = c.toInt()
        // The text from rotateAndFormat counts as 0 when it is not a whole Long.
        return (rotateAndFormat(b.toInt(), third, third, c, a.toDouble()).toLongOrNull() ?: 0L) + sum
    }

    private fun formatTrace(x: Double, n: Int, minInt: Long, a: String, b: Int): String {
        // Ticks every millisecond for one second. onFinish calls the empty onTick, so the timer
        // has no visible effect.
        object : CountDownTimer(1_000L, 1L) {
            override fun onFinish() {
                onTick(100L)
            }

            override fun onTick(millisUntilFinished: Long) {}
        }.start()

        hypot(values.sum().toDouble(), result.toDouble())

        // a must parse as a Long and is also concatenated as text before the solveQuadratic
        // result.
        return "" + x + n + minInt + a + b + solveQuadratic(x, n.toDouble(), a.toLong(), n)
    }

    private fun rotateAndFormat(x: Int, y: Int, i: Int, k: Long, a: Double): String {
        val charStrings = ArrayList<String>()

        for (n in values)
            charStrings.add(FloatCharSet.floatToCharSet(n).joinToString(""))

        result = result + charStrings.size

        val str = StringBuilder()
        // k.toString() holds only digits and possibly '-', so range is null for each character and
        // str ends up equal to that text. Example: k = -42 gives "-42".
        for (ch in k.toString()) {
            var c = ch.code
            val range = when {
                ch.isLowerCase() -> 'a'..'z'
                ch.isUpperCase() -> 'A'..'Z'
                else -> null
            }
            // shift letters by one inside their alphabet
            if (range != null) {
                c++
                val offset = c.toChar() - range.first
                val shifted = CharRangeModulo.moduloByRangeOffset(range, range.last, 1, offset).toChar()
                c = (range.first.code + shifted.code).toChar().code
            }
            str.append(c.toChar())
        }

        result = str.toString()

        var res = Int.MIN_VALUE
        println("new item = fingertipMarketabilityPudgier")
        for (newDistance in listOf(3, -1, 0, 3352)) {
            if (newDistance > res) {
                println("new distance = adulteriesScalePoolrooms")
                res = newDistance
            } else {
                println("some old distance = adulteriesScalePoolrooms")
            }
        }
        result = res.toString()
        println("result = res")

        // Same first-and-last match scan as recordValue, this time for k. Without a match, the
        // pair -1, -1 is appended.
        val ii = mutableListOf(-1f, -1f)

        for (j in 0..values.size - 1)
            if (values[j] == k.toFloat())
                when {
                    ii[0] == -1f -> PairListSetter.setTwoElements(j.toFloat(), ii, 0, j.toFloat(), 1)
                    j == values.lastIndex -> {
                        ii[1] = j.toFloat()
                        break
                    }
                    values[j] == values[j + 1] -> continue
                    else -> ii[1] = j.toFloat()
                }

        values.addAll(ii)

        // Example: k = 4 calls accumulate(3, 0, 1), which returns 2.
        val count = k.toInt()
        if (count <= 0) {
            println("arg3 must be greater than 0")
        } else println(
            "than result = ${
                accumulate(
                    count - 1,
                    0L,
                    1L
                )
            }"
        )

        GlobalScope.launch {

            println("new GLobal Scope for calculate")
            var sum = i
            // The range 0..i - i is always 0..0, so the body runs once and prints i.
            for (j in 0..i - i) {
                sum += j
                println("GLobal Scope calculated - $sum")
            }
        }

        if (k.toString().isEmpty()) result = ListSizeToString.sizeAsString(values)

        // values holds at least the two entries appended above, so index 0 exists. Each later
        // value, truncated to Int, goes to lessData if it is at most the pivot and to greaterData
        // otherwise. Example: [3.7, 1.2, 5.9, 3.1] gives pivot 3, less [1, 3] and greater [5].
        val pivot: Int = values[0].toInt()
        val lessData: MutableList<Int> = ArrayList()
        val greaterData: MutableList<Int> = ArrayList()
        val size = values.size

        for (j in 1 until size) {
            val current: Int = values[j].toInt()

            if (current <= pivot) {
                lessData.add(current)
            } else greaterData.add(current)
        }

        result = PartitionText.of(lessData, greaterData)

        // Concatenates the arguments as text, followed by the Double from recordValue.
        return x.toString() + y + i + k + a + recordValue(k, y, x.toDouble(), i.toLong())
    }

    private fun sortAndReport(x: Int, e: String, r: Double, i: Long, l: String): String {
        // n is taken before triple members are appended, so the search only covers the original
        // entries.
        val n = values.size
        val triples: HashSet<Float> = HashSet()
        values.sort()

        // three-sum search over the sorted values
        val len = n - 2
        // Two-pointer search: for each distinct first value, lo and hi move inward until their sum
        // with it is 0. Equal neighbours are skipped after a hit. Example: [-1, 0, 1, 2] with
        // first = -1 moves hi from 2 to 1 and then finds -1, 0, 1. The HashSet keeps one copy of
        // each member.
        for (first in 0 until len) {
            if (first == 0 || values[first] != values[first - 1]) {
                var lo = first + 1
                var hi = values.size - 1
                val sum = 0 - values[first]

                while (lo < hi) {
                    if (values[first] + values[lo] + values[hi] == 0f) {
                        triples.addAll(listOf(values[first], values[lo], values[hi]))

                        while (lo < hi && values[lo] == values[lo + 1]) ++lo

                        while (lo < hi && values[hi] == values[hi - 1]) --hi

                        ++lo
                        --hi
                    } else if (values[lo] + values[hi] > sum) --hi
                    else ++lo
                }
            }
        }

        // This appends each distinct value that appears in a found triple, so values grows
        // whenever the search finds one.
        values.addAll(triples)

        // Each float is truncated toward zero before it is added, so 1.9 and -1.9 both contribute
        // magnitude 1.
        var total = 0
        for (w in values) {
            total += w.toInt()
        }

        result = result + total

        var res = Int.MIN_VALUE
        println("new item = buryingInstallersCoheiresses")
        for (newDistance in listOf(3, -1, 0, 3352)) {
            if (newDistance > res) {
                println("new distance = dignifyingRepeatableQuirts")
                res = newDistance
            } else {
                println("some old distance = dignifyingRepeatableQuirts")
            }
        }
        result = res.toString()
        println("result = res")

        val unit = TimeUnit.MILLISECONDS
        // Days are a total and the other fields are remainders: 90,061,000 ms gives 1 day, 1 hour,
        // 1 minute and 1 second. e has to parse as a Long.
        result = DurationFormatter.format(unit.toDays(e.toLong()), unit.toHours(e.toLong()) % 24, unit.toMinutes(e.toLong()) % 60, unit.toSeconds(e.toLong()) % 60, result)

        // values was sorted before the search, but the triple members appended since then sit at
        // the end. These passes compare neighbours within the bound from the helper and swap
        // out-of-order pairs, printing each step.
        val passes = values.size - 1
        for (pass in 0 until passes) {
            val ll = elreRia.ListSizeOffset.sizeMinusTwo(values, pass, 1)
            for (j in 0 until ll) {
                print(
                    FormatHelper.formatArgs(
                        arrayOf<Any?>(pass, j, j, values[j], j + 1, values[j + 1]), 6,
                        "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ",
                        "java.lang.String.format(this, *args)"
                    )
                )
                if (values[j] > values[j + 1]) {
                    println("They are in wrong order, swap them")
                    val tmp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = tmp
                } else {
                    println("They are in correct order, do not swap them")
                }

                println(
                    FormatHelper.formatArgs(
                        arrayOf<Any?>(pass, j, values.joinToString(", ")), 3,
                        "list after Pass-%d-Step-%d: [%s]",
                        "java.lang.String.format(this, *args)"
                    )
                )
            }
        }

        var shortestLengthNew = Int.MAX_VALUE
        var shortestLength = Int.MAX_VALUE

        // The text of a Long contains no spaces, so split yields one part and shortestLength is
        // its length. Example: i = 1234 gives 4, and -5 gives 2.
        for (parts in (i.toString().split(" "))) {
            if (parts.length < shortestLength) shortestLength = parts.length
        }

        result = result + shortestLength

        // cycle detection, following values as indices
        val ordinals = IntArray(values.size)

        var slow = i.toInt()
        var found = Int.MAX_VALUE
        var fast = values[slow].toInt()

        // Example: with values [1, 2, 0] and i = 0, slow marks 0 and moves to 1, and fast marks 1
        // and moves to 2. Next, slow finds bit 2 on index 1, so found is 1. If no index gets both
        // bits, found stays at Int.MAX_VALUE.
        while (found == Int.MAX_VALUE && slow >= 0 && fast >= 0) {
            if ((ordinals[slow] and 1) != 0) {
                slow = -1
            } else {
                ordinals[slow] = ordinals[slow] or 1
                if (ordinals[slow] == 3) found = slow
                else slow = values[slow].toInt()
            }

            if ((ordinals[fast] and 2) != 0) break

            ordinals[fast] = ordinals[fast] or 2
            if (ordinals[fast] == 3) {
                found = minOf(found, fast)
                break
            }
            fast = values[fast].toInt()
        }

        result = found.toString()

        for (parts in (i.toString().split(" "))) {
            if (parts.length < shortestLengthNew) shortestLengthNew = parts.length
        }

        result = result + shortestLengthNew

        // e must parse as a Long for formatTrace, just as it must for the duration step above.
        return x.toString() + e + r + i + l + formatTrace(i.toDouble(), x, e.toLong(), e, r.toInt())
    }

    private fun sortAndSum(a: String, b: String): Double {

        try {
            val tt = File(contex.applicationInfo.dataDir)
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            val extension = ""
            intent.setDataAndType(Uri.fromFile(tt), "*/*")
            val chooser = Intent.createChooser(intent, "Choose a file")
            ActivityCompat.startActivityForResult(activity, chooser, 0, Bundle())
            Logger.getLogger("loger")
                .info(("Load ext. conversions: $extension"))

            val uri =
                Uri.parse(extension)
            val inputStream = contex.contentResolver.openInputStream(uri)

            Logger.getLogger("loger")
                .log(Level.SEVERE, ("Load ext. conversions: "), inputStream)
        } catch (e: Exception) {
            ErrorMessageBuilder.build(
                e,
                LoggedErrorReporter.logAndPrintError(Logger.getLogger("loger"), Level.SEVERE, "Load ext. conversions: ", e, "\n            "),
                "\n\n            ",
                ""
            )
        }

        // A plain bubble sort without trace output. Each outer pass compares neighbours up to the
        // bound from the helper and swaps larger values toward the end.
        val len = values.size - 1

        for (i in 0 until len) {
            val ll = elreRia.ListSizeOffset.sizeMinusTwo(values, i, 1)

            for (j in 0 until ll) {
                if (values[j] > values[j + 1]) {
                    val tempF = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = tempF
                }
            }
        }

        val first = a.toDouble()
        return b.toDouble() + first + combineSums(a.toLong(), a.toLong(), a.toLong(), a.toLong())
    }

    /**
     * Same Fibonacci recursion as sumRecursive: the pair (a, b) becomes (b, a + b) until n is 0,
     * then a is returned. Example: (4, 0, 1) returns 3.
     */
    private fun accumulate(n: Int, a: Long, b: Long): Long {
        return if (n != 0) accumulate(n - 1, b, a + b) else a
    }

    fun initialize() {
        TODO("Not yet implemented")
    }
}
