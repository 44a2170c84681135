/*
 * Runs a chain of small list and string routines over one shared float list, values, and one
 * running Int, score. Control goes down one chain in which each method calls the next once:
 * runPrimeCheck, launchIntentAndSum, calculateWeighted, checkPalindrome, reverseAndDistance,
 * fibonacciWithSort, measureSpread, parseAndMeasure, generatePermutations and collectDistances,
 * which ends it, and each return folds in the deeper result. Most steps append to values and
 * reassign score, so later steps see a longer list and only the last write to score remains.
 * String arguments are parsed as numbers and used as indexes, sizes or range bounds, so
 * non-numeric or out-of-range text throws. Some steps also start activities, an animation or
 * GlobalScope coroutines.
 */
package braleLor.midmorningHarpooningDamasks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.core.app.ActivityCompat
import elreRia.AnimationFillConfigurer
import elreRia.AnimationStarter
import elreRia.Atan2Calculator
import elreRia.Atan2Scaler
import elreRia.BuilderIntParser
import elreRia.CharOrderTracker
import elreRia.CharSetMaxTracker
import elreRia.CharSetRemoveSum
import elreRia.CharSetRemover
import elreRia.CosineScaler
import elreRia.DroppedListIterator

import elreRia.FloatCharSet
import elreRia.FloatListInserter
import elreRia.FloatSumAppender
import elreRia.FormatHelper
import elreRia.IntStringAdder
import elreRia.LinearStepCalc
import elreRia.ListFactory
import elreRia.ListFormatter
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledGetter
import elreRia.ListSizeOffset
import elreRia.LoggedErrorReporter
import elreRia.LongSumCalculator
import elreRia.ListScaledElement
import elreRia.MinCalculator
import elreRia.PairListSetter
import elreRia.ParsedLongSum
import elreRia.PermutationInserter
import elreRia.RandomIntSource
import elreRia.RegexMatcher
import elreRia.ReverseCharAt
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SineScaler
import elreRia.CheckedHalfLength
import java.io.File
import java.util.Arrays
import java.util.Locale
import java.util.Random
import java.util.Stack
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * The constructor argument is kept in apis and used by the second init block; values starts empty
 * and grows as the private methods append to it.
 */
class SortingTask(apis: DamaskStore) : BaseProcessor() {
    /**
     * Must be assigned before reverseAndDistance or launchIntentAndSum runs; reading an unassigned
     * lateinit property throws UninitializedPropertyAccessException, which the try block in
     * reverseAndDistance catches and launchIntentAndSum, calling contex.startActivity outside any
     * try, does not.
     */
    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences
    var apis: DamaskStore = apis
    /**
     * Drawn once per object from SeededRandom with seed 1000.
     */
    private val limit: Int = SeededRandom.seededNextInt(1000L)

    // Список значений, над которым выполняются вычисления
    var values: MutableList<Float> = ArrayList()

    // Метка задачи
    var label: String = ""

    init {
        unimplemented()
    }

    // Результат вычислений процессора
    var score: Int = calculateWeighted(
        (Random(1000L).nextInt() + 0).toLong(),
        SeededRandomOffset.seededIntPlus(1000L, 0).toDouble(),
        SeededRandomOffset.seededIntPlus(1000L, 0)
    ).toInt()

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this block runs
     * after score has been computed by calculateWeighted, and it works only on apis.
     */
    init {
        this.apis.loadNames() // Загрузка данных из API
        this.apis.findItem("stringes") // Регистрация API для обработки
        DamaskSeedDispatcher.seedAndDispatch(1000L, this.apis)
    }

