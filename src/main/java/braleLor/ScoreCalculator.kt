package braleLor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import androidx.core.app.ActivityCompat


import elreRia.ListFactory
import elreRia.Atan2Calculator
import elreRia.CharCodeOffset
import elreRia.CharSetRemover
import elreRia.CharSetTracker
import elreRia.CharacterIntMapPutter
import elreRia.CosineScaler
import elreRia.DifferenceSetter
import elreRia.DoubleDigitDiff
import elreRia.ListOffsetScaledGetter
import elreRia.EvenMedian
import elreRia.SineScaler
import elreRia.FloatCharSet
import elreRia.FloatMultiplyAdder
import elreRia.FloatSumCollector
import elreRia.FormatHelper
import elreRia.CheckedHalfLength
import elreRia.BoxedIntAdder
import elreRia.LinearStepCalc
import elreRia.ListIndexDuplicator
import elreRia.ListSetter
import elreRia.ListSizeOffset
import elreRia.LoggedErrorReporter
import elreRia.ListScaledElement
import elreRia.ParseSum
import elreRia.ParsedDivideOffset
import elreRia.ProductListAppender
import elreRia.RandomCharSetCheck
import elreRia.RandomIntSource
import elreRia.RegexSplitCounter
import elreRia.ReverseCharAt
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SeededRandomString
import elreRia.ThreadTaggedJoiner
import elreRia.ThreadTagAppender
import elreRia.StringPairConcat
import elreRia.SubstringHelper
import elreRia.CharAppender

import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.Random
import java.util.Stack
import java.util.logging.Level
import java.util.logging.Logger

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Subclass of BaseCalculator whose initialize() override is called first in the constructor; apis
 * is used only in init, for loadLabels() and then findItem("stringes").
 */
class ScoreCalculator(var apis: TarotStore) : BaseCalculator() {
    /**
     * contex and activity are read only inside the two file-chooser try blocks, in analyzeText and
     * summarize, so an unassigned value there raises an exception that the catch reports instead
     * of propagating.
     */
    lateinit var contex: Context
    lateinit var activity : Activity
    /**
     * Written by computeTokens, computeDistance and sortAndSearch, and read by sortAndSearch for
     * the "after" flag; only computeDistance checks ::sharedPrefs.isInitialized, so the other two
     * need it assigned first.
     */
    lateinit var sharedPrefs: SharedPreferences

    /**
     * Drawn once per instance from SeededRandom.seededNextInt(1000L); only computeDistance's
     * mode-3 branch reads it, taking the -arg offset when it is 0 and (limit - arg) * i otherwise.
     */
    private val limit = SeededRandom.seededNextInt(1000L)
    /**
     * Working list shared by all methods but computeTokens; it is declared before init so it
     * already exists when the constructor's analyzeText call reaches it. Many steps index it
     * directly (values[0], values[searchIndex], values[endIndex]), so callers need it non-empty
     * and those indices in range.
     */
    var values: MutableList<Float> = mutableListOf()

    var label = ""
    /**
     * Running figure that the methods add to and overwrite; it has no initializer, so the init
     * block's assignment from analyzeText is its first explicit value.
     */
    var result: Double

    init {
        initialize()
        // Random(1000L) is a freshly seeded java.util.Random, so its first nextInt() is the same
        // on every construction; its text becomes d1, the other three strings come from
        // SeededRandomString and the number from SeededRandomOffset.
        result = analyzeText(
            Random(1000L).nextInt().toString(),
            SeededRandomString.seededIntAsString(1000L, 0),
            SeededRandomOffset.seededIntPlus(1000L, 0).toDouble(),
            SeededRandomString.seededIntAsString(1000L, 0),
            SeededRandomString.seededIntAsString(1000L, 0)
        ).toDouble()
        // Runs only after result is assigned; labels are loaded before the "stringes" lookup.
        apis.loadLabels()
        apis.findItem("stringes")
    }

