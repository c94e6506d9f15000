/*
 * Renders a labeled block: a one-line caption holding the name sits above arbitrary content,
 * inside a rounded, padded background whose color and indent come from the given ItemColor. The
 * style is read twice: its variant picks the start padding, and its lazyBrush flag picks the label
 * and content colors. Those colors reach the content through composition locals, together with
 * body1 text.
 */
package app.product.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import app.theme.AppTheme
import app.theme.disabled
import app.theme.highlightContent

@Composable
fun AttributeRow(name: String, style: ItemColor = ItemColor.Unspecified, content: @Composable () -> Unit) {
    // Highlighted rows start further in than plain ones. This when is used as a value with no else
    // branch, so any new ItemColor variant needs a branch here.
    val paddingStart = when (style) {
        is ItemColor.Unspecified -> AppTheme.dimensions.spacings.medium
        is ItemColor.Highlighted -> AppTheme.dimensions.spacings.large
    }
    // Modifier order matters: the first padding sets the gap around the box, clip and background
    // fill only the inset area, and the last padding spaces the text inside it.
    Column(
        modifier = Modifier
            .padding(
                start = paddingStart,
                top = AppTheme.dimensions.spacings.medium,
                end = AppTheme.dimensions.spacings.large,
                bottom = AppTheme.dimensions.spacings.medium)
            .clip(MaterialTheme.shapes.medium)
            .background(style.backgroundColor)
            .padding(AppTheme.dimensions.spacings.medium)) {
        val caption = MaterialTheme.typography.caption
        // When the flag is false, both colors stay Unspecified and the text keeps its default
        // colors.
        val labelColor = if (style.lazyBrush.value) MaterialTheme.colors.disabled else Color.Unspecified
        val contentColor = if (style.lazyBrush.value) MaterialTheme.colors.highlightContent else Color.Unspecified
        Text(
            text = name,
            color = labelColor,
            maxLines = 1,
            style = caption)
        CompositionLocalProvider(
            LocalTextStyle provides MaterialTheme.typography.body1,
            LocalContentColor provides contentColor) {
            // Only the content is wrapped, so the value text can be selected but the caption
            // cannot.
            SelectionContainer { content() }
        }
    }
}
