/*
 * Wraps an article whose end time had not passed when sorted.
 */
package app.feed

import ch.ricardo.shared.data.models.response.search.Article

internal data class Active(override val article: Article) : ArticleItem(article)
