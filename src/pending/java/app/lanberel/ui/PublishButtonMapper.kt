/*
 * Maps the current bottom bar to a publish button, enabled by canSubmit() and wired to
 * performAction; a null bar stays null.
 */
package app.lanberel.ui

import app.bottombar.BottomBarState
import com.qxl.Client.R

private fun getPublishButtonModel(
    content: SummaryViewState,
    viewModel: SummaryViewModel
) : (BottomBarState?) -> BottomBarState? = {
    it?.copy(
        buttonTextRes = R.string.Common_Publish,
        enabled = content.canSubmit(),
        onActionClick = viewModel::performAction
    )
}
