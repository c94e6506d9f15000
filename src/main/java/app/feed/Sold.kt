/*
 * Wraps an ended article that got bids; listed after SoldHeader.
 */
package app.feed

import ch.ricardo.shared.data.models.response.search.Article

data class Sold(override val article: Article) : ArticleItem(article)
