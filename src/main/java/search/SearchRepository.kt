/*
 * Declares the search backend: autocomplete suggestions, paged search results and category facets,
 * each delivered as a Flow from a suspend call.
 */
package search

import ch.ricardo.shared.data.models.response.search.AutocompleteResult
import ch.ricardo.shared.data.models.response.search.CategoryFacetResponse
import ch.ricardo.shared.data.search.SearchFilters
import kotlinx.coroutines.flow.Flow
import search2.SearchResultModel

interface SearchRepository {
    suspend fun autocomplete(query: String): Flow<AutocompleteResult>

    /**
     * By default this asks for the first page of three results, with default-constructed filters
     * and no suggestions.
     */
    suspend fun search(
        query: String,
        page: Int = 0,
        pageSize: Int = 3,
        filters: SearchFilters = SearchFilters(),
        withSuggestions: Boolean = false,
    ): Flow<SearchResultModel>

    suspend fun categoryFacets(query: String, filters: SearchFilters): Flow<CategoryFacetResponse>
}
