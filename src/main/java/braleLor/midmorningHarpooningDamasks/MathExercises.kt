package braleLor.midmorningHarpooningDamasks

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Point
import android.os.CountDownTimer
import android.util.SparseBooleanArray
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.Toast

import elreRia.AnimationFillConfigurer
import elreRia.Atan2Scaler
import elreRia.AverageFormatter
import elreRia.CharArrayLengthOffset
import elreRia.CharCodeOffset
import elreRia.CharOrderTracker
import elreRia.CharSetRemoveSum
import elreRia.CosineScaler
import elreRia.DoubleParseSummer
import elreRia.DownloadNotifier
import elreRia.FloatCharSet
import elreRia.FloatSumListAdder
import elreRia.FormatHelper
import elreRia.IntListProductAdder
import elreRia.ListIndexedGetter
import elreRia.ListFormatter
import elreRia.ListOffsetGetter
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListSizeOffset
import elreRia.ListSizeToString
import elreRia.ListTailGetter
import elreRia.ListsConcatenator
import elreRia.LongDigitDiff
import elreRia.StringPairConcat
import elreRia.PairTaggedBuilder
import elreRia.ParseSum
import elreRia.PrintAndCreateList
import elreRia.ParsedScaleSubtract
import elreRia.RandomIntSource
import elreRia.RegexSplitCountFormatter

import elreRia.ResultCheckedBuilder
import elreRia.ParsedRatioCalc
import elreRia.SeededRandom

import elreRia.SeededRandomString
import elreRia.SineScaler
import elreRia.SortedListSizeModulo
import elreRia.StringBuilderCreator
import elreRia.ThreadTaggedBuilder
import elreRia.TripleProductAppender
import elreRia.ThreadTaggedJoiner

import java.net.URLEncoder
import java.util.Random

import kotlin.math.max
import kotlin.math.sqrt

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Takes a DamaskStore that is read only in the init block. All other work goes through the private
 * chain and the shared fields below.
 */
class MathExercises(var apis: DamaskStore) : BaseProcessor() {

    /**
     * Declared lateinit, so it must be assigned before calculateSummary reaches the notification
     * branch; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences

    private val limit: Int = SeededRandom.seededNextInt(1000L)

    /**
     * calculateSummary parses this with toInt() on entry, so it must hold integer text at that
     * moment. Later in the chain it holds whatever the last writer left, often several values run
     * together.
     */
    var result: String = "0"
    /**
     * Shared by most methods. processList and computeDistances sort it and append to it, and
     * sortAndCount may add -1f. runMathChecks and processList read values[0], and sortAndCount
     * needs a non-empty list when the sum is even, so the list must not be empty when the chain
     * runs.
     */
    var values: MutableList<Float> = mutableListOf<Float>()

    var label: String = ""

    /**
     * initialize() runs before anything else here. After it, result is filled and only then are
     * the store calls made.
     */
    init {
        initialize()
        // java.util.Random with the fixed seed 1000L yields the same first nextInt() on every run,
        // so c is repeatable. calculateSummary writes result internally, but this assignment
        // replaces all of that with the returned Double's text.
        result =
            (calculateSummary(
                (Random(1000L).nextInt() + 2).toDouble(),
                SeededRandomString.seededIntAsString(1000L, 1),
                SeededRandomString.seededIntAsString(1000L, 1)
            )).toString()
        // The store is called in this fixed order, and the dispatcher gets the same seed 1000L as
        // the other seeded sources in this class.
        apis.loadNames()
        apis.findItem("stringes")
        apis.loadNames()
        apis.loadNames()

        DamaskSeedDispatcher.seedAndDispatch(1000L, apis)
    }

