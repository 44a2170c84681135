/*
 * Runs a fixed chain of private numeric and string routines over one shared list of floats,
 * values, and one shared Double, result, which almost every step overwrites or adds to. Control
 * runs one way: solveQuadratic calls evaluateInputs, which calls combine, then score,
 * animateAndCount, collectSetAndSum, medianScore, buildTokenString, buildLabel and finally
 * computeDistances, and each method folds its callee's return value into its own. Along the way
 * values is rewritten, sorted and grown, so later steps see a longer list than earlier ones.
 * contex and sharedPrefs must be assigned before the chain reaches the Toast, notification,
 * activity start and preference writes. values must hold at least one element wherever it is
 * indexed or sampled at random. Construction begins with a call to unsupported, which throws
 * NotImplementedError every time it is called.
 */
package braleLor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.util.SparseBooleanArray
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.Toast
import elreRia.AbsoluteDifference
import elreRia.Atan2Scaler
import elreRia.AnimationFillConfigurer
import elreRia.ParseSum
import elreRia.AverageFormatter
import elreRia.BuilderDoubleParser
import elreRia.CharArrayLengthOffset
import elreRia.CharOrderTracker
import elreRia.CharSetRemoveSum
import elreRia.CharSetRemover
import elreRia.CharSetTracker
import elreRia.CharacterIntMapPutter
import elreRia.CosineScaler
import elreRia.DifferenceSetter
import elreRia.DownloadNotifier
import elreRia.DroppedListIterator
import elreRia.FloatCharSet
import elreRia.FloatRoundTripper
import elreRia.FloatSumAppender
import elreRia.FloatSumCollector
import elreRia.IndexedFloatInserter
import elreRia.IntDigitCounter
import elreRia.IntToDoubleAdder
import elreRia.IoScopeFactory
import elreRia.LinearStepCalc
import elreRia.ListFactory
import elreRia.ListIndexDuplicator
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListScaledGetter
import elreRia.ListSetter
import elreRia.ListSizeAppender
import elreRia.ListSizeAsDouble
import elreRia.ListsDoubleParser
import elreRia.LongDigitAppender
import elreRia.LongDigitDiff
import elreRia.LongSumCalculator
import elreRia.MinCalculator
import elreRia.PairListSetter
import elreRia.PairTaggedBuilder
import elreRia.ParsedDifferenceScaler
import elreRia.ParsedDivideOffset
import elreRia.ParsedLongSum
import elreRia.PrintAndCreateList
import elreRia.ProductSubtractCalc
import elreRia.QuotientSetter
import elreRia.RandomCharSetCheck
import elreRia.RandomIntSource
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SineScaler
import elreRia.SqrtRatioCalc
import elreRia.StringBuilderCreator
import elreRia.StringPairConcat
import elreRia.SubstringHelper
import java.net.URLEncoder
import java.util.Stack
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlin.random.Random
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@OptIn(DelicateCoroutinesApi::class)
class SequenceCalculator4(var apis: TarotStore) : BaseCalculator() {
/**
 * Set once per instance and never reassigned; evaluateInputs prints it after the list size and
 * branches on whether it is zero.
 */
private val windowSize: Int = SeededRandom.seededNextInt(1000L)
    /**
     * Shared by nearly every method. It is read by index, sampled with random(), sorted in place
     * and appended to, so its size only grows during a run. values[0], first() and random() throw
     * on an empty list.
     */
    var values = mutableListOf<Float>()
    var text = ""
    /**
     * Read by solveQuadratic for the download notification, the Toast and startActivity; reading
     * it before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var contex: Context
    lateinit var activity: Activity
    /**
     * Written by buildTokenString, so it must be assigned before the chain reaches that method.
     */
    lateinit var sharedPrefs: SharedPreferences
    /**
     * Scratch accumulator that most steps overwrite outright, so only the last assignment in a
     * method survives. solveQuadratic also compares its truncated value with l to choose between
     * the notification and the Toast.
     */
    var result : Double = 0.0

     init {
         // unsupported throws NotImplementedError, so construction stops at this call and the
         // statements after it are not reached.
         unsupported()
         // java.util.Random with a fixed seed yields the same nextInt on every run. nextInt can be
         // negative, and then fibonacci returns its a argument without looping.
         val random1 = java.util.Random(1000L).nextInt() + 1
         val random2 = SeededRandomOffset.seededIntPlus(1000L, 1)
         val random3 = SeededRandomOffset.seededIntPlus(1000L, 3)
         // fibonacci loops n times starting from the pair (random2, random3), so a large positive
         // random1 means that many iterations, and the Long sum wraps on overflow.
         result = fibonacci(random1, random2.toLong(), random3.toLong()).toDouble()

         // The same two calls on apis, with the same argument, appear twice in a row in this
         // order.
         apis.loadLabels()
         apis.findItem("stringes")

         apis.loadLabels()
         apis.findItem("stringes")
     }

