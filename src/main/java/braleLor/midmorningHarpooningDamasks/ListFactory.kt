package braleLor.midmorningHarpooningDamasks

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Point
import android.util.SparseBooleanArray
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.Toast
import elreRia.AbsoluteDifference
import elreRia.AffineAppender
import elreRia.AnimationFillConfigurer
import elreRia.AnimationStarter
import elreRia.Atan2Scaler
import elreRia.BoolToDoubleAdder
import elreRia.BuilderDoubleParser

import elreRia.CharCodeOffset
import elreRia.CharOrderTracker

import elreRia.CharSetRemover
import elreRia.CharSetTracker
import elreRia.CosineScaler
import elreRia.DoubleDigitDiff
import elreRia.DownloadNotifier
import elreRia.FloatCharSet
import elreRia.FloatListAdder
import elreRia.FloatSumListAdder
import elreRia.FormatHelper
import elreRia.IntListProductAdder
import elreRia.LinearStepCalc
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListSizeAsDouble
import elreRia.ListSizeOffset
import elreRia.ListTailGetter
import elreRia.ListsDoubleParser
import elreRia.LongDigitDiff
import elreRia.LongSumCalculator
import elreRia.ParseSum
import elreRia.ProductListAppender
import elreRia.RandomCharSetCheck
import elreRia.RandomIntSource
import elreRia.RegexMatcher
import elreRia.RegexSplitCounter
import elreRia.ResultCheckedBuilder
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SeededRandomString
import elreRia.SquareIteratorOffset
import elreRia.ThreadTagAppender
import elreRia.ThreadTaggedJoiner
import elreRia.SineScaler
import elreRia.CharAppender
import java.net.URLEncoder
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.random.Random
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Property initializers and the init block run in declaration order, so seed and velocities
 * already exist when the init block calls scoreSequence, and velocities is still empty then.
 */
class ListFactory(apis: DamaskStore): BaseProcessor() {
    /**
     * Read only by countPass, which passes it to the notification and Toast calls; as a lateinit
     * property it must be assigned before countPass runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences
    var apis: DamaskStore = apis
    /**
     * scoreSequence declares a parameter with the same name, which shadows this field inside that
     * method.
     */
    private  val seed: Int = SeededRandom.seededNextInt(1000L)
    /**
     * Working list used by most of the private routines. They sort it, swap its elements and
     * append to it in place, so its order changes and it can grow as the chain goes on.
     */
    var velocities: MutableList<Float> = ArrayList()
    var label: String = ""
    /**
     * Has no initializer, so the init block must assign it. scoreSequence reads it with += before
     * that assignment, while the JVM field still holds 0.0.
     */
    var value: Double

    init
    {
        unimplemented()

        // java.util.Random with a fixed seed returns the same first nextInt on every run. The
        // string argument must parse as both Int and Double inside scoreSequence. The returned sum
        // replaces whatever scoreSequence wrote into value while it ran.
        value = scoreSequence(java.util.Random(1000L).nextInt() + 2,
            SeededRandomString.seededIntAsString(1000L, 0),
            SeededRandomOffset.seededIntPlus(1000L, 0).toLong(),
            SeededRandomOffset.seededIntPlus(1000L, 2).toLong(),
            SeededRandomOffset.seededIntPlus(1000L, 1).toDouble())
        // The store loads its names before it is handed to the dispatcher, together with the same
        // 1000L seed.
        this.apis.loadNames()

        DamaskSeedDispatcher.seedAndDispatch(1000L, this.apis)
    }
    /**
     * Writes an array size, a point distance, a character-window total and a list maximum into
     * value, each one replacing the last, so value ends at 3352.0. The return ignores all of these
     * and adds the parsed name, seed, imageNumber, imageX, userTime and 1. For example, name "5",
     * seed 2, imageNumber 3, imageX 4 and userTime 1.0 return 16.0.
     */
    private fun scoreSequence(seed: Int, currentImageName: String, imageNumber: Long, imageX: Long, userTime: Double): Double {
        // Collect the checked keys of an empty selection
        val rootLayout = SparseBooleanArray()
        val selectedCount = RandomIntSource.nextRandomInt()
        // A negative selectedCount gives an empty array. rootLayout is new and has size 0, so the
        // loop never runs and trimmedArray is empty.
        val selectedIndices = IntArray(maxOf(selectedCount, 0))
        if (selectedCount > 0) {
            var currentIndex = 0
            for (i in 0 until rootLayout.size()) {
                if (rootLayout.valueAt(i)) {
                    selectedIndices[currentIndex] = rootLayout.keyAt(i)
                    currentIndex++
                }
            }
            val trimmedArray: IntArray = selectedIndices.copyOf(currentIndex)
            value += trimmedArray.size
        }

        // Create the points
        val startY = imageNumber.toInt()
        val p1 = Point(currentImageName.toInt(), startY)
        val p2 = Point(startY, currentImageName.toInt())

        // Calculate the Euclidean distance between the points
        val dx = p1.x - p2.x

        val p3 = Point(startY, startY)
        val p4 = Point(currentImageName.toInt(), currentImageName.toInt())
        val dy = p3.y - p4.y
        // dx is name minus startY and dy is startY minus name, so the result is |name - startY|
        // times the square root of 2. For name 5 and startY 2, dx is 3, dy is -3 and the result is
        // sqrt(18), about 4.24.
        value = sqrt((dy * dy + dx * dx).toDouble())
        val set = mutableSetOf<Char>()
        val chars = currentImageName.toCharArray()
        // removeIndex marks the start of the run of characters currently held in set. The while
        // loop below ends only once the helper has taken chars[i] out of set.
        var removeIndex = 0
        var totalOrder = 0

// Iterate through each character in the original string
        for (i in chars.indices) {
            // 1. Remove duplicates before counting the current character
            while (set.contains(chars[i])) {
                removeIndex = elreRia.CharSetRemoveSum.removeCharReturnSum(chars[removeIndex], set, removeIndex, 1)
            }
            // 2. Add the character to the running sum
            totalOrder = CharSetTracker.appendCharCountToSum(chars[i], set, totalOrder)
        }
        value = totalOrder.toDouble()
// Define our distinct numbers
        val numbers = listOf(3, -1, 0, 3352)

        // Initialize with the smallest possible integer value.
        // This ensures any actual number from the list will be larger.
        var maxNumber = Int.MIN_VALUE

        // Iterate through each number in the list
        for (number in numbers) {
            // If the current number is greater than our max so far, keep it
            if (number > maxNumber) {
                maxNumber = number
            }
        }
        // The largest value in the list is 3352, so value becomes 3352.0, the last write to it in
        // this method.
        value = maxNumber.toDouble()
        return currentImageName.toDouble() + seed + imageNumber + imageX + userTime + 1.0
    }

