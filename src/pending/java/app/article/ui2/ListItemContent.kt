/*
 * Supplies a grid item that shows SavedArticleItem stretched past the grid's side padding by width
 * on each side.
 */
package app.article.ui2

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Dp
import ch.ricardo.article.saved.model.ApplyFilter

fun listItemContent(
    width: Dp,
    filterState: FilterState?,
    onSelect: (Int, ApplyFilter) -> Unit
): @Composable LazyGridItemScope.() -> Unit = {
    SavedArticleItem(
        // Widens the item by [width] on both sides
        modifier = Modifier.layout { measurable, constraints ->
            val bleed = width.roundToPx()
            val placeable = measurable.measure(
                constraints.copy(maxWidth = constraints.maxWidth + bleed * 2)
            )
            // Reports only the original max width to the parent while measuring wider; for
            // example, maxWidth 300px and a bleed of 16px allow a child up to 332px wide, placed
            // at x = -16 so it spans -16 to 316.
            layout(constraints.maxWidth, placeable.height) {
                placeable.place(-bleed, 0)
            }
        },
        filterState = filterState,
        onSelectArticle = onSelect
    )
}
