/*
 * Holds the description step's content: the field text and its validated form, the AI state (null
 * hides the section), the validator and an exit event.
 */
package description.form

import app.base.compose.Consumable
import app.listing4.ListingExitEvent
import app.ui.overlay.ListingContent
import lanberel.AiState
import lanberel.TitleFormState

data class DescriptionViewState(
    val initialDescription: String,
    val aiEnabled: AiState?,
    val formState: TitleFormState,
    val validator: DescriptionValidator,
    val navigationEvent: Consumable<ListingExitEvent>?
) : ListingContent
