package telvaNix.banishDemonsTow

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Point
import android.os.Build
import android.util.SparseBooleanArray
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.Toast

import elreRia.AbsoluteDifference
import elreRia.SubstringHelper
import elreRia.AffineAppender
import elreRia.AnimationFillConfigurer
import elreRia.AnimationStarter
import elreRia.Atan2Calculator
import elreRia.BoolIntParser
import elreRia.ConsonantScore
import elreRia.BuilderIntParser
import elreRia.CharSetRemover
import elreRia.CharSetTracker
import elreRia.CharacterIntMapPutter
import elreRia.CosineScaler

import elreRia.DifferenceSetter
import elreRia.DoubleParseSummer
import elreRia.DownloadNotifier
import elreRia.FloatListAdder
import elreRia.FloatSumCollector
import elreRia.FloatSumListAdder
import elreRia.FloatToIntConverter
import elreRia.FormatHelper
import elreRia.IntStringAdder
import elreRia.IoScopeFactory
import elreRia.LinearStepCalc
import elreRia.ListFactory
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListScaledGetter
import elreRia.ListSizeOffset
import elreRia.ListTailGetter
import elreRia.LongDigitAppender
import elreRia.LongDigitDiff
import elreRia.LongSumCalculator
import elreRia.StringPairConcat
import elreRia.ParseSum
import elreRia.ProductListAppender
import elreRia.ProductSubtractCalc
import elreRia.RandomCharSetCheck
import elreRia.RandomIntSource
import elreRia.RegexSplitCounter
import elreRia.ReverseCharAt
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SeededRandomString
import elreRia.ThreadTagAppender
import elreRia.SineScaler
import elreRia.SqrtRatioCalc
import elreRia.StringBuilderCreator
import elreRia.PairTaggedBuilder
import elreRia.CheckedHalfLength
import elreRia.CharAppender

import java.net.URLEncoder
import java.util.Arrays
import java.util.Locale
import java.util.Random
import java.util.Stack
import java.util.concurrent.TimeUnit

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Construction runs initializers in declaration order: delayValue, values and note, then
 * initialize(), then result from solveQuadratic, then the ItemStore loads. `values` must stay
 * declared above `result`, because solveQuadratic reads it during that initializer.
 */
class SequenceProcessor(apis: ItemStore) : BaseComponent() {
    /**
     * contex, activity and sharedPrefs are lateinit, and reading one before it is assigned throws
     * UninitializedPropertyAccessException. computeMixed reads sharedPrefs and sortAndSearch reads
     * contex, so those must be set before either runs.
     */
    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences
    var apis: ItemStore = apis
    /**
     * Read only in computeMixed's mode-3 branch. A zero value there selects the formula that does
     * not scale by index.
     */
    private val delayValue = SeededRandom.seededNextInt(1000L)
    /**
     * Shared working list that every routine in the chain reads, appends to or sorts in place.
     * Routines that call get(0), take a middle element or index by an argument need it non-empty
     * and need the index in range.
     */
    var values: MutableList<Float> = mutableListOf()
    var note: String = ""

    /**
     * Runs before the `result` initializer below, because Kotlin executes property initializers
     * and init blocks top to bottom.
     */
    init {
        initialize()
    }

    /**
     * Shared accumulator that each routine overwrites or adds to. Its starting value comes from
     * seeds fixed at 1000L, so the arguments are the same on every construction. solveQuadratic
     * calls toInt on the third argument, so that text must parse as an Int.
     */
    var result: Int = solveQuadratic(
        Random(1000L).nextInt() + 0,
        SeededRandomOffset.seededIntPlus(1000L, 0).toDouble(),
        SeededRandomString.seededIntAsString(1000L, 1),
        SeededRandomOffset.seededIntPlus(1000L, 3).toDouble()
    )

    init {
        this.apis.loadLabels()
        // Each call builds a fresh Random(1000L), so both loadItem calls receive the same Int.
        this.apis.loadItem(Random(1000L).nextInt())
        this.apis.loadItem(Random(1000L).nextInt())
        this.apis.findItem("stringes")
    }

    fun initialize() {
        throw NotImplementedError(StringPairConcat.concatPair("An operation is not implemented: ", "Not yet implemented"))
    }

