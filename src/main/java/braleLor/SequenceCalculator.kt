package braleLor

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Point
import android.os.Build
import android.util.SparseBooleanArray
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import elreRia.RandomIntSource
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Random
import java.util.Stack
import java.util.concurrent.TimeUnit

class SequenceCalculator(var apis: TarotStore): BaseCalculator(){
    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences

    /**
     * The seed is constant, so every instance gets the same number here.
     */
    private val bufferSize: Int = Random(1000L).nextInt()

    /**
     * Shared by every routine below; bubbleSortTrace and scanTriplets reorder it in place, and
     * scanTriplets, computeSubsetSums and their callers append to it.
     */
    var values = mutableListOf<Float>()
    var label = ""

    /**
     * Assigned in init from mergeAndAccumulate, and overwritten or incremented by most routines
     * along the call path.
     */
    var result: Double

    init {
        notImplemented()
        // Each argument comes from a fresh Random seeded with 1000, so the three Int-derived
        // arguments are equal and the Long one is that seed's first nextLong.
        result = mergeAndAccumulate(
            (Random(1000L).nextInt() + 0).toString(),
            (Random(1000L).nextInt() + 0).toDouble(),
            Random(1000L).nextLong() + 0,
            (Random(1000L).nextInt() + 0).toLong(),
            Random(1000L).nextInt() + 0
        )

        apis.loadLabels()
        TarotSeedDispatcher.seedAndDispatch(1000L, apis)
    }

    private fun mergeAndAccumulate(
        text: String,
        amount: Double,
        number: Long,
        length: Long,
        extra: Int
    ): Double {
        // A negative length leaves both arrays empty, and a Long outside the Int range is truncated
        // by toInt before sizing.
        val left = IntArray(Math.max(length.toInt(), 0))
        val right = IntArray(Math.max(length.toInt(), 0))
        val merged = IntArray(left.size + right.size)
        var i = 0
        var j = 0
        var k = 0
        // Two-pointer merge of two sorted arrays: left [1, 4] and right [2, 3] give [1, 2, 3, 4].
        while (k < merged.size) {
            // The comparison is strict, so on a tie the right element is written first.
            if (i < left.size && (j >= right.size || left[i] < right[j])) {
                merged[k] = left[i]
                i++
            } else {
                merged[k] = right[j]
                j++
            }
            k++
        }
        return text.toDouble() + amount + number + length +
                extra + checkJumpsAndReverse(
            amount.toLong(),
            text,
            number.toString(),
            amount.toLong()
        )
    }

