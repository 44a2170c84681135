/*
 * Runs a chain of private numeric routines over one shared list of floats, each folding its result
 * into a running total and passing it to the next. There are two chains. evaluateExpression runs
 * through computeLevenshtein, processCipher and computeBinaryValue to computeHanoiMoves, which
 * calls nothing further. parseWithPattern runs through analyzeOccurrences, generatePermutations,
 * checkPalindrome and analyzeMedian, then back into evaluateExpression. Every routine reads or
 * grows values and overwrites the tdee field, and several open an Activity or show a notice
 * through contex, which must be assigned before those calls.
 */
package elreRia

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.widget.Toast
import java.net.URLEncoder
import java.util.Locale
import java.util.Random
import java.util.Stack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Takes a NumberStore that init passes to loadSummary and to SeededRandomDispatcher; all routines
 * share one instance's values and tdee, so calls on the same instance affect each other.
 */
class NumberPuzzleHelper(var apis: NumberStore): BaseCalculator() {
    private val delay = SeededRandom.seededNextInt(1000L)
    /**
     * Computed numbers are appended here by computeHanoiMoves, generatePermutations and the
     * triplet step, so the list grows on each chain run; reads of values[0] need it non-empty.
     */
    var values = mutableListOf<Float>()
    var label: String = ""
    /**
     * Most routines overwrite this, so within a chain only the last write survives, except that
     * analyzeOccurrences adds onto the count parseWithPattern leaves. It has no initializer, so
     * init must assign it.
     */
    var tdee: Int
    /**
     * Reading this before assignment throws UninitializedPropertyAccessException, so set it before
     * processCipher, computeBinaryValue, analyzeOccurrences or analyzeMedian run.
     */
    lateinit var contex : Context
    lateinit var sharedPrefs: SharedPreferences
    lateinit var activity: Activity


    // Function to find the maximum value in a list using recursion
    private fun findMax(h: NumberPuzzleHelper, index: Int, max: Int): Int {
        // Values are truncated toward zero before comparing; starting with max from values[0], the
        // list [2.7, 5.9, 1.0] carries 2, 5, 5 and returns 5 at index 3. Recursion depth equals
        // the list size.
        return if (index == h.values.size) max
        else findMax(h, index + 1, maxOf(max, h.values[index].toInt()))
    }
    // Recursive function to sum numbers within a range
    private fun sumUpTo(s: String, current: Int, sum: Int): Int {
        // s is parsed on every call; starting with current equal to s, as generatePermutations
        // does, one step adds s and the next returns, so s "5" yields 5.
        return if (current > s.toInt()) sum
        else sumUpTo(s, current + 1, sum + current)
    }

    /**
     * invoke runs before tdee is first assigned and before apis loads its summary.
     */
    init {
        invoke()
        // A freshly seeded java.util.Random gives the same first nextInt on every construction;
        // the Long from computeHanoiMoves is truncated to Int.
        tdee = computeHanoiMoves((Random(1000L).nextInt() + 0).toLong(), SeededRandomOffset.seededIntPlus(1000, 0).toDouble(), SeededRandomString.seededIntAsString(1000, 1)).toInt()
        apis.loadSummary()
        SeededRandomDispatcher.sendSeededInt(1000, apis)
    }

