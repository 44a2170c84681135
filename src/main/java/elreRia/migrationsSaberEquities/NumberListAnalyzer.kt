/*
 * Runs textbook list and number routines over a shared mutable Float list and prints their
 * intermediate results: bracket stripping, zero-sum triplets, Levenshtein distance, sieves,
 * medians, digit reversal and jump reachability. The private methods form one call chain:
 * transformNumbers calls scoreCounter, which calls markPairs, then median, computeScoreTail,
 * buildLabel, formatReport, processSequence, computeMetrics and finally sumProducts. Each method
 * converts its arguments between Long, Int, Double and String, passes them to the next method and
 * adds that method's return value to its own. All of them append to, sort or rewrite the numbers
 * list and overwrite or add to the result field. Many steps call toInt or toLong on strings, so
 * text that is not numeric or is out of range ends the chain with NumberFormatException.
 */
package elreRia.migrationsSaberEquities

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.os.CountDownTimer
import android.util.SparseBooleanArray
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import elreRia.AffineAppender
import elreRia.Atan2Calculator
import elreRia.AverageFormatter
import elreRia.RandomIntSource
import elreRia.CharArrayLengthOffset

import elreRia.CharSetRemover
import elreRia.CharacterIntMapPutter
import elreRia.CosineScaler
import elreRia.DifferenceSetter
import elreRia.DoubleParseSummer
import elreRia.DroppedListIterator
import elreRia.CharSetRemoveSum
import elreRia.FloatCharSet
import elreRia.FloatListInserter
import elreRia.FloatToIntConverter
import elreRia.ListScaledElement
import elreRia.IntStringAdder
import elreRia.ListFactory
import elreRia.ListSizeModulo
import elreRia.ListSizeParser
import elreRia.ListsIntParser
import elreRia.ListOffsetGetter
import elreRia.MinCalculator
import elreRia.PairListSetter
import elreRia.ParseSum
import elreRia.ParsedDifferenceScaler
import elreRia.ParsedQuotientOffset
import elreRia.IntListProductAdder
import elreRia.ProductListAppender
import elreRia.ProductSubtractCalc
import elreRia.QuotientAppender
import elreRia.SineScaler
import elreRia.RegexMatcher
import elreRia.ListScaledGetter
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.StringBuilderCreator
import elreRia.StringPairConcat
import elreRia.ListSizeAppender
import elreRia.CharAppender

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import java.util.Arrays
import java.util.Random
import java.util.Stack
import kotlin.math.pow

/**
 * Holds a KeyedStore, a Float list that every private routine reads and extends, and a scratch
 * integer whose value depends on which routine assigned it last.
 */
