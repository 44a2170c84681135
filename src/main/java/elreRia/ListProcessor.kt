package elreRia
import elreRia.ListCombinedOffset.getCombinedOffset
import elreRia.ListOffsets.getOffset
import elreRia.ListOffsets.getScaledOffset

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import java.util.Random
import kotlin.math.abs
import kotlin.math.absoluteValue
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The apis store is used only in the init block, which calls it after computing result.
 */
class ListProcessor (var apis : NumberStore) : BaseCalculator(){
    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences

    /**
     * A Random seeded with 1000 gives the same first int every time, so timeout is the same fixed
     * number on every construction; describeList uses it when arg2 is 3.
     */
    private val timeout  : Int = Random(1000).nextInt()
     /**
      * Shared working list; the shown steps sort it, rewrite entries or append to it (distances,
      * copies of arg2, -1f markers, squared values), and methods read values[0] or call
      * maxOrNull()!!, which needs it non-empty.
      */
     var values : MutableList<Float> = ArrayList()
     var label : String = ""

     /**
      * Assigned several times within most methods, so only the last assignment of a call remains
      * visible to the caller.
      */
     var result = 0;

    init {
        placeholder()

        // Each Random(1000) is a fresh generator with the same seed, so all three nextInt() calls
        // return the same n; the arguments are n+1, n and n+2, and the call returns
        // (n+1)+n+(n+2)+1 = 3n+4 in Int arithmetic, e.g. 19 for n = 5.
        result = launchCoroutinesAndCount(Random(1000).nextInt().plus(1).toString(),Random(1000).nextInt().plus(0).toDouble(),Random(1000).nextInt().plus(2).toString())
        apis.loadSummary()
        apis.loadSummary()
        SeededRandomDispatcher.sendSeededInt(1000L, apis)
        SeededRandomDispatcher.sendSeededInt(1000L, apis)
        apis.loadSummary()
    }


    private fun sumDigitsWithRoot(arg1 : Int,arg2: String,arg3 : Double, arg4 : Int): Double {
        val arg3AsString = arg3.toString().trim()
        if(arg3AsString.isEmpty()){
            result += 0
        }

        // A Double's text holds no whitespace, so this is always one token: 2.5 gives "2.5" and
        // result 1.
        result = arg3AsString.split(Regex("\\s+")).size
        // arg2 must parse as a number: "3", 4, 2.5 and 1 sum to 10.5.
        val sum = arg2.toDouble() + arg1 + arg3 + arg4

        return  sum + (describeList(arg1.toDouble(),arg3).toDoubleOrNull() ?: 0.0)
    }

