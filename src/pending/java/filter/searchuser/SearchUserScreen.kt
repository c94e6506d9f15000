/*
 * Draws the search screen body: a search bar bound to a remembered query string, above a lazy list
 * of users. Typing goes through FilterChangeHandler, which receives both the outer query callback
 * and the query state. The list builder reads the same state, so rows can emphasise the typed
 * text. Clicking a row calls onUserSelect with that user and then onClose.
 */
package filter.searchuser

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.qxl.Client.R
import app.ui2.searchBar
import app.article.ui.FilterChangeHandler
import app.theme.AppTheme
import androidx.compose.foundation.text.KeyboardOptions as j1_2

class SearchUserScreen(
 val onQueryChange: (String) -> Unit,
 val users: List<UserUiModel>,
 val onUserSelect: (UserUiModel) -> Unit,
 val onClose: () -> Unit,
) : (PaddingValues, Composer, Int) -> Unit {
    override fun invoke(paddingValues: PaddingValues, composer: Composer, param: Int) {
        // remember keeps the query across recompositions; it starts empty, so on the first render
        // no part of any name is emphasised.
        val inputState = remember { mutableStateOf("") }
        Column(
            modifier = Modifier.padding(paddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Read inside the Column content so a query change recomposes it.
            val query = inputState.value
            val searchBarModifier = Modifier.padding(AppTheme.dimensions.paddings.padding)
            val handleQueryChange = FilterChangeHandler(onQueryChange, inputState)
            searchBar(
                searchBarModifier,
                query,
                handleQueryChange,
                R.string.ot_search,
                ComposableSingletons.searchHintIcon,
                j1_2(0, 0, 23),
                composer = composer,
            )
            val listModifier = Modifier.padding(horizontal = AppTheme.dimensions.paddings.padding)
            // onClose fills the builder's retry slot; the renderer runs it right after
            // onUserSelect on every click.
            LazyColumn(modifier = listModifier, content = SearchResultsListBuilder(users, onUserSelect, onClose, inputState))
        }
    }
}
