package translation

import ch.ricardo.data.models.response.ArticleTranslationResponse
import result.ApiResult

/**
 * An article's translation (TranslateRepositoryImpl): fetched once from the API, or set by hand.
 */
interface TranslateRepository {
    suspend fun getTranslation(articleId: String, isTranslationFetched: Boolean): ApiResult<ArticleTranslationResponse>

    fun setTranslation(title: String, subtitle: String?, description: String)
}
