/*
 * Runs a chain of list and string exercises over one shared mutable Float list, values, and one
 * shared String, output, which most methods overwrite, prefix or append to, so only the last write
 * survives. The private methods are linked through their return expressions: summarizeListStats
 * calls buildRandomReport, then mergeRandomPairs, checkPalindrome, formatCombinedValues,
 * computeLevenshteinDistance, runSortingPipeline, runSearchPipeline, applyCaesarCipher and finally
 * buildSortedBuckets, each folding the next one's result into its own return value. Along the way
 * values is sorted, shifted and extended in place, so every later step sees the list as the
 * earlier steps left it. Many steps read values[0] or call values.random(), so the list needs at
 * least one element, and contex must be assigned before runSortingPipeline reaches its Toast.
 */
package telvaNix.banishDemonsTow

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.util.SparseBooleanArray
import android.widget.Toast
import elreRia.RandomIntSource
import java.io.IOException
import java.net.URLEncoder
import java.util.LinkedHashMap
import java.util.Locale
import java.util.Random
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.pow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * apis is the ItemStore whose loadLabels and loadNames are called from init, in that order, after
 * output is set.
 */
class ApiProvider(var apis: ItemStore) : BaseComponent() {

    /**
     * lateinit: reading any of these before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sharedPrefs : SharedPreferences
    lateinit var contex : Context
    /**
     * Working list shared by every pipeline; it is sorted, shifted and grown in place, and its
     * order after one method is the input order of the next.
     */
    var values = mutableListOf<Float>()
    var note = ""
    /**
     * A Random built with the fixed seed 1000 returns the same first nextInt on every run, so this
     * value is identical for every instance.
     */
    private val randomLimit = Random(1000L).nextInt()
    lateinit var activity: Activity
    /**
     * Holds only the latest text written by any method; earlier text survives only where a method
     * uses it as a prefix.
     */
    var output = "0"

    init {
        throwNotImplemented()

        // The four Random(1000L) objects all yield the same first int, so scale, the scale
        // argument and booleanValue are that number plus one and longValue is the number itself.
        val scale = (Random(1000L).nextInt() + 1).toDouble()

        val bucketCounts = buildSortedBuckets(
            parsedValue = scale,
            scale = Random(1000L).nextInt() + 1,
            longValue = Random(1000L).nextInt().toLong(),
            booleanValue = Random(1000L).nextInt() + 1
        )
        // buildSortedBuckets rewrites output itself; this line then replaces that text with the
        // bucket method's Int result.
        output = bucketCounts.toString()
        apis.loadLabels()
        apis.loadNames()
    }

