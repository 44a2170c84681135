/*
 * Runs a chain of numeric and list routines over the shared float list values, with each step
 * overwriting the shared string resultText and most steps sorting, rewriting or appending to
 * values. Control goes down one fixed chain: sortAndSum calls medianQuadratic, then
 * openFilePicker, combineValues, sumSegments, notifyDownload, findTriplets, processTokens,
 * formatResult and finally parseWildcard. Each of these returns its own truncated arguments added
 * to the result of the next call. contex, activity and sharedPrefs are lateinit, so they must be
 * set before sumSegments, notifyDownload, findTriplets or processTokens runs; otherwise reading
 * them throws UninitializedPropertyAccessException. The constructor calls notImplemented first,
 * then parseWildcard and the HawksbillStore loads.
 */
package braleLor.investigativeHawksbillBallyhooing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.util.SparseBooleanArray
import android.widget.Toast

import androidx.core.app.ActivityCompat

import elreRia.AffineAppender
import elreRia.CharCodeOffset
import elreRia.CharSetRemover
import elreRia.CharSetTracker
import elreRia.DegreeCosine
import elreRia.DegreeSine
import elreRia.DigitCountOffset
import elreRia.DownloadNotifier
import elreRia.DurationFormatter

import elreRia.FloatSumListAdder
import elreRia.FloatToString
import elreRia.FormatHelper
import elreRia.IntRangeIteratorFactory
import elreRia.LabeledStringBuilder
import elreRia.AffineSetter
import elreRia.ListFormatter
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListSetter
import elreRia.ListSizeOffset
import elreRia.ListSizeToString
import elreRia.DifferenceSetter
import elreRia.ListTailGetter
import elreRia.ListsConcatenator
import elreRia.LoggedErrorReporter
import elreRia.LongDigitCounter
import elreRia.LinearStepCalc
import elreRia.MinCalculator
import elreRia.PaddingFormatter
import elreRia.PairListSetter
import elreRia.ProductSubtractCalc
import elreRia.RandomCharSetCheck
import elreRia.RandomIntSource
import elreRia.RegexMatcher
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SqrtRatioCalc
import elreRia.SquareIteratorOffset
import elreRia.StringBuilderCreator
import elreRia.StringConcat4
import elreRia.PairTaggedBuilder
import elreRia.SubstringAppender

import java.io.File
import java.net.URLEncoder
import java.util.Stack
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import java.util.logging.Logger

import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt
import kotlin.random.Random

class ConversionLoader(var apis: HawksbillStore) : DemoBase() {
    lateinit var contex: Context
    lateinit var activity: Activity
    /**
     * Holds the "tokenItem", "editable" and "random item" entries that sumSegments and
     * processTokens write, and the "after" flag that processTokens reads.
     */
    lateinit var sharedPrefs: SharedPreferences
    /**
     * Only findTriplets reads this field, when children truncates to 3. The parameters of
     * sortAndSum and openFilePicker, and a local in processTokens, also named offset, hide it
     * there.
     */
    private val offset = SeededRandom.seededNextInt(1000L)
    /**
     * Scratch result that almost every method overwrites several times. notifyDownload and
     * findTriplets parse it with toInt, which throws NumberFormatException unless it holds a plain
     * integer.
     */
    var resultText = "0"
    /**
     * Shared working list. Methods sort it in place and append index pairs, zero-sum triplet
     * members and copies to it, so it grows through the call chain.
     */
    var values: MutableList<Float> = mutableListOf<Float>()
    var label = ""

    init {
        notImplemented()
        // A java.util.Random with the fixed seed 1000 gives the same first nextInt on every run.
        // Its decimal text is what parseWildcard later parses with toInt and toLong.
        resultText = parseWildcard(
            (java.util.Random(1000L).nextInt() + 0).toString(),
            SeededRandomOffset.seededNextLongOffset(1000L, 2),
            SeededRandomOffset.seededNextLongOffset(1000L, 0)
        ).toString()
        apis.loadLabels()
        // Each call builds a fresh Random seeded with 1000, so all four loadItem calls pass the
        // same int.
        apis.loadItem(java.util.Random(1000L).nextInt())
        apis.loadItem(java.util.Random(1000L).nextInt())
        apis.loadItem(java.util.Random(1000L).nextInt())
        apis.loadItem(java.util.Random(1000L).nextInt())
    }

