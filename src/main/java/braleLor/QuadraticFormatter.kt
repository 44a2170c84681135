/*
 * Runs a chain of numeric transforms over the shared float list values and writes intermediate
 * answers into the Int field result. Each step of the chain reads, reorders or extends values, and
 * all but the last fold the next step's return value into their own: decrease calls
 * computeSequence, which leads through generatePermutations, detectCycle, extract,
 * loadExternalFile, collectTriplets and mixValues down to rebalanceValues and countUniqueDigits.
 * Most steps assign result instead of adding to it, so the last assignment along the chain is the
 * one that remains. Several steps read values[0], first() or random(), so values needs at least
 * one element when the chain starts.
 */
package braleLor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import androidx.core.app.ActivityCompat

import elreRia.Atan2Calculator
import elreRia.BoolIntParser
import elreRia.CharCodeOffset
import elreRia.CharOrderTracker
import elreRia.CharSetRemoveSum
import elreRia.CosineScaler
import elreRia.DifferenceSetter
import elreRia.DoubleDigitDiff
import elreRia.DroppedListIterator
import elreRia.ErrorMessageBuilder
import elreRia.FloatListAdder
import elreRia.FloatListInserter
import elreRia.FloatSumListAdder
import elreRia.FloatToIntConverter
import elreRia.FormatHelper
import elreRia.IntStringAdder
import elreRia.LinearStepCalc
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListSetter
import elreRia.ListSizeOffset
import elreRia.ListSizeParser
import elreRia.ListTailGetter
import elreRia.ListsIntParser
import elreRia.LoggedErrorReporter
import elreRia.PairListSetter
import elreRia.QuotientSetter
import elreRia.RandomIntSource
import elreRia.ReverseCharAt
import elreRia.IoScopeFactory
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SineScaler
import elreRia.StringPairConcat
import elreRia.CheckedHalfLength

import java.io.File
import java.io.InputStream
import java.util.Random
import java.util.logging.Level
import java.util.logging.Logger

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Within this class, apis is used only by init, which calls it in a fixed order: labels, seeding
 * through TarotSeedDispatcher, one item lookup, then names.
 */
class QuadraticFormatter(var apis: TarotStore): BaseCalculator() {
    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences

    /**
     * Drawn once per instance; computeSequence adds it to its return value, and rebalanceValues
     * uses it in mode 3.
     */
    private val seed: Int = SeededRandom.seededNextInt(1000L)

    /**
     * Working list shared by every step; it is sorted in place several times and grows as steps
     * append picks, squares and triplet members.
     */
    var values: MutableList<Float> = ArrayList()
    var label: String = ""
    /**
     * Has no initializer, so init must assign it; steps overwrite it, and loadExternalFile is the
     * one place that adds to it with +=.
     */
    var result: Int

    init {
        notImplemented()
        // countUniqueDigits sets result itself, but this assignment then replaces that with its
        // return value, the three truncated arguments summed plus one.
        result = countUniqueDigits(
            Random(1000L).nextInt().toLong(),
            SeededRandomOffset.seededIntPlus(1000L, 0).toLong(),
            SeededRandomOffset.seededIntPlus(1000L, 0).toLong()
        )
        apis.loadLabels()
        TarotSeedDispatcher.seedAndDispatch(1000L, apis)
        apis.findItem("stringes")
        apis.loadNames()
    }

    /**
     * Recurses once per remaining index and returns the largest truncated element from i on, or
     * maxVal if that is larger; for values [2.5, 7.9, 3.0], maxValueFrom(0, 2) returns 7.
     */
    private fun maxValueFrom(i: Int, maxVal: Int): Int {
        if (i == values.size) return maxVal
        return maxValueFrom(i + 1, kotlin.math.max(maxVal, values[i].toInt()))
    }

