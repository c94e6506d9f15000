/*
 * Singleton list item SortedListBuilder puts first whenever any article exists.
 */
package app.feed

object ListHeader : ArticleListItem()
