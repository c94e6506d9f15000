/*
 * A FeedDisplayEvent carrying updated list items plus scroll and toolbar flags.
 */
package app.feed

import app.feed.FeedDisplayEvent as SearchAction

data class CategoryChipsFetched(
    val updatedSavedArticleItems: List<ArticleListItem>,
    val forceScrollToTop: Boolean,
    val disableToolbarScrolling: Boolean,
) : SearchAction()
