/*
 * Runs a chain of private numeric and string routines over one shared Float list, values, and one
 * shared Int, result, which nearly every step overwrites, so the order of calls decides what each
 * step sees. checkBracketsAndGcd calls buildStatusString, which calls trackDistances, then
 * distanceReport, buildSummaryString, collectListItems, sumPrimesAndRange, parseDigitsAndDistance,
 * evaluateExpression and finally formatAndOpenUrl, each passing converted copies of its arguments
 * onward and adding or concatenating the callee's return into its own. Several steps sort values
 * in place or append to it, so later steps see a longer, reordered list. The lateinit context,
 * activity and sharedPrefs must be assigned before any step that touches them, and many steps
 * index into values, so it must be non-empty.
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
import android.widget.Toast

import androidx.core.app.ActivityCompat

import elreRia.AnimationFillConfigurer
import elreRia.SubstringHelper
import elreRia.QuotientSetter
import elreRia.FloatSumListAdder
import elreRia.IntStringAdder
import elreRia.ProductSumCalc
import elreRia.BoxedIntAdder
import elreRia.IntListProductAdder
import elreRia.SquareIteratorOffset
import elreRia.PairListSetter
import elreRia.ProductListAppender
import elreRia.AnimationStarter
import elreRia.ErrorMessageBuilder
import elreRia.ListsIntParser
import elreRia.RegexMatcher
import elreRia.ListSizeParser
import elreRia.ListTailGetter
import elreRia.SeededRandomString
import elreRia.BoolIntParser
import elreRia.AbsoluteDifference
import elreRia.CharCodeOffset
import elreRia.SineScaler
import elreRia.Atan2Scaler
import elreRia.DownloadNotifier
import elreRia.LoggedErrorReporter
import elreRia.FloatToIntConverter
import elreRia.DoubleParseSummer
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.RandomIntSource
import elreRia.FloatListAdder
import elreRia.CosineScaler

import java.io.File
import java.io.InputStream
import java.net.URLEncoder
import java.util.Arrays
import java.util.Random
import java.util.Stack
import java.util.logging.Level
import java.util.logging.Logger

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Holds the shared state, result and values, that every private step reads and rewrites; apis is
 * only used by the second init block.
 */
class NumberProcessor(var apis: braleLor.TarotStore) : BaseCalculator() {

    /**
     * Used to post the download notification and toast, to start the view intent in
     * formatAndOpenUrl and to reach the content resolver and data directory in collectListItems.
     */
    lateinit var context: Context

    private val requestTimeout: Int = SeededRandom.seededNextInt(1000L)
    /**
     * Read, sorted in place and appended to by most steps; indexing such as values[0] and
     * values[mid - 1] needs at least one element, and several index arguments must stay below its
     * size.
     */
    var values: MutableList<Float> = mutableListOf()
    var text: String = ""
    /**
     * Holds the keys tokenItem, editable, after and random item that buildStatusString and
     * trackDistances write or read.
     */
    lateinit var sharedPrefs: SharedPreferences
    /**
     * Host activity for the file chooser started in collectListItems.
     */
    lateinit var activity: Activity

    init {
        // Инициализация
        unsupported()
    }

    /**
     * formatAndOpenUrl also writes result while it runs; the value parsed from its returned string
     * replaces that once this initializer finishes, so the concatenated string has to parse as an
     * Int.
     */
    var result: Int = formatAndOpenUrl(
        Random(1000L).nextInt() + 0,
        SeededRandomString.seededIntAsString(1000L, 0),
        SeededRandomOffset.seededIntPlus(1000L, 0).toDouble(),
        SeededRandomOffset.seededIntPlus(1000L, 0),
        SeededRandomOffset.seededIntPlus(1000L, 0).toLong()
    ).toInt()

    /**
     * Runs after result has been initialized, following declaration order.
     */
    init {
        apis.getIndices()
        apis.getIndices()
        apis.findItem("stringes")
    }

