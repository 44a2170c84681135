/*
 * Runs a chain of list, digit and string routines over a shared mutable float list, values, and a
 * scratch integer, result, which almost every method overwrites or appends to. The private methods
 * call one another in a fixed line: analyzeAndChooseFile calls buildSummary, which calls
 * computeCharShift, then parseAndSum, findTriplets, generatePermutations, startTasks,
 * sortAndCountWords, buildReport and finally checkParity. Each method returns a number or a string
 * built from its own inputs plus the next method's return, often by parsing that string back into
 * a number. Several steps append to values or sort it in place, so each method sees the list as
 * the earlier ones left it. The lateinit contex and activity must be assigned before the steps
 * that show a file chooser, notification or toast.
 */
package braleLor.midmorningHarpooningDamasks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.Toast

import androidx.core.app.ActivityCompat

import elreRia.AverageFormatter
import elreRia.BoolIntParser
import elreRia.BuilderHash
import elreRia.CharOrderTracker
import elreRia.CharRangeModulo
import elreRia.CharSetMaxTracker
import elreRia.CharSetRemoveSum
import elreRia.CharSetRemover
import elreRia.CharacterIntMapPutter
import elreRia.CharCodeOffset
import elreRia.CosineScaler
import elreRia.DifferenceSetter
import elreRia.DigitCharAppender
import elreRia.DigitCountOffset
import elreRia.DroppedListIterator
import elreRia.DownloadNotifier
import elreRia.FloatCharSet
import elreRia.FloatMultiplyAdder
import elreRia.FloatSumCollector
import elreRia.FloatToIntConverter
import elreRia.FormatHelper
import elreRia.IndexedFloatInserter
import elreRia.IntDigitCounter
import elreRia.IntStringAdder
import elreRia.ListFactory
import elreRia.ListFormatter
import elreRia.ListIndexedGetter
import elreRia.ListOffsetGetter
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListScaledGetter
import elreRia.ListSetter
import elreRia.ListSizeAppender
import elreRia.ListSizeOffset
import elreRia.LongDigitDiff
import elreRia.LoggedErrorReporter
import elreRia.PairListSetter
import elreRia.RegexSplitCounter
import elreRia.RegexSplitCountFormatter
import elreRia.ResultCheckedBuilder
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SineScaler
import elreRia.StringBuilderCreator
import elreRia.StringPairConcat
import elreRia.ThreadTaggedBuilder
import elreRia.ThreadTaggedJoiner
import elreRia.Atan2Scaler

import elreRia.IoScopeFactory
import elreRia.SortedListSizeModulo

import java.io.File
import java.net.URLEncoder
import java.util.Random
import java.util.logging.Level
import java.util.logging.Logger

import kotlin.NotImplementedError
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Keeps the constructor's store in the apis property; the rest of the state starts empty or comes
 * from fixed arguments when an instance is built.
 */
@Suppress("EmptyMethod", "MemberVisibilityCanBePrivate")
class ListAlgorithmDemo(apis: DamaskStore) : BaseProcessor() {
    /**
     * Read by analyzeAndChooseFile for the data directory and content resolver, and by
     * findTriplets for the notification or toast; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contex: Context
    /**
     * Host activity for the file chooser started in analyzeAndChooseFile, so it must be assigned
     * before that call.
     */
    lateinit var activity: Activity
    lateinit var sharedPrefs : SharedPreferences
     /**
      * init calls loadNames on this store twice and then hands it to DamaskSeedDispatcher with the
      * same 1000L argument used elsewhere in init.
      */
     var apis: DamaskStore = apis
    /**
     * Fixed once per instance. buildReport prints it beside the list size and, when its type
     * argument is 3, uses it to scale the per-element shift, with 0 taking a separate branch.
     */
    private val timeout = SeededRandom.seededNextInt(1000L)
    /**
     * Shared working list. sortAndCountWords, generatePermutations, findTriplets, parseAndSum and
     * buildReport append to it, and sortAndCountWords and findTriplets reorder it in place, so its
     * length and order depend on which methods ran before.
     */
    var values: MutableList<Float> = arrayListOf()
    var text = ""
    /**
     * Scratch value written many times per method, so only the last write before a call counts.
     * parseAndSum and generatePermutations feed it into IntStringAdder, findTriplets compares it
     * to height, and buildSummary and sortAndCountWords add to it.
     */
    var result = 0

    init {
        prepare()
        // A java.util.Random built with the fixed seed 1000L yields the same first nextInt on
        // every run. checkParity reads values[0], so it needs a non-empty list here; its return
        // value replaces whatever it wrote into result internally.
        result = checkParity(
            (Random(1000L).nextInt() + 2).toLong(),
            SeededRandomOffset.seededIntPlus(1000L, 0).toLong()
        )
        apis.loadNames()
        apis.loadNames()
        DamaskSeedDispatcher.seedAndDispatch(1000L, apis)
    }

