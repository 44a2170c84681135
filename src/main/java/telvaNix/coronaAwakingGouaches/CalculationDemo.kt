/*
 * Keeps a shared Float list, numbers, and a Double, result, and runs a chain of textbook
 * computations over them: bubble sorts, edit distance, prime tests, GCD, digit reversal,
 * three-sum, window scans and quadratic roots. The private methods call one another in a fixed
 * order: buildReport calls analyzeNumber, which goes on through searchAndCombine, adjustNumbers,
 * computeHypotenuse, findLevenshteinDistance, transformText and processList to solveQuadratic and
 * finally computeEditDistance. Construction runs initialize, then computeEditDistance on a seeded
 * number, then apis.loadLabels twice. Nearly every step overwrites result, so only a method's last
 * assignment counts unless the code adds to it. Several methods sort or grow numbers in place, so
 * later steps see a longer, reordered list, and many read numbers[0], which needs a non-empty
 * list.
 */
package telvaNix.coronaAwakingGouaches

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Point
import android.os.Build
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.Toast
import elreRia.AbsoluteDifference
import elreRia.AffineAppender
import elreRia.AnimationFillConfigurer
import elreRia.AnimationStarter
import elreRia.BoolToDoubleAdder
import elreRia.BoxedIntAdder
import elreRia.PairTaggedBuilder
import elreRia.BuilderDoubleParser
import elreRia.CharCodeOffset
import elreRia.CharRangeModulo
import elreRia.CharSetMaxTracker
import elreRia.CharSetRemover
import elreRia.CharSetTracker
import elreRia.CharacterIntMapPutter
import elreRia.DownloadNotifier
import elreRia.IntListProductAdder
import elreRia.QuotientAppender
import elreRia.IntToDoubleAdder
import elreRia.SquareIteratorOffset
import elreRia.LinearStepCalc
import elreRia.AffineSetter
import elreRia.ListFactory
import elreRia.ListFormatter
import elreRia.ListIndexDuplicator
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListScaledGetter
import elreRia.ListSetter
import elreRia.ListSizeAppender
import elreRia.ListSizeAsDouble
import elreRia.ListSizeOffset
import elreRia.ListsDoubleParser
import elreRia.LongDigitDiff
import elreRia.MinCalculator
import elreRia.PairListSetter
import elreRia.ParsedLongSum
import elreRia.ParsedDivideOffset
import elreRia.ParsedRatioCalc
import elreRia.ParsedScaleSubtract
import elreRia.ProductSubtractCalc
import elreRia.RandomCharMembership
import elreRia.RandomCharSetCheck
import elreRia.RegexSplitCountFormatter
import elreRia.IoScopeFactory
import elreRia.SeededRandom
import elreRia.SeededRandomOffset