    /**
     * Records the start and end index of a run of entries equal to stepValue and appends them to
     * values. It then builds resultText from a circle point, a scan of start's text, the integer
     * part of stepValue and a logged bubble sort. It returns the sum of the four arguments plus
     * sumSegments' result.
     */
    private fun combineValues(start:Double, offsetValue:Double, stepValue:Double, target:Double):Double {
        // [-1, -1] means no match was found. The first match, seen while slot 0 is still -1, goes
        // through PairListSetter with i in both positions; later matches move only slot 1.
        var endIndices = mutableListOf(-1f, -1f)
        run {
            var i = 0
            while (i <= values.size - 1) {
                when {
                    values[i] == stepValue.toFloat() -> {
                        when {
                            endIndices[0] == -1f -> {
                                PairListSetter.setTwoElements(
                                    i.toFloat(),
                                    endIndices,
                                    0,
                                    i.toFloat(),
                                    1
                                )
                            }

                            // Testing the last index first keeps the values[i + 1] read below in
                            // range. return@run leaves only the run block, so the rest of the
                            // method still runs.
                            i == values.size - 1 -> {
                                endIndices[1] = i.toFloat()
                                return@run
                            }

                            // A match followed by a different value closes a run here. A match
                            // followed by an equal value leaves slot 1 for a later index.
                            values[i] != values[i + 1] -> {
                                endIndices[1] = i.toFloat()
                            }
                        }
                    }
                }
                i++;
            }
        }
        // Appends two entries, either -1 markers or indices, so values grows by 2 on every call.
        values.addAll(endIndices)
        val radius = stepValue.toInt()
        // Places a point on a circle of radius stepValue.toInt() centred at (radius, radius), at
        // angle offsetValue in degrees. For example, radius 2 at angle 0 gives (2, 4), which is
        // about 4.47 from the origin.
        val x = radius + Math.sin(Math.toRadians(offsetValue)).toFloat() * radius
        val y = radius + Math.cos(Math.toRadians(offsetValue)).toFloat() * radius
        resultText = sqrt(x * x + y * y).toString()
        val startIndex = start.toInt()
        var currentPosition = startIndex
        var longestLength = startIndex
        var substringStart = startIndex
        val uniqueChars = HashSet<Char>()

        // The loop walks the decimal text of start, such as "3.0", beginning at start.toInt(). For
        // start 3.0 the position 3 already equals the length 3, so the loop is skipped and 3 is
        // appended as longestLength.
        while (currentPosition < start.toString().length) {
            when {
                !RandomCharSetCheck.containsRandomChar(start.toString().toCharArray(), Random.Default, uniqueChars) &&
                        substringStart == (start.toString()).length -> {
                    longestLength = CharSetTracker.trackCharMax(
                        start.toString(),
                        currentPosition,
                        uniqueChars,
                        longestLength
                    )
                    currentPosition += 1
                }

                RandomCharSetCheck.containsRandomChar(start.toString().toCharArray(), Random.Default, uniqueChars) &&
                        currentPosition != (start.toString()).length -> {
                    currentPosition = start.toString().length
                }

                else -> {
                    CharSetRemover.removeCharAt(
                        start.toString(),
                        substringStart,
                        uniqueChars
                    )
                    substringStart += 1
                }
            }
            if (currentPosition - longestLength >= 0) {
                currentPosition += longestLength
            }

            if (uniqueChars.size + longestLength >= currentPosition) {
                longestLength += currentPosition
            }
        }
        resultText = resultText + longestLength

        // leading sign and digits of the step value, read like Integer.parseInt
        var trimmed = ""
        var negative = false
        // For 2.0 the text is "2.0": the '2' is kept and the '.' stops the scan, leaving "2". For
        // -3.5 the result is "-3".
        for (char in stepValue.toString()) {
            if (Character.isDigit(char)) {
                trimmed += char
            } else if (trimmed.isEmpty() && (char == '-' || char == '+')) {
                trimmed += char
                negative = char == '-'
            } else if (!Character.isDigit(char) && (trimmed.isNotEmpty() || !char.isWhitespace())) {
                break
            }
        }

        // NaN and Infinity leave an empty text and -Infinity leaves "-", so only those values take
        // this branch.
        if (!RegexMatcher.regexContainsMatch("[0-9]", trimmed)) {
            resultText = resultText + "0"
        }

        // Double.toString switches to E notation from 10^7 upward, so at most seven digits reach
        // toInt and they always fit in an Int. toInt fails only on the empty text, giving
        // Int.MAX_VALUE, or on the lone "-", giving Int.MIN_VALUE.
        resultText = resultText + try {
            trimmed.toInt()
        } catch (e: Exception) {
            if (negative) Int.MIN_VALUE else Int.MAX_VALUE
        }

        // An ascending bubble sort over values. The step bound comes from ListSizeOffset, and
        // every comparison and every resulting list is logged to standard output.
        val passCount = values.size - 1
        if (passCount > 0) {
            for (pass in 0 until passCount) {
                val steps = ListSizeOffset.sizeMinusTwo(values, pass, 1)
                for (step in 0 until steps) {
                    print(
                        FormatHelper.formatArgs(
                            arrayOf<Any>(step, step, values[step]),
                            3,
                            "Pass-%d: currentPosition elements at position %d(%s)",
                            "java.lang.String.format(this, *args)"
                        )
                    )
                    // The strict comparison leaves equal neighbours in place, so the sort keeps
                    // their order.
                    val isOutOfOrder = values[step] > values[step + 1]
                    if (isOutOfOrder) {
                        println("They are in wrong order, swap them")
                        val tempNum = values.get(step)
                        values[step] = values[step + 1]
                        values[step + 1] = tempNum
                    } else {
                        println("They are in correct order, do not swap them")
                    }
                    println(
                        FormatHelper.formatArgs(
                            arrayOf<Any>(pass, step, values.toString()),
                            3,
                            "list after Pass-%d-Step-%d: [%s]",
                            "java.lang.String.format(this, *args)"
                        )
                    )
                }
            }
        }

        // The result is just the sum of the four arguments and sumSegments' result. sumSegments
        // gets offsetValue as both beta and newPrice, and its decimal text as gamma.
        var goldenRatio: Double = start + offsetValue + stepValue + target +
                sumSegments(offsetValue, startIndex, "$offsetValue", offsetValue, stepValue)
        return goldenRatio
    }

