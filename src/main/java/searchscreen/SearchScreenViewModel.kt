/*
 * Backs the search field: validatedInput trims text as it is typed, and setFilter passes a
 * submitted term, unchanged, to the filter use case's applyFilter inside launchWithDefaultHandler,
 * so the call runs in the view model's launched block.
 */
package searchscreen

import app.base.compose.BaseComposeViewModel
import app.base.compose.launchWithDefaultHandler
import filter.selection.FilterSelectionUseCase
import kotlinx.coroutines.CoroutineDispatcher

internal class SearchScreenViewModel(
    coroutineDispatcher: CoroutineDispatcher,
    private val searchScreenInteractor: FilterSelectionUseCase
) : BaseComposeViewModel<Unit, Unit>(coroutineDispatcher) {

    // Cuts the input to at most 100 characters
    fun validatedInput(input: String): String =
        if (input.length > 100) input.take(100) else input

    fun setFilter(searchTerm: String) {
        launchWithDefaultHandler {
            searchScreenInteractor.applyFilter(searchTerm)
        }
    }
}
