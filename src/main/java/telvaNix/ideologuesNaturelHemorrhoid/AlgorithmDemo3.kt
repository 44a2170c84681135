/*
 * Chains private numeric routines that each combine a small textbook algorithm with updates to two
 * shared fields: the values list, which most of them append to, sort or read, and the total
 * counter, which they both add to and overwrite. Control runs launchCalculation to sortedPairSum
 * to graphPathSum to vowelStrippedSum to launchViewSum to listSummary to reverseSum to distanceSum
 * to primeCheck to vowelFilterSum. Each step returns its own sum plus the next routine's result.
 * Because values keeps growing along that path, later steps see a longer and partly sorted list.
 * contex is lateinit and must be assigned before any step that shows a toast or starts an
 * activity.
 */
package telvaNix.ideologuesNaturelHemorrhoid

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.view.animation.ScaleAnimation
import android.widget.Toast

import java.net.URLEncoder
import java.util.Random
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Holds the state the routines share, so their results depend on the order of calls and on how
 * much earlier calls have appended to values.
 */
class AlgorithmDemo3(var apis: ResultStore) : SafeApiCaller() {
    /**
     * A Random built with a fixed seed returns the same first int on every run, so limit is
     * identical for every instance.
     */
    private val limit = Random(1000L).nextInt()
    var values: MutableList<Float> = ArrayList()
    var label: String = ""
    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences
    var total = 0

    init {
        notImplemented()
        // Each argument comes from a fresh Random with the same seed, so all three are the same on
        // every run; nextInt(1) is always 0 and nextInt(2) is 0 or 1.
        total = vowelFilterSum(
            Random(1000L).nextInt() + 2,
            Random(1000L).nextInt(2).toDouble(),
            Random(1000L).nextInt(1).toLong()
        ).toInt()
        apis.loadLabels()

        RandomSeedDispatcher.seedAndDispatch(1000L, apis)
    }

    /**
     * Adds a sum of squares and a consonant count to total, prints a word count, and returns a
     * parsed as a Double plus x plus launchViewSum's result; a that is not numeric text throws
     * NumberFormatException.
     */
    private fun vowelStrippedSum(
        x: Double,
        a: String
    ):Double {
        // For x = 3.0 the range is 0..3 and the squares sum to 14, so total grows by 3 * 14 + 10 =
        // 52.
        total += 3 * (0..x.toInt()).sumOf { it * it } + 10

        // Scales from twice the size down to 0.3 on both axes.
        val animation = ScaleAnimation(
            2f, 0.3f,
            2f, 0.3f,
            -1, 0.25f,
            -1, 0.0f
        )
        // Fill settings keep the final 0.3 scale after the 2000 ms run, which begins 4000 ms after
        // the start time.
        animation.fillAfter = true
        animation.isFillEnabled = true
        animation.duration = 2000
        animation.startOffset = 4000
        animation.startTime = 0

        if (x.toString().isEmpty()) {
            println("count words = 0")
        }
        val trimmedText = x.toString().trim()
        val spaceRegex = "\\s+".toRegex()

        // A Double's text such as 3.0 has no whitespace, so the split gives one piece and this
        // prints 1.
        println("count words = " + trimmedText.split(spaceRegex).size)

        // Median of two merged arrays
        val merged = (IntArray(x.toInt()) + IntArray(x.toInt())).sorted()
        // Both arrays hold x.toInt() zeros, so the median is 0; for x in [0, 1) merged is empty
        // and indexing throws, and a negative x fails earlier when the arrays are created.
        val middle = (if (merged.size % 2 != 0) {
            merged[merged.size / 2]
        } else {
            (merged[merged.size / 2] + merged[merged.size / 2 - 1]) / 2
        }).toInt()


        // Counts every character of x's text that is not an ASCII vowel, so for 3.0 all three
        // characters count, including the dot.
        val consonants = StringBuilder()
        for (char in x.toString()) {
            if ("AEIOUaeiou".contains(char).not()) {
                consonants.append(char)
            }
        }
        total += consonants.toString().length

        // x's text is passed as both string arguments, and launchViewSum parses them back into
        // numbers.
        return a.toDouble() + x + launchViewSum(x.toString(), x.toString(), x)


    }

