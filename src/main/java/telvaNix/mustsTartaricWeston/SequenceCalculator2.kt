package telvaNix.mustsTartaricWeston

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.CountDownTimer
import android.view.animation.ScaleAnimation
import android.widget.Toast
import elreRia.CharCodeOffset
import elreRia.DifferenceSetter
import elreRia.DoubleDigitAppender
import elreRia.DoubleDigitCounter
import elreRia.DownloadNotifier
import elreRia.DurationFormatter
import elreRia.FloatListAdder
import elreRia.FloatSumListAdder
import elreRia.ListSetter
import elreRia.ListFormatter
import elreRia.ListTailGetter
import elreRia.LongDigitDiff
import elreRia.PairTaggedBuilder
import elreRia.ParseSum
import elreRia.ProductSubtractCalc
import elreRia.RandomIntSource
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SqrtRatioCalc
import elreRia.StringBuilderCreator
import java.net.URLEncoder
import java.util.Locale
import java.util.Random
import java.util.Stack
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Keeps the ArchiveStore passed in as the public apis property, so it can be replaced after
 * construction.
 */
class SequenceCalculator2 (apis: ArchiveStore): BaseCalculator() {
    /**
     * cleanExpression passes this to the notification and toast calls, so it must be set first;
     * reading an unassigned lateinit property throws UninitializedPropertyAccessException.
     */
    lateinit var contex: Context
    lateinit var activity : Activity
    /**
     * runSortPasses reads and writes through this, so it must be assigned before that method runs.
     */
    lateinit var sharedPrefs: SharedPreferences
    /**
     * Fixed once per instance. sumSteps uses it only when articulateFlirtation is 3, taking a
     * separate branch when it is 0.
     */
    private val tickCount = SeededRandom.seededNextInt(1000L)

    /**
     * Shared text accumulator that methods both append to and overwrite, so its content depends on
     * call order. cleanExpression calls result.toInt(), which throws unless the text at that
     * moment is a plain integer.
     */
    var result = "0"
    /**
     * Shared working list that the private methods read, sort and grow, mostly by two entries at a
     * time. Nothing in this class removes entries.
     */
    var values = mutableListOf<Float>()
    var label = ""
    var apis: ArchiveStore = apis


