/*
 * Runs a chain of numeric and text routines that all read and rewrite two shared fields:
 * resultText, which each step overwrites or appends to, and values, a float list that steps sort,
 * grow and index into. Control runs one way, from evaluateExpression through buildSummary,
 * countOccurrences, processAndSort, computeScore, computeSequence, measureDistance,
 * accumulateRange and parseTokens to balanceBrackets, which calls no other method of the class but
 * the companion fibonacci. Most steps return a sum built from their arguments and the next step's
 * result; buildSummary joins its parts as text instead. The constructor runs placeholder, then
 * balanceBrackets, then the store calls, and preferences are written only once sharedPrefs is
 * assigned.
 */
package braleLor.midmorningHarpooningDamasks

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Point
import android.os.Build
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import elreRia.Atan2Calculator
import elreRia.BuilderToString
import elreRia.CharCodeOffset
import elreRia.CharOrderTracker
import elreRia.CharSetRemoveSum
import elreRia.CharacterIntMapPutter
import elreRia.CosineScaler
import elreRia.DoubleDigitCounter
import elreRia.DurationFormatter
import elreRia.FloatMultiplyAdder
import elreRia.FloatSumCollector
import elreRia.FloatToString
import elreRia.IntRangeIteratorFactory
import elreRia.IoScopeFactory
import elreRia.LinearStepCalc
import elreRia.ListFactory
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListScaledGetter
import elreRia.ListSizeToString
import elreRia.ListFormatter
import elreRia.ListTailGetter
import elreRia.MinCalculator
import elreRia.PaddingFormatter
import elreRia.ParseSum
import elreRia.QuotientAppender
import elreRia.RandomIntSource
import elreRia.RandomInsertUtil
import elreRia.RegexMatcher
import elreRia.ReverseCharAt
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SineScaler
import elreRia.SquareIteratorOffset
import elreRia.StringPairConcat
import elreRia.CheckedHalfLength
import elreRia.CharAppender

import java.io.IOException
import java.util.Locale
import java.util.Random
import java.util.Stack
import java.util.concurrent.TimeUnit

import kotlin.math.abs
import kotlin.math.pow

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Holds apis for the constructor's load, lookup and dispatch calls; the other members work on the
 * two shared fields resultText and values.
 */
class NumericTokenProcessor(var apis: DamaskStore): BaseProcessor() {
   lateinit var contex: Context
   lateinit var activity: Activity
   /**
    * balanceBrackets skips its edits while this is unassigned, since reading it then throws
    * UninitializedPropertyAccessException.
    */
   lateinit var sharedPrefs: SharedPreferences
   private val timeout = SeededRandom.seededNextInt(1000L)
   /**
    * Shared output text that nearly every method overwrites or appends to, so what it holds
    * depends on which method ran last; it starts as "0".
    */
   var resultText: String = "0"
   /**
    * Shared list that methods sort in place, grow and index directly. computeScore and
    * processAndSort append zero-sum triple members after each scan and parseTokens may double it,
    * so it grows with repeated calls. Reads such as values[0] throw IndexOutOfBoundsException when
    * it is empty.
    */
   var values: MutableList<Float> = ArrayList()
   var label = ""

   /**
    * placeholder runs first; then balanceBrackets gets seeded random arguments, and its Int
    * result, as text, replaces whatever it wrote into resultText during the call.
    */
   init {
      placeholder()
      resultText = balanceBrackets(
         (Random(1000L).nextInt() + 0).toLong(),
         SeededRandomOffset.seededIntPlus(1000L, 0).toLong(),
         SeededRandomOffset.seededIntPlus(1000L, 0).toLong(),
         SeededRandomOffset.seededIntPlus(1000L, 0),
         SeededRandomOffset.seededIntPlus(1000L, 0).toLong()
      ).toString()
      apis.loadNames()
      apis.findItem("stringes")
      DamaskSeedDispatcher.seedAndDispatch(1000L, apis)
      apis.loadNames()
      apis.loadNames()
   }

