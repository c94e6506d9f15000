/*
 * Applies one UI event to state owned by its target, choosing the branch by an integer kind. It
 * can store a scroll position, transform saved-search state for an article id, show a generic
 * error, record an image size or rebuild a filter-sheet state. Only the last kind returns the new
 * state. Every other kind returns Unit.
 */
package app.search.navigation

import ch.ricardo.shared.ui.model.ofStringRes as textModelOf
import ch.ricardo.ui.cockpit.savedSearches.SavedSearchesFragment
import ch.ricardo.ui.searchResult.SearchResultFragment
import com.qxl.Client.R
import androidx.compose.ui.geometry.Size
import dialog.DialogViewModel
import filtermodel.FilterSelection
import filtersheet.FilterSheetViewModel
import kotlinx.coroutines.flow.update
import androidx.compose.runtime.MutableState
import reducers.MessageReducer
import savedsearches.SavedSearchesState
import scroll.ListScrollState
import statetransform.ArticleIdTransform

class UiEventHandler(private val target: Any?, private val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val scrollState = value as ListScrollState
                val fragment = target as SearchResultFragment
                val searchResultViewModel = fragment.getViewModel()
                // The content is rebuilt from currentResults() rather than from the state passed
                // in, and only its scroll state is replaced.
                searchResultViewModel.uiState.update { current ->
                    current.copy(content = searchResultViewModel.currentResults().copy(scrollState = scrollState))
                }
            }

            1 -> {
                val articleId = value as String
                val fragment = target as SavedSearchesFragment
                val savedSearchesViewModel = fragment.getSavedSearchesViewModel()
                // The transform's result is cast back to SavedSearchesState and written as a whole
                // new value.
                val transform = ArticleIdTransform(articleId, 1)
                val uiState = savedSearchesViewModel.uiState
                val newState = transform.invoke(uiState.value) as SavedSearchesState
                uiState.value = newState
            }

            2 -> {
                // The event value is ignored here. The message always uses the generic error
                // string.
                val params = textModelOf(R.string.GenericError)
                val successDialogViewModel = target as DialogViewModel
                val message = successDialogViewModel.errorMessage(params)
                val reducer = MessageReducer(message, 1)
                successDialogViewModel.updateState(successDialogViewModel.state, reducer)
            }

            3 -> {
                val success = value as lr.c_2.b_2.d_2
                @Suppress("UNCHECKED_CAST")
                val imageSize = target as MutableState<Size>
                // Falls back to the other size constant when the painter reports the first one.
                val size = if (success.a.intrinsicSize != Size.Unspecified) success.a.intrinsicSize else Size.Zero
                imageSize.value = size
            }

            else -> {
                // This branch covers any kind above 3. The target may be null, which gives a state
                // with a null selection, while the filters carry over from the incoming state.
                val state = value as FilterSheetViewModel.State
                return FilterSheetViewModel.State(state.filters, target as FilterSelection?)
            }
        }
        return Unit
    }
}
