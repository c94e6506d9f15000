package app.braneria

import app.orders.filters.FilterUiModel2

/**
 * Sorts by enabled with higher values first and missing ones last.
 */
class ArticleComparator : Comparator<FilterUiModel2> {
    override fun compare(o1: FilterUiModel2, o2: FilterUiModel2): Int {
        // Arguments are swapped so higher enabled values sort first.
        return compareValues(o2.enabled, o1.enabled)
    }
}
