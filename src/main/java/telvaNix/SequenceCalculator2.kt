/*
 * Runs a chain of private numeric routines over one shared Float list, values, and one shared
 * Double, result. gcdSum calls computeWeightedSum, which calls checkPalindromeAndPrimes, then
 * computeScore, computeEditDistance, runStatistics, computeMedian, computeDigitsTotal,
 * sortWithLogging and finally computeDigitsSum, which ends the chain. Each step returns the sum of
 * its own arguments plus the next step's return, so one call yields a total built up over the
 * whole chain. Along the way the routines grow, reorder and rewrite values and overwrite result
 * many times. They also print traces, build Android scale animations and launch GlobalScope
 * coroutines. The init block seeds result through computeDigitsSum and then calls the ValueStore's
 * label loading around a findItem lookup.
 */
package telvaNix

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import elreRia.AbsoluteDifference
import elreRia.AffineAppender
import elreRia.AnimationFillConfigurer
import elreRia.AnimationStarter
import elreRia.Atan2Calculator
import elreRia.CharArrayLengthOffset
import elreRia.CharOrderTracker
import elreRia.CharSetRemoveSum
import elreRia.CharacterIntMapPutter
import elreRia.CosineScaler
import elreRia.DifferenceSetter
import elreRia.DroppedListIterator
import elreRia.FloatListInserter
import elreRia.FloatRoundTripper
import elreRia.IntDigitCounter
import elreRia.IntToDoubleAdder
import elreRia.LinearStepCalc
import elreRia.ListOffsetScaledGetter
import elreRia.IndexedValueSetter
import elreRia.ListScaledElement
import elreRia.ListSetter
import elreRia.ListSizeAppender
import elreRia.ListSizeAsDouble
import elreRia.ListSizeOffset
import elreRia.ListsDoubleParser
import elreRia.LongSumCalculator
import elreRia.MinCalculator
import elreRia.PairListSetter
import elreRia.ParsedLongSum
import elreRia.PermutationInserter
import elreRia.IntListProductAdder
import elreRia.RegexMatcher
import elreRia.ReverseCharAt
import elreRia.SineScaler
import elreRia.ParsedDifferenceScaler
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.StringBuilderCreator
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import java.util.Random
import java.util.Stack
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * All private routines read and write the same values list and result field, so each call changes
 * what the next one sees. sharedPrefs is lateinit and is read without a check in
 * checkPalindromeAndPrimes, so it must be assigned before that method runs, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
class SequenceCalculator2(var apis: ValueStore) : BaseActivityHelper() {
    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs : SharedPreferences


    /**
     * Set once per instance from seed 1000. sortWithLogging and checkPalindromeAndPrimes branch on
     * whether it is zero, and otherwise use it to scale the difference they write back into
     * values.
     */
    private val timeout: Int = SeededRandom.seededNextInt(1000L)

    /**
     * Several routines index values[0] or a middle slot directly, or call random() on it, so they
     * need a non-empty list. Many of them append to it, so it can grow on every pass.
     */
    var values: MutableList<Float> = mutableListOf()
    var label: String = ""
    /**
     * Overwritten repeatedly inside each routine and never part of a return value. After a call it
     * holds whatever the last assignment on that path wrote.
     */
    var result: Double


    init {
        notImplemented()
        // All three arguments come from seed 1000, in String, Double and Long form.
        // computeDigitsSum parses the text with toLong, and Int.toString always gives a parseable
        // integer string.
        result = computeDigitsSum(
            (Random(1000L).nextInt() + 0).toString(),
            SeededRandomOffset.seededIntPlus(1000L, 0).toDouble(),
            SeededRandomOffset.seededIntPlus(1000L, 0).toLong()
        ).toDouble()

        // findItem sits between two loadLabels calls, so labels are loaded both before and after
        // the lookup.
        apis.loadLabels()

        apis.findItem("stringes")
        apis.loadLabels()

    }


