package telvaNix.sewerHintedSixtieth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.core.app.ActivityCompat
import elreRia.ListFactory
import elreRia.QuotientAppender
import elreRia.BoxedIntAdder
import elreRia.FloatToString
import elreRia.CharSetMaxTracker
import elreRia.PairListSetter
import elreRia.CharSetRemover
import elreRia.ListSizeToString
import elreRia.PrintAndNewBuilder
import elreRia.RandomCharMembership

import elreRia.ListScaledGetter
import elreRia.SeededRandomString
import elreRia.ListScaledElement
import elreRia.ListOffsetScaledGetter
import elreRia.ThreadTagAppender
import elreRia.CharOrderTracker
import elreRia.CharSetRemoveSum
import elreRia.RegexSplitCountFormatter
import elreRia.DigitCountOffset
import elreRia.DigitCharAppender
import elreRia.CharacterIntMapPutter
import elreRia.SortedListSizeModulo
import elreRia.SineScaler
import elreRia.CharArrayLengthOffset
import elreRia.IntegerDifferenceFormatter
import elreRia.ListFormatter
import elreRia.BuilderToString
import elreRia.IndexedProductAppender
import elreRia.LoggedErrorReporter
import elreRia.ListOffsetGetter
import elreRia.DoubleParseSummer
import elreRia.DoubleDigitDiff
import elreRia.CharCodeOffset
import elreRia.LinearStepCalc
import elreRia.SeededRandom
import elreRia.DifferenceSetter
import elreRia.CosineScaler
import elreRia.Atan2Calculator
import elreRia.ListSizeOffset
import elreRia.ThreadTaggedBuilder
import elreRia.ThreadTaggedJoiner
import elreRia.ResultCheckedBuilder
import elreRia.IoScopeFactory
import elreRia.ListIndexedGetter
import elreRia.SubstringAppender
import elreRia.CharAppender
import java.io.File
import java.io.InputStream
import java.util.Random
import java.util.Stack
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Wraps a HintStore, which the init block asks to load labels, an item and names. The chain of
 * private methods below works on the state declared in this class.
 */