   /**
    * Sorts values, appends the distinct members of every zero-sum triple it finds, then returns
    * third + first + second plus computeSequence's result. first's text becomes computeSequence's
    * text and first its limit; second becomes both the position and the extra, and its text the
    * bracket string.
    */
   private fun computeScore(first: Long, second: Long, third: Long): Double {
      Math.abs(1)
      // resultText holds list text at this point, which is not numeric and gives 0.
      resultText.toFloatOrNull() ?: 0f

      // The size check keeps an empty list from reaching getFromEnd; it then reads 0f.
      val last = if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0f
      if (last < RandomIntSource.nextRandomInt()) {
         // Looping over a toList snapshot lets the body insert into values without a
         // ConcurrentModificationException from the list's own iterator.
         for (item in values.toList()) {
            RandomInsertUtil.insert(item * item, minOf(10, values.size), values)
         }
      }

      // length is read before sorting, and with fewer than three values the range 0 until length -
      // 2 is empty, so no triples are searched.
      val length = values.size
      val result = hashSetOf<Float>()

      // The two-pointer scan relies on ascending order: moving right down can only lower the sum
      // and moving left up can only raise it.
      values.sort()

      // Iterate over the array to find triplets that sum to zero
      for (i in 0 until length - 2) {
         // Skip duplicate elements
         if (i > 0 && values[i] == values[i - 1]) continue

         // Initialize pointers for the remaining two elements
         var left = i + 1
         var right = values.size - 1
         // Comparing values[left] + values[right] with target below is the same test as currentSum
         // > 0.
         val target = 0 - values[i]

         // Loop until the pointers meet
         while (left < right) {
            val currentSum = values[i] +
                    values[left] +
                    values[right]

            when {
               currentSum == 0f -> {
                  // A HashSet keeps each float once, so a value shared by several triples is
                  // appended once and the grouping into triples is lost.
                  result.addAll(listOf(values[i], values[left], values[right]))
                  // Skip duplicate elements for left pointer
                  while (left < right && values[left] == values[left + 1]) left++
                  // Skip duplicate elements for right pointer
                  while (left < right && values[right] == values[right - 1]) right--

                  // Move pointers inward
                  left++
                  right--
               }
               values[left] + values[right] > target -> {
                  // Move right pointer leftward to reduce sum
                  right--
               }
               else -> {
                  // Move left pointer rightward to increase sum
                  left++
               }
            }
         }
      }

      // Example: [-1, 0, 1, 2, -1] sorts to [-1, -1, 0, 1, 2]; i = 0 finds (-1, -1, 2) and (-1, 0,
      // 1), i = 1 is skipped as a duplicate, i = 2 finds nothing, so the four values -1, 0, 1, 2
      // are appended in set order.
      values.addAll(result)

      val text = first.toString()
      val whole = second.toInt()
      return third + (first.toDouble() + second) + computeSequence(text, whole, first, second.toString(), whole)
   }

   private fun parseTokens(value: Long, text: String): Double {
      val size = values.size
      val v = value.toInt()
      val middle = LinearStepCalc.stepDivide(size, v, 2, v)
      val missing = -1.0f

      // When values[middle] is below v, addAll(values) doubles the list, so [1, 2] becomes [1, 2,
      // 1, 2]; in the last branch one copy of values[v] is appended.
      if (v == size) {
         mutableListOf(missing, missing)
      } else if (values[middle] == value.toFloat()) {
         // Get all values
         val allValues = values.toTypedArray()

         // Convert to FloatArray
         val floatArray = values.toFloatArray()

         // Get first and second
         val firstValue: Number = if (allValues[0] != -1f) allValues[0] else middle
         // floatArray[1] needs at least two elements in values.
         val lastValue: Number = if (floatArray[1] != -1f) floatArray[1] else middle

         mutableListOf(firstValue.toFloat(), lastValue.toFloat())
      } else if (values[middle] < v) {
         values.addAll(values)
      } else {
         values.add(values[v])
      }

      // left and right are never filled, so they hold only zeros and the merge writes 2v zeros
      // into result. A negative v makes IntArray throw NegativeArraySizeException.
      val left = IntArray(v)
      val right = IntArray(v)
      val result = IntArray(v + v) { 0 }

      // Declare indices for left, right, and result
      var leftIndex = 0
      var rightIndex = 0
      var k = 0

      // Merge the arrays
      while (k < v + v) {
         if (leftIndex < v && rightIndex < v) {
            // The strict < sends ties to the right array.
            if (left[leftIndex] < right[rightIndex]) {
               result[k] = left[leftIndex]
               leftIndex++
            } else {
               result[k] = right[rightIndex]
               rightIndex++
            }
         } else if (leftIndex < v) {
            result[k] = left[leftIndex]
            leftIndex++
         } else {
            result[k] = right[rightIndex]
            rightIndex++
         }
         k++
      }

      // A Long's text contains no spaces, so split yields a one-element list.
      resultText = ListSizeToString.sizeAsString(value.toString().split(" "))

      val str = value.toString()
      var number = ""
      var isNegative = false

      // Collects an optional leading sign and then digits, stopping at the first other character.
      // Example: -42 gives number "-42" and isNegative true.
      for (char in str) {
         if (char.isDigit()) {
            number += char
         } else if (number.isEmpty() && (char == '-' || char == '+')) {
            number += char
            isNegative = char == '-'
         } else if (!char.isDigit() && !(number.isEmpty() && char.isWhitespace())) {
            break
         }
      }

      if (!RegexMatcher.regexContainsMatch("[0-9]", number)) resultText += "0"
      // Long text can exceed Int range; toInt then throws and the catch appends the clamp instead,
      // so 3000000000 appends 2147483647 and -3000000000 appends -2147483648.
      resultText += try {
         number.toInt()
      } catch (e: Exception) {
         if (isNegative) Int.MIN_VALUE else Int.MAX_VALUE
      }

      return text.toDouble() + value + balanceBrackets(value, value, value, v, value)
   }

