/*
 * Prints a header, then one line with value truncated to Int, because i - i makes the range 0..0:
 * 7.9 prints 7.
 */
package telvaNix.coronaAwakingGouaches

class ScopeCalculator (private val value:Double){


    @Suppress("RedundantSuspendModifier")
    suspend fun run()  {
        println("new GLobal Scope for calculate")

      var i = value.toInt()
        var  sum2 = 0

        for(sum in IntRange(0,i-i)){
            sum2 += i + sum
          println("GLobal Scope calculated - $sum2" )
        }

    }
}
