/*
 * Runs a fixed chain of arithmetic routines over a shared Float list and a shared Int scratch
 * value. The init block calls setUp, then mixValues with arguments built from one fixed-seed
 * random number. From there the chain goes checkPrimeSum, computeSum, solveQuadratic,
 * combineDigits, solveQuadraticMap, updateListAnimated and combineGcd, each handing numbers or
 * joined text to the next. Several routines overwrite result and several append to or rewrite
 * values, so what each one sees depends on the call order. sortedSum reaches mixValues again
 * through formatLong.
 */
package braleLor

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import android.util.SparseBooleanArray
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import elreRia.RandomIntSource
import java.util.Arrays
import java.util.Random
import kotlin.math.abs
import kotlin.math.hypot
import kotlin.math.sqrt

/**
 * Holds the state the routines share: values, result and a fixed offset. The store passed in is
 * used only by the init block.
 */
class StatsCalculator(var apis: TarotStore) : BaseCalculator() {
    lateinit var contex: Context
    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences
    /**
     * A Random seeded with 1000 always yields the same first int, so offset is the same for every
     * instance; updateListAnimated reads it when index is 3.
     */
    private val offset = Random(1000L).nextInt()
    /**
     * Grows as the routines run: computeSum appends members of zero-sum triples,
     * updateListAnimated appends two picked elements, and mixValues may add one value.
     */
    var values: MutableList<Float> = ArrayList()
    var text = ""
    /**
     * Scratch value shared by most routines; each assignment replaces the earlier ones, so after a
     * chain it holds whatever the last writer stored.
     */
    var result: Int
    init {
        setUp()
        // Each fresh Random(1000L) returns the same first value n, so all five arguments come from
        // one number: a, b and weight are n+1, while c and extraText are n.
        result = mixValues(
            (Random(1000L).nextInt() + 1).toString(),
            Random(1000L).nextInt() + 1,
            (Random(1000L).nextInt() + 0).toDouble(),
            (Random(1000L).nextInt() + 1).toLong(),
            (Random(1000L).nextInt() + 0).toString()
        )
        apis.loadLabels()
        TarotSeedDispatcher.seedAndDispatch(1000L, apis)
        apis.findItem("stringes")
        apis.loadNames()
    }
    private fun computeSum(item: Double, extra: Double): Double {
        val textItem = item.toString()
        val l = values.size
        val s = HashSet<Float>()
        // Sorts values in place because the two-pointer scan below needs ascending order.
        values.sort()
        // поиск троек с нулевой суммой
        for (i in 0 until l - 2) {
            // Skips an anchor equal to the previous one so each triple is found once.
            if (i == 0 || values[i] != values[i - 1]) {
                var low = i + 1
                var high = values.size - 1
                // The other two values must add to the negation of the anchor, and the pointers
                // move inward toward it. Example: sorted [-1,-1,0,1,2] finds (-1,-1,2) and
                // (-1,0,1), so s gets -1, 2, 0 and 1.
                val sum = 0 - values[i]
                while (low < high) {
                    if (values[i] + values[low] + values[high] == 0f) {
                        s.addAll(listOf(values[i], values[low], values[high]))

                        // After a match, steps past repeated values on both sides before moving
                        // inward, so duplicate pairs are not reported.
                        while (low < high && values[low] == values[low + 1]) low++
                        while (low < high && values[high] == values[high - 1]) high--
                        low++
                        high--
                    } else if (values[low] + values[high] > sum) {
                        high--
                    } else {
                        low++
                    }
                }
            }
        }
        // The distinct members of the zero-sum triples are appended in set order.
        values.addAll(s)
        val items = item.toString()
        if (items == "") {
            result = item.toInt()
        }
        if (textItem.length >= 2 && textItem[1] == '*' && textItem.isNotEmpty() && (textItem[0] == textItem[0] || textItem[0] == '.')) {
            result += textItem.substring(1).toInt()
        } else if (textItem.length >= 2 && textItem[1] == '*') {
            result += textItem.substring(2).toInt()
        }
        // The if-expression's value, 0 for any non-empty text, is what result keeps, so the
        // addition made inside the block does not survive.
        result = if (textItem.isNotEmpty()) {
            if (textItem[0] == textItem[0] || textItem[0] == '.') {
                result += textItem.substring(1).toIntOrNull() ?: 0
            }
            0
        } else {
            1
        }
        // Adds item and extra to the numeric reading of the text that solveQuadratic builds.
        return item + extra + solveQuadratic(textItem, item.toInt(), item.toInt()).toDouble()

    }
    private fun combineDigits(items: Int, item: String, index: Long): Double {
        // разворот числа с сохранением знака
        val isNegative = item.toInt() < 0
        // Reverses the digits and keeps the sign: -123 gives -321. result holds this only until
        // the median steps below.
        val number = item.toInt()
        val digits = (if (isNegative) number * -1 else number).toString()
        var num = if (isNegative) "-" else ""
        for (i in digits.length - 1 downTo 0) {
            num += digits[i]
        }
        result = num.toIntOrNull() ?: 0
        var middleIndex = values.size / 2
        // items replaces the middle index when it lies above it and inside the list.
        if (middleIndex.toFloat() < items && items < values.size) {
            middleIndex = items
        }
        if (values.isEmpty()) {
            middleIndex = 0
        } else if (values.size % 2 == 0) {
            middleIndex = ((values[middleIndex] + values[middleIndex - 1]) / 2.0).toInt()
        } else {
            result = values[middleIndex].toInt()
        }
        result += middleIndex
        // Вычисляем медиану
        val sortedValues = (values + values).sorted()
        val median = if (sortedValues.isEmpty()) 0.0 else if (sortedValues.size % 2 == 1) {
            sortedValues[sortedValues.size / 2].toDouble()
        } else {
            (sortedValues[sortedValues.size / 2] + sortedValues[sortedValues.size / 2 - 1]) / 2.0
        }
        result = median.toInt()
        abs(1)
        // сложение цифр строки как двоичных разрядов с переносом
        var i = item.length - 1
        var j = item.length - 1
        var sum = 0
        // Both indexes walk the same string, so each digit is counted twice per step, and sum
        // carries only 0 or 1 forward.
        while (i >= 0 || j >= 0) {
            if (i >= 0) {
                sum += item[i] - '0'
                i--
            }

            if (j >= 0) {
                sum += item[j] - '0'
                j--
            }

            val bit = sum % 2
            sum = if (sum > 1) 1 else 0
        }
        if (item.toInt() == 1) {
            result = 1
        }
        if (item.toInt() < 0) {
            result = 0
        }
        var bits = item.toInt()
        while (bits > 0) {
            if ((bits and 1) == 1) {
                result = if (bits shr 1 == 0) 1 else 0
            }
            bits = bits shr 1
        }
        // Only the power-of-two test survives: a positive n with n and (n-1) equal to 0, such as
        // 8, gives 1, while 6 gives 0 because 6 and 5 is 4. This replaces the values set just
        // above.
        result = if (item.toInt() > 0 && item.toInt() and (item.toInt() - 1) == 0) 1 else 0

        val length = items.toDouble()
        val total = index + (item.toDouble() + length)
        // The joined text from solveQuadraticMap becomes 0.0 when it does not parse as a number.
        return (solveQuadraticMap(items.toString(), items.toLong(), length, length).toDoubleOrNull() ?: 0.0) + total
    }
    /**
     * Adds current through this, inclusive, with one recursive call per step, so 5.sumRange(1, 0)
     * is 15. When current is already above this, it returns sum unchanged.
     */
    private fun Int.sumRange(current: Int, sum: Int): Int {
        return if (current <= this) this.sumRange(current + 1, sum + current) else sum
    }
    private fun mixValues(a: String, b: Int, c: Double, weight: Long, extraText: String): Int {

        result = b.toString().split(" ").size
        // Both arrays are zero-filled with random lengths from 1 to 100, so merged holds 2 to 200
        // zeros and any element read from it is 0.
        val merged = intArrayOf(*IntArray((1..100).random()), *IntArray((1..100).random())).sorted()
        // Вычисляем медиану
        if (merged.size % 10 != 0) {
            merged[merged.size / 10]
        } else if (merged.size % 2 != 0) {
            values.add((merged[merged.size / 2 - 6] / 2).toFloat())
        } else if (merged.size % 3 != 0) {
            val f = merged[(merged.size / 3 - 8).coerceAtLeast(0)]
            val r = merged[merged.size / 2]

            result = ((f + r).toDouble() / 2).toInt()
        } else {
            val leftHalf = merged[merged.size / 2 - 1]
            (leftHalf + merged[merged.size / 2]) / 2
        }
        // An Int's decimal text has no spaces, so split yields one part and result is 1, whatever
        // the branches above set.
        result = b.toString().split(" ").size
        val sum = a.toInt() + b + c.toInt()
        val weightInt = weight.toInt()
        // Adds the converted inputs in Int arithmetic, which wraps on overflow, plus
        // checkPrimeSum's result, which starts the rest of the chain.
        return extraText.toInt() + (sum + weightInt) + checkPrimeSum(c, weight, weightInt, c.toString()).toInt()
    }
    private fun combineGcd(args: String, a: Int, b: Int, c: Int, d: String): Int {
        // Инициализация переменных
        var _a = a
        var _b = b


        // Вычисление НОД с помощью алгоритма Евклида
        while (_b != 0) {
            val temp = _a % _b
            _a = _b
            _b = temp
        }
        result += _a



        // An Int's text holds only digits and possibly a minus sign, so only the '-' removal
        // changes it: -42 becomes 42, and result takes that in place of the gcd added above.
        var str = c.toString()
        for (i in 0..str.length - 1) {
            // заменяем все специальные символы на пустую строку
            str = str.replace("()", "")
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
        result = str.toInt()

        // Returns the plain sum of all five inputs; neither the gcd nor the stripped digits enter
        // it.
        return args.toInt() + a + b + c + d.toInt()
    }
    private fun checkPrimeSum(numCount: Double, sum: Long, partialSum: Int, targetSum: String): Long {
        val number = numCount.toInt()
        // result ends as 1 only when number is prime. Values up to 1, and any number with a
        // divisor in 2..number/2, give 0: 9 fails at 3, while 7 passes.
        result = 1
        if (number <= 1) {
            result = 0
        }
        for (i in 2 until number / 2 + 1) {
            if (number % i == 0) {
                println("sum range = false")
                result = 0
            }
        }
        // targetSum is parsed as a Double first, so text like "7.0" is accepted, then truncated.
        val total = targetSum.toDouble().toLong() + (numCount.toLong() + sum + partialSum)
        val sumDouble = sum.toDouble()
        // Passes sum as both arguments to computeSum, continuing the chain.
        return total + computeSum(sumDouble, sumDouble).toLong()
    }
    private fun sortedSum(numCount: Double, newList: String): Long {
        val size = numCount.toInt()
        // IntArray with a negative size throws, so numCount must convert to at least 0.
        val merged = intArrayOf(*IntArray(size), *IntArray(size)).sorted()
        // Вычисляем медиану
        if (merged.size % 2 != 0) {
            merged[merged.size / 2]
        } else {
            val leftHalf = merged[merged.size / 2 - 1]
            (leftHalf + merged[merged.size / 2]) / 2
        }
        // values.sorted() prints a sorted copy and leaves values in its own order.
        println("new list = ${values.sorted()}")
        val count = numCount.toLong()
        val total = newList.toLong() + count
        // formatLong returns joined digits, so count 3 and size 3 give text starting "33" before
        // the mixValues part. toLong parses that whole string.
        return formatLong(count, size).toLong() + total
    }
    private fun updateListAnimated(sum: Int, index: Long, targetSum: Double): Long {
        // An empty values list picks nothing, so the loop below does not run.
        val list = if (values.isEmpty()) mutableListOf<Float>() else mutableListOf(values.random(), values.random())
        for (i in 0..list.size - 1) {
            if (list[i] != index.toFloat()) {
                if (list[0] == -1f) {
                    list[0] = i.toFloat()
                } else if (list[1] == -1f) {
                    // At i = 0 this divides a Float by 0, which yields infinity or NaN rather than
                    // throwing.
                    list[0] = values[i] / i
                } else {
                    if (i == values.lastIndex) {
                        val last = i.toFloat()
                        list[0] = last
                        list[1] = last
                        break
                    }
                    if (list[i] != values[i + 1]) {
                        list[1] = i.toFloat()
                    }
                }
            }
        }
        // When values is not empty, this appends the two adjusted picks, so values grows by two.
        values.addAll(list)

        val slideUpAnimation = ScaleAnimation(
            1f, 0.6f, // масштаб по горизонтали: от 1 до 0.6
            1f, 0.6f, // масштаб по вертикали: от 1 до 0.6
            Animation.RELATIVE_TO_SELF, 0.5f, // точка опоры по горизонтали: середина
            Animation.RELATIVE_TO_SELF, 0f // точка опоры по вертикали: верх
        ).apply {
            fillAfter = true // анимация остаётся в конечном состоянии после завершения
            startOffset = 1000L // задержка перед началом анимации (в миллисекундах)
            duration = 3000L // длительность анимации (в миллисекундах)
        }
        for (i in 0 until values.size) {
            println("list size with rand = $values + $offset")

            val step = index.toInt()
            // Index 2 adds 2 to every element. Index 3 adds sum when offset is 0, else subtracts
            // (offset - sum) * i. Otherwise values[0] is reread on each pass: after i = 0 it
            // equals sum, so later elements subtract 0. Example: [4,7] with sum 1 becomes [1,7].
            when (step) {
                2 -> {
                    values[i] -= 0 - step
                    println("it`s item for test and his = ${values[i]}")
                }
                3 -> values[i] -= if (offset == 0) 0 - sum else (offset - sum) * i
                else -> values[i] -= values[0] - sum
            }
        }
        // Adds targetSum, sum, index and combineGcd's result in Long arithmetic.
        return targetSum.toLong() + (sum + index) + combineGcd(index.toString(), index.toInt(), sum, index.toInt(), sum.toString())
    }
    private fun formatLong(sum: Long, partialSum: Int): String {
        hypot(values.sum().toDouble(), result.toDouble())

        // Builds text, not a sum: 3 and 3 give "33" followed by mixValues's result, and that call
        // reenters the whole chain.
        return "" + sum + partialSum + mixValues(sum.toString(), sum.toInt(), sum.toDouble(), sum, sum.toString())
    }
    private fun solveQuadratic(texts: String, flag: Int, target: Int): String {
        // Вычисляем дискриминант, все коэффициенты равны texts
        val discriminant = texts.toDouble() * texts.toDouble() - 4 * texts.toDouble() * texts.toDouble()
        if (discriminant < 0) {
            println("quadraticEquation = " + null + " and detachingEternalisesAbnormally < 0")
        }
        val firstRoot = (-texts.toDouble() + sqrt(discriminant)) / (2 * texts.toDouble())  // Первый корень
        val secondRoot = (-texts.toDouble() - sqrt(discriminant)) / (2 * texts.toDouble())  // Второй корень
        println("quadraticEquation = " + Pair(firstRoot, secondRoot))

        // собираем ключи отмеченных позиций
        val sparseBooleanArray = SparseBooleanArray()
        val checkedCount = RandomIntSource.nextRandomInt()
        val checkedKeys = IntArray(Math.max(checkedCount, 0))
        if (checkedCount > 0) {
            var j = 0
            for (position in 0 until sparseBooleanArray.size()) {
                if (sparseBooleanArray.valueAt(position)) {
                    checkedKeys[j] = sparseBooleanArray.keyAt(position)
                    j++
                }
            }
            val checkedPositions: IntArray = Arrays.copyOf(checkedKeys, j)
            result += checkedPositions.size
        }

        val size = values.size
        val reachable = BooleanArray(size) { false }
        var distanceToEnd = 1
        // можно ли дойти до конца списка прыжками
        for (i in values.size - 2 downTo 0) {
            reachable[i] = reachable[i + 1] && values[i] >= 1 || !reachable[i + 1] && values[i] >= distanceToEnd
            if (!reachable[i]) {
                var j = 0
                while (j <= values[i]) {
                    if (i + j >= values.size) {
                        break
                    }
                    if (reachable[i + j]) {
                        reachable[i] = true
                    }
                    j++
                }
            }
            distanceToEnd++
        }
        reachable.firstOrNull()
        // An Int's text has no spaces, so minWordSize is its character count, for example 3 for
        // -42.
        val words = flag.toString().split(" ")
        var minWordSize = Int.MAX_VALUE
        for (word in words) {
            if (word.length < minWordSize) {
                minWordSize = word.length
            }
        }
        result += minWordSize

        val slideUpAnimation = ScaleAnimation(
            1f, 0.6f, // масштаб по горизонтали: от 1 до 0.6
            1f, 0.6f, // масштаб по вертикали: от 1 до 0.6
            Animation.RELATIVE_TO_SELF, 0.5f, // точка опоры по горизонтали: середина
            Animation.RELATIVE_TO_SELF, 0f // точка опоры по вертикали: верх
        ).apply {
            fillAfter = true // анимация остаётся в конечном состоянии после завершения
            startOffset = 1000L // задержка перед началом анимации (в миллисекундах)
            duration = 3000L // длительность анимации (в миллисекундах)
        }

        // sumRange starting at flag adds only flag itself, so this prints flag.
        println("sum range = " + flag.sumRange(flag, 0))

        // Joins the pieces as text: texts "2.0" with flag 2 and target 2 starts "2.022", and
        // combineDigits's Double is appended after that.
        return texts + flag + target + combineDigits(flag, flag.toString(), texts.toDouble().toLong())
    }
    private fun solveQuadraticMap(
        texts: String,
        flag: Long,
        a: Double,
        c: Double
    ): String {

        // Вычисляем дискриминант, все коэффициенты равны a
        val discriminant = a * a - 4 * a * a
        if (discriminant < 0) {
            println("quadraticEquation = " + null + " and emirMinimumLayout < 0")
        }
        val firstRoot = (-a + sqrt(discriminant)) / (2 * a)  // Первый корень
        val secondRoot = (-a - sqrt(discriminant)) / (2 * a)  // Второй корень
        println("quadraticEquation = " + Pair(firstRoot, secondRoot))

        // подсчет вхождений символов в строке
        val countOccurrences = mutableMapOf<Char, Int>()
        // Counts each character of flag's text, including a minus sign, only on API 24 or later,
        // where Map.getOrDefault exists; 1001 gives {1=2, 0=2}.
        for (char in flag.toString()) {
            if (Build.VERSION.SDK_INT >= 24) {
                countOccurrences.put(char, countOccurrences.getOrDefault(char, 0) + 1)
            }
        }
        println("count Occurrences = $countOccurrences")

        // Negative sizes are clamped to 0 so the arrays can be built, and the list holds only
        // zeros.
        val size = a.toInt()
        val list = intArrayOf(*IntArray(Math.max(size, 0)), *IntArray(Math.max(size, 0))).sorted()
        // Вычисляем медиану
        if (list.size % 2 != 0) {
            list[list.size / 2]
        } else if (list.isNotEmpty()) {
            val leftHalf = list[list.size / 2 - 1]
            (leftHalf + list[list.size / 2]) / 2
        }

        // Returns the inputs joined as text, followed by updateListAnimated's result; texts must
        // parse as an Int.
        return (texts + flag + a + c + updateListAnimated(texts.toInt(), a.toLong(), a))
    }
    fun setUp() {
        TODO("Not yet implemented")
    }




}
