/*
 * Renders its payload either as styled text or as an empty full-size box, depending on kind.
 */
package app.camera.ai

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import ch.ricardo.shared.ui.model.TextModel
import ch.ricardo.shared.ui.model.composeText as asString

class SwitchableContent(val kind: Int,
                        val payload: Any) {
    @Composable
    fun Content() {
        // Kind 0 needs a TextModel payload and every other kind needs a Modifier; a payload of the
        // wrong type throws ClassCastException at the cast.
        if (kind == 0) {
            Text(
                text = (this.payload as TextModel).asString(),
                style = MaterialTheme.typography.subtitle2
            )
        }
        else {
            Box((this.payload as Modifier).fillMaxSize())
        }
    }
}
