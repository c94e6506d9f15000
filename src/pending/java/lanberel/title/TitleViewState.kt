package lanberel.title

import app.base.compose.Consumable
import app.listing.content.IsListingContent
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
    override val navigationEvent: Consumable<ListingExitEvent>? = null,
) : IsListingContent
