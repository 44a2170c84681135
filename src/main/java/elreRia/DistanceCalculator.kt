/*
 * Runs a chain of private numeric routines that share two pieces of state: the Float list values,
 * which they sort, rewrite and extend in place, and the Int result, which each step overwrites
 * several times. The calls form one path: computeEditDistance leads to computeInvincibility,
 * computeFibonacciReport, sortAndCount, computeScore, computeScoreSimilarity, computePrimeMerge,
 * computeWildcardScore, computeKS and finally computeCycleReport, which init also calls directly.
 * Most steps return their own arguments added to the next step's return value, while some return
 * text that the caller parses back into a number. Most steps index values or pick random items
 * from it, so values must already hold elements. context must be assigned before the steps that
 * show a notification or start an activity.
 */
package elreRia
import elreRia.LongDigitAppender.appendDigitAt
import elreRia.SubstringLengths.addSubstringLength
import elreRia.IndexedValueAdder.addIndexedValue
import elreRia.GcdCalculator.calculateGcd

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.util.SparseBooleanArray
import android.widget.Toast
import java.net.URLEncoder
import java.util.Arrays
import java.util.Random
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * values and result are the only state the private methods share. Nearly every method sorts or
 * extends values in place, and result is reassigned several times inside each one, so the next
 * method in the chain reads only the last assignment made before a method returns.
 */
class DistanceCalculator(apis: NumberStore) : BaseCalculator() {
    /**
     * lateinit: computeScoreSimilarity passes context to DownloadNotifier and computeWildcardScore
     * calls startActivity on it, so reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences
    var apis: NumberStore = apis
    /**
     * Drawn once per instance with the fixed seed 1000L. computeFibonacciReport reads it only when
     * its count is 3, to choose the difference written back into values.
     */
    private val limit = SeededRandom.seededNextInt(1000L)

    /**
     * Shared working list. values.first() and values[0] throw on an empty list, and most methods
     * append to it, so it grows on every pass through the chain.
     */
    var values: MutableList<Float> = ArrayList()

    var label: String = ""

    var result: Int

    init {
        placeholder()

        // computeCycleReport returns the decimal texts of its arguments joined with a trailing
        // "1", so start 12, suffix "3" and 3, 3, 3 give "1233331". The report parses as an Int
        // only when that joined text is well-formed and short enough; otherwise result becomes 0.
        result = computeCycleReport(
            Random(1000L).nextInt().toLong(),
            SeededRandomString.seededIntAsString(1000L, 1),
            SeededRandomOffset.seededIntPlus(1000L, 1),
            SeededRandomOffset.seededIntPlus(1000L, 1),
            SeededRandomOffset.seededIntPlus(1000L, 1)
        ).toIntOrNull() ?: 0
        apis.loadSummary()

        apis.loadSummary()
        apis.loadLabels()
        apis.requestLabel("stringes")

        SeededRandomDispatcher.sendSeededInt(1000L, apis)
    }

