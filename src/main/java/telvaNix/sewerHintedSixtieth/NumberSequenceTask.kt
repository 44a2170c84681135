/*
 * Runs a chain of numeric and string routines over a shared float list, values, and a running
 * Double, total, which almost every step overwrites or adds to. The constructor calls initialize()
 * and then processToken, which hands off in turn to computeRandomPoint, buildLabel,
 * findTripletSums, computeWithDigits, summarizeSequence, computeHaversineDistance and sumSequence;
 * computeScore enters the same chain through evaluatePrime. Most methods return their own
 * arguments added to the result of the next call, while values grows as steps append picks,
 * duplicates and sums. Many steps index values directly, so most of the chain expects at least one
 * entry, and buildLabel expects sharedPrefs to be assigned.
 */
package telvaNix.sewerHintedSixtieth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.CountDownTimer
import android.util.SparseBooleanArray
import android.view.animation.ScaleAnimation
import elreRia.AbsoluteDifference
import elreRia.AnimationFillConfigurer
import elreRia.AnimationStarter
import elreRia.Atan2Scaler
import elreRia.AverageFormatter
import elreRia.BuilderDoubleParser
import elreRia.CharOrderTracker
import elreRia.CharRangeModulo

import elreRia.CharSetMaxTracker
import elreRia.CharSetRemoveSum
import elreRia.CharSetRemover
import elreRia.CharSetTracker
import elreRia.CharacterIntMapPutter
import elreRia.CosineScaler
import elreRia.DigitCharAppender
import elreRia.DigitCountOffset
import elreRia.DroppedListIterator
import elreRia.FloatListAdder
import elreRia.CharCodeOffset
import elreRia.FloatRoundTripper
import elreRia.FloatSumAppender
import elreRia.FloatSumListAdder
import elreRia.IndexedFloatInserter
import elreRia.IntDigitCounter
import elreRia.IntRangeIteratorFactory
import elreRia.IntToDoubleAdder
import elreRia.IoScopeFactory
import elreRia.SquareIteratorOffset
import elreRia.ListFactory
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListScaledGetter
import elreRia.ListSizeAsDouble
import elreRia.IndexedValueSetter
import elreRia.ListTailGetter
import elreRia.ListsDoubleParser
import elreRia.PairListSetter
import elreRia.PermutationInserter
import elreRia.RandomCharSetCheck
import elreRia.RandomIntSource
import elreRia.ResultCheckedBuilder
import elreRia.SeededRandom
import elreRia.SeededRandomString
import elreRia.StringPairConcat
import elreRia.ThreadTagAppender
import elreRia.ThreadTaggedBuilder
import elreRia.ThreadTaggedJoiner
import elreRia.SineScaler
import elreRia.CharAppender
import java.util.Random
import java.util.Stack
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Holds values and total as state shared by all its private steps; the coroutines it launches only
 * print, so they never touch values or total and nothing waits for them.
 */
class NumberSequenceTask(apis: HintStore) : BaseTask() {
    /**
     * contex is read only behind an isInitialized check in processToken; sharedPrefs is checked
     * there but read directly in buildLabel, so it must be assigned before that step runs.
     */
    public lateinit var contex: Context
    public lateinit var activity: Activity
    public lateinit var sharedPrefs: SharedPreferences

    /**
     * Kept as a mutable property; init calls loadNames once and then findItem three times with the
     * same key.
     */
    var apis: HintStore = apis
    private val seededValue: Int = SeededRandom.seededNextInt(1000L)
    /**
     * Shared working list: several steps read index 0, findTripletSums and
     * computeHaversineDistance sort it in place, and many steps append to it.
     */
    var values: MutableList<Float> = mutableListOf()
    var label: String = ""
    /**
     * Has no initializer; Kotlin accepts that because init assigns it from processToken's return.
     * Each step replaces or adds to it, and reads inside a step see whatever the previous step
     * left.
     */
    var total: Double

    init {
        // Runs before processToken and before total is assigned; the override at the end of the
        // class throws NotImplementedError, so the lines after this one in init do not run.
        initialize()

        total = processToken(Random(1000L).nextInt() + 1, SeededRandomString.seededIntAsString(1000L, 1))

        apis.loadNames()
        apis.findItem("stringes")
        apis.findItem("stringes")
        apis.findItem("stringes")
    }

    private fun computeScore(d: Double, x: Long, size: Int, s: String): Double {
        // Both results are discarded, but values[0] throws IndexOutOfBoundsException on an empty
        // values, so this method needs at least one entry.
        Math.abs(values[0] - d.toFloat())
        Math.abs(1)

        // The fixed list yields maxVal 3352: 3 replaces Int.MIN_VALUE, -1 and 0 do not, and 3352
        // does, so two lines print new and two print old, and total becomes 3352.0.
        val items = listOf(3, -1, 0, 3352)
        println("new item = platterPuttBrevia")
        var maxVal = Int.MIN_VALUE
        for (item in items) {
            if (item > maxVal) {
                println("new distance = scouredParanoiacBoaster")
                maxVal = item
            } else {
                println("some old distance = scouredParanoiacBoaster")
            }
        }
        total = maxVal.toDouble()
        println("result = res")

        // scaled gets one FloatSumAppender call per index of values, and its sum is added to the
        // total saved just before.
        val previousTotal = total
        val scaled = ArrayList<Float>(values.size)
        values.forEachIndexed { index, value -> FloatSumAppender.appendFloatSum(value, index, scaled) }
        total = previousTotal + scaled.sum()

        // Fire-and-forget: the method does not wait. It prints x + 1 lines for x of 0 or more,
        // because 0..x is inclusive, and none for a negative x; x.toInt() keeps only the low 32
        // bits of a large Long.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")

            for (n in 0..x.toInt()) {
                println(ThreadTagAppender.appendThreadTag(StringBuilder(), " - ").append(x).toString())
            }
        }

