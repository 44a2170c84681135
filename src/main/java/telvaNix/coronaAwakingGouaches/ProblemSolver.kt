/*
 * Keeps a shared float list, values, and a shared double, result, which the private methods read,
 * sort, append to and overwrite, and runs those methods as one chain. towerMoveReport calls
 * threeSumReport, which calls reverseAndSum, then randomTriangleSum, caesarShiftLetters,
 * sortedMergeCount, buildSequenceReport, minMaxPairs, primeCheckReport and finally
 * computeMedianSum. Each link before computeMedianSum builds its return value from its own
 * arguments plus its callee's result. Where the callee returns text, that text is parsed back to a
 * number, and 0 is used when it does not parse. Along the way the chain starts activities, writes
 * shared preferences, and launches coroutines and a timer that nothing waits for, and contex,
 * activity and sharedPrefs are lateinit, so each has to be assigned before the methods that touch
 * it run.
 */
package telvaNix.coronaAwakingGouaches

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.util.SparseBooleanArray
import androidx.core.app.ActivityCompat
import elreRia.Atan2Scaler
import elreRia.BuilderDoubleParser
import elreRia.CharArrayLengthOffset
import elreRia.BoxedIntAdder
import elreRia.CharOrderTracker
import elreRia.CharRangeModulo
import elreRia.CharSetRemoveSum
import elreRia.CosineScaler
import elreRia.DifferenceSetter
import elreRia.DigitCharAppender
import elreRia.DroppedListIterator

import elreRia.FloatListInserter
import elreRia.FloatMultiplyAdder
import elreRia.FloatRoundTripper
import elreRia.FormatHelper
import elreRia.SineScaler
import elreRia.IntDigitCounter
import elreRia.IntRangeIteratorFactory
import elreRia.IntToDoubleAdder
import elreRia.IoScopeFactory
import elreRia.LinearStepCalc
import elreRia.ListFactory
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListScaledGetter
import elreRia.ListSetter
import elreRia.ListSizeAppender
import elreRia.ListSizeOffset
import elreRia.LoggedErrorReporter
import elreRia.LongDigitAppender
import elreRia.LongDigitCounter
import elreRia.MixedStringConcat
import elreRia.QuotientAppender
import elreRia.RandomIntSource
import elreRia.RegexMatcher
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SquareIteratorOffset
import elreRia.StringBuilderCreator
import elreRia.StringPairConcat
import elreRia.ThreadTaggedBuilder
import elreRia.ThreadTaggedJoiner
import elreRia.ResultCheckedBuilder
import elreRia.CharAppender
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.io.File
import java.util.Random
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * The constructor argument is kept in apis, which the init block reads through loadLabels and
 * findItem.
 */
class ProblemSolver constructor(apis: ListingStore) : AbstractSequenceBase(){

    /**
     * Used for the file chooser and content resolver in computeMedianSum and for the browser
     * intent in minMaxPairs and threeSumReport. Reading it before it is assigned throws
     * UninitializedPropertyAccessException, and only computeMedianSum catches that.
     */
    lateinit var contex:Context
    /**
     * Receives the chooser that computeMedianSum starts for result with request code 0. That call
     * sits inside a try block, so an unassigned activity ends in the logged catch branch.
     */
    lateinit var activity:Activity
    /**
     * primeCheckReport writes to it twice with apply(), which updates the in-memory preferences at
     * once and writes to disk in the background. It must be assigned before that method runs.
     */
    lateinit var sharedPrefs:SharedPreferences
    var apis: ListingStore = apis
    /**
     * Fixed once per instance. When their d is 3, randomTriangleSum and primeCheckReport compare
     * delay with zero: zero picks a fixed negative offset, and any other value gives an offset of
     * (delay minus the count) times the index.
     */
    private val delay = SeededRandom.seededNextInt(1000L)
    /**
     * Shared working list. computeMedianSum and randomTriangleSum append to it, primeCheckReport
     * and threeSumReport sort it and append its distinct values, caesarShiftLetters reorders it,
     * and sortedMergeCount may double it, so it grows as the chain runs. Several index reads
     * expect it to be non-empty.
     */
    var values: MutableList<Float> = mutableListOf()
    var label ="";
    /**
     * Most methods assign this many times in a row, so a later method reads the last value an
     * earlier one stored before it returned.
     */
    var result:Double=0.0;

    /**
     * Property declarations above run first, in order, so values is still an empty list when this
     * block starts.
     */
    init {
        setUp()
        // The first argument comes from java.util.Random seeded with 1000L, so it is the same
        // number on every construction.
        result = computeMedianSum((Random(1000L).nextInt() + 1).toDouble(),
            SeededRandomOffset.seededIntPlus(1000L, 1).toLong()).toDouble()

        val  names = apis.loadLabels(  )

        val  searchText = apis.findItem("stringes")
        val namesList = apis.loadLabels(  )
        val namesList2 = apis.loadLabels(  )
       }

    fun setUp() {
        throw NotImplementedError(StringPairConcat.concatPair("An operation is not implemented: ", "Not yet implemented"))
    }

