/*
 * Maps the current bottom-bar state to an updated copy for the description step. The label is
 * picked by read-only mode, the next-enabled flag comes from the view model, and the callback is
 * the kind-0 one that saves a draft if needed and then submits the text.
 */
package description.form

import app.bottombar.BottomBarLabels
import app.bottombar.BottomBarState

class ContentStateUpdater(
    val viewModel: DescriptionViewModel,
    val isReadOnly: Boolean
) : (BottomBarState?) -> BottomBarState? {
    override fun invoke(state: BottomBarState?): BottomBarState? {
        val viewModel = this.viewModel
        return if (state != null) {
            val isNextEnabled = viewModel.isNextEnabled()
            BottomBarState.copyWith(
                state,
                BottomBarLabels.labelFor(this.isReadOnly),
                null,
                false,
                isNextEnabled,
                DescriptionScreenCallbacks(viewModel, 0),
                22
            )
        } else {
            // With no bar state yet there is nothing to copy, so null passes straight through.
            null
        }
    }
}
