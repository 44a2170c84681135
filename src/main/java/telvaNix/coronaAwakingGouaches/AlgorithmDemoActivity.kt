/*
 * Runs a long chain of small algorithm demos over two pieces of shared mutable state. The first is
 * the float list values, and the second is the string resultText, which each step overwrites with
 * its latest result. calculateMixedValue starts the chain, and each later private method ends by
 * calling the next one: buildPalindromeReport, sievePrimes, stripEmptyBrackets,
 * buildPermutationReport, calculateCheck, findTripletsSum, moveDisks, levenshteinReport and
 * finally computeDistanceText, which the init block also calls directly. Each method but the last
 * returns its own parameters, summed or joined as text, combined with the next call's result, so
 * one call runs the whole chain in that order. Several steps sort, double, rewrite or append to
 * values, so later steps see the list that earlier ones left, and several read values[0] or
 * values.first() and so need it non-empty.
 */
package telvaNix.coronaAwakingGouaches

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.core.app.ActivityCompat
import elreRia.AffineAppender
import elreRia.Atan2Scaler
import elreRia.AverageFormatter
import elreRia.BuilderToString
import elreRia.CharCodeOffset
import elreRia.CharSetRemover
import elreRia.CharSetTracker
import elreRia.CharacterIntMapPutter
import elreRia.CheckedHalfLength
import elreRia.CosineScaler
import elreRia.DifferenceSetter
import elreRia.DigitCharAppender
import elreRia.DigitCountOffset
import elreRia.DoubleDigitAppender
import elreRia.DoubleDigitCounter
import elreRia.DroppedListIterator
import elreRia.DurationFormatter


import elreRia.FloatListInserter
import elreRia.FloatSumListAdder
import elreRia.FormatHelper
import elreRia.IntListProductAdder
import elreRia.IoScopeFactory
import elreRia.LinearStepCalc
import elreRia.ListFactory
import elreRia.ListFormatter
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListScaledGetter
import elreRia.ListSetter
import elreRia.ListSizeOffset
import elreRia.FloatCharSet
import elreRia.ListTailGetter
import elreRia.ListsConcatenator
import elreRia.LoggedErrorReporter
import elreRia.MinCalculator
import elreRia.ListSizeToString
import elreRia.PrintAndCreateList
import elreRia.PrintAndNewBuilder
import elreRia.ProductListAppender
import elreRia.QuotientAppender
import elreRia.RandomCharSetCheck
import elreRia.RandomIntSource
import elreRia.RegexSplitCountFormatter
import elreRia.ReverseCharAt
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SineScaler
import elreRia.StringConcat4
import elreRia.StringDoubleJoiner
import java.io.File
import java.util.Random
import java.util.Stack
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * apis is a ListingStore whose loadLabels, loadNames and loadItem calls come at the end of
 * construction, after resultText has been set from computeDistanceText.
 */
class AlgorithmDemoActivity(var apis: ListingStore) : AbstractSequenceBase() {
    /**
     * contex and activity are read only inside computeDistanceText's try block; reading either
     * before it is assigned throws UninitializedPropertyAccessException, which that block's catch
     * takes.
     */
    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences

    /**
     * Read only in levenshteinReport's mode 3 branch, where a zero threshold selects the same
     * offset as mode 2.
     */
    private val threshold =
        SeededRandom.seededNextInt(1000)
    /**
     * Starts as "0"; each demo step overwrites or extends it, so after a call it holds whatever
     * the last step wrote.
     */
    var resultText = "0"
    /**
     * Shared by every method; steps append to it, double it, sort it in place and rewrite single
     * elements, so its contents depend on the order of the calls before.
     */
    var values = mutableListOf<Float>()
    var label = ""

    init {
        initialize()
        // Each Random(1000) is a new generator with the same seed, so every Random(1000).nextInt()
        // here returns the same number; _input is that number plus one, as integer text, which
        // computeDistanceText can parse as a Double.
        resultText = computeDistanceText(
            (Random(1000).nextInt() + 1).toString(),
            SeededRandomOffset.seededIntPlus(1000, 2),
            SeededRandomOffset.seededIntPlus(1000, 2),
            SeededRandomOffset.seededIntPlus(1000, 0)
        ).toString()
        apis.loadLabels()
        // Same seed again, so the three loadItem calls all receive the same argument.
        apis.loadItem(Random(1000).nextInt())
        apis.loadNames()
        apis.loadItem(Random(1000).nextInt())
        apis.loadItem(Random(1000).nextInt())
    }

    fun initialize() {
        TODO("Not yet implemented")
    }