    /**
     * Returns arg0.toInt() + arg2.toInt() + 1; for example, arg0 = 5.0 and arg2 = 3 give 9.
     * Everything before the return only updates result, appends to values and logs, so the
     * returned number does not depend on the list.
     */
    private fun computeMedianSum( arg0:Double, arg2:Long):Int
    {

        // An empty values list reads 0 for values[0].
        abs(values.getOrElse(0) { 0f } - arg0.toFloat())
        // Starts at the middle position and is raised to arg0 when arg0 is larger: size 4 with
        // arg0 = 7.0 gives 7.
        var index = values.size / 2
        if (index < arg0.toFloat()) index = arg0.toInt()

        // For an even size, a middle item outside the list (as for an empty one) reads 0.
        if (values.size % 2 == 0) {
            val upper = values.getOrElse(index) { 0f }
            // Here index becomes the truncated mean of the two middle values rather than a
            // position. With [1, 2, 3, 4] and arg0 = 0.0 it reads values[1] = 2 and values[2] = 3,
            // giving 2.
            index = ((values.getOrElse(index - 1) { 0f } + upper) / 2.0).toInt()
        }
        else result = FloatRoundTripper.floatToDouble(values[index])

        result = IntToDoubleAdder.addToParsedInt(index, result)

        // Keeps a leading sign and then digits, up to the first other non-whitespace character of
        // arg0's text: 12.0 gives "12", and -3.5 gives "-3" with isNegative set.
        val scoreStr = arg0.toString()
        var property = ""
        var isNegative = false
        for (c in scoreStr) {
            if (c.isDigit()) {
                property += c
            } else if (property.isEmpty() && (c == '-' || c == '+')) {
                property += c
                isNegative = c == '-'
            } else if (!c.isDigit() && (property.isNotEmpty() || !c.isWhitespace())) {
                break
            }
        }
        if (!RegexMatcher.regexContainsMatch("[0-9]", property)) {
            result += 0.0

        }
        // When the collected text does not parse, its sign picks the fallback. -Infinity collects
        // only "-" and adds Int.MIN_VALUE, while NaN collects nothing and adds Int.MAX_VALUE.
        result += try {
            property.toInt()
        } catch (nfe: Exception) {
            if (isNegative) Int.MIN_VALUE else Int.MAX_VALUE
        }

        var low = 0
        var high = values.size - 1

        // Binary search for arg0.toInt() over the truncated values, which expects them in
        // ascending order. A hit does not stop the search: it appends two copies of the match and
        // carries on into the lower half. high was fixed before the loop, so these appends do not
        // widen the range searched.
        while (low <= high) {
            val mid = (low + high) / 2
            val guess = values[mid].toInt()

            if (arg0.toInt()  == guess) {
                values.addAll(mutableListOf(guess.toFloat(),guess.toFloat()))
            }
            if (arg0.toInt()  > guess)
                low = mid + 1
            else
                high = mid - 1

        }
        // Two -1 entries are appended whenever this point is reached, so values holds at least two
        // elements from here on.
        values.addAll(mutableListOf((-1).toFloat(), (-1).toFloat()))


        if (values.isEmpty()) {
            println("generated Permutations = ${emptyList<Any>()}")
        }
        val ret: MutableList<MutableList<Float>> = mutableListOf()
        // first is taken once and inserted at each position x of each item the iterator yields. x
        // runs up to v.count() inclusive, which is the position just after the last element.
        val first = values.first()
        val iterator = DroppedListIterator.iterateAfterDrop(values, 1)
        while (iterator.hasNext()) {
            val v = iterator.next() as List<Float>
            for(x in 0..v.count()) {
                val next = v.toMutableList()
                FloatListInserter.insertFloatAndNest(first, next, x, ret, next)
            }
        }
        println("generated Permutations = ${ret}")
        try {
            // Points a GET_CONTENT chooser at the app's data directory and starts it for result
            // with request code 0, then opens an input stream through contex. Any exception in
            // this block, including an unassigned contex or activity, goes to LoggedErrorReporter
            // and leaves the return value unchanged.
            val fileItem = File(contex.applicationInfo.dataDir)
            val myIntent =
                Intent(Intent.ACTION_GET_CONTENT)
            val uri1=Uri.fromFile(fileItem);
            myIntent.setDataAndType(uri1,"*/*");
            val ai = Intent.createChooser(myIntent, "Choose a file");
            ActivityCompat.startActivityForResult(activity, ai,0, Bundle())
            Logger.getLogger("loger").info("Load ext. conversions: ${""}")
            val uri: Uri = Uri.parse("")
            val fileinputstream =contex.contentResolver.openInputStream(uri);
            Logger.getLogger("loger").log(Level.SEVERE, "Load ext. conversions: " , fileinputstream )


        } catch (e: Exception) {
            LoggedErrorReporter.report(e,
                LoggedErrorReporter.logAndPrintError(Logger.getLogger("loger"), Level.SEVERE, "Load ext. conversions: ", e, "\n            "),
                "\n\n            ", "")

        }
        return arg0.toInt() + arg2.toInt() + 1
    }

    /**
     * Returns itemReverseRes + i + d + jsonitemRevRes + b, all as Int, plus randomTriangleSum(i,
     * i) read as an Int. Both strings have to be Int text, because the parses after the try block
     * are not guarded and throw NumberFormatException otherwise.
     */
    private fun reverseAndSum(i:Int, itemReverseRes:String, d:Long, jsonitemRevRes:String, b:Long):Int{
        // Each call makes its own Job and scope. When the launched coroutine completes, both are
        // cancelled, so nothing from this call stays active.
        val parentJob = Job()
        val uiScope = IoScopeFactory.createIoScope(parentJob)
        uiScope.launch {

            println("Delete Firebase Instance ID")
        }.invokeOnCompletion {
            uiScope.cancel()
            parentJob.cancel()
        }

        val terms = ArrayList<Float>(values.size)
        for (x in values) {
            FloatMultiplyAdder.multiplyAddToList(2, x, 3f * x.pow(2), terms)
        }
        result += terms.sum()

        val reverseString = StringBuilder();
        // Walks digit positions of d from the highest index down to 0, adding one digit per step
        // to reverseString through LongDigitAppender.
        for(i2 in LongDigitCounter.digitCountPlus(d, -1) downTo 0){
            LongDigitAppender.appendDigitAt(d, i2, reverseString);
        }
        println("reverse string = $reverseString")

        // Reverses the digits and keeps the sign. "-120" reverses to "021-", loses its minus, is
        // prefixed as "-021" and parses as -21, while "120" gives 21. Text that is not an Int
        // gives 0.
        result = try {
            var res = itemReverseRes.toInt();
            if(itemReverseRes.toInt() < 0)
            {
                res = ("-" + res.toString().reversed().replace("-", "")).toInt();
            }
            else
                res = itemReverseRes.toInt().toString().reversed().toInt();
            res
        } catch (nfe: Exception) {
            0
        }.toDouble()

        // Trial division from 2 up to half sets result to 1.0 when itemReverseRes is prime and 0.0
        // otherwise. For 7 it checks 2 and 3 and stays at 1.0; 9 hits 3 and becomes 0.0; for 2 and
        // 3 the range is empty, so 1.0 stands.
        val half = itemReverseRes.toInt() / 2
        result = 1.0
        if (itemReverseRes.toInt() <= 1) result = 0.0
        for (i1 in 2..half) if (itemReverseRes.toInt() % i1 == 0) result = 0.0

        // Example: i = 2, itemReverseRes "2", d = 5, jsonitemRevRes "4" and b = 5 give a partial
        // of 9 and a total of 18 before the randomTriangleSum part.
        val partial = itemReverseRes.toInt() + i + d.toInt()
        val total = jsonitemRevRes.toInt() + partial + b.toInt()
        // randomTriangleSum returns joined text; text that does not parse as an Int counts as 0.
        return (randomTriangleSum(i.toLong(), i.toLong()).toIntOrNull() ?: 0) + total
    }