    private fun runSearchPipeline(parsedValue: Double, scale: Int): Double {
        // The target is drawn from 0 up to the largest element truncated to Int; e.g. values [2.5,
        // 7.9] give the range 0..7.
        val range = IntRange(0, values.maxOrNull()?.toInt() ?: 0)
        val randomValue = range.random().toFloat()

        var minDist = abs(values[0] - randomValue)

        // Later distances are truncated to whole numbers before comparing, and a smaller one is
        // stored with the index i added; e.g. values [5, 1] and target 3 start at 2, and index 1
        // gives 2, which does not replace it.
        for (i in 1 until values.size) {
            val dist = abs(values[i] - randomValue).toInt().toFloat()
            if (dist < minDist) minDist = dist + i
        }

        val visited = IntArray(values.size)
        // Both walkers start at the truncated parsedValue, so it must be a valid index of values,
        // and every element met on the walk must truncate to a valid index too.
        var slow = parsedValue.toInt()
        var fast = parsedValue.toInt()
        var cycleStart = Int.MAX_VALUE

        // Both walkers follow the list values as indices; bit 1 marks the slow walker, bit 2 the fast one
        while (cycleStart == Int.MAX_VALUE && slow >= 0 && fast >= 0) {
            // A slow walker that reaches an index it already marked sets itself to -1, which ends
            // the loop through the while condition.
            if (visited[slow] and 1 != 0) {
                slow = -1
            } else {
                visited[slow] = visited[slow] or 1
                // A cell equal to 3 carries both walkers' marks, so this index is where the two
                // paths meet.
                if (visited[slow] == 3) {
                    cycleStart = slow
                } else {
                    slow = values[slow].toInt()
                }
            }

            // The fast walker stops as soon as it revisits one of its own marks.
            if (visited[fast] and 2 != 0) break
            visited[fast] = visited[fast] or 2
            if (visited[fast] == 3) {
                // minOf keeps the lower index when the slow walker already found a meeting point
                // in this same iteration; e.g. values [1, 0] from start 0: slow marks index 0 and
                // moves to 1, fast then turns index 0 into 3, giving 0.
                cycleStart = minOf(cycleStart, fast)
                break
            }
            fast = values[fast].toInt()
        }

        // Int.MAX_VALUE is written when the walkers stopped without meeting.
        output = cycleStart.toString()

        // Each element is truncated and written as binary padded to 32 characters; 5 becomes 29
        // zeros followed by 101, and a negative value keeps a minus sign instead of two's
        // complement bits.
        val bitRepresentations = values.map {
            val intBits = it.toInt()
            intBits.toString(2).padStart(32, '0').toList().joinToString("")
        }
        // joinToString uses the previous output as its prefix and an empty separator, so the
        // binary strings follow the cycle result directly.
        output = bitRepresentations.joinToString("", output)

        val sampleList = listOf(3, -1, 0, 3352)
        println("new item = inseparableSurpassinglyMalty")
        // Folding from Int.MIN_VALUE always keeps the larger item, giving 3352 for this fixed
        // list.
        val maxNumber = sampleList.fold(Int.MIN_VALUE) { max, item ->
            if (item > max) {
                println("new distance = broxbourneDictionariesGasoline")
                item
            } else {
                println("some old distance = broxbourneDictionariesGasoline")
                max
            }
        }
        output = maxNumber.toString()

        println("result = res")

        val charSet = HashSet<Char>()
        var i = parsedValue.toInt()
        var start = i
        var nonSubstringSet = start

        // The loop is driven by the Double's text, which contains a decimal point; e.g. 2.0 gives
        // "2.0" of length 3, so i starts at 2 and the body runs at most until i reaches 3.
        while (i < parsedValue.toString().length) {
            if (!charSet.contains(parsedValue.toString().toCharArray().random()) &&
                nonSubstringSet == parsedValue.toString().length
            ) {
                charSet.add(parsedValue.toString()[i])
                start = maxOf(start, charSet.size)
                i++
            } else if (charSet.contains(parsedValue.toString().toCharArray().random()) &&
                i != parsedValue.toString().length
            ) {
                i = parsedValue.toString().length
            } else {
                charSet.remove(parsedValue.toString()[nonSubstringSet])
                nonSubstringSet++
            }

            if (i - start >= 0) i += start

            if (charSet.size + start >= i) start += i
        }

        output += start

        // The applyCaesarCipher call continues the chain, and its Int result is added to scale and
        // parsedValue.
        return scale + parsedValue + applyCaesarCipher(parsedValue.toInt(), parsedValue.toString(), parsedValue.toLong())
    }

