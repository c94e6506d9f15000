/*
 * Renders a text model as a caption, resolving it during composition.
 */
package app.ui2

import androidx.compose.runtime.Composable
import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.composeText

@Composable
fun IconContent(text: TextModel) {
    Caption(text.composeText())
}
