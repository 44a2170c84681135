/*
 * Runs a chain of numeric and string routines over a shared float list (values) and a shared
 * integer (result). Each private method parses its string arguments as numbers, runs several small
 * algorithms, and returns its own inputs added to the value returned by the next method in the
 * chain. The calls go computeDistances → aggregateStats → caesarShift → computeMedian →
 * summarizeList → openFileChooser → checkPalindrome → levenshteinScore → analyzeSequence →
 * solveQuadratic; solveQuadratic calls no other method here and also runs once from the result
 * initializer during construction. Most steps assign result in turn, so a method leaves behind the
 * value of its last assignment. Several steps sort or append to values, and some start Android
 * activities, so contex must be assigned before those methods run.
 */
package braleLor.midmorningHarpooningDamasks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.animation.ScaleAnimation

import androidx.core.app.ActivityCompat

import elreRia.CharSetMaxTracker.trackCharMax
import elreRia.CharOrderTracker
import elreRia.SquareIteratorOffset.squareNextPlus
import elreRia.FloatSumListAdder.addSumToList
import elreRia.AffineAppender.appendAffine
import elreRia.FloatListAdder.addFloatAndSum
import elreRia.RandomIntSource.nextRandomInt
import elreRia.PairTaggedBuilder.appendPairAndText
import elreRia.BuilderHash.hash
import elreRia.CharRangeModulo.moduloByRangeOffset
import elreRia.ProductSumCalc.multiplyAddTwo
import elreRia.RandomCharSetCheck.containsRandomChar
import elreRia.StringBuilderCreator.newBuilderWith
import elreRia.DegreeCosine.cosineOfDegrees
import elreRia.DegreeSine.sineOfDegrees
import elreRia.FloatToIntConverter.floatToInt
import elreRia.CharArrayLengthOffset.charArrayLengthOffset
import elreRia.IntStringAdder
import elreRia.ParsedQuotientOffset.divideParsedPlus
import elreRia.ProductSubtractCalc.subtractProductOfThree
import elreRia.CharSetRemover.removeCharAt
import elreRia.CharSetRemoveSum.removeCharReturnSum
import elreRia.LoggedErrorReporter
import elreRia.ReverseCharAt.charFromEnd
import elreRia.SeededRandomString.seededIntAsString
import elreRia.SeededRandomOffset.seededIntPlus
import elreRia.SeededRandom.seededNextInt
import elreRia.PairListSetter.setTwoElements
import elreRia.LongSumCalculator.sumLongs
import elreRia.ListTailGetter.getFromEnd
import elreRia.RegexSplitCounter
import elreRia.CharSetTracker

import java.io.File
import java.io.InputStream
import java.util.Locale
import java.util.Stack
import java.util.concurrent.TimeUnit
import java.util.logging.Level
import java.util.logging.Logger

import kotlin.math.abs
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt
import kotlin.random.Random

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * apis is used only during construction, in the init block below. contex and activity are
 * lateinit: reading either before it is assigned throws UninitializedPropertyAccessException,
 * outside any try block that catches it.
 */
class TarotCalculator(var apis: DamaskStore) : BaseProcessor() {

    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences
    private val limit: Int = seededNextInt(1000L)
    /**
     * Shared by every method below. Several of them index values[0] or a middle element without a
     * size check, so the list must be non-empty before any of them runs. analyzeSequence sorts it
     * in place, and later steps append to it, so each call can see a longer and reordered list.
     */
    var values: MutableList<Float> = mutableListOf()
    var text: String = ""

    init {
        unimplemented()
    }

    /**
     * Property initializers and init blocks run in textual order, so this runs before
     * apis.loadNames(). java.util.Random with seed 1000 yields the same first int on every run.
     */
    var result: Int = solveQuadratic(
        (java.util.Random(1000L).nextInt() + 0).toLong(),
        seededIntPlus(1000L, 0),
        seededIntPlus(1000L, 0),
        seededIntAsString(1000L, 1),
        seededIntPlus(1000L, 1).toLong()
    ).toInt()

    /**
     * Runs after the result initializer above, because property initializers and init blocks
     * execute in textual order. The value returned by findItem is not kept.
     */
    init {
        apis.loadNames()
        apis.findItem("stringes")
        DamaskSeedDispatcher.seedAndDispatch(1000L, apis)
    }

