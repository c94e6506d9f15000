/*
 * Orders filter UI models so that enabled ones come before disabled ones.
 */
package app.braneria

import app.orders.filters.FilterUiModel

class EnabledFirstFilterComparator : Comparator<FilterUiModel> {
    override fun compare(o1: FilterUiModel, o2: FilterUiModel): Int {
        // The arguments are swapped so that true sorts before false.
        return compareValues(o2.enabled, o1.enabled)
    }
}
