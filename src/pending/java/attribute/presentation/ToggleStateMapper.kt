/*
 * Builds a top-bar state from the enabled and read-only flags by copying the incoming state.
 */
package attribute.presentation

import app.navigation3.TopBarState
import app.navigation3.navTypeFor

internal class ToggleStateMapper(
    private val isEnabled: Boolean,
    private val isReadOnly: Boolean,
    private val viewModel: AttributeViewModel
) : (state: TopBarState?) -> TopBarState? {

    override fun invoke(state: TopBarState?): TopBarState? {
        if (state == null) return null

        // Only enabled and not read-only gives navTypeFor(true); disabled sets progress visible
        // yet clears its value.
        val navType = navTypeFor(isEnabled && !isReadOnly)
        val isProgressVisible = !isEnabled

        return state.copy(
            navType = navType,
            isProgressVisible = isProgressVisible,
            progress = null,
            onBackClicked = viewModel::onBackClick

            )
    }
}
