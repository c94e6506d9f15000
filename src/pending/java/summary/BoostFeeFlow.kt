package summary

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

class BoostFeeFlow(
    private val source: Flow<Any?>,
    private val interactor: SummaryInteractorImpl,
    private val scope: CoroutineScope
) : Flow<Unit> {

    override suspend fun collect(collector: FlowCollector<Unit>) {
        source.collect(Collector(collector, interactor, scope))
    }

    private class Collector<T>(
        private val collector: FlowCollector<Unit>,
        private val interactor: SummaryInteractorImpl,
        private val scope: CoroutineScope
    ) : FlowCollector<T> {
        // Emits only when both maps are present and the current summary state has a boost option.
        override suspend fun emit(value: T) {
            // Any element that is not a Pair throws ClassCastException here, and the map type
            // arguments are not checked at runtime.
            val pairValue = value as Pair<Map<*, *>?, Map<*, *>?>
            val first = pairValue.first
            val second = pairValue.second
            val data = interactor.getSummaryData()
            // first suspends until the summary data yields a first value, then stops collecting
            // the summary data.
            val boostOption = data.first().boostOption
            if (first != null && boostOption != null && second != null) {
                collector.emit(Unit)
            }
        }
    }
}
