/*
 * Picks the screen body from the paging refresh state, shown below a fixed title bar and a
 * horizontally scrolling chip row. A failed load gets a retry button, an empty result gets one of
 * two buttons depending on whether filters are active, and any other state gets the order list.
 * The one collected paging object drives both the choice of body and the rows.
 */
package app.orders.filters

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import app.orders2.OrderActionRow
import ch.ricardo.shared.ui.model.composeText
import com.qxl.Client.R
import kotlinx.coroutines.launch
import orderdetail.ArticleUiModel

/**
 * An orders list screen (bought or sold): the title bar, the filter chips, and the paged order rows. Written from
 * BoughtOrdersScreen's call: a chip runs [onFilterClick], an order row opens its order through [onOrderClick], a
 * failed load offers [onRetry], an empty list without filters offers [onEmptyAction], and [onRefresh] reloads.
 */
@Composable
fun ArticlesScreenContent(
    state: FilterScreenState,
    titleRes: Int,
    onFilterClick: (FilterUiModel) -> Unit,
    filters: List<FilterUiModel>,
    onRetry: () -> Unit,
    onClose: () -> Unit,
    onEmptyAction: () -> Unit,
    onRefresh: suspend () -> Unit,
    onOrderClick: (String) -> Unit,
) {
    val articles = state.articles.collectAsLazyPagingItems()
    // onRefresh is a suspending function, so the no-results button launches it in this scope,
    // which is cancelled when the screen leaves composition.
    val scope = rememberCoroutineScope()
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(titleRes)) },
                navigationIcon = {
                    IconButton(onClick = onClose) { Icon(Icons.Default.ArrowBack, contentDescription = null) }
                },
            )
        },
    ) { padding ->
        Column(Modifier.padding(padding).fillMaxSize()) {
            Row(
                Modifier.horizontalScroll(rememberScrollState()).padding(8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Chips appear in the order of filters, and each passes its own model to
                // onFilterClick.
                filters.forEach { filter ->
                    TextButton(onClick = { onFilterClick(filter) }) { Text(filter.title.composeText()) }
                }
            }
            val refresh = articles.loadState.refresh
            // Branches are tried from top to bottom. A failed refresh shows only the retry button,
            // even when earlier pages are still held. Both empty cases need NotLoading, so a
            // refresh still in progress falls through to the list, which is empty at that point.
            when {
                // onRetry runs first, then the paging items retry their failed load.
                refresh is LoadState.Error -> Button(onClick = { onRetry(); articles.retry() }) {
                    Text(stringResource(R.string.Common_Retry))
                }
                // For example, zero items, a finished refresh and no active filters give the
                // empty-action button.
                refresh is LoadState.NotLoading && articles.itemCount == 0 && !state.hasActiveFilters ->
                    Button(onClick = onEmptyAction) { Text(stringResource(R.string.Orders_Empty_NoResultsButtonTitle)) }
                // This branch is reached only when filters are active, so its button reloads
                // instead of offering the empty action.
                refresh is LoadState.NotLoading && articles.itemCount == 0 ->
                    TextButton(onClick = { scope.launch { onRefresh() } }) { Text(stringResource(R.string.Orders_Filters_NoResultsButtonTitle)) }
                else -> LazyColumn(Modifier.fillMaxWidth()) {
                    // Reading articles[index] also asks the pager to load the pages near that
                    // index.
                    items(articles.itemCount) { index ->
                        val article: ArticleUiModel? = articles[index]
                        // A null item is a placeholder that has not loaded yet, and nothing is
                        // drawn for it.
                        if (article != null) {
                            OrderActionRow(modifier = Modifier.padding(8.dp), model = article, onClick = onOrderClick)
                        }
                    }
                }
            }
        }
    }
}
