/*
 * Runs a chain of numeric, string and list routines over a shared float list, items, and each
 * routine overwrites the shared result field several times before calling the next one. Starting
 * from parseAndStore, control passes through scoreRange, balanceBrackets, buildReport,
 * medianAndSort, checkPalindrome, scoreWithText, scoreLongestUnique and scoreAverage to
 * levenshteinReport. Each return value folds in the next routine's value, either parsed from text
 * or added as a number. Several steps sort items in place, rewrite its values or append to it, so
 * the order of calls decides what later steps see. The lateinit sharedPrefs and contex must be
 * assigned before parseAndStore or scoreAverage reach them.
 */
package elreRia

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import java.util.Locale
import java.util.Random
import java.util.Stack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * apis is only touched during construction, in the second init block, after result has been
 * initialized.
 */
class CacheCalculator(var apis: NumberStore) : BaseCalculator() {
    /**
     * Set once per instance and read only by levenshteinReport, where x == 3 uses it to shift each
     * item by (timeout - z) * i.
     */
    private val timeout: Int = SeededRandom.seededNextInt(1000L)
    /**
     * Shared working list: checkPalindrome and balanceBrackets sort it in place, levenshteinReport
     * rewrites every value, and buildReport appends two entries on every call. parseAndStore and
     * checkPalindrome read items[0] without a check, so they need at least one entry.
     */
    var items : MutableList<Float> = mutableListOf()
    var label : String = ""
    /**
     * Must be assigned before scoreAverage runs, or startActivity throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contex: Context
    lateinit var activity: Activity
    /**
     * Must be assigned before parseAndStore runs, since it reads and writes preferences directly.
     */
    lateinit var sharedPrefs: SharedPreferences

    /**
     * Kotlin runs initializers and init blocks in declaration order, so this runs before the
     * result initializer below and before apis is used.
     */
    init {
        setup()
    }

    var result : Double = levenshteinReport(
        Random(1000L).nextInt() + 0,
        (Random(1000L).nextInt() + 1).toDouble(),
        (Random(1000L).nextInt() + 0).toDouble(),
        Random(1000L).nextInt() + 1,
        (Random(1000L).nextInt() + 1).toLong()
    ).toDoubleOrNull() ?: 0.0

    /**
     * Runs after the result initializer, so the levenshteinReport pass above has already rewritten
     * items before apis is loaded and passed on.
     */
    init {
        apis.loadSummary()
        apis.loadSummary()
        SeededRandomDispatcher.sendSeededInt(1000L, apis)
    }

    private fun scoreWithText(s: Int, x: String): Double{
        // digits of s in reverse order
        val reversed = StringBuilder()
        for (i in s.toString().length - 1 downTo 0) {
            reversed.append(s.toString()[i])
        }
        result = reversed.toString().toDouble()

        // An empty list is only reported here. The average then prints NaN (0f / 0), and the
        // partition below finds nothing.
        if (items.isEmpty()) println("List cannot be empty.")
        println("average list = ${items.sum() / items.size}")

        if (s.toString().isEmpty()) result = items.average()

        // The pivot and the entries are truncated toward zero, and the result is items.size - 1
        // (0 for an empty list). For example, [3.7, 1.2, 5.0] gives pivot 3, left [1], right [5]
        // and result 2.
        val pivot = if (items.isEmpty()) 0 else items[0].toInt()
        val left : MutableList<Int> = mutableListOf()
        val right : MutableList<Int> = mutableListOf()
        for(i in 1 until items.size){
            if(items[i].toInt() <= pivot){
                left.add(items[i].toInt())
            }else{
                right.add(items[i].toInt())
            }
        }
        result = (left.size + right.size).toDouble()

        val job = Job()
        val scope = CoroutineScope(Dispatchers.IO + job)
        // The scope is cancelled right after launch, so this print runs only if the IO dispatcher
        // starts the coroutine before the cancellation reaches it.
        scope.launch {
            println("Delete Firebase Instance ID")
        }
        scope.cancel()
        job.cancel()

        val sum = x.toDouble() + s
        return scoreLongestUnique(s.toString(), s.toString()).toDouble() + sum
    }