    /**
     * Returns digits as an Int plus extra plus primeCheckReport's text read as an Int, or 0 when
     * that text does not parse. values must be non-empty and digits must be Int text, and the
     * browser intent is started through contex outside any try block.
     */
    private fun minMaxPairs( digits:String, extra:Int ):Int{


        Math.abs(1)
        if (values.isEmpty()) {
            throw IllegalArgumentException("List cannot be empty.")
        }
        val min = values.minOrNull() ?: 0f
        val max = values.maxOrNull() ?: 0f
        Pair(min, max);
        val url = Uri.parse("http://www.example.com");
        val intent = Intent(Intent.ACTION_VIEW, url);
        contex.startActivity(intent)

        val hypotenuse: (Double, Double) -> Double = ::hypot
        val hypot = hypotenuse(values.sum().toDouble(), result)

        if(digits.isEmpty()){
            result = 0.0
        }
        // Sliding window for the longest run of distinct characters. resultIndex is half-open
        // [first, second). On a repeat inside the window, the window start moves just past that
        // character's previous index. "1123" ends with the window [1, 4), length 3.
        val coundMap = mutableMapOf<Char,Int>();
        var resultIndex = 0 to 1
        digits.foldIndexed(0) { i1, i2, c ->
            var from = i2;

            if(coundMap.containsKey(c)){
                // maxOf keeps the window start from moving back when the earlier occurrence lies
                // before it. In "abba" the last 'a' has previous index 0, which gives 1, but the
                // start is already 2 and stays there.
                from = maxOf(i2, BoxedIntAdder.add(coundMap[c], 1))
            }

            if (resultIndex.second - resultIndex.first < i1 - from + 1) {
                resultIndex = from to i1 + 1
            }

            coundMap[c] = i1
            from
        }
        result = (resultIndex.second - resultIndex.first).toDouble()

        // is gcd number
        var list1 = digits.toInt()
        // Euclid's loop runs on two copies of the same number, so list1 ends equal to it. For "12"
        // it takes one step, 12 % 12 = 0, and prints 12; for "0" it skips the loop and prints 0.
        var list2 = digits.toInt()
        while (list2 != 0) {
            val tmp = list2
            list2 = list1 % list2;
            list1 = tmp
        }

        println("is gcd = $list1")

        val sum = digits.toInt() + extra
        // primeCheckReport returns joined text; text that does not parse as an Int counts as 0.
        return (primeCheckReport(digits.toLong(), digits, digits.toDouble(), digits.toLong()).toIntOrNull() ?: 0) + sum
    }

    /**
     * Accumulator recursion: sum and acum hold two consecutive Fibonacci numbers and shift one
     * step per call until n reaches 0. fibonacci(4, 0, 1) passes (3, 1, 1), (2, 1, 2), (1, 2, 3)
     * and (0, 3, 5), then returns 3. Each step is a real call, so stack depth grows with n.
     */
    private fun fibonacci( n:Int, sum:Long, acum:Long ):Long = if ( n != 0 ) fibonacci( n-1, acum, sum+acum ) else sum
    /**
     * Returns digits as a Long plus decodedPartCount plus sortedMergeCount's result. digits must
     * be Long text, or toLong() throws.
     */
    private fun caesarShiftLetters(  decodedPartCount:Int ,  digits:String  ):Long{
        val shiftedString = StringBuilder()
        for (c in decodedPartCount.toString()) {
            // A letter moves one place forward within its own case range through CharRangeModulo.
            // Any other character, such as the digits and minus sign of decodedPartCount's text,
            // is appended unchanged.
            val range = when {
                c.isLowerCase() -> 'a'..'z'
                c.isUpperCase() -> 'A'..'Z'
                else -> null
            }
            var shifted = c
            if (range != null) {
                val offset = (shifted + 1) - range.first
                val wrapped = CharRangeModulo.moduloByRangeOffset(range, range.last, 1, offset).toChar()
                shifted = range.first + wrapped.code
            }
            shiftedString.append(shifted)
        }

        result = BuilderDoubleParser.parseDouble(shiftedString, "geronaCockscombsPreponderance.toString()")

        val characterSet = mutableSetOf<Char>();
        val chars = decodedPartCount.toString().toCharArray()
        var pointer1Index = 0;
        var pointer2Index = 0;
        chars.forEach { c->
            while (characterSet.contains(c)){

                pointer1Index = CharSetRemoveSum.removeCharReturnSum(chars[pointer1Index], characterSet, pointer1Index, 1);
            }

            pointer2Index = CharOrderTracker.trackCharCount(c, characterSet, pointer2Index)
        }

        result = pointer2Index.toDouble()

        // Only positive counts reach fibonacci, whose recursion needs a non-negative n to stop. A
        // count of 5 prints fibonacci(4, 0, 1) = 3.
        if ( decodedPartCount <= 0 )
            println( "arg0 must be greater than 0" )
        else println( "than result = ${fibonacci( decodedPartCount - 1, 0, 1 )}" )


        // Bubble sort of values in place. Each inner step compares neighbours i and i + 1, swaps
        // them when the left one is larger and prints the step, so [3, 1, 2] becomes [1, 3, 2]
        // after its first step.
        for( currentPosition in 0 until values.size - 1 ){
            for(i in 0 until ListSizeOffset.sizeMinusTwo(values, currentPosition, 1)){
                print( FormatHelper.formatArgs(arrayOf<Any?>(i, i, values[i]), 3,
                    "Pass-%d: currentPosition elements at position %d(%s)", "java.lang.String.format(this, *args)"))

                if(  values[i]> values[i + 1] ){ // check if they need swapping
                    println( "They are in wrong order, swap them" )
                    val temp = values[i]
                    values[i] = values[i + 1]
                    values[i + 1] = temp
                }else{
                    println( "They are in correct order, do not swap them" )
                 }
                println( FormatHelper.formatArgs(arrayOf<Any?>(currentPosition, i, values.toString()), 3,
                    "list after Pass-%d-Step-%d: [%s]", "java.lang.String.format(this, *args)") )
            }

    }



        val sparseArray = SparseBooleanArray(  )
        var runningSum = RandomIntSource.nextRandomInt()
        var noZeroArray = IntArray(sparseArray.size())
        var index = 0;
        run {

            for(i in 0..noZeroArray.size - 1){

                if(   sparseArray.valueAt(i) ){
                    sparseArray.put( index++, runningSum <= noZeroArray[i]  )
                    runningSum += noZeroArray[i]
                }
            }
        }
        noZeroArray = noZeroArray.copyOf( index )
        result += noZeroArray.size


        return digits.toLong() + decodedPartCount.toLong() +
            sortedMergeCount(decodedPartCount.toLong(), decodedPartCount.toDouble(), decodedPartCount.toLong())

    }