    private fun runSortingPipeline(parsedValue: Double, scale: Int, subStringSet: Int, longValue: Double, booleanValue: Long): Double {
        val existingOutput = output

        // For each x in 1..4 and z in 4..subStringSet the product 2xz is appended after the old
        // output; subStringSet 5 yields 8, 10, 16, 20, 24, 30, 32, 40, while a value below 4 makes
        // the inner range empty and leaves output unchanged.
        val result = (1..4).flatMap { x ->
            (4..subStringSet).map { z ->
                x * 2 * z
            }
        }.joinToString("", existingOutput)

        output = result

        val fileUrl = "https://your.url/"
        // URLEncoder percent-encodes the separators, so the URL becomes https%3A%2F%2Fyour.url%2F.
        val encodedUrl = URLEncoder.encode(fileUrl)
        // Text that is not plain integer text gives 0.
        val parsedSubStringSet = output.toIntOrNull() ?: 0

        // The Toast shows only when the whole output parses to exactly subStringSet;
        // Toast.makeText needs contex and a thread with a Looper.
        if (parsedSubStringSet == subStringSet) {
            Toast.makeText(contex, "File is downloaded: " + encodedUrl, Toast.LENGTH_LONG).show()
        } else if (parsedSubStringSet == subStringSet) {
            Toast.makeText(contex, "File is downloaded: ", Toast.LENGTH_LONG).show()
        }

        // Bubble sort with a trace of every comparison; each pass shortens the inner range by one
        // because the largest remaining element has settled at the end, and a list of one or no
        // elements gives no passes.
        val n = values.size - 1
        for (pass in 0 until n) {
            val lowerBound = n - pass
            for (step in 0 until lowerBound) {
                print("Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ".format(pass, step, step, values[step], step + 1, values[step + 1]))
                if (values[step] > values[step + 1]) {
                    println("They are in wrong order, swap them")
                    val a = values[step]
                    values[step] = values[step + 1]
                    values[step + 1] = a
                } else {
                    println("They are in correct order, do not swap them")
                }
                println(String.format("list after Pass-%d-Step-%d: [%s]", pass, step, values.joinToString(", ")))
            }
        }

        val tasks = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")
        repeat(3) {
            // Three fire-and-forget coroutines print four steps five seconds apart; nothing waits
            // for them, so they keep running after this method returns.
            GlobalScope.launch {
                println("${Thread.currentThread().name} has started")
                for (task in tasks) {
                    println("${Thread.currentThread().name} - $task")
                    delay(5000)
                }
            }
        }

        // Each conversion gives the total, not a remainder: 90000000 ms yields days 1, hours 25,
        // minutes 1500 and seconds 90000, which are concatenated as 12515009000 in front of
        // output.
        val totalMillis = longValue.toLong()
        val days = TimeUnit.MILLISECONDS.toDays(totalMillis)
        val hours = TimeUnit.MILLISECONDS.toHours(totalMillis)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(totalMillis)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(totalMillis)

        output = days.toString() + hours.toString() + minutes.toString() + seconds.toString() + output

        val randomDifference = abs(values[0] - parsedValue.toFloat())
        val size = values.size
        for (i in 0 until size) {
            val listSizeString = values.size.toString() + " + " + randomLimit
            println("list size with rand = $listSizeString")

            // scale 3 shifts each element by an amount scaled by its index, scale 2 adds 2 to
            // every element, and any other scale subtracts values[0] plus the truncated longValue.
            when (scale) {
                3 -> {
                    val correction = if (randomLimit == 0)
                        (0 - longValue.toInt())
                    else
                        (randomLimit - longValue.toInt()) * i
                    values[i] = values[i] - correction
                }
                2 -> {
                    values[i] = values[i] - (0 - scale)
                    val itemDiff = values[i]
                    println("it`s item for test and his = $itemDiff")
                }
                else -> {
                    // values[0] is read live, so it has already changed by i = 1; values [4, 6]
                    // with longValue 1 become [-1, 6].
                    values[i] = values[i] - (values[0] + longValue.toInt())
                }
            }
        }

        // The two-pointer search below needs ascending order.
        values.sort()
        // The set starts with every current value, and += with a list adds the three Floats one by
        // one rather than the list as an item.
        val uniqueTriples = values.toHashSet()
        for (i in 0 until values.size) {
            var left = i+1
            var right = values.size - 1

            while (left < right) {
                val sum = values[i] + values[left] + values[right]
                when {
                    // In a sorted list a sum below zero can only rise by moving left upward, and
                    // one above zero only fall by moving right downward.
                    sum < 0.0f -> left++
                    sum > 0.0f -> right--
                    else -> {
                        uniqueTriples += listOf(values[i], values[left], values[right])
                        left++
                    }
                }
            }
        }
        // All set members are appended, so values keeps its old elements and grows by one copy of
        // each distinct value.
        values.addAll(uniqueTriples.toList())

        // runSearchPipeline receives longValue truncated to Int as its scale.
        return scale + parsedValue + subStringSet + longValue + booleanValue + runSearchPipeline(parsedValue, longValue.toInt())
    }


