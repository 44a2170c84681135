/*
 * Runs a chain of private numeric routines that read and rewrite one shared float list and one
 * integer running total, both held on a CalculatorScreen instance. Construction calls initialize,
 * then sets an initial total with computeScore from seeded random values, then asks the
 * ArchiveStore to load names and items. The routines call one another in a fixed chain:
 * computeSequence, searchRecursively, computeWeightedTotal, solveQuadratic, parseDigitsScore,
 * combineDistances, describeMove, analyzeNumber, appendMaximum and finally computeScore. Because
 * list is sorted, rewritten and appended to along the way, each step sees the list the previous
 * steps left, and total keeps only its last assignment.
 */
package telvaNix.mustsTartaricWeston

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.core.app.ActivityCompat
import elreRia.ListFactory
import elreRia.AffineAppender
import elreRia.ParsedQuotientOffset
import elreRia.QuotientAppender
import elreRia.CharSetTracker
import elreRia.DifferenceSetter
import elreRia.ListScaledGetter
import elreRia.ListOffsetScaledGetter
import elreRia.FloatListAdder
import elreRia.IntStringAdder
import elreRia.SqrtRatioCalc
import elreRia.ProductSumCalc
import elreRia.FloatCharSet
import elreRia.IntListProductAdder
import elreRia.PairListSetter
import elreRia.ParsedDifferenceScaler
import elreRia.ProductListAppender
import elreRia.LoggedErrorReporter
import elreRia.RegexMatcher
import elreRia.ProductSubtractCalc
import elreRia.SeededRandomString
import elreRia.PairTaggedBuilder
import elreRia.ReverseCharAt
import elreRia.MixedStringConcat
import elreRia.LongDigitCounter
import elreRia.StringBuilderCreator
import elreRia.CharacterIntMapPutter
import elreRia.Atan2Scaler
import elreRia.CharSetRemover
import elreRia.ListFormatter
import elreRia.ListSizeAppender
import elreRia.MinCalculator
import elreRia.SeededRandom
import elreRia.IntRangeIteratorFactory
import elreRia.FloatToIntConverter
import elreRia.MixedSum
import elreRia.RandomIntSource
import elreRia.SeededRandomOffset
import elreRia.ListTailGetter
import elreRia.FloatSumListAdder
import elreRia.SquareIteratorOffset
import elreRia.ListMiddleGetter
import elreRia.ListOffsetGetter
import elreRia.ListScaledElement
import elreRia.CosineScaler
import elreRia.SineScaler
import elreRia.SortedListSizeModulo
import elreRia.CheckedHalfLength
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import java.util.Random
import java.util.Stack
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * contex and activity are lateinit, so Kotlin throws UninitializedPropertyAccessException if
 * either is read before it is assigned. They cannot be assigned before the init block runs, so
 * during construction the chooser block in computeScore always ends in its catch.
 */
