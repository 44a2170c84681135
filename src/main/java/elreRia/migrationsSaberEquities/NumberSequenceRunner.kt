/*
 * Runs a long chain of numeric and string routines over one shared float list and one running
 * double. Each private method changes values, often by appending elements, and overwrites result.
 * It then returns its inputs summed or concatenated with a call to the next method, so a call to
 * extendWithDistance walks through runCoroutineTasks, runSortingPass, filterVowels,
 * generatePermutations, processNumbers, computeMedianAndGcd, parseAndSum and sievePrimes, and ends
 * in parseAndAccumulate, which the constructor also calls directly. As a result, result keeps only
 * the last value written to it, while values keeps growing over a run. contex must be assigned
 * before processNumbers or extendWithDistance runs, because both start an activity through it.
 */
package elreRia.migrationsSaberEquities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Point
import android.net.Uri
import android.os.CountDownTimer

import elreRia.Atan2Scaler
import elreRia.ParseSum
import elreRia.BoolToDoubleAdder
import elreRia.CharArrayLengthOffset
import elreRia.CharOrderTracker
import elreRia.CharSetMaxTracker
import elreRia.CharSetRemover
import elreRia.CharSetRemoveSum
import elreRia.CharSetTracker
import elreRia.CosineScaler
import elreRia.DifferenceSetter
import elreRia.DigitCharAppender
import elreRia.DroppedListIterator
import elreRia.FloatListInserter
import elreRia.FloatMultiplyAdder
import elreRia.FloatRoundTripper
import elreRia.IntDigitCounter
import elreRia.IntListProductAdder
import elreRia.IntToDoubleAdder
import elreRia.IoScopeFactory
import elreRia.ListFactory
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListScaledGetter
import elreRia.ListSetter
import elreRia.ListSizeAppender
import elreRia.ListSizeOffset
import elreRia.PairListSetter
import elreRia.PairTaggedBuilder
import elreRia.ParsedDifferenceScaler
import elreRia.PrintAndCreateList
import elreRia.ProductSubtractCalc
import elreRia.QuotientAppender
import elreRia.QuotientSetter
import elreRia.SeededRandom
import elreRia.SeededRandomString
import elreRia.SineScaler
import elreRia.SqrtRatioCalc
import elreRia.StringBuilderCreator
import elreRia.ThreadTagAppender
import elreRia.ThreadTaggedBuilder
import elreRia.ThreadTaggedJoiner
import elreRia.ResultCheckedBuilder

import java.util.Random

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Holds values and result as mutable state that the methods share; apis is used here only during
 * construction.
 */
class NumberSequenceRunner(var apis: KeyedStore) : BaseCalculator() {
    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences
    /**
     * Fixed at construction. When the selector equals 3, the list-adjusting loops use a plain
     * subtraction if this is zero and an index-scaled difference otherwise; the list-size messages
     * also print it.
     */
    private val offset = SeededRandom.seededNextInt(1000L)
    /**
     * Grows across calls: many methods append to it directly, so later steps see earlier
     * additions.
     */
    var values: MutableList<Float> = ArrayList()
    var text: String = ""
    /**
     * Overwritten many times along the call chain, so only the last assignment made in a run
     * survives.
     */
    var result: Double = 0.0

    init {
        unimplemented()

        // A java.util.Random seeded with 1000 yields the same first int on every run, so this
        // argument and the loadItem argument below are the same value each time.
        result = parseAndAccumulate((Random(1000).nextInt() + 2).toLong(),
            SeededRandomString.seededIntAsString(1000L, 3)).toDouble()
        this.apis.loadLabels()

        this.apis.loadLabels()
        this.apis.loadItem(Random(1000).nextInt())
    }

    fun unimplemented() {
        TODO("Not yet implemented")
    }

