/*
 * Multi-select callback as a function object. Each call passes a FilterValuesTask built from the
 * view model, the filter type and the keys to updateFilters.
 */
package app.filters2

import ch.ricardo.ui.filters.FilterType
import ch.ricardo.ui.filters.FiltersViewModel

class MultiSelectFilterRef(private val receiver: FiltersViewModel): Function2<FilterType, List<String>, Unit> {
    override operator fun invoke(filterType: FilterType, selectedOptionKey: List<String>) {
        receiver.updateFilters(FilterValuesTask(receiver, filterType, selectedOptionKey))

    }
}
