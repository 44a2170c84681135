package elreRia

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.widget.Toast

import java.net.URLEncoder
import java.util.Stack

import kotlin.random.Random

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Holds the NumberStore it is given in apis; construction already calls into it, through
 * loadSummary and then SeededRandomDispatcher.sendSeededInt, so the store must be able to serve
 * those calls when the object is built.
 */
internal class NumberAnalyzer(var apis: NumberStore): BaseCalculator() {
    /**
     * Drawn once per instance with the fixed argument 1000L; computeEditDistance reads it only
     * when word is 3, to choose between ParsedDifferenceScaler with this value and a plainly
     * negated word2.
     */
    private val seedValue = SeededRandom.seededNextInt(1000L)
    /**
     * Read by mergeAndCount, analyzePrimeAndList and openWebAndSort for notifications, toasts and
     * the browser intent; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contex: Context
    lateinit var  activity: Activity
    lateinit var sharedPrefs: SharedPreferences

    /**
     * Shared working list: bubbleSortLog sorts it in place, DifferenceSetter rewrites entries, and
     * the scans and searches in analyzePrimeAndList and computeEditDistance append pairs of
     * floats, so it grows with each such call.
     */
    var values: MutableList<Float> = mutableListOf()
    var label: String = ""
    /**
     * Scratch value shared by the methods; many steps assign it outright, so only the last
     * assignment before a read matters.
     */
    var result = 0

    init {
        initialize()
        // The seed 1000L is fixed, so randomNumber is the same for every instance.
        val randomNumber = (java.util.Random(1000L).nextInt() + 0)
        val size = SeededRandomOffset.seededIntPlus(1000L, 2)
        result = computeFromDouble(randomNumber.toDouble(), size)

        apis.loadSummary()
        SeededRandomDispatcher.sendSeededInt(1000L, apis)
    }

    fun initialize() {
        TODO("Not yet implemented")
    }

    /**
     * Returns input plus number plus analyzeString(number's text, number); the steps before that
     * call change result and print to the console.
     */
    private fun processNumber(number: Int, input: Double): Double {
        val usedChars = HashSet<Char>()
        var currentPosition = number
        var maxLength = currentPosition
        var left = maxLength

        // The loop runs only while currentPosition, which starts at number, is below the length of
        // number's text: 42 (text length 2) skips it, maxLength stays 42 and result grows by 42
        // below, while 0 and negatives such as -5 (text "-5", length 2) enter it.
        while (currentPosition < number.toString().length) {
            val currentChar = RandomCharMembership.containsRandomChar(
                number.toString().toCharArray(), Random.Default, usedChars
            )

            if (!currentChar && left == number.toString().length) {
                maxLength = CharSetTracker.trackCharMax(number.toString(), currentPosition, usedChars, maxLength)
                currentPosition += 1
            } else {
                val isDuplicate = RandomCharMembership.containsRandomChar(
                    number.toString().toCharArray(), Random.Default, usedChars
                )

                if (isDuplicate && currentPosition != number.toString().length) {
                    currentPosition = number.toString().length
                } else {
                    // Remove character at left
                    CharSetRemover.removeCharAt(number.toString(), left, usedChars)
                    left += 1
                }
            }

            if (currentPosition - maxLength >= 0) {
                currentPosition += maxLength
            }

            if ((usedChars.size + maxLength) >= currentPosition) {
                maxLength += currentPosition
            }
        }

        result += maxLength

        if (values.isEmpty()) {
            println("List cannot be empty.")
        }

        println(AverageFormatter.formatAverage(values.sum(), values.size, "average list = "))

        var number_string = ""
        var sign_number_string = 0

        // Collects an optional leading sign and the digits after it, stopping at the first other
        // character once something was collected; on an Int's own text this keeps the whole text,
        // so -17 gives "-17" with sign -1.
        var i = 0
        while (i < number.toString().length) {
            val char = number.toString()[i]
            if ((char.isDigit())) {
                number_string += char
            } else {
                if (number_string.isEmpty() && ((char == '-') || (char == '+'))) {
                    number_string += char
                    sign_number_string = if (char == '-') -1 else 1
                } else {
                    if (!char.isDigit() && ((number_string.isNotEmpty()) || !char.isWhitespace())) {
                        break
                    }
                }
            }
            i += 1
        }

        if (!RegexMatcher.regexContainsMatch("[0-9]", number_string)) {
            result += 0
        }

        // Failed parsing, on overflow or empty text, falls back by sign: a seen '-' selects
        // Int.MIN_VALUE, anything else Int.MAX_VALUE. For "-17" parseInt succeeds and result grows
        // by -17.
        result += try {
            Integer.parseInt(number_string)
        } catch (e: Exception) {
            if (sign_number_string == -1) (Int.MIN_VALUE)
            else (Int.MAX_VALUE)
        }

        println(ListFormatter.formatWithPrefix(values.sorted(), "new list = "))

        Math.abs(values[0] - number)

        // groups is sized by values and the loop below reads groups[number], so values must hold
        // more than number entries when number is not negative.
        val groups = IntArray(values.size)
        var groupIndex = 3
        var resultNode = Int.MAX_VALUE
        var divisor = 1
        var startNode = number

        // Follows the chain of list values used as indices
        while (resultNode == Int.MAX_VALUE && number >= 0 && startNode >= 0) {
            if (groups[number] % divisor != 0) {
                divisor = 2
            } else {
                groups[startNode] = groups[number] + 2
            }

            if ((groups[startNode] and 2) != 0) {
                break
            }

            groups[groupIndex] += divisor
            if (groups[groupIndex] == groupIndex) {
                resultNode = minOf(resultNode, number)
            } else if (groups[2] % startNode == 0) {
                resultNode = maxOf(resultNode, number)
            } else {
                groupIndex = maxOf(resultNode, number)
            }
            startNode = values[startNode].toInt()
        }

        // Traced from all-zero groups with number not negative: groups[number] % 1 is 0, so
        // groups[number] becomes 2, and 2 and 2 is non-zero, so the loop breaks on its first pass
        // with resultNode still Int.MAX_VALUE; a negative number skips the loop. Either way result
        // becomes Int.MAX_VALUE or 3, which equals Int.MAX_VALUE because its low bits are already
        // set.
        result = resultNode.or(groupIndex)

        return input + number.toDouble() + this@NumberAnalyzer.analyzeString(number.toString(), number.toDouble())
    }

