/*
 * Wraps the bookmark repository for saved articles, searches and sellers, and returns the
 * repository's results unchanged. The three save operations also report a successful save to
 * AppsFlyerManager after the repository call returns. Search and seller saves count as successful
 * when the response id is non-empty, and article saves when the repository returns true. If the
 * repository throws, the exception propagates and no tracking event is sent.
 */
package ch.ricardo.util.managers

import bookmarks.BookmarkRepository
import ch.ricardo.data.exceptions.UserNotLoggedInException
import ch.ricardo.data.models.response.cockpit.SaveSearchResponse
import ch.ricardo.data.models.response.cockpit.SaveSellerResponse
import ch.ricardo.data.search.SearchFilters
import managers.AppsFlyerManager
import managers.BookmarkInteractor
import java.math.BigDecimal

class BookmarkInteractorImpl(
    private val bookmarkRepository: BookmarkRepository,
    private val appsFlyerManager: AppsFlyerManager
) : BookmarkInteractor {
    override suspend fun isArticleSaved(articleId: String) =
        bookmarkRepository.isArticleSaved(articleId)

    @Throws(UserNotLoggedInException::class)
    override suspend fun getSavedSearch(id: String) = bookmarkRepository.getSavedSearch(id)

    override suspend fun isSellerSaved(sellerName: String) =
        bookmarkRepository.isSellerSaved(sellerName)

    override suspend fun saveSearch(query: String, filters: SearchFilters): SaveSearchResponse {
        val saveSearchResponse = bookmarkRepository.saveSearch(query, filters)
        // An empty id is treated as a failed save, so no AppsFlyer event is logged, but the
        // response is still returned.
        if (saveSearchResponse.id.length > 0) {
            appsFlyerManager.trackSavedSearch(query = query)
        }
        return saveSearchResponse
    }

    /**
     * Updates are not tracked; only a new save logs an event.
     */
    override suspend fun updateSavedSearch(
        id: String,
        query: String,
        filters: SearchFilters
    ) = bookmarkRepository.updateSavedSearch(id, query, filters)

    override suspend fun isSearchSaved(query: String) = bookmarkRepository.isSearchSaved(query)

    override suspend fun saveSeller(sellerName: String): SaveSellerResponse {
        val saveSellerResponse = bookmarkRepository.saveSeller(sellerName)
        // Same rule as saveSearch: only a non-empty response id triggers tracking of the seller
        // name.
        if (saveSellerResponse.id.length > 0) {
            appsFlyerManager.trackSavedSeller(sellerName)
        }
        return saveSellerResponse

    }

    override suspend fun getJalveTor() = bookmarkRepository.getJalveTor()

    override suspend fun getSavedArticles() = bookmarkRepository.getSavedArticles()

    override suspend fun getSavedSearches() = bookmarkRepository.getSavedSearches()

    /**
     * categoryId and both prices are used only for the AppsFlyer event; the repository receives
     * just the articleId.
     */
    override suspend fun saveArticle(
        articleId: String,
        categoryId: String,
        bidPrice: BigDecimal,
        binPrice: BigDecimal
    ): Boolean {
        val success = bookmarkRepository.saveArticle(articleId)
        if (success) {
            appsFlyerManager.trackAddToWishlist(articleId, categoryId, bidPrice, binPrice)
        }
        return success
    }
}