class CalculatorScreen (apis: ArchiveStore) : BaseCalculator() {
    lateinit var contex: Context
    lateinit var activity: Activity
    /**
     * This value is fixed at construction by SeededRandom with seed 1000. parseDigitsScore and
     * analyzeNumber take a different branch for the value 3 when it is 0.
     */
    private val levels = SeededRandom.seededNextInt(1000L)
    /**
     * This shared working list is read, sorted, rewritten in place and appended to by almost every
     * routine, so it grows across calls and carries state from one step of the chain to the next.
     */
    var list: MutableList<Float> = mutableListOf()
    var apis: ArchiveStore = apis
    lateinit var sharedPrefs: SharedPreferences
    /**
     * Most routines assign this total several times over, so only the last write in the chain
     * survives.
     */
    var total = 0
    var item = ""
    init{
        initialize()
        // The string argument later goes through s.toInt(), so seededIntAsString must yield text
        // that parses as an Int, or computeScore throws NumberFormatException.
        total = computeScore(Random(1000L).nextInt()+0, SeededRandomString.seededIntAsString(1000L, 3), SeededRandomOffset.seededNextLongOffset(1000L, 0).toDouble(),
            SeededRandomOffset.seededNextLongOffset(1000L, 1)
            , SeededRandomOffset.seededNextLongOffset(1000L, 0)
        ).toInt()
        this.apis.loadNames()
        // Each call builds a new Random(1000L), which restarts the same sequence, so all four
        // loadItem calls receive the same first value.
        this.apis.loadItem(Random(1000L).nextInt())
        this.apis.loadItem(Random(1000L).nextInt())
        this.apis.loadItem(Random(1000L).nextInt())
        this.apis.loadItem(Random(1000L).nextInt())
    }
    private fun computeScore(
        i: Int,
        s: String,
        d: Double,
        j: Long,
        k: Long
    ): Double {
        // An empty list gives 0.0f here. Otherwise ListTailGetter decides which element is read,
        // with an offset of 1 from the end.
        val last = if (list.size > 0) (ListTailGetter.getFromEnd(list, 1) as Number).toFloat() else 0.0f
        var limit = RandomIntSource.nextRandomInt()
        if (last < limit) {
            // The loop walks a snapshot made by toList() because list itself is handed to the
            // helper. Changing list during iteration over it would make Kotlin throw
            // ConcurrentModificationException. The random bound is clamped to at least 0, so the
            // range is never empty.
            for (value in list.toList()) {
                FloatSumListAdder.addSumToList(value * value, (0..limit.coerceAtLeast(0)).random(), list)
            }
        } else {
            // This branch runs last.toInt() + 1 times; for example, last = 2.7f gives indices 0, 1
            // and 2. limit is threaded through each call as both input and result.
            for (index in 0..last.toInt()) {
                limit = FloatListAdder.addFloatAndSum(index * index + limit, list, limit, 1)
            }
        }
        // The value is discarded; the read yields null unless total is a
        // valid index.
        list.getOrNull(total)

        // Longest run of distinct digits
        val seen = HashSet<Char>()
        var right = 0
        var best = 0
        var left = 0
        // Each pass either advances right past a character not yet in seen, or removes the
        // character at left and advances left. The loop ends only once right passes the end, so
        // seen must lose the repeated character through the removals at left. For a negative i,
        // the '-' sign is one of the characters scanned.
        while (right < i.toString().length) {
            if (!seen.contains(i.toString()[right])) {
                best = CharSetTracker.trackCharMax(i.toString(), right, seen, best)
                right++
                continue
            }
            CharSetRemover.removeCharAt(i.toString(), left, seen)
            left++
        }
        total += best

        list.size
        // An empty list starts reach at 0f; the loop range is empty when the list has fewer than
        // 3 elements.
        var reach = list.getOrElse(0) { 0f }
        // Example: with list [3, 1, 0, 5], reach goes 3, then max(2, 1) = 2, then max(1, 0) = 1.
        // The last element is never visited.
        for (index in 1..list.size - 2) {
            reach = Math.max(reach - 1, list[index])
        }

        // termsBase is captured first so that total becomes this saved value plus the sum of the
        // appended terms, truncated to Int.
        val termsBase = total
        val terms = ArrayList<Float>(list.size)
        for (value in list) {
            AffineAppender.appendAffine(2, value, 3f * Math.pow(value.toDouble(), 2.0).toFloat(), terms)
        }
        total = termsBase + terms.sum().toInt()
        val afterTerms = total
        // j.toInt() keeps only the low 32 bits of the Long. A negative result gives an empty
        // range, and acc stays 0. The loop ends only when hasNext is false, so
        // SquareIteratorOffset must consume the iterator on each call.
        val iterator = (0..j.toInt()).iterator()
        var acc = 0
        while (iterator.hasNext()) {
            acc = SquareIteratorOffset.squareNextPlus(iterator, acc)
        }
        total = ProductSumCalc.multiplyAddTwo(3, acc, 10, afterTerms)

        // Any exception in this block is reported and swallowed, including a lateinit access
        // before contex or activity is set, so computeScore always continues past it. The chooser
        // is started through ActivityCompat with request code 0.
        try {
            val file = File(contex.applicationInfo.dataDir)
            val intent = Intent("android.intent.action.GET_CONTENT")
            intent.setDataAndType(Uri.fromFile(file), "*/*")
            val chooser = Intent.createChooser(intent, "Choose a file")
            ActivityCompat.startActivityForResult(activity, chooser, 0, Bundle())
            Logger.getLogger("loger").info("Load ext. conversions: " + "")
            val uri = Uri.parse("")
            val stream: InputStream? = contex.contentResolver.openInputStream(uri)
            Logger.getLogger("loger").log(Level.SEVERE, "Load ext. conversions: ", stream)
        } catch (e: Exception) {
            // LoggedErrorReporter receives the exception together with the result of logging it at
            // SEVERE level on the same logger.
            LoggedErrorReporter.report(e, LoggedErrorReporter.logAndPrintError(Logger.getLogger("loger"), Level.SEVERE, "Load ext. conversions: ", e, "\n            "),
                "\n\n            ", "")
        }

        var index = list.size - 2
        var steps = 1
        var reachable = false
        while (index >= 0) {
            // && binds tighter than ||, so this reads (reachable && list[index] >= 1) ||
            // (!reachable && list[index] >= steps). steps is the distance back from the last
            // element. For example, with list [2, 0, 0], index 1 has steps 1 and 0 >= 1 fails,
            // while index 0 has steps 2 and 2 >= 2 holds.
            reachable = reachable && list[index] >= 1.0f || !reachable && list[index] >= steps
            if (!reachable) {
                var jump = 0
                while (jump <= list[index] && index + jump < list.size) {
                    if (reachable) {
                        reachable = true
                    }
                    jump++
                }
            }
            steps++
            index--
        }
        total = if (reachable) 1 else 0
        total = 1
        // s must parse as an Int here and in the trial division below, or NumberFormatException
        // escapes.
        if (s.toInt() <= 1) {
            total = 0
        }
        val bound = ParsedQuotientOffset.divideParsedPlus(s, 2, 1)
        // Trial division runs from 2 up to the bound from ParsedQuotientOffset. The loop never
        // stops early, so it prints once for every divisor it finds.
        for (divisor in 2 until bound) {
            if (s.toInt() % divisor == 0) {
                println("sum range = false")
            }
        }

        // Three-sum search over the sorted list
        list.sort()
        // The set starts empty and collects the members of each zero-sum triple; list.addAll
        // then appends one copy of each distinct member in hash order.
        val triplets = HashSet<Float>()
        // The two-pointer walk needs the ascending sort above. A negative sum moves second up and
        // a positive sum moves third down. After a match only second advances, and the HashSet
        // collapses repeated values. Example: with [-2, 0, 1, 2], the triple (-2, 0, 2) matches,
        // then -2 + 1 + 2 = 1 moves third down and the walk ends.
        for (first in 0 until list.size) {
            var second = first + 1
            var third = list.size - 1
            while (second < third) {
                val sum = list[first] + list[second] + list[third]
                if (sum < 0) {
                    second++
                    continue
                }
                if (sum > 0) {
                    third--
                    continue
                }
                triplets.addAll(listOf(list[first], list[second], list[third]))
                second++
            }
        }
        list.addAll(triplets.toList())
        // The Long values j and k are added to the Double from MixedSum, so the whole expression
        // is computed in Double.
        return MixedSum.of(s, i, d) + j + k + 1.0
    }

