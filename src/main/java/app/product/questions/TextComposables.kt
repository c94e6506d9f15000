/*
 * Renders a string as selectable body text inside a full-width Surface, with shape, colour and
 * inner padding supplied by the caller. The inner padding defaults to the theme's padding
 * dimension. Despite their names, textStyle sets the Surface's shape and shape sets the Text's
 * padding.
 */
package app.product.questions

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import app.theme.AppTheme
import androidx.compose.foundation.text.selection.SelectionContainer
import app.theme.withPlaceholderColor

// Surface whose text content animates whenever the text changes.
@Composable
fun showText(
    text: String,
    modifier: Modifier,
    textStyle: Shape,
    color: Color,
    shape: PaddingValues = PaddingValues(AppTheme.dimensions.paddings.padding)
) {
    // fillMaxWidth is chained after the caller's modifier, so the surface spans the full available
    // width whatever that modifier sets.
    Surface(
        modifier = modifier.fillMaxWidth(1.0f),
        shape = textStyle,
        color = color,
    ) {
        // The lambda must read `it`, the state being shown, so the outgoing content keeps its old
        // text while the new text animates in.
        AnimatedContent(targetState = text) {
            // Lets the user select and copy the displayed text.
            SelectionContainer {
                Text(
                    text = it,
                    modifier = Modifier.padding(shape),
                    style = MaterialTheme.typography.body2.withPlaceholderColor()
                )
            }
        }
    }
}
