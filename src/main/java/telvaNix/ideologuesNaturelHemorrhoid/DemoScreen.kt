/*
 * Runs a chain of private number and string routines that all read and rewrite two shared fields:
 * values, a mutable float list, and result, a string that most steps overwrite or append to.
 * Control moves through return expressions: averageAndPermute calls animateScale, which calls
 * quadraticSolve, then calculateMetrics, sumRandomRange, palindromeCheck, bubbleSortPasses,
 * sortAndLoadFile, parseWordLengths and finally runTokenTasks, whose result is plain arithmetic.
 * Each method returns its own inputs combined with the value of the next call. Several steps
 * append to or reorder values, so later steps see the list as earlier steps left it. The lateinit
 * Android members are checked with isInitialized in runTokenTasks, while sortAndLoadFile reads
 * them inside a try that catches the failure.
 */
package telvaNix.ideologuesNaturelHemorrhoid

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.util.SparseBooleanArray
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.core.app.ActivityCompat
import elreRia.AbsoluteDifference
import elreRia.AffineAppender
import elreRia.AverageFormatter
import elreRia.Atan2Calculator
import elreRia.Atan2Scaler
import elreRia.BuilderToString
import elreRia.BoxedIntAdder
import elreRia.CharSetMaxTracker
import elreRia.CharSetRemover
import elreRia.CharSetTracker
import elreRia.CosineScaler
import elreRia.LongDigitDiff
import elreRia.DigitCountOffset
import elreRia.DroppedListIterator
import elreRia.LoggedErrorReporter
import elreRia.ErrorMessageBuilder
import elreRia.FloatListAdder
import elreRia.FloatListInserter
import elreRia.FloatSumListAdder
import elreRia.FormatHelper
import elreRia.SquareIteratorOffset
import elreRia.IntRangeIteratorFactory
import elreRia.IntegerDifferenceFormatter
import elreRia.IoScopeFactory
import elreRia.ListFactory
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListScaledGetter
import elreRia.ListSizeOffset
import elreRia.ListSizeToString
import elreRia.ListFormatter
import elreRia.ListTailGetter
import elreRia.ListsConcatenator
import elreRia.LongDigitAppender
import elreRia.MixedStringConcat
import elreRia.PaddingFormatter
import elreRia.PairTaggedBuilder
import elreRia.ProductSubtractCalc
import elreRia.RandomCharMembership
import elreRia.RandomIntSource
import elreRia.RegexMatcher
import elreRia.ReverseCharAt
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SineScaler
import elreRia.SqrtRatioCalc
import elreRia.StringBuilderCreator
import elreRia.StringPairConcat
import elreRia.CheckedHalfLength
import java.io.File
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Locale
import java.util.Random
import java.util.Stack
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.NotImplementedError
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Extends BaseCalculator and overrides its unsupported(). The constructor parameter apis also
 * initialises the mutable property of the same name.
 */
class DemoScreen(apis: ResultStore) : BaseCalculator() {
    /**
     * Read by runTokenTasks only after an isInitialized check. sortAndLoadFile reads it inside a
     * try block, so an unassigned value becomes a caught exception there.
     */
    lateinit var context: Context

    /**
     * Used only by sortAndLoadFile to start the file chooser. An unassigned value throws there and
     * is handled by that method's catch.
     */
    lateinit var activity: Activity

    /**
     * Every read and write in runTokenTasks is guarded by isInitialized, so preference updates are
     * skipped until this is assigned.
     */
    lateinit var sharedPrefs: SharedPreferences

    var apis: ResultStore = apis
    private val delay: Int = SeededRandom.seededNextInt(1000L)
    var result: String = "0"
    /**
     * Working list for every method. Several read values[0] or the last element, some append sums
     * or distances, and the bubble passes reorder it in place.
     */
    var values: MutableList<Float> = ArrayList()
    var text: String = ""

    /**
     * unsupported() is called first. As overridden below, it throws NotImplementedError.
     */
    init {
        unsupported();
        // Random(1000L) has a fixed seed, so its first nextInt() gives the same value on every
        // run.
        result = this.runTokenTasks(Random(1000L).nextInt() + 0, SeededRandomOffset.seededIntPlus(1000L, 0).toDouble()).toString();

        apis.loadNames()
        apis.findItem("stringes")
        RandomSeedDispatcher.seedAndDispatch(1000, apis)
        apis.loadNames()
        RandomSeedDispatcher.seedAndDispatch(1000, apis)
    }

