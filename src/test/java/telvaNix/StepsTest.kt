/*
 * Checks that each step class listed here fails during construction with a NotImplementedError
 * that comes from its own code. Each step gets a dynamic proxy of its package's store interface.
 * The proxy appends the name of each invoked method to a list and returns null, so no real store
 * is needed. The step is built reflectively through its one-argument constructor that takes that
 * store type. The test then inspects the cause of the reflective failure and where its stack trace
 * points.
 */
package telvaNix

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StepsTest {
    /**
     * The proxy implements only the given interface. Every call on it is logged by method name and
     * answers null.
     */
    private fun store(type: Class<*>, calls: MutableList<String>): Any =
        Proxy.newProxyInstance(type.classLoader, arrayOf(type), InvocationHandler { _, method, _ -> calls += method.name; null })

    /** One step of each package, built with its package's store, stops at its own stub. */
    @Test
    fun eachPackagesStepStopsAtItsOwnStub() {
        val steps = listOf(
            braleLor.AlgorithmShowcase::class.java to braleLor.TarotStore::class.java,
            braleLor.investigativeHawksbillBallyhooing.ConversionLoader::class.java to braleLor.investigativeHawksbillBallyhooing.HawksbillStore::class.java,
            braleLor.midmorningHarpooningDamasks.AlgorithmDemo2::class.java to braleLor.midmorningHarpooningDamasks.DamaskStore::class.java,
            braleLor.munrosViewerFat.SortingCalculator::class.java to braleLor.TarotStore::class.java,
            braleLor.wendedPulsesAbnegation.DataProcessor::class.java to braleLor.TarotStore::class.java,
            elreRia.CacheCalculator::class.java to elreRia.NumberStore::class.java,
            elreRia.migrationsSaberEquities.AlgorithmDemo::class.java to elreRia.migrationsSaberEquities.KeyedStore::class.java,
            NumberListProcessor::class.java to ValueStore::class.java,
            telvaNix.banishDemonsTow.AlgorithmSuite::class.java to telvaNix.banishDemonsTow.ItemStore::class.java,
            telvaNix.coronaAwakingGouaches.AlgorithmDemoActivity::class.java to telvaNix.coronaAwakingGouaches.ListingStore::class.java,
            telvaNix.disraeliPlantedSaneness.SumCalculator::class.java to telvaNix.disraeliPlantedSaneness.RecordStore::class.java,
            telvaNix.helveticaQualifiersHarmony.ComputeEngine::class.java to telvaNix.helveticaQualifiersHarmony.QualifierStore::class.java,
            telvaNix.ideologuesNaturelHemorrhoid.SequenceDemo::class.java to telvaNix.ideologuesNaturelHemorrhoid.ResultStore::class.java,
            telvaNix.mustsTartaricWeston.CalculationHelper::class.java to telvaNix.mustsTartaricWeston.ArchiveStore::class.java,
            telvaNix.pennineSampledScavengers.ArrayAlgorithmDemo::class.java to telvaNix.pennineSampledScavengers.SampleStore::class.java,
            telvaNix.sewerHintedSixtieth.Calculator::class.java to telvaNix.sewerHintedSixtieth.HintStore::class.java)
        for ((step, storeType) in steps) {
            val calls = mutableListOf<String>()
            // Constructor.newInstance wraps whatever the constructor throws in
            // InvocationTargetException, so cause is the step's own error. A constructor that
            // returns normally leaves error null, and the assertion below then fails.
            val error = runCatching { step.getConstructor(storeType).newInstance(store(storeType, calls)) }
                .exceptionOrNull()?.cause
            assertTrue("${step.name}: $error", error is NotImplementedError)
            // Frames from the kotlin package are skipped, so the first remaining frame must be the
            // step class itself and not a class it delegates to. error is non-null here because
            // the preceding assertion passed.
            assertEquals(step.name, error!!.stackTrace.first { !it.className.startsWith("kotlin.") }.className)
        }
    }
}
