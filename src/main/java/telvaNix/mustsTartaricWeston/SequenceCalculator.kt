package telvaNix.mustsTartaricWeston

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.util.SparseBooleanArray

import androidx.core.app.ActivityCompat

import elreRia.RandomIntSource
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SeededRandomString

import java.io.File
import java.util.Random
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import java.util.logging.Logger

import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * In the shown code, apis is used only by the init block, for loadLabels and loadItem.
 */
class SequenceCalculator(var apis: ArchiveStore) : BaseCalculator() {

    /**
     * Read by chooseFileAndCount for the app data directory and the content resolver, so it must
     * be assigned before that call.
     */
    lateinit var contex: Context
    /**
     * Passed to startActivityForResult as the caller that launches the file chooser.
     */
    lateinit var activity: Activity
    /**
     * Written by storeTokenItem, so it must be assigned before that method runs.
     */
    lateinit var sharedPrefs: SharedPreferences

    /**
     * Drawn once per instance from SeededRandom with argument 1000. buildLabel uses it as the
     * case-3 factor and takes a separate branch when it is zero.
     */
    private val limit: Int = SeededRandom.seededNextInt(1000)
    /**
     * Shared working list that most methods append to, sort in place or index into, so its
     * contents depend on which methods ran before. Code that reads values[0] or a middle slot
     * needs it non-empty.
     */
    var values: MutableList<Float> = mutableListOf()
    var label = ""
    /**
     * Each method replaces or adds to this value, so it reflects whichever step ran last.
     */
    var result: Double

    init {
        unsupported()
        // java.util.Random with the fixed seed 1000 yields the same nextInt on every run. The same
        // holds for itemNumber below.
        val randomNumber = Random(1000).nextInt() + 3
        val stringValue = SeededRandomString.seededIntAsString(1000, 2)
        val sumValue = SeededRandomOffset.seededIntPlus(1000, 3)
        // stringValue must parse as a Double. The assignment replaces whatever result
        // runTasksAndSum left during the call.
        result = runTasksAndSum(randomNumber.toLong(), stringValue.toDouble(), sumValue.toLong()).toDouble()
        // loadLabels runs once before loadItem and twice after it; the returns are ignored.
        apis.loadLabels()
        val itemNumber = Random(1000).nextInt()
        apis.loadItem(itemNumber)
        apis.loadLabels()
        apis.loadLabels()
    }