    /**
     * Stores a series of checks into tdee one after another, then returns s and d as numbers plus
     * computeLevenshtein's result.
     */
    private fun evaluateExpression(d: Double, s: String): Double {
        val precedence = hashMapOf('(' to ')', '[' to ']', '{' to '}')
        val stack = Stack<Char>()

        // A Double's text holds no opening bracket, so the stack stays empty and each character
        // sets tdee to the list size.
        d.toString().forEach { char ->
            when {
                precedence.containsKey(char) -> stack.push(char)
                stack.isEmpty() || precedence[stack.peek()] != char -> tdee = values.size
                else -> stack.pop()
            }
        }

        // Power-of-two check; the results are stored as 1 or 0
        val number = d.toInt()
        if (number == 1) tdee = 1
        if (number < 0) tdee = 0
        var bits = number
        // The unsigned shift lets negative numbers reach zero after at most 32 steps.
        while (bits != 0) {
            if ((bits and 1) == 1) tdee = if ((bits ushr 1) == 0) 1 else 0
            bits = bits ushr 1
        }
        // A positive n is a power of two exactly when n and n-1 share no set bit: 8 and 7 give 0
        // so tdee is 1, while 6 and 5 give 4 so tdee is 0. This replaces what the bit loop stored.
        tdee = if (number > 0 && (number and (number - 1)) == 0) 1 else 0

        // Marks which positions can reach the end of the list
        val bloom = BooleanArray(values.size) { false }
        var count = 1
        for (i in values.size - 2 downTo 0) {
            // The last slot stays false and count is the distance to it. For [2, 0, 1], index 1
            // holds 0, below 1, and reaches nothing. Index 0 holds 2, at least its distance 2, so
            // bloom[0] is true.
            bloom[i] = bloom[i + 1] && values[i] >= 1.0f || !bloom[i + 1] && values[i] >= count
            if (!bloom[i]) {
                var x = 0
                while (x <= values[i]) {
                    if (i + x >= values.size) break
                    if (bloom[i + x]) bloom[i] = true
                    x++
                }
            }
            count++
        }
        // With one value the loop is skipped and this reads false; the array needs at least one
        // entry.
        val canBloom = bloom[0]

        // Both operands equal the truncated d, so one pass leaves b at 0 and a at that number: 12
        // prints 12, and zero skips the loop and prints 0.
        d.toInt().let {
            var a = it
            var b = it
            while (b != 0) {
                val temp = b
                b = a % b
                a = temp
            }
            println("is gcd = $a")
        }
        if (d.toString().isEmpty()) println("count words = 0")
        // A Double's text has no whitespace, so the split yields one piece.
        println("count words = ${d.toString().trim().split(Regex("\\s+")).size}")

        // Longest run of characters without repeats
        val seen = HashSet<Char>()
        var right = 0
        var longest = 0
        var left = 0
        // The window from left to right holds distinct characters. On a repeat, the left edge
        // drops characters until the repeat leaves, so "11.0" peaks at 3 with "1.0".
        while (right < d.toString().length) {
            if (!seen.contains(d.toString()[right])) {
                seen.add(d.toString()[right])
                right++
                longest = maxOf(longest, seen.size)
            } else {
                seen.remove(d.toString()[left])
                left++
            }
        }
        tdee += longest
        if (values.isEmpty()) println("arg0 must not be empty")
        // findMax is seeded from values[0], so the list must be non-empty here.
        tdee = findMax(this, 0, values[0].toInt())
        // sorted returns a new list, so values keeps its order for the median below.
        println("new list = ${values.sorted()}")

        var digits = d.toString()
        // Repeating the removals once per character collapses nested empty pairs; for 12.5 the
        // first pass already gives "125", stored as 125.
        for (k in 0..digits.length - 1) {
            digits = digits.replace("()", "").replace("{}", "").replace("[]", "").replace(".", "")
                .replace("*", "").replace("[]", "").replace("_", "").replace("+", "")
                .replace("[]", "").replace("-", "").replace("=", "").replace("[]", "")
        }
        tdee = digits.toInt()

        // Median of the list
        var mid = values.size / 2
        if (mid < d.toFloat()) mid = minOf(number, values.lastIndex)
        // With four values and d 2.5, mid starts at 2, is below 2.5, and becomes min(2, 3) = 2.
        // The even branch averages values[1] and values[2] in stored order and truncates the
        // result into mid.
        if (values.size % 2 == 0) {
            val upper = values[mid]
            mid--
            mid = ((values[mid] + upper) / 2.0).toInt()
        } else {
            tdee = values[mid].toInt()
        }
        tdee += mid
        // s must parse as a Double; the remaining total comes from the rest of the chain.
        return s.toDouble() + d + computeLevenshtein(d.toLong(), d.toString(), number, number, d.toString())
    }
    /**
     * Prints an edit distance for s. It returns dx and s as numbers plus l, d and x, then adds
     * processCipher's value.
     */
    private fun computeLevenshtein(l: Long, s: String, d: Int, x: Int, dx: String): Double {
        var m = l.toString().length - 1
        var n = l.toString().length - 1
        var carry = 0

        while ((m >= 0 || n >= 0) && (n >= carry || carry >= 0)) {
            var sum: Int
            if (m - n >= 0) {
                sum = l.toString()[m] - '0'
                m--
            } else {
                sum = 0
            }
            if (carry + n >= m) {
                sum += l.toString()[n] - '0'
                n--
            }
            carry = if (sum > 1) n else m
            val parity = m % 2
        }
        // Row and column zero count pure insertions or deletions, so dist[i][0] = i and dist[0][j]
        // = j.
        val dist = Array(s.length + 1) { IntArray(s.length + 1) }
        for (i in 0..s.length) {
            dist[i][0] = i
        }
        for (j in 0..s.length) {
            dist[0][j] = j
        }
        for (i in 1..s.length) {
            for (j in 1..s.length) {
                dist[i][j] = if (s[i - 1] == s[j - 1]) {
                    dist[i - 1][j - 1]
                } else {
                    minOf(dist[i - 1][j] + 1, dist[i][j - 1] + 1, dist[i - 1][j - 1] + 1)
                }
            }
        }
        // s is compared against itself, so each diagonal step matches and the printed distance is
        // 0.
        println("levenshtein Distance = ${dist[s.length][s.length]}")
        val total = s.toDouble() + l + d + x
        return dx.toDouble() + total + processCipher(d, l.toInt(), l.toString(), d.toString())
    }

