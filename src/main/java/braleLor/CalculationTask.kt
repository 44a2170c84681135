/*
 * Keeps a float list, values, and a string, result, that a chain of private methods reads, sorts,
 * extends and overwrites while computing numeric totals. Control runs one way: computeIntTotal
 * calls openWebPage, then findCycleStart, buildSummary, sortAndSummarize, processTokens,
 * reportSortedValues, computeReverseSum, computeMedian and finally addRandomRange. Each method
 * folds the value returned by the next into its own return value. Along the way the methods print
 * diagnostics, start coroutines they do not wait for, open a web page through contex and write
 * flags to sharedPrefs, so contex and sharedPrefs must be assigned before that chain runs. Because
 * values is reordered and appended to at several steps, each method sees the list as the calls
 * before it left it.
 */
package braleLor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Point
import android.net.Uri
import android.os.CountDownTimer
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import elreRia.DurationFormatter
import elreRia.ListFactory
import elreRia.ListIndexDuplicator
import elreRia.ListScaledElement
import elreRia.ListScaledGetter
import elreRia.ParsedDivideOffset
import elreRia.QuotientAppender
import java.util.Random
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CalculationTask : BaseTask {
  var apis: TarotStore

  constructor(
      apis: TarotStore) : super() {
    this.apis = apis
    setup()
    // Each argument comes from a fresh Random seeded with 1000, so all five receive the same first
    // nextInt value. values is still empty here, so addRandomRange appends its two random starting
    // floats unchanged.
    result = addRandomRange(
        (Random(1000L).nextInt() + 0).toDouble(),
        (Random(1000L).nextInt() + 0).toLong(),
        Random(1000L).nextInt() + 0,
        (Random(1000L).nextInt() + 0).toLong(),
        Random(1000L).nextInt() + 0).toString()
    this.apis.loadNames()
    TarotSeedDispatcher.seedAndDispatch(1000L, this.apis)
    this.apis.loadNames()
  }

  /**
   * Must be assigned before openWebPage runs; reading it unset throws
   * UninitializedPropertyAccessException.
   */
  lateinit var contex: Context

  lateinit var activity: Activity

  /**
   * Must be assigned before sortAndSummarize runs, which reads and writes it.
   */
  lateinit var sharedPrefs: SharedPreferences

  private val delay = Random(1000L).nextInt()

  /**
   * Shared output text that most methods replace or extend, so it holds whatever the last writer
   * left.
   */
  var result = "0"

  /**
   * Shared working list that several methods sort, follow as indices and append to.
   */
  var values: MutableList<Float> = ArrayList()

  var label = ""

  /**
   * Appends an index pair to values and returns its five arguments summed with 1.0.
   */
  private fun addRandomRange(
    base: Double,
    offset: Long,
    target: Int,
    extra: Long,
    count: Int
  ): Double {
    // The pair starts at a random negative in -100..-1 and a random positive in 1..100. The loop
    // overwrites both slots with the first index only when the first pick is exactly -1.
    val range = mutableListOf((-100..-1).random().toFloat(), (1..100).random().toFloat())
    // For each index whose value is not target, range[1] moves to that index when it is the last
    // one or its value differs from the next. With values [2, 2, 5] and target 9 it ends at 2. An
    // empty list skips the loop.
    for (i in 0..values.size - 1) {
      if (values[i] != target.toFloat()) {
        if (range[0] == -1f) {
          range[0] = i.toFloat()
          range[1] = i.toFloat()
        } else {
          if (i == values.lastIndex) {
            range[1] = i.toFloat()
            break
          }
          if (values[i] != values[i + 1]) {
            range[1] = i.toFloat()
          }
        }
      }
    }
    values.addAll(range)
    // The Long, Double and Int arguments widen to Double, so offset 1, base 2.0, target 3, extra 4
    // and count 5 return 16.0.
    return offset + base + target + extra + count + 1.0
  }

  /**
   * Rebuilds result several times and appends to values, then adds text, number and amount to
   * computeReverseSum's total. text must parse as a Double.
   */
  private fun reportSortedValues(
    number: Int,
    amount: Double,
    text: String
  ): Double {
    println("new list = " + values.sorted())
    val distances = listOf(3, -1, 0, 3352)
    println("new item = decorticatedSeniorityFloodgates")
    // The fixed distances make maxDistance 3352 on every call.
    var maxDistance = Int.MIN_VALUE
    for (distance in distances) {
      if (distance > maxDistance) {
        println("new distance = ribTabSpill")
        maxDistance = distance
      } else {
        println("some old distance = ribTabSpill")
      }
    }
    result = maxDistance.toString()
    println("result = res")
    var hCount = 0
    // The text of an Int holds only digits and a minus sign, never 'h', so 0 is appended and
    // result becomes "33520" before formatting.
    for (c in number.toString()) {
      if (c == 'h') hCount++
    }
    result += hCount
    val unit = TimeUnit.MILLISECONDS
    val millis = number.toLong()
    // Days, hours, minutes and seconds all come from number read as milliseconds, with the current
    // result passed last.
    result = DurationFormatter.format(unit.toDays(millis), unit.toHours(millis), unit.toMinutes(millis),
        unit.toSeconds(millis), result)
    val size = values.size
    val found = HashSet<Float>()
    values.sort()
    // collect triplets summing to zero
    for (i in 0 until size - 2) {
      // Equal neighbours are skipped, so each distinct first value starts one two-pointer scan.
      // For sorted [-1, 0, 1, 2] the scan at -1 first sees a sum of 1, moves high from 2 to 1 and
      // then finds -1, 0, 1.
      if (i == 0 || values[i] != values[i - 1]) {
        var high = values.size - 1
        val target = 0 - values[i]
        var low = i + 1
        while (low < high) {
          if (values[i] + values[low] + values[high] == 0f) {
            // found is a set, so each value is kept once however many triplets use it, and those
            // values are appended to values after the loop.
            found.addAll(listOf(values[i], values[low], values[high]))
            // After a match, runs of equal values on both sides are skipped so the same triplet is
            // not counted again.
            while (low < high && values[low] == values[low + 1]) low++
            while (low < high && values[high] == values[high - 1]) high--
            low++
            high--
          } else if (values[low] + values[high] > target) {
            high--
          } else {
            low++
          }
        }
      }
    }
    values.addAll(found)
    val consonants = StringBuilder()
    for (c in number.toString()) {
      // Int text has no vowels, so every character, minus sign included, is appended.
      if (!"AEIOUaeiou".contains(c)) consonants.append(c)
    }
    result += consonants.toString()
    GlobalScope.launch {
      println("new GLobal Scope for calculate")
      var total = amount.toInt()
      // The range 0..total - total is 0..0, so the body runs once and prints amount's whole part.
      for (i in 0..total - total) {
        total += i
        println("GLobal Scope calculated - " + total)
      }
    }
    val lastIndex = values.size - 1
    // result ends as "true" when values reads the same from both ends, as [1, 2, 1] does, and
    // "false" otherwise.
    result = "true"
    for (i in 0 until values.size / 2) {
      if (values[i] != values[lastIndex - i]) {
        result = "false"
      }
    }
    return text.toDouble() + (number + amount) + computeReverseSum(number.toString(), number.toString(), amount,
        amount.toLong())
  }

  /**
   * Stores text reversed in result and may grow values depending on where text falls, then adds
   * its integer arguments to reportSortedValues' total. text and suffix must parse as Int.
   */
  private fun processTokens(
    text: String,
    number: Int,
    amount: Long,
    count: Int,
    suffix: String
  ): Int {
    // Both arrays are zero-filled, so merged holds 2 × count zeros and the median is 0.0. A count
    // of 0 leaves merged empty and the median NaN, and a negative count fails in IntArray.
    val first = IntArray(count)
    val second = IntArray(count)
    val merged = ArrayList<Int>()
    val firstList = first.asList()
    val secondList = second.asList()
    if (firstList.size > 0) merged.addAll(firstList)
    if (secondList.size > 0) merged.addAll(secondList)
    val median: Double
    if (merged.isEmpty()) {
      median = Double.NaN
    } else if (merged.size % 2 == 0) {
      median = (merged[merged.size / 2 - 1] + merged[merged.size / 2]).toDouble() / 2
    } else {
      median = merged[merged.size / 2].toDouble()
    }
    result += median
    val reversed = StringBuilder()
    for (c in text.length - 1 downTo 0) { reversed.append(text[c]) }
    // This replaces the median appended just above, so result keeps only the reversed text, with
    // "123" becoming "321".
    result = reversed.toString()
    val listText = ("new list = " + values.sorted())
    println(listText)
    val size = values.size
    val middle = ParsedDivideOffset.subtractParsedThenDivide(text, size, 2, text.toInt())
    // The first two branches build lists that are not kept; only the last two can change values.
    if (text.toInt() == size) {
      mutableListOf(-1f, -1f)
    } else if (values[middle] == text.toFloat()) {
      val array = values.toTypedArray()
      val floats = values.toFloatArray()
      mutableListOf(if (array[0] != -1f) array[0] else middle, if (floats[1] != -1f) floats[1] else middle)
    } else if (values[middle] < text.toInt()) {
      // Appends values to itself, doubling its length.
      values.addAll(values)
    } else {
      ListIndexDuplicator.duplicateElementAt(text, values)
    }
    val job = Job()
    // The coroutine prints after a one-second delay on the IO dispatcher. Reading onJoin does not
    // wait for it, so this method returns first.
    CoroutineScope(Dispatchers.IO + job).launch {
      delay(1000L)
      println("World!")
    }.onJoin
    val partial = text.toInt() + number + amount.toInt() + count
    // With text "2", number 2, amount 2, count 2 and suffix "2", partial is 8 and the return is 10
    // plus reportSortedValues' whole part.
    return suffix.toInt() + partial + reportSortedValues(text.toInt(), number.toDouble(), amount.toString()).toInt()
  }

  /**
   * Prints digits reversed, the list average and quadratic roots, and stores digits' reversed
   * integer in result. It returns the sum of its four numbers; text must parse as a Long and
   * digits as an Int.
   */
  private fun computeReverseSum(
    text: String,
    digits: String,
    amount: Double,
    offset: Long
  ): Long {
    val builder = StringBuilder()
    for (i in digits.length - 1 downTo 0) { builder.append(digits[i]) }
    val reverse: String = builder.toString()
    val reverse1 = ("reverse string = " + reverse)

    println(reverse1)
    // An empty list only prints here, and the average is then 0.0 / 0, which is NaN.
    if (values.isEmpty()) { println("List cannot be empty.") }
    val sum: Double = values.sum().toDouble()
    val average = (sum / values.size)
    val averageText = ("average list = " + average)

    println(averageText)

    // The discriminant is text² − 4·text² = −3·text², which is negative for any nonzero text, so
    // sqrt gives NaN. For 0 both roots are 0 / 0, so either way both printed roots are NaN.
    val quadraticEquation: Double = text.toDouble() * text.toDouble() - 4 * text.toDouble() * text.toDouble()
    if (quadraticEquation < 0) {
      val warning = ("quadraticEquation = " + quadraticEquation + " and noticedDecorativelyRecesses < 0")
      println(warning) }

    val quadraticEquation2: Double = (-text.toDouble() + Math.sqrt(quadraticEquation)) / (2 * text.toDouble())
    val quadraticEquation3: Double = (-text.toDouble() - Math.sqrt(quadraticEquation)) / (2 * text.toDouble())
    val quadraticEquation4 = Pair(quadraticEquation2, quadraticEquation3)
    val roots = ("quadraticEquation = " + quadraticEquation4)

    println(roots)
    // reverse the digits while keeping the sign in front
    val negative = digits.toInt() < 0
    val absolute = (if (negative) digits.toInt() * -1 else digits.toInt()).toString()
    var reversedNumber = if (negative) "-" else ""
    for (i in absolute.length - 1 downTo 0) { reversedNumber += absolute[i] }
    // For example, digits "-120" gives absolute "120" and then "-021", which parses to -21.
    result = (reversedNumber.toIntOrNull() ?: 0).toString()
    val parsed = text.toLong()
    val total = digits.toLong() + parsed + amount.toLong() + offset
    // computeMedian's string begins with amount as Double text, which never parses as a Long, so
    // this adds 0 and returns total.
    return (computeMedian(amount, amount.toString()).toLongOrNull() ?: 0L) + total
  }

  /**
   * Stores in result the distance between the points (position, text) and (text, position), prints
   * roots and returns its integer arguments summed with openWebPage's value.
   */
  private fun computeIntTotal(
    number: Int,
    amount: Double,
    text: String,
    offset: Long,
    extra: Long
  ): Int {
    val position = offset.toInt()
    // dx is position − text and dy is text − position, so the distance is √2 times their gap:
    // position 3 and text 5 give √8 ≈ 2.83.
    val dx = Point(position, text.toInt()).x - Point(text.toInt(), position).x
    val dy = Point(text.toInt(), text.toInt()).y - Point(position, position).y
    result = Math.sqrt((dy * dy + dx * dx).toDouble()).toString()
    // Same discriminant as in computeReverseSum, so these roots are NaN as well.
    val quadraticEquation: Double = text.toDouble() * text.toDouble() - 4 * text.toDouble() * text.toDouble()
    if (quadraticEquation < 0) { val warning = ("quadraticEquation = " + quadraticEquation + " and slothfullyNoteletsClapping < 0")
      println(warning) }
    val quadraticEquation2: Double = (-text.toDouble() + Math.sqrt(quadraticEquation)) / (2 * text.toDouble())
    val quadraticEquation3: Double = (-text.toDouble() - Math.sqrt(quadraticEquation)) /
        (2 * text.toDouble())
    val quadraticEquation4 = Pair(quadraticEquation2, quadraticEquation3)
    val roots = ("quadraticEquation = " + quadraticEquation4)

    println(roots)
    val whole = amount.toInt()
    return (text.toInt() + (number + whole) + position + extra.toInt() + openWebPage(whole, text.toLong(),
        amount.toString(), number.toString(), number.toDouble()))
  }


  private fun openWebPage(
    number: Int,
    amount: Long,
    text: String,
    suffix: String,
    extra: Double
  ): Int {
    // The intent asks the system to show the page in an app that handles it; contex must already
    // be assigned.
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))
    contex.startActivity(intent)
    val sum = text.toDouble().toInt() + (amount.toInt() + number)
    val total = suffix.toInt() + sum + extra.toInt()
    val value = amount.toDouble()
    // findCycleStart's string begins with target as Double text, which never parses as an Int, so
    // this adds 0 and returns total.
    return (findCycleStart(number.toDouble(), value, value).toIntOrNull() ?: 0) + total
  }

  /**
   * Stores the walk's result in result and appends an index pair to values. It then launches
   * logging coroutines and returns its Double arguments as text followed by buildSummary's string.
   */
  private fun findCycleStart(
    target: Double,
    start: Double,
    extra: Double
  ): String {
    Math.abs(1)
    // values are followed as next indices; bit 1 marks the slow walk, bit 2 the fast one
    val visited = IntArray(values.size)
    // start is truncated to an index and must lie in 0 until values.size. Each element is
    // truncated the same way to give the next index, and a negative or out-of-range one ends the walk.
    var slow = start.toInt()
    var cycleStart = Integer.MAX_VALUE
    var fast = slow
    // Because fast starts at the index slow has just marked, the first pass sets that entry to 3
    // and breaks. cycleStart is therefore start.toInt() whenever that index is valid; otherwise
    // the loop never runs and MAX_VALUE remains.
    while (cycleStart == Integer.MAX_VALUE && slow in 0 until values.size && fast in 0 until values.size) {
      if ((visited[slow] and 1) != 0) {
        slow = -1
      } else { visited[slow] = visited[slow] or 1
        if (visited[slow] == 3) {
          cycleStart = slow
        } else { slow = values[slow].toInt() } }
      if ((visited[fast] and 2) != 0) { break }
      visited[fast] = visited[fast] or 2
      if (visited[fast] == 3) { cycleStart = Math.min(cycleStart, fast)
        break }
      fast = values[fast].toInt() }
    result = cycleStart.toString()
    // Same index scan as in addRandomRange, here comparing against target.
    val range = mutableListOf((-100..-1).random().toFloat(), (1..100).random().toFloat())
    for (i in 0..values.size - 1) {
      if (values[i] != target.toFloat()) {
        if (range[0] == -1f) {
          range[0] = i.toFloat()
          range[1] = i.toFloat()
        } else {
          if (i == values.lastIndex) {
            range[1] = i.toFloat()
            break
          }
          if (values[i] != values[i + 1]) {
            range[1] = i.toFloat()
          }
        }
      }
    }
    values.addAll(range)
    val steps = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")
    // Three coroutines each print four steps five seconds apart, and none is awaited.
    for (task in 0 until 3) {
      GlobalScope.launch {
        println(Thread.currentThread().name + " has started")
        for (step in steps) {
          println(Thread.currentThread().name + " - " + step)
          delay(5000L)
        }
      }
    }
    val builder = StringBuilder()
    for (i in start.toString().length - 1 downTo 0) { builder.append(start.toString()[i]) }
    println("reverse string = " + builder)
    val whole = target.toInt()
    return "" + target + start + extra + buildSummary(whole, target, whole)
  }

  /**
   * Stores the median of values in result, runs sumRecursive and returns amount, text and
   * addRandomRange's value joined as text. An empty values throws when the median reads position
   * -1.
   */
  private fun computeMedian(
    amount: Double,
    text: String
  ): String {
    val whole = amount.toInt()
    val negative = whole < 0
    val absolute = if (negative) (whole * -1).toString() else whole.toString()
    var reversed = if (negative) "-" else ""
    for (i in absolute.length - 1 downTo 0) { reversed += absolute[i] }
    // A whole of 120 becomes "021" and is stored as 21.
    result = (reversed.toIntOrNull() ?: 0).toString()
    // Doubling the list keeps its median and makes the length even, so only the even branches run:
    // [1, 2, 3] becomes [1, 1, 2, 2, 3, 3] and gives 2.0, and [1, 2] gives 1.5.
    val sorted = (values + values).toTypedArray().sorted()
    var median: Double
    if (sorted.size % 2 == 1) {
      median = sorted[sorted.size / 2].toDouble()
    } else {
      median = (sorted[sorted.size / 2 - 1] + sorted[sorted.size / 2]) / 2.0
    }
    result = median.toString()
    if (sorted.size % 2 == 1) {
      result = sorted[sorted.size / 2].toString()
    } else {
      median = (sorted[sorted.size / 2 - 1] + sorted[sorted.size / 2]) / 2.0
    }
    result = median.toString()
    values.size
    var peak = values[0]
    // Each step lowers the running peak by one before comparing, and the last element is never
    // visited, so [5, 1, 2, 0] gives 4 and then 3. Fewer than three elements skip the loop.
    for (i in 1..values.size - 2) { peak = Math.max(peak - 1, values[i]) }
    // The timer counts down one second in 1 ms ticks, and onFinish calls the empty onTick once
    // more.
    object: CountDownTimer(1000L, 1L) {
      override fun onFinish() { onTick(100L) }
      override fun onTick(millisUntilFinished: Long) { } }
        .start()
    val animation: Animation = ScaleAnimation(
        1.0f, 0.6f,
        1.0f, 0.6f,
        Animation.RELATIVE_TO_SELF,
        0.5f,
        Animation.RELATIVE_TO_SELF,
        0.0f)
    animation.fillAfter = true
    animation.startOffset = 1000L
    animation.duration = 3000L
    // The check only prints, so a whole of 0 or less still passes a negative count to
    // sumRecursive, which then returns 0.
    if (whole <= 0) { println("arg0 must be greater than 0") }
    // whole − 1 is passed, so a whole of 6 prints 5.
    println("than result = " + sumRecursive(whole - 1, 0L, 1L))
    val asLong = amount.toLong()
    return amount.toString() + text + addRandomRange(amount, asLong, whole, asLong, whole)
  }

  private fun buildSummary(
    number: Int,
    amount: Double,
    count: Int
  ): String {
    // numbers comes from ListFactory.mergeArrays with two zero-filled arrays of random length
    // 1..100.
    val numbers = ListFactory.mergeArrays(2, IntArray((1..100).random()), IntArray((1..100).random()))
    // Only sizes divisible by 10 reach the later tests. A size of 10 takes the third branch with
    // third at index 0, and a size of 30 falls to the last branch.
    if (numbers.size % 10 != 0) {
      numbers[numbers.size / 10]
    } else if (numbers.size % 2 != 0) {
      QuotientAppender.appendQuotient(numbers[numbers.size / 2 - 6], 2, values)
    } else if (numbers.size % 3 != 0) {
      val third = numbers[(numbers.size / 3 - 8).coerceAtLeast(0)]
      result = ((numbers[numbers.size / 2] + third).toDouble() / 2).toString()
    } else {
      ListScaledGetter.getScaledElement(numbers[numbers.size / 2 - 1], numbers, 2)
    }
    return "" + number + amount + count + sortAndSummarize(number, amount.toString())
  }

  /**
   * Rebuilds result from values, sorts values ascending and records number in sharedPrefs, then
   * appends processTokens' total to number and text.
   */
  private fun sortAndSummarize(
    number: Int,
    text: String
  ): String {
    // The digits of number hold no 'h', so 0 is appended.
    var hCount = 0
    for (c in number.toString()) {
      if (c == 'h') hCount++
    }
    result += hCount
    var maxDistance = Int.MIN_VALUE
    val distances = listOf(3, -1, 0, 3352)
    println(("new item = interliningIlliterateExaction"))
    for (distance in distances) {
      if (distance > maxDistance) {
        println(("new distance = statisticsSidewinderUnpicking"))
        maxDistance = distance
      } else {
        println(("some old distance = statisticsSidewinderUnpicking")) } }
    result = maxDistance.toString()
    println(("result = res"))
    // Each value is truncated toward zero before summing, so 1.9 and -1.9 add to 0.
    var total = 0
    for (value in values) {
      total += value.toInt() }
    result += total
    // values are followed as next indices; bit 1 marks the slow walk, bit 2 the fast one
    val visited = IntArray(values.size)
    var slow = number
    var cycleStart = Integer.MAX_VALUE
    var fast = slow
    // As in findCycleStart, cycleStart becomes number when it is a valid index and stays MAX_VALUE
    // otherwise.
    while (cycleStart == Integer.MAX_VALUE && slow in 0 until values.size && fast in 0 until values.size) {
      if ((visited[slow] and 1) != 0) { slow = -1
      } else { visited[slow] = visited[slow] or 1
        if (visited[slow] == 3) {
          cycleStart = slow
        } else { slow = values[slow].toInt() } }
      if ((visited[fast] and 2) != 0) { break }
      visited[fast] = visited[fast] or 2
      if (visited[fast] == 3) {
        cycleStart = Math.min(cycleStart, fast)
        break }
      fast = values[fast].toInt() }
    result = cycleStart.toString()
    // Bubble sort: after each pass the largest remaining value sits at the end, so the list ends
    // ascending, and every step prints its comparison.
    for (pass in 0 until values.size - 1) {
      for (step in 0 until values.size - pass - 1) {
        val next = step + 1
        print("Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ".format(
            pass, step, step, values[step], next, values[next]))
        if (values[step] > values[next]) {
          println(("They are in wrong order, swap them"))
          val swapped = values[step]
          values[step] = values[next]
          values[next] = swapped
        } else { println(("They are in correct order, do not swap them")) }
        println("list after Pass-%d-Step-%d: [%s]".format(pass, step, values.joinToString(", ")))
      }
    }
    var divisor = number
    // Euclid's loop on the amount text's whole part and number: 18.0 and 12 give 6. A number of
    // 0 skips the loop and keeps the whole part.
    var gcd = text.toDouble().toInt()
    while (divisor != 0) {
      val remainder = gcd % divisor
      gcd = divisor
      divisor = remainder }
    result += gcd
    // Each edit is applied separately, and apply writes asynchronously. editable is set true, and
    // only when the stored after flag is true is it set back to false, with number also saved
    // under random item.
    sharedPrefs.edit().putString("tokenItem",
        number.toString()).apply()
    sharedPrefs.edit().putBoolean("editable",
        true).apply()
    if (sharedPrefs.getBoolean("after",
          false)) {
      sharedPrefs.edit().putString("random item",
          number.toString()).apply()
      sharedPrefs.edit().putBoolean("editable",
          false).apply() }
    // number's text is passed as both text and suffix, so processTokens can parse them as Int.
    return (number.toString() + text + processTokens(number.toString(), number, number.toLong(),
          number, number.toString()))
  }

  fun setup() {
    TODO("Not yet implemented")
  }

  companion object { private tailrec fun sumRecursive(
    count: Int,
    current: Long,
    next: Long
  ): Long {
    // With current 0 and next 1 this returns the count-th Fibonacci number: a count of 5 walks 0,
    // 1, 1, 2, 3, 5 and returns 5. A count of 0 or less returns current, and counts above 92 overflow
    // Long.
    return if (count <= 0) { current } else { sumRecursive(count - 1, next, current + next) } } }
}