    /**
     * Returns digitSource + seed + flags + weight + bonus plus the chained sumRandomRange value.
     * For example, seed 2, digitSource 10, flags 3, weight 0.5 and bonus 1 give 16.5 before that
     * value is added. The steps in between only change result and values.
     */
    private fun calculateMetrics(seed: Int, digitSource: Long, flags: Long, weight: Double, bonus: Int): Double {
        if (seed.toString().length == 0) {
            result = ListSizeToString.sizeAsString(values);
        }
        // values.get(0) throws on an empty list, so at least one value is required. The first
        // element is the pivot. Later elements whose truncated value is at most k go to
        // lower, the rest go to higher, and the pivot goes to neither: [3, 1, 5, 3.7]
        // gives [1, 3] and [5].
        val k = values.get(0).toInt();
        val lower: MutableList<Int> = ArrayList();
        val higher: MutableList<Int> = ArrayList();
        if (1 < values.size) {
            for (i in 1..<values.size) {
                if (values.get(i).toInt() <= k) {
                    lower.add(values.get(i).toInt());
                } else {
                    higher.add(values.get(i).toInt());
                }
            }
        }

        result = ListsConcatenator.concatListsToString(lower, higher);
        // toInt() keeps only the low 32 bits of the Long flags.
        var n: Int = flags.toInt();
        if (n == 1) {
            result = "true";
        }
        if (n < 0) {
            result = "false";
        }
        // ushr fills with zeros, so a negative n also reaches 0 after 32 shifts. Each time the low
        // bit is set, result records whether that bit is the highest one left. For n = 5 (binary
        // 101), bit 0 writes "false" and bit 2 writes "true".
        while (n != 0) {
            if ((n and 1) == 1) {
                result = (n shr 1 == 0).toString();
            }
            n = n ushr 1;
        }
        // Replaces whatever the bit loop left in result.
        result = "false";

        // An empty list counts as a tail of 0.0f. The loop walks a snapshot copy, so changes made
        // to values during the loop do not disturb the iteration.
        if ((if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0.0f) < RandomIntSource.nextRandomInt()) {
            for (currentValue in values.toList()) {
                val squared = currentValue * currentValue;
                FloatSumListAdder.addSumToList(squared, 10, values);
            }
        }

        val digitsBuilder = StringBuilder();
        // Walks i down to 0 and hands each index, together with digitSource, to LongDigitAppender.
        var i = LongDigitDiff.digitCountMinusLong(digitSource, 1);
        while (i >= 0) {
            LongDigitAppender.appendDigitAt(digitSource, i, digitsBuilder);
            i--;
        }
        result = BuilderToString.builderToString(digitsBuilder, "dowriesWindsorAlgarve.toString()");

        if (flags.toString().length == 0) {
            result = "0";
        }

        // Longest run of distinct characters, kept as (start, end)
        val charIndexMap: MutableMap<Char, Int> = LinkedHashMap()
        // The window starts as (0, 1), a length of 1. The decimal text of flags always has at
        // least one character.
        var longest = Pair(0, 1)
        var windowStart = 0

        var j = 0
        val length2 = flags.toString().length
        while (j < length2) {
            val currentChar = flags.toString()[j]
            if (charIndexMap.containsKey(currentChar)) {
                // Math.max stops windowStart from moving backward when the repeated character's
                // stored index lies before the current window.
                windowStart = Math.max(windowStart, BoxedIntAdder.add(charIndexMap.get(currentChar), 1))
            }
            // Only a strictly longer window replaces longest, so among equal lengths the earliest
            // one is kept.
            if (longest.second - longest.first < j - windowStart + 1) {
                longest = Pair(windowStart, j + 1)
            }
            // Keeps only the latest index of each character, which is the index the repeat test
            // above reads.
            charIndexMap[currentChar] = j
            j++
        }
        result = IntegerDifferenceFormatter.formatDifference(longest.second, longest.first);

        val tail = if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0.0f
        var bound = RandomIntSource.nextRandomInt()
        // When the tail is below the random bound, each snapshot element is squared and passed on
        // with a random count from 0..bound. A negative bound makes that range empty, and random()
        // then throws NoSuchElementException.
        if (tail < bound) {
            for (currentValue in values.toList()) {
                val squared = currentValue * currentValue;
                FloatSumListAdder.addSumToList(
                    squared,
                    (0..bound).random(),
                    values
                );
            }
        } else {
            val last = tail.toInt()
            // The tail is truncated first: 2.7 gives steps 0, 1 and 2, and each passes step*step +
            // bound. A negative tail skips the loop.
            if (last >= 0) {
                for (step in 0..last) {
                    bound = FloatListAdder.addFloatAndSum(
                        (step * step + bound).toFloat(),
                        values,
                        bound,
                        1
                    );
                }
            }
        }

        val set = HashSet<Char>()
        var maxLength = 0
        var start = 0
        var end = 0
        // Two-pointer window over the decimal digits of digitSource. end advances when its digit
        // is not in set; otherwise start advances and that index goes to CharSetRemover. The loop
        // ends once end passes the last digit.
        while (end < digitSource.toString().length) {
            val currentChar = digitSource.toString()[end]
            if (!set.contains(currentChar)) {
                maxLength = CharSetTracker.trackCharMax(digitSource.toString(), end++, set, maxLength)
            } else {
                CharSetRemover.removeCharAt(digitSource.toString(), start++, set)
            }
        }
        result = result + maxLength.toString();
        val seedValue = seed.toDouble()
        val flagsValue = flags.toDouble()
        // seed and flags are widened to Double, so the whole sum is computed in Double.
        return digitSource + seedValue + flagsValue + weight + bonus + sumRandomRange(seedValue, seed, flagsValue);
    }