    /**
     * Needs a non-empty velocities and a numeric name, xCoordinate and yCoordinate. It writes
     * value several times, starts three background coroutines and may append to velocities. It
     * returns the three parsed inputs plus vowelFilterAndSort, which carries the chain on.
     */
    private fun combineStrings(name: String, xCoordinate: String, yCoordinate: String): Double {
        velocities.size
        // Throws IndexOutOfBoundsException on an empty list. In the loop, indices divisible by 3
        // and the last index divide i by their own element, and the others divide i + 1 by the
        // next element; each quotient is then reduced mod 2. For [2f, 4f], index 0 gives 0f and
        // the last index gives 1 / 4 = 0.25f, which is the final ratio. Because the division is on
        // floats, a zero element gives Infinity or NaN instead of an exception.
        var ratio = velocities[0]
        for (i in velocities.indices) {
            ratio = (if (i % 3 == 0 || i + 1 == velocities.size) i / velocities[i] else (i + 1) / velocities[i + 1]) % 2
        }
        value = BoolToDoubleAdder.addBoolAsDouble(ratio > 0f && ratio % 2 == 0f, value).toDouble()

        // Reverse the name and parse it back as a number
        // Walks name from its last index down to 0, so "123" yields "321". A leading minus stays in
        // front, so "-12" yields "-21". An empty name leaves the builder empty.
        val sign = if (name.startsWith("-")) 1 else 0
        val reversedName = StringBuilder(name.take(sign))
        var index = name.length - 1
        while (index >= sign) {
            reversedName.append(name[index])
            index--
        }
        value = BuilderDoubleParser.parseDouble(reversedName, "reversedName.toString()")

        // Triggering coroutines to execute tasks asynchronously and display the sequence.
        val tasks = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")
        // Each of the three coroutines prints four task lines and waits 5000 ms after each one,
        // about 20 seconds in all. GlobalScope jobs are not joined, so this method returns at once
        // and their output mixes with later work.
        repeat(3) {
            GlobalScope.launch {
                println(ThreadTagAppender.appendThreadTag(ResultCheckedBuilder.newBuilderChecked(Unit), " has started")) // Announce the starting of the task.
                for (task in tasks) {
                    println(ThreadTaggedJoiner.joinWithThread(StringBuilder(), " - ", task)) // Display the task along with its thread.
                    delay(5000) // Simulating a time-consuming operation.
                }
            }
        }

        // Parsing a leading signed integer from the xCoordinate string.
        var temp = "" // Buffer to collect digits.
        var negative = false // Flag to check if the digits form a negative number.
        // For " -42x", the space is skipped because temp is still empty, the '-' starts temp and
        // sets negative, 4 and 2 are collected, and 'x' stops the scan, leaving "-42". For "2.5",
        // the '.' stops the scan at "2".
        for (i in xCoordinate.indices) {
            val currentChar = xCoordinate[i]
            if (currentChar.isDigit()) {
                temp += currentChar // Collect digit.
            } else if (temp.isEmpty() && (currentChar == '-' || currentChar == '+')) {
                temp += currentChar // Handle signs.
                negative = currentChar == '-' // Set negative flag.
            } else if (!currentChar.isDigit() && (temp.isNotEmpty() || !currentChar.isWhitespace())) {
                // Stop at the first character that is neither a digit nor leading whitespace.
                break
            }
        }

        if (!RegexMatcher.regexContainsMatch("[0-9]", temp)) {
            value += 0.0
        }
        // toInt fails on an empty temp, on a lone sign and on digits beyond Int range. So "" and
        // "99999999999" add Int.MAX_VALUE, and "-" adds Int.MIN_VALUE.
        value += try {
            // Attempt to parse the collected digits into an integer.
            temp.toInt()
        } catch (e: Exception) {
            // Handle parsing failure by returning extreme values.
            if (negative) Int.MIN_VALUE else Int.MAX_VALUE
        }

        // Mark the positions from which the end of velocities can be reached.
        var count = velocities.size - 2 // Start from the second last element.
        val determinedElements = BooleanArray(velocities.size) { false }
        // outerLoopOffset equals the distance from count to the last index, because both change by
        // one on each pass. An element at least that large reaches the end in one jump. The last
        // slot of determinedElements is never written and stays false.
        var outerLoopOffset = 1
        while (count >= 0) {
            // For [2f, 0f, 1f]: at index 1 the distance is 1 and 0f falls short, and the scan
            // finds no true slot within 0 steps, so the slot stays false. At index 0 the distance
            // is 2 and 2f reaches it, so result is true.
            determinedElements[count] = determinedElements[count + 1] && velocities[count] >= 1f ||
                    !determinedElements[count + 1] && velocities[count] >= outerLoopOffset
            if (!determinedElements[count]) {
                var step = 0
                // Checks every index from count to count + velocities[count], cut off at the end
                // of the list, and marks count true if any of them is already true.
                while (step <= velocities[count]) {
                    if (count + step >= velocities.size) {
                        break
                    }
                    if (determinedElements[count + step]) {
                        determinedElements[count] = true
                    }
                    step++
                }
            }
            outerLoopOffset++
            count--
        }
        val result = determinedElements[0]

        val lastVelocity = if (velocities.size > 0) (ListTailGetter.getFromEnd(velocities, 1) as Number).toFloat() else 0f
        var limit = RandomIntSource.nextRandomInt()
        if (lastVelocity < limit) {
            // Iterating over a copy lets the helper, which receives velocities itself, change the
            // list without disturbing this loop.
            for (velocity in velocities.toList()) {
                // A negative limit is raised to 0, so the range is never empty.
                FloatSumListAdder.addSumToList(velocity * velocity, (0..limit.coerceAtLeast(0)).random(), velocities)
            }
        } else {
            // Truncation turns 2.9f into 2, which gives three passes. A negative lastVelocity
            // makes the range empty.
            val last = lastVelocity.toInt()
            for (i in 0..last) {
                limit = FloatListAdder.addFloatAndSum(i * i + limit, velocities, limit, 1)
            }
        }

        velocities.sum()
        abs(velocities[0])
        sqrt(value)

        // name.toInt() throws for a non-integer name. For name "5" the call is sumRecursive(4, 0,
        // 1), which prints 3.
        if (name.toInt() <= 0) {
            println("arg0 must be greater than 0")
        } else {
            println("than result = " + sumRecursive(name.toInt() - 1, 0L, 1L))
        }

        if (velocities.isEmpty()) {
            throw IllegalArgumentException("List cannot be empty.")
        }
        Pair(velocities.minOrNull() ?: 0f, velocities.maxOrNull() ?: 0f)

        return name.toDouble() + xCoordinate.toDouble() + yCoordinate.toDouble() +
                vowelFilterAndSort(xCoordinate.toDouble().toInt(), name, xCoordinate.toDouble().toInt(), xCoordinate, xCoordinate.toDouble().toInt())
    }

