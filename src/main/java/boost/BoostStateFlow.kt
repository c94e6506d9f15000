package boost

import app.listing3.ListingState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

/** Passes on only the listing states that are in progress. */
class BoostStateFlow(private val upstream: StateFlow<ListingState>) : Flow<ListingState.Progress> {
    override suspend fun collect(collector: FlowCollector<ListingState.Progress>) {
        // StateFlow conflates, so rapid changes may be skipped; collection never completes on its
        // own.
        upstream.collect { value ->
            if (value is ListingState.Progress) collector.emit(value)
        }
    }
}
