/*
 * Runs a chain of numeric and string routines over a shared mutable list of Floats, `values`, and
 * records intermediate figures in the public field `result`. Each private method does its own
 * work, then calls the next one and folds that return value into its own. buildLabel calls
 * computeScore, and the chain continues through buildConsonantScore, buildTag, computeTotal,
 * computeChecksum, findRange, persistAndLaunch and computeListMix to buildKey, where it stops.
 * Along the way several methods sort, swap and append to `values`, so its contents and size change
 * after each call. The lateinit fields contex, activity and sharedPrefs must be assigned before
 * any call reaches the methods that use them, and the constructor itself runs buildKey and the
 * ArchiveStore loads.
 */
package telvaNix.mustsTartaricWeston

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.util.SparseBooleanArray
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.Toast
import androidx.core.app.ActivityCompat
import elreRia.AverageFormatter
import elreRia.CharArrayLengthOffset
import elreRia.BoxedIntAdder
import elreRia.CharOrderTracker

import elreRia.CharSetMaxTracker

import elreRia.CharSetRemover
import elreRia.CharSetTracker
import elreRia.DifferenceSetter
import elreRia.DoubleParseSummer
import elreRia.CharSetRemoveSum
import elreRia.DownloadNotifier
import elreRia.ErrorMessageBuilder
import elreRia.FloatListAdder
import elreRia.FloatSumListAdder
import elreRia.FloatRoundTripper
import elreRia.FormatHelper
import elreRia.IndexedValueSetter
import elreRia.IntToDoubleAdder
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListSetter
import elreRia.ListSizeAsDouble
import elreRia.ListSizeOffset
import elreRia.ListTailGetter
import elreRia.ListsDoubleParser
import elreRia.LoggedErrorReporter
import elreRia.LongDigitAppender
import elreRia.LongDigitCounter
import elreRia.LongSumCalculator
import elreRia.PairListSetter
import elreRia.ParsedDifferenceScaler

import elreRia.PrintAndNewBuilder
import elreRia.ProductListAppender
import elreRia.RandomCharMembership
import elreRia.RandomCharSetCheck
import elreRia.RandomIntSource
import elreRia.RegexMatcher
import elreRia.RegexSplitCounter
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SubstringHelper
import elreRia.BuilderLengthAdder
import elreRia.CharAppender
import java.io.File
import java.io.InputStream
import java.net.URLEncoder
import java.util.Random
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * apis is used only in the init block, which calls its loadNames and loadItem.
 */
