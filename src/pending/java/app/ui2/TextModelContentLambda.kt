/*
 * Composable content that shows a text model's resolved text as a Caption.
 */
package app.ui2

import androidx.compose.runtime.Composer
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.composeText

internal class TextModelContentLambda : Function2<Composer, Int, Unit> {
    private val textModel: TextModel

    constructor(textModel: TextModel) {
        this.textModel = textModel
    }

    override fun invoke(composer: Composer, changed: Int) {
        // Skips only when the changed bits masked by 0x0b equal 0x02 and the composer allows
        // skipping; otherwise it emits the caption.
        if ((changed and 0x0b) != 0x02 || !composer.skipping) {
            Caption(textModel.composeText(composer), composer, 0)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