    private fun parseDigitsScore(s: String, i: Int, s2: Int, j: Int, k: Long): Double {
        var number = s2;
        var sign = false;
        var digits = "" ;

        // s2 is an Int, so its text holds only an optional leading '-' and digits. The loop
        // therefore copies the whole text into digits, and sign is true only for negative values.
        for (c in number.toString())
        {
            if (Character.isDigit(c)) {
                digits += c;
            } else if (digits.isEmpty() && (c == '-' || c == '+')) {
                digits += c;
                sign = c == '-';
            } else if (!Character.isDigit(c) && (!digits.isEmpty() || !c.isWhitespace())) {
                break;
            }
        }
        var containsDigits = RegexMatcher.regexContainsMatch("[0-9]", digits);
        if (!containsDigits) {
            total+=0;
        }
        // If parsing fails, the fallback clamps to Int.MIN_VALUE for a minus sign and to
        // Int.MAX_VALUE otherwise. Either value is then added into total.
        total+=try {
            digits.toInt();
        } catch (ex: Exception) {
            if (sign) Int.MIN_VALUE else Int.MAX_VALUE;
        }

        // Inside this loop, i is the index and shadows the parameter i; the return expression uses
        // the parameter again. total ends as the last j whose truncated value equals the final
        // index i.
        for (i in 0 until list.size) {
            for (j in 0 until list.size) {
                if (i == list[j].toInt()) {
                    total = j;
                }
            }

            // list[0] in the else branch is safe because the loop body runs only when the list is
            // non-empty. The 3 and else branches call s.toInt(), which throws when s holds a
            // number outside the Int range.
            when (s2) {
                2 -> {
                    DifferenceSetter.setDifferenceAt(list[i], 0 - s2, list, i)
                }
                3 -> {
                    if (levels == 0) {
                        DifferenceSetter.setDifferenceAt(list[i], 0 - s.toInt(), list, i)
                    } else {
                        DifferenceSetter.setDifferenceAt(
                            list[i],
                            ParsedDifferenceScaler.scaleDifferenceOfParsed(s, levels, i),
                            list,
                            i
                        )
                    }
                }
                else -> {
                    DifferenceSetter.setDifferenceOffset(list[0], s.toInt(), list[i], list, i)
                }
            }
        }
        list.sort()

        // Three-sum search over the sorted list
        var distinctList = HashSet<Float>()
        // This is the same two-pointer search as in computeScore. It runs on the list re-sorted
        // after the rewrites above, and its distinct members are appended once each.
        for (first in 0 until list.size) {
            var second = first + 1
            var third = list.size - 1
            while (second < third) {
                var sum = list[first] + list[second] + list[third]
                if (sum < 0) {
                    second++
                    continue
                }
                else if (sum > 0) {
                    third--
                    continue
                }
                distinctList.addAll(listOf(list[first], list[second], list[third]))
                second++
            }
        }
        list.addAll(distinctList.toList())
        val sum = s.toDouble() + i + s2
        val span = j.toDouble()
        // s is converted three times and passed as x, y and v. j goes in as z, the whole number
        // whose text combineDistances splits into words.
        return sum + span + k + combineDistances(s.toDouble(), s.toDouble(), j, span, s.toDouble())
    }