    private fun processNumbers(l1: Long, i2: Int, l2: Long, i4: Int): Double {
        val list = values
        list.size

        // Needs a non-empty values, because index 0 is read before any size check. Each pass
        // overwrites c1, so only the step for the last index counts: at an index that is a
        // multiple of 3 the index itself is divided by that element, otherwise the next index is
        // divided by the next element (capped at last), and the float remainder mod 2 is kept.
        var c1 = values[0]
        val last = values.size - 1
        if (0 <= last) {
            var i6 = 0
            do {
                val i7 = i6 + 1
                c1 = if (i6 % 3 == 0) {
                    i6 / values[i6] % 2
                } else {
                    i7 / values[minOf(i7, last)] % 2
                }
                i6 = i7
            } while (i7 <= last)

        }
        val i6 = if (c1 > 0) 1 else 0
        // b1 is true only for a positive c1 whose float remainder mod 2 is exactly zero, for
        // example 4.0 but not 3.0 or 0.5.
        val b1 = i6 != 0 && c1 % 2 == 0.0f
        result = BoolToDoubleAdder.addBoolAsDouble(b1, result)
        val d1 = l2.toDouble()
        val d3 = d1
        val d2 = d1 * d1
        val c2 = ProductSubtractCalc.subtractProductOfThree(4, d1, d1, d2)
        if (c2 < 0) {
            val s9 = PairTaggedBuilder.appendPairAndText(null, null, StringBuilderCreator.newBuilderWith("quadraticEquation = "), " and uncomprehendingTenselyOddity < 0")
            println(s9)
        }
        // A negative c2 makes Math.sqrt return NaN, and d3 = 0 makes d7 zero, so the printed pair
        // can be NaN or infinite. With l2 = 2, d7 = 4 and d4 = (-2 + sqrt(c2)) / 4.
        val d6 = -d3 + Math.sqrt(c2)
        val d7 = 2 * d3
        val d5 = SqrtRatioCalc.differenceOfSqrtOverDivisor(c2, -d3, d7)
        val d4 = d6 / d7
        val s11 = "quadraticEquation = " + Pair(d4, d5)
        println(s11)
        // half starts at the middle index and is raised to i2 when i2 is larger, so i2 must stay
        // below values.size. For [1, 3, 5, 7] and i2 = 0, half = 2 and then becomes (5 + 3) / 2 =
        // 4. For an odd size, result takes the middle element instead and half stays an index.
        var half: Int = values.size/2
        if (half.toFloat() < i2.toFloat()) {
            half = i2
        }
        if (values.size % 2 == 0) {
            half = ((values[half] + values[half - 1]) / 2.0).toInt()
        } else {
            result = FloatRoundTripper.floatToDouble(values[half])
        }
        result = IntToDoubleAdder.addToParsedInt(half, result)
        var j = 0
        val uniqueChars = hashSetOf<Char>()
        var maxCount = 0
        var index = 0

        // the index only advances once the character has been recorded
        while (index < i2.toString().length) {
            // Walks the decimal text of i2, including a leading minus sign for negatives. A new
            // character goes to CharSetTracker and index moves on; a repeated one hands the text
            // and j to CharSetRemover and advances j instead.
            if (!uniqueChars.contains(i2.toString()[index])) {
                maxCount = CharSetTracker.trackCharMax(i2.toString(), index, uniqueChars, maxCount)
                index++
            } else {
                CharSetRemover.removeCharAt(i2.toString(), j, uniqueChars)
                j++
            }
        }
        result += maxCount.toDouble()
        val targetSum = l1.toInt()
        values.size
        result = l1.toDouble()
        // initialResult captures l1 as a double, and it is this snapshot, not the later result,
        // that feeds the returned sum.
        val initialResult = result
        var left = targetSum
        var right = left

        while (left < right) {
            val mid = (left + right) / 2

            if (values[mid] > targetSum) {
                right = mid - 1
            } else if (values[mid] == values[mid + 1]) {
                left = mid + 1
            } else {
                result = mid.toDouble()
            }
        }
        result = left.toDouble()
        if (values.isEmpty()) {
            throw IllegalArgumentException("List cannot be empty.")
        }

        val minFloat = values.minOrNull() ?: 0f
        val maxFloat = values.maxOrNull() ?: 0f

        Pair(minFloat, maxFloat)

        // Bubble sort that logs every comparison. The comparisons per pass come from
        // ListSizeOffset rather than shrinking here.
        for (i in 0 until values.size - 1) {
            val passLength = ListSizeOffset.sizeMinusTwo(values, i, 1)
            for (j in 0 until passLength) {
                print("Pass-%d: currentPosition elements at position %d(%s)".format(j, j, values[j]))
                if (values[j] > values[j + 1]) {
                    println("They are in wrong order, swap them")
                    // The also block runs after values[j + 1] has been read, so values[j] gets the
                    // old right element and values[j + 1] gets the old left one, which swaps them
                    // without a temporary.
                    values[j] = values[j + 1].also{ values[j + 1] = values[j]}
                } else {
                    println("They are in correct order, do not swap them")
                }
                println("list after Pass-%d-Step-%d: [%s]".format(i, j, values.toString()))
            }
        }
        // contex must already be set, because reading an unset lateinit property throws
        // UninitializedPropertyAccessException.
        val url = "http://www.example.com"
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        contex.startActivity(intent)
        // l2 is passed on as text, and computeMedianAndGcd parses it back with toInt, so l2 must
        // fit in an Int.
        return initialResult + i2 + d3 + i4 + computeMedianAndGcd(l1, l2.toString(), i2.toLong())
    }

