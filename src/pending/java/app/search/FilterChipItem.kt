/*
 * Renders the filter item at a given position as a ListingStatus entry. The entry fades out while
 * collapsed is true and fades back in when it turns false, and clicks go to onItemClick.
 */
package app.search

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.filter3.FilterItem

internal class FilterChipItem(
    val items: List<FilterItem>,
    val collapsed: Boolean,
    val onItemClick: (FilterItem) -> Unit
) {
    @Composable
    fun invoke(scope: LazyItemScope, position: Int) {
        // position must lie in 0 until items.size, or the lookup throws.
        val filterItem = items[position]
        AnimatedVisibility(
            visible = !collapsed,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            ListingStatus(filterItem, onItemClick)
        }
    }
}
