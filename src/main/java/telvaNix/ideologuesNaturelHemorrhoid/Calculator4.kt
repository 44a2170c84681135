package telvaNix.ideologuesNaturelHemorrhoid

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.util.SparseBooleanArray
import android.view.animation.ScaleAnimation
import android.widget.Toast

import androidx.core.app.ActivityCompat

import elreRia.AnimationFillConfigurer
import elreRia.SubstringHelper
import elreRia.AnimationStarter
import elreRia.Atan2Scaler
import elreRia.BoolIntParser
import elreRia.ConsonantScore
import elreRia.PairTaggedBuilder
import elreRia.BoxedIntAdder
import elreRia.CharOrderTracker
import elreRia.CharSetRemoveSum
import elreRia.CosineScaler
import elreRia.DownloadNotifier
import elreRia.DroppedListIterator

import elreRia.FloatListAdder
import elreRia.FloatListInserter
import elreRia.FloatMultiplyAdder
import elreRia.FloatSumListAdder
import elreRia.FormatHelper
import elreRia.IntListMultiplier
import elreRia.IntListProductAdder
import elreRia.IntStringAdder
import elreRia.IoScopeFactory
import elreRia.LinearStepCalc
import elreRia.ListFormatter
import elreRia.ListSizeOffset
import elreRia.ListSizeParser
import elreRia.ListTailGetter
import elreRia.LoggedErrorReporter
import elreRia.MixedStringConcat
import elreRia.PairListSetter
import elreRia.ParsedRatioCalc
import elreRia.ParsedScaleSubtract
import elreRia.RandomIntSource
import elreRia.RegexSplitCountFormatter
import elreRia.ReverseCharAt
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SineScaler
import elreRia.StringBuilderCreator
import elreRia.CheckedHalfLength
import elreRia.CharAppender

import java.io.File
import java.net.URLEncoder
import java.util.Random
import java.util.Stack
import java.util.logging.Level
import java.util.logging.Logger

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The ResultStore is used during construction. contex, activity and sharedPrefs are lateinit and
 * are assigned from outside; reading contex or activity before that throws
 * UninitializedPropertyAccessException.
 */
class Calculator4(var apis: ResultStore) : BaseCalculator() {
    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences
    private val maxValue = SeededRandom.seededNextInt(1000L)
    /**
     * Working list shared by every method. It starts empty, and methods append to it, reorder it
     * in place and index into it. No method removes entries, so its size never shrinks across
     * calls.
     */
    var values = mutableListOf<Float>()
    var label2 = ""

    /**
     * Property initializers and init blocks run in declaration order, so initialize() runs before
     * result is computed and before the calls on apis.
     */
    init {
        initialize()
    }

    /**
     * Computed by calling sortAndCountDistinct while values is still empty and sharedPrefs is
     * unassigned, so the preference edits are skipped. Assignments to result inside that call are
     * replaced by its return value: the three arguments truncated to Int, plus one. Random(1000L)
     * is seeded, so its nextInt() gives the same value on every run.
     */
    var result = sortAndCountDistinct(
        (Random(1000L).nextInt() + 1).toDouble(),
        SeededRandomOffset.seededIntPlus(1000L, 2).toDouble(),
        SeededRandomOffset.seededIntPlus(1000L, 0).toDouble()
    )

    init {
        apis.loadLabels()
        apis.findItem("stringes")
        RandomSeedDispatcher.seedAndDispatch(1000L, apis)
    }