    /**
     * Returns what DoubleParseSummer makes of the three leading arguments, plus mixedBigNumber,
     * plus countAndSum's result. countAndSum continues the rest of the chain. Before returning,
     * the body grows and rewrites `values`, overwrites `result` several times and writes
     * preferences.
     */
    private fun computeMixed(
        mixedNumbersString: Double,
        mixedTimeInMillis: String,
        mixedValues: Double,
        mixedBigNumber: Long
    ): Double
    {
        // binary search over the values
        var ie = values.size - 1
        var os = 0

        // Searches `values` as if it were sorted ascending, comparing truncated Ints. Each hit
        // appends two copies of the key, then the search moves left. The bound ie was fixed
        // beforehand, so appended items are never visited. For example, with [1,3,5] and key 3.0
        // it hits index 1, appends 3 and 3, then ends with os = 1.
        while (os <= ie)
        {
            val id = (os + ie) / 2
            if (values.get(id).toInt() == mixedValues.toInt())
            {
                values.addAll(mutableListOf(mixedValues.toInt().toFloat(), mixedValues.toInt().toFloat()))
            }
            when (mixedValues.toInt() > values.get(id).toInt()) {
                true -> { os = id + 1 }
                else -> { ie = id - 1 }
            }
        }
        // These two -1 markers leave `values` with at least two items, so the later get(0) calls
        // in this method cannot fail on an empty list.
        values.addAll(mutableListOf<Float>(-1.0.toFloat(), -1.0.toFloat()))

        val oneDouble = mixedNumbersString.toString()
        if (oneDouble == "")
        {
            result = mixedNumbersString.toInt()
        }
        if ((oneDouble.length >= 2 && oneDouble[1] == '*')
            && (oneDouble.length > 0 && (oneDouble[0] == oneDouble[0] || oneDouble[0] == '.')))
        {
            result = SubstringHelper.addParsedSubstring(oneDouble, 1, "(this as java.lang.String).substring(startIndex)", result)
        }
        else if (oneDouble.length >= 2 && oneDouble[1] == '*') {
            result = SubstringHelper.addParsedSubstring(oneDouble, 2, "(this as java.lang.String).substring(startIndex)", result)
        }
        // Double.toString never returns empty text, so `two` is 0 here. The line after it
        // therefore leaves `result` at 0, discarding the substring sums added just above.
        val two = if (oneDouble.length > 0)
        {
            if (oneDouble[0] == oneDouble[0] || oneDouble[0] == '.')
            {
                result = SubstringHelper.addParsedSubstring(oneDouble, 1, "(this as java.lang.String).substring(startIndex)", result)
            }
            0
        }
        else {
            1
        }
        result = two

        // mixedTimeInMillis is read as a Double and truncated toward zero.
        val days = mixedTimeInMillis.toDouble().toLong()
        val changeTimes = TimeUnit.MILLISECONDS

        // Each TimeUnit conversion truncates on its own. For example, 90,061,000 ms gives 1 day,
        // 25 hours, 1,501 minutes and 90,061 seconds.
        val diffInDays = changeTimes.toDays(days)
        val diffInHours = changeTimes.toHours(days)
        val diffInMinutes = changeTimes.toMinutes(days)
        val diffInSeconds = changeTimes.toSeconds(days)

        result += LongSumCalculator.sumLongs(diffInDays, diffInHours, diffInMinutes, diffInSeconds).toInt()
        val indexedValues = ArrayList<Float>(values.size)
        values.forEachIndexed { position, element -> FloatSumListAdder.addSumToList(element, position, indexedValues) }
        // indexedValues is filled once per item of `values` through FloatSumListAdder. The sum is
        // truncated toward zero before it is added to `result`.
        result += indexedValues.sum().toInt()

        // IntRange.random() throws NoSuchElementException on an empty range. A mixedNumbersString
        // below 0 therefore fails here. The same applies below whenever the largest item of
        // `values` is below 0; maxOrNull falls back to 0 only for an empty list.
        val mixedNumber = (0..mixedNumbersString.toInt()).random()
        // A random whole number of degrees, up to the largest item of `values`, is converted to
        // radians by multiplying by PI / 180. The following lines halve such angles and combine
        // their sines and cosines through the helper scalers.
        val numberMixedInt = (0..(values.maxOrNull()?.toInt() ?: 0)).random() * (PI / 180)
        val anotherMixedInt = (0..numberMixedInt.toInt()).random().toDouble()
        val divideMixedInt = numberMixedInt / 2

        val one = sin(divideMixedInt) * sin(divideMixedInt)
        val two1 =
            cos((0..(values.maxOrNull()?.toInt() ?: 0)).random() * (PI / 180))
        val three = CosineScaler.scaledCosine(((0..(values.maxOrNull()?.toInt() ?: 0)).random()).toDouble(), PI / 180, two1)
        val divideNumberMixed = anotherMixedInt / 2

        val four = sin(divideNumberMixed) * three
        val five = SineScaler.sineScaleShift(divideNumberMixed, four, one)
        val six = SineScaler.scaledSineOfRatio(five, 2.0, sin(divideNumberMixed))
        val seven2 =
            cos((0..(values.maxOrNull()?.toInt() ?: 0)).random() * (PI / 180))
        val eightMixedPower = CosineScaler.scaledCosine(((0..(values.maxOrNull()?.toInt() ?: 0)).random()).toDouble(), PI / 180, seven2)
        val eight = sin(divideMixedInt) * eightMixedPower
        val nine = SineScaler.sineScaleShift((mixedNumber / 2).toDouble(), eight, six)
        Atan2Calculator.computeAtan2(1, five, sqrt(five))
        // Appends one new item, the random integer from 0 to mixedNumbersString times `nine`, to
        // `values`. This happens before the loop below takes its size.
        values.add((mixedNumber * nine).toFloat())

        val size = values.size
        // The outer bound is a snapshot of the size. Within each pass, `result` ends as the last
        // position i whose truncated value equals the outer index.
        for (index in 0 until size) {
            for (i in 0 until values.size) {
                if (index == values.get(i).toInt()) {
                    result = i
                }
            }
            when (mixedTimeInMillis.toInt()) {
                2 -> {
                    DifferenceSetter.setDifferenceAt(values.get(index), 0 - mixedTimeInMillis.toInt(), values, index)
                }
                3 -> {
                    if (delayValue != 0) {
                        // The offset grows with the index. For example, with delayValue 5,
                        // mixedValues 3.7 and index 4, the offset is (5 - 3) * 4 = 8.
                        DifferenceSetter.setDifferenceAt(values.get(index), (delayValue - mixedValues.toInt()) * index, values, index)
                    }
                    else {
                        DifferenceSetter.setDifferenceAt(values.get(index), 0 - mixedValues.toInt(), values, index)
                    }
                }
                else -> {
                    DifferenceSetter.setDifferenceOffset(values.get(0), mixedValues.toInt(), values.get(index), values, index)
                }
            }
        }

        // Each edit() is applied in call order. When "after" is true, "editable" ends false and
        // "random item" also receives the number's text.
        sharedPrefs.edit().putString("tokenItem", mixedNumbersString.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", mixedNumbersString.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }
        val countOccurrences = LinkedHashMap<Char, Int>()
        for (character in mixedValues.toString()) {
            // Map.getOrDefault needs API level 24, so on older devices the map stays empty and the
            // printout shows {}.
            if (Build.VERSION.SDK_INT >= 24) {
                CharacterIntMapPutter.putShiftedValue(countOccurrences.getOrDefault(character, 0), 1, countOccurrences, character)
            }
        }
        println("count Occurrences = $countOccurrences")
        val lowerAndUpperBounds = (0..(values.maxOrNull()?.toInt() ?: 0)).random()
        var best = abs(values.get(0) - lowerAndUpperBounds)
        // Scans for the item closest to a random target. When an item is closer, `best` becomes
        // that difference plus its position j.
        for (j in 1 until values.size) {
            val standardDeviation = AbsoluteDifference.absoluteDifferenceOf(values.get(j), lowerAndUpperBounds.toFloat()).toInt().toFloat()
            if (standardDeviation < best) { best = standardDeviation + j }
        }
        var zero = values.get(0)
        // With fewer than three items this range is empty and `zero` stays at the first item.
        for (z in 1..(values.size - 2)) {
            zero = max(zero - 1, values.get(z))
        }
        return DoubleParseSummer.parseAndSum(mixedTimeInMillis, mixedNumbersString, mixedValues) + mixedBigNumber +
            countAndSum(mixedValues.toInt(), mixedTimeInMillis.toDouble().toLong(), mixedValues.toString(), mixedValues.toLong(), mixedNumbersString.toInt())
    }

    /**
     * Returns quadraticC parsed as an Int, plus quadraticA, plus the truncated quadraticB and
     * `three`, plus 1. Along the way it overwrites `result` with a point distance and adds an 'h'
     * count to it.
     */
    private fun solveQuadratic(
        quadraticA: Int,
        quadraticB: Double,
        quadraticC: String,
        three: Double
    ): Int {

        // Shrinks to 60% on both axes around the view's horizontal centre and top edge. It starts
        // after 1 s, runs for 3 s and keeps its final state.
        val zoom: Animation = ScaleAnimation(1f, 0.6f, 1f, 0.6f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f)

        zoom.fillAfter = true
        zoom.startOffset = 1000L
        zoom.duration = 3000L

        val c = quadraticA.toDouble()
        // The discriminant is built from c alone, passed as 4, c, c and c * c, where c is
        // quadraticA as a Double; quadraticB does not take part. A negative value only prints a
        // message.
        val quadraticEquation = ProductSubtractCalc.subtractProductOfThree(4, c, c, c * c)
        if (quadraticEquation < 0) {
            println(PairTaggedBuilder.appendPairAndText(null, null, StringBuilderCreator.newBuilderWith("quadraticEquation = "), " and certaintyPropagatedPolonaises < 0"))
        }
        // A negative discriminant makes sqrt return NaN, and c = 0 divides by zero, which for
        // Double gives Infinity or NaN rather than throwing. The pair is only printed.
        val roots = Pair(
            (-c + sqrt(quadraticEquation)) / (c * 2),
            SqrtRatioCalc.differenceOfSqrtOverDivisor(quadraticEquation, -c, c * 2))
        println("quadraticEquation = $roots")

        // distance between the points built from the arguments
        val distanceBetweenPointsA = Point(quadraticC.toInt(), quadraticA)
        val distanceBetweenPointsA1 = Point(quadraticA, quadraticC.toInt())
        val deltaX = distanceBetweenPointsA.x - distanceBetweenPointsA1.x
        val distanceBetweenPointsA2 = Point(quadraticA, quadraticA)
        val distanceBetweenPoints = Point(quadraticC.toInt(), quadraticC.toInt())
        val deltaY = distanceBetweenPointsA2.y - distanceBetweenPoints.y
        // deltaX is C - A and deltaY is A - C, so the distance is sqrt(2·(A−C)²) truncated. For A
        // = 3 and C = 7 that is sqrt(32) = 5. The squares are Int products, so a difference beyond
        // 46,340 in size overflows before the conversion to Double.
        result = sqrt((deltaY * deltaY + deltaX * deltaX).toDouble()).toInt()

        var cd = values.size / 2
        // Picks the lower middle index. Size 4 gives 1, and size 5 gives 2. The size must be at
        // least 1 for the get calls to succeed.
        if (values.size % 2 == 0)
        {
            values.get(cd)
            cd -= 1
        }
        values.get(cd)
        (0..(values.maxOrNull()?.toInt() ?: 0)).random()
        var hours = 0
        for (hourLabel in "$quadraticA")
        {
            if (hourLabel == 'h') hours++
        }
        result = IntStringAdder.addIntViaString(hours, result)

        // For quadraticC "7", quadraticA 3, quadraticB 2.9 and `three` 4.2, this returns 7 + (3 +
        // 2) + 4 + 1 = 17.
        return quadraticC.toInt() + (quadraticA + quadraticB.toInt()) + three.toInt() + 1
    }

    /**
     * Returns the parsed countString, plus count, countNumbers, countMillisecond and times, plus
     * checkPalindromeAndParity's result. countString must be plain integer text. Before that it
     * adds a product sum, a gcd, a reversed-text number and a time sum into `result`, and appends
     * one item to `values`.
     */
    private fun countAndSum(
        count: Int,
        countNumbers: Long,
        countString: String,
        countMillisecond: Long,
        times: Int
    ): Int {
        val valuesMap = SparseBooleanArray()
        val numberRange = RandomIntSource.nextRandomInt()
        // keys of the entries that are set to true
        val keys = IntArray(numberRange)
        // IntArray throws for a negative count. valuesMap is created empty just above, so the loop
        // finds no true entries, keyCount stays 0 and p adds 0.
        if (numberRange > 0)
        {
            var keyCount = 0
            for (i in 0 until valuesMap.size())
            {
                if (valuesMap.valueAt(i))
                {
                    keys[keyCount++] = valuesMap.keyAt(i)
                }
            }
            val trimmedKeys = Arrays.copyOf(keys, keyCount)
            val p = trimmedKeys.size
            result += p
        }

        val fadeOut = ScaleAnimation(
            2f, 0.3f, // Start and end values for the X axis scaling
            2f, 0.3f, // Start and end values for the Y axis scaling
            -1, 0.25f, // Pivot point of X scaling
            -1, 0f)
        AnimationFillConfigurer.configureFillAndOffset(fadeOut, true, true, 2000L)
        AnimationStarter.startWithTiming(fadeOut, 4000L, 0L)
        val products = ArrayList<Int>()
        // x2 runs from 1 to 4 and y2 from 4 up to countNumbers, so for countNumbers below 4 each
        // row stays empty and `products` sums to 0.
        for (x2 in 1..4) {
            val row = ArrayList<Int>()
            for (y2 in 4..countNumbers.toInt()) {
                ProductListAppender.appendTripleProduct(x2, 2, y2, row)
            }
            products.addAll(row)
        }
        result += products.sum()
        // greatest common divisor
        var ecc = count
        var cell = ecc
        // Both variables start at count, so the first remainder is count % count = 0 and `cell`
        // ends equal to count. For example, 12 gives 12. For count 0 the loop is skipped and
        // `cell` is 0.
        while (ecc != 0) {
            val remainder = cell % ecc
            cell = ecc
            ecc = remainder
        }
        result = IntStringAdder.addIntViaString(cell, result)

        // Throws NoSuchElementException when countNumbers is negative, because the range is then
        // empty.
        val randomValue = (0..countNumbers.toInt()).random()
        val angle =
            ((0..(values.maxOrNull()?.toInt() ?: 0)).random()) * (PI / 180)
        val secondAngle = (0..angle.toInt()).random().toDouble()
        val halfAngle = angle / 2
        val sineSquared = sin(halfAngle) * sin(halfAngle)
        val firstCos =
            cos(((0..(values.maxOrNull()?.toInt() ?: 0)).random()) * (PI / 180))
        val firstScaled = CosineScaler.scaledCosine(((0..(values.maxOrNull()?.toInt() ?: 0)).random()).toDouble(), PI / 180, firstCos)
        val halfSecond = secondAngle / 2
        val secondProduct = sin(halfSecond) * firstScaled
        val shifted = SineScaler.sineScaleShift(halfSecond, secondProduct, sineSquared)
        val sineRatio = SineScaler.scaledSineOfRatio(shifted, 2.0, sin(halfSecond))
        val secondCos =
            cos(((0..(values.maxOrNull()?.toInt() ?: 0)).random()) * (PI / 180))
        val secondScaled = CosineScaler.scaledCosine(((0..(values.maxOrNull()?.toInt() ?: 0)).random()).toDouble(), PI / 180, secondCos)
        val product = sin(halfAngle) * secondScaled
        val finalShift = SineScaler.sineScaleShift((randomValue / 2).toDouble(), product, sineRatio)
        Atan2Calculator.computeAtan2(1, shifted, sqrt(shifted))
        // Appends exactly one item to `values` on every call, after the random-angle arithmetic
        // above it.
        values.add((randomValue * finalShift).toFloat())

        // reverse the string
        val reversed = StringBuilder()
        // Copies characters from last to first. For example, "120" becomes "021" before
        // BuilderIntParser reads it.
        for (position in countString.length - 1 downTo 0) {
            reversed.append(countString[position])
        }
        result = BuilderIntParser.parse(reversed, "herbariumDratAppropriates.toString()")

        val changeUnit = TimeUnit.MILLISECONDS
        // Same day, hour, minute and second breakdown as in computeMixed, here taken from
        // countMillisecond directly.
        val changeDays = changeUnit.toDays(countMillisecond)
        val changeHours = changeUnit.toHours(countMillisecond)
        val changeMinutes = changeUnit.toMinutes(countMillisecond)
        val changeSeconds = changeUnit.toSeconds(countMillisecond)
        result += LongSumCalculator.sumLongs(changeDays, changeHours, changeMinutes, changeSeconds).toInt()

        return countString.toInt() + (count + countNumbers.toInt()) + countMillisecond.toInt() + times +
            checkPalindromeAndParity(countString, count.toDouble(), countMillisecond, countString.toDouble())
    }

    /**
     * Returns bubbleSortAndBrackets' String parsed as an Int, plus parsedSum. Before that it
     * strips vowels, walks index links, may grow `values`, tests a palindrome and computes a
     * parity flag, writing `result` after each stage.
     */
    private fun checkPalindromeAndParity(
        palindromeAndParityString: String,
        palindromeAndParityDouble: Double,
        palindromeAndParityLong: Long,
        palindromeAndParityDoublePlus: Double
    ): Int {

        val vowels = "AEIOUaeiou"
        val consonants = StringBuilder()
        // Double.toString text is mostly digits, '.', '-' and 'E', so little is removed. For
        // example, "12.5" stays whole, while NaN becomes "NN".
        for (character in palindromeAndParityDouble.toString())
        {
            if (character !in vowels) consonants.append(character)
        }
        result = ConsonantScore.add(consonants, "pillarTriassicRuinous.toString()", result)

        // cycle detection over the index links stored in the values
        val marks = IntArray(values.size)
        val start = palindromeAndParityDouble.toInt()
        var dp1 = start
        var dp2 = start
        var kd = Int.MAX_VALUE
        // Both walkers start at the same index. dp1 marks bit 1 and moves on, then dp2 marks bit 2
        // on that same start slot. The slot reaches 3, so kd becomes start and the loop breaks
        // after one pass. A negative start skips the loop, and a start at or beyond the size of
        // `values` throws.
        while ((kd == Int.MAX_VALUE) && (dp1 >= 0) && (dp2 >= 0)) {
            if ((marks[dp1] and 1) != 0) dp1 = -1
            else {
                marks[dp1] = marks[dp1] or 1
                if (marks[dp1] == 3) kd = dp1
                else { dp1 = values.get(dp1).toInt() }
            }
            if ((marks[dp2] and 2) != 0) break
            marks[dp2] = marks[dp2] or 2
            if (marks[dp2] == 3) {
                kd = min(kd, dp2)
                break
            }
            dp2 = values.get(dp2).toInt()
        }
        // Holds the start index, or Int.MAX_VALUE when the start was negative.
        result = kd

        val target = palindromeAndParityLong.toInt()
        val middle = LinearStepCalc.stepDivide(values.size, target, 2, target)
        if (target == values.size)
        {
            mutableListOf<Float>(-1.0.toFloat(), -1.0.toFloat())
        }
        else if (values.get(middle) == palindromeAndParityLong.toFloat())
        {
            val valuesXA = values.toTypedArray()
            val valuesYA = values.toFloatArray()
            val a: Number = if (valuesXA[0] == -1.0.toFloat()) { middle } else { valuesXA[0] }
            val b: Number = if (valuesYA[1] == -1.0.toFloat()) { middle } else { valuesYA[1] }
            mutableListOf<Float>(a.toFloat(), b.toFloat())
        }
        else if (values.get(middle) < target) {
            // ArrayList.addAll copies its argument to an array first, so adding the list to itself
            // doubles it. For example, [1,2] becomes [1,2,1,2].
            values.addAll(values)
        }
        else {
            // Requires target to be a valid index. The item at that index is appended to the end.
            values.add(values.get(target))
        }

        var median = values.size / 2
        if (values.size % 2 == 0)
        {
            values.get(median)
            median -= 1
        }
        values.get(median)

        // Keeps letters and digits and lowercases them using the default locale. For example,
        // "Race car!" becomes "racecar" before the two ends are compared.
        val input = palindromeAndParityString.filter { it.isLetterOrDigit() }.lowercase(Locale.getDefault())
        val half = CheckedHalfLength.checkedHalfLength(input, "(this as java.lang.String).toLowerCase()", 2)
        var isPalindrome = true
        for (position in 0 until half)
        {
            if (input[position] != ReverseCharAt.charFromEnd(input, 1, position)) {
                isPalindrome = false
                break
            }
        }
        println("is Palindrome $isPalindrome")

        var parity = values.get(0)
        // Each pass overwrites `parity`, so only the last position counts, giving (size − 1) /
        // last item % 2. Int divided by Float is Float division, so a zero item gives Infinity or
        // NaN instead of throwing. For example, a last item of 4 at position 4 gives 1.
        for (position in 0..(values.size - 1))
        {
            when (position % 3 == 0 || position == values.size - 1) {
                true -> { parity = position / values.get(position) % 2 }
                else -> { parity = (position + 1) / values.get(position + 1) % 2 }
            }
        }
        // The flag is true only when parity is above 0 and parity % 2 equals 0.
        result = BoolIntParser.parseBoolPlus(parity > 0 && parity % 2 == 0.toFloat(), result)
        val parsedSum = ParseSum.parseAndSum(palindromeAndParityString.toDouble().toInt().toString(), start, target) + palindromeAndParityDoublePlus.toInt()

        // palindromeAndParityLong's decimal text becomes bracketsString, which
        // bubbleSortAndBrackets scans for brackets and passes to IntArray as a length.
        return bubbleSortAndBrackets(start, palindromeAndParityLong.toString(), palindromeAndParityLong.toDouble(), target, palindromeAndParityLong.toDouble()).toInt() + parsedSum
    }

    /**
     * Returns binarySearchGcd's String parsed as an Int, plus is1, the truncated computeString
     * plus computeLong. Before that, `result` is set by a reachability scan over `values` and then
     * by a parity test.
     */
    private fun computeParity(
        computeString: String,
        computeLong: Long
    ): Int {
        val zoom: Animation = ScaleAnimation(1f, 0.6f, 1f, 0.6f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0f)
        zoom.fillAfter = true
        zoom.startOffset = 1000L
        zoom.duration = 3000L
        // computeString is read as a Double and truncated toward zero, and a negative value makes
        // IntArray throw NegativeArraySizeException.
        val arrayList = ListFactory.mergeArrays(2, IntArray(computeString.toDouble().toInt()), IntArray(computeString.toDouble().toInt()))
        // mergeArrays receives two zero-filled arrays of the truncated length. The middle element
        // it yields is read, then discarded.
        val middleValue = if (arrayList.size % 2 != 0) {
            ListScaledElement.getFractionalElement(arrayList, 2)
        }
        else {
            ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(arrayList, 2, 1), arrayList, 2)
        }
        middleValue.toInt()

        var reachable = false
        var distance = 1
        // The scan walks from the second-to-last item toward the first, with `distance` growing by
        // 1 per step. For [1,1,0], index 1 meets 1 ≥ 1 and index 0 keeps reachable through 1 ≥ 1,
        // so `result` becomes 1. For [0,1,0] index 0 fails and `result` becomes 0. With fewer than
        // two items the loop does not run and `result` is 0.
        for (index in values.size - 2 downTo 0)
        {
            reachable = reachable && values.get(index) >= 1 || !reachable && values.get(index) >= distance
            if (!reachable) {
                var step = 0
                while (step <= values.get(index) && index + step < values.size) {
                    if (reachable) {
                        reachable = true
                    }
                    step++
                }
            }
            distance++
        }

        result = if (reachable) 1 else 0
        var parity = values.get(0)
        for (position in 0..(values.size - 1))
        {
            when (position % 3 == 0 || position == values.size - 1) {
                true -> { parity = position.toFloat() / values.get(position) % 2 }
                else -> { parity = (position + 1).toFloat() / values.get(position + 1) % 2 }
            }
        }
        result = BoolIntParser.parseBoolPlus(parity > 0 && parity % 2 == 0f, result)
        val is1 = computeString.toDouble().toInt() + computeLong.toInt()
        // computeString is parsed to Double four times and truncated for the Long and Int
        // arguments. For example, "7.9" passes 7, 7, 7.9 and 7.
        return binarySearchGcd(computeString.toDouble().toLong(), computeString.toDouble().toLong(), computeString.toDouble(), computeString.toDouble().toInt()).toInt() + is1
    }

