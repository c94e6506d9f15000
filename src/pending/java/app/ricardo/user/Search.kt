package app.ricardo.user

import androidx.datastore.preferences.protobuf.g_2
import ch.ricardo.shared.data.search.SearchFilters

/**
 * Both fields have defaults, so Search() with no arguments gives an empty query and default
 * filters.
 */
internal data class Search(
    val query: String = "",
    val params: SearchFilters = SearchFilters()
) : g_2()
