/*
 * Keeps a shared list of floats, values, and an Int, result, that a chain of private steps sorts,
 * scans, grows and overwrites. The chain runs analyzeText, countWords, buildSortedSummary,
 * summarizeParity, checkBrackets, computePermutations, animateScale, logAndCombine and
 * processEntry. Each step calls the next near its end and folds the returned Int, Long, Double or
 * String into its own return value, with number text parsed back between steps. Most steps print
 * traces and overwrite result, so only a step's last write survives. contex, activity and
 * sharedPrefs are lateinit and must be assigned before the steps that read them.
 */
package braleLor.midmorningHarpooningDamasks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.core.app.ActivityCompat
import elreRia.AnimationFillConfigurer
import elreRia.AverageFormatter
import elreRia.CharSetRemover
import elreRia.CharSetTracker
import elreRia.IntStringAdder
import elreRia.DoubleParseSummer
import elreRia.DroppedListIterator

import elreRia.FloatListInserter
import elreRia.IndexedFloatInserter
import elreRia.LinearStepCalc
import elreRia.ListFactory
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListScaledGetter
import elreRia.ListSizeParser
import elreRia.ListsIntParser
import elreRia.LoggedErrorReporter
import elreRia.MinCalculator
import elreRia.QuotientAppender
import elreRia.RandomCharSetCheck
import elreRia.RandomIntSource
import elreRia.RegexSplitCountFormatter
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SeededRandomString
import java.io.File
import java.io.InputStream
import java.util.Locale
import java.util.Random
import java.util.Stack
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The DamaskStore passed in is stored in the mutable apis property, so it can be replaced after
 * construction.
 */
class ListStringProcessor(apis : DamaskStore) : BaseProcessor()  {

    /**
     * Reading this before assignment throws UninitializedPropertyAccessException. checkBrackets
     * reads it for the app data directory and the content resolver, inside try blocks that catch
     * that exception.
     */
    lateinit var contex : Context
    /**
     * Host activity for the file chooser that checkBrackets starts with request code 0.
     */
    lateinit var activity : Activity
    /**
     * analyzeText writes to these preferences and reads the "after" flag from them, so they must
     * be assigned before that step runs.
     */
    lateinit var sharedPrefs: SharedPreferences

    var apis = apis;
    private val baseValue: Int = SeededRandom.seededNextInt(1000L)


    /**
     * Shared working list. It is bubble sorted in place by four steps and grown by processEntry,
     * analyzeText and computePermutations. The walker loops read it as a table of links, where
     * each value truncated to Int names the next index.
     */
    var values = mutableListOf<Float>()


    var label = ""


    /**
     * Declared with no initializer, so Kotlin requires the init block to assign it. After that,
     * most steps overwrite it.
     */
    var result: Int


    init {
        throwNotImplemented()

        // A fixed seed makes java.util.Random produce the same num on every run.
        var rand = Random(1000)
        var num = rand.nextInt()
        var offset = SeededRandomOffset.seededNextLongOffset(1000L, 0)
        var seed = SeededRandomString.seededIntAsString(1000L, 0)

        // The Double from processEntry is truncated toward zero, so 7.9 gives 7 and -7.9 gives -7.
        result = processEntry(num, offset, seed).toInt()

        apis.loadNames();
        apis.loadNames();
        apis.findItem("stringes");
        apis.loadNames();
    }

    fun throwNotImplemented() {
        TODO("Not yet implemented")
    }

    /**
     * Grows values by -1 when the float sum leaves a positive remainder mod 2. Then it returns
     * parseAndSum of the seed text with length + offset widened to Double.
     */
    private fun processEntry(length: Int, offset: Long, stringe: String): Double {
        // Kotlin's remainder keeps the dividend's sign. A sum of 3.5 gives 1.5 and appends -1,
        // while a sum of -3 gives -1 and takes the else branch.
        if (values.sum() % 2 > 0f) {
            values.add(-1f)
        } else {
            // On an empty list the sum is 0, so this branch runs; maxOrNull returns null and !!
            // throws NullPointerException.
            values.maxOrNull()!!
        }

        val coroutineScope = CoroutineScope(Job() + Dispatchers.IO)
        coroutineScope.launch {
            delay(1000)
            println("World!")
        }
        coroutineScope.cancel()

        val displayText = "Move disk from ${offset}" + " to ${offset}"
        println(displayText)

        return DoubleParseSummer.parseAndSum(stringe, (length + offset).toDouble(), 1.0)

    }

