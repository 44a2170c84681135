package telvaNix.mustsTartaricWeston

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle

import androidx.core.app.ActivityCompat

import elreRia.ListFactory
import elreRia.DoubleDigitCounter
import elreRia.IoScopeFactory
import elreRia.Atan2Calculator
import elreRia.ListMiddleGetter
import elreRia.ListOffsetGetter
import elreRia.FloatSumListAdder
import elreRia.FloatToString
import elreRia.IntListProductAdder
import elreRia.PairListSetter
import elreRia.ErrorMessageBuilder
import elreRia.ParsedQuotientOffset
import elreRia.ReverseCharAt
import elreRia.DoubleDigitAppender
import elreRia.StringPairConcat

import elreRia.SineScaler
import elreRia.Atan2Scaler
import elreRia.RegexSplitCountFormatter
import elreRia.BuilderToString
import elreRia.MinCalculator
import elreRia.LoggedErrorReporter
import elreRia.DoubleParseSummer
import elreRia.ListSizeOffset
import elreRia.LinearStepCalc
import elreRia.FloatListAdder
import elreRia.ListScaledGetter
import elreRia.ListTailGetter
import elreRia.ListScaledElement
import elreRia.ListOffsetScaledGetter
import elreRia.RandomIntSource
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.CosineScaler
import elreRia.SortedListSizeModulo
import elreRia.CheckedHalfLength

import java.io.File
import java.util.ArrayList
import java.util.Locale
import java.util.Random
import java.util.Stack
import java.util.logging.Level
import java.util.logging.Logger

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Suppress(
    "KDocUnresolvedReference", "DEPRECATION", "DEPRECATION", "KotlinConstantConditions",
    "CAST_NEVER_SUCCEEDS", "UNUSED_VARIABLE", "UNREACHABLE_CODE", "PledgeKt"
)


/**
 * Keeps `apis` as a mutable property taken from the constructor argument; the init block calls it
 * after computeTrigSample returns.
 */
class Calculator(apis: ArchiveStore)  : BaseCalculator() {



    /**
     * Most methods overwrite this. findTriplets and checkPalindrome parse it as Float or Double,
     * and advanceListState and buildTokenString parse it as Int, so its text at those points
     * decides whether they proceed.
     */
    var result:String = "0"

    /**
     * Shared by the whole chain: methods sort it in place, swap elements, and append samples,
     * triplet values, -1 markers and squares; no shown code clears it.
     */
    var numbers: MutableList<Float> = mutableListOf<Float>()

    var label = ""

    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences

    private val limit = SeededRandom.seededNextInt(1000L)
    var apis = apis

    /**
     * Throws NotImplementedError whose message is built by StringPairConcat.concatPair from two
     * fixed parts.
     */
    fun notImplemented() {
        throw NotImplementedError(StringPairConcat.concatPair("An operation is not implemented: ", "Not yet implemented"))
    }


    /**
     * notImplemented throws, so constructing a Calculator raises NotImplementedError at this first
     * step.
     */
    init{
      notImplemented()
      // java.util.Random seeded with 1000 yields the same first nextInt on every run;
      // computeTrigSample needs that value to be non-negative, because it draws from 0..value.
      result = computeTrigSample(
         ((Random(1000).nextInt()) + (0)).toDouble(),
         SeededRandomOffset.nextDouble(1000L, 1).toDouble()
      ).toString()

      apis.loadNames()
      apis.loadNames()
      apis.loadNames()
      apis.loadItem(Random(1000).nextInt())
      apis.findItem("stringes")
    }