   /**
    * text.toInt() in the bit checks sits outside any try, so text must be an integer string or a
    * NumberFormatException escapes; extra must parse as a Double, and so must buildSummary's
    * string. The result is that string's value plus text, offset and extra.
    */
   @Throws(IOException::class)
   private fun evaluateExpression(text: String, offset: Int, extra: String): Double {
      resultText = try {
         val number = text.toInt().takeIf { it < 0 }
         // run returns only its last expression, so the four strings above it are built and
         // dropped. A negative number becomes "-" plus its reversed digits.
         // Non-negative input is reversed plainly: 120 gives "021".
         number?.toString()?.run {
            "-" + reversed().replace("-", "")
            "-" + reversed().replace("%", "")
            "-" + reversed().replace(",", ".")
            "-" + reversed().replace("0", "")
            "-" + reversed().replace("-", "")
         } ?: text.toInt().toString().reversed()
      } catch (e: Exception) {
         "0"
      }

      // index and index2 start at the same place and step together, so each character is passed to
      // charAtMinusPlus twice per position.
      var carry = 0
      var index = text.length - 1
      var index2 = text.length - 1

      while (index >= 0 || index2 >= 0) {
         if (index >= 0) {
            carry = CharCodeOffset.charAtMinusPlus(text, index, 48, carry)
            index--
         }
         if (index2 >= 0) {
            carry = CharCodeOffset.charAtMinusPlus(text, index2, 48, carry)
            index2--
         }
         // Collapses carry to 0 or 1 after each position; the following % 2 leaves that value
         // unchanged.
         carry = if (carry > 1) 1 else 0
         carry %= 2
      }

      val lower = text.filter { it.isLetterOrDigit() }.lowercase(Locale.getDefault())
      val half = CheckedHalfLength.checkedHalfLength(lower, "(this as java.lang.String).toLowerCase()", 2)
      // Stays true unless a mismatch is found; the loop stops at the first mismatch, so false is
      // printed once.
      var palindrome = true
      for (k in 0 until half) {
         if (lower[k] != ReverseCharAt.charFromEnd(lower, 1, k)) {
            println("is Palindrome false")
            palindrome = false
            break
         }
      }
      if (palindrome) println("is Palindrome true")

      // These assignments are all replaced by the final power-of-two test below, so only that
      // result remains.
      if (text.toInt() == 1) resultText = "true"
      if (text.toInt() < 0) resultText = "false"
      var bits = text.toInt()
      // ushr shifts in zeros, so even a negative start reaches 0 after at most 32 shifts; each set
      // bit records whether it was the highest.
      while (bits != 0) {
         if ((bits and 1) == 1) {
            resultText = ((bits ushr 1) == 0).toString()
         }
         bits = bits ushr 1
      }
      // A positive n is a power of two when n and n - 1 share no bits: 8 and 7 give 0, so "true";
      // 6 and 5 give 4, so "false"; 0 and negatives give "false".
      resultText = (text.toInt() > 0 && (text.toInt() and (text.toInt() - 1)) == 0).toString()

      val withOffset = text.toDouble() + offset
      val withExtra = extra.toDouble() + withOffset
      return buildSummary(text.toDouble(), text).toDouble() + withExtra
   }

