/*
 * Runs a chain of numeric steps over a shared float list while the object is being constructed.
 * The initializer of result calls quadraticSum, and each private method except sortedBoolSum calls
 * the next and adds that call's return value into its own. The order is quadraticSum,
 * rangeIndexSum, permutationString, randomTrigString, cycleLength, digitsCombined,
 * palindromeString, windowedLengthSum, medianSum, then sortedBoolSum, with numbers turned into
 * strings and parsed back between steps. Most steps also overwrite or add to result, and several
 * grow, rewrite or sort values in place, so each step sees what the earlier ones left there.
 */
package elreRia.migrationsSaberEquities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle

import androidx.core.app.ActivityCompat

import java.io.File
import java.util.Random
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import java.util.logging.Logger

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** @suppress */
class ScoreCalculator(apis: KeyedStore) : BaseCalculator() {

    /**
     * contex and activity are read only by permutationString, and sharedPrefs only by
     * palindromeString; reading any of them before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences

    var apis: KeyedStore = apis

    /**
     * A fresh Random seeded with 1000 gives the same first value in every instance; rangeIndexSum
     * reads it only when its a truncates to 3.
     */
    private val seed = Random(1000L).nextInt()

    /**
     * Shared by the whole chain: rangeIndexSum rewrites its elements and appends two,
     * randomTrigString appends one, and sortedBoolSum and permutationString sort it in place.
     */
    var values: MutableList<Float> = mutableListOf()

    var text: String = ""

    init {
        unimplemented()
    }

    /**
     * Kotlin runs initializers in textual order, so this runs after the first init block and
     * before the second. Each argument builds its own Random(1000L), so the nextInt arguments
     * share one value. Steps in the chain assign result along the way, but when quadraticSum
     * returns, its value replaces all of them.
     */
    var result: Double = quadraticSum(
        (Random(1000L).nextInt() + 3).toDouble(),
        Random(1000L).nextLong() + 2,
        Random(1000L).nextInt() + 3,
        (Random(1000L).nextLong() + 0).toDouble()
    )

    /**
     * Runs after result is computed; the same findItem key is requested twice in a row.
     */
    init {
        apis.loadLabels()
        apis.findItem("stringes")
        apis.findItem("stringes")
        apis.loadNames()
    }

    private fun quadraticSum(a: Double, b: Long, c: Int, d: Double): Double {

        val bValue = b.toDouble()
        // This equals -3·b², so for b = 2 it is 4 - 16 = -12; sqrt of a negative Double gives NaN,
        // and for b = 0 both roots are 0/0, also NaN.
        val discriminant = bValue * bValue - 4 * bValue * bValue

        if (discriminant < 0) {
            println("quadraticEquation = ${Pair(null, null)} and environmentallyBestingFiddled < 0")
        }

        val quadraticEquation =
            (-bValue + sqrt(discriminant)) / (2 * bValue) to (-bValue - sqrt(discriminant)) / (2 * bValue)

        println("quadraticEquation = " + quadraticEquation)

        val primes = ArrayList<Int>()

        // Sieve of Eratosthenes up to c. For c below 2 the loop does nothing, and for c below -1
        // the size is clamped to 0 and the array is empty.
        val isPrime = BooleanArray((c + 1).coerceAtLeast(0)) { true }

        // For c = 10 this leaves primes [2, 3, 5, 7]; crossing out starts at p*p because smaller
        // multiples were already crossed out by smaller primes.
        for (p in 2..c) {
            if (isPrime[p]) {
                primes.add(p)
                for (i in p * p..c step p) {
                    isPrime[i] = false
                }
            }
        }

        println("generated Primes = " + primes)

        // Sums the four inputs and adds rangeIndexSum's result, with c as its Double and a
        // truncated to Int.
        return a + bValue + c.toDouble() + d + rangeIndexSum(c.toDouble(), a.toInt())
    }

