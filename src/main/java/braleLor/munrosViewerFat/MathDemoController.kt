/*
 * Runs a fixed chain of small numeric, string and list routines over a shared float list and a
 * shared result string, with some Android side effects such as intents, notifications, preferences
 * and coroutines. Each private method reads or reorders `values`, overwrites or appends to
 * `result` several times, and ends by calling the next method and adding its return value to its
 * own. checkNumberTraits leads to runSample, storeTokenAndSearch, mixDistances and then
 * reverseAndSum, which ends the chain. measurePointDistance leads to collectSelectedKeys,
 * sortAndSumValues and bubbleSortWithLog, which calls back into checkNumberTraits. contex and
 * sharedPrefs are lateinit and are read inside that chain, so they must be assigned before those
 * methods run.
 */
package braleLor.munrosViewerFat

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
import elreRia.AnimationFillConfigurer
import elreRia.AnimationStarter
import elreRia.Atan2Calculator
import elreRia.Atan2Scaler
import elreRia.BuilderToString
import elreRia.CharArrayLengthOffset
import elreRia.CharCodeOffset
import elreRia.CharOrderTracker

import elreRia.CharSetRemover
import elreRia.CharSetTracker
import elreRia.CharacterIntMapPutter
import elreRia.DegreeCosine
import elreRia.CosineScaler
import elreRia.DegreeSine
import elreRia.DigitCountOffset
import elreRia.DigitSumFormatter
import elreRia.DoubleDigitCounter
import elreRia.DownloadNotifier
import elreRia.FloatSumListAdder
import elreRia.FloatToString
import elreRia.FormatHelper
import elreRia.MixedStringConcat
import elreRia.IoScopeFactory
import elreRia.SquareIteratorOffset
import elreRia.ListFormatter
import elreRia.ListIndexedGetter
import elreRia.ListOffsetGetter
import elreRia.ListSizeModulo
import elreRia.ListSizeOffset
import elreRia.ListSizeToString
import elreRia.ListTailGetter
import elreRia.ListsConcatenator
import elreRia.LabeledStringBuilder
import elreRia.LongDigitAppender
import elreRia.LongDigitCounter
import elreRia.LongDigitDiff
import elreRia.MinCalculator
import elreRia.ParsedLongSum
import elreRia.RandomIntSource
import elreRia.ReverseCharAt
import elreRia.SeededRandom

import elreRia.SeededRandomOffset
import elreRia.SineScaler
import elreRia.StringPairConcat
import elreRia.TripleProductAppender
import elreRia.CheckedHalfLength
import java.net.URLEncoder
import java.util.Arrays
import java.util.Locale
import java.util.Random
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * apis is the store that the init block asks for names and items; it stays reachable as a public
 * var.
 */
class MathDemoController(var apis: braleLor.TarotStore) : BaseCalculator() {
    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences
    private val startValue = SeededRandom.seededNextInt(1000L)
    /**
     * Holds the latest outcome as text; most methods overwrite it several times. runSample parses
     * it with toInt, so if it holds non-integer text when runSample runs, a NumberFormatException
     * is thrown there.
     */
    var result = "0"
    /**
     * Shared working list: several methods bubble-sort it in place, others append computed values
     * to it, and many read values[0], so those reads need at least one element.
     */
    var values: MutableList<Float> = ArrayList()
    var label = ""

    init {
        throwNotImplemented()
        // The first argument is the first nextInt of a Random seeded with 1000, so it is the same
        // on every run; adding 0 leaves it unchanged.
        result = checkNumberTraits(
            (Random(1000L).nextInt() + 0).toDouble(),
            SeededRandomOffset.seededIntPlus(1000L, 1).toDouble(),
            SeededRandomOffset.seededIntPlus(1000L, 2),
            SeededRandomOffset.seededIntPlus(1000L, 0),
            SeededRandomOffset.seededIntPlus(1000L, 2).toLong()
        ).toString()
        // loadNames and loadItem are called in this fixed order. Each loadItem gets a fresh
        // Random(1000), so all three receive the same first nextInt value.
        apis.loadNames()
        apis.loadItem(Random(1000L).nextInt())
        apis.loadItem(Random(1000L).nextInt())
        apis.loadNames()
        apis.loadItem(Random(1000L).nextInt())
    }

    /**
     * Recurses with b rising by one and the old b added to c until b passes the receiver, so it
     * returns c plus the sum of b..this. For example, 3.sumRange(1, 0) adds 1, 2 and 3 to give 6.
     * Called with b equal to the receiver, it returns c + receiver. Each step adds one stack
     * frame.
     */
    private fun Int.sumRange(b: Int, c: Int): Int {
        return if (b <= this) {
            this.sumRange(b + 1, c + b)
        } else {
            c
        }
    }

