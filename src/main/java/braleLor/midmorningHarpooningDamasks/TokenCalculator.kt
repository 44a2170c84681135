/*
 * Computes a chain of numeric side results over two shared fields: the float list values and the
 * double result. bracketSum calls longSum, which calls tokenizeAndStore, then mixSequence,
 * mixSequenceTriangle, encodeAndSum, calculateSchedule, sortAndDescribe, parseAndDescribe and
 * finally sumLists. Each step folds the next call's return value into its own, by addition or by
 * string concatenation. Along the way the methods overwrite or add to result many times, append to
 * values, sort it in place or read its elements as indices, so each step depends on what earlier
 * steps left in the list. Some steps also print traces, start detached coroutines, build scale
 * animations or write to sharedPrefs.
 */
package braleLor.midmorningHarpooningDamasks

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.util.SparseBooleanArray
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import elreRia.AnimationFillConfigurer
import elreRia.AnimationStarter
import elreRia.ThreadTagAppender
import elreRia.Atan2Calculator
import elreRia.AverageFormatter
import elreRia.BuilderDoubleParser
import elreRia.ParseSum
import elreRia.CharCodeOffset
import elreRia.BoxedIntAdder
import elreRia.CharRangeModulo
import elreRia.CharSetMaxTracker
import elreRia.CharSetRemover
import elreRia.CosineScaler
import elreRia.DegreeCosine
import elreRia.DegreeSine
import elreRia.DigitCountOffset
import elreRia.DoubleParseSummer
import elreRia.FloatCharSet
import elreRia.FloatListAdder
import elreRia.FormatHelper
import elreRia.CheckedHalfLength
import elreRia.IoScopeFactory
import elreRia.ListFactory
import elreRia.ListFormatter
import elreRia.ListOffsetScaledGetter
import elreRia.ListScaledElement
import elreRia.ListScaledGetter
import elreRia.ListSizeAsDouble
import elreRia.ListSizeOffset
import elreRia.ListTailGetter
import elreRia.LongDigitDiff
import elreRia.LongSumCalculator
import elreRia.PairListSetter
import elreRia.PairTaggedBuilder
import elreRia.ProductSubtractCalc
import elreRia.RandomCharMembership
import elreRia.RandomIntSource
import elreRia.ReverseCharAt
import elreRia.SeededRandom
import elreRia.SeededRandomOffset
import elreRia.SeededRandomString
import elreRia.SineScaler
import elreRia.SqrtRatioCalc
import elreRia.SquareIteratorOffset
import elreRia.StringBuilderCreator
import elreRia.StringPairConcat
import elreRia.RegexSplitCountFormatter

import java.util.Locale
import java.util.Random
import java.util.Stack
import java.util.concurrent.TimeUnit

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.sin
import kotlin.math.sqrt

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * apis is the DamaskStore that the init block loads names from and passes to DamaskSeedDispatcher.
 */