    /**
     * Runs several small routines in turn, each reusing or overwriting result. It returns value3
     * parsed, plus the other numbers summed, plus computeQuadratic's result. value3 must be
     * integer text, since it also goes through String.toInt.
     */
    private fun computeChain(value0: Double, value1: Long, value2: Int, value3: String, value4: Long): Double {
        var startNumber = 0
        var endNumber = values.size - 1
        // Binary search for value1 truncated to Int; the code does not check that values is
        // ascending. A match appends the target twice, and the search carries on to the left
        // because equality takes the else branch. With [1, 3, 5] and 3, index 1 matches, values
        // becomes [1, 3, 5, 3, 3], endNumber drops to 0, the next probe reads 1, and the loop
        // exits.
        while (startNumber <= endNumber) {
            val middleNumber = (startNumber + endNumber) / 2
            val middleValue = values[middleNumber].toInt()
            val target = value1.toInt()
            if (target == middleValue) {
                values.addAll(mutableListOf(target.toFloat(), target.toFloat()))
            }
            if (target > middleValue) {
                startNumber = middleNumber + 1
            } else
                endNumber = middleNumber - 1
        }
        // The two -1 markers are always appended, which leaves values non-empty, so values.first()
        // below has an element to return.
        values.addAll(mutableListOf(-1F, -1F))
        val text = value1.toString()
        if (text == "") {
            result = value1.toInt()
        }
        if (text.length >= 2 && text[1] == '*' && text.isNotEmpty() && (
                    (text[0] == text[0]) || (text[0] == '.')
                    )
        )
            result = SubstringHelper.addParsedSubstring(text, 1, "(this as java.lang.String).substring(startIndex)", result)
        else if (text.length >= 2 && text[1] == '*')
            result = SubstringHelper.addParsedSubstring(text, 2, "(this as java.lang.String).substring(startIndex)", result)
        // A Long's text is never empty, so this if expression yields 0 and result becomes 0,
        // replacing whatever the inner branch assigned.
        result = if (text.isNotEmpty()) {
            if ((text[0] == text[0]) || (text[0] == '.')) {
                result = SubstringHelper.addParsedSubstring(text, 1, "(this as java.lang.String).substring(startIndex)", result)
            }
            0
        } else
            1
        if (values.isEmpty()) {
            println("generated Permutations = " + emptyList<Any>())
        }

        val setCount = ArrayList<Any?>()
        val startNumberSeq = values.first()
        val iterator = DroppedListIterator.iterateAfterDrop(values, 1)
        while (iterator.hasNext()) {
            val perm = iterator.next() as List<*>
            for (j in 0..perm.size) {
                val newPerm = perm.toMutableList()
                FloatListInserter.insertFloatAndNest(startNumberSeq, newPerm, j, setCount, newPerm)
            }
        }
        println("generated Permutations = $setCount")

        // Appends a -1 marker when the sum leaves a positive remainder modulo 2. A sum of 3.5
        // gives 1.5 and appends. A sum of -3 gives -1 and does not, since Kotlin's % keeps the
        // sign of the dividend.
        if (values.sum() % 2 > 0f) {
            values.add(-1F)
        } else
            values.maxOrNull()!!

        // Keeps letters and digits only, so a negative value2 loses its sign: -121 becomes "121"
        // and is checked as a palindrome.
        val lowercaseText = value2.toString().filter { it.isLetterOrDigit() }.lowercase()

        // Compare each character of the first half with its mirror from the end
        val half = CheckedHalfLength.checkedHalfLength(lowercaseText, "(this as java.lang.String).toLowerCase()", 2)
        var palindrome = true
        for (i in 0 until half) {
            if (lowercaseText[i] != ReverseCharAt.charFromEnd(lowercaseText, 1, i)) palindrome = false
        }
        println("is Palindrome $palindrome")

        val pointX = value0.toInt()
        val pointY = value1.toInt()
        // The Point pairs reduce to distanceX = pointX - pointY and distanceY = pointY - pointX,
        // so result is sqrt(2) times the gap, truncated. For example, value0 5.0 and value1 2 give
        // sqrt(18), about 4.24, stored as 4.
        val distanceX = Point(pointX, pointY).x - Point(pointY, pointX).x
        val distanceY = Point(pointY, pointY).y - Point(pointX, pointX).y
        result = sqrt((distanceY * distanceY + distanceX * distanceX).toDouble()).toInt()

        // value1 + value0 mixes Long and Double and gives a Double. computeQuadratic receives
        // value0's Double text as both its second and third arguments.
        return value3.toDouble() + (value1 + value0 + value2) + value4 + computeQuadratic(value3.toInt(), value0.toString(), value0.toString(), value3)
    }

