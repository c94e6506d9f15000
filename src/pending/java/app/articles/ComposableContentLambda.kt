/*
 * Puts three possible composables behind one class: the kind picks which one renders and how the
 * two stored arguments are cast.
 */
package app.articles

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.camera.ai.ThumbnailRow
import app.resume.resumeDialog

internal class ComposableContentLambda(
    private val first: Any,
    private val kind: Int,
    private val second: Any,
) {
    @Composable
    operator fun invoke() {
        // Any kind other than 0 or 1 shows the resume dialog.
        when (kind) {
            0 -> ArticleContent(first as Modifier, second as ArticleCardModel)
            1 -> ThumbnailRow(first as List<*>, second as PagerState)
            else -> resumeDialog(onResume = first as () -> Unit, onTakeGenerated = second as () -> Unit)
        }
    }
}
