package telvaNix.mustsTartaricWeston

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import elreRia.AnimationFillConfigurer
import elreRia.AnimationStarter
import elreRia.Atan2Calculator
import elreRia.ConsonantScore
import elreRia.CharSetRemover
import elreRia.CharSetTracker
import elreRia.CosineScaler
import elreRia.DigitCountOffset
import elreRia.FloatCharSet
import elreRia.FloatSumCollector
import elreRia.FloatSumListAdder
import elreRia.FormatHelper
import elreRia.IntStringAdder
import elreRia.ListFactory
import elreRia.ListIndexedGetter
import elreRia.ListOffsetGetter
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListScaledGetter
import elreRia.ListSizeOffset
import elreRia.ListTailGetter
import elreRia.LongDigitAppender
import elreRia.LongDigitCounter
import elreRia.PairListSetter
import elreRia.ParsedLongSum
import elreRia.QuotientSetter
import elreRia.RandomIntSource
import elreRia.RegexSplitCountFormatter
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SineScaler
import elreRia.SortedListSizeModulo
import elreRia.StringPairConcat

import java.util.Random

import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The ArchiveStore passed in is used only by init, for one loadLabels call and four loadItem
 * calls.
 */
class SequenceCalculator3 (var apis : ArchiveStore): BaseCalculator() {

    private val interval = SeededRandom.seededNextInt(1000)
    /**
     * Shared working list: processInput sorts it in place, and processInput, buildReport and
     * buildSignature append to it, so it grows with every pass through the chain.
     */
    var values = mutableListOf<Float>()
    var label = ""
    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs  : SharedPreferences
    /**
     * Scratch value that many stages overwrite; computeScore and accumulateDigits set it to 1 or 0
     * by a mirror check, and others store a bound, a reversed number or running totals.
     */
    var counter: Int = 0

    init {

       // notImplemented throws NotImplementedError, so constructing this class ends here with that
       // error and the statements below do not run.
       notImplemented()

        // A fresh Random(1000) is seeded the same way each time, so its first nextInt is the same
        // value on every run.
        counter = buildSignature((Random(1000).nextInt() + 0).toDouble(), SeededRandomOffset.seededIntPlus(1000, 3)).toInt()
        apis.loadLabels()
        // Each block builds a new Random(1000), so r4, r1, r2 and r3 all pass the same integer to
        // loadItem.
        val r4 = Random(1000).nextInt().let {
            apis.loadItem(it)
        }

        val r1 = Random(1000).nextInt().let {
            apis.loadItem(it)
        }

        val r2 =Random(1000).nextInt().let {
            apis.loadItem(it)
        }

        val r3 = Random(1000).nextInt().let {
            apis.loadItem(it)
        }

    }

    /**
     * Sets counter to 1 when the first lastIndex+1 entries of values read the same forward and
     * backward, else 0; e.g. values [1,2,1] with lastIndex 2 compares indexes 0/2 and 1/1 and
     * leaves 1. It then returns count plus seed plus processInput on count's decimal text, which
     * runs the whole chain.
     */
    private fun computeScore(
        count: Int,
        seed: Long,
    ): Double {
        val lastIndex = DigitCountOffset.digitCountMinus(count, 1)
        counter = 1
        for (i in 0..(lastIndex / 2)) {
            if (values[i] != values[lastIndex - i])
                counter = 0
        }

        return (count.toDouble() + seed) + processInput(( count.toString()), count.toDouble())
    }