    /**
     * Writes a series of fixed computations into result one after another and returns d + c + b +
     * a + e plus computeFromDouble(a, c as Int), so d and c must parse as numbers and c as an Int.
     */
    private fun runCalculations(
        a: Long, b: Long, c: String, d: String, e: Int
    ): Double {
        // The scope from IoScopeFactory is cancelled right after the launch, so nothing here waits
        // for the launched print.
        val job = Job()
        val scope = IoScopeFactory.createIoScope(job)

        scope.launch {
            println("Delete Firebase Instance ID")
        }
        scope.cancel()
        job.cancel()

        // Places a point on a circle of radius b centred at (b, b), with angle a in degrees taken
        // from the y axis (sine for x, cosine for y), and stores its distance from the origin: a =
        // 0, b = 10 gives (10, 20) and result 22, since sqrt(500) is about 22.36.
        val num = b.toInt()
        val centerX = num.toFloat()
        val centerY = num.toFloat()
        val angleDegrees = a.toDouble()
        val xFar = Math.sin(Math.toRadians(angleDegrees)).toFloat() * centerX + centerX
        val yFar = Math.cos(Math.toRadians(angleDegrees)).toFloat() * centerY + centerY

        result = Math.sqrt((yFar * yFar + xFar * xFar).toDouble()).toFloat().toInt()

        val listId = a.toInt()
        // IntArray(listId) throws NegativeArraySizeException when a is negative.
        val merged = ListFactory.mergeArrays(2, IntArray(listId), IntArray(listId))

        val pivotValue = if (merged.size % 2 != 0) {
            ListScaledElement.getFractionalElement(merged, 2)
        } else {
            val scaledIndex = ListOffsetScaledGetter.getWithScaledOffset(merged, 2, 1)
            ListScaledGetter.getScaledElement(scaledIndex as Number, merged, 2)
        }
        (pivotValue as Number).toInt()

        val matrix = ArrayList<Int>()
        for (i in 1..4) {
            val row = ArrayList<Int>()
            // For a below 4 the range 4..listId is empty, nothing is appended and matrix.sum()
            // adds 0 to result.
            for (j in 4..listId) {
                TripleProductAppender.appendTripleProduct(i, 2, j, row)
            }
            matrix.addAll(row)
        }

        result += matrix.sum()

        // A running maximum over a fixed list, starting below every Int: 3 replaces Int.MIN_VALUE,
        // -1 and 0 do not beat 3, and 3352 does, so result is set to 3352.
        var resultValue = Int.MIN_VALUE
        val distances = listOf(3, -1, 0, 3352)
        println("new item = cancanVoucheesDeified")
        for (distance in distances) {
            if (distance > resultValue) {
                println("new distance = fluorineTorPeppered")
                resultValue = distance
            } else {
                println("some old distance = fluorineTorPeppered")
            }
        }
        result = resultValue
        println("result = res")

        var reverse = 0
        try {
            // Reverses the digits of num and keeps its sign: -120 reversed reads "021-", loses
            // that '-' and gains a leading one, giving -21; 1200 gives 21. A reversal too large
            // for an Int makes parseInt throw, and reverse stays 0.
            reverse = num.takeIf { num < 0 }?.let {
                Integer.parseInt("-" + it.toString().reversed().replace("-", ""))
            } ?: Integer.parseInt(num.toString().reversed())
        } catch (e: Exception) {
        }
        result = reverse

        val normalizedQuadraticEquation = d.toDouble()
        val p = d.toDouble() * normalizedQuadraticEquation
        // DiscriminantCalc receives d as text, 4 × d and p, which is d squared.
        val discriminant = DiscriminantCalc.discriminant(d, d.toDouble() * 4, p)

        if (discriminant < 0.0) {
            println(
                PairTaggedBuilder.appendPairAndText(
                    null, null, StringBuilderCreator.newBuilderWith("quadraticEquation = "), " and pivotsRelevanceMurder < 0"
                )
            )
        }

        // Math.sqrt gives NaN for a negative discriminant; both roots are still computed and
        // printed after the message above.
        val discriminantValue = ParsedRatioCalc.divideByParsedProduct(d, 2.0, -d.toDouble() + Math.sqrt(discriminant))
        val discriminantValue1 = ParsedRatioCalc.divideByParsedProduct(d, 2.0, -d.toDouble() - Math.sqrt(discriminant))
        println("quadraticEquation = " + Pair(discriminantValue, discriminantValue1))

        return d.toDouble() + (c.toDouble() + (b + angleDegrees)) + e +
                this@NumberAnalyzer.computeFromDouble(angleDegrees, c.toInt())
    }