    /**
     * Mixes random angles into one appended value, runs several index and string scans over values
     * and end, and appends a distance figure. It returns palindromeCheck(start as Long) parsed as
     * Long plus end, start and step.
     */
    private fun sumRandomRange(start: Double, end: Int, step: Double): Long {

        // A negative end makes the range empty, and random() throws NoSuchElementException.
        val rand = (0..end).random()
        // maxOrNull() is null for an empty list, so the range falls back to 0..0 and yields 0. A
        // negative maximum gives an empty range, which throws. The same pattern recurs below.
        val rnd3 = (0..(values.maxOrNull()?.toInt() ?: 0)).random()
        // Converts degrees to radians: 90 gives PI/2.
        val radians3 = rnd3 * (PI / 180)
        val rnd4 = (0..(radians3.toInt())).random()
        val half3 = radians3 / 2.0
        val sinx2 = sin(half3)
        val sinx = sin(half3) * sinx2
        val cosx2 = cos(((0..(values.maxOrNull()?.toInt() ?: 0)).random() * (PI / 180)))
        val x0 = CosineScaler.scaledCosine(((0..(values.maxOrNull()?.toInt() ?: 0)).random()).toDouble(), (PI / 180), cosx2)
        val half4 = rnd4 / 2.0
        val x_1 = SineScaler.sineScaleShift(half4, sin(half4) * x0, sinx)
        val x_2_hat = SineScaler.scaledSineOfRatio(x_1, 2.0, sin(half4))

        val cosx1 = cos(((0..(values.maxOrNull()?.toInt() ?: 0)).random() * (PI / 180)))
        val x01 = CosineScaler.scaledCosine(((0..(values.maxOrNull()?.toInt() ?: 0)).random()).toDouble(), (PI / 180), cosx1)
        val addInto1 = sin(half3) * x01
        val xTrue = SineScaler.sineScaleShift((rand / 2).toDouble(), addInto1, x_2_hat)
        val R = sqrt(x_1)
        Atan2Calculator.computeAtan2(1.0, x_1, R)

        // After this append, values has at least one element, so the index reads below have a
        // first element.
        values.add((rand * xTrue).toFloat());

        // Flags are filled from the second-to-last index backward, and the last flag stays false.
        // Index i is set if its value reaches 1 when the next flag is set, or reaches threshold
        // when it is not. threshold equals size - 1 - i at each step. For [2, 0.5], index 0 sees
        // threshold 1 and a clear next flag, and 2 >= 1 sets it.
        var includeInSum = BooleanArray(values.size)

        for (i in includeInSum.indices) {
            includeInSum[i] = false
        }

        var threshold = 1
        for (i in values.size - 2 downTo 0) {
            includeInSum[i] =
                (includeInSum[i + 1] && values[i] >= 1.0f) || ((!includeInSum[i + 1]) && values[i] >= threshold)
            if (!includeInSum[i]) {
                var ab = 0
                // Failing that, index i is set when any flag within values[i] steps ahead is
                // already set. The scan stops at the end of the list.
                while (ab <= values[i]) {
                    if (i + ab >= values.size) {
                        break
                    }
                    if (includeInSum[i + ab]) {
                        includeInSum[i] = true
                    }
                    ab++
                }
            }
            threshold++
        }
        val prev = includeInSum.get(0)
        var latestNumberStr = end.toString();
        var sb = "";
        var isNegative = false;
        // Parses like atoi. A sign is kept only as the first character, digits are kept, and the
        // scan stops at the first other character once something is kept or the character is not
        // whitespace. For end = -42, sb becomes "-42".
        for (i in 0..<latestNumberStr.length) {
            val c = latestNumberStr.get(i);
            if (Character.isDigit(c)) {
                sb = sb + c;
                continue;
            }

            if (sb.length == 0 && (c == '-' || c == '+')) {
                sb = sb + c;
                isNegative = c == '-';
                continue;
            }

            if (Character.isDigit(c)) {
                continue;
            }

            if (sb.length > 0 || !c.isWhitespace()) {
                break;
            }
        }

        // Appends "0" when RegexMatcher reports no match of [0-9] in sb.
        if (!RegexMatcher.regexContainsMatch("[0-9]", sb)) {
            result = result + "0";
        }
        // If sb cannot be parsed, for example "-" alone, the catch appends Int.MIN_VALUE for a
        // minus sign and Int.MAX_VALUE otherwise.
        result = result + try {
            sb.toInt()
        } catch (e: Exception) {
            (if (isNegative) Int.MIN_VALUE else Int.MAX_VALUE);
        };

        val dig = DigitCountOffset.digitCountMinus(end, 1)
        result = "true";
        // Compares values from both ends toward index dig / 2. A single mismatch turns result to
        // "false"; otherwise it stays "true". values needs at least dig + 1 elements.
        for (i in 0..dig / 2) {
            if (values.get(i) != values.get(dig - i)) {
                result = "false";
            }
        }

        var n = end;
        // Both arrays are zero-filled IntArrays of length end. A negative end throws
        // NegativeArraySizeException.
        val num1 = IntArray(n)
        val num2 = IntArray(n)

        val merged = IntArray(n + n);

        for (k in merged.indices) {
            merged[k] = 0
        }

        if (merged.size > 0) {
            var p = 0
            var q = 0
            var k = 0
            do {
                // Two-way merge that takes the smaller head, taking num2 on ties, and drains the
                // other array once one is used up. For n = 1, the first slot takes num2[0] because
                // 0 >= 0, and the second takes num1[0].
                if (p < n && q < n) {
                    if (num1[p] >= num2[q]) {
                        merged[k] = num2[q]
                        q++
                    } else {
                        merged[k] = num1[p]
                        p++
                    }
                } else if (p >= n) {
                    merged[k] = num2[q]
                    q++
                } else {
                    merged[k] = num1[p]
                    p++
                }
            } while (k++ < merged.size - 1)
        }

        // sumTo(end, end, 0) adds only the single index end, so this prints end itself, for
        // example 5 for end = 5.
        println(("sum range = " + sumTo(end, n, 0)))

        // Picks the middle index, taking the lower middle for an even size: size 4 gives 1 and
        // size 5 gives 2.
        var j2 = values.size / 2;
        if (values.size % 2 == 0) {
            values[j2];
            j2--;
        }
        values[j2];
        val previous = result
        val mapped = ArrayList<Float>(values.size)
        for (value in values) {
            AffineAppender.appendAffine(2, value, 3f * value.toDouble().pow(2.0).toFloat(), mapped)
        }
        result = ListFormatter.formatWithPrefix(mapped, previous);
        var m = values.size
        // Each step lowers the running value by 1 before comparing, so distant early values count
        // for less. [5, 1, 2, 9] gives max(4, 1) = 4, then max(3, 2) = 3. The last element is
        // never visited.
        var mx = values[0];
        var i3 = 1;
        while (i3 <= m - 2) {
            mx = Math.max(mx - 1, values[i3])
            i3++
        }

        val rad = (0..(values.maxOrNull()?.toInt() ?: 0)).random() * (PI / 180);
        val rad2 = (0..(values.maxOrNull()?.toInt() ?: 0)).random() * (PI / 180);
        val sinx4 = sin((rad / 2.0))
        val sinx3 = sin((rad / 2.0)) * sinx4
        val cosx4 = cos(((0..(values.maxOrNull()?.toInt() ?: 0)).random() * (PI / 180)))
        val x04 = CosineScaler.scaledCosine(((0..(values.maxOrNull()?.toInt() ?: 0)).random()).toDouble(), (PI / 180), cosx4)
        val scaledCosine = x04
        val sinx4_1 = sin((rad2 / 2.0))
        val haversine = SineScaler.sineScaleShift(rad2 / 2.0, sinx4_1 * scaledCosine, sinx3)
        val R_earth = 6371;
        // The Atan2Scaler result is multiplied by 6371 and appended to values below.
        val distance = R_earth * Atan2Scaler.atan2Scale(1.0, haversine, sqrt(haversine), 2.0)

        values.add(distance.toFloat())

        val whole = start.toLong()
        // palindromeCheck returns a String, so toLong() only succeeds if that text is a whole
        // number.
        return palindromeCheck(whole, start).toLong() + (end + whole + step.toLong())
    }

