package app.search.navigation

import androidx.compose.foundation.lazy.grid.GridItemSpan as b_2
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope as z_2

class ItemsIndexedLambda : Function3<z_2, Int, ListItem, b_2> {

    override fun invoke(scope: z_2, index: Int, item: ListItem): b_2 {
        // Article items take a single cell, all other items span the line
        val span = when (item) {
            is ArticleListItem -> h90.a_2.a(1)
            else -> h90.a_2.a(scope.a())
        }
        // The index is unused; the span depends only on the item's type.
        return b_2(span)
    }
}
