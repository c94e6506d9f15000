/*
 * Acts as a click handler. When isOnWishlist holds true it pushes a display mode into uiModel;
 * otherwise it calls uiModel.save().
 */
package app.article3

import androidx.compose.runtime.MutableState
import ch.ricardo.base.DisplayMode

class ViewModeToggle(
    private val uiModel: ArticleCardUIModel,
    private val isOnWishlist: MutableState<Boolean>
) : () -> Unit {
    private val isGridMode = false
    override fun invoke() {
        // isGridMode is fixed at false, so displayMode is always LIST.
        val displayMode = if (isGridMode) DisplayMode.GRID else DisplayMode.LIST
        if (isOnWishlist.value) uiModel.updateDisplayMode(displayMode)
        else uiModel.save()
    }
}
