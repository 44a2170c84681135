/*
 * Runs a chain of numeric routines that all read, reorder and extend one shared float list,
 * values, and overwrite one shared Double, score. Each private method does its own sorting,
 * searching or arithmetic and then ends by calling one other method, adding that method's result
 * to its own. A call to sortAndCount passes through levenshteinScore and summarizeCounts and then
 * down a fixed chain that ends in formatSequence, whose concatenated string accumulateHeights
 * parses back into a number. Many steps index values[0], a middle position or a caller-supplied
 * index, so values must hold enough elements at each step. The list grows as steps append
 * distances, index pairs and search results.
 */
package braleLor.midmorningHarpooningDamasks

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Point
import android.os.Build
import android.util.SparseBooleanArray
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import elreRia.DifferenceSetter
import elreRia.FloatListAdder
import elreRia.FloatSumListAdder
import elreRia.IntRangeIteratorFactory
import elreRia.ListFactory
import elreRia.ListIndexDuplicator
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListScaledGetter
import elreRia.ListSetter
import elreRia.ListTailGetter
import elreRia.PairListSetter
import elreRia.ParsedDifferenceScaler
import elreRia.ParsedDivideOffset
import elreRia.ProductListAppender
import elreRia.RandomIntSource
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SquareIteratorOffset

import java.util.Stack

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Keeps the DamaskStore it is given and the mutable state that every method below shares.
 */
class RouteAnalyzer(var apis: DamaskStore) : BaseProcessor() {
    /**
     * Fixed once per instance; the value-3 branches in expandNeighbors, accumulateHeights and
     * formatSequence read it, and a value of 0 sends them to the plain negation fallback.
     */
    private val threshold: Int = SeededRandom.seededNextInt(1000L)

    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences

    /**
     * Read, sorted and appended to by nearly every method, so its length and order depend on which
     * methods have already run.
     */
    var values: MutableList<Float> = mutableListOf()
    var label: String = ""

    init {
        notImplemented()
    }

    var score: Double = formatSequence(
        java.util.Random(1000L).nextInt() + 1,
        SeededRandomOffset.seededIntPlus(1000L, 1).toDouble()
    ).toDouble()

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this block runs
     * after score has been initialised.
     */
    init {
        apis.loadLabels()
        apis.loadNames()

        DamaskSeedDispatcher.seedAndDispatch(1000L, apis)
    }

    /**
     * Builds its result from text, value, offset and computeDistance, and on the way it overwrites
     * score with a meeting index and a weighted sum.
     */
    private fun summarizeCounts(value: Double, text: String, offset: Int): Double {
        if (value.toString().isEmpty()) println("count words = 0")

        // A Double's string, such as "3.0" or "1.0E10", contains no whitespace, so the split
        // always yields one word.
        val wordCount = value.toString().trim().split("\\s+".toRegex()).size

        println("count words = ${wordCount}")

        // walks the index chain stored in values looking for the node where the two walks meet
        var index = value.toInt()
        // Bit 1 marks a slot visited by the first walker and bit 2 a slot visited by the second,
        // so a slot holding 3 has been reached by both.
        val nums = IntArray(values.size)

        var temp = value.toInt()
        var intersectionNode = Integer.MAX_VALUE

        // Both walkers start at value.toInt(). For value 2.0 the first walker sets nums[2] to 1
        // and moves on, the second then sets nums[2] to 3, and score becomes 2. A negative start
        // skips the loop, leaving Int.MAX_VALUE. The start must be a valid index into values.
        while (intersectionNode == Integer.MAX_VALUE && index >= 0 && temp >= 0) {
            if ((nums[index] and 1) != 0) {
                index = -1
            } else {
                nums[index] = nums[index] or 1
                if (nums[index] == 3) {
                    intersectionNode = index
                } else {
                    index = values[index].toInt()
                }
            }
            if ((nums[temp] and 2) != 0) {
                break
            } else {
                nums[temp] = nums[temp] or 2
                if (nums[temp] == 3) {
                    intersectionNode = Math.min(intersectionNode, temp)
                    break
                }
                else {
                    temp = values[temp].toInt()
                }
            }
        }

        score = intersectionNode.toDouble()

        val size = values.size
        var maxLoot = values[0]

        // The running best is the largest value over the whole list. For [5,2,4,1] the result is
        // 5. With a single value the range is empty and values[0] stands.
        for (i in 1..values.size - 1) {
            maxLoot = Math.max(maxLoot, values[i])
        }
        // Scales X and Y from full size to 0.6, pivoting on the view's horizontal centre and top
        // edge.
        val animation: Animation = ScaleAnimation(
            1f,
            0.6f,
            1f,
            0.6f, Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0f
        )
        // Keeps the shrunken size after the animation ends instead of snapping back.
        animation.fillAfter = true
        // The animation starts after a 1000 ms delay
        animation.startOffset = 1000.toLong()
        // This animation will last 3000ms
        animation.duration = 3000.toLong()
        val total = score
        // Weights each value by its position, so [5,2,4] adds 0 + 2 + 8 = 10 to score.
        val product = values.mapIndexed { position, f -> f * position }
        score = total + product.sum()
        // text must parse as an Int; here it is the caller's number as a string.
        val list = ListFactory.mergeArrays(2, IntArray(text.toInt()), IntArray(text.toInt()))
        val median = (if ((list.size % 2) != 0) {
            ListScaledElement.getFractionalElement(list, 2)
        } else {
            ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(list, 2, 1), list, 2)
        }).toInt()

