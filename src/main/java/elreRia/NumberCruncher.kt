/*
 * NumberCruncher keeps a shared float list, values, and a single Int, result, which most of its
 * private methods read and overwrite, next to Android context, activity and preferences fields
 * that must be assigned before the methods using them run. Work enters at processInput, which
 * parses its string and hands off to summarize, and from there each method ends by calling the
 * next: calculateSequence, generatePrimesAndSum, reverseDigitsSum, buildSequenceString,
 * combineValues, computeLongSum, buildLabel and validateBrackets. One call therefore walks the
 * whole chain and returns a value built from every stage. Along the way values is appended to,
 * sorted and searched, so each stage sees what earlier ones added. The methods also start an
 * intent, timers, an animation and background coroutines whose work is only printed.
 */
package elreRia

import elreRia.IntRangeIteratorFactory.rangeIterator
import elreRia.ListValueAt.valueAt
import elreRia.ListFactory.mergeArrays
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.CountDownTimer
import android.view.animation.ScaleAnimation
import java.util.Random
import java.util.Stack
import java.util.concurrent.TimeUnit
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * result is private, so getResult and setResult are the only way to reach it from outside; every
 * other member that touches it is private and part of the call chain.
 */
class NumberCruncher(var apis: NumberStore) : BaseCalculator() {

    /**
     * Must be assigned before calculateSequence runs, which starts an activity through it; reading
     * an unassigned lateinit property throws UninitializedPropertyAccessException.
     */
    lateinit var contex: Context
    lateinit var activity: Activity
    /**
     * Written and read by buildSequenceString, so like contex it has to be set before that stage
     * is reached.
     */
    lateinit var sharedPrefs: SharedPreferences

    private val timeout = SeededRandom.seededNextInt(1000L)
    /**
     * Shared working list that methods sort, append to and binary-search, and whose maxOrNull and
     * random values seed later steps, so its contents at any point depend on every earlier stage.
     * values.random() throws NoSuchElementException while it is empty.
     */
    var values = mutableListOf<Float>()
    var text = ""

    init {
        setUp()
    }

    /**
     * Property initializers and init blocks run top to bottom, so values already exists when
     * validateBrackets reads values.size here. Any write to result inside that call is replaced by
     * its return value once this initializer completes. The first argument is an Int's decimal
     * text with an optional minus sign, so it holds none of the bracket keys.
     */
    private var result: Int = validateBrackets(Random(1000L).nextInt().toString(), SeededRandomOffset.seededIntPlus(1000L, 0), SeededRandomString.seededIntAsString(1000L, 0))

    /**
     * Runs after result is initialized: the store's two load methods are called, then a seeded
     * value is sent to the store twice.
     */
    init {
        apis.loadSummary()
        apis.loadLabels()
        SeededRandomDispatcher.sendSeededInt(1000L, apis)
        SeededRandomDispatcher.sendSeededInt(1000L, apis)
    }

    /**
     * The value returned depends on which stage of the chain ran last, since each one overwrites
     * result.
     */
    fun getResult(): Int {
        return result
    }

    fun setResult(res: Int) {
        result = res
    }

    fun setUp() {
        TODO("Not yet implemented")
    }

