/*
 * Starting filter list: one instance of each FilterOption subclass, built with its default
 * arguments.
 */
package appliedfilter

object DefaultFilters {
    val defaultFilters = listOf(
        FilterOption.Status(),
        FilterOption.User(),
        FilterOption.Order(),
        FilterOption.SearchTerm(),
    )
}
