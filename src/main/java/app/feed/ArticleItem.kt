/*
 * Base type for list entries that carry an Article.
 */
package app.feed

import ch.ricardo.shared.data.models.response.search.Article

abstract class ArticleItem(open val article: Article) : ArticleListItem()
