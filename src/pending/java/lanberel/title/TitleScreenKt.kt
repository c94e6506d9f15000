/*
 * Puts the title step inside AiFrenzyScaffold, passing through the bars, loading and AI flags, and
 * turns the scaffold's exit events into the scope's onNext, the optional exit callback or onBack.
 */
package lanberel.title

import androidx.compose.runtime.Composable
import app.bottombar.BottomBarState
import app.listing4.ListingExitEvent
import app.listing4.ListingScreenScope
import app.navigation3.TopBarState

/**
 * LanbeRel title
 */
@Composable
fun ListingScreenScope.TitleScreen(
    isLoading: Boolean,
    showAiBanner: Boolean,
    aiEnabled: Boolean,
    onBack: () -> Unit,
    topBarState: TopBarState?,
    bottomBarState: BottomBarState?,
    onExitListing: (() -> Unit)?,
) {
    // When no exit callback is given, leaving the listing does nothing.
    val exitListing: () -> Unit = { onExitListing?.invoke() }

    AiFrenzyScaffold(
        topBarState = topBarState,
        bottomBarState = bottomBarState,
        isLoading = isLoading,
        showAiBanner = showAiBanner,
        aiEnabled = aiEnabled,
        onNavigationEvent = { event ->
            when (event) {
                // Next goes on with a null argument.
                ListingExitEvent.Next -> onNext(null)
                ListingExitEvent.ExitListing -> exitListing()
                ListingExitEvent.Back -> onBack()
            }
        },
    )
}
