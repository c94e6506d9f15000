/*
 * Content for an AnimatedVisibility block: it reads the painter held in the shared mutable state
 * and, only when one is present, shows a LabeledIcon with that painter and the text resolved from
 * the optional text model.
 */
package app.ui2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.painter.Painter
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.composeText

internal class AnimatedErrorTextLambda(
    private val valueState: MutableState<Painter?>,
    private val textModel: TextModel?,
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {

    override fun invoke(scope: AnimatedVisibilityScope, composer: Composer, changed: Int) {
        val painter = valueState.value
        if (painter != null) {
            // A null model yields null text, and the icon is still drawn.
            val text = textModel?.composeText(composer)
            LabeledIcon(null, painter, text, composer, 64, 1)
        }
    }
}