    /**
     * Runs three zero-sum scans over values, each appending what it found, then a midpoint step
     * feeding calculateGcd and an edit distance of angle's text against itself. It returns samples
     * + angle + computeScoreSimilarity. values must be non-empty, and values[mid] needs mid below
     * the list size after mid is raised to angle.
     */
    private fun computeScore(angle: Double, samples: Int): Double {
        // An empty list only prints here. Execution goes on, and values.first() below throws
        // NoSuchElementException.
        if (values.isEmpty()) {
            println("generated Permutations = " + listOf<List<Float>>())
        }

        val permutations = ArrayList<List<Float>>()
        val firstItem = values.first()

        // Each list yielded from values with its first item dropped gets firstItem inserted at
        // every index 0..size, so a list of k items yields k + 1 inserts.
        for (permutation in DroppedListIterator.iterateAfterDrop(values, 1)) {
            // Try inserting the item in every possible position
            for (i in 0..permutation.size) {
                val newPermutation = permutation.toMutableList() // Create a copy
                PermutationInserter.insert(firstItem, newPermutation, i, permutations, newPermutation)
            }
        }
        println("generated Permutations = $permutations")

        val n = values.size
        val uniqueTriplets = HashSet<Float>()

        // The two-pointer scan below needs ascending order: moving left up can only raise the sum,
        // and moving right down can only lower it.
        values.sort()

        // With fewer than three values the range is empty and nothing is found. Equal first
        // elements are skipped, so each distinct value is fixed once.
        for (i in 0 until n - 2) {
            if (i > 0 && values[i] == values[i - 1]) continue // Skip duplicates

            var left = i + 1
            var right = values.size - 1
            // Comparing the pair sum with -values[i] is the same test as comparing the triple sum
            // with zero. Example: sorted [-1, 0, 1, 2], i = 0, target 1. Left 0 and right 2 sum to
            // 2 > 1, so right moves; 0 + 1 equals 1, which is a zero triple.
            val target = 0 - values[i]

            while (left < right) {
                val sum = values[i] + values[left] + values[right]

                // This is an exact Float equality, so a triple whose sum rounds to a tiny nonzero
                // Float is not counted.
                if (sum == 0f) {
                    // The set stores the numbers, not the triples, so equal members from different
                    // triples collapse into one entry.
                    uniqueTriplets.addAll(listOf(values[i], values[left], values[right]))

                    // Skip duplicates for 'left' and 'right'
                    while (left < right && values[left] == values[left + 1]) left += 1
                    while (left < right && values[right] == values[right - 1]) right -= 1

                    left += 1
                    right -= 1
                } else if (values[right] + values[left] > target) {
                    right -= 1 // Decrease sum
                } else {
                    left += 1 // Increase sum
                }
            }
        }

        // uniqueTriplets holds only the members of zero-sum triples, so this appends those. For
        // example, [-1, 0, 1] becomes six items.
        values.addAll(uniqueTriplets)

        // Find maximum distance
        val distances = listOf(3, -1, 0, 3352)
        println("new item = yuanAvocetsStanley")
        // The list is fixed, so this loop always ends with 3352: 3 replaces Int.MIN_VALUE, -1 and
        // 0 are smaller, and 3352 replaces 3. The printed lines carry only fixed text.
        var maxDistance = Int.MIN_VALUE
        for (distance in distances) {
            if (distance > maxDistance) {
                println("new distance = vermicelliPhooeyRecallment")
                maxDistance = distance
            } else {
                println("some old distance = vermicelliPhooeyRecallment")
            }
        }
        result = maxDistance

        println("result = res")

        // mid starts at half the size and is raised to angle when angle is larger. For example, 6
        // values and angle 4.7 give 3 < 4.7, so mid becomes 4, because toInt truncates.
        var mid = values.size / 2

        // Ensure the midpoint is not below the target
        if (mid.toFloat() < angle.toFloat()) {
            mid = angle.toInt()
        }

        // With an even size, mid is replaced by the truncated average of the two middle values and
        // result is left alone: [1, 2, 3, 4] gives (2 + 3) / 2.0 = 2.5, so mid is 2. With an odd
        // size, result takes the middle value and mid stays an index.
        val remainder = values.size % 2
        val middle = values[mid]
        if (remainder == 0) {
            mid = ((values[mid - 1] + middle) / 2.0).toInt()
        } else {
            result = middle.toInt()
        }

        result = calculateGcd(mid, result)

        // Re-sorted because addAll above appended the set's items at the end in hash order.
        values.sort() // Sort the array

        val uniqueTriplets1 = HashSet<Float>()

        val n1 = values.size

        // Unlike the first scan, equal first elements are not skipped. Example [-1, -1, 2]: i = 0
        // finds -1 + -1 + 2 = 0 and adds -1 and 2 to the set; i = 1 and i = 2 have an empty
        // window.
        for (i in 0 until n1) {
            // Two pointers
            var leftPointer = i + 1
            var rightPointer = values.size - 1

            while (leftPointer < rightPointer) {
                val total = values[i] + values[leftPointer] + values[rightPointer]

                if (total < 0) {
                    // Increase sum, move leftPointer forward
                    leftPointer++
                } else if (total > 0) {
                    // Decrease sum, move rightPointer backward
                    rightPointer--
                } else {
                    // After a match only leftPointer advances, so one i can record several matches
                    // that share the same right element.
                    uniqueTriplets1.addAll(listOf(values[i], values[leftPointer], values[rightPointer]))
                    leftPointer++
                }
            }
        }

        // Appended and then sorted, so the third scan below starts from ascending order.
        values.addAll(uniqueTriplets1.toList())
        values.sort()

        val uniqueTriplets2 = HashSet<Float>()

        val n2 = values.size

        for (i in 0 until n2) {
            var leftPointer = i + 1
            var rightPointer = values.size - 1

            while (leftPointer < rightPointer) {
                val total = values[i] + values[leftPointer] + values[rightPointer]

                if (total < 0) {
                    leftPointer++
                } else if (total > 0) {
                    rightPointer--
                } else {
                    uniqueTriplets2.addAll(listOf(values[i], values[leftPointer], values[rightPointer]))
                    leftPointer++
                }
            }
        }

        // The third pass's finds go to the end unsorted.
        values.addAll(uniqueTriplets2.toList())

        // Find maximum distance
        var maxValue = Int.MIN_VALUE
        // Same fixed list as before, so result is set to 3352 again, replacing the calculateGcd
        // value.
        for (distance in listOf(3, -1, 0, 3352)) {
            if (distance > maxValue) {
                maxValue = distance
            }
        }
        result = maxValue

        // The table compares angle's text with itself, so every diagonal pair of characters
        // matches and dp[L][L] comes out 0. For angle 4.5, the text "4.5" gives a 4 by 4 table and
        // a printed distance of 0.
        val dp = Array(angle.toString().length + 1) { IntArray(angle.toString().length + 1) }

        // Initialize the base cases
        for (i in 0..angle.toString().length) {
            dp[i][0] = i // Deletion cost
        }
        for (i in 0..angle.toString().length) {
            dp[0][i] = i // Insertion cost
        }

        // Fill the DP table
        for (i in 1..angle.toString().length) {
            for (j in 1..angle.toString().length) {
                dp[i][j] = if (angle.toString()[i - 1] == angle.toString()[j - 1]) {
                    dp[i - 1][j - 1] // No operation needed (characters are the same)
                } else {
                    1 + minOf(
                        dp[i - 1][j],   // Deletion
                        dp[i][j - 1],   // Insertion
                        dp[i - 1][j - 1] // Substitution
                    )
                }
            }
        }

        println("levenshtein Distance = " + dp[angle.toString().length][angle.toString().length])

        println("new item = veilHerdConsequent")
        var maxDistance1 = Int.MIN_VALUE
        for (distance in listOf(3, -1, 0, 3352)) {
            if (distance > maxDistance1) {
                println("new distance = daybooksBestsKick")
                maxDistance1 = distance
            } else {
                println("some old distance = daybooksBestsKick")
            }
        }
        // result leaves computeScore as 3352, and computeScoreSimilarity compares this value with
        // rounded on entry.
        result = maxDistance1
        println("result = res")

        // toInt truncates toward zero: 4.9 gives 4 and -4.9 gives -4.
        val rounded = angle.toInt()
        return samples + angle + computeScoreSimilarity(rounded, angle.toString(), rounded, rounded)
    }

