/*
 * List entry pairing an article with its display flags and search id.
 */
package app.search.navigation

import app.article2.ArticleModel

data class SearchResultArticle(
    val article: ArticleModel,
    val canMakeAnOffer: Boolean,
    val verticalDisplay: Boolean,
    val searchUniqueId: String
) : ListItem()
