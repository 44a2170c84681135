/*
 * Prints a start line, then one total equal to bigint, since 0..bigint-bigint always holds only 0.
 */
package elreRia

class CalculationCoroutine(bigint: Int) {
    private var bigint = bigint

    suspend        fun run(){
        println("new GLobal Scope for calculate")
        var total = this.bigint
        for (i in 0..this.bigint-this.bigint) {
            total += i
            println("GLobal Scope calculated - ${total}")

        }
    }

}
