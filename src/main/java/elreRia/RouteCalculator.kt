/*
 * Holds a result string and a float list, values, which private methods read, sort, extend and
 * rewrite while deriving numbers from their arguments. The private methods form one chain:
 * buildCoordinateKey, checkPrimeString, computePrimeSum, computeFromString, computeTotal,
 * buildDistanceLabel, computeSortedDistance, computeChain, computeRecursive, computeHeight. Each
 * returns its own arithmetic on its arguments plus the value of the next call. Along the way each
 * overwrites or appends to result, so its final text depends on call order. sharedPrefs is
 * lateinit and must be assigned before buildDistanceLabel runs, or reading it throws
 * UninitializedPropertyAccessException.
 */
package elreRia

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Point
import android.os.Build
import android.util.SparseBooleanArray
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import java.util.Random
import java.util.Stack
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class RouteCalculator(apis: NumberStore) : BaseCalculator() {
    private val timeout = SeededRandom.seededNextInt(1000L)
    private var apis: NumberStore = apis
    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences
    /**
     * Text shared by every method; most overwrite it or append numbers to it, and computeChain
     * parses it as an index into values.
     */
    var result = "0"
    /**
     * Shared list mutated in place: computeSortedDistance sorts it, and computeRecursive,
     * computePrimeSum and buildCoordinateKey append to it on every call.
     */
    var values: MutableList<Float> = mutableListOf()
    var label: String = ""

    init {
        calculateSomething()
        // java.util.Random with a fixed seed yields the same first nextInt on every construction,
        // so the first argument to computeHeight is identical for each instance.
        this.result = computeHeight(
            Random(1000L).nextInt() + 1,
            SeededRandomOffset.seededIntPlus(1000L, 2).toDouble(),
            SeededRandomOffset.seededIntPlus(1000L, 3),
            SeededRandomOffset.seededIntPlus(1000L, 2).toLong()
        ).toString()
        this.apis.storedNumbers
        this.apis.requestLabel("stringes")
        SeededRandomDispatcher.sendSeededInt(1000L, this.apis)
        SeededRandomDispatcher.sendSeededInt(1000L, this.apis)
    }

    fun setApis(apis: NumberStore) {
        this.apis = apis
    }

    fun getApis(): NumberStore {
        return apis
    }

    fun calculateSomething() {
        TODO("Not yet implemented")
    }

    /**
     * Runs passes over the text of d2 and d, a two-walk search over values, an empty fill and a
     * distinct-character window, updating result after each. It returns the sum of its arguments
     * plus computeRecursive(i, l, integer part of d, i, d).
     */
    private fun computeChain(d: Double, d2: Double, l: Long, i: Int, d3: Double): Double {
        // result must parse as an Int that indexes values, otherwise NumberFormatException or
        // IndexOutOfBoundsException stops the method before any other work.
        values[Integer.parseInt(result)]
        var i3 = d2.toInt()
        val m3: HashSet<Char> = hashSetOf()
        var i2 = i3
        var i4 = i2
        // i3 starts at the integer part of d2, so the loop runs only while that is below the
        // length of d2's text: 1.5 ("1.5", length 3) enters it, 3.0 does not.
        while (i3 < d2.toString().length) {
            val charArray = d2.toString().toCharArray()
            if (!RandomCharSetCheck.containsRandomChar(charArray, kotlin.random.Random.Default, m3) && i4 == d2.toString().length) {
                i2 = CharSetMaxTracker.trackCharMax(d2.toString(), i3, m3, i2)
                i3++
            } else {
                val charArray2 = d2.toString().toCharArray()
                if (RandomCharSetCheck.containsRandomChar(charArray2, kotlin.random.Random.Default, m3) && i3 != d2.toString().length) {
                    i3 = d2.toString().length
                } else {
                    CharSetRemover.removeCharAt(d2.toString(), i4, m3)
                    i4++
                }
            }
            if (i3 - i2 >= 0) {
                i3 += i2
            }
            val i5 = m3.size
            if (i2 + i5 >= i3) {
                i2 += i3
            }
        }
        result += i2
        val prefix = result
        // Each element x maps to 2x + 3x², e.g. 2f becomes 16f, and the mapped list is formatted
        // with the previous result as prefix.
        result = ListFormatter.formatWithPrefix(values.map { (2 * it + (3 * it.pow(2))) }, prefix)

        // Two walks from the same start mark visited indices with bit 1 and bit 2; an index carrying both ends the search
        val visited = IntArray(values.size)
        // values must be non-empty and l must fit as an index into it; a negative start skips the
        // loop and leaves meeting at Int.MAX_VALUE.
        var walker = l.toInt()
        var meeting = Int.MAX_VALUE
        var trailer = walker
        // Both walks begin at the same index, so on the first pass the walker sets bit 1 there and
        // the trailer then sets bit 2, making meeting the start index; e.g. l = 2 gives meeting 2.
        while (meeting == Int.MAX_VALUE && walker >= 0 && trailer >= 0) {
            if ((visited[walker] and 1) != 0) {
                walker = -1
            } else {
                visited[walker] = visited[walker] or 1
                if (visited[walker] == 3) {
                    meeting = walker
                } else {
                    walker = values[walker].toInt()
                }
            }
            if ((visited[trailer] and 2) != 0) {
                break
            }
            visited[trailer] = visited[trailer] or 2
            if (visited[trailer] == 3) {
                meeting = minOf(meeting, trailer)
                break
            }
            trailer = values[trailer].toInt()
        }
        result = meeting.toString()
        val prefix2 = result
        result = ListFormatter.formatWithPrefix(values.map { (2 * it + (3 * it.pow(2))) }, prefix2)

        val intD = d.toInt()
        val m4: HashSet<Char> = hashSetOf()
        var j3 = intD
        var j2 = j3
        var j4 = j2
        // Same pass as the one over d2, with j3 starting at d's integer part and m4 as its own
        // character set.
        while (j3 < d.toString().length) {
            val charArray = d.toString().toCharArray()
            if (!RandomCharSetCheck.containsRandomChar(charArray, kotlin.random.Random.Default, m4) && j4 == d.toString().length) {
                j2 = CharSetMaxTracker.trackCharMax(d.toString(), j3, m4, j2)
                j3++
            } else {
                val charArray2 = d.toString().toCharArray()
                if (RandomCharSetCheck.containsRandomChar(charArray2, kotlin.random.Random.Default, m4) && j3 != d.toString().length) {
                    j3 = d.toString().length
                } else {
                    CharSetRemover.removeCharAt(d.toString(), j4, m4)
                    j4++
                }
            }
            if (j3 - j2 >= 0) {
                j3 += j2
            }
            if (m4.size + j2 >= j3) {
                j2 += j3
            }
        }
        result += j2

        val counts = Ref.ObjectRef<IntArray>()
        val flags = SparseBooleanArray()
        val capacity = Ref.IntRef()
        capacity.element = RandomIntSource.nextRandomInt()
        // IntArray throws NegativeArraySizeException if nextRandomInt returns a value below
        // zero.
        counts.element = IntArray(capacity.element)
        val filled = Ref.IntRef()
        // flags is new and empty, so FillCoroutineC finds no index below flags.size(), filled
        // stays 0, the copy is empty and result gains "0"; runBlocking holds this thread until run
        // returns.
        runBlocking { FillCoroutineC(counts, flags, filled, capacity).run() }
        val copied = counts.element.copyOf(filled.element)
        counts.element = copied
        result += copied.size

        // Sliding window over the characters of d
        val seen = LinkedHashSet<Char>()
        val chars = d.toString().toCharArray()
        var longest = 0
        if (chars.isNotEmpty()) {
            var left = 0
            var best = 0
            for (index in chars.indices) {
                // The loop ends only once the helper calls have taken chars[index] out of seen;
                // left becomes whatever removeCharReturnSum returns.
                while (seen.contains(chars[index])) {
                    left = CharSetRemoveSum.removeCharReturnSum(chars[left], seen, left, 1)
                }
                best = CharOrderTracker.trackCharCount(chars[index], seen, best)
            }
            longest = best
        }
        // This assignment replaces all text built in result above, so result leaves computeChain
        // holding only longest.
        result = longest.toString()
        return d + d2 + l + i + d3 + computeRecursive(i, l, intD, i, d)
    }

    /**
     * Appends a key count to result and returns s + l + d plus computeTotal(l as Int twice, s as
     * Long). s must parse both as a Double and as a Long, or NumberFormatException is thrown;
     * computePrimeSum passes l's digits, which do.
     */
    private fun computeFromString(s: String, l: Long, d: Double): Double {
        val flags = SparseBooleanArray()
        // A negative random value makes IntArray throw NegativeArraySizeException; zero skips the
        // block below and appends nothing.
        val capacity = RandomIntSource.nextRandomInt()
        val keys = IntArray(capacity)
        if (capacity > 0) {
            var found = 0
            // flags is new and empty, so found stays 0 and result gains "0".
            for (index in 0 until flags.size()) {
                if (flags.valueAt(index)) {
                    keys[found] = flags.keyAt(index)
                    found++
                }
            }
            result += keys.copyOf(found).size
        }
        val total = s.toDouble() + l + d
        val lInt = l.toInt()
        return total + computeTotal(lInt, lInt, s.toLong())
    }

    /**
     * Derives result from the characters of i, the longest stretch of distinct characters in d's
     * text and a median of values, then returns i + integer part of d + i2 + integer part of l +
     * 1; the init block stores that sum as result.
     */
    private fun computeHeight(i: Int, d: Double, i2: Int, l: Long): Int {
        val bracketMap = hashMapOf(
            '(' to ')',
            '[' to ']',
            '{' to '}'
        )
        val stack = Stack<Char>()
        // Only bracket characters push or pop, so each digit or minus sign of i falls through and
        // sets result to values.size; e.g. i = 42 sets it twice.
        for (char in i.toString()) {
            if (bracketMap.containsKey(char)) {
                stack.push(char)
                continue
            }
            if (!stack.isEmpty() && bracketMap[stack.peek()] == char) {
                stack.pop()
                continue
            }
            result = values.size.toString()
        }
        if (d.toString().length == 0) {

            result = "0"
        }
        val charMap = mutableMapOf<Char, Int>()
        var maxRange = Pair(0, 1)
        var start = 0

        // Sliding window over d's text: maxOf keeps start from moving back, and maxRange keeps the
        // earliest longest half-open window; e.g. "1.21" reaches (0, 3) by end 2, and a later
        // window replaces it only if strictly longer.
        for (end in d.toString().indices) {
            val char = d.toString()[end]
            if (charMap.containsKey(char)) {
                start = maxOf(start, BoxedIntAdder.add(charMap[char], 1))
            }
            if (maxRange.second - maxRange.first < end - start + 1) {
                maxRange = Pair(start, end + 1)
            }
            charMap[char] = end
        }
        result = IntegerDifferenceFormatter.formatDifference(maxRange.second, maxRange.first)

        values.sum()
        // An empty values reads as 0f here.
        abs(values.firstOrNull() ?: 0f)
        sqrt(result.toDouble())

        // i replaces the middle index when it is larger; an index outside values reads as 0f.
        // Example: values [1, 2, 3, 4] with i ≤ 2 gives upper 3 and median ((2 + 3) / 2.0).toInt()
        // = 2.
        var median = values.size / 2
        // i above values.size makes every read below fall back to 0f.
        if (median.toFloat() < i) {
            median = i
        }
        if (values.size % 2 == 0) {
            val upper = values.getOrElse(median) { 0f }
            median--
            median = ((values.getOrElse(median) { 0f } + upper) / 2.0).toInt()
        } else {
            result = FloatToString.floatAsString(values.getOrElse(median) { 0f })
        }

        // Appends median, which is the index in the odd case and the averaged value in the even
        // case.
        result += median
        return i + d.toInt() + i2 + l.toInt() + 1
    }

    /**
     * Sorts values ascending, splits it twice around its first element and formats s as a
     * duration, updating result each time. It returns the integer arguments, s as Int and
     * computeChain(i2, s, i, s as Int, l) summed. values must be non-empty since values[0] throws
     * otherwise, and s must be integer text.
     */
    private fun computeSortedDistance(i: Int, i2: Int, s: String, l: Long, i3: Int): Int {
        val size = values.size
        // Bubble sort in place: size - 1 passes, each swapping adjacent out-of-order pairs; e.g.
        // [3, 1, 2] becomes [1, 3, 2] and then [1, 2, 3] within the first pass.
        for (pass in 0 until size - 1) {
            for (j in 0 until values.size - 1) {
                if (values[j] > values[j + 1]) {
                    val swapped = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = swapped
                }
            }
        }
        // s is read as milliseconds and turned into whole days, hours, minutes and seconds, each a
        // total rather than a remainder; e.g. 90000 gives 0, 0, 1 and 90.
        result = TimeUnit.MILLISECONDS.let { timeunit ->
            DurationFormatter.format(
                timeunit.toDays(s.toLong()),
                timeunit.toHours(s.toLong()),
                timeunit.toMinutes(s.toLong()),
                timeunit.toSeconds(s.toLong()),
                result
            )
        }


        if (i.toString().length == 0) {

            result = ListSizeToString.sizeAsString(values)
        }

        // Because values is sorted, its first element is the smallest, so lower gets only later
        // elements with the same integer part and higher gets the rest; e.g. [1.2, 1.8, 3.0] gives
        // lower [1] and higher [3].
        val pivot = values[0].toInt()
        val lower = ArrayList<Int>()
        val higher = ArrayList<Int>()
        for (index in 1 until values.size) {
            val value = values[index].toInt()
            if (value <= pivot) lower.add(value) else higher.add(value)
        }
        result = ListsConcatenator.concatListsToString(lower, higher)

        val counts = Ref.ObjectRef<IntArray>()
        val flags = SparseBooleanArray()
        val capacity = Ref.IntRef()
        capacity.element = RandomIntSource.nextRandomInt()
        counts.element = IntArray(capacity.element)
        val filled = Ref.IntRef()
        // flags is new and empty, so FillCoroutineD changes nothing and result gains "0";
        // runBlocking holds this thread until run returns.
        runBlocking { FillCoroutineD(counts, flags, filled, capacity).run() }
        val copied = counts.element.copyOf(filled.element)
        counts.element = copied
        result += copied.size

        // Shrinks from full size to 60% on both axes around the horizontal centre of the top edge,
        // keeps the end state, waits 1 s and runs for 3 s.
        val scaleAnimation = ScaleAnimation(
            1f, 0.6f, 1f, 0.6f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f
        )
        scaleAnimation.fillAfter = true
        scaleAnimation.startOffset = 1000
        scaleAnimation.duration = 3000


        if (i2.toString().length == 0) result = ListSizeToString.sizeAsString(values)
        // values is unchanged since the first split, so lower2 and higher2 match lower and higher.
        val pivot2 = values[0].toInt()
        val lower2 = ArrayList<Int>()
        val higher2 = ArrayList<Int>()
        for (index in 1 until values.size) {
            val value = values[index].toInt()
            if (value <= pivot2) lower2.add(value) else higher2.add(value)
        }

        result = ListsConcatenator.concatListsToString(lower2, higher2)

        return s.toInt() + (i + i2) + l.toInt() + i3 +
                computeChain(i2.toDouble(), s.toDouble(), i.toLong(), s.toInt(), l.toDouble()).toInt()
    }


    /**
     * Counts the digits of i2, appends a key count to result and returns i + i2 + l plus
     * buildDistanceLabel(i, i2, i2, i2) converted to Long.
     */
    private fun computeTotal(i: Int, i2: Int, l: Long): Long {
        println("Move disk from $i2 to $i2")

        val s = i2.toString()
        val charCountMap = mutableMapOf<Char, Int>()

        // Count occurrences of each character in the string
        for (char in s) {
            // Map.getOrDefault is a Java 8 default method that Android provides from API 24, so
            // older devices skip the count and print an empty map; e.g. i2 = 112 gives {1=2, 2=1}.
            if (Build.VERSION.SDK_INT >= 24) {
                charCountMap[char] = charCountMap.getOrDefault(char, 0) + 1
            }
        }
        println("count Occurrences = $charCountMap")

        val flags = SparseBooleanArray()
        // Same empty-flags pattern as computeFromString: a negative value throws, zero appends
        // nothing and a positive one appends "0".
        val capacity = RandomIntSource.nextRandomInt()
        val keys = IntArray(capacity)
        if (capacity > 0) {
            var found = 0
            for (index in 0 until flags.size()) {
                if (flags.valueAt(index)) {
                    keys[found] = flags.keyAt(index)
                    found++
                }
            }
            result += keys.copyOf(found).size
        }

        val sum = i.toLong() + i2 + l
        val d2 = i2.toDouble()
        return buildDistanceLabel(i.toDouble(), d2, i2, d2).toLong() + sum
    }

    /**
     * Appends randomly derived values to values, runs the two-walk search, starts a timer and a
     * detached coroutine, then returns i + l + i2 + i3 + d (as Ints) plus computeHeight(l, i2, i3,
     * i2).
     */
    private fun computeRecursive(i: Int, l: Long, i2: Int, i3: Int, d: Double): Int {
        val s = i2.toString()
        val charCountMap = mutableMapOf<Char, Int>()

        // Count occurrences of each character in the string
        for (char in s) {
            if (Build.VERSION.SDK_INT >= 24) {
                charCountMap[char] = charCountMap.getOrDefault(char, 0) + 1
            }
        }
        println("count Occurrences = $charCountMap")

        // Picks uniformly from 0 up to the truncated largest element, or 0 when values is empty; a
        // largest element below 0 empties the range and random() throws NoSuchElementException.
        fun randomUpToMax() = (0..(values.maxOrNull() ?: 0f).toInt()).random()

        // An i below 0 empties this range and random() throws.
        val randomLimit = (0..i).random()
        val angle = randomUpToMax() * 0.017453292519943295
        val offset = (0..angle.toInt()).random().toDouble()
        val divisor = 2.0
        val halfAngle = angle / divisor
        val sinHalf = Math.sin(halfAngle)
        val sinSquared = Math.sin(halfAngle) * sinHalf
        val cosValue = Math.cos(randomUpToMax() * 0.017453292519943295)
        val cosTerm = CosineScaler.scaledCosine(randomUpToMax(), 0.017453292519943295, cosValue)
        val halfOffset = offset / divisor
        val halfTerm = SineScaler.sineScaleShift(halfOffset, Math.sin(halfOffset) * cosTerm, sinSquared)
        val chord = SineScaler.scaledSineOfRatio(halfTerm, divisor, Math.sin(halfOffset))
        val cosValue1 = Math.cos(randomUpToMax() * 0.017453292519943295)
        val cosTerm1 = CosineScaler.scaledCosine(randomUpToMax(), 0.017453292519943295, cosValue1)
        val sinProduct = Math.sin(halfAngle) * cosTerm1
        val scaled = SineScaler.sineScaleShift((randomLimit / 2).toDouble(), sinProduct, chord)
        val sqrtTerm = Math.sqrt(halfTerm)
        val one = 1.0
        Atan2Calculator.computeAtan2(one, halfTerm, sqrtTerm)
        // This add keeps values non-empty for the random picks below.
        values.add((randomLimit * scaled).toFloat())

        // Two picks from values, possibly the same element; the loop runs for v = 0 and 1 and may
        // replace them with indices before both are appended.
        val mutableList = mutableListOf(values.random(), values.random())
        for (v in 0..mutableList.size - 1) {
            if (mutableList[v] == i3.toFloat()) continue
            if (mutableList[0] == -1f) mutableList[0] = v.toFloat()
            else if (mutableList[0] == -1f) IndexedValueSetter.set(values[v], v, mutableList, 0)
            else {
                // When values has one or two elements, v can reach lastIndex; both slots then
                // become that index and the loop stops before values[v + 1] is read.
                if (v == values.lastIndex) {
                    mutableList[0] = v.toFloat()
                    mutableList[1] = v.toFloat()
                    break
                }
                if (mutableList[v] != values[v + 1]) mutableList[1] = v.toFloat()
            }
        }
        values.addAll(mutableList)


        TickTimer().start()

        // GlobalScope ties the coroutine to no lifecycle: it runs on the default background
        // dispatcher and can print after this method has returned.
        GlobalScope.launch { CalculationCoroutine(i2).run() }

        val angle2 = randomUpToMax() * 0.017453292519943295
        val angle3 = randomUpToMax() * 0.017453292519943295
        val halfAngle2 = angle2 / divisor
        val sinHalf2 = Math.sin(halfAngle2)
        val sinSquared2 = Math.sin(halfAngle2) * sinHalf2
        val cosValue2 = Math.cos(randomUpToMax() * 0.017453292519943295)
        val cosTerm2 = CosineScaler.scaledCosine(randomUpToMax(), 0.017453292519943295, cosValue2)
        val halfAngle3 = angle3 / divisor
        val halfTerm2 = SineScaler.sineScaleShift(halfAngle3, Math.sin(halfAngle3) * cosTerm2, sinSquared2)
        val earthRadius = 6371
        val distanceKm = earthRadius * Atan2Scaler.atan2Scale(one, halfTerm2, Math.sqrt(halfTerm2), divisor)
        // visited below is sized after this add, so any i2 from 0 to values.size - 1 is a valid
        // start.
        values.add(distanceKm.toFloat())

        // Two walks from the same start mark visited indices with bit 1 and bit 2; an index carrying both ends the search
        val visited = IntArray(values.size)
        // As in computeChain, the first pass sets both bits at i2, so meeting becomes i2; a
        // negative i2 leaves it at Int.MAX_VALUE, which result then holds as text.
        var walker = i2
        var meeting = Int.MAX_VALUE
        var trailer = walker
        while (meeting == Int.MAX_VALUE && walker >= 0 && trailer >= 0) {
            if ((visited[walker] and 1) != 0) {
                walker = -1
            } else {
                visited[walker] = visited[walker] or 1
                if (visited[walker] == 3) {
                    meeting = walker
                } else {
                    walker = values[walker].toInt()
                }
            }
            if ((visited[trailer] and 2) != 0) {
                break
            }
            visited[trailer] = visited[trailer] or 2
            if (visited[trailer] == 3) {
                meeting = minOf(meeting, trailer)
                break
            }
            trailer = values[trailer].toInt()
        }
        result = meeting.toString()

        val lInt = l.toInt()
        return i + lInt + i2 + i3 + d.toInt() + computeHeight(lInt, i2.toDouble(), i3, i2.toLong())
    }

    /**
     * Builds a product list, appends two values to values, prints a primality verdict for d and
     * may grow values further, then returns d (as Long) + l + l2 + computeFromString(l's digits,
     * l, l).
     */
    private fun computePrimeSum(l: Long, d: Double, l2: Long): Long {
        val prefix = result
        val products = ArrayList<Int>()
        for (first in 1..4) {
            val row = ArrayList<Int>()
            // For l below 4 the range 4..l is empty, so every row and products stay empty.
            for (second in 4..l.toInt()) {
                ProductListAppender.appendTripleProduct(first, 2, second, row)
            }
            products.addAll(row)
        }
        result = ListFormatter.formatWithPrefix(products, prefix)


        // Starts at twice the size and shrinks to 30%, pivoting at a quarter of the width on the
        // top edge.
        val scaleAnimation = ScaleAnimation(
            2f, 0.3f, 2f, 0.3f, Animation.RELATIVE_TO_SELF, 0.25f,
            Animation.RELATIVE_TO_SELF, 0.0f
        )
        AnimationFillConfigurer.configureFillAndOffset(scaleAnimation, true, true, 2000L)
        AnimationStarter.startWithTiming(scaleAnimation, 4000L, 0L)


        // values2[0] starts in -100..-1, so it equals -1f in one case out of 100, and only then
        // can the first branch below set both slots to an index.
        val values2 = mutableListOf<Float>(
            (-100..-1).random().toFloat(),
            (1..100).random().toFloat()
        )
        // Skips elements equal to l; an empty values makes 0..-1 empty and values2 is appended
        // unchanged.
        for (index in 0..values.size - 1) {
            if (values[index] == l.toFloat()) continue
            if (values2[0] == -1f) {
                values2[0] = index.toFloat()
                values2[1] = index.toFloat()
            } else {
                // The lastIndex check runs before values[index + 1] is read, so the last element
                // never reads past the end.
                if (index == values.lastIndex) {
                    values2[1] = index.toFloat()
                    break
                }
                if (values[index] != values[index + 1]) values2[1] = index.toFloat()
            }
        }
        values.addAll(values2)

        val number = d.toInt()
        var isPrime = true
        if (number <= 1) {
            println("is not prime")
            isPrime = false
        }
        // Trial division up to the square root: d = 12 prints "is not prime" for 2 and again for
        // 3, while d = 13 finds no divisor up to 3 and prints "is prime". A negative d gives NaN,
        // which toInt makes 0, so the range is empty.
        val limit = Math.sqrt(d).toInt()
        for (candidate in 2..limit) {
            if (number % candidate == 0) {
                println("is not prime")
                isPrime = false
            }
        }
        if (isPrime) println("is prime")

        // The left side is 0f when values is empty; toList() iterates over a copy, so additions
        // made inside the loop do not disturb the iteration.
        if ((if (values.size > 0) ListTailGetter.getFromEnd(values, 1) else 0f) < RandomIntSource.nextRandomInt()) {
            for (value in values.toList()) {
                FloatSumListAdder.addSumToList(value * value, 10, values)
            }
        }

        values.sum()
        abs(values[0])
        sqrt(result.toDoubleOrNull() ?: 0.0)


        var string = d.toString()
        var length: Int
        // Removes empty bracket pairs until a pass changes nothing, e.g. "([])" becomes "()" and
        // then ""; the text of a Double holds no brackets, so the loop stops after its first pass.
        do {
            length = string.length
            string = string.replace("()", "").replace("{}", "").replace("[]", "")
        } while (length != string.length)
        return d.toLong() + l + l2 + computeFromString(l.toString(), l, l.toDouble()).toLong()
    }

    /**
     * Stores the distance between two points built from i and d2 as result, writes two
     * preferences, and returns d, d2, i and d3 joined as text with computeSortedDistance(i, d2,
     * i's digits, d, d2) appended.
     */
    private fun buildDistanceLabel(d: Double, d2: Double, i: Int, d3: Double): String {
        val dInt = d2.toInt()
        // dx is i minus d2's integer part and dy the reverse, so i = 1, d2 = 4.0 gives dx -3, dy 3
        // and a result of about 4.2426; the squares are Int, so a difference above 46340 overflows
        // before sqrt.
        val dx = Point(i, dInt).x - Point(dInt, i).x
        val dy = Point(dInt, dInt).y - Point(i, i).y
        result = Math.sqrt((dy * dy + dx * dx).toDouble()).toString()
        // Each edit() opens its own editor; apply() updates memory at once and writes to disk in
        // the background, so the two keys are committed separately.
        sharedPrefs.edit().putString("tokenItem", d2.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        return "" + d + d2 + i + d3 + computeSortedDistance(i, dInt, i.toString(), d.toLong(), dInt)
    }

    /**
     * Appends one randomly derived value to values, rewrites result from the 2x + 3x² map, fills
     * reachable flags and returns its arguments joined as text with checkPrimeString(i's digits,
     * l) appended.
     */
    private fun buildCoordinateKey(l: Long, i: Int, i2: Int, s: String, s2: String): String {
        fun randomUpToMax() = (0..(values.maxOrNull() ?: 0f).toInt()).random()

        // An i2 below 0 empties this range and random() throws.
        val randomLimit = (0..i2).random()
        val angle = randomUpToMax() * 0.017453292519943295
        val offset = (0..angle.toInt()).random().toDouble()
        val divisor = 2.0
        val halfAngle = angle / divisor
        val sinHalf = Math.sin(halfAngle)
        val sinSquared = Math.sin(halfAngle) * sinHalf
        val cosValue = Math.cos(randomUpToMax() * 0.017453292519943295)
        val cosTerm = CosineScaler.scaledCosine(randomUpToMax(), 0.017453292519943295, cosValue)
        val halfOffset = offset / divisor
        val halfTerm = SineScaler.sineScaleShift(halfOffset, Math.sin(halfOffset) * cosTerm, sinSquared)
        val chord = SineScaler.scaledSineOfRatio(halfTerm, divisor, Math.sin(halfOffset))
        val cosValue1 = Math.cos(randomUpToMax() * 0.017453292519943295)
        val cosTerm1 = CosineScaler.scaledCosine(randomUpToMax(), 0.017453292519943295, cosValue1)
        val sinProduct = Math.sin(halfAngle) * cosTerm1
        val scaled = SineScaler.sineScaleShift((randomLimit / 2).toDouble(), sinProduct, chord)
        Atan2Calculator.computeAtan2(1.0, halfTerm, Math.sqrt(halfTerm))
        values.add((randomLimit * scaled).toFloat())

        val prefix = result
        result = ListFormatter.formatWithPrefix(
            values.map { 2 * it + 3 * Math.pow(it.toDouble(), divisor).toFloat() },
            prefix
        )

        // Fills the flags from the second-to-last index backwards
        val reachable = BooleanArray(values.size)
        var weight = 1
        for (index in values.size - 2 downTo 0) {
            val next = index + 1
            // The last flag is never set and stays false. An index is reachable when its value is
            // at least weight (one more per step back), or at least 1 with the next index
            // reachable, or when an index within values[index] steps ahead is reachable. E.g. [2,
            // 0, 0] gives false at 1 (0 < weight 1) and true at 0 (2 ≥ weight 2).
            reachable[index] = reachable[next] && values[index] >= 1.0f || !reachable[next] && values[index] >= weight
            if (!reachable[index]) {
                var step = 0
                // Step 0 targets the index itself, still false at this point, so only steps of 1
                // and up can set it.
                while (step <= values[index]) {
                    val target = index + step
                    if (target >= values.size) {
                        break
                    }
                    if (reachable[target]) {
                        reachable[index] = true
                    }
                    step++
                }
            }
            weight++
        }
        reachable[0]

        return "" + l +
                i + i2 + s + s2 + checkPrimeString(i.toString(), l.toDouble())
    }

    /**
     * Formats s as a duration, strips symbols from it, then leaves "true" or "false" in result by
     * trial division, and returns s and d joined as text with computePrimeSum(s, s, s) appended. s
     * must be integer text, or toLong and parseInt throw NumberFormatException.
     */
    private fun checkPrimeString(s: String, d: Double): String {
        result = TimeUnit.MILLISECONDS.let { timeunit ->
            DurationFormatter.format(
                timeunit.toDays(s.toLong()),
                timeunit.toHours(s.toLong()),
                timeunit.toMinutes(s.toLong()),
                timeunit.toSeconds(s.toLong()),
                result
            )
        }
        var string = s
        // Repeats the removals once per character of s; an empty s runs none.
        for (i in 0..s.length - 1) {
            string = string.replace("()", "")
            string = string.replace("{}", "")
            string = string.replace("[]", "")
            string = string.replace(".", "")
            string = string.replace("*", "")
            string = string.replace("[]", "")
            string = string.replace("_", "")
            string = string.replace("+", "")
            string = string.replace("[]", "")
            string = string.replace("-", "")
            string = string.replace("=", "")
            string = string.replace("[]", "")
        }

        result = string

        result = true.toString()
        if (Integer.parseInt(s) <= 1) result = false.toString()

        // Trial division up to s / 2: "9" finds 3 and gives "false", "7" checks 2 and 3 and stays
        // "true", and "2" has the empty range 2..1 and stays "true".
        for (i in 2..(Integer.parseInt(s) / 2)) if (Integer.parseInt(s) % i == 0) result =
            false.toString()
        return s + d + computePrimeSum(s.toLong(), s.toDouble(), s.toLong())
    }
}
