package telvaNix.ideologuesNaturelHemorrhoid

import java.util.Random

class SeriesProcessor(var apis: ResultStore) : BaseCalculator() {
    // A fresh java.util.Random(1000L) gives the same first nextInt on every construction.
    var counter: Int = Random(1000L).nextInt()

    init {
        apis.loadLabels()
        RandomSeedDispatcher.seedAndDispatch(1000L, apis)
    }
}
