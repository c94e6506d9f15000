/*
 * Shows a value under a name in an AttributeRow and passes the row color through. isHighlighted
 * picks the value's font weight.
 */
package app.product.ui

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

@Composable
fun renderNamedValue(
    name: String,
    value: String,
    color: ItemColor = ItemColor.Unspecified,
    isHighlighted: Boolean = false
) {
    AttributeRow(name = name, color = color) {
        Text(
            text = value,
            style = LocalTextStyle.current.copy(
                fontWeight = when (isHighlighted) {
                    // Only the weight changes; the rest of the style comes from LocalTextStyle.
                    true -> FontWeight.i
                    else -> FontWeight.f
                }
            )
        )
    }
}
