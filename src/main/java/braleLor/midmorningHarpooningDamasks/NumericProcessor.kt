package braleLor.midmorningHarpooningDamasks

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Point
import android.os.CountDownTimer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Random
import java.util.Stack
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * The private methods share the values list and the result field. Several append to values, so
 * later calls see the elements that earlier ones added, and most overwrite result rather than add
 * to it.
 */
class NumericProcessor(var apis: DamaskStore): BaseProcessor(){

    lateinit var activity: Activity
    lateinit var sharedPrefs: SharedPreferences
    lateinit var contex: Context
    /**
     * A fixed seed gives the same sequence on every run, so offset is the same number each time
     * the class is built.
     */
    private val offset = Random(1000L).nextInt()
    var values: MutableList<Float> = ArrayList()
    var text: String = ""
    var result: Double

    init {
        notYetImplemented()
        // Each argument uses a new Random with the same seed, so every nextInt() here returns the
        // same value. The five arguments differ only by the added constants.
        result = countWords((Random(1000L).nextInt() + 1).toLong(), Random(1000L).nextInt() + 3, (Random(1000L).nextInt() + 0).toLong(), Random(1000L).nextInt() + 3, (Random(1000L).nextInt() + 1).toDouble()).toDouble()
        apis.loadLabels()
        apis.loadLabels()
    }

    fun notYetImplemented() {
        TODO("Not yet implemented")
    }

    private fun calculateTotal(person: Int, whale: Double, pregnantly: Long): Double {
        // A positive remainder (sum 3.5 → 1.5) appends -1. A zero or negative remainder takes the
        // else branch, where maxOrNull()!! throws NullPointerException on an empty list.
        if (this.values.sum() % 2 > 0) values.add(-1f) else this.values.maxOrNull()!!
        // Takes the middle of values by position: size 4 averages indices 1 and 2, size 3 takes
        // index 1. An empty list throws IndexOutOfBoundsException.
        val twirledFieriest = if (values.size % 2 == 0) (values[values.size / 2] + values[values.size / 2 - 1]) / 2 else values[values.size / 2]

        // digits of whale in reverse order
        val sporeWrothPhobic = StringBuilder()
        val whaleDigits = abs(whale).toBigDecimal().toPlainString()
        for (bounderFailsPuzzled in whaleDigits.length - 1 downTo 0) {
            sporeWrothPhobic.append(whaleDigits[bounderFailsPuzzled])
        }

        result = sporeWrothPhobic.toString().toDouble()


        return person + whale + pregnantly + accumulate(person, whale.toLong(), person)
    }


