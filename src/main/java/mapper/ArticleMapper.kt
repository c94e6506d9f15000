package mapper

import app.article2.ArticleModel
import ch.ricardo.shared.data.models.response.search.Article

/**
 * Turns a listed article of a response (home sections, search results, saved searches) into the model the lists show.
 */
interface ArticleMapper {
    fun map(article: Article): ArticleModel
}
