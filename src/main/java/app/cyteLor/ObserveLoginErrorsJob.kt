/*
 * Collects the user manager's login events and, through a nested collector, marks the screen as
 * logged out and no longer loading when authentication is missing.
 */
package app.cyteLor

import auth.user.AuthError
import ch.ricardo.ui.lanbeRel.compose.CyteLorViewModel
import kotlinx.coroutines.flow.FlowCollector

class ObserveLoginErrorsJob(
    private val viewModel: CyteLorViewModel
) {
    suspend fun run() {
        // collect suspends for as long as the flow keeps emitting, so run only returns when the
        // flow completes or its coroutine is cancelled.
        viewModel.userManager.getLoginEvents()
            .collect(LoginErrorCollector(viewModel))
    }

    class LoginErrorCollector(
        private val viewModel: CyteLorViewModel
    ) : FlowCollector<AuthError> {
        override suspend fun emit(value: AuthError) {
            // Only NotAuthenticatedError reacts (the screen asks for a login); every other AuthError
            // is ignored here.
            if (value is AuthError.NotAuthenticatedError) {
                viewModel.setContent { it.copy(isLoading = false, isLoggedIn = false) }
            }
        }
    }
}