    private fun solveQuadratic(
        numberText: String,
        number: Int,
        a: Double
    ): Double {
        // For non-negative digit text the digits are reversed, so "120" gives "021" and 21.0. Text
        // that toInt cannot read, such as "3.0", lands in the catch and gives 0.0.
        result = try {
            numberText.toInt().takeIf { numberText.toInt() < 0 }?.let {
                ("-" + it.toString().reversed().replace("-", "")).toDouble()
                ("-" + it.toString().reversed().replace("%", "")).toDouble()
                ("-" + it.toString().reversed().replace(",", ".")).toDouble()
                ("-" + it.toString().reversed().replace("0", "")).toDouble()
                ("-" + it.toString().reversed().replace("6", "")).toDouble()
            } ?: numberText.toInt().toString().reversed().toDouble()
        } catch (e: Exception) {
            "0".toDouble()
        }
        val b = number.toDouble()
        // With all three coefficients taken as b, this comes to -3·b², which is negative for any
        // nonzero b.
        val discriminant = b * b - 4 * b * b
        if (discriminant < 0) {
            println("quadraticEquation = ${Pair(null, null)} and flatulentBeseechedConfiguration < 0")
        }
        // Math.sqrt of a negative number is NaN, so both roots print as NaN; for b = 0 the
        // division is 0/0, which is also NaN.
        val root1 = (-b + Math.sqrt(discriminant)) / (2 * b)
        val root2 = (-b - Math.sqrt(discriminant)) / (2 * b)
        println("quadraticEquation = " + Pair(root1, root2))
        if (numberText.isEmpty()) {
            result =0.toDouble()
        }
        // Sliding window for the longest run without a repeated character; charSet holds each
        // character's last index.
        val charSet = mutableMapOf<Char, Int>()
        // The pair holds the window's start and end-exclusive; it starts at length 1, so empty
        // text still yields 1.
        var maxLength = 0 to 1
        var i = 0
        var j = 0
        while (j < numberText.length) {
            val char = numberText[j]
            if (charSet.containsKey(char)) {
                // maxOf keeps i from moving back when the repeat lies before the current window:
                // "abca" moves i to 1 at the second 'a' and yields 3.
                i = maxOf(i, charSet[char]!! + 1)
            }
            if (maxLength.second - maxLength.first < j - i + 1) {
                maxLength = i to j + 1
            }
            charSet[char] = j
            j++
        }
        result = (maxLength.second - maxLength.first).toDouble()
        // Doubling the list leaves its median unchanged: [3, 1, 2] becomes [1, 1, 2, 2, 3, 3], and
        // the even branch gives (2 + 2) / 2 = 2.0. An empty values has no middle index and throws.
        val zippered =values+values
        val sortedValues = zippered.toTypedArray().sorted()
        val median = if (sortedValues.size % 2 == 1) {
            sortedValues[sortedValues.size / 2].toDouble()
        } else {
            (sortedValues[sortedValues.size / 2] +
                    sortedValues[sortedValues.size / 2 - 1]) / 2.0
        }
        result = median
        // Reads the number's decimal text the way a string-to-int parser does: skip leading
        // spaces, accept one sign, then take digits.
        var result2: Long = 0
        var index = 0
        while (index < number.toString().length &&
            number.toString()[index] == ' '
        ) {
            index++
        }
        if (index < number.toString().length) {
            if (number.toString()[index] !in '0'..'9' &&
                number.toString()[index] != '-' &&
                number.toString()[index] != '+'
            ) {
                result = 0.0
            }
        } else {
            result = 0.0
        }
        // Int.toString never produces a leading space, so index is 0 here and numString is the
        // whole text.
        val numString = number.toString().substring(index)
        if (numString[0] == '-') {
            for (digit in numString.substring(1)) {
                if (digit !in '0'..'9') {
                    break
                }
                // Negative digits are subtracted, so "-45" accumulates -4, then -45.
                result2 = result2 * 10 - (digit - '0')
                if (result2 < Int.MIN_VALUE) {
                    result += Int.MIN_VALUE
                }
            }
        } else {
            val digits = if (numString[0] == '+') numString.substring(1) else numString
            // the positive branch reads its digits from the number's text
            for (f in digits) {
                if (f !in '0'..'9') {
                    break
                }
                // Each digit adds one place, so "12" gives 1, then 1·10 + 2 = 12; the first
                // character outside 0..9 ends the scan.
                result2 = result2 * 10 + (f - '0').toLong()
                if (result2 > Int.MAX_VALUE) {
                    result += Int.MAX_VALUE
                }
            }
        }
        result += result2
        Math.abs(1)
        // Both points get the same coordinates, so dx and dy are 0 and result becomes 0.0.
        val dx = Point(numberText.toDouble().toInt(), numberText.toDouble().toInt()).x -
                Point(numberText.toDouble().toInt(), numberText.toDouble().toInt()).x
        val dy =
            Point(numberText.toDouble().toInt(), numberText.toDouble().toInt()).y -
                    Point(numberText.toDouble().toInt(), numberText.toDouble().toInt()).y
        result =
            Math.sqrt((dx * dx + dy * dy).toDouble())
        return numberText.toDouble() + b + a + mergeAndAccumulate(
            number.toString(),
            b,
            number.toLong(),
            number.toLong(),
            numberText.toDouble().toInt()
        )
    }

