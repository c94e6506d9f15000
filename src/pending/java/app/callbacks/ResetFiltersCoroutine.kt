package app.callbacks

import ch.ricardo.myricardo.daldevio.ui.DaldeVioViewModel

internal class ResetFiltersCoroutine(private val viewModel: DaldeVioViewModel) {
    suspend operator fun invoke() {
        // This only refreshes the interactor; uiState is not changed here.
        viewModel.daldeVioInteractor.refresh()
    }
}