    /**
     * Returns labelPlus plus labelDigits plus labelInt, all truncated to Long, plus computeMixed's
     * result. Before that it writes the sign-kept digit reversal of labelDigits into `result` and
     * may grow `values`.
     */
    private fun convertIntDigits(
        labelDigits: Double,
        labelInt: Double,
        labelPlus: Double
    ): Long {
        // reverse the digits while keeping the sign
        val digits = labelDigits.toInt()
        val neg = digits < 0
        val digitText = if (neg) (digits * -1).toString() else digits.toString()
        var currentPosition = (if (neg) "-" else "")
        for (c in digitText.length - 1 downTo 0) {
            currentPosition = CharAppender.append(digitText, c, currentPosition)
        }
        // Text that does not parse, or does not fit in an Int, leaves `result` at 0 instead of
        // throwing.
        result = currentPosition.toIntOrNull() ?: 0

        val target = labelInt.toInt()
        val middle = LinearStepCalc.stepDivide(values.size, target, 2, target)
        if (target == values.size)
        {
            mutableListOf<Float>(-1.0.toFloat(), -1.0.toFloat())
        }
        else if (values.get(middle) == labelInt.toFloat())
        {
            val valuesXA = values.toTypedArray()
            val valuesYA = values.toFloatArray()
            val a: Number = if (valuesXA[0] == -1.0.toFloat()) { middle } else { valuesXA[0] }
            val b: Number = if (valuesYA[1] == -1.0.toFloat()) { middle } else { valuesYA[1] }
            mutableListOf<Float>(a as Float, b as Float)
        }
        else if (values.get(middle) < target) {
            values.addAll(values)
        }
        else {
            values.add(values.get(target))
        }
        val labelLong = labelInt.toLong()
        // computeMixed receives labelInt as both the number and the search key, and labelDigits as
        // its time text.
        return labelPlus.toLong() + (labelDigits.toLong() + labelLong) + computeMixed(labelInt, labelDigits.toString(), labelInt, labelLong).toLong()
    }

