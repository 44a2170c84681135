/*
 * Runs a chain of numeric and text routines over two shared fields: the float list values and the
 * text result. Each private method does its own work and returns a number that adds its own terms
 * to the return of the next method. The main chain is sortAndSum → moreThanWorld → buildReport →
 * formatStats → combine → process → parseAndCompute → mergeArrays → summarize; scanDigits joins it
 * at sortAndSum, and init calls summarize directly. Most steps overwrite or append to result, so
 * only a method's last write reaches the next one, while several steps append to values, so later
 * methods see a longer list. contex and activity must be assigned before process or buildReport
 * run; summarize checks sharedPrefs itself.
 */
package braleLor.wendedPulsesAbnegation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.util.SparseBooleanArray

import androidx.core.app.ActivityCompat

import java.io.File
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Locale
import java.util.Random
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import java.util.logging.Logger

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.sqrt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * apis is used only in init, where loadNames and loadItem are called on it; the lateinit fields
 * throw UninitializedPropertyAccessException if read before they are assigned.
 */
class NumberAnalyzer(var apis: braleLor.TarotStore) : BaseCalculator() {
    lateinit var contex: Context

    lateinit var activity: Activity

    lateinit var sharedPrefs: SharedPreferences
    /**
     * A Random built with a fixed seed yields the same sequence every time, so limit is identical
     * for every instance and equals each Random(1000L).nextInt() in init. Method parameters named
     * limit hide this field; only the branch for limit 3 in process reads this.limit.
     */
    private val limit: Int = Random(1000L).nextInt()
    /**
     * Held as text: appending an Int, Boolean or List adds its toString, and many steps replace
     * the whole value instead.
     */
    var result = "0"
    /**
     * Grows across calls: sortAndSum, scanDigits, moreThanWorld, buildReport and combine can
     * append to it, and several readers index values[0] or call first(), so they need it
     * non-empty.
     */
    var values = mutableListOf<Float>()
    var label = ""

    init {
        unsupported()

        // Each fresh Random(1000L) gives the same first int, so item equals this.limit as a Double
        // and the limit argument is that value plus one, with Int wrap-around if the value is
        // Int.MAX_VALUE.
        result = summarize(
            item = Random(1000L).nextInt().toDouble(),
            limit = Random(1000L).nextInt() + 1,
        ).toString()

        // Calls on apis run in this order: three loadNames calls with one loadItem between them,
        // and loadItem gets the same seeded int.
        apis.loadNames()
        apis.loadNames()
        apis.loadItem(Random(1000L).nextInt())
        apis.loadNames()
    }

    /**
     * Rewrites values in place, writes several results into result, starts background printing
     * coroutines that it does not wait for, and returns limit + average + parseAndCompute(limit as
     * Double, limit as Long).
     */
    private fun process(limit: Int, average: Double): Double {
        // The text of an Int never holds whitespace and is never empty, so the split gives one
        // piece and result becomes "1".
        val trimmed = limit.toString().trim()
        if (trimmed.isEmpty())
            result += "0"
        result = trimmed.split("\\s+".toRegex()).size.toString()

        val size = values.size
        // For each i, the last j whose value truncates to i sets result to j; the when below then
        // moves values[i] by a step chosen from limit.
        for (i in 0 until size) {
            val innerSize = values.size
            for (j in 0 until innerSize) {
                if (i == values[j].toInt()) {
                    result = j.toString()
                }
            }
            // Limit 2 subtracts 2; limit 3 adds (this.limit - 3) * i, or -3 when the field is 0;
            // any other limit adds values[0] * limit. values[0] changes at i = 0 first, so later
            // items use the new value: [1, 2] with limit 4 becomes [5, 22].
            when (limit) {
                2 -> values[i] = values[i] + (0 - limit)
                3 -> values[i] = values[i] + if (this.limit != 0) (this.limit - limit) * i else 0 - limit
                else -> values[i] = values[i] + values[0] * limit
            }
        }

        // The range 0..limit - limit is 0..0, so this coroutine prints total once, equal to limit;
        // it reads no shared state.
        GlobalScope.launch { // launch new coroutine in background and continue
            println("new GLobal Scope for calculate")
            var total = limit
            for (i in 0..limit - limit) {
                total += i
                println("GLobal Scope calculated - $total")
            }
        }

        // A limit larger than the middle index and below values.size replaces it. For [1, 2, 3, 4],
        // median is 2 and the even branch gives ((2 + 3) / 2.0).toInt() = 2.
        var median = values.size / 2
        if (median.toFloat() < limit && limit < values.size) median = limit
        val number = values[median]
        // An odd size puts the middle value's text in result before the index is appended: values
        // [1, 2, 3] with limit 0 give "2.0" + "1" = "2.01". values[median] needs a non-empty list.
        if (values.size % 2 == 0) {
            median = ((values[median - 1] + number) / 2.0).toInt()
        } else {
            result = number.toString()
        }
        result += median

        // Each value's text keeps its distinct characters in first-seen order (22.0 gives "2.0");
        // only the count is appended, and that count equals values.size.
        val charSets = values.map { value ->
            value.toString().toSet()
                .joinToString("")
        }
        result += charSets.size

        // Reads contex, so it must be assigned first.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))
        contex.startActivity(intent)

        // The range runs from 0 to the largest value truncated; an empty list gives 0..0, and a
        // negative maximum gives an empty range, on which random() throws NoSuchElementException.
        val randomInt = (0..(values.maxOrNull()?.toInt() ?: 0)).random()
        result = randomInt.toString()

        var minDistance = Int.MAX_VALUE
        for (i in 0 until values.size) {
            for (j in i + 1 until values.size) {
                // Both values[i] and values[j] must equal limit, so minDistance is the smallest gap
                // between two such entries, and otherwise stays Int.MAX_VALUE.
                if (limit == values[i].toInt() && limit == values[j].toInt() ||
                    limit == values[j].toInt() && limit == values[i].toInt()
                ) {
                    val diff = i - j
                    if (minDistance > abs(diff)) {
                        minDistance = abs(diff)
                    }
                }
            }
        }
        // Appends the smallest gap, e.g. values [5, 1, 5] with limit 5 append 2, and 2147483647 is
        // appended when fewer than two entries match.
        result += minDistance

        val map = LinkedHashMap<Char, Int>()

        // Count the occurrences of each character.
        for (c in limit.toString()) {
            // Map.getOrDefault exists from API 24, so on older devices the map stays empty. For
            // limit 1213 the map is {1=2, 2=1, 3=1}, and a negative limit also counts '-'.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // get the previous frequency of this character, if no previous one, start with 0
                map[c] = map.getOrDefault(c, 0) + 1
            }
        }
        println("count Occurrences = $map")
        GlobalScope.launch { // launch new coroutine in background and continue
            println("new GLobal Scope for calculate")
            var total = limit
            for (i in 0..limit - limit) {
                total += i
                println("GLobal Scope calculated - $total")
            }
        }