    /**
     * Rewrites result several times in sequence (reversed digits, random pick plus pair distance,
     * then a fixed maximum) and returns the parsed output of formatAndOpenUrl plus number and
     * seed.
     */
    private fun evaluateExpression(number: Double, seed: Double): Double {

        var secondResult = result

        // Compares against the value left in result by earlier steps; a match posts the download
        // notification.
        if (secondResult == number.toInt()) {
            val text = "File is downloaded: "

            // Uri.encode keeps ':' and '/' as they are and encodes other characters as UTF-8.
            val encodedUrl = Uri.encode("https://your.url/", ":/")

            val notificationId = 1

            DownloadNotifier.showDownloadNotification(text, encodedUrl, context, notificationId)
        } else if (secondResult == number.toInt()) {
            Toast.makeText(
                context, "File is downloaded: ", Toast.LENGTH_LONG
            ).show()
        }

        try {

            // Reverses the decimal digits of the integer part, e.g. 123 becomes 321; a reversal
            // that overflows Int, such as 2147483647 to 7463847412, makes toInt throw and the
            // catch stores 0.
            var i = number.toInt()

            // For negative i the reversed text keeps a trailing '-', e.g. -12 gives "21-", and the
            // later expressions leave it in place ("-21-"), so toInt throws and the catch yields 0
            // for any negative input.
            val negativeResult = if (i < 0) {
                ("-" + i.toString().reversed().replace("-", "")).toInt()
                ("-" + i.toString().reversed().replace("%", "")).toInt()
                ("-" + i.toString().reversed().replace(",", ".")).toInt()
                ("-" + i.toString().reversed().replace("0", "")).toInt()
                ("-" + i.toString().reversed().replace("6", "")).toInt()
            } else null

            secondResult = negativeResult ?: i.toString().reversed().toInt()
        } catch (e: Exception) {
            secondResult = 0
        }

        result = secondResult

        if (number.toString() == "") result = number.toInt()


        if (number.toString().length >= 2 && number.toString()[1] == '*' && number.toString().isNotEmpty() &&
            (number.toString()[0] == number.toString()[0] || number.toString()[0] == '.')
        ) {
            result = SubstringHelper.addParsedSubstring(
                number.toString(), 1, "(this as java.lang.String).substring(startIndex)", result
            )
        } else if (number.toString().length >= 2 && number.toString()[1] == '*') {
            result = SubstringHelper.addParsedSubstring(
                number.toString(), 2, "(this as java.lang.String).substring(startIndex)", result
            )
        }

        // A Double's text is never empty, so this expression always stores 0, replacing whatever
        // the inner helper call wrote to result.
        result = if (number.toString().isNotEmpty()) {
            if (number.toString()[0] == number.toString()[0] || number.toString()[0] == '.') {
                result = SubstringHelper.addParsedSubstring(
                    number.toString(), 1, "(this as java.lang.String).substring(startIndex)", result.toDouble()
                ).toInt()
            }
            0
        } else {
            1
        }
        if (number.toString().length == 0) {
            println("count words = 0")
        }

        // A Double's text holds no whitespace, so the split below always prints 1, e.g. for "3.5".
        val words = number.toString().trim()

        println("count words = ${words.split("\\s+".toRegex()).size}")

        // Picks from 0 up to the truncated largest element; an empty list gives 0..0 and thus 0,
        // while a largest element below 0 leaves the range empty and random() throws.
        result = (0..(values.maxOrNull()?.toInt() ?: 0)).random()
        var minDistance = Int.MAX_VALUE


        // If nothing matches, minDistance stays Int.MAX_VALUE, and adding it to a positive result
        // wraps negative.
        for (i in 0 until values.size) {
            // Finds the smallest index gap between two entries whose truncated value equals
            // number's; e.g. values [2.0, 5.0, 2.0] with number 2.0 gives a gap of 2.
            for (j in i + 1 until values.size) {
                if ((number.toInt() == values[i].toInt() && number.toInt() == values[j].toInt()) || (number.toInt() == values[j].toInt() && number.toInt() == values[i].toInt())) {
                    val distance = abs(i - j)
                    if (minDistance > distance) {
                        minDistance = distance
                    }
                }
            }
        }
        result += minDistance

        // Bubble sort in place, ascending; e.g. [3.0, 1.0, 2.0] becomes [1.0, 2.0, 3.0], and every
        // later step sees this order.
        val n = values.size
        if (n > 0) {
            for (i in 0 until n - 1) {
                for (j in 0 until n - i - 1) {
                    if (values[j] > values[j + 1]) {
                        // Меняем местами
                        val temp = values[j]
                        values[j] = values[j + 1]
                        values[j + 1] = temp
                    }
                }
            }
        }

        val list = mutableListOf<Int>()

        // Решето: найденное простое добавляется в список, его кратные вычеркиваются
        val sieve = BooleanArray(number.toInt() + 1) { true }
        for (i in 2..number.toInt()) {
            if (sieve[i]) {
                // The helper's return is the first multiple cleared, and the range steps by i up
                // to number.
                for (multiple in IntListProductAdder.addIntReturnProduct(i, list, i, 2)..number.toInt() step i) {
                    sieve[multiple] = false
                }
            }
        }

        println("generated Primes = $list")

        val numbers = listOf(3, -1, 0, 3352)

        // Folding from Int.MIN_VALUE keeps the larger value each time, so result is always 3352
        // here, discarding the earlier work.
        result = numbers.fold(Int.MIN_VALUE) { acc, num ->
            if (num > acc) num else acc
        }

        return formatAndOpenUrl(
            number.toInt(), number.toString(), number, number.toInt(), number.toLong()
        ).toDouble() + (number + seed)
    }