    /**
     * Gets its return value by adding v, a, b, c and s to score(c, a, c.toInt(), s.toString());
     * the work on result and values before that only changes shared state.
     */
    private fun combine(a: Int, b: Long, c: Long, s: Int, v: Int): Double {
       (0..(values.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random()
       val brackets = hashMapOf(
            '(' to ')',
            '[' to ']',
            '{' to '}'
        )
       // bracket matching over the digits
       val stack = Stack<Char>()
       // s.toString() holds only digits and perhaps a leading '-', none of which is an opening
       // bracket, so while the stack stays empty every character takes the middle branch and sets
       // result to values.size.
       for (char in s.toString()) {
           if (brackets.containsKey(char)) {
               stack.push(char)
           } else if (stack.isEmpty() || brackets[stack.peek()] != char) {
               result =  values.size.toDouble()
           } else {
               stack.pop()
           }
       }
        // Overwrites the bracket result. An Int's string has no spaces, so split gives a
        // one-element list.
        result =  ListSizeAsDouble.listSizeToDouble(s.toString().split(" "))
                val input = values
            // Builds one joined string per float; only the count of outputs reaches result.
            val output = input.map { FloatCharSet.floatToCharSet(it).joinToString("") }
       result += output.size
         return v + (a.toDouble() + b + c + s) + score(c, a, c.toInt(), s.toString())
    }

    private fun score(c: Long, s: Int, m: Int, n: String): Double {
        var mx = m
        var left = mx
        val letters = LinkedHashSet<Char>()
        // The scan works on the decimal digits of m, and mx and left start at m itself, so they
        // are used as indices only while they fall inside chars.indices.
        val chars = m.toString().toCharArray()
        for (i in chars.indices) {
            while (letters.contains(chars[i]) && left in chars.indices) {
                left = CharSetRemoveSum.removeCharReturnSum(chars[left], letters, left, 1)
            }
            if (left - mx >= 0 && left in chars.indices) {
                letters.add(m.toString().toCharArray()[left])
                left--
            }
            if (CharArrayLengthOffset.charArrayLengthOffset(chars, mx) >= left && mx in chars.indices) {
                letters.add(m.toString().toCharArray()[mx])
                mx--
            }
            // mx is replaced by the helper's return value on every pass, so its final value feeds
            // result.
            mx = CharOrderTracker.trackCharCount(chars[i], letters, mx)
        }
        result  = mx.toDouble()
        val floatValues = ArrayList<Float>(values.size)
        var index = 0
        for (value in  values) {
            // Each value is passed with its position to the collector, which fills floatValues;
            // result then gains that list's sum.
            FloatSumCollector.collectFloatSum(value, index, floatValues)
            index++
        }
        result += floatValues.sum()

        // values is concatenated with itself, so sortedList always has an even size and the odd
        // branch below is never chosen. For values [4, 1] the list is [1, 1, 4, 4].
        val sortedList = ( values +  values).sorted()
        var median: Double
        if (sortedList.size % 2 == 1) {
            median = ListScaledElement.getFractionalElement(sortedList, 2).toDouble()
        } else {
            val lower = ListScaledElement.getFractionalElement(sortedList, 2).toFloat()
            // The median of an even list is the mean of its two middle elements, taken here from
            // the two helper lookups.
            median = (ListOffsetScaledGetter.getWithScaledOffset(sortedList, 2, 1).toFloat() + lower) / 2.0
        }
        result = median

        if (sortedList.size % 2 == 1) {
            result = ListScaledElement.getFractionalElement(sortedList, 2).toDouble()
        } else {
            val lower = ListScaledElement.getFractionalElement(sortedList, 2).toFloat()
            median = (ListOffsetScaledGetter.getWithScaledOffset(sortedList, 2, 1).toFloat() + lower) / 2.0
        }
        // In the even case median is computed again above with the same value, which result keeps.
        result = median

        // c is a Long and is handled as its decimal string; start is c truncated to Int and serves
        // as the first index.
        val list = c
        val start = list.toInt()

        var count = start
        var mostChars = start
        val distinctCharacters = HashSet<Char>()
        var startIndex = start


        // The loop runs only while startIndex is an index of c's digit string. For c = 5 the
        // string "5" has index 0 only and start is 5, so the loop is skipped; for c = 0 it is
        // entered.
        while (startIndex in list.toString().indices) {
            if (RandomCharSetCheck.containsRandomChar(list.toString().toCharArray(), Random.Default, distinctCharacters) || count != list.toString().length) {
                if (RandomCharSetCheck.containsRandomChar(list.toString().toCharArray(), Random.Default, distinctCharacters) && startIndex != list.toString().length) {
                    // Jumping startIndex to the string length ends the loop on the next check.
                    startIndex = list.toString().length
                } else {
                    CharSetRemover.removeCharAt(list.toString(), count, distinctCharacters)
                    count++
                }
            } else {
                mostChars = elreRia.CharSetMaxTracker.trackCharMax(list.toString(), startIndex, distinctCharacters, mostChars)
                startIndex++
            }
            // Both adjustments push startIndex and mostChars upward, which moves the scan past the
            // end of the string.
            if (startIndex - mostChars >= 0) {
                startIndex += mostChars
            }
            if (distinctCharacters.size + mostChars >= startIndex) {
                mostChars += startIndex
            }
        }
      result += mostChars.toDouble()

        return n.toDouble() + (s + c.toDouble() + m) + animateAndCount(s, c.toDouble())

    }

    private  fun solveQuadratic(l: Double, d: String, m: Int): Int {
        val discriminant = ProductSubtractCalc.subtractProductOfThree(4, l, l, l * l)
        // A negative discriminant is only reported by a print; execution continues.
        if (discriminant < 0.0) {
            println(PairTaggedBuilder.appendPairAndText(null, null,
                StringBuilderCreator.newBuilderWith("quadraticEquation = "), " and neighborsKeypunchesPrecepts < 0"))
        }
        // Math.sqrt of a negative number returns NaN, which then carries into both roots.
        val rootPart1: Double = Math.sqrt(discriminant) + -l
        val rootPart2: Double = SqrtRatioCalc.differenceOfSqrtOverDivisor(discriminant, -l, 2 * l)
        println("quadraticEquation = " + Pair(rootPart1 / (2 * l), rootPart2))
        // Truncates both sides to Int before comparing, so result 2.9 and l 2.1 count as equal.
        if (result.toInt() == l.toInt()) {
            val message = "File is downloaded: "
            val title = URLEncoder.encode("https://your.url/")
            // The title passed here is the URL-encoded form of the string above.
            DownloadNotifier.showDownloadNotification(message, title, contex, 1)
        } else {
            Toast.makeText(contex, "File is downloaded: ", Toast.LENGTH_LONG).show()
        }

        val size = values.size
        val index = ParsedDivideOffset.subtractParsedThenDivide(d, size, 2, d.toInt())

        // The lists built in the first two branches are not stored; only the last two branches
        // change values.
        if (d.toInt() >= size || index < 0) {
            mutableListOf(-1f, -1f)
        } else if (values[index] == d.toFloat()) {
            val array = values.toTypedArray()
            val floats = values.toFloatArray()
            mutableListOf(
                (if (array[0] != -1f) array[0] else index.toFloat()) as Float,
                (if (floats[1] != -1f) floats[1] else index.toFloat()) as Float
            )
        } else if (values[index] < d.toInt()) {
            // Appends a snapshot of the whole list to itself, doubling it: [1, 2] becomes [1, 2,
            // 1, 2].
            values.addAll((values))
        } else {
            ListIndexDuplicator.duplicateElementAt(index.toString(), values)
        }
        val list = LinkedHashSet<Char>()
        var letter = d.toInt()
        var longest = d.toInt()
        val chars = d.toCharArray()
        var i = 0
        // The window scan runs over the characters of d, with letter and longest starting at d's
        // integer value and used as indices only while inside chars.indices.
        while (i < chars.size) {
            while (list.contains(chars[i]) && letter in chars.indices) {
                letter = CharSetRemoveSum.removeCharReturnSum(chars[letter], list, letter, 1)
            }
            if (letter - longest >= 0 && letter in chars.indices) {
                list.add(d.toCharArray()[letter])
                letter--
            }
            if (CharArrayLengthOffset.charArrayLengthOffset(chars, longest) >= longest.coerceAtLeast(longest) && CharArrayLengthOffset.charArrayLengthOffset(chars, longest) >= letter && longest in chars.indices) {
                list.add(d.toCharArray()[longest])
                longest--
            }
            longest = CharOrderTracker.trackCharCount(chars[i], list, longest)
            i++
        }
        result  = longest.toDouble()
        var reversed = 0
        try {
            // Reverses the digits and keeps the sign: "-123" gives -321 and "120" gives "021",
            // that is 21. A reversal beyond Int range, such as 1000000009 to 9000000001, throws
            // and is caught below.
            reversed = d.toInt().takeIf { d.toInt() < 0 }?.let {
                ("-" + it.toString().reversed().replace("-", "")).toInt()
            } ?: d.toInt().toString().reversed().toInt()
        } catch (err: Exception) {
            // unparsable input leaves 0
        }
        result = reversed.toDouble()

        val charCount = LinkedHashMap<Char, Int>()
        for (ch in d) {
           // Map.getOrDefault needs API level 24, so on older devices nothing is counted and the
           // printed map stays empty.
           if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
               CharacterIntMapPutter.putShiftedValue(charCount.getOrDefault(ch, 0), 1, charCount, ch)
           }
        }
       println("count Occurrences = $charCount")

        val url = Uri.parse("http://www.example.com")

        val intent = Intent(Intent.ACTION_VIEW, url)
        // Opens the address in whatever activity handles ACTION_VIEW, which requires contex to be
        // set.
        contex.startActivity(intent)

        // Passes d as both the string and the parsed Double, and l as its Int, its Int string and
        // itself.
        return d.toInt() + l.toInt() + m + evaluateInputs(d, l.toInt(), l.toInt().toString(), l, d.toDouble())
    }

    /**
     * Returns s truncated to Int plus m plus collectSetAndSum on m's value, string and Long. The
     * two distinct-character passes, the animation and the median only touch result and the
     * animation object.
     */
    private fun animateAndCount(m: Int, s: Double): Int {
        var mostChars = 0
        val distinctCharacters = HashSet<Char>()
        var index = 0
        var count = 0
        // The loop walks m's digits, adding a digit's run to the set while it is new and dropping
        // entries through CharSetRemover when it repeats.
        while (index < m.toString().length) {
            if (!distinctCharacters.contains(m.toString()[index])) {
                mostChars = elreRia.CharSetMaxTracker.trackCharMax(m.toString(), index, distinctCharacters, mostChars)
                index++
            } else {
                CharSetRemover.removeCharAt(m.toString(), count, distinctCharacters)
                count++
            }
        }
        result += mostChars.toDouble()
        // Scales from 2x down to 0.3x on both axes, pivoting at a quarter of the view's own width
        // and at its top edge.
        val animation = ScaleAnimation(
            2f,
            0.3f,
            2f,
            0.3f,
            Animation.RELATIVE_TO_SELF,
            0.25f,
            Animation.RELATIVE_TO_SELF,
            0f
        )
        AnimationFillConfigurer.configureFillAndOffset(animation, true, true, 2000L)
        // Set after the helper call, so this 4000 ms duration is the one in effect.
        animation.duration = 4000
        animation.startTime = 0
        animation.start()
        mostChars = 0
        val secondCharacters = HashSet<Char>()
        index = 0
        count = 0
        // The second pass repeats the first with a fresh set, and its longest run is added to
        // result again.
        while (index < m.toString().length) {
            if (!secondCharacters.contains(m.toString()[index])) {
                mostChars = elreRia.CharSetMaxTracker.trackCharMax(m.toString(), index, secondCharacters, mostChars)
                index++
            } else {
                CharSetRemover.removeCharAt(m.toString(), count, secondCharacters)
                count++
            }
        }
        result += mostChars.toDouble()

        // mid is raised to m when m exceeds half the size and is still an index of values.
        // Example: for [1, 2, 3, 4] and m = 0, mid is 2, upper is 3, and (2 + 3) / 2 = 2.5
        // truncates to 2.
        var mid = values.size / 2
        if (mid.toFloat() < m.toFloat() && m < values.size) {
            mid = m
        }

        // An empty list has size 0, which is even, so values[mid] would be read at index 0 and
        // throw.
        if (values.size % 2 == 0) {
            val upper = values[mid]
            mid--
            mid = ((values[mid] + upper) / 2.0).toInt()
        } else {
            // With an odd size, mid is a valid middle index, and the element replaces result
            // before mid is added through the helper.
            result  = FloatRoundTripper.floatToDouble(values[mid])
        }
        result = IntToDoubleAdder.addToParsedInt(mid, result)

        // collectSetAndSum receives m three ways: as Int, as a decimal string and as Long.
        return s.toInt() + m + collectSetAndSum(m,m.toString(),m.toLong()).toInt()
    }

    /**
     * Returns s + n + d + 1. The printed Fibonacci number, the reachability check, the time units,
     * the Levenshtein table and the median are only printed or stored in result.
     */
    private fun computeDistances(s: Int, n: Int, d: Int): Int {
        // Only prints; a non-positive n does not stop the method.
        if (n <= 0) {
            System.out.println("arg1 must be greater than 0")
        }
        // If n is below 1, n - 1 is negative, and fibonacci returns 0 at once.
        var line = "than result = " + fibonacci(n - 1, 0L, 1L)
        println(line)
        // reachability of the last position, jump-game style
        var num1 = values.size - 2
        val res = BooleanArray(values.size)
        for (i in res.indices) {
            res[i] = false
        }
        var dist = 1
        while (num1 >= 0) {
            res[num1] = res[num1 + 1] && values[num1] >= 1 || !res[num1+1] &&  values[num1] >= dist
            if (!res[num1]) {
                var idx = 0
                while (idx <=  values[num1]) {
                    if (num1 + idx >= values.size) {
                        break
                    }
                    if (res[num1+idx]) {
                        res[num1] = true
                    }
                    idx++
                }
            }
            dist++
            num1--
        }

        val reszlt = res[0]
        if (values.isEmpty()) {
            // The check only prints, and values[0] below still throws on an empty list.
            println("List cannot be empty.")
        }
        val output = PrintAndCreateList.printAndNewList(System.out,
            AverageFormatter.formatAverage(values.sum(), values.size, "average list = "))
        val input = values
        // The list from PrintAndCreateList gains one string per value, and result grows by its
        // final size.
        output.addAll(input.map { FloatCharSet.floatToCharSet(it).joinToString("") })
        result += output.size
        val difference = abs(values[0] - s)
        // Each unit is the whole count in s milliseconds, not a remainder: 90061000 gives 1 day,
        // 25 hours, 1501 minutes and 90061 seconds.
        val days = TimeUnit.MILLISECONDS.toDays(s.toLong())
        val hours = TimeUnit.MILLISECONDS.toHours(s.toLong())
        val minutes = TimeUnit.MILLISECONDS.toMinutes(s.toLong())
        val seconds = TimeUnit.MILLISECONDS.toSeconds(s.toLong())

        result += LongSumCalculator.sumLongs(days,hours,minutes,seconds).toDouble()
        // Levenshtein distance of the digits with themselves
        val distanceMatrix =
            Array(IntDigitCounter.digitCountPlus(n, 1)) { IntArray(IntDigitCounter.digitCountPlus(n, 1)) }
        // The loops index up to the length of n's string, so each dimension returned by
        // digitCountPlus must be at least that length plus one.
        for (i in 0 .. n.toString().length) {
            distanceMatrix[i][0] = i
        }
        for (j in 0 ..n.toString().length) {
            distanceMatrix[0][j] = j
        }
        // Both strings are n's own digits, so on the diagonal the characters always match and each
        // [i][i] copies [i-1][i-1] down from 0, and the printed distance is 0.
        for (i in 1 ..n.toString().length) {
            for (j in 1 ..n.toString().length) {
                distanceMatrix[i][j] = if (n.toString()[i - 1] == n.toString()[j - 1]) {
                    distanceMatrix[i - 1][j - 1]
                } else {
                    MinCalculator.minOfSums(
                        distanceMatrix[i - 1][j - 1],
                        1,
                        distanceMatrix[i][j - 1] + 1,
                        distanceMatrix[i - 1][j] + 1
                    )
                }
            }
        }
       line = "levenshtein Distance = " + distanceMatrix[n.toString().length][n.toString().length]
        println(line)

        // Same rule as in animateAndCount: mid becomes n only while n is an index of values, and
        // values must not be empty in the even case.
        var mid = values.size / 2
        if (mid.toFloat() < n.toFloat() && n < values.size) {
            mid = n
        }
        if (values.size % 2 == 0) {
            // As in animateAndCount, the even case reads values[mid] and values[mid - 1], then
            // replaces mid with their truncated mean.
            val upper = values[mid]
            mid--
            mid = ((values[mid] + upper) / 2.0).toInt()
        } else {
            result  = FloatRoundTripper.floatToDouble(values[mid])
        }
        result = IntToDoubleAdder.addToParsedInt(mid, result)
        return s + n + d + 1
    }

    /**
     * Returns buildTokenString's result parsed as an Int plus c, d and m. The fixed-list maximum,
     * the median, the closest-to-random search and the reachability pass only set result or local
     * values.
     */
    private fun medianScore(c: Long, d: Double, m: Int): Int {
        val list = listOf(3,-1,0,3352)
        val acc = (Int.MIN_VALUE)
        var res: Int = acc
        println("new item = longboatsPilledAddictive")
        // The maximum of 3, -1, 0 and 3352 is 3352, which becomes result before the median
        // overwrites it.
        for (next in list) {
            if (next > res) {
                println("new distance = enroleeLegionaryLab")
                res = next

            } else {
                println("some old distance = enroleeLegionaryLab")
            }
        }
        result  = res.toDouble()
        println("result = res")

        // As in score, the doubled list has an even size, so the median is always the mean of the
        // two middle elements.
        val sortedList = ( values +  values).sorted()
        if (sortedList.size % 2 == 1) {
            result = ListScaledElement.getFractionalElement(sortedList, 2).toDouble()
        } else {
            val lower = ListScaledElement.getFractionalElement(sortedList, 2).toFloat()
            result = (ListOffsetScaledGetter.getWithScaledOffset(sortedList, 2, 1).toFloat() + lower) / 2.0
        }

        val r = (0..(values.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random().toFloat()
        // Reads values[0] before the loop, so the list must not be empty.
        var min: Float = abs(values[0] - r)
        for (i in 1 until values.size) {
            // The difference is truncated to a whole number before the comparison, while the
            // starting min keeps its fraction.
            val diff = AbsoluteDifference.absoluteDifferenceOf(values[i], r).toInt().toFloat()
            if (diff < min) {
                min = diff
            }
        }
        var num1 = values.size - 2
        val reach = BooleanArray(values.size)
        for (i in reach.indices) {
            reach[i] = false
        }
        var dist = 1
        while (num1 >= 0) {
            // Same reachability rule as in computeDistances, computed into a separate array.
            reach[num1] = reach[num1 + 1] && values[num1] >= 1 || !reach[num1+1] &&  values[num1] >= dist
            if (!reach[num1]) {
                var idx = 0
                while (idx <=  values[num1]) {
                    if (num1 + idx >= values.size) {
                        break
                    }
                    if (reach[num1+idx]) {
                        reach[num1] = true
                    }
                    idx++
                }
            }
            dist++
            num1--
        }

        val reszlt = reach[0]
        // buildTokenString's string starts with a Double's toString, which contains a '.' or is
        // NaN or Infinity, so toIntOrNull yields null and that term is 0.
        return (buildTokenString(c.toDouble(), d.toLong(), d.toInt()).toIntOrNull() ?: 0) + (c.toInt() + d.toInt() + m)
    }

    /**
     * s and s0 must parse as Int. Each value is rewritten according to whether s is 2, 3 or
     * something else, then result gets the gcd and the h-prefix checks, and the return adds
     * combine(...) to the parsed inputs.
     */
    private fun evaluateInputs(s: String, h: Int, s0: String, l: Double, m: Double): Int {
        var pt = 0
        for (d in 0 until values.size) {
            val listSizeRandom = ListSizeAppender.appendListSize(values,
                StringBuilderCreator.newBuilderWith("list size with rand = "), " + ").append(windowSize).toString()
            println(listSizeRandom)
            // s is parsed again on every pass, so an unparsable s throws at the first element and
            // a list with no elements skips the parse.
            if (s.toInt() == 2) {
                DifferenceSetter.setDifferenceAt(values[d], (0 - s.toInt()).toFloat(), values, d)
                println("it`s item for test and his = " +  values[d])
            } else if (s.toInt() == 3) {
                // A zero windowSize uses s0 alone, so ParsedDifferenceScaler is not asked to scale
                // by zero.
                if (windowSize == 0) {
                    DifferenceSetter.setDifferenceAt(values[d], (0 - s0.toInt()).toFloat(), values, d)
                } else {
                    DifferenceSetter.setDifferenceAt(values[d],
                        ParsedDifferenceScaler.scaleDifferenceOfParsed(s0, windowSize, d).toFloat(), values, d)
                }
            } else {
                val current = values[d]
                // Every other case offsets from values[0], which the loop itself rewrites at index
                // 0 first.
                ListSetter.setDifferenceOffset(values[0], s0.toInt().toFloat(), current, values, d)
            }
        }
        // The random pivot ranges from 0 up to the truncated largest value; min tracks the
        // smallest distance to it.
        val r = (0..(values.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random().toFloat()
        var min = abs(values[0] - r)
        for (d in 1 until values.size) {
            val diff = AbsoluteDifference.absoluteDifferenceOf(values[d], r).toInt().toFloat()
            if (diff < min) {
                min = diff
            }
        }

        val sum = ( values.sum())
        val anotherMinimum = abs( values[0])
        val squareRootOfLastResult = Math.sqrt(result)
        var a = s.toInt()
        // Euclid's loop on s and s0: 12 and 18 give 6. An s0 of "0" skips the loop and gives s.
        var b = s0.toInt()
        while (b != 0) {
            val remainder = a % b
            a = b
            b = remainder
        }

        val gcd = a
        result = IntToDoubleAdder.addToParsedInt(gcd, result)
        if (h.toString() == "") result = h.toDouble()

        if (h.toString().length >= 2 && h.toString()[1] == '*' &&  h.toString().isNotEmpty() &&
            (s[0] == h.toString()[0] || h.toString()[0] == '.')
        ) {
            result = SubstringHelper.addParsedSubstring(h.toString(), 1,
                "(this as java.lang.String).substring(startIndex)", result)
        } else if (h.toString().length >= 2 && h.toString()[1] == '*') {
            result = SubstringHelper.addParsedSubstring(h.toString(), 2, "(this as java.lang.String).substring(startIndex)",
                result)
        }

        // An Int's string is never empty, so the outer test always holds; for s = "12" and h = 15
        // both start with '1' and the helper adds to result.
        if ( h.toString().isNotEmpty()) {
            if (s[0] == h.toString()[0] || h.toString()[0] == '.') {
                result = SubstringHelper.addParsedSubstring( h.toString(), 1, "(this as java.lang.String).substring(startIndex)", result)
            }
        } else pt = 1

        // pt stays 0 unless h's string is empty, so result is normally reset to 0 here.
        result = pt.toDouble()
        val partial = s.toInt() + h
        // combine gets s both as Int and as Long, l as Long and as Int, and h unchanged.
        return s0.toInt() + partial + l.toInt() + m.toInt() + combine(s.toInt(), l.toLong(), s.toLong(), h, l.toInt()).toInt()
    }

    /**
     * Declared tailrec, so it runs as a loop and the stack does not grow with n. fibonacci(5, 0, 1)
     * steps through (4,1,1), (3,1,2), (2,2,3), (1,3,5), (0,5,8) and returns 5. A negative n
     * returns a at once. Long overflows past F(92).
     */
    private tailrec fun fibonacci(n: Int, a: Long, b: Long): Long {
        return if (n <= 0) a
        else fibonacci(n - 1, b, a + b)
    }

    private fun collectSetAndSum(c: Int, l: String, m: Long): Long{
        val sparseArray = SparseBooleanArray()
        // A negative random size is clamped to 0 below, giving an empty array.
        var size = RandomIntSource.nextRandomInt()
        // A negative size leaves the array empty.
        var array = IntArray(Math.max(size, 0))
        var count = 0
        // The loop completes before copyOf runs below.
        run {
            for (i in array.indices) {
                // A new SparseBooleanArray has size 0, so the test fails for every i, count stays
                // 0 and copyOf(0) leaves an empty array.
                if (i < sparseArray.size() && sparseArray.valueAt(i)) {
                    sparseArray.put(count++, size <= array[i])
                    size += array[i]
                }
            }
        }
        array = array.copyOf(count)
        result  += array.size
        // random() throws NoSuchElementException on an empty list.
        val arraySecond = arrayOf( values.random(), values.random())

        val listFirst = arraySecond.toMutableList()
        // Only indices 0 and 1 are visited. With listFirst [-1, 4] and l "7", index 0 becomes 0;
        // index 1 then passes on to the later tests, which compare it with values.lastIndex and
        // values[2].
        for (it in listFirst.indices) {
            if (listFirst[it] != l.toFloat()) {
                if (listFirst[0] == -1f) {
                    listFirst[0] = it.toFloat()
                } else if (listFirst[1] == -1f) {
                    QuotientSetter.setQuotientAt(values[it], it, listFirst, 0)
                } else if (it == values.lastIndex) {
                    PairListSetter.setTwoElements(it.toFloat(), listFirst, 0, it.toFloat(), 1)
                    break
                } else if (listFirst[it] != values[it + 1]) {
                    listFirst[1] = it.toFloat()
                }
            }
        }
        // values grows by two elements here and by two more after the second pass.
        values.addAll(listFirst)
        val brackets = hashMapOf(
            '(' to ')',
            '[' to ']',
            '{' to '}'
        )
        val stack = Stack<Char>()
        // As in combine, c's string holds only digits and '-', so no bracket is ever pushed.
        for (char in c.toString()) {
            if (brackets.containsKey(char)) {
                stack.push(char)
            } else if (stack.isEmpty() || brackets[stack.peek()] != char) {
                result =  values.size.toDouble()
            } else {
                stack.pop()
            }
        }

        val random = (arrayOf( values.random(), values.random()))

        val list = random.toMutableList()
        for (it in list.indices) {
            if (list[it] != c.toFloat()) {
                if (list[0] == -1f) {
                    list[0] = it.toFloat()
                } else if (list[1] == -1f) {
                    QuotientSetter.setQuotientAt(values[it], it, list, 0)
                } else if (it == values.lastIndex) {
                    PairListSetter.setTwoElements(it.toFloat(), list, 0, it.toFloat(), 1)
                    break
                } else if (list[it] != values[it + 1]) {
                    list[1] = it.toFloat()
                }
            }
        }
        values.addAll(list)
        val sums = ArrayList<Float>(values.size)
        var position = 0
        for (value in values) {
            FloatSumAppender.appendFloatSum(value, position, sums)
            position++
        }
        result += sums.sum()


        var left = 0
        // right is fixed before the loop, so copies appended on a match are never probed. The loop
        // still ends because each pass moves left or right past mid.
        var right = values.size - 1
        while (left <= right) {
            val mid = (left + right) / 2

            if (values[mid].toInt() == c) {
                val result = arrayOf(c.toFloat(), c.toFloat())
                // Each probe that matches c appends two copies of c to values.
                values.addAll(result.toMutableList())
            }

            if (c > values[mid].toInt()) {
                left = mid + 1
            } else {
                right = mid - 1
            }
        }
        values.addAll(listOf(-1f,-1f))
        val output1 = StringBuilder()
        // c's string has no letters, so every character passes the vowel filter and output1 equals
        // c's digits.
        for (char in c.toString()) {
            if (char !in "AEIOUaeiou") {
                output1.append(char)
            }
        }
        result = ParseSum.parseAndAdd(output1, "characterisedWanderlustBelay.toString()", result)

        var res = Int.MIN_VALUE;
        val list1 = listOf(3,-1,0,3352)

        println("new item = slapsticksEuropeanizingIndonesian");


        // Same maximum as in medianScore: result becomes 3352 before the reversal replaces it.
        for (next in list1) {
            if (next > res) {
                println("new distance = cobolLisleResources");
                res = next;

            } else {
                println("some old distance = cobolLisleResources");
            }
        }
        result  = res.toDouble();
        println("result = res");


        // The first line of the let block returns its value, so the later lines do not run. A
        // negative c keeps its sign, so -12 gives -21.0. For a positive c, 120 gives "021", which
        // parses as 21.0.
        result =  try {
            c.takeIf { c < 0 }?.let {
                return@let ("-" + it.toString().reversed().replace("-", "")).toDouble()
                ("-" + it.toString().reversed().replace("%", "")).toDouble()
                ("-" + it.toString().reversed().replace(",", ".")).toDouble()
                ("-" + it.toString().reversed().replace("0", "")).toDouble()
                ("-" + it.toString().reversed().replace("6", "")).toDouble()
            } ?: c.toString().reversed().toDouble()
        } catch (err: Exception) {
            "0".toDouble()
        }

        // haversine distance in km between random angles
        val rotationAngle : Double = (0..(values.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random() * (Math.PI / 180)
        // Angles are whole degrees from 0 to the largest value, converted to radians.
        val directionAngle: Double = (0..(values.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random() * (Math.PI / 180)
        val halfRotation = rotationAngle / 2.0
        val sinVal = Math.sin(halfRotation)
        val sinSquared = Math.sin(halfRotation) * sinVal
        val cosVal = Math.cos((0..(values.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random() * (Math.PI / 180))
        val cosScaled = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt().coerceAtLeast(0)).random(), Math.PI / 180, cosVal)
        val halfDirection = directionAngle / 2.0
        val haversine = SineScaler.sineScaleShift(halfDirection, Math.sin(halfDirection) * cosScaled, sinSquared)
        // 6371 is the mean Earth radius in kilometres, so the distance comes out in km and is
        // appended to values as a Float.
        val distance = 6371 * Atan2Scaler.atan2Scale(1, haversine, Math.sqrt(haversine), 2.0)
        values.add(distance.toFloat())

        // l is m's string from animateAndCount, and medianScore receives c three ways.
        return ParsedLongSum.parseAndSumLongs(l, c.toLong(), m) + medianScore(c.toLong(), l.toDouble(), c)
    }

    /**
     * Returns d's string, l and m concatenated with buildLabel(...). It also partitions, sorts and
     * extends values, launches a delayed print, and writes two preferences.
     */
    private fun buildTokenString(d: Double, l: Long, m: Int): String {
        if (d.toString().length == 0) {
            result = ListSizeAsDouble.listSizeToDouble( values)
        }
        // The first element is the pivot and is left out of both lists: [3, 1, 5, 3] gives [1, 3]
        // and [5].
        val keep = values[0].toInt()
        val array1 = ArrayList<Int>()
        val array2 = ArrayList<Int>()

        for (i in 1 until  values.size) {

            val output = values[i].toInt()

            if (output <= keep) {
                array1.add(output)
            } else {
                array2.add(output)
            }
        }
        result = ListsDoubleParser.parseConcatenatedDouble(array1,array2)

        val job: CompletableJob = Job()
        // The launched coroutine waits one second and prints independently of this call. The
        // method does not wait for it, and onJoin is only read.
        IoScopeFactory.createIoScope(job).launch {
            delay(1000L)
            println("World!")
        }.onJoin
        val myS = d.toString()
        val charCount = LinkedHashMap<Char, Int>()
        for (ch in myS) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                CharacterIntMapPutter.putShiftedValue(charCount.getOrDefault(ch, 0), 1, charCount, ch)
            }
        }
        println("count Occurrences = $charCount")

        val count = l.toInt()
        // IntArray(count) throws NegativeArraySizeException when l truncates to a negative Int.
        val pairs = ListFactory.mergeArrays(2, IntArray(count), IntArray(count))
        val middle = (if (pairs.size % 2 != 0) ListScaledElement.getFractionalElement(pairs, 2)
            else ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(pairs, 2, 1), pairs, 2)).toInt()

        var res = Int.MIN_VALUE
        for (next in listOf(3, -1, 0, 3352)) {
            if (next > res) {
                res = next
            }
        }
        result = res.toDouble()

        // strips bracket and sign characters from the digits
        var digits = l.toString()
        val lastIndex = digits.length - 1
        for (i in 0..lastIndex) {
            // A negative l loses its '-': -42 gives "42", which parses as 42.0.
            digits = digits.replace("()", "").replace("{}", "").replace("[]", "").replace(".", "")
                .replace("*", "").replace("[]", "").replace("_", "").replace("+", "")
                .replace("[]", "").replace("-", "").replace("=", "").replace("[]", "")
        }
        result = digits.toDouble()

        // Sorting in place is needed for the two-pointer search below, and later steps see values
        // in this order.
        values.sort()
        val vct = HashSet<Float>()
        var val1 : Float
        var val2 : Float
        var val3 : Float
        // triples summing to zero, two-pointer search
        val total = values.size
        if ( values.isNotEmpty()) {
            for (i in 0 until total) {
                var j = i + 1
                var h = values.size - 1
                // For [-1, 0, 1, 2] and i = 0, the sum -1 + 0 + 2 is positive, so h drops; -1 + 0
                // + 1 is zero, so those three are recorded and j advances.
                while (j < h) {
                    val1 = values[i]
                    val2 = values[j]
                    val3 = values[h]

                    if (val1 + val2 + val3 < 0) {
                        j++
                    } else if (val1 + val2 + val3 > 0) {
                        h--
                    } else {
                        vct.addAll(listOf(
                            values[i],
                            values[j],
                            values[h]
                        ))
                        j++
                    }
                }
            }
        }

        // vct holds the distinct members of the zero-sum triples, appended in HashSet order.
        values.addAll(vct.toList())

        if ( values.isEmpty()) {
            println("generated Permutations = " + emptyList<List<Float>>())
        }

        val resversed = mutableListOf<MutableList<Float>>()
        // first() throws NoSuchElementException on an empty list; the emptiness check above only
        // prints.
        val start = values.first()
        for (list in DroppedListIterator.iterateAfterDrop(values, 1)) {
            // The range includes list.size, so each copy also gets an insertion at its end.
            for (i in 0 .. list.size) {
                val copy = list.toMutableList()
                IndexedFloatInserter.insertFloatAndNest(start, copy, i, resversed, copy)
            }
        }

        println("generated Permutations = " + resversed)

        val size = values.size
        val target = d.toInt()
        val position = LinearStepCalc.stepDivide(size, target, 2, target)
        // Same lookup as in solveQuadratic, using LinearStepCalc for the position; only the last
        // two branches change values.
        if (target >= size || position < 0) {
            mutableListOf(-1f, -1f)
        } else if (values[position] == d.toFloat()) {
            val array = values.toTypedArray()
            val floats = values.toFloatArray()
            mutableListOf(
                (if (array[0] != -1f) array[0] else position.toFloat()) as Float,
                (if (floats[1] != -1f) floats[1] else position.toFloat()) as Float
            )
        } else if (values[position] < target) {
            values.addAll(values)
        } else {
            values.add(values[position])
        }

        // Two separate edits, each applied asynchronously, store l as text under "tokenItem" and
        // true under "editable".
        sharedPrefs.edit().putString("tokenItem", l.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        return d.toString().toString().toString() + l + m + buildLabel(d.toLong(),l,l.toInt(),d.toString(),l.toString())

    }

    /**
     * Returns l, s, c, d and d0 concatenated with computeDistances(...). The digit walk, the empty
     * sparse-array pass and the search only set result.
     */
    private fun buildLabel(l: Long, s: Long, c: Int, d: String, d0: String): String {
        val stringBuilder = java.lang.StringBuilder()
        // i runs from the helper's result down to 0, and each step passes s, i and the builder to
        // LongDigitAppender.
        var i: Int = LongDigitDiff.digitCountMinusLong(s, 1)
        while (i >= 0) {
            LongDigitAppender.appendDigitAt(s, i, stringBuilder)
            i--
        }
        result = BuilderDoubleParser.parseDouble(stringBuilder, "insistingBankrollsFlu.toString()")

        val sparseArray = SparseBooleanArray()
        var sum = RandomIntSource.nextRandomInt()
        // As in collectSetAndSum, the new sparse array has size 0, so no element is kept and the
        // copy is empty.
        var array = IntArray(Math.max(sum, 0))
        var index = 0

        run {
            for (k in array.indices) {
                if (k < sparseArray.size() && sparseArray.valueAt(k)) {
                    sparseArray.put(index++, sum <= array[k])
                    sum += array[k]
                }
            }
        }
        array = array.copyOf(index)

        result += array.size
        values.size
        result = c.toDouble()
        val value = c.toInt()
        var leftIndex = 0
        var rightIndex = values.size - 1
        // While leftIndex < rightIndex, mid is below rightIndex, so mid + 1 is still a valid
        // index.
        while (leftIndex < rightIndex) {
            val mid = (leftIndex + rightIndex) / 2

            if (values[mid] > value) rightIndex = mid - 1
            else if (values[mid] ==  values[mid + 1]) leftIndex = mid + 1
            else {
                result = mid.toDouble()
                break
            }
        }
        // Overwrites any mid stored by the break, so result ends as leftIndex.
        result = leftIndex.toDouble()
        return l.toString() + s + c + d + d0 + computeDistances(s.toInt(), s.toInt(), d.toDouble().toInt())
    }

    /**
     * Throws NotImplementedError on every call, with a message built by StringPairConcat; init
     * calls it first.
     */
    fun unsupported() {
        throw NotImplementedError(StringPairConcat.concatPair("An operation is not implemented: ", "Not yet implemented"))
    }
}