   /**
    * Reverses the whole part of digits into resultText, walks values as a chain of indices from
    * origin, prints an edit distance and a point distance, and returns parseAndSum's result plus
    * extra plus accumulateRange started at origin. text must parse as an Int and origin must index
    * visits.
    */
   private fun measureDistance(origin: Double, pointValue: Long, text: String, digits: Double, extra: Double): Int {
      // Reverse the digits of the whole part
      val whole = digits.toInt()
      val negative = whole < 0
      val digitText = if (negative) (whole * -1).toString() else whole.toString()
      var reversed = if (negative) "-" else ""
      for (k in digitText.length - 1 downTo 0) {
         reversed = CharAppender.append(digitText, k, reversed)
      }
      // toIntOrNull turns text outside Int range, or text that does not parse, into 0; leading
      // zeros are dropped, so "021" gives 21.
      resultText = (reversed.toIntOrNull() ?: 0).toString()

      val visits = IntArray(values.size)
      var step = 3
      val start = origin.toInt()
      var best = Int.MAX_VALUE
      var increment = 1
      var current = start
      // The loop needs start within visits; current is then replaced by values[current], read as
      // an index.
      while (best == Int.MAX_VALUE && start >= 0 && current >= 0) {
         if (visits[start] % increment != 0) {
            increment = 2
         } else {
            visits[current] = visits[start] + 2
         }
         // On the first pass visits is all zeros, so 0 % 1 takes the else branch, visits[start]
         // becomes 2, and this bit test breaks out with best still Int.MAX_VALUE and step 3.
         if ((visits[current] and 2) != 0) break
         visits[step] += increment
         if (visits[step] == step) {
            best = Math.min(best, start)
         } else if (visits[2] % current == 0) {
            best = Math.max(best, start)
         } else {
            step = Math.max(best, start)
         }
         current = values[current].toInt()
      }
      // After that exit, Int.MAX_VALUE or 3 is still 2147483647, since its low bits are already
      // set.
      resultText = (best or step).toString()

      // Levenshtein distance of the digit string against itself
      val distances = Array(DoubleDigitCounter.digitCountPlus(digits, 1)) { IntArray(DoubleDigitCounter.digitCountPlus(digits, 1)) }
      // Comparing a string with itself, every diagonal cell copies its upper-left neighbour back
      // to [0][0] = 0, so the printed distance is always 0; "12.5" fills a 5×5 table ending in 0.
      // The loops run to the text's length, so each side from digitCountPlus must exceed it.
      for (row in 0..digits.toString().length) {
         distances[row][0] = row
      }
      for (column in 0..digits.toString().length) {
         distances[0][column] = column
      }
      for (row in 1..digits.toString().length) {
         for (column in 1..digits.toString().length) {
            distances[row][column] = if (digits.toString()[row - 1] == digits.toString()[column - 1]) {
               distances[row - 1][column - 1]
            } else {
               val above = distances[row - 1][column] + 1
               val before = distances[row][column - 1]
               MinCalculator.minOfSums(distances[row - 1][column - 1], 1, before + 1, above)
            }
         }
      }
      println("levenshtein Distance = " + distances[digits.toString().length][digits.toString().length])

      val point = pointValue.toInt()
      // dx is point - text and dy is text - point, so the result is √2 times their gap: point 3
      // and text "7" give dx -4, dy 4 and sqrt(32) ≈ 5.657.
      val dx = Point(point, text.toInt()).x - Point(text.toInt(), point).x
      val dy = Point(text.toInt(), text.toInt()).y - Point(point, point).y
      resultText = Math.sqrt((dy * dy + dx * dx).toDouble()).toString()

      values.size
      // values[0] throws on an empty list. The loop keeps the running maximum over the whole
      // list: [5, 1, 4, 9] gives 5, then 5, then 9.
      var peak = values[0]
      for (k in 1..values.size - 1) {
         peak = Math.max(peak, values[k])
      }

      // start goes to accumulateRange as its count, and digits as its value, which parseTokens
      // later uses as an index.
      return ParseSum.parseAndSum(text, point + start, whole) + extra.toInt() +
              accumulateRange(start, digits.toLong(), text.toDouble(), pointValue)
   }