    private fun combineMetrics(stringe: Double, i: Int, length: Int, offset: Double, i1: Int): Int {
        val label = "Move disk from ${stringe}" + " to ${stringe}"
        println(label)

        return stringe.toInt() + i + length + offset.toInt() + i1 + analyzeText(stringe.toString(), length.toDouble())
    }

    private fun analyzeText(stringe: String, length: Double): Int {

        // Pass x compares adjacent pairs up to index rand1 - x, so after pass x the x + 1 largest
        // values sit at the end. For [3, 1, 2], pass 0 swaps twice to give [1, 2, 3], and pass 1
        // makes no swap.
        val rand1 = values.size - 1

        if (rand1 > 0)
            for (x in 0 until rand1) {

                val rand2 = rand1 - x

                if (rand2 > 0)
                    for (j in 0 until rand2) {
                        var displayText = "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). "
                            .format(x, j, j, values[j], j + 1, values[j + 1])
                        print(displayText)
                        // If the next element is smaller, swap them
                        if (values[j] > values[j + 1]) {
                            println("They are in wrong order, swap them")
                            val temp = values[j]
                            values[j] = values[j + 1]
                            values[j + 1] = temp
                        } else {
                            println("They are in correct order, do not swap them")
                        }
                        displayText = "list after Pass-%d-Step-%d: [%s]"
                            .format(x, j, values.joinToString(", "))
                        println(displayText)
                    }
            }
        // Edge-case: empty input
        if (values.isEmpty()) {
            // Only a message is printed here; the method goes on with the empty list.
            println("List cannot be empty.")
        }

        var displayText = AverageFormatter.formatAverage(
            values.sum(),
            values.size,
            "average list = "
        )
        println(displayText)

        // Each edit is committed on its own with apply, which updates memory at once and writes to
        // disk in the background.
        sharedPrefs.edit().putString("tokenItem", stringe).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()

        // "editable" is first set true. Only when the stored "after" flag is true is the text also
        // kept under "random item" and "editable" set back to false.
        if(sharedPrefs.getBoolean("after", false)){
            sharedPrefs.edit().putString("random item", stringe).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }

        // The table compares stringe with itself. Every diagonal cell copies its upper-left
        // neighbour, so the printed corner is always 0; "12" gives dist[2][2] = 0.
        val dist = Array(stringe.length + 1) { IntArray(stringe.length + 1) }

        for (i in 0..stringe.length) {
            dist[i][0] = i
        }

        for (j in 0..stringe.length) {
            dist[0][j] = j
        }

        for (i in 1..stringe.length) {
            for (j in 1..stringe.length) {
                dist[i][j] = if (stringe[i - 1] == stringe[j - 1]) {
                    dist[i - 1][j - 1]
                } else {
                    MinCalculator.minOfSums(
                        dist[i - 1][j - 1],
                        1, dist[i][j - 1] + 1,
                        dist[i - 1][j] + 1
                    )
                }
            }
        }

        displayText = "levenshtein Distance = " + dist[stringe.length][stringe.length]

        println(displayText)

        // This value is replaced by the partition result below before anything reads it.
        if (stringe.isEmpty()) {
            result = ListSizeParser.parseListSize(values)
        }

        // The empty check above only prints, so an empty list takes pivot 0 here. The pivot is
        // values[0] truncated toward zero, and equal values go left: [3.7, 1, 5, 3] gives left
        // [1, 3] and right [5].
        val first = if (values.isEmpty()) 0 else values[0].toInt()
        val left = mutableListOf<Int>()
        val right = mutableListOf<Int>()

        for (i in 1 until values.size) {
            val value = values[i].toInt()
            if (value <= first) {
                left.add(value)
            } else {
                right.add(value)
            }
        }

        result = ListsIntParser.parseConcatenatedInt(left, right);

        // The pair starts as one random whole number from -100..-1 and one from 1..100. The first
        // branch below runs only when the first draw was exactly -1.
        var list = mutableListOf(
            (-100..-1).random().toFloat(),
            (1..100).random().toFloat()
        )

        val rand3 = values.size

        for (y in 0 until rand3) {
            // Values equal to stringe as a Float are skipped. For values [1, 1, 2], stringe "5"
            // and a first draw of -37, list[1] becomes 1 at y = 1, then 2 at the last index,
            // giving [-37, 2].
            if (values[y] == stringe.toFloat()) continue
// Find first and last occurrences for each unique value
            when {
                list[0] == -1f -> {
                    list[0] = y.toFloat()
                    list[1] = y.toFloat()
                }

                // If y is at the end
                y == values.lastIndex -> {
                    list[1] = y.toFloat()
                    break
                }

                // If y value is different from next value
                values[y] != values[y + 1] -> {
                    list[1] = y.toFloat()
                }
            }
        }

        // values grows by two elements on every call.
        values.addAll(list)

        // Both parts are truncated separately, so "7.9" with length 2.5 gives 7 + 2 = 9.
        val calculation = stringe.toDouble().toInt() + length.toInt()

        // The String from countWords is parsed back with toInt before it is added.
        return countWords(stringe.toDouble().toLong(), stringe.toDouble().toInt()).toInt() + calculation
    }