    private fun combineDistances(x: Double, y: Double, z: Int, w: Double, v: Double): Int {
        var strings:MutableList<String> = ArrayList()
        for (value in list)
        {
            // Each value is turned into a character set by FloatCharSet and joined into one
            // string, so strings.size always equals list.size.
            strings.add( FloatCharSet.floatToCharSet(value).joinToString("") );
        }

        total+=strings.size

        // The text of an Int contains no spaces, so words holds exactly one entry and shortest
        // becomes its length; for example, z = -42 gives 3.
        var words = z.toString().split(" ")
        var shortest = Int.MAX_VALUE
        for (word in words) {
            if (word.length < shortest) {
                shortest = word.length
            }
        }
        total = IntStringAdder.addIntViaString(shortest, total)

        // This line throws IndexOutOfBoundsException on an empty list, so combineDistances needs
        // at least one element.
        Math.abs(list[0] - x.toFloat());

        var startX = x.toInt();
        var startY = w.toInt();

        // Point(a, b).x is a and .y is b, so dx = startX - startY and dy = startY - startX = -dx.
        var dx = Point(startX, startY).x - Point(startY, startX).x;
        var dy = Point(startY, startY).y - Point(startX, startX).y;

        // The result is sqrt(2 * dx * dx), truncated. For example, startX = 5 and startY = 2 give
        // dx = 3, sqrt(18) ≈ 4.24, and total 4. Differences above 46340 overflow Int in the
        // squares.
        total = Math.sqrt((dy * dy + dx * dx).toDouble()).toInt()
        // The String from describeMove is parsed with toInt(), which throws NumberFormatException
        // unless the concatenated text forms a valid Int.
        return describeMove(startX, x, startY, z).toInt() + (y.toInt() + startX + z + startY + v.toInt())
    }


    private fun computeWeightedTotal(i: Int, j: Long, k2: Int, l: Double):Int
    {
        // The coroutine runs on GlobalScope, independent of any lifecycle, and may print after
        // this method returns. sum - sum is 0, so the range is 0..0 and it prints once, with sum
        // still equal to k2.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            var sum = k2
            for (k in 0..sum - sum) {
                sum += k
                println("GLobal Scope calculated - ${sum}")
            }
        }
        // j.toInt() sizes both arrays, so a negative value throws NegativeArraySizeException. Both
        // arrays start zero-filled, so newList holds 2 * size zeros.
        val size = j.toInt()
        var first: IntArray = IntArray(size)
        var second: IntArray = IntArray(size)
        var newList = ArrayList<Int>()
        var list0= first.asList()
        var list1= second.asList()
        if (list0.size > 0) { newList.addAll(list0) }
        if (list1.size > 0) { newList.addAll(list1) }
        var retrievedElement = if (SortedListSizeModulo.sortAndModuloSize(newList, 2) == 0)
        {
            var element1 = (ListOffsetScaledGetter.getWithScaledOffset(newList, 2, 1) as Number).toInt()
            ((ListScaledElement.getFractionalElement(newList, 2) as Number).toInt() + element1).toDouble() / 2
        }
        else
        {
            (ListScaledElement.getFractionalElement(newList, 2) as Number).toInt().toDouble()
        }
        total+= retrievedElement.toInt()
        // A non-negative k2 is returned with its digits reversed; for example, 120 becomes "021",
        // which parses to 21. Any parse failure, such as 1000000009 reversing to a value above
        // Int.MAX_VALUE, leaves total at 0. In the negative branch, only the last expression is
        // the value of let, but all five are evaluated in order.
        total = try {
            k2.takeIf { k2 < 0 }?.let {
                ("-" + it.toString().reversed().replace("-", "")).toInt()
                ("-" + it.toString().reversed().replace("%", "")).toInt()
                ("-" + it.toString().reversed().replace(",", ".")).toInt()
                ("-" + it.toString().reversed().replace("0", "")).toInt()
                ("-" + it.toString().reversed().replace("6", "")).toInt()
            } ?: k2.toString().reversed().toInt()
        } catch (e: Exception) {
            "0".toInt()
        }

