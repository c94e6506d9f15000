/*
 * Copies a screen state, setting fields from a flag and one captured value. Kind 0 updates a top
 * bar state, and any other kind updates a description view state.
 */
package boost2

import androidx.compose.ui.text.input.TextFieldValue
import description.form.DescriptionViewState
import lanberel.TitleFormState
import app.listing4.ListingExitEvent
import app.navigation3.TopBarComposables
import app.navigation3.TopBarState
import uicommon.ListenerWrapper

class BoostFormLambda(
    private val kind: Int,
    private val flag: Boolean,
    private val captured: Any,
) : (Any?) -> Any? {
    override fun invoke(receiver: Any?): Any? = when (kind) {
        // When flag is true, the progress indicator is hidden. Back clicks go to the view model's
        // back.
        0 -> (receiver as TopBarState?)?.copy(
            navType = TopBarComposables.navTypeFor(flag),
            isProgressVisible = !flag,
            onBackClicked = (captured as BoostViewModel)::back,
        )
        else -> (receiver as DescriptionViewState).copy(
            initialDescription = captured as String,
            validator = TitleFormState.Valid(
                TextFieldValue(captured as String),
            ),
            navigationEvent = ListenerWrapper(
                if (flag) ListingExitEvent.NextEvent else ListingExitEvent.BackEvent,
            ),
        )
    }
}