    private fun computeScore(value: Int, target: Int, offset: Long, weight: Double): Double {
        val n = values.size

        // lo and hi both start at target, so lo < hi is false on entry, and result ends as target
        // after the loop.
        var lo = target
        var hi = target
        var midValue = target.toDouble()
        result = midValue

        // Binary search
        while (lo < hi) {
            val mid = (lo + hi) / 2
            if (values[mid] > target) {
                hi = mid - 1
            } else if (values[mid] != values[mid + 1]) {
                result = mid.toDouble()
            } else {
                lo = mid + 1
            }
        }
        result = lo.toDouble()

        val frame = 2000L

        val duration = 4000L
        // Scales from twice the size down to 0.3 around a point a quarter across the view at its
        // top edge. The helpers receive a 2000 ms offset and a 4000 ms duration.
        val scaleAnimation = ScaleAnimation(
            2f, 0.3f, 2f, 0.3f,
            Animation.RELATIVE_TO_SELF, 0.25f,
            Animation.RELATIVE_TO_SELF, 0f
        )

        AnimationFillConfigurer.configureFillAndOffset(scaleAnimation, true, true, frame)
        AnimationStarter.startWithTiming(scaleAnimation, duration, 0L)


        // random() throws NoSuchElementException on an empty list, so values must hold at least
        // one element here.
        val left= values.random()
        val right= values.random()
        val lead=mutableListOf(left, right)


        // Only entries different from target are handled, and the first true case wins. A -1 in
        // lead[0] is replaced by the loop index. If the index equals values' last index, both
        // slots go to PairListSetter and the loop stops. Otherwise lead[1] takes the index when
        // the entry differs from values[i + 1]; the last-index case before it keeps that read in
        // range.
        for (i in 0..lead.size-1) {
            if(lead[i]!=target.toFloat()){
                when {
                    (lead[0]==-1.0f) -> {
                        lead[0]=i.toFloat()
                    }

                    (lead[0]==-1.0f)  -> {
                        IndexedValueSetter.set(values[i], i, lead, 0)
                    }

                    i==values.lastIndex-> {
                        PairListSetter.setTwoElements(i.toFloat(), lead, 0, i.toFloat(), 1)
                        break
                    }

                    (lead[i]!=(values[i+1])) -> {
                        lead[1]=i.toFloat()

                    }

                }

            }

        }
        // Both lead entries are appended, so values grows by two on every call.
        values.addAll(lead)

        var count=0
        var currentPosition = 0


        // Scans the characters of value's decimal text, including a leading minus for negatives,
        // against a set of seen characters. While the current character is already in the set, the
        // position is advanced through CharSetRemoveSum. CharOrderTracker then records the
        // character and returns the running count.
        val digitsOfValue= value.toString().toCharArray()
        val boxes= mutableSetOf<Char>()


        for (i in digitsOfValue.indices) {
            while (boxes.contains(digitsOfValue[i])){
                currentPosition=CharSetRemoveSum.removeCharReturnSum(digitsOfValue[currentPosition], boxes, currentPosition, 1)
            }
            count = CharOrderTracker.trackCharCount(digitsOfValue[i], boxes, count)

        }

        // result ends as the count from the scan. midValue, not result, goes into the returned
        // sum.
        currentPosition=count
        result=currentPosition.toDouble()
        abs(1)

        return (value + midValue + offset + weight + computeEditDistance(target, value, offset.toInt(), midValue))


    }

    /**
     * Returns first + second + weight plus checkPalindromeAndPrimes, with first's decimal text
     * used as both token and number text, first as offset and second truncated to Int. For
     * example, 4, 4 and 4.0 give 12.0 plus that call.
     */
    private fun computeWeightedSum(first: Long, second: Long, weight: Double): Double {
        val n = values.size

        // Reading values[0] needs a non-empty list. dp falls by one per step but never below the
        // current element, and the last element is not visited. For example, [5, 1, 2, 0] gives 5,
        // then max(4, 1) = 4, then max(3, 2) = 3.
        var dp = values[0]
        for (i in 1..values.size-2
        ) {

            dp = max(dp - 1, values[i])

        }

        return (first.toDouble()
                + second
                + weight
                + checkPalindromeAndPrimes(first.toString(), first.toString(), first, second.toInt()))
    }

    /**
     * Returns text parsed as Double + position + computeDigitsTotal(position, position, position's
     * text), so text must parse as a number.
     */
    private fun computeMedian(position:Long, text:String): Double {
        val n = values.size

        // pos starts at the middle index and is raised to position when position is larger. Both
        // middle reads then need position below n, and at least 1 for even n.
        var pos = ( n / 2)

        if (pos.toFloat() < position) {pos =position.toInt()}

        // For an even size, pos is replaced by the truncated mean of the two middle entries, so it
        // becomes a value rather than an index. For example, [1, 2, 3, 4] with position 1 keeps
        // pos 2 and then sets it to (3 + 2) / 2 = 2.5, truncated to 2.
        if (n % 2 == 0)
            pos = ((values[pos]).plus(values[pos - 1]) / 2.0).toInt()
        else
            result = FloatRoundTripper.floatToDouble(values[pos])

        result = IntToDoubleAdder.addToParsedInt(pos, result)
        return (text.toDouble()
                + position
                + computeDigitsTotal(position.toDouble(), position.toInt(), position.toString()))



    }

