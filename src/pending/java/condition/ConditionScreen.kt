package condition

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import ui.ActionLambda
import app.bottombar.BottomBarState
import app.listing2.LocalKoinScopeProvider
import app.listing4.ListingScreenScope
import app.listingscreen.ListingScaffold
import app.navigation3.TopBarState
import app.state.collectState
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun ListingScreenScope.ConditionScreen(isEditable: Boolean, theme: TopBarState, config: BottomBarState, onNext: () -> Unit, onBack: ActionLambda) {
    // Koin parameters for the view model, recreated when the edit flag changes
    val parameters = remember(isEditable) { { parametersOf(isEditable) } }
    // Resolved from the Koin scope supplied through the composition local, with the edit flag
    // passed as a construction parameter.
    val viewModel = koinViewModel<ConditionViewModel>(
        scope = LocalKoinScopeProvider.current.scope,
        parameters = parameters
    )
    val viewState = viewModel.state.collectState()
    // Keyed on a constant, so it starts once when entering composition and is not restarted by
    // recomposition.
    LaunchedEffect(true, ConditionScreenEffect(viewModel))
    ListingScaffold(snackBarHostState, viewState.value, null) { content ->
        ConditionContent(content, this@ConditionScreen, theme, config, viewModel, isEditable, onBack, onNext)
    }
}