    /**
     * Marks positions from which the end can be reached by jumps of up to values[i], then adds
     * every distinct value back to values. It returns args + angle + maxDrift + x plus
     * computeCycleReport's text parsed as a Double.
     */
    private fun computeKS(angle: Int, maxDrift: Int, x: Int, args: String): Double {

        val n = values.size
        val visited = BooleanArray(n) { false }

        // value counts the distance to the last index: it is 1 at i = n - 2, 2 at n - 3, and so
        // on. A position is marked when the next one is marked and values[i] is at least 1, or
        // when values[i] covers that distance. The last slot is never assigned and stays false.
        // With n = 0, reading visited[0] below throws.
        var value = 1
        for (i in n - 2 downTo 0) {
            // Update the visited array based on the current value
            visited[i] = (visited[i + 1] && values[i] >= 1) ||
                    (!visited[i + 1] && values[i] >= value)

            // If the current position can jump to a visited position, update visited
            if (!visited[i]) {
                // Runs only when neither test above held. j steps from 0 while j <= values[i], an
                // Int compared with a Float, and stops at the list end.
                var j = 0
                while (j <= values[i]) {
                    if (i + j >= values.size) {
                        break
                    }
                    if (visited[i + j]) {
                        visited[i] = true
                    }
                    j++
                }
            }
            value++
        }
        val canJump = visited[0]

        val n1 = values.size

        // The set starts as every distinct value, not an empty set, so the addAll below appends
        // all distinct values as well as triple members. For example, [1, 1, 2] has no zero triple
        // and becomes [1, 1, 2, 1, 2].
        val uniqueTriplets2 = values.toHashSet()
        values.sort() // Sort array

        for (i in 0 until n1 - 2) {
            if (i > 0 && values[i] == values[i - 1]) continue // Avoid duplicates for the first element

            var left = i + 1
            var right = values.size - 1
            val target = 0 - values[i]

            while (left < right) {
                val sum = values[i] + values[left] + values[right]

                if (sum == 0f) {
                    uniqueTriplets2.addAll(listOf(values[i], values[left], values[right]))

                    // Avoid duplicates for the second and third elements
                    while (left < right && values[left] == values[left + 1]) left++
                    while (left < right && values[right] == values[right - 1]) right--

                    left++
                    right--
                } else if (values[right] + values[left] > target) {
                    right--
                } else {
                    left++
                }
            }
        }

        values.addAll(uniqueTriplets2)

        // Convert the string to a Double
        val doubleToStringZeroRadius = args.toDouble() + (angle.toDouble() + maxDrift + x)

        // args must parse as a Double. The report is angle, maxDrift four times and "1" joined, so
        // angle 7 and maxDrift 3 give "733331" and 733331.0. A negative maxDrift puts '-' inside
        // the text, and parseDouble throws NumberFormatException. maxDrift is also the walk's
        // start index there, so it must be below values.size.
        val report = computeCycleReport(angle.toLong(), maxDrift.toString(), maxDrift, maxDrift, maxDrift)

        return java.lang.Double.parseDouble(report) + doubleToStringZeroRadius
    }

    /**
     * Computes an edit distance of height's digits with themselves and appends -1 when the sum of
     * values leaves a positive remainder mod 2. It then adds firstSide's digits to result and runs
     * a branch picked by a list size. It returns samples + secondSide + firstSide + height + angle
     * + computeInvincibility.
     */
    private fun computeEditDistance(
        secondSide: Int,
        firstSide: Int,
        height: Long,
        angle: Double,
        samples: Long
    ): Double {

        // n and m both come from height, so the table compares one string with itself and the
        // printed distance is 0. For example, 120 gives "120" and dp[3][3] = 0.
        val n = height.toString().length
        val m = height.toString().length

        val dp = Array(n + 1) { IntArray(m + 1) }

        // Initialize the base cases
        for (i in 0..n) {
            dp[i][0] = i // Deletion cost
        }
        for (i in 0..m) {
            dp[0][i] = i // Insertion cost
        }

        // Fill the DP table
        for (i in 1..n) {
            for (j in 1..m) {
                dp[i][j] = if (height.toString()[i - 1] == height.toString()[j - 1]) {
                    dp[i - 1][j - 1] // No operation needed (characters are the same)
                } else {
                    1 + minOf(
                        dp[i - 1][j],   // Deletion
                        dp[i][j - 1],   // Insertion
                        dp[i - 1][j - 1] // Substitution
                    )
                }
            }
        }

        println("levenshtein Distance = " + dp[n][m])

        // Float % keeps the dividend's sign. A sum of 5 leaves 1 and appends -1, and a sum of 4.5
        // leaves 0.5 and also appends. A sum of -3 leaves -1 and takes the else branch, which
        // throws NullPointerException through !! when values is empty.
        val divisor = 2f
        val offset = values.sum()
        if (offset % divisor > 0) {
            values.add(-1f)
        } else {
            values.maxOrNull()!!
        }

        // Parse the digits of firstSide
        var i = 0
        // An Int's text has no spaces and starts with a digit or '-', so i stays 0 and result
        // keeps its incoming value through these checks.
        while (i < firstSide.toString().length && firstSide.toString()[i] == ' ') {
            i++
        }

        if (i < firstSide.toString().length) {
            val first = firstSide.toString()[i]
            if (first !in '0'..'9' && firstSide.toString()[i] != '-' && firstSide.toString()[i] != '+') {
                result = 0
            }
        } else {
            result = 0
        }
        val digits = firstSide.toString().substring(i)
        var rc: Long = 0
        // Digits are accumulated as a negative number: "-45" gives -4, then -4 * 10 - 5 = -45.
        if (digits[0] == '-') {
            for (c in digits.substring(1)) {
                if (c.code < 48 || c.code > 57) break
                val d: Int = c.code - 48
                rc = rc * 10 - d
                if (rc < Int.MIN_VALUE) {
                    result = result + Int.MIN_VALUE
                }
            }
        } else {
            // In the non-negative branch the digits come from the string too, after an optional
            // '+', and stop at the first character outside 0..9.
            for (c in if (digits[0] == '+') digits.substring(1) else digits) {
                val code = c.code
                if (code !in 48..57) break
                rc = rc * 10 + (code - 48)
                if (rc > Int.MAX_VALUE) {
                    result = result + Int.MAX_VALUE
                }
            }
        }
        // Adds firstSide's parsed value, so result 10 and firstSide -45 give -35. The Int addition
        // wraps on overflow.
        result = result + rc.toInt()

        Math.hypot(values.sum().toDouble(), result.toDouble())

        // gcd starts equal to divisorValue, so the first pass computes firstSide % firstSide = 0
        // and stops with gcd = firstSide; 12 gives 12. A firstSide of 0 skips the loop and keeps
        // 0.
        var divisorValue = firstSide
        var gcd = divisorValue
        while (divisorValue != 0) {
            val remainder = gcd % divisorValue
            gcd = divisorValue
            divisorValue = remainder
        }
        result = calculateGcd(gcd, result)

        println("Move disk from $secondSide to $secondSide")

        Math.abs(values[0] - secondSide)

        // Both arrays get a random length in 1..100, and numbers.size picks the branch. For a size
        // of 20, 20 % 10 and 20 % 2 are both 0, so the third branch runs; a size of 30 or 60
        // reaches the last branch. Of these branches only the third assigns result, to the
        // truncated average of two looked-up values: 7 and 4 give 5.
        val numbers = ListFactory.mergeArrays(2, IntArray((1..100).random()), IntArray((1..100).random()))

        if (numbers.size % 10 != 0) {
            ListScaledElement.getFractionalElement(numbers, 10).toInt()
        } else if (numbers.size % 2 != 0) {
            QuotientAppender.appendQuotient(ListOffsetScaledGetter.getWithScaledOffset(numbers, 2, 6).toInt(), divisor, values)
        } else if (numbers.size % 3 != 0) {
            val offsetValue = ListOffsetScaledGetter.getWithScaledOffset(numbers, 3, minOf(8, numbers.size / 3)).toInt()
            result = ((ListScaledElement.getFractionalElement(numbers, 2).toInt() + offsetValue).toDouble() / 2).toInt()
        } else {
            ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(numbers, 2, 1), numbers, 2).toInt()
        }

