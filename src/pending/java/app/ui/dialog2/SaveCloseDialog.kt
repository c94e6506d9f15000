/*
 * Renders a selectable item list above one full-width button, in a column padded clear of the
 * navigation bar; the current product type both marks the selected item and decides which button
 * appears.
 */
package app.ui.dialog2

import ch.ricardo.shared.ui.model.ofStringRes
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui2.Button
import app.ui2.ButtonState
import app.ui2.OutlinedButton
import app.theme.AppTheme
import ch.ricardo.shared.ui.model.TextModel
import com.qxl.Client.R
import itemsearch.ItemPickerContent
import itemsearch.SelectableItem

@Composable
fun SaveCloseContent(
    modifier: Modifier,
    list: List<SelectableItem>,
    productType: ProductTypeUiModel?,
    onItemSelected: (SelectableItem) -> Unit,
    onConfirm: () -> Unit
) {
    // A null product type yields an empty set, so no item shows as selected.
    val selected = productType?.key?.let { setOf(it) } ?: emptySet()

    Column(modifier = Modifier.navigationBarsPadding()) {
        ItemPickerContent(
            modifier = Modifier.weight(1f),
            items = list,
            selectedKeys = selected,
            onItemSelected = { onItemSelected(it) }
        )

        // Both branches call onConfirm; only the label, Save or Close, and the filled or outlined
        // style differ.
        if (productType != null) {
            Button(
                modifier = Modifier.fillMaxWidth().padding(AppTheme.dimensions.spacings.medium),
                state = ButtonState.Enabled(ofStringRes(R.string.Common_Save)),
                onClick = onConfirm
            )
        } else {
            OutlinedButton(
                modifier = Modifier.fillMaxWidth().padding(AppTheme.dimensions.spacings.medium),
                state = ButtonState.Enabled(ofStringRes(R.string.Common_Close)),
                onClick = onConfirm
            )
        }
    }
}