    private fun calculateSummary(c: Double, a: String, b: String): Double {
        val i = result.toInt()
        val a_ = c.toInt()
        // Compares the integer in result with c truncated toward zero. On a match it posts a
        // notification that needs contex to be assigned.
        if (i == a_) {
            DownloadNotifier.showDownloadNotification(
                "File is downloaded: ",
                URLEncoder.encode("https://your.url/"),
                contex,
                1
            )
        } else if (i == a_) {
            //Toast to notify user
            Toast.makeText(contex, "File is downloaded: ", 1).show()
        }
        // Skip the leading spaces
        var i_at_it_1: Int = 0
        // Afterwards i_at_it_1 points at the first non-space character, or equals a.length if a is
        // empty or all spaces.
        while (i_at_it_1 < a.length && a[i_at_it_1] == ' ') {
            i_at_it_1++
        }
        // Reset the result if the text doesn't start with a digit or a sign
        if (i_at_it_1 < a.length) {
            val char = a[i_at_it_1]
            if (char !in '0'..'9' && a[i_at_it_1] != '-' && a[i_at_it_1] != '+') {
                result = "0"
            }
        } else {
            result = "0"
        }

        // a_2 starts at the first non-space character. It must not be empty, because a_2[0] is
        // read next, so a needs at least one non-space character.
        val a_2 = a.substring(i_at_it_1)
        var long_result: Long = 0
        //If a negative sign was read, iterate through the string
        //and construct the negative number digit by digit
        if (a_2[0] == '-') {
            val substring = a_2.substring(1)
            for (char in substring) {
                if (char !in Char(48)..Char(57)) {
                    break
                }
                // Subtracting the code of '0' (48) gives the digit value, so '7' (code 55) gives
                // 7.
                val c_digit = char.code - 48
                long_result = long_result * 10 - c_digit
                //Check for underflow
                if (long_result < -2147483648L) {
                    result += "-2147483648"
                }
            }
        } else {
            // This branch reads the digits of the text after an optional '+'. The first
            // character outside 0..9 ends the number, so "12a" gives 12.
            val substring1 = if (a_2[0] == '+') a_2.substring(1) else a_2
            for (char in substring1) {
                if (char !in '0'..'9') {
                    break
                }
                val c_digit = char - '0'
                long_result = long_result * 10 + c_digit.toLong()
                //Check for overflow
                if (long_result > 2147483647L) {
                    result += "2147483647"
                }
            }
        }
        // Appends the digits to whatever result holds. With result "0" and a = "12", result
        // becomes "012".
        result += long_result.toString()

        // The sign of d decides only whether the message is printed. kotlin.math.sqrt of a
        // negative Double is NaN, so both roots below print as NaN in that case.
        val d: Double = ParsedScaleSubtract.subtractParsedProduct(a, a.toDouble() * 4, a.toDouble() * a.toDouble())
        if (d < 0.0) {
            println(
                PairTaggedBuilder.appendPairAndText(
                    null,
                    null,
                    StringBuilderCreator.newBuilderWith("quadraticEquation = "),
                    " and floatMutenessProctologist < 0"
                )
            )
        }

        val d_root1: Double =
            ParsedRatioCalc.divideByParsedProduct(a, 2.0, -a.toDouble() + sqrt(d))
        val d_root2: Double =
            ParsedRatioCalc.divideByParsedProduct(a, 2.0, -a.toDouble() - sqrt(d))

        println("quadraticEquation = " + Pair(d_root1, d_root2))

        // Scales from 2.0 down to 0.3 on both axes, pivoting at 25% of the width and 0% of the
        // height of the animated view itself.
        val scaleAnimation =
            ScaleAnimation(2.0f, 0.3f, 2.0f, 0.3f, Animation.RELATIVE_TO_SELF, 0.25f, Animation.RELATIVE_TO_SELF, 0.0f)
        AnimationFillConfigurer.configureFillAndOffset(
            scaleAnimation,
            true,
            true,
            2000L
        )
        // Duration is 4000 ms, set after the helper has configured fill behaviour and the 2000 ms
        // value.
        scaleAnimation.setDuration(4000)
        scaleAnimation.setStartTime(0)
        scaleAnimation.start()

        // p1 and p2 are the same point, so distance is always 0.0 and result becomes "0.0".
        var p1 = Point(a_, a_)
        var p2 = Point(a_, a_)
        val distance: Double = sqrt(
            ((p1.y - p2.y) * (p1.y - p2.y) + (p1.x - p2.x) * (p1.x - p2.x)).toDouble()
        )

        result = distance.toString()

        // A negative a_ gives empty arrays. The combined list holds 2·a_ zeros; a_ = 3 gives
        // six.
        val arrayNumbers1: IntArray =
            IntArray(maxOf(a_, 0))
        // Each array has max(a_, 0) zeros. For a_ ≤ 0 both are empty, list stays empty and middle
        // keeps 0.0.
        val arrayNumbers2: IntArray =
            IntArray(maxOf(a_, 0))
        val list = mutableListOf<Int>()
        if (arrayNumbers1.toList().isNotEmpty()) {
            list.addAll(arrayNumbers1.toList())
        }
        if (arrayNumbers2.toList().isNotEmpty()) {
            list.addAll(arrayNumbers2.toList())
        }
        var middle: Double = 0.0
        // Picks the even-size or odd-size median formula from the helper's sort-then-modulo
        // result. Every element is 0, so any element the helpers return is 0.
        if (list.isNotEmpty()) middle =
            if (SortedListSizeModulo.sortAndModuloSize(list, 2) == 0) (ListOffsetGetter.getAtSizeOffset(
                list,
                2,
                1
            ).toInt() + ListIndexedGetter.getAtSizeDivided(list, 2).toInt()) / 2.0 else ListIndexedGetter.getAtSizeDivided(
                list,
                2
            ).toDouble()

        // Appends the median's text. For a_ ≤ 0 this turns "0.0" into "0.00.0".
        result += middle

        val sum = a.toDouble() + c
        // The value returned is b + a + c plus the whole rest of the chain, which starts at
        // computeDistances.
        return b.toDouble() + sum + computeDistances(a.toInt(), c.toInt().toString(), a)
    }

