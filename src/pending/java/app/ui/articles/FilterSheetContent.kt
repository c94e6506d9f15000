/*
 * Draws the body of the filter sheet in one of two layouts while keeping selection edits in the
 * shared snapshot list. In full-screen mode the options wrap as chips that fill the column's
 * remaining height. Otherwise a label sits above a lazily scrolled list whose nested scrolling
 * goes through FilterListNestedScrollConnection. Both layouts draw each option with the same chip
 * helper, which toggles it in selectedValues, and both end with an Apply button that publishes a
 * copy of the filter carrying that list.
 */
package app.ui.articles

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.text.style.TextAlign
import ch.ricardo.ai.view.result.FilterValue
import ch.ricardo.ai.view.result.MultipleValueFilter
import ch.ricardo.shared.ui.model.composeText
import ch.ricardo.shared.ui.model.ofStringRes
import app.theme.AppTheme
import com.qxl.Client.R
import app.ui2.AppButton
import app.ui2.ButtonState
import app.ui2.ButtonStyle
import app.ui2.chip

class FilterSheetContent<T>(
    private val isFullScreen: MutableState<Boolean>,
    private val selectedFilter: MultipleValueFilter<T>,
    private val selectedValues: SnapshotStateList<FilterValue>,
    private val onFiltersUpdated: (MultipleValueFilter<T>) -> Unit
) {

    /**
     * The ColumnScope is passed in explicitly because weight can only be used inside a Column's
     * scope; the caller hands over its own Column receiver.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        // Reading isFullScreen.value here subscribes this composable, so changing that state from
        // outside swaps the layout on the next recomposition.
        if (isFullScreen.value) {
            with(columnScope) {
                // weight(1f) lets the chip flow take all the height the column has left, which
                // keeps the Apply button below it.
                FlowRow(
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = AppTheme.dimensions.spacings.medium),
                    horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacings.medium),
                    verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacings.medium)
                ) {
                    selectedFilter.possibleValues.forEach { option ->
                        renderFilterOption(
                            selected = selectedValues,
                            filter = selectedFilter,
                            option = option
                        )
                    }
                }
            }
        } else {
            Text(
                text = composeText(selectedFilter.label),
                color = MaterialTheme.colorScheme.outline,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium
            )

            val listState = rememberLazyListState()
            // Remembered without keys, so one connection object stays tied to this listState
            // across recompositions.
            val scrollConnection = remember { FilterListNestedScrollConnection(listState) }

            LazyColumn(
                modifier = Modifier.nestedScroll(scrollConnection),
                state = listState,
                contentPadding = PaddingValues(AppTheme.dimensions.spacings.medium),
                verticalArrangement = Arrangement.spacedBy(AppTheme.dimensions.spacings.medium)
            ) {
                items(selectedFilter.possibleValues.toList()) { option ->
                    renderFilterOption(
                        selected = selectedValues,
                        filter = selectedFilter,
                        option = option
                    )
                }
            }
        }

        // The copy is built at click time, so it carries the selection as it stands then; toList
        // makes a new list, so later toggles don't reach the published filter.
        AppButton(
            modifier = Modifier.padding(horizontal = AppTheme.dimensions.spacings.medium),
            state = ButtonState.Enabled(ofStringRes(R.string.Filters_Apply), ButtonStyle.Filled),
            onClick = { onFiltersUpdated(selectedFilter.copy(selectedValues = selectedValues.toList())) }
        )
    }

    /**
     * Tapping a chip whose value is already in the list removes it; otherwise the value is
     * appended. Through this path a value therefore never appears twice, and the list's order
     * follows the order of taps. Because the list is snapshot state, each chip's selected flag
     * refreshes on the next recomposition.
     */
    @Composable
    private fun renderFilterOption(
        selected: SnapshotStateList<FilterValue>,
        filter: MultipleValueFilter<T>,
        option: FilterValue
    ) {
        chip(
            text = option.displayValue,
            selected = selected.contains(option),
            onClick = {
                if (selected.contains(option)) {
                    selected.remove(option)
                } else {
                    selected.add(option)
                }
            }
        )
    }
}