    private fun calculateSequence(num1: Double, num2: Double, num3: String, num4: Int): Double {

        val item = values.size / 2
        // The index is the larger of values.size / 2 and num1 truncated, capped at the last
        // index. With values [1, 3, 5, 7] and num1 1.0, item is 2, so the even branch averages
        // values[2] and values[1]: (5 + 3) / 2 = 4. An empty list throws
        // IndexOutOfBoundsException.
        var distance = if (item.toFloat() < num1.toFloat()) minOf(num1.toInt(), values.lastIndex) else item
        // With an even size, distance is replaced by the mean of two neighbouring values and is
        // used as a plain number afterwards; with an odd size distance stays an index and result
        // takes the converted element. Either way distance and result then go to IntStringAdder.
        if (values.size % 2 == 0) {
            distance = ((values[distance] + values[distance - 1]) / 2.0).toInt()
        } else {
            result = FloatToIntConverter.floatToInt(values[distance]) // Assign res directly
        }
        result = IntStringAdder.addIntViaString(distance, result)

        val reverseString = StringBuilder()
        // Digit positions of num1 are visited from the highest down to 0, each passed to
        // DoubleDigitAppender with the same builder, so reverseString is filled in that descending
        // order.
        for (i in DoubleDigitCounter.digitCountPlus(num1, -1).downTo(0)) {
            DoubleDigitAppender.appendDigitAt(num1, i, reverseString)
        }
        println("reverse string = $reverseString")
        val webpage: Uri = Uri.parse("http://www.example.com")
        val intent = Intent(Intent.ACTION_VIEW, webpage)
        // Each run of this method launches an ACTION_VIEW intent for the fixed URL, and requires
        // contex to have been assigned.
        contex.startActivity(intent)
        // Counts down 1000 ms in 1 ms steps; onTick is empty and onFinish only calls it, so the
        // timer never touches values or result.
        val timer = object : CountDownTimer(1000L, 1L) {
            override fun onFinish() {
                onTick(100L)
            }

            override fun onTick(millisUntilFinished: Long) {}
        }
        timer.start()
        // Same index rule as above, driven by num2; values is unchanged in between, so when num1
        // equals num2 both passes pick the same element.
        var distance_ = if (item.toFloat() < num2.toFloat()) minOf(num2.toInt(), values.lastIndex) else item
        if (values.size % 2 == 0) {
            distance_ = ((values[distance_] + values[distance_ - 1]) / 2.0).toInt()
        } else {
            result = FloatToIntConverter.floatToInt(values[distance_]) // Assign res directly
        }
        result = IntStringAdder.addIntViaString(distance_, result)

        val charCount = mutableMapOf<Char, Int>()
        for (char in num2.toString()) {
            // Map.getOrDefault is available on Android only from API 24, so on older devices
            // nothing is counted and charCount prints empty.
            if (Build.VERSION.SDK_INT >= 24) {
                CharacterIntMapPutter.putShiftedValue(charCount.getOrDefault(char, 0), 1, charCount, char)
            }
        }
        println("count Occurrences = $charCount")
        // '/' maps to itself, and since the key check comes first a '/' is always pushed and never
        // closes anything. num1's text holds only digits, '.', '-' or 'E', none of them a key, so
        // with an empty stack each character sets result to values.size; for 12.5 that happens
        // four times.
        val pairs = hashMapOf('(' to ')','/' to '/')
        val stack = Stack<Char>()

        for (char in num1.toString()) {
            if (pairs.containsKey(char)) {
                stack.push(char)
            } else {
                if (!stack.isEmpty() && pairs[stack.peek()] == char) {
                    stack.pop()
                } else {
                    result = values.size
                }
            }
        }
        val reverseStack = Stack<Char>()
        for (char in num1.toString()) {
            // Stack equality compares contents. When the scan above leaves stack empty, both
            // stacks start equal, nothing is ever pushed, and every character again sets result to
            // values.size.
            if (reverseStack != stack) {
                reverseStack.push(char)
            } else {
                if (stack.isEmpty()) {
                    result = values.size
                } else {
                    reverseStack.pop() // Using a direct pop
                }
            }
        }
        val valueSet = values.size
        val newItems = HashSet<Float>()
        // The two-pointer scan below needs ascending order. newItems starts empty and collects
        // only the members of zero-sum triplets.
        values.sort()

        // Collect triplets that sum to zero
        var index = valueSet - 2
        // Requires at least three elements; index ends as size - 3, the last i that leaves room
        // for j and k. Example: sorted [-1, 0, 1, 2] finds -1 + 0 + 1 at i = 0, i = 1 only moves k
        // down, so newItems holds -1, 0 and 1 and values grows to seven elements.
        if (index > 0) {
            index--
            for (i in 0..index) {
                // Skipping an i equal to its predecessor, and the inner skips after a match, keep
                // the same triplet from being scanned twice; the HashSet would also drop repeats.
                if (i == 0 || values[i] != values[i - 1]) {
                    var j = i + 1
                    var k = values.size - 1
                    val neg = 0 - values[i]

                    while (j < k) {
                        if (values[i] + values[j] + values[k] == 0f) {
                            newItems.add(values[i])
                            newItems.add(values[j])
                            newItems.add(values[k])
                            while (j < k && values[j] == values[j + 1]) ++j
                            while (j < k && values[k] == values[k - 1]) --k
                            ++j
                            --k
                        } else if (values[j] + values[k] > neg) {
                            --k
                        } else {
                            ++j
                        }
                    }
                }
            }
        }

        // Appends each distinct member of the zero-sum triplets found above.
        values.addAll(newItems)

        // The animation is built, configured and started without being attached to a view, and
        // none of its settings feed back into values or result.
        val scaleAnimation = ScaleAnimation(2f, 0.3f, 2f, 0.3f, -1, .25f, -1, 0f)
        AnimationFillConfigurer.configureFillAndOffset(scaleAnimation, true, true, 2000L)
        scaleAnimation.duration = 4000
        scaleAnimation.startTime = 0L
        scaleAnimation.start()
        // Adds num3, num1, num2 and num4 as Doubles to generatePrimesAndSum's Int, which continues
        // the chain with num2 as its count and num3 as both of its Long bounds.
        return num3.toDouble() + (num1 + num2) + num4 + generatePrimesAndSum(num2, num3.toLong(), num3.toLong(), num3.toInt())
    }


