/*
 * Coroutine body for publishing: it sends submit analytics and submits the listing, then on
 * success launches SubmitSuccessCoroutine and applies SubmitSuccessReducer to stateFlow.
 */
package app.lanberel.ui

import kotlinx.coroutines.CoroutineScope
import app.common2.Result2
import app.common2.ApiErrorBody
import app.base.compose.launchInScope

internal class SubmitSummaryCoroutine(
    private val viewModel: SummaryViewModel
) : (suspend CoroutineScope.() -> Unit) {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.analytics.submitSellListing()
        val submitResult = viewModel.summaryInteractor.submitListing()
        when (submitResult) {
            is Result2.Success -> {
                viewModel.launchInScope(SubmitSuccessCoroutine(viewModel))
                viewModel.updateScreen(viewModel.stateFlow, SubmitSuccessReducer())
            }
            is Result2.Error ->
                when (val error = submitResult.error) {
                    is ApiErrorBody -> {
                        viewModel.updateScreen(viewModel.stateFlow, SummaryReducerLambda())
                        viewModel.handleError(error)
                    }
                }
        }
    }
}