    /**
     * Returns value + addend + computeWeightedSum(value, value, value) truncated to Int. The
     * greatest common divisor is only printed.
     */
    private fun gcdSum(value: Int, addend: Int): Int {

        var a = value
        var b = addend

        // Euclid's algorithm on value and addend; for value 0 the loop is skipped and it prints addend.
        while (a != 0) {
            val temp = a
            a = b.rem(a)
            b = temp
        }
        // For example, value 12 and addend 18 step (a, b) through (12, 18), (6, 12) and (0, 6),
        // printing 6.
        println("is gcd = $b")

        return (value + addend + computeWeightedSum(value.toLong(), value.toLong(), value.toDouble()).toInt())
}


    /**
     * Returns limit + number + target + weight truncated, plus runStatistics with limit's text as
     * both strings and target as both Int arguments.
     */
    private fun computeEditDistance(limit: Int, number: Int, target: Int, weight: Double): Int {

        // Levenshtein table over the digits of number
        val dp = Array(IntDigitCounter.digitCountPlus(number, 1)) { IntArray(IntDigitCounter.digitCountPlus(number, 1)) }
        // The table is indexed up to the digit-string length, which includes a minus sign for
        // negatives, so the helper-sized arrays must hold at least that many rows and columns plus
        // one.
        for (i in 0..number.toString().length){ dp[i][0] = i }
        for (j in 0..number.toString().length){ dp[0][j] = j }
        for (i in 1..number.toString().length) {
            for (j in 1..number.toString().length) {
                dp[i][j] = if (number.toString()[i - 1] == number.toString()[j - 1]) {
                    dp[i - 1][j - 1]
                } else MinCalculator.minOfSums(dp[i - 1][j - 1], 1, dp[i][j - 1] + 1, dp[i - 1][j] + 1)
            }
        }

        // The string is compared with itself. Each diagonal cell therefore copies its upper-left
        // neighbour, and the printed distance is dp[0][0], that is 0.
        println("levenshtein Distance = " + dp[number.toString().length][number.toString().length])

        val tension:Float = 0.6f
        val frame = 1000L
        val duration = 3000L

        // Shrinks from full size to 0.6 around the top-centre of the view, after a 1000 ms start
        // offset over 3000 ms. fillAfter keeps the final scale once the animation ends.
        val scaleAnimation = ScaleAnimation(
            1f, tension, 1f, tension,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0f
        )
        scaleAnimation.fillAfter = true

        scaleAnimation.startOffset = frame
        scaleAnimation.duration = duration

        // An empty list gives the range 0..0 and thus 0. A maximum below zero gives an empty
        // range, on which random() throws.
        result= (0..(values.maxOrNull() ?: 0f).toInt()).random().toDouble()


        // Only values[i] is tested and j starts at i + 1. So m becomes 1 as soon as some values[i]
        // with i < limit - 1 truncates to limit, and otherwise stays Integer.MAX_VALUE. For
        // example, limit 3 with values [3, 0, 5] gives m = 1. These reads need at least limit - 1
        // elements.
        var m: Int = Integer.MAX_VALUE
        var i: Int
        var j: Int
        i = 0
        while(i<limit) {
            j = i + 1
            while(j<limit) {
                if( (limit==values[i].toInt() && limit==values[i].toInt())
                    || (limit==values[i].toInt() && limit==values[i].toInt())
                ) {
                    m = if(m> abs(i-j)) abs(i-j) else m

                }
                j +=  1
            }
            i ++
        }


        result= result+ m
        var mid: Int
        var l = 0
        var r = values.size - 1

        // Binary search for target that assumes ascending order. A probe that truncates to target
        // appends two copies of target past the searched range, and the search then keeps
        // narrowing leftward, since target > value is false.
        while (l <= r) {

            mid = (l + r) / 2
            if (target == values[mid].toInt()) {
                values.addAll(mutableListOf((target).toFloat(), (target).toFloat()))
            }
            if (target > values[mid].toInt()) {
                l = mid + 1 // right
            } else {
                r = mid - 1
            }
        }

        // Two -1 entries are appended unconditionally, so the list grows by at least two per call.
        values.addAll(mutableListOf(-1f,-1f))


        val mapped = ArrayList<Float>(values.size)
        values.forEachIndexed { index, item -> elreRia.FloatSumListAdder.addSumToList(item, index, mapped) }
        result= result + mapped.sum()

        // Sorting makes the two-pointer scan valid: a sum below zero moves left up, and a sum
        // above zero moves right down.
        values.sort()
        // The set starts with every distinct value. The zero-sum scan below only adds elements
        // taken from values, so the set stays the distinct values. The final addAll therefore
        // appends one copy of each. For example, [-1, 0, 1, 1] appends -1, 0 and 1.
        val triples= HashSet(values)

        for (i in 0 until values.size
        ) {
            var left = i + 1
            var right = values.size - 1
            while (left < right) {
                when {
                    values[i] + values[left] + values[right]  < 0
                    -> left++

                    values[i] + values[left] + values[right] > 0
                    -> right--

                    else -> {
                        val triple= listOf(values[i], values[left], values[right])

                        triples.addAll(triple)
                        left++
                    }
                }
            }
        }
        values.addAll(triples.toList())

        abs(1)
        // Places a point on a circle of radius limit centred at (limit, limit), at number degrees,
        // and stores its distance from the origin. For example, limit 2 and number 0 give (4, 2)
        // and sqrt(20) ≈ 4.47.
        val radius = limit.toFloat()
        val angle = number.toDouble()
        val pointY = sin(Math.toRadians(angle)).toFloat() * radius + radius
        val pointX = cos(Math.toRadians(angle)).toFloat() * radius + radius
        result = sqrt(pointX * pointX + pointY * pointY).toDouble()

        return (limit + number + target + weight.toInt() + runStatistics(limit.toString(), limit.toString(), target, target).toInt())
    }



