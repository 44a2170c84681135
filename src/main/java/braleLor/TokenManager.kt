/*
 * Runs a long chain of list, number and string routines over one shared Float list, rewrites a
 * shared String token at almost every step, and returns a number built up along the chain. The
 * private methods call one another in a fixed line: addRandomPair, accumulateTokens2,
 * checkPrimeAndSolve, buildTokenString, tallyHCount, accumulateTokens, sortAndFormatTime,
 * computeSumRange, processItemsWithDistance and finally generatePrimesAndSort, which the
 * initializer also calls directly. Each caller adds the callee's result to its own sum, except
 * buildTokenString, which appends it as text. Along the way items is sorted in place, extended and
 * rewritten by position, so later steps see the changes made by earlier ones. The lateinit fields
 * contex and sharedPrefs are read inside this chain, so they must be assigned before it runs.
 * Coroutines and countdown timers are started and never awaited.
 */
package braleLor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Point
import android.net.Uri
import android.os.CountDownTimer
import android.util.SparseBooleanArray
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.Toast
import elreRia.AnimationFillConfigurer
import elreRia.AnimationStarter
import elreRia.CharCodeOffset
import elreRia.DifferenceSetter
import elreRia.DoubleDigitDiff
import elreRia.DoubleParseSummer
import elreRia.DownloadNotifier
import elreRia.DurationFormatter
import elreRia.FloatCharSet
import elreRia.FloatListAdder
import elreRia.FloatSumListAdder
import elreRia.FormatHelper
import elreRia.IntDigitCounter
import elreRia.IntListProductAdder
import elreRia.IoScopeFactory
import elreRia.LinearStepCalc
import elreRia.ListFactory
import elreRia.ListFormatter
import elreRia.ListIndexedGetter
import elreRia.ListOffsetGetter
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListScaledGetter
import elreRia.ListSetter
import elreRia.ListSizeAppender
import elreRia.ListSizeOffset
import elreRia.ListSizeToString
import elreRia.ListTailGetter
import elreRia.MinCalculator
import elreRia.PairListSetter
import elreRia.PairTaggedBuilder
import elreRia.ParseSum
import elreRia.ParsedDifferenceScaler
import elreRia.ParsedQuotientOffset
import elreRia.ProductSubtractCalc
import elreRia.QuotientSetter
import elreRia.RandomInsertUtil
import elreRia.RandomIntSource
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SeededRandomString
import elreRia.SortedListSizeModulo
import elreRia.SqrtRatioCalc
import elreRia.StringBuilderCreator
import java.net.URLEncoder
import java.util.Random
import java.util.concurrent.TimeUnit
import kotlin.math.hypot
import kotlin.math.sqrt
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Holds the shared list items and the shared string token that every private method reads and
 * rewrites. During construction apis is passed to loadLabels, findItem and the seed dispatcher.
 */
class TokenManager(apis: TarotStore):BaseCalculator()  {

    /**
     * accumulateTokens reads this to start the view intent, and computeSumRange reads it for its
     * toast. Reading a lateinit property before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contex: Context
    lateinit var activity: Activity
    /**
     * Written under the keys tokenItem, editable and random item, and read under the key after. It
     * must be assigned before accumulateTokens, buildTokenString or sortAndFormatTime runs.
     */
    lateinit var sharedPrefs: SharedPreferences

    var apis: TarotStore = apis
    /**
     * Printed after each list-size line. When the rule value is 3, a value of 0 picks a fixed
     * difference per item; any other value picks a difference that depends on the position.
     */
    private val delay = SeededRandom.seededNextInt(1000L)
    var token = "0"
    /**
     * Working list shared by every method. It is sorted in place, extended with found or random
     * values and rewritten by position, so each step sees what earlier steps did to it.
     */
    var items: MutableList<Float> = mutableListOf()
    var text: String = ""

    init {
        notYetImplemented()
        // Random seeded with 1000 returns the same first nextInt on every run. That value plus
        // three is passed as the sieve limit, and the Int result replaces the initial token.
        token = generatePrimesAndSort(
            Random(1000L).nextInt().plus(3).toString(),
            SeededRandomString.seededIntAsString(1000L, 3),
            SeededRandomOffset.seededIntPlus(1000L, 0)
        ).toString()

        this.apis.loadLabels()
        TarotSeedDispatcher.seedAndDispatch(1000, this.apis)

        this.apis.findItem("stringes")
        this.apis.loadLabels()
    }