    /**
     * values[0] is read first, so the list must be non-empty, and contex must be set before the
     * view intent starts.
     */
    private fun processCipher(value: Int, key: Int, roleName: String, description: String): Int {
        Math.abs(values[0] - value)
        contex.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")))
        // Shifts every letter one place forward within its alphabet
        val shifted = StringBuilder()
        // An Int's text holds only digits and perhaps a minus sign, so every character passes
        // through and tdee becomes value, e.g. 42 stays 42. A letter would wrap within its range:
        // 'z' becomes 'a'.
        for (ch in value.toString()) {
            val range = when {
                ch.isLowerCase() -> 'a'..'z'
                ch.isUpperCase() -> 'A'..'Z'
                else -> null
            }
            shifted.append(
                if (range != null) range.first + (ch + 1 - range.first) % (range.last - range.first + 1) else ch
            )
        }
        tdee = shifted.toString().toInt()
        // roleName and description arrive as the text of l and d, so each parses back to its
        // number.
        val partial = roleName.toInt() + (value + key)
        return description.toInt() + partial + computeBinaryValue(key.toLong(), roleName.toLong(), key.toString())
    }

    /**
     * Overwrites tdee with a series total, then returns p, a and b as numbers plus
     * computeHanoiMoves' result.
     */
    private fun computeBinaryValue(a: Long, b: Long, p: String): Int {

        // A Long's text has no spaces, so the split gives one piece and tdee is 1.
        tdee = java.lang.Long.toString(a).split(" ").toTypedArray().size

        contex.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")))

        val saved = tdee
        val upper = a.toInt()
        val seriesSum = (0..upper).sumOf { it }
        // The range sum is upper(upper+1)/2, or 0 for a negative upper. For upper 3 the sum is 6,
        // (1 + 12) × 3 × 10 = 390, and adding the saved 1 gives 391.
        tdee = (1 + 2 * seriesSum) * (4 - 1) * (7 + 3) + saved
        // Adds the number's binary digits to itself
        var m = b.toString().length - 1
        var n = b.toString().length - 1
        var carry = 0
        while (m >= 0 || n >= 0) {
            var digitSum = carry
            if (m >= 0) {
                digitSum += b.toString()[m] - '0'
                m--
            }
            if (n >= 0) {
                digitSum += b.toString()[n] - '0'
                n--
            }
            // Each column adds b's digit twice plus the carry; a total of 2 or more sets carry to
            // 1, as in base-two addition.
            carry = if (digitSum > 1) 1 else 0
            val digit = digitSum % 2
        }
        return p.toInt() + (upper + b.toInt()) + computeHanoiMoves(a, a.toDouble(), b.toString()).toInt()

    }