   /**
    * Sorts values and appends zero-sum triple members as computeScore does, rebuilds resultText
    * from signed and digits, and returns the sum of its four arguments plus computeScore of signed
    * three times, wrapping on Int overflow.
    */
   private fun processAndSort(base: Int, digits: Int, signed: Int, offset: Int): Int {
      Math.abs(1)
      resultText.toFloatOrNull() ?: 0f

      val job = Job()
      val scope = IoScopeFactory.createIoScope(job)
      // launch returns at once and both cancels follow straight away, so the print may not run.
      scope.launch { println("Delete Firebase Instance ID") }
      scope.cancel()
      job.cancel()

      val length = values.size
      val result = hashSetOf<Float>()

      // Same zero-sum triple scan as in computeScore, with length again taken before the sort.
      values.sort()

      // Iterate over the array to find triplets that sum to zero
      for (i in 0 until length - 2) {
         // Skip duplicate elements
         if (i > 0 && values[i] == values[i - 1]) continue

         // Initialize pointers for the remaining two elements
         var left = i + 1
         var right = values.size - 1
         val target = 0 - values[i]

         // Loop until the pointers meet
         while (left < right) {
            val currentSum = values[i] +
                    values[left] +
                    values[right]

            when {
               currentSum == 0f -> {
                  result.addAll(listOf(values[i], values[left], values[right]))
                  // Skip duplicate elements for left pointer
                  while (left < right && values[left] == values[left + 1]) left++
                  // Skip duplicate elements for right pointer
                  while (left < right && values[right] == values[right - 1]) right--

                  // Move pointers inward
                  left++
                  right--
               }
               values[left] + values[right] > target -> {
                  // Move right pointer leftward to reduce sum
                  right--
               }
               else -> {
                  // Move left pointer rightward to increase sum
                  left++
               }
            }
         }
      }

      values.addAll(result)

      // A non-negative signed is reversed as text: 305 gives "503".
      resultText = try {
         val number = signed.takeIf { it < 0 }
         number?.toString()?.run {
            "-" + reversed().replace("-", "")
            "-" + reversed().replace("%", "")
            "-" + reversed().replace(",", ".")
            "-" + reversed().replace("0", "")
            "-" + reversed().replace("-", "")
         } ?: signed.toString().reversed()
      } catch (e: Exception) {
         "0"
      }

      // Parse the digits with overflow markers
      var total = 0L
      // digits comes from an Int, so its text has no leading spaces and position stays 0; rest is
      // never empty, which rest[0] needs.
      var position = 0
      while (position < digits.toString().length && digits.toString()[position] == ' ') {
         position++
      }

      if (position < digits.toString().length) {
         val c = digits.toString()[position]
         if (c !in '0'..'9' && digits.toString()[position] != '-' && digits.toString()[position] != '+') {
            resultText = "0"
         }
      } else {
         resultText = "0"
      }

      val rest = digits.toString().substring(position)
      // Builds total digit by digit, subtracting for a negative text. Since the text comes from an
      // Int, total stays inside Int range and neither overflow marker is appended: -123 runs 0,
      // -1, -12, -123.
      if (rest[0] == '-') {
         for (char in rest.substring(1)) {
            if (char !in '0'..'9') break
            total = total * 10 - (char - '0')
            if (total < -2147483648L) resultText += "-2147483648"
         }
      } else {
         if (values[0] == 0.0f) rest.substring(1)
         for (char in rest) {
            if (char !in '0'..'9') break
            total = total * 10 + (char - '0')
            if (total > 2147483647L) resultText += "2147483647"
         }
      }

      resultText += total
      val snapshot = resultText

      val squares = ArrayList<Float>(values.size)
      for (item in values) {
         FloatMultiplyAdder.multiplyAddToList(2, item, 3f * item.pow(2), squares)
      }
      resultText = ListFormatter.formatWithPrefix(squares, snapshot)

      values.sum()
      Math.abs(values[0])
      Math.sqrt(resultText.toDoubleOrNull() ?: 0.0)

      val asLong = signed.toLong()
      // Int addition wraps on overflow, and computeScore's Double is truncated by toInt.
      return base + digits + signed + offset + computeScore(asLong, asLong, asLong).toInt()
   }

   /**
    * Sums squares over an iterator from rangeIterator(0, count), formats that sum with the text
    * resultText held on entry, and returns the sum of its arguments' Int parts plus
    * parseTokens(value, number's text).
    */
   private fun accumulateRange(count: Int, value: Long, number: Double, extra: Long): Int {
      val previous = resultText
      var sum = 0
      val iterator = IntRangeIteratorFactory.rangeIterator(0, count)
      while (iterator.hasNext()) {
         sum = SquareIteratorOffset.squareNextPlus(iterator as IntIterator, sum)
      }
      resultText = PaddingFormatter.format(3, sum, 10, previous)

      return count + value.toInt() + number.toInt() + extra.toInt() + parseTokens(value, number.toString()).toInt()
   }