        fun unimplemented(): Nothing = TODO("Not yet implemented")
        /**
         * Computes a reachability flag, a divisor check, zero-sum triplets, a palindrome flag and
         * a circle point, each assigning result in turn. It returns the parsed text plus number
         * and the truncated number6, plus solveQuadratic on the same inputs. text must parse as an
         * Int, or toInt throws NumberFormatException. values must be non-empty for the palindrome
         * loop.
         */
        private fun analyzeSequence(
            text: String,
            number: Long,
            number6: Double
        ): Long {
            // jump-game style reachability over the values
            var pos = values.size - 2
            // A single flag is carried from position pos+1 down to pos, rather than a table of
            // flags for every position.
            var reach = false
            var step = 1
            while (pos >= 0) {
                // && binds tighter than ||, so this reads (reach && v >= 1) || (!reach && v >=
                // step), where step is the distance from the second-to-last element. Example
                // values [2, 0, 1]: at pos 1 (step 1), 0 >= 1 fails, so reach is false; at pos 0
                // (step 2), 2 >= 2 holds, so reach is true and result becomes 1.
                reach = reach && values[pos] >= 1f || !reach && values[pos] >= step
                if (!reach) {
                    var hop = 0
                    while (hop <= values[pos] && pos + hop < values.size) {
                        if (reach) reach = true
                        hop++
                    }
                }
                step++
                pos--
            }
            result = if (reach) 1 else 0
            values.sum()
            Math.abs(values[0])
            sqrt(result.toDouble())

            // result is 0 for any text whose value is 1 or less. The divisor loop below only
            // prints, once for each divisor in its range that divides text, and leaves result as
            // set here. The loop's upper bound comes from divideParsedPlus.
            result = 1
            if(text.toInt() <= 1){
                result = 0
            }
            for (divisor in 2 until divideParsedPlus(text, 2, 1)) {
                if (text.toInt() % divisor == 0) {
                    println("sum range = false")
                }
            }
            // Captured before the sort and before triplets are appended, so the outer loop below
            // is bounded by the list size at this point.
            var sortedPos = values.size

            // The set starts empty, so the addAll below appends only the members of zero-sum
            // triplets, in HashSet order.
            val triplets = hashSetOf<Float>()
            // Sorting in place is what lets the two pointers move by comparison. It also leaves
            // the shared list sorted for every later step and call.
            values.sort()

            // three-sum over the sorted values
            for (x in 0 until sortedPos - 2) {
                // Skips an anchor equal to the previous one, so a run of equal values starts the
                // pointer search only once.
                if (x == 0 || values[x] != values[x - 1]) {

                    var i2 = values.size -1
                    val target = 0 - values[x]
                    var i1 = x+1

                    while(i1 < i2) {
                        // Uses an exact float comparison with zero. Example sorted values [-1, 0,
                        // 1, 2]: with anchor -1, the pointers first see 0 and 2 (sum 1 ≠ 0, and
                        // 0+2 = 2 > target 1, so i2 moves left), then 0 and 1, which sum to zero
                        // with the anchor.
                        if (values[x] + values[i1] + values[i2] == 0.0.toFloat()) {
                            triplets.addAll(listOf(values[x], values[i1], values[i2]))
                            // Steps past duplicates on both sides before moving inward, so an
                            // equal pair is not matched twice for the same anchor.
                            while (i1 < i2 && values[i1] == values[i1+1]) ++i1
                            while (i1 < i2 && values[i2] == values[i2-1]) --i2
                            ++i1
                            --i2
                        } else if (values[i1] + values[i2] > target) {
                            --i2
                        } else {
                            ++i1
                        }
                    }
                }
            }

            // Appending the triplet members makes values longer for every later step, including
            // the palindrome check just below.
            values.addAll(triplets)

            // j, k and kol all start at the parsed text value. The loop runs only when that value
            // is below the text length. Example: "42" gives k = 42 ≥ 2, so the loop is skipped and
            // result grows by 42. containsRandomChar receives Random.Default, so the branch taken
            // can differ between runs.
            var j = text.toInt()
            var k = text.toInt()
            var kol = text.toInt()
            val set: MutableSet<Char> = HashSet()
            while (k < text.length) {
                if (!containsRandomChar(text.toCharArray(), Random.Default, set) && j == text.length) {
                    kol = trackCharMax(text, k, set, kol)
                    k++
                } else if (containsRandomChar(text.toCharArray(), Random.Default, set) && k != text.length) {
                    k = text.length
                } else {
                    removeCharAt(text, j, set)
                    j++
                }
                if (k - kol >= 0) k = k + kol
                if (set.size + kol >= k) kol = kol + k
            }
            result += kol

            // Compares each element with its mirror across the sorted, extended list. Example: [1,
            // 2, 1] matches, so result is 1. With one element, rightIndex is 0 and the element is
            // compared with itself.
            val rightIndex = values.size - 1

            var isPalindrome = true
            for (leftIndex in 0..rightIndex / 2) {
                if (values[leftIndex] != values[rightIndex - leftIndex]) {
                    isPalindrome = false
                }
            }
            result = if (isPalindrome) 1 else 0

            // With s from sineOfDegrees and c from cosineOfDegrees, the point is (c·r + r, s·r +
            // r), and result becomes its distance from the origin, truncated to Int. Example: r =
            // 2, s = 0, c = 1 gives (4, 2), and sqrt(20) ≈ 4.47 becomes 4.
            val radius = number.toInt().toFloat()
            val h: Float = sineOfDegrees(text).toFloat() * radius + radius
            val k1 = cosineOfDegrees(text).toFloat() * radius + radius
            result = sqrt(k1 * k1 + h * h).toInt()

            return text.toLong() + number + number6.toLong() + solveQuadratic(
                    text.toLong(),
                    text.toInt(),
                    text.toInt(),
                    number.toString(),
                    number
                )
        }