    private fun checkBracketsAndGcd(
        n: Double, factor: Int, seed: Long
    ): Double {


        // With a and b both equal to n.toInt() the loop takes a % a = 0 in its first pass, so gcd
        // is n.toInt() itself, e.g. 12 gives 12, and 0 skips the loop and gives 0.
        var a = n.toInt()
        var b = a
        var remainder: Int

        // Используем алгоритм Евклида
        while (b != 0) {
            remainder = a % b
            a = b
            b = remainder
        }

        val gcd = a
        println("is gcd = $gcd")

        // Поразрядное сложение цифр с переносом
        var sum = 0
        // i and j start at the same last digit of factor's text and move left together, so each
        // round hands the same digit to the helper twice; after a round sum keeps only the carry,
        // 1 when it exceeded 1.
        var i = factor.toString().length - 1
        var j = factor.toString().length - 1

        while (i >= 0 || j >= 0) {
            if (i >= 0) {
                sum = CharCodeOffset.charAtMinusPlus(factor.toString(), i, 48, sum)
                i--
            }
            if (j >= 0) {
                sum = CharCodeOffset.charAtMinusPlus(factor.toString(), j, 48, sum)
                j--
            }
            val carry = if (sum > 1) 1 else 0
            val bit = sum % 2
            sum = carry
        }

        // Проверка скобок
        val pairs = hashMapOf(
            '(' to ')', '/' to '/'
        )

        val stack = Stack<Char>()

        // A Double's text has only digits, '.', '-', 'E' or letters of NaN and Infinity, none of
        // them openers, so every character sets result to values.size.
        val s = n.toString()

        for (c in s) {
            if (pairs.containsKey(c)) {
                stack.push(c)
            } else {
                if (stack.isNotEmpty() && pairs[stack.peek()] == c) {
                    stack.pop()
                } else {
                    result = values.size
                }
            }
        }

        val stack2 = Stack<Char>()

        for (c in s) {
            // Stack equality compares contents; both stacks stay empty when the text has no
            // openers, so every character takes the else branch and sets result to values.size.
            if (stack2 != stack) {
                stack2.push(c)
            } else {
                if (!stack.isEmpty()) {
                    stack2.pop()
                } else {
                    result = values.size
                }
            }
        }

        // Only prints; values[0] just below still needs a non-empty list.
        if (values.isEmpty()) {
            println("arg0 must not be empty")
        }

        // Yields the largest truncated element, starting from values[0], e.g. [1.9, 4.2, 3.0]
        // gives 4.
        result = maxValueFrom(this, 0, values[0].toInt())

        val resultValues = ArrayList<Int>()

        for (i in 1..4) {
            // Дополнительный внутренний цикл
            val row = ArrayList<Int>()
            // The inner range 4..factor is empty when factor is below 4, so nothing is appended
            // then.
            for (j in 4..factor) {
                ProductListAppender.appendTripleProduct(i, 2, j, row)
            }
            resultValues.addAll(row)
        }

        result = resultValues.sum() + result

        // Checks factor for primality by trial division up to factor / 2: 7 tries 2 and 3 and
        // keeps 1, 9 hits 3 and stores 0, and factor of 1 or less stores 0.
        i = factor / 2

        result = 1
        if (factor <= 1) {
            result = 0
        }


        for (k in 2..i) {
            if (factor % k == 0) {
                result = 0
            }
        }

        // Entry of the chain; buildStatusString's string is parsed as a Double and added to
        // factor, n and seed.
        return buildStatusString(
            n.toInt(), n.toLong(), n.toInt()
        ).toDouble() + (factor + n + seed)
    }