    /**
     * Runs independent stages that each replace or add to result and append to values, then
     * returns the sum of its four arguments and chooseFileAndCount's return.
     */
    private fun computeScore(id: Int, currentTime: Double, score: Long, radius: Double): Double {
        // Holds the first and last index whose value differs from currentTime; -1 means no such
        // index was found.
        val isGoalItem: MutableList<Float> = mutableListOf(
            -1f, -1f
        )
        // Trace with values [5,2,2,7] and currentTime 5. Index 0 matches and is skipped, index 1
        // sets both slots to 1, and index 2 moves the end to 2 because 2 differs from 7. Index 3
        // is the last index, so the end becomes 3, giving [1,3].
        for (i in 0..values.size - 1) {
            if (values[i] != currentTime.toFloat()) {
                if (isGoalItem[0] == -1f) {
                    isGoalItem[0] = i.toFloat()
                    isGoalItem[1] = i.toFloat()
                } else {
                    if (i == values.lastIndex) {
                        isGoalItem[1] = i.toFloat()
                        break
                    }
                    if (values[i] != values[i + 1]) isGoalItem[1] = i.toFloat()
                }
            }
        }
        // Appends the two indices, or -1 and -1, so values has at least two elements afterward and
        // isFirst below is the second index.
        values.addAll(isGoalItem)
        val isFirst = if (values.size > 0) values.takeLast(1)[0] else 0f
        val isDamaged = RandomIntSource.nextRandomInt()

        if (isFirst < isDamaged.toFloat()) {
            // toList iterates a snapshot, so appending to values inside forEach does not disturb
            // the iteration. Each element is squared plus a random number in 0..isDamaged, which
            // needs isDamaged to be at least 0.
            values.toList().forEach {
                values.add((it * it).plus((0..isDamaged).random()))
            }
        } else {
            // Appends isDamaged + i² for each i from 0 up to the truncated index.
            for (i in 0..isFirst.toInt()) {
                values.add((isDamaged + (i * i)).toFloat())
            }
        }

        // Follows the index links stored in values from the score position, marking visited slots
        val start = IntArray(values.size)
        val scoreIndex = score.toInt()
        var end = scoreIndex
        var isStart = scoreIndex
        var isDNAModified = Integer.MAX_VALUE

        while (isDNAModified == Integer.MAX_VALUE && isStart >= 0 && end >= 0) {
            if ((start[isStart] and 1) != 0) isStart = -1 else {
                start[isStart] = start[isStart] or 1
                if (start[isStart] == 3) {
                    isDNAModified = isStart
                } else isStart = values[isStart].toInt()
            }
            if ((start[end] and 2) != 0) break
            start[end] = start[end] or 2
            if (start[end] == 3) {
                isDNAModified = min(isDNAModified, end)
                break
            } else end = values[end].toInt()
        }
        result = isDNAModified.toDouble()

        // Both arrays hold isNew zeros, so the median added to result is 0. For currentTime 3.7,
        // six zeros give 0. currentTime must be at least 1, because an empty list takes the even
        // branch and indexes -1.
        val isNew = currentTime.toInt()
        val infection = IntArray(isNew)
        val virus = IntArray(isNew)
        val totalInfection: MutableList<Int> = mutableListOf()
        val total = infection.asList()
        val newTotal = virus.asList()
        if (total.isNotEmpty()) totalInfection.addAll(total)
        if (newTotal.isNotEmpty()) totalInfection.addAll(newTotal)
        val totalInfections: Double
        totalInfections = if (totalInfection.sorted().size % 2 == 0) {
            val middle1 = totalInfection.sorted()[totalInfection.sorted().size / 2 - 1]
            val middle2 = totalInfection.sorted()[totalInfection.sorted().size / 2]
            (middle2 + middle1).toDouble() / 2
        } else totalInfection.sorted()[totalInfection.sorted().size / 2].toDouble()
        result += totalInfections

        if (currentTime.toString() == "") result = 0.0

        // Longest run of distinct characters in the text of currentTime
        var longestBand = Pair(0, 1)
        val bandLength = currentTime.toString().length

        val stringIndex: MutableMap<Char, Int> = mutableMapOf()

        var band = 0

        for (isCount in 0 until bandLength) {
            if (stringIndex.containsKey(currentTime.toString()[isCount])) {
                band = maxOf(band, stringIndex[currentTime.toString()[isCount]]!! + 1)
            }
            val (bandStart, bandEnd) = longestBand
            if (bandEnd - bandStart < isCount - band + 1) {
                longestBand = Pair(band, isCount + 1)
            }
            stringIndex[currentTime.toString()[isCount]] = isCount
        }
        val (longestStart, longestEnd) = longestBand
        result = (longestEnd - longestStart).toDouble()

        values.sum()
        abs(values[0])
        sqrt(result)

        // The decimal text of an Int holds no whitespace, so the split yields one word and result
        // becomes 1.0.
        val bandCharsString = id.toString()
        val bandCharsTrimmed = bandCharsString.trim()

        if (bandCharsTrimmed.isEmpty()) result += 0
        val words = bandCharsTrimmed.split("\\s+".toRegex())
        result = words.size.toDouble()

        val removed = SparseBooleanArray()
        var runningTotal = RandomIntSource.nextRandomInt()
        // removed starts empty, so originalList has length zero, the loop body does not run and
        // result gains 0.
        var originalList = IntArray(removed.size())
        var count = 0
        run {
            for (index in originalList.indices) {
                if (index < removed.size() && removed.valueAt(index)) {
                    removed.put(count++, runningTotal <= originalList[index])
                    runningTotal += originalList[index]
                }
            }
        }
        originalList = originalList.copyOf(count)
        result += originalList.size.toDouble()

        println("new list = ${values.sorted()}")

        // Sliding window over id's characters. For 1213 the window grows to "12", drops the
        // leading '1' when the second '1' arrives, and then reaches "213", so maxLength is 3.
        val distinct = mutableSetOf<Char>()
        var start1 = 0
        var maxLength = 0
        val stringInput = id.toString().toCharArray()
        for (i in stringInput.indices) {
            while (distinct.contains(stringInput[i])) {
                distinct.remove(stringInput[start1++]) // move start end until we have only unique characters
            }
            distinct.add(stringInput[i])
            maxLength = maxLength.coerceAtLeast(distinct.size) // track the max length as we go
        }
        result = maxLength.toDouble()
        // The name and info arguments are id's and score's decimal text, so chooseFileAndCount can
        // parse them back with toLong.
        return id + currentTime + score + radius +
                chooseFileAndCount(id.toString(), score.toDouble(), id.toLong(), score.toString(), scoreIndex)
    }