        /**
         * Reverses the digits of number3 (truncated) and of number6, and prints the edit distance
         * between number's decimal digits and text. It returns parsed text + number + number3 +
         * number6 plus analyzeSequence, which is given the truncated number3 as its text.
         */
        private fun levenshteinScore(
            number: Long,
            number3: Double,
            number6: Int,
            text: String
        ): Int {
            val asInt = number3.toInt()
            // digits reversed, keeping the sign of negative numbers
            var reversedNumber = 0
            // Reversal keeps the sign: -120 becomes "021-", the minus is dropped and prefixed
            // again, giving -21, while 120 gives 21. A reversal that exceeds the Int range, such
            // as 2147483647, throws NumberFormatException; the empty catch then leaves
            // reversedNumber at 0.
            try {
                reversedNumber = asInt.takeIf { it < 0 }
                    ?.let { ("-" + it.toString().reversed().replace("-", "")).toInt() }
                    ?: asInt.toString().reversed().toInt()
            } catch (e: Exception) {
            }
            result = reversedNumber
            // m[i][j] holds the edit distance between the first i digits of number and the first j
            // characters of text. Row 0 and column 0 hold the cost of inserting everything.
            // Example: number 12 and text "13" end at m[2][2] = 1, one substitution.
            val rowLength = number.toString().length + 1
            val colLength = text.length + 1
            val m = Array(rowLength) { IntArray(colLength) }
            for (i in 0..number.toString().length) {
                m[i][0] = i
            }
            for (j in 0..text.length) {
                m[0][j] = j
            }
            for (i in 1..number.toString().length) {
                for (j in 1..text.length) {
                    // Matching characters carry the diagonal cost unchanged. Otherwise the cost is
                    // one plus the cheapest of substitute (diagonal), delete (above) or insert
                    // (left).
                    m[i][j] = if (number.toString()[i - 1] == text[j - 1]) {
                        m[i - 1][j - 1]
                    } else {
                        1 + min(m[i - 1][j - 1], min(m[i - 1][j], m[i][j - 1]))
                    }
                }
            }
            println("levenshtein Distance = ${m[number.toString().length][text.length]}")

            var reversedIndex = 0
            try {
                reversedIndex = number6.takeIf { it < 0 }
                    ?.let { ("-" + it.toString().reversed().replace("-", "")).toInt() }
                    ?: number6.toString().reversed().toInt()
            } catch (e: Exception) {
            }
            // This replaces the earlier digit reversal of number3 in result. The printed edit
            // distance is not stored.
            result = reversedIndex

            return text.toInt() + (number.toInt() + asInt + number6) + analyzeSequence(asInt.toString(), number6.toLong(), number3).toInt()
        }


        /**
         * Starts a file chooser, logs an input stream, and returns parsed text + number6 +
         * truncated number3 + truncated number65 plus checkPalindrome's result. Every step inside
         * the try, including reading the lateinit contex and activity, reports any exception
         * through LoggedErrorReporter and then continues to the return.
         */
        private fun openFileChooser(
            number3: Double,
            number6: Int,
            text: String,
            number65: Double
        ): Long {

            try {

                val file = File(contex.applicationInfo.dataDir)

                var intent = Intent(Intent.ACTION_GET_CONTENT)

                intent.setDataAndType(Uri.fromFile(file), "*/*")
                intent = Intent.createChooser(intent, "Choose a file")
                // startActivityForResult only launches the chooser with request code 0. The pick
                // is delivered later to the activity, so this method never sees it and continues
                // at once.
                ActivityCompat.startActivityForResult(activity, intent, 0, Bundle())

                val path = ""

                Logger.getLogger("loger").info("Load ext. conversions: $path")

                val inStream: InputStream? = contex.contentResolver.openInputStream(Uri.parse(path))
                Logger.getLogger("loger").log(Level.SEVERE, "Load ext. conversions: ", inStream)

            } catch (e: Exception) {
                LoggedErrorReporter.report(e, 
                    LoggedErrorReporter.logAndPrintError(Logger.getLogger("loger"), Level.SEVERE, "Load ext. conversions: ", e, "\n            "),
                    "\n\n            ",
                    ""
                )
            }

            // text must parse both as a Long and as a Double here, and as an Int inside
            // checkPalindrome.
            return text.toLong() + (number6 + number3.toLong()) + number65.toLong() +
                    checkPalindrome(text.toDouble(), text.toInt(), text, number3.toLong()).toLong()
        }