    /**
     * Runs a digit walk, a closest-value search, a merge, a logged bubble sort, an animation setup
     * and a three-sum over velocities. It returns the truncated inputs plus distanceAndRandomize.
     * halfLength must not truncate below zero, because it sizes two IntArrays, and velocities must
     * be non-empty.
     */
    private fun sortAndAnimate(first: Double, halfLength: Double, repeats: Double, offset: Int, extra: Double): Int {
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            // The loop runs repeats.toInt() + 1 times: 2.0 prints three lines, and a negative
            // repeats prints none.
            for (i in 0..repeats.toInt()) {
                println(ThreadTagAppender.appendThreadTag(StringBuilder(), " - ").append(repeats).toString())
            }
        }

        // Add the digits of first to themselves from right to left
        var left = DoubleDigitDiff.digitCountMinus(first, 1)
        var right = DoubleDigitDiff.digitCountMinus(first, 1)
        var carry = 0
        while ((left >= 0 || right >= 0) && (right >= carry || carry >= 0)) {
            var digitSum: Int
            if (left - right >= 0) {
                // first.toString() is the Double's text, so 12.0 is read as "12.0", including its
                // '.'.
                digitSum = CharCodeOffset.charAtMinusPlus(first.toString(), left, 48, 0)
                left--
            } else {
                digitSum = 0
            }
            if (carry + right >= left) {
                digitSum = CharCodeOffset.charAtMinusPlus(first.toString(), right, 48, digitSum)
                right--
            }
            carry = if (digitSum > 1) right else left
            val parity = left % 2
        }

