/*
 * Restart callback that re-invokes ViewListingButton with the captured model and close callback,
 * passing the captured changed flags with the lowest bit set through updateChangedFlags.
 */
package app.articles

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

private class CloseDialogHandler(
    private val content: ArticleCardModel,
    private val onClose: (ArticleCardModel) -> Unit,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        ViewListingButton(content, onClose, p1, updateChangedFlags(changed or 1))
    }
}
