/*
 * Wraps an ended article with zero or fewer bids, listed after UnsoldHeader.
 */
package app.feed

import ch.ricardo.shared.data.models.response.search.Article

data class Unsold(override val article: Article) : ArticleItem(article)