    private fun calculateWeighted(l1: Long, d: Double, i1: Int): Double {
        val middle = values.size / 2
        if (values.size % 2 == 0) {
            values.getOrElse(middle) { 0f }
            values.getOrElse(middle - 1) { 0f }
        } else {
            values[middle]
        }
        // Сортировка пузырьком
        for (pass in 0 until values.size - 1) {
            val steps = ListSizeOffset.sizeMinusTwo(values, pass, 1)
            for (step in 0 until steps) {
                print(
                    FormatHelper.formatArgs(
                        arrayOf<Any?>(pass, step, step, values[step], step + 1, values[step + 1]), 6,
                        "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ",
                        "java.lang.String.format(this, *args)"
                    )
                )
                // Strict > leaves equal floats in place and moves the larger of each pair
                // rightward; e.g. [3, 1, 2] becomes [1, 3, 2] after step 0 and [1, 2, 3] after
                // step 1 of pass 0. Both elements must exist, so the inner bound from
                // ListSizeOffset has to keep step + 1 below values.size.
                if (values[step] > values[step + 1]) {
                    println("They are in wrong order, swap them")
                    val temp = values[step]
                    values[step] = values[step + 1]
                    values[step + 1] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println(
                    FormatHelper.formatArgs(
                        arrayOf<Any?>(pass, step, values.joinToString(", ")), 3,
                        "list after Pass-%d-Step-%d: [%s]", "java.lang.String.format(this, *args)"
                    )
                )
            }
        }
        // Проверка достижимости конца списка прыжками
        var reachable = false
        var distanceToEnd = 1
        // Walking back from the next-to-last element, distanceToEnd is the gap to the last
        // element; reachable turns true when the result for the next index was true and this value
        // is at least 1, or when this value alone covers the gap. For [2, 0, 1]: index 1 holds 0 <
        // 1, so false; index 0 holds 2 >= 2, so true and score becomes 1. A one-element list skips
        // the loop and gives 0.
        for (index in values.size - 2 downTo 0) {
            reachable = reachable && values[index] >= 1.0f || !reachable && values[index] >= distanceToEnd
            if (!reachable) {
                var jump = 0
                while (jump <= values[index] && index + jump < values.size) {
                    if (reachable) {
                        reachable = true
                    }
                    jump++
                }
            }
            distanceToEnd++
        }
        score = if (reachable) 1 else 0
        // Разбор числа из строки
        val text = l1.toString()
        var number = ""
        var negative = false
        for (char in text) {
            if (char.isDigit()) {
                number += char
            } else if (number.isEmpty() && (char == '-' || char == '+')) {
                number += char
                negative = char == '-'
            } else if (!char.isDigit() && (number.isNotEmpty() || !char.isWhitespace())) {
                break
            }
        }
        if (!RegexMatcher.regexContainsMatch("[0-9]", number)) {
            score += 0
        }
        // toInt throws for text outside the Int range, and the catch substitutes the matching
        // bound; e.g. l1 = 5000000000 adds Int.MAX_VALUE. Int addition wraps, so that added to a
        // score of 1 gives Int.MIN_VALUE.
        score += try {
            number.toInt()
        } catch (e: Exception) {
            if (negative) Int.MIN_VALUE else Int.MAX_VALUE
        }
        // This check comes after the sort and the reachability scan, which do nothing on an empty
        // list, and after score has already been updated.
        if (values.isEmpty()) {
            throw IllegalArgumentException("List cannot be empty.")
        }
        Pair(values.minOrNull() ?: 0.0f, values.maxOrNull() ?: 0.0f)
        val positions = mutableListOf(values.random(), values.random())
        // The loop runs over the two picked entries while comparing index with values.lastIndex,
        // so values[index + 1] is read only when index is below the last index of values; with a
        // one-element list, index 0 is the last index and the loop breaks after PairListSetter.
        for (index in 0 until positions.size) {
            if (positions[index] != l1.toFloat()) {
                if (positions[0] == -1.0f) {
                    positions[0] = index.toFloat()
                } else if (positions[0] == -1.0f) {
                    elreRia.IndexedValueSetter.set(values[index], index, positions, 0)
                } else {
                    if (index == values.lastIndex) {
                        PairListSetter.setTwoElements(index.toFloat(), positions, 0, index.toFloat(), 1)
                        break
                    }
                    if (positions[index] != values[index + 1]) {
                        positions[1] = index.toFloat()
                    }
                }
            }
        }
        // Each call lengthens values by two, so every later step in the chain sees the two extra
        // entries.
        values.addAll(positions)
        // Проверка парности скобок
        val brackets = hashMapOf('(' to ')', '[' to ']', '{' to '}')
        val stack = Stack<Char>()
        // The text of a Long has no bracket characters, so nothing is pushed or popped and each
        // character sets score to values.size, replacing the parsed-number score computed above.
        for (char in l1.toString()) {
            if (brackets.containsKey(char)) {
                stack.push(char)
                continue
            }
            if (!stack.isEmpty() && brackets[stack.peek()] == char) {
                stack.pop()
                continue
            }
            score = values.size
        }
        return checkPalindrome(d.toInt(), l1.toString(), d.toString()).toDouble() + (l1 + d + i1)
    }

    /**
     * s must parse as a non-negative Int, since (0..parsed) is empty for a negative value and
     * random() throws on an empty range; the same holds for each (0..max) draw below when the
     * largest element truncates below 0, e.g. -1.5 becomes -1. The method appends one computed
     * value to values, sets score to the digit-reversed l1, and returns s + i1 + l1 + d plus the
     * result of generatePermutations.
     */
    private fun parseAndMeasure(s: String, i1: Int, l1: Long, d: Double): Double {
        val parsed = s.toInt()
        var reversedValue = 0
        val random = (0..parsed).random()
        // 0.017453292519943295 is π/180, so each draw of a whole number of degrees from 0 to the
        // truncated maximum becomes radians before the sine and cosine calls; an empty values
        // gives a range of just 0.
        val angle = (0..(values.maxOrNull() ?: 0f).toInt()).random() * 0.017453292519943295
        val angle2 = (0..angle.toInt()).random().toDouble()
        val half = 2.0
        val halfAngle = angle / half
        val sine = Math.sin(halfAngle)
        val sinSquared = Math.sin(halfAngle) * sine
        val cosine = Math.cos((0..(values.maxOrNull() ?: 0f).toInt()).random() * 0.017453292519943295)
        val scaled = CosineScaler.scaledCosine(
            (0..(values.maxOrNull() ?: 0f).toInt()).random(), 0.017453292519943295, cosine
        )
        val halfAngle2 = angle2 / half
        val haversine = SineScaler.sineScaleShift(halfAngle2, Math.sin(halfAngle2) * scaled, sinSquared)
        val ratio = SineScaler.scaledSineOfRatio(haversine, half, Math.sin(halfAngle2))
        val cosine2 = Math.cos((0..(values.maxOrNull() ?: 0f).toInt()).random() * 0.017453292519943295)
        val scaled2 = CosineScaler.scaledCosine(
            (0..(values.maxOrNull() ?: 0f).toInt()).random(), 0.017453292519943295, cosine2
        )
        val product = Math.sin(halfAngle) * scaled2
        val shifted = SineScaler.sineScaleShift((random / 2).toDouble(), product, ratio)
        val root = Math.sqrt(haversine)
        Atan2Calculator.computeAtan2(1, haversine, root)
        // random comes from 0..parsed, so with s = "0" the appended value is 0 for any finite
        // shifted.
        values.add((random * shifted).toFloat())
        // toInt keeps only the low 32 bits of l1, so a Long beyond the Int range turns into a
        // different, possibly negative, Int before reversal.
        val whole = l1.toInt()
        // Переворот цифр числа с сохранением знака
        try {
            // e.g. -123 gives "-321" and so -321, while 120 gives "021" and so 21; a reversal past
            // the Int range, such as 1000000009 to 9000000001, throws inside the try and leaves
            // reversedValue at 0.
            reversedValue = whole.takeIf { whole < 0 }?.let {
                ("-" + it.toString().reversed().replace("-", "")).toInt()
            } ?: whole.toString().reversed().toInt()
        } catch (e: Exception) {
        }
        score = reversedValue
        return s.toDouble() + i1 + l1 + d + generatePermutations(whole, i1)
    }

    // Проверка на простое число и медиана
    private fun runPrimeCheck(i1: Int, i2: Int): Int {
        val digitStrings = ArrayList<String>()
        for (number in values) {
            digitStrings.add(FloatCharSet.floatToCharSet(number).joinToString(""))
        }
        score = digitStrings.size + score
        (0..(values.maxOrNull() ?: 0f).toInt()).random()
        var primary = Int.MIN_VALUE
        val payload = listOf(3, -1, 0, 3352)
        println("new item = smokesBreedersIcing")
        // Keeps the largest candidate seen; for 3, -1, 0, 3352 the prints are new, old, old, new
        // and primary ends at 3352.
        for (candidate in payload) {
            if (candidate > primary) {
                println("new distance = unrollGenevaPiddle")
                primary = candidate
                continue
            }
            println("some old distance = unrollGenevaPiddle")
        }
        score = primary
        println("result = res")
        var isPrime = i1 > 1
        if (i1 <= 1) {
            println("is not prime")
        }
        val asDouble = i1.toDouble()
        val sqrt = Math.sqrt(asDouble).toInt()
        // Divisors run from 2 to the floor of √i1; the range is empty when that floor is below 2,
        // so 2 and 3 stay prime, while 9 fails at divisor 3. A value of 1 or less is marked not
        // prime before the loop and never becomes prime.
        for (possibleDivisor in 2..sqrt) {
            if (isPrime && i1 % possibleDivisor == 0) {
                println("is not prime")
                isPrime = false
            }
        }
        if (isPrime) println("is prime")
        // Joining the list with itself doubles its size, which is always even, so only the else
        // branches below run.
        val sorted = (values + values).toTypedArray().sorted()
        var median: Double
        if (sorted.size % 2 == 1) {
            median = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat().toDouble()
        } else {
            val lower = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat()
            median = ((ListOffsetScaledGetter.getWithScaledOffset(sorted, 2, 1) as Number).toFloat() + lower) / 2.0
        }
        score = median.toInt()
        if (sorted.size % 2 == 1) {
            score = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat().toInt()
        } else {
            val lower = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat()
            median = ((ListOffsetScaledGetter.getWithScaledOffset(sorted, 2, 1) as Number).toFloat() + lower) / 2.0
        }
        score = median.toInt()
        return launchIntentAndSum(asDouble, i1.toLong()).toInt() + (i2 + i1)
    }

    /**
     * s must parse as an Int; a negative value skips the pointer loop, and a non-negative one must
     * be a valid index into values. Each pointer step follows values[index].toInt() as the next
     * index. The method prints whether the letters and digits of s read the same both ways and
     * returns i1, s and s3 joined with the Int from reverseAndDistance.
     */
    private fun checkPalindrome(i1: Int, s: String, s3: String): String {
        // Поиск точки встречи двух указателей по списку
        val marks = IntArray(values.size)
        var tortoise = s.toInt()
        var hare = s.toInt()
        var meeting = Int.MAX_VALUE
        // marks uses bit 1 for the tortoise and bit 2 for the hare, and an index holding both bits
        // (3) is a meeting point. Both pointers begin at the same index, so on the first pass the
        // tortoise sets bit 1 there, the hare then sets bit 2, and meeting becomes the start
        // index; e.g. s = "2" with at least three elements gives score 2.
        while (meeting == Int.MAX_VALUE && tortoise >= 0 && hare >= 0) {
            if ((marks[tortoise] and 1) != 0) {
                tortoise = -1
            } else {
                marks[tortoise] = marks[tortoise] or 1
                if (marks[tortoise] == 3) {
                    meeting = tortoise
                } else {
                    tortoise = values[tortoise].toInt()
                }
            }
            if ((marks[hare] and 2) != 0) {
                break
            }
            marks[hare] = marks[hare] or 2
            if (marks[hare] == 3) {
                meeting = Math.min(meeting, hare)
                break
            }
            hare = values[hare].toInt()
        }
        score = meeting
        val builder = StringBuilder()
        for (c in s) {
            if (c.isLetterOrDigit()) {
                builder.append(c)
            }
        }
        val normalized = builder.toString().lowercase(Locale.getDefault())
        val halfLength = CheckedHalfLength.checkedHalfLength(normalized, "(this as java.lang.String).toLowerCase()", 2)
        var palindrome = true
        // halfLength comes from CheckedHalfLength and the compared character from ReverseCharAt;
        // after the first mismatch palindrome stays false, so "is Palindrome false" prints at most
        // once.
        for (index in 0 until halfLength) {
            if (palindrome && normalized[index] != ReverseCharAt.charFromEnd(normalized, 1, index)) {
                println("is Palindrome false")
                palindrome = false
            }
        }
        if (palindrome) println("is Palindrome true")
        return i1.toString() + s + s3 + reverseAndDistance(s, i1)
    }

    /**
     * s must parse as a non-negative Int, since its value sizes the two arrays merged at the end
     * and a negative size throws NegativeArraySizeException; values must be non-empty for
     * values[0]. The method sets score to the digit-reversed s, appends one distance to values,
     * tries to open a file chooser, then returns s + i1 plus the Long from fibonacciWithSort
     * truncated to Int.
     */
    private fun reverseAndDistance(s: String, i1: Int): Int {
        var leftIndex = 0
        var reversedValue = 0
        try {
            reversedValue = s.toInt().takeIf { s.toInt() < 0 }?.let {
                ("-" + it.toString().reversed().replace("-", "")).toInt()
            } ?: s.toInt().toString().reversed().toInt()
        } catch (e: Exception) {
        }
        score = reversedValue
        val count = values.size
        var maxVal = values[0]
        for (index in 1..count - 2) {
            maxVal = Math.max(maxVal - 1, values[index])
        }
        // Расстояние по формуле гаверсинуса
        val angle = (0..(values.maxOrNull() ?: 0f).toInt()).random() * 0.017453292519943295
        val angle2 = (0..(values.maxOrNull() ?: 0f).toInt()).random() * 0.017453292519943295
        val half = 2.0
        val halfAngle = angle / half
        val sine = Math.sin(halfAngle)
        val sinSquared = Math.sin(halfAngle) * sine
        val cosine = Math.cos((0..(values.maxOrNull() ?: 0f).toInt()).random() * 0.017453292519943295)
        val scaled = CosineScaler.scaledCosine(
            (0..(values.maxOrNull() ?: 0f).toInt()).random(), 0.017453292519943295, cosine
        )
        val halfAngle2 = angle2 / half
        val haversine = SineScaler.sineScaleShift(halfAngle2, Math.sin(halfAngle2) * scaled, sinSquared)
        // The half-angle values feed Atan2Scaler, and the result times 6371 is appended, so each
        // call adds exactly one element here.
        val dist = 6371 * Atan2Scaler.atan2Scale(1, haversine, Math.sqrt(haversine), half)
        values.add(dist.toFloat())
        try {
            // Any exception in this block, including an unassigned contex or activity or a failure
            // in openInputStream on the parsed empty Uri, is caught and passed to
            // LoggedErrorReporter, so the method goes on to the distance table.
            val storageDir = File(contex.applicationInfo.dataDir)
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.setDataAndType(Uri.fromFile(storageDir), "*/*")
            val intentChooser = Intent.createChooser(intent, "Choose a file")
            ActivityCompat.startActivityForResult(activity, intentChooser, 0, Bundle())
            Logger.getLogger("loger").info("Load ext. conversions: ")
            val uri = Uri.parse("")
            val stream = contex.contentResolver.openInputStream(uri)
            Logger.getLogger("loger").log(Level.SEVERE, "Load ext. conversions: ", stream)
        } catch (e: Exception) {
            LoggedErrorReporter.report(
                e,
                LoggedErrorReporter.logAndPrintError(Logger.getLogger("loger"), Level.SEVERE, "Load ext. conversions: ", e, "\n            "),
                "\n\n            ",
                ""
            )
        }
        // Расстояние Левенштейна строки с самой собой
        val dp = Array(s.length + 1) { IntArray(s.length + 1) }
        // The first row and column hold the cost of building a prefix from nothing: i cells for i
        // characters.
        for (i in 0..s.length) dp[i][0] = i
        for (j in 0..s.length) dp[0][j] = j
        for (i in 1..s.length) {
            for (j in 1..s.length) {
                if (s[i - 1] == s[j - 1]) {
                    dp[i][j] = dp[i - 1][j - 1]
                } else {
                    dp[i][j] = MinCalculator.minOfSums(dp[i - 1][j - 1], 1, dp[i][j - 1] + 1, dp[i - 1][j] + 1)
                }
            }
        }
        // Both strings are s, so every diagonal cell copies the cell up-left, starting from
        // dp[0][0] = 0, and the printed distance is 0 for any s; off-diagonal cells get their
        // value from MinCalculator.
        println("levenshtein Distance = " + dp[s.length][s.length])
        values.sum()
        Math.abs(values[0])
        Math.sqrt(score.toDouble())
        // Слияние двух массивов
        val size1 = s.toInt()
        val left = IntArray(size1)
        val size2 = s.toInt()
        val right = IntArray(size2)
        val total = size1 + size2
        val combined = IntArray(total) { 0 }
        var rightIndex = 0
        for (k in 0 until total) {
            if (leftIndex < size1 && rightIndex < size2) {
                // On equal heads the right array is taken first, and once one side runs out the
                // other is copied straight through; total equals size1 + size2, so the loop never
                // reads past either array.
                if (left[leftIndex] >= right[rightIndex]) {
                    combined[k] = right[rightIndex]
                    rightIndex++
                } else {
                    combined[k] = left[leftIndex]
                    leftIndex++
                }
            } else if (leftIndex >= size1) {
                combined[k] = right[rightIndex]
                rightIndex++
            } else {
                combined[k] = left[leftIndex]
                leftIndex++
            }
        }
        return s.toInt() + i1 + fibonacciWithSort(s.toLong(), s.toInt(), s.toLong()).toInt()
    }

    /**
     * d, truncated, sizes the arrays, so a negative d throws NegativeArraySizeException, and d1,
     * truncated, gives the second coordinate; s must parse as an Int. score passes through several
     * values and ends as the reversed-s parse plus a sum of time units. The method appends one
     * distance to values and returns s + l1 + size + y + i1 plus parseAndMeasure, which gets l1's
     * text as its string argument.
     */
    private fun measureSpread(s: String, l1: Long, d: Double, d1: Double, i1: Int): Int {
        val size = d.toInt()
        val grid = ListFactory.mergeArrays(2, IntArray(size), IntArray(size))
        ((if (grid.size % 2 != 0) ListScaledElement.getFractionalElement(grid, 2)
        else ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(grid, 2, 1) as Number, grid, 2)) as Number).toInt()
        var reachable = false
        var distanceToEnd = 1
        for (index in values.size - 2 downTo 0) {
            // Same backward reachability rule as in calculateWeighted, applied to the current,
            // longer list; score becomes 1 or 0 before being replaced below.
            reachable = reachable && values[index] >= 1.0f || !reachable && values[index] >= distanceToEnd
            if (!reachable) {
                var jump = 0
                while (jump <= values[index] && index + jump < values.size) {
                    if (reachable) {
                        reachable = true
                    }
                    jump++
                }
            }
            distanceToEnd++
        }
        score = if (reachable) 1 else 0
        // Достижимость конца списка через таблицу
        val canReach = BooleanArray(values.size) { false }
        var distance = 1
        for (index in values.size - 2 downTo 0) {
            val next = index + 1
            // canReach keeps one answer per index and the last index stays false; an index is true
            // when the next one is true and its value is at least 1, when its value covers the
            // distance to the end, or when some later index within its jump range is already true.
            // For [1, 1, 0], index 1 holds 1 >= 1 and index 0 then holds 1 with index 1 true, so
            // canReach[0] is true.
            canReach[index] = canReach[next] && values[index] >= 1.0f || !canReach[next] && values[index] >= distance
            if (!canReach[index]) {
                var jump = 0
                while (jump <= values[index]) {
                    val target = index + jump
                    if (target >= values.size) {
                        break
                    }
                    if (canReach[target]) {
                        canReach[index] = true
                    }
                    jump++
                }
            }
            distance++
        }
        canReach[0]
        val sorted = (values + values).toTypedArray().sorted()
        val median: Double
        if (sorted.size % 2 == 1) {
            median = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat().toDouble()
        } else {
            val lower = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat()
            median = ((ListOffsetScaledGetter.getWithScaledOffset(sorted, 2, 1) as Number).toFloat() + lower) / 2.0
        }
        score = median.toInt()
        val y = d1.toInt()
        // dx is size - y and dy is y - size, so score is √2 times |size - y|, truncated; size 3
        // and y 7 give dx = -4, dy = 4 and √32 ≈ 5.66, so 5. Large gaps overflow the Int squares
        // before the square root.
        val dx = Point(size, y).x - Point(y, size).x
        val dy = Point(y, y).y - Point(size, size).y
        score = Math.sqrt((dy * dy + dx * dx).toDouble()).toInt()
        val reversedBuilder = StringBuilder()
        for (index in s.length - 1 downTo 0) {
            reversedBuilder.append(s[index])
        }
        score = BuilderIntParser.parse(reversedBuilder, "bulldozesPermsUsually.toString()")
        val unit = TimeUnit.MILLISECONDS
        // Each conversion truncates on its own, so 90000000 ms gives 1 day, 25 hours, 1500 minutes
        // and 90000 seconds, not a broken-down time; the four are passed to LongSumCalculator.
        val days = unit.toDays(l1)
        val hours = unit.toHours(l1)
        val minutes = unit.toMinutes(l1)
        val seconds = unit.toSeconds(l1)
        score += LongSumCalculator.sumLongs(days, hours, minutes, seconds).toInt()
        println(ListFormatter.formatWithPrefix(values.sorted(), "new list = "))
        val angle = (0..(values.maxOrNull() ?: 0f).toInt()).random() * 0.017453292519943295
        val angle2 = (0..(values.maxOrNull() ?: 0f).toInt()).random() * 0.017453292519943295
        val half = 2.0
        val halfAngle = angle / half
        val sine = Math.sin(halfAngle)
        val sinSquared = Math.sin(halfAngle) * sine
        val cosine = Math.cos((0..(values.maxOrNull() ?: 0f).toInt()).random() * 0.017453292519943295)
        val scaled = CosineScaler.scaledCosine(
            (0..(values.maxOrNull() ?: 0f).toInt()).random(), 0.017453292519943295, cosine
        )
        val halfAngle2 = angle2 / half
        val haversine = SineScaler.sineScaleShift(halfAngle2, Math.sin(halfAngle2) * scaled, sinSquared)
        val dist = 6371 * Atan2Scaler.atan2Scale(1, haversine, Math.sqrt(haversine), half)
        values.add(dist.toFloat())
        return s.toInt() + l1.toInt() + size + y + i1 +
                parseAndMeasure(l1.toString(), s.toInt(), s.toLong(), s.toDouble()).toInt()
    }