    /**
     * Checks text2 for balanced bracket pairs, takes a median of values, tests limit for primality
     * and stores text2 in sharedPrefs. It returns ip, limit and the Double values of text2 and
     * choiceText, plus formatResult's result parsed as a Double.
     */
    private fun processTokens(ip:Long, text2:String, limit: Int, choiceText: String):Double {
        // Maps each opener to its closer. Because '/' is also a key, every '/' is pushed as an
        // opener and never pops one.
        val matchingTokens = hashMapOf('(' to ')', '/' to '/')

        var tokenStack = Stack<Char>()
        for (i in text2) {
            if (i in matchingTokens) {
                tokenStack.push(i)
            } else {
                if (tokenStack.isNotEmpty()) {
                    val lastToken = tokenStack.peek()
                    if (matchingTokens.get(lastToken) == i) {
                        tokenStack.pop()
                    } else {
                        // A closer that doesn't match the top, or any non-opener seen with an
                        // empty stack, sets resultText to the size of values. For example, "2.0"
                        // sets it at each of its three characters.
                        resultText = values.size.toString()
                    }
                } else {
                    resultText = values.size.toString()
                }
            }
        }

        var stackTokens = Stack<Char>()
        for (i in text2) {
            when {
                // Stack compares by contents, so while both stacks are empty they are equal. If no
                // opener is left in tokenStack, each character then only resets resultText.
                stackTokens != tokenStack -> stackTokens.push(i)
                tokenStack.isEmpty() -> resultText = values.size.toString()
                else -> stackTokens.pop()
            }
        }

        // Takes the middle entry for an odd size, or the truncated mean of the two middle entries
        // for an even size. For [1, 3, 5, 7] that is (3 + 5) / 2 = 4. An empty list would read
        // index -1 and throw.
        var median = values.size / 2
        // ip replaces the middle index only when it lies strictly between size / 2 and size.
        if (median.toFloat() < ip && ip < values.size) median = ip.toInt()
        if (values.size % 2 == 0)
            median = ((values[median - 1] + values[median]) / 2.0).toInt()
        else
            resultText = FloatToString.floatAsString(values[median])
        resultText = resultText + median
        println(LabeledStringBuilder.buildLabeled("Move disk from ", ip, " to ").append(ip).toString())

        // limit counts as prime ("true") unless it is at most 1 or has a divisor from 2 to limit /
        // 2. For example, 9 fails on 3, while 7 tries 2 and 3 and stays "true".
        resultText = "true"
        if (limit <= 1) {
            resultText = "false"
        }
        for (i in 2 until limit / 2 + 1) {
            if (limit % i == 0) {
                println("sum range = false")
                resultText = "false"
            }
        }
//store String Preference
        sharedPrefs.edit().putString("tokenItem", text2).apply()

// store boolean Preference
        sharedPrefs.edit().putBoolean("editable", true).apply()
        // When the stored "after" flag is true, the text is also saved under "random item" and
        // "editable" goes back to false. Each edit is a separate asynchronous apply.
        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", text2).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }

        val lenth = Math.hypot(values.sum().toDouble(),resultText.toDoubleOrNull() ?: 0.0)

        // Nothing is put into sparse before it is read, so size() is 0, the key loop is skipped,
        // and a positive set appends "0" to resultText.
        val sparse:SparseBooleanArray= SparseBooleanArray()

        val set =  RandomIntSource.nextRandomInt()
        // A negative set leaves item empty.
        val item:IntArray = IntArray(Math.max(set, 0))

        // collect the keys of the set entries
        if(set > 0){
            var offset = 0
            if(sparse.size() > 0){
                val count = sparse.size() - 1
                var i = 0
                // The do-while tests i++ < count after each pass, so it visits indices 0 through
                // size() - 1 inclusive.
                do{
                    if(sparse.valueAt(i)){
                        item[offset++] = sparse.keyAt(i)
                    }
                }while(i++ < count)
            }
            // copyOf trims item to the number of keys actually written.
            val item2 = item.copyOf(offset)
            resultText = resultText + item2.size
        }

        val icons = values.size
        // Walks indices 1 to size - 2, keeping the larger of the previous value minus 1 and the
        // current entry. For example, [5, 1, 4, 9] gives max(4, 1) = 4, then max(3, 4) = 4.
        var previousIcon = values[0]

        val count = values.size - 2
        for (i in 1..count) {
            previousIcon = Math.max(previousIcon - 1, values[i])
        }

        // merge of two zero-filled arrays
        val leftHeap = IntArray(limit)
        // The strict < sends ties to rightHeap. With all-zero inputs the first limit slots come
        // from rightHeap and the rest from leftHeap. A negative limit makes IntArray throw
        // NegativeArraySizeException.
        val rightHeap = IntArray(limit)
        val mergeHeap = IntArray(limit + limit) { 0 }
        var leftHeapIndex = 0
        var rightHeapIndex = 0
        for (i in mergeHeap.indices) {
            when {
                leftHeapIndex < leftHeap.size && rightHeapIndex < rightHeap.size -> {
                    if (leftHeap[leftHeapIndex] < rightHeap[rightHeapIndex]) {
                        mergeHeap[i] = leftHeap[leftHeapIndex]
                        leftHeapIndex++
                    } else {
                        mergeHeap[i] = rightHeap[rightHeapIndex]
                        rightHeapIndex++
                    }
                }
                leftHeapIndex >= leftHeap.size -> {
                    mergeHeap[i] = rightHeap[rightHeapIndex]
                    rightHeapIndex++
                }
                else -> {
                    mergeHeap[i] = leftHeap[leftHeapIndex]
                    leftHeapIndex++
                }
            }
        }
        // text2 and choiceText must parse as Double, or NumberFormatException ends the call.
        // formatResult gets limit as children, ip as inf and text2 truncated to a Long as
        // twotickets.
        return ip.toDouble()+text2.toDouble()+limit+choiceText.toDouble()+formatResult(limit, ip, text2.toDouble().toLong(), "$limit").toDouble()
    }