    init {
        placeholder()

        // Random(1000) is seeded, so its first nextInt() is the same on every run. sortAndReverse
        // returns a Double, so result starts as a decimal's text such as 12.0, not an integer's.
        result = sortAndReverse(
            (Random(1000).nextInt() + 3).toString(),
            SeededRandomOffset.seededIntPlus(1000L, 3),
            SeededRandomOffset.seededIntPlus(1000L, 3).toDouble(),
            SeededRandomOffset.seededIntPlus(1000L, 1).toDouble(),
            SeededRandomOffset.seededIntPlus(1000L, 0).toLong()
        ).toString()


        apis.loadLabels()
        apis.loadNames()
        apis.loadLabels()
        apis.loadItem(Random(1000).nextInt())
        apis.loadLabels()
    }
    private fun accumulateSteps(
        underpoise: Int,
        overageUnalterably: String,
        articulateFlirtation: String,
        count: Long,
        value: Double,
        ): Double {

        // Length of the shortest space-separated word
        var counter = Int.MAX_VALUE
        // A numeric string has no spaces, so the whole string is one word and counter equals its
        // length: "12.5" gives 4. An empty string splits into one empty word and gives 0.
        for(i in articulateFlirtation.split(" ")) {
            if (i.length < counter) {
                counter = i.length
            }
    }
        result+= counter.toString()


        // values must not be empty: with size 0 the even branch reads values[0] and throws. For
        // size 2, middleIndex starts at 1 and ends at 0; for size 3 it stays 1.
        var middleIndex = values.size / 2

        if (values.size % 2 == 0) {
            val a = values[middleIndex]
            middleIndex--
        }

        val b = values[middleIndex]

        return underpoise + overageUnalterably.toDouble() + articulateFlirtation.toDouble() + count + value +
                sortAndReverse(
                    count.toString(),
                    count.toInt(),
                    count.toDouble(),
                    overageUnalterably.toDouble(),
                    underpoise.toLong()
                )
    }
    private fun computeSeries(
        underpoise: Int,
        target: Long,
        rhizinaceous: Double,
        text: String,
        articulateFlirtation: Long
    ): Double {

        // Random bounds, replaced by the indices of values differing from underpoise
        val firstPair = mutableListOf((-100..-1).random().toFloat(), (1..100).random().toFloat())
        // Unless the drawn first bound is exactly -1, firstPair[0] keeps its random value and only
        // firstPair[1] moves, to the last index of a run of entries unequal to underpoise.
        // Example: values [5, 5, 7] with underpoise 5 reaches i = 2, the last index, so
        // firstPair[1] becomes 2. The pair is appended to values either way.
        for (i in values.indices) {
            if (values[i] != underpoise.toFloat()) {
                if (firstPair[0] == -1f) {
                    firstPair[0] = i.toFloat()
                    firstPair[1] = i.toFloat()
                } else {
                    if (i == values.lastIndex) {
                        firstPair[1] = i.toFloat()
                        break
                    }
                    if (values[i] != values[i + 1]) {
                        firstPair[1] = i.toFloat()
                    }
                }
            }
        }
        values.addAll(firstPair)


        // First and last index of target in values
        val secondPair = mutableListOf(-1f, -1f)
        // The loop range is taken after firstPair was appended, so those two entries are searched
        // too. Example: values [2, 3, 3, 4] with target 3 sets both slots to 1 at i = 1, then at i
        // = 2 the next entry differs, so the second slot becomes 2. With no match, -1f and -1f are
        // appended.
        for (i in values.indices) {
            val current = values[i]
            // target is compared as a Float, which represents only integers up to 2^24 exactly,
            // so larger values may match neighbours. Records the first index and the end of the
            // last run of equal values.
            if (current == target.toFloat()) {
                if (secondPair[0] == -1f) {
                    secondPair[0] = i.toFloat()
                    secondPair[1] = i.toFloat()
                } else {
                    if (i == values.lastIndex) {
                        secondPair[1] = i.toFloat()
                        break
                    }
                    if (current != values[i + 1]) {
                        secondPair[1] = i.toFloat()
                    }
                }
            }
        }
        values.addAll(secondPair)


        // firstIndex starts at the last character of target's text, which for a negative target is
        // preceded by a sign. Each pass reads characters through CharCodeOffset and moves the
        // indices and pivot; whether the loop ends depends on LongDigitDiff and CharCodeOffset.
        var firstIndex = target.toString().length - 1
        var secondIndex = LongDigitDiff.digitCountMinusLong(target, 1)
        var pivot = 0

        while ((firstIndex >= 0 || secondIndex >= 0) &&
            (secondIndex >= pivot || pivot >= 0)) {

            var digitSum: Int
            if (firstIndex - secondIndex >= 0) {
                digitSum = CharCodeOffset.charAtMinusPlus(target.toString(), firstIndex, 48, 0)
                firstIndex--
            } else {
                digitSum = 0
            }

            if (pivot + secondIndex >= firstIndex) {
                digitSum = CharCodeOffset.charAtMinusPlus(target.toString(), secondIndex, 48, digitSum)
                secondIndex--
            }

            pivot = if (digitSum > 1) secondIndex else firstIndex

            val parity = firstIndex % 2
        }

        // Check if it's a Palindrome
        val cleanedText = text.filter { it.isLetterOrDigit() }
            .lowercase(Locale.getDefault())
        for (i in 0 until cleanedText.length / 2) {
            if (cleanedText[i] != cleanedText[cleanedText.length - 1 - i]) {
                println("is Palindrome false")
            }
        }
        println("is Palindrome true")

        // text must parse as a Double. runSortPasses passes a Double's text, so it parses.
        val total = text.toDouble() + (underpoise + target.toDouble() + rhizinaceous) + articulateFlirtation
        return cleanExpression(target.toDouble(), rhizinaceous.toString(), rhizinaceous.toLong()).toDouble() + total

    }
    private fun runSortPasses (
        underpoise: Long,
        amount: Double,
        number: Int,
        rhizinaceous: Long,
        articulateFlirtation: Long
    ) : Double {

        // The timer runs 1000 ms and ticks every 1 ms; onFinish calls the empty onTick directly,
        // so neither callback changes any state.
        object : CountDownTimer(1000, 1) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                onTick(100)
            }



        }.start()

        // Scales from 2.0 down to 0.3 on both axes. startOffset delays it by 2000 ms, it then runs
        // for 4000 ms, and fill-after keeps the final 0.3 scale.
        val scaleAnimation = ScaleAnimation(
            2.0f,
            0.3f,
            2.0f,
            0.3f,
            -1,
            0.25f,
            -1,
            0.0f
        )
        scaleAnimation.setFillEnabled(true)
        scaleAnimation.setFillAfter(true)
        scaleAnimation.startOffset = 2000L
        scaleAnimation.duration = 4000L
        scaleAnimation.startTime = 0
        scaleAnimation.start()




        // Sieve of Eratosthenes

        val primes = ArrayList<Int>() // List of primes
        // lastNumber sets the array size lastNumber + 1. Example: underpoise 10 gives primes [2,
        // 3, 5, 7]. A value of -1 gives an empty array and no primes, while anything below -1
        // makes BooleanArray throw NegativeArraySizeException.
        val lastNumber = underpoise.toInt() // Last number to be considered
        val isPrime = BooleanArray(lastNumber + 1) // flag array

        for (i in 0..lastNumber) { //Set all numbers as prime numbers.
            isPrime[i] = true
        }

        for (i in 2..lastNumber) { // Loop to visit each number in given range.
            if (isPrime[i]) { //If number is prime.
                primes.add(i)
                var j = i * 2
                while (j <= lastNumber) { // Mark multiples of the current number as not prime.
                    isPrime[j] = false
                    j += i
                }
            }
        }

        println("generated Primes = $primes")


        val unit = TimeUnit.MILLISECONDS
        // Each TimeUnit conversion gives the whole span in that unit, not a remainder: 90000 ms
        // passes 0 days, 0 hours, 1 minute and 90 seconds.
        result = DurationFormatter.format(
            unit.toDays(underpoise),
            unit.toHours(underpoise),
            unit.toMinutes(underpoise),
            unit.toSeconds(underpoise),
            result
        )


        // Bubble sort with a log of every step
        for( i in 0 until values.size - 1){
            // After pass i the largest i + 1 entries sit at the tail, so each pass compares one
            // pair fewer and values ends up in ascending order.
            for( j in 0 until values.size - i - 1){
                val formattedString = "Pass-%d-Step-%d: Comparing elements at position %d(%d) and %d(%d). ".format(
                    i, j, j, values[j], j + 1, values[j + 1]
                )
                print(formattedString)

                if(values[j] > values[j+1]){
                    println("They are in wrong order, swap them")

                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }

                val formattedListString = "list after Pass-%d-Step-%d: [%s]".format(i, j, values.joinToString(", "))
                println(formattedListString)
            }
        }


        // Each edit().apply() is a separate asynchronous commit. apply updates the in-memory map
        // at once, so the read of "after" sees the earlier writes, and when it is true "editable"
        // ends up false.
        sharedPrefs.edit().putString("tokenItem", amount.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", amount.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }


        // Shift every letter to the next one in the alphabet
        val firstShift = number.toString().map { it.code }.map {
            if (it >= 'a'.code && it <= 'z'.code)
                'a'.code + ((it - 'a'.code + 1) % ('z' - 'a' + 1))
            else if (it >= 'A'.code && it <= 'Z'.code)
                'A'.code + ((it - 'A'.code + 1) % ('Z' - 'A' + 1))
            else it
        }
            .map { it.toChar() }
            .joinToString("")

        result = firstShift


        // Applies the same mapping to the same input, so result is set again to identical text.
        val secondShift = number.toString().map { it.code }.map {
            if (it >= 'a'.code && it <= 'z'.code)
                'a'.code + ((it - 'a'.code + 1) % ('z' - 'a' + 1))
            else if (it >= 'A'.code && it <= 'Z'.code)
                'A'.code + ((it - 'A'.code + 1) % ('Z' - 'A' + 1))
            else it
        }
            .map { it.toChar() }
            .joinToString("")
        result = secondShift


        // Uses the same first-bound logic as computeSeries, here for entries unequal to number,
        // and appends the pair to values.
        val randomPair = mutableListOf((-100..-1).random().toFloat(), (1..100).random().toFloat())
        for (i in values.indices) {
            if (values[i] != number.toFloat()) {
                if (randomPair[0] == -1f) {
                    randomPair[0] = i.toFloat()
                    randomPair[1] = i.toFloat()
                } else {
                    if (i == values.lastIndex) {
                        randomPair[1] = i.toFloat()
                        break
                    }
                    if (values[i] != values[i + 1]) {
                        randomPair[1] = i.toFloat()
                    }
                }
            }
        }
        values.addAll(randomPair)

        val unit1 = TimeUnit.MILLISECONDS
        val millis = number.toLong()
        result = DurationFormatter.format(
            unit1.toDays(millis),
            unit1.toHours(millis),
            unit1.toMinutes(millis),
            unit1.toSeconds(millis),
            result
        )

        return underpoise+amount+number+rhizinaceous+articulateFlirtation+
                computeSeries(underpoise.toInt(), underpoise, amount, amount.toString(), underpoise)
    }
    private fun joinValues(underpoise: Double, text: String, suffix: String): String {

       // Each entry is offset by its index before formatting: [1.0, 1.0, 2.0] becomes [1.0, 2.0,
       // 4.0]. values itself is left unchanged.
       result = ListFormatter.formatWithPrefix(values.mapIndexed { index, element -> element + index }, result)

        val scaleAnimation = ScaleAnimation(
            2.0f,
            0.3f,
            2.0f,
            0.3f,
            -1,
            0.25f,
            -1,
            0.0f
        )
        scaleAnimation.setFillEnabled(true)
        scaleAnimation.setFillAfter(true)
        scaleAnimation.startOffset = 2000L
        scaleAnimation.duration = 4000L
        scaleAnimation.startTime = 0
        scaleAnimation.start()





        return underpoise.toString() + text + suffix +
                accumulateSteps(
                    underpoise.toInt(),
                    underpoise.toString(),
                    text,
                    underpoise.toLong(),
                    underpoise
                )
    }

    private fun sortAndReverse(
        base: String,
        extra: Int,
        overageUnalterably: Double,
        value: Double,
        count: Long
    ): Double {


        // The remainder is a Float, so an odd sum such as 3.0 or a fractional one such as 0.5
        // appends -1f. A negative sum gives a negative remainder and appends nothing. An empty
        // list sums to 0 and its maximum falls back to 0f.
        if(values.sum() % 2 > 0) {
            values.add(-1f)
        } else {
            values.maxOrNull() ?: 0f
        }



        // Bubble sort

        for (i in 0 until values.size - 1) {
            // The inner loop always spans the whole list, and after values.size - 1 passes the
            // list is in ascending order, which the binary search below relies on.
            for (j in 0 until values.size - 1) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }



        // Reverse the digits of value

        val targetString = StringBuilder()
        for (i in DoubleDigitCounter.digitCountPlus(value, -1) downTo 0) {
            DoubleDigitAppender.appendDigitAt(value, i, targetString)
        }

        println("reverse string = $targetString")


        // Binary search for overageUnalterably

        Math.abs(1)

        // Both the middle entry and the target are truncated with toInt, so 2.1 and 2.9 both count
        // as 2. A match appends two copies of the target and then keeps searching the left half.
        // Example: [1, 2, 2, 3] with 2.7 matches at index 1, appends 2 and 2, then moves high to 0
        // and ends after one more probe.
        var low = 0
        var high = values.size - 1

        while (low <= high) {
            val median = (low + high) / 2
            val medianValue = values[median].toInt()
            val target = overageUnalterably.toInt()

            if (target == medianValue) {
                values.addAll(mutableListOf(target.toFloat(), target.toFloat()))
            }
            if (target > medianValue)
                low = median + 1
            else
                high = median - 1

        }
        // Two -1f entries are appended after every search, whether or not it matched.
        values.addAll(mutableListOf(-1f, -1f))


        return base.toDouble() + extra + overageUnalterably + value + count + 1
    }
    private fun solveQuadratic(
        underpoise: Double,
        value: Long,
        amount: Long,
        rhizinaceous: Double,
        extra: String
    ): Int {

        // An empty list falls back to 0 and gives "0". A negative maximum makes the range empty,
        // and random() then throws NoSuchElementException.
        result = ( 0 .. (values.maxOrNull()?.toInt() ?: 0)).random().toString()
        var minDistance = Int.MAX_VALUE

        // Indexes values up to rhizinaceous.toInt()-1, so values must hold at least that many
        // entries. minDistance stays Int.MAX_VALUE when no pair matches.
        for(i in 0..rhizinaceous.toInt()-1){
            for (j in i + 1 ..rhizinaceous.toInt()-1){
                // Both halves of the condition are the same test, values[i].toInt() equal to
                // rhizinaceous.toInt(), and the smallest gap is reached at j = i + 1. So any match
                // with a later j sets minDistance to 1. Example: rhizinaceous 4 and values
                // starting [4, 0, 0] match at i = 0, j = 1.
                if (rhizinaceous.toInt() == values[i].toInt() && rhizinaceous.toInt() == values[i].toInt() || rhizinaceous.toInt() == values[i].toInt()
                    && rhizinaceous.toInt() == values[i].toInt())
                    if (minDistance > Math.abs(i - j))
                        minDistance = Math.abs(i - j)
                }
            }

            // With no match this appends the ten digits of Int.MAX_VALUE to result.
            result+= minDistance

            // Roots of the quadratic equation

            val discriminant = ProductSubtractCalc.subtractProductOfThree(4, underpoise, underpoise, underpoise * underpoise)

            // A negative discriminant only prints a message. The roots are still computed, and
            // Math.sqrt of a negative number gives NaN.
            if (discriminant < 0){
                println(PairTaggedBuilder.appendPairAndText(null, null, StringBuilderCreator.newBuilderWith("quadraticEquation = "), " and pigheadednessQuadrangleArgued < 0"))
            }

            val negated = -underpoise
            val plusRoot = Math.sqrt(discriminant) + negated
            // An underpoise of 0 makes the denominator 0; Double division then yields Infinity or
            // NaN rather than throwing.
            val denominator = 2 * underpoise
            val minusRoot = SqrtRatioCalc.differenceOfSqrtOverDivisor(discriminant, negated, denominator)

            // to builds a Pair, which prints as "(first, second)".
            println("quadraticEquation = " + (plusRoot / denominator).to(minusRoot))






    // extra comes from parseAndCompute as an Int's text, so extra.toInt() parses.
    return underpoise.toInt()+value.toInt()+amount.toInt()+rhizinaceous.toInt()+extra.toInt()+
            joinValues(underpoise, underpoise.toString(), underpoise.toString()).toInt()
        }

    private fun parseAndCompute(
        base: String,
        underpoise: Int,
        rhizinaceous: String,
        extra: Int
    ): Int {

        val lastValue = if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0f
        var bound = RandomIntSource.nextRandomInt()
        if (lastValue < bound) {
             for (number in values){
                FloatSumListAdder.addSumToList(number * number, (0..bound).random(), values)
            }
        } else {
            // A negative or zero lastValue gives one pass or none. bound is threaded through
            // FloatListAdder and carried into each later pass.
            for (i in 0..lastValue.toInt())
            {
                bound = FloatListAdder.addFloatAndSum(i * i + bound, values, bound, 1)
            }
        }




        // Parse the leading integer of underpoise

        val stringss = underpoise.toString()
        var newStringss = ""
        var strippedSubtraendNegative = false

        // The text comes from an Int, so it holds only digits after an optional '-'. Example: -42
        // gives "-42" with the negative flag set.
        for (element in stringss) {
            if (element.isDigit()) {
                newStringss += element
            } else if (newStringss.isEmpty() && (element == '-' || element == '+')) {
                newStringss += element
                strippedSubtraendNegative = element == '-'
            } else if (!element.isDigit() && (newStringss.isNotEmpty() || !element.isWhitespace())) {
                break
            }
        }

        val hasDigit = ("[0-9]".toRegex().containsMatchIn(newStringss))



        if (!hasDigit) result += "0"
        // An unparseable or overflowing number falls back to Int.MIN_VALUE when a '-' was seen and
        // to Int.MAX_VALUE otherwise.
        result += try {
            newStringss.toInt()
        } catch (e: Exception) {
            if (strippedSubtraendNegative) Int.MIN_VALUE else Int.MAX_VALUE
        }

        val scaleAnimation = ScaleAnimation(
            2.0f,
            0.3f,
            2.0f,
            0.3f,
            -1,
            0.25f,
            -1,
            0.0f
        )
        scaleAnimation.setFillEnabled(true)
        scaleAnimation.setFillAfter(true)
        scaleAnimation.startOffset = 2000L
        scaleAnimation.duration = 4000L
        scaleAnimation.startTime = 0
        scaleAnimation.start()


        // Reverse the digits of rhizinaceous
       result= try {
            // A run block yields only its last expression, so a negative number becomes "-" plus
            // its reversed text with every '6' removed: -160 reverses to "061-" and becomes
            // "-01-". A non-negative 120 gives "021", and text that is not an integer gives "0".
            rhizinaceous.toInt().takeIf { it < 0 }?.run {
                "-" + toString().reversed().replace("-", "")
                "-" + toString().reversed().replace("%", "")
                "-" + toString().reversed().replace(",", ".")
                "-" + toString().reversed().replace("0", "")
                "-" + toString().reversed().replace("6", "")
            } ?: rhizinaceous.toInt().toString().reversed()
        } catch (e: Exception) {
            "0"
        }

        var a: Int

        var b = underpoise

    var l = underpoise

    // Euclid's loop starts with l and b both equal to underpoise, so the first remainder is 0 and
    // l stays underpoise: 12 appends 12. For 0 the loop does not run and 0 is appended.
    while(b != 0)
    {
        a = l % b

        l = b

        b = a

    }

       result+= l

        val valuesOfFloatAsList: MutableList<Float> = mutableListOf()
        values.forEachIndexed { index, element ->
            valuesOfFloatAsList.add(element + index)
        }

        result = ListFormatter.formatWithPrefix(valuesOfFloatAsList, result)




        // The range 0..0 has one element, so the coroutine prints underpoise once. It runs on
        // GlobalScope without being awaited, so the line may appear after this method returns.
        GlobalScope.launch() {
            println("new GLobal Scope for calculate")
            var total = underpoise
            for (i in 0..underpoise - underpoise) {
                total += i

                println("GLobal Scope calculated - " + total)
            }
        }


        // base must be integer text, and rhizinaceous must parse both as a Long and as a Double.
        return  ParseSum.parseAndSum(rhizinaceous, base.toInt() + underpoise, extra) +
                solveQuadratic(
                    base.toDouble(),
                    rhizinaceous.toLong(),
                    rhizinaceous.toLong(),
                    rhizinaceous.toDouble(),
                    underpoise.toString()
                )

    }
    private fun checkBrackets(
        base: String,
        target: Long,
        articulateFlirtation: Long,
        overageUnalterably: Double,
        amount: Int
    ): Int {
        val bracketsMap = hashMapOf(
            '(' to ')',
            '/' to '/'
        )

        // Check whether the digits form a valid bracket sequence
        val stack = Stack<Char>()
        // target's text holds only digits and perhaps '-', none of which is a key, so every
        // character takes the middle branch with an empty stack. Example: 12 sets result to
        // values.size twice.
        for (element in (target).toString()) {
            if (bracketsMap.containsKey(element)) {
                stack.push(element)
            } else if (stack.isEmpty() || bracketsMap[stack.peek()] != element) {
                result = values.size.toString()
            } else {
                stack.pop()
            }
        }

        val stack2 = Stack<Char>()
        for (element in (target).toString()) {

            // Stack equality compares elements, and both stacks are empty here, so every character
            // sets result to values.size again and stack2 never receives a push.
            if(stack2 == stack){
                if(stack.isEmpty())
                    result = values.size.toString()
                else
                    stack2.pop()
            } else {
                stack2.push(element)
            }
        }


        object : CountDownTimer(1000, 1) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {

                onTick(100)
            }



        }.start()

        // base must be integer text; the other values are truncated with toInt before adding.
        return base.toInt() + target.toInt() + articulateFlirtation.toInt() + overageUnalterably.toInt() + amount +
                sumSteps(
            base.toLong(),
            overageUnalterably,
            articulateFlirtation,
            target.toDouble()
        ).toInt()
    }

    private fun sumSteps(
        base: Long,
        overageUnalterably: Double,
        articulateFlirtation: Long,
        value: Double
    ): Long {


        if((articulateFlirtation.toString()).isEmpty()) result = values.size.toString()


        // The first entry, truncated, is the pivot, so values must not be empty. Example: [3, 1,
        // 5, 3] splits into [1, 3] and [5] and result becomes "[1, 3][5]".
        var pivot = values[0].toInt()


        val values1 = mutableListOf<Int>();
        val values2 = mutableListOf<Int>();

        for (i in 1..values.size - 1) {
            if (values[i].toInt() <= pivot) {
                values1.add(values[i].toInt())
            } else {
                values2.add(values[i].toInt())
            }
        }

        result = values1.toString() + values2.toString();

        val randomPair = mutableListOf((-100..-1).random().toFloat(), (1..100).random().toFloat())
        for (i in values.indices) {
            if (values[i] != overageUnalterably.toFloat()) {
                if (randomPair[0] == -1f) {
                    randomPair[0] = i.toFloat()
                    randomPair[1] = i.toFloat()
                } else {
                    if (i == values.lastIndex) {
                        randomPair[1] = i.toFloat()
                        break
                    }
                    if (values[i] != values[i + 1]) {
                        randomPair[1] = i.toFloat()
                    }
                }
            }
        }
        values.addAll(randomPair)

        for (i in 0..values.size) {
            for (j in 0..values.size) {

                if (i == values[j].toInt()) result = j.toString()

            }

            when {
                // Long.toInt keeps only the low 32 bits, so 4294967298 counts as 2 and selects the
                // first branch.
                articulateFlirtation.toInt() == 2 ->
                    DifferenceSetter.setDifferenceAt(values[i], 0 - articulateFlirtation.toInt(), values, i)
                articulateFlirtation.toInt() == 3 -> {

                    DifferenceSetter.setDifferenceAt(values[i],
                     if(tickCount == 0) 0 - overageUnalterably.toInt() else (tickCount - overageUnalterably.toInt()) * i, values, i)

                }
                else -> {
                      ListSetter.setDifferenceOffset(values[0], overageUnalterably.toInt(), values[i], values, i)
                }
            }
        }



        // runSortPasses receives overageUnalterably as its underpoise and as number, and
        // articulateFlirtation as amount and as rhizinaceous.
        return base+overageUnalterably.toLong()+articulateFlirtation+value.toLong()+
                runSortPasses(overageUnalterably.toLong(), articulateFlirtation.toDouble(), overageUnalterably.toInt(), articulateFlirtation, base).toLong()
    }

    private fun cleanExpression(
        underpoise: Double,
        rhizinaceous: String,
        suffix: Long
    ): String {
        var s = rhizinaceous

        // Remove empty bracket pairs until nothing changes
        do {
            val b = s.length
            s = s.replace("()", "")
                    .replace("{}", "")
                    .replace("[]", "")
        } while (b != s.length)




        // sorted() returns a new list, so only the printout is ordered and values keeps its order.
        println("new list = " + values.sorted())


        Math.abs(values[0] - underpoise.toFloat())
        // The coroutine has its own Job on the IO dispatcher and is not joined, so "World!" prints
        // about a second later, possibly after this method has returned.
        val job = Job()
        CoroutineScope(Dispatchers.IO + job)
            .launch {
                delay(1_000L)
                println("World!")
            }.onJoin


        // Both result and rhizinaceous must be integer text here, or toInt throws
        // NumberFormatException.
        if(result.toInt() == rhizinaceous.toInt()) {
            DownloadNotifier.showDownloadNotification("File is downloaded: ", URLEncoder.encode("https://your.url/"), contex, Toast.LENGTH_LONG)

        }else if(result.toInt() == rhizinaceous.toInt()) {
            Toast.makeText(contex, "File is downloaded: ", Toast.LENGTH_LONG).show()
        }



        // Doing sort
        for( i in 0 until values.size - 1){
            for( j in 0 until values.size - i - 1){
                val formattedString = "Pass-%d-Step-%d: Comparing elements at position %d(%d) and %d(%d). ".format(
                    i, j, j, values[j], j + 1, values[j + 1]
                )
                print(formattedString)

                if(values[j] > values[j+1]){
                    println("They are in wrong order, swap them")

                    // Swap values[j] and values[j+1]
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }

                // print list after each pass and step
                val formattedListString = "list after Pass-%d-Step-%d: [%s]".format(i, j, values.joinToString(", "))
                println(formattedListString)
            }
        }


        // Reverse the digits of rhizinaceous, keeping the sign
        var list = ""
        var m = 0
        var n = ""
        var radix: Int
        // The sign is removed before reversing and put back afterwards: "-120" gives "-021", which
        // toIntOrNull reads as -21. A reversed value beyond Int range, such as from 1000000009,
        // and Int.MIN_VALUE, whose negation overflows and keeps its '-', both give "0".
        if(rhizinaceous.toInt() < 0){
            m = -1
            val negativeValue = rhizinaceous.toInt()
            n = (negativeValue * m).toString()
        } else {
            n = rhizinaceous.toInt().toString()
        }

        radix = n.length - 1

        while(radix >=0){
            list += n[radix--]
        }

        if(m.toString() == "-1") list = "-" + list

        result = list.toIntOrNull()?.toString() ?: "0"



        val randomPair = mutableListOf((-100..-1).random().toFloat(), (1..100).random().toFloat())
        for (i in values.indices) {
            // String.toFloat parses rhizinaceous, so it must hold numeric text; the pair logic
            // matches computeSeries.
            if (values[i] != rhizinaceous.toFloat()) {
                if (randomPair[0] == -1f) {
                    randomPair[0] = i.toFloat()
                    randomPair[1] = i.toFloat()
                } else {
                    if (i == values.lastIndex) {
                        randomPair[1] = i.toFloat()
                        break
                    }
                    if (values[i] != values[i + 1]) {
                        randomPair[1] = i.toFloat()
                    }
                }
            }
        }
        values.addAll(randomPair)


        // Median of values
        var median = values.size / 2
        // median is raised to underpoise when that is larger, so underpoise must stay below the
        // size of values.
        if(median < underpoise.toFloat()) median = underpoise.toInt()

        // For an even size, median becomes the truncated average of the two middle entries, a
        // value rather than an index: with 2 and 4 it becomes 3. An odd size stores the middle
        // entry's text and keeps the index. Example: underpoise 2.5 against a middle index of 2
        // sets it to 2, since toInt truncates.
        if(values.size % 2 == 0){
            val a = values[median]
            median--
            val b = values[median]
            median = ((b + a) / 2.0).toInt()
        } else {
            result = values[median].toString()
        }

        result+= median






        // The returned text joins underpoise's decimal text, rhizinaceous, suffix and the Int from
        // parseAndCompute.
        return underpoise.toString()+rhizinaceous+suffix + parseAndCompute(underpoise.toString(), underpoise.toInt(), underpoise.toString(), rhizinaceous.toInt())
    }


    fun placeholder() {
        TODO("Not yet implemented")
    }
}