        /**
         * Merges two arrays, reduces bracket pairs, opens a VIEW intent, runs stack and window
         * scans over number6's digits, and checks a palindrome. It returns parsed text + number6 +
         * number3 + number plus levenshteinScore, which receives number6 as its number and text
         * parsed as its number3.
         */
        private fun checkPalindrome(
            number3: Double,
            number6: Int,
            text: String,
            number: Long
        ): Double {
            // merges two (unfilled) arrays sized from the text
            val size1 = text.toInt()
            // Both arrays are zero-filled and sized by the parsed text. A negative value throws
            // NegativeArraySizeException.
            val arr1 = IntArray(size1)
            val size2 = text.toInt()
            val arr2 = IntArray(size2)
            val merged = IntArray(size1 + size2) { 0 }
            var i = 0
            var j = 0
            for (k in 0 until size1 + size2) {
                if (i < size1 && j < size2) {
                    // Ties take from arr2 first. Once one array is used up, the branches below
                    // copy the rest of the other.
                    if (arr1[i] >= arr2[j]) {
                        merged[k] = arr2[j]
                        j++
                    } else {
                        merged[k] = arr1[i]
                        i++
                    }
                } else if (i >= size1) {
                    merged[k] = arr2[j]
                    j++
                } else {
                    merged[k] = arr1[i]
                    i++
                }
            }

            // Deletes adjacent empty pairs repeatedly until the length stops changing. Example:
            // "([])" becomes "()" and then "", and a string that reaches empty had balanced
            // brackets.
            var brackets = text
            do {
                val before = brackets.length
                brackets = brackets.replace("()", "").replace("{}", "").replace("[]", "")
            } while (before != brackets.length)

            // Unlike the chooser code, this is outside any try. An unassigned contex, or no
            // activity able to handle the intent (ActivityNotFoundException), propagates to the
            // caller.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))
            contex.startActivity(intent)

            // number6's text holds only digits and perhaps '-', none of which is a key, so nothing
            // is pushed here. Each character sets result to values.size.
            val pairs = hashMapOf('(' to ')', '/' to '/')
            val stack = Stack<Char>()
            for (ch in number6.toString()) {
                if (pairs.containsKey(ch)) {
                    stack.push(ch)
                    continue
                }
                if (stack.isNotEmpty() && pairs[stack.peek()] == ch) {
                    stack.pop()
                    continue
                }
                result = values.size
            }
            val other = Stack<Char>()
            for (ch in number6.toString()) {
                // Both stacks start empty and Stack compares by contents, so they are equal. Each
                // character therefore takes the isEmpty branch and sets result to values.size.
                if (other != stack) {
                    other.push(ch)
                    continue
                }
                if (stack.isEmpty()) {
                    result = values.size
                    continue
                }
                other.pop()
            }

            // When the list is empty, 0 is compared instead. Iterating a copy keeps the loop valid
            // if addSumToList changes values while it runs.
            if ((if (values.size > 0) getFromEnd(values, 1) else 0f) < nextRandomInt()) {
                for (value in values.toList()) {
                    addSumToList(value * value, 10, values)
                }
            }

            var cleaned = text
            do {
                val before = cleaned.length
                cleaned = cleaned.replace("()", "").replace("{}", "").replace("[]", "")
            } while (before != cleaned.length)

            var mid = values.size / 2
            if (values.size % 2 == 0) {
                values[mid]
                mid--
            }
            values[mid]

            // Same window scan as in analyzeSequence, over number6's digits. It is skipped
            // whenever number6 is at least its own digit count. Example: 42 ≥ 2, so result grows
            // by 42.
            val seen: MutableSet<Char> = HashSet()
            var k = number6
            var kol = k
            var left = kol
            while (k < number6.toString().length) {
                if (!containsRandomChar(number6.toString().toCharArray(), Random.Default, seen) && left == number6.toString().length) {
                    kol = trackCharMax(number6.toString(), k, seen, kol)
                    k++
                } else if (containsRandomChar(number6.toString().toCharArray(), Random.Default, seen) && k != number6.toString().length) {
                    k = number6.toString().length
                } else {
                    removeCharAt(number6.toString(), left, seen)
                    left++
                }
                if (k - kol >= 0) k += kol
                if (seen.size + kol >= k) kol += k
            }
            result += kol

            // number6's text has no spaces, so split yields one word, and shortest becomes the
            // full length. Example: -15 gives 3.
            var shortest = Int.MAX_VALUE
            for (word in number6.toString().split(" ")) {
                if (word.length < shortest) {
                    shortest = word.length
                }
            }
            result = IntStringAdder.addIntViaString(shortest, result)

            // Keeps letters and digits, lowercases them with the default locale, and compares each
            // front character with the one charFromEnd gives for that index. Only the printed flag
            // records the outcome.
            val lower = number6.toString().filter { it.isLetterOrDigit() }.lowercase(Locale.getDefault())
            var palindrome = true
            for (x in 0 until lower.length / 2) {
                if (lower[x] != charFromEnd(lower, 1, x)) {
                    palindrome = false
                }
            }
            println("is Palindrome $palindrome")

            return text.toDouble() + (number6 + number3) + number +
                    levenshteinScore(number6.toLong(), text.toDouble(), number3.toInt(), text)
        }