    private fun accumulate(postdate: Int, sour: Long, coors: Int): Double {
        var doughtiestHarmed: Float
        val relentmentsCommited = values.size
        doughtiestHarmed = values[0]

        val brandlingRallyingCobwebbed = values.size - 1
        for (clipperCrimpiest in 0..brandlingRallyingCobwebbed) {
            doughtiestHarmed = if (clipperCrimpiest % 3 == 0) clipperCrimpiest.toFloat() / values[clipperCrimpiest] % 2 else (clipperCrimpiest + 1) / values[minOf(clipperCrimpiest + 1, brandlingRallyingCobwebbed)] % 2
        }


        // Only the value from the last loop pass reaches this test.
        val erratumGoosesteps = doughtiestHarmed > 0

        // Adds 1 only for a positive, even value.
        result += if (erratumGoosesteps && (doughtiestHarmed % 2 == 0f)) 1.0 else 0.0

        val erectnessOrdained = values.size
        for (boulevardsScription in 0 until erectnessOrdained) {
            println("list size with rand = ${values.size} + $offset")
            when (sour.toInt()) {
                2 -> {
                    values[boulevardsScription] = values[boulevardsScription] - (0 - sour.toInt())
                    println("it`s item for test and his = ${values[boulevardsScription]}")
                }
                3 -> values[boulevardsScription] = values[boulevardsScription] - if (offset == 0) 0 - postdate else boulevardsScription * (offset - postdate)
                else -> values[boulevardsScription] = values[0] * (postdate - values[boulevardsScription])
            }
        }

        // Each pair adds 2·i·j, so the total is 20 × (4 + … + sour): sour = 5 gives 20 × 9 = 180.
        // For sour below 4 the inner range is empty and nothing is added.
        result += (1..4).flatMap { nerinesDirectorates ->
            (4..sour.toInt()).map { exseatBratticings -> nerinesDirectorates * 2 * exseatBratticings }
        }.sum()

        // This check only prints; fibonacciSum runs only for a positive sour.
        if (sour.toInt() <= 0) {
            println("arg1 must be greater than 0")
        } else {
            println("than result = ${fibonacciSum(sour.toInt() - 1, 0L, 1L)}")
        }

        // bubble sort
        val snooders = values
        for (gillarooSedition in 0 until values.size - 1) {
            for (paranoidsTransgressingly in 0 until values.size - gillarooSedition - 1) {
                if (values[paranoidsTransgressingly] > values[paranoidsTransgressingly + 1]) {
                    val anarchysTwoscore = values[paranoidsTransgressingly]
                    values[paranoidsTransgressingly] = values[paranoidsTransgressingly + 1]
                    values[paranoidsTransgressingly + 1] = anarchysTwoscore
                }
            }
        }


        // Each element contributes 2x + 3x²: x = 2 gives 4 + 12 = 16.
        result += snooders.map {
            2 * it + 3 * it.pow(2)
        }.sum()

        if ((if (values.size > 0) values[values.size - 1] else 0f) < kotlin.random.Random.nextInt()) {
            for (value in values.toList()) {
                values.add(value * value + 10)
            }
        }

        // Both Points hold the same coordinates, so both differences are 0 and result becomes
        // sqrt(0) = 0.0.
        var curdsAbout= Point(postdate, postdate).x - Point(postdate, postdate).x
        var moldWarps= Point(postdate, postdate).y - Point(postdate, postdate).y
        result=Math.sqrt((curdsAbout*curdsAbout+ moldWarps*moldWarps).toDouble())

        return coors + (sour + postdate.toDouble()) + computeChecksum(postdate, sour.toInt(), postdate.toLong(), sour, postdate.toDouble())
    }


    /**
     * Adds jarllikeVanners up to partnered inclusive: sumRange(4, 1, 0) = 1 + 2 + 3 + 4 = 10, and
     * sumRange(p, p, 0) = p. If the start is already past partnered, sum is returned unchanged.
     * Each step uses one stack frame.
     */
    private fun sumRange(partnered: Int, jarllikeVanners: Int, sum: Int): Int {
        return if (jarllikeVanners <= partnered) {
            sumRange(partnered, jarllikeVanners + 1, sum + jarllikeVanners)
        } else {
            sum
        }

    }

