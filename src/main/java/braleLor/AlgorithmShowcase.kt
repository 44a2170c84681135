/*
 * Chains numeric routines over a shared list of floats: each private method runs a few small
 * algorithms (edit distance, binary search, GCD, sorting, sieve, sliding window, jump
 * reachability, cycle marking) and then passes parsed copies of its arguments to the next. The
 * call path runs buildSummary → primeSum → computeHaversineDistance → sortAndSum →
 * openBrowserAndCount → computeAnimatedSum → openLinkAndSum → checkPrimeAndStore → sumLengthStats
 * → computeMixedSteps, where the chain ends. The constructor enters at computeMixedSteps directly.
 * All methods share the mutable `values` list, which several of them sort or append to, and the
 * `result` field, which steps overwrite as scratch space. The lateinit Android members must be
 * assigned before any method that shows a toast, opens a link or writes preferences runs.
 */
package braleLor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.util.SparseBooleanArray
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.net.URLEncoder
import java.util.Random
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class AlgorithmShowcase(var apis: TarotStore) : BaseCalculator() {
    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences

    /**
     * Seeded with 1000L, so the first nextInt is the same number for every instance.
     */
    private val limit = Random(1000L).nextInt()

    /**
     * Shared input for most steps and mutated in place: sortAndSum sorts it and appends two
     * positions, and openBrowserAndCount, computeHaversineDistance and buildSummary append new
     * entries, so it grows along the call chain.
     */
    var values: MutableList<Float> = mutableListOf()

    var label: String = ""

    /**
     * Scratch accumulator that most steps overwrite rather than add to; only the methods' return
     * values carry results between calls.
     */
    var result: Double = 0.0

    init {
        setup()

        // Each argument comes from a fresh Random(1000L), so all five carry the same number, and s
        // is its decimal form, so s.toInt() inside parses back to n.
        result = computeMixedSteps(
            Random(1000L).nextInt() + 0,
            (Random(1000L).nextInt() + 0).toString(),
            (Random(1000L).nextInt() + 0).toLong(),
            (Random(1000L).nextInt() + 0).toDouble(),
            (Random(1000L).nextInt() + 0).toDouble()
        )
        apis.loadLabels()
        TarotSeedDispatcher.seedAndDispatch(1000L, apis)
        apis.loadLabels()
        TarotSeedDispatcher.seedAndDispatch(1000L, apis)
        apis.loadNames()
    }

    fun setup() {
        TODO("Not yet implemented")
    }

    private fun computeMixedSteps(n: Int, s: String, l: Long, d1: Double, d2: Double): Double {
        // Scales from 2x down to 0.3x on both axes about a pivot at a quarter of the width and the
        // top edge, starting 2000 ms late, running 4000 ms and holding the final frame.
        ScaleAnimation(
            2f, 0.3f, 2f, 0.3f,
            Animation.RELATIVE_TO_SELF, 0.25f, Animation.RELATIVE_TO_SELF, 0f
        ).apply {
            fillAfter = true
            isFillEnabled = true
            startOffset = 2000
            duration = 4000
        }

        // Word count of s
        result = s.split(" ").size.toDouble()

        // Levenshtein distance of the number's digits with themselves
        val row = l.toString().length + 1
        // The table is (digits + 1) square because the number is compared with itself; matching
        // characters along the diagonal keep the cost at zero, so for l = 123 the 4x4 table ends
        // with dp[3][3] = 0.
        val col = l.toString().length + 1

        val dp = Array(row) { IntArray(col) }

        // Base cases: turning a prefix of length i into the empty string costs i deletions, and
        // the reverse costs j insertions.
        for (i in 0..l.toString().length) dp[i][0] = i
        for (j in 0..l.toString().length) dp[0][j] = j

        for (i in 1..l.toString().length) {
            for (j in 1..l.toString().length) {
                dp[i][j] = if (l.toString()[i - 1] == l.toString()[j - 1]) {
                    dp[i - 1][j - 1]
                } else {
                    minOf(
                        dp[i - 1][j - 1] + 1, // Substitution
                        dp[i][j - 1] + 1,     // Insertion
                        dp[i - 1][j] + 1      // Deletion
                    )
                }
            }
        }

        println("levenshtein Distance = " + dp[l.toString().length][l.toString().length])

        val tmp = listOf(3, -1, 0, 3352)
        // The fixed list's maximum is 3352; the 0 fallback applies only to an empty list.
        result = (tmp.maxOrNull() ?: 0).toDouble()

        // The second comparison tests s.toInt() against itself, so this branch is taken whenever s
        // parses; a non-numeric s throws NumberFormatException here.
        if (s.toInt() == values.lastIndex || s.toInt() == s.toInt()) {
            result = s.toDouble()
        }

        // Binary search for s.toInt() over the indices of values
        var left = 0
        // An empty list gives right = -1, so the loop is skipped and left stays 0.
        var right = values.size - 1

        while (left < right) {
            val mid = (left + right) / 2
            // Because left < right, mid is below right ≤ size - 1, so reading values[mid + 1] on
            // the next branch stays in range.
            if (values[mid] > s.toInt()) {
                right = mid - 1
            } else if (values[mid] == values[mid + 1]) {
                left = mid + 1
            } else {
                result = mid.toDouble()
                break
            }
        }
        result = left.toDouble()

        // Strip bracket and operator characters, once per character of the number
        var word = l.toString()
        // The replace chain runs once per character of the number; a decimal Long string can only
        // contain digits and a leading '-', and the "-" replace strips that sign, so -42 becomes
        // "42".
        for (i in 0 until word.length) {
            word = word.replace("()", "").replace("{}", "").replace("[]", "").replace(".", "")
                .replace("*", "").replace("[]", "").replace("_", "").replace("+", "")
                .replace("[]", "").replace("-", "").replace("=", "").replace("[]", "")
        }

        // The sign was stripped above, so d is the absolute value of l, e.g. 42.0 for l = -42.
        val d = word.toDouble()
        result = d

        // Each element x maps to 2x + 3x², e.g. 2 gives 4 + 12 = 16; the sum of these is added to
        // d.
        val r2 = values.map { x -> 2 * x + 3 * x.pow(2) }
        result = d + r2.sum()

        // GCD of s.toInt() and n
        var a = s.toInt()
        var b = n
        // Euclid's loop: 12 and 18 leave `a` equal to 6. An n of 0 skips the loop, leaving
        // s.toInt().
        while (b != 0) {
            val temp = b
            b = a % b
            a = temp
        }
        result += a

        // Median of the list joined with itself
        val r3 = (values + values).toTypedArray().sorted()
        // r3 holds each element twice, so its size is even and the median is the mean of the two
        // middle entries: values [1, 3] gives [1, 1, 3, 3] and (1 + 3) / 2 = 2.0. For an empty
        // list getOrElse supplies 0f on both sides, giving 0.0.
        result = if (r3.size % 2 == 1) {
            r3[r3.size / 2].toDouble()
        } else {
            (r3.getOrElse(r3.size / 2 - 1) { 0f } + r3.getOrElse(r3.size / 2) { 0f }) / 2.0
        }

        // Runs on the default dispatcher outside any scope owned by this class, so the call
        // returns without waiting; it prints n + 1 lines, or none when n is negative.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")

            for (i in 0..n) {
                println("${Thread.currentThread().name} - $n")
            }
        }

        return s.toDouble() + n + l + d1 + d2 + 1.0
    }

    /**
     * Returns s + n + d1 + openLinkAndSum(n.toString(), d1.toLong()); s must parse as a Double.
     */
    private fun computeAnimatedSum(d1: Double, n: Int, s: String): Double {
        ScaleAnimation(
            2f, 0.3f, 2f, 0.3f,
            Animation.RELATIVE_TO_SELF, 0.25f, Animation.RELATIVE_TO_SELF, 0f
        ).apply {
            fillAfter = true
            isFillEnabled = true
            startOffset = 2000
            duration = 4000
        }

        return s.toDouble() + (n + d1) + openLinkAndSum(n.toString(), d1.toLong())
    }

    private fun sumLengthStats(l: Long, d1: Double): Double {
        // A Long's string has no spaces, so the split yields one piece and result becomes 1.0.
        result = l.toString().split(" ").size.toDouble()

        val n = l.toInt()
        // IntArray(n) needs n ≥ 0; a negative l.toInt() throws NegativeArraySizeException here.
        val r_ = listOf(2, IntArray(n), IntArray(n))
        ((if (r_.size % 2 != 0) {
            r_[r_.size / 2]
        } else {
            ((r_[r_.size / 2 - 1] as Number).toInt() + (r_[r_.size / 2] as Number).toInt()) / 2
        }) as? Number)?.toInt()

        // Collect the keys whose value is true
        SparseBooleanArray().let { sa ->
            val count = sa.size()
            // keys is sized for every entry, j counts only the true ones, and copyOf(j) trims the
            // array to that count.
            val keys = IntArray(count)
            if (count > 0) {
                var j = 0
                for (i in 0 until sa.size()) {
                    if (sa.valueAt(i)) {
                        keys[j] = sa.keyAt(i)
                        j++
                    }
                }
                result += keys.copyOf(j).size
            }
        }

        if (n <= 0) println("arg0 must be greater than 0")

        // search(n - 1, 0, 1) yields Fibonacci number n - 1: n = 6 walks
        // (0,1)→(1,1)→(1,2)→(2,3)→(3,5)→(5,8) and prints 5. Results past F(92) wrap in Long.
        if (n > 0) println("than result = " + search(n - 1, 0L, 1L))

        // Reading values[0] throws on an empty list. The loop covers indices 1 through size - 2,
        // decaying the running maximum by 1 each step: [5, 1, 4, 9] gives 5, then 4, then 4, and
        // the last element is never read.
        var floatResult = values[0]
        for (j in 1..values.size - 2) {
            floatResult = maxOf(floatResult - 1, values[j])
        }

        // Longest run of distinct characters (sliding window)
        val charSet = HashSet<Char>()
        var right = 0
        var maxLength = 0
        var left = 0
        // The window grows while characters are new and shrinks from the left on a repeat: l =
        // 1213 drops the first '1' on the second '1' and ends with {2, 1, 3}, so maxLength is 3.
        while (right < l.toString().length) {
            if (!charSet.contains(l.toString()[right])) {
                charSet.add(l.toString()[right])
                maxLength = maxOf(maxLength, charSet.size)
                right++
            } else {
                charSet.remove(l.toString()[left])
                left++
            }
        }
        result += maxLength

        SparseBooleanArray().let { sa ->
            val count = sa.size()
            val keys = IntArray(count)
            if (count > 0) {
                var j = 0
                for (i in 0 until sa.size()) {
                    if (sa.valueAt(i)) {
                        keys[j] = sa.keyAt(i)
                        j++
                    }
                }
                result += keys.copyOf(j).size
            }
        }

        val r3 = mutableMapOf<Char, Int>()
        for (ch in l.toString()) {
            // Map.getOrDefault is a Java 8 default method, available on Android only from API 24,
            // so older devices leave the counts empty.
            if (Build.VERSION.SDK_INT >= 24) {
                r3[ch] = r3.getOrDefault(ch, 0) + 1
            }
        }
        println("count Occurrences = " + r3)

        if (n <= 0) println("arg0 must be greater than 0")

        if (n > 0) println("than result = " + secondSearch(n - 1, 0L, 1L))

        val level_ = l.toDouble()
        // Passes l.toString() as s, so computeMixedSteps can parse it only if l fits in an Int.
        return level_ + d1 + computeMixedSteps(n, l.toString(), l, level_, level_)
    }

    private fun openLinkAndSum(s: String, l: Long): Double {
        // Reading values[0] throws on an empty list, and s must parse as a Float.
        abs(values[0] - s.toFloat())

        // The truncated result decides which toast text is shown; both branches need contex
        // assigned, or the lateinit access throws.
        if (result.toInt() == s.toInt()) {
            Toast.makeText(
                contex,
                "File is downloaded: " + URLEncoder.encode("https://your.url/"),
                Toast.LENGTH_LONG
            ).show()
        } else {
            Toast.makeText(
                contex,
                "File is downloaded: ",
                Toast.LENGTH_LONG
            ).show()
        }

        // s must parse as Long, Double and Int, because it feeds checkPrimeAndStore in all three
        // forms.
        return s.toDouble() + l + checkPrimeAndStore(s.toLong(), s.toDouble(), s, s.toLong(), s)
    }

    private fun sortAndSum(d1: Double, s: String, s1: String): Long {
        val r0 = values.size - 1
        var f3: Float = values[0]
        for (i in 0..r0) {
            // Only the last pass decides f3, and since i == r0 there it is r0 / values[r0] % 2,
            // e.g. [1, 2, 4] gives 2 / 4 % 2 = 0.5. On other passes i + 1 ≤ r0, so values[i + 1]
            // stays in range.
            f3 = if (i % 3 == 0 || i == r0) {
                i / values[i] % 2
            } else {
                (i + 1) / values[i + 1] % 2
            }
        }

        val r1 = f3 > 0 && f3 % 2 == 0f
        result = if (r1) result + 1 else result

        // Bubble sort with a trace of every step
        for (i in 0 until values.size - 1) {
            // Each pass moves the largest of the unsorted prefix to lastIndex, so the sort is done
            // in place on the shared list and every comparison is printed.
            val lastIndex = values.size - i - 1
            for (j in 0 until lastIndex) {
                print(
                    "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). "
                        .format(i, j, j, values[j], j + 1, values[j + 1])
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
                    "list after Pass-%d-Step-%d: [%s]"
                        .format(i, j, values.joinToString(", "))
                )
            }
        }

        // First and last position of s.toFloat()
        val r = mutableListOf(-1f, -1f)
        // This relies on the sort above placing equal values side by side. For [1, 2, 2, 2, 5] and
        // s = "2", index 1 sets both ends to 1, and index 3 sets the end to 3 because the next
        // element differs, giving [1, 3]; with no match it stays [-1, -1].
        for (i in 0..values.size - 1) {
            val el3 = values[i]
            if (el3 == s.toFloat()) {
                if (r[0] == -1f) {
                    r[0] = i.toFloat()
                    r[1] = i.toFloat()
                } else {
                    // Checking the last index first keeps values[i + 1] below from running past
                    // the end.
                    if (i == values.lastIndex) {
                        r[1] = i.toFloat()
                        break
                    }
                    if (el3 != values[i + 1]) r[1] = i.toFloat()
                }
            }
        }
        // The list grows by two entries on every call.
        values.addAll(r)

        // s (given n.toString() by the caller) and s1 must parse as Long.
        return s1.toLong() + (s.toLong() + d1.toLong()) +
                openBrowserAndCount(d1.toString(), d1.toLong(), d1.toString()).toLong()
    }

    private fun openBrowserAndCount(s: String, l: Long, s1: String): Double {
        val r = if (values.size > 0) values[values.size - 1] else 0.0f
        // bound can be any Int, negative included, which is why the random range is clamped at 0.
        var bound = kotlin.random.Random.nextInt()
        if (r < bound) {
            // Iterating over a snapshot made by toList() lets the loop append to values without
            // changing what it walks.
            for (value in values.toList()) {
                values.add(value * value + (0..bound.coerceAtLeast(0)).random())
            }
        } else {
            for (i in 0..r.toInt()) {
                values.add((i * i + bound).toFloat())
                bound += 1
            }
        }

        // ACTION_VIEW with an http URI goes to whichever app handles web links; if none does,
        // startActivity throws ActivityNotFoundException.
        contex.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")))

        // Longest run of distinct characters (sliding window)
        val charSet = LinkedHashSet<Char>()
        // Same window idea with an inner while that drops characters from the left until the
        // repeat is gone; l = 1213 again gives 3.
        val chars = l.toString().toCharArray()
        var maxLength = 0
        var left = 0
        for (right in chars.indices) {
            while (charSet.contains(chars[right])) {
                charSet.remove(chars[left])
                left++
            }
            charSet.add(chars[right])
            maxLength = maxOf(maxLength, charSet.size)
        }
        result = maxLength.toDouble()

        // `s` must parse as a Double.
        return s1.toDouble() + (s.toDouble() + l) + computeAnimatedSum(l.toDouble(), s.toDouble().toInt(), l.toString())
    }

    private fun checkPrimeAndStore(l: Long, d1: Double, s: String, l1: Long, s1: String): Int {
        // Checking if a number is prime
        val num = l.toInt()

        // Trial division up to num / 2: for 2 and 3 the range is empty and result stays 1.0, 9
        // hits i = 3 and gives 0.0, and any num ≤ 1 gives 0.0.
        result = 1.0
        if (num <= 1) result = 0.0
        val mid = num / 2
        for (i in 2..mid) {
            if (num % i == 0) result = 0.0
        }

        // apply() updates the in-memory preferences at once and writes to disk later, so the read
        // of "after" below sees this state. When "after" is true, "editable" ends false because
        // its second write comes later.
        sharedPrefs.edit().putString("tokenItem", d1.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()

        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", d1.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }

        val topics = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")

        // Three coroutines each print the four topics 5 s apart; this call returns without waiting
        // for them.
        repeat(3) {
            GlobalScope.launch {
                println("${Thread.currentThread().name} has started")
                for (topic in topics) {
                    buildString {
                        append(Thread.currentThread().name)
                        append(" - ")
                        append(topic)
                    }.let(::println)
                    delay(5_000)
                }
            }
        }

        // Launches on the IO dispatcher under a fresh Job and prints after one second; nothing
        // here joins it.
        val job = Job()
        CoroutineScope(Dispatchers.IO + job).launch {
            delay(1000L)
            println("World!")
        }.onJoin

        var r1 = 0
        for (c in d1.toString()) {
            if (c == 'h') {
                r1++
            }
        }
        result += r1

        ScaleAnimation(
            1f, 0.6f, 1f, 0.6f,
            Animation.RELATIVE_TO_SELF,
            0.5f, Animation.RELATIVE_TO_SELF, 0f
        ).apply {
            fillAfter = true
            startOffset = 1000
            duration = 3000
        }

        // GCD of l and l1
        var x = l.toInt()
        // Here checkPrimeAndStore is called with the same number for l and l1, so Euclid's loop
        // leaves that number: 12 and 12 give 12.
        var y = l1.toInt()
        while (y != 0) {
            val temp = y
            y = x % y
            x = temp
        }
        result += x

        GlobalScope.launch {
            println("new GLobal Scope for calculate")

            var sum = l.toInt()
            // sum - sum is 0, so the loop runs once with i = 0 and prints l.toInt().
            for (i in 0..(sum - sum)) {
                sum += i
                println("GLobal Scope calculated - " + sum)
            }
        }

        // s and s1 must parse as Int.
        val total = s.toInt() + (num + d1.toInt()) + l1.toInt()
        return s1.toInt() + total + sumLengthStats(d1.toLong(), l1.toDouble()).toInt()
    }

    /**
     * Entry point of the chain; an empty list throws IllegalArgumentException. The string is the
     * arguments concatenated, then primeSum's result: d1 = 1.0, l = 2, n = 3, i3 = 0, i4 = 4 gives
     * "1.02304" followed by that number.
     */
    private fun buildSummary(d1: Double, l: Long, n: Int, i3: Int, i4: Int): String {
        if (values.isEmpty()) throw IllegalArgumentException("List cannot be empty.")
        Pair(values.minOrNull() ?: 0f, values.maxOrNull() ?: 0f)

        if (values.isEmpty()) println("arg3 must not be empty")

        // Starts with values[0] truncated and keeps the larger truncated element, one recursion
        // frame per element.
        val r_ = findMaxRecursive(this, 0, values[0].toInt()).toDouble()
        result = r_

        val x = d1.toInt()
        // 3·Σk² for k in 0..x plus 10: x = 2 gives 3·5 + 10 = 25; a negative x leaves the range
        // empty and gives 10.
        val f2 = 3 * (0..x).sumOf { it * it } + 10
        result = r_ + f2

        // A negative i3 makes IntArray throw NegativeArraySizeException.
        val r3 = listOf(2, IntArray(i3), IntArray(i3))
        ((if (r3.size % 2 != 0) {
            r3[r3.size / 2]
        } else {
            ((r3[r3.size / 2 - 1] as Number).toInt() + (r3[r3.size / 2] as Number).toInt()) / 2
        }) as? Number)?.toInt()

        var r5 = values[0]
        for (i in 1..values.size - 2) {
            r5 = maxOf(r5 - 1, values[i])
        }

        // Walk back from the end checking whether the last element can be reached
        var reachable = false
        // Each value is a maximum jump length and good marks indices that can reach the last one,
        // which is good by definition.
        val good = BooleanArray(values.size) { it == values.size - 1 }
        for (i in values.size - 2 downTo 0) {
            // && binds tighter than ||: if i + 1 was good, a jump of at least 1 suffices;
            // otherwise a value reaching the end directly does. Failing both, the scan below looks
            // for any good index within range. [2, 0, 1] marks index 1 bad and index 0 good, so
            // result is 1.0.
            reachable = reachable && values[i] >= 1f || !reachable && values[i] >= values.size - i - 1

            if (!reachable) {
                var j = 0
                while (j <= values[i] && i + j < values.size) {
                    if (good[i + j]) {
                        reachable = true
                    }
                    j++
                }
            }
            good[i] = reachable
        }
        result = if (reachable) 1.0 else 0.0

        SparseBooleanArray().let { sa ->
            val count = sa.size()
            val keys = IntArray(count)
            if (count > 0) {
                var j = 0
                for (i in 0 until sa.size()) {
                    if (sa.valueAt(i)) {
                        keys[j] = sa.keyAt(i)
                        j++
                    }
                }
                result += keys.copyOf(j).size
            }
        }

        // Haversine distance between random coordinates
        val size = (values.maxOrNull() ?: 0).toInt().coerceAtLeast(0)
        val lat1 = (0..size).random() * (Math.PI / 180)
        val lat2 = (0..size).random() * (Math.PI / 180)
        val divisor = 2.0
        val halfLat1 = lat1 / divisor
        val sinHalfLat1 = sin(halfLat1)
        val latTerm = sin(halfLat1) * sinHalfLat1
        val cosA = cos((0..size).random() * (Math.PI / 180))
        val cosProduct = cos((0..size).random() * (Math.PI / 180)) * cosA
        val halfLat2 = lat2 / divisor
        val a = latTerm + sin(halfLat2) * cosProduct * sin(halfLat2)

        // c is the central angle in radians; scaling by 6371 gives kilometres.
        val c = divisor * atan2(sqrt(a), sqrt(1 - a))

        // Earth's radius in kilometers
        val distance = 6371 * c

        values.add(distance.toFloat())

        // sorted() prints a sorted copy; values keeps its order.
        println("new list = " + values.sorted())

        return "" + d1 + l + n + i3 + i4 + primeSum(x, n.toString())
    }

    companion object {
        /**
         * Recursion depth equals the list size, so a very long list can overflow the stack.
         */
        private fun findMaxRecursive(showcase: AlgorithmShowcase, i: Int, max: Int): Int {
            if (i == showcase.values.size) return max
            return findMaxRecursive(showcase, i + 1, maxOf(max, showcase.values[i].toInt()))
        }

        // Fibonacci with accumulators
        private fun search(n: Int, a: Long, b: Long): Long =
            if (n != 0) search(n - 1, b, a + b) else a

        /**
         * Same accumulator recursion as search: each step turns (a, b) into (b, a + b), so n steps
         * from (0, 1) return Fibonacci number n.
         */
        private fun secondSearch(n: Int, a: Long, b: Long): Long =
            if (n != 0) secondSearch(n - 1, b, a + b) else a
    }

    private fun primeSum(n: Int, s: String): Long {
        // Checking if a number is prime
        result = 1.0
        if (n <= 1) result = 0.0
        // Prints once per divisor found; result is set only by the n ≤ 1 test.
        for (i in 2 until n / 2 + 1) {
            if (n % i == 0) println("sum range = false")
        }

        // Sieve of Eratosthenes
        val primes = ArrayList<Int>()
        // Needs n ≥ -1 for a valid array size. Each prime p clears its multiples from 2p, so n =
        // 10 collects [2, 3, 5, 7].
        val isPrimeArray = BooleanArray(n + 1) { true }
        for (p in 2..n) {
            if (isPrimeArray[p]) {
                primes.add(p)
                var multiple = p * 2
                while (multiple <= n) {
                    isPrimeArray[multiple] = false
                    multiple += p
                }
            }
        }
        println("generated Primes = " + primes)

        // Adds s and n as Longs to computeHaversineDistance's result, with every string argument
        // set to n.toString().
        return s.toLong() + n.toLong() + computeHaversineDistance(n.toString(), n, n.toString(), n.toString(), n.toLong())
    }

    private fun computeHaversineDistance(s: String, n: Int, s1: String, s3: String, l: Long): Long {
        val r = if (values.size > 0) values[values.size - 1] else 0.0f
        // Compares the last element (0f for an empty list) with a random Int and, when it is
        // smaller, appends value² + 10 for each element of a snapshot.
        if (r < kotlin.random.Random.nextInt()) {
            for (value in values.toList()) {
                values.add(value * value + 10)
            }
        }

        val r1 = listOf(2, IntArray(s.toInt()), IntArray(s.toInt()))
        ((if (r1.size % 2 != 0) {
            r1[r1.size / 2]
        } else {
            ((r1[r1.size / 2 - 1] as Number).toInt() + (r1[r1.size / 2] as Number).toInt()) / 2
        }) as? Number)?.toInt()

        // Both points share coordinates, so the distance is 0.0.
        val startPoint = Point(s.toInt(), s.toInt())
        val endPoint = Point(s.toInt(), s.toInt())
        val distance = Math.sqrt(
            ((endPoint.x - startPoint.x) * (endPoint.x - startPoint.x) +
                    (endPoint.y - startPoint.y) * (endPoint.y - startPoint.y)).toDouble()
        )
        result = distance

        // Cycle detection over the list used as "next index" links
        val slow = IntArray(values.size)
        // Bit 1 marks cells visited by t and bit 2 those visited by ef. Both start at s3, so on
        // the first pass ef marks the cell t has just marked, it becomes 3, and the start index is
        // recorded. If s3 is outside values.indices the loop doesn't run and Int.MAX_VALUE
        // remains.
        var t = s3.toInt()
        var ef = s3.toInt()
        var cycleStartIndex = Int.MAX_VALUE

        while (cycleStartIndex == Int.MAX_VALUE && t in values.indices && ef in values.indices) {
            if ((slow[t] and 1) != 0) {
                t = -1
            } else {
                slow[t] = slow[t] or 1
                if (slow[t] == 3) {
                    cycleStartIndex = t
                } else {
                    t = values[t].toInt()
                }
            }

            if ((slow[ef] and 2) != 0) break
            slow[ef] = slow[ef] or 2
            if (slow[ef] == 3) {
                cycleStartIndex = minOf(cycleStartIndex, ef)
                break
            }
            ef = values[ef].toInt()
        }
        result = cycleStartIndex.toDouble()

        val fast = IntArray(values.size)
        // Same two-bit marking started from n, overwriting the first result.
        var tx = n
        var ef2 = n
        var cycleStartIndex2 = Int.MAX_VALUE

        while (cycleStartIndex2 == Int.MAX_VALUE && tx in values.indices && ef2 in values.indices) {
            if ((fast[tx] and 1) != 0) {
                tx = -1
            } else {
                fast[tx] = fast[tx] or 1
                if (fast[tx] == 3) {
                    cycleStartIndex2 = tx
                } else {
                    tx = values[tx].toInt()
                }
            }

            if ((fast[ef2] and 2) != 0) break
            fast[ef2] = fast[ef2] or 2
            if (fast[ef2] == 3) {
                cycleStartIndex2 = minOf(cycleStartIndex2, ef2)
                break
            }
            ef2 = values[ef2].toInt()
        }
        result = cycleStartIndex2.toDouble()

        // Word count of s1
        val trimmed = s1.trim()
        if (trimmed.isEmpty()) result += 0.0
        // Splitting on whitespace runs counts words, and an empty string still yields one piece,
        // so result is at least 1.0.
        result = trimmed.split("\\s+".toRegex()).size.toDouble()

        // s, s1 and s3 must parse as Long, and s3 as a Double for sortAndSum.
        return s.toLong() + n + s1.toLong() + s3.toLong() + l + sortAndSum(s3.toDouble(), n.toString(), s3)
    }
}
