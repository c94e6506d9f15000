/*
 * Maps each index emitted by the presenter's index StateFlow to the option at that position,
 * emitting null for an index out of range.
 */
package checkout.shipping

import ch.ricardo.shared.data.models.LegacyShippingOption
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class SelectedOptionFlow(
    private val upstream: MutableStateFlow<Int>,
    private val presenter: DeliveryPresenterImpl
) : Flow<LegacyShippingOption?> {
    /**
     * Never completes on its own, because collecting a StateFlow suspends until cancelled.
     */
    override suspend fun collect(collector: FlowCollector<LegacyShippingOption?>) {
        upstream.collect {
            collector.emit(presenter.options.getOrNull(it)?.option)
        }
    }
}
