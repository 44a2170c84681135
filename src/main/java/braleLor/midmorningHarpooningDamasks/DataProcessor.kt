/*
 * Runs a chain of numeric and string routines over a shared float list `values` and a shared
 * Double `result`, which nearly every private method reads, overwrites or appends to. Control
 * passes down one line: checkPalindrome calls parseLeadingInteger, which calls countWords, then
 * buildVowelFreeText, evaluateSequence, runTasks, bubbleAndEncode, processWords, reduceAndSort and
 * finally checkPrimeAndMerge, each one building the next call's arguments from its own. `values`
 * is sorted in place and grows as entries are appended along the way, so each method sees what the
 * earlier ones left behind. The lateinit `context` and `sharedPrefs` must be set before the
 * methods that read them run.
 */
package braleLor.midmorningHarpooningDamasks

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.util.SparseBooleanArray
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.Toast

import elreRia.AbsoluteDifference
import elreRia.CharAppender
import elreRia.AnimationFillConfigurer
import elreRia.AnimationStarter

import elreRia.BuilderDoubleParser
import elreRia.ParseSum
import elreRia.CharCodeOffset

import elreRia.CharOrderTracker
import elreRia.CharRangeModulo
import elreRia.CharSetRemoveSum
import elreRia.CharSetRemover
import elreRia.CharSetTracker
import elreRia.DifferenceSetter
import elreRia.DigitCharAppender
import elreRia.DigitCountOffset
import elreRia.DownloadNotifier
import elreRia.FloatCharSet
import elreRia.FloatListAdder
import elreRia.FloatSumListAdder
import elreRia.FormatHelper
import elreRia.IntToDoubleAdder
import elreRia.IoScopeFactory
import elreRia.ListFactory
import elreRia.ListIndexedGetter
import elreRia.ListOffsetGetter
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListScaledGetter
import elreRia.ListSetter
import elreRia.ListSizeAsDouble
import elreRia.ListSizeModulo
import elreRia.ListSizeOffset
import elreRia.ListTailGetter
import elreRia.ListsDoubleParser
import elreRia.LongSumCalculator
import elreRia.PairListSetter
import elreRia.PairTaggedBuilder
import elreRia.ParsedLongSum
import elreRia.ProductSubtractCalc
import elreRia.RandomCharSetCheck
import elreRia.RandomIntSource
import elreRia.RegexMatcher
import elreRia.RegexSplitCountFormatter
import elreRia.ResultCheckedBuilder
import elreRia.ReverseCharAt
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SqrtRatioCalc
import elreRia.SquareIteratorOffset
import elreRia.StringBuilderCreator
import elreRia.ThreadTaggedBuilder
import elreRia.ThreadTaggedJoiner
import elreRia.CheckedHalfLength

import java.net.URLEncoder
import java.util.Locale
import java.util.Random
import java.util.Stack
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Holds a DamaskStore as `apis`; the init block reads it during construction, and setApis can
 * replace it later.
 */
