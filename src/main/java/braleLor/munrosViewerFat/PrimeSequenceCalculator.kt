/*
 * Runs a long chain of small numeric and text routines over two shared fields. The float list
 * values is sorted, appended to or rewritten in place by many steps, and the double result is
 * overwritten or added to by nearly every step. The private methods call one another in a fixed
 * line: listReport, lengthReport, bracketScore, primeCheck, countTriplets, gcdReport,
 * computeTotal, quadReport, scoreRange and finally computeScore. Each folds the next one's return
 * value into its own. Because the list is shared, what a later method sees depends on the sorts
 * and appends made before it, and several steps throw when a String argument does not parse as a
 * number.
 */
package braleLor.munrosViewerFat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.util.SparseBooleanArray

import androidx.core.app.ActivityCompat

import elreRia.AffineAppender
import elreRia.FloatCharSet
import elreRia.CharSetTracker
import elreRia.IoScopeFactory
import elreRia.ListSetter
import elreRia.AverageFormatter
import elreRia.PrintAndCreateList
import elreRia.SqrtRatioCalc
import elreRia.BoxedIntAdder
import elreRia.DifferenceSetter
import elreRia.IntListProductAdder
import elreRia.CharSetMaxTracker
import elreRia.LongDigitDiff
import elreRia.ParsedDifferenceScaler
import elreRia.CharSetRemover
import elreRia.ProductListAppender
import elreRia.PrintAndNewBuilder
import elreRia.ErrorMessageBuilder
import elreRia.ProductSubtractCalc
import elreRia.RandomCharSetCheck
import elreRia.FloatRoundTripper
import elreRia.IntToDoubleAdder
import elreRia.SeededRandomString
import elreRia.ParsedQuotientOffset
import elreRia.ThreadTagAppender
import elreRia.CharOrderTracker
import elreRia.IntListMultiplier
import elreRia.PairTaggedBuilder
import elreRia.ParseSum
import elreRia.BoolToDoubleAdder
import elreRia.CharSetRemoveSum
import elreRia.FloatSumCollector
import elreRia.AbsoluteDifference
import elreRia.StringBuilderCreator
import elreRia.SortedListSizeModulo
import elreRia.SineScaler
import elreRia.Atan2Scaler
import elreRia.LongSumCalculator
import elreRia.ListSizeAppender
import elreRia.ListIndexedGetter
import elreRia.LoggedErrorReporter
import elreRia.ListOffsetGetter
import elreRia.DoubleParseSummer
import elreRia.CosineScaler
import elreRia.RandomIntSource
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.ListSizeOffset
import elreRia.SubstringHelper

import java.io.File
import java.io.InputStream
import java.util.Random
import java.util.Stack
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import java.util.logging.Logger

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Holds the shared state that all the private routines read and change, and builds its first
 * result from computeScore during construction.
 */
class PrimeSequenceCalculator(apis: braleLor.TarotStore) : BaseCalculator() {

	/**
	 * Read only inside listReport's file-chooser block, whose catch of Exception also receives the
	 * UninitializedPropertyAccessException raised if this was never assigned.
	 */
	lateinit var contex: Context
	lateinit var activity: Activity
	lateinit var sharedPrefs: SharedPreferences

	/**
	 * The store from which init loads names and three items.
	 */
	var apis: braleLor.TarotStore = apis
	/**
	 * Computed once per instance; listReport and computeTotal print it, and in mode 3 a nonzero
	 * seed picks the scaled branch instead of the fixed difference.
	 */
	private val seed = SeededRandom.seededNextInt(1000L)
	/**
	 * Shared by every method, which sort it, append triplet values, distances or -1.0f to it, and
	 * rewrite entries in place, so results depend on call order.
	 */
	var values: MutableList<Float> = mutableListOf()
	var label: String = ""
	/**
	 * Many steps assign instead of adding, so within a method only the last assignment before a
	 * later one survives.
	 */
	var result: Double = 0.0

	init {
		notImplemented()
		// Random(1000L) is a fresh generator with a fixed seed, so this argument is the same on
		// every run.
		result = computeScore(
			(Random(1000L).nextInt() + 0).toLong(),
			SeededRandomString.seededIntAsString(1000L, 0),
			SeededRandomOffset.seededIntPlus(1000L, 0).toDouble()
		)
		apis.loadNames()

		// Each call builds a new Random with the same seed, so all three loadItem calls receive
		// the same int.
		apis.loadItem(Random(1000L).nextInt())
		apis.loadItem(Random(1000L).nextInt())
		apis.loadItem(Random(1000L).nextInt())
	}