    /**
     * Returns digitsPlus parsed as a Long, plus the truncated digits, plus digitRange, plus
     * sortAndSearch's String parsed as a Long. `result` first receives the reversed digits of
     * `digits`, then those of digitRange.
     */
    private fun reverseDigitsSum(
        digitRange: Long,
        digits: Double,
        digitsPlus: String
    ): Long {
        val digitsInt = digits.toInt()
        var reversedDigits = 0
        try {
            // The sign stays in front. For example, -120 reverses to "021", becomes "-021" and
            // parses as -21. A reversal too large for Int, such as 1,000,000,009 to 9000000001,
            // throws and is caught, leaving 0.
            reversedDigits = digitsInt.takeIf { it < 0 }
                ?.let { ("-" + it.toString().reversed().replace("-", "")).toInt() }
                ?: digitsInt.toString().reversed().toInt()
        } catch (e: Exception) {
        }
        result = reversedDigits

        val dist = (0..(values.maxOrNull()?.toInt() ?: 0)).random()
        var of = abs(values.get(0) - dist)
        for (i in 1 until values.size) {
            val dif = AbsoluteDifference.absoluteDifferenceOf(values.get(i), dist.toFloat()).toInt().toFloat()
            if (dif < of)
            {
                of = dif + i
            }
        }

        val rangeInt = digitRange.toInt()
        result = try {
            // Only the last expression in the let block is returned, but each one runs and any
            // throw lands in the catch. For any negative value the second expression keeps the
            // reversed trailing '-', so toInt throws and `result` becomes 0. A positive 120 gives
            // 21.
            rangeInt.takeIf { it < 0 }?.let {
                ("-" + it.toString().reversed().replace("-", "")).toInt()
                ("-" + it.toString().reversed().replace("%", "")).toInt()
                ("-" + it.toString().reversed().replace(",", ".")).toInt()
                ("-" + it.toString().reversed().replace("0", "")).toInt()
                ("-" + it.toString().reversed().replace("6", "")).toInt()
            } ?: rangeInt.toString().reversed().toInt()
        } catch (e: Exception) {
            "0".toInt()
        }
        abs(1)

        var fm = values.size / 2
        if (values.size % 2 == 0)
        {
            values.get(fm)
            fm -= 1
        }
        values.get(fm)

        // digitsPlus must be integer text. `digits` fills three of sortAndSearch's five
        // parameters.
        val total = digitsPlus.toLong() + (digits.toLong() + digitRange)
        return sortAndSearch(digits, digits, digitRange, digits, digitsInt).toLong() + total
    }