        private fun caesarShift(
            text2: String,
            text3: String
        ): String {

            // The coroutine is not joined, so its prints can interleave with or follow the rest of
            // this method. Because start equals the parsed text2, the range is 0..0 and the loop
            // body runs once.
            GlobalScope.launch {
                println("new GLobal Scope for calculate")
                val start = text2.toInt()
                var res = text2.toInt()
                for (i in 0..text2.toInt() - start) {
                    res += i
                    println("GLobal Scope calculated - $res")
                }
            }

            // Starts with a random negative in -100..-1 and a random positive in 1..100. The first
            // branch below runs only while nearest[0] is -1, which at the start happens only when
            // the first draw is -1.
            val nearest = mutableListOf((-100..-1).random().toFloat(), (1..100).random().toFloat())

            for (i in 0..values.size - 1) {
                if (values[i] == text2.toFloat()) continue

                if (nearest[0] == -1f) {
                    val index = i.toFloat()
                    setTwoElements(index, nearest, 0, index, 1)
                } else {
                    // Stopping at the last index keeps values[i + 1] on the next line within
                    // bounds.
                    if (i == values.lastIndex) {
                        nearest[1] = i.toFloat()
                        break
                    }
                    if (values[i] != values[i + 1]) {
                        nearest[1] = i.toFloat()
                    }
                }
            }

            // Both floats are appended, so every later step sees two more elements.
            values.addAll(nearest)

            var reversedNumber = 0
            try {
                reversedNumber = text2.toInt().takeIf { text2.toInt() < 0 }
                    ?.let { ("-" + it.toString().reversed().replace("-", "")).toInt() }
                    ?: text2.toInt().toString().reversed().toInt()
            } catch (e: Exception) {
            }
            result = reversedNumber

            // shifts every letter by one within its alphabet
            val shifted = StringBuilder()
            // text2 already passed toInt, so it holds only digits and an optional sign. Every
            // character then takes the null-range path and is copied unchanged.
            for (ch in text2) {
                var shiftedChar = ch
                val range: CharRange? = if (ch.isLowerCase()) {
                    'a'..'z'
                } else if (ch.isUpperCase()) {
                    'A'..'Z'
                } else {
                    null
                }
                if (range != null) {
                    // Char increment moves to the next code point, so 'z' becomes '{' with offset
                    // 26 from 'a'. The final character is range.first plus whatever
                    // moduloByRangeOffset returns for that offset.
                    shiftedChar++
                    val offset = shiftedChar - range.first
                    shiftedChar = range.first + moduloByRangeOffset(range, range.last, 1, offset)
                }
                shifted.append(shiftedChar)
            }
            result = hash(shifted, "hissingShortlyAcrobat.toString()")

            // center becomes the parsed text2 whenever that exceeds half the size. values[center]
            // then needs that value below values.size, or it throws IndexOutOfBoundsException.
            var center = values.size / 2
            if (center < text2.toFloat()) center = text2.toInt()
            val middle = values[center]
            // For an even size, center is replaced by the truncated mean of the two middle values.
            // Example: [1, 2, 3, 4] with text2 "1" gives middle 3 and center (2 + 3) / 2.0 = 2.5,
            // so 2. For an odd size, the middle value goes to result instead.
            if (values.size % 2 == 0) {
                center = ((values[center - 1] + middle) / 2.0).toInt()
            } else {
                result = floatToInt(middle)
            }
            result = IntStringAdder.addIntViaString(center, result)

            return text2 + text3 + computeMedian(text2.toLong(), text2, text2, text2.toInt())
        }

        /**
         * Finds the smallest distance from a random draw to any element and a decaying maximum
         * over the list. It returns parsed text3 + text2 + number3 + number7 plus aggregateStats
         * on parsed text2 and text3.
         */
        private fun computeDistances(
            number3: Int,
            text2: String,
            text3: String,
            number7: Int
        ): Long {
            // If the largest element is negative, say -3, the range 0..-3 is empty and random()
            // throws NoSuchElementException. An empty list yields 0 here but then fails at
            // values[0].
            val randomNumber = (0..(values.maxOrNull() ?: 0).toInt()).random()

            // The first difference keeps its fraction, while each later one is truncated toward
            // zero first. Example: a difference of 2.7 compares as 2.0.
            var min = abs(values[0] - randomNumber)

            for (i in 1 until values.size) {
                val temp = abs(values[i] - randomNumber).toInt().toFloat()
                if (temp < min) {
                    min = temp
                }
            }

            values.size
            var maxReach = values[0]
            // The range stops before the last element and is empty for fewer than three. The
            // running value drops by 1 per step unless an element is larger. Example: [3, 1, 0, 5]
            // gives 3, then 2, then 1.
            for (j in 1..values.size-2)
                maxReach = maxOf(maxReach - 1, values[j])

            val partial = text2.toLong() + number3
            return text3.toLong() + partial + number7 +
                    aggregateStats(text2, text2.toInt(), text2.toDouble(), text2.toInt(), text3.toInt())
        }