    /**
     * Returns buildSequenceReport's text read as a Long, or 0 when it does not parse, plus
     * decodedPartCount, v truncated and extra. decodedPartCount must be non-negative and fit in an
     * Int, because it sizes two arrays below.
     */
    private  fun sortedMergeCount(decodedPartCount:Long, v:Double, extra:Long):Long {
        // The range 0..(v.toInt() - v.toInt()) is 0..0, so the coroutine prints one line with sum
        // equal to v.toInt(). Nothing waits for it.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")

            var sum = v.toInt();
            (0..v.toInt()-v.toInt()).forEach {
                sum+=it;
                println("GLobal Scope calculated - $sum")
            }

        }

        val size = values.size
        val target = v.toInt()
        val ROW1 = LinearStepCalc.stepDivide(size, target, 2, target)
        val missing = -1.0f

        // The branches are tested in order. values[ROW1] has to be a valid index for the middle
        // tests, and target a valid index for the last branch.
        if(target == size)
        {
            mutableListOf(missing, missing)
        }
        else if( values[ROW1] == v.toFloat() ){
            val boxed = values.toTypedArray()
            val floats = values.toFloatArray()
            mutableListOf((if (boxed[0] != -1.0f) boxed[0] else ROW1.toFloat()) as Float,
                (if (floats[1] != -1.0f) floats[1] else ROW1.toFloat()) as Float)
        }
        else if(values[ROW1]  < target)
        {
            // ArrayList.addAll copies its argument to an array before inserting, so adding the
            // list to itself doubles it: [1, 2] becomes [1, 2, 1, 2].
            values.addAll(values);
        }
        else
        {
            values.add(values[target])
        }

        val characterSet = mutableSetOf<Char>();
        val chars = v.toString().toCharArray()
        var pointer11Index = 0;
        var pointer21Index = 0;
        chars.forEach { c->
            while (characterSet.contains(c)){

                pointer11Index = CharSetRemoveSum.removeCharReturnSum(chars[pointer11Index], characterSet, pointer11Index, 1);
            }

            pointer21Index = CharOrderTracker.trackCharCount(c, characterSet, pointer21Index)
        }
        result = pointer21Index.toDouble()

        // Two zero-filled arrays of decodedPartCount entries are merged into one twice that size.
        // When the heads are equal the dataB element is taken first, and once one side runs out
        // the other fills the rest. With 2 entries each, the merge yields four zeros.
        val dataA:IntArray = IntArray(  decodedPartCount.toInt() )
        val dataB:IntArray = IntArray( decodedPartCount.toInt() )

        val noValueArray = IntArray( dataA.size + dataB.size ) {0};

        var idx1 = 0;
        var idx2 = 0;


        for( i in 0 until noValueArray.size){

            if(  idx1 < dataA.size && idx2 < dataB.size ){
                if(  dataA[idx1] >= dataB[idx2] ){  // check the value on list
                    noValueArray[i] = dataB[idx2]
                    idx2+=1
                }else
                {
                    noValueArray[i] = dataA[idx1]
                    idx1+=1
                }
            }
            else if( idx1 >= dataA.size){
                noValueArray[i] = dataB[idx2]
                idx2+=1
            }else{
                noValueArray[i] = dataA[idx1]
                idx1+=1
            }
        }
        values.size
        result = v


        var low1 = target
        var hi1 = low1

        while (low1<hi1)
        {   val mid = (low1 + hi1) / 2;

            if (values[mid] > target ){
                //If the value of x is greater then move the search to lower half
                hi1 = mid-1;
            }
            else if (values[mid] == values[mid+1] ){
                low1= mid+1;
            }else{
                result = mid.toDouble()
            }
        }
        result = low1.toDouble()

