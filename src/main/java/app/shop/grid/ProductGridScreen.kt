/*
 * Lays out a two-column grid of upload images above a full-width Save button. The caller keeps the
 * selection: it passes selectedItem in and gets picks back through onSelect, while saving is only
 * signalled through onSave. The grid content comes from GridItemsContent, built from the same
 * three values.
 */
package app.shop.grid

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui2.Button
import app.ui2.ButtonState
import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R
import app.pictures2.UploadState
import app.theme.AppTheme


@Composable
fun ProductGridScreen(
    modifier: Modifier,
    selectedItem: UploadState?,
    items: List<UploadState>,
    onSelect: (UploadState) -> Unit,
    onSave: () -> Unit
) {
    // The Column takes no modifier; the caller's modifier is applied only to the grid.
    Column {
        // Weight 1 lets the grid fill whatever height the button leaves, so the button stays
        // visible below it.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = modifier.weight(1f),
            state = rememberLazyGridState(),
            contentPadding = PaddingValues(
                AppTheme.dimensions.paddings.regular,
                AppTheme.dimensions.paddings.top,
                AppTheme.dimensions.paddings.regular,
                AppTheme.dimensions.paddings.regular
            ),
            reverseLayout = false,
            verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacings.grid),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacings.grid),
            content = GridItemsContent(
                items, selectedItem, onSelect
            )
        )
        // Built always enabled, whether or not any item is selected.
        Button(
            modifier = Modifier
                .fillMaxWidth()
                .padding(AppTheme.dimensions.paddings.regular),
            buttonState = ButtonState.Enabled(
                ofStringRes(R.string.Common_Save)
            ),
            onClick = onSave
        )
    }
}