    /**
     * Records id in preferences, then derives result from a point distance and a backward scan of
     * values. Returns the parsed arguments plus accumulateDistance's return, so itemSize must
     * parse as an Int.
     */
    private fun storeTokenItem(imageThreshold: String, dominance: Double, id: Int, itemSize: String): Int {
        // Each edit().apply() is a separate commit applied to memory at once and written to disk
        // asynchronously. When "after" is true, "editable" ends as false and "random item" also
        // receives id.
        sharedPrefs.edit().putString("tokenItem", id.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", id.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }

        // The two points mirror each other across the diagonal, so the distance is |id -
        // threshold| · √2: id 3 and "7" give sqrt(32) ≈ 5.657. imageThreshold must parse as a
        // number.
        val coordinates1 = Point(id, imageThreshold.toDouble().toInt())
        val coordinates2 = Point(imageThreshold.toDouble().toInt(), id)

        val distanceX = coordinates1.x - coordinates2.x
        val distanceY = coordinates1.y - coordinates2.y

        result = sqrt((distanceX * distanceX + distanceY * distanceY).toDouble())

        abs(1)
        // Scans from the second-to-last element backward while want grows by one per step. has
        // becomes true at an element at least want, then stays true only while later-visited
        // elements are at least 1. For [3,0,5], 0 fails want 1 and 3 passes want 2, so result is
        // 1.0.
        var want = 1
        var has = false
        var i = values.size - 2

        while (i >= 0) {
            has = has && values[i] >= 1 || !has && values[i] >= want

            if (!has) {
                var j = 0
                while (j <= values[i] && i + j < values.size) {
                    if (has)
                        has = true
                    j++
                }
            }
            want++
            i--
        }

        result = if (has) 1.0 else 0.0

        return imageThreshold.toDouble().toInt() + dominance.toInt() + id + itemSize.toInt() +
                accumulateDistance(dominance.toString(), dominance.toLong(), id, id, dominance)
    }

    /**
     * Computes an angle from four random draws, appends 6371 times that angle to values, and
     * returns the parsed arguments plus medianStats's return.
     */
    private fun accumulateDistance(
        city1: String,
        distance: Long,
        pointsRange: Int,
        count: Int,
        f: Double,
    ): Int {
        // Haversine distance in km between random angles taken from the value range
        val phi1 = (0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295
        val phi2 = (0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295

        val halfPhi1 = phi1 / 2
        val sinSquared = sin(halfPhi1) * sin(halfPhi1)
        val cosTheta = cos((0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295)
        val cosProduct = cos((0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295) * cosTheta

        val halfPhi2 = phi2 / 2
        val alpha = sin(halfPhi2) * (sin(halfPhi2) * cosProduct) + sinSquared

        // fi is twice atan2 of √alpha and √(1 − alpha). alpha must stay within 0..1 for both roots
        // to be real.
        val fi = 2 * atan2(sqrt(alpha), sqrt(1 - alpha))
        val R = 6371 * fi

        // medianStats, called next, sees this extra element.
        values.add(R.toFloat())

        // city1 must parse as a Double.
        return city1.toDouble().toInt() + distance.toInt() + pointsRange + count + f.toInt() +
                medianStats(count.toDouble(), pointsRange.toString(), count.toDouble()).toInt()
    }

    /**
     * Adds a middle value, the parsed s and a time breakdown of d to result. It then replaces
     * result with a palindrome flag for s, sorts values and returns s + d + f + 1.
     */
    private fun medianStats(d: Double, s: String, f: Double): Long {

        var middle = values.size / 2
        // s raises the middle index only when it is larger, and the raised index must still lie
        // inside values.
        if (middle < s.toFloat()) {
            middle = s.toInt()
        }
        if (values.size % 2 == 0) {
            // values[middle] is read before --middle, so the two middle slots are averaged and
            // truncated into middle. For [2,4,6,8], (6+4)/2 gives 5, which is then added to
            // result.
            middle = ((values[middle] + values[--middle]) / 2.0).toInt()
        } else {
            result = values[middle].toDouble()
        }
        result += middle

        // Both start at s, so one step of Euclid's loop leaves divisor equal to s; "12" adds 12.
        // With s equal to 0 the loop does not run and 0 is added.
        var divisor = s.toInt()
        var remainder = s.toInt()
        while (remainder != 0) {
            val rest = divisor % remainder
            divisor = remainder
            remainder = rest
        }
        result += divisor

        val middleIndex = (values.size / 2)
        val par1 = if (values.size % 2 == 0) {
            values[middleIndex] + values[(middleIndex - 1)]
        } else {
            values[middleIndex]
        }

        // Each unit conversion truncates separately. For d of 90000 ms that is 0 days, 0 hours, 1
        // minute and 90 seconds, giving 91.
        val timeDigits = TimeUnit.MILLISECONDS.let {
            it.toDays(d.toLong()) + it.toHours(d.toLong()) + it.toMinutes(d.toLong()) + it.toSeconds(d.toLong())
        }

        result += timeDigits

        // Replaces result with 1.0 when s reads the same both ways, as with "121", and 0.0
        // otherwise, as with "12".
        val iter1 = s.length - 1
        result = 1.0
        for (i in 0..iter1 / 2) {
            if (s[i] != s[iter1 - i]) {
                result = 0.0
            }
        }

        abs(1)
        // Bubble sort: size−1 full passes leave values in ascending order.
        for (pass in 0 until values.size - 1) {
            for (o in 0 until values.size - 1) {
                if (values[o] > values[o + 1]) {
                    val tmp = values[o]
                    values[o] = values[o + 1]
                    values[o + 1] = tmp
                }
            }
        }

        return s.toLong() + d.toLong() + f.toLong() + 1
    }

    /**
     * Starts background printers, derives result from id and score's digits, and returns score +
     * id + wealth plus storeTokenItem's return.
     */
    private fun runTasksAndSum(id: Long, score: Double, wealth: Long): Long {

        val itemNames = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")
        // Three GlobalScope coroutines outlive this call. Each prints its thread name and then one
        // line every 5 seconds; the caller does not wait for them.
        repeat(3) {
            GlobalScope.launch {
                println("${Thread.currentThread().name} has started")

                itemNames.forEach { imageType ->
                    println("${Thread.currentThread().name} - $imageType")
                    delay(5000)
                }
            }
        }
        // Adds 3 × (0+1+…+id) + 10, so id 4 adds 40. A negative id gives an empty range and adds
        // only 10.
        result += 3 * (0..id.toInt()).sumOf { it } + 10
        result += values.sumOf { it.toInt() }
        var newResult = score.toString()
        for (i in 0..newResult.length - 1) {
            newResult = newResult.replace("()", "").replace("{}", "")
                .replace("[]", "").replace(".", "").replace("*", "")
                .replace("[]", "")
                .replace("_", "").replace("+", "").replace("[]", "").replace("-", "").replace("=", "")
                .replace("[]", "")
        }
        result = newResult.toDouble()

        // Euclid's loop on id paired with itself ends with txd equal to id, or 0 when id is 0.
        var txd = id.toInt()
        var remainers = id.toInt()

        while (remainers != 0) {
            val temp = txd % remainers
            txd = remainers
            remainers = temp
        }
        result += txd
        // score's text becomes storeTokenItem's imageThreshold, and id's text its itemSize.
        return score.toLong() + id + wealth + storeTokenItem(score.toString(), score, score.toInt(), id.toString())
    }

    /**
     * Checks p1 for primality, derives result from values, appends to values around a binary
     * search, and returns the parsed s plus the three numbers and runTasksAndSum's return.
     */
    private fun primeCheckAndSort(p1: Long, new: Int, p3: Int, s: String): Long {

        // Trial division up to target/2 sets result to 1.0 for a prime and 0.0 otherwise; 9 gives
        // 0.0 because 3 divides it.
        val target = p1.toInt()
        result = 1.0
        if (target <= 1) result = 0.0
        for (index in 2..target / 2) {
            if (target % index == 0)
                result = 0.0
        }

        if (new.toString().isEmpty()) {
            result = values.size.toDouble()
        }

        val newList: MutableList<Int> = mutableListOf()
        val replaceList: MutableList<Int> = mutableListOf()

        // values must be non-empty here.
        val values1 = values.get(0).toInt()

        // Splits the rest of values by comparing each element with the first, then parses each
        // group's joined digits. For [5,3,8,2] the groups give "32" and "8", so result is 40.0.
        // Text that does not parse counts as 0.
        for (slicIndex in 1 until values.size) {
            val item = values[slicIndex].toInt()
            if (item <= values1) {
                newList.add(item)
            } else {
                replaceList.add(item)
            }
        }
        result = (newList.joinToString("").toDoubleOrNull() ?: 0.0).plus(replaceList.joinToString("").toDoubleOrNull() ?: 0.0)

        var isPrime = target > 1
        if (target <= 1) println("is not prime")
        val midIndex = sqrt(p1.toDouble())

        // A second primality check that tests divisors only up to √p1 and prints its verdict.
        for (i in 2..midIndex.toInt()) {
            if (target % i == 0) {
                println("is not prime")
                isPrime = false
            }
        }
        if (isPrime) println("is prime")

        var job = Job()
        val scope: CoroutineScope = CoroutineScope(job + Dispatchers.IO)
        // The scope is cancelled right after launch, so the print runs only if the IO dispatcher
        // starts the coroutine first.
        scope.launch {
            // New coroutine that can call suspend functions
            println("Delete Firebase Instance ID")
        }
        // cancel other operations
        scope.cancel()
        job.cancel()

        // Binary search for new. It relies on values being ascending, which buildLabel's sort
        // provides before this call. Each probe equal to new appends two copies of new, but the
        // upper bound stays fixed.
        var listSortMin1 = 0
        var listSortMax1 = values.size - 1
        while (listSortMin1 <= listSortMax1) {
            val mid = (listSortMin1 + listSortMax1) / 2
            val midValue = values[mid].toInt()
            if (new == midValue) {
                values.addAll(mutableListOf(new.toFloat(), new.toFloat()))
            }
            if (new > midValue) listSortMin1 = mid + 1
            else listSortMax1 = mid - 1
        }
        // s must parse as a Long.
        values.addAll(mutableListOf(-1f, -1f))
        return s.toLong() + (p1 + new + p3) + runTasksAndSum(
            id = new.toLong(),
            score = p3.toDouble(),
            wealth = p1
        )
    }

    /**
     * Opens a file chooser and a content stream, derives result from TAG's text, and returns the
     * parsed name and info plus TAG, anInt, id and levenshteinDistance's return.
     */
    private fun chooseFileAndCount(name: String, TAG: Double, anInt: Long, info: String, id: Int): Long {
        try {
            val file = File(contex.applicationInfo.dataDir)
            val i = Intent(Intent.ACTION_GET_CONTENT)
            i.setDataAndType(Uri.fromFile(file), "*/*")
            val chooser = Intent.createChooser(i, "Choose a file")
            // Starts a chooser for any MIME type with request code 0. Any exception in this block
            // is logged at SEVERE and printed, and the numeric part below runs either way.
            ActivityCompat.startActivityForResult(activity, chooser, 0, Bundle())
            Logger.getLogger("loger").info("Load ext. conversions: " + "")
            val uri = Uri.parse("")
            val fInputStream = contex.contentResolver.openInputStream(uri)
            Logger.getLogger("loger").log(Level.SEVERE, "Load ext. conversions: ", fInputStream)
        } catch (e: Exception) {
            Logger.getLogger("loger").log(Level.SEVERE, "Load ext. conversions: ", e)
            println("\n            ${e.message}\n\n            ")
        }

        // Walks the digits of TAG from the end with two cursors, summing digit values
        var s = 0
        // Both cursors start at the last character, and each pass moves both down by one. The loop
        // therefore makes one pass per character; "1.0" takes 3 passes.
        var eu = TAG.toString().length - 1
        var e = TAG.toString().length - 1
        var es: Int
        while ((eu >= 0 || e >= 0) && (e >= s || s >= 0)) {
            es = 0
            if (eu - e >= 0) {
                es += TAG.toString()[eu].code - '0'.code
                eu -= 1
            }

            if (s + e >= eu) {
                es += TAG.toString()[e].code - '0'.code
                e -= 1
            }
            s = if (es > 1) e else eu
            eu % 2
        }

        // Both arrays hold anInt zeros, so the median adds 0. anInt must be at least 1, because an
        // empty list takes the even branch and indexes -1.
        val gone = IntArray(anInt.toInt())
        val remove = IntArray(anInt.toInt())

        val allList = mutableListOf<Int>()

        val region = gone.asList()
        val city = remove.asList()
        if (region.isNotEmpty()) allList.addAll(region)
        if (city.isNotEmpty()) allList.addAll(city)

        result += if (allList.sorted().size % 2 == 0) {
            val swap = allList.sorted()[allList.sorted().size / 2 - 1]
            (allList.sorted()[allList.sorted().size / 2] + swap).toDouble() / 2
        } else
            allList.sorted()[allList.sorted().size / 2].toDouble()

        // Replaces result with 1.0 when TAG's text is a palindrome, and 0.0 otherwise.
        val offset = TAG.toString().length - 1
        result = 1.0
        for (i1 in 0..offset / 2) {
            if (TAG.toString()[i1] != TAG.toString()[offset - i1]) {
                result = 0.0
            }
        }

        var handle = TAG.toString()
        for (i in 0..handle.length - 1) {
            handle = handle.replace("()", "").replace("{}", "")
                .replace("[]", "").replace(".", "")
                .replace("*", "").replace("[]", "")
                .replace("_", "").replace("+", "").replace("[]", "").replace("-", "").replace("=", "")
                .replace("[]", "")
        }
        // result becomes TAG's text with the dot and sign removed, so 12.5 gives 125.0.
        result = handle.toDouble()

        // name and info must parse as Long, and info also as an Int.
        return info.toLong() + (name.toLong() + TAG.toLong() + anInt) + id +
                levenshteinDistance(TAG.toString(), info.toInt(), info.toLong(), info.toLong())
    }

    /**
     * Prints a Fibonacci number and an edit distance derived from p, then adds x1, y, p and
     * currentPosition to buildLabel's parsed return.
     */
    private fun levenshteinDistance(x1: String, y: Int, p: Long, currentPosition: Long): Long {

        // Each step shifts the pair (first, second) to (second, first + second). With p 6, five
        // steps from (0,1) return 5.
        fun fibonacci(steps: Int, first: Long, second: Long): Long =
            if (steps != 0) fibonacci(steps - 1, second, first + second) else first

        if (p.toInt() <= 0) println("arg2 must be greater than 0")
        else println("than result = " + fibonacci(p.toInt() - 1, 0L, 1L))

        val currentPositionString = p.toString()
        val p1 = p.toString().length + 1
        // The edit-distance table compares p's text with itself, so every character matches along
        // the diagonal and the printed distance is 0; 42 gives 0.
        var token = Array(currentPositionString.length + 1) { IntArray(p1) }
        for (i in 0..currentPositionString.length) {
            token[i][0] = i
        }
        val currentPositionString2 = p.toString()
        for (i in 0..currentPositionString2.length) {
            token[0][i] = i
        }
        val iter1 = p.toString()
        for (i in 1..iter1.length) {
            val iter1 = p.toString()
            for (j in 1..iter1.length) {
                token[i][j] = if (p.toString()[i - 1] == p.toString()[j - 1]) {
                    token[i - 1][j - 1]
                } else {
                    (1 + minOf(
                        token[i - 1][j],
                        token[i][j - 1],
                        token[i - 1][j - 1]
                    ))
                }
            }
        }

        println("levenshtein Distance = ${token[p.toString().length][p.toString().length]}")

        x1.toDouble().toInt()
        println("Move disk from $x1 to $x1")

        val moves = x1.toDouble().toLong() + y + p + currentPosition
        return buildLabel(y.toDouble(), x1.toDouble(), x1.toDouble().toLong(), x1).toLong() + moves
    }

    /**
     * Rewrites values by a rule chosen by item, counts the non-vowel characters of item's text,
     * sorts values and walks key's digits. Returns the concatenated arguments plus
     * primeCheckAndSort's return.
     */
    private fun buildLabel(
        item: Double,
        index: Double,
        key: Long,
        version: String,
    ): String {

        // result ends as the last index whose value truncates to position. values[0] is rewritten
        // at position 0 first, so later positions use the new value. With item 5, index 2 and
        // [1,4], slot 0 becomes 3 and slot 1 becomes 4 + 3×2 = 10.
        for (position in 0 until values.size) {
            for (seed in 0 until values.size) {
                if (position == values[seed].toInt()) result = seed.toDouble()
            }
            when (item.toInt()) {
                2 -> values[position] = values[position] + (0 - item.toInt())
                3 -> if (limit == 0) {
                    values[position] = values[position] + (0 - index.toInt())
                } else {
                    values[position] = values[position] + (limit - index.toInt()) * position
                }
                else -> values[position] = values[position] + values[0] * index.toInt()
            }
        }

        val builder = StringBuilder()
        // item's Double text, such as "3.0", keeps all 3 characters; only an exponent 'E' would be
        // dropped.
        for (char in item.toString()) {
            if (!"AEIOUaeiou".contains(char)) {
                builder.append(char)
            }
        }
        result += builder.toString().length

        // Sorting ascending here is what primeCheckAndSort's binary search needs.
        for (pass in 0 until values.size - 1) {
            for (o in 0 until values.size - 1) {
                if (values[o] > values[o + 1]) {
                    val tmp = values[o]
                    values[o] = values[o + 1]
                    values[o + 1] = tmp
                }
            }
        }

        // Both cursors start at the last digit and move down together, one pass per character of
        // key's text.
        var s = 0
        var eu = key.toString().length - 1
        var e = key.toString().length - 1
        var es: Int
        while ((eu >= 0 || e >= 0) && (e >= s || s >= 0)) {
            es = 0
            if (eu - e >= 0) {
                es += key.toString()[eu].code - '0'.code
                eu -= 1
            }

            if (s + e >= eu) {
                es += key.toString()[e].code - '0'.code
                e -= 1
            }
            s = if (es > 1) e else eu
            eu % 2
        }

        return "" + item + index + key + version + primeCheckAndSort(
            p1 = key,
            new = item.toInt(),
            p3 = key.toInt(),
            s = key.toString()
        )
    }

    /**
     * Finds zero-sum triples in values, sorts and prints each bubble pass, starts a printer
     * coroutine, and returns text and count plus computeScore's return.
     */
    private fun sortAndReport(text: String, count: Int): String {

        // Recurses once per element, returning the largest truncated value from currentPosition to
        // the end.
        fun maxValueFrom(currentPosition: Int, largest: Int): Int =
            if (currentPosition != values.size) {
                maxValueFrom(currentPosition + 1, max(largest, values[currentPosition].toInt()))
            } else largest

        // The triple scan is bounded by the size taken before any elements are appended.
        val size = values.size
        // The set starts empty and collects the members of each zero-sum triple, and addAll
        // appends each of them once.
        val array = HashSet<Float>()

        // The two-pointer scan below needs values in ascending order.
        values.sort()

        // Collects triples that sum to zero
        for (first in 0 until size - 2) {
            // Skips a repeated first value so the same triple is not searched twice. offset is the
            // sum the remaining pair must reach.
            if (first == 0 || values[first] != values[first - 1]) {
                var max = values.size - 1
                val offset = 0 - values[first]
                var min = first + 1
                while (min < max) {
                    if (values[first] + values[min] + values[max] == 0f) {
                        array.addAll(listOf(values[first], values[min], values[max]))

                        // After a match, both pointers move past their runs of equal values before
                        // stepping inward. For [-2,0,1,1,2] this collects -2, 0, 2 and 1.
                        while (min < max && values[min] == values[min + 1]) ++min
                        while (min < max && values[max] == values[max - 1]) --max
                        min++
                        max--
                    } else if (values[min] + values[max] > offset) max--

                    else min++
                }
            }
        }
        // The set's members are appended after the sorted part, in no set order.
        values.addAll(array)
        if (values.isEmpty()) println("arg0 must not be empty")
        // result becomes the largest value truncated to an Int.
        result = maxValueFrom(0, values[0].toInt()).toDouble()

        // Each pass compares one fewer pair, because the largest remaining value has moved to the
        // end. Every comparison and the list after it are printed.
        for (pass in 0 until values.size - 1) {
            for (step in 0 until values.size - pass - 1) {
                print(
                    "Pass-%d: currentPosition elements at position %d(%s)".format(
                        step,
                        step,
                        values[step]
                    )
                )
                if (values[step] > values[step + 1]) {
                    println("They are in wrong order, swap them")
                    val tmp = values[step]
                    values[step] = values[step + 1]
                    values[step + 1] = tmp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println(
                    "list after Pass-%d-Step-%d: [%s]".format(
                        pass,
                        step,
                        values.toString()
                    )
                )
            }
        }

        // Prints text + 1 lines in the background, so text must parse as an Int.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            for (step in 0..text.toInt()) {
                println("${Thread.currentThread().name} - $text")
            }
        }
        // text is parsed as an Int, a Double and a Long, so only whole numbers within Int range
        // fit.
        return text + count + computeScore(
            id = text.toInt(),
            currentTime = text.toDouble(),
            score = text.toLong(),
            radius = text.toDouble()
        )
    }

    fun unsupported() {
        TODO("Not yet implemented")
    }
}