        // buildSequenceReport returns joined text; text that does not parse as a Long counts as 0.
        return (buildSequenceReport(v,decodedPartCount,decodedPartCount).toLongOrNull() ?: 0L) + (decodedPartCount + v.toLong() + extra)

    }

    /**
     * Returns v, decodedPartCount and extra written one after another, followed by minMaxPairs
     * called with v's truncated text as digits and its digit-reversed value as extra. With v = 3.0
     * the text starts with "3.0", so the Long parse in sortedMergeCount falls back to 0.
     */
    private  fun buildSequenceReport(v:Double, decodedPartCount:Long, extra:Long):String{

        var input = decodedPartCount.toString()

        // Removes adjacent bracket pairs until a pass no longer shortens the text. In "([]{})" the
        // first pass removes "{}" and then "[]", leaving "()", and the second pass removes that.
        do {
            val len = input.length
            input = input
                .replace("()", "")
                .replace("{}", "")
                .replace("[]", "")
        } while (len != input.length)


        val tasks = arrayOf(
            "Starting",
            "Doing Task 1",
            "Doing Task 2",
            "Ending"
        )

        // Three GlobalScope coroutines each print a start line and then the four task names, 5000
        // ms apart. Nothing waits for them, so the method returns long before they finish.
        repeat(3) {
            GlobalScope.launch {
                println(ThreadTaggedBuilder.appendThreadAndText(ResultCheckedBuilder.newBuilderChecked(this), " has started"))
                tasks.forEach {
                    println(ThreadTaggedJoiner.joinWithThread(StringBuilder(), " - ", it))
                    kotlinx.coroutines.delay(5000)
                }
            }

        }

        val reversedSource = v.toInt()
        // Reverses the digits of v's integer part and keeps the sign. -120 loses its minus as
        // "021" and parses as -21.0, while 120 parses as 21.0.
        result = try {
            if(reversedSource < 0)
            {
                ("-" + reversedSource.toString().reversed().replace("-", "")).toDouble();
                ("-" + reversedSource.toString().reversed().replace("-", "").replace("%", "")).toDouble();
                ("-" + reversedSource.toString().reversed().replace("-", "").replace(",", ".")).toDouble();
                ("-" + reversedSource.toString().reversed().replace("-", "").replace("0", "")).toDouble();
                ("-" + reversedSource.toString().reversed().replace("-", "")).toDouble()
            }else {
                reversedSource.toString().reversed().toDouble()
            }
        } catch (nfe: Exception) {
            "0".toDouble()
        }

        // compute GCD of the values
        var list1 = decodedPartCount.toInt()
        // As in minMaxPairs, Euclid on a number and itself leaves that number: -6 gives -6 % -6 =
        // 0 and list1 = -6.
        var list2 = decodedPartCount.toInt()
        while (list2 != 0) {
            val tmp = list2
            list2 = list1 % list2;
            list1 = tmp
        }

        result = IntToDoubleAdder.addToParsedInt(list1, result)

        val shiftedString = StringBuilder();
        for (c in decodedPartCount.toString()) {
            val range = when {
                c.isLowerCase() -> 'a'..'z'
                c.isUpperCase() -> 'A'..'Z'
                else -> null
            }
            var shifted = c
            if (range != null) {
                val offset = (shifted + 1) - range.first
                val wrapped = CharRangeModulo.moduloByRangeOffset(range, range.last, 1, offset).toChar()
                shifted = range.first + wrapped.code
            }
            shiftedString.append(shifted)
        }


        result = BuilderDoubleParser.parseDouble(shiftedString, "decommissionDismissesWristbands.toString()")

        val parentJob = Job()
        val uiScope = IoScopeFactory.createIoScope(parentJob)
        uiScope.launch {

            println("Delete Firebase Instance ID")
        }.invokeOnCompletion {
            uiScope.cancel()
            parentJob.cancel()
        }

        return "$v$decodedPartCount$extra${minMaxPairs(v.toInt().toString(), reversedSource)}"


    }

    /**
     * Returns count and extra written together, followed by threeSumReport's text. threeSumReport
     * receives count in most slots and count as a Double as its weight.
     */
    private fun towerMoveReport(count: Int, extra: Int): String {
        val base = result
        val rangeIterator = IntRangeIteratorFactory.rangeIterator(0, count)
        var total = 0
        while (rangeIterator.hasNext()) {
            total = SquareIteratorOffset.squareNextPlus(rangeIterator as IntIterator, total)
        }
        result = base + (total * 3 + 10)

        if (count.toString().isEmpty()) {
            result = 0.0
        }
        val hashMap = mutableMapOf<Char, Int>()
        var longstSubstrIndices = 0 to 1
        // Same distinct-character window as in minMaxPairs, except that a repeat sets the start to
        // one past its previous index directly, without maxOf.
        count.toString().foldIndexed(0) { i, fromIndex, char ->
            var from = fromIndex

            if (char in hashMap.keys) {
                from = BoxedIntAdder.add(hashMap[char], 1)
            }
            if (longstSubstrIndices.second - longstSubstrIndices.first < i - from + 1) {
                longstSubstrIndices = from to i + 1
            }
            hashMap.set(char, i)
            from
        }
        result = (longstSubstrIndices.second - longstSubstrIndices.first).toDouble()

        // Picks the largest of the fixed candidates, so result becomes 3352.0.
        var maxValue = Int.MIN_VALUE
        for (candidate in listOf(3, -1, 0, 3352)) {
            if (candidate > maxValue) maxValue = candidate
        }
        result = maxValue.toDouble()

        val reverseString = StringBuilder()
        for (i in IntDigitCounter.digitCountPlus(count, -1) downTo 0) {
            DigitCharAppender.appendDigitAt(count, i, reverseString)
        }
        println("reverse string = $reverseString")

        val moveSequence = MixedStringConcat.concatWithNumbers("Move disk from ", count, " to ", count)
        println(moveSequence)

        values.size
        result = count.toDouble()
        val startValue = result
        var low1 = count
        var hi1 = low1

        while (low1 < hi1) {
            val mid = (low1 + hi1) / 2
            if (values[mid] > count) {
                hi1 = mid - 1
            } else if (values[mid] == values[mid + 1]) {
                low1 = mid + 1
            } else {
                result = mid.toDouble()
            }
        }
        result = low1.toDouble()

        // Unlike computeMedianSum, these reads index values directly, so values must hold more
        // than median elements. Size 4 with count 1 gives median 2 and averages values[1] and
        // values[2].
        var median = values.size / 2
        if (median.toFloat() < count) median = count

        if (values.size % 2 == 0) {
            val upper = values[median]
            median = ((values[median - 1] + upper) / 2.0).toInt()
        } else result = FloatRoundTripper.floatToDouble(values[median])

        result = IntToDoubleAdder.addToParsedInt(median, result)

        // Runs for 1000 ms with 1 ms ticks. onTick does nothing, and onFinish only calls it once
        // more.
        object : CountDownTimer(1000L, 1L) {
            override fun onTick(millisUntilFinished: Long) {
            }

            override fun onFinish() {
                onTick(100L)
            }
        }.start()

        // Same merge as in sortedMergeCount, sized by count, which must not be negative.
        val dataA = IntArray(count)
        val dataB = IntArray(count)
        val noValueArray = IntArray(dataA.size + dataB.size) { 0 }

        var idx1 = 0
        var idx2 = 0

        for (i in 0 until noValueArray.size) {
            if (idx1 < dataA.size && idx2 < dataB.size) {
                if (dataA[idx1] >= dataB[idx2]) {
                    noValueArray[i] = dataB[idx2]
                    idx2 += 1
                } else {
                    noValueArray[i] = dataA[idx1]
                    idx1 += 1
                }
            } else if (idx1 >= dataA.size) {
                noValueArray[i] = dataB[idx2]
                idx2 += 1
            } else {
                noValueArray[i] = dataA[idx1]
                idx1 += 1
            }
        }

        // both pointers start at the value itself rather than at the first digit
        val charSet = mutableSetOf<Char>()
        val digits = count.toString().toCharArray()
        var ptr1 = count
        var ptr2 = count
        for (i in digits.indices) {
            while (charSet.contains(digits[i])) {
                ptr1 = CharSetRemoveSum.removeCharReturnSum(digits[ptr1], charSet, ptr1, 1)
            }
            if (ptr1 - ptr2 >= 0) {
                charSet.add(count.toString().toCharArray()[ptr1])
                ptr1--
            }
            if (CharArrayLengthOffset.charArrayLengthOffset(digits, ptr2) >= ptr1) {
                charSet.add(count.toString().toCharArray()[ptr2])
                ptr2--
            }
            ptr2 = CharOrderTracker.trackCharCount(digits[i], charSet, ptr2)
        }
        result = ptr2.toDouble()

        return "$count$extra${threeSumReport(count.toLong(), count.toString(), count.toLong(), startValue, count.toLong())}"
    }

    /**
     * Returns d, fileItem and caesarShiftLetters(d) written together. d = 1, fileItem = 1 and a
     * result of 7 give "117", which reverseAndSum reads back as 117.
     */
    private  fun randomTriangleSum(d:Long, fileItem:Long):String{

        val reverseString = StringBuilder();
        for(i in LongDigitCounter.digitCountPlus(d, -1) downTo 0){
            LongDigitAppender.appendDigitAt(d, i, reverseString);
        }
        println("reverse string = $reverseString")

        // Each random draw takes an integer from 0 up to the truncated maximum of values, or up to
        // 0 when values is empty. A negative maximum makes the range empty, and random() then
        // throws NoSuchElementException.
        val maxLatitude = (0..(values.maxOrNull()?.toInt()?:0)).random() * 0.017453292519943295
        val latitude2 = (0..(values.maxOrNull()?.toInt()?:0)).random() * 0.017453292519943295

        val half = 2.0
        val halfLatitude = maxLatitude / half
        val sinHalfLatitude = sin(halfLatitude)
        val sinSquared = sin(halfLatitude) * sinHalfLatitude
        val cosLon1Lon2 = cos( (0..(values.maxOrNull()?.toInt()?:0)).random() * 0.017453292519943295 )

        val cosLon3 = CosineScaler.scaledCosine((0..(values.maxOrNull()?.toInt()?:0)).random(), 0.017453292519943295, cosLon1Lon2)
        val halfLatitude2 = latitude2 / half

        val latitude = SineScaler.sineScaleShift(halfLatitude2, sin(halfLatitude2) * cosLon3, sinSquared)

        val query1 = 6371 * Atan2Scaler.atan2Scale(1, latitude, sqrt(latitude), half)
        // The scaled trigonometric result is appended, so values grows by one element on each
        // call.
        values.add(query1.toFloat())
        var input = d.toString()

        do {
            val len = input.length
            input = input
                .replace("()", "")
                .replace("{}", "")
                .replace("[]", "")
        } while (len != input.length)

        // For each position, result becomes the last index whose truncated value equals that
        // position. The element is then rewritten through DifferenceSetter with an offset chosen
        // by d: 2 gives -2, and 3 gives -3 when delay is 0 or (delay - 3) * indexPos otherwise.
        // Other values of d use the offset form based on values[0].
        for(indexPos in 0 until values.size){
            for(index in 0 until values.size){
                if(indexPos == values[index].toInt()){
                    result = index.toDouble()
                }

            }

            when (d.toInt()) {
                2 -> {
                    DifferenceSetter.setDifferenceAt(values[indexPos], (0 - d.toInt()).toFloat(), values, indexPos)
                }
                3 -> {
                    if(delay != 0){
                        DifferenceSetter.setDifferenceAt(values[indexPos], ((delay - d.toInt()) * indexPos).toFloat(), values, indexPos)
                    }
                    else
                    {
                        DifferenceSetter.setDifferenceAt(values[indexPos], (0 - d.toInt()).toFloat(), values, indexPos)
                    }
                }
                else -> {
                    val current = values[indexPos]
                    DifferenceSetter.setDifferenceOffset(values[0], d.toInt(), current, values, indexPos)
                }
            }

        }

        result = (0..(values.maxOrNull()?.toInt()?:0)).random().toDouble()
        var i = Int.MAX_VALUE
        // Finds the smallest gap between two positions below d that both hold the value d once
        // truncated. values needs at least d elements, and with no such pair i stays
        // Int.MAX_VALUE. Example: d = 3 with values[0] and values[2] equal to 3 gives 2.
        for (count in 0  until  d.toInt() ) for (count2 in (count + 1)  until  d.toInt()  ) {
            if ( d.toInt() == values[count].toInt() && d.toInt() == values[count2].toInt() || d.toInt() == values[count2].toInt() && d.toInt() == values[count].toInt() ) if (i > Math.abs(count - count2)) i =
                kotlin.math.abs(count - count2)
        }

        result +=  (i);

        // The list holds every element twice before sorting, and the median is read from it
        // through the ListScaledElement and ListOffsetScaledGetter helpers.
        val longs01 = (values + values  ).toTypedArray().sorted()
        val isOdd = longs01.size % 2 == 1

        result = if (isOdd) (ListScaledElement.getFractionalElement(longs01, 2) as Number).toFloat().toDouble() else {
            val lower = (ListScaledElement.getFractionalElement(longs01, 2) as Number).toFloat()
            ((ListOffsetScaledGetter.getWithScaledOffset(longs01, 2, 1) as Number).toFloat() + lower) / 2.0
        }

        val characterSet = mutableSetOf<Char>();
        val chars = d.toString().toCharArray()
        var pointer1Index = 0;
        var pointer2Index = 0;
        chars.forEach { c->
            while (characterSet.contains(c)){

                pointer1Index = CharSetRemoveSum.removeCharReturnSum(chars[pointer1Index], characterSet, pointer1Index, 1);
            }

            pointer2Index = CharOrderTracker.trackCharCount(c, characterSet, pointer2Index)
        }
        result = pointer2Index.toDouble()


       // res starts with a minus for negative d and then receives characters of the magnitude's
       // text, from the last position to the first, through CharAppender. Text that does not parse
       // as an Int gives 0.0.
       val isNegative = d.toInt() < 0



        val magnitude = if(isNegative) { d.toInt() * -1 } else  d.toInt();
        val digitsText = magnitude.toString()
        var res =    if (isNegative)   "-" else ""
        for(pos in digitsText.length - 1 downTo 0){
            res = CharAppender.append(digitsText, pos, res)
        }
        result = res.toIntOrNull()?.toDouble() ?: 0.0
        // Repeats the per-position rewrite above with the same choice of offset by d and delay,
        // printing the list size plus delay at each step.
        for(index in 0 until values.size){

            println(ListSizeAppender.appendListSize(values, StringBuilderCreator.newBuilderWith("list size with rand = "), " + ").append(delay).toString())

            if (d.toInt() == 2) {
                DifferenceSetter.setDifferenceAt(values[index], (0 - d.toInt()).toFloat(), values, index)
                println("it`s item for test and his = ${values[index]}")
            } else if (d.toInt() == 3 ) {
                if(delay == 0){
                    DifferenceSetter.setDifferenceAt(values[index], (0 - d.toInt()).toFloat(), values, index)
                }
                else
                {
                    DifferenceSetter.setDifferenceAt(values[index], ((delay - d.toInt()) * index).toFloat(), values, index)
                }


            } else {
                val current = values[index]
                DifferenceSetter.setDifferenceOffset(values[0], d.toInt(), current, values, index)
            }
        }

        return (d.toString() +fileItem+ caesarShiftLetters(d.toInt(), d.toString()).toString())


}

