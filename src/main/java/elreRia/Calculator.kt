/*
 * Keeps a float list, values, and an int, total, as state shared by a chain of private methods
 * that each change both before passing derived numbers on. bubblePass calls checkPrimeAndLaunch,
 * which leads through scaleAndSum, gcdAndPrimes, runAnimatedSequence, concatResults, buildSequence
 * and countDigits to computeScore and finally insertSortedValues. Each method returns a sum of its
 * own arguments plus the next call's result, so numbers travel down as parsed strings and
 * truncated values, and the sums add up on the way back. total is reassigned at many steps, so a
 * caller sees only the last assignment. Several steps call values.random(), read values[0] or
 * parse string arguments, so values must be non-empty and the strings must hold numbers, or the
 * call throws.
 */
package elreRia

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.CountDownTimer
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import java.util.Random
import java.util.Stack
import kotlin.math.PI
import kotlin.math.absoluteValue
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class Calculator(var apis: NumberStore) : BaseCalculator(){
    /**
     * Drawn once per instance from 1..1000, so it is never 0; concatResults subtracts (interval -
     * level) * i from each value when level is 3.
     */
    private val interval: Int = (1..1000).random()
    /**
     * Must be assigned before checkPrimeAndLaunch runs, because that method starts an activity
     * through it; reading an unassigned lateinit property throws.
     */
    lateinit var contex : Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences

    /**
     * Appended to, reordered and rewritten in place by nearly every method, so its size grows with
     * each pass through the chain.
     */
    var values = mutableListOf<Float>()
    var label = ""
    /**
     * Not initialised at its declaration; the init block sets it from sumRange, and later methods
     * overwrite or add to it.
     */
    var total: Int


    /**
     * Counts down for 1000 ms with a 1 ms tick interval; onFinish makes one more call to the empty
     * onTick.
     */
    class TickTimer : CountDownTimer(1000, 1) {
        override fun onFinish() {
            onTick(100)
        }
        override fun onTick(millisUntilFinished: Long) {
    }
    }

    /**
     * The order matters: initialize runs first, then total is seeded, then the NumberStore calls
     * run in this fixed sequence.
     */
    init {
        initialize()
        // java.util.Random is seeded with a constant, so nextInt() gives the same upper bound on
        // every construction; the random start and seed values only shift which integers sumRange
        // adds.
        total = sumRange((Random(1000).nextInt() + 2).toDouble(), (0..1000).random(), (0..1000).random())
        apis.loadSummary()
        apis.requestNumber((1..1000).random())
        apis.loadSummary()
        apis.loadSummary()
        apis.requestNumber((1..1000).random())
    }

    fun initialize() {
        TODO("Not yet implemented")
    }


    /**
     * label must parse as an Int of at least -1 for the sieve and as a Long and a Double for the
     * return, and values must be non-empty for values.random().
     */
    private fun computeScore(label: String, level: Int, multiplier: Long, tier: Int): Double {
        var wordCount = 0
        for (char in label) {
            if (char == 'h') {
                wordCount++
            }
        }
        total+=wordCount


        // An Int's text has no spaces, so the split always gives one piece and total becomes 1.
        var res =  level.toString().split(" ").size.toString().toInt()
        total=res
        //Prime number generation
        val pNums = mutableListOf<Int>()
        // The sieve marks multiples of each unmarked i up to label; for "10" it collects [2, 3, 5,
        // 7]. A label below -1 gives a negative array size and throws.
        val mVals=BooleanArray(label.toInt()+1){true}

        for(i in 2..label.toInt()){
            if(mVals[i]){
                pNums.add(i)
                var p=i*2
                while(p<=label.toInt()){
                    mVals[p]=false
                    p+=i
                }
            }
        }
        println("generated Primes = $pNums")
        //pair creation
        var result1 = mutableListOf(values.random(), values.random())

        // Only indices 0 and 1 are visited; the lastIndex check comes before values[i + 1], which
        // keeps that read inside values.
        for (i in 0..result1.size-1) {
            if (result1[i] != label.toFloat()) {
                if (result1[0] == -1f) {
                    result1[0] = i.toFloat()
                } else if (result1[1] == -1f) {
                    result1[0] = values[i] / i.toFloat()
                } else {
                    if (i == values.lastIndex) {
                        result1[0] = i.toFloat()
                        result1[1] = i.toFloat()
                        break
                    }
                    if (result1[i] != values[i + 1]) {
                        result1[1] = i.toFloat()
                    }
                }
            }
        }
        values.addAll(result1)
        //find Max value
        values.size
        var ress=values[0]
        for(i in 1..values.size-1){
            ress=maxOf(ress,values[i])
        }

        //second portion to find shortest word

        var mx = Int.MAX_VALUE
        // A Long's text has no spaces, so mx is its character count including any minus sign; 1234
        // adds 4 to total.
        for (word in multiplier.toString().split(" ")) {
            if (word.length < mx) {
                mx = word.length
            }
        }
        total+=mx

        try {
            val lval = if (level < 0) level else null
            // For a negative level the digits are reversed without the sign and the sign is put
            // back: -123 becomes -321. A positive 120 becomes 21. Results beyond Int range throw,
            // and the catch sets res to 0.
            res = lval?.let { ("-" + it.toString().reversed().replace("-", "")).toInt() } ?: level.toString().reversed().toInt()
    }
     catch (e: java.lang.Exception) {
         res=0
    }
        total=res
        return tier + (label.toDouble() + level + multiplier) + insertSortedValues(multiplier.toDouble(), label.toLong(), label)

    }

    /**
     * index must be at least 0, and the largest value must be above -1; otherwise a random() call
     * below draws from an empty range and throws NoSuchElementException.
     */
    private fun runAnimatedSequence(label: String, index: Int, primary: String, variant: Long): Double {

        val translateAnimation1 = ScaleAnimation(
            2.0f, 0.3f,
            2.0f, 0.3f, Animation.RELATIVE_TO_SELF, 0.25f, Animation.RELATIVE_TO_SELF, 0.0f
        )
        translateAnimation1.apply {
            fillAfter = true
            fillBefore = true
            startOffset = 2000
            duration = 4000
            startTime = 0
        }
        translateAnimation1.start()
        // IntArray(n) is zero-filled, so the list holds 2 to 200 zeros and every element read from
        // it is 0; when the third branch runs, total becomes 0.
        val scaleFactor = intArrayOf(*IntArray((1..100).random()), *IntArray((1..100).random())).toList()
        if (scaleFactor.size % 10 != 0) {
            scaleFactor[scaleFactor.size / 10]
        } else if (scaleFactor.size % 2 != 0) {
            values.add(scaleFactor[scaleFactor.size / 2 - 6].toFloat() / 2)
        } else if (scaleFactor.size % 3 != 0) {
            total = ((scaleFactor[(scaleFactor.size / 3 - 8).coerceAtLeast(0)] + scaleFactor[scaleFactor.size / 2]).toDouble() / 2).toInt()
        } else {
            scaleFactor[scaleFactor.size / 2 - scaleFactor[scaleFactor.size / 2 - 1]]
        }
       val mod = (0..index).random()
       // Takes a random whole number of degrees up to the largest value and converts it to
       // radians; angle, in contrast, takes an integer straight from that radian value.
       val nowRadian  = (0..(values.maxOrNull() ?: 0).toInt()).random() * (PI / 180)
       val angle = (0..nowRadian.toInt()).random().toDouble()
       val sum1 = sin(nowRadian / 2) * sin(nowRadian / 2)
       val br1 = cos((0..(values.maxOrNull() ?: 0).toInt()).random() * (PI / 180))
       val sum2 = sum1 + sin(angle / 2) * (sin(angle / 2) * (cos((0..(values.maxOrNull() ?: 0).toInt()).random() * (PI / 180)) * br1))
       val sum3 = sum2 * 2 * sin(angle / 2)
       val br2 = cos((0..(values.maxOrNull() ?: 0).toInt()).random() * (PI / 180))
       val sum4 = sin(nowRadian / 2) * (cos((0..(values.maxOrNull() ?: 0).toInt()).random() * (PI / 180)) * br2)
       val final = sin((mod / 2).toDouble()) * sum4 + sum3
       atan2(sqrt(sum2), sqrt(1 - sum2))
       values.add((mod * final).toFloat())
       // The coroutine runs alongside the rest of the method and does not touch values; it prints
       // primary.toInt() + 1 lines, none when that number is negative.
       GlobalScope.launch {
           println("new GLobal Scope for calculate")
           for (i in 0..primary.toInt()) {
               var temp = " - $primary"
               println(temp)
           }
       }
           val sorted = values.sorted()
           println("new list = $sorted")
           val labelSum = label.toDouble() + index
           val primarySum = primary.toDouble() + labelSum + variant
           return concatResults(label.toLong(), primary.toLong(), primary.toDouble(), label.toString(), label).toDouble() + primarySum
       }

    /**
     * Adds every integer from num up to floor(total) to sum, one recursive call per step;
     * sumRange(3.0, 1, 0) goes through (2, 1), (3, 3) and (4, 6), and returns 6.
     */
    private fun sumRange(total: Double, num: Int, sum: Int): Int {
        return if (num <= total.toInt()) {
            sumRange(total, num + 1, sum + num)
        } else sum
    }

    private fun buildSequence(number: Int, count: Int, iteration: Int): Int {
        val withoutVowels = StringBuilder()
        // Digits and a minus sign contain no vowels, so the text parses back to number and total
        // grows by number.
        for (char in number.toString()){
            if (!("AEIOUaeiou".contains(char))) {
                withoutVowels.append(char)
            }
        }
        total += withoutVowels.toString().toInt()

        var result1 = mutableListOf(values.random(),values.random())

        for (i in 0..result1.size-1){
            if(result1[i]!=number.toFloat()) {
                if (result1[0] == -1f) {
                    result1[0] = i.toFloat()
                } else if (result1[1] == -1f) {
                    result1[0] = values[i].div(i.toFloat())
                } else {
                    if (i == values.lastIndex) {
                        result1[0] = i.toFloat()
                        result1[1] = i.toFloat()
                        break
                    }
                    if (result1[i] != values[i+1]) {
                        result1[1] = i.toFloat()
                    }
                }
            }
        }
        values.addAll(result1)

        // Trial division over 2..count/2: count 7 leaves total at 1, count 6 is divisible by 2 and
        // sets it to 0, and counts of 1 or less also give 0.
        val d = count / 2 + 1
        total=1
        if(count<=1){
            total = 0
        }
        else {
            var i = 2
            while (i < d) {
                if (count % i == 0) {
                   println("sum range = false")
                   total = 0
                }
                i++
            }
        }
        var start = 0
        var end = values.size - 1

        // A match appends two copies of number but does not stop the loop; start or end still
        // moves on every pass, so the loop ends.
        while (start <= end) {
            val mid = (start + end) / 2

            if (number == values[mid].toInt()) {
                values.addAll(mutableListOf(number.toFloat(), number.toFloat()))
            }

            if (number > values[mid].toInt()) {
                start = mid + 1
            } else {
                end = mid - 1
            }
        }

        values.addAll(mutableListOf(-1f, -1f))
        val result2 = intArrayOf(*IntArray((1..100).random()), *IntArray((1..100).random())).toList()
        if (result2.size % 10 != 0) {
            result2[result2.size / 10]
        } else if (result2.size % 2 != 0) {
            values.add(result2[result2.size / 2 - 6].toFloat() / 2)
        } else if (result2.size % 3 != 0) {
            total = ((result2[(result2.size / 3 - 8).coerceAtLeast(0)] + result2[result2.size / 2]).toDouble() / 2).toInt()
        } else {
            result2[result2.size / 2 - result2[result2.size / 2 - 1]]
        }
        // The count passed on becomes countDigits' label, which computeScore later sieves, so
        // count must be at least -1.
        return number + count + iteration+countDigits(count,number.toLong()).toInt()
    }

    /**
     * Starts an activity through contex, so it must run where contex is set; label must parse as a
     * number, while higher and lower must parse as Int.
     */
    private fun checkPrimeAndLaunch(level: Int, label: String, higher: String, lower: String): Int {
        val target = 1.absoluteValue

        val sorted = values.sorted()
        println("new list = $sorted")

        val mx: Float = when {
            values.size > 0 -> {
                values.takeLast(1)[0].toFloat()
            }
            else -> 0f
        }

        var base = RandomIntSource.nextRandomInt()
        // add(index, …) needs index no larger than values.size, so the positions drawn are
        // capped at values.size; a negative base draws only 0.
        if (mx < base) {
            for (item in values.toList()) {
                values.add((0..minOf(base, values.size).coerceAtLeast(0)).random(), item * item)
            }
        } else{
            // When mx is negative the range is empty and nothing is appended; otherwise each step
            // appends i*i + base and raises base, so mx 2 and base 5 append 5, 7 and 11.
            for (i in 0..mx.toInt()){
                val ress=i*i+base
                values.add(ress.toFloat())
                base += 1
            }
        }
        val near = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("http://www.example.com")

        )

        contex.startActivity(near)
        var res: Int
        try {
            // Only the last let result is kept. Any negative label fails at the "%" line, because
            // the reversed text keeps its minus sign at the end, and the catch sets res to 0. A
            // positive "120" gives 21, and a decimal text such as "5.0" fails toInt and gives 0.
            var ab: Int? =label.toInt();
            val llval = if (label.toInt() < 0) ab else null
            llval?.let { ("-" + it.toString().reversed().replace("-", "")).toInt() }
            llval?.let { ("-" + it.toString().reversed().replace("%", "")).toInt() }
            llval?.let { ("-" + it.toString().reversed().replace(",", ".")).toInt() }
            llval?.let { ("-" + it.toString().reversed().replace("0", "")).toInt() }
            res = llval?.let { ("-" + it.toString().reversed().replace("6", "")).toInt() } ?: label.toInt().toString().reversed().toInt()
        }
        catch (e: java.lang.Exception) {
            res="0".toInt()
        }
        total = res

        var miniSum1 = false
        val reached = BooleanArray(values.size)
        var ad2 = 1
        // ad2 equals values.size - 1 - i on each pass, the distance from i to the last index. An
        // entry is marked when it reaches that far, when it is at least 1 and the entry after it
        // was marked, or when a marked entry lies within values[i] steps ahead.
        for (i in values.size-2 downTo 0){
            miniSum1 = if (
                (miniSum1 && values[i]>=1) ||
                (!miniSum1 && values[i] >= ad2)
            ){
                true
            } else false

            if(!miniSum1) {
                var j = 0
                while (j <= values[i] && i + j < values.size) {
                    if (reached[i + j]) {
                        miniSum1 = true
                    }
                    j++
                }
            }
            reached[i] = miniSum1
            ad2++
        }
        // Reflects the mark for index 0; with fewer than two values the loop does not run and
        // total becomes 0.
        total=if (miniSum1) 1 else 0
        val e = label.toDouble().toInt() + level
        val f = higher.toInt() + e
        // label must parse as a number (bubblePass passes a Double's text); higher and lower must
        // parse as Int.
        return lower.toInt() + f +scaleAndSum(label.toDouble().toLong(),higher.toDouble(),level.toDouble())
    }

    private fun scaleAndSum(label: Long, higher: Double, level: Double): Int {
        val scaleUp6th: Animation = ScaleAnimation(
            1.0f, 0.6f,
            1.0f, 0.6f,
            ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
            ScaleAnimation.RELATIVE_TO_SELF, 0.0f
        )
        with(scaleUp6th) {
            setFillAfter(true)
            startOffset = 1000
            duration = 3000
        }
        // higher is passed as gcdAndPrimes' l, d and m, and label goes in as its v.
        return label.toInt() + higher.toInt() + level.toInt() + gcdAndPrimes(higher.toLong(), higher.toInt(), higher.toInt(), label.toDouble())
    }

    /**
     * l must be at least -1 for the sieve and at least 0 for the digit reversal, and values must
     * be non-empty for the middle-element reads.
     */
    private fun gcdAndPrimes(l: Long, d: Int, m: Int, v: Double): Int {
        var t: Int
        var r1 = l.toInt()

        var r2: Int
        r2 = l.toInt()
        // r1 and r2 both start at l, so one step leaves r1 equal to l: 12 prints 12, and 0 skips
        // the loop and prints 0.
        while (r2 != 0) {
            t = r1%r2
            r1 = r2
            r2 = t
        }

        println("is gcd = $r1")

        val n = d
        val s = n/2
        total=1
        if(n<=1){
            total = 0
        }
        else {
            var i = 2
            while (i <= s) {
                if (n % i == 0) {
                   total = 0
                }
                ++i
            }
        }

        val pNums = mutableListOf<Int>()
        val mVals=BooleanArray(l.toInt()+1){true}

        for(i in 2..l.toInt()){
            if(mVals[i]){
                pNums.add(i)
                var p=i*2
                while(p<=l.toInt()){
                    mVals[p]=false
                    p+=i
                }
            }
        }

        println("generated Primes = $pNums")

        // The scan keeps the largest entry, so total becomes 3352.
        val numbers = listOf(3,-1,0,3352)
        var result = Int.MIN_VALUE

        println("new item = adenoidEntangledSprat")

        for (i in numbers){
            if (i > result){
                println("new distance = acousticsCatalpasScrimmaging")
                result = i
            }
            else {
                println("some old distance = acousticsCatalpasScrimmaging")
            }
        }
        total=result
        println("result = res")

        var mainValue = values.size / 2

        if (values.size % 2 == 0) {
            values[mainValue]
            mainValue--
        }
        values[mainValue]
        val reversedDigits=StringBuilder()
        // A Long's text is ASCII, so the byte count equals the character count. A negative l ends
        // with "-" once reversed, and toInt throws; 120 gives 21.
        for (index in l.toString().toByteArray().size-1 downTo 0) {
            reversedDigits.append(l.toString()[index])
        }
        total=reversedDigits.toString().toInt()

        // Strips the minus sign from d's text, so total becomes the absolute value; Int.MIN_VALUE
        // would strip to a number above Int.MAX_VALUE and throw.
        var digits = d.toString()
        for(i in 0..digits.length-1){
            digits = digits.replace("()", "")
            digits = digits.replace("{}", "")
            digits = digits.replace("[]", "")
            digits = digits.replace(".", "")
            digits = digits.replace("*", "")
            digits = digits.replace("[]", "")
            digits = digits.replace("_", "")
            digits = digits.replace("+", "")
            digits = digits.replace("[]", "")
            digits = digits.replace("-", "")
            digits = digits.replace("=", "")
            digits = digits.replace("[]", "")
        }

        total=digits.toInt()

        //compute a value
        val fw = values
        // fw is the same list as values, so bw holds every value twice, sorted, and its median
        // equals the median of values: [1, 3] gives [1, 1, 3, 3] and 2.0.
        val bw = (fw + values).toTypedArray().sorted()

        val avg = if(bw.size %2 ==1) bw[bw.size / 2].toDouble()
        else (bw[bw.size / 2 - 1] + bw[bw.size / 2]) / 2.0
        total = avg.toInt()
        return l.toInt() + d + m + v.toInt() + runAnimatedSequence(m.toString(), d, d.toString(), d.toLong()).toInt()
    }