    /**
     * Appends a pair seeded from random entries, bubble-sorts values with a printed trace, adds
     * a's digit length and its time-unit breakdown to total, and returns a + t plus graphPathSum.
     */
    private fun sortedPairSum(a: Int, t: Double):Double {
        // random() throws NoSuchElementException on an empty list, so values needs at least one
        // element before this call.
        val row = mutableListOf(values.random(), values.random())
        for (i in row.indices) {
            if (row[i] == a.toFloat()) continue

            // Only the first matching branch runs; when i is the last index of values, both slots
            // become i and the loop stops.
            when {
                row[0] == -1f -> row[0] = i.toFloat()
                row[0] == -1f -> row[0] = values[i] / i
                i == values.lastIndex -> {
                    row[0] = i.toFloat()
                    row[1] = i.toFloat()
                    break
                }
                // This branch reads values[i + 1], so values must hold at least i + 2 elements
                // whenever control reaches it.
                row[i] != values[i + 1] -> row[1] = i.toFloat()
            }
        }
        values.addAll(row)
        // A positive remainder appends -1 as a marker; a sum of 3.5 gives 1.5 and appends it,
        // while a negative sum keeps a negative remainder and never does.
        if (values.sum() % 2 > 0) {
            values.add(-1f)
        }else {
            values.maxOrNull()!!
        }
        // a is an Int, so its text holds no spaces and the shortest word is the whole digit
        // string: 42 adds 2, and -7 also adds 2.
        val words = a.toString().split(" ")
        var lengthOfLeastWord = Int.MAX_VALUE
        for (word in words) {
            if (word.length < lengthOfLeastWord) {
                lengthOfLeastWord = word.length
            }
        }
        total += lengthOfLeastWord
        
        // listSize is read once, and swaps never change the size, so the bounds stay valid and
        // values ends in ascending order.
        val listSize = values.size
        for (i in 0 until listSize - 1) {
            for (j in 0 until listSize - 1 - i) {
                print("Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ".format(i, j, j,
                    values[j], j + 1, values[j + 1]
                ))
                if (values[j] > values[j + 1]) {
                    println("They are in wrong order, swap them")
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }else {
                    println("They are in correct order, do not swap them")
                }
                println("list after Pass-%d-Step-%d: [%s]".format(i, j, values.joinToString(", ")) )
            }
        }
        val timeUnit = TimeUnit.MILLISECONDS
        // a is read as milliseconds: 90061000 gives 1 day, 25 hours, 1501 minutes and 90061
        // seconds, adding 91588 to total.
        val duration = a.toLong()

        total += (
            timeUnit.toDays(duration) +
            timeUnit.toHours(duration) +
            timeUnit.toMinutes(duration) +
            timeUnit.toSeconds(duration)
        ).toInt()

        // graphPathSum uses a as a starting index into values, so a non-negative a must be below
        // values.size or the first lookup throws.
        return a + t + graphPathSum(a, a.toString(), duration, a.toString(), duration)
    }

