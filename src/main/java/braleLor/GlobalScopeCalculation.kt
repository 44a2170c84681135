/*
 * Prints a header, then prints the input value exactly once.
 */
package braleLor

fun GlobalScopeCalculation(int:Int)
{
    println("new GLobal Scope for calculate")
    var min = int
    val y = int
    // min still equals int here, so t is always 0; the loop runs once with i = 0 and prints int
    // unchanged.
    val t = y-min
    for (i in 0..t){
        min+=i
        println("GLobal Scope calculated - $min")
    }



}
