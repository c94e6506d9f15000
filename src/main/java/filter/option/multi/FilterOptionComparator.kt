/*
 * Sorts filter options so that those whose value is among the view model's initial values come
 * before the rest.
 */
package filter.option.multi

import ch.ricardo.ui.filters.FilterOption

internal class FilterOptionComparator(
    private val viewModel: MultiSelectOptionViewModel
) : Comparator<FilterOption> {
    override fun compare(
        filterOption: FilterOption,
        otherFilterOption: FilterOption
    ): Int {
        // The arguments are swapped so that an initially selected option (true) sorts before an
        // unselected one (false).
        return compareValues(
            viewModel.initialValues.contains(otherFilterOption.value),
            viewModel.initialValues.contains(filterOption.value)
        )
    }


}
