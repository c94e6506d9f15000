/*
 * A FeedDisplayEvent carrying filtered list items and a toolbar-scrolling flag.
 */
package app.feed

import app.feed.FeedDisplayEvent as SearchAction

data class FiltersApplied(
    val filteredSavedArticleItems: List<ArticleListItem>,
    val disableToolbarScrolling: Boolean,
) : SearchAction()
