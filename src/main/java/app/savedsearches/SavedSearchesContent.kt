/*
 * Renders the saved-searches screen in one of three states: a centred spinner while loading, an
 * empty-state screen when there are no searches, or a lazy list with one entry per saved search.
 * Click callbacks pass straight through to each row. The only per-row wiring is looking up that
 * search's cached ScrollState and binding the row's onLoadMore to its search id. This lets the
 * caller store scroll positions keyed by id and hand them back on the next composition.
 */
package app.savedsearches

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import app.ranges.ScrollState
import app.article2.ArticleModel
import app.ui.NoResultScreen
import app.ui.NoResultScreenModel
import bankpayment.DeleteSearchHandler
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R

/**
 * The opt-in is needed because LocalOverscrollConfiguration belongs to the experimental foundation
 * API.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun SavedSearchesContent(
    viewState: SavedSearchesViewState,
    onArticleClick: ArticleClickListener,
    onBookmarkClick: (ArticleModel) -> Unit,
    onDeleteSearchClicked: DeleteSearchHandler,
    onMoreResultsClick: SearchRunListener,
    onEmailChipClicked: EmailAlertToggleListener,
    onSearchClicked: (String) -> Unit,
    listState: LazyListState,
    searchScreenItemStateCache: Map<String, ScrollState>,
    onLoadSearchScreenItemState: (String, ScrollState) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Branches are tested in order, so loading wins even if an earlier list is still present,
        // and the empty state appears only once loading is false.
        when {
            viewState.loading ->
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }

            // The empty state reuses the shared no-result screen with this screen's own image,
            // title and message.
            viewState.savedSearches.isEmpty() ->
                NoResultScreen(
                    screen = NoResultScreenModel(
                        image = R.drawable.state_cockpit_no_saved_searches,
                        title = ofStringRes(R.string.SavedSearches_EmptyStateTitle),
                        message = ofStringRes(R.string.SavedSearches_EmptyStateInfo),
                    ),
                )

            else -> {
                // Lets the list take part in nested scrolling with an enclosing Android View
                // parent, so scrolls the list does not consume can propagate outward.
                val nestedScrollConnection = rememberNestedScrollInteropConnection()
                // Overscroll effect is disabled for the list
                CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                    // The caller owns listState, so the list's scroll position lives outside this
                    // composable and survives recomposition of this branch.
                    LazyColumn(
                        modifier = Modifier.nestedScroll(nestedScrollConnection),
                        state = listState,
                    ) {
                        // Each row gets the cached ScrollState for its searchId, or ScrollState(0,
                        // 0) when none is cached. Its onLoadMore attaches that id before passing
                        // the state up: for example, a row for search "a" reporting ScrollState(3,
                        // 40) calls onLoadSearchScreenItemState("a", ScrollState(3, 40)).
                        items(viewState.savedSearches) { savedSearch ->
                            savedSearchItem(
                                savedSearch = savedSearch,
                                onArticleClick = onArticleClick,
                                onBookmarkClick = onBookmarkClick,
                                onDeleteSearchClicked = onDeleteSearchClicked,
                                onMoreResultsClick = onMoreResultsClick,
                                onEmailChipClicked = onEmailChipClicked,
                                onSearchClicked = onSearchClicked,
                                scrollState = searchScreenItemStateCache[savedSearch.searchId] ?: ScrollState(0, 0),
                                onLoadMore = { scrollState ->
                                    onLoadSearchScreenItemState(savedSearch.searchId, scrollState)
                                },
                            )
                        }
                    }
                }
            }
        }
    }
}
