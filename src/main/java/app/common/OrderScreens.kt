/*
 * Builds the bought orders' Compose screens. BoughtOrdersScreen takes SelviFenViewModel from the
 * Koin scope of LocalKoinScopeProvider, turns its pending event into one of the caller's callbacks
 * and hands its state to ArticlesScreenContent. ViewModelScreen takes SearchUserScreenViewModel
 * from the same kind of scope and connects ContentScaffold's search field and user list to the
 * seller search and the filter choice. ContentScaffold holds no view model: it draws only a top
 * bar, the query field and the clickable usernames. matchesKeyCode compares a Compose key event
 * with a platform key code.
 */
package app.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.nativeKeyCode
import androidx.compose.ui.res.stringResource
import app.braneria.SelviFenAction
import app.braneria.SelviFenViewModel
import app.common2.DefaultStores.defaultStore as LocalKoinScopeProvider
import app.orders.filters.ArticlesScreenContent
import app.braneria.ResetFiltersAction
import com.qxl.Client.R
import filter.searchuser.SearchUserScreenViewModel
import org.koin.androidx.compose.koinViewModel
import app.base.compose.launchInScope
import filter.searchuser.onFilterSelected
import filter.searchuser.searchSellers

// The bought orders' screens, split out of ServiceFactory.kt (whose class is a Firebase/ML Kit component factory).

@Composable
fun BoughtOrdersScreen(
    onClose: () -> Unit,
    onNavigateToProducts: () -> Unit,
    onUpdateState: () -> Unit,
    onSubmit: () -> Unit,
    onDeleted: (String) -> Unit,
    onReport: () -> Unit,
) {
    val viewModel = koinViewModel<SelviFenViewModel>(
        scope = LocalKoinScopeProvider.current.scope,
    )
    val state by viewModel.state.collectAsState()

    // The pending event is read during composition and mapped to a callback only when consume()
    // yields a value, e.g. a RefreshAction calls onNavigateToProducts.
    state.content.event?.consume()?.let {
        when (it) {
            is SelviFenAction.RefreshAction -> onNavigateToProducts()
            is SelviFenAction.ClearFiltersAction -> onUpdateState()
            is SelviFenAction.LoadMoreAction -> onSubmit()
        }
    }

    ArticlesScreenContent(
        state.content,
        R.string.Orders_BoughtTitle,
        { it.action(it) },
        state.content.filters,
        viewModel::updateViewWithSelviFen,
        onClose,
        onReport,
        ResetFiltersAction(viewModel)::invoke,
        onDeleted,
    )
}

@Composable
fun ViewModelScreen(
    titleRes: Int,
    onBack: () -> Unit,
) {
    val viewModel = koinViewModel<SearchUserScreenViewModel>(
        scope = LocalKoinScopeProvider.current.scope,
    )
    // The list shows the users mapped to their names, and a click looks a name up again in the
    // same list, so a name that is no longer listed selects nothing and a duplicate name selects
    // its first match.
    val uiState by viewModel.stateFlow.collectAsState()

    // The user and search callbacks (SearchFilterCallbacks' and SearchSellerCallbacks' branches for this view model):
    // the chosen user becomes the filter; each search cancels the running one.
    ContentScaffold(
        titleRes,
        onBack,
        { name -> uiState.content.users.firstOrNull { it.username == name }?.let { viewModel.launchInScope { viewModel.onFilterSelected(it) } } },
        { query -> viewModel.job.cancel(null); viewModel.job = viewModel.launchInScope { viewModel.searchSellers(query) } },
        uiState.content.users.map { it.username },
    )
}

@Composable
fun ContentScaffold(
    titleRes: Int,
    onBack: () -> Unit,
    onFilterChange: (String) -> Unit,
    onSellersSearchChange: (String) -> Unit,
    users: List<String>,
) {
    // The Scaffold's padding goes on the column so that the field and the list start below the top
    // bar.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(titleRes)) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.Default.ArrowBack, contentDescription = null)
                    }
                },
            )
        },
    ) { padding ->
        Column(
            modifier = Modifier.padding(padding),
        ) {
            // The query lives only in this composable and survives recompositions, but the view
            // model never sets it, so it starts empty whenever the scaffold enters composition.
            var query by remember { mutableStateOf("") }
            // Each keystroke updates the field and starts a search for the whole text, e.g. typing
            // "ab" searches "a" and then "ab"; ViewModelScreen cancels the earlier search.
            TextField(
                value = query,
                onValueChange = {
                    query = it
                    onSellersSearchChange(it)
                },
            )
            LazyColumn {
                items(users) { user ->
                    Text(
                        text = user,
                        modifier = Modifier.clickable {
                            // The filter is handed on before onBack, so the choice is made before
                            // the screen is left.
                            onFilterChange(user)
                            onBack()
                        },
                    )
                }
            }
        }
    }
}

    /**
     * Returns true when the event's platform key code equals keyCode; only the key is read, not
     * whether it was pressed or released.
     */
    fun matchesKeyCode(keyCode: Int, event: KeyEvent): Boolean = event.key.nativeKeyCode == keyCode
