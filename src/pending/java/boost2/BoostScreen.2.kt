package boost2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import app.bottombar.BottomBarState
import composeutil.collectState
import app.ui.overlay.ListingContent
import listingstate.LocalListingScope
import app.listing4.ListingScreenScope
import org.koin.androidx.compose.koinViewModel
import app.navigation3.TopBarState

@Composable
fun ListingScreenScope.BoostScreen(
    hasAlternative: Boolean,
    formState: TopBarState?,
    listing: BottomBarState?,
    onDone: () -> Unit,
    onBack: () -> Unit,
) {
    // Rebuilt only when hasAlternative changes, so the parameters stay the same across
    // recompositions.
    val parameters = remember(hasAlternative) {
        BoostParametersDefinition(hasAlternative)
    }
    // Resolved from the listing scope with the remembered parameters.
    val viewModel = koinViewModel<BoostViewModel>(
        scope = LocalListingScope.current.scope,
        parameters = parameters,
    )
    val viewState = collectState(viewModel.state)
    // The key never changes, so launchInScope runs once while this screen stays in composition and
    // not on recomposition.
    LaunchedEffect(true) {
        viewModel.launchInScope()
    }
    ListingContent(
        navigation,
        viewState.value,
        null,
    ) { content ->
        BoostScreenContent(
            scope = this@BoostScreen,
            formState = formState,
            listing = listing,
            viewModel = viewModel,
            hasAlternative = hasAlternative,
            onBack = onBack,
            onDone = onDone,
        )(content)
    }
}
