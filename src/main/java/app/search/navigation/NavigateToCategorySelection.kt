/*
 * Navigation action toward category selection. The category id and the query may be null, but
 * filters may not.
 */
package app.search.navigation

import ch.ricardo.shared.data.search.SearchFilters

internal data class NavigateToCategorySelection(
    val categoryId: String?,
    val query: String?,
    val filters: SearchFilters
) : NavigationAction()
