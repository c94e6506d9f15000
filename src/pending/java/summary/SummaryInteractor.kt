package summary

import app.common2.Result2
import app.listing3.ListingState
import kotlinx.coroutines.CoroutineScope

internal interface SummaryInteractor {
    /**
     * May return null, unlike getSummaryData, which always returns a value.
     */
    fun getSummaryState(): SummaryState?

    fun getSummaryData(): SummaryData

    fun createSummaryFlow(scope: CoroutineScope): BoostFeesForStandardBoost

    suspend fun handleEvent(event: ListingState.Progress)

    suspend fun submitListing(): Result2<Unit>

    suspend fun reset()
}
