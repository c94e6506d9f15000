/*
 * Re-invokes FeedbackButtons with the saved usefulness, thumb-up, thumb-down and undo handlers and
 * header text.
 */
package app.ui.chips

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.listing3.AddressField

class TextBlockUsefulnessLambda(
    val usefulness: AddressField,
    val onThumbUp: () -> Unit,
    val onThumbDown: () -> Unit,
    val onUndo: () -> Unit,
    val textBlockHeader: String,
    val changed: Int
) : Function2<Composer?, Int, kotlin.Unit> {
    /**
     * p2 is ignored; the stored changed mask is ORed with 1 and adjusted by updateChangedFlags
     * before the call.
     */
    override fun invoke(
        p1: Composer?,
        p2: Int
    ) {
        FeedbackButtons(
            usefulness,
            onThumbUp,
            onThumbDown,
            onUndo,
            textBlockHeader,
            p1,
            updateChangedFlags(changed or 1)
        )
    }
}
