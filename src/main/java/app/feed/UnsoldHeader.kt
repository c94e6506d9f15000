/*
 * Singleton header placed before unsold articles when at least one exists.
 */
package app.feed

object UnsoldHeader : ArticleListItem()