    /**
     * Walks values as links from offset truncated, then starts a file chooser and logs. It scans
     * the offset text with bracket stacks, adds index-weighted values and walks again from
     * stringe. The walk results overwrite result, and the return value adds computePermutations to
     * the numeric arguments.
     */
    private fun checkBrackets(
        stringe: String,
        offset: Double,
        length: Long
    ): Int {
        // Follow list values as links from one start with two markers (1 and 2); 3 means both walkers met
        val visited = IntArray(values.size)
        val start = offset.toInt()
        var current1 = start
        var current2 = current1
        var intersection = Int.MAX_VALUE

        // Both walkers start on the same index, and walker1 marks it with bit 1 first. Walker2's
        // first mark then turns it into 3, so the loop ends at once with intersection equal to
        // start. For start 2 the result is 2 after one pass. A start or link outside 0 until
        // values.size ends the walk.
        while (intersection == Int.MAX_VALUE &&
            current1 in 0 until values.size &&
            current2 in 0 until values.size
        ) {
            if (visited[current1] and 1 != 0) {
                current1 = -1
            } else {
                visited[current1] = visited[current1] or 1
                if (visited[current1] == 3) {
                    intersection = current1
                } else {
                    current1 = values[current1].toInt()
                }
            }

            if (visited[current2] and 2 != 0) {
                break
            }
            visited[current2] = visited[current2] or 2
            if (visited[current2] == 3) {
                intersection = minOf(intersection, current2)
                break
            }
            current2 = values[current2].toInt()
        }

        result = intersection
        // The chooser starts at most once per call. The second block launches it only when the
        // first block threw before reaching the launch.
        var chooserLaunched = false

        try {
            val file =
                File(contex.applicationInfo.dataDir)

            val intent = Intent(Intent.ACTION_GET_CONTENT)
            val mimeTypes = "*/*"

            // The data is a file Uri for the app data directory with a wildcard MIME type. The
            // chooser result comes back to the activity with request code 0.
            intent.setDataAndType(Uri.fromFile(file), mimeTypes)
            val chooserIntent = Intent.createChooser(intent, "Choose a file")
            ActivityCompat.startActivityForResult(activity, chooserIntent, 0, Bundle())
            chooserLaunched = true

            val logger = Logger.getLogger("loger")

            val displayText = "Load ext. conversions: "
            logger.info(displayText)

            val uri = Uri.parse("")
            val stream: InputStream? = contex.contentResolver.openInputStream(uri)

            logger.log(Level.SEVERE, displayText, stream)

        } catch (e: Exception) {
            val displayText = "Load ext. conversions: "
            val logger = Logger.getLogger("loger")
            LoggedErrorReporter.report(
                e,
                LoggedErrorReporter.logAndPrintError(logger, Level.SEVERE, displayText, e, "\n            "),
                "\n\n            ",
                ""
            )
        }

        try {
            val file =
                File(contex.applicationInfo.dataDir)

            val intent = Intent(Intent.ACTION_GET_CONTENT)
            val mimeTypes = "*/*"

            intent.setDataAndType(Uri.fromFile(file), mimeTypes)
            val chooserIntent = Intent.createChooser(intent, "Choose a file")
            if (!chooserLaunched) ActivityCompat.startActivityForResult(activity, chooserIntent, 0, Bundle())

            val logger = Logger.getLogger("loger")

            val displayText = "Load ext. conversions: "
            logger.info(displayText)

            val uri = Uri.parse("")
            val stream: InputStream? = contex.contentResolver.openInputStream(uri)

            logger.log(Level.SEVERE, displayText, stream)

        } catch (e: Exception) {
            val displayText = "Load ext. conversions: "
            val logger = Logger.getLogger("loger")
            LoggedErrorReporter.report(
                e,
                LoggedErrorReporter.logAndPrintError(logger, Level.SEVERE, displayText, e, "\n            "),
                "\n\n            ",
                ""
            )
        }

        // '/' maps to itself but is a key, so it is always pushed and never closes.
        // Double.toString yields only digits, '.', '-', 'E', "Infinity" or "NaN", so no character
        // is a bracket, and each one sets result to values.size.
        val bracketMap = hashMapOf('(' to ')', '/' to '/')
        val stack = Stack<Char>()

        for (char in offset.toString()) {
            if (bracketMap.containsKey(char)) {
                stack.push(char)
                continue
            }
            if (!stack.isEmpty() && bracketMap[stack.peek()] == char) {
                stack.pop()
                continue
            }
            result = values.size
        }

        // Both stacks are empty and equal as lists, so every character takes the isEmpty branch.
        // result again becomes values.size.
        val tracker = Stack<Char>()

        for (char in offset.toString()) {
            if (tracker != stack) {
                tracker.push(char)
                continue
            }
            if (stack.isEmpty()) {
                result = values.size
                continue
            }
            tracker.pop()
        }

        // Each value is weighted by its index, so [4, 5, 6] adds 0 + 5 + 12 = 17 to result.
        val newlist = values.mapIndexed { index, value -> value * index }

        result = result + newlist.sum().toInt()


        // This scope is never cancelled, so "World!" prints on an IO thread about a second later.
        // Reading onJoin does not wait for it.
        val coroutineScope = CoroutineScope(Job() + Dispatchers.IO)
        coroutineScope.launch {
            delay(1000)
            println("World!")
        }.onJoin

        var num = 0

        // No text from Double.toString contains 'h', so num stays 0.
        for (char in offset.toString()) {
            if (char == 'h') {
                num++
            }
        }

        result = IntStringAdder.addIntViaString(num, result)

        // Same two-marker walk, now from stringe as an Int. With values.size 3 and start 1 it ends
        // with 1; with start 5 the loop never runs and result becomes Int.MAX_VALUE.
        val visitedAgain = IntArray(values.size)
        var walker1 = stringe.toInt()
        var walker2 = stringe.toInt()
        var meeting = Int.MAX_VALUE

        while (meeting == Int.MAX_VALUE && walker1 in 0 until values.size && walker2 in 0 until values.size) {
            if (visitedAgain[walker1] and 1 != 0) {
                walker1 = -1
            } else {
                visitedAgain[walker1] = visitedAgain[walker1] or 1
                if (visitedAgain[walker1] == 3) {
                    meeting = walker1
                } else {
                    walker1 = values[walker1].toInt()
                }
            }

            if (visitedAgain[walker2] and 2 != 0) {
                break
            }
            visitedAgain[walker2] = visitedAgain[walker2] or 2
            if (visitedAgain[walker2] == 3) {
                meeting = minOf(meeting, walker2)
                break
            }
            walker2 = values[walker2].toInt()
        }

        result = meeting

        // stringe must be integer text, because toInt throws NumberFormatException on text such as
        // "2.0". summarizeParity passes an Int's text.
        return stringe.toInt() + start + length.toInt() + computePermutations(stringe.toInt(), stringe.toInt(), stringe.toLong()).toInt()
    }

