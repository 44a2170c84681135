/*
 * An activity that, on creation, seeds a running total and then builds a fixed series of helper
 * objects, passing itself as their ResultStore. It adds each helper's result to the total in turn.
 */
package telvaNix.ideologuesNaturelHemorrhoid

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import kotlin.math.sin

class MainActivity : AppCompatActivity(), ResultStore {

    /**
     * Each helper is built and read before the next one, in this fixed order. Double results are
     * truncated by toInt, and Int sums wrap silently on overflow.
     */
    fun runSteps() {
        total += SampleController(this).result.toInt()
        total += SequenceDemo(this).checksum
        total += AlgorithmDemo3(this).total
        total += SequenceSolver(this).result.toInt()
        total += CalculationDemo(this).counter
        total += Calculator2(this).result.toInt()
        total += ComputeBase(this).wordCount
        total += Calculator4(this).result
        total += SequenceCalculator(this).result.toInt()
        total += SequenceAnalyzer(this).result
        total += MathDemo(this).getCounter()
        total += Calculator(this).result.toInt()
        total += AlgorithmDemo2(this).result.toInt()
        total += SequenceCalculator2(this).result.toInt()
        total += CalculatorHelper(this).result.toInt()
        total += AlgorithmDemoActivity(this).result.toInt()
        total += Calculator3(this).result.toInt()
        total += DemoCalculator(this).counter
        total += DemoScreen(this).result.toInt()
        // toInt on a String throws NumberFormatException when the text is not a plain integer.
        total += NumberProcessor(this).resultText.toInt()
        total += AlgorithmDemo(this).result.toInt()
        total += SeriesProcessor(this).counter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The sine of an integer angle in radians lies strictly between -1 and 1, so toInt
        // truncates it to 0; for example, sin(200) is about -0.87, which becomes 0.
        total = sin((180..350).random().toDouble()).toInt()
        if (total <= 0)
            runSteps()
    }

    /**
     * Initialised at construction, before onCreate runs, and then overwritten by the seed there.
     */
    var total = 0

    override fun loadNames(): LoadResult<String> {
        TODO("Not yet implemented")
    }

    override fun loadItem(position: Int): LoadResult<Int> {
        TODO("Not yet implemented")
    }

    override fun findItem(key: String): LoadResult<String> {
        TODO("Not yet implemented")
    }

    override fun saveIndices(value: List<Int>) {
    }

    override fun loadLabels(): LoadResult<String> {
        TODO("Not yet implemented")
    }

    override fun getIndices(): List<Int> {
        TODO("Not yet implemented")
    }
}