    @Throws(IOException::class)
    private fun computeScore(i1: Int, i2: Int, d1: Double, i3: Int): Double {
        // largest value from index onwards, starting at currentMax
        fun maxFrom(index: Int, currentMax: Int): Int =
            if (index != values.size) maxFrom(index + 1, max(currentMax, values[index].toInt())) else currentMax

        // seen is handed to the RandomCharSetCheck, CharSetTracker and CharSetRemover calls across
        // passes. The loop runs only when i2 is below the length of its own decimal text: i2 = 5
        // gives "5", 5 < 1 fails, the loop is skipped and result grows by 5; 0 or any negative
        // value enters it.
        val seen = HashSet<Char>()
        var lessThan = i2
        var longest = lessThan
        var min1 = longest
        while (lessThan < i2.toString().length) {
            if (!RandomCharSetCheck.containsRandomChar(i2.toString().toCharArray(), kotlin.random.Random, seen) && min1 == i2.toString().length) {
                longest = CharSetTracker.trackCharMax(i2.toString(), lessThan, seen, longest)
                lessThan++
            } else if (RandomCharSetCheck.containsRandomChar(i2.toString().toCharArray(), kotlin.random.Random, seen) && lessThan != i2.toString().length) {
                lessThan = i2.toString().length
            } else {
                CharSetRemover.removeCharAt(i2.toString(), min1, seen)
                min1++
            }
            if (lessThan - longest >= 0) {
                lessThan += longest
            }
            if (seen.size + longest >= lessThan) {
                longest += lessThan
            }
        }
        result += longest.toDouble()

        // digit-wise carry over the decimal text of d1
        var firstHalf = DoubleDigitDiff.digitCountMinus(d1, 1)
        // Both indices start at the same position, so every pass takes the first branch
        // (difference 0) and then the second (pivot ≥ 0 keeps pivot + secondHalf ≥ firstHalf);
        // they fall by one together and the loop stops once both reach -1. A start of 1 reads
        // indices 1, 1, then 0, 0, the second read of each pass receiving the first's carry.
        var secondHalf = DoubleDigitDiff.digitCountMinus(d1, 1)
        var pivot = 0
        while ((firstHalf >= 0 || secondHalf >= 0) && (secondHalf >= pivot || pivot >= 0)) {
            var carry: Int
            if (firstHalf - secondHalf >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(d1.toString(), firstHalf, 48, 0)
                firstHalf--
            } else {
                carry = 0
            }
            if (pivot + secondHalf >= firstHalf) {
                carry = CharCodeOffset.charAtMinusPlus(d1.toString(), secondHalf, 48, carry)
                secondHalf--
            }
            pivot = if (carry > 1) {
                secondHalf
            } else {
                firstHalf
            }
            firstHalf % 2
        }

        // Median lookup
        var middle = values.size / 2
        // middle is size / 2, moved down by one for even sizes: size 5 reads index 2, size 4 reads
        // index 2 and then index 1.
        if (values.size % 2 == 0) {
            values[middle]
            middle--
        }
        values[middle]

        if (values.isEmpty()) {
            println("arg2 must not be empty")
        }
        // Replaces the sums gathered above with the largest truncated entry, starting from
        // values[0]: for [2.7, 9.1, 4.0] maxFrom recurses over indices 0 to 2 and gives 9.0. The
        // recursion takes one stack frame per entry.
        result = maxFrom(0, values[0].toInt()).toDouble()

        val endDigitsArgs1 = d1.toInt()
        // endDigitsArgs1 is d1 truncated toward zero; it serves both as a compared value and, in
        // the last branch, as an index into values.
        val searchIndex = LinearStepCalc.stepDivide(values.size, endDigitsArgs1, 2, endDigitsArgs1)

        // Of the four cases only the last two change values: when the entry at searchIndex is
        // below endDigitsArgs1 the list is appended to itself, doubling its size, and otherwise
        // the entry at index endDigitsArgs1 is appended once.
        if (endDigitsArgs1 == values.size) {
            mutableListOf(-1f, -1f)
        } else if (values[searchIndex] == d1.toFloat()) {
            val mutableInitialArray = values.toTypedArray()
            val mutableInitialArray1 = values.toFloatArray()
            val first = if (mutableInitialArray[0] == -1f) searchIndex else mutableInitialArray[0]
            val second = if (mutableInitialArray1[1] == -1f) searchIndex else mutableInitialArray1[1]
            mutableListOf(first as Float, second as Float)
        } else if (values[searchIndex] < endDigitsArgs1) {
            values.addAll(values)
        } else {
            values.add(values[endDigitsArgs1])
        }

        // scanExpression receives d1's text as its image, which it strips and parses, so d1 = 12.5
        // arrives as "12.5"; d1 is also passed truncated as both the first and third Long.
        val randomNumber = scanExpression(d1.toString(), d1.toLong(), i2.toLong(), d1.toLong(), i2.toLong())

        return i1.toDouble() + i2 + d1 + i3 + randomNumber
    }

    /**
     * Adds a sum of products over outer 1..4 and inner 4..d1 to result, stores d1's text in
     * sharedPrefs, and returns the truncated arguments plus sortAndSearch(i1, i1). For d1 = 6 each
     * of the four rows makes three appendTripleProduct calls, twelve in all; for d1 below 4 the
     * inner range is empty and result gains 0.
     */
    @Throws(IOException::class)
    private fun computeTokens(i1: Int, d1: Double, d2: Double, i2: Int): Int {
        val begins = ArrayList<Int>()
        for (outer in 1..4) {
            val row = ArrayList<Int>()
            for (inner in 4..d1.toInt()) {
                ProductListAppender.appendTripleProduct(outer, 2, inner, row)
            }
            begins.addAll(row)
        }
        result += begins.sum().toDouble()
        // Each line opens and applies its own editor; apply() updates the in-memory preferences at
        // once and writes to disk in the background, so the two keys are written as separate
        // transactions in this order.
        sharedPrefs.edit().putString("tokenItem", d1.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        // toInt() truncates toward zero, so d1 = 3.9 adds 3 and d2 = -3.9 adds -3; sortAndSearch
        // is handed i1 both as Int and as Long.
        return d1.toInt() + i1 + d2.toInt() + i2 + sortAndSearch(i1, i1.toLong()).toInt()
    }

    /**
     * Ends the call chain: it runs passes over its text arguments, adds per-entry terms of values
     * to result, starts a coroutine and a file-chooser request, and returns ParseSum.parseAndSum
     * over d5 with d4 plus the truncated d1, d2 and d3. d1, d2 and d4 go through toInt(), so they
     * must hold integer text, and d4 must not be negative since it sizes arrays.
     */
    private fun analyzeText(d1: String, d2: String, d3: Double, d4: String, d5: String): Int {
        var carry = 0
        var firstHalf = d4.length - 1
        var secondHalf = d4.length - 1
        // Both indices start at d4's last character and drop together, so each pass reads one
        // position twice, the second read carrying the first; d4 = "42" reads index 1 twice and
        // then index 0 twice.
        while (firstHalf >= 0 || secondHalf >= 0) {
            if (firstHalf >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(d4, firstHalf, 48, carry)
                firstHalf--
            }
            if (secondHalf >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(d4, secondHalf, 48, carry)
                secondHalf--
            }
            carry % 2
            // Collapses carry to 1 when above 1 and to 0 otherwise, so each pass starts its reads
            // from 0 or 1.
            carry = if (carry > 1) {
                1
            } else {
                0
            }
        }

        // Keeps letters and digits only and lowercases them with the default locale, so "A-b 1"
        // becomes "ab1" before the mirror comparison.
        val accessTokens = d2.filter { it.isLetterOrDigit() }.lowercase(Locale.getDefault())
        val halfLength = CheckedHalfLength.checkedHalfLength(accessTokens, "(this as java.lang.String).toLowerCase()", 2)
        for (k in 0 until halfLength) {
            // Compares index k with whatever ReverseCharAt.charFromEnd returns for the same text,
            // offset 1 and k, for each k below halfLength, printing once per mismatch.
            if (accessTokens[k] != ReverseCharAt.charFromEnd(accessTokens, 1, k)) {
                println("is Palindrome false")
            }
        }
        println("is Palindrome true")

        // Merge of two zero-filled arrays
        val leftSize = d4.toInt()
        // d4 sizes both arrays, so it must be non-negative integer text; IntArray fills them with
        // zeros.
        val indexFirstHalf = IntArray(leftSize)
        val rightSize = d4.toInt()
        val indexSecondHalf = IntArray(rightSize)
        val mergedSize = leftSize + rightSize
        val merged = IntArray(mergedSize) { 0 }
        var int1 = 0
        var int2 = 0
        for (k in 0 until mergedSize) {
            if (int1 < leftSize && int2 < rightSize) {
                // Ties take the right array first: with d4 = "3" all entries are 0, so k = 0..2
                // drain indexSecondHalf, after which the last branch drains indexFirstHalf for k =
                // 3..5, leaving six zeros.
                if (indexFirstHalf[int1] >= indexSecondHalf[int2]) {
                    merged[k] = indexSecondHalf[int2]
                    int2++
                } else {
                    merged[k] = indexFirstHalf[int1]
                    int1++
                }
            } else if (int1 >= leftSize) {
                merged[k] = indexSecondHalf[int2]
                int2++
            } else {
                merged[k] = indexFirstHalf[int1]
                int1++
            }
        }

        // Shrinks from full size to 0.6 on both axes about a pivot at the horizontal centre and
        // top edge of the view itself; after a 1000 ms start offset it runs for 3000 ms, and
        // fillAfter keeps the shrunken size once it ends.
        val ua: Animation = ScaleAnimation(1f, 0.6f, 1f, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f)
        ua.fillAfter = true
        ua.startOffset = 1000L
        ua.duration = 3000L

        // Removing brackets from d1
        var str2 = d1
        var lengthBefore: Int
        // Repeats until a pass removes nothing, which handles nesting: "{[()]}" becomes "{}" on
        // the first pass, since each replace works on the previous one's output, then "" on the
        // second, and the third pass leaves the length unchanged and stops.
        do {
            lengthBefore = str2.length
            str2 = str2.replace("()", "").replace("{}", "").replace("[]", "")
        } while (lengthBefore != str2.length)

        // The figure is picked by the parity of columnName.size: an odd size goes to
        // ListScaledElement.getFractionalElement, an even one to EvenMedian.average, then cast to
        // Number and truncated.
        val columnName = ListFactory.mergeArrays(2, IntArray(d4.toInt()), IntArray(d4.toInt()))
        ((if (columnName.size % 2 != 0) ListScaledElement.getFractionalElement(columnName, 2)
        else EvenMedian.average(ListOffsetScaledGetter.getWithScaledOffset(columnName, 2, 1) as Number, columnName, 2)) as Number).toInt()

        // GlobalScope ties the coroutine to no lifecycle, so analyzeText returns without waiting;
        // the loop covers 0..d1.toInt() inclusive, printing three lines for d1 = "2" and none for
        // a negative value.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            for (step in 0..d1.toInt()) {
                println(ThreadTagAppender.appendThreadTag(StringBuilder(), " - ").append(d1).toString())
            }
        }

