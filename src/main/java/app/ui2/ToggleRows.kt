package app.ui2

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.selection.selectable
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** A row of one choice (written from its callers): its text and a radio mark, chosen by a click on the row. */
@Composable
fun toggleRowWithText(text: String, modifier: Modifier = Modifier, checked: Boolean, onClick: () -> Unit) {
    Row(
        modifier.fillMaxWidth().selectable(selected = checked, onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RadioButton(selected = checked, onClick = null)
        Text(text)
    }
}