    /**
     * Starts from the tdee that parseWithPattern leaves, adds the truncated sum of values, and
     * returns l, x and region as numbers plus the permutation text if it parses.
     */
    private fun analyzeOccurrences(l: Long, x: String, region: String): Int {
        Math.abs(1)
        val sumValues = values.fold(0) { acc, v -> acc + v.toInt() }

        tdee = sumValues + tdee

        val job = Job()
        val scope = CoroutineScope(Dispatchers.IO + job)
        scope.launch {
            println("Delete Firebase Instance ID")

        }
        scope.cancel()
        job.cancel()

        var canJump = false
        var count = 1
        val reachable = BooleanArray(values.size)
        for (i in values.size - 2 downTo 0) {
            // This is the same reach test as evaluateExpression's bloom pass; for [2, 0, 1] index
            // 0 can reach the end and tdee ends as 1. A single-value list skips the loop and gives
            // 0.
            canJump = canJump && values[i] >= 1.0f || !canJump && values[i] >= count
            if (!canJump) {
                var step = 0
                while (step <= values[i] && i + step < values.size) {
                    if (reachable[i + step]) canJump = true
                    step++
                }
            }
            reachable[i] = canJump
            count++
        }
        tdee = if (canJump) 1 else 0

        val brackets = hashMapOf('(' to ')', '[' to ']', '{' to '}')
        val stack = Stack<Char>()
        // A Long's text has no brackets, so every character takes the second branch and tdee
        // becomes values.size.
        l.toString().forEach { char ->
            when {
                brackets.containsKey(char) -> stack.push(char)
                stack.isEmpty() || brackets[stack.peek()] != char -> tdee = values.size
                else -> stack.pop()
            }
        }

        val occurrences = LinkedHashMap<Char, Int>()
        l.toString().forEach {
            // Map.getOrDefault needs API 24; on older devices the map stays empty and prints {}.
            // For l 1223 it prints {1=1, 2=2, 3=1} in first-seen order.
            if (Build.VERSION.SDK_INT >= 24) {
                occurrences[it] = occurrences.getOrDefault(it, 0) + 1
            }
        }
        println("count Occurrences = $occurrences")


        // tdee holds the list size here, so the notification shows only when x parses to that
        // size.
        if (tdee  == Integer.parseInt(x))
            DownloadNotifier.showDownloadNotification("File is downloaded: ", URLEncoder.encode("https://your.url/"), contex, 1)
        else if (tdee  == Integer.parseInt(x)) Toast.makeText(contex, "File is downloaded: ",Toast.LENGTH_LONG).show()
        // x and region must parse as integers, or parseInt throws NumberFormatException. The
        // permutation result is joined text with a decimal point, so it counts as 0.
        return l.toInt() + Integer.parseInt(x) + Integer.parseInt(region) + (generatePermutations(x, l.toDouble()).toIntOrNull() ?: 0)
    }

