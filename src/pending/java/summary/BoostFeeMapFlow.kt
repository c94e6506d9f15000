/*
 * Last step of the boost-fee chain: each value from BoostFeeDataFlow is unwrapped from
 * Optional.Present and cast to BoostDetails, and its fees map, keyed by String, is emitted.
 */
package summary

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import money2.Currency as Money

/** Maps present boost data to its fees. */
internal class BoostFeeMapFlow(
    val upstream: BoostFeeDataFlow,
) : Flow<Map<String, Money>> {

    override suspend fun collect(collector: FlowCollector<Map<String, Money>>) {
        upstream.collect(BoostFeeMapCollector(collector))
    }

    class BoostFeeMapCollector(
        val downstream: FlowCollector<Map<String, Money>>,
    ) : FlowCollector<Any?> {

        override suspend fun emit(value: Any?) {
            // Unchecked casts: upstream must pass only Present values holding BoostDetails, or
            // this throws ClassCastException.
            downstream.emit(((value as Optional.Present<*>).value as BoostDetails).fees)
        }
    }
}
