package app.callbacks

import app.orders.filters.FilterUiModel2

/**
 * Orders items by [FilterUiModel2.enabled] in descending order.
 */
class ValueComparator<T>() : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        // The arguments are swapped, so b is compared to a and the order is reversed.
        return compareValues((b as FilterUiModel2).enabled, (a as FilterUiModel2).enabled)
    }
}