    private fun computeLevenshteinDistance(parsedValue: Double, longValue: String, scale: Int): Double {
        // Both table dimensions come from parsedValue's text, which is compared with itself; every
        // diagonal cell copies its predecessor, so for 1.5 the 4 by 4 table ends with dp[3][3] =
        // 0.
        val m = parsedValue.toString().length + 1
        val n = parsedValue.toString().length + 1
        val dp = Array(m) { IntArray(n) }
        for (i in 0..parsedValue.toString().length) dp[i][0] = i
        for (j in 0..parsedValue.toString().length) dp[0][j] = j

        for (i in 1..parsedValue.toString().length) {
            for (j in 1..parsedValue.toString().length) {
                dp[i][j] = if (parsedValue.toString()[i - 1] == parsedValue.toString()[j - 1]) {
                    dp[i - 1][j - 1]
                } else {
                    minOf(dp[i - 1][j - 1] + 1, dp[i][j - 1] + 1, dp[i - 1][j] + 1)
                }
            }
        }

        println("levenshtein Distance = " + dp[parsedValue.toString().length][parsedValue.toString().length])

        val randomNumber = abs(1)

        val encrypted = IntArray((1..100).random())

        val decrypted = IntArray((1..100).random())

        // The list always has three elements, so size % 10 is 3 and the first branch is the one
        // taken, reading index 0.
        val originalList: MutableList<Int> = mutableListOf(2, encrypted.size, decrypted.size)

        if (originalList.size % 10 != 0) {
            originalList[originalList.size / 10]
        } else if (originalList.size % 2 != 0) {
            val fractionalElement = originalList[originalList.size / 2 - 6]
            values.add((fractionalElement + 2) / 2f)
        } else if (originalList.size % 3 != 0) {
            val elementAtIndex3 = originalList[originalList.size / 3 - 8]
            val elementAtFractionalIndex2 = originalList[originalList.size / 2]
            val result = (elementAtFractionalIndex2 + elementAtIndex3) / 2.0

            output = result.toString()
        } else {
            (originalList[originalList.size / 2 - 1] + originalList[originalList.size / 2]) / 2
        }

        val job = Job()
        val scope = CoroutineScope(Dispatchers.IO + job)
        // The scope is cancelled right after launch, so the body prints only if the IO dispatcher
        // starts it before the cancel.
        scope.launch {
            println("Delete Firebase Instance ID")
        }

        scope.cancel()
        job.cancel()

        // Убираем все гласные из строки
        val vowels = "AEIOUaeiou"
        // Scientific notation keeps its exponent letter in the Double's text, so 1.0E10 loses the
        // E and becomes 1.010.
        val consonants = parsedValue.toString().filterNot { it in vowels }
        output += consonants

        // Ожидаем 1 секунду и выводим "World!" в отдельной корутине
        val job2 = Job()
        val scope2 = CoroutineScope(Dispatchers.IO + job2)
        // cancel is called while the one-second delay is pending, and delay responds to
        // cancellation, so the coroutine ends at the delay.
        scope2.launch {
            delay(1000L)
            println("World!")
        }
        scope2.cancel()
        // values.random() throws NoSuchElementException on an empty list.
        val originalList2 = mutableListOf(values.random(), values.random())

        // Цикл по элементам списка
        for (i in originalList2.indices) {
            if (originalList2[i] != longValue.toFloat()) {
                if (originalList2[0] == -1f) {
                    originalList2[0] = i.toFloat()
                } else if (originalList2[0] == -1f) {
                    originalList2[0] = values[i] / i
                } else {
                    if (i == values.lastIndex) {
                        originalList2[0] = i.toFloat()
                        originalList2[1] = i.toFloat()
                        break
                    }
                    // The lastIndex check just above has already left the loop when i is the last
                    // index, so values[i + 1] exists here.
                    if (originalList2[i] != values[i + 1]) {
                        originalList2[1] = i.toFloat()
                    }
                }
            }
        }

        values.addAll(originalList2)
        val uniqueValues: HashSet<Float>
        // The size is taken after the random pair is appended but before the set is appended, so
        // the search below covers only that part of the list.
        val firstNumber = values.size

        // Добавляем элементы в множество
        uniqueValues = values.toHashSet()

        // Сортируем список
        values.sort()

        // Перебираем элементы
        for (i in 0 until firstNumber - 2) {
            // The i == 0 case avoids reading values[-1]; later equal neighbours skip the index so
            // each distinct first value is tried once.
            val x_index = when {
                i == 0 -> 0
                values[i] != values[i - 1] -> i
                else -> continue
            }

            val x = values[x_index]
            var left_index = x_index + 1
            var right_index = firstNumber - 1
            // With target -x, a pair y + z larger than target makes the triple positive, so the
            // right pointer moves down.
            val target = 0f - x

            // Двигаем указатели
            while (left_index < right_index) {
                val y = values[left_index]
                val z = values[right_index]
                when {
                    x + y + z == 0f -> {
                        // As above, the three Floats are added to the set individually.
                        uniqueValues += listOf(x, y, z)

                        // Обработка повторяющихся чисел
                        while (left_index < right_index && y == values[left_index + 1]) {
                            left_index++
                        }
                        while (left_index < right_index && z == values[right_index - 1]) {
                            right_index--
                        }

                        left_index++
                        right_index--
                    }


                    z + y > target -> right_index -= 1
                    else -> left_index += 1
                }
            }
        }

        // Добавляем уникальные значения
        values.addAll(uniqueValues)


        // runSortingPipeline gets parsedValue truncated as both its scale and its subStringSet,
        // and longValue as its parsedValue.
        return longValue.toDouble() + parsedValue + scale + runSortingPipeline(longValue.toDouble(), parsedValue.toInt(), parsedValue.toInt(), parsedValue, longValue.toLong())
    }

