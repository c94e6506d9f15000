package app.lanberel.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import app.base.ObserveEvent
import app.bottombar.BottomBarState
import app.listing.bars.ListingTopBar
import app.listing.bars.listingBottomBar
import app.listing2.LocalKoinScopeProvider
import app.listing4.ListingExitEvent
import app.listing4.ListingScreenScope
import app.navigation3.TopBarState
import app.scaffold.ListingScaffold
import com.qxl.Client.R
import org.koin.androidx.compose.koinViewModel
import summary.LanbeRelSection

/**
 * A composable function that renders a listing form step backed by the SummaryViewModel.
 *
 * This composable function does the following:
 * 1. Creates the SummaryViewModel in the form's Koin scope.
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
 * - [onEdit]: Opens the step of a tapped section to edit it.
 */
@Composable
internal fun ListingScreenScope.WizardStepScreen(
    topBarState: TopBarState,
    bottomBarState: BottomBarState,
    onFinish: (() -> Unit)?,
    showImagePickerDialog: ((Boolean) -> Unit)?,
    onBack: () -> Unit,
    onEdit: (LanbeRelSection) -> Unit,
) {
    /**
     * Creates the SummaryViewModel in the form's Koin scope.
     * The SummaryViewModel is used to manage the state of the screen.
     */
    val summaryViewModel = koinViewModel<SummaryViewModel>(scope = LocalKoinScopeProvider.current!!.scope)

    /**
     * Collects the state of the ViewModel.
     * The state of the ViewModel is used to render the content.
     */
    val listingState = summaryViewModel.stateFlow.collectAsState()

    /**
     * Runs a one-time side effect with the ViewModel.
     */
    LaunchedEffect(key1 = true) {
        // The constant key starts this effect once when the screen enters composition, and
        // recomposition does not restart it.
        summaryViewModel.trackScreenViewed()
    }

    /**
     * Renders the common listing content: the bars (Publish once every step is complete), the steps, the exit.
     */
    ListingScaffold(snackBarHostState, listingState.value, null) { content ->
        ListingTopBar(this, topBarState) { onBack() }
        val bottomBar = listingBottomBar(this, bottomBarState.copy(buttonText = R.string.Common_Publish, isLoading = content.isSubmitting)) {
            summaryViewModel.submit()
        }
        LaunchedEffect(content.canSubmit()) { bottomBar.value = content.canSubmit() }
        SummarySteps(
            steps = content.steps,
            expanded = content.isSubmitting,
            onClick = { onEdit(it.step) },
            onShowDialogTiming = {},
            onBack = summaryViewModel::retryErrors,
            isEnabled = content.canSubmit(),
        )
        ObserveEvent(content.navigationEvent) { event ->
            when (event) {
                ListingExitEvent.Next -> onFinish?.invoke()
                ListingExitEvent.Back -> onBack()
                ListingExitEvent.Exit -> onExit(null)
            }
        }
    }
}