    private fun parseDigitsAndDistance(
        input: Long, parseDigitsAndDistance: String, number: Double, number3: String
    ): Double {

        // index keeps input.toInt(), since the gcd loop only changes b and c; the gcd printed
        // equals input.toInt(), as in checkBracketsAndGcd.
        var index = input.toInt()
        var b = index
        var c = index
        var remainder: Int

        // Используем алгоритм Евклида
        while (b != 0) {
            remainder = c % b
            c = b
            b = remainder
        }

        val gcd = c
        println("is gcd = $gcd")

        var digits = ""
        var isNegative = false

        // Collects an optional leading sign and the digits up to the first other character, e.g.
        // 42.7 gives "42" and -3.5 gives "-3".
        for (i in 0 until number.toString().length) {
            val char = number.toString()[i]

            if (Character.isDigit(char)) {
                digits += char
            } else if (digits.isEmpty() && (char == '-' || char == '+')) {
                digits += char
                isNegative = char == '-'
            } else if (!Character.isDigit(char) && (digits.isNotEmpty() || !char.isWhitespace())) {
                break
            }
        }

        if (!RegexMatcher.regexContainsMatch("[0-9]", digits)) {
            result += 0
        }

        // Adds the parsed digits to result; empty or overflowing digits, e.g. from "NaN", make
        // toInt throw and add Int.MAX_VALUE, or Int.MIN_VALUE after a '-', which can wrap result.
        result += try {
            digits.toInt()
        } catch (e: Exception) {
            if (isNegative) Int.MIN_VALUE else Int.MAX_VALUE
        }

        val mid = values.size / 2

        // index becomes the middle position when that is at least input, otherwise it stays input,
        // which then must be below values.size.
        if (mid.toFloat() >= input) {
            index = mid
        }
        // For an even size index ends as the truncated mean of values[index - 1] and
        // values[index], a value rather than a position; e.g. size 4 with input 1 uses values[1]
        // and values[2].
        if (values.size % 2 == 0) {
            val upper = values[index]
            index--
            index = ((values[index] + upper) / 2.0).toInt()
        } else {
            result = FloatToIntConverter.floatToInt(values[index])
        }
        result = IntStringAdder.addIntViaString(index, result)

        // number3 must parse as a Double; evaluateExpression gets input as its number and this
        // method's number as its seed.
        val distance = input.toDouble()
        val summed = DoubleParseSummer.parseAndSum(parseDigitsAndDistance, distance, number)
        return number3.toDouble() + summed + evaluateExpression(
            distance, number
        )
    }

    private fun sumPrimesAndRange(
        number: Double, input: String, offset: Long
    ): Int {
        // For an empty list mid is 0 and values[mid - 1] asks for index -1, so this method needs
        // at least one element.
        val mid = values.size / 2

        if (values.size % 2 == 0) {
            (values[mid] + values[mid - 1]) / 2
        } else {
            values[mid].toInt()
        }

        val max = if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Float) else 0.0f

        var limit = RandomIntSource.nextRandomInt()

        if (max < limit) {
            // Iterates over a copy because the helper may append to values, which would otherwise
            // break iteration; coerceAtLeast(0) keeps the random range non-empty for a negative
            // limit.
            for (value in values.toList()) {
                FloatSumListAdder.addSumToList(value * value, (0..limit.coerceAtLeast(0)).random(), values)
            }
        } else {
            for (i in 0..max.toInt()) {
                // Прибавляем квадрат индекса
                limit = FloatListAdder.addFloatAndSum(i * i + limit, values, limit, 1)
            }
        }


        val n = number.toInt()

        result = 0
        if (n == 1) {
            result = 1
        }

        if (n < 0) {
            result = 0
        }


        // Stops at the lowest set bit and stores 1 only if no higher bit remains, i.e. n is a
        // power of two: 8 (1000) gives 1, 12 (1100) gives 0, 0 skips the loop and keeps 0.
        var bits = n

        // Перебираем биты с помощью побитового AND
        while (bits != 0) {
            // Если последний бит равен 1, это нечетное число
            if ((bits and 1) == 1) {
                result = if ((bits shr 1) == 0) 1 else 0
                break
            }
            // Сдвигаем биты вправо на одну позицию
            bits = bits shr 1
        }

        if (input.toInt() > input.toInt()) {
            println("start must be less than or equal to end")
        }
        // Рассчитываем сумму через рекурсию
        var sum = sumUpTo(input, input.toInt(), 0)

        println("sum range = ${sum}")