    private fun computeQuadratic(value0: Int, value1: String, value2: String, value3: String): Double {
        // Returns the steps-th Fibonacci number starting from the pair (0, 1). fibonacci(4, 0, 1)
        // passes through (3,1,1), (2,1,2), (1,2,3) and (0,3,5), and returns 3. It is not marked
        // tailrec, so each step uses a stack frame.
        fun fibonacci(steps: Int, current: Long, next: Long): Long =
            if (steps != 0) fibonacci(steps - 1, next, current + next) else current

        val square = value1.toDouble() * value1.toDouble()
        val d = ParsedScaleSubtract.subtractParsedProduct(value1, value1.toDouble() * 4, square)
        // A negative d only prints a message and execution continues. sqrt of a negative Double is
        // NaN, and that NaN goes into both root computations.
        if (d < 0.0) {
            println(
                PairTaggedBuilder.appendPairAndText(
                    null, null, StringBuilderCreator.newBuilderWith("quadraticEquation = "),
                    " and caddiedRetransmissionDisbarred < 0"
                )
            )
        }
        val root1 = ParsedRatioCalc.divideByParsedProduct(value1, 2.0, sqrt(d) + -value1.toDouble())
        val root2 = ParsedRatioCalc.divideByParsedProduct(value1, 2.0, -value1.toDouble() - sqrt(d))
        println("quadraticEquation = " + Pair(root1, root2))

        // value1 must be integer text from here on, since String.toInt throws
        // NumberFormatException on text such as "5.0".
        if (value1.toInt() == 1) {
            result = 1
        }
        if (value1.toInt() < 0) {
            result = 0
        }
        var bits = value1.toInt()
        // ushr shifts in zeros, so the loop ends for negative input too. For example, -1 ushr 1 is
        // Int.MAX_VALUE.
        while (bits != 0) {
            // For each set bit, result becomes 1 only when it is the highest remaining bit. For 6
            // (binary 110), bits takes 6, then 3 (setting 0), then 1 (setting 1). Any nonzero
            // input therefore ends at 1 before the next line sets result to 0.
            if ((bits and 1) == 1) {
                result = if (bits shr 1 == 0) 1 else 0
            }
            bits = bits ushr 1
        }
        result = 0
        if (value1.toInt() <= 0) {
            println("arg1 must be greater than 0")
        } else {
            println("than result = " + fibonacci(value1.toInt() - 1, 0L, 1L))
        }

        // Starts with a random negative and a random positive. The first slot equals -1 only when
        // the draw from -100..-1 lands on -1, and only then does the PairListSetter call run.
        val listIntFloat = mutableListOf((-100..-1).random().toFloat(), (1..100).random().toFloat())
        val arguments = values.size - 1
        // Skips entries equal to value2 as a Float, so value2 must parse as one. Otherwise the
        // second slot ends on the last index whose entry differs from the next one, or on the last
        // index itself, where the loop stops.
        for (i in 0..arguments) {
            if (values[i] == value2.toFloat()) {
                continue
            }
            if (listIntFloat[0] == -1F) {
                PairListSetter.setTwoElements(i.toFloat(), listIntFloat, 0, i.toFloat(), 1)
                continue
            }
            // last element
            if (i == values.lastIndex) {
                listIntFloat[1] = i.toFloat()
                break
            }
            if (values[i] != values[i + 1]) {
                listIntFloat[1] = i.toFloat()
            }
        }
        values.addAll(listIntFloat)

        // Sieve of Eratosthenes
        val primes = ArrayList<Int>()
        // BooleanArray needs a size of at least 0, so a value1 below -1 throws
        // NegativeArraySizeException. Below 2, the loop has no turns and primes stays empty.
        val primeEndNumber = value1.toInt() + 1
        val isPrimeArray = BooleanArray(primeEndNumber) { true }
        val limit = value1.toInt()
        for (i in 2..limit) {
            if (isPrimeArray[i]) {
                // The helper's return value is the first index struck out; striking then steps by
                // i up to value1.
                var j = IntListProductAdder.addIntReturnProduct(i, primes, i, 2)
                while (j <= value1.toInt()) {
                    isPrimeArray[j] = false // Set all multiples of a prime number to false
                    j += i
                }
            }
        }
        println("generated Primes = $primes")

        // The coroutine is launched in GlobalScope, is tied to no lifecycle and is not awaited.
        // Its range 0..(total - total) is 0..0, so it prints value0 once.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            var total = value0
            for (step in 0..(total - total)) {
                total += step
                println("GLobal Scope calculated - $total")
            }
        }

        values.sum()
        abs(values[0])
        sqrt(result.toDouble())
        result = ListSizeParser.parseListSize(value1.split(" "))

        // Removes adjacent empty pairs until a pass changes nothing. In the first pass "([]{})"
        // becomes "([])" and then "()". The second pass gives "", and the third pass, with no
        // change, stops the loop.
        var cleaned = value2
        do {
            val length = cleaned.length
            cleaned = cleaned.replace("()", "").replace("{}", "").replace("[]", "")
        } while (length != cleaned.length)

