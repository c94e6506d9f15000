package app.cyteLor

import auth.user.UserResult
import ch.ricardo.ui.lanbeRel.compose.CyteLorViewModel
import kotlinx.coroutines.flow.FlowCollector

class ObserveUserStateJob(
    private val viewModel: CyteLorViewModel
) {
    suspend fun run() {
        viewModel.userManager.getUserStateFlow()
            .collect(UserStateCollector(viewModel))
    }

    class UserStateCollector(
        private val viewModel: CyteLorViewModel
    ) : FlowCollector<UserResult?> {
        override suspend fun emit(value: UserResult?) {
            // Success maps the user into a required action or navigation; a fetch in progress shows
            // the loader, and no user (signed out) ends it.
            when (value) {
                is UserResult.Success -> {
                    // Built fresh per emission, so the mapper always reads the newest user.
                    viewModel.setContent(UserStateMapper(viewModel, value.user))
                }
                is UserResult.Loading -> {
                    viewModel.setContent { it.copy(isLoading = true, errorState = null) }
                }
                else -> {
                    viewModel.setContent { it.copy(isLoading = false) }
                }
            }
        }
    }
}
