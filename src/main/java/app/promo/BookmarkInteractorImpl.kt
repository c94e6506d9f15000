/*
 * Passes every bookmark operation to BookmarkRepository and reports successful saves to
 * AppsFlyerManager. Tracking runs only after the repository reports success, which means a true
 * result for articles and a non-empty searchId for sellers and searches. Deletes and reads are
 * never tracked. addBookmark and removeBookmark simply forward to saveArticle and deleteArticle,
 * so both entry points share the same tracking.
 */
package app.promo

import ch.ricardo.data.models.response.cockpit.SaveSearchResponse
import ch.ricardo.data.models.response.cockpit.SaveSellerResponse
import ch.ricardo.shared.data.models.response.search.Article
import ch.ricardo.shared.data.search.SearchFilters
import analytics2.AppsFlyerManager
import bookmark.BookmarkRepository
import money2.Currency as Money
import saved.search.SavedSearch
import saved.search.SavedSellerModel

class BookmarkInteractorImpl(
    private val bookmarkRepository: BookmarkRepository,
    private val appsFlyerManager: AppsFlyerManager
) : BookmarkInteractor {

    override suspend fun getBookmarkedArticles(): List<Article> =
        bookmarkRepository.getSavedArticles()

    /**
     * Returns the same saved searches that getSavedSearches returns.
     */
    override suspend fun getBookmarkedSellers(): List<SavedSearch> = bookmarkRepository.getSavedSearches()

    override suspend fun saveArticle(articleId: String, categoryId: String?, bidPrice: Money?, buyNowPrice: Money?): Boolean {
        val response = bookmarkRepository.saveArticle(articleId)
        // A failed save records no wishlist event, and the repository result is returned either
        // way.
        if (response) {
            appsFlyerManager.trackWishlistAdd(articleId, categoryId, bidPrice, buyNowPrice)
        }
        return response
    }

    override suspend fun deleteArticle(articleId: String): Boolean = bookmarkRepository.removeArticle(articleId)

    override suspend fun addBookmark(articleId: String, categoryId: String?, price: Money?, buyNowPrice: Money?): Boolean =
        saveArticle(articleId, categoryId, price, buyNowPrice)

    override suspend fun removeBookmark(articleId: String): Boolean = deleteArticle(articleId)

    override suspend fun saveSeller(userId: String): SaveSellerResponse {
        val response = bookmarkRepository.saveSeller(userId)
        // An empty searchId counts as a failed save and skips tracking, but the response is still
        // returned to the caller.
        if (response.searchId.isNotEmpty()) {
            appsFlyerManager.trackSavedSeller(userId)
        }
        return response
    }

    override suspend fun deleteSeller(sellerId: String): Boolean = bookmarkRepository.removeSavedSeller(sellerId)

    override suspend fun setArticleNotification(
        articleId: String,
        notifyAfterClosing: Boolean
    ): Boolean = bookmarkRepository.setSearchNotification(articleId, notifyAfterClosing)

    override suspend fun getSellerDetails(userId: String): SavedSearch =
        bookmarkRepository.getSavedSearch(userId)!!

    override suspend fun getSavedSearches(): List<SavedSearch> =
        bookmarkRepository.getSavedSearches()

    override suspend fun fetchSellers(): List<SavedSellerModel> =
        bookmarkRepository.getJalveTor()

    override suspend fun removeSavedSearch(searchId: String): Boolean = bookmarkRepository.removeSavedSearch(searchId)

    override suspend fun saveSearch(query: String, filters: SearchFilters): SaveSearchResponse {
        val response = bookmarkRepository.saveSearch(query, filters)
        // Uses the same success check as saveSeller: a non-empty searchId triggers tracking of the
        // query.
        if (response.searchId.isNotEmpty()) {
            appsFlyerManager.trackSavedSearch(query)
        }
        return response
    }

    override suspend fun updateSavedSearch(searchId: String): Any? = bookmarkRepository.removeSavedSearch(searchId)

}