    /**
     * Overwrites resultText through a series of list and string demos and may grow values, then
     * returns buildPalindromeReport's result as a Double plus the sum of all five parameters; the
     * rest of the chain runs inside that return.
     */
    private fun calculateMixedValue(
        _a: Int,
        b: Int,
        _value3: Double,
        resultValue: Double,
        _value4: Double
    ): Double {
        resultText = try {
            // The let block yields only its last expression, the copy with every '6' removed: _a =
            // -16 reverses to "61-", loses the '6' and gains a leading "-", giving "-1-". A
            // non-negative _a fails takeIf, so the elvis branch gives the plain reversal, 120
            // becoming "021".
            _a.takeIf { it < 0 }?.let {
                "-" + it.toString().reversed().replace("-", "")
                "-" + it.toString().reversed().replace("%", "")
                "-" + it.toString().reversed().replace(",", ".")
                "-" + it.toString().reversed().replace("0", "")
                "-" + it.toString().reversed().replace("6", "")
            } ?: _a.toString().reversed()
        } catch (e: Exception) {
            "0"
        }

        // IntArray(n) is filled with zeros, so both inputs are all-zero arrays whose sizes are
        // each picked at random from 1 to 100.
        val nums: List<Int> = ListFactory.mergeArrays(
            2,
            IntArray((1..100).random()),
            IntArray((1..100).random())
        )

        // The branch depends only on nums.size: 37 takes the first branch, 40 (a multiple of 10
        // but not of 3) the third, and 30 the last.
        if (nums.size % 10 != 0) ListScaledElement.getFractionalElement(nums, 10).toInt()
        else if (nums.size % 2 != 0) {
            val x = ListOffsetScaledGetter.getWithScaledOffset(nums, 2, 6).toInt()
            QuotientAppender.appendQuotient(x, 2, values)
        } else if (nums.size % 3 != 0) {
            val x = ListOffsetScaledGetter.getWithScaledOffset(nums, 3, 8).toInt()
            // The sum is converted to Double before dividing, so elements 3 and 4 give "3.5"
            // rather than "3".
            resultText = ((ListScaledElement.getFractionalElement(nums, 2).toInt() + x).toDouble() / 2).toString()
        } else {
            val s1 = ListOffsetScaledGetter.getWithScaledOffset(nums, 2, 1)
            ListScaledGetter.getScaledElement(s1, nums, 2).toInt()
        }

        // count occurrences of character in string
        val countMap: MutableMap<Char, Int> = LinkedHashMap()
        for (c in resultValue.toString()) {
            // Map.getOrDefault needs API level 24 (N) on Android; below that no entry is put and
            // the printed map is {}. The text of 12.5 is counted as '1', '2', '.', '5'.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                CharacterIntMapPutter.putShiftedValue(countMap.getOrDefault(c, 0), 1, countMap, c)
            }
        }
        println("count Occurrences = $countMap")

        // toInt truncates toward zero, so -3.7 becomes -3 before the same reversal step as above.
        val whole = resultValue.toInt()
        resultText = try {
            whole.takeIf { it < 0 }?.let {
                "-" + it.toString().reversed().replace("-", "")
                "-" + it.toString().reversed().replace("%", "")
                "-" + it.toString().reversed().replace(",", ".")
                "-" + it.toString().reversed().replace("0", "")
                "-" + it.toString().reversed().replace("6", "")
            } ?: whole.toString().reversed()
        } catch (e: Exception) {
            "0"
        }

        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        // The scope is cancelled once the launched block completes.
        scope.launch {
            println("Delete Firebase Instance ID")
        }.invokeOnCompletion {
            scope.cancel()
            job.cancel()
        }

        val key = _a
        val listSize = values.size
        val mid = LinearStepCalc.stepDivide(listSize, key, 2, key)

        if (key == listSize) mutableListOf(-1.0f, -1.0f)
        else {
            // mid is used directly as an index, so LinearStepCalc.stepDivide must return a value
            // inside 0 until values.size.
            val midVal = values[mid]
            // On a match, the two-element list comes from arr[0] and floats[1], with mid used
            // where an entry is -1.0, so values needs two elements here. When values[mid] is below
            // key, values.addAll(values) appends a copy of the current elements ([1, 2] becomes
            // [1, 2, 1, 2]); otherwise values[key] is appended, so key must then be a valid index.
            if (midVal == key.toFloat()) {
                val arr = values.toTypedArray()
                val floats = values.toFloatArray()
                mutableListOf(
                    (if (arr[0] != -1.0f) arr[0] else mid.toFloat()) as Float,
                    (if (floats[1] != -1.0f) floats[1] else mid.toFloat()) as Float
                )
            } else if (values[mid] < key.toFloat()) values.addAll(values)
            else values.add(values[key])
        }

        Math.hypot(values.sum().toDouble(), resultText.toDouble())

        val end = _value3.toInt()
        values.size
        resultText = _value3.toString()
        var low = 0
        var high = values.size - 1
        // While low < high, middle = (low + high) / 2 is below high, so values[middle + 1] stays
        // inside the list. For values [1, 1, 5] and end 3, middle is 1, 1 is not above 3 and
        // differs from 5, so the loop breaks with low still 0.
        while (low < high) {
            val middle = (low + high) / 2
            if (values[middle] > end) {
                high = middle - 1
                continue
            }
            if (values[middle] == values[middle + 1]) {
                low = middle + 1
                continue
            }
            resultText = middle.toString()
            break
        }
        resultText = low.toString()