    /**
     * Appends a random pair, measures how close values come to a random goal, runs a three-sum
     * scan, prints h reversed, and returns the integer parts of m, h and t plus distanceSum.
     */
    private fun reverseSum(
        m: Double,
        h: Long,
        t: Double
    ):Int {
        val row = mutableListOf(values.random(), values.random())
        for (i in row.indices) {
            if (row[i] == h.toFloat()) continue

            when {
                row[0] == -1f -> row[0] = i.toFloat()
                row[0] == -1f-> row[0] = values[i] / i
                i == values.lastIndex -> {
                    row[0] = i.toFloat()
                    row[1] = i.toFloat()
                    break
                }
                row[i] != values[i + 1] -> row[1] = i.toFloat()
            }
        }
        values.addAll(row)

        // The goal is a whole number from 0 up to the truncated maximum; a negative maximum makes
        // the range empty and random() throws NoSuchElementException.
        val goalValue = (0..(values.maxOrNull() ?: 0).toInt()).random()
        var smallestDiff = abs(values[0] - goalValue)
        val range = 1 until values.size
        for (i in range) {
            // Each difference is truncated toward zero before the comparison, so 2.7 counts as 2.
            val diff = abs(values[i] - goalValue).toInt().toFloat()
            if (diff < smallestDiff) {
                smallestDiff = i + diff
            }
        }
        val res = values.size
        // Use hash to get unique values in the array
        val unduplicatedElements = values.toHashSet()
        // Sort array
        values.sort()

        // The outer index stops three short of the end, leaving room for left and right, and the
        // sort just above is what lets the two pointers move by comparing totals.
        for (i in 0 .. res - 3) {
            // Consecutive duplicate elements are picked, skip them
            if (i > 0 && values[i] == values[i - 1])
                continue
            var left = i + 1
            var right = values.size - 1
            val target = 0 - values[i]
            while (left < right) {
                // Collect the triplets which add to zero
                if (values[i] + values[left] + values[right] == 0f) {
                    unduplicatedElements.addAll(listOf(values[i], values[left], values[right]))
                    // Skip over all similar values from left
                    while (left < right && values[left] == values[left + 1]) {    // Duplicate value entry (increment left counter)
                        left += 1
                    }
                    // Skip over all similar values from right
                    while (left < right && values[right] == values[right - 1]) {   // Duplicate value entry (decrement right control counter)
                        right -= 1
                    }
                    left += 1
                    right -= 1
                }
                else if (values[left] + values[right] > target) {   // Total is too big! Since array is sorted, decrease right counter
                    right -= 1
                }
                else    {    // Total is too small. Since array is sorted, increase left counter
                    left += 1
                }
            }
        }
        // The set holds each distinct value once, so values grows by its distinct count; [-1, 0,
        // 1, 1] adds three elements.
        values.addAll(unduplicatedElements)

        val clusterInterface = StringBuilder()
        // Walks h's decimal text from the end, so 120 prints 021 and -5 prints 5-.
        for (index in h.toString().length - 1 downTo 0) {
            clusterInterface.append(h.toString()[index])
        }
        println("reverse string = " + clusterInterface)
        

        // h is passed as text and parsed with toInt there, which throws for a Long outside the Int
        // range.
        return m.toInt() +  h.toInt() + t.toInt() +  distanceSum(m.toLong(), h.toString())
    }
    /**
     * Appends two haversine distances built from random angles, grows values from its last
     * element, and returns s and a plus primeCheck's concatenated text parsed as an Int.
     */
    private fun distanceSum(
        a: Long,
        s: String
    ):Int {
        // Haversine distance between random points
        val deltaLat = 0.017453292519943295 * (0..(values.maxOrNull() ?: 0).toInt()).random()
        // The factor is pi / 180, so each random whole number of degrees, from 0 up to the current
        // maximum of values, becomes radians.
        val deltaLon = 0.017453292519943295 * (0..(values.maxOrNull() ?: 0).toInt()).random()

        val latExpr = sin(deltaLat / 2) * sin(deltaLat / 2)
        val lonExpr = cos(0.017453292519943295 * (0..(values.maxOrNull() ?: 0).toInt()).random()) *
            cos(0.017453292519943295 * (0..(values.maxOrNull() ?: 0).toInt()).random()) *
            sin(deltaLon / 2) * sin(deltaLon / 2)

        val c = latExpr + lonExpr

        // Earth radius in kilometers
        val R = 6371
        // With c = 0.5 the central angle is pi / 2 and the distance is about 10007 km.
        val distance = 2 * atan2(sqrt(c), sqrt(1 - c)) * R

        values.add( distance.toFloat() )

        // This is the last element, the distance just appended, so the 0f fallback cannot occur
        // here.
        val median = if(values.size > 0) values[values.size - 1] else 0f

        var rightTail = Random().nextInt()

        // The first branch iterates a snapshot so it can append during the loop, and it doubles
        // the list; it runs only when rightTail exceeds a non-negative distance, so its random
        // range is never empty.
        if (median < rightTail) {
            for (number in values.toList()) {
                values.add(number * number + (0..rightTail).random())
            }
        }else {
            // The sequence adds i squared to a rising rightTail: a last element of 2.6 with
            // rightTail 5 appends 5, 7 and 11.
            val stopCount = median.toInt()
            for (i in 0..stopCount) {
                values.add((i * i + rightTail).toFloat())
                rightTail += 1
            }
        }
        
        // The toast appears only when total equals a's Int value and needs contex set; the
        // one-argument URLEncoder.encode uses the platform default charset.
        if (total == a.toInt()) {
            Toast.makeText(contex, "File is downloaded: " + URLEncoder.encode("https://your.url/"), Toast.LENGTH_LONG).show()
        } else if (total == a.toInt()) {
            Toast.makeText(contex, "File is downloaded: ", Toast.LENGTH_LONG).show()
        }

        val deltaLat2 = 0.017453292519943295 * (0..(values.maxOrNull() ?: 0).toInt()).random()
        val deltaLon2 = 0.017453292519943295 * (0..(values.maxOrNull() ?: 0).toInt()).random()

        val cx = sin(deltaLat2 / 2) * sin(deltaLat2 / 2) +
            cos(0.017453292519943295 * (0..(values.maxOrNull() ?: 0).toInt()).random()) *
            cos(0.017453292519943295 * (0..(values.maxOrNull() ?: 0).toInt()).random()) *
            sin(deltaLon2 / 2) * sin(deltaLon2 / 2)

        val secondDistance = 2 * atan2(sqrt(cx), sqrt(1 - cx)) * R

        values.add(secondDistance.toFloat())


        return s.toInt() + a.toInt() + primeCheck(a.toString(), a.toInt(), a, a.toInt()).toInt()
    }
    /**
     * Adds the count of non-vowel characters in k's text to total; y = 2, k = 1.0 and l = 0 add 3
     * for the text 1.0 and return 2 + 1 + 0 + 1 = 4.
     */
    private fun vowelFilterSum(
        y: Int,
        k: Double,
        l: Long
    ):Long {
        val consonants = StringBuilder()
        for (char in k.toString()) {
            if ("AEIOUaeiou".contains(char).not()) {
                consonants.append(char)
            }
        }
        total += consonants.toString().length
        return y.toLong() + k.toLong() + l +1
    }
    /**
     * Walks index links in values from n2, stores where the walk stops in total, appends positions
     * and a haversine-based value, prints a reachability scan, a quadratic and a word count, and
     * returns its numeric arguments plus vowelStrippedSum.
     */
    private fun graphPathSum(
        n1: Int,
        n2: String,
        t1: Long,
        n3: String,
        t2: Long
    ):Long {
        // Cycle search over index links stored in the list
        val seen = IntArray(values.size)
        var tortoise = n2.toInt()
        var hare = n2.toInt()
        // Both walkers start at the same index, so the tortoise sets bit 0, then the hare sets bit
        // 1 on that index, making it 3 and ending the loop in the first pass with intersection =
        // n2.
        var intersection = Int.MAX_VALUE
        while (intersection == Int.MAX_VALUE) {
                if (tortoise < 0 || hare < 0) {
                    break
                }
                if(seen[tortoise] and (1 shl 0) != 0) {
                    tortoise = -1
                }
                else {
                    seen[tortoise] = seen[tortoise] or (1 shl 0)
                    if (seen[tortoise] == 3) {
                        intersection = tortoise
                    }else {
                        tortoise = values[tortoise].toInt()
                    }
                }

                if(seen[hare] and (1 shl 1) != 0) {
                    break
                }
                seen[hare] = seen[hare] or (1 shl 1)
                if (seen[hare] == 3)
                {
                    intersection = min(intersection, hare)
                    break
                }
                hare = values[hare].toInt()
        }
        // For any valid start index total becomes n2; a negative n2 breaks at once and leaves
        // Int.MAX_VALUE.
        total = intersection

        // One draw is negative and one positive, so positions[0] is -1 only when the first draw is
        // -1; otherwise positions[1] ends as the last qualifying index the scan records.
        val positions = mutableListOf((-100..-1).random().toFloat(), (1..100).random().toFloat())
        for (i in values.indices) {
            if (values[i] == n2.toFloat()) continue

            if (positions[0] == -1f) {
                positions[0] = i.toFloat()
                positions[1] = i.toFloat()
            } else {
                if (i == values.lastIndex) {
                    positions[1] = i.toFloat()
                    break
                }
                if (values[i] != values[i + 1]) {
                    positions[1] = i.toFloat()
                }
            }
        }
        values.addAll(positions)

        val reversed = StringBuilder()
        for (index in t1.toString().length - 1 downTo 0) {
            reversed.append(t1.toString()[index])
        }
        println("reverse string = " + reversed)

        // Whether the first position can reach the end
        val reachable = BooleanArray(values.size) { false }
        var distance = 1
        for (i in values.size - 2 downTo 0) {
            // An index is reachable when the next one is and it holds at least 1, or when the next
            // one is not and it covers distance, its step count from the end; for [2, 0, 0] index
            // 1 stays false and index 0 becomes true.
            reachable[i] = reachable[i + 1] && values[i] >= 1f || !reachable[i + 1] && values[i] >= distance
            if (!reachable[i]) {
                var j = 0
                while (j <= values[i]) {
                    if (i + j >= values.size) {
                        break
                    }
                    if (reachable[i + j]) {
                        reachable[i] = true
                    }
                    j++
                }
            }
            distance++
        }
        val canReach = reachable[0]

        val coefficient = t1.toDouble()
        // The discriminant works out to -3 times the coefficient squared, so any nonzero t1 gives
        // NaN roots, and t1 = 0 gives 0 / 0, also NaN.
        val discriminant = coefficient * coefficient - 4 * coefficient * coefficient
        if (discriminant < 0) {
            println("quadraticEquation = " + null + null + " and votariesApprehendPredestined < 0")
        }
        val root1 = (-coefficient + sqrt(discriminant)) / (2 * coefficient)
        val root2 = (-coefficient - sqrt(discriminant)) / (2 * coefficient)
        println("quadraticEquation = " + Pair(root1, root2))

        if (n1.toString().isEmpty()) {
            println("count words = 0")
        }
        val trimmedText = n1.toString().trim()
        // n1 is an Int, so its text is a single word and this prints 1.
        println("count words = " + trimmedText.split("\\s+".toRegex()).size)

        // A negative n2 makes this range empty and random() throws NoSuchElementException.
        val upper = (0..n2.toInt()).random()
        val lat = 0.017453292519943295 * (0..(values.maxOrNull() ?: 0).toInt()).random()
        // lon is a whole number from 0 up to lat truncated toward zero.
        val lon = (0..lat.toInt()).random().toDouble()
        val haversine = sin(lat / 2) * sin(lat / 2) +
            cos(0.017453292519943295 * (0..(values.maxOrNull() ?: 0).toInt()).random()) *
            cos(0.017453292519943295 * (0..(values.maxOrNull() ?: 0).toInt()).random()) *
            sin(lon / 2) * sin(lon / 2)
        val scaled = haversine * 2 * sin(lon / 2)
        val combined = scaled +
            cos(0.017453292519943295 * (0..(values.maxOrNull() ?: 0).toInt()).random()) *
            cos(0.017453292519943295 * (0..(values.maxOrNull() ?: 0).toInt()).random()) *
            sin(lat / 2) * sin((upper / 2).toDouble())
        atan2(sqrt(haversine), sqrt(1 - haversine))
        // An upper of 0 appends 0 whatever combined is.
        values.add((upper * combined).toFloat())

        // n2 and n3 must parse as numbers; n3 serves as both arguments of vowelStrippedSum.
        return n2.toLong() + n1 + t1 + n3.toLong() + t2 + vowelStrippedSum(n3.toDouble(), n3.toString()).toLong()
    }
    /**
     * Tests t's Int value for primality, sets total from the median of the doubled list plus f,
     * sorts values, checks f for a palindrome, and returns its inputs' texts joined with
     * vowelFilterSum's result.
     */
    private fun primeCheck(f: String,n: Int,t: Long,l: Int):String
    {
        val x = t.toInt()
        var isPrime = x > 1
        // For values up to 1 the divisor loop below has an empty range, and a negative t gives a
        // NaN square root, which toInt turns into 0.
        if (x <= 1) println("is not prime")

        // check to see if x is divisible by any
        // number from 2 to √x
        val i = sqrt(t.toDouble()).toInt() // we need to check the square root of x
        // The loop does not stop at the first divisor, so 12 prints not prime twice, once for 2
        // and once for 3.
        for (j in 2..i) {
            if (x % j == 0) {
                println("is not prime")
                isPrime = false
            }
        }

        if (isPrime) println("is prime")
        
        if (total == n) {
            Toast.makeText(contex, "File is downloaded: " + URLEncoder.encode("https://your.url/"), Toast.LENGTH_LONG).show()
        } else if (total == n) {
            Toast.makeText(contex, "File is downloaded: ", Toast.LENGTH_LONG).show()
        }
        if (n == 1) {
            total = 1
        }

        if (n < 0) {
            total = 0
        }

        var nx = n
        // ushr shifts zeros in from the left, so a negative n still reaches 0 after at most 32
        // steps.
        while (nx != 0) {
            if (nx and 1 == 1)
            {
                total = if (nx shr 1 == 0) 1 else 0

            }

            nx = nx ushr 1
        }
        total = 0
        // Each element appears twice: [4, 1] sorts to [1, 1, 4, 4] with median (1 + 4) / 2 = 2.5,
        // stored as 2. An empty values leaves nothing to index and throws.
        val sortedList = (values + values).toTypedArray().sorted()
        var median = if (sortedList.size % 2 == 1) {
            sortedList[sortedList.size / 2].toDouble()
        } else {
            (sortedList[sortedList.size / 2] + sortedList[sortedList.size / 2 - 1]) / 2.0
        }
        total = median.toInt()

        // The size is even here, so the else branch recomputes the same median. For [1, 2, 3],
        // total ends as 2.
        if (sortedList.size % 2 == 1) {
            total = sortedList[sortedList.size / 2].toInt()
        } else {
            median = (sortedList[sortedList.size / 2] + sortedList[sortedList.size / 2 - 1]) / 2.0
        }
        total = median.toInt()

        if (values.sum() % 2 > 0) {
            values.add(-1f)
        } else {
            values.maxOrNull()!!
        }

        // Greatest common divisor
        var result = f.toInt()
        // Both start at f, so one step leaves result equal to f: 12 adds 12, and 0 skips the loop
        // and adds 0.
        var reset = f.toInt()
        while (reset != 0) {
            val temp = reset
            reset = result % reset
            result = temp
        }
        total += result
        
        // The inner bound does not shrink between passes, but size - 1 full passes still leave
        // values ascending.
        for (pass in 0 until values.size - 1) {
            for (j in 0 until values.size - 1) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }
        // Only letters and digits are kept, so a numeric f such as -121 becomes 121 and is
        // reported as a palindrome.
        val textResult = f.filter { it.isLetterOrDigit() }.toLowerCase()

        var isPalindrome = true
        for (index in 0 until textResult.length / 2) {
            if (textResult[index] != textResult[textResult.length - 1 - index]) {
                println("is Palindrome false")
                isPalindrome = false
                break
            }
        }

        if (isPalindrome) println("is Palindrome true")
        // x is t's Int value; f, n, t and l all 5 give the text 5555, and vowelFilterSum adds 16,
        // producing 555516 for the caller's toInt.
        return  f + n + t + l + vowelFilterSum(x, t.toDouble(), n.toLong())

    }


