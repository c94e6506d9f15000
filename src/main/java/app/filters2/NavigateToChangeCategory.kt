/*
 * Navigation event carrying an optional category id and query alongside search filters.
 */
package app.filters2

import ch.ricardo.shared.data.search.SearchFilters

data class NavigateToChangeCategory(
    val categoryId: String?,
    val query: String?,
    val filters: SearchFilters,
) : FiltersNavigationEvent()
