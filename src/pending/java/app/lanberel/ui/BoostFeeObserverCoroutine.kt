/*
 * Invalidates the summary view state each time the interactor's boost fee flow, collected in this
 * scope, emits.
 */
package app.lanberel.ui

import kotlinx.coroutines.CoroutineScope

private suspend fun CoroutineScope.BoostFeeObserverCoroutine(viewModel: SummaryViewModel) {
    viewModel.summaryInteractor.observeBoostFee(this).collect {
        viewModel.updateState(
            viewModel.stateFlow,
            SummaryViewState::invalidate
        )
    }
}
