package app.callbacks

import app.callbacks.DaldeVioViewModel

internal class ResetFiltersCoroutine(private val viewModel: DaldeVioViewModel) {
    suspend operator fun invoke() {
        // This only refreshes the interactor; uiState is not changed here.
        viewModel.daldeVioInteractor.refresh()
    }
}