        // reachability of each index when jumping forward by its value
        val inc = BooleanArray(values.size)
        // minJump equals the distance from idx to the last index (1 at idx = size - 2), so an
        // entry may qualify by jumping straight to the end. The last index itself is never marked.
        // For values [2, 0, 0], idx 1 stays false, then idx 0 has 2 >= minJump 2, so inc[0] is
        // true. The k scan starts at 0, which tests idx itself.
        var minJump = 1
        for (idx in (0 until values.size - 1).reversed()) {
            inc[idx] = (inc[idx + 1] && values[idx] >= 1f) || (!inc[idx + 1] && values[idx] >= minJump)
            if (!inc[idx]) {
                var k = 0
                while (k <= values[idx]) {
                    if (idx + k >= values.size) {
                        break
                    }
                    if (inc[idx + k]) {
                        inc[idx] = true
                    }
                    k++
                }
            }
            minJump++
        }
        // With a single entry the loop is empty and this is false.
        val currentMax = inc[0]

        // Counts each character of size's decimal text, a leading '-' included. Map.getOrDefault
        // needs API 24, so on older devices every character is skipped and the map prints as {}.
        val countMap = LinkedHashMap<Char, Int>()
        for (char in size.toString()) {
            if (Build.VERSION.SDK_INT >= 24) {
                CharacterIntMapPutter.putShiftedValue(countMap.getOrDefault(char, 0), 1, countMap, char)
            }
        }
        println("count Occurrences = $countMap")

        // Walks two indexes down the same digit string, each consuming one character per pass
        // until both drop below 0. After each pass carry is reset to 1 if it exceeded 1 and to 0
        // otherwise, and bit holds carry % 2 taken before that reset.
        var i: Int = size.toString().length - 1
        var j: Int = DigitCountOffset.digitCountMinus(size, 1)
        var carry = 0
        while (i >= 0 || j >= 0) {
            if (i >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(size.toString(), i, 48, carry)
                i--
            }
            if (j >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(size.toString(), j, 48, carry)
                j--
            }
            val next = if (carry > 1) 1 else 0
            val bit = carry % 2
            carry = next
        }

        // Counts down one second with a 1 ms interval; onTick is empty and onFinish only calls it,
        // so the timer changes neither total nor values.
        val timer =
            object : CountDownTimer(1000, 1) {
                override fun onTick(millisUntilFinished: Long) {
                }

                override fun onFinish() {
                    onTick(100)
                }
            }
        timer.start()