class StatsProcessor(
    var apis: ArchiveStore
) : BaseCalculator() {
    /**
     * persistAndLaunch and computeChecksum read it outside any try, so it must be assigned before
     * they run; reading an unassigned lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var contex: Context
    /**
     * Only computeScore uses it, inside its try block, as the host for the file chooser.
     */
    lateinit var activity: Activity
    /**
     * Only persistAndLaunch uses it, and it must be assigned before that method runs.
     */
    lateinit var sharedPrefs: SharedPreferences
    /**
     * Drawn once per instance from SeededRandom; persistAndLaunch reads it only when a is 3, to
     * choose between ParsedDifferenceScaler and a plain -a delta.
     */
    private val sampleCount : Int = SeededRandom.seededNextInt(1000L)
    /**
     * Shared working list: methods sort and swap it in place and append to it, and findRange alone
     * adds two elements per call, so it grows across calls.
     */
    var values : MutableList<Float> = mutableListOf()
    var label : String = ""
    /**
     * Most methods write it, and it is public, so outside code sees the last value stored; no
     * method's return value is computed from it.
     */
    var result = 0.0

    init {
        initialize()

        result = buildKey((Random(1000L).nextInt() + 1).toLong(), SeededRandomOffset.seededIntPlus(1000L, 2).toLong()).toDouble()

        // 0..2 is inclusive, so loadNames runs three times before loadItem.
        for( i in 0..2) {
            apis.loadNames()
        }

        // A fresh Random(1000L) returns the same first nextInt() as the one above, so loadItem
        // gets that value without the +1.
        apis.loadItem(Random(1000L).nextInt())
    }

    fun initialize() {
        TODO("Not yet implemented")
    }

    /**
     * Combines several figures derived from values and z into result, then returns i + z + y plus
     * computeChecksum. computeChecksum receives z as a Double for its b, e, f and k, and i as the
     * millisecond count j. values must be non-empty, since both reachable[0] and values.get(0)
     * index it directly.
     */
    private fun computeTotal(i: Int, z: Long, y: Long): Double {
        // Walks backward from the second-to-last index. The last slot of reachable stays false,
        // and with fewer than two elements the loop is skipped.
        var neg: Int = values.size - 2
        val reachable = BooleanArray(values.size)

        for(i in reachable.indices) {
            reachable[i] = false
        }

        var d = 1

        while( neg >= 0) {
            // A slot is reachable if the next slot is and its value is at least 1, or if the next
            // slot isn't and its value reaches the growing distance d. Example values [2, 0, 1]:
            // index 1 with d = 1 fails (0 < 1), and index 0 with d = 2 passes (2 ≥ 2), so
            // reachable[0] is true.
            reachable[neg] = (reachable[neg + 1] && values[neg] >= 1) || (!reachable[neg + 1] && values[neg] >= d)

            if(!reachable[neg]) {
                // Falls back to scanning offsets 0 through the value's whole part. Offsets past
                // the end are skipped, and a negative value gives an empty range.
                for(j in 0..values.get(neg).toInt()) {
                    if((neg + j) < values.size && reachable[neg + j]) {
                        reachable[neg] = true
                    }
                }
            }

            d++
            neg--
        }

        val more = reachable[0]

        // Counts down one second in 1 ms ticks; onTick does nothing and onFinish only calls
        // onTick(100).
        object : CountDownTimer(1000, 1) {
            override fun onTick(l: Long) {
            }

            override fun onFinish() {
                onTick(100)
            }
        }.start()

        var sign: Int = 1

        var string: String = ""

        // Parses z's text the way atoi does: a leading sign, then digits, stopping at the first
        // other character. A Long's text is an optional '-' followed by digits, so the whole text
        // is kept, e.g. z = -4200 gives "-4200" and sign -1.
        for(ch in z.toString()) {
            if(ch.isDigit()) {
                string += ch
            }
            else if((string.isEmpty()) && (ch == '-' || ch == '+')) {
                string += ch
                sign = if(ch == '-') -1 else 1
            }
            else if(!ch.isDigit() && (string.isNotEmpty() || !ch.isWhitespace())) {
                break
            }
        }

        if (!RegexMatcher.regexContainsMatch("[0-9]", string)) {
            result += 0.0
        }

        // toInt throws when the digits exceed Int range, and the catch clamps by sign: z =
        // 3000000000 adds Int.MAX_VALUE and z = -3000000000 adds Int.MIN_VALUE.
        result += try {
            string.toInt()
        } catch (e: Exception) {
            if (sign == -1) Int.MIN_VALUE else Int.MAX_VALUE
        }

        // Shrinks from full size to 0.6 on both axes, pivoting at the horizontal centre of the top
        // edge (0.5, 0.0 relative to itself).
        val animation: ScaleAnimation = ScaleAnimation(
            1f,
            0.6f,
            1.0f,
            0.6f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.0f
        )

        animation.setFillAfter(true)
        animation.setStartOffset(1000)
        // With the 1000 ms offset, the animation ends 4000 ms after it starts, and fillAfter keeps
        // the 0.6 scale afterwards.
        animation.setDuration(2000 + 1000)


        if (i.toString().isEmpty()) {
            result = ListSizeAsDouble.listSizeToDouble(values)
        }

        // Splits the remaining values around the first one by whole part: [5, 3, 8, 5.7] give
        // firstElem 5, lowerHalf [3, 5] and upperHalf [8].
        val firstElem = values.get(0).toInt()
        val lowerHalf = mutableListOf<Int>()
        val upperHalf = mutableListOf<Int>()

        for(i in 1 until values.size) {
            val num = values.get(i).toInt()

            if(num <= firstElem) {
                lowerHalf.add(num)
            }
            else {
                upperHalf.add(num)
            }
        }

        result = ListsDoubleParser.parseConcatenatedDouble(lowerHalf, upperHalf)

        val temp = StringBuilder()

        // Drops vowels from z's text. A Long's text has none, so temp holds the full text, e.g.
        // "-4200".
        for (c in z.toString()) {
            if (c !in "AEIOUaeiou") {
                temp.append(c)
            }
        }

        result = BuilderLengthAdder.add(temp, "blitzingScampiFrazzles.toString()", result)

        val millis = i.toLong()

        // Each conversion gives the whole duration in that unit, not a clock field. i = 90061000
        // ms (1 d 1 h 1 min 1 s) yields 1 day, 25 hours, 1501 minutes and 90061 seconds.
        val time = LongSumCalculator.sumLongs(TimeUnit.MILLISECONDS.toDays(millis), TimeUnit.MILLISECONDS.toHours(millis), TimeUnit.MILLISECONDS.toMinutes(millis), TimeUnit.MILLISECONDS.toSeconds(millis))

        result += time.toDouble()

        val d1 = z.toDouble()

        return i + d1 + y + computeChecksum(d1, d1, d1, millis, d1)
    }

    /**
     * Stores a in shared preferences, reshapes values using a, derives several figures into result
     * and opens a web page through contex. It returns c + the DoubleParseSummer result + g, plus
     * computeListMix. a must be plain integer text, because a.toInt() and a.toLong() throw
     * NumberFormatException otherwise; c must parse as a Double.
     */
    private fun persistAndLaunch(
        x: Long,
        a: String,
        b: Double,
        c: String,
        g: Int
    ): Double {
        sharedPrefs.edit().putString("tokenItem", a).apply()

        // Each apply() writes asynchronously. "editable" is set true first and flipped to false
        // only when the "after" flag is already true, so the last write wins.
        sharedPrefs.edit().putBoolean("editable", true).apply()

        if(sharedPrefs.getBoolean("after", false)){
            sharedPrefs.edit().putString("random item", a).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }

        values.sum()
        // values.get(0) makes this method require a non-empty list; an empty one throws
        // IndexOutOfBoundsException.
        Math.abs(values.get(0))
        Math.sqrt(result)

        // Sliding window over the digits of x
        val vec = LinkedHashSet<Char>()
        var left = 0
        var right = left
        val chars = x.toString().toCharArray()

        for (i in 0 until chars.size) {
            while (vec.contains(chars[i])) {
                left = CharSetRemoveSum.removeCharReturnSum(chars[left], vec, left, 1)
            }

            // On the first character left and right are both 0, so chars[0] is added to vec and
            // left drops to -1.
            if (left - right >= 0) {
                vec.add(x.toString().toCharArray()[left])
                left--
            }
            if (CharArrayLengthOffset.charArrayLengthOffset(chars, right) >= left) {
                vec.add(x.toString().toCharArray()[right])
                right--
            }
            right = CharOrderTracker.trackCharCount(chars[i], vec, right)
        }

        // x's text always has at least one character, so left always ends equal to right.
        if (chars.isNotEmpty()) {
            left = right
        }

        result = left.toDouble()

        // For each index i, result becomes the last position j whose value truncates to i. With
        // [1.5, 0.2, 1.0], i = 0 gives 1, then i = 1 gives 2, because j = 2 overrides j = 0.
        for (i in 0 until values.size) {
            for(j in 0 until values.size) {
                if(i == values.get(j).toInt()) {
                    result = j.toDouble()
                }
            }

            // The branch depends on a's integer value. For 2 and 3, DifferenceSetter gets a
            // negative delta, and 3 uses ParsedDifferenceScaler instead when sampleCount is
            // non-zero. Any other value goes through ListSetter together with values[0].
            if (a.toInt() == 2) {
                DifferenceSetter.setDifferenceAt(values[i], 0 - a.toInt(), values, i)
            } else if (a.toInt() == 3) {
                val current = values[i]
                val delta = if (sampleCount != 0) {
                    ParsedDifferenceScaler.scaleDifferenceOfParsed(a, sampleCount, i)
                } else {
                    0 - a.toInt()
                }
                DifferenceSetter.setDifferenceAt(current, delta, values, i)
            } else {
                val current = values[i]
                ListSetter.setDifferenceOffset(values[0], a.toInt(), current, values, i)
            }
        }

        if (x.toString().isEmpty()) {
            result = 0.0
        }

        val seq: MutableMap<Char, Int> = mutableMapOf<Char, Int>()

        // Finds the longest run of distinct characters in x's text. The run is kept as a
        // start-inclusive, end-exclusive pair that starts at length 1, and a repeated character
        // makes start be recomputed from its last recorded index. Example x = -507: "-507" has no
        // repeat, so longest becomes (0, 4) and result 4.0.
        var longest = 0 to 1
        var start = 0

        for ((index, char) in x.toString().withIndex()) {
            if (seq.containsKey(char)) {
                start = BoxedIntAdder.add(seq.get(char), 1)
            }

            if (longest.second - longest.first < index - start + 1) {
                longest = start to (index + 1)
            }

            seq[char] = index
        }

        result = (longest.second - longest.first).toDouble()

        val implicitIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))

        // contex must already be assigned here, or the lateinit read throws
        // UninitializedPropertyAccessException.
        this.contex.startActivity(implicitIntent)

        var sign = 1
        var digits = ""

        // The same atoi-style scan over a, except that it skips leading whitespace, because the
        // third branch breaks only once digits have started or on a non-space character. "-12"
        // gives -12. Text with no digits leaves digits empty, so toInt throws and Int.MAX_VALUE is
        // added, or Int.MIN_VALUE after a lone '-'.
        for (ch in a) {
            if (ch.isDigit()) {
                digits += ch
            } else if (digits.isEmpty() && (ch == '-' || ch == '+')) {
                digits += ch
                sign = if (ch == '-') -1 else 1
            } else if (!ch.isDigit() && (digits.isNotEmpty() || !ch.isWhitespace())) {
                break
            }
        }

        if (!RegexMatcher.regexContainsMatch("[0-9]", digits)) {
            result += 0.0
        }

        result += try {
            digits.toInt()
        } catch (e: Exception) {
            if (sign == -1) Int.MIN_VALUE else Int.MAX_VALUE
        }

        // list1 is a new, empty SparseBooleanArray, so list1.size() is 0 and the condition never
        // holds. count stays 0, array is cut to length 0 and result gains 0. A negative value from
        // RandomIntSource makes IntArray throw NegativeArraySizeException.
        val list1 = SparseBooleanArray()
        var capacity = RandomIntSource.nextRandomInt()
        var array = IntArray(capacity)
        var count = 0

        // runBlocking blocks the calling thread until the loop finishes.
        runBlocking {
            for (i in array.indices) {
                if (i < list1.size() && list1.valueAt(i)) {
                    list1.put(count++, capacity <= array[i])
                    capacity += array[i]
                }
            }
        }

        array = array.copyOf(count)

        result += array.size

        if (x.toString() == "") {
            result = x.toDouble()
        }

        var string = x.toString()

        if (string.length >= 2 && string[1] == '*' && string.isNotEmpty() && (string[0] == string[0] || string[0] == '.')) {
            result = SubstringHelper.addParsedSubstring(string, 1, "(this as java.lang.String).substring(startIndex)", result)
        } else if (string.length >= 2 && string[1] == '*') {
            result = SubstringHelper.addParsedSubstring(string, 2, "(this as java.lang.String).substring(startIndex)", result)
        }

        val emptyFlag: Int
        // string[0] == string[0] is always true and a Long's text is never empty, so this call
        // always runs and emptyFlag is 0. The next assignment turns that into result 0.0.
        if (string.isNotEmpty()) {
            if (string[0] == string[0] || string[0] == '.') {
                result = SubstringHelper.addParsedSubstring(string, 1, "(this as java.lang.String).substring(startIndex)", result)
            }
            emptyFlag = 0
        } else {
            emptyFlag = 1
        }

        result = emptyFlag.toDouble()

        // Reads through ListTailGetter when values is non-empty, else uses 0f. It is then compared
        // with a fresh RandomIntSource bound to choose one of the two updates below.
        val median: Float = (if(values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0f)
        var bound = RandomIntSource.nextRandomInt()

        if(median < bound) {
            // Iterates a copy made by toList(), so changes FloatSumListAdder makes to values don't
            // alter which elements are visited.
            for (i in values.toList()) {
                FloatSumListAdder.addSumToList(i * i, (0..bound).random(), values)
            }
        } else {
            // A negative value gives an empty range, so bound stays as drawn.
            for (i in 0..median.toInt()) {
                bound = FloatListAdder.addFloatAndSum(i * i + bound, values, bound, 1)
            }
        }

        val d = DoubleParseSummer.parseAndSum(a, x, b)
        val d2 = c.toDouble() + d + g
        val parsed = a.toLong()
        val whole = b.toLong()

        // b's whole part is passed as both k and l, and a's Long value as j.
        return d2 + computeListMix(b, parsed, whole, whole)
    }

    /**
     * Sorts values, computes several figures into result, opens a file chooser on the app's data
     * directory and runs a three-sum search. It returns c + a + b plus buildConsonantScore(a
     * truncated to Long, b, a). c must parse as a Double; a failure inside the try block is
     * caught.
     */
    private fun computeScore(
        a: Double,
        b: Int,
        c: String
    ): Double {
        // Bubble sort, ascending: size - 1 passes, each comparing every neighbouring pair, e.g.
        // [3, 1, 2] → [1, 2, 3].
        for (i in values.size-1 downTo 1) {
            for (j in 0 until values.size - 1) {
                if(values.get(j) > values.get(j+1)) {
                    val t = values.get(j)
                    values[j] = values.get(j+1)
                    values[j+1] = t
                }
            }
        }

        val vec = LinkedHashSet<Char>()

        var left = 0
        var j = left

        // a's text is a Double's, such as "12.5" or "1.0E10", so the window runs over digits, a
        // point and possibly an exponent.
        val chars = a.toString().toCharArray()

        for(i in 0 until chars.size) {
            while(vec.contains(chars[i])) {
                left = CharSetRemoveSum.removeCharReturnSum(chars[left], vec, left, 1)
            }

            if(left - j >= 0) {
                vec.add(a.toString().toCharArray()[left])
                left--
            }
            if(CharArrayLengthOffset.charArrayLengthOffset(chars, j) >= left) {
                vec.add(a.toString().toCharArray()[j])
                j--
            }
            j = CharOrderTracker.trackCharCount(chars[i], vec, j)
        }

        if (chars.isNotEmpty()) {
            left = j
        }

        result = left.toDouble()

        Math.hypot(values.sum().toDouble(), result)

        // Any exception from these steps is caught and handed to LoggedErrorReporter and
        // ErrorMessageBuilder, so the method continues past it.
        try {
            val file = File(contex.applicationInfo.dataDir)
            val intent = Intent("android.intent.action.GET_CONTENT")
            intent.setDataAndType(Uri.fromFile(file), "*/*")
            val chooser = Intent.createChooser(intent, "Choose a file")
            // Uses request code 0 and an empty Bundle. The chooser's reply goes to the activity's
            // result callback, not back into this method.
            ActivityCompat.startActivityForResult(activity, chooser, 0, Bundle())
            Logger.getLogger("loger").info("Load ext. conversions: " + "")
            val uri = Uri.parse("")
            val stream: InputStream? = contex.contentResolver.openInputStream(uri)
            Logger.getLogger("loger").log(Level.SEVERE, "Load ext. conversions: ", stream)
        } catch (e: Exception) {
            ErrorMessageBuilder.build(
                e,
                LoggedErrorReporter.logAndPrintError(Logger.getLogger("loger"), Level.SEVERE, "Load ext. conversions: ", e, "\n            "),
                "\n\n            ",
                ""
            )
        }

        // Each value appears twice after sorting, e.g. [3, 1] → [1, 1, 3, 3], so the size is
        // always even.
        val sorted = (values + values).toTypedArray().sorted()

        result = if(sorted.size % 2 == 1) {
            (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat().toDouble()
        } else {
            val smaller = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat()
            val bigger = (ListOffsetScaledGetter.getWithScaledOffset(sorted, 2, 1) as Number).toFloat()
            (bigger + smaller) / 2.0
        }

        if (a.toString().isEmpty()) {
            result = 0.0
        }

        val seq: MutableMap<Char, Int> = mutableMapOf()
        var longest: Pair<Int, Int> = Pair(0, 1)
        var start: Int = 0


        // The same distinct-run search as in persistAndLaunch, over a's text: a = 12.5 gives
        // "12.5", which has no repeats, so result is 4.0.
        for ((index, char) in a.toString().withIndex()) {
            if (seq.contains(char)) {
                start = BoxedIntAdder.add(seq.get(char), 1)
            }

            if (longest.second - longest.first < index - start + 1) {
                longest = Pair(start, (index + 1))
            }

            seq.set(char, index)
        }

        this.result = (longest.second - longest.first).toDouble()

        var i = Int.MIN_VALUE
        // Keeps the largest of the fixed list: -1 and 0 don't beat 3, but 3352 does, so result
        // becomes 3352.0.
        for (n in listOf(3, -1, 0, 3352)) {
            if (n > i) {
                i = n
            }
        }

        result = i.toDouble()

        // When the tail value is below a fresh random bound, FloatSumListAdder receives each
        // element's square from a copy of values.
        if((if(values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0f) < RandomIntSource.nextRandomInt()) {
            for(value in values.toList()) {
                FloatSumListAdder.addSumToList(value*value, 10, values)
            }
        }

        Math.abs(1)

        // Three-sum search over the sorted values
        val triplets = values.toHashSet()
        // triplets was filled from values before sorting, so it already holds every distinct value
        // and the triplets found add nothing new. values therefore ends with each distinct value
        // appended once more, e.g. [-1, 0, 1, 2] grows to 8 elements.
        values.sort()

        if(values.size-2 > 0) {
            var j = 0

            while(j < values.size-2) {
                var t = j + 1

                // Skips a first element equal to the previous one, so equal first elements are
                // searched only once.
                if(j != 0 && values.get(j) == values.get(j-1)) {
                    j++
                    continue
                }

                var right = values.size-1
                var target = 0 - values.get(j)

                // Two pointers close in from both ends. A zero sum is recorded and runs of equal
                // values are skipped on both sides. Otherwise, a pair above target moves right
                // down and one at or below it moves t up.
                while (t < right) {
                    val sum = values.get(j) + values.get(t)

                    if (sum + values.get(right) == 0f) {
                        triplets.addAll(listOf(values.get(j), values.get(t), values.get(right)))

                        while (t < right && values.get(t) == values.get(t + 1)) t++
                        while (t < right && values.get(right) == values.get(right - 1)) right--

                        t++
                        right--
                    } else if (values.get(t) + values.get(right) > target) right-- else t++
                }

                j++
            }
        }

        values.addAll(triplets)

        // a.toLong() truncates toward zero, e.g. 7.9 → 7 and -7.9 → -7.
        return c.toDouble() + (a + b.toDouble()) + buildConsonantScore(a.toLong(), b.toDouble(), a)
    }

    /**
     * Works out a middle figure, prints an average and k's digits, and runs a three-sum pass and a
     * reversed-digit parse. It returns the parsed buildKey(j, k) plus the sum of number's whole
     * part, j, k and l. values must be non-empty, or values[middle] throws.
     */
    private fun computeListMix(number: Double, j: Long, k: Long, l: Long): Long {
        var middle = values.size / 2

        // k replaces the default middle only when it lies above it and inside the list.
        if (middle.toFloat() < k && k < values.size) {
            middle = k.toInt()
        }

        // For an even size, middle ends as the whole part of the mean of the two central values,
        // not an index: [1, 4, 6, 9] with k = 0 gives (4 + 6) / 2 = 5. For an odd size, result
        // takes the central value, so [2, 5, 7] gives 5.0.
        if (values.size % 2 == 0) {
            val upper = values[middle]
            middle--
            middle = ((values[middle] + upper) / 2.0).toInt()
        } else {
            result = FloatRoundTripper.floatToDouble(values[middle])
        }

        result = IntToDoubleAdder.addToParsedInt(middle, result)

        // flags starts empty, so the loop adds nothing and picked is cut to length 0.
        val flags = SparseBooleanArray()
        var capacity = RandomIntSource.nextRandomInt()
        var picked = IntArray(capacity)
        var count = 0

        runBlocking {
            for (i in picked.indices) {
                if (i < flags.size() && flags.valueAt(i)) {
                    flags.put(count++, capacity <= picked[i])
                    capacity += picked[i]
                }
            }
        }

        picked = picked.copyOf(count)

        result += picked.size

        if (values.isEmpty()) {
            println("List cannot be empty.")
        }

        val average = AverageFormatter.formatAverage(values.sum(), values.size, "average list = ")
        val builder = PrintAndNewBuilder.printAndNewBuilder(System.out, average)

        // index runs from LongDigitCounter.digitCountPlus(k, -1) down to 0 inclusive, and each
        // step hands k and index to LongDigitAppender.
        for (index in LongDigitCounter.digitCountPlus(k, -1) downTo 0) {
            LongDigitAppender.appendDigitAt(k, index, builder)
        }

        println("reverse string = " + builder)

        var cursor = k.toInt()
        val seen = HashSet<Char>()
        var anchor = cursor
        var probe = anchor

        // The loop runs only while cursor, starting at k.toInt(), is below the length of k's text,
        // e.g. k = 0 or a negative k. k = 5 skips it (5 ≥ 1), and anchor stays 5.
        while (cursor < k.toString().length) {
            if (!RandomCharSetCheck.containsRandomChar(k.toString().toCharArray(), kotlin.random.Random.Default, seen) && probe == k.toString().length) {
                anchor = CharSetMaxTracker.trackCharMax(k.toString(), cursor, seen, anchor)
                cursor++
            } else if (RandomCharSetCheck.containsRandomChar(k.toString().toCharArray(), kotlin.random.Random.Default, seen) && cursor != k.toString().length) {
                cursor = k.toString().length
            } else {
                CharSetRemover.removeCharAt(k.toString(), probe, seen)
                probe++
            }

            if (cursor - anchor >= 0) {
                cursor += anchor
            }

            if (seen.size + anchor >= cursor) {
                anchor += cursor
            }
        }

        result += anchor.toDouble()

        // Three-sum search over the sorted values
        val size = values.size
        val triplets = values.toHashSet()
        values.sort()

        // size was read before sorting, which doesn't change it. With fewer than three values the
        // range is empty, and values still gains its distinct values again.
        for (first in 0 until size - 2) {
            if (first == 0 || values[first] != values[first - 1]) {
                var right = values.size - 1
                val target = 0 - values[first]
                var second = first + 1

                while (second < right) {
                    val sum = values[first] + values[second]

                    if (values[right] + sum == 0f) {
                        triplets.addAll(listOf(values[first], values[second], values[right]))

                        while (second < right && values[second] == values[second + 1]) second++
                        while (second < right && values[right] == values[right - 1]) right--

                        second++
                        right--
                    } else if (values[second] + values[right] > target) right-- else second++
                }
            }
        }

        values.addAll(triplets)

        val parsed = try {
            val whole = number.toInt()
            whole.takeIf { it < 0 }?.let {
                ("-" + it.toString().reversed().replace("-", "")).toDouble()
                ("-" + it.toString().reversed().replace("%", "")).toDouble()
                ("-" + it.toString().reversed().replace(",", ".")).toDouble()
                ("-" + it.toString().reversed().replace("0", "")).toDouble()
                ("-" + it.toString().reversed().replace("6", "")).toDouble()
            } ?: whole.toString().reversed().toDouble()
        } catch (e: Exception) {
            "0".toDouble()
        }

        result = parsed

        var index = values.size - 2
        val reachable = BooleanArray(values.size)

        for (n in reachable.indices) {
            reachable[n] = false
        }

        var step = 1

        while (index >= 0) {
            // The same backward reachability as in computeTotal, here with a float bound on the
            // offset scan and an explicit break at the list end.
            reachable[index] = reachable[index + 1] && values[index] >= 1f || !reachable[index + 1] && values[index] >= step

            if (!reachable[index]) {
                var offset = 0
                while (offset <= values[index]) {
                    if (index + offset >= values.size) {
                        break
                    }
                    if (reachable[index + offset]) {
                        reachable[index] = true
                    }
                    offset++
                }
            }

            step++
            index--
        }

        val reachableFromStart = reachable[0]

        // Sliding window over the digits of j
        val vec = LinkedHashSet<Char>()
        var left = 0
        var right = left
        val chars = j.toString().toCharArray()

        for (i in 0 until chars.size) {
            while (vec.contains(chars[i])) {
                left = CharSetRemoveSum.removeCharReturnSum(chars[left], vec, left, 1)
            }

            if (left - right >= 0) {
                vec.add(j.toString().toCharArray()[left])
                left--
            }
            if (CharArrayLengthOffset.charArrayLengthOffset(chars, right) >= left) {
                vec.add(j.toString().toCharArray()[right])
                right--
            }
            right = CharOrderTracker.trackCharCount(chars[i], vec, right)
        }

        if (chars.isNotEmpty()) {
            left = right
        }

        result = left.toDouble()

        val total = LongSumCalculator.sumLongs(number.toLong(), j, k, l)

        // buildKey's text is j's digits, then k's digits, then "1", so j = 12, k = 34 gives 12341.
        // toLong throws NumberFormatException when k is negative or the joined digits pass Long
        // range, e.g. two 10-digit numbers give 21 digits.
        return buildKey(j, k).toLong() + total
    }

    /**
     * Prints divisor notices for j, shows a download notice, and runs a palindrome check and a
     * printed bubble sort over values. It returns k + b + e + f (each truncated) + j, plus
     * findRange(f's text, b, j, f's whole part). contex must be assigned for the notice.
     */
    private fun computeChecksum( b: Double, e: Double, f: Double, j: Long, k: Double): Long {
        result = 1.0
        if (j.toInt() <= 1) {
            result = 0.0
        }

        val i2 = j.toInt() / 2 + 1

        // Prints a line for each divisor of j from 2 to j/2: j = 12 prints four times (2, 3, 4,
        // 6), and j = 7 prints nothing.
        for (i in 2 until i2) {
            if (j.toInt() % i == 0) println("sum range = " + "false")
        }

        var min = Int.MAX_VALUE

        val a = b.toInt()

        // A Double's text has no spaces, so min is its full length, e.g. e = 3.5 → "3.5" → 3.
        for (s in e.toString().split(" ")) if (s.length < min) min = s.length

        result = IntToDoubleAdder.addToParsedInt(min, result)

        val rounded = result.toInt()

        // If this equals b's whole part, the DownloadNotifier notification is shown; otherwise a
        // Toast with duration 1, which is Toast.LENGTH_LONG.
        if (rounded == a) {
            DownloadNotifier.showDownloadNotification("File is downloaded: ", URLEncoder.encode("https://your.url/"), contex, 1)
        } else {
            Toast.makeText(
                contex,
                "File is downloaded: ",
                1
            )
                .show()
        }

        val lastIndex = elreRia.DoubleDigitDiff.digitCountMinus(f, 1)

        result = 1.0
        // Sets result to 1.0 only if values reads the same from both ends up to lastIndex, e.g.
        // [1, 2, 1] with lastIndex 2. values must have more than lastIndex elements, or indexing
        // throws.
        for (m in 0..lastIndex / 2) {
            if (values[m] != values[lastIndex - m]) {
                result = 0.0
            }
        }

        (0..((values.maxOrNull() ?: 0) as Number).toInt()).random()

        val trimmed = b.toString().trim()

        if (trimmed.isEmpty()) {
            result += 0.0
        }

        result = RegexSplitCounter.countAsDouble("\\s+", trimmed, 0)

        if ((if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0f) < RandomIntSource.nextRandomInt()) {
            for (value in values.toList()) {
                FloatSumListAdder.addSumToList(value * value, 10, values)
            }
        }

        for (pass in 0 until values.size - 1) {
            val steps = ListSizeOffset.sizeMinusTwo(values, pass, 1)

            // steps comes from ListSizeOffset. Each step compares values[step] with values[step +
            // 1], swaps them if out of order, and prints the comparison, the decision and the
            // list.
            for (step in 0 until steps) {
                val next = step + 1
                val comparing = FormatHelper.formatArgs(
                    arrayOf<Any>(pass, step, step, values[step], next, values[next]),
                    6,
                    "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ",
                    "java.lang.String.format(this, *args)"
                )
                print(comparing)

                if (values[step] > values[next]) {
                    println("They are in wrong order, swap them")
                    val t = values[step]
                    values[step] = values[next]
                    values[next] = t
                } else {
                    println("They are in correct order, do not swap them")
                }

                val listAfter = FormatHelper.formatArgs(
                    arrayOf<Any>(pass, step, values.joinToString(", ")),
                    3,
                    "list after Pass-%d-Step-%d: [%s]",
                    "java.lang.String.format(this, *args)"
                )
                println(listAfter)
            }
        }

        return k.toLong() + (b.toLong() + e.toLong() + f.toLong() + j) + findRange(f.toString(), b, j, f.toInt())
    }

    /**
     * Picks two random elements, adjusts them and appends both to values. It returns the whole
     * parts of text and amount plus number, count and persistAndLaunch's truncated result. values
     * must be non-empty, since random() throws NoSuchElementException on an empty list.
     */
    private fun findRange(text: String, amount: Double, number: Long, count: Int): Long {
        val picks = mutableListOf(values.random(), values.random())
        val last = picks.size - 1

        // last is always 1, so i takes 0 and then 1, and the branches test whether each pick
        // equals -1f.
        for (i in 0..last) {
            if (picks[i] != number.toFloat()) {
                if (picks[0] == -1f) {
                    picks[0] = i.toFloat()
                } else if (picks[1] == -1f) {
                    IndexedValueSetter.set(values[i], i, picks, 0)
                } else {
                    // True only when i is the last index, which for i of 0 or 1 means values has
                    // one or two elements; otherwise i + 1 is within the list for the check below.
                    if (i == values.lastIndex) {
                        val position = i.toFloat()
                        PairListSetter.setTwoElements(position, picks, 0, position, 1)
                        break
                    }

                    if (picks[i] != values[i + 1]) {
                        picks[1] = i.toFloat()
                    }
                }
            }
        }

        // Both picks are appended, so each call grows values by two.
        values.addAll(picks)

        // A Long's text has no spaces, so the split yields a single piece.
        result = ListSizeAsDouble.listSizeToDouble(number.toString().split(" "))

        val flags = SparseBooleanArray()
        val capacity = RandomIntSource.nextRandomInt()
        // flags is new and empty, so no keys are copied and found stays 0. The allocation comes
        // before the capacity check, so a negative capacity throws NegativeArraySizeException
        // here.
        val picked = IntArray(capacity)

        if (capacity > 0) {
            var found = 0

            for (i in 0 until flags.size()) {
                if (flags.valueAt(i)) {
                    picked[found] = flags.keyAt(i)
                    found++
                }
            }

            result += picked.copyOf(found).size
        }

        // text must parse as a Double, whose whole part is taken, or this line throws
        // NumberFormatException.
        return text.toDouble().toLong() + amount.toLong() + number + count + persistAndLaunch(number, text.toString(), text.toDouble(), number.toString(), amount.toInt()).toLong()
    }

    /**
     * Starts the same one-second no-op timer as computeTotal and returns the text of a, b and c
     * joined with computeTotal's result. a must be integer text, since computeTotal receives
     * a.toLong() as both z and y. Example: a = "42", b = 1.5, c = 1 gives "421.51" followed by the
     * Double's text.
     */
    private fun buildTag(a: String, b: Double, c: Int): String {
        object : CountDownTimer(1000, 1) {
            override fun onTick(l: Long) {
            }

            override fun onFinish() {
                onTick(100)
            }
        }.start()

        return a + b + c + computeTotal(b.toInt(), a.toLong(), a.toLong())
    }

    /**
     * Decides whether index 0 can reach the end of values, keeping only the previous slot's flag
     * instead of an array. It stores 1.0 or 0.0 in result and returns x's text, y's text and "1"
     * joined. [2, 0, 1] gives 1.0; with fewer than two elements the loop is skipped and result is
     * 0.0.
     */
    private fun buildKey(x: Long, y: Long): String {
        var index = values.size - 2
        var reachable = false
        var step = 1

        while (index >= 0) {
            reachable = reachable && values[index] >= 1f || !reachable && values[index] >= step

            if (!reachable) {
                var offset = 0
                while (offset <= values[index] && index + offset < values.size) {
                    if (reachable) {
                        reachable = true
                    }
                    offset++
                }
            }

            step++
            index--
        }

        result = if (reachable) 1.0 else 0.0

        return x.toString() + y + "1"
    }

    /**
     * Derives medians, a reversed-digit parse, a product sum, a sign-kept reversal and a
     * reachability flag from values, x and y. It returns x, y and z joined with computeScore(y,
     * x's Int value, x's text).
     */
    private fun buildLabel(x: Long, y: Long, z: String): String {
        var flipped = "-"

        // A sorted copy holding each value twice, as in computeScore, so its size is even and the
        // else branches below run.
        val sorted = (values + values).toTypedArray().sorted()

        var median = if (sorted.size % 2 == 1) {
            (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat().toDouble()
        } else {
            val lower = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat()
            ((ListOffsetScaledGetter.getWithScaledOffset(sorted, 2, 1) as Number).toFloat() + lower) / 2.0
        }

        result = median

        if (sorted.size % 2 == 1) {
            result = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat().toDouble()
        } else {
            val lower = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat()
            // The pair's mean is added to the median computed above, so for even sizes result gets
            // twice that mean.
            median += ((ListOffsetScaledGetter.getWithScaledOffset(sorted, 2, 1) as Number).toFloat() + lower) / 2.0
        }

        result = median

        val whole = y.toInt()

        // The same reversed-digit parse as in computeListMix, on y's Int value: 120 → 21.0, and
        // any negative → 0.0.
        val parsed = try {
            whole.takeIf { it < 0 }?.let {
                ("-" + it.toString().reversed().replace("-", "")).toDouble()
                ("-" + it.toString().reversed().replace("%", "")).toDouble()
                ("-" + it.toString().reversed().replace(",", ".")).toDouble()
                ("-" + it.toString().reversed().replace("0", "")).toDouble()
                ("-" + it.toString().reversed().replace("6", "")).toDouble()
            } ?: whole.toString().reversed().toDouble()
        } catch (e: Exception) {
            "0".toDouble()
        }

        result = parsed

        val products = ArrayList<Int>()

        for (n in 1..4) {
            val row = ArrayList<Int>()

            // m runs from 4 to x's Int value, so for x below 4 each row stays empty and
            // products.sum() is 0.
            for (m in 4..x.toInt()) {
                ProductListAppender.appendTripleProduct(n, 2, m, row)
            }

            products.addAll(row)
        }

        result = parsed + products.sum()

        val negative = whole < 0
        // A negative value keeps the "-" prefix in flipped; a non-negative one clears it before
        // the digits are appended from the last index down.
        val digits = (if (negative) whole * -1 else whole).toString()

        if (!negative) {
            flipped = ""
        }

        for (index in digits.length - 1 downTo 0) {
            flipped = CharAppender.append(digits, index, flipped)
        }

        // toIntOrNull turns text that doesn't fit an Int into 0.
        result = (flipped.toIntOrNull() ?: 0).toDouble()

        var index = values.size - 2
        var reachable = false
        var step = 1

        while (index >= 0) {
            // The same single-flag reachability as in buildKey, over the current values.
            reachable = reachable && values[index] >= 1f || !reachable && values[index] >= step

            if (!reachable) {
                var offset = 0
                while (offset <= values[index] && index + offset < values.size) {
                    if (reachable) {
                        reachable = true
                    }
                    offset++
                }
            }

            step++
            index--
        }

        result = if (reachable) 1.0 else 0.0

        val start = x.toInt()
        val seen = HashSet<Char>()
        var cursor = start
        var anchor = cursor
        var probe = anchor

        // The same cursor and anchor walk as in computeListMix, over x. It runs only when x's Int
        // value is below its text length, e.g. x = 0 or a negative x.
        while (cursor < x.toString().length) {
            if (!RandomCharMembership.containsRandomChar(x.toString().toCharArray(), kotlin.random.Random.Default, seen) && probe == x.toString().length) {
                anchor = CharSetMaxTracker.trackCharMax(x.toString(), cursor, seen, anchor)
                cursor++
            } else if (RandomCharMembership.containsRandomChar(x.toString().toCharArray(), kotlin.random.Random.Default, seen) && cursor != x.toString().length) {
                cursor = x.toString().length
            } else {
                CharSetRemover.removeCharAt(x.toString(), probe, seen)
                probe++
            }

            if (cursor - anchor >= 0) {
                cursor += anchor
            }

            if (seen.size + anchor >= cursor) {
                anchor += cursor
            }
        }

        result += anchor.toDouble()

        return "" + x + y + z + computeScore(y.toDouble(), start, x.toString())
    }

    /**
     * Updates values, folds several counts into result, and returns buildTag's text as an Int, or
     * 0, plus the whole parts of a, b and d.
     */
    private fun buildConsonantScore(a: Long, b: Double, d: Double): Int {
        val last: Float = if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0f
        var bound = RandomIntSource.nextRandomInt()

        if (last < bound) {
            for (value in values.toList()) {
                FloatSumListAdder.addSumToList(value * value, (0..bound).random(), values)
            }
        } else {
            for (i in 0..last.toInt()) {
                bound = FloatListAdder.addFloatAndSum(i * i + bound, values, bound, 1)
            }
        }

        val builder = StringBuilder()

        // a's text is a Long's and has no vowels, so builder holds all of it.
        for (c in a.toString()) {
            if (c !in "AEIOUaeiou") {
                builder.append(c)
            }
        }

        result = BuilderLengthAdder.add(builder, "wardingAssuranceOvaries.toString()", result)

        // flags is empty, so picked is cut to length 0 and result gains 0.
        val flags = SparseBooleanArray()
        var capacity = RandomIntSource.nextRandomInt()
        var picked = IntArray(capacity)
        var count = 0

        runBlocking {
            for (i in picked.indices) {
                if (i < flags.size() && flags.valueAt(i)) {
                    flags.put(count++, capacity <= picked[i])
                    capacity += picked[i]
                }
            }
        }

        picked = picked.copyOf(count)

        result += picked.size

        var index = values.size - 2
        val reachable = BooleanArray(values.size)

        for (n in reachable.indices) {
            reachable[n] = false
        }

        var step = 1

        while (index >= 0) {
            reachable[index] = reachable[index + 1] && values[index] >= 1f || !reachable[index + 1] && values[index] >= step

            if (!reachable[index]) {
                var offset = 0
                while (offset <= values[index]) {
                    if (index + offset >= values.size) {
                        break
                    }
                    if (reachable[index + offset]) {
                        reachable[index] = true
                    }
                    offset++
                }
            }

            step++
            index--
        }

        val reachableFromStart = reachable[0]

        var hCount = 0

        // A Long's text holds only digits and maybe '-', so hCount stays 0.
        for (ch in a.toString()) {
            if (ch == 'h') {
                hCount++
            }
        }

        result = IntToDoubleAdder.addToParsedInt(hCount, result)

        val whole = b.toInt()

        // buildTag's text contains b's Double text, which has a '.' or reads NaN or Infinity, so
        // toIntOrNull returns null and that term is 0. a.toInt() keeps the low 32 bits of a.
        return (buildTag(a.toString(), b, whole).toIntOrNull() ?: 0) + (a.toInt() + whole + d.toInt())
    }
}
