/*
 * Drives SolbeRaViewModel's uiState. loadSolbeRa sets LoadingState, maps each fetched entry to an
 * open-question or answer row, then publishes LoadedState. onFetchSolbeRaError sets ErrorState
 * before passing the error to handleError.
 */
package ch.ricardo.ui.account.solbeRa

import a4.AnswerItem
import a4.ErrorState
import a4.LoadedState
import a4.LoadingState
import a4.NoResultsItem
import a4.OpenQuestionItem
import a4.SolbeRaViewModel

internal fun SolbeRaViewModel.onFetchSolbeRaError(error: Throwable) {
    uiState.value = ErrorState
    handleError(error)
}

internal suspend fun SolbeRaViewModel.loadSolbeRa() {
    // If getSolbeRa throws, this function leaves the state at LoadingState.
    uiState.value = LoadingState
    val items = repository.getSolbeRa().map {
        if (it.isOpenQuestion) OpenQuestionItem(it) else AnswerItem(it)
    }
    // An empty result becomes a list holding one NoResultsItem, so the adapter still shows its
    // empty-state row.
    uiState.value = if (items.isEmpty()) LoadedState(listOf(NoResultsItem)) else LoadedState(items)
}
