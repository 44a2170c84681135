/*
 * Keeps a mutable text `result` and a shared float list `values`, and runs a chain of private
 * numeric and string routines that each update them before calling the next one. shiftLetters
 * calls solveQuadratic, which calls analyzePrime, then reverseAndGcd, parseAndSumLongs,
 * pickFileAndCompute, computeMedianReport, combineTokens, buildReport and finally processSequence,
 * each folding the callee's value into its own return. Along the way the routines overwrite
 * `result` many times and sort, grow and rewrite `values`. They also write flags to
 * SharedPreferences, open a system file chooser and launch background coroutines. `contex`,
 * `activity` and `sharedPrefs` are lateinit and have to be assigned before the routines that read
 * them run.
 */
package telvaNix.coronaAwakingGouaches

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.core.app.ActivityCompat
import elreRia.AbsoluteDifference
import elreRia.Atan2Calculator
import elreRia.BuilderToString
import elreRia.CharRangeModulo
import elreRia.CosineScaler
import elreRia.DifferenceSetter
import elreRia.DoubleParseSummer
import elreRia.DurationFormatter

import elreRia.FloatSumListAdder
import elreRia.IntListProductAdder
import elreRia.IntRangeIteratorFactory
import elreRia.IoScopeFactory
import elreRia.ListFormatter
import elreRia.ListMiddleGetter
import elreRia.ListOffsetGetter
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListSetter
import elreRia.ListTailGetter
import elreRia.LoggedErrorReporter
import elreRia.PaddingFormatter
import elreRia.PairListSetter
import elreRia.PairTaggedBuilder
import elreRia.ParsedLongSum
import elreRia.ProductSubtractCalc
import elreRia.QuotientSetter
import elreRia.RegexMatcher
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SeededRandomString
import elreRia.SineScaler
import elreRia.SqrtRatioCalc
import elreRia.SquareIteratorOffset
import elreRia.StringBuilderCreator
import elreRia.StringPairConcat
import elreRia.ThreadTagAppender
import elreRia.SortedListSizeModulo
import elreRia.CharAppender
import elreRia.RandomIntSource
import java.io.File
import java.util.Random
import java.util.Stack
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * `apis` is only used by the init block, which loads its labels and then two items after the
 * sequence step.
 */