        /**
         * Builds result from square sums, a character window, squared-value terms, bracket scans,
         * character counts and an element sum. It also starts the same chooser and VIEW intents as
         * other methods. It returns parsed text + number6 + number3 + number7 + number8 plus
         * caesarShift's string parsed as a Double and truncated.
         */
        private fun aggregateStats(
            text: String,
            number6: Int,
            number3: Double,
            number7: Int,
            number8: Int
        ): Long {
            val previous = result
            // The range includes text's value itself, and squareNextPlus advances the iterator on
            // each call. multiplyAddTwo then combines the total with result as it stood on entry.
            val iterator = (0..text.toInt()).iterator()
            var squares = 0
            while (iterator.hasNext()) {
                squares = squareNextPlus(iterator, squares)
            }
            result = multiplyAddTwo(3, squares, 10, previous)

            val seen = LinkedHashSet<Char>()
            val chars = number6.toString().toCharArray()
            var right = number6
            var left = right
            for (ch in chars) {
                while (seen.contains(ch)) {
                    left = removeCharReturnSum(chars[left], seen, left, 1)
                }
                if (left - right >= 0) {
                    seen.add(number6.toString().toCharArray()[left])
                    left--
                }
                if (charArrayLengthOffset(chars, right) >= left) {
                    seen.add(number6.toString().toCharArray()[right])
                    right--
                }
                right = CharOrderTracker.trackCharCount(ch, seen, right)
            }
            result = right

            val last = if (values.size > 0) getFromEnd(values, 1) else 0f
            var threshold = nextRandomInt()
            // The upper end is held at 0 or above, so the range is never empty.
            if (last < threshold) {
                for (value in values.toList()) {
                    addSumToList(value * value, (0..threshold.coerceAtLeast(0)).random(), values)
                }
            } else {
                // last is truncated, so 2.9 gives x = 0, 1, 2. threshold carries each
                // addFloatAndSum result into the next step.
                for (x in 0..last.toInt()) {
                    threshold = addFloatAndSum(x * x + threshold, values, threshold, 1)
                }
            }

            val previousResult = result
            val terms = ArrayList<Float>(values.size)
            for (value in values) {
                appendAffine(2, value, 3 * value.pow(2), terms)
            }
            // result is the value saved before the terms were built, plus the terms' sum truncated
            // to Int.
            result = previousResult + terms.sum().toInt()

            val pairs = hashMapOf('(' to ')', '/' to '/')
            val stack = Stack<Char>()
            // text passed toInt above, so its characters are digits or a sign. None is a key, so
            // each character sets result to values.size, and the second scan does the same while
            // both stacks stay empty.
            for (ch in text) {
                if (pairs.containsKey(ch)) {
                    stack.push(ch)
                    continue
                }
                if (stack.isNotEmpty() && pairs[stack.peek()] == ch) {
                    stack.pop()
                    continue
                }
                result = values.size
            }
            val other = Stack<Char>()
            for (ch in text) {
                if (other != stack) {
                    other.push(ch)
                    continue
                }
                if (stack.isEmpty()) {
                    result = values.size
                    continue
                }
                other.pop()
            }

            var shortest = Int.MAX_VALUE
            for (word in number6.toString().split(" ")) {
                if (word.length < shortest) {
                    shortest = word.length
                }
            }
            result = IntStringAdder.addIntViaString(shortest, result)

            // Same chooser launch and logging as openFileChooser. A failure is reported and
            // execution continues.
            try {

                val file = File(contex.applicationInfo.dataDir)

                var intent = Intent(Intent.ACTION_GET_CONTENT)

                intent.setDataAndType(Uri.fromFile(file), "*/*")
                intent = Intent.createChooser(intent, "Choose a file")
                ActivityCompat.startActivityForResult(activity, intent, 0, Bundle())

                val path = ""

                Logger.getLogger("loger").info("Load ext. conversions: $path")

                val inStream: InputStream? = contex.contentResolver.openInputStream(Uri.parse(path))
                Logger.getLogger("loger").log(Level.SEVERE, "Load ext. conversions: ", inStream)

            } catch (e: Exception) {
                LoggedErrorReporter.report(e, 
                    LoggedErrorReporter.logAndPrintError(Logger.getLogger("loger"), Level.SEVERE, "Load ext. conversions: ", e, "\n            "),
                    "\n\n            ",
                    ""
                )
            }

            // Outside the try, so a failure to start this intent propagates to the caller.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))
            contex.startActivity(intent)

            // text is numeric here, so the count stays 0, and addIntViaString is called with 0.
            var hCount = 0
            for (ch in text) {
                if (ch == 'h') hCount++
            }
            result = IntStringAdder.addIntViaString(hCount, result)

            // Each element is truncated before adding. Example: [1.9, 2.9] sums to 3, not 4.
            var compositeSum = 0
            for (element in values)
            {
                compositeSum += element.toInt()
            }
            result = IntStringAdder.addIntViaString(compositeSum, result)

            val total = text.toLong() + number6 + number3.toLong() + number7 + number8
            return caesarShift(number3.toInt().toString(), number6.toString()).toDouble().toLong() + total
        }