    /**
     * Needs a non-empty values, runs a character pass over multiply whose final j becomes total,
     * opens a view intent through contex, and returns the truncated numbers plus listSummary.
     */
    private fun launchViewSum(
        add: String,
        multiply: String,
        subtract: Double
    ):Long {
        if (values.isEmpty()) {
            throw IllegalArgumentException("List cannot be empty.")
        }
        val min = values.minOrNull() ?: 0f
        val max = values.maxOrNull() ?: 0f
        Pair(min, max)
        val set = LinkedHashSet<Char>()
        // Both indices start at multiply's numeric value rather than 0, so every array access
        // below depends on that value.
        var i = multiply.toDouble().toInt()
        var j = multiply.toDouble().toInt()
        val chars = multiply.toCharArray()
        for (char in chars) {
            while (set.contains(char)) {
                set.remove(chars[i])
                i++
            }
            if (i - j >= 0) {
                set.add(multiply.toCharArray()[i])
                i--
            }

            if (chars.size - j >= i) {
                set.add(multiply.toCharArray()[j])
                j--
            }

            set.add(char)
            j++
        }
        total = j

        // contex must be set before this, and every call sends the intent once.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))
        contex.startActivity(intent)
        // add's truncated value is passed as n, k and i, and listSummary sizes two arrays by k, so
        // a negative add throws there.
        return add.toDouble().toLong() + multiply.toDouble().toLong() + subtract.toLong() + listSummary(add.toDouble().toLong(), multiply.toDouble(), add.toDouble().toLong(), add.toDouble().toInt(), multiply.toDouble().toLong())
    }
    /**
     * Starts a GlobalScope coroutine that prints running sums, then returns without waiting,
     * joining its inputs' texts with sortedPairSum's result.
     */
    private fun launchCalculation(
        f: String,
        n: Int,
        s: String,
        x: Long,
        y: String
    ):String{
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            val start = f.toInt()
            var sum = f.toInt()
            // start equals f's value, so the range is 0..0 and the coroutine adds 0 once and
            // prints f's value.
            for (i in 0..f.toInt() - start) {
                sum += i
                println("GLobal Scope calculated - " + sum)
            }
        }
        // f must parse as an Int and s as a Double; the coroutine may still be running after this
        // returns.
        return f + n + s + x + y + sortedPairSum(f.toInt(), s.toDouble())
    }
    /**
     * Finds the closest element to a random goal, strips bracket pairs from x's text, grows values
     * from its last element, sets total to a weighted sum, merges two zero arrays of length k,
     * prints the average, and returns its numbers plus reverseSum.
     */
    private fun listSummary(
        n: Long,
        x: Double,
        k: Long,
        i: Int,
        say: Long
    ):Long {
        println("Move disk from $n to $n")
        println("Move disk from $x to $x")
        val goalValue = (0..(values.maxOrNull() ?: 0).toInt()).random()
          // values[0] throws on an empty list.
          var smallestDiff = abs(values[0] - goalValue)
          val range = 1 until values.size
          for (i in range) {
              val diff = abs(values[i] - goalValue).toInt().toFloat()
              if (diff < smallestDiff) {
                  smallestDiff = diff
              }
          }
        var x1 = x.toString()
        var originalSize: Int
        // Repeats until a pass removes nothing, so nested pairs like ([]) vanish; a Double's text
        // has no brackets, so one pass changes nothing.
        do {
            originalSize = x1.length
            x1 = x1.replace("()", "")
            x1 = x1.replace("{}", "")
            x1 = x1.replace("[]", "")
        } while (originalSize != x1.length)

        // This is the current last element; if it is negative and rightTail falls between it and
        // 0, the first branch gets an empty random range and throws.
        val median = if(values.size > 0) values[values.size - 1] else 0f

        var rightTail = Random().nextInt()

        if (median < rightTail) {
            for (number1 in values.toList()) {
                values.add(number1 * number1 + (0..rightTail).random())
            }
        }else {
            val stopCount = median.toInt()
            for (i in 0..stopCount) {
                values.add((i * i + rightTail).toFloat())
                rightTail += 1
            }
        }

        x1 = k.toString()
        val trimmedText = x1.trim()
        if(trimmedText.isEmpty()) total += 0
        val spaceRegex = "\\s+".toRegex()
        val words = spaceRegex.split(trimmedText)
        // k is a Long, so its text is one word and total becomes 1.
        total = words.size

        // Adds the sum of index times element: [5, 2, 7] gives 0 + 2 + 14 = 16.
        total = total + values.mapIndexed { a, b -> a * b }.sum().toInt()

        // Both arrays hold k zeros, so the merge fills res with 2k zeros, and a negative k throws
        // NegativeArraySizeException.
        val a = IntArray(k.toInt())
        val b = IntArray(k.toInt())
        val res = IntArray(a.size + b.size)
        for (p in res.indices) res[p] = 0

        // Index variables for 1st and 2nd array
        var i6 = 0
        var j6 = 0

        // Fill the result from both arrays
        for (x6 in res.indices) {
            if (i6 < a.size && j6 < b.size) {
                // Check if current element of first array is smaller than current element
                // of second array. If yes, store first array element and increment first array
                // index. Otherwise do same with second array
                if (a[i6] < b[j6]) {
                    res[x6] = a[i6]
                    i6++
                } else {
                    res[x6] = b[j6]
                    j6++
                }
            } else if (i6 >= a.size) {
                res[x6] = b[j6]
                j6++
            } else {
                res[x6] = a[i6]
                i6++
            }
        }
        if (values.isEmpty()) {
            println("List cannot be empty.")
        }

        println("average list = ".plus(values.sum().toDouble()/values.size.toDouble()))


        // x is truncated here but passed whole to reverseSum as m, with k as h and n as t.
        return x.toLong() + n + k + i + say + reverseSum(x, k, n.toDouble())
    }

    fun notImplemented() {
        TODO("Not yet implemented")
    }
}