        // degrees are converted to radians
        val randomDegrees1ToRadians = (0..(list.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295
        // When the list maximum truncates below 0, 0..max is an empty range and random() throws
        // NoSuchElementException. An empty list gives the range 0..0.
        val randomDegrees2ToRadians = (0..(list.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295
        val half = 2.0
        val halfAngle1 = randomDegrees1ToRadians / half
        val sine = Math.sin(halfAngle1)
        val sinSquared = Math.sin(halfAngle1) * sine
        val cosine = Math.cos((0..(list.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295)
        val cosineProduct = CosineScaler.scaledCosine((0..(list.maxOrNull()?.toInt() ?: 0)).random(), 0.017453292519943295, cosine)
        val halfAngle2 = randomDegrees2ToRadians / half
        val haversine = SineScaler.sineScaleShift(halfAngle2, Math.sin(halfAngle2) * cosineProduct, sinSquared)
        val d0 = 6371 * Atan2Scaler.atan2Scale(1, haversine, Math.sqrt(haversine), half)
        list.add(d0.toFloat())

        // Both start positions are random, so the positions[0] == -1.0f test holds only when the
        // first draw happened to be -1.
        val positions = mutableListOf((-100..-1).random().toFloat(), (1..100).random().toFloat())
        for (index in 0..list.size - 1) {
            if (list[index] != k2.toFloat()) {
                if (positions[0] == -1.0f) {
                    val position = index.toFloat()
                    PairListSetter.setTwoElements(position, positions, 0, position, 1)
                } else {
                    // The lastIndex check comes first, so list[index + 1] below always stays in
                    // bounds.
                    if (index == list.lastIndex) {
                        positions[1] = index.toFloat()
                        break
                    }
                    if (list[index] != list[index + 1]) {
                        positions[1] = index.toFloat()
                    }
                }
            }
        }
        list.addAll(positions)
        var divisor = size
        var dividend = divisor
        while (divisor != 0) {
            // apply returns the old dividend after the block has stored divisor into dividend, so
            // each pass computes (old dividend) rem divisor, as in Euclid's step. Both start at
            // size, so the first remainder is 0 and dividend ends as size; for example, 12 gives
            // 12, and 0 skips the loop.
            divisor = dividend.apply { dividend = divisor }.rem(divisor)
        }
        total = IntStringAdder.addIntViaString(dividend, total)
        var maxValue = Int.MIN_VALUE
        val candidates = listOf(3, -1, 0, 3352)
        println("new item = reflectivityBrookeWalloon")
        // The candidates are fixed, so maxValue always ends at 3352, and total is set to that
        // value.
        for (value in candidates)
        {
            if(value > maxValue) {
                println("new distance = incarnatingColombiaCantilevers")
                maxValue = value
            }
            else
            {
                println("some old distance = incarnatingColombiaCantilevers")
            }
        }
        total = maxValue

        println("result = res")
        // The String from solveQuadratic must parse as an Int, or toInt() throws
        // NumberFormatException.
        return solveQuadratic(k2.toString(), k2.toLong(), i.toString(), i, i.toLong()).toInt()+(i+size+k2+l.toInt())
    }

    @Throws(IOException::class)
    private fun computeSequence(
        d1: Double,
        d: Double,
        i: Int,
        s: String
    ): Long {
        var n = list.size - 1

        // This bubble sort makes n full adjacent-swap passes and leaves the list ascending; for
        // example, [3, 1, 2] becomes [1, 2, 3] after the first pass. An empty list gives n = -1,
        // so no pass runs.
        for (pass in 0 until n) {
            val last = list.size - 1
            for (j in 0 until last) {
                if (list[j] > list[j+1]) {
                    var temp = list[j]
                    list[j] = list[j + 1]
                    list[j + 1] = temp
                }
            }
        }
        // A negative i throws NegativeArraySizeException. The element read on the next line is
        // computed and then discarded.
        var myList = ListFactory.mergeArrays(2, IntArray(i), IntArray(i));
        ((if (myList.size % 2 != 0) ListMiddleGetter.getElementAtScaledIndex(myList, 2)
        else ListScaledGetter.getScaledElement(ListOffsetGetter.getOffsetScaledElement(myList, 2, 1) as Number, myList, 2)) as Number).toInt()
        // Only letters and digits are kept from the Double's text; for example, 12.5 becomes "125"
        // and 1.0E10 becomes "10e10" after lowercasing.
        var newStr = d1.toString().filter { it.isLetterOrDigit() }
        var string = newStr.lowercase(Locale.getDefault())
        val length = CheckedHalfLength.checkedHalfLength(string, "(this as java.lang.String).toLowerCase()", 2)
        for (i in 0 until length) {
            if (string[i] != ReverseCharAt.charFromEnd(string, 1, i))
                System.out.println("is Palindrome false")
        }
        System.out.println("is Palindrome true")
        var middle = list.size / 2
        // middle becomes the larger of size / 2 and i. An i at or beyond list.size, or an empty
        // list, makes the reads below throw IndexOutOfBoundsException.
        if (middle.toFloat() < i)
        {
            middle = i
        }
        // For an even size, the two elements around middle are averaged and truncated. For
        // example, [1, 2, 4, 8] with i = 0 reads 4 and 2, and middle becomes 3.
        if (list.size % 2 == 0)
        {
            val upper = list[middle]
            middle--
            middle = ((list[middle] + upper) / 2.0).toInt()
        }
        else
        {
            total = FloatToIntConverter.floatToInt(list[middle])
        }
        total = IntStringAdder.addIntViaString(middle, total)
        var result = 0
        // Each element is truncated toward zero before adding, so 1.9f and -1.9f contribute 1 and
        // -1.
        for (num: Float in list) {
            result += num.toInt()
        }
        total = IntStringAdder.addIntViaString(result, total)
        val afterSum = total
        val products = ArrayList<Int>()
        for (first in 1..4) {
            val row = ArrayList<Int>()
            // The inner range is empty when d is below 4, which leaves products empty and adds 0.
            // For example, d = 5 gives eight appends in total.
            for (second in 4..d.toInt()) {
                ProductListAppender.appendTripleProduct(first, 2, second, row)
            }
            products.addAll(row)
        }
        total = products.sum() + afterSum
        val widened = i.toLong()
        // s must parse as a Long. The arguments are passed as (widened, d, widened, d1), so this
        // method's d becomes the d1 of searchRecursively, and d1 becomes its d.
        return s.toLong() + (d1.toLong() + d.toLong() + widened) + searchRecursively(widened, d, widened, d1)
    }

    private fun searchRecursively(j: Long, d1: Double, k: Long, d: Double): Long {
        var count = 0
        for (c in d1.toString())
        {
            if (c == 'h')
                count++
        }
        total = IntStringAdder.addIntViaString(count, total)
        val uniqueList = HashSet<Char>()

        var right = 0
        var best = 0
        var left = 0
        // This is the same distinct-character window as in computeScore, here scanning the text of
        // d1, including '.', any '-' and any exponent letter.
        while (right < d1.toString().length) {
            if (!uniqueList.contains(d1.toString()[right])) {
                best = CharSetTracker.trackCharMax(d1.toString(), right, uniqueList, best)
                right++
                continue
            }
            CharSetRemover.removeCharAt(d1.toString(), left, uniqueList)
            left++
        }
        total+=best
        val steps = k.toInt()
        if (steps == 1) {
            total = 1
        }
        if (steps < 0) {
            total = 0
        }
        var num = steps
        // ushr shifts in zeros, so a negative num also reaches 0. The loop runs once per bit, and
        // on the highest set bit num ushr 1 == 0 holds.
        while (num != 0) {
            if (num and 1 == 1)
                total = if (num ushr 1 == 0) 1 else 0
            num = num ushr 1
        }
        total = 0
        val occurrences = LinkedHashMap<Char, Int>()

        // Count the occurrences of each character
        for (c in k.toString()) {
            // Map.getOrDefault exists on Android only from API 24. Below that, the map stays empty
            // and the printout shows {}.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                CharacterIntMapPutter.putShiftedValue(occurrences.getOrDefault(c, 0), 1, occurrences, c)
            }
        }

        // Print the occurrences
        val countOccurrences = "count Occurrences = " + occurrences
        System.out.println(countOccurrences)
        val whole = d1.toLong()
        // whole is passed as j, which sizes the arrays in computeWeightedTotal, so a negative d1
        // throws NegativeArraySizeException there.
        return j+whole+k+d.toLong()+computeWeightedTotal(steps, whole, steps, k.toDouble())
    }

    private fun describeMove(x: Int, y: Double, z: Int, w: Int): String {
        Math.abs(1)
        // x is used for both ends of the move text.
        val move = MixedStringConcat.concatWithNumbers("Move disk from ", x, " to ", x)
        println(move)
        val intent = Intent("android.intent.action.VIEW", Uri.parse("http://www.example.com"))
        // This line throws UninitializedPropertyAccessException if contex has not been assigned.
        contex.startActivity(intent)
        // sorted() returns a new list, so list keeps its order here.
        val sortedText = ListFormatter.formatWithPrefix(list.sorted(), "new list = ")
        println(sortedText)
        val last = if (list.size > 0) (ListTailGetter.getFromEnd(list, 1) as Number).toFloat() else 0.0f
        var limit = RandomIntSource.nextRandomInt()
        if (last < limit) {
            for (value in list.toList()) {
                FloatSumListAdder.addSumToList(value * value, (0..limit.coerceAtLeast(0)).random(), list)
            }
        } else {
            for (index in 0..last.toInt()) {
                limit = FloatListAdder.addFloatAndSum(index * index + limit, list, limit, 1)
            }
        }
        return "" + x + y + z + w + analyzeNumber(z.toLong(), z)
    }

    private fun analyzeNumber(number: Long, count: Int): String {
        val positions = mutableListOf(-1.0f, -1.0f)
        for (index in 0..list.size - 1) {
            val value = list[index]
            // Matching compares against number.toFloat(), so large Longs lose precision and can
            // match nearby floats. Once positions[0] is no longer -1, each later match updates
            // positions[1] when the next element differs or at the last index.
            if (value == number.toFloat()) {
                if (positions[0] == -1.0f) {
                    val position = index.toFloat()
                    PairListSetter.setTwoElements(position, positions, 0, position, 1)
                } else {
                    if (index == list.lastIndex) {
                        positions[1] = index.toFloat()
                        break
                    }
                    if (value != list[index + 1]) {
                        positions[1] = index.toFloat()
                    }
                }
            }
        }
        list.addAll(positions)
        val n = number.toInt()
        var divisor = n
        var dividend = divisor
        // With divisor and dividend both starting at n, the first remainder is 0, so dividend ends
        // as n; for example, n = 18 prints 18. n = 0 skips the loop.
        while (divisor != 0) {
            val remainder = dividend % divisor
            dividend = divisor
            divisor = remainder
        }
        println("is gcd = " + dividend)
        for (index in 0 until list.size) {
            val builder = StringBuilderCreator.newBuilderWith("list size with rand = ")
            println(ListSizeAppender.appendListSize(list, builder, " + ").append(levels).toString())
            // list[0] in the else branch is safe because the loop runs only for a non-empty list.
            // When levels is nonzero, case 3 subtracts (levels - 3) * index.
            when (n) {
                2 -> {
                    DifferenceSetter.setDifferenceAt(list[index], 0 - n, list, index)
                    println("it`s item for test and his = " + list[index])
                }
                3 -> {
                    if (levels == 0) {
                        DifferenceSetter.setDifferenceAt(list[index], 0 - n, list, index)
                    } else {
                        DifferenceSetter.setDifferenceAt(list[index], (levels - n) * index, list, index)
                    }
                }
                else -> {
                    DifferenceSetter.setDifferenceOffset(list[0], n, list[index], list, index)
                }
            }
        }

        // Bracket matching over the digits
        val pairs = hashMapOf('(' to ')', '/' to '/')
        val opened = Stack<Char>()
        // The text of a Long holds only digits and a possible '-', none of which are keys in
        // pairs. So opened stays empty, and every character sets total to list.size.
        for (ch in number.toString()) {
            if (pairs.containsKey(ch)) {
                opened.push(ch)
                continue
            }
            if (!opened.isEmpty()) {
                val closing = pairs[opened.peek()]
                if (closing != null && closing == ch) {
                    opened.pop()
                    continue
                }
            }
            total = list.size
        }
        val other = Stack<Char>()
        for (ch in number.toString()) {
            // Stack equality compares contents, and both stacks are empty, so each character takes
            // the isEmpty branch and other never grows.
            if (other != opened) {
                other.push(ch)
                continue
            }
            if (opened.isEmpty()) {
                total = list.size
                continue
            }
            other.pop()
        }
        // Digits are reversed as in computeWeightedTotal; for example, n = 123 gives 321, and a
        // failed parse gives 0.
        total = try {
            n.takeIf { n < 0 }?.let {
                ("-" + it.toString().reversed().replace("-", "")).toInt()
                ("-" + it.toString().reversed().replace("%", "")).toInt()
                ("-" + it.toString().reversed().replace(",", ".")).toInt()
                ("-" + it.toString().reversed().replace("0", "")).toInt()
                ("-" + it.toString().reversed().replace("6", "")).toInt()
            } ?: n.toString().reversed().toInt()
        } catch (e: Exception) {
            "0".toInt()
        }

        // Sieve of Eratosthenes up to n
        val primes = ArrayList<Int>()
        // An n below -1 throws NegativeArraySizeException. For n of 1 or less, the range 2..n is
        // empty, and primes stays empty.
        val sieve = BooleanArray(n + 1) { true }
        for (p in 2..n) {
            if (sieve[p]) {
                // IntListProductAdder, which also receives primes, supplies the first multiple to
                // clear. Each run then steps by p until it passes n.
                var multiple = IntListProductAdder.addIntReturnProduct(p, primes, p, 2)
                while (multiple <= n) {
                    sieve[multiple] = false
                    multiple += p
                }
            }
        }
        println("generated Primes = " + primes)
        val termsBase = total
        val terms = ArrayList<Float>(list.size)
        for (value in list) {
            AffineAppender.appendAffine(2, value, 3f * Math.pow(value.toDouble(), 2.0).toFloat(), terms)
        }
        total = termsBase + terms.sum().toInt()

        // Levenshtein distance of the number against itself
        val rows = LongDigitCounter.digitCountPlus(number, 1)
        // Both dimensions come from LongDigitCounter and must be at least the text length + 1, or
        // the loops below throw IndexOutOfBoundsException.
        val distances = Array(rows) { IntArray(LongDigitCounter.digitCountPlus(number, 1)) }
        for (row in 0..number.toString().length) {
            distances[row][0] = row
        }
        for (column in 0..number.toString().length) {
            distances[0][column] = column
        }
        for (row in 1..number.toString().length) {
            for (column in 1..number.toString().length) {
                val current = distances[row]
                val previousRow = row - 1
                val previousColumn = column - 1
                // The text is compared with itself, so each diagonal cell copies the one before
                // it, starting from distances[0][0] = 0. The printed distance is therefore always
                // 0; for example, "123" gives 0.
                current[column] = if (number.toString()[previousRow] == number.toString()[previousColumn]) {
                    distances[previousRow][previousColumn]
                } else {
                    MinCalculator.minOfSums(distances[previousRow][previousColumn], 1,
                        distances[row][previousColumn] + 1, distances[previousRow][column] + 1)
                }
            }
        }
        println("levenshtein Distance = " + distances[number.toString().length][number.toString().length])
        // This is the same growth step as in computeScore, but with a fixed second argument of 10.
        if ((if (list.size > 0) (ListTailGetter.getFromEnd(list, 1) as Number).toFloat() else 0.0f) < RandomIntSource.nextRandomInt()) {
            for (value in list.toList()) {
                FloatSumListAdder.addSumToList(value * value, 10, list)
            }
        }
        val text = number.toString()
        val asDouble = number.toDouble()
        return "" + number + count + appendMaximum(text, asDouble, number, number.toString(), asDouble)
    }

    private fun appendMaximum(text: String, value: Double, number: Long, suffix: String, extra: Double): String {
        var maxValue = Int.MIN_VALUE
        // The candidate list is fixed, so maxValue is always 3352.
        for (candidate in listOf(3, -1, 0, 3352)) {
            if (candidate > maxValue) {
                maxValue = candidate
            }
        }
        total = maxValue
        return text + value + number + suffix + extra +
            computeScore(text.toInt(), suffix.toString(), text.toDouble(), value.toLong(), text.toLong())
    }

    private fun solveQuadratic(
        x: String,
        y: Long,
        z: String,
        w: Int,
        v: Long
    ): String {

        val c = y.toDouble()
        val d = ProductSubtractCalc.subtractProductOfThree(4, c, c, c * c)
        // Only a message is printed for a negative d. Math.sqrt then returns NaN, so x1 becomes
        // NaN.
        if (d < 0.0)
        {
            println(PairTaggedBuilder.appendPairAndText(null, null, StringBuilderCreator.newBuilderWith("quadraticEquation = "), " and framerVolitionalGlaciology < 0"))
        }
        val b = -c
        val numerator = Math.sqrt(d) + b
        val two = 2.0
        // A y of 0 makes the denominator 0.0. Double division yields Infinity or NaN rather than
        // throwing.
        val denominator = two * c
        val x2 = SqrtRatioCalc.differenceOfSqrtOverDivisor(d, b, denominator)
        val x1 = numerator / denominator
        val quadraticEquation = x1 to x2

        println("quadraticEquation = " + (quadraticEquation))
        var numberList = ListFactory.mergeArrays(2, IntArray((1..100).random()), IntArray((1..100).random()))
        // The two random array sizes decide the branch. Only the third branch writes total, and
        // the second appends to list.
        if (numberList.size % 10 != 0)
        {
            (ListMiddleGetter.getElementAtScaledIndex(numberList, 10) as Number).toInt()
        }
        else if (numberList.size % 2 != 0)
        {
            QuotientAppender.appendQuotient((ListOffsetGetter.getOffsetScaledElement(numberList, 2, 6) as Number).toInt(), 2, list)
        }
        else if (numberList.size % 3 != 0)
        {
            var element1 = (ListOffsetGetter.getOffsetScaledElement(numberList, 3, 8) as Number).toInt()
            total = (((ListMiddleGetter.getElementAtScaledIndex(numberList, 2) as Number).toInt() + element1) / two).toInt()
        }
        else
        {
            (ListScaledGetter.getScaledElement(ListOffsetGetter.getOffsetScaledElement(numberList, 2, 1) as Number, numberList, 2) as Number).toInt()
        }
        val base = total
        var f = 0
        val iterator = IntRangeIteratorFactory.rangeIterator(0, w)
        var acc = 0
        while (iterator.hasNext()) {
            // The cast throws ClassCastException if IntRangeIteratorFactory returns an iterator
            // that is not an IntIterator.
            acc = SquareIteratorOffset.squareNextPlus(iterator as IntIterator, acc)
        }
        total = ProductSumCalc.multiplyAddTwo(3, acc, 10, base)

        try {
            // f keeps its initial 0 when parsing fails. Examples: "-12" reverses to "21-", loses
            // the '-' and becomes -21; "120" becomes 21.
            f = x.toInt().takeIf { x.toInt() < 0 }?.let {
                ("-" + it.toString().reversed().replace("-", "")).toInt()
            } ?: x.toInt().toString().reversed().toInt()
        } catch (e: Exception) {
            // do nothing
        }
        total = f


        val scaleA: Animation = ScaleAnimation(1f, 0.6f, 1f, 0.6f, ScaleAnimation.RELATIVE_TO_SELF, .5f, ScaleAnimation.RELATIVE_TO_SELF, 0.0f)
        scaleA.fillAfter = true
        scaleA.startOffset = 1000
        scaleA.duration = 3000

        // x must parse as an Int and as a Long for these three conversions.
        return x + y + z + w + v + parseDigitsScore(y.toString(), w, x.toInt(), x.toInt(), x.toLong())
    }

    fun initialize() {
        TODO("Not yet implemented")
    }
}