    private fun sortAndCount(c: Int, a: String, b: String): Double {

        val lastNumber: Float
        // Float % keeps the sign of the dividend. A sum of 3.0 gives 1.0 and appends -1f, while
        // -3.0 gives -1.0 and takes the else path.
        if (values.sum() % 2 > 0) {
            lastNumber = -1.toFloat()
            values.add(lastNumber)
        } else {
            // The !! throws when the list is empty, because an empty sum is 0.0 and leads here.
            lastNumber = values.maxOrNull()!!
        }

        val tasks: Array<String> = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")
        // Launches three GlobalScope coroutines that are not awaited. Each prints its start line
        // and then the four task names 5 s apart, so their output interleaves with later printing
        // after this method returns.
        for (i in 0 until 3) {
            GlobalScope.launch {
                println(ThreadTaggedBuilder.appendThreadAndText(ResultCheckedBuilder.newBuilderChecked(Unit), " has started"))
                for (task in tasks) {
                    println(ThreadTaggedJoiner.joinWithThread(StringBuilder(), " - ", task))
                    delay(5000.toLong())
                }
            }
        }

        // Bubble sort that prints every step
        for (pass in 0 until values.size - 1) {
            // The inner loop reads values[j + 1], so v from the helper must not exceed values.size
            // - 1.
            val v = ListSizeOffset.sizeMinusTwo(values, pass, 1)
            for (j in 0 until v) {
                print(
                    FormatHelper.formatArgs(
                        arrayOf<Any?>(j, j, values[j]),
                        3,
                        "Pass-%d: currentPosition elements at position %d(%s)",
                        "java.lang.String.format(this, *args)"
                    )
                )
                // Swaps adjacent out-of-order pairs in place, moving larger values toward the end
                // of the shared list.
                if (values[j] > values[j + 1]) {
                    println("They are in wrong order, swap them")
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println(
                    FormatHelper.formatArgs(
                        arrayOf<Any?>(
                            pass,
                            j,
                            values.toString()
                        ),
                        3,
                        "list after Pass-%d-Step-%d: [%s]",
                        "java.lang.String.format(this, *args)"
                    )
                )
            }
        }

        if (a.toInt() > a.toInt()) {
            println("start must be less than or equal to end")
        }

        // Start and end are both a.toInt(), so the range has one element: "5" gives 5 and "-3"
        // gives -3.
        println("sum range = " + sumRange(a, a.toInt(), 0))

        // Euclid's loop on c and a, so 6 and "4" give 2. For c = 0 the loop is skipped and a is
        // appended.
        var a_: Int = c
        // Kotlin's % keeps the dividend's sign, so a negative input can end with a negative b_.
        // For example, c = -6 and a = "4" finish with -2.
        var b_: Int = a.toInt()
        //While calculates greater common divisor
        while (a_ != 0) {
            val rem = b_ % a_
            b_ = a_
            a_ = rem
        }
        result += b_

        // A plain bubble sort: size - 1 passes, each scanning every adjacent pair. It leaves
        // values in ascending order for the methods called later.
        for (i in 0 until values.size - 1) {
            for (j2 in 0 until values.size - 1) {
                if (values[j2] > values[j2 + 1]) {
                    val temp: Float = values[j2]
                    values[j2] = values[j2 + 1]
                    values[j2 + 1] = temp
                }
            }
        }

        // Splitting on one space keeps empty pieces, so "a  b" (two spaces) counts 3. The \s+
        // count printed below merges runs of whitespace instead.
        result = ListSizeToString.sizeAsString(a.split(" "))

        if (a.isEmpty()) {
            println("count words = 0")
        }
        println(RegexSplitCountFormatter.format("\\s+", a.trim(), 0, "count words = "))

        if (values.isEmpty()) {
            println("List cannot be empty.")
        }
        println(
            AverageFormatter.formatAverage(
                values.sum(),
                values.size,
                "average list = "
            )
        )
        val sum = a.toDouble() + c
        // sortAndCount's c feeds both the first and third arguments of runMathChecks, and a feeds
        // the second.
        return b.toDouble() + sum + runMathChecks(c.toDouble(), a.toDouble(), c.toDouble())
    }

    private fun generatePrimes(c: Long, a: Double, b: String, d: Double, c_: Long): Double {
        val list: MutableList<String> = mutableListOf<String>()

        // Each Float is turned into characters by the helper and joined with no separator. result
        // then becomes the helper's rendering of that list with the old result as prefix.
        for (it_element in values) {
            list.add(FloatCharSet.floatToCharSet(it_element).joinToString(""))
        }
        result = ListFormatter.formatWithPrefix(list, result)

        // Euclid's loop on a and c truncated to Int, so 4.0 and 6 give 2. When a truncates to 0,
        // b_i stays c.
        var a_i: Int = a.toInt()
        var b_i: Int = c.toInt()
        //While calculates greater common divisor
        while (a_i != 0) {
            val r = b_i % a_i
            b_i = a_i
            a_i = r
        }

        val primes = PrintAndCreateList.printAndNewList(System.out, "is gcd = $b_i")

        // Sieve of Eratosthenes
        val primeTable = BooleanArray(maxOf(b.toInt(), 0) + 1) {
            // The table has max(b, 0) + 1 entries, so every index 0..b is valid. For b < 2 the
            // range 2..upperBound is empty and nothing is marked.
            true
        }
        val upperBound = b.toInt()
        for (i_out2 in 2..upperBound) {
            if (primeTable[i_out2]) {
                // The first multiple to clear comes from the helper. The while loop then marks
                // every i_out2-th index up to b as false.
                var multiple = IntListProductAdder.addIntReturnProduct(i_out2, primes, i_out2, 2)
                while (multiple <= b.toInt()) {
                    primeTable[multiple] = false
                    multiple += i_out2
                }
            }
        }

        println("generated Primes = $primes")

        // The call passes b as processList's text, a truncated as the label and c as the index.
        return c_ + DoubleParseSummer.parseAndSum(b, c + a, d) + processList(b, a.toInt().toString(), a, c)
    }

    private fun analyzeWords(a: String, c: Long, b: String, c_: Long): Double {
        // Truncates each element before summing, so [1.7, 2.9] appends "3".
        result += values.sumOf { it.toInt() }.toString()
        // split always returns at least one piece, so lastNumber is always replaced. An empty
        // piece from two adjacent spaces makes it 0.
        val list_ = a.split(" ")
        var lastNumber: Int = 2_147_483_647
        // Length of the shortest word
        for (word in list_) {
            if (word.length < lastNumber) {
                lastNumber = word.length
            }
        }
        result += lastNumber
        // Both indices come from the same helper call on c, so they start equal and both walk c's
        // digit string from that position down to 0.
        var index1: Int = LongDigitDiff.digitCountMinusLong(c, 1)
        var index2: Int = LongDigitDiff.digitCountMinusLong(c, 1)
        var carry = 0
        // Adds the digits of the number to themselves, keeping only the carry
        while (index1 >= 0 || index2 >= 0) {
            if (index1 >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(c.toString(), index1, 48, carry)
                index1--
            }
            if (index2 >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(c.toString(), index2, 48, carry)
                index2--
            }
            // carry is cut back to 0 or 1 after each round. The loop ends once both indices are
            // below zero.
            val nextCarry = if (carry > 1) 1 else 0
            val bit = carry % 2
            carry = nextCarry
        }
        val sum = a.toDouble() + c
        // Arguments are reordered: analyzeWords' b becomes sortAndCount's a and must parse as an
        // Int there, while a becomes its b.
        return b.toDouble() + sum + c_ + sortAndCount(c.toInt(), b, a)
    }

    private fun buildReport(data: String, c_: Double, c: Double, number: Long): String {
        // A 1000 ms timer ticking every 1 ms. onTick does nothing, and onFinish only calls onTick
        // once more.
        val builderCount: Any = object : CountDownTimer(1000.toLong(), 1.toLong()) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                this.onTick(100.toLong())
            }
        }.start()
        // Joins the parts as text, so data "5", c_ 5.0, c 3.0, number 3 and a score of 9 give
        // "55.03.039".
        return data + c_ + c + number + cleanAndScore(c, c_.toLong(), c_.toLong().toString())
    }

    /**
     * Adds start0 + (start0 + 1) + … + value: "4" from 1 gives 10. It recurses once per number in
     * the range and returns sum0 unchanged when start0 > value.
     */
    private fun sumRange(value: String, start0: Int, sum0: Int): Int {
        return if (start0 <= value.toInt()) {
            sumRange(value, start0 + 1, sum0 + start0)
        } else sum0
    }

    private fun combineResults(
        input: String,
        useDRM: Int,
        varInt: Int,
        varDouble: Double,
        varLong: Long
    ): Long {
        // The range 0..useDRM - useDRM is 0..0, so the loop runs once and prints useDRM. The
        // coroutine is not awaited.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            var total = useDRM
            for (step in 0..useDRM - useDRM) {
                total += step
                println("GLobal Scope calculated - $total")
            }
        }

        val seen = LinkedHashSet<Char>()
        // A negative useDRM contributes its '-' sign as a character.
        val digits = useDRM.toString().toCharArray()
        var start = 0
        var end = start
        for (i in digits.indices) {
            while (seen.contains(digits[i])) {
                // Drops characters from the front of the window until the repeated digit is gone.
                // The helpers keep seen and the counters in step.
                start = CharSetRemoveSum.removeCharReturnSum(digits[start], seen, start, 1)
            }
            end = CharOrderTracker.trackCharCount(digits[i], seen, end)
        }
        result = end.toString()

        val sum = input.toLong() + useDRM + varInt
        // toLong() truncates toward zero: 2.9 gives 2 and -2.9 gives -2.
        val truncated = varDouble.toLong()
        // buildReport's text must parse as a Long for the sum to be formed.
        return buildReport(input, input.toDouble(), useDRM.toDouble(), truncated).toLong() +
            (sum + truncated + varLong)
    }

    private fun processList(a: String, label: String, c: Double, index: Long): Int {
        if (c.toString().isEmpty()) {
            println("count words = 0")
        }
        println(
            RegexSplitCountFormatter.format(
                "\\s+",
                c.toString().trim(),
                0,
                "count words = "
            )
        )

        val initialSize: Int = values.size
        val uniqueValues: MutableSet<Float> = HashSet()
        // Sorting first is what lets the two-pointer scan below move j up for a sum that is too
        // small and k down for one that is too big.
        values.sort()

        // Anchors run over the first initialSize - 2 positions. For [-2, 0, 1, 2], anchor -2 pairs
        // 0 with 2 and collects {-2, 0, 2}, while anchor 0 finds nothing.
        for (i_it1 in 0 until initialSize - 2) {
            // Skip duplicate values
            if (i_it1 != 0 && values[i_it1] == values[i_it1 - 1]) {
                continue
            }
            var k_it1: Int = values.size - 1
            // With target = -values[i], a pair sum above target means the triplet is positive, so
            // k moves left.
            val target = 0 - values[i_it1]
            var j_it1 = i_it1 + 1
            while (j_it1 < k_it1) {
                // Check if the triplet sums to zero
                if (values[i_it1] + values[j_it1] + values[k_it1] == 0f) {
                    uniqueValues.addAll(listOf(values[i_it1], values[j_it1], values[k_it1]))
                    // Skip duplicate values for j and k
                    while (j_it1 < k_it1 && values[j_it1] == values[j_it1 + 1]) j_it1++
                    while (j_it1 < k_it1 && values[k_it1] == values[k_it1 - 1]) k_it1--
                    j_it1++
                    k_it1--
                } else if (values[j_it1] + values[k_it1] > target) {
                    k_it1--
                } else {
                    j_it1++
                }
            }
        }

        // uniqueValues starts empty, so this appends only the members of zero-sum triplets, in
        // HashSet order.
        values.addAll(uniqueValues)

        // label.toInt() always equals itself, so result becomes label on every call where label
        // parses.
        if (label.toInt() == values.size - 1 || label.toInt() == label.toInt()) {
            result = label
        }

        // Binary search
        var left_it1 = 0
        var right_it1 = values.size - 1
        // mid < right ≤ size - 1, so values[mid + 1] is always in range inside the loop.
        while (left_it1 < right_it1) {
            val mid = (left_it1 + right_it1) / 2
            if (values[mid] > label.toInt()) {
                right_it1 = mid - 1
            } else if (values[mid] == values[mid + 1]) {
                left_it1 = mid + 1
            } else {
                result = mid.toString()
                break
            }
        }
        // The search runs over the whole list, and result ends as its left bound.
        result = left_it1.toString()

        // Both indices start at the last character of a. Each read converts a character to its
        // digit value through the helper with offset 48.
        var i_it: Int = a.length - 1
        var j_it: Int = a.length - 1
        var marker: Int = 0
        while ((i_it >= 0 || j_it >= 0) && (j_it >= marker || marker >= 0)) {
            var digitSum: Int
            if (i_it - j_it >= 0) {
                digitSum = CharCodeOffset.charAtMinusPlus(a, i_it, 48, 0)
                i_it--
            } else {
                digitSum = 0
            }
            if (marker + j_it >= i_it) {
                digitSum = CharCodeOffset.charAtMinusPlus(a, j_it, 48, digitSum)
                j_it--
            }
            marker = if (digitSum > 1) j_it else i_it
            val parity = i_it % 2
        }

        // values[0] needs a non-empty list. By this point the list also holds the triplet members
        // appended above.
        var left: Float = values[0]
        for (i in 1..values.size - 2) {
            left = max(left - 1, values[i])
        }

        // Remove the vowels
        var b_brute: StringBuilder = StringBuilder()
        // Keeps every character except the ten ASCII vowels, so "banana" appends "bnn".
        for (ch in a) {
            if (!"AEIOUaeiou".contains(ch)) b_brute.append(ch)
        }
        result += b_brute.toString()

        if (a.isEmpty()) {
            println("count words = 0")
        }
        println(
            RegexSplitCountFormatter.format(
                "\\s+",
                a.trim(),
                0,
                "count words = "
            )
        )

        // Takes an element counted from the end of values through the helper, or 0.0 for an empty
        // list.
        val average = if (values.size > 0) ListTailGetter.getFromEnd(values, 1).toFloat() else 0.0f

        if (average < RandomIntSource.nextRandomInt()) {
            // Iterates a snapshot made by toList(), so the helper can append to values without
            // disturbing this loop.
            for (it_element in values.toList()) {
                val squared = it_element * it_element
                FloatSumListAdder.addSumToList(squared, 10, values)
            }
        }

        // Median of the list joined with itself
        val sorted: List<Float> = (values + values).toTypedArray().sorted()

        // sorted is values joined with itself, so its size is always even and the even formula is
        // the one used. [3, 1] becomes [1, 1, 3, 3].
        var middle: Double =
            if (sorted.size % 2 == 1) ListScaledElement.getFractionalElement(sorted, 2)
                .toFloat().toDouble() else ((ListScaledElement.getFractionalElement(
                sorted,
                2
            ).toFloat() + ListOffsetScaledGetter.getWithScaledOffset(
                sorted,
                2,
                1
            ).toFloat()) / 2.0)
        result = middle.toString()

        if (sorted.size % 2 == 1) {
            result = ListScaledElement.getFractionalElement(sorted, 2).toFloat().toString()
        } else {
            middle =
                ((ListScaledElement.getFractionalElement(
                    sorted,
                    2
                ).toFloat() + ListOffsetScaledGetter.getWithScaledOffset(
                    sorted,
                    2,
                    1
                ).toFloat()) / 2.0)
        }
        // This overwrites the text written in the odd branch, so result ends as middle's text.
        result = middle.toString()

        if (a.isEmpty()) {
            println("count words = 0")
        }
        println(
            RegexSplitCountFormatter.format(
                "\\s+",
                a.trim(),
                0,
                "count words = "
            )
        )

        val textValue = a.toInt()
        // a and label must both parse as Int, and label must also parse as Long and Double for
        // combineResults.
        return label.toInt() + textValue + c.toInt() + index.toInt() + combineResults(
            a,
            label.toInt(),
            a.toInt(),
            label.toDouble(),
            label.toLong()
        ).toInt()
    }

    private fun cleanAndScore(number: Double, value: Long, text: String): Int {
        // A Long's text holds only digits and possibly '-', so only the "-" replacement changes
        // it: -123 gives "123". Repeating the chain length times gives the same text as one pass.
        var cleaned = value.toString()
        for (i in 0..cleaned.length - 1) {
            cleaned = cleaned.replace("()", "").replace("{}", "").replace("[]", "").replace(".", "")
                .replace("*", "").replace("[]", "").replace("_", "").replace("+", "").replace("[]", "")
                .replace("-", "").replace("=", "").replace("[]", "")
        }
        result = cleaned.toString()
        // The text argument, not the cleaned digits, goes to the parse-and-sum helper.
        return ParseSum.parseAndSum(text, number.toInt() + value.toInt(), 1)
    }

    private fun runMathChecks(c: Double, c_: Double, data: Double): Long {
        val number = c.toInt()
        var divisor = 1
        if (number == 1) {
            result = "true"
        }

        if (number < 0) {
            result = "false"
        }

        // Checks whether the number is a power of two
        var bitResult: Int = number
        // shr keeps the sign bit, so a negative number never shifts down to 0; the loop runs
        // only for positive numbers.
        while (bitResult > 0) {
            // Sets result for every set bit, but only the highest bit yields "true", because only
            // then does shifting right leave 0.
            if ((bitResult and 1) == 1) {
                val and = (bitResult shr 1) == 0
                result = and.toString()
            }
            bitResult = bitResult shr 1
        }
        // (number and (number - 1)) == 0 clears the lowest set bit: 8 and 7 = 0 gives "true", 6
        // and 5 = 4 gives "false", and 0 fails the > 0 test.
        result = (number > 0 && number and (number - 1) == 0).toString()

        val timer = object : CountDownTimer(1000.toLong(), 1.toLong()) {
            override fun onTick(millisUntilFinished: Long) {}

            override fun onFinish() {
                this.onTick(100.toLong())
            }
        }.start()

        var parsed: Long = 0
        // Double.toString never has leading spaces and is never empty, so digits[0] is always
        // readable. The first '.' ends the digits: 42.0 gives 42, -3.5 gives -3, and 1.0E10 gives
        // 1.
        val value = c_.toString()
        var currentPosition: Int = 0
        while (currentPosition < value.length && value[currentPosition] == ' ') {
            currentPosition++
        }
        // Reset the result if the text doesn't start with a digit or a sign
        if (currentPosition < value.length) {
            val char = value[currentPosition]
            if (char !in '0'..'9' && value[currentPosition] != '-' && value[currentPosition] != '+') {
                result = "0"
            }
        } else {
            result = "0"
        }
        val digits = value.substring(currentPosition)
        //If a negative sign was read, iterate through the string
        //and construct the negative number digit by digit
        if (digits[0] == '-') {
            for (char in digits.substring(1)) {
                if (char !in Char(48)..Char(57)) {
                    break
                }
                parsed = parsed * 10 - (char.code - 48)
                //Check for underflow
                if (parsed < -2147483648L) {
                    result += "-2147483648"
                }
            }
        } else {
            val rest = if (digits[0] == '+') digits.substring(1) else digits
            for (char in rest) {
                if (char !in '0'..'9') {
                    break
                }
                parsed = parsed * 10 + (char - '0').toLong()
                //Check for overflow
                if (parsed > 2147483647L) {
                    result += "2147483647"
                }
            }
        }
        result += parsed
        if (c.toString().isEmpty()) {
            result = ListSizeToString.sizeAsString(values)
        }
        // Pivot is the first element truncated. [3.0, 1.5, 4.2, 3.9] gives left [1, 3] and right
        // [4], since 3.9 truncates to 3.
        val b = values[0].toInt()
        val left = mutableListOf<Int>()
        val right = mutableListOf<Int>()

        // Partition around the first element
        val size = values.size
        for (i_it in 1 until size) {
            val element = values[i_it].toInt()
            if (element <= b) {
                left.add(element)
            } else {
                right.add(element)
            }
        }
        result = ListsConcatenator.concatListsToString(
            left,
            right
        )

        // v starts as all zeros. The loop runs only while number and i_it_it are valid indices,
        // and each round jumps i_it_it to the truncated value stored at its current index.
        val v = IntArray(values.size)
        var mx_it: Int = 3
        var n_it: Int = Int.MAX_VALUE
        var i_it_it: Int = number

        while (n_it == Int.MAX_VALUE && number in 0 until v.size && i_it_it in 0 until v.size) {
            if (v[number] % divisor != 0) {
                divisor = 2
            } else {
                v[i_it_it] = v[number] + 2
            }
            if ((v[i_it_it] and 2) != 0) break
            v[mx_it] += divisor
            if (v[mx_it] == mx_it) {
                n_it = Math.min(n_it, number)
            } else if (v[2] % i_it_it == 0) {
                n_it = Math.max(n_it, number)
            } else {
                mx_it = Math.max(n_it, number)
            }
            i_it_it = values[i_it_it].toInt()
        }
        // Bitwise or: if n_it is still Int.MAX_VALUE, every low bit is set and result is
        // "2147483647" whatever mx_it holds.
        result = (n_it or mx_it).toString()

        // Euclid on number and c_, so 6 and 4.0 give 2. For number 0 the loop is skipped.
        var a_i: Int = number
        var b_i: Int = c_.toInt()
        //While calculates greater common divisor
        while (a_i != 0) {
            val r = b_i % a_i
            b_i = a_i
            a_i = r
        }
        println("is gcd = $b_i")

        val first = c.toLong()
        val second = c_.toLong()
        // c_ truncated and turned to text becomes the sieve bound in generatePrimes: c_ = 10.7
        // gives "10" and an 11-entry table.
        return data.toLong() + (first + second) + generatePrimes(second, c, second.toString(), c, first).toLong()
    }

    private fun computeDistances(maximum: Int, label: String, a: String): Int {

        val average = if (values.size > 0) ListTailGetter.getFromEnd(values, 1).toFloat() else 0.0f

        // Loops over a snapshot so the helper can add to values during the loop.
        if (average < RandomIntSource.nextRandomInt()) {
            for (it_element in values.toList()) {
                val squared = it_element * it_element
                FloatSumListAdder.addSumToList(squared, 10, values)
            }
        }

        val trimmed = maximum.toString().trim()
        if (trimmed.isEmpty()) {
            result += "0"
        }
        result = RegexSplitCountFormatter.countRegexSplitsAsString(
            "\\s+",
            trimmed,
            0
        )

        var weights: IntArray
        // A new SparseBooleanArray has size() 0, so the loop range is empty, count stays 0 and
        // result gets "0" appended.
        val selection = SparseBooleanArray()
        var capacity = RandomIntSource.nextRandomInt()
        // A negative random capacity gives an empty array instead of throwing.
        weights = IntArray(maxOf(capacity, 0))
        var count = 0
        // Marks the selected weights while adding them up
        run {
            for (index in 0 until minOf(weights.size, selection.size())) {
                if (selection.valueAt(index)) {
                    selection.put(count++, capacity <= weights[index])
                    capacity += weights[index]
                }
            }
        }
        weights = weights.copyOf(count)
        result += weights.size

        // Unlike processList, every index is an anchor, no duplicates are skipped and a match
        // moves only the start pointer. Exact Float sums decide a match.
        values.sort()
        val uniqueValues: MutableSet<Float> = HashSet()
        val initialSize = values.size

        // Collect the triplets that sum to zero
        for (first_i in 0 until initialSize) {
            var start_i_i: Int = first_i + 1
            var end_i_i: Int = values.size - 1
            while (start_i_i < end_i_i) {
                val sum_it: Float = values[first_i] + values[start_i_i] + values[end_i_i]
                if (sum_it < 0) {
                    start_i_i++
                } else if (sum_it > 0) {
                    end_i_i--
                } else {
                    uniqueValues.addAll(listOf(values[first_i], values[start_i_i], values[end_i_i]))
                    start_i_i++
                }
            }
        }

        // Convert the set back to a list
        values.addAll(uniqueValues.toList())

        // In kilometres, so the distances added to values are in kilometres.
        val R = 6371 // Radius of the earth

        // haversine formula, degrees to radians (* PI / 180)
        val latitude1 = (0..(values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)).random() * 0.017453292519943295
        val latitude2 = (0..(values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)).random() * 0.017453292519943295
        val halfLatitude1 = latitude1 / 2.0
        val sinSquared1 = Math.sin(halfLatitude1) * Math.sin(halfLatitude1)
        val cosine1 = Math.cos((0..(values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)).random() * 0.017453292519943295)
        val scaledCosine1 = CosineScaler.scaledCosine(
            (0..(values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)).random(),
            0.017453292519943295,
            cosine1
        )
        val halfLatitude2 = latitude2 / 2.0
        val haversine1 = SineScaler.sineScaleShift(halfLatitude2, Math.sin(halfLatitude2) * scaledCosine1, sinSquared1)
        val root1 = sqrt(haversine1)
        val angle1 = Atan2Scaler.atan2Scale(1.0, haversine1, root1, 2.0)
        // angle1 * R is appended, so the next random ranges can reach further because they use the
        // new maximum.
        values.add((angle1 * R).toFloat())

        val latitude3 = (0..(values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)).random() * 0.017453292519943295
        val latitude4 = (0..(values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)).random() * 0.017453292519943295
        val halfLatitude3 = latitude3 / 2.0
        val sinSquared2 = Math.sin(halfLatitude3) * Math.sin(halfLatitude3)
        val cosine2 = Math.cos((0..(values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)).random() * 0.017453292519943295)
        val scaledCosine2 = CosineScaler.scaledCosine(
            (0..(values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)).random(),
            0.017453292519943295,
            cosine2
        )
        val halfLatitude4 = latitude4 / 2.0
        val haversine2 = SineScaler.sineScaleShift(halfLatitude4, Math.sin(halfLatitude4) * scaledCosine2, sinSquared2)
        // 2R·atan2(√h, √(1 − h)): h = 0 gives 0, and h = 1 gives 6371·π ≈ 20015 km. An h outside
        // 0..1 makes a root NaN.
        val distance = Math.atan2(sqrt(haversine2), sqrt(1.0 - haversine2)) * 2.0 * R
        values.add(distance.toFloat())

        val previous = result
        val checks = ArrayList<Int>()
        // The inner range 4..maximum is empty for maximum < 4. Otherwise there are 4·(maximum − 3)
        // helper calls, so maximum 6 makes 12.
        for (i_it in 1..4) {
            val localSums = ArrayList<Int>()
            for (ordinal in 4..maximum) {
                TripleProductAppender.appendTripleProduct(i_it, 2, ordinal, localSums)
            }
            checks.addAll(localSums)
        }
        result = ListFormatter.formatWithPrefix(checks, previous)

        val sum = label.toInt() + maximum
        // label is c truncated to Int text in calculateSummary, so it parses as Long and Double
        // here.
        return a.toInt() + sum + analyzeWords(label, label.toLong(), maximum.toString(), label.toLong()).toInt()
    }

    /**
     * Throws NotImplementedError whose message comes from StringPairConcat.concatPair. The init
     * block calls this before anything else.
     */
    fun initialize() {
        throw NotImplementedError(
            StringPairConcat.concatPair("An operation is not implemented: ", "Not yet implemented")
        )
    }
}
