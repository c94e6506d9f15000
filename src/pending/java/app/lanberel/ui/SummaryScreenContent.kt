/*
 * Composable content that draws SummaryScreen with the captured top bar state, bottom bar state
 * and three callbacks.
 */
package app.lanberel.ui

import androidx.compose.runtime.Composable
import app.banner.ScreenCallbackFunction0
import app.bottombar.BottomBarState
import app.listing4.ListingScreenScope
import app.navigation3.TopBarState

class SummaryScreenContent(
    val screenScope: ListingScreenScope,
    val stepsState: TopBarState,
    val navigator: BottomBarState,
    val onConfirm: () -> Unit,
    val onStepChanged: (Any?) -> Unit,
    val onBack: ScreenCallbackFunction0
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The arguments are passed by position, so their order must match SummaryScreen's
        // parameters.
        app.lanberel.ui.SummaryScreen(
            stepsState,
            navigator,
            onConfirm,
            onStepChanged,
            onBack,
        )
    }
}