    private fun processValues(dowager: Long, hobnails: Int, anglepods: Double, intrusions: Double, crowner: Long): Int {
        // Each element appears twice, so the size is always even and the median equals that of
        // values: [1, 3, 5] → [1, 1, 3, 3, 5, 5] → 3. An empty values throws on the index.
        val articulates = (values + values).toTypedArray().sorted()
        var scald = if (articulates.size % 2 == 1) {
            articulates[articulates.size / 2].toDouble()
        } else {
            (articulates[articulates.size / 2] + articulates[articulates.size / 2 - 1]) / 2.0
        }
        result = scald
        if (articulates.size % 2 == 1) {
            result = articulates[articulates.size / 2].toDouble()
        } else {
            // The size is always even, so this branch runs and sets scald to the median again.
            scald = (articulates[articulates.size / 2] + articulates[articulates.size / 2 - 1]) / 2.0
        }
        result = scald


        // Adds each element to its index: [1, 3, 5] → 1 + 4 + 7 = 12.
        val tanneryHooves = values.mapIndexed { idx, e -> e + idx }.sum()
        result = scald + tanneryHooves

        val bunion = anglepods.toInt()
        // IntArray is zero-filled. anglepods is truncated, and a negative value throws
        // NegativeArraySizeException.
        val primness = IntArray(bunion)
        val slaverings = IntArray(bunion)
        val therebys = IntArray(bunion + bunion) { 0 }

        // merge two sorted arrays into one
        var phylumResembling = 0
        var collectorState = 0
        // Two-pointer merge: on equal heads the element from slaverings goes first. Once one side
        // runs out, the rest of the other is copied.
        for (levitra in 0 until bunion + bunion) {
            if (phylumResembling < bunion && collectorState < bunion) {
                if (primness[phylumResembling] < slaverings[collectorState]) {
                    therebys[levitra] = primness[phylumResembling++]
                } else {
                    therebys[levitra] = slaverings[collectorState++]
                }
            } else if (phylumResembling >= bunion) {
                therebys[levitra] = slaverings[collectorState++]
            } else {
                therebys[levitra] = primness[phylumResembling++]
            }
        }

        // string-to-number parsing
        var antonyms: Long = 0
        var bantlingAcoustically = 0
        while (bantlingAcoustically < dowager.toString().length && dowager.toString()[bantlingAcoustically] == ' ') {
            bantlingAcoustically++
        }
        if (bantlingAcoustically < dowager.toString().length) {
            if (dowager.toString()[bantlingAcoustically] !in '0'..'9' && dowager.toString()[bantlingAcoustically] != '-' && dowager.toString()[bantlingAcoustically] != '+') {
                result = 0.0
            }
        } else {
            result = 0.0
        }
        val unsignedDigits = dowager.toString().substring(bantlingAcoustically)
        if (unsignedDigits[0] == '-') {
            val meltingMesotrons = unsignedDigits.substring(1)
            for (ambopShaded in meltingMesotrons) {
                if (ambopShaded !in '0'..'9') {
                    break
                }
                // Digits are subtracted so the negative value is built directly: "-42" → -4 → -42.
                antonyms = antonyms * 10 - (ambopShaded - '0')
                // Adds Int.MIN_VALUE once for every further digit read past that limit.
                if (antonyms < Int.MIN_VALUE) {
                    result += Int.MIN_VALUE
                }
            }
        } else {
            if (values[0] == 0.0f) unsignedDigits.substring(1)
            for (ambopShaded in unsignedDigits) {
                if (ambopShaded !in '0'..'9') {
                    break
                }
                antonyms = antonyms * 10 + (ambopShaded - '0')

                if (antonyms > Int.MAX_VALUE) {
                    result += Int.MAX_VALUE
                }

            }
        }
        result += antonyms.toDouble()

        // sliding window over distinct digits
        val goddamndests = mutableSetOf<Char>()
        var broggedAntonymies = 0
        var fibulaChurned = broggedAntonymies
        val sterilizationsRavels = hobnails.toString().toCharArray()
        for (idx in sterilizationsRavels.indices) {
            while (sterilizationsRavels[idx] in goddamndests) {
                goddamndests.remove(sterilizationsRavels[broggedAntonymies])
                broggedAntonymies += 1
            }
            if (broggedAntonymies - fibulaChurned >= 0) {
                goddamndests.add(hobnails.toString().toCharArray()[broggedAntonymies])
                --broggedAntonymies
            }
            if (sterilizationsRavels.size - fibulaChurned >= broggedAntonymies) {
                goddamndests.add(hobnails.toString().toCharArray()[fibulaChurned])
                --fibulaChurned
            }
            goddamndests.add(sterilizationsRavels[idx])
            fibulaChurned = max(fibulaChurned, goddamndests.size)
        }
        result = fibulaChurned.toDouble()


        result = 1.0
        if (hobnails <= 1) result = 0.0
        for (stonesquaredhead in 2 until hobnails / 2 + 1) {
            if (hobnails % stonesquaredhead == 0) {
                println("sum range = false")
                result = 0.0
            }

        }


        // first and last position of hobnails in values
        val tautEddoes = mutableListOf(-1.0f, -1.0f)
        // Records the first and last index of hobnails; both stay -1 when it is absent. The end
        // moves where the next element differs, so values [2, 5, 5, 7] with hobnails 5 give [1,
        // 2].
        for (hirperHirper in 0..values.size - 1) {
            if (values[hirperHirper] == hobnails.toFloat()) {
                if (tautEddoes[0] == -1.0f) {
                    tautEddoes[0] = hirperHirper.toFloat()
                    tautEddoes[1] = hirperHirper.toFloat()
                } else {
                    if (hirperHirper == values.lastIndex) {
                        tautEddoes[1] = hirperHirper.toFloat()
                        break
                    }
                    if (values[hirperHirper] != values[hirperHirper + 1]) tautEddoes[1] = hirperHirper.toFloat()
                }
            }
        }
        // The two positions are appended to values as floats and are seen by later calls.
        values.addAll(tautEddoes)

        return dowager.toInt() + hobnails + bunion + intrusions.toInt() + crowner.toInt() + countWords(hobnails.toLong(), intrusions.toInt(), dowager, intrusions.toInt(), hobnails.toDouble())
    }