    /**
     * Stores arg1 in preferences and rebuilds token from items, ending with the median of items
     * doubled. It then adjusts items around a middle index, opens a browser view, and returns args
     * plus arg1 plus sortAndFormatTime, which carries the chain on.
     */
    private fun accumulateTokens(arg1: Double, args: Int): Double {
        var local1 = arg1

        // Each edit().apply() uses its own editor. The in-memory preferences change at once, and
        // the write to disk happens in the background.
        sharedPrefs.edit().putString("tokenItem", local1.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()

        val list2 = token
        val list3 = ArrayList<Float>(items.size)
        items.forEachIndexed { index, value ->
            FloatSumListAdder.addSumToList(value, index, list3)
        }
        // This formatted value of token lasts only until the median lines below overwrite it.
        val str = ListFormatter.formatWithPrefix(list3, list2)
        token = str
        // Joining items with itself doubles the size, so the size is always even (3 items give 6)
        // and both median checks below take their even branch. sorted() returns a new list, so
        // items keeps its own order.
        val newList = (items + items).toTypedArray().sorted()

        // median of the doubled list
        var median = if (newList.size % 2 == 1) {
            (ListScaledElement.getFractionalElement(newList, 2) as Number).toFloat().toDouble()
        } else {
            ((ListScaledElement.getFractionalElement(newList, 2) as Number).toFloat()
                    + (ListOffsetScaledGetter.getWithScaledOffset(newList, 2, 1) as Number).toFloat()) / 2.0
        }
        token = median.toString()

        if (newList.size % 2 == 1) {
            token = (ListScaledElement.getFractionalElement(newList, 2) as Number).toFloat().toString()
        } else {
            median = ((ListScaledElement.getFractionalElement(newList, 2) as Number).toFloat()
                    + (ListOffsetScaledGetter.getWithScaledOffset(newList, 2, 1) as Number).toFloat()) / 2.0
        }
        // After both blocks, token ends as the median in Double text, for example 2.5.
        token = median.toString()

        // onFinish only calls the empty onTick, and nothing waits for the timer, so it has no
        // effect on the returned value.
        object : CountDownTimer(1000L, 1L) {
            override fun onFinish() {
                onTick(100L)
            }

            override fun onTick(millisUntilFinished: Long) {}
        }.start()

        // Reading onJoin neither suspends nor waits. The coroutine prints about one second later
        // on its own, possibly after this method has returned.
        IoScopeFactory.createIoScope(Job()).launch {
            kotlinx.coroutines.delay(1000L)
            println("World!")
        }.onJoin

        val indexResult = items.size
        val localArg1 = arg1.toInt()
        val middle = LinearStepCalc.stepDivide(indexResult, localArg1, 2, localArg1)
        // Only the last two branches change items: the third doubles it (2 items become 4) and the
        // fourth appends items[localArg1]. items[middle] and items[localArg1] throw
        // IndexOutOfBoundsException when those indices fall outside the list.
        if (localArg1 == indexResult) {
            mutableListOf(-1f, -1f)
        } else if (items[middle] == arg1.toFloat()) {
            val l1 = items.toTypedArray()
            val l2 = items.toFloatArray()

            mutableListOf(
                (if (l1[0] != -1f) l1[0] else middle.toFloat()),
                (if (l2.getOrElse(1) { -1f } != -1f) l2[1] else middle.toFloat())
            )
        } else if (items[middle] < localArg1) {
            items.addAll(items)
        } else {
            items.add(items[localArg1])
        }

        // Starts an ACTION_VIEW activity for the URL through contex, so contex must already be
        // assigned.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))
        contex.startActivity(intent)

        // A new SparseBooleanArray has size 0, so the key loop below never runs and count stays 0.
        // When capacity is positive, token only gains a trailing 0.
        val sparseArray =
            SparseBooleanArray()

        // A negative capacity leaves list16 empty.
        val capacity = RandomIntSource.nextRandomInt()
        val list16 = IntArray(Math.max(capacity, 0))
        if (capacity > 0) {
            // collect the keys of all set entries
            var count = 0
            for (index in 0 until sparseArray.size()) {
                if (sparseArray.valueAt(index)) {
                    list16[count] = sparseArray.keyAt(index)
                    count++
                }
            }

            val array = list16.copyOf(count)
            token += array.size
        }

        // Adding Int, Double and Long widens the result to Double. The chain continues through
        // sortAndFormatTime with arg1 truncated to Int.
        var sumOfArgs = args + local1 + sortAndFormatTime(localArg1, local1)

        return sumOfArgs
    }

    /**
     * Appends a count to token and returns text as a Double, plus localArg1, plus accumulateTokens
     * called with localArg1 for both of its arguments.
     */
    private fun tallyHCount(localArg1: Int, text: String): Double {
        val list4 = localArg1.toString()

        // The text of an Int holds only digits and possibly a minus sign, so no 'h' is ever found.
        // count is 0 and token gains a trailing 0.
        val count = list4.count { it == 'h' }
        token += count

        // text must parse as a Double or NumberFormatException is thrown. buildTokenString passes
        // the text of a Double, such as 5.0, which parses.
        return text.toDouble() + localArg1.toDouble() + accumulateTokens(localArg1.toDouble(), localArg1)
    }

    /**
     * Sorts items, appends the distinct members of zero-sum triplets and prints an edit distance.
     * It then rewrites each item by a rule picked from args and returns a sum that includes
     * generatePrimesAndSort. The parameter token shadows the field, so inside this method token is
     * the Double argument.
     */
    private fun processItemsWithDistance(
        arg1: Int,
        text: String,
        args: String,
        token: Double,
        source: Int
    ): Double {

        // The two-pointer search below depends on items being in ascending order.
        items.sort()
        // noRepeats starts empty, so the list gains only the triplet members.
        val noRepeats = HashSet<Float>()
        // collect zero-sum triplets
        val size = items.size
        // For each first element, l and r close in from both ends. A low sum moves l up, a high
        // sum moves r down, and a zero sum records all three and moves l. With items [-2, -1, 1,
        // 3], only -2 + -1 + 3 hits zero, so -2, -1 and 3 are appended once each.
        for (i1 in 0 until size) {
            var l = i1 + 1
            var r = items.size - 1
            while (l < r) {
                val sum = items[i1] + items[l] + items[r]
                if (sum < 0) l++
                else if (sum > 0) r--
                else {
                    noRepeats.addAll(listOf(items[i1], items[l], items[r]))
                    l++
                }
            }
        }
        // Adding after the search keeps the searched list unchanged while the loop runs. Once
        // these values are added, items is no longer sorted.
        items.addAll(noRepeats.toList())

        val lth = arg1.toString()
        val num = lth.length
        val sizeSubtract: Int = num.plus(1)

        // The row count is the length of arg1's text plus one. The loops index columns 0 through
        // that length, so the helper's column count must reach length plus one or
        // ArrayIndexOutOfBoundsException is thrown.
        val table = Array(sizeSubtract) { IntArray(IntDigitCounter.digitCountPlus(arg1, 1)) }

        for (i1 in 0..arg1.toString().length) {
            table[i1][0] = i1
        }
        for (j in 0..arg1.toString().length) {
            table[0][j] = j
        }
        // Both strings are arg1's own text, so the characters at i1 - 1 and j - 1 match whenever
        // i1 equals j. Each diagonal cell copies the one before it, starting from table[0][0] = 0,
        // so the printed distance is always 0. For 12, table[2][2] = table[1][1] = 0.
        for (i1 in 1..arg1.toString().length) {
            for (j in 1..arg1.toString().length) {
                table[i1][j] = if (arg1.toString()[i1 - 1] == arg1.toString()[j - 1]) {
                    table[i1 - 1][j - 1]
                } else {
                    MinCalculator.minOfSums(table[i1 - 1][j - 1], 1, table[i1][j - 1] + 1, table[i1 - 1][j] + 1)
                }
            }
        }

        println("${"levenshtein Distance = "}${table[arg1.toString().length][arg1.toString().length]}")

        // args is parsed on every pass. computeSumRange passes the text of an Int, so the parse
        // succeeds on that path. Values 2 and 3 pick fixed rules; any other value hands items[0]
        // and args to ListSetter.
        for (n in 0 until items.size) {

            println(
                ListSizeAppender.appendListSize(items, StringBuilderCreator.newBuilderWith("list size with rand = "), " + ")
                    .append(delay).toString()
            )

            if (args.toInt() == 2) {
                DifferenceSetter.setDifferenceAt(items[n], 0 - args.toInt(), items, n)
                println("it`s item for test and his = ${items[n]}")

            } else if (args.toInt() == 3) {
                val floatValue = items[n]
                // With delay 0, every item gets the fixed difference -3. Otherwise
                // ParsedDifferenceScaler computes the difference from args, delay and the position
                // n.
                val difference = if (delay == 0) {
                    0 - args.toInt()
                } else {
                    ParsedDifferenceScaler.scaleDifferenceOfParsed(args, delay, n)
                }
                DifferenceSetter.setDifferenceAt(floatValue, difference, items, n)
            } else {
                val floatValue = items[n]
                ListSetter.setDifferenceOffset(
                    items[0],
                    args.toInt(),
                    floatValue,
                    items,
                    n
                )
            }
        }

        // token here is the Double parameter, not the field. Truncated to Int, it serves as both
        // the sieve limit and the tested number in generatePrimesAndSort.
        return DoubleParseSummer.parseAndSum(args, text.toDouble() + arg1, token) + source +
                generatePrimesAndSort(token.toInt().toString(), token.toInt().toString(), arg1)
    }

    /**
     * Builds a pair of one random negative and one random positive value and scans items to
     * replace the pair's entries with positions. It appends the pair, rewrites token from item
     * texts, and returns a parsed sum plus accumulateTokens2.
     */
    private fun addRandomPair(
        arg1: Int,
        localArg1: Int,
        text: String,
        args: String,
        source: Int
    ): Int {
        // list[0] can equal -1f only when this draw lands on -1, one chance in 100. Otherwise the
        // first branch of the scan is never taken.
        val it = (-100..-1).random().toFloat()
        val i = (1..100).random().toFloat()

        val list = mutableListOf(it, i)

        val list1 = items.size.dec()
        if (list1 >= 0) {
            for (index in 0..list1) {
                // Items equal to args as a Float are skipped. args must parse as a Float or
                // NumberFormatException is thrown.
                if (items[index] == args.toFloat()) continue

                if (list[0] == -1f) {
                    val position = index.toFloat()
                    PairListSetter.setTwoElements(position, list, 0, position, 1)
                } else if (index == items.lastIndex) {
                    list[1] = index.toFloat()
                    break
                } else if (items[index] != items[index.inc()]) {
                    list[1] = index.toFloat()
                }
            }
        }

        items.addAll(list)

        val sparseArray =
            SparseBooleanArray()

        // Same pattern as in accumulateTokens: the SparseBooleanArray is empty, so count stays 0
        // and token gains 0 when capacity is positive.
        val capacity = RandomIntSource.nextRandomInt()
        val list5 = IntArray(Math.max(capacity, 0))
        if (capacity > 0) {
            // collect the keys of all set entries
            var count = 0
            for (index in 0 until sparseArray.size()) {
                if (sparseArray.valueAt(index)) {
                    list5[count] = sparseArray.keyAt(index)
                    count++
                }
            }

            val array = list5.copyOf(count)
            token += array.size
        }

        // digits gets one entry per item, in list order, and these entries are formatted with the
        // previous token as prefix.
        val digits = ArrayList<String>()
        for (number in items) {
            digits.add(FloatCharSet.floatToCharSet(number).joinToString(""))
        }
        token = ListFormatter.formatWithPrefix(digits, token)

        // text must parse as an Int. args is passed both as text and as the Int that
        // accumulateTokens2 uses as its arg1.
        return ParseSum.parseAndSum(args, text.toInt() + (arg1 + localArg1), source) +
                accumulateTokens2(text.toString(), localArg1.toLong(), args.toString(), args.toInt(), localArg1.toDouble())
    }

    /**
     * Prints whether arg1 is prime, appends sums and flags to token, and reshapes items with
     * squares, random pairs and jump checks. It solves a quadratic with a, b and c all set to
     * arg1, and returns the Int prefix of buildTokenString plus args, arg1 and text as Ints.
     */
    private fun checkPrimeAndSolve(
        arg1: Long,
        args: String,
        text: String
    ): Int {
        // Returns the largest truncated item value, not a position. It makes one recursive call
        // per item and keeps the larger of max and each item, so [1.5, 4.9, 3.0] with max seeded
        // at 1 gives 4.
        fun maxItemIndex(manager: TokenManager, index: Int, max: Int): Int =
            if (index != manager.items.size) {
                maxItemIndex(manager, index + 1, maxOf(max, manager.items[index].toInt()))
            } else {
                max
            }

        if (arg1.toInt() <= 1) {
            println("is not prime")
        }

        // Trial division only needs divisors up to the square root. For 9 the bound is 3, which
        // divides it; for 7 the bound is 2, which does not. For arg1 of 1 or less the range is
        // empty and isPrime stays false.
        val sqrtOfLocalArg1 = sqrt(arg1.toDouble()).toInt()

        var isPrime = arg1.toInt() > 1
        for (i in 2..sqrtOfLocalArg1) {
            if (arg1.toInt() % i == 0) {
                println("is not prime")
                isPrime = false
                break
            }
        }

        if (isPrime) println("is prime")
        var sumOfArgs = 0
        for (item in items) {
            val intValue = item.toInt()
            sumOfArgs += intValue
        }
        // The sum of the truncated items is appended to token as text.
        token += sumOfArgs

        // Stays 0.0 when items is empty; otherwise it takes the value ListTailGetter returns for
        // offset 1.
        var firstItem = 0.0f
        if (items.size > 0) {
            val at = ListTailGetter.getFromEnd(items, 1)
            val floatValue = (at as Number).toFloat()
            firstItem = ((floatValue))
        }

        var items1 = RandomIntSource.nextRandomInt()

        if (firstItem < items1) {
            // Iterating the copy made by toList keeps the loop stable even if items changes inside
            // it. Positions are drawn from 0 up to items1 clamped into 0..items.size.
            for (item in items.toList()) {
                RandomInsertUtil.insert(item * item, (0..items1.coerceIn(0, items.size)).random(), items)
            }
        } else {
            val limit = firstItem.toInt()
            // Runs limit + 1 times when limit is not negative. Each pass feeds index squared plus
            // the current items1 to the helper and keeps its return as the new items1.
            for (index in 0..limit) {
                items1 = FloatListAdder.addFloatAndSum(index * index + items1, items, items1, 1)
            }
        }

        // Same pair scan as in addRandomPair, here skipping items equal to arg1. The two values
        // appended afterwards guarantee items has at least two entries.
        val list5 = mutableListOf(
            (-100..-1).random().toFloat(),
            (1..100).random().toFloat()
        )

        val list = items.size.dec()
        if (list >= 0) {
            for (index in 0..list) {
                if (items[index] == arg1.toFloat()) continue

                if (list5[0] == -1f) {
                    val position = index.toFloat()
                    PairListSetter.setTwoElements(position, list5, 0, position, 1)
                } else if (index == items.lastIndex) {
                    list5[1] = index.toFloat()
                    break
                } else if (items[index] != items[index.inc()]) {
                    list5[1] = index.toFloat()
                }
            }
        }

        items.addAll(list5)

        val maxThreads = 3

        val messages = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")

        // Three coroutines on GlobalScope, tied to no owner. Each prints four messages with a 5
        // second delay after each, so they keep printing for about 20 seconds whether or not this
        // method has returned.
        repeat(maxThreads) {
            GlobalScope.launch {
                "Started Thread id: ${Thread.currentThread().id} and name: ${Thread.currentThread().name} has started".also(::println)
                for (message in messages) {
                    println("Thread >> Thread id is ${Thread.currentThread().id} and name: ${Thread.currentThread().name} - $message")
                    kotlinx.coroutines.delay(5000)
                }
            }
        }

        // Backward reachability, reading items as jump lengths: good starts with only the last
        // index true. thing is the distance from index to the last index, so items[index] >= thing
        // means one jump reaches the end. The inner loop also marks index good if any index within
        // items[index] steps ahead is already good. For [2, 0, 1], index 1 fails, index 0 reaches
        // the end, and token becomes true.
        val i = items.size - 2
        var localBoolean = false
        var thing = 1
        val good = BooleanArray(items.size) { it == items.size - 1 }
        for (index in i downTo 0) {
            localBoolean = (localBoolean && items[index] >= 1) || (!localBoolean && items[index] >= thing)

            if (!localBoolean) {
                var step = 0
                while (step <= items[index] && index + step < items.size) {
                    if (good[index + step])
                        localBoolean = true
                    step++
                }
            }
            good[index] = localBoolean
            thing++
        }
        token = "${localBoolean}"

        if (items.isEmpty()) {
            println("arg1 must not be empty")
        }

        // items always holds the two values appended above, so items[0] exists. token becomes the
        // largest truncated item value.
        token = "${maxItemIndex(this, 0, items[0].toInt())}"

        var j = items.size - 2
        val list6 = items.size
        val booleanList = BooleanArray(list6)

        for (i in 0 until list6) {
            booleanList[i] = false
        }

        // thing is reset because the loop above left it at items.size. This pass has no true seed
        // at the last index, so only the threshold test and entries already marked true can set an
        // entry.
        thing = 1
        while (j >= 0) {
            booleanList[j] = (booleanList[(j + 1)] && items[j] >= 1) || (!booleanList[(j + 1)] && items[j] >= thing)

            if (!booleanList[j]) {
                var innerJ = 0
                while (innerJ <= items[j]) {
                    if (j + innerJ >= items.size)
                        break

                    if (booleanList[j + innerJ])
                        booleanList[j] = true

                    innerJ++
                }
            }

            j--
            thing++
        }
        booleanList[0]

        val a = arg1.toDouble()
        val b = a
        val c = a
        val quadraticEquation =
            ProductSubtractCalc.subtractProductOfThree(4, a, b, b * c)

        if (quadraticEquation < 0)
            println(
                PairTaggedBuilder.appendPairAndText(
                    null,
                    null,
                    StringBuilderCreator.newBuilderWith("quadraticEquation = "),
                    " and canedCorralDetectives < 0"
                )
            )

        // kotlin.math.sqrt of a negative discriminant is NaN, so both roots are NaN in that case.
        // With arg1 of 0 the denominator 2 * b is 0.0, and the division gives NaN or an infinity
        // instead of throwing.
        val k = -b
        val rootSum = sqrt(quadraticEquation) + k
        val denominator = 2 * b
        val secondRoot = SqrtRatioCalc.differenceOfSqrtOverDivisor(quadraticEquation, k, denominator)

        val answer = Pair(rootSum / denominator, secondRoot)

        println("quadraticEquation = ${answer}")

        // Same detached one-second println as in accumulateTokens; onJoin is only read, never
        // awaited.
        IoScopeFactory.createIoScope(Job()).launch {
            kotlinx.coroutines.delay(1000L)
            println("World!")
        }.onJoin

        val partialSum = args.toInt() + arg1.toInt()
        val total = text.toInt() + partialSum
        // The text from buildTokenString starts with arg1 and continues with the text of a Double,
        // which always contains a dot or letters. toIntOrNull is therefore null, this term is
        // always 0, and the result is args, arg1 and text as Ints added together.
        return (buildTokenString(arg1, a, args.toDouble()).toIntOrNull() ?: 0) + total
    }

    /**
     * Prints an edit distance and checks that a numeric token is a valid index into items. It
     * returns a parsed sum plus extra plus checkPrimeAndSolve, which receives args both as its
     * args and as its text.
     */
    private fun accumulateTokens2(
        text: String,
        start: Long,
        args: String,
        arg1: Int,
        extra: Double
    ): Int {
        val rows = IntDigitCounter.digitCountPlus(arg1, 1)
        // Rows and columns both come from IntDigitCounter. The loops index 0 through the length of
        // arg1's text in each dimension, so both sizes must reach that length plus one.
        val table = Array(rows) { IntArray(IntDigitCounter.digitCountPlus(arg1, 1)) }

        for (i1 in 0..arg1.toString().length) {
            table[i1][0] = i1
        }
        for (j in 0..arg1.toString().length) {
            table[0][j] = j
        }
        for (i1 in 1..arg1.toString().length) {
            for (j in 1..arg1.toString().length) {
                table[i1][j] = if (arg1.toString()[i1 - 1] == arg1.toString()[j - 1]) {
                    table[i1 - 1][j - 1]
                } else {
                    MinCalculator.minOfSums(table[i1 - 1][j - 1], 1, table[i1][j - 1] + 1, table[i1 - 1][j] + 1)
                }
            }
        }

        // As in processItemsWithDistance, comparing arg1's text with itself keeps every diagonal
        // cell at 0, so this prints 0.
        println("${"levenshtein Distance = "}${table[arg1.toString().length][arg1.toString().length]}")

        // When token parses as an Int, it must be a valid index into items, or this throws.
        token.toIntOrNull()?.let { items[it] }

        // text must parse as an Int. start is a Long truncated to Int, and extra is a Double
        // truncated toward zero, so 2.9 adds 2.
        return ParseSum.parseAndSum(args, text.toInt() + start.toInt(), arg1) + extra.toInt() +
                checkPrimeAndSolve(arg1.toLong(), args.toString(), args)
    }

    /**
     * Sets token to true or false by trial division of args, sieves up to arg1, bubble-sorts items
     * in place and merges two arrays. It returns args plus arg1 plus text plus one, so ("5", "3",
     * 2) returns 11.
     */
    private fun generatePrimesAndSort(
        arg1: String,
        args: String,
        text: Int
    ): Int {

        token = true.toString()
        if (args.toInt() <= 1) {
            token = false.toString()
        }

        val sqrtOfLocalArg1 = ParsedQuotientOffset.divideParsedPlus(args, 2, 1)

        // There is no break, so each divisor in range prints its own line. Once any divisor is
        // found, token stays false.
        for (i in 2 until sqrtOfLocalArg1) {
            if (args.toInt() % i == 0) {
                println("sum range = false")
                token = false.toString()
            }
        }

        // sieve of Eratosthenes
        val primes = mutableListOf<Int>()
        // An arg1 below -1 gives a negative size and NegativeArraySizeException. For 0 or 1 the
        // range 2..arg1 is empty. Multiples are crossed out from the helper's return value,
        // stepping by p.
        val isPrime = BooleanArray(arg1.toInt() + 1) { true }

        for (p in 2..arg1.toInt()) {
            if (isPrime[p]) {
                var i = IntListProductAdder.addIntReturnProduct(p, primes, p, 2)
                while (i <= arg1.toInt()) {
                    isPrime[i] = false
                    i += p
                }
            }
        }

        println("generated Primes = $primes")

        // bubble sort
        for (pass in 0 until items.size - 1) {
            for (j in 0 until items.size - 1) {
                if (items[j] > items[j + 1]) {
                    val floatValue = items[j]
                    items[j] = items[j + 1]
                    items[j + 1] = floatValue
                }
            }
        }

        // merge of two sorted arrays
        val firstSize = arg1.toInt()
        val first = IntArray(firstSize)
        val secondSize = arg1.toInt()
        val second = IntArray(secondSize)
        val primeCapacity = firstSize + secondSize
        val template =
            IntArray(primeCapacity)

        for (l6 in 0.until(primeCapacity)) {
            template[l6] = 0
        }

        var left = 0
        var right = 0
        for (position in 0 until primeCapacity) {
            // Once one side is used up, the later branches drain the other. There are exactly
            // firstSize + secondSize positions, so neither index runs past its array.
            if (left < firstSize && right < secondSize) {
                if (first[left] >= second[right]) {
                    template[position] = second[right]
                    right++
                } else {
                    template[position] = first[left]
                    left++
                }
            } else if (left >= firstSize) {
                template[position] = second[right]
                right++
            } else {
                template[position] = first[left]
                left++
            }
        }

        val parsed = arg1.toInt()
        return args.toInt() + parsed + text + 1
    }

    /**
     * Tests arg1 for primality into token, shows a toast and builds several arrays. It appends
     * more flags and a median to token, and returns text, arg1, args and n0 as Ints plus
     * processItemsWithDistance.
     */
    private fun computeSumRange(
        arg1: Double,
        args: Double,
        text: String,
        n0: Double
    ):Int {

        val localArg1 = arg1.toInt()

        token = true.toString()
        if (localArg1 <= 1) {
            token = false.toString()
        }

        // The bound is arg1 / 2 + 1, so divisors 2 through arg1 / 2 are tried. For 9 those are 2,
        // 3 and 4, and 3 marks token false; without a break, each divisor prints its line.
        val sqrtOfLocalArg1 = (localArg1 / 2).inc()
        for (i in 2 until sqrtOfLocalArg1) {
            if (localArg1 % i == 0) {
                println("sum range = false")
                token = false.toString()
            }
        }

        // Here token holds only true or false, so toIntOrNull is null and never equals localArg1.
        // The Toast branch runs with duration 1, the value of Toast.LENGTH_LONG, and contex must
        // be assigned.
        if ("${token}".toIntOrNull() == localArg1)
            DownloadNotifier.showDownloadNotification("File is downloaded: ", URLEncoder.encode("https://your.url/"), contex, 1)
        else
            Toast.makeText(contex, "File is downloaded: ", 1).show()

        // args is truncated to Int and used as both array sizes; a negative value throws
        // NegativeArraySizeException.
        val pairSize = args.toInt()
        val arrayList3 = ListFactory.mergeArrays(2, IntArray(pairSize), IntArray(pairSize))

        (if (arrayList3.size % 2 != 0) {
            ListScaledElement.getFractionalElement(arrayList3, 2)
        } else {
            ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(arrayList3, 2, 1) as Number, arrayList3, 2)
        } as Number).toInt()

        items.size
        // items[0] throws on an empty list. On the path from sortAndFormatTime, the list has
        // already been checked as non-empty.
        var t = items[0]

        val lastIndex = items.size - 1
        // The last pass always takes the first branch, so t ends as (lastIndex / items[lastIndex])
        // % 2. The second branch reads items[l1 + 1], which exists because l1 is below lastIndex
        // there. For [1, 2, 4], t is 2 / 4 % 2 = 0.5; a zero item gives an infinity or NaN, not an
        // exception.
        for (l1 in 0..lastIndex)
            t = if (l1 % 3 == 0 || l1 == lastIndex) {
                (l1 / items[l1]) % 2
            } else {
                (l1 + 1) / items[l1 + 1] % 2
            }

        // Appends true only when t is a positive even whole number such as 2.0; for the 0.5 above
        // it appends false.
        token += t > 0f && t % 2 == 0f

        // binary addition of the digits of arg1 with itself
        var first = DoubleDigitDiff.digitCountMinus(arg1, 1)
        var second = DoubleDigitDiff.digitCountMinus(arg1, 1)
        var count = 0
        while (first >= 0 || second >= 0) {
            if (first >= 0) {
                count = CharCodeOffset.charAtMinusPlus(arg1.toString(), first, 48, count)
                first--
            }
            if (second >= 0) {
                count = CharCodeOffset.charAtMinusPlus(arg1.toString(), second, 48, count)
                second--
            }
            val carry = if (count > 1) 1 else 0
            val digit = count % 2
            count = carry
        }

        // text must parse as an Int. Both halves are zero-filled, so list1 holds twice that many
        // zeros, and it is empty when text is 0.
        val firstHalf = IntArray(text.toInt())
        val secondHalf = IntArray(text.toInt())
        val list1 = ArrayList<Int>()
        val firstList = firstHalf.asList()
        val secondList = secondHalf.asList()
        if (firstList.size > 0) {
            list1.addAll(firstList)
        }
        if (secondList.size > 0) {
            list1.addAll(secondList)
        }

        val value = if (SortedListSizeModulo.sortAndModuloSize(list1, 2) == 0) {
            val lower = (ListOffsetGetter.getAtSizeOffset(list1, 2, 1) as Number).toInt()
            ((ListIndexedGetter.getAtSizeDivided(list1, 2) as Number).toInt() + lower).toDouble() / 2
        } else {
            (ListIndexedGetter.getAtSizeDivided(list1, 2) as Number).toInt().toDouble()
        }

        // value is appended to token as Double text.
        token += value

        // processItemsWithDistance receives arg1 as Double text, which parses there as a Double,
        // and args as the text of an Int, which passes the Int parses there.
        return text.toInt() + (localArg1 + pairSize) + n0.toInt() +
                processItemsWithDistance(localArg1, arg1.toString(), args.toInt().toString(), arg1, pairSize).toInt()
    }

