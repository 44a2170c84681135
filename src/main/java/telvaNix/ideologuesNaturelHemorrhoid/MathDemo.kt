/*
 * Holds a mutable list of floats, a label and an Int counter, and runs a fixed chain of private
 * calculations over them. The private methods form one linear call chain: analyzeText,
 * computeMedians, generatePrimes, combineSums, levenshteinDistance, computeTrigDistance,
 * saveToPreferences, reverseAndParse, moveDisks, checkBrackets. Each of the first nine folds the
 * next one's result, parsed or truncated, into its own return value. Along the way they append to,
 * overwrite and sort the shared values list and reassign counter many times, so each step sees
 * what earlier steps left behind. The Android members are lateinit: contex must be assigned before
 * checkBrackets or moveDisks, and sharedPrefs before saveToPreferences.
 */
package telvaNix.ideologuesNaturelHemorrhoid

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.util.SparseBooleanArray

import elreRia.AffineSetter
import elreRia.Atan2Calculator
import elreRia.ConsonantScore
import elreRia.BuilderIntParser
import elreRia.ThreadTagAppender

import elreRia.CharArrayLengthOffset
import elreRia.CharOrderTracker
import elreRia.CharRangeModulo
import elreRia.CharSetRemoveSum
import elreRia.CharacterIntMapPutter
import elreRia.CosineScaler
import elreRia.DifferenceSetter
import elreRia.CharCodeOffset
import elreRia.DoubleDigitAppender
import elreRia.DoubleDigitCounter
import elreRia.DoubleDigitDiff
import elreRia.FloatListAdder
import elreRia.FloatMultiplyAdder
import elreRia.FloatSumListAdder
import elreRia.FloatToIntConverter
import elreRia.CheckedHalfLength
import elreRia.IndexedProductAppender
import elreRia.IndexedValueSetter
import elreRia.IntStringAdder
import elreRia.IoScopeFactory
import elreRia.LabeledStringBuilder
import elreRia.LinearStepCalc
import elreRia.ListFactory
import elreRia.ListFormatter
import elreRia.ListOffsetGetter
import elreRia.ListOffsetScaledGetter
import elreRia.FloatCharSet
import elreRia.ListScaledElement
import elreRia.ListScaledGetter
import elreRia.ListSizeAppender
import elreRia.QuotientAppender
import elreRia.ListSizeModulo
import elreRia.ListTailGetter
import elreRia.LongDigitDiff
import elreRia.MinCalculator
import elreRia.PairListSetter
import elreRia.ParseSum
import elreRia.IntListProductAdder
import elreRia.PrintAndNewBuilder
import elreRia.RandomIntSource
import elreRia.RegexSplitCountFormatter
import elreRia.ReverseCharAt
import elreRia.SeededRandom
import elreRia.SeededRandomString
import elreRia.SineScaler
import elreRia.StringBuilderCreator
import elreRia.StringPairConcat
import elreRia.CharAppender

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import java.io.IOException
import java.util.Locale
import java.util.Random
import java.util.Stack

/**
 * Extends SafeApiCaller and takes the ResultStore that init calls into. counter has no
 * initializer, so Kotlin requires the assignment that init makes to it.
 */
class MathDemo(private var apis: ResultStore) : SafeApiCaller() {
    /**
     * Computed once per instance from a fixed seed. computeTrigDistance reads it when printing the
     * size line and when choosing the offset in its i4 == 3 branch.
     */
    private val seedValue = SeededRandom.seededNextInt(1000L)
    /**
     * Shared working list for every private method. The shown code appends to it, overwrites
     * entries in place or sorts it, so its size only grows across a call chain.
     */
    private var values: MutableList<Float> = mutableListOf()
    private var label = ""
    /**
     * Reassigned by nearly every step. Callers reading it after a chain get only the last
     * assignment made, not an accumulated total.
     */
    private var counter: Int
    fun setCounter(counter: Int) {
        this.counter = counter
    }
    fun setApis(apis: ResultStore) {
        this.apis = apis
    }
    fun getApis(): ResultStore {
        return apis
    }
    /**
     * Returns the live list, so changes made by the caller are seen by every later calculation.
     */
    fun getValues(): MutableList<Float> {
        return values
    }
    /**
     * Stores the given reference rather than a copy, so the calculations below mutate the caller's
     * list directly.
     */
    fun setValues(values: MutableList<Float>) {
        this.values = values
    }
    fun getLabel(): String {
        return label
    }
    fun setLabel(label: String) {
        this.label = label
    }
    fun getCounter(): Int {
        return counter
    }

    /**
     * Reading any of these before assignment throws UninitializedPropertyAccessException. contex
     * is used to start the view intents, and sharedPrefs is used by saveToPreferences.
     */
    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences

    /**
     * The order matters: notImplemented runs first, then counter is assigned, then loadNames and
     * the two seedAndDispatch calls run with seed 1000L.
     */
    init {
        notImplemented()
        // The string returned by checkBrackets is parsed with toInt, which throws
        // NumberFormatException when the concatenated digits are not a valid Int.
        counter = checkBrackets(Random(1000L).nextInt(), SeededRandomString.seededIntAsString(1000L, 0)).toInt()
        apis.loadNames()
        RandomSeedDispatcher.seedAndDispatch(1000L, apis)
        RandomSeedDispatcher.seedAndDispatch(1000L, apis)
        apis.loadNames()
    }