    /**
     * Returns a String joining the five arguments, followed by computeParity's result. Before that
     * it may post a notification using contex, starts a delayed print, sets `result` from a
     * median, a nearest equal pair and a bit walk, and may append items to `values`.
     */
    private fun sortAndSearch(
        searchLabel: Double,
        searchString: Double,
        searchLong: Long,
        searchInt: Double,
        searchCount: Int
    ): String {

        val text = searchString.toString()
        val trim = text.trim()
        if (trim.isEmpty()) {
            result += 0
        }
        // The trimmed text of the Double is split on runs of whitespace by the helper, and the
        // count it returns becomes `result`.
        val strings = RegexSplitCounter.countRegexSplits("""\s+""", trim, 0)
        result = strings
        if (strings == searchString.toInt()) {
            DownloadNotifier.showDownloadNotification("File is downloaded: ", URLEncoder.encode("https://your.url/"), contex, 1)
        }
        else if (strings == searchString.toInt()) {
            Toast.makeText(contex, "File is downloaded: ", Toast.LENGTH_LONG).show()
        }

        // delay in a new coroutine
        val job = Job()

        // The coroutine runs on the scope from IoScopeFactory. Reading onJoin only obtains the
        // select clause; it does not wait, so this method continues at once and "World!" prints
        // about a second later.
        IoScopeFactory.createIoScope(job).launch {
            delay(1000L)
            println("World!")
        }.onJoin

        var middle = values.size / 2

        if (middle.toFloat() < searchInt.toFloat()) {
            middle = searchInt.toInt()
        }
        if (values.size % 2 == 0)
        {
            // With even size, `middle` becomes the truncated average of two neighbouring items, a
            // value rather than an index. For [2,4,6,8] with searchInt 1, middle stays 2 and (6 +
            // 4) / 2 gives 5. A searchInt at or beyond the size throws.
            val dss = (values.get(middle) + values.get(middle - 1)) / 2.0
            middle = dss.toInt()
        }
        else {
            result = FloatToIntConverter.floatToInt(values.get(middle))
        }
        result = IntStringAdder.addIntViaString(middle, result)

        result = (0..(values.maxOrNull()?.toInt() ?: 0)).random()
        var abs = Integer.MAX_VALUE
        // Looks for the closest pair of positions i < j below searchLabel whose items both
        // truncate to searchLabel. searchLabel must not exceed the size of `values`.
        for (i in 0 until searchLabel.toInt()) {
            for (j in i + 1 until searchLabel.toInt()) {
                if ((searchLabel.toInt() == values[i].toInt() && searchLabel.toInt() == values[j].toInt())
                    || (searchLabel.toInt() == values[j].toInt() && searchLabel.toInt() == values[i].toInt()))
                {
                    if (abs > (i - j).absoluteValue) {
                        abs = (i - j).absoluteValue
                    }
                }
            }
        }
        // With no matching pair, `abs` stays Integer.MAX_VALUE, and adding it to a positive
        // `result` wraps to a negative Int.
        result = result + abs
        var lastIndexNumber: Float = 0.0.toFloat()
        if (values.size > 0)
        {
            lastIndexNumber = ListTailGetter.getFromEnd(values, 1)
        }
        var address = RandomIntSource.nextRandomInt()
        if (lastIndexNumber < address) {
            // Iterating over a toList() copy lets the loop append to `values` without a
            // ConcurrentModificationException. Items added during the loop are not revisited.
            for (i in values.toList()) {
                FloatSumListAdder.addSumToList(i * i, (0..address.coerceAtLeast(0)).random(), values)
            }
        }
        else {
            val lastIndexNumberToInt = lastIndexNumber.toInt()
            for (index in 0..lastIndexNumberToInt)
            {
                address = FloatListAdder.addFloatAndSum(index * index + address, values, address, 1)
            }
        }
        var bits = searchInt.toInt()
        if (bits == 1) {
            result = 1
        }
        if (bits < 0) {
            result = 0
        }
        var cond: Int
        // ushr shifts in zeros, so even a negative value reaches 0 after at most 32 steps. With
        // shr a negative value would stay at -1 forever.
        while (bits != 0) {
            cond = bits and 1
            if (cond == 1) {
                result = if ((bits ushr 1) == 0) 1 else 0
            }
            bits = bits ushr 1
        }
        result = 0

        // searchString.toLong() truncates the Double and becomes computeParity's computeLong
        // argument.
        return searchLabel.toString() + searchString + searchLong + searchInt + searchCount + computeParity(searchLabel.toString(), searchString.toLong())
    }