    /**
     * s is parsed as a Double and truncated, so "3.0" gives 3. processEntry gets that 3 as both
     * length and offset, and the original text as its seed.
     */
    private fun logAndCombine(s: String, i: Long): Int {
        val intstringe = s.toDouble().toInt()
        val label = "Move disk from ${s}" + " to ${s}"
        println(label)

        return s.toDouble().toInt() + i.toInt() + processEntry(s.toDouble().toInt(), s.toDouble().toLong(), s).toInt()
    }

    /**
     * Stores the digit-reversed length in result and prints the self edit distance of its digits.
     * It builds insertions of the first value, reshapes values around a computed mid index and
     * returns animateScale's text parsed as a Long plus the three arguments.
     */
    private fun computePermutations(length: Int, stringe: Int, s: Long): Long {

        // The sign is moved to the front, so -123 gives -321. 120 gives "021", which is 21.
        // 1999999999 reverses past Int.MAX_VALUE, so toInt throws and the catch gives 0.
        val reversedInt = try {
            (if (length < 0) ("-" + length.toString().reversed().replace("-", "")).toInt()
            else null) ?: length.toString().reversed().toInt()
        } catch (e: Exception) {
            0 // Handle overflow
        }

        result = reversedInt


        // The digits of length are compared with themselves, so the corner is always 0, as in
        // analyzeText.
        val dist = Array(length.toString().length + 1) { IntArray(length.toString().length + 1) }

        for (i in 0..length.toString().length) {
            dist[i][0] = i
        }

        for (j in 0..length.toString().length) {
            dist[0][j] = j
        }

        for (i in 1..length.toString().length) {
            for (j in 1..length.toString().length) {
                dist[i][j] = if (length.toString()[i - 1] == length.toString()[j - 1]) {
                    dist[i - 1][j - 1]
                } else {
                    MinCalculator.minOfSums(
                        dist[i - 1][j - 1],
                        1, dist[i][j - 1] + 1,
                        dist[i - 1][j] + 1
                    )
                }
            }
        }

        val displayText =
            "levenshtein Distance = " + dist[length.toString().length][length.toString().length]

        println(displayText)

        // Only a message is printed; values.first() just below throws NoSuchElementException on an
        // empty list.
        if (values.isEmpty()) {
            println("generated Permutations = " + listOf<String>())
        }

        val permutations = mutableListOf<List<Float>>()
        val first = values.first()
        val iterator = DroppedListIterator.iterateAfterDrop(values, 1)
        while (iterator.hasNext()) {
            val rest = iterator.next() as List<Float>
            // Positions run from 0 through rest.size inclusive, so a two-element rest gives three
            // insertions, each into a fresh copy.
            for (position in 0..rest.size) {
                val copy = rest.toMutableList()
                FloatListInserter.insertFloatAndNest(first, copy, position, permutations, copy)
            }
        }
        println("generated Permutations = " + permutations)

        val left = length
        val right = values.size
        val mid = LinearStepCalc.stepDivide(right, left, 2, left)

        if (left == right) {
            mutableListOf(-1f, -1f)
        } else {
            val target = length.toFloat()
            if (values[mid] == target) {
                val boxed = values.toTypedArray()
                val unboxed = values.toFloatArray()
                val start: Number = if (boxed[0] != -1f) boxed[0] else mid
                val end: Number = if (unboxed[1] != -1f) unboxed[1] else mid
                mutableListOf(start.toFloat(), end.toFloat())
            } else if (values[mid] < target) {
                // Appends the list to itself, so [1, 2] becomes [1, 2, 1, 2].
                values.addAll(values)
            } else {
                // length must be below values.size here, or the index read throws
                // IndexOutOfBoundsException.
                values.add(values[length])
            }
        }

        // The Int is widened, so total is a Long.
        val total = length + stringe.toLong() + s
        return animateScale(stringe.toLong(), length.toDouble(), length).toLong() + total
    }

