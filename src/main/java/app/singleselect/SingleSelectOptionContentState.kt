/*
 * Screen content: filter type, title, option list and a selected value that may be null.
 */
package app.singleselect

import ch.ricardo.ui.filters.FilterOption
import ch.ricardo.ui.filters.FilterType

internal data class SingleSelectOptionContentState(
    val filterType: FilterType,
    val screenTitle: String,
    val options: List<FilterOption>,
    val selectedOptionValue: String?
)
