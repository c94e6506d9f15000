/*
 * Captures top-bar, bottom-bar and listing-scope inputs for the attribute screen and, when invoked
 * in composition, hands them all to AttributeScreens.AttributeScreen.
 */
package attribute.presentation

import androidx.compose.runtime.Composable
import app.bottombar.BottomBarState
import app.listing4.ListingScreenScope
import app.navigation3.TopBarState

/**
 * Every property is a constructor val, so rendering different flags or bar state requires building
 * a new instance.
 */
internal class AttributeScreenContent2(
    private val scope: ListingScreenScope,
    private val enabled: Boolean,
    private val editable: Boolean,
    private val state: TopBarState,
    private val searchState: BottomBarState,
    private val onStateChange: (TopBarState) -> Unit,
    private val onBack: () -> Unit
) {
    @Composable
    operator fun invoke() {
        AttributeScreens.AttributeScreen(
            scope = scope,
            enabled = enabled,
            editable = editable,
            state = state,
            searchState = searchState,
            onStateChange = onStateChange,
            onBack = onBack
        )
    }
}
