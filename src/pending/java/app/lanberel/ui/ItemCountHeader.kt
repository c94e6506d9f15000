/*
 * Emits a count label and then a horizontal lazy row of the same pictures. The label shows how
 * many pictures are held against count. Both are emitted with no wrapping container, so the
 * caller's layout decides how they stack.
 */
package app.lanberel.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.pictures2.LocalPicture
import app.theme.AppTheme


class ItemCountHeader(val items: List<LocalPicture>, val count: Int) {
    @Composable
    operator fun invoke() {
        // For example, 3 pictures with count 10 shows "3/10"; the text does not check whether
        // items.size exceeds count.
        Text(
            "${items.size}/$count",
            Modifier.padding(
                start = AppTheme.dimensions.paddings.screenPadding,
                bottom = AppTheme.dimensions.spacings.small
            ),
            style = MaterialTheme.typography.l
        )
        // The row's start padding equals the label's start padding, so the first picture lines up
        // under the text.
        LazyRow(
            contentPadding = PaddingValues(
                start = AppTheme.dimensions.paddings.screenPadding,
                top = AppTheme.dimensions.spacings.extraSmall,
                end = AppTheme.dimensions.spacings.medium
            ),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.sizes.gap),
            content = PictureRowContent(items, 0)
        )
    }
}
