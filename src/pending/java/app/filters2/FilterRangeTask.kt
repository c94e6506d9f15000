/*
 * Deferred update that asks filtersManager to apply the min and max range for filterType to the
 * current searchFilters, read when invoke runs, and returns the result.
 */
package app.filters2

import ch.ricardo.shared.data.search.SearchFilters
import ch.ricardo.ui.filters.FilterType
import ch.ricardo.ui.filters.FiltersViewModel
import kotlin.jvm.functions.Function0

class FilterRangeTask(private val viewModel: FiltersViewModel, private val filterType: FilterType, private val min: Double?, private val max: Double?) :
    Function0<SearchFilters> {
  override fun invoke(): SearchFilters = viewModel.filtersManager.applyRangeSelection(
    viewModel.currentState().searchFilters, filterType, min, max
  )
}
