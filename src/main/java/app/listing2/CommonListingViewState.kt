package app.listing2

import app.base.compose.Consumable
import app.ui.overlay.MessageState
import app.ui.overlay.OverlayErrorHolder
import app.ui.overlay.ScreenOverlayError

/**
 * A new state starts loading with no overlay and no snack bar. The overlay is exposed through
 * OverlayErrorHolder.
 */
data class CommonListingViewState<T : app.ui.overlay.ListingContent>(
    /**
     * This is the content displayed on the listing screen.
     */
    val content: T,
    /**
     * When data is being fetched or loading information for the Listing Screen
     */
    val isLoading: Boolean = true,

    /**
     * When there is some popup error on the screen
     */
    override val screenOverlayError: ScreenOverlayError? = null,

    /**
     * When there is a non-fatal error (snack-bar error)
     */
    val snackBarError: Consumable<MessageState>? = null
) : OverlayErrorHolder
