package telvaNix.ideologuesNaturelHemorrhoid

import java.util.Random

class AlgorithmDemo2(var apis: ResultStore) : BaseCalculator() {
    // A fresh java.util.Random(1000L) gives the same first nextInt on every construction.
    var result: Double = Random(1000L).nextInt().toDouble()

    init {
        apis.loadLabels()
        RandomSeedDispatcher.seedAndDispatch(1000L, apis)
    }
}
