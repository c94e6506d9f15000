package app.main

import auth.user.AuthError
import com.qxl.Client.R
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the account status by listening to the login events.
 */
class AccountStatusCollector(
    private val viewModel: MainViewModel,
) {

    suspend operator fun invoke() {
        // Suspends while login events keep coming; each AuthError is handled in arrival order.
        viewModel.userManager.getLoginEvents().collect(AccountStatusEmitter(viewModel))
    }

    /**
     * Handles the account status by showing a message based on the login event.
     */
    class AccountStatusEmitter(
        private val viewModel: MainViewModel,
    ) : FlowCollector<AuthError> {
        override suspend fun emit(value: AuthError) {
            when (value) {
                AuthError.AccountBannedError -> viewModel.uiEvents.post(AccountStatusMessage(R.string.AuthAccountBanned))
                AuthError.AccountClosedError -> viewModel.uiEvents.post(AccountStatusMessage(R.string.AuthAccountClosed))
                // Unknown errors show no message to the user.
                AuthError.UnknownError, AuthError.NotAuthenticatedError -> {}
            }
        }
    }
}