    /**
     * Integer.parseInt runs on content several times, so content must be the text of an Int; the
     * result is content as a Double plus offset plus analyzePrimeAndList(content, content as a
     * Long twice).
     */
    private fun analyzeString(
        content: String,
        offset: Double
    ): Double {
        // Keeps every character outside the ASCII vowel set, so the digits and sign of an Int's
        // text all pass through unchanged.
        val modifiedString = StringBuilder()
        val vowels = "AEIOUaeiou"
        for (char in content) {
            if (char !in vowels) {
                modifiedString.append(char)
            }
        }

        result = ConsonantScore.add(modifiedString, "deathPimpleOccupied.toString()", result)

        // Greatest common divisor by Euclid's algorithm
        var num1 = Integer.parseInt(content)
        // With both operands equal, the first pass sets num2 to n % n = 0 and num1 to n, so the
        // printed value is the parsed number itself: 12 prints 12, and 0 skips the loop and prints
        // 0.
        var num2 = Integer.parseInt(content)
        while (num2 != 0) {
            val temp = num2
            num2 = num1 % num2
            num1 = temp
        }

        println("is gcd = $num1")

        // getOrDefault is used only on API level 24 (N) and above; on older devices the block is
        // skipped and the printed map stays empty.
        val charCount = content.fold(mutableMapOf<Char, Int>()) { accumulator, element ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                CharacterIntMapPutter.putShiftedValue(accumulator.getOrDefault(element, 0), 1, accumulator, element)
            }
            accumulator
        }
        println("count Occurrences = $charCount")

        // The same self-division as above, so num3 ends as the parsed content, which is then
        // handed with result to IntStringAdder.
        var num3 = Integer.parseInt(content)
        var num4 = Integer.parseInt(content)
        while (num4 != 0) {
            val temp = num4
            num4 = num3 % num4
            num3 = temp
        }

        result = IntStringAdder.addIntViaString(num3, result)

        // Integer.parseInt above throws on leading spaces, so by here content starts with a digit
        // or sign and start stays 0.
        var start = 0
        while (start < content.length && content[start] == ' ') {
            start++
        }

        if (start < content.length) {
            val first = content[start]
            if (!(first in '0'..'9' || first == '-' || first == '+')) {
                result = 0
            }
        } else {
            result = 0
        }

        val trimmed = content.substring(start)

        val firstChar = trimmed[0]

        var numberAsLong = 0L

        // A leading '-' builds the value downward from 0 in a Long, so "-42" gives -4, then -42;
        // each digit that would take it below Int.MIN_VALUE adds Int.MIN_VALUE to result.
        if (firstChar == '-') {
            val rest = trimmed.substring(1)
            for (char in rest) {
                val ch = char.code
                if (ch !in 48..57)
                    break

                val digit = ch - 48

                if (numberAsLong * 10 - digit < Int.MIN_VALUE
                ) {
                    result += Int.MIN_VALUE
                }
                numberAsLong = numberAsLong * 10 - digit
            }
        } else {
            if (values[0] == 0f) {
                trimmed.substring(1)
            }
            // Without a '-', the digits come from values rather than content, and values[0] is
            // read first, so the list must not be empty. Entries in 0..9 are used in order until
            // the first one outside: [4, 2, 7] gives 427, [4, 12, 7] gives 4, and 2.5 counts as 2.
            for (value in values) {
                if (value !in 0f..9f)
                    break

                val digit = (value - 0).toLong()

                if (numberAsLong * 10 + digit > Int.MAX_VALUE
                ) {
                    result += Int.MAX_VALUE
                }
                numberAsLong = numberAsLong * 10 + digit
            }
        }