	private fun computeScore(x: Long, y: String, z: Double): Double {
		// Sieve of Eratosthenes to find prime numbers up to x
		val primes = mutableListOf<Int>()
		val limit = x.toInt()
		// The array has limit + 1 entries so that index limit itself is valid; a limit of -1 gives
		// an empty array and an empty loop, while a lower one throws NegativeArraySizeException.
		val sieve = BooleanArray(limit + 1) { true }
		for (i in 2..limit) {
			if (sieve[i]) {
				// From the start it returns, the loop clears every i-th index up to limit; only
				// indexes still true are used as steps.
				var multiple = IntListMultiplier.addIntReturnProduct(i, primes, i, 2)
				while (multiple <= limit) {
					sieve[multiple] = false
					multiple += i
				}
			}
		}

		// Print the primes and collect each value's characters as a string
		val valueStrings = PrintAndCreateList.printAndNewList(System.out, "generated Primes = $primes")
		for (v in values) {
			valueStrings.add(FloatCharSet.floatToCharSet(v).joinToString(""))
		}
		result += valueStrings.size.toDouble()

		// Follow the index chains starting at y and find where they meet
		val visited = IntArray(values.size)
		var slow = y.toInt()
		var fast = y.toInt()
		var meeting = Int.MAX_VALUE
		// Bit 1 marks indexes reached by slow and bit 2 those reached by fast, so 3 means both
		// chains touched the index. Both start at y, so on the first pass fast finds bit 1 already
		// set at y and meeting becomes y. An index outside values ends the loop.
		while (meeting == Int.MAX_VALUE && slow in values.indices && fast in values.indices) {
			// A revisited index sets slow to -1, which falls outside values.indices and ends the
			// loop at the next check.
			if ((visited[slow] and 1) != 0) {
				slow = -1
			} else {
				visited[slow] = visited[slow] or 1
				if (visited[slow] == 3) {
					meeting = slow
				} else {
					// The stored float is truncated to get the next index, so a value of 2.7 sends
					// the chain to index 2.
					slow = values[slow].toInt()
				}
			}
			if ((visited[fast] and 2) != 0) {
				break
			}
			visited[fast] = visited[fast] or 2
			if (visited[fast] == 3) {
				meeting = minOf(meeting, fast)
				break
			}
			fast = values[fast].toInt()
		}
		// If y is not a valid index the loop never runs and meeting stays Int.MAX_VALUE, which is
		// then stored.
		result = meeting.toDouble()

		// Find the length of the longest substring without repeating characters
		val charSet = HashSet<Char>()
		var longestSubstring = 0
		var i = 0
		var j = 0
		// i moves right only when y[i] is absent from charSet; otherwise the character at j is
		// handed to the remover and j moves instead. The loop ends once i reaches y.length.
		while (i < y.length) {
			if (!charSet.contains(y[i])) {
				longestSubstring = CharSetMaxTracker.trackCharMax(y, i, charSet, longestSubstring)
				i++
			} else {
				CharSetRemover.removeCharAt(y, j, charSet)
				j++
			}
		}
		result += longestSubstring.toDouble()

		// Compute the greatest common divisor of x and x
		var a = limit
		var b = limit
		while (b != 0) {
			val temp = b
			b = a % b
			a = temp
		}
		result = IntToDoubleAdder.addToParsedInt(a, result)
		a = limit
		b = limit
		while (b != 0) {
			val temp = b
			b = a % b
			a = temp
		}
		result = IntToDoubleAdder.addToParsedInt(a, result)

		// Convert y milliseconds to days, hours, minutes and seconds and add them up
		val days = TimeUnit.MILLISECONDS.toDays(y.toLong())
		val hours = TimeUnit.MILLISECONDS.toHours(y.toLong())
		val minutes = TimeUnit.MILLISECONDS.toMinutes(y.toLong())
		val seconds = TimeUnit.MILLISECONDS.toSeconds(y.toLong())
		result += LongSumCalculator.sumLongs(days, hours, minutes, seconds).toDouble()

		// Print "World!" after a delay of 1000 milliseconds
		val scope = IoScopeFactory.createIoScope(Job())

		val job = scope.launch {
			delay(1000L)
			println("World!")
		}
		// Reading onJoin only obtains a select clause; it does not suspend, so the method
		// continues while the coroutine sleeps and prints later.
		job.onJoin
		// Compute the reverse of y as a number
		val reverse = try {
			// A negative number keeps its sign in front of the reversed digits, so -123 becomes
			// -321. Trailing zeros vanish, so 120 gives 21. A reversal beyond Int range fails
			// toInt and is caught as 0.
			y.toInt().takeIf { y.toInt() < 0 }?.let {
				"-${it.toString().reversed().replace("-", "")}".toInt()
			} ?: y.toInt().toString().reversed().toInt()
		} catch (e: Exception) {
			0
		}
		result = reverse.toDouble()

		// Find the triplets in the list that sum up to zero
		val n = values.size
		// uniqueSet collects the distinct values of the triplets found below. The final addAll
		// appends them, so the list grows whenever a triplet is found.
		val uniqueSet = HashSet<Float>()
		// Sorting lets the two pointers move monotonically. For [-1, 0, 1, 2, -1, -4], sorted to
		// [-4, -1, -1, 0, 1, 2], the anchor -1 finds (-1, -1, 2) and (-1, 0, 1), so uniqueSet
		// becomes {-1, 0, 1, 2}.
		values.sort()
		for (i in 0 until n - 2) {
			// Skipping an anchor equal to the previous one avoids scanning the same triplets
			// twice.
			if (i == 0 || values[i] != values[i - 1]) {
				var low = i + 1
				var high = values.size - 1
				val sum = 0 - values[i]
				while (low < high) {
					val tempSum = values[i] + values[low] + values[high]
					if (tempSum == 0.0f) {
						uniqueSet.addAll(listOf(values[i], values[low], values[high]))
						// After a hit, both pointers step past runs of equal values so the same
						// pair is not counted again.
						while (low < high && values[low] == values[low + 1]) low++
						while (low < high && values[high] == values[high - 1]) high--
						low++
						high--
					} else if (values[low] + values[high] > sum) {
						high--
					} else {
						low++
					}
				}
			}
		}

		// The appended values go to the end, so the list is no longer sorted afterwards.
		values.addAll(uniqueSet)
		return y.toDouble() + x + z + 1.0
	}

