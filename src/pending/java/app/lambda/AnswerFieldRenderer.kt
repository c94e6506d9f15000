package app.lambda

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * Runs [AnswerField] again with the captured arguments when its scope is recomposed.
 */
class AnswerFieldRenderer(val modifier: Modifier, val model: SaveMessageLayout.SaveMessageLayoutModel, val onValueChange: (String) -> Unit, val changedFlags: Int) : Function2<Composer, Int, Unit> {
    /**
     * Reruns with the original flags and their lowest bit forced on, ignoring `p2`.
     */
    override fun invoke(p1: Composer, p2: Int) {
        AnswerField(modifier, model, onValueChange, p1, d3.b_2.e(changedFlags or 1))
    }
}
