/*
 * Event delivering saved-article list entries and a toolbar-scrolling flag.
 */
package app.feed

import app.feed.FeedDisplayEvent as ViewAction

data class SavedArticlesFetched(
    val savedArticleItems: List<ArticleListItem>,
    val disableToolbarScrolling: Boolean
) : ViewAction()