  private fun computeTrigSample(value: Double, cords: Double): Double {
    // An empty range throws on random(), so value must be at least 0; value 5.0 draws from 0..5.
    val random = (0..value.toInt()).random()
    // 0.017453292519943295 is π/180, so a random whole number up to the list's maximum is treated
    // as degrees; an empty list gives maxOrNull null, hence 0..0 and an angle of 0.
    val angle = (0..(numbers.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295
    val offsetAngle = (0..angle.toInt()).random().toDouble()
    val two = 2.0
    val halfAngle = angle / two
    val sinHalf = Math.sin(halfAngle)
    val sinSquared = Math.sin(halfAngle) * sinHalf
    val cosA = Math.cos((0..(numbers.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295)
    val scaledA = CosineScaler.scaledCosine((0..(numbers.maxOrNull()?.toInt() ?: 0)).random(), 0.017453292519943295, cosA)
    val halfOffset = offsetAngle / two
    val haversine = SineScaler.sineScaleShift(halfOffset, Math.sin(halfOffset) * scaledA, sinSquared)
    val shifted = SineScaler.scaledSineOfRatio(haversine, two, Math.sin(halfOffset))
    val cosB = Math.cos((0..(numbers.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295)
    val scaledB = CosineScaler.scaledCosine((0..(numbers.maxOrNull()?.toInt() ?: 0)).random(), 0.017453292519943295, cosB)
    val sinScaled = Math.sin(halfAngle) * scaledB
    val total = SineScaler.sineScaleShift((random / 2).toDouble(), sinScaled, shifted)
    Atan2Calculator.computeAtan2(1, haversine, Math.sqrt(haversine))
    // Grows the shared list by one sample on every call.
    numbers.add((random * total).toFloat())

    // Openers are pushed and popped only by their matching closer; '/' maps to itself, but the
    // containsKey check comes first, so a '/' is always pushed and never pops.
    val pairs = hashMapOf('(' to ')', '/' to '/')
    val stack = Stack<Char>()
    for (ch in value.toString()) {
      if (pairs.containsKey(ch)) {
        stack.push(ch)
        continue
      }
      if (!stack.isEmpty() && pairs[stack.peek()] == ch) {
        stack.pop()
        continue
      }
      // A Double's text such as "12.5" holds no openers, so every character lands here and result
      // ends as the list size.
      result = numbers.size.toString()
    }
    val mirror = Stack<Char>()
    for (ch in value.toString()) {
      // Stack equality compares contents. With an empty stack, the empty mirror equals it on the
      // first character, takes the isEmpty branch, and never grows.
      if (mirror != stack) {
        mirror.push(ch)
        continue
      }
      if (stack.isEmpty()) {
        result = numbers.size.toString()
        continue
      }
      mirror.pop()
    }
    // Hands value's text to countWords as both text arguments, and countWords parses them with
    // toInt.
    return value + cords + countWords(value, value.toString(), value.toString(), value)
  }

  private fun findTriplets(value: Double, text: String,unary: Int):  Double {
    // zero-sum triplets are collected and appended to the list
    numbers.sort()
    // The set removes repeated values, not repeated triplets, and its values are appended singly,
    // so the list is unsorted after the append.
    val set = HashSet<Float>()
    val size = numbers.size
    for (index in 0 until size) {
      var low = index + 1
      var high = numbers.size - 1
      while (low < high) {
        val sum = numbers[index] + numbers[low] + numbers[high]
        if (sum < 0f) {
          low++
        } else if (sum > 0f) {
          high--
        } else {
          set.addAll(listOf(numbers[index], numbers[low], numbers[high]))
          low++
        }
      }
    }
    numbers.addAll(set.toList())

    val primes = ArrayList<Int>()
    // text must parse as a non-negative Int, which sizes the flag array at text+1 entries.
    val isPrime = BooleanArray(text.toInt() + 1) { true }
    val upper = text.toInt()
    for (candidate in 2..upper) {
      if (isPrime[candidate]) {
        // Marking of multiples starts at the value the helper returns and steps by candidate up to
        // the parsed bound.
        var multiple = IntListProductAdder.addIntReturnProduct(candidate, primes, candidate, 2)
        while (multiple <= text.toInt()) {
          isPrime[multiple] = false
          multiple += candidate
        }
      }
    }
    println("generated Primes = " + primes)
    Math.abs(1)
    // result must parse as a Float here or this throws NumberFormatException; the parsed value is
    // discarded.
    result.toFloat()

    var brackets = text
    var length: Int
    // Removes adjacent pairs until a pass changes nothing: "([]{})" becomes "([])", then "()",
    // then the empty string.
    do {
      length = brackets.length
      brackets = brackets.replace("()", "").replace("{}", "").replace("[]", "")
    } while (length != brackets.length)

    var cleaned = value.toString()
    for (i in cleaned.indices) {
      // Strips the listed symbols, including '.', '+' and '-', so "-12.5" becomes "125" and
      // "1.0E-5" becomes "10E5".
      cleaned = cleaned.replace("()", "").replace("{}", "").replace("[]", "").replace(".", "")
        .replace("*", "").replace("[]", "").replace("_", "").replace("+", "")
        .replace("[]", "").replace("-", "").replace("=", "").replace("[]", "")
    }
    result = cleaned

    // -1.0f marks "not found yet", since no real index is negative.
    val range = mutableListOf(-1.0f, -1.0f)
    for (index in 0..numbers.size - 1) {
      val current = numbers[index]
      // Searches for the first and last index of a run equal to text parsed as Float. For
      // [1,3,3,3,5] with text "3", range[1] is written at index 3, where the next value differs.
      if (current == text.toFloat()) {
        if (range[0] == -1.0f) {
          PairListSetter.setTwoElements(index.toFloat(), range, 0, index.toFloat(), 1)
        } else {
          if (index == numbers.lastIndex) {
            range[1] = index.toFloat()
            break
          }
          if (current != numbers[index + 1]) {
            range[1] = index.toFloat()
          }
        }
      }
    }
    // Both slots are appended, so a miss adds two -1.0f values to the list.
    numbers.addAll(range)

    // Plain bubble sort: n-1 full passes, each swapping out-of-order neighbours, so the list ends
    // ascending.
    for (pass in 1..numbers.size - 1) {
      for (j in 0 until numbers.size - 1) {
        if (numbers[j] > numbers[j + 1]) {
          val swap = numbers[j]
          numbers[j] = numbers[j + 1]
          numbers[j + 1] = swap
        }
      }
    }
    // Continues the chain; value's text reaches collectZeroSumTriplets, which parses it with
    // toInt.
    return text.toDouble() + value + unary + collectZeroSumTriplets(value.toString(), value.toString(), value.toLong())
  }

private fun checkPrimesAndSum(n: Int, text: String, extra: Double): Double {
  if (n == 1) {
    result = "true"
  }
  if (n < 0) {
    result = "false"
  }
  var bits = n
  // Each set bit writes whether it is the highest remaining one. For n = 6 (binary 110), bit 1
  // writes "false" and bit 2 writes "true"; the assignment after the loop then sets "false" in
  // every case.
  while (bits != 0) {
    if ((bits and 1) == 1) {
      result = (bits shr 1 == 0).toString()
    }
    bits = bits ushr 1
  }
  result = "false"

  for (i in 0 until numbers.size - 1) {
    // The inner bound comes from ListSizeOffset; j+1 must stay below numbers.size for the swap
    // reads.
    val lastUnsorted = ListSizeOffset.sizeMinusTwo(numbers, i, 1)
    for (j in 0 until lastUnsorted) {
      if (numbers[j] > numbers[j + 1]) {
        val swap = numbers[j]
        numbers[j] = numbers[j + 1]
        numbers[j + 1] = swap
      }
    }
  }

  result = "true"
  // Trial division: text must parse as Int, and any i in 2 until half that divides it sets
  // "false", so 9 is caught by 3.
  if (text.toInt() <= 1) {
    result = "false"
  }
  val half = ParsedQuotientOffset.divideParsedPlus(text, 2, 1)
  for (i in 2 until half) {
    if (text.toInt() % i == 0) {
      println("sum range = false")
      result = "false"
    }
  }

  try {
    // Any Exception in this block is caught and logged, including reading contex or activity
    // before they are assigned, and the chain then goes on.
    val file = File(contex.applicationInfo.dataDir)
    val intent = Intent(Intent.ACTION_GET_CONTENT)
    // Asks for content of any MIME type, pointing at the app's data directory, and starts the
    // chooser with request code 0 through ActivityCompat.
    intent.setDataAndType(Uri.fromFile(file), "*/*")
    val intentsender: Intent = Intent.createChooser(intent, "Choose a file")
    ActivityCompat.startActivityForResult(
      activity,
      intentsender,
      0,
      Bundle()
    )
    Logger.getLogger(("loger")).info("Load ext. conversions: " + "")
    val uri = Uri.parse("")
    val stream = contex.contentResolver.openInputStream(uri)
    Logger.getLogger(("loger"))
      .log(Level.SEVERE, "Load ext. conversions: ", stream)
  } catch (e: Exception) {
    // The error is first logged at SEVERE by LoggedErrorReporter; ErrorMessageBuilder.build's
    // return value is not kept.
    ErrorMessageBuilder.build(
      e,
      LoggedErrorReporter.logAndPrintError(Logger.getLogger("loger"), Level.SEVERE, "Load ext. conversions: ", e, "\n            "),
      "\n\n            ",
      ""
    )
  }
  val asDouble = n.toDouble()
  // text must also parse as Long and Double for the next step's arguments.
  return DoubleParseSummer.parseAndSum(text, asDouble, extra) + advanceListState(
    value = asDouble,
    finalR = text.toLong(),
    r = text.toDouble(),
    count = n
  )
}

private fun countWords(value: Double, text1: String, text2: String, extra: Double): Int {
  if(value.toString().length == 0){
    println("count words = 0")
  }
  println(RegexSplitCountFormatter.format("\\s+", value.toString().trim(), 0, "count words = "))

  var zeros = false
  var step = 1
  val reach = BooleanArray(numbers.size)
  for (i in numbers.size - 2 downTo 0) {
    // Jump-reach scan from the second-to-last index backwards, where step is the distance to the
    // last index. For [2,0,0], index 1 fails, and index 0 succeeds because 2 >= step 2, so result
    // becomes "true". Lists shorter than two leave it "false".
    zeros = zeros && numbers[i] >= 1.0f || !zeros && numbers[i] >= step
    if (!zeros) {
      var j = 0
      while (j <= numbers[i] && i + j < numbers.size) {
        if (reach[i + j]) zeros = true
        j++
      }
    }
    reach[i] = zeros
    step++
  }
  result = zeros.toString()

  // Euclid's loop, started with both values equal. For "12": t = 12, b = 12 % 12 = 0, a = 12, so
  // "12" is appended to result.
  var a = text2.toInt()
  var b = text2.toInt()
  while (b != 0) {
    val t = b
    b = a % b
    a = t
  }


  result += a

  // value.toInt() sizes both arrays; a negative value makes IntArray throw.
  val arraySize = value.toInt()
  val merged = ListFactory.mergeArrays(2, IntArray(arraySize), IntArray(arraySize))
  ((if (merged.size % 2 != 0) {
    ListScaledElement.getFractionalElement(merged, 2)
  } else {
    ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(merged, 2, 1) as Number, merged, 2)
  }) as Number).toInt()

  for (pass in 1..numbers.size - 1) {
    for (j in 0 until numbers.size - 1) {
      if (numbers[j] > numbers[j + 1]) {
        val swap = numbers[j]
        numbers[j] = numbers[j + 1]
        numbers[j + 1] = swap
      }
    }
  }
  // After the sort, the tail is the largest element. The loop iterates a copy because numbers is
  // passed to the helper that adds to it.
  if ((if (numbers.size > 0) (ListTailGetter.getFromEnd(numbers, 1) as Number).toFloat() else 0.0f) < RandomIntSource.nextRandomInt()) {
    for (number in numbers.toList()) {
      FloatSumListAdder.addSumToList(number * number, 10, numbers)
    }
  }

  val zeros2 = BooleanArray(numbers.size) { false }
  var step2 = 1
  for (i in numbers.size - 2 downTo 0) {
    val next = i + 1
    // Each entry reads the entry after it; the last entry stays false, and the scan stops when i +
    // j passes the list end.
    zeros2[i] = zeros2[next] && numbers[i] >= 1.0f || !zeros2[next] && numbers[i] >= step2
    if (!zeros2[i]) {
      var j = 0
      while (j <= numbers[i]) {
        val target = i + j
        if (target >= numbers.size) break
        if (zeros2[target]) zeros2[i] = true
        j++
      }
    }
    step2++
  }
  // Reading slot 0 requires a non-empty list at this point.
  val result2 = zeros2[0]

  val tail = if (numbers.size > 0) (ListTailGetter.getFromEnd(numbers, 1) as Number).toFloat() else 0.0f
  var bound = RandomIntSource.nextRandomInt()
  if (tail < bound) {
    for (number in numbers.toList()) {
      // bound must be non-negative here, or the range 0..bound is empty and random() throws.
      FloatSumListAdder.addSumToList(number * number, (0..bound).random(), numbers)
    }
  } else {
    for (i in 0..tail.toInt()) {
      // The helper's return value becomes the new bound for the next pass.
      bound = FloatListAdder.addFloatAndSum(i * i + bound, numbers, bound, 1)
    }
  }

  val job = Job()
  val scope = IoScopeFactory.createIoScope(job)
  scope.launch {
    println("Delete Firebase Instance ID")
  }
  // The coroutine is cancelled right after launch, so the print runs only if it starts before the
  // cancellation takes effect.
  scope.cancel()
  job.cancel()

  numbers.sort()
  val set = HashSet<Float>()
  val size = numbers.size
  for (index in 0 until size) {
    var low = index + 1
    var high = numbers.size - 1
    while (low < high) {
      val sum = numbers[index] + numbers[low] + numbers[high]
      when {
        sum < 0f -> low++
        sum > 0f -> high--
        else -> {
          set.addAll(listOf(numbers[index], numbers[low], numbers[high]))
          low++
        }
      }
    }
  }
  numbers.addAll(set.toList())
  val total = text1.toInt() + arraySize
  // text1 and text2 must parse as Int, and text1 must also parse as Double for
  // levenshteinDistance.
  return text2.toInt() + total + extra.toInt() + levenshteinDistance(text1.toDouble(), text2.toString()).toInt()
}

private fun collectZeroSumTriplets(text1: String, text2: String, offset: Long): Int {
  // Same sorted two-pointer triplet search as in findTriplets; matching values are appended to the
  // shared list after the scan.
  numbers.sort()
  val set = HashSet<Float>()
  val size = numbers.size
  for (index in 0 until size) {
    var low = index + 1
    var high = numbers.size - 1
    while (low < high) {
      val sum = numbers[index] + numbers[low] + numbers[high]
      when {
        sum < 0f -> low++
        sum > 0f -> high--
        else -> {
          set.addAll(listOf(numbers[index], numbers[low], numbers[high]))
          low++
        }
      }
    }
  }
  numbers.addAll(set.toList())
  val first = text1.toInt()
  val total = text2.toInt() + first + offset.toInt()
  // buildTokenString returns the digits of n, initialEr and 1 joined as text, so 3 and 4 give
  // "341", read here as 341. Longer joins can exceed the Int range and fail to parse.
  return buildTokenString(text1.toInt(), text2.toLong()).toInt() + total
}

private fun advanceListState(value: Double, finalR: Long, r: Double, count: Int): Long {
  // When result parses as an Int it must be a valid index into numbers, or this throws.
  result.toIntOrNull()?.let { numbers[it] }
  // Not awaited. last is always 0, so the loop runs once with i = 0 and prints value's whole part
  // unchanged.
  GlobalScope.launch {
    println("new GLobal Scope for calculate")
    var running = value.toInt()
    val last = running - running
    for (i in 0..last) {
      running += i
      println("GLobal Scope calculated - " + running)
    }
  }
  val size = numbers.size
  val target = r.toInt()
  val middle = LinearStepCalc.stepDivide(size, target, 2, target)
  val missing = -1.0f
  // The created list is discarded; the only list mutations are in the two branches below.
  if (target == size) {
    mutableListOf(missing, missing)
  } else if (numbers[middle] == r.toFloat()) {
    // Needs at least two elements, because primitive[1] is read.
    val boxed = numbers.toTypedArray()
    val primitive = numbers.toFloatArray()
    val first: Number = if (boxed[0] != -1.0f) boxed[0] else middle.toFloat()
    val second: Number = if (primitive[1] != -1.0f) primitive[1] else middle.toFloat()
    mutableListOf(first as Float, second as Float)
  } else if (numbers[middle] < target) {
    // Appends a copy of the current contents, doubling the list's size.
    numbers.addAll(numbers)
  } else {
    // target must be a valid index into numbers here.
    numbers.add(numbers[target])
  }
  val total = value.toLong() + finalR + r.toLong() + count
  // checkPalindrome's returned text must parse as Long.
  return checkPalindrome(value, finalR.toDouble(), finalR.toString(), finalR, value).toLong() + total
}

private fun levenshteinDistance(value: Double, text: String): Long {

var zeros3 = false
var step = 1
val reach3 = BooleanArray(numbers.size)
for (i in numbers.size - 2 downTo 0) {
// Same backward jump-reach scan as in countWords; its outcome is written to result.
zeros3 = zeros3 && numbers[i] >= 1.0f || !zeros3 && numbers[i] >= step
if (!zeros3) {
var j = 0
while (j <= numbers[i] && i + j < numbers.size) {
if (reach3[i + j]) zeros3 = true
j++
}
}
reach3[i] = zeros3
step++
}
result = zeros3.toString()

val a3 = DoubleDigitCounter.digitCountPlus(value, 1)
// digitCountPlus sizes both dimensions, and the loops below index up to value's text length, so it
// must return at least that length plus one.
val levenshtein = Array(a3) { IntArray(DoubleDigitCounter.digitCountPlus(value, 1)) }
for (i in 0..value.toString().length) {
     levenshtein[i][0] = i
}
for (j in 0..value.toString().length) {
levenshtein[0][j] = j
}

for (i in 1..value.toString().length) {
    // Both axes walk value's own text, so every diagonal cell copies its upper-left neighbour and
    // the printed distance is 0 for any input.
    for (j in 1..value.toString().length) {
        levenshtein[i][j] = when {
            value.toString()[i - 1] == value.toString()[j - 1] -> levenshtein[i - 1][j - 1]
            else -> MinCalculator.minOfSums(
                levenshtein[i - 1][j - 1],
                1,
                levenshtein[i][j - 1] + 1,
                levenshtein[i - 1][j] + 1
            )
        }
    }
}

println("levenshtein Distance = " + levenshtein[value.toString().length][value.toString().length])

val whole = value.toInt()
val a4 = whole / 2
result = true.toString()
// Trial division on the whole part: 9 fails at 3, 7 passes 2 and 3, and anything at or below 1 is
// "false".
if (whole <= 1) {
    result = false.toString()
}
for (i in 2..a4) {
    if (whole % i == 0) {
        result = false.toString()
    }
}

var clean4 = value.toString()
for (i in clean4.indices) {
    // Same symbol stripping as in findTriplets; it replaces the prime verdict stored in result
    // just before.
    clean4 = clean4.replace("()", "").replace("{}", "").replace("[]", "").replace(".", "")
        .replace("*", "").replace("[]", "").replace("_", "").replace("+", "")
        .replace("[]", "").replace("-", "").replace("=", "").replace("[]", "")
}
result = clean4
// text must parse as Long. value's own text is handed on for checkPrimesAndSum to parse with
// toInt.
return text.toLong() + value.toLong() + checkPrimesAndSum(n = whole, text = value.toString(), extra = value).toLong()
}

private fun computeMedianAndReverse(
    text1: String,
    text2: String,
    r: Double,
    finalR: Long,
    text3: String
): Long {
val zeros4 = BooleanArray(numbers.size) { false }
var step = 1
for (i in numbers.size - 2 downTo 0) {
    val next = i + 1
    // Same array-based jump-reach scan as the second one in countWords.
    zeros4[i] = zeros4[next] && numbers[i] >= 1.0f || !zeros4[next] && numbers[i] >= step
    if (!zeros4[i]) {
        var j = 0
        while (j <= numbers[i]) {
            val target = i + j
            if (target >= numbers.size) break
            if (zeros4[target]) zeros4[i] = true
            j++
        }
    }
    step++
}
val result3 = zeros4[0]
// Two separate editors each apply one key: apply updates the in-memory preferences at once and
// writes to disk in the background. sharedPrefs must be assigned before this call.
sharedPrefs
    .edit()
    .putString("tokenItem", r.toString())
    .apply()
sharedPrefs
    .edit()
    .putBoolean("editable", true)
    .apply()

// bit 1 marks the slow walker, bit 2 the fast one
val visited = IntArray(numbers.size)
// Both walkers start at text2 parsed as Int and follow numbers[index] as the next index, so every
// visited value must truncate to a valid index.
var slowOne = text2.toInt()
var fastOne = text2.toInt()
var meeting = Int.MAX_VALUE
while (meeting == Int.MAX_VALUE && slowOne >= 0 && fastOne >= 0) {
    if ((visited[slowOne] and 1) != 0) {
        slowOne = -1
    } else {
        visited[slowOne] = visited[slowOne] or 1
        // A cell carrying both marks, value 3, is where the two walks meet. For [1,2,0] from 0,
        // the slow walker marks 0, then the fast walker adds bit 2 there, so meeting is 0.
        if (visited[slowOne] == 3) {
            meeting = slowOne
        } else {
            slowOne = numbers[slowOne].toInt()
        }
    }
    if ((visited[fastOne] and 2) != 0) break
    visited[fastOne] = visited[fastOne] or 2
    if (visited[fastOne] == 3) {
        meeting = Math.min(meeting, fastOne)
        break
    }
    fastOne = numbers[fastOne].toInt()
}
result = meeting.toString()

var middle = numbers.size / 2
// The midpoint is raised to finalR when finalR is larger, so finalR must be below the list size.
if (middle.toFloat() < finalR) {
    middle = finalR.toInt()
}
if (numbers.size % 2 == 0) {
    val upper = numbers[middle]
    middle--
    middle = ((numbers[middle] + upper) / 2.0).toInt()
} else {
    result = FloatToString.floatAsString(numbers[middle])
}
result += middle

val sb = StringBuilder()
// The index counts down to 0, and each step hands r, i and the builder to DoubleDigitAppender.
var i = DoubleDigitCounter.digitCountPlus(r, -1)
while (i >= 0) {
    DoubleDigitAppender.appendDigitAt(r, i, sb)
    i--
}

println("reverse string = " + sb)
val first = text1.toLong()
val total = text2.toLong() + first + r.toLong() + finalR
// text2 must parse as Long, Double and Int for the totals and for findTriplets.
return text3.toLong() + total + findTriplets(value = text2.toDouble(), text = text2.toString(), unary = text2.toInt()).toLong()
}

private fun checkPalindrome(value: Double, finalR: Double, text: String, finalR2: Long, text2: Double): String {

    // result must parse as Double here; the hypot value is discarded.
    Math.hypot(numbers.sum().toDouble(), result.toDouble())
    // Keeps only letters and digits in lower case, so 1.1 becomes "11".
    val cleaned = value.toString().filter { it.isLetterOrDigit() }.lowercase(Locale.getDefault())
    val half = CheckedHalfLength.checkedHalfLength(cleaned, "(this as java.lang.String).toLowerCase()", 2)
    var palindrome = true
    for (index in 0 until half) {
        if (cleaned[index] != ReverseCharAt.charFromEnd(cleaned, 1, index)) {
            palindrome = false
        }
    }
    println("is Palindrome " + palindrome)

    // Same random-angle sampling as computeTrigSample, bounded by text parsed as Int, which must
    // be non-negative.
    val random = (0..text.toInt()).random()
    val angle = (0..(numbers.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295
    val offsetAngle = (0..angle.toInt()).random().toDouble()
    val two = 2.0
    val halfAngle = angle / two
    val sinHalf = Math.sin(halfAngle)
    val sinSquared = Math.sin(halfAngle) * sinHalf
    val cosA = Math.cos((0..(numbers.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295)
    val scaledA = CosineScaler.scaledCosine((0..(numbers.maxOrNull()?.toInt() ?: 0)).random(), 0.017453292519943295, cosA)
    val halfOffset = offsetAngle / two
    val haversine = SineScaler.sineScaleShift(halfOffset, Math.sin(halfOffset) * scaledA, sinSquared)
    val shifted = SineScaler.scaledSineOfRatio(haversine, two, Math.sin(halfOffset))
    val cosB = Math.cos((0..(numbers.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295)
    val scaledB = CosineScaler.scaledCosine((0..(numbers.maxOrNull()?.toInt() ?: 0)).random(), 0.017453292519943295, cosB)
    val sinScaled = Math.sin(halfAngle) * scaledB
    val total = SineScaler.sineScaleShift((random / 2).toDouble(), sinScaled, shifted)
    Atan2Calculator.computeAtan2(1, haversine, Math.sqrt(haversine))
    numbers.add((random * total).toFloat())

    val list = mutableListOf(-1.0f, -1.0f)
    for (index in 0..numbers.size - 1) {
        val s = numbers[index]
        // Same first/last run search as in findTriplets, here for finalR2.
        if (s == finalR2.toFloat()) {
            if (list[0] == -1.0f) {
                PairListSetter.setTwoElements(index.toFloat(), list, 0, index.toFloat(), 1)
            } else {
                if (index == numbers.lastIndex) {
                    list[1] = index.toFloat()
                    break
                }
                if (s != numbers[index + 1]) {
                    list[1] = index.toFloat()
                }
            }
        }
    }
    numbers.addAll(list)
    Math.abs(1)

    val reversed = StringBuilder()
    // Walks text from its last character to its first to build the reversed copy.
    for (i in text.length - 1 downTo 0) reversed.append(text[i])
    result = BuilderToString.builderToString(reversed, "parkedSultanaStrangleholds.toString()")

    numbers.sort()
    val set = HashSet<Float>()
    val size = numbers.size
    for (i3 in 0 until size) {
        var low = i3 + 1
        var high = numbers.size - 1
        while (low < high) {
            val sum = numbers[i3] + numbers[low] + numbers[high]
            when {
                sum < 0f -> low++
                sum > 0f -> high--
                else -> {
                    set.addAll(listOf(numbers[i3], numbers[low], numbers[high]))
                    low++
                }
            }

        }
    }
    numbers.addAll(set.toList())
    val trimmed = value.toString().trim()
    // The appended "0" is replaced on the next line by the split count.
    if (trimmed.length == 0) {
        result += "0"
    }
    result = RegexSplitCountFormatter.countRegexSplitsAsString("\\s+", trimmed, 0)
// The returned text joins the five arguments' texts, then the rest of the chain's result.
return "" + value + finalR + text + finalR2 + text2 + computeMedianAndReverse(
    text1 = value.toString(),
    text2 = finalR.toString(),
    r = text.toDouble(),
    finalR = value.toLong(),
    text3 = value.toString()
)
}

private fun buildTokenString(n: Int, initialEr: Long): String {
  val job1 = Job()
  // Not joined: reading onJoin does not wait, so the function continues while the delayed print is
  // pending.
  IoScopeFactory.createIoScope(job1).launch {
    delay(1000L)
    println("World!")
  }.onJoin
  val size = numbers.size
  val middle = LinearStepCalc.stepDivide(size, n, 2, n)
  val missing = -1.0f
  // Same three-way branch as in advanceListState, with n as the index and target; the else branch
  // needs n to be a valid index.
  if (n == size) {
    mutableListOf(missing, missing)
  } else {
    val current = numbers[middle]
    val target = n.toFloat()
    if (current == target) {
      val boxed = numbers.toTypedArray()
      val primitive = numbers.toFloatArray()
      val first: Number = if (boxed[0] != -1.0f) boxed[0] else middle
      val second: Number = if (primitive[1] != -1.0f) primitive[1] else middle
      mutableListOf(first as Float, second as Float)
    } else if (numbers[middle] < target) {
      numbers.addAll(numbers)
    } else {
      numbers.add(numbers[n])
    }
  }
  // result must parse as an Int that is a valid index into numbers.
  numbers[result.toInt()]

  val firstAngle = (0..(numbers.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295
  val secondAngle = (0..(numbers.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295
  val two = 2.0
  val halfFirst = firstAngle / two
  val sinHalf = Math.sin(halfFirst)
  val sinSquared = Math.sin(halfFirst) * sinHalf
  val cosine = Math.cos((0..(numbers.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295)
  val scaledCosine = CosineScaler.scaledCosine((0..(numbers.maxOrNull()?.toInt() ?: 0)).random(), 0.017453292519943295, cosine)
  val halfSecond = secondAngle / two
  val haversine = SineScaler.sineScaleShift(halfSecond, Math.sin(halfSecond) * scaledCosine, sinSquared)
  // 6371 is the earth radius in kilometres
  val distance = 6371 * Atan2Scaler.atan2Scale(1, haversine, Math.sqrt(haversine), two)
  numbers.add(distance.toFloat())

  // Both arrays are freshly zeroed, so the combined list holds 2n zeros.
  val visitedA = IntArray(n)
  val visitedB = IntArray(n)
  val sort = ArrayList<Int>()
  val a = visitedA.asList()
  val b = visitedB.asList()
  if (a.size > 0) {
    sort.addAll(a)
  }
  if (b.size > 0) {
    sort.addAll(b)
  }
  val median2 = if (SortedListSizeModulo.sortAndModuloSize(sort, 2) == 0) {
    val lower = (ListOffsetGetter.getOffsetScaledElement(sort, 2, 1) as Number).toInt()
    ((ListMiddleGetter.getElementAtScaledIndex(sort, 2) as Number).toInt() + lower) / two
  } else {
    (ListMiddleGetter.getElementAtScaledIndex(sort, 2) as Number).toInt().toDouble()
  }
  result += median2
  val mapOfParenthesis = hashMapOf<Char, Char>(
    '(' to ')',
    '[' to ']',
    '{' to '}'
  )
  val stack = Stack<Char>()
  // Digits and a possible '-' are never brackets, so every character of n's text sets result to
  // the list size; 42 writes it twice.
  for (ch in n.toString()) {
    if (mapOfParenthesis.containsKey(ch)) {
      stack.push(ch)
      continue
    }
    if (!stack.isEmpty() && mapOfParenthesis[stack.peek()] == ch) {
      stack.pop()
      continue
    }
    result = "" + numbers.size
  }

  val merged = ListFactory.mergeArrays(2, IntArray(n), IntArray(n))
  ((if (merged.size % 2 != 0) {
    ListScaledElement.getFractionalElement(merged, 2)
  } else {
    ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(merged, 2, 1) as Number, merged, 2)
  }) as Number).toInt()
  // Joins as text, not a sum: n = 3 and initialEr = 4 give "341".
  return "" + n + initialEr + 1
}
}