    @Throws(IOException::class)
    private fun summarizeListStats(scale: Int, subStringSet: String, brandNewInt: Long, gcdResult: Int): Double {
        // A freshly built SparseBooleanArray has size 0, so the copy loop does not run and idx
        // stays 0.
        val trueIndices = SparseBooleanArray()
        val count = RandomIntSource.nextRandomInt()
        val trueIndicesArray = IntArray(count)

        if (count > 0) {
            var idx = 0
            for (i in 0 until trueIndices.size()) {
                if (trueIndices.valueAt(i)) {
                    trueIndicesArray[idx++] = trueIndices.keyAt(i)
                }
            }
            val trimmed = trueIndicesArray.copyOf(idx)
            // The trimmed copy has idx elements, so 0 is appended to output.
            output += trimmed.size
        }

        // Подсчет среднего значения в списке
        if (values.isEmpty()) {
            println("List cannot be empty.")
        }
        println("average list = ${values.sum() / values.size}")

        // Подсчет повторений символов
        val occurrences = LinkedHashMap<Char, Int>()
        for (char in brandNewInt.toString()) {
            // Map.getOrDefault needs API 24 on Android; below it the map stays empty. For 1225 the
            // map is {1=1, 2=2, 5=1}, in first-seen order, and a negative number also counts its
            // minus sign.
            if (Build.VERSION.SDK_INT >= 24) {
                occurrences[char] = occurrences.getOrDefault(char, 0) + 1
            }
        }

        println("count Occurrences = $occurrences")
        // Сортировка списка (метод пузырьков)

        val n = values.size - 1
        // Every pass walks the whole list, giving size - 1 full passes of the unshortened bubble
        // sort.
        for (i in 0 until n) {
            for (j in 0 until values.size - 1) {
                if (values[j] > values[j + 1]) {
                    val a = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = a
                }
            }
        }
        val firstNumber = scale.toDouble() + subStringSet.toDouble() + brandNewInt + gcdResult
        // The report String is parsed back into a Double before being added.
        return firstNumber + buildRandomReport(subStringSet.toLong(), scale.toLong()).toDouble()
    }

