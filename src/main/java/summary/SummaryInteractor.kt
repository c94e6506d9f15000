package summary

import app.common2.Result2
import app.listing3.ListingState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal interface SummaryInteractor {
    /**
     * The summary of the draft in progress, rebuilt when the draft, the sections' extra data or the pictures change.
     */
    fun getSummaryState(): Flow<Optional<ImmutableSummary>>

    fun getSummaryData(): Flow<ListingState.Progress>

    /** A retry action each time sections first fail to load, null when none fails. */
    fun createSummaryFlow(scope: CoroutineScope): Flow<(() -> Unit)?>

    /** Loads the sections' extra data (fees, boost prices) for the draft. */
    suspend fun handleEvent(event: ListingState.Progress)

    suspend fun retryErrors()

    suspend fun submitListing(): Result2<Unit>
}
