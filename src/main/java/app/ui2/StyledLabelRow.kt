package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

/**
 * A header row: the label in the given style at the start, an action with its text at the end.
 */
@Composable
fun styledLabelRow(
    modifier: Modifier = Modifier,
    label: String,
    style: TextStyle,
    onClick: () -> Unit,
    text: String,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = label, style = style)
        TextButton(onClick = onClick) { Text(text = text) }
    }
}