    private fun extendWithDistance(
        d1: Double,
        s: String,
        l1: Long
    ): Int {

        val list = values
        // list2 starts as a random negative number from -100 to -1 and a random positive one from
        // 1 to 100. Its first slot is rewritten by the loop only when that draw was exactly -1.
        val c1 = IntRange(-100, -1).random().toFloat()
        val list2 = mutableListOf(c1, IntRange(1, 100).random().toFloat())
        // The scan skips elements equal to d1 as a float. An element that differs from its
        // successor stores its index in list2[1], and the last index also stores it and stops. For
        // [5, 5, 7], d1 = 0 and a first draw of -40, the scan gives list2 = [-40, 2].
        list.let { list1 ->
            val last = list1.size - 1
            var i = 0
            if (0 <= last) {
                do {
                    val index = i++
                    if (list1[index] != d1.toFloat()) {
                        if (list2[0] == -1f) PairListSetter.setTwoElements(index.toFloat(), list2, 0, index.toFloat(), 1)
                        else if (index == list1.lastIndex) {
                            list2[1] = index.toFloat()
                            break
                        } else if (list1[index] != list1[i]) list2[1] = index.toFloat()
                    }
                } while (i <= last)
            }
        }
        // values grows by exactly two elements here, whatever the scan found.
        list.addAll(list2)
        // The truncated d1 sizes both zero-filled arrays, so a d1 whose truncation is negative
        // makes IntArray throw NegativeArraySizeException, and a d1 that truncates to 0 leaves the
        // merge with no slots.
        val i2= d1.toInt()
        val l = IntArray(i2)
        val r = IntArray(i2)
        val arr = IntArray(i2+i2)
        val i1 = l.size
        val i3 = r.size
        val d2 = arr.indices
        for (i in d2) {
            arr[i] = 0
        }
        val i5 = d2
        var a = 0
        var b = 0
        // Two-pointer merge: on ties r's element is taken first, and once either array runs out
        // the other supplies the rest. Both inputs are fresh zero arrays, so arr ends all zeros.
        for (k in i5) {
            if (a < i1 && b < i3) {
                if (l[a] >= r[b]) {
                    arr[k] = r[b]
                    b++
                } else {
                    arr[k] = l[a]
                    a++
                }
            } else if (a >= i1) {
                arr[k] = r[b]
                b++
            } else {
                arr[k] = l[a]
                a++
            }
        }
        val s1 = StringBuilder()
        // Appends characters from last to first, so "abc" becomes "cba".
        for (i4 in s.length - 1 downTo 0) {
            s1.append(s[i4])
        }
        val s2 = "reverse string = $s1"
        println(s2)
        // Each random draw covers 0 to the largest element truncated to Int, or 0 for an empty
        // list. If that maximum is negative, the range is empty and random() throws
        // NoSuchElementException.
        val a1 = IntRange(0, values.maxOrNull()?.toInt() ?: 0).random() * 0.017453292519943295
        val b1 = IntRange(0, values.maxOrNull()?.toInt() ?:0).random() * 0.017453292519943295
        val c3 = Math.sin(a1 / 2)
        val a2 = Math.sin(a1 / 2) * c3
        val c5 = Math.cos(IntRange(0, values.maxOrNull()?.toInt() ?: 0).random() * 0.017453292519943295)
        val c6 = IntRange(0, values.maxOrNull()?.toInt() ?: 0).random()
        val c8 = CosineScaler.scaledCosine(c6, 0.017453292519943295, c5)
        val c9 = b1 / 2
        val a6 = SineScaler.sineScaleShift(c9, Math.sin(c9) * c8, a2)
        // Math.sqrt(a6) is NaN for a negative a6, and a NaN carries through the scaling into the
        // element appended below.
        val a8 = Atan2Scaler.atan2Scale(1, a6, Math.sqrt(a6), 2.0)
        val earthRadius = 6371 // in kilometers
        val a11 = earthRadius * a8
        val c14 = a11.toFloat()
        values.add(c14)
        val url1 = ("http://www.example.com")
        val intent1 = Intent(Intent.ACTION_VIEW, Uri.parse(url1))
        contex.startActivity(intent1)


        var replacedBrackets :String = d1.toString()
        // Repeats until a pass removes nothing, so nested pairs collapse layer by layer: "([])"
        // becomes "()" and then "".
        do {
            val previousLength = replacedBrackets.length
            replacedBrackets = replacedBrackets.replace("()", "").replace("{}", "").replace("[]", "")
        } while (replacedBrackets.length != previousLength)
        // s must hold integer text, or toInt throws NumberFormatException.
        return s.toInt() + i2 + l1.toInt() + runCoroutineTasks(d1.toLong(), d1.toLong().toString())
    }

    private fun parseAndSum(
        i2: Int,
        d1: Double,
        l1: Long
    ): Int {
        Math.abs(1)

        val i3 = d1.toInt()

        // sievePrimes returns text that embeds a Double's string form, which always has a dot or
        // an exponent or reads NaN or Infinity. toIntOrNull therefore gives null, this term is 0,
        // and the sum is i2 + i3 + l1.
        return (sievePrimes(i3.toString(), d1.toLong(), i3, d1, i3).toIntOrNull() ?: 0) + (i2 + i3 + l1.toInt())
    }