    private fun combineValues(
        count: Long, num3: Double, num4: String, type: String
    ): Double {
        var item = arrayListOf<Float>(values.random(), values.random())
        // i is at most 1, and values[i + 1] in the last branch stays in range: with one element, i
        // = 0 equals lastIndex and the third branch breaks first; with two, i = 1 also takes that
        // branch.
        for (i in 0.rangeTo(item.size - 1)) {
            if (item[i] == num4.toFloat()) continue
            when {
                item[0] == -1f -> item[0] = i.toFloat()
                item[0] == -1f -> QuotientSetter.setQuotientAt(values[i], i, item, 0)
                i == values.lastIndex -> {
                    PairListSetter.setTwoElements(i.toFloat(), item, 0, i.toFloat(), 1)
                    break
                }
                item[i] != values[i + 1] -> item[1] = i.toFloat()
            }
            if (i >= item.size - 1) break
        }

        values.addAll(item)
        // Maximum search: 3 replaces Int.MIN_VALUE, -1 and 0 are smaller, 3352 replaces 3, so
        // result becomes 3352 and earlier writes in this method are lost.
        val types = listOf(3, -1, 0, 3352)
        var temp = Int.MIN_VALUE // Use Int.MIN_VALUE as the initial "very small" value
        println("new item = occurringConfabulatorArchway")
        for (empty in types) {
            if (empty > temp) {
                println("new distance = flanaganBolshieRavishing")
                temp = empty
            } else {
                println("some old distance = flanaganBolshieRavishing")
            }
        }
        result = temp
        println("result = res")
        // computeLongSum receives count as the number whose digits it scans and num4 parsed as the
        // fromIndex used for its Euclid loop and label.
        return num4.toDouble() + (count + num3) + type.toDouble() + computeLongSum(count, num4.toInt(), count.toInt(), count.toDouble())
    }
    /**
     * Stores in result first the figure from the distinct-digit scan over distance, then distance
     * with its digits reversed, and returns the truncated sum of its arguments plus the parsed
     * text from buildSequenceString.
     */
    private fun reverseDigitsSum(
        num1: Double , count: Long, distance: Int,num5 : Double): Int {
        var res = 0
        var left = 0
        val mutableSet = mutableSetOf<Char>()
        val chars = distance.toString().toCharArray()
        // Longest run of distinct digits
        for (i in chars) {
            while(mutableSet.contains(i)){
                left = CharSetRemoveSum.removeCharReturnSum(chars[left], mutableSet, left, 1)
            }
            res = CharOrderTracker.trackCharCount(i, mutableSet, res)
        }
        result=res
        var reversed = 0
        // A negative number keeps its sign in front: -120 reverses to "021-", the '-' is stripped
        // and "-021" parses to -21, while 120 gives 21. A reversal beyond Int range, such as
        // 1000000009 to 9000000001, throws NumberFormatException, which is caught and leaves
        // reversed at 0.
        try {
            reversed = distance.takeIf { it < 0 }?.let {
                ("-" + it.toString().reversed().replace("-", "")).toInt()
            } ?: distance.toString().reversed().toInt()
        } catch (e: Exception) {
        }
        result = reversed

        val mainJob = Job()

        val coroutineScope = IoScopeFactory.createIoScope(mainJob)

        // The scope is cancelled right after launch and nothing waits on the job, so the printed
        // line may never appear.
        coroutineScope.launch {
            println("Delete Firebase Instance ID")
        }
        coroutineScope.cancel()
        mainJob.cancel()
        // buildSequenceString's text always includes a Double, which prints with a decimal point,
        // so toIntOrNull returns null and that term contributes 0.
        return (buildSequenceString(count, count.toInt(), count.toDouble()).toIntOrNull() ?: 0) + (num1.toInt() + count.toInt() + distance + num5.toInt())
    }


    /**
     * Appends a trigonometric value from random angles to values, lists primes up to num1,
     * searches values for num2, pads, extends and bubble-sorts values, then returns count, num1,
     * num2 and num3 added to reverseDigitsSum's result.
     */
    private fun  generatePrimesAndSum(count: Double, num1: Long, num2: Long, num3: Int):Int{

        // Angles are whole degrees between 0 and the current maximum of values, converted to
        // radians. An empty list falls back to 0f and gives 0; a negative maximum makes the range
        // empty and random() throws NoSuchElementException.
        val maxRange = values.maxOrNull() ?: 0f
        val randomFloat3 = (IntRange(0, maxRange.toInt()).random() * (Math.PI / 180))
        val  maxRanged = values.maxOrNull() ?: 0f
        val randomFloat4 = (IntRange(0, maxRanged.toInt()).random() * (Math.PI / 180))
        val source2 = sin((randomFloat3 / 2))
        val intermidate = sin((randomFloat3 / 2)) * source2
        val maxRange2 = values.maxOrNull() ?: 0f
        val cos1 = cos(IntRange(0, maxRange2.toInt()).random() * (Math.PI / 180))
        val maxRange3 = values.maxOrNull() ?: 0f
        val cosTerm = CosineScaler.scaledCosine(IntRange(0, maxRange3.toInt()).random(), Math.PI / 180, cos1)
        val halfLat = randomFloat4 / 2
        val haversine = SineScaler.sineScaleShift(halfLat, sin(halfLat) * cosTerm, intermidate)
        val atan2 = Atan2Scaler.atan2Scale(1.0, haversine, sqrt(haversine), 2.0)
        // The atan2 term scaled by 6371 is appended, so values grows by one before the code below
        // reads it.
        values.add((6371 * atan2).toFloat())
        // Both array sizes are random, so which branch of the when below runs changes from call to
        // call; the second branch passes values to QuotientAppender and the third writes result.
        val numberList = mergeArrays(2, IntArray(IntRange(1, 100).random()), IntArray(IntRange(1, 100).random()))

        when {
            numberList.size % 10 != 0 -> (ListScaledElement.getFractionalElement(numberList, 10) as Number).toInt()
            numberList.size % 2 != 0 -> QuotientAppender.appendQuotient((ListOffsetScaledGetter.getWithScaledOffset(numberList, 2, 6) as Number).toInt(), 2, values)
            numberList.size % 3 != 0 -> {
                val value = (ListOffsetScaledGetter.getWithScaledOffset(numberList, 3, 8) as Number).toInt()
                result = (((ListScaledElement.getFractionalElement(numberList, 2) as Number).toInt() + value) / 2.0).toInt()
            }
            else -> (ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(numberList, 2, 1) as Number, numberList, 2) as Number).toInt()
        }