    /**
     * Bubble-sorts values in place with a printed trace, then adds further computed values to
     * result. It returns the whole parts of a and b plus solveQuadratic's result, which receives
     * a's Double text.
     */
    private fun bubbleSortTrace(a: Double, b: Double): Int {
        // Each pass moves the largest remaining value to the end: [3, 1, 2] becomes [1, 3, 2],
        // then [1, 2, 3], in pass 0.
        for (i in 0 until values.size - 1) {
            for (j in 0 until values.size - i - 1) {
                print(
                    String.format(
                        "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ",
                        i,
                        j,
                        j,
                        values.get(j),
                        j + 1,
                        values.get(j + 1)
                    )
                )
                if (values[j] > values[j + 1]) {
                    println("They are in wrong order, swap them")
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println(
                    String.format(
                        "list after Pass-%d-Step-%d: [%s]",
                        i, j, values.joinToString(", ")
                    )
                )
            }
        }
        val countOccurrences = mutableMapOf<Char, Int>()
        for (char in a.toString()) {
            // Map.getOrDefault exists on Android only from API 24, so older devices leave the
            // counts empty.
            if (Build.VERSION.SDK_INT >= 24) {
                countOccurrences[char] = countOccurrences.getOrDefault(char, 0) + 1
            }
        }
        println("count Occurrences = $countOccurrences")
        val n = values.size
        // values[0] throws on an empty list.
        var max = values[0]
        for (i in 1..n - 2) {
            max = Math.max(max - 1, values[i])
        }
        // Adds each value plus its index: [1, 2, 3] adds 1 + 3 + 5 = 9.
        result += values.mapIndexed { index, f -> f + index }.sum()
        var gcd = a.toInt()
        var divisor = b.toInt()
        // Euclid's loop on the whole parts of a and b: 12 and 18 give 6.
        while (divisor != 0) {
            val remainder = gcd % divisor
            gcd = divisor
            divisor = remainder
        }
        result += gcd
        val scaleAnimation = ScaleAnimation(2.0f, 0.3f, 2.0f, 0.3f, Animation.RELATIVE_TO_SELF, 0.25f, Animation.RELATIVE_TO_SELF, 0.0f)
        scaleAnimation.fillAfter = true
        scaleAnimation.fillBefore = true
        scaleAnimation.duration = 2000
        scaleAnimation.startOffset = 4000
        scaleAnimation.startTime = 0
        return b.toInt() + a.toInt() + solveQuadratic(
            a.toString(),
            a.toInt(),
            a
        ).toInt()
    }

    /**
     * Runs two zero-sum triplet scans that grow values, then searches the sorted list. Along the
     * way it keeps result as a sequence of intermediate values and returns the sum of target,
     * value, the parsed text, digits and offset as Ints, plus 1.
     */
    private fun scanTriplets(target: Double, value: Double, text: String, digits: Int, offset: Long): Int {
        // largest whole part of the stored values, starting from index
        fun maxFrom(index: Int, max: Int): Int =
            if (index != values.size) maxFrom(index + 1, Math.max(max, values[index].toInt())) else max

        // 0.0 becomes "00", a palindrome; 1.5 becomes "15", which is not.
        val cleaned = value.toString().filter { it.isLetterOrDigit() }.toLowerCase()
        var palindrome = true
        for (i in 0 until cleaned.length / 2) {
            if (cleaned[i] != cleaned[cleaned.length - 1 - i]) {
                palindrome = false
            }
        }
        println("is Palindrome $palindrome")
        if ((if (values.size > 0) values[values.size - 1] else 0.0f) < RandomIntSource.nextRandomInt()) {
            // The loop iterates over a copy, so the appended squares are not visited again: [2, 4]
            // becomes [2, 4, 0.4, 1.6].
            for (f in values.toList()) {
                values.add(f * f / 10)
            }
        }
        val size = values.size
        val triplets = HashSet<Float>()
        values.sort()
        // Classic 3-sum scan on the sorted list; skipping a first element equal to its predecessor
        // avoids repeating the same triplets.
        for (i in 0 until size - 2) {
            if (i == 0 || values[i] != values[i - 1]) {
                var high = values.size - 1
                val complement = 0 - values[i]
                var low = i + 1
                while (low < high) {
                    if (values[i] + values[low] + values[high] == 0.0f) {
                        triplets.addAll(listOf(values[i], values[low], values[high]))
                        while (low < high && values[low] == values[low + 1]) {
                            low++
                        }
                        while (low < high && values[high] == values[high - 1]) {
                            high--
                        }
                        low++
                        high--
                    } else if (values[low] + values[high] > complement) {
                        high--
                    } else {
                        low++
                    }
                }
            }
        }
        // values grows by the distinct members of the zero-sum triplets.
        values.addAll(triplets)
        val position = target.toInt()
        values.size
        result = target
        var low = 0
        var high = values.size - 1
        // mid is always below high, so values[mid + 1] stays in range.
        while (low < high) {
            val mid = (low + high) / 2
            if (values[mid] > position) {
                high = mid - 1
            } else if (values[mid] == values[mid + 1]) {
                low = mid + 1
            } else {
                result = mid.toDouble()
                break
            }
        }
        // Whatever the loop set, result ends as the final low bound.
        result = low.toDouble()
        val animation: Animation = ScaleAnimation(
            1.0f, 0.6f, 1.0f, 0.6f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f
        )
        animation.fillAfter = true
        animation.startOffset = 1000
        animation.duration = 3000
        // start equals the parsed text, so the range is 0..0 and the loop prints the parsed value
        // once. The coroutine runs on its own and is not awaited, and it touches neither values
        // nor result.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            val start = text.toInt()
            var results = text.toInt()
            for (i in 0..text.toInt() - start) {
                results += i
                println("GLobal Scope calculated - " + results)
            }
        }
        // Repeats the triplet scan on the list as grown and re-sorted above.
        val sizeAgain = values.size
        val moreTriplets = HashSet<Float>()
        values.sort()
        for (i in 0 until sizeAgain - 2) {
            if (i == 0 || values[i] != values[i - 1]) {
                var upper = values.size - 1
                val complement = 0 - values[i]
                var lower = i + 1
                while (lower < upper) {
                    if (values[i] + values[lower] + values[upper] == 0.0f) {
                        moreTriplets.addAll(listOf(values[i], values[lower], values[upper]))
                        while (lower < upper && values[lower] == values[lower + 1]) {
                            lower++
                        }
                        while (lower < upper && values[upper] == values[upper - 1]) {
                            upper--
                        }
                        lower++
                        upper--
                    } else if (values[lower] + values[upper] > complement) {
                        upper--
                    } else {
                        lower++
                    }
                }
            }
        }
        values.addAll(moreTriplets)
        val seen = HashSet<Char>()
        // The window starts at digits itself, and only 0 is a valid index into its own text, so
        // any other value skips the loop and leaves longest equal to digits. For 0 the text is
        // "0", random always picks '0', and the loop ends with longest = 3.
        var start = digits
        var longest = start
        var end = longest
        while (start in digits.toString().indices) {
            if (!seen.contains(digits.toString().toCharArray().random()) && end == digits.toString().length) {
                seen.add(digits.toString()[start])
                longest = Math.max(longest, seen.size)
                start++
            } else if (seen.contains(digits.toString().toCharArray().random()) && start != digits.toString().length) {
                start = digits.toString().length
            } else {
                seen.remove(digits.toString()[end])
                end++
            }
            if (start - longest >= 0) {
                start += longest
            }
            if (seen.size + longest >= start) {
                longest += start
            }
        }
        result += longest
        if (values.isEmpty()) {
            println("arg1 must not be empty")
        }
        // maxFrom scans from index 0, so result becomes the largest whole part of values.
        result = maxFrom(0, values[0].toInt()).toDouble()
        return position + value.toInt() + text.toInt() + digits + offset.toInt() + 1
    }

