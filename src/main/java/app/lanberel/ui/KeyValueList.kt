/*
 * Renders a map as an indented vertical list with one "key : value" line per entry. Each line uses
 * body2 with the disabled colour, and the key and separator get their own span colour and font
 * family.
 */
package app.lanberel.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import app.theme.withDisabledColor

@Composable
fun KeyValueList(items: Map<String, String>) {
    Column(
        modifier = Modifier.padding(
            start = AppTheme.dimensions.spacings.extraLarge,
            top = 0.dp,
            end = AppTheme.dimensions.spacings.medium,
            bottom = 0.dp
        )
    ) {
        // Lines follow the map's own iteration order, and an empty map leaves an empty, padded
        // column.
        for (entry in items.entries) {
            Text(
                text = buildAnnotatedString {
                    // The key and its separator share a separate span style
                    withStyle(
                        style = SpanStyle(
                            color = MaterialTheme.typography.body2.withDisabledColor().color,
                            fontFamily = MaterialTheme.typography.body2.fontFamily,
                        )
                    ) {
                        append(entry.key)
                        append(" : ")
                    }
                    // The value is outside the span, so it takes only the Text's base style; for
                    // example, the entry "Size" to "M" shows "Size : M" with "Size : " in the span
                    // style.
                    append(entry.value)
                },
                modifier = Modifier.padding(bottom = AppTheme.dimensions.spacings.paragraph),
                style = MaterialTheme.typography.body2.withDisabledColor(),
            )
        }
    }
}