    /**
     * Same recursion as sumRange, but the bound is the receiver text parsed with toInt on every
     * call, so non-integer text throws NumberFormatException. With start equal to the bound, "5"
     * gives 5.
     */
    private fun String.sumRangeParsed(start: Int, acc: Int): Int {
        return if (start <= this.toInt()) {
            this.sumRangeParsed(start + 1, acc + start)
        } else {
            acc
        }
    }

    /**
     * Walks values from index to the end, keeping the larger of acc and each element truncated
     * toward zero. Seeded with values[0], it gives the maximum of the truncated elements, so [2.7,
     * 5.9, 1.0] gives 5.
     */
    private fun maxValueFrom(index: Int, acc: Int): Int {
        return if (index != values.size) {
            maxValueFrom(index + 1, Math.max(acc, values[index].toInt()))
        } else {
            acc
        }
    }

    /**
     * Same walk as maxValueFrom; checkNumberTraits seeds it with values[0].
     */
    private fun largestValueFrom(index: Int, acc: Int): Int {
        return if (index != values.size) {
            largestValueFrom(index + 1, Math.max(acc, values[index].toInt()))
        } else {
            acc
        }
    }

    private fun mixDistances(d1: Double, d2: Double, d3: Double, d4: Double): Double {
        // sorted() prints a sorted copy and leaves values itself in its current order.
        println(ListFormatter.formatWithPrefix(values.sorted(), "new list = "))
        // Levenshtein distance of the text of d2 with itself
        val distances = Array(d2.toString().length + 1) { IntArray(DoubleDigitCounter.digitCountPlus(d2, 1)) }
        // Row 0 and column 0 hold the cost of building a prefix from nothing, so distances[i][0] =
        // i.
        for (i in 0..d2.toString().length) {
            distances[i][0] = i
        }
        for (j in 0..d2.toString().length) {
            distances[0][j] = j
        }
        for (i in 1..d2.toString().length) {
            for (j in 1..d2.toString().length) {
                // Equal characters carry over the diagonal cost. Otherwise the cell takes what
                // MinCalculator returns for the substitution, insertion and deletion neighbours.
                distances[i][j] = if (d2.toString()[i - 1] == d2.toString()[j - 1]) {
                    distances[i - 1][j - 1]
                } else {
                    MinCalculator.minOfSums(distances[i - 1][j - 1], 1, distances[i][j - 1] + 1, distances[i - 1][j] + 1)
                }
            }
        }
        // Because the text is compared with itself, every diagonal step matches and inherits
        // distances[0][0], so the printed distance is 0.
        println("levenshtein Distance = " + distances[d2.toString().length][d2.toString().length])
        var largest = Int.MIN_VALUE
        // This is the maximum of a fixed list, so result becomes "3352" whatever the inputs.
        for (number in listOf(3, -1, 0, 3352)) {
            if (number > largest) {
                largest = number
            }
        }
        result = largest.toString()
        val occurrences = LinkedHashMap<Char, Int>()
        for (ch in d3.toString()) {
            // Map.getOrDefault needs API 24, so on older devices no characters are counted and the
            // printed map is empty.
            if (Build.VERSION.SDK_INT >= 24) {
                CharacterIntMapPutter.putShiftedValue(occurrences.getOrDefault(ch, 0), 1, occurrences, ch)
            }
        }
        println("count Occurrences = $occurrences")
        // Scales to 60% around the horizontal centre and top edge of its own view, keeps the end
        // state, and is set to start after 1 s and run for 3 s.
        val animation: Animation = ScaleAnimation(
            1.0f, 0.6f, 1.0f, 0.6f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.0f
        )
        animation.fillAfter = true
        animation.startOffset = 1000L
        animation.duration = 3000L
        // median of two zero-filled arrays merged together
        val size = d2.toInt()
        // IntArray fills with zeros, so merged holds 2 × size zeros. Its size is always even, so a
        // positive size gives a median of 0.0 and size 0 gives NaN. A negative d2 makes IntArray
        // throw NegativeArraySizeException.
        val first = IntArray(size)
        val second = IntArray(size)
        val merged = ArrayList<Int>()
        val firstList = first.asList()
        val secondList = second.asList()
        if (firstList.size > 0) {
            merged.addAll(firstList)
        }
        if (secondList.size > 0) {
            merged.addAll(secondList)
        }
        val median = if (merged.isEmpty()) {
            Double.NaN
        } else if (ListSizeModulo.sizeModulo(merged, 2) == 0) {
            val lower = (ListOffsetGetter.getOffsetScaledElement(merged, 2, 1) as Number).toInt()
            ((ListIndexedGetter.getAtSizeDivided(merged, 2) as Number).toInt() + lower).toDouble() / 2
        } else {
            (ListIndexedGetter.getAtSizeDivided(merged, 2) as Number).toInt().toDouble()
        }
        // Appends the median's text, so "3352" becomes "33520.0".
        result += median
        // d1 and d3 reach reverseAndSum truncated; d2 goes as text, which reverseAndSum parses as
        // a Double.
        return d1 + d2 + d3 + d4 + reverseAndSum(d1.toLong(), d2.toString(), d3.toInt(), d1.toString(), d3.toString())
    }

