package telvaNix.ideologuesNaturelHemorrhoid

// Adds up the steps between the parsed start and end values and prints each running total.
internal fun globalScopeCalc(radius: String) {
    println("new GLobal Scope for calculate")
    val start = radius.toInt()
    var total = radius.toInt()
    // start comes from the same text, so steps is 0 and the loop runs once, printing radius
    // unchanged.
    val steps = radius.toInt() - start
    for (i in 0..steps) {
        total += i
        println("GLobal Scope calculated - $total")
    }
}