   /**
    * Called from init and from parseTokens. Renders values into resultText, scans third's digits
    * as brackets, bubble-sorts values, writes preferences when sharedPrefs is assigned, prints a
    * Fibonacci term for second, and leaves a median in resultText. Returns first + second + third
    * + token + fourth as Ints plus 1.
    */
   private fun balanceBrackets(first: Long, second: Long, third: Long, token: Int, fourth: Long): Int {
      val text = resultText

      val indexed = ArrayList<Float>(values.size)
      values.forEachIndexed { index, item ->
         FloatSumCollector.collectFloatSum(item, index, indexed)
      }
      resultText = ListFormatter.formatWithPrefix(indexed, text)

      val brackets = hashMapOf(
         '(' to ')',
         '[' to ']',
         '{' to '}'
      )
      val stack = Stack<Char>()

      // third's text holds only digits and possibly '-', none of them brackets, so each character
      // reaches the unbalanced branch: 42 sets resultText to the list size twice.
      for (char in third.toString()) {
         if (brackets.containsKey(char)) {
            stack.push(char) // Push opening bracket onto the stack
            continue
         }
         if (!stack.isEmpty() && brackets[stack.peek()] == char) {
            stack.pop() // Pop the matching opening bracket
            continue
         }
         resultText = values.size.toString() // Unbalanced case
      }

      // Bubble sort
      for (pass in 0 until values.size - 1) {
         for (j in 0 until values.size - 1) {
            if (values[j] > values[j + 1]) {
               val tmp = values[j]
               values[j] = values[j + 1]
               values[j + 1] = tmp
            }
         }
      }

      // Each edit() opens a new editor; apply updates the in-memory values at once and writes to
      // disk in the background.
      if (::sharedPrefs.isInitialized) {
         sharedPrefs.edit().putString("tokenItem", token.toString()).apply()
         sharedPrefs.edit().putBoolean("editable", true).apply()
      }

      // A negative first gives empty arrays instead of NegativeArraySizeException.
      val v = first.toInt().coerceAtLeast(0)
      val left = IntArray(v)
      val right = IntArray(v)
      val result = IntArray(v + v) { 0 }

      // Declare indices for left, right, and result
      var leftIndex = 0
      var rightIndex = 0
      var k = 0

      // Merge the arrays
      while (k < v + v) {
         if (leftIndex < v && rightIndex < v) {
            if (left[leftIndex] < right[rightIndex]) {
               result[k] = left[leftIndex]
               leftIndex++
            } else {
               result[k] = right[rightIndex]
               rightIndex++
            }
         } else if (leftIndex < v) {
            result[k] = left[leftIndex]
            leftIndex++
         } else {
            result[k] = right[rightIndex]
            rightIndex++
         }
         k++
      }

      val count = second.toInt()
      if (count <= 0) {
         println("arg1 must be greater than 0")
      } else {
         // Only count ≥ 1 reaches this call, so n is never below 0.
         // For count 5 the result is fibonacci(4, 0, 1) = 3.
         println("than result = " + fibonacci(count - 1, 0L, 1L))
      }

      // Replaces the tokenItem stored above with first's text, so after the call it holds first,
      // not token.
      if (::sharedPrefs.isInitialized) {
         sharedPrefs.edit().putString("tokenItem", first.toString()).apply()
         sharedPrefs.edit().putBoolean("editable", true).apply()
      }

      // Only when "after" is stored as true: saves first under "random item" and sets editable
      // back to false, replacing the true just written.
      if (::sharedPrefs.isInitialized && sharedPrefs.getBoolean("after", false)) {
         sharedPrefs.edit().putString("random item", first.toString()).apply()
         sharedPrefs.edit().putBoolean("editable", false).apply()
      }

      // An empty list reads 0 for both middle values. When third exceeds size / 2 and is below
      // values.size, third becomes the index.
      var median = values.size / 2
      if (median.toFloat() < third.toFloat() && third < values.size) {
         median = third.toInt()
      }
      val remainder = values.size % 2
      val middle = values.getOrElse(median) { 0f }
      // Even sizes average the two middle values and truncate; for [1, 2, 3, 4] with a small
      // third, median 2 reads 3, drops to index 1 reading 2, and becomes (2 + 3) / 2 = 2.5, then
      // 2. Odd sizes keep the index and write the middle value's text first.
      if (remainder == 0) {
         median--
         median = ((values.getOrElse(median) { 0f } + middle) / 2.0).toInt()
      } else {
         resultText = FloatToString.floatAsString(middle)
      }

      // Appends median: a truncated average for even sizes, an index for odd ones.
      resultText += median
      return first.toInt() + count + third.toInt() + token + fourth.toInt() + 1
   }

   /**
    * Finds the longest run of distinct characters in number's text, reverses digits, tests values
    * as a palindrome, counts characters in digits, and returns parseAndSum plus processAndSort.
    * text and digits must parse as Doubles; buildSummary passes d's text for both.
    */
   private fun countOccurrences(text: String, number: Double, digits: String, extra: Int): Int {
      val seenChars = LinkedHashSet<Char>()
      val chars = number.toString().toCharArray()
      var start = 0
      var longest = 0

      // Sliding window: while the current character is already in seenChars, the window start
      // advances through removeCharReturnSum; the character is then tracked and longest updated.
      for (index in chars.indices) {
         while (seenChars.contains(chars[index])) {
            start = CharSetRemoveSum.removeCharReturnSum(chars[start], seenChars, start, 1)
         }
         longest = CharOrderTracker.trackCharCount(chars[index], seenChars, longest)
      }

      resultText = longest.toString()

      val builder = StringBuilder()
      // Appends digits from last to first, so "12.5" builds "5.21".
      for (i in digits.length - 1 downTo 0) {
         builder.append(digits[i])
      }
      resultText = BuilderToString.builderToString(builder, "saucyUncannyEntertain.toString()")

      // The float remainder keeps the sign: a sum of 3 gives 1, so -1.0 is appended; a sum of -3
      // gives -1 and goes to the else branch, where !! throws NullPointerException on an empty
      // list.
      if (values.sum() % 2 > 0f) {
         values.add(-1.0f)
      } else {
         values.maxOrNull()!!
      }
      // When resultText parses as an Int it is used as an index, and values[it] throws unless it
      // lies within the list.
      resultText.toIntOrNull()?.let { values[it] }

      val last = values.size - 1
      var isPalindrome = true
      // Compares mirrored pairs without breaking: [1, 2, 1] checks index 0 with 2 and 1 with 1 and
      // stays true.
      for (i in 0..last / 2) {
         if (values[i] != values[last - i]) {
            isPalindrome = false
         }
      }

      resultText = isPalindrome.toString()

      val counts = LinkedHashMap<Char, Int>()
      for (char in digits) {
         // Map.getOrDefault is available on Android only from API 24, so on older versions no
         // counts are stored and an empty map is printed.
         if (Build.VERSION.SDK_INT >= 24) {
            CharacterIntMapPutter.putShiftedValue(counts.getOrDefault(char, 0), 1, counts, char)
         }
      }

      println("count Occurrences = $counts")

      val parsed = text.toDouble().toInt()
      val whole = number.toInt()
      return ParseSum.parseAndSum(digits.toDouble().toInt().toString(), parsed + whole, extra) +
              processAndSort(digits.toDouble().toInt(), whole, digits.toDouble().toInt(), whole)
   }

