/*
 * Turns a non-empty TextModel into text with composeText and hands the result to ClickCallback.
 */
package app.ui2

import androidx.compose.runtime.Composable
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.composeText

@Composable
fun TextModelRenderer(model: TextModel) {
    // Empty renders nothing.
    if (model == TextModel.Empty) return
    ClickCallback(model.composeText())
}