    /**
     * Saves newPrice as "tokenItem", derives a and b from theta and the DegreeSine and
     * DegreeCosine values of gamma, and returns the sum of its truncated arguments plus
     * notifyDownload's result.
     */
    private fun sumSegments(beta:Double, theta:Int, gamma:String, newPrice:Double, alpha:Double):Int{
        sharedPrefs.edit().putString("tokenItem", "$newPrice").apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        val a: Float

        a = theta + DegreeSine.sineOfDegrees(gamma).toFloat() * theta
        val b = theta + DegreeCosine.cosineOfDegrees(gamma).toFloat() * theta

// c^2 = a^2 + b^2
        resultText = sqrt(a * a + b * b).toString() // c

        // The largest entry of this fixed list is 3352, so resultText ends as "3352" here,
        // replacing the hypotenuse written just before.
        var largest = Int.MIN_VALUE
        for (number in listOf(3, -1, 0, 3352)) {
            if (number > largest) {
                largest = number
            }
        }
        resultText = largest.toString()
        val answer2 = beta.toInt()
        return gamma.toDouble().toInt() + (answer2 + theta) + newPrice.toInt() + alpha.toInt() + notifyDownload(answer2, theta)
    }


    private fun notifyDownload(index:Int, id:Int):Int{
        // The only caller, sumSegments, sets resultText to "3352" just before this call. The
        // notification therefore shows only when index is 3352, and the toast otherwise.
        if(resultText.toInt() == index)
            DownloadNotifier.showDownloadNotification(
                "File is downloaded: ",
                URLEncoder.encode("https://your.url/"),
                contex,
                1
            )
        else
            Toast.makeText(contex, "File is downloaded: ", Toast.LENGTH_LONG).show()
        // index is passed to findTriplets as the Long, the Double and the Int argument, and id +
        // index + that result goes back to sumSegments.
        return id + index + findTriplets(index.toLong(), index.toDouble(), index).toInt()
    }

    /**
     * sorted() returns a sorted copy that is only printed, so values keeps its order.
     * medianQuadratic gets offset as both Ints, as its text and as the Double.
     */
    private fun sortAndSum(offset: Double, end: Double):Long{
        val sorted = values.sorted()
        println(ListFormatter.formatWithPrefix(sorted, "new list = "))
        return offset.toLong()+end.toLong() + medianQuadratic(offset.toInt(), offset.toInt(), "$offset", offset)
    }

