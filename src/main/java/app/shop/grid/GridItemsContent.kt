/*
 * Fills a lazy grid with one clickable image cell per upload, giving the primary-colored border to
 * the cell equal to the current selection. The class is itself a function over LazyGridScope, so
 * it can be passed straight in as grid content. Items and selection are fixed when it is built,
 * and choices leave only through onSelect.
 */
package app.shop.grid

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.qxl.Client.R
import app.ui.chips.ArticleImage
import androidx.compose.material.MaterialTheme
import app.pictures2.UploadState
import app.theme.AppTheme
import app.theme.onBackgroundColor

class GridItemsContent(
    private val items: List<UploadState>,
    private val selectedItem: UploadState?,
    private val onSelect: (UploadState) -> Unit
) : (LazyGridScope) -> Unit {

    override fun invoke(lazyGridScope: LazyGridScope) {
        lazyGridScope.items(
            items.size,
            key = null,
            span = null,
            contentType = { index -> NoKeyLambda(items[index]) }
        ) { index ->
            val item = items[index]
            // Matched by equality, so an item equal to selectedItem is marked even when it is a
            // different instance.
            val border = selectedItem == item
            val borderColor = if (border) {
                MaterialTheme.colors.primary
            } else {
                MaterialTheme.colors.onBackgroundColor()
            }

            // The label counts from one: index 0 is announced as picture 1.
            val label = stringResource(R.string.LanbeRel_SelectCoverPhoto_Picture, index + 1)
            ArticleImage(
                modifier = Modifier
                    .semantics { contentDescription = label }
                    .fillMaxWidth()
                    .aspectRatio(4 / 3f)
                    .clickable(
                        onClick = {
                            if (!border) {
                                // Clicking the cell already selected does nothing, so onSelect
                                // fires only on a change.
                                onSelect(item)
                            }
                        },
                    ),
                image = item,
                borderColor = borderColor
            )
        }
    }
}