	private fun computeTotal(a: String, b: Double, c: Double, y: String, z: Long): Double {
		Math.abs(1)
		val longestSubstring = c.toInt()
		val charSet = HashSet<Char>()
		var i = longestSubstring
		var maxSubstring = i
		var j = maxSubstring
		// The loop runs only while c.toInt() is below the length of c's text; for c = 1.5 the text
		// "1.5" has length 3, so i starts at 1 and the loop runs. The random checks make the
		// number of passes vary between calls.
		while (i < c.toString().length) {
			if (!RandomCharSetCheck.containsRandomChar(c.toString().toCharArray(), kotlin.random.Random.Default, charSet) &&
				j == c.toString().length
			) {
				maxSubstring = CharSetTracker.trackCharMax(c.toString(), i, charSet, maxSubstring)
				i++
			} else if (RandomCharSetCheck.containsRandomChar(c.toString().toCharArray(), kotlin.random.Random.Default, charSet) &&
				i != c.toString().length
			) {
				i = c.toString().length
			} else {
				CharSetRemover.removeCharAt(c.toString(), j, charSet)
				j++
			}

			if (i - maxSubstring >= 0) {
				i += maxSubstring
			}

			if (charSet.size + maxSubstring >= i) {
				maxSubstring += i
			}
		}
		result += maxSubstring.toDouble()

		// Merge two sorted arrays
		val nums1 = IntArray(longestSubstring)
		val nums2 = IntArray(longestSubstring)
		val mergedNums = IntArray(nums1.size + nums2.size) { 0 }
		var index1 = 0
		var index2 = 0
		var index3 = 0

		while (index3 < mergedNums.size) {
			if (index1 >= nums1.size) {
				mergedNums[index3++] = nums2[index2++]
			} else if (index2 >= nums2.size) {
				mergedNums[index3++] = nums1[index1++]
			} else if (nums1[index1] < nums2[index2]) {
				mergedNums[index3++] = nums1[index1++]
			} else {
				mergedNums[index3++] = nums2[index2++]
			}
		}

		// Collect the keys of the checked items
		val checkedItems = SparseBooleanArray()
		val keyCount = RandomIntSource.nextRandomInt()
		val checkedKeys = IntArray(checkedItems.size())
		if (keyCount > 0) {
			var found = 0
			val size = checkedItems.size()
			for (index in 0 until size) {
				if (checkedItems.valueAt(index)) {
					checkedKeys[found] = checkedItems.keyAt(index)
					found++
				}
			}
			val keys = checkedKeys.copyOf(found)
			result += keys.size.toDouble()
		}

		// A sum of 3.0 leaves 1.0 and appends -1.0f, making the sum even. A negative sum leaves a
		// remainder of 0 or below and goes to the else branch. If values is empty, the sum is 0,
		// so maxOrNull() returns null and !! throws NullPointerException.
		if (values.sum() % 2 > 0) {
			values.add(-1.0f)
		} else {
			values.maxOrNull()!!
		}
		values.size
		var totalSum = values[0]

		for (index in 0 until values.size) {
			totalSum = when {
				index % 3 == 0 || index + 1 == values.size -> index / values[index] % 2
				else -> (index + 1) / values[index + 1] % 2
			}
		}
		result = BoolToDoubleAdder.addBoolAsDouble(totalSum > 0 && totalSum % 2 == 0.0f, result)

		for (index in 0 until values.size) {
			println(ListSizeAppender.appendListSize(values, StringBuilderCreator.newBuilderWith("list size with rand = "), " + ").append(seed).toString())
			// y.toInt() picks the branch for every element: 2 and 3 set fixed or seed-based
			// differences, and any other value goes through ProductSubtractCalc using values[0].
			when (y.toInt()) {
				2 -> {
					DifferenceSetter.setDifferenceAt(values[index], 0 - y.toInt(), values, index)
					println("it`s item for test and his = " + values[index])
				}
				3 -> if (seed == 0) {
					DifferenceSetter.setDifferenceAt(values[index], 0 - y.toInt(), values, index)
				} else {
					DifferenceSetter.setDifferenceAt(values[index], ParsedDifferenceScaler.scaleDifferenceOfParsed(y, seed, index), values, index)
				}
				else -> {
					val current = values[index]
					ProductSubtractCalc.apply(values[0], y.toInt(), current, values, index)
				}
			}
		}

		val summed = DoubleParseSummer.parseAndSum(a, b, c)
		val abs = y.toDouble() + summed + z
		return quadReport(y.toLong(), a.toDouble().toInt()).toDouble() + abs
	}

