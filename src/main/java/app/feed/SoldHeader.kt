/*
 * Singleton header SortedListBuilder inserts before sold articles, only when some exist.
 */
package app.feed

object SoldHeader : ArticleListItem()