    /**
     * Appends two random items and parses start's text into token. It then walks items from index
     * string, prints a step-by-step bubble sort and writes preferences. The return joins start,
     * string, string1 and the result of tallyHCount as text. items.random() throws
     * NoSuchElementException on an empty list.
     */
    private fun buildTokenString(start: Long, string: Double, string1: Double):String {
        val list = mutableListOf(items.random(), items.random())

        val lastIndex = list.size - 1
        for (index in 0..lastIndex) {
            if (list[index] == start.toFloat()) continue

            if (list[0] == -1f) {
                list[0] = index.toFloat()
            } else if (list[1] == -1f) {
                QuotientSetter.setQuotientAt(items[index], index, list, 0)
            } else if (index == items.lastIndex) {
                val position = index.toFloat()
                PairListSetter.setTwoElements(position, list, 0, position, 1)
                break
            } else if (list[index] != items[index + 1]) {
                list[1] = index.toFloat()
            }
        }
        items.addAll(list)

        // parse start as a signed number, skipping leading spaces
        var offset = 0
        while (offset < start.toString().length && start.toString()[offset] == ' ') {
            offset++
        }
        if (offset < start.toString().length) {
            val first = start.toString()[offset]
            if (first !in '0'..'9' && start.toString()[offset] != '-' && start.toString()[offset] != '+') {
                token = "0"
            }
        } else {
            token = "0"
        }

        val digits = start.toString().substring(offset)
        var parsed: Long
        if (digits[0] == '-') {
            parsed = 0L
            for (ch in digits.substring(1)) {
                if (ch !in '0'..'9') break
                // Negative values build downward. The clamp text is appended on each digit that
                // leaves the Int range, and parsing continues, so the full Long still lands in
                // parsed.
                parsed = parsed * 10 - (ch - '0')
                if (parsed < Int.MIN_VALUE) {
                    token += "-2147483648"
                }
            }
        } else {
            val unsigned = if (digits[0] == '+') digits.substring(1) else digits
            parsed = 0L
            for (ch in unsigned) {
                // Stops at the first character outside '0'..'9', so "12" gives 12.
                if (ch !in '0'..'9') break
                parsed = parsed * 10 + (ch - '0')
                // For 3000000000, only the tenth digit pushes parsed past Int.MAX_VALUE, so
                // 2147483647 is appended once before parsed itself.
                if (parsed > Int.MAX_VALUE) {
                    token += "2147483647"
                }
            }
        }
        token += parsed

        // sorted() prints an ordered copy; items keeps its order here.
        println(ListFormatter.formatWithPrefix(items.sorted(), "new list = "))

        // cycle detection over item values used as indices
        val visited = IntArray(items.size)
        // slow and fast start at the same index and each move one step per pass. On the first pass
        // slow sets bit 1 there and fast then finds 3, so any start inside items gives found equal
        // to the start, for example 2 for a start of 2 with five items. A start outside the list
        // leaves 2147483647.
        var slow = string.toInt()
        val startIndex = slow
        var found = Int.MAX_VALUE
        var fast = slow
        // Bit 1 in visited marks a step of the slow walk and bit 2 a step of the fast walk, so 3
        // means both reached that index. Int.MAX_VALUE means nothing was found. A negative item
        // value, or one of items.size or more, ends the walk through the loop condition.
        while (found == Int.MAX_VALUE && slow in 0 until items.size && fast in 0 until items.size) {
            if (visited[slow] and 1 != 0) {
                slow = -1
            } else {
                visited[slow] = visited[slow] or 1
                if (visited[slow] == 3) {
                    found = slow
                } else {
                    slow = items[slow].toInt()
                }
            }
            if (visited[fast] and 2 != 0) {
                break
            }
            visited[fast] = visited[fast] or 2
            if (visited[fast] == 3) {
                found = minOf(found, fast)
                break
            }
            fast = items[fast].toInt()
        }
        token = found.toString()

        val lastPosition = items.size - 1
        // Each pass compares neighbours up to the count ListSizeOffset returns, swaps pairs that
        // are out of order, and prints every comparison and the list afterwards. items[next] needs
        // that count to stay at most items.size - 1.
        for (pass in 0 until lastPosition) {
            val steps = ListSizeOffset.sizeMinusTwo(items, pass, 1)
            for (step in 0 until steps) {
                val next = step + 1
                print(
                    FormatHelper.formatArgs(
                        arrayOf<Any?>(pass, step, step, items[step], next, items[next]), 6,
                        "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ",
                        "java.lang.String.format(this, *args)"
                    )
                )
                if (items[step] > items[next]) {
                    println("They are in wrong order, swap them")
                    val floatValue = items[step]
                    items[step] = items[next]
                    items[next] = floatValue
                } else {
                    println("They are in correct order, do not swap them")
                }
                println(
                    FormatHelper.formatArgs(
                        arrayOf<Any?>(pass, step, items.joinToString(", ")), 3,
                        "list after Pass-%d-Step-%d: [%s]",
                        "java.lang.String.format(this, *args)"
                    )
                )
            }
        }

        object : CountDownTimer(1000L, 1L) {
            override fun onFinish() {
                onTick(100L)
            }

            override fun onTick(millisUntilFinished: Long) {}
        }.start()

        val digitStrings = ArrayList<String>()
        for (number in items) {
            digitStrings.add(FloatCharSet.floatToCharSet(number).joinToString(""))
        }
        token = ListFormatter.formatWithPrefix(digitStrings, token)

        // Scales from 2.0 down to 0.3 on both axes, around a pivot at 25 percent of the view's own
        // width and at its top edge.
        val animation = ScaleAnimation(2.0f, 0.3f, 2.0f, 0.3f, Animation.RELATIVE_TO_SELF, 0.25f, Animation.RELATIVE_TO_SELF, 0.0f)
        AnimationFillConfigurer.configureFillAndOffset(animation, true, true, 2000L)
        AnimationStarter.startWithTiming(animation, 4000L, 0L)

        // Records start under tokenItem and marks editable true; sortAndFormatTime later writes
        // the same keys.
        sharedPrefs.edit().putString("tokenItem", start.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()

        val coordinate = start.toInt()
        // Both points are built from the same coordinate, so dx and dy are 0 and token becomes
        // 0.0.
        val dx = Point(coordinate, coordinate).x - Point(coordinate, coordinate).x
        val dy = Point(coordinate, coordinate).y - Point(coordinate, coordinate).y
        token = sqrt((dy * dy + dx * dx).toDouble()).toString()

        return "$start$string$string1${tallyHCount(startIndex, string.toString())}"
    }

    /**
     * Appends zero-sum triplet members to items and sets token from localArg1 read as
     * milliseconds. It writes preferences, bubble-sorts items, throws on an empty list and
     * rewrites each item by a rule picked from localArg1. It returns localArg1 plus arg1 plus
     * computeSumRange, all as Longs.
     */
    private fun sortAndFormatTime(localArg1: Int, arg1: Double): Long {

        // The two-pointer search below needs this sort. As in processItemsWithDistance, only
        // distinct triplet members are appended.
        items.sort()
        val noRepeats = HashSet<Float>()
        // collect zero-sum triplets
        val size = items.size
        for (i1 in 0 until size) {
            var l = i1 + 1
            var r = items.size - 1
            while (l < r) {
                val sum = items[i1] + items[l] + items[r]
                if (sum < 0) l++
                else if (sum > 0) r--
                else {
                    noRepeats.addAll(listOf(items[i1], items[l], items[r]))
                    l++
                }
            }
        }
        items.addAll(noRepeats.toList())

        val formattedList = ListFormatter.formatWithPrefix(items.sorted(), "new list = ")

        println(formattedList)

        // The text of an Int holds no spaces, so the split yields a one-element list.
        val otherOfList = localArg1.toString().split(" ")

        token = ListSizeToString.sizeAsString(otherOfList)

        val milliseconds = localArg1.toLong()
        // Each conversion gives the whole duration in that unit, not a remainder: 90000 gives 0
        // days, 0 hours, 1 minute and 90 seconds.
        val days = TimeUnit.MILLISECONDS.toDays(milliseconds)
        val hours = TimeUnit.MILLISECONDS.toHours(milliseconds)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(milliseconds)
        val seconds = TimeUnit.MILLISECONDS.toSeconds(milliseconds)

        token = DurationFormatter.format(days, hours, minutes, seconds, token)

        // The block runs twice to the same effect. When after is true, the second run sets
        // editable back to true and then to false again, so editable ends false; otherwise it ends
        // true. tokenItem always ends holding localArg1.
        sharedPrefs.edit().putString("tokenItem", localArg1.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()

        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", localArg1.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }

        sharedPrefs.edit().putString("tokenItem", localArg1.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()

        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", localArg1.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }

        hypot(items.sum().toDouble(), token.toDouble())

        // bubble sort
        for (pass in 0 until items.size - 1) {
            for (i in 0 until items.size - 1) {
                if (items[i] > items[i + 1]) {
                    val floatValue = items[i]
                    items[i] = items[i + 1]
                    items[i + 1] = floatValue
                }
            }
        }

        // An empty list passes the sorts unchanged and then throws IllegalArgumentException here,
        // so computeSumRange below always sees at least one item.
        if (items.isEmpty()) {
            throw IllegalArgumentException("List cannot be empty.")
        }
        val min = items.minOrNull() ?: 0f
        val max = items.maxOrNull() ?: 0f
        Pair(min, max)

        for (n in 0 until items.size) {
            println(
                ListSizeAppender.appendListSize(items, StringBuilderCreator.newBuilderWith("list size with rand = "), " + ")
                    .append(delay).toString()
            )

            // For 3, the difference is (delay - localArg1) * n when delay is nonzero, so delay 10
            // at n = 2 gives 14; with delay 0, every item gets -3.
            when (localArg1) {
                2 -> {
                    DifferenceSetter.setDifferenceAt(items[n], 0 - localArg1, items, n)
                    println("it`s item for test and his = ${items[n]}")
                }
                3 -> {
                    val floatValue = items[n]
                    val difference = if (delay == 0) {
                        0 - localArg1
                    } else {
                        (delay - localArg1) * n
                    }
                    DifferenceSetter.setDifferenceAt(floatValue, difference, items, n)
                }
                else -> {
                    val floatValue = items[n]
                    ListSetter.setDifferenceOffset(items[0], localArg1, floatValue, items, n)
                }
            }
        }

        val asDouble = localArg1.toDouble()
        // localArg1 is passed as arg1, args, text and n0 alike, so computeSumRange sizes its
        // arrays from it and parses its text as an Int.
        return milliseconds + arg1.toLong() + computeSumRange(asDouble, asDouble, localArg1.toString(), asDouble)
    }

    fun notYetImplemented(): Unit = TODO("Not yet implemented")

}
