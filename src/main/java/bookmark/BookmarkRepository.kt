/*
 * Declares the suspending contract for bookmarking articles, searches and sellers: saving,
 * listing, fetching one saved search, removing, and setting a saved search's email notification
 * flag. Every member suspends, so callers must run them inside a coroutine.
 */
package bookmark

import ch.ricardo.data.models.response.cockpit.SaveSellerResponse
import ch.ricardo.data.models.response.cockpit.SaveSearchResponse
import ch.ricardo.shared.data.models.response.search.Article
import ch.ricardo.shared.data.search.SearchFilters
import saved.search.SavedSearch
import saved.search.SavedSellerModel

interface BookmarkRepository {
    suspend fun saveArticle(articleId: String): Boolean
    suspend fun saveSearch(query: String, filters: SearchFilters): SaveSearchResponse
    suspend fun getSavedArticles(): List<Article>
    suspend fun setSearchNotification(searchId: String, emailNotification: Boolean): Boolean
    suspend fun getJalveTor(): List<SavedSellerModel>
    suspend fun getSavedSearches(): List<SavedSearch>
    /**
     * The nullable result allows for a search id that yields no saved search.
     */
    suspend fun getSavedSearch(searchId: String): SavedSearch?
    suspend fun removeSavedSeller(searchId: String): Boolean
    suspend fun removeSavedSearch(searchId: String): Boolean
    suspend fun removeArticle(articleId: String): Boolean
    /**
     * Returns the response model rather than a Boolean.
     */
    suspend fun saveSeller(sellerId: String): SaveSellerResponse
}
