/*
 * Draws the status picker from the view model's state: an error view with retry, a spinner while
 * loading, or a list of statuses under a top bar. StatusScreen gets the view model from Koin,
 * collects its state flow and shows one of the three views. Error is checked before loading. A row
 * tap goes first to the view model's onSelectStatus and then to the caller's onAction, which the
 * top bar's back icon also calls.
 */
package status

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.qxl.Client.R
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.common2.DefaultStores.defaultStore as LocalKoinScope
import app.ui2.ErrorState
import app.ui2.ErrorStateView
import org.koin.androidx.compose.koinViewModel

@Composable
fun ErrorContent(onRetry: () -> Unit) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // The internal server error state is always shown here, whatever made the load fail, and
        // retry goes to the caller's callback.
        ErrorStateView(errorState = ErrorState.InternalServerError, onRetry = onRetry)
    }
}

@Composable
fun LoadingContent() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

@Composable
fun StatusList(
    statuses: List<StatusUiModel>,
    onSelect: (StatusUiModel) -> Unit,
    onAction: () -> Unit
) {
    // The top bar and the list, written at the use (StatusContentComposable is the lambda-class form).
    Scaffold(
        topBar = { TopAppBar(title = { Text(stringResource(R.string.Orders_Common_Status)) }, navigationIcon = {
            IconButton(onClick = onAction) { Icon(Icons.Default.ArrowBack, contentDescription = null) } }) }
    ) { padding ->
        LazyColumn(Modifier.padding(padding)) {
            items(statuses) { status ->
                // A status without orders is shown but can't be chosen.
                Row(Modifier.fillMaxWidth().clickable(enabled = status.amount > 0) { onSelect(status); onAction() }.padding(16.dp)) {
                    // title holds a string resource id, so it is resolved to text here rather than
                    // shown as a number.
                    Text(stringResource(status.title), Modifier.weight(1f))
                    Text(status.amount.toString())
                }
            }
        }
    }
}

@Composable
fun StatusScreen(onAction: () -> Unit) {
    val viewModel = koinViewModel<StatusScreenViewModel>(scope = LocalKoinScope.current.scope)
    val state = viewModel.viewState.collectAsState().value
    when {
        // Error comes before loading because a failed load leaves loading set, and a retry sets
        // loading without clearing the error, so the error view stays until a success clears both.
        state.error != null -> ErrorContent(viewModel::retry)
        state.loading != null -> LoadingContent()
        else -> StatusList(state.content.statuses, viewModel::onSelectStatus, onAction)
    }
}
