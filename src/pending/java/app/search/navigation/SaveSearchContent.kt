package app.search.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import ch.ricardo.ui.searchResult.SearchResultFragment

/**
 * This composable function is responsible for rendering UI components on the search result screen.
 *
 * This composable function receives props from View part on the {@link SearchResultFragment} and
 * output the composable UI component.
 *
 * @param fragment Instance of {@link SearchResultFragment}
 */
@Composable
fun SaveSearchContent(fragment: SearchResultFragment) {
    // Each emission of uiStateFlow recomposes this, so the bookmark state shown follows the view
    // model.
    val state by fragment.viewModel.uiStateFlow.collectAsState()
    // The content must be a SearchResultContentState here; any other type throws
    // ClassCastException.
    fragment.FilterItemsContent(
        bookmarkState = (state.content as SearchResultContentState).bookmarkState,
        onSaveSearchClick = fragment.viewModel::onSaveSearchClicked,
    )
}
