/*
 * Sets the view state to enrolling with no prompt, activates MFA, then emits a success or error
 * event from the result.
 */
package app.mfa.nudging2

import app.common2.Result2

internal suspend fun enrollNow(viewModel: MFANudgingViewModel) {
    viewModel.updateViewState({ MFANudgingUiState(isEnrolling = true, action = null) }, null)
    when (viewModel.mfaDomain.activate()) {
        is Result2.Success -> {
            viewModel.uiState.emit(NudgingEvent.ReturnSuccessEvent)
        }

        is Result2.Error -> {
            viewModel.uiState.emit(NudgingEvent.ReturnErrorEvent)
        }
    }

}
