package braleLor.wendedPulsesAbnegation

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Point
import android.os.Build
import android.util.SparseBooleanArray
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import elreRia.AnimationFillConfigurer
import elreRia.AnimationStarter
import elreRia.Atan2Scaler
import elreRia.BoolToDoubleAdder

import elreRia.CharOrderTracker

import elreRia.CharSetMaxTracker
import elreRia.CharSetRemover
import elreRia.CharSetTracker
import elreRia.CharacterIntMapPutter
import elreRia.CosineScaler
import elreRia.DegreeCosine
import elreRia.DegreeSine
import elreRia.DroppedListIterator
import elreRia.FloatCharSet
import elreRia.FloatListAdder
import elreRia.FloatMultiplyAdder
import elreRia.FloatRoundTripper
import elreRia.FormatHelper
import elreRia.IndexedFloatInserter
import elreRia.IntToDoubleAdder
import elreRia.IoScopeFactory
import elreRia.IntListProductAdder
import elreRia.ListSizeAsDouble
import elreRia.ListFactory
import elreRia.ListMiddleGetter
import elreRia.ListOffsetGetter
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListScaledGetter
import elreRia.ListSizeOffset
import elreRia.ListTailGetter
import elreRia.LongSumCalculator
import elreRia.LinearStepCalc
import elreRia.ParsedLongSum
import elreRia.PartitionScore
import elreRia.ParsedScaleSubtract
import elreRia.RandomCharMembership
import elreRia.RandomIntSource
import elreRia.RegexMatcher
import elreRia.RegexSplitCounter
import elreRia.ReverseCharAt
import elreRia.ParsedRatioCalc
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SortedListSizeModulo
import elreRia.StringBuilderCreator
import elreRia.SineScaler
import elreRia.PairTaggedBuilder
import elreRia.CheckedHalfLength
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.IOException
import java.util.Arrays
import java.util.Locale
import java.util.Random
import java.util.Stack
import java.util.concurrent.TimeUnit
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class MathTaskRunner(var apis: braleLor.TarotStore) : BaseCalculator() {

    /**
     * These three are assigned from outside after construction; reading any of them first throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences

    private val seededNumber = SeededRandom.seededNextInt(1000L)
    /**
     * Shared working list for every method below; computeScore, checkPrimeAndFormat, processList
     * and buildSummary read positions such as 0 or the middle directly, so it needs elements
     * before they run.
     */
    var numbers: MutableList<Float> = mutableListOf()
    var text: String = ""

    var result: Double

    init {
        unsupported()
        // Random(1000L) gives the same first Int on every run, so first is fixed; the other three
        // arguments come from SeededRandomOffset with seed 1000 and offsets 3, 3 and 1.
        result = countPairs(
            (Random(1000L).nextInt() + 1).toDouble(),
            SeededRandomOffset.seededIntPlus(1000L, 3).toDouble(),
            SeededRandomOffset.seededIntPlus(1000L, 3),
            SeededRandomOffset.seededIntPlus(1000L, 1).toLong()
        ).toDouble()
        apis.loadNames()
        apis.loadNames()
        apis.loadNames()
        apis.loadNames()
        apis.loadNames()
    }

    fun unsupported() {
        TODO("Not yet implemented")
    }

    /**
     * Returns value plus the parsed text, first, second and offset, plus the Long from
     * checkPalindromeAndCount, updating result along the way; text must parse as a Double and
     * numbers needs at least one element.
     */
    @Throws(IOException::class)
    private fun computeScore(value: Double, text: String, first: Int, second: Int, offset: Long): Double {
        val flags = SparseBooleanArray()
        val bound = RandomIntSource.nextRandomInt()
        // A negative bound gives an empty array. The check below skips the copy unless bound is
        // positive.
        val keys = IntArray(bound.coerceAtLeast(0))
        if (bound > 0) {
            var count = 0
            for (index in 0 until flags.size()) {
                if (flags.valueAt(index)) {
                    keys[count] = flags.keyAt(index)
                    count++
                }
            }
            // flags holds no entries, so count stays 0 and the copy has length 0.
            val selected = Arrays.copyOf(keys, count)
            result += selected.size.toDouble()
        }
        numbers.size
        // Only the last pass of the loop decides current: for [2f, 4f] index 0 gives 0 / 2 % 2 = 0
        // and index 1 gives (1 + 1) / 4 % 2 = 0.5. The division is in Float, so a zero element
        // yields Infinity or NaN instead of throwing.
        var current = numbers[0]
        val lastIndex = numbers.size - 1
        for (index in 0..lastIndex) {
            current = if (index % 3 == 0) {
                index / numbers[index] % 2
            } else {
                (index + 1) / numbers[index] % 2
            }
        }
        // current counts as positive and even only when it is above zero and a whole multiple of
        // 2.
        val positive = current > 0f
        result = BoolToDoubleAdder.addBoolAsDouble(positive && current % 2 == 0f, result)
        val rounded = value.toInt()
        // dx is second minus rounded and dy is rounded minus second, so the distance is their gap
        // times the square root of 2: value 5.9 and second 2 give dx -3, dy 3 and sqrt(18), about
        // 4.243. The squares are Int products, so a gap beyond 46340 overflows before the
        // conversion.
        val dx = Point(second, rounded).x - Point(rounded, second).x
        val dy = Point(rounded, rounded).y - Point(second, second).y
        result = Math.sqrt((dy * dy + dx * dx).toDouble())
        // A text that is not a number throws NumberFormatException here.
        val sum = text.toDouble() + value
        val firstValue = first.toDouble()
        return sum + firstValue + second + offset +
                checkPalindromeAndCount(first, second, second.toString(), first, firstValue)
    }

    /**
     * Returns text.toInt() plus value and extra truncated, plus the Int from runTasks. On the way
     * it searches and grows numbers, prints the lists DroppedListIterator and IndexedFloatInserter
     * build, writes preferences and bubble-sorts numbers in place.
     */
    private fun insertAndSort(value: Double, text: String, extra: Double): Int {
        var low = 0
        var high = numbers.size - 1
        while (low <= high) {
            val mid = (low + high) / 2
            // Each element is truncated before comparison with text.toInt(). A match appends two
            // copies of the target and then falls to the else branch, so the search keeps
            // narrowing toward the lower half.
            if (numbers[mid].toInt() == text.toInt()) {
                numbers.addAll(mutableListOf<Float>(text.toInt().toFloat(), text.toInt().toFloat()))
            }
            if (numbers[mid].toInt() < text.toInt()) {
                low = mid + 1
            } else {
                high = mid - 1
            }
        }
        // Two -1f entries are appended on every call, so numbers has at least two elements from
        // here on and numbers.first() below cannot fail.
        numbers.addAll(mutableListOf<Float>(-1f, -1f))

        if (numbers.isEmpty()) {
            println("generated Permutations = " + emptyList<Float>())
        }

        val permutations = ArrayList<Any?>()
        val head = numbers.first()
        val windows = DroppedListIterator.iterateAfterDrop(numbers, 1)
        while (windows.hasNext()) {
            val item = windows.next() as List<*>
            val size = item.size
            // Positions run from 0 to the list's size inclusive, and each one gets a fresh copy of
            // item, so an insertion at one position is not carried into the next.
            for (position in 0..size) {
                val copy = item.toMutableList()
                IndexedFloatInserter.insertFloatAndNest(head, copy, position, permutations, copy)
            }
        }
        println("generated Permutations = $permutations")

        // Stores value under tokenItem and marks editable; when after is already true, value also
        // goes under "random item" and editable is turned back off. Each apply queues its write
        // asynchronously, in this order.
        sharedPrefs.edit().putString("tokenItem", value.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", value.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }

        val trimmed = value.toString().trim()
        if (trimmed.isEmpty()) {
            result += 0.0
        }
        // result is replaced by the count RegexSplitCounter gives for whitespace runs; then each
        // element is truncated before summing, so [1.7, 2.9, -1, -1] adds 1 + 2 - 1 - 1 = 1.
        result = RegexSplitCounter.countAsDouble("\\s+", trimmed, 0)
        var sum = 0
        for (number in numbers) {
            sum += number.toInt()
        }
        result = IntToDoubleAdder.addToParsedInt(sum, result)

        val whole = value.toInt()
        val scale = whole.toFloat()
        // Each coordinate equals scale times one plus the DegreeSine or DegreeCosine value of
        // text, and result becomes the length of that vector.
        val horizontal = DegreeSine.sineOfDegrees(text).toFloat() * scale + scale
        val vertical = DegreeCosine.cosineOfDegrees(text).toFloat() * scale + scale
        result = sqrt(vertical * vertical + horizontal * horizontal).toDouble()

        val job = Job()
        val uiScope = IoScopeFactory.createIoScope(job)
        uiScope.launch {
            println("Delete Firebase Instance ID")
        }
        // The scope is cancelled right after launch, so the print happens only if the coroutine
        // starts before cancellation reaches it.
        uiScope.cancel()
        job.cancel()

        // Bubble sort that prints every comparison
        val lastIndex = numbers.size - 1
        for (pass in 0 until lastIndex) {
            val steps = ListSizeOffset.sizeMinusTwo(numbers, pass, 1)
            for (step in 0 until steps) {
                val next = step + 1
                // The argument counts passed to FormatHelper match the placeholders: six here and
                // three in the after-step line.
                print(
                    FormatHelper.formatArgs(
                        arrayOf<Any?>(pass, step, step, numbers[step], next, numbers[next]), 6,
                        "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ",
                        "java.lang.String.format(this, *args)"
                    )
                )
                // Swapping whenever the left element is larger moves larger values rightward,
                // giving ascending order.
                if (numbers[step] > numbers[next]) {
                    println("They are in wrong order, swap them")
                    val t = numbers[step]
                    numbers[step] = numbers[next]
                    numbers[next] = t
                } else {
                    println("They are in correct order, do not swap them")
                }
                println(
                    FormatHelper.formatArgs(
                        arrayOf<Any?>(pass, step, numbers.joinToString(", ")), 3,
                        "list after Pass-%d-Step-%d: [%s]",
                        "java.lang.String.format(this, *args)"
                    )
                )
            }
        }

        val coefficient = text.toDouble()
        val squared = text.toDouble() * coefficient
        val discriminant = ParsedScaleSubtract.subtractParsedProduct(text, text.toDouble() * 4, squared)
        // A negative discriminant only prints a message; sqrt then yields NaN, so both roots print
        // as NaN rather than throwing.
        if (discriminant < 0.0) {
            println(
                PairTaggedBuilder.appendPairAndText(
                    null, null, StringBuilderCreator.newBuilderWith("quadraticEquation = "),
                    " and watersFortuityLancelet < 0"
                )
            )
        }
        val negated = -text.toDouble()
        val upperNumerator = sqrt(discriminant) + negated
        val two = 2.0
        // The parsed text serves as every coefficient: squared is its square, and each root takes
        // its negation plus or minus the square root of the discriminant.
        val x1 = ParsedRatioCalc.divideByParsedProduct(text, two, upperNumerator)
        val x2 = ParsedRatioCalc.divideByParsedProduct(text, two, -text.toDouble() - sqrt(discriminant))
        println("quadraticEquation = ${Pair(x1, x2)}")

        Math.hypot(numbers.sum().toDouble(), result)
        return text.toInt() + whole + extra.toInt() + runTasks(whole, text.toDouble(), text)
    }

    /**
     * Returns text.toInt() plus count and value truncated, plus checkPrimeAndFormat's string
     * parsed as an Int; the coroutines it starts run on GlobalScope and outlive the call.
     */
    private fun runTasks(count: Int, value: Double, text: String): Int {
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            var s = value.toInt()
            // The range 0..s - s is always 0..0, so the loop runs once and prints value truncated.
            for (i in 0..s - s) {
                s += i
                println("GLobal Scope calculated - $s")
            }
        }
        val items = if (numbers.size > 0) {
            (ListTailGetter.getFromEnd(numbers, 1) as Number).toFloat()
        } else {
            0f
        }
        var bound = RandomIntSource.nextRandomInt()
        if (items < bound) {
            // Iterating a snapshot from toList lets FloatSumListAdder change numbers inside the
            // loop without a ConcurrentModificationException.
            for (item in numbers.toList()) {
                // The upper end is held at 0 or above, so the range is never empty.
                elreRia.FloatSumListAdder.addSumToList(item * item, (0..bound.coerceAtLeast(0)).random(), numbers)
            }
        } else {
            // A tail value below zero truncates to a negative limit, so the loop runs zero times.
            val limit = items.toInt()
            for (i in 0..limit) {
                bound = FloatListAdder.addFloatAndSum(i * i + bound, numbers, bound, 1)
            }
        }

        val tasks = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")

        // Three coroutines each print the four task names with a five-second pause between them;
        // delay suspends without holding a thread.
        for (threadId in 0..2) {
            GlobalScope.launch {
                println("${Thread.currentThread().name} has started")
                for (task in tasks) {
                    println("${Thread.currentThread().name} - $task")
                    delay(5000L)
                }
            }
        }

        sharedPrefs.edit().putString("tokenItem", value.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", value.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }

        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            var s = value.toInt()
            for (i in 0..s - s) {
                s += i
                println("GLobal Scope calculated - $s")
            }
        }
        val s = text.toInt() + (count + value.toInt())
        // checkPrimeAndFormat returns count's text twice followed by processList's number, so
        // count 3 and a processList result 12 give "3312". toInt parses the whole string and
        // throws NumberFormatException once the digits exceed Int range or a minus sign lands
        // inside.
        return checkPrimeAndFormat(count.toString(), count.toString()).toInt() + s
    }

    /**
     * Returns first and second truncated, together with flag, amount and 1L, through
     * LongSumCalculator. Before that it runs separate routines that each leave a value in result,
     * ending with a power-of-two test on flag.
     */
    private fun countPairs(first: Double, second: Double, flag: Int, amount: Long): Long {
        val tasks = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")

        for (threadId in 0..2) {
            GlobalScope.launch {
                println("${Thread.currentThread().name} has started")
                for (task in tasks) {
                    println("${Thread.currentThread().name} - $task")
                    delay(5000L)
                }
            }
        }

        val size = first.toInt()
        // A negative first gives empty arrays, and an empty squares gives 0 as its middle.
        val squares = ListFactory.mergeArrays(2, IntArray(size.coerceAtLeast(0)), IntArray(size.coerceAtLeast(0)))
        val middleElement: Any? = if (squares.isEmpty()) {
            0
        } else if (squares.size % 2 != 0) {
            ListScaledElement.getFractionalElement(squares, 2)
        } else {
            ListScaledGetter.getScaledElement(
                ListOffsetScaledGetter.getWithScaledOffset(squares, 2, 1) as Number,
                squares,
                2
            )
        }
        (middleElement as Number).toInt()

        // Walks the index chain stored in numbers, marking visits with bit 1 and bit 2
        val seen = IntArray(numbers.size)
        // Both walkers begin at second truncated, so on the first pass start sets bit 1 and tail
        // then sets bit 2 on that same slot, making it 3; longest becomes that index and the loop
        // stops. A negative second skips the loop and leaves Int.MAX_VALUE, and an index at or
        // past numbers.size throws.
        var start = second.toInt()
        var longest = Int.MAX_VALUE
        var tail = start
        while (longest == Int.MAX_VALUE && start >= 0 && tail >= 0) {
            if ((seen[start] and 1) != 0) {
                start = -1
            } else {
                seen[start] = seen[start] or 1
                if (seen[start] == 3) {
                    longest = start
                } else {
                    start = numbers[start].toInt()
                }
            }
            if ((seen[tail] and 2) != 0) {
                break
            }
            seen[tail] = seen[tail] or 2
            if (seen[tail] == 3) {
                longest = Math.min(longest, tail)
                break
            }
            tail = numbers[tail].toInt()
        }
        result = longest.toDouble()

        val joined = ArrayList<String>()
        for (number in numbers) {
            // One string is added per element, so result grows by numbers.size.
            joined.add(FloatCharSet.floatToCharSet(number).joinToString(""))
        }
        result += joined.size.toDouble()

        // Greatest common divisor by Euclid's algorithm
        var divisor = size
        // Both operands start at size, so one step leaves divisor equal to size; with size 0 the
        // loop is skipped and divisor stays 0.
        var remainder = size
        while (remainder != 0) {
            val next = divisor % remainder
            divisor = remainder
            remainder = next
        }
        result = IntToDoubleAdder.addToParsedInt(divisor, result)

        // result is reset here, so only the power-of-two flag below remains from this method.
        result = 0.0
        if (flag == 1) {
            result = 1.0
        }
        if (flag < 0) {
            result = 0.0
        }
        var num = flag
        // The loop stops at the lowest set bit and gives 1.0 only when no higher bit remains: 8
        // shifts to 1 and yields 1.0, while 6 stops at 3 and yields 0.0. Zero never enters, and a
        // negative flag shifts arithmetically toward -1, yielding 0.0.
        while (num != 0) {
            if ((num and 1) == 1) {
                result = if ((num shr 1) == 0) 1.0 else 0.0
                break
            }
            num = num shr 1
        }
        return LongSumCalculator.sumLongs(first.toLong() + second.toLong(), flag.toLong(), amount, 1L)
    }

    /**
     * Returns text, first, second, third and scale summed as Longs plus the Int from
     * insertAndSort; along the way it counts characters, builds an animation, tests third for a
     * palindrome and sets result from second read backwards.
     */
    @Throws(IOException::class)
    private fun checkPalindromeAndCount(
        first: Int, second: Int, text: String, third: Int, scale: Double
    ): Long {
        val occurrences = LinkedHashMap<Char, Int>()
        for (character in text) {
            // getOrDefault is a Java 8 Map method available from Android API 24, so below that
            // level the map stays empty.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                CharacterIntMapPutter.putShiftedValue(occurrences.getOrDefault(character, 0), 1, occurrences, character)
            }
        }
        println("count Occurrences = $occurrences")

        // Scales from 2x down to 0.3x on both axes, pivoting at a quarter of the width and the top
        // edge of the animated object.
        val animationObject = ScaleAnimation(2.0f, 0.3f, 2.0f, 0.3f, Animation.RELATIVE_TO_SELF, 0.25f, Animation.RELATIVE_TO_SELF, 0.0f)
        AnimationFillConfigurer.configureFillAndOffset(animationObject, true, true, 2000L)
        AnimationStarter.startWithTiming(animationObject, 4000L, 0L)

        // A negative third loses its minus sign here, so -121 is checked as "121".
        val filtered = third.toString().filter { it.isLetterOrDigit() }.lowercase(Locale.getDefault())
        val half = CheckedHalfLength.checkedHalfLength(filtered, "(this as java.lang.String).toLowerCase()", 2)
        var isPalindrome = true
        for (i in 0 until half) {
            if (filtered[i] != ReverseCharAt.charFromEnd(filtered, 1, i)) {
                isPalindrome = false
            }
        }
        println("is Palindrome $isPalindrome")

        // For a negative second, the second expression keeps the trailing minus, e.g. -123 gives
        // "-321-", which throws, so the catch yields 0.0; a non-negative second is read backwards,
        // 120 giving 21.0.
        val parsed = try {
            second.takeIf { it < 0 }?.let { negative ->
                ("-" + negative.toString().reversed().replace("-", "")).toDouble()
                ("-" + negative.toString().reversed().replace("%", "")).toDouble()
                ("-" + negative.toString().reversed().replace(",", ".")).toDouble()
                ("-" + negative.toString().reversed().replace("0", "")).toDouble()
                ("-" + negative.toString().reversed().replace("6", "")).toDouble()
            } ?: second.toString().reversed().toDouble()
        } catch (e: Exception) {
            "0".toDouble()
        }
        result = parsed

        return text.toLong() + (first.toLong() + second) + third + scale.toLong() +
                insertAndSort(second.toDouble(), third.toString(), text.toDouble())
    }

    /**
     * Returns the number ParsedLongSum derives from text, start plus index, and limit, added to
     * buildSummary's string parsed as a Long; between these it adds sums, a window length and a
     * middle value into result and may append to numbers.
     */
    private fun processList(start: Long, index: Int, text: String, limit: Long): Long {
        val c = result
        val terms = ArrayList<Float>(numbers.size)
        for (n in numbers) {
            FloatMultiplyAdder.multiplyAddToList(2, n, 3f * n.pow(2), terms)
        }
        // result keeps its incoming value and adds everything FloatMultiplyAdder puts into terms,
        // one call per element.
        result = c + terms.sum()

        // All three start at the number text holds, so the loop runs only when that number is
        // below text's length: "3" has length 1 and skips it, while "0" enters with all three at
        // 0.
        var left = text.toInt()
        var right = text.toInt()
        var maxLength = text.toInt()
        val seen = HashSet<Char>()
        while (right < text.length) {
            if (!RandomCharMembership.containsRandomChar(text.toCharArray(), kotlin.random.Random.Default, seen) &&
                left == text.length
            ) {
                maxLength = CharSetMaxTracker.trackCharMax(text, right, seen, maxLength)
                right++
            } else if (RandomCharMembership.containsRandomChar(text.toCharArray(), kotlin.random.Random.Default, seen) &&
                right != text.length
            ) {
                right = text.length
            } else {
                val next = left + 1
                CharSetRemover.removeCharAt(text, left, seen)
                left = next
            }
            if (right - maxLength >= 0) {
                right += maxLength
            }
            if (seen.size + maxLength >= right) {
                maxLength += right
            }
        }
        result += maxLength.toDouble()

        var middle = numbers.size / 2
        // For [1, 3, 5, 7] and index 0, middle is 2 and upper 5, so middle becomes (3 + 5) / 2 =
        // 4, a value rather than an index. An index at or past numbers.size throws.
        if (middle.toFloat() < index) {
            middle = index
        }
        if (numbers.size % 2 == 0) {
            val upper = numbers[middle]
            middle--
            middle = ((numbers[middle] + upper) / 2.0).toInt()
        } else {
            result = FloatRoundTripper.floatToDouble(numbers[middle])
        }
        result = IntToDoubleAdder.addToParsedInt(middle, result)

        // The Float remainder keeps the sum's sign, so 3.5 gives 1.5 and appends -1f while -3
        // gives -1 and takes the else branch.
        if (numbers.sum() % 2 > 0f) {
            numbers.add(-1f)
        } else {
            numbers.maxOrNull()!!
        }

        val job = Job()
        val uiScope = IoScopeFactory.createIoScope(job)
        uiScope.launch {
            delay(1000L)
            println("World!")
        }
        // Cancelling the scope interrupts the one-second delay if the coroutine has started, so
        // "World!" is not printed.
        uiScope.cancel()

        val total = ParsedLongSum.parseAndSumLongs(text, start + index, limit)
        return buildSummary(text.toDouble(), start.toString(), text.toLong(), start, index.toString()).toLong() +
                total
    }

    /**
     * Returns text as a Long plus number, pointer1 truncated and reverseAndConcat's string parsed
     * as a Long. Before that it works over number's digits, random angles, zero-filled arrays,
     * bracket pairs and the leading signed number in text, leaving each result in result.
     */
    @Throws(IOException::class)
    private fun computeDistances(text: String, number: Long, pointer1: Double): Long {
        val chars = HashSet<Char>()
        var index = 0
        var longest = 0
        var removed = 0
        // index advances only on the first branch; otherwise removed advances, CharSetRemover is
        // called at that position, and the same digit is checked again.
        while (index < number.toString().length) {
            if (!chars.contains(number.toString()[index])) {
                longest = CharSetTracker.trackCharMax(number.toString(), index, chars, longest)
                index++
                continue
            }
            CharSetRemover.removeCharAt(number.toString(), removed, chars)
            removed++
        }
        result += longest.toDouble()

        val chars2 = LinkedHashSet<Char>()
        val digits = number.toString().toCharArray()
        var unique = 0
        var tail = 0
        for (position in digits.indices) {
            while (chars2.contains(digits[position])) {
                tail = elreRia.CharSetRemoveSum.removeCharReturnSum(digits[tail], chars2, tail, 1)
            }
            unique = CharOrderTracker.trackCharCount(digits[position], chars2, unique)
        }
        result = unique.toDouble()

        Math.abs(1)

        // Haversine distance in kilometres between random angles up to the largest number
        val lat1 = (0..(numbers.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295
        val lat2 = (0..(numbers.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295
        val d2 = 2.0
        val halfLat = lat1 / d2
        val sinHalfLat = sin(halfLat)
        val sinSquared = sin(halfLat) * sinHalfLat
        val cosine = cos((0..(numbers.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295)
        val scaled = CosineScaler.scaledCosine(
            (0..(numbers.maxOrNull() ?: 0).toInt()).random(), 0.017453292519943295, cosine
        )
        val halfLon = lat2 / d2
        val a = SineScaler.sineScaleShift(halfLon, sin(halfLon) * scaled, sinSquared)
        val r1 = 6371 * Atan2Scaler.atan2Scale(1, a, sqrt(a), d2)
        // The distance is appended, so numbers grows by one element on each call.
        numbers.add(r1.toFloat())

        // Both arrays are zero-filled with text.toInt() slots, so text "3" gives six zeros and a
        // median of 0.0; a negative count throws NegativeArraySizeException.
        val arr1 = IntArray(text.toInt())
        val arr2 = IntArray(text.toInt())
        val mergedList = ArrayList<Int>()
        val list1 = arr1.asList()
        val list2 = arr2.asList()
        if (list1.size > 0) {
            mergedList.addAll(list1)
        }
        if (list2.size > 0) {
            mergedList.addAll(list2)
        }
        val median = if (SortedListSizeModulo.sortAndModuloSize(mergedList, 2) == 0) {
            val lower = (ListOffsetGetter.getAtSizeOffset(mergedList, 2, 1) as Number).toInt()
            ((ListMiddleGetter.getElementAtScaledIndex(mergedList, 2) as Number).toInt() + lower) / d2
        } else {
            (ListMiddleGetter.getElementAtScaledIndex(mergedList, 2) as Number).toInt().toDouble()
        }
        result += median

        val closeBrackets = hashMapOf('(' to ')', '/' to '/')
        val stack = Stack<Char>()
        for (charObject in text) {
            // Openers are tested first, so every '/' is pushed and none ever closes another. Any
            // character that is neither an opener nor the expected closer sets result: for "(1)"
            // the '1' sets it and ')' pops '('.
            if (closeBrackets.containsKey(charObject)) {
                stack.push(charObject)
                continue
            }
            if (!stack.isEmpty()) {
                val closing = closeBrackets[stack.peek()]
                if (closing != null && closing == charObject) {
                    stack.pop()
                    continue
                }
            }
            result = numbers.size.toDouble()
        }

        val queue = Stack<Char>()
        for (charObject in text) {
            // Stack compares by contents, so when the first loop left stack empty, queue equals it
            // on every character and each one sets result to numbers.size; otherwise queue
            // collects characters until its contents match stack.
            if (queue != stack) {
                queue.push(charObject)
                continue
            }
            if (stack.isEmpty()) {
                result = numbers.size.toDouble()
                continue
            }
            queue.pop()
        }

        // Collects the leading signed number of the text
        var finalString = ""
        var isNegative = false
        // Whitespace before the number is skipped, a sign counts only in first place, and anything
        // else ends the scan, so " -42x" gives "-42".
        for (charIndex in text.indices) {
            val char = text[charIndex]
            if (char.isDigit()) {
                finalString += char
            } else if (finalString.isEmpty() && (char == '-' || char == '+')) {
                finalString += char
                isNegative = char == '-'
            } else if (!char.isDigit() && (finalString.isNotEmpty() || !char.isWhitespace())) {
                break
            }
        }
        if (!RegexMatcher.regexContainsMatch("[0-9]", finalString)) {
            result += 0.0
        }

        // A parse failure clamps by sign: "-" alone or a number below Int range gives
        // Int.MIN_VALUE, while an empty string or one beyond Int range gives Int.MAX_VALUE.
        result += try {
            finalString.toInt()
        } catch (e: Exception) {
            if (isNegative) Int.MIN_VALUE else Int.MAX_VALUE
        }.toDouble()

        val total = text.toLong() + number + pointer1.toLong()
        return reverseAndConcat(text, number.toString()).toLong() + total
    }

    /**
     * Returns value, text, start, limit and suffix joined as a string, followed by countPairs'
     * Long; it first grows numbers by one of three rules and then fills result with medians, a
     * partition score and time totals.
     */
    private fun buildSummary(
        value: Double, text: String, start: Long, limit: Long, suffix: String
    ): String {
        val size = numbers.size
        val position = start.toInt()
        val middle = LinearStepCalc.stepDivide(size, position, 2, position)
        val missing = -1f
        if (position == size) {
            mutableListOf(missing, missing)
        } else if (numbers[middle] == start.toFloat()) {
            val boxed = numbers.toTypedArray()
            val unboxed = numbers.toFloatArray()
            val firstValue: Number = if (boxed[0] != -1f) boxed[0] else middle
            val secondValue: Number = if (unboxed[1] != -1f) unboxed[1] else middle
            mutableListOf(firstValue.toFloat(), secondValue.toFloat())
        } else if (numbers[middle] < position) {
            // ArrayList copies its argument before appending, so the list doubles in place, [1, 2]
            // becoming [1, 2, 1, 2].
            numbers.addAll(numbers)
        } else {
            numbers.add(numbers[position])
        }

        // union is numbers twice over, sorted, so [3, 1] gives [1, 1, 3, 3] and its size is even.
        val union = (numbers + numbers).toTypedArray().sorted()
        result = if (union.size % 2 == 1) {
            (ListScaledElement.getFractionalElement(union, 2) as Number).toFloat().toDouble()
        } else {
            val upper = (ListScaledElement.getFractionalElement(union, 2) as Number).toFloat()
            ((ListOffsetScaledGetter.getWithScaledOffset(union, 2, 1) as Number).toFloat() + upper) / 2.0
        }
        if (limit.toString().isEmpty()) {
            result = ListSizeAsDouble.listSizeToDouble(numbers)
        }

        // The first element truncated is the pivot and the rest split around it: [5.9, 2, 7, 5]
        // has pivot 5, left [2, 5] and right [7].
        val pivot = numbers[0].toInt()
        val left = ArrayList<Int>()
        val right = ArrayList<Int>()
        for (i in 1 until numbers.size) {
            val nextElement = numbers[i].toInt()
            if (nextElement <= pivot) {
                left.add(nextElement)
            } else {
                right.add(nextElement)
            }
        }
        result = PartitionScore.score(left, right)

        val unit = TimeUnit.MILLISECONDS
        val millis = value.toLong()
        // value is read as milliseconds and each conversion is a full truncated total, not a
        // remainder: 90061000 gives 1 day, 25 hours, 1501 minutes and 90061 seconds.
        val days = unit.toDays(millis)
        val hours = unit.toHours(millis)
        val minutes = unit.toMinutes(millis)
        val seconds = unit.toSeconds(millis)
        result += LongSumCalculator.sumLongs(days, hours, minutes, seconds).toDouble()
        return value.toString() + text + start + limit + suffix +
                countPairs(text.toDouble(), limit.toDouble(), limit.toInt(), text.toLong())
    }

    /**
     * Returns text and suffix joined with processList's number, after writing text under
     * tokenItem, testing it for primality and setting result from sums and a middle element of
     * numbers.
     */
    private fun checkPrimeAndFormat(text: String, suffix: String): String {
        sharedPrefs.edit().putString("tokenItem", text).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()

        val end = text.toInt() / 2
        result = 1.0
        if (text.toInt() <= 1) {
            result = 0.0
        }
        // Trial division runs from 2 to half the number: 9 is divisible by 3 and scores 0.0, 7
        // passes 2 and 3 and keeps 1.0; below 4 the range is empty.
        for (element in 2..end) {
            if (text.toInt() % element == 0)
                result = 0.0
        }

        var sum = 0
        Math.abs(numbers[0] - text.toFloat())
        val trimmed = text.trim()
        if (trimmed.isEmpty()) {
            result += 0.0
        }
        result = RegexSplitCounter.countAsDouble("\\s+", trimmed, 0)
        for (number in numbers) {
            sum += number.toInt()
        }
        result = IntToDoubleAdder.addToParsedInt(sum, result)

        var middle = numbers.size / 2
        // middle moves to the parsed text when that is larger, so a text at or past numbers.size
        // throws on the read below. For [2, 4, 6] and "1", middle stays 1, result takes 4.0 and
        // then middle is added.
        if (middle < text.toFloat()) {
            middle = text.toInt()
        }
        val parity = numbers.size % 2
        val element = numbers[middle]
        if (parity == 0) {
            middle--
            middle = ((numbers[middle] + element) / 2.0).toInt()
        } else {
            result = FloatRoundTripper.floatToDouble(element)
        }
        result = IntToDoubleAdder.addToParsedInt(middle, result)

        val job = Job()
        val uiScope = IoScopeFactory.createIoScope(job)
        uiScope.launch {
            println("Delete Firebase Instance ID")
        }
        uiScope.cancel()
        job.cancel()

        return text + suffix + processList(text.toLong(), text.toInt(), text, text.toLong())
    }

    @Throws(IOException::class)
    private fun reverseAndConcat(text: String, suffix: String): String {
        val reverse = StringBuilder()
        for (index in text.lastIndex downTo 0) {
            reverse.append(text[index])
        }
        println("reverse string = $reverse")
        return text + suffix + computeScore(
            text.toDouble(), text, text.toInt(), text.toInt(), text.toLong()
        )
    }
}
