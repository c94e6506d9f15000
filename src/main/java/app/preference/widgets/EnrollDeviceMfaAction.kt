/*
 * Activates MFA for this device via the view model's MFA domain. The pending flag stays set while
 * the call runs, then the outcome is recorded in state and a matching effect event is emitted.
 */
package app.preference.widgets

import app.common2.Result2
import app.enrollment.EnrollmentState

/**
 * Action to enroll the current device.
 */
class EnrollDeviceMfaAction(private val viewModel: SettingsViewModel) {
    suspend operator fun invoke() {
        viewModel.updateEnrollState(pending = true)

        when (viewModel.mfaDomain.activate()) {
            is Result2.Success -> {
                viewModel.updateEnrollState(
                    pending = false,
                    enrollState = LoadState.LoadedState(EnrollmentState.EnrolledOnThisDevice)
                )
                // State is updated before tryEmit, which never suspends, so the enrolled state
                // holds even if the event is not delivered.
                viewModel.effects.tryEmit(MfaEvent.OnEnrollSuccess)
            }
            is Result2.Error -> {
                viewModel.updateEnrollState(pending = false)
                viewModel.effects.tryEmit(MfaEvent.OnEnrollError)
            }
        }
    }
}