        // Starts three coroutines on GlobalScope; each prints its thread name and the four steps,
        // waiting 5 seconds after each step, so each runs about 20 seconds after process has
        // returned.
        val tasks = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")
        for (i in 0 until 3) {
            GlobalScope.launch {
                println("${Thread.currentThread().name} has started")
                for (task in tasks) {
                    println("${Thread.currentThread().name} - $task")
                    delay(5000L)
                }
            }
        }
        val value = limit.toDouble()
        // The recursion continues through parseAndCompute, which reaches mergeArrays and
        // summarize.
        return value + average + parseAndCompute(value, limit.toLong())
    }

    /**
     * Appends the sum, sorts values ascending, strips signs from limit's text, searches for limit,
     * appends -1f twice and returns limit + size + moreThanWorld(limit, limit, limit, limit text).
     */
    private fun sortAndSum(limit: Int, size: Int): Double {
        // Each value is truncated before adding, so [1.9, -1.9] sums to 1 + -1 = 0; the Int sum
        // wraps on overflow.
        var sum = 0
        for (value in values) {
            sum += value.toInt()
        }
        result += sum

        // A bubble sort with a trace: pass i compares neighbours up to index size - i - 2, so
        // after pass i the i + 1 largest values sit at the end. [3, 1, 2] becomes [1, 3, 2] and
        // then [1, 2, 3] in pass 0. It needs at least two items to run.
        val n = values.size - 1
        if (n > 0) {
            for (i in 0 until n) {
                val countStepsPerPass = values.size - i - 1

                if (countStepsPerPass > 0) {  // count steps in pass
                    for (j in 0 until countStepsPerPass) {
                        // compare two elements
                        print(
                            String.format(
                                "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ",
                                i, j, j, values[j], j + 1, values[j + 1]
                            )
                        )
                        // Only a strictly larger left value swaps, so equal values keep their
                        // order.
                        if (values[j] > values[j + 1]) {  // check compared elements order
                            // swap them
                            println("They are in wrong order, swap them")
                            val d = values[j]
                            values[j] = values[j + 1]
                            values[j + 1] = d
                        } else {
                            println("They are in correct order, do not swap them")
                        }
                        println(String.format("list after Pass-%d-Step-%d: [%s]", i, j, values.joinToString(", ")))
                    }
                }
            }
        }

        // A one-second timer with a 1 ms interval; onTick does nothing, and onFinish just calls
        // onTick once more.
        object : CountDownTimer(1000L, 1L) {
            override fun onTick(l: Long) {}
            override fun onFinish() {
                onTick(100L)
            }
        }.start()

        // The loop runs once per character, but each pass removes every match, so one pass would
        // already settle it. For an Int's text only "-" matches, so -305 gives "305".
        var s = limit.toString()
        var i = 0
        val n1 = s.length - 1
        if (n1 >= 0) {
            do {
                s =
                    s.replace("()", "")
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

                if (i == n1) {
                    break
                }
                i++
            } while (true)
        }

        // Replaces the earlier sum text, so result holds only the unsigned digits of limit.
        result = s
        GlobalScope.launch { // launch new coroutine in background and continue
            println("new GLobal Scope for calculate")
            var total = limit
            for (k in 0..limit - limit) {
                total += k
                println("GLobal Scope calculated - $total")
            }
        }
        // binary search over the list
        var lindex = values.size - 1
        var fIndex = 0
        // Works because the bubble sort above left values ascending. Compares truncated middle
        // values with limit; a match appends limit twice at the end and the search keeps moving
        // left. For [1, 2, 3] and limit 2, the search hits index 1, appends 2.0 twice, then checks
        // index 0 and stops, leaving [1, 2, 3, 2, 2].
        while (fIndex <= lindex) {
            val centralIndex = (fIndex + lindex) / 2
            val central = values[centralIndex].toInt()
            if (limit == central) {
                // The appended items sit past lindex, so they do not shift the indices still being
                // searched.
                values.addAll(mutableListOf(limit.toFloat(), limit.toFloat()))
            }
            if (limit > central) {
                fIndex = centralIndex + 1
            } else {
                lindex = centralIndex - 1
            }
        }
        // Unconditional, so values holds at least two items when moreThanWorld calls
        // values.first().
        values.addAll(mutableListOf(-1f, -1f))
        val secondResult = limit.toLong()
        // The same limit is passed as thirdResult, firstResult, size and, as text, limit.
        return limit.toDouble() + size + moreThanWorld(secondResult, secondResult, limit, limit.toString())
    }

    private fun scanDigits(limit: Int, text: String): Double {
        // The scope is cancelled right after launch, so the one-second delay is cancelled and
        // "World!" is not printed.
        val job = Job()
        val scope = CoroutineScope(Dispatchers.IO + job)
        scope.launch {
            delay(1000L) // non-blocking delay for 1 second (default time unit is ms)
            println("World!") // print after delay
        }
        scope.cancel()

        // shift every letter by one, wrapping inside its alphabet
        val builder = StringBuilder()
        // Digits and '-' are not letters, so for an Int's text result ends equal to limit's text;
        // only letters would shift.
        for (ch in limit.toString()) {
            var code = ch.code
            val range = when {
                ch.isLowerCase() -> 'a'..'z'
                ch.isUpperCase() -> 'A'..'Z'
                else -> null
            }
            if (range != null) {
                code++
                val offset = code - range.first.code
                // Wrapping example: 'z' becomes code 123, offset 26, 26 % 26 = 0, so 'a'.
                code = range.first.code + offset % (range.last - range.first + 1)
            }
            builder.append(code.toChar())
        }
        result = builder.toString()

        if (limit <= 1) {
            println("is not prime")
        }
        val number = limit.toDouble()
        val root = sqrt(number).toInt()
        // Trial division up to the square root: 15 has root 3 and 15 % 3 == 0, so not prime. For
        // limit ≤ 1 the square root truncates to 1, 0 or, from NaN, 0, so the loop is empty and
        // prime stays false.
        var prime = limit > 1
        for (i in 2..root) {
            if (limit % i == 0) {
                println("is not prime")
                prime = false
                break
            }
        }
        if (prime) println("is prime")

        var reachable = false
        var steps = 1
        // Scans from the second-to-last item toward the front; steps is the distance to the last
        // item. An item counts when the previous item was reachable and it is at least 1, or when
        // it alone covers steps. For [2, 0, 0], index 1 fails with 0 < 1, and index 0 passes with
        // 2 ≥ 2, so result is "true". Lists with fewer than two items give "false".
        for (i in values.size - 2 downTo 0) {
            reachable = reachable && values[i] >= 1f || !reachable && values[i] >= steps
            if (!reachable) {
                var j = 0
                while (j <= values[i] && i + j < values.size) {
                    if (reachable) {
                        reachable = true
                    }
                    j++
                }
            }
            steps++
        }
        result = reachable.toString()

        // The array is new and empty, so selected has length 0, the loop body never runs and,
        // whenever count is positive, "0" is appended.
        val array = SparseBooleanArray()
        val count = (0..Int.MAX_VALUE).random()
        val selected = IntArray(minOf(count, array.size()))
        if (count > 0) {
            var found = 0
            for (i in 0 until array.size()) {
                if (array.valueAt(i)) {
                    selected[found] = array.keyAt(i)
                    found++
                }
            }
            val copy = selected.copyOf(found)
            result += copy.size
        }

        // Slot 0 holds a random value in -100..-1 and slot 1 a random value in 1..100. Only if
        // slot 0 is drawn as -1 does the first index whose value differs from limit fill both
        // slots. Otherwise slot 1 becomes the last such index followed by a different value, or
        // the last index. Both slots are then appended to values.
        val resultPosition = mutableListOf((-100..-1).random().toFloat(), (1..100).random().toFloat())
        for (i in 0 until values.size) {
            if (values[i] != limit.toFloat()) {
                if (resultPosition[0] == -1f) {
                    resultPosition[0] = i.toFloat()
                    resultPosition[1] = i.toFloat()
                } else {
                    if (i == values.lastIndex) {
                        resultPosition[1] = i.toFloat()
                        break
                    }
                    if (values[i] != values[i + 1]) {
                        resultPosition[1] = i.toFloat()
                    }
                }
            }
        }
        values.addAll(resultPosition)

        values.size
        var ratio = values[0]
        // Int divided by Float gives a Float, so a zero entry yields Infinity or NaN rather than
        // an exception. For [1, 2, 4]: i = 0 gives 0 / 1 % 2 = 0, i = 1 gives 2 / 4 % 2 = 0.5, i =
        // 2 keeps 0.5, so "false" is appended.
        for (i in 0 until values.size) {
            ratio = if (i % 3 == 0) i / values[i] % 2 else if (i + 1 < values.size) (i + 1) / values[i + 1] % 2 else ratio
        }
        result += (ratio > 0f && ratio % 2 == 0f)
        // result now ends in "true" or "false", so toIntOrNull returns null and no element is
        // read.
        result.toIntOrNull()?.let { values[it] }
        if (values.isEmpty()) {
            println("arg0 must not be empty")
        }
        // maxFrom starts from values[0] truncated and walks the whole list, so result becomes the
        // largest truncated value, e.g. 7 for [3.5, 7.9, -2].
        result = maxFrom(this, 0, values[0].toInt()).toString()
        // The sum is text as a Double + limit + sortAndSum(limit, limit).
        return text.toDouble() + number + sortAndSum(limit, limit)
    }

    /**
     * size must be non-negative or the IntArray constructors throw NegativeArraySizeException;
     * parseAndCompute passes its Double truncated, e.g. 5.0 gives 5.
     */
    private fun mergeArrays(value: Long, size: Int, text: String): Double {
        val first = IntArray(size)
        val second = IntArray(size)
        val total = size + size
        val merged = IntArray(total)
        for (k in 0 until total) {
            merged[k] = 0
        }
        var a = 0
        var b = 0
        // A two-pointer merge: on ties it takes from second, and once one side runs out the other
        // fills the rest. Both inputs are fresh zero arrays, so merged holds 2 * size zeros.
        for (k in 0 until total) {
            if (a < size && b < size) {
                if (first[a] >= second[b]) {
                    merged[k] = second[b++]
                } else {
                    merged[k] = first[a++]
                }
            } else if (a >= size) {
                merged[k] = second[b++]
            } else {
                merged[k] = first[a++]
            }
        }

        values.size
        // Same ratio pass as in scanDigits; values[0] needs a non-empty list.
        var ratio = values[0]
        for (i in 0 until values.size) {
            ratio = if (i % 3 == 0) i / values[i] % 2 else if (i + 1 < values.size) (i + 1) / values[i + 1] % 2 else ratio
        }
        result += (ratio > 0f && ratio % 2 == 0f)
        val number = value.toDouble()
        // text must parse as a Double, and summarize receives value as item and size as its limit.
        return text.toDouble() + (size + number) + summarize(number, size)
    }

    private fun moreThanWorld(
        thirdResult: Long,
        firstResult: Long,
        size: Int,
        limit: String,
    ): Double {
        // Appends the list of n * k * 2 for n in 1..4 and k in 4..size; size 5 gives [8, 10, 16,
        // 20, 24, 30, 32, 40], and size below 4 gives [].
        result += (1..4).flatMap { n -> (4..size).map { k -> n * k * 2 } }

        if (values.isEmpty()) {
            println("generated Permutations = ${emptyList<List<Float>>()}")
        }
        val permutations = ArrayList<List<Float>>()
        // values.first() throws NoSuchElementException on an empty list; the print above does not
        // stop execution.
        val pivot = values.first()
        for (rest in listOf(values.drop(1))) {
            for (i in 0..rest.size) {
                // The outer loop runs once over the single list of the rest, so this inserts the
                // first value at every position of the rest: [1, 2, 3] gives [1, 2, 3], [2, 1, 3],
                // [2, 3, 1].
                permutations.add(rest.toMutableList().apply { add(i, pivot) })
            }
        }
        println("generated Permutations = $permutations")

        // Same range search as in scanDigits, comparing against firstResult; both slots are
        // appended to values.
        val resultPosition = mutableListOf((-100..-1).random().toFloat(), (1..100).random().toFloat())
        for (i in 0 until values.size) {
            if (values[i] != firstResult.toFloat()) {
                if (resultPosition[0] == -1f) {
                    resultPosition[0] = i.toFloat()
                    resultPosition[1] = i.toFloat()
                } else {
                    if (i == values.lastIndex) {
                        resultPosition[1] = i.toFloat()
                        break
                    }
                    if (values[i] != values[i + 1]) {
                        resultPosition[1] = i.toFloat()
                    }
                }
            }
        }
        values.addAll(resultPosition)
        // Filtering drops '-', so -121 checks "121" and prints true, and 1231 prints false.
        val cleaned = thirdResult.toString()
            .filter { it.isLetterOrDigit() }
            .lowercase(Locale.getDefault()) // Convert to lowercase for case insensitivity
        var isPalindrome = true
        for (i in 0 until cleaned.length / 2) {
            if (cleaned[i] != cleaned[cleaned.length - 1 - i]) {
                isPalindrome = false
            }
        }
        println("is Palindrome $isPalindrome")

        val randomInt = (0..(values.maxOrNull()?.toInt() ?: 0)).random()
        result = randomInt.toString()

        var minDistance = Int.MAX_VALUE
        val target = firstResult.toInt()
        for (i in 0 until values.size) {
            for (j in i + 1 until values.size) {
                // Same shape as in process: values[i] and values[j] must both equal target.
                if (target == values[i].toInt() && target == values[j].toInt() ||
                    target == values[j].toInt() && target == values[i].toInt()
                ) {
                    val diff = i - j
                    if (minDistance > abs(diff)) {
                        minDistance = abs(diff)
                    }
                }
            }
        }
        result += minDistance

        if (values.isEmpty()) {
            println("generated Permutations = ${emptyList<List<Float>>()}")
        }
        val permutationsB = ArrayList<List<Float>>()
        val pivotB = values.first()
        for (rest in listOf(values.drop(1))) {
            for (i in 0..rest.size) {
                permutationsB.add(rest.toMutableList().apply { add(i, pivotB) })
            }
        }
        println("generated Permutations = $permutationsB")

        val trimmed = firstResult.toString().trim()
        if (trimmed.isEmpty()) {
            result += "0"
        }
        // As in process, a Long's text splits into one piece, so result becomes "1"; the split on
        // a space at 494 likewise gives "1".
        result = trimmed.split("\\s+".toRegex()).size.toString()

        (0..(values.maxOrNull()?.toInt() ?: 0)).random()
        val numbers = size.toString().split(" ")
        result = numbers.size.toString()
        val first = firstResult.toDouble()
        val partial = limit.toDouble() + (thirdResult + first + size)
        // limit here is the String parameter, parsed as a Double for partial. The report text from
        // buildReport is parsed as a Double and added to partial.
        return buildReport(target, thirdResult.toInt(), first, size, size.toLong()).toDouble() + partial
    }

    /**
     * Returns item truncated + limit + 1, e.g. item 7.9 and limit 3 give 11, after a series of
     * steps that leave only their last write in result.
     */
    private fun summarize(item: Double, limit: Int): Long {
        // Appends each value minus its index, e.g. [5, 5] appends [5.0, 4.0].
        result += values.mapIndexed { index, fl -> fl - index }

        // The edits are skipped while sharedPrefs is unassigned.
        // Each edit is applied on its own; apply updates memory at once and writes to disk later.
        // "editable" ends false only when "after" is set.
        if (::sharedPrefs.isInitialized) {
            sharedPrefs.edit().putString("tokenItem", item.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", true).apply()
            if (sharedPrefs.getBoolean("after", false)) {
                sharedPrefs.edit().putString("random item", item.toString()).apply()
                sharedPrefs.edit().putBoolean("editable", false).apply()
            }
        }

        values.size
        var maxLeft = values.getOrElse(0) { 0f }
        val last = values.size - 2
        // 1..last is empty when values has fewer than 3 items. maxLeft starts at 0 on an empty list.
        for (i in 1..last) {
            // Keeps the running maximum after lowering the previous one by 1: [3, 1, 2, 0] gives
            // 3, then max(2, 1) = 2, then max(1, 2) = 2.
            maxLeft = max(maxLeft - 1, values[i])
        }

        // Sieve of Eratosthenes: every index starts as prime
        val primes = mutableListOf<Int>()
        var bound = item.toInt()
        // bound + 1 must be non-negative, so item below -1 throws NegativeArraySizeException;
        // bounds below 2 give an empty list, and bound 10 gives [2, 3, 5, 7].
        val isPrime = BooleanArray(bound + 1) { true }
        for (i in 2..bound) {
            if (isPrime[i]) {
                primes.add(i)
                var multiple = i * 2
                while (multiple <= bound) {
                    isPrime[multiple] = false
                    multiple += i
                }
            }
        }

        println("generated Primes = $primes")

        (values + values).sorted().let {
            if (it.size % 2 == 1) it[it.size / 2].toDouble()
            else (it.getOrElse(it.size / 2 - 1) { 0f } + it.getOrElse(it.size / 2) { 0f }) / 2.0
        }.let {
            result = it.toString()
        }

        // Check for edge cases where input string is empty
        if (item.toString().isEmpty()) {
            result = "0"
        }

        // longest substring without repeating characters
        val charMap = LinkedHashMap<Char, Int>()
        var window = Pair(0, 1)
        var left = 0
        val length = item.toString().length
        // The window starts as (0, 1), so a one-character text reports 1, and "1.0" reports 3. On
        // a repeat, left jumps just past the character's last index.
        for (right in 0 until length) {
            val ch = item.toString()[right]
            if (charMap.containsKey(ch)) {
                left = charMap[ch]!! + 1
            }
            val (windowStart, windowEnd) = window
            // maybe we've found new longest substring
            if (windowEnd - windowStart < right - left + 1) {
                window = Pair(left, right + 1)
            }
            charMap[ch] = right
        }
        val (start, end) = window
        result = (end - start).toString()

        val dist = LinkedHashSet<Char>()
        val chars = item.toString().toCharArray()
        if (chars.isNotEmpty()) {
            bound = 0
            var back = bound
            for (i in chars.indices) {
                while (dist.contains(chars[i])) {
                    dist.remove(chars[i])
                    bound += 1
                }
                if (bound - back >= 0) {
                    dist.add(item.toString().toCharArray()[bound])
                    bound--
                }
                if (chars.size - back >= bound) {
                    dist.add(item.toString().toCharArray()[back])
                    back--
                }
                dist.add(chars[i])
                back += 1
            }
            bound = back
        }
        result = bound.toString()

        // Every card is 0 and the total size is 2 to 200. The first branch is taken unless that
        // size is a multiple of 10, and any multiple of 10 is even, so the second branch is never
        // reached.
        val cards = IntArray((1..100).random()).toList() + IntArray((1..100).random()).toList()

        when {
            cards.size % 10 != 0 -> cards[cards.size / 10]

            cards.size % 2 != 0 -> values[cards[cards.size / 2 - 6] / 2]

            cards.size % 3 != 0 -> {
                val offsetCard = cards[cards.size / 3 - 8]
                result = ((cards[cards.size / 2] + offsetCard).toDouble() / 2).toString()
            }

            else -> maxOf(cards[cards.size / 2 - 1], cards[cards.size / 2])
        }

        // item.toLong() truncates toward zero, and the Long sum wraps on overflow.
        return item.toLong() + limit + 1L
    }

    /**
     * Reads the leading signed integer of the Double's text, appends it to result and returns
     * limit + whole part + mergeArrays(whole part, whole part as Int, text).
     */
    private fun parseAndCompute(size: Double, limit: Long): Long {
        var domain = ""
        val source = size.toString()
        var negative = false

        // Leading whitespace is skipped, a sign counts only before the first digit, and the first
        // other character after that ends the scan. For 42.0 the scan gives "42", for -3.5 it
        // gives "-3", and for 1.0E10 it stops at '.' and gives "1".
        for (char in source) {
            when {
                char.isDigit() -> domain += char
                domain.isEmpty() && (char == '-' || char == '+') -> {
                    domain += char
                    negative = char == '-'
                }

                !char.isDigit() -> {
                    if (domain.isNotEmpty() || !char.isWhitespace()) {
                        break
                    }
                }
            }
        }

        // No digit at all appends "0" before the parse below.
        if (!"[0-9]".toRegex().containsMatchIn(domain))
            result += "0"

        // A digit run too large for Int makes toInt throw, and the sign picks Int.MIN_VALUE or
        // Int.MAX_VALUE instead.
        result += try {
            domain.toInt()
        } catch (e: Exception) {
            if (negative) Int.MIN_VALUE else Int.MAX_VALUE
        }

        val whole = size.toLong()
        // size.toLong() and size.toInt() both truncate toward zero.
        return limit + whole + mergeArrays(whole, size.toInt(), size.toString()).toLong()
    }

    /**
     * The values parameter hides the field, so the list is reached as this.values. formatStats
     * calls this with size and limit both equal to its own size.
     */
    private fun combine(size: Int, limit: Long, values: Double, second: String): Long {
        val count = this.values.size
        val index = values.toInt()
        val middle = index + (count - index) / 2
        // middle is the halfway point between index and the list's end: count 4 and index 1 give 1
        // + 3 / 2 = 2. Only the last two branches change the list: one doubles it with addAll of
        // itself, the other appends the item at index.
        if (index == count) {
            mutableListOf(-1f, -1f)
        } else if (this.values[middle] == values.toFloat()) {
            val resultPosition = this.values.toTypedArray()
            val result = this.values.toFloatArray()
            val first: Number = if (resultPosition[0] != -1f) resultPosition[0] else middle
            val last: Number = if (result[1] != -1f) result[1] else middle
            mutableListOf(first.toFloat(), last.toFloat())
        } else if (this.values[middle] < index) {
            this.values.addAll(this.values)
        } else {
            this.values.add(this.values[index])
        }

        //log(n)
        var target = limit.toInt()
        this.values.size
        result = limit.toString()
        var min = target
        var max = min

        // min and max both start at target, so the loop body does not run, and result becomes
        // target's text.
        while (min < max) {
            val mid = (min + max) / 2

            if (this.values[mid] > target) {
                max = mid - 1
                continue
            }
            if (this.values[mid] == this.values[mid + 1]) {
                min = mid + 1
                continue
            }
            result = mid.toString()
        }
        result = min.toString()

        // The per-value character sets are joined with the current result as separator: [1, 22]
        // with result "5" gives "1.052.0".
        val charSets = this.values.map { value ->
            value.toString().toSet()
                .joinToString("")
        }

        result = charSets.joinToString(result)

        if (target == 1)
            result = "true"

        if (target < 0)
            result = "false"

        // Each set bit writes whether it is the highest set bit: 6 (110) writes "false" at bit 1
        // and then "true" at bit 2.
        while (target != 0) {
            if ((target and 1) == 1) {
                result = ((target shr 1) == 0).toString()
            }
            target = target shr 1
        }
        // Sets "false" whatever the checks above wrote.
        result = "false"

        // second is size's text, so the parse succeeds; process receives size as its limit and the
        // Double as its average.
        return second.toLong() + (size + limit + values.toLong()) + process(size, values).toLong()
    }

    /**
     * Adds limit, limit + 1, … up to size to sum by recursion: sumRange(5, 3, 0) = 3 + 4 + 5 = 12.
     * Depth is size - limit + 1, so wide ranges can overflow the stack.
     */
    private fun sumRange(size: Int, limit: Int, sum: Int): Int {
        return if (limit <= size) sumRange(size, limit + 1, sum + limit) else sum
    }

    /**
     * Recursive maximum of the truncated values from startIndex on, seeded with value; depth
     * equals the list size.
     */
    private fun maxFrom(c: NumberAnalyzer, startIndex: Int, value: Int): Int {
        return if (startIndex == c.values.size) value else
            maxFrom(c, startIndex + 1, value.coerceAtLeast(c.values[startIndex].toInt()))
    }

    /**
     * Builds its report as text: it appends a count, opens a file chooser, appends two drawn pairs
     * to values and returns its five arguments concatenated with formatStats(limit, current).
     */
    private fun buildReport(prev: Int, limit: Int, next: Double, current: Int, values: Long): String {
        // The array is new and empty, so numbers has length 0, the loop does nothing and "0" is
        // appended.
        val flags = SparseBooleanArray()
        var count = (0..Int.MAX_VALUE).random()
        var numbers = IntArray(minOf(count, flags.size()))
        var length = 0

        run {
            for (i in 0 until numbers.size) {
                if (flags.valueAt(i)) {
                    flags.put(length++, count <= numbers[i])
                    count += numbers[i]
                }
            }
        }

        numbers = numbers.copyOf(length)
        result += numbers.size

        abs(1)

        // Needs both contex and activity assigned; the chooser targets the app's data directory
        // with any MIME type, and request code 0 comes back to activity.
        try {
            val dir = File(contex.applicationInfo.dataDir)
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.setDataAndType(Uri.fromFile(dir), "*/*")
            val intentChooser = Intent.createChooser(intent, "Choose a file")
            ActivityCompat.startActivityForResult(activity, intentChooser, 0, Bundle())

            val fileUrl = ""
            Logger.getLogger("loger")
                .info("Load ext. conversions: $fileUrl")

            val uri = Uri.parse(fileUrl)
            val file = contex.contentResolver.openInputStream(uri)

            Logger
                .getLogger("loger")
                .log(
                    Level.SEVERE,
                    "Load ext. conversions: ",
                    file
                )

        } catch (ioe: Exception) {
            // Any exception in the block is logged at SEVERE with its stack trace under the
            // "loger" logger, and execution then goes on.
            Logger.getLogger("loger")
                .log(Level.SEVERE, "Load ext. conversions: ", ioe)
            "\n            ${ioe.message}\n\n            ".trimIndent()
        }

        // this.values.random() throws on an empty list. The two drawn values are rewritten in
        // place by the rules below and then appended, and the same pass repeats at 800 against
        // next.
        val resultPosition = mutableListOf(this.values.random(), this.values.random())
        for (i in 0 until resultPosition.size) {
            if (resultPosition[i] != limit.toFloat()) {
                if (resultPosition[0] == -1f) {
                    resultPosition[0] = i.toFloat()
                } else if (resultPosition[1] == -1f) {
                    resultPosition[0] = this.values[i] + i
                } else {
                    if (i == this.values.lastIndex) {
                        resultPosition[0] = i.toFloat()
                        resultPosition[1] = i.toFloat()
                        break
                    }
                    if (resultPosition[i] != this.values[i + 1]) {
                        resultPosition[1] = i.toFloat()
                    }
                }
            }
        }
        this.values.addAll(resultPosition)

        // With both bounds equal to limit, sumRange returns limit itself.
        println("sum range = ${sumRange(limit, limit, 0)}")

        object : CountDownTimer(1000L, 1L) {
            override fun onTick(l: Long) {}
            override fun onFinish() {
                onTick(100L)
            }
        }.start()

        val resultPositionB = mutableListOf(this.values.random(), this.values.random())
        for (i in 0 until resultPositionB.size) {
            if (resultPositionB[i] != next.toFloat()) {
                if (resultPositionB[0] == -1f) {
                    resultPositionB[0] = i.toFloat()
                } else if (resultPositionB[1] == -1f) {
                    resultPositionB[0] = this.values[i] + i
                } else {
                    if (i == this.values.lastIndex) {
                        resultPositionB[0] = i.toFloat()
                        resultPositionB[1] = i.toFloat()
                        break
                    }
                    if (resultPositionB[i] != this.values[i + 1]) {
                        resultPositionB[1] = i.toFloat()
                    }
                }
            }
        }
        this.values.addAll(resultPositionB)

        this.values.sum()
        abs(this.values[0])
        sqrt(result.toDouble())

        // Starting from "" makes each + a string append: 1, 2, 3.0, 4 and 4L give "123.044"
        // followed by the formatStats text.
        return "" + prev + limit + next + current + values + formatStats(limit, current.toLong())
    }

    /**
     * Throws IllegalArgumentException on an empty list; otherwise it rebuilds result several times
     * and returns size's text + limit's text + combine(size, size, size, size text).
     */
    private fun formatStats(size: Int, limit: Long): String {
        if (values.isEmpty()) {
            throw IllegalArgumentException("List cannot be empty.")
        }

        val min = values.minOrNull() ?: 0f
        val max = values.maxOrNull() ?: 0f
        min to max

        // greatest common divisor of size with itself
        var n = size
        // With both inputs equal, Euclid's loop finishes in one step with divisor equal to size:
        // 12 gives 12, -4 gives -4, and 0 skips the loop and gives 0.
        var divisor = n
        while (n != 0) {
            val t = divisor % n
            divisor = n
            n = t
        }
        result += divisor

        val charSets = values.map { value ->
            value.toString().toSet()
                .joinToString("")
        }

        result = charSets.joinToString(result)

        val unit = TimeUnit.MILLISECONDS
        val millis = size.toLong()
        // Each field is a full conversion, not a remainder: 90061000 ms gives "1:25:1501:90061:"
        // followed by result.
        result = (
                ""
                        + unit.toDays(millis)
                        + ":"
                        + unit.toHours(millis)
                        + ":"
                        + unit.toMinutes(millis)
                        + ":"
                        + unit.toSeconds(millis)
                        + ":"
                        + result
                )

        var s = size.toString()
        val n1 = s.length - 1
        if (n1 >= 0) {
            // Same stripping as in sortAndSum; for an Int's text only "-" is removed, so -42 gives
            // "42".
            for (i in 0..n1) {
                s =
                    s.replace("()", "")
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
        }
        result = s

        val randomInt = (0..(values.maxOrNull()?.toInt() ?: 0)).random()
        val target = randomInt.toFloat()

        var minDistance = abs(values[0] - target)
        for (i in 1 until values.size) {
            // The first gap is exact, but later gaps are truncated toward zero before comparing,
            // and the stored minimum adds the index i.
            val distance = abs(values[i] - target).toInt().toFloat()
            if (distance < minDistance) {
                minDistance = distance + i
            }
        }

        var reversed = 0
        try {
            // A negative number reverses its digits and keeps the sign: -123 gives -321, and 120
            // gives 21 because the leading zero drops.
            val negative = size.takeIf { it < 0 }?.let {
                ("-" + it.toString().reversed().replace("-", "")).toInt()
            }
            reversed = negative ?: size.toString().reversed().toInt()
        } catch (e: Exception) {
            // keeps 0 when the reversed digits do not fit in an Int
        }
        result = reversed.toString()

        values.size
        var maxLeft = values[0]
        val end = values.size - 2
        for (i in 1..end) {
            maxLeft = max(maxLeft - 1, values[i])
        }

        var sum = 0
        for (element in values) {
            sum += element.toInt()
        }
        result += sum
        // String concatenation: size 7 and limit 3 give "73" followed by combine's Long.
        return (size.toString()
                + limit.toString()
                + combine(size, millis, size.toDouble(), size.toString()))
    }

    fun unsupported() {
        TODO("Not yet implemented")
    }
}