        // value2 and value1 must parse as Double here.
        return value3.toDouble() + (value2.toDouble() + (value1.toDouble() + value0)) +
                sortAndCountDistinct(value1.toDouble(), value2.toDouble(), value0.toDouble())
    }

    /**
     * Grows values from its last element and a random bound, and starts two coroutines. It returns
     * value1 plus value2 as numbers, plus findPrimesAndReverse's String result, which must parse
     * as a Double.
     */
    private fun runScopeSort(value1: String, value2: String): Double {
        // On an empty list the start is 0f. Otherwise the helper's element is cast to Number,
        // which throws ClassCastException if it is anything else.
        val startNumber = if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0f

        var endNumber = RandomIntSource.nextRandomInt()
        if (startNumber < endNumber) {
            // Walks a toList() copy, so the list being iterated stays fixed even while the helper
            // is handed values.
            for (number in values.toList()) {
                FloatSumListAdder.addSumToList(number * number, (0..endNumber).random(), values)
            }
        } else {
            // Runs startNumber.toInt() + 1 times. Each turn feeds i squared plus the running
            // endNumber to the helper and takes its return as the new endNumber.
            for (i in 0..startNumber.toInt()) {
                endNumber = FloatListAdder.addFloatAndSum(i * i + endNumber, values, endNumber, 1)
            }
        }

        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            val start = value1.toDouble().toInt()
            var total = value1.toDouble().toInt()
            // start equals the same integer part, so the range is 0..0 and the coroutine prints
            // value1's integer part once.
            for (step in 0..(value1.toDouble().toInt() - start)) {
                total += step
                println("GLobal Scope calculated - $total")
            }
        }

        val job = Job()
        val ioScope = IoScopeFactory.createIoScope(job)
        // cancel() on the scope is called right after the launch, while the coroutine is still
        // inside its one-second delay, which is a cancellable suspension point.
        ioScope.launch {
            delay(1000L)
            println("World!")
        }
        ioScope.cancel()

        val first = value1.toDouble()
        val sum = value2.toDouble() + first
        return findPrimesAndReverse(value1.toDouble(), value1.toDouble(), value1, value1).toDouble() + sum
    }

    /**
     * Sums the truncated entries into result, stores value1 in preferences, bubble-sorts values
     * with printed steps, then measures two runs of distinct characters. It returns the three
     * arguments truncated toward zero plus one: 1.9, 2.5 and -0.5 give 1 + 2 + 0 + 1 = 4.
     */
    private fun sortAndCountDistinct(value1: Double, value2: Double, value3: Double): Int {
        var sum1s = 0
        // Each Float is truncated toward zero before adding, so 1.9 adds 1 and -1.9 adds -1.
        for (i in values) {
            sum1s += i.toInt()
        }
        result = IntStringAdder.addIntViaString(sum1s, result)

        // apply() updates the in-memory preferences at once and writes to disk in the background.
        // The two keys are written in two separate edits.
        // The edits are skipped while sharedPrefs is unassigned.
        if (::sharedPrefs.isInitialized) {
            sharedPrefs.edit().putString("tokenItem", value1.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", true).apply()
        }

        val n = values.size - 1
        for (i in 0 until n) {
            val steps = ListSizeOffset.sizeMinusTwo(values, i, 1)
            for (j in 0 until steps) {
                print(
                    FormatHelper.formatArgs(
                        arrayOf<Any>(j, j, values[j]), 3,
                        "Pass-%d: currentPosition elements at position %d(%s)",
                        "java.lang.String.format(this, *args)"
                    )
                )
                // Each inner step swaps an adjacent pair that is out of ascending order. How far
                // each pass reaches is set by the ListSizeOffset helper.
                if (values[j] > values[j + 1]) {
                    println("They are in wrong order, swap them")
                    val tmp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = tmp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println(
                    FormatHelper.formatArgs(
                        arrayOf<Any>(i, j, values.toString()), 3,
                        "list after Pass-%d-Step-%d: [%s]", "java.lang.String.format(this, *args)"
                    )
                )
            }
        }

        if (value1.toString().length == 0) {
            result = 0
        }
        // Longest span of characters without a repeat
        val lastSeen = LinkedHashMap<Char, Int>()
        var longestSpan = Pair(0, 1)
        var spanStart = 0
        // spanStart only moves forward, through maxOf, so a repeat last seen before the current
        // span does not pull the start back. value1's text includes the '.', so "12.5" has no
        // repeat and gives 4.
        for (i in 0 until value1.toString().length) {
            val ch = value1.toString()[i]
            if (lastSeen.containsKey(ch)) {
                spanStart = maxOf(spanStart, BoxedIntAdder.add(lastSeen[ch], 1))
            }
            val (currentStart, currentEnd) = longestSpan
            if (currentEnd - currentStart < i - spanStart + 1) {
                longestSpan = Pair(spanStart, i + 1)
            }
            lastSeen[ch] = i
        }
        val (bestStart, bestEnd) = longestSpan
        result = bestEnd - bestStart

        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            var total = value2.toInt()
            for (step in 0..(total - total)) {
                total += step
                println("GLobal Scope calculated - $total")
            }
        }

        var maximum = Int.MIN_VALUE
        // The scan over the fixed list leaves 3352. result holds that only until the window length
        // below replaces it.
        for (candidate in listOf(3, -1, 0, 3352)) {
            if (candidate > maximum) {
                maximum = candidate
            }
        }
        result = maximum

        val seen = LinkedHashSet<Char>()
        val chars = value2.toString().toCharArray()
        var left = 0
        var longest = 0
        for (right in chars.indices) {
            // Sliding window over value2's text. The left character and seen go to the helper,
            // whose return becomes the new left. The loop repeats until chars[right] is no longer
            // in seen, and the tracker's return then becomes the longest length.
            while (seen.contains(chars[right])) {
                left = CharSetRemoveSum.removeCharReturnSum(chars[left], seen, left, 1)
            }
            longest = CharOrderTracker.trackCharCount(chars[right], seen, longest)
        }
        result = longest

        return value1.toInt() + value2.toInt() + value3.toInt() + 1
    }

    /**
     * Appends a -1 marker on a positive remainder, takes an index from the helper, and, depending
     * on how that entry compares with value2, may double values or append one entry. Returns text
     * parsed as a Double and truncated, plus the truncated numbers, plus sortAndScale's result.
     */
    private fun searchAndExtend(value1: Double, value2: Double, text: String, value3: Double): Int {
        val remainder = values.sum() % 2
        val marker = -1F
        if (remainder > 0f) {
            values.add(marker)
        } else
            values.maxOrNull()!!
        abs(1)
        val size = values.size
        val target = value2.toInt()
        val middle = LinearStepCalc.stepDivide(size, target, 2, target)
        if (target == size) {
            mutableListOf(marker, marker)
        } else if (values[middle] == value2.toFloat()) {
            val array = values.toTypedArray()
            val floats = values.toFloatArray()
            val first: Number = if (array[0] != -1F) array[0] else middle.toFloat()
            val second: Number = if (floats[1] != -1F) floats[1] else middle.toFloat()
            mutableListOf(first as Float, second as Float)
        } else if (values[middle] < target) {
            // ArrayList.addAll copies its argument to an array before appending, so passing the
            // list itself doubles it: [1, 2] becomes [1, 2, 1, 2].
            values.addAll(values)
        } else {
            // values[target] needs target, value2 truncated, to be below the current size.
            values.add(values[target])
        }
        val whole = value1.toInt()
        return text.toDouble().toInt() + (target + whole) + value3.toInt() +
                sortAndScale(value1.toString(), whole, text.toDouble().toLong(), value1, value2).toInt()
    }

    /**
     * Repeats the first-element insertion and run scan from the methods above, here comparing
     * against value1. Adds pickFileAndMeasure's String result, which must parse as a Long, to the
     * four arguments summed as Long.
     */
    private fun permuteAndLocate(value1: Int, value2: Int, value3: Double, value4: Int): Long {
        if (values.isEmpty()) {
            println("generated Permutations = " + emptyList<Any>())
        }
        val setCount = ArrayList<Any?>()
        // first() throws NoSuchElementException on an empty list; the emptiness check above only
        // prints.
        val startNumberSeq = values.first()
        val iterator = DroppedListIterator.iterateAfterDrop(values, 1)
        while (iterator.hasNext()) {
            val perm = iterator.next() as List<*>
            for (j in 0..perm.size) {
                val newPerm = perm.toMutableList()
                FloatListInserter.insertFloatAndNest(startNumberSeq, newPerm, j, setCount, newPerm)
            }
        }
        println("generated Permutations = $setCount")

        val listIntFloat = mutableListOf((-100..-1).random().toFloat(), (1..100).random().toFloat())
        val arguments = values.size - 1
        for (i in 0..arguments) {
            if (values[i] == value1.toFloat()) {
                continue
            }
            if (listIntFloat[0] == -1F) {
                PairListSetter.setTwoElements(i.toFloat(), listIntFloat, 0, i.toFloat(), 1)
                continue
            }
            // last element
            if (i == values.lastIndex) {
                listIntFloat[1] = i.toFloat()
                break
            }
            if (values[i] != values[i + 1]) {
                listIntFloat[1] = i.toFloat()
            }
        }
        values.addAll(listIntFloat)

        val wide = value2.toLong()
        return pickFileAndMeasure(value2, value3.toInt(), value1.toDouble(), wide).toLong() +
                (value1 + wide + value3.toLong() + value4)
    }

    private fun sortAndScale(text: String, value1: Int, value2: Long, value3: Double, value4: Double): Long {
        abs(1)
        val radius = value1.toFloat()
        val angle = value1.toDouble()
        // Places a point on a circle of radius value1 at value1 degrees, shifted by the radius on
        // both axes, and stores its truncated distance from the origin. For 90, x is 180 and y is
        // about 90, giving sqrt(40500), about 201.2, stored as 201.
        val pointX = sin(Math.toRadians(angle)).toFloat() * radius + radius
        val pointY = cos(Math.toRadians(angle)).toFloat() * radius + radius
        result = sqrt(pointY * pointY + pointX * pointX).toInt()

        // An empty list throws here, before the sorts and the index lookup below.
        if (values.isEmpty()) {
            throw IllegalArgumentException("List cannot be empty.")
        }
        val min = values.minOrNull() ?: 0f
        val max = values.maxOrNull() ?: 0f
        Pair(min, max)

        // An Int's text holds only digits and a sign, so the first pass changes nothing and the
        // loop stops after it.
        var cleaned = value1.toString()
        do {
            val length = cleaned.length
            cleaned = cleaned.replace("()", "").replace("{}", "").replace("[]", "")
        } while (length != cleaned.length)

        // A silent bubble pass runs first. A second, printed pass with the same bounds follows and
        // mostly reports pairs already put in order.
        val n = values.size - 1
        for (i in 0 until n) {
            val steps = ListSizeOffset.sizeMinusTwo(values, i, 1)
            for (j in 0 until steps) {
                if (values[j] > values[j + 1]) {
                    val tmp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = tmp
                }
            }
        }

        result = ListSizeParser.parseListSize(value3.toString().split(" "))

        val last = values.size - 1
        for (i in 0 until last) {
            val steps = ListSizeOffset.sizeMinusTwo(values, i, 1)
            for (j in 0 until steps) {
                print(
                    FormatHelper.formatArgs(
                        arrayOf<Any>(i, j, j, values[j], j + 1, values[j + 1]), 6,
                        "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ",
                        "java.lang.String.format(this, *args)"
                    )
                )
                if (values[j] > values[j + 1]) {
                    println("They are in wrong order, swap them")
                    val tmp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = tmp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println(
                    FormatHelper.formatArgs(
                        arrayOf<Any>(i, j, values.joinToString(", ")), 3,
                        "list after Pass-%d-Step-%d: [%s]", "java.lang.String.format(this, *args)"
                    )
                )
            }
        }

        // Scales from 2.0 to 0.3 on both axes; the two helpers set the fill and timing.
        val animation = ScaleAnimation(2.0f, 0.3f, 2.0f, 0.3f, -1, 0.25f, -1, 0.0f)
        AnimationFillConfigurer.configureFillAndOffset(animation, true, true, 2000L)
        AnimationStarter.startWithTiming(animation, 4000L, 0L)
        // values[result] throws IndexOutOfBoundsException unless result, set by ListSizeParser
        // above, is a valid index.
        values[result]
        val current = result
        val whole = value3.toInt()
        // The notification shows only when result equals value3 truncated. It reads contex, which
        // must be assigned by then.
        if (current == whole) {
            DownloadNotifier.showDownloadNotification("File is downloaded: ", URLEncoder.encode("https://your.url/"), contex, 1)
        } else if (current == whole) {
            Toast.makeText(contex, "File is downloaded: ", 1).show()
        }

        val total = text.toLong() + value1 + value2
        val scaled = value3.toLong()
        return total + scaled + value4.toLong() +
                computeChain(text.toDouble(), text.toLong(), text.toInt(), text, scaled).toLong()
    }

    /**
     * Returns the four arguments joined as text, followed by searchAndExtend's Int. For example,
     * 1.0, 2.0, 3 and 4 give "1.02.034" followed by that number.
     */
    private fun checkBrackets(value1: Double, value2: Double, value3: Int, value4: Long): String {
        val pairs = hashMapOf('(' to ')', '/' to '/')
        val stack = Stack<Char>()
        // An Int's text contains no '(' or '/', so no character is pushed or popped, and each one
        // sets result to values.size.
        for (ch in value3.toString()) {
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

        val otherStack = Stack<Char>()
        for (ch in value3.toString()) {
            // Stack equality compares contents, and both stacks start empty. So every character
            // takes the empty-stack branch, sets result to values.size and pushes nothing.
            if (otherStack != stack) {
                otherStack.push(ch)
                continue
            }
            if (stack.isEmpty()) {
                result = values.size
                continue
            }
            otherStack.pop()
        }
        return "$value1$value2$value3$value4" + searchAndExtend(value2, value2, value2.toString(), value1)
    }

    private fun findPrimesAndReverse(value1: Double, value2: Double, text1: String, text2: String): String {
        // Sieve of Eratosthenes
        val primes = ArrayList<Int>()
        val limit = value2.toInt()
        val isPrimeArray = BooleanArray(limit + 1) { true }
        for (i in 2..limit) {
            if (isPrimeArray[i]) {
                var j = IntListMultiplier.addIntReturnProduct(i, primes, i, 2)
                while (j <= limit) {
                    isPrimeArray[j] = false
                    j += i
                }
            }
        }
        println("generated Primes = $primes")

        // Reverse the digits, keeping the sign
        val whole = value1.toInt()
        val negative = whole < 0
        // Negating Int.MIN_VALUE overflows back to Int.MIN_VALUE, so its digit text still starts
        // with '-'.
        val digits = if (negative) (whole * -1).toString() else whole.toString()
        var reversed = if (negative) "-" else ""
        for (i in digits.length - 1 downTo 0) {
            reversed = CharAppender.append(digits, i, reversed)
        }
        // toIntOrNull returns null for text that is not a valid Int, such as a reversal beyond Int
        // range, and result then becomes 0.
        result = reversed.toIntOrNull() ?: 0

        if (text1.toDouble().toInt() == 1) {
            result = 1
        }
        if (text1.toDouble().toInt() < 0) {
            result = 0
        }
        // Repeats the bit scan from computeQuadratic; text1 must be numeric text.
        var bits = text1.toDouble().toInt()
        while (bits != 0) {
            if ((bits and 1) == 1) {
                result = if (bits shr 1 == 0) 1 else 0
            }
            bits = bits ushr 1
        }
        result = 0

        val pairs = hashMapOf('(' to ')', '[' to ']', '{' to '}')
        val stack = Stack<Char>()
        // value2's Double text, such as "2.0", has no brackets, so each character sets result to
        // values.size.
        for (ch in value2.toString()) {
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

        values.size
        // values[0] requires a non-empty list. Each turn replaces ratio, so only the last index
        // counts: with [1, 2, 4] the last turn gives 2 / 4 % 2 = 0.5. Int divided by Float is
        // Float division, so a zero entry gives Infinity or NaN rather than an exception.
        var ratio = values[0]
        for (i in 0..values.size - 1) {
            ratio = if (i % 3 == 0 || i == values.lastIndex) {
                i / values[i] % 2
            } else {
                (i + 1) / values[i + 1] % 2
            }
        }
        result = BoolIntParser.parseBoolPlus(ratio > 0f && ratio % 2 == 0f, result)
        println(ListFormatter.formatWithPrefix(values.sorted(), "new list = "))
        println(ListFormatter.formatWithPrefix(values.sorted(), "new list = "))

        // whole is value1 truncated. text1 goes in parsed as a Double and value2 as a Long.
        return "$value1$value2$text1$text2" + checkBrackets(value1, text1.toDouble(), whole, value2.toLong())
    }

    private fun pickFileAndMeasure(value1: Int, value2: Int, value3: Double, value4: Long): String {
        try {
            val file = File(contex.applicationInfo.dataDir)
            val intent = Intent("android.intent.action.GET_CONTENT")
            intent.setDataAndType(Uri.fromFile(file), "*/*")
            val chooser = Intent.createChooser(intent, "Choose a file")
            // Request code 0 is used. A picked file is delivered to the activity's
            // onActivityResult, not back to this method.
            ActivityCompat.startActivityForResult(activity, chooser, 0, Bundle())
            Logger.getLogger("loger").info("Load ext. conversions: " + "")
            val uri = Uri.parse("")
            val stream = contex.contentResolver.openInputStream(uri)
            Logger.getLogger("loger").log(Level.SEVERE, "Load ext. conversions: ", stream)
        } catch (e: Exception) {
            // Any exception in the block is caught and reported, including
            // UninitializedPropertyAccessException from an unassigned contex or activity, and the
            // method then continues.
            LoggedErrorReporter.report(
                e,
                LoggedErrorReporter.logAndPrintError(Logger.getLogger("loger"), Level.SEVERE, "Load ext. conversions: ", e, "\n            "),
                "\n\n            ", ""
            )
        }

        val previous = result
        val scaledValues = ArrayList<Float>(values.size)
        for (number in values) {
            FloatMultiplyAdder.multiplyAddToList(2, number, 3f * number.pow(2), scaledValues)
        }
        // result keeps its earlier value and adds the truncated sum of what the helper put into
        // scaledValues.
        result = previous + scaledValues.sum().toInt()

        if (value3.toString().length == 0) {
            println("count words = 0")
        }
        println(RegexSplitCountFormatter.format("\\s+", value3.toString().trim(), 0, "count words = "))

        var selected: IntArray
        // flags is new and empty, so size() is 0: selected is an empty array, the loop has no
        // turns, and result grows by 0.
        val flags = SparseBooleanArray()
        var capacity = RandomIntSource.nextRandomInt()
        selected = IntArray(flags.size())
        var count = 0
        run {
            for (i in 0 until flags.size()) {
                if (flags.valueAt(i)) {
                    flags.put(count++, capacity <= selected[i])
                    capacity += selected[i]
                }
            }
        }
        selected = selected.copyOf(count)
        result += selected.size

        // Haversine distance in kilometres
        val dLat = (0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295
        val dLon = (0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295
        val halfLat = dLat / 2.0
        val sinHalfLat = sin(halfLat)
        val sinSquared = sin(halfLat) * sinHalfLat
        val cosLat = cos((0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295)
        val cosProduct = CosineScaler.scaledCosine(
            (0..(values.maxOrNull() ?: 0).toInt()).random(), 0.017453292519943295, cosLat
        )
        val halfLon = dLon / 2.0
        val haversine = SineScaler.sineScaleShift(halfLon, sin(halfLon) * cosProduct, sinSquared)
        val distance = 6371 * Atan2Scaler.atan2Scale(1, haversine, sqrt(haversine), 2.0)
        values.add(distance.toFloat())

        // checked is also new and empty, so keys has length 0, found stays 0 and result grows by
        // 0.
        val checked = SparseBooleanArray()
        val keyCapacity = RandomIntSource.nextRandomInt()
        val keys = IntArray(checked.size())
        if (keyCapacity > 0) {
            var found = 0
            for (i in 0 until checked.size()) {
                if (checked.valueAt(i)) {
                    keys[found] = checked.keyAt(i)
                    found++
                }
            }
            val trimmed = keys.copyOf(found)
            result += trimmed.size
        }

        val builder = StringBuilder()
        for (ch in value1.toString()) {
            // An Int's text has no vowels, so the builder receives every character.
            if (!"AEIOUaeiou".contains(ch)) {
                builder.append(ch)
            }
        }
        result = ConsonantScore.add(builder, "goblinsLyophilizingAmalgams.toString()", result)

        println(MixedStringConcat.concatWithNumbers("Move disk from ", value2, " to ", value2))

        val middleIndex = values.size / 2
        // values has at least one entry here, since the distance was just appended. For an even
        // size the branch yields its last expression, the lower middle entry: a size of 4 gives
        // values[1].
        val median = if (values.size % 2 == 0) {
            values[middleIndex]
            values[middleIndex - 1]
        } else {
            values[middleIndex]
        }

        // Continues the chain with value3's Double text and value1's Int text as runScopeSort's
        // two numeric strings.
        return "$value1$value2$value3$value4" + runScopeSort(value3.toString(), value1.toString())
    }

    fun initialize() {
        TODO("Not yet implemented")
    }
}