    /**
     * Always throws NotImplementedError with the two message parts joined. Because init calls it
     * first, none of the later init statements run.
     */
    fun notImplemented() {
        throw NotImplementedError(StringPairConcat.concatPair("An operation is not implemented: ", "Not yet implemented"))
    }

    /**
     * Writes preference flags and returns s parsed as a Long plus i, i1 and i2 plus the result of
     * reverseAndParse. In this chain, s is always i1 rendered as a Long string, so the parse
     * succeeds.
     */
    private fun saveToPreferences(i1: Long, i: Int, i2: Int, s: String): Long {
        val stringifyIterable = ArrayList<String>()
        for (number in values) {
            stringifyIterable.add(FloatCharSet.floatToCharSet(number).joinToString(""))
        }
        // Each float yields exactly one string, so this adds values.size to counter.
        counter = stringifyIterable.size + counter
        // The coroutine runs on a fresh Job. Reading onJoin does not suspend, so the method
        // continues at once and "World!" prints about a second later on its own.
        IoScopeFactory.createIoScope(Job()).launch {
            delay(1000L)
            println("World!")
        }.onJoin
        // counter keeps its previous value and adds the truncated sum of the terms
        // FloatMultiplyAdder placed in the list.
        val before = counter
        val terms = ArrayList<Float>(values.size)
        for (value in values) {
            FloatMultiplyAdder.multiplyAddToList(2, value, 3f * value.pow(2), terms)
        }
        counter = before + terms.sum().toInt()
        // Each edit().apply() is a separate asynchronous commit. Because of the order, "editable"
        // ends up false whenever the "after" flag is already true.
        sharedPrefs.edit().putString("tokenItem", i1.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", i1.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }
        // Shifts each letter one step forward within its alphabet range
        val builder = StringBuilder()
        // i.toString() contains only digits and possibly a leading '-'. Neither is lower or upper
        // case, so range stays null and each char is appended unchanged, e.g. -305 becomes "-305".
        for (char in i.toString()) {
            var shifted = char
            val range = if (char.isLowerCase()) {
                'a'..'z'
            } else if (char.isUpperCase()) {
                'A'..'Z'
            } else {
                null
            }
            // The wraparound path is reached only for letters, which an Int's string never
            // contains.
            if (range != null) {
                shifted++
                val offset = shifted - range.first
                val wrapped = CharRangeModulo.moduloByRangeOffset(range, range.last, 1, offset).toChar()
                shifted = range.first + wrapped.code
            }
            builder.append(shifted)
        }
        counter = BuilderIntParser.parse(builder, "googolGigotFrolicking.toString()")
        // i + i1 promotes the sum to Long. reverseAndParse receives i as a Double, i2 as text and
        // i1 truncated to Int.
        return s.toLong() + (i + i1 + i2) + reverseAndParse(i.toDouble(), i2.toString(), i1.toInt())
    }

    /**
     * Returns i, then s, then "1" joined as text, e.g. i = 7 and s = "42" give "7421". Along the
     * way it sorts values in place, appends to it and starts a view intent on contex.
     */
    private fun checkBrackets(i: Int, s: String): String {
        // Joining values with itself doubles the size, so sorted always has an even length and the
        // averaging branch is the one evaluated.
        val sorted = (values + values).toTypedArray().sorted()
        val median = if (sorted.size % 2 == 1) {
            (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat().toDouble()
        } else {
            val upper = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat()
            ((ListOffsetScaledGetter.getWithScaledOffset(sorted, 2, 1) as Number).toFloat() + upper) / 2.0
        }
        counter = median.toInt()
        // Bubble sort in place: values.size - 1 passes of adjacent swaps, e.g. [3, 1, 2] becomes
        // [1, 2, 3]. Later methods see the sorted order because the list is shared.
        for (l in 0 until values.size - 1)
            for (k in 0 until values.size - 1) {
                if (values[k] > values[k + 1]) {
                    val temp = values[k]
                    values[k] = values[k + 1]
                    values[k + 1] = temp
                }
            }
        val before = counter
        val terms = ArrayList<Float>(values.size)
        for ((index, item) in values.withIndex()) {
            IndexedProductAppender.append(item, index, terms)
        }
        counter = before + terms.sum().toInt()
        // An Int's string holds no '(' or '/', so nothing is ever pushed. Each char falls to the
        // last branch, and counter ends as values.size.
        val mat = hashMapOf('(' to ')', '/' to '/')
        val stack = Stack<Char>()
        for (sChar in i.toString()) {
            if (mat.containsKey(sChar)) stack.push(sChar)
            else if (!stack.isEmpty() && mat[stack.peek()] == sChar) {
                stack.pop()
            } else {
                counter = values.size
            }
        }
        // Stack equality compares contents. Both stacks are empty, so each char takes the isEmpty
        // branch and again sets counter to values.size, while stackTwo stays empty.
        val stackTwo = Stack<Char>()
        for (sChar in i.toString()) {
            if (stackTwo != stack) stackTwo.push(sChar)
            else if (stack.isEmpty()) counter = values.size
            else {
                stackTwo.pop()
            }
        }
        // The last element, or 0 for an empty list, is compared against a fresh random bound to
        // pick which list-growing loop runs.
        val last = if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0F
        var bound = RandomIntSource.nextRandomInt()
        if (last < bound) {
            // Iterating a toList snapshot lets the helper append to values inside the loop without
            // a ConcurrentModificationException. (0..bound).random() throws if bound is negative.
            for (item in values.toList()) {
                FloatSumListAdder.addSumToList(item * item, (0..bound).random(), values)
            }
        } else {
            for (item in 0..last.toInt()) {
                bound = FloatListAdder.addFloatAndSum(item * item + bound, values, bound, 1)
            }
        }
        // Two random picks from values. random() throws NoSuchElementException when the list is
        // empty.
        val pair = mutableListOf(values.random(), values.random())
        // For each of the two slots that differ from i: an unset first slot (-1) takes the index;
        // otherwise, at values.lastIndex, both slots take the index and the loop stops; otherwise
        // slot 1 takes the index when the slot differs from values[index + 1].
        for (index in 0 until pair.size) {
            if (pair[index] != i.toFloat()) {
                if (pair[0] == -1F) {
                    pair[0] = index.toFloat()
                } else if (pair[0] == -1F) {
                    IndexedValueSetter.set(values[index], index, pair, 0)
                } else {
                    if (index == values.lastIndex) {
                        PairListSetter.setTwoElements(index.toFloat(), pair, 0, index.toFloat(), 1)
                        break
                    }
                    if (pair[index] != values[index + 1]) {
                        pair[1] = index.toFloat()
                    }
                }
            }
        }
        // Both slots are appended, so values grows by two here.
        values.addAll(pair)
        val size = values.size
        val middle = LinearStepCalc.stepDivide(size, i, 2, i)
        if (i == size) {
            mutableListOf(-1F, -1F)
        } else {
            val target = i.toFloat()
            // values[middle] must be in range. If it is below i, addAll appends a copy of the
            // current contents and doubles the list. The last branch needs i < values.size.
            if (values[middle] == target) {
                val list = values.toTypedArray()
                val listTwo = values.toFloatArray()
                val first: Number = if (list[0] != -1F) list[0] else middle
                val second: Number = if (listTwo[1] != -1F) listTwo[1] else middle
                mutableListOf(first.toFloat(), second.toFloat())
            } else if (values[middle] < target) {
                values.addAll(values)
            } else {
                values.add(values[i])
            }
        }
        // Scanning 3, -1, 0, 3352 leaves the maximum, 3352, which becomes counter.
        var largest = Int.MIN_VALUE
        for (candidate in listOf(3, -1, 0, 3352)) {
            if (candidate > largest) largest = candidate
        }
        counter = largest
        // Opens the URL through contex, which must already be assigned.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))
        contex.startActivity(intent)
        return i.toString() + s + "1"
    }

    @Throws(IOException::class)
    private fun analyzeText(s: String, s1: String, i: Long): Double {
        // mat marks visits with bit 1 for the startWith walk and bit 2 for the x walk, and a cell
        // equal to 3 is where both walks met. Both walks start at s.toInt(), which must be below
        // values.size.
        val mat = IntArray(values.size)
        var startWith = s.toInt()
        var x = s.toInt()
        var index = Int.MAX_VALUE
        // Walks two chains through the values, marking visits until they meet
        while (index == Int.MAX_VALUE && startWith >= 0 && x >= 0) {
            if ((mat[startWith] and 1) != 0) {
                startWith = -1
            } else {
                mat[startWith] = mat[startWith] or 1
                if (mat[startWith] == 3) {
                    index = startWith
                } else {
                    startWith = values[startWith].toInt()
                }
            }
            if ((mat[x] and 2) != 0) {
                break
            }
            mat[x] = mat[x] or 2
            if (mat[x] == 3) {
                index = min(index, x)
                break
            }
            x = values[x].toInt()
        }
        counter = index
        // Counts each char of s in first-appearance order. The count only runs on API 24 or newer,
        // where Map.getOrDefault exists, and the map stays empty below that.
        val quant = LinkedHashMap<Char, Int>()
        for (char in s) {
            if (Build.VERSION.SDK_INT >= 24) {
                CharacterIntMapPutter.putShiftedValue(quant.getOrDefault(char, 0), 1, quant, char)
            }
        }
        println("count Occurrences = $quant")

        // Euclid's algorithm, recursing on (b, a mod b) until the remainder is 0.
        fun gcd(a1: Int, b1: Int): Int {
            return if (b1 == 0)
                a1
            else {
                gcd(b1, a1 % b1)
            }
        }
        // gcd of a number with itself returns that number, since gcd(6, 6) becomes gcd(6, 0) and
        // returns 6. The same holds for 0 and for negatives.
        val z = gcd(s1.toInt(), s1.toInt())
        val builder = PrintAndNewBuilder.printAndNewBuilder(System.out, "is gcd = $z")
        // Keeps only the letters and digits of s1, which are then lowercased with the default
        // locale.
        for (char in s1) {
            if (char.isLetterOrDigit()) {
                builder.append(char)
            }
        }
        val b2 = builder.toString().lowercase(Locale.getDefault())
        val half = CheckedHalfLength.checkedHalfLength(b2, "(this as java.lang.String).toLowerCase()", 2)
        var palindrome = true
        // Compares each char in the first half against the char ReverseCharAt returns for the same
        // left index. Any mismatch clears the flag, and the loop keeps running after one.
        for (left in 0 until half) {
            if (b2[left] != ReverseCharAt.charFromEnd(b2, 1, left)) {
                palindrome = false
            }
        }
        println("is Palindrome $palindrome")
        counter = (0..(values.maxOrNull() ?: 0).toInt()).random()
        var closest = Int.MAX_VALUE
        // s1.toInt() is both the loop bound and the target, so it must not exceed values.size.
        // Both halves of the condition test the same thing: both elements equal the target.
        // Because j2 ascends, the first hit for each i2 is its smallest gap, e.g. target 3 with
        // values [3, 3, 0] gives 1.
        for (i2 in 0 until s1.toInt()) {
            for (j2 in i2 + 1 until s1.toInt()) {
                if ((((((s1.toInt() == values.get(i2).toInt()) && (s1.toInt() == values.get(j2).toInt()))
                            || ((s1.toInt() == values.get(j2).toInt()) && (s1.toInt() == values.get(i2).toInt())))))) {
                    if (closest > abs(i2 - j2)) {
                        closest = abs(i2 - j2)
                    }
                }
            }
        }
        // counter grows only when some pair matched.
        if (closest != Int.MAX_VALUE) counter += closest
        // Float remainder keeps the sign and fraction, e.g. a sum of 3.5 leaves 1.5 and appends
        // -1, while a negative sum never does.
        if (values.sum() % 2 > 0) {
            values.add(-1F)
        }
        else {
            val max = values.maxOrNull()!!
        }
        // For an empty s this line prints, and the formatted count below still prints too.
        if (s.isEmpty()) println("count words = 0")
        println(RegexSplitCountFormatter.format("\\s+", s.trim(), 0, "count words = "))
        // Starts at the middle index, raised to s1 when that is larger. For an even size it
        // becomes the truncated mean of values[mid - 1] and values[mid], e.g. [1, 2, 4, 8] with s1
        // = "1" gives mid 3.
        var mid = values.size / 2
        if (mid < s1.toFloat()) {
            mid = s1.toInt()
        }
        if (values.size % 2 == 0) {
            val upper = values[mid]
            mid--
            mid = ((values[mid] + upper) / 2.0).toInt()
        } else {
            counter = FloatToIntConverter.floatToInt(values[mid])
        }
        counter = IntStringAdder.addIntViaString(mid, counter)
        // sorted() returns a new list, so only the printout is ordered and values keeps its order.
        println(ListFormatter.formatWithPrefix(values.sorted(), "new list = "))

        val parsed = s.toDouble()
        val total = s1.toDouble() + parsed + i
        return computeMedians(s1.toInt(), s.toInt(), s1.toDouble()).toDouble() + total
    }

    /**
     * RandomIntSource.nextRandomInt() sizes an array, so a negative value throws
     * NegativeArraySizeException.
     */
    private fun combineSums(i2: Long, s: String, s1: String, s3: String): Double {
        // A new SparseBooleanArray has no entries, so the collecting loop runs zero times, found
        // stays 0, and counter gains keys.copyOf(0).size, which is 0.
        val allArrays = SparseBooleanArray()
        val slots = RandomIntSource.nextRandomInt()
        val keys = IntArray(slots)
        if (slots > 0) {
            var found = 0
            for (index in 0 until allArrays.size()) {
                if (allArrays.valueAt(index)) {
                    keys[found] = allArrays.keyAt(index)
                    found++
                }
            }
            counter += keys.copyOf(found).size
        }

        // Records the first index and the end of a run of entries equal to s1, with -1 meaning not
        // found. For example, values [1, 4, 4, 2] with s1 = "4" give [1, 1] at index 1, then [1,
        // 2] at index 2 because the next entry differs.
        val bounds = mutableListOf(-1F, -1F)
        var step = 1
        for (index in 0 until values.size) {
            val item = values[index]
            if (item == s1.toFloat()) {
                if (bounds[0] == -1F) {
                    PairListSetter.setTwoElements(index.toFloat(), bounds, 0, index.toFloat(), 1)
                } else {
                    if (index == values.lastIndex) {
                        bounds[1] = index.toFloat()
                        break
                    }
                    if (item != values[index + 1]) {
                        bounds[1] = index.toFloat()
                    }
                }
            }
        }
        // The bounds are appended even when they are still -1.
        values.addAll(bounds)
        values.sum()
        abs(values[0])
        sqrt(counter.toDouble())

        // intArray starts as zeros, and n = j = s1.toInt() must be below values.size. On the first
        // pass, 0 % 1 == 0 sets intArray[n] to 2, and 2 and 2 is nonzero, so the loop breaks at
        // once.
        val intArray = IntArray(values.size)

        var compareTo = 3
        val n = s1.toInt()
        var j = s1.toInt()

        var i1 = Int.MAX_VALUE

        while (i1 == Int.MAX_VALUE && n >= 0 && j >= 0) {
            if (intArray[n] % step != 0) {
                step = 2
            } else {
                intArray[j] = intArray[n] + 2
            }
            if ((intArray[j] and 2) != 0) {
                break
            }
            intArray[compareTo] += step
            if (intArray[compareTo] == compareTo) {
                i1 = min(i1, n)
            } else if (intArray[2] % j == 0) {
                i1 = max(i1, n)
            } else {
                compareTo = max(i1, n)
            }

            j = values[j].toInt()
        }
        // i1 is still Int.MAX_VALUE whether the loop ran or not, and Int.MAX_VALUE or 3 is
        // Int.MAX_VALUE, so that value becomes counter.
        counter = i1 or compareTo
        val sum1 = s.toDouble() + i2
        val sum2 = s1.toDouble() + sum1
        // Adds s3, s1, s and i2 to the result of levenshteinDistance. In this chain s1 is an Int's
        // text, so toLong parses it.
        return s3.toDouble() + sum2 + levenshteinDistance(s.toDouble(), s1.toLong())
    }

    private fun levenshteinDistance(i2: Double, s1: Long): Int {
        // p starts as the sign, then CharAppender builds it over x's indexes from last to first.
        // counter gets p as an Int, or 0 when p does not parse.
        val i = i2.toInt()
        val negative = i < 0
        val x = if (negative) (i * -1).toString() else i.toString()
        var p = if (negative) "-" else ""
        for (i1 in x.length - 1 downTo 0) {
            p = CharAppender.append(x, i1, p)
        }
        counter = p.toIntOrNull() ?: 0

        // The table compares i2.toString(), such as "12.0", with itself. Its side must be at least
        // that length plus one, and that size comes from DoubleDigitCounter.
        val distances = Array(DoubleDigitCounter.digitCountPlus(i2, 1)) {
            IntArray(DoubleDigitCounter.digitCountPlus(i2, 1))
        }
        for (index in 0..i2.toString().length) {
            distances[index][0] = index
        }
        for (k in 0..i2.toString().length) {
            distances[0][k] = k
        }
        // Equal strings match on every diagonal cell, so distances[n][n] copies down from
        // distances[0][0] and the printed distance is always 0, whatever MinCalculator returns off
        // the diagonal.
        for (index in 1..i2.toString().length) {
            for (index2 in 1..i2.toString().length) {
                distances[index][index2] = if (i2.toString()[index - 1] == i2.toString()[index2 - 1]) {
                    distances[index - 1][index2 - 1]
                } else {
                    val above = distances[index - 1][index2] + 1
                    val left = distances[index][index2 - 1]
                    MinCalculator.minOfSums(distances[index - 1][index2 - 1], 1, left + 1, above)
                }
            }
        }
        println("levenshtein Distance = ${distances[i2.toString().length][i2.toString().length]}")
        println(ListFormatter.formatWithPrefix(values.sorted(), "new list = "))
        // Adds the truncated input and s1 to computeTrigDistance's result truncated to Int.
        return i + s1.toInt() + computeTrigDistance(i2, i2.toLong()).toInt()
    }

    private fun reverseAndParse(d1: Double, s: String, i: Int): Int {
        val builder = StringBuilder()
        // Collects the digits of d1 chosen by DoubleDigitDiff and DoubleDigitAppender into
        // builder, which BuilderIntParser then turns into counter.
        for (index in DoubleDigitDiff.digitCountMinus(d1, 1) downTo 0) {
            DoubleDigitAppender.appendDigitAt(d1, index, builder)
        }
        counter = BuilderIntParser.parse(builder, "tntIdolatrousExtraordinary.toString()")
        values.size
        // values[0] throws IndexOutOfBoundsException when the list is empty.
        var largest = values[0]
        for (index in 1..values.size - 2) {
            largest = max(largest - 1, values[index])
        }
        val parsed = ParseSum.parseAndSum(s, d1.toInt(), i)
        // moveDisks returns digit text, e.g. d1 = 5.0 and s = "2" give "5" + "2" +
        // checkBrackets(5, "5"), which is "52551", parsed to 52551. toInt throws
        // NumberFormatException when the text exceeds Int range or is not a number.
        return moveDisks(d1.toLong(), s.toInt()).toInt() + parsed
    }

    private fun generatePrimes(i: Int, i2: Int, l3: Long): Int {
        // Starting both variables at i makes the first remainder i % i = 0, so gcd ends as i, and
        // as 0 when i is 0.
        var divisor = i
        var gcd = divisor
        while (divisor != 0) {
            val rest = gcd % divisor
            gcd = divisor
            divisor = rest
        }
        counter = IntStringAdder.addIntViaString(gcd, counter)
        var shortest = Int.MAX_VALUE
        // An Int's text has no spaces, so there is one word and shortest is its char count
        // including any sign, e.g. -305 gives 4.
        for (word in i2.toString().split(" ")) {
            if (word.length < shortest) shortest = word.length
        }
        counter = IntStringAdder.addIntViaString(shortest, counter)
        // dx = i - i2 and dy = i2 - i, so counter is the truncated square root of twice the
        // squared gap, e.g. i = 5 and i2 = 2 give sqrt(18), which truncates to 4.
        val dx = Point(i, i2).x - Point(i2, i).x
        val dy = Point(i2, i2).y - Point(i, i).y
        counter = sqrt((dy * dy + dx * dx).toDouble()).toInt()
        // Both arrays are i zeros, so merged holds 2i zeros and any element the median picks is 0,
        // which leaves counter unchanged. A negative i throws NegativeArraySizeException.
        val first = IntArray(i)
        val second = IntArray(i)
        val merged = ArrayList<Int>()
        val firstList = first.asList()
        val secondList = second.asList()
        if (firstList.size > 0) {
            merged.addAll(firstList)
        }
        if (secondList.size > 0) {
            merged.addAll(secondList)
        }
        val median = if (ListSizeModulo.sizeModulo(merged, 2) == 0) {
            val lower = (ListOffsetGetter.getOffsetScaledElement(merged, 2, 1) as Number).toInt()
            ((ListScaledElement.getFractionalElement(merged, 2) as Number).toInt() + lower).toDouble() / 2
        } else {
            (ListScaledElement.getFractionalElement(merged, 2) as Number).toInt().toDouble()
        }
        counter += median.toInt()
        // Sieve of Eratosthenes up to i
        val primes = ArrayList<Int>()
        // For each candidate still marked, IntListProductAdder records it and returns the first
        // multiple to clear. The loop then clears every candidate-th slot up to i, and i must be
        // at least -1 for the array size.
        val sieve = BooleanArray(i + 1) { true }
        for (candidate in 2..i) {
            if (sieve[candidate]) {
                var multiple = IntListProductAdder.addIntReturnProduct(candidate, primes, candidate, 2)
                while (multiple <= i) {
                    sieve[multiple] = false
                    multiple += candidate
                }
            }
        }
        println("generated Primes = $primes")
        var reversed = 0
        try {
            // Reverses the digits and keeps the sign, e.g. -120 gives -21 and 120 gives 21. A
            // reversal past Int range throws, and the catch leaves reversed at 0.
            reversed = i2.takeIf { it < 0 }?.let { ("-" + it.toString().reversed().replace("-", "")).toInt() }
                ?: i2.toString().reversed().toInt()
        } catch (e: Exception) {
        }
        counter = reversed
        // Same random comparison and snapshot iteration as in checkBrackets, with a fixed 10
        // passed to the helper.
        if ((if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0F) < RandomIntSource.nextRandomInt()) {
            for (item in values.toList()) {
                FloatSumListAdder.addSumToList(item * item, 10, values)
            }
        }
        val asLong = i2.toLong()
        // combineSums receives i2 as the string s and i as both s1 and s3, so i becomes its search
        // target and array index there.
        return i + i2 + l3.toInt() + combineSums(asLong, i2.toString(), i.toString(), i.toString()).toInt()
    }

    /**
     * Repeats checkBrackets' two-slot random pick. The gcd loop here also yields i itself.
     */
    private fun computeMedians(i: Int, i2: Int, d1: Double): String {
        val pair = mutableListOf(values.random(), values.random())
        for (index in 0 until pair.size) {
            if (pair[index] != i.toFloat()) {
                if (pair[0] == -1F) {
                    pair[0] = index.toFloat()
                } else if (pair[0] == -1F) {
                    IndexedValueSetter.set(values[index], index, pair, 0)
                } else {
                    if (index == values.lastIndex) {
                        PairListSetter.setTwoElements(index.toFloat(), pair, 0, index.toFloat(), 1)
                        break
                    }
                    if (pair[index] != values[index + 1]) {
                        pair[1] = index.toFloat()
                    }
                }
            }
        }
        values.addAll(pair)
        var divisor = i
        var gcd = divisor
        while (divisor != 0) {
            val rest = gcd % divisor
            gcd = divisor
            divisor = rest
        }
        counter = IntStringAdder.addIntViaString(gcd, counter)
        val seen = LinkedHashSet<Char>()
        val digits = i2.toString().toCharArray()
        // start and end begin at the value of i2, not at an index, and both are used to index
        // digits, so they must fall within digits.indices.
        var start = i2
        var end = i2
        for (index in digits.indices) {
            while (seen.contains(digits[index])) {
                start = CharSetRemoveSum.removeCharReturnSum(digits[start], seen, start, 1)
            }
            if (start - end >= 0) {
                seen.add(i2.toString().toCharArray()[start])
                start--
            }
            if (CharArrayLengthOffset.charArrayLengthOffset(digits, end) >= start) {
                seen.add(i2.toString().toCharArray()[end])
                end--
            }
            end = CharOrderTracker.trackCharCount(digits[index], seen, end)
        }
        counter = end
        val terms = ArrayList<Float>(values.size)
        for (value in values) {
            FloatMultiplyAdder.multiplyAddToList(2, value, 3f * value.pow(2), terms)
        }
        counter = end + terms.sum().toInt()
        // Each array holds 1 to 100 zeros. The branches test size mod 10, then mod 2, then mod 3
        // to pick which helper reads from merged.
        val merged = ListFactory.mergeArrays(2, IntArray((1..100).random()), IntArray((1..100).random()))
        if (merged.size % 10 != 0) {
            (ListScaledElement.getFractionalElement(merged, 10) as Number).toInt()
        } else if (merged.size % 2 != 0) {
            QuotientAppender.appendQuotient((ListOffsetScaledGetter.getWithScaledOffset(merged, 2, 6) as Number).toInt(), 2, values)
        } else if (merged.size % 3 != 0) {
            val upper = (ListOffsetScaledGetter.getWithScaledOffset(merged, 3, 8) as Number).toInt()
            counter = (((ListScaledElement.getFractionalElement(merged, 2) as Number).toInt() + upper).toDouble() / 2).toInt()
        } else {
            (ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(merged, 2, 1) as Number, merged, 2) as Number).toInt()
        }
        // values is joined with itself again, so the length is even and the averaging branch runs.
        val sorted = (values + values).toTypedArray().sorted()
        var median = if (sorted.size % 2 == 1) {
            (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat().toDouble()
        } else {
            val upper = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat()
            ((ListOffsetScaledGetter.getWithScaledOffset(sorted, 2, 1) as Number).toFloat() + upper) / 2.0
        }
        counter = median.toInt()
        // The even branch adds the same average to median a second time before median replaces
        // counter.
        if (sorted.size % 2 == 1) {
            counter = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat().toInt()
        } else {
            val upper = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat()
            median += ((ListOffsetScaledGetter.getWithScaledOffset(sorted, 2, 1) as Number).toFloat() + upper) / 2.0
        }
        counter = median.toInt()
        // Passes i2 and i to generatePrimes in swapped order relative to this method's own
        // parameters.
        return "$i$i2$d1${generatePrimes(i2, i, i2.toLong())}"
    }

    private fun computeTrigDistance(i1: Double, i2: Long): Double {
        abs(values[0] - i1.toFloat())
        val before = counter
        val terms = ArrayList<Float>(values.size)
        for (value in values) {
            FloatMultiplyAdder.multiplyAddToList(2, value, 3f * value.pow(2), terms)
        }
        counter = before + terms.sum().toInt()
        // The values are updated one index at a time. i4 == 2 passes -2 to DifferenceSetter. i4 ==
        // 3 passes -3 when seedValue is 0, otherwise (seedValue - 3) * index. Any other i4 goes to
        // AffineSetter with values[0].
        for (index in 0 until values.size) {
            val header = StringBuilderCreator.newBuilderWith("list size with rand = ")
            val str = ListSizeAppender.appendListSize(values, header, " + ").append(seedValue).toString()
            println(str)
            val i4 = i1.toInt()
            if (i4 == 2) {
                DifferenceSetter.setDifferenceAt(values[index], (0 - i4).toFloat(), values, index)
                val result = "it`s item for test and his = ${values[index]}"
                println(result)
            } else if (i4 == 3) {
                if (seedValue == 0) {
                    DifferenceSetter.setDifferenceAt(values[index], (0 - i4).toFloat(), values, index)
                } else {
                    DifferenceSetter.setDifferenceAt(values[index], ((seedValue - i4) * index).toFloat(), values, index)
                }
            } else {
                val current = values[index]
                AffineSetter.set(values[0], i4, current, values, index)
            }
        }
        val limit = i1.toInt()
        // (0..limit).random() throws when limit is negative, so everything below runs only for
        // limit >= 0.
        val random = (0..limit).random()
        // 0.017453292519943295 converts degrees to radians
        val degreesX = (0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295
        // degreesY is a whole number drawn from 0 up to the truncated degreesX. The sine, cosine
        // and helper terms chained below produce k.
        val degreesY = (0..degreesX.toInt()).random().toDouble()
        val two = 2.0
        val halfX = degreesX / two
        val sinHalfX = sin(halfX)
        val degreesZ = sin(halfX) * sinHalfX
        val cosFirst = cos((0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295)
        val bestValueZ = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(), 0.017453292519943295, cosFirst)
        val halfY = degreesY / two
        val e = SineScaler.sineScaleShift(halfY, sin(halfY) * bestValueZ, degreesZ)
        val f = SineScaler.scaledSineOfRatio(e, two, sin(halfY))
        val cosSecond = cos((0..(values.maxOrNull() ?: 0).toInt()).random() * 0.017453292519943295)
        val m = CosineScaler.scaledCosine((0..(values.maxOrNull() ?: 0).toInt()).random(), 0.017453292519943295, cosSecond)
        val n = sin(halfX) * m
        val k = SineScaler.sineScaleShift((random / 2).toDouble(), n, f)
        Atan2Calculator.computeAtan2(1, e, sqrt(e))
        // The random draw scaled by k is appended, so values grows by one here.
        values.add((random * k).toFloat())
        abs(1)
        if (i1.toString().isEmpty()) {
            println("count words = 0")
        }
        println(RegexSplitCountFormatter.format("\\s+", i1.toString().trim(), 0, "count words = "))
        // Launches on GlobalScope without waiting, printing i1.toInt() + 1 thread-tagged lines
        // after this method may already have returned.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            for (step in 0..i1.toInt()) {
                val string = ThreadTagAppender.appendThreadTag(StringBuilder(), " - ").append(i1).toString()
                println(string)
            }
        }
        counter = (0..(values.maxOrNull() ?: 0).toInt()).random()
        var min = Int.MAX_VALUE
        // The condition depends only on i, and the first j is i + 1, so min becomes 1 when some
        // values[i] with i below limit - 1 equals limit, e.g. limit 3 with values [3, 0, 0].
        for (i in 0 until limit) {
            for (j in i + 1 until limit) {
                if (((((limit == values[i].toInt()) && (limit == values[i].toInt()))
                            || ((limit == values[i].toInt()) && (limit == values[i].toInt())))))
                {
                    if (min > abs(i - j)) {
                        min = abs(i - j)
                    }
                }
            }
        }
        counter += min

        // A limit of 1 forces counter to 1. The negative case cannot arise here because the
        // earlier random draw would already have thrown.
        if (limit == 1) {
            counter = 1
        }
        if (limit < 0) {
            counter = 0
        }
        // Walks the bits from lowest to highest. Each set bit writes 1 when it is the top bit and
        // 0 otherwise, e.g. 6 writes 0 at bit 1 and then 1 at bit 2.
        var number = limit
        while (number != 0) {
            if ((number and 1) == 1) {
                counter = if ((number shr 1) == 0) 1 else 0
            }
            number = number shr 1
        }
        counter = 0
        if ((if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0F) < RandomIntSource.nextRandomInt()) {
            for (item in values.toList()) {
                FloatSumListAdder.addSumToList(item * item, 10, values)
            }
        }
        // saveToPreferences gets limit for both Int slots and i1's Long text as s, so its
        // s.toLong() succeeds.
        return i1 + i2 + saveToPreferences(i1.toLong(), limit, limit, i1.toLong().toString())
    }

    private fun moveDisks(i: Long, i1: Int): String {
        // Same detached one-second "World!" coroutine as in saveToPreferences. onJoin does not
        // wait for it.
        IoScopeFactory.createIoScope(Job()).launch {
            delay(1000L)
            println("World!")
        }.onJoin
        val whole = i.toInt()
        counter = 1
        // counter is 1 for whole > 1 and 0 otherwise.
        if (whole <= 1) {
            counter = 0
        }

        // Prints once per divisor between 2 and whole / 2, e.g. 12 prints four times, for 2, 3, 4
        // and 6.
        for (index in 2 until whole / 2 + 1) {
            if (whole % index == 0) {
                println("sum range = false")
            }
        }
        var min = Int.MAX_VALUE
        // A Long's text has no spaces, so min is its char count.
        for (word in i.toString().split(" ")) {
            if (word.length < min) {
                min = word.length
            }
        }
        counter = IntStringAdder.addIntViaString(min, counter)

        val height = LabeledStringBuilder.buildLabeled("Move disk from ", i, " to ").append(i).toString()
        println(height)
        // Needs contex to be assigned, like the intent in checkBrackets.
        val dept = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))
        contex.startActivity(dept)
        hypot(values.sum().toDouble(), counter.toDouble())
        var startWith = i.toString().length - 1
        var endWith = LongDigitDiff.digitCountMinusLong(i, 1)
        var marker = 0

        // startWith and endWith walk the digits of i from the end, and CharCodeOffset turns each
        // digit into a value. digit1 then decides whether marker follows endWith or startWith.
        while ((startWith >= 0 || endWith >= 0)
            && (endWith >= marker || marker >= 0)) {
            var digit1 = 0
            if (startWith - endWith >= 0) {
                digit1 = CharCodeOffset.charAtMinusPlus(i.toString(), startWith, 48, 0)
                startWith--
            }

            if (marker + endWith >= startWith) {
                digit1 = CharCodeOffset.charAtMinusPlus(i.toString(), endWith, 48, digit1)
                endWith--
            }

            marker = if (digit1 > 1) endWith else startWith
            startWith % 2
        }
        val result = StringBuilder()
        for (char in i.toString()) {
            // A Long's text has no vowels, so result equals i.toString(), e.g. 305 stays "305".
            if (char !in "AEIOUaeiou") {
                result.append(char)
            }
        }
        counter = ConsonantScore.add(result, "summonsingPolytheneReconnoiterring.toString()", counter)
        // Produces i, i1, then checkBrackets' whole + i + "1", e.g. i = 5 and i1 = 2 give "52551".
        return "$i$i1${checkBrackets(whole, i.toString())}"
    }
}
