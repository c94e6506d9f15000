/*
 * Remote operations for saved articles: fetching a page optionally filtered by category, reading
 * the sync state, and adding or removing one article by id.
 */
package saved.bookmark

import saved.model.CategoryInfo
import saved.model.SavedArticleSyncState
import ch.ricardo.article.saved.data.SavedArticleResponse

interface SavedArticleRemoteService {
    suspend fun fetchPage(page: Int, pageSize: Int, categoryInfo: CategoryInfo?): SavedArticleResponse
    suspend fun getSyncState(): SavedArticleSyncState
    suspend fun addArticle(articleId: String)
    suspend fun removeArticle(articleId: String)
}