    /**
     * arg3 must be an integer string; it is both the start index into visited and the input to the
     * Fibonacci step, and the return adds sumWithPartition(arg2, arg3).
     */
    private fun permutationsAndMinDistance( arg2: Int, arg3: String, arg4 :String, arg5 :Double): Double {
        val visited = IntArray(values.size)
        var currentPosition = arg3.toInt()
        var targetPosition = arg3.toInt()
        var minDistance = Int.MAX_VALUE
        var stepsCount = 3
        var increment =1
        // With visited all zeros and current equal to target, the first pass sets visited[target]
        // to 2 and the check below then breaks, so minDistance stays Int.MAX_VALUE and stepsCount
        // stays 3; if arg3 is out of range the loop never runs.
        while (minDistance == Int.MAX_VALUE && currentPosition in visited.indices  && targetPosition >= 0) {
            if (visited[currentPosition] % increment != 0) {
                increment = 2
            } else {
                visited[targetPosition] = visited[currentPosition] + 2
            }

            // The infix and binds tighter than !=, so this tests (visited[targetPosition] and 2)
            // != 0.
            if (visited[targetPosition] and 2 != 0) {
                break
            }

            visited[stepsCount]+=increment
            if(visited[stepsCount] == stepsCount ){
                minDistance = Math.min(minDistance,currentPosition)
            }
            else if (visited[2] % targetPosition == 0){
                minDistance = maxOf(minDistance, currentPosition)
            }
            else {
                stepsCount = maxOf(minDistance, currentPosition)
            }

            targetPosition = values[targetPosition].toInt()
        }

        // Int.MAX_VALUE has every low bit set, so after the loop above this or gives
        // Int.MAX_VALUE.
        result = minDistance or stepsCount
        // Random angles converted from degrees to radians
        val sx1 = (0..(values.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295
        val sy1 = (0..(values.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295

        val deltaLat = sx1 / 2
        val deltaLong = sy1 / 2
        val sx2 = (0..(values.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295
        val sy2 = (0..(values.maxOrNull()?.toInt() ?: 0)).random() * 0.017453292519943295
        // This is the haversine form on a 6371 km radius, fed with the random angles above.
        val a = sin(deltaLat) * sin(deltaLat) + cos(sx2) * cos(sy2) * sin(deltaLong) * sin(deltaLong)
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))
        val distance = 6371 * c
        // After this append values holds at least one element, so values.first() below succeeds.
        values.add(distance.toFloat())
        if (values.isEmpty()) {
            println("generated Permutations = ${emptyList<List<Float>>()}")
        }

        // Insert the first item at every position of each remaining permutation
        val permutations : MutableList<List<Float>> = mutableListOf()
        val item = values.first()
        // listOf wraps the single tail list, so the loop inserts the first item at each index of
        // the tail: [a, b, c] yields [a, b, c], [b, a, c] and [b, c, a].
        for (permutation in listOf(values.drop(1))) {
            for (i in 0..permutation.size) {
                val newPermutation = permutation.toMutableList()
                newPermutation.add(i, item)
                permutations.add(newPermutation)
            }
        }

        println("generated Permutations = $permutations")



        fun calculateRange(numbers: List<Float>): Pair<Float, Float> {
            if (numbers.isEmpty()) {
                throw IllegalArgumentException("List cannot be empty.")
            }

            val min = numbers.minOrNull() ?: 0.0f
            val max = numbers.maxOrNull() ?: 0.0f

            val range = min to max
            return range
        }
        calculateRange(values)
        // A random int from 0 to the integer part of the largest value.
        result = (0..(values.maxOrNull()?.toInt() ?: 0)).random()

        var minSteps = Int.MAX_VALUE
        // For each i whose integer part equals arg4's, the inner j starts at i+1, so the nearest j
        // is one step away and minSteps becomes 1 when that range is non-empty; otherwise it stays
        // Int.MAX_VALUE.
        for (i in 0 until minOf(arg4.toDouble().toInt(), values.size)) {
            for (j in i + 1 until arg4.toDouble().toInt()) {
                if (arg4.toDouble().toInt() == values[i].toInt() && arg4.toDouble().toInt() == values[i].toInt() ||
                    arg4.toDouble().toInt() == values[i].toInt() && arg4.toDouble().toInt() == values[i].toInt()
                ) {
                    val dx = i - j
                    if (minSteps > abs(dx )) {
                        minSteps = abs(dx)
                    }
                }
            }
        }

        result += minSteps
        result = arg3.split(" ").size


        if (arg3.toInt() <= 0) {
            println("arg1 must be greater than 0")
        }

        // Moves the pair (current, total) to (total, current + total) n times, which yields
        // Fibonacci numbers: for arg3 = "5", factorial(4, 0, 1) passes (1,1), (1,2), (2,3), (3,5)
        // and returns 3.
        fun factorial( n : Int,current: Long , total: Long ): Long{
            if( n == 0){
                return current
            }
            return factorial(n-1, total,current + total)
        }
        if (arg3.toInt() > 0) println("than result = ${factorial(arg3.toInt()-1,0L,1L)}")


        return arg3.toDouble() + arg2 + arg4.toDouble() + arg5 + sumWithPartition(arg2,arg3)
    }

    /**
     * Sorts values ascending with a printed trace, then derives several values into result and
     * ends by calling sumDigitsWithRoot with arg3 in every integer and text slot.
     */
    private fun bubbleSortWithTrace(arg3 : String,arg2 : Int): Double {
        for (i in 0 until values.size - 1) {
            for (j in 0 until values.size - i - 1) {
                print("Pass-%d: currentPosition elements at position %d(%s)".format(j, j, values[j]))
                if (values[j] > values[j + 1]) {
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

        val tasks = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")
        repeat(3) {
            // Each launch runs on GlobalScope and is not joined, so the method goes on at once
            // while three coroutines print the four task lines five seconds apart.
            val longRunningTask = GlobalScope.launch {
                println("${Thread.currentThread()} has started")
                for (task in tasks) {
                    println("${Thread.currentThread()} - $task")
                    delay(5000)
                }
            }

        }

        // Adds 3x²+2x+1 for each value: [1, 2] gives 6 + 17 = 23.
        result += values.map { 3 * it.pow(2) + 2 * it + 1 }.sum().toInt()
        result = if(arg3.isEmpty()) values.size else result
        var greatestStr = values[0].toInt()
        val list2 = ArrayList<Int>()
        val list3 = ArrayList<Int>()

        // Splits the values after index 0 by their integer part: those at most values[0] go to
        // list2, larger ones to list3.
        for (i in 1 until values.size) {
            val number = values[i].toInt()
            if (number <= greatestStr) {
                list2.add(number)
            } else {
                list3.add(number)
            }
        }

        result = ListsIntParser.parseConcatenatedInt(list2, list3)

        val list4 : MutableList<String> = mutableListOf()

        for (string in values) {
            // Writes each value's integer part in binary, e.g. 5.7 gives "101"; the toList and
            // joinToString round trip rebuilds the same text.
            list4.add(string.toInt().toString(2).toList().joinToString(separator = ""))
        }
        result+= list4.size
        // The second comparison holds for any arg3, so result is always set to arg3 as an Int
        // here.
        if( arg3.toInt() ==  (values.size - 1) ||  arg3.toInt()  ==  arg3.toInt() ) {
            result = arg3.toInt()
        }

        var low = arg3.toInt()
        var high = arg3.toInt()
        // low and high start equal, so the search loop does not run and result ends as arg3's
        // integer.
        while (low < high) {
            val mid = (low + high) / 2
            if (values[mid] > arg3.toInt()) {
                high = mid - 1
            } else if (values[mid] == values[mid + 1]) {
                low = mid + 1
            } else {
                result = mid
            }
        }
        result = low
        return arg3.toDouble() + arg2 + sumDigitsWithRoot(arg3.toInt(), arg3, arg3.toDouble(), arg3.toInt())
    }

    /**
     * arg4 may move the median index; the method then sorts values and passes arg4's text as arg3
     * and arg3 as arg4 to permutationsAndMinDistance.
     */
    private fun medianAndSort( arg3 : String, arg4 : Long,arg5 : Long,arg2 : Int): Double {
        var starti = values.size/2

        // arg4 replaces the middle index only when it lies above it and inside the list.
        if(starti < arg4.toFloat() && arg4 < values.size){
            starti = arg4.toInt()
        }

        when {
            values.isEmpty() -> {}
            // For an even size the index becomes the mean of the two middle values, truncated: [1,
            // 3, 5, 7] gives (5 + 3) / 2 = 4.
            values.size % 2 == 0 -> starti =((values[starti] + values[starti-1]) / 2.0).toInt()
            else ->  result =values[starti].toInt()
        }
        result += starti

        val matrix1 = IntArray((1..100).random() )
        val matrix2 = IntArray((1..100).random())
        val matrix = listOf(matrix1, matrix2)

        when {
            // The matrix list always has two arrays, so 2 % 10 is non-zero and this first branch
            // is the one taken.
            matrix.size % 10 != 0 -> getOffset<Int>(matrix, 10).toInt()
            matrix.size % 2 != 0 -> ValueAppender.appendValue(getScaledOffset<Int>(matrix, 2, 6), 2, values)
            matrix.size % 3 != 0 -> {
                val scaledOffset = getScaledOffset<Int>(matrix, 3, 8)
                result = ((getOffset<Int>(matrix, 2) + scaledOffset) / 2.0).toInt()
            }
            else -> getCombinedOffset(getScaledOffset<Int>(matrix, 2, 1), matrix, 2).toInt()
        }
        // Bubble sort of values
        for (i in 0 until values.size-1) {
            // Every pass scans the whole list without shortening, which still leaves values in
            // ascending order.
            for (j in 0 until values.size-1) {
                if (values[j] > values[j+1]) {
                    val temp = values[j]
                    values[j] = values[j+1]
                    values[j+1] = temp
                }
            }
        }



        return  arg3.toDouble() + arg4 + arg5 + arg2 + permutationsAndMinDistance( arg5.toInt(), arg4.toString(), arg3, arg4.toDouble())

    }


    /**
     * arg2 and arg3 must be numeric text, and arg5 must fit an IntArray size, since it sizes
     * sizedMatrix; the tail calls medianAndSort with arg5 as text and Long.
     */
    private fun buildStringAndSort( arg2 : String, arg3 : String, arg5 : Double,arg6 : Double, arg7 : Double): Double {
        val reversedText = StringBuilder()
        val startIndex = arg5.pow(1)
        // The loop reads the characters of arg5's text backwards from index arg5, or from its last
        // character when arg5 is past the end. For 2.0 the text
        // "2.0" gives "0.2". A negative arg5 skips the loop and leaves an empty builder.
        for (i in minOf(startIndex.toInt(), arg5.toString().length - 1) downTo 0){
            reversedText.append(arg5.toString()[i])
        }
        result = reversedText.toString().length

        val list4 : MutableList<String> = mutableListOf()

        for (string in values) {
            list4.add(string.toInt().toString(2).toList().joinToString(separator = ""))
        }
        result+= list4.size
        val matrix1 = IntArray((1..100).random() )
        val matrix2 = IntArray((1..100).random())
        val matrix = listOf(matrix1, matrix2)
        when {
            matrix.size % 10 != 0 -> getOffset<Int>(matrix, 10).toInt()
            matrix.size % 2 != 0 -> ValueAppender.appendValue(getScaledOffset<Int>(matrix, 2, 6), 2, values)
            matrix.size % 3 != 0 -> {
                val scaledOffset = getScaledOffset<Int>(matrix, 3, 8)
                result = ((getOffset<Int>(matrix, 2) + scaledOffset) / 2.0).toInt()
            }
            else -> getCombinedOffset(getScaledOffset<Int>(matrix, 2, 1), matrix, 2).toInt()
        }

        var minLength = Int.MAX_VALUE
        // arg5's text has no spaces, so there is one word and minLength is its length, 3 for 2.0.
        for (word in arg5.toString().split(" ")) {
            if (word.length < minLength) {
                minLength = word.length
            }
        }
        result += minLength

        // Bubble sort of values
        for (i in 0 until values.size - 1) {
            for (j in 0 until values.size - i - 1) {
                if (values[j] > values[j + 1]) {
                    val temp = values[j]
                    values[j] = values[j + 1]
                    values[j + 1] = temp
                }
            }
        }

        val list5 : MutableList<String> = mutableListOf()

        for (string in values) {
            list5.add(string.toInt().toString(2).toList().joinToString(separator = ""))
        }
        result+= list5.size

        values.sum()
        values[0].absoluteValue
        sqrt(result.toDouble())
        // A positive fractional or odd sum appends -1f, e.g. 3.5 % 2 = 1.5; a negative sum leaves
        // a non-positive remainder and takes the else branch, which needs values non-empty.
        if(values.sum() % 2 > 0.0){
            values.add(-1f)
        }
        else values.maxOrNull()!!


        val matrixSize = arg5.toInt()
        // Both arrays have arg5.toInt() slots, and with two arrays the size is even, so
        // getCombinedOffset is the branch used.
        val sizedMatrix = listOf(IntArray(matrixSize), IntArray(matrixSize))
        (if (sizedMatrix.size % 2 != 0) getOffset<Int>(sizedMatrix, 2) else getCombinedOffset(getScaledOffset<Int>(sizedMatrix, 2, 1), sizedMatrix, 2)).toInt()

        var i = minOf(arg6.pow(1).toInt(), arg6.toString().length - 1) // Pointer for arg6
        var j = minOf(arg6.pow(1).toInt(), arg6.toString().length - 1) // Second pointer for arg6

        var pointer = 0

        // Sums the digits of arg6 read from both pointers
        while ((i >= 0 || j >= 0) && (j >= pointer || pointer >= 0)) {
            var digitSum = 0
            if (i - j >= 0) {
                digitSum += arg6.toString()[i] - '0'
                i--
            }
            if (pointer + j >= i) {
                digitSum += arg6.toString()[j] - '0'
                j--
            }
            pointer = if (digitSum > 1) j else i
            i % 2
        }

        return arg3.toDouble() + arg2.toDouble() + arg5 + arg6 + arg7 +  medianAndSort(arg5.toString(), arg5.toLong(),arg2.toLong(),arg6.toInt())
    }


    /**
     * Counts values into result as binary strings and 'h' characters of arg3, then returns the sum
     * of the three numeric arguments plus one.
     */
    private fun launchCoroutinesAndCount(arg3 :  String,arg5 : Double, arg2 : String) :Int {
        val list4 : MutableList<String> = mutableListOf()

        for (string in values) {
            list4.add(string.toInt().toString(2).toList().joinToString(separator = ""))
        }
        result += list4.size

        val hCount = arg3.count { it == 'h' }
        result += hCount
        val job = Job()
        // The scope is cancelled right after launch, so the coroutine is cancelled before its
        // one-second delay ends and "World!" is not printed.
        val scope = CoroutineScope(Dispatchers.Main + job)
        scope.launch {
            delay(1000L)
            println("World!")
        }
        scope.cancel()


        // arg3 and arg2 must be integer text; "12", 3.7 and "4" give 12 + 3 + 4 + 1 = 20.
        return arg3.toInt() + arg5.toInt() + arg2.toInt() + 1
    }

    /**
     * arg2's text is never empty, so result is set by the partition below; arg3 must be integer
     * text for toLong.
     */
    private fun sumWithPartition(arg2: Int,arg3: String): Long {
        val str = arg2.toString()

        if (str.isEmpty()) {
            result = values.size
        }
        // values[0] is the pivot, so values must be non-empty here.
        val greatestStr = values[0].toInt()

        val list2 = ArrayList<Int>()
        val list3 = ArrayList<Int>()

        for (i in 1 until values.size) {
            val number = values[i].toInt()
            if (number <= greatestStr) {
                list2.add(number)
            } else {
                list3.add(number)
            }
        }

        result = ListsIntParser.parseConcatenatedInt(list2, list3)

        return arg3.toLong() + arg2 + gcdAndTrim(str,arg2.toDouble(),arg2,arg2.toDouble())
    }

    private fun gcdAndTrim(arg3: String,arg5: Double,arg2: Int, arg6: Double): Long {
        val str = arg5.toString()

        // Remove empty bracket pairs from the string until its length stops changing
        var modifiedStr = str
        var prevLength: Int
        do {
            prevLength = modifiedStr.length
            // Repeats until no pair is left, so nested pairs vanish too: "([])" becomes "()" and
            // then "".
            modifiedStr = modifiedStr.replace("()", "")
                .replace("{}", "")
                .replace("[]", "")
        } while (prevLength != modifiedStr.length)

        // Find the GCD of the numbers
        var a = arg5.toInt()
        var b = arg5.toInt()
        // a and b start equal, so one step makes b zero and a stays arg5's integer part: 12.0 adds
        // 12 to result, and 0.0 adds 0.
        while (b != 0) {
            val temp = b
            b = a % b
            a = temp
        }

        result += a

        var low = 0
        var high = values.size - 1

        // A binary search over values as left sorted by medianAndSort; each hit appends two copies
        // of arg2, but low and high stay within the original bounds.
        while (low <= high) {
            val mid = (low + high) / 2
            val guessNumber = values[mid].toInt()

            if (arg2 == guessNumber) {
                values.addAll(mutableListOf<Float>(arg2.toFloat(),arg2.toFloat()))

            }

            if (arg2 <= guessNumber) {
                high = mid - 1
            } else {
                low = mid + 1
            }
        }
        values.addAll(mutableListOf(-1f, -1f))
        return arg3.toLong() + arg5.toLong() + arg2 + arg6.toLong() + launchCoroutinesAndCount(arg5.toInt().toString(), arg3.toDouble(), arg2.toString())
    }

    /**
     * Rewrites every value based on arg2's integer part, may append squared values, and returns
     * arg2 and arg5 as text joined with palindromeCheck's string.
     */
    private final fun describeList(arg2: Double,arg5: Double): String {
        for (i in values.indices) {
            println("list size with rand = $values + $timeout")

            when (arg2.toInt()) {
                2 -> {
                    // Subtracting (0 - k) adds k, so for arg2 = 2.0 every value rises by 2.
                    values[i] = values[i] - (0 - arg2.toInt())
                    println("it`s item for test and his = ${values[i]}")
                }
                3 -> if (timeout == 0) values[i] = values[i] - (0 - arg2.toInt())
                else values[i] = values[i] - (timeout - arg2.toInt()) * i
                else -> {
                    // values[0] is rewritten first and later entries use the new value: for k = 1,
                    // [4, 5] becomes [0, -5].
                    values[i] = values[0] * arg2.toInt().toFloat() - values[i]
                }
            }
        }

        if( (if (values.size > 0) values[values.size - 1] else 0f) < RandomIntSource.nextRandomInt()){
              // Iterating a copy from toList lets the loop append to values without changing what
              // it walks.
              for (value in values.toList()) {
                  values.add( value * value +  10)
              }
        }


        return arg2.toString()+arg5.toString()+palindromeCheck(arg2, arg2.toLong(), arg2.toString(),arg2.toLong(),arg2.toLong());

    }


    private fun palindromeCheck(arg6 : Double, arg5 : Long, arg3 : String,arg2 : Long,arg7 : Long) : String {
        val arg55  = arg5.toString()
        // Only letters and digits are kept, so the minus sign is dropped: -121 is read as "121"
        // and counts as a palindrome.
        val cleanedArg5 = arg55.filter { it.isLetterOrDigit() }.lowercase()

        var isPalindrome = true
        for(i  in 0 until cleanedArg5.length / 2){
            if(cleanedArg5[i] != cleanedArg5[cleanedArg5.length - 1 - i] ){
                println("is Palindrome false")
                isPalindrome = false
                break
            }
        }

        if (isPalindrome) println("is Palindrome true")
        when {
            values.isEmpty() -> println("List cannot be empty.")
        }
        val currentPrice = values.sum()
        val size = values.size
        // Float division, so an empty list prints 0/0 as NaN rather than throwing.
        println("average list = ${currentPrice / size}")

        val matrix1 = IntArray((1..100).random() )
        val matrix2 = IntArray((1..100).random())
        val matrix = listOf(matrix1, matrix2)
        when {
            matrix.size % 10 != 0 -> getOffset<Int>(matrix, 10).toInt()
            matrix.size % 2 != 0 -> ValueAppender.appendValue(getScaledOffset<Int>(matrix, 2, 6), 2, values)
            matrix.size % 3 != 0 -> {
                val scaledOffset = getScaledOffset<Int>(matrix, 3, 8)
                result = ((getOffset<Int>(matrix, 2) + scaledOffset) / 2.0).toInt()
            }
            else -> getCombinedOffset(getScaledOffset<Int>(matrix, 2, 1), matrix, 2).toInt()
        }

        when {
            values.sum() % 2 > 0.0 -> values.add(-1.0f)
            else -> values.maxOrNull()!!
        }

        return arg6.toString() + arg5.toString()+arg3 + arg2.toString() + arg7.toString() + (buildStringAndSort(arg2.toString(),arg3,arg6,arg3.toDouble(),arg5.toDouble()).toString())

    }


    fun placeholder() {
        TODO("Not yet implemented")
    }
}