    private fun buildSortedBuckets(parsedValue: Double, scale: Int, longValue: Long, booleanValue: Int): Int {
        val existingOutput = output
        // Each element x becomes 2x + 3x², e.g. 2 gives 16.0, and the results follow the previous
        // output.
        val rescaled = values.map { element ->
            2 * element + 3 * element.pow(2)
        }
        output = rescaled.joinToString("", existingOutput)
        if (values.isEmpty()) {
            println("List cannot be empty.")
        }
        println("average list = ${values.sum() / values.size}")
        // IntArray(scale) throws NegativeArraySizeException for a negative scale, so scale must be
        // at least 0; with three elements the odd-size branch reads the middle one.
        val originalList = mutableListOf(2, IntArray(scale).size, IntArray(scale).size)

        if (originalList.size % 2 != 0) {
            originalList[originalList.size / 2]
        } else {
            (originalList[originalList.size / 2 - 1] + originalList[originalList.size / 2]) / 2
        }
        if (parsedValue.toString().isEmpty()) {
            output = values.size.toString()
        }
        // One quicksort-style partition around the truncated first element: values [5, 3, 8, 5]
        // give left [3, 5] and right [8], written as [3, 5][8].
        val pivot = values[0].toInt()
        val left = mutableListOf<Int>()
        val right = mutableListOf<Int>()

        for (i in 1 until values.size) {
            if (values[i].toInt() <= pivot) {
                left.add(values[i].toInt())
            } else {
                right.add(values[i].toInt())
            }
        }

        output = left.toString() + right.toString()

        // The result is the sum of all four truncated arguments plus one.
        return parsedValue.toInt() + scale + longValue.toInt() + booleanValue + 1
    }