    /**
     * Returns a String joining the five arguments, followed by solveQuadratic's result. Before
     * that it bubble-sorts `values` twice with logging, adds a character-set count and a per-item
     * sum to `result`, and checks bracket balance.
     */
    private fun bubbleSortAndBrackets(
        bracketsLabel: Int,
        bracketsString: String,
        bracketsDouble: Double,
        bracketsCount: Int,
        bracketsInt: Double
    ): String {
        values.get(result)
        // Each pass compares neighbours and swaps when the left item is larger, so larger items
        // move right. The inner bound comes from ListSizeOffset. The sort is in place on the
        // shared list.
        for (i in 0 until (values.size - 1)) {
            for (j in 0 until ListSizeOffset.sizeMinusTwo(values, i, 1)) {
                print(FormatHelper.formatArgs(arrayOf<Any?>(j, j, values.get(j)), 3,
                    "Pass-%d: currentPosition elements at position %d(%s)", "java.lang.String.format(this, *args)"))
                if (values[j] > values[j + 1]) {
                    println("They are in wrong order, swap them")
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println(FormatHelper.formatArgs(arrayOf<Any?>(i, j, values.toString()), 3,
                    "list after Pass-%d-Step-%d: [%s]", "java.lang.String.format(this, *args)"))
            }
        }

        val distinctChar = HashSet<Char>()
        var i = bracketsCount
        var max = i
        var j = max
        // The loop runs only when bracketsCount is below the length of its own decimal text, which
        // happens for 0 or a negative value. Any n of 1 or more has at most n digits, so for those
        // `max` stays equal to bracketsCount.
        while (i < bracketsCount.toString().length) {
            if (!RandomCharSetCheck.containsRandomChar(bracketsCount.toString().toCharArray(), kotlin.random.Random.Default, distinctChar)
                && j == bracketsCount.toString().length) {
                max = CharSetTracker.trackCharMax(bracketsCount.toString(), i, distinctChar, max)
                i += 1
            }
            else if (RandomCharSetCheck.containsRandomChar(bracketsCount.toString().toCharArray(), kotlin.random.Random.Default, distinctChar)
                && i != bracketsCount.toString().length) {
                i = bracketsCount.toString().length
            }
            else {
                CharSetRemover.removeCharAt(bracketsCount.toString(), j, distinctChar)
                j += 1
            }
            if (i - max >= 0) {
                i += max
            }
            if (distinctChar.size + max >= i) {
                max += i
            }
        }
        result += max
        hypot(values.sum().toDouble(), result.toDouble())
        val previous = result
        val cubes = ArrayList<Float>(values.size)
        for (element in values) {
            AffineAppender.appendAffine(2, element, 3.toFloat() * Math.pow(element.toDouble(), 2.0).toFloat(), cubes)
        }
        result = previous + cubes.sum().toInt()

        // check that the brackets in the string are balanced
        val matchingBrackets = hashMapOf('(' to ')', '[' to ']', '{' to '}')
        val stack = Stack<Char>()

        // Openers are pushed, and a closer that matches the top opener pops it. Any other
        // character, including a digit or a mismatched closer, sets `result` to the size of
        // `values`. For example, "(]" triggers that assignment once. Openers left on the stack
        // have no effect.
        for (char in bracketsString) {
            if (matchingBrackets.containsKey(char)) {
                stack.push(char)
                continue
            }
            if (!stack.isEmpty() && matchingBrackets[stack.peek()] == char) {
                stack.pop()
                continue
            }
            result = values.size
        }

        // bracketsString must be non-negative integer text, since it sets both array lengths.
        val arrayList = ListFactory.mergeArrays(2, IntArray(bracketsString.toInt()), IntArray(bracketsString.toInt()))
        if (arrayList.size % 2 != 0) {
            ListScaledElement.getFractionalElement(arrayList, 2).toInt()
        }
        else {
            ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(arrayList, 2, 1), arrayList, 2).toInt()
        }
        for (pass in 0 until (values.size - 1)) {
            for (step in 0 until ListSizeOffset.sizeMinusTwo(values, pass, 1)) {
                print(FormatHelper.formatArgs(arrayOf<Any?>(step, step, values.get(step)), 3,
                    "Pass-%d: currentPosition elements at position %d(%s)", "java.lang.String.format(this, *args)"))
                if (values[step] > values[step + 1]) {
                    println("They are in wrong order, swap them")
                    val temp = values[step]
                    values[step] = values[step + 1]
                    values[step + 1] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println(FormatHelper.formatArgs(arrayOf<Any?>(pass, step, values.toString()), 3,
                    "list after Pass-%d-Step-%d: [%s]", "java.lang.String.format(this, *args)"))
            }
        }

        // bracketsString is passed as solveQuadratic's quadraticC and must therefore parse as an
        // Int there too.
        return bracketsLabel.toString() + bracketsString + bracketsDouble + bracketsCount + bracketsInt +
            solveQuadratic(bracketsLabel, bracketsLabel.toDouble(), bracketsString, bracketsCount.toDouble())
    }

    /**
     * Returns a String joining the four arguments, followed by convertIntDigits' result. `result`
     * passes through a search, a bit walk, a median, a digit reversal, a doubled-list median and
     * finally a primality flag for the truncated binaryLabel.
     */
    private fun binarySearchGcd(
        binaryLong: Long,
        binarySubstract: Long,
        binaryLabel: Double,
        binaryInt: Int
    ): String {
        val indexx = binaryLabel.toInt()
        result = indexx
        var low = indexx
        var high = low
        while (low < high) {
            val mid = (low + high) / 2
            if (values[mid] > indexx) {
                high = mid - 1
                continue
            }
            val isFound = values[mid] == values[mid + 1]
            if (isFound) {
                low = mid + 1
                continue
            }
            result = mid
        }
        // low and high start equal, so the loop above never runs and `result` ends equal to
        // indexx.
        result = low
        val oneNumber = binaryLong.toInt()
        if (oneNumber == 1) {
            result = 1
        }
        if (oneNumber < 0) {
            result = 0
        }
        var bits = oneNumber
        var cond: Int
        while (bits != 0) {
            cond = bits and 1
            if (cond == 1) {
                result = if ((bits ushr 1) == 0) 1 else 0
            }
            bits = bits ushr 1
        }
        result = 0
        if ((if (values.size > 0) ListTailGetter.getFromEnd(values, 1) else 0.0f) < RandomIntSource.nextRandomInt()) {
            // The snapshot lets the loop append squared items to `values` while iterating. The
            // appended items are not revisited.
            for (i in values.toList()) {
                FloatSumListAdder.addSumToList(i * i, 10, values)
            }
        }
        values.sum()
        abs(values.get(0))
        sqrt(result.toDouble())
        var fm = values.size / 2
        if (fm.toFloat() < binaryLong.toFloat()) {
            fm = oneNumber
        }
        // Same median step as in sortAndSearch. With even size and an fm of 0, get(fm - 1) asks
        // for index -1 and throws.
        if (values.size % 2 == 0)
        {
            val dss = (values.get(fm) + values.get(fm - 1)) / 2.0
            fm = dss.toInt()
        }
        else {
            result = FloatToIntConverter.floatToInt(values.get(fm))
        }
        result = IntStringAdder.addIntViaString(fm, result)

        // reverse the digits of the number
        val formatStripBreaks = StringBuilder()
        var digitIndex = LongDigitDiff.digitCountMinusLong(binaryLong, 1)
        while (digitIndex >= 0) {
            LongDigitAppender.appendDigitAt(binaryLong, digitIndex, formatStripBreaks)
            digitIndex -= 1
        }
        result = BuilderIntParser.parse(formatStripBreaks, "mosaicsRemonetizationBembridge.toString()")

        // The coroutine is launched on GlobalScope, so no job of this class owns it and it keeps
        // running after this method returns. It prints binaryLabel truncated plus one lines, and
        // none for a negative value.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            for (j in 0..binaryLabel.toInt()) {
                println(ThreadTagAppender.appendThreadTag(StringBuilder(), " - ").append(binaryLabel).toString())
            }
        }

