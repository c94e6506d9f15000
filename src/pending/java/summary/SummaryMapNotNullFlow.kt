/*
 * First step of the boost-fee chain: it reads the per-section map held in a MutableStateFlow and
 * forwards each map's BOOSTS entry. BoostFeeDataFlow then filters those entries and
 * BoostFeeMapFlow turns them into fees. Collection never ends on its own, since a StateFlow never
 * completes.
 */
package summary

import app.listing4.ListingRoute.Summary.ListingSection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

/** Emits the boosts section's data of each state, skipping states without it. */
internal class SummaryMapNotNullFlow(
    stateFlow: MutableStateFlow<Map<ListingSection, Optional<SummaryDetail>>>,
) : Flow<Optional<SummaryDetail>> {

    /**
     * A collector first gets the map current at subscription, then each later map that differs
     * from the previous one.
     */
    val upstream: Flow<Map<ListingSection, Optional<SummaryDetail>>> = stateFlow

    override suspend fun collect(collector: FlowCollector<Optional<SummaryDetail>>) {
        upstream.collect(SummaryMapNotNullCollector(collector))
    }

    class SummaryMapNotNullCollector(
        val downstream: FlowCollector<Optional<SummaryDetail>>,
    ) : FlowCollector<Map<ListingSection, Optional<SummaryDetail>>> {

        override suspend fun emit(value: Map<ListingSection, Optional<SummaryDetail>>) {
            // A map lacking the BOOSTS key emits nothing; when only other sections change, the
            // same boost entry is emitted again.
            val section = value[ListingSection.BOOSTS]
            if (section != null) {
                downstream.emit(section)
            }
        }
    }
}
