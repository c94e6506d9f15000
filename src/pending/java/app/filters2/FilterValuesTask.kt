/*
 * Deferred update that applies the selectedValues list for filterType to the view model's current
 * searchFilters through filtersManager and returns the resulting SearchFilters.
 */
package app.filters2

import ch.ricardo.shared.data.search.SearchFilters
import ch.ricardo.ui.filters.FilterType
import ch.ricardo.ui.filters.FiltersViewModel
import kotlin.jvm.functions.Function0

class FilterValuesTask(private val viewModel: FiltersViewModel, private val filterType: FilterType, private val selectedValues: List<String>) :
    Function0<SearchFilters> {
  override fun invoke(): SearchFilters = viewModel.filtersManager.applyListSelection(
    viewModel.currentState().searchFilters, filterType, selectedValues
  )
}
