/*
 * Holds the mapped refinement: its type, the first changed value's old and new text, and the
 * converted articles.
 */
package search2

import app.article2.ArticleModel

data class RefinementModel(
    val type: RefinementType,
    val oldValue: String?,
    val newValue: String?,
    val articles: List<ArticleModel>,
    val totalCount: Int
)
