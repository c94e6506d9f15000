/*
 * Declares the suspend operations for bookmarking articles, saving sellers and searches, and
 * reading them back. Most mutations return a Boolean, while saving a seller or a search returns
 * the server response instead.
 */
package app.promo

import ch.ricardo.data.models.response.cockpit.SaveSearchResponse
import ch.ricardo.data.models.response.cockpit.SaveSellerResponse
import ch.ricardo.shared.data.models.response.search.Article
import ch.ricardo.shared.data.search.SearchFilters
import money2.Currency as Money
import saved.search.SavedSearch
import saved.search.SavedSellerModel

interface BookmarkInteractor {

    suspend fun getBookmarkedArticles(): List<Article>
    suspend fun getBookmarkedSellers(): List<SavedSearch>

    suspend fun deleteArticle(articleId: String): Boolean
    suspend fun deleteSeller(sellerId: String): Boolean

    suspend fun saveSeller(userId: String): SaveSellerResponse
    /**
     * The category and both prices may be null.
     */
    suspend fun saveArticle(articleId: String, categoryId: String?, bidPrice: Money?, buyNowPrice: Money?): Boolean
    suspend fun saveSearch(query: String, filters: SearchFilters) : SaveSearchResponse

    suspend fun setArticleNotification(
        articleId: String,
        notifyAfterClosing: Boolean
    ) : Boolean

    /**
     * Returns a single SavedSearch for one user id, not a list.
     */
    suspend fun getSellerDetails(userId: String): SavedSearch
    suspend fun getSavedSearches(): List<SavedSearch>
    suspend fun fetchSellers(): List<SavedSellerModel>
    suspend fun removeSavedSearch(searchId: String): Boolean

    /**
     * Takes the same arguments as saveArticle, with price in the place of bidPrice.
     */
    suspend fun addBookmark(articleId: String, categoryId: String?, price: Money?, buyNowPrice: Money?): Boolean
    suspend fun removeBookmark(articleId: String): Boolean

    /**
     * The result is typed only as Any?, so callers get no typed value back.
     */
    suspend fun updateSavedSearch(smartSearchId: String): Any?
}
