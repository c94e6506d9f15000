package app.lanberel.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import app.banner.ScreenCallbackFunction0
import app.bottombar.BottomBarState
import app.listing2.ViewModelHolder
import app.listing4.ListingScreenScope
import app.navigation3.TopBarState
import app.ui.overlay.debounceAndCollectState
import org.koin.androidx.compose.defaultExtras
import org.koin.androidx.viewmodel.resolveViewModel

/**
 * A composable function that renders a listing form step backed by the SummaryViewModel.
 *
 * This composable function does the following:
 * 1. Retrieves the Koin scope.
 * 2. Gets the ViewModelStoreOwner.
 * 3. Creates the SummaryViewModel.
 * 4. Collects the state of the ViewModel.
 * 5. Runs a one-time side effect with the ViewModel.
 * 6. Renders the common listing content.
 *
 * The composable function takes the following parameters:
 * - [topBarState]: An optional TopBarState representing the top bar state.
 * - [bottomBarState]: An optional BottomBarState representing the bottom bar state.
 * - [onFinish]: An optional function passed to the content.
 * - [showImagePickerDialog]: An optional function to show the image picker dialog.
 * - [onBack]: A function to navigate back.
 */
@Composable
internal fun ListingScreenScope.WizardStepScreen(
    topBarState: TopBarState?,
    bottomBarState: BottomBarState?,
    onFinish: (() -> Unit)?,
    showImagePickerDialog: ((Boolean) -> Unit)?,
    onBack: ScreenCallbackFunction0,
) {
    /**
     * Retrieves the Koin scope.
     * The Koin scope is used to create the SummaryViewModel.
     */
    val scope = ViewModelHolder.viewModelProvider.current.scope

    /**
     * Gets the ViewModelStoreOwner.
     * The ViewModelStoreOwner is used to create the SummaryViewModel.
     */
    val viewModelStoreOwner =
        LocalViewModelStoreOwner.current ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")

    /**
     * Creates the SummaryViewModel.
     * The SummaryViewModel is used to manage the state of the screen.
     */
    val summaryViewModel: SummaryViewModel = resolveViewModel(
        SummaryViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        null,
    )

    /**
     * Collects the state of the ViewModel.
     * The state of the ViewModel is used to render the content.
     */
    val listingState = summaryViewModel.stateFlow.debounceAndCollectState()

    /**
     * Runs a one-time side effect with the ViewModel.
     */
    LaunchedEffect(key1 = true) {
        // The constant key starts this effect once when the screen enters composition, and
        // recomposition does not restart it. It is cancelled when the screen leaves composition
        // and runs again if the screen comes back. summaryViewModel is resolved from the owner's
        // ViewModelStore, which returns its stored instance on later lookups, so recompositions do
        // not create a new one.
        SummaryScreenEffect(summaryViewModel)
    }

    /**
     * Renders the common listing content.
     */
    ListingCommonContent(
        contentPadding,
        commonState = listingState.value,
        getErrors = null,
        commonContent = FilterScreenContent(
            this,
            topBarState,
            bottomBarState,
            summaryViewModel,
            onBack,
            showImagePickerDialog,
            onFinish,
        ),
    )
}
