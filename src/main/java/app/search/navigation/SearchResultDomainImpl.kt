/*
 * Maps each repository search emission into a SearchResultModel with verticalDisplay forced on,
 * and records whether that page reached totalCount. This shared flag drives canLoadMore, and reset
 * sets it back to exhausted.
 */
package app.search.navigation

import ch.ricardo.shared.data.search.SearchFilters
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import search.SearchRepository
import search2.RefinementModel
import search2.SearchResultModel
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Implementation of {@link SearchResultDomain}
 *
 * @param searchRepository The instance of {@link SearchRepository}
 */
class SearchResultDomainImpl(private val searchRepository: SearchRepository) : SearchResultDomain {

    /**
     * Starts true, so canLoadMore is false until a mapped result shows that more articles remain.
     */
    private val exhausted = AtomicBoolean(true)

    override suspend fun search(
        query: String,
        filters: SearchFilters,
        limit: Int,
        offset: Int,
    ): Flow<SearchResultModel> {
        // The repository takes offset before limit, the reverse of this method's parameter order.
        return searchRepository
            .search(query, offset, limit, filters)
            .map { result ->
                    val articles = result.articles
                    // Exhausted check example: offset 40 with 20 articles against totalCount 60
                    // gives 60 >= 60, so no more pages; with totalCount 100 canLoadMore stays
                    // true.
                    val refinement = result.refinement
                    // A null refinement gives an empty article list here and a null refinement in
                    // the model.
                    val refinementArticles = refinement?.articles ?: emptyList()
                    // Check if we loaded all queried articles
                    // based on "totalCount" property
                    exhausted.set(articles.size + offset >= result.totalCount)
                    SearchResultModel(
                        articles = articles,
                        totalCount = result.totalCount,
                        searchUniqueId = result.searchUniqueId,
                        savedSellerSearchId = result.savedSellerSearchId,
                        savedSearchId = result.savedSearchId,
                        onWishlist = result.onWishlist,
                        refinement = refinement?.let {
                            RefinementModel(
                                type = it.type,
                                oldValue = it.oldValue,
                                newValue = it.newValue,
                                articles = refinementArticles,
                                totalCount = it.totalCount,
                            )
                        },
                        suggestedFilters = result.suggestedFilters,
                        regularFacets = result.regularFacets,
                        attributes = result.attributes,
                        articleFilters = result.articleFilters,
                        seller = result.seller,
                        verticalDisplay = true,
                    )
            }
    }

    override fun canLoadMore(): Boolean = !exhausted.get()

    override fun reset() {
        // Until the next search emits, canLoadMore returns false.
        exhausted.set(true)
    }
}