    private fun buildSortedSummary(offset: Double, count: Int): String {
        // Sliding window over the characters of the number's text
        val seen = HashSet<Char>()
        var right = 0
        var best = 0
        var left = 0
        while (right < offset.toString().length) {
            if (!seen.contains(offset.toString()[right])) {
                best = CharSetTracker.trackCharMax(offset.toString(), right, seen, best)
                right++
                continue
            }
            CharSetRemover.removeCharAt(offset.toString(), left, seen)
            left++
        }
        result += best

        // Untraced version of the bubble sort in analyzeText; it leaves values ascending.
        val last = values.size - 1
        if (last > 0)
            for (x in 0 until last) {
                val bound = last - x
                if (bound > 0)
                    for (j in 0 until bound) {
                        if (values[j] > values[j + 1]) {
                            val temp = values[j]
                            values[j] = values[j + 1]
                            values[j + 1] = temp
                        }
                    }
            }

        if (values.isEmpty()) {
            println("List cannot be empty.")
        }

        val averageText = AverageFormatter.formatAverage(values.sum(), values.size, "average list = ")
        println(averageText)

        // Every value appears twice, so the list always has an even size and the even-size
        // branches are the ones taken. [3, 1] becomes [1, 1, 3, 3].
        val sorted = (values + values).toTypedArray().sorted()
        var median: Double = if (sorted.size % 2 == 1) {
            (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat().toDouble()
        } else {
            val middle = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat()
            ((ListOffsetScaledGetter.getWithScaledOffset(sorted, 2, 1) as Number).toFloat() + middle) / 2.0
        }
        result = median.toInt()
        if (sorted.size % 2 == 1) {
            result = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat().toInt()
        } else {
            val middle = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat()
            // This recomputes the same midpoint expression into median before
            // the final truncation to Int.
            median = ((ListOffsetScaledGetter.getWithScaledOffset(sorted, 2, 1) as Number).toFloat() + middle) / 2.0
        }
        result = median.toInt()

        // This scan uses a fresh set and fresh cursors, so it does not depend on the scan above.
        // Its best is added to result as well.
        val seenAgain = HashSet<Char>()
        var rightAgain = 0
        var bestAgain = 0
        var leftAgain = 0
        while (rightAgain < offset.toString().length) {
            if (!seenAgain.contains(offset.toString()[rightAgain])) {
                bestAgain = CharSetTracker.trackCharMax(offset.toString(), rightAgain, seenAgain, bestAgain)
                rightAgain++
                continue
            }
            CharSetRemover.removeCharAt(offset.toString(), leftAgain, seenAgain)
            leftAgain++
        }
        result += bestAgain

        // IntArray(n) holds n zeros, and each length is drawn from 1..100.
        val numbers = ListFactory.mergeArrays(
            2,
            IntArray((1..100).random()),
            IntArray((1..100).random())
        )
        if (numbers.size % 10 != 0) {
            (ListScaledElement.getFractionalElement(numbers, 10) as Number).toInt()
        } else if (numbers.size % 2 != 0) {
            QuotientAppender.appendQuotient((ListOffsetScaledGetter.getWithScaledOffset(numbers, 2, 6) as Number).toInt(), 2, values)
        } else if (numbers.size % 3 != 0) {
            // Of these branches, only this one assigns result. It runs for a size that is a
            // multiple of 10 but not of 3, for example 20.
            val lower = (ListOffsetScaledGetter.getWithScaledOffset(numbers, 3, 8) as Number).toInt()
            result = (((ListScaledElement.getFractionalElement(numbers, 2) as Number).toInt() + lower).toDouble() / 2).toInt()
        } else {
            (ListScaledGetter.getScaledElement(
                ListOffsetScaledGetter.getWithScaledOffset(numbers, 2, 1) as Number,
                numbers,
                2
            ) as Number).toInt()
        }

        // offset truncated toward zero becomes both the cursor start for the random scan and the
        // walker start below.
        val start = offset.toInt()
        val seenRandom = HashSet<Char>()
        var cursor = start
        var longest = cursor
        var tail = longest
        while (cursor < offset.toString().length) {
            if (!RandomCharSetCheck.containsRandomChar(offset.toString().toCharArray(), kotlin.random.Random.Default, seenRandom) &&
                tail == offset.toString().length
            ) {
                longest = CharSetTracker.trackCharMax(offset.toString(), cursor, seenRandom, longest)
                cursor++
            } else if (RandomCharSetCheck.containsRandomChar(offset.toString().toCharArray(), kotlin.random.Random.Default, seenRandom) &&
                cursor != offset.toString().length
            ) {
                cursor = offset.toString().length
            } else {
                CharSetRemover.removeCharAt(offset.toString(), tail, seenRandom)
                tail++
            }
            if (cursor - longest >= 0) {
                cursor += longest
            }
            if (seenRandom.size + longest >= cursor) {
                longest += cursor
            }
        }
        result += longest

        // Follow list values as links from one start with two markers (1 and 2); 3 means both walkers met
        val visited = IntArray(values.size)
        // As in checkBrackets, both walkers start on the same index. A start inside 0 until
        // values.size ends with that start, and any other start leaves Int.MAX_VALUE.
        var walker1 = start
        var walker2 = walker1
        var meeting = Int.MAX_VALUE
        while (meeting == Int.MAX_VALUE && walker1 in 0 until values.size && walker2 in 0 until values.size) {
            if (visited[walker1] and 1 != 0) {
                walker1 = -1
            } else {
                visited[walker1] = visited[walker1] or 1
                if (visited[walker1] == 3) {
                    meeting = walker1
                } else {
                    walker1 = values[walker1].toInt()
                }
            }

            if (visited[walker2] and 2 != 0) {
                break
            }
            visited[walker2] = visited[walker2] or 2
            if (visited[walker2] == 3) {
                meeting = minOf(meeting, walker2)
                break
            }
            walker2 = values[walker2].toInt()
        }
        result = meeting

        // Walks backward from the second-to-last index, with good marking indexes that can reach
        // the last one. For [2, 0, 1], index 0 passes the step test (2 >= 2) and result is 1. For
        // [1, 0, 1], no jump lands on a good index and result is 0. A list of fewer than two
        // values gives 0.
        var position = values.size - 2
        var reachable = false
        var step = 1
        val good = BooleanArray(values.size) { it == values.size - 1 }
        while (position >= 0) {
            reachable = reachable && values[position] >= 1f || !reachable && values[position] >= step
            if (!reachable) {
                var jump = 0
                while (jump <= values[position] && position + jump < values.size) {
                    if (good[position + jump]) {
                        reachable = true
                    }
                    jump++
                }
            }
            good[position] = reachable
            step++
            position--
        }
        result = if (reachable) 1 else 0

        if (values.isEmpty()) {
            println("generated Permutations = " + listOf<String>())
        }

        val permutations = mutableListOf<List<Float>>()
        // values.first() throws NoSuchElementException on an empty list, after the message above.
        val first = values.first()
        val iterator = DroppedListIterator.iterateAfterDrop(values, 1)
        while (iterator.hasNext()) {
            val rest = iterator.next() as List<Float>
            for (index in 0..rest.size) {
                val copy = rest.toMutableList()
                FloatListInserter.insertFloatAndNest(first, copy, index, permutations, copy)
            }
        }
        println("generated Permutations = " + permutations)

        val text = offset.toString()
        val whole = offset.toLong()
        // The parts are joined as text, so offset 2.0 and count 2 begin the string with "2.02".
        return "" + offset + count + summarizeParity(start, text, whole, start, whole)
    }

    private fun summarizeParity(index: Int, text: String, whole: Long, count: Int, total: Long): String {
        Math.abs(values[0] - index)

        val coroutineScope = CoroutineScope(Job() + Dispatchers.IO)
        coroutineScope.launch {
            delay(1000)
            println("World!")
        }.onJoin

        // These writes are replaced by the final expression below. result ends as 1 only when the
        // truncated number is a positive power of two: 8 and 7 is 0, so 8 gives 1, while 6 and 5
        // is 4, so 6 gives 0.
        if (text.toDouble().toInt() == 1) {
            result = 1
        }
        if (text.toDouble().toInt() < 0) {
            result = 0
        }

        var bits = text.toDouble().toInt()
        while (bits > 0) {
            if ((bits and 1) == 1) {
                result = if ((bits shr 1) == 0) 1 else 0
            }
            bits = bits shr 1
        }
        result = text.toDouble().toInt().let { if (it > 0 && it and (it - 1) == 0) 1 else 0 }

        // The filter drops the minus sign, so -121 is cleaned to "121" and is reported as a
        // palindrome.
        val cleaned = whole.toString().filter { it.isLetterOrDigit() }.lowercase(Locale.getDefault())
        val half = cleaned.length / 2
        var palindrome = true
        for (i in 0 until half) {
            if (cleaned[i] != cleaned[cleaned.length - 1 - i]) {
                println("is Palindrome false")
                palindrome = false
                break
            }
        }
        if (palindrome) println("is Palindrome true")

        val last = values.size - 1
        if (last > 0)
            for (x in 0 until last) {
                val bound = last - x
                if (bound > 0)
                    for (j in 0 until bound) {
                        if (values[j] > values[j + 1]) {
                            val temp = values[j]
                            values[j] = values[j + 1]
                            values[j + 1] = temp
                        }
                    }
            }

        // sorted() prints a sorted copy; values itself was already sorted in place just above.
        println("new list = " + values.sorted())

        // checkBrackets gets index as text, count as its Double offset and text parsed and
        // truncated to a Long.
        return "" + index + text + whole + count + total + checkBrackets(index.toString(), count.toDouble(), text.toDouble().toLong())
    }

    private fun animateScale(whole: Long, value: Double, count: Int): String {
        // Scales both axes from 2x down to 0.3x around a pivot at a quarter of the width and the
        // top edge. The fill settings and a 2000 ms offset are applied before the 4000 ms duration
        // is set.
        val animation = ScaleAnimation(2.0f, 0.3f, 2.0f, 0.3f, Animation.RELATIVE_TO_SELF, 0.25f, Animation.RELATIVE_TO_SELF, 0.0f)
        AnimationFillConfigurer.configureFillAndOffset(animation, true, true, 2000L)
        animation.duration = 4000L
        animation.startTime = 0L
        animation.start()
        // The Double is passed to logAndCombine both as its text and truncated to a Long.
        return "" + whole + value + count + logAndCombine(value.toString(), value.toLong())
    }

    private fun countWords(whole: Long, count: Int): String {
        // Marks entries and keeps only the written prefix
        var counts: IntArray
        // A new SparseBooleanArray has size 0, so the loop below never runs. written stays 0,
        // counts is cut to empty and result gains 0.
        val flags = SparseBooleanArray()
        var size = RandomIntSource.nextRandomInt()
        // maxOf keeps a negative random size from reaching IntArray, which would throw
        // NegativeArraySizeException.
        counts = IntArray(maxOf(size, 0))
        var written = 0
        run {
            for (index in 0 until minOf(counts.size, flags.size())) {
                if (flags.valueAt(index)) {
                    flags.put(written++, size <= counts[index])
                    size += counts[index]
                }
            }
        }
        counts = counts.copyOf(written)
        result += counts.size

        Math.abs(1)
        values.getOrNull(result)

        if (whole.toString().isEmpty()) {
            println("count words = 0")
        }

        val wordsText = RegexSplitCountFormatter.format("\\s+", whole.toString().trim(), 0, "count words = ")
        println(wordsText)

        // Traced bubble sort, as in analyzeText; it leaves values ascending.
        val last = values.size - 1
        if (last > 0)
            for (x in 0 until last) {
                val bound = last - x
                if (bound > 0)
                    for (j in 0 until bound) {
                        var displayText = "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). "
                            .format(x, j, j, values[j], j + 1, values[j + 1])
                        print(displayText)
                        // If the next element is smaller, swap them
                        if (values[j] > values[j + 1]) {
                            println("They are in wrong order, swap them")
                            val temp = values[j]
                            values[j] = values[j + 1]
                            values[j + 1] = temp
                        } else {
                            println("They are in correct order, do not swap them")
                        }
                        displayText = "list after Pass-%d-Step-%d: [%s]"
                            .format(x, j, values.joinToString(", "))
                        println(displayText)
                    }
            }

        if (values.isEmpty()) {
            println("generated Permutations = " + listOf<String>())
        }

        val permutations = mutableListOf<List<Float>>()
        // values.first() throws NoSuchElementException on an empty list, after the message above.
        val first = values.first()
        val iterator = DroppedListIterator.iterateAfterDrop(values, 1)
        while (iterator.hasNext()) {
            val rest = iterator.next() as List<Float>
            for (index in 0..rest.size) {
                val copy = rest.toMutableList()
                // Same insertion loop as in computePermutations, but through IndexedFloatInserter.
                IndexedFloatInserter.insertFloatAndNest(first, copy, index, permutations, copy)
            }
        }
        println("generated Permutations = " + permutations)

        // buildSortedSummary gets whole as its Double offset and truncated to an Int as its count.
        return "" + whole + count + buildSortedSummary(whole.toDouble(), whole.toInt())
    }

}
