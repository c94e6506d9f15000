/*
 * Reloads the enrollment status on demand. It shows loading, asks the MFA domain, and stores the
 * loaded status or an error state; pending is kept as it was.
 */
package app.preference.widgets

import app.common2.Result2

/**
 * Action to refresh User's MFA Enrollment state.
 */
class OnMfaRefreshClickedAction(private val viewModel: SettingsViewModel) {
    suspend operator fun invoke() {
        viewModel.updateEnrollState(enrollState = LoadState.LoadingState)

        when (val enrollStatus = viewModel.mfaDomain.getEnrollmentStatus()) {
            is Result2.Success -> {
                viewModel.updateEnrollState(enrollState = LoadState.LoadedState(enrollStatus.data))
            }
            is Result2.Error -> {
                // An error also emits a one-off event alongside the error state.
                viewModel.effects.tryEmit(MfaEvent.OnRefreshMfaError)
                viewModel.updateEnrollState(enrollState = LoadState.ErrorState)
            }
        }
    }
}
