/*
 * Holds a label string and, when invoked during composition, draws it as Text padded by the
 * theme's small spacing.
 */
package attribute.presentation

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppTheme


internal class TextLabel(
    private val text: String
) {
    @Composable
    operator fun invoke() {
        Text(
            text,
            Modifier.padding(AppTheme.dimensions.spacings.small)
        )
    }
}
