package navigation

import androidx.datastore.preferences.protobuf.g_2
import ch.ricardo.shared.data.search.SearchFilters

/**
 * Both filters and query take part in equality and copying.
 */
data class OpenSearch(
    val filters: SearchFilters,
    val query: String
) : g_2()
