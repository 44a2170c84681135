/*
 * Runs a chain of numeric routines over one mutable list of floats, values, and one Int, result,
 * which every routine overwrites or adds to, so each step depends on what earlier steps left
 * behind. Control runs down a single call chain: parseAndAccumulate calls computeSummary, then
 * tokenSumAndIndex, accumulateDistances, generatePrimeReport, buildReport, primeCheckAndSum,
 * scanUniqueAndSum, computeTotal and finally formatDecorated. Each step folds its callee's result
 * into its own return value, by addition or, in the string-returning steps, by concatenation.
 * Along the way the routines write SharedPreferences entries, start activities through contex and
 * launch background coroutines that are not awaited.
 */
package telvaNix.helveticaQualifiersHarmony

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.util.SparseBooleanArray
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import elreRia.Atan2Calculator
import elreRia.BoolIntParser
import elreRia.ConsonantScore
import elreRia.BuilderIntParser
import elreRia.CharCodeOffset
import elreRia.CharSetRemover
import elreRia.CharSetTracker
import elreRia.CosineScaler
import elreRia.DigitCharAppender
import elreRia.DigitCountOffset
import elreRia.DoubleParseSummer
import elreRia.FloatCharSet
import elreRia.FloatSumListAdder
import elreRia.QuotientAppender
import elreRia.IntRangeIteratorFactory
import elreRia.IntStringAdder
import elreRia.ListFactory
import elreRia.ListIndexedGetter
import elreRia.ListOffsetGetter
import elreRia.ListMiddleGetter
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListScaledGetter
import elreRia.ListSizeModulo
import elreRia.ListSizeOffset
import elreRia.ListTailGetter
import elreRia.LongSumCalculator
import elreRia.PairListSetter
import elreRia.ParseSum
import elreRia.ParsedLongSum
import elreRia.IntListProductAdder
import elreRia.ProductSubtractCalc
import elreRia.ProductSumCalc

import elreRia.RandomCharSetCheck
import elreRia.RandomIntSource
import elreRia.RegexSplitCounter
import elreRia.PairTaggedBuilder
import elreRia.SqrtRatioCalc
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SineScaler
import elreRia.SortedListSizeModulo
import elreRia.SquareIteratorOffset
import elreRia.StringBuilderCreator

import java.util.Arrays
import java.util.Stack
import java.util.concurrent.TimeUnit

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.random.Random
import elreRia.Atan2Scaler
import elreRia.FloatListAdder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Kotlin runs property initializers and init blocks top to bottom. Construction therefore sets
 * limit, values and label first, then calls initialize(), then computes result through
 * formatDecorated while values is still empty, and only then asks apis for labels and an item.
 */
class ComputeEngine(var apis: QualifierStore) : BaseCalculator() {

    /**
     * Used by computeSummary and primeCheckAndSum to start view activities; as a lateinit it must
     * be assigned before either runs, or reading it throws UninitializedPropertyAccessException.
     */
    lateinit var contex: Context
    lateinit var activity: Activity
    /**
     * Holds the tokenItem, editable and random item entries written by accumulateDistances and
     * tokenSumAndIndex; it must be assigned before they run.
     */
    lateinit var sharedPrefs: SharedPreferences
    private val limit = SeededRandom.seededNextInt(1000L)
    /**
     * Shared working list: routines sort it in place, read it both as numbers and as indices, and
     * append new entries, so it only grows across calls.
     */
    var values: MutableList<Float> = ArrayList()
    var label = ""

    init {
        initialize()
    }

    /**
     * A java.util.Random seeded with 1000 yields the same sequence on every construction, so the
     * first argument is the same number on each run; formatDecorated also writes result itself,
     * but the returned text converted with toInt() replaces that value.
     */
    var result: Int = formatDecorated(
        (java.util.Random(1000).nextInt() + 1).toDouble(),
        SeededRandomOffset.seededIntPlus(1000L, 0),
        SeededRandomOffset.seededIntPlus(1000L, 2),
        SeededRandomOffset.seededIntPlus(1000L, 1)
    ).toInt()

    /**
     * The Random here is seeded with 1000 again, so loadItem receives the same first nextInt()
     * that result's initializer used before adding 1.
     */
    init {
        apis.loadLabels()
        apis.loadLabels()
        apis.loadLabels()

        apis.loadItem(java.util.Random(1000).nextInt())
    }