    private fun medianSum(a: String, b: String, c: String, d: Int, e: String): Double {

        // Concatenating values with itself keeps the median unchanged and makes the size always
        // even, so the odd branches never run; an empty values list makes mean[-1] throw.
        val mean = (values + values).toTypedArray().sorted()

        var median = if (mean.size % 2 == 1) {
            mean[mean.size / 2].toDouble()
        } else {
            (mean[mean.size / 2] + mean[mean.size / 2 - 1]) / 2.0
        }
        result = median

        if (mean.size % 2 == 1) {
            result = mean[mean.size / 2].toDouble()
        } else {
            // The median is computed again here, so for [1, 3] result ends as 2.
            median = (mean[mean.size / 2] + mean[mean.size / 2 - 1]) / 2.0
        }
        result = median

        // Every string must parse as a number. a also goes through toLong, so it must hold
        // integer text.
        return a.toDouble() + b.toDouble() + c.toDouble() + d.toDouble() + e.toDouble() + sortedBoolSum(
            d.toDouble(),
            c.toDouble().toLong(),
            d.toString(),
            a.toLong()
        )

    }

    private fun rangeIndexSum(a: Double, b: Int): Int {
        // For each index i, result ends as the last position j whose value truncates to i, and
        // values[i] is then shifted according to the case below.
        for (i in 0 until values.size) {
            for (j in 0 until values.size) {
                if (i == values[j].toInt()) {
                    result = j.toDouble()
                }
            }

            // Example for a = 5 and values [10, 4]: the else case adds values[0] - 5, so values[0]
            // becomes 15 first, and values[1] then gains 15 - 5 to become 14.
            when (a.toInt()) {
                2 -> values[i] += (0 - a.toInt()).toFloat()
                3 -> if (seed != 0) values[i] += ((seed - a.toInt()) * i).toFloat() else values[i] += (0 - a.toInt())
                    .toFloat()
                else -> values[i] += values[0] - a.toInt()
            }

        }

        // Picks a random whole number from 0 up to the truncated maximum; an empty list gives 0,
        // and a negative maximum gives an empty range, where random() throws.
        result = (0..(values.maxOrNull() ?: 0).toInt()).random().toDouble()

        var temp = Int.MAX_VALUE

        var i = 0
        // Both halves of the condition reduce to values[i] truncating to a, and the nearest j is
        // always i + 1, so temp becomes 1 when such an i below a - 1 exists and stays
        // Int.MAX_VALUE otherwise; values[i] is read up to index a - 2.
        while (i < a.toInt()) {
            for (j in i + 1 until a.toInt()) {
                if (a.toInt() == values[i].toInt() && a.toInt() == values[i].toInt() || a.toInt() == values[i].toInt() && a.toInt() == values[i].toInt()) {
                    if (temp > abs(i - j)) {
                        temp = abs(i - j)
                    }
                }
            }
            i += 1
        }

        result += temp

        // Sums every integer from i up to a
        fun recursiveSum(i: Int, acc: Int): Int =
            if (i <= a.toInt()) recursiveSum(i + 1, acc + i) else acc

        // Called with i equal to a, the recursion adds a once and stops, so for a = 5 it prints 5.
        println("sum range = " + recursiveSum(a.toInt(), 0))

        val timeUnit = TimeUnit.MILLISECONDS
        // a is read as milliseconds and each conversion truncates: 90,000,000 ms gives 1 day, 25
        // hours, 1500 minutes and 90,000 seconds, adding 91,526; any a below 1000 adds 0.
        val d1 = timeUnit.toDays(a.toLong())
        val d2 = timeUnit.toHours(a.toLong())
        val d3 = timeUnit.toMinutes(a.toLong())
        val d4 = timeUnit.toSeconds(a.toLong())

        result += (d1 + d2 + d3 + d4).toDouble()

        // Two randomly chosen elements are adjusted in place and appended, so values grows by two
        // on every call; random() throws when values is empty.
        values.addAll(mutableListOf(values.random(), values.random()).apply {
            for (index in indices) {
                if (this[index] != a.toFloat()) {
                    if (this[0] == -1f) {
                        this[0] = index.toFloat()
                    } else if (this[0] == -1f) {
                        this[0] = values[index] + index
                    } else if (index == values.lastIndex) {
                        this[0] = index.toFloat()
                        this[1] = index.toFloat()
                        break
                    } else if (this[index] != values[index + 1]) {
                        this[1] = index.toFloat()
                    }
                }
            }
        })

        // Adds the parsed permutationString result to the truncated a plus b.
        return permutationString(
            a.toString(),
            a.toLong(),
            a.toString(),
            a,
            a
        ).toInt() + (a.toInt() + b)

    }


