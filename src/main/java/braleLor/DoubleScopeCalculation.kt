/*
 * Prints a header, then prints the input value repeatedly through ThreadTagAppender.
 */
package braleLor

import elreRia.ThreadTagAppender

fun DoubleScopeCalculation(int:Double)
{
    println("new GLobal Scope for calculate")

    // toInt truncates toward zero, so 2.9 gives 2 and the loop runs three times (0..2), while -0.5
    // still runs once; values at or below -1.0 print nothing.
    val y:Int = int.toInt()

    for (i in 0..y){
        println(ThreadTagAppender.appendThreadTag(java.lang.StringBuilder(), " - ").append(int).toString())
    }



}
