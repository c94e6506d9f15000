/*
 * Collects the interactor's summaryData progress stream and hands each emission to the
 * interactor's handleEvent, suspending for as long as that flow keeps running.
 */
package app.lanberel.ui

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.CoroutineScope
import app.listing3.ListingState

internal class ObserveListingFetchAdditionalData(
    private val viewModel: SummaryViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.summaryInteractor.summaryData.collect(
            ListingFetchCollector(viewModel)
        )
    }

    private class ListingFetchCollector(
        private val viewModel: SummaryViewModel
    ) : FlowCollector<ListingState.Progress> {

        /**
         * Emissions are handled one at a time, in flow order.
         */
        override suspend fun emit(value: ListingState.Progress) {
            viewModel.summaryInteractor.handleEvent(value)
        }
    }
}