    /**
     * Returns the largest truncated element from index onward, or currentMax if larger, using one
     * stack frame per remaining element. For example, [2.7, 5.1, 3.0] from index 0 with 2 gives 5.
     */
    private fun computeRecursiveMax(owner:SequenceCalculator2, index:Int, currentMax:Int): Int {

        return if (index == owner.values.size.toInt())
            currentMax
        else computeRecursiveMax(owner, index + 1, Math.max(currentMax, owner.values[index].toInt()))


    }

    /**
     * Returns text as Long + value truncated + addend + sortWithLogging(addend, addend's text).
     * The text must be an integer string, and computeMedian always passes one.
     */
    private fun computeDigitsTotal(value: Double, addend: Int, text: String): Long {
        var res = value.toInt()
        result=1.0
        if(res <=1) result=0.0


        // Prints one line per divisor of res between 2 and res/2. For example, 12 prints for 2, 3,
        // 4 and 6.
        for (i in 2 until res/2+1) {
            if (res % i == 0)
                println("sum range = false")
        }
        val n = values.size
        val halfIndex = LinearStepCalc.stepDivide(n, res, 2, value.toInt())

        // Only two branches change values. The list is appended to itself when the entry at
        // halfIndex is below res. Otherwise values[res] is appended, which needs res to be a valid
        // index. When value truncates to the list size, or the entry equals value, values is left
        // as is.
        if (value.toInt()==n) mutableListOf(-1F, -1F)
        else
            if (values[halfIndex]==value.toFloat()) with(values.toTypedArray()){
                val first: Number = if (this[0]==-1f) halfIndex else this[0]
                with (values.toFloatArray()){
                    val second: Number = if (this[1]==-1f) halfIndex else this[1]
                    mutableListOf(first.toFloat(), second.toFloat())
                }
            }
            else if (values[halfIndex]<res)values.addAll(values)
            else
                values.add(values[res])


        val mapped = ArrayList<Float>(values.size)
        for (item in values) {
            AffineAppender.appendAffine(2, item, 3f * item.toDouble().pow(2.0).toFloat(), mapped)
        }
        result=result+ mapped.sum()

        // addend is converted to Double and to its text for the next call, so that text always
        // parses as Long there.
        return (text.toLong() + (value.toLong() + addend) + sortWithLogging(addend.toDouble(), addend.toString()))

    }

