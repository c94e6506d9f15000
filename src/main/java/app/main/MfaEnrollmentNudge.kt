package app.main

import app.common2.Result2

/**
 * Represents the MFA enrollment nudge.
 * This class asks the MFA domain and posts a nudge when the check succeeds with true.
 */
class MfaEnrollmentNudge(
    private val viewModel: MainViewModel,
) {
    suspend operator fun invoke() {
        // A failed check posts nothing, so an error never shows the nudge.
        when (val result = viewModel.mfaDomain.isEnrolled()) {
            is Result2.Success -> if (result.data) viewModel.uiEvents.post(ShowMfaNudging)
            is Result2.Error -> Unit
        }
    }
}
