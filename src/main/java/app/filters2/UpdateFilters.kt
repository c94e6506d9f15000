/*
 * FilterUpdate variant that carries a whole SearchFilters value.
 */
package app.filters2

import ch.ricardo.shared.data.search.SearchFilters

internal data class UpdateFilters constructor(val filters: SearchFilters): FilterUpdate()