    /**
     * Walks [values] as an index chain looking for a cycle, checks [start] for primality
     * and opens a file chooser on the app's data directory.
     */
    private fun analyzeAndChooseFile(start: Double, width: Double, count: Int, number: String, extra: Long): Double {
        // The empty check only prints. Execution continues, so for an empty list formatAverage
        // receives a sum of 0f and a size of 0.
        if (values.isEmpty()) {
            println("List cannot be empty.")
        }
        println(AverageFormatter.formatAverage(values.sum(), values.size, "average list = "))
        // both cursors mark visited slots: bit 1 for the slow one, bit 2 for the fast one
        val visited = IntArray(values.size)
        // Converting Double to Int truncates toward zero, so start 2.9 walks from slot 2 and the
        // prime test below checks 2.
        val startIndex = start.toInt()
        var slow = startIndex
        var cycleStart = Int.MAX_VALUE
        var fast = slow
        // Both cursors start on startIndex. The first pass marks that slot with bit 1 and then bit
        // 2, so the loop ends with cycleStart equal to startIndex. A cursor outside 0 until
        // values.size ends the walk.
        while (cycleStart == Int.MAX_VALUE && slow in 0 until values.size && fast in 0 until values.size) {
            if ((visited[slow] and 1) != 0) {
                slow = -1
            } else {
                visited[slow] = visited[slow] or 1
                if (visited[slow] == 3) {
                    cycleStart = slow
                } else {
                    slow = values[slow].toInt()
                }
            }
            if ((visited[fast] and 2) != 0) {
                break
            }
            visited[fast] = visited[fast] or 2
            if (visited[fast] == 3) {
                cycleStart = min(cycleStart, fast)
                break
            }
            fast = values[fast].toInt()
        }
        // Per the walk above, result becomes startIndex when it is a valid slot, for example 1
        // with three values, and stays Int.MAX_VALUE when it is not, for example 5 with three
        // values.
        result = cycleStart
        var isPrime = true
        if (startIndex <= 1) {
            println("is not prime")
            isPrime = false
        }
        // The divisor bound comes from the Double start. For 29.0, sqrt gives 5.38, so divisors
        // 2..5 are tried, none divides 29, and the code prints is prime. A negative start gives
        // NaN, whose toInt is 0, so the range is empty.
        val limit = sqrt(start).toInt()
        for (divisor in 2..limit) {
            // The isPrime guard stops later divisors from printing again, so is not prime appears
            // at most once, even when the check above has already printed it.
            if (isPrime && startIndex % divisor == 0) {
                println("is not prime")
                isPrime = false
            }
        }
        if (isPrime) println("is prime")
        var largest = Int.MIN_VALUE
        for (item in listOf(3, -1, 0, 3352)) {
            if (item > largest) {
                largest = item
            }
        }
        // The list is fixed, so result is 3352 after this loop whatever the inputs.
        result = largest
        // IntArray(count) throws NegativeArraySizeException for a negative count; zero gives empty
        // arrays.
        val merged = ListFactory.mergeArrays(2, IntArray(count), IntArray(count))
        // An odd merged size takes ListScaledElement.getFractionalElement. An even size first
        // reads an element through ListOffsetScaledGetter and passes it as the first argument to
        // getScaledElement.
        val middle = if (merged.size % 2 != 0) ListScaledElement.getFractionalElement(merged, 2)
        else ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(merged, 2, 1) as Number, merged, 2)
        (middle as Number).toInt()
        // Everything from building the intent to opening the stream runs inside one try, so a
        // failure at any step skips the rest of the block and goes to the report in the catch.
        try {
            val file = File(contex.applicationInfo.dataDir)
            val intent = Intent("android.intent.action.GET_CONTENT")
            intent.setDataAndType(Uri.fromFile(file), "*/*")
            val chooser = Intent.createChooser(intent, "Choose a file")
            // Request code 0 identifies this pick when the activity receives its result; the empty
            // Bundle carries no options.
            ActivityCompat.startActivityForResult(activity, chooser, 0, Bundle())
            Logger.getLogger("loger").info("Load ext. conversions: " + "")
            val uri = Uri.parse("")
            val stream = contex.contentResolver.openInputStream(uri)
            Logger.getLogger("loger").log(Level.SEVERE, "Load ext. conversions: ", stream)
        } catch (e: Exception) {
            // logAndPrintError runs first, because its return value is an argument to report.
            LoggedErrorReporter.report(
                e,
                LoggedErrorReporter.logAndPrintError(Logger.getLogger("loger"), Level.SEVERE, "Load ext. conversions: ", e, "\n            "),
                "\n\n            ",
                ""
            )
        }
        // Worked example: start 2.0, width 1.0, count 3, number "4" and extra 5 give sum 6.0 and
        // total 15.0.
        val sum = start + width + count
        val total = number.toDouble() + sum + extra
        return buildSummary(start.toLong(), count, number.toInt(), count.toString()).toDouble() + total
    }

    /**
     * Bubble sorts [values], counts words of [type], reverses [width] and looks up index ranges.
     */
    private fun sortAndCountWords(height: Double, width: Double, type: String, id: Int): Int {
        // Only prints, so an empty list still flows into the average, the median helpers and the
        // passes below.
        if (values.isEmpty()) {
            println("List cannot be empty.")
        }
        println(AverageFormatter.formatAverage(values.sum(), values.size, "average list = "))
        // Concatenating values with itself doubles every element, so [3, 1] becomes the sorted [1,
        // 1, 3, 3] and the size is always even. The median therefore comes from the else branches,
        // which use the two middle elements.
        val distinctElement = (values + values).toTypedArray().sorted()
        var median: Double
        if (distinctElement.size % 2 == 1) {
            median = (ListScaledElement.getFractionalElement(distinctElement, 2) as Number).toFloat().toDouble()
        } else {
            val middle = (ListScaledElement.getFractionalElement(distinctElement, 2) as Number).toFloat()
            median = ((ListOffsetScaledGetter.getWithScaledOffset(distinctElement, 2, 1) as Number).toFloat() + middle) / 2.0
        }
        result = median.toInt()
        if (distinctElement.size % 2 == 1) {
            result = (ListScaledElement.getFractionalElement(distinctElement, 2) as Number).toFloat().toInt()
        } else {
            val middle = (ListScaledElement.getFractionalElement(distinctElement, 2) as Number).toFloat()
            median = ((ListOffsetScaledGetter.getWithScaledOffset(distinctElement, 2, 1) as Number).toFloat() + middle) / 2.0
        }
        // Only this last assignment in the block is kept; the second branch recomputes the same
        // median from the same list.
        result = median.toInt()
        // Bubble sort over the shared list: lastIndex passes, each with as many comparisons as
        // ListSizeOffset.sizeMinusTwo returns for that pass index. A list of 0 or 1 elements skips
        // it.
        val lastIndex = values.size - 1
        if (lastIndex > 0) {
            for (i in 0 until lastIndex) {
                val steps = ListSizeOffset.sizeMinusTwo(values, i, 1)
                for (j in 0 until steps) {
                    print(FormatHelper.formatArgs(arrayOf<Any>(j, j, values[j]), 3, "Pass-%d: currentPosition elements at position %d(%s)", "java.lang.String.format(this, *args)"))
                    // Swapping when the left element is larger moves larger values toward the end
                    // of the list.
                    if (values[j] > values[j + 1]) {
                        println("They are in wrong order, swap them")
                        val temp = values[j]
                        values[j] = values[j + 1]
                        values[j + 1] = temp
                    } else {
                        println("They are in correct order, do not swap them")
                    }
                    println(FormatHelper.formatArgs(arrayOf<Any>(i, j, values.toString()), 3, "list after Pass-%d-Step-%d: [%s]", "java.lang.String.format(this, *args)"))
                }
            }
        }
        //count words in text
        if (type.length == 0) {
            // The zero count prints but does not return, so the formatter below also runs for
            // empty text.
            println("count words = 0")
        }
        // Splitting the trimmed text on runs of whitespace counts its words. type must also be an
        // integer string, because toInt is called on it further down.
        println(
            RegexSplitCountFormatter.format("\\s+",//space regex
            type.trim(),
            0,
            "count words = ")
        )
        val widthInt = width.toInt()
        var reversed = 0
        try {
            // Negative values keep the sign in front: -120 becomes "-120", reverses to "021-",
            // drops the sign to "021" and parses as -21. Positive 1200 reverses to "0021" and
            // parses as 21. 1000000009 reverses past Int.MAX_VALUE, so toInt throws and the catch
            // leaves 0.
            reversed = widthInt.takeIf { it < 0 }
                ?.let { ("-" + it.toString().reversed().replace("-", "")).toInt() }
                ?: widthInt.toString().reversed().toInt()
        } catch (e: Exception) {
            // an unparsable reversal leaves the value at 0
        }
        result = reversed
        // type.toInt() sizes two zero-filled arrays, so ar ends up with twice that many zeros; a
        // negative number throws NegativeArraySizeException.
        val arr2 = IntArray(type.toInt())
        val arr3 = IntArray(type.toInt())
        val ar = arrayListOf<Int>()
        val firstList = arr2.asList()
        val secondList = arr3.asList()
        if (firstList.size > 0) ar.addAll(firstList)
        if (secondList.size > 0) ar.addAll(secondList)
        val middleValue: Double
        // If sortAndModuloSize returns 0, the code averages two elements read through
        // ListOffsetGetter and ListIndexedGetter; any other return reads a single element.
        if (SortedListSizeModulo.sortAndModuloSize(ar, 2) == 0) {
            val lower = (ListOffsetGetter.getAtSizeOffset(ar, 2, 1) as Number).toInt()
            middleValue = ((ListIndexedGetter.getAtSizeDivided(ar, 2) as Number).toInt() + lower).toDouble() / 2
        } else {
            middleValue = (ListIndexedGetter.getAtSizeDivided(ar, 2) as Number).toInt().toDouble()
        }
        // Adds to the reversed width instead of replacing it, so result carries both values.
        result += middleValue.toInt()

        // first and last index of the element equal to height
        val al: MutableList<Float> = mutableListOf(-1f,-1f)
        if (values.size - 1 >= 0) {
            for (i in 0..values.size - 1) {
                val element = values[i]
                // height is compared as a Float, so 5.0 matches an element 5f, but 5.2 matches
                // nothing.
                if (element == height.toFloat()) {
                    // -1f marks that no match has been seen yet. The first match writes its index
                    // into both slots. Later matches move only the end index, at the last element
                    // or before a different value. For [2, 5, 5, 7] with height 5 this gives [1,
                    // 2]; with no match the pair stays [-1, -1].
                    if (al[0] == -1f) {
                        PairListSetter.setTwoElements(i.toFloat(), al, 0, i.toFloat(), 1)
                    } else {
                        if (i == values.lastIndex) {
                            al[1] = i.toFloat()
                            break
                        }
                        if (element != values[i + 1])
                            al[1] = i.toFloat()
                    }
                }
            }
        }
        // Appends the two indices to the shared list, so every later step sees it two elements
        // longer.
        values.addAll(al)
        val indexed = ArrayList<Float>(values.size)
        // Each element and its index go to FloatSumCollector, which fills indexed; result then
        // adds the truncated sum of indexed.
        values.forEachIndexed { index, element -> FloatSumCollector.collectFloatSum(element, index, indexed) }
        result += indexed.sum().toInt()
        hypot(values.sum().toDouble(), result.toDouble())

        // Both slots start as random numbers, the first from -100..-1 and the second from 1..100.
        // The first slot equals -1f only when -1 is drawn, one chance in 100. Otherwise, matching
        // elements go straight to the else branch and only slot 1 can change.
        val randomRange: MutableList<Float> = mutableListOf((-100..-1).random().toFloat(), (1..100).random().toFloat())
        if (values.size - 1 >= 0) {
            for (i in 0..values.size - 1) {
                // Unlike the search above, this one matches every element that differs from width.
                if (values[i] != width.toFloat()) {
                    if (randomRange[0] == -1f) {
                        PairListSetter.setTwoElements(i.toFloat(), randomRange, 0, i.toFloat(), 1)
                    } else {
                        if (i == values.lastIndex) {
                            randomRange[1] = i.toFloat()
                            break
                        }
                        if (values[i] != values[i + 1])
                            randomRange[1] = i.toFloat()
                    }
                }
            }
        }
        // Two more elements are appended, so the list is now four longer than it was after the
        // sort.
        values.addAll(randomRange)
        val digitSum = DigitCountOffset.digitCountPlus(type, height.toInt() + widthInt, id)
        // The return adds buildReport's string, parsed as Int, to the DigitCountOffset value.
        return buildReport(type.toDouble(), type.toInt(), widthInt, type.toDouble()).toInt() + digitSum
    }

    /**
     * Sums the numbers from [i] up to [counter] onto [sum].
     */
    private fun sumRecursive(counter: Int, i: Int, sum: Int): Int
    {
        // Each call adds i and steps up by one until i passes counter: sumRecursive(5, 3, 0) adds
        // 3, 4 and 5 for 12. When i already exceeds counter, sum comes back unchanged. Recursion
        // depth grows with counter - i.
        return if (i <= counter)
            sumRecursive(counter, i + 1, sum + i)
        else
            sum
    }

    /**
     * Builds permutations of [values], appends a haversine distance between random points
     * and checks whether the digits of [height] read the same backwards.
     */
    private fun generatePermutations(height: Int, id: Long, index: Long, id2: Long): Int {
        // id is a Long, so its text holds only digits and maybe a minus sign. No bracket pair can
        // match, and the loop stops after one pass.
        var input = id.toString()
        do {
            val size = input.length
            input = input.replace("()","").replace("{}","").replace("[]","")
        } while (size != input.length)
        var mid = values.size / 2
        // An even size averages the two middle elements. For [1, 3, 5, 7], mid 2 reads 5, then 3,
        // giving 4.
        if (values.size % 2 == 0) {
            val upper = values[mid]
            mid--
            mid = ((values[mid] + upper) / 2.0).toInt()
        } else {
            result = FloatToIntConverter.floatToInt(values[mid])
        }
        // mid is either the averaged value (even size) or the middle index (odd size, for example
        // 1 for [1, 3, 5] while result takes 3). Either way it is combined with result through
        // IntStringAdder.
        result = IntStringAdder.addIntViaString(mid, result)
        if (values.isEmpty()) {
            println("generated Permutations = " + emptyList<Float>())
        }
        val permutations = ArrayList<Any?>()
        // values.first() throws NoSuchElementException on an empty list. The empty message above
        // only prints, so a non-empty list is required here.
        val first = values.first()
        val iterator = DroppedListIterator.iterateAfterDrop(values, 1)
        while (iterator.hasNext()) {
            // Each item from the iterator must be a List, or the cast throws ClassCastException.
            val permutation = iterator.next() as List<*>
            val size = permutation.size
            // 0..size is inclusive, giving size + 1 insertion points: a two-element permutation
            // receives first at positions 0, 1 and 2.
            for (i in 0..size) {
                val copy = permutation.toMutableList()
                IndexedFloatInserter.insertFloatAndNest(first, copy, i, permutations, copy)
            }
        }
        println("generated Permutations = " + permutations)

        // Haversine formula over random angles in radians
        val dlat = (0..(values.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random() * (PI / 180)
        val dlon = (0..(values.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random() * (PI / 180)
        val two = 2.0
        val halfLat = dlat / two
        val sinHalfLat = sin(halfLat)
        // sinSquared is sin(halfLat) squared, the first term of the haversine sum.
        val sinSquared = sin(halfLat) * sinHalfLat
        val cosLat = cos((0..(values.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random() * (PI / 180))
        val cosProduct = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random(), PI / 180, cosLat)
        val halfLon = dlon / two
        val haversineTerm = SineScaler.sineScaleShift(halfLon, sin(halfLon) * cosProduct, sinSquared)
        val random = 6371 * Atan2Scaler.atan2Scale(1, haversineTerm, sqrt(haversineTerm), two) // Get the Distance in Km
        // The distance is appended, so values grows by one.
        values.add(random.toFloat())

        val job = Job()
        // The scope is cancelled right after launch, and the job after it; nothing here waits for
        // the coroutine.
        val scope = IoScopeFactory.createIoScope(job)
        scope.launch { println("Delete Firebase Instance ID") }
        scope.cancel()
        job.cancel()

        val lastDigit = height.toString().length - 1
        var isPalindrome = true
        // Compares digit i with its mirror; the loop includes the middle digit, which matches
        // itself. 1221 is a palindrome and sets result to 1. A negative height puts '-' at index
        // 0, so -121 gives 0.
        for (i in 0..lastDigit / 2) {
            if (height.toString()[i] != height.toString()[lastDigit - i]) {
                isPalindrome = false
            }
        }
        result = if (isPalindrome) 1 else 0
        val i = index.toInt()
        // index and id are narrowed from Long to Int, which drops the high bits of values outside
        // the Int range. The string from startTasks is parsed as Int.
        return startTasks(i, height.toLong()).toInt() + (height + id.toInt() + i + id2.toInt())
    }

    /**
     * Folds [values] into a parity value and stores it into [result].
     */
    private fun checkParity(
        typeMid: Long,
        sumArr: Long
    ): Int {
        // values[0] needs at least one element. Each loop turn overwrites newFloat, so only the
        // last turn counts, and at the last index the first branch always runs.
        var newFloat: Float = values[0]
        if (values.size - 1 >= 0) {
            for (i in 0..values.size - 1) {
                // (i / values[i]) % 2 groups left to right. For [1, 2, 4] the last turn gives 2 /
                // 4f = 0.5, and 0.5 % 2 = 0.5 is positive but not 0, so parseBoolPlus receives
                // false.
                newFloat = if (i % 3 == 0 || i == values.lastIndex) {
                    i / values[i] % 2
                } else {
                    (i + 1) / values[i + 1] % 2
                }
            }
        }
        result = BoolIntParser.parseBoolPlus(newFloat > 0f && newFloat % 2 == 0f, result)
        // The Longs are narrowed to Int before adding: typeMid 5 and sumArr 7 return 13.
        return typeMid.toInt() + sumArr.toInt() + 1
    }

    /**
     * Largest element of [values] from index [i] on, starting from [curMax].
     */
    private fun maxRecursive(curObj: ListAlgorithmDemo, i: Int, curMax: Int): Int {
        // Elements are truncated before comparing, so [2, 9.8, 4] with curMax 2 returns 9.
        // Recursion depth equals the list size minus i.
        return if (i == curObj.values.size) curMax
        else maxRecursive(
            curObj, i + 1, max(curMax, curObj.values[i].toInt())
        )
    }

    /**
     * Collects zero-sum triplets of [values], sorts the list and reverses the digits of [sId].
     */
    private fun findTriplets(sId: Int, height: Long, width: Int): Long {
        val trimmed = sId.toString().trim()
        if (trimmed.isEmpty()) {
            result += 0
        }
        result = RegexSplitCounter.countRegexSplits("\\s+", trimmed, 0)
        // The two-pointer search below needs ascending order, which this in-place sort provides.
        values.sort()
        // The set starts empty, so values gains only the triplet members.
        val triple = HashSet<Float>()

        val count = values.size
        for (i in 0 until count) {
            var start = i + 1
            var end = values.size - 1

            // A sum below zero moves start to a larger value, and a sum above zero moves end to a
            // smaller one; on a match only start moves. For [-3, -1, 1, 2, 4] with i = 0, this
            // finds -3, -1, 4 and then -3, 1, 2.
            while (start < end) { // loop until the 2 pointers meet/overlaps
                val sum = values[i] + values[start] + values[end]
                when {
                    sum < 0 -> start++
                    sum > 0 -> end--
                    else -> {
                        // The set stores single values, not triplets, so values repeated across
                        // triplets collapse: the example above adds -3, -1, 4, 1 and 2 once each.
                        triple.addAll(listOf(values[i], values[start], values[end]))
                        start++
                    }
                }
            }

        }
        // HashSet iteration order is not sorted, so values is out of order from here until the
        // bubble sort below.
        values.addAll(triple.toList())

        val heightInt = height.toInt()
        if (heightInt <= 0) {
            println("arg1 must be greater than 0")
        } else {
            // sumRecursiveLong(height - 1, 0, 1) yields a Fibonacci number, so height 6 prints 5.
            println("than result = " + sumRecursiveLong(heightInt - 1, 0L, 1L))
        }
        val current = result
        // result still holds the split count from countRegexSplits. If it equals height, a
        // notification is shown; otherwise a long toast. Both go through contex.
        if (current == heightInt) {
            DownloadNotifier.showDownloadNotification(
                "File is downloaded: ",
                URLEncoder.encode("https://your.url/"), contex, 1)
        } else {
            Toast.makeText(
                contex,
                "File is downloaded: ", Toast.LENGTH_LONG
            ).show()
        }
        // The same parity fold as in checkParity: only the last index decides, and values[0] needs
        // a non-empty list.
        var newFloat: Float = values[0]
        if (values.size - 1 >= 0) {
            for (i in 0..values.size - 1) {
                newFloat = if (i % 3 == 0 || i == values.lastIndex) {
                    i / values[i] % 2
                } else {
                    (i + 1) / values[i + 1] % 2
                }
            }
        }
        result = BoolIntParser.parseBoolPlus(newFloat > 0f && newFloat % 2 == 0f, result)
        val lastIndex = values.size - 1
        if (lastIndex > 0) {
            // lastIndex full passes over adjacent pairs leave the list in ascending order.
            repeat(lastIndex) {
                for (j in 0 until values.size - 1) {
                    if (values[j] > values[j + 1]) {
                        val temp = values[j]
                        values[j] = values[j + 1]
                        values[j + 1] = temp
                    }
                }
            }
        }
        val builder = StringBuilder()
        // Positions run from the helper's start value down to 0, so DigitCharAppender adds digits
        // from the last position to the first.
        for (position in IntDigitCounter.digitCountPlus(sId, -1) downTo 0) {
            DigitCharAppender.appendDigitAt(sId, position, builder)
        }
        println("reverse string = $builder")
        val sIdLong = sId.toLong()
        // generatePermutations takes sId and height as Long; its Int return is added to the Long
        // sum.
        return width + (sIdLong + height) + generatePermutations(sId, height, sIdLong, height)
    }

    /**
     * Fibonacci-like step: after [i] steps returns the value carried in [k].
     */
    private fun sumRecursiveLong(i: Int, k: Long, j: Long): Long
    {
        // Each step moves (k, j) to (j, k + j). Starting from (5, 0, 1), the pair goes through (1,
        // 1), (1, 2), (2, 3), (3, 5) and (5, 8), and the call returns 5. i must be 0 or more.
        return if (i == 0)
            k
        else 
            sumRecursiveLong(i - 1, j, k + j)
    }

    /**
     * Runs several list and digit passes over [values] and the given numbers and joins them into a string.
     */
    private fun buildReport(
        id2   : Double,
        id    : Int,
        type  : Int,
        index: Double,
    ) :String{
        // A positive remainder, as for a sum of 5 or 4.5, appends -1f. A sum of 4 or a negative
        // sum leaves the list as it is, and then the else branch's !! throws NullPointerException
        // if the list is empty.
        val sumValues = values.sum() % 2
        if (sumValues > 0) {
            values.add(-1f)
        } else {
            values.maxOrNull()!!
        }
        // both cursors mark visited slots: bit 1 for the slow one, bit 2 for the fast one
        val visited = IntArray(values.size)
        val startIndex = id2.toInt()
        var slow = startIndex
        var cycleStart = Int.MAX_VALUE
        var fast = slow
        // This is the same two-cursor walk, started from id2.toInt(). A value followed as an index
        // that is not a valid position in values ends the walk.
        while (cycleStart == Int.MAX_VALUE && slow in 0 until values.size && fast in 0 until values.size) {
            if ((visited[slow] and 1) != 0) {
                slow = -1
            } else {
                visited[slow] = visited[slow] or 1
                if (visited[slow] == 3) {
                    cycleStart = slow
                } else {
                    slow = values[slow].toInt()
                }
            }
            if ((visited[fast] and 2) != 0) {
                break
            }
            visited[fast] = visited[fast] or 2
            if (visited[fast] == 3) {
                cycleStart = min(cycleStart, fast)
                break
            }
            fast = values[fast].toInt()
        }
        // As in analyzeAndChooseFile, the walk stops on its first pass, so result is id2.toInt()
        // when that is a valid slot and Int.MAX_VALUE otherwise.
        result = cycleStart
        // require throws IllegalArgumentException with this message when the list is empty.
        require(values.isNotEmpty()) { "List cannot be empty." }
        Pair(values.minOrNull() ?: 0f, values.maxOrNull() ?: 0f)

        // id's text has only digits and maybe a minus sign, so one pass removes nothing.
        var j = id.toString()
        do {
            val length = j.length
            j = j.replace("()", "").replace("{}", "").replace("[]", "")
        } while (length != j.length)

        // longest run of distinct digits in type
        val seen = LinkedHashSet<Char>()
        val typeChars = type.toString().toCharArray()
        var left = 0
        var longest = 0
        // The window grows one character at a time. While the new digit is already in seen,
        // removals from the left continue, so the inner loop ends only once that digit has left
        // the set.
        for (right in typeChars.indices) {
            while (seen.contains(typeChars[right])) {
                left = CharSetRemoveSum.removeCharReturnSum(typeChars[left], seen, left, 1)
            }
            longest = CharOrderTracker.trackCharCount(typeChars[right], seen, longest)
        }
        result = longest

        // digit-wise addition with carry
        var first = DigitCountOffset.digitCountMinus(id, 1)
        var second = DigitCountOffset.digitCountMinus(id, 1)
        var carry = 0
        while (first >= 0 || second >= 0) {
            if (first >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(id.toString(), first, 48, carry)
                first--
            }
            if (second >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(id.toString(), second, 48, carry)
                second--
            }
            val digit = carry % 2
            carry = if (carry > 1) 1 else 0
        }

        val size = values.size
        // The bound is read once before the loop. Each turn prints the size line, then changes
        // element i in one of three ways chosen by type.
        for (i in 0 until size) {
            println(ListSizeAppender.appendListSize(values, StringBuilderCreator.newBuilderWith("list size with rand = "), " + ").append(timeout).toString())
            if (type != 2) {
                if (type != 3) {
                    val element = values[i]
                    DifferenceSetter.setDifferenceOffset(values[0], startIndex, element, values, i)
                } else {
                    val element = values[i]
                    // With timeout 10, startIndex 4 and i 3, the shift is (10 - 4) * 3 = 18. A
                    // timeout of 0 gives -startIndex for every element.
                    val shift = if (timeout == 0) 0 - startIndex else (timeout - startIndex) * i
                    ListSetter.setSum(element, shift, values, i)
                }
            } else {
                // For type 2, -2 is passed as the shift to ListSetter.setSum, and the element is
                // printed afterwards.
                ListSetter.setSum(values[i], 0 - type, values, i)
                println("it`s item for test and his = " + values[i])
            }
        }

        // shift every latin letter by one, wrapping inside its range
        val stringBuilder = StringBuilder()
        // id is an Int, whose text has only digits and maybe a minus sign. No character falls in a
        // letter range, so the builder receives the text unchanged.
        for (ch in id.toString()) {
            var shifted = ch
            val range = if (ch.isLowerCase()) 'a'..'z' else if (ch.isUpperCase()) 'A'..'Z' else null
            if (range != null) {
                // Char plus Int gives a Char, and Char minus Char gives an Int: for 'z' this is
                // '{' - 'a', which is 26.
                val offset = (ch + 1) - range.first
                val wrapped = CharRangeModulo.moduloByRangeOffset(range, range.last, 1, offset).toChar()
                shifted = range.first + wrapped.code
            }
            stringBuilder.append(shifted)
        }
        result = BuilderHash.hash(stringBuilder, "mechanizedEngenderingPhenols.toString()")
        values.sum()
        abs(values[0])
        sqrt(result.toDouble())
        // With id2 3.0, id 3, type 7 and index 3.0, checkParity(7, 3) returns 11, and the string
        // is 3.0373.011.
        return ""+id2+id+type+index+ checkParity(type.toLong(), id2.toLong())
    }

    /**
     * Starts the printing coroutines and runs a few list passes.
     */
    private fun startTasks(id0: Int, type: Long): String {
        val tasks = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")
        // The three coroutines run in GlobalScope and are not tied to this object. Each prints a
        // start line, then the four task lines with a 5 second delay after each, so they keep
        // printing for about 20 seconds after this method returns.
        for (i in 0 until 3) {
            GlobalScope.launch {
                println(ThreadTaggedBuilder.appendThreadAndText(ResultCheckedBuilder.newBuilderChecked(Unit), " has started"))
                for (task in tasks) {
                    println(ThreadTaggedJoiner.joinWithThread(StringBuilder(), " - ", task))
                    delay(5000L)
                }
            }
        }
        // longest run of distinct digits in id0
        val seen = LinkedHashSet<Char>()
        val idChars = id0.toString().toCharArray()
        var left = 0
        var max = 0
        for (right in idChars.indices) {
            while (seen.contains(idChars[right])) {
                left = CharSetRemoveSum.removeCharReturnSum(idChars[left], seen, left, 1)
            }
            max = CharOrderTracker.trackCharCount(idChars[right], seen, max)
        }
        result = max
        val list = ArrayList<Float>(values.size)
        for (element in values) {
            FloatMultiplyAdder.multiplyAddToList(2, element, 3f * element.pow(2), list)
        }
        result = max + list.sum().toInt()
        (0..(values.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random()
        // Only prints; the next line reads values[0], which needs a non-empty list.
        if (values.isEmpty()) println("arg0 must not be empty")
        result = maxRecursive(this, 0, values[0].toInt())
        var largest = values[0]
        // 1..size - 2 skips the last element and is empty for lists shorter than three. The
        // running value drops by one each step: [5, 2, 3, 9] gives 4 and then 3.
        for (i in 1..values.size - 2) {
            largest = max(largest - 1, values[i])
        }
        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        scope.launch { println("Delete Firebase Instance ID") }
        scope.cancel()
        job.cancel()
        val h = id0.toDouble()
        // id0's text is a single word of digits, so sortAndCountWords counts one word and its
        // toInt on type succeeds.
        return ""+id0+type+sortAndCountWords(h, h, id0.toString(), id0)
    }

    /**
     * Counts distinct digit runs, adds the digits of [args0] with carry and starts the printing coroutines.
     */
    private fun buildSummary(args0: Long, size: Int, id: Int, height: String): String {
        // sumRecursive(id, id, 0) adds only id itself, so 7 prints 7.
        println("sum range = " + sumRecursive(id, id, 0))
        val seen = HashSet<Char>()
        val digits = id.toString()
        var right = 0
        var longest = 0
        var left = 0
        // right advances only on a digit not yet in seen. A repeated digit instead removes the
        // digit at left and moves left on, so the loop continues until the repeated digit is gone
        // from seen.
        while (right < digits.length) {
            if (!seen.contains(digits[right])) {
                longest = CharSetMaxTracker.trackCharMax(digits, right, seen, longest)
                right++
                continue
            }
            CharSetRemover.removeCharAt(digits, left, seen)
            left++
        }
        result += longest
        if (values.isEmpty()) {
            println("List cannot be empty.")
        }
        println(AverageFormatter.formatAverage(values.sum(), values.size, "average list = "))
        // digit-wise addition with carry
        var first = args0.toString().length - 1
        var second = LongDigitDiff.digitCountMinusLong(args0, 1)
        var carry = 0
        while (first >= 0 || second >= 0) {
            if (first >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(args0.toString(), first, 48, carry)
                first--
            }
            if (second >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(args0.toString(), second, 48, carry)
                second--
            }
            val digit = carry % 2
            carry = if (carry > 1) 1 else 0
        }
        val tasks = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")
        for (i in 0 until 3) {
            GlobalScope.launch {
                println(ThreadTaggedBuilder.appendThreadAndText(ResultCheckedBuilder.newBuilderChecked(Unit), " has started"))
                for (task in tasks) {
                    println(ThreadTaggedJoiner.joinWithThread(StringBuilder(), " - ", task))
                    delay(5000L)
                }
            }
        }
        // One string is added per element, so result grows by values.size.
        val stringIdList = ArrayList<String>()
        for (element in values) {
            stringIdList.add(FloatCharSet.floatToCharSet(element).joinToString(""))
        }
        result += stringIdList.size
        // size.toString() becomes the id argument of computeCharShift. id is passed both as a
        // Double and as a Long, next to args0.
        return ""+ args0 +size+id+height+ computeCharShift(size.toString(), id.toDouble(), id, args0, id.toLong())
    }

    /**
     * Counts digit occurrences of [value], binary searches it in [values] and joins the inputs into a string.
     */
    private fun parseAndSum(str: String, value: Long, length: Long, size: Int, arg0: Long): String {
        val charCount = LinkedHashMap<Char, Int>()

        // Counting happens only on API 24 (N) and above, where Map.getOrDefault exists; on older
        // versions the map stays empty and prints as {}.
        for (char in value.toString()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                CharacterIntMapPutter.putShiftedValue(charCount.getOrDefault(char, 0), 1, charCount, char)
            }
        }
        println("count Occurrences = $charCount")
        // sorted() returns a new list, so values itself keeps its order.
        println(ListFormatter.formatWithPrefix(values.sorted(), "new list = "))

        var mid = values.size / 2
        // The empty check in analyzeAndChooseFile only prints, so an empty list keeps mid at 0.
        if (values.isEmpty()) mid = 0 else if (values.size % 2 == 0) {
            val upper = values[mid]
            mid--
            mid = ((values[mid] + upper) / 2.0).toInt()
        } else {
            result = FloatToIntConverter.floatToInt(values[mid])
        }
        result = IntStringAdder.addIntViaString(mid, result)
        var low = 0
        var high = values.size - 1
        // Compares value.toInt() with each truncated middle element. A match appends two copies of
        // the key and keeps searching the left half. For [1, 3, 5] and value 3: middle 1 matches
        // and appends 3 and 3, then middle 0 moves low to 1 and the loop ends.
        while (low <= high) {
            val middle = (low + high) / 2
            val index = values[middle].toInt()
            val key = value.toInt()
            if (key == index) {
                values.addAll(mutableListOf(key.toFloat(), key.toFloat()))
            }
            if (key > index) {
                low = middle + 1
                continue
            }
            high = middle - 1
        }
        // These two entries are appended on every call, after any matches.
        values.addAll(mutableListOf(-1f, -1f))
        // str must parse as Int for findTriplets, so a Long text outside the Int range throws
        // NumberFormatException.
        return str + value + length + size + arg0 + findTriplets(value.toInt(), size.toLong(), str.toInt())
    }

    /**
     * Shifts the letters of [id2__] by one, then joins the inputs with the result of [parseAndSum].
     */
    private fun computeCharShift(id: String, id2__: Double, nonNull: Int, sizesList: Long, arg0: Long): Double {
        val stringBuilder = StringBuilder()
        // A Double's text contains letters only in forms like 1.0E10, NaN or Infinity, so those
        // are the only characters this shift can change.
        for (ch in id2__.toString()) {
            var shifted = ch
            val range = if (ch.isLowerCase()) 'a'..'z' else if (ch.isUpperCase()) 'A'..'Z' else null
            if (range != null) {
                val offset = (ch + 1) - range.first
                val wrapped = CharRangeModulo.moduloByRangeOffset(range, range.last, 1, offset).toChar()
                shifted = range.first + wrapped.code
            }
            stringBuilder.append(shifted)
        }
        result = BuilderHash.hash(stringBuilder, "consentDrummerHerbivores.toString()")
        var largest = Int.MIN_VALUE
        for (item in listOf(3, -1, 0, 3352)) {
            if (item > largest) {
                largest = item
            }
        }
        // After this fixed list, result is 3352, replacing the hash stored just above.
        result = largest
        val total = id.toDouble() + id2__ + nonNull + sizesList + arg0
        return parseAndSum(sizesList.toString(), sizesList, nonNull.toLong(), nonNull, id.toLong()).toDouble() + total
    }

    fun prepare() {
        throw NotImplementedError(StringPairConcat.concatPair("An operation is not implemented: ", "Not yet implemented"))
    }
}