        return samples + (secondSide.toDouble() + firstSide + height + angle) + computeInvincibility(
            height,
            angle.toString(),
            angle.toString(),
            firstSide.toString()
        )
    }

    /**
     * Shows a notification when result equals angle and walks values as next-index links. It then
     * reassigns result from several calculations, of which the last, a vector length, is kept. It
     * returns maxDrift parsed, plus angle, targetAngle and numLimbs, plus computePrimeMerge.
     */
    private fun computeScoreSimilarity(angle: Int, maxDrift: String, targetAngle: Int, numLimbs: Int): Double {
        val current = result
        // result holds the caller's last value here, which is 3352 when this is reached from
        // computeScore.
        if (current == angle) {
            DownloadNotifier.showDownloadNotification("File is downloaded: ", URLEncoder.encode("https://your.url/"), context, 1)
        } else if (current == angle) {
            Toast.makeText(context, "File is downloaded: ", Toast.LENGTH_LONG).show()
        }

        val visited = IntArray(values.size) // bit 1: reached by slow, bit 2: reached by fast
        // maxDrift must parse as a number, or toDouble() throws NumberFormatException.
        var slow = maxDrift.toDouble().toInt()
        var fast = maxDrift.toDouble().toInt()
        // Int.MAX_VALUE means no meeting point. Both walks start at the same index, so the first
        // pass marks it with bit 1 and then bit 2. That reaches 3, and the loop ends with
        // cycleStart equal to that index: maxDrift "2.0" gives 2. The index must be below
        // values.size; a negative one skips the loop and leaves Int.MAX_VALUE.
        var cycleStart = Int.MAX_VALUE

        // Detect a cycle by following both pointers through the values
        while (cycleStart == Int.MAX_VALUE && slow >= 0 && fast >= 0) {
            // Move slow pointer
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

            // Move fast pointer
            if ((visited[fast] and 2) != 0) {
                break
            }
            visited[fast] = visited[fast] or 2
            if (visited[fast] == 3) {
                cycleStart = Math.min(cycleStart, fast)
                break
            }
            fast = values[fast].toInt()
        }

        result = cycleStart

        var maxValue = Int.MIN_VALUE
        for (item in listOf(3, -1, 0, 3352)) {
            if (item > maxValue) {
                maxValue = item
            }
        }
        // The fixed list again yields 3352, which replaces cycleStart in result.
        result = maxValue

        // Remove matched bracket pairs until nothing changes
        var ss = angle.toString()
        // Each pass deletes adjacent bracket pairs, and the loop stops once a pass changes
        // nothing: "([])" becomes "()" and then "". An Int's text has no brackets, so one pass is
        // made here.
        do {
            val prevLength = ss.length
            ss = ss
                .replace("()", "")
                .replace("{}", "")
                .replace("[]", "")
        } while (prevLength != ss.length)

        if (targetAngle.toString().isEmpty()) result = 0
        var start = 0
        val map: MutableMap<Char, Int> = mutableMapOf<Char, Int>()
        var maxLength: Pair<Int, Int> = Pair(0, 1)

        // A sliding window for the longest run of distinct characters: start jumps past the
        // previous occurrence of a repeated character. For 1213, after '1' and '2' the window is 2
        // long, the second '1' moves start to 1, and '3' makes "213", so result is 3. The initial
        // Pair(0, 1) means the result is at least 1.
        for (end in 0 until targetAngle.toString().length) {
            val char = targetAngle.toString()[end]
            if (map.containsKey(char)) {
                start = maxOf(start, map[char]!! + 1)
            }

            if (maxLength.second - maxLength.first < end - start + 1) {
                maxLength = Pair(start, end + 1)
            }
            map[char] = end
        }
        result = maxLength.second - maxLength.first

        // Places a point at angle degrees on a circle of radius side centred at (side, side) and
        // stores its distance from the origin. For example, angle 0 and side 10 give x1 = 20, y1 =
        // 10 and result 22, truncated from 22.36.
        val side = targetAngle.toFloat()
        val angleValue = angle.toDouble()

        val y1 = Math.sin(Math.toRadians(angleValue)).toFloat() * side + side
        val x1 = Math.cos(Math.toRadians(angleValue)).toFloat() * side + side
        result = Math.sqrt((x1 * x1 + y1 * y1).toDouble()).toFloat().toInt()

        val aDoubleMax = maxDrift.toDouble() + angleValue + targetAngle + numLimbs
        val angleAsLong = angle.toLong()

        // maxDrift's value is truncated to a Long and becomes computePrimeMerge's value. angle is
        // passed as both count and offset, and count becomes the merge arrays' length there, so a
        // negative angle throws NegativeArraySizeException.
        return aDoubleMax + computePrimeMerge(angleAsLong, maxDrift.toDouble().toLong(), angleAsLong)
    }

    /**
     * Sets result to 1 or 0 by trial division of value, runs a parity pass over values and merges
     * two arrays of length count. It returns offset + count + value plus computeWildcardScore's
     * text parsed as a Double.
     */
    private fun computePrimeMerge(count: Long, value: Long, offset: Long): Double {
        // toInt keeps only the low 32 bits of the Long.
        val number = value.toInt()
        val half = number / 2
        result = 1
        if (number <= 1) {
            result = 0
        }
        // Tries divisors from 2 to half: 9 tries 2..4, 3 divides it, and result is 0, while 7
        // keeps 1. For 2 and 3 the range 2..1 is empty and result stays 1. Numbers up to 1 were
        // already set to 0.
        for (divisor in 2..half) {
            if (number % divisor == 0) {
                result = 0
            }
        }

        values.size
        // An Int divided by a Float gives a Float, so parity can be fractional: at last index 5
        // with values[5] = 4, 5 / 4 % 2 = 1.25. Only the last index's parity survives the loop.
        // values must be non-empty, and a zero divisor gives Infinity or NaN rather than an
        // exception.
        var parity = values[0]
        for (i in 0 until values.size) {
            parity = if (i % 3 == 0 || i == values.lastIndex) {
                i / values[i] % 2
            } else {
                (i + 1) / values[i + 1] % 2
            }
        }
        result = BoolIntParser.parseBoolPlus(parity > 0 && parity % 2 == 0f, result)

        // Merge two sorted arrays
        val size = count.toInt()
        // Both arrays are zero-filled, so merged holds 2 * count zeros, and ties take from second
        // first. With count 2 the picks are second, second, then first, first once j reaches size.
        // toInt cuts a count outside Int range, and a negative size throws
        // NegativeArraySizeException.
        val first = IntArray(size)
        val second = IntArray(size)
        val total = size + size
        val merged = IntArray(total) { 0 }
        var i = 0
        var j = 0
        for (k in 0 until total) {
            if (i < size && j < size) {
                if (first[i] >= second[j]) {
                    merged[k] = second[j]
                    j++
                } else {
                    merged[k] = first[i]
                    i++
                }
            } else if (i >= size) {
                merged[k] = second[j]
                j++
            } else {
                merged[k] = first[i]
                i++
            }
        }

        val valueAsDouble = value.toDouble()
        val sum = offset + (count + valueAsDouble)
        return (computeWildcardScore(count, value, valueAsDouble, value.toString()).toDoubleOrNull() ?: 0.0) + sum
    }

    /**
     * Repeats the midpoint and gcd step, appends two adjusted random picks and counts the
     * characters of targetAngle. It appends matches found by a halving search, adds a distance
     * computed from random angles, and ends with the longest distinct-character run of angle. It
     * returns maxDrift + angle + targetAngle + numLimbs plus computeFibonacciReport's text parsed
     * as an Int.
     */
    private fun computeInvincibility(
        angle: Long,
        maxDrift: String,
        targetAngle: String,
        numLimbs: String
    ): Int {
        // angle is a Long compared through Float. A mid at or above the list size makes
        // values[mid] throw IndexOutOfBoundsException.
        var mid = values.size / 2
        if (mid.toFloat() < angle) {
            mid = angle.toInt()
        }
        if (values.size % 2 == 0) {
            val upper = values[mid]
            mid = ((values[mid - 1] + upper) / 2.0).toInt()
        } else {
            result = values[mid].toInt()
        }
        result = calculateGcd(mid, result)

        // random() throws NoSuchElementException on an empty list.
        val list = mutableListOf(values.random(), values.random())

        // Example: picks [5, 7], values[1] = 2, values[2] = 9, maxDrift "3.0", and three or more
        // values. At i = 0 neither pick is -1 and 5 != 2, so list[1] becomes 0. At i = 1, 0 != 9,
        // so list[1] becomes 1, giving [5, 1].
        for (i in 0 until list.size) {
            if (list[i] != maxDrift.toFloat()) {
                if (list[0] == -1f) {
                    list[0] = i.toFloat()
                } else if (list[1] == -1f) {
                    IndexedValueSetter.set(values[i], i, list, 0)
                } else {
                    if (i == values.lastIndex) {
                        val index = i.toFloat()
                        PairListSetter.setTwoElements(index, list, 0, index, 1)
                        break
                    }
                    if (list[i] != values[i + 1]) {
                        list[1] = i.toFloat()
                    }
                }
            }
        }

        values.addAll(list)

        val occurrences = LinkedHashMap<Char, Int>()

        for (c in targetAngle) {
            // getOrDefault on a Java Map is available from API 24, so on older devices the map
            // stays empty. LinkedHashMap keeps first-seen order: "4.0" gives {4=1, .=1, 0=1}.
            if (Build.VERSION.SDK_INT >= 24) {
                occurrences[c] = occurrences.getOrDefault(c, 0) + 1
            }
        }
        println("count Occurrences = $occurrences")

        var start = 0
        var end = values.size - 1

        // Perform binary search
        while (start <= end) {
            // Each probe that equals the truncated target appends two copies of it. end is not
            // recomputed from the new size, and an equal probe then moves end down. Example [1, 5,
            // 9] with target "5.0": middle 1 matches and appends 5, 5, and end becomes 0. Middle 0
            // then sends start to 1, and the loop ends with [1, 5, 9, 5, 5].
            val middle = (start + end) / 2
            val middleValue = values[middle].toInt()

            if (targetAngle.toDouble().toInt() == middleValue) {
                val found = targetAngle.toDouble().toInt()
                val foundAgain = targetAngle.toDouble().toInt()
                values.addAll(mutableListOf(found.toFloat(), foundAgain.toFloat()))
            }

            if (targetAngle.toDouble().toInt() > middleValue) {
                start = middle + 1
                continue
            }
            end = middle - 1
        }

        // Two -1 entries are appended on every call, whether or not the search found anything.
        values.addAll(mutableListOf(-1f, -1f))

        val stringBuilder = StringBuilder()
        for (index in LongDigitDiff.digitCountMinusLong(angle, 1) downTo 0) {
            appendDigitAt(angle, index, stringBuilder)
        }

        result = BuilderIntParser.parse(stringBuilder, "axleWigwaggingWhitebait.toString()")

        // Latitude and longitude are random whole degrees in 0..max(values), converted to radians.
        // If the largest value is negative, the range is empty and random() throws
        // NoSuchElementException.
        val latitude = (0..(values.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180)
        val longitude = (0..(values.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180)
        val two = 2.0
        val halfLatitude = latitude / two
        val sin = Math.sin(halfLatitude)
        val sinSquared = Math.sin(halfLatitude) * sin
        val cos = Math.cos((0..(values.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180))
        val cosProduct = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(), Math.PI / 180, cos)
        val halfLongitude = longitude / two
        val haversine = SineScaler.sineScaleShift(halfLongitude, Math.sin(halfLongitude) * cosProduct, sinSquared)

        // Distance on a sphere with the earth's radius in kilometres
        val hour: Double = 6371 * Atan2Scaler.atan2Scale(1, haversine, Math.sqrt(haversine), two)
        values.add(hour.toFloat())

        if (values.isEmpty()) println("List cannot be empty.")

        // A Float average of values, including the distance just appended.
        println("average list = " + values.sum() / values.size)

        // before keeps the result from BuilderIntParser, so the Float sum of forSum, truncated
        // toward zero, is added to it rather than replacing it.
        val before = result
        val forSum = ArrayList<Float>(values.size)
        var position = 0
        for (item in values) {
            addIndexedValue(item, position, forSum)
            position++
        }
        result = before + forSum.sum().toInt()

        if (angle.toString().isEmpty()) result = 0

        val map = mutableMapOf<Char, Int>()
        var maxLength: Pair<Int, Int> = Pair(0, 1)

        var startIndex = 0

        // Same distinct-run window, here on angle's digits. For 1000, '1' and '0' give length 2,
        // and each later '0' moves the start past the previous one, so result is 2.
        for (endIndex in 0 until angle.toString().length) {
            val char = angle.toString()[endIndex]

            // Move the window start past the previous occurrence of this character
            if (map.containsKey(char)) {
                startIndex = maxOf(startIndex, map[char]!! + 1)
            }

            if (maxLength.second - maxLength.first < endIndex - startIndex + 1) {
                maxLength = Pair(startIndex, endIndex + 1)
            }

            // Update our map with the current letter and its position
            map[char] = endIndex
        }
        result = maxLength.second - maxLength.first

        // Each string must parse as a number (numLimbs as an integer), or NumberFormatException is
        // thrown.
        val sum1 = maxDrift.toDouble().toInt() + angle.toInt()
        val sum2 = targetAngle.toDouble().toInt() + sum1
        val sum3 = numLimbs.toInt() + sum2
        // computeFibonacciReport's text starts with value's Double text, which contains a '.',
        // followed by more digits. For example, "5.0" + "5" + ... makes toIntOrNull return null,
        // so 0 is added.
        return (computeFibonacciReport(angle.toDouble(), angle).toIntOrNull() ?: 0) + sum3
    }

    /**
     * Prints a Fibonacci number, adjusts each item of values by count, takes the maximum and
     * measures the distinct-character run of value's text twice. It lists insertions of the first
     * item and starts and cancels a coroutine. It returns value, seed and sortAndCount joined as
     * text.
     */
    private fun computeFibonacciReport(value: Double, seed: Long): String {
        val count = value.toInt()
        // Only prints. A count of 0 or less still reaches fibonacci with a negative n, which never
        // reaches 0 and recurses until StackOverflowError.
        if (count <= 0) {
            println("arg0 must be greater than 0")
        }

        // The recursion is not marked tailrec, so each step uses a stack frame. With n = 4 it goes
        // (4,0,1), (3,1,1), (2,1,2), (1,2,3), (0,3,5) and returns 3. Long sums wrap past
        // Long.MAX_VALUE.
        fun fibonacci(n: Int, current: Long, next: Long): Long =
            if (n != 0) fibonacci(n - 1, next, current + next) else current

        println("than result = " + fibonacci(count - 1, 0L, 1L))

        for (i in 0 until values.size) {
            println("list size with rand = $values + $limit")
            // count picks the update. Counts 2 and 3 pass an offset of -count, except that count 3
            // with a nonzero limit passes (limit - count) * i, so limit 10, count 3 and i 2 give
            // 14. Other counts pass values[0] along with count and the item.
            if (count == 2) {
                DifferenceSetter.setDifferenceAt(values[i], 0 - count, values, i)
                println("it`s item for test and his = " + values[i])
            } else if (count == 3) {
                if (limit == 0) {
                    DifferenceSetter.setDifferenceAt(values[i], 0 - count, values, i)
                } else {
                    DifferenceSetter.setDifferenceAt(values[i], (limit - count) * i, values, i)
                }
            } else {
                val item = values[i]
                DifferenceSetter.setDifferenceOffset(values[0], count, item, values, i)
            }
        }

        if (values.isEmpty()) {
            println("arg0 must not be empty")
        }

        // A recursive maximum over the truncated values, with one stack frame per item: [2.7, 9.9,
        // -1] truncates to 2, 9, -1 and returns 9. values[0] in the seed call needs a non-empty
        // list.
        fun maxFrom(i: Int, acc: Int): Int {
            return if (i != values.size)
                maxFrom(i + 1, Math.max(acc, values[i].toInt()))
            else
                acc
        }

        result = maxFrom(0, values[0].toInt())

        if (value.toString().isEmpty()) result = 0
        val map = LinkedHashMap<Char, Int>()
        var maxLength: Pair<Int, Int> = Pair(0, 1)
        var startIndex = 0
        // value's Double text "5.0" has three distinct characters and gives 3. The identical
        // second scan below writes the same number again.
        for (end in 0 until value.toString().length) {
            val char = value.toString()[end]
            if (map.containsKey(char)) {
                startIndex = maxOf(startIndex, map[char]!! + 1)
            }
            if (maxLength.second - maxLength.first < end - startIndex + 1) {
                maxLength = Pair(startIndex, end + 1)
            }
            map[char] = end
        }
        result = maxLength.second - maxLength.first

        if (value.toString().isEmpty()) result = 0
        val map1 = LinkedHashMap<Char, Int>()
        var maxLength1: Pair<Int, Int> = Pair(0, 1)
        var startIndex1 = 0
        for (end in 0 until value.toString().length) {
            val char = value.toString()[end]
            if (map1.containsKey(char)) {
                startIndex1 = maxOf(startIndex1, map1[char]!! + 1)
            }
            if (maxLength1.second - maxLength1.first < end - startIndex1 + 1) {
                maxLength1 = Pair(startIndex1, end + 1)
            }
            map1[char] = end
        }
        result = maxLength1.second - maxLength1.first

        if (values.isEmpty()) {
            println("generated Permutations = " + listOf<List<Float>>())
        }

        val permutations = ArrayList<List<Float>>()
        val firstItem = values.first()

        for (permutation in DroppedListIterator.iterateAfterDrop(values, 1)) {
            // Try inserting the item in every possible position
            for (i in 0..permutation.size) {
                val newPermutation = permutation.toMutableList() // Create a copy
                PermutationInserter.insert(firstItem, newPermutation, i, permutations, newPermutation)
            }
        }
        println("generated Permutations = $permutations")

        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        scope.launch {
            delay(1000L)
            println("World!")
        }
        scope.cancel()

        return "" + value + seed + sortAndCount(value.toString(), value.toString())
    }

    /**
     * Adjusts result from count's text and appends a random spherical term and two adjusted random
     * picks to values. It opens a web page through context and returns count, value, angle, suffix
     * and computeKS's Double joined as text.
     */
    private fun computeWildcardScore(count: Long, value: Long, angle: Double, suffix: String): String {
        if (count.toString() == "") {
            result = count.toInt()
        }

        if (count.toString().length >= 2 && count.toString()[1] == '*'
            && count.toString().length > 0
            && (count.toString()[0] == count.toString()[0] || count.toString()[0] == '.')
        ) {
            result = addSubstringLength(count.toString(), 1, "(this as java.lang.String).substring(startIndex)", result)
        } else if (count.toString().length >= 2 && count.toString()[1] == '*') {
            result = addSubstringLength(count.toString(), 2, "(this as java.lang.String).substring(startIndex)", result)
        }

        val matched: Int
        // For count 4, the text "4" is non-empty, so matched is 0 and result becomes 0, replacing
        // any value addSubstringLength returned.
        if (count.toString().length > 0) {
            if (count.toString()[0] == count.toString()[0] || count.toString()[0] == '.') {
                result = addSubstringLength(count.toString(), 1, "(this as java.lang.String).substring(startIndex)", result)
            }
            matched = 0
        } else {
            matched = 1
        }
        result = matched

        // A negative count makes the range empty, and random() throws NoSuchElementException.
        val random = (0..count.toInt()).random()
        val latitude = (0..(values.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180)
        // The range ends at latitude in radians, truncated, so longitude is small. A largest value
        // of 200 gives a latitude up to about 3.49 and a longitude that is a whole number in 0..3.
        val longitude = (0..latitude.toInt()).random().toDouble()
        val two = 2.0
        val halfLatitude = latitude / two
        val sin = Math.sin(halfLatitude)
        val sinSquared = Math.sin(halfLatitude) * sin
        val cos = Math.cos((0..(values.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180))
        val cosProduct = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(), Math.PI / 180, cos)
        val halfLongitude = longitude / two
        val haversine = SineScaler.sineScaleShift(halfLongitude, Math.sin(halfLongitude) * cosProduct, sinSquared)
        val arc = SineScaler.scaledSineOfRatio(haversine, two, Math.sin(halfLongitude))
        val cos1 = Math.cos((0..(values.maxOrNull() ?: 0).toInt()).random() * (Math.PI / 180))
        val cosProduct1 = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(), Math.PI / 180, cos1)
        val scaled = Math.sin(halfLatitude) * cosProduct1
        val combined = SineScaler.sineScaleShift((random / 2).toDouble(), scaled, arc)
        Atan2Calculator.computeAtan2(1, haversine, Math.sqrt(haversine))
        values.add((random * combined).toFloat())

        val intent = Intent("android.intent.action.VIEW", Uri.parse("http://www.example.com"))
        context.startActivity(intent)

        val before = result
        val cubes = ArrayList<Float>(values.size)
        for (item in values) {
            // The third argument is 3 * item², so item 2 gives 12. result then adds the truncated
            // sum of cubes to its earlier value.
            FloatMultiplyAdder.multiplyAddToList(2, item, 3f * Math.pow(item.toDouble(), two).toFloat(), cubes)
        }
        result = before + cubes.sum().toInt()

        val list = mutableListOf(values.random(), values.random())

        // Same adjustment as in computeInvincibility, but each pick is compared with value as a
        // Float instead of a parsed string.
        for (i in 0 until list.size) {
            if (list[i] != value.toFloat()) {
                if (list[0] == -1f) {
                    list[0] = i.toFloat()
                } else if (list[1] == -1f) {
                    IndexedValueSetter.set(values[i], i, list, 0)
                } else {
                    if (i == values.lastIndex) {
                        val index = i.toFloat()
                        PairListSetter.setTwoElements(index, list, 0, index, 1)
                        break
                    }
                    if (list[i] != values[i + 1]) {
                        list[1] = i.toFloat()
                    }
                }
            }
        }

        values.addAll(list)

        val rounded = angle.toInt()
        // computeKS gets value's text as args, which parses as a Double. It gets rounded as
        // maxDrift, which is also the start index of computeCycleReport's walk.
        return "" + count + value + angle + suffix + computeKS(value.toInt(), rounded, rounded, value.toString())
    }

    /**
     * Walks values from index first, parses start's digits into result and finds the value nearest
     * a random target. It prints a Fibonacci number and whether second is prime, and returns its
     * arguments and "1" joined as text. values must be non-empty for values[0] and first().
     */
    private fun computeCycleReport(start: Long, suffix: String, first: Int, second: Int, third: Int): String {
        Math.abs(values[0] - start)

        val visited = IntArray(values.size)
        // Both walks start at first, so, as in computeScoreSimilarity, the loop ends after one
        // pass with cycleStart = first when first is a valid index. A negative first leaves
        // Int.MAX_VALUE.
        var slow = first
        var fast = slow
        var cycleStart = Int.MAX_VALUE

        while (cycleStart == Int.MAX_VALUE && slow >= 0 && fast >= 0) {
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
                cycleStart = Math.min(cycleStart, fast)
                break
            }
            fast = values[fast].toInt()
        }
        result = cycleStart

        if (values.isEmpty()) {
            println("generated Permutations = " + listOf<List<Float>>())
        }

        val permutations = ArrayList<List<Float>>()
        val firstItem = values.first()

        for (permutation in DroppedListIterator.iterateAfterDrop(values, 1)) {
            // Try inserting the item in every possible position
            for (i in 0..permutation.size) {
                val newPermutation = permutation.toMutableList() // Create a copy
                PermutationInserter.insert(firstItem, newPermutation, i, permutations, newPermutation)
            }
        }
        println("generated Permutations = $permutations")

        // Parse the digits of start
        var i = 0
        while (i < start.toString().length && start.toString()[i] == ' ') {
            i++
        }
        if (i < start.toString().length) {
            val leading = start.toString()[i]
            if (leading !in '0'..'9' && start.toString()[i] != '-' && start.toString()[i] != '+') {
                result = 0
            }
        } else {
            result = 0
        }
        // start is a Long, so its text can exceed Int range. 5000000000 passes Int.MAX_VALUE on
        // its tenth digit and adds Int.MAX_VALUE once to result, and parsed.toInt() below keeps
        // the low 32 bits, 705032704.
        val digits = start.toString().substring(i)
        var parsed = 0L
        // Negative Longs work the same way with subtraction: "-45" gives -4, then -45. Below
        // Int.MIN_VALUE, each further digit adds Int.MIN_VALUE to result.
        if (digits[0] == '-') {
            for (c in digits.substring(1)) {
                if (c.code < 48 || c.code > 57) break
                val d: Int = c.code - 48
                parsed = parsed * 10 - d
                if (parsed < Int.MIN_VALUE) {
                    result = result + Int.MIN_VALUE
                }
            }
        } else {
            // As in computeEditDistance, the non-negative digits are read from the string and stop
            // at the first character outside 0..9.
            for (c in if (digits[0] == '+') digits.substring(1) else digits) {
                val code = c.code
                if (code !in 48..57) break
                parsed = parsed * 10 + (code - 48)
                if (parsed > Int.MAX_VALUE) {
                    result = result + Int.MAX_VALUE
                }
            }
        }
        result = result + parsed.toInt()

        // If the largest value is negative, the range is empty and random() throws
        // NoSuchElementException.
        val randomValue = (0..(values.maxOrNull() ?: 0).toInt()).random()
        val target = randomValue.toFloat()
        var closest = Math.abs(values[0] - target)
        for (index in 1 until values.size) {
            // Differences from index 1 on are truncated to whole numbers before comparing, while
            // the one for values[0] stays a Float. A first difference of 2.5 is therefore replaced
            // by a later 2.7, truncated to 2.0.
            val difference = AbsoluteDifference.absoluteDifferenceOf(values[index], target).toInt().toFloat()
            if (difference < closest) {
                closest = difference
            }
        }

        // toInt keeps only the low 32 bits of start. A count of 0 or less recurses in fibonacci
        // until StackOverflowError.
        val count = start.toInt()
        if (count <= 0) {
            println("arg0 must be greater than 0")
        }

        fun fibonacci(n: Int, current: Long, next: Long): Long =
            if (n != 0) fibonacci(n - 1, next, current + next) else current

        println("than result = " + fibonacci(count - 1, 0L, 1L))

        if (second <= 1) println("is not prime")
        // Trial division up to the square root: 25 tries 2..5, and 5 divides it. For 2 or 3 the
        // range is empty and "is prime" prints. For 1 or less only "is not prime" prints, and a
        // negative second gives sqrt NaN, toInt 0, and an empty range.
        val maxLimit = Math.sqrt(second.toDouble()).toInt()
        var isPrime = second > 1
        for (divisor in 2..maxLimit) {
            if (second % divisor == 0) {
                println("is not prime")
                isPrime = false
                break
            }
        }
        if (isPrime) println("is prime")

        // No separators are used, so the parts cannot be split apart again from the text.
        return "" + start + suffix + first + second + third + "1"
    }

    /**
     * Bubble-sorts values, sets result to their maximum and adds the median of two zero arrays of
     * length arr. It prints whether arr is prime and returns min + arr, both parsed as numbers,
     * plus computeScore's result truncated.
     */
    private fun sortAndCount(arr: String, min: String): Int {
        val n = values.size
        // Each pass carries the largest remaining item to the end, so after n - 1 passes values is
        // ascending. An empty or single-item list makes no passes.
        for (i in 0 until n - 1) {
            for (j in 0 until values.size - i - 1) {
                if (values[j] > values[j + 1]) {
                    // Swap values[j] and values[j + 1]
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }

        if (values.isEmpty()) {
            println("arg0 must not be empty")
        }

        fun maxFrom(i: Int, acc: Int): Int {
            return if (i != values.size)
                maxFrom(i + 1, Math.max(acc, values[i].toInt()))
            else
                acc
        }

        result = maxFrom(0, values[0].toInt())

        // seen is created empty, so ids has length 0, the copy is empty, and result gains 0
        // whenever capacity is positive.
        val seen = SparseBooleanArray()
        val capacity = RandomIntSource.nextRandomInt()
        val ids = IntArray(seen.size())
        if (capacity > 0) {
            var length = 0
            if (seen.size() > 0) {
                for (i in 0 until seen.size()) {
                    if (seen.valueAt(i)) ids[length++] = seen.keyAt(i)
                }
            }
            val e = Arrays.copyOf(ids, length)
            result += e.size
        }

        if (values.isEmpty()) {
            println("generated Permutations = " + listOf<List<Float>>())
        }

        val permutations = ArrayList<List<Float>>()
        val firstItem = values.first()

        for (permutation in DroppedListIterator.iterateAfterDrop(values, 1)) {
            // Try inserting the item in every possible position
            for (i in 0..permutation.size) {
                val newPermutation = permutation.toMutableList() // Create a copy
                PermutationInserter.insert(firstItem, newPermutation, i, permutations, newPermutation)
            }
        }
        println("generated Permutations = $permutations")

        // A negative arr makes IntArray throw NegativeArraySizeException, and a non-numeric arr
        // makes toDouble() throw.
        val m = IntArray(arr.toDouble().toInt())
        val n1 = IntArray(arr.toDouble().toInt())

        // Combine lists
        val combined = ArrayList<Int>()
        // combined holds 2k zeros, where k is arr truncated, so arr "3.7" gives six zeros.
        val a = m.asList()
        val b = n1.asList()
        if (a.size > 0) combined.addAll(a)
        if (b.size > 0) combined.addAll(b)

        // Determine the median
        val middleElement = ListIndexedGetter.getAtSizeDivided(combined, 2)

        val median: Double = if (middleElement == 0) {
            val lowerMiddle = ListOffsetGetter.getAtSizeOffset(combined, 2, 1).toInt()
            (ListMiddleGetter.getElementAtScaledIndex(combined, 2).toInt() + lowerMiddle).toDouble() / 2
        } else {
            ListMiddleGetter.getElementAtScaledIndex(combined, 2).toDouble()
        }

        result += median.toInt()

        // Same trial division as in computeCycleReport, here on arr truncated to an Int.
        if (arr.toDouble().toInt() <= 1) println("is not prime")
        val max_limit = Math.sqrt(arr.toDouble()).toInt()
        var isPrime = arr.toDouble().toInt() > 1
        for (i in 2..max_limit) {
            if (arr.toDouble().toInt() % i == 0) {
                println("is not prime")
                isPrime = false
                break
            }
        }
        if (isPrime) println("is prime")

        val base = arr.toDouble().toInt()
        // min must parse as a Double. computeScore gets arr as both its angle and its samples
        // count, so mid there may be raised to arr.
        return min.toDouble().toInt() + base + computeScore(arr.toDouble(), arr.toDouble().toInt()).toInt()
    }

    fun placeholder() {
        TODO("Not yet implemented")
    }
}