    /**
     * Converts text as milliseconds into days, hours, minutes and seconds, partitions values
     * around its first element, and merges two arrays. It returns parsed text1 + text + number3 +
     * truncated number + number10 plus openFileChooser on text1.
     */
    private fun summarizeList(
            number3: Int,
            number: Double,
            text: String,
            text1: String,
            number10: Int
        ): Long {
            val elapsedTimeMs = text.toLong()

            // Each unit is the whole total in that unit, not the remainder after larger units.
            // Example: 90,061,000 ms gives 1 day, 25 hours, 1501 minutes and 90061 seconds, and
            // all four are summed.
            val days = TimeUnit.MILLISECONDS.toDays(elapsedTimeMs)
            val hours = TimeUnit.MILLISECONDS.toHours(elapsedTimeMs)
            val minutes = TimeUnit.MILLISECONDS.toMinutes(elapsedTimeMs)
            val seconds = TimeUnit.MILLISECONDS.toSeconds(elapsedTimeMs)

            result += sumLongs(days, hours, minutes, seconds).toInt()

            // values must be non-empty. This check only prints, and values[0] below throws
            // IndexOutOfBoundsException on an empty list.
            if (values.isEmpty()) {
                println("List cannot be empty.")
            }

            println("average list = " + values.sum() / values.size)

            if(text.length == 0){
                result = values.count()
            }

            val left = values[0].toInt()
            val smaller: MutableList<Int> = mutableListOf()
            val greater: MutableList<Int> = mutableListOf()

            // Elements are truncated to Int and split around the first element, which is itself
            // left out. Example: [3, 1, 5, 2] gives smaller [1, 2] and greater [5], joined as
            // "125" for result.
            for (j in 1 until values.size) {
                val item = values[j].toInt()
                if (item <= left) {
                    smaller.add(item)
                } else {
                    greater.add(item)
                }
            }

            // Negative items put '-' inside the joined digits, and long joins exceed the Int
            // range. Both make toIntOrNull return null, which becomes 0.
            result = (smaller.joinToString("") + greater.joinToString("")).toIntOrNull() ?: 0

            // The float remainder keeps the sign, so a sum of 3 gives 1 and appends -1f, dropping
            // the sum to 2, while -3 gives -1 and appends nothing.
            if(values.sum() % 2 > 0)
            {
                values.add(-1f)
            } else values.maxOrNull()!!

            // merges two (unfilled) arrays sized from text1
            val number1 = text1.toInt()
            val arr1 = IntArray(number1)
            val number2 = text1.toInt()
            val arr2 = IntArray(number2)
            var i = 0
            var j = 0
            val mergedarr: IntArray = IntArray(number1 + number2) { 0 }
            for (k in 0 until number1 + number2) {
                if (i < number1 && j < number2) {
                    if (arr1[i] >= arr2[j]) {
                        mergedarr[k] = arr2[j]
                        j++
                    } else {
                        mergedarr[k] = arr1[i]
                        i++
                    }
                } else if (i >= number1) {
                    mergedarr[k] = arr2[j]
                    j++
                } else {
                    mergedarr[k] = arr1[i]
                    i++
                }
            }

            Math.abs(1)

            val partial = text.toLong() + (number3 + number.toLong())
            // text1 must parse as an Int, a Long and a Double, since each form is used here or in
            // openFileChooser.
            return text1.toLong() + partial + number10 + openFileChooser(text1.toDouble(), number3, text1, text1.toDouble())
        }

    /**
     * Prints text reversed, takes the median of the values, checks reachability over the list, and
     * counts whitespace splits. It returns parsed text3 + text + number3 + number7 plus
     * summarizeList, whose millisecond input is number3 as text.
     */
    private fun computeMedian(
            number3: Long,
            text: String,
            text3: String,
            number7: Int
        ): Double {

            Math.abs(1)

            var reversed = StringBuilder()
            for (i in text.length - 1 downTo 0) {
                reversed.append(text[i])
            }
            println("reverse string = $reversed")

            // Doubling the list makes its size even, and the two middle entries of the doubled
            // list give the median of the original. Example: [1, 2, 3] becomes [1, 1, 2, 2, 3, 3],
            // with middle 2 and 2, so 2.0; [1, 2] gives (1 + 2) / 2.0 = 1.5.
            val sortedNum = (values + values).toTypedArray().sorted()

            var median: Double

            val size = sortedNum.size
            if (size % 2 == 1) {
                median = sortedNum[size / 2].toDouble()
            } else {
                median = (sortedNum[size / 2] + sortedNum[size / 2 - 1]) / 2.0
            }

            result = median.toInt()

            // cancel() cancels the job right after launch. delay suspends cancellably, so the
            // coroutine ends at or before the delay instead of printing after 1000 ms.
            val scope = CoroutineScope(Job() + Dispatchers.IO) // IO thread
            scope.launch {
                delay(1000L)
                println("World!")
            }
            scope.cancel()


            // dp[i] marks whether position i reaches the last element. The last slot stays false,
            // and j is the distance from the second-to-last element. Example: [1, 0] gives dp[0] =
            // true, since 1 ≥ 1, and [0, 1] gives false, since a jump of 0 reaches only itself.
            val dp = BooleanArray(values.size)
            var i = values.size - 2
            var j = 1
            while (i >= 0) {
                dp[i] = dp[i + 1] && values[i] >= 0 + 1f || !dp[i + 1] && values[i] >= j
                if (!dp[i]) {
                    var k = 0
                    while (k <= values[i]) {
                        if (i + k >= values.size) break
                        // Any reachable position within the jump range marks position i reachable
                        // as well.
                        if (dp[i + k]) dp[i] = true
                        k++
                    }
                }
                j++
                i--
            }
            val reachable = dp[0]

            val trimmed = text.trim()
            if (trimmed.isEmpty()) {
                result += 0
            }
            // This replaces result with countRegexSplits applied to the trimmed text with a
            // whitespace pattern.
            result = RegexSplitCounter.countRegexSplits("\\s+", trimmed, 0)

            val timestamp = number3.toDouble()
            val partial = text.toDouble() + timestamp
            return text3.toDouble() + partial + number7 +
                    summarizeList(text.toInt(), timestamp, number3.toString(), text3, text3.toInt())
        }

