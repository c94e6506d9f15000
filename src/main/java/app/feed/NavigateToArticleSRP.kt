/*
 * A FeedNavigationEvent that carries only the id of the target article.
 */
package app.feed

import app.feed.FeedNavigationEvent as NavigationAction

data class NavigateToArticleSRP(val articleId: String) : NavigationAction()
