/*
 * Holds one saved search for the app: ids, filters, title, query text, sample articles, result
 * total and email flag.
 */
package saved.search

import app.article2.ArticleModel
import ch.ricardo.shared.data.search.SearchFilters

data class SavedSearch(
    val searchId: String,
    val userId: String,
    val searchFilters: SearchFilters,
    val title: String,
    val query: String,
    val searchArticles: List<ArticleModel>,
    val totalCount: Int,
    val isEmailActive: Boolean
)