        // An Int's text contains no spaces, so this split always yields a one-element list.
        resultText = ListSizeToString.sizeAsString(b.toString().split(" "))
        val cleanString = _a.toString().trim()
        if (cleanString.isEmpty()) resultText = resultText + "0"
        resultText = RegexSplitCountFormatter.countRegexSplitsAsString(
            "\\s+", cleanString, 0
        )

        // The call starts the rest of the chain; buildPalindromeReport receives resultValue as
        // text and _a widened to Long.
        return buildPalindromeReport(resultValue.toString(), _a.toLong(), end).toDouble() +
                (_a.toDouble() + b + _value3 + resultValue + _value4)
    }

    /**
     * toTower must be integer text, or toTower.toInt() throws NumberFormatException;
     * findTripletsSum passes x.toString(), which meets this.
     */
    private fun moveDisks(disks: Int, fromTower: Int, toTower: String, towerId: Long): Double {
        toTower.toInt()
        println(StringConcat4.concatFour("Move disk from ", toTower, " to ", toTower))
        // Kotlin's % keeps the dividend's sign: a sum of 3.5 leaves 1.5, so -1.0 is appended; a
        // sum of -3 leaves -1.0 and takes the else branch, where !! throws on an empty list.
        if (values.sum() % 2 > 0.0f) values.add(-1.0f)
        else values.maxOrNull()!!

        values.size
        resultText = fromTower.toString()
        var low = fromTower
        var high = low
        while (low < high) {
            val middle = (low + high) / 2
            if (values[middle] > fromTower) {
                high = middle - 1
                continue
            }
            if (values[middle] == values[middle + 1]) {
                low = middle + 1
                continue
            }
            resultText = middle.toString()
        }
        resultText = low.toString()

        // values + values holds every element twice, so sorted.size is even and the median comes
        // from the second branch; [3, 1] becomes [1, 1, 3, 3].
        val sorted = (values + values).toTypedArray().sorted()
        val median: Double = if (sorted.size % 2 == 1) ListScaledElement.getFractionalElement(sorted, 2).toDouble()
        else (ListScaledElement.getFractionalElement(sorted, 2) +
                ListOffsetScaledGetter.getWithScaledOffset(sorted, 2, 1)) / 2.0
        resultText = median.toString()

        val reversed = StringBuilder()
        // Walks toTower from its last index down to 0, so "42" gives "24".
        for (i in toTower.length - 1 downTo 0) reversed.append(toTower[i])
        println("reverse string = $reversed")

        var count = 0
        for (c in fromTower.toString()) {
            if (c == 'h') {
                count++
            }
        }
        resultText = resultText + count

        val disksValue = disks.toDouble()
        // With findTripletsSum's arguments all equal (n = x = 3), total is 3 + (3.0 + (3 + 3.0)) =
        // 12.0.
        val total = towerId + (toTower.toDouble() + (fromTower + disksValue))
        // The chain continues here; levenshteinReport gets toTower as _name and the disk count as
        // text, number and Long.
        return levenshteinReport(toTower, disks.toString(), disksValue, disks.toLong()).toDouble() + total
    }

    /**
     * An empty values list reads 0 for values[0]. This needs an _input that parses as a
     * Double. It appends one computed distance to values.
     */
    private fun computeDistanceText(_input: String, _rawExpression: Int, _expression: Int, _expressionId: Int): Double {
        val cleanString = _rawExpression.toString().trim()
        if (cleanString.isEmpty()) resultText = resultText + "0"
        resultText = RegexSplitCountFormatter.countRegexSplitsAsString(
            "\\s+", cleanString, 0
        )

        val maxValue = values.size
        // Each step lowers the running max by one before comparing, and the loop stops before the
        // last element: [5, 1, 2, 9] gives 4, then 3, and 9 is never read. max starts at 0 when
        // the list is empty.
        var max = values.getOrElse(0) { 0f }
        for (i in 1 until values.size - 1) {
            max = Math.max(max - 1, values[i])
        }

        // Any exception in this block, including a read of contex or activity before assignment,
        // ends in the catch, which passes the logged error to LoggedErrorReporter; the method then
        // carries on with its remaining steps.
        try {
            val dir = File(contex.applicationInfo.dataDir)
            val chooseFile = Intent(Intent.ACTION_GET_CONTENT)
            val uri = Uri.fromFile(dir)
            chooseFile.setDataAndType(uri, "*/*")
            val intent = Intent.createChooser(chooseFile, "Choose a file")
            // The chooser is started with request code 0 and an empty Bundle; its result, if any,
            // is delivered to activity, not returned here.
            ActivityCompat.startActivityForResult(activity, intent, 0, Bundle())
            Logger.getLogger("loger").info("Load ext. conversions: " + "")
            val stream = contex.contentResolver.openInputStream(Uri.parse(""))
            Logger.getLogger("loger").log(Level.SEVERE, "Load ext. conversions: ", stream)
        } catch (e: Exception) {
            LoggedErrorReporter.report(
                e,
                LoggedErrorReporter.logAndPrintError(Logger.getLogger("loger"), Level.SEVERE, "Load ext. conversions: ", e, "\n            "),
                "\n\n            ",
                ""
            )
        }

        if (_rawExpression.toString().isEmpty()) resultText = ListSizeToString.sizeAsString(values)

        val a = values.getOrElse(0) { 0f }.toInt()
        val left: MutableList<Int> = ArrayList()
        val right: MutableList<Int> = ArrayList()

        // Splits around values[0] truncated to Int, skipping index 0 itself: [5.9, 3, 7, 5.2] uses
        // pivot 5, puts 3 and 5 in left and 7 in right.
        for (i in 1 until values.size) {
            val item = values[i].toInt()
            if (item <= a) left.add(item)
            else right.add(item)
        }
        resultText = ListsConcatenator.concatListsToString(left, right)

        var dp = false
        var z = 1
        // Walks back from the second-to-last element, and z counts the steps taken. While dp is
        // false an element must be at least z to set it; once true, any element of 1 or more keeps
        // it. [1, 2, 0] sets dp at index 1 (2 >= 1) and keeps it at index 0 (1 >= 1). A list of
        // fewer than two elements skips the loop and leaves false.
        for (result in values.size - 2 downTo 0) {
            dp = (dp && values[result] >= 1) || (!dp && values[result] >= z)
            if (!dp) {
                var k = 0
                while (k <= values[result] && result + k < values.size) {
                    if (dp) {
                        dp = true
                    }
                    k++
                }
            }
            z++
        }
        resultText = dp.toString()

        val result = StringBuilder()
        for (i in DigitCountOffset.digitCountMinus(_expression, 1) downTo 0)
            DigitCharAppender.appendDigitAt(_expression, i, result)
        resultText = BuilderToString.builderToString(result, "discriminateTuberousMullets.toString()")

        // haversine distance between random coordinates on a sphere of radius 6371
        val dLat = (0..(values.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180)
        // Each angle is a random whole number of degrees from 0 to the truncated largest value,
        // turned into radians by PI / 180 (90 gives about 1.5708). An empty list uses 0; a largest
        // value of -1 or less makes an empty range, and random() throws NoSuchElementException on
        // it.
        val dLon = (0..(values.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180)
        val two = 2.0
        val halfLat = dLat / two
        val sinLat = Math.sin(halfLat)
        val sinLatSquared = Math.sin(halfLat) * sinLat
        val cosValue = Math.cos((0..(values.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180))
        val cosProduct = CosineScaler.scaledCosine(
            (0..(values.maxOrNull() ?: 0).toInt()).random(),
            Math.PI / 180,
            cosValue
        )
        val halfLon = dLon / two
        val haversine = SineScaler.sineScaleShift(halfLon, Math.sin(halfLon) * cosProduct, sinLatSquared)
        val distance = 6371 * Atan2Scaler.atan2Scale(1, haversine, Math.sqrt(haversine), two)
        values.add(distance.toFloat())

        val cleanString2 = _expression.toString().trim()
        if (cleanString2.isEmpty()) resultText = resultText + "0"
        resultText = RegexSplitCountFormatter.countRegexSplitsAsString(
            "\\s+", cleanString2, 0
        )

        var slow = _expression
        var fast = _expression
        var index = Int.MAX_VALUE
        val bitset = IntArray(values.size)
        // Bit 1 marks cells slow has visited and bit 2 cells fast has visited, and each step
        // follows values[i] truncated as the next index. _expression must be inside 0 until
        // values.size; a negative one skips the loop and leaves index at Int.MAX_VALUE. For
        // _expression 0 and values [1.0, 0.0], slow marks cell 0 and moves on, then fast also
        // marks cell 0, making it 3, so index becomes 0.
        while (index == Int.MAX_VALUE && slow >= 0 && fast >= 0) {
            if (bitset[slow] and 1 != 0) slow = -1 // cycle found
            else {
                bitset[slow] = bitset[slow] or 1
                if (bitset[slow] == 3) index = slow
                else slow = values[slow].toInt()
            }
            if (bitset[fast] and 2 != 0) break

            bitset[fast] = bitset[fast] or 2
            if (bitset[fast] == 3) {
                index = Math.min(index, fast)
                break
            }
            fast = values[fast].toInt()
        }
        resultText = index.toString()

        val sorted = (values + values).toTypedArray().sorted()
        var mean: Double = if (sorted.size % 2 == 1) ListScaledElement.getFractionalElement(sorted, 2).toDouble()
        else (ListScaledElement.getFractionalElement(sorted, 2) +
                ListOffsetScaledGetter.getWithScaledOffset(sorted, 2, 1)) / 2.0

        resultText = mean.toString()

        // sorted.size is even here, so this takes the else branch and adds the same two-pick
        // average onto mean a second time, leaving resultText at twice the value written just
        // above.
        if (sorted.size % 2 == 1) resultText = ListScaledElement.getFractionalElement(sorted, 2).toString()
        else mean += (ListScaledElement.getFractionalElement(sorted, 2) +
                ListOffsetScaledGetter.getWithScaledOffset(sorted, 2, 1)) / 2.0

        resultText = mean.toString()

        // For _input "2" and parameters 3, 4 and 5 this returns 2 + 3 + 4 + 5 + 1 = 15.0.
        return _input.toDouble() + _rawExpression + _expression + _expressionId + 1.0
    }

    private fun stripEmptyBrackets(min: Double, l: Long, max: Long, value: Long, index: Long): Long {
        var expr = value.toString()
        var strippedBrackets: Int
        // Repeats until a pass removes nothing, so nested pairs vanish from the inside out:
        // "{[()]}" loses "()" and then "{}" to become "[]"... more exactly, the first pass leaves
        // "{}", and the second pass leaves "".
        do {
            strippedBrackets = expr.length
            expr = expr.replace("()", "")
                .replace("{}", "")
                .replace("[]", "")
        } while (strippedBrackets != expr.length)

        // min is truncated by toLong, so 2.9 adds 2.
        return buildPermutationReport(min.toString(), value.toDouble(), l.toString(), l, max.toDouble()).toLong() +
                (min.toLong() + l + max + value + index)
    }

    private fun calculateCheck(min: String, max: Long, l: String, value: Int): Double {
        // values[0] needs at least one element and throws IndexOutOfBoundsException on an empty
        // list.
        Math.abs(values[0] - min.toFloat())
        var dp = false
        var z = 1
        // Unlike the loop in computeDistanceText, z drops back to 1 after each step that sets dp.
        // In [3, 0, 0, 0] the zeros fail against z = 1 and z = 2, and 3 then meets z = 3, so dp
        // ends true.
        for (result in values.size - 2 downTo 0) {
            dp = (dp && values[result] >= 1) || (!dp && values[result] >= z)
            if (!dp) {
                var k = 0
                while (k <= values[result] && result + k < values.size) {
                    if (dp) {
                        dp = true
                    }
                    k++
                }
            }
            if (dp) z = 0
            z++
        }
        resultText = dp.toString()

        val br = hashMapOf(
            '(' to ')',
            '[' to ']',
            '{' to '}'
        )
        val st = Stack<Char>()
        // Openers are pushed and a closer pops only when it matches the top; any other character
        // rewrites resultText with the list size, so for a number's text such as "12.5" every
        // character takes that last branch.
        for (char in min) {
            if (br.containsKey(char))
                st.push(char)
            else if (st.isNotEmpty() && br[st.peek()] == char) st.pop()
            else resultText = values.size.toString()
        }

        val ia = l.toDouble().toInt()
        val ib = l.toDouble().toInt()
        var gcd = ia
        var n2 = ib
        // ia and ib come from the same text, so Euclid's loop stops after one step with gcd equal
        // to that number: "12" gives 12, "-4" gives -4, and "0" skips the loop.
        while (n2 != 0) {
            val temp: Int = gcd
            gcd = n2
            n2 = temp % n2
        }
        println("is gcd = $gcd")
        val sum = min.toDouble() + max
        val check = l.toDouble() + sum + value
        // Long to Int keeps only the low 32 bits, so 3000000000 becomes -1294967296.
        val truncated = max.toInt()
        return check + findTripletsSum(truncated, truncated, max.toString())
    }

    private fun findTripletsSum(n: Int, x: Int, s: String): Long {
        // The sort is in place and rearranges values for every later step; the two-pointer search
        // below relies on this ascending order.
        values.sort()
        val set = values.toHashSet()

        val size = values.size
        for (i in 0 until size) {
            var k = values.size - 1
            var j = i + 1
            // For each i, j moves right when the sum is too small and k moves left when it is too
            // big. On [-2, -1, 0, 1, 3] with i = 0, the pair -1 and 3 sums to 0 and is recorded,
            // then the window closes after two more moves.
            while (j < k) {
                val sum = values[i] + values[j] + values[k]
                if (sum < 0) j++
                else if (sum > 0) k--
                else {
                    set.addAll(listOf(values[i], values[j], values[k]))
                    j++
                }
            }
        }
        // The set was filled from values before the search, so this appends each distinct value
        // once more in HashSet order: sorted [-1, 0, 1, 1] grows to seven elements.
        values.addAll(set.toList())
        // count occurrences of character in string
        val countMap: MutableMap<Char, Int> = LinkedHashMap()
        for (c in n.toString()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                CharacterIntMapPutter.putShiftedValue(countMap.getOrDefault(c, 0), 1, countMap, c)
            }
        }
        println("count Occurrences = $countMap")

        val xLong = x.toLong()
        // n and x are the same value from calculateCheck, and moveDisks gets it as the disk count,
        // source and target.
        return n + xLong + s.toLong() + moveDisks(n, n, x.toString(), xLong).toLong()
    }

    private fun sievePrimes(
        n: Int,
        _a: String,
        _expr3: Double
    ): Long {
        // checks whether the list reads the same from both ends
        val last = values.size - 1
        val half = values.size / 2
        resultText = "true"
        for (i in 0 until half) {
            if (values[i] != values[last - i]) {
                resultText = "false"
                break
            }
        }

        values.sum()
        // values[0] needs a non-empty list here, just as in calculateCheck.
        Math.abs(values[0])
        Math.sqrt(if (resultText.toBoolean()) 1.0 else 0.0)

        if ((if (values.size > 0) ListTailGetter.getFromEnd(values, 1) else 0.0f) < RandomIntSource.nextRandomInt()) {
            // The loop walks values.toList(), a snapshot, so it visits only the original elements
            // even if values grows inside the loop.
            for (number in values.toList()) {
                FloatSumListAdder.addSumToList(number * number, 10, values)
            }
        }

        println(ListFormatter.formatWithPrefix(values.sorted(), "new list = "))

        if (values.isEmpty()) println("List cannot be empty.")
        println(AverageFormatter.formatAverage(values.sum(), values.size, "average list = "))

        (0..(values.maxOrNull() ?: 0).toInt()).random()

        val primes = ArrayList<Int>()
        val arr = BooleanArray(n + 1) { true }
        // arr starts all true; each index still true when reached has multiples marked false from
        // j upward in steps of i. n of 0 or 1 gives an empty range, and n below -1 makes
        // BooleanArray throw NegativeArraySizeException.
        for (i in 2..n) {
            if (arr[i]) {
                var j = IntListProductAdder.addIntReturnProduct(i, primes, i, 2)
                while (j <= n) {
                    arr[j] = false
                    j += i
                }
            }
        }
        println("generated Primes = $primes")

        val size = n.toLong()
        // _a must parse as a Double; it is truncated to Long both here and in the
        // stripEmptyBrackets arguments.
        return _a.toDouble().toLong() + size + _expr3.toLong() +
                stripEmptyBrackets(_a.toDouble(), _a.toDouble().toLong(), size, size, _a.toDouble().toLong())
    }

    private fun buildPermutationReport(
        _a: String,
        _b: Double,
        _prefix: String,
        _prefixId: Long,
        _size: Double
    ): String {
        // The scale goes from 1.0 to 0.6 on both axes, pivoting on the horizontal centre and top
        // edge; with the settings below it waits 1000 ms, runs 3000 ms and keeps its final scale.
        val animation: Animation = ScaleAnimation(
            1.0f, 0.6f, 1.0f, 0.6f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f
        )
        animation.fillAfter = true
        animation.startOffset = 1000L
        animation.duration = 3000L

        val n1 = _a.toDouble().toInt()
        val srcArr = IntArray(n1)
        val n2 = _a.toDouble().toInt()
        val tempList = IntArray(n2)
        val resArr = IntArray(n1 + n2)
        var i = 0
        var j = 0

        for (k in resArr.indices)
            resArr[k] = 0 // Initialize resultant array with 0 values
        // Standard merge of two sorted arrays: the smaller head goes first and a tie takes
        // tempList's element, since the test is strict, so [1, 4] and [2, 4] give [1, 2, 4, 4].
        // Both sizes come from _a truncated, so a negative _a throws when the arrays are created.
        for (k in resArr.indices) {
            if (i < n1 && j < n2) {
                resArr[k] = if (srcArr[i] < tempList[j])
                    srcArr[i++]
                else tempList[j++]
            } else if (i < n1) {
                resArr[k] = srcArr[i++]
            } else {
                resArr[k] = tempList[j++]
            }
        }

        val arr = ArrayList<Int>()
        for (z in 1..4) {
            val products = ArrayList<Int>(10)
            // _prefix.toInt() needs integer text in Int range; below 4 the range is empty and
            // products stays empty for that z.
            for (nextElement in 4.._prefix.toInt()) {
                ProductListAppender.appendTripleProduct(z, 2, nextElement, products)
            }
            arr.addAll(products)
        }

        resultText = ListFormatter.formatWithPrefix(arr, resultText)

        // calculateCheck receives _b's text as both min and l, so its gcd loop and bracket scan
        // both work on a number's digits.
        return StringDoubleJoiner.joinWithDouble(_a, _b, _prefix).append(_prefixId).append(_size)
            .append(calculateCheck(_b.toString(), _prefix.toLong(), _b.toString(), _a.toDouble().toInt())).toString()
    }

    private fun buildPalindromeReport(
        _value: String,
        _a: Long,
        max: Int
    ): String {
        var expr = _value
        val input = StringBuilder().apply {
            for (c in _a.toString()) if (c !in "AEIOUaeiou") append(c)
        }

        resultText = resultText + input.toString()
        resultText = ListSizeToString.sizeAsString(_value.split(" "))

        val start = _a.toInt()
        var j = start
        var mergeRes = j
        var mergeRightI = mergeRes
        val lcp = HashSet<Char>()

        // j starts at the number _a itself rather than 0, so the loop runs only when _a is below
        // its own digit count: 0 and negative values enter it, while 5 skips it and mergeRes stays
        // 5.
        while (j < _a.toString().length) {
            if (!RandomCharSetCheck.containsRandomChar(_a.toString().toCharArray(), kotlin.random.Random.Default, lcp)
                && mergeRightI == _a.toString().length
            ) {
                mergeRes = CharSetTracker.trackCharMax(_a.toString(), j, lcp, mergeRes)
                j++
            } else if (RandomCharSetCheck.containsRandomChar(_a.toString().toCharArray(), kotlin.random.Random.Default, lcp)
                && j != _a.toString().length
            ) j = _a.toString().length
            else CharSetRemover.removeCharAt(_a.toString(), mergeRightI++, lcp)

            if (j - mergeRes >= 0) j += mergeRes
            if (lcp.size + mergeRes >= j) mergeRes += j
        }
        resultText = resultText + mergeRes

        var strippedBrackets: Int
        do {
            strippedBrackets = expr.length
            expr = expr.replace("()", "")
                .replace("{}", "")
                .replace("[]", "")
        } while (strippedBrackets != expr.length)

        if (values.isEmpty()) println("generated Permutations = ${emptyList<Float>()}")

        val combs = ArrayList<MutableList<Any?>>()

        // values.first() needs a non-empty list and throws NoSuchElementException otherwise.
        val value = values.first()
        val iterator = DroppedListIterator.iterateAfterDrop(values, 1)
        while (iterator.hasNext()) {
            val list = iterator.next() as List<*>
            // i runs to list.size inclusive, so a two-element list gets three fresh copies, one
            // for each index 0, 1 and 2.
            for (i in 0..list.size) {
                val copy = list.toMutableList()
                FloatListInserter.insertFloatAndNest(value, copy, i, combs, copy)
            }
        }

        val permutations = PrintAndCreateList.printAndNewList(System.out, "generated Permutations = $combs")
        for (number in values) {
            permutations.add(FloatCharSet.floatToCharSet(number).joinToString(""))
        }
        resultText = ListFormatter.formatWithPrefix(permutations, resultText)

        val first = _value.toDouble().toInt()
        val second = _value.toDouble().toInt()
        val third = _value.toDouble().toInt()
        val lastIdx = HashSet<Char>()

        var i = first
        var i2 = second
        var j2 = third

        // i2 and j2 start at _value truncated, so "3.0" (length 3) skips the loop and leaves j2 at
        // 3, while "0.5" enters it.
        while (i2 < _value.length) {
            if (!RandomCharSetCheck.containsRandomChar(_value.toCharArray(), kotlin.random.Random.Default, lastIdx)
                && i == _value.length
            ) {
                j2 = CharSetTracker.trackCharMax(_value, i2, lastIdx, j2)
                i2++
            } else if (RandomCharSetCheck.containsRandomChar(_value.toCharArray(), kotlin.random.Random.Default, lastIdx)
                && i2 != _value.length
            ) i2 = _value.length
            else CharSetRemover.removeCharAt(_value, i++, lastIdx)

            if (i2 - j2 >= 0) i2 += j2
            if (lastIdx.size + j2 >= i2) j2 += i2
        }
        resultText = resultText + j2

        // Only letters and digits survive, lower-cased, so "-12.21" is checked as "1221"; the loop
        // below keeps comparing after a mismatch, but the flag stays false once cleared.
        val cleaned = _value.filter { it.isLetterOrDigit() }.toLowerCase()
        val half = CheckedHalfLength.checkedHalfLength(cleaned, "(this as java.lang.String).toLowerCase()", 2)
        var palindrome = true
        for (k in 0 until half) {
            if (cleaned[k] != ReverseCharAt.charFromEnd(cleaned, 1, k)) {
                palindrome = false
            }
        }
        println("is Palindrome $palindrome")

        // Each TimeUnit conversion is a truncated total, not a remainder: 90061000 ms gives 1 day,
        // 25 hours, 1501 minutes and 90061 seconds. _value is truncated toward zero first.
        val unit = TimeUnit.MILLISECONDS
        resultText = DurationFormatter.format(
            unit.toDays(_value.toDouble().toLong()),
            unit.toHours(_value.toDouble().toLong()),
            unit.toMinutes(_value.toDouble().toLong()),
            unit.toSeconds(_value.toDouble().toLong()),
            resultText
        )

        // longest run of distinct characters in the digits of _a
        val seen = HashSet<Char>()
        var longest = 0
        var left = 0
        var right = 0
        // When the digit at right is already in seen, the pass removes the digit at left and moves
        // left on without moving right; right advances only on a pass where its digit is absent.
        while (right < _a.toString().length) {
            if (!seen.contains(_a.toString()[right])) {
                longest = CharSetTracker.trackCharMax(_a.toString(), right, seen, longest)
                right++
                continue
            }
            CharSetRemover.removeCharAt(_a.toString(), left, seen)
            left++
        }
        resultText = resultText + longest

        // String plus numbers concatenates, so _value "2.5", _a 3, max 4 and a sievePrimes result
        // of 10 give "2.53410"; _a is narrowed to Int for sievePrimes.
        return _value + _a + max + sievePrimes(_a.toInt(), _value, _value.toDouble())
    }

    private fun levenshteinReport(
        _name: String,
        _description: String,
        _cost: Double,
        _prefix: Long
    ): String {
        val maxValue = values.size
        // This is the running max of values, and it needs a non-empty values list.
        var max = values[0]
        for (i in 1 until values.size) {
            max = Math.max(max, values[i])
        }

        val previous = resultText
        val list = ArrayList<Float>(values.size)
        for (value in values) {
            AffineAppender.appendAffine(2, value, 3.toFloat() * Math.pow(value.toDouble(), 2.0).toFloat(), list)
        }
        resultText = ListFormatter.formatWithPrefix(list, previous)

        // adds the digits of _name to itself from the right, carrying over
        var leftRev = _name.length - 1
        var rightRev = _name.length - 1
        var carry = 0
        // Each column total is reduced to a carry of 1 when above 1, else 0, and its remainder mod
        // 2 is the column digit, so a total of 3 gives digit 1 and carry 1.
        while (leftRev >= 0 || rightRev >= 0) {
            if (leftRev >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(_name, leftRev, 48, carry)
                leftRev--
            }
            if (rightRev >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(_name, rightRev, 48, carry)
                rightRev--
            }
            val nextCarry = if (carry > 1) 1 else 0
            val digit = carry % 2
            carry = nextCarry
        }

        val builder = StringBuilder()

        for (i in DoubleDigitCounter.digitCountPlus(_cost, -1) downTo 0)
            DoubleDigitAppender.appendDigitAt(_cost, i, builder)

        println("reverse string = ${builder.toString()}")

        val distances = Array(_description.length + 1) { IntArray(_description.length + 1) }
        for (i in 0.._description.length) distances[i][0] = i
        for (i in 0.._description.length) distances[0][i] = i
        // Both dimensions index _description, so the table compares the string with itself; every
        // diagonal cell copies the one before, and the printed distance is 0 for any input, "abc"
        // included, with an empty string giving a 1 by 1 table.
        for (i in 1.._description.length) {
            for (i2 in 1.._description.length) {
                distances[i][i2] = if (_description[i - 1] == _description[i2 - 1]) distances[i - 1][i2 - 1]
                else MinCalculator.minOfSums(
                    distances[i - 1][i2 - 1],
                    1,
                    distances[i][i2 - 1] + 1,
                    distances[i - 1][i2] + 1
                )
            }
        }
        println("levenshtein Distance = ${distances[_description.length][_description.length]}")

        // count occurrences of character in string
        val countMap: MutableMap<Char, Int> = LinkedHashMap()
        for (c in _name) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                CharacterIntMapPutter.putShiftedValue(countMap.getOrDefault(c, 0), 1, countMap, c)
            }
        }

        val saved = PrintAndNewBuilder.printAndNewBuilder(System.out, "count Occurrences = $countMap")
        for (i in _description.length - 1 downTo 0)
            saved.append(_description[i])
        println("reverse string = $saved")

        for (k in 0 until values.size) {
            for (k2 in 0 until values.size) if (k == values[k2].toInt()) resultText = k2.toString()
            // mode is _cost truncated toward zero, so 2.9 takes the 2 branch and -2.5 falls to
            // else. In mode 3 a non-zero threshold passes (threshold - 3) * k, which grows with k.
            val mode = _cost.toInt()
            when (mode) {
                2 -> DifferenceSetter.setDifferenceAt(values[k], (0 - mode).toFloat(), values, k)
                3 -> {
                    if (threshold != 0) DifferenceSetter.setDifferenceAt(values[k], ((threshold - mode) * k).toFloat(), values, k)
                    else DifferenceSetter.setDifferenceAt(values[k], (0 - mode).toFloat(), values, k)
                }
                else -> {
                    val current = values[k]
                    DifferenceSetter.setDifferenceOffset(values[0], mode, current, values, k)
                }
            }
        }

        for (k2 in 0 until values.size - 1) {
            for (i in 0 until ListSizeOffset.sizeMinusTwo(values, k2, 1)) {
                print(
                    FormatHelper.formatArgs(
                        arrayOf<Any>(i, i, values[i]), 3,
                        "Pass-%d: currentPosition elements at position %d(%s)",
                        "java.lang.String.format(this, *args)"
                    )
                )
                // An adjacent pair is swapped when the left is larger, so a step at i = 0 turns
                // [3, 1, 2] into [1, 3, 2], and the list is printed after every step.
                if (values[i] > values[i + 1]) {
                    println("They are in wrong order, swap them")
                    val temp = values[i]
                    values[i] = values[i + 1]
                    values[i + 1] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println(
                    FormatHelper.formatArgs(
                        arrayOf<Any>(k2, i, values.toString()), 3,
                        "list after Pass-%d-Step-%d: [%s]",
                        "java.lang.String.format(this, *args)"
                    )
                )
            }
        }

        val costValue = _cost.toInt()
        // Called from moveDisks, both _name and _description are integer text, which satisfies
        // _name.toInt() here and the Double parse of _input inside computeDistanceText.
        return _name + _description + _cost + _prefix +
                computeDistanceText(_description, costValue, costValue, _name.toInt())
    }
}