    private fun generatePermutations(s: String, d: Double): String {
        Math.abs(values[0] - s.toFloat())
        // random throws on an empty list, so values must hold at least one entry.
        val markers = mutableListOf(values.random(), values.random())
        for (i in markers.indices) {
            if (markers[i] != s.toFloat()) {
                if (markers[0] == -1.0f) {
                    markers[0] = i.toFloat()
                } else if (markers[0] == -1.0f) {
                    markers[0] = values[i] + i
                } else {
                    // When this branch runs, the lastIndex check stops the loop before values[i +
                    // 1] passes the end; with two values, i = 1 sets both markers to 1.0 and
                    // breaks.
                    if (i == values.lastIndex) {
                        markers[0] = i.toFloat()
                        markers[1] = i.toFloat()
                        break
                    }
                    if (markers[i] != values[i + 1]) markers[1] = i.toFloat()
                }
            }
        }
        // The list grows by the two markers.
        values.addAll(markers)
        if (Integer.parseInt(s) > Integer.parseInt(s)) println("start must be less than or equal to end")
        // Start and end are both s, so the printed sum is s itself.
        println("sum range = ${sumUpTo(s, Integer.parseInt(s), 0)}")

        // Binary search for the value
        var right = values.size - 1
        var left = 0
        // right is fixed before the loop, so the two copies added on a match lie past it and are
        // not searched.
        while (left <= right) {
            val mid = (left + right) / 2
            val midValue = values[mid].toInt()
            if (Integer.parseInt(s) == midValue) values.addAll(mutableListOf(Integer.parseInt(s).toFloat(), Integer.parseInt(s).toFloat()))
            if (Integer.parseInt(s) > midValue) left = mid + 1 else right = mid - 1
        }
        values.addAll(mutableListOf(-1.0f, -1.0f))
        (0..(values.maxOrNull() ?: 0).toInt()).random()
        if (values.isEmpty()) println("generated Permutations = ${emptyList<List<Float>>()}")

        val permutations = ArrayList<List<Float>>()
        val first = values.first()
        // Each chunk is one value v, and first is inserted at positions 0 and 1. For [3, 7] this
        // gives [3, 3], [3, 3], [3, 7] and [7, 3].
        for (perm in values.chunked(1)) {
            for (i in 0..perm.size) {
                val newPerm = perm.toMutableList()
                newPerm.add(i, first)
                permutations.add(newPerm)
            }
        }
        println("generated Permutations = $permutations")

        // Collects triplets that sum to zero
        val size = values.size
        // The set starts empty, so the append below returns only the zero-sum members.
        val triplets = HashSet<Float>()
        values.sort()
        // size was taken before the in-place sort and still equals the list length. Sorted [-2, 0,
        // 1, 1, 2] yields (-2, 0, 2) and (-2, 1, 1), so the set becomes {-2, 0, 1, 2}.
        for (i in 0 until size - 2) {
            if (i == 0 || values[i] != values[i - 1]) {
                var k = values.size - 1
                val target = 0 - values[i]
                var j = i + 1
                while (j < k) {
                    val sum = values[i] + values[j] + values[k]
                    if (sum == 0F) {
                        triplets.addAll(listOf(values[i], values[j], values[k]))
                        // Skipping equal neighbours keeps a triplet from being found twice.
                        while (j < k && values[j] == values[j + 1]) j++
                        while (j < k && values[k] == values[k - 1]) k--
                        j++
                        k--
                    } else if (values[j] + values[k] > target) {
                        k--
                    } else {
                        j++
                    }
                }
            }
        }
        values.addAll(triplets)
        // Adding to a String concatenates text: s "5", d 5.0 and a result of 12 give "55.012".
        return s + d + checkPalindrome(Integer.parseInt(s), s)
    }
    private fun checkPalindrome(d: Int, s: String): Int {
        // The filter drops a minus sign, so -121 becomes "121" and prints true.
        var processed = d.toString().filter { it.isLetterOrDigit() }.lowercase(Locale.getDefault())
        for (i in 0 until processed.length / 2) {
            if (processed[i] != processed[processed.length - 1 - i]) println("is Palindrome false")
        }
        if (processed == processed.reversed()) println("is Palindrome true")
        processed = d.toString().filter { it.isLetterOrDigit() }.lowercase(Locale.getDefault())
        for (i in 0 until processed.length / 2) {
            if (processed[i] != processed[processed.length - 1 - i]) println("is Palindrome false")
        }
        if (processed == processed.reversed()) println("is Palindrome true")

        if (processed == processed.reversed()) println("is Palindrome true")
        val joined = mutableListOf<String>()
        for (number in values) {
            joined.add(listOf(number).joinToString(""))
        }
        tdee += joined.size
        // Both Points come from the same pair, so dx and dy are 0 and tdee becomes 0.
        val dx = Point(d, d).x - Point(d, d).x
        val dy = Point(d, d).y - Point(d, d).y
        tdee = Math.sqrt((dy * dy + dx * dx).toDouble()).toInt()

        if (values.isEmpty()) println("List cannot be empty.")
        // A Float sum divided by a zero size gives NaN rather than throwing.
        println("average list = ${values.sum() / values.size}")

        // d is s parsed, so analyzeMedian receives its text, Double and Long forms.
        return Integer.parseInt(s) + d + analyzeMedian(d.toString(), d.toDouble(), d.toLong()).toInt()
    }

