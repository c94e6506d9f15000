/*
 * Follows the session's login-state flow and rebuilds the MFA section of the settings state for
 * each value. Logging out hides the option and resets enrollment to loading. Logging in shows the
 * option with a placeholder, asks the MFA domain for the enrollment status, and then stores either
 * the loaded status or an error. invoke suspends for as long as the flow keeps emitting.
 */
package app.preference.widgets

import app.common2.Result2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

class ObserveLoginStateAction(private val viewModel: SettingsViewModel) {
    suspend operator fun invoke() {
        viewModel
            .sessionDomain
            .getLoginStateFlow()
            .collect(LoginStateCollector(viewModel))
    }

    /**
     * Updates the MFA part of the settings state whenever the login state changes.
     */
    private class LoginStateCollector(private val viewModel: SettingsViewModel) :
        FlowCollector<Boolean> {

        override suspend fun emit(value: Boolean) {
            onLoginStateChanged(value)
        }

        private suspend fun onLoginStateChanged(loggedIn: Boolean) {
            if (!loggedIn) {
                viewModel.setMfaState(
                    showMfaOption = false,  //  Hide the Mfa settings when user is not loggedIn.
                    pending = false,
                    enrollState = LoadState.LoadingState
                )
                return
            }
            // The placeholder marks loading until the enrollment call below returns; the existing
            // mfaState, including pending, is carried over unchanged.
            viewModel.state.update {
                it.copy(
                    loading = SettingsPlaceholder,
                    content = viewModel.state.value.content.copy(showMfaOption = true)
                )
            }
            // collect handles values one at a time, so this call finishes before the next login
            // value is processed.
            when (val subscriptionStatus = viewModel.mfaDomain.getEnrollmentStatus()) {
                is Result2.Success -> {
                    viewModel.state.update {
                        it.copy(
                            loading = null,
                            content = viewModel.state.value.content.copy(
                                showMfaOption = true,
                                mfaState = MfaState(
                                    false,
                                    enrollState = LoadState.LoadedState(subscriptionStatus.data)
                                )
                            )
                        )
                    }
                }
                is Result2.Error -> {
                    // An error keeps the option visible and clears the placeholder, storing
                    // ErrorState in place of a status.
                    viewModel.state.update {
                        it.copy(
                            loading = null,
                            content = viewModel.state.value.content.copy(
                                showMfaOption = true,
                                mfaState = MfaState(false, enrollState = LoadState.ErrorState)
                            )
                        )
                    }
                }
            }
        }
    }
}