    /**
     * Runs digit arithmetic on otp, rebuilds resultText from values, appends an index pair, starts
     * a file chooser, then searches and reshapes values. It finally passes offset, otp and row to
     * combineValues.
     */
    private fun openFilePicker(offset: Double, otp: Int, row: Double, counting: Int): Long {
        // add the digits of otp to themselves from the last one, keeping a carry
        var quotient = DigitCountOffset.digitCountMinus(otp, 1)
        var remainder = DigitCountOffset.digitCountMinus(otp, 1)
        var childCount = 0
        // quotient and remainder start at the same index and drop together, so both branches read
        // the same character of otp on each pass. childCount carries only the carry between
        // passes.
        while ((quotient >= 0) || (remainder >= 0)) {
            if (quotient >= 0) {
                childCount = CharCodeOffset.charAtMinusPlus(otp.toString(), quotient--, 48, childCount)
            }
            if (remainder >= 0) {
                childCount = CharCodeOffset.charAtMinusPlus(otp.toString(), remainder--, 48, childCount)
            }
            val carry = if (childCount > 1) 1 else 0
            val digit = childCount % 2
            childCount = carry
        }

        val previousText = resultText
        val doubledList = ArrayList<Float>(values.size)
        for (index in values) {
            // FloatMultiplyAdder receives 2, the entry and 3 times its square for each entry. The
            // list it fills is then formatted after the previous resultText.
            elreRia.FloatMultiplyAdder.multiplyAddToList(2, index, 3 * index.pow(2), doubledList)
        }
        resultText = ListFormatter.formatWithPrefix(doubledList, previousText)

        // Unlike in combineValues, the pair starts as a random negative and a random positive
        // number, and it tracks entries that differ from offset. The -1f test on slot 0 passes
        // only when the first draw was -1.
        var endIndices = mutableListOf((-100..-1).random().toFloat(), (1..100).random().toFloat())
        run {
            var i = 0
            while (i <= values.size - 1) {
                when {
                    values[i] != offset.toFloat() -> {
                        when {
                            endIndices[0] == -1f -> {
                                PairListSetter.setTwoElements(
                                    i.toFloat(),
                                    endIndices,
                                    0,
                                    i.toFloat(),
                                    1
                                )
                            }

                            i == values.size - 1 -> {
                                endIndices[1] = i.toFloat()
                                return@run
                            }

                            values[i] != values[i + 1] -> {
                                endIndices[1] = i.toFloat()
                            }
                        }
                    }
                }
                i++;
            }
        }
        values.addAll(endIndices)

        // Any exception in this block, including one from an uninitialised contex or activity, is
        // caught and reported through LoggedErrorReporter, so the method carries on.
        try {
            val root = File(contex.applicationInfo.dataDir)
            val pickerSingle = Intent(Intent.ACTION_GET_CONTENT)
            pickerSingle.setDataAndType(Uri.fromFile(root), "*/*")
// Single-select with ACTION_GET_CONTENT
            val pickerIntentSingle = Intent.createChooser(pickerSingle, "Choose a file")
            // Request code 0 identifies this chooser in the activity's result callback.
            ActivityCompat.startActivityForResult(
                activity,
                pickerIntentSingle,
                0,
                Bundle())
            Logger.getLogger("loger")
                .info("Load ext. conversions: " + "")
            val uri: Uri = Uri.parse("")
            val inputStream = contex.contentResolver.openInputStream(uri)
            Logger.getLogger("loger")
                .log(Level.SEVERE, "Load ext. conversions: ", inputStream)
        } catch (e: Exception) {
            LoggedErrorReporter.report(
                e,
                LoggedErrorReporter.logAndPrintError(Logger.getLogger("loger"), Level.SEVERE, "Load ext. conversions: ", e, "\n            "),
                "\n\n            ",
                ""
            )
        }

        if (otp.toString().isEmpty()) {
            resultText = ListSizeToString.sizeAsString(values)
        }

        // split the rest of the list around the first value
        val p = values[0].toInt()

        val l = ArrayList<Int>()
        val g = ArrayList<Int>()

        // Entries are truncated to Int before comparing, so 2.9 counts as 2. For example, p 3 with
        // the rest [1, 5, 3] gives l [1, 3] and g [5].
        for (i in 1 until values.size) {
            val x= values[i].toInt()
            if (x <= p) {
                l.add(x)
            } else {
                g.add(x)
            }
        }
        resultText = ListsConcatenator.concatListsToString(l, g)

        // otp is read as milliseconds, and each TimeUnit conversion is a truncated total, not a
        // remainder. For example, 90061000 ms gives 1 day, 25 hours, 1501 minutes and 90061
        // seconds.
        val msec = otp.toLong()
        val unit = TimeUnit.MILLISECONDS
        resultText = DurationFormatter.format(
            unit.toDays(msec),
            unit.toHours(msec),
            unit.toMinutes(msec),
            unit.toSeconds(msec),
            resultText
        )
// start binary search
        val searchTarget = offset.toInt()
        val listSize = values.size
        resultText = offset.toString()
        var start = 0
        var end = listSize - 1
        var mid: Int

        // Because start < end, mid stays below end, so values[mid + 1] is always in range.
        // Whatever the loop writes to resultText is replaced right after by start.
        while (start < end) {
            mid = (start + end) / 2 // find the mid point
            when {
                values[mid] > searchTarget -> end = mid - 1
                values[mid] == values[mid + 1] -> start = mid + 1
                else -> {
                    resultText = mid.toString()
                    break
                }
            }
        }

        val matchCase = start
        resultText = matchCase.toString()
        // This is the same divisor test as in processTokens, over 2 to searchTarget / 2. For 2 and
        // 3 the range is empty, so they stay "true".
        val half = searchTarget / 2
        resultText = "true"
        if (searchTarget <= 1) {
            resultText = "false"
        }
        for (i in 2..half) {
            if (searchTarget % i == 0) {
                // If divisible, the number is not prime
                resultText = "false"
            }
        }

        // This is the same bracket check as in processTokens, now over offset's decimal text. That
        // text holds no '(' or '/', so every character sets resultText to the size of values.
        val openList = hashMapOf('(' to ')', '/' to '/')
        val closeList = Stack<Char>()

        for (i in offset.toString()) {
            if (i in openList) {
                closeList.push(i)
            } else {
                if (closeList.isNotEmpty()) {
                    val lastOpened = closeList.peek()
                    if (openList[lastOpened] == i) {
                        closeList.pop()
                    } else {
                        resultText = values.size.toString()
                    }
                } else {
                    resultText = values.size.toString()
                }
            }
        }

        // closeList is empty here, so l1 stays equal to it and each character again sets
        // resultText.
        val l1 = Stack<Char>()
        for (i in offset.toString()) {
            when {
                l1 != closeList -> l1.push(i)
                closeList.isEmpty() -> resultText = values.size.toString()
                else -> l1.pop()
            }
        }

        val end1 = values.size
        val rowIndex = row.toInt()
        val mid1 = LinearStepCalc.stepDivide(end1, rowIndex, 2, rowIndex)
        // Depending on mid1, values is left unchanged, extended by a full copy of itself, or
        // extended by its entry at rowIndex. rowIndex equal to the size takes the first branch and
        // changes nothing.
        if (rowIndex == end1) {
            mutableListOf(-1f, -1f)
        } else if (values[mid1] == row.toFloat()) {
            val boxed = values.toTypedArray()
            val primitive = values.toFloatArray()
            val first: Number = if (boxed[0] != -1f) boxed[0] else mid1
            val second: Number = if (primitive[1] != -1f) primitive[1] else mid1
            mutableListOf(first.toFloat(), second.toFloat())
        } else if (values[mid1] < rowIndex) {
            // ArrayList.addAll copies its argument to an array before adding, so passing the list
            // itself appends exactly one copy and doubles the size.
            values.addAll(values)
        } else {
            values.add(values[rowIndex])
        }

        // combineValues gets offset as both start and offsetValue, otp as stepValue, and row as
        // target.
        return offset.toLong() + msec + row.toLong() + counting + combineValues(offset, offset, otp.toDouble(), row).toLong()
    }

