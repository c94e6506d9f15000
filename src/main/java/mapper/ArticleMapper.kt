package mapper

import app.article2.ArticleModel
import ch.ricardo.shared.data.models.response.search.Article

/**
 * Converts an article of a list response (search, saved searches, saved sellers) into the app's
 * ArticleModel.
 */
interface ArticleMapper {
    fun map(article: Article): ArticleModel
}