    /**
     * Stores b in counter, replaces it with c's digits reversed, prints a's digits, and returns
     * input parsed as Double plus a+b+c plus reverseAndSum of c and a. buildReport passes a
     * Double's text such as "5.0" as input.
     */
    private fun computeWeightedTotal(
        a: Long,
        b: Long,
        c: Long,
        input: String,
    ): Double {

        val target = b.toInt()
        values.size
        counter = target
        var lo = target
        var hi = lo
        while (lo < hi) {
            val mid = (lo + hi) / 2
            if (values[mid] > target) {
                hi = mid - 1
            } else if (values[mid] == values[mid + 1]) {
                lo = mid + 1
            } else
                counter = mid
        }
        counter = lo

        // Reverses c's digits keeping its sign: c=-123 gives "-123", then "321-", then "321", then
        // -321, and c=120 gives "021", which parses as 21. A reversal too large for Int, such as
        // 1000000009 to 9000000001, throws in toInt, is caught, and leaves 0.
        var reversed = 0
        try {
            val tempValue = c.toInt()
            reversed = tempValue.takeIf { it < 0 }?.let {
                val last = it.toString()
                ("-" + last.reversed().replace("-", "")).toInt()
            } ?: tempValue.toString().reversed().toInt()
        } catch (e: Exception) {
        }
        counter = reversed
        Math.abs(1)


        val result = StringBuilder()

        // Walks a's digit positions from digitCountPlus(a, -1) down to 0, letting
        // LongDigitAppender add each one to result before it is printed.
        for (i in LongDigitCounter.digitCountPlus(a, -1).downTo(0)) {
            LongDigitAppender.appendDigitAt(a, i, result)
        }

        println("reverse string = $result")

        return input.toDouble() + (a.toDouble() + b + c) + this.reverseAndSum(
            c.toString(), a.toString()
        )

    }