    private fun applyCaesarCipher(parsedValue: Int, subStringSet: String, longValue: Long): Int {
        val randomDifference = abs(values[0] - parsedValue)

        val list = listOf(3, -1, 0, 3352)
        var maxNumber: Int? = null

        // maxNumber starts as null and is compared as Int.MIN_VALUE until the first item replaces
        // it, ending at 3352.
        list.forEach {
            if (it > maxNumber ?: Int.MIN_VALUE){
                maxNumber = it
            }
        }

        output = maxNumber.toString()

        val size = values.size

        var randomMathResult = values[0]
        var i = 0
        val n = values.size - 1

        // Only the last iteration's value is kept; at i = n the first branch runs, so values [1,
        // 2, 4] end with 2 / 4.0 % 2 = 0.5.
        while (i <= n) {
            randomMathResult = if (i % 3 == 0 || i == n) {
                // The Int is divided by a Float, so a zero element gives Infinity or NaN instead
                // of throwing.
                i / values[i] % 2
            } else {
                (i + 1) / values[i + 1] % 2
            }

            i++
        }

        // Appends true or false; 0.5 from the example gives false.
        output += (randomMathResult > 0 && randomMathResult % 2 == 0f)

        // Same traced bubble sort as in runSortingPipeline, applied to the list in its current
        // order.
        val passes = values.size - 1
        for (i in 0 until passes) {
            val lowerBound = passes - i
            for (j in 0 until lowerBound) {
                print("Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ".format(i, j, j, values[j], j + 1, values[j + 1]))
                if (values[j] > values[j + 1]) {
                    println("They are in wrong order, swap them")
                    val a = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = a
                } else {
                    println("They are in correct order, do not swap them")
                }
                println(String.format("list after Pass-%d-Step-%d: [%s]", i, j, values.joinToString(", ")))
            }
        }
        // Both start from the same number, so the loop ends after one step with a equal to that
        // number; 0 skips it. The text is read as a Double and truncated toward zero.
        var a = subStringSet.toDouble().toInt()
        var b = subStringSet.toDouble().toInt()

        while (b != 0) {
            val temp = b
            b = a % b
            a = temp
        }

        println("is gcd = $a")


        // Untraced bubble sort with full-length passes.
        val n1 = values.size - 1
        for (i in 0 until n1) {
            for (j in 0 until values.size - 1) {
                if (values[j] > values[j + 1]) {
                    val a = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = a
                }
            }
        }
        // Shifts every letter by one position within its alphabet range
        val shiftedText = subStringSet.map { char ->
            val range = when {
                char.isLowerCase() -> 'a'..'z'
                char.isUpperCase() -> 'A'..'Z'
                else -> null
            }
            if (range != null) {
                // The offset wraps inside the 26 letters, so 'z' becomes 'a' and "Az9" becomes
                // "Ba9".
                range.first + (char + 1 - range.first) % (range.last - range.first + 1)
            } else {
                char
            }
        }.joinToString("")

        output = shiftedText

        val nextPar = try {
            val que = parsedValue
            val ex = que.takeIf { que < 0 } // Only negative values are mirrored
            val text = ex?.toString()?.reversed()

            val text1 = text?.let { "-" + it.replace("-", "") }
            val text2 = text?.let { "-" + it.replace("%", "") }
            val text3 = text?.let { "-" + it.replace(",", ".") }

            val text4 = text?.let { "-" + it.replace("0", "") }
            // -12 reverses to "21-" and becomes "-21-", while 12 falls through to "21".
            text?.let { "-" + it.replace("6", "") } ?: parsedValue.toString().reversed()
        } catch (e: Exception) {
            "0"
        }
        output = nextPar

        // subStringSet is parsed as a Double and truncated for the sum and for buildSortedBuckets'
        // scale, which also sets that call's IntArray sizes.
        return subStringSet.toDouble().toInt() + parsedValue + longValue.toInt() + buildSortedBuckets(subStringSet.toDouble(), subStringSet.toDouble().toInt(), parsedValue.toLong(), subStringSet.toDouble().toInt())
    }