        abs(values[0] - d1.toFloat())

        // Load ext. conversions
        try {
            // Asks for any file type through a GET_CONTENT chooser aimed at the app's data
            // directory; ActivityCompat.startActivityForResult only starts it with request code 0,
            // and any pick is delivered to activity's onActivityResult, not to this method.
            val file = File(contex.applicationInfo.dataDir)
            val intent = Intent("android.intent.action.GET_CONTENT")
            intent.setDataAndType(Uri.fromFile(file), "*/*")
            val chooser = Intent.createChooser(intent, "Choose a file")
            ActivityCompat.startActivityForResult(activity, chooser, 0, Bundle())
            Logger.getLogger("loger").info("Load ext. conversions: " + "")
            val uri = Uri.parse("")
            val stream = contex.contentResolver.openInputStream(uri)
            Logger.getLogger("loger").log(Level.SEVERE, "Load ext. conversions: ", stream)
        } catch (e: Exception) {
            // Every Exception from the block, including one from an unassigned contex or activity,
            // is passed to LoggedErrorReporter here, so analyzeText carries on to the terms below.
            LoggedErrorReporter.report(
                e,
                LoggedErrorReporter.logAndPrintError(Logger.getLogger("loger"), Level.SEVERE, "Load ext. conversions: ", e, "\n            "),
                "\n\n            ",
                ""
            )
        }

        // values.size is only the initial capacity; the list starts empty.
        val terms = ArrayList<Float>(values.size)
        for (value in values) {
            // The third argument is 3 × value²: an entry of 2.0 passes 2, 2.0 and 12.0, and
            // whatever the helper adds to terms is summed into result.
            FloatMultiplyAdder.multiplyAddToList(2, value, 3f * value.pow(2), terms)
        }
        result += terms.sum()

