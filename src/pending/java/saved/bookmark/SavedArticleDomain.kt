package saved.bookmark

import saved.model.CategoryInfo
import ch.ricardo.shared.data.models.response.search.Article
import app.common2.Result2
import kotlinx.coroutines.flow.Flow

/**
 * Add and remove report success or failure as a Result2 value. Articles come back as paged results
 * that can carry an error for each item.
 */
interface SavedArticleDomain {
    /**
     * Emits null, then the loaded filters; reloaded whenever the user saves or forgets an article.
     * */
    val filters: Flow<Any?>

    /**
     * Check if the article is saved by the user
     */
    fun isSaved(articleId: String): Flow<Boolean>

    /**
     * Save an article
     */
    suspend fun add(article: Article): Result2<Unit>

    /**
     * Forget a saved article
     */
    suspend fun remove(article: Article): Result2<Unit>

    /**
     * Flow the user's saved articles.
     */
    fun observeArticles(categoryInfo: CategoryInfo?): ArticlePagingFlow
}
