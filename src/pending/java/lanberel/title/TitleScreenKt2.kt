package lanberel.title

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import app.base.ObserveEvent
import app.base.compose.observeAsState
import app.bottombar.BottomBarState
import app.listing.LocalKoinScopeHolder
import app.listing4.ListingScreenScope
import app.listing.scaffold.ListingScaffold
import app.navigation.BackAction
import app.navigation3.TopBarState
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.parameter.parametersOf

@Composable
fun ListingScreenScope.TitleScreen(
    isEditMode: Boolean,
    isNewListing: Boolean,
    skipAutoFocus: Boolean,
    onBack: BackAction,
    topBarState: TopBarState?,
    bottomBarState: BottomBarState?,
    onNext: (() -> Unit)?,
) {
    // Rebuilt only when either flag changes, so koinViewModel gets a stable lambda.
    val parameters: ParametersDefinition = remember(isEditMode, isNewListing) {
        { parametersOf(isEditMode, isNewListing) }
    }
    // Resolved in the listing's Koin scope, with both flags passed as parameters.
    val viewModel: TitleViewModel = koinViewModel(
        scope = LocalKoinScopeHolder.current.scope,
        parameters = parameters,
    )
    val viewState = viewModel.state.observeAsState()

    // The constant key means the effect starts once on entry, not on every recomposition.
    LaunchedEffect(true) { TitleScreenEffect(viewModel) }

    ListingScaffold(navEntry, viewState.value, null) { content ->
        TitleContent(
            content = content,
            skipAutoFocus = skipAutoFocus,
            scope = this@TitleScreen,
            topBarState = topBarState,
            bottomBarState = bottomBarState,
            viewModel = viewModel,
            isEditMode = isEditMode,
        )
    }

    // Exit events from the content state are handed to handleExitEvent with onNext and onBack.
    ObserveEvent(viewState.value?.content?.event) { exitEvent ->
        handleExitEvent(exitEvent, onNext, onBack)
    }
}
