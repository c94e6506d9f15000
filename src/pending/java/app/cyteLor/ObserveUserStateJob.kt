package app.cyteLor

import app.articles.LambdaDispatcher
import app.base.compose.setContent
import app.callbacks2.RatingViewCallbacks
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
    ) : FlowCollector<UserResult> {
        override suspend fun emit(value: UserResult) {
            // Success maps the user into a required action or navigation; Error and other results
            // set fixed content.
            when (value) {
                is UserResult.Success -> {
                    // Built fresh per emission, so the mapper always reads the newest user.
                    viewModel.setContent(UserStateMapper(viewModel, value.user))
                }
                is UserResult.Error -> {
                    viewModel.setContent(LambdaDispatcher(6))
                }
                else -> {
                    viewModel.setContent(RatingViewCallbacks(1))
                }
            }
        }
    }
}
