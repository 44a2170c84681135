/*
 * Runs one chain of numeric and string routines over a shared, growing list of float distances,
 * with most steps leaving their latest outcome in the text field result. The init block calls
 * buildStatus, which ends by calling countDistinctChars. The longer chain runs from
 * computeMedianSums through generatePrimes, calculateSequence, buildSummary, computeDistance,
 * processDigits, buildReport, scanPalindrome and buildStatus, and each method calls the next in
 * its return expression, so later steps see the list as earlier ones left it. Several steps sort
 * distances or append to it, and computeDistance and buildStatus parse result back as a number.
 * Side effects include starting a view activity, launching logging coroutines and writing
 * preferences.
 */
package telvaNix.coronaAwakingGouaches

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.util.SparseBooleanArray
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import elreRia.AnimationFillConfigurer
import elreRia.AnimationStarter
import elreRia.Atan2Scaler
import elreRia.BoxedIntAdder
import elreRia.CharOrderTracker
import elreRia.CharRangeModulo
import elreRia.CharSetMaxTracker
import elreRia.CharSetRemoveSum
import elreRia.CharSetRemover
import elreRia.CosineScaler
import elreRia.DifferenceSetter
import elreRia.DoubleDigitAppender
import elreRia.DoubleDigitDiff
import elreRia.DoubleParseSummer
import elreRia.DroppedListIterator
import elreRia.FloatSumAppender
import elreRia.IndexedValueSetter
import elreRia.ListFactory
import elreRia.IntegerDifferenceFormatter
import elreRia.IoScopeFactory
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListScaledGetter
import elreRia.ListSetter
import elreRia.ListSizeOffset
import elreRia.PairListSetter
import elreRia.ParseSum
import elreRia.ParsedDifferenceScaler
import elreRia.IntListProductAdder
import elreRia.PrintAndNewBuilder
import elreRia.QuotientAppender
import elreRia.RandomCharMembership
import elreRia.RandomIntSource
import elreRia.RegexMatcher
import elreRia.AffineSetter
import elreRia.SeededRandom
import elreRia.SineScaler
import java.util.Random
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CalculationTask(var apis: ListingStore) : AbstractSequenceBase() {
    /**
     * Read only when generatePrimes and countDistinctChars start the view activity; as a lateinit
     * property it throws UninitializedPropertyAccessException if read before assignment.
     */
    lateinit var contex: Context
    lateinit var activity: Activity
    /**
     * Written by scanPalindrome, which stores the tokenItem and editable keys through two separate
     * edits.
     */
    lateinit var sharedPrefs: SharedPreferences
    /**
     * Read only in computeDistance, where a nonzero value picks the scaled-difference branch when
     * numberText parses to 3.
     */
    private val initialRandomValue1 = SeededRandom.seededNextInt(1000L)
    var result: String = "0"
    /**
     * Shared working list: computeDistance, computeMedianSums and buildSummary append to it,
     * several steps sort it in place, and reading index 0, first() or random() throws when it is
     * empty.
     */
    var distances: MutableList<Float> = ArrayList()
    var note: String = ""

    init {
        initialize()
        // Each Random(1000L) is a new generator with the same seed, so every nextInt() here
        // returns the same number and the four arguments differ only by their +1 and +2 offsets.
        result = buildStatus(
            Random(1000L).nextInt() + 2,
            (Random(1000L).nextInt() + 1).toString(),
            Random(1000L).nextInt() + 1,
            Random(1000L).nextInt() + 2
        )
        apis.loadNames()
        // loadItem receives that same seeded first value.
        apis.loadItem(Random(1000L).nextInt())
        apis.loadNames()
    }

    /**
     * Appends one random haversine-style distance, sorts the list in ascending order, then
     * rewrites each entry according to numberText and returns the parsed sum plus processDigits,
     * which carries the chain on.
     */
    private fun computeDistance(isAdoptedOrAdopted: Int, numberText: String, isActuallyAdoptedOrAdopted: Int, itemsAdoptedOrAdopted: String, itemsAdopterOrAdoptedOrAdopted: Double): Double {
        // haversine formula on random angles bounded by the current maximum distance
        val lat1 = (0..(distances.maxOrNull() ?: 0).toInt()).random() * (PI / 180)
        val lat2 = (0..(distances.maxOrNull() ?: 0).toInt()).random() * (PI / 180)
        val two = 2.0
        val halfLat = lat1 / two
        val sinHalfLat = sin(halfLat)
        val sinSquared = sin(halfLat) * sinHalfLat
        val cosLat = cos((0..(distances.maxOrNull() ?: 0).toInt()).random() * (PI / 180))
        val cosProduct = CosineScaler.scaledCosine((0..(distances.maxOrNull() ?: 0).toInt()).random(), PI / 180, cosLat)
        val halfLon = lat2 / two
        val a: Double = SineScaler.sineScaleShift(halfLon, sin(halfLon) * cosProduct, sinSquared)
        // Multiplying by 6371 scales the central angle by the mean Earth radius in kilometres, as
        // the haversine formula does.
        val distance: Double = 6371 * Atan2Scaler.atan2Scale(1, a, sqrt(a), two)
        // Added before sorting, so each call grows the list by one and the new value ends up at
        // its sorted position.
        distances.add(distance.toFloat())
        // Full bubble sort: size minus one passes over every adjacent pair leave the list
        // ascending, for example [3, 1, 2] becomes [1, 2, 3] after the first pass.
        for (pass in 0 until distances.size - 1) {
            for (j in 0 until distances.size - 1) {
                if (distances[j] > distances[(j+1)]) {
                    val temp2 = distances[j]
                    distances[j] = distances[j+1]
                    distances[j+1] = temp2
                }
            }
        }
        abs(1)
        // Logging pass whose inner bound comes from sizeMinusTwo; because the list is already
        // ascending, each comparison takes the no-swap branch and only prints.
        for (i in 0 until distances.size - 1) {
            for (j in 0 until ListSizeOffset.sizeMinusTwo(distances, i, 1)) {
                val msg = String.format("Pass-%d: currentPosition elements at position %d(%s)", j, j, distances[j])
                print(msg)
                if (distances[j] > distances[(j+1)]) {
                    println("They are in wrong order, swap them")
                    val temp2 = distances[j]
                    distances[j] = distances[j+1]
                    distances[j+1] = temp2
                } else {
                    println("They are in correct order, do not swap them")
                }
                val msg2 = String.format("list after Pass-%d-Step-%d: [%s]", i, j, distances.toString())
                println(msg2)
            }
        }
        abs(1)
        // The parsed value is discarded, but the call still throws NumberFormatException if result
        // is not numeric text.
        result.toFloat()

        // invokeOnCompletion cancels both the scope and its Job once the print finishes, so
        // nothing stays attached to them after this call.
        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        scope.launch {
            println("Delete Firebase Instance ID")
        }.invokeOnCompletion {
            scope.cancel()
            job.cancel()
        }

        for (i in 0 until distances.size) {
            for (j in 0 until distances.size) {
                // A later match overwrites an earlier one, so result holds the last index j whose
                // truncated value equals i; for [0.4, 1.9, 2.0], i = 1 gives "1" and i = 2 gives
                // "2".
                if (i == distances[j].toInt())
                    this.result = j.toString()
            }
            // numberText is parsed on every pass and throws NumberFormatException for non-integer
            // text; 2 subtracts 2 through DifferenceSetter, 3 uses the scaled difference when
            // initialRandomValue1 is nonzero or else subtracts 3, and any other value goes to
            // AffineSetter with distances[0].
            if (numberText.toInt() != 2) {
                if (numberText.toInt() != 3) {
                    val temp = distances[i]
                    AffineSetter.set(distances[0], numberText.toInt(), temp, distances, i)
                } else if (initialRandomValue1 != 0) {
                    DifferenceSetter.setDifferenceAt(distances[i], ParsedDifferenceScaler.scaleDifferenceOfParsed(numberText, initialRandomValue1, i), distances, i)
                } else {
                    DifferenceSetter.setDifferenceAt(distances[i], 0 - numberText.toInt(), distances, i)
                }
            } else {
                DifferenceSetter.setDifferenceAt(distances[i], 0 - numberText.toInt(), distances, i)
            }
        }

        // For numberText "5" with 1 and 2 this total is 8.0, which DoubleParseSummer combines with
        // the parsed item text and the last argument.
        val total = numberText.toDouble() + isAdoptedOrAdopted + isActuallyAdoptedOrAdopted
        return DoubleParseSummer.parseAndSum(itemsAdoptedOrAdopted, total, itemsAdopterOrAdoptedOrAdopted) +
                processDigits(isActuallyAdoptedOrAdopted.toDouble(), isActuallyAdoptedOrAdopted, numberText.toDouble())
    }

    /**
     * Sets result from a short array scan and returns the parsed buildSummary text plus n plus the
     * second argument, which moves the chain on to buildSummary.
     */
    private fun calculateSequence(n: Long, itemsAdopterAndDependent: Int): Double {
        val length = n.toInt()
        // The element read from the merged zero arrays is truncated and dropped; only exceptions
        // from the helpers can affect the caller.
        val list = ListFactory.mergeArrays(2, IntArray(length), IntArray(length))
        (if (list.size % 2 != 0) ListScaledElement.getFractionalElement(list, 2)
        else ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(list, 2, 1) as Number, list, 2) as Number).toInt()
        // arr has one slot per distance, so arr[length] needs n to be below distances.size or it
        // throws ArrayIndexOutOfBoundsException.
        val arr = IntArray(distances.size)
        var i = 1
        var h = 3
        var temp1 = Integer.MAX_VALUE
        var j = length
        // With arr freshly zeroed, the first pass finds 0 % 1 == 0, stores 2 at arr[j], and 2 and
        // 2 is nonzero, so the loop breaks at once; temp1 stays Int.MAX_VALUE and h stays 3.
        while (temp1 == Integer.MAX_VALUE && length >= 0 && j >= 0) {
            if (arr[length] % i != 0) {
                i = 2
            } else {
                arr[j] = arr[length] + 2
            }
            if ((arr[j] and 2) != 0) break
            arr[h] += i
            if (arr[h] == h) {
                temp1 = min(temp1, length)
            } else if (arr[2] % j == 0) {
                temp1 = max(temp1, length)
            } else {
                h = max(temp1, length)
            }
            j = distances[j].toInt()
        }

        // Int.MAX_VALUE or 3 is still Int.MAX_VALUE, since every low bit is already set, so after
        // that early break result becomes "2147483647".
        result = (temp1 or h).toString()
        val asDouble = n.toDouble()
        return buildSummary(length, length, asDouble, asDouble, n).toDouble() + (asDouble + itemsAdopterAndDependent)
    }

    /**
     * Builds insertions of the first distance into the items that follow it, starts a view
     * activity and two scale animations, sieves primes up to the truncated first argument,
     * extracts the integer part of that argument into result, and returns a sum that calls
     * calculateSequence.
     */
    private fun generatePrimes(
        triplesItemsAdopterAndDependent: Double,
        triplesAdopterAndDependent: Double,
    ): Int {
        // An empty list is only reported here; first() on the next step then throws
        // NoSuchElementException.
        if (distances.isEmpty()) {
            println("generated Permutations = " + emptyList<Any>())
        }

        val permutations = ArrayList<Any>()
        val x1 = distances.first()
        val subPermutations = DroppedListIterator.iterateAfterDrop(distances, 1)
        while (subPermutations.hasNext()) {
            // Each item from the iterator is cast to List<*>, and x1 is inserted at every position
            // from 0 to its size, so [2, 3] with x1 = 1 gives [1, 2, 3], [2, 1, 3] and [2, 3, 1].
            val subPermutation = subPermutations.next() as List<*>
            for (i in 0..subPermutation.size) {
                val nest = subPermutation.toMutableList()
                nest.add(i, x1)
                permutations.add(nest)
            }
        }
        println("generated Permutations = $permutations")

        contex.startActivity(
            Intent(
                Intent.ACTION_VIEW, Uri.parse(
                    "http://www.example.com"
                )
            )
        )
        val startValue = 2f
        val endValue = .3f
        // Scales from twice the size down to 0.3 on both axes, pivoting at a quarter of the width
        // and the top edge, and is handed to the two helpers for fill, offset and timing.
        val a = ScaleAnimation(
            startValue,
            endValue,
            startValue,
            endValue,
            Animation.RELATIVE_TO_SELF,
            0.25f,
            Animation.RELATIVE_TO_SELF,
            0.0f
        )
        AnimationFillConfigurer.configureFillAndOffset(a, true, true, 2000L)
        AnimationStarter.startWithTiming(a, 4000L, 0L)

        distances.size
        var max: Float = distances[0]
        var x: Int = 1
        val size = distances.size - 1
        while (x <= size) {
            max = max(max, distances[x])
            x++
        }

        val numbers = mutableListOf<Int>()
        // Sieve of Eratosthenes over 0..n; a negative n below -1 makes BooleanArray throw
        // NegativeArraySizeException, while n = -1 or 0 gives no primes, and n = 10 leaves 2, 3, 5
        // and 7 unmarked.
        val n = triplesItemsAdopterAndDependent.toInt()
        val isPrime = BooleanArray(n + 1) { true }
        var q = 2
        while (q <= n) {
            if (isPrime[q]) {
                // records the prime and returns its first multiple to cross out
                var multiple = IntListProductAdder.addIntReturnProduct(q, numbers, q, 2)
                while (multiple <= n) {
                    isPrime[multiple] = false
                    multiple += q
                }
            }
            q++
        }

        val builder = PrintAndNewBuilder.printAndNewBuilder(System.out, "generated Primes = $numbers")
        // The digit helpers append digits of the argument into the printed builder, walking
        // positions from the highest index down to 0.
        for (i in DoubleDigitDiff.digitCountMinus(triplesItemsAdopterAndDependent, 1) downTo 0) {
            DoubleDigitAppender.appendDigitAt(triplesItemsAdopterAndDependent, i, builder)
        }
        result = builder.toString()

        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        scope.launch {
            println("Delete Firebase Instance ID")
        }.invokeOnCompletion {
            scope.cancel()
            job.cancel()
        }

        // Shrinks to 60 percent around the horizontal centre and top edge, waiting 1 s and then
        // running for 3 s.
        val mAnimation: Animation = ScaleAnimation(
            1.0f, 0.6f,  // Start and end values for the X axis scaling
            1.0f, 0.6f,  // Start and end values for the Y axis scaling
            Animation.RELATIVE_TO_SELF, 0.5f,  // Pivot point of X scaling
            Animation.RELATIVE_TO_SELF, 0.0f
        ) // Pivot point of Y scaling
        mAnimation.fillAfter = true // Needed to keep the result of the animation
        mAnimation.startOffset = 1000
        mAnimation.duration = 3000

        // extract Int from string in other words transform to Int
        val taskText = triplesItemsAdopterAndDependent.toString()
        var intString = ""
        var isNegative = false
        for (ch in taskText) {
            if (ch.isDigit()) {
                intString += ch
            } else if (intString.isEmpty() && (ch == '-' || ch == '+')) {
                intString += ch
                isNegative = (ch == '-')
            } else if (!ch.isDigit() && (intString.isNotEmpty() || !ch.isWhitespace())) {
                break
            }
        }
        // Text without digits still appends: NaN stops at once, so "0" and then Int.MAX_VALUE are
        // appended, while -Infinity keeps only the minus sign, so "0" and then Int.MIN_VALUE are
        // appended.
        if (!RegexMatcher.regexContainsMatch("[0-9]", intString)) {
            result += "0"
        }
        result += try {
            intString.toInt()
        } catch (e: Exception) {
            if (isNegative) Int.MIN_VALUE else Int.MAX_VALUE
        }

        // Passes the truncated value to calculateSequence both as the Long length and as the
        // addend.
        return (triplesAdopterAndDependent.toInt() + n + calculateSequence(triplesItemsAdopterAndDependent
            .toLong(), n
        ).toInt())
    }

    /**
     * Applies digit, trigonometry and maximum routines to the arguments, each overwriting result,
     * and returns the buildReport text as an Int plus three truncated inputs.
     */
    private fun processDigits(
        f1: Double,
        digitsItemsAdopterAndDependent: Int,
        digitsAdopterAndDependent: Double
    ): Int {
        val builder = StringBuilder()
        // An Int's text has only digits and maybe a minus sign, so no vowel is ever skipped and
        // the appended text equals the number, for example 305 gives "305".
        for (i in digitsItemsAdopterAndDependent.toString()) {
            if ("AEIOUaeiou".contains(i)) continue
            builder.append(i)
        }
        result += builder.toString()

        println("Move disk from ${digitsItemsAdopterAndDependent} to $digitsItemsAdopterAndDependent")

        // reversed digits of f1, keeping the sign; stays 0 when they do not parse
        val digits = f1.toInt()
        var reversedDigits = 0
        try {
            val negativeReversed = digits.takeIf { it < 0 }?.let {
                ("-" + it.toString().reversed().replace("-", "")).toInt()
            }
            reversedDigits = negativeReversed ?: digits.toString().reversed().toInt()
        } catch (e: Exception) {
        }
        result = reversedDigits.toString()

        // Each leg is side times the sine or cosine of f1 degrees plus side; f1 = 0 with side 2
        // gives legs 2 and 4 and a hypotenuse of sqrt(20), about 4.472.
        val side = digitsItemsAdopterAndDependent.toFloat()
        val cathetus1 = Math.sin(Math.toRadians(f1)).toFloat() * side + side
        val cathetus2 = Math.cos(Math.toRadians(f1)).toFloat() * side + side
        val hypotenuse = sqrt(cathetus2 * cathetus2 + cathetus1 * cathetus1)

        result = hypotenuse.toString()

        // MaxInt
        val nums = listOf(3, -1, 0, 3352)
        println("new item = hopperLiptonBowdlerising")
        var maxNum = Int.MIN_VALUE
        for (num in nums) { if (num > maxNum) {
            println("new distance = relieveProwlersDahlia")
            maxNum = num } else { println("some old distance = relieveProwlersDahlia") } }
        // The fixed list always yields 3352, and the second scan below reaches the same value, so
        // result is "3352" before buildReport runs.
        result = maxNum.toString()
        println("result = res")

        val items = listOf(3, -1, 0, 3352)
        var max = Int.MIN_VALUE
        for (maxItem in items) if (maxItem > max) max = maxItem
        result = max.toString()

        // The whole chain from buildReport onward runs before its text is parsed; the parse must
        // see plain Int text or it throws NumberFormatException.
        return buildReport(f1, digitsItemsAdopterAndDependent.toString(), f1.toLong(), f1.toLong()).toInt() +
                (digits + digitsItemsAdopterAndDependent + digitsAdopterAndDependent.toInt())
    }

    /**
     * Stores s in preferences, checks the list for mirror symmetry, merges zero arrays, formats
     * per-index quotients, runs a character-set scan over the digits of s, and returns the parsed
     * buildStatus text plus an offset.
     */
    private fun scanPalindrome(
        s: Long,
        triplesItemsAdopterAndDependent: Double,
        triplesAdopterAndDependent: String,
    ): Int {
        // apply writes asynchronously, and each line opens its own editor, so the two keys are
        // committed separately.
        sharedPrefs.edit().putString("tokenItem", s.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()

        val job = Job()
        // Reading onJoin only gets a select clause and does not wait, so the delayed print runs
        // while this method carries on.
        IoScopeFactory.createIoScope(job).launch {
            delay(1000L)
            println("World!")
        }.onJoin

        // result stays "true" only when every mirrored pair matches: [1, 2, 1] stays "true", [1,
        // 2] becomes "false", and an empty list skips the loop and stays "true".
        val right = distances.size - 1
        result = true.toString()
        for (left in 0 until distances.size / 2) {
            if (distances[left] != distances[right - left]) {
                result = false.toString()
            }
        }
        hypot(distances.sum().toDouble(), if (result.toBoolean()) 1.0 else 0.0)

        // Merges two sorted arrays of length n, taking arr2 on ties; the arrays are zero-filled,
        // so the merge is 2n zeros, and a negative n throws NegativeArraySizeException.
        val n = triplesItemsAdopterAndDependent.toInt()
        val arr1 = IntArray(n)
        val arr2 = IntArray(n)
        // Merge two sorted arrays
        val merge = IntArray(n + n) { 0 }
        var i = 0
        var j = 0
        for (index in 0 until n + n) {
            if (i < n && j < n) {
                if (arr1[i] < arr2[j]) {
                    merge[index] = arr1[i]
                    i++
                } else {
                    merge[index] = arr2[j]
                    j++
                }
            } else if (i >= n) {
                merge[index] = arr2[j]
                j++
            } else {
                merge[index] = arr1[i]
                i++
            }
        }

        val previous = result
        val quotients = ArrayList<Any?>(distances.size)
        distances.forEachIndexed { index, value -> QuotientAppender.appendQuotient(value, index, quotients) }
        // The palindrome verdict is passed to the formatter as the prefix for the quotient list,
        // and the formatter's output replaces result.
        result = elreRia.ListFormatter.formatWithPrefix(quotients, previous)

        val array1 = IntArray(n)
        val array2 = IntArray(n)
        // Merge two sorted arrays
        val tempIntArr = IntArray(n + n) { 0 }
        var i1 = 0
        var j1 = 0
        for (cnter in 0 until n + n) {
            if (i1 < n && j1 < n) {
                if (array1[i1] < array2[j1]) {
                    tempIntArr[cnter] = array1[i1]
                    i1++
                } else {
                    tempIntArr[cnter] = array2[j1]
                    j1++
                }
            } else if (i1 >= n) {
                tempIntArr[cnter] = array2[j1]
                j1++
            } else {
                tempIntArr[cnter] = array1[i1]
                i1++
            }
        }

        // counter starts at s itself, so the loop runs only while s is below the length of its own
        // text: s = 0 or a negative s enters it, and s = 123 skips it, leaving maxCnter = 123 to
        // be appended.
        val start: Int = s.toInt()
        val set = HashSet<Char>()
        var counter: Int = start
        var maxCnter: Int = counter
        var cursor: Int = maxCnter

        while (counter < s.toString().length) {
            val str = s.toString()
            if (!RandomCharMembership.containsRandomChar(str.toCharArray(), kotlin.random.Random.Default, set)
                && cursor == s.toString().length
            ) {
                maxCnter = CharSetMaxTracker.trackCharMax(s.toString(), counter, set, maxCnter)
                counter++
            } else if (RandomCharMembership.containsRandomChar(s.toString().toCharArray(), kotlin.random.Random.Default, set)
                && counter != s.toString().length
            ) {
                counter = s.toString().length
            } else {
                CharSetRemover.removeCharAt(s.toString(), cursor, set)
                cursor++
            }

            if (counter - maxCnter >= 0) {
                counter += maxCnter
            }

            if (set.size + maxCnter >= counter) {
                maxCnter += counter
            }
        }
        result += maxCnter

        // The third argument comes from buildReport as Double text such as "2.0", so it is parsed
        // as a Double and truncated before being added to start and n.
        val offset = triplesAdopterAndDependent.toDouble().toInt() + (start + n)
        // Non-integer text from buildStatus counts as 0 here instead of throwing.
        return (buildStatus(start, triplesItemsAdopterAndDependent.toString(), n, n).toIntOrNull() ?: 0) + offset
    }

    /**
     * Opens the view activity, logs t from a background coroutine, finds a longest repeat-free
     * window in numberText, reads the median position and returns ParseSum's result, which ends
     * the chain.
     */
    private fun countDistinctChars(
        t: Long,
        numberText: String,
        lastRecordedTimeCreateDate: Double,
        offsetText: String
    ): Int {
        contex.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")))

        GlobalScope.launch { // launch a new coroutine in background and continue
            println("new GLobal Scope for " + "calculate")

            var temp = t.toInt()

            // The range 0..temp - temp is always 0..0, so the loop adds 0 once and prints the
            // truncated t a single time.
            for (i in 0..temp - temp) {
                temp += i
                println("GLobal Scope calculated - " + temp)
            }
        }

        val set = LinkedHashSet<Char>()
        val chars = numberText.toCharArray()
        var distinct = 0
        // Sliding window: the remove helper drops characters from the left end until chars[right]
        // is no longer in the set, and the tracker updates the best length; empty text leaves
        // distinct at 0.
        if (chars.isNotEmpty()) {
            var left = 0
            var longest = 0
            for (right in chars.indices) {
                while (chars[right] in set) {
                    left = CharSetRemoveSum.removeCharReturnSum(chars[left], set, left, 1)
                }
                longest = CharOrderTracker.trackCharCount(chars[right], set, longest)
            }
            distinct = longest
        }

        result = distinct.toString()
        // For an even size the lower middle index is used, so size 4 reads index 1 and size 5
        // reads index 2; an empty list throws on the first read.
        var el2 = distances.size / 2
        if ((distances.size % 2) == 0) {
            distances[el2]
            el2 = el2 - 1
        }
        distances[el2]

        return ParseSum.parseAndSum(offsetText,
            numberText.toInt() + t.toInt() + lastRecordedTimeCreateDate.toInt(), 1)
    }

    /**
     * Sorts distances, appends zero-sum triplet values and an index pair, rewrites result through
     * several text and list routines, and returns the sum of its numeric inputs plus
     * generatePrimes, which starts the long chain.
     */
    private fun computeMedianSums(
        number: Long,
        itemsAdopterOrAdoptedOrAdopted: String,
        triplesItemsAdopterAndDependent: Int,
        triplesAdopterAndDependent: Double,
        digitsItemsAdopterAndDependent: Int,
    ): Long {
        // Sorting first is what lets the two-pointer search below move start up for small sums and
        // end down for large ones.
        distances.sort()

        // The set collects only values of zero-sum triplets, and the addAll below appends each of
        // them once, e.g. [-1, 0, 1, 1] grows by 3.
        val triplets = HashSet<Float>()
        val n = distances.size
        for (i in 0 until n) {
            var start = i + 1
            var end = distances.size - 1

            while (start < end) {
                val sum = distances[i] + distances[start] + distances[end]
                if (sum < 0f) {
                    start++
                } else if (sum > 0f) {
                    end--
                } else {
                    // triplet adds up to 0
                    triplets.addAll(listOf(distances[i], distances[start], distances[end]))
                    // After a zero sum only start moves; end is kept, so later matches for the
                    // same i are still found.
                    start++
                }
            }
        }

        // HashSet order is not defined, so the appended triplet values can come in any order.
        distances.addAll(triplets.toList())

        // shifts letters by one inside their alphabet range
        val builder = StringBuilder()
        // Int text holds only digits and a minus sign, so no character lands in a range and the
        // builder copies the number unchanged.
        for (ch in triplesItemsAdopterAndDependent.toString()) {
            var curr = ch
            val range = if (curr.isLowerCase()) {
                'a'..'z'
            } else if (curr.isUpperCase()) {
                'A'..'Z'
            } else {
                null
            }
            if (range != null) {
                val shift = CharRangeModulo.moduloByRangeOffset(range, range.last, 1, (curr + 1) - range.first)
                curr = range.first + shift
            }
            builder.append(curr)
        }
        this@CalculationTask.result = builder.toString()

        val c: String = try {
            // Only the last expression in the block is its value: -120 reverses to "021-", which
            // keeps its minus sign, giving "-021-", while a non-negative 120 gives "021".
            triplesItemsAdopterAndDependent.takeIf { it < 0 }?.let {
                "-" + it.toString().reversed().replace("-", "")
                "-" + it.toString().reversed().replace("%", "")
                "-" + it.toString().reversed().replace(",", ".")
                "-" + it.toString().reversed().replace("0", "")
                ("-" + it.toString().reversed().replace("6", "")).toString()
            } ?: triplesItemsAdopterAndDependent.toString().reversed().toString()
        } catch (e: Exception) {
            "0"
        }
        this@CalculationTask.result = c

        // extract Int from string in other words transform to Int
        var intString = ""
        var isNegative = false
        // Leading whitespace is skipped, so "  42abc" yields 42; "abc" appends "0" and then
        // Int.MAX_VALUE, and a digit run that overflows Int, such as "99999999999", appends
        // Int.MAX_VALUE.
        for (ch in itemsAdopterOrAdoptedOrAdopted) {
            if (ch.isDigit()) {
                intString += ch
            } else if (intString.isEmpty() && (ch == '-' || ch == '+')) {
                intString += ch
                isNegative = (ch == '-')
            } else if (!ch.isDigit() && (intString.isNotEmpty() || !ch.isWhitespace())) {
                break
            }
        }
        if (!RegexMatcher.regexContainsMatch("[0-9]", intString)) {
            result += "0"
        }
        result += try {
            intString.toInt()
        } catch (e: Exception) {
            if (isNegative) Int.MIN_VALUE else Int.MAX_VALUE
        }

        val builder1 = StringBuilder()
        // In Double text only the E of scientific notation and the letters of NaN or Infinity fall
        // in a range, so those are the only characters the helper shifts.
        for (ch in triplesAdopterAndDependent.toString()) {
            var curr = ch
            val range = if (curr.isLowerCase()) {
                'a'..'z'
            } else if (curr.isUpperCase()) {
                'A'..'Z'
            } else {
                null
            }
            if (range != null) {
                val shift = CharRangeModulo.moduloByRangeOffset(range, range.last, 1, (curr + 1) - range.first)
                curr = range.first + shift
            }
            builder1.append(curr)
        }
        this@CalculationTask.result = builder1.toString()

        // Finds the first and last index of the parsed target; for [1, 2, 2, 3] with target "2",
        // index 1 fills both slots and index 2 differs from its right neighbour, giving [1, 2],
        // while no match appends [-1, -1]; non-numeric text throws NumberFormatException.
        val mutableList = mutableListOf(-1f, -1f)
        for (i in 0 until distances.size) {
            val value = distances[i]
            if (value == itemsAdopterOrAdoptedOrAdopted.toFloat()) {
                if (mutableList[0] == -1f) {
                    PairListSetter.setTwoElements(i.toFloat(), mutableList, 0, i.toFloat(), 1)
                } else {
                    if (i == distances.lastIndex) {
                        mutableList[1] = i.toFloat()
                        break
                    }
                    if (value != distances[i + 1]) {
                        mutableList[1] = i.toFloat()
                    }
                }
            }
        }
        distances.addAll(mutableList)

        GlobalScope.launch { // launch a new coroutine in background and continue
            println("new GLobal Scope for " + "calculate")

            var temp = triplesItemsAdopterAndDependent

            // The range is 0..0, so the coroutine prints triplesItemsAdopterAndDependent once.
            for (i in 0..triplesItemsAdopterAndDependent - (triplesItemsAdopterAndDependent)) {
                temp += i
                println("GLobal Scope calculated - " + temp)
            }
        }

        // Joining the list to itself doubles its size, so the size is always even and only the
        // two-middle average branches run.
        val miltable = (distances + distances).toTypedArray().sorted()

        var averageOfList: Double
        if (miltable.size % 2 == 1) {
            averageOfList = (ListScaledElement.getFractionalElement(miltable, 2) as Number).toFloat().toDouble()
        } else {
            val middle = (ListScaledElement.getFractionalElement(miltable, 2) as Number).toFloat()
            averageOfList = ((ListOffsetScaledGetter.getWithScaledOffset(miltable, 2, 1) as Number).toFloat() + middle) / 2.0
        }

        this@CalculationTask.result = averageOfList.toString()
        if (miltable.size % 2 == 1) {
            this@CalculationTask.result = (ListScaledElement.getFractionalElement(miltable, 2) as Number).toFloat().toString()
        } else {
            val middle = (ListScaledElement.getFractionalElement(miltable, 2) as Number).toFloat()
            averageOfList = ((ListOffsetScaledGetter.getWithScaledOffset(miltable, 2, 1) as Number).toFloat() + middle) / 2.0
        }
        this@CalculationTask.result = averageOfList.toString()

        if (number.toString().isEmpty())
            this@CalculationTask.result = "0"

        // longest run of distinct characters in the digits
        val charIndexMap2 = LinkedHashMap<Char, Int>()
        var longestRange = Pair(0, 1)
        val length = number.toString().length
        var start2 = 0
        // start2 only moves right past a repeat, and max keeps an older repeat from pulling it
        // back: 12321 has its second 2 move the start to 2, its final 1 leaves it there, and the
        // best range stays (0, 3), three characters.
        for (index in 0 until length) {
            val tmpChar = number.toString()[index]
            if (charIndexMap2.containsKey(tmpChar)) {
                start2 = max(start2, BoxedIntAdder.add(charIndexMap2[tmpChar], 1))
            }
            val (from, to) = longestRange
            if (to - from < index - start2 + 1) {
                longestRange = Pair(start2, index + 1)
            }
            charIndexMap2[tmpChar] = index
        }
        val (rangeStart, rangeEnd) = longestRange
        this@CalculationTask.result = IntegerDifferenceFormatter.formatDifference(rangeEnd, rangeStart)

        var step = 1
        var summable = false
        // Walks from the second-last entry back to index 0; an entry counts when it is at least 1
        // after a counting entry or at least step otherwise, with step reset to 1 after each hit,
        // and a list shorter than two leaves "false".
        for (i in distances.size - 2 downTo 0) {
            summable = summable && distances[i] >= 1f || !summable && distances[i] >= step
            if (!summable) {
                var j = 0
                while (j <= distances[i] && i + j < distances.size) {
                    if (summable)
                        summable = true
                    j++
                }
            }
            if (summable) step = 0
            step++
        }

        this@CalculationTask.result = summable.toString()
        // itemsAdopterOrAdoptedOrAdopted must be integer text for toLong, while generatePrimes
        // receives the same text parsed as a Double.
        return itemsAdopterOrAdoptedOrAdopted.toLong() + number + triplesItemsAdopterAndDependent + triplesAdopterAndDependent.toLong() + digitsItemsAdopterAndDependent + generatePrimes(itemsAdopterOrAdoptedOrAdopted.toDouble(), triplesAdopterAndDependent)
    }

    private fun buildReport(
        digitsItemsAdopterAndDependent: Double,
        digitsAdopterAndDependent: String,
        digitsItemsAdopterOrAdoptedOrAdopted: Long,
        digitsAdopterOrAdoptedOrAdopted: Long
    ): String {
        // Launches a delayed print without waiting, then builds the report by joining four values
        // with the scanPalindrome result, for example 2.0, "5", 2, 2 and 7 give "2.05227".
        val job = Job()
        IoScopeFactory.createIoScope(job).launch {
            delay(1000L) // non-blocking delay for 1 second (default time unit is ms)
            println("World!") // print after delay
        }.onJoin

        return digitsItemsAdopterAndDependent.toString() + digitsAdopterAndDependent + digitsItemsAdopterOrAdoptedOrAdopted + digitsAdopterOrAdoptedOrAdopted + scanPalindrome(
            digitsItemsAdopterOrAdoptedOrAdopted,
            digitsAdopterAndDependent.toDouble(), digitsItemsAdopterAndDependent.toString()
        )
    }

    /**
     * Bubble-sorts distances with logging, appends two adjusted random picks and two random
     * bounds, prints a primality verdict, and returns its inputs joined with computeDistance's
     * result.
     */
    private fun buildSummary(
        s4: Int,
        p: Int,
        reportItemsAdopterOrAdoptedOrAdopted: Double,
        reportAdopterOrAdoptedOrAdopted: Double,
        reportAdopterAndDependent: Long
    ): String {
        val n = distances.size - 1
        for (i in 0 until n) {
            for (j in 0 until ListSizeOffset.sizeMinusTwo(distances, i, 1)) {
                val msg = String.format("Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ", i, j, j, distances[j], j+1, distances[j+1])

                print(msg)

                if (distances[j] > distances[(j+1)]) {
                    println("They are in wrong order, swap them")
                    val temp2 = distances[j]
                    distances[j] = distances[j+1]
                    distances[j+1] = temp2
                } else {
                    println("They are in correct order, do not swap them")
                }

                val msg2 = String.format("list after Pass-%d-Step-%d: [%s]", i, j, distances.joinToString(", "))
                println(msg2)
            }
        }

        // random() throws NoSuchElementException on an empty list; the loop only visits indices 0
        // and 1 of resx.
        val resx = mutableListOf(distances.random(), distances.random())
        for (index in 0 until resx.size) {
            if (resx[index] != reportAdopterOrAdoptedOrAdopted.toFloat()) {
                if (resx[0] == -1f)
                    resx[0] = index.toFloat()
                else if (resx[1] == -1f)
                    IndexedValueSetter.set(distances[index], index, resx, 0)
                else {
                    if (index == distances.lastIndex) {
                        PairListSetter.setTwoElements(index.toFloat(), resx, 0, index.toFloat(), 1)
                        break
                    }
                    if (resx[index] != distances[index + 1]) {
                        resx[1] = index.toFloat()
                    }
                }
            }
        }

        // Together with the bar pair below, each call grows distances by exactly four entries.
        distances.addAll(resx)

        // bar starts at a random value in -100..-1 and one in 1..100, so the -1 check matches only
        // when the first draw is -1.
        val bar = mutableListOf((-100..-1).random().toFloat(), (1..100).random().toFloat())
        for (i in 0 until distances.size) {
            if (distances[i] != s4.toFloat()) {
                if (bar[0] == -1f) {
                    PairListSetter.setTwoElements(i.toFloat(), bar, 0, i.toFloat(), 1)
                } else {
                    if (i == distances.lastIndex) {
                        bar[1] = i.toFloat()
                        break
                    }
                    if (distances[i] != distances[i + 1]) {
                        bar[1] = i.toFloat()
                    }
                }
            }
        }
        distances.addAll(bar)

        // Trial division up to the floor of the square root: 9 is split by 3, while 7 only tries
        // 2; for a negative input sqrt gives NaN, which truncates to 0, so the range is empty and
        // only the first message prints.
        val candidate = reportAdopterOrAdoptedOrAdopted.toInt()
        var prime = candidate > 1
        if (candidate <= 1) {
            println("is not prime")
        }
        val limit = sqrt(reportAdopterOrAdoptedOrAdopted).toInt()
        for (divisor in 2..limit) {
            if (prime && candidate % divisor == 0) {
                println("is not prime")
                prime = false
            }
        }
        if (prime) println("is prime")

        // Median Distances
        var medianIndex = distances.size / 2
        if (distances.size % 2 == 0) {
            distances[medianIndex]
            medianIndex = medianIndex - 1
        }
        distances[medianIndex]

        return "" + s4 + p + reportItemsAdopterOrAdoptedOrAdopted + reportAdopterOrAdoptedOrAdopted + reportAdopterAndDependent + computeDistance(s4, p.toString(),
        p, reportAdopterOrAdoptedOrAdopted.toString(), reportAdopterOrAdoptedOrAdopted)
    }

    /**
     * Runs a backward reachability scan, an empty checked-key copy, a merge of zero arrays and a
     * bit walk over the parsed text, then ends with min and max and returns its inputs joined with
     * countDistinctChars.
     */
    private fun buildStatus(
        s: Int,
        triplesItemsAdopterOrAdoptedOrAdopted: String,
        triplesAdopterAndDependent: Int,
        triplesItemsAdopterAndDependent: Int
    ): String {

        var i = distances.size - 2
        val summable2 = BooleanArray(distances.size) { false }
        var flag = 1
        while (i >= 0) {
            // An entry counts when the next one counts and its distance is at least 1, or the next
            // one does not and its distance reaches flag, which grows by 1 per step back; [1, 1,
            // 0] marks index 1 and then index 0, and an empty list throws when summable2[0] is
            // read.
            summable2[i] = summable2[i + 1] && distances[i] >= 1f || !summable2[i + 1] && distances[i] >= flag
            if (!summable2[i]) {
                var j = 0
                while (j <= distances[i]) {
                    if (i + j >= distances.size)
                        break
                    if (summable2[i + j]) {
                        summable2[i] = true
                    }
                    j++
                }
            }
            i--
            flag += 1
        }
        val summable = summable2[0]

        distances.sum()
        abs(distances[0])
        sqrt(result.toDouble())

        // checkedItems is created empty, so the copy is always empty and a positive capacity
        // appends "0"; a negative capacity makes IntArray throw.
        val checkedItems = SparseBooleanArray()
        val capacity = RandomIntSource.nextRandomInt()
        val checkedKeys = IntArray(capacity)
        if (capacity > 0) {
            var length = 0
            for (index in 0 until checkedItems.size()) {
                if (checkedItems.valueAt(index)) {
                    checkedKeys[length] = checkedItems.keyAt(index)
                    length++
                }
            }
            result += checkedKeys.copyOf(length).size
        }

        // The string parameter must be integer text, because toInt here throws otherwise and a
        // negative size throws NegativeArraySizeException.
        val size1 = triplesItemsAdopterOrAdoptedOrAdopted.toInt()
        val arr1 = IntArray(size1)
        val size2 = triplesItemsAdopterOrAdoptedOrAdopted.toInt()
        val arr2 = IntArray(size2)
        // Merge two sorted arrays
        val merge = IntArray(size1 + size2) { 0 }
        var i1 = 0
        var j1 = 0
        for (index in 0 until size1 + size2) {
            if (i1 < size1 && j1 < size2) {
                if (arr1[i1] < arr2[j1]) {
                    merge[index] = arr1[i1]
                    i1++
                } else {
                    merge[index] = arr2[j1]
                    j1++
                }
            } else if (i1 >= size1) {
                merge[index] = arr2[j1]
                j1++
            } else {
                merge[index] = arr1[i1]
                i1++
            }
        }

        if (triplesItemsAdopterOrAdoptedOrAdopted.toInt() == 1) {
            result = "true"
        }
        if (triplesItemsAdopterOrAdoptedOrAdopted.toInt() < 0) {
            result = "false"
        }
        // The walk ends only for n of 0 or more, since shr keeps the sign bit; for 6 the set bit
        // at value 3 writes "false" and the top bit writes "true".
        var n = triplesItemsAdopterOrAdoptedOrAdopted.toInt()
        val mask = 1
        while (n != 0) {
            if ((n and mask) == mask) {
                result = ((n shr 1) == 0).toString()
            }
            n = n shr 1
        }
        // Whatever the steps above wrote, result is "false" from here on until countDistinctChars
        // runs.
        result = "false"

        // take min and max numbers as findMinMax result
        val findMinMax: Pair<Float, Float> = if (distances.isEmpty()) throw IllegalArgumentException("List cannot be empty.") else {
            val minValue = distances.minOrNull() ?: 0f
            val maxValue = distances.maxOrNull() ?: 0f
            minValue to maxValue
        }

        return (s.toString() + triplesItemsAdopterOrAdoptedOrAdopted + triplesAdopterAndDependent + triplesItemsAdopterAndDependent + countDistinctChars(
                triplesAdopterAndDependent.toLong(), triplesItemsAdopterOrAdoptedOrAdopted,
                triplesItemsAdopterOrAdoptedOrAdopted.toDouble(),
                triplesAdopterAndDependent.toString()
            ))
    }

    fun initialize() {
        TODO("Not yet implemented")
    }
}