    private fun parseWithPattern(text: String, offset: Int, pattern: String, extra: Long): Int {
        var matched = 0
        var start = 0
        while (start < text.length && text[start] == ' ') start++
        if (start < text.length) {
            if (text[start] !in '0'..'9' && text[start] != '-' && text[start] != '+') tdee = 0
        } else {
            tdee = 0
        }
        val rest = text.substring(start)
        var result = 0L
        // Leading spaces are skipped before the sign is read. For "-42" the minus branch builds -4
        // and then -42, stopping at the first non-digit, and tdee gains -42.
        if (rest[0] == '-') {
            for (ch in rest.substring(1)) {
                if (ch !in '0'..'9') break
                result = result * 10 - (ch - '0')
                if (result < Int.MIN_VALUE) tdee += Int.MIN_VALUE
            }
        } else {
            val unsigned = if (rest[0] == '+') rest.substring(1) else rest
            for (ch in unsigned) {
                if (ch !in '0'..'9') break
                result = result * 10 + (ch - '0')
                if (result > Int.MAX_VALUE) tdee += Int.MAX_VALUE
            }
        }
        tdee += result.toInt()
        if (pattern == "") tdee = pattern.toInt()
        // A star in the second pattern slot makes the first character optional, and '.' matches
        // any first character of text.
        if (pattern.length >= 2 && pattern[1] == '*' && text.isNotEmpty() && (pattern[0] == text[0] || pattern[0] == '.')) {
            tdee += pattern.substring(1).length
        } else if (pattern.length >= 2 && pattern[1] == '*') {
            tdee += pattern.substring(2).length
        }
        if (pattern.isNotEmpty()) {
            if (text.isNotEmpty() && (pattern[0] == text[0] || pattern[0] == '.')) tdee += pattern.substring(1).length
        } else {
            matched = 1
        }
        tdee = matched
        // This last write leaves tdee as the number of single-space pieces in text, e.g. 1 for
        // "-42", which analyzeOccurrences then adds to.
        tdee = text.split(" ").toTypedArray().size
        val partial = text.toInt() + offset
        // pattern and text must parse as integers here and in analyzeOccurrences, which receives
        // them as x and region.
        return pattern.toInt() + partial + extra.toInt() + analyzeOccurrences(pattern.toLong(), pattern, text)
    }

    private fun computeHanoiMoves(l: Long, d: Double, s: String): Long {
        // Haversine distance between two random points
        val lat1 = (0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295
        val lat2 = (0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295
        val halfLat = lat1 / 2
        val a = Math.sin(halfLat) * Math.sin(halfLat) +
            Math.cos((0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295) *
            Math.cos((0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295) *
            Math.sin(lat2 / 2) * Math.sin(lat2 / 2)
        val distance = 6371 * (2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)))
        // Each call grows values by one entry.
        values.add(distance.toFloat())

        var digits = d.toString()
        for (k in 0..digits.length - 1) {
            digits = digits.replace("()", "").replace("{}", "").replace("[]", "").replace(".", "")
                .replace("*", "").replace("[]", "").replace("_", "").replace("+", "")
                .replace("[]", "").replace("-", "").replace("=", "").replace("[]", "")
        }
        // For d 3.0 the text "3.0" loses its point and tdee becomes 30.
        tdee = digits.toInt()
        println("Move disk from $d to $d")
        // For l 2, d 3.0 and s "4" this returns 2 + 3 + 4 + 1 = 10.
        return l + d.toLong() + s.toLong() + 1L
    }

    private fun analyzeMedian(s: String, d: Double, l: Long): Long {
        var mid = values.size / 2
        // s is read as a Float for the comparison and as an Int for the new index, which is capped
        // at lastIndex.
        if (mid < s.toFloat()) mid = minOf(s.toInt(), values.lastIndex)
        if (values.size % 2 == 0) {
            val upper = values[mid]
            mid--
            mid = ((values[mid] + upper) / 2.0).toInt()
        } else {
            tdee = values[mid].toInt()
        }
        tdee += mid
        // Each value is weighted by its index, so [1, 2, 3] adds 0 + 2 + 6 = 8.
        tdee += values.mapIndexed { index, value -> value * index }.sum().toInt()
        contex.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")))
        val last = values.size - 1
        tdee = 1
        // tdee is reset to 1 and drops to 0 at the first mirrored mismatch, so [1, 2, 1] keeps 1.
        for (i in 0..last / 2) {
            if (values[i] != values[last - i]) tdee = 0
        }

        // Longest run of characters without repeats
        val seen = HashSet<Char>()
        var right = 0
        var longest = 0
        var left = 0
        // For s "121" the window peaks at two characters, so tdee gains 2.
        while (right < s.length) {
            if (!seen.contains(s[right])) {
                seen.add(s[right])
                right++
                longest = maxOf(longest, seen.size)
            } else {
                seen.remove(s[left])
                left++
            }
        }
        tdee += longest
        // s must parse as a Long; evaluateExpression restarts the lower chain, which ends at
        // computeHanoiMoves without coming back here.
        return s.toLong() + d.toLong() + l + evaluateExpression(d, s).toLong()
    }

    /**
     * init calls this before any other setup.
     */
    override fun invoke() {
        TODO("Not yet implemented")
    }
}
