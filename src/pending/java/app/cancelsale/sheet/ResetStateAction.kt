/*
 * Drives the accept action against the view model's state flow. It first marks the UI busy, then
 * submits the accept request in the view model's scope, and finally rewrites the state from
 * whatever value the submit callback receives.
 */
package app.cancelsale.sheet

import kotlinx.coroutines.flow.update

/**
 * Tracks the accept action, shows the accept button as loading, disables the cancel button
 * and the checkbox, then launches the request.
 */
private class ResetStateAction(private val viewModel: AcceptCancellationViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.myBuyingAnalytics.trackAccept()
        // This update runs before launchInScope, so the loading button and the disabled controls
        // are already in place when the request starts.
        viewModel.state.update {
            it.copy(
                acceptButton = it.acceptButton.copyLoading(),
                cancelButton = it.cancelButton.copyDisabled(),
                checkboxEnabled = false,
            )
        }
        viewModel.launchInScope {
            viewModel.submitAccept(viewModel.orderId) { error ->
                viewModel.state.update {
                    viewModel.sheetEvents.showErrorEvent.produceTask(error.toSharedError())
                    viewModel.initialState.copy(closeEvent = TaskTemplate.SingleTask(Unit))
                }
                // The follow-up update depends on the type of the value. A SharedError re-enables
                // both buttons and the checkbox and produces a close task. Any other value
                // produces a close task and resets the error and success events.
                when (error) {
                    is SharedError -> {
                        viewModel.state.update { currentState ->
                            currentState.copy(
                                acceptButton = currentState.acceptButton.copyEnabled(),
                                cancelButton = currentState.cancelButton.copyEnabled(),
                                checkboxEnabled = true,
                                closeEvent = viewModel.sheetEvents.closeSheetEvent.produceTask(Unit)
                            )
                        }
                    }
                    else -> {
                        // close sheet
                        viewModel.state.update { currentState ->
                            currentState.copy(
                                closeEvent = viewModel.sheetEvents.closeSheetEvent.produceTask(Unit),
                                showErrorEvent = TaskTemplate.reset(),
                                showSuccessEvent = TaskTemplate.reset()
                            )
                        }
                    }
                }
            }
        }
    }
}