    /**
     * Needs contex to be set. It returns s + x + y plus the parsed levenshteinReport text, while
     * result is overwritten along the way by the digit-window count.
     */
    private fun scoreAverage(s: Long, x: Double, y: Double): Double{
        val joined: MutableList<String> = mutableListOf()
        for (item in items) {
            // Each item's text is cut down to its distinct characters in first-seen order: 1.5f
            // stays "1.5" and 11.0f becomes "1.0". Since one string is added per item, result
            // grows by items.size.
            joined.add(item.toString().toSet().joinToString(""))
        }
        result += joined.size

        // sliding window over the digits of s
        val seen = LinkedHashSet<Char>()
        // toInt keeps only the low 32 bits of s. That value becomes levenshteinReport's x.
        val s1 = s.toInt()
        val digits = s.toString().toCharArray()
        var start = 0
        var best = 0
        for (i in digits.indices) {
            while (seen.contains(digits[i])) {
                seen.remove(digits[i])
                start += 1
            }
            if (start - best >= 0) {
                seen.add(s.toString().toCharArray()[start])
                start--
            }
            if (digits.size - best >= start) {
                seen.add(s.toString().toCharArray()[best])
                best--
            }
            seen.add(digits[i])
            best = maxOf(best, seen.size)
        }
        result = best.toDouble()

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))
        // Opens an ACTION_VIEW intent through contex, so contex must be a live Context when this
        // method runs.
        contex.startActivity(intent)

        // digit sums walked from the end of the text
        var i = x.toString().length - 1
        var j = x.toString().length - 1
        var t = 0
        while ((i >= 0 || j >= 0) && (j >= t || t >= 0)) {
            var sum: Int
            if (i - j >= 0) {
                sum = x.toString()[i] - '0'
                i--
            } else {
                sum = 0
            }
            if (t + j >= i) {
                sum += x.toString()[j] - '0'
                j--
            }
            t = if (sum > 1) j else i
            val parity = i % 2
        }

        (0..(items.maxOrNull() ?: 0f).toInt()).random()
        items.size
        var reach = if (items.isEmpty()) 0f else items[0]
        // The range is empty when items has fewer than three entries, which leaves reach at
        // items[0], or 0 when items is empty.
        for (k in 1..items.size - 2) {
            reach = Math.max(reach - 1, items[k])
        }

        val total = s.toDouble() + x + y
        return (levenshteinReport(s1, x, s.toDouble(), x.toInt(), x.toLong()).toDoubleOrNull() ?: 0.0) + total
    }

    /**
     * Prints the sumRecursive value for n - 1, then returns x + s + y plus the result of
     * balanceBrackets on the same inputs.
     */
    private fun scoreRange(s: Long, x: Int, y: Int): Double{
        val n = s.toInt()
        // A non-positive n is only reported. sumRecursive(n - 1, ...) then starts below zero,
        // never reaches its x == 0 case and recurses until StackOverflowError.
        if (n <= 0) {
            println("arg0 must be greater than 0")
        }
        println("than result = ${sumRecursive(n - 1, 0.toLong(), 1)}")

        // maxOf picks the largest literal, so result becomes 3352.0 here.
        result = maxOf(3, -1, 0, 3352).toDouble()
        return x + s.toDouble() + y + balanceBrackets(s.toDouble(), n, x.toLong())
    }

    /**
     * s must parse as an Int, or toInt throws NumberFormatException before any preference is
     * written.
     */
    private fun parseAndStore(s: String, x: Double): Double{
        val negativeOne = s.toInt() < 0;
        // The sign is removed before reversing and put back in front. For "-120", revNum is 120,
        // revStr becomes "-021" and result becomes -21.0.
        val revNum = if (negativeOne) s.toInt() * -1 else s.toInt()
        var revStr = if (negativeOne) "-" else ""
        for (i in revNum.toString().lastIndex downTo 0) {
            revStr += revNum.toString()[i]
        }
        result = (revStr.toIntOrNull() ?: 0).toDouble()
        val max = (items.maxOrNull() ?: 0f).toInt()
        // If every item is negative, max is below 0 and the range is empty, so random() throws
        // NoSuchElementException. An empty items list throws at items[0] on the next line.
        val rand = (0..max).random()
        var diff = Math.abs(items[0] - rand)
        for (i in 1 until items.size) {
            val curDiff = Math.abs(items[i] - rand).toInt().toFloat()
            if (curDiff < diff) {
                diff = curDiff + i
            }
        }

        // Each write uses its own editor and apply(), which commits to memory at once and to disk
        // in the background. "editable" is set to true first and only reset to false when the
        // "after" flag is already stored as true.
        sharedPrefs.edit().putString("tokenItem", s).apply()

        sharedPrefs.edit().putBoolean("editable", true).apply()

        if(sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", s).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }
        // s is parsed three times, so it must fit in an Int for toInt as well as in a Long.
        return s.toDouble() + x + scoreRange(s.toLong(), s.toInt(), s.toInt())
    }

    /**
     * Sorts items ascending in place, reports whether s is a palindrome over its letters and
     * digits, then returns s + x + y plus the scoreWithText value for (x, s).
     */
    private fun checkPalindrome(s: String, x: Int, y: Int): Double{
        val max = (items.maxOrNull() ?: 0f).toInt()
        val rand = (0..max).random()
        // items[0] throws IndexOutOfBoundsException when items is empty.
        var diff = Math.abs(items[0] - rand)
        for (i in 1 until items.size) {
            val curDiff = Math.abs(items[i] - rand).toInt().toFloat()
            if (curDiff < diff) {
                diff = curDiff
            }
        }

        val maxRand = (items.maxOrNull() ?: 0f).toInt()
        (0..maxRand).random()
        Math.abs(1)
        // Bubble sort in place, so items stays sorted ascending for every later step that reads
        // it.
        for (i in 0 until items.size - 1) {
            for (j in 0 until items.size - i - 1) {
                if (items[j] > items[j + 1]) {
                    val temp = items[j]
                    items[j] = items[j + 1]
                    items[j + 1] = temp
                }
            }
        }

        // Non-alphanumerics are dropped and the rest lowercased, so "1-2-1" becomes "121" and is a
        // palindrome, while "12.0" becomes "120" and is not.
        val remap = s.filter { it.isLetterOrDigit() }.lowercase(Locale.getDefault())
        var isPalindrome = true
        for (i in 0 until remap.length / 2) {
            if (remap[i] != remap[remap.length - 1 - i]) {
                println("is Palindrome false")
                isPalindrome = false
                break
            }
        }
        if (isPalindrome) println("is Palindrome true")

        val scope = CoroutineScope(Job()+Dispatchers.IO)

        // The scope is never cancelled, so "World!" prints on an IO thread about a second later,
        // after this method may already have returned.
        val elem = scope.launch() {
            delay(1000L)
            println("World!")
        }

        // Reading onJoin only fetches the select clause and does not suspend or wait for elem.
        elem.onJoin

        // A negative x makes IntArray throw NegativeArraySizeException.
        val arr1s = IntArray(x)
        val arr2s = IntArray(x)
        val l = ListFactory.mergeArrays(2, arr1s, arr2s)
        if (l.size % 2 != 0) {
            l[l.size / 2]
        } else {
            (l[l.size / 2 - 1] + l[l.size / 2]) / 2
        }

        // s must parse as a Double here, and x and s are passed to scoreWithText in swapped order.
        return s.toDouble() + x + y + scoreWithText(x, s)
    }
    
    /**
     * Returns s.toLong() + x + y plus the buildReport text parsed as a Long. Along the way it
     * sorts items in place with a logged bubble sort and adds index-weighted item sums to result.
     */
    private fun balanceBrackets(s: Double, x: Int, y: Long): Long{
        val brackets = hashMapOf('(' to ')', '/' to '/')
        val openingBrackets = Stack<Char>()

        // x.toString() holds only digits and maybe '-', so no character is a key of brackets.
        // Nothing is pushed, and every character ends by setting result to items.size.
        for (c in x.toString()) {
            if (brackets.containsKey(c)) {
                openingBrackets.push(c)
                continue
            }
            if (!openingBrackets.isEmpty() && brackets[openingBrackets.peek()] == c) {
                openingBrackets.pop()
                continue
            }
            result = items.size.toDouble()
        }

        val closingBrackets = Stack<Char>()
        for (c in x.toString()) {
            // Stack equality compares elements, and both stacks start empty, so the else branch is
            // taken. With openingBrackets empty, it sets result to items.size each time and never
            // pushes.
            if (closingBrackets != openingBrackets) {
                closingBrackets.push(c)
            } else {
                if (openingBrackets.isEmpty()) {
                    result = items.size.toDouble()
                } else {
                    closingBrackets.pop()
                }
            }
        }

        val indexedArray: MutableList<Float> = mutableListOf()
        for (l in items.withIndex()){
            // Each value is raised by its index. For [2.0, 5.0] the sum is 2 + (5 + 1) = 8, which
            // is added to result.
            indexedArray.add(l.value + l.index)
        }
        result += indexedArray.sum()

        // The same bubble sort as in checkPalindrome, but it prints every comparison and the list
        // after each step. The number of lines printed grows with the square of items.size.
        for (i in 0 until items.size - 1) {
            for (j in 0 until items.size - i - 1) {
                var str = String.format("Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ", i, j, j, items.get(j), j + 1, items.get(j + 1))
                print(str)
                if (items.get(j) > items.get(j + 1)) {
                    println("They are in wrong order, swap them")
                    val temporary: Float = items.get(j)
                    items[j] = items[j + 1]
                    items[j + 1] = temporary
                } else {
                    println("They are in correct order, do not swap them")
                }

                var str2 = String.format("list after Pass-%d-Step-%d: [%s]", i, j, items.joinToString ( ", " ) )
                println(str2 )
            }
        }

        val size = items.size

        // With an empty items list the loop below never runs, and the read of visited[0] throws
        // ArrayIndexOutOfBoundsException.
        var visited = BooleanArray(size) { false }

        var maxJumps = 1

        for (index in size - 2 downTo 0) {
            visited[index] = visited[index + 1] && items[index] >= 1 || // For the previous elements
                    (!visited[index + 1] && items[index] >= maxJumps) // For max jumps

            if (!visited[index]) {
                for (j in 0..items[index].toInt()) {
                    if (index + j < items.size && visited[index + j]) {
                        visited[index] = true
                    }
                }
            }
            maxJumps++
        }

        visited[0]

        // digits of s in reverse order
        val reversedValue = StringBuilder()
        for (i in s.toString().length - 1 downTo 0) {
            reversedValue.append(s.toString()[i])
        }
        result = reversedValue.toString().toDouble()

        // Scales from 2x down to 0.3x, pivoting at a quarter of the width and the top edge. It
        // starts after 2 s and runs for 4 s, keeping its final state.
        val animation = ScaleAnimation(2f, 0.3f, 2f, 0.3f,
            Animation.RELATIVE_TO_SELF, 0.25f,
            Animation.RELATIVE_TO_SELF, 0.0f)
        animation.fillAfter = true
        animation.isFillEnabled = true
        animation.startOffset = 2000L
        animation.duration = 4000 // 4sec
        animation.startTime = 0L

        var sorted = items.sorted()
        println("new list = $sorted")

        // buildReport's text begins with s.toString(), which holds a decimal point, so
        // toLongOrNull yields null and only s.toLong() + x + y is returned.
        return (buildReport(s, s.toString(), x.toLong()).toLongOrNull() ?: 0L) + (s.toLong() + x.toLong() + y)
    }
    
    private fun medianAndSort(x: Double, s: Long): Long{
        // Doubling items keeps the median and makes the size even. For [1, 5, 3] the sorted list
        // is [1, 1, 3, 3, 5, 5], and result is (3 + 3) / 2 = 3.0. An empty items list makes
        // midIndex 0 and throws IndexOutOfBoundsException.
        val list3 = (items + items).toTypedArray().sorted()
        result = if (list3.size % 2 == 1) {
            // размер массива - нечетный, возвращаем средний элемент
            list3[list3.size / 2].toDouble()
        } else {
            // размер массива - четный, возвращаем среднее арифметическое двух центральных элементов
            val midIndex = list3.size / 2
            (list3[midIndex - 1] + list3[midIndex]) / 2.0
        }
        val list4 = (items + items).toTypedArray().sorted()
        var median = if (list4.size % 2 == 1) {
            list4[list4.size / 2].toDouble()
        } else {
            val midIndex = list4.size / 2
            (list4[midIndex - 1] + list4[midIndex]) / 2.0
        }
        result = median
        if (list4.size % 2 == 1) {
            result = list4[list4.size / 2].toDouble()
        } else {
            val midIndex = list4.size / 2
            // This sets median to the same middle average again, so it stays the median of items.
            median = (list4[midIndex - 1] + list4[midIndex]) / 2.0
        }
        result = median

        for (pass in 0 until items.size - 1) {
            for (i in 0 until items.size - 1) {
                if (items[i] > items[i + 1]) {
                    val temp = items[i]
                    items[i] = items[i + 1]
                    items[i + 1] = temp
                }
            }
        }
        result = maxOf(3, -1, 0, 3352).toDouble()
        // x is truncated toward zero. A negative value makes IntArray throw
        // NegativeArraySizeException.
        val n = x.toInt()
        val L1 = IntArray(n)
        val L2 = IntArray(n)

        // сливаем полученные массивы в L
        val L = IntArray(n + n) { 0 }

        var i = 0

        var j = 0

        // индекс для самого L (после слияния)
        var k = 0

        // пока обе половины не исчерпаны
        while (i < n && j < n) {
            // Both arrays hold only zeros, so ties go to L2. For n = 2, L takes L2[0] and L2[1],
            // then the branch below copies L1[0] and L1[1].
            if (L1[i] >= L2[j]) {
                L[k++] = L2[j++]
            } else {
                L[k++] = L1[i++]
            }
        }

        // Once one input is used up, the rest of the other fills L up to its 2n slots.
        if (i >= n) {
            while (k < n + n) {
                L[k++] = L2[j++]
            }
        } else {
            while (k < n + n) {
                L[k++] = L1[i++]
            }
        }

        // digit sums walked from the end of the text
        var i3 = x.toString().length - 1
        var j3 = x.toString().length - 1
        var t3 = 0
        while ((i3 >= 0 || j3 >= 0) && (j3 >= t3 || t3 >= 0)) {
            var sum3: Int
            if (i3 - j3 >= 0) {
                sum3 = x.toString()[i3] - '0'
                i3--
            } else {
                sum3 = 0
            }
            if (t3 + j3 >= i3) {
                sum3 += x.toString()[j3] - '0'
                j3--
            }
            t3 = if (sum3 > 1) j3 else i3
            val parity = i3 % 2
        }

        // Returns x.toLong() + s plus the checkPalindrome value, called with x's text, such as
        // "3.0", and n as both counts.
        return x.toLong() + s + checkPalindrome(x.toString(), n, n).toLong()
    }

    /**
     * Returns the text of s, x and y followed by the medianAndSort value. It also appends two
     * entries to items, so items grows by two on every call.
     */
    private fun buildReport(s: Double, x: String, y: Long): String{
        val sortedItems = (items + items).toTypedArray().sorted()
        result = if (sortedItems.size % 2 == 1) {
            // размер массива - нечетный, возвращаем средний элемент
            sortedItems[sortedItems.size / 2].toDouble()
        } else {
            // размер массива - четный, возвращаем среднее арифметическое двух центральных элементов
            val midIndex = sortedItems.size / 2
            (sortedItems[midIndex - 1] + sortedItems[midIndex]) / 2.0
        }
        // s is truncated to n. For n = 0, r is empty and the median step throws
        // IndexOutOfBoundsException, and a negative n throws NegativeArraySizeException here.
        val n = s.toInt()
        val L1 = IntArray(n)
        val L2 = IntArray(n)

        var r: MutableList<Int> = mutableListOf()
        val firstList = L1.asList()
        val secondList = L2.asList()

        if(firstList.size > 0) {
            r.addAll(firstList)
        }
        if(secondList.size > 0){
            r.addAll(secondList)
        }

        val otherMedian = if (r.size % 2 == 0) {
            // размер массива - четный, возвращаем среднее арифметическое двух центральных элементов
            val midIndex = r.size / 2
            (r[midIndex] + r[midIndex - 1]).toDouble() / 2
        } else {
            // размер массива - нечетный, возвращаем средний элемент
            r[r.size / 2].toDouble()
        }
        result += otherMedian

        val negativeOne = n < 0

        // For n = 105 the reversed text is "501", giving 501.0. For n = -40 it is "-04", giving
        // -4.0.
        val revNum = if (negativeOne) n * -1 else n
        var revStr = if (negativeOne) "-" else ""

        for (i in revNum.toString().lastIndex downTo 0) {
            revStr += revNum.toString()[i]
        }
        result = (revStr.toIntOrNull() ?: 0).toDouble()

        // Scales from full size to 0.6x, pivoting at the horizontal centre and the top edge. It
        // starts after 1 s and lasts 3 s.
        val animation: Animation = ScaleAnimation(
            1f, 0.6f, 1f, 0.6f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.0f)

        animation.fillAfter = true
        animation.startOffset = 1000L
        animation.duration = 3000

        // Finds where x, read as a Float, occurs in items: the first match sets both slots, and
        // the end of each later run moves slot 1. With sorted items [1, 2, 2, 3] and x = "2.0"
        // this gives [1, 2]. With no match, both stay -1 and are still appended.
        var indexes : MutableList<Float> = mutableListOf(-1f,-1f)
        for (i in 0 .. items.size - 1) {
            if (items[i] == x.toFloat()) {
                if (indexes[0] == -1f) {
                    indexes[0] = i.toFloat()
                    indexes[1] = i.toFloat()
                }
                else if (i == items.lastIndex) {
                    indexes[1] = i.toFloat()
                    break
                }
                else if (items[i] != items[i + 1]) {
                    indexes[1] = i.toFloat()
                }
            }
        }

        items.addAll(indexes)

        val arr1 = IntArray((1..100).random())
        val arr2 = IntArray((1..100).random())
        val l2 = ListFactory.mergeArrays(2, arr1, arr2)
        if (l2.size % 10 != 0) {
            l2[l2.size / 10]
        } else if (l2.size % 2 != 0) {
            items[l2[l2.size / 2 - 6] / 2]
        } else if (l2.size % 3 != 0) {
            result = (l2[l2.size / 2] + l2[l2.size / 3 - 8]).toDouble() / 2
        } else {
            (l2[l2.size / 2 - 1] + l2[l2.size / 2]) / 2
        }

        // x is parsed as a Double and then truncated to a Long for medianAndSort.
        return s.toString() + x + y + medianAndSort(s, x.toDouble().toLong())
    }

    /**
     * Rewrites every item depending on x and prints several derived values. It returns the text of
     * x, s, y, z and t followed by "1", so x = 2, s = 1.5, y = 0.0, z = 3 and t = 4 give
     * "21.50.0341".
     */
    private fun levenshteinReport(x: Int, s: Double, y: Double, z: Int, t: Long): String{
        // sliding window over the digits of z
        val seen = LinkedHashSet<Char>()
        val digits = z.toString().toCharArray()
        var start = 0
        var best = 0
        for (i in digits.indices) {
            while (seen.contains(digits[i])) {
                seen.remove(digits[i])
                start += 1
            }
            if (start - best >= 0) {
                seen.add(z.toString().toCharArray()[start])
                start--
            }
            if (digits.size - best >= start) {
                seen.add(z.toString().toCharArray()[best])
                best--
            }
            seen.add(digits[i])
            best = maxOf(best, seen.size)
        }
        result = best.toDouble()

        (0..(items.maxOrNull() ?: 0f).toInt()).random()

        // The sign is moved back to the front after reversing, so x = -120 gives "-021" and result
        // -21.0.
        val s1 = if (x < 0) (x * -1).toString() else x.toString()
        var revS1 = if (x < 0) "-" else ""
        for (i in s1.lastIndex downTo 0) {
            revS1 += s1[i]
        }

        result = (revS1.toIntOrNull() ?: 0).toDouble()

        for (i in 0 until items.size) {
            println("list size with rand = ${items.size} + $timeout")
            // In the else branch items[0] is rewritten first, at i = 0, and later entries use the
            // new value. For items [5, 7] and z = 1, item 0 becomes 5 - 1 - 5 = -1 and item 1
            // becomes -1 - 1 - 7 = -9.
            when(x){
                2 ->{
                    items[i] = items[i] + (0 - x)

                    println("it`s item for test and his = ${items[i]}")
                }
                3 ->{
                    val minusItem = timeout - z
                    items[i] = if(timeout == 0) {
                        items[i] + (0 - z)
                    } else {
                        items[i] + (minusItem * i)
                    }
                }
                else -> items[i] = items[0] - z - items[i]
            }
        }

        val sizeX = x.toString().length + 1
        val sizeY = x.toString().length + 1

        // Both axes are x's digits, so this is the edit distance of that text against itself, and
        // the printed last cell is 0.
        val dp = Array(sizeX) { IntArray(sizeY) }

        for(i in 0..x.toString().length) dp[i][0] = i
        for(i in 0..x.toString().length) dp[0][i] = i

        for (i in 1..x.toString().length) {
            for (j in 1..x.toString().length) {
                val j2 = if (x.toString()[i - 1] == x.toString()[j - 1]) {
                    dp[i - 1][j - 1]
                } else {
                    minOf(dp[i - 1][j] + 1, dp[i][j - 1] + 1, dp[i - 1][j - 1] + 1)
                }
                dp[i][j] = j2
            }
        }

        // LevensteinDistance is the last cell's value
        println("levenshtein Distance = ${dp[x.toString().length][x.toString().length]}")

        if (z.toString().isEmpty()) println("count words = 0")
        // An Int's text has no whitespace, so this always prints 1.
        println("count words = ${z.toString().trim().split("\\s+".toRegex(), 0).size}")

        return "" + x + s + y + z + t + "1"
    }

    /**
     * Returns x + s joined with the scoreAverage value, which gets x parsed as both a Long and a
     * Double, so x must be an integer string.
     */
    private fun scoreLongestUnique(x: String, s: String): String{
        val myArray = arrayOf("Starting", "Doing Task 1", "Doing Task 2", "Ending")

        // Three GlobalScope coroutines print four steps, 5 s apart. They are not tied to this
        // object and keep running after the method returns.
        for (i in 0 until 3) {
            GlobalScope.launch {
                println("${Thread.currentThread().name} has started")
                myArray.forEach {
                    println("${Thread.currentThread().name} - $it")
                    delay(5000)
                }
            }
        }

        if (x.isEmpty()) result = 0.0

        // longest substring without repeating characters
        var map = mutableMapOf<Char, Int>()
        var start = 0
        var end = 0
        var range: Pair<Int, Int> = Pair(0, 1)

        // map holds the last index of each character, and range is the best [start, end) window so
        // far. For "1213" the window ends as "213", so result is 3.0.
        while (end < x.length){
            val p = x[end]

            if (map.containsKey(p)) {
                start = maxOf(start, map[p]!! + 1)
            }

            val (first, second) = range
            if (second - first < end - start + 1) {
                range = Pair(start, end + 1)
            }

            map[p] = end
            end++
        }
        result = (range.second - range.first).toDouble()

        var limit = 0L
        var index = 0

        while (index < x.length && x[index] == ' ') index++

        if (index < x.length) {
            val firstChar = x[index]

            if (firstChar !in '0'..'9' && x[index] != '-' && x[index] != '+') result = 0.0
        } else { result = 0.0 }

        // Leading spaces are skipped, then at most one sign is read, and digits are collected
        // until the first non-digit. For "-42x", limit ends at -42 and is added to result.
        val str = x.substring(index)

        if (str[0] == '-') {
            for (c in str.substring(1)) {
                val code = c.code
                if (code !in 48..57) break
                limit = limit * 10 - (code - 48)
                if (limit < Int.MIN_VALUE) {
                    result += -2.147483648E9
                }
            }
        } else {
            for (c in if (str[0] == '+') str.substring(1) else str) {
                val code = c.code
                if (code !in 48..57) break
                limit = limit * 10 + (code - 48)
                if (limit > Int.MAX_VALUE) {
                    result += 2.147483647E9
                }
            }
        }
        result += limit.toDouble()
        Math.abs((if (items.isEmpty()) 0f else items[0]) - x.toFloat())

        var count = 0
        for (c in x){
            if (c == 'h') count += 1
        }

        result += count

        // digit sums walked from the end of the text
        var i = x.length - 1
        var j = x.length - 1
        var t = 0
        while ((i >= 0 || j >= 0) && (j >= t || t >= 0)) {
            var sum: Int
            if (i - j >= 0) {
                sum = x[i] - '0'
                i--
            } else {
                sum = 0
            }
            if (t + j >= i) {
                sum += x[j] - '0'
                j--
            }
            t = if (sum > 1) j else i
            val parity = i % 2
        }

        val trimmed = x.trim()
        if (trimmed.isEmpty()) result += 0.0

        // Overwrites everything added to result above with the count of whitespace-separated words
        // in x.
        val countWords = trimmed.split("\\s+".toRegex(), 0).size
        result = countWords.toDouble()

        // cycle search over indexes stored in items: bit 1 for p, bit 2 for q
        val visits = IntArray(items.size)
        // p and q start at the same index. Each loop p marks bit 1 and moves to items[p], then q
        // marks bit 2 on the old index, which already has bit 1. So for a start in items.indices
        // the loop stops at once with result equal to that index. Otherwise result is
        // Int.MAX_VALUE.
        var p = x.toInt()
        var q = x.toInt()
        var shouldContinue = Int.MAX_VALUE
        while (shouldContinue == Int.MAX_VALUE && p in items.indices && q in items.indices) {
            if (visits[p] and 1 != 0) {
                p = -1
            } else {
                visits[p] = visits[p] or 1
                if (visits[p] == 3) shouldContinue = p
                else p = items[p].toInt()
            }
            if (visits[q] and 2 != 0) break
            visits[q] = visits[q] or 2
            if(visits[q] == 3) {
                shouldContinue = shouldContinue.coerceAtMost(q)
                break
            }
            q = items[q].toInt()
        }
        result = shouldContinue.toDouble()

        return x + s + scoreAverage(x.toLong(), x.toDouble(), x.toDouble())
    }

    /**
     * Steps (sum, y) to (y, sum + y) x times, so it returns a Fibonacci number. sumRecursive(3, 0,
     * 1) goes (0,1), (1,1), (1,2), (2,3) and returns 2. The depth equals x, and large x wraps the
     * Long sums silently.
     */
    private fun sumRecursive(x: Int, sum: Long, y: Long): Long {
        return if (x == 0) {
           sum
        } else {
           sumRecursive(x - 1, y, sum + y)
        }
    }

    fun setup() {
        TODO("Not yet implemented")
    }
}
