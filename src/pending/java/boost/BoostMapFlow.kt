/*
 * Turns each upstream attribute snapshot, null included, into a boost item result by calling
 * fetchBoosts on the interactor and emitting that result.
 */
package boost

import app.common2.Result2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BoostMapFlow(
    private val upstream: Flow<ObservablePTAttributes?>,
    private val mapper: BoostInteractorImpl,
) : Flow<Result2<BoostItem>> {

    override suspend fun collect(collector: FlowCollector<Result2<BoostItem>>) {
        upstream.collect(BoostMapCollector(collector, mapper))
    }

    internal class BoostMapCollector<T>(
        private val collector: FlowCollector<Result2<BoostItem>>,
        private val mapper: BoostInteractorImpl,
    ) : FlowCollector<T> {

        override suspend fun emit(value: T) {
            // Each upstream value waits until fetchBoosts returns and the downstream emit
            // completes.
            collector.emit(mapper.fetchBoosts(value as ObservablePTAttributes?))
        }
    }
}
