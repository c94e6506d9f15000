/*
 * Builds the condition step inside a ListingScreenScope: it gets the view model from the current
 * Koin scope, collects its state, tracks one screen view and passes the scaffold's content to
 * ConditionContent.
 */
package condition

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import app.bottombar.BottomBarState
import app.listing2.LocalKoinScopeProvider
import app.listing4.ListingScreenScope
import app.scaffold.ListingScaffold
import app.navigation3.TopBarState
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun ListingScreenScope.ConditionScreen(isEditable: Boolean, theme: TopBarState, config: BottomBarState, onNext: () -> Unit, onBack: () -> Unit) {
    // Koin parameters for the view model, recreated when the edit flag changes
    val parameters = remember(isEditable) { { parametersOf(isEditable) } }
    // Needs a Koin scope provider in the composition; if there is none, the !! throws.
    val viewModel = koinViewModel<ConditionViewModel>(
        scope = LocalKoinScopeProvider.current!!.scope,
        parameters = parameters
    )
    val viewState = viewModel.state.collectAsState()
    // Keyed on a constant, so the view is tracked once each time the screen enters composition,
    // not on every recomposition.
    LaunchedEffect(true) { viewModel.trackScreenViewed() }
    ListingScaffold(snackBarHostState, viewState.value, null) { content ->
        ConditionContent(content, this@ConditionScreen, theme, config, viewModel, isEditable, onBack, onNext)
    }
}