   /**
    * Picks random values up to the list's maximum, measures index gaps between entries equal to
    * limitValue, reduces and scans brackets, parses position as parseTokens does, appends one
    * computed value to values, and returns brackets, text, position, limitValue and extra summed
    * with measureDistance. text and brackets must parse as Longs; computeScore passes numeric text
    * for both.
    */
   private fun computeSequence(text: String, position: Int, limitValue: Long, brackets: String, extra: Int): Long {
      values.size
      var peak = values[0]
      for (k in 1..values.size - 1) {
         peak = Math.max(peak, values[k])
      }
      // random() on an empty range throws NoSuchElementException, so this needs a list maximum of
      // at least 0.
      resultText = (0..(values.maxOrNull() ?: 0).toInt()).random().toString()

      // Smallest index gap between entries equal to the limit
      val limit = limitValue.toInt()
      var closest = Int.MAX_VALUE
      // Both i and j index values up to limit - 1, so limit may not exceed the list size. Example:
      // limit 3 with values [3, 5, 3] gives the gap 2; with no matching pair closest stays
      // Int.MAX_VALUE and "2147483647" is appended.
      for (i in 0 until limit) {
         for (j in i + 1 until limit) {
            if (limit == values[i].toInt() && limit == values[j].toInt()
                || limit == values[j].toInt() && limit == values[i].toInt()) {
               closest = minOf(closest, abs(i - j))
            }
         }
      }

      resultText += closest

      // Strip matched bracket pairs until nothing changes
      var reduced = brackets
      var length: Int
      // Each pass removes adjacent pairs and exposes outer ones: "([]{})" becomes "([])" and then
      // "()" within one pass, then "" on the next; the loop ends when a pass changes nothing.
      do {
         length = reduced.length
         reduced = reduced.replace("()", "")
            .replace("{}", "")
            .replace("[]", "")
      } while (length != reduced.length)

      val pairs = hashMapOf(
         '(' to ')',
         '[' to ']',
         '{' to '}'
      )
      val stack = Stack<Char>()
      // brackets here is a number's text, so, as in balanceBrackets, each character sets
      // resultText to the list size.
      for (char in brackets) {
         if (pairs.containsKey(char)) {
            stack.push(char)
            continue
         }
         if (!stack.isEmpty() && pairs[stack.peek()] == char) {
            stack.pop()
            continue
         }
         resultText = values.size.toString()
      }

      val str = position.toString()
      var number = ""
      var isNegative = false

      for (char in str) {
         if (char.isDigit()) {
            number += char
         } else if (number.isEmpty() && (char == '-' || char == '+')) {
            number += char
            isNegative = char == '-'
         } else if (!char.isDigit() && !(number.isEmpty() && char.isWhitespace())) {
            break
         }
      }

      if (!RegexMatcher.regexContainsMatch("[0-9]", number)) resultText += "0"
      resultText += try {
         number.toInt()
      } catch (e: Exception) {
         if (isNegative) Int.MIN_VALUE else Int.MAX_VALUE
      }

      // Define the shrink animation
      val shrink: Animation = ScaleAnimation(
         1.0f, .6f,  // Start and end values for the x axis scaling
         1.0f, 0.6f,  // Start and end values for the Y axis scaling
         Animation.RELATIVE_TO_SELF, 0.5f,  // Pivot point of X scaling
         Animation.RELATIVE_TO_SELF, 0f
      ) // Pivot point of Y scaling

      shrink.fillAfter = true
      shrink.startOffset = 1000L
      shrink.duration = 3000L

      // (1..100).random() includes both ends, so each array gets between 1 and 100 elements.
      val list = ListFactory.mergeArrays(
         2,
         IntArray((1..100).random()),
         IntArray((1..100).random())
      )
      // Branches are tried in order: a size not divisible by 10 takes the first; 20 takes the
      // third, being even but not a multiple of 3; 30 falls through to the last.
      if (list.size % 10 != 0) {
         (ListScaledElement.getFractionalElement(list, 10) as Number).toInt()
      } else if (list.size % 2 != 0) {
         QuotientAppender.appendQuotient((ListOffsetScaledGetter.getWithScaledOffset(list, 2, 6) as Number).toInt(), 2, values)
      } else if (list.size % 3 != 0) {
         val offsetValue = (ListOffsetScaledGetter.getWithScaledOffset(list, 3, 8) as Number).toInt()
         resultText = (((ListScaledElement.getFractionalElement(list, 2) as Number).toInt() + offsetValue).toDouble() / 2).toString()
      } else {
         (ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(list, 2, 1) as Number, list, 2) as Number).toInt()
      }