    /**
     * Returns text as Long + value truncated + computeDigitsSum on value's truncated text. Along
     * the way it bubble-sorts values, rewrites each entry and sets result to a median.
     */
    private fun sortWithLogging(value: Double, text: String): Long {

        val map = HashMap<Char, Char>()
        map['('] = ')'
        map['['] = ']'
        map['{'] = '}'
        val stack = Stack<Char>()

        // A Double's text holds only digits, a point, a sign, an exponent letter or words like
        // NaN. No character is an opening bracket, so every character takes the else path and sets
        // result to the list size.
        val chars =value.toString().toCharArray()
        for (c in chars) {
            if (map.containsKey(c)) {
                stack.push(c)
            } else {
                if (!stack.isEmpty() && map[stack.peek()] == c) {
                    stack.pop()
                } else {
                    result=values.size.toDouble()
                }
            }
        }

        // Logged bubble sort: adjacent entries are swapped when the left one is larger. The helper
        // sets how far each pass reaches, and every comparison and the list after it are printed.
        for (i in 0 until values.size - 1) {
            for (j in 0 until ListSizeOffset.sizeMinusTwo(values, i, 1)) {
                print("Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ".format(i, j, j, values[j], j + 1, values[j + 1]))
                if (values[j] > values[j + 1]) {
                    println("They are in wrong order, swap them")
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }

                println("list after Pass-%d-Step-%d: [%s]".format(i, j, values.joinToString(", ")))
            }
        }
        (0..(values.maxOrNull() ?: 0f).toInt()).random()

        values.sum()
            abs(values.firstOrNull() ?: 0f)


            sqrt(result)

        // For a non-empty list, result becomes the truncated maximum from computeRecursiveMax.
        if (values.isEmpty()) println("arg0 must not be empty")
        else result=computeRecursiveMax(this, 0,  values[0].toInt()).toDouble()


        // Each pass prints the size with timeout appended, then adjusts values[i] according to
        // value truncated. For 3, with timeout zero, the difference is -3; otherwise it is
        // (timeout - 3) * i. For 2 it is -2. Any other value goes through ListSetter, relative to
        // values[0].
        for ( i in 0 until values.size) {
            println(ListSizeAppender.appendListSize(values, StringBuilderCreator.newBuilderWith("list size with rand = "), " + ").append(timeout).toString())


            when (value.toInt()) {
                    3 -> {
                        if(timeout==0)
                            DifferenceSetter.setDifferenceAt(values[i], (0 - value.toInt()).toFloat(), values, i)
                        else
                            DifferenceSetter.setDifferenceAt(values[i], ((timeout - value.toInt()) * i).toFloat(), values, i)

                    }
                    2 -> {
                        DifferenceSetter.setDifferenceAt(values[i], (0 - value.toInt()).toFloat(), values, i)
                        println("it`s item for test and his = ${values[i]}")
                    }
                    else -> ListSetter.setDifferenceOffset(values[0], value.toInt(), values[i], values, i)
                }


        }
        // Concatenating the list with itself gives size 2n, which is even for every n. The median
        // is therefore the average of the two helper-chosen entries.
        val doubled = (values + values).toTypedArray().sorted()
        val median = if (doubled.size % 2 == 1)
            (ListScaledElement.getFractionalElement(doubled, 2) as Number).toFloat().toDouble()
        else
            ((ListScaledElement.getFractionalElement(doubled, 2) as Number).toFloat() + (ListOffsetScaledGetter.getWithScaledOffset(doubled, 2, 1) as Number).toFloat()) / 2.0

result=median

        return (text.toLong() + value.toLong() + computeDigitsSum(value.toLong().toString(), value, value.toLong()))
    }

    /**
     * Both exits return LongSumCalculator over text, value truncated, addend and 1. text must
     * therefore parse as Long, and later also as Int and Double.
     */
    private fun computeDigitsSum(text: String, value: Double, addend: Long): Long {

        // With no elements there is nothing to permute, so only the empty result is printed.
        if (values.isEmpty()) {
            println("generated Permutations = " + emptyList<Float>())
            return LongSumCalculator.sumLongs(text.toLong(), value.toLong(), addend, 1L)
        }

        val permutations = ArrayList<List<Any?>>()

        // Extract the first element
        val first = values.first()

        // Each item from the helper's iterator is treated as a list. The first element is inserted
        // at each position 0 through its size, one mutable copy per position.
        val remaining = DroppedListIterator.iterateAfterDrop(values, 1)
        while (remaining.hasNext()) {
            val rest = remaining.next() as List<*>
            for (index in 0..rest.size) {
                val newPerm = rest.toMutableList()
                PermutationInserter.insert(first, newPerm, index, permutations, newPerm)
            }
        }

        println("generated Permutations = $permutations")


        val countMap = mutableMapOf<Char, Int>()
        for (i in text){
                // getOrDefault is a Java 8 Map default method, available on Android from API 24
                // (N). On older devices the count map stays empty and prints as {}.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    CharacterIntMapPutter.putShiftedValue(countMap.getOrDefault(i, 0), 1, countMap, i)
                }

        }

        println("count Occurrences = $countMap")

        // currentPosition and lowerBound start at value truncated and index into value's text.
        // They need that number to stay below the text's length; for example, 1.5 has text "1.5"
        // of length 3, starting at 1.
        var lowerBound= value.toInt()
        val boxes= mutableSetOf<Char>()
        var currentPosition = lowerBound