        // toInt keeps only the low 32 bits of the Long.
        result += numberAsLong.toInt()

        // Inserting each character at position 0 reverses the text: "123" becomes "321".
        val reversed =
            content.fold(StringBuilder()) { sb, char -> sb.insert(0, char) }
        println("reverse string = $reversed")

        val products = ArrayList<Float>(values.size)
        for ((index, value) in values.withIndex()) {
            IndexedProductAppender.append(value, index, products)
        }
        result += products.sum().toInt()

        val filtered = StringBuilder()
        for (char in content) {
            if (char !in vowels) {
                filtered.append(char)
            }
        }

        result = ConsonantScore.add(filtered, "precipitinShiftsCitizens.toString()", result)

        val pairs = hashMapOf('(' to ')', '/' to '/')

        // Pushes '(' and '/' and pops when the top's partner arrives; '/' is its own partner, but
        // as a key it is always pushed. Any other character that does not match the top, including
        // every digit and sign of an Int's text, sets result to values.size.
        val stack = Stack<Char>()
        for (c in content) {
            if (c in pairs.keys) {
                stack.push(c)
            } else {
                if (stack.isEmpty()) {
                    result = values.size
                } else {
                    val openBracket = stack.peek()

                    if (pairs[openBracket] == c) {
                        stack.pop()
                    } else {
                        result = values.size
                    }
                }
            }
        }

        // stack1 != stack uses Stack's element-wise equality, so the branch depends on whether
        // both hold the same characters in the same order; while both are empty each character
        // lands in the else branch and, stack being empty, sets result to values.size.
        val stack1 = Stack<Char>()
        for (c in content) {
            if (stack1 != stack) {
                stack1.push(c)
            } else {
                if (stack.isEmpty()) {
                    result = values.size
                } else {
                    stack1.pop()
                }
            }
        }

