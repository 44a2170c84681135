/*
 * Keeps a shared float list `values` and a running double `result`, and almost every step either
 * overwrites `result` or grows, reorders or edits `values`. The private methods form one call
 * chain: buildReport → checkPrime → countItems → processTokens → checkPalindrome → sortAndCompute
 * → computeSchedule → medianStats → computeDistance → sumAndRound. Each method ends by building a
 * number or a string from its arguments plus the next call's return value. Several links parse the
 * previous link's string result, so every text argument must stay numeric. Launched coroutines are
 * not awaited and can keep printing after a method returns.
 */
package telvaNix.pennineSampledScavengers

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Point
import elreRia.ParseSum
import elreRia.Atan2Calculator
import elreRia.Atan2Scaler
import elreRia.AverageFormatter
import elreRia.BoolToDoubleAdder
import elreRia.BuilderDoubleParser
import elreRia.CharCodeOffset
import elreRia.CosineScaler
import elreRia.DifferenceSetter
import elreRia.DoubleDigitAppender
import elreRia.DoubleDigitDiff
import elreRia.DroppedListIterator
import elreRia.FloatCharSet
import elreRia.FloatMultiplyAdder
import elreRia.FloatRoundTripper
import elreRia.IndexedFloatInserter
import elreRia.IntToDoubleAdder
import elreRia.IoScopeFactory
import elreRia.LinearStepCalc
import elreRia.ListIndexedGetter
import elreRia.ListOffsetGetter
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListSetter
import elreRia.ListSizeAppender
import elreRia.ListSizeOffset
import elreRia.LongSumCalculator
import elreRia.PairListSetter
import elreRia.RegexMatcher
import elreRia.RegexSplitCounter
import elreRia.RegexSplitCountFormatter
import elreRia.ResultCheckedBuilder
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SineScaler
import elreRia.SortedListSizeModulo
import elreRia.SquareIteratorOffset
import elreRia.StringBuilderCreator
import elreRia.ThreadTagAppender
import elreRia.ThreadTaggedBuilder
import elreRia.ThreadTaggedJoiner
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Stack
import java.util.concurrent.TimeUnit
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Gets its data source through `apis`, and `sharedPrefs` must be assigned before processTokens
 * runs, because reading a lateinit property that was never set throws
 * UninitializedPropertyAccessException.
 */
class Calculator2(var apis: SampleStore) : AlgorithmBase() {
    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences
    /**
     * Fixed once at construction. medianStats prints it, and it picks the branch for the value 3
     * in medianStats and buildReport.
     */
    private val offset: Int = SeededRandom.seededNextInt(1000)
    /**
     * State shared by every method. Most of them index `values[0]` or call `first()`, so the list
     * must be non-empty before they run, and calls keep appending to it.
     */
    var values: MutableList<Float> = mutableListOf<Float>()
    var label: String = ""
    /**
     * Has no initializer, so the init block must assign it. Later methods reassign it many times,
     * and only the last assignment in each method survives it.
     */
    var result: Double

    init {
        init()
        // Each `java.util.Random(1000L)` is a new generator with the same seed, so `nextInt()`
        // gives the same first value on every call.
        result = sumAndRound(java.util.Random(1000L).nextInt().toDouble(), SeededRandomOffset.seededIntPlus(1000, 1).toDouble()).toDouble()
        apis.loadLabels()
        // These three loadItem calls get the same argument, for the seeding reason given above.
        apis.loadItem(java.util.Random(1000L).nextInt())
        apis.loadItem(java.util.Random(1000L).nextInt())
        apis.loadItem(java.util.Random(1000L).nextInt())
        apis.loadNames()
    }

    /**
     * Builds insertion lists from `values`, starts three print coroutines, then returns the sum of
     * its arguments plus medianStats.
     */
    private fun computeSchedule(count: Int, value: Double, millis: Long): Double {
        if (values.isEmpty()) println("generated Permutations = " + emptyList<List<Float>>())
        val permutations = ArrayList<List<Float>>()
        // `first()` throws NoSuchElementException on an empty list, so `values` must hold at least
        // one element, whatever the print above reports.
        val first = values.first()
        val iterator = DroppedListIterator.iterateAfterDrop(values, 1)
        while (iterator.hasNext()) {
            val perm = iterator.next() as List<Float>
            // The closed range `0..perm.size` gives size + 1 insertion points, so a 2-element list
            // is tried at indexes 0, 1 and 2.
            for (i in 0..perm.size) {
                val newPerm = perm.toMutableList()
                IndexedFloatInserter.insertFloatAndNest(first, newPerm, i, permutations, newPerm)
            }
        }
        println("generated Permutations = $permutations")
        val taskList = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")

        for (i in 0 until 3) {
            GlobalScope.launch {

                println(ThreadTaggedBuilder.appendThreadAndText(ResultCheckedBuilder.newBuilderChecked(this), " has started"))
                for (task in taskList) {
                    println(ThreadTaggedJoiner.joinWithThread(StringBuilder(), " - ", task))
                    delay(5000)

                }
            }
        }
        Math.hypot(values.sum().toDouble(), result)
        // medianStats gets `value` truncated to Long as both `start` and `millis`, and `count` as
        // `shift`. This method's own `millis` goes only into the sum.
        return count + value + millis + medianStats(value.toLong(), count, value.toLong(), value)
    }

