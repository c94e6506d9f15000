/*
 * Draws a clickable header row with a one-line section name and, when there is a selection, a
 * one-line hint-colored selection below it. The name's style passes the checked flag to
 * withDisabledColor, and that flag defaults to true.
 */
package app.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import app.theme.withDisabledColor
import app.theme.withHintColor
import app.theme.AppTheme

@Composable
fun SectionHeader(
    sectionName: String,
    selection: String,
    checked: Boolean = true,
    onClick: () -> Unit,
) {
    // Padding comes before clickable in the modifier chain, so the vertical spacing sits outside
    // the clickable area.
    Row(
        modifier = Modifier
            .padding(vertical = AppTheme.dimensions.spacings.spacing)
            .clickable { onClick() },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(
                sectionName,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.subtitle1.withDisabledColor(checked),
            )
            // An empty selection draws no second line, so the header shows only the name.
            if (selection.isNotEmpty()) {
                Text(
                    selection,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.body2.withHintColor(),
                )
            }
        }
    }
}
