/*
 * Builds a SavedSearch from a saved-searches response by copying its ids, title and email flag,
 * rebuilding the search parameters as SearchFilters, and converting each attached article through
 * the injected ArticleMapper. The query field comes from the parameters' searchSentence, and the
 * total count comes from the article block's totalResults rather than from the list length.
 */
package saved.search

import ch.ricardo.data.models.response.cockpit.SavedSearchesResponse
import ch.ricardo.shared.data.search.SearchFilters
import mapper.ArticleMapper

/**
 * ArticleMapper is supplied by the caller, so article conversion rules live there and are shared
 * with SavedSellerMapperImpl.
 */
class SavedSearchMapperImpl(
    private val articleMapper: ArticleMapper
): SavedSearchMapper {
    /**
     * Reads searchParams and searchArticles directly, so both must be present in the response;
     * totalCount is taken as reported and is not checked against the mapped list's size.
     */
    override fun map(savedSearchesResponse: SavedSearchesResponse): SavedSearch {

        // Arguments are positional, so their order must match SavedSearch's constructor; title and
        // query are both Strings and would be swapped without a compile error. A null sortingType
        // becomes 0, and range and zipCode become strings, staying null when absent.
        return SavedSearch(
            savedSearchesResponse.searchId,
            savedSearchesResponse.userId,
            SearchFilters(
                itemConditions = savedSearchesResponse.searchParams.itemConditions,
                offerTypes = savedSearchesResponse.searchParams.offerTypes,
                shippingTypes = savedSearchesResponse.searchParams.shippingOptions,
                sortingType = savedSearchesResponse.searchParams.sortingType?: 0,
                range = savedSearchesResponse.searchParams.range?.toString(),
                zipCode = savedSearchesResponse.searchParams.zipCode?.toString(),
                sellerNickname = savedSearchesResponse.searchParams.sellerNickname,
                categoryId = savedSearchesResponse.searchParams.categoryId,
                listingType = savedSearchesResponse.searchParams.listingType,
                sellerTypes = savedSearchesResponse.searchParams.sellerTypes,
                paymentMethods = savedSearchesResponse.searchParams.paymentMethods,
                availabilities = savedSearchesResponse.searchParams.availabilities,
                searchExclude = savedSearchesResponse.searchParams.searchExclude,
                searchOneOf = savedSearchesResponse.searchParams.searchOneOf,
                searchFullMatch = savedSearchesResponse.searchParams.searchFullMatch,
                languages = savedSearchesResponse.searchParams.languages,
                rangeFilters = savedSearchesResponse.searchParams.rangeFilters,
                attributes = savedSearchesResponse.searchParams.attributes
            ),
            savedSearchesResponse.title,
            savedSearchesResponse.searchParams.searchSentence,
            savedSearchesResponse.searchArticles.articles.map {
                // Each article is mapped one to one, keeping the response order; an empty list
                // yields an empty searchArticles.
                articleMapper.map(it)
            },
            savedSearchesResponse.searchArticles.totalResults,
            savedSearchesResponse.isEmailOn
        )
    }
}
