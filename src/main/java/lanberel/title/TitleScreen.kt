/*
 * Entry composable for the title step. It resolves a TitleViewModel from the current Koin scope
 * with the edit and new-listing flags, collects its state, starts the screen's one-time coroutines
 * and renders TitleContent inside ListingScaffold. Navigation events carried in the content state
 * go to handleExitEvent, which chooses between onNext and onBack.
 */
package lanberel.title

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import app.base.ObserveEvent
import androidx.compose.runtime.collectAsState
import app.bottombar.BottomBarState
import app.listing2.LocalKoinScopeProvider
import app.listing4.ListingScreenScope
import app.scaffold.ListingScaffold
import app.navigation3.TopBarState
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.parameter.parametersOf

@Composable
fun ListingScreenScope.TitleScreen(
    isEditMode: Boolean,
    isNewListing: Boolean,
    skipAutoFocus: Boolean,
    onBack: () -> Unit,
    topBarState: TopBarState?,
    bottomBarState: BottomBarState?,
    onNext: (() -> Unit)?,
) {
    // Remembering this per flag pair reuses the same ParametersDefinition lambda until isEditMode
    // or isNewListing changes.
    val parameters: ParametersDefinition = remember(isEditMode, isNewListing) {
        { parametersOf(isEditMode, isNewListing) }
    }
    // LocalKoinScopeProvider must be provided above this screen, because a null value throws at
    // the !!.
    val viewModel: TitleViewModel = koinViewModel(
        scope = LocalKoinScopeProvider.current!!.scope,
        parameters = parameters,
    )
    val viewState = viewModel.stateFlow.collectAsState()

    LaunchedEffect(true) { TitleScreenEffect(viewModel) }

    ListingScaffold(snackBarHostState, viewState.value, null) { content ->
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

    ObserveEvent(viewState.value.content.navigationEvent) { exitEvent ->
        handleExitEvent(exitEvent, onNext, onBack)
    }
}
