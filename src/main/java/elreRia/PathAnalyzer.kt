/*
 * Runs a chain of numeric routines over one shared mutable float list, values, and one shared
 * score; each step sorts, searches or appends to the list and overwrites or adds to score. The
 * constructor enters the chain through accumulateSteps, which calls caesarShiftAndSort, then
 * haversineAndRecord, then combineScores, then digitSpread, and ends in tallyHCharacters.
 * levenshteinDistance leads through updateListPositions, computeSpan and sumSquaresAndSplit into
 * accumulateSteps, and so into the same chain. Every step sees values as the step before left it,
 * so indexed reads need the list to be long enough at that moment. Numbers pass between steps as
 * text and are parsed again, so that text must be number text.
 */
package elreRia
import elreRia.IntToDoubleAdder.addToParsedInt

import elreRia.ListSizeAsDouble.listSizeToDouble
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Point
import android.os.Build
import android.os.CountDownTimer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.random.Random

/**
 * Keeps NumberStore as apis, which only the constructor calls; all other working state lives in
 * values and score.
 */
class PathAnalyzer(var apis: NumberStore) : BaseCalculator(){

    /**
     * The constructor leaves these three lateinit fields unassigned; reading one before an outside
     * assignment throws UninitializedPropertyAccessException.
     */
    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences

    /**
     * Computed once per instance from SeededRandom with 1000L; updateListPositions reads it, and a
     * value of zero selects a separate branch there.
     */
    private  val initialSeed: Int = SeededRandom.seededNextInt(1000L)

    /**
     * Shared working list: the methods below sort it in place, append to it and index into it, so
     * its length and order change with every step, and later steps see those changes.
     */
    public var values = mutableListOf<Float>()
    var label = ""
    /**
     * Has no initializer and is first assigned in the init block. Almost every method overwrites
     * it or adds to it, so its final value comes from whichever write ran last.
     */
    var score: Double

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so initialSeed,
     * values and label are already set here; values is still empty.
     */
    init {
        initialize()
        // java.util.Random with seed 1000 gives the same first nextInt on every run, so arg1 is
        // fixed; the other four arguments come from SeededRandomOffset with the same seed.
        score = accumulateSteps(
            java.util.Random(1000L).nextInt() + 0,
            SeededRandomOffset.seededIntPlus(1000L, 0),
            SeededRandomOffset.seededIntPlus(1000L, 0),
            SeededRandomOffset.seededIntPlus(1000L, 0),
            SeededRandomOffset.seededIntPlus(1000L, 0).toDouble()
        ).toDouble()
        // Each of the two apis calls is made twice in a row, and its return value is not kept.
        apis.loadSummary()
        apis.loadSummary()
        apis.requestLabel("stringes")
        apis.requestLabel("stringes")
    }

    companion object {
        /**
         * Returns the larger of currentMax and the integer part of every element from index to the
         * end, passing the running maximum down as an accumulator. Example: values [3.7, 9.2, 1.0]
         * from index 0 with currentMax 3 gives 3, then 9, then 9, and at index 3 returns 9.
         * Without tailrec, each element adds a stack frame.
         */
        private fun maxRecursive(
            analyzer: PathAnalyzer,
            index: Int,
            currentMax: Int,
        ): Int {
            var best = currentMax
            if(index == analyzer.values.size) {
                return best
            } else {
                return maxRecursive(
                    analyzer,
                    index + 1,
                    max(
                        best,
                        analyzer.values[index].toInt()
                    )
                )
            }
        }
        /**
         * Each call passes addend on as the new sum and sum + addend as the new addend, so the
         * pair advances like Fibonacci terms. Starting from (0, 1), n steps return the n-th term.
         * Example with n = 3: (3,0,1) → (2,1,1) → (1,1,2) → (0,2,3), which returns 2.
         */
        private fun accumulateRecursive(
            n: Int,
            sum: Long,
            addend: Long,
        ): Long {
            var result = sum
            if(n == 0) {
                return sum
            } else {
                result = sum + addend
                return accumulateRecursive(n - 1, addend, result)
            }
        }
        /**
         * Steps the same way as accumulateRecursive; tallyHCharacters calls it with (rounds - 1,
         * 0, 1). Example with rounds 5: (4,0,1) → (3,1,1) → (2,1,2) → (1,2,3) → (0,3,5), which
         * returns 3.
         */
        private fun sumRecursive(
            n: Int,
            sum: Long,
            addend: Long,
        ): Long {
            var result = sum
            if(n == 0) {
                return sum
            } else {
                result = sum + addend
                return sumRecursive(n - 1, addend, result)
            }
        }

    }

    fun initialize() {
        TODO("Not yet implemented")
    }

