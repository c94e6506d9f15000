/*
 * Middle step of the boost-fee chain. It takes the boost-section data from SummaryMapNotNullFlow
 * and drops every Optional that isn't Present. BoostFeeMapFlow collects this flow and depends on
 * that filter before it casts.
 */
package summary

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Passes on only the sections whose data is present. */
internal class BoostFeeDataFlow(
    val upstream: SummaryMapNotNullFlow,
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect(BoostFeeFilterCollector(collector))
    }

    class BoostFeeFilterCollector(
        val downstream: FlowCollector<Any?>,
    ) : FlowCollector<Any?> {

        override suspend fun emit(value: Any?) {
            if (value is Optional.Present<*>) {
                downstream.emit(value)
            }
        }
    }
}