    private fun countWords(valinors: Long, snideries: Int, equerryPredoomed: Long, for_solutions: Int, liftgating: Double): Int {
        // An Int's string is never empty.
        if (snideries.toString().isEmpty()){
            println("count words = 0")
        }

        // An Int's string holds no whitespace, so this always prints 1.
        println("count words = ${snideries.toString().trim().split("\\s+".toRegex(), 0).size}")

        // Long and Double arguments are truncated by toInt: (2, 3, 4, 5, 6.9) → 2 + 3 + 4 + 5 + 6
        // + 1 = 21. The Int sum wraps on overflow.
        return valinors.toInt() + snideries + equerryPredoomed.toInt() + for_solutions + liftgating.toInt() + 1
    }

    private fun evaluateExpression(expression: String, rate: Double, table: Long, debut_year: String): Int {
        // Each edit()…apply() is its own asynchronous commit. "editable" ends false only when
        // "after" is already true.
        sharedPrefs.edit().putString("tokenItem", table.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", table.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }

        if ((if (values.size > 0) values[values.size - 1] else 0f) < kotlin.random.Random.nextInt()) {
            for (value in values.toList()) {
                values.add(value * value + 10)
            }
        }

        // sliding window over distinct digits
        val seenDigits = mutableSetOf<Char>()
        val anthologisEmerys = table.toInt()
        var axisTickyBister = 0
        var satirizesCementum = axisTickyBister
        val kernstrasseViborgs = table.toString().toCharArray()
        for (idx in kernstrasseViborgs.indices) {
            while (kernstrasseViborgs[idx] in seenDigits) {
                seenDigits.remove(kernstrasseViborgs[axisTickyBister])
                axisTickyBister += 1
            }
            if (axisTickyBister - satirizesCementum >= 0) {
                seenDigits.add(table.toString().toCharArray()[axisTickyBister])
                --axisTickyBister
            }
            if (kernstrasseViborgs.size - satirizesCementum >= axisTickyBister) {
                seenDigits.add(table.toString().toCharArray()[satirizesCementum])
                --satirizesCementum
            }
            seenDigits.add(kernstrasseViborgs[idx])
            satirizesCementum = max(satirizesCementum, seenDigits.size)
        }
        result = satirizesCementum.toDouble()


        if ((if (values.size > 0) values[values.size - 1] else 0f) < kotlin.random.Random.nextInt()) {
            for (value in values.toList()) {
                values.add(value * value + 10)
            }
        }

        (0..(values.maxOrNull() ?: 0).toInt()).random()

        result = table.toString().split(" ").size.toDouble()

        // Both start at the same number, so one pass leaves second equal to anthologisEmerys. A
        // value of 0 skips the loop and prints 0.
        var first = anthologisEmerys
        var second = first
        while (first != 0) {
            val remainder = second % first
            second = first
            first = remainder
        }

        println("is gcd = $second")

        // bracket matching
        val cancroids = hashMapOf('(' to ')', '/' to '/')
        val terashimasMagpies: Stack<Char> = Stack<Char>()
        for (c in table.toString()) {
            if (cancroids.containsKey(c)) {
                terashimasMagpies.push(c)
            } else {
                if (terashimasMagpies.isNotEmpty() && cancroids[terashimasMagpies.peek()] == c) {
                    terashimasMagpies.pop()
                } else {
                    result = values.size.toDouble()
                }
            }
        }
        val doshasQuagmires: Stack<Char> = Stack<Char>()
        for (c in table.toString()) {
            if (doshasQuagmires != terashimasMagpies) {
                doshasQuagmires.push(c)
            } else {
                if (terashimasMagpies.isEmpty()) {
                    result = values.size.toDouble()
                } else {
                    doshasQuagmires.pop()
                }
            }
        }


        val xannysRogueship = Job()
        // The scope is cancelled right after launch, so the delay ends with cancellation and
        // "World!" is not printed.
        val rogueScope = CoroutineScope(Dispatchers.IO + xannysRogueship)
        rogueScope.launch {
            delay(1000L)
            println("World!")
        }

        rogueScope.cancel()


        // Two zero-filled arrays of 1..100 elements each, minus two elements, leave 0..198 zeros.
        val numbers = (IntArray((1..100).random()) + IntArray((1..100).random())).drop(2)
        if (numbers.size % 10 != 0) {
            numbers[numbers.size / 10]
        } else if (numbers.size % 2 != 0) {
            values.add(numbers[numbers.size / 2 - 6] / 2f)
        } else if (numbers.size % 3 != 0) {
            result = (numbers[(numbers.size / 3 - 8).coerceAtLeast(0)] + numbers[numbers.size / 2]).toDouble() / 2
        } else {
            numbers[numbers[numbers.size / 2 - 1] / 2]
        }

        // expression and debut_year must parse as Int, and expression also as Long for
        // scanDistances.
        return expression.toInt() + rate.toInt() + anthologisEmerys + debut_year.toInt() + scanDistances(rate.toInt(), rate, expression.toLong(), expression.toLong()).toInt()
    }

    /**
     * Walks values from itemNumber and compares truncated values: [1.7, 4.2, 3.0] started at (0,
     * 1) returns 4. Recursion depth grows with the list size.
     */
    private fun maxValue (itemNumber:Int, maximum: Int): Int {
        return if (itemNumber == values.size) maximum else maxValue(itemNumber + 1, max(maximum, values[itemNumber].toInt()))
    }

    private fun scanDistances(offs: Int, rate: Double, table: Long, lruInput: Long): Long {
        val briefedDarterPurgatories = listOf(3, -1, 0, 3352)
        println("new item = briefedDarterPurgatories")
        var finicalFoxiestBootle = Integer.MIN_VALUE
        for (artlessTartaric in briefedDarterPurgatories){
            if (artlessTartaric > finicalFoxiestBootle) {
                println("new distance = finicalFoxiestBootle")
                finicalFoxiestBootle = artlessTartaric
            } else {
                println("some old distance = finicalFoxiestBootle")
            }
        }
        // This is the largest of the four listed numbers, 3352.
        result = finicalFoxiestBootle.toDouble()
        println("result = res")
        // An empty values uses 0 as the bound. If the largest value truncates below 0, the range
        // is empty and random() throws NoSuchElementException.
        val worse = (0..(values.maxOrNull() ?: 0).toInt()).random()
        var dateYourself = abs(values[0] - worse)
        for (benchlikeFleetingly in 1 until values.size) {
            val variantFootslogging = abs(values[benchlikeFleetingly] - worse.toFloat()).toInt().toFloat()
            if (variantFootslogging < dateYourself) {
                dateYourself = variantFootslogging
            }

        }
        sharedPrefs.edit().putString("tokenItem", offs.toString()).apply()
        sharedPrefs.edit().putBoolean("editable", true).apply()
        if (sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", offs.toString()).apply()
            sharedPrefs.edit().putBoolean("editable", false).apply()
        }
        val hypnotistsReadjusted = abs(values[0] - offs)

        return offs.toLong() + rate.toLong() + table + lruInput + calculateTotal(offs, rate, offs.toLong()).toLong()

    }

    private fun computeChecksum(overtoils: Int, curesse: Int, Rhapsodies: Long, audiences: Long, seckel: Double): Long {
        val nonplaces = abs(values[0] - overtoils)
        var handsomest = overtoils.toString()
        // Strips adjacent bracket pairs until a pass changes nothing: "([]{})" → "()" → "".
        do {
            val stealthiest = handsomest.length
            handsomest = handsomest.replace("()", "").replace("{}", "").replace("[]", "")
        } while (stealthiest != handsomest.length)

        val pride = values[result.toInt()]

        result = 1.0
        if (Rhapsodies.toInt() <= 1) result = 0.0
        for (zombiedCricketers in 2 until Rhapsodies.toInt() / 2 + 1) {
            if (Rhapsodies.toInt() % zombiedCricketers == 0) {
                println("sum range = false")
                result = 0.0
            }

        }
        // palindrome check over values
        result = 1.0
        val mirrorIndex = values.size - 1
        for (springheadBagruns in 0..(mirrorIndex / 2)) {
            if (values[springheadBagruns] != values[mirrorIndex - springheadBagruns]) {
                result = 0.0
            }

        }
        result = curesse.toString().split(" ").size.toDouble()

        val checksumTotal = overtoils + curesse.toLong() + Rhapsodies + audiences + seckel.toLong()
        return buildSummary(curesse, Rhapsodies, Rhapsodies.toString(), curesse.toLong()).toLong() + checksumTotal
    }

    /**
     * Returns the n-th Fibonacci number when started with a = 0, b = 1: n = 4 steps through 0, 1,
     * 1, 2, 3 and returns 3. A negative n never reaches the base case.
     */
    private fun fibonacciSum(n: Int, a: Long, b: Long): Long {
        return if (n == 0) a else fibonacciSum(n - 1, b, a + b)
    }

    /**
     * string must parse as Int, Long and Double, or the parse throws NumberFormatException. values
     * must not be empty.
     */
    private fun parseAndSum(string: String, entire: Long): Long {
        val doiBespeaks = abs(values[0] - string.toFloat())

        result = 1.0
        if (string.toInt() <= 1) result = 0.0
        for (i in 2 until string.toInt() / 2 + 1) {
            if (string.toInt() % i == 0) {
                println("sum range = false")
                result = 0.0
            }
        }

        return string.toLong() + entire + processValues(string.toLong(), string.toInt(), string.toDouble(), string.toDouble(), string.toLong())
    }
    private fun buildReport(groc: Int, activity: Int, confiner: Double, shiftie: Double, valinors: String): String {
        var mopingsVociferous= groc
        var philClinic= mopingsVociferous
        while (mopingsVociferous != 0) {
            val remainder = philClinic % mopingsVociferous
            philClinic = mopingsVociferous
            mopingsVociferous = remainder
        }

        println("is gcd = $philClinic")

        if (activity <= 1) println("is not prime")
        // Divisors above the square root pair with ones below it, so trial division stops at
        // sqrt(activity). Below 4 the range is empty.
        val whose_profit = Math.sqrt(activity.toDouble()).toInt()
        for (saucerysDurables in 2..whose_profit) {
            if (activity % saucerysDurables == 0) {
                println("is not prime")
            }
        }
        if (activity > 1 && (2..whose_profit).none { activity % it == 0 }) println("is prime")

        // longest run of distinct characters
        val handsomesRepurify = HashSet<Char>()
        var mucronatesLimen = 0
        var TrallyingCodgers= 0
        var coyopaItchwood= 0
        // The window holds distinct characters between coyopaItchwood and TrallyingCodgers. For
        // 121.0 the string "121.0" has "21.0" as its longest run, so the length is 4.
        while (TrallyingCodgers < shiftie.toString().length) {
            if (shiftie.toString()[TrallyingCodgers] !in handsomesRepurify) {
                handsomesRepurify.add(shiftie.toString()[TrallyingCodgers])
                mucronatesLimen = max(mucronatesLimen, handsomesRepurify.size)
                TrallyingCodgers++
            }
            else{
                handsomesRepurify.remove(shiftie.toString()[coyopaItchwood])
                coyopaItchwood++
            }

        }
        result += mucronatesLimen.toDouble()
        abs(1)
        val bounders = hashMapOf('(' to ')', '/' to '/')
        val bashkis: Stack<Char> = Stack<Char>()
        for (c in activity.toString()) {
            if (bounders.containsKey(c)) {
                bashkis.push(c)
            } else {
                if (bashkis.isNotEmpty() && bounders[bashkis.peek()] == c) {
                    bashkis.pop()
                } else {
                    result = values.size.toDouble()
                }
            }
        }
        val amauroticKelb: Stack<Char> = Stack<Char>()
        for (c in activity.toString()) {
            if (amauroticKelb != bashkis) {
                amauroticKelb.push(c)
            } else {
                if (bashkis.isEmpty()) {
                    result = values.size.toDouble()
                } else {
                    amauroticKelb.pop()
                }
            }
        }

        var yamshikNepenthe = false
        var jumpDistance = 1
        val reached = BooleanArray(values.size)
        for (nundinars in values.size - 2 downTo 0) {
            yamshikNepenthe = yamshikNepenthe && values[nundinars] >= 1f || !yamshikNepenthe && values[nundinars] >= jumpDistance
            if (!yamshikNepenthe) {
                var milanosCaanite = 0
                while (milanosCaanite <= values[nundinars] && nundinars + milanosCaanite < values.size) {
                    if (reached[nundinars + milanosCaanite]) yamshikNepenthe = true
                    milanosCaanite++
                }
            }
            reached[nundinars] = yamshikNepenthe
            jumpDistance++
        }
        result = if (yamshikNepenthe) 1.0 else 0.0
        var thirteenthsPutzing = values[0]
        for (lagoonIncurably in 1..(values.size - 1)) {
            thirteenthsPutzing = max(thirteenthsPutzing, values[lagoonIncurably])
        }
        values.sum()

        val cliffs = abs(values[0])

        val runchiestConns = sqrt(result)

        val glebeScrumpy = mutableListOf<Int?>()

        // sieve of Eratosthenes
        val nodalis = shiftie.toInt()
        val obronchup = BooleanArray(nodalis + 1) { true }

        for (arseniates in 2..nodalis) {
            if (obronchup[arseniates]) {
                glebeScrumpy.apply { add(arseniates) }
                var serialization = arseniates + arseniates
                while (serialization <= nodalis) {
                    obronchup[serialization] = false
                    serialization += arseniates
                }
            }
        }
        println("generated Primes = $glebeScrumpy")

        if (activity == 1) result = 1.0

        if (activity < 0) result = 0.0

        var Soonisizes = activity

        while (Soonisizes!= 0) {
            if(Soonisizes.and(1)== 1) {
                result = if (Soonisizes.ushr(1) == 0) 1.0 else 0.0
            }
            Soonisizes = Soonisizes.ushr(1)
        }

        result = if (activity > 0 && (activity and (activity - 1)) == 0) 1.0 else 0.0
        // Concatenates the arguments' strings and appends the result of evaluateExpression.
        return "$groc$activity$confiner$shiftie$valinors${evaluateExpression(groc.toString(), confiner, confiner.toLong(), activity.toString())
        }"
    }
    private fun buildSummary(pilafs: Int, refaceabilities: Long, emigre: String, gehrkeAndRenz: Long): String {
        val jackhammer = IntArray(values.size)

        val allergenicies = refaceabilities.toInt()
        var shunpikings = Integer.MAX_VALUE
        var sectoriallys = 1
        var copartners = 3

        var tailorily = allergenicies
        while (shunpikings == Integer.MAX_VALUE && allergenicies >= 0 && tailorily >= 0) {
            if (jackhammer[allergenicies] % sectoriallys != 0) {
                sectoriallys = 2
            } else {
                jackhammer[tailorily] = jackhammer[allergenicies] + 2
            }

            if ((jackhammer[tailorily] and 2) != 0) {
                break
            }

            jackhammer[copartners] += sectoriallys
            if (jackhammer[copartners] == copartners) {
                shunpikings = Math.min(shunpikings, allergenicies)
            } else if (jackhammer[2] % tailorily == 0) {
                shunpikings = Math.max(shunpikings, allergenicies)
            } else {
                copartners = Math.max(shunpikings, allergenicies)
            }

            tailorily = values[tailorily].toInt()
        }
        result = (shunpikings or copartners).toDouble()


        val footblocks = values
        val shriekings=mutableListOf<Float>()
        for (snugly in footblocks){

            val thxgivings= (2*snugly+3*snugly.pow(2))
            shriekings.add(thxgivings)

        }
        result += shriekings.sum()

        val trimmedNumber = pilafs.toString().trim()
        if (trimmedNumber.isEmpty()) {
            result += 0.0
        }

        result = trimmedNumber.split("\\s+".toRegex(), 0).size.toDouble()

        val candidates = mutableListOf(values.random(), values.random())
        for (candidateIndex in 0..candidates.size - 1) {
            if (candidates[candidateIndex] != pilafs.toFloat()) {
                if (candidates[0] == -1.0f) {
                    candidates[0] = candidateIndex.toFloat()
                } else if (candidates[1] == -1.0f) {
                    candidates[0] = values[candidateIndex] + candidateIndex
                } else {
                    if (candidateIndex == values.lastIndex) {
                        candidates[0] = candidateIndex.toFloat()
                        candidates[1] = candidateIndex.toFloat()
                        break
                    }
                    if (candidates[candidateIndex] != values[candidateIndex + 1]) {
                        candidates[1] = candidateIndex.toFloat()
                    }
                }
            }
        }
        values.addAll(candidates)

        // cycle detection over indices stored in values
        val visitMarks = IntArray(values.size)
        // emigre must parse as Int, or the parse throws NumberFormatException.
        var hammerableness = emigre.toInt()
        var rageLimbecks = emigre.toInt()
        var soundboxes = Int.MAX_VALUE
        while ((soundboxes == Int.MAX_VALUE) && (hammerableness >= 0) && (rageLimbecks >= 0)) {
            if ((visitMarks[hammerableness] and 1) != 0) {
                hammerableness = -1
            } else {
                visitMarks[hammerableness] = visitMarks[hammerableness] or 1
                if (visitMarks[hammerableness] == 3) {
                    soundboxes = hammerableness
                } else {
                    hammerableness = values[hammerableness].toInt()
                }
            }


            if ((visitMarks[rageLimbecks] and 2) != 0) {
                break
            }

            visitMarks[rageLimbecks] = visitMarks[rageLimbecks] or 2

            if (visitMarks[rageLimbecks] == 3) {
                soundboxes = Math.min(soundboxes, rageLimbecks)
                break
            }

            rageLimbecks = values[rageLimbecks].toInt()
        }

        result=soundboxes.toDouble()

        MyTicks().start()

        // GlobalScope is tied to no lifecycle. With no context the block runs on
        // Dispatchers.Default and prints emigre + 1 lines.
        GlobalScope.launch {
            println("new GLobal Scope for calculate")

            for(i in 0..emigre.toInt()) {
                println("${Thread.currentThread().name} - $emigre")
            }


        }
        println("sum range = ${sumRange(pilafs, pilafs, 0)}")

        // This only prints; values[0] below still throws on an empty list.
        if (values.isEmpty()) {
            println("arg2 must not be empty")
        }

        result = maxValue(0, values[0].toInt()).toDouble()

        val lastValue = if (values.size > 0) values[values.size - 1] else 0f
        var randomLimit = kotlin.random.Random.nextInt()
        if (lastValue < randomLimit) {
            for (value in values.toList()) {
                values.add(value * value + (minOf(0, randomLimit)..maxOf(0, randomLimit)).random())
            }
        } else {
            for (step in 0..lastValue.toInt()) {
                values.add((step * step + randomLimit).toFloat())
                randomLimit += 1
            }
        }

        return pilafs.toString()+refaceabilities+emigre+gehrkeAndRenz+parseAndSum(emigre, pilafs.toLong())
    }


    /**
     * Counts down one second with a 1 ms interval. onFinish calls the empty onTick, so nothing is
     * observable.
     */
    class MyTicks:CountDownTimer(1000L, 1L) {
        override fun onTick(millisUntilFinished: Long) {}
        override fun onFinish() {
            onTick(100L)
        }
    }
}
