/*
 * Draws a list of filter chips with one section header each. The header shows the chip's name and
 * selected values, and a tap reports the chip's name, UI model and position in the list. When
 * enabled is true, the list is dimmed, shimmers, and is covered by an overlay.
 */
package app.ui.filters

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalDensity
import ch.ricardo.ui.filters.FilterUiModel
import app.ui2.BlockingOverlay
import app.ui2.PlaceholderBox
import app.ui2.SectionHeader
import app.ui2.shimmer
import app.filters2.FilterChip
import app.theme.AppTheme

@Composable
fun FiltersContent(
    modifier: Modifier,
    filters: List<FilterChip>,
    enabled: Boolean,
    onFilterClicked: (String, FilterUiModel, Int) -> Unit
) {
    val density = LocalDensity.current
    // Alpha 0.3 is applied only while enabled is true, which is also when shimmer and
    // BlockingOverlay are active.
    Box(
        modifier = modifier.then(if (enabled) Modifier.alpha(0.3f) else Modifier),
    ) {
        LazyColumn(
            modifier = Modifier
                .shimmer(enabled)
                .fillMaxSize()
                .padding(AppTheme.dimensions.paddings.screenPadding),
        ) {
            // The index is the chip's position in filters and is passed unchanged to
            // onFilterClicked.
            itemsIndexed(filters) { index, filter ->
                SectionHeader(
                    sectionName = filter.name,
                    selection = filter.selectedValuesText(),
                    false,
                    onClick = {
                        onFilterClicked(
                            filter.name,
                            filter.filterUiModel,
                            index
                        )
                    }
                )
                PlaceholderBox()
            }
        }
        // BlockingOverlay is declared after the LazyColumn, so the Box draws it on top of the
        // list.
        if (enabled) BlockingOverlay()
    }
}