    /**
     * Extension on Long that runs several list routines over values and rewrites result along the
     * way. It returns c parsed as a Double plus the receiver, b and measurePointDistance's result.
     */
    private fun Long.accumulateValues(b: Int, c: String): Double {
        // whether the end of the list can be reached by jumping
        var flag = false
        var threshold = 1
        for (i in values.size - 2 downTo 0) {
            // From the second-to-last element backwards, flag becomes true when the element is at
            // least 1 after a true step, or at least threshold after a false step. threshold grows
            // by one per step, so it equals the distance to the last element.
            flag = flag && values[i] >= 1.0f || !flag && values[i] >= threshold
            if (!flag) {
                var j = 0
                while (j <= values[i] && i + j < values.size) {
                    if (flag) flag = true
                    j++
                }
            }
            threshold++
        }
        result = flag.toString()
        // median starts at size/2 and is raised to b when smaller. For an even size it becomes the
        // truncated mean of the elements at median-1 and median, so [1, 3, 5, 7] with b = 0 gives
        // (3 + 5) / 2 = 4. For an odd size, result takes the middle element's text instead.
        var median = values.size / 2
        if (median.toFloat() < b) median = b

        if (values.size % 2 == 0) {
            val upper = values[median]
            median--
            median = ((values[median] + upper) / 2.0).toInt()
        } else {
            result = FloatToString.floatAsString(values[median])
        }

        result += median
        // Ascending bubble sort in place, so later code and later callers see values sorted.
        for (i in values.size - 1 downTo 1) {
            for (j in 0 until values.size - 1) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }
        val marks = IntArray(values.size)
        var slot = 3
        var best = Int.MAX_VALUE
        var step = 1
        var cursor = b
        // On the first pass step is 1, so marks[b] % step is 0 and marks[cursor] (cursor equals b)
        // becomes 0 + 2. Bit 2 is then set, so the loop breaks at once, leaving best at
        // Int.MAX_VALUE and slot at 3, and result becomes "2147483647". A negative b skips the
        // loop with the same outcome, while b at or past values.size throws on the index.
        while (best == Int.MAX_VALUE && b >= 0 && cursor >= 0) {
            if (marks[b] % step != 0) step = 2 else marks[cursor] = marks[b] + 2
            if ((marks[cursor] and 2) != 0) {
                break
            }
            marks[slot] += step
            if (marks[slot] == slot) {
                best = Math.min(best, b)
            } else if (marks[2] % cursor == 0) {
                best = Math.max(best, b)
            } else {
                slot = Math.max(best, b)
            }
            cursor = values[cursor].toInt()
        }
        result = (best or slot).toString()
        // On an empty list this only prints, and the values[0] read that follows throws
        // IndexOutOfBoundsException.
        if (values.isEmpty()) {
            println("arg1 must not be empty")
        }
        result = maxValueFrom(0, values[0].toInt()).toString()
        println(LabeledStringBuilder.buildLabeled("Move disk from ", this, " to ").append(this).toString())
        println(MixedStringConcat.concatWithNumbers("Move disk from ", b, " to ", b))

        val selected = SparseBooleanArray()
        var total = RandomIntSource.nextRandomInt()
        var keys = IntArray(total)
        var count = 0
        // launch returns at once and nothing joins it, so the copyOf below can run before this
        // block has changed count.
        GlobalScope.launch {
            for (i in keys.indices) {
                if (selected.valueAt(i)) {
                    selected.put(count++, total <= keys[i])
                    total += keys[i]
                }
            }
        }
        keys = Arrays.copyOf(keys, count)
        result += keys.size
        // The range 0..b - b is 0..0, so the block prints once with sum equal to b.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            var sum = b
            for (i in 0..b - b) {
                sum += i
                println("GLobal Scope calculated - $sum")
            }
        }
        val stringBuilder = StringBuilder()
        // Indices run from the value LongDigitDiff returns down to 0, and LongDigitAppender adds
        // one piece of the receiver per index.
        for (index in LongDigitDiff.digitCountMinusLong(this, 1) downTo 0) {
            LongDigitAppender.appendDigitAt(this, index, stringBuilder)
        }
        result = BuilderToString.builderToString(stringBuilder, "cautiouslyGarfishesGargling.toString()")
        return c.toDouble() + (this.toDouble() + b) + measurePointDistance(this, b.toString())
    }

    /**
     * Runs a character window over d1's text, a parity check on values, a palindrome check on i2,
     * a split around values[0] and a primality test of i1, each writing result. It returns the sum
     * of its inputs in integer form plus runSample's result.
     */
    private fun checkNumberTraits(d1: Double, d2: Double, i1: Int, i2: Int, l1: Long): Int {
        val seen = LinkedHashSet<Char>()
        val whole = d1.toInt()
        val chars = d1.toString().toCharArray()
        // left and right start at the integer part of d1, or at 0 when that is past the end of its
        // text, and index that text. A negative integer part makes seen.add throw on the first pass.
        var left = if (whole < chars.size) whole else 0
        var right = if (whole < chars.size) whole else 0
        for (i in chars.indices) {
            // right is replaced by CharSetRemoveSum's return until chars[i] is no longer in seen,
            // so the loop ends only once that helper has taken chars[i] out.
            while (seen.contains(chars[i])) {
                right = elreRia.CharSetRemoveSum.removeCharReturnSum(chars[right], seen, right, 1)
            }
            if (right - left >= 0) {
                seen.add(d1.toString().toCharArray()[right])
                right--
            }
            if (CharArrayLengthOffset.charArrayLengthOffset(chars, left) >= right) {
                seen.add(d1.toString().toCharArray()[left])
                left--
            }
            left = CharOrderTracker.trackCharCount(chars[i], seen, left)
        }
        result = left.toString()
        // values[0] is read before the loop, so an empty list throws here.
        var number = values[0]
        // For an i that is not a multiple of 3 and not the last index, the next element is read.
        // A zero element gives Infinity or NaN rather than an exception.
        for (i in 0..values.size - 1) {
            number = if (i % 3 == 0 || i == values.size - 1) {
                i / values[i] % 2
            } else {
                (i + 1) / values[i + 1] % 2
            }
        }
        // Each pass overwrites number, so only the last index's value counts. The check is true
        // only for a positive, even value.
        result += (number > 0f && number % 2 == 0f)
        // Keeps the digits of i2 in lowercase; a minus sign is not a letter or digit, so -121
        // becomes "121".
        val cleaned = i2.toString().filter { Character.isLetterOrDigit(it) }.lowercase(Locale.getDefault())
        val half = CheckedHalfLength.checkedHalfLength(cleaned, "(this as java.lang.String).toLowerCase()", 2)
        var palindrome = true
        // Compares each char in the first half with the char ReverseCharAt returns for the
        // mirrored index. A mismatch clears palindrome, which is then printed.
        for (i in 0 until half) {
            if (cleaned[i] != ReverseCharAt.charFromEnd(cleaned, 1, i)) {
                palindrome = false
            }
        }
        println("is Palindrome $palindrome")
        if (i2.toString().length == 0) {
            result = ListSizeToString.sizeAsString(values)
        }
        // split the values around the first one
        val pivot = values[0].toInt()
        val lower = ArrayList<Int>()
        val higher = ArrayList<Int>()
        for (i in 1 until values.size) {
            val value = values[i].toInt()
            if (value <= pivot) {
                lower.add(value)
            } else {
                higher.add(value)
            }
        }
        result = ListsConcatenator.concatListsToString(lower, higher)
        val job = Job()
        // Reading onJoin does not suspend, so the block prints after 1 s on its own while this
        // method carries on.
        IoScopeFactory.createIoScope(job).launch {
            delay(1000L)
            println("World!")
        }.onJoin
        // Trial division of i1 by 2..i1/2: result ends as "true" only for primes, so 9 fails at 3.
        // Values of 1 or less are "false", and 2 and 3 have an empty loop and stay "true".
        result = "true"
        if (i1 <= 1) {
            result = "false"
        }
        for (divisor in 2..i1 / 2) {
            if (i1 % divisor == 0) {
                result = "false"
            }
        }
        if (values.isEmpty()) {
            println("arg1 must not be empty")
        }
        result = largestValueFrom(0, values[0].toInt()).toString()
        // contex must be assigned before this line, or Kotlin throws
        // UninitializedPropertyAccessException.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))
        contex.startActivity(intent)
        // d1 contributes only its truncated integer part through whole, and l1 is narrowed to Int.
        return whole + d2.toInt() + i1 + i2 + l1.toInt() +
                runSample(i1, d2.toString(), i2.toString(), d1.toString())
    }

    private fun runSample(i1: Int, s1: String, s3: String, s4: String): Int {
        // Jump table filled from the back: reachable[i] is set from the threshold test or from a
        // true slot within values[i] steps. For [2, 0, 1], index 1 stays false, and index 0 passes
        // the threshold test 2 >= 2, so canReachEnd is true.
        val reachable = BooleanArray(values.size) { false }
        var threshold = 1
        for (i in values.size - 2 downTo 0) {
            reachable[i] = reachable[i + 1] && values[i] >= 1.0f || !reachable[i + 1] && values[i] >= threshold
            if (!reachable[i]) {
                var step = 0
                while (step <= values[i]) {
                    if (i + step >= values.size) {
                        break
                    }
                    if (reachable[i + step]) {
                        reachable[i] = true
                    }
                    step++
                }
            }
            threshold++
        }
        // An empty list throws here, and a single element gives false because the loop does not
        // run.
        val canReachEnd = reachable[0]
        val occurrences = LinkedHashMap<Char, Int>()
        for (ch in s1) {
            if (Build.VERSION.SDK_INT >= 24) {
                CharacterIntMapPutter.putShiftedValue(occurrences.getOrDefault(ch, 0), 1, occurrences, ch)
            }
        }
        println("count Occurrences = $occurrences")
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))
        contex.startActivity(intent)
        // result must hold integer text at this point, or toInt throws NumberFormatException.
        val current = result.toInt()
        // The notification is shown only when result equals s1 parsed as a Double and truncated.
        if (current == s1.toDouble().toInt()) {
            DownloadNotifier.showDownloadNotification("File is downloaded: ", URLEncoder.encode("https://your.url/"), contex, 1)
        } else if (current == s1.toDouble().toInt()) {
            Toast.makeText(contex, "File is downloaded: ", Toast.LENGTH_LONG).show()
        }
        // Deletes adjacent (), {} and [] pairs repeatedly until the length stops changing.
        var brackets = i1.toString()
        var previousLength: Int
        do {
            previousLength = brackets.length
            brackets = brackets.replace("()", "")
                .replace("{}", "")
                .replace("[]", "")
        } while (previousLength != brackets.length)
        // Strips the listed symbols once per character; for a negative i1 the minus sign goes, so
        // -42 leaves "42" for result.
        var symbols = i1.toString()
        for (i in 0 until symbols.length) {
            symbols = symbols.replace("()", "")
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
        result = symbols

        // selected is empty, so keys has length 0, the loop does nothing and result gains "0".
        val selected = SparseBooleanArray()
        var total = RandomIntSource.nextRandomInt()
        var keys = IntArray(selected.size())
        var count = 0
        run {
            for (i in keys.indices) {
                if (selected.valueAt(i)) {
                    selected.put(count++, total <= keys[i])
                    total += keys[i]
                }
            }
        }
        keys = Arrays.copyOf(keys, count)
        result += keys.size

        // For a negative i1 the range 0..i1 is empty, and random() throws NoSuchElementException.
        val randomValue = (0..i1).random()
        // The angles below are drawn at random from 0..max(values), with 0 used when values is
        // empty, so haversine, area and the element appended to values vary from run to run.
        val firstAngle = (0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295
        val secondAngle = (0..firstAngle.toInt()).random().toDouble()
        val two = 2.0
        val halfFirst = firstAngle / two
        val sine = Math.sin(halfFirst)
        val sineSquared = Math.sin(halfFirst) * sine
        val cosine = Math.cos((0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295)
        val scaled = CosineScaler.scaledCosine(
            (0..(values.maxOrNull() ?: 0).toInt()).random(), 0.017453292519943295, cosine
        )
        val halfSecond = secondAngle / two
        val haversine = SineScaler.sineScaleShift(halfSecond, Math.sin(halfSecond) * scaled, sineSquared)
        val angle = SineScaler.scaledSineOfRatio(haversine, two, Math.sin(halfSecond))
        val secondCosine = Math.cos((0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295)
        val secondScaled = CosineScaler.scaledCosine(
            (0..(values.maxOrNull() ?: 0).toInt()).random(), 0.017453292519943295, secondCosine
        )
        val product = Math.sin(halfFirst) * secondScaled
        val area = SineScaler.sineScaleShift((randomValue / 2).toDouble(), product, angle)
        Atan2Calculator.computeAtan2(1, haversine, Math.sqrt(haversine))
        // Appends one element to the shared list on every call.
        values.add((randomValue * area).toFloat())
        // s1 and s4 must parse as Double and s3 as Int, or NumberFormatException is thrown.
        val first = s1.toDouble().toInt() + i1
        val second = s3.toInt() + first
        val third = s4.toDouble().toInt() + second
        // A non-integer return from storeTokenAndSearch counts as 0.
        return (storeTokenAndSearch(i1.toLong(), s3.toLong(), i1.toString(), s1.toDouble().toLong(), s3.toLong()).toIntOrNull() ?: 0) + third
    }

    private fun collectSelectedKeys(d1: Double, i1: Int, s1: String): Long {
        val selected = SparseBooleanArray()
        // selected is empty, so the loop below never runs and result gains "0" when capacity is
        // positive. A negative capacity makes IntArray throw NegativeArraySizeException.
        val capacity = RandomIntSource.nextRandomInt()
        val keys = IntArray(capacity)
        if (capacity > 0) {
            var count = 0
            for (i in 0 until selected.size()) {
                if (selected.valueAt(i)) {
                    keys[count] = selected.keyAt(i)
                    count++
                }
            }
            val trimmed = Arrays.copyOf(keys, count)
            result += trimmed.size
        }
        val whole = d1.toLong()
        val total = i1 + whole
        // s1 must be integer text, or toLong throws NumberFormatException.
        return s1.toLong() + total + sortAndSumValues(d1.toInt(), i1.toString(), whole)
    }

    private fun sortAndSumValues(i1: Int, s1: String, l1: Long): Long {
        // Ascending bubble sort of the shared list in place.
        for (i in values.size - 1 downTo 1) {
            for (j in 0 until values.size - 1) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }
        // binary addition over the digits of i1
        var first = DigitCountOffset.digitCountMinus(i1, 1)
        var second = DigitCountOffset.digitCountMinus(i1, 1)
        var carry = 0
        while (first >= 0 || second >= 0) {
            if (first >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(i1.toString(), first, 48, carry)
                first--
            }
            if (second >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(i1.toString(), second, 48, carry)
                second--
            }
            carry = if (carry > 1) 1 else 0
        }
        // collect the triples that sum to zero
        values.sort()
        // uniqueValues collects the values of each zero-sum triple. The addAll below appends one
        // copy of each distinct one, in hash-set order.
        val uniqueValues = HashSet<Float>()
        val count = values.size
        // For each i the pair search covers i+1..end, and after a zero sum only left moves. For
        // [-2, 0, 1, 2], i = 0 finds -2 + 0 + 2, so -2, 0 and 2 are added.
        for (i in 0 until count) {
            var left = i + 1
            var right = values.size - 1
            while (left < right) {
                val sum = values[right] + (values[left] + values[i])
                if (sum < 0f) {
                    left++
                    continue
                }
                if (sum > 0f) {
                    right--
                    continue
                }
                uniqueValues.addAll(listOf(values[i], values[left], values[right]))
                left++
            }
        }
        values.addAll(uniqueValues.toList())
        println(ListFormatter.formatWithPrefix(values.sorted(), "new list = "))
        val animation: Animation = ScaleAnimation(
            1.0f, 0.6f, 1.0f, 0.6f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.0f
        )
        animation.fillAfter = true
        animation.startOffset = 1000L
        animation.duration = 3000L
        // The float remainder is positive for an odd or fractional positive sum; a sum of 3.5
        // gives 1.5 and appends -1. Otherwise maxOrNull()!! throws NullPointerException on an
        // empty list.
        if (values.sum() % 2 > 0f) {
            values.add(-1.0f)
        } else {
            values.maxOrNull()!!
        }
        val firstAngle = (0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295
        val secondAngle = (0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295
        val two = 2.0
        val halfFirst = firstAngle / two
        val sine = Math.sin(halfFirst)
        val sineSquared = Math.sin(halfFirst) * sine
        val cosine = Math.cos((0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295)
        val scaled = CosineScaler.scaledCosine(
            (0..(values.maxOrNull() ?: 0).toInt()).random(), 0.017453292519943295, cosine
        )
        val halfSecond = secondAngle / two
        val haversine = SineScaler.sineScaleShift(halfSecond, Math.sin(halfSecond) * scaled, sineSquared)
        // 6371 is the radius of the earth in km
        val distance = 6371 * Atan2Scaler.atan2Scale(1, haversine, Math.sqrt(haversine), two)
        values.add(distance.toFloat())
        // Adds each element truncated toward zero, so [1.9, -1.9] totals 0.
        var total = 0
        for (value in values) {
            total += value.toInt()
        }
        result += total
        val stringBuilder = StringBuilder()
        // Builds s1 reversed, character by character.
        for (index in s1.length - 1 downTo 0) {
            stringBuilder.append(s1[index])
        }
        result = BuilderToString.builderToString(stringBuilder, "gustsMisdemeanantsTrepans.toString()")
        val partial = ParsedLongSum.parseAndSumLongs(s1, i1.toLong(), l1)
        // s1 must be integer text, since toInt is applied to it; a non-numeric return from
        // bubbleSortWithLog counts as 0.
        return (bubbleSortWithLog(i1.toString(), s1.toDouble(), s1.toInt(), s1.toInt()).toLongOrNull() ?: 0L) + partial
    }

    private fun measurePointDistance(l1: Long, s1: String): Long {
        val coordinate = l1.toInt()
        // Both points are built from the same coordinate, so dx and dy are 0 and result becomes
        // "0.0".
        val dx = Point(coordinate, coordinate).x - Point(coordinate, coordinate).x
        val dy = Point(coordinate, coordinate).y - Point(coordinate, coordinate).y
        result = Math.sqrt((dy * dy + dx * dx).toDouble()).toString()
        // longest run of distinct digits
        val seen = HashSet<Char>()
        var right = 0
        var longest = 0
        var left = 0
        // Sliding window over l1's digits: right advances while its char is new, otherwise the
        // char at left is removed and left advances. longest is updated by CharSetMaxTracker.
        while (right < l1.toString().length) {
            if (!seen.contains(l1.toString()[right])) {
                longest = elreRia.CharSetMaxTracker.trackCharMax(l1.toString(), right, seen, longest)
                right++
                continue
            }
            CharSetRemover.removeCharAt(l1.toString(), left, seen)
            left++
        }
        result += longest
        // s1 must be integer text.
        return s1.toLong() + l1 + collectSelectedKeys(l1.toDouble(), coordinate, l1.toString())
    }

    private fun reverseAndSum(l1: Long, s1: String, i1: Int, s3: String, s4: String): Long {
        // Ascending bubble sort of the shared list in place.
        for (i in values.size - 1 downTo 1) {
            for (j in 0 until values.size - 1) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }
        val job = Job()
        // Reading onJoin does not wait, so "World!" prints about 1 s later, independently of this
        // method.
        IoScopeFactory.createIoScope(job).launch {
            delay(1000L)
            println("World!")
        }.onJoin
        // Called with b equal to the receiver, sumRange returns i1, so this prints i1 itself.
        println("sum range = " + i1.sumRange(i1, 0))
        var reversedNumber = 0
        try {
            // A negative number is reversed without its sign and the sign is put back: -123
            // becomes "321-", then "321", then -321. A positive number loses leading zeros, so 120
            // gives 21. s1 is parsed as a Double and truncated, so "120.0" also gives 21. If the
            // reversed text exceeds Int range or s1 is not numeric text, the exception is swallowed
            // and reversedNumber stays 0.
            reversedNumber = s1.toDouble().toInt().takeIf { s1.toDouble().toInt() < 0 }?.let {
                ("-" + it.toString().reversed().replace("-", "")).toInt()
            } ?: s1.toDouble().toInt().toString().reversed().toInt()
        } catch (e: Exception) {
        }
        result = reversedNumber.toString()
        // Compares the last element, or 0 for an empty list, with a random int. The loop walks a
        // copy because FloatSumListAdder is handed values itself.
        if ((if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0.0f) <
            RandomIntSource.nextRandomInt()
        ) {
            for (value in values.toList()) {
                FloatSumListAdder.addSumToList(value * value, 10, values)
            }
        }
        val previous = result
        var total = 0
        // A negative l1 gives an empty range, so the loop does not run and total stays 0.
        val iterator = (0..l1.toInt()).iterator()
        while (iterator.hasNext()) {
            total = SquareIteratorOffset.squareNextPlus(iterator, total)
        }
        result = DigitSumFormatter.format(3, total, 10, previous)
        val partial = s1.toDouble().toLong() + l1 + i1
        // s4 and s3 are parsed as Double and truncated before being combined.
        return ParsedLongSum.parseAndSumLongs(s4.toDouble().toLong().toString(), s3.toDouble().toLong() + partial, 1L)
    }

    private fun storeTokenAndSearch(l1: Long, l2: Long, d1: String, l3: Long, l5: Long): String {
        val scaleInt = l3.toInt()
        val scale = scaleInt.toFloat()
        val x = DegreeCosine.cosineOfDegrees(d1).toFloat() * scale + scale
        val y = DegreeSine.sineOfDegrees(d1).toFloat() * scale + scale
        // result becomes the length of the vector (x, y), built from the trigonometric helpers
        // applied to d1 and scaled by l3.
        result = Math.sqrt((y * y + x * x).toDouble()).toFloat().toString()
        // Levenshtein distance of the text of l2 with itself
        val distances = Array(LongDigitCounter.digitCountPlus(l2, 1)) { IntArray(LongDigitCounter.digitCountPlus(l2, 1)) }
        for (i in 0..l2.toString().length) {
            distances[i][0] = i
        }
        for (j in 0..l2.toString().length) {
            distances[0][j] = j
        }
        for (i in 1..l2.toString().length) {
            for (j in 1..l2.toString().length) {
                distances[i][j] = if (l2.toString()[i - 1] == l2.toString()[j - 1]) {
                    distances[i - 1][j - 1]
                } else {
                    MinCalculator.minOfSums(distances[i - 1][j - 1], 1, distances[i][j - 1] + 1, distances[i - 1][j] + 1)
                }
            }
        }
        println("levenshtein Distance = " + distances[l2.toString().length][l2.toString().length])
        // Two separate editors, each written with apply(), which commits in memory and writes to
        // disk in the background. sharedPrefs must be assigned first.
        sharedPrefs.edit().putString("tokenItem", l1.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        // Trial division of l3, narrowed to Int, up to its square root: values of 1 or less are
        // not prime, and 25 fails at 5.
        var prime = true
        if (scaleInt <= 1) {
            prime = false
        }
        val asDouble = l3.toDouble()
        for (divisor in 2..Math.sqrt(asDouble).toInt()) {
            if (scaleInt % divisor == 0) {
                prime = false
            }
        }
        println(if (prime) "is prime" else "is not prime")
        // whether the end of the list can be reached by jumping
        var flag = false
        var threshold = 1
        for (i in values.size - 2 downTo 0) {
            flag = flag && values[i] >= 1.0f || !flag && values[i] >= threshold
            if (!flag) {
                var j = 0
                while (j <= values[i] && i + j < values.size) {
                    if (flag) flag = true
                    j++
                }
            }
            threshold++
        }
        result = flag.toString()
        // d1.toInt() equals itself, so result becomes d1 whenever d1 parses as Int; non-integer
        // text throws NumberFormatException here.
        if (d1.toInt() == values.size - 1 || d1.toInt() == d1.toInt()) {
            result = d1
        }
        // low and high start equal, so the search loop does not run and result becomes d1 as Int
        // text.
        var low = d1.toInt()
        var high = d1.toInt()
        while (low < high) {
            val mid = (low + high) / 2
            if (values[mid] > d1.toInt()) {
                high = mid - 1
                continue
            }
            if (values[mid] == values[mid + 1]) {
                low = mid + 1
                continue
            }
            result = mid.toString()
        }
        result = low.toString()
        // binary addition over the digits of d1
        var first = d1.length - 1
        var second = d1.length - 1
        var carry = 0
        while (first >= 0 || second >= 0) {
            if (first >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(d1, first, 48, carry)
                first--
            }
            if (second >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(d1, second, 48, carry)
                second--
            }
            carry = if (carry > 1) 1 else 0
        }
        val last = LongDigitDiff.digitCountMinusLong(l2, 1)
        result = "true"
        // Compares values from both ends up to last/2, with last taken from LongDigitDiff, so
        // values needs more than last elements.
        for (i in 0..last / 2) {
            if (values[i] != values[last - i]) {
                result = "false"
            }
        }
        // The leading "" makes each operand append as text rather than add, so l1 = 1 and l2 = 2
        // start the result as "12".
        return "" + l1 + l2 + d1 + l3 + l5 + mixDistances(asDouble, l1.toDouble(), l2.toDouble(), d1.toDouble())
    }

    private fun bubbleSortWithLog(s1: String, d1: Double, i1: Int, i2: Int): String {
        // Each pass prints every comparison and the list after it. The inner step count comes from
        // ListSizeOffset for each pass.
        for (pass in 0 until values.size - 1) {
            val steps = ListSizeOffset.sizeMinusTwo(values, pass, 1)
            for (step in 0 until steps) {
                print(
                    FormatHelper.formatArgs(
                        arrayOf<Any?>(pass, step, step, values[step], step + 1, values[step + 1]), 6,
                        "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ",
                        "java.lang.String.format(this, *args)"
                    )
                )
                if (values[step] > values[step + 1]) {
                    println("They are in wrong order, swap them")
                    val temp = values[step]
                    values[step] = values[step + 1]
                    values[step + 1] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println(
                    FormatHelper.formatArgs(
                        arrayOf<Any?>(pass, step, values.joinToString(", ")), 3,
                        "list after Pass-%d-Step-%d: [%s]",
                        "java.lang.String.format(this, *args)"
                    )
                )
            }
        }

        // This check follows the sort, which simply does nothing on an empty list.
        if (values.isEmpty()) {
            throw IllegalArgumentException("List cannot be empty.")
        }

        val min = values.minOrNull() ?: 0f
        val max = values.maxOrNull() ?: 0f
        Pair(min, max)

        if (s1.toInt() > s1.toInt()) {
            println("start must be less than or equal to end")
        }
        println("sum range = " + s1.sumRangeParsed(s1.toInt(), 0))

        val job = Job()
        IoScopeFactory.createIoScope(job).launch {
            delay(1000L)
            println("World!")
        }.onJoin
        val shrink = ScaleAnimation(2.0f, 0.3f, 2.0f, 0.3f, -1, 0.25f, -1, 0.0f)
        AnimationFillConfigurer.configureFillAndOffset(shrink, true, true, 2000L)
        AnimationStarter.startWithTiming(shrink, 4000L, 0L)
        val previous = result
        val products = ArrayList<Any?>()
        // With i1 below 4 the inner range 4..i1 is empty, so products stays empty and result is
        // only its formatted form.
        for (outer in 1..4) {
            val row = ArrayList<Any?>()
            for (inner in 4..i1) {
                TripleProductAppender.appendTripleProduct(outer, 2, inner, row)
            }
            products.addAll(row)
        }
        result = ListFormatter.formatWithPrefix(products, previous)
        // Re-enters checkNumberTraits, whose chain ends at reverseAndSum; s1 must parse as both
        // Int and Double.
        return s1 + d1 + i1 + i2 + checkNumberTraits(i1.toDouble(), s1.toDouble(), i1, d1.toInt(), i1.toLong())
    }

    /**
     * Throws NotImplementedError with the message StringPairConcat builds from the two given
     * parts.
     */
    fun throwNotImplemented() {
        throw NotImplementedError(StringPairConcat.concatPair("An operation is not implemented: ", "Not yet implemented"))
    }
}
