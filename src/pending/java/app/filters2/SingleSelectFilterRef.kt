/*
 * Single-select callback as a function object that forwards each call unchanged to the view
 * model's onSingleSelectOptionSelected.
 */
package app.filters2

import ch.ricardo.ui.filters.FilterType
import ch.ricardo.ui.filters.FiltersViewModel

class SingleSelectFilterRef(private val receiver: FiltersViewModel): Function2<FilterType, String, Unit> {
    override operator fun invoke(filterType: FilterType, selectedOptionKey: String) {
        receiver.onSingleSelectOptionSelected(filterType, selectedOptionKey)
    }
}