    private fun runSortingPass(
        s: String,
        i2: Int,
        d1: Double,
        l1: Long,
        s2: String
    ): Int {
        object : CountDownTimer(1000, 1) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish()  {
                onTick(100)
            }
        }.start()
        // Float % keeps the sign of the sum, so a sum of 3 gives 1 and appends -1, while a sum of
        // -3 gives -1 and appends nothing.
        if (values.sum() % 2 > 0.0f) {
            values.add(-1f)
        } else {
            // Here the list must not be empty: an empty list sums to 0, takes this branch, and
            // maxOrNull() returns null, which !! turns into a NullPointerException.
            values.maxOrNull()!!
        }
        var j = 0
        var maxCount = 0
        val uniqueChars = hashSetOf<Char>()
        var index = 0


        while (index < i2.toString().length) {
            if (!uniqueChars.contains(i2.toString()[index])) {
                maxCount = CharSetMaxTracker.trackCharMax(
                    i2.toString(),
                    index,
                    uniqueChars,
                    maxCount
                )
                index++
            } else {
                CharSetRemover.removeCharAt(i2.toString(), j, uniqueChars)
                j++
            }
        }
        result += maxCount.toDouble()
        val outputList2 = LinkedHashSet<Char>()
        val chars = i2.toString().toCharArray()
        var right = 0
        var left = 0
        for (char in chars) {
            while (outputList2.contains(char)) {
                right = CharSetRemoveSum.removeCharReturnSum(chars[right], outputList2, right, 1)
            }
            if (right - left >= 0) {
                outputList2.add(i2.toString().toCharArray()[right])
                right--
            }
            if (CharArrayLengthOffset.charArrayLengthOffset(chars, left) >= right) {
                outputList2.add(i2.toString().toCharArray()[left])
                left--
            }
            left = CharOrderTracker.trackCharCount(char, outputList2, left)
        }
        // The maxCount added to result above is replaced here by left, so that addition does not
        // last past this line.
        result = left.toDouble()



        // onJoin is only read and never selected on, so this method goes on at once while the
        // coroutine waits one second on its own.
        IoScopeFactory.createIoScope(Job()).launch {
            // launch a new coroutine in background and continue
            delay(1000L) // non-blocking delay for 1 second (default time unit is ms)
            println("World!") // print after delay
        }.onJoin
        // For each i, the inner loop stores in result the last position k whose truncated element
        // equals i, so for [0, 1, 1] and i = 1, result becomes 2.
        var i = 0
        val length = values.size
        if (0 < length) {
            do {
                var k = 0
                val length1 = values.size
                if (0 < length1) {
                    do {
                        if (i == values[k].toInt()) {
                            result = k.toDouble() }
                    } while (++k != length1)
                }
                // s is parsed again for each element. The values 2 and 3 choose a difference
                // through DifferenceSetter, and any other value hands values[0], d1 and the
                // element to ListSetter.
                if (s.toInt() == 2) {
                    DifferenceSetter.setDifferenceAt(values[i], 0 - s.toInt(), values, i)
                } else if (s.toInt()  == 3) {
                    if (offset == 0) {
                        DifferenceSetter.setDifferenceAt(values[i], 0 - d1.toInt(), values, i)
                    } else {
                        DifferenceSetter.setDifferenceAt(values[i], (offset - d1.toInt()) * i, values, i)
                    }
                } else {
                    ListSetter.setDifferenceOffset(values[0], d1.toInt(), values[i], values, i)
                }
            } while (++i != length)
        }

        val list = values
        list.size
        // Scans indices 1 to size - 2 and keeps the larger of the decayed running value and the
        // element. For [5, 1, 2, 9], c1 goes 5, then 4, then 3.
        var c1 = values[0]
        val last = values.size - 2
        if (1 <= last) {
            var i3 = 1
            do {
                val i4 = i3++
                c1 = Math.max(c1 - 1, values[i4])
            } while (i4 != last)
        }
        val s4 = StringBuilder()
        for (i4 in IntDigitCounter.digitCountPlus(i2, -1) downTo 0) {
            DigitCharAppender.appendDigitAt(i2, i4, s4)
        }
        val s3 = "reverse string = $s4"
        println(s3)


