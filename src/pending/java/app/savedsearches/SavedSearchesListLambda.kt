/*
 * Fills a lazy list with one saved search card per search. Each card gets the shared listeners,
 * its own stored scroll state and a new SearchScrollListener bound to its item. That listener
 * reports scroll changes back through onScrollChanged, keyed by search id.
 */
package app.savedsearches

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import bankpayment.DeleteSearchHandler
import app.search.navigation.ActionHandler
import app.ranges.SavedScrollState
import saved.search.SavedSearch

class SavedSearchesListLambda(
    val savedSearches: List<SavedSearch>,
    val onArticleClick: ArticleClickListener,
    val onBookmarkClick: ActionHandler,
    val onDeleteSearchClicked: DeleteSearchHandler,
    val onMoreResultsClick: SearchRunListener,
    val onEmailChipClicked: EmailAlertToggleListener,
    val onSearchClicked: (String) -> Unit,
    val bookmarkStates: Map<String, SavedScrollState>,
    val onScrollChanged: (String, SavedScrollState) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // getValue throws if a search id has no entry in bookmarkStates, so the map must hold a
        // state for every listed search.
        scope.items(savedSearches) { item ->
            savedSearchItem(
                item,
                onArticleClick,
                onBookmarkClick,
                onDeleteSearchClicked,
                onMoreResultsClick,
                onEmailChipClicked,
                onSearchClicked,
                bookmarkStates.getValue(item.searchId),
                SearchScrollListener(onScrollChanged, item)
            )
        }
    }
}
