/*
 * Suggestion item wrapping an ArticleModel together with its integer index.
 */
package search.items

import app.article2.ArticleModel

data class ArticleSuggestionViewItem(val article: ArticleModel, val index: Int) : SearchSuggestion()
