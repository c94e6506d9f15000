package app.callbacks

import kotlinx.coroutines.flow.update

internal class UpdateViewCoroutine(private val viewModel: DaldeVioViewModel) {
    suspend operator fun invoke() {
        // update may rerun the lambda on concurrent changes, calling observeDaldeVio again;
        // the previous state is ignored.
        viewModel.uiState.update {
            viewModel.refreshUiState(
                viewModel.daldeVioInteractor.observeDaldeVio()
            )
        }
    }
}