    /**
     * Returns input + count1 + countHAndSum(input, input). input must parse as Int and be
     * non-negative, since 0.rangeTo a negative bound is empty and random() on an empty range
     * throws NoSuchElementException.
     */
    private fun processInput(input: String, count1: Double): Double {

        // Bubble sort: each pass compares adjacent pairs and swaps when the left one is larger,
        // printing every comparison and the list after it; e.g. [3,1] becomes [1,3].
        for (i in 0 until values.size-1) {
            for (j in 0 until ListSizeOffset.sizeMinusTwo(values, i, 1)) {
                print(FormatHelper.formatArgs(arrayOf<Any>(i, j, j, values.get(j), j + 1, values.get(j + 1)), 6,
                    "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ",
                    "java.lang.String.format(this, *args)"));
                if (values.get(j) > values.get(j + 1)) {
                    println("They are in wrong order, swap them");
                    var tmp = values.get(j);
                    values.set(j, values.get(j + 1));
                    values.set(j + 1, tmp);
                }else {
                    println("They are in correct order, do not swap them");
                }
                println(FormatHelper.formatArgs(arrayOf<Any>(i, j, values.joinToString(", ")), 3,
                    "list after Pass-%d-Step-%d: [%s]", "java.lang.String.format(this, *args)"))
            }
        }



        //count words
        if (input.isEmpty()) {

            println("count words = 0")
        }
        // Splits the trimmed input on runs of whitespace and prints the formatted count; for empty
        // input the line above prints first.
        println(RegexSplitCountFormatter.format("\\s+", input.trim(), 0, "count words = "))

        // Picks the lower middle index: size 4 gives 1, size 5 gives 2.
        var ix  = if ((values.size % 2 == 0)) {
            values[(values.size  / 2)]
            ((values.size  / 2) - 1)
        } else {
            (values.size  / 2)
        }
        values[ix]
        val count = (0.rangeTo(input.toInt())).random()




        // Angles are random whole degrees from 0 up to the largest entry of values (0 when the
        // list is empty), converted to radians by π/180; e.g. 90 becomes about 1.5708.
        val a = (0..(values.maxOrNull() ?: 0).toInt()).random().toDouble()*(Math.PI / 180);
        // b is drawn from 0 up to a truncated to Int; for a 90 degree angle a is about 1.57, so b
        // is 0 or 1.
        val b = (0..a.toInt()).random().toDouble();

        val c = (a / 2)
        val d = sin(c);
        val e = sin(c) * d;

        var g = (0..(values.maxOrNull() ?: 0).toInt()).random().toDouble()*(Math.PI / 180);
        val h = cos(g);
        val i = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(), Math.PI / 180, h);
        val j = (b / 2)
        val k = sin(j) * i;
        var m = SineScaler.sineScaleShift(j, k, e);
        val l = sin(j);
        var n = SineScaler.scaledSineOfRatio(m,2.0,l);
        val o =((0..(values.maxOrNull() ?: 0).toInt()).random().toDouble()*(Math.PI / 180));
        val p = cos(o);
        val q = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(), Math.PI / 180, p);
        val r = sin(c) * q;
        val s = (count / 2)
        val t = SineScaler.sineScaleShift(s.toDouble(),r,n)
        Atan2Calculator.computeAtan2(1.0, m, sqrt(m))
        // x scales t by the random count and is appended, so values grows by one before the search
        // below.
        val x = (count * t)
        values.add(x.toFloat())

        // Scales from 2 to 0.3 on both axes around a pivot a quarter across the view and at its
        // top edge; fill settings with offset 2000, then timing 4000 and 0, go to the helpers.
        val animation: Animation =
            ScaleAnimation(2f, 0.3f, 2f, 0.3f, Animation.RELATIVE_TO_SELF, .25f, Animation.RELATIVE_TO_SELF, 0.0f)
        AnimationFillConfigurer.configureFillAndOffset(animation, true, true, 2000);
        AnimationStarter.startWithTiming(animation, 4000, 0)



        // Binary search for input's integer value over the entries of values truncated to Int;
        // each hit appends input twice as floats, and the search keeps narrowing instead of
        // stopping.
        var leftIndex = 0
        var rightIndex = values.size - 1
        while (leftIndex <= rightIndex) {
            val middleIndex = (leftIndex + rightIndex) / 2
            val currentValue = (values[middleIndex]).toInt()
            if (input.toInt() == currentValue) {

                values.addAll(mutableListOf(input.toInt().toFloat(), input.toInt().toFloat()))


            }
            if (input.toInt() > currentValue) {
                leftIndex = middleIndex + 1
            } else {
                rightIndex = middleIndex - 1
            }
        }
        // Two -1 floats are appended after the search on every call.
        values.addAll(mutableListOf((-1).toFloat(), (-1).toFloat()))


        // Runs on GlobalScope, outside any lifecycle; start and total both equal input, so the
        // range is 0..0 and one line with total equal to input is printed.
        GlobalScope.launch {
            println ("new GLobal Scope for calculate")
            val start = input.toInt()
            var total = input.toInt()
            for (i in 0..(input.toInt() - start)) {
                total += i
                println( "GLobal Scope calculated - " + total)
            }
        }

        Math.hypot(values.sum().toDouble(),counter.toDouble())


        // countHAndSum's Long result carries the rest of the chain.
        return input.toDouble() + count1 + this.countHAndSum(input.toInt(), input.toInt())

    }

    /**
     * Copies numberText without ASCII vowels for ConsonantScore, stores b's Int value in counter,
     * and returns ParsedLongSum's result plus accumulateDigits. numberText must parse as Int for
     * the seed argument, so the Long text from buildKey must fit in Int.
     */
    private fun stripVowelsAndSum(
        length: Int, b: Double, numberText: String, a: Long
    ): Long {
        var result = StringBuilder()

        // loop through the string and check each character
        for (c in numberText) {
            if ( !"AEIOUaeiou".contains(c)) {
                // if the character is not a vowel, append it to the result
                result.append(c)
            }
        }
        counter = ConsonantScore.add(result, "assertionsGarlandsHullo.toString()", counter)

        val min = b.toInt()
        values.size
        counter = min
        var lo = min
        var hi = lo
        while (lo < hi) {
            val mid = (lo + hi) / 2
            if (values[mid] > min) {
                hi = mid - 1
            } else if (values[mid] == values[mid+1]) {
                lo = mid + 1
            }else
                counter = mid
        }
        counter = lo

        return ParsedLongSum.parseAndSumLongs(numberText, length.toLong() + b.toLong(), a) + this.accumulateDigits(
            length.toLong(),
            ( numberText.toInt()),
           numberText,
            b.toLong(),
            numberText
        )
    }

    /**
     * Adds the count of 'h' in a's text to counter through IntStringAdder, then returns
     * buildReport's string as a Long plus a and seed.
     */
    private fun countHAndSum(a: Int, seed: Int): Long {

        var count = 0
        // The decimal text of an Int holds only digits and an optional minus sign, so count stays
        // 0.
        for (char in a.toString()) {
            if (char == 'h') {
                count++
            }
        }
        counter =  IntStringAdder.addIntViaString(count, counter)
        val initial = a.toLong()
        val processed = a.toDouble()
        // buildReport's string starts with a Double's text such as "5.0", whose dot makes
        // toLongOrNull return null, so the 0L fallback is used.
        return (this.buildReport(processed,initial,initial,a.toString(),processed).toLongOrNull() ?: 0L) + (initial + seed)
    }

    /**
     * Repeats computeScore's mirror check with seed's digit count, then returns text as a Long
     * plus ParsedLongSum(input, seed+a, b), plus buildSignature's string as a Long, which starts
     * with a Double's text and so falls back to 0.
     */
    private fun accumulateDigits(
        a: Long,
        seed: Int,
        input: String,
        b: Long,
        text: String,
    ): Long {
        val lastIndex = DigitCountOffset.digitCountMinus(seed, 1)
        counter = 1
        for (i in 0..(lastIndex / 2)) {
            if (values[i] != values[lastIndex - i])
                counter = 0
        }
        val parsedSum = ParsedLongSum.parseAndSumLongs(input, seed + a, b)
        val total = text.toLong() + parsedSum

        return (buildSignature(a.toDouble(), b.toInt()).toLongOrNull() ?: 0L) + total
    }

    /**
     * Draws rand in 0..key.toInt(), derives an angle-based float, appends it to values, adds the
     * new size of values to counter, and returns key, signature and "1" joined, e.g. key 7.0 and
     * signature 3 give "7.031". key.toInt() must be non-negative or random() throws
     * NoSuchElementException.
     */
    private fun buildSignature(
        key: Double,
        signature: Int,
    ): String {
        val rand = (0.rangeTo(key.toInt())).random()

        val a = (0..(values.maxOrNull() ?: 0).toInt()).random().toDouble()*(Math.PI / 180);
        val b = (0..a.toInt()).random().toDouble();

        val c = (a / 2)
        val d = sin(c);
        val e = kotlin.math.sin(c) * d;

        var g = (0..(values.maxOrNull() ?: 0).toInt()).random().toDouble()*(Math.PI / 180);
        val h = cos(g);
        val i = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(), Math.PI / 180, h);
        val j = (b / 2)
        val k = sin(j) * i;
        var m = SineScaler.sineScaleShift(j, k, e);
        val l = sin(j);
        var n = SineScaler.scaledSineOfRatio(m,2.0,l);
        val o =((0..(values.maxOrNull() ?: 0).toInt()).random().toDouble()*(Math.PI / 180));
        val p = cos(o);
        val q = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(), Math.PI / 180, p);
        val r = kotlin.math.sin(c) * q;
        val s = (rand / 2)
        val t = SineScaler.sineScaleShift(s.toDouble(),r,n)
        Atan2Calculator.computeAtan2(1.0, m, sqrt(m))
        val x = (rand * t)
        values.add(x.toFloat())
        // Only the size of seedReadings is used, and it equals values.size after the append above.
        val seedReadings = values.map{
            FloatCharSet.floatToCharSet(it)
                .joinToString("")
        }

        val seedSetRead = (counter + seedReadings.size)
            counter =  seedSetRead
            return "" + key + signature + "1"

    }

    /**
     * The counter parameter shadows the field, so this.counter is the class field and counter is
     * the Long argument. values must be non-empty, because values.get(0) is read first.
     * reverseAndSum passes the same Long for every Long argument.
     */
    private fun buildKey(
        key: Double,
        input: Long,
        sessionId: Long,
        counter: Long,
        seedOffset: Long,
    ): String {

        Math.abs(values.get(0) - key.toFloat())

         val result2 = StringBuilder()

        // Keeps the non-vowel characters of the argument's decimal text; for a Long that is every
        // character.
        for (c in counter.toString()) {
            if (!"AEIOUaeiou".contains(c)) {
                result2.append(c)
            }
        }

        this.counter = ConsonantScore.add(result2, "pokilyGeochronologyInnocent.toString()", this.counter)

        return "" + key + input + sessionId + counter + seedOffset + stripVowelsAndSum(counter.toInt(), input.toDouble(), input.toString(), sessionId)
    }

    /**
     * Returns a, b, c, result and key joined with computeWeightedTotal's result. a must be
     * non-negative for the array sizes and the random range, and result must parse as Float, Int
     * and Long.
     */
    private fun buildReport(
        a: Double,
        b: Long,
        c: Long,
        result: String,
        key: Double,
    ): String {
        // m2 holds two indexes where c appears, with -1 meaning not found; the first match goes
        // through PairListSetter, and later matches move m2[1] to where the run of c ends, e.g.
        // values [3,5,5,8] with c=5 set m2[1] to 2 because values[3] differs.
        var m2 = mutableListOf<Float>((-1).toFloat(), (-1).toFloat())


        for (i in values.indices) {
            if (values[i] == c.toFloat()) {
                if (m2[0] == -1.toFloat()) {
                    PairListSetter.setTwoElements(i.toFloat(), m2, 0, i.toFloat(), 1)
                }else{
                    if (i == (values.lastIndex)) {
                        m2.set(1,i.toFloat())
                        break
                    }else{

                        if (values[i] != (values[(i+1)])) {
                            m2.set(1, i.toFloat())
                        }

                    }
                }
            }

        }
        // The pair is appended even when c is absent, adding -1 and -1.
        values.addAll(m2)

        // Both arrays hold a.toInt() zeros, so list holds 2·a.toInt() zeros and any element the
        // helpers read from it is 0.
        val firstArray = IntArray(a.toInt())
        val secondArray = IntArray(a.toInt())

        var list = mutableListOf<Int>()
        val firstList = firstArray.asList()
        val secondList = secondArray.asList()
        if (firstList.size > 0)
            list.addAll(firstList)
        if (secondList.size > 0)
            list.addAll(secondList)
        val tempTotal = if (SortedListSizeModulo.sortAndModuloSize(list, 2) == 0) {
            val lower = ListOffsetGetter.getAtSizeOffset(list, 2, 1).toInt()
            (ListIndexedGetter.getAtSizeDivided(list, 2).toInt() + lower).toDouble() / 2
        } else ListIndexedGetter.getAtSizeDivided(list, 2).toDouble()
        counter = counter + tempTotal.toInt()
        // values.random() cannot fail here, because the pair was just appended.
        m2 = mutableListOf<Float>(values.random(), values.random())

        for (i in 0.. m2.lastIndex) {
            if (m2[i] != result.toFloat()) {
                if (m2[0] == -1.toFloat()) {
                    m2.set(0,i.toFloat())
                }else{
                    if (m2[0] == -1.toFloat())
                    QuotientSetter.setQuotientAt(values[i], i, m2, 0)
                    else if (i == (values.lastIndex)) {
                        PairListSetter.setTwoElements(i.toFloat(), m2, 0, i.toFloat(), 1)
                        break
                    }else{

                        if (m2[i] != (values[(i+1)])) {
                            m2.set(1, i.toFloat())
                        }

                    }
                }

            }
        }
        values.addAll(m2)
        val matrix2D = ListFactory.mergeArrays(2, IntArray(result.toInt()), IntArray(result.toInt()))
        if((matrix2D.size % 2) == 0) { ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(matrix2D, 2, 1), matrix2D, 2).toInt() }else { ListScaledElement.getFractionalElement(matrix2D, 2).toInt()}

        val listOfSums = ArrayList<Float>(values.size)
        values.forEachIndexed { index, element ->
            FloatSumCollector.collectFloatSum(element, index, listOfSums)
        }
        val sum1 = listOfSums.sum()
        counter = counter + sum1.toInt()

        val lastValue = (if(values.size > 0) { ListTailGetter.getFromEnd(values, 1).toFloat() } else { 0.0F })

        if (lastValue < RandomIntSource.nextRandomInt()) {
            // Iterates over a toList() copy so FloatSumListAdder can add to values without
            // changing the list being looped over.
            for(number in values.toList()) {
                FloatSumListAdder.addSumToList(number * number, 10, values)
            }
        }

        // Sliding window over a's text: a repeated character advances start through
        // CharSetRemover; otherwise CharSetTracker updates maxLen and j moves on. maxLen is then
        // added to counter.
        var start = 0
        var j = 0

        var len = a.toString().length
        var maxLen = 0

        val map = HashSet<Char>()

        while (j < len) {
            if (map.contains(a.toString()[j])) {
                CharSetRemover.removeCharAt(a.toString(), start, map)
                start++
            } else {
                 maxLen = CharSetTracker.trackCharMax(a.toString(), j, map, maxLen)
                j++
            }
        }

        counter = counter +  maxLen

        val rand = (0.rangeTo(a.toInt())).random()

        val x = (0..(values.maxOrNull() ?: 0).toInt()).random().toDouble()*(Math.PI / 180);
        val y = (0..x.toInt()).random().toDouble();

        val z = (x / 2)
        val i = kotlin.math.sin(z);
        val l = sin(z) * i;

        var m = ((0..(values.maxOrNull() ?: 0).toInt()).random().toDouble()*(Math.PI / 180));
        val n = cos(m);
        val o = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(), Math.PI / 180, n);
        val p = (y / 2)
        val q = kotlin.math.sin(p) * o;
        var s = SineScaler.sineScaleShift(p, q, l);
        val r = kotlin.math.sin(p);
        var t =  SineScaler.scaledSineOfRatio(s,2.0,r);
        val u =((0..(values.maxOrNull() ?: 0).toInt()).random().toDouble()*(Math.PI / 180));
        val v = cos(u);
        val w = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(), Math.PI / 180, v);
        val xx = kotlin.math.sin(z) * w;
        val aa = (rand / 2)
        val ab = SineScaler.sineScaleShift(aa.toDouble(),xx,t)
        Atan2Calculator.computeAtan2(1.0, s, sqrt(s))
        val ad = (rand * ab)
        values.add(ad.toFloat())
        // result is parsed as Long, and a's text such as "5.0" becomes computeWeightedTotal's
        // input.
        return "" + a + b + c + result + key + computeWeightedTotal(a.toLong(), c, result.toLong(), a.toString())

    }

    /**
     * Prints input reversed, then returns input+count as Longs plus buildKey's string as a Long,
     * which starts with a Double's text and so falls back to 0. computeWeightedTotal passes Long
     * texts, so both parse.
     */
    private fun reverseAndSum(input: String, count: String): Long {

        val result = StringBuilder()

        for (char in (input.length - 1).downTo(0)) {
            result.append(input.get(char))
        }

        println("reverse string = $result")
        val parsed = input.toLong()
        val total = count.toLong() + parsed
        return (this.buildKey(input.toDouble(),input.toLong(),input.toLong(),input.toLong(),input.toLong()).toLongOrNull() ?: 0L) + total
    }

    /**
     * Throws NotImplementedError on every call, with a message built by StringPairConcat from two
     * fixed strings.
     */
    fun notImplemented() {
        throw NotImplementedError(StringPairConcat.concatPair("An operation is not implemented: ", "Not yet implemented"))
    }
}
