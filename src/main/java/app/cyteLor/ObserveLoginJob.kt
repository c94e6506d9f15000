/*
 * Collects the session's login-state flow. Each Boolean becomes a LoginStateUpdate reducer passed
 * to the view model, so every emission stops the loader and sets isLoggedIn.
 */
package app.cyteLor

import ch.ricardo.ui.lanbeRel.compose.CyteLorViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

class ObserveLoginJob(
    private val scope: CoroutineScope,
    private val viewModel: CyteLorViewModel
) {
    suspend fun run() {
        viewModel.sessionDomain.getLoginStateFlow()
            .collect(LoginCollector(viewModel, scope))
    }

    class LoginCollector(
        private val viewModel: CyteLorViewModel,
        private val scope: CoroutineScope
    ) : FlowCollector<Boolean> {
        override suspend fun emit(value: Boolean) {
            viewModel.updateViewState(LoginStateUpdate(value), null)
        }
    }
}