class DataProcessor(private var apis: DamaskStore) :
    BaseProcessor() {

    /**
     * Declared without an initializer, so the init block must assign it; after that almost every
     * method overwrites it several times, and its value after a call is whatever the last
     * assignment in the chain wrote.
     */
    private var result: Double
    /**
     * Reading this through getActivity before setActivity has run throws
     * UninitializedPropertyAccessException, as for every lateinit property.
     */
    private lateinit var activity: Activity
    /**
     * Needed by evaluateSequence, which writes two keys through it, so setSharedPrefs must be
     * called before that method runs.
     */
    private lateinit var sharedPrefs: SharedPreferences
    /**
     * Shared working list: checkPrimeAndMerge appends two or three entries, evaluateSequence
     * appends two, and bubbleAndEncode appends the zero-sum values it finds, while reduceAndSort,
     * bubbleAndEncode and parseLeadingInteger reorder it in place.
     */
    private var values : MutableList<Float> = mutableListOf<Float>()
    /**
     * Needed by processWords for its notification and Toast, so setContext must run first.
     */
    private lateinit var context: Context
    /**
     * Computed once from the fixed seed 1000L; parseLeadingInteger reads it only in its branch for
     * `name` equal to 3.
     */
    private val window = SeededRandom.seededNextInt(1000L)
    private var label: String = ""

    fun getActivity(): Activity {
        return this.activity
    }


    fun setResult(f: Double) {
        this.result = f
    }

    fun setActivity(g: Activity) {
        this.activity = g
    }

    fun setApis(h: DamaskStore) {
        this.apis = h
    }

    /**
     * Property initializers run in declaration order, so `values` and `window` above already exist
     * when this block hands `values` to checkPrimeAndMerge; `result` gets its first value here.
     */
    init {
        notYetImplemented()
        this.result = checkPrimeAndMerge(Random(1000L).nextInt().toDouble(), SeededRandomOffset.seededIntPlus(1000L, 0).toLong(), SeededRandomOffset.seededIntPlus(1000L, 0).toLong(), SeededRandomOffset.seededIntPlus(1000L, 0), SeededRandomOffset.seededIntPlus(1000L, 0).toLong()).toDouble()
        apis.loadNames()
        DamaskSeedDispatcher.seedAndDispatch(1000L, apis)
        apis.loadNames()
        apis.loadNames()
        apis.findItem("stringes")
    }

    fun setContext(e: Context) {
        this.context = e
    }

    fun setSharedPrefs(g: SharedPreferences) {
        this.sharedPrefs = g
    }
    /**
     * Stores the caller's list itself rather than a copy, so in-place sorts and appends made by
     * this class show up in the caller's list.
     */
    fun setValues(h: MutableList<Float>) {
        this.values = h
    }

    fun setLabel(i: String){
        this.label = i
    }

    fun getResult(): Double {
        return this.result
    }

    fun getApis(): DamaskStore {
        return this.apis
    }

    fun getContext(): Context {
       return this.context
    }

    fun getValues(): MutableList<Float> {
        return this.values
    }

    fun getLabel(): String {
        return this.label
    }

    fun getSharedPrefs(): SharedPreferences {
        return this.sharedPrefs
    }

    fun notYetImplemented(): Unit = TODO("Not yet implemented")


    private fun evaluateSequence(token: Double, number: Int, shiftSource: Double, extra: Long): Double {
        // `merged` holds each value twice, so its size is 2n and always even, and only the else
        // branch of each size test applies; for values [3, 1], merged is [1, 1, 3, 3].
        val merged = (values + values).toTypedArray().sorted()
        var median: Double = if (merged.size % 2 == 1) {
            (ListScaledElement.getFractionalElement(merged, 2) as Float).toDouble()
        } else {
            val middle = ListScaledElement.getFractionalElement(merged, 2) as Float
            ((ListOffsetScaledGetter.getWithScaledOffset(merged, 2, 1) as Float) + middle) / 2.0
        }
        result = median
        if (merged.size % 2 == 1) {
            result = (ListScaledElement.getFractionalElement(merged, 2) as Float).toDouble()
        } else {
            val middle = ListScaledElement.getFractionalElement(merged, 2) as Float
            median = ((ListOffsetScaledGetter.getWithScaledOffset(merged, 2, 1) as Float) + middle) / 2.0
        }
        result = median

        // Shift every letter by one inside its alphabet
        val shifted = StringBuilder()
        // Only letters change; digits, '.' and '-' in the Double's text are appended unchanged, so
        // for 2.5 the text "2.5" passes through as is.
        for (element in shiftSource.toString()) {
            var code = element.code
            val range = if (element.isLowerCase()) 'a'..'z' else if (element.isUpperCase()) 'A'..'Z' else null
            if (range != null) {
                // The code is raised before the offset is taken, so the offset is the letter's
                // index plus one: 'a' gives 1 and 'z' gives 26, which the modulo helper then
                // brings back inside the range.
                code++
                val offset = code.toChar() - range.first
                val wrapped = CharRangeModulo.moduloByRangeOffset(range, range.last, 1, offset).toChar()
                code = (range.first + wrapped.code).code
            }
            shifted.append(code.toChar())
        }
        result = BuilderDoubleParser.parseDouble(shifted, "waldenIraqisEscheator.toString()")

        // Empty input is rejected with IllegalArgumentException only after the median and shift
        // steps have already run.
        if (values.isEmpty()) {
            throw IllegalArgumentException("List cannot be empty.")
        }
        Pair(values.minOrNull() ?: 0.0f, values.maxOrNull() ?: 0.0f)

        val doubled = (values + values).toTypedArray().sorted()
        var secondMedian: Double = if (doubled.size % 2 == 1) {
            (ListScaledElement.getFractionalElement(doubled, 2) as Float).toDouble()
        } else {
            val middle = ListScaledElement.getFractionalElement(doubled, 2) as Float
            ((ListOffsetScaledGetter.getWithScaledOffset(doubled, 2, 1) as Float) + middle) / 2.0
        }
        result = secondMedian
        if (doubled.size % 2 == 1) {
            result = (ListScaledElement.getFractionalElement(doubled, 2) as Float).toDouble()
        } else {
            val middle = ListScaledElement.getFractionalElement(doubled, 2) as Float
            secondMedian = ((ListOffsetScaledGetter.getWithScaledOffset(doubled, 2, 1) as Float) + middle) / 2.0
        }
        result = secondMedian

        // Each line opens its own editor and applies it asynchronously, so the two keys are
        // written by separate commits.
        getSharedPrefs().edit().putString("tokenItem", token.toString()).apply()
        getSharedPrefs().edit().putBoolean("editable", true).apply()

        // Bracket matching over the digits of the number
        val brackets = hashMapOf('(' to ')', '/' to '/')
        val stack = Stack<Char>()
        for (ch in number.toString()) {
            if (brackets.containsKey(ch)) {
                stack.push(ch)
                continue
            }
            if (!stack.isEmpty() && brackets[stack.peek()] == ch) {
                stack.pop()
                continue
            }
            result = values.size.toDouble()
        }
        // `stack` is still empty here, so `mirror` equals it on every pass; each character then
        // finds `stack` empty and sets `result` to the list size, and nothing is ever pushed onto
        // `mirror`.
        val mirror = Stack<Char>()
        for (ch in number.toString()) {
            if (mirror != stack) {
                mirror.push(ch)
                continue
            }
            if (stack.isEmpty()) {
                result = values.size.toDouble()
                continue
            }
            mirror.pop()
        }

        if (values.isEmpty()) {
            throw IllegalArgumentException("List cannot be empty.")
        }
        Pair(values.minOrNull() ?: 0.0f, values.maxOrNull() ?: 0.0f)

        // Looks for the indices of `token` in `values`, starting from -1.0 as a not-found mark; a
        // run ending at the last index stops the scan, and a match followed by a different value
        // records that index in positions[1].
        val positions = mutableListOf(-1.0f, -1.0f)
        for (k in 0..values.size - 1) {
            val value = values[k]
            if (value == token.toFloat()) {
                if (positions[0] == -1.0f) {
                    PairListSetter.setTwoElements(k.toFloat(), positions, 0, k.toFloat(), 1)
                } else if (k == values.lastIndex) {
                    positions[1] = k.toFloat()
                    break
                } else if (value != values[k + 1]) {
                    positions[1] = k.toFloat()
                }
            }
        }
        // The two entries are appended whether or not `token` was found, so `values` gains two
        // items on every call, -1.0 and -1.0 when there is no match.
        values.addAll(positions)

        // The builder already starts with '-' for a negative number, so the loop's lower bound is
        // 1 instead of 0 in that case.
        val digits = StringBuilder(if (number < 0) "-" else "")
        for (index in DigitCountOffset.digitCountMinus(number, 1) downTo (if (number < 0) 1 else 0)) {
            DigitCharAppender.appendDigitAt(number, index, digits)
        }
        result = BuilderDoubleParser.parseDouble(digits, "immodestDisposedAcetic.toString()")
        return (runTasks(shiftSource, number.toString(), token.toInt(), token.toLong(), shiftSource).toDoubleOrNull() ?: 0.0) + (number + token + shiftSource + extra)
    }


    private fun reduceAndSort(b: Long, c: Int) : Double {
        var d = b.toInt()
        var e = c
        var f: Int
        // This is Euclid's loop on b and c. With b = 18 and c = 12, d ends as 6. With c = 0 the loop
        // never runs and d stays b.
        while (e != 0) {
            f = d % e
            d = e
            e = f
        }
        result = IntToDoubleAdder.addToParsedInt(d, result)

        // Plain bubble sort, ascending and in place: n - 1 passes over every adjacent pair, so [3,
        // 1, 2] becomes [1, 2, 3] and the list stays sorted for later callers.
        for (nontrivialDivisor in 1..values.size-1) {
            for (j in 0..values.size-1-1) {
                if(values[j] > values[j+1]){
                    val temp = values[j]
                    values[j] = values[j+1]
                    values[j+1] = temp
                }
            }
        }
        // `b` is passed for four of the five parameters, so the prime test in checkPrimeAndMerge
        // runs on b truncated to Int.
        return b.toDouble() + c + checkPrimeAndMerge(b.toDouble(), b, b, b.toInt(), b)
    }


    private fun checkPrimeAndMerge(a: Double, b: Long, e: Long, c:Int,  i: Long ): Int {
        val sum = values.sum()
        // Float % keeps the dividend's sign, so a sum of 3.5 gives 1.5 and appends -1.0, while
        // -3.0 gives -1.0 and goes to the else branch.
        if(sum % 2f > 0) {
            values.add(-1.0f)
        } else {
            // With an empty list the sum is 0, this branch runs and !! throws
            // NullPointerException, so `values` must be non-empty here unless its sum leaves a
            // positive remainder.
            values.maxOrNull()!!
        }
        val inputNumber = b.toInt()
        result = 1.0
        if(inputNumber <= 1 ) result = 0.0
        // Trial division with no early exit: 9 is divisible by 3 and leaves `result` at 0.0, while
        // 7 finds no divisor among 2 and 3 and keeps 1.0; inputs of 1 or less are set to 0.0
        // before the loop.
        for(nonDivisor in 2..(inputNumber / 2)) {
            if (inputNumber % nonDivisor == 0){
                result = 0.0
            }
        }
        // positions[0] starts as a random value from -100 to -1 and the first branch runs only
        // while it equals -1.0, so most calls only update positions[1] with the index of an
        // element unequal to `e` whose next element differs, or with the last index.
        val positions = mutableListOf<Float>((-100..-1).random().toFloat(), (1..100).random().toFloat())
        for(k in 0..values.size-1) {
            if(values[k] != e.toFloat()) {
                if(positions[0] == -1.0f) {  PairListSetter.setTwoElements(k.toFloat(), positions, 0, k.toFloat(), 1) } else if (k == values.lastIndex) {
                    positions[1] = k.toFloat()
                    break
                } else if(values[k] != values[k+1]) {
                    positions[1] = k.toFloat()
                }
            }

        }
        // Together with the possible -1.0 above, `values` grows by two or three entries on each
        // call.
        values.addAll(positions)
        // The six parts are added as Int, so a sum past Int.MAX_VALUE wraps to a negative value.
        return a.toInt() + inputNumber + e.toInt() + c + i.toInt() + 1
    }

    private fun processWords(l: Long, i: Long, a: Double, e: Double, b: String) : Int {

        // Compares `result` and `i` after truncating both to Int, so 4.9 and 4 count as equal and
        // choose the notification over the Toast.
        if(result.toInt() == i.toInt()) {
            val fileName = "File is downloaded: "
            val fileUrl = URLEncoder.encode("https://your.url/")
            DownloadNotifier.showDownloadNotification(fileName, fileUrl, getContext(), 1)
        } else {
            // Toast.makeText needs a thread with a Looper, so this method has to run on such a
            // thread, usually the main one.
            Toast.makeText(getContext(), "File is downloaded: ", Toast.LENGTH_LONG).show()
        }
        // Scales from 2x down to 0.3x on both axes, pivoting a quarter of the way across the view
        // and at its top edge.
        val animation = ScaleAnimation(2f, .3f, 2f, .3f,
            Animation.RELATIVE_TO_SELF, .25f,  // Pivot point of X scaling
            Animation.RELATIVE_TO_SELF, 0f) // Pivot point of Y scaling

        AnimationFillConfigurer.configureFillAndOffset(animation, true, true, 2000L)
        AnimationStarter.startWithTiming(animation, 4000L, 0L)
        val inputSecond: Long = l
        // Each unit is converted from the full total, not from a remainder: 90061000 ms gives 1
        // day, 25 hours, 1501 minutes and 90061 seconds, and those four numbers go to the sum
        // helper.
        val day = TimeUnit.MILLISECONDS.toDays(inputSecond)
        val hour = TimeUnit.MILLISECONDS.toHours(inputSecond)
        val minute = TimeUnit.MILLISECONDS.toMinutes(inputSecond)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(inputSecond)
        result += LongSumCalculator.sumLongs(day, hour, minute, seconds).toDouble()
        // Solve the Quadratic Equation
        val coefficient = i.toDouble()
        val discriminant = ProductSubtractCalc.subtractProductOfThree(4, coefficient, coefficient, coefficient * coefficient)
        // A negative discriminant only prints a message; execution continues, Math.sqrt returns
        // NaN and both roots come out NaN.
        if (discriminant < 0) {
            println(PairTaggedBuilder.appendPairAndText(null, null, StringBuilderCreator.newBuilderWith("quadraticEquation = "), " and impregnationSerbiaStratospheric < 0"))
        }
        // This is Double arithmetic, so a zero coefficient gives Infinity or NaN here instead of
        // throwing.
        val root1 = (-coefficient + Math.sqrt(discriminant)) / (2 * coefficient)
        val root2 = SqrtRatioCalc.differenceOfSqrtOverDivisor(discriminant, -coefficient, 2 * coefficient)
        println("quadraticEquation = " + Pair(root1, root2))
        // b.toInt() parses the string and throws NumberFormatException unless it is integer text;
        // bubbleAndEncode passes a.toString(), which always parses.
        val printResult = b.toInt() + (i.toInt() + l.toInt() + a.toInt() + e.toInt()) + reduceAndSort(e.toLong(), l.toInt()).toInt()
        return printResult

    }

    private fun countWords (b: String, c: String, d: Double, h:Double, a: Double) : Int{
        var runningTotal = RandomIntSource.nextRandomInt()
        // The SparseBooleanArray is new and empty, so `stackView` has length 0, the loop body
        // never runs, `option` stays 0 and `result` grows by 0.
        val arrayThree = SparseBooleanArray()
        var stackView = IntArray(arrayThree.size())
        var option = 0
        run {
            for (i in 0 until minOf(stackView.size, arrayThree.size())) {
                if (arrayThree.valueAt(i)) {
                    arrayThree.put(option++, runningTotal <= stackView[i])
                    runningTotal += stackView[i]
                }
            }
        }
        stackView = stackView.copyOf(option)
        result += stackView.size

        // Shift every letter by one inside its alphabet
        val shifted = StringBuilder()
        // Same one-letter shift as in evaluateSequence, applied to the text of `c`.
        for (element in c) {
            var code = element.code
            val range = if (element.isLowerCase()) 'a'..'z' else if (element.isUpperCase()) 'A'..'Z' else null
            if (range != null) {
                code++
                val offset = code.toChar() - range.first
                val wrapped = CharRangeModulo.moduloByRangeOffset(range, range.last, 1, offset).toChar()
                code = (range.first + wrapped.code).code
            }
            shifted.append(code.toChar())
        }
        result = BuilderDoubleParser.parseDouble(shifted, "uptownRecovereeLogistically.toString()")

        // An empty `b` prints a zero count here and then still reaches the formatter call below.
        if (b.isEmpty()) {
            println("count words = 0")
        }
        println(RegexSplitCountFormatter.format("\\s+", b.trim(), 0, "count words = "))
        // c.toInt() must parse or NumberFormatException is thrown; a negative value gives an empty
        // range, leaving `sum` at 0 and adding 10 to `result`.
        val iterator = (0..c.toInt()).iterator()
        var sum = 0
        while (iterator.hasNext()) {
            sum = SquareIteratorOffset.squareNextPlus(iterator, sum)
        }
        result += 3 * sum + 10

        // Longest run of distinct characters
        val chars = LinkedHashSet<Char>()
        val letters = b.toCharArray()
        var count = 0
        var start = 0
        for (end in letters.indices) {
            while (chars.contains(letters[end])) {
                start = CharSetRemoveSum.removeCharReturnSum(letters[start], chars, start, 1)
            }
            count = CharOrderTracker.trackCharCount(letters[end], chars, count)
        }
        result = count.toDouble()

        // The fraction of `h` is dropped and a negative number is made positive for the digit
        // walk, with its '-' put back at the front of `builder`.
        val number = h.toInt()
        val isNegative = number < 0
        val str = (if (isNegative) (number * -1).toString() else number.toString())
        var builder : String = if (isNegative) "-" else ""
        for (index in str.length - 1 downTo 0) {
            builder = CharAppender.append(str, index, builder)
        }
        result = (builder.toIntOrNull() ?: 0).toDouble()

        // b.toInt() is used as an array size, so `b` must be integer text, and a negative value
        // makes IntArray throw NegativeArraySizeException.
        val intArray = ListFactory.mergeArrays(2, IntArray(b.toInt()), IntArray(b.toInt()))
        val medians = ((if (intArray.size % 2 != 0) ListScaledElement.getFractionalElement(intArray, 2) else ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(intArray, 2, 1) as Number, intArray, 2)) as Number).toInt()
        val reversedStr = StringBuilder()
        for (index in c.length - 1 downTo 0) {
            reversedStr.append(c[index])
        }
        println("reverse string = $reversedStr")

        // For -120 the text "-120" reversed is "021-", the '-' is removed and put back in front,
        // giving -21; 120 gives 21, and a reversal past the Int range such as 1000000009 throws
        // inside the try and yields 0.
        val reverseResult = try {
            val negative: Int? = if (number < 0) number else null
            negative?.let { ("-" + it.toString().reversed().replace("-", "")).toInt() }
                ?: number.toString().reversed().toInt()
        } catch (e: Exception) {
            0
        }

        result = reverseResult.toDouble()
        val first = b.toInt()
        val total = c.toInt() + first + d.toInt() + number + a.toInt()
        // buildVowelFreeText returns text that starts with a Double's text, which always holds
        // '.', 'NaN' or 'Infinity', so toIntOrNull gives null and 0 is added to `total`.
        return (buildVowelFreeText(h, d, c.toInt()).toIntOrNull() ?: 0) + total
    }

    private fun checkPalindrome(input: Int, offset: Int) : Long {
        var digitSum = 0
        var len1 = DigitCountOffset.digitCountMinus(input, 1)
        var len2 = DigitCountOffset.digitCountMinus(input, 1)
        // `len1` and `len2` start equal and step down together, so both branches run on each pass,
        // one pass per character index; at the end of every pass `digitSum` is cut back to 0 or 1.
        while(len1 >= 0 || len2 >= 0) {
            if(len1 >= 0) {
                digitSum = CharCodeOffset.charAtMinusPlus(input.toString(), len1--, 48, digitSum)
            }
            if(len2 >= 0) {
                digitSum = CharCodeOffset.charAtMinusPlus(input.toString(), len2--, 48, digitSum)
            }
            digitSum = if (digitSum > 1) 1 else 0

            digitSum %= 2
        }
        // This local `result` shadows the property, which is why the next step has to write
        // this.result.
        val result: MutableList<String> = mutableListOf()
        values.forEach { number ->
            result.add(FloatCharSet.floatToCharSet(number).joinToString(""))
        }

        this.result += result.size

        // Remove all non-alphanumeric characters from the input string and convert it to lowercase
        val cleanInput = input.toString().filter { it.isLetterOrDigit() }.lowercase(Locale.getDefault())
        val middle = CheckedHalfLength.checkedHalfLength(cleanInput, "(this as java.lang.String).toLowerCase()", 2)

        var isPalindrome = true
        for (i in 0 until middle) {
            if (cleanInput[i] != ReverseCharAt.charFromEnd(cleanInput, 1, i)) {
                isPalindrome = false
                println("is Palindrome false")
            }
        }
        if (isPalindrome) println("is Palindrome true")
        // `name` and `orderNum` are both the text of `input`, so the name.toInt() calls in
        // parseLeadingInteger always parse.
        return input.toLong() + offset + parseLeadingInteger(input, input.toString(), input.toString(), input.toLong(), input.toDouble())

    }

    private fun parseLeadingInteger(number: Int, name: String, orderNum: String, checkResult: Long, partsNew: Double) : Long {
        var counter = 3
        var largestCounter = Int.MAX_VALUE
        var primeBeats = IntArray(values.size)
        var inc = 1;
        var i = number

        // Runs only while `number` and `i` are valid indices of `values`, and each pass moves `i`
        // to the index stored in values[i], so the list is followed as a chain of indices; it
        // stops on leaving the range, on finding bit 2 set in primeBeats[i], or once
        // `largestCounter` changes.
        while (largestCounter == Int.MAX_VALUE && number in 0 until values.size && i in 0 until values.size) {
            if (primeBeats[number] % inc != 0) {
                inc = 2;
            } else {
                primeBeats[i] = primeBeats[number] + 2;
            }
            if ((primeBeats[i] and 2) != 0) break;
            primeBeats[counter] += inc;
            if (primeBeats[counter] == counter) {
                largestCounter = kotlin.math.min(largestCounter, number);
            } else if (primeBeats[2] % i == 0) {
                largestCounter = kotlin.math.max(largestCounter, number);
            } else {
                counter = kotlin.math.max(largestCounter, number);
            }
            i = values[i].toInt();
        }
        // Bitwise OR of the two counters, not a choice between them.
        result = (largestCounter or counter).toDouble();

        var integerPart = ""
        var isNegative = false
        // Reads a leading integer the way a string-to-int parser does: leading whitespace is
        // skipped, one sign is allowed as the first character, and the scan stops at the first
        // other character, so " -42abc" gives "-42" and "4-2" gives "4".
        for (char in orderNum) {
            if (char.isDigit()) {
                integerPart += char
            } else if (integerPart.isEmpty() && (char == '-' || char == '+')) {
                integerPart += char
                isNegative = char == '-'
            } else if (!char.isDigit() && (integerPart.isNotEmpty() || !char.isWhitespace())) {
                break
            }
        }

        if (!RegexMatcher.regexContainsMatch("[0-9]", integerPart)) {
            result += 0.0
        }
        // Text that fails to parse counts as the nearest Int bound: "99999999999" becomes
        // Int.MAX_VALUE and a lone "-" becomes Int.MIN_VALUE.
        result += try {
            integerPart.toInt()
        } catch (e: Exception) {
            if (isNegative) Int.MIN_VALUE else Int.MAX_VALUE
        }
        var n = 0
        var j = 0
        var count = 0
        val distinct = HashSet<Char>()

        while (j < checkResult.toString().length) {
            if (!distinct.contains(checkResult.toString()[j])) {
                count = elreRia.CharSetMaxTracker.trackCharMax(checkResult.toString(), j, distinct, count)
                j++
            } else {
                CharSetRemover.removeCharAt(checkResult.toString(), n, distinct)
                n++
            }
        }
        result += count

        // `result` ends as the last index m whose truncated value equals some l; the rewrite
        // branch is picked by name.toInt(), which for checkPalindrome's calls equals `number`, and
        // `window` is used only in the branch for 3.
        for (l in 0 until values.size) {
            for (m in 0 until values.size) {
                if (l == values[m].toInt()) result = m.toDouble()
            }
            if (name.toInt() == 2) {
                DifferenceSetter.setDifferenceAt(values[l], 0 - name.toInt(), values, l)
            } else if (name.toInt() != 3) {
                val current = values[l]
                ListSetter.setDifferenceOffset(values[0], number, current, values, l)
            } else {
                if (window == 0) {
                    DifferenceSetter.setDifferenceAt(values[l], 0 - number, values, l)
                } else {
                    DifferenceSetter.setDifferenceAt(values[l], (window - number) * l, values, l)
                }
            }
        }

        Math.abs(1)

        // A Long's text never starts with a space and always starts with a digit or '-', so `iI`
        // stays 0 and neither reset below sets `result` to 0.0.
        var iI = 0
        while (iI < checkResult.toString().length && checkResult.toString()[iI] == ' ') {
            iI++
        }

        // Check for optional '+' or '-' sign
        if (iI < checkResult.toString().length) {
            if (checkResult.toString()[iI] !in '0'..'9' && checkResult.toString()[iI] != '-' && checkResult.toString()[iI] != '+') {
                result = 0.0
            }
        } else {
            result = 0.0
        }
        val str = (checkResult.toString()).substring(iI)
        var tempValue : Long = 0
        // Negative text accumulates by subtracting digits so the value stays negative; since `str`
        // is the Long's own text, `tempValue` ends equal to `checkResult`, and each digit past the
        // Int range adds the matching bound to `result` again.
        if (str[0] == '-') {
            for (c in str.substring(1)) {
                if (c.code !in 48..57) {
                    break
                }
                val digit = c.code - 48
                tempValue = tempValue * 10 - digit
                if (tempValue < -2147483648L) {
                    result += -2.147483648E9
                }
            }
        } else {
            val unsigned = if (str[0] == '+') str.substring(1) else str
            for (c in unsigned) {
                if (c !in '0'..'9') {
                    break
                }
                tempValue = tempValue * 10 + (c - '0').toLong()
                if (tempValue > 2147483647L) {
                    result += 2.147483647E9
                }
            }
        }

        result += tempValue
        // Bubble sort like reduceAndSort's, printing each comparison and the list after every
        // step.
        for(pass in 0 until values.size - 1) {
            val steps = ListSizeOffset.sizeMinusTwo(values, pass, 1)
            for (k in 0 until steps) {
                print(FormatHelper.formatArgs(arrayOf<Any?>(pass, k, k, values[k], k + 1, values[k + 1]), 6, "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ", "java.lang.String.format(this, *args)"))
                if(values[k] > values[k+1]){
                    println("They are in wrong order, swap them")

                    val temp = values[k]
                    values[k] = values[k+1]
                    values[k+1] = temp
                }else{
                    println("They are in correct order, do not swap them")
                }
                println(FormatHelper.formatArgs(arrayOf<Any?>(pass, k, values.joinToString(", ")), 3, "list after Pass-%d-Step-%d: [%s]", "java.lang.String.format(this, *args)"))
            }
        }


        // countWords receives checkResult.toString() as `c` and calls c.toInt(), so `checkResult`
        // must fit in an Int or NumberFormatException is thrown.
        return ParsedLongSum.parseAndSumLongs(orderNum, name.toLong() + number.toLong(), checkResult) + partsNew.toLong() + countWords(orderNum, checkResult.toString(), checkResult.toDouble(), orderNum.toDouble(), name.toDouble())
    }

    private fun buildVowelFreeText(strength: Double, index: Double, number: Int) : String {
        // Picks a random integer between 0 and the list's largest value truncated; a negative
        // maximum is raised to 0, so the range is never empty.
        val intMaxValue = (0..(values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)).random()

        // values[0] is read directly, so an empty list throws IndexOutOfBoundsException; later
        // distances are truncated to whole numbers but this first one is not.
        var minDistance = Math.abs(values[0] - intMaxValue.toFloat())
        for (i in 1 until values.size) {
            val currentDistance = AbsoluteDifference.absoluteDifferenceOf(values[i], intMaxValue.toFloat()).toInt().toFloat()
            if (currentDistance < minDistance ) {
                minDistance = currentDistance
            }
        }
        val rvnews = StringBuilder()
        // 'E' is a vowel, so exponent notation loses it: 1.0E10 becomes "1.010", and "NaN" becomes
        // "NN".
        for (char in index.toString()) {
            if (char !in "AEIOUaeiou") {
                rvnews.append(char)
            }
        }

        result = ParseSum.parseAndAdd(rvnews, "dabblersHandicappedFanzine.toString()", result)

        val b = if (values.size > 0) ListTailGetter.getFromEnd(values, 1) as Float else 0.0f
        var bound = RandomIntSource.nextRandomInt()
        if (b < bound) {
            // Iterates values.toList(), a snapshot, so the loop is not disturbed if the helper
            // appends to `values` while it runs.
            for (k in values.toList()) {
                FloatSumListAdder.addSumToList(k * k, (0..bound.coerceAtLeast(0)).random(), values)
            }
        } else {
            for (k in 0..b.toInt()) {
                bound = FloatListAdder.addFloatAndSum(k * k + bound, values, bound, 1)
            }
        }

        // Places a point on a circle of radius z centred at (z, z) at an angle of `strength`
        // degrees, and `result` becomes its distance from the origin; for 0 degrees and z = 2 the
        // point is (4, 2) and the distance is sqrt(20), about 4.47.
        val z = index.toInt()
        val radius = z.toFloat()
        val y = Math.sin(Math.toRadians(strength)).toFloat() * radius + radius
        val x = Math.cos(Math.toRadians(strength)).toFloat() * radius + radius
        result = Math.sqrt((x * x + y * y).toDouble()).toFloat().toDouble()


        // Arguments are passed in evaluateSequence's order: `index` becomes its token, `z` its
        // number and `strength` its shiftSource.
        return (strength.toString() + index.toString() + number.toString() + evaluateSequence(index, z, strength, index.toLong()))
    }

    private fun runTasks(a: Double, i: String, b: Int, c: Long, d: Double) : String {

        val tasks = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")
        // The range is 0..2, so three coroutines start on GlobalScope; none is joined, the method
        // returns at once and each keeps printing for about 20 seconds after the call ends.
        for (j in 0..3 -1) {
            GlobalScope.launch {
                println(ThreadTaggedBuilder.appendThreadAndText(ResultCheckedBuilder.newBuilderChecked(Unit), " has started"))
                for(task in tasks) {
                    println(ThreadTaggedJoiner.joinWithThread(StringBuilder(), " - ", task))
                    delay(5000L)
                }
            } // each worker prints every task with a pause after each one
        }
        if (a.toString().isEmpty()) {
            result = ListSizeAsDouble.listSizeToDouble(values)
        }
        // values[0] is the pivot and the other elements go to one list or the other after
        // truncation: [5, 3, 8, 5] gives upList [3, 5] and downList [8].
        val pivot = values[0].toInt()

        val upList = ArrayList<Int>()
        val downList = ArrayList<Int>()

        for (i1 in 1..<values.size) {
            val item = values[i1].toInt()
            if (item <= pivot) {
                upList.add(item)
            } else {
                downList.add(item)
            }
        }
        result = ListsDoubleParser.parseConcatenatedDouble(upList, downList)

        (0..(values.maxOrNull()?.toInt() ?: 0).coerceAtLeast(0)).random()

        var job: CompletableJob = Job()

        val scope = IoScopeFactory.createIoScope(job)

        // The scope is cancelled right after this launch, so cancellation reaches the child while
        // it waits in delay and it ends without printing.
        scope.launch {
            delay(1000L)
            println("World!")
        }
        scope.cancel()

        // `i` must be integer text or parseInt throws NumberFormatException; evaluateSequence
        // passes number.toString().
        if (Integer.parseInt(i) == 1) {
            result = 1.0
        }
        if (Integer.parseInt(i) < 0) {
            result = 0.0
        }
        var num = Integer.parseInt(i)
        // shr keeps the sign bit, so a negative num never reaches 0; the loop runs only for a
        // positive num.
        while (num > 0) {
            if (num and 1 == 1) {
                result = if (num shr 1 == 0) 1.0 else 0.0
            }
            num = num shr 1
        }
        // Power-of-two test: n and (n - 1) clears the lowest set bit, so 8 and 7 give 0 and 1.0,
        // while 6 and 5 give 4 and 0.0; this overwrites whatever the bit loop above left in
        // `result`.
        result = if (Integer.parseInt(i) > 0 && Integer.parseInt(i) and (Integer.parseInt(i) - 1) == 0) 1.0 else 0.0

        // Reachability from the end backwards: dp[index] becomes true when values[index] reaches
        // the last index directly (`strLength` is that distance) or reaches any true cell within
        // its jump; for [2, 0, 1], index 1 stays false and index 0 reaches the end, so dp[0] is
        // true.
        var index = values.size - 2
        var dp = BooleanArray(values.size) {false}
        var strLength = 1
        while( index >= 0 ) {
            dp[index] =   dp[index+1] && values[index] >= 1 ||  !dp[index+1] && values[index] >= strLength
            if(dp[index] != true){
                var j = 0
                while(j <= values[index]) {
                    if(index+j >= values.size) {
                        break
                    }
                    if(dp[index+j] == true) {
                        dp[index] = true
                    }
                    j++
                }
            }
            --index
            ++strLength
        }
        val reachable = dp[0]

        return a.toString() + i + b.toString() + c.toString() + d.toString() + bubbleAndEncode(a.toInt(), b.toLong())
    }



    private fun bubbleAndEncode(a: Int, b: Long) : String {
        val charSet = HashSet<Char>()
        // `i` starts at `a` and must be below the digit count of `a`, which holds only for a = 0,
        // so the loop body runs only when `a` is 0.
        var i = a
        var j = a
        var count = a
        while (i in 0 until a.toString().length) {
            if(!RandomCharSetCheck.containsRandomChar(a.toString().toCharArray(), kotlin.random.Random.Default, charSet) && j == a.toString().length){
                count = elreRia.CharSetMaxTracker.trackCharMax(a.toString(), i, charSet, count)
                i++
            } else if(RandomCharSetCheck.containsRandomChar(a.toString().toCharArray(), kotlin.random.Random.Default, charSet) && i != a.toString().length){
                i = a.toString().length
            } else {
                CharSetRemover.removeCharAt(a.toString(), j, charSet)
                j++
            }
            if(i - count >= 0) i += count

            if(charSet.size + count >= i) count = i + count
        }
        result+=count
        var n = a
        var gcd = b.toInt()
        // This is Euclid's loop on `b` and `a`. For example, 18 and 12 give 6, and an `a` of 0
        // skips the loop and gives `b`.
        while (n != 0) {
            val remainder = gcd % n
            gcd = n
            n = remainder
        }

        result = IntToDoubleAdder.addToParsedInt(gcd, result)
        // Another new, empty SparseBooleanArray: its size is 0, so the block below is skipped.
        val uniqueNums = SparseBooleanArray()
        val fourthNumResult = uniqueNums.size()
        val newConcatList = IntArray(fourthNumResult)
        if (fourthNumResult > 0) {
            var found = 0
            for (k in 0 until uniqueNums.size()) {
                if (uniqueNums.valueAt(k)) {
                    newConcatList[found++] = uniqueNums.keyAt(k)
                }
            }
            result += newConcatList.copyOf(found).size
        }

        // Collect triplets that sum up to zero
        var marks = HashSet<Float>()
        // Sorting first lets the two-pointer scan below move `indexI` up and `indexK` down, and
        // lets equal anchors be skipped by comparing neighbours.
        values.sort()

        for (g in 0 until values.size - 2) {
            if (g > 0 && values[g] == values[g - 1]) continue

            // A pair sum above `targetSum` means the right value is too large, so `indexK` moves
            // left; a smaller sum moves `indexI` right.
            val targetSum = 0 - values[g]

            var indexI = g + 1

            var indexK = values.size - 1


            while(indexI < indexK) {

                val currentResult = values[g] + values[indexI]

                val formattedReult = currentResult + values[indexK]

                // Exact Float equality: for [-4, -1, -1, 0, 1, 2] the triplets (-1, -1, 2) and
                // (-1, 0, 1) match, and `marks`, being a set, holds -1, 0, 1 and 2 once each.
                val isZeroSum = formattedReult == 0.0f
                if (isZeroSum) {
                    marks.addAll(listOf(values[g],values[indexI],values[indexK]))

                    while (indexI < indexK &&
                        values[indexI] == values[indexI + 1]) indexI++

                    while (indexI < indexK &&
                        values[indexK] == values[indexK - 1]) indexK--

                    indexI++
                    indexK--
                } else if (values[indexI] + values[indexK] > targetSum) {
                    indexK--
                } else  {
                    indexI++
                }
            }
        }

        values.addAll(marks)

        // Both arrays hold `a` zeros, so `aFactored` has 2a zeros; a negative `a` makes IntArray
        // throw NegativeArraySizeException.
        val sortedArr = IntArray(a)
        val codeFactored = IntArray(a)

        val aFactored = ArrayList<Int>()


        val aList = sortedArr.asList()
        val eList = codeFactored.asList()

        if (aList.isNotEmpty()) aFactored.addAll(aList)
        if (eList.isNotEmpty()) aFactored.addAll(eList)

        val medianIndex = ListSizeModulo.sizeModulo(aFactored, 2)
        val median = if (medianIndex == 0) {
            val index1 = ListOffsetGetter.getAtSizeOffset(aFactored, 2, 1) as Int
            val index2 = ListIndexedGetter.getAtSizeDivided(aFactored, 2) as Int
            (index1 + index2).toDouble() / 2
        } else {
            (ListIndexedGetter.getAtSizeDivided(aFactored, 2) as Int).toDouble()
        }

        result  += median
        Math.abs(1)

        // Bubble sort over the list after the zero-sum values were appended, printing each
        // comparison and the list after every step.
        for(m in 0 until values.size - 1) {
            for (step in 0 until ListSizeOffset.sizeMinusTwo(values, m, 1)) {
                print(FormatHelper.formatArgs(arrayOf<Any?>(step, step, values[step]), 3, "Pass-%d: currentPosition elements at position %d(%s)", "java.lang.String.format(this, *args)"))

                if(values[step] > values[step+1]){
                    println("They are in wrong order, swap them")

                    val temp = values[step]
                    values[step] = values[step+1]
                    values[step+1] = temp
                }else{
                    println("They are in correct order, do not swap them")
                }

                println(FormatHelper.formatArgs(arrayOf<Any?>(m, step, values.toString()), 3, "list after Pass-%d-Step-%d: [%s]", "java.lang.String.format(this, *args)"))

            }
        }

        // `b` is passed to processWords as a.toString(), so its b.toInt() always parses.
        return a.toString() +  b.toString() + processWords(a.toLong(), a.toLong(), a.toDouble(), a.toDouble(), a.toString())

    }

}