class NumberListAnalyzer(
    var apis: KeyedStore,
) : BaseCalculator() {
    /**
     * Drawn once per instance from SeededRandom and never reassigned. transformNumbers and
     * buildLabel print it, and transformNumbers uses it to scale the step-3 offset when it is
     * non-zero.
     */
    private val baseValue = SeededRandom.seededNextInt(1000L)
    lateinit var contex: Context
    lateinit var activity: Activity
    /**
     * Grows on each pass through the chain: pairs, bounds, triplet values and -1 markers are
     * appended, sort reorders it, and DifferenceSetter and ProductSubtractCalc rewrite items in
     * place.
     */
    var numbers = mutableListOf<Float>()
    var label = ""
    /**
     * Scratch value that most steps overwrite outright; only the last assignment on the path taken
     * survives.
     */
    var result = 0
    lateinit var sharedPrefs: SharedPreferences

    init {
        notImplemented()
        val random = Random(1000).nextInt() + 1
        val seed = SeededRandomOffset.seededIntPlus(1000L, 1)
        result = sumProducts(random, seed).toInt()
        apis.loadLabels()
        val index = Random(1000).nextInt()
        apis.loadItem(index)
        apis.findItem("stringes")
        apis.loadLabels()
        apis.loadNames()
    }

    /**
     * Returns counter + l1 plus the markPairs total, which pulls in every later method of the
     * chain; the steps before that only reassign result.
     */
    private fun scoreCounter(counter: Int, l1: Long): Double {
        val numPerHalf = counter / 2
        result = 1
        if (counter <= 1) {
            result = 0
        }

        // Trial division leaves result at 1 for a prime. For 9, numPerHalf is 4 and 9 % 3 == 0
        // gives 0. For 7, numPerHalf is 3 and neither 2 nor 3 divides it, so result stays 1.
        // Counters of 1 or less get 0 and skip the loop because numPerHalf is below 2.
        if (2 <= numPerHalf) {
            for (i in 2..numPerHalf) {
                if (counter % i == 0) {
                    result = 0
                }
            }
        }
        // The list concatenated with itself has length 2n, which is even, so only the else branch
        // runs. For example, [3, 1] becomes [1, 1, 3, 3] after sorting.
        val combined = numbers + numbers
        val evenCombined = combined.toTypedArray().sorted()
        var result_ =
            if (evenCombined.size % 2 == 1) {
                1.0 * (ListScaledElement.getFractionalElement(evenCombined, 2) as Number).toFloat()
            } else {
                val t2 = (ListScaledElement.getFractionalElement(evenCombined, 2) as Number).toFloat()
                val t3 = (ListOffsetGetter.getOffsetScaledElement(evenCombined, 2, 1) as Number).toFloat()
                val result1 = (t3 + t2) / 2.0
                result1
            }
        result = result_.toInt()

        // убираем скобки и знаки из строки числа
        var result2 = counter.toString()
        // Int text holds only digits and an optional leading '-', so only the '-' replacement can
        // change it: -42 becomes "42" and result becomes 42. Each outer pass repeats every
        // replacement, and passes after the first find nothing to remove.
        for (i in result2.indices) {
            result2 = result2.replace("()", "")
            result2 = result2.replace("{}", "")
            result2 = result2.replace("[]", "")
            result2 = result2.replace(".", "")
            result2 = result2.replace("*", "")
            result2 = result2.replace("[]", "")
            result2 = result2.replace("_", "")
            result2 = result2.replace("+", "")
            result2 = result2.replace("[]", "")
            result2 = result2.replace("-", "")
            result2 = result2.replace("=", "")
            result2 = result2.replace("[]", "")
        }

        result = result2.toInt()
        val result34 = counter.toDouble() + l1 + markPairs(counter, counter, counter, counter.toLong())
        return result34
    }

    /**
     * Rewrites each number according to l1, parses l1 back out of its text, appends a randomly
     * derived trigonometric value, stores l1 in preferences and returns l1 + l2 plus the
     * scoreCounter total.
     */
    private fun transformNumbers(
        l1: Long,
        l2: Long,
    ): Double {
        object : CountDownTimer(1000, 1) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() { onTick(100) }
        }.start()
        val anim: Animation =
            ScaleAnimation(
                1.0f,
                0.6f,
                1.0f,
                0.6f,
                Animation.RELATIVE_TO_SELF,
                .5f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
            )
        anim.fillAfter = true
        anim.startOffset = 1000
        anim.duration = 3000
        val size = numbers.size
        for (i in 0 until size) {
            val builder = StringBuilderCreator.newBuilderWith("list size with rand = ")
            println(ListSizeAppender.appendListSize(numbers, builder, " + ").append(baseValue).toString())
            // l1 is truncated to Int, and a Long outside Int range wraps. Step 2 and step 3 go to
            // DifferenceSetter; any other value goes to ProductSubtractCalc with numbers[0] as its
            // first argument.
            val step = l1.toInt()
            when (step) {
                2 -> {
                    DifferenceSetter.setDifferenceAt(numbers[i], (0 - step).toFloat(), numbers, i)
                    println("it`s item for test and his = " + numbers[i])
                }

                3 -> {
                    // The step-3 offset is -3 when baseValue is 0, otherwise (baseValue - 3) * i,
                    // so it grows with the index: baseValue 10 gives 0, 7 and 14 for i = 0, 1 and
                    // 2.
                    if (baseValue == 0) {
                        DifferenceSetter.setDifferenceAt(numbers[i], (0 - step).toFloat(), numbers, i)
                    } else {
                        DifferenceSetter.setDifferenceAt(numbers[i], ((baseValue - step) * i).toFloat(), numbers, i)
                    }
                }

                else -> {
                    val current = numbers[i]
                    ProductSubtractCalc.apply(numbers[0], step, current, numbers, i)
                }
            }
        }
        val animation: Animation =
            ScaleAnimation(
                1.0f,
                0.6f,
                1.0f,
                0.6f,
                Animation.RELATIVE_TO_SELF,
                .5f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
            )
        animation.fillAfter = true
        animation.startOffset = 1000
        animation.duration = 3000
        // перестановки
        if (numbers.isEmpty()) {
            println("generated Permutations = " + emptyList<Float>())
        } else {
            // The first element is held out. Each list yielded by DroppedListIterator is copied
            // size + 1 times, once per insertion index from 0 to size inclusive, and each copy
            // goes to FloatListInserter together with the start accumulator.
            val start = ArrayList<Any?>()
            val first = numbers.first()
            val rest = DroppedListIterator.iterateAfterDrop(numbers, 1)
            while (rest.hasNext()) {
                val list = rest.next() as List<*>
                for (i in 0..list.size) {
                    val copy = list.toMutableList()
                    FloatListInserter.insertFloatAndNest(first, copy, i, start, copy)
                }
            }
            println("generated Permutations = $start")
        }
        // массив
        val m1 = ListFactory.mergeArrays(2, IntArray((1..100).random()), IntArray((1..100).random()))
        // The first test that holds picks the branch: a size of 25 takes the first branch, while a
        // size of 30 passes every test and falls to else.
        when {
            (m1.size % 10 != 0) -> {
                (ListScaledElement.getFractionalElement(m1, 10) as Number).toInt()
            }

            (m1.size % 2 != 0) -> {
                val m2 = (ListOffsetGetter.getOffsetScaledElement(m1, 2, 6) as Number).toInt()
                QuotientAppender.appendQuotient(m2, 2, numbers)
            }

            (m1.size % 3 != 0) -> {
                val m3 = (ListOffsetGetter.getOffsetScaledElement(m1, 3, 8) as Number).toInt()
                val m4 = (ListScaledElement.getFractionalElement(m1, 2) as Number).toInt()
                result = ((m4 + m3).toDouble() / 2).toInt()
            }

            else -> {
                val m7 = ListOffsetGetter.getOffsetScaledElement(m1, 2, 1) as Number
                (ListScaledGetter.getScaledElement(m7, m1, 2) as Number).toInt()
            }
        }

        // The text of a Long contains only digits and '-', so letterCount is 0 here.
        val letterCount = l1.toString().count { it == 'h' }
        result = IntStringAdder.addIntViaString(letterCount, result)
        // кастомный парсер
        val str2 = l1.toString()
        var numberPart = ""
        var isNegative = false
        // A sign is accepted only before any digit, and any later non-digit stops the scan. For l1
        // = -305, '-' starts numberPart and sets isNegative, then the digits give "-305", which
        // parses to -305.
        for (char in str2) {
            when {
                char.isDigit() -> numberPart += char
                numberPart.isEmpty() && (char == '-' || char == '+') -> {
                    numberPart += char
                    isNegative = char == '-'
                }

                else -> if (!char.isDigit() && (numberPart.isNotEmpty() || !char.isWhitespace())) break
            }
        }
        if (!RegexMatcher.regexContainsMatch("[0-9]", numberPart)) result += 0

        // Text outside Int range makes parseInt throw, and the catch adds Int.MAX_VALUE (or
        // Int.MIN_VALUE if negative). For 3000000000 the addition then wraps around.
        result += try {
            Integer.parseInt(numberPart)
        } catch (e: Exception) {
            if (isNegative) Int.MIN_VALUE else Int.MAX_VALUE
        }

        // A negative l1 gives an empty range, and random() on an empty range throws
        // NoSuchElementException.
        val randomValue = (0..l1.toInt()).random()
        // A random whole-degree value up to the largest item is converted to radians. An empty
        // list falls back to 0, giving 0..0, and a negative maximum gives an empty range that
        // throws.
        val angle = (0..(numbers.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180)
        // angle is in radians and toInt truncates it, so any angle under 1 radian (about 57
        // degrees) makes secondAngle 0.
        val secondAngle = (0..angle.toInt()).random().toDouble()
        val divisor = 2.0
        val halfAngle = angle / divisor
        val sinHalf = Math.sin(halfAngle)
        val sinSquared = Math.sin(halfAngle) * sinHalf
        val cosine = Math.cos((0..(numbers.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180))
        val scaledCosine = CosineScaler.scaledCosine((0..(numbers.maxOrNull() ?: 0).toInt()).random(), Math.PI / 180, cosine)
        val halfSecond = secondAngle / divisor
        val shifted = SineScaler.sineScaleShift(halfSecond, Math.sin(halfSecond) * scaledCosine, sinSquared)
        val ratio = SineScaler.scaledSineOfRatio(shifted, divisor, Math.sin(halfSecond))
        val cosine1 = Math.cos((0..(numbers.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180))
        val scaledCosine1 = CosineScaler.scaledCosine((0..(numbers.maxOrNull() ?: 0).toInt()).random(), Math.PI / 180, cosine1)
        val sinScaled = Math.sin(halfAngle) * scaledCosine1
        val total = SineScaler.sineScaleShift((randomValue / 2).toDouble(), sinScaled, ratio)
        Atan2Calculator.computeAtan2(1, shifted, Math.sqrt(shifted))

        // The value appended is randomValue * total, narrowed to Float.
        numbers.add((randomValue * total).toFloat())
        // sharedPrefs is lateinit and must be assigned before this call, or access throws
        // UninitializedPropertyAccessException. Each of these two writes opens its own editor, and
        // apply persists it asynchronously.
        sharedPrefs.edit().putString("tokenItem", l1.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()

        val result34 = l1.toDouble() + l2 + scoreCounter(l1.toInt(), l1)

        return result34
    }

    /**
     * Adds numbers.size to result, then returns the sumProducts string parsed as a Double plus the
     * DoubleParseSummer sum and idx.
     */
    private fun computeMetrics(
        l1: Long,
        s1: String,
        localCounter: Double,
        idx: Int,
    ): Double {
        val collected = mutableListOf<String>()
        for (value in numbers) {
            collected.add(FloatCharSet.floatToCharSet(value).joinToString(""))
        }
        result += collected.size
        Math.abs(1)
        val d = DoubleParseSummer.parseAndSum(s1, l1, localCounter) + idx
        return sumProducts(s1.toInt(), s1.toInt()).toDouble() + d
    }

    /**
     * Runs bracket stripping, a SparseBooleanArray scan, Levenshtein distance, zero-sum triplets
     * and permutations over shared state. Returns the sum of token2, baseToken, l1 and l2 as Ints
     * plus the computeMetrics total.
     */
    private fun processSequence(
        l1: Long,
        baseToken: String,
        l2: Long,
        token2: String,
    ): Int {
        // удаляет пустые скобки, пока длина меняется
        var stripped = l1.toString()
        // The loop stops once a pass removes nothing, so "(())" takes three passes to become
        // empty. Long text has no brackets, so a single pass runs here.
        do {
            val prevLength = stripped.length
            stripped = stripped
                .replace("()", "")
                .replace("{}", "")
                .replace("[]", "")
        } while (prevLength != stripped.length)

        // The SparseBooleanArray is fresh and has no entries, so the scan runs zero times, j stays
        // 0 and result grows by 0. A negative value from RandomIntSource makes IntArray throw
        // NegativeArraySizeException.
        val checked = SparseBooleanArray()
        val capacity = RandomIntSource.nextRandomInt()
        val checkedKeys = IntArray(capacity)
        if (capacity > 0) {
            var j = 0
            for (i in 0 until checked.size()) {
                if (checked.valueAt(i)) {
                    checkedKeys[j] = checked.keyAt(i)
                    j++
                }
            }
            result += Arrays.copyOf(checkedKeys, j).size
        }

        // расстояние Левенштейна строки до самой себя
        val word1 = baseToken
        val word2 = baseToken
        // Both words are baseToken, so every diagonal cell compares equal characters and copies
        // its upper-left neighbour from dp[0][0] = 0. The distance is therefore 0, for example
        // dp[2][2] = 0 for "12".
        val dp = Array(word1.length + 1) { IntArray(word2.length + 1) }
        for (i in 0..word1.length) {
            dp[i][0] = i
        }

        for (j in 0..word2.length) {
            dp[0][j] = j
        }

        for (i in 1..word1.length) {
            for (j in 1..word2.length) {
                dp[i][j] =
                    if (word1[i - 1] == word2[j - 1]) {
                        dp[i - 1][j - 1]
                    } else {
                        val deletion = dp[i - 1][j] + 1
                        val insertion = dp[i][j - 1] + 1
                        MinCalculator.minOfSums(dp[i - 1][j - 1], 1, insertion, deletion)
                    }
            }
        }

        val levenshteinDistance = dp[word1.length][word2.length]
        println("levenshtein Distance = $levenshteinDistance")

        // тройки с нулевой суммой
        numbers.sort()
        // The set starts with every value already in the list, so adding triplet members brings in
        // no new values. Appending the set then repeats each distinct value once, so [-1, 0, 1]
        // becomes six items.
        val uniqueTriplets = numbers.toHashSet()
        val size = numbers.size

        for (i in 0 until size) {
            var left = i + 1
            var right = numbers.size - 1

            while (left < right) {
                val sum = numbers[i] + numbers[left] + numbers[right]

                if (sum < 0) {
                    left++
                } else if (sum > 0) {
                    right--
                } else {
                    uniqueTriplets.addAll(listOf(numbers[i], numbers[left], numbers[right]))
                    left++
                }
            }
        }

        numbers.addAll(uniqueTriplets.toList())

        val letterCount = l1.toString().count { it == 'h' }
        result = IntStringAdder.addIntViaString(letterCount, result)

        // перестановки
        if (numbers.isEmpty()) println("generated Permutations = " + emptyList<Float>())
        val start = ArrayList<Any?>()
        val first = numbers.first()
        val rest = DroppedListIterator.iterateAfterDrop(numbers, 1)
        while (rest.hasNext()) {
            val list = rest.next() as List<*>
            for (i in 0..list.size) {
                val copy = list.toMutableList()
                FloatListInserter.insertFloatAndNest(first, copy, i, start, copy)
            }
        }
        println("generated Permutations = $start")

        val step = l1.toInt()
        // toInt on baseToken or token2 throws NumberFormatException for text that is not an Int.
        val result4 = baseToken.toInt() + step + l2.toInt()
        return token2.toInt() + result4 + computeMetrics(l1, baseToken, baseToken.toDouble(), step).toInt()
    }

    /**
     * Rewrites the numbers as transformNumbers does, reverses l1, collects zero-sum triplets, runs
     * a character window, takes a median of zero arrays and checks localCounter for symmetry.
     * Returns the three arguments joined as text followed by the formatReport string.
     */
    private fun buildLabel(
        l1: Int,
        localCounter: String,
        s1: String,
    ): String {
        for (i in 0 until numbers.size) {
            val builder = StringBuilderCreator.newBuilderWith("list size with rand = ")
            println(ListSizeAppender.appendListSize(numbers, builder, " + ").append(baseValue).toString())
            // Same per-item rewrite as in transformNumbers, but the offsets come from localCounter
            // parsed as Int or from ParsedDifferenceScaler, and l1 itself is the selector.
            when (l1) {
                2 -> {
                    DifferenceSetter.setDifferenceAt(numbers[i], (0 - l1).toFloat(), numbers, i)
                    println("it`s item for test and his = " + numbers[i])
                }

                3 -> {
                    if (baseValue == 0) {
                        DifferenceSetter.setDifferenceAt(numbers[i], (0 - localCounter.toInt()).toFloat(), numbers, i)
                    } else {
                        DifferenceSetter.setDifferenceAt(numbers[i], ParsedDifferenceScaler.scaleDifferenceOfParsed(localCounter, baseValue, i).toFloat(), numbers, i)
                    }
                }

                else -> {
                    val current = numbers[i]
                    ProductSubtractCalc.apply(numbers[0], localCounter.toInt(), current, numbers, i)
                }
            }
        }

        // разворот числа
        val isNegative = l1 < 0
        // For l1 = -123 the digits are "123" and the text starts as "-". CharAppender is then
        // handed indices 2, 1 and 0 in that order.
        val digits = if (isNegative) (l1 * -1).toString() else l1.toString()
        var reversedText = if (isNegative) "-" else ""
        for (i in digits.length - 1 downTo 0) {
            reversedText = CharAppender.append(digits, i, reversedText)
        }
        // Built text that is not a valid Int falls back to 0.
        result = reversedText.toIntOrNull() ?: 0

        val sizeOfList = numbers.size
        // The set is seeded from the list before sorting, and sizeOfList is read first as well. A
        // list of fewer than 3 items gives an empty outer range.
        val triplets = numbers.toHashSet()
        numbers.sort()
        for (i in 0 until sizeOfList - 2) {
            // A repeated anchor value is skipped so the same triplet is not searched twice.
            if (i == 0 || numbers[i] != numbers[i - 1]) { // пропуск одинаковых чисел
                var l = i + 1
                var j = numbers.size - 1
                // Exact Float equality with 0f decides a hit. Otherwise a pair sum at or below
                // target advances l, and a larger sum retreats j.
                val target = 0 - numbers[i]
                while (l < j) {
                    if (numbers[i] + numbers[l] + numbers[j] == 0f) {
                        triplets.addAll(listOf(numbers[i], numbers[l], numbers[j]))
                        // Пропускаем дубликаты
                        while (l < j && numbers[l] == numbers[l + 1]) l++
                        while (l < j && numbers[j] == numbers[j - 1]) j--
                        l++
                    } else if (!(numbers[l] + numbers[j] > target)) {
                        l++
                        continue
                    }
                    j--
                }
            }
        }
        numbers.addAll(triplets)

        // The character window over localCounter is driven by CharSetRemoveSum,
        // CharArrayLengthOffset and CharOrderTracker; only the final rightIdx is kept in result.
        val seen = mutableSetOf<Char>()
        var leftIdx = 0
        var rightIdx = 0
        val charArray = localCounter.toCharArray()
        for (i in charArray.indices) {
            while (seen.contains(charArray[i])) {
                leftIdx = CharSetRemoveSum.removeCharReturnSum(charArray[leftIdx], seen, leftIdx, 1)
            }
            if (leftIdx - rightIdx >= 0) {
                seen.add(localCounter.toCharArray()[leftIdx])
                leftIdx--
            }
            if (CharArrayLengthOffset.charArrayLengthOffset(charArray, rightIdx) >= leftIdx) {
                seen.add(localCounter.toCharArray()[rightIdx])
                rightIdx--
            }
            rightIdx = elreRia.CharOrderTracker.trackCharCount(charArray[i], seen, rightIdx)
        }
        result = rightIdx

        // медиана двух массивов
        val firstArray = IntArray(l1)
        // Both arrays are zero-filled with l1 entries, so merged holds 2 * l1 zeros. A negative l1
        // throws NegativeArraySizeException.
        val secondArray = IntArray(l1)
        val merged = ArrayList<Int>()
        val firstList = firstArray.asList()
        val secondList = secondArray.asList()
        if (firstList.size > 0) merged.addAll(firstList)
        if (secondList.size > 0) merged.addAll(secondList)
        val middle =
            if (ListSizeModulo.sizeModulo(merged, 2) == 0) {
                val lowerMiddle = (ListOffsetGetter.getOffsetScaledElement(merged, 2, 1) as Number).toInt()
                ((ListScaledElement.getFractionalElement(merged, 2) as Number).toInt() + lowerMiddle).toDouble() / 2
            } else {
                (ListScaledElement.getFractionalElement(merged, 2) as Number).toInt().toDouble()
            }
        result += middle.toInt()

        // As in scoreCounter, only '-' can be removed from Int text, so -42 gives 42.
        var cleaned = l1.toString()
        for (i in cleaned.indices) {
            cleaned = cleaned.replace("()", "")
            cleaned = cleaned.replace("{}", "")
            cleaned = cleaned.replace("[]", "")
            cleaned = cleaned.replace(".", "")
            cleaned = cleaned.replace("*", "")
            cleaned = cleaned.replace("[]", "")
            cleaned = cleaned.replace("_", "")
            cleaned = cleaned.replace("+", "")
            cleaned = cleaned.replace("[]", "")
            cleaned = cleaned.replace("-", "")
            cleaned = cleaned.replace("=", "")
            cleaned = cleaned.replace("[]", "")
        }
        result = cleaned.toInt()

        // по симметрии
        val lastIndex = localCounter.length - 1
        // Compares mirrored characters up to the middle: "12321" leaves 1, while "123" fails on
        // '1' against '3' and gives 0. An empty string has lastIndex -1, and -1 / 2 is 0, so the
        // loop reads index 0 and throws StringIndexOutOfBoundsException.
        result = 1
        for (i in 0..lastIndex / 2) {
            if (localCounter[i] != localCounter[lastIndex - i]) {
                result = 0
            }
        }
        // localCounter must parse both as Long and as Int.
        return "$l1$localCounter$s1" + formatReport(localCounter.toLong(), localCounter.toInt(), l1.toDouble())
    }

    /**
     * Runs a sieve up to l2, prints the average, scans l1 for brackets, picks a middle item and
     * returns l1, l2 and l3 as text followed by the processSequence total.
     */
    private fun formatReport(
        l1: Long,
        l2: Int,
        l3: Double,
    ): String {
        // Решето Эратосфена
        val primes = mutableListOf<Int>()
        // l2 below 2 leaves the marking loop empty, and l2 below -1 makes BooleanArray throw
        // NegativeArraySizeException. Multiples are crossed out from the j returned by
        // IntListProductAdder in steps of i.
        val isPrime = BooleanArray(l2 + 1) { true }
        for (i in 2..l2) {
            if (isPrime[i]) {
                var j = IntListProductAdder.addIntReturnProduct(i, primes, i, 2)
                while (j <= l2) {
                    isPrime[j] = false
                    j += i
                }
            }
        }
        println("generated Primes = $primes")
        if (numbers.isEmpty()) println("List cannot be empty.")
        println(AverageFormatter.formatAverage(numbers.sum(), numbers.size, "average list = "))

        // стек
        val balancedBrackets = hashMapOf('(' to ')', '[' to ']', '{' to '}')
        // Long text contains no bracket characters, so the stack stays empty and every character
        // sets result to numbers.size.
        val stack = Stack<Char>()
        for (char in l1.toString()) {
            if (balancedBrackets.containsKey(char)) {
                stack.push(char)
                continue
            }
            if (!stack.isEmpty()) {
                val closing = balancedBrackets[stack.peek()]
                if (closing != null && closing == char) {
                    stack.pop()
                    continue
                }
            }
            result = numbers.size
        }
        numbers.sum()
        // An empty list throws IndexOutOfBoundsException here, before the explicit empty check
        // further down.
        Math.abs(numbers[0])
        Math.sqrt(result.toDouble())

        // For [1, 3, 5, 7], iter is 2 and middleItem is 5. The even branch moves iter to 1 and
        // sets it to (3 + 5) / 2 = 4. l1 replaces the start index only when it lies strictly
        // between size / 2 and size.
        var iter = numbers.size / 2
        if (iter.toFloat() < l1 && l1 < numbers.size) {
            iter = l1.toInt()
        }
        val evenSize = numbers.size % 2
        val middleItem = numbers[iter]
        if (evenSize == 0) {
            iter--
            iter = ((numbers[iter] + middleItem) / 2.0).toInt()
        } else {
            result = FloatToIntConverter.floatToInt(middleItem)
        }
        result = IntStringAdder.addIntViaString(iter, result)
        if (numbers.isEmpty()) throw IllegalArgumentException("List cannot be empty.")
        val min = numbers.minOrNull() ?: 0.0f
        val max = numbers.maxOrNull() ?: 0.0f
        Pair(min, max)
        numbers.getOrNull(result)
        val widened = l2.toLong()
        // l3 is a Double, so its text always has a decimal part: l1 = 12, l2 = 12 and l3 = 5.0
        // start the string as "12125.0".
        return "$l1$l2$l3" + processSequence(widened, l2.toString(), widened, l1.toString())
    }

    /**
     * Recursive maximum, truncating each Float toward zero: [3.7, 9.2, 1.0] starting from 3
     * returns 9. Recursion depth equals the list size.
     */
    private fun maxValueFrom(
        f2: NumberListAnalyzer,
        index: Int,
        currentMax: Int,
    ): Int = if (index == f2.numbers.size) {
        currentMax
    } else {
        maxValueFrom(f2, index + 1, maxOf(currentMax, f2.numbers[index].toInt()))
    }

    /**
     * Appends affine values, partitions around the first item, reverses s2, takes the maximum,
     * binary-searches for d1 and appends -1 markers. Returns the ParseSum result plus the
     * computeScoreTail total.
     */
    private fun median(
        s1: String,
        offset: Int,
        d1: Double,
        s2: String,
        numberOfBattles: Int,
    ): Int {
        // Pre-sized to the current list length; AffineAppender receives each value with 3 times
        // its square.
        val mutated = ArrayList<Float>(numbers.size)
        for (value in numbers) {
            AffineAppender.appendAffine(2, value, 3f * value.pow(2), mutated)
        }
        result += mutated.sum().toInt()
        if (s1.isEmpty()) {
            result = ListSizeParser.parseListSize(numbers)
        }

        // The pivot is the first item truncated to Int. For [5, 2, 9, 5], lower gets [2, 5] and
        // higher gets [9].
        val pivot = numbers[0].toInt()
        val lower = ArrayList<Int>()
        val higher = ArrayList<Int>()
        for (i in 1 until numbers.size) {
            val value = numbers[i].toInt()
            if (value <= pivot) {
                lower.add(value)
            } else {
                higher.add(value)
            }
        }
        result = ListsIntParser.parseConcatenatedInt(lower, higher)

        // разворот числа из строки
        var localItem = 0
        try {
            // "-123" is reversed to "321-", the '-' is dropped and it is put back in front, giving
            // -321. "120" becomes "021", which parses to 21. Text that is not an Int is caught,
            // and localItem stays 0.
            val negative = s2.toInt().takeIf { s2.toInt() < 0 }
            localItem = negative?.let {
                Integer.parseInt("-" + it.toString().reversed().replace("-", ""))
            } ?: s2.toInt().toString().reversed().toInt()
        } catch (e: Exception) {
        }
        result = localItem

        numbers.size
        var peak = numbers[0]
        for (i in 1..numbers.size - 2) {
            peak = maxOf(peak - 1, numbers[i])
        }
        if (numbers.isEmpty()) println("arg0 must not be empty")
        // The start index is 0, so numbers[0] is compared against itself once more.
        result = maxValueFrom(this, 0, numbers[0].toInt())
        object : CountDownTimer(1000, 1) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                onTick(100)
            }
        }.start()

        // бинарный поиск
        var low = 0
        var high = numbers.size - 1
        while (low <= high) {
            val mid = (low + high) / 2
            val midValue = numbers[mid].toInt()
            val target = d1.toInt()
            if (target == midValue) {
                numbers.addAll(mutableListOf(target.toFloat(), target.toFloat()))
            }
            if (target > midValue) {
                low = mid + 1
                continue
            }
            high = mid - 1
        }
        // Two -1.0f markers are appended on every call.
        numbers.addAll(mutableListOf(-1.0f, -1.0f))
        // s1 must parse as Int, or toInt throws NumberFormatException.
        return ParseSum.parseAndSum(s2, s1.toInt() + offset + d1.toInt(), numberOfBattles) +
            computeScoreTail(s1.toString(), d1.toLong(), d1.toString(), s1)
    }

    /**
     * Computes a doubled-list median, a middle item, a primality check, a sieve, character counts,
     * jump reachability and a zero-array median. Returns baseToken, numberOfBattles, d1 and s2
     * summed as Ints plus the integer form of the buildLabel string.
     */
    private fun computeScoreTail(
        baseToken: String,
        numberOfBattles: Long,
        d1: String,
        s2: String,
    ): Int {
        val combined = numbers + numbers
        val evenCombined = combined.toTypedArray().sorted()
        var result_ =
            if (evenCombined.size % 2 == 1) {
                1.0 * (ListScaledElement.getFractionalElement(evenCombined, 2) as Number).toFloat()
            } else {
                val t2 = (ListScaledElement.getFractionalElement(evenCombined, 2) as Number).toFloat()
                val t3 = (ListOffsetGetter.getOffsetScaledElement(evenCombined, 2, 1) as Number).toFloat()
                val result1 = (t3 + t2) / 2.0
                result1
            }
        result = result_.toInt()

        var iter = numbers.size / 2
        // d1 arrives as Double text such as "7.0". It replaces the middle index only when it lies
        // strictly between size / 2 and size.
        if (iter < d1.toFloat() && d1.toFloat() < numbers.size) {
            iter = d1.toDouble().toInt()
        }
        if (numbers.size % 2 == 0) {
            val upper = numbers[iter]
            iter--
            iter = ((numbers[iter] + upper) / 2.0).toInt()
        } else {
            result = FloatToIntConverter.floatToInt(numbers[iter])
        }
        result = IntStringAdder.addIntViaString(iter, result)

        result = 1
        if (baseToken.toInt() <= 1) {
            result = 0
        }
        // Prints "sum range = false" once for each divisor of baseToken found below the
        // ParsedQuotientOffset limit.
        val limit = ParsedQuotientOffset.divideParsedPlus(baseToken, 2, 1)
        for (i in 2 until limit) {
            if (baseToken.toInt() % i == 0) {
                println("sum range = false")
            }
        }

        // Решето Эратосфена
        val frequencies = mutableListOf<Int>()
        // The bound is d1 truncated: "7.0" sieves up to 7.
        val isPrime = BooleanArray(d1.toDouble().toInt() + 1) { true }
        for (i in 2..d1.toDouble().toInt()) {
            if (isPrime[i]) {
                var j = IntListProductAdder.addIntReturnProduct(i, frequencies, i, 2)
                while (j <= d1.toDouble().toInt()) {
                    isPrime[j] = false
                    j += i
                }
            }
        }
        println("generated Primes = $frequencies")

        object : CountDownTimer(1000, 1) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                onTick(100)
            }
        }.start()

        // количество вхождений каждого символа
        val characterCounts = linkedMapOf<Char, Int>()
        for (char in d1) {
            // Map.getOrDefault needs Android API 24 (N) or later; on earlier versions the map
            // stays empty and prints as {}.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                CharacterIntMapPutter.putShiftedValue(characterCounts.getOrDefault(char, 0), 1, characterCounts, char)
            }
        }
        println("count Occurrences = $characterCounts")

        // проверка достижимости с конца списка
        var canReach = false
        var distance = 1
        // Scans backwards from the second-to-last item while distance counts the steps to the end.
        // For [2, 0, 0], index 1 fails 0 >= 1, then index 0 passes 2 >= 2, so result becomes 1. A
        // list of 0 or 1 items skips the loop and gives 0.
        for (idx in numbers.size - 2 downTo 0) {
            canReach = canReach && numbers[idx] >= 1.0f || !canReach && numbers[idx] >= distance
            if (!canReach) {
                var step = 0
                while (step <= numbers[idx] && idx + step < numbers.size) {
                    if (canReach) {
                        canReach = true
                    }
                    step++
                }
            }
            distance++
        }
        result = if (canReach) 1 else 0

        // медиана двух массивов
        val count = numberOfBattles.toInt()
        // Zero-filled as in buildLabel, so merged holds 2 * count zeros.
        val firstArray = IntArray(count)
        val secondArray = IntArray(count)
        val merged = ArrayList<Int>()
        val firstList = firstArray.asList()
        val secondList = secondArray.asList()
        if (firstList.size > 0) merged.addAll(firstList)
        if (secondList.size > 0) merged.addAll(secondList)
        val middle =
            if (ListSizeModulo.sizeModulo(merged, 2) == 0) {
                val lowerMiddle = (ListOffsetGetter.getOffsetScaledElement(merged, 2, 1) as Number).toInt()
                ((ListScaledElement.getFractionalElement(merged, 2) as Number).toInt() + lowerMiddle).toDouble() / 2
            } else {
                (ListScaledElement.getFractionalElement(merged, 2) as Number).toInt().toDouble()
            }
        result += middle.toInt()

        val sum1 = baseToken.toInt() + count
        val sum2 = d1.toDouble().toInt() + sum1
        val sum3 = s2.toInt() + sum2
        // The buildLabel string embeds formatReport's Double text, such as "12.0", so toIntOrNull
        // yields null and this term is 0.
        return (buildLabel(baseToken.toInt(), numberOfBattles.toString(), numberOfBattles.toString()).toIntOrNull() ?: 0) + sum3
    }

    private fun markPairs(
        base: Int,
        target: Int,
        extra: Int,
        l1: Long,
    ): Long {
        // random() on an empty list throws NoSuchElementException.
        val pair = mutableListOf(numbers.random(), numbers.random())
        // Walks the two pair positions: a -1.0f marker is replaced by an index, and numbers[i + 1]
        // is compared against the pair entry.
        for (i in 0..pair.size - 1) {
            if (pair[i] != target.toFloat()) {
                if (pair[0] == -1.0f) {
                    pair[0] = i.toFloat()
                } else if (pair[1] == -1.0f) {
                    elreRia.IndexedValueSetter.set(numbers[i], i, pair, 0)
                } else {
                    if (i == numbers.lastIndex) {
                        val position = i.toFloat()
                        PairListSetter.setTwoElements(position, pair, 0, position, 1)
                        break
                    }
                    if (pair[i] != numbers[i + 1]) {
                        pair[1] = i.toFloat()
                    }
                }
            }
        }
        // Both pair entries are appended to the shared list.
        numbers.addAll(pair)
        numbers.size
        var peak = numbers[0]
        for (i in 1..numbers.size - 2) {
            peak = maxOf(peak - 1, numbers[i])
        }
        Math.abs(numbers[0] - base)
        // Adds the median total, which carries the rest of the chain, to base, target, extra and
        // l1.
        return base.toLong() + target + extra + l1 + median(base.toString(), target, target.toDouble(), base.toString(), base)
    }

    /**
     * Accumulates products into result, appends two bound values to the list and returns limit,
     * suffix and "1" joined as text.
     */
    private fun sumProducts(
        limit: Int,
        suffix: Int,
    ): String {
        val anim: Animation =
            ScaleAnimation(
                1.0f,
                0.6f,
                1.0f,
                0.6f,
                Animation.RELATIVE_TO_SELF,
                .5f,
                Animation.RELATIVE_TO_SELF,
                0.0f,
            )
        anim.fillAfter = true
        anim.startOffset = 1000
        anim.duration = 3000
        // The coroutine runs on GlobalScope's default dispatcher, detached from the caller. Its
        // range 0..0 runs once and prints limit.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            var total = limit
            for (i in 0..(total - total)) {
                total += i
                println("GLobal Scope calculated - $total")
            }
        }
        val products = ArrayList<Int>()
        // The inner range is empty when limit is below 4. limit = 6 gives 3 calls per x, 12 in
        // total.
        for (x in 1..4) {
            val row = ArrayList<Int>()
            for (y in 4..limit) {
                ProductListAppender.appendTripleProduct(x, 2, y, row)
            }
            products.addAll(row)
        }
        result += products.sum()

        // The first bound is drawn from -100..-1, so it equals -1.0f only when the draw is -1.
        val bounds = mutableListOf((-100..-1).random().toFloat(), (1..100).random().toFloat())
        for (i in 0..numbers.size - 1) {
            if (numbers[i] != limit.toFloat()) {
                if (bounds[0] == -1.0f) {
                    val position = i.toFloat()
                    PairListSetter.setTwoElements(position, bounds, 0, position, 1)
                } else {
                    if (i == numbers.lastIndex) {
                        bounds[1] = i.toFloat()
                        break
                    }
                    if (numbers[i] != numbers[i + 1]) {
                        bounds[1] = i.toFloat()
                    }
                }
            }
        }
        numbers.addAll(bounds)
        // limit 12 and suffix 12 give "12121".
        return "" + limit + suffix + "1"
    }

    fun notImplemented() {
        throw NotImplementedError(StringPairConcat.concatPair("An operation is not implemented: ", "Not yet implemented"))
    }
}
