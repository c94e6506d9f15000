/*
 * Turns search requests into SearchRepository calls, passing the query and the fields of a
 * SearchFilters object. Blank queries return null without reaching the repository. List filters
 * are joined into comma-separated strings. A missing category list becomes an empty list.
 */
package ch.ricardo.data.search

import ch.ricardo.data.models.response.search.AutocompleteResult
import ch.ricardo.data.models.response.search.CategoryFacet
import ch.ricardo.data.models.response.search.SearchResult
import search.SearchInteractor
import search.SearchRepository

class SearchInteractorImpl(
        private val searchRepository: SearchRepository) : SearchInteractor {

    /**
     * A query of only whitespace, such as "  ", returns null before any repository call.
     */
    override suspend fun findSuggestionsForQuery(query: String): AutocompleteResult? =
            if (query.isBlank()) {
                null
            } else {
                searchRepository.autocomplete(query, 7)
            }

    override suspend fun getCategoriesFacet(query: String?, filters: SearchFilters): List<CategoryFacet> {
        // A null payment-method or availability list stays null rather than becoming an empty
        // string. A list such as ["a","b"] becomes "a,b". A null categories field yields an empty
        // list, so callers never get null.
        return searchRepository.getCategoriesFacet(
                query,
                filters.offerTypes,
                filters.sellerNickname,
                filters.sortingType,
                filters.categoryId,
                filters.itemConditions,
                filters.shippings,
                filters.range,
                filters.zipCode,
                filters.priceMin,
                filters.priceMax,
                filters.listingType,
                filters.sellerTypes,
                filters.paymentMethods?.joinToString(","),
                filters.availabilities?.joinToString(","),
                filters.searchExclude,
                filters.searchOneOf,
                filters.searchFullMatch,
                filters.languages
        ).categories ?: emptyList()
    }

    /**
     * Unlike the facet call, this also passes offset, limit and excludePromoOffer, and returns the
     * repository result unchanged, null included.
     */
    override suspend fun searchArticles(query: String?, offset: Int, limit: Int, filters: SearchFilters): SearchResult? {
        return searchRepository.searchArticles(
                query,
                offset,
                limit,
                filters.excludePromoOffer,
                filters.offerTypes,
                filters.sellerNickname,
                filters.sortingType,
                filters.categoryId,
                filters.itemConditions,
                filters.shippings,
                filters.range,
                filters.zipCode,
                filters.priceMin,
                filters.priceMax,
                filters.listingType,
                filters.sellerTypes,
                filters.paymentMethods?.joinToString(","),
                filters.availabilities?.joinToString(","),
                filters.searchExclude,
                filters.searchOneOf,
                filters.searchFullMatch,
                filters.languages
        )
    }

    override suspend fun findArticleSuggestionsForQuery(query: String): SearchResult? =
            if (query.isBlank()) {
                null
            } else {
                // By position, this passes offset 0, limit 3, true for excludePromoOffer and
                // "1,2,3" for offer types, with every other filter null.
                searchRepository.searchArticles(query, 0, 3, true, "1,2,3", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null)
            }
}