    /**
     * Adds j through i to sum; sumUpTo(3, 1, 0) gives 1 + 2 + 3 = 6, and with i equal to j, as in
     * generatePermutations, it returns i after one step.
     */
    private fun sumUpTo(i: Int, j: Int, sum: Int): Int {
        val k = sum
        if (j > i) return k
        return sumUpTo(i, j + 1, k + j)
    }

    private fun computeSequence(n: Double, seed: Double): Double {
        // Reading onJoin does not suspend, so this method continues without waiting for the
        // delayed print.
        val job = Job()
        IoScopeFactory.createIoScope(job).launch {
            delay(1000L)
            println("World!")
        }.onJoin

        // проверить не палиндром ли
        val s = n.toString()
        // For n = 121.0 the text is "121.0"; its first and last characters are 1 and 0, so result
        // becomes 0.
        val last = s.length - 1
        val mid = last / 2
        var same = true
        for (i in 0..mid) {
            if (s[i] != s[last - i])
                same = false
        }
        result = if (same) 1 else 0

        val intN = n.toInt()
        // A negative intN is raised to 0, so the range is 0..0 and r1 is 0.
        val r1 = (0..intN.coerceAtLeast(0)).random()
        // With values empty, the fallback 0 gives the range 0..0; each range expression below
        // draws its own random integer, so the picks are independent.
        val angle1 = (0..(values.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random() * 0.017453292519943295
        val angle2 = (0..angle1.toInt()).random().toDouble()
        val half = 2.0
        val halfAngle1 = angle1 / half
        val sine1 = sin(halfAngle1)
        val sineSquared = sin(halfAngle1) * sine1
        val cosine1 = cos((0..(values.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random() * 0.017453292519943295)
        val scaled1 = CosineScaler.scaledCosine(
            (0..(values.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random(),
            0.017453292519943295,
            cosine1
        )
        val halfAngle2 = angle2 / half
        val result4 = SineScaler.sineScaleShift(halfAngle2, sin(halfAngle2) * scaled1, sineSquared)
        val sine4 = SineScaler.scaledSineOfRatio(result4, half, sin(halfAngle2))
        val cosine2 = cos((0..(values.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random() * 0.017453292519943295)
        val scaled2 = CosineScaler.scaledCosine(
            (0..(values.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random(),
            0.017453292519943295,
            cosine2
        )
        val sine3 = sin(halfAngle1) * scaled2
        val result5 = SineScaler.sineScaleShift((r1 / 2).toDouble(), sine3, sine4)
        Atan2Calculator.computeAtan2(1, result4, sqrt(result4))
        // The scaled trig result is appended, so values has one more element from here on.
        values.add((r1 * result5).toFloat())

        // Filtering drops the sign and the decimal point, so both -12.21 and 12.21 become "1221";
        // the palindrome outcome is only printed.
        val lettersAndNumbers = n.toString().filter { it.isLetterOrDigit() }.toLowerCase()
        val midi = CheckedHalfLength.checkedHalfLength(lettersAndNumbers, "(this as java.lang.String).toLowerCase()", 2)
        // берем начало и конец строки, сравниваем
        var palindrome = true
        for (i in 0 until midi) {
            if (lettersAndNumbers[i] != ReverseCharAt.charFromEnd(lettersAndNumbers, 1, i))
                palindrome = false
        }
        println("is Palindrome " + palindrome)

        // находим дубли
        val dx = IntArray(values.size)
        // Both walkers start at the truncated n, and an element such as 2.9 leads to slot 2.
        var i = intN
        var firstDx = Int.MAX_VALUE
        var j = i
        // The walk treats values[k].toInt() as the index of the next slot. Bit 1 marks slots
        // reached from i and bit 2 marks slots reached from j. A slot holding 3 was reached by
        // both, and firstDx keeps the smallest such index or stays Int.MAX_VALUE. Because j starts
        // equal to i, the first pass already sets 3 at the start index. An index reached outside
        // values ends the walk.
        while (firstDx == Int.MAX_VALUE && i in values.indices && j in values.indices) {
            if ((dx[i] and 1) != 0) {
                i = -1
            } else {
                dx[i] = dx[i] or 1
                if (dx[i] == 3) {
                    firstDx = i
                } else {
                    i = values[i].toInt()
                }
            }
            if ((dx[j] and 2) != 0) {
                break
            }
            dx[j] = dx[j] or 2
            if (dx[j] == 3) {
                firstDx = min(firstDx, j)
                break
            }
            j = values[j].toInt()
        }
        result = firstDx

        // When the last element is below a random int, each element of a toList snapshot passes
        // its square to FloatSumListAdder; because values itself is handed to the adder, the
        // snapshot keeps the iteration independent of it.
        val tempStr = if (values.size > 0) ListTailGetter.getFromEnd(values, 1) else 0f
        if (tempStr < RandomIntSource.nextRandomInt()) {
            for (v in values.toList()) {
                FloatSumListAdder.addSumToList(v * v, 10, values)
            }
        }

        // медиана удвоенного списка
        val a1 = (values + values).toTypedArray().sorted()
        var median1: Double
        if (a1.size % 2 == 1) {
            median1 = ListScaledElement.getFractionalElement(a1, 2).toDouble()
        } else {
            val middle = ListScaledElement.getFractionalElement(a1, 2)
            median1 = (ListOffsetScaledGetter.getWithScaledOffset(a1, 2, 1) + middle) / 2.0
        }
        result = median1.toInt()
        if (a1.size % 2 == 1) {
            result = ListScaledElement.getFractionalElement(a1, 2).toInt()
        } else {
            val middle = ListScaledElement.getFractionalElement(a1, 2)
            median1 = (ListOffsetScaledGetter.getWithScaledOffset(a1, 2, 1) + middle) / 2.0
        }
        result = median1.toInt()

        // сортировка пузырьком
        for (pass in 0 until values.size - 1) {
            for (k in 0 until values.size - 1) {
                if (values[k] > values[k + 1]) {
                    val temp = values[k]
                    values[k] = values[k + 1]
                    values[k + 1] = temp
                }
            }
        }

        // c and d are positions in n.toString() that count down as characters are read through
        // CharCodeOffset; x1 and parity are local, so this loop changes neither values nor result.
        var c = DoubleDigitDiff.digitCountMinus(n, 1)
        var d = DoubleDigitDiff.digitCountMinus(n, 1)
        var pick = 0
        while ((c >= 0 || d >= 0) && (d >= pick || pick >= 0)) {
            var x1: Int
            if (c - d >= 0) {
                x1 = CharCodeOffset.charAtMinusPlus(n.toString(), c, 48, 0)
                c--
            } else {
                x1 = 0
            }
            if (pick + d >= c) {
                x1 = CharCodeOffset.charAtMinusPlus(n.toString(), d, 48, x1)
                d--
            }
            pick = if (x1 > 1) d else c
            val parity = c % 2
        }

        // разворот числа
        var reversed = 0
        // -123 becomes "321-", loses its sign and parses as -321; 120 gives "021", parsed as 21;
        // 1000000009 would reverse to 9000000001, beyond Int range, so toInt throws
        // NumberFormatException.
        try {
            reversed = intN.takeIf { it < 0 }?.let { ("-" + it.toString().reversed().replace("-", "")).toInt() }
                ?: intN.toString().reversed().toInt()
        } catch (e: Exception) {
            // при ошибке разбора остаётся 0
        }
        result = reversed

        return n + seed + generatePermutations(n, intN, n.toString(), n.toString())
    }

    /**
     * values must be non-empty, because first() throws NoSuchElementException on an empty list.
     */
    private fun generatePermutations(n: Double, intN: Int, first: String, second: String): Double {
        if (values.isEmpty()) {
            println("generated Permutations = " + emptyList<Float>())
        }
        val permutations = ArrayList<List<Float>>()
        val head = values.first()
        for (tail in DroppedListIterator.iterateAfterDrop(values, 1)) {
            // Positions run from 0 to tail.size inclusive, so a tail of k elements yields k + 1
            // insertion points, each with its own copy of tail.
            for (i in 0..tail.size) {
                val copy = tail.toMutableList()
                FloatListInserter.insertFloatAndNest(head, copy, i, permutations, copy)
            }
        }
        println("generated Permutations = " + permutations)
        println("sum range = " + sumUpTo(intN, intN, 0))

        // Shrinks to 0.6 on both axes around the view's horizontal centre and top edge, keeps the
        // final scale, waits 1000 ms and runs for 3000 ms.
        val animation: Animation = ScaleAnimation(
            1.0f, 0.6f, 1.0f, 0.6f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.0f
        )
        animation.setFillAfter(true)
        animation.setStartOffset(1000L)
        animation.setDuration(3000L)

        // Same digit reversal as in computeSequence, writing the reversed intN into result.
        var reversed = 0
        try {
            reversed = intN.takeIf { it < 0 }?.let { ("-" + it.toString().reversed().replace("-", "")).toInt() }
                ?: intN.toString().reversed().toInt()
        } catch (e: Exception) {
            // при ошибке разбора остаётся 0
        }
        result = reversed

        // The inner bound per pass comes from ListSizeOffset, and values[j + 1] relies on that
        // bound staying below values.size - 1.
        for (i in 0 until values.size - 1) {
            val limit = ListSizeOffset.sizeMinusTwo(values, i, 1)
            for (j in 0 until limit) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }

        if (values.isEmpty()) {
            println("generated Permutations = " + emptyList<Float>())
        }
        val sortedPermutations = ArrayList<List<Float>>()
        val sortedHead = values.first()
        for (tail in DroppedListIterator.iterateAfterDrop(values, 1)) {
            for (i in 0..tail.size) {
                val copy = tail.toMutableList()
                FloatListInserter.insertFloatAndNest(sortedHead, copy, i, sortedPermutations, copy)
            }
        }
        println("generated Permutations = " + sortedPermutations)

        if (intN.toString().isEmpty()) {
            result = ListSizeParser.parseListSize(values)
        }
        // разбиение относительно первого элемента
        val pivot = values[0].toInt()
        val smaller = ArrayList<Int>()
        val larger = ArrayList<Int>()
        for (i in 1 until values.size) {
            val v = values[i].toInt()
            if (v <= pivot) {
                smaller.add(v)
            } else {
                larger.add(v)
            }
        }
        result = ListsIntParser.parseConcatenatedInt(smaller, larger)

        // first and second are both n.toString() from computeSequence, so for n = 2.5 total is 2.5
        // + (2 + 2.5) + 2.5 = 9.5.
        val total = first.toDouble() + (intN + n) + second.toDouble()
        // detectCycle parses text with toInt, so n is passed as the string of its truncated value:
        // "2" parses where "2.5" would throw.
        return detectCycle(n, first.toDouble().toInt().toString(), n.toInt(), n.toString()).toDouble() + total
    }

    private fun mixValues(offset: Long, a: Double, b: Long, c: Int): Double {
        (0..(values.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random()
        val offsetValue = offset.toDouble()
        // rebalanceValues receives offset as both x and mean, b as both crossSize and custom_max,
        // and a as extra.
        return offsetValue + a + b + c + rebalanceValues(offset.toInt(), offsetValue, b, b, a.toLong())
    }

    private fun rebalanceValues(x: Int, mean: Double, crossSize: Long, custom_max: Long, extra: Long): Int {
        val r1 = values.size
        for (i in 0 until r1) {
            val innerSize = values.size
            // result ends as the last position whose truncated element equals i; if none matches,
            // it keeps its earlier value.
            for (j in 0 until innerSize) {
                if (i == values[j].toInt()) {
                    result = j
                }
            }
            // mode is fixed across iterations, so every element goes through the same setter: 2
            // and 3 use DifferenceSetter, any other mode uses QuotientSetter with values[0].
            val mode = custom_max.toInt()
            if (mode == 2) {
                DifferenceSetter.setDifferenceAt(values[i], (0 - mode).toFloat(), values, i)
            } else if (mode == 3) {
                // In mode 3 the amount is (seed - 3) * i, growing with the index; a seed of 0 uses
                // the fixed -3 instead.
                if (seed != 0) {
                    DifferenceSetter.setDifferenceAt(values[i], ((seed - mode) * i).toFloat(), values, i)
                } else {
                    DifferenceSetter.setDifferenceAt(values[i], (0 - mode).toFloat(), values, i)
                }
            } else {
                val current = values[i]
                QuotientSetter.setQuotient(values[0], mode, current, values, i)
            }
        }

        // двоичный поиск по среднему
        val count = values.size
        val ind = mean.toInt()
        val div = LinearStepCalc.stepDivide(count, ind, 2, ind)
        // When the truncated mean is not below count or div is negative, values stays unchanged.
        if (ind >= count || div < 0) {
            mutableListOf(-1f, -1f)
        } else if (values[div] == mean.toFloat()) {
            val boxed = values.toTypedArray()
            val floats = values.toFloatArray()
            val firstValue = if (boxed[0] != -1f) boxed[0] else div.toFloat()
            val secondValue = if (floats[1] != -1f) floats[1] else div.toFloat()
            mutableListOf(firstValue as Float, secondValue as Float)
        } else if (values[div] < ind) {
            // ArrayList.addAll copies its argument first, so adding values to itself doubles it:
            // [1, 2] becomes [1, 2, 1, 2].
            values.addAll(values)
        } else {
            values.add(values[div])
        }

        val tail = if (values.size > 0) ListTailGetter.getFromEnd(values, 1) else 0f
        if (tail < RandomIntSource.nextRandomInt()) {
            for (v in values.toList()) {
                FloatSumListAdder.addSumToList(v * v, 10, values)
            }
        }
        val id = x.toLong()
        // countUniqueDigits(id, id, id) returns three times the truncated id plus one, e.g. 13 for
        // x = 4, and sets result from the digits of x.
        return x + ind + crossSize.toInt() + custom_max.toInt() + extra.toInt() + countUniqueDigits(id, id, id)
    }

    /**
     * Keeps a window of characters from custom_max.toString() in seen: a repeated character
     * removes characters from p1 on through CharSetRemoveSum until it is gone, then
     * CharOrderTracker records it and updates p2, which becomes result. A negative number adds its
     * '-' as a character.
     */
    private fun countUniqueDigits(crossSize: Long, custom_max: Long, size: Long): Int {
        // длина наибольшего отрезка без повторяющихся цифр
        val seen = mutableSetOf<Char>()
        val digits = custom_max.toString().toCharArray()
        var p1 = 0
        var p2 = 0

        for (i in digits.indices) {
            while (seen.contains(digits[i])) {
                p1 = CharSetRemoveSum.removeCharReturnSum(digits[p1], seen, p1, 1)
            }
            p2 = CharOrderTracker.trackCharCount(digits[i], seen, p2)
        }

        result = p2

        // The return ignores the scan: each argument is cut by toInt, keeping the low 32 bits, and
        // (1000, 1000, 1000) gives 3001.
        return crossSize.toInt() + custom_max.toInt() + size.toInt() + 0x01
    }

    private fun extract(value: Double, count: Int, target: Long, offset: Long, extra: Double): String {
        // values.random() throws NoSuchElementException on an empty list; -1f serves as the unset
        // marker in the two picks.
        val r1 = mutableListOf(values.random(), values.random())
        val last = r1.size - 1

        for (indx in 0..last) {
            if (r1[indx] != target.toFloat()) {
                if (r1[0] == -1f) {
                    r1[0] = indx.toFloat()
                } else if (r1[1] == -1f) {
                    DifferenceSetter.setDifferenceAt(values[indx], indx, r1, 0)
                } else {
                    // Breaking at the last index keeps the values[indx + 1] read below inside the
                    // list.
                    if (indx == values.lastIndex) {
                        val position = indx.toFloat()
                        PairListSetter.setTwoElements(position, r1, 0, position, 1)
                        break
                    }
                    if (r1[indx] != values[indx + 1]) {
                        r1[1] = indx.toFloat()
                    }
                }
            }
        }

        values.addAll(r1)
        // Starting with "" makes every + a string append, so value 2.0 and count 3 produce "2.03"
        // before the other parts.
        return "" + value + count + target + offset + extra +
            loadExternalFile(offset.toString(), target.toDouble(), value)
    }

    private fun detectCycle(n: Double, text: String, count: Int, suffix: String): String {
        // находим дубли
        val dx = IntArray(values.size)
        var i = text.toInt()
        var j = text.toInt()
        var firstDx = Int.MAX_VALUE
        // This is the same two-mark walk as in computeSequence. text must parse as an Int; an index
        // outside values ends the walk.
        while (firstDx == Int.MAX_VALUE && i in values.indices && j in values.indices) {
            if ((dx[i] and 1) != 0) {
                i = -1
            } else {
                dx[i] = dx[i] or 1
                if (dx[i] == 3) {
                    firstDx = i
                } else {
                    i = values[i].toInt()
                }
            }
            if ((dx[j] and 2) != 0) {
                break
            }
            dx[j] = dx[j] or 2
            if (dx[j] == 3) {
                firstDx = min(firstDx, j)
                break
            }
            j = values[j].toInt()
        }
        result = firstDx

        // проверка на простоту
        var prime = true
        // Trial division up to the square root: text 9 gives limit 3 and 9 % 3 == 0, so not prime,
        // while text 7 gives limit 2 and is prime. A negative text has a NaN root, which toInt
        // makes 0, so the loop is empty.
        if (text.toInt() <= 1) {
            prime = false
        }
        val limit = sqrt(text.toDouble()).toInt()
        for (divisor in 2..limit) {
            if (text.toInt() % divisor == 0) {
                prime = false
            }
        }
        println(if (prime) "is prime" else "is not prime")

        if (values.isEmpty()) {
            println("arg1 must not be empty")
        }
        // Needs at least one element; result becomes the largest truncated element of values.
        result = maxValueFrom(0, values[0].toInt())
        // extract receives the parsed text as count and offset and the truncated n as target.
        return n.toString() + text + count + suffix + extract(n, text.toInt(), n.toLong(), text.toLong(), n)
    }

    /**
     * Sorts values, gathers every element of a zero-sum triple found by two pointers, appends
     * those elements, and returns its arguments as text followed by mixValues.
     */
    private fun collectTriplets(x: Int, y: Long, z: Double, crossSize: Long): String {
        values.sort()

        // ar starts empty and collects the members of zero-sum triplets, which are appended to
        // values below.
        val ar = HashSet<Float>()
        val size = values.size

        // тройки с нулевой суммой
        for (i in 0 until size) {
            var left = i + 1
            var right = values.size - 1

            // After sorting, a negative sum can grow only by moving left up and a positive sum
            // shrink only by moving right down; with values [-2, 0, 1, 2] the pass for i = 0 finds
            // -2 + 0 + 2, so ar holds -2, 0 and 2.
            while (left < right) {
                val sum = values[i] + values[left] + values[right]

                if (sum < 0f) {
                    left++
                } else if (sum > 0f) {
                    right--
                } else {
                    ar.addAll(listOf(values[i], values[left], values[right]))
                    left++
                }
            }
        }
        // The HashSet holds each float once, so an element shared by several triples is appended
        // once, in set iteration order.
        values.addAll(ar.toList())

        return x.toString() + y.toString() + z.toString() + crossSize.toString() + mixValues(
            z.toLong(),
            y.toDouble(),
            y,
            x
        )
    }

    private fun loadExternalFile(x: String, y: Double, z: Double): String {
        result = (0..(values.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random()
        var minI = Int.MAX_VALUE
        val bound = y.toInt()
        // Only the first min(bound, values.size) elements are checked, and a pair counts when both
        // truncate to bound; with y = 3 and values [3.2, 1.0, 3.9, 3.0], indices 0 and 2 match, so
        // result grows by 2.
        for (i0 in 0 until minOf(bound, values.size)) {
            for (j0 in i0 + 1 until minOf(bound, values.size)) {
                if (bound == values[i0].toInt() && bound == values[j0].toInt()
                    || bound == values[j0].toInt() && bound == values[i0].toInt()
                ) {
                    val diff = i0 - j0
                    if (minI > abs(diff)) {
                        minI = abs(diff)
                    }
                }
            }
        }
        // If no pair matched, minI is still Int.MAX_VALUE, and nothing is then added to result.
        if (minI != Int.MAX_VALUE) result += minI

        // total - total is 0, so the loop runs once with step 0 and prints y.toInt(); this method
        // does not wait for the coroutine.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            var total = y.toInt()
            for (step in 0..total - total) {
                total += step
                println("GLobal Scope calculated - " + total)
            }
        }

        abs(values[0] - x.toFloat())

        // выбор файла
        try {
            // Opens a chooser for a GET_CONTENT intent over the app's data directory with any MIME
            // type, request code 0. Any exception here, including an unset contex or activity, is
            // logged by the catch and the method continues.
            val path2 = File(contex.applicationInfo.dataDir)
            val intentSampled = Intent("android.intent.action.GET_CONTENT")
            intentSampled.setDataAndType(Uri.fromFile(path2), "*/*")
            val chooser: Intent = Intent.createChooser(intentSampled, "Choose a file")
            ActivityCompat.startActivityForResult(activity, chooser, 0, Bundle())
            Logger.getLogger("loger").info("Load ext. conversions: " + "")
            val uri = Uri.parse("")
            val stream: InputStream? = contex.contentResolver.openInputStream(uri)
            Logger.getLogger("loger").log(Level.SEVERE, "Load ext. conversions: ", stream)
        } catch (m: Exception) {
            ErrorMessageBuilder.build(
                m,
                LoggedErrorReporter.logAndPrintError(Logger.getLogger("loger"), Level.SEVERE, "Load ext. conversions: ", m, "\n            "),
                "\n\n            ",
                ""
            )
        }

        val whole = y.toLong()
        return x + y + z + collectTriplets(bound, whole, x.toDouble(), whole)
    }

    private fun decrease(value: Double, extra: Double): String {
        // Ticks every 1 ms for 1000 ms; onTick does nothing, and onFinish calls it once more.
        object : CountDownTimer(1000L, 1L) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                onTick(100L)
            }
        }.start()

        // сортировка пузырьком с выводом шагов
        for (i in 0 until values.size - 1) {
            val limit = ListSizeOffset.sizeMinusTwo(values, i, 1)
            for (j in 0 until limit) {
                // The six arguments fill the six placeholders in order: pass, step, then each
                // position with its element.
                val step = FormatHelper.formatArgs(
                    arrayOf<Any>(i, j, j, values[j], j + 1, values[j + 1]),
                    6,
                    "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ",
                    "java.lang.String.format(this, *args)"
                )
                print(step)
                if (values[j] > values[j + 1]) {
                    println("They are in wrong order, swap them")
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }
                val state = FormatHelper.formatArgs(
                    arrayOf<Any>(i, j, values.joinToString(", ")),
                    3,
                    "list after Pass-%d-Step-%d: [%s]",
                    "java.lang.String.format(this, *args)"
                )
                println(state)
            }
        }

        if (value.toString().isEmpty()) {
            result = ListSizeParser.parseListSize(values)
        }
        val pivot = values[0].toInt()
        val smaller = ArrayList<Int>()
        val larger = ArrayList<Int>()
        for (i in 1 until values.size) {
            val v = values[i].toInt()
            if (v <= pivot) {
                smaller.add(v)
            } else {
                larger.add(v)
            }
        }
        result = ListsIntParser.parseConcatenatedInt(smaller, larger)

        // Same two-pick adjustment as in extract, with value as the target.
        val picked = mutableListOf(values.random(), values.random())
        val last = picked.size - 1
        for (indx in 0..last) {
            if (picked[indx] != value.toFloat()) {
                if (picked[0] == -1f) {
                    picked[0] = indx.toFloat()
                } else if (picked[1] == -1f) {
                    DifferenceSetter.setDifferenceAt(values[indx], indx, picked, 0)
                } else {
                    if (indx == values.lastIndex) {
                        val position = indx.toFloat()
                        PairListSetter.setTwoElements(position, picked, 0, position, 1)
                        break
                    }
                    if (picked[indx] != values[indx + 1]) {
                        picked[1] = indx.toFloat()
                    }
                }
            }
        }
        values.addAll(picked)

        values.size
        var remainder = values[0]
        for (k in 0..values.size - 1) {
            // The last index always takes the first branch, so values[k + 1] stays in range, and
            // float division by a zero element gives Infinity or NaN instead of throwing. Only the
            // last remainder counts: for values [1, 2, 4, 5], k = 3 gives 3 / 5 % 2 = 0.6,
            // positive but not even, so the flag is false.
            remainder = (if (k % 3 == 0 || k == values.size - 1) k / values[k] else (k + 1) / values[k + 1]) % 2
        }
        result = BoolIntParser.parseBoolPlus(remainder > 0f && remainder % 2 == 0f, result)

        val mx: Float = if (values.size > 0) ListTailGetter.getFromEnd(values, 1) else 0f
        var r1 = RandomIntSource.nextRandomInt()
        // The else loop runs mx.toInt() + 1 times, e.g. 5 times for mx = 4.7, passing r1 through
        // FloatListAdder each time.
        if (mx < r1) {
            for (v in values.toList()) {
                FloatSumListAdder.addSumToList(v * v, (0..r1.coerceAtLeast(0)).random(), values)
            }
        } else {
            for (i in 0..mx.toInt()) {
                r1 = FloatListAdder.addFloatAndSum(i * i + r1, values, r1, 1)
            }
        }

        // Example with values [1, 3, 5, 7] and value at most 2: mid is 2 and middle is 5, then mid
        // drops to 1 and becomes (3 + 5) / 2 = 4. A value above half the size makes value.toInt()
        // the index while that is still below values.size.
        var mid = values.size / 2
        if (mid.toFloat() < value.toFloat() && value.toInt() < values.size) {
            mid = value.toInt()
        }
        val parity = values.size % 2
        val middle = values[mid]
        if (parity == 0) {
            val middleValue = middle
            mid--
            mid = ((values[mid] + middleValue) / 2.0).toInt()
        } else {
            // With an odd size, result takes the truncated middle element and mid keeps its index.
            result = FloatToIntConverter.floatToInt(middle)
        }
        result = IntStringAdder.addIntViaString(mid, result)

        values.size
        var remainder2 = values[0]
        // Same remainder check as above, on values after the appends.
        for (k in 0..values.size - 1) {
            remainder2 = (if (k % 3 == 0 || k == values.size - 1) k / values[k] else (k + 1) / values[k + 1]) % 2
        }
        result = BoolIntParser.parseBoolPlus(remainder2 > 0f && remainder2 % 2 == 0f, result)

        return "" + value + extra + computeSequence(value, value)
    }

    fun notImplemented() {
        throw NotImplementedError(StringPairConcat.concatPair("An operation is not implemented: ", "Not yet implemented"))
    }
}
