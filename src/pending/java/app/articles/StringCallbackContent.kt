/*
 * Renders a text button with shared content; its click runs an action built from two string
 * callbacks and a text.
 */
package app.articles

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

internal class StringCallbackContent(
    private val onFirstChanged: (String) -> Unit,
    private val onSecondChanged: (String) -> Unit,
    private val text: String,
) {
    @Composable
    operator fun invoke() {
        // Keyed on all three inputs, so a new callback or text rebuilds the action, while
        // recompositions with the same inputs reuse it.
        val action = remember(onFirstChanged, onSecondChanged, text) {
            StringCallbackAction(onFirstChanged, onSecondChanged, text)
        }
        TextButton(onClick = action, content = ArticleComposablesKt.buttonContent)
    }
}
