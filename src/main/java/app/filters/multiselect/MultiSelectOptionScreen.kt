package app.filters.multiselect

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import filter.option.multi.MultiSelectOptionContentState
import androidx.compose.runtime.Composable
import app.theme.AppTheme as AppTheme2
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material.Checkbox
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import com.qxl.Client.R

/** The multi-select filter's screen (written from the generated form that stays out, see README). */
internal object MultiSelectOptionScreen {
/**
 * Lays out the options in a lazy column with the theme's screen padding added to modifier.
 */
@Composable
fun MultiSelectOptionContent(
    modifier: Modifier,
    contentState: MultiSelectOptionContentState,
    onSelectedValuesChanged: (String, Boolean) -> Unit,
    onSearchValueChanged: (String) -> Unit,
) {
    LazyColumn(modifier.then(Modifier.fillMaxWidth()).padding(AppTheme2.dimensions.paddings.screenPadding)) {
        // The search field is shown for long option lists or while a search text is entered.
        if (contentState.options.size >= 10 || contentState.searchTextFieldValue.isNullOrEmpty().not()) {
            item {
                OutlinedTextField(
                    value = contentState.searchTextFieldValue ?: "",
                    onValueChange = onSearchValueChanged,
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = { Text(stringResource(R.string.Filters_Attributes_Search_Hint)) },
                )
            }
        }
        // One row per option: its name, its count when known; an option with no results stays enabled while chosen.
        items(contentState.options) { option ->
            val checked = contentState.selectedValues.contains(option.value)
            val enabled = option.count == null || option.count > 0 || checked
            Row(
                Modifier.fillMaxWidth().toggleable(checked, enabled) { onSelectedValuesChanged(option.value, it) },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Checkbox(checked = checked, onCheckedChange = null, enabled = enabled)
                Text(option.name, Modifier.weight(1f))
                option.count?.let { Text(it.toString()) }
            }
        }
    }
}
}
