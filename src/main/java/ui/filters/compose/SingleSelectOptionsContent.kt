/*
 * Renders a scrollable list of radio-button rows from the state's options and marks the one whose
 * value equals selectedOptionValue. A tap on a row or on its radio button reports that option's
 * value through onValueChanged, and the caller supplies the new state.
 */
package ui.filters.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.singleselect.SingleSelectOptionContentState

/** The single-select screen's list (written from SingleSelectOptionFragment's call): one row per option, the selected one marked; a tap picks it. */
@Composable
internal fun SingleSelectOptionsContent(
    modifier: Modifier,
    state: SingleSelectOptionContentState,
    onValueChanged: (String) -> Unit,
) {
    LazyColumn(modifier) {
        items(state.options) { option ->
            Row(Modifier.fillMaxWidth().clickable { onValueChanged(option.value) }, verticalAlignment = Alignment.CenterVertically) {
                // The match is by value, not by name, so if several options share the selected
                // value, each of them shows as selected.
                RadioButton(selected = option.value == state.selectedOptionValue, onClick = { onValueChanged(option.value) })
                Text(option.name)
            }
        }
    }
}