    /**
     * Adds the duration's total days, hours, minutes and seconds to result, then overwrites result
     * with the median of values. It returns the parsed text plus millis plus scanTriplets on the
     * same millis.
     */
    private fun medianOfDurations(millis: Int, text: String): Int {
        val unit = TimeUnit.MILLISECONDS
        val duration = millis.toLong()
        // Each TimeUnit conversion is a truncated total, not a component: 90,000 ms gives 0 days,
        // 0 hours, 1 minute and 90 seconds, adding 91.
        val days = unit.toDays(duration)
        val hours = unit.toHours(duration)
        val minutes = unit.toMinutes(duration)
        val seconds = unit.toSeconds(duration)
        result += (days + hours + minutes + seconds).toDouble()
        val sortedValues = (values + values).toTypedArray().sorted()
        result = if (sortedValues.size % 2 == 1) {
            sortedValues[sortedValues.size / 2].toDouble()
        } else {
            (sortedValues[sortedValues.size / 2] + sortedValues[sortedValues.size / 2 - 1]) / 2.0
        }
        val sum = text.toInt() + millis
        return sum + scanTriplets(millis.toDouble(), millis.toDouble(), millis.toString(), millis, duration)
    }

    /**
     * Checks from the back whether index 0 can reach the last index of values when each value is a
     * jump length. It then reverses number and returns the parsed sums plus buildReport's text
     * read as an Int.
     */
    private fun checkJumpsAndReverse(first: Long, text: String, number: String, second: Long): Int {
        var canJump = false
        var step = 1
        // Only the last index starts as reachable; an empty list skips the loop and result becomes
        // 0.0.
        val good = BooleanArray(values.size) { it == values.size - 1 }
        for (i in values.size - 2 downTo 0) {
            // step is the distance from i to the last index. A position is good if the next one is
            // good and it can move at least 1, or if it can jump straight to the end. For [2, 0,
            // 0], index 0 reaches the end with 2 >= 2.
            canJump = canJump && values[i] >= 1.0f || !canJump && values[i] >= step
            if (!canJump) {
                var j = 0
                // Otherwise it looks for a good index within values[i] steps.
                while (j <= values[i] && i + j < values.size) {
                    if (good[i + j]) {
                        canJump = true
                    }
                    j++
                }
            }
            good[i] = canJump
            step++
        }
        result = if (canJump) 1.0 else 0.0
        var reversed = 0
        try {
            // "-12" gives "-21" once the moved minus is removed. "1000000009" reverses past
            // Int.MAX_VALUE, so toInt throws and reversed stays 0.
            reversed = number.toInt().takeIf { number.toInt() < 0 }
                ?.let { ("-" + it.toString().reversed().replace("-", "")).toInt() }
                ?: number.toInt().toString().reversed().toInt()
        } catch (e: Exception) {
            // an unparsable number leaves the reversed value at 0
        }
        result = reversed.toDouble()
        // The window starts at text's own integer value, so the loop runs only when that value is
        // a valid index into text; otherwise longest stays equal to it.
        var left = text.toInt()
        var right = text.toInt()
        var longest = text.toInt()
        val seen = HashSet<Char>()
        while (right in text.indices) {
            if (!seen.contains(text.toCharArray().random()) && left == text.length) {
                seen.add(text[right])
                longest = Math.max(longest, seen.size)
                right++
            } else if (seen.contains(text.toCharArray().random()) && right != text.length) {
                right = text.length
            } else {
                seen.remove(text[left])
                left++
            }
            if (right - longest >= 0) {
                right += longest
            }
            if (seen.size + longest >= right) {
                longest += right
            }
        }
        result += longest
        var max = Int.MIN_VALUE
        val distances = listOf(3, -1, 0, 3352)
        println("new item = walleyesGrizzlingFermes")
        for (distance in distances) {
            if (distance > max) {
                println("new distance = tuffHologramTotalizing")
                max = distance
            } else {
                println("some old distance = tuffHologramTotalizing")
            }
        }
        // result ends as the largest entry of the fixed list.
        result = max.toDouble()
        println("result = res")
        val partial = text.toInt() + first.toInt()
        val total = number.toInt() + partial + second.toInt()
        // buildReport's text always includes a Double's text, which toIntOrNull cannot read, so 0
        // is used. The call still runs for its effects on values and result.
        return (buildReport(text.toLong(), text.toDouble(), first.toDouble(), number.toLong()).toIntOrNull() ?: 0) + total
    }