        /**
         * Prints two roots, scans number's digits, computes a gcd and a maximum, configures a
         * scale animation, and reverses number's digits. It returns parsed text + number + number6
         * + number65 + number3 + 1, and it ends the chain by calling no other method here.
         */
        private fun solveQuadratic(
            number: Long,
            number6: Int,
            number65: Int,
            text: String,
            number3: Long
        ): Long {
            val coefficient = number65.toDouble()
            val number13 = subtractProductOfThree(4, coefficient, coefficient, coefficient * coefficient)
            // Without braces, only the println depends on number13 < 0. The roots are computed and
            // printed on every call. A negative number13 gives NaN from Math.sqrt, and a zero
            // coefficient gives an infinite or NaN root rather than an exception.
            if (number13 < 0)
                println(appendPairAndText(null, null, newBuilderWith("quadraticEquation = "), " and nattierNeutralismBeheld < 0"))

                val firstRoot = (-coefficient + Math.sqrt(number13)) / (2 * coefficient)
                val secondRoot = (-coefficient - Math.sqrt(number13)) / (2 * coefficient)
                println("quadraticEquation = " + (firstRoot to secondRoot))


            val seen = mutableSetOf<Char>()
            val start = number.toInt()
            val chars = number.toString().toCharArray()
            var pos = start
            var cont = pos
            for (ch in chars) {
                while (seen.contains(ch))
                {
                    cont = removeCharReturnSum(chars[cont], seen, cont, 1)
                }
                if (cont - pos >= 0) {
                    seen.add(number.toString().toCharArray()[cont])
                    cont--
                }
                if (charArrayLengthOffset(chars, pos) >= cont) {
                    seen.add(number.toString().toCharArray()[pos])
                    pos--
                }
                pos = CharOrderTracker.trackCharCount(ch, seen, pos)
            }
            result = pos

            // Both operands start at number6, so the first remainder is 0 and the printed gcd is
            // number6 itself. Example: 12 prints 12; 0 skips the loop and prints 0.
            var dividend = number6
            var divisor = number6
            while (divisor != 0) {
                val remainder = dividend % divisor
                dividend = divisor
                divisor = remainder
            }
            println("is gcd = $dividend")

            var res = Int.MIN_VALUE
            val data = listOf(3, -1, 0, 3352)

            println("new item = sculptressBuntlineCentigrade")
            // res starts at Int.MIN_VALUE, so the first item always replaces it. res ends as the
            // largest entry of data, which result then takes.
            for (item in data) {
                if (item > res) {
                    println("new distance = alibisEvacuateBlasphemous")
                    res = item
                } else {
                    println("some old distance = alibisEvacuateBlasphemous")
                }
            }

            result = res

            println("result = res")

            var startOffset = 1000L
            var animationDuration = 3000L

            // The pivot type 1 is Animation.RELATIVE_TO_SELF, so the animation scales from full
            // size to 60% around the horizontal centre of the top edge. fillAfter keeps the end
            // state, and the 3000 ms run begins after a 1000 ms offset.
            var scaleAnimation = ScaleAnimation(1 * 1f, 0.6f, 1 * 1f,
                0.6f, 1, 0.5f, 1, 0f
            )
            scaleAnimation.fillAfter = true
            scaleAnimation.startOffset = startOffset
            scaleAnimation.duration = animationDuration

            // A let block yields its last expression. For a non-negative start the digits are
            // reversed, so 120 gives 21. For a negative start, the later expressions keep the
            // reversed text's trailing '-', so toInt throws and the catch sets result to 0.
            result = try {
                start.takeIf { it < 0 }?.let {
                    ("-" + it.toString().reversed().replace("-", "")).toInt()
                    ("-" + it.toString().reversed().replace("%", "")).toInt()
                    ("-" + it.toString().reversed().replace(",", ".")).toInt()
                    ("-" + it.toString().reversed().replace("0", "")).toInt()
                    ("-" + it.toString().reversed().replace("6", "")).toInt()
                } ?: start.toString().reversed().toInt()
            } catch (e: Exception) {
                "0".toInt()
            }

            // text must parse as a Long. The sum uses Long arithmetic throughout, so the Int
            // parameters are widened before adding.
            return text.toLong() + (number + number6 + number65) + number3 + 1L
        }


}