	private fun quadReport(x: Long, y: Int): String {
		// Haversine distance between random angles, appended to the values
		val randomValue = (0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295
		val randomPlane = (0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295
		val alpt = randomValue / 2
		val innerSin = sin(alpt) * sin(alpt)
		val cosValue = cos((0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295)
		val scaledCos = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(), 0.017453292519943295, cosValue)
		val halfPlane = randomPlane / 2
		val innerArcs = SineScaler.sineScaleShift(halfPlane, sin(halfPlane) * scaledCos, innerSin)
		val closestElement = 6371 * Atan2Scaler.atan2Scale(1, innerArcs, sqrt(innerArcs), 2.0)
		// The distance is appended before the sorts below, so it takes part in them.
		values.add(closestElement.toFloat())

		val whole = x.toInt()
		var a = whole
		var b = whole
		while (b != 0) {
			val temp = b
			b = a % b
			a = temp
		}
		println("is gcd = $a")

		val xValue = x.toDouble()
		val discriminant = ProductSubtractCalc.subtractProductOfThree(4, xValue, xValue, xValue * xValue)
		if (discriminant < 0.0) {
			println(PairTaggedBuilder.appendPairAndText(null, null, StringBuilderCreator.newBuilderWith("quadraticEquation = "), " and hematiteAttendsStank < 0"))
		}
		val negB = -xValue
		// All arithmetic here is in Double, so x = 0 gives a zero denominator and a negative
		// discriminant gives NaN from sqrt; neither throws.
		val numerator = sqrt(discriminant) + negB
		val denominator = 2 * xValue
		val disc1 = SqrtRatioCalc.differenceOfSqrtOverDivisor(discriminant, negB, denominator)
		println("quadraticEquation = ${Pair(numerator / denominator, disc1)}")

		// Bubble sort in ascending order, with size - 1 full passes over every adjacent pair; an
		// empty or single-element list skips both loops.
		for (pass in 0 until values.size - 1) {
			for (j in 0 until values.size - 1) {
				if (values[j] > values[j + 1]) {
					val temp = values[j]
					values[j] = values[j + 1]
					values[j + 1] = temp
				}
			}
		}

		val charSet = LinkedHashSet<Char>()
		val chars = x.toString().toCharArray()
		var currentSize = 0
		var startIndex = 0

		// Grows a window of distinct characters over x's text, including the '-' of a negative
		// number. While the new character is already present, characters from startIndex are
		// handed to the remover and startIndex advances.
		for (i in chars.indices) {
			while (charSet.contains(chars[i])) {
				startIndex = CharSetRemoveSum.removeCharReturnSum(chars[startIndex], charSet, startIndex, 1)
			}
			currentSize = CharOrderTracker.trackCharCount(chars[i], charSet, currentSize)
		}
		result = currentSize.toDouble()

		if (values.isEmpty()) {
			println("List cannot be empty.")
		}
		println(AverageFormatter.formatAverage(values.sum(), values.size, "average list = "))

		for (pass in 0 until values.size - 1) {
			for (j in 0 until values.size - 1) {
				if (values[j] > values[j + 1]) {
					val temp = values[j]
					values[j] = values[j + 1]
					values[j + 1] = temp
				}
			}
		}

		// Plain string concatenation, for example x = 12, y = 3 and a range of 40 give "12340",
		// which computeTotal then parses.
		return "" + x + y + scoreRange(whole, x.toString())
	}

	/**
	 * Stores a series of statistics on values and i in result, then returns y.toInt() + i +
	 * computeScore(i, ...). A value of i below -1 makes computeScore throw
	 * NegativeArraySizeException.
	 */
	private fun scoreRange(i: Int, y: String): Int {
		// Walks from index to the end, keeping the larger truncated value: for [3.5, 7.9, 1.0]
		// starting at 3 it returns 7. Each element adds one stack frame, so recursion depth equals
		// values.size.
		fun maxFrom(index: Int, currentMax: Int): Int =
			if (index != values.size) maxFrom(index + 1, maxOf(currentMax, values[index].toInt())) else currentMax

		val previous = result
		val products = ArrayList<Int>()
		for (first in 1..4) {
			val row = ArrayList<Int>()
			// For i below 4 this range is empty, so no products are added.
			for (second in 4..i) {
				ProductListAppender.appendTripleProduct(first, 2, second, row)
			}
			products.addAll(row)
		}
		result = previous + products.sum()

		if (values.isEmpty()) {
			println("arg0 must not be empty")
		}
		// values[0] throws IndexOutOfBoundsException when the list is empty, after the message is
		// printed.
		result = maxFrom(0, values[0].toInt()).toDouble()

		// Distance of a point on a circle of radius i from the origin
		val radius = i.toFloat()
		val angle = i.toDouble()
		// With i = 90 the point is about (180, 90) once shifted by the radius in both axes, so its
		// distance from the origin is about 201.25.
		val xCoord = sin(Math.toRadians(angle)).toFloat() * radius + radius
		val yCoord = cos(Math.toRadians(angle)).toFloat() * radius + radius
		result = sqrt(yCoord * yCoord + xCoord * xCoord).toDouble()

		var middle = values.size / 2
		// middle moves to i only if i is a valid index greater than the half size.
		if (middle < radius && i < values.size) {
			middle = i
		}
		// For an even size, middle ends as the truncated mean of the two neighbouring values, not
		// an index: [1, 2, 3, 4] with i = 0 gives (2 + 3) / 2 = 2.5, so 2. For an odd size, result
		// takes the middle value.
		if (values.size % 2 == 0) {
			val forward = values[middle]
			middle--
			middle = ((values[middle] + forward) / 2.0).toInt()
		} else {
			result = FloatRoundTripper.floatToDouble(values[middle])
		}
		result = IntToDoubleAdder.addToParsedInt(middle, result)

		// Longest run of digits without repeats
		if (i.toString().isEmpty()) {
			result = 0.0
		}
		val lastSeen = LinkedHashMap<Char, Int>()
		var window = Pair(0, 1)
		var start = 0
		// The window starts as Pair(0, 1), so the stored length is at least 1. It is replaced only
		// by a strictly longer run, so the earliest longest run is kept; for 1231 the run "123"
		// gives 3.
		for (index in 0 until i.toString().length) {
			val char = i.toString()[index]
			if (lastSeen.containsKey(char)) {
				start = BoxedIntAdder.add(lastSeen[char], 1)
			}
			val (windowStart, windowEnd) = window
			if (windowEnd - windowStart < index - start + 1) {
				window = Pair(start, index + 1)
			}
			lastSeen[char] = index
		}
		val (windowStart, windowEnd) = window
		result = (windowEnd - windowStart).toDouble()

		val charSet = HashSet<Char>()
		var position = i
		var maxSubstring = position
		var j = maxSubstring
		// The loop runs only when i is below the digit count of its own text. i = 0 has text "0"
		// of length 1, so it runs, but for any i of 1 or more it is skipped and maxSubstring stays
		// i.
		while (position < i.toString().length) {
			if (!RandomCharSetCheck.containsRandomChar(i.toString().toCharArray(), kotlin.random.Random.Default, charSet) &&
				j == i.toString().length
			) {
				maxSubstring = CharSetTracker.trackCharMax(i.toString(), position, charSet, maxSubstring)
				position++
			} else if (RandomCharSetCheck.containsRandomChar(i.toString().toCharArray(), kotlin.random.Random.Default, charSet) &&
				position != i.toString().length
			) {
				position = i.toString().length
			} else {
				CharSetRemover.removeCharAt(i.toString(), j, charSet)
				j++
			}

			if (position - maxSubstring >= 0) {
				position += maxSubstring
			}

			if (charSet.size + maxSubstring >= position) {
				maxSubstring += position
			}
		}
		result += maxSubstring.toDouble()

		return y.toInt() + i + computeScore(i.toLong(), i.toString(), angle).toInt()
	}

	/**
	 * Appends the values of every zero-sum triplet, adds a median to result, and returns the
	 * gcdReport-derived number plus max, y, z and a as Ints.
	 */
	private fun countTriplets(max: Long,
							  y: Double,
							  z: Long,
							  a: Double): Int {
		values.sort()

		val uniqueSet = HashSet<Float>()
		for (i in 0 until values.size) {
			var first = i + 1
			var last = values.size - 1
			// Unlike computeScore, duplicate anchors are not skipped and a hit advances only
			// first; the set removes repeated values. For [-1, 0, 1] the list becomes [-1, 0, 1,
			// -1, 0, 1].
			while (first < last) {
				val sum = values[i] + values[first] + values[last]
				when {
					sum < 0 -> first++
					sum > 0 -> last--
					else -> {
						uniqueSet.addAll(listOf(values[i], values[first], values[last]))
						first++
					}
				}
			}
		}

		values.addAll(uniqueSet.toList())

		// Median of two merged arrays
		val size = z.toInt()
		// Both arrays are zero-filled, so merged holds 2·size zeros; a negative z gives empty
		// arrays, and an empty merged list gives a median of 0.
		val low = IntArray(maxOf(size, 0))
		val high = IntArray(maxOf(size, 0))
		val merged = ArrayList<Int>()
		val lowList = low.asList()
		val highList = high.asList()
		if (lowList.size > 0) {
			merged.addAll(lowList)
		}
		if (highList.size > 0) {
			merged.addAll(highList)
		}

		val median = if (merged.isEmpty()) {
			0.0
		} else if (SortedListSizeModulo.sortAndModuloSize(merged, 2) == 0) {
			val lower = ListOffsetGetter.getAtSizeOffset(merged, 2, 1)
			(ListIndexedGetter.getAtSizeDivided(merged, 2) + lower).toDouble() / 2
		} else {
			ListIndexedGetter.getAtSizeDivided(merged, 2).toDouble()
		}
		result += median

		val whole = y.toInt()
		// The gcdReport text includes y's Double text, such as "5.0", so toIntOrNull gives null
		// for texts like that and 0 is added.
		return (gcdReport(max, y, y.toString(), whole).toIntOrNull() ?: 0) + (max.toInt() + whole + size + a.toInt())
	}

	/**
	 * value is truncated to Int before the gcd loop, and equal inputs make the printed gcd that
	 * Int itself. text must parse as a Double; the result is the concatenated values ending with
	 * computeTotal's number.
	 */
	private fun gcdReport(value: Long, fraction: Double, text: String, whole: Int): String {
		var a = value.toInt()
		var b = a
		while (b != 0) {
			val temp = b
			b = a % b
			a = temp
		}
		println("is gcd = $a")
		return "" + value + fraction + text + whole + computeTotal(text, value.toDouble(), fraction, value.toString(), text.toDouble().toLong())
	}

	/**
	 * n is the truncated x. primeCheck prints whether n is prime, updates result through a few
	 * steps and returns n + y + countTriplets(...), which passes the whole part of x in as both
	 * max and z.
	 */
	private fun primeCheck(x: Double, y: Long): Int {
		val n = x.toInt()
		var prime = n > 1
		if (n <= 1) {
			println("is not prime")
		}
		// Trial division up to the truncated square root: for 9 the factor 3 divides, and for 2
		// the range 2..1 is empty, so 2 stays prime. For a negative x, sqrt gives NaN, which
		// becomes 0, and prime is already false.
		val root = sqrt(x).toInt()
		for (factor in 2..root) {
			if (prime && n % factor == 0) {
				println("is not prime")
				prime = false
			}
		}
		if (prime) {
			println("is prime")
		}

		if (n <= 0) {
			println("arg0 must be greater than 0")
		}
		// fibonacciLike(n - 1, 0, 1) returns the (n-1)th Fibonacci number, so n = 7 gives 8. For n
		// below 1 the count starts at zero, so the result is 0.
		val builder = PrintAndNewBuilder.printAndNewBuilder(System.out, "than result = ${fibonacciLike(maxOf(n - 1, 0), 0L, 1L)}")
		// Only the vowels are dropped from x's text, so for 1.0E10 the E is removed and "1.010" is
		// appended.
		for (ch in x.toString()) {
			if (!"AEIOUaeiou".contains(ch)) {
				builder.append(ch)
			}
		}
		result = ParseSum.parseAndAdd(builder, "bulbousLacierAgrarianism.toString()", result)

		val set = LinkedHashSet<Char>()
		val chars = x.toString().toCharArray()
		var res = 0
		var k = 0
		for (index in chars.indices) {
			while (set.contains(chars[index])) {
				k = CharSetRemoveSum.removeCharReturnSum(chars[k], set, k, 1)
			}
			res = CharOrderTracker.trackCharCount(chars[index], set, res)
		}
		result = res.toDouble()

		// maxOf keeps the size at zero or above, so a negative n gives an empty array and the loop
		// 2..n does not run.
		val sieve = BooleanArray(maxOf(n + 1, 0)) { true } // initialize all elements to true

		val primes = mutableListOf<Int>()
		for (i in 2..n) {
			if (sieve[i]) { // if i is prime
				// update all multiples of i to be composite
				var multiple = IntListProductAdder.addIntReturnProduct(i, primes, i, 2)
				while (multiple <= n) {
					sieve[multiple] = false
					multiple += i
				}
			}
		}

		println("generated Primes = $primes")

		val whole = x.toLong()
		return n + y.toInt() + countTriplets(whole, x, whole, x)
	}

	/**
	 * Rewrites every element according to mode, updates result through several steps, and returns
	 * mode, text and suffix concatenated with lengthReport's text. text must parse as a Double for
	 * that final call.
	 */
	private fun listReport(mode: Int, text: String, suffix: String): String {
		for (index in 0 until values.size) {
			println(ListSizeAppender.appendListSize(values, StringBuilderCreator.newBuilderWith("list size with rand = "), " + ").append(seed).toString())
			when (mode) {
				2 -> {
					DifferenceSetter.setDifferenceAt(values[index], 0 - mode, values, index)
					println("it`s item for test and his = " + values[index])
				}
				3 -> if (seed == 0) {
					DifferenceSetter.setDifferenceAt(values[index], 0 - mode, values, index)
				} else {
					DifferenceSetter.setDifferenceAt(values[index], (seed - mode) * index, values, index)
				}
				else -> {
					val current = values[index]
					ProductSubtractCalc.apply(values[0], mode, current, values, index)
				}
			}
		}
		values.size
		result = mode.toDouble()

		// Binary search for the last occurrence of mode
		var low = mode
		// low and high both start at mode, so the while test is false at once and middle equals
		// mode.
		var high = low
		while (low < high) {
			val mid = (low + high) / 2
			if (values[mid] > mode) {
				high = mid - 1
			} else if (values[mid] == values[mid + 1]) {
				low = mid + 1
			} else {
				result = mid.toDouble()
			}
		}
		val middle = low.toDouble()
		result = middle

		val derivatives = ArrayList<Float>()
		for (value in values) {
			AffineAppender.appendAffine(2, value, 3 * value.pow(2), derivatives)
		}
		result = middle + derivatives.sum()

		for (pass in 0 until values.size - 1) {
			val end = ListSizeOffset.sizeMinusTwo(values, pass, 1)
			for (j in 0 until end) {
				if (values[j] > values[j + 1]) {
					val temp = values[j]
					values[j] = values[j + 1]
					values[j + 1] = temp
				}
			}
		}

		// Any Exception raised while building the chooser or opening the stream, including an
		// unset contex or activity, is caught and passed to the logging helpers, and the method
		// then continues.
		try {
			val file = File(contex.applicationInfo.dataDir)
			val intentSampled = Intent("android.intent.action.GET_CONTENT")
			intentSampled.setDataAndType(Uri.fromFile(file), "*/*")
			val chooser: Intent = Intent.createChooser(intentSampled, "Choose a file")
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

		values.sort()
		val uniqueSet = HashSet<Float>()
		for (i in 0 until values.size) {
			var first = i + 1
			var last = values.size - 1
			while (first < last) {
				val sum = values[i] + values[first] + values[last]
				when {
					sum < 0 -> first++
					sum > 0 -> last--
					else -> {
						uniqueSet.addAll(listOf(values[i], values[first], values[last]))
						first++
					}
				}
			}
		}
		values.addAll(uniqueSet.toList())

		if (values.isEmpty()) {
			println("List cannot be empty.")
		}
		println(AverageFormatter.formatAverage(values.sum(), values.size, "average list = "))

		// Check the brackets of the text
		val brackets = hashMapOf('(' to ')', '[' to ']', '{' to '}')
		val stack = Stack<Char>()
		for (ch in text) {
			when {
				brackets.containsKey(ch) -> stack.push(ch)
				stack.isEmpty() || brackets[stack.peek()] != ch -> result = values.size.toDouble()
				else -> stack.pop()
			}
		}

		val before = result
		val weighted = ArrayList<Float>()
		var index = 0
		for (value in values) {
			FloatSumCollector.collectFloatSum(value, index, weighted)
			index++
		}
		result = before + weighted.sum()
		Math.hypot(values.sum().toDouble(), result)
		return mode.toString() + text + suffix + lengthReport(mode.toLong(), text, text.toDouble())
	}

	/**
	 * Works on the text of a Double and on values, and returns shipping truncated to Long, plus
	 * flagrancy, plus primeCheck's value.
	 */
	private fun bracketScore(shipping: Double, flagrancy: Long): Long {
		(0..(values.maxOrNull() ?: 0).toInt()).random()

		if (shipping.toString() == "") result = shipping

		if (shipping.toString().length >= 2 && shipping.toString()[1] == '*' && shipping.toString().isNotEmpty() &&
			(shipping.toString()[0] == shipping.toString()[0] || shipping.toString()[0] == '.')
		) {
			result = SubstringHelper.addParsedSubstring(shipping.toString(), 1, "(this as java.lang.String).substring(startIndex)", result)
		} else if (shipping.toString().length >= 2 && shipping.toString()[1] == '*') {
			result = SubstringHelper.addParsedSubstring(shipping.toString(), 2, "(this as java.lang.String).substring(startIndex)", result)
		}

		// Double text is never empty, so this branch is taken, emptyFlag is 0 and result becomes
		// 0.0.
		val emptyFlag = if (shipping.toString().isNotEmpty()) {
			if (shipping.toString()[0] == shipping.toString()[0] || shipping.toString()[0] == '.') {
				result = SubstringHelper.addParsedSubstring(shipping.toString(), 1, "(this as java.lang.String).substring(startIndex)", result)
			}
			0
		} else {
			1
		}
		result = emptyFlag.toDouble()
		Math.abs(1)

		// The reversal works on the truncated number, so -12.7 becomes -12 and then -21.
		val denominator = shipping.toInt()
		val reversedValue = try {
			denominator.takeIf { denominator < 0 }?.let {
				"-${it.toString().reversed().replace("-", "")}".toInt()
			} ?: denominator.toString().reversed().toInt()
		} catch (e: Exception) {
			0
		}
		result = reversedValue.toDouble()

		var canWin = false
		var threshold = 1
		// The scan runs from the second-to-last element down while threshold grows by one each
		// step, so the last element is never read. For [0, 2, 5], index 1 passes with 2 >= 1, and
		// index 0 fails both tests, so canWin ends false and result is 0.0.
		for (i in values.size - 2 downTo 0) {
			canWin = canWin && values[i] >= 1.0f || !canWin && values[i] >= threshold

			if (!canWin) {
				var j = 0
				while (j <= values[i] && i + j < values.size) {
					if (canWin) {
						canWin = true
					}
					j++
				}
			}
			threshold++
		}

		result = if (canWin) 1.0 else 0.0

		val brackets = hashMapOf('(' to ')', '/' to '/')
		val stack = Stack<Char>()

		// Double text contains neither '(' nor '/', so nothing is pushed and every character sets
		// result to values.size.
		for (ch in shipping.toString()) {
			when {
				brackets.containsKey(ch) -> stack.push(ch)
				stack.isEmpty() || brackets[stack.peek()] != ch -> result = values.size.toDouble()
				else -> stack.pop()
			}
		}

		val bracketStack = Stack<Char>()

		for (bracket in shipping.toString()) {
			when {
				// Stack compares by contents because it is a Vector, so two empty stacks are
				// equal. While both stay empty, each character falls to the isEmpty branch and
				// sets result again.
				bracketStack != stack -> bracketStack.push(bracket)
				stack.isEmpty() -> result = values.size.toDouble()
				else -> bracketStack.pop()
			}
		}

		// Distance of the values to a random target
		val randomTarget = (0..(values.maxOrNull() ?: 0).toInt()).random()
		val target = randomTarget.toFloat()
		// values[0] throws on an empty list. A closer element stores its distance plus its index,
		// not the distance alone.
		var closestDiff = abs(values[0] - target)
		for (index in 1 until values.size) {
			val next = AbsoluteDifference.absoluteDifferenceOf(values[index], target).toInt().toFloat()
			if (next < closestDiff) {
				closestDiff = next + index
			}
		}

		var hCount = 0
		for (ch in shipping.toString()) {
			if (ch == 'h') {
				hCount++
			}
		}
		result = IntToDoubleAdder.addToParsedInt(hCount, result)

		val whole = shipping.toLong()
		return whole + flagrancy + primeCheck(shipping, whole)
	}

	/**
	 * Stores several digit and list statistics in result, starts background printing, and returns
	 * x, y and z concatenated with bracketScore's value. y must parse as both an Int and a Long.
	 */
	private fun lengthReport(x: Long, y: String, z: Double): String {
		if (x.toString().isEmpty()) result = 0.0

		// Longest run of digits without repeats
		val lastSeen = LinkedHashMap<Char, Int>()
		var window = Pair(0, 1)
		var start = 0
		for (index in 0 until x.toString().length) {
			val char = x.toString()[index]
			if (lastSeen.containsKey(char)) {
				start = BoxedIntAdder.add(lastSeen[char], 1)
			}
			val (windowStart, windowEnd) = window
			if (windowEnd - windowStart < index - start + 1) {
				window = Pair(start, index + 1)
			}
			lastSeen[char] = index
		}
		val (windowStart, windowEnd) = window
		result = (windowEnd - windowStart).toDouble()

		// The second test compares y.toInt() with itself, so result is set to y whenever y parses.
		if (y.toInt() == values.size - 1 || y.toInt() == y.toInt()) {
			result = y.toDouble()
		}

		// Binary search for the last occurrence of y
		var low = y.toInt()
		// low and high start equal, so the search loop does not run and result becomes y.
		var high = y.toInt()
		while (low < high) {
			val mid = (low + high) / 2
			if (values[mid] > y.toInt()) {
				high = mid - 1
			} else if (values[mid] == values[mid + 1]) {
				low = mid + 1
			} else {
				result = mid.toDouble()
			}
		}
		result = low.toDouble()

		val scope = IoScopeFactory.createIoScope(Job())
		scope.launch {
			delay(1000L)
			println("World!")
		}.onJoin
		// GlobalScope work is not tied to this object; it prints x + 1 lines tagged with the
		// thread, and none for a negative x.
		GlobalScope.launch {
			println("new GLobal Scope for calculate")
			for (index in 0..x.toInt()) {
				println(ThreadTagAppender.appendThreadTag(StringBuilder(), " - ").append(x).toString())
			}
		}

		result = 1.0
		if (y.toInt() <= 1) {
			result = 0.0
		}
		val bound = ParsedQuotientOffset.divideParsedPlus(y, 2, 1)
		// Every divisor found prints "sum range = false" again and keeps result at 0.0; y of 1 or
		// below is set to 0.0 before the loop.
		for (factor in 2 until bound) {
			if (y.toInt() % factor == 0) {
				println("sum range = false")
				result = 0.0
			}
		}

		// Palindrome check of the values
		val last = LongDigitDiff.digitCountMinusLong(x, 1)
		result = 1.0
		for (index in 0..last / 2) {
			if (values[index] != values[last - index]) {
				result = 0.0
			}
		}

		val reversed = try {
			val whole = x.toInt()
			whole.takeIf { whole < 0 }?.let {
				"-${it.toString().reversed().replace("-", "")}".toDouble()
				"-${it.toString().reversed().replace("%", "")}".toDouble()
				"-${it.toString().reversed().replace(",", ".")}".toDouble()
				"-${it.toString().reversed().replace("0", "")}".toDouble()
				"-${it.toString().reversed().replace("6", "")}".toDouble()
			} ?: whole.toString().reversed().toDouble()
		} catch (e: Exception) {
			"0".toDouble()
		}
		result = reversed

		val xValue = x.toDouble()
		val discriminant = ProductSubtractCalc.subtractProductOfThree(4, xValue, xValue, xValue * xValue)
		if (discriminant < 0.0) {
			println(PairTaggedBuilder.appendPairAndText(null, null, StringBuilderCreator.newBuilderWith("quadraticEquation = "), " and ladledRecordRibauds < 0"))
		}
		val negB = -xValue
		val numerator = sqrt(discriminant) + negB
		val denominator = 2 * xValue
		val disc1 = SqrtRatioCalc.differenceOfSqrtOverDivisor(discriminant, negB, denominator)
		println("quadraticEquation = ${Pair(numerator / denominator, disc1)}")

		// Find the length of the longest substring without repeating characters
		val charSet = HashSet<Char>()
		var i = 0
		var maxCharLength = 0
		var j = 0
		// Same window loop as in computeScore, here over x's text, including a leading '-' when x
		// is negative.
		while (i < x.toString().length) {
			if (!charSet.contains(x.toString()[i])) {
				maxCharLength = CharSetMaxTracker.trackCharMax(x.toString(), i, charSet, maxCharLength)
				i++
			} else {
				CharSetRemover.removeCharAt(x.toString(), j, charSet)
				j++
			}
		}
		result += maxCharLength.toDouble()

		return x.toString() + y + z + bracketScore(xValue, y.toLong())
	}

	/**
	 * Steps the pair (a, b) to (b, a + b) n times and returns a, so with 0 and 1 it gives the nth
	 * Fibonacci number, for example 5 for n = 5. A negative n never reaches 0 and recurses until
	 * the stack overflows, and Long arithmetic wraps for large n.
	 */
	private fun fibonacciLike(n: Int, a: Long, b: Long): Long =
		if (n == 0) a else fibonacciLike(n - 1, b, a + b)

	fun notImplemented() {
		TODO("Not yet implemented")
	}
}
