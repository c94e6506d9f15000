/*
 * Collecting runs the source flow into an intermediate collector, which drops triples that are not
 * in progress. The rest go downstream one at a time, in source order. Nothing is buffered or
 * stored, and each collect call starts a new collection of the source.
 */
package summary

import app.listing3.ListingState
import app.listing4.ListingRoute.ListingSection
import app.pictures2.UploadState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.Flow

/**
 * Wraps Flow and passes on only triples whose state is ListingState.Progress, narrowing the first
 * element's type to match.
 */
class SummaryFlow(
    private val flow: Flow<
            Triple<
                    ListingState,
                    Map<ListingSection, AccountViewModel<ItemPriceInfo>>,
                    List<UploadState>
                    >
            >
) : Flow<
        Triple<
                ListingState.Progress,
                Map<ListingSection, AccountViewModel<ItemPriceInfo>>,
                List<UploadState>
                >
        > {
    /**
     * Suspends until the source completes. Exceptions from the source or from downstream propagate
     * to the caller, since none are caught here.
     */
    override suspend fun collect(
        collector: FlowCollector<
                Triple<
                        ListingState.Progress,
                        Map<ListingSection, AccountViewModel<ItemPriceInfo>>,
                        List<UploadState>
                        >
                >
    ) {
        // A new collector for each call keeps separate collections from sharing state.
        val otherCollector = SummaryFlowCollector(collector)
        flow.collect(otherCollector)
    }

    /**
     * Adapts a downstream collector that takes only progress triples so it can accept triples with
     * any listing state.
     */
    class SummaryFlowCollector(
        private val downstream: FlowCollector<
                Triple<
                        ListingState.Progress,
                        Map<ListingSection, AccountViewModel<ItemPriceInfo>>,
                        List<UploadState>
                        >
                >
    ) : FlowCollector<
            Triple<
                    ListingState,
                    Map<ListingSection, AccountViewModel<ItemPriceInfo>>,
                    List<UploadState>
                    >
            > {
        override suspend fun emit(
            value: Triple<
                    ListingState,
                    Map<ListingSection, AccountViewModel<ItemPriceInfo>>,
                    List<UploadState>
                    >
        ) {
            val (
                flowState,
                map,
                list
            ) = value
            // Only values whose listing state is in progress are passed on.
            if (flowState is ListingState.Progress) {
                // The triple is rebuilt so that its first element carries the narrowed type; map
                // and list are passed on as the same objects.
                downstream.emit(
                    Triple(
                        flowState,
                        map,
                        list
                    )
                )
            }
        }
    }
}
