/*
 * Holds the boost screen state: options stay null until loaded or after a refresh, and navigation
 * and snackbar events are one-shot.
 */
package boost2

import app.base.compose.Consumable
import app.listing4.ListingExitEvent
import app.ui.overlay.ListingContent
import app.ui.overlay.MessageState

data class BoostViewState(
    val boostOptions: List<BoostUiModel>? = null,
    val selectedBoostOption: String? = null,
    val navigationEvent: Consumable<ListingExitEvent>? = null,
    val snackBarError: Consumable<MessageState>? = null,
) : ListingContent