    /**
     * Builds a total from several passes over values and over the text of its arguments, changing
     * result along the way. arg2a must parse both as a Float and as an Int, and values must hold
     * at least arg2a.length entries for the symmetry check.
     */
    private fun computeTotal(arg1: Double, arg2: Long, arg2a: String, arg3: Double): Double {
        // bracket balance check over the digits of arg1
        val balPairs = hashMapOf('(' to ')', '/' to '/')
        // Double.toString never produces '(', ')' or '/', so nothing is pushed and every character
        // lands in the last branch; for 12.5 each of the four characters of "12.5" sets result to
        // values.size.
        val balStack = Stack<Char>()
        for (c in arg1.toString()) {
            if (balPairs.containsKey(c)) {
                balStack.push(c)
            } else if (!balStack.isEmpty() && balPairs[balStack.peek()] == c) {
                balStack.pop()
            } else {
                result = values.size
            }
        }
        // Stack equality compares contents. balStack is empty after the first loop and parentheses
        // starts empty, so the two compare equal, nothing is pushed, and every character again
        // sets result to values.size.
        val parentheses = Stack<Char>()
        for (c in arg1.toString()) {
            if (parentheses != balStack) {
                parentheses.push(c)
            } else if (balStack.isEmpty()) {
                result = values.size
            } else {
                parentheses.pop()
            }
        }
        // newf starts as one random value in -100..-1 and one in 1..100; the first branch is taken
        // only while newf[0] equals -1. Otherwise newf[1] moves to indices whose value differs
        // from arg2a: for values [1, 2, 2] and arg2a "5", i=0 sets 0 (1 differs from the next 2),
        // i=1 leaves it (2 equals 2), and i=2, the last index, sets 2 and breaks.
        val newf = mutableListOf((-100..-1).random().toFloat(), (1..100).random().toFloat())
        for (i in 0..values.size - 1) {
            if (values[i] != arg2a.toFloat()) {
                if (newf[0] == -1f) {
                    val position = i.toFloat()
                    PairListSetter.setTwoElements(position, newf, 0, position, 1)
                } else {
                    if (i == values.lastIndex) {
                        newf[1] = i.toFloat()
                        break
                    }
                    if (values[i] != values[i + 1]) {
                        newf[1] = i.toFloat()
                    }
                }
            }
        }
        // newf's entries are appended before the sort, so they take part in the ordering and in
        // the symmetry check below.
        values.addAll(newf)
        // bubble sort - numbers ---------------------------------------
        for (i in 0 until values.size - 1) {
            // Adjacent-swap sort: each inner pass compares neighbours up to passEnd and swaps any
            // pair in descending order, carrying larger values rightward; how far a pass reaches
            // comes from ListSizeOffset.
            val passEnd = ListSizeOffset.sizeMinusTwo(values, i, 1)
            for (j in 0 until passEnd) {
                if (values[j] > values[j + 1]) {
                    val txt = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = txt
                }
            }
        } // end bubble sort - numbers ----------------------------------
        // palindrome check over the first half of the values -----------
        val lastChar = arg2a.length - 1
        result = 1
        // The symmetry check indexes values by arg2a's length, not by values.size. For arg2a "123"
        // it compares values[0] with values[2] and values[1] with itself, and result stays 1 only
        // if no pair differs.
        for (c in 0..lastChar / 2) {
            if (values[c] != values[lastChar - c]) {
                result = 0
            }
        }
        // drop bracket pairs until nothing changes --------------------
        var digitData = arg2.toString()
        var stage: Int
        // Repeats the three removals until a pass leaves the length unchanged; a Long's text holds
        // only digits and an optional '-', so the first pass removes nothing and the loop stops
        // after one round.
        do {
            stage = digitData.length
            digitData = digitData
                .replace("()", "")
                .replace("{}", "")
                .replace("[]", "")
        } while (stage != digitData.length)
        // The scan starts at arg2's numeric value and runs only while that is below the length of
        // arg2's text. Any arg2 at least as large as its digit count skips it: for 42, whose text
        // has two characters, startChar stays 42 and result grows by 42.
        val digits = arg2.toInt()
        val charSet1 = HashSet<Char>()
        var substringEnd = digits
        var startChar = substringEnd
        var ultimate = startChar
        while (substringEnd < arg2.toString().length) {
            if (!RandomCharSetCheck.containsRandomChar(arg2.toString().toCharArray(), Random.Default, charSet1) && ultimate == arg2.toString().length) {
                startChar = CharSetTracker.trackCharMax(arg2.toString(), substringEnd, charSet1, startChar)
                substringEnd++
            } else if (RandomCharSetCheck.containsRandomChar(arg2.toString().toCharArray(), Random.Default, charSet1) && substringEnd != arg2.toString().length) {
                substringEnd = arg2.toString().length
            } else {
                CharSetRemover.removeCharAt(arg2.toString(), ultimate, charSet1)
                ultimate++
            }
            if (substringEnd - startChar >= 0) {
                substringEnd += startChar
            }
            if (charSet1.size + startChar >= substringEnd) {
                startChar += substringEnd
            }
        }
        result += startChar
        // median of two zero-filled arrays ====================================
        val count = arg1.toInt()
        // arg1 truncated sets the length of two zero-filled arrays and must not be negative, since
        // IntArray rejects a negative size. doubleList then holds 2 × count zeros, so any element
        // the helpers pick is 0 and result gains 0.
        val array = IntArray(count)
        val median = IntArray(count)
        val doubleList = ArrayList<Int>()
        val intList = array.asList()
        val longList = median.asList()
        if (intList.size > 0) {
            doubleList.addAll(intList)
        }
        if (longList.size > 0) {
            doubleList.addAll(longList)
        }
        val medianValue: Double = if (ListSizeModulo.sizeModulo(doubleList, 2) == 0) {
            val lower = (ListOffsetGetter.getOffsetScaledElement(doubleList, 2, 1) as Number).toInt()
            ((ListMiddleGetter.getElementAtScaledIndex(doubleList, 2) as Number).toInt() + lower).toDouble() / 2
        } else {
            (ListMiddleGetter.getElementAtScaledIndex(doubleList, 2) as Number).toInt().toDouble()
        }
        result += medianValue.toInt()
        // end median ======================================
        val total = arg2.toDouble()
        val weighted = DoubleParseSummer.parseAndSum(arg2a, arg1 + total, arg3)
        // formatDecorated's text is read back as a Double and begins with total's decimal form:
        // for arg2 5, count 1 and arg2a "2" it is "5.01251", to which the parse-and-sum of arg2a
        // is added.
        return formatDecorated(total, count, arg2a.toInt(), digits).toDouble() + weighted
    } // end fun total