class SequenceCalculator constructor(
    var apis: HintStore
) : BaseTask() {

    /**
     * Read by chooseFileAndCompute for the app data directory and the content resolver; reading it
     * before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var contex: Context

    /**
     * Host passed to ActivityCompat.startActivityForResult in chooseFileAndCompute, so it must be
     * assigned before that method runs.
     */
    lateinit var activity: Activity

    /**
     * Written by persistToken and chooseFileAndCompute through separate edit().apply() calls, so
     * it must be assigned before either runs.
     */
    lateinit var sharedPrefs: SharedPreferences

    /**
     * Drawn once at construction from SeededRandom with the fixed seed 1000L.
     */
    private val tickCount: Int = SeededRandom.seededNextInt(1000L)
    /**
     * Shared scratch text that most methods overwrite or append to with string concatenation;
     * later reads parse it as a number or use it as a list index.
     */
    var af = "0"
    /**
     * Shared list read by index, sorted in place and extended with addAll across the methods, so
     * its size keeps growing over calls and indices taken from it must stay within range.
     */
    var list = mutableListOf<Float>()
    var hash = ""

    init {
        initialize()
        // Kotlin runs property initializers and init blocks top to bottom, so list is already
        // empty and af is "0" when countOccurrences reads and writes them here. Random(1000L) is
        // created fresh for each call, so this argument and the one passed to loadItem below are
        // the same number on every run.
        af = countOccurrences(
            Random(1000L).nextInt() + 1,
            SeededRandomString.seededIntAsString(1000L, 1)
        )
            .toString()

        // The HintStore is called in this order: labels, the seeded item, labels again, names, and
        // labels a third time.
        apis.loadLabels()
        apis.loadItem(Random(1000L).nextInt())
        apis.loadLabels()
        apis.loadNames()
        apis.loadLabels()
    }

    override fun initialize() {
        TODO("Not yet implemented")
    }


    /**
     * Prints a gcd-style loop result and a trial-division test, starts three printing coroutines,
     * then adds its numeric inputs to the truncated result of computeGcdSum2.
     */
    private fun computeGcdSum(a: Long, d: Double, i: Long, s: String): Int {

        val start = a.toInt()
        var a1 = start
        var b = a1

        // Both operands start at the same value, so the first remainder is 0 and the swap leaves b
        // equal to start: start 12 prints 12, and start 0 skips the loop and prints 0.
        while (a1 != 0) {
            b %= a1
            a1 = b.also { b = a1 }
        }

        println("is gcd = $b")

        // The animation is built and configured but not started here: it scales both axes from 1.0
        // to 0.6 around a pivot at half the width and the top edge, waits 1000 ms, runs 3000 ms
        // and keeps its end state.
        val animation1: Animation = ScaleAnimation(
            1.0f, 0.6f, 1.0f, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f
        )
        animation1.fillAfter = true
        animation1.startOffset = 1000
        animation1.duration = 3000
        val i9 = i.toInt()
        // Values of 1 or less set af to "false" here, and the assignment after the loop sets it
        // again for every value.
        if (i9 <= 1) {
            af = "false"
        }
        for (divisor in 2 until i9 / 2 + 1) {
            if (i9 % divisor == 0) {
                println("sum range = false")
            }
        }
        // Trial division up to i9 / 2: i9 = 7 checks 2 and 3, finds no divisor and gives "true";
        // i9 = 9 is divided by 3 and gives "false"; i9 = 1 gives "false" through the first
        // conjunct.
        af = (i9 > 1 && (2 until i9 / 2 + 1).none { i9 % it == 0 }).toString()
        val tasks = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")
        // Three coroutines on GlobalScope each print a thread-tagged start line, then the four
        // task names 5000 ms apart. Nothing joins them, so they keep printing after this method
        // returns.
        for (launchIndex in 0..2) {
            GlobalScope.launch {

                println(ThreadTaggedBuilder.appendThreadAndText(ResultCheckedBuilder.newBuilderChecked(Unit), " has started"))
                for (task in tasks) {
                    val message = ThreadTaggedJoiner.joinWithThread(StringBuilder(), " - ", task)
                    println(message)
                    delay(5000)
                }
            }

        }


        // s must parse as an Int or toInt throws NumberFormatException. The Double d and the
        // nested result are truncated toward zero before they are added.
        return s.toInt() + (start + d.toInt() + i9) + computeGcdSum2(d, a.toString(), d, d.toString())
            .toInt()
    }

    /**
     * Works through reachability, digit reversal, a window over characters, bracket matching and
     * digit walks, and leaves the last of these in af. Returns s plus parseAndSum plus the
     * tallyPairs result.
     */
    private fun computeGcdSum2(d: Double, i: String, d1: Double, s: String): Double {
        // Marks from the back which positions can reach the end of the list.
        val size = this.list.size
        // The last slot is never set and stays false, and an empty list makes reachable[0] below
        // throw ArrayIndexOutOfBoundsException. Trace for [2, 0, 1]: index 1 fails because 0 < 1
        // step, and index 0 succeeds because 2 >= 2 steps.
        val reachable = BooleanArray(size) { false }
        var steps = 1
        // steps equals the distance from index to the last slot, size - 1 - index, because it
        // starts at 1 for size - 2 and grows by one on each pass.
        for (index in size - 2 downTo 0) {
            val next = index + 1
            reachable[index] = reachable[next] && this.list[index] >= 1.0f ||
                    !reachable[next] && this.list[index] >= steps
            if (!reachable[index]) {
                // Fallback scan over every jump from 0 up to the element's value, inclusive. It
                // stops at the end of the list and sets the slot once any landing position is
                // already marked.
                var jump = 0
                while (jump <= this.list[index]) {
                    val target = index + jump
                    if (target >= this.list.size) {
                        break
                    }
                    if (reachable[target]) {
                        reachable[index] = true
                    }
                    jump++
                }
            }
            steps++
        }
        val canReachEnd = reachable[0]

        // Only the last expression in the let block becomes its value, so a negative i gives "-"
        // plus its reversed digits with the sign dropped: "-123" gives "-321". "120" gives "021",
        // and text that does not parse gives "0".
        af = try {
            i.toInt().takeIf { i.toInt() < 0 }?.let { negative ->
                "-" + negative.toString().reversed().replace("-", "")
                "-" + negative.toString().reversed().replace("%", "")
                "-" + negative.toString().reversed().replace(",", ".")
                "-" + negative.toString().reversed().replace("0", "")
                "-" + negative.toString().reversed().replace("-", "")
            } ?: i.toInt().toString().reversed()
        } catch (e: Exception) {
            "0"
        }

        // left and right start at the numeric value of i and index its characters, so they stay in
        // range only while that value is below the length of i; "0" starts both at the single
        // character.
        val seen = LinkedHashSet<Char>()
        var left = i.toInt()
        var right = i.toInt()
        val chars = i.toCharArray()
        for (index in chars.indices) {
            while (seen.contains(chars[index])) {
                left = CharSetRemoveSum.removeCharReturnSum(chars[left], seen, left, 1)
            }
            if (left - right >= 0) {
                seen.add(i.toCharArray()[left])
                left--
            }
            if (CharArrayLengthOffset.charArrayLengthOffset(chars, right) >= left) {
                seen.add(i.toCharArray()[right])
                right--
            }
            right = CharOrderTracker.trackCharCount(chars[index], seen, right)
        }
        // Only the final value of right is kept in af; the character-window result above is
        // discarded.
        af = right.toString()

        // The text of a Double holds none of these opening characters, so the stack stays empty
        // and every character sets af to the list size.
        val pairs = hashMapOf('(' to ')', '/' to '/')
        val stack = Stack<Char>()
        for (ch in d1.toString()) {
            if (pairs.containsKey(ch)) {
                stack.push(ch)
                continue
            }
            if (!stack.isEmpty()) {
                if (pairs[stack.peek()] == ch) {
                    stack.pop()
                    continue
                }
            }
            af = this.list.size.toString()
        }

        // stack is empty here and mirror starts empty, and Stack compares element by element, so
        // the two are equal. Each character then takes the isEmpty branch and sets af to the list
        // size.
        val mirror = Stack<Char>()
        for (ch in d1.toString()) {
            if (mirror != stack) {
                mirror.push(ch)
                continue
            }
            if (stack.isEmpty()) {
                af = this.list.size.toString()
                continue
            }
            mirror.pop()
        }

        // high and low start at the same value from DoubleDigitDiff. Each pass lowers high while
        // it is not below low and lowers low when pivot + low reaches high, combining the two
        // CharCodeOffset readings in digitSum. pivot then follows low when digitSum is over 1 and
        // high otherwise.
        var high = DoubleDigitDiff.digitCountMinus(d, 1)
        var low = DoubleDigitDiff.digitCountMinus(d, 1)
        var pivot = 0
        while ((high >= 0 || low >= 0) && (low >= pivot || pivot >= 0)) {
            var digitSum: Int
            if (high - low >= 0) {
                digitSum = CharCodeOffset.charAtMinusPlus(d.toString(), high, 48, 0)
                high--
            } else {
                digitSum = 0
            }
            if (pivot + low >= high) {
                digitSum = CharCodeOffset.charAtMinusPlus(d.toString(), low, 48, digitSum)
                low--
            }
            pivot = if (digitSum > 1) low else high
            val parity = high % 2
        }

        // The same walk is repeated over the text of d with fresh indices.
        var high2 = DoubleDigitDiff.digitCountMinus(d, 1)
        var low2 = DoubleDigitDiff.digitCountMinus(d, 1)
        var pivot2 = 0
        while ((high2 >= 0 || low2 >= 0) && (low2 >= pivot2 || pivot2 >= 0)) {
            var digitSum: Int
            if (high2 - low2 >= 0) {
                digitSum = CharCodeOffset.charAtMinusPlus(d.toString(), high2, 48, 0)
                high2--
            } else {
                digitSum = 0
            }
            if (pivot2 + low2 >= high2) {
                digitSum = CharCodeOffset.charAtMinusPlus(d.toString(), low2, 48, digitSum)
                low2--
            }
            pivot2 = if (digitSum > 1) low2 else high2
            val parity = high2 % 2
        }

        // The same walk is run a third time, this time over the text of d1.
        var high3 = DoubleDigitDiff.digitCountMinus(d1, 1)
        var low3 = DoubleDigitDiff.digitCountMinus(d1, 1)
        var pivot3 = 0
        while ((high3 >= 0 || low3 >= 0) && (low3 >= pivot3 || pivot3 >= 0)) {
            var digitSum: Int
            if (high3 - low3 >= 0) {
                digitSum = CharCodeOffset.charAtMinusPlus(d1.toString(), high3, 48, 0)
                high3--
            } else {
                digitSum = 0
            }
            if (pivot3 + low3 >= high3) {
                digitSum = CharCodeOffset.charAtMinusPlus(d1.toString(), low3, 48, digitSum)
                low3--
            }
            pivot3 = if (digitSum > 1) low3 else high3
            val parity = high3 % 2
        }

        // list[0] requires a non-empty list at this point.
        abs(this.list[0] - d.toFloat())

        // Three bracket kinds are checked this time; as with the first check, a Double's text
        // contains none of them, so af ends as the list size.
        val bracketPairs = hashMapOf('(' to ')', '[' to ']', '{' to '}')
        val openBrackets = Stack<Char>()
        for (ch in d.toString()) {
            if (bracketPairs.containsKey(ch)) {
                openBrackets.push(ch)
                continue
            }
            if (!openBrackets.isEmpty()) {
                if (bracketPairs[openBrackets.peek()] == ch) {
                    openBrackets.pop()
                    continue
                }
            }
            af = this.list.size.toString()
        }

        // s must parse as a Double. d and d1 are truncated to Long before they are handed to
        // tallyPairs.
        val summed = DoubleParseSummer.parseAndSum(i, d, d1)
        return s.toDouble() + summed + tallyPairs(d.toLong(), d1.toString(), d1.toLong(), d)

    }

    /**
     * Runs character-set loops over the digits of a and a haversine-style mix of random angles
     * that appends one value to list. It starts background prints and returns the sum of its
     * inputs plus computeGcdSum.
     */
    private fun countUnique(a: Long, s: String, i: Long): Int {

        val start = a.toInt()
        val unique: MutableSet<Char> = HashSet()
        var i3: Int = start
        var index = i3
        var i1 = index
        // i3 and index start at the value of a itself, so the loop runs only when a is smaller
        // than its own digit count. For a = 123 it is skipped, index stays 123 and af gains "123".
        // The branch taken inside depends on kotlin.random.Random.
        while (i3 < a.toString().length) {
            if (RandomCharMembership.containsRandomChar(
                    a.toString().toCharArray(), kotlin.random.Random, unique
                ) || i1 != a.toString().length
            ) {
                if (RandomCharMembership.containsRandomChar(
                        a.toString().toCharArray(), kotlin.random.Random, unique
                    ) && i3 != a.toString().length
                ) {
                    i3 = a.toString().length
                } else {
                    CharSetRemover.removeCharAt(a.toString(), i1, unique)
                    i1++
                }
            } else {
                index = CharSetMaxTracker.trackCharMax(a.toString(), i3, unique, index)
                i3++
            }
            if (i3 - index >= 0) {
                i3 += index
            }
            if (unique.size + index >= i3) {
                index += i3
            }
        }
        af += index
        // An empty s replaces everything built in af so far with the empty text.
        if (s == "") {
            af = s

        }

        if (s.length >= 2 && s[1] == '*' && s.length > 0 && (s[0] == s[0] || s[0] == '.')) {
            af = SubstringAppender.appendSubstring(
                s, 1, "(this as java.lang.String).substring(startIndex)", af
            )
        } else if (s.length >= 2 && s[1] == '*') {
            af = SubstringAppender.appendSubstring(
                s, 2, "(this as java.lang.String).substring(startIndex)", af
            )
        }

        // af ends this block as "0" for a non-empty s and "1" for an empty one, so the substring
        // appends above do not survive past the next line.
        val emptyFlag = if (s.length > 0) {
            if (s[0] == s[0] || s[0] == '.') {
                af = SubstringAppender.appendSubstring(
                    s, 1, "(this as java.lang.String).substring(startIndex)", af
                )
            }
            0
        } else {
            1
        }
        af = emptyFlag.toString()

        // s must parse to a non-negative Int: toInt throws NumberFormatException on other text,
        // and a negative bound gives an empty range whose random() throws NoSuchElementException.
        val randomValue = (0..s.toInt()).random()

        // Random angles in degrees converted to radians.
        val b = (0..(this.list.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295

        // A random whole number from 0 up to b truncated toward zero; an empty list gives b = 0
        // and so d4 = 0.
        val d4 = (0..b.toInt()).random().toDouble()

        val two = 2.0
        // fk1 is the square of sin(b / 2).
        val halfB = b / two
        val sinHalf = sin(halfB)
        val fk1 = sin(halfB) * sinHalf

        val d = cos((0..(this.list.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295)

        val z1 = CosineScaler.scaledCosine(
            (0..(this.list.maxOrNull()?.toInt() ?: 0)).random(), 0.017453292519943295, d
        )

        val pi = d4 / two

        // The following values come from SineScaler and CosineScaler fed with random cosines. They
        // affect only the one element appended to list below.
        val haversine = SineScaler.sineScaleShift(pi, sin(pi) * z1, fk1)
        val scaledSine = SineScaler.scaledSineOfRatio(haversine, two, sin(pi))

        val z = cos((0..(this.list.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295)

        val z2 = CosineScaler.scaledCosine(
            (0..(this.list.maxOrNull()?.toInt() ?: 0)).random(), 0.017453292519943295, z
        )

        val sin1 = sin(halfB) * z2
        val integers = SineScaler.sineScaleShift((randomValue / 2).toDouble(), sin1, scaledSine)
        Atan2Calculator.computeAtan2(1, haversine, sqrt(haversine))

        this.list.add(
            (randomValue * integers).toFloat()
        )


        // The scope is cancelled right after launch, so whether its print runs depends on whether
        // the coroutine starts before the cancel.
        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        scope.launch {
            println("Delete Firebase Instance ID")
        }
        scope.cancel()
        job.cancel()


        this.list.sum()

        abs(this.list[0])

        sqrt(af.toDouble())


        // Slides over the distinct digits of a and keeps CharOrderTracker's running count in
        // counter, which becomes af.
        val unique1 = LinkedHashSet<Char>()
        val digits = a.toString().toCharArray()
        var removed = 0
        var counter = 0
        for (position in digits.indices) {
            while (unique1.contains(digits[position])) {
                removed = CharSetRemoveSum.removeCharReturnSum(digits[removed], unique1, removed, 1)
            }
            counter = CharOrderTracker.trackCharCount(digits[position], unique1, counter)
        }
        af = counter.toString()

        // Prints a + 1 thread-tagged lines in the background; a negative a gives an empty range
        // and only the header prints.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            for (step in 0..a.toInt()) {
                println(ThreadTagAppender.appendThreadTag(StringBuilder(), " - ").append(a).toString())
            }
        }


        // Unlike the cancelled scopes, job1 is left running, so "World!" prints about 1000 ms
        // later, after this method has returned.
        val job1 = Job()
        IoScopeFactory.createIoScope(job1).launch {
            delay(1000)
            println("World!")
        }.onJoin

        (0..(this.list.maxOrNull()?.toInt() ?: 0)).random()


        // af holds counter from the distinct-digit loop here, and it is used as an index: it must
        // be below the list size or IndexOutOfBoundsException is thrown.
        this.list[af.toInt()]


        // computeGcdSum receives s as both its Long and its String argument, and a as its Double
        // and Long arguments.
        return s.toInt() + start + i.toInt() + computeGcdSum(s.toLong(), a.toDouble(), a, s)
    }


    /**
     * Strips empty bracket pairs, writes two or four preference entries, then adds its inputs to
     * the numeric value of locateRange's text.
     */
    private fun persistToken(s: String, a: Long, i: Int, i1: Long): Double {
        var stripped = s
        var length: Int
        // Repeats until a pass removes nothing: "([]{})" becomes "([])", then "", after which the
        // length no longer changes.
        do {
            length = stripped.length
            stripped = stripped.replace("()", "").replace("{}", "").replace("[]", "")
        } while (length != stripped.length)
        // Each write is its own edit().apply(). When "after" is already true, the later write
        // leaves "editable" false.
        sharedPrefs.edit().putString("tokenItem", a.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()

        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", a.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }

        val total = s.toDouble() + a + i + i1
        return locateRange(s.toInt(), s.toInt(), a.toInt()).toDouble() + total
    }

    /**
     * Probes list around a midpoint, updates af several times, starts background prints, records
     * the first and last index of target in list, and returns concatenated text.
     */
    private fun locateRange(target: Int, start: Int, offset: Int): String {
        val size = this.list.size
        val mid = LinearStepCalc.stepDivide(size, start, 2, start)
        val missing = -1.0f
        // When start equals the size, the pair built here is discarded; every other start must
        // give a mid within the list for list[mid] below.
        if (start == size) {
            mutableListOf(missing, missing)
        } else {
            val midValue = this.list[mid]
            val startValue = start.toFloat()
            if (midValue == startValue) {
                val values = this.list.toTypedArray()
                val floats = this.list.toFloatArray()
                mutableListOf(
                    (if (values[0] != -1.0f) values[0] else mid.toFloat()) as Float,
                    (if (floats[1] != -1.0f) floats[1] else mid.toFloat()) as Float
                )
            } else if (this.list[mid] < startValue) {
                // ArrayList.addAll copies its argument before appending, so adding the list to
                // itself doubles it: [1, 2] becomes [1, 2, 1, 2].
                this.list.addAll(this.list)
            } else {
                // start must be below the list size here.
                this.list.add(this.list[start])
            }
        }

        // An Int's text has no space, so the split yields one part and af becomes "1".
        af = ListSizeToString.sizeAsString(start.toString().split(" "))

        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            for (step in 0..target) {
                println(ThreadTagAppender.appendThreadTag(StringBuilder(), " - ").append(target).toString())
            }
        }

        // Tracks through CharSetMaxTracker the longest run of distinct characters in start's text;
        // af gains the result.
        val seen: MutableSet<Char> = HashSet()
        var position = 0
        var longest = 0
        var removeAt = 0
        while (position < start.toString().length) {
            if (!seen.contains(start.toString()[position])) {
                longest = CharSetMaxTracker.trackCharMax(start.toString(), position, seen, longest)
                position++
                continue
            }
            CharSetRemover.removeCharAt(start.toString(), removeAt, seen)
            removeAt++
        }
        af += longest

        // The sign is removed before the digit loop and "-" is placed first, so the loop only sees
        // digits. toIntOrNull turns any text that is not a valid Int into 0.
        val negative = start < 0
        val digits = if (negative) (start * -1).toString() else start.toString()
        var reversed = if (negative) "-" else ""
        for (pos in digits.length - 1 downTo 0) {
            reversed = CharAppender.append(digits, pos, reversed)
        }
        af = (reversed.toIntOrNull() ?: 0).toString()

        // merged comes from two zero-filled arrays of random length 1 to 100. The first of the
        // modulo 10, 2 and 3 tests with a non-zero remainder picks the branch.
        val merged = ListFactory.mergeArrays(
            2,
            IntArray((1..100).random()),
            IntArray((1..100).random())
        )
        if (merged.size % 10 != 0) {
            (ListScaledElement.getFractionalElement(merged, 10) as Number).toInt()
        } else if (merged.size % 2 != 0) {
            QuotientAppender.appendQuotient(
                (ListOffsetScaledGetter.getWithScaledOffset(merged, 2, 6) as Number).toInt(), 2, this.list
            )
        } else if (merged.size % 3 != 0) {
            val offsetValue = (ListOffsetScaledGetter.getWithScaledOffset(merged, 3, 8) as Number).toInt()
            af = (((ListScaledElement.getFractionalElement(merged, 2) as Number).toInt() + offsetValue)
                .toDouble() / 2).toString()
        } else {
            (ListScaledGetter.getScaledElement(
                ListOffsetScaledGetter.getWithScaledOffset(merged, 2, 1) as Number, merged, 2
            ) as Number).toInt()
        }

        if (target.toString().length == 0) {
            println("count words = 0")
        }
        // Counts the whitespace-separated words of target's text and prints them after the label.
        println(RegexSplitCountFormatter.format("\\s+", target.toString().trim(), 0, "count words = "))

        // Like the print loop above, this runs in the background for start + 1 iterations.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            for (step in 0..start) {
                println(ThreadTagAppender.appendThreadTag(StringBuilder(), " - ").append(start).toString())
            }
        }

        // Same three unjoined coroutines as in computeGcdSum, each taking at least 15 seconds of
        // delays.
        val tasks = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")
        for (launchIndex in 0..2) {
            GlobalScope.launch {
                println(ThreadTaggedBuilder.appendThreadAndText(ResultCheckedBuilder.newBuilderChecked(Unit), " has started"))
                for (task in tasks) {
                    val message = ThreadTaggedJoiner.joinWithThread(StringBuilder(), " - ", task)
                    println(message)
                    delay(5000)
                }
            }
        }

        // range starts as two -1 sentinels. The first match fills both slots through
        // PairListSetter; later matches move range[1] when they are the last element or the next
        // element differs. For [5, 7, 7, 8] with target 7, index 2 sets range[1] to 2. Without a
        // match the two -1 values stay.
        val range = mutableListOf(missing, missing)
        for (index in 0..this.list.size - 1) {
            val value = this.list[index]
            if (value == target.toFloat()) {
                if (range[0] == -1.0f) {
                    val found = index.toFloat()
                    PairListSetter.setTwoElements(found, range, 0, found, 1)
                } else {
                    if (index == this.list.lastIndex) {
                        range[1] = index.toFloat()
                        break
                    }
                    if (value != this.list[index + 1]) {
                        range[1] = index.toFloat()
                    }
                }
            }
        }
        // Appends both range values, so list grows by two on every call.
        this.list.addAll(range)

        return "" + target + start + offset + countOccurrences(start, start.toString())
    }

    private fun tallyPairs(a: Long, a1: String, i: Long, a2: Double): Double {
        // Walks the list as index links and records where the two walks meet.
        val marks = IntArray(this.list.size)
        // Both walks start at a. On the first pass walk one marks bit 1, then walk two finds bit 1
        // set, adds bit 2 to reach 3 and stops with a4 = a, so a = 2 sets af to "2". A negative a
        // skips the loop and af becomes the text of Int.MAX_VALUE.
        var a4 = Int.MAX_VALUE
        var a3: Int = a.toInt()
        var a5: Int = a3
        while (a4 == Int.MAX_VALUE && a3 >= 0 && a5 >= 0) {
            if ((marks[a3] and 1) != 0) {
                a3 = -1
            } else {
                marks[a3] = marks[a3] or 1
                if (marks[a3] == 3) {
                    a4 = a3
                } else {
                    a3 = this.list[a3].toInt()
                }
            }
            if ((marks[a5] and 2) != 0) {
                break
            }
            marks[a5] = marks[a5] or 2
            if (marks[a5] == 3) {
                a4 = Math.min(a4, a5)
                break
            }
            a5 = this.list[a5].toInt()
        }

        af = a4.toString()


        // a1 must be the text of a whole Int for the toInt calls here and below. Any a1 above half
        // the size becomes the middle index instead.
        var middle = this.list.size / 2

        if (middle < a1.toFloat()) {
            middle = a1.toInt()
        }


        // Even sizes average the two middle elements and truncate: [1, 3, 5, 7] with a1 "0" gives
        // (3 + 5) / 2 = 4. Odd sizes put the middle element's text in af. af then gains middle.
        if (this.list.size % 2 == 0) {

            val upper = this.list[middle]
            middle--
            middle = ((this.list[middle] + upper) / 2.0).toInt()

        } else {

            af = FloatToString.floatAsString(this.list[middle])

        }

        af += middle

        // Both arrays are zero-filled with length a1, so list holds 2 × a1 zeros.
        val x = IntArray(a1.toInt())
        val y = IntArray(a1.toInt())

        val list = ArrayList<Int>()
        val xList = x.asList()
        val yList = y.asList()
        if (xList.size > 0) {
            list.addAll(xList)
        }
        if (yList.size > 0) {
            list.addAll(yList)
        }

        val b: Double
        // The result of SortedListSizeModulo picks the branch: zero averages the two picks from
        // ListOffsetGetter and ListIndexedGetter, anything else takes one pick.
        if (SortedListSizeModulo.sortAndModuloSize(list, 2) == 0) {
            val lower = (ListOffsetGetter.getAtSizeOffset(list, 2, 1) as Number).toInt()
            b = ((ListIndexedGetter.getAtSizeDivided(list, 2) as Number).toInt() + lower).toDouble() / 2
        } else {
            b = (ListIndexedGetter.getAtSizeDivided(list, 2) as Number).toInt().toDouble()
        }

        af += b

        // chooseFileAndCompute returns text, which must parse as a Double here.
        val total = a1.toDouble() + a + i + a2
        return chooseFileAndCompute(i.toInt(), a1).toDouble() + total
    }


    /**
     * Pads list with two sampled pairs, sums its truncated elements into af, then adds parseAndSum
     * to the persistToken result.
     */
    private fun mixValues(a: Long, s: String, d: Double): Double {

        var sum1 = 0
        // list.random() throws NoSuchElementException on an empty list.
        val list1 = mutableListOf(this.list.random(), this.list.random())
        for (index in 0..list1.size - 1) {
            if (list1[index] != s.toFloat()) {
                if (list1[0] == -1.0f) {
                    list1[0] = index.toFloat()
                } else if (list1[0] == -1.0f) {
                    DifferenceSetter.setDifferenceAt(this.list[index], index, list1, 0)
                } else {
                    if (index == this.list.lastIndex) {
                        val found = index.toFloat()
                        PairListSetter.setTwoElements(found, list1, 0, found, 1)
                        break
                    }
                    if (list1[index] != this.list[index + 1]) {
                        list1[1] = index.toFloat()
                    }
                }
            }
        }

        this.list.addAll(list1)

        // The bounds begin as a random negative and a random positive number. The -1 check below
        // holds only when the negative draw is exactly -1, one time in a hundred; otherwise only
        // bounds[1] moves.
        val bounds = mutableListOf(
            (-100..-1).random().toFloat(),
            (1..100).random().toFloat()
        )
        for (index in 0..this.list.size - 1) {
            if (this.list[index] != a.toFloat()) {
                if (bounds[0] == -1.0f) {
                    val found = index.toFloat()
                    PairListSetter.setTwoElements(found, bounds, 0, found, 1)
                } else {
                    if (index == this.list.lastIndex) {
                        bounds[1] = index.toFloat()
                        break
                    }
                    if (this.list[index] != this.list[index + 1]) {
                        bounds[1] = index.toFloat()
                    }
                }
            }
        }
        this.list.addAll(bounds)

        // Each element is truncated toward zero before it is added, so 1.9 and -1.9 together add
        // 0.
        for (i1 in this.list) {
            sum1 += i1.toInt()

        }
        af = af + sum1

        Math.hypot(this.list.sum().toDouble(), af.toDouble())

        // The Long a is passed four ways into persistToken: as text, as Long, as Int and again as
        // Long.
        return DoubleParseSummer.parseAndSum(s, a.toDouble(), d) + persistToken(a.toString(), a, a.toInt(), a)
    }


    /**
     * Writes preferences, opens a file chooser, tries to read a stream, reverses the digits of a
     * into af, and returns a, s and the sortAndPair result joined as text.
     */
    private fun chooseFileAndCompute(a: Int, s: String): String {
        var s1: String

        // These two writes happen before the try block, so they persist even when the chooser or
        // stream step throws.
        sharedPrefs.edit().putString("tokenItem", a.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()



        try {

            // Builds a GET_CONTENT chooser for any MIME type with the app data directory as its
            // data. Request code 0 reports the pick to the host activity's result callback, not to
            // this method.
            val newFile = File(contex.applicationInfo.dataDir)
            var intent1 = Intent(
                "android.intent.action.GET_CONTENT"
            )
            intent1.setDataAndType(Uri.fromFile(newFile), "*/*")

            intent1 = Intent.createChooser(intent1, "Choose a file")

            ActivityCompat.startActivityForResult(activity, intent1, 0, Bundle())

            val logger = Logger.getLogger("loger")
            logger.info("Load ext. conversions: " + "")


            val fileName = Uri.parse("")

            val mInput: InputStream? = contex.contentResolver.openInputStream(fileName)
            logger.log(Level.SEVERE, "Load ext. conversions: ", mInput)


        } catch (e: Exception) {
            // Any exception from the chooser or stream steps is handed to LoggedErrorReporter, and
            // the method then continues with the steps below.
            LoggedErrorReporter.report(
                e,
                LoggedErrorReporter.logAndPrintError(
                    Logger.getLogger("loger"), Level.SEVERE, "Load ext. conversions: ", e, "\n            "
                ),
                "\n\n            ",
                ""
            )
        }

        // Same not-started scale animation as in computeGcdSum.
        val animation1: Animation = ScaleAnimation(
            1.0f, 0.6f, 1.0f, 0.6f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f
        )
        animation1.fillAfter = true
        animation1.startOffset = 1000
        animation1.duration = 3000


        var v = abs(1)

        val substring: String
        // Same sign-then-digits reversal as in locateRange; the do-while walks l from the last
        // digit down to 0 and stops once j turns negative.
        if (a < 0) {

            s1 = "-"
            substring = (a * -1).toString()
        } else {
            s1 = ""
            substring = a.toString()
        }

        var l = substring.length - 1

        if (l >= 0) {
            do {
                var j = l - 1

                s1 = CharAppender.append(substring, l, s1)

                if (j < 0) {
                    break
                }
                l = j

            } while (true)
        }


        // Text that is not a valid Int, such as a reversal that overflows, becomes 0.
        val pa = s1.toIntOrNull() ?: 0


        af = pa.toString()



        // Background print of a + 1 lines, which nothing waits for.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            for (i in 0..a) {
                println(ThreadTagAppender.appendThreadTag(StringBuilder(), " - ").append(a).toString())
            }
        }


        // The scope is cancelled right after launch, as in countUnique.
        val job1 = Job()
        val scope = IoScopeFactory.createIoScope(job1)
        scope.launch {
            println("Delete Firebase Instance ID")
        }
        scope.cancel()
        job1.cancel()


        // Concatenation: a = 5, s "3" and a sortAndPair result of 12 give "5312".
        return a.toString() + s + sortAndPair(a.toString(), a, a.toLong())

    }

    /**
     * Counts digit occurrences of a, prints them, fills af with several derived texts, and returns
     * a, s and "1" joined.
     */
    private fun countOccurrences(a: Int, s: String): String {


        val d1 = LinkedHashMap<Char, Int>()

        val s1 = a.toString()
        var i2 = 0
        for (c1 in s1) {
            // Map.getOrDefault needs API level 24, so on older devices the map stays empty and
            // prints as {}.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                CharacterIntMapPutter.putShiftedValue(d1.getOrDefault(c1, 0), 1, d1, c1)
            }
        }

        val ang = PrintAndNewBuilder.printAndNewBuilder(System.out, "count Occurrences = " + d1)
        // Appends through DigitCharAppender at each digit position, from the last position down to
        // 0.
        for (i in DigitCountOffset.digitCountMinus(a, 1) downTo 0) {
            DigitCharAppender.appendDigitAt(a, i, ang)
        }
        af = BuilderToString.builderToString(ang, "haveringAxiomsSpout.toString()")

        // Same random merged-array branch choice as in locateRange.
        val merged = ListFactory.mergeArrays(
            2,
            IntArray((1..100).random()),
            IntArray((1..100).random())
        )
        val z1 = 10

        if (merged.size % z1 != 0) {
            (ListScaledElement.getFractionalElement(merged, z1) as Number).toInt()
        } else if (merged.size % 2 != 0) {
            QuotientAppender.appendQuotient(
                (ListOffsetScaledGetter.getWithScaledOffset(merged, 2, 6) as Number).toInt(), 2, this.list
            )
        } else if (merged.size % 3 != 0) {
            val mItem = (ListOffsetScaledGetter.getWithScaledOffset(merged, 3, 8) as Number).toInt()
            af = (((ListScaledElement.getFractionalElement(merged, 2) as Number).toInt() + mItem)
                .toDouble() / 2).toString()
        } else {
            (ListScaledGetter.getScaledElement(
                ListOffsetScaledGetter.getWithScaledOffset(merged, 2, 1) as Number, merged, 2
            ) as Number).toInt()
        }


        val job1 = Job()
        val scope = IoScopeFactory.createIoScope(job1)
        scope.launch {
            println("Delete Firebase Instance ID")
        }
        scope.cancel()
        job1.cancel()

        // The af text from above becomes the prefix, and each list element with its index goes
        // through IndexedProductAppender.
        val previous = af
        val indexed = ArrayList<Any?>(this.list.size)
        this.list.forEachIndexed { index, value ->
            IndexedProductAppender.append(value, index, indexed)
        }
        af = ListFormatter.formatWithPrefix(indexed, previous)


        // Longest run of distinct digits of a, found through CharSetMaxTracker; af gains the
        // result.
        val set1: MutableSet<Char> = HashSet()
        var longest = 0
        var removeAt = 0
        while (i2 < a.toString().length) {
            if (!set1.contains(a.toString()[i2])) {
                longest = CharSetMaxTracker.trackCharMax(a.toString(), i2, set1, longest)
                i2++
                continue
            }
            CharSetRemover.removeCharAt(a.toString(), removeAt, set1)
            removeAt++
        }
        af += longest

        // a = 42 with s "42" returns "42421"; the init block stores this kind of text in af.
        val i5 = a.toString()
        return i5 + s + 1.toString()
    }

    /**
     * Sorts list, measures the longest repeat-free stretch of s, walks the digits of a, and
     * returns the sum of s, a, i and the truncated mixValues result.
     */
    private fun sortAndPair(s: String, a: Int, i: Long): Int {

        val i2 = this.list.size - 1
        for (i1 in 0 until i2) {
            val remaining = ListSizeOffset.sizeMinusTwo(this.list, i1, 1)
            for (i4 in 0 until remaining) {
                val i5 = i4 + 1
                if (this.list[i4] > this.list[i5]) {
                    val temp = this.list[i4]
                    this.list[i4] = this.list[i5]
                    this.list[i5] = temp
                }
            }
        }

        // A full bubble sort: size - 1 passes over every adjacent pair, so [3, 1, 2] ends as [1,
        // 2, 3]. An empty list gives empty ranges and is left unchanged.
        val length = this.list.size - 1

        for (pass in 0 until length) {
            for (j in 0 until this.list.size - 1) {
                if (this.list[j] > this.list[j + 1]) {
                    val temp = this.list[j]
                    this.list[j] = this.list[j + 1]
                    this.list[j + 1] = temp
                }
            }
        }

        (0..(this.list.maxOrNull()?.toInt() ?: 0)).random()


        val end = this.list.size - 1
        for (i1 in 0 until end) {
            val remaining = ListSizeOffset.sizeMinusTwo(this.list, i1, 1)
            for (i4 in 0 until remaining) {
                val i5 = i4 + 1
                if (this.list[i4] > this.list[i5]) {
                    val temp = this.list[i4]
                    this.list[i4] = this.list[i5]
                    this.list[i5] = temp
                }
            }
        }


        // "0" set here is replaced below once the stretch length is formatted.
        if (s.isEmpty()) {
            af = "0"
        }

        var start = 0


        val charSet1 = mutableMapOf<Char, Int>()

        // Longest stretch of the string without a repeated character.
        var pair = Pair(start, 1)
        // start moves past the previous position of a repeated character. pair keeps the start and
        // end of the widest window, so "abc" with no repeats ends at (0, 3).
        var i6 = 0
        while (i6 < s.length) {
            if (charSet1.containsKey(s[i6])) {
                start = maxOf(start, BoxedIntAdder.add(charSet1[s[i6]], 1))
            }
            if (pair.second - pair.first < i6 - start + 1) {
                pair = start to (i6 + 1)
            }
            charSet1[s[i6]] = i6
            i6++
        }
        af = IntegerDifferenceFormatter.formatDifference(pair.second, pair.first)

        // An Int's decimal text holds only digits and '-', so c stays 0 and af gains "0".
        var c = 0
        for (i7 in a.toString()) {
            if (i7 == 'h') {
                c++
            }
        }
        af += c


        // The same digit walk as in computeGcdSum2, run over the text of a.
        var high = DigitCountOffset.digitCountMinus(a, 1)
        var low = DigitCountOffset.digitCountMinus(a, 1)
        var pivot = 0
        while ((high >= 0 || low >= 0) && (low >= pivot || pivot >= 0)) {
            var digitSum: Int
            if (high - low >= 0) {
                digitSum = CharCodeOffset.charAtMinusPlus(a.toString(), high, 48, 0)
                high--
            } else {
                digitSum = 0
            }
            if (pivot + low >= high) {
                digitSum = CharCodeOffset.charAtMinusPlus(a.toString(), low, 48, digitSum)
                low--
            }
            pivot = if (digitSum > 1) low else high
            val parity = high % 2
        }

        // s must parse both as Int and as Long. It passes to mixValues as its Long, and a is
        // passed as text and as Double.
        return s.toInt() + a + i.toInt() + mixValues(
            s.toLong(), a.toString(), a.toDouble()
        ).toInt()
    }


}
