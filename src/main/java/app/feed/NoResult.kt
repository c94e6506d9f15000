/*
 * Sole list item SortedListBuilder returns for empty input; withFilter defaults false.
 */
package app.feed

data class NoResult(val withFilter: Boolean = false) : ArticleListItem()