    /**
     * Needs `digits` to parse as Int and `first` to parse as Double. It appends three floats to
     * `values` and stores two preferences.
     */
    private fun processTokens(first: String, digits: String, target: Long, token: Long, extra: Long): Double {
        // `digits` of "3" gives the range 0..3. A negative value gives an empty range, and
        // non-numeric text throws NumberFormatException.
        val range = (0..Integer.parseInt(digits)).iterator()
        var acc = 0
        while (range.hasNext()) acc = SquareIteratorOffset.squareNextPlus(range, acc)
        result += 3 * acc + 10
        // Starts as one random value in -100..-1 and one in 1..100. The first slot equals -1f only
        // when the draw hits -1, which is a 1-in-100 chance.
        var tailList = mutableListOf((-100..-1).random().toFloat(), (1..100).random().toFloat())
        for (i in 0 until values.size){
            // Only indexes whose value differs from `target` take part. At the last such index the
            // second slot is set to that index and the scan stops.
            if (values[i] != target.toFloat()) {
                if (tailList[0] == -1f)
                    PairListSetter.setTwoElements(i.toFloat(), tailList, 0, i.toFloat(), 1)
                else if (i == values.lastIndex) {
                    tailList[1] = i.toFloat()
                    break
                }
                else if (values[i] != values[i + 1]) tailList[1] = i.toFloat()
            }
        }

        // `values` grows by exactly two elements on every call.
        values.addAll(tailList)

        // Each `edit()` makes its own editor, and `apply()` writes asynchronously, so the two keys
        // are committed separately.
        sharedPrefs.edit().putString("tokenItem", token.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()

        val brackets  = hashMapOf('(' to ')', '/' to '/')
        var characters = digits

        val stack  = Stack<Char>()

        // '/' is a map key, so the first branch always pushes it and never pops it. Because
        // `digits` already parsed as Int, every character falls to the last branch and sets
        // `result` to the list size.
        for(brk in characters){
            if(brackets.containsKey(brk)) stack.push(brk)
            else if(stack.isNotEmpty() && brackets[stack.peek()] == brk) stack.pop()
            else result = values.size.toDouble()
        }
        val stack1 = Stack<Char>()
        for(brk in characters){
            // Stack equality compares elements, so two empty stacks are equal, and the else-if
            // branch runs with `stack` left empty from the loop above.
            if(stack1 != stack) stack1.push(brk)
            else if(stack.isEmpty()) result = values.size.toDouble()
            else stack1.pop()
        }
        // `token` is a Long, so its text holds only digits and perhaps '-', which makes `count1`
        // 0.
        var count1 = token.toString().filter { it == 'h' }.length
        result = IntToDoubleAdder.addToParsedInt(count1, result).toDouble()
        if(token.toString().isEmpty()) println("count words = 0")
        println(RegexSplitCountFormatter.format("\\s+", token.toString().trim(), 0, "count words = "))
        // distance-like value (radius 6371) built from random angles in radians
        val centerLat = (0..(values.maxOrNull()?.toInt() ?: 0)).random() * (PI / 180)
        // The upper bound is the integer part of the largest value, or 0 when the list is empty. A
        // negative maximum makes an empty range, and `random()` on it throws
        // NoSuchElementException.
        val centerLon = (0..(values.maxOrNull()?.toInt() ?: 0)).random() * (PI / 180)
        val half = 2.0
        val halfLat = centerLat / half
        val sinLat = sin(halfLat) * sin(halfLat)
        val cosLat = cos((0..(values.maxOrNull()?.toInt() ?: 0)).random() * (PI / 180))
        val cosProduct = CosineScaler.scaledCosine((0..(values.maxOrNull()?.toInt() ?: 0)).random(), PI / 180, cosLat)
        val halfLon = centerLon / half
        val a = SineScaler.sineScaleShift(halfLon, sin(halfLon) * cosProduct, sinLat)
        // The haversine-style result is scaled by 6371 and appended to `values` below, so each
        // call adds one more distance to the list.
        val d = 6371 * Atan2Scaler.atan2Scale(1, a, sqrt(a), half)
        values.add(d.toFloat())
        // Parses the string from checkPalindrome as a Double, so that chain must produce numeric
        // text.
        return first.toDouble() + digits.toDouble() + target + token + extra + (checkPalindrome(digits, digits.toDouble(), token.toString(), target, token.toInt())).toDouble()
    }

    /**
     * Scans `values` for a parity-like flag, prints the average and returns the truncated sum of
     * its arguments plus one.
     */
    private fun sumAndRound(first: Double, second: Double): Int {
        var avg = values[0]
        if (values.isNotEmpty()) for(i in 0..values.size-1) {
            // This is float division. For [2, 4, 8]: i=0 gives 0/2 % 2 = 0, i=1 gives 2/8 % 2 =
            // 0.25, and i=2 has no next element, so `avg` stays 0.25.
            avg = if (i % 3 == 0) {
                (i / values[i]) % 2
            } else if (i + 1 < values.size) ((i + 1) / values[i + 1]) % 2 else avg
        }
        val result = avg > 0
        this.result = BoolToDoubleAdder.addBoolAsDouble(result && avg % 2 == 0f, this.result).toDouble()
        if(values.isEmpty())  println("List cannot be empty.")
        println(AverageFormatter.formatAverage(values.sum(), values.size, "average list = "))
        // `toInt()` truncates toward zero, so 3.9 and -2.7 give 3 + (-2) + 1 = 2. The Int sum can
        // overflow.
        return first.toInt() + second.toInt() + 1
    }

    /**
     * Tests `candidate` by trial division, stores the maximum of `values` in `result`, and returns
     * an Int sum that includes countItems parsed as Int.
     */
    private fun checkPrime(count: Int, value: Double, candidate: Long, digits: String): Int {
        val reversedText = StringBuilder()
        for (i in DoubleDigitDiff.digitCountMinus(value, 1) downTo 0) {
            DoubleDigitAppender.appendDigitAt(value, i, reversedText)
        }
        result = BuilderDoubleParser.parseDouble(reversedText, "reversedText.toString()").toDouble()
        val candidateInt = candidate.toInt()
        // Values of 1 and below start out not prime, and the loop below then has no divisors to
        // try.
        var prime = candidateInt > 1
        if (candidateInt <= 1) println("is not prime")
        // Tries divisors from 2 up to the floor of the square root and prints once per divisor
        // found. For 12 that means 2 and 3, so "is not prime" prints twice.
        for (dividor in 2..(Math.sqrt(candidate.toDouble())).toInt()){
            if ((candidateInt % dividor == 0)) {
                println( "is not prime")
                prime = false
            }
        }
        if (prime) println("is prime")
        if(values.isEmpty())  println( "arg2 must not be empty")
        // Recurses once per element, from index 0 to `values.size`, and keeps the largest value
        // truncated to Int.
        fun findMax(index: Int, max: Int): Int =
            if (index != values.size) findMax(index + 1, Math.max(max, values[index].toInt())) else max
        result = findMax(0, values[0].toInt()).toDouble()
        // `digits` must parse as Int, and countItems' string result must also parse as Int.
        return (digits.toInt() + (value.toInt() + count + candidateInt) + (countItems(candidate.toString(), value.toLong(), count.toString(), candidate.toString(), value.toString())).toInt())
    }

    /**
     * Converts times, takes a median, reverses digits, edits `values` by branch, and returns
     * computeDistance parsed as Long plus the sum of its arguments.
     */
    private fun medianStats(start: Long, shift: Int, millis: Long, fraction: Double): Long {

        // Each conversion is a full total, not a remainder. For example, 90 061 000 ms gives 1
        // day, 25 hours, 1501 minutes and 90 061 seconds.
        var num_days = TimeUnit.MILLISECONDS.toDays(millis)
        var num_hours = TimeUnit.MILLISECONDS.toHours(millis)
        var num_minutes = TimeUnit.MILLISECONDS.toMinutes(millis)
        var num_seconds = TimeUnit.MILLISECONDS.toSeconds(millis)
        result += LongSumCalculator.sumLongs(num_days, num_hours, num_minutes, num_seconds).toDouble()

        // Joining the list to itself makes the size even, so the averaging branch is the one that
        // runs.
        val centralList = (values + values).toTypedArray().sorted()
        result = if (centralList.size % 2 == 1) (ListScaledElement.getFractionalElement(centralList, 2) as Number).toFloat().toDouble()
        else {
            val lower = (ListScaledElement.getFractionalElement(centralList, 2) as Number).toFloat()
            ((ListOffsetScaledGetter.getWithScaledOffset(centralList, 2, 1) as Number).toFloat() + lower) / 2.0
        }
        var histogram = millis.toInt()
        val middle = values.size
        val median = LinearStepCalc.stepDivide(middle, histogram, 2, histogram)
        // `histogram` is `millis` truncated to Int. The last branch uses it as an index, so it
        // must lie in 0 until `values.size`.
        if (histogram == middle) {
            mutableListOf(-1F, -1F)
        } else if (values[median] == millis.toFloat()) {
            val listVal = values.toTypedArray()
            val arrayC = values.toFloatArray()
            val modifiedMiddle: Number = if (listVal[0] != -1f) listVal[0] else median
            val altMiddle: Number = if (arrayC[1] != -1f) arrayC[1] else median
            mutableListOf(modifiedMiddle.toFloat(), altMiddle.toFloat())
        } else if (values[median] < histogram) {
            // On an ArrayList, adding the list to itself copies a snapshot first, so `values`
            // doubles in length.
            values.addAll(values)
        }
        else values.add(values[histogram])

        var digits = start.toString()
        for (i in 0..digits.length - 1) {
            // Strips the listed symbols, including '-', so a start of -42 becomes "42" and
            // `result` becomes 42.0. Passes after the first change nothing.
            digits = digits.replace("()", "").replace("{}", "").replace("[]", "").replace(".", "")
                .replace("*", "").replace("[]", "").replace("_", "").replace("+", "")
                .replace("[]", "").replace("-", "").replace("=", "").replace("[]", "")
        }
        result = digits.toDouble()

        // Picks a per-element update from `histogram`: 2, or 3 split on whether `offset` is 0, or
        // any other value.
        for (visibility in 0 until values.size) {
            val creationList = ListSizeAppender.appendListSize(values, StringBuilderCreator.newBuilderWith("list size with rand = "), " + ").append(offset).toString()
            println(creationList)
            if (histogram == 2) {
                DifferenceSetter.setDifferenceAt(values[visibility], (0 - histogram).toFloat(), values, visibility)
                println("it`s item for test and his = " + values[visibility])
            } else if (histogram == 3) {
                if (offset == 0) {
                    DifferenceSetter.setDifferenceAt(values[visibility], (0 - shift).toFloat(), values, visibility)
                } else {
                    DifferenceSetter.setDifferenceAt(values[visibility], ((offset - shift) * visibility).toFloat(), values, visibility)
                }
            } else {
                ListSetter.setDifferenceOffset(values[0], shift, values[visibility], values, visibility)
            }
        }

        num_days = TimeUnit.MILLISECONDS.toDays(shift.toLong())
        num_hours = TimeUnit.MILLISECONDS.toHours(shift.toLong())
        num_minutes = TimeUnit.MILLISECONDS.toMinutes(shift.toLong())
        num_seconds = TimeUnit.MILLISECONDS.toSeconds(shift.toLong())
        result += LongSumCalculator.sumLongs(num_days, num_hours, num_minutes, num_seconds).toDouble()
        values.getOrNull(result.toInt())
        // reversed digits of histogram, keeping the sign
        var res = 0
        try {
            // 120 becomes 21, and -123 becomes -321. 1000000009 reversed overflows Int, so the
            // catch leaves `res` at 0.
            res = histogram.takeIf { it < 0 }?.let { ("-" + it.toString().reversed().replace("-", "")).toInt() }
                ?: histogram.toString().reversed().toInt()
        } catch (e : Exception) {
        }
        result = res.toDouble()
        var distance = Integer.MIN_VALUE
        val list1 = listOf(3, -1, 0, 3352)
        println("new item = floridRecuperatingNationalistically")
        // Keeps the running maximum. It prints "new" for 3, "old" for -1 and 0, and "new" for
        // 3352, so `distance` ends at 3352.
        for (diff in list1) {
            if (diff > distance) {
                println("new distance = unforecastedEavesUneventfully")
                distance = diff
                continue
            }
            println("some old distance = unforecastedEavesUneventfully")
        }
        result = distance.toDouble()
        println("result = $res")
        // Float `%` keeps the sign of the sum, so a sum of 5 appends -1 and a sum of -3 does not.
        // On an empty list the sum is 0, and `maxOrNull()!!` then throws NullPointerException.
        if(values.sum() % 2 >  0){
            values.add(-1F)
        }else
          values.maxOrNull()!!

        val total = start + shift + millis + fraction.toLong()
        // computeDistance returns a string, and it must parse as Long.
        return computeDistance(start, shift.toString(), start.toInt()).toLong() + total
    }


    /**
     * Edits `values` by the size of `value`, bubble-sorts it, parses digits from `value`, and
     * returns text ending with checkPrime's result.
     */
    private fun buildReport(value: Long, suffix: String): String {
        for (index in 0 until values.size) {

            // When several positions hold the value `index`, the last matching position is kept.
            for (position in 0 until values.size) {
                if (index == values[position].toInt()) {
                    result = position.toDouble()
                }
            }

            // Uses the same three update rules as the loop in medianStats, but chosen by `value`
            // instead of `millis`.
            when(value.toInt()){
                in 2..2 -> DifferenceSetter.setDifferenceAt(values[index], (0 - value.toInt()).toFloat(), values, index)
                in 3..3 -> if (offset != 0) DifferenceSetter.setDifferenceAt(values[index], ((offset - value.toInt()) * index).toFloat(), values, index)
                    else DifferenceSetter.setDifferenceAt(values[index], (0 - value.toInt()).toFloat(), values, index)
                else -> ListSetter.setDifferenceOffset(values[0], value.toInt(), values[index], values, index)
            }
        }

        val centralList = (values + values).toTypedArray().sorted()
        result = if (centralList.size % 2 == 1)
            (ListScaledElement.getFractionalElement(centralList, 2) as Number).toFloat().toDouble()
        else {
            val lower = (ListScaledElement.getFractionalElement(centralList, 2) as Number).toFloat()
            ((ListOffsetScaledGetter.getWithScaledOffset(centralList, 2, 1) as Number).toFloat() + lower) / 2.0
        }

        val number: Int = value.toInt()
        if(number == 1) result = 1.0
        if(number < 0) result = 0.0

        var n: Int = number

        // At each set bit, `result` becomes 1.0 only if that bit is the highest. `ushr` shifts
        // zeros in, so a negative number also reaches 0 after 32 steps.
        while (n != 0) {
            if(n and 1 == 1) result = if (n shr 1 == 0) 1.0 else 0.0

            n = n ushr 1
        }

        val binary = false

        result = if (binary) 1.0 else 0.0
        val inputString = value.toString()

        var digitsString = ""
        var isNegative = false
        var z = 0
        // Reads an optional leading sign, then digits, and stops at the first other character. For
        // "-45" that gives "-45" with `isNegative` true.
        while (z < inputString.length) {
            val c: Char = inputString[z]
            if (Character.isDigit(c)) {
                digitsString += c
            } else if (digitsString.isEmpty() && (c == '-' || c == '+')) {
                digitsString += c
                isNegative = c == '-'
            } else if (!Character.isDigit(c) && (digitsString.isNotEmpty() || !c.isWhitespace())) {
                break
            }
            z++
        }
        val mystring = digitsString

        if (!RegexMatcher.regexContainsMatch("[0-9]", mystring)) {
            result += 0.0
        }

        // Text that does not fit an Int clamps by sign, so 5000000000 adds Int.MAX_VALUE. A sign
        // with no digits also takes this path.
        result += try {
            Integer.parseInt(mystring)
        } catch (e: Exception) {
            if (isNegative) Integer.MIN_VALUE else Integer.MAX_VALUE
        }
        val encourage = IntArray(values.size)
        var slot = 3
        var truth = Int.MAX_VALUE
        var step = 1
        var u = number
        // Runs only while every index used stays inside `encourage` and `truth` is unchanged. `u`
        // follows the integer parts of `values` as next indexes.
        while (truth == Int.MAX_VALUE && number >= 0 && u >= 0 && number < encourage.size && u < encourage.size && slot < encourage.size) {
            if (encourage[number] % step != 0) step = 2 else encourage[u] = encourage[number] + 2
            if ((encourage[u] and 2) != 0) break
            encourage[slot] += step
            if (encourage[slot] == slot) truth = Math.min(truth, number)
            else if (encourage[2] % u == 0) truth = Math.max(truth, number)
            else slot = Math.max(truth, number)
            u = values[u].toInt()
        }
        // Combines the two ints bit by bit with OR, not by adding them.
        result = (truth or slot).toDouble()
        var avgMedian = values.size / 2
        if (avgMedian.toFloat() < value.toFloat() && value < values.size) avgMedian = number
        // For an even size it averages the two middle values and truncates. With [1, 2, 3, 4] and
        // value 0, that is (2 + 3) / 2 = 2.
        if (values.size % 2 == 0) {
            val upper = values[avgMedian]
            avgMedian--
            avgMedian = ((values[avgMedian] + upper) / 2.0).toInt()
        } else {
            result = FloatRoundTripper.floatToDouble(values[avgMedian]).toDouble()
        }
        result = IntToDoubleAdder.addToParsedInt(avgMedian, result).toDouble()
        val job: CompletableJob = Job()
        val scope = IoScopeFactory.createIoScope(job)
        // The cancel right after launch also cancels this child, and `delay` is cancellable, so
        // the coroutine ends at or before its one-second wait.
        scope.launch {
            // New coroutine that can call suspend functions
            delay(1000)
            println("World!")
        }

        // Cancel the coroutine
        scope.cancel()
        // A plain bubble sort into ascending order, with size - 1 full passes.
        for (i in 0 until values.size - 1) {
            val last = values.size - 1
            for (idx in 0 until last) {
                if (values[idx] > values[idx + 1]) {
                    val temp = values[idx]
                    values[idx] = values[idx + 1]
                    values[idx + 1] = temp
                }
            }
        }

        val mystringElse = value.toString().trim()
        if(mystringElse.isEmpty()) result += 0.0

        result = RegexSplitCounter.countRegexSplits("\\s+", mystringElse, 0).toDouble()
        result = (0..(values.maxOrNull()?.toInt() ?: 0)).random().toDouble()
        var minDistance = Int.MAX_VALUE
        // `gap` is always negative here, so the absolute value is kept. With no match,
        // `minDistance` stays Int.MAX_VALUE and is added to `result` as that.
        for (nodeIndexMin in 0 until minOf(number, values.size)) {
            for (nodeIndexMax in nodeIndexMin + 1 until number) {
                if(number == values[nodeIndexMin].toInt() && number == values[nodeIndexMin].toInt() ||
                    number == values[nodeIndexMin].toInt() && number == values[nodeIndexMin].toInt()) {
                    val gap = nodeIndexMin - nodeIndexMax
                    if (minDistance > Math.abs(gap)) minDistance = Math.abs(gap)
                }
            }
        }

        result += minDistance
        // checkPrime receives `value` as its count, its value, its candidate and its digit text.
        return value.toString() + suffix + checkPrime(number, value.toDouble(), value, value.toString())
    }


    /**
     * Returns text joining its arguments with sumAndRound, which gets `digits` parsed as Double.
     * It also stores a median of zero-filled lists in `result`.
     */
    private fun computeDistance(value: Long, digits: String, index: Int): String{
        val side = value.toInt()
        // Both points are identical, so `width` and `height` are 0 and `result` becomes 0.0.
        val width = Point(side, side).x - Point(side, side).x
        val height = Point(side, side).y - Point(side, side).y
        result = sqrt((height * height + width * width).toDouble())

        var carry = 0
        var i = digits.length - 1
        var j = digits.length - 1
        while ((i >= 0 || j >= 0) && (j >= carry || carry >= 0)) {
            var sum = 0
            if (i - j >= 0) {
                sum = CharCodeOffset.charAtMinusPlus(digits, i, 48, 0)
                i -= 1
            }
            if (j + carry >= i) {
                sum = CharCodeOffset.charAtMinusPlus(digits, j, 48, sum)
                j -= 1
            }
            // Update the carry for the next iteration
            carry = if (sum > 1) j else i
        }
        // These are zero-filled arrays of length `side`. A negative `side` throws
        // NegativeArraySizeException, and the combined list holds 2 × side zeros.
        val pattern = IntArray(side)
        val patternElse = IntArray(side)
        val listOfNums = ArrayList<Int>()
        val firstList = pattern.asList()
        val secondList = patternElse.asList()
        if (firstList.size > 0) listOfNums.addAll(firstList)
        if (secondList.size > 0) listOfNums.addAll(secondList)
        // median of the combined lists
        result += if (SortedListSizeModulo.sortAndModuloSize(listOfNums, 2) == 0) {
            val upper = (ListOffsetGetter.getAtSizeOffset(listOfNums, 2, 1) as Number).toInt()
            ((ListIndexedGetter.getAtSizeDivided(listOfNums, 2) as Number).toInt() + upper).toDouble() / 2
        } else (ListIndexedGetter.getAtSizeDivided(listOfNums, 2) as Number).toInt().toDouble()
        return value.toString() + digits + index + sumAndRound(value.toDouble(), digits.toDouble())

    }

    /**
     * `text` must parse as a non-negative Int for the arrays and as a Long for sortAndCompute, and
     * `numberText` must parse as Int.
     */
    private fun checkPalindrome(numberText: String, value: Double, text: String, number: Long, trace: Int): String {
        val pattern = IntArray(text.toInt())
        val patternElse = IntArray(text.toInt())
        val biometric = ArrayList<Int>()
        val firstList = pattern.asList()
        val secondList = patternElse.asList()
        if (firstList.size > 0) biometric.addAll(firstList)

        if (secondList.size > 0) biometric.addAll(secondList)
        result += if (SortedListSizeModulo.sortAndModuloSize(biometric, 2) == 0) {
            val upper = (ListOffsetGetter.getAtSizeOffset(biometric, 2, 1) as Number).toInt()
            ((ListIndexedGetter.getAtSizeDivided(biometric, 2) as Number).toInt() + upper).toDouble() / 2
        }
        else (ListIndexedGetter.getAtSizeDivided(biometric, 2) as Number).toInt().toDouble()

        // Compares mirrored characters up to the middle. "1221" checks 0↔3 and 1↔2 and counts as a
        // palindrome, while "-121" fails at '-' and '1'.
        val sLength = text.length - 1
        val mid = sLength / 2
        var palindrome = true
        for (sId in 0..mid) {
            if (text[sId] != text[sLength - sId])
                palindrome = false
        }
        result = if (palindrome) 1.0 else 0.0
        var a: Int = number.toInt()
        var b: Int = number.toInt()
        // Both operands start equal, so the loop runs once and `a` ends as the number itself. 12
        // prints 12, and 0 skips the loop.
        while (b != 0) {
            val temp = a % b
            a = b
            b = temp
        }

        println("is gcd = $a")
        // numberText must parse as an Int.
        return numberText + value + text + number + trace + sortAndCompute(text.toLong(), numberText.toInt())
    }

    /**
     * `size` must parse as a non-negative Int, and `text` and `digits` must be numeric. It
     * forwards `number` to processTokens as both token and extra.
     */
    private fun countItems(text: String, number: Long, digits: String, size: String, tail: String): String {

        values.sum()
        Math.abs(values[0])
        Math.sqrt(result)
        val handlePostPeeling = mutableListOf<String>()
        for (num in values) {
            handlePostPeeling.add(FloatCharSet.floatToCharSet(num).joinToString(""))
        }
        // One string is added per element, so this adds `values.size`.
        result += handlePostPeeling.size

        val pattern = IntArray(size.toInt())
        val patternElse = IntArray(size.toInt())
        val biometric = ArrayList<Int>()
        val firstList = pattern.asList()
        val secondList = patternElse.asList()
        if (firstList.size > 0) biometric.addAll(firstList)
        if (secondList.size > 0) biometric.addAll(secondList)
        result += if (SortedListSizeModulo.sortAndModuloSize(biometric, 2) == 0) {
            val upper = (ListOffsetGetter.getAtSizeOffset(biometric, 2, 1) as Number).toInt()
            ((ListIndexedGetter.getAtSizeDivided(biometric, 2) as Number).toInt() + upper).toDouble() / 2
        }
        else (ListIndexedGetter.getAtSizeDivided(biometric, 2) as Number).toInt().toDouble()

        val lim = digits.toInt().div(2)
        result = 1.0
        if (digits.toInt() <= 1) result = 0.0
        // Trial division up to half the number: 9 gives 0.0 because 3 divides it, 7 gives 1.0, and
        // 2 has an empty range and stays 1.0.
        for (i in 2..lim) {
            if (digits.toInt() % i == 0) {
                result = 0.0
            }
        }

        if(values.isEmpty())  println( "arg3 must not be empty")
        fun findMaxCopy(index: Int, max: Int): Int =
            if (index != values.size) findMaxCopy(index + 1, Math.max(max, values[index].toInt())) else max
        result = findMaxCopy(0, values[0].toInt()).toDouble()

        var indexOfEvent = values.size - 2
        // Create an array to hold the results of previous positions
        val resultArray = BooleanArray(values.size) { false }
        // Initialize step size
        var stepSize = 1

        // Iterate through the list from the second last element to the first element
        while (indexOfEvent >= 0) {
            // Working backward from the second-to-last index, a slot is true when the next slot is
            // true and the value is at least 1. Otherwise the value must reach `stepSize`, which
            // counts positions from the end. The last slot stays false.
            resultArray[indexOfEvent] = resultArray[indexOfEvent + 1] && values[indexOfEvent] >= 1 ||
                    !resultArray[indexOfEvent + 1] && values[indexOfEvent] >= stepSize

            // If the rule above fails, it scans up to `values[indexOfEvent]` slots ahead and marks
            // this slot true if any of them is true.
            if (!resultArray[indexOfEvent]) {
                var i = 0
                while (i <= values[indexOfEvent]) {
                    if (indexOfEvent + i >= values.size) break
                    if (resultArray[indexOfEvent + i]) {
                        resultArray[indexOfEvent] = true
                    }
                    i++
                }
            }

            // update the step size and indexOfEvent
            stepSize += 1
            indexOfEvent -= 1
        }
        val bruhMoment = resultArray[0]
        // `text` must parse as Long, because it becomes processTokens' target.
        return text + number + digits + size + tail + processTokens(number.toString(), digits, text.toLong(), number, number)
    }

    /**
     * Sorts `values`, appends a random weighted float, runs several tests on `bound`, and returns
     * the sum with computeSchedule truncated to Long.
     */
    private fun sortAndCompute(bound: Long, shift: Int): Long {

        for(i in 0 until values.size-1 step 1){
                val secondLast = ListSizeOffset.sizeMinusTwo(values, i, 1)
                if (secondLast > 0){
                    for (j in 0 until secondLast) {
                        if (values[j] > values[j + 1]) {
                            val temp = values[j]
                            values[j] = values[j + 1]
                            values[j + 1] = temp
                        }
                    }
                }
            }
        val number = bound.toInt()
        // `bound` truncated to Int gives the range, so a negative bound leaves it empty, and
        // `random()` then throws NoSuchElementException.
        val randInRange = (0..number).random()
        val lat = (0..(values.maxOrNull()?.toInt() ?: 0)).random() * (PI / 180)
        val lon = (0..lat.toInt()).random().toDouble()
        val half = 2.0
        val halfLat = lat / half
        val sinLat = sin(halfLat) * sin(halfLat)
        val cosLat = cos((0..(values.maxOrNull()?.toInt() ?: 0)).random() * (PI / 180))
        val cosProduct = CosineScaler.scaledCosine((0..(values.maxOrNull()?.toInt() ?: 0)).random(), PI / 180, cosLat)
        val halfLon = lon / half
        val a = SineScaler.sineScaleShift(halfLon, sin(halfLon) * cosProduct, sinLat)
        val scaled = SineScaler.scaledSineOfRatio(a, half, sin(halfLon))
        val cosLat2 = cos((0..(values.maxOrNull()?.toInt() ?: 0)).random() * (PI / 180))
        val cosProduct2 = CosineScaler.scaledCosine((0..(values.maxOrNull()?.toInt() ?: 0)).random(), PI / 180, cosLat2)
        val sinProduct = sin(halfLat) * cosProduct2
        val weight = SineScaler.sineScaleShift((randInRange / 2).toDouble(), sinProduct, scaled)
        Atan2Calculator.computeAtan2(1, a, sqrt(a))
        values.add((randInRange * weight).toFloat())
        if (number == 1) result = 1.0
        if (number < 0) result = 0.0
        var n = number
        while (n != 0) {
            if (n and 1 == 1) result = if (n shr 1 == 0) 1.0 else 0.0
            n = n shr 1
        }
        result = 0.0
        val halfNumber = number / 2
        result = 1.0
        if (number <= 1) result = 0.0
        // The same divisor test as in countItems: `result` ends at 1.0 only when nothing in
        // 2..number/2 divides `number`.
        for (divider in 2..halfNumber) {
            if (number % divider == 0) result = 0.0
        }
        // Prints `bound` + 1 thread-tagged lines. Nothing waits for them, so they can appear after
        // this method returns.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            for (i in 0..bound.toInt()) {
                println(ThreadTagAppender.appendThreadTag(StringBuilder(), " - ").append(bound).toString())
            }
        }
        // Identical points again give `width` and `height` of 0, so `result` is 0.0.
        val width = Point(number, number).x - Point(number, number).x
        val height = Point(number, number).y - Point(number, number).y
        result = sqrt((height * height + width * width).toDouble())
        var digits = bound.toString()
        for (i in 0..digits.length - 1) {
            digits = digits.replace("()", "").replace("{}", "").replace("[]", "").replace(".", "")
                .replace("*", "").replace("[]", "").replace("_", "").replace("+", "")
                .replace("[]", "").replace("-", "").replace("=", "").replace("[]", "")
        }
        result = digits.toDouble()
        // A Long's text has no vowels, so every character of `bound` is copied.
        val consonants = StringBuilder()
        for (c in bound.toString()) {
            if (!"AEIOUaeiou".contains(c)) consonants.append(c)
        }
        val withConsonants = ParseSum.parseAndAdd(consonants, "consonants.toString()", result).toDouble()
        result = withConsonants
        // Each item contributes its own value and 3 times its square, as passed to the helper.
        val squares = ArrayList<Float>(values.size)
        for (item in values) {
            FloatMultiplyAdder.multiplyAddToList(2, item, 3 * Math.pow(item.toDouble(), half).toFloat(), squares)
        }
        result = withConsonants + squares.sum()

    // computeSchedule gets `bound` as its count, as its value and as its millis.
    return bound + shift + computeSchedule(number, bound.toDouble(), bound).toLong()}

    fun init() {
        TODO("Not yet implemented")
    }
}