        val d2 = size.toDouble()
        return s.toDouble() + (x + d + d2) + evaluatePrime(d2, x.toInt(), d)
    }
    private fun processToken(i: Int, s: String): Double {
        // Each line opens its own editor, and apply() saves asynchronously. When the stored after
        // flag is true, editable is written true and then false, and the later edit wins. Without
        // sharedPrefs the whole block is skipped.
        if (::sharedPrefs.isInitialized) sharedPrefs.edit().putString("tokenItem", i.toString()).apply()
        if (::sharedPrefs.isInitialized) sharedPrefs.edit().putBoolean("editable", true).apply()
        if (::sharedPrefs.isInitialized && sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", i.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }

        var longestSubstring = 0
        val charSet = HashSet<Char>()
        var end = 0
        var start = 0
        // end advances only when the digit at end is not in charSet; otherwise start advances
        // after CharSetRemover runs, so the loop ends only if those helpers change charSet.
        while (end < i.toString().length) {
            if (!charSet.contains(i.toString()[end])) {
                longestSubstring = CharSetTracker.trackCharMax(i.toString(), end, charSet, longestSubstring)
                end++
            } else {
                CharSetRemover.removeCharAt(i.toString(), start, charSet)
                start++
            }
        }
        total += longestSubstring
        // A decimal Int string holds only digits and maybe '-', so the count of 'h' passed here is
        // 0.
        total = IntToDoubleAdder.addToParsedInt(i.toString().count { it == 'h' }, total)
        var shortestWord = Int.MAX_VALUE
        // Splitting on spaces leaves the whole digit string as one word, so shortestWord is its
        // length including any '-': i = -42 gives 3.
        for (word in i.toString().split(" ")) {
            if (word.length < shortestWord) {
                shortestWord = word.length
            }
        }
        total = IntToDoubleAdder.addToParsedInt(shortestWord, total)

        // The view intent is started only when contex has been set.
        val applicationContext = if (::contex.isInitialized) contex else null
        val url = "http://www.example.com"

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        applicationContext?.startActivity(intent)

        var size = RandomIntSource.nextRandomInt()
        val array = SparseBooleanArray()
        // The array takes its size from array, so a negative size cannot throw.
        var arr = IntArray(array.size())
        // A new SparseBooleanArray is empty, so arr has size 0, the loop never runs, count stays 0
        // and total gains nothing from arr.
        var count = 0
        run {
            for (n in 0 until minOf(arr.size, array.size())) {
                if (array.valueAt(n)) {
                    array.put(count++, size <= arr[n])
                    size += arr[n]
                }
            }
        }
        arr = arr.copyOf(count)

        total += arr.size

        // Checks values as a palindrome over indexes 0..lastIndex, capped at values.size - 1, so
        // an empty list gives -1 and no comparisons. total is set to 1.0 first and becomes 0.0 on
        // any mismatch; for values [1, 2, 1] and lastIndex 2 only values[0] and values[2] are
        // compared, and total stays 1.0.
        val lastIndex = minOf(DigitCountOffset.digitCountMinus(i, 1), values.size - 1)
        total = 1.0
        for (n in 0 until (lastIndex + 1) / 2) {
            if (values[n] != values[lastIndex - n]) {
                total = 0.0
            }
        }

        // reachability of each index when jumping forward by its value
        val inc = BooleanArray(values.size)
        var minJump = 1
        for (idx in (0 until values.size - 1).reversed()) {
            inc[idx] = (inc[idx + 1] && values[idx] >= 1f) || (!inc[idx + 1] && values[idx] >= minJump)
            if (!inc[idx]) {
                var k = 0
                while (k <= values[idx]) {
                    if (idx + k >= values.size) {
                        break
                    }
                    if (inc[idx + k]) {
                        inc[idx] = true
                    }
                    k++
                }
            }
            minJump++
        }
        // getOrElse covers an empty values, where inc has no index 0; the same scan in
        // computeScore reads inc[0] directly.
        val canReach = inc.getOrElse(0) { false }

        // Moves letters one place within their case range through CharRangeModulo. A digit or '-'
        // takes the null branch and is appended unchanged, so for i's decimal text stringBuilder
        // ends up equal to i.toString().
        val stringBuilder = StringBuilder()
        for (char in i.toString()) {
            var code = char.code
            val charRange = when {
                char.isLowerCase() -> CharRange('a', 'z')
                char.isUpperCase() -> CharRange('A', 'Z')
                else -> null
            }
            if (charRange != null) {
                code++
                val offset = code.toChar() - charRange.first
                val shifted = CharRangeModulo.moduloByRangeOffset(charRange, charRange.last, 1, offset).toChar()
                code = (charRange.first.code + shifted.code).toChar().code
            }
            stringBuilder.append(code.toChar())
        }
        total = BuilderDoubleParser.parseDouble(stringBuilder, "inextricablyMahatmasPrestidigitators.toString()")

        // reverseString is built index by index through DigitCharAppender, from
        // IntDigitCounter.digitCountPlus(i, -1) down to 0, and is only printed.
        val reverseString = StringBuilder()
        for (index in IntDigitCounter.digitCountPlus(i, -1) downTo 0) {
            DigitCharAppender.appendDigitAt(i, index, reverseString)
        }
        println("reverse string = $reverseString")

        val d1 = i.toDouble()
        // i.toString() and i.toLong() feed computeRandomPoint, so its string arguments always
        // parse as numbers here.
        return s.toDouble() + d1 + computeRandomPoint(d1, i.toString(), i, i.toLong(), i.toString())
    }
    private fun evaluatePrime(d: Double, x: Int, d2: Double): Int {
        // The coroutine prints after a one-second delay on the scope built from job. Reading
        // onJoin only fetches the select clause, so nothing waits and the method continues at
        // once.
        val job = Job()
        IoScopeFactory.createIoScope(job).launch {
            delay(1000)
            println("World!")
        }.onJoin

        val DOUBLE_VARIABLE: Int = d.toInt()
        val cond1 = "is not prime"
        val cond2 = "is prime"

        if (DOUBLE_VARIABLE > 1) {
            // Trial division up to the integer square root. For d = 12, j runs over 2..3, both
            // divide, and cond1 is printed once.
            var isPrime = true
            // The bound comes from d and the test from its truncation. d of 2 or 3 gives the empty
            // range 2..1, so isPrime stays true, and d = 7.9 tests 7 against 2 only and prints is
            // prime.
            for (j in 2..Math.sqrt(d).toInt()) {
                if (DOUBLE_VARIABLE % j == 0) isPrime = false
            }
            println(if (isPrime) cond2 else cond1)
        } else println(cond1)

        // random() throws NoSuchElementException on an empty list, so values needs at least one
        // entry here.
        val letters = values.random()
        val letters2 = values.random()
        val twoSumArray = mutableListOf(letters, letters2)
        // vIdx is only 0 or 1, one pass per picked value, and a pick equal to d as a Float is
        // skipped. The lastIndex check comes before values[vIdx + 1], which keeps that read inside
        // values when it holds one or two entries.
        for (vIdx in 0 until twoSumArray.size) {
            if (twoSumArray[vIdx] != d.toFloat()) {
                if (twoSumArray[0] == -1.0f) {
                    twoSumArray[0] = vIdx.toFloat()
                } else if (twoSumArray[0] == -1.0f) {
                    IndexedValueSetter.set(values[vIdx], vIdx, twoSumArray, 0)
                } else {
                    if (vIdx == values.lastIndex) {
                        PairListSetter.setTwoElements(vIdx.toFloat(), twoSumArray, 0, vIdx.toFloat(), 1)
                        break
                    }
                    if (twoSumArray[vIdx] != values[vIdx + 1]) {
                        twoSumArray[1] = vIdx.toFloat()
                    }
                }
            }
        }
        // Both picks, possibly rewritten with indexes, are appended, so values grows by two.
        values.addAll(twoSumArray)

        // longest run of distinct characters
        val charSet3 = LinkedHashSet<Char>()
        // Slides a window over x's digits, dropping from the left through CharSetRemoveSum while
        // the next digit is already held. The final count from CharOrderTracker becomes total.
        val chars = x.toString().toCharArray()
        var left = 0
        var j = 0
        for (idx in chars.indices) {
            while (charSet3.contains(chars[idx])) {
                left = CharSetRemoveSum.removeCharReturnSum(chars[left], charSet3, left, 1)
            }
            j = CharOrderTracker.trackCharCount(chars[idx], charSet3, j)
        }
        total = j.toDouble()
        // toInt() truncates toward zero before summing: 2.7 and -1.5 add up to 2 + -1 = 1.
        var intSum = 0
        for (value in values) {
            intSum += value.toInt()
        }
        total = IntToDoubleAdder.addToParsedInt(intSum, total)

        // Double.toString yields only digits, '.', '-', 'E' or the words NaN and Infinity, never a
        // bracket. The stack therefore stays empty, and each character sets total to values.size.
        val brackets = hashMapOf('(' to ')', '[' to ']', '{' to '}')
        val stack = Stack<Char>()
        for (char in d.toString()) {
            if (brackets.containsKey(char)) {
                stack.push(char)
                continue
            }
            if (!stack.isEmpty()) {
                val closing = brackets[stack.peek()]
                if (closing != null && closing == char) {
                    stack.pop()
                    continue
                }
            }
            total = values.size.toDouble()
        }

        // Reads the last entry through ListTailGetter, or uses 0 for an empty list. Iterating a
        // toList() snapshot lets the loop append to values without a
        // ConcurrentModificationException, and maxOf(target, 0) keeps the random range non-empty
        // when target is negative.
        val last = if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0.0f
        var target = RandomIntSource.nextRandomInt()
        if (last < target) {
            for (value in values.toList()) {
                FloatSumListAdder.addSumToList(value * value, (0..maxOf(target, 0)).random(), values)
            }
        } else {
            // Runs last.toInt() + 1 times, and not at all when last is negative; n * n is Int
            // arithmetic and wraps beyond n = 46340.
            for (n in 0..last.toInt()) {
                target = FloatListAdder.addFloatAndSum(n * n + target, values, target, 1)
            }
        }

        // processToken gets x.toString(), which always parses, and restarts the chain from there.
        return DOUBLE_VARIABLE + x + d2.toInt() + processToken(x, x.toString()).toInt()
    }
    private fun summarizeSequence(s: String, d: Double): Int {
        // An empty s only resets total to values.size; s.toInt() further down still needs integer
        // text.
        if (s.isEmpty()) {
            total = ListSizeAsDouble.listSizeToDouble(values)
        }
        // Partitions the entries after the first around the truncated first one: values [3.9, 1,
        // 5, 3] give pivot 3, lows [1, 3] and highs [5].
        val pivot = values[0].toInt()
        val lows = ArrayList<Int>()
        val highs = ArrayList<Int>()
        for (idx in 1 until values.size) {
            val num = values[idx].toInt()
            if (num <= pivot) {
                lows.add(num)
            } else {
                highs.add(num)
            }
        }
        total = ListsDoubleParser.parseConcatenatedDouble(lows, highs).toDouble()

        if (values.isEmpty()) {
            println("generated Permutations = ${listOf<List<Float>>()}")
        }
        // Each item from DroppedListIterator is cast to List<*>, so any other type fails with
        // ClassCastException. k runs over size + 1 positions, one per slot where first can go, and
        // first() needs a non-empty values.
        val permutations = ArrayList<Any?>()
        val first = values.first()
        val rest = DroppedListIterator.iterateAfterDrop(values, 1)
        while (rest.hasNext()) {
            val subPermutation = rest.next() as List<*>
            for (k in 0..subPermutation.size) {
                val newPermutation = subPermutation.toMutableList()
                IndexedFloatInserter.insertFloatAndNest(first, newPermutation, k, permutations, newPermutation)
            }
        }
        println("generated Permutations = $permutations")

        // This is the same empty SparseBooleanArray pattern as in processToken: no iterations, arr
        // stays empty and total gains 0.
        var size = RandomIntSource.nextRandomInt()
        val array = SparseBooleanArray()
        var arr = IntArray(array.size())
        var count = 0
        run {
            for (n in 0 until minOf(arr.size, array.size())) {
                if (array.valueAt(n)) {
                    array.put(count++, size <= arr[n])
                    size += arr[n]
                }
            }
        }
        arr = arr.copyOf(count)
        total += arr.size

        val afterCopy = total
        val scaled = ArrayList<Float>(values.size)
        values.forEachIndexed { index, value -> FloatSumAppender.appendFloatSum(value, index, scaled) }
        total = afterCopy + scaled.sum()

        // fibonacciAlt ends only at size 0, so it is called only when s is at
        // least 1.
        if (s.toInt() <= 0) {
            println("arg0 must be greater than 0")
        } else {
            // s = "7" calls fibonacciAlt(6, 0, 1), which returns 8.
            println("than result = ${fibonacciAlt(s.toInt() - 1, 0, 1)}")
        }

        // Only locates the median index and discards the reads: size 4 reads index 2 then 1, and
        // size 5 reads index 2.
        var medianIdx = values.size / 2
        if (values.size % 2 == 0) {
            values[medianIdx]
            medianIdx--
        }
        values[medianIdx]

        // middleIdx is raised to s.toInt() when it is below s, so values must have more than
        // s.toInt() entries. For an even size it then turns into a truncated average of two values
        // instead of an index: values [1, 2, 3, 4] with s = "1" read 3 and 2, giving 2.5, so 2
        // goes to IntToDoubleAdder. For an odd size total becomes the middle value.
        var middleIdx = values.size / 2
        if (middleIdx < s.toFloat()) {
            middleIdx = s.toInt()
        }
        if (values.size % 2 == 0) {
            val upper = values[middleIdx]
            middleIdx--
            middleIdx = ((values[middleIdx] + upper) / 2.0).toInt()
        } else {
            total = FloatRoundTripper.floatToDouble(values[middleIdx])
        }
        total = IntToDoubleAdder.addToParsedInt(middleIdx, total)

        // s.toLong() and s.toInt() both need s to be integer text within range.
        return s.toInt() + d.toInt() +
                computeHaversineDistance(s.toLong(), s.toInt(), s.toDouble(), s.toLong()).toInt()
    }
    private fun findTripletSums(d1: Double, d2: Double, s: String, d: Double, x: Long): Long {
        // The result is discarded; values[0] needs at least one entry.
        Math.abs(values[0] - d1.toFloat())

        // For a negative s the sign is stripped before the digits are walked, and reversed starts
        // with '-'. CharAppender.append runs for each index of digits from last to first, and
        // toIntOrNull turns text that is not a valid Int into 0.
        val negative = s.toInt() < 0
        val arg0 = s.toInt()
        val digits = (if (negative) arg0 * -1 else arg0).toString()
        var reversed = if (negative) "-" else ""
        for (i in digits.length - 1 downTo 0) {
            reversed = CharAppender.append(digits, i, reversed)
        }
        total = (reversed.toIntOrNull() ?: 0).toDouble()

        // d must be 0 or more, since IntArray of a negative size throws
        // NegativeArraySizeException. The chosen element is converted and then dropped.
        val size = d.toInt()
        val list = ListFactory.mergeArrays(2, IntArray(size), IntArray(size))
        ((if (list.size % 2 != 0) ListScaledElement.getFractionalElement(list, 2)
        else ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(list, 2, 1) as Number, list, 2)) as Number).toInt()

        // Double.toString never returns an empty string, so this branch does not run.
        if (d1.toString().isEmpty()) {
            total = ListSizeAsDouble.listSizeToDouble(values)
        }
        val pivot = values[0].toInt()
        val lows = ArrayList<Int>()
        val highs = ArrayList<Int>()
        for (idx in 1 until values.size) {
            val num = values[idx].toInt()
            if (num <= pivot) {
                lows.add(num)
            } else {
                highs.add(num)
            }
        }
        total = ListsDoubleParser.parseConcatenatedDouble(lows, highs).toDouble()

        // Every triplet member already comes from values, so set ends up holding exactly the
        // distinct entries, and addAll appends each distinct value once more. totalNumbersCount is
        // taken before sorting, and sort keeps the size.
        val totalNumbersCount = values.size
        val set = values.toHashSet()

        values.sort()

        // collect triplets summing to zero
        for (i in 0 until totalNumbersCount - 2) {
            // Two-pointer scan over the sorted values with exact Float equality. For [-1, 0, 1,
            // 2], i = 0 starts with low on 0 and high on 2: the sum is 1, and 0 + 2 > 1 moves high
            // onto 1, where -1 + 0 + 1 = 0 matches. Skipping equal neighbours keeps a triplet from
            // being counted twice.
            if (i == 0 || values[i] != values[i - 1]) {
                var low = i + 1
                var high = values.size - 1
                val sum = 0 - values[i]
                while (low < high) {
                    if (values[i] + values[low] + values[high] == 0.0f) {
                        set.addAll(listOf(values[i], values[low], values[high]))
                        while (low < high && values[low] == values[low + 1]) {
                            ++low
                        }
                        while (low < high && values[high] == values[high - 1]) {
                            --high
                        }
                        ++low
                        --high
                    } else if (values[low] + values[high] > sum) {
                        --high
                    } else {
                        ++low
                    }
                }
            }
        }
        values.addAll(set)

        // d2.toInt() and d1.toInt() go into computeWithDigits as its s and size.
        return s.toLong() + (d1.toLong() + d2.toLong()) + d.toLong() + x +
                computeWithDigits(d2.toInt(), d1.toInt(), s.toDouble())
    }
    private fun computeRandomPoint(d: Double, s1: String, size: Int, x: Long, s: String): Long {
        // An empty values gives the range 0..0; a negative largest entry gives an empty range,
        // where random() throws NoSuchElementException.
        val rnd = (0..(values.maxOrNull() ?: 0).toInt()).random()

        // The first entry's distance stays a Float, while later distances are cut to whole numbers
        // by toInt() before the comparison.
        var minDistance = Math.abs(values.getOrElse(0) { 0f } - rnd.toFloat())
        for (j in 1 until values.size) {
            val distance = AbsoluteDifference.absoluteDifferenceOf(values[j], rnd.toFloat()).toInt().toFloat()
            if (distance < minDistance) {
                minDistance = distance
            }
        }

        // Returns 0 for an empty values before the steps that need an entry.
        if (values.isEmpty()) {
            println("arg2 must not be empty")
            return 0L
        }
        // Recursive maximum of the truncated entries, starting from values[0]: [1.9, 4.2, 3.0]
        // gives 4. The recursion depth equals values.size.
        total = maxValueFrom(0, values[0].toInt()).toDouble()

        // The loop runs only while i, which starts at x.toInt(), is below the length of x's
        // decimal text: x = 0 enters because 0 < 1, and x = 1 skips because 1 < 1 fails. When it
        // is skipped, j stays x.toInt() and total grows by that amount.
        var i = x.toInt()
        val charSet4 = HashSet<Char>()
        var j = i
        var k = j
        while (i < x.toString().length) {
            if (!RandomCharSetCheck.containsRandomChar(x.toString().toCharArray(), kotlin.random.Random.Default, charSet4) &&
                k == x.toString().length
            ) {
                j = CharSetMaxTracker.trackCharMax(x.toString(), i, charSet4, j)
                i++
            } else if (RandomCharSetCheck.containsRandomChar(x.toString().toCharArray(), kotlin.random.Random.Default, charSet4) &&
                i != x.toString().length
            ) {
                i = x.toString().length
            } else {
                CharSetRemover.removeCharAt(x.toString(), k, charSet4)
                k++
            }
            if (i - j >= 0) {
                i += j
            }
            if (charSet4.size + j >= i) {
                j += i
            }
        }
        total += j

        if (values.isEmpty()) {
            println("generated Permutations = ${listOf<List<Float>>()}")
        }
        // Uses the same insertion scheme as summarizeSequence, delegated to PermutationInserter;
        // the result is only printed.
        val permutations = ArrayList<Any?>()
        val first = values.first()
        val rest = DroppedListIterator.iterateAfterDrop(values, 1)
        while (rest.hasNext()) {
            val subPermutation = rest.next() as List<*>
            for (n in 0..subPermutation.size) {
                val newPermutation = subPermutation.toMutableList()
                PermutationInserter.insert(first, newPermutation, n, permutations, newPermutation)
            }
        }
        println("generated Permutations = $permutations")

        // When called from processToken, s1, s, d, size and x all carry the same number i, so l2
        // is 5 * i: i = 3 gives 15.
        val l1 = s1.toLong() + d.toLong() + size + x
        val l2 = s.toLong() + l1
        // The label is the digits of x, s and size concatenated with the triplet result. toLong()
        // counts as 0 unless it is one optional leading '-' followed by digits that fit in a Long.
        return (buildLabel(s1.toLong(), s1.toInt(), s1.toInt()).toLongOrNull() ?: 0L) + l2
    }
    private fun computeWithDigits(s: Int, size: Int, d: Double): Long {
        // Only the last expression in the let is returned, but every one runs first. A negative
        // size keeps its '-' at the front of the reversed digits.
        // For example, size -120 gives -21.0 and size 120 gives "021", which is 21.0.
        val reversedValue = try {
            size.takeIf { it < 0 }?.let {
                ("-" + it.toString().reversed().replace("-", "")).toDouble()
                ("-" + it.toString().reversed().replace("-", "").replace("%", "")).toDouble()
                ("-" + it.toString().reversed().replace("-", "").replace(",", ".")).toDouble()
                ("-" + it.toString().reversed().replace("-", "").replace("0", "")).toDouble()
                ("-" + it.toString().reversed().replace("-", "")).toDouble()
            } ?: size.toString().reversed().toDouble()
        } catch (e: Exception) {
            "0".toDouble()
        }
        total = reversedValue

        val countMap = LinkedHashMap<Char, Int>()
        for (char in s.toString()) {
            if (Build.VERSION.SDK_INT >= 24) {
                CharacterIntMapPutter.putShiftedValue(countMap.getOrDefault(char, 0), 1, countMap, char)
            }
        }
        println("count Occurrences = $countMap")
        // s.toString() has no spaces, so split returns a single-item list.
        total = ListSizeAsDouble.listSizeToDouble(s.toString().split(" "))

        // Euclid's loop with both operands equal to s: the first pass computes s % s = 0 and
        // stops, so num3 is s itself, 12 for 12 and -12 for -12. For s = 0 the loop never runs and
        // num3 is 0.
        var num2 = s
        var num3 = num2
        var gcd: Int
        while (num2 != 0) {
            gcd = num3 % num2
            num3 = num2
            num2 = gcd
        }
        total = IntToDoubleAdder.addToParsedInt(num3, total)

        // Throws IllegalArgumentException when values is empty.
        if (values.isEmpty()) throw IllegalArgumentException("List cannot be empty.")
        val min = values.minOrNull() ?: 0f
        val max = values.maxOrNull() ?: 0f
        Pair(min, max)

        // longest run of distinct characters
        val set1 = LinkedHashSet<Char>()
        // Applies the same digit window as in evaluatePrime to size, and its count becomes total.
        val chars = size.toString().toCharArray()
        var i1 = 0
        var j1 = 0
        for (idx in chars.indices) {
            while (set1.contains(chars[idx])) {
                i1 = CharSetRemoveSum.removeCharReturnSum(chars[i1], set1, i1, 1)
            }
            j1 = CharOrderTracker.trackCharCount(chars[idx], set1, j1)
        }
        total = j1.toDouble()
        val afterRun = total

        // The result of rangeIterator is cast to IntIterator, so it must be one. Each step passes
        // through SquareIteratorOffset, and 3 * accumulated + 10 is added to the window count
        // saved as afterRun.
        var accumulated = 0
        val iterator = IntRangeIteratorFactory.rangeIterator(0, size)
        while (iterator.hasNext()) {
            accumulated = SquareIteratorOffset.squareNextPlus(iterator as IntIterator, accumulated)
        }
        total = afterRun + (3 * accumulated + 10)

        // fibonacci ends only at size 0, so it is called only when size is at least 1. For size 6
        // this prints 5. Long overflows past the 92nd term.
        if (size <= 0) {
            println("arg1 must be greater than 0")
        } else {
            println("than result = ${fibonacci(size - 1, 0, 1)}")
        }

        // summarizeSequence gets s.toString(), which always parses with toInt().
        return s.toLong() + size + d.toLong() + summarizeSequence(s.toString(), s.toDouble())
    }
    private fun sumSequence(s: Int, x: Long): Long {
        // Same loop as in computeRandomPoint, starting at i = s. It enters only when s is below
        // the length of its decimal text, that is for s = 0 or a negative s; s = 1 skips it, and
        // total grows by j = s.
        val set2 = HashSet<Char>()
        var i = s
        var j = i
        var k = j
        while (i < s.toString().length) {
            if (!RandomCharSetCheck.containsRandomChar(s.toString().toCharArray(), kotlin.random.Random.Default, set2) &&
                k == s.toString().length
            ) {
                j = CharSetMaxTracker.trackCharMax(s.toString(), i, set2, j)
                i++
            } else if (RandomCharSetCheck.containsRandomChar(s.toString().toCharArray(), kotlin.random.Random.Default, set2) &&
                i != s.toString().length
            ) {
                i = s.toString().length
            } else {
                CharSetRemover.removeCharAt(s.toString(), k, set2)
                k++
            }
            if (i - j >= 0) {
                i += j
            }
            if (set2.size + j >= i) {
                j += i
            }
        }
        total += j
        val afterChars = total

        val scaled = ArrayList<Float>(values.size)
        values.forEachIndexed { index, value -> FloatSumListAdder.addSumToList(value, index, scaled) }
        total = afterChars + scaled.sum()

        // walk the index chain from s marking slow (bit 1) and fast (bit 2) visits
        val visited = IntArray(values.size)
        // Both walkers start at s and the slow step marks it first, so the fast step finds
        // visited[s] == 3 on the first pass: meeting is s and the loop ends. A negative s skips
        // the loop and leaves meeting at Int.MAX_VALUE. A non-negative s must be below
        // values.size, or visited[s] throws ArrayIndexOutOfBoundsException.
        var slow = s
        var meeting = Int.MAX_VALUE
        var fast = slow
        while (meeting == Int.MAX_VALUE && slow >= 0 && fast >= 0) {
            if ((visited[slow] and 1) != 0) {
                slow = -1
            } else {
                visited[slow] = visited[slow] or 1
                if (visited[slow] == 3) {
                    meeting = slow
                } else {
                    slow = values[slow].toInt()
                }
            }
            if ((visited[fast] and 2) != 0) {
                break
            }
            visited[fast] = visited[fast] or 2
            if (visited[fast] == 3) {
                meeting = Math.min(meeting, fast)
                break
            }
            fast = values[fast].toInt()
        }
        total = meeting.toDouble()

        // values + values doubles the count, so tmp.size is always even and only the else branches
        // run; values [1, 3] give tmp [1, 1, 3, 3].
        val copy2 = (values + values).toTypedArray()
        val tmp = copy2.sorted()
        var median11: Double = if (tmp.size % 2 == 1) {
            (ListScaledElement.getFractionalElement(tmp, 2) as Number).toFloat().toDouble()
        } else {
            val lower = (ListScaledElement.getFractionalElement(tmp, 2) as Number).toFloat()
            ((ListOffsetScaledGetter.getWithScaledOffset(tmp, 2, 1) as Number).toFloat() + lower) / 2.0
        }
        total = median11

        if (tmp.size % 2 == 1) {
            total = (ListScaledElement.getFractionalElement(tmp, 2) as Number).toFloat().toDouble()
        } else {
            val lower = (ListScaledElement.getFractionalElement(tmp, 2) as Number).toFloat()
            median11 = ((ListOffsetScaledGetter.getWithScaledOffset(tmp, 2, 1) as Number).toFloat() + lower) / 2.0
        }
        total = median11

        // When the last entry is below a fresh random int, each entry of a snapshot gets one
        // FloatSumListAdder call with its square, 10 and values.
        if ((if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0.0f) <
            RandomIntSource.nextRandomInt()
        ) {
            for (value in values.toList()) {
                FloatSumListAdder.addSumToList(value * value, 10, values)
            }
        }

        // Ends the chain; no further step is called.
        return s + x + 1L
    }
    private fun computeHaversineDistance(x: Long, s: Int, d: Double, x2: Long): Long {
        // Each of the four angles draws its own random whole degree in 0..max(values) and converts
        // it with PI / 180, so 90 becomes about 1.5708. A negative maximum leaves an empty range,
        // and random() throws.
        val maxValue = (values.maxOrNull() ?: 0).toInt()
        val fromRad = (0..maxValue).random() * (Math.PI / 180.0)

        val numbers = (values.maxOrNull() ?: 0).toInt()
        val toRad = (0..numbers).random() * (Math.PI / 180.0)

        val half = 2.0
        val halfFrom = fromRad / half
        val sinFrom = Math.sin(halfFrom)
        // a is the squared sine of half the first angle; half is the divisor 2.0.
        val a = Math.sin(halfFrom) * sinFrom

        val maxValue2 = (values.maxOrNull() ?: 0).toInt()
        val cosFrom = Math.cos((0..maxValue2).random() * (Math.PI / 180.0))

        val maxValue1 = (values.maxOrNull() ?: 0).toInt()
        val cosProduct = CosineScaler.scaledCosine((0..maxValue1).random(), Math.PI / 180.0, cosFrom)

        val halfTo = toRad / half
        val sum = SineScaler.sineScaleShift(halfTo, Math.sin(halfTo) * cosProduct, a)
        // 6371 is the mean Earth radius in kilometres. The result is appended to values as a Float
        // before the triplet scan sees it.
        val earthRadius = 6371
        val distance = earthRadius * Atan2Scaler.atan2Scale(1, sum, Math.sqrt(sum), half)
        values.add(distance.toFloat())

        // Uses the same scan as findTripletSums. Every member again comes from values, so set
        // holds just the distinct entries, and they are appended once more.
        val totalNumbersCount = values.size
        val set = values.toHashSet()

        values.sort()

        // collect triplets summing to zero
        for (i in 0 until totalNumbersCount - 2) {
            if (i == 0 || values[i] != values[i - 1]) {
                var low = i + 1
                var high = values.size - 1
                val target = 0 - values[i]
                while (low < high) {
                    if (values[i] + values[low] + values[high] == 0.0f) {
                        set.addAll(listOf(values[i], values[low], values[high]))
                        while (low < high && values[low] == values[low + 1]) {
                            ++low
                        }
                        while (low < high && values[high] == values[high - 1]) {
                            --high
                        }
                        ++low
                        --high
                    } else if (values[low] + values[high] > target) {
                        --high
                    } else {
                        ++low
                    }
                }
            }
        }
        values.addAll(set)

        // -1 in both slots means no entry equals s as a Float, and with no match both -1s are
        // appended. On the first match PairListSetter is called with the index for both slots;
        // later matches move slot 1 to the end of a run of equal entries, and the lastIndex check
        // runs before values[vIdx + 1].
        val resultList = mutableListOf(-1.0f, -1.0f)
        for (vIdx in 0 until values.size) {
            val currentValue = values[vIdx]
            if (currentValue == s.toFloat()) {
                if (resultList[0] == -1.0f) {
                    PairListSetter.setTwoElements(vIdx.toFloat(), resultList, 0, vIdx.toFloat(), 1)
                } else {
                    if (vIdx == values.lastIndex) {
                        resultList[1] = vIdx.toFloat()
                        break
                    }
                    if (currentValue != values[vIdx + 1]) {
                        resultList[1] = vIdx.toFloat()
                    }
                }
            }
        }
        values.addAll(resultList)

        val l2 = s.toLong()
        // sumSequence gets s both as its Int and as the Long l2.
        return x + l2 + d.toLong() + x2 + sumSequence(s, l2)
    }
    private fun buildLabel(x: Long, s: Int, size: Int): String {
        // Launches three fire-and-forget coroutines, each printing four steps with a 5000 ms delay
        // after each one, so each runs about 20 seconds while this method returns right away.
        val steps = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")
        for (i in 0 until 3) {
            GlobalScope.launch {
                println(ThreadTaggedBuilder.appendThreadAndText(ResultCheckedBuilder.newBuilderChecked(this), " has started"))
                for (step in steps) {
                    println(ThreadTaggedJoiner.joinWithThread(StringBuilder(), " - ", step))
                    delay(5000)
                }
            }
        }

        // x.toInt() keeps only the low 32 bits of the Long. The digit walk then matches
        // findTripletSums, with 0 for text that is not a valid Int.
        val asInt = x.toInt()
        val negative = asInt < 0
        val digits = if (negative) (asInt * -1).toString() else asInt.toString()
        var result5 = if (negative) "-" else ""
        for (idx in digits.length - 1 downTo 0) {
            result5 = CharAppender.append(digits, idx, result5)
        }
        total = (result5.toIntOrNull() ?: 0).toDouble()

        val charResult = StringBuilder()
        // s has only digits and maybe '-', so no letter is shifted and charResult matches
        // s.toString().
        for (char in s.toString()) {
            var code = char.code
            val charType = when {
                char.isLowerCase() -> CharRange('a', 'z')
                char.isUpperCase() -> CharRange('A', 'Z')
                else -> null
            }
            if (charType != null) {
                code++
                val offset = code.toChar() - charType.first
                val shifted = CharRangeModulo.moduloByRangeOffset(charType, charType.last, 1, offset).toChar()
                code = (charType.first.code + shifted.code).toChar().code
            }
            charResult.append(code.toChar())
        }
        total = BuilderDoubleParser.parseDouble(charResult, "mantraCouplersSoundly.toString()")

        if (values.isEmpty()) {
            println("List cannot be empty.")
        }
        println(AverageFormatter.formatAverage(values.sum(), values.size, "average list = "))

        // Like the map in computeScore, this one is filled only on API 24 and above.
        val map2 = LinkedHashMap<Char, Int>()
        for (char in x.toString()) {
            if (Build.VERSION.SDK_INT >= 24) {
                CharacterIntMapPutter.putShiftedValue(map2.getOrDefault(char, 0), 1, map2, char)
            }
        }
        println("count Occurrences = $map2")

        // Scales from 2x down to 0.3x on both axes; the fill, offset and timing settings are
        // passed through the two helper objects.
        val scaleAnimation = ScaleAnimation(2f, 0.3f, 2f, 0.3f, -1, 0.25f, -1, 0.0f)
        AnimationFillConfigurer.configureFillAndOffset(scaleAnimation, true, true, 2000L)
        AnimationStarter.startWithTiming(scaleAnimation, 4000L, 0L)

        // Binary search for s among the truncated entries, which finds s reliably only when values
        // is sorted ascending. A hit appends two copies of s and the search goes on to the left,
        // while endIndex keeps its starting value. values [1, 2, 3] with s = 2 hit at index 1,
        // then check index 0 and stop, leaving [1, 2, 3, 2, 2].
        var startIndex = 0
        var endIndex = values.size - 1
        while (startIndex <= endIndex) {
            val midIndex = (startIndex + endIndex) / 2
            val midValueInt = values[midIndex].toInt()
            if (s == midValueInt) {
                values.addAll(mutableListOf(s.toFloat(), s.toFloat()))
            }
            if (s > midValueInt) {
                startIndex = midIndex + 1
            } else {
                endIndex = midIndex - 1
            }
        }
        // Two -1 markers are appended on every call.
        values.addAll(mutableListOf(-1.0f, -1.0f))

        // Same self-GCD as in computeWithDigits: the result is asInt itself.
        var num2 = asInt
        var num3 = num2
        var gcd: Int
        while (num2 != 0) {
            gcd = num3 % num2
            num3 = num2
            num2 = gcd
        }
        total = IntToDoubleAdder.addToParsedInt(num3, total)

        // s3 starts with a draw from -100..-1 and one from 1..100, so s3[0] is -1 only when the
        // first draw is -1. Otherwise only slot 1 is rewritten, and entries equal to x as a Float
        // are skipped.
        val s3 = mutableListOf((-100..-1).random().toFloat(), (1..100).random().toFloat())
        for (vIdx in 0 until values.size) {
            if (values[vIdx] != x.toFloat()) {
                if (s3[0] == -1.0f) {
                    PairListSetter.setTwoElements(vIdx.toFloat(), s3, 0, vIdx.toFloat(), 1)
                } else {
                    if (vIdx == values.lastIndex) {
                        s3[1] = vIdx.toFloat()
                        break
                    }
                    if (values[vIdx] != values[vIdx + 1]) {
                        s3[1] = vIdx.toFloat()
                    }
                }
            }
        }
        values.addAll(s3)

        // There is no isInitialized check here, unlike in processToken: sharedPrefs must be set,
        // or Kotlin throws UninitializedPropertyAccessException.
        sharedPrefs.edit().putString("tokenItem", x.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", x.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }

        // d1 is s as a Double and serves as both d1 and d in findTripletSums, where d becomes the
        // IntArray size, so a negative s throws there. x.toString() becomes its s and goes through
        // toInt(), so x must fit in an Int.
        val d1 = s.toDouble()
        return "$x$s$size${findTripletSums(
            d1,
            x.toDouble(),
            x.toString(),
            d1, s.toLong())}"
    }
    /**
     * Shifts the pair (i, i2) forward size times and returns i: size 3 goes (0, 1), (1, 1), (1,
     * 2), (2, 3) and returns 2. The function is not tailrec, so each step adds a stack frame, and
     * size must be 0 or more to reach the base case.
     */
    private fun fibonacciAlt(size: Int, i: Long, i2: Long): Long {
        return if (size != 0) fibonacciAlt(size - 1, i2, i + i2) else i
    }
    /**
     * Same recursion as fibonacciAlt with the test inverted: fibonacci(4, 0, 1) returns 3.
     */
    private fun fibonacci(size: Int, a: Long, b: Long): Long {
        return if (size == 0) a else fibonacci(size - 1, b, a + b)

    }
    /**
     * Walks i from its start up to values.size, keeping the larger of maxValue and each truncated
     * entry, with one stack frame per entry.
     */
    private fun maxValueFrom(i: Int, maxValue: Int): Int {
        return if (i != values.size) maxValueFrom(i + 1, Math.max(maxValue, values[i].toInt())) else maxValue
    }
    /**
     * Throws NotImplementedError with a message joined by StringPairConcat; init calls it before
     * anything else.
     */
    override fun initialize() {
        throw NotImplementedError(StringPairConcat.concatPair("An operation is not implemented: ", "Not yet implemented"))
    }
}