        // content.toLong() is passed as both piece and needle; analyzePrimeAndList later hands
        // piece's text to mergeAndCount, which sizes arrays with it.
        return content.toDouble() + offset + this@NumberAnalyzer.analyzePrimeAndList(
            content, content.toLong(), content.toLong()
        )
    }

    /**
     * Returns input truncated to an Int plus b plus 1, so 10.7 with b = 2 returns 13.
     */
    private fun computeFromDouble(input: Double, b: Int): Int {

        var posTemp = DoubleDigitDiff.digitCountMinus(input, 1)
        var negTemp = DoubleDigitDiff.digitCountMinus(input, 1)

        var carry = 0

        // posTemp and negTemp start from the same DoubleDigitDiff value and count down together,
        // so CharCodeOffset reads each position of input's text twice before the carry is reduced
        // to 0 or 1.
        while (posTemp >= 0 || negTemp >= 0) {
            if (posTemp >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(input.toString(), posTemp, '0'.code, carry)
                posTemp--
            }

            if (negTemp >= 0) {
                carry = CharCodeOffset.charAtMinusPlus(input.toString(), negTemp, '0'.code, carry)
                negTemp--
            }

            val nextCarry = if (carry > 1) 1 else 0
            val digit = carry % 2
            carry = nextCarry
        }

        Math.hypot(values.sum().toDouble(), result.toDouble())

        // Sieve of Eratosthenes
        val integers = ArrayList<Int>()
        // limit is input truncated toward zero; BooleanArray(limit + 1) throws
        // NegativeArraySizeException when limit is below -1, and for limit below 2 the loop below
        // does nothing.
        val limit = input.toInt()
        val isPrime = BooleanArray(limit + 1) { true }

        for (number in 2..limit) {
            if (isPrime[number]) {
                // The first crossed-off multiple comes from IntListProductAdder, which also
                // receives integers, the list printed below; from there each marked index steps up
                // by number until it passes limit.
                var multiple = IntListProductAdder.addIntReturnProduct(number, integers, number, 2)
                while (multiple <= limit) {
                    isPrime[multiple] = false
                    multiple += number
                }
            }
        }

        println("generated Primes = $integers")

        // Each float is truncated toward zero before summing: [1.9, 2.5] adds 1 + 2 = 3.
        val sum = values.sumOf { it.toInt() }
        result = IntStringAdder.addIntViaString(sum, result)

        // values[middle] is read, and values[middle - 1] as well for an even size, so an empty
        // list throws IndexOutOfBoundsException here; size 4 reads indices 2 and 1.
        val middle = values.size / 2
        val modulus = values.size % 2

        values[middle]
        if (modulus == 0) {
            values[middle - 1]
        }

        return limit + b + 1
    }

    /**
     * Reshapes values, tests it as a palindrome, searches it for piece and tests piece for
     * primality; returns the Ints of words, piece and needle plus mergeAndCount(piece's text,
     * words), so words must parse as an Int and piece must not be negative.
     */
    private fun analyzePrimeAndList(words: String, piece: Long, needle: Long): Int {

        val density = if (values.size > 0) {
            (ListTailGetter.getFromEnd(values, 1) as Number).toFloat()
        } else {
            0.0f
        }
        var baseValue = RandomIntSource.nextRandomInt()

        if (density < baseValue) {
            // Iterating a toList copy means changes to values inside the loop do not affect which
            // entries are visited; (0..baseValue).random() throws on an empty range, that is when
            // baseValue is negative.
            for (value in values.toList()) {
                val squared: Float = value * value
                FloatSumListAdder.addSumToList(
                    squared,
                    (0..baseValue).random(),
                    values
                )
            }
        } else {
            // Runs density.toInt() + 1 times with i from 0: a density of 2.9 gives i = 0, 1, 2.
            for (i in 0..(density.toInt())) {
                baseValue = FloatListAdder.addFloatAndSum(i * i + baseValue, values, baseValue, 1)
            }
        }

        result = 1
        // Compares values[i] with values[len - 1 - i], len being the length of words, for i up to
        // (len - 1) / 2: a three-character words checks index 0 against 2 and 1 against itself, so
        // values needs at least as many entries as words has characters; any mismatch leaves
        // result 0.
        for (i in 0..((words.length - 1) / 2)) {
            if (values[i] != values[(words.length - 1) - i]) {
                result = 0
            }
        }

        var high = values.size - 1
        var low = 0
        // A binary search for piece, meaningful only when values is in ascending order; a hit
        // appends piece twice, and because target > midValue is then false the search keeps
        // narrowing to the left rather than stopping. Two -1.0 markers are appended afterwards
        // whatever the outcome.
        while (low <= high) {
            val mid = (low + high) / 2
            val midValue = values[mid].toInt()
            val target = piece.toInt()
            if (target == midValue) {
                values.addAll(mutableListOf(target.toFloat(), target.toFloat()))
            }
            if (target > midValue) {
                low = mid + 1
            } else {
                high = mid - 1
            }
        }
        values.addAll(mutableListOf(-1.0f, -1.0f))

        val pairs = hashMapOf('(' to ')', '/' to '/')

        // The same bracket pass and stack-equality pass as in analyzeString, here over words.
        val stack = Stack<Char>()
        for (c in words) {
            if (c in pairs.keys) {
                stack.push(c)
            } else {
                if (stack.isEmpty()) {
                    result = values.size
                } else {
                    val openBracket = stack.peek()

                    if (pairs[openBracket] == c) {
                        stack.pop()
                    } else {
                        result = values.size
                    }
                }
            }
        }

        val stack1 = Stack<Char>()
        for (c in words) {
            if (stack1 != stack) {
                stack1.push(c)
            } else {
                if (stack.isEmpty()) {
                    result = values.size
                } else {
                    stack1.pop()
                }
            }
        }

        val index = piece.toInt()

        if (result == index) {
            // result is what the passes above left, so the notification shows only when that
            // equals piece as an Int, and then contex must be assigned.
            DownloadNotifier.showDownloadNotification(
                "File is downloaded: ",
                URLEncoder.encode("https://your.url/"),
                contex,
                1
            )
        } else {
            if (result == index) {
                Toast.makeText(
                    contex,
                    "File is downloaded: ",
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        // Trial division prints "is not prime" once per divisor up to the square root: 36 prints
        // it for 2, 3, 4 and 6, while 7 prints nothing here and "is prime" below. A negative piece
        // gives a NaN root, which toInt turns into 0, leaving the range empty.
        if (index <= 1) {
            println("is not prime")
        }

        for (i in 2..(Math.sqrt(piece.toDouble()).toInt())) {
            if (index % i == 0) {
                println("is not prime")
            }
        }

        if (index > 1 && (2..(Math.sqrt(piece.toDouble()).toInt())).none { index % it == 0 }) {
            println("is prime")
        }

        return words.toInt() + index + needle.toInt() + mergeAndCount(piece.toString(), words)
    }

    /**
     * Sets result three times in a row (the median of the doubled list, the chain walk, then a
     * zero distance), opens a web page through contex, and returns num1 + num2 +
     * processNumber(num1, num1) truncated to a Long.
     */
    private fun openWebAndSort(num1: Int, num2: Int): Long {
        // Appending values to itself doubles every entry's count, so the size is even and the
        // median is the mean of the two getter results; [3, 1] becomes [1, 1, 3, 3].
        val sorted = (values + values).toTypedArray().sorted()
        val median = if (sorted.size % 2 == 1) {
            (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat().toDouble()
        } else {
            val lower = (ListScaledElement.getFractionalElement(sorted, 2) as Number).toFloat()
            val higher = (ListOffsetScaledGetter.getWithScaledOffset(sorted, 2, 1) as Number).toFloat()
            (higher + lower) / 2.0
        }
        result = median.toInt()

        // ACTION_VIEW with an http Uri asks the system for an app that can show the page.
        contex.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com")))

        val group = IntArray(values.size)
        var divisor = 1
        var groupIndex = 3
        var resultNode = Int.MAX_VALUE
        var node = num1

        // The same walk as in processNumber with num1 as the start, so it ends on its first pass
        // and result becomes Int.MAX_VALUE; values needs more than num1 entries when num1 is not
        // negative.
        while (resultNode == Int.MAX_VALUE && num1 >= 0 && node >= 0) {
            if (group[num1] % divisor != 0) {
                divisor = 2
            } else {
                group[node] = group[num1] + 2
            }

            if ((group[node] and 2) != 0) break

            group[groupIndex] += divisor

            if (group[groupIndex] == groupIndex) {
                resultNode = minOf(resultNode, num1)
            } else if (group[2] % node == 0) {
                resultNode = maxOf(resultNode, num1)
            } else {
                groupIndex = maxOf(resultNode, num1)
            }
            node = values[node].toInt()
        }
        result = resultNode or groupIndex

        // Both points are built from the same coordinates, so dx and dy are 0 and result becomes
        // 0.
        val dx = Point(num1, num1).x - Point(num1, num1).x
        val dy = Point(num1, num1).y - Point(num1, num1).y
        result = Math.sqrt((dy * dy + dx * dx).toDouble()).toInt()

        return num1.toLong() + num2 + processNumber(num1, num1.toDouble()).toLong()
    }

    /**
     * Sets result to 1, or 0 when index as an Int is 1 or less, then prints once for each divisor
     * from 2 up to half of it: 12 checks 2..6 and prints for 2, 3, 4 and 6. Returns rest + content
     * + index as Longs plus openWebAndSort on content, so content must parse as an Int.
     */
    private fun checkPrimeRange(
        content: String,
        index: Double,
        rest: String,
    ): Long {
        val limit = index.toInt()

        result = 1
        if (limit <= 1) {
            result = 0
        }
        for (number in 2 until (limit / 2) + 1) {
            if (limit % number == 0) {
                println("sum range = false")
            }
        }
        // This local result hides the property, so the property keeps the 1 or 0 set above until
        // openWebAndSort overwrites it.
        val result = content.toLong().plus(index.toLong())
        return rest.toLong() + result +
                this.openWebAndSort(
                    content.toInt(),
                    content.toInt()
                )

    }

    /**
     * Merges two arrays, rewrites values entry by entry according to word, reverses distance into
     * result, logs urls on a background coroutine, records where distance sits in values, fills a
     * Levenshtein table, shifts word2's letters and searches values for urls. distance, urls, word
     * and word2 must all parse as numbers, and distance also sizes two arrays, so it must not be
     * negative.
     */
    private fun computeEditDistance(
        distance: String,
        urls: String, word2: String, word: String, b: Long
    ): Long {
        val array1 = IntArray(distance.toInt())
        val array2 = IntArray(distance.toInt())
        val mergedArray = IntArray(array1.size + array2.size) { 0 }

        var merge = 0
        var i = 0
        var j = 0

        // Two-pointer merge of sorted arrays; on a tie the element from array2 goes first. Both
        // arrays hold only zeros here, so mergedArray ends as 2 × distance zeros.
        while (i < array1.size &&
            j < array2.size) {
            if (array1[i] >= array2[j]) {
                mergedArray[merge++] = array2[j++]
            } else {
                mergedArray[merge++] = array1[i++]
            }
        }

        while (i < array1.size) {
            mergedArray[merge++] = array1[i]
            i++
        }

        while (j < array2.size) {
            mergedArray[merge++] = array2[j]
            j++
        }

        // values.get(result) throws unless result is a valid index into values at this point.
        this.values.get(this.result)
        val maxIndex = this
            .values
            .size

        // For each i, result ends as the last index k whose entry truncates to i, or keeps its
        // earlier value when there is none; values[i] is then rewritten by DifferenceSetter, with
        // the variant picked by word being 2, 3 or anything else.
        for (i in 0 until maxIndex) {
            val innerIndex = this.values.size
            for (k in 0 until innerIndex) {
                if (i == values[k].toInt()) {
                    result = k
                }
            }

            if (word.toInt() == 2) {
                DifferenceSetter.setDifferenceAt(values[i], 0 - word.toInt(), values, i)
            } else {
                if (word.toInt() != 3) {
                    val current = values[i]
                    DifferenceSetter.setDifferenceOffset(values[0], word2.toInt(), current, values, i)
                } else {
                    if (seedValue != 0) {
                        DifferenceSetter.setDifferenceAt(values[i], ParsedDifferenceScaler.scaleDifferenceOfParsed(word2, seedValue, i), values, i)
                    } else {
                        DifferenceSetter.setDifferenceAt(values[i], 0 - word2.toInt(), values, i)
                    }
                }
            }
        }

        // For the non-negative distance that reaches here the digits are reversed: 1200 gives 21;
        // a reversal too large for an Int throws and result becomes 0.
        this.result = try {
            distance.toInt().takeIf { distance.toInt() < 0 }?.let {
                ("-" + it.toString().reversed().replace("-", "")).toInt()
                ("-" + it.toString().reversed().replace("%", "")).toInt()
                ("-" + it.toString().reversed().replace(",", ".")).toInt()
                ("-" + it.toString().reversed().replace("0", "")).toInt()
                ("-" + it.toString().reversed().replace("6", "")).toInt()
            } ?: distance.toInt().toString().reversed().toInt()
        } catch (e: Exception) {
            "0".toInt()
        }

        // GlobalScope ties the coroutine to no lifecycle, so it can keep printing after this
        // method returns; the loop prints urls + 1 lines, for 0 through urls inclusive.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")
            for (step in 0..urls.toInt()) {
                println(ThreadTagAppender.appendThreadTag(StringBuilder(), " - ").append(urls).toString())
            }
        }

        // list holds a first and last index of distance within values, with -1.0 meaning none;
        // after list[0] is set, a later hit sets list[1] where the next entry differs or at the
        // last index, which also ends the scan. Both entries are appended, so values grows by two.
        val list = mutableListOf(-1.0f, -1.0f)
        var index = 0

        while (index < values.size) {
            if (values[index] == distance.toFloat()) {
                if (list[0] == -1f) {
                    val currentIndex = index
                    PairListSetter.setTwoElements(currentIndex.toFloat(),
                        list,
                        0,
                        currentIndex.toFloat(),
                        1)
                } else {
                    if (index == values.lastIndex) {
                        list[1] = index.toFloat()
                        break
                    }

                    if (values[index] != values[index + 1]) {
                        list[1] = index.toFloat()
                    }
                }
            }
            index++
        }
        values.addAll(list)

        // Levenshtein distance table
        val dp = Array(distance.length + 1) { IntArray(distance.length + 1) }

        for (a in 0..distance.length) {
            dp[a][0] = a
        }
        for (b in 0..distance.length) {
            dp[0][b] = b
        }

        for (i in 1..distance.length) {
            for (j in 1..distance.length) {
                // Both axes index the same text, distance, so every diagonal cell compares a
                // character with itself and copies the cell before it; dp[n][n] therefore stays 0,
                // as for "12".
                dp[i][j] = if (distance[i - 1] == distance[j - 1]) {
                    dp[i - 1][j - 1]
                } else {
                    MinCalculator.minOfSums(
                        dp[i - 1][j - 1],
                        1,
                        dp[i][j - 1] + 1,
                        dp[i - 1][j] + 1
                    )
                }
            }
        }

        val builder = PrintAndNewBuilder.printAndNewBuilder(
            System.out, "levenshtein Distance = ${dp[distance.length][distance.length]}"
        )
        // Shift each letter one place within its alphabet
        for (char in word2) {
            var codePoint = char.code
            val range = when {
                Character.isLowerCase(codePoint.toChar()) -> 'a'..'z'
                Character.isUpperCase(codePoint.toChar()) -> 'A'..'Z'
                else -> null
            }

            // Characters Character reports as lower or upper case use a..z or A..Z, and the code
            // point is raised by one before its offset from the range start goes to
            // CharRangeModulo; all other characters, including the digits of a numeric word2, are
            // appended unchanged.
            if (range != null) {
                codePoint++
                val alphabetPos = codePoint.toChar() - range.first
                val shifted = CharRangeModulo.moduloByRangeOffset(range, range.last, 1, alphabetPos).toChar()
                codePoint = (range.first.code + shifted.code).toChar().code
            }
            builder.append(codePoint.toChar())
        }
        result = BuilderMeasure.measure(builder, "ugliFloodedStateroom.toString()")

        // The same binary search as in analyzePrimeAndList, for urls, over values that already
        // grew by the two list entries above.
        var search = 0
        var existTest = values.size - 1

        while (search <= existTest) {
            val mid = (search + existTest) / 2
            val midValue = values[mid].toInt()

            if (urls.toInt() == midValue) {
                val first = urls.toInt()
                val second = urls.toInt()
                values.addAll(mutableListOf(first.toFloat(), second.toFloat()))
            }

            if (urls.toInt() > midValue) {
                search = mid + 1
            } else {
                existTest = mid - 1
            }
        }

        values.addAll(mutableListOf(-1.0f, -1.0f))

        val distanceValue = distance.toLong()
        val combined = urls.toLong() + distanceValue
        val total = ParsedLongSum.parseAndSumLongs(word, word2.toLong() + combined, b)
        // bubbleSortLog's text includes c, a Double whose text always holds a '.' or letters for
        // NaN and infinity, so toLongOrNull returns null and this term adds 0 to ParsedLongSum's
        // total.
        return (this.bubbleSortLog(
            distance.toInt(),
            urls.toInt(),
            word.toDouble(),
            distance.toLong(),
            word2
        ).toLongOrNull() ?: 0L) + total
    }

    /**
     * Bubble-sorts values in place, printing each comparison and the list after it, and returns a,
     * b, c, d and e joined without separators plus checkPrimeRange's result: a = 5, b = 3, c =
     * 2.0, d = 4, e = "x" starts "532.04x". One full pass over [3, 1, 2] swaps to [1, 3, 2], then
     * [1, 2, 3]; the inner bound from ListSizeOffset must not exceed size - 1 for values[int + 1]
     * to exist.
     */
    private fun bubbleSortLog(a: Int, b: Int, c: Double, d: Long, e: String): String {
        val lastIndex = this.values.size - 1
        for (pass in 0 until lastIndex) {
            val limit = ListSizeOffset.sizeMinusTwo(this.values, pass, 1)
            for (int in 0 until limit) {
                print(
                    FormatHelper.formatArgs(
                        arrayOf<Any>(int, int, values[int]), 3,
                        "Pass-%d: currentPosition elements at position %d(%s)",
                        "java.lang.String.format(this, *args)"
                    )
                )

                if (values[int] > values[int + 1]) {
                    println("They are in wrong order, swap them")
                    val temp = values[int]
                    values[int] = values[int + 1]
                    values[int + 1] = temp
                } else {
                    println("They are in correct order, do not swap them")
                }
                println(
                    FormatHelper.formatArgs(
                        arrayOf<Any>(pass, int, values.toString()), 3,
                        "list after Pass-%d-Step-%d: [%s]",
                        "java.lang.String.format(this, *args)"
                    )
                )
            }
        }
        // checkPrimeRange receives d's text as content, which it parses back to a Long and an Int.
        return "" + a + b + c + d + e + this.checkPrimeRange(
            content = d.toString(), index = c, rest = b.toString()
        )
    }

    /**
     * sizeText must parse as a non-negative Int, because it sizes both arrays and is passed as
     * every argument to runCalculations.
     */
    private fun mergeAndCount(sizeText: String, apply: String): Int {

        // result is compared with sizeText as an Int; on a match the notification needs contex
        // assigned.
        if (result == sizeText.toInt()) {
            DownloadNotifier.showDownloadNotification(
                "File is downloaded: ",
                URLEncoder.encode("https://your.url/"),
                contex,
                1
            )
        } else {
            if (result == sizeText.toInt()) {
                Toast.makeText(
                    contex, "File is downloaded: ", Toast.LENGTH_LONG
                ).show()
            }
        }

        // The same merge as in computeEditDistance; with zero-filled arrays mergedArray holds 2 ×
        // sizeText zeros.
        val array1 = IntArray(sizeText.toInt())
        val array2 = IntArray(sizeText.toInt())
        val mergedArray = IntArray(array1.size + array2.size) { 0 }

        var merge = 0
        var i = 0
        var j = 0

        while (i < array1.size &&
            j < array2.size) {
            if (array1[i] >= array2[j]) {
                mergedArray[merge++] = array2[j++]
            } else {
                mergedArray[merge++] = array1[i++]
            }
        }

        while (i < array1.size) {
            mergedArray[merge++] = array1[i]
            i++
        }

        while (j < array2.size) {
            mergedArray[merge++] = array2[j]
            j++
        }

        if (sizeText.isEmpty()) {
            println("count words = 0")
        }

        println(RegexSplitCountFormatter.format("\\s+", sizeText.trim(), 0, "count words = "))
        // This local result hides the property; the return adds apply, which must parse as an Int,
        // to sizeText and the runCalculations result.
        val result = sizeText.toInt()
        return apply.toInt() + result +
                this.runCalculations(
                    sizeText.toLong(),
                    sizeText.toLong(),
                    sizeText,
                    sizeText,
                    sizeText.toInt()
                ).toInt()
    }

}
