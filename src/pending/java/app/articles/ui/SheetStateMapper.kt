/*
 * Maps the bottom bar state for the picture screen: a null state stays null. Otherwise the label
 * follows isSelected, enabled follows content.canSubmit(), and the action click goes to
 * PictureViewModelActionRef with code 0.
 */
package app.articles.ui

import app.bottombar.BottomBarState
import app.bottombar.labelRes

class SheetStateMapper : (BottomBarState?) -> BottomBarState? {
    private val content: PictureState
    private val isSelected: Boolean
    private val viewModel: PictureViewModel

    constructor(content: PictureState, isSelected: Boolean, viewModel: PictureViewModel) {
        this.content = content
        this.isSelected = isSelected
        this.viewModel = viewModel
    }

    override fun invoke(bottomBarState: BottomBarState?): BottomBarState? {
        return bottomBarState?.let {
            val canSubmit = content.canSubmit()
            it.copy(
                buttonTextRes = labelRes(isSelected),
                enabled = canSubmit,
                onActionClick = PictureViewModelActionRef(viewModel, 0)
            )
        }
    }
}
