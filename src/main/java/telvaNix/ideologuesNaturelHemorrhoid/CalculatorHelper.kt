/*
 * Runs a chain of numeric and string routines over one shared mutable float list, `numbers`, and
 * one shared string, `result`, which every step reads, appends to or overwrites. The private
 * methods call each other in a fixed line: animateScale → squareDerivatives → sumOf → checkPrime →
 * caesarShift → findMedian → processValues → balanceBrackets → countOccurrences → findClosest.
 * Each one folds the next one's return value into its own. Several steps write "tokenItem" and
 * "editable" to sharedPrefs, and checkPrime starts an activity through contex, so those lateinit
 * fields must be assigned before a call reaches them. Construction calls setUp, seeds result
 * through findClosest, then passes apis to RandomSeedDispatcher three times.
 */
package telvaNix.ideologuesNaturelHemorrhoid

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.CountDownTimer
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import elreRia.AbsoluteDifference
import elreRia.AnimationFillConfigurer
import elreRia.Atan2Scaler
import elreRia.AverageFormatter
import elreRia.CharCodeOffset
import elreRia.BoxedIntAdder
import elreRia.CharRangeModulo
import elreRia.CharacterIntMapPutter
import elreRia.CosineScaler
import elreRia.DifferenceSetter
import elreRia.DigitCountOffset
import elreRia.FloatListAdder
import elreRia.FloatSumListAdder
import elreRia.IntListMultiplier
import elreRia.IntegerDifferenceFormatter
import elreRia.IoScopeFactory
import elreRia.LinearStepCalc
import elreRia.ListFactory
import elreRia.ListFormatter
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledGetter
import elreRia.ListSetter
import elreRia.ListSizeOffset
import elreRia.ListSizeToString
import elreRia.ListScaledElement
import elreRia.ListTailGetter
import elreRia.ListsConcatenator
import elreRia.PairListSetter
import elreRia.IntListProductAdder
import elreRia.ProductListAppender
import elreRia.QuotientAppender
import elreRia.RandomIntSource
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SineScaler
import elreRia.ThreadTagAppender
import elreRia.TermListAdder
import java.util.Random
import java.util.Stack
import kotlin.math.pow
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * apis is used only inside the init block; every later method works on numbers, result and the
 * Android fields.
 */
class CalculatorHelper(var apis: ResultStore) : BaseCalculator() {
    /**
     * Read by checkPrime to start an activity; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contex: Context
    lateinit var activity: Activity
    /**
     * Written by sumOf, caesarShift, squareDerivatives and countOccurrences; each write opens its
     * own editor and uses apply(), so the writes are queued in call order rather than committed at
     * once.
     */
    lateinit var sharedPrefs: SharedPreferences

    /**
     * Read only in processValues' count == 3 branch, where a non-zero value selects the
     * index-scaled shift and zero selects the plain negative shift.
     */
    private val delay = SeededRandom.seededNextInt(1000L)

    /**
     * Shared output text; caesarShift and checkPrime parse it as a number, so whatever the
     * previous step left here must be numeric text at those points.
     */
    var result = "0"
    /**
     * Shared working list that most methods append to, so it keeps growing across calls; sumOf,
     * findClosest and checkPrime's later steps read numbers[0] or other fixed indices and need it
     * non-empty.
     */
    var numbers: MutableList<Float> = ArrayList()
    var text = ""

    init {
        setUp()

        // A fixed seed makes java.util.Random return the same first int on every run, so
        // findClosest receives the same first argument each time.
        result = findClosest(Random(1000L).nextInt() + 1, SeededRandomOffset.seededNextLongOffset(1000L, 0)).toString()

        apis.loadNames()

        RandomSeedDispatcher.seedAndDispatch(1000L, apis)

        RandomSeedDispatcher.seedAndDispatch(1000L, apis)

        RandomSeedDispatcher.seedAndDispatch(1000L, apis)

        apis.findItem("stringes")
    }