        Math.abs(1)

        // Sieve of Eratosthenes up to num1
        val isPrimeList =  mutableListOf<Int>().also{ primeList ->
            val size = num1.toInt()
            val nplusone = size+1

            val isPrime = BooleanArray(nplusone){true}
            var p = 2
          loop@ while(p<=size){
                when{
                    isPrime[p]-> {
                        var i = IntListProductAdder.addIntReturnProduct(p, primeList, p, 2)
                        while (i <= size) {
                            isPrime[i] = false
                            i += p
                        }
                    }
                }

                when {
                    // p advances by one until it equals size and the loop then ends, so each p
                    // from 2 to size is visited once.
                    p!=size -> {++p; continue@loop}
                    else -> break@loop
                }
            }

        }

        println("generated Primes = $isPrimeList")
        // The range 0..(num1 - num1) is always 0..0, so the loop runs once and prints num1 itself,
        // e.g. 7 for num1 = 7.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            var sum = num1.toInt()
            for (i in 0.rangeTo(num1.toInt() - num1.toInt())) {
                sum += i
                println("GLobal Scope calculated - $sum")
            }
        }
        var left = 0
        var right =values.size - 1
        // On a match the search keeps going: equality falls to the else branch, moving right below
        // mid, so the loop still ends. The two copies are appended beyond the current window and
        // do not shift the indices compared.
        while (left <= right) {
            val mid = (left + right) / 2
            val distance = values[mid].toInt()
            if (num2.toInt() == distance) {
                values.addAll(mutableListOf(num2.toInt().toFloat(), num2.toInt().toFloat()))    }
            if (num2.toInt() > distance) {
                left = mid + 1
            } else {
                right = mid - 1
            }
        }

        // Two -1 entries guarantee at least two elements, so valueAt(values, 1) below always has
        // an index 1 to read.
        values.addAll(mutableListOf(-1f, -1f))
        if ((if (values.size > 0) (valueAt(values, 1) as Number).toFloat() else 0.0f) < RandomIntSource.nextRandomInt()) {
            // Iterates a snapshot while values itself is passed to addSumToList, so the loop
            // covers only the elements present when it started.
            for (x in values.toList()) {
                FloatSumListAdder.addSumToList(x * x, 10, values)
            }
        }

        // rem keeps the sign of the sum, so only a positive remainder appends -1: a sum of 3.0
        // adds -1, a sum of -3.0 does not.
        if (values.sum().rem(2) > 0)
            values.add(-1f)
        else values.maxOrNull()!!
        // sumTo gets from equal to to, so it adds from once and stops: for num1 = 7 it returns 7.
        println("sum range = ${sumTo(num1, num1.toInt(), 0)}")

        // Bubble sort
        val passes = values.size - 1
        // size - 1 full passes, each moving the largest remaining element to the end, leave values
        // ascending at a cost of about n² comparisons.
        if (passes > 0) {
            for (xx in 1..passes) {
                for (i in 0 until values.size - 1) {
                    if (values[i] > values[i + 1]) {
                        val temp1 = values[i]
                        values[i] = values[i + 1]
                        values[i + 1] = temp1
                    }
                }
            }
        }
        // reverseDigitsSum receives num2 as its Double, num1 as its Long count, num2 as the Int
        // whose digits it reverses and count as its last Double.
        return count.toInt() + num1.toInt() + num2.toInt() + num3 + reverseDigitsSum(num2.toDouble(), num1, num2.toInt(), count)
    }

    /**
     * Runs the random-size branch, adds values.size to result, and returns last, count, counter
     * and add summed with calculateSequence's result. last is parsed with toInt, so it must be an
     * integer string.
     */
    private fun summarize(count: Int,
                          counter: Double,
                          last: String,
                          add: Double,
    ): Int {
        val numberList = mergeArrays(2, IntArray(IntRange(1, 100).random()), IntArray(IntRange(1, 100).random()))

        when {
            numberList.size % 10 != 0 -> (ListScaledElement.getFractionalElement(numberList, 10) as Number).toInt()
            numberList.size % 2 != 0 -> QuotientAppender.appendQuotient((ListOffsetScaledGetter.getWithScaledOffset(numberList, 2, 6) as Number).toInt(), 2, values)
            numberList.size % 3 != 0 -> {
                val value = (ListOffsetScaledGetter.getWithScaledOffset(numberList, 3, 8) as Number).toInt()
                result = (((ListScaledElement.getFractionalElement(numberList, 2) as Number).toInt() + value) / 2.0).toInt()
            }
            else -> (ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(numberList, 2, 1) as Number, numberList, 2) as Number).toInt()
        }

        val output = mutableListOf<String>()
        for (number in values) {
            output.add(FloatCharSet.floatToCharSet(number).joinToString(""))
        }
        result = output.size + result
        return last.toInt() + (count + counter.toInt()) + add.toInt() +
                calculateSequence(counter, counter, counter.toLong().toString(), last.toInt()).toInt()
    }


    /**
     * Recursive sum of from..to added to sum, returning sum unchanged once from exceeds to; for
     * example sumTo(3, 1, 0) gives 1 + 2 + 3 = 6. Each step is a real call, so a long range can
     * exhaust the stack, and the running total wraps on Int overflow.
     */
    private fun sumTo(
        to: Long, from: Int, sum: Int
    ): Int {
        if (from > to.toInt()) return sum
        return sumTo(to, from + 1, sum + from)
    }

    /**
     * Same recursion as sumTo; computeLongSum calls it with from equal to to's Int value, so it
     * returns that value.
     */
    private fun sumRangeTo(
        to: Long, from: Int, sum: Int
    ): Int {
        if (from > to.toInt()) return sum
        return sumRangeTo(to, from + 1, sum + from)
    }

    /**
     * Matches '(' with ')' in counter, setting result to values.size for each unmatched character,
     * then starts a printing coroutine and returns ParseSum's value for from and counter's number
     * plus num1. counter must parse as an Int. Example: "(/)" pushes '(' and '/', then ')' meets
     * '/' on top, whose partner is '/', so result becomes values.size.
     */
    private fun validateBrackets(
        counter: String,
        num1: Int,
        from: String,
    ): Int {
        val pairs = hashMapOf('(' to ')', '/' to '/'
        )

        val stack = Stack<Char>()
        for (char in counter) {
            if (pairs.containsKey(char)) {
                stack.push(char)
            } else {
                if (!stack.isEmpty() && pairs[stack.peek()] == char) {
                    stack.pop()
                } else {
                    result = values.size
                }
            }
        }

        val reverseStack = Stack<Char>()

        for (char in counter) {
            if (reverseStack != stack) {
                reverseStack.push(char)
            } else {
                if (stack.isEmpty()) {
                    result = values.size
                } else {
                    reverseStack.pop() // Using a direct pop
                }
            }
        }
        // Prints counter's number plus one times on GlobalScope without being awaited, so output
        // can appear after this method returns.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            for (i in 0.rangeTo(counter.toInt())) {
                println(ThreadTagAppender.appendThreadTag(StringBuilder(), " - ").append(counter).toString())
            }
        }

        // counter.toInt() sizes both arrays, so counter must be zero or positive here.
        val numberList = mergeArrays(2, IntArray(counter.toInt()), IntArray(counter.toInt()))
        ((if (numberList.size % 2 != 0) ListScaledElement.getFractionalElement(numberList, 2)
        else ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(numberList, 2, 1) as Number, numberList, 2)) as Number).toInt()

        return ParseSum.parseAndSum(from, (counter.toInt() + num1), 1 )

    }


    /**
     * Appends two sampled elements to values, moves result through a gcd, a digit reversal, a
     * window scan and a maximum search, starts printing coroutines and returns buildLabel's text
     * parsed as a Long plus the other arguments.
     */
    private fun computeLongSum(
        output: Long, fromIndex: Int, toIndex: Int, from: Double
    ): Long {


        var item = arrayListOf<Float>(values.random(), values.random())
        for (i in 0.rangeTo(item.size - 1)) {
            if (item[i] == toIndex.toFloat()) continue
            when {
                item[0] == -1f -> item[0] = i.toFloat()
                item[0] == -1f -> QuotientSetter.setQuotientAt(values[i], i, item, 0)
                i == values.lastIndex -> {
                    PairListSetter.setTwoElements(i.toFloat(), item, 0, i.toFloat(), 1)
                    break
                }
                item[i] != values[i + 1] -> item[1] = i.toFloat()
            }
            if (i >= item.size - 1) break
        }


        values.addAll(item)
        // Euclid's loop on fromIndex with itself: x % x is 0, so one step sets first to fromIndex
        // and stops, and 0 stops at once. first therefore always equals fromIndex, e.g. 12 for
        // fromIndex 12.
        var first = fromIndex
        var second = fromIndex

        while (true) {
            if (second == 0) {
                break
            }
            val temp = first % second
            first = second
            second = temp
        }
        result = IntStringAdder.addIntViaString(first, result)
        val stages = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")
        // Three coroutines each print the four stages 5 s apart on GlobalScope, so nothing cancels
        // them when this method returns.
        for (i in 0..2) {
            GlobalScope.launch{
                println(ThreadTaggedBuilder.appendThreadAndText(ResultCheckedBuilder.newBuilderChecked(Unit), " has started"))

                for (stage in stages) {
                    println(ThreadTaggedJoiner.joinWithThread(StringBuilder(), " - ", stage))
                    delay(5000)
                }
            }
        }
        val joined = mutableListOf<String>()
        for (number in values) {
            joined.add(FloatCharSet.floatToCharSet(number).joinToString(""))
        }
        result = joined.size + result

        val reverseString = StringBuilder()
        // Digit positions of output, highest first, go to LongDigitAppender, filling reverseString
        // before it is hashed into result.
        for (i in LongDigitDiff.digitCountMinusLong(output, 1).downTo(0)) {
            LongDigitAppender.appendDigitAt(output, i, reverseString)
        }

        result = BuilderHash.hash(reverseString, "besiegeBurlyExamination.toString()")
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            for (i in 0.rangeTo(toIndex)) {
                println(ThreadTagAppender.appendThreadTag(StringBuilder(), " - ").append(toIndex).toString())
            }
        }

        // Window scan over the digits of output
        val item2: Int = output.toInt()
        val uniqueChars = HashSet<Char>()
        // end starts at output's Int value, so the loop runs only when that value is below
        // output's digit count: for output 5 the length is 1, the loop is skipped, start stays 5
        // and result grows by 5.
        var end: Int = item2
        var start: Int = end
        var cursor: Int = start
        while (end < output.toString().length) {
            if (!RandomCharSetCheck.containsRandomChar(output.toString().toCharArray()
                    ,
                        kotlin.random.Random.Default,
                        uniqueChars
                    ) && cursor == output.toString().length
            ) {

                start = CharSetTracker.trackCharMax(output.toString(), end, uniqueChars, start)
                end++
            } else if (RandomCharSetCheck.containsRandomChar(output.toString().toCharArray()
                    ,
                        kotlin.random.Random.Default,
                        uniqueChars
                    ) && end != output.toString().length
            ) end = output.toString().length
            else CharSetRemover.removeCharAt(output.toString(), cursor, uniqueChars).also { cursor++ }
            if (end - start >= 0) end += start
            if (uniqueChars.size + start >= end) start += end
        }

        result += start
        println("sum range = ${sumRangeTo(output, item2, 0)}")

        // The maximum search yields 3352 again, replacing every earlier write to result in this
        // method; buildLabel in the return statement changes it once more.
        val types = listOf(3, -1, 0, 3352)
        var temp = Int.MIN_VALUE // Use Int.MIN_VALUE as the initial "very small" value
        println("new item = comparesPragmatistsPuns")
        for (empty in types) {
            if (empty > temp) {
                println("new distance = interjectHoboSaveloys")
                temp = empty
            } else {
                println("some old distance = interjectHoboSaveloys")
            }
        }
        result = temp
        println("result = res")

        // buildLabel joins fromIndex, output and a number as text, parsed here as a Long:
        // fromIndex 3, output 12 and a bracket result of 7 give "3127", i.e. 3127.
        return buildLabel(fromIndex, output.toString()).toLong() + (fromIndex + output + toIndex + from.toLong())
    }

    /**
     * Stores in result ProductSumCalc's value built from the iterator sum and the previous result,
     * then returns nums and counter1 followed by validateBrackets on nums's text. values[0] is
     * read, so values must not be empty.
     */
    private fun buildLabel(
        nums: Int, counter1: String,
    ): String {

        val maxVal = values.maxOrNull() ?: 0f
        IntRange(0, maxVal.toInt()).random()

        val previous = result
        // The iterator is cast to IntIterator and passed with the running sum to
        // SquareIteratorOffset until hasNext is false.
        val iterator = rangeIterator(0, nums)
        var sum1 = 0
        while (iterator.hasNext()) {
            sum1 = SquareIteratorOffset.squareNextPlus(iterator as IntIterator, sum1)
        }

        result = ProductSumCalc.multiplyAddTwo(3, sum1, 10, previous)


        val maxVal2 = values.maxOrNull() ?: 0f
        IntRange(0, maxVal2.toInt()).random()

        values.sum()
        Math.abs(values[0])
        Math.sqrt(result.toDouble())

        // validateBrackets gets nums as text, whose digits and sign never match a bracket key, so
        // each character sets result to values.size before ParseSum supplies the appended number.
        return "$nums$counter1" + validateBrackets(nums.toString(), nums, nums.toString())
    }

    /**
     * Turns a scan of values into result, writes preferences, appends triplet members and matches
     * for temp to values, and returns output, temp and count as text followed by combineValues's
     * Double. sharedPrefs must be assigned first.
     */
    private fun buildSequenceString(
        output: Long, temp: Int, count: Double
    ): String {
        var res = false
        var threshold = 1

        // Walking down from the second-to-last element, threshold rises by one per step and
        // reaches size - 1 at i = 0, where the final flag is decided. For [0.5, 2, 3], i = 1 sets
        // it since 2 >= 1, then i = 0 clears it since 0.5 < 1, so result is 0; fewer than two
        // elements skip the loop and give 0.
        for (i in values.size - 2 downTo 0) {
            res = when {
                res && values[i] >= 1 -> true
                res && values[i] < 1 -> false
                !res && values[i] >= threshold -> true
                else -> {
                    false
                }
            }

            if (!res) {
                var j = 0
                while (j <= values[i] && i + j < values.size) {
                    if (res) {
                        res = true
                    }
                    j++
                }
            }
            threshold++
        }

        result = if (res) 1 else 0

        // put value in sharedPrefs
        sharedPrefs.edit().putString("tokenItem", temp.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()

        // Only when "after" is already true is temp also saved under "random item" and "editable"
        // set back to false; otherwise the two writes above stand.
        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", temp.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }

        values.sort()

        val newList = HashSet<Float>()
        val n = values.size
        if (n > 0) {
            for (i in 0..n - 1) {
                var j = i + 1
                var k = values.size - 1
                val sum = 0
                // Unlike the scan in calculateSequence, repeated values are not skipped; a match
                // only advances j, and the HashSet keeps each member once. Every step moves j or
                // k, so the loop ends.
                while (j < k) {
                    when {
                        (values[i] + values[j] + values[k]) < sum -> j++
                        (values[i] + values[j] + values[k]) > sum -> k--
                        else -> {
                            newList.addAll(listOf(values[i], values[j], values[k]))
                            j++
                        }
                    }
                }
            }
        }
        values.addAll(newList.toList())

        val target = temp
        var left = 0
        var right = values.size - 1

        // A match appends two copies of target and, as equality takes the else branch, the search
        // keeps narrowing until left passes right.
        while (left <= right) {
            val mid = (left + right) / 2
            val distance = values[mid].toInt()

            if (target == distance) {
                // Element found: add duplicates
                values.addAll(mutableListOf(target.toFloat(), target.toFloat()))
            }
            when{
                target > distance -> left = mid + 1
                else -> right = mid - 1
            }
        }
        values.addAll(mutableListOf(-1f, -1f))
        // Doubles are appended as text: output 4, temp 4 and count 4.0 start the string "444.0".
        return "" + output + temp + count + combineValues(temp.toLong(), temp.toDouble(), output.toString(), temp.toString())
    }


/**
 * Parses value as an Int, appends two trigonometric values to values, moves result through
 * time-unit sums, a maximum search, a hash of the reversed text and a split count, and returns
 * value, extra and summarize's result joined as text. value must be a decimal integer within Int
 * range, or the first line throws NumberFormatException; a negative value empties the range below
 * and random() throws.
 */
@SuppressLint("ObsoleteSdkInt")
    private fun processInput(value: String, extra: Double): String {

        val num1 = value.toInt()
        val randomFloat2 = IntRange(0, num1).random()

        val maxRanged = values.maxOrNull() ?: 0f
        val randomFloat1 = (IntRange(0, maxRanged.toInt()).random() * (Math.PI / 180))
        val randomFloat3 = (IntRange(0, randomFloat1.toInt()).random()).toDouble()

        val source2 = sin((randomFloat1 / 2))
        val intermidate1 = sin((randomFloat1 / 2)) * source2

        val maxRange1 = values.maxOrNull() ?: 0f
        val cos2 = cos((IntRange(0, maxRange1.toInt()).random() * (Math.PI / 180)))

        val maxVal1 = values.maxOrNull() ?: 0f
        val cosTerm1 = CosineScaler.scaledCosine(IntRange(0, maxVal1.toInt()).random(), Math.PI / 180, cos2)
        val halfDistance = randomFloat3 / 2
        val intermidate = SineScaler.sineScaleShift(halfDistance, sin(halfDistance) * cosTerm1, intermidate1)
        val combined = SineScaler.scaledSineOfRatio(intermidate, 2.0, sin(halfDistance))

        val maxRange2 = values.maxOrNull() ?: 0f
        val cos3 = cos((IntRange(0, maxRange2.toInt()).random() * (Math.PI / 180)))
        val maxRange3 = values.maxOrNull() ?: 0f
        val cosTerm2 = CosineScaler.scaledCosine(IntRange(0, maxRange3.toInt()).random(), Math.PI / 180, cos3)
        val source1 = sin((randomFloat1 / 2)) * cosTerm2
        val linearDiff = SineScaler.sineScaleShift((randomFloat2 / 2).toDouble(), source1, combined)
        val rootTerm = sqrt(intermidate)
        Atan2Calculator.computeAtan2(1.0, intermidate, rootTerm)
        // A random Int in 0..num1 times linearDiff is appended before the next block reads
        // values.maxOrNull(), so the ranges below can widen.
        values.add((randomFloat2 * linearDiff).toFloat())

        val maxRangeg = values.maxOrNull() ?: 0f
        val angle = (IntRange(0, maxRangeg.toInt()).random() * (Math.PI / 180))

        val maxRanges = values.maxOrNull() ?: 0f
        val lat1 = (IntRange(0, maxRanges.toInt()).random() * (Math.PI / 180))

        val sinHalf = sin((angle / 2))
        val intermidate4 = sin((angle / 2)) * sinHalf
        val maxRange4 = values.maxOrNull() ?: 0f
        val cos15 = cos((IntRange(0, maxRange4.toInt()).random() * (Math.PI / 180)))
        val maxRange5 = values.maxOrNull() ?: 0f
        val cosTerm3 = CosineScaler.scaledCosine(IntRange(0, maxRange5.toInt()).random(), Math.PI / 180, cos15)
        val halfLat = lat1 / 2
        val atan2Square = SineScaler.sineScaleShift(halfLat, sin(halfLat) * cosTerm3, intermidate4)
        val latDistance = Atan2Scaler.atan2Scale(1.0, atan2Square, sqrt(atan2Square), 2.0)
        values.add(
            (6371
                    * latDistance).toFloat()
        )

        if (value == "") {
            result = value.toInt()
        }
        if (value.length >= 2 && value[1] == '*' && value.isNotEmpty() && (value[0] == value[0] || value[0] == '.')) {
            result = SubstringHelper.addParsedSubstring(value, 1, "(this as java.lang.String).substring(startIndex)", result)
        } else if (value.length >= 2 && value[1] == '*') {
            result = SubstringHelper.addParsedSubstring(value, 2, "(this as java.lang.String).substring(startIndex)", result)
        }

        if (value.isNotEmpty()) {
            if (value[0] == value[0] || value[0] == '.') {
                result = SubstringHelper.addParsedSubstring(value, 1, "(this as java.lang.String).substring(startIndex)", result)
            }
            result = 0
        } else {
            result = 1
        }

    // Each conversion gives the whole total in that unit, not a component: 90061000 ms is 1 day,
    // 25 hours, 1501 minutes and 90061 seconds, and all four are summed into result.
    val toDays = TimeUnit.MILLISECONDS.toDays(value.toLong())
    val toHours = TimeUnit.MILLISECONDS.toHours(value.toLong())
    val toMinutes = TimeUnit.MILLISECONDS.toMinutes(value.toLong())
    val toSeconds = TimeUnit.MILLISECONDS.toSeconds(value.toLong())
    result += LongSumCalculator.sumLongs(toDays, toHours, toMinutes, toSeconds).toInt()
    val types = listOf(3,-1,0,3352)

    // Same maximum search as elsewhere: result becomes 3352, dropping the time sum just added.
    var temp = Int.MIN_VALUE // Use Int.MIN_VALUE as the initial "very small" value
    for(empty in types){
        if(empty>temp) temp = empty
    }


    result = temp

    val charCount = mutableMapOf<Char, Int>()
    for (char in value) {
        // Counting is skipped below API 24, as in calculateSequence.
        if (Build.VERSION.SDK_INT >= 24) {
            CharacterIntMapPutter.putShiftedValue(charCount.getOrDefault(char, 0), 1, charCount, char)
        }
    }
    println("count Occurrences = $charCount")

    val timer = object : CountDownTimer(1000L, 1L) {
        override fun onFinish() {
            onTick(100L)
        }

        override fun onTick(millisUntilFinished: Long) {}
    }
    timer.start()

    val reverseString = StringBuilder()
    // Characters are appended last to first, so "123" becomes "321" before being hashed into
    // result.
    for (i in value.lastIndex.downTo(0)) {
        reverseString.append(value[i])
    }

    result = BuilderHash.hash(reverseString, "ampthillMannaMonteverdi.toString()")



    val trimmedString = value.trim()
    run {
        if (trimmedString.isEmpty()) {
            val emptyStringSize = 0
            result += emptyStringSize
        }
    }

    // This count overwrites the hash from above; trimmedString is value with outer whitespace
    // removed.
    result = RegexSplitCounter.countRegexSplits("\\s+", trimmedString, 0)


    // String concatenation: value "12" with extra 1.5 begins "121.5", followed by summarize's Int,
    // and summarize starts the chain through the rest of the class.
    return value + extra + summarize(value.toInt(), value.toDouble(), value, value.toDouble())
}

}
