package app.ui.articles

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import ch.ricardo.ai.view.result.FilterValue
import ch.ricardo.ai.view.result.MultipleValueFilter

/**
 * Shows at most six values of [selectedFilter], selected ones first,
 * followed by a "see all" chip when the filter has more values.
 */
internal fun MultipleValueFilterContent(
    selectedFilter: MultipleValueFilter,
    selectedValues: List<FilterValue>,
    isFullScreen: MutableState<Boolean>
): LazyListScope.() -> Unit {
    return {
        val maxToDisplay = 6
        val selected = selectedFilter.possibleValues.filter { value -> selectedFilter.selectedValues.contains(value) }
        val unselected = selectedFilter.possibleValues.filter { value -> !selectedFilter.selectedValues.contains(value) }
        // Selected values come first, then the list is cut to six. With 8 possible values and 2
        // selected, both selected ones and 4 unselected ones show.
        val values = (selected + unselected).take(maxToDisplay)
        items(values) { value -> MultipleValueFilterItem(selectedFilter, value, selectedValues) }
        // Shown exactly when the cut above dropped values.
        if (selectedFilter.possibleValues.size > maxToDisplay) {
            item(content = FullScreenToggleItem(isFullScreen))
        }
    }
}