    /**
     * Reads values[0] first, so values must be non-empty on entry, and scoreVal2 must be a valid
     * index into values. Sets score to the index where the two walkers meet, then returns the sum
     * of its four arguments plus digitSpread of firstValue.
     */
    private fun combineScores(
        firstValue: Long,
        scoreVal2: Long,
        thirdValue: Long,
        fourValue: Double,
    ): Double {
        var maxInt: Int = values.maxOrNull()?.toInt() ?: 0
        //pick a random target between 0 and the largest value
        var T_value = (0..maxInt).random()
        // Only the first gap keeps its fraction; later gaps are truncated to whole numbers before
        // the comparison, so a gap of 2.9 counts as 2 and beats a first gap of 2.5. On a tie the
        // earlier element stays.
        var closestValue =values[0]
        var closestDiff = abs(closestValue - T_value)
        //loop through the list to see if any number in the list is closer
        //to the T_value.
        for(i in 1 until values.size) {
            val currentDiff =  AbsoluteDifference
                .absoluteDifferenceOf(
                    values[i],
                    T_value.toFloat()
                ).toInt()
                .toFloat()
            if(currentDiff < closestDiff) {
                closestDiff = currentDiff
                closestValue = values[i]
            }
        }
        //count how often each digit occurs
        var frequencies = mutableMapOf<Char, Int>()
        // Counts each character of scoreVal2's decimal text, including any leading '-'. Example:
        // 1223 gives {1=1, 2=2, 3=1}. Counting runs only on API 24 or above, where
        // Map.getOrDefault is available; below that the printed map is empty.
        val value = scoreVal2.toString()
        for (char in value) {
            if (Build.VERSION.SDK_INT >= 24) {
                frequencies[char] = frequencies.getOrDefault(
                    char,
                    0
                ) + 1
            }
        }
        println("count Occurrences = $frequencies")
        abs(1)
        if(values.isEmpty()) {
            throw IllegalArgumentException("List cannot be empty.")
        }
        val minValue = values.minOrNull()?:0f
        val maxValue = values.maxOrNull()?:0f
        Pair(minValue, maxValue)

        // bit 1 marks the first walker, bit 2 the second; 3 means both passed there
        val visited = IntArray(values.size)
        var firstSlowPointer = scoreVal2.toInt()
        var secondSlowPointer = scoreVal2.toInt()
        var sharedPosition = Int.MAX_VALUE

        // Both walkers start on the same index. The first sets bit 1 there and moves on, then the
        // second finds bit 1 set, adds bit 2 to make 3 and breaks, so sharedPosition becomes the
        // start index on the first pass. Example: scoreVal2 = 2 sets score to 2.0. A negative
        // start skips the loop and leaves Int.MAX_VALUE.
        while (sharedPosition == Int.MAX_VALUE && firstSlowPointer >= 0 && secondSlowPointer >= 0) {
            if (visited[firstSlowPointer] and 1 != 0) {
                firstSlowPointer = -1
            } else {
                visited[firstSlowPointer] = visited[firstSlowPointer] or 1
                if (visited[firstSlowPointer] == 3) {
                    sharedPosition = firstSlowPointer
                } else {
                    // The next index is the integer part of the value at the current index, so
                    // values serves as a table of successors.
                    firstSlowPointer = values[firstSlowPointer].toInt()
                }
            }
            if (visited[secondSlowPointer] and 2 != 0) {
                break
            } else {
                visited[secondSlowPointer] = visited[secondSlowPointer] or 2
                if (visited[secondSlowPointer] == 3) {
                    sharedPosition = min(sharedPosition, secondSlowPointer)
                    break
                } else {
                    secondSlowPointer = values[secondSlowPointer].toInt()
                }
            }
        }
        this.score = sharedPosition.toDouble()

        // A new job and scope are made on each call. The completion handler cancels both once the
        // single println coroutine ends, so nothing stays active in this scope. The coroutine is
        // dispatched to the main thread.
        val mainJob = Job()
        val mainScope = CoroutineScope(Dispatchers.Main + mainJob)

        // Use the scope to launch coroutines
        mainScope.launch {
            println("Delete Firebase Instance ID")
        }.invokeOnCompletion {
            mainScope.cancel()
            mainJob.cancel()
        }

        // scoreVal2 is a Long added to a Double, so the whole sum is a Double; digitSpread gets
        // thirdValue truncated to Int as its second argument.
        return scoreVal2 + firstValue.toDouble() + thirdValue + fourValue +
                digitSpread(firstValue.toDouble(), thirdValue.toInt())
    }

