package status

import androidx.compose.foundation.layout.Box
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
        // Every load failure shows this same server-error state, whatever the cause.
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
    Scaffold(
        topBar = { StatusTopBar(onAction) }
    ) {
        StatusContentComposable(statuses, onSelect, onAction)
    }
}

@Composable
fun StatusScreen(onAction: () -> Unit) {
    // The view model is resolved from the Koin scope in LocalKoinScope, not from a default scope.
    val viewModel = koinViewModel<StatusScreenViewModel>(scope = LocalKoinScope.current.scope)
    val state = viewModel.viewState.collectAsState().value
    // Error is checked before loading because a failed load sets error but leaves loading set. Any
    // non-null error shows the retry view.
    when {
        state.error != null -> ErrorContent(viewModel::retry)
        state.loading != null -> LoadingContent()
        else -> StatusList(state.content.statuses, viewModel::onSelectStatus, onAction)
    }
}