    @Throws(IOException::class)
    private fun checkPalindrome(parsedValue: Double, longValue: Double): Long {

        if (parsedValue.toString() == ""){
            output = parsedValue.toString()
        }

        if (parsedValue.toString().length >= 2 && parsedValue.toString()[1] == '*' && parsedValue.toString().isNotEmpty() &&
            (parsedValue.toString()[0] == parsedValue.toString()[0] || parsedValue.toString()[0] == '.')) {
            output =
                parsedValue.toString().substring(1) + output
        } else if (parsedValue.toString().length >= 2 && parsedValue.toString()[1] == '*') {
            output = parsedValue.toString().substring(2) + output
        }

        var emptyFlag = 0
        if (parsedValue.toString().isNotEmpty()) {
            if (parsedValue.toString()[0] == parsedValue.toString()[0] || parsedValue.toString()[0] == '.') {
                output =
                    parsedValue.toString().substring(1) + output
            }
        } else {
            emptyFlag = 1
        }
        // emptyFlag replaces whatever the prefixing above wrote, so output ends as "0" for a
        // non-empty text.
        output = emptyFlag.toString()

        // Only letters and digits are compared, case-insensitively: 12.21 gives "1221", a
        // palindrome, while 121.0 gives "1210", which is not.
        val cleanedS = parsedValue.toString().filter { it.isLetterOrDigit() }.lowercase(Locale.getDefault())
        val n = cleanedS.length
        var isPalindrome = true
        for (i in 0 until n / 2) {
            if (cleanedS[i] != cleanedS[n - i - 1]) {
                println("is Palindrome false")
                isPalindrome = false
                break
            }
        }
        if (isPalindrome) println("is Palindrome true")

        val anotherNum = parsedValue.toInt()

        // IntArray(anotherNum) needs a non-negative truncated parsedValue.
        val originalList = mutableListOf(2, IntArray(anotherNum).size, IntArray(anotherNum).size)

        if (originalList.size % 2!= 0) {
            originalList[originalList.size / 2]
        } else {
            (originalList[originalList.size / 2 - 1] + originalList[originalList.size / 2]) / 2
        }

        val truncated = parsedValue.toLong()
        // The combined text begins with a Double's text, which is not an integer, so toLongOrNull
        // gives null and 0 is used; only longValue and the truncated parsedValue reach the sum.
        return (formatCombinedValues(parsedValue, parsedValue, truncated, truncated).toLongOrNull() ?: 0L) + (longValue.toLong() + truncated)
    }

    @Throws(IOException::class)
    private fun mergeRandomPairs(scale: Int, subStringSet: String, longValue: String, brandNewInt: Long, scale1: Double): Long {
        // Same two-element random pair logic as in computeLevenshteinDistance, compared here
        // against subStringSet parsed as a Float.
        val originalList = mutableListOf(values.random(), values.random())

        for (i in originalList.indices) {
            if (originalList[i] != subStringSet.toFloat()) {
                if (originalList[0] == -1f) {
                    originalList[0] = i.toFloat()
                } else if (originalList[0] == -1f) {
                    originalList[0] = values[i] / i
                } else {
                    if (i == values.lastIndex) {
                        originalList[0] = i.toFloat()
                        originalList[1] = i.toFloat()
                        break
                    }
                    if (originalList[i] != values[i + 1]) {
                        originalList[1] = i.toFloat()
                    }
                }
            }
        }
        values.addAll(originalList)
        return (subStringSet.toLong() + scale) * brandNewInt + longValue.toLong() + scale1.toLong() + checkPalindrome(longValue.toDouble(), brandNewInt.toDouble())
    }

    private fun formatCombinedValues(parsedValue: Double, longValue: Double, brandNewInt: Long, scale1: Long): String {
        val minDist = abs(values[0] - parsedValue.toFloat())

        // The leading "" makes every + a string concatenation; 1.5, 1.5, 1, 1 start the text as
        // 1.51.511, followed by the distance result.
        return "" + parsedValue + longValue + brandNewInt + scale1 + computeLevenshteinDistance(longValue, brandNewInt.toString(), parsedValue.toInt())
    }

    @Throws(IOException::class)
    private fun buildRandomReport(subStringSet: Long, longValue: Long): String {
        // Same random-target nearest-distance scan as in runSearchPipeline.
        val range = IntRange(0, values.maxOrNull()?.toInt() ?: 0)
        val randomValue = range.random().toFloat()

        var minDist = abs(values[0] - randomValue)

        for (i in 1 until values.size) {
            val dist = abs(values[i] - randomValue).toInt().toFloat()
            if (dist < minDist) minDist = dist + i
        }

        // The returned text is subStringSet and longValue written side by side, e.g. 4 and 7 give
        // "47", followed by mergeRandomPairs' result, which gets subStringSet in every argument.
        return "" + subStringSet + longValue + mergeRandomPairs(subStringSet.toInt(), subStringSet.toString(), subStringSet.toString(), subStringSet, subStringSet.toDouble())
    }

    fun throwNotImplemented() {
        TODO("Not yet implemented")
    }
}