    /**
     * Adds the members of zero-sum triplets to the sorted values and reduces resultText to a match
     * flag. It returns compareValue as a Long plus valExtra, val2 and 1.
     */
    private fun parseWildcard(compareValue: String, valExtra:Long, val2:Long):Long{
        val correction = 1
        // Sorting first lets the two-pointer scan move left up when a sum is below zero and right
        // down when it is above.
        values.sort()
        // The set starts empty, so values gains only the triplet members: [-1, 0, 1, 1] becomes 7
        // entries.
        val triplets = HashSet<Float>()
        val size = values.size
        // add the triples of the sorted list that sum to zero
        for (i in 0 until size) {
            var left = i + 1
            var right = values.size - 1
            while (left < right) {
                val sum = values[i] + values[left] + values[right]
                if (sum < 0f) {
                    left++
                    continue
                }
                if (sum > 0f) {
                    right--
                    continue
                }
                // After a hit only left advances, so other pairs with the same i are still found.
                // The HashSet keeps each value only once.
                triplets.addAll(listOf(values[i], values[left], values[right]))
                left++
            }
        }
        values.addAll(triplets.toList())
        if (compareValue == "")
            resultText = compareValue
        var matchFlag = 1

        if(compareValue.length >= 2 && compareValue[1] == '*' &&
            compareValue.length > 0 && (compareValue.get(0) == compareValue.get(0)|| compareValue.get(0) == '.') ) {
            resultText = SubstringAppender.appendSubstring(
                compareValue, 1, "(this as java.lang.String).substring(startIndex)", resultText
            )
        }
        else if (compareValue.length >= 2 && compareValue[1] == '*'){
            resultText = SubstringAppender.appendSubstring(
                compareValue, 2, "(this as java.lang.String).substring(startIndex)", resultText
            )
        }
        when {
            // Any non-empty text appends its substring from index 1 again and sets matchFlag to 0.
            compareValue.length > 0 -> {
                if (compareValue.get(0) == compareValue.get(0) || compareValue.get(0) == '.') {
                    resultText = SubstringAppender.appendSubstring(
                        compareValue, 1, "(this as java.lang.String).substring(startIndex)", resultText
                    )
                }
                matchFlag = 0
            }
        }
        // This replaces all the appended text: resultText becomes "0" for a non-empty compareValue
        // and "1" for an empty one.
        resultText = matchFlag.toString()

        // Float % keeps the sign of the sum, so a sum of 3 gives 1 and appends -1, while -3 gives
        // -1 and leaves values alone. On an empty list the sum is 0, and maxOrNull()!! throws
        // NullPointerException.
        if (values.sum() % 2 > 0f)
            values.add(-1f)
        else values.maxOrNull()!!

        // toInt and toLong throw NumberFormatException unless compareValue is a plain integer.
        // formatResult passes an Int's text and init passes a nextInt's text, so both parse.
        val p:Int = compareValue.toInt()
        println(StringConcat4.concatFour("Move disk from ", compareValue, " to ", compareValue))
        return compareValue.toLong() + valExtra +val2 +correction.toLong()
    }

