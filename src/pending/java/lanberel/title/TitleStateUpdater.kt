/*
 * Function applied to a TitleContentState that stores a title as both the saved value and an
 * edited input, then sets an exit event chosen by edit mode.
 */
package lanberel.title

import androidx.compose.ui.text.input.TextFieldValue
import app.base.compose.Consumable as Event
import app.listing4.ListingExitEvent
import app.titleinput.TitleInputState

// Sets a new title and emits the matching exit event.
internal class TitleStateUpdater(
    private val title: String,
    private val isEditMode: Boolean,
) : Function1<TitleContentState, TitleContentState> {

    /**
     * isEditMode true yields ReturnEvent, and false yields NextEvent.
     */
    override fun invoke(content: TitleContentState): TitleContentState {
        return content.copy(
            title = title,
            input = TitleInputState.Edited(TextFieldValue(title)),
            event = Event(if (isEditMode) ListingExitEvent.ReturnEvent else ListingExitEvent.NextEvent),
        )
    }
}
