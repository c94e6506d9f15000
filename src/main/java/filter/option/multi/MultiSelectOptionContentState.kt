/*
 * Holds one immutable snapshot of what the multi-select screen shows: the options, the chosen
 * values, the action-button state and the search text.
 */
package filter.option.multi

import app.search.results.SearchResultsAction
import ch.ricardo.ui.filters.FilterOption
import ch.ricardo.ui.filters.FilterType

internal data class MultiSelectOptionContentState(
    val screenTitle: String,
    val filterType: FilterType,
    val options: List<FilterOption>,
    val selectedValues: List<String>,
    val ctaState: SearchResultsAction,
    val searchTextFieldValue: String?
)
