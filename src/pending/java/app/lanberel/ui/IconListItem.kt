/*
 * Shows the picture at the given position in items as an image at a fixed 4:3 aspect ratio, for
 * use inside a lazy list item.
 */
package app.lanberel.ui

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.d
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.pictures2.LocalPicture
import app.ui.chips.ArticleImage

class IconListItem(val items: List<LocalPicture>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must fall inside items, or the list lookup throws. With 4 / 3f, about 1.33,
        // the height is three quarters of the width.
        ArticleImage(
            modifier = Modifier
                .d(48.dp)
                .aspectRatio(4 / 3f),
            picture = items[index],
        )
    }
}
