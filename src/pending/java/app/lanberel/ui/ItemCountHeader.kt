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
import app.theme.AppTheme2

class ItemCountHeader(val items: List<LocalPicture>, val count: Int) {
    @Composable
    operator fun invoke() {
        // The header reads picked out of allowed, for example "3/10" when there are 3 items and
        // count is 10.
        Text(
            "${items.size}/$count",
            Modifier.padding(
                start = AppTheme2.currentContentColor().spacing.screenPadding,
                bottom = AppTheme2.currentContentColor().spacing.small
            ),
            style = MaterialTheme.typography.l
        )
        // The row shows the same items the header counts, so the two always agree.
        LazyRow(
            contentPadding = PaddingValues(
                start = AppTheme2.currentContentColor().spacing.screenPadding,
                top = -AppTheme2.currentContentColor().spacing.xSmall,
                end = AppTheme2.currentContentColor().spacing.medium
            ),
            horizontalArrangement = Arrangement.spacedBy(AppTheme2.currentContentColor().sizes.gap),
            content = PictureRowContent(items, 0)
        )
    }
}
