/*
 * Draws a tappable row with a section title and, when one is given, a selected value beneath it.
 * Both texts hand the enabled flag to tintTextStyle, so their look follows that flag, while
 * clickable with enabled false keeps onClick from firing.
 */
package ch.ricardo.util.ui.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ch.ricardo.theme.tintTextStyle

@Composable
fun SectionWithSelection(
    sectionName: String,
    selection: String? = null,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    // The 68dp minimum height keeps the row from shrinking when selection is null and only the
    // title is shown.
    Row(
        modifier = Modifier
            .defaultMinSize(minHeight = 68.dp)
            .clickable(enabled = enabled, onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            Text(
                text = sectionName,
                style = tintTextStyle(
                    MaterialTheme.typography.subtitle1,
                    enabled
                )
            )
            // A null selection shows only the title, while an empty string still adds a second
            // Text.
            selection?.let {
                Text(
                    text = it,
                    style = tintTextStyle(
                        MaterialTheme.typography.body2,
                        enabled
                    )
                )
            }
        }
    }
}
