/*
 * Immutable screen state that starts with the resume loading and nothing else set;
 * TakeGeneratedListing copies it to set importingProgress while importing and null it afterwards.
 */
package lanberel

import app.base.compose.Consumable
import app.ui.overlay.MessageState
import ch.ricardo.shared.data.models.GeneratedSelling

data class LanbeRelViewState(
    val resumeListing: ResumeState = ResumeState.LoadingResume,
    val generatedListing: GeneratedSelling? = null,
    val comingFromAi : Boolean = false,
    val importingProgress: Float? = null,
    val snackbarError: Consumable<MessageState>? = null
)