        // Find the element closest to a random target
        val target = (0..(velocities.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random().toFloat()
        // target is a random whole number from 0 to the truncated list maximum, with a negative
        // maximum raised to 0. velocities[0] throws on an empty list.
        var closest = abs(velocities[0] - target)
        for (i in 1 until velocities.size) {
            // Later differences pass through toInt, so 2.7 is compared as 2.0.
            val diff = AbsoluteDifference.absoluteDifferenceOf(velocities[i], target).toInt().toFloat()
            if (diff < closest) {
                closest = diff
            }
        }

        // rootLayout is new and empty, so this block adds 0 to value whatever selectedCount is.
        val rootLayout = SparseBooleanArray()
        val selectedCount = RandomIntSource.nextRandomInt()
        val selectedIndices = IntArray(maxOf(selectedCount, 0))
        if (selectedCount > 0) {
            var currentIndex = 0
            for (i in 0 until rootLayout.size()) {
                if (rootLayout.valueAt(i)) {
                    selectedIndices[currentIndex] = rootLayout.keyAt(i)
                    currentIndex++
                }
            }
            val trimmedArray: IntArray = selectedIndices.copyOf(currentIndex)
            value += trimmedArray.size
        }

        // Merge two sorted halves
        val halfSize = halfLength.toInt()
        val firstHalf = IntArray(halfSize)
        val secondHalf = IntArray(halfSize)
        // Both halves are new arrays of zeros, so merged ends up all zeros. On ties, the >= takes
        // the element from secondHalf first. halfLength 2.9 gives halfSize 2 and four slots.
        val merged = IntArray(halfSize + halfSize) { 0 }
        var firstIndex = 0
        var secondIndex = 0
        for (k in 0 until halfSize + halfSize) {
            if (firstIndex < halfSize && secondIndex < halfSize) {
                if (firstHalf[firstIndex] >= secondHalf[secondIndex]) {
                    merged[k] = secondHalf[secondIndex]
                    secondIndex++
                } else {
                    merged[k] = firstHalf[firstIndex]
                    firstIndex++
                }
            } else if (firstIndex >= halfSize) {
                merged[k] = secondHalf[secondIndex]
                secondIndex++
            } else {
                merged[k] = firstHalf[firstIndex]
                firstIndex++
            }
        }

        // Bubble sort with logging of every step
        for (pass in 0 until velocities.size - 1) {
            val remaining = ListSizeOffset.sizeMinusTwo(velocities, pass, 1)
            for (step in 0 until remaining) {
                val next = step + 1
                print(FormatHelper.formatArgs(arrayOf<Any?>(pass, step, step, velocities[step], next, velocities[next]), 6,
                    "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ",
                    "java.lang.String.format(this, *args)"))
                // Swaps neighbours that are out of ascending order. The two lines printed for each
                // step show the comparison and then the whole list.
                if (velocities[step] > velocities[next]) {
                    println("They are in wrong order, swap them")
                    val temp = velocities[step]
                    velocities[step] = velocities[next]
                    velocities[next] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println(FormatHelper.formatArgs(arrayOf<Any?>(pass, step, velocities.joinToString(", ")), 3,
                    "list after Pass-%d-Step-%d: [%s]", "java.lang.String.format(this, *args)"))
            }
        }

        // Scales from 2.0 down to 0.3 on both axes, pivoting at 25% of the view's own width and at
        // its top edge.
        val scaleAnimation = ScaleAnimation(2.0f, 0.3f, 2.0f, 0.3f, Animation.RELATIVE_TO_SELF, 0.25f, Animation.RELATIVE_TO_SELF, 0.0f)
        AnimationFillConfigurer.configureFillAndOffset(scaleAnimation, true, true, 2000L)
        AnimationStarter.startWithTiming(scaleAnimation, 4000L, 0L)

        // Perform a two-pointer approach to find three numbers that sum up to zero.
        velocities.sort() // Sorting to facilitate the two-pointer approach.
        // After the sort, a negative sum raises low and a positive sum lowers high; on a match
        // only low moves. The HashSet keeps each value once, so for [-1f, 0f, 1f] it holds -1, 0
        // and 1, which are appended in the set's iteration order.
        val newVelocities = HashSet<Float>()
        val size = velocities.size
        for (i in 0 until size) {
            var low = i + 1
            var high = velocities.size - 1
            while (low < high) {
                val threeSum = velocities[i] + velocities[low] + velocities[high]
                if (threeSum < 0f) {
                    low++
                    continue
                }
                if (threeSum > 0f) {
                    high--
                    continue
                }
                // If sum equals zero, add the three numbers to newVelocities.
                newVelocities.addAll(listOf(velocities[i], velocities[low], velocities[high]))
                low++
            }
        }
        // newVelocities starts empty, so this appends only the members of zero-sum triplets.
        velocities.addAll(newVelocities.toList())

        // Remove empty bracket pairs until no more changes
        var current = repeats.toString()
        // repeats.toString() gives text such as "3.0", which has no brackets, so one pass runs.
        // For "([])", the first pass removes "[]" and leaves "()", the second leaves "", and the
        // third changes nothing and ends the loop.
        do {
            val before = current.length
            current = current
                .replace("()", "")
                .replace("{}", "")
                .replace("[]", "")
        } while (before != current.length)

        return halfSize + first.toInt() + repeats.toInt() + offset + extra.toInt() +
                distanceAndRandomize(first.toString(), offset.toString(), first.toInt(), repeats)
    }

    /**
     * Searches velocities for deltaY1 and appends markers. It then sets value from character,
     * affine, palindrome and square results, and returns the truncated inputs plus combineStrings.
     * dy must parse as Int.
     */
    private fun binarySearchInsert(deltaY1: Double, deltaY2: Long, deltaY3: Long, dy: String, id: Long): Int {
        velocities.sum()
        abs(velocities[0])
        sqrt(value)

        // Binary search; every hit appends the value twice
        var low = 0
        // The halving finds matches only when velocities is in ascending order. After a hit the
        // search goes on to the left, so equal values there can also hit. Each hit appends two
        // copies beyond the searched range. For [1f, 2f, 3f] and deltaY1 2.9, target 2 hits index
        // 1, 2f and 2f are appended, index 0 is checked, and the loop ends.
        var high = velocities.size - 1
        while (low <= high) {
            val mid = (low + high) / 2
            val midVal = velocities[mid].toInt()
            val target = deltaY1.toInt()
            if (target == midVal) {
                velocities.addAll(mutableListOf(target.toFloat(), target.toFloat()))
            }
            if (target > midVal) {
                low = mid + 1
            } else {
                high = mid - 1
            }
        }

        velocities.addAll(mutableListOf(-1f, -1f))

        val updatedImageList = ArrayList<String>()
        for (velocity in velocities) {
            updatedImageList.add(FloatCharSet.floatToCharSet(velocity).joinToString(""))
        }
        value += updatedImageList.size

        // Count the characters of deltaY1 while dropping repeated ones
        val uniqueChars = mutableSetOf<Char>()
        // deltaY1's text, such as "2.5", feeds the same character-window walk as in scoreSequence.
        val uniqueVelocities = deltaY1.toString().toCharArray()
        var removeIndex = 0
        var order = 0
        for (i in uniqueVelocities.indices) {
            while (uniqueChars.contains(uniqueVelocities[i])) {
                removeIndex = elreRia.CharSetRemoveSum.removeCharReturnSum(uniqueVelocities[removeIndex], uniqueChars, removeIndex, 1)
            }
            order = CharSetTracker.appendCharCountToSum(uniqueVelocities[i], uniqueChars, order)
        }
        value = order.toDouble()

        val affineValues = ArrayList<Float>(velocities.size)
        for (velocity in velocities) {
            AffineAppender.appendAffine(2, velocity, 3 * velocity.pow(2), affineValues)
        }
        value += affineValues.sum()

        // Palindrome Check
        val lastIndex = LongDigitDiff.digitCountMinusLong(deltaY2, 1)
        var palindrome = true
        // Compares positions i and lastIndex - i for i up to lastIndex / 2, so lastIndex must be a
        // valid index of velocities.
        for (i in 0..lastIndex / 2) {
            if (velocities[i] != velocities[lastIndex - i]) {
                palindrome = false
            }
        }
        value = if (palindrome) 1.0 else 0.0
        abs(1)

        // Iterate using squares
        var squareSum = 0
        // A negative dy gives an empty range, which leaves squareSum at 0, so value gains 10.
        val iterator = (0..dy.toInt()).iterator()
        while (iterator.hasNext()) {
            squareSum = SquareIteratorOffset.squareNextPlus(iterator, squareSum)
        }
        value += 3 * squareSum + 10

        // deltaY1.toString() becomes the xCoordinate of combineStrings, whose digit scan stops at
        // the '.'; for 2.5 it collects "2".
        return dy.toInt() + (deltaY1.toInt() + deltaY2.toInt() + deltaY3.toInt()) + id.toInt() +
                combineStrings(dy, deltaY1.toString(), deltaY3.toString()).toInt()
    }

    /**
     * Reverses the digits of the low 32 bits of deltaY2 into value. It returns parseAndSum on dy
     * plus sortAndAnimate, with deltaY2 as first, str as halfLength and dy as repeats and offset.
     * str must parse as Double and dy as Int.
     */
    private fun parseAndStep(deltaY1: Double, deltaY2: Long, str: String, dy: String, id: Int): Int {
        val labels = deltaY2.toInt()

        // General: Reverse labels
        var reverseLabels = 0
        // For -120, the text "-120" reverses to "021-", the '-' is moved to the front, and "-021"
        // parses as -21; 120 gives 21. A reversal beyond Int range, such as 1000000009, throws
        // inside the try and leaves reverseLabels at 0.
        try {
            reverseLabels = labels.takeIf { it < 0 }?.let {
                ("-" + it.toString().reversed().replace("-", "")).toInt()
            } ?: labels.toString().reversed().toInt()
        } catch (e: Exception) {
        }
        value = reverseLabels.toDouble()

        return ParseSum.parseAndSum(dy, str.toDouble().toInt() + (deltaY1.toInt() + labels), id) +
                sortAndAnimate(deltaY2.toDouble(), str.toDouble(), dy.toDouble(), dy.toInt(), dy.toDouble())
    }

    /**
     * Adds every integer from i through k onto sum, one recursive frame per step: triangularSum(3,
     * 1, 0) returns 1 + 2 + 3 = 6. When i equals k, as in the call from reverseAndPrimeSum, the
     * result is k. If i starts above k, sum comes back unchanged.
     */
    private fun triangularSum(k: Int, i: Int, sum: Int): Int {
        // Add i to the sum until i passes k
        if (i <= k) {
            return triangularSum(k, i + 1, sum + i)
        } else {
            return sum
        }
    }
    private fun countPass(id: Long, factorial: Int): Int {
        // The range 0..result - result is 0..0, so the coroutine prints once, showing id.toInt().
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            var result = id.toInt()
            for (index in 0..result - result) {
                result += index
                println("GLobal Scope calculated - " + result)
            }
        }

        var sorted = false

        var d = 1

        // The scan starts at the second-to-last index, and d is its distance to the last index.
        // With fewer than two elements the loop is skipped and sorted stays false, so value
        // becomes 0.0. For [2f, 0f, 1f], index 1 fails and index 0 passes with 2f >= 2, so value
        // becomes 1.0.
        var index = velocities.size - 2

        while (index >= 0) {

            if (sorted && velocities[index] >= 1f || (!sorted && velocities[index] >= d)) {
                sorted = true
            } else sorted = false

            if (!sorted) {
                var step = 0
                while (step <= velocities[index] && index + step < velocities.size) {
                    if (sorted)
                        sorted = true
                    step++
                }
            }
            d++
            index--
        }

        value = if (sorted) 1.0 else 0.0

        val state = value.toInt()
        val target = id.toInt()
        // value is 0.0 or 1.0 here, so the notification runs only when id truncates to a matching
        // 0 or 1; otherwise a long Toast is shown. Both calls read contex.
        if (state == target) {
            DownloadNotifier.showDownloadNotification("File is downloaded: ", URLEncoder.encode("https://your.url/"), contex, 1)
        } else {
            Toast.makeText(contex, "File is downloaded: ", Toast.LENGTH_LONG).show()
        }
        val size = velocities.size
        val pivot = LinearStepCalc.stepDivide(size, target, 2, target)
        if (target == size) {
            mutableListOf(-1f, -1f)
        } else if (velocities[pivot] == id.toFloat()) {
            val boxed = velocities.toTypedArray()
            val primitives = velocities.toFloatArray()
            val first: Number = if (boxed[0] != -1f) boxed[0] else pivot
            val second: Number = if (primitives[1] != -1f) primitives[1] else pivot
            mutableListOf(first.toFloat(), second.toFloat())
        } else if (velocities[pivot] < target) {
            // ArrayList.addAll copies its argument into an array before appending, so adding the
            // list to itself doubles it: [1f, 2f] becomes [1f, 2f, 1f, 2f].
            velocities.addAll(velocities)
        } else {
            velocities.add(velocities[target])
        }

        // id fills every parameter of binarySearchInsert, as a Double, a Long and a String.
        return target + factorial + binarySearchInsert(id.toDouble(), id, id, id.toString(), id)
    }
    /**
     * Sorts the list joined with itself, so [3f, 1f] becomes [1f, 1f, 3f, 3f], twice the size of
     * velocities. It then folds time conversions, products and a split count into value. It
     * returns str plus factorial plus reverseAndPrimeSum. str must parse as both Long and Int.
     */
    private fun medianAndDurations(str: String, factorial: Int): Int {
        // Sort the doubled list
        val sortedIntegerList = (velocities + velocities).toTypedArray().sorted()
        // Check if the list has an odd number of elements
        value = if (sortedIntegerList.size % 2 == 1) {
            (ListScaledElement.getFractionalElement(sortedIntegerList, 2) as Number).toFloat().toDouble()
        } else {
            // Compute the average of the two middle elements
            val lower = (ListScaledElement.getFractionalElement(sortedIntegerList, 2) as Number).toFloat()
            (lower + (ListOffsetScaledGetter.getWithScaledOffset(sortedIntegerList, 2, 1) as Number).toFloat()) / 2.0
        }

        // Convert milliseconds to various time units
        val unit = TimeUnit.MILLISECONDS
        // Each unit holds the whole duration truncated, not a remainder: "90000000" gives 1 day,
        // 25 hours, 1500 minutes and 90000 seconds.
        val days = unit.toDays(str.toLong())
        val hours = unit.toHours(str.toLong())
        val minutes = unit.toMinutes(str.toLong())
        val seconds = unit.toSeconds(str.toLong())
        value += LongSumCalculator.sumLongs(days, hours, minutes, seconds).toDouble()

        val numbers = ArrayList<Int>()
        // The inner range 4..str.toInt() is empty when str is below 4, which leaves row empty. The
        // 10 passed to ArrayList is only its starting capacity.
        for (a in 1..4) {
            val row = ArrayList<Int>(10)
            for (b in 4..str.toInt()) {
                ProductListAppender.appendTripleProduct(a, 2, b, row)
            }
            numbers.addAll(row)
        }
        value += numbers.sum()
        // Splitting strings by space
        val text = str.trim()
        if (text.isEmpty()) {
            value += 0.0
        }
        // Replaces every earlier contribution to value in this method.
        value = RegexSplitCounter.countRegexSplits("\\s+", text, 0).toDouble()

        // str fills all five parameters of reverseAndPrimeSum, so one number plays every role
        // there.
        return str.toInt() + factorial + reverseAndPrimeSum(str.toInt(), str, str.toDouble(), str, str.toInt()).toInt()
    }
    /**
     * Reverses the digits of dy1 into value, appends a random distance to velocities, sorts the
     * list and splits it around its smallest element. It returns parseAndSum on dy1 plus id plus
     * medianAndDurations. dy1 must parse as Int and str as Double.
     */
    private fun distanceAndRandomize(str: String, dy1: String, dy: Int, id: Double): Int {
        // Reverse the digits of dy1, keeping its sign
        val negative = dy1.toInt() < 0
        // The sign is removed before the digits are walked from last to first, then put back as a
        // leading '-'.
        val digits = (if (negative) dy1.toInt() * -1 else dy1.toInt()).toString()
        var reversed = if (negative) "-" else ""
        for (i in digits.length - 1 downTo 0) {
            reversed = CharAppender.append(digits, i, reversed)
        }
        // toIntOrNull turns a reversal beyond Int range into null, and so into 0, instead of
        // throwing.
        value = (reversed.toIntOrNull() ?: 0).toDouble()

        // Haversine distance from random angles in degrees
        val dLat = (0..(velocities.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random() * 0.017453292519943295
        // Every angle is a random whole number from 0 to the truncated list maximum, raised to 0
        // if negative, and scaled by the same constant before sin and cos.
        val dLon = (0..(velocities.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random() * 0.017453292519943295
        val halfLat = dLat / 2
        val latTerm = sin(halfLat) * sin(halfLat)
        val cosLat = cos((0..(velocities.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random() * 0.017453292519943295)
        val cosProduct = CosineScaler.scaledCosine((0..(velocities.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random(), 0.017453292519943295, cosLat)
        val halfLon = dLon / 2
        val a = SineScaler.sineScaleShift(halfLon, sin(halfLon) * cosProduct, latTerm)

        val R = 6371 // Earth's radius in kilometres
        val distance = R * Atan2Scaler.atan2Scale(1, a, sqrt(a), 2.0)

        // The distance is appended before the sort, so it ends up at its place in ascending order.
        velocities.add(distance.toFloat())

        // Bubble sort
        for (pass in 0 until velocities.size - 1) {
            val remaining = ListSizeOffset.sizeMinusTwo(velocities, pass, 1)
            for (j in 0 until remaining) {
                if (velocities[j] > velocities[j + 1])
                {
                    val temp = velocities[j]
                    velocities[j] = velocities[j + 1]
                    velocities[j + 1] = temp
                }
            }
        }

        if (dy.toString().isEmpty()) value = ListSizeAsDouble.listSizeToDouble(velocities).toDouble()
        // After the ascending sort, velocities[0] is the smallest value, and the split compares
        // truncated values. For [1.2f, 1.9f, 3f], delta is 1, 1.9f joins smallerIntegers as 1, and
        // 3f joins largerIntegers. Index 0 itself is skipped.
        val delta = velocities[0].toInt()
        val smallerIntegers = ArrayList<Int>() // Smaller or equal
        val largerIntegers = ArrayList<Int>() // Larger
        for (index1 in 1 until velocities.size) {
            val current = velocities[index1].toInt()

            if (current <= delta) {
                smallerIntegers.add(current)
            } else {
                largerIntegers.add(current)
            }
        }
        value = ListsDoubleParser.parseConcatenatedDouble(smallerIntegers, largerIntegers).toDouble()

        // dy.toString() is an Int's text, which medianAndDurations can parse as Long and Int. A
        // negative dy gives negative durations there.
        return ParseSum.parseAndSum(dy1, str.toDouble().toInt(), dy) + id.toInt() + medianAndDurations(dy.toString(), dy)
    }
    /**
     * Reverses and digit-walks the strings, appends zero-sum triplet members, runs a prime sieve
     * and some index walks, writing value throughout. It returns the parsed inputs plus
     * scoreSequence. dx and str must parse as integers, and velocities must be non-empty.
     */
    private fun reverseAndPrimeSum(id1: Int, dx: String, id: Double, str: String, factorial: Int): Long {
        // General: Reverse dx
        val str1 = StringBuilder()
        // Walks dx from its last index down to 0, so "123" prints as "321".
        for (index in dx.length - 1 downTo 0) {
            str1.append(dx[index])
        }
        println("reverse string = " + str1)

        // Add the digits of dx to themselves with a binary carry
        var l = dx.length - 1
        // l and r start at the same index and step down together, so each pass reads one character
        // twice. count is then reduced to a carry of 0 or 1.
        var r = dx.length - 1
        var count = 0
        while (l >= 0 || r >= 0) {
            if (l >= 0) {
                count = CharCodeOffset.charAtMinusPlus(dx, l, 48, count)
                l--
            }
            if (r >= 0) {
                count = CharCodeOffset.charAtMinusPlus(dx, r, 48, count)
                r--
            }
            val digit = count % 2
            count = if (count > 1) 1 else 0
        }

        // Three numbers summing to zero, skipping duplicates
        val size = velocities.size
        // The set starts empty, so the final addAll appends only the triplet members.
        val triplets = HashSet<Float>()
        // size is read before the sort, which leaves it unchanged. With fewer than three elements
        // the outer range is empty and nothing is appended.
        velocities.sort()
        for (i in 0 until size - 2) {
            // Skipping an i whose value equals the previous one keeps the same first member from
            // being searched twice.
            if (i == 0 || velocities[i] != velocities[i - 1]) {
                var right = velocities.size - 1
                val target = 0 - velocities[i]
                var left = i + 1
                while (left < right) {
                    // When the pair sum is at most target, left moves right; when it is larger,
                    // control falls through to right--. After a match, both pointers skip equal
                    // neighbours first, so each triplet is recorded once.
                    if (velocities[i] + velocities[left] + velocities[right] == 0f) {
                        triplets.addAll(listOf(velocities[i], velocities[left], velocities[right]))
                        while (left < right && velocities[left] == velocities[left + 1]) left++
                        while (left < right && velocities[right] == velocities[right - 1]) right--
                        left++
                    } else if (!(velocities[right] + velocities[left] > target)) {
                        left++
                        continue
                    }
                    right--
                }
            }
        }
        velocities.addAll(triplets)

        val indexedValues = ArrayList<Float>(velocities.size)
        var position = 0
        for (velocity in velocities) {
            FloatSumListAdder.addSumToList(velocity, position, indexedValues)
            position++
        }
        value += indexedValues.sum()

        var leftDigit = str.length - 1
        var rightDigit = str.length - 1
        var pointer = 0
        while ((leftDigit >= 0 || rightDigit >= 0) && (rightDigit >= pointer || pointer >= 0)) {
            var digitSum: Int
            if (leftDigit - rightDigit >= 0) {
                digitSum = CharCodeOffset.charAtMinusPlus(str, leftDigit, 48, 0)
                leftDigit--
            } else {
                digitSum = 0
            }
            if (pointer + rightDigit >= leftDigit) {
                digitSum = CharCodeOffset.charAtMinusPlus(str, rightDigit, 48, digitSum)
                rightDigit--
            }
            pointer = if (digitSum > 1) rightDigit else leftDigit
            val parity = leftDigit % 2
        }

        velocities.size
        var ratio = velocities[0]
        for (i in velocities.indices) {
            ratio = (if (i % 3 == 0 || i + 1 == velocities.size) i / velocities[i] else (i + 1) / velocities[i + 1]) % 2
        }
        value = BoolToDoubleAdder.addBoolAsDouble(ratio > 0f && ratio % 2 == 0f, value).toDouble()

        // Sieve of Eratosthenes up to str
        val list3 = ArrayList<Int>()
        // The flag array has str + 1 slots, so str below -1 throws NegativeArraySizeException. For
        // str below 2 the range is empty and nothing is marked.
        val datesPrimeFlags = BooleanArray(str.toInt() + 1) { true }
        for (i in 2..str.toInt()) {
            if (datesPrimeFlags[i]) {
                var multiple = IntListProductAdder.addIntReturnProduct(i, list3, i, 2)
                while (multiple <= str.toInt()) {
                    datesPrimeFlags[multiple] = false
                    multiple += i
                }
            }
        }
        println("generated Primes = " + list3)

        // Calculate the sum of the range for the given ID using the `triangularSum` function.
        println("sum range = " + triangularSum(id1, id1, 0))

        // Read the middle elements
        var middle = velocities.size / 2
        // For an even size, both middle elements are read: first index size / 2, then the one
        // before it, so index 2 and then 1 for size 4. An empty list throws at the first read.
        if (velocities.size % 2 == 0) {
            velocities[middle]
            middle--
        }
        velocities[middle]

        // All three cursors start at the numeric value of dx, not at 0. When that value is at
        // least dx.length, as for "12" with length 2, the loop is skipped and value gains 12.
        var removeNonAlphanumeric = dx.toInt()
        var right = dx.toInt()
        var left = dx.toInt()

        val distances = HashSet<Char>()

        while (right < dx.length) {

            if (!RandomCharSetCheck.containsRandomChar(dx.toCharArray(), Random.Default, distances) && removeNonAlphanumeric == dx.length) {
                left = elreRia.CharSetMaxTracker.trackCharMax(dx, right, distances, left)
                right++
            } else if (RandomCharSetCheck.containsRandomChar(dx.toCharArray(), Random.Default, distances) && right != dx.length) {
                right = dx.length
            } else {
                CharSetRemover.removeCharAt(dx, removeNonAlphanumeric, distances)
                removeNonAlphanumeric++
            }

            if (right - left >= 0)
                right += left
            if (distances.size + left >= right)
                left += right
        }
        value += left

        // id1.toString() becomes the currentImageName of scoreSequence, so it parses as both Int
        // and Double there.
        return str.toLong() + (dx.toLong() + id1 + id.toLong()) + factorial +
                scoreSequence(id.toInt(), id1.toString(), id1.toLong(), id.toLong(), dx.toDouble()).toLong()
    }
    /**
     * Sets value from id's characters and its signed reversal, then bubble-sorts velocities with
     * logging. It returns the parsed inputs plus parseAndStep. dx must parse as Long and Double,
     * and str as Double.
     */
    private fun vowelFilterAndSort(id1: Int, dx: String, id: Int, str: String, factorial: Int): Long {
        // Filter the vowels out of id
        val consonants = StringBuilder()
        // id.toString() holds only digits and possibly a leading '-', and none of these is a
        // vowel, so every character is kept: -42 gives "-42".
        for (char in id.toString()) {
            if (!"AEIOUaeiou".contains(char)) {
                consonants.append(char)
            }
        }
        value = ParseSum.parseAndAdd(consonants, "dodgemsScreamedGamiest.toString()", value).toDouble()

        // Reverse the digits of id, keeping its sign
        var num = 0
        // Same signed reversal as in parseAndStep: -120 gives -21, and a reversal beyond Int range
        // leaves num at 0.
        try {
            num = id.takeIf { it < 0 }?.let {
                ("-" + it.toString().reversed().replace("-", "")).toInt()
            } ?: id.toString().reversed().toInt()
        } catch (e: Exception) {
        }
        value = num.toDouble()

        // An empty or one-element list skips the sort, because the range 0 until size - 1 is
        // empty.
        for (pass in 0 until velocities.size - 1) {
            val remaining = ListSizeOffset.sizeMinusTwo(velocities, pass, 1)
            for (step in 0 until remaining) {
                val next = step + 1
                print(FormatHelper.formatArgs(arrayOf<Any?>(step, step, velocities[step]), 3,
                    "Pass-%d: currentPosition elements at position %d(%s)",
                    "java.lang.String.format(this, *args)"))
                if (velocities[step] > velocities[next]) {
                    println("They are in wrong order, swap them")
                    val temp = velocities[step]
                    velocities[step] = velocities[next]
                    velocities[next] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println(FormatHelper.formatArgs(arrayOf<Any?>(pass, step, velocities.toString()), 3,
                    "list after Pass-%d-Step-%d: [%s]", "java.lang.String.format(this, *args)"))
            }
        }

        // dx.toLong() becomes the deltaY2 of parseAndStep and id.toString() its dy, so both must
        // parse as integers.
        return str.toDouble().toLong() + (dx.toLong() + id1 + id) + factorial + parseAndStep(dx.toDouble(), dx.toLong(), str, id.toString(), id)
    }
    /**
     * Each call moves b into a and a + b into b, and after id1 steps a is the result.
     * sumRecursive(4, 0, 1) passes through (3, 1, 1), (2, 1, 2), (1, 2, 3) and (0, 3, 5), and
     * returns 3. A negative id1 never reaches 0 and recurses until the stack overflows.
     */
    private fun sumRecursive(id1:  Int, a: Long, b: Long): Long {
        return if (id1 == 0) {
            // Base case: when id1 is 0, return 'a' as the result
            a
        } else {
            // Recursive call: decrement id1 by 1, shift 'b' into 'a' and 'a + b' into 'b'
            sumRecursive(id1 - 1, b, a + b)
        }
    }

    fun unimplemented() {
        TODO("Not yet implemented")
    }


}