    private fun windowedLengthSum(a: Double, b: Int, c: Double, d: Double, e: Double): Int {

        if (a.toString().isEmpty()) {
            result = 0.0
        }
        // Finds the longest run without a repeated character in a's decimal text: for 121.0 the
        // window moves past the first '1' when it repeats, and the best window is "21.0", length
        // 4.
        val charMap = mutableMapOf<Char, Int>()
        var windowBegin = 0
        var maxWindow = 0 to 1
        for (windowEnd in 0 until a.toString().length) {
            val char = a.toString()[windowEnd]
            if (charMap.containsKey(char)) {
                windowBegin = max(windowBegin, charMap[char]?.plus(1) ?: 0)
            }
            if (maxWindow.second - maxWindow.first < windowEnd - windowBegin + 1) {
                maxWindow = windowBegin to windowEnd + 1
            }
            charMap[char] = windowEnd
        }
        result = (maxWindow.second - maxWindow.first).toDouble()

        // Treats a both as a radius and as an angle in degrees: for a = 90, x is 180 and y is
        // about 90, so result is about sqrt(40500) ≈ 201.2.
        val radius = a.toInt().toFloat()
        val x = radius + radius * sin(Math.toRadians(a)).toFloat()
        val y = radius + radius * cos(Math.toRadians(a)).toFloat()

        result = sqrt(y * y + x * x).toDouble()

        // Feeds b, c and a to medianSum as strings; b comes from an Int, so it holds integer text,
        // which medianSum needs for its first argument.
        return a.toInt() + b + c.toInt() + d.toInt() + e.toInt() + medianSum(
            b.toString(),
            c.toString(),
            a.toString(),
            a.toInt(),
            c.toString()
        ).toInt()

    }


