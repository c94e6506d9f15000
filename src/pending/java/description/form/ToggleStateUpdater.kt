/*
 * Maps the top-bar state to a copy for the description step. The icon is picked by read-only mode
 * and the boolean argument is its negation. The action is the kind-0 one that launches the top-bar
 * job on the view model. A null state passes through as null.
 */
package description.form

import app.navigation3.TopBarIcons
import app.navigation3.TopBarState

class ToggleStateUpdater(
    val viewModel: DescriptionViewModel,
    val isReadOnly: Boolean
) : (TopBarState?) -> TopBarState? {
    override fun invoke(state: TopBarState?): TopBarState? {
        val viewModel = this.viewModel
        return if (state != null) {
            val isReadOnly = this.isReadOnly
            TopBarState.copyWith(
                state,
                TopBarIcons.iconFor(isReadOnly),
                !isReadOnly,
                null,
                DescriptionScreenActions(viewModel, 0),
                21
            )
        } else {
            null
        }
    }
}