    /**
     * Runs several independent passes over input, b and numbers, overwriting result along the way,
     * and returns a + b + input + base + current plus checkPrime's value for b and input.
     */
    private fun sumOf(a: Double, b: Int, input: Double,
        base: Int, current: Long): Double {
        // check if input empty then result 0
        if (input.toString().isEmpty()) result = "0"

        // longest substring without repeating characters
        val map = mutableMapOf<Char, Int>()
        // The pair is a half-open window (start, end) over the text; its length is second - first,
        // starting at 1.
        var maxLength = Pair(0, 1)

        var start = 0
        // Walks the decimal text of the Double, for example "12.5"; that text has no repeated
        // character, so the window ends as (0, 4) and its length is 4.
        for ((index, char) in input.toString().withIndex()) {
            if (map.containsKey(char)) {
                // map[char] is non-null here because containsKey was just checked.
                start = BoxedIntAdder.add(map[char], 1)
            }
            // The strict comparison keeps the earlier window when a later one has the same length.
            if (maxLength.second - maxLength.first < index - start + 1) {
                maxLength = Pair(start, index + 1)
            }
            // Storing the latest index means a later repeat measures from its most recent
            // occurrence.
            map[char] = index
        }

        result = IntegerDifferenceFormatter.formatDifference(maxLength.second, maxLength.first)

        if (b.toString().isEmpty()) {
            result = ListSizeToString.sizeAsString(numbers)
        }
        val foundInGroup1 = mutableListOf<Int>()
        val foundInGroup2 = mutableListOf<Int>()
        // Needs numbers non-empty; every element after the first goes to group1 if it is at most
        // the first, else group2, e.g. [5, 3, 8, 5] gives [3, 5] and [8], with the first element
        // in neither.
        val firstNumber = numbers[0].toInt()
        for (i in 1 until numbers.size) {
            val numb = numbers[i].toInt()
            if(numb <= firstNumber){
                foundInGroup1.add(numb)
            }else{
                foundInGroup2.add(numb)
            }
        }
        result = ListsConcatenator.concatListsToString(foundInGroup1, foundInGroup2)

        // Each pair of writes uses separate editors; both are applied, in order, without blocking.
        sharedPrefs.edit().putString("tokenItem", input.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()

        // Reading onJoin only obtains a select clause, so nothing waits for the launched
        // coroutine; sumOf continues at once and "World!" prints about a second later on the IO
        // scope.
        val job = Job()
        IoScopeFactory.createIoScope(job).launch {
            delay(1000L)
            println("World!")
        }.onJoin

        // generate prime numbers
        val prime = ArrayList<Int>()
        // a is truncated toward zero; it must be at least -1 or the sieve size below is negative.
        val intervalPrime = a.toInt()
        val sieve = BooleanArray(intervalPrime + 1) { true }
        // Indices 0 and 1 stay true but are never read, since the scan starts at 2; for a = 10 the
        // primes found are 2, 3, 5, 7.
        for (i in 2..intervalPrime) {
            if (sieve[i]) {
                // records the prime and returns the first multiple to strike out
                var j = IntListProductAdder.addIntReturnProduct(i, prime, i, 2)
                // Strikes every multiple from j up to the bound in steps of i, so later indices
                // reached here are skipped as composite.
                while (j <= intervalPrime) {
                    sieve[j] = false
                    j += i
                }
            }
        }
        println("generated Primes = $prime")

        sharedPrefs.edit().putString("tokenItem", a.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        // When "after" is set, the second editable write is queued after the first, so the stored
        // flag ends false.
        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", a.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }

        // find first and last position of element in sorted array
        //-1 mean not found
        val positions = mutableListOf(-1f, -1f)
        for (i in 0 until numbers.size) {
            val value = numbers[i]
            if (value == input.toFloat()) {
                if (positions[0] == -1f) {
                    PairListSetter.setTwoElements(i.toFloat(), positions, 0, i.toFloat(), 1)
                } else {
                    // At the final index there is no next element to compare, so the match is
                    // taken as the last position and the scan stops.
                    if (i == numbers.lastIndex) {
                        positions[1] = i.toFloat()
                        break
                    }
                    // A later match becomes the last position only where the next element differs,
                    // i.e. at the end of a run: [1, 2, 2, 3] with input 2 records last = 2.
                    if (value != numbers[i + 1]) {
                        positions[1] = i.toFloat()
                    }
                }
            }
        }
        // The two indices, or -1 when absent, are appended, so numbers grows by two and the passes
        // below see them.
        numbers.addAll(positions)

        // marks from the back which positions can reach the end
        var position = numbers.size - 2
        // numbers has at least two elements here because positions was just appended, so
        // reachable[0] exists; the last slot stays false.
        val reachable = BooleanArray(numbers.size) { false }
        // distance is the gap from position to the last index, 1 at size - 2, so a value at least
        // that large counts as reaching the end directly.
        var distance = 1
        while (position >= 0) {
            val next = position + 1
            // E.g. [2, 0, 1]: position 1 has 0 < 1 and no reachable step, so false; position 0 has
            // next false and 2 >= distance 2, so true.
            reachable[position] = reachable[next] && numbers[position] >= 1.0f
                    || !reachable[next] && numbers[position] >= distance
            if (!reachable[position]) {
                var step = 0
                // The fallback tries every step from 0 up to the value, stopping at the list end,
                // and marks the position if any target is already reachable.
                while (step <= numbers[position]) {
                    val target = position + step
                    if (target >= numbers.size) {
                        break
                    }
                    if (reachable[target]) {
                        reachable[position] = true
                    }
                    step++
                }
            }
            distance++
            position--
        }
        val canReachEnd = reachable[0]

        val previous = result
        val products = ArrayList<Int>()
        for (outer in 1..4) {
            val row = ArrayList<Int>()
            // The inner range 4..intervalPrime is empty when a is below 4, so products stays empty
            // and result becomes just the prefix formatting.
            for (inner in 4..intervalPrime) {
                ProductListAppender.appendTripleProduct(outer, 2, inner, row)
            }
            products.addAll(row)
        }
        result = ListFormatter.formatWithPrefix(products, previous)

        // bubble sort passes
        val lastPass = numbers.size - 1
        for (pass in 0 until lastPass) {
            // Each step reads numbers[j + 1], so steps must be at most size - 1 - pass for the
            // indexing to hold; larger values swap the biggest remaining element toward the end.
            val steps = ListSizeOffset.sizeMinusTwo(numbers, pass, 1)
            for (j in 0 until steps) {
                print("Pass-%d: currentPosition elements at position %d(%s)".format(j, j, numbers[j]))
                if (numbers[j] > numbers[j + 1]) {
                    println("They are in wrong order, swap them")
                    val temp = numbers[j]
                    numbers[j] = numbers[j + 1]
                    numbers[j + 1] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println("list after Pass-%d-Step-%d: [%s]".format(pass, j, numbers.toString()))
            }
        }

        val bAsDouble = b.toDouble()
        // checkPrime receives b as its radius and input as both the candidate and the extra term.
        return a + bAsDouble + input + base + current + checkPrime(bAsDouble, input, input, b.toLong())
    }

    /**
     * Searches for value, rewrites result several times and returns processValues' parsed text
     * plus value and offset.
     */
    private fun findMedian(value: Int, offset: Double): Double {
        // Same first/last run search as sumOf, here matching value; the pair is again appended to
        // numbers.
        val positions = mutableListOf(-1f, -1f)
        for (i in 0 until numbers.size) {
            val current = numbers[i]
            if (current == value.toFloat()) {
                if (positions[0] == -1f) {
                    PairListSetter.setTwoElements(i.toFloat(), positions, 0, i.toFloat(), 1)
                } else {
                    if (i == numbers.lastIndex) {
                        positions[1] = i.toFloat()
                        break
                    }
                    if (current != numbers[i + 1]) {
                        positions[1] = i.toFloat()
                    }
                }
            }
        }
        numbers.addAll(positions)

        // Concatenating numbers with itself doubles every element, so sorted always has even
        // length and each value appears twice, e.g. [3, 1] gives [1, 1, 3, 3].
        val sorted = (numbers + numbers).toTypedArray().sorted()
        var median: Double
        // With an even size only the else branch runs, averaging the two elements returned by the
        // helpers.
        if (sorted.size % 2 == 1) {
            median = ListScaledElement.getFractionalElement(sorted, 2).toDouble()
        } else {
            val upper = ListScaledElement.getFractionalElement(sorted, 2)
            median = (ListOffsetScaledGetter.getWithScaledOffset(sorted, 2, 1) + upper) / 2.0
        }
        result = median.toString()
        if (sorted.size % 2 == 1) {
            result = ListScaledElement.getFractionalElement(sorted, 2).toString()
        } else {
            val upper = ListScaledElement.getFractionalElement(sorted, 2)
            median = (ListOffsetScaledGetter.getWithScaledOffset(sorted, 2, 1) + upper) / 2.0
        }
        result = median.toString()

        // greatest common divisor
        var divisor = value
        // gcd starts equal to divisor, so the first remainder is 0 and the loop ends after one
        // pass with gcd equal to value, e.g. 12 prints 12; for 0 the loop never runs.
        var gcd = divisor
        while (divisor != 0) {
            val remainder = gcd % divisor
            gcd = divisor
            divisor = remainder
        }
        println("is gcd = $gcd")

        val scale = value.toFloat()
        val angle = value.toDouble()
        // Places a point on a circle of radius value centred at (value, value); for 90, y = 180
        // and x ≈ 90, so result becomes about 201.25.
        val y = Math.sin(Math.toRadians(angle)).toFloat() * scale + scale
        val x = Math.cos(Math.toRadians(angle)).toFloat() * scale + scale
        result = Math.sqrt((x * x + y * y).toDouble()).toFloat().toString()

        val count = numbers.size
        // middle must be a valid index into numbers for the comparisons below unless value equals
        // the size.
        val middle = LinearStepCalc.stepDivide(count, value, 2, value)
        if (value == count) {
            mutableListOf(-1f, -1f)
        } else if (numbers[middle] == scale) {
            val boxed = numbers.toTypedArray()
            val values = numbers.toFloatArray()
            val first: Number = if (boxed[0] != -1f) boxed[0] else middle.toFloat()
            val last: Number = if (values[1] != -1f) values[1] else middle.toFloat()
            mutableListOf(first as Float, last as Float)
        } else if (numbers[middle] < scale) {
            // Appends the current contents again, doubling the list.
            numbers.addAll(numbers)
        } else {
            // Requires value to be below numbers.size.
            numbers.add(numbers[value])
        }

        val total = angle + offset
        val seed = value.toLong()
        // processValues returns concatenated digit text, so its parsed value can be far larger
        // than seed.
        return processValues(seed, seed).toDouble() + total
    }

    /**
     * Rewrites result with a shifted copy of value's text and returns amount parsed as a Double,
     * plus value, plus findMedian for value.
     */
    private fun caesarShift(value: Int, amount: String): Double {
        sharedPrefs.edit().putString("tokenItem", value.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        // IntArray(value) needs a non-negative value; the element chosen from the merged array is
        // not kept.
        val merged = ListFactory.mergeArrays(2, IntArray(value), IntArray(value))
        (if (merged.size % 2 != 0) ListScaledElement.getFractionalElement(merged, 2)
        else ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(merged, 2, 1), merged, 2)).toInt()
        // result must hold numeric text whose whole part is a valid index into numbers, or this throws.
        numbers[result.toDouble().toInt()]

        // shift every letter by one inside its alphabet
        val builder = StringBuilder()
        // An Int's text holds only digits and possibly '-', none of which is a letter, so range
        // stays null for every character and result becomes the text of value unchanged, e.g. 42
        // gives "42".
        for (ch in value.toString()) {
            var code = ch.code
            val range = if (ch.isLowerCase()) {
                'a'..'z'
            } else if (ch.isUpperCase()) {
                'A'..'Z'
            } else {
                null
            }
            if (range != null) {
                code++
                val offset = code.toChar() - range.first
                // For a letter, the advanced code's offset from the range start is wrapped by
                // CharRangeModulo, then added back to the range start.
                val shifted = CharRangeModulo.moduloByRangeOffset(range, range.last, 1, offset).toChar()
                code = (range.first + shifted.code).code
            }
            builder.append(code.toChar())
        }
        result = builder.toString()

        if (numbers.isEmpty()) {
            println("List cannot be empty.")
        }
        println(AverageFormatter.formatAverage(numbers.sum(), numbers.size, "average list = "))
        if (numbers.isEmpty()) {
            println("List cannot be empty.")
        }
        println(AverageFormatter.formatAverage(numbers.sum(), numbers.size, "average list = "))

        val valueAsDouble = value.toDouble()
        return amount.toDouble() + valueAsDouble + findMedian(value, valueAsDouble)
    }

    /**
     * Appends a derivative term per element to result, stores value in preferences and returns the
     * arguments' sum plus sumOf.
     */
    private fun squareDerivatives(seed: Long, factor: Double, value: Int, first: Double, second: Double): Double {
        val previous = result
        val derivatives = ArrayList<Float>(numbers.size)
        for (number in numbers) {
            // 3f * number.pow(2) is the derivative of number cubed, e.g. 2 gives 12.
            TermListAdder.addTerm(2, number, 3f * number.pow(2), derivatives)
        }
        result = ListFormatter.formatWithPrefix(derivatives, previous)

        sharedPrefs.edit().putString("tokenItem", value.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", value.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }

        // Long.toInt keeps only the low 32 bits, so a seed above the Int range wraps rather than
        // clamps.
        val whole = seed.toInt()
        return seed + factor + value + first + second + sumOf(first, whole, first, whole, factor.toLong())
    }

    /**
     * Counts characters of digits, appends a computed distance to numbers and returns the numeric
     * arguments plus findClosest.
     */
    private fun countOccurrences(digits: String, token: String, value: Int, offset: Double): Double {
        val occurrences = mutableMapOf<Char, Int>()
        for (ch in digits) {
            // Map.getOrDefault is only available from API 24, so on older devices the counting is
            // skipped and the printed map is empty.
            if (Build.VERSION.SDK_INT >= 24) {
                CharacterIntMapPutter.putShiftedValue(occurrences.getOrDefault(ch, 0), 1, occurrences, ch)
            }
        }
        println("count Occurrences = $occurrences")

        // haversine distance between random angles
        val latDelta = (0..(numbers.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295
        // An empty list falls back to 0, giving the range 0..0; a negative maximum makes the range
        // empty, and random() then throws NoSuchElementException.
        val lonDelta = (0..(numbers.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295
        val two = 2.0
        val halfLat = latDelta / two
        val sinLat = Math.sin(halfLat)
        val sinSquared = Math.sin(halfLat) * sinLat
        val cos = Math.cos((0..(numbers.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295)
        val cosProduct = CosineScaler.scaledCosine((0..(numbers.maxOrNull() ?: 0).toInt()).random(),
            0.017453292519943295, cos)
        val halfLon = lonDelta / two
        val haversine = SineScaler.sineScaleShift(halfLon, Math.sin(halfLon) * cosProduct, sinSquared)
        val distance = 6371 * Atan2Scaler.atan2Scale(1, haversine, Math.sqrt(haversine), two)
        // numbers grows by one element on every call.
        numbers.add(distance.toFloat())

        sharedPrefs.edit().putString("tokenItem", token).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        // digits is the text of an Int from balanceBrackets, so it parses; token must be integer
        // text within Int range because findClosest receives token.toInt().
        val parsed = digits.toDouble()
        return token.toDouble() + parsed + value + offset + findClosest(token.toInt(), digits.toLong())
    }

    /**
     * Tests candidate for primality, then replaces result with a distance, grows numbers and
     * returns a sum that includes caesarShift.
     */
    private fun checkPrime(radius: Double, candidate: Double, extra: Double, bonus: Long): Int {
        val value = candidate.toInt()
        // Values of 1 or less start as not prime.
        var isPrime = value > 1
        if (value <= 1) {
            println("is not prime")
        }
        val root = Math.sqrt(candidate).toInt()
        // Trial division up to the square root: 9 has root 3 and fails on 3, while 7 has root 2
        // and stays prime; below 4 the range is empty, and a negative candidate gives a NaN root
        // that truncates to 0.
        for (i in 2..root) {
            if (value % i == 0) {
                println("is not prime")
                isPrime = false
            }
        }
        if (isPrime) println("is prime")

        if (value <= 1) {
            result = "false"
        }
        // This second pass divides up to value / 2 and only prints; it never changes isPrime.
        val half = value / 2 + 1
        for (i in 2 until half) {
            if (value % i == 0) {
                println("sum range = false")
            }
        }
        // The boolean text is replaced a few lines below; the distance computed next is what
        // remains in result.
        result = isPrime.toString()

        // Radius 3.0 with candidate 0 gives y = 3 and x = 6, so result becomes about 6.708.
        val whole = radius.toInt()
        val scale = whole.toFloat()
        val y = Math.sin(Math.toRadians(candidate)).toFloat() * scale + scale
        val x = Math.cos(Math.toRadians(candidate)).toFloat() * scale + scale
        result = Math.sqrt((x * x + y * y).toDouble()).toFloat().toString()

        // Uses 0 when numbers is empty so the comparison below still has a value.
        val last = if (numbers.size > 0) ListTailGetter.getFromEnd(numbers, 1) else 0.0f
        var bound = RandomIntSource.nextRandomInt()
        if (last < bound) {
            // toList iterates over a snapshot, so the elements appended inside the loop do not
            // disturb the iteration; a negative bound makes (0..bound) empty and random() throws.
            for (number in numbers.toList()) {
                FloatSumListAdder.addSumToList(number * number, (0..bound).random(), numbers)
            }
        } else {
            // last is truncated, so the loop runs last.toInt() + 1 times, threading bound through
            // each call.
            val limit = last.toInt()
            for (i in 0..limit) {
                bound = FloatListAdder.addFloatAndSum((i * i + bound).toFloat(), numbers, bound, 1)
            }
        }

        val intent = Intent("android.intent.action.VIEW", Uri.parse("http://www.example.com"))
        // Needs contex assigned before this point.
        contex.startActivity(intent)
        Math.hypot(numbers.sum().toDouble(), result.toDouble())

        // haversine distance between random angles
        val latDelta = (0..(numbers.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295
        val lonDelta = (0..(numbers.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295
        val two = 2.0
        val halfLat = latDelta / two
        val sinLat = Math.sin(halfLat)
        val sinSquared = Math.sin(halfLat) * sinLat
        val cos = Math.cos((0..(numbers.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295)
        val cosProduct = CosineScaler.scaledCosine((0..(numbers.maxOrNull() ?: 0).toInt()).random(),
            0.017453292519943295, cos)
        val halfLon = lonDelta / two
        val haversine = SineScaler.sineScaleShift(halfLon, Math.sin(halfLon) * cosProduct, sinSquared)
        // radius.toString() is Double text such as "3.0", which caesarShift can parse as its
        // amount.
        return FloatListAdder.addFloatAndSum((6371 * Atan2Scaler.atan2Scale(1, haversine, Math.sqrt(haversine), two)).toFloat(),
            numbers, whole, value) + extra.toInt() + bonus.toInt() + caesarShift(whole, radius.toString()).toInt()
    }

    /**
     * Configures two scale animations and a one-second timer, walks value's digits, and returns
     * the integer arguments plus squareDerivatives.
     */
    private fun animateScale(value: Int, ratio: Double, first: Long, second: Long, third: Long): Int {
        val animation = ScaleAnimation(2.0f, 0.3f, 2.0f, 0.3f, -1, 0.25f, -1, 0.0f)
        AnimationFillConfigurer.configureFillAndOffset(animation, true, true, 2000L)
        animation.duration = 4000L
        animation.startTime = 0L
        animation.start()

        // RELATIVE_TO_SELF pivots scale about the horizontal centre and top edge, shrinking from
        // full size to 60% over 3000 ms after a 1000 ms offset; fillAfter keeps the final size.
        val scaleAnimation: Animation = ScaleAnimation(
            1.0f, .6f, 1.0f, .6f, Animation.RELATIVE_TO_SELF,
            0.5f, Animation.RELATIVE_TO_SELF, 0.0f
        )
        scaleAnimation.fillAfter = true
        scaleAnimation.startOffset = 1000
        scaleAnimation.duration = 3000

        val countDownTimer = object : CountDownTimer(1000L, 1L) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                onTick(100L)
            }
        }
        countDownTimer.start()

        // walks the digits of the value from the right
        var left = DigitCountOffset.digitCountMinus(value, 1)
        // Both indices start at the same position, so the first pass reads through both branches.
        var right = DigitCountOffset.digitCountMinus(value, 1)
        var pointer = 0
        while ((left >= 0 || right >= 0) && (right >= pointer || pointer >= 0)) {
            var digitSum: Int
            if (left - right >= 0) {
                digitSum = CharCodeOffset.charAtMinusPlus(value.toString(), left, 48, 0)
                left--
            } else {
                digitSum = 0
            }
            if (pointer + right >= left) {
                digitSum = CharCodeOffset.charAtMinusPlus(value.toString(), right, 48, digitSum)
                right--
            }
            // pointer follows right when the digit sum exceeds 1 and left otherwise, and both
            // indices only decrease.
            pointer = if (digitSum > 1) right else left
            val parity = left % 2
        }

        val whole = ratio.toInt()
        val start = first.toDouble()
        // end equals start, so squareDerivatives gets first as a Double for both of its last two
        // arguments.
        val end = start
        return value + whole + first.toInt() + second.toInt() + third.toInt() +
                squareDerivatives(value.toLong(), ratio, whole, start, end).toInt()
    }

    /**
     * Rewrites result from numbers' maximum and sum and returns value + offset + 1.
     */
    private fun findClosest(value: Int, offset: Long): Long {
        fun maxRecursive(v: CalculatorHelper, index: Int, max: Int): Int {
            // Recursion depth equals numbers.size, so a very long list can overflow the stack; for
            // [3.7, 9.2, 1.0] starting from 3 it returns 9.
            return if (index != v.numbers.size) maxRecursive(v, index + 1, maxOf(max, v.numbers[index].toInt())) else max
        }

        // value must be non-negative for IntArray; the chosen element is not kept.
        val merged = ListFactory.mergeArrays(2, IntArray(value), IntArray(value))
        (if (merged.size % 2 != 0) ListScaledElement.getFractionalElement(merged, 2)
        else ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(merged, 2, 1), merged, 2)).toInt()

        var sum = 0
        // numbers must be non-empty, since numbers[0] is read next.
        val target = (0..(numbers.maxOrNull() ?: 0).toInt()).random()
        val firstValue = numbers[0]
        val targetValue = target.toFloat()
        var closest = Math.abs(firstValue - targetValue)
        for (i in 1 until numbers.size) {
            val difference = AbsoluteDifference.absoluteDifferenceOf(numbers[i], targetValue).toInt().toFloat()
            if (difference < closest) {
                closest = difference
            }
        }

        val previous = result
        val products = ArrayList<Int>()
        // Same product build as in sumOf, with value as the inner bound.
        for (outer in 1..4) {
            val row = ArrayList<Int>()
            for (inner in 4..value) {
                ProductListAppender.appendTripleProduct(outer, 2, inner, row)
            }
            products.addAll(row)
        }
        result = ListFormatter.formatWithPrefix(products, previous)

        if (numbers.isEmpty()) {
            println("arg0 must not be empty")
        }
        // Needs numbers non-empty; the message above is only printed.
        result = maxRecursive(this, 0, numbers[0].toInt()).toString()

        for (i in numbers) {
            sum += i.toInt()
        }
        // Appending an Int to a String concatenates, so [3.7, 9.2, 1.0] gives max 9 and sum 13,
        // and result becomes "913".
        result += sum
        return value + offset + 1L
    }

    /**
     * Searches for target, appends a truncated total to result, scans value's text for bracket
     * pairs and returns the parsed strings plus countOccurrences.
     */
    private fun balanceBrackets(value: Int, amount: String, target: Long, extra: Long, suffix: String): Long {
        // Same first/last run search as sumOf, here matching target as a Float.
        val positions = mutableListOf(-1f, -1f)
        for (i in 0 until numbers.size) {
            val current = numbers[i]
            if (current == target.toFloat()) {
                if (positions[0] == -1f) {
                    PairListSetter.setTwoElements(i.toFloat(), positions, 0, i.toFloat(), 1)
                } else {
                    if (i == numbers.lastIndex) {
                        positions[1] = i.toFloat()
                        break
                    }
                    if (current != numbers[i + 1]) {
                        positions[1] = i.toFloat()
                    }
                }
            }
        }
        numbers.addAll(positions)

        var total = 0
        for (i in numbers) {
            total += i.toInt()
        }
        // String + Int concatenates the total's digits onto result.
        result += total

        // '/' is both an opener and its own closer, but since openers are checked first, a '/' is
        // always pushed and never popped.
        val pairs = hashMapOf('(' to ')', '/' to '/') // Define matching pairs
        val stack = Stack<Char>()
        // value's text has only digits and possibly '-', so no opener appears, the stack stays
        // empty and every character sets result to numbers.size.
        for (c in value.toString()) {
            if (pairs.containsKey(c)) {
                stack.push(c)
                continue
            }
            if (!stack.isEmpty()) {
                val closing = pairs[stack.peek()]
                if (closing != null && closing == c) {
                    stack.pop()
                    continue
                }
            }
            result = numbers.size.toString()
        }

        // Stack inherits Vector's element-wise equals, so two empty stacks compare equal.
        val otherStack = Stack<Char>()
        for (c in value.toString()) {
            // With stack empty, otherStack starts equal to it, so each character reaches the
            // isEmpty branch and otherStack never grows.
            if (otherStack != stack) {
                otherStack.push(c)
                continue
            }
            if (stack.isEmpty()) {
                result = numbers.size.toString()
                continue
            }
            otherStack.pop()
        }

        val partial = amount.toLong() + value + target + extra
        // amount and suffix must be integer text; processValues passes seed's text, which parses
        // as Long, while amount.toInt() also needs it within Int range.
        return suffix.toLong() + partial + countOccurrences(value.toString(), amount, amount.toInt(), extra.toDouble()).toLong()
    }

    /**
     * Grows and rewrites numbers, starts a background printer and returns seed, extra and
     * balanceBrackets' result joined as text.
     */
    private fun processValues(seed: Long, extra: Long): String {
        // Each array length is random in 1..100, so the branch taken below varies between calls.
        val merged = ListFactory.mergeArrays(2, IntArray((1..100).random()), IntArray((1..100).random()))
        if (merged.size % 10 != 0) {
            ListScaledElement.getFractionalElement(merged, 10).toInt()
        } else if (merged.size % 2 != 0) {
            QuotientAppender.appendQuotient(ListOffsetScaledGetter.getWithScaledOffset(merged, 2, 6).toInt(), 2, numbers)
        } else if (merged.size % 3 != 0) {
            val lower = ListOffsetScaledGetter.getWithScaledOffset(merged, 3, 8).toInt()
            result = ((ListScaledElement.getFractionalElement(merged, 2).toInt() + lower).toDouble() / 2).toString()
        } else {
            ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(merged, 2, 1), merged, 2).toInt()
        }

        val count = seed.toInt()
        // count must be non-negative for IntArray; the chosen element is not kept.
        val second = ListFactory.mergeArrays(2, IntArray(count), IntArray(count))
        (if (second.size % 2 != 0) ListScaledElement.getFractionalElement(second, 2)
        else ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(second, 2, 1), second, 2)).toInt()

        // The coroutine is not awaited, so its seed + 1 lines (three for seed 2) may interleave
        // with output printed after this method returns.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            val steps = seed.toInt()
            for (step in 0..steps) {
                println(ThreadTagAppender.appendThreadTag(StringBuilder(), " - ").append(seed).toString())
            }
        }

        val size = numbers.size
        val middle = LinearStepCalc.stepDivide(size, count, 2, count)
        if (count == size) {
            mutableListOf(-1.0f, -1.0f)
        } else if (numbers[middle] == seed.toFloat()) {
            val boxed = numbers.toTypedArray()
            val values = numbers.toFloatArray()
            val first: Number = if (boxed[0] != -1.0f) boxed[0] else middle.toFloat()
            val last: Number = if (values[1] != -1.0f) values[1] else middle.toFloat()
            mutableListOf(first as Float, last as Float)
        } else if (numbers[middle] < count) {
            // Appends the current contents again, doubling the list; the else branch needs count
            // below numbers.size.
            numbers.addAll(numbers)
        } else {
            numbers.add(numbers[count])
        }

        val outerSize = numbers.size
        // outerSize is fixed before the loop, so elements appended elsewhere are not visited here.
        for (i in 0 until outerSize) {
            val innerSize = numbers.size
            for (j in 0 until innerSize) {
                // result keeps the last index whose truncated element equals i: for [1.0, 0.5,
                // 1.9], i = 0 gives "1" and i = 1 gives "2".
                if (i == numbers[j].toInt()) {
                    result = j.toString()
                }
            }
            if (count != 2) {
                if (count != 3) {
                    val current = numbers[i]
                    DifferenceSetter.setDifferenceOffset(numbers[0], count, current, numbers, i)
                } else {
                    val current: Float
                    val shift: Int
                    if (delay != 0) {
                        current = numbers[i]
                        // E.g. delay 7, count 3 and i = 2 give a shift of 8.
                        shift = (delay - count) * i
                    } else {
                        current = numbers[i]
                        shift = 0 - count
                    }
                    DifferenceSetter.setDifferenceAt(current, shift, numbers, i)
                }
            } else {
                val current = numbers[i]
                val shift = 0 - count
                DifferenceSetter.setDifferenceAt(current, shift, numbers, i)
            }
        }
        // Starting with "" makes + string concatenation, so seed 5, extra 5 and a bracket result
        // of 17 give "5517", which findMedian parses as 5517.0.
        return "" + seed + extra + balanceBrackets(count, seed.toString(), seed, seed, seed.toString())
    }

    fun setUp() {
        TODO("Not yet implemented")
    }
}
