/*
 * Deferred update that, when invoked, applies optionValue as a sorting value for filterType to the
 * view model's current searchFilters and returns the new SearchFilters.
 */
package app.filters2

import ch.ricardo.shared.data.search.SearchFilters
import ch.ricardo.ui.filters.FilterType
import ch.ricardo.ui.filters.FiltersViewModel
import kotlin.jvm.functions.Function0

class FilterOptionTask(
    private val viewModel: FiltersViewModel,
    private val filterType: FilterType,
    private val optionValue: String
) : Function0<SearchFilters> {
  /**
   * The state is read when invoke runs, not when the task is built.
   */
  override fun invoke(): SearchFilters = viewModel.filtersManager.applySortingValue(
    viewModel.currentState().searchFilters, filterType, optionValue
  )
}