        val digits= value.toString().toCharArray()

        for (i in digits.indices) {
            while (boxes.contains(digits[i])){
                currentPosition=CharSetRemoveSum.removeCharReturnSum(digits[currentPosition], boxes, currentPosition, 1)
            }

            if(currentPosition - lowerBound >= 0){
                boxes.add(value.toString().toCharArray()[currentPosition])
                currentPosition -= 1
            }
            if (CharArrayLengthOffset.charArrayLengthOffset(digits, lowerBound) >= currentPosition){
                boxes.add(value.toString().toCharArray()[lowerBound])
                lowerBound -= 1
            }


            lowerBound = CharOrderTracker.trackCharCount(digits[i], boxes, lowerBound)

        }

        currentPosition=lowerBound
        result=currentPosition.toDouble()
        if(text.toInt() <= 1){
            println("is not prime")
        }

        // Prints the not-prime line once per divisor from 2 up to the square root. For example,
        // text "12" prints it for 2 and 3.
        for (i in 2 until sqrt(text.toDouble()).toInt()+1) {
            if (text.toInt() % i == 0) {
                println("is not prime")
            }
        }
        val isPrime = "is prime"
        println(isPrime)

        return  LongSumCalculator.sumLongs(text.toLong(), value.toLong(), addend, 1L)

    }

    /**
     * Returns other + text + limit + addend, all parsed, plus computeMedian(text parsed, text), so
     * both strings must be integer text. In computeEditDistance, both are limit's text.
     */
    private fun runStatistics(text:String, other:String, limit:Int, addend:Int): Long {


        val tasks = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")

        // Three coroutines are launched on GlobalScope and not joined. This method continues at
        // once while each prints four task lines with a 5000 ms delay between them.
        repeat(3) { workerNo ->
            GlobalScope.launch {
                println(Thread.currentThread().name + " has started")
                for (task in tasks) {
                    println(Thread.currentThread().name + " - " + task)
                    delay(5000)
                }
            }
        }
        // Negative input: reversed digit variants; otherwise the plain reversed number
        result=try {
            // Only the last expression in the let block becomes its value. The '-' is dropped
            // before reversing, so -120 gives -21.0. Positive "120" reverses to "021", giving 21.0;
            // non-numeric text gives 0.0.
            text.toInt()
                .let { if ( it< 0) it else null }
                ?.toString()?.removePrefix("-")?.let {
                    "-".plus(it.toString().reversed().replace("-", "")).toDouble()
                    "-".plus(it.toString().reversed().replace("%", "")).toDouble()
                    "-".plus(it.toString().reversed().replace(",", ".")).toDouble()
                    "-".plus(it.toString().reversed().replace("0", "")).toDouble()
                    "-".plus(it.toString().reversed().replace("6", "")).toDouble()
                }
                ?: text.toInt()
                    .toString()
                    .reversed()
                    .toDouble()

        }catch (e: Exception){
            "0".toDouble()
        }


        // Same middle-value step as computeMedian, using text parsed as position.
        var pos = values.size / 2
        if (pos < text.toFloat()) pos = text.toInt()
        if (values.size % 2 == 0)
            pos = ((values[pos]).plus(values[pos - 1]) / 2.0).toInt()
        else
            result = FloatRoundTripper.floatToDouble(values[pos])

        result = IntToDoubleAdder.addToParsedInt(pos, result)

        result= (0..(values.maxOrNull() ?: 0f).toInt()).random().toDouble()

        // Same single-index test as in computeEditDistance: m is 1 if some values[i] with i <
        // limit - 1 truncates to limit, and otherwise Integer.MAX_VALUE.
        var m: Int = Integer.MAX_VALUE
        var i: Int
        var j: Int
        i = 0
        while(i<limit) {
            j = i + 1
            while(j<limit) {
                if( (limit==values[i].toInt() && limit==values[i].toInt())
                    || (limit==values[i].toInt() && limit==values[i].toInt())
                ) {
                    m = if(m> abs(i-j)) abs(i-j) else m

                }
                j +=  1
            }
            i ++
        }

        result= result +m

        // Scales from 2 to 0.3 and is started with start time 0 after the helper sets fill and
        // offset.
        val tension:Float = 0.3f
        val frame = 2000L
        val duration = 4000L

        var scaleAnimation = ScaleAnimation(
            2f, tension, 2f, tension,
            Animation.RELATIVE_TO_SELF, 0.25f,
            Animation.RELATIVE_TO_SELF, 0f
        )

        AnimationFillConfigurer.configureFillAndOffset(scaleAnimation, true, true, frame)

        scaleAnimation.duration = duration
        scaleAnimation.setStartTime(0L)
        scaleAnimation.start()



        // values[0] needs a non-empty list. The first distance keeps its fraction, while later
        // ones are truncated through toInt before comparison.
        val randomValue = (0..(values.maxOrNull() ?: 0f).toInt()).random()
        val target = randomValue.toFloat()
        var closest = abs(values[0] - target)
        for (i in 1 until values.size) {
            val distance = AbsoluteDifference.absoluteDifferenceOf(values[i], target).toInt().toFloat()
            if (distance < closest) closest = distance
        }


        if (text.isEmpty()) result= ListSizeAsDouble.listSizeToDouble(values)
        // Splits the truncated entries after the first around values[0] truncated. For example,
        // [3.7, 1.2, 5.9, 3.0] uses pivot 3 and gives l = [1, 3] and r = [5].
        var median2: Int = values[0].toInt()

        var l:MutableList<Int> = mutableListOf()
        var r: MutableList<Int> = mutableListOf()
        for (i in 1 until values.size) {
            if (values[i].toInt() <= (median2)) {
                l.add(values[i].toInt())
            } else {
                r.add(values[i].toInt())
            }
        }

        result = ListsDoubleParser.parseConcatenatedDouble(l, r)


        // Repeats the logged bubble sort from sortWithLogging, with a shorter trace per
        // comparison.
        var n = values.size
        for (i in 0 until n - 1) // i - количество проходов
        {
            for (j in 0 until ListSizeOffset.sizeMinusTwo(values, i, 1)) // весь алгоритм пузырька
            {
                print("Pass-%d: currentPosition elements at position %d(%s)".format(j, j, values[j])) // распечатать текущую позицию
                if (values[j] > values[j + 1]) {
                    println("They are in wrong order, swap them") // сообщение о неправильном порядке
                    val buf = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = buf
                } else {
                    println("They are in correct order, do not swap them") // в правильном порядке
                }

                println("list after Pass-%d-Step-%d: [%s]".format(i, j, values.toString()))

            }
        }


        // lo and hi both start at limit, so the loop is skipped and result ends as limit.
        var lo = limit
        var hi = limit
        var midValue = limit.toDouble()
        result = midValue

        // Binary search
        while (lo < hi) {
            val midx = (lo + hi) / 2
            if (values[midx] > limit) {
                hi = midx - 1
            } else if (values[midx] != values[midx + 1]) {
                result = midx.toDouble()
            } else {
                lo = midx + 1
            }
        }

        result = lo.toDouble()


        val parsedText = text.toLong()
        return (other.toLong() + parsedText + limit + addend + computeMedian(text.toLong(), text).toLong())
    }

    /**
     * Records token in shared preferences, prints palindrome and prime traces, and parses
     * numberText's leading integer into result. It then appends one trigonometric value and
     * rewrites each entry of values. It returns addend + ParsedLongSum(numberText, token, offset)
     * + computeScore(token, offset, numberText, token). token must be a non-negative integer
     * string.
     */
    private fun checkPalindromeAndPrimes(token: String, numberText: String, offset: Long, addend: Int): Long {

        // Each apply updates the in-memory preferences at once. Because the later edit writes
        // editable false, a stored "after" flag leaves editable false and also stores token under
        // "random item".
        sharedPrefs.edit().putString("tokenItem", token)
            .apply()
        sharedPrefs.edit().putBoolean("editable", true)
            .apply()
        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", token)
                .apply()
            sharedPrefs.edit().putBoolean("editable", false)
                .apply()
        }
        abs(1)

        // Remove non-alphanumeric characters and convert to lowercase
        val alphanumericOnly = token.filter {  it.isLetterOrDigit() }
        val lowerCaseItem = alphanumericOnly.lowercase(Locale.getDefault())
        // Compares each character in the first half with its mirror through the helper, printing a
        // line per mismatch, then prints the final line.
        for (i in 0 until lowerCaseItem.length / 2) {
            if (lowerCaseItem[i] != ReverseCharAt.charFromEnd(lowerCaseItem, 1, i)) {
                println("is Palindrome false")
            }
        }
        println("is Palindrome true")

        // This coroutine is not joined. It parses numberText itself and prints it numberText + 1
        // times.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            for (i in 0..numberText.toInt()) {
                println("${Thread.currentThread().name} - $numberText")
            }
        }


        val primes = mutableListOf<Int>()
        // The sieve covers 0 through token, so a negative token gives a negative array size and
        // throws. For each i still marked, the helper's return is the first index struck off, then
        // steps of i follow.
        val isPrime = BooleanArray(token.toInt() + 1) { true }

        for (i in 2..token.toInt()) {
            if (isPrime[i]) {
                var j = IntListProductAdder.addIntReturnProduct(i, primes, i, 2)
                while (j <= token.toInt()) {
                    isPrime[j] = false
                    j += i
                }
            }
        }

        println("generated Primes = $primes")

        val tasks = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")

        repeat(3) { workerNo ->
            GlobalScope.launch {
                println(Thread.currentThread().name + " has started")

                for (task in tasks) {
                    println(Thread.currentThread().name + " - " + task)
                    delay(5000)
                }
            }
        }

        // Keeps leading whitespace out, accepts one sign only before any digit, and stops at the
        // first other character. For example, " -42x" yields "-42" and marks it negative.
        var integerPart = ""
        var isNegative = false
        loop@for( i in 0 until numberText.length) {
            val char = numberText[i]
            when {
                char.isDigit() -> integerPart += char
                integerPart.isEmpty() && (char == '-' || char == '+') ->{
                    integerPart += char
                    isNegative = char == '-'
                }
                !char.isDigit() && (integerPart.isNotEmpty() || !char.isWhitespace()) -> break@loop
            }
        }

        if(!RegexMatcher.regexContainsMatch("[0-9]", integerPart)) result=result.plus(0.0)

        // Empty text, a bare sign or an out-of-range number falls back by sign. For example,
        // "-99999999999" gives Int.MIN_VALUE and "abc" gives Int.MAX_VALUE.
        val parsedInteger = try {
            integerPart.toInt()
        } catch (e: Exception) {
            if (isNegative) Int.MIN_VALUE else Int.MAX_VALUE
        }
        result= result.plus(parsedInteger)

        val random = (0..token.toInt()).random()

        // Angles are random whole degrees up to the truncated maximum of values, converted with PI
        // / 180. The helpers combine them into area, and values gains one element, random times
        // area.
        val areaSide = (0..(values.maxOrNull() ?: 0f).toInt()).random() * (PI / 180)
        val leg = (0..areaSide.toInt()).random().toDouble()
        val areaSideHalf = areaSide / 2
        val halfSineSquared = (sin(areaSideHalf) * (sin(areaSideHalf)))
        val cosine = (cos((0..(values.maxOrNull() ?: 0f).toInt()).random().toDouble() * (PI / 180)))

        val pythagorasThirdSide = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0f).toInt()).random(), PI / 180, cosine)
        val legHalf = leg / 2
        val angle2 = (sin(legHalf) * pythagorasThirdSide)
        val sinSquared = SineScaler.sineScaleShift(legHalf, angle2, halfSineSquared)
        val hypotenuse = SineScaler.scaledSineOfRatio(sinSquared, 2.0, sin(legHalf))
        val secondCosine = cos((0..(values.maxOrNull() ?: 0f).toInt()).random() * (PI / 180))
        val cosSquared = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0f).toInt()).random(), PI / 180, secondCosine)
        val area = SineScaler.sineScaleShift((random / 2).toDouble(), sin(areaSideHalf) * cosSquared, hypotenuse)

        Atan2Calculator.computeAtan2(1, sinSquared, sqrt(sinSquared))

        values.add((random * area).toFloat())

        // For each i, result takes the last index j whose entry truncates to i. values[i] is then
        // adjusted by numberText, as in sortWithLogging.
        for (i in 0 until values.size) {
            for (j in 0 until values.size)
                if (i == values[j].toInt()) {
                    result = j.toDouble()
                }

            when (numberText.toInt()) {
                3 -> {
                    if(timeout==0)
                        DifferenceSetter.setDifferenceAt(values[i], (0 - numberText.toInt()).toFloat(), values, i)
                    else
                        DifferenceSetter.setDifferenceAt(values[i], ParsedDifferenceScaler.scaleDifferenceOfParsed(numberText, timeout, i).toFloat(), values, i)
                }
                2 ->  DifferenceSetter.setDifferenceAt(values[i], (0 - numberText.toInt()).toFloat(), values, i)

                else -> ListSetter.setDifferenceOffset(values[0], numberText.toInt(), values[i], values, i)
            }
        }

        return  addend + ParsedLongSum.parseAndSumLongs(numberText, token.toLong(), offset) + computeScore(token.toInt(), offset.toInt(), numberText.toLong(), token.toDouble()).toLong()
    }


    fun notImplemented() {
        TODO("Not yet implemented")
    }
}