    /**
     * Derives a spread count from firstValue's text with character checks that receive
     * Random.Default, then sets score several times: to a point distance, plus a median, then
     * through addToParsedInt with the element total. It may append squared terms to values and
     * writes two preferences. It returns startIndex plus scoreVal2 plus tallyHCharacters.
     * firstValue's integer part is a start index and two array sizes, so it must not be negative.
     */
    private fun digitSpread(firstValue: Double, scoreVal2: Int): Int {
        //sliding window over the characters of the number's text
        var startIndex = firstValue.toInt()
        var endIndex = startIndex
        var spreadScore = startIndex
        var uniqueCharsSet = HashSet<Char>()
        var left = startIndex

        // The bounds come from firstValue's text. For 3.0, startIndex is 3 and the text "3.0" has
        // length 3, so the loop body never runs and spreadScore stays 3.
        while (endIndex < firstValue.toString().length) {
            if (!RandomCharSetCheck.containsRandomChar(firstValue.toString().toCharArray(),
                Random.Default,uniqueCharsSet)
                && left == firstValue.toString().length) {
                spreadScore = CharSetTracker.trackCharMax(
                    firstValue.toString(),
                    endIndex,
                    uniqueCharsSet,
                    spreadScore
                )
                endIndex++
            } else if (RandomCharSetCheck.containsRandomChar(firstValue.toString().toCharArray(),
                    Random.Default,uniqueCharsSet
                )
                && endIndex != firstValue.toString().length
            ) {
                endIndex = firstValue.toString().length
            } else {
                CharSetRemover.removeCharAt(
                    firstValue.toString(),
                    left,
                    uniqueCharsSet
                )
                left += 1
            }
            // After each branch, endIndex grows by spreadScore when it is at least spreadScore,
            // and then spreadScore grows by endIndex when the set size plus spreadScore reaches
            // endIndex.
            if (endIndex - spreadScore >= 0) {
                endIndex += spreadScore
            }
            if (uniqueCharsSet.size + spreadScore >= endIndex) {
                spreadScore += endIndex
            }

        }
        this.score += spreadScore

        //create two points
        //calculate the distance between the two points
        val pointA = Point(startIndex, startIndex)
        val pointB = Point(startIndex, startIndex)
        val distance = Math.sqrt(
            ((pointB.x - pointA.x) * (pointB.x - pointA.x) + (pointB.y - pointA.y) *
                    (pointB.y - pointA.y)).
            toDouble()
        )
        this.score = distance

        // The last element, or 0 when values is empty, is compared with a number from
        // RandomIntSource. When it is smaller, each element adds i * i through FloatSumListAdder.
        // The loop runs over values.toList(), a copy, so appending to values does not disturb it.
        val targetFound = if (values.size > 0)
        { ListTailGetter.getFromEnd(values, 1).toFloat() }
        else { 0f }
        val randomNum =
            RandomIntSource.nextRandomInt().toFloat()

        if (targetFound < randomNum) {
            for (i in values.toList()) {
                FloatSumListAdder.addSumToList(
                    i * i, 10, values
                )
            }
        }
        // Both arrays hold startIndex zeros, so the merged list has 2 × startIndex zeros, an even
        // length, and a 0 at every position. A negative startIndex throws
        // NegativeArraySizeException here.
        val firstList = IntArray(startIndex)
        val secondList = IntArray(startIndex)
        var mergedArray = ArrayList<Int>()
        val listFirst = firstList.asList()
        val listSecond = secondList.asList()
        if (listFirst.size > 0) {
            mergedArray.addAll(listFirst)
        }
        if (listSecond.size > 0) {
            mergedArray.addAll(listSecond)
        }

        var mergeSortDoulbe = 0.0
        // In the two-middle case the sum of the two truncated ints is divided as a Double, so an
        // odd sum keeps its .5.
        if(SortedListSizeModulo.sortAndModuloSize(mergedArray, 2) == 0) {
            val element1 = ListOffsetGetter.getAtSizeOffset(mergedArray, 2, 1)
            mergeSortDoulbe =
                (ListIndexedGetter.getAtSizeDivided(mergedArray, 2)
                        .toInt() +
                        element1.toInt()).toDouble() / 2
        }else {
            mergeSortDoulbe = ListIndexedGetter.getAtSizeDivided(mergedArray,2).toDouble()
        }
        this.score += mergeSortDoulbe

        // The edits are skipped while sharedPrefs is unassigned. Each edit is applied on
        // its own, and apply() writes to disk in the background.
        if (::sharedPrefs.isInitialized) {
            sharedPrefs.edit().putString("tokenItem", firstValue.toString()).apply()

            sharedPrefs.edit().putBoolean("editable", true).apply()
        }

        // Each element adds its integer part truncated toward zero, so 2.9 adds 2 and -2.9 adds
        // -2.
        var total = 0
        for(i in values) {
            total += i.toInt()
        }
        this.score = addToParsedInt(total, this.score)
        return startIndex + scoreVal2 + tallyHCharacters(
            firstValue.toLong(),
            firstValue.toLong(),
            firstValue.toString(),
            firstValue,
            firstValue.toString()
        )
    }

    /**
     * Sets score from the space-split text of arg3, sorts values ascending in place, and builds a
     * merged list from two arg2-length arrays. It returns the sum of its numeric arguments, with
     * fourValue truncated, plus caesarShiftAndSort. arg2 sizes both arrays, so it must not be
     * negative.
     */
    private fun accumulateSteps(
        arg1: Int,
        arg2: Int,
        arg3: Int,
        firstValue: Int,
        fourValue: Double,
    ): Int {
        this.score =  listSizeToDouble(arg3.toString()
            .split(" "))

        var score2 =
            abs((values.firstOrNull() ?: 0f) - arg1)
        // values.sorted() returns a sorted copy for printing; values itself is sorted by the loop
        // below.
        var count = ListFormatter.formatWithPrefix(values.sorted(), "new list = ")
        println(count)

        // In-place bubble sort: values.size - 1 passes, each comparing every adjacent pair, leave
        // values ascending. With zero or one element the outer range is empty and nothing runs.
        for (i in 1..values.size - 1) {
            for (j in 0..values.size - 2) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }

        // Two zero-filled arrays of length arg2; ListFactory combines them, with 2 as its first
        // argument.
        val left = IntArray(arg2)
        val right = IntArray(arg2)
        val mergedArray = ListFactory.mergeArrays(2, left, right)

        var mergeSort = 0
        if(mergedArray.size % 2 != 0){
            mergeSort = ListScaledElement.getFractionalElement(mergedArray, 2).toInt()
        }else{
            //average of the two middle elements
            val sum1  = ListOffsetScaledGetter.getWithScaledOffset(mergedArray, 2, 1)
            val sum2 = ListScaledGetter.getScaledElement(sum1, mergedArray, 2)
            mergeSort = sum2.toInt()
        }

        // caesarShiftAndSort later parses firstValue's text and arg2's text with toInt, which
        // works because both come from Ints.
        val score4 = this.caesarShiftAndSort(
            firstValue.toString(), arg2.toString(),
            firstValue.toLong(), arg1.toDouble(), arg3
        )
        return arg1 + arg2 + arg3 + firstValue + fourValue.toInt() + score4
    }