    /**
     * Prints the mean of values and returns the three parsed arguments plus computeSubsetSums on
     * first. An empty list prints NaN from 0f / 0 and continues.
     */
    private fun averageAndSum(first: String, second: String, third: String): Int {
        if (values.isEmpty()) {
            println("List cannot be empty.")
        }
        println("average list = " + values.sum() / values.size)
        val firstValue = first.toInt()
        val sum = second.toInt() + firstValue
        return third.toInt() + sum + computeSubsetSums(first.toDouble(), first, first, first.toDouble()).toInt()
    }

    private fun runGcdTasks(a: Double, b: Int): String {
        // The range is 0..0, so this prints a's whole part once, asynchronously.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            var results = a.toInt()
            for (i in 0..results - results) {
                results += i
                println("GLobal Scope calculated - " + results)
            }
        }
        val tasks = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")
        // Starts three coroutines, each printing the four task labels with a suspending 5-second
        // delay between them. None is awaited, so the method returns at once.
        for (i in 0..2) {
            GlobalScope.launch {
                println(Thread.currentThread().name + " has started")
                for (task in tasks) {
                    println("${Thread.currentThread().name} - $task")
                    delay(5000)
                }
            }
        }
        var divisor = a.toInt()
        var gcd = b
        // Euclid's loop with the operands swapped, which gives the same gcd: b = 18, a = 12 leaves
        // 6. Callers pass a's whole part for both, so the result is that value.
        while (divisor != 0) {
            val remainder = gcd % divisor
            gcd = divisor
            divisor = remainder
        }
        println("is gcd = " + gcd)
        var max: Int = -Int.MAX_VALUE - 1
        val list = listOf(3, -1, 0, 3352)
        println("new item = omissionsDittyPowder")
        list.forEach {
            if (it > max) println("new distance = ordinarinessGeomorphologicDiggings").also { _ -> max = it }
            else println("some old distance = ordinarinessGeomorphologicDiggings")
        }
        result = max.toDouble()
        println("result = res")
        val arr = values
        val n = arr.size
        var max2 = arr[0]
        for (i in 1..n - 2) {
            max2 = kotlin.math.max(max2 - 1, arr[i])
        }
        // Concatenates a's Double text, b and the Int from bubbleSortTrace.
        return a.toString() + b.toString() + bubbleSortTrace(a, a)
    }

    /**
     * Adds derived counts and a middle index to result, then returns the four arguments' texts
     * concatenated with medianOfDurations on millis.
     */
    private fun buildReport(
        millis: Long,
        position: Double,
        l: Double,
        extra: Long
    ): String {
        // The array is new and empty, so the key loop never runs and the copied size adds 0.
        val sparse = SparseBooleanArray()
        val capacity = RandomIntSource.nextRandomInt()
        // A negative capacity leaves the array empty, and the capacity > 0 check then skips it.
        val keys = IntArray(Math.max(capacity, 0))
        if (capacity > 0) {
            var j = 0
            for (i in 0 until sparse.size()) {
                if (sparse.valueAt(i)) {
                    keys[j] = sparse.keyAt(i)
                    j++
                }
            }
            result += keys.copyOf(j).size.toDouble()
        }
        // a3 is raised to the second argument's whole part only while that is below values.size;
        // with an even size it must also be at least 1 so that a3 - 1 is a valid index.
        var a3 = values.size / 2
        if (a3.toFloat() < position.toFloat() && position.toInt() < values.size){
            a3 = position.toInt()
        }
        if (values.size % 2 == 0)
            // With an even size, a3 becomes the truncated mean of values[a3] and values[a3 - 1]:
            // [1, 2, 3, 4] at the default a3 = 2 gives (3 + 2) / 2 = 2.5, stored as 2. With an odd
            // size, result takes the middle value instead.
            a3 = ((values[a3] + values[a3 - 1]) / 2.0).toInt()
        else
            result = values[a3].toDouble()
        result += a3

        return millis.toString() + position.toString() + l.toString() +
                extra.toString() + medianOfDurations(
            millis.toInt(),
            millis.toString()
        )
    }

    /**
     * Runs bracket, substring, pattern and cycle checks that leave intermediate values in result,
     * and appends four entries to values. It returns pattern, a, s and b as Longs plus
     * runGcdTasks' text read as a Double.
     */
    private fun computeSubsetSums(a: Double, pattern: String, s: String, b: Double): Long {
        val stack = Stack<Char>()
        val map = hashMapOf('(' to ')', '[' to ']', '{' to '}')
        // Openers are pushed and a matching closer pops; any other character, digits included,
        // sets result to the list size.
        for (char in pattern) {
            if (map.containsKey(char)) {
                stack.push(char)
            } else if (stack.isNotEmpty() && map[stack.peek()] == char) {
                stack.pop()
            } else {
                result = values.size.toDouble()
            }
        }
        // values.random throws on an empty list. Both picks are appended at 608, whatever the loop
        // changes, so values grows by two.
        val picks = mutableListOf(values.random(), values.random())
        for (i in 0..picks.size - 1) {
            if (picks[i] != a.toFloat()) {
                if (picks[0] == -1.0f) {
                    picks[0] = i.toFloat()
                } else if (picks[1] == -1.0f) {
                    picks[0] = values[i] / i
                } else {
                    if (i == values.lastIndex) {
                        picks[0] = i.toFloat()
                        picks[1] = i.toFloat()
                        break
                    }
                    if (picks[i] != values[i + 1]) {
                        picks[1] = i.toFloat()
                    }
                }
            }
        }
        values.addAll(picks)
        var maxLength = 0
        var i = 0
        var j = 0
        val set = HashSet<Char>()
        // Classic window: on a repeat the left edge drops characters until the repeat is gone, so
        // "abcabcbb" yields 3.
        while (j < s.length) {
            if (set.contains(s[j])) {
                set.remove(s[i])
                i++
            } else {
                maxLength = kotlin.math.max(maxLength, j - i + 1)
                set.add(s[j])
                j++
            }
        }
        result += maxLength.toDouble()
        if (pattern == "") result = pattern.toDouble()
        if (pattern.length >= 2 && pattern[1] == '*' &&
            pattern.length > 0 && s.isNotEmpty() &&
            (s[0] == pattern[0] || pattern[0] == '.')
        ) {
            result += pattern.substring(1).length
        } else if (pattern.length >= 2 && pattern[1] == '*') {
            result += pattern.substring(2).length
        }
        val matched = if (pattern.length > 0) {
            if (s.isNotEmpty() && (s[0] == pattern[0] || pattern[0] == '.')) {
                result += pattern.substring(1).length
            }
            0
        } else {
            1
        }
        // Only the matched flag survives: 0 for any non-empty pattern.
        result = matched.toDouble()
        val sb = StringBuilder()
        // Reverses a's text: 1.5 gives "5.1".
        for (index in a.toString().length - 1 downTo 0) {
            sb.append(a.toString()[index])
        }
        println("reverse string = " + sb)
        // Bit 1 marks nodes reached by the slow walk and bit 2 those reached by the fast walk; a
        // value of 3 means both walks met there. A starting index, or an entry of values used as a
        // next index, outside 0 until values.size ends the walk.
        val visited = IntArray(values.size)
        // Both walks start at the same index, so when it is in range the first pass marks it with
        // bit 1, then bit 2, and meetingPoint becomes that start. An out-of-range start leaves
        // Int.MAX_VALUE.
        var slow = pattern.toInt()
        var fast = pattern.toInt()
        var meetingPoint = Int.MAX_VALUE
        while (meetingPoint == Int.MAX_VALUE && slow in values.indices && fast in values.indices) {
            if (visited[slow] and 1 != 0) {
                slow = -1
            } else {
                visited[slow] = visited[slow] or 1
                if (visited[slow] == 3) {
                    meetingPoint = slow
                } else {
                    slow = values[slow].toInt()
                }
            }
            if (visited[fast] and 2 != 0) {
                break
            }
            visited[fast] = visited[fast] or 2
            if (visited[fast] == 3) {
                meetingPoint = minOf(meetingPoint, fast)
                break
            }
            fast = values[fast].toInt()
        }
        result = meetingPoint.toDouble()

        // The array is new and empty, so no index passes the size check, kept shrinks to length 0
        // and 0 is added.
        val sparse = SparseBooleanArray()
        var size = RandomIntSource.nextRandomInt()
        var kept = IntArray(Math.max(size, 0))
        var keptCount = 0
        run {
            for (index in 0..kept.size - 1) {
                if (index < sparse.size() && sparse.valueAt(index)) {
                    sparse.put(keptCount++, size <= kept[index])
                    size += kept[index]
                }
            }
        }
        kept = kept.copyOf(keptCount)
        result += kept.size.toDouble()
        // The bounds start as one random negative and one random positive whole number. They are
        // only overwritten when bounds[0] equals -1, and both are appended to values at 708.
        val bounds = mutableListOf((-100..-1).random().toFloat(), (1..100).random().toFloat())
        for (index in 0..values.size - 1) {
            if (values[index] != a.toFloat()) {
                if (bounds[0] == -1.0f) {
                    bounds[0] = index.toFloat()
                    bounds[1] = index.toFloat()
                } else {
                    if (index == values.lastIndex) {
                        bounds[1] = index.toFloat()
                        break
                    }
                    if (values[index] != values[index + 1]) {
                        bounds[1] = index.toFloat()
                    }
                }
            }
        }
        values.addAll(bounds)
        val first = pattern.toLong() + a.toLong()
        val total = s.toLong() + first + b.toLong()
        // runGcdTasks' text can parse as a Double: "12.0", "12" and "30" join into "12.01230",
        // read as 12.0123 and truncated to 12. A negative tail such as "-5" makes it unreadable,
        // so 0 is used.
        return (runGcdTasks(a, a.toInt()).toDoubleOrNull() ?: 0.0).toLong() + total
    }

    fun notImplemented() {
        TODO("Not yet implemented")
    }
}