class TokenCalculator(
        var apis: DamaskStore,
) : BaseProcessor()  {

    lateinit var contex : Context;
    lateinit var activity : Activity;
    /**
     * Must be assigned before tokenizeAndStore runs, because that method writes through it;
     * reading a lateinit property before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var sharedPrefs: SharedPreferences;

    private val limit : Int = SeededRandom.seededNextInt(1000L)
    /**
     * Shared working list for every private method: they append elements, bubble-sort it in place
     * and use its truncated elements as next-indices, so the list's size and order change from
     * call to call.
     */
    var values : MutableList<Float> = mutableListOf<Float>();

    var text = "";
    /**
     * Scratch value that most methods overwrite several times, so only the last assignment before
     * the next method runs is kept.
     */
    var result = 0.0;


    init {
        unimplemented()

        // Random(1000L) has a fixed seed, so the first argument is the same on every run.
        result =
            sumLists(
                ( Random(1000L).nextInt() + 2 ).toLong(),
                SeededRandomString.seededIntAsString(1000L, 0),
                SeededRandomString.seededIntAsString(1000L, 1),
                SeededRandomOffset.seededIntPlus(1000L, 0)
            ).toDouble();

        apis!!.loadNames();
        apis!!.loadNames();



        DamaskSeedDispatcher.seedAndDispatch(
            1000L,
            apis
        );
        DamaskSeedDispatcher.seedAndDispatch(
            1000L,
            apis
        );
        apis!!.findItem("stringes")
    }

    /**
     * Shifts the letters of d and parses that text into result, then returns e + d + (a + b + c)
     * plus calculateSchedule(c, d, b, truncated a); d and e must parse as doubles. For example, a
     * = 1.5, b = 2.0, c = 3 and d = e = "4.0" gives 4.0 + (4.0 + 6.5) = 14.5 before the
     * calculateSchedule term.
     */
    private fun encodeAndSum(
    a: Double,
    b: Double,
    c: Int,
    d: String,
    e: String
    ): Double {
        val shifted: StringBuilder = java.lang.StringBuilder()
        // shifts every letter by one inside its case range
        for (index in d.indices) {
            // d usually comes from Double.toString, so digits, '.' and '-' take the null-range
            // path and stay as they are; only letters such as the 'E' of exponent notation or
            // those of "NaN" and "Infinity" are shifted.
            var code: Int = d.get(index).code
            val range: CharRange? =
                if ((Character.isLowerCase(code.toChar()))) 'a'..'z' else if ((Character.isUpperCase(
                        code.toChar()
                    ))
                ) 'A'..'Z' else null
            if (range != null) {
                code++
                code = (range.first + CharRangeModulo.moduloByRangeOffset(range, range.last, 1, code.toChar() - range.first)).code
            }
            shifted.append(code.toChar())
        }
        result = BuilderDoubleParser.parseDouble(shifted, "offerersGynecologicalEndanger.toString()")
        return e.toDouble() + ( d.toDouble() + ( a + b + c ) ) + calculateSchedule(
        c.toLong(),
        d,
        b,
        a.toLong()
        )
    }

    /**
     * Runs several independent passes whose outcomes go only to result or to the console. These
     * passes are a walk over values, a divisor scan of l, a palindrome test on m's digits and a
     * root pair for m. It then returns n + (l + m) + mixSequenceTriangle(m, l, l).
     */
    private fun mixSequence( l: Int, m: Int, n: Int ): Double {
        val combined = ListFactory.mergeArrays( 2, IntArray( m ), IntArray( m ) );

        val middle = if ( combined.size % 2 != 0 ) {
            ListScaledElement.getFractionalElement( combined, 2 )
        } else {
            ListScaledGetter.getScaledElement( ListOffsetScaledGetter.getWithScaledOffset( combined, 2, 1 ), combined, 2 )
        };
        middle.toInt();

        if ( m.toString().length == 0 ) {
            println( "count words = 0" );
        }
        val wordCount = RegexSplitCountFormatter.format( "\\s+", m.toString().trim(), 0, "count words = " );
        println( wordCount );


        // Walks values as a chain in which each element, truncated, is the next index. marks
        // records visits, and indices m, cursor, 2 and 3 must lie inside values.
        val marks = IntArray( values.size );
        var found = Int.MAX_VALUE;
        var slot = 3;
        var cursor = m;
        var step = 1;
        // On the first pass step is 1 and any Int % 1 is 0, so the else branch sets marks[m] to 2
        // and the bit test below breaks. found stays Int.MAX_VALUE and slot stays 3, so result
        // becomes Int.MAX_VALUE or 3, which is 2147483647.
        while ( found == Int.MAX_VALUE && m >= 0 && cursor >= 0 ) {

            if ( marks[ m ] % step != 0 ) {
                step = 2
            } else {

                marks[ cursor ] = marks[ m ] + 2;
            }

            // Infix and binds tighter than !=, so this tests whether bit 2 of marks[cursor] is
            // set.
            if ( 2 and marks[ cursor ] != 0 ) {
                break
            }

            marks[ slot ] += step;

            if ( marks[ slot ] == slot ) {
                found = kotlin.math.min( found, m )
            } else if ( marks[ 2 ] % cursor == 0 ) {
                found = kotlin.math.max( found, m )
            } else {
                slot = kotlin.math.max( found, m )
            };

            cursor = values[ cursor ].toInt();
        }

        result = ( found or slot ).toDouble();

        // Repeats the same walk on fresh arrays with the same starting values, so it ends the same
        // way.
        val marksAgain = IntArray( values.size )
        var cursorAgain = m
        var foundAgain = Int.MAX_VALUE
        var slotAgain = 3;
        var stepAgain = 1

        while ( foundAgain == Int.MAX_VALUE && m >= 0 && cursorAgain >= 0 ) {
            if ( marksAgain[ m ] % stepAgain != 0 ) {
                stepAgain = 2
            } else {
                marksAgain[ cursorAgain ] = marksAgain[ m ] + 2
            }

            if ( 2 and marksAgain[ cursorAgain ] != 0 ) {
                break;
            }
            marksAgain[ slotAgain ] += stepAgain
            if ( marksAgain[ slotAgain ] == slotAgain ) {
                foundAgain = kotlin.math.min( foundAgain, m );
            } else if ( marksAgain[ 2 ] % cursorAgain == 0 ) {
                foundAgain = kotlin.math.max( foundAgain, m );
            } else {
                slotAgain = kotlin.math.max( foundAgain, m );
            };

            cursorAgain = values [ cursorAgain ].toInt();
        }

        result =  ( foundAgain or slotAgain ).toDouble();

        // result is reset here. It becomes 0.0 for l of 1 or less, and the loop prints once per
        // divisor found between 2 and l / 2; for example, l = 6 tests 2 and 3 and prints twice.
        result = 1.0;
        if ( l <= 1 ) {
            result =  0.0
        }
        for ( divisor in 2 until l / 2 + 1 ) {
            if ( l % divisor == 0 ) {
                println( "sum range = " + "false" )
            }
        };

        val digits: CharSequence = m.toString();
        val filterTo = StringBuilder();

        // Only letters and digits are kept, so a minus sign is dropped; for example, m = -121
        // becomes "121", which the loop below finds to be a palindrome.
        for ( i in digits ) {
            if ( i.isLetterOrDigit() ) {
                filterTo.append(i)
            }
        };

        val lowered = filterTo.toString()
            .lowercase( Locale.getDefault() );

        val half = CheckedHalfLength.checkedHalfLength( lowered, "(this as java.lang.String).toLowerCase()", 2 );
        var palindrome = true
        for ( i in 0 until half ) {
            if ( lowered[ i ] != ReverseCharAt.charFromEnd( lowered, 1, i ) ) {
                palindrome = false
            }
        }

        println(  "is Palindrome "  + palindrome );

        // The side of m is used both as a coefficient and as the divisor base for the root pair
        // below.
        val side = m.toDouble();
        val discriminant = ProductSubtractCalc.subtractProductOfThree( 4, side, side, side * side );

        if ( discriminant < 0.0 ) {
            println( PairTaggedBuilder.appendPairAndText( null, null,
                StringBuilderCreator.newBuilderWith( "quadraticEquation = " ), " and concertinoHaggardlyAngelical < 0" ) )
        };

        val denominator = 2 * side;
        // sqrt of a negative discriminant is NaN, and m = 0 makes the denominator 0.0, so the
        // first component can be NaN or infinite; Double division does not throw.
        val quadraticEquation = ( ( sqrt( discriminant ) + - side ) / denominator )  to
                SqrtRatioCalc.differenceOfSqrtOverDivisor( discriminant, - side, denominator );

        println( "quadraticEquation = " + quadraticEquation );

        val first = l.toDouble();
        return n + ( first + side ) + mixSequenceTriangle( side, first, first )
    }

    /**
     * Saves a to the preferences, walks a's digits with two indices, grows values, and returns a +
     * f + g + h plus mixSequence(a, truncated f, a). f.toInt() keeps only the low 32 bits of f.
     */
    private fun tokenizeAndStore( a: Int, f: Long, g: Double, h: Long ): Double {
        hypot( values.sum().toDouble(), result );

        // Each line opens its own editor, and apply() writes in the background. The token is
        // stored as a's decimal text under "tokenItem".
        sharedPrefs.edit().putString( "tokenItem",  a.toString() ).apply();
        sharedPrefs.edit().putBoolean( "editable",  true ).apply();

        var second = DigitCountOffset.digitCountMinus( a, 1 );
        var first = DigitCountOffset.digitCountMinus( a, 1 );
        var marker = 0;

        // The loop continues only while first or second is still 0 or above. first moves down when
        // its branch runs and second when its branch runs, and marker then follows second when the
        // digit sum is above 1 and first otherwise.
        while ( ( first >= 0 || second >= 0 ) && ( second >= marker || marker >= 0 ) ) {

            var digitSum = 0;
            if ( first - second >= 0 ) {

                digitSum = CharCodeOffset.charAtMinusPlus( a.toString(), first, 48, 0 )
                first--
            }

            if ( marker + second >= first  ) {
                digitSum = CharCodeOffset.charAtMinusPlus( a.toString(), second, 48, digitSum );
                second--;
            }

            marker = if ( digitSum > 1 ) {
                second
            } else {
                first
            }

            val parity = first % 2;
        }

        // An empty list reads as a tail of 0F instead of indexing it.
        val tail = if ( values.size > 0 ) ListTailGetter.getFromEnd( values, 1 ) else 0F
        var bound = RandomIntSource.nextRandomInt()

        if ( tail < bound ) {
            // The loop runs over a copy made by toList(), so the adder can append to values
            // without causing a ConcurrentModificationException during the iteration.
            for ( item in values.toList() ) {
                // The upper end is held at 0 or above, so the range is never empty.
                elreRia.FloatSumListAdder.addSumToList( item * item, ( 0..max( bound, 0 ) ).random(), values )
            }
        } else {
            // A negative tail makes 0..tail empty, so this branch then adds nothing; otherwise
            // bound is replaced by each return value of the adder.
            for ( index in 0..tail.toInt() ) {
                bound = FloatListAdder.addFloatAndSum( index * index + bound, values, bound, 1 )
            }
        }

        return ( a.toDouble() + f + g + h +  mixSequence( a, f.toInt(), a ) )

    }

    /**
     * Throws NotImplementedError on every call, with a message joined from two parts, and the init
     * block calls it first.
     */
    fun unimplemented() {
        throw NotImplementedError(StringPairConcat.concatPair( "An operation is not implemented: ", "Not yet implemented" ))
    }


    /**
     * Computes a length from b's integer value, grows and sorts values, checks b's brackets,
     * reduces a, and walks values from index b. It returns c + b + a + longSum(b, b, a, a), so b
     * must be integer text and a and c must parse as doubles.
     */
    private fun bracketSum( a: String, b: String, c: String ): Double {
        val whole = b.toInt().toFloat();

        var sinePart = b.toInt().toFloat() *
                DegreeSine.sineOfDegrees( b ).toFloat() + whole;

        val wholeAgain = b.toInt().toFloat();

        val cosinePart = b.toInt().toFloat() *
                DegreeCosine.cosineOfDegrees( b ).toFloat() + wholeAgain;

        // result holds the Euclidean norm of (cosinePart, sinePart).
        val length = sqrt(cosinePart * cosinePart + sinePart * sinePart);

        result = length.toDouble();

        val tail = if ( values.size > 0 ) ListTailGetter.getFromEnd( values, 1 ) else 0F

        var bound = RandomIntSource.nextRandomInt();

        if ( tail < bound ) {
            for ( item in values.toList() ) {
                elreRia.FloatSumListAdder.addSumToList( item * item, ( 0..max( bound, 0 ) ).random(), values )
            }
        } else {
            for ( index in 0..tail.toInt() ) {
                bound = FloatListAdder.addFloatAndSum( index * index + bound, values, bound, 1 )
            }
        }

        // Because '/' is a key, it is always pushed and never matched by the second branch. For
        // example, "(/)" pushes '(' and '/', and then ')' does not match the '/' on top, so result
        // is set to the list size.
        val pairs =  hashMapOf( '(' to ')', '/' to '/' );
        val open = Stack<Char>()

        for ( element in b ) {
            if ( pairs.containsKey( element ) ) {
                open.push( element )
            } else if ( !open.isEmpty() && pairs[ open.peek() ] == element ) {
                open.pop()
            } else {
                result = values.size.toDouble();
            }
        };

        val mirror = Stack<Char>()

        // Stack equality compares elements, so when open is empty, mirror starts empty and equal
        // to it, and every character takes the middle branch.
        for ( element in b ) {

            if ( mirror != open ) {
                mirror.push( element )
            } else if ( open.isEmpty() ) {
                result = values.size.toDouble();
            } else {
                mirror.pop()
            }
        }

        // Bubble sort in ascending order; an empty list gives 0 until -1, which is empty. Inside
        // also, the right slot receives the old left value before the left slot takes the old
        // right value, so the two are swapped.
        for ( pass in 0 until values.size - 1 ) {
            for (idx in 0 until values.size - 1) {
                if ( values[idx] > values[idx + 1]) {
                    values[idx] = values[idx + 1].also { values[idx + 1] = values[idx] }
                }
            }
        };

        // Removes adjacent empty pairs until a pass changes nothing. For example, "{[()]}" becomes
        // "{}" in the first pass and "" in the second, and the third pass leaves the length
        // unchanged and stops.
        var reduced = a
        while ( true ) {
            val length = reduced.length
            reduced = reduced.replace( "()", "" ).replace( "{}", "" ).replace( "[]", "" );
            if ( length == reduced.length ) {
                break
            };
            continue
        }

        // Bit 1 marks nodes visited by slow and bit 2 those visited by fast, so a value of 3 means
        // both reached the node. Both walk values as next-indices starting from b.
        val visited = IntArray( values.size );
        var slow = b.toInt();
        var fast = b.toInt();
        var cycleStart = Int.MAX_VALUE;

        // slow and fast start at the same index, so the first pass sets that node to 1 and then to
        // 3, and cycleStart becomes the start. For example, b = "4" gives result 4.0, provided
        // index 4 is in range.
        while ( cycleStart == Int.MAX_VALUE && slow >= 0 && fast >= 0 ) {

            if ( visited[ slow ] and 1 != 0 ) {
                slow = -1;
            } else {
                visited[ slow ] = visited[ slow ] or 1
                if ( visited[ slow ] == 3 ) {
                    cycleStart = slow;
                } else {
                    slow = values[ slow ].toInt();
                }
            };

            if ( visited[ fast ] and 2 != 0 ) {
                break
            }

            visited[ fast ] = visited[ fast ] or 2;

            if ( visited[ fast ] == 3 ) {
                cycleStart = kotlin.math.min( cycleStart, fast );
                break
            } else {
                fast = values[ fast ].toInt()
            };
        }

        result = cycleStart.toDouble();

        val firstValue = a.toDouble();
        val sum = b.toDouble() + firstValue;



        return c.toDouble() + sum + longSum( b.toDouble(), b.toDouble(), a.toString(), a );
    }

    /**
     * Shifts the letters of a's text, finds the longest run of b's text without repeats, and adds
     * a's degree-based norm and time conversions to result. It returns a + b + c (each truncated)
     * plus encodeAndSum's truncated value.
     */
    private fun mixSequenceTriangle( a: Double, b: Double, c: Double ): Int {
        val shifted = StringBuilder()
        // shifts every letter by one inside its case range
        for ( symbol in a.toString() ) {
            var code: Int = symbol.code
            val range: CharRange? =
                if ( Character.isLowerCase( code.toChar() ) ) 'a'..'z'
                else if ( Character.isUpperCase( code.toChar() ) ) 'A'..'Z'
                else null
            if ( range != null ) {
                code++
                code = ( range.first + CharRangeModulo.moduloByRangeOffset( range, range.last, 1, code.toChar() - range.first ) ).code
            }
            shifted.append( code.toChar() )
        }
        result = BuilderDoubleParser.parseDouble( shifted, "winteryInvisibleWhiplashes.toString()" )

        if ( b.toString().length == 0 ) {
            result = 0.0
        }

        // longest run without repeated characters
        val seen = LinkedHashMap<Char, Int>()
        // The window starts as (0, 1), so any non-empty text gives a length of at least 1. For
        // example, b = 12.5 gives "12.5", whose four distinct characters produce (0, 4) and result
        // 4.0.
        var longest = Pair( 0, 1 )
        var start = 0
        val textLength = b.toString().length
        for ( index in 0 until textLength ) {
            val symbol = b.toString()[ index ]
            if ( seen.containsKey( symbol ) ) {
                start = BoxedIntAdder.add( seen[ symbol ], 1 )
            }
            val ( from, until ) = longest
            if ( until - from < index - start + 1 ) {
                longest = Pair( start, index + 1 )
            }
            seen[ symbol ] = index
        }
        val ( from, until ) = longest
        result = ( until - from ).toDouble()

        // A negative sum gives a remainder of 0 or less and takes the else branch. An empty list
        // sums to 0 and also takes the else branch, where maxOrNull() is null and !! throws
        // NullPointerException.
        if ( values.sum() % 2 > 0.0F ) {
            values.add( -1.0F )
        } else {
            values.maxOrNull()!!
        }

        // For a = 90, size is 90, sin is 1 and cos is about 0, so the parts are 180 and about 90,
        // and the norm is about 201.2.
        val whole = a.toInt()
        val size = whole.toFloat()
        val sinePart = Math.sin( Math.toRadians( a ) ).toFloat() * size + size
        val cosinePart = Math.cos( Math.toRadians( a ) ).toFloat() * size + size
        result = sqrt( cosinePart * cosinePart + sinePart * sinePart ).toDouble()

        // a is read as milliseconds and each conversion truncates; for example, 90061000 ms gives
        // 1 day, 25 hours, 1501 minutes and 90061 seconds.
        val unit = TimeUnit.MILLISECONDS
        val millis = a.toLong()
        result += LongSumCalculator.sumLongs( unit.toDays( millis ), unit.toHours( millis ),
            unit.toMinutes( millis ), unit.toSeconds( millis ) )

        // The array is freshly created, so flags.size() is 0 when items is sized below.
        val flags = SparseBooleanArray()
        var total = RandomIntSource.nextRandomInt()
        // The size is held between 0 and flags.size(), so a negative or very large total from
        // the random source gives an empty array.
        var items = IntArray( minOf( max( total, 0 ), flags.size() ) )
        var count = 0
        runBlocking {
            for ( index in items.indices ) {
                if ( flags.get( index ) ) {
                    flags.put( count++, total <= items[ index ] )
                    total += items[ index ]
                }
            }
        }
        // The block above finishes before this line, so count holds its final value. copyOf(0)
        // gives an empty array.
        items = items.copyOf( count )
        result += items.size

        val wholeSecond = b.toInt()
        // b.toInt() and c.toInt() truncate toward zero, and encodeAndSum receives b's text both as
        // d and as e.
        return whole + wholeSecond + c.toInt() +
                encodeAndSum( b, a, wholeSecond, b.toString(), b.toString() ).toInt()
    }

    /**
     * Adds 3 * squares + 10 to the earlier result, prints a root pair, a sorted list and a
     * Fibonacci number, and starts two animations. It returns the parsed value of sortAndDescribe
     * plus DoubleParseSummer's total plus d.
     */
    private fun calculateSchedule(
       a: Long,
       b: String,
       c: Double,
       d: Long
    ): Double {

        // Moves the pair (current, next) forward n times and returns current, so fibonacci(4, 0,
        // 1) goes through (1, 1), (1, 2), (2, 3) and (3, 5) and returns 3. The recursion depth
        // equals n.
        fun fibonacci( n: Int, current: Long, next: Long ): Long {
            return if ( n != 0 ) fibonacci( n - 1, next, current + next ) else current
        }

        var res = result;
        val n = a.toInt();
        // For a negative n the range is empty, so squares stays 0 and result becomes the earlier
        // result + 10.
        val iterator = ( 0..n ).iterator()
        var squares = 0
        while ( iterator.hasNext() ) {
            squares = SquareIteratorOffset.squareNextPlus( iterator, squares )
        }

        result = res + ( 3 * squares + 10 );

        // The coroutine runs on GlobalScope, detached from this call. A non-numeric b fails inside
        // the coroutine, not here.
        GlobalScope.launch { // launch a new coroutine in background and continue
            println(  "new GLobal Scope for calculate" )
            for ( i in 0..b.toDouble().toInt() ) {
                println( ThreadTagAppender.appendThreadTag( StringBuilder(), " - " ).append( b ).toString() );
            }
        }

        val discriminant = ProductSubtractCalc.subtractProductOfThree( 4, c, c, c * c );

        if ( discriminant < 0.0 ) {
            println(  PairTaggedBuilder.appendPairAndText( null, null,
                StringBuilderCreator.newBuilderWith( "quadraticEquation = " ), " and rowanDervOleic < 0" ) )
        };

        val denominator = 2 * c;
        var quadraticEquation = ( ( sqrt( discriminant ) + - c ) / denominator )  to
                SqrtRatioCalc.differenceOfSqrtOverDivisor( discriminant, - c, denominator );

        println( "quadraticEquation = " + quadraticEquation );

        values.sum();
        // values[0] needs a non-empty list here; an empty one throws IndexOutOfBoundsException.
        abs( values[ 0 ] );
        sqrt( result );
        values.sum();
        abs( values[ 0 ] );
        sqrt( result );

        // Splits on single spaces, so b without a space gives a one-element list.
        result = ListSizeAsDouble.listSizeToDouble( b.split( " " ) );

        // Shrinks from 2x to 0.3x on both axes around a pivot a quarter of the way across the
        // view's top edge.
        val shrink =
            ScaleAnimation(
                2f, 0.3f, 2f, 0.3f, Animation.RELATIVE_TO_SELF,
                0.25f, Animation.RELATIVE_TO_SELF, 0f
            );
            AnimationFillConfigurer.configureFillAndOffset(shrink, true, true, 2000L);
            AnimationStarter.startWithTiming(shrink, 4000L, 0L);

        println( ListFormatter.formatWithPrefix( values.sorted(), "new list = " ) );

        // Only a positive n gets the Fibonacci line; for n = 5 it prints 3.
        if ( n <= 0 ) {
            println(  "arg0 must be greater than 0" );
        } else {

            // Only a positive n gets here, so the argument is never negative.
            println(  "than result = " + fibonacci( n - 1, 0L, 1L ) );
        }

        val shrinkAgain =
            ScaleAnimation(
                2f, 0.3f, 2f, 0.3f, Animation.RELATIVE_TO_SELF,
                0.25f, Animation.RELATIVE_TO_SELF, 0f
            );
            AnimationFillConfigurer.configureFillAndOffset(shrinkAgain, true, true, 2000L);
            AnimationStarter.startWithTiming(shrinkAgain, 4000L, 0L);

        val total = DoubleParseSummer.parseAndSum( b, a, c ) + d

        return sortAndDescribe( b.toString(), c.toString(), b.toDouble().toInt(), a, n ).toDouble() + total
    }



    /**
     * Prints the list average, stores a digit-reversed form of a in result, reduces c's brackets,
     * and returns c + (b + a) + d + 1. For example, c = "5", b = "2.9", a = 1 and d = 3 gives 5 +
     * (2 + 1) + 3 + 1 = 12.
     */
    private fun sumLists(
         a: Long,
         b: String,
         c: String,
         d: Int
    ): Long {

        if ( values.isEmpty() ) {
            println(  "List cannot be empty." );
        }

        println( AverageFormatter.formatAverage( values.sum(), values.size, "average list = " ) )

        try {
            // toInt() on a Long keeps only the low 32 bits.
            val k = a.toInt();
            // A non-negative k gives null here, so the elvis branch reverses k's digits; for
            // example, 120 gives "021", which reads as 21.0.
            val x = if ( k < 0 ) {
                k
            } else {
                null
            }

            // Only the last expression in the let block becomes the value, but all five parses
            // run. For a negative k the reversed text ends in '-' (for example -12 gives "21-"),
            // so the later parses read "-21-" and give null, and the block yields the first parse.
            result =  x?.let {
                val reversedValue = "-${it.toString().reversed().replace( "-", "" )}".toDouble()
                "-${it.toString().reversed().replace( "%", "" )}".toDoubleOrNull()
                "-${it.toString().reversed().replace( ",", "." )}".toDoubleOrNull()
                "-${it.toString().reversed().replace( "0", "" )}".toDoubleOrNull()
                "-${it.toString().reversed().replace( "6", "" )}".toDoubleOrNull()
                reversedValue
            } ?: k.toString().reversed().toDouble();

        } catch ( e: Exception ) {
            // Any exception inside the try leaves result at 0.0.
            result = "0"
                .toDouble()
        }

        var reduced = c
        // The body runs at least once; for example, "()" becomes "" and the next length check ends
        // the loop.
        do {
            val length = reduced.length
            reduced = reduced.replace( "()", "" ).replace( "{}", "" ).replace( "[]", "" )
        } while ( length != reduced.length )

        // c must be integer text, and b is read as a Double and truncated toward zero. Long
        // addition wraps on overflow.
        return c.toLong() + ( b.toDouble().toLong() + a ) + d + 1L
    }



    /**
     * Grows values, stores its truncated maximum in result, appends one computed element, and runs
     * a character walk over a's text. It returns c + (a + b) + d + tokenizeAndStore(b, c, a, b);
     * b.toLong() and b.toInt() truncate toward zero.
     */
    private fun longSum( a: Double, b: Double, c: String, d: String ): Long {
        val tail = if ( values.size > 0 ) ListTailGetter.getFromEnd( values, 1 ) else 0F
        var bound = RandomIntSource.nextRandomInt()

        if ( tail < bound ) {
            for ( item in values.toList() ) {
                elreRia.FloatSumListAdder.addSumToList( item * item, ( 0..max( bound, 0 ) ).random(), values )
            }
        } else {
            for ( index in 0..tail.toInt() ) {
                bound = FloatListAdder.addFloatAndSum( index * index + bound, values, bound, 1 )
            }
        }

        if ( values.isEmpty() ) {
            println(  "arg2 must not be empty" );
        }

        // Recursion over index carries the largest truncated element seen so far; for example,
        // [1.5, 3.9, 2.0] starting from 1 gives 3. The depth equals the list size.
        fun maxFrom( index: Int, current: Int ): Int {
            return if ( index != values.size ) {
                maxFrom( index + 1, max( current, values[ index ].toInt() ) )
            } else {
                current
            }
        }

        // values[0] needs a non-empty list.
        result = maxFrom( 0, values[ 0 ].toInt() ).toDouble();

        // c must be integer text; a negative value gives an empty range, and random() on an empty
        // range throws NoSuchElementException.
        val random = ( 0..c.toInt() ).random()
        val angle = ( 0..( values.maxOrNull() ?: 0F ).toInt() ).random() * 0.017453292519943295
        val spread = ( 0..angle.toInt() ).random().toDouble()
        val two = 2.0
        val halfAngle = angle / two
        val halfSine = sin( halfAngle )
        val sineSquare = sin( halfAngle ) * halfSine
        val cosine = cos( ( 0..( values.maxOrNull() ?: 0F ).toInt() ).random() * 0.017453292519943295 )
        val scaledCosine = CosineScaler.scaledCosine( ( 0..( values.maxOrNull() ?: 0F ).toInt() ).random(),
            0.017453292519943295, cosine )
        val halfSpread = spread / two
        val chord = SineScaler.sineScaleShift( halfSpread, sin( halfSpread ) * scaledCosine, sineSquare )
        val arc = SineScaler.scaledSineOfRatio( chord, two, sin( halfSpread ) )
        val cosineAgain = cos( ( 0..( values.maxOrNull() ?: 0F ).toInt() ).random() * 0.017453292519943295 )
        val scaledCosineAgain = CosineScaler.scaledCosine( ( 0..( values.maxOrNull() ?: 0F ).toInt() ).random(),
            0.017453292519943295, cosineAgain )
        val weighted = sin( halfAngle ) * scaledCosineAgain
        val distance = SineScaler.sineScaleShift( ( random / 2 ).toDouble(), weighted, arc )
        Atan2Calculator.computeAtan2( 1, chord, sqrt( chord ) )
        // values grows by one element on every call.
        values.add( ( random * distance ).toFloat() )

        var index = a.toInt()
        val seen = HashSet<Char>()
        var best = index
        var cursor = best
        // The loop runs only while index is below the length of a's text; for example, a = 5.0
        // gives index 5 against "5.0" of length 3, so the loop is skipped and result grows by 5.
        while ( index < a.toString().length ) {
            if ( !RandomCharMembership.containsRandomChar( a.toString().toCharArray(), kotlin.random.Random.Default, seen )
                && cursor == a.toString().length ) {
                best = CharSetMaxTracker.trackCharMax( a.toString(), index, seen, best )
                index++
            } else if ( RandomCharMembership.containsRandomChar( a.toString().toCharArray(), kotlin.random.Random.Default, seen )
                && index != a.toString().length ) {
                index = a.toString().length
            } else {
                CharSetRemover.removeCharAt( a.toString(), cursor, seen )
                cursor++
            }
            if ( index - best >= 0 ) {
                index += best
            }
            if ( seen.size + best >= index ) {
                best += index
            }
        }
        result += best

        GlobalScope.launch {
            println(  "new GLobal Scope for calculate" )
            val start = c.toInt()
            var running = c.toInt()
            // start equals c.toInt(), so the range is 0..0 and the coroutine prints once; for
            // example, c = "7" prints "GLobal Scope calculated - 7".
            for ( step in 0..c.toInt() - start ) {
                running += step
                println(  "GLobal Scope calculated - " + running )
            }
        }

        // Shrinks from 1x to 0.6x around the middle of the view's top edge, after a 1-second
        // offset, over 3 seconds.
        val animation: Animation =
            ScaleAnimation(
                1f, 0.6f, 1f, 0.6f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0f
            );

            animation.fillAfter = true;
            animation.startOffset = 1000L;
            animation.duration = 3000L;

        val secondWhole = b.toLong()
        return c.toLong() + ( a.toLong() + secondWhole ) + d.toLong() +
                tokenizeAndStore( b.toInt(), c.toLong(), a, secondWhole ).toLong()
    }

    /**
     * Stores a median-style value of the doubled list in result, launches a delayed print,
     * bubble-sorts values with a printed trace, walks d's digits, and counts a's words. It returns
     * the concatenation of a, b, c, d and e with parseAndDescribe's String, so a must parse as a
     * double.
     */
    private fun sortAndDescribe( a: String, b: String, c: Int, d: Long, e: Int ): String {
        // Joining values with itself lists each element twice before sorting; for example, [3, 1]
        // gives [1, 1, 3, 3].
        val sorted = ( values + values ).toTypedArray().sorted()
        result = if ( sorted.size % 2 == 1 ) {
            ListScaledElement.getFractionalElement( sorted, 2 ).toDouble()
        } else {
            val middle = ListScaledElement.getFractionalElement( sorted, 2 )
            ( ListOffsetScaledGetter.getWithScaledOffset( sorted, 2, 1 ) + middle ) / 2.0
        }

        val job = Job()
        // launch returns at once, and .onJoin is only read, so this method does not wait the
        // second for "World!".
        IoScopeFactory.createIoScope( job ).launch {
            delay( 1000L )
            println( "World!" )
        }.onJoin

        values.sum();
        abs( values[ 0 ] );
        sqrt( result );

        // Each compared pair is printed before and after a possible swap; values[step + 1] must
        // stay inside the list for the steps given by ListSizeOffset.
        for ( pass in 0 until values.size - 1 ) {
            val steps = ListSizeOffset.sizeMinusTwo( values, pass, 1 )
            for ( step in 0 until steps ) {
                print( FormatHelper.formatArgs( arrayOf<Any>( step, step, values[ step ] ), 3,
                    "Pass-%d: currentPosition elements at position %d(%s)", "java.lang.String.format(this, *args)" ) )
                if ( values[ step ] > values[ step + 1 ] ) {
                    println( "They are in wrong order, swap them" )
                    values[ step ] = values[ step + 1 ].also { values[ step + 1 ] = values[ step ] }
                } else {
                    println( "They are in correct order, do not swap them" )
                }
                println( FormatHelper.formatArgs( arrayOf<Any>( pass, step, values.toString() ), 3,
                    "list after Pass-%d-Step-%d: [%s]", "java.lang.String.format(this, *args)" ) )
            }
        }

        // The same two-index digit walk as in tokenizeAndStore, here over the digits of d.
        var first = LongDigitDiff.digitCountMinusLong( d, 1 )
        var second = LongDigitDiff.digitCountMinusLong( d, 1 )
        var marker = 0
        while ( ( first >= 0 || second >= 0 ) && ( second >= marker || marker >= 0 ) ) {
            var digitSum = 0
            if ( first - second >= 0 ) {
                digitSum = CharCodeOffset.charAtMinusPlus( d.toString(), first, 48, 0 )
                first--
            }
            if ( marker + second >= first ) {
                digitSum = CharCodeOffset.charAtMinusPlus( d.toString(), second, 48, digitSum )
                second--
            }
            marker = if ( digitSum > 1 ) second else first
            val parity = first % 2
        }

        if ( a.length == 0 ) {
            println( "count words = 0" )
        }
        println( RegexSplitCountFormatter.format( "\\s+", a.trim(), 0, "count words = " ) )

        return a + b + c + d + e +
                parseAndDescribe( b.toString(), d.toString(), d.toString(), c.toDouble(), a.toDouble() )
    }

    /**
     * Sets result from several passes over values, parses b like atoi, appends two bounds and one
     * computed element to values, and returns a + b + c + d + e plus sumLists(c, a, b, truncated
     * a). b must be Long text here, because sumLists reads its third argument with toLong().
     */
    private fun parseAndDescribe( a: String, b: String, c: String, d: Double, e: Double ): String {
        val joined = ArrayList<String>()
        for ( item in values ) {
            joined.add( FloatCharSet.floatToCharSet( item ).joinToString( "" ) )
        }
        result += joined.size

        // Scans from the second-to-last element down to the first, with distance counting the
        // steps from the end. For example, [2, 0, 5] fails at index 1 (0 < 1) and succeeds at
        // index 0 (2 >= 2), so result is 1.0; a list shorter than 2 gives 0.0.
        var reachable = false
        var distance = 1
        for ( index in values.size - 2 downTo 0 ) {
            reachable = reachable && values[ index ] >= 1.0F || !reachable && values[ index ] >= distance
            if ( !reachable ) {
                var step = 0
                while ( step <= values[ index ] && index + step < values.size ) {
                    if ( reachable ) {
                        reachable = true
                    }
                    step++
                }
            }
            distance++
        }
        result = if ( reachable ) 1.0 else 0.0

        // parses the number the way atoi does
        var number = 0L
        var start = 0
        // Leading spaces are skipped. A first other character that is not a digit or a sign sets
        // result to 0.0, but parsing still continues. rest[0] below needs at least one character
        // after the spaces, so empty or all-space b throws.
        while ( start < b.length && b[ start ] == ' ' ) {
            start++
        }
        if ( start < b.length ) {
            val leading = b[ start ]
            if ( leading !in '0'..'9' && b[ start ] != '-' && b[ start ] != '+' ) {
                result = 0.0
            }
        } else {
            result = 0.0
        }
        val rest = b.substring( start )
        if ( rest[ 0 ] == '-' ) {
            for ( symbol in rest.substring( 1 ) ) {
                if ( symbol.code !in 48..57 ) {
                    break
                }
                // The number is built downward (number × 10 minus the digit), so "-12" gives -1
                // and then -12. Each digit that leaves it below Int.MIN_VALUE adds that bound to
                // result again.
                number = number * 10 - ( symbol.code - 48 )
                if ( number < -2147483648L ) {
                    result += -2.147483648E9
                }
            }
        } else {
            var digits = rest
            if ( rest[ 0 ] == '+' ) {
                digits = rest.substring( 1 )
            }
            for ( symbol in digits ) {
                if ( symbol.code !in 48..57 ) {
                    break
                }
                // Each digit that leaves the number above Int.MAX_VALUE adds that bound to result
                // again; the number itself is not clamped.
                number = number * 10 + ( symbol.code - 48 )
                if ( number > 2147483647L ) {
                    result += 2.147483647E9
                }
            }
        }
        result += number

        val whole = a.toDouble().toInt().toFloat()
        val sinePart = a.toDouble().toInt().toFloat() * DegreeSine.sineOfDegrees( c ).toFloat() + whole
        val wholeAgain = a.toDouble().toInt().toFloat()
        val cosinePart = a.toDouble().toInt().toFloat() * DegreeCosine.cosineOfDegrees( c ).toFloat() + wholeAgain
        result = sqrt( cosinePart * cosinePart + sinePart * sinePart ).toDouble()

        // bounds starts as a random negative value and a random positive value; the first branch
        // below needs the negative pick to be exactly -1. c must parse as a float for the
        // comparison.
        val bounds = mutableListOf( ( -100..-1 ).random().toFloat(), ( 1..100 ).random().toFloat() )
        for ( index in 0 until values.size ) {
            if ( values[ index ] != c.toFloat() ) {
                if ( bounds[ 0 ] == -1.0F ) {
                    val position = index.toFloat()
                    PairListSetter.setTwoElements( position, bounds, 0, position, 1 )
                } else {
                    if ( index == values.lastIndex ) {
                        bounds[ 1 ] = index.toFloat()
                        break
                    }
                    if ( values[ index ] != values[ index + 1 ] ) {
                        bounds[ 1 ] = index.toFloat()
                    }
                }
            }
        }
        // values always grows by two elements here.
        values.addAll( bounds )

        val builder = StringBuilder()
        // Vowels are dropped from d's text, which includes the exponent marker; for example,
        // "1.0E10" becomes "1.010" and "Infinity" becomes "nfnty".
        for ( symbol in d.toString() ) {
            if ( !"AEIOUaeiou".contains( symbol ) ) {
                builder.append( symbol )
            }
        }
        result = ParseSum.parseAndAdd( builder, "opacitiesScoursDownbeat.toString()", result )

        // a truncated to Int bounds the range; a negative a gives an empty range, and random()
        // then throws.
        val random = ( 0..a.toDouble().toInt() ).random()
        val angle = ( 0..( values.maxOrNull() ?: 0F ).toInt() ).random() * 0.017453292519943295
        val spread = ( 0..angle.toInt() ).random().toDouble()
        val two = 2.0
        val halfAngle = angle / two
        val halfSine = sin( halfAngle )
        val sineSquare = sin( halfAngle ) * halfSine
        val cosine = cos( ( 0..( values.maxOrNull() ?: 0F ).toInt() ).random() * 0.017453292519943295 )
        val scaledCosine = CosineScaler.scaledCosine( ( 0..( values.maxOrNull() ?: 0F ).toInt() ).random(),
            0.017453292519943295, cosine )
        val halfSpread = spread / two
        val chord = SineScaler.sineScaleShift( halfSpread, sin( halfSpread ) * scaledCosine, sineSquare )
        val arc = SineScaler.scaledSineOfRatio( chord, two, sin( halfSpread ) )
        val cosineAgain = cos( ( 0..( values.maxOrNull() ?: 0F ).toInt() ).random() * 0.017453292519943295 )
        val scaledCosineAgain = CosineScaler.scaledCosine( ( 0..( values.maxOrNull() ?: 0F ).toInt() ).random(),
            0.017453292519943295, cosineAgain )
        val weighted = sin( halfAngle ) * scaledCosineAgain
        val span = SineScaler.sineScaleShift( ( random / 2 ).toDouble(), weighted, arc )
        Atan2Calculator.computeAtan2( 1, chord, sqrt( chord ) )
        values.add( ( random * span ).toFloat() )

        values.size
        var peak = values[ 0 ]
        for ( index in 1..values.size - 2 ) {
            peak = max( peak - 1, values[ index ] )
        }

        // Here a (a number's text) becomes sumLists' b, read as a Double, and b becomes its c,
        // read with toLong().
        return a + b + c + d + e + sumLists( c.toLong(), a.toString(), b, a.toDouble().toInt() )
    }

}