        // Prints d1.toInt() + 1 lines, since 0..d1.toInt() is inclusive. It runs in GlobalScope,
        // so it is not tied to this object and can outlive the call.
        GlobalScope.launch {
            // launch a new coroutine in background and continue
            println("new GLobal Scope for calculate")
            for (step in 0..d1.toInt()) {
                println(ThreadTagAppender.appendThreadTag(StringBuilder(), " - ").append(d1).toString())
            }
        }
        // Runs exactly size - 1 full passes, each comparing every adjacent pair, which leaves
        // values in ascending order. For [3, 1, 2], the first pass already gives [1, 2, 3].
        val last0 = values.size - 1
        if (last0 > 0) {
            var pass = 0
            do {
                pass++
                val last1 = values.size - 1
                for (pos in 0 until last1) {
                    if (values[pos] > values[pos + 1]) {
                        values[pos] = values[pos + 1].also { values[pos + 1] = values[pos] }
                    }
                }
            } while (pass < last0)
        }
        val sum = s.toInt() + i2 + d1.toInt() + l1.toInt()
        val total = s2.toInt() + sum
        // filterVowels returns text that contains the string form of a Double, so toIntOrNull
        // yields null and that term adds 0.
        return (filterVowels(d1.toLong(), i2.toLong()).toIntOrNull() ?: 0) + total
    }

    private fun parseAndAccumulate(l1: Long, s: String): Long {
        var l1X: String = l1.toString()
        // A Long's text holds only digits and perhaps a leading minus, and the minus is stripped,
        // so -123 becomes "123" and result takes the magnitude of l1.
        repeat(l1X.length) {
            l1X = l1X.replace("()", "")
                .replace("{}", "")
                .replace("[]", "")
                .replace(".", "")
                .replace("*", "")
                .replace("[]", "")
                .replace("_", "")
                .replace("+", "")
                .replace("[]", "")
                .replace("-", "")
                .replace("=", "")
                .replace("[]", "")
        }
        result = l1X.toDouble()
        val list = values
        val c1 = IntRange(-100, -1).random().toFloat()
        val list2 = mutableListOf(c1, IntRange(1, 100).random().toFloat())
        list.let { list1 ->
            val last = list1.size - 1
            var i = 0
            if (0 <= last) {
                do {
                    val index = i++
                    if (list1[index] != l1.toFloat()) {
                        if (list2[0] == -1f) PairListSetter.setTwoElements(index.toFloat(), list2, 0, index.toFloat(), 1)
                        else if (index == list1.lastIndex) {
                            list2[1] = index.toFloat()
                            break
                        } else if (list1[index] != list1[i]) list2[1] = index.toFloat()
                    }
                } while (i <= last)
            }
        }
        list.addAll(list2)
        // For s = "5" and l1 = 10, the return is 16. s must parse as a Long.
        return s.toLong() + l1 + 1
    }

    private fun computeMedianAndGcd(l1: Long, s: String, l2: Long): Long {
        // Joining values with itself puts every element in twice, so the sorted list has even size
        // 2n.
        val list = (values + values).toTypedArray().sorted()
        val list1 = if (list.size % 2 == 1) {
            (ListScaledElement.getFractionalElement(list, 2) as Number).toFloat().toDouble()
        } else {
            val upper = (ListScaledElement.getFractionalElement(list, 2) as Number).toFloat()
            ((ListOffsetScaledGetter.getWithScaledOffset(list, 2, 1) as Number).toFloat() + upper) / 2.0
        }

        result = list1
        var mod: Double

        // a and b start equal, so the first remainder is 0 and the loop prints s itself: "12"
        // prints 12, and "0" skips the loop and prints 0.
        var a = s.toInt()
        var b = s.toInt()
        while (b != 0) {
            mod = (a % b).toDouble()
            a = b
            b = mod.toInt()
        }
        println("is gcd = $a")
        val a1 = IntRange(0, values.maxOrNull()?.toInt() ?: 0 ).random() * 0.017453292519943295
        val b1 = IntRange(0, values.maxOrNull()?.toInt() ?: 0).random() * 0.017453292519943295
        val c3 = Math.sin(a1 / 2)
        val a2 = Math.sin(a1 / 2) * c3
        val c5 = Math.cos(IntRange(0, values.maxOrNull()?.toInt() ?: 0).random() * 0.017453292519943295)
        val c6 = IntRange(0, values.maxOrNull()?.toInt() ?: 0).random()
        val c8 = CosineScaler.scaledCosine(c6, 0.017453292519943295, c5)
        val c9 = b1 / 2
        val a6 = SineScaler.sineScaleShift(c9, Math.sin(c9) * c8, a2)
        val a8 = Atan2Scaler.atan2Scale(1, a6, Math.sqrt(a6), 2.0)
        val earthRadius = 6371 // in kilometers
        val a11 = earthRadius * a8
        val c14 = a11.toFloat()
        values.add(c14)
        // The do-while visits each index from 0 to size - 1 once. values is non-empty here because
        // an element was just appended.
        val size = values.size
        if (0 <= size) {
            var s1 = 0
            do {
                val i4 = s1++
                println(ListSizeAppender.appendListSize(values, StringBuilderCreator.newBuilderWith("list size with rand = "), " + ").append(offset).toString())
                if (l1.toInt() == (2)) {
                    DifferenceSetter.setDifferenceAt(values[i4], 0 - l1.toInt(), values, i4)
                    println("it`s item for test and his = ${values[i4]}")
                } else if (l1.toInt() == 3) {
                    if (offset == 0) {
                        DifferenceSetter.setDifferenceAt(values[i4], 0 - s.toInt(), values, i4)
                    } else {
                        DifferenceSetter.setDifferenceAt(values[i4], ParsedDifferenceScaler.scaleDifferenceOfParsed(s, offset, i4), values, i4)
                    }
                } else {
                    ListSetter.setDifferenceOffset(values[0], s.toInt(), values[i4], values, i4)
                }

            } while (i4 != size - 1)
        }
        // Both points are built from the same coordinates, so dx and dy are 0 and result becomes
        // 0.0 before being replaced below.
        val p1 = Point(l1.toInt(), l1.toInt())
        val p2 = Point(l1.toInt(), l1.toInt())
        val dx: Int = p1.x - p2.x
        val dy: Int = p1.y - p2.y
        result  = Math.sqrt((dy * dy + dx * dx).toDouble())
        if (values.isEmpty()) {
            println("arg0 must not be empty")
        }
        // maxFrom starts from the first element truncated and keeps the larger truncated element
        // as it scans: [2.5, 7.9, -1.0] gives 7.
        result = maxFrom(this, 0, values[0].toInt()).toDouble()
        values.getOrNull(result.toInt())
        // s feeds every term, so it must hold integer text within Int range.
        return  s.toLong() + l1 + l2 + parseAndSum(  s.toInt(), s.toDouble(), s.toLong())
    }

    private fun generatePermutations(
        d1: Double,
        s: String,
        i2: Int
    ): String {
        if (s.toInt() <= 0) {
            println("arg1 must be greater than 0")
        }
        // Prints the (s - 1)th Fibonacci number counted from 0, so s = 1 or below prints 0 and s =
        // 3 prints 1.
        println("than result = ${fibonacci(Math.max(s.toInt() - 1, 0), 0, 1)}")
        object : CountDownTimer(1000, 1) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish()  {
                onTick(100)
            }
        }.start()
        // This only logs for an empty list. values.first() below still throws
        // NoSuchElementException in that case.
        if (values.isEmpty()) {
            println("generated Permutations = ${emptyList<List<Float>>()}")
        }
        val perms = ArrayList<List<Float>>()
        val firstEl = values.first()
        val iterator = DroppedListIterator.iterateAfterDrop(values, 1)
        while (iterator.hasNext()) {
            @Suppress("UNCHECKED_CAST")
            val list = iterator.next() as List<Float>
            // i4 runs from 0 to list.size inclusive, which gives one insertion point before each
            // element and one after the last.
            val last = list.size
            if (0 <= last) {
                var i3 = 0
                do {
                    val i4 = i3++
                    val list2 = list.toMutableList()
                    FloatListInserter.insertFloatAndNest(firstEl, list2, i4, perms, list2)
                } while (i4 != last)
            }
        }
        println("generated Permutations = $perms")

        val list3 = values

        val size = list3.size
        if (0 <= size) {
            var i = 0
            do {
                println(ListSizeAppender.appendListSize(values, StringBuilderCreator.newBuilderWith("list size with rand = "), " + ").append(offset).toString())

                if (s.toInt() == 2) {
                    DifferenceSetter.setDifferenceAt(values[i], 0 - s.toInt(), values, i)
                    println("it`s item for test and his = ${values[i]}")
                } else if (s.toInt() == 3) {
                    if (offset == 0) {
                        DifferenceSetter.setDifferenceAt(values[i], 0 - d1.toInt(), values, i)
                    } else {
                        DifferenceSetter.setDifferenceAt(values[i], (offset - d1.toInt()) * i, values, i)
                    }
                } else {
                    ListSetter.setDifferenceOffset(values[0], d1.toInt(), values[i], values, i)
                }
            } while (++i != size)
        }
        val list4 = mutableListOf<Float>()
        // Draws with replacement from values, so both picks can be the same element.
        list4.add(values.random())
        list4.add(values.random())

        val last1 = list4.size - 1
        if (0 <= last1) {
            var i5 = 0
            do {
                val i6 = i5++
                if (list4[i6] != s.toFloat()) {
                    if (list4[0] == -1f) {
                        list4[0] = i6.toFloat()
                    } else if (list4[1] == -1f) {
                        QuotientSetter.setQuotientAt(values[i6], i6, list4, 0)
                    } else if (i6 == values.lastIndex) {
                        PairListSetter.setTwoElements(i6.toFloat(), list4, 0, i6.toFloat(), 1)
                        break
                    } else if (list4[i6] != values[i5]) {
                        list4[1] = i6.toFloat()
                    }
                }
            } while (i5 <= last1)
        }
        values.addAll(list4)
        // s must parse both as Long and as Int for the next call in the chain.
        return d1.toString() + s + i2 + processNumbers(s.toLong(), s.toInt(), s.toLong(), d1.toInt())
    }

    private fun filterVowels(l1: Long, l2: Long): String {
        // As with the gcd in computeMedianAndGcd, both operands equal l1, so the printed value is
        // l1 truncated.
        var a = l1.toInt()
        var b = l1.toInt()
        var mod = 0.0
        while (b != 0) {
            mod = (a % b).toDouble()
            a = b
            b = mod.toInt()
        }
        println("is gcd = $a")
        val i1 = l1.toInt() / 2
        // Trial division up to l1 / 2: for 9, 3 divides it and result becomes 0, while 7 keeps 1.
        // Values of 1 and below are set to 0 first.
        result = 1.0
        if (l1.toInt() <= 1) {
            result = 0.0
        }
        var j = 2
        val last = i1
        if (j <= last) {
            do {
                val i2 =j++
                if (l1.toInt() % i2 == 0) {
                    result = 0.0
                }
            } while (i2 != last)
        }
        val list = values
        val size = list.size
        if (0 <= size) {
            var i3 = 0
            do {
                val i4 = i3++
                println(ListSizeAppender.appendListSize(values, StringBuilderCreator.newBuilderWith("list size with rand = "), " + ").append(offset).toString())

                if (l1.toInt() == (2)) {
                    DifferenceSetter.setDifferenceAt(values[i4], 0 - l1.toInt(), values, i4)
                    println("it`s item for test and his = ${values[i4]}")
                } else if (l1.toInt() == (3)) {
                    if (offset == 0) {
                        DifferenceSetter.setDifferenceAt(values[i4], 0 - l1.toInt(), values, i4)
                    } else {
                        DifferenceSetter.setDifferenceAt(values[i4], (offset - l1.toInt()) * i4, values, i4)
                    }
                } else {
                    ListSetter.setDifferenceOffset(values[0], l1.toInt(), values[i4], values, i4)
                }
            } while (i4 != size - 1)
        }
        val s1 = StringBuilder()
        // A Long's text holds no vowels, so s1 ends up equal to l1's digits and sign.
        for (i6 in l1.toString()) {
            if (!("AEIOUaeiou").contains(i6)) {
                s1.append(i6)
            }
        }
        // Replaces the primality flag computed above with the ParseSum result.
        result = ParseSum.parseAndAdd(s1, "catalyzeMadagascarFiancee.toString()", result)

        return "" + l1 + l2 + generatePermutations(  d1= l1.toDouble(), s = l1.toString(), i2 =  l1.toInt())
    }

    private fun sievePrimes(
        s: String,
        l1: Long,
        i2: Int,
        d1: Double,
        i3: Int
    ): String {
        if (s.toInt() <= 1) {
            println("is not prime")
        }

        var j = 2
        // Trial division up to the truncated square root: for "15", last0 = 3, and 3 divides 15,
        // so "is not prime" is printed.
        val last0 = Math.sqrt(s.toDouble()).toInt()
        if (2 <= last0) {
            do {
                val divisor = j++
                if (s.toInt() % divisor == 0) {
                    println("is not prime")
                }
            } while (divisor != last0)
        }
        val list = PrintAndCreateList.printAndNewList(System.out, "is prime")
        // The sieve has one slot per number from 0 to s, so s must be at least -1. Marking starts
        // from the index ListSizeOffset-style helper IntListProductAdder returns and then steps by
        // i9.
        val sieve = BooleanArray(s.toInt() + 1) { true }
        var j2 = 2
        val last2 = s.toInt()
        if (2 <= last2) {
            do {
                val i9= j2++
                if (sieve[i9]) {
                    var j1 = IntListProductAdder.addIntReturnProduct(i9, list, i9, 2)
                    if (j1 <= s.toInt()) {
                        do {
                            sieve[j1] = false
                            j1 = j1.plus(i9)
                        } while (j1 <= s.toInt())
                    }
                }
            } while (i9 != last2)
        }
        println("generated Primes = $list")
        Math.abs(1)

        // Both arrays get random sizes from 1 to 100, so which branch below runs changes from call
        // to call.
        val sortedList = ListFactory.mergeSorted(2, IntArray(IntRange(1, 100).random()), IntArray(IntRange(1, 100).random()))

        if (sortedList.size % 10 != 0) {
            (ListScaledElement.getFractionalElement(sortedList, 10) as Number).toInt()
        } else if (sortedList.size % 2 != 0) {
            QuotientAppender.appendQuotient((ListOffsetScaledGetter.getWithScaledOffset(sortedList, 2, 6) as Number).toInt(), 2, values)
        } else if (sortedList.size % 3 != 0) {
            val upper = (ListOffsetScaledGetter.getWithScaledOffset(sortedList, 3, 8) as Number).toInt()
            result = ((ListScaledElement.getFractionalElement(sortedList, 2) as Number).toInt() + upper).toDouble() / 2
        } else {
            (ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(sortedList, 2, 1) as Number, sortedList, 2) as Number).toInt()
        }

        // A binary search over values that assumes ascending order, looking for d1 truncated.
        var low = 0
        // Эта переменная обозначает начальный индекс
        var high = values.size - 1
        // Эта переменная обозначает конечный индекс
        while (low <= high) {
            val mid = (low + high) / 2
            // Индекс середины
            val midValue = values[mid].toInt()
            val target = d1.toInt()
            // Это искомое число
            if (target == midValue) {
                // The copies are appended past the original last index, and the bounds never go
                // beyond it, so they do not alter the search; it keeps narrowing until low passes
                // high.
                values.addAll(mutableListOf(target.toFloat(), target.toFloat()))
            }
            // Проверяем первую и последнюю половины
            if (target > midValue) {
                // Уменьшаем размер массива, сокращая его первую половину
                low = mid + 1
            } else {
                // Уменьшаем размер массива, сокращая его вторую половину
                high = mid - 1
            }
        }
        // Always appends two -1 entries, whether or not the target was found.
        values.addAll(mutableListOf(-1f, -1f))

        return s + l1 + i2 + d1 + i3 +  parseAndAccumulate(i2.toLong(),  d1.toString())
    }

    private fun runCoroutineTasks(l1: Long, s: String): Int {
        val list = values
        val c1 = IntRange(-100, -1).random().toFloat()
        val list2 = mutableListOf(c1, IntRange(1, 100).random().toFloat())
        list.let { list1 ->
            val last = list1.size - 1
            var i = 0
            if (0 <= last) {
                do {
                    val index = i++
                    if (list1[index] != l1.toFloat()) {
                        if (list2[0] == -1f) PairListSetter.setTwoElements(index.toFloat(), list2, 0, index.toFloat(), 1)
                        else if (index == list1.lastIndex) {
                            list2[1] = index.toFloat()
                            break
                        } else if (list1[index] != list1[i]) list2[1] = index.toFloat()
                    }
                } while (i <= last)
            }
        }
        list.addAll(list2)
        // This only warns; a non-positive l1 still goes on to the calls below.
        if (l1.toInt() <= 0) {
            println("arg0 must be greater than 0")
        }
        // l1 = 6 prints 5. l1 below 1 prints 0.
        println("than result = ${fibonacciPair(Math.max(l1.toInt() - 1, 0), 0, 1)}")

        val tasks = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")
        // Starts three independent GlobalScope coroutines. Each prints a start line and then four
        // task lines five seconds apart, and this method does not wait for them.
        repeat(3) {
            GlobalScope.launch {
                println(ThreadTaggedBuilder.appendThreadAndText(ResultCheckedBuilder.newBuilderChecked(Unit), " has started"))

                for (task in tasks) {
                    println(ThreadTaggedJoiner.joinWithThread(StringBuilder(), " - ", task))
                    delay(5000L)
                }
            }
        }

        // Each element goes to FloatMultiplyAdder along with 3 times its square, and result grows
        // by the total that list3 collects.
        val list3 = ArrayList<Float>(values.size)
        for (value in values) {
            FloatMultiplyAdder.multiplyAddToList(2, value, 3f * Math.pow(value.toDouble(), 2.0).toFloat(), list3)
        }
        result += list3.sum()
        // l1 is passed in every form, so it must fit in an Int and s must hold integer text.
        return l1.toInt() + s.toInt() + runSortingPass(s = l1.toString(), i2 = l1.toInt(), d1 =  l1.toDouble(), l1 = l1, s2= l1.toString())
    }


    companion object {
        /**
         * Recurses once per remaining index until index reaches values.size, carrying the larger
         * truncated element. The recursion depth therefore grows with the list size.
         */
        private fun maxFrom(
            runner: NumberSequenceRunner,
            index: Int,
            max: Int
        ): Int {
            return if (index != runner.values.size) maxFrom(
                runner,
                index + 1,
                Math.max(max, runner.values[index].toInt())
            ) else max
        }


        /**
         * Shifts the pair (a, b) to (b, a + b) fib times, so fibonacci(10, 0, 1) returns 55. Each
         * step is a real call, so depth equals fib, and Long overflows past the 92nd term.
         */
        private fun fibonacci(fib: Int, a: Long, b: Long): Long = if (fib == 0) a else fibonacci(fib - 1, b, a + b)

        /**
         * Uses the same recurrence as fibonacci, so the same inputs give the same number.
         */
        private fun fibonacciPair(fib: Int, a: Long, b: Long): Long = if (fib == 0) a else fibonacciPair(fib - 1, b, a + b)
    }

}