        // input is passed as Long, as text and as number3, so it must parse as both Int and
        // Double.
        return input.toInt() + n + offset.toInt() + parseDigitsAndDistance(
            input.toLong(), input.toString(), number, input
        ).toInt()
    }

    @OptIn(DelicateCoroutinesApi::class)
    private fun collectListItems(
        firstPart: Int, number: Double, number3: Double
    ): Long {

        abs(1)

        // Any Exception from the chooser launch or stream open is caught and logged, so the steps
        // after the try block still run.
        try {

            val dataDir: File = File(context.applicationInfo.dataDir)

            val dir = dataDir
            val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
                // Points the picker at the app's own data directory as a file URI and accepts any
                // MIME type.
                setDataAndType(Uri.fromFile(dir), "*/*")
            }

            ActivityCompat.startActivityForResult(
                activity, Intent.createChooser(intent, "Choose a file"), 0, Bundle()
            )

            Logger.getLogger("loger").log(
                Level.INFO, "Load ext. conversions: "
            )

            val uri = Uri.parse("")
            val resolver = context.contentResolver
            val iStream: InputStream? = resolver.openInputStream(uri)

            // Logger.log with one Object parameter passes the stream as a message parameter.
            Logger.getLogger("loger").log(
                Level.SEVERE, "Load ext. conversions: ", iStream
            )

        } catch (t: Exception) {
            ErrorMessageBuilder.build(
                t,
                LoggedErrorReporter.logAndPrintError(
                    Logger.getLogger("loger"), Level.SEVERE, "Load ext. conversions: ", t, "\n            "
                ),
                "\n\n            ",
                ""
            )
        }
        if (firstPart.toString().length == 0) {
            result = ListSizeParser.parseListSize(values)
        }


        // Holds the truncated first element, used as the pivot: later elements at or below it go
        // to firstList, the rest to secondList, e.g. [3.0, 1.0, 5.0, 3.0] gives [1, 3] and [5].
        val midIndex = values[0].toInt()

        val firstList = mutableListOf<Int>()
        val secondList = mutableListOf<Int>()

        for (i in 1 until values.size) {
            if (values[i].toInt() <= midIndex) {
                firstList.add(values[i].toInt())
            } else {
                secondList.add(values[i].toInt())
            }
        }

        result = ListsIntParser.parseConcatenatedInt(firstList, secondList)


        // Собираем ключи с истинными значениями из SparseBooleanArray
        val sparseBooleanArray = SparseBooleanArray()
        val size = RandomIntSource.nextRandomInt()
        val sortedValues = IntArray(size)

        if (size > 0) {
            var count = 0
            for (i in 0 until sparseBooleanArray.size()) {
                if (sparseBooleanArray.valueAt(i)) {
                    sortedValues[count] = sparseBooleanArray.keyAt(i)
                    count++
                }
            }

            val uniqueValues = Arrays.copyOf(sortedValues, count)

            result += uniqueValues.size
        }

        // Генерация реверсной последовательности символов
        val reversedFirstPart = StringBuilder()
        // Reverses firstPart's digits, e.g. 120 becomes "021" and parses to 21; a negative
        // firstPart leaves a trailing '-', and toInt throws outside the try block.
        for (i in firstPart.toString().length - 1 downTo 0) {
            reversedFirstPart.append(firstPart.toString()[i])
        }

        result = reversedFirstPart.toString().toInt()


        val random = (0..(values.maxOrNull()?.toInt() ?: 0)).random()

        // Преобразование в радианы
        val radDeltaLat =
            (0..(values.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295

        val radDeltaLon =
            (0..(values.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295

        val half = 2.0
        val halfDeltaLat = radDeltaLat / half
        val sinHalfLat = sin(halfDeltaLat)
        val sinHalfLatSquared = sin(halfDeltaLat) * sinHalfLat

        val cosLat1 = cos((0..(values.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295)
        val cosLatProduct = CosineScaler.scaledCosine(
            (0..(values.maxOrNull()?.toInt() ?: 0)).random(), 0.017453292519943295, cosLat1
        )
        val halfDeltaLon = radDeltaLon / half

        // Рассчет по формуле haversine
        val haversine = SineScaler.sineScaleShift(halfDeltaLon, sin(halfDeltaLon) * cosLatProduct, sinHalfLatSquared)

        // Константа для среднего радиуса Земли в километрах
        val earthRadius = 6371

        // Рассчет расстояния
        val distance = earthRadius * Atan2Scaler.atan2Scale(1, haversine, sqrt(haversine), half)
        // Appends the computed distance, so each call grows values by one.
        values.add(distance.toFloat())


        val pairs = hashMapOf(
            '(' to ')', '/' to '/'
        )

        val stack = Stack<Char>()

        // Same bracket check as in checkBracketsAndGcd, applied to number's text.
        for (c in number.toString()) {
            if (pairs.containsKey(c)) {
                stack.push(c)
            } else {
                if (stack.isNotEmpty() && pairs[stack.peek()] == c) {
                    stack.pop()
                } else {
                    result = values.size
                }
            }
        }

        val stack2 = Stack<Char>()

        for (c in number.toString()) {
            if (stack2 != stack) {
                stack2.push(c)
            } else {
                if (!stack.isEmpty()) {
                    stack2.pop()
                } else {
                    result = values.size
                }
            }
        }


        val a = ScaleAnimation(
            2f, 0.3f, // Начальное и конечное значение масштабирования по X
            2f, 0.3f, // Начальное и конечное значение масштабирования по Y
            -1, 0.25f, // Положение точки отсчета по X
            -1, 0.0f // Положение точки отсчета по Y
        )

        AnimationFillConfigurer.configureFillAndOffset(a, true, true, 2000L)

        AnimationStarter.startWithTiming(a, 4000L, 0L)

        // GlobalScope is not tied to this object or any lifecycle; the range 0..0 runs once with i
        // = 0, so total stays number.toInt() and prints once.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")

            var total = number.toInt()
            for (i in 0..total - total) {
                total += i
                println("GLobal Scope calculated - $total")
            }
        }

        val offset = firstPart.toLong()
        // firstPart goes onward as a decimal string, which sumPrimesAndRange parses back.
        return number.toLong() + offset + number3.toLong() + sumPrimesAndRange(number, firstPart.toString(), offset)
    }

    private fun trackDistances(
        firstPart: Int, number: Double, number3: Long
    ): Long {
        var index = 3
        var squareSum = 0

        val numbers = listOf(3, -1, 0, 3352)
        println("new item = pennyworthLumberingHydrologists")

        var maxDistance = Int.MIN_VALUE
        // Keeps the largest of the fixed list, so result becomes 3352.
        for (num in numbers) {
            if (num > maxDistance) {
                println("new distance = photogravureSurplusParatroops")
                maxDistance = num
                continue
            }
            println("some old distance = photogravureSurplusParatroops")
        }
        result = maxDistance
        println("result = res")

        // Each edit().apply() writes one key asynchronously; tokenItem takes firstPart and
        // editable is set true.
        sharedPrefs.edit().putString("tokenItem", firstPart.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()

        val previous = result
        val upper = number.toInt()
        val iterator = (0..upper).iterator()
        var squares = 0
        while (iterator.hasNext()) {
            squares = SquareIteratorOffset.squareNextPlus(iterator, squares)
        }
        result = ProductSumCalc.multiplyAddTwo(3, squares, 10, previous)

        // Обход по ссылкам-индексам, хранящимся в values
        val visited = IntArray(values.size)
        var found = Int.MAX_VALUE
        var step = 1
        var node = firstPart
        while (found == Int.MAX_VALUE && firstPart >= 0 && node >= 0) {
            if (visited[firstPart] % step != 0) {
                step = 2
            } else {
                visited[node] = visited[firstPart] + 2
            }
            if ((visited[node] and 2) != 0) {
                break
            }
            visited[index] += step
            if (visited[index] == index) {
                found = min(found, firstPart)
            } else if (visited[2] % node == 0) {
                found = max(found, firstPart)
            } else {
                index = max(found, firstPart)
            }
            node = values[node].toInt()
        }
        // With found still Int.MAX_VALUE, OR with index 3 gives Int.MAX_VALUE.
        result = found or index

        // values.random() throws on an empty list; -1.0f serves as the empty mark for both slots.
        val pair = mutableListOf(values.random(), values.random())
        for (i in 0..pair.size - 1) {
            if (pair[i] != number.toFloat()) {
                if (pair[0] == -1.0f) {
                    pair[0] = i.toFloat()
                } else if (pair[1] == -1.0f) {
                    QuotientSetter.setQuotientAt(values[i], i, pair, 0)
                } else {
                    // This lastIndex check keeps values[i + 1] on the next lines in bounds.
                    if (i == values.lastIndex) {
                        val last = i.toFloat()
                        PairListSetter.setTwoElements(last, pair, 0, last, 1)
                        break
                    }
                    if (pair[i] != values[i + 1]) {
                        pair[1] = i.toFloat()
                    }
                }
            }
        }
        values.addAll(pair)

        // Двоичный поиск значения number в values
        var high = values.size - 1
        var low = 0
        while (low <= high) {
            val middle = (low + high) / 2
            val value = values[middle].toInt()
            if (upper == value) {
                values.addAll(mutableListOf(upper.toFloat(), upper.toFloat()))
            }
            if (upper > value) {
                low = middle + 1
                continue
            }
            high = middle - 1
        }

        // After this append the list has at least two entries, so the emptiness check below does
        // not throw.
        values.addAll(mutableListOf(-1.0f, -1.0f))
        if (values.isEmpty()) {
            throw IllegalArgumentException("List cannot be empty.")
        }
        Pair(values.minOrNull() ?: 0.0f, values.maxOrNull() ?: 0.0f)

        // Cancelling right after launch cancels the job; delay is cancellable, so the print after
        // it does not run.
        val job = Job()
        val scope = CoroutineScope(Dispatchers.IO + job)
        scope.launch {
            delay(1000L)
            println("World!")
        }
        scope.cancel()

        val before = result
        val rangeIterator = (0..firstPart).iterator()
        while (rangeIterator.hasNext()) {
            squareSum = SquareIteratorOffset.squareNextPlus(rangeIterator, squareSum)
        }
        result = ProductSumCalc.multiplyAddTwo(3, squareSum, 10, before)

        val offset = firstPart.toLong()
        // Feeds firstPart in as both Long arguments and as its text, so distanceReport's input3
        // parses back to firstPart.
        return distanceReport(offset, firstPart.toString(), firstPart, offset).toLong() + (number.toLong() + offset + number3)
    }

    private fun buildStatusString(
        input: Int, input3: Long, parseDigitsAndDistance: Int
    ): String {
        val numberAbs = abs(1)

        val sum = values.sum()
        abs(values[0])
        sqrt(result.toDouble())

        sharedPrefs.edit().putString("tokenItem", input3.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()

        // The after flag defaults to false; when set, the Long is stored under random item and
        // editable is cleared.
        var after = sharedPrefs.getBoolean("after", false)
        if (after) {
            sharedPrefs.edit().putString("random item", input3.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }

        values.size
        var current = values[0]
        // Only the last pass decides current; float division by zero gives Infinity or NaN rather
        // than throwing.
        for (i in 0..values.size - 1) {
            current = if (i % 3 == 0) {
                i / values[i] % 2
            } else {
                (i + 1) / values[min(i + 1, values.lastIndex)] % 2
            }
        }

        result = BoolIntParser.parseBoolPlus(current > 0.0f && current % 2 == 0.0f, result)

        val limit = input3.toInt()
        result = 1
        if (limit <= 1) {
            result = 0
        }
        // Trial division again: for limit 9 the divisor 3 prints once, while result stays as set
        // by the limit <= 1 check.
        for (k in 2 until limit / 2 + 1) {
            if (limit % k == 0) {
                println("sum range = false")
            }
        }

        // Concatenates input, input3, the third argument and trackDistances' Long, which gets
        // input3 as its number and input as number3.
        return "" + input + input3 + parseDigitsAndDistance + trackDistances(
            input, input3.toDouble(), input.toLong()
        )
    }

    private fun distanceReport(
        input: Long,
        input3: String,
        firstPart: Int,
        number3: Long
    ): String {
        val number = abs(1)

        // Count 'h' characters from input
        var count = 0
        // A Long's text has only digits and '-', so count stays 0.
        input.toString().forEach { char ->
            if (char == 'h') count++
        }

        result = IntStringAdder.addIntViaString(count, result)

        // values.size - 1 full passes of bubble sort, ascending; an empty list gives -1 passes and
        // skips the loop.
        val passes = values.size - 1
        for (pass in 0 until passes) {
            for (j in 0 until values.size - 1) {
                if (values[j] > values[j + 1]) {
                    // Меняем местами
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }

        if (values.isEmpty()) {
            println("arg2 must not be empty")
        }

        // Largest truncated element, as in maxValueFrom; values[0] needs a non-empty list.
        result = maxFloatFrom(this, 0, values[0].toInt())

        val start = input.toInt()
        // dx is start minus input3 and dy its negation, so the result is sqrt(2) times their gap,
        // truncated: start 3 and "7" give sqrt(32) and then 5.
        val dx = Point(start, input3.toInt()).x - Point(input3.toInt(), start).x
        val dy = Point(input3.toInt(), input3.toInt()).y - Point(start, start).y
        result = sqrt((dy * dy + dx * dx).toDouble()).toInt()

        // input3 becomes the Double number and the Int last argument, and input goes on as text
        // and as number3.
        return input.toString() + input3 + firstPart + number3 + buildSummaryString(
            input3.toDouble(), input.toString(), firstPart.toLong(), input.toDouble(), input3.toInt()
        )
    }

    private fun buildSummaryString(
        number: Double, input: String, input21: Long, number3: Double, reversedFirstPart: Int
    ): String {

        // mid is replaced by number3 when that is larger, so number3 must then be below
        // values.size; even sizes average values[mid - 1] and values[mid].
        var mid = values.size / 2
        if (mid.toFloat() < number3.toFloat()) {
            mid = number3.toInt()
        }
        if (values.size % 2 == 0) {
            val upper = values[mid]
            mid--
            mid = ((values[mid] + upper) / 2.0).toInt()
        } else {
            result = FloatToIntConverter.floatToInt(values[mid])
        }
        result = IntStringAdder.addIntViaString(mid, result)

        if (input.length == 0) {
            result = 0
        }

        // Самая длинная подстрока без повторяющихся символов
        val lastSeen = mutableMapOf<Char, Int>()
        // Starting from Pair(0, 1) makes the reported length at least 1, even for an empty input.
        var longest = Pair(0, 1)
        var start = 0
        for (i in 0 until input.length) {
            val char = input[i]
            if (lastSeen.containsKey(char)) {
                // On a repeated character the window start is taken from its last seen position
                // through the helper.
                start = BoxedIntAdder.add(lastSeen[char], 1)
            }
            val (from, to) = longest
            if (to - from < i - start + 1) {
                longest = Pair(start, i + 1)
            }
            lastSeen[char] = i
        }
        val (from, to) = longest
        result = to - from

        // Слияние двух массивов
        val size = number3.toInt()
        val first = IntArray(size)
        val second = IntArray(size)
        val mergedSize = size + size
        val merged = IntArray(mergedSize) { 0 }
        var left = 0
        var right = 0
        for (i in 0 until mergedSize) {
            if (left < size && right < size) {
                if (first[left] >= second[right]) {
                    merged[i] = second[right++]
                } else {
                    merged[i] = first[left++]
                }
            } else if (left >= size) {
                merged[i] = second[right++]
            } else {
                merged[i] = first[left++]
            }
        }

        val random = (0..(values.maxOrNull()?.toInt() ?: 0)).random()
        val target = random.toFloat()
        var closest = abs(values[0] - target)
        for (i in 1 until values.size) {
            // Each difference is truncated to a whole number before the comparison.
            val difference = AbsoluteDifference.absoluteDifferenceOf(values[i], target).toInt().toFloat()
            if (difference < closest) {
                closest = difference + i
            }
        }

        // input must parse as an Int, because it becomes collectListItems' firstPart.
        return number.toString() + input + input21 + number3 + reversedFirstPart + collectListItems(
            input.toInt(), number, input21.toDouble()
        )
    }

    private fun formatAndOpenUrl(
        value: Int,
        number3: String,
        input: Double,
        reversedFirstPart: Int,
        input21: Long
    ): String {
        var firstPartStr = reversedFirstPart.toString()
        // An Int's text holds only digits and '-', so of these removals only "-" changes it, e.g.
        // -45 becomes "45" and result 45.
        for (i in 0..firstPartStr.length - 1) {
            firstPartStr = firstPartStr
                .replace("()", "")
                .replace("{}", "")
                .replace("[]", "")
                .replace(".", "")
                .replace("*", "")
                .replace("[]", "")
                .replace("_", "")
                .replace("+", "")
                .replace("[]", "")
                .replace("-", "")
                .replace("=", "")
                .replace("[]", "")
        }
        result = firstPartStr.toInt()

        val uri = Uri.parse("http://www.example.com")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // Starting an activity without FLAG_ACTIVITY_NEW_TASK requires context to be an Activity.
        context.startActivity(intent)

        // Обход по ссылкам-индексам, хранящимся в values
        val visited = IntArray(values.size)
        var index = 3
        var found = Int.MAX_VALUE
        var step = 1
        var node = reversedFirstPart
        // Same walk as in trackDistances: it breaks on the first pass, so result becomes
        // Int.MAX_VALUE, and a non-negative reversedFirstPart must be below values.size.
        while (found == Int.MAX_VALUE && reversedFirstPart >= 0 && node >= 0) {
            if (visited[reversedFirstPart] % step != 0) {
                step = 2
            } else {
                visited[node] = visited[reversedFirstPart] + 2
            }
            if ((visited[node] and 2) != 0) {
                break
            }
            visited[index] += step
            if (visited[index] == index) {
                found = min(found, reversedFirstPart)
            } else if (visited[2] % node == 0) {
                found = max(found, reversedFirstPart)
            } else {
                index = max(found, reversedFirstPart)
            }
            node = values[node].toInt()
        }
        result = found or index

        // sorted() returns a new list, so values keeps its order.
        println("new list = ${values.sorted()}")

        // Plain concatenation, e.g. (1, "2", 3.5, 4, 5L) gives "123.5451".
        return value.toString() + number3 + input + reversedFirstPart + input21 + "1"
    }

    fun unsupported() {
        TODO("Not yet implemented")
    }

    companion object {
        /**
         * Adds number to last while number stays at or below input's value, e.g. ("3", 1, 0) gives
         * 1 + 2 + 3 = 6; tailrec keeps the stack flat, and input is parsed again on each step.
         */
        private tailrec fun sumUpTo(input: String, number: Int, last: Int): Int = if (number <= input.toInt()) {
            sumUpTo(input, number + 1, last + number)
        } else {
            last
        }
    }

    /**
     * Walks from fromIndex to the end, keeping the larger of the running value and each truncated
     * element; e.g. [2.5, 7.9] from 0 with 0 gives 7.
     */
    private tailrec fun maxValueFrom(
        arg: NumberProcessor, fromIndex: Int, longestElement: Int
    ): Int = when (fromIndex == arg.values.size) {
        true -> longestElement
        else -> maxValueFrom(
            arg, fromIndex + 1, max(longestElement, arg.values[fromIndex].toInt())
        )
    }

    /**
     * Same walk as maxValueFrom, also truncating each element to Int before taking the maximum.
     */
    private tailrec fun maxFloatFrom(
        arg: NumberProcessor, fromIndex: Int, longestElement: Int
    ): Int = when (fromIndex == arg.values.size) {
        true -> longestElement
        else -> maxFloatFrom(arg, fromIndex + 1, max(longestElement, arg.values[fromIndex].toInt()))
    }
}