        val first = d1.toInt()
        // With d1 = "4", d2 = "5", d3 = 2.9 and d4 = "1", total is 5 + 4 + 2 = 11, and parseAndSum
        // gets d5, 1 + 11 = 12 and 1. Text such as "4.0" makes toInt() throw
        // NumberFormatException.
        val total = d2.toInt() + first + d3.toInt()
        return ParseSum.parseAndSum(d5, d4.toInt() + total, 1)
    }

    /**
     * Rewrites each entry of values by the mode read from f2, reduces result through scans of f2's
     * text, and returns text read as a number plus the truncated arg, g1, f1 and f2 and
     * computeScore(arg, g1, g1, g1). It is the only method that skips its sharedPrefs writes when
     * sharedPrefs is unassigned.
     */
    @Throws(IOException::class)
    private fun computeDistance(
        arg: Int,
        g1: Double,
        f1: Double,
        f2: Double,
        text: String
    ): Long {
        if (::sharedPrefs.isInitialized) {
            sharedPrefs.edit().putString("tokenItem", arg.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", true).apply()
        }
        val size = values.size
        for (i in 0 until size) {
            val innerSize = values.size
            for (j in 0 until innerSize) {
                // result ends as the last j whose truncated entry equals the current i, and later
                // i values overwrite earlier matches. Each pass rewrites entry i after its scan,
                // so scans for larger i see the earlier entries already changed.
                if (i == values[j].toInt()) {
                    result = j.toDouble()
                }
            }
            // f2 is truncated: 2.x passes -2 as the offset to DifferenceSetter.setDifferenceAt,
            // 3.x uses limit, anything else goes to ListSetter.setDifferenceOffset. In mode 3 with
            // limit = 10, arg = 4 and i = 2 the offset is (10 - 4) × 2 = 12; with limit = 0 it is
            // -4.
            val mode = f2.toInt()
            if (mode == 2) {
                DifferenceSetter.setDifferenceAt(values[i], 0 - mode, values, i)
            } else if (mode == 3) {
                if (limit == 0) {
                    DifferenceSetter.setDifferenceAt(values[i], 0 - arg, values, i)
                } else {
                    DifferenceSetter.setDifferenceAt(values[i], (limit - arg) * i, values, i)
                }
            } else {
                val current = values[i]
                ListSetter.setDifferenceOffset(values[0], arg, current, values, i)
            }
        }

        // Bracket balance check on the text of f2
        val pairs = hashMapOf('(' to ')', '[' to ']', '{' to '}')
        val stack = Stack<Char>()
        // f2.toString() is a Double's text (digits, sign, '.', exponent letter, or Infinity/NaN),
        // which holds no bracket, so every character falls through to the last line and result
        // ends as values.size.
        for (ch in f2.toString()) {
            if (pairs.containsKey(ch)) {
                stack.push(ch)
                continue
            }
            if (!stack.isEmpty() && pairs[stack.peek()] == ch) {
                stack.pop()
                continue
            }
            result = values.size.toDouble()
        }
        if (f2.toString() == "") {
            result = f2
        }
        if (f2.toString().length >= 2 && f2.toString()[1] == '*'
            && f2.toString().isNotEmpty() && (f2.toString()[0] == f2.toString()[0] || f2.toString()[0] == '.')
        ) {
            result = SubstringHelper.addParsedSubstring(f2.toString(), 1, "(this as java.lang.String).substring(startIndex)", result).toDouble()
        } else if (f2.toString().length >= 2 && f2.toString()[1] == '*') {
            result = SubstringHelper.addParsedSubstring(f2.toString(), 2, "(this as java.lang.String).substring(startIndex)", result).toDouble()
        }
        val emptyFlag = if (f2.toString().isNotEmpty()) {
            if (f2.toString()[0] == f2.toString()[0] || f2.toString()[0] == '.') {
                result = SubstringHelper.addParsedSubstring(f2.toString(), 1, "(this as java.lang.String).substring(startIndex)", result).toDouble()
            }
            0
        } else {
            1
        }
        // A Double's text is never empty, so emptyFlag is 0 and result leaves this block as 0.0,
        // whatever addParsedSubstring returned above.
        result = emptyFlag.toDouble()
        // text is read as a Double and truncated, so decimal text such as "3.0" gives 3.
        val total = text.toDouble().toLong() + (arg.toLong() + g1.toLong() + f1.toLong() + f2.toLong())
        // With text "3.0", arg 2, g1 1.5, f1 0.9 and f2 2.2 the total is 3 + (2 + 1 + 0 + 2) = 8
        // before computeScore's result, truncated to Long, is added; computeScore gets g1 both as
        // 1 and as 1.5.
        return total + computeScore(arg, g1.toInt(), g1, g1.toInt()).toLong()
    }

    /**
     * Adds index-based sums of values to result, records h1 in sharedPrefs, appends one
     * random-angle entry to values, and measures the longest run without repeated characters in
     * h1's digits. It returns h1 + i1 plus analyzeText with h1's text in every string slot and h1
     * as the Double, so h1 must be non-negative for the random range and analyzeText's array
     * sizes.
     */
    @Throws(IOException::class)
    private fun sortAndSearch(h1: Int, i1: Long): Long {
        val indexed = ArrayList<Float>(values.size)
        values.forEachIndexed { index, value ->
            FloatSumCollector.collectFloatSum(value, index, indexed)
        }
        result += indexed.sum()
        sharedPrefs.edit().putString("tokenItem", h1.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        // When "after" is already true, a second pair of writes stores h1 under "random item" and
        // sets "editable" back to false; the writes apply in this order, each as its own
        // transaction.
        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", h1.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }

        // Haversine-style distance from random angles
        val random = (0..h1).random()
        // The angles come from random whole numbers between 0 and the largest entry of values,
        // truncated, times a fixed factor; maxOrNull() ?: 0 turns an empty list into the range
        // 0..0. lat2 is a whole number no larger than lat1.
        val lat1 = (0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295
        val lat2 = (0..lat1.toInt()).random().toDouble()
        val two = 2.0
        val halfLat1 = lat1 / two
        val sinHalf = sin(halfLat1)
        val sinSquared = sin(halfLat1) * sinHalf
        val cos1 = cos((0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295)
        val scaled1 = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(), 0.017453292519943295, cos1)
        val halfLat2 = lat2 / two
        val haversine = SineScaler.sineScaleShift(halfLat2, sin(halfLat2) * scaled1, sinSquared)
        val angle = SineScaler.scaledSineOfRatio(haversine, two, sin(halfLat2))
        val cos2 = cos((0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295)
        val scaled2 = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(), 0.017453292519943295, cos2)
        val term = sin(halfLat1) * scaled2
        val distance = SineScaler.sineScaleShift((random / 2).toDouble(), term, angle)
        Atan2Calculator.computeAtan2(1, haversine, sqrt(haversine))
        // Each call lengthens values by one, with the product of the random pick and distance as a
        // Float.
        values.add((random * distance).toFloat())

        val checked = SparseBooleanArray()
        val count = RandomIntSource.nextRandomInt()
        val keys = IntArray(count)
        if (count > 0) {
            var filled = 0
            for (k in 0 until checked.size()) {
                if (checked.valueAt(k)) {
                    keys[filled] = checked.keyAt(k)
                    filled++
                }
            }
            val copied = keys.copyOf(filled)
            result += copied.size.toDouble()
        }

        var index = h1.toString()
        var lengthBefore: Int
        do {
            lengthBefore = index.length
            index = index.replace("()", "").replace("{}", "").replace("[]", "")
        } while (lengthBefore != index.length)
        if (h1.toString().length == 0) {
            result = 0.0
        }

        // Longest run of characters without repeats
        val characterFrequency = LinkedHashMap<Char, Int>()
        var nextChar = Pair(0, 1)
        var windowStart = 0
        // characterFrequency holds the last index where each character appeared, and nextChar the
        // (from, to) bounds of the longest window so far, starting as a window of length 1. For h1
        // = 123 no character repeats, windowStart stays 0, and nextChar grows to (0, 2) then (0,
        // 3), giving result 3.
        for (k in 0 until h1.toString().length) {
            val ch = h1.toString()[k]
            if (characterFrequency.containsKey(ch)) {
                // A repeat moves windowStart to what BoxedIntAdder.add returns for that
                // character's last index and 1.
                windowStart = BoxedIntAdder.add(characterFrequency[ch], 1)
            }
            val (from, to) = nextChar
            if (to - from < k - windowStart + 1) {
                nextChar = Pair(windowStart, k + 1)
            }
            characterFrequency[ch] = k
        }
        val (from, to) = nextChar
        result = (to - from).toDouble()

        // Same mirror comparison as in analyzeText, over h1's digits; the filter drops a minus
        // sign, so -121 is compared as "121".
        val accessTokens = h1.toString().filter { it.isLetterOrDigit() }.lowercase(Locale.getDefault())
        val halfLength = CheckedHalfLength.checkedHalfLength(accessTokens, "(this as java.lang.String).toLowerCase()", 2)
        for (k in 0 until halfLength) {
            if (accessTokens[k] != ReverseCharAt.charFromEnd(accessTokens, 1, k)) {
                println("is Palindrome false")
            }
        }
        println("is Palindrome true")
        // analyzeText gets h1's text as d1, d2, d4 and d5, so the merged array there holds 2 × h1
        // zeros.
        return h1 + i1 + analyzeText(h1.toString(), h1.toString(), h1.toDouble(), h1.toString(), h1.toString())
    }

    /**
     * Sorts values, appends one copy of each distinct entry, sorts again, requests a file chooser,
     * follows stored indices from position d, and returns i + d + x plus countOccurrences's text
     * read as a Long, or 0 when that text is not a whole number.
     */
    private fun summarize(i: Int, d: Long, x: Long): Long {
        // triplets starts as the set of all distinct entries, so the zero-sum search below only
        // adds members already present, and the later addAll appends each distinct value once in
        // the set's iteration order: [-1, 0, 1, 1] gains -1, 0 and 1.
        values.sort()
        val triplets = values.toHashSet()
        val count = values.size
        for (first in 0 until count) {
            var right = values.size - 1
            var left = first + 1
            // Relies on the sort above: moving left up raises the sum and moving right down lowers
            // it. For [-1, 0, 1] the first pass sums -1 + 0 + 1 = 0, records the three and
            // advances left, ending the loop.
            while (left < right) {
                val sum = values[first] + values[left] + values[right]
                if (sum < 0f) {
                    left++
                    continue
                }
                if (sum > 0f) {
                    right--
                    continue
                }
                triplets.addAll(listOf(values[first], values[left], values[right]))
                left++
            }
        }
        values.addAll(triplets.toList())

        val lastIndex = values.size - 1
        // Runs values.size - 1 passes, each swapping out-of-order neighbours for j below the bound
        // ListSizeOffset.sizeMinusTwo computes from values, pass and 1.
        for (pass in 0 until lastIndex) {
            val bound = ListSizeOffset.sizeMinusTwo(values, pass, 1)
            for (j in 0 until bound) {
                if (values[j] > values[j + 1]) {
                    val swapped = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = swapped
                }
            }
        }

        // Load ext. conversions
        try {
            // Same chooser request and catch as in analyzeText.
            val file = File(contex.applicationInfo.dataDir)
            val intent = Intent("android.intent.action.GET_CONTENT")
            intent.setDataAndType(Uri.fromFile(file), "*/*")
            val chooser = Intent.createChooser(intent, "Choose a file")
            ActivityCompat.startActivityForResult(activity, chooser, 0, Bundle())
            Logger.getLogger("loger").info("Load ext. conversions: " + "")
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

        // Cycle search over the indices stored in values
        val marks = IntArray(values.size)
        // Two walkers follow values as a next-index table from d, marking bit 1 for slow and bit 2
        // for fast; a mark of 3 means both reached that index. Both start at d, so slow marks d
        // with 1 and fast then makes it 3, giving meeting = d: d = 2 sets result to 2.0. A
        // negative d skips the loop and leaves Int.MAX_VALUE; d at or past values.size throws.
        var slow = d.toInt()
        val startIndex = slow
        var meeting = Int.MAX_VALUE
        var fast = slow
        while (meeting == Int.MAX_VALUE && slow >= 0 && fast >= 0) {
            if ((marks[slow] and 1) != 0) {
                slow = -1
            } else {
                marks[slow] = marks[slow] or 1
                if (marks[slow] == 3) {
                    meeting = slow
                } else {
                    slow = values[slow].toInt()
                }
            }
            if ((marks[fast] and 2) != 0) {
                break
            }
            marks[fast] = marks[fast] or 2
            if (marks[fast] == 3) {
                meeting = min(meeting, fast)
                break
            }
            fast = values[fast].toInt()
        }
        result = meeting.toDouble()

        // end is i - i, always 0, so the loop runs once with step 0 and prints total equal to i;
        // the coroutine is not awaited.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            var total = i
            val end = i - i
            for (step in 0..end) {
                total += step
                println("GLobal Scope calculated - " + total)
            }
        }
        // countOccurrences's text begins with i as a Double, such as "5.0", so toLongOrNull()
        // returns null and the elvis turns that part into 0; startIndex is the original d.
        return (countOccurrences(i.toDouble(), i.toString(), i.toString(), startIndex).toLongOrNull() ?: 0L) + (i + d + x)
    }

    @Throws(IOException::class)
    private fun scanExpression(image: String, startDate1: Long, startDate2: Long, endDate1: Long, endDate2: Long): Long {
        // largest value from index onwards, starting at currentMax
        fun maxFrom(index: Int, currentMax: Int): Int =
            if (index != values.size) maxFrom(index + 1, max(currentMax, values[index].toInt())) else currentMax

        // Each step maps (current, next) to (next, current + next); it is not tailrec, so n steps
        // use n stack frames.
        fun fibonacci(n: Int, current: Long, next: Long): Long =
            if (n != 0) fibonacci(n - 1, next, current + next) else current

        var cleaned = image
        // Each pass removes empty bracket pairs and the characters '.', '*', '_', '+', '-' and
        // '=', repeated once per character of image; "12.5" becomes "125" and parses as 125.0, and
        // "-3.0" becomes "30".
        for (k in 0 until image.length) {
            cleaned = cleaned.replace("()", "").replace("{}", "").replace("[]", "")
                .replace(".", "").replace("*", "")
                .replace("[]", "").replace("_", "")
                .replace("+", "").replace("[]", "")
                .replace("-", "").replace("=", "")
                .replace("[]", "")
        }
        result = cleaned.toDouble()

        if (values.isEmpty()) {
            println("arg0 must not be empty")
        }
        result = maxFrom(0, values[0].toInt()).toDouble()

        // Haversine-style distance from random angles
        val target = startDate2.toInt()
        // The pick is inclusive and throws NoSuchElementException for a negative target.
        val random = (0..target).random()
        val lat1 = (0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295
        val lat2 = (0..lat1.toInt()).random().toDouble()
        val two = 2.0
        val halfLat1 = lat1 / two
        val sinHalf = sin(halfLat1)
        val sinSquared = sin(halfLat1) * sinHalf
        val cos1 = cos((0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295)
        val scaled1 = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(), 0.017453292519943295, cos1)
        val halfLat2 = lat2 / two
        val haversine = SineScaler.sineScaleShift(halfLat2, sin(halfLat2) * scaled1, sinSquared)
        val angle = SineScaler.scaledSineOfRatio(haversine, two, sin(halfLat2))
        val cos2 = cos((0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295)
        val scaled2 = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(), 0.017453292519943295, cos2)
        val term = sin(halfLat1) * scaled2
        val distance = SineScaler.sineScaleShift((random / 2).toDouble(), term, angle)
        Atan2Calculator.computeAtan2(1, haversine, sqrt(haversine))
        values.add((random * distance).toFloat())

        for (pass in 0 until values.size - 1) {
            val bound = ListSizeOffset.sizeMinusTwo(values, pass, 1)
            for (j in 0 until bound) {
                print(
                    FormatHelper.formatArgs(
                        arrayOf<Any>(j, j, values[j]), 3,
                        "Pass-%d: currentPosition elements at position %d(%d)",
                        "java.lang.String.format(this, *args)"
                    )
                )
                if (values[j] > values[j + 1]) {
                    println("They are in wrong order, swap them")
                    val swapped = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = swapped
                } else {
                    println("They are in correct order, do not swap them")
                    val swapped = values[j + 1]
                    values[j + 1] = values[j]
                    values[j] = swapped
                }
                println(
                    FormatHelper.formatArgs(
                        arrayOf<Any>(pass, j, values.toString()), 3,
                        "list after Pass-%d-Step-%d: [%s]",
                        "java.lang.String.format(this, *args)"
                    )
                )
            }
        }

        val pairs = hashMapOf('(' to ')', '/' to '/')
        val stack = Stack<Char>()
        // startDate2's text holds only digits and perhaps a leading '-', none of which opens or
        // closes a pair, so nothing is pushed and every character sets result to values.size.
        for (ch in startDate2.toString()) {
            if (pairs.containsKey(ch)) {
                stack.push(ch)
                continue
            }
            if (!stack.isEmpty() && pairs[stack.peek()] == ch) {
                stack.pop()
                continue
            }
            result = values.size.toDouble()
        }
        val secondStack = Stack<Char>()
        // Both stacks are empty, and Stack equality compares contents, so secondStack != stack is
        // false for every character; with stack empty each one again sets result to values.size.
        for (ch in startDate2.toString()) {
            if (secondStack != stack) {
                secondStack.push(ch)
                continue
            }
            if (stack.isEmpty()) {
                result = values.size.toDouble()
                continue
            }
            secondStack.pop()
        }

        val trimmed = image.trim()
        if (trimmed.length == 0) {
            result += 0.0
        }
        // Overwrites result with the count RegexSplitCounter.countRegexSplits gives for trimmed
        // split on runs of whitespace, with 0 as the last argument.
        result = RegexSplitCounter.countRegexSplits("\\s+", trimmed, 0).toDouble()
        if (image.toDouble().toInt() <= 0) {
            println("arg0 must be greater than 0")
        }
        // fibonacci(n - 1, 0, 1) returns the (n-1)th Fibonacci number, so image "6" gives
        // fibonacci(5, 0, 1) = 5; image is read as a Double and truncated, so "6.5" does too. The
        // check above only prints, and an image below 1 is raised to n = 0, which returns 0.
        println("than result = " + fibonacci(max(image.toDouble().toInt() - 1, 0), 0L, 1L))

        val size = values.size
        val middle = ParsedDivideOffset.subtractParsedThenDivide(image.toDouble().toInt().toString(), size, 2, image.toDouble().toInt())
        // Only the last two cases change values: an entry at middle below the truncated image
        // appends the list to itself, and otherwise ListIndexDuplicator.duplicateElementAt is
        // called with the truncated image's text.
        if (image.toDouble().toInt() == size) {
            mutableListOf(-1f, -1f)
        } else if (values[middle] == image.toFloat()) {
            val boxed = values.toTypedArray()
            val primitive = values.toFloatArray()
            val first = if (boxed[0] == -1f) middle else boxed[0]
            val second = if (primitive[1] == -1f) middle else primitive[1]
            mutableListOf(first as Float, second as Float)
        } else if (values[middle] < image.toDouble().toInt()) {
            values.addAll(values)
        } else {
            ListIndexDuplicator.duplicateElementAt(image.toDouble().toInt().toString(), values)
        }

        val size1 = values.size
        val endIndex = endDate1.toInt()
        val searchIndex = LinearStepCalc.stepDivide(size1, endIndex, 2, endIndex)
        // Same choice keyed on endDate1: the last branch appends the entry at index endDate1,
        // which must lie within values.
        if (endIndex == size1) {
            mutableListOf(-1f, -1f)
        } else if (values[searchIndex] == endDate1.toFloat()) {
            val boxed = values.toTypedArray()
            val primitive = values.toFloatArray()
            val first = if (boxed[0] == -1f) searchIndex else boxed[0]
            val second = if (primitive[1] == -1f) searchIndex else primitive[1]
            mutableListOf(first as Float, second as Float)
        } else if (values[searchIndex] < endIndex) {
            values.addAll(values)
        } else {
            values.add(values[endIndex])
        }

        // Binary search for the target value
        var high = values.size - 1
        var low = 0
        // Halving over the truncated entries, meaningful only when values is in ascending order. A
        // match appends target twice and then moves high below mid, so the search keeps narrowing
        // left and may append again.
        while (low <= high) {
            val mid = (low + high) / 2
            val current = values[mid].toInt()
            if (target == current) {
                values.addAll(mutableListOf(target.toFloat(), target.toFloat()))
            }
            if (target > current) {
                low = mid + 1
                continue
            }
            high = mid - 1
        }
        // Two -1 entries are appended on every call, whether or not the search matched.
        values.addAll(mutableListOf(-1f, -1f))
        val total = image.toDouble().toLong() + startDate1 + startDate2 + endDate1 + endDate2
        // evaluateList receives startDate2 as text, target, image truncated to Int and startDate1
        // as Int, which wraps for Longs outside the Int range.
        return evaluateList(startDate2.toString(), target, image.toDouble().toInt(), startDate1.toInt()).toLong() + total
    }

    /**
     * Starts three printing coroutines, runs the mirror comparison on Ap, may append -1 to values,
     * appends a random-angle entry, and returns the five arguments joined as text followed by
     * summarize(Ap as Int, b, Ap as Long). Ap must be integer text for those conversions.
     */
    private fun runTasks(i: Double, b: Long, p: String, Ap: String, v1: Int): String {
        val tasks = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")
        // Each of the three coroutines prints its thread name, then the four task labels with a
        // 5000 ms delay after each, about 20 s in all; they run on GlobalScope and runTasks
        // returns without waiting.
        repeat(3) {
            GlobalScope.launch {
                println(StringPairConcat.concatPair(Thread.currentThread().name, " has started"))
                for (task in tasks) {
                    println(ThreadTaggedJoiner.joinWithThread(StringBuilder(), " - ", task))
                    delay(5000L)
                }
            }
        }

        val accessTokens = Ap.filter { it.isLetterOrDigit() }.lowercase(Locale.getDefault())
        val halfLength = CheckedHalfLength.checkedHalfLength(accessTokens, "(this as java.lang.String).toLowerCase()", 2)
        for (k in 0 until halfLength) {
            if (accessTokens[k] != ReverseCharAt.charFromEnd(accessTokens, 1, k)) {
                println("is Palindrome false")
            }
        }
        println("is Palindrome true")

        // Float % keeps the sign of the sum: a sum of 3.0 leaves 1.0 and appends -1, while 4.0 and
        // -3.0 (remainder -1.0) do not. An empty list sums to 0 and reaches maxOrNull()!!, which
        // throws NullPointerException.
        if (values.sum() % 2 > 0f) {
            values.add(-1f)
        } else {
            values.maxOrNull()!!
        }

        // Haversine-style distance from random angles
        val random = (0..b.toInt()).random()
        val lat1 = (0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295
        val lat2 = (0..lat1.toInt()).random().toDouble()
        val two = 2.0
        val halfLat1 = lat1 / two
        val sinHalf = sin(halfLat1)
        val sinSquared = sin(halfLat1) * sinHalf
        val cos1 = cos((0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295)
        val scaled1 = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(), 0.017453292519943295, cos1)
        val halfLat2 = lat2 / two
        val haversine = SineScaler.sineScaleShift(halfLat2, sin(halfLat2) * scaled1, sinSquared)
        val angle = SineScaler.scaledSineOfRatio(haversine, two, sin(halfLat2))
        val cos2 = cos((0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295)
        val scaled2 = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(), 0.017453292519943295, cos2)
        val term = sin(halfLat1) * scaled2
        val distance = SineScaler.sineScaleShift((random / 2).toDouble(), term, angle)
        Atan2Calculator.computeAtan2(1, haversine, sqrt(haversine))
        values.add((random * distance).toFloat())
        // For i = 1.5, b = 2, p = "x", Ap = "7" and v1 = 3 the prefix is "1.52x73", followed by
        // summarize(7, 2, 7).
        return "$i$b$p$Ap$v1${summarize(Ap.toInt(), b, Ap.toLong())}"
    }

    private fun countOccurrences(interval: Double, fractionalCursor: String, statementsIds: String, tokens1: Int): String {
        val occurrences = LinkedHashMap<Char, Int>()
        for (ch in interval.toString()) {
            // Map.getOrDefault is a Java 8 default method that Android provides from API level 24,
            // so on older devices the map stays empty and prints as {}.
            if (Build.VERSION.SDK_INT >= 24) {
                CharacterIntMapPutter.putShiftedValue(occurrences.getOrDefault(ch, 0), 1, occurrences, ch)
            }
        }
        println("count Occurrences = $occurrences")

        var flags: IntArray
        val checked = SparseBooleanArray()
        var flagCount = RandomIntSource.nextRandomInt()
        flags = IntArray(checked.size())
        var filled = 0
        // Marks the flags before flags is trimmed below
        run {
            for (k in 0 until minOf(flags.size, checked.size())) {
                if (checked.valueAt(k)) {
                    checked.put(filled++, flagCount <= flags[k])
                    flagCount += flags[k]
                }
            }
        }
        flags = flags.copyOf(filled)
        result += flags.size.toDouble()

        val accessTokens = statementsIds.filter { it.isLetterOrDigit() }.lowercase(Locale.getDefault())
        val halfLength = CheckedHalfLength.checkedHalfLength(accessTokens, "(this as java.lang.String).toLowerCase()", 2)
        for (k in 0 until halfLength) {
            if (accessTokens[k] != ReverseCharAt.charFromEnd(accessTokens, 1, k)) {
                println("is Palindrome false")
            }
        }
        println("is Palindrome true")

        val pairs = hashMapOf('(' to ')', '/' to '/')
        val stack = Stack<Char>()
        // fractionalCursor is integer text, so these two scans behave as the ones in
        // scanExpression and leave result at values.size.
        for (ch in fractionalCursor) {
            if (pairs.containsKey(ch)) {
                stack.push(ch)
                continue
            }
            if (!stack.isEmpty() && pairs[stack.peek()] == ch) {
                stack.pop()
                continue
            }
            result = values.size.toDouble()
        }
        val secondStack = Stack<Char>()
        for (ch in fractionalCursor) {
            if (secondStack != stack) {
                secondStack.push(ch)
                continue
            }
            if (stack.isEmpty()) {
                result = values.size.toDouble()
                continue
            }
            secondStack.pop()
        }

        var best = Int.MIN_VALUE
        val candidates = listOf(3, -1, 0, 3352)
        println("new item = officialsHectaresOutpouring")
        // best becomes the largest candidate: 3 replaces Int.MIN_VALUE, -1 and 0 print the "old"
        // line, 3352 replaces 3, so result is 3352.0 until the next step sets it again.
        for (candidate in candidates) {
            if (candidate > best) {
                println("new distance = unworkedCajoleryTroubled")
                best = candidate
                continue
            }
            println("some old distance = unworkedCajoleryTroubled")
        }
        result = best.toDouble()
        println("result = res")

        // Prime check
        result = 1.0
        val half = fractionalCursor.toInt() / 2
        // result starts at 1.0 and drops to 0.0 for values at or below 1 or with a divisor from 2
        // to half: 9 has half 4 and divisor 3, giving 0.0; 7 has half 3, neither 2 nor 3 divides
        // it, so 1.0 stays. For 2 and 3 the divisor range is empty.
        if (fractionalCursor.toInt() <= 1) {
            result = 0.0
        }
        for (divisor in 2..half) {
            if (fractionalCursor.toInt() % divisor == 0) {
                result = 0.0
            }
        }
        // For interval 5.0, fractionalCursor "5", statementsIds "5" and tokens1 2 the prefix is
        // "5.0552"; computeDistance gets 5, 5.0, 5.0, 5.0 and "5.0" as its text.
        return "$interval$fractionalCursor$statementsIds$tokens1" +
            computeDistance(
                fractionalCursor.toInt(),
                interval,
                fractionalCursor.toDouble(),
                fractionalCursor.toDouble(),
                interval.toString()
            )
    }

    @Throws(IOException::class)
    private fun evaluateList(str1: String, limit1: Int, limit2: Int, score: Int): String {

        if (values.isEmpty()) throw IllegalArgumentException("List cannot be empty.")

        val minVal = values.minOrNull() ?: 0f
        val maxVal = values.maxOrNull() ?: 0f
        Pair(minVal, maxVal)
        val listOne = limit1.toFloat()
        // listTwo is limit1 × (sin + 1) and listThree limit1 × (cos + 1) of limit2 read as
        // degrees; for limit1 = 2 and limit2 = 0 they are 2 and 4, and result becomes √(16 + 4) ≈
        // 4.47.
        val listTwo = sin(Math.toRadians(limit2.toDouble())).toFloat() * listOne + listOne
        val listThree = cos(Math.toRadians(limit2.toDouble())).toFloat() * listOne + listOne
        result = sqrt(listThree * listThree + listTwo * listTwo).toDouble()
        values.sum()
        abs(values[0])
        sqrt(result)
        result = (0..(values.maxOrNull() ?: 0).toInt()).random().toDouble()

        var minDist = Int.MAX_VALUE
        // The test depends only on outer, and the first inner is outer + 1, so any outer below
        // str1 - 1 whose truncated entry equals str1 gives minDist = 1; with no match it stays
        // Int.MAX_VALUE. str1 must not exceed values.size, since outer indexes values.
        for (outer in 0 until str1.toInt()) {
            for (inner in outer + 1 until str1.toInt()) {
                if ((str1.toInt() == values[outer].toInt() && str1.toInt() == values[outer].toInt())
                    || (str1.toInt() == values[outer].toInt() && str1.toInt() == values[outer].toInt())
                ) {
                    if (minDist > abs(outer - inner)) {
                        minDist = abs(outer - inner)
                    }
                }
            }
        }

        result += minDist.toDouble()

        var reachable = false
        var step = 1

        for (b in values.size - 2 downTo 0) {
            // && binds tighter than ||, so this reads (reachable && values[b] ≥ 1) || (!reachable
            // && values[b] ≥ step), with step counting 1, 2, 3 as b walks down from the
            // second-to-last index; for [0, 5, 2] b = 1 sets it true (5 ≥ 1) and b = 0 sets it
            // false (0 < 1).
            reachable = reachable && values[b] >= 1f || !reachable && values[b] >= step
            if (!reachable) {
                var f = 0
                while (f <= values[b] && b + f < values.size) {
                    if (reachable) {
                        reachable = true
                    }
                    f++
                }
            }
            step++
        }

        result = "$reachable".toDouble()
        values[result.toInt()]

        // Reverse the digits of str1, keeping its sign
        val isNegative = str1.toInt() < 0
        // For "-120", initialString is "120" and removItems starts as "-" before
        // CharAppender.append is called for indices 2, 1, 0. For Int.MIN_VALUE, parsed * -1
        // overflows back to itself, so initialString keeps its '-'. toIntOrNull() ?: 0 gives 0
        // when the built text is not a valid Int.
        val parsed = str1.toInt()
        val initialString = (if (isNegative) parsed * -1 else parsed).toString()
        var removItems = if (isNegative) "-" else ""
        for (id in initialString.length - 1 downTo 0) {
            removItems = CharAppender.append(initialString, id, removItems)
        }
        result = (removItems.toIntOrNull() ?: 0).toDouble()
        values.sum()
        abs(values[0])
        sqrt(result)

        val allItem = mutableListOf<String>()
        values.forEach {
            // One string is added per entry, so result grows by values.size.
            allItem.add(FloatCharSet.floatToCharSet(it).joinToString(""))
        }
        result += allItem.size.toDouble()

        var best = Int.MIN_VALUE
        // Same pick as in countOccurrences: best ends as 3352 and result becomes 3352.0.
        val candidates = listOf(3, -1, 0, 3352)
        println("new item = quaysideFiendPrim")
        for (candidate in candidates) {
            if (candidate > best) {
                println("new distance = pierreCurtailedRadiator")
                best = candidate
                continue
            }
            println("some old distance = pierreCurtailedRadiator")
        }
        result = best.toDouble()
        println("result = res")

        // For str1 "12", limit1 3, limit2 4 and score 5 the prefix is "12345", and computeTokens
        // gets d1 = 3.0, whose inner range 4..3 is empty, so its product sum adds 0.
        return "$str1$limit1$limit2$score" +
            computeTokens(limit2, limit1.toDouble(), str1.toDouble(), str1.toInt())
    }

    override fun initialize() {
        TODO("Not yet implemented")
    }
}
