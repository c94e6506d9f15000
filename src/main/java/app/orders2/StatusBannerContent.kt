/*
 * Shows a status line from the article's delivery detail and renders nothing when that detail is
 * null.
 */
package app.orders2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import orderdetail.ArticleUiModel

class StatusBannerContent(
    private val state: ArticleUiModel
) {

    @Composable
    fun AnimatedVisibilityScope.Content(
    ) {
        state.deliveryDetail?.let {
            StatusText(it.icon, it.title)
        }
    }
}