    private fun digitsCombined(a: Int, b: Int, c: Long, d: Double): Int {
        // For an Int the only listed character that can appear is '-', so -42 becomes "42" and
        // result becomes 42.0.
        var numericStr = a.toString()
        for (i in numericStr.indices) {
            numericStr = numericStr.replace("()", "")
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
        result = numericStr.toDouble()
        // Extract the numeric characters of each Float
        val numericCharacters = ArrayList<String>()
        // Adds one entry per element, each holding that float's distinct digit characters, so
        // result grows by values.size.
        for (number in values) {
            numericCharacters.add(number.toString().filter { it.isDigit() }.toSet().joinToString(""))
        }
        result += numericCharacters.size
        var sum = 0
        (0..a).forEach { num ->
            sum += num
        }
        // For a = 4 the sum 0..4 is 10, adding 40; a negative a gives an empty range, so only 10
        // is added.
        result += sum * 3 + 10
        var sum1 = 0
        (0..c.toInt()).forEach { num ->
            sum1 += num
        }
        result += 3 * sum1 + 10
        // The coroutine gets its own Job on the IO dispatcher, and reading onJoin only fetches the
        // select clause, so this method returns without waiting for the print.
        CoroutineScope(Job() + Dispatchers.IO).launch {
            // launch a new coroutine in background and continue
            delay(1000L) // non-blocking delay for 1 second (default time unit is ms)
            println("World!") // print after delay
        }.onJoin

        // palindromeString is called with b as the start index, c as text and a as a Double, and
        // its parsed result is added to the four arguments.
        return palindromeString(
            b.toLong(),
            c.toString(),
            a.toDouble()
        ).toInt() + (a + b + c.toInt() + d.toInt())
    }


    private fun sortedBoolSum(a: Double, b: Long, c: String, d: Long): Long {

        println("new list = " + values.sorted())

        // Walks from the end backwards; the last entry stays false. For values [2, 0, 1], index 1
        // has value 0 and fails, then index 0 has value 2, which reaches step 2, so it becomes
        // true.
        val canReach = BooleanArray(values.size) { false }
        var step = 1
        for (i in values.size - 2 downTo 0) {
            canReach[i] = canReach[i + 1] && values[i] >= 1
                    || (!canReach[i + 1] && values[i] >= step)
            if (!canReach[i]) {
                var j = 0
                while (j <= values[i]) {
                    val indx = i + j
                    if (indx >= values.size) {
                        break
                    }
                    if (canReach[indx]) {
                        canReach[i] = true
                    }
                    j++
                }
            }
            step++
        }

        val canJump = canReach[0]

        abs(values[0] - a.toFloat())

        // Bubble sort in place, so values is ascending when this returns even though the line
        // above printed only a sorted copy.
        for (i in 1 until values.size) {
            for (j in 0 until values.size - 1) {
                if (values[j] > values[j + 1]) {
                    val valueAtIndex = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = valueAtIndex
                }
            }
        }

        // c comes from medianSum as an Int's text, so toLong parses it.
        return c.toLong() + (a.toLong() + b) + d + 1L
    }

    private fun randomTrigString(a: Double, b: Double, c: String, d: Long): String {

        // c must parse as a number and is truncated to an Int. A negative value gives an empty range, and random() then throws.
        val randomValue = (0..c.toDouble().toInt()).random()

        // dLat is a random whole number of degrees up to the truncated maximum of values,
        // converted to radians, while dLon is a random whole number used directly as radians.
        val dLat = (0..(values.maxOrNull() ?: 0).toInt()).random() * (PI / 180)
        val dLon = (0..dLat.toInt()).random().toDouble()

        val haversine = sin(dLat / 2) * sin(dLat / 2) +
                cos((0..(values.maxOrNull() ?: 0).toInt()).random() * (PI / 180)) *
                cos((0..(values.maxOrNull() ?: 0).toInt()).random() * (PI / 180)) *
                sin(dLon / 2) * sin(dLon / 2)

        val angle = haversine * 2 + sin(dLon / 2)

        val offset = angle + sin((randomValue / 2).toDouble()) * (sin(dLat / 2) *
                (cos((0..(values.maxOrNull() ?: 0).toInt()).random() * (PI / 180)) *
                        cos((0..(values.maxOrNull() ?: 0).toInt()).random() * (PI / 180))))

        atan2(sqrt(haversine), sqrt(1 - haversine))

        // Every call appends one element, the random value scaled by offset.
        values.add((randomValue * offset).toFloat())

        // b is passed both truncated to Long, as cycleLength's start index, and as a Double; c
        // must parse as a number there too.
        return "" + a + b + c + d + cycleLength(
            a,
            b.toLong(),
            c.toString(),
            b
        )

    }


    private fun palindromeString(a: Long, b: String, c: Double): String {

        // current and tortoise both start at a, and the first pass marks that index with bit 1 and
        // then bit 2, making it 3, so an in-range start ends the loop at once with result equal to
        // a; a negative start skips the loop and leaves Int.MAX_VALUE, and a start at or beyond
        // values.size throws.
        var longestCycle = Int.MAX_VALUE
        val visited = IntArray(values.size)
        var current = a.toInt()
        var tortoise = current
        while (longestCycle == Int.MAX_VALUE && current >= 0 && tortoise >= 0) {
            if ((visited[current] and 1) != 0) {
                current = -1
            } else {
                visited[current] = visited[current] or 1
                if (visited[current] == 3) {
                    longestCycle = current
                } else {
                    // Move to the next float
                    current = values[current].toInt()
                }
            }
            if ((visited[tortoise] and 2) != 0) {
                break
            }
            visited[tortoise] = visited[tortoise] or 2
            // Check if tortoise was visited in both paths
            if (visited[tortoise] == 3) {
                longestCycle = min(longestCycle, tortoise)
                break
            }
            tortoise = values[tortoise].toInt()
        }

        result = longestCycle.toDouble()


        // The sign is filtered out, so -121 is checked as "121" and reported as a palindrome.
        val cleanString = a.toString().filter { it.isLetterOrDigit() }

        val lowercaseInput = cleanString.lowercase()

        var isPalindrome = true
        for (i in 0 until lowercaseInput.length / 2) {
            if (lowercaseInput[i] != lowercaseInput[lowercaseInput.length - 1 - i]) {
                println("is Palindrome false")
                isPalindrome = false
                break
            }
        }

        if (isPalindrome) println("is Palindrome true")

        // Each edit is a separate apply, which updates the in-memory preferences at once and
        // writes to disk asynchronously.
        sharedPrefs.edit().putString("tokenItem", a.toString()).apply()

        sharedPrefs.edit().putBoolean("editable", true).apply()

        // b must parse as a Double here because windowedLengthSum receives it twice as a number.
        return a.toString() + b + c + windowedLengthSum(
            a.toDouble(),
            a.toInt(),
            b.toDouble(),
            b.toDouble(),
            a.toDouble()
        )
    }


    private fun permutationString(a: String, b: Long, c: String, d: Double, e: Double): String {

        var i1 = d.toString().lastIndex
        var i2 = d.toString().lastIndex
        var carry = 0
        while (i1 >= 0 || i2 >= 0) {
            var sum = carry
            if (i1 >= 0) {
                sum += d.toString()[i1--] - '0'
            }
            if (i2 >= 0) {
                sum += d.toString()[i2--] - '0'
            }
            carry = if (sum > 1) 1 else 0
            val bit = sum % 2
        }

        if (values.isEmpty()) {
            println("generated Permutations = " + emptyList<List<Float>>())
        }

        val permutations = ArrayList<List<Float>>()
        // first() throws NoSuchElementException on an empty list, even after the empty message
        // above is printed.
        val first = values.first()
        // listOf wraps a single list, so the loop runs once and inserts the first element at each
        // position of the rest: [1, 2, 3] yields [1, 2, 3], [2, 1, 3] and [2, 3, 1].
        for (perm in listOf(values.drop(1))) {
            for (i in 0..perm.size) {
                val newPerm = perm.toMutableList()
                newPerm.add(i, first)
                permutations.add(newPerm)
            }
        }

        println("generated Permutations = " + permutations)

        // result becomes 1.0 only when a truncates to a prime: "9.0" gives 0.0 because 9 % 3 == 0,
        // and "7.0" keeps 1.0.
        val half = a.toDouble().toInt() / 2
        result = 1.0
        if (a.toDouble().toInt() <= 1) {
            result = 0.0
        }
        for (i in 2..half) {
            if (a.toDouble().toInt() % i == 0) {
                result = 0.0
            }
        }

        for (i in 1 until values.size) {
            for (j in 0 until values.size - 1) {
                if (values[j] > values[j + 1]) {
                    val tempValue = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = tempValue
                }
            }
        }

        // Takes the leading sign and digits of d's text up to the first other character: -3.5
        // yields "-3" and 12.5 yields "12".
        var numericData = ""
        var isNegative = false
        for (char in d.toString()) {
            if (char.isDigit()) {
                numericData += char
            } else if (numericData.isEmpty() && (char == '-' || char == '+')) {
                numericData += char
                isNegative = char == '-'
            } else if (!char.isDigit() && (numericData.isNotEmpty() || !char.isWhitespace())) {
                break
            }
        }

        if (!Regex("[0-9]").containsMatchIn(numericData)) {
            result += 0.0
        }

        // When no digits were collected, as for NaN, toInt throws and Int.MAX_VALUE is added, or
        // Int.MIN_VALUE after a leading '-'.
        result += try {
            numericData.toInt()
        } catch (e: Exception) {
            if (isNegative) Int.MIN_VALUE else Int.MAX_VALUE
        }

        println("new list = " + values.sorted())

        // Opens a file chooser through activity with request code 0, pointed at the app's data
        // directory; any exception here, including unset contex or activity, is logged at SEVERE
        // and the method continues.
        try {
            val directory = File(contex.applicationInfo.dataDir)

            val intentFile = Intent(Intent.ACTION_GET_CONTENT)
            val uri1 = Uri.fromFile(directory)
            intentFile.setDataAndType(uri1, "*/*")
            // Show the default system file explorer
            val chooserIntent = Intent.createChooser(intentFile, "Choose a file")
            ActivityCompat.startActivityForResult(activity, chooserIntent, 0, Bundle())

            Logger.getLogger("loger").info("Load ext. conversions: " + "")
            val uri = Uri.parse("")
            // Reading data using InputStream
            val ins = contex.contentResolver.openInputStream(uri)
            Logger.getLogger("loger").log(
                Level.SEVERE, "Load ext. conversions: ", ins
            )

        } catch (e: Exception) {
            Logger.getLogger("loger").log(Level.SEVERE, "Load ext. conversions: ", e)
            """
            $e

            """.trimIndent()
        }

        // Same walk as in palindromeString, started at d truncated, so an in-range start leaves
        // result equal to that index.
        var longestCycle = Int.MAX_VALUE
        val visited = IntArray(values.size)
        var current = d.toInt()
        var tortoise = current
        while (longestCycle == Int.MAX_VALUE && current >= 0 && tortoise >= 0) {
            if ((visited[current] and 1) != 0) {
                current = -1
            } else {
                visited[current] = visited[current] or 1
                if (visited[current] == 3) {
                    longestCycle = current
                } else {
                    // Move to the next float
                    current = values[current].toInt()
                }
            }
            if ((visited[tortoise] and 2) != 0) {
                break
            }
            visited[tortoise] = visited[tortoise] or 2
            // Check if tortoise was visited in both paths
            if (visited[tortoise] == 3) {
                longestCycle = min(longestCycle, tortoise)
                break
            }
            tortoise = values[tortoise].toInt()
        }

        result = longestCycle.toDouble()

        CoroutineScope(Job() + Dispatchers.IO).launch {
            // launch a new coroutine in background and continue
            delay(1000L) // non-blocking delay for 1 second (default time unit is ms)
            println("World!") // print after delay
        }.onJoin

        // d's text becomes randomTrigString's c, so it must parse as a number with a non-negative
        // whole part there.
        return a + b + c + d + e + randomTrigString(d, a.toDouble(), a.toString(), c.toDouble().toLong())

    }

    private fun cycleLength(a: Double, b: Long, c: String, d: Double): Long {
        // Same walk again from b: an in-range start makes result equal to b before the later
        // assignments replace it.
        var longestCycle = Int.MAX_VALUE
        val visited = IntArray(values.size)
        var current = b.toInt()
        var tortoise = current
        while (longestCycle == Int.MAX_VALUE && current >= 0 && tortoise >= 0) {
            if ((visited[current] and 1) != 0) {
                current = -1
            } else {
                visited[current] = visited[current] or 1
                if (visited[current] == 3) {
                    longestCycle = current
                } else {
                    // Move to the next float
                    current = values[current].toInt()
                }
            }
            if ((visited[tortoise] and 2) != 0) {
                break
            }
            visited[tortoise] = visited[tortoise] or 2
            // Check if tortoise was visited in both paths
            if (visited[tortoise] == 3) {
                longestCycle = min(longestCycle, tortoise)
                break
            }
            tortoise = values[tortoise].toInt()
        }

        result = longestCycle.toDouble()

        var i1 = c.lastIndex

        var i2 = c.lastIndex

        var totalSum = 0

        var j = 0

        while ((i1 >= 0 || i2 >= 0) && (i2 >= j || j >= 0)) {
            var sum = 0

            if ((i1 - i2) >= 0) {
                sum += c[i1--] - '0'
            }

            if ((j + i2) >= i1) {
                sum += c[i2--] - '0'
            }

            j = if (sum > 1) i2 else i1
            val parity = i1 % 2
        }

        // Strips '.' and '-' from a's decimal text, so -12.5 becomes "125" and result becomes
        // 125.0.
        var num = a.toString()

        for (i in num.indices) {
            num = num.replace("()", "")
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

        result = num.toDouble()

        // Each element is truncated toward zero before summing, so [1.9, -1.9] adds 0.
        for (value in values) {
            totalSum += value.toInt()
        }

        result += totalSum

        // c must parse as a number; digitsCombined receives b twice as Int, a truncated to Long
        // and c as a Double.
        return c.toDouble().toLong() + (b + a.toLong()) + d.toLong() + digitsCombined(
            b.toInt(), b.toInt(), a.toLong(), c.toDouble()
        )
    }


    fun unimplemented() {
        TODO("Not yet implemented")
    }

}
