/*
 * Turns a SearchResult into a SearchResultModel. Articles go through ArticleMapper and the
 * optional refinement goes through RefinementMapper. Every other field is copied unchanged.
 */
package search2

import ch.ricardo.shared.data.models.response.search.SearchResult
import mapper.ArticleMapper

class SearchResultMapperImpl(
    private val articleMapper: ArticleMapper,
    private val refinementMapper: RefinementMapper,
) : SearchResultMapper {

    /**
     * A null refinement stays null. When RefinementMapperImpl is injected, a refinement with an
     * unknown type makes this whole call throw IllegalArgumentException.
     */
    override fun map(result: SearchResult): SearchResultModel {
        return SearchResultModel(
            articles = result.articles.map { articleMapper.map(it) },
            totalCount = result.totalCount,
            searchUniqueId = result.searchUniqueId,
            savedSellerSearchId = result.savedSellerSearchId,
            savedSearchId = result.savedSearchId,
            onWishlist = result.onWishlist,
            refinement = result.refinement?.let { refinementMapper.map(it) },
            suggestedFilters = result.suggestedFilters,
            regularFacets = result.regularFacets,
            attributes = result.attributes,
            articleFilters = result.articleFilters,
            seller = result.seller,
            verticalDisplay = result.verticalDisplay
        )
    }
}