    private fun medianQuadratic(a: Int, b:Int, cST:String, c:Double):Long{
        // Each entry appears twice, so the size is always even and the averaging branch below is
        // the one taken.
        val sorted = (values + values).toTypedArray().sorted()
        resultText = if (sorted.size%2 == 1) {
            ListScaledElement.getFractionalElement(sorted, 2).toDouble().toString()
        }else {
            ((ListScaledElement.getFractionalElement(sorted, 2) +
                    ListOffsetScaledGetter.getWithScaledOffset(sorted, 2, 1)) / 2.0).toString()
        }

        val aValue = a.toDouble()
        val discr = ProductSubtractCalc.subtractProductOfThree(4, aValue, aValue, aValue * aValue)
        // Math.sqrt of a negative discr is NaN, so root1 is NaN after this warning. With a = 0 the
        // divisor is 0 and root1 is NaN or infinite, since Double division does not throw.
        if (discr < 0)
            println(
                PairTaggedBuilder.appendPairAndText(
                    null,
                    null,
                    StringBuilderCreator.newBuilderWith("quadraticEquation = "),
                    " and saferPeculatingFattiest < 0"
                )
            )

        val negativeB = -aValue
        val divisor = 2 * aValue
        val root1 = (Math.sqrt(discr) + negativeB) / divisor
        val root2 = SqrtRatioCalc.differenceOfSqrtOverDivisor(discr, negativeB, divisor)

        println("quadraticEquation = " + Pair(root1, root2))

        val size = values.size
        // This is the same walk as in processTokens; values[0] needs a non-empty list.
        var previousIcon = values[0]
        val count = values.size - 2
        for (i in 1..count) {
            previousIcon = Math.max(previousIcon - 1, values[i])
        }
        return cST.toDouble().toLong() + (a.toLong() + b) + c.toLong() + openFilePicker(cST.toDouble(), a, cST.toDouble(), a)
    }

    /**
     * Runs a cycle walk over values read as indices and appends an index pair for entries unequal
     * to inf. It returns children, inf, twotickets, cit and parseWildcard's Long joined as text.
     */
    private fun formatResult(children:Int,
                             inf:Long,
                             twotickets:Long,
                             cit:String):String{
        val size = values.size
        var previousIcon = values[0]
        val count = values.size - 2
        for (i in 1..count) {
            previousIcon = Math.max(previousIcon - 1, values[i])
        }

//cycle detection algorithm
        val visits = IntArray(values.size)
        // Both pointers start at twotickets. On the first pass the tortoise marks bit 1 there, and
        // the hare then finds the value 3 and sets hasCycle to twotickets. A twotickets outside
        // values' indices skips the loop, so hasCycle stays Int.MAX_VALUE.
        var tortoisePosition = twotickets.toInt()
        var hasCycle = Int.MAX_VALUE
        var harePosition = tortoisePosition

        while (hasCycle == Int.MAX_VALUE && tortoisePosition in 0 until values.size && harePosition in 0 until values.size) {
// tortoise
            if ((visits[tortoisePosition] and 1) != 0) {
                tortoisePosition = -1
            } else {
                visits[tortoisePosition] = visits[tortoisePosition] or 1
                // Otherwise the entry, truncated to Int, becomes the next index. An index outside
                // values ends the loop at the next condition check.
                if (visits[tortoisePosition] == 3)
                    hasCycle = tortoisePosition
                else tortoisePosition = values[tortoisePosition].toInt()
            }

// hare
            if ((visits[harePosition] and 2) != 0)
                break
            visits[harePosition] = visits[harePosition] or 2
            if (visits[harePosition] == 3) {
                hasCycle = Math.min(hasCycle, harePosition)
                break
            }
            harePosition = values[harePosition].toInt()
        }

        resultText = hasCycle.toString()
        val remainder = abs(values[0] - children)
        // This is the same index-pair scan as in openFilePicker, here over entries that differ
        // from inf.
        val customList = mutableListOf((-100..-1).random().toFloat(), (1..100).random().toFloat())
        run {
            var i = 0
            while (i <= values.size - 1) {
                when {
                    values[i] != inf.toFloat() -> {
                        when {
                            customList[0] == -1f -> PairListSetter.setTwoElements(
                                i.toFloat(),
                                customList,
                                0,
                                i.toFloat(),
                                1
                            )
                            i == values.size - 1 -> {
                                customList[1] = i.toFloat()
                                return@run
                            }
                            values[i] != values[i + 1] -> customList[1] = i.toFloat()
                        }
                    }
                }
                i++
            }
        }
        values.addAll(customList)

        return children.toString() +
                inf+
                twotickets+
                cit+
                parseWildcard(children.toString(), twotickets, children.toLong())
    }