    /**
     * Ends the call chain. It stores sampleFrac in preferences, runs several small scans over its
     * decimal text and over values, and returns sampleFrac + populationErr truncated + 1.
     */
    private fun runTokenTasks(sampleFrac: Int, populationErr: Double): Long {
        // Each apply() updates memory at once and writes to disk in the background. "editable"
        // ends false only when "after" is already true.
        // The edits are skipped while sharedPrefs is unassigned.
        if (::sharedPrefs.isInitialized) sharedPrefs.edit().putString("tokenItem", sampleFrac.toString()).apply();
        if (::sharedPrefs.isInitialized) sharedPrefs.edit().putBoolean("editable", true).apply();

        if (::sharedPrefs.isInitialized && sharedPrefs.getBoolean("after", false)) {
            sharedPrefs.edit().putString("random item", sampleFrac.toString()).apply();
            sharedPrefs.edit().putBoolean("editable", false).apply();
        }

        // Both points come from the same coordinates, so dx and dy are 0 and result becomes "0.0".
        val dx = Point(sampleFrac, sampleFrac).x - Point(sampleFrac, sampleFrac).x;
        val dy = Point(sampleFrac, sampleFrac).y - Point(sampleFrac, sampleFrac).y;
        result = sqrt((dy * dy + dx * dx).toDouble()).toString();

        val matchingPairs = hashMapOf('(' to ')', '[' to ']', '{' to '}')
        val stack = Stack<Char>()

        // Opening brackets are pushed, and a closer pops its partner. Any other character sets
        // result to the size of values. The decimal text of an Int holds only digits and possibly
        // '-', so every character takes that branch.
        sampleFrac.toString().forEach {
            if (matchingPairs.containsKey(it)) {
                stack.push(it)
            } else if (!stack.isEmpty() && matchingPairs[stack.peek()] == it) {
                stack.pop()
            } else {
                result = values.size.toString();
            }
        }

        var intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));
        // This throws ActivityNotFoundException if nothing handles ACTION_VIEW for the URI.
        // It is skipped while context is unassigned.
        if (::context.isInitialized) context.startActivity(intent);

        println(MixedStringConcat.concatWithNumbers("Move disk from ", sampleFrac, " to ", sampleFrac));

        val job = Job()
        val scope: CoroutineScope = IoScopeFactory.createIoScope(job)
        // The scope and job are cancelled right after launch. The block prints only if it started
        // before the cancellation took effect, since it has no suspension point.
        scope.launch {
            println("Delete Firebase Instance ID");
        }

        scope.cancel();
        job.cancel();

        var nonVowelStr: StringBuilder = StringBuilder();
        val vowels = "AEIOUaeiou"
        // Keeps every character not in the vowel list. For number text that is the whole string,
        // so -12 appends "-12".
        sampleFrac.toString().forEach {
            if (!vowels.contains(it)) {
                nonVowelStr.append(it)
            }
        }
        result = result + nonVowelStr.toString();

        val m = values.size;
        val nums = IntArray(m)

        // Two walkers over the list as index links; stops where both have visited
        var sampleFrac_p1: Int = sampleFrac;
        var sampleFrac_p2: Int = sampleFrac;

        var res: Int = Int.MAX_VALUE;

        // Bit 1 marks a visit by the first walker and bit 2 a visit by the second. A cell reaching
        // 3 has been visited by both. Both walkers start at sampleFrac, so the first round marks
        // that cell 1 and then 3, and res becomes sampleFrac. A negative start leaves
        // Int.MAX_VALUE, and a start at or past m is out of range for nums.
        while (res == Int.MAX_VALUE) {
            if (sampleFrac_p1 < 0 || sampleFrac_p2 < 0) {
                break;
            }
            if ((nums[sampleFrac_p1] and 1) != 0) {
                sampleFrac_p1 = -1
            } else {
                nums[sampleFrac_p1] = nums[sampleFrac_p1] or 1;
                if (nums[sampleFrac_p1] == 3) {
                    res = sampleFrac_p1;
                } else {
                    // The next index is the current value truncated to Int.
                    sampleFrac_p1 = values[sampleFrac_p1].toInt();
                }
            }
            if ((nums[sampleFrac_p2] and 2) != 0) {
                break;
            }
            nums[sampleFrac_p2] = nums[sampleFrac_p2] or 2;
            if (nums[sampleFrac_p2] == 3) {
                res = Math.min(res, sampleFrac_p2);
                break;
            }
            sampleFrac_p2 = values[sampleFrac_p2].toInt();
        }
        result = res.toString();

        // For example, 4 and 2.9 return 4 + 2 + 1 = 7.
        return (sampleFrac.toLong() + populationErr.toLong() + 1);
    }

    /**
     * Builds an animation and scans values against a random target. It then writes two padded sums
     * into result and returns the chained quadraticSolve text parsed as Long plus scaleTo
     * truncated and scaleFrom.
     */
    private fun animateScale(scaleFrom: Long, scaleTo: Double): Long {
        // Shrinks from full size to 60% on both axes around the horizontal centre and top edge,
        // starting 1000 ms after start and lasting 3000 ms.
        val anim = ScaleAnimation(1f, 0.6f, 1f, 0.6f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .0f)
        anim.fillAfter = true // keep the result
        anim.startOffset = 1000
        anim.duration = 3000

        Math.hypot(values.sum().toDouble(), result.toDouble())
        val rnd1 = (0..(values.maxOrNull()?.toInt() ?: 0)).random()
        val target = rnd1.toFloat()
        // values.get(0) requires a non-empty list. Later differences are truncated to whole
        // numbers before comparing, but this first one is not.
        var minDiff = abs(values.get(0) - target)
        for (i in 1..<values.size) {
            val diff = AbsoluteDifference.absoluteDifferenceOf(values.get(i), target).toInt().toFloat();
            if (diff < minDiff) {
                minDiff = diff;
            }
        }
        val previous = result
        // toInt() keeps the low 32 bits. A negative upper gives an empty range, so firstSum stays
        // 0.
        val upper = scaleFrom.toInt()
        val rangeIterator = (0..upper).iterator()
        var firstSum = 0
        while (rangeIterator.hasNext()) {
            firstSum = SquareIteratorOffset.squareNextPlus(rangeIterator, firstSum)
        }
        result = PaddingFormatter.format(3, firstSum, 10, previous)
        val padded = result
        val secondIterator = IntRangeIteratorFactory.rangeIterator(0, upper) as IntIterator
        var secondSum = 0
        while (secondIterator.hasNext()) {
            secondSum = SquareIteratorOffset.squareNextPlus(secondIterator, secondSum)
        }
        result = PaddingFormatter.format(3, secondSum, 10, padded)
        return quadraticSolve(scaleFrom, scaleFrom, scaleFrom).toLong() + (scaleTo.toLong() + scaleFrom);
    }

    /**
     * Prints the average and the permutation list built from values, stores a polar magnitude and
     * digit scans of k in result, then chains into animateScale. The text parameter must parse as
     * a Long.
     */
    private fun averageAndPermute(k: Long, text: String): Long {
        // An empty list is reported here and rejected by the throw two statements later.
        // AverageFormatter still runs with a size of 0 in between.
        if (values.isEmpty()) {
            println("List cannot be empty.");
        }

        println(AverageFormatter.formatAverage(values.sum(), values.size, "average list = "));

        if (values.isEmpty()) throw IllegalArgumentException("List cannot be empty.")
        Pair(values.minOrNull() ?: 0.0f, values.maxOrNull() ?: 0.0f)

        if (values.isEmpty()) {
            println("generated Permutations = " + emptyList<Float>());
        }

        var permutations = ArrayList<Any?>()
        var integer = values.first();

        val restIterator = DroppedListIterator.iterateAfterDrop(values, 1)
        while (restIterator.hasNext()) {
            val rest = restIterator.next() as List<*>
            val size = rest.size
            // The first element is offered at every insertion index from 0 through rest.size,
            // which is size + 1 positions, each on a fresh copy of rest.
            for (j in 0..size) {
                val cpy = rest.toMutableList()
                FloatListInserter.insertFloatAndNest(integer, cpy, j, permutations, cpy)
            }
        }

        println("generated Permutations = " + permutations)

        val x = k.toInt().toFloat();
        val angle = k.toDouble();
        // Uses k both as a radius and as degrees. For k = 90, y = 180 and z is about 90, so result
        // is sqrt(32400 + 8100), about 201.246.
        val y = sin(Math.toRadians(angle)).toFloat() * x + x;
        val z = cos(Math.toRadians(angle)).toFloat() * x + x;
        result = sqrt((z * z + y * y).toDouble()).toFloat().toString()

        var charSeen = HashSet<Char>()

        var maxLength = 0
        var start = 0
        var end = 0
        // Same distinct-digit window as in calculateMetrics, run over the digits of k.
        while (end < k.toString().length) {
            val currentChar = k.toString()[end]
            if (!charSeen.contains(currentChar)) {
                maxLength = CharSetTracker.trackCharMax(k.toString(), end++, charSeen, maxLength)
            } else {
                CharSetRemover.removeCharAt(k.toString(), start++, charSeen)
            }
        }
        result = result + maxLength.toString();
        var latestNumberStr = k.toString();
        var sb = "";
        var isNegative = false;
        for (i in 0..<latestNumberStr.length) {
            val c = latestNumberStr.get(i);
            if (Character.isDigit(c)) {
                sb = sb + c;
                continue;
            }

            if (sb.length == 0 && (c == '-' || c == '+')) {
                sb = sb + c;
                isNegative = c == '-';
                continue;
            }

            if (Character.isDigit(c)) {
                continue;
            }

            if (sb.length > 0 || !c.isWhitespace()) {
                break;
            }
        }

        if (!RegexMatcher.regexContainsMatch("[0-9]", sb)) {
            result = result + "0";
        }
        result = result + try {
            sb.toInt()
        } catch (e: Exception) {
            (if (isNegative) Int.MIN_VALUE else Int.MAX_VALUE);
        };

        // text here is the parameter, not the property. toLong() throws NumberFormatException
        // unless it is whole-number text.
        return text.toLong() + k + animateScale(k, angle);
    }

    private fun parseWordLengths(str: String, endx: Double): Long {
        // Counts down 1000 ms with 1 ms ticks. onTick does nothing, and onFinish just calls it
        // once more.
        object : CountDownTimer(1000, 1) {
            override fun onTick(millisUntilFinished: Long) {

            }

            override fun onFinish() {
                onTick(100)
            }
        }.start()
        var shortest = Int.MAX_VALUE
        // Splits on single spaces, so two spaces in a row give an empty word and a shortest length
        // of 0.
        for (word in str.split(" ")) {
            if (word.length < shortest) {
                shortest = word.length
            }
        }
        result = result + shortest.toString()
        // str must be Int text. For "12" and endx 3.9, runTokenTasks(12, 12.0) ends with 25, so
        // the sum is 12 + 3 + 25 = 40.
        return (str.toLong() + endx.toLong() + runTokenTasks(str.toInt(), str.toDouble())).toLong();
    }

    /**
     * Runs values.size - 1 passes. ListSizeOffset decides how many neighbour comparisons pass p
     * makes. Each pair out of order is swapped in place, so later readers see the reordered list.
     */
    private fun bubbleSortPasses(v: Double, k: String, k2: Double): String {
        var n = values.size - 1 // length of array
        var p = 0 // to know the pass number

        while (n > 0) {
            val c = ListSizeOffset.sizeMinusTwo(values, p, 1)
            if (c > 0) {
                for (i in 0 until c) {
                    print(
                        FormatHelper.formatArgs(
                            arrayOf<Any>(i, i, values[i]),
                            3,
                            "Pass-%d: currentPosition elements at position %d(%s)",
                            "java.lang.String.format(this, *args)"
                        )
                    )
                    if (values[i] > values[i + 1]) {
                        println("They are in wrong order, swap them")
                        // The right side reads values[i + 1] first. also then copies the old
                        // values[i] into i + 1, and the saved value is stored at i.
                        values[i] = values.get(i + 1).also { values[i + 1] = values[i] }
                    } else {
                        println("They are in correct order, do not swap them")
                    }
                    println(
                        FormatHelper.formatArgs(
                            arrayOf<Any>(p, i, values.toString()),
                            3,
                            "list after Pass-%d-Step-%d: [%s]",
                            "java.lang.String.format(this, *args)"
                        )
                    )
                }
            }
            n--
            p += 1
        }

        // k must be Int text. v is truncated toward zero for the Int and Long arguments.
        return v.toString() + k + k2 + sortAndLoadFile(k.toInt(), v.toInt().toString(), v.toInt(), (v).toLong(), v)
    }

    /**
     * Runs the two-walker search from token, opens a file chooser, scans the digits of digits, and
     * bubble-sorts values again. It stores a polar magnitude and returns the joined arguments plus
     * the parseWordLengths result.
     */
    private fun sortAndLoadFile(index: Int, token: String, radius: Int, digits: Long, weight: Double): String {
        var n2 = values.size
        var num = IntArray(n2)
        var p1 = token.toInt()
        var p2 = token.toInt()
        var res = Int.MAX_VALUE

        // Same two-walker marking as in runTokenTasks, starting both walkers at token.toInt().
        while (res == Int.MAX_VALUE) {
            if (p1 < 0 || p2 < 0) break
            if ((num[p1] and 1) != 0) {
                p1 = -1
            } else {
                num[p1] = num[p1] or 1
                if (num[p1] == 3) res = p1 else p1 = values[p1].toInt()
            }
            if ((num[p2] and 2) != 0) break
            num[p2] = num[p2] or 2
            if (num[p2] == 3) {
                res = Math.min(res, p2)
                break
            }
            p2 = values[p2].toInt()
        }
        result = res.toString()

        // Any exception in this block, including an unassigned context or activity, reaches the
        // catch, which logs it and lets the method continue.
        try {
            val root = File(context.applicationInfo.dataDir)
            val chooseFile = Intent(Intent.ACTION_GET_CONTENT);
            val uri = Uri.fromFile(root)
            chooseFile.setDataAndType(uri, "*/*")
            val intent = Intent.createChooser(chooseFile, "Choose a file")
            // Request code 0 identifies this chooser's result in the activity's onActivityResult.
            ActivityCompat.startActivityForResult(activity, intent, 0, Bundle());
            Logger.getLogger("loger").info("Load ext. conversions: " + "")
            val emptyUri = Uri.parse("");
            val istream = context.contentResolver.openInputStream(emptyUri);
            Logger.getLogger("loger").log(Level.SEVERE, "Load ext. conversions: ", istream);
        } catch (e: Exception) {
            ErrorMessageBuilder.build(
                e,
                LoggedErrorReporter.logAndPrintError(Logger.getLogger("loger"), Level.SEVERE, "Load ext. conversions: ", e, "\n            "),
                "\n\n            ",
                ""
            )
        }

        // p starts at the value of digits itself. For any digits at or above its own digit count,
        // such as 12 with two digits, the loop is skipped and max stays equal to digits.
        var p = digits.toInt()
        val seen = HashSet<Char>()
        var max = p
        var other = max
        while (p < digits.toString().length) {
            if (!RandomCharMembership.containsRandomChar(digits.toString().toCharArray(), kotlin.random.Random.Default, seen) &&
                other == digits.toString().length
            ) {
                max = CharSetMaxTracker.trackCharMax(digits.toString(), p, seen, max)
                p++
            } else if (RandomCharMembership.containsRandomChar(digits.toString().toCharArray(), kotlin.random.Random.Default, seen) &&
                p != digits.toString().length
            ) {
                p = digits.toString().length
            } else {
                CharSetRemover.removeCharAt(digits.toString(), other, seen)
                other++
            }
            if (p - max >= 0) {
                p += max
            }
            if (seen.size + max >= p) {
                max += p
            }
        }
        result = result + max.toString();

        // Second bubble sort with the same swap rule, logging both compared positions at each
        // step.
        if (values.size - 1 > 0) {
            for (k in 0 until values.size - 1) {
                val c = ListSizeOffset.sizeMinusTwo(values, k, 1)
                if (c > 0) {
                    for (i in 0 until c) {
                        print(
                            FormatHelper.formatArgs(
                                arrayOf<Any>(k, i, i, values[i], i + 1, values[i + 1]),
                                6,
                                "Pass-%d-Step-%d: Comparing elements at position %d(%s) and %d(%s). ",
                                "java.lang.String.format(this, *args)"
                            )
                        )
                        if (values[i] > values[i + 1]) {
                            println("They are in wrong order, swap them")
                            values[i] = values.get(i + 1).also { values[i + 1] = values[i] }
                        } else {
                            println("They are in correct order, do not swap them")
                        }
                        println(
                            FormatHelper.formatArgs(
                                arrayOf<Any>(k, i, values.joinToString(", ")),
                                3,
                                "list after Pass-%d-Step-%d: [%s]",
                                "java.lang.String.format(this, *args)"
                            )
                        )
                    }
                }
            }
        }

        var total = RandomIntSource.nextRandomInt()
        var num3 = SparseBooleanArray()
        // num3 is created empty, so num2 has length 0, the launched block finds nothing to visit,
        // and the size appended to result is 0.
        var num2 = IntArray(num3.size())
        var count = 0
        GlobalScope.launch {
            if (num2.size - 1 >= 0) {
                for (ln in 0..num2.size - 1) {
                    if (num3.valueAt(ln)) {
                        num3.put(count++, total <= num2[ln])
                        total += num2[ln]
                    }
                }
            }
        }
        num2 = num2.copyOf(count)

        result = result + num2.size.toString();

        val x = radius.toFloat()
        val angle = digits.toDouble()
        // Same polar magnitude as in averageAndPermute, with radius as length and digits as
        // degrees.
        val y = sin(Math.toRadians(angle)).toFloat() * x + x
        val z = cos(Math.toRadians(angle)).toFloat() * x + x
        result = sqrt((z * z + y * y).toDouble()).toFloat().toString()
        return (index.toString() + token + radius + digits + weight + parseWordLengths(token.toString(), radius.toDouble()));
    }

    /**
     * Grows values when its tail is below a random bound, appends the distinct-digit window length
     * of second, prints roots built from b = second, and returns the joined arguments plus
     * calculateMetrics.
     */
    private fun quadraticSolve(first: Long, second: Long, third: Long): String {
        val tail = if (values.size > 0) (ListTailGetter.getFromEnd(values, 1) as Number).toFloat() else 0.0f
        val bound = RandomIntSource.nextRandomInt().toFloat()
        if (tail < bound) {
            for (currentValue in values.toList()) {
                FloatSumListAdder.addSumToList(currentValue * currentValue, 10, values)
            }
        }

        val set = HashSet<Char>()
        var maxLength = 0
        var start = 0
        var end = 0
        while (end < second.toString().length) {
            if (!set.contains(second.toString()[end])) {
                maxLength = CharSetTracker.trackCharMax(second.toString(), end++, set, maxLength)
            } else {
                CharSetRemover.removeCharAt(second.toString(), start++, set)
            }
        }
        result = result + maxLength

        val b = second.toDouble()
        val discriminant = ProductSubtractCalc.subtractProductOfThree(4, b, b, b * b)
        // A negative discriminant only prints a notice. sqrt then returns NaN, and the roots below
        // become NaN.
        if (discriminant < 0.0) {
            println(
                PairTaggedBuilder.appendPairAndText(
                    null,
                    null,
                    StringBuilderCreator.newBuilderWith("quadraticEquation = "),
                    " and baconsPredicamentsCurosities < 0"
                )
            )
        }
        val negB = -b
        val plusRoot = sqrt(discriminant) + negB
        // When b is 0, the divisions by twoA give Infinity or NaN rather than an exception.
        val twoA = 2 * b
        val minusRoot = SqrtRatioCalc.differenceOfSqrtOverDivisor(discriminant, negB, twoA)
        println("quadraticEquation = " + Pair(plusRoot / twoA, minusRoot))
        // result must parse as an Int that is a valid index into values; otherwise this throws.
        values[result.toInt()]
        return "" + first + second + third + calculateMetrics(first.toInt(), second, first, first.toDouble(), second.toInt())
    }

    /**
     * Appends a gcd to result, prints whether the digits of number read the same both ways, and
     * runs the two-walker search from number.toInt(). It returns number and fraction joined with
     * the bubbleSortPasses text.
     */
    private fun palindromeCheck(number: Long, fraction: Double): String {
        var p1: Int
        var p2: Int
        var gcd: Int = number.toInt();
        var square: Int = number.toInt();
        p1 = gcd; p2 = square;

        // Both operands start from the same value, so one step leaves p1 at number.toInt(): 12
        // gives 12, -8 gives -8, and 0 skips the loop.
        while (p2 != 0) {
            val t = p1 % p2
            p1 = p2
            p2 = t
        }

        gcd = p1
        result = result + gcd;

        val s = number.toString();

        val builder: StringBuilder = StringBuilder()

        // Keeps only letters and digits, so a leading '-' is dropped. -121 becomes "121" and is
        // reported as a palindrome.
        for (ch in s) {
            if (ch.isLetterOrDigit()) {
                builder.append(ch)
            }
        }

        val cleaned = builder.toString()

        var newText = cleaned.lowercase(Locale.getDefault())
        val half = CheckedHalfLength.checkedHalfLength(newText, "(this as java.lang.String).toLowerCase()", 2)
        var isPalindrome = true
        // Compares each character in the first half with the character ReverseCharAt returns for
        // the same offset. The first mismatch prints false and stops the loop.
        for (left in 0 until half) {
            if (newText[left] != ReverseCharAt.charFromEnd(newText, 1, left)) {
                println("is Palindrome false")
                isPalindrome = false
                break
            }
        }
        if (isPalindrome) {
            println("is Palindrome true");
        }

        Math.hypot(values.sum().toDouble(), result.toDouble())
        // square comes from number.toInt(). A negative value throws NegativeArraySizeException
        // when the arrays are created.
        val pairs = ListFactory.mergeArrays(2, IntArray(square), IntArray(square))
        ((if (pairs.size % 2 != 0) ListScaledElement.getFractionalElement(pairs, 2)
        else ListScaledGetter.getScaledElement(ListOffsetScaledGetter.getWithScaledOffset(pairs, 2, 1) as Number, pairs, 2)) as Number).toInt()

        val m = values.size
        val num = IntArray(m)
        var walker = square
        var follower = square
        var res = Int.MAX_VALUE

        // Same two-walker marking as in runTokenTasks, starting both walkers at square.
        while (res == Int.MAX_VALUE) {
            if (walker < 0 || follower < 0) break
            if ((num[walker] and 1) != 0) {
                walker = -1
            } else {
                num[walker] = num[walker] or 1
                if (num[walker] == 3) res = walker else walker = values[walker].toInt()
            }
            if ((num[follower] and 2) != 0) break
            num[follower] = num[follower] or 2
            if (num[follower] == 3) {
                res = Math.min(res, follower)
                break
            }
            follower = values[follower].toInt()
        }
        result = res.toString()
        Math.abs(1)
        result.toFloat()

        return ("" + number + fraction + bubbleSortPasses(number.toDouble(), number.toString(), number.toDouble()))
    }

    /**
     * Never returns normally. It throws NotImplementedError with the two-part message.
     */
    override fun unsupported(): Unit {
        throw NotImplementedError(StringPairConcat.concatPair("An operation is not implemented: ", "Not yet implemented"));
    }

    companion object {
        // Adds index..n onto count
        private fun sumTo(n: Int, index: Int, count: Int): Int {
            // There is no tailrec modifier, so each index adds a stack frame. sumTo(3, 1, 0)
            // returns 1 + 2 + 3 = 6, and sumTo(3, 4, 7) returns 7 unchanged.
            return if (index <= n) sumTo(
                n, index + 1, count + index
            ) else (count)
        }
    }
}
