/*
 * Re-invokes FeedbackItem with the painter, text, click handler and bits it saved when Compose
 * calls it again.
 */
package app.ui.chips

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.painter.Painter

class PainterTextLambda(
    val painter: Painter,
    val text: String,
    val onClick: () -> Unit,
    val bits: Long,
    val changed: Int
) : Function2<Composer?, Int, kotlin.Unit> {
    /**
     * p2 is unused; the saved changed mask goes through with its lowest bit set.
     */
    override fun invoke(
        p1: Composer?,
        p2: Int
    ) {
        FeedbackItem(
            painter,
            text,
            onClick,
            bits,
            p1,
            updateChangedFlags(changed or 1)
        )
    }
}