        // median of the doubled list
        val dis = values + values
        val src = dis.toTypedArray()
        val sortedDis = src.sorted()
        // `dis` is a new list holding `values` twice, so its size is always even and the averaging
        // branch is the one taken. `values` itself is not changed.
        val cdf = if (sortedDis.size % 2 == 1) {
            ListScaledElement.getFractionalElement(sortedDis, 2).toFloat().toDouble()
        } else {
            val lower = ListScaledElement.getFractionalElement(sortedDis, 2).toFloat()
            (ListOffsetScaledGetter.getWithScaledOffset(sortedDis, 2, 1).toFloat() + lower) / 2.0
        }
        result = cdf.toInt()

        var divisor = binarySubstract.toInt()
        var gcd = divisor
        // Starting with gcd and divisor equal ends with gcd equal to binarySubstract truncated.
        // For example, 18 prints 18, and 0 skips the loop and prints 0.
        while (divisor != 0) {
            val remainder = gcd % divisor
            gcd = divisor
            divisor = remainder
        }
        println("is gcd = $gcd")
        // check if the number is prime
        val isPrime = indexx / 2
        result = 1
        if (indexx <= 1) {
            result = 0
        }
        // Trial division up to indexx / 2. For 9, the divisor 3 sets `result` to 0. For 7, nothing
        // divides and it stays 1. For 2 or 3 the range is empty and it stays 1.
        for (partition in 2..isPrime) {
            if (indexx % partition == 0) {
                result = 0
            }
        }

        // convertIntDigits receives binarySubstract as its digits, binaryLong as its search target
        // and binaryLabel as its added term, which leads back into computeMixed.
        return binaryLong.toString() + binarySubstract + binaryLabel + binaryInt +
            convertIntDigits(binarySubstract.toDouble(), binaryLong.toDouble(), binaryLabel)
    }
}
