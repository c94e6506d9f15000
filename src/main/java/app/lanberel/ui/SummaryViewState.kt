/*
 * Immutable summary screen state: wizard steps, submit progress, a one-shot exit event, the timing
 * dialog flag and a snackbar message.
 */
package app.lanberel.ui

import app.base.compose.Consumable
import app.listing4.ListingExitEvent
import app.ui.overlay.ListingContent
import ch.ricardo.shared.ui.model.TextModel

internal data class SummaryViewState(
    val steps: List<WizardStep> = emptyList(),
    val isSubmitting: Boolean = false,
    val navigationEvent: Consumable<ListingExitEvent>? = null,
    val isShowDialogTiming: Boolean = false,
    val messageSnackbar: TextModel? = null,
) : ListingContent {
    /**
     * False while any step is loading or failed, or a submit is running; an empty step list allows
     * submitting.
     */
    fun canSubmit() = !steps.any { it.type == ViewState.Loading || it.type is ViewState.Error } && !isSubmitting
}