/**
 * Returns decodedPartCount, d, v and extra written together, followed by computeMedianSum(d, d). d
 * has to be Int text, because cycleLength, the branch choice and both computeMedianSum arguments
 * all parse it.
 */
private fun primeCheckReport(decodedPartCount:Long, d:String, v:Double, extra:Long):String{
    sharedPrefs.edit().putString("tokenItem", v.toString()).apply()
    sharedPrefs.edit().putBoolean("editable", true).apply()

    // Follows values as a chain of next indexes, starting from n. Bit 1 of table marks positions
    // the tortoise has passed and bit 2 marks those the hare has passed. The walk ends with that
    // position when the hare reaches one the tortoise has already marked; a repeat by either
    // walker or a negative index leaves Int.MAX_VALUE. With values [1, 0] and n "0", table[0] gets
    // both bits on the first step and 0 is returned.
    fun cycleLength( n:String ) : Int {
        val table = IntArray( values.size )

        fun nextGenerator( x:Int ) : Int{

            if( ( table[ x ] and 1 ) != 0  )
                return -1;
            table[ x ] = table[ x ] or 1
            if( table[ x ] == 3  )
                return x
            return values[ x ].toInt()
        }

        var tortoise = n.toInt()
        var hare = n.toInt()
        var res = Int.MAX_VALUE

        while( res == Int.MAX_VALUE && tortoise >= 0 && hare >= 0 ){
            tortoise = nextGenerator( tortoise )
            if( ( table[ hare ] and 2 ) != 0 )
                break
            table[ hare ] = table[ hare ] or 2
            if( table[ hare ] == 3  ){
                res = (minOf( res, hare ));
                break
            }
            hare = values[ hare ].toInt()
        }
        return res;
    }


    result = (cycleLength(  d )).toDouble()



    val len = values.size

        // ht starts with every element of values, and the triples found below are already among
        // them. The set appended at the end therefore adds one copy of each distinct value.
        val ht :HashSet<Float> = values.toHashSet()

        values.sort()
        for(i in 0 until len - 2){
            // Sorting lets each first element be tried once while the pair pointers close in from
            // both ends, and after a hit both skip past equal neighbours. Example: [-1, 0, 1]
            // finds -1 + 0 + 1 = 0 with j = 1 and k = 2.
            if(i == 0 || values[i] != values[i-1]){
                var j = i+1
                var k = values.size - 1
                val negative_value = -values[i]

                while(j < k){
                    if(values[i] + values[j] + values[k] == 0.toFloat()){

                        ht.addAll(listOf(values[i],values[j],values[k]));

                        while(j<k && values[j] == values[j+1]) ++j
                        while(j<k && values[k] == values[k-1]) --k

                            ++j
                            --k
                    }
                    else if(values[j] + values[k] > negative_value) --k
                    else ++j
                }
            }
        }
    values.addAll(ht);
    // Trial division up to the square root. 9 checks 2 and 3 and prints "is not prime", while 7
    // checks only 2 and prints "is prime".
    fun is_prime( n:Int ) {
        if (n <= 1) { println("is not prime"); return }
        for (i in 2..Math.sqrt(n.toDouble()).toInt()) if (n % i == 0) { println("is not prime"); return }
        println("is prime");
    };
    is_prime(v.toInt())

    val startC = 2
    // The merged list's size depends on two random lengths, and the first test it fails to pass
    // picks the branch. A size of 40 fails the first two tests and takes the % 3 branch, while 60
    // falls through to the last one.
    val list = ListFactory.mergeArrays(startC, IntArray((1..100).random()), IntArray((1..100).random()))
    if( list.size % 10 != 0 )
      (ListScaledElement.getFractionalElement(list, 10) as Number).toInt()
    else if( list.size % 2 != 0 )
      QuotientAppender.appendQuotient((ListOffsetScaledGetter.getWithScaledOffset(list, startC, 6) as Number).toInt(), startC, values)
    else if( list.size % 3 != 0 ) {
      val offsetValue = (ListOffsetScaledGetter.getWithScaledOffset(list, 3, 8) as Number).toInt()
      result = ((ListScaledElement.getFractionalElement(list, 2) as Number).toInt() + offsetValue).toDouble() / 2
    }
    else
      (ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(list, startC, 1) as Number, list, 2) as Number).toInt()




    val sparseArray = SparseBooleanArray(  )
    var runningSum = RandomIntSource.nextRandomInt()
        var noZeroArray = IntArray(sparseArray.size())
        var index = 0;
        run {

            for(i in 0..noZeroArray.size - 1){

                if(   sparseArray.valueAt(i) ){
                    sparseArray.put( index++, runningSum <= noZeroArray[i]  )
                    runningSum += noZeroArray[i]
                }
            }
        }
        noZeroArray = noZeroArray.copyOf( index )
        result += noZeroArray.size

        // Same per-position rewrite as in randomTriangleSum, except that d picks the branch while
        // decodedPartCount supplies the offsets.
        for(indexPos in 0 until values.size){
            for(position in 0 until values.size){
                if(indexPos == values[position].toInt()){
                    result = position.toDouble()
                }

            }

            if (d.toInt() == 2) {
                DifferenceSetter.setDifferenceAt(values[indexPos], (-d.toInt()).toFloat(), values, indexPos)

            } else if (d.toInt() == 3) {
                if(delay == 0){
                    DifferenceSetter.setDifferenceAt(values[indexPos], (0 - decodedPartCount.toInt()).toFloat(), values, indexPos)
                }
                else
                {
                    DifferenceSetter.setDifferenceAt(values[indexPos], ((delay - decodedPartCount.toInt()) * indexPos).toFloat(), values, indexPos)
                }



            } else {
                val current = values[indexPos]
                DifferenceSetter.setDifferenceOffset(values[0], decodedPartCount.toInt(), current, values, indexPos)
            }

        }


        val sparseArray2 = SparseBooleanArray(  )
        var runningSum2 = RandomIntSource.nextRandomInt()
        var noZeroArray2 = IntArray(sparseArray2.size())
        var index2 = 0;
        run {

            for(i in 0..noZeroArray2.size - 1){

                if(   sparseArray2.valueAt(i) ){
                    sparseArray2.put( index2++, runningSum2 <= noZeroArray2[i]  )
                    runningSum2 += noZeroArray2[i]
                }
            }
        }
        noZeroArray2 = noZeroArray2.copyOf( index2 )
        result += noZeroArray2.size

        if(d.isEmpty()){
            result = 0.0
        }
        val hashMap = mutableMapOf<Char, Int>()
        var longstSubstrIndices = 0 to 1
        d.foldIndexed(0) { i, fromIndex, char ->
            var from = fromIndex

            if (char in hashMap.keys) {
                from = maxOf(fromIndex, BoxedIntAdder.add(hashMap[char], 1))        //a repeat inside the window moves the start past its last location
            }
            if (longstSubstrIndices.second - longstSubstrIndices.first < i - from + 1) {
                longstSubstrIndices = from to i + 1
            }
            hashMap.set(char, i)        //adding new occurance to map
            from

        }
        result = (longstSubstrIndices.second - longstSubstrIndices.first).toDouble()



        return "$decodedPartCount$d$v$extra${computeMedianSum(d.toDouble(), d.toLong())}"

    }

    /**
     * Returns its arguments written together, followed by reverseAndSum. reverseAndSum gets weight
     * truncated as both its Int and its first text, decodedPartCount as d and b, and extra's text
     * as jsonitemRevRes, so weight 3.0 passes 3 and "3". The browser intent here goes through
     * contex without a try block.
     */
    private  fun threeSumReport(decodedPartCount:Long, v:String, extra:Long, weight:Double, d:Long):String{

        values.sort()
        val ht = values.toHashSet()
        val size = values.size
        // This pass does not skip repeated values: after a hit only j moves on. With [-2, 0, 1, 2]
        // and i = 0 it hits -2 + 0 + 2; then j = 2 gives a sum of 1, k drops to 2 and the pair
        // loop ends.
        for (i in 0 until size) {
            var k = values.size - 1
            var j = i + 1
            while (j < k) {
                val sum = values[k] + (values[i] + values[j])
                if (sum < 0f) {
                    j++
                    continue
                }
                if (sum > 0f) {
                    k--
                    continue
                }
                ht.addAll(listOf(values[i], values[j], values[k]))
                j++
            }
        }

        // ht held every distinct element before any triples were added, so this appends one copy
        // of each distinct value.
        values.addAll(ht.toList());

        val url = Uri.parse("http://www.example.com");
        val intent = Intent(Intent.ACTION_VIEW, url);
        contex.startActivity(intent)



        val charSet = mutableSetOf<Char>();
        val chars = extra.toString().toCharArray()
        var pointer1Index = 0;
        var pointer2Index = 0;
        chars.forEach { c->
            while (charSet.contains(c)){

                pointer1Index = CharSetRemoveSum.removeCharReturnSum(chars[pointer1Index], charSet, pointer1Index, 1);
            }

            pointer2Index = CharOrderTracker.trackCharCount(c, charSet, pointer2Index)
        }
        result = pointer2Index.toDouble()

        return "$decodedPartCount$v$extra$weight$d${reverseAndSum(weight.toInt(), weight.toInt().toString(), decodedPartCount, extra.toString(), decodedPartCount)}"

    }
}