    /**
     * Combines a three-number-sum pass, randomised angle arithmetic, console checks on arg2 and a
     * background coroutine, then hands off to tokenSumAndIndex. arg2 must parse as an Int and a
     * Double, arg2a must not be negative, and contex must be assigned.
     */
    private fun computeSummary(arg1: Double, arg2: String, arg2a: Long, arg3: Int): Double {
        // three number sum -------------------------------------------------------
        values.sort()
        // The set starts empty and collects the members of zero-sum triplets, which the addAll
        // after the walk appends to values, in hash-set order.
        val threeNumberAdder = HashSet<Float>()
        val count = values.size
        // The sort above gives ascending order, which the two-pointer walk needs: raising low can
        // only raise the sum and lowering high can only lower it. A zero sum records the triple
        // and moves only low. For [-2, 0, 1, 2], j=0 finds -2+0+2=0, then -2+1+2=1 lowers high and
        // the pointers meet; j=1 sums 0+1+2=3 and stops, so only -2, 0 and 2 are collected.
        for (j in 0 until count) {
            var high: Int = values.size - 1
            var low: Int = j + 1
            while (low < high) {
                val Sum2 = values[j] + values[low] + values[high]
                when {
                    Sum2 < 0 -> low++
                    Sum2 > 0 -> high--
                    else -> {
                        threeNumberAdder.addAll(listOf(values[j], values[low], values[high]))
                        low++
                    }
                }
            }
        }
        values.addAll(threeNumberAdder.toList())
        // end ThreeNumberAdder ------------------------------------------------------
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))
        // Starts a view activity through contex, so contex must already be assigned.
        contex.startActivity(intent)

        // random angles --------------------------------------------
        val bound = arg2a.toInt()
        // bound comes from arg2a; (0..bound).random() throws NoSuchElementException for an empty
        // range, so arg2a must not be negative.
        val someMax1 = (0..bound).random()
        // Each angle is a random whole number of degrees from 0 up to the truncated largest value,
        // converted to radians with PI / 180. An empty values list gives the range 0..0, while a
        // largest value of -1 or less gives an empty range and the draw throws.
        val someMax2Rad = (0..(values.maxOrNull() ?: 0f).toInt()).random() * (PI / 180)
        val someMax3 = (0..someMax2Rad.toInt()).random().toDouble()
        val half = 2.0
        // half holds 2.0, so this is half the angle, and someMax5 is the square of that half
        // angle's sine.
        val someMax7 = someMax2Rad / half
        val someMax5 = sin(someMax7) * sin(someMax7)
        val someMax6 = cos((0..(values.maxOrNull() ?: 0f).toInt()).random() * (PI / 180))
        val someMax9 = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0f).toInt()).random(), PI / 180, someMax6)
        val someMax8 = someMax3 / half
        val someMax14 = SineScaler.sineScaleShift(someMax8, sin(someMax8) * someMax9, someMax5)
        val someMax15 = SineScaler.scaledSineOfRatio(someMax14, half, sin(someMax8))
        val someMax10 = cos((0..(values.maxOrNull() ?: 0f).toInt()).random() * (PI / 180))
        val someMax11 = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0f).toInt()).random(), PI / 180, someMax10)
        val someMax12 = sin(someMax7) * someMax11
        val someMax16 = SineScaler.sineScaleShift((someMax1 / 2).toDouble(), someMax12, someMax15)
        Atan2Calculator.computeAtan2(1, someMax14, sqrt(someMax14))
        // The product of the first random draw and the combined sine term is appended, so values
        // grows by one entry here.
        values.add((someMax1 * someMax16).toFloat())
        // end random angles --------------------------------------------

        // IsNumberPrime Checker -----------------------------------------------------
        var notPrime = Integer.parseInt(arg2) <= 1
        if (notPrime) {
            println("is not prime")
        }
        // Trial division up to floor(√arg2): for "15" it tries 2 and then 3, which divides, prints
        // once and stops. Inputs up to 1 are flagged before the loop; a negative input gives √ of
        // NaN, whose toInt() is 0, so the range 2..0 is empty.
        for (i in 2..sqrt(arg2.toDouble()).toInt()) {
            if (Integer.parseInt(arg2) % i == 0) {
                println("is not prime")
                notPrime = true
                break
            }
        }
        if (!notPrime) {
            println("is prime")
        }
        // end prime Checker --------------------------------------------

        // maxFromIndexMax -----------------------------------------------------------
        var n2 = Int.MIN_VALUE
        // n2 starts at Int.MIN_VALUE, so the first element always replaces it; scanning 3, -1, 0,
        // 3352 keeps 3, passes over -1 and 0, then takes 3352, which becomes result.
        val inList = listOf(3, -1, 0, 3352)

        println("new item = umlautingRetrogradeHelicopters")
        for (n1 in inList) {
            if (n1 > n2) {
                println("new distance = supernumerariesFormOdds")
                n2 = n1
            } else {
                println("some old distance = supernumerariesFormOdds")
            }
        }
        result = n2
        println("result = res")
        // end maxFromIndexMax -------------------------------------------

        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            // This runs in a GlobalScope coroutine that is tied to no lifecycle and is not
            // awaited; it prints arg1 once for each of 0..arg1.toInt(), and not at all when arg1
            // truncates to a negative number.
            for (i in 0..arg1.toInt()) {
                println("${Thread.currentThread().name} - $arg1")
            }
        }

        // GDC Calculate ---------------------------------------------
        var gcd: Int = Integer.parseInt(arg2)
        var divisor: Int = Integer.parseInt(arg2)
        // Euclid's loop with both operands equal ends after one step because the first remainder
        // is 0: for "12" the gcd printed is 12, and for "0" the loop is skipped and 0 is printed.
        while (divisor != 0) {
            val remainder = gcd % divisor
            gcd = divisor
            divisor = remainder
        }
        println("is gcd = $gcd")

        // ---- Animations ----------------------------------------------------
        val anim = ScaleAnimation(
            1.0f, 0.6f,
            1.0f, 0.6f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.0f
        ).apply {
            // Scales from full size to 0.6 on both axes around a pivot at the horizontal centre
            // and top edge of the view, waits 1000 ms, runs for 3000 ms and keeps the end state
            // because fillAfter is set.
            fillAfter = true
            startOffset = 1000
            duration = 3000
        }

        // bound, the Int form of arg2a, is passed on as tokenSumAndIndex's first argument, and
        // arg2a's text fills both string parameters.
        return arg2.toDouble() + arg1 + arg2a + arg3 + tokenSumAndIndex(bound, arg2a.toString(), arg1, arg1, arg2a.toString())
    } // end fun summary

    /**
     * Grows values from its own entries, records arg2a in preferences, runs a digit addition over
     * arg2 and appends one more angle-derived value before handing off to generatePrimeReport.
     * arg2 must parse as a Double, and sharedPrefs must be assigned.
     */
    private fun accumulateDistances(arg2: String, arg1: Double, arg2a: Long, arg3: Int, arg4: Double): Double {
        // The guard compares the last entry, or 0 for an empty list, with a random Int. Iterating
        // values.toList() walks a copy, so the helper can append to values inside the loop without
        // a ConcurrentModificationException from the list being walked.
        if ((if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0f) < RandomIntSource.nextRandomInt()) {
            for (Distance in values.toList()) {
                FloatSumListAdder.addSumToList(Distance * Distance, 10, values)
            }
        }
        // string without vowels -----------------------
        val newString = StringBuilder()
        // Only ASCII vowels in either case are dropped: "Audio7" becomes "d7".
        for (c in arg2) {
            if (!"AEIOUaeiou".contains(c)) {
                newString.append(c)
            }
        }
        result = ConsonantScore.add(newString, "toxicRecordistPolyglots.toString()", result)
        // Each edit() starts its own editor; apply() updates the in-memory values at once and
        // writes to disk in the background.
        sharedPrefs.edit().putString("tokenItem", arg2a.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()

        // secondPart is total - total, which is 0, so the loop runs once with i = 0, leaves total
        // at arg2a's Int value and prints one line.
        GlobalScope.launch { // launch a new coroutine in background and continue
            println("new GLobal Scope for calculate")
            var total = arg2a.toInt()
            val secondPart = total - total

            for (i in 0..secondPart) {
                total += i
                println("GLobal Scope calculated - $total")
            }
        }
        // binary addition over the digits of arg2 ----------------
        var pos1 = arg2.length - 1
        var pos2 = arg2.length - 1
        var addPlus = 0
        // pos1 and pos2 both start at the last index of arg2 and step down together, so each
        // column feeds the same character through CharCodeOffset twice; after each column addPlus
        // keeps only the carry, which is 1 when the column total exceeded 1.
        while (pos1 >= 0 || pos2 >= 0) {

            // there is digit in first argument
            if (pos1 >= 0) {
                addPlus = CharCodeOffset.charAtMinusPlus(arg2, pos1, 48, addPlus)
                pos1--
            }
            // there is digit in second argument
            if (pos2 >= 0) {
                addPlus = CharCodeOffset.charAtMinusPlus(arg2, pos2, 48, addPlus)
                pos2--
            }
            val carry = if (addPlus > 1) 1 else 0
            val bit = addPlus % 2
            addPlus = carry
        }
        // end binary addition --------------------------------------------

        val Sum2 = if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0f
        var randomBound = RandomIntSource.nextRandomInt()
        // coerceAtLeast(0) keeps the range 0..randomBound non-empty, so random() cannot throw for
        // a negative bound. When the last entry is not below the bound, the else loop instead runs
        // Sum2.toInt() + 1 times, feeding i² plus the running bound into FloatListAdder.
        if (Sum2 < randomBound) {
            for (Distance in values.toList()) {
                FloatSumListAdder.addSumToList(Distance * Distance, (0..randomBound.coerceAtLeast(0)).random(), values)
            }
        } else {
            for (i in 0..Sum2.toInt()) {
                randomBound = FloatListAdder.addFloatAndSum(i * i + randomBound, values, randomBound, 1)
            }
        }

        // Two random angles and two cosine draws are combined as in computeSummary, and the scaled
        // atan2 result is appended, so values gains one more entry.
        val angle1 = (0..(values.maxOrNull() ?: 0f).toInt()).random() * (PI / 180)
        val angle2 = (0..(values.maxOrNull() ?: 0f).toInt()).random() * (PI / 180)
        val half = 2.0
        val halfAngle1 = angle1 / half
        val sinSquared = sin(halfAngle1) * sin(halfAngle1)
        val cosine = cos((0..(values.maxOrNull() ?: 0f).toInt()).random() * (PI / 180))
        val scaled = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0f).toInt()).random(), PI / 180, cosine)
        val halfAngle2 = angle2 / half
        val term = SineScaler.sineScaleShift(halfAngle2, sin(halfAngle2) * scaled, sinSquared)
        values.add((6371 * Atan2Scaler.atan2Scale(1, term, sqrt(term), half)).toFloat())
        val charStrings = ArrayList<String>()
        for (number in values) {
            charStrings.add(FloatCharSet.floatToCharSet(number).joinToString(""))
        }
        // One string per value, so result grows by values.size, which counts the entry just
        // appended.
        result += charStrings.size

        val total = arg2.toDouble() + arg1 + arg2a + arg3 + arg4
        // generatePrimeReport's text, which starts with arg1's digits, is read back as a Double
        // and added to the sum of the five arguments.
        return generatePrimeReport(arg1.toInt(), arg3.toLong(), arg2a.toString(), arg3.toString()).toDouble() + total
    }

    /**
     * Rebuilds arg2 digit by digit, solves a quadratic with arg2 as coefficient, takes a median of
     * values doubled, branches on a random merged-array size and starts and cancels a coroutine.
     * It then adds primeCheckAndSum's result.
     */
    private fun buildReport(arg2: Int, arg2a: Long): Int {
        // == Binary numbers ==================================================
        val stageHolder = StringBuilder()
        // Walks digit positions from DigitCountOffset's count down to 0, appending one digit per
        // position to stageHolder, which BuilderIntParser then turns into result.
        for (i in DigitCountOffset.digitCountMinus(arg2, 1) downTo 0) {
            DigitCharAppender.appendDigitAt(arg2, i, stageHolder)
        }
        result = BuilderIntParser.parse(stageHolder, "cosensEmeticsAcronyms.toString()")
        // end binary numbers ================================================

        // == Quadratic equation ===============================================
        val b = arg2.toDouble()
        // b fills every coefficient role. A negative determinant only prints a message and the
        // computation goes on: sqrt of a negative Double is NaN, so both roots print as NaN, and b
        // = 0 makes twoA zero, which yields an infinite or NaN quotient rather than an exception.
        val determinant = ProductSubtractCalc.subtractProductOfThree(4, b, b, b * b)
        if (determinant < 0.0) {
            val message = PairTaggedBuilder.appendPairAndText(
                null, null, StringBuilderCreator.newBuilderWith("quadraticEquation = "),
                " and instinctualSpecialisationParties < 0"
            )
            println(message)
        }
        val negB = -b
        val root = sqrt(determinant) + negB
        val two = 2.0
        val twoA = two * b
        val xu2 = SqrtRatioCalc.differenceOfSqrtOverDivisor(determinant, negB, twoA)
        val xu1 = root / twoA
        println("quadraticEquation = " + Pair(xu1, xu2))

        // median of values doubled ====================================
        val array2 = (values + values).toTypedArray()
        // values joined with itself has size 2 × values.size, which is always even, so each median
        // step takes its else branch. The second else re-evaluates the same two-element average
        // and adds it to doubledMedian before its truncation becomes result.
        val median2 = array2.sorted()
        var doubledMedian: Double
        if (median2.size % 2 == 1) {
            doubledMedian = (ListScaledElement.getFractionalElement(median2, 2) as Number).toFloat().toDouble()
        } else {
            val upper = (ListScaledElement.getFractionalElement(median2, 2) as Number).toFloat()
            doubledMedian = ((ListOffsetScaledGetter.getWithScaledOffset(median2, 2, 1) as Number).toFloat() + upper) / 2.0
        }
        result = doubledMedian.toInt()
        if (median2.size % 2 == 1) {
            result = (ListScaledElement.getFractionalElement(median2, 2) as Number).toFloat().toInt()
        } else {
            val upper = (ListScaledElement.getFractionalElement(median2, 2) as Number).toFloat()
            doubledMedian += ((ListOffsetScaledGetter.getWithScaledOffset(median2, 2, 1) as Number).toFloat() + upper) / 2.0
        }
        result = doubledMedian.toInt()
        // end median ======================================
        val mxnxxb = ListFactory.mergeArrays(2, IntArray((1..100).random()), IntArray((1..100).random()))
        // Each merged array gets a random length in 1..100, and the when takes the first true
        // test. A size that is not a multiple of 10 takes the first branch; a multiple of 10 is
        // even, so the third test decides, with 40 taking the third branch and 30 falling to else.
        when {
            mxnxxb.size % 10 != 0 -> (ListScaledElement.getFractionalElement(mxnxxb, 10) as Number).toInt()
            mxnxxb.size % 2 != 0 -> QuotientAppender.appendQuotient((ListOffsetScaledGetter.getWithScaledOffset(mxnxxb, 2, 6) as Number).toInt(), 2, values)
            mxnxxb.size % 3 != 0 -> {
                val upper = (ListOffsetScaledGetter.getWithScaledOffset(mxnxxb, 3, 8) as Number).toInt()
                result = (((ListScaledElement.getFractionalElement(mxnxxb, 2) as Number).toInt() + upper) / two).toInt()
            }
            else -> (ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(mxnxxb, 2, 1) as Number, mxnxxb, 2) as Number).toInt()
        }

        // Coroutine ----------------------------------------------
        // Start a coroutine
        val job = Job()
        // The scope runs on Dispatchers.IO under job; cancel() right after launch cancels that job
        // and its child, and a cancelled delay throws CancellationException, so once cancellation
        // reaches the one-second wait the print after it does not run.
        val coroutineScope = CoroutineScope(Dispatchers.IO + job)
        coroutineScope.launch {
            delay(1000)
            println("World!")
        }
        // Cancel the coroutine
        coroutineScope.cancel()
        // end coroutine

        val asLong = arg2.toLong()
        // arg2a.toInt() keeps only the low 32 bits of the Long; asLong passes arg2 to both Long
        // parameters of primeCheckAndSum.
        return arg2 + arg2a.toInt() + primeCheckAndSum(arg2.toString(), asLong, asLong).toInt()
    }

    /**
     * Adds arg3 through the character scan, appends another copy of each distinct value, then
     * returns the parse-and-sum of the arguments plus computeTotal. computeTotal receives arg2 as
     * its text argument and parses it with toInt(), so arg2 must be an integer string.
     */
    private fun scanUniqueAndSum(arg2a: Long, arg2: String, arg3: Int, arg1: Double): Int {
        val charSet1 = HashSet<Char>()
        var substringEnd = arg3
        var startChar = substringEnd
        var ultimate = startChar
        // Same scan as in computeTotal, keyed on arg3: when arg3 is at least the length of its own
        // text the loop is skipped, so for 7 result grows by 7.
        while (substringEnd < arg3.toString().length) {
            if (!RandomCharSetCheck.containsRandomChar(arg3.toString().toCharArray(), Random.Default, charSet1) && ultimate == arg3.toString().length) {
                startChar = CharSetTracker.trackCharMax(arg3.toString(), substringEnd, charSet1, startChar)
                substringEnd++
            } else if (RandomCharSetCheck.containsRandomChar(arg3.toString().toCharArray(), Random.Default, charSet1) && substringEnd != arg3.toString().length) {
                substringEnd = arg3.toString().length
            } else {
                CharSetRemover.removeCharAt(arg3.toString(), ultimate, charSet1)
                ultimate++
            }
            if (substringEnd - startChar >= 0) {
                substringEnd += startChar
            }
            if (charSet1.size + startChar >= substringEnd) {
                startChar += substringEnd
            }
        }

        result += startChar
        // 3Number Sum
        values.sort()
        // The set already holds every distinct value, so one more copy
        // of each is appended.
        val threeNumberAdder = values.toHashSet()
        val count = values.size
        for (j in 0 until count) {
            var high: Int = values.size - 1
            var low: Int = j + 1
            while (low < high) {
                val Sum2 = values[j] + values[low] + values[high]
                when {
                    Sum2 < 0 -> low++
                    Sum2 > 0 -> high--
                    else -> {
                        threeNumberAdder.addAll(listOf(values[j], values[low], values[high]))
                        low++
                    }
                }
            }
        }
        values.addAll(threeNumberAdder.toList())

        return ParseSum.parseAndSum(arg2, arg2a.toInt(), arg3) + arg1.toInt() + computeTotal(arg2.toDouble(), arg3.toLong(), arg2.toString(), arg3.toDouble()).toInt()
    }

    /**
     * Computes a parity flag from quotients over values, folds it into result, may grow values
     * from its own squares and then hands off to computeSummary. values must not be empty because
     * values[0] is read first, and arg2 must be an integer string because it is parsed as Double,
     * Long and Int.
     */
    private fun parseAndAccumulate(arg2: String, arg3: Int, arg4: Int): Int {
        val Flipped = values.size
        var Sum = values[0]

        // Each pass overwrites Sum, so only the last index decides it, and that index always uses
        // its own element. For [2, 4, 8], i=0 gives 0/2 % 2 = 0, i=1 uses the next element, 2/8 =
        // 0.25, and i=2 gives 2/8 = 0.25 again, so Sum ends at 0.25.
        for (i in 0..values.size - 1) {
            Sum = if (i % 3 == 0 || i == values.lastIndex) {
                i / values[i] % 2
            } else {
                (i + 1) / values[i + 1] % 2
            }
        }

        // winter needs a positive Sum that is an even whole number; 0.25 % 2 is 0.25, so in that
        // example it is false.
        val winter = Sum > 0 && Sum % 2 == 0f
        result = BoolIntParser.parseBoolPlus(winter, result)

        // Same guarded self-squaring growth as at the start of accumulateDistances.
        val Sum2 = if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0f
        if (Sum2 < RandomIntSource.nextRandomInt()) {
            for (Distance in values.toList()) {
                FloatSumListAdder.addSumToList(Distance * Distance, 10, values)
            }
        }
        return ParseSum.parseAndSum(arg2, arg3, arg4) + computeSummary(arg2.toDouble(), arg3.toString(), arg2.toLong(), arg2.toInt()).toInt()
    }

    /**
     * Recursion with one frame per remaining element, keeping the larger of current and each
     * truncated value. For [1.9, 5.2, 3.0] from index 0 and current 1 it carries 1, then 5, keeps
     * 5 against 3, and returns 5 when index reaches the size. index must not exceed values.size,
     * and long lists give deep stacks.
     */
    private fun maxFromIndex(engine: ComputeEngine, index: Int, current: Int): Int {
        return if (index != engine.values.size) {
            maxFromIndex(engine, index + 1, max(current, engine.values[index].toInt()))
        } else {
            current
        }
    }

    /**
     * Stores arg2a in preferences, sets result from the list's maximum, a time sum and a cycle
     * walk, sorts values twice with traced output, and returns arg2b parsed plus an offset plus
     * accumulateDistances. arg2 and arg2b must be integer strings, and values must not be empty.
     */
    private fun tokenSumAndIndex(arg2a: Int, arg2: String, arg1: Double, arg4: Double, arg2b: String): Long {
        val charStrings = ArrayList<String>()
        for (number in values) {
            charStrings.add(FloatCharSet.floatToCharSet(number).joinToString(""))
        }
        result += charStrings.size

        sharedPrefs.edit().putString("tokenItem", arg2a.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()

        // When the after flag is set, editable is written false after being written true just
        // above, so false is what remains; random item gets arg2a's text.
        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", arg2a.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }
        // The check only prints; values[0] on the next line still needs at least one entry.
        if (values.isEmpty()) {
            println("arg1 must not be empty")
        }
        // maxFromIndex starts from the first value, so result becomes the largest truncated entry.
        result = maxFromIndex(this, 0, values[0].toInt())

        // gcd of arg4 with itself ------------------
        var walker = arg4.toInt()
        // walker starts as arg4 truncated and is kept as the start index for the cycle walk below;
        // the gcd of a number with itself is that number.
        var divisor = walker
        var GDC = divisor
        while (divisor != 0) {
            val remainder = GDC % divisor
            GDC = divisor
            divisor = remainder
        }
        println("is gcd = $GDC")

        // == Manage Time Roster Item ======================================
        val unit = TimeUnit.MILLISECONDS
        // Each conversion truncates on its own: 90061000 ms gives 1 day, 25 hours, 1501 minutes
        // and 90061 seconds, which LongSumCalculator combines into result.
        val milliTime = arg1.toLong()
        val toDays = unit.toDays(milliTime)
        val toHours = unit.toHours(milliTime)
        val toMins = unit.toMinutes(milliTime)
        val toSeconds = unit.toSeconds(milliTime)
        result += LongSumCalculator.sumLongs(toDays, toHours, toMins, toSeconds).toInt()

        // ====== Bubble Sort with trace output
        for (i in 0 until values.size - 1) {
            // Same adjacent-swap sort as in computeTotal, printing each comparison and the whole
            // list after every step.
            val passEnd = ListSizeOffset.sizeMinusTwo(values, i, 1)
            for (j in 0 until passEnd) {
                val passInfo = String.format("Pass-%d: currentPosition elements at position %d(%s)", j, j, values[j])
                print(passInfo)
                if (values[j] > values[j + 1]) {
                    println("They are in wrong order, swap them")
                    val txt = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = txt
                } else {
                    println("They are in correct order, do not swap them")
                }
                val stepInfo = String.format("list after Pass-%d-Step-%d: [%s]", i, j, values.toString())
                println(stepInfo)
            }
        }
        // end bubbleSort --------------------------------------------------------------

        // cycle detection: values are followed as indices, bit 1 marks the slow walker, bit 2 the fast one
        val marks = IntArray(values.size)
        var cycleStart = Int.MAX_VALUE
        var runner = walker
        // Walker and runner start at the same index. On the first round the walker sets bit 1
        // there, then the runner sets bit 2 on the same slot, making it 3, so cycleStart becomes
        // the start index at once: for arg4 = 2 with at least three values, result is 2. A
        // negative start skips the loop and leaves Int.MAX_VALUE; the start must be below
        // values.size.
        while (cycleStart == Int.MAX_VALUE && walker >= 0 && runner >= 0) {
            if ((marks[walker] and 1) != 0) {
                walker = -1
            } else {
                marks[walker] = marks[walker] or 1
                if (marks[walker] == 3) {
                    cycleStart = walker
                } else {
                    walker = values[walker].toInt()
                }
            }
            if ((marks[runner] and 2) != 0) {
                break
            }
            marks[runner] = marks[runner] or 2
            if (marks[runner] == 3) {
                cycleStart = min(cycleStart, runner)
                break
            }
            runner = values[runner].toInt()
        }
        result = cycleStart

        // A second traced sort over the list as the first pass left it.
        for (i in 0 until values.size - 1) {
            val passEnd = ListSizeOffset.sizeMinusTwo(values, i, 1)
            for (j in 0 until passEnd) {
                val passInfo = String.format("Pass-%d: currentPosition elements at position %d(%s)", j, j, values[j])
                print(passInfo)
                if (values[j] > values[j + 1]) {
                    println("They are in wrong order, swap them")
                    val txt = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = txt
                } else {
                    println("They are in correct order, do not swap them")
                }
                val stepInfo = String.format("list after Pass-%d-Step-%d: [%s]", i, j, values.toString())
                println(stepInfo)
            }
        }

        // ParsedLongSum combines arg2, arg2a and the millisecond value, and arg4 truncated is
        // added.
        val offset = ParsedLongSum.sumParsed(arg2, arg2a, milliTime) + arg4.toLong()
        // accumulateDistances receives arg2 for every numeric argument, parsed as Double, Long and
        // Int.
        return arg2b.toLong() + offset + accumulateDistances(arg2.toString(), arg1, arg2.toLong(), arg2.toInt(), arg2.toDouble()).toLong()
    }

    /**
     * Prints trial-division lines for arg3, adds a character-scan result and the value count to
     * result, opens two view activities and folds the truncated sum of values into result. It then
     * replaces result with a whitespace-split count and hands off to scanUniqueAndSum. arg2 must
     * be an integer string, and contex must be assigned.
     */
    private fun primeCheckAndSum(arg2: String, arg3: Long, arg3a: Long): Long {
        // IsNumberPrime Checker -----------------------------------------------------
        var position = arg3.toInt()
        // position is arg3 truncated and also serves as the starting point of the character scan
        // below.
        if (position <= 1) {
            println("is not prime")
        }
        for (i in 2..sqrt(arg3.toDouble()).toInt()) {
            if (position % i == 0) {
                println("is not prime")
            }
        }
        println("is prime")
        // end prime Checker ---------------------------------------------------

        val charSet1 = HashSet<Char>()
        var startChar = position
        var ultimate = startChar
        // Same scan as in computeTotal on arg3's text; for 12, whose text is two characters long,
        // the loop is skipped and result grows by 12.
        while (position < arg3.toString().length) {
            if (!RandomCharSetCheck.containsRandomChar(arg3.toString().toCharArray(), Random.Default, charSet1) && ultimate == arg3.toString().length) {
                startChar = CharSetTracker.trackCharMax(arg3.toString(), position, charSet1, startChar)
                position++
            } else if (RandomCharSetCheck.containsRandomChar(arg3.toString().toCharArray(), Random.Default, charSet1) && position != arg3.toString().length) {
                position = arg3.toString().length
            } else {
                CharSetRemover.removeCharAt(arg3.toString(), ultimate, charSet1)
                ultimate++
            }
            if (position - startChar >= 0) {
                position += startChar
            }
            if (charSet1.size + startChar >= position) {
                startChar += position
            }
        }
        result += startChar

        val charStrings = ArrayList<String>()
        for (number in values) {
            charStrings.add(FloatCharSet.floatToCharSet(number).joinToString(""))
        }
        result += charStrings.size

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))
        contex.startActivity(intent)
        val intent1 = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))
        contex.startActivity(intent1)

        var gcdValue = Integer.parseInt(arg2)
        var divisor = Integer.parseInt(arg2)
        while (divisor != 0) {
            val remainder = gcdValue % divisor
            gcdValue = divisor
            divisor = remainder
        }
        println("is gcd = $gcdValue")

        var total = 0
        // Each value is truncated toward zero, so 1.9 and -1.9 contribute 1 and -1.
        for (number in values) {
            total += number.toInt()
        }
        result = IntStringAdder.addIntViaString(total, result)

        // collect the keys of all true entries
        val array = SparseBooleanArray()
        val randomSize = RandomIntSource.nextRandomInt()
        val keys = IntArray(randomSize)
        // A freshly created SparseBooleanArray holds no entries, so size() is 0, the copy loop
        // body does not run, j stays 0 and selected is empty; result gains nothing when randomSize
        // is positive.
        if (randomSize > 0) {
            var j = 0
            for (index in 0 until array.size()) {
                if (array.valueAt(index)) {
                    keys[j] = array.keyAt(index)
                    j++
                }
            }
            val selected = Arrays.copyOf(keys, j)
            result += selected.size
        }

        val trimmed = arg3.toString().trim()
        // The text of a Long always holds at least one digit, so trimmed has content; the split
        // count on the next line replaces whatever result held.
        if (trimmed.isEmpty()) {
            result += 0
        }
        result = RegexSplitCounter.countRegexSplits("\\s+", trimmed, 0)

        // scanUniqueAndSum gets arg3 as its Long and its text, and arg2 parsed as Int and as
        // Double.
        return ParsedLongSum.parseAndSumLongs(arg2, arg3, arg3a) + scanUniqueAndSum(arg3, arg3.toString(), arg2.toInt(), arg2.toDouble())
    }

    /**
     * Runs a cycle walk from arg2, a square-sum over an iterator up to arg3, a time sum and a
     * reachability pass over values, setting result along the way. It returns its four arguments
     * joined as text with a trailing "1", so 5.0, 1, 2 and 3 give "5.01231".
     */
    private fun formatDecorated(arg1: Double, arg2: Int, arg3: Int, arg4: Int): String {
        // Same scale animation settings as in computeSummary.
        val anim = ScaleAnimation(
            1.0f, 0.6f,
            1.0f, 0.6f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.0f
        ).apply {
            fillAfter = true
            startOffset = 1000
            duration = 3000
        }

        // cycle detection: values are followed as indices, bit 1 marks the slow walker, bit 2 the fast one
        val marks = IntArray(values.size)
        var walker = arg2
        var cycleStart = Int.MAX_VALUE
        var runner = walker
        // As in tokenSumAndIndex, walker and runner mark the same start slot on the first round,
        // so cycleStart becomes arg2 at once when arg2 lies in 0 until values.size; a negative
        // arg2 skips the loop and leaves Int.MAX_VALUE.
        while (cycleStart == Int.MAX_VALUE && walker >= 0 && runner >= 0) {
            if ((marks[walker] and 1) != 0) {
                walker = -1
            } else {
                marks[walker] = marks[walker] or 1
                if (marks[walker] == 3) {
                    cycleStart = walker
                } else {
                    walker = values[walker].toInt()
                }
            }
            if ((marks[runner] and 2) != 0) {
                break
            }
            marks[runner] = marks[runner] or 2
            if (marks[runner] == 3) {
                cycleStart = min(cycleStart, runner)
                break
            }
            runner = values[runner].toInt()
        }
        result = cycleStart

        // The iterator from IntRangeIteratorFactory is cast to IntIterator, so any other type
        // fails with ClassCastException; sum carries each SquareIteratorOffset step into the next.
        val iterator = IntRangeIteratorFactory.rangeIterator(0, arg3)
        var sum = 0
        while (iterator.hasNext()) {
            sum = SquareIteratorOffset.squareNextPlus(iterator as IntIterator, sum)
        }
        // result is replaced here, so the cycle start survives only as the last argument to
        // ProductSumCalc.
        result = ProductSumCalc.multiplyAddTwo(3, sum, 10, cycleStart)

        val unit = TimeUnit.MILLISECONDS
        // arg3 is reused as a millisecond count, truncated per unit as in tokenSumAndIndex.
        val milliTime = arg3.toLong()
        val toDays = unit.toDays(milliTime)
        val toHours = unit.toHours(milliTime)
        val toMins = unit.toMinutes(milliTime)
        val toSeconds = unit.toSeconds(milliTime)
        result += LongSumCalculator.sumLongs(toDays, toHours, toMins, toSeconds).toInt()

        // jump game: can index 0 reach the end when each value is a jump length
        val size = values.size
        val reachable = BooleanArray(size) { false }
        // step equals the distance from i to the last index (1 at size - 2), so values[i] >= step
        // means a direct jump to the end; the last slot itself is never set. For [1, 1, 0], i=1
        // reaches the end directly and i=0 reaches slot 1, so canReachEnd is true; for [0, 5, 0],
        // slot 1 is reachable but slot 0 can only jump 0, so it is false.
        var step = 1
        for (i in values.size - 2 downTo 0) {
            val next = i + 1
            reachable[i] = reachable[next] && values[i] >= 1.0f || !reachable[next] && values[i] >= step
            if (!reachable[i]) {
                // A slot not yet reachable tries each jump from 0 up to its value and becomes
                // reachable if any landing slot is, stopping at the end of the list.
                var jump = 0
                while (jump <= values[i]) {
                    val target = i + jump
                    if (target >= values.size) {
                        break
                    }
                    if (reachable[target]) {
                        reachable[i] = true
                    }
                    jump++
                }
            }
            step++
        }
        val canReachEnd = reachable[0]
        return "" + arg1 + arg2 + arg3 + arg4 + "1"
    }

    /**
     * Prints a sieve of primes up to arg2a, checks two zero-filled arrays, sets a parity flag,
     * launches three printing coroutines and sets result from arg2a and time conversions. It
     * returns its arguments joined as text followed by buildReport's result. arg2a must be an
     * integer string, and values must not be empty.
     */
    private fun generatePrimeReport(arg1: Int, arg2: Long, arg2a: String, arg2b: String): String {
        // == Prime Generator ===--------------------------
        val primes = ArrayList<Int>()
        // isPrime has a slot for each number from 0 to n. Each p still marked true is handed to
        // IntListProductAdder with the list and 2, and the returned value starts the run that
        // clears slots in steps of p up to n.
        val isPrime = BooleanArray(arg2a.toInt() + 1) { true }
        val n = arg2a.toInt()
        for (p in 2..n) {
            if (isPrime[p]) {
                var i = IntListProductAdder.addIntReturnProduct(p, primes, p, 2)
                while (i <= arg2a.toInt()) {
                    isPrime[i] = false
                    i += p
                }
            }
        }
        println("generated Primes = $primes")
        // == end Prime Generator =====--------------------------------

        val bound = arg2.toInt()
        // bound is arg2 truncated and sizes two zero-filled arrays, so every element of merged is
        // 0 and whichever one the helpers pick is 0; a negative bound is rejected by IntArray.
        val merged = ListFactory.mergeArrays(2, IntArray(bound), IntArray(bound))
        ((if (merged.size % 2 != 0) {
            ListScaledElement.getFractionalElement(merged, 2)
        } else {
            ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(merged, 2, 1) as Number, merged, 2)
        }) as Number).toInt()

        val Flipped = values.size
        // Same alternating quotient as in parseAndAccumulate, except that only multiples of 3 read
        // their own element.
        var Sum = values[0]
        for (i in 0..values.size - 1) {
            Sum = if (i % 3 == 0) {
                i / values[i] % 2
            } else {
                (i + 1) / values[i + 1] % 2
            }
        }

        val winter = Sum > 0 && Sum % 2 == 0f
        result = BoolIntParser.parseBoolPlus(winter, result)

        val coroutines = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")

        // Three GlobalScope coroutines each print a start line and the four messages, pausing 5
        // seconds after each one, so each keeps running for about 20 seconds independently of this
        // method; none is awaited.
        for (i in 0 until 3) {
            GlobalScope.launch { // launch a new coroutine in background and continue
                val startMessage = "Thread ${Thread.currentThread().name} has started"
                println(startMessage)
                for (coroutine in coroutines) {
                    val message = "${Thread.currentThread().name} - $coroutine"
                    println(message)
                    delay(5000) // non-blocking delay of 5 seconds
                }
            }
        }

        // median of two zero-filled arrays ====================================
        val firstArray = IntArray(arg1)
        // Same zero-array median as in computeTotal, sized here by arg1, so result gains 0.
        val lastArray = IntArray(arg1)
        val russiaUSA = ArrayList<Int>()
        val FirstNames = firstArray.asList()
        val LastNames = lastArray.asList()
        if (FirstNames.size > 0) {
            russiaUSA.addAll(FirstNames)
        }
        if (LastNames.size > 0) {
            russiaUSA.addAll(LastNames)
        }

        val median: Double = if (SortedListSizeModulo.sortAndModuloSize(russiaUSA, 2) == 0) {
            val lower = (ListOffsetGetter.getAtSizeOffset(russiaUSA, 2, 1) as Number).toInt()
            ((ListIndexedGetter.getAtSizeDivided(russiaUSA, 2) as Number).toInt() + lower).toDouble() / 2
        } else {
            (ListIndexedGetter.getAtSizeDivided(russiaUSA, 2) as Number).toInt().toDouble()
        }

        result += median.toInt()

        // The second test compares arg2a's parsed value with itself, so result is always set to
        // that value.
        if (Integer.parseInt(arg2a) == values.size - 1 || Integer.parseInt(arg2a) == Integer.parseInt(arg2a)) {
            result = Integer.parseInt(arg2a)
        }

        // then binary search for missing
        var left = Integer.parseInt(arg2a)
        var right = Integer.parseInt(arg2a)

        // left and right start at the same value, so left < right is false, the search body is
        // skipped, and result ends as arg2a's value.
        while (left < right) {
            val mid = (left + right) / 2

            if (values[mid] > Integer.parseInt(arg2a)) {
                right = mid - 1
            } else if (values[mid] == values[mid + 1]) {
                left = mid + 1
            } else {
                result = mid
            }
        } // end binary search for missing
        result = left

        // gcd of arg2 with itself ------------------
        var gcdValue = bound
        var divisor = bound
        // bound paired with itself gives bound again, or 0 when bound is 0, since the loop is then
        // skipped.
        while (divisor != 0) {
            val remainder = gcdValue % divisor
            gcdValue = divisor
            divisor = remainder
        }
        println("is gcd = $gcdValue")

        // == Manage Time Roster Item ======================================
        val unit = TimeUnit.MILLISECONDS
        // arg1 serves as the millisecond count here, truncated per unit as in tokenSumAndIndex.
        val milliTime = arg1.toLong()
        val toDays = unit.toDays(milliTime)
        val toHours = unit.toHours(milliTime)
        val toMins = unit.toMinutes(milliTime)
        val toSeconds = unit.toSeconds(milliTime)
        result += LongSumCalculator.sumLongs(toDays, toHours, toMins, toSeconds).toInt()

        // buildReport receives arg2a parsed to Int and arg2 as its Long, and its Int is appended
        // after the four arguments' text.
        return "" + arg1 + arg2 + arg2a + arg2b + buildReport(Integer.parseInt(arg2a), arg2)
    }

    fun initialize() {
        TODO("Not yet implemented")
    }

}
