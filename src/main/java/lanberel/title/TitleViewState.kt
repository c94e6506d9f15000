package lanberel.title

import app.base.compose.Consumable
import app.ui.overlay.ListingContent
import app.listing4.ListingExitEvent
import lanberel.AiState
import lanberel.TitleFormState

/**
 * LanbeRel title
 */
data class TitleViewState(
    val initialTitle: String,
    val aiEnabled: AiState?,
    val formState: TitleFormState,
    val navigationEvent: Consumable<ListingExitEvent>? = null,
) : ListingContent
