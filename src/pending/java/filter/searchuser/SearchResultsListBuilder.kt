/*
 * Fills a lazy list with one row per user, and each row is drawn by SuggestionItemRenderer. The
 * third argument to items is built from IndexedItemMapper and NullResultMapper, so it returns null
 * for every index.
 */
package filter.searchuser

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import app.navigation2.ScreenDispatcher
import app.lanberel.ui.ListItemLambda

class SearchResultsListBuilder(
    private val users: List<UserUiModel>,
    private val onUserClick: (UserUiModel) -> Unit,
    private val onRetry: () -> Unit,
    private val inputState: MutableState<String>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        // One item per user; an empty list renders no rows.
        val listKey = users.size
        val dispatchCallback = ListItemLambda(ScreenDispatcher(3), users, 1)
        val keyExtractor: (Int) -> Any? = IndexedItemMapper(users, NullResultMapper.instance)
        // The renderer shares inputState with the search bar, so rows can emphasise the current
        // query.
        val itemRenderer = SuggestionItemRenderer(users, onUserClick, onRetry, inputState)
        lazyListScope.items(listKey, dispatchCallback, keyExtractor, composableLambdaInstance(-632812321, true, itemRenderer))
    }
}