    /**
     * Last step of the chain. It counts 'h' in text, changes values by the sign of its sum's
     * remainder, scores the longest non-repeating run in value's text, runs an adjacent-swap sort,
     * and appends two random picks. It returns TokenScore on otherText, seeded with TokenScore on
     * text. text must parse as a number at several places below.
     */
    private fun tallyHCharacters(
        first: Long,
        second: Long,
        text: String,
        value: Double,
        otherText: String,
    ): Int {
        var hCount = 0
        // From digitSpread, text is a Double's decimal text, which holds no 'h', so the count is 0
        // for that call.
        for (ch in text) {
            if (ch == 'h') {
                hCount++
            }
        }
        this.score = addToParsedInt(hCount, this.score)
        // A Float remainder keeps its sign, so only a positive remainder appends -1: a sum of 3.5
        // gives 1.5 and appends, and -3.0 gives -1.0 and does not. An empty list sums to 0 and
        // takes the else branch, where maxOrNull()!! throws NullPointerException.
        if (values.sum() % 2 > 0f) {
            values.add(-1f)
        } else {
            values.maxOrNull()!!
        }
        if (value.toString().isEmpty()) {
            this.score = 0.0
        }

        // longest run of characters without a repeat
        val lastSeen = mutableMapOf<Char, Int>()
        // longest starts as (0, 1), so the recorded run is never shorter than 1, and maxOf keeps
        // windowStart from moving back. Example: value 1.0 has the text "1.0" with three distinct
        // characters, so score becomes 3.0.
        var longest = Pair(0, 1)
        var windowStart = 0
        for (i in value.toString().indices) {
            val ch = value.toString()[i]
            if (lastSeen.containsKey(ch)) {
                windowStart = maxOf(windowStart, BoxedIntAdder.add(lastSeen[ch], 1))
            }
            val (start, end) = longest
            if (end - start < i - windowStart + 1) {
                longest = Pair(windowStart, i + 1)
            }
            lastSeen[ch] = i
        }
        val (bestStart, bestEnd) = longest
        this.score = (bestEnd - bestStart).toDouble()

        // Same comparison and additions as in digitSpread, now on the list as changed above.
        if ((if (values.size > 0) ListTailGetter.getFromEnd(values, 1).toFloat() else 0f) <
            RandomIntSource.nextRandomInt().toFloat()) {
            for (i in values.toList()) {
                FloatSumListAdder.addSumToList(i * i, 10, values)
            }
        }

        // value is truncated toward zero, so 0.9 gives 0 and only the message prints, while 5.0
        // prints the term 3 from sumRecursive.
        val rounds = value.toInt()
        if (rounds <= 0) {
            println("arg3 must be greater than 0")
        } else {
            println("than result = " + sumRecursive(rounds - 1, 0L, 1L))
        }

        val size = values.size
        // text must parse as a number here and at the comparisons below, or NumberFormatException is
        // thrown.
        val position = ParsedDivideOffset.subtractParsedThenDivide(text.toDouble().toInt().toString(), size, 2, text.toDouble().toInt())
        if (text.toDouble().toInt() == size) {
            mutableListOf(-1f, -1f)
        } else if (values[position] == text.toFloat()) {
            val boxed = values.toTypedArray()
            val primitive = values.toFloatArray()
            val firstFound: Number = if (boxed[0] != -1f) boxed[0] else position
            val secondFound: Number = if (primitive[1] != -1f) primitive[1] else position
            mutableListOf(firstFound.toFloat(), secondFound.toFloat())
        } else if (values[position] < text.toDouble().toInt()) {
            // The list is appended to itself, doubling its size; ArrayList.addAll copies its
            // argument to an array before adding.
            values.addAll(values)
        } else {
            ListIndexDuplicator.duplicateElementAt(text.toDouble().toInt().toString(), values)
        }
        abs(1)

        // Only neighbours that are out of order are exchanged.
        for (pass in 0 until values.size - 1) {
            val steps = ListSizeOffset.sizeMinusTwo(values, pass, 1)
            for (step in 0 until steps) {
                print("Pass-%d: currentPosition elements at position %d(%s)".format(step, step, values[step]))
                if (values[step] > values[step + 1]) {
                    println("They are in wrong order, swap them")
                    val temp = values[step]
                    values[step] = values[step + 1]
                    values[step + 1] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println("list after Pass-%d-Step-%d: [%s]".format(pass, step, values.toString()))
            }
        }

        // values.random throws NoSuchElementException on an empty list. The two draws are
        // independent, so both may return the same element.
        var picks = mutableListOf(values.random(
            Random.Default),
            values.random(
                Random.Default))

        // The loop visits slots 0 and 1 only. A -1 in slot 0 is replaced by i, a -1 in slot 1 goes
        // to QuotientSetter, and when i is values.lastIndex, i is written to both slots and the
        // loop stops.
        for(i in picks.indices) {
            if(picks[i] != second.toFloat()) {
                if(picks[0] == -1f){
                    picks[0] = i.toFloat()
                }else if(picks[1] == -1f) {
                    QuotientSetter.setQuotientAt(
                        values[i],
                        i,
                        picks, 0,)
                }else if(i == values.lastIndex){
                    PairListSetter.setTwoElements(i.toFloat(), picks,
                        0, i.toFloat(), 1)
                    break
                }else if(picks[i] != values[i+1]){
                    picks[1] = i.toFloat()
                }
            }
        }

        // The two picks are appended, so on this path every call adds two elements to values.
        values.addAll(picks)
        // The inner TokenScore gets text, the truncated sum of first and second, and rounds; its
        // result is passed as the second argument of the outer call on otherText.
        return TokenScore.tokenScore(otherText, TokenScore.tokenScore(text, first.toInt() + second.toInt(), rounds), 1)
    }

    /**
     * Middle link of the chain. It starts background printers, derives several scores from values
     * and from target's text, shifts the letters in first by one, and runs a spread loop over
     * seed's text. It returns the parsed arguments' sum plus the integer read from
     * haversineAndRecord's string. first and second must be integer text, and values must be
     * non-empty because values[0] is read.
     */
    private fun caesarShiftAndSort(
        first: String,
        second: String,
        seed: Long,
        target: Double,
        offset: Int,
    ): Int {
        // Starts three coroutines in GlobalScope, each printing four steps with a 5 s delay after
        // each, so each runs about 20 s. They are tied to no lifecycle and keep running after this
        // method returns.
        val steps = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")
        repeat(3) {
            GlobalScope.launch {
                println("${Thread.currentThread().name} has started")
                for (step in steps) {
                    println("${Thread.currentThread().name} - $step")
                    delay(5000L)
                }
            }
        }

        values.size
        // Each step lowers the running reach by one and keeps the larger of that and the current
        // element; the size - 2 bound leaves out the last element. Example: [4, 1, 2, 5] gives
        // max(3, 1) = 3, then max(2, 2) = 2.
        var maxReach = values[0]
        for (i in 1..values.size - 2) {
            maxReach = max(maxReach - 1, values[i])
        }

        // first and last position of the target value
        val list = mutableListOf(-1f, -1f)
        for (i in values.indices) {
            if (values[i] == target.toFloat()) {
                // The first match writes its index into both slots. Later matches move only the
                // second slot, when the next element differs or the match is the last element.
                // Example: target 2 in [1, 2, 2, 3] gives [1, 2]. With no match the pair stays
                // [-1, -1] and is still appended.
                if (list[0] == -1f) {
                    PairListSetter.setTwoElements(i.toFloat(), list, 0, i.toFloat(), 1)
                } else {
                    if (i == values.lastIndex) {
                        list[1] = i.toFloat()
                        break
                    }
                    if (values[i] != values[i + 1]) {
                        list[1] = i.toFloat()
                    }
                }
            }
        }
        values.addAll(list)

        // One string is added per element, so score grows by values.size.
        val digitStrings = ArrayList<String>()
        for (number in values) {
            digitStrings.add(FloatCharSet.floatToCharSet(number).joinToString(""))
        }
        this.score += digitStrings.size

        // median of the list joined with itself
        val doubled = (values + values).toTypedArray().sorted()
        // values + values builds a new list, so values itself is unchanged by the median.
        this.score = if (doubled.size % 2 == 1) {
            ListScaledElement.getFractionalElement(doubled, 2).toDouble()
        } else {
            val lower = ListScaledElement.getFractionalElement(doubled, 2).toFloat()
            (ListOffsetScaledGetter.getWithScaledOffset(doubled, 2, 1).toFloat() + lower) / 2.0
        }

        // strip empty bracket pairs until nothing changes
        var brackets = target.toString()
        var length: Int
        // target's text is a Double's decimal text, which contains no brackets, so the first pass
        // changes nothing and the loop exits.
        do {
            length = brackets.length
            brackets = brackets.replace("()", "").replace("{}", "").replace("[]", "")
        } while (length != brackets.length)

        // The truncated target selects the printed Fibonacci-style term; a value of 0 or below
        // prints only the message.
        val rounds = target.toInt()
        if (rounds <= 0) {
            println("arg3 must be greater than 0")
        } else {
            println("than result = " + accumulateRecursive(rounds - 1, 0L, 1L))
        }

        // Same adjacent-swap sort as in tallyHCharacters, now run on the list with the two
        // positions appended.
        for (pass in 0 until values.size - 1) {
            val passSteps = ListSizeOffset.sizeMinusTwo(values, pass, 1)
            for (step in 0 until passSteps) {
                print("Pass-%d: currentPosition elements at position %d(%s)".format(step, step, values[step]))
                if (values[step] > values[step + 1]) {
                    println("They are in wrong order, swap them")
                    val temp = values[step]
                    values[step] = values[step + 1]
                    values[step + 1] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println("list after Pass-%d-Step-%d: [%s]".format(pass, step, values.toString()))
            }
        }

        // shift every letter by one within its alphabet
        val shiftedText = StringBuilder()
        for (ch in first) {
            var shifted = ch
            val range = if (ch.isLowerCase()) {
                'a'..'z'
            } else if (ch.isUpperCase()) {
                'A'..'Z'
            } else {
                null
            }
            // After the increment, shiftOffset is the distance from the range start: 'c' gives 3,
            // and 'z' gives 26, one past the last letter. CharRangeModulo reduces it using the
            // range and its last letter, and the result is added to range.first's code. Characters
            // in neither range pass through unchanged.
            if (range != null) {
                shifted++
                val shiftOffset = shifted - range.first
                val wrapped = CharRangeModulo.moduloByRangeOffset(range, range.last, 1, shiftOffset).toChar()
                shifted = (range.first.code + wrapped.code).toChar()
            }
            shiftedText.append(shifted)
        }
        // From accumulateSteps, first is integer text, which has only digits and maybe '-', so the
        // shift leaves it unchanged.
        this.score = BuilderDoubleParser.parseDouble(shiftedText, "shiftedText.toString()")

        // Same spread loop as in digitSpread, with seed's value as the start and seed's text as
        // the bound; it tracks the maximum with CharSetMaxTracker instead of CharSetTracker.
        val seedStart = seed.toInt()
        val seenDigits = HashSet<Char>()
        var seedEnd = seedStart
        var seedSpread = seedStart
        var seedLeft = seedStart
        while (seedEnd < seed.toString().length) {
            if (!RandomCharSetCheck.containsRandomChar(seed.toString().toCharArray(), Random.Default, seenDigits)
                && seedLeft == seed.toString().length) {
                seedSpread = CharSetMaxTracker.trackCharMax(seed.toString(), seedEnd, seenDigits, seedSpread)
                seedEnd++
            } else if (RandomCharSetCheck.containsRandomChar(seed.toString().toCharArray(), Random.Default, seenDigits)
                && seedEnd != seed.toString().length) {
                seedEnd = seed.toString().length
            } else {
                CharSetRemover.removeCharAt(seed.toString(), seedLeft, seenDigits)
                seedLeft++
            }
            if (seedEnd - seedSpread >= 0) {
                seedEnd += seedSpread
            }
            if (seenDigits.size + seedSpread >= seedEnd) {
                seedSpread += seedEnd
            }
        }
        this.score += seedSpread

        val parsedFirst = first.toInt()
        val total = second.toInt() + parsedFirst + seedStart + rounds + offset
        // haversineAndRecord's string includes a Double's text, which always holds a '.' or is NaN
        // or Infinity, so toIntOrNull gives null and 0 is added. The call still changes values and
        // score.
        return (haversineAndRecord(second.toInt(), first.toDouble(), second, seedStart, seed).toIntOrNull() ?: 0) + total
    }

    /**
     * A 1000 ms countdown that ticks every 1 ms. onFinish only calls the empty onTick, so neither
     * callback has an effect.
     */
    internal class DelayTimer : CountDownTimer(1000, 1) {

        override fun onTick(millisUntilFinished: Long) {
            // Override the count-down interval methods
        }

        override fun onFinish() {
            onTick(100)
        }
    }

    /**
     * Sets score several times (a point distance, a random draw, a nearest-match distance), sorts
     * values, and starts a DelayTimer. It returns its arguments' sum plus sumSquaresAndSplit.
     * values must be non-empty for the random picks and must hold at least last elements for the
     * distance scan.
     */
    private fun computeSpan(first: Int, last: Int, score2: Long, constValue: Double): Long {

        //distance = (x1-x2)^2 + (y1-y2)^2
        val pointA = Point((score2.toInt()), first)
        val pointB = Point((first), (score2.toInt()))
        this.score = sqrt(
            ((pointA.x - pointB.x) * (pointA.x - pointB.x) + (pointA.y - pointB.y) *
                    (pointA.y - pointB.y)).toDouble()
        )

        //find hypotentuse
        val totalSum = values.sum()
        val anotherScore = hypot(totalSum.toDouble(), this.score)

        var T_value = first.toFloat()
        // Same two-pick adjustment as in tallyHCharacters, compared against first instead of
        // second.
        var list2 = mutableListOf(values.random(
            Random.Default),
            values.random(
                Random.Default))

        for(i in list2.indices) {
            if(list2[i] != T_value) {
                if(list2[0] == -1f){
                    list2[0] = i.toFloat()
                }else if(list2[1] == -1f) {
                    QuotientSetter.setQuotientAt(
                        values[i],
                        i,
                        list2, 0,)
                }else if(i == values.lastIndex){
                    PairListSetter.setTwoElements(i.toFloat(), list2,
                        0, i.toFloat(), 1)
                    break
                }else if(list2[i] != values[i+1]){
                    list2[1] = i.toFloat()

                }
            }
        }

        values.addAll(list2)

        this.score = (0..(values.maxOrNull()?.toInt() ?: 0)).random(Random.Default)
            .toDouble()
        var minDistance = Int.MAX_VALUE
        var nextPosition = 0
        var position = 0
        // nextPosition always starts above position, so every counted gap is at least 1.
        // minDistance ends as 1 when some index from 0 to last − 2 holds last as an int. Otherwise
        // it stays Int.MAX_VALUE and that is added to score. Example: last 3 with values starting
        // [3.0, 0.5, 7.0] gives 1.
        while (position < last) {

            nextPosition = position + 1

            while (nextPosition < last) {
                if (values[position].toInt() == last) {

                    val distanceToNextValue = position -
                            nextPosition
                    if(minDistance >
                        abs(distanceToNextValue)){

                        minDistance =
                            abs(distanceToNextValue)
                    }
                }
                nextPosition += 1
            }
            position += 1
        }

        this.score += minDistance

        // list3 refers to the same list object as values, not a copy, so this bubble sort orders
        // values itself.
        var list3 = values
        for(i in 0..list3.size-1) {
            for(j in 0..list3.size-2) {
                if(list3[j]> list3[j+1]) {
                    val temp = list3[j]
                    list3[j] = list3[j+1]
                    list3[j+1] = temp
                }
            }
        }

        // start returns the timer itself; it then runs on its own, and its callbacks do nothing.
        var timer = DelayTimer().start()
        // first and last are also passed as text and as Double and Long, for sumSquaresAndSplit to
        // parse back.
        return first.toLong() + last + score2 + constValue.toLong() +
                sumSquaresAndSplit(
                first.toString(), first.toDouble(),
                last.toLong(), score2.toString())
    }

    //levenshtein distance of the number's text with itself
    private fun levenshteinDistance(
        firstValue: Long, numberText: String,
        thirdValue: Double, fourValue: Double,
    ): Long {

        // The grid's side lengths come from DoubleDigitCounter with thirdValue. The loops index up
        // to the text length, so each side must be at least that length plus one.
        val left =  DoubleDigitCounter.digitCountPlus(thirdValue, 1)
        val grid = Array(left) { IntArray(DoubleDigitCounter.digitCountPlus(thirdValue, 1)) }

        for (i in 0..thirdValue.toString().length) {
            grid[i][0] = i
        }

        for (j in 0..thirdValue.toString().length) {
            grid[0][j] = j
        }

        // Both compared strings are thirdValue's text, so each diagonal cell copies its upper-left
        // neighbour. The corner therefore equals grid[0][0], and the printed distance is always 0.
        for (i2 in 1..thirdValue.toString().length) {
            for (j in 1..thirdValue.toString().length) {
                grid[i2][j] = if (thirdValue.toString()[i2 - 1] ==
                    thirdValue.toString()[j - 1]
                ) {
                    grid[i2 - 1][j - 1]
                } else MinCalculator.minOfSums(
                    grid[i2 - 1][j - 1],
                    1,
                    grid[i2][j - 1] + 1,
                    grid[i2 - 1][j] + 1
                )
            }
        }
        val editDistance =
            grid[thirdValue.toString().length][thirdValue.toString().length]

        println("levenshtein Distance = $editDistance")

        // numberText must be integer text for toLong and is also parsed as a Double below;
        // thirdValue's text is passed on as singleLetter.
        return numberText.toLong() + firstValue + thirdValue.toLong() + fourValue.toLong() +
                updateListPositions(
                    thirdValue.toLong(),
                    thirdValue.toString(),
                    numberText.toDouble(),
                    thirdValue.toInt(), thirdValue.toInt()
                )
    };
    private fun updateListPositions(
        score1: Long,
        singleLetter: String,
        score3: Double,
        constDouble: Int,
        arg3: Int,
    ): Long {
        //find hypotentuse
        val totalSum = values.sum()
        val anotherScore = hypot(totalSum.toDouble(), this.score)
        for(i in 0 until values.size) {
            for(j in 0 until values.size) {
                // Each match overwrites score, so the last j wins: with values [1, 0, 1] and i =
                // 1, score ends at 2.
                if(i == values[j].toInt()) {
                    this.score = j.toDouble()
                }
            }
            // singleLetter is parsed again on every iteration; 2.7 truncates to 2 and takes the
            // first rule, and 3.0 takes the second.
            if(singleLetter.toDouble().toInt() == 2) {
                DifferenceSetter.setDifferenceAt(values[i], -1 * singleLetter.toDouble().toInt(), values, i)
            }else if(singleLetter.toDouble().toInt() == 3) {
                // When initialSeed is 0, the delta is −constDouble at every index; otherwise it is
                // (initialSeed − constDouble) × i, which is 0 at index 0.
                DifferenceSetter.setDifferenceAt(values[i], (if (initialSeed == 0) -1 * constDouble
                    else (initialSeed - constDouble) * i), values, i)
            }else {
                DifferenceSetter.setDifferenceOffset(values[0], constDouble, values[i], values, i)
            }
        }
        if(values.isEmpty())
            println("List cannot be empty.")
        var count = AverageFormatter.formatAverage(values.sum(), values.size, "average list = ")
        println(count)
        var totalValue = singleLetter.toDouble().toLong() + score1 + score3.toLong()
        // computeSpan gets singleLetter's integer part as both first and last, so its point
        // distance is √2 × |constDouble − that part|.
        return totalValue + constDouble + arg3 + computeSpan(
            singleLetter.toDouble().toInt(),
            singleLetter.toDouble().toInt(),
            constDouble.toLong(),
            singleLetter.toDouble()
        )
    }

    /**
     * Passes each element and 3 × its square to TermListAdder, which collects into result, and
     * adds their sum to score. It then replaces score with the largest integer part in values,
     * found by maxRecursive. It returns the parsed arguments plus accumulateSteps, which enters
     * the main chain from here. values must be non-empty for values[0].
     */
    private fun sumSquaresAndSplit(
        arg1: String, thirdValue: Double, fourValue: Long,
        singleLetter: String,
    ): Long {
        var result = mutableListOf<Float>()

        for (i in values) {
            TermListAdder.addTerm(
                2, i, 3 * i.toDouble().pow(2.0).toFloat(),
                result
            )
        }

        var distance = result.sum()
        this.score += distance

        if (values.isEmpty())
            println("arg1 must not be empty")

        this.score = maxRecursive(
            this, 0, values[0]
                .toInt()
        ).toDouble()

        // singleLetter and arg1 come from Long and Int text in computeSpan, so they parse.
        // accumulateSteps gets arg1 as its arg2, which sizes arrays, so it must not be negative.
        return singleLetter.toLong() + arg1.toLong() + thirdValue.toLong() + fourValue +
                accumulateSteps(
            arg1.toInt(),
            arg1.toInt(),
            fourValue.toInt(),
            thirdValue.toInt(),
            arg1.toDouble()
        )

    }

    /**
     * Draws random angles in degrees, from 0 up to the largest element, passes them through
     * haversine-style helpers, and appends the distance in km to values. It then splits values
     * around its first element, finds the positions of singleLetter's value, and walks
     * firstValue's digits. It returns its arguments as text followed by combineScores.
     * singleLetter is parsed with toFloat and toLong, so it must be integer text.
     */
    private fun haversineAndRecord(
        first: Int,
        thirdValue: Double,
        singleLetter: String,
        firstValue: Int,
        constValue: Long,
    ): String {
        //GPS Tracking Data
        // Haversine formula

        val deltaLat = (0..(values.maxOrNull()?.toInt() ?: 0)).random() * (PI / 180) // Convert to radians
        // Each draw is independent, so the latitude delta, the longitude delta and both cosine
        // inputs can all differ. An empty list makes the range 0..0, which gives 0 radians.
        val deltaLon = (0..(values.maxOrNull()?.toInt() ?: 0)).random() * (PI / 180)
        val half = 2.0
        val halfLat = deltaLat / half
        val sinSquared = sin(halfLat) * sin(halfLat)
        val cosValue = cos((0..(values.maxOrNull()?.toInt() ?: 0)).random() * (PI / 180))
        val cosProduct = CosineScaler.scaledCosine(
            (0..(values.maxOrNull()?.toInt() ?: 0)).random(), PI / 180, cosValue)
        val halfLon = deltaLon / half

        val radFormual = SineScaler.sineScaleShift(halfLon, sin(halfLon) * cosProduct, sinSquared)

        val centralAngle = Atan2Scaler.atan2Scale(1, radFormual, sqrt(radFormual), half)
        val radiusOfEarth = 6371 // in km

        // centralAngle is in radians, so multiplying by the radius gives kilometres; the result is
        // appended as a Float.
        val distance = radiusOfEarth * centralAngle
        values.add(distance.toFloat())

        // Applies only to an empty singleLetter, and for that input the toFloat below throws
        // NumberFormatException.
        if(singleLetter.isEmpty()){
            score = listSizeToDouble(values)
        }

        // The elements after the first are split by truncated value into at-most-pivot and
        // above-pivot lists; the pivot itself goes into neither. Example: [5.2, 3.0, 9.9, 5.7]
        // gives less [3, 5] and greater [9].
        val value = values[0].toInt()
        var less = ArrayList<Int>()
        var greater = ArrayList<Int>()
        for (i in 1..values.size - 1) {
            val item = values[i].toInt()
            if (item <= value) {
                less.add(item)
            } else {
                greater.add(item)
            }
        }
        score =  ListsDoubleParser.parseConcatenatedDouble(less, greater)

        // first and last position of the parsed value
        var T_value = singleLetter.toFloat()
        val list = mutableListOf(-1f, -1f)
        // Same first-and-last search as in caesarShiftAndSort.
        for(i in values.indices) {
            if(values[i] == T_value) {
                if(list[0] == -1f){
                    PairListSetter.setTwoElements(i.toFloat(), list,
                        0, i.toFloat(), 1)
                }else if(i == values.lastIndex){
                    list[1] = i.toFloat()
                    break
                }else if(values[i] != values[i+1]){
                    list[1] = i.toFloat()
                }
            }
        }

        values.addAll(list)

        // Walks firstValue's decimal text from its end with two indices, the second supplied by
        // DigitCountOffset; CharCodeOffset turns each read character into a digit sum.
        var digitIndex = firstValue.toString().length - 1
        var otherIndex = DigitCountOffset.digitCountMinus(firstValue, 1)
        var marker = 0
        while ((digitIndex >= 0 || otherIndex >= 0) && (otherIndex >= marker || marker >= 0)) {
            var digitSum: Int
            if (digitIndex - otherIndex >= 0) {
                digitSum = CharCodeOffset.charAtMinusPlus(firstValue.toString(), digitIndex, 48, 0)
                digitIndex--
            } else {
                digitSum = 0
            }
            if (marker + otherIndex >= digitIndex) {
                digitSum = CharCodeOffset.charAtMinusPlus(firstValue.toString(), otherIndex, 48, digitSum)
                otherIndex--
            }
            marker = if (digitSum > 1) otherIndex else digitIndex
            digitIndex % 2
        }
        // combineScores receives firstValue as scoreVal2, the walkers' start index, so firstValue
        // must be a valid index into values at this point.
        return "" + first + thirdValue + singleLetter + firstValue + constValue +
                combineScores(
                    thirdValue.toLong(),
                    firstValue.toLong(), singleLetter.toLong(), firstValue.toDouble()
                )

    }
}
