/*
 * Builds a callback that reports a copy of the filter whose selection is replaced by the given
 * values.
 */
package app.ui.articles

import ch.ricardo.ai.view.result.FilterValue
import ch.ricardo.ai.view.result.MultipleValueFilter

/**
 * All other fields come from selectedFilter unchanged, so only the chosen values differ.
 */
internal fun MultipleValueFilterUpdate(
    onFiltersUpdated: (MultipleValueFilter) -> Unit,
    selectedFilter: MultipleValueFilter,
    selectedValues: List<FilterValue>
): () -> Unit =
    {
        onFiltersUpdated(
            MultipleValueFilter(
                id = selectedFilter.id,
                key = selectedFilter.key,
                label = selectedFilter.label,
                isMultiSelect = selectedFilter.isMultiSelect,
                possibleValues = selectedFilter.possibleValues,
                selectedValues = selectedValues,
            )
        )
    }