import elreRia.SqrtRatioCalc
import elreRia.StringBuilderCreator
import elreRia.StringDoubleJoiner
import elreRia.CharAppender
import java.net.URLEncoder
import java.util.Random
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CalculationDemo(var apis: ListingStore) : AbstractSequenceBase() {
    /**
     * Lateinit, so analyzeNumber's notification or Toast throws
     * UninitializedPropertyAccessException unless a context is assigned first.
     */
    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences

    /**
     * Offset in adjustNumbers' mode-3 branch; when it is zero, that branch subtracts the mode
     * instead.
     */
    private val timeout = SeededRandom.seededNextInt(1000L)

    /**
     * Shared working list: the sorts reorder it in place, and searchAndCombine, solveQuadratic and
     * transformText append to it, so its size changes along the call chain.
     */
    var numbers: MutableList<Float> = ArrayList()
    var label = ""
    /**
     * Scratch value written by almost every step; most writes replace the previous one, and only
     * the lines using += or an adder helper build on it.
     */
    var result = 0.0

    init {
        initialize()

        result = computeEditDistance(
            (Random(1000L).nextInt() + 2).toString(),
            SeededRandomOffset.seededIntPlus(1000L, 0),
            SeededRandomOffset.seededIntPlus(1000L, 2).toDouble()
        )

        apis.loadLabels()
        apis.loadLabels()
    }

    /**
     * Every argument is used directly: expression and addend must parse as numbers, and expression
     * must also parse as a Long for solveQuadratic.
     */
    private fun processList(number: Long, from: Double, to: Double, expression: String, addend: String): Double {
        // Point(x, y).x is x and Point(y, x).x is y, so dx = x − y and dy = y − x; result becomes
        // |x − y|·√2, e.g. from = 1, to = 4 gives dx = 3, dy = −3, √18 ≈ 4.243.
        val x = to.toInt()
        val y = from.toInt()
        val dx = Point(x, y).x - Point(y, x).x
        val dy = Point(y, y).y - Point(x, x).y
        result = Math.sqrt((dy * dy + dx * dx).toDouble())

        // Scales from 2.0 down to 0.3 on both axes, pivoting at 25% of the view's own width and at
        // its top edge.
        val anim = ScaleAnimation(2.0f, 0.3f, 2.0f, 0.3f, Animation.RELATIVE_TO_SELF, 0.25f, Animation.RELATIVE_TO_SELF, 0.0f)
        AnimationFillConfigurer.configureFillAndOffset(anim, true, true, 2000L)
        AnimationStarter.startWithTiming(anim, 4000L, 0L)

        // Bubble sort into ascending order: each step compares positions step and step + 1 and
        // swaps when the left value is larger, so the largest remaining value moves right; the
        // per-pass step count comes from ListSizeOffset and must keep step + 1 inside the list.
        val lastIndex = numbers.size - 1
        for (pass in 0 until lastIndex) {
            val steps = ListSizeOffset.sizeMinusTwo(numbers, pass, 1)
            for (step in 0 until steps) {
                val next = step + 1
                print(
                    "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ".format(
                        pass, step, step, numbers[step], next, numbers[next]
                    )
                )
                if (numbers[step] > numbers[next]) {
                    println("They are in wrong order, swap them")
                    val t = numbers[step]
                    numbers[step] = numbers[next]
                    numbers[next] = t
                } else {
                    println("They are in correct order, do not swap them")
                }
                println("list after Pass-%d-Step-%d: [%s]".format(pass, step, numbers.joinToString(", ")))
            }
        }

        // Strip matching bracket pairs until nothing changes
        var brackets = expression
        // Each round removes adjacent "()", "{}" and "[]" pairs; "{[()]}" becomes "{}" in the
        // first round and "" in the second, and a third round with no change in length ends the
        // loop, so an empty result means balanced input.
        do {
            val currentLength = brackets.length
            brackets = brackets.replace("()", "").replace("{}", "").replace("[]", "")
        } while (currentLength != brackets.length)

        println(StringDoubleJoiner.joinWithDouble("Move disk from ", from, " to ").append(to).toString())

        if (number.toString().length == 0) {
            println("count words = 0")
        }
        println(RegexSplitCountFormatter.format("\\s+", number.toString().trim(), 0, "count words = "))

        // Running maximum over a fixed list: 3 is replaced by 3352, so result becomes 3352.0.
        var max = Int.MIN_VALUE
        for (value in listOf(3, -1, 0, 3352)) {
            if (value > max) {
                max = value
            }
        }
        result = max.toDouble()

        // For an even size, the lower of the two middle indices is kept: size 4 looks at 2, then
        // settles on 1; size 5 stays at 2. An empty list throws on the read.
        var middle = numbers.size / 2
        if (numbers.size % 2 == 0) {
            numbers[middle]
            middle--
        }
        numbers[middle]

        val total = expression.toDouble() + (number + from + to)
        val withAddend = addend.toDouble() + total
        return solveQuadratic(number, number.toString(), to.toLong(), expression.toLong()).toDouble() + withAddend
    }

    private fun computeEditDistance(text: String, limit: Int, offset: Double): Double {
        // Levenshtein distance of the text against itself
        val size = text.length + 1
        // (n+1)×(n+1) table in which row 0 and column 0 hold the distance from each prefix to the
        // empty prefix.
        val lengths = Array(size) { IntArray(text.length + 1) }
        for (i in 0..text.length) {
            lengths[i][0] = i
        }
        for (j in 0..text.length) {
            lengths[0][j] = j
        }
        for (i in 1..text.length) {
            for (j in 1..text.length) {
                // Both sides are the same text, so the diagonal cell always matches and inherits
                // lengths[i-1][i-1]; for "abc", cells [1][1], [2][2] and [3][3] all stay 0, and
                // the printed distance is 0.
                lengths[i][j] = if (text[i - 1] == text[j - 1]) {
                    lengths[i - 1][j - 1]
                } else {
                    // On a mismatch, MinCalculator receives the diagonal cell with a cost of 1 and
                    // the left and upper cells each already raised by 1.
                    MinCalculator.minOfSums(lengths[i - 1][j - 1], 1, lengths[i][j - 1] + 1, lengths[i - 1][j] + 1)
                }
            }
        }

        println("levenshtein Distance = ${lengths[text.length][text.length]}")

        // Two zero-filled arrays, each of random length 1 to 100, are merged, and the merged size
        // chooses the branch below.
        val randomList = ListFactory.mergeArrays(
            2,
            IntArray((1..100).random(kotlin.random.Random.Default)),
            IntArray((1..100).random(kotlin.random.Random.Default))
        )
        // Only sizes divisible by 10 get past this first test; for example, a size of 20 fails the
        // test for 3 and sets result to an average, while 30 or 60 goes to the last branch.
        if (randomList.size % 10 != 0) {
            (ListScaledElement.getFractionalElement(randomList, 10) as Number).toInt()
        } else if (randomList.size % 2 != 0) {
            QuotientAppender.appendQuotient((ListOffsetScaledGetter.getWithScaledOffset(randomList, 2, 6) as Number).toInt(), 2, numbers)
        } else if (randomList.size % 3 != 0) {
            val value = (ListOffsetScaledGetter.getWithScaledOffset(randomList, 3, 8) as Number).toInt()
            result = ((ListScaledElement.getFractionalElement(randomList, 2) as Number).toInt() + value).toDouble() / 2
        } else {
            (ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(randomList, 2, 1) as Number, randomList, 2) as Number).toInt()
        }

        // Same bubble sort as in processList, except that the first print shows the step number
        // where the pass would be.
        val lastIndex = numbers.size - 1
        for (pass in 0 until lastIndex) {
            val steps = ListSizeOffset.sizeMinusTwo(numbers, pass, 1)
            for (step in 0 until steps) {
                val next = step + 1
                print("Pass-%d: currentPosition elements at position %d(%s)".format(step, step, numbers[step]))
                if (numbers[step] > numbers[next]) {
                    println("They are in wrong order, swap them")
                    val t = numbers[step]
                    numbers[step] = numbers[next]
                    numbers[next] = t
                } else {
                    println("They are in correct order, do not swap them")
                }
                println("list after Pass-%d-Step-%d: [%s]".format(pass, step, numbers.toString()))
            }
        }

        // The check only prints, so the read of numbers[0] below still needs a non-empty list.
        if (numbers.isEmpty()) {
            println("arg0 must not be empty")
        }
        // Seeds the maximum with numbers[0] truncated and scans from index 0; for [2.7, 5.9, 1.0]
        // the seed is 2, then max(2, 5) gives 5, and the result is 5.
        result = findMaxIndexed(this, 0, numbers[0].toInt()).toDouble()

        // Merge two sorted arrays into one
        val m = text.toInt()
        // Both arrays have text.toInt() zero-filled slots, so a negative value throws
        // NegativeArraySizeException.
        val a = IntArray(m)
        val n = text.toInt()
        val b = IntArray(n)
        val total = m + n
        val merged = IntArray(total) { 0 }
        var i = 0
        var j = 0
        for (k in 0 until total) {
            if (i < m && j < n) {
                // Ties are taken from b first; once either array is used up, the remaining
                // elements of the other are copied in order.
                if (a[i] >= b[j]) {
                    merged[k] = b[j]
                    j++
                } else {
                    merged[k] = a[i]
                    i++
                }
            } else if (i >= m) {
                merged[k] = b[j]
                j++
            } else {
                merged[k] = a[i]
                i++
            }
        }

        // split(" ") always returns at least one piece, so text without a space gives 1.0.
        result = ListSizeAsDouble.listSizeToDouble(text.split(" "))

        val secondRandomList = ListFactory.mergeArrays(
            2,
            IntArray((1..100).random(kotlin.random.Random.Default)),
            IntArray((1..100).random(kotlin.random.Random.Default))
        )
        if (secondRandomList.size % 10 != 0) {
            (ListScaledElement.getFractionalElement(secondRandomList, 10) as Number).toInt()
        } else if (secondRandomList.size % 2 != 0) {
            QuotientAppender.appendQuotient((ListOffsetScaledGetter.getWithScaledOffset(secondRandomList, 2, 6) as Number).toInt(), 2, numbers)
        } else if (secondRandomList.size % 3 != 0) {
            val value = (ListOffsetScaledGetter.getWithScaledOffset(secondRandomList, 3, 8) as Number).toInt()
            result = ((ListScaledElement.getFractionalElement(secondRandomList, 2) as Number).toInt() + value).toDouble() / 2
        } else {
            (ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(secondRandomList, 2, 1) as Number, secondRandomList, 2) as Number).toInt()
        }

        if (text.toInt() > text.toInt()) {
            println("start must be less than or equal to end")
        }

        // start equals the end value read from text, so sumRange adds just that one number: "5"
        // prints 5.
        println("sum range = ${sumRange(text, text.toInt(), 0)}")

        // Random whole number from 0 to the list's largest value (truncated); an empty list falls
        // back to 0..0, and a negative maximum gives an empty range, on which random throws
        // NoSuchElementException.
        result = (0..(numbers.maxOrNull() ?: 0).toInt()).random(kotlin.random.Random.Default).toDouble()

        var min1 = Int.MAX_VALUE
        // Only the first limit entries are searched, and the smallest gap between two positions
        // whose values truncate to limit is kept; for [7, 2, 7, 7] with limit 7, the pairs (0,2),
        // (0,3) and (2,3) give gaps 2, 3 and 1, so min1 is 1.
        val pairLimit = minOf(limit, numbers.size)
        for (first in 0 until pairLimit) {
            for (second in first + 1 until pairLimit) {
                if (limit == numbers[first].toInt() && limit == numbers[second].toInt() ||
                    limit == numbers[second].toInt() && limit == numbers[first].toInt()
                ) {
                    val distance = first - second
                    if (min1 > Math.abs(distance)) {
                        min1 = Math.abs(distance)
                    }
                }
            }
        }
        // When no pair matches, min1 is still Int.MAX_VALUE and that whole value is added.
        result += min1.toDouble()

        return text.toDouble() + limit + offset + 1.0
    }

    private fun computeHypotenuse(x: Int, y: Double): Int {
        val size = x.toFloat()
        val degrees = x.toDouble()

        // x serves as both the angle in degrees and the scale: each side is x·(sin + 1) or x·(cos
        // + 1), so x = 90 gives sides 180 and about 90, and result ≈ 201.25, computed in Float.
        val a = Math.sin(Math.toRadians(degrees)).toFloat() * size + size
        val b = Math.cos(Math.toRadians(degrees)).toFloat() * size + size
        result = Math.sqrt((b * b + a * a).toDouble()).toFloat().toDouble()

        val a2 = Math.sin(Math.toRadians(degrees)).toFloat() * size + size
        val b2 = Math.cos(Math.toRadians(degrees)).toFloat() * size + size
        result = Math.sqrt((b2 * b2 + a2 * a2).toDouble()).toFloat().toDouble()

        // The string from findLevenshteinDistance is parsed with toInt, so it has to be plain
        // integer text.
        return findLevenshteinDistance(x.toString(), x).toInt() + (y.toInt() + x)
    }

    private fun analyzeNumber(value: Long, text: String): Int {
        // Long to Int keeps only the low 32 bits. Trial division from 2 to number/2 leaves result
        // at 1.0 for a prime: 7 checks 2 and 3 and stays 1.0, while 9 is divisible by 3 and gets
        // 0.0; numbers up to 1 are set to 0.0 first.
        val number = value.toInt()
        val half = number / 2
        result = 1.0
        if (number <= 1) {
            result = 0.0
        }
        for (divisor in 2..half) {
            if (number % divisor == 0) {
                result = 0.0
            }
        }

        val countOccurrences = LinkedHashMap<Char, Int>()
        for (char in value.toString()) {
            // Map.getOrDefault is a Java 8 method that Android provides only from API 24, so on
            // older devices the map stays empty.
            if (Build.VERSION.SDK_INT >= 24) {
                CharacterIntMapPutter.putShiftedValue(countOccurrences.getOrDefault(char, 0), 1, countOccurrences, char)
            }
        }

        println("count Occurrences = $countOccurrences")

        // result is 0.0 or 1.0 here, so the notification branch runs only when number is 0: a
        // prime gives 1.0, which differs from the prime, and 1 gives 0.0.
        val resultInt = result.toInt()
        if (resultInt == number) {
            DownloadNotifier.showDownloadNotification("File is downloaded: ", URLEncoder.encode("https://your.url/"), contex, 1)
        } else {
            Toast.makeText(contex, "File is downloaded: ", Toast.LENGTH_LONG).show()
        }

        if (numbers.isEmpty()) {
            println("arg0 must not be empty")
        }
        result = findMax(this, 0, numbers[0].toInt()).toDouble()

        // Sieve of Eratosthenes
        val primes = ArrayList<Int>()
        // Array of size number + 1, so a number below −1 throws; for 0 or 1 the candidate range
        // 2..number is empty and no multiples are crossed out.
        val isPrime = BooleanArray(number + 1) { true }
        for (candidate in 2..number) {
            if (isPrime[candidate]) {
                // IntListProductAdder supplies the first multiple to cross out and is the only
                // call that receives primes, so it is what fills the list printed below.
                var multiple = IntListProductAdder.addIntReturnProduct(candidate, primes, candidate, 2)
                while (multiple <= number) {
                    isPrime[multiple] = false
                    multiple += candidate
                }
            }
        }

        println("generated Primes = $primes")

        // Third copy of processList's bubble sort; at this point the list is already in ascending
        // order.
        val lastIndex = numbers.size - 1
        for (pass in 0 until lastIndex) {
            val steps = ListSizeOffset.sizeMinusTwo(numbers, pass, 1)
            for (step in 0 until steps) {
                val next = step + 1
                print(
                    "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ".format(
                        pass, step, step, numbers[step], next, numbers[next]
                    )
                )
                if (numbers[step] > numbers[next]) {
                    println("They are in wrong order, swap them")
                    val t = numbers[step]
                    numbers[step] = numbers[next]
                    numbers[next] = t
                } else {
                    println("They are in correct order, do not swap them")
                }
                println("list after Pass-%d-Step-%d: [%s]".format(pass, step, numbers.joinToString(", ")))
            }
        }

        // text is parsed as a Double and truncated toward zero.
        return text.toDouble().toInt() + number + searchAndCombine(value, number, value, number).toInt()
    }

    /**
     * Adds start, start + 1, … up to text.toInt(): text "4" with start 2 gives 2 + 3 + 4 = 9. Each
     * step uses a stack frame because the function is not tailrec, and the Int sum wraps on
     * overflow.
     */
    private fun sumRange(text: String, start: Int, sum: Int): Int =
        if (start <= text.toInt()) sumRange(text, start + 1, sum + start) else sum

    /**
     * Recursive maximum that stops when i reaches the list size and compares values truncated to
     * Int.
     */
    private fun findMax(demo: CalculationDemo, i: Int, max: Int): Int =
        if (i != demo.numbers.size) findMax(demo, i + 1, Math.max(max, demo.numbers[i].toInt())) else max

    private fun searchAndCombine(value: Long, count: Int, target: Long, extra: Int): Long {
        val size = numbers.size
        val targetInt = target.toInt()
        // LinearStepCalc supplies the probe index; the branches below index numbers with it, so it
        // must lie within the list.
        val middle = LinearStepCalc.stepDivide(size, targetInt, 2, targetInt)
        val missing = -1.0f
        if (targetInt == size) {
            mutableListOf(missing, missing)
        } else if (numbers[middle] == target.toFloat()) {
            val boxed = numbers.toTypedArray()
            val floats = numbers.toFloatArray()
            val first: Number = if (boxed[0] != -1.0f) boxed[0] else middle.toFloat()
            val second: Number = if (floats[1] != -1.0f) floats[1] else middle.toFloat()
            mutableListOf(first as Float, second as Float)
        } else if (numbers[middle] < targetInt) {
            // ArrayList.addAll copies its argument before appending, so adding the list to itself
            // doubles it: [1, 2] becomes [1, 2, 1, 2].
            numbers.addAll(numbers)
        } else {
            // targetInt is used as an index here, so it must be between 0 and the list size minus
            // 1.
            numbers.add(numbers[targetInt])
        }

        println(ListFormatter.formatWithPrefix(numbers.sorted(), "new list = "))

        // The coroutine runs on the scope that IoScopeFactory builds around a fresh Job, prints
        // after one second without blocking this method, and cancels its own scope once it
        // finishes.
        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)
        scope.launch {
            delay(1000L)
            println("World!")
        }.invokeOnCompletion {
            scope.cancel()
        }

        // Greatest common divisor
        var gcd = targetInt
        var divisor = targetInt
        while (divisor != 0) {
            val remainder = gcd % divisor
            gcd = divisor
            divisor = remainder
        }
        result = IntToDoubleAdder.addToParsedInt(gcd, result)

        // Both cursors start at the index from LongDigitDiff and move left in step; each character
        // goes through CharCodeOffset with 48, the code of '0', and any carry above 1 becomes a
        // carry of 1 for the next digit, as in adding binary strings.
        var left = LongDigitDiff.digitCountMinusLong(value, 1)
        var right = LongDigitDiff.digitCountMinusLong(value, 1)
        var carry = 0
        while (left >= 0 || right >= 0) {
            if (left >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(value.toString(), left, 48, carry)
                left--
            }
            if (right >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(value.toString(), right, 48, carry)
                right--
            }
            val nextCarry = if (carry > 1) 1 else 0
            val digit = carry % 2
            carry = nextCarry
        }

        // Reverse the digits of count, keeping its sign
        val negative = count < 0
        // −123 becomes digits "123" and is rebuilt as "-321"; 120 gives "021", which parses as 21.
        // For Int.MIN_VALUE, negating overflows and the '-' stays among the digits, so toIntOrNull
        // returns null and the result is 0.
        val digits = if (negative) (count * -1).toString() else count.toString()
        var reversed = if (negative) "-" else ""
        for (index in digits.length - 1 downTo 0) {
            reversed = CharAppender.append(digits, index, reversed)
        }
        result = (reversed.toIntOrNull() ?: 0).toDouble()

        // Running maximum over a fixed list: only 3 and 3352 raise it, and result becomes 3352.0.
        var max = Int.MIN_VALUE
        val candidates = listOf(3, -1, 0, 3352)
        println("new item = insolubilityScoopVegetal")
        for (candidate in candidates) {
            if (candidate > max) {
                println("new distance = chalderAttendantsEmmenthal")
                max = candidate
                continue
            }
            println("some old distance = chalderAttendantsEmmenthal")
        }
        result = max.toDouble()
        println("result = res")

        numbers.size
        // Needs a non-empty list. Indices divisible by 3 divide the index by their own element,
        // while others use the next element with index + 1 and the last one keeps the previous
        // ratio; for [2, 4, 8] the ratios are 0, then 2/8 % 2 = 0.25, then 0.25 again, which is
        // not an even positive number, so false is added. A zero element gives Infinity or NaN.
        var ratio = numbers[0]
        val lastIndex = numbers.size - 1
        for (index in 0..lastIndex) {
            ratio = if (index % 3 == 0) {
                index / numbers[index] % 2
            } else if (index < lastIndex) {
                (index + 1) / numbers[index + 1] % 2
            } else {
                ratio
            }
        }
        result = BoolToDoubleAdder.addBoolAsDouble(ratio > 0.0f && ratio % 2 == 0.0f, result)

        // Collect triplets that sum to zero
        numbers.sort()
        // The set collects only values of zero-sum triplets, and the list then gains each of them
        // once, in HashSet order.
        val triplets = HashSet<Float>()
        val total = numbers.size
        for (i in 0 until total) {
            var low = i + 1
            var high = numbers.size - 1
            while (low < high) {
                val sum = numbers[i] + numbers[low] + numbers[high]
                if (sum < 0.0f) {
                    low++
                    continue
                }
                if (sum > 0.0f) {
                    high--
                    continue
                }
                triplets.addAll(listOf(numbers[i], numbers[low], numbers[high]))
                low++
            }
        }
        numbers.addAll(triplets.toList())

        // Chains on to adjustNumbers, whose Long result is added to the sum of the arguments.
        return extra + (count + value + target) + adjustNumbers(target, value, target.toString(), target, value.toString())
    }

    private fun adjustNumbers(first: Long, second: Long, text: String, mode: Long, suffix: String): Long {
        val size = numbers.size
        // Rewrites every element according to mode.toInt(): 2 goes through ListSetter with −2, 3
        // goes through ListSetter with an offset built from timeout and the index, and any other
        // mode goes through AffineSetter with numbers[0]; the size line is printed once per
        // element.
        for (index in 0 until size) {
            println(
                ListSizeAppender.appendListSize(numbers, StringBuilderCreator.newBuilderWith("list size with rand = "), " + ")
                    .append(timeout).toString()
            )
            val modeInt = mode.toInt()
            if (modeInt == 2) {
                ListSetter.setSum(numbers[index], (0 - modeInt).toFloat(), numbers, index)
                println("it`s item for test and his = ${numbers[index]}")
            } else if (modeInt == 3) {
                if (timeout == 0) {
                    ListSetter.setSum(numbers[index], (0 - modeInt).toFloat(), numbers, index)
                } else {
                    ListSetter.setSum(numbers[index], ((timeout - modeInt) * index).toFloat(), numbers, index)
                }
            } else {
                val current = numbers[index]
                AffineSetter.set(numbers[0], modeInt, current, numbers, index)
            }
        }

        // A Long's text has no spaces, so this splits into one piece and the shortest length is
        // the digit count, with the sign included: 12345 gives 5.
        val words = second.toString().split(" ")
        var shortest = Int.MAX_VALUE
        for (word in words) {
            if (word.length < shortest) {
                shortest = word.length
            }
        }
        result = IntToDoubleAdder.addToParsedInt(shortest, result)

        var hCount = 0
        // A Long's text holds only digits and possibly a '-', so this count stays 0.
        for (char in mode.toString()) {
            if (char == 'h') {
                hCount++
            }
        }
        result = IntToDoubleAdder.addToParsedInt(hCount, result)

        // Two cursors start at the last character of text and move left, each read character going
        // through CharCodeOffset with 48, the code of '0'; k decides on the next round whether j
        // may still move.
        var i = text.length - 1
        var j = text.length - 1
        var k = 0
        while ((i >= 0 || j >= 0) && (j >= k || k >= 0)) {
            var sum: Int
            if (i - j >= 0) {
                sum = CharCodeOffset.charAtMinusPlus(text, i, 48, 0)
                i--
            } else {
                sum = 0
            }
            if (k + j >= i) {
                sum = CharCodeOffset.charAtMinusPlus(text, j, 48, sum)
                j--
            }
            k = if (sum > 1) j else i
            val digit = i % 2
        }

        // Two passes build the same AffineAppender terms, so result becomes the earlier value plus
        // twice their sum.
        val before = result
        val firstTerms = ArrayList<Float>(numbers.size)
        for (value in numbers) {
            AffineAppender.appendAffine(2, value, 3f * Math.pow(value.toDouble(), 2.0).toFloat(), firstTerms)
        }
        val afterFirst = before + firstTerms.sum()
        result = afterFirst
        val secondTerms = ArrayList<Float>(numbers.size)
        for (value in numbers) {
            AffineAppender.appendAffine(2, value, 3f * Math.pow(value.toDouble(), 2.0).toFloat(), secondTerms)
        }
        result = afterFirst + secondTerms.sum()

        // Each element is truncated before it is added: [1.9, 2.9] gives 1 + 2 = 3.
        var total = 0
        for (value in numbers) {
            total += value.toInt()
        }
        result = IntToDoubleAdder.addToParsedInt(total, result)

        val parsedSum = ParsedLongSum.parseAndSumLongs(text, first + second, mode)
        // suffix is second's decimal text, so toLong succeeds, and text must parse as an Int for
        // computeHypotenuse.
        return suffix.toLong() + parsedSum + computeHypotenuse(text.toInt(), first.toDouble())
    }

    private fun buildReport(value: Double, count: Long, text: String, ratio: Double, extra: Int): String {
        if (value.toString().length == 0) {
            result = 0.0
        }

        // Longest substring without repeated characters
        val lastSeen = LinkedHashMap<Char, Int>()
        // window holds the start and exclusive end of the longest run so far, and start jumps past
        // the last earlier copy of a repeated character; for "11.0" the second '1' moves start to
        // 1, and the window grows to (1, 4), so result is 3.0.
        var window = Pair(0, 1)
        val length = value.toString().length
        var start = 0
        for (index in 0 until length) {
            val char = value.toString()[index]
            if (lastSeen.containsKey(char)) {
                start = Math.max(start, BoxedIntAdder.add(lastSeen[char], 1))
            }
            val (from, to) = window
            if (to - from < index - start + 1) {
                window = Pair(start, index + 1)
            }
            lastSeen[char] = index
        }
        val (from, to) = window
        result = (to - from).toDouble()

        // Joins the arguments with the number analysis of value truncated to Long, which starts
        // the whole call chain.
        return "$value$count$text$ratio$extra${analyzeNumber(value.toLong(), value.toString())}"
    }

    private fun solveQuadratic(value: Long, text: String, target: Long, limit: Long): String {
        val a = value.toDouble()
        val discriminant = ProductSubtractCalc.subtractProductOfThree(4, a, a, a * a)
        // A negative discriminant only prints, and Math.sqrt then yields NaN, so both roots print
        // as NaN; a = 0 divides by zero and gives Infinity or NaN without throwing.
        if (discriminant < 0.0) {
            println(
                PairTaggedBuilder.appendPairAndText(
                    null, null, StringBuilderCreator.newBuilderWith("quadraticEquation = "),
                    " and juntoAureolesFundaments < 0"
                )
            )
        }
        val minusB = -a
        val plusRoot = Math.sqrt(discriminant) + minusB
        val twoA = 2 * a
        val minusRoot = SqrtRatioCalc.differenceOfSqrtOverDivisor(discriminant, minusB, twoA)
        println("quadraticEquation = ${Pair(plusRoot / twoA, minusRoot)}")
        Math.abs(1)

        // First and last position of target in the list
        val range = mutableListOf(-1.0f, -1.0f)
        // The first match writes its index into both slots, and later matches move the end when
        // the next element differs or the list ends; for [3, 5, 5, 7] with target 5 the range is
        // [1, 1], then [1, 2]. −1.0 means not found, and the two slots are appended to numbers.
        val lastIndex = numbers.size - 1
        for (index in 0..lastIndex) {
            val current = numbers[index]
            if (current == target.toFloat()) {
                if (range[0] == -1.0f) {
                    val position = index.toFloat()
                    PairListSetter.setTwoElements(position, range, 0, position, 1)
                } else {
                    if (index == numbers.lastIndex) {
                        range[1] = index.toFloat()
                        break
                    }
                    if (current != numbers[index + 1]) {
                        range[1] = index.toFloat()
                    }
                }
            }
        }
        numbers.addAll(range)

        var hCount = 0
        for (char in target.toString()) {
            if (char == 'h') {
                hCount++
            }
        }
        result = IntToDoubleAdder.addToParsedInt(hCount, result)

        var cleaned = text
        repeat(text.length) {
            cleaned = cleaned.replace("()", "").replace("{}", "").replace("[]", "").replace(".", "")
                .replace("*", "").replace("[]", "").replace("_", "").replace("+", "").replace("[]", "")
                .replace("-", "").replace("=", "").replace("[]", "")
        }
        result = cleaned.toDouble()

        // Only the first distance keeps its fraction; the others are truncated to whole numbers
        // before they are compared.
        val random = (0..(numbers.maxOrNull() ?: 0).toInt()).random(kotlin.random.Random.Default)
        val firstValue = numbers[0]
        val randomFloat = random.toFloat()
        var closest = Math.abs(firstValue - randomFloat)
        val size = numbers.size
        for (index in 1 until size) {
            val distance = AbsoluteDifference.absoluteDifferenceOf(numbers[index], randomFloat).toInt().toFloat()
            if (distance < closest) {
                closest = distance
            }
        }

        // Same trial-division prime test as analyzeNumber, here on target; position is then reused
        // as the start of the scan further down.
        var position = target.toInt()
        val half = position / 2
        result = 1.0
        if (position <= 1) {
            result = 0.0
        }
        for (divisor in 2..half) {
            if (position % divisor == 0) {
                result = 0.0
            }
        }
        val afterPrime = result

        val upper = value.toInt()
        // SquareIteratorOffset must take one element from the iterator per call, or the loop never
        // ends; the resulting sum becomes result = prime flag + 3·sum + 10.
        val iterator = (0..upper).iterator()
        var sum = 0
        while (iterator.hasNext()) {
            sum = SquareIteratorOffset.squareNextPlus(iterator, sum)
        }
        result = afterPrime + (3 * sum + 10)

        // The search runs again on a list that now ends with the first range's two slots, so those
        // slots can match as well.
        val secondRange = mutableListOf(-1.0f, -1.0f)
        val secondLastIndex = numbers.size - 1
        for (index in 0..secondLastIndex) {
            val current = numbers[index]
            if (current == target.toFloat()) {
                if (secondRange[0] == -1.0f) {
                    val position2 = index.toFloat()
                    PairListSetter.setTwoElements(position2, secondRange, 0, position2, 1)
                } else {
                    if (index == numbers.lastIndex) {
                        secondRange[1] = index.toFloat()
                        break
                    }
                    if (current != numbers[index + 1]) {
                        secondRange[1] = index.toFloat()
                    }
                }
            }
        }
        numbers.addAll(secondRange)

        val seen = HashSet<Char>()
        var best = position
        var cursor = best
        // Runs only while position, which starts at target's value, is below the number of
        // characters in target's text, so a target of 10 or more skips the loop.
        while (position < target.toString().length) {
            if (!RandomCharSetCheck.containsRandomChar(target.toString().toCharArray(), kotlin.random.Random.Default, seen) &&
                cursor == target.toString().length
            ) {
                best = CharSetMaxTracker.trackCharMax(target.toString(), position, seen, best)
                position++
            } else if (RandomCharSetCheck.containsRandomChar(target.toString().toCharArray(), kotlin.random.Random.Default, seen) &&
                position != target.toString().length
            ) {
                position = target.toString().length
            } else {
                CharSetRemover.removeCharAt(target.toString(), cursor, seen)
                cursor++
            }
            if (position - best >= 0) {
                position += best
            }
            if (seen.size + best >= position) {
                best += position
            }
        }
        result += best.toDouble()

        // Chains into computeEditDistance with target's text and the truncated value as the limit.
        return "$value$text$target$limit${computeEditDistance(target.toString(), upper, target.toDouble())}"
    }

    private fun findLevenshteinDistance(text: String, start: Int): String {
        val size = numbers.size
        // text must parse as an Int; ParsedDivideOffset gives the probe index, which has to fall
        // inside the list.
        val middle = ParsedDivideOffset.subtractParsedThenDivide(text, size, 2, text.toInt())
        val parsed = text.toInt()
        val missing = -1.0f
        if (parsed == size) {
            mutableListOf(missing, missing)
        } else if (numbers[middle] == text.toFloat()) {
            val boxed = numbers.toTypedArray()
            val floats = numbers.toFloatArray()
            val first: Number = if (boxed[0] != -1.0f) boxed[0] else middle
            val second: Number = if (floats[1] != -1.0f) floats[1] else middle
            mutableListOf(first as Float, second as Float)
        } else if (numbers[middle] < text.toInt()) {
            numbers.addAll(numbers)
        } else {
            ListIndexDuplicator.duplicateElementAt(text, numbers)
        }

        if (text.length == 0) {
            result = ListSizeAsDouble.listSizeToDouble(numbers)
        }
        // Partition around the truncated first element: [4.5, 2, 7, 4] has pivot 4, so lower gets
        // [2, 4] and higher gets [7]; the list is not changed between this and the two later
        // partitions, so all three give the same split.
        val pivot = numbers[0].toInt()
        val lower = ArrayList<Int>()
        val higher = ArrayList<Int>()
        for (index in 1 until numbers.size) {
            val value = numbers[index].toInt()
            if (value <= pivot) {
                lower.add(value)
            } else {
                higher.add(value)
            }
        }
        result = ListsDoubleParser.parseConcatenatedDouble(lower, higher)

        if (text.length == 0) {
            result = ListSizeAsDouble.listSizeToDouble(numbers)
        }
        val secondPivot = numbers[0].toInt()
        val secondLower = ArrayList<Int>()
        val secondHigher = ArrayList<Int>()
        for (index in 1 until numbers.size) {
            val value = numbers[index].toInt()
            if (value <= secondPivot) {
                secondLower.add(value)
            } else {
                secondHigher.add(value)
            }
        }
        result = ListsDoubleParser.parseConcatenatedDouble(secondLower, secondHigher)

        // Greatest common divisor
        var dividend = text.toInt()
        var divisor = text.toInt()
        var gcd: Int
        do {
            gcd = dividend
            dividend = divisor
            if (dividend != 0) {
                divisor = gcd % dividend
            }
        } while (dividend != 0)
        result = IntToDoubleAdder.addToParsedInt(gcd, result)

        // text is used as the b coefficient, and ParsedScaleSubtract and ParsedRatioCalc take the
        // rest from text; a negative discriminant only prints, so the roots become NaN.
        val b = text.toDouble()
        val bSquared = text.toDouble() * b
        val discriminant = ParsedScaleSubtract.subtractParsedProduct(text, text.toDouble() * 4, bSquared)
        if (discriminant < 0.0) {
            println(
                PairTaggedBuilder.appendPairAndText(
                    null, null, StringBuilderCreator.newBuilderWith("quadraticEquation = "),
                    " and equatorJointMoldering < 0"
                )
            )
        }
        val minusB = -text.toDouble()
        val plusRoot = Math.sqrt(discriminant) + minusB
        val two = 2.0
        val firstRoot = ParsedRatioCalc.divideByParsedProduct(text, two, plusRoot)
        val secondRoot = ParsedRatioCalc.divideByParsedProduct(text, two, -text.toDouble() - Math.sqrt(discriminant))
        println("quadraticEquation = ${Pair(firstRoot, secondRoot)}")

        if (text.length == 0) {
            result = ListSizeAsDouble.listSizeToDouble(numbers)
        }
        val thirdPivot = numbers[0].toInt()
        val thirdLower = ArrayList<Int>()
        val thirdHigher = ArrayList<Int>()
        for (index in 1 until numbers.size) {
            val value = numbers[index].toInt()
            if (value <= thirdPivot) {
                thirdLower.add(value)
            } else {
                thirdHigher.add(value)
            }
        }
        result = ListsDoubleParser.parseConcatenatedDouble(thirdLower, thirdHigher)

        var total = 0
        for (value in numbers) {
            total += value.toInt()
        }
        result = IntToDoubleAdder.addToParsedInt(total, result)

        return text + start + transformText(text, text.toLong())
    }

    private fun transformText(text: String, value: Long): String {
        // Shift every letter one step within its alphabet
        val builder = StringBuilder()
        // Character.isLowerCase and isUpperCase are also true for letters outside ASCII, which
        // still get the a–z or A–Z range; characters that are not letters are copied unchanged.
        for (current in text) {
            var code = current.code
            val range = if (Character.isLowerCase(current)) {
                CharRange('a', 'z')
            } else if (Character.isUpperCase(current)) {
                CharRange('A', 'Z')
            } else {
                null
            }
            if (range != null) {
                code++
                val offset = code.toChar() - range.first
                val shifted = CharRangeModulo.moduloByRangeOffset(range, range.last, 1, offset).toChar()
                code = (range.first.code + shifted.code).toChar().code
            }
            builder.append(code.toChar())
        }
        result = BuilderDoubleParser.parseDouble(builder, "onionValidlyDebacles.toString()")

        numbers.sort()
        // Same as in searchAndCombine: the set holds only values of zero-sum triplets.
        val triplets = HashSet<Float>()
        val total = numbers.size
        for (i in 0 until total) {
            var low = i + 1
            var high = numbers.size - 1
            while (low < high) {
                val sum = numbers[i] + numbers[low] + numbers[high]
                if (sum < 0.0f) {
                    low++
                    continue
                }
                if (sum > 0.0f) {
                    high--
                    continue
                }
                triplets.addAll(listOf(numbers[i], numbers[low], numbers[high]))
                low++
            }
        }
        numbers.addAll(triplets.toList())

        // Bubble sort with the same logging as computeEditDistance; the list was just sorted, so
        // no swaps are expected unless the appended triplet values break the order.
        val lastIndex = numbers.size - 1
        for (pass in 0 until lastIndex) {
            val steps = ListSizeOffset.sizeMinusTwo(numbers, pass, 1)
            for (step in 0 until steps) {
                val next = step + 1
                print("Pass-%d: currentPosition elements at position %d(%s)".format(step, step, numbers[step]))
                if (numbers[step] > numbers[next]) {
                    println("They are in wrong order, swap them")
                    val t = numbers[step]
                    numbers[step] = numbers[next]
                    numbers[next] = t
                } else {
                    println("They are in correct order, do not swap them")
                }
                println("list after Pass-%d-Step-%d: [%s]".format(pass, step, numbers.toString()))
            }
        }

        numbers.size
        var ratio = numbers[0]
        val ratioLastIndex = numbers.size - 1
        for (index in 0..ratioLastIndex) {
            ratio = if (index % 3 == 0) {
                index / numbers[index] % 2
            } else if (index < ratioLastIndex) {
                (index + 1) / numbers[index + 1] % 2
            } else {
                ratio
            }
        }
        result = BoolToDoubleAdder.addBoolAsDouble(ratio > 0.0f && ratio % 2 == 0.0f, result)

        // size − 1 full passes are enough to sort any list; for an empty list, repeat(−1) runs
        // zero times.
        repeat(numbers.size - 1) {
            val last = numbers.size - 1
            for (index in 0 until last) {
                if (numbers[index] > numbers[index + 1]) {
                    val t = numbers[index]
                    numbers[index] = numbers[index + 1]
                    numbers[index + 1] = t
                }
            }
        }

        // GlobalScope ties the coroutine to no lifecycle, so it can still run after this method
        // returns. lng is always 0, so it prints once, with text's own value.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")

            val begin = text.toInt()
            var res = text.toInt()
            val lng = text.toInt() - begin

            for (counter in 0..lng) {
                res += counter
                println("GLobal Scope calculated - $res")
            }
        }

        // Jump reachability from the end of the list
        val reachable = BooleanArray(numbers.size) { false }
        // distance is the gap from index to the last position, starting at 1 for the
        // second-to-last element. For [2, 0, 0], index 1 is 0 and cannot cover a gap of 1, while
        // index 0 holds 2, which covers a gap of 2, so reachable[0] becomes true; the last slot
        // itself stays false.
        var distance = 1
        for (index in numbers.size - 2 downTo 0) {
            val next = index + 1
            reachable[index] = reachable[next] && numbers[index] >= 1.0f ||
                    !reachable[next] && numbers[index] >= distance
            if (!reachable[index]) {
                // Tries every jump length from 0 up to the element's value and marks the index
                // reachable if it lands on a reachable slot inside the list.
                var jump = 0
                while (jump <= numbers[index]) {
                    val landing = index + jump
                    if (landing >= numbers.size) {
                        break
                    }
                    if (reachable[landing]) {
                        reachable[index] = true
                    }
                    jump++
                }
            }
            distance++
        }
        reachable[0]

        val seen = HashSet<Char>()
        var best = 0
        var removeIndex = 0
        var position = 0
        // Each round either advances position on a character not yet seen or removes one character
        // from the left and advances removeIndex, so the loop ends once both have passed the
        // repeated characters.
        while (position < text.length) {
            if (!seen.contains(text[position])) {
                best = CharSetTracker.trackCharMax(text, position, seen, best)
                position++
                continue
            }
            CharSetRemover.removeCharAt(text, removeIndex, seen)
            removeIndex++
        }
        result += best.toDouble()

        // scan starts at text's numeric value, so the loop runs only when that value is smaller
        // than the length of text.
        var cursor = text.toInt()
        var scan = text.toInt()
        var longest = text.toInt()
        val secondSeen = HashSet<Char>()
        while (scan < text.length) {
            if (!RandomCharMembership.containsRandomChar(text.toCharArray(), kotlin.random.Random.Default, secondSeen) &&
                cursor == text.length
            ) {
                longest = CharSetTracker.trackCharMax(text, scan, secondSeen, longest)
                scan++
            } else if (RandomCharMembership.containsRandomChar(text.toCharArray(), kotlin.random.Random.Default, secondSeen) &&
                scan != text.length
            ) {
                scan = text.length
            } else {
                val nextCursor = cursor + 1
                CharSetRemover.removeCharAt(text, cursor, secondSeen)
                cursor = nextCursor
            }
            if (scan - longest >= 0) {
                scan += longest
            }
            if (secondSeen.size + longest >= scan) {
                longest += scan
            }
        }
        result += longest.toDouble()

        // processList gets text as every argument, which ends the chain through solveQuadratic and
        // computeEditDistance.
        return text + value + processList(text.toLong(), text.toDouble(), text.toDouble(), text, text)
    }

    /**
     * Same recursive maximum as findMax, seeded by computeEditDistance with the truncated first
     * element.
     */
    private fun findMaxIndexed(demo: CalculationDemo, i: Int, max: Int): Int =
        if (i != demo.numbers.size) findMaxIndexed(demo, i + 1, Math.max(max, demo.numbers[i].toInt())) else max

    fun initialize() {
        TODO("Not yet implemented")
    }
}