class ApiSet(
    var apis: ListingStore
) : AbstractSequenceBase() {

    /**
     * Shared scratch text that almost every routine overwrites or appends to, so it holds only the
     * latest write; processSequence and computeMedianReport also read it back as a number.
     */
    var result = "0"

    /**
     * Fixed once per instance from SeededRandom; solveQuadratic and computeMedianReport choose
     * between two DifferenceSetter offsets depending on whether it is zero.
     */
    private val base = SeededRandom.seededNextInt(1000L)

    /**
     * Shared list that processSequence sorts and appends to, analyzePrime grows by two, and
     * solveQuadratic and computeMedianReport rewrite in place; several routines throw when it is
     * empty.
     */
    var values: MutableList<Float> = mutableListOf()

    var letter: String = ""


    /**
     * Read only inside try blocks in pickFileAndCompute and buildReport, so an unset value raises
     * UninitializedPropertyAccessException that is caught and reported there.
     */
    lateinit var contex: Context

    /**
     * Host activity for the file chooser started in pickFileAndCompute and buildReport, accessed
     * under the same try guard as contex.
     */
    lateinit var activity: Activity

    /**
     * Used by combineTokens and solveQuadratic outside any try, so it must be assigned before
     * either runs or UninitializedPropertyAccessException propagates.
     */
    lateinit var sharedPrefs: SharedPreferences

    init {

        // Throws NotImplementedError, so constructing an ApiSet ends here and the following init
        // steps do not run.
        throwNotImplemented()

        // Each Random(1000L) is a new generator with the same seed, so every nextInt() here yields
        // the same first value; the two loadItem calls below therefore receive an identical
        // argument.
        result = processSequence(
            Random(1000L).nextInt() + 1,
            SeededRandomString.seededIntAsString(1000L, 1),
            SeededRandomOffset.seededIntPlus(1000L, 2).toLong(),
            SeededRandomOffset.seededIntPlus(1000L, 2)
        ).toString()

        apis.loadLabels()

        apis.loadItem(Random(1000L).nextInt())

        apis.loadItem(Random(1000L).nextInt())

    }


    /**
     * Stores tokenCount in preferences, sums its numeric inputs, then adds the Double parsed from
     * buildReport's text; trainSetPercentage must parse both as a Double and as a Long.
     */
    private fun combineTokens(
        tokenCount: Int,
        totalOccurrences: Long,
        frequency: Double,
        trainSetPercentage: String,
        seed: Long
    ): Double {
        // total - total is 0, so the range is 0..0 and the body runs once, printing
        // totalOccurrences truncated to Int; the coroutine runs independently of this method's
        // return.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")

            var total = totalOccurrences.toInt()
            for (i in 0..total - total) {
                total += i
                println("GLobal Scope calculated - $total")
            }

        }

        // Each write opens its own editor; apply() updates the in-memory values at once and
        // persists asynchronously, so the getBoolean below already sees earlier applied writes.
        sharedPrefs.edit().putString("tokenItem", tokenCount.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()

        // The "after" flag decides whether tokenCount is also copied under "random item" and
        // editable is reset to false.
        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", tokenCount.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }

        // Example: tokenCount 2, totalOccurrences 3 and frequency 0.5 give weighted 5.5; with
        // trainSetPercentage "4" and seed 1, combined is 10.5.
        val weighted = tokenCount.toDouble() + totalOccurrences + frequency
        val combined = trainSetPercentage.toDouble() + weighted + seed

        val key = tokenCount.toLong()

        val randomNumbers = buildReport(
            key,
            key,
            totalOccurrences,
            trainSetPercentage.toLong()
        )

        return randomNumbers.toDouble() + combined
    }

    /**
     * Starts a system file chooser aimed at the app data directory and reports any failure, then
     * adds DoubleParseSummer's value to the Double parsed from computeMedianReport's text.
     */
    private fun pickFileAndCompute(
        arraySize: Int,
        trainSetPercentage: String,
        frequency: Double
    ): Double {
        // Any exception in this block, including UninitializedPropertyAccessException from an
        // unset contex or activity, is caught and reported so the computation below still runs.
        try {
            val file = File(contex.applicationInfo.dataDir)
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.setDataAndType(Uri.fromFile(file), "*/*")
            val chooser = Intent.createChooser(intent, "Choose a file")
            // Uses request code 0; a chosen file comes back through the activity's result
            // callback, not to this method.
            ActivityCompat.startActivityForResult(
                activity,
                chooser,
                0,
                Bundle()
            )
            Logger.getLogger("loger").info("Load ext. conversions: ")
            val uri = Uri.parse("")
            val inputStream = contex.contentResolver.openInputStream(uri)
            Logger.getLogger("loger").log(
                Level.SEVERE,
                "Load ext. conversions: ",
                inputStream
            )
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
        val firstCalculated =
            DoubleParseSummer.parseAndSum(trainSetPercentage, arraySize.toLong(), frequency)

        val seed = arraySize.toLong()
        // The same text serves as subword, as first (parsed to Double) and as sub, and arraySize
        // serves as both number and number2.
        val randomNumbers = computeMedianReport(
            seed,
            trainSetPercentage,
            trainSetPercentage.toDouble(),
            trainSetPercentage,
            seed
        )

        return randomNumbers.toDouble() + firstCalculated
    }

    /**
     * Strips bracket pairs and several symbols from totalOccurrences, reads what is left as a
     * float, sorts values and appends a trigonometric sample, scans values backward to set result
     * to "true" or "false", and returns the sum of its numeric inputs plus one.
     */
    private fun processSequence(
        tokenCount: Int,
        totalOccurrences: String,
        frequency: Long,
        vocabularySize: Int
    ): Double {
        // The whole replacement chain runs once per character of the input
        var replacement = totalOccurrences
        repeat(totalOccurrences.length) {
            // Within one pass "()" goes first, so "([])" becomes "()" after the first pass and
            // empty after the second; repeated passes clear nesting.
            replacement = replacement.replace("()", "")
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
        result = replacement
        // Ascending bubble sort in place: size - 1 passes swap adjacent out-of-order pairs, so [3,
        // 1, 2] becomes [1, 2, 3]; empty or one-element lists skip both loops.
        for (p in 0 until values.size - 1) {
            for (s in 0 until values.size - 1) {
                if (values[s] > values[s + 1]) {
                    val temp = values[s]
                    values[s] = values[s + 1]
                    values[s + 1] = temp
                }
            }
        }

        val sampledValue = abs(1)

        // Throws NumberFormatException unless the stripped text is a float; because '.' and '-'
        // were removed, "1.5" arrives as "15" and "-3" as "3".
        val parsedToken = result.toFloat()

        // IntRange(0, tokenCount) is empty for a negative tokenCount, and random() then throws
        // NoSuchElementException.
        val index = IntRange(0, tokenCount).random()

        // The upper bound is the largest element of values truncated to Int, or 0 when values is
        // empty, which leaves a range containing only 0.
        val angleX = IntRange(0, values.maxOrNull()?.toInt() ?: 0).random() * 0.017453292519943295

        val angleY = IntRange(0, angleX.toInt()).random().toDouble()

        val angleDivision = angleX / 2
        val sine = sin(angleDivision)
        val sineX = sin(angleDivision) * sine

        val cosine = cos(IntRange(0, values.maxOrNull()?.toInt() ?: 0).random() * 0.017453292519943295)
        val angleValCosine = CosineScaler.scaledCosine(
            IntRange(0, values.maxOrNull()?.toInt() ?: 0).random(),
            0.017453292519943295,
            cosine
        )

        val halfY = angleY / 2
        val calculatedCosine = SineScaler.sineScaleShift(halfY, sin(halfY) * angleValCosine, sineX)
        val calculatedSine = SineScaler.scaledSineOfRatio(calculatedCosine, 2.0, sin(halfY))

        val cosineAfter = cos(IntRange(0, values.maxOrNull()?.toInt() ?: 0).random() * 0.017453292519943295)
        val calculatedCosineAfter = CosineScaler.scaledCosine(
            IntRange(0, values.maxOrNull()?.toInt() ?: 0).random(),
            0.017453292519943295,
            cosineAfter
        )

        val angleCalculated = sin(angleDivision) * calculatedCosineAfter

        val firstCalculated = SineScaler.sineScaleShift((index / 2).toDouble(), angleCalculated, calculatedSine)

        Atan2Calculator.computeAtan2(1, calculatedCosine, sqrt(calculatedCosine))

        // Each call grows values by one element; the backward scan below starts at size - 2, so it
        // does not look at this new element.
        values.add((index * firstCalculated).toFloat())

        var flag = false
        var threshold = 1
        // flag stays true only while each earlier element is at least 1; while it is false, an
        // element passes if it reaches threshold, which rises by one per step. Example: [0.5, 2,
        // x] checks 2 ≥ 1 (true), then 0.5 ≥ 1 (false), so result is "false".
        for (l in values.size - 2 downTo 0) {
            flag = flag && values[l] >= 1f || !flag && values[l] >= threshold
            if (!flag) {
                var k = 0
                while (k <= values[l] && l + k < values.size) {
                    if (flag) {
                        flag = true
                    }
                    k++
                }
            }
            threshold++
        }
        result = flag.toString()
        // Example: "3", 4, 5 and 6 give 3 + 4 + 5 + 6 + 1 = 19.0; totalOccurrences must still be
        // numeric text here.
        return totalOccurrences.toDouble().plus(tokenCount)
            .plus(frequency).plus(vocabularySize).plus(1.0)
    }


    /**
     * Parses totalOccurrences as an Int several times, runs a primality check and a sieve on it,
     * writes point distances to result, appends two picked values to values, and returns a sum
     * that includes reverseAndGcd.
     */
    private fun analyzePrime(
        tokenCount: Long,
        totalOccurrences: String,
        frequency: Double,
        statLengths: Long,
        uniformity: Double
    ): Double {
        val m = totalOccurrences.toInt() / 2
        if (totalOccurrences.toInt() <= 1) {
            result = false.toString()
        }
        // Trial division from 2 to n/2; for example 9 gives m = 4 and 9 % 3 == 0, while for n
        // below 4 the range is empty.
        for (i in 2..m) {
            if (totalOccurrences.toInt() % i == 0) {
                result = (false.toString())
            }
        }
        result = (true.toString())

        val statInt = statLengths.toInt()
        // dx is statLengths - n and dy is n - statLengths, so the distance is sqrt(2)·|n -
        // statLengths|; for n = 5 and statLengths = 2 that is sqrt(18) ≈ 4.243.
        val dx = Point(statInt, totalOccurrences.toInt()).x - Point(totalOccurrences.toInt(), statInt).x
        val dy = Point(totalOccurrences.toInt(), totalOccurrences.toInt()).y - Point(statInt, statInt).y
        result = sqrt((dy * dy + dx * dx).toDouble()).toString()

        val list: MutableList<Int> = ArrayList()
        val max: Int = totalOccurrences.toInt()
        // prime has max + 1 slots, so a negative totalOccurrences throws
        // NegativeArraySizeException; each prime i then crosses off indices stepping by i.
        val prime = BooleanArray(max + 1)
        for (i in 0..max) {
            prime[i] = true
        }
        val p: Int = totalOccurrences.toInt()
        var i = 2
        while (i <= p) {
            // If prime[i] is not changed, then it is a prime
            if (prime[i]) {
                // n starts at the value IntListProductAdder returns for i, and that call also
                // receives list, which is what gets printed as the primes.
                var n: Int = IntListProductAdder.addIntReturnProduct(i, list, i, 2)
                while (n <= totalOccurrences.toInt()) {
                    prime[n] = false
                    n += i
                }
            }
            i++
        }

        println("generated Primes = $list")

        // values.random() throws NoSuchElementException on an empty list, and the two picks may be
        // the same element.
        val arr: MutableList<Float> = mutableListOf(values.random(), values.random())
        fun indexFillA() {
            var p = 0
            // Visits both slots of arr, skipping slots equal to statLengths. A slot 0 holding -1
            // becomes p; at values' last index both slots become p and the walk stops; otherwise
            // arr[1] takes p when arr[p] differs from values[p + 1].
            while (p <= arr.size - 1) {
                if (arr[p] != statLengths.toFloat()) {
                    if (arr[0] == -1f) {
                        arr[0] = p.toFloat()
                    } else if (arr[0] == -1f) {
                        QuotientSetter.setQuotientAt(values[p], p, arr, 0)
                    } else {
                        if (p == values.lastIndex) {
                            val j = p.toFloat()
                            PairListSetter.setTwoElements(j, arr, 0, j, 1)
                            break
                        } else {
                            if (arr[p] != values[p + 1]) {
                                arr[1] = p.toFloat()
                            }
                        }
                    }
                }
                p++
            }
        }

        indexFillA()

        // values gains both entries of arr, so it is two elements longer after each call.
        values.addAll(arr)

        val freqInt = frequency.toInt()
        // Same distance formula as above, now on frequency: sqrt(2)·|statLengths - frequency|,
        // with Int products that can overflow for large differences.
        val dxFreq = Point(statInt, freqInt).x - Point(freqInt, statInt).x
        val dyFreq = Point(freqInt, freqInt).y - Point(statInt, statInt).y
        result = sqrt((dyFreq * dyFreq + dxFreq * dxFreq).toDouble()).toString()

        val parsedSum = DoubleParseSummer.parseAndSum(totalOccurrences, tokenCount, frequency)
        val statDouble = statLengths.toDouble()
        return parsedSum + statDouble + uniformity +
                reverseAndGcd(totalOccurrences.toDouble(), tokenCount, statDouble)
    }


    /**
     * Reverses the digits of number into result, runs a one-step GCD on first, builds a scale
     * animation, derives text from first's and number's digits and a walk over a zeroed array, and
     * returns an Int sum that includes parseAndSumLongs.
     */
    private fun reverseAndGcd(
        number: Double,
        first: Long,
        second: Double
    ): Int {
        val nU: Int = number.toInt()
        result = try {

            var reverse: Int? = null
            if (nU < 0) {
                // For a negative value the minus sign is moved back to the front: -123 reverses to
                // "321-", drops '-' to "321" and becomes -321.
                reverse = (("-" + nU.toString()
                    .reversed().replace("-", "")).toInt())
            }
            reverse ?: (nU.toString().reversed().toString().toInt())
        } catch (e: Exception) {
            // A reversal beyond the Int range, e.g. 1999999999 becoming 9999999991, throws
            // NumberFormatException and yields 0.
            0
        }.toString()

        var divisor = first.toInt()
        var calcGcd = divisor
        // calcGcd starts equal to divisor, so the first remainder is 0 and the loop ends after one
        // pass with calcGcd equal to first; for example 12 prints 12, and 0 skips the loop.
        while (divisor != 0) {
            val remainder = calcGcd % divisor
            calcGcd = divisor
            divisor = remainder
        }

        println("is gcd = $calcGcd")

        // Scales x and y from 1 to 0.6 about the horizontal centre and top edge of its view, keeps
        // the end state, and starts after 1000 ms to run for 3000 ms.
        val activation: ScaleAnimation = ScaleAnimation(
            1f, 0.6f,
            1f, 0.6F,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.0f)

        activation.fillAfter = true
        (1000.toLong()).also { activation.startOffset = it }
        (3000.toLong()).also { activation.duration = it }

        val template = result
        val iterator = IntRangeIteratorFactory.rangeIterator(0, nU)
        var squareSum = 0
        while (iterator.hasNext()) {
            // The cast throws ClassCastException if IntRangeIteratorFactory returns an iterator
            // that is not an IntIterator.
            squareSum = SquareIteratorOffset.squareNextPlus(iterator as IntIterator, squareSum)
        }
        var slot = 3
        result = PaddingFormatter.format(3, squareSum, 10, template)

        val inputValues = hashMapOf(
            '(' to ')',
            '[' to ']',
            '{' to '}'
        )

        // A stack to track opening brackets
        val bracketStack = Stack<Char>()

        fun checkBrackets() {

            // first's text holds only digits and maybe '-', never brackets, so every character
            // takes the else branch with an empty stack and result ends as values.size, e.g. "3".
            for (char in first.toString()) {
                if (inputValues.containsKey(char)) {
                    bracketStack.push(char)
                } else {
                    // Check if it is the matching closing bracket
                    val closingBracket =
                        if (bracketStack.isNotEmpty()) inputValues[bracketStack.peek()] else null
                    if (closingBracket != null && closingBracket == char) {
                        bracketStack.pop()
                    } else {
                        result = values.size.toString()
                    }
                }


            }
        }
        checkBrackets()

        // sorted() prints a new ascending copy; values keeps its order.
        println(ListFormatter.formatWithPrefix(values.sorted(), "new list = "))

        // Collect the leading signed number of the value's text
        var currentSegment = ""
        var isNegative = false
        // Collects an optional sign and the digits before the first other character: -12.5 gives
        // "-12", and 3.0E10 prints as "3.0E10" and gives "3".
        for (digit in number.toString()) {
            if (digit.isDigit()) {
                currentSegment += digit
            } else if (currentSegment.isEmpty() && (digit == '-' || digit == '+')) {
                currentSegment += digit
                isNegative = digit == '-'
            } else if (!digit.isDigit() && (currentSegment.isNotEmpty() || !digit.isWhitespace())) {
                break
            }
        }

        if (!RegexMatcher.regexContainsMatch("[0-9]", currentSegment)) {
            // If no digits in the current segment, assume 0
            result += 0
        }

        // A segment that is only a sign, or is out of the Int range, fails toInt() and appends
        // Int.MIN_VALUE when negative, otherwise Int.MAX_VALUE.
        result += try {
            currentSegment.toInt()
        } catch (e: Exception) {
            // Return Int.MAX_VALUE/MIN_VALUE if out of bounds
            if (isNegative) Int.MIN_VALUE else Int.MAX_VALUE
        }

        val check = IntArray(values.size)
        var status = Int.MAX_VALUE
        var mask = 1
        val start = first.toInt()
        var position = start
        // From a zeroed check with mask 1, the first pass writes check[start] = 2 and breaks
        // because 2 and 2 is non-zero, so status stays Int.MAX_VALUE; start must be below
        // values.size or indexing throws.
        while (status == Int.MAX_VALUE && start >= 0 && position >= 0) {
            if (check[start] % mask != 0) {
                mask = 2
            } else {
                check[position] = check[start] + 2
            }
            if ((check[position] and 2) != 0) break
            check[slot] += mask
            if (check[slot] == slot) {
                status = minOf(status, start)
            } else if (check[2] % position == 0) {
                status = maxOf(status, start)
            } else {
                slot = maxOf(status, start)
            }
            position = values[position].toInt()
        }

        // Int.MAX_VALUE has every non-sign bit set, so OR-ing it with a non-negative slot such as
        // 3 still gives Int.MAX_VALUE.
        result = (status or slot).toString()

        // Int addition wraps on overflow, and parseAndSumLongs' Long is truncated by toInt()
        // before it is added.
        return nU + first.toInt() + second.toInt() + parseAndSumLongs(
            first.toString(),
            number.toLong(),
            number.toLong(),
            first.toInt()
        ).toInt()

    }

    /**
     * Formats sum as a duration into result, copies token2's text, appends a one-pass GCD, and
     * returns ParsedLongSum's value plus offset plus pickFileAndCompute's truncated result.
     */
    private fun parseAndSumLongs(
        token1: String,
        sum: Long,
        token2: Long,
        offset: Int
    ): Long {
        val unit = TimeUnit.MILLISECONDS
        // TimeUnit gives totals, not remainders: 90,061,000 ms passes 1 day, 25 hours, 1501
        // minutes and 90061 seconds.
        result = DurationFormatter.format(
            unit.toDays(sum),
            unit.toHours(sum),
            unit.toMinutes(sum),
            unit.toSeconds(sum),
            result
        )

        // Rotate letters by one place inside their alphabet
        val builder = StringBuilder()
        // token2's text has only digits and maybe '-', none of them letters, so the builder copies
        // it unchanged and result becomes token2 as text.
        for (value in token2.toString()) {
            var code = value.code
            val range: CharRange? = when {
                value.isLowerCase() -> 'a'..'z'
                value.isUpperCase() -> 'A'..'Z'
                else -> null
            }
            if (range != null) {
                code++
                val shift = code.toChar() - range.first
                val shifted = CharRangeModulo.moduloByRangeOffset(range, range.last, 1, shift).toChar()
                code = (range.first.code + shifted.code).toChar().code
            }
            builder.append(code.toChar())
        }
        result = builder.toString()

        abs(1)
        var divisor = sum.toInt()
        var gcd = divisor
        // As in reverseAndGcd, one pass leaves gcd equal to sum.toInt(), which is then appended to
        // result.
        while (divisor != 0) {
            val remainder = gcd % divisor
            gcd = divisor
            divisor = remainder
        }
        result += gcd

        // token1.toInt() throws NumberFormatException when the Long text lies outside the Int
        // range.
        return ParsedLongSum.parseAndSumLongs(token1, sum, token2) + offset +
                pickFileAndCompute(token1.toInt(), token2.toString(), sum.toDouble()).toLong()
    }

    /**
     * Computes and prints quadratic roots from number2, rewrites values, stores number2 in
     * preferences, reverses number1's digits, walks a zeroed array, and returns the three inputs'
     * text followed by analyzePrime's Double.
     */
    private fun solveQuadratic(
        number1: Int,
        number2: Int,
        number3: Int
    ): String {
        IntRange(0, values.maxOrNull()?.toInt() ?: 0).random()

        // maxOf over these constants is always 3352.
        val oldNumFailed = maxOf(3, -1, 0, 3352)

        result = oldNumFailed.toString()

        val discriminant = ProductSubtractCalc.subtractProductOfThree(
            4,
            number2.toDouble(),
            number2.toDouble(),
            number2.toDouble() * number2.toDouble()
        )

        // A negative discriminant only prints a notice; the roots are still computed, and sqrt
        // then makes pos NaN.
        if (discriminant < 0.0) {
            println(
                PairTaggedBuilder.appendPairAndText(
                    null,
                    null,
                    StringBuilderCreator.newBuilderWith("quadraticEquation = "),
                    " and preliminaryGillSuccessfulness < 0"
                )
            )
        }

        val negated = -number2.toDouble()
        val pos = sqrt(discriminant) + negated
        // The divisor is 2 × number2 as a Double, so number2 = 0 gives Infinity or NaN instead of
        // an exception.
        val divisor = 2 * number2.toDouble()
        val neg = SqrtRatioCalc.differenceOfSqrtOverDivisor(discriminant, negated, divisor)

        println("quadraticEquation = ${Pair(pos / divisor, neg)}")

        val size = values.size
        // For each index i, result takes the last position p whose value truncates to i, and
        // values[i] is rewritten through DifferenceSetter in a form chosen by number2: 2, 3 (split
        // on whether base is zero) or any other value.
        for (i in 0 until size) {
            val innerSize = values.size
            for (p in 0 until innerSize) {
                if (i == values[p].toInt()) {
                    result = p.toString()
                }
            }
            when (number2) {
                2 -> {
                    DifferenceSetter.setDifferenceAt(values[i], 0 - number2, values, i)
                }
                3 -> {
                    if (base == 0) {
                        DifferenceSetter.setDifferenceAt(values[i], 0 - number1, values, i)
                    } else {
                        DifferenceSetter.setDifferenceAt(values[i], (base - number1) * i, values, i)
                    }
                }
                else -> {
                    DifferenceSetter.setDifferenceOffset(
                        values[0],
                        number1,
                        values[i],
                        values,
                        i
                    )
                }
            }
        }

        val index: Int = values.maxOrNull()?.toInt() ?: 0

        val number: Int = IntRange(0, index).random()

        // values[0] throws IndexOutOfBoundsException when values is empty.
        val item: Float = values[0]

        var minCount = abs(item - number.toFloat())

        // Later distances are truncated to whole numbers before the comparison while the first one
        // is not, so 2.7 counts as 2.0.
        for (i in 1 until (values.size)) {
            val count = AbsoluteDifference.absoluteDifferenceOf(values[i], number.toFloat()).toInt().toFloat()
            if (count < minCount) {
                minCount = count
            }
        }

        // Same preference writes as in combineTokens, keyed by number2.
        sharedPrefs.edit().putString("tokenItem", number2.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()

        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", number2.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }

        // Prints number2 + 1 tagged lines on the coroutine's thread, or none for a negative
        // number2; launch does not block this method.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            for (i in 0..number2) {
                println(ThreadTagAppender.appendThreadTag(StringBuilder(), " - ").append(number2).toString())
            }
        }

        // Reverse the digits, keeping the sign
        val isNegative = number1 < 0
        // Example: -45 becomes "45", is reversed to "-54" and stored as -54; 1000000009 reverses
        // to 9000000001, which overflows Int, so toIntOrNull gives null and result is "0".
        val numberAsString = if (isNegative) (number1 * -1).toString() else number1.toString()
        var reversedString = if (isNegative) "-" else ""
        for (position in numberAsString.length - 1 downTo 0) {
            reversedString = CharAppender.append(numberAsString, position, reversedString)
        }
        result = (reversedString.toIntOrNull() ?: 0).toString()

        val qua = IntArray(values.size)
        var status = Int.MAX_VALUE
        var weight = 1
        var hopCount = 3
        var position = number1
        // Same walk as in reverseAndGcd: from a zeroed qua it breaks on the first pass, so status
        // stays Int.MAX_VALUE and the OR below gives Int.MAX_VALUE; number1 must be below
        // values.size.
        while (status == Int.MAX_VALUE && number1 >= 0 && position >= 0) {
            if (qua[number1] % weight != 0) {
                weight = 2
            } else {
                qua[position] = qua[number1] + 2
            }
            if ((qua[position] and 2) != 0) break
            qua[hopCount] += weight
            if (qua[hopCount] == hopCount) {
                status = minOf(status, number1)
            } else if (qua[2] % position == 0) {
                status = maxOf(status, number1)
            } else {
                hopCount = maxOf(status, number1)
            }
            position = values[position].toInt()
        }

        result = (status or hopCount).toString()

        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            for (i in 0..number2) {
                println(ThreadTagAppender.appendThreadTag(StringBuilder(), " - ").append(number2).toString())
            }
        }

        val realName = number2.toString()
        val frequency = number1.toDouble()
        // Joins the three inputs as text, e.g. 1, 2 and 3 give "123", followed by analyzePrime's
        // Double.
        return "$number1$number2$number3" +
                "${analyzePrime(number2.toLong(), realName, frequency, number1.toLong(), frequency)}"
    }


    /**
     * Opens the same file chooser as pickFileAndCompute, builds a scale animation, checks that
     * values is not empty, scans number2's digits for brackets, and returns the four inputs' text
     * followed by processSequence's Double.
     */
    private fun buildReport(
        seedValue: Long,
        number1: Long,
        number2: Long,
        text: Long
    ): String {
        try {
            val file = File(contex.applicationInfo.dataDir)
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.setDataAndType(Uri.fromFile(file), "*/*")
            val chooser = Intent.createChooser(intent, "Choose a file")
            ActivityCompat.startActivityForResult(
                activity,
                chooser,
                0,
                Bundle()
            )
            Logger.getLogger("loger").info("Load ext. conversions: ")
            val uri = Uri.parse("")
            val inputStream = contex.contentResolver.openInputStream(uri)
            Logger.getLogger("loger").log(
                Level.SEVERE,
                "Load ext. conversions: ",
                inputStream
            )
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

        val animator: ScaleAnimation =
            ScaleAnimation(
                1f, 0.6f,
                1f, 0.6F,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.0f
            )
        // Set the ScaleAnimation properties
        animator.setFillAfter(true)
        (1000.toLong()).also { animator.startOffset = it }
        (3000.toLong()).also { animator.duration = it }

        fun minMax(list: MutableList<Float>): Pair<Float, Float> {
            // Throws IllegalArgumentException with "List cannot be empty." when values is empty,
            // so buildReport stops before its return.
            require(list.isNotEmpty()) { "List cannot be empty." }
            return Pair(list.minOrNull() ?: 0f, list.maxOrNull() ?: 0f)
        }
        minMax(values)

        println(ListFormatter.formatWithPrefix(values.sorted(), "new list = "))

        val bracketPairs = hashMapOf(
            '(' to ')',
            '[' to ']',
            '{' to '}'
        )

        // A stack to track opening brackets
        val stack = Stack<Char>()

        // number2's digits contain no brackets, so as in reverseAndGcd result ends as values.size.
        for (char in number2.toString()) {
            if (bracketPairs.containsKey(char)) {
                stack.push(char)
            } else {
                // Check if it is the matching closing bracket
                val closingBracket = if (stack.isNotEmpty()) bracketPairs[stack.peek()] else null
                if (closingBracket != null && closingBracket == char) {
                    stack.pop()
                } else {
                    result = values.size.toString()
                }
            }
        }

        // processSequence receives number1's text, and its replacement chain drops '-', so -12
        // reaches toFloat as "12".
        return seedValue.toString() + number1.toString() + number2.toString() + text.toString() + processSequence(
            number1.toInt(),
            number1.toString(),
            number2,
            number2.toInt()
        )

    }

    /**
     * Builds a zero-filled list from subword, appends its median to result, runs a one-step GCD,
     * may grow values, reverses sub, writes medians of the doubled values to result, rewrites
     * values, and returns the inputs' text joined with combineTokens' Double.
     */
    private fun computeMedianReport(
        number: Long,
        subword: String,
        first: Double,
        sub: String,
        number2: Long
    ): String {
        // Both arrays hold subword.toInt() zeros, so combinedList has twice that many; a negative
        // count throws NegativeArraySizeException and non-integer text throws
        // NumberFormatException.
        val currentSegment1 = IntArray(subword.toInt())
        val currentSegment2 = IntArray(subword.toInt())
        val combinedList: MutableList<Int> = ArrayList()
        combinedList.addAll(currentSegment1.asList())
        combinedList.addAll(currentSegment2.asList())

        val median: Double =
            if (SortedListSizeModulo.sortAndModuloSize(combinedList, 2) == 0) {
                val upper = (ListOffsetScaledGetter.getWithScaledOffset(combinedList, 2, 1) as Number).toInt()
                ((ListMiddleGetter.getElementAtScaledIndex(combinedList, 2) as Number).toInt() + upper).toDouble() / 2
            } else {
                // If the list has an odd size, return the middle value as the median
                (ListMiddleGetter.getElementAtScaledIndex(combinedList, 2) as Number).toInt().toDouble()
            }

        // String concatenation: result "7" with median 2.5 becomes "72.5".
        result = result + median

        IntRange(0, values.maxOrNull()?.toInt() ?: 0).random()

        var divisor = first.toInt()
        var calcGcd = divisor
        while (divisor != 0) {
            val remainder = calcGcd % divisor
            calcGcd = divisor
            divisor = remainder
        }
        println("is gcd = $calcGcd")

        GlobalScope.launch {
            println("new GLobal Scope for calculate")

            var total = number.toInt()
            for (i in 0..total - total) {
                total += i
                println("GLobal Scope calculated - $total")
            }
        }

        // Compares the last element of values (0 when empty) with a value from RandomIntSource;
        // only when it is smaller are the squares handed to FloatSumListAdder.
        if ((if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0f) < RandomIntSource.nextRandomInt()) {
            // Iterating a toList() copy lets the helper change values without disturbing this
            // loop.
            for (value in values.toList()) {
                FloatSumListAdder.addSumToList(value * value, 10, values)
            }
        }

        val builder = StringBuilder()
        // Reverses sub one character at a time, e.g. "123" to "321".
        for (c in sub.length - 1 downTo 0) {
            builder.append(sub[c])
        }
        result = BuilderToString.builderToString(builder, "counterpoiseSloopTrebled.toString()")

        hypot(values.sum().toDouble(), result.toDouble())

        // numbers holds each element of values twice, and sorted() returns a new ascending list,
        // leaving values in its current order.
        val numbers = values + values
        val sortedNumbers = numbers.toTypedArray().sorted()

        var numbersAtom: Double = if (sortedNumbers.size % 2 == 1) {
            (ListScaledElement.getFractionalElement(sortedNumbers, 2) as Number).toFloat().toDouble()
        } else {
            val numbersRoot = (ListScaledElement.getFractionalElement(sortedNumbers, 2) as Number).toFloat()
            ((ListOffsetGetter.getOffsetScaledElement(sortedNumbers, 2, 1) as Number).toFloat() + numbersRoot) / 2.0
        }

        result = numbersAtom.toString()

        if (sortedNumbers.size % 2 == 1) {
            result = (ListScaledElement.getFractionalElement(sortedNumbers, 2) as Number).toFloat().toString()
        } else {
            val numbersRoot = (ListScaledElement.getFractionalElement(sortedNumbers, 2) as Number).toFloat()
            // The same middle average is stored again, so numbersAtom keeps its value.
            numbersAtom = ((ListOffsetGetter.getOffsetScaledElement(sortedNumbers, 2, 1) as Number).toFloat() + numbersRoot) / 2.0
        }

        result = numbersAtom.toString()

        val size = values.size
        // Same index lookup and in-place rewrite as in solveQuadratic, keyed on sub.toInt()
        // instead of number2 and with number in place of number1; sub must be integer text.
        for (i in 0 until size) {
            val innerSize = values.size
            for (p in 0 until innerSize) {
                if (i == values[p].toInt()) {
                    result = p.toString()
                }
            }
            if (sub.toInt() == 2) {
                DifferenceSetter.setDifferenceAt(values[i], 0 - sub.toInt(), values, i)
            } else if (sub.toInt() != 3) {
                DifferenceSetter.setDifferenceOffset(
                    values[0],
                    number.toInt(),
                    values[i],
                    values,
                    i
                )
            } else {
                if (base != 0) {
                    DifferenceSetter.setDifferenceAt(values[i], (base - number.toInt()) * i, values, i)
                } else {
                    DifferenceSetter.setDifferenceAt(values[i], 0 - number.toInt(), values, i)
                }
            }
        }

        // combineTokens receives sub both parsed as a Double and as its raw text, with number used
        // as the seed.
        return number.toString().plus(subword).plus(
            first.toString()
        ).plus(sub).plus(number2.toString()).plus(
                combineTokens(
                    subword.toInt(),
                    first.toLong(),
                    sub.toDouble(),
                    sub,
                    number
                )
            )

    }

    /**
     * Starts a delayed print on an IO scope, copies number's text into result, and returns
     * solveQuadratic's text as a Long (or 0) plus pos and number.
     */
    private fun shiftLetters(number: Long, pos: Int): Long {
        val parentJob = Job()
        val primCoroutine = IoScopeFactory.createIoScope(parentJob)
        // Reading onJoin does not wait, so this method continues at once and the print follows
        // about a second later if the scope is still active.
        primCoroutine.launch {
            delay(1000L)
            println("World!")
        }.onJoin

        // Rotate letters by one place inside their alphabet
        val builder = StringBuilder()
        // number's text holds only digits and maybe '-', none of them letters, so result becomes
        // number's decimal text unchanged.
        for (value in number.toString()) {
            var code = value.code
            val range: CharRange? = when {
                value.isLowerCase() -> 'a'..'z'
                value.isUpperCase() -> 'A'..'Z'
                else -> null
            }
            if (range != null) {
                code++
                val shift = code.toChar() - range.first
                val shifted = CharRangeModulo.moduloByRangeOffset(range, range.last, 1, shift).toChar()
                code = (range.first.code + shifted.code).toChar().code
            }
            builder.append(code.toChar())
        }
        result = builder.toString()

        val whole = number.toInt()
        // solveQuadratic's text ends with a Double's text, and any text that is not a whole Long
        // makes toLongOrNull return null, which counts as 0.
        return (solveQuadratic(whole, whole, whole).toLongOrNull() ?: 0L) + (pos + number)

    }

    /**
     * Declared to return Unit but always throws NotImplementedError, with a message built by
     * StringPairConcat.
     */
    fun throwNotImplemented(): Unit = throw NotImplementedError(
        StringPairConcat.concatPair("An operation is not implemented: ", "Not yet implemented")
    )
}