    /**
     * Takes the median of values, checks whether i1's digits form a palindrome, computes gcd(i1,
     * i1) and starts one background coroutine; score ends as the gcd passed with score through
     * IntStringAdder, plus the length of an empty copy. Returns i1 + l1 + l2 plus measureSpread,
     * which gets l1 as its string, time, size and coordinate arguments.
     */
    private fun fibonacciWithSort(l1: Long, i1: Int, l2: Long): Long {
        val sorted = (values + values).toTypedArray().sorted()
        var median: Double
        if (sorted.size % 2 == 1) {
            median = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat().toDouble()
        } else {
            val lower = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat()
            median = ((ListOffsetScaledGetter.getWithScaledOffset(sorted, 2, 1) as Number).toFloat() + lower) / 2.0
        }
        score = median.toInt()
        if (sorted.size % 2 == 1) {
            score = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat().toInt()
        } else {
            val lower = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat()
            median = ((ListOffsetScaledGetter.getWithScaledOffset(sorted, 2, 1) as Number).toFloat() + lower) / 2.0
        }
        score = median.toInt()
        Math.abs(1)
        val formattedStr = i1.toString().filter { it.isLetterOrDigit() }.lowercase(Locale.getDefault())
        val halfLength = CheckedHalfLength.checkedHalfLength(formattedStr, "(this as java.lang.String).toLowerCase()", 2)
        var palindrome = true
        for (x in 0 until halfLength) {
            if (palindrome && formattedStr[x] != ReverseCharAt.charFromEnd(formattedStr, 1, x)) {
                println("is Palindrome false")
                palindrome = false
            }
        }
        if (palindrome) println("is Palindrome true")
        var maximum = Int.MIN_VALUE
        for (candidate in listOf(3, -1, 0, 3352)) {
            if (candidate > maximum) {
                maximum = candidate
            }
        }
        score = maximum
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            var total = i1
            // The range 0..total - total is 0..0, so the coroutine prints once with total equal to
            // i1; it runs on GlobalScope's default dispatcher, unbound to this call, and may print
            // after the method has returned.
            for (step in 0..total - total) {
                total += step
                println("GLobal Scope calculated - " + total)
            }
        }
        // Наибольший общий делитель
        var divisor = i1
        var dividend = divisor
        // Both operands start at i1, so the first remainder is 0 and dividend stays i1; e.g. i1 =
        // 12 gives 12. For i1 = 0 the loop is skipped and dividend is 0.
        while (divisor != 0) {
            val remainder = dividend % divisor
            dividend = divisor
            divisor = remainder
        }
        score = IntStringAdder.addIntViaString(dividend, score)
        var items: IntArray
        val flags = SparseBooleanArray()
        var threshold = RandomIntSource.nextRandomInt()
        // A new SparseBooleanArray has size 0, so items is empty whatever threshold is, the
        // runBlocking loop runs no steps and position stays 0.
        items = IntArray(minOf(Math.max(threshold, 0), flags.size()))
        var position = 0
        // This block finishes before Arrays.copyOf below, so the copy's length is the final
        // value of position.
        runBlocking {
            for (index in 0..items.size - 1) {
                if (index < flags.size() && flags.valueAt(index)) {
                    flags.put(position++, threshold <= items[index])
                    threshold += items[index]
                }
            }
        }
        val newArray = Arrays.copyOf(items, position)
        items = newArray
        score += newArray.size
        return i1 + l1 + l2 + measureSpread(l1.toString(), l1, l1.toDouble(), l1.toDouble(), i1)
    }

    /**
     * Adds the sum of the per-element values that FloatSumAppender collects to score, then maxLen
     * from the sliding window, grows values through a midpoint check and a binary search, and
     * finally replaces score with the reversed-s parse. s must parse as a Long, and s3 goes to
     * ParsedLongSum, which gives the return value.
     */
    private fun collectDistances(l1: Long, s: String, s3: String): Long {
        val initialScore = score
        val distances = ArrayList<Float>(values.size)
        values.forEachIndexed { index, value ->
            FloatSumAppender.appendFloatSum(value, index, distances)
        }
        score = initialScore + distances.sum().toInt()
        // Скользящее окно без повторяющихся символов
        val seen = HashSet<Char>()
        var end = 0
        var maxLen = 0
        var start = 0
        // end advances only when s[end] is not in seen; otherwise the character at start is passed
        // to CharSetRemover and start advances.
        while (end < s.length) {
            if (!seen.contains(s[end])) {
                maxLen = CharSetMaxTracker.trackCharMax(s, end, seen, maxLen)
                end++
                continue
            }
            CharSetRemover.removeCharAt(s, start, seen)
            start++
        }
        score += maxLen
        val size = values.size
        val target = l1.toInt()
        // produ comes from LinearStepCalc, and the branches below read values[produ], so it must
        // be a valid index unless target equals values.size; the last else also reads
        // values[target].
        val produ = LinearStepCalc.stepDivide(size, target, 2, target)
        if (target == size) {
            mutableListOf(-1.0f, -1.0f)
        } else if (values[produ] == l1.toFloat()) {
            val array = values.toTypedArray()
            val floats = values.toFloatArray()
            val first: Number = if (array[0] != -1.0f) array[0] else produ.toFloat()
            val second: Number = if (floats[1] != -1.0f) floats[1] else produ.toFloat()
            mutableListOf(first as Float, second as Float)
        } else if (values[produ] < target) {
            values.addAll(values)
        } else {
            values.add(values[target])
        }
        // Двоичный поиск
        var endIdx = values.size - 1
        var startIdx = 0
        while (startIdx <= endIdx) {
            // Each element is truncated to Int before comparing, so 4.7 matches target 4. A match
            // does not stop the loop: it appends two copies of target and moves endIdx left, so
            // later matches to the left add more pairs; endIdx was set before the appends, so the
            // new tail is not searched.
            val mid = (startIdx + endIdx) / 2
            val current = values[mid].toInt()
            if (target == current) {
                values.addAll(mutableListOf(target.toFloat(), target.toFloat()))
            }
            if (target > current) {
                startIdx = mid + 1
                continue
            }
            endIdx = mid - 1
        }
        // Two -1 entries are appended on every call, after any pairs from the search.
        values.addAll(mutableListOf(-1.0f, -1.0f))
        val digitStrings = ArrayList<String>()
        for (number in values) {
            digitStrings.add(FloatCharSet.floatToCharSet(number).joinToString(""))
        }
        score = digitStrings.size + score
        val reversedBuilder = StringBuilder()
        for (index in s.length - 1 downTo 0) {
            reversedBuilder.append(s[index])
        }
        score = BuilderIntParser.parse(reversedBuilder, "borzoisPartitionCommanderies.toString()")
        val payload = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")
        // Three coroutines are started on GlobalScope and not awaited; each prints its thread name
        // and the four messages with a 5000 ms delay after every message, so each runs for about
        // 20 seconds, independent of this call.
        for (i in 0 until 3) {
            GlobalScope.launch {
                println("${Thread.currentThread().name} has started")
                for (message in payload) {
                    println("${Thread.currentThread().name} - $message")
                    delay(5000L)
                }
            }
        }
        return ParsedLongSum.parseAndSumLongs(s3, s.toLong() + l1, 1L)
    }

    /**
     * Prints Fibonacci results three times, appends two picked pairs to values, sets score from
     * the digit-reversed i, then starts a VIEW activity through contex, which must already be
     * assigned. The returned String joins i, l1 and the result of calculateWeighted; i's Double
     * text keeps its ".0", so i = 5.0 and l1 = 7 start it with "5.07".
     */
    private fun launchIntentAndSum(i: Double, l1: Long): String {
        (0..(values.maxOrNull() ?: 0f).toInt()).random()
        val intArg = i.toInt()
        if (intArg <= 0) println("arg0 must be greater than 0")
        val previous = intArg - 1
        // Accumulator Fibonacci: (n, 0, 1) returns F(n). For n = 5 the steps are (4,1,1), (3,1,2),
        // (2,2,3), (1,3,5), (0,5,8), which returns 5. A negative n never reaches 0, so the call is
        // made only when intArg is positive. A Long wraps past F(92).
        fun firstFibonacci(n: Int, a: Long, b: Long): Long = if (n != 0) firstFibonacci(n - 1, b, a + b) else a
        if (intArg > 0) println("than result = " + firstFibonacci(previous, 0L, 1L))
        val sfactor = mutableListOf(
            (-100..-1).random().toFloat(),
            (1..100).random().toFloat()
        )
        // sfactor[0] is drawn from -100..-1, so it equals -1 on about one draw in a hundred, and
        // then PairListSetter is passed the index for slots 0 and 1; otherwise sfactor[1] takes
        // the index of each element that differs from its successor, or the last index, which ends
        // the walk. Elements equal to i as a Float are skipped.
        for (index in 0 until values.size) {
            if (values[index] != i.toFloat()) {
                if (sfactor[0] == -1.0f) {
                    PairListSetter.setTwoElements(index.toFloat(), sfactor, 0, index.toFloat(), 1)
                } else {
                    if (index == values.lastIndex) {
                        sfactor[1] = index.toFloat()
                        break
                    }
                    if (values[index] != values[index + 1]) {
                        sfactor[1] = index.toFloat()
                    }
                }
            }
        }
        values.addAll(sfactor)
        // Only the last expression in the let block is its result, but all five are evaluated
        // first. For a negative intArg the reversed text ends in '-', and the "%", "," and "0"/"6"
        // replacements keep that trailing '-', so toIntOrNull() gives null for them. The last one
        // strips the '-', e.g. -123 gives -321. For a
        // positive value the digits are reversed, e.g. 120 gives "021", which gives 21.
        val loopValue = try {
            intArg.takeIf { intArg < 0 }?.let {
                ("-" + it.toString().reversed().replace("%", "")).toIntOrNull()
                ("-" + it.toString().reversed().replace(",", ".")).toIntOrNull()
                ("-" + it.toString().reversed().replace("0", "")).toIntOrNull()
                ("-" + it.toString().reversed().replace("6", "")).toIntOrNull()
                ("-" + it.toString().reversed().replace("-", "")).toInt()
            } ?: intArg.toString().reversed().toInt()
        } catch (e: Exception) {
            "0".toInt()
        }
        // A reversal past the Int range, e.g. 1000000009 to 9000000001, throws and the catch gives
        // 0.
        score = loopValue
        if (intArg <= 0) println("arg0 must be greater than 0")
        fun secondFibonacci(n: Int, a: Long, b: Long): Long = if (n != 0) secondFibonacci(n - 1, b, a + b) else a
        if (intArg > 0) println("than result = " + secondFibonacci(previous, 0L, 1L))
        val sfactor2 = mutableListOf(
            (-100..-1).random().toFloat(),
            (1..100).random().toFloat()
        )
        // Repeats the walk above, with fresh random draws, on the list that already holds the
        // first pair.
        for (index in 0 until values.size) {
            if (values[index] != i.toFloat()) {
                if (sfactor2[0] == -1.0f) {
                    PairListSetter.setTwoElements(index.toFloat(), sfactor2, 0, index.toFloat(), 1)
                } else {
                    if (index == values.lastIndex) {
                        sfactor2[1] = index.toFloat()
                        break
                    }
                    if (values[index] != values[index + 1]) {
                        sfactor2[1] = index.toFloat()
                    }
                }
            }
        }
        values.addAll(sfactor2)
        if (intArg <= 0) println("arg0 must be greater than 0")
        fun thirdFibonacci(n: Int, a: Long, b: Long): Long = if (n != 0) thirdFibonacci(n - 1, b, a + b) else a
        if (intArg > 0) println("than result = " + thirdFibonacci(previous, 0L, 1L))
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))
        contex.startActivity(intent)
        return "" + i + l1 + calculateWeighted(i.toLong(), i, intArg)
    }

    /**
     * Prints the Fibonacci number of f, sets score to maxLength from the digit window, prints
     * permutations built from values, resets score to the largest fixed candidate, 3352, and
     * starts a ScaleAnimation. The return adds f and is1 to collectDistances, which gets f as its
     * Long and as both of its strings.
     */
    private fun generatePermutations(f: Int, is1: Int): Double {
        // When f is 0 or less, f - 1 is negative, so fibonacci is not called.
        // Only the message is printed.
        if (f <= 0) println("arg0 must be greater than 0")
        // The local function is not tailrec, so it recurses f - 1 times; f comes from l1.toInt()
        // in parseAndMeasure, and a large value can exhaust the stack before the print.
        fun fibonacci(n: Int, a: Long, b: Long): Long = if (n != 0) fibonacci(n - 1, b, a + b) else a
        if (f > 0) println("than result = " + fibonacci(f - 1, 0L, 1L))
        // Самая длинная подстрока цифр без повторов
        val window = LinkedHashSet<Char>()
        val builderSet = f.toString().toCharArray()
        var maxLength = 0
        var left = 0
        for (right in 0 until builderSet.size) {
            while (window.contains(builderSet[right])) {
                left = CharSetRemoveSum.removeCharReturnSum(builderSet[left], window, left, 1)
            }
            maxLength = CharOrderTracker.trackCharCount(builderSet[right], window, maxLength)
        }
        score = maxLength
        // values must be non-empty: an empty list prints an empty list here, and then first() on
        // the next line throws NoSuchElementException.
        if (values.isEmpty()) {
            println("generated Permutations = " + emptyList<Float>())
        }
        val permutations = ArrayList<Any?>()
        val head = values.first()
        val iterator = DroppedListIterator.iterateAfterDrop(values, 1)
        while (iterator.hasNext()) {
            // Each item from DroppedListIterator must be a List, or the cast throws
            // ClassCastException; for a list of size n, the inner loop passes head with each of
            // the n + 1 insertion points 0 through n to PermutationInserter.
            val permutation = iterator.next() as List<*>
            for (i in 0..permutation.size) {
                val newPermutation = permutation.toMutableList()
                PermutationInserter.insert(head, newPermutation, i, permutations, newPermutation)
            }
        }
        println("generated Permutations = " + permutations)
        var primary = Int.MIN_VALUE
        val payload = listOf(3, -1, 0, 3352)
        println("new item = proofedHammiestForeboded")
        for (candidate in payload) {
            if (candidate > primary) {
                println("new distance = resitsAdmixingArcane")
                primary = candidate
                continue
            }
            println("some old distance = resitsAdmixingArcane")
        }
        score = primary
        println("result = res")
        // The animation scales both axes from 2.0 to 0.3 about a pivot at 25% of its own width and
        // 0% of its height; fill and offset come from AnimationFillConfigurer and the start from
        // AnimationStarter.
        val animation = ScaleAnimation(2.0f, 0.3f, 2.0f, 0.3f, Animation.RELATIVE_TO_SELF, 0.25f, Animation.RELATIVE_TO_SELF, 0.0f)
        AnimationFillConfigurer.configureFillAndOffset(animation, true, true, 2000L)
        AnimationStarter.startWithTiming(animation, 4000L, 0L)
        return f.toDouble() + is1 + collectDistances(f.toLong(), f.toString(), f.toString())
    }

    fun unimplemented() {
        TODO("Not yet implemented")
    }
}