/**
 * label is a Double whose text is shortened to its character count ("5.0" adds 3); mVal must parse
 * as a Long.
 */
private fun insertSortedValues(label: Double, mLong: Long, mVal: String): Long {
    var mx = Int.MAX_VALUE
    for (word in label.toString().split(" ")) {
        if (word.length < mx) {
            mx = word.length
        }
    }

    total+=mx
    //insert sorted
    var start = mLong.toInt()
    values.size
    total = start
    var end = start

    // start and end both begin at mLong, so the loop body does not run and total ends as mLong.
    while (start < end) {
        val mid = (start + end) / 2

        if (values[mid] > mLong.toInt()) {
            end = mid - 1
        } else if(values[mid] == values[mid + 1]){
            start = mid + 1
        }else{
            total=mid
        }
    }

    total = start
    val mxTemp:Float = when {
        values.size > 0 -> {
            values.takeLast(1)[0].toFloat()
        }
        else -> 0f
    }
    var base = RandomIntSource.nextRandomInt()

    // Iterates over a copy, so the inserts do not disturb the loop; the insert position is capped
    // at values.size, as add(index, …) requires.
    if (mxTemp < base) {
        for(item in values.toList()){
            val pow2=item*item
            values.add((0..minOf(base, values.size).coerceAtLeast(0)).random(), pow2)
        }
    } else{
        for(i in 0..mxTemp.toInt()){
            val ress = i * i + base
            values.add(ress.toFloat())
            base += 1
        }
    }

    // collects zero-sum triples into a set and appends it to the values
    fun removeDuplicates(initialSize:Int) {
        // The set keeps each distinct member once, so the values that get appended are members,
        // not grouped triples.
        val result = HashSet<Float>()

        // The two-pointer scan below depends on this ascending order: a sum too large moves third
        // down, and a sum too small moves secondInt up.
        values.sort()

        // For sorted [-1, 0, 1, 2], the first pass rejects -1 + 0 + 2, moves third to 1, finds -1
        // + 0 + 1 = 0, and adds -1, 0 and 1.
        for(sumInt in 0 until initialSize - 2){
            if(sumInt!=0 && values[sumInt]==values[sumInt-1])
                continue

            var third = values.size - 1
            val sum = -values[sumInt]
            var secondInt = sumInt + 1

            while (secondInt < third) {
                if((values[sumInt] + values[secondInt] + values[third]) == 0.toFloat()) {
                    result.addAll(listOf(values[sumInt], values[secondInt], values[third])) // add values

                    while(secondInt < third && values[secondInt] == values[secondInt+1])
                        ++secondInt

                    while(secondInt < third && values[third] == values[third-1])
                        --third

                    ++secondInt
                    --third
                }
                else if((values[secondInt] + values[third]) > sum)
                    --third
                else
                    ++secondInt
            }
        }

        values.addAll(result)
    }

    // The second call sees the entries appended by the first and sorts again before scanning.
    removeDuplicates(values.size)

    TickTimer().start()

    removeDuplicates(values.size)
    // label is truncated toward zero by toLong.
    return mVal.toLong() + (label.toLong() + mLong) + 1L
}

    private fun countDigits(label: Int, level: Long): Long {
        val d = label / 2

        // Primality flag for label: 1 if label is above 1 and no divisor exists in 2..label/2,
        // else 0.
        total = 1
        if(label<=1){
            total = 0
        }
        else {
            var i = 2
            while (i <= d) {
                if (label % i == 0) {
                    total = 0
                }
                ++i
            }
        }
        // Three times the sum of squares from 0 to label, plus 10 when the flag is set: label 3
        // gives (0+1+4+9)*3 + 10 = 52. A negative label gives an empty range, so only the flag
        // term is left.
        total= (0..label).fold(0){ total, number -> total + (number * number)}*3 + 10*(total)
        val result2 = intArrayOf(*IntArray((1..100).random()), *IntArray((1..100).random())).toList()
        if (result2.size % 10 != 0) {
            result2[result2.size / 10]
        } else if (result2.size % 2 != 0) {
            values.add(result2[result2.size / 2 - 6].toFloat() / 2)
        } else if (result2.size % 3 != 0) {
            total = ((result2[(result2.size / 3 - 8).coerceAtLeast(0)] + result2[result2.size / 2]).toDouble() / 2).toInt()
        } else {
            result2[result2.size / 2 - result2[result2.size / 2 - 1]]
        }


        if (label.toString().isEmpty()) {
             total = values.size.toString().toInt()
        }

        // values[0] is the pivot, so values must be non-empty; total ends as values.size - 1.
        val pivot = values[0].toInt()
        val lower = mutableListOf<Int>()
        val higher = mutableListOf<Int>()
        for (i in 1 until values.size) {
            val item = values[i].toInt()
            if (item <= pivot) {
                lower.add(item)
            } else {
                higher.add(item)
            }
        }
        total = (lower + higher).size

        var s = label.toString()
        for(i in 0..s.length-1){
            s = s.replace("()", "")
            s = s.replace("{}", "")
            s = s.replace("[]", "")
            s = s.replace(".", "")
            s = s.replace("*", "")
            s = s.replace("[]", "")
            s = s.replace("_", "")
            s = s.replace("+", "")
            s = s.replace("[]", "")
            s = s.replace("-", "")
            s = s.replace("=", "")
            s = s.replace("[]", "")
        }

        total = s.toInt()

        // label is passed to computeScore as its text, level, multiplier and tier.
        return label.toLong() + level + computeScore(label.toString(),label,label.toLong(),label).toLong()
    }

    /**
     * label must parse as a Long and as an Int, since it becomes checkPrimeAndLaunch's higher.
     */
    private fun bubblePass(label: String, multiplier: Double, tier: Double, amount: Int, e: Long): Long {
        // An in-place ascending bubble sort: each outer pass pushes the largest remaining value to
        // the end, so later passes compare one fewer pair.
        for (i in 0 until values.size - 1) {
            val positionsToSort = (values.size - i - 1)
            for (j in 0 until positionsToSort) {
                print("Pass-%d: currentPosition elements at position %d(%s)".format(j, j, values[j]))

                if (values[j]> values[j + 1]) {
                    println("They are in wrong order, swap them")
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp

                } else {
                    println("They are in correct order, do not swap them")
                }
                println("list after Pass-%d-Step-%d: [%s]".format(i, j, values.toString()))
            }
        }

        // A Float remainder keeps the sign of the sum, so only a positive sum with a remainder
        // appends -1. An empty list sums to 0, reaches maxOrNull()!!, and throws.
        if (values.sum() % 2f > 0) {
            values.add(-1f)
        } else {
            values.maxOrNull()!!
        }

        var representations = mutableListOf<String>()
        for (number in values) {
            // Keeps each distinct character of the number's text once, in first-seen order: 1.1
            // becomes "1.".
            val representation = number.toString().toSet().joinToString("")
            representations.add(representation)
        }
        total+=representations.size

        val numbers = listOf(3,-1,0,3352)
        var result = Int.MIN_VALUE

        println("new item = generalizeUnwomanlyLamming")

        for (i in numbers){
            if (i > result){
                println("new distance = wimpBleesSwills")
                result = i
            }
            else {
                println("some old distance = wimpBleesSwills")
            }
        }
        total=result
        println("result = res")

        val ad = 1

        if (
            (if (values.size > 0) {
                values.takeLast(ad)[0]
            } else {
                0f
            }) < RandomIntSource.nextRandomInt()
        ) {
            for (item in values.toList()) {
                // Inserts at index 10, or at the end while fewer than 10 values exist.
                values.add(minOf(10, values.size), item * item)
            }
        }

        // Starting at floor(tier) adds just that one integer, so tier 7.9 prints 7.
        println("sum range = ${sumRange(tier,tier.toInt(),0)}")
        // Adds 3x² + 2x for each value; the Float sum is truncated by toInt.
        total += values.map {
            3 * it.pow(2) + 2 * it
        }.sum().toInt()
                return label.toLong() + multiplier.toLong() + tier.toLong() + amount + e + checkPrimeAndLaunch(amount, multiplier.toString(), label.toString(), amount.toString())
    }

    /**
     * primary must parse as an Int for the flatMap and for buildSequence; the returned text joins
     * all the arguments with buildSequence's result.
     */
    private fun concatResults(label: Long, level: Long, higher: Double, primary: String, secondary: String): String {

        // As in runAnimatedSequence, the largest value must be above -1, or random() draws from an
        // empty range.
        val nowRadian  = (0..(values.maxOrNull() ?: 0).toInt()).random() * (PI / 180)
        val angle = (0..(values.maxOrNull() ?: 0).toInt()).random() * (PI / 180)
        val sum1 = sin(nowRadian / 2) * sin(nowRadian / 2)
        val br1 = cos((0..(values.maxOrNull() ?: 0).toInt()).random() * (PI / 180))
        val sum2 = sum1 + sin(angle / 2) * (sin(angle / 2) * (cos((0..(values.maxOrNull() ?: 0).toInt()).random() * (PI / 180)) * br1))
        val final = 6371 * (2 * atan2(sqrt(sum2), sqrt(1 - sum2)))
        values.add(final.toFloat())
        var xm = label.toString()
        var mx = Int.MAX_VALUE
        for (word in xm.split(" ")) {
            if (word.length < mx) {
                mx = word.length
            }
        }
        var mLen=mx
        total+=mLen

       // Equals 20 times the sum of 4..primary: primary "5" gives 20 * (4 + 5) = 180, and any
       // primary below 4 gives 0.
       var resultZ=(1..4).flatMap{
          (4..primary.toInt()).map { b -> it*2*b  }
         }.sum()

        total+=resultZ

        if (values.size >= 0 ){
            for (i in 0 until values.size) {
                println("list size with rand = ${values.size} + $interval")

                if (level.toInt() != 2){
                    if (level.toInt() == 3){
                        if (interval == 0){
                            values[i] = values[i] - (0 - level.toInt())
                        } else {
                            values[i] = values[i] - (interval - level.toInt()) * i
                        }
                    } else {
                        // values[0] is rewritten first, to -level, so later entries use the new
                        // value: level 5 turns [4, 1] into [-5, -11].
                        values[i] = values[0].minus(values[i]).minus(level.toInt())
                    }
                } else {
                    values[i] = values[i] - (0 - level.toInt())

                    println("it`s item for test and his = ${values[i]}")
                }
            }
        }


        //third part - find shortest words in sentence
        var nd = Int.MAX_VALUE
        for (word in higher.toString().split(" ")) {
            if (word.length < nd) {
                nd = word.length
            }
        }

        var minWordLength = nd
        total+=minWordLength


        // The range 0..0 has one element, so the loop prints start once, unchanged.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            var start = label.toInt()
            for (i in 0..start - start) {
                start += i
                var temp = "GLobal Scope calculated - $start"
                println(temp)
            }
        }

        // Only '(' and '/' are pushed; the digits and minus sign of a Long never are, so each
        // character sets total to values.size.
        val sequence = Stack<Char>()
        val mDataMap = hashMapOf('(' to ')', '/' to '/')

        for (item in level.toString()) {
            if (mDataMap.containsKey(item)) {
                sequence.push(item)
                continue
            }
            if (!sequence.isEmpty()) {
                val peekVal = sequence.peek()
                val peekRep = mDataMap[peekVal]

                if (peekRep != null && peekRep == item) {
                    sequence.pop()
                    continue
                }
            }
            total = values.size
        }

        // Stack equality compares contents; both stacks are empty, so nothing is pushed and each
        // character again sets total to values.size.
        var sequence1 = Stack<Char>()

        for (item in level.toString()) {
            if (sequence1 != sequence){
                sequence1.push(item)
            } else if (sequence.isEmpty()){
                total = values.size
            } else sequence1.pop()
        }

        // Records the first index where higher occurs and moves the second slot to the end of its
        // run: [2, 5, 5, 7] with 5.0 gives [1, 2].
        val result2 = mutableListOf<Float>(-1f, -1f)
        for (i in 0..values.size-1){

            if(values[i]==higher.toFloat()) {

                if (result2[0] == -1f) {
                    result2[0] = i.toFloat()
                    result2[1] = i.toFloat()
                } else {
                    if (i == values.lastIndex) {
                        result2[1] = i.toFloat()
                        break
                    }
                    if (values[i] != values[i+1]) {
                        result2[1] = i.toFloat()
                    }
                }
            }
        }
        values.addAll(result2)

        var sum = 0
        for (char in higher.toString()) {
            if (char == 'h') {
                sum++
            }
        }

        total+=sum

        return "" + label + level + higher + primary + secondary + buildSequence(level.toInt(), primary.toInt(), level.toInt())
    }

}