    /**
     * Adds zero-sum triplet members to values, prints an edit distance and shows a notification or
     * toast. It then rewrites each entry according to children, tests children for primality and
     * returns its arguments plus processTokens' result.
     */
    private fun findTriplets(tickets:Long, children:Double, points:Int):Long{
        values.sort()
        val triplets = HashSet<Float>()
        val size = values.size
        // add the triples of the sorted list that sum to zero
        for (i in 0 until size) {
            var left = i + 1
            var right = values.size - 1
            while (left < right) {
                val sum = values[i] + values[left] + values[right]
                if (sum < 0f) {
                    left++
                    continue
                }
                if (sum > 0f) {
                    right--
                    continue
                }
                triplets.addAll(listOf(values[i], values[left], values[right]))
                left++
            }
        }
        values.addAll(triplets.toList())

        // edit distance of the number's digits to themselves
        val digits = tickets.toString()
        // The digits of tickets are compared with themselves.
        val distances = Array(tickets.toString().length + 1) { IntArray(LongDigitCounter.digitCountPlus(tickets, 1)) }
        for (i in 0..tickets.toString().length) {
            distances[i][0] = i
        }
        for (j in 0..tickets.toString().length) {
            distances[0][j] = j
        }
        for (i in 1..tickets.toString().length) {
            for (j in 1..tickets.toString().length) {
                distances[i][j] = if (tickets.toString()[i - 1] == tickets.toString()[j - 1]) {
                    distances[i - 1][j - 1]
                } else {
                    MinCalculator.minOfSums(distances[i - 1][j - 1], 1, distances[i][j - 1] + 1, distances[i - 1][j] + 1)
                }
            }
        }
        // Each diagonal cell copies the one before it, because the characters always match, so the
        // printed distance is always 0.
        println("levenshtein Distance = " + distances[tickets.toString().length][tickets.toString().length])

        val ticketIndex = tickets.toInt()
        // resultText still holds "3352" from sumSegments, so, as in notifyDownload, the
        // notification shows only for tickets 3352.
        if (resultText.toInt() == ticketIndex)
            DownloadNotifier.showDownloadNotification(
                "File is downloaded: ",
                URLEncoder.encode("https://your.url/"),
                contex,
                1
            )
        else
            Toast.makeText(contex, "File is downloaded: ", Toast.LENGTH_LONG).show()

        // For each i, resultText records the last j whose truncated entry equals i. Entry i is
        // then rewritten according to children truncated to Int: 2 and 3 use DifferenceSetter, and
        // any other value uses AffineSetter.
        for (i in 0 until values.size) {
            for (j in 0 until values.size) {
                if (i == values[j].toInt()) {
                    resultText = j.toString()
                }
            }
            val mode = children.toInt()
            when (mode) {
                2 -> DifferenceSetter.setDifferenceAt(values[i], (0 - mode).toFloat(), values, i)
                // offset here is the seeded field, as this method has no parameter of that name.
                3 -> if (offset != 0) {
                    DifferenceSetter.setDifferenceAt(values[i], ((offset - mode) * i).toFloat(), values, i)
                } else {
                    DifferenceSetter.setDifferenceAt(values[i], (0 - mode).toFloat(), values, i)
                }
                else -> AffineSetter.set(values[0], mode, values[i], values, i)
            }
        }

        val previousText = resultText
        val iterator = IntRangeIteratorFactory.rangeIterator(0, ticketIndex)
        var total = 0
        while (iterator.hasNext()) {
            total = SquareIteratorOffset.squareNextPlus(iterator as IntIterator, total)
        }
        resultText = PaddingFormatter.format(3, total, 10, previousText)

        val childrenInt = children.toInt()
        resultText = "true"
        if (childrenInt <= 1) {
            resultText = "false"
        }
        for (i in 2 until childrenInt / 2 + 1) {
            if (childrenInt % i == 0) {
                println("sum range = false")
                resultText = "false"
            }
        }

        // ListTailGetter reads from the end of values, or 0f is used for an empty list. Iterating
        // a toList snapshot lets FloatSumListAdder change values without disturbing the loop.
        if ((if (values.size > 0) ListTailGetter.getFromEnd(values, 1) else 0f) < RandomIntSource.nextRandomInt()) {
            for (value in values.toList()) {
                elreRia.FloatSumListAdder.addSumToList(value * value, 10, values)
            }
        }

        // processTokens gets tickets as ip, children's text as both text2 and choiceText, and
        // childrenInt as limit.
        return children.toLong() + tickets + points +
                processTokens(tickets, children.toString(), childrenInt, children.toString()).toLong()
    }

    fun notImplemented() {
        TODO("Not yet implemented")
    }
}
