/*
 * Deactivates MFA for this device via the view model's MFA domain. The pending flag stays set
 * while the call runs, and the outcome is reported as state plus a one-off effect event.
 */
package app.preference.widgets

import app.common2.Result2
import app.enrollment.EnrollmentState

/**
 * Action to dis-enroll the current device.
 */
class DisEnrollDeviceMfaAction(private val viewModel: SettingsViewModel) {
    suspend operator fun invoke() {
        viewModel.updateEnrollState(pending = true)

        when (viewModel.mfaDomain.deactivate()) {
            is Result2.Success -> {
                viewModel.updateEnrollState(
                    pending = false,
                    enrollState = LoadState.LoadedState(EnrollmentState.NotEnrolled)
                )
                viewModel.effects.tryEmit(MfaEvent.OnDisEnrollSuccess)
            }
            is Result2.Error -> {
                // On failure only pending is cleared, so the previous enrollment state stays on
                // screen.
                viewModel.updateEnrollState(pending = false)
                viewModel.effects.tryEmit(MfaEvent.OnDisEnrollError)
            }
        }
    }
}