        val occurrences = mutableMapOf<Char, Int>()
        for (c in value.toString()) {
            // Map.getOrDefault needs API 24 (N), so on older devices the map stays empty. For 2.0
            // the counts are 2=1, .=1 and 0=1.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                occurrences[c] =
                    occurrences.getOrDefault(c, 0) + 1
            }
        }
        println("count Occurrences = $occurrences")

        // The result feeds the next step of the chain through computeDistance.
        return text.toDouble() + value + offset + computeDistance(value, text.toLong())
    }

    /**
     * Rewrites values in place, appends one random great-circle distance, and returns a sum that
     * includes rankCoordinates.
     */
    private fun expandNeighbors(seed: Long, value: Double, offset: Int): Double {
        // A Double's string never contains a space, so score is set to 1.
        val words = value.toString().split(" ")

        score = words.size.toDouble()

        values.sum()
        Math.abs(values[0])

        Math.sqrt(score)

        val lastElem = if (values.isNotEmpty()) {
            ListTailGetter.getFromEnd(values, 1).toFloat()
        } else {
            0.0f
        }

        var random = RandomIntSource.nextRandomInt()

        if (lastElem < random) {
            // The loop walks a copy made by toList(), so elements appended to values inside the
            // loop are not visited.
            for (floatValue in values.toList()) {
                // A negative random gives the range 0..0, so 0 is added.
                FloatSumListAdder.addSumToList(
                    floatValue * floatValue,
                    IntRange(0, random.coerceAtLeast(0)).random(),
                    values
                )
            }
        } else {
            // A negative lastElem makes this range empty; random is threaded through each call and
            // replaced by its result.
            for (i in 0..lastElem.toInt()) {
                random = FloatListAdder.addFloatAndSum(
                    i * i + random,
                    values,
                    random,
                    1
                )
            }
        }
        // After the inner loop, score holds the last position whose value truncates to j.
        for (j in 0 until values.size) {
            for (k in 0 until values.size) {
                if (j == values[k].toInt()) {
                    score = k.toDouble()
                }
            }
            if (value.toInt() != 2) {
                if (value.toInt() != 3) {
                    // Once j is 0, values[0] equals seed, and later rows subtract seed - seed. So
                    // [7,3,5] with seed 2 becomes [2,3,5]: only the first element changes.
                    this.values[j] = values[j] - (values[0] - seed.toInt())
                } else {
                    val current = values[j]
                    val scaledValue = if (threshold != 0) {
                        (threshold - seed.toInt()) * j
                    } else 0 - seed.toInt()

                    DifferenceSetter.setDifferenceAt(current, scaledValue, values, j)
                }
            }
            else {
                DifferenceSetter.setDifferenceAt(values[j], 0 - value.toInt(), values, j)
            }
        }

        // merges two arrays of the same length into one
        val lengthA = seed.toInt()
        val lengthB = seed.toInt()

        // seed.toInt() sets the array lengths, so seed must be non-negative.
        val arrA = IntArray(lengthA)
        val arrB = IntArray(lengthB)

        val mergedLength = lengthA + lengthB

        val result = IntArray(mergedLength)

        for (i in result.indices) {
            result[i] = 0
        }

        var j = 0
        var k = 0
        // On a tie the element from arrB is taken first because the comparison is strict. Once one
        // array runs out, the rest come from the other.
        for (i in result.indices) {
            if (j < lengthA && k < lengthB) {
                if (arrA[j] < arrB[k]) {
                    result[i] = arrA[j]
                    j++
                } else {
                    result[i] = arrB[k]
                    k++
                }
            } else if (j >= lengthA) {
                result[i] = arrB[k]
                k++
            } else {
                result[i] = arrA[j]
                j++
            }
        }

        // haversine distance in km between random points, degrees converted to radians
        Math.abs(1)
        // Each angle is a random whole number of degrees between 0 and the largest value; on an
        // empty list maxOrNull is null and the range is 0..0.
        val dlat = (0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295
        val dlon = (0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295
        val lat1 = (0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295
        val lat2 = (0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295

        val a = Math.sin(dlat / 2) * Math.sin(dlat / 2) +
                Math.cos(lat1) * Math.cos(lat2) *
                Math.sin(dlon / 2) * Math.sin(dlon / 2)

        // The central angle in radians; multiplied by the Earth radius in kilometres it gives the
        // arc length.
        val c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a))
        val radius = 6371

        val distance = radius * c

        // values grows by one element on every call.
        values.add(distance.toFloat())

        // reverses the digits of the seed, keeping its sign
        val number = seed.toInt()
        val negative = number < 0

        // The sign is removed before reversing so that it can be put back at the front.
        val digits = if (negative) {
            (number * -1).toString()
        } else {
            number.toString()
        }

        var reversed = if (negative) "-" else ""

        for (i in digits.length - 1 downTo 0) {
            reversed += digits[i]
        }

        // -120 gives "-021", which parses to -21. A reversal past Int range, such as 1000000009
        // giving "9000000001", fails to parse and yields 0.
        score = (reversed.toIntOrNull() ?: 0).toDouble()

        // The seed's string is passed as text, and rankCoordinates later parses it with toLong.
        return offset + (value + seed.toDouble()) +
                rankCoordinates(number, seed.toDouble(), seed.toString(), number)
    }

    /**
     * Appends the first and last positions of target to values and returns a sum that includes
     * accumulateHeights.
     */
    private fun rankAndSpread(first: Long, second: Long, target: Long, text: String): Double {
        Math.hypot(values.sum().toDouble(), score)

        // first and last index of target in values
        val indexes = mutableListOf(-1f, -1f)
        // The first hit is stored through PairListSetter. Later hits update indexes[1] only where
        // a run of equal values ends or at the last element. For [4,7,7,2] with target 7,
        // indexes[1] becomes 2. With no hit both stay -1.
        loop@ for (i in 0..values.size - 1) {
            val current = values[i]
            when {
                current == target.toFloat() -> {
                    if (indexes[0] == -1.0f) {
                        PairListSetter.setTwoElements(i.toFloat(), indexes, 0, i.toFloat(), 1)
                    } else if (i == values.lastIndex) {
                        indexes[1] = i.toFloat()
                        break@loop
                    } else if (current != values[i + 1]) {
                        indexes[1] = i.toFloat()
                    }
                }
            }
        }
        // values always grows by exactly two here.
        values.addAll(indexes)

        return text.toDouble() + (first.toDouble() + second + target) +
                accumulateHeights(second, second.toString(), second.toInt())
    }

    /**
     * Sorts values ascending, adjusts values according to where the parsed text falls, and returns
     * a sum that includes levenshteinScore.
     */
    private fun sortAndCount(seed: Long, text: String, offset: Int, extra: Long, value: Double): Double {
        // bubble sort
        for (pass in 0 until values.size - 1) {
            // With no early exit, every pass compares all adjacent pairs. After pass p the largest
            // p + 1 values sit at the end.
            for (j in 0 until values.size - 1) {
                if (values[j] > values[j + 1]) {
                    val minimum = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = minimum
                }
            }
        }

        // The index must fall inside values because the branches below read values[index].
        val index = ParsedDivideOffset.subtractParsedThenDivide(text, values.size, 2, text.toInt())

        if (text.toInt() == values.size) {
            mutableListOf(-1f, -1f)
        } else if (values[index] == text.toFloat()) {
            val array = values.toTypedArray()
            val floats = values.toFloatArray()
            val indexFirst = array[0]
            val indexLast = floats[1]

            val t0 = if (indexFirst != -1.0f) indexFirst else index
            val t1 = if (indexLast != -1.0f) indexLast else index

            mutableListOf(t0 as Float, t1 as Float)
        } else if (values[index] < text.toInt()) {
            // Appending the list to itself doubles it, so [1,2] becomes [1,2,1,2].
            values.addAll(values)
        } else {
            ListIndexDuplicator.duplicateElementAt(text, values)
        }

        val sparseArray = SparseBooleanArray()

        val n1 = RandomIntSource.nextRandomInt()
        var itemsIndexes = IntArray(sparseArray.size())
        // Collects the keys whose flag is true, trims the array to the count found, and adds that
        // count to score; this runs only for a positive random draw.
        if (n1 > 0) {
            var index1 = 0
            val n = sparseArray.size()
            for (i in 0..n - 1) {
                if (sparseArray.valueAt(i)) {
                    itemsIndexes[index1++] = sparseArray.keyAt(i)
                }
            }
            itemsIndexes = itemsIndexes.copyOf(index1)
            score += itemsIndexes.size
        }

        // text must parse as a Double; offset becomes the number that is searched for in
        // levenshteinScore.
        return text.toDouble() + seed.toDouble() + offset + extra + value + levenshteinScore(offset, seed)
    }

    /**
     * Overwrites score with a series of string and list measures, appends an index pair to values,
     * and returns a sum that includes expandNeighbors.
     */
    private fun computeDistance(value: Double, seed: Long): Int {

        // Both points are built from the same coordinates, so both differences are 0 and hypo is
        // 0.
        val point1 = Point(value.toInt(), value.toInt())
        val point2 = Point(value.toInt(), value.toInt())
        val diffX = point2.x - point1.x
        val diffY = point2.y - point1.y

        val hypo = Math.sqrt(
            (diffX * diffX + diffY * diffY).toDouble()
        )
        score = hypo

        var counter = 0
        val string = value.toString()
        // Counts the letter 'h' in the number's string form.
        for (character in string) {
            if (character == 'h') {
                counter++
            }
        }
        score = counter + score

        // longest substring without repeating characters
        val lengthOfLongestSubStr: Int
        val charArray: MutableSet<Char> = HashSet()

        var start = 0
        var max = 0
        var index = 0

        // The set holds the characters between start and index. When a repeat arrives, characters
        // are dropped from the left until the repeat can be added. For "12.12" the longest run is
        // 3.
        while (index < value.toString().length) {
            if (!charArray.contains(value.toString()[index])) {
                charArray.add(value.toString()[index])
                max = Math.max(max, charArray.size)
                index++
            } else {
                charArray.remove(value.toString()[start])
                start++
            }
        }
        lengthOfLongestSubStr = max
        score += lengthOfLongestSubStr

        val lengthOfSub: Int
        val set = LinkedHashSet<Char>()
        var startInd = 0
        var maxLenOfSub = 0

        val chars = value.toString().toCharArray()
        // The same measure done with a LinkedHashSet; its result replaces score, so only this
        // length survives.
        for (ch in chars) {
            while (set.contains(ch)) {
                set.remove(chars[startInd++])
            }
            set.add(ch)
            maxLenOfSub = Math.max(maxLenOfSub, set.size)
        }

        lengthOfSub = maxLenOfSub
        score = lengthOfSub.toDouble()

        // score ends as 1.0 when values reads the same from both ends, as in [1,2,1], and 0.0
        // otherwise. Since -1 / 2 is 0, an empty list still reads values[0].
        val last = values.size - 1
        score = 1.0
        for (k in 0..last / 2) {
            if (values[k] != values[last - k]) score = 0.0
        }

        val orig = ListFactory.mergeArrays(2, IntArray(value.toInt()), IntArray(value.toInt()))
        val median = (if ((orig.size % 2) != 0) {
            ListScaledElement.getFractionalElement(orig, 2)
        } else {
            ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(orig, 2, 1), orig, 2)
        }).toInt()

        // The same first and last index scan as in rankAndSpread, with value as the target.
        val indexes = mutableListOf(-1f, -1f)
        loop@ for (i in 0..values.size - 1) {
            val current = values[i]
            when {
                current == value.toFloat() -> {
                    if (indexes[0] == -1.0f) {
                        PairListSetter.setTwoElements(i.toFloat(), indexes, 0, i.toFloat(), 1)
                    } else if (i == values.lastIndex) {
                        indexes[1] = i.toFloat()
                        break@loop
                    } else if (current != values[i + 1]) {
                        indexes[1] = i.toFloat()
                    }
                }
            }
        }
        values.addAll(indexes)

        var walker = value.toInt()
        val nums = IntArray(values.size)

        var temp = value.toInt()
        var intersectionNode = Integer.MAX_VALUE

        // The same two-walker meeting search as in summarizeCounts, run on the list that now
        // includes the appended pair.
        while (intersectionNode == Integer.MAX_VALUE && walker >= 0 && temp >= 0) {
            if ((nums[walker] and 1) != 0) {
                walker = -1
            } else {
                nums[walker] = nums[walker] or 1
                if (nums[walker] == 3) {
                    intersectionNode = walker
                } else {
                    walker = values[walker].toInt()
                }
            }
            if ((nums[temp] and 2) != 0) {
                break
            } else {
                nums[temp] = nums[temp] or 2
                if (nums[temp] == 3) {
                    intersectionNode = Math.min(intersectionNode, temp)
                    break
                }
                else {
                    temp = values[temp].toInt()
                }
            }
        }

        score = intersectionNode.toDouble()

        val listInt = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")
        // Starts three coroutines in GlobalScope, which are not tied to this object. Each prints
        // four steps five seconds apart on Dispatchers.Default.
        repeat(3) {
            GlobalScope.launch {
                println("${Thread.currentThread().name} has started")
                for (item in listInt) {
                    println("${Thread.currentThread().name} - $item")
                    delay(5000)
                }
            }
        }

        // value is passed as seed, so it sets the array lengths in expandNeighbors and must be
        // non-negative there.
        return value.toInt() + seed.toInt() + expandNeighbors(value.toLong(), value, value.toInt()).toInt()
    }

    /**
     * Computes digit reversals, middles and medians into score, and returns a sum that includes
     * rankAndSpread.
     */
    private fun buildRecursive(number: Int, offset: Int): Int {
        val digits = number.toString()

        val stringBuilder1 = StringBuilder()
        for (i in digits.length - 1 downTo 0) {
            stringBuilder1.append(digits[i])
        }

        val reversedDigits = stringBuilder1

        // A trailing minus from a negative number is removed and the sign is put back through
        // signum. So -12 gives "21-", then 21 × -1 = -21.
        score = reversedDigits.toString().removeSuffix("-").toDouble() * Integer.signum(number)

        // In the even case the block's value is its last expression, so middle is the lower of the
        // two central elements. For [1,2,3,4] it is 2.
        val middle = if (values.size % 2 == 0) {
            values[values.size / 2]
            values[values.size / 2 - 1]
        } else {
            values[values.size / 2]
        }
        val middleAgain = if (values.size % 2 == 0) {
            values[values.size / 2]
            values[values.size / 2 - 1]
        } else {
            values[values.size / 2]
        }

        if (number <= 0) {
            println("arg0 must be greater than 0")
        } else {
            // The call yields the Fibonacci number at number - 1. For 5 it steps (4,0,1), (3,1,1),
            // (2,1,2), (1,2,3), (0,3,5) and prints 3.
            val result1 = "than result = ${fibonacci(number - 1, 0, 1)}"
            println(result1)
        }

        Math.hypot(values.sum().toDouble(), score)

        // strips balanced bracket pairs until nothing changes
        var text = number.toString()

        // "([]){}" first loses "{}" and then "[]", giving "()"; the next pass empties it, and a
        // third pass with no change ends the loop.
        do {
            val prevLen = text.length
            text = text.replace("()", "").replace("{}", "").replace("[]", "")
        } while (prevLen != text.length)

        val sparseArray = SparseBooleanArray()

        var n1 = RandomIntSource.nextRandomInt()
        var itemsIndexes = IntArray(sparseArray.size())
        var index1 = 0
        run {
            // Copies flags into the sparse array at new positions and adds each checked element to
            // n1; this runs only over the entries of itemsIndexes.
            for (i in 0..itemsIndexes.size - 1) {
                if (sparseArray.valueAt(i)) {
                    sparseArray.put(index1++, n1 <= itemsIndexes[i])
                    n1 += itemsIndexes[i]
                }
            }
        }

        itemsIndexes = itemsIndexes.copyOf(index1)
        score += itemsIndexes.size

        val firstArray = IntArray(maxOf(number, 0))
        val secondArray = IntArray(maxOf(number, 0))

        val element1 = firstArray.asList()
        val element2 = secondArray.asList()

        // Both arrays hold max(number, 0) zeros, so the joined list has even length whenever it is
        // not empty.
        val newArray = mutableListOf<Int>().also {
            if (element1.isNotEmpty()) it.addAll(element1)
            if (element2.isNotEmpty()) it.addAll(element2)
        }

        // For an even length this is the mean of the two central elements. Three zeros per array
        // give six zeros and a median of 0.0.
        val index3 = if (newArray.isEmpty()) 0.0 else if (newArray.size % 2 == 0) {
            (newArray[newArray.size / 2] + newArray[newArray.size / 2 - 1]).toDouble() / 2
        } else {
            newArray[newArray.size / 2].toDouble()
        }
        score += index3

        val list = ListFactory.mergeArrays(2, IntArray(maxOf(number, 0)), IntArray(maxOf(number, 0)))
        val median = (if (list.isEmpty()) 0 else if ((list.size % 2) != 0) {
            ListScaledElement.getFractionalElement(list, 2)
        } else {
            ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(list, 2, 1), list, 2)
        }).toInt()

        // Finds the smallest distance from values to a random whole number between 0 and the
        // largest value.
        val y = (0..(values.maxOrNull() ?: 0).toInt()).random()
        val first = values[0]
        var minDistance = Math.abs(first - y)
        for (j in 1 until values.size) {
            // Distances after the first are truncated to whole numbers before the comparison; the
            // first distance is not.
            val distance = values[j].let { Math.abs(it - y) }.toInt().toFloat()
            if (distance < minDistance) {
                minDistance = distance
            }
        }

        val wide = number.toLong()
        // number is passed both as text and as target, so rankAndSpread looks up number itself in
        // values.
        return number + offset + rankAndSpread(wide, wide, wide, number.toString()).toInt()
    }

    /**
     * Runs a binary search, a reachability test, a prime test and a digit edit distance, each into
     * score, and returns a sum that includes summarizeCounts.
     */
    private fun levenshteinScore(number: Int, seed: Long): Int {
        Math.abs(1)
        // binary search, each hit appends the number twice
        var index1 = 0
        var index2 = values.size - 1
        // After a hit the search keeps narrowing to the left, so it can hit more than once.
        // Elements appended meanwhile lie beyond index2 and are not searched. The search assumes
        // values is sorted ascending.
        while (index1 <= index2) {
            val mid = (index1 + index2) / 2
            val midValue = values[mid].toInt()
            if (number == midValue) {
                val item = number.toFloat()
                values.addAll(mutableListOf(item, item))
            }
            if (number > midValue) index1 = mid + 1 else index2 = mid - 1
        }
        // A -1 pair is appended whether or not the number was found.
        values.addAll(mutableListOf(-1f, -1f))

        val total = score
        val iterator = IntRangeIteratorFactory.rangeIterator(0, number)
        var sum = 0
        while (iterator.hasNext()) {
            sum = SquareIteratorOffset.squareNextPlus(iterator as IntIterator, sum)
        }
        // score becomes the earlier score plus three times the accumulated sum plus 10.
        score = total + (3 * sum + 10)

        Math.abs(1)
        var bool = false
        var num = 1
        val reached = BooleanArray(values.size)
        // num equals the distance from k to the last index, so values[k] >= num means that
        // position can jump straight to the end. Otherwise the scan looks for an already reachable
        // slot within values[k] steps. [2,0,1] gives score 1.0. With fewer than two values the
        // loop is skipped and score is 0.0.
        for (k in values.size - 2 downTo 0) {
            bool = (bool && values[k] >= 1) || (!bool && values[k] >= num)
            if (!bool) {
                var j = 0
                while (j <= values[k] && k + j < values.size) {
                    if (reached[k + j]) bool = true
                    j++
                }
            }
            reached[k] = bool
            num++
        }
        score = if (bool) 1.0 else 0.0

        val lastElement =
            if (values.isNotEmpty()) ListTailGetter.getFromEnd(values, 1).toFloat() else 0.0f
        val rand =
            RandomIntSource.nextRandomInt()
        if (lastElement < rand) values.toList().forEach {
            FloatSumListAdder.addSumToList(
                it *
                        it, 10, values
            )
        }

        // Trial division up to number / 2 leaves 1.0 only for primes; 9 drops to 0.0 at k = 3,
        // while for 2 and 3 the range is empty.
        val half = number / 2
        score = 1.0
        if (number <= 1) score = 0.0
        for (k in 2..half) if (number % k == 0) score = 0.0

        // Levenshtein distance of the number's digits against themselves
        val costs = Array(1 + number.toString().length) { IntArray(1 + number.toString().length) }

        for (row in 0..number.toString().length) costs[row][0] = row
        for (col in 0..number.toString().length) costs[0][col] = col

        // The string is compared with itself, so every diagonal cell copies its upper-left
        // neighbour and the printed distance is always 0.
        for (row in 1..number.toString().length)
            for (col in 1..number.toString().length)
                costs[row][col] = when {
                    number.toString()[row - 1] == number.toString()[col - 1] -> costs[row - 1][col - 1]
                    else -> minOf(costs[row - 1][col] + 1, costs[row][col - 1] + 1, costs[row - 1][col - 1] + 1)
                }

        println("levenshtein Distance = ${costs[number.toString().length][number.toString().length]}")

        // summarizeCounts receives number as value, so number must be a valid index into values
        // for its meeting search.
        return number + seed.toInt() + summarizeCounts(number.toDouble(), number.toString(), number).toInt()
    }

    /**
     * Sorts values, appends the members of all zero-sum triples, scans value's characters for
     * matched pairs, and returns a sum that includes buildRecursive.
     */
    private fun rankCoordinates(number: Int, value: Double, text: String, offset: Int): Long {
        // three-sum search over the sorted values
        val length = values.size
        val permutations = hashSetOf<Float>()
        values.sort()

        var idx = 0
        // Anchors that repeat the previous element are skipped. Sorted [-4,-1,-1,0,1,2] finds
        // (-1,-1,2) and (-1,0,1).
        until@ while (idx < length - 2) {
            if (idx != 0 && values[idx] == values[idx - 1]) {
                ++idx
                continue@until
            }
            var l = idx + 1
            var r = values.size - 1
            val sum = 0 - values[idx]
            while (l < r) {
                val threeSum = values[idx] + values[l] + values[r]
                when {
                    threeSum == 0f -> {
                        permutations.addAll(listOf(values[idx], values[l], values[r]))
                        while (l < r && values[l] == values[l + 1]) l++
                        while (l < r && values[r] == values[r - 1]) r--
                        l++
                        r--
                    }
                    // A pair sum above the target moves the right pointer down; a smaller one
                    // moves the left pointer up.
                    values[l] + values[r] > sum -> {
                        r--
                        continue
                    }
                    else -> {
                        l++
                    }
                }
            }
            idx++
        }

        // The set keeps distinct members rather than whole triples, so the example above appends
        // -1, 2, 0 and 1 in set order.
        values.addAll(permutations)

        // '/' is a key, so it is always pushed as an opener and never closes anything.
        val openList = hashMapOf('(' to ')', '/' to '/')

        val operationsList = Stack<Char>()

        for (char in value.toString()) {
            if (openList.containsKey(char)) {
                operationsList.push(char)
            } else {
                if (operationsList.isNotEmpty()) {
                    val check = openList[operationsList.peek()]
                    if (check != null) {
                        if (check == char) {
                            operationsList.pop()
                            continue
                        }
                    }
                }
                score = values.size.toDouble()
            }
        }

        val operations = Stack<Char>()

        for (ch in value.toString()) {
            // Stack equality compares elements, so characters are pushed only while the two stacks
            // differ.
            if (operations != operationsList) {
                operations.push(ch)
            } else {
                if (operationsList.isEmpty()) score = values.size.toDouble()
                else operations.pop()
            }
        }

        val job = Job()
        val scope = CoroutineScope(Dispatchers.IO + job)
        // cancel() cancels the job, and delay is cancellable, so a coroutine still waiting in it
        // ends with CancellationException instead of printing.
        scope.launch {
            delay(1000L)
            println("World!")
        }
        scope.cancel()

        val job1 = Job()
        val scope1 = CoroutineScope(Dispatchers.IO + job1)
        scope1.launch {
            delay(1000L)
            println("World!")
        }
        scope1.cancel()

        // text is the seed's string here and must parse as a Long.
        return text.toLong() + (number.toLong() + value.toLong()) + offset + buildRecursive(value.toInt(), number)
    }

    /**
     * Adjusts each element of values according to the parsed text, then adds the number parsed
     * back out of formatSequence's string.
     */
    private fun accumulateHeights(seed: Long, text: String, offset: Int): Long {
        for (i in 0 until values.size) {
            for (j in 0 until values.size) {
                // score ends as the last position whose value truncates to the current i.
                if (i == values[j].toInt()) {
                    score = j.toDouble()
                }
            }
            // Case 2 subtracts through DifferenceSetter, case 3 uses the threshold-scaled
            // difference, and every other number goes through ListSetter with values[0].
            when (text.toInt()) {
                3 -> {

                    val floatValue = values[i]

                    val result = if (threshold != 0) {
                        (ParsedDifferenceScaler.scaleDifferenceOfParsed(text, threshold, i))
                    } else {
                        0 - (text.toInt())
                    }

                    DifferenceSetter.setDifferenceAt(floatValue, result, values, i)
                }
                2 -> {
                    DifferenceSetter.setDifferenceAt(values[i], 0 - text.toInt(), values, i)
                }
                else -> {

                    val difference = values[i]

                    ListSetter.setDifferenceOffset(
                        values[0],
                        text.toInt(),
                        difference,
                        values,
                        i
                    )
                }
            }
        }

        val total = text.toLong() + seed + offset

        // For text "5", seed 5 and offset 5, the string "55.01" parses to 55, and 55 + 15 = 70. A
        // negative number gives a string with two minus signs, such as "-5-5.01", which fails to
        // parse and counts as 0.
        return (formatSequence(text.toInt(), text.toDouble()).toDoubleOrNull() ?: 0.0).toLong() + total
    }

    /**
     * Sets score through a chain of overwrites, reshapes values, and returns number, value and 1
     * joined as text.
     */
    private fun formatSequence(number: Int, value: Double): String {
        score = 1.0
        if (number <= 1) score = 0.0
        // The same trial-division prime test as in levenshteinScore.
        for (k in 2..(number / 2)) if (number % k == 0) score = 0.0

        // three-sum search over the sorted values
        val length = values.size
        val permutations = hashSetOf<Float>()
        values.sort()

        var idx = 0
        // The same zero-sum triple search as in rankCoordinates, again appending distinct members.
        until@ while (idx < length - 2) {
            if (idx != 0 && values[idx] == values[idx - 1]) {
                ++idx
                continue@until
            }
            var l = idx + 1
            var r = values.size - 1
            val sum = 0 - values[idx]
            while (l < r) {
                val threeSum = values[idx] + values[l] + values[r]
                when {
                    threeSum == 0f -> {
                        permutations.addAll(listOf(values[idx], values[l], values[r]))
                        while (l < r && values[l] == values[l + 1]) l++
                        while (l < r && values[r] == values[r - 1]) r--
                        l++
                        r--
                    }
                    values[l] + values[r] > sum -> {
                        r--
                        continue
                    }
                    else -> {
                        l++
                    }
                }
            }
            idx++
        }

        values.addAll(permutations)

        val target = number.toFloat()
        var middle = values.size / 2
        // middle is replaced by number only when number lies above the midpoint and inside the
        // list.
        if (middle < target && number < values.size) {
            middle = number
        }
        if (values.size % 2 == 0) {
            // In the even case middle becomes the truncated mean of two elements rather than an
            // index. [1,3,5,7] with number 1 gives (5 + 3) / 2 = 4.
            middle = ((values[middle] + values[middle - 1]) / 2.0).toInt()
        } else {
            score = values[middle].toDouble()
        }
        score = middle + score

        var digits = number.toString()
        for (k in 0..digits.length - 1) {
            // An Int string holds only digits and possibly '-', so the net effect is to drop the
            // sign: -42 becomes "42" and score 42.0.
            digits = digits.replace("()", "").replace("{}", "").replace("[]", "").replace(".", "")
                .replace("*", "").replace("[]", "").replace("_", "").replace("+", "").replace("[]", "")
                .replace("-", "").replace("=", "").replace("[]", "")
        }
        score = digits.toDouble()

        for (k in 0 until values.size) {
            println("list size with rand = $values + $threshold")
            if (number == 2) {
                DifferenceSetter.setDifferenceAt(values[k], 0 - number, values, k)
                println("it`s item for test and his = ${values[k]}")
            } else if (number == 3) {
                val current = values[k]
                val scaledValue = if (threshold != 0) {
                    (threshold - number) * k
                } else 0 - number

                DifferenceSetter.setDifferenceAt(current, scaledValue, values, k)
            } else {
                // As in expandNeighbors, values[0] becomes target on the first row and the later
                // rows subtract 0, so only the first element changes.
                values[k] = values[k] - (values[0] - target)
            }
        }

        val total = score
        val products = ArrayList<Int>()
        for (outer in 1..4) {
            val row = ArrayList<Int>()
            // For number below 4 this range is empty and nothing is appended.
            for (inner in 4..number) {
                ProductListAppender.appendTripleProduct(outer, 2, inner, row)
            }
            products.addAll(row)
        }
        score = total + products.sum()

        var n = Int.MIN_VALUE
        val someInt = listOf(3, -1, 0, 3352)
        println("new item = anglicanStrangestSmuggling")
        // n keeps the largest element seen, so score ends as 3352.0.
        someInt.forEach {
            when {
                it > n -> {
                    println("new distance = purloinsBlitzingZechariah")
                    n = it
                }
                else -> println("some old distance = purloinsBlitzingZechariah")
            }
        }
        score = n.toDouble()

        println("result = res")

        // The first + turns everything into string concatenation, so 7 and 7.0 give "77.01" and
        // the 1 is appended, not added.
        return "" + number + value + 1
    }

    fun notImplemented() {
        TODO("Not yet implemented")
    }

    companion object {
        /**
         * Carries the previous and current terms forward and returns previous when n reaches 0, so
         * the recursion goes n calls deep.
         */
        private fun fibonacci(n: Int, previous: Long, current: Long): Long {
            return when (n) {
                0 -> previous
                else -> fibonacci(n - 1, current, current + previous)
            }
        }
    }
}