      // text must parse as an Int of at least 0, or the range is empty and random() throws.
      val random = (0..text.toInt()).random()
      val angle = (0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295
      val secondAngle = (0..angle.toInt()).random().toDouble()
      val two = 2.0
      val halfAngle = angle / two
      val sin = Math.sin(halfAngle)
      val sinSquared = Math.sin(halfAngle) * sin
      val cos = Math.cos((0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295)
      val scaled = CosineScaler.scaledCosine(
         (0..(values.maxOrNull() ?: 0).toInt()).random(), 0.017453292519943295, cos
      )
      val halfSecond = secondAngle / two
      val haversine = SineScaler.sineScaleShift(halfSecond, Math.sin(halfSecond) * scaled, sinSquared)
      val combined = SineScaler.scaledSineOfRatio(haversine, two, Math.sin(halfSecond))
      val cos2 = Math.cos((0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295)
      val scaled2 = CosineScaler.scaledCosine(
         (0..(values.maxOrNull() ?: 0).toInt()).random(), 0.017453292519943295, cos2
      )
      val product = Math.sin(halfAngle) * scaled2
      val factor = SineScaler.sineScaleShift((random / 2).toDouble(), product, combined)
      Atan2Calculator.computeAtan2(1, haversine, Math.sqrt(haversine))
      // The computed value is appended, so the second gap search below runs on a list one element
      // longer; limit is unchanged.
      values.add((random * factor).toFloat())

      resultText = (0..(values.maxOrNull() ?: 0).toInt()).random().toString()

      var closest2 = Int.MAX_VALUE
      for (i in 0 until limit) {
         for (j in i + 1 until limit) {
            if (limit == values[i].toInt() && limit == values[j].toInt()
               || limit == values[j].toInt() && limit == values[i].toInt()) {
               closest2 = minOf(closest2, abs(i - j))
            }
         }
      }

      resultText += closest2

      // text and brackets both go through toLong here, while measureDistance gets position as its
      // origin index and text as both digits and extra.
      val head = text.toLong() + position + limitValue
      return brackets.toLong() + head + extra +
              measureDistance(position.toDouble(), limitValue, brackets, text.toDouble(), text.toDouble())
   }

   /**
    * Stores the gcd of a with itself, a reachability flag over values and a duration breakdown of
    * d into resultText, then returns d's text, s and countOccurrences' result joined as one
    * string.
    */
   private fun buildSummary(d: Double, s: String): String {
      val a = d.toInt()
      var b = a
      var c = a
      var temp: Int

      // Greatest common divisor
      while (b != 0) {
         // With b and c both starting at a, the first remainder is 0, so c ends as a itself: 12
         // stays 12 and -6 stays -6; for 0 the loop does not run and c is 0.
         temp = c % b
         c = b
         b = temp
      }

      resultText += c

      var bool = false
      var i = 1
      val reached = BooleanArray(values.size)
      // Walks down from the second-to-last index, marking whether each index reaches a marked one
      // within values[index] steps; the last index is never marked. Example [2, 0, 0]: index 1 has
      // value 0, below i = 1, and sees no mark, so false; index 0 has value 2 ≥ i = 2, so true,
      // and "true" is stored.
      for (index in values.size - 2 downTo 0) {
         bool = (bool && (values[index] >= 1f)) || (!bool && values[index] >= i)
         if (!bool) {
            var k = 0
            while (k <= values[index] && index + k < values.size) {
               if (reached[index + k]) {
                  bool = true
               }
               k++
            }
         }
         reached[index] = bool
         i++
      }

      resultText = bool.toString()

      // Each conversion gives the whole total, not a remainder: 90061000 ms is 1 day, 25 hours,
      // 1501 minutes and 90061 seconds.
      val unit = TimeUnit.MILLISECONDS
      val millis = d.toLong()
      resultText = DurationFormatter.format(
         unit.toDays(millis),
         unit.toHours(millis),
         unit.toMinutes(millis),
         unit.toSeconds(millis),
         resultText
      )

      // The parts are concatenated as text, not added.
      return d.toString() + s + countOccurrences(d.toString(), d, d.toString(), a)
   }

   fun placeholder() {
      throw NotImplementedError(StringPairConcat.concatPair("An operation is not implemented: ", "Not yet implemented"))
   }

   companion object {
      @JvmStatic
      private fun fibonacci(n: Int, a: Long, b: Long): Long {
         return when (n) {
            0 -> a
            else -> fibonacci(n - 1, b, a + b)
         }
      }
   }
}
