/*
 * Assembles the filter summary screen from SummaryUiState. It remembers the top and bottom bars,
 * runs effects keyed on submit state and message events, draws the step overview and an overlay,
 * blocks back while submitting, and passes navigation events to a handler.
 */
package app.lanberel.ui

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import app.banner.ScreenCallbackFunction0
import app.banner.SwitchFunction1
import app.base.compose.ConsumableEffect
import app.bottombar.BottomBarState
import app.listing.TimingViewModel
import app.listing4.ListingScreenScope
import app.scaffold.rememberBottomBar
import app.scaffold.rememberTopBar
import app.theme.ThemeContent
import app.navigation3.TopBarState
import org.koin.androidx.compose.koinViewModel
import summary.LanbeRelSection

@Composable
fun FilterSummaryScreen(
    content: SummaryUiState,
    navigation: ListingScreenScope,
    topBarState: TopBarState,
    bottomBarState: BottomBarState,
    viewModel: SummaryViewModel,
    onSave: ScreenCallbackFunction0,
    onEdit: (LanbeRelSection) -> Unit,
    onClose: () -> Unit,
) {
    val topBar = rememberTopBar(navigation, topBarState, SaveClickAction(0, onSave, content))
    val bottomBar = rememberBottomBar(navigation, bottomBarState, BottomBarAction(content, viewModel))
    // This effect restarts whenever canSubmit or isSubmitting changes, so the bottom bar is
    // updated again after each such change.
    LaunchedEffect(content.canSubmit, content.isSubmitting, block = BottomBarEffect(bottomBar, content, null))
    // Only changes to isSubmitting restart the top bar effect.
    LaunchedEffect(content.isSubmitting, block = TopBarEffect(topBar, content, onSave, null))
    val context = LocalContext.current
    // Keying on messageEvent relaunches the effect for each new message event value.
    LaunchedEffect(content.messageEvent, block = MessageEffect(content, navigation, context, viewModel, null))
    // The TimingViewModel comes from Koin and is used only for the timing click action below.
    val filterViewModel: TimingViewModel = koinViewModel()
    FilterSummaryOverview(
        content.steps,
        content.isSubmitting,
        SwitchFunction1(1, onEdit, viewModel),
        TimingClickAction(filterViewModel),
        SummaryClickAction(viewModel, 0),
        viewModel.isLoading.value,
    )
    ThemeContent {
        ListingScreenOverlay(navigation)
    }
    // Back presses are intercepted only while isSubmitting is true; otherwise the handler is
    // disabled and back works as usual.
    BackHandler(enabled = content.isSubmitting, onBack = BackPressAction(0))
    ConsumableEffect(content.navigationEvent, NavigationEventHandler(content, onSave, navigation, onClose))
}
